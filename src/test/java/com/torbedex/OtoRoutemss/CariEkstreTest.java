/*
 * Exercises the customer's account tabs against the server that StandIn starts. Covered are the
 * statement with its date filter, the detailed carry-over view, document detail, printing and
 * license refusals, the received-orders list and its detail, detailed collections with the average
 * due date, PDF output and sold-material totals. kayitliBelge and kayitliTahsilat write documents
 * and collections straight into the store tables, so every expected count and total is the seeded
 * figure plus what a test adds. Fetches that finish in the background are awaited through
 * ekstreGetir, ayrintiliTahsilatlariGetir or StandIn.idleUntil; setUp selects customer 101 and
 * sets the language code, which tearDown resets.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.CariSiparisEkstre;
import com.torbedex.OtoRoutemss.models.DetayliCariEkstre;
import com.torbedex.OtoRoutemss.models.MG_LogoAyrintiliTahRaporu;
import com.torbedex.OtoRoutemss.models.SatisMalzemeToplam;
import com.torbedex.OtoRoutemss.models.view_CariEkstre;
import com.torbedex.OtoRoutemss.models.view_CariEkstreDetay;
import com.torbedex.OtoRoutemss.models.view_CariSiparisEkstreDetay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import standin.BackendServer;
import standin.Store;

/**
 * The customer card's account tabs: statement (Ekstre, Ekstre_Detay), received orders
 * (Alinmis_Siparisler, Siparis_Ekstre_Detay), detailed collections and sold-material totals,
 * computed by the stand-in from the seeded history and the saved documents and collections.
 */
@RunWith(RobolectricTestRunner.class)
public class CariEkstreTest {

    /**
     * Fresh for each test; its store holds the seeded history plus whatever kayitliBelge and
     * kayitliTahsilat add.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.girisYap(LisansTipleri.Profesional.getValue());
        StandIn.musteriSec(101, 201, "MERKEZ", "Yıldız Market");
        // Language code the screens use for their texts, such as the date shown as 1/2/2025; it is
        // reset in tearDown.
        GlobalClass.secilenDilKodu = "tr";
    }

    @After
    public void tearDown() {
        GlobalClass.secilenDilKodu = "";
        server.stop();
    }

    /** A sales document as the document screens leave it once saved (header and lines). */
    private void kayitliBelge(long ref, int fisTipi, String belgeNo, double net, int dagitim, Object[]... satirlar) {
        // One MD_FatBaslik header for customer 101 at address 201, dated now, with AKTARID 1 and
        // LOGOAKTARIM 10; ekstreKayitliBelgelerleVeToplamlariyla shows that changing these to 0
        // and 9 keeps a document out of the statement. The caller supplies net, and nothing here
        // checks it against the lines.
        server.store().table("MD_FatBaslik").add(Store.obj("REFERANS", ref, "FISTIPI", fisTipi, "CARIREF", 101, "SEVKADRESREF", 201,
                "PLSREF", 1, "TARIH", new Date(), "SAAT", new Date(), "BELGENO", belgeNo, "NET", net, "ISLEMDOVIZTIPI", 160,
                "ISLEMDOVIZNET", net, "IPTAL", 0, "AKTARID", 1, "LOGOAKTARIM", 10, "DAGITIMARACI", dagitim, "ACIKLAMA", "",
                "CARIKODU", "120.01.001", "CARIADI", "Yıldız Market"));
        for (Object[] s : satirlar) {
            // Each line array holds material ref, code, unit, quantity and price; the code is also
            // stored as the name.
            double miktar = (Double) s[3], fiyat = (Double) s[4];
            // Amounts follow from quantity and price at a 10 percent tax: 2 × 250 gives ARATUTAR
            // 500, KDVTUTAR 50 and SATIRTUTARI 550, which matches the net the tests pass with that
            // line.
            server.store().table("MD_FatDetay").add(Store.obj("MYID", server.store().nextRef(), "BASLIKREF", ref,
                    "SATIRTIPI", "URN", "ISARET", 1.0, "MALZREF", s[0], "MALZKODU", s[1], "MALZADI", s[1], "BIRIMKODU", s[2],
                    "MIKTAR", miktar, "FIYAT", fiyat, "ARATUTAR", miktar * fiyat, "KDVYUZDE", 10.0,
                    "KDVTUTAR", miktar * fiyat / 10, "SATIRTUTARI", miktar * fiyat * 1.1, "AKTARID", 1));
        }
    }

