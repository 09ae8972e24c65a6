/*
 * Robolectric tests that drive the new sales document screen, its header, lines and description
 * tabs, the e-archive details screen and the currency dialog of a line's price against a
 * BackendServer whose store each test seeds and later reads back. Each test first brings the
 * document into GlobalClass the way the documents list would, with yeniFis or by opening a stored
 * one through Act_FisListesi, then builds the activities, clicks their views and checks both the
 * shared GlobalClass state and the stored rows. Saving, loading lines and finishing run off the
 * main thread, so tests poll with StandIn.idleUntil instead of asserting at once. GlobalClass
 * statics are reset before every test because the screens share them and would otherwise carry one
 * test's document into the next.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_EarchiveDet;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;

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
import java.util.Calendar;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/**
 * Act_Tab_Yeni_Fis and its tabs Act_Yeni_Fis_Baslik / _Detay / _Aciklama (with
 * CustomListAdapterTabYeniFisDetay), Act_Yeni_Fis_EarsivDet and Act_Dialog_Doviz_Degistir.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SekmeBasliklari.class)
public class YeniFisTest {

    /**
     * Started afresh in setUp and stopped in tearDown, so each test sees only the rows it seeded
     * itself.
     */
    private BackendServer server;

    /**
     * Runs before every test: it logs in, selects customer 101 and resets the GlobalClass statics
     * that the screens read and write, since static fields keep their values from one test to the
     * next.
     */
    @Before
    public void setUp() throws Exception {
        // The server must be running before loggedIn and musteriSecildi, which read from it.
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        StandIn.musteriSecildi(server, 101);
        GlobalClass.internetStatus = 0;
        GlobalClass.eArsivFatura = false;
        GlobalClass.fisDetayList = new ArrayList<>();
        // The warehouse lists are cleared in place rather than replaced, so any code still holding
        // the old list objects sees them empty too.
        GlobalClass.aktifTumHedefAmbarlar.clear();
        GlobalClass.aktifTumMerkezAmbarlar.clear();
        GlobalClass.fisBaslikDovizGirildi = false;
        GlobalClass.FisOzelIndirim = 0;
        GlobalClass.fisAltiPLSIsk = null;
        // A flag left true by the campaign test would change how the lines tab treats campaigns,
        // so it is cleared here.
        Act_Tab_Yeni_Fis.satirkampanyalariuygulandimi = false;
        // the warning sounds (R.raw.no) play as on a device
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Stops the server after each test so that the next setUp can start a new one with an empty
     * store.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /** A new document made in the list of a tile of Act_Operasyonlar: the state the list leaves. */
    private MD_FatBaslik yeniFis(int kutucuk) throws Exception {
        // The header built by the list is left in GlobalClass.temp_aktif_MD_FatBaslik; returning
        // that same object lets a test see the edits made by the tabs, which also work on it.
        SatisBelgeleri.yeniFis(kutucuk);
        return GlobalClass.temp_aktif_MD_FatBaslik;
    }

    /** The lines tab, in its host, once its lines have come. */
    private static Act_Yeni_Fis_Detay detayAc(Activity host) throws InterruptedException {
        // The lines tab is taken from inside the host, because the host's buttons, such as search
        // and finish, act on the tab it holds.
        Act_Yeni_Fis_Detay detay = StandIn.sekme(Act_Yeni_Fis_Detay.class, host);
        ListView lv = detay.findViewById(R.id.lstYeniFisDetayFisList);
        // Lines load in the background and the adapter is set only once they arrive; without this
        // wait a test would count an empty list.
        StandIn.idleUntil(() -> lv.getAdapter() != null);
        return detay;
    }

    @Test
    public void tabsAreTheHeaderLinesAndDescription() throws Exception {
        // setup() on the built activities runs create, start and resume, so every screen below
        // starts from a fully shown state.
        yeniFis(R.id.lnlyFatura);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        TabHost tabs = host.getTabHost();
        assertEquals(Act_Yeni_Fis_Baslik.class.getName(), StandIn.sekme(tabs, "baslik").getComponent().getClassName());
        assertEquals(Act_Yeni_Fis_Detay.class.getName(), StandIn.sekme(tabs, "detay").getComponent().getClassName());
        assertEquals(Act_Yeni_Fis_Aciklama.class.getName(), StandIn.sekme(tabs, "aciklama").getComponent().getClassName());
        // Index 1 is the lines tab, so a new document opens on its lines rather than on the
        // header.
        assertEquals(1, tabs.getCurrentTab());
        // The title is the header string followed by the document reference in parentheses, "( ref
        // )".
        assertEquals(host.getString(R.string.act_yeni_fis_baslik) + "( " + GlobalClass.fisReferans + " )",
                ((TextView) host.findViewById(R.id.satis_fisi_baslik)).getText().toString());
    }

    @Test
    public void headerFieldsAndDescriptionAreKeptWhenTheDocumentIsFinished() throws Exception {
        // The setting is set to 0 before the document is made, so the payment plan is not filled
        // in from the customer and the pick at the payment button below is the one that gets
        // stored.
        StandIn.ayar(server, "OdemePlaniniCaridenAl", "0");
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        // the line entry has stored the header with its first line
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        SatisBelgeleri.satir(server, kayitli, 1001, "ADET", 10, 12.5, 10);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();

        // The header tab is built on its own, not inside the host, yet its edits still reach fis
        // because both work on GlobalClass.temp_aktif_MD_FatBaslik.
        Act_Yeni_Fis_Baslik baslik = Robolectric.buildActivity(Act_Yeni_Fis_Baslik.class).setup().get();
        // A new invoice is given its document number as soon as the header tab opens.
        assertEquals("EF00000001", ((EditText) baslik.findViewById(R.id.edtYeniFisBaslikBelgeNo)).getText().toString());

        // This button fills the delivery date field, shown day/month/year; the stored TARIH
        // checked later reads back as 6 May 2030.
        StandIn.tarihSec(baslik, R.id.btnYeniFisBaslikTarih, 2030, 5, 6);
        assertEquals("6/5/2030", ((EditText) baslik.findViewById(R.id.edtYeniFisBaslikTeslimTarih)).getText().toString());

        ((Spinner) baslik.findViewById(R.id.spnYeniFisBaslikIslemDoviz)).setSelection(1);
        StandIn.idle();
        assertEquals("USD", fis.getISLEMDOVIZKODU());
        // Choosing USD in the spinner copies both its code and its rate of 35.25 onto the header
        // at once, without waiting for the finish.
        assertEquals(35.25, fis.getISLEMDOVIZKURU(), 0.0001);

        // listedenSec returns the pick dialog; assertFalse on isShowing proves that choosing a row
        // also closed the list.
        assertFalse(StandIn.listedenSec(baslik, R.id.btnYeniFisBaslikSevkAdresleri, 1).isShowing());
        assertEquals("Şube", ((TextView) baslik.findViewById(R.id.tvYeniFisBaslikSevkAdresleri)).getText().toString());
        assertFalse(StandIn.listedenSec(baslik, R.id.btnYeniFisBaslikOzelKodu, 1).isShowing());
        assertEquals("Fatura B", ((TextView) baslik.findViewById(R.id.tvYeniFisBaslikOzelKodu)).getText().toString());
        assertFalse(StandIn.listedenSec(baslik, R.id.btnYeniFisBaslikProjeKodu, 0).isShowing());
        assertFalse(StandIn.listedenSec(baslik, R.id.btnYeniFisBaslikOdeme, 0).isShowing());
        assertFalse(StandIn.listedenSec(baslik, R.id.btnYeniFisBaslikTicIsGrup, 1).isShowing());
        ((EditText) baslik.findViewById(R.id.edtFisOzelIndirim)).setText("150");
        // 150 is above 100, so the special discount is refused: FisOzelIndirim keeps its 0 and a
        // toast gives the limit.
        assertEquals(0, GlobalClass.FisOzelIndirim, 0);
        assertEquals("En Fazla % 100 iskonto verebilirsiniz.", ShadowToast.getTextOfLatestToast());

        Act_Yeni_Fis_Aciklama aciklama = Robolectric.buildActivity(Act_Yeni_Fis_Aciklama.class).setup().get();
        EditText metin = aciklama.findViewById(R.id.edtYeniFisAciklamaAciklama);
        // The field is focused before typing, the way a user edits it, before the text is checked
        // on the header.
        metin.requestFocus();
        metin.setText("Kapıda teslim");
        assertEquals("Kapıda teslim", fis.getACIKLAMA());

        // The stored row still has an empty description at this point: the tabs change only the
        // header in memory until the document is finished.
        assertEquals("", Store.str(kayitli, "ACIKLAMA"));
        detayAc(host);
        host.findViewById(R.id.btnYeniFisFisTamam).performClick();
        // Finishing runs in the background, so the test waits until the completion screen has been
        // started before checking it.
        StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);

        assertEquals(Act_Tab_Fis_Tamam.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        // The progress dialog stays up while saving; the store is read only after it is gone, so
        // the row holds the final values.
        StandIn.idleUntil(() -> !host.barProgressDialog.isShowing());
        JsonObject b = server.store().first("MD_FatBaslik", "REFERANS", fis.getREFERANS());
        Calendar gun = Calendar.getInstance();
        gun.setTime(Store.date(Store.str(b, "TARIH")));
        assertEquals(2030, gun.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so May is 4.
        assertEquals(4, gun.get(Calendar.MONTH));
        assertEquals(6, gun.get(Calendar.DAY_OF_MONTH));
        assertEquals("USD", Store.str(b, "ISLEMDOVIZKODU"));
        assertEquals(202, Store.lng(b, "SEVKADRESREF"));
        assertEquals("SUBE1", Store.str(b, "SEVKADRESKODU"));
        assertEquals("FAT-B", Store.str(b, "OZELKODU"));
        assertEquals("PRJ01", Store.str(b, "PROJEKODU"));
        assertEquals("PESIN", Store.str(b, "ODEMEKODU"));
        assertEquals("PERAKENDE", Store.str(b, "TICISLGRBKODU"));
        assertEquals("Kapıda teslim", Store.str(b, "ACIKLAMA"));
        // 125 less the customer's 2 % discount, VAT 10 % added; in dollars at 35.25
        assertEquals(134.75, Store.num(b, "NET"), 0.0001);
        assertEquals(134.75 / 35.25, Store.num(b, "ISLEMDOVIZNET"), 0.0001);
    }

    @Test
    public void descriptionTakesDictationOnlyInTheEditionsAllowed() throws Exception {
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        // With existing text, a dictated word is added after a space, not put in place of the
        // text.
        fis.setACIKLAMA("teslimat");
        Act_Yeni_Fis_Aciklama aciklama = Robolectric.buildActivity(Act_Yeni_Fis_Aciklama.class).setup().get();
        aciklama.findViewById(R.id.imvSesTanimaAciklama).performClick();
        // The mic click starts the speech recognizer; receiveResult sends its answer back as if
        // "Kapıda" had been spoken.
        Intent istek = shadowOf(aciklama).getNextStartedActivity();
        shadowOf(aciklama).receiveResult(istek, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Kapıda"))));
        EditText metin = aciklama.findViewById(R.id.edtYeniFisAciklamaAciklama);
        // The recognized word arrives lower-cased and added to the old text, and it reaches the
        // header's ACIKLAMA too.
        assertEquals("teslimat kapıda", metin.getText().toString());
        assertEquals("teslimat kapıda", fis.getACIKLAMA());

        // With LisansTipi set to 2 the same click starts no recognizer and only shows a toast
        // ending with the license message.
        GlobalClass.LisansTipi = 2;
        aciklama.findViewById(R.id.imvSesTanimaAciklama).performClick();
        assertNull(shadowOf(aciklama).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(aciklama.getString(R.string.lisans_mesaj)));
    }

    @Test
    public void anOpenedDocumentsHeaderIsReadAgainAndAGoneOneCloses() throws Exception {
        // A stored invoice with reference 5001 for customer 101; the list below shows it in its
        // first row.
        JsonObject kayitli = SatisBelgeleri.baslik(server, 5001, 225, "EF00000004", 101);
        kayitli.addProperty("OZELKODU", "FAT-A");
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyFatura);
        ((ListView) liste.findViewById(R.id.lstfisListesiFisList)).performItemClick(null, 0, 0);
        liste.findViewById(R.id.btnFislistesiAc).performClick();
        shadowOf(liste).getNextStartedActivity();
        // The special code is blanked in memory so that the header tab can be seen reading it
        // again from the stored row.
        GlobalClass.temp_aktif_MD_FatBaslik.setOZELKODU("");

        Act_Yeni_Fis_Baslik baslik = Robolectric.buildActivity(Act_Yeni_Fis_Baslik.class).setup().get();
        // Opening the header tab of a document brought from the list reloads it from the store, so
        // FAT-A comes back and its name "Fatura A" is shown.
        assertEquals("FAT-A", GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU());
        assertEquals("Fatura A", ((TextView) baslik.findViewById(R.id.tvYeniFisBaslikOzelKodu)).getText().toString());
        assertEquals("EF00000004", ((EditText) baslik.findViewById(R.id.edtYeniFisBaslikBelgeNo)).getText().toString());

        // With the header row gone from the store the document can no longer be read, so the
        // header tab closes itself and shows a toast.
        server.store().table("MD_FatBaslik").clear();
        Act_Yeni_Fis_Baslik yok = Robolectric.buildActivity(Act_Yeni_Fis_Baslik.class).setup().get();
        assertTrue(yok.isFinishing());
        assertEquals(yok.getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderWarehouseAndApprovalArePickedAndTheWarehouseIsRemembered() throws Exception {
        MD_FatBaslik fis = yeniFis(R.id.lnlySiparisGirisi);
        // A new order starts with DAGITIMARACI 4, before any approval type is picked.
        assertEquals(4, fis.getDAGITIMARACI());
        Act_Yeni_Fis_Baslik baslik = Robolectric.buildActivity(Act_Yeni_Fis_Baslik.class).setup().get();
        // The warehouse row is shown for order entry, and AMBARNO stays -2 until a warehouse is
        // picked.
        assertEquals(android.view.View.VISIBLE, baslik.findViewById(R.id.lny_ambar).getVisibility());
        assertEquals(-2, fis.getAMBARNO());

        // Picking the list's fourth row, index 3, sets warehouse 4, shown as the warehouse name
        // and number joined by " | ".
        assertFalse(StandIn.listedenSec(baslik, R.id.btn_ambar, 3).isShowing());
        assertEquals(4, fis.getAMBARNO());
        assertEquals("SIPARIS | 4", ((TextView) baslik.findViewById(R.id.tv_ambar)).getText().toString());
        ((Spinner) baslik.findViewById(R.id.spnOnayBilgisiTipi)).setSelection(0);
        StandIn.idle();
        assertEquals(1, fis.getDAGITIMARACI());

        // A second new order gets warehouse 4 without a pick, since the last choice was
        // remembered.
        MD_FatBaslik ikinci = yeniFis(R.id.lnlySiparisGirisi);
        Robolectric.buildActivity(Act_Yeni_Fis_Baslik.class).setup();
        assertEquals(4, ikinci.getAMBARNO());
    }

    @Test
    public void aDefaultCurrencyTheSpinnerDoesNotListIsLeftOut() throws Exception {
        // GBP is made the default working currency although the spinner does not list it;
        // DovizBilgileriniGetir reloads the currency data so the new setting is used.
        StandIn.ayar(server, "DefaultCalismaDovizi", "GBP");
        com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar.DovizBilgileriniGetir();
        yeniFis(R.id.lnlySiparisGirisi);
        Act_Yeni_Fis_Baslik baslik = Robolectric.buildActivity(Act_Yeni_Fis_Baslik.class).setup().get();
        // The header tab must still open and not finish when the default currency cannot be
        // selected.
        assertFalse(baslik.isFinishing());
    }

    @Test
    public void linesAreListedWithTotalsAndALineIsDeleted() throws Exception {
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        // Two lines: 10 × 12.50 = 125 and 5 × 8 = 40, both with 10 % VAT.
        SatisBelgeleri.satir(server, kayitli, 1001, "ADET", 10, 12.5, 10);
        SatisBelgeleri.satir(server, kayitli, 1003, "ADET", 5, 8, 10);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        Act_Yeni_Fis_Detay detay = detayAc(host);

        ListView lv = detay.findViewById(R.id.lstYeniFisDetayFisList);
        assertEquals(2, lv.getAdapter().getCount());
        TextView ad = lv.getAdapter().getView(1, null, lv).findViewById(R.id.tvYeniFisTabDetayListRowMalzemeAdi);
        assertEquals("Bisküvi 100 g", ad.getText().toString());
        // The sum shown is (125 + 40) × 1.10 = 181.50, gross plus VAT; the customer's 2 % discount
        // is not in this figure.
        assertEquals("Σ:181.50 TL", ((TextView) detay.findViewById(R.id.tvYeniFisDetayTutarTop)).getText().toString());
        // The search panel is hidden at first and the host's search button shows it on the lines
        // tab.
        assertEquals(android.view.View.GONE, detay.findViewById(R.id.lnlyActYeniFisDetayArama).getVisibility());
        host.findViewById(R.id.btnYeniFisArama).performClick();
        assertEquals(android.view.View.VISIBLE, detay.findViewById(R.id.lnlyActYeniFisDetayArama).getVisibility());

        // Row 0 is material 1001; its delete icon asks first, and only the positive button removes
        // the line.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.imgYeniFisTabDetayListRowUrunSil).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        soru.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion runs in the background; waiting for one line left makes sure both the list
        // and the store are updated.
        StandIn.idleUntil(() -> GlobalClass.fisDetayList.size() == 1);

        assertEquals(1, GlobalClass.fisDetayList.size());
        assertEquals(1003, GlobalClass.fisDetayList.get(0).getMALZREF());
        assertEquals(1, server.store().where("MD_FatDetay", "BASLIKREF", fis.getREFERANS()).size());
        // With only the 40 line left the sum shown is 40 × 1.10 = 44.00.
        assertEquals("Σ:44.00 TL", ((TextView) detay.findViewById(R.id.tvYeniFisDetayTutarTop)).getText().toString());
        // 40 less the customer's 2 %, VAT 10 % added
        assertEquals(43.12, Store.num(server.store().first("MD_FatBaslik", "REFERANS", fis.getREFERANS()), "NET"), 0.0001);
    }

    @Test
    public void addingMaterialChecksTheHeaderThenOpensTheListsAndTheLinesComeBack() throws Exception {
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        Act_Yeni_Fis_Detay detay = detayAc(host);

        // A document number of only a space is treated as missing: adding material is refused with
        // a toast, the header tab (index 0) is brought up and no screen opens.
        fis.setBELGENO(" ");
        detay.findViewById(R.id.btnMalzemeEkle).performClick();
        assertEquals(detay.getString(R.string.efatura_belgeno_giriniz), ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.getTabHost().getCurrentTab());
        assertNull(shadowOf(detay).getNextStartedActivity());

        fis.setBELGENO("EF00000001");
        detay.findViewById(R.id.btnMalzemeEkle).performClick();
        // The material list is opened for a result with rid_YeniFis_Detaylar, so its return can be
        // told apart from the serial entry's rid_YeniFis_Detaylar_Seri below.
        ShadowActivity.IntentForResult liste = shadowOf(detay).getNextStartedActivityForResult();
        assertEquals(Act_Malzeme_Listesi.class.getName(), liste.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_YeniFis_Detaylar, liste.requestCode);
        // Before opening the list, the tab records in GlobalClass where the list came from and
        // whether it shows pictures.
        assertEquals(ListeNeredenAcildi.MALZEME_EKLE, GlobalClass.listeNeredenAcildi);
        assertEquals(MalzemeListesiAcilisTipi.RESIMSIZ, GlobalClass.malzemelistesi_resimli_resimsiz_secimi);
        detay.findViewById(R.id.btnMalzemeEkleResimli).performClick();
        assertEquals(MalzemeListesiAcilisTipi.RESIMLI, GlobalClass.malzemelistesi_resimli_resimsiz_secimi);
        assertEquals(Act_Malzeme_Listesi.class.getName(), shadowOf(detay).getNextStartedActivity().getComponent().getClassName());
        detay.findViewById(R.id.btnMalzemeEkleSeri).performClick();
        assertEquals(GlobalClass.rid_YeniFis_Detaylar_Seri, shadowOf(detay).getNextStartedActivityForResult().requestCode);
        // With the detailed filter flag set, the same button opens the filter screen instead of
        // the list; the flag is set back to false right after the click so later code does not see
        // it.
        GlobalClass.cbDetayliFiltreAcilsinMi = true;
        detay.findViewById(R.id.btnMalzemeEkle).performClick();
        GlobalClass.cbDetayliFiltreAcilsinMi = false;
        assertEquals(Act_MalzemeFiltre.class.getName(), shadowOf(detay).getNextStartedActivity().getComponent().getClassName());

        // the list screen stored a line: back on the lines tab it is listed
        SatisBelgeleri.satir(server, kayitli, 1002, "ADET", 4, 25, 20);
        // Returning RESULT_OK for the list's request makes the tab load its lines again from the
        // store, where the line just seeded is found.
        shadowOf(detay).receiveResult(liste.intent, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> GlobalClass.fisDetayList.size() == 1);
        assertEquals("Kola 1 L", GlobalClass.fisDetayList.get(0).getMALZADI());
    }

    @Test
    public void aLineTappedOpensTheLineEntry() throws Exception {
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        // The stored line is kept so that its ISARET can be compared with the one the tap copies
        // into GlobalClass.
        JsonObject satir = SatisBelgeleri.satir(server, kayitli, 1001, "ADET", 10, 12.5, 10);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        Act_Yeni_Fis_Detay detay = detayAc(host);

        ListView lv = detay.findViewById(R.id.lstYeniFisDetayFisList);
        // Tapping a row loads that line's material and opens the line entry, which edits it in
        // place of the old line.
        lv.performItemClick(null, 0, 0);
        StandIn.idleUntil(() -> shadowOf(detay).peekNextStartedActivity() != null);
        assertEquals(Act_tab_Malzeme_Ekle.class.getName(), shadowOf(detay).getNextStartedActivity().getComponent().getClassName());
        // The material header of the tapped line is put in GlobalClass for the line entry screen
        // to use.
        assertEquals("SU-05", GlobalClass.mg_malzemeBaslik.getKODU());
        assertEquals(Store.num(satir, "ISARET"), GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret, 0);
    }

    @Test
    public void campaignsAreFoundAskedAndApplied() throws Exception {
        // The campaign confirmation setting is set to 0 before the document is made; with the
        // lines below the discount campaign asks first and the free-goods campaign does not.
        StandIn.ayar(server, "cmbKampanyaPrmsOnayAl", "0");
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        // 2 boxes at 150 = 300 and 20 pieces at 8 = 160; these quantities are what set off the two
        // campaigns.
        SatisBelgeleri.satir(server, kayitli, 1001, "KOLI", 2, 150, 10);
        SatisBelgeleri.satir(server, kayitli, 1003, "ADET", 20, 8, 10);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        Act_Yeni_Fis_Detay detay = detayAc(host);

        // the discount is asked (the free biscuits are not) and refused: only the promotion goes on
        detay.findViewById(R.id.btnKampanyaUygula).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        // The question names the discount campaign with its rate and description before any amount
        // is changed.
        assertTrue(shadowOf(soru).getMessage().toString().startsWith("İskonto : %5 (Su alana %5 indirim)"));
        // Refusing still goes on with the rest: the promotion line is added as a third line, so
        // the list grows from 2 to 3.
        soru.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idleUntil(() -> GlobalClass.fisDetayList.size() == 3);
        MD_FatDetay promosyon = GlobalClass.fisDetayList.get(2);
        assertEquals("PRM", promosyon.getSATIRTIPI());
        assertEquals(1003, promosyon.getMALZREF());
        // The promotion gives 2 free pieces of material 1003 and carries the campaign reference 2.
        assertEquals(2, promosyon.getMIKTAR(), 0);
        assertEquals(2, promosyon.getKAMPANYAREF1());

        // asked again from the document's campaign button and accepted: the line gets 5 %
        host.findViewById(R.id.btnKampanyaUygula).performClick();
        // The newer question has to be a different dialog from the refused one; a ProgressDialog
        // is also an AlertDialog, so it is skipped while the work is still running.
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != soru
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> GlobalClass.fisDetayList.size() == 4);
        MD_FatDetay su = GlobalClass.fisDetayList.get(0);
        // 5 % of the 300 line is 15; the line total is (300 − 15) × 1.10 = 313.50 with its 10 %
        // VAT.
        assertEquals(15, su.getINDTUTAR(), 0.0001);
        assertEquals(313.5, su.getSATIRTUTARI(), 0.0001);
        // Accepting also adds a fourth line of type IND for the discount.
        assertEquals("IND", GlobalClass.fisDetayList.get(3).getSATIRTIPI());

        // nothing left to apply
        detay.findViewById(R.id.btnKampanyaUygula).performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detay.getString(R.string.uygulanacak_kampanya_bulunamadi), ShadowToast.getTextOfLatestToast());
        StandIn.idleUntil(() -> !host.barProgressDialog.isShowing());
    }

    @Test
    public void finishingRefusesAnEmptyDocumentAndAPriceUnderTheMinimum() throws Exception {
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        detayAc(host);
        // With no lines, finishing is refused with a toast and no save takes place.
        host.findViewById(R.id.btnYeniFisFisTamam).performClick();
        StandIn.idleUntil(() -> host.getString(R.string.act_tab_yeni_fis_fistamam_mesaj).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(host.getString(R.string.act_tab_yeni_fis_fistamam_mesaj), ShadowToast.getTextOfLatestToast());

        // The minimum price is put on the stored row, and detayAc is called again below so that
        // the reloaded line carries it.
        SatisBelgeleri.satir(server, kayitli, 1001, "ADET", 10, 12.5, 10).addProperty("MINFIYAT", 12.4);
        Act_Yeni_Fis_Detay detay = detayAc(host);
        // the customer's 2 % document discount takes 12.50 to 12.25, under the minimum 12.40
        host.findViewById(R.id.btnYeniFisFisTamam).performClick();
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(detay.getString(R.string.min_fiyat_altinda)));
        // The toast starts with the name of the material under its minimum, then the message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Su 0.5 L " + detay.getString(R.string.min_fiyat_altinda)));
        assertNull(shadowOf(host).getNextStartedActivity());
        StandIn.idleUntil(() -> !host.barProgressDialog.isShowing());
    }

    @Test
    public void finishingOpensTheCompletionWithTheTotalsAndTheBalance() throws Exception {
        // An older invoice for the same customer, already sent on (LOGOAKTARIM 10), so that it
        // counts in the balance.
        JsonObject eski = SatisBelgeleri.baslik(server, 5001, 225, "EF00000001", 101);
        SatisBelgeleri.satir(server, eski, 1003, "ADET", 10, 10, 10);
        eski.addProperty("LOGOAKTARIM", 10);
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        JsonObject kayitli = SatisBelgeleri.kaydet(server, fis);
        SatisBelgeleri.satir(server, kayitli, 1001, "ADET", 10, 12.5, 10);
        SatisBelgeleri.satir(server, kayitli, 1002, "ADET", 4, 25, 20);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        detayAc(host);
        host.findViewById(R.id.btnYeniFisFisTamam).performClick();
        StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        // the seeded history (1720) and the saved invoice
        assertEquals(1830, GlobalClass.St_SecilenMusteri.BAKIYE, 0.0001);
        StandIn.idleUntil(() -> !host.barProgressDialog.isShowing());

        Intent tamam = shadowOf(host).getNextStartedActivity();
        Activity tamamHost = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class, tamam).setup().get();
        // The discounts tab of the completion screen works out the totals into
        // GlobalClass.fisToplam, which is null until then.
        StandIn.sekme(Act_Tab_Fis_Tamam_Indirimler.class, tamamHost);
        StandIn.idleUntil(() -> GlobalClass.fisToplam != null);

        // 125 + 100 gross, the customer's 2 % off 225, VAT 10 % and 20 % on the discounted lines
        assertEquals(225, GlobalClass.fisToplam.getBRUTTOPLAM(), 0.0001);
        assertEquals(4.5, GlobalClass.fisToplam.getMUSTERIISKTUTAR(), 0.0001);
        assertEquals(220.5, GlobalClass.fisToplam.getARATOPLAM(), 0.0001);
        assertEquals(12.25 + 19.6, GlobalClass.fisToplam.getKDVTOPLAMI(), 0.0001);
        assertEquals(252.35, GlobalClass.fisToplam.getFISNETTUTARI(), 0.0001);
        assertEquals(1830, GlobalClass.fisToplam.getBAKIYE(), 0.0001);
        assertEquals(2082.35, GlobalClass.fisToplam.getBAKIYENETTUTAR(), 0.0001);
    }

    @Test
    public void leavingDropsTheUnsavedLinesAndGivesTheDocumentBack() throws Exception {
        JsonObject kayitli = SatisBelgeleri.baslik(server, 5001, 225, "EF00000007", 101);
        kayitli.addProperty("LOGOAKTARIM", 10);
        // The line with an AKTARID is one saved before; the line without one was added since, and
        // leaving without finishing should drop it.
        SatisBelgeleri.satir(server, kayitli, 1001, "ADET", 10, 12.5, 10).addProperty("AKTARID", 77);
        SatisBelgeleri.satir(server, kayitli, 1003, "ADET", 5, 8, 10);
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyFatura);
        ((ListView) liste.findViewById(R.id.lstfisListesiFisList)).performItemClick(null, 0, 0);
        liste.findViewById(R.id.btnFislistesiAc).performClick();
        // While the document is open its LOGOAKTARIM is 9 in place of 10, and leaving sets it
        // back.
        assertEquals(9, Store.lng(kayitli, "LOGOAKTARIM"));

        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class, shadowOf(liste).getNextStartedActivity()).setup().get();
        // the back key on a tab goes to the document screen, which asks before leaving
        StandIn.sekme(Act_Yeni_Fis_Baslik.class, host).onBackPressed();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.act_tab_fis_fisten_cikis), shadowOf(soru).getMessage().toString());
        StandIn.tikla(soru, DialogInterface.BUTTON_POSITIVE);

        assertTrue(host.isFinishing());
        List<JsonObject> satirlar = server.store().where("MD_FatDetay", "BASLIKREF", 5001);
        assertEquals(1, satirlar.size());
        assertEquals(1001, Store.lng(satirlar.get(0), "MALZREF"));
        assertEquals(10, Store.lng(kayitli, "LOGOAKTARIM"));
        // The stored NET is worked out again from that one line alone: 125 less 2 % plus 10 % VAT
        // = 134.75.
        assertEquals(134.75, Store.num(kayitli, "NET"), 0.0001);
    }

    @Test
    public void eArchiveDetailsAreCheckedSavedAndTheDocumentGoesOn() throws Exception {
        // Customer 102 is chosen and the e-archive flag set before the document is made, so the
        // e-archive details are asked for.
        StandIn.musteriSecildi(server, 102);
        GlobalClass.eArsivFatura = true;
        MD_FatBaslik fis = yeniFis(R.id.lnlyFatura);
        Act_Tab_Yeni_Fis host = Robolectric.buildActivity(Act_Tab_Yeni_Fis.class).setup().get();
        host.EArsivDetDialogunuAc();
        Intent istek = shadowOf(host).getNextStartedActivity();
        assertEquals(Act_Yeni_Fis_EarsivDet.class.getName(), istek.getComponent().getClassName());

        Act_Yeni_Fis_EarsivDet det = Robolectric.buildActivity(Act_Yeni_Fis_EarsivDet.class, istek).setup().get();
        ((EditText) det.findViewById(R.id.edt_earsiv_det_TCKNO)).setText("123");
        det.findViewById(R.id.btn_earsiv_det_tamam).performClick();
        assertEquals(det.getString(R.string.tckn_error), ShadowToast.getTextOfLatestToast());

        ((EditText) det.findViewById(R.id.edt_earsiv_det_TCKNO)).setText("11111111110");
        ((EditText) det.findViewById(R.id.edt_earsiv_det_NAME)).setText("Deniz");
        ((EditText) det.findViewById(R.id.edt_earsiv_det_SURNAME)).setText("Kaya");
        det.findViewById(R.id.btn_earsiv_det_tamam).performClick();
        // With a valid ID and names but no city, the city toast is shown and isTab1 becomes false.
        assertEquals(det.getString(R.string.sehir_error), ShadowToast.getTextOfLatestToast());
        assertFalse(det.isTab1);

        ((EditText) det.findViewById(R.id.edt_earsiv_det_CITY)).setText("İstanbul");
        ((EditText) det.findViewById(R.id.edt_earsiv_det_TOWN)).setText("Maltepe");
        ((EditText) det.findViewById(R.id.edt_earsiv_det_EMAILADDR)).setText("deniz@example.com");
        det.findViewById(R.id.btn_earsiv_det_tamam).performClick();
        // With city, town and e-mail given the screen saves the details and finishes.
        assertTrue(det.isFinishing());

        JsonObject kayit = server.store().first("MD_EarchiveDet", "INVOICEREF", fis.getREFERANS());
        assertEquals("Kaya", Store.str(kayit, "SURNAME"));
        // The country is stored as Türkiye although it was not typed, and ISPERCURR is stored as
        // 1.
        assertEquals("Türkiye", Store.str(kayit, "COUNTRY"));
        assertEquals(1, Store.lng(kayit, "ISPERCURR"));

        // the documents screen opens once the details were confirmed
        shadowOf(host).receiveResult(istek, Activity.RESULT_CANCELED, null);
        assertEquals(Act_Tab_Fis_Tamam.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalClass.earsivdettamamtiklandi);
    }

    /** The price dialog of a line entry of an invoice, and the currency dialog its currency button opens. */
    private Act_Dialog_Doviz_Degistir dovizDialogu() {
        // The globals are set up as the line entry of an invoice would leave them: fis type 225,
        // the period currency, material 1001 and a price of 184 at rate 1.
        GlobalClass.secilenFisTipi = 225;
        GlobalClass.secilenFisGurubu = com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar.FisGrubuGetir(225);
        GlobalClass.donemparabirimiTipi = 160;
        GlobalClass.donemparabirimiKodu = "TL";
        GlobalClass.temp_aktif_MD_FatBaslik = new MD_FatBaslik();
        GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZTIPI(160);
        GlobalClass.mg_malzemeBaslik = new com.google.gson.Gson().fromJson(server.store().first("MG_MalzemeBaslik", "REFERANS", 1001),
                com.torbedex.OtoRoutemss.models.MG_MalzemeBaslik.class);
        GlobalClass.MalzemeninFiyatininKuru = 1;
        GlobalClass.secilenDoviz = new com.torbedex.OtoRoutemss.models.typeDoviz();
        GlobalClass.secilenDoviz.DovizliFiyat = 184;
        // The price dialog needs an Activity to be built on; a plain one is enough, since only its
        // views are read.
        Activity ekle = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog fiyat = new Dialog(ekle);
        fiyat.setContentView(R.layout.dialog_malzeme_fiyat_degistir);
        // The currency dialog writes the converted price into this dialog through GlobalClass, so
        // it must be stored there before the currency screen is built.
        GlobalClass.DialogMalzemeEkleFiyatDegistir = fiyat;
        return Robolectric.buildActivity(Act_Dialog_Doviz_Degistir.class).setup().get();
    }

    @Test
    public void currencyDialogPicksARateAndConvertsThePrice() {
        Act_Dialog_Doviz_Degistir act = dovizDialogu();
        Dialog fiyat = GlobalClass.DialogMalzemeEkleFiyatDegistir;
        EditText kur = act.findViewById(R.id.edt_dialog_doviz_degistir_kur);
        // The rate field starts at the price's own rate, 1.
        assertEquals(1, Double.parseDouble(kur.getText().toString()), 0);
        ((Spinner) act.findViewById(R.id.spn_dialog_doviz_degistir_dovizkodu)).setSelection(2);
        StandIn.idle();
        // Choosing EUR, index 2, fills in its rate 36.8; the amount in the currency is 184 / 36.8
        // = 5.
        assertEquals("36.8", kur.getText().toString());
        assertEquals(5, Double.parseDouble(((EditText) act.findViewById(R.id.edt_dialog_doviz_degistir_doviztutar)).getText().toString()), 0);

        // A rate of 0 is refused and the screen stays open; with 36.8 it confirms and finishes.
        kur.setText("0");
        act.findViewById(R.id.btn_dialog_malzeme_ekle_doviz_deg_Onayla).performClick();
        assertFalse(act.isFinishing());
        kur.setText("36.8");
        act.findViewById(R.id.btn_dialog_malzeme_ekle_doviz_deg_Onayla).performClick();
        assertTrue(act.isFinishing());
        // On confirming, the chosen code, type and rate are copied into GlobalClass.secilenDoviz.
        assertEquals("EUR", GlobalClass.secilenDoviz.DovizKodu);
        assertEquals(20, GlobalClass.secilenDoviz.DovizTipi);
        assertEquals(36.8, GlobalClass.secilenDoviz.DovizKur, 0.0001);
        // The price without VAT goes back as 184 and with VAT as 184 × 1.10 = 202.40.
        assertEquals(184, Double.parseDouble(((EditText) fiyat.findViewById(R.id.edtMalzemeTabFiyat_KDVsiz)).getText().toString()), 0);
        assertEquals(202.4, Double.parseDouble(((EditText) fiyat.findViewById(R.id.edtMalzemeTabFiyat_KDVli)).getText().toString()), 0.5);
    }

    @Test
    public void aRateTypedAfterTheCurrencyAmountWasClearedLeavesTheAmounts() {
        // the rate can be typed when it is not the daily rate
        StandIn.ayar(server, "cmbKurGunlukMu", "0");
        Act_Dialog_Doviz_Degistir act = dovizDialogu();
        EditText dovizTutar = act.findViewById(R.id.edt_dialog_doviz_degistir_doviztutar);
        dovizTutar.requestFocus();
        // The currency amount is cleared first; a rate typed after that must leave the empty
        // amount as it is and must not close the screen.
        dovizTutar.setText("");
        EditText kur = act.findViewById(R.id.edt_dialog_doviz_degistir_kur);
        kur.requestFocus();
        kur.setText("30");
        assertEquals("", dovizTutar.getText().toString());
        assertFalse(act.isFinishing());
    }

    @Test
    public void aCurrencyWithoutARateDoesNotTakeTheRateOfTheOnePickedBefore() {
        // GBP is added to the listed currencies as the fourth entry, index 3, after EUR at index
        // 2.
        StandIn.ayar(server, "txtDovizKodlari", "TL,USD,EUR,GBP");
        Act_Dialog_Doviz_Degistir act = dovizDialogu();
        Spinner doviz = act.findViewById(R.id.spn_dialog_doviz_degistir_dovizkodu);
        doviz.setSelection(2);
        StandIn.idle();
        // Switching from EUR to GBP must not keep EUR's 36.8 in the rate field.
        doviz.setSelection(3);
        StandIn.idle();
        // the daily rate of GBP is asked for, and the head office has none
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0.0", StandIn.metin(act, R.id.edt_dialog_doviz_degistir_kur));
    }

    @Test
    public void aRateAskedOfTheHeadOfficeReachesTheField() {
        StandIn.ayar(server, "txtDovizKodlari", "TL,USD,EUR,GBP");
        // A GBP currency row is added to the store with KUR 0, and DovizBilgileriniGetir reloads
        // it so the spinner has it.
        JsonObject gbp = Store.obj("MYID", 4, "DOVIZTIPI", 17, "DOVIZKODU", "GBP", "KUR", 0.0, "PLSREF", 0);
        server.store().table("MG_Doviz").add(gbp);
        com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar.DovizBilgileriniGetir();
        Act_Dialog_Doviz_Degistir act = dovizDialogu();
        ((Spinner) act.findViewById(R.id.spn_dialog_doviz_degistir_dovizkodu)).setSelection(3);
        StandIn.idle();
        // The rate is set on the stored row after GBP was chosen but before the question is
        // answered, so the value the field shows must come from the head office request.
        gbp.addProperty("KUR", 44.10);
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // 44.10 is shown as "44.1", the way a double is turned into a string.
        assertEquals("44.1", StandIn.metin(act, R.id.edt_dialog_doviz_degistir_kur));
    }
}
