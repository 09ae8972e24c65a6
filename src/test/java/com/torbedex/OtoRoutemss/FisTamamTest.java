/*
 * Robolectric tests that drive the document-completion screen Act_Tab_Fis_Tamam through its
 * general, discounts and promotions tabs, and check both the screen texts and the rows the
 * BackendServer's Store holds afterwards. Each test first calls fatura(), which selects a
 * customer, opens a new invoice from the document list, stores its header and one line on the
 * server, and clears the totals. It then builds the activity and usually waits in indirimler()
 * until the asynchronous totals and campaign-discount loads have landed. The screens share their
 * state through GlobalClass static fields, so setUp resets the ones the tests touch, and tearDown
 * stops the server. Expected amounts are worked out by hand and compared as strings formatted by
 * tl().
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.BackendServer;
import standin.Store;

/**
 * Act_Tab_Fis_Tamam and its tabs _Genel, _Indirimler, _Promosyonlar, with the zero-price and stock
 * lists (CustomListAdapterFiyat0Kontrol, CustomListAdapterStokKontrol) and the discount and
 * promotion lists (CustomListAdapterFisAltiKampIskontoListesi, CustomListAdapterPromosyonListesi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SekmeBasliklari.class)
public class FisTamamTest {

    /**
     * Replaced by a fresh server in every setUp and stopped in tearDown, so Store rows never carry
     * over from one test to the next.
     */
    private BackendServer server;
    /**
     * Holds the default uncaught-exception handler from before the test, so tearDown can put back
     * that same handler whatever the test run sets.
     */
    private Thread.UncaughtExceptionHandler handler;
    /**
     * Header of the document fatura() opened. kayitli() and promosyonEklendi() look rows up by its
     * REFERANS, so both need fatura() to have run first.
     */
    private MD_FatBaslik fis;

    @Before
    public void setUp() throws Exception {
        // Captured before anything else starts, so the value restored in tearDown is the one from
        // before this test.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        // With 0, the cancel button goes back to editing. backToEditing sets 2 to get the
        // disconnection toast instead.
        GlobalClass.internetStatus = 0;
        GlobalClass.eArsivFatura = false;
        // GlobalClass statics outlive a test, so the detail list, the special discount and the
        // campaign and promotion lists are emptied here. Otherwise, for example, the campaign
        // discount row added in documentCampaignIsAskedForAppliedAndListed would still be there in
        // the next test.
        GlobalClass.fisDetayList = new ArrayList<>();
        GlobalClass.FisOzelIndirim = 0;
        GlobalClass.varOlanPlsFisAltiIskYuzde.setDeger(0.0);
        GlobalClass.fisaltipromosyonlistesi.clear();
        GlobalClass.fisaltikampanyaiskontolistesi.clear();
        GlobalClass.engellenenKampanyalarGenel.clear();
        GlobalClass.engellenenKampanyalarSatir.clear();
        // Gives every media source a 300 ms duration and no preparation delay, so any sound a
        // screen plays can complete under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /**
     * A new invoice of the customer with one line (Su 0.5 L, VAT 10 %), in the state the finish
     * button of Act_Tab_Yeni_Fis leaves: header and lines stored, current balance read, no totals yet.
     */
    private JsonObject fatura(int cariref, int malzref, double miktar, double fiyat) throws Exception {
        // The customer is selected before the document list opens, so the new header is made for
        // cariref.
        StandIn.musteriSecildi(server, cariref);
        Act_FisListesi liste = SatisBelgeleri.yeniFis(R.id.lnlyFatura);
        // Drains the screens that were started for a result while opening the document. Later
        // checks of getNextStartedActivityForResult then see only what the completion screen
        // starts.
        while (shadowOf(liste).getNextStartedActivityForResult() != null) {
            // the screens started on the way here
        }
        // yeniFis leaves the new header in GlobalClass.temp_aktif_MD_FatBaslik. It is kept in fis
        // because later screens can replace the global.
        fis = GlobalClass.temp_aktif_MD_FatBaslik;
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        // One line of material malzref in unit "ADET" with VAT 10. For example, 10 × 12.5 gives
        // the 125 gross total the tests start from.
        SatisBelgeleri.satir(server, kayitli, malzref, "ADET", miktar, fiyat, 10);
        // The Genel tab adds the document's net amount to this balance to show the balance after
        // the invoice.
        GlobalClass.St_SecilenMusteri.BAKIYE = bakiye(cariref);
        // Both are nulled so that fisToplam turning non-null can serve as the sign that the
        // screen's totals request has finished (see indirimler()). fisAltiPLSIsk is filled again
        // by that same load, since a later test sets INDYUZDE on it without creating it.
        GlobalClass.fisToplam = null;
        GlobalClass.fisAltiPLSIsk = null;
        return kayitli;
    }

    /** An amount as the screens show it. */
    private static String tl(double tutar) {
        // Uses the screens' own formatting with Ayarlar.FiyatOndalik decimals and the flag true.
        // Percentages and list-row values are formatted with false in the tests, so the two kinds
        // of string are not interchangeable.
        return OrtakFonksiyonlar.FormatNumber(tutar, Ayarlar.FiyatOndalik, true);
    }

    private static double bakiye(int cariref) {
        // Asks the server for the current balance rather than trusting BAKIYE in GlobalClass. That
        // lets the tests compare it before and after a save.
        return RestClient.apiRestClient().guncelBakiyeGetir(1, cariref).getDeger();
    }

    private JsonObject kayitli() {
        // Reads the header row from the Store on every call, so it reflects the latest save. The
        // JSON that fatura() returned does not change afterwards.
        return server.store().first("MD_FatBaslik", "REFERANS", fis.getREFERANS());
    }

    /** The discounts tab, once the totals and the campaign discounts it asks for on opening have come. */
    private static Act_Tab_Fis_Tamam_Indirimler indirimler(Activity host) throws InterruptedException {
        Act_Tab_Fis_Tamam_Indirimler tab = StandIn.sekme(Act_Tab_Fis_Tamam_Indirimler.class, host);
        ListView kampanyalar = tab.findViewById(R.id.lst_tab_fisTamam_kamp_fisalti_iskonto);
        // Both conditions are needed because the totals and the campaign discount list arrive
        // separately. Waiting for only one could return while the other is still loading.
        StandIn.idleUntil(() -> GlobalClass.fisToplam != null && kampanyalar.getAdapter() != null);
        return tab;
    }

    private static void yaz(Activity a, int id, String deger) {
        EditText e = a.findViewById(id);
        // Focus is given before the text is set, as when a user types into the field.
        e.requestFocus();
        e.setText(deger);
    }

    private static AlertDialog alertDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** No question or list is open (the progress dialogs have closed). */
    private static boolean dialogYok() {
        // The latest dialog can be one that has already been dismissed, so a dialog that exists
        // but is not showing also counts as none.
        return alertDialog() == null || !alertDialog().isShowing();
    }

    /** The save button, up to the question whether the document goes to the head office. */
    private static AlertDialog kaydet(Act_Tab_Fis_Tamam host) throws InterruptedException {
        host.findViewById(R.id.btn_fis_genel_toplam_kaydet).performClick();
        // Waits for the progress dialog to close as well, since the dialog returned depends on the
        // case. It can be the head-office question, the zero-price list or the stock list.
        StandIn.idleUntil(() -> !host.barProgressDialog.isShowing() && alertDialog() != null);
        return alertDialog();
    }

    @Test
    public void tabsAndTheTotalsWithTheBalance() throws Exception {
        fatura(103, 1001, 10, 12.5);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        TabHost tabs = host.getTabHost();
        // The tab tags map to the three tab activities, and tab 0 (genel) is the one shown first.
        assertEquals(Act_Tab_Fis_Tamam_Genel.class.getName(), StandIn.sekme(tabs, "genel").getComponent().getClassName());
        assertEquals(Act_Tab_Fis_Tamam_Indirimler.class.getName(), StandIn.sekme(tabs, "indirimler").getComponent().getClassName());
        assertEquals(Act_Tab_Fis_Tamam_Promosyonlar.class.getName(), StandIn.sekme(tabs, "promosyonlar").getComponent().getClassName());
        assertEquals(0, tabs.getCurrentTab());

        indirimler(host);
        // 125 less the customer's 5 %, VAT 10 % on the rest
        assertEquals(130.625, GlobalClass.fisToplam.getFISNETTUTARI(), 0.0001);
        // Set after the totals have come but before the Genel tab opens, so the tab shows 1000 and
        // 1000 + 130.625 = 1130.625.
        GlobalClass.St_SecilenMusteri.BAKIYE = 1000;
        Act_Tab_Fis_Tamam_Genel genel = StandIn.sekme(Act_Tab_Fis_Tamam_Genel.class, host);
        assertEquals(tl(125), StandIn.metin(genel, R.id.tv_fis_genel_toplam_brut_toplam));
        assertEquals(tl(6.25), StandIn.metin(genel, R.id.tv_fis_genel_toplam_indirimler_toplam));
        assertEquals(tl(118.75), StandIn.metin(genel, R.id.tv_fis_genel_toplam_toplam));
        assertEquals(tl(11.875), StandIn.metin(genel, R.id.tv_fis_genel_toplam_kdv_toplam));
        assertEquals(tl(130.625), StandIn.metin(genel, R.id.tv_fis_genel_toplam_fis_net_tutar));
        assertEquals(tl(1000), StandIn.metin(genel, R.id.tv_fis_genel_toplam_bakiye));
        assertEquals(tl(1130.625), StandIn.metin(genel, R.id.tv_fis_genel_toplam_bakiye_net_tutar));
        // no risk watched: saving stays possible, no warning
        assertTrue(host.findViewById(R.id.btn_fis_genel_toplam_kaydet).isEnabled());
        assertTrue(dialogYok());
        // cash taken with the invoice: the collection header is made for the invoice
        assertEquals(View.VISIBLE, genel.findViewById(R.id.edt_fis_genel_toplam_nakit_tahsilat).getVisibility());
        // The collection header takes the invoice's REFERANS and FISTIPI 90, so cash typed here
        // belongs to this invoice.
        assertEquals(fis.getREFERANS(), GlobalClass.temp_aktif_MD_TahBaslik.getREFERANS());
        assertEquals(90, GlobalClass.temp_aktif_MD_TahBaslik.getFISTIPI());

        // a service invoice has no promotions tab
        GlobalClass.secilenFisTipi = 229;
        Act_Tab_Fis_Tamam hizmet = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        assertNull(shadowOf(hizmet.getTabHost()).getSpecByTag("promosyonlar"));
    }

    @Test
    @Config(instrumentedPackages = "com.torbedex.OtoRoutemss.genel")
    public void totalsComeInANewProcessWithNoMaterialPicked() throws Exception {
        // its own config gives it a sandbox of its own: GlobalClass as a new process starts it
        fatura(103, 1003, 4, 30);
        // Only the totals matter here, so the activity is built inline and not kept.
        indirimler(Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get());
        // 120 less the customer's 5 %, VAT 10 % on the rest
        assertEquals(125.4, GlobalClass.fisToplam.getFISNETTUTARI(), 0.0001);
    }

    @Test
    public void riskOverTheLimitStopsSavingAndOffersACollection() throws Exception {
        // Deniz Büfe: open account limit 3000, stop when exceeded
        fatura(102, 1001, 100, 30);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        // The risk warning is already open once the totals have come, without pressing save, and
        // the save button is disabled at that point.
        indirimler(host);
        Act_Tab_Fis_Tamam_Genel genel = StandIn.sekme(Act_Tab_Fis_Tamam_Genel.class, host);
        assertFalse(host.findViewById(R.id.btn_fis_genel_toplam_kaydet).isEnabled());
        AlertDialog uyari = alertDialog();
        assertEquals("Açık hesap riski aşılıyor. Limit: 3,000.00 Oluşacak risk: 3,550.00",
                shadowOf(uyari).getMessage().toString());

        // The neutral button reloads the customer's risks. It shows a toast and then a new warning
        // dialog, not the first one again.
        StandIn.tikla(uyari, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(genel.getString(R.string.caririskleri_guncellendi), ShadowToast.getTextOfLatestToast());
        AlertDialog tekrar = alertDialog();
        assertTrue(tekrar != uyari && tekrar.isShowing());

        // The positive button opens the collection screen for a result with
        // rid_FistoplamRiskTahsilatSonrasi, and sets the collection payment type to 90.
        StandIn.tikla(tekrar, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult tahsilat = shadowOf(genel).getNextStartedActivityForResult();
        assertEquals(Act_Tahsilat_Operasyonlari.class.getName(), tahsilat.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_FistoplamRiskTahsilatSonrasi, tahsilat.requestCode);
        assertEquals(90, GlobalClass.secilenTahsilatOdemeTipi);
        // the collection screen works on its own document; back here the invoice is the current one again
        GlobalClass.fisReferans = 424242;
        shadowOf(genel).receiveResult(tahsilat.intent, Activity.RESULT_OK, null);
        assertEquals(fis.getREFERANS(), GlobalClass.fisReferans);
    }

    @Test
    public void documentDiscountRecalculatesTheTotals() throws Exception {
        fatura(103, 1001, 10, 12.5);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        Act_Tab_Fis_Tamam_Indirimler tab = indirimler(host);
        assertEquals(tl(130.625), StandIn.metin(tab, R.id.tv_fis_indirimler_toplam_fis_net_tutari));
        // The customer's 5 % discount is shown with the percentage formatting (flag false), not
        // with tl().
        assertEquals(OrtakFonksiyonlar.FormatNumber(5, Ayarlar.FiyatOndalik, false), StandIn.metin(tab, R.id.tv_fis_indirimler_toplam_fis_musteri_isk_yuzde));

        // Nulled so that the wait below ends only when the update button's recalculation has
        // produced new totals.
        GlobalClass.fisToplam = null;
        yaz(tab, R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_yuzde, "4");
        tab.findViewById(R.id.btn_fis_tamam_tab_iskonto_guncelle).performClick();
        StandIn.idleUntil(() -> GlobalClass.fisToplam != null);
        // 118.75 less 4 % = 114, VAT 11.40
        assertEquals(tl(125.4), StandIn.metin(tab, R.id.tv_fis_indirimler_toplam_fis_net_tutari));
        assertEquals(4, GlobalClass.FisOzelIndirim, 0);
        // The new net is written both to the server's header row and to the in-memory header.
        assertEquals(125.4, Store.num(kayitli(), "NET"), 0.0001);
        assertEquals(125.4, GlobalClass.temp_aktif_MD_FatBaslik.getNET(), 0.0001);

        // both fields emptied, no campaign asked about: the special discount (the 4 % kept) goes in
        // its place, and the totals come
        StandIn.ayar(server, "cmbKampanyaPrmsOnayAl", "0");
        StandIn.ayar(server, "cmbKampanyaIndOnayAl", "0");
        // Nulled again, for the same reason, before the second update.
        GlobalClass.fisToplam = null;
        yaz(tab, R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_yuzde, "");
        tab.findViewById(R.id.btn_fis_tamam_tab_iskonto_guncelle).performClick();
        StandIn.idleUntil(() -> GlobalClass.fisToplam != null);
        assertEquals(tl(125.4), StandIn.metin(tab, R.id.tv_fis_indirimler_toplam_fis_net_tutari));

        // over the salesperson's limit (PlsFisAltiIskLimiti 10): refused, the document keeps its discount
        yaz(tab, R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_yuzde, "15");
        tab.findViewById(R.id.btn_fis_tamam_tab_iskonto_guncelle).performClick();
        // The toast comes after an asynchronous check, so the wait matches on the message prefix.
        // The full text, with the limit appended, is compared afterwards.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(tab.getString(R.string.act_malzeme_ekle_pls_iskonto_asimi)));
        assertEquals(tab.getString(R.string.act_malzeme_ekle_pls_iskonto_asimi) + " 10", ShadowToast.getTextOfLatestToast());
        // The refused update leaves the stored NET at the previous 125.4.
        assertEquals(125.4, Store.num(kayitli(), "NET"), 0.0001);
    }

    @Test
    public void documentCampaignIsAskedForAppliedAndListed() throws Exception {
        // A document campaign of 3 % with MINMIKTAR 5, set against a line of quantity 10. It is
        // added before fatura(), so it is in place when the discounts tab opens.
        server.store().table("Kampanya").add(Store.obj("REFERANS", 9, "ADI", "Fişe %3", "TIP", 0, "MALZREF", 0, "GURUPKODU", "",
                "MINMIKTAR", 5, "ISKYUZDE", 3.0, "PRMMALZREF", 0, "PRMMIKTAR", 0, "CARIREF", 0, "PLSREF", 0, "BASTARIH", "", "BITTARIH", ""));
        fatura(103, 1001, 10, 12.5);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        Act_Tab_Fis_Tamam_Indirimler tab = StandIn.sekme(Act_Tab_Fis_Tamam_Indirimler.class, host);
        // The campaign question is already showing when the tab opens, before any totals have
        // come.
        AlertDialog soru = alertDialog();
        assertEquals("İskonto : %3 (Fişe %3) " + tab.getString(R.string.act_tab_fis_kampanya_insiyatif_onay), shadowOf(soru).getMessage().toString());

        // refused: not applied
        soru.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idleUntil(() -> GlobalClass.fisToplam != null);
        assertEquals(130.625, GlobalClass.fisToplam.getFISNETTUTARI(), 0.0001);

        // accepted: 3 % more on the document, shown in the campaign discount list
        GlobalClass.fisToplam = null;
        // The update button asks the campaign question again, and this time it is accepted.
        tab.findViewById(R.id.btn_fis_tamam_tab_iskonto_guncelle).performClick();
        alertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView liste = tab.findViewById(R.id.lst_tab_fisTamam_kamp_fisalti_iskonto);
        // The wait is for one row in the campaign discount list, which comes after the
        // recalculated totals.
        StandIn.idleUntil(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 1);
        // 130.625 × 0.97 = 126.70625, because the 3 % applies to both the subtotal and its VAT.
        assertEquals(130.625 * 0.97, GlobalClass.fisToplam.getFISNETTUTARI(), 0.0001);
        assertEquals(1, liste.getAdapter().getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals(3, GlobalClass.fisaltikampanyaiskontolistesi.get(0).getYUZDE(), 0);
        // 3 % of the discounted subtotal 118.75 is 3.5625.
        assertEquals(3.5625, GlobalClass.fisaltikampanyaiskontolistesi.get(0).getTUTAR(), 0.0001);
        assertEquals("% " + OrtakFonksiyonlar.FormatNumber(3, Ayarlar.FiyatOndalik, false), ((TextView) satir.findViewById(R.id.tv_malzeme_Promosyon_Row_Iskonto_Yuzde)).getText().toString());
        assertEquals(OrtakFonksiyonlar.FormatNumber(3.5625, Ayarlar.FiyatOndalik, false), ((TextView) satir.findViewById(R.id.tv_malzeme_Promosyon_Row_Iskonto_Tutar)).getText().toString());
        assertEquals("Kamp.FisAlti.İsk.", ((TextView) satir.findViewById(R.id.tv_malzeme_Iskonto_Row_Iskonto_Tanimlayan)).getText().toString());
    }

    /** A promotion of the salesperson on the document, as the material list adds it (PRM row, ISARET 0). */
    private void promosyonEklendi(int malzref, double miktar, int kampanya) {
        // The document's first detail row is copied so that BASLIKREF and the other header-related
        // fields carry over. Store.copy leaves the original line untouched.
        JsonObject prm = Store.copy(server.store().where("MD_FatDetay", "BASLIKREF", fis.getREFERANS()).get(0));
        JsonObject malzeme = server.store().first("MG_MalzemeBaslik", "REFERANS", malzref);
        // MYID 500 + malzref gives each added material its own id, for example 1503 for 1003.
        prm.addProperty("MYID", 500 + malzref);
        prm.addProperty("SATIRTIPI", "PRM");
        prm.addProperty("ISARET", 0);
        prm.addProperty("MALZREF", malzref);
        prm.addProperty("MALZKODU", Store.str(malzeme, "KODU"));
        prm.addProperty("MALZADI", Store.str(malzeme, "ADI"));
        prm.addProperty("MIKTAR", miktar);
        // KAMPANYAREF1 0 makes the row a salesperson's promotion ("Pls.Prm."). A non-zero value
        // such as 2 makes it a campaign's promotion ("Kamp.Prm."), which cannot be deleted here.
        prm.addProperty("KAMPANYAREF1", kampanya);
        // Every amount is set to 0, so none of the copied line's amounts go with the promotion
        // row.
        for (String alan : new String[]{"ARATUTAR", "INDIRIMLITUTAR", "KDVTUTAR", "SATIRTUTARI", "DOVIZTUTAR"}) {
            prm.addProperty(alan, 0);
        }
        server.store().table("MD_FatDetay").add(prm);
    }

    @Test
    public void bottomPromotionAddedAndDeleted() throws Exception {
        fatura(103, 1001, 10, 12.5);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        indirimler(host);
        // Added before the tab opens, so the tab's first load already shows it.
        promosyonEklendi(1003, 2, 0);
        Act_Tab_Fis_Tamam_Promosyonlar tab = StandIn.sekme(Act_Tab_Fis_Tamam_Promosyonlar.class, host);
        ListView liste = tab.findViewById(R.id.lst_fis_tamam_tab_promosyonlar_promosyonlar);
        // Waiting here keeps the resume load from landing after the load that the result below
        // triggers.
        StandIn.idleUntil(() -> liste.getAdapter() != null); // the tab's resume load lands before the next one starts

        tab.findViewById(R.id.btn_fis_tamam_tab_promosyonlar_ekle).performClick();
        ShadowActivity.IntentForResult malzemeler = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Act_Malzeme_Listesi.class.getName(), malzemeler.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_MalzemeListesi_FisAltiPromosyonlar, malzemeler.requestCode);
        assertEquals(ListeNeredenAcildi.FIS_ALTI_PROMOSYON_EKLE, GlobalClass.listeNeredenAcildi);
        // The row is stored as the material list would store it, before the result arrives. The
        // reload that follows RESULT_OK then finds two rows.
        promosyonEklendi(1002, 1, 2);
        shadowOf(tab).receiveResult(malzemeler.intent, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 2);
        assertEquals(2, liste.getAdapter().getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals("Bisküvi 100 g", ((TextView) satir.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_MalzemeAdi)).getText().toString());
        assertEquals(OrtakFonksiyonlar.FormatNumber(2, Ayarlar.FiyatOndalik, false), ((TextView) satir.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_Malzeme_Miktar)).getText().toString());
        assertEquals("Pls.Prm.", ((TextView) satir.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_Tanimlayan)).getText().toString());
        assertEquals("Kamp.Prm.", ((TextView) liste.getAdapter().getView(1, null, liste).findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_Tanimlayan)).getText().toString());

        tab.findViewById(R.id.btn_fis_tamam_tab_promosyonlar_sil).performClick();
        // Delete with no row selected only shows a toast.
        assertEquals(tab.getString(R.string.act_promosyon_ekle_silme_promosyon_sec), ShadowToast.getTextOfLatestToast());
        // a promotion of a campaign stays
        liste.performItemClick(null, 1, 1);
        tab.findViewById(R.id.btn_fis_tamam_tab_promosyonlar_sil).performClick();
        assertEquals(tab.getString(R.string.act_promosyon_ekle_ekleme_pls_promosyonu_sec), ShadowToast.getTextOfLatestToast());

        liste.performItemClick(null, 0, 0);
        tab.findViewById(R.id.btn_fis_tamam_tab_promosyonlar_sil).performClick();
        // The list shrinks at once, but the server row is removed asynchronously, hence the wait
        // on the Store.
        assertEquals(1, liste.getAdapter().getCount());
        StandIn.idleUntil(() -> server.store().where("MD_FatDetay", "MALZREF", 1003).isEmpty());
        assertEquals(1, server.store().where("MD_FatDetay", "MALZREF", 1002).size());
    }

    @Test
    public void savedDocumentWithCashTakenCountsInTheBalanceAndIsPrinted() throws Exception {
        fatura(103, 1001, 10, 12.5);
        // Read after fatura() but before the save, so the difference later is exactly this invoice
        // and its cash.
        double once = bakiye(103);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        indirimler(host);
        Act_Tab_Fis_Tamam_Genel genel = StandIn.sekme(Act_Tab_Fis_Tamam_Genel.class, host);
        yaz(genel, R.id.edt_fis_genel_toplam_nakit_tahsilat, "100");

        AlertDialog aktarim = kaydet(host);
        assertEquals(host.getString(R.string.act_tab_fis_tamam_merkez_aktarim_mesaj), shadowOf(aktarim).getMessage().toString());
        // Choosing to send to the head office. The save ends by starting the print page, which the
        // wait below looks for.
        aktarim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);

        JsonObject b = kayitli();
        // A sent document has LOGOAKTARIM 10 and a positive AKTARID. The draft case leaves both at
        // 0.
        assertEquals(10, Store.lng(b, "LOGOAKTARIM"));
        assertTrue(Store.lng(b, "AKTARID") > 0);
        assertEquals(130.625, Store.num(b, "NET"), 0.0001);
        // the number is used in the salesperson's series, the goods left the van
        assertEquals(fis.getBELGENO(), Store.str(server.store().first("tblPlasiyer", "PLSREF", 1), "TOPFATNO"));
        // The second Stok row of material 1001 goes from 120 (as the draft test shows) to 110,
        // that is 10 units less.
        assertEquals(110, Store.num(server.store().where("Stok", "MALZREF", 1001).get(1), "MIKTAR"), 0);
        // the cash taken under the invoice is a saved collection of the invoice's number
        JsonObject tahsilat = server.store().first("MD_TahBaslik", "REFERANS", fis.getREFERANS());
        assertEquals(90, Store.lng(tahsilat, "FISTIPI"));
        assertEquals(fis.getBELGENO(), Store.str(tahsilat, "BELGENO"));
        JsonObject nakit = server.store().first("MD_TahDetay", "BASLIKREF", fis.getREFERANS());
        assertEquals(400, Store.lng(nakit, "TAHSILATTIPI"));
        assertEquals(100, Store.num(nakit, "TUTAR"), 0);
        assertEquals(10, Store.lng(nakit, "LOGOAKTARIM"));
        // The balance grows by the net amount rounded to 130.63 and drops by the 100 cash, and
        // 0.005 absorbs the rounding.
        assertEquals(once + 130.63 - 100, bakiye(103), 0.005);

        ShadowActivity.IntentForResult yazdir = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Act_Print_Page.class.getName(), yazdir.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_PrintPage, yazdir.requestCode);
        // SECILI is still false while printing and becomes true only once the print page returns
        // RESULT_OK.
        assertFalse(b.get("SECILI").getAsBoolean());
        shadowOf(host).receiveResult(yazdir.intent, Activity.RESULT_OK, null);
        assertTrue(kayitli().get("SECILI").getAsBoolean());
        assertEquals(host.getString(R.string.fis_genel_toplam_fis_kayit_edildi), ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
    }

    @Test
    public void leftAsDraft() throws Exception {
        fatura(103, 1001, 10, 12.5);
        double once = bakiye(103);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        indirimler(host);

        // not sent to the head office: kept as a draft, counts nowhere yet
        kaydet(host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        assertEquals(0, Store.lng(kayitli(), "LOGOAKTARIM"));
        assertEquals(0, Store.lng(kayitli(), "AKTARID"));
        assertEquals(once, bakiye(103), 0.005);
        assertEquals(120, Store.num(server.store().where("Stok", "MALZREF", 1001).get(1), "MIKTAR"), 0);

        // the draft button only goes back to the document list
        Act_Tab_Fis_Tamam host2 = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        host2.findViewById(R.id.btn_fis_genel_toplam_taslak_olarak_birak).performClick();
        Intent liste = shadowOf(host2).getNextStartedActivity();
        assertEquals(Act_FisListesi.class.getName(), liste.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing document list rather than stacking a
        // new one on top of it.
        assertTrue((liste.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(host2.isFinishing());
    }

    @Test
    public void backToEditing() throws Exception {
        fatura(103, 1001, 10, 12.5);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        // With internetStatus 2 the cancel button only shows the disconnection toast and starts
        // nothing.
        GlobalClass.internetStatus = 2;
        host.findViewById(R.id.btn_fis_genel_toplam_iptal).performClick();
        assertEquals(host.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        GlobalClass.internetStatus = 0;
        host.findViewById(R.id.btn_fis_genel_toplam_iptal).performClick();
        Intent duzenle = shadowOf(host).getNextStartedActivity();
        assertEquals(Act_Tab_Yeni_Fis.class.getName(), duzenle.getComponent().getClassName());
        assertTrue((duzenle.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(host.isFinishing());
    }

    @Test
    public void zeroPriceLineStopsAnEInvoice() throws Exception {
        // Yıldız Market takes e-invoices
        fatura(101, 1001, 10, 12.5);
        // A second line at price 0. It is the only one the zero-price list may show.
        SatisBelgeleri.satir(server, kayitli(), 1002, "ADET", 2, 0, 10);
        assertTrue(GlobalClass.E_FATURAMI);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        indirimler(host);

        // For this customer the save stops at the zero-price list, before the head-office
        // question.
        AlertDialog liste = kaydet(host);
        assertEquals(host.getString(R.string.efatura_tum_satirlara_birim_fiyat_girilmelidir), shadowOf(liste).getTitle().toString());
        ListView lv = liste.findViewById(R.id.lst_fiyat0_kontrol_liste);
        assertEquals(1, lv.getAdapter().getCount());
        View satir = lv.getAdapter().getView(0, null, lv);
        assertEquals("Kola 1 L", ((TextView) satir.findViewById(R.id.tv_fiyat0kontrol_row_layout_malzemeadi)).getText().toString());
        assertEquals(host.getString(R.string.efatura_tum_satirlara_birim_fiyat_girilmelidir_mesaj),
                ((TextView) satir.findViewById(R.id.tv_fiyat0kontrol_row_layout_mesaj)).getText().toString());
        // Closing the list leaves the document unsent and starts no print page.
        liste.findViewById(R.id.btn_fiyat0_kontrol_tamam).performClick();
        assertFalse(liste.isShowing());
        assertEquals(0, Store.lng(kayitli(), "LOGOAKTARIM"));
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void stockListStopsTheSaveOrLetsItGoOn() throws Exception {
        // 8 bags of crisps, 5 in the van
        fatura(103, 1004, 8, 20);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        indirimler(host);

        AlertDialog stok = kaydet(host);
        assertEquals(host.getString(R.string.act_malzeme_ekle_stok_yetersiz), shadowOf(stok).getTitle().toString());
        ListView lv = stok.findViewById(R.id.lst_stok_kontrol_liste);
        View satir = lv.getAdapter().getView(0, null, lv);
        assertEquals("Cips 150 g", ((TextView) satir.findViewById(R.id.tv_stokkontrol_row_layout_malzemeadi)).getText().toString());
        // The quantities are shown with plain double formatting ("5.0"), not with FormatNumber.
        assertEquals("5.0", ((TextView) satir.findViewById(R.id.tv_stokkontrol_row_layout_eldeki_miktar)).getText().toString());
        assertEquals("8.0", ((TextView) satir.findViewById(R.id.tv_stokkontrol_row_layout_miktar)).getText().toString());
        // the stand-in says stop
        stok.findViewById(R.id.btn_stok_kontrol_tamam).performClick();
        assertFalse(stok.isShowing());
        // Confirming the stopping list opens no new dialog, so the latest dialog is still the
        // stock list.
        assertEquals(stok, alertDialog());

        // a warning only: the save goes on to the head-office question
        server.store().first("SunucuAyar", "ADI", "SatisStokYetersizSonuc").addProperty("DEGER", "0");
        AlertDialog uyari = kaydet(host);
        assertTrue(uyari != stok);
        uyari.findViewById(R.id.btn_stok_kontrol_tamam).performClick();
        assertEquals(host.getString(R.string.act_tab_fis_tamam_merkez_aktarim_mesaj), shadowOf(alertDialog()).getMessage().toString());
    }

    @Test
    public void savingIsRefusedForAZeroTotalOrACampaignWithTheSalespersonsDiscount() throws Exception {
        fatura(103, 1001, 10, 12.5);
        Act_Tab_Fis_Tamam host = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        indirimler(host);

        // the head office's campaign on a line and a discount of the salesperson
        StandIn.ayar(server, "MerkezKampVarsaPlsInsiyatifEngelle", "1");
        // The document's line is loaded into fisDetayList through Gson and marked with a campaign,
        // while the salesperson's document discount is set to 4 %. With
        // MerkezKampVarsaPlsInsiyatifEngelle 1 this combination is refused.
        GlobalClass.fisDetayList.add(new Gson().fromJson(server.store().where("MD_FatDetay", "BASLIKREF", fis.getREFERANS()).get(0), MD_FatDetay.class));
        GlobalClass.fisDetayList.get(0).setKAMPANYAREF1(1);
        GlobalClass.fisAltiPLSIsk.setINDYUZDE(4);
        host.findViewById(R.id.btn_fis_genel_toplam_kaydet).performClick();
        // Only the progress dialog is waited for. The refusal is a toast, and no dialog is left
        // open.
        StandIn.idleUntil(() -> !host.barProgressDialog.isShowing());
        assertEquals("Merkezden Kampanya uygulandığı için plasiyerin iskonto veya promosyon verme yetkisi engellenmiştir!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogYok());

        // a document of 0 with FisTutari0iseIslem 1
        GlobalClass.fisAltiPLSIsk.setINDYUZDE(0);
        StandIn.ayar(server, "FisTutari0iseIslem", "1");
        // Only the in-memory total is set to 0. With FisTutari0iseIslem 1 the save stops with a
        // toast and LOGOAKTARIM stays 0.
        GlobalClass.fisToplam.setFISNETTUTARI(0);
        host.findViewById(R.id.btn_fis_genel_toplam_kaydet).performClick();
        StandIn.idleUntil(() -> !host.barProgressDialog.isShowing());
        assertEquals(host.getString(R.string.fis_tamam_fis_tutar0_durdur), ShadowToast.getTextOfLatestToast());
        assertTrue(dialogYok());
        assertEquals(0, Store.lng(kayitli(), "LOGOAKTARIM"));
    }
}