    /** A cash collection as the collection screens leave it once saved. */
    private void kayitliTahsilat(long ref, double tutar) {
        // One header and one detail line for customer 101 that share the same document number; the
        // detail's TUTAR and DOVIZTUTAR are both the given amount, and its due date is now.
        server.store().table("MD_TahBaslik").add(Store.obj("REFERANS", ref, "FISTIPI", 90, "CARIREF", 101, "PLSREF", 1,
                "TARIH", new Date(), "SAAT", new Date(), "BELGENO", "TH00000101", "IPTAL", 0, "ACIKLAMA", ""));
        server.store().table("MD_TahDetay").add(Store.obj("MYID", server.store().nextRef(), "BASLIKREF", ref, "TAHSILATTIPI", 400,
                "ADI", "NAKİT", "BELGENO", "TH00000101", "TUTAR", tutar, "DOVIZTUTAR", tutar, "VADE", new Date(),
                "AKTARID", 1, "LOGOAKTARIM", 10));
    }

    private static String tl(double v) {
        // Two decimals plus the currency suffix, the form in which the statement writes its
        // totals.
        return OrtakFonksiyonlar.FormatNumber(v, 2, true) + " TL";
    }

    /**
     * Presses the detailed collections' fetch button and waits for the average due date and the
     * due-date follow-up that a fetched list asks for in the background.
     */
    private static void ayrintiliTahsilatlariGetir(Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi a) throws InterruptedException {
        ((TextView) a.findViewById(R.id.vadeasimislem)).setText("");
        ((TextView) a.findViewById(R.id.borcortvade)).setText("");
        a.findViewById(R.id.btn_act_tab_cari_ayrintili_tahsilatlari_getir).performClick();
        // The wait ends only when both fields hold text again; they are emptied just before the
        // press so that values from an earlier fetch cannot end it.
        StandIn.idleUntil(() -> !StandIn.metin(a, R.id.vadeasimislem).isEmpty() && !StandIn.metin(a, R.id.borcortvade).isEmpty());
    }

    /** Presses the statement's fetch button and waits for its list. */
    private static Act_tab_Cari_Detay_Ekstre ekstreGetir(Act_tab_Cari_Detay_Ekstre e) throws Exception {
        e.findViewById(R.id.btn_act_tab_cari_ekstre_getir).performClick();
        ListView l = e.findViewById(R.id.lst_act_tab_cari_ekstre_liste);
        // The adapter is set only when the background fetch returns, so a non-null adapter marks
        // the list as loaded.
        StandIn.idleUntil(() -> l.getAdapter() != null);
        return e;
    }

