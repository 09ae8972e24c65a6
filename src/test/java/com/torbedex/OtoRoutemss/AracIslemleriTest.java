/*
 * Drives the vehicle operations screens under Robolectric and checks the static GlobalClass state
 * each click leaves behind: the menu sets the slip type, the movement type and the source and
 * target store lists, then starts the slip list, which in turn starts the tab host, the direction
 * choice or the print page. Each test runs against its own backend server, logs in and resets
 * GlobalClass through AracFisleri.sifirla, then seeds slips through AracFisleri so the list loads
 * them from the server. Helpers pass each started intent on to build the next activity, and server
 * rows are edited in place to stage cancelled, printed or exported slips.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.AracIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.typeAmbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/** Vehicle operations menu, the transfer direction choice and the slip list (Act_Arac_Islemleri*). */
@RunWith(RobolectricTestRunner.class)
public class AracIslemleriTest {

    /**
     * Created in setUp and stopped in tearDown, so no stored slip or stock row carries over from
     * one test to the next; a test that stops it early exercises the screens with the server
     * unreachable.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.TigerPro.getValue());
        // The reset runs after login, so every test starts with empty store and slip lists,
        // whatever earlier tests left in the static GlobalClass fields.
        AracFisleri.sifirla();
    }

    @After
    public void tearDown() {
        // Stopping an already stopped server is expected to be harmless, because
        // yeniFisNumarasiAlinamazsaOncekiFisinUzerineAcilmaz stops it before this runs.
        server.stop();
    }

    /**
     * Flattens a store list to "name code;" per entry, in list order, so one string assertion
     * checks both contents and order; two stores MERKEZ 1 and ARAC1 2 give "MERKEZ 1;ARAC1 2;",
     * and an empty list gives "".
     */
    private static String ambarlar(List<typeAmbar> liste) {
        StringBuilder s = new StringBuilder();
        for (typeAmbar a : liste) {
            s.append(a.getAdi()).append(' ').append(a.getKodu()).append(';');
        }
        return s.toString();
    }

    /**
     * Returns the class of the next activity the given one started, or null when it started none;
     * the shadow hands each started intent out once, so a second call sees the following start,
     * not the same one.
     */
    private static Class<?> acilan(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : classOf(i);
    }

    /**
     * Turns a missing class into an AssertionError, so the calling test fails directly instead of
     * having to declare the checked exception.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the server's own row for the header's REFERANS; tests add properties to it and
     * expect the screens to see the change on the next load.
     */
    private JsonObject sunucuBaslik(MD_EkYukBas b) {
        return server.store().first("MD_EkYukBas", "REFERANS", b.getREFERANS());
    }

