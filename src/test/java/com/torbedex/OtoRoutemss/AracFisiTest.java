/*
 * Exercises the vehicle slip screens: the tab host Act_Tab_Arac_Yukleme_Bosaltma_Transfer with its
 * header and detail tabs, for new and opened slips of several slip types, against a BackendServer
 * started for each test. Tests first set the GlobalClass fields that the list screen would leave
 * (slip type, movement type, operation, active header and store lists) through durum and
 * tumAmbarlar, then build the host and reach its tabs through StandIn.sekme. Lines are seeded on
 * the server with AracFisleri.taslak, and results are read back from server.store(): saved headers
 * and lines, stock per store and the salesperson's last slip number. Loads that finish later are
 * awaited with StandIn.idleUntil before any assertion on lists or dialogs, and the SekmeBasliklari
 * shadow is installed through @Config.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.barcodevision.BarcodeCaptureActivity;
import com.torbedex.OtoRoutemss.genel.Enumlar.AracIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.typeAmbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;
import standin.Store;

/** A vehicle slip's tab screen and its header and detail tabs, for every slip type. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SekmeBasliklari.class)
public class AracFisiTest {

    /**
     * The server is started and logged into in setUp under a TigerPro licence; its store is where
     * every save is checked.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.TigerPro.getValue());
        AracFisleri.sifirla();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The state the list screen leaves for a slip of that type (every store known, as the menus fetch them). */
    private static void durum(MD_EkYukBas b, int hareket, int islem, typeAmbar kaynak, typeAmbar hedef) {
        // The slip type, reference and number are copied from the header itself, so the globals
        // and the header always agree.
        GlobalClass.secilenFisTipi = b.getFISTIPI();
        GlobalClass.aracHareketTipi = hareket;
        GlobalClass.aracIslemTipi = islem;
        GlobalClass.temp_aktif_MD_EkYukBaslik = b;
        GlobalClass.fisReferans = b.getREFERANS();
        GlobalClass.fisNo = b.getBELGENO();
        GlobalClass.aktifMerkezAmbarlar.add(kaynak);
        GlobalClass.aktifHedefAmbarlar.add(hedef);
        tumAmbarlar();
    }

    /** The stand-in's stores in the all-sources and all-targets lists, as the menus fetch them. */
    private static void tumAmbarlar() {
        // Codes run from 1 in array order, e.g. ARAC2 gets 3, which is why picking row 2 in a
        // store dialog gives a store code of 3.
        String[] adlar = {"MERKEZ", "ARAC1", "ARAC2", "SIPARIS"};
        for (int i = 0; i < adlar.length; i++) {
            GlobalClass.aktifTumMerkezAmbarlar.add(new typeAmbar(adlar[i], i + 1));
            GlobalClass.aktifTumHedefAmbarlar.add(new typeAmbar(adlar[i], i + 1));
        }
    }

    /**
     * A slip of type 250 numbered ST00000001 with source 1 and target 2, shown on the header tab
     * as MERKEZ | 1 and ARAC1 | 2, with movement type 0.
     */
    private static MD_EkYukBas yukleme(int islem) {
        MD_EkYukBas b = AracFisleri.baslik(250, "ST00000001", 1, 2);
        durum(b, 0, islem, new typeAmbar("MERKEZ", 1), new typeAmbar("ARAC1", 2));
        return b;
    }

    /** The salesperson's own setting saying slips go to the centre without asking. */
    private void sormadanAktar() {
        // With "EVET" a save transfers at once; tests that skip this get the question dialog
        // before the transfer.
        StandIn.ayar(server, "cmbAndroidKayitEdilenFisAktarilsinMi", "EVET");
    }

    /**
     * A null intent is allowed for tests that set the globals themselves instead of following the
     * list screen's intent.
     */
    private static Act_Tab_Arac_Yukleme_Bosaltma_Transfer host(Intent i) {
        return Robolectric.buildActivity(Act_Tab_Arac_Yukleme_Bosaltma_Transfer.class, i).setup().get();
    }

    private static Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay detay(Activity host) throws InterruptedException {
        // The detail tab fills its list later, so this waits until the adapter exists before
        // returning.
        Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay d = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.class, host);
        ListView lst = d.findViewById(R.id.lstAracIslemleri_Detay_List);
        StandIn.idleUntil(() -> lst.getAdapter() != null);
        return d;
    }

    private static void dialogdanSec(int satir) {
        // StandIn.dialog finds the open dialog that holds the given view; clicking a row by
        // position picks the same item a tap would.
        ListView lst = StandIn.dialog(R.id.lstvGlobalItemDialogListe).findViewById(R.id.lstvGlobalItemDialogListe);
        lst.performItemClick(null, satir, satir);
    }

    private JsonObject sunucuBaslik(String tablo, MD_EkYukBas b) {
        return server.store().first(tablo, "REFERANS", b.getREFERANS());
    }

    private List<JsonObject> sunucuSatirlari(MD_EkYukBas b) {
        return server.store().where("MD_EkYukDetay", "BASLIKREF", b.getREFERANS());
    }

    @Test
    public void sekmelerVeBaslik() {
        // Type 2521 with movement type 2 takes its title from aractan_araca_transfer_baslik_veren,
        // and its tabs are tagged "baslik" and "detay".
        MD_EkYukBas b = AracFisleri.baslik(2521, "ST00000001", 2, 1);
        durum(b, 2, AracIslemTipi.Yeni.getIntValue(), new typeAmbar("ARAC1", 2), new typeAmbar("MERKEZ", 1));
        Act_Tab_Arac_Yukleme_Bosaltma_Transfer h = host(null);

        assertEquals(StandIn.dizgi(R.string.aractan_araca_transfer_baslik_veren), StandIn.metin(h, R.id.tv_tab_arac_yukleme_bosaltma_transfer_baslik));
        TabHost tabHost = h.getTabHost();
        assertEquals(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class.getName(),
                StandIn.sekme(tabHost, "baslik").getComponent().getClassName());
        assertEquals(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.class.getName(),
                StandIn.sekme(tabHost, "detay").getComponent().getClassName());
    }

    @Test
    public void yuklemeOlusturulurSatirEklenirKaydedilirListelenir() throws Exception {
        sormadanAktar();
        // The test follows the real path from the menu to the list, then the new button, then the
        // host, passing each started intent on to the next build.
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAracYukleme).performClick();
        Act_Arac_Islemleri_Listesi liste = Robolectric.buildActivity(Act_Arac_Islemleri_Listesi.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView fisler = liste.findViewById(R.id.lst_Arac_Islemleri);
        StandIn.idleUntil(() -> fisler.getAdapter() != null);
        liste.findViewById(R.id.btnAracIslemleriYeni).performClick();
        Intent hostIstegi = shadowOf(liste).getNextStartedActivity();
        // The new button leaves the created header in this global, so it is read before the host
        // is built.
        MD_EkYukBas b = GlobalClass.temp_aktif_MD_EkYukBaslik;

        Act_Tab_Arac_Yukleme_Bosaltma_Transfer h = host(hostIstegi);
        Activity baslik = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);
        assertEquals("ST00000001", StandIn.metin(baslik, R.id.edt_Arac_Yukleme_Bosaltma_Transfer_BelgeNo));
        // Stores are shown as name, then " | ", then code.
        assertEquals("MERKEZ | 1", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_kaynak_depo));
        assertEquals("ARAC1 | 2", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_hedef_depo));
        // For this slip the source store button is disabled, so the source stays the central
        // store.
        assertFalse(baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_kaynak_Depo).isEnabled());

        // a line added from the material list: that screen stores it, the tab reloads on return
        Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay d = detay(h);
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle).performClick();
        ShadowActivity.IntentForResult liste2 = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(Act_Malzeme_Listesi.class.getName(), liste2.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_AracIslemleri_Detaylar, liste2.requestCode);
        assertEquals(ListeNeredenAcildi.AMBARA_EKLE, GlobalClass.listeNeredenAcildi);
        // The line is put on the server as the material list would store it; the RESULT_OK that
        // follows makes the tab reload its lines from there.
        AracFisleri.taslak(b, AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10012, "KOLI", 2));
        shadowOf(d).receiveResult(liste2.intent, Activity.RESULT_OK, null);
        // The reload replaces ambarDetayList, so its size shows when the reload has landed.
        StandIn.idleUntil(() -> GlobalClass.ambarDetayList.size() == 1);
        assertEquals(1, ((ListView) d.findViewById(R.id.lstAracIslemleri_Detay_List)).getAdapter().getCount());
        // The summary shows each line's quantity with one decimal after three spaces, then its
        // unit.
        assertEquals("   2.0 KOLI", StandIn.metin(d, R.id.tvAracIslemleri_Detay_MalzemeBirimMiktar));

        // With the no-question setting the save finishes the host, gives the header an AKTARID
        // above 0 and stores the slip number in the salesperson's STKISLNO.
        h.findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_kaydet).performClick();
        assertTrue(h.isFinishing());
        JsonObject kayit = sunucuBaslik("MD_EkYukBas", b);
        assertTrue(Store.lng(kayit, "AKTARID") > 0);
        assertEquals("ST00000001", Store.str(server.store().first("tblPlasiyer", "PLSREF", 1), "STKISLNO"));
        // 2 boxes of 12 leave the central store for the van
        assertEquals(2376, AracFisleri.stok(server, 1001, 1), 0.001);
        assertEquals(144, AracFisleri.stok(server, 1001, 2), 0.001);

        // Coming back from the host, even with RESULT_CANCELED, reloads the list, and the saved
        // slip's row shows no unsaved-draft text.
        shadowOf(liste).receiveResult(hostIstegi, Activity.RESULT_CANCELED, null);
        StandIn.idleUntil(() -> GlobalClass.aryEkYukBasList.size() == 1 && GlobalClass.aryEkYukBasList.get(0).getAKTARID() > 0);
        View satir = fisler.getAdapter().getView(0, null, fisler);
        assertEquals("ST00000001", ((TextView) satir.findViewById(R.id.textview_FisNo)).getText().toString());
        assertEquals("", ((TextView) satir.findViewById(R.id.textview_taslak_kaydedilmedi)).getText().toString());
    }

    @Test
    public void kayitRetleri() {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        Act_Tab_Arac_Yukleme_Bosaltma_Transfer h = host(null);
        View kaydet = h.findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_kaydet);

        // The save checks run in this order: no lines, a blank number (a single space counts as
        // blank), then the same source and target; each refusal only shows a toast.
        kaydet.performClick();
        assertEquals(StandIn.dizgi(R.string.act_tab_yeni_fis_fistamam_mesaj), ShadowToast.getTextOfLatestToast());
        GlobalClass.ambarDetayList.add(AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10011, "ADET", 1));
        b.setBELGENO(" ");
        kaydet.performClick();
        assertEquals(StandIn.dizgi(R.string.belgeno_bos_olamaz), ShadowToast.getTextOfLatestToast());
        b.setBELGENO("ST00000001");
        b.setHEDEF(1);
        kaydet.performClick();
        assertEquals(StandIn.dizgi(R.string.kaynakvehedefaynimesaji), ShadowToast.getTextOfLatestToast());

        assertFalse(h.isFinishing());
        // After all three refusals the host is still open and no header reached the server.
        assertNull(sunucuBaslik("MD_EkYukBas", b));
    }

    @Test
    public void soracakAyardaKayitOnceSorulur() {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        // The line is put both on the server and in ambarDetayList, since the detail tab is never
        // opened here to load it.
        AracFisleri.taslak(b, AracFisleri.satir(b, 1004, "CIPS-01", "Cips 150 g", 10041, "ADET", 10));
        GlobalClass.ambarDetayList.add(AracFisleri.satir(b, 1004, "CIPS-01", "Cips 150 g", 10041, "ADET", 10));
        Act_Tab_Arac_Yukleme_Bosaltma_Transfer h = host(null);
        h.findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_kaydet).performClick();
        // The header is already on the server with an AKTARID of 0, so the question comes before
        // the transfer.
        assertEquals(0, Store.lng(sunucuBaslik("MD_EkYukBas", b), "AKTARID"));

        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StandIn.dizgi(R.string.act_tab_fis_tamam_merkez_aktarim_mesaj), shadowOf(soru).getMessage().toString());
        assertFalse(h.isFinishing());
        // Even the negative button transfers the slip: the host finishes, AKTARID becomes positive
        // and LOGOAKTARIM is 10; 10 units move, e.g. 500 to 490 in the central store and 5 to 15
        // in the van.
        StandIn.tikla(soru, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(h.isFinishing());
        assertTrue(Store.lng(sunucuBaslik("MD_EkYukBas", b), "AKTARID") > 0);
        assertEquals(10, Store.lng(sunucuBaslik("MD_EkYukBas", b), "LOGOAKTARIM"));
        assertEquals(490, AracFisleri.stok(server, 1004, 1), 0.001);
        assertEquals(15, AracFisleri.stok(server, 1004, 2), 0.001);
        assertEquals("ST00000001", Store.str(server.store().first("tblPlasiyer", "PLSREF", 1), "STKISLNO"));
    }

    @Test
    public void soracakAyardaEvetDeFisNumarasiKaydedilir() {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        b.setBELGENO("ST00000004");
        AracFisleri.taslak(b, AracFisleri.satir(b, 1003, "BISK-01", "Bisküvi 100 g", 10031, "ADET", 2));
        GlobalClass.ambarDetayList.add(AracFisleri.satir(b, 1003, "BISK-01", "Bisküvi 100 g", 10031, "ADET", 2));
        host(null).findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_kaydet).performClick();
        // The positive answer also transfers the slip and stores its number ST00000004 as the
        // salesperson's last one.
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Store.lng(sunucuBaslik("MD_EkYukBas", b), "AKTARID") > 0);
        assertEquals("ST00000004", Store.str(server.store().first("tblPlasiyer", "PLSREF", 1), "STKISLNO"));
    }

    @Test
    public void cikistaKaydedilmemisSatirlarSilinirEskiDurumYazilir() {
        // an opened slip: a line saved with it and one added since
        MD_EkYukBas b = yukleme(AracIslemTipi.Ac.getIntValue());
        // An AKTARID of 7 marks this line as already saved; the biscuit line has none, so it
        // counts as added since.
        MD_EkYukDetay kayitli = AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10011, "ADET", 5);
        kayitli.setAKTARID(7);
        AracFisleri.taslak(b, kayitli, AracFisleri.satir(b, 1003, "BISK-01", "Bisküvi 100 g", 10031, "ADET", 3));
        // LOGOAKTARIM is put at 9 on the server, so the 10 asserted after leaving can only come
        // from logoAktarimDegeri.
        sunucuBaslik("MD_EkYukBas", b).addProperty("LOGOAKTARIM", 9);
        GlobalClass.logoAktarimDegeri = 10;
        Act_Tab_Arac_Yukleme_Bosaltma_Transfer h = host(null);

        // Declining the leave question keeps both lines on the server and the host open.
        h.findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_geri).performClick();
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, sunucuSatirlari(b).size());
        assertFalse(h.isFinishing());

        // The system back key opens the same question; confirming removes only the unsaved biscuit
        // line and rewrites LOGOAKTARIM before the host finishes.
        h.onBackPressed();
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sunucuSatirlari(b).size());
        assertEquals(1001, Store.lng(sunucuSatirlari(b).get(0), "MALZREF"));
        assertEquals(10, Store.lng(sunucuBaslik("MD_EkYukBas", b), "LOGOAKTARIM"));
        assertTrue(h.isFinishing());
    }

    @Test
    public void baslikBelgeNoOzelKodVeProjeKodu() {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        Activity h = host(null);
        Activity baslik = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);

        ((EditText) baslik.findViewById(R.id.edt_Arac_Yukleme_Bosaltma_Transfer_BelgeNo)).setText("ARAC7");
        // The number field writes straight into the header object while the user types.
        assertEquals("ARAC7", b.getBELGENO());
        baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_ozel_kodu).performClick();
        // Row 1 of the special-code list is STO-B labelled "Stok B", and row 0 of the project list
        // is PRJ01.
        dialogdanSec(1);
        assertEquals("STO-B", b.getOZELKODU());
        assertEquals("Stok B", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_ozel_kodu));
        baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_proje_kodu).performClick();
        dialogdanSec(0);
        assertEquals("PRJ01", b.getPROJEKODU());
        assertEquals("Bölge Kampanyası", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_proje_kodu));
        // The list dialog closes itself after a choice.
        assertFalse(StandIn.dialog(R.id.lstvGlobalItemDialogListe).isShowing());

        // A Lite licence refuses the project-code list with the licence name followed by
        // lisans_mesaj.
        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_proje_kodu).performClick();
        assertEquals("Lite " + StandIn.dizgi(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acilanFisinBasligiSunucudanGelir() {
        // For an opened slip the header on the server carries the codes and description below.
        MD_EkYukBas b = yukleme(AracIslemTipi.Ac.getIntValue());
        b.setOZELKODU("STO-A");
        b.setPROJEKODU("PRJ02");
        b.setACIKLAMA("sunucudaki");
        AracFisleri.taslak(b);
        // The global is swapped for a new header that keeps only the reference, so the description
        // and code labels asserted below must come from the server.
        GlobalClass.temp_aktif_MD_EkYukBaslik = AracFisleri.baslik(250, "ST00000001", 1, 2);
        GlobalClass.temp_aktif_MD_EkYukBaslik.setREFERANS(b.getREFERANS());
        Activity h = host(null);
        Activity baslik = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);

        assertEquals("sunucudaki", GlobalClass.temp_aktif_MD_EkYukBaslik.getACIKLAMA());
        assertEquals("Stok A", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_ozel_kodu));
        assertEquals("Yeni Müşteri", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_proje_kodu));

        // a slip the stand-in doesn't know can't be opened
        GlobalClass.temp_aktif_MD_EkYukBaslik.setREFERANS(999);
        // A reference the server doesn't hold makes the header tab show the toast and finish
        // itself.
        Activity yok = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);
        assertEquals(StandIn.dizgi(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura), ShadowToast.getTextOfLatestToast());
        assertTrue(yok.isFinishing());
    }

    @Test
    public void aractanAracaVerenHedefAmbariSecer() throws Exception {
        MD_EkYukBas b = AracFisleri.baslik(2521, "ST00000001", 2, 1);
        durum(b, 2, AracIslemTipi.Yeni.getIntValue(), new typeAmbar("ARAC1", 2), new typeAmbar("MERKEZ", 1));
        Activity h = host(null);
        Activity baslik = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);
        // For this slip the header's HEDEF reads 999999999 once the tab opens, and the target
        // label stays empty until a store is picked.
        assertEquals(999999999, b.getHEDEF());
        assertEquals("ARAC1 | 2", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_kaynak_depo));
        assertFalse(baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_kaynak_Depo).isEnabled());

        Activity d = detay(h);
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle).performClick();
        // Adding material is refused with this toast until a target store is chosen.
        assertEquals(StandIn.dizgi(R.string.hedefambargirilmemis), ShadowToast.getTextOfLatestToast());

        baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_hedef_Depo).performClick();
        // Row 2 is ARAC2 with code 3, which becomes HEDEF, and material can then be added.
        dialogdanSec(2);
        assertEquals(3, b.getHEDEF());
        assertEquals("ARAC2 | 3", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_hedef_depo));
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle).performClick();
        assertEquals(Act_Malzeme_Listesi.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aractanAracaAlanKaynakAmbariSecer() throws Exception {
        MD_EkYukBas b = AracFisleri.baslik(2522, "ST00000001", 1, 2);
        durum(b, 2, AracIslemTipi.Yeni.getIntValue(), new typeAmbar("MERKEZ", 1), new typeAmbar("ARAC1", 2));
        Activity h = host(null);
        Activity baslik = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);
        // Here KAYNAK starts at 999999999 instead, and the refusal uses the source-and-target
        // message rather than the missing-target one.
        assertEquals(999999999, b.getKAYNAK());
        assertEquals("ARAC1 | 2", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_hedef_depo));

        Activity d = detay(h);
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle).performClick();
        assertEquals(StandIn.dizgi(R.string.kaynakvehedefaynimesaji), ShadowToast.getTextOfLatestToast());

        baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_kaynak_Depo).performClick();
        dialogdanSec(2);
        assertEquals(3, b.getKAYNAK());
        assertEquals("ARAC2 | 3", StandIn.metin(baslik, R.id.tv_Arac_Yukleme_Bosaltma_Transfer_kaynak_depo));
    }

    @Test
    public void malzemeListesiAcmaRetleri() throws Exception {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        Activity d = detay(host(null));

        // Under Classic the picture list is refused for the licence, and a blank number refuses
        // the plain list; neither starts an activity.
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle_Resimli).performClick();
        assertEquals("Classic " + StandIn.dizgi(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        b.setBELGENO("");
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle).performClick();
        assertEquals(StandIn.dizgi(R.string.belgeno_bos_olamaz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());

        b.setBELGENO("ST00000001");
        GlobalClass.LisansTipi = LisansTipleri.Profesional.getValue();
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle_Resimli).performClick();
        assertEquals(Act_Malzeme_Listesi.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // With a Profesional licence the picture button opens the material list and records the
        // RESIMLI mode for it.
        assertEquals(MalzemeListesiAcilisTipi.RESIMLI, GlobalClass.malzemelistesi_resimli_resimsiz_secimi);
    }

    @Test
    public void satirSilinir() throws Exception {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        AracFisleri.taslak(b, AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10012, "KOLI", 2),
                AracFisleri.satir(b, 1003, "BISK-01", "Bisküvi 100 g", 10031, "ADET", 4));
        Activity d = detay(host(null));
        ListView lst = d.findViewById(R.id.lstAracIslemleri_Detay_List);
        // The summary joins the lines' entries in list order, e.g. "   2.0 KOLI" followed by "
        // 4.0 ADET".
        assertEquals("   2.0 KOLI   4.0 ADET", StandIn.metin(d, R.id.tvAracIslemleri_Detay_MalzemeBirimMiktar));

        View satir = lst.getAdapter().getView(0, null, lst);
        assertEquals("Su 0.5 L", ((TextView) satir.findViewById(R.id.tvAracIslemleriDetayListRowMalzemeAdi)).getText().toString());
        // The delete icon asks first; after confirming, the line is removed on the server and the
        // list reload leaves one row.
        satir.findViewById(R.id.imgAracIslemleriDetayListRowUrunSil).performClick();
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        StandIn.idleUntil(() -> GlobalClass.ambarDetayList.size() == 1);

        assertEquals(1, sunucuSatirlari(b).size());
        assertEquals(1003, Store.lng(sunucuSatirlari(b).get(0), "MALZREF"));
        assertEquals(1, lst.getAdapter().getCount());
        assertEquals("   4.0 ADET", StandIn.metin(d, R.id.tvAracIslemleri_Detay_MalzemeBirimMiktar));
    }

    @Test
    public void barkodOkutucuAcilir() throws Exception {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        Activity d = detay(host(null));
        b.setBELGENO("");
        // With a blank number the scanner is not opened, only the toast is shown.
        d.findViewById(R.id.btnAracIslemleri_Detay_Barkod).performClick();
        assertEquals(StandIn.dizgi(R.string.act_tab_yeni_fis_belge_no_giriniz), ShadowToast.getTextOfLatestToast());

        b.setBELGENO("ST00000001");
        d.findViewById(R.id.btnAracIslemleri_Detay_Barkod).performClick();
        ShadowActivity.IntentForResult tarayici = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), tarayici.intent.getComponent().getClassName());
        // The scanner is opened for a result under rid_Barkod, which the return below must carry.
        assertEquals(GlobalClass.rid_Barkod, tarayici.requestCode);
        // backed out of the scanner: opened once more when asked to
        GlobalClass.BarkodAktivitesiniAc = true;
        // With the flag set, a cancelled scan opens the scanner again and clears the flag.
        shadowOf(d).receiveResult(tarayici.intent, Activity.RESULT_CANCELED, null);
        assertEquals(BarcodeCaptureActivity.class.getName(), shadowOf(d).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(GlobalClass.BarkodAktivitesiniAc);
    }

    @Test
    public void barkodlaSatirEklenir() throws Exception {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        Activity d = detay(host(null));
        // The scanner's result is read from the "Barcode" extra.
        Intent okunan = new Intent().putExtra("Barcode", new Barcode("8690000010027", null));

        d.findViewById(R.id.btnAracIslemleri_Detay_Barkod).performClick();
        // CommonStatusCodes.SUCCESS is the result code that makes the tab treat the scan as read.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, CommonStatusCodes.SUCCESS, okunan);
        StandIn.idleUntil(() -> GlobalClass.ambarDetayList.size() == 1);
        // the reload after the save is over (it clears the barcode result when it lands)
        StandIn.idleUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The new line gets the KOLI unit and a quantity of 1.
        JsonObject satir = sunucuSatirlari(b).get(0);
        assertEquals("KOLI", Store.str(satir, "BIRIMKODU"));
        // With material 1001 and unit 10012 this is 1001 × 123 + 10012 = 123123 + 10012 = 133135.
        assertEquals(1001 * 123 + 10012, Store.num(satir, "ISARET"), 0);
        assertEquals(1, Store.num(satir, "MIKTAR"), 0);

        // the same barcode again: asked, then added to the line
        d.findViewById(R.id.btnAracIslemleri_Detay_Barkod).performClick();
        // A repeat scan of the same barcode asks whether to add; confirming raises that line to 2
        // and its OKUTMA count to 2 rather than adding a second line.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, CommonStatusCodes.SUCCESS, okunan);
        StandIn.idleUntil(() -> StandIn.dizgi(R.string.urun_eklensin_mi).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        StandIn.idleUntil(() -> GlobalClass.ambarDetayList.get(0).getMIKTAR() == 2);
        assertEquals(2, Store.num(sunucuSatirlari(b).get(0), "MIKTAR"), 0);
        assertEquals(2, Store.lng(sunucuSatirlari(b).get(0), "OKUTMA"));

        // a typed barcode nobody knows
        ((EditText) d.findViewById(R.id.edtAracIslemleri_Barkod_Detay)).setText("1234\n");
        // The trailing newline submits the typed barcode; one nobody knows only gives a toast.
        StandIn.idleUntil(() -> StandIn.dizgi(R.string.barkod_kayitli_degil).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(StandIn.dizgi(R.string.barkod_kayitli_degil), ShadowToast.getTextOfLatestToast());
        // The unknown barcode adds nothing, so the server still holds one line.
        assertEquals(1, sunucuSatirlari(b).size());
    }

    /** Taps the slip's first line and waits for the quantity dialog with its units. */
    private static Dialog satiriAc(Activity d) throws InterruptedException {
        // The tap opens the quantity dialog, whose unit spinner fills later, so the wait covers
        // both the dialog and its units.
        ListView lst = d.findViewById(R.id.lstAracIslemleri_Detay_List);
        lst.performItemClick(null, 0, 0);
        StandIn.idleUntil(() -> StandIn.dialog(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim) != null
                && ((Spinner) StandIn.dialog(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim)
                .findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim)).getCount() > 0);
        return StandIn.dialog(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
    }

    @Test
    public void satirDuzenlenir() throws Exception {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        AracFisleri.taslak(b, AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10012, "KOLI", 2));
        Activity d = detay(host(null));

        Dialog duzenle = satiriAc(d);
        assertEquals("KOLI", ((Spinner) duzenle.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim)).getSelectedItem());
        EditText miktar = duzenle.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
        assertEquals("2.0", miktar.getText().toString());
        // Confirming 5 closes the dialog, saves MIKTAR 5 and changes the summary to "   5.0 KOLI".
        miktar.setText("5");
        duzenle.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay).performClick();
        StandIn.idleUntil(() -> StandIn.metin(d, R.id.tvAracIslemleri_Detay_MalzemeBirimMiktar).equals("   5.0 KOLI"));

        assertEquals(5, Store.num(sunucuSatirlari(b).get(0), "MIKTAR"), 0);
        assertFalse(duzenle.isShowing());
        assertEquals("   5.0 KOLI", StandIn.metin(d, R.id.tvAracIslemleri_Detay_MalzemeBirimMiktar));
    }

    @Test
    public void kaynakAmbardaStokYetmezseSatirKaydedilmez() throws Exception {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        AracFisleri.taslak(b, AracFisleri.satir(b, 1004, "CIPS-01", "Cips 150 g", 10041, "ADET", 5));
        Activity d = detay(host(null));

        Dialog duzenle = satiriAc(d);
        ((EditText) duzenle.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar)).setText("501");
        // 501 asks for more than the 500 the central store holds (the earlier save took it from
        // 500 to 490 for 10), so the stock warning opens over the still-open edit dialog and the
        // line stays at 5.
        duzenle.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay).performClick();

        AlertDialog stok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StandIn.dizgi(R.string.act_malzeme_ekle_stok_yetersiz), shadowOf(stok).getTitle().toString());
        assertTrue(stok.isShowing());
        assertEquals(5, Store.num(sunucuSatirlari(b).get(0), "MIKTAR"), 0);
        assertTrue(duzenle.isShowing());
    }

    @Test
    public void stokYetmeyenOkutmaSatiraEklenmez() throws Exception {
        MD_EkYukBas b = yukleme(AracIslemTipi.Yeni.getIntValue());
        // The line already holds 500, all the central store has, so one more unit cannot be taken.
        AracFisleri.taslak(b, AracFisleri.satir(b, 1004, "CIPS-01", "Cips 150 g", 10041, "ADET", 500));
        Activity d = detay(host(null));

        d.findViewById(R.id.btnAracIslemleri_Detay_Barkod).performClick();
        // The scan is refused with the stock warning, and the line stays at 500 both locally and
        // on the server.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, CommonStatusCodes.SUCCESS,
                new Intent().putExtra("Barcode", new Barcode("8690000010072", null)));
        StandIn.idleUntil(() -> StandIn.dizgi(R.string.act_malzeme_ekle_stok_yetersiz).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals(500, GlobalClass.ambarDetayList.get(0).getMIKTAR(), 0);
        assertEquals(500, Store.num(sunucuSatirlari(b).get(0), "MIKTAR"), 0);
    }

    @Test
    public void sayimFisiKaynakAmbaraEklenir() throws Exception {
        sormadanAktar();
        // as Act_Diger_Islemler leaves it: the central store, and an empty target
        tumAmbarlar();
        // Slip type 258 with movement type 3 gets an empty target of code 0, and the new header
        // takes its source, 1, from the central store list.
        GlobalClass.secilenFisTipi = 258;
        GlobalClass.aracHareketTipi = 3;
        GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar("MERKEZ", 1));
        GlobalClass.aktifHedefAmbarlar.add(new typeAmbar("", 0));
        Act_Arac_Islemleri_Listesi liste = Robolectric.buildActivity(Act_Arac_Islemleri_Listesi.class).setup().get();
        liste.findViewById(R.id.btnAracIslemleriYeni).performClick();
        MD_EkYukBas b = GlobalClass.temp_aktif_MD_EkYukBaslik;
        assertEquals(258, b.getFISTIPI());
        assertEquals(1, b.getKAYNAK());

        Act_Tab_Arac_Yukleme_Bosaltma_Transfer h = host(shadowOf(liste).getNextStartedActivity());
        Activity baslik = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);
        // The target row is hidden for this slip.
        assertEquals(View.GONE, baslik.findViewById(R.id.lny_arac_yukleme_bosaltma_hedef).getVisibility());
        AracFisleri.taslak(b, AracFisleri.satir(b, 1003, "BISK-01", "Bisküvi 100 g", 10032, "KOLI", 1));
        // Waiting for the detail tab loads the seeded line into ambarDetayList before the save.
        detay(h);
        h.findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_kaydet).performClick();

        assertTrue(Store.lng(sunucuBaslik("MD_EkYukBas", b), "AKTARID") > 0);
        assertEquals(4824, AracFisleri.stok(server, 1003, 1), 0.001);
    }

    @Test
    public void malzemeTalebiKaydedilirStokOynamaz() throws Exception {
        sormadanAktar();
        tumAmbarlar();
        // Slip type 4 with movement type 4 also starts with an empty target store.
        GlobalClass.secilenFisTipi = 4;
        GlobalClass.aracHareketTipi = 4;
        GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar("MERKEZ", 1));
        GlobalClass.aktifHedefAmbarlar.add(new typeAmbar("", 0));
        Act_Arac_Islemleri_Listesi liste = Robolectric.buildActivity(Act_Arac_Islemleri_Listesi.class).setup().get();
        liste.findViewById(R.id.btnAracIslemleriYeni).performClick();
        Intent hostIstegi = shadowOf(liste).getNextStartedActivity();
        MD_EkYukBas b = GlobalClass.temp_aktif_MD_EkYukBaslik;

        Act_Tab_Arac_Yukleme_Bosaltma_Transfer h = host(hostIstegi);
        Activity baslik = StandIn.sekme(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class, h);
        Activity d = detay(h);
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle).performClick();
        // Material can't be added until a requested store is chosen as the target.
        assertEquals(StandIn.dizgi(R.string.talepambargirilmemis), ShadowToast.getTextOfLatestToast());
        baslik.findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_hedef_Depo).performClick();
        // Row 1 is ARAC1 with code 2, which becomes HEDEF.
        dialogdanSec(1);
        assertEquals(2, b.getHEDEF());

        // With the target set the list opens in MAL_TALEBI mode.
        d.findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle).performClick();
        Intent malzemeler = shadowOf(d).getNextStartedActivity();
        assertEquals(ListeNeredenAcildi.MAL_TALEBI, GlobalClass.listeNeredenAcildi);
        AracFisleri.taslak(b, AracFisleri.satir(b, 1002, "KOLA-1", "Kola 1 L", 10022, "KOLI", 3));
        shadowOf(d).receiveResult(malzemeler, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> GlobalClass.ambarDetayList.size() == 1);
        h.findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_kaydet).performClick();

        // This slip is saved in MD_MalTalepFormuBas, not MD_EkYukBas, with HEDEF 2, and the
        // central store's stock stays at 1200.
        JsonObject talep = sunucuBaslik("MD_MalTalepFormuBas", b);
        assertTrue(Store.lng(talep, "AKTARID") > 0);
        assertEquals(2, Store.lng(talep, "HEDEF"));
        assertNull(sunucuBaslik("MD_EkYukBas", b));
        assertEquals(1200, AracFisleri.stok(server, 1002, 1), 0.001);
        assertEquals("ST00000001", Store.str(server.store().first("tblPlasiyer", "PLSREF", 1), "STKISLNO"));

        // Returning from the host reloads the list; selecting the row and confirming the cancel
        // button sets IPTAL to 1 locally and on the server.
        shadowOf(liste).receiveResult(hostIstegi, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> GlobalClass.aryEkYukBasList.size() == 1);
        ((ListView) liste.findViewById(R.id.lst_Arac_Islemleri)).performItemClick(null, 0, 0);
        liste.findViewById(R.id.btnAracIslemleriIptal).performClick();
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        StandIn.idleUntil(() -> GlobalClass.aryEkYukBasList.get(0).getIPTAL() == 1);
        assertEquals(1, Store.lng(sunucuBaslik("MD_MalTalepFormuBas", b), "IPTAL"));
    }
}