    @Test
    public void ekstreKayitliBelgelerleVeToplamlariyla() throws Exception {
        // Invoice 3001 has one line of 2 × 250 and a net of 550; invoice 3002 has no lines and is
        // then set to AKTARID 0 and LOGOAKTARIM 9, which keeps it out; collection 3003 is for 300.
        kayitliBelge(3001, 225, "TF00000101", 550.0, 0, new Object[]{1003, "BISK-01", "KOLI", 2.0, 250.0});
        kayitliBelge(3002, 225, "TF00000102", 999.0, 0);
        server.store().first("MD_FatBaslik", "REFERANS", 3002).addProperty("LOGOAKTARIM", 9);
        server.store().first("MD_FatBaslik", "REFERANS", 3002).addProperty("AKTARID", 0);
        kayitliTahsilat(3003, 300.0);
        Act_tab_Cari_Detay_Ekstre e = ekstreGetir(Robolectric.buildActivity(Act_tab_Cari_Detay_Ekstre.class).setup().get());
        ListView l = e.findViewById(R.id.lst_act_tab_cari_ekstre_liste);
        assertEquals("4 seeded, the saved invoice and collection; not the unfinished one", 6, l.getAdapter().getCount());
        // The saved invoice follows the seeded rows at index 4, and the collection is the last
        // row.
        assertEquals("TF00000101", ((view_CariEkstre) l.getAdapter().getItem(4)).getFISNO());
        // Debit 4470 and credit 2500 give a balance of 4470 − 2500 = 1970, which equals the seeded
        // balance of 1720 plus the 550 invoice minus the 300 collection.
        assertEquals(tl(4470), StandIn.metin(e, R.id.ektre_borc));
        assertEquals(tl(2500), StandIn.metin(e, R.id.ektre_alacak));
        assertEquals(tl(1970), StandIn.metin(e, R.id.ektre_bakiye));
        // Row 5, the collection, shows the modulenr_10_trcode_1 type text, and the toast reports
        // the six rows found.
        View satir = l.getAdapter().getView(5, null, l);
        assertEquals(e.getString(R.string.modulenr_10_trcode_1), ((TextView) satir.findViewById(R.id.tv_cari_ekstre_fisTipi)).getText().toString());
        assertEquals("6 " + e.getString(R.string.ekstre_kayit_bulundu), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ekstreTarihAraligiyla() throws Exception {
        Act_tab_Cari_Detay_Ekstre e = Robolectric.buildActivity(Act_tab_Cari_Detay_Ekstre.class).setup().get();
        // The filter toggle shows the filter panel.
        e.findViewById(R.id.btn_filtre_goster_ac_kapat).performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.lnly_filtre).getVisibility());
        ((CheckBox) e.findViewById(R.id.cb_ekstre_tarih_filtresi_aktifmi)).setChecked(true);
        // A start date later than the end date makes the fetch show the
        // bastarih_bittarih_buyuk_olamaz toast instead of loading.
        StandIn.tarihSec(e, R.id.tv_ekstre_baslangic_tarih, 2025, 3, 10);
        StandIn.tarihSec(e, R.id.tv_ekstre_bitis_tarih, 2025, 2, 1);
        e.findViewById(R.id.btn_act_tab_cari_ekstre_getir).performClick();
        assertEquals(e.getString(R.string.act_rapor_goster_bastarih_bittarih_buyuk_olamaz), ShadowToast.getTextOfLatestToast());

        StandIn.tarihSec(e, R.id.tv_ekstre_baslangic_tarih, 2025, 2, 1);
        StandIn.tarihSec(e, R.id.tv_ekstre_bitis_tarih, 2025, 3, 10);
        // The picked date is written back into its field.
        assertEquals("1/2/2025", StandIn.metin(e, R.id.tv_ekstre_baslangic_tarih));
        ekstreGetir(e);
        ListView l = e.findViewById(R.id.lst_act_tab_cari_ekstre_liste);
        // Within the range, only seeded invoice TF00000091 and collection TH00000012 remain, while
        // the balance line still shows the whole account's 1720.
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("TF00000091", ((view_CariEkstre) l.getAdapter().getItem(0)).getFISNO());
        assertEquals("TH00000012", ((view_CariEkstre) l.getAdapter().getItem(1)).getFISNO());
        assertEquals("the totals are the whole account's", tl(1720), StandIn.metin(e, R.id.ektre_bakiye));
    }