    /** The list screen in the state the vehicle menu leaves for loading, with its list loaded. */
    private Act_Arac_Islemleri_Listesi yuklemeListesi() throws InterruptedException {
        // Clicking the loading tile is what sets the slip type and store lists that the list
        // screen reads, and its intent is handed on unchanged.
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAracYukleme).performClick();
        Intent i = shadowOf(menu).getNextStartedActivity();
        Act_Arac_Islemleri_Listesi liste = Robolectric.buildActivity(Act_Arac_Islemleri_Listesi.class, i).setup().get();
        ListView lst = liste.findViewById(R.id.lst_Arac_Islemleri);
        // The adapter is set only after the server's answer arrives, so the helper waits for it
        // before returning a usable screen.
        StandIn.idleUntil(() -> lst.getAdapter() != null);
        return liste;
    }

    private static void sec(Act_Arac_Islemleri_Listesi liste, int satir) {
        ListView lst = liste.findViewById(R.id.lst_Arac_Islemleri);
        // Passes no row view, with position and id both equal to the row index; the screen is
        // expected to remember this as the selected slip for the buttons that follow.
        lst.performItemClick(null, satir, satir);
    }

    @Test
    public void menuKutusuLisansaGore() {
        // The licence is changed after the menu is created, so the check under test happens at
        // click time, not at creation.
        Act_Menu menu = Robolectric.buildActivity(Act_Menu.class).create().get();
        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        menu.findViewById(R.id.lytStokislemleri).performClick();
        // A refused licence starts nothing and shows the licence name in front of the shared
        // licence message.
        assertEquals("GoBasic " + StandIn.dizgi(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        menu.findViewById(R.id.lytStokislemleri).performClick();
        assertEquals(Act_Arac_Islemleri.class, acilan(menu));
    }

    @Test
    public void aracYuklemeMerkezdenAraca() {
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAracYukleme).performClick();

        assertEquals(Act_Arac_Islemleri_Listesi.class, acilan(menu));
        // Loading uses slip type 250 and movement type 0, with only the central store 1 as source
        // and only the user's van, store 2, as target, while the all-stores list keeps all four
        // stores.
        assertEquals(250, GlobalClass.secilenFisTipi);
        assertEquals(0, GlobalClass.aracHareketTipi);
        assertEquals("MERKEZ 1;", ambarlar(GlobalClass.aktifMerkezAmbarlar));
        assertEquals("ARAC1 2;", ambarlar(GlobalClass.aktifHedefAmbarlar));
        assertEquals("MERKEZ 1;ARAC1 2;ARAC2 3;SIPARIS 4;", ambarlar(GlobalClass.aktifTumMerkezAmbarlar));
    }

    @Test
    public void aracBosaltmaPlasiyerinAracindanMerkeze() {
        // saha2's own CmbHAmbar setting names his van, store 3
        StandIn.loggedIn("saha2", 2, LisansTipleri.TigerPro.getValue());
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAracBosaltma).performClick();

        assertEquals(Act_Arac_Islemleri_Listesi.class, acilan(menu));
        // Unloading reverses the direction: slip type 251, movement type 1, the user's van as the
        // only source and the central store as the target.
        assertEquals(251, GlobalClass.secilenFisTipi);
        assertEquals(1, GlobalClass.aracHareketTipi);
        assertEquals("ARAC2 3;", ambarlar(GlobalClass.aktifMerkezAmbarlar));
        assertEquals("MERKEZ 1;", ambarlar(GlobalClass.aktifHedefAmbarlar));
    }

    @Test
    public void ambarAyariOkunamazsaAcilmaz() {
        // Login is repeated after the setting is changed so the session picks up the new value.
        StandIn.ayar(server, "CmbKAmbar", "MERKEZ");
        StandIn.loggedIn("demo", 1, LisansTipleri.TigerPro.getValue());
        GlobalClass.secilenFisTipi = 0;
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAracYukleme).performClick();

        assertEquals(StandIn.dizgi(R.string.arac_yukleme_bosaltma_trasnfer_ambarlar_yuklenemedi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The failed click must leave secilenFisTipi at the 0 set above, proving the type is
        // written only once the stores have been resolved.
        assertEquals(0, GlobalClass.secilenFisTipi);

        menu.findViewById(R.id.btn_arac_islemleri_geri).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aractanAracaAlVeVer() {
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAractanAracaTransfer).performClick();
        assertEquals(Act_Arac_Islemleri_Listesi.class, acilan(menu));
        // The transfer tile first sets 2521 and movement type 2; the direction screen then decides
        // which way the stores face.
        assertEquals(2521, GlobalClass.secilenFisTipi);
        assertEquals(2, GlobalClass.aracHareketTipi);

        Activity al = Robolectric.buildActivity(Act_Arac_Islemleri_Aractan_Araca_Secimi.class).setup().get();
        al.findViewById(R.id.lytMalAl).performClick();
        // Choosing to take goods switches to 2522, with all four stores as source and the user's
        // van as target, and the direction screen closes itself.
        assertEquals(2522, GlobalClass.secilenFisTipi);
        assertEquals("MERKEZ 1;ARAC1 2;ARAC2 3;SIPARIS 4;", ambarlar(GlobalClass.aktifMerkezAmbarlar));
        assertEquals("ARAC1 2;", ambarlar(GlobalClass.aktifHedefAmbarlar));
        assertTrue(al.isFinishing());

        Activity ver = Robolectric.buildActivity(Act_Arac_Islemleri_Aractan_Araca_Secimi.class).setup().get();
        // Back is swallowed here: the direction screen stays open until one of its two choices is
        // made.
        ver.onBackPressed();
        assertFalse(ver.isFinishing());
        ver.findViewById(R.id.lytMalVer).performClick();
        // Choosing to give goods keeps 2521 and mirrors the lists: the user's van as source and
        // all four stores as target.
        assertEquals(2521, GlobalClass.secilenFisTipi);
        assertEquals("ARAC1 2;", ambarlar(GlobalClass.aktifMerkezAmbarlar));
        assertEquals("MERKEZ 1;ARAC1 2;ARAC2 3;SIPARIS 4;", ambarlar(GlobalClass.aktifHedefAmbarlar));
    }

    @Test
    public void ambarListeleriHerSecimdeYenidenDolar() {
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAracYukleme).performClick();
        menu.findViewById(R.id.lytAracBosaltma).performClick();
        menu.findViewById(R.id.lytAractanAracaTransfer).performClick();
        // After three tile clicks each all-stores list still holds the four stores exactly once,
        // so every click must refill these lists rather than append to them.
        assertEquals("MERKEZ 1;ARAC1 2;ARAC2 3;SIPARIS 4;", ambarlar(GlobalClass.aktifTumMerkezAmbarlar));
        assertEquals("MERKEZ 1;ARAC1 2;ARAC2 3;SIPARIS 4;", ambarlar(GlobalClass.aktifTumHedefAmbarlar));
    }

    @Test
    public void listeTipeVePlasiyereGore() throws Exception {
        // Four slips are seeded: a saved loading slip, a draft loading slip, an unloading slip
        // (type 251) and a loading slip of another salesperson; only the first two belong in this
        // loading list.
        MD_EkYukBas kayitli = AracFisleri.baslik(250, "ST00000007", 1, 2);
        AracFisleri.taslak(kayitli, AracFisleri.satir(kayitli, 1001, "SU-05", "Su 0.5 L", 10011, "ADET", 5));
        AracFisleri.kaydet(kayitli);
        MD_EkYukBas taslak = AracFisleri.baslik(250, "ST00000008", 1, 2);
        AracFisleri.taslak(taslak);
        AracFisleri.taslak(AracFisleri.baslik(251, "ST00000009", 2, 1));
        // The helpers stamp GlobalClass.PLS_REF on the header, so switching it to 2 files this
        // slip under another salesperson; it is restored to 1 before the list loads.
        GlobalClass.PLS_REF = 2;
        AracFisleri.taslak(AracFisleri.baslik(250, "ST10000001", 1, 3));
        GlobalClass.PLS_REF = 1;

        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        assertEquals(StandIn.dizgi(R.string.arac_yukleme_baslik), ((TextView) liste.findViewById(R.id.tv_Arac_Islemleri_Baslik)).getText().toString());
        ListView lst = liste.findViewById(R.id.lst_Arac_Islemleri);
        assertEquals(2, lst.getAdapter().getCount());

        View satir = lst.getAdapter().getView(0, null, lst);
        assertEquals("ST00000007", ((TextView) satir.findViewById(R.id.textview_FisNo)).getText().toString());
        assertEquals("MERKEZ -> ARAC1", ((TextView) satir.findViewById(R.id.textview_AktarmaYonu)).getText().toString());
        // A saved slip leaves the draft marker empty and shows the direction as source name ->
        // target name, built from its stores 1 and 2.
        assertEquals("", ((TextView) satir.findViewById(R.id.textview_taslak_kaydedilmedi)).getText().toString());
        View taslakSatir = lst.getAdapter().getView(1, null, lst);
        assertEquals(StandIn.dizgi(R.string.tamamlanmayan_islem), ((TextView) taslakSatir.findViewById(R.id.textview_taslak_kaydedilmedi)).getText().toString());
    }

    @Test
    public void listeCekilinceYenilenir() throws Exception {
        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        ListView lst = liste.findViewById(R.id.lst_Arac_Islemleri);
        assertEquals(0, lst.getAdapter().getCount());
        AracFisleri.taslak(AracFisleri.baslik(250, "ST00000002", 1, 2));

        SwipeRefreshLayout cek = liste.findViewById(R.id.aracislemlerilistswipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly triggers a refresh the same way a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(cek, "mListener").onRefresh();
        // The main looper is advanced three seconds so any delayed work the refresh posted runs,
        // and the wait after it covers the server answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.idleUntil(() -> lst.getAdapter().getCount() == 1);
        assertEquals(1, lst.getAdapter().getCount());
        // The spinner must be switched off once the reload finishes.
        assertFalse(cek.isRefreshing());
    }

    @Test
    public void yeniYuklemeFisi() throws Exception {
        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        liste.findViewById(R.id.btnAracIslemleriYeni).performClick();

        // The tab host is started for a result, and the header it edits is handed over through
        // GlobalClass.temp_aktif_MD_EkYukBaslik rather than in the intent.
        Intent i = shadowOf(liste).getNextStartedActivityForResult().intent;
        assertEquals(Act_Tab_Arac_Yukleme_Bosaltma_Transfer.class, classOf(i));
        assertEquals(AracIslemTipi.Yeni.getIntValue(), GlobalClass.aracIslemTipi);
        MD_EkYukBas b = GlobalClass.temp_aktif_MD_EkYukBaslik;
        assertEquals(250, b.getFISTIPI());
        // With no slips stored, the first document number is ST00000001; the reference comes from
        // the server, is positive and is copied into GlobalClass.fisReferans.
        assertEquals("ST00000001", b.getBELGENO());
        assertEquals(GlobalClass.fisReferans, b.getREFERANS());
        assertTrue(b.getREFERANS() > 0);
        assertEquals(1, b.getKAYNAK());
        assertEquals(2, b.getHEDEF());
        assertEquals(0, b.getAKTARID());
    }

    @Test
    public void yeniFisNumarasiAlinamazsaOncekiFisinUzerineAcilmaz() throws Exception {
        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        // A leftover reference of 7 is planted and the server is stopped, so the number request
        // fails; nothing may start, otherwise the new slip would open on top of reference 7.
        GlobalClass.fisReferans = 7;
        server.stop();
        liste.findViewById(R.id.btnAracIslemleriYeni).performClick();

        assertNull(shadowOf(liste).getNextStartedActivity());
    }

    @Test
    public void aractanAracaYeniFisYonSecildiktenSonra() throws Exception {
        Act_Arac_Islemleri menu = Robolectric.buildActivity(Act_Arac_Islemleri.class).setup().get();
        menu.findViewById(R.id.lytAractanAracaTransfer).performClick();
        // Only the transfer tile's global state is carried over; this list is built without the
        // menu's intent.
        Act_Arac_Islemleri_Listesi liste = Robolectric.buildActivity(Act_Arac_Islemleri_Listesi.class).setup().get();
        liste.findViewById(R.id.btnAracIslemleriYeni).performClick();

        Intent secim = shadowOf(liste).getNextStartedActivityForResult().intent;
        assertEquals(Act_Arac_Islemleri_Aractan_Araca_Secimi.class, classOf(secim));
        Activity yon = Robolectric.buildActivity(Act_Arac_Islemleri_Aractan_Araca_Secimi.class, secim).setup().get();
        yon.findViewById(R.id.lytMalAl).performClick();
        // The direction screen finishes without setting a result, so the list gets RESULT_CANCELED
        // with no data and must still open the tab host, taking the direction from GlobalClass,
        // here 2522.
        shadowOf(liste).receiveResult(secim, Activity.RESULT_CANCELED, null);

        assertEquals(Act_Tab_Arac_Yukleme_Bosaltma_Transfer.class, classOf(shadowOf(liste).getNextStartedActivity()));
        MD_EkYukBas b = GlobalClass.temp_aktif_MD_EkYukBaslik;
        assertEquals(2522, b.getFISTIPI());
        assertEquals(1, b.getKAYNAK());
        assertEquals(2, b.getHEDEF());
        assertEquals("ST00000001", b.getBELGENO());
    }

    @Test
    public void fisAcmak() throws Exception {
        MD_EkYukBas b = AracFisleri.baslik(250, "ST00000003", 1, 2);
        AracFisleri.taslak(b, AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10011, "ADET", 5));
        AracFisleri.kaydet(b);
        // Opening copies the server's LOGOAKTARIM into GlobalClass.logoAktarimDegeri; with 10
        // planted here, the app keeps 10 and the server row reads 9 afterwards.
        sunucuBaslik(b).addProperty("LOGOAKTARIM", 10);

        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        sec(liste, 0);
        liste.findViewById(R.id.btAracIslemleriAc).performClick();

        assertEquals(Act_Tab_Arac_Yukleme_Bosaltma_Transfer.class, classOf(shadowOf(liste).getNextStartedActivity()));
        assertEquals(AracIslemTipi.Ac.getIntValue(), GlobalClass.aracIslemTipi);
        assertEquals(10, GlobalClass.logoAktarimDegeri);
        assertEquals(9, Store.lng(sunucuBaslik(b), "LOGOAKTARIM"));
        assertEquals(b.getREFERANS(), GlobalClass.fisReferans);
        assertEquals("ST00000003", GlobalClass.fisNo);
    }

    @Test
    public void iptalVeYazdirilmisFisAcilmaz() throws Exception {
        MD_EkYukBas iptal = AracFisleri.baslik(250, "ST00000004", 1, 2);
        AracFisleri.taslak(iptal);
        server.store().first("MD_EkYukBas", "REFERANS", iptal.getREFERANS()).addProperty("IPTAL", 1);
        MD_EkYukBas basilmis = AracFisleri.baslik(250, "ST00000005", 1, 2);
        AracFisleri.taslak(basilmis);
        server.store().first("MD_EkYukBas", "REFERANS", basilmis.getREFERANS()).addProperty("BASKISAYISI", 1);

        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        liste.findViewById(R.id.btAracIslemleriAc).performClick();
        // With no row selected, opening only asks for a selection.
        assertEquals(StandIn.dizgi(R.string.act_fislistesi_fis_sec), ShadowToast.getTextOfLatestToast());
        // Rows follow creation order: row 0 is the slip marked IPTAL, row 1 the one with
        // BASKISAYISI 1, and each shows its own refusal toast.
        sec(liste, 0);
        liste.findViewById(R.id.btAracIslemleriAc).performClick();
        assertEquals(StandIn.dizgi(R.string.iptal_edilmis_fis_acilamaz), ShadowToast.getTextOfLatestToast());
        sec(liste, 1);
        liste.findViewById(R.id.btAracIslemleriAc).performClick();
        assertEquals(StandIn.dizgi(R.string.yazdirilmis_fis_acilamaz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(liste).getNextStartedActivity());
    }

    @Test
    public void kayitliFisIptalStoguGeriAlir() throws Exception {
        MD_EkYukBas b = AracFisleri.baslik(250, "ST00000002", 1, 2);
        AracFisleri.taslak(b, AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10012, "KOLI", 2));
        AracFisleri.kaydet(b);
        // Saving the two-box line raises store 2 to 144; cancelling it lowers store 2 to 120, a
        // drop of 24 base units, and the central store 1 ends at 2400.
        assertEquals(144, AracFisleri.stok(server, 1001, 2), 0.001);

        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        sec(liste, 0);
        liste.findViewById(R.id.btnAracIslemleriIptal).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        StandIn.tikla(soru, DialogInterface.BUTTON_POSITIVE);
        // Cancelling goes through the server and then reloads the list, so the test waits until
        // the single slip comes back marked IPTAL 1.
        StandIn.idleUntil(() -> GlobalClass.aryEkYukBasList.size() == 1 && GlobalClass.aryEkYukBasList.get(0).getIPTAL() == 1);

        assertEquals(1, Store.lng(sunucuBaslik(b), "IPTAL"));
        assertEquals(120, AracFisleri.stok(server, 1001, 2), 0.001);
        assertEquals(2400, AracFisleri.stok(server, 1001, 1), 0.001);
    }

    @Test
    public void kaydedilmemisFisIptalEdilmez() throws Exception {
        AracFisleri.taslak(AracFisleri.baslik(250, "ST00000002", 1, 2));
        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        sec(liste, 0);
        liste.findViewById(R.id.btnAracIslemleriIptal).performClick();

        assertEquals(StandIn.dizgi(R.string.kaydedilmemis_fis_iptal_edilemez), ShadowToast.getTextOfLatestToast());
        // A draft is refused before any confirmation dialog is built.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void kayitliFisYazdirmaSayfasinaGider() throws Exception {
        MD_EkYukBas b = AracFisleri.baslik(250, "ST00000006", 1, 2);
        AracFisleri.taslak(b, AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10011, "ADET", 5));
        AracFisleri.kaydet(b);
        // A customer reference of 77 is planted to show that printing resets the selected customer
        // to 0.
        GlobalClass.secilenCari.setREFERANS(77);

        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        sec(liste, 0);
        liste.findViewById(R.id.btnAracIslemleriYazdir).performClick();

        ShadowActivity.IntentForResult yazdir = shadowOf(liste).getNextStartedActivityForResult();
        assertEquals(Act_Print_Page.class, classOf(yazdir.intent));
        // The print page is started for a result with GlobalClass.rid_PrintPage as the request
        // code, and it reads the slip from the globals set here.
        assertEquals(GlobalClass.rid_PrintPage, yazdir.requestCode);
        assertEquals(250, GlobalClass.secilenFisTipi);
        assertEquals(b.getREFERANS(), GlobalClass.fisReferans);
        assertEquals("ST00000006", GlobalClass.fisNo);
        assertEquals(0, GlobalClass.secilenCari.getREFERANS());
        assertEquals(AracIslemTipi.Yazdir.getIntValue(), GlobalClass.aracIslemTipi);
        // no customer title: the print page still previews the slip
        Act_Print_Page sayfa = Robolectric.buildActivity(Act_Print_Page.class, yazdir.intent).setup().get();
        String onizleme = StandIn.metin(sayfa, R.id.tv_paylasilacak_cikti);
        // The customer is reset, yet the preview still has to contain the slip's document number.
        assertTrue(onizleme, onizleme.contains("Belge No: ST00000006"));
    }

    @Test
    public void yazdirmaRetleri() throws Exception {
        AracFisleri.taslak(AracFisleri.baslik(250, "ST00000002", 1, 2));
        MD_EkYukBas iptal = AracFisleri.baslik(250, "ST00000003", 1, 2);
        AracFisleri.taslak(iptal);
        server.store().first("MD_EkYukBas", "REFERANS", iptal.getREFERANS()).addProperty("IPTAL", 1);
        MD_EkYukBas b = AracFisleri.baslik(250, "ST00000004", 1, 2);
        AracFisleri.taslak(b, AracFisleri.satir(b, 1001, "SU-05", "Su 0.5 L", 10011, "ADET", 5));
        AracFisleri.kaydet(b);

        Act_Arac_Islemleri_Listesi liste = yuklemeListesi();
        sec(liste, 0);
        liste.findViewById(R.id.btnAracIslemleriYazdir).performClick();
        // Row 0 is the draft, row 1 the cancelled slip and row 2 the saved slip, each refused for
        // its own reason.
        assertEquals(StandIn.dizgi(R.string.kaydedilmemis_fis_yazdirilamaz), ShadowToast.getTextOfLatestToast());
        sec(liste, 1);
        liste.findViewById(R.id.btnAracIslemleriYazdir).performClick();
        assertEquals(StandIn.dizgi(R.string.iptal_edilmis_fis_yazdirilamaz), ShadowToast.getTextOfLatestToast());
        // The licence drops to TigerBasic after the list has opened, so only the saved slip
        // reaches the licence check and is refused with the licence name in front of the shared
        // licence message.
        GlobalClass.LisansTipi = LisansTipleri.TigerBasic.getValue();
        sec(liste, 2);
        liste.findViewById(R.id.btnAracIslemleriYazdir).performClick();
        assertEquals("TigerBasic " + StandIn.dizgi(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(liste).getNextStartedActivity());
    }
}