    @Test
    public void detayliEkstreDevirBakiyesiyle() throws Exception {
        Act_tab_Cari_Detay_Ekstre e = Robolectric.buildActivity(Act_tab_Cari_Detay_Ekstre.class).setup().get();
        CheckBox tarih = e.findViewById(R.id.cb_ekstre_tarih_filtresi_aktifmi);
        ((CheckBox) e.findViewById(R.id.cb_ekstre_detaylimi)).setChecked(true);
        // Ticking detailed also forces the carry-over and date-filter boxes on, and locks the date
        // box.
        assertTrue(((CheckBox) e.findViewById(R.id.cb_ekstre_devirbakiyesi)).isChecked());
        assertTrue(tarih.isChecked());
        assertFalse(tarih.isEnabled());
        // From the chosen start date, earlier movements fold into one carry-over row of 3920 with
        // SIGN 0, which the period's rows follow.
        StandIn.tarihSec(e, R.id.tv_ekstre_baslangic_tarih, 2025, 3, 1);
        ekstreGetir(e);
        ListView l = e.findViewById(R.id.lst_act_tab_cari_ekstre_liste);
        assertEquals("carry-over, the cash and the cheque of March", 3, l.getAdapter().getCount());
        DetayliCariEkstre devir = (DetayliCariEkstre) l.getAdapter().getItem(0);
        assertEquals(3920.0, devir.ekstreBaslik.getTUTAR(), 0.001);
        assertEquals(0, devir.ekstreBaslik.getSIGN());
        // The cheque row carries one detail line whose MALZKODU is CK-4411.
        DetayliCariEkstre cek = (DetayliCariEkstre) l.getAdapter().getItem(2);
        assertEquals(1, cek.ekstreBaslik.ekstreDetayList.size());
        assertEquals("CK-4411", cek.ekstreBaslik.ekstreDetayList.get(0).getMALZKODU());
    }

    @Test
    public void ekstreSatiriBelgeDetayiniAcar() throws Exception {
        Act_tab_Cari_Detay_Ekstre e = ekstreGetir(Robolectric.buildActivity(Act_tab_Cari_Detay_Ekstre.class).setup().get());
        ListView l = e.findViewById(R.id.lst_act_tab_cari_ekstre_liste);
        // Under Classic, the row's detail button opens nothing; under Profesional, it opens
        // Act_tab_Cari_Detay_Ekstre_Detay and stores the row in GlobalClass.secilenCariEkstre,
        // here with document ref 502.
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        l.getAdapter().getView(1, null, l).findViewById(R.id.btn_cari_ekstre_detay).performClick();
        assertNull(shadowOf(e).getNextStartedActivity());
        GlobalClass.LisansTipi = LisansTipleri.Profesional.getValue();
        l.getAdapter().getView(1, null, l).findViewById(R.id.btn_cari_ekstre_detay).performClick();
        assertEquals(Act_tab_Cari_Detay_Ekstre_Detay.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertEquals(502, GlobalClass.secilenCariEkstre.getFISREF());

        // The detail screen is built on its own and reads the row from that global: the document
        // number, the type text both on screen and in the PDF layout, and two lines.
        Act_tab_Cari_Detay_Ekstre_Detay d = Robolectric.buildActivity(Act_tab_Cari_Detay_Ekstre_Detay.class).setup().get();
        assertEquals("TF00000091", StandIn.metin(d, R.id.tv_cari_ekstre_belgeno));
        assertEquals(e.getString(R.string.modulenr_4_trcode_38), StandIn.metin(d, R.id.tv_cari_ekstre_fisTipi));
        assertEquals(e.getString(R.string.modulenr_4_trcode_38), StandIn.metin(d, R.id.tv_cari_ekstre_fisTipi_pdf));
        ListView satirlar = d.findViewById(R.id.lst_act_tab_cari_ekstre_detay_liste);
        assertEquals(2, satirlar.getAdapter().getCount());
        assertEquals("Kola 1 L", ((view_CariEkstreDetay) satirlar.getAdapter().getItem(1)).getMALZADI());
        d.findViewById(R.id.btn_act_tab_cari_ekstre_getir_Geri).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void ekstreRaporuYaziciSayfasinaGider() {
        Act_tab_Cari_Detay_Ekstre e = Robolectric.buildActivity(Act_tab_Cari_Detay_Ekstre.class).setup().get();
        // Printing opens Act_Print_Page for a result under rid_PrintPage, marks the list as opened
        // from RAPORGOSTER, and leaves the report in YazdirilacakRaporMetini with the customer
        // code and name, the documents and the balance 1.720,00.
        e.findViewById(R.id.btn_act_tab_cari_ekstre_rapor_yazdir).performClick();
        ShadowActivity.IntentForResult yaz = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Act_Print_Page.class.getName(), yaz.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_PrintPage, yaz.requestCode);
        assertEquals(ListeNeredenAcildi.RAPORGOSTER, GlobalClass.listeNeredenAcildi);
        assertTrue(GlobalClass.YazdirilacakRaporMetini.contains("120.01.001 Yıldız Market"));
        assertTrue(GlobalClass.YazdirilacakRaporMetini.contains("TF00000091"));
        assertTrue(GlobalClass.YazdirilacakRaporMetini.contains("Bakiye        : 1.720,00"));
    }

    @Test
    public void ekstreLisansaGoreReddedilir() {
        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        Act_tab_Cari_Detay_Ekstre e = Robolectric.buildActivity(Act_tab_Cari_Detay_Ekstre.class).setup().get();
        // Under Lite, both the fetch and the PDF buttons show the refusal built from the
        // license-names entry at index 1 plus lisans_mesaj, and the list never gets an adapter.
        e.findViewById(R.id.btn_act_tab_cari_ekstre_getir).performClick();
        String lite = e.getResources().getStringArray(R.array.lisans_tipleri)[1] + " " + e.getString(R.string.lisans_mesaj);
        assertEquals(lite, ShadowToast.getTextOfLatestToast());
        e.findViewById(R.id.btn_act_tab_cari_ekstre_pdf_olustur_paylas).performClick();
        assertEquals(lite, ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) e.findViewById(R.id.lst_act_tab_cari_ekstre_liste)).getAdapter());
    }

    @Test
    public void alinmisSiparislerVeSatirlari() throws Exception {
        // Saved order 3101 has dagitim 1 and one line of 25 × 12, so its net is 330 (300 plus 10
        // percent).
        kayitliBelge(3101, 175, "SP00000101", 330.0, 1, new Object[]{1002, "KOLA-1", "ADET", 25.0, 12.0});
        Act_tab_Cari_Detay_Alinmis_Siparisler a = Robolectric.buildActivity(Act_tab_Cari_Detay_Alinmis_Siparisler.class).setup().get();
        Spinner durum = a.findViewById(R.id.spn_act_tab_cari_alinmis_siparisleri_isClosed);
        // The status spinner starts at position 2, which lists both orders; position 1 puts seeded
        // SP00000041 first, and position 0 holds only the saved SP00000101.
        assertEquals(2, durum.getSelectedItemPosition());
        a.findViewById(R.id.btn_act_tab_cari_alinmis_siparisleri_getir).performClick();
        ListView l = a.findViewById(R.id.lst_act_tab_cari_alinmis_siparisler_liste);
        assertEquals(2, l.getAdapter().getCount());
        durum.setSelection(1);
        a.findViewById(R.id.btn_act_tab_cari_alinmis_siparisleri_getir).performClick();
        assertEquals("SP00000041", ((CariSiparisEkstre) l.getAdapter().getItem(0)).getFISNO());
        durum.setSelection(0);
        a.findViewById(R.id.btn_act_tab_cari_alinmis_siparisleri_getir).performClick();
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("SP00000101", ((CariSiparisEkstre) l.getAdapter().getItem(0)).getFISNO());

        // The row's detail button opens Act_tab_Cari_Detay_Siparis_Ekstre_Detay, whose line shows
        // the ordered 25 and a shipped quantity of 0.
        l.getAdapter().getView(0, null, l).findViewById(R.id.btn_cari_ekstre_detay).performClick();
        assertEquals(Act_tab_Cari_Detay_Siparis_Ekstre_Detay.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Act_tab_Cari_Detay_Siparis_Ekstre_Detay d = Robolectric.buildActivity(Act_tab_Cari_Detay_Siparis_Ekstre_Detay.class).setup().get();
        assertEquals("SP00000101", StandIn.metin(d, R.id.tv_cari_siparis_ekstre_belgeno));
        ListView satirlar = d.findViewById(R.id.lst_act_tab_cari_siparis_ekstre_detay_liste);
        view_CariSiparisEkstreDetay satir = (view_CariSiparisEkstreDetay) satirlar.getAdapter().getItem(0);
        assertEquals("KOLA-1", satir.getMALZKODU());
        assertEquals(25.0, satir.getMIKTAR(), 0);
        assertEquals(0.0, satir.getSEVKMIKTAR(), 0);
        d.findViewById(R.id.btn_act_tab_cari_siparis_ekstre_getir_Geri).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void ayrintiliTahsilatlarVeOrtalamaVade() throws Exception {
        Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi a = Robolectric.buildActivity(Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi.class).setup().get();
        // Only seeded TF00000091 is open, with a payment of 700, a balance of 1720 and a negative
        // GUN; the overdue action then reads Uyar and the day count reads 30.
        ayrintiliTahsilatlariGetir(a);
        ListView l = a.findViewById(R.id.lst_act_tab_cari_detay_ayrintili_tahsilat_listesi);
        assertEquals(1, l.getAdapter().getCount());
        MG_LogoAyrintiliTahRaporu acik = (MG_LogoAyrintiliTahRaporu) l.getAdapter().getItem(0);
        assertEquals("TF00000091", acik.getISLEMNO());
        assertEquals(700.0, acik.getODEMETUTAR(), 0.001);
        assertEquals(1720.0, acik.getBAKIYE(), 0.001);
        assertTrue("overdue", acik.getGUN() < 0);
        assertEquals("Uyar", StandIn.metin(a, R.id.vadeasimislem));
        assertEquals("30", StandIn.metin(a, R.id.gunsayisi));
        // borcortgun shows the open row's GUN as plain text.
        assertEquals(String.valueOf(acik.getGUN()), StandIn.metin(a, R.id.borcortgun));
        View ortVade = a.findViewById(R.id.lnlyOrtVadeDetay);
        // The average-due-date detail button flips that block's visibility from whatever it was.
        int gorunum = ortVade.getVisibility();
        a.findViewById(R.id.btnOrtVadeDetay).performClick();
        assertTrue(gorunum != ortVade.getVisibility());

        // a saved collection pays off the rest
        kayitliTahsilat(3201, 1720.0);
        // A 1720 collection covers the whole balance, so a fresh fetch lists no open item.
        ayrintiliTahsilatlariGetir(a);
        assertEquals(0, l.getAdapter().getCount());

        // Under Classic, the fetch is refused with the license-names entry at index 2 plus
        // lisans_mesaj.
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        a.findViewById(R.id.btn_act_tab_cari_ayrintili_tahsilatlari_getir).performClick();
        assertEquals(a.getResources().getStringArray(R.array.lisans_tipleri)[2] + " " + a.getString(R.string.lisans_mesaj),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PdfBelgesi.class)
    public void siparisVeTahsilatPdfleriTumSatirlariTasir() throws Exception {
        // An order and a second invoice are saved so that both lists hold several rows; native
        // graphics lets the views be drawn, and the PdfBelgesi shadow keeps the written pages in
        // sonYazilan.
        kayitliBelge(3101, 175, "SP00000101", 330.0, 1, new Object[]{1002, "KOLA-1", "ADET", 25.0, 12.0});
        kayitliBelge(3102, 225, "TF00000102", 550.0, 0, new Object[]{1001, "SU-05", "KOLI", 10.0, 50.0});
        // The public documents directory is created before any PDF is written.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs();
        Act_tab_Cari_Detay_Alinmis_Siparisler s = Robolectric.buildActivity(Act_tab_Cari_Detay_Alinmis_Siparisler.class).setup().get();
        s.findViewById(R.id.btn_act_tab_cari_alinmis_siparisleri_getir).performClick();
        // Lets the order fetch settle before the PDF is made.
        StandIn.idle();
        s.findViewById(R.id.btn_act_tab_cari_alinmis_siparisleri_pdf_olustur_paylas).performClick();
        View pdfListe = s.findViewById(R.id.lst_act_tab_cari_alinmis_siparisler_liste_pdf);
        // The first written page is exactly as tall as the PDF list's layout height, which ties
        // the page size to the whole list.
        assertEquals(pdfListe.getLayoutParams().height, PdfBelgesi.sonYazilan.get(0).getHeight());

        Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi t = Robolectric.buildActivity(Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi.class).setup().get();
        ayrintiliTahsilatlariGetir(t);
        // The collections list now holds two open items instead of the single seeded one.
        assertEquals(2, ((ListView) t.findViewById(R.id.lst_act_tab_cari_detay_ayrintili_tahsilat_listesi)).getAdapter().getCount());
        t.findViewById(R.id.btn_act_tab_cari_detay_ayrintili_tahsilat_pdf_olustur_paylas).performClick();
        pdfListe = t.findViewById(R.id.lst_act_tab_cari_detay_ayrintili_tahsilat_listesi_pdf);
        assertEquals(pdfListe.getLayoutParams().height, PdfBelgesi.sonYazilan.get(0).getHeight());
    }

    @Test
    public void satisMalzemeToplamlariTarihAraligiyla() throws Exception {
        // Waybill 3301 sells 2 boxes of SU-05 at 30, so its net is 66 (60 plus 10 percent).
        kayitliBelge(3301, 127, "PS00000101", 66.0, 0, new Object[]{1001, "SU-05", "KOLI", 2.0, 30.0});
        Act_tab_Satis_MalzemeToplamlari m = Robolectric.buildActivity(Act_tab_Satis_MalzemeToplamlari.class).setup().get();
        m.findViewById(R.id.btn_lstMalzemeToplamlari).performClick();
        ListView l = m.findViewById(R.id.lstMalzemeToplamlari);
        // Without a date filter, two materials are listed and SU-05 comes first in ADET: 50 seeded
        // boxes and the 2 just sold, at 12 per box, give 600 + 24 = 624; the total of 774 leaves
        // 150 for the other material.
        assertEquals(2, l.getAdapter().getCount());
        SatisMalzemeToplam su = (SatisMalzemeToplam) l.getAdapter().getItem(0);
        assertEquals("SU-05", su.getKODU());
        assertEquals("50 boxes of 12 and the 2 of 12 just sold", 624.0, su.getMIKTAR(), 0.001);
        assertEquals("ADET", su.getBIRIM());
        assertEquals("Toplam: " + OrtakFonksiyonlar.FormatNumber(774, 2, true), StandIn.metin(m, R.id.tvtoplamMiktar));

        ((CheckBox) m.findViewById(R.id.cb_tarih_filtresi_aktifmi)).setChecked(true);
        // With the date filter on, only today's waybill remains: 2 boxes × 12 = 24.
        m.findViewById(R.id.btn_lstMalzemeToplamlari).performClick();
        assertEquals("today only: the waybill just saved", 1, l.getAdapter().getCount());
        assertEquals(24.0, ((SatisMalzemeToplam) l.getAdapter().getItem(0)).getMIKTAR(), 0.001);

        // Under GoBasic, the fetch is refused with the license-names entry at index 4 plus
        // lisans_mesaj.
        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        m.findViewById(R.id.btn_lstMalzemeToplamlari).performClick();
        assertEquals(m.getResources().getStringArray(R.array.lisans_tipleri)[4] + " " + m.getString(R.string.lisans_mesaj),
                ShadowToast.getTextOfLatestToast());
    }
}
