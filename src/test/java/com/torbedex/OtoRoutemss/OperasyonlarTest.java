/*
 * Robolectric tests of the customer-operation screens. Each test runs with a logged-in user,
 * customer 101 selected on the BackendServer from StandIn, a connected state and an empty visit.
 * One test checks the document types Act_Operasyonlar puts into GlobalClass.aktifFisler and the
 * screen each tile starts. Another checks how settings written with StandIn.ayar, and a lost
 * connection, block tiles. The rest check that Act_Satis_Yok keeps a no-sale reason on
 * GlobalClass.aktifCariZiyaret only on save, and that Act_Anket_Not writes the customer note and
 * survey answers to the server store and loads them back. The soruyuAc helper opens a question's
 * dialog by clicking a row built by the survey list's adapter.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;
import com.torbedex.OtoRoutemss.models.typeZiyaret;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/** Act_Operasyonlar, Act_Satis_Yok, Act_Anket_Not and the survey adapters, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OperasyonlarTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        // Every screen here reads its customer from this selection; the tests expect its name to
        // be "Yıldız Market".
        StandIn.musteriSecildi(server, 101);
        GlobalClass.internetStatus = 0;
        // A fresh visit per test, so a reason saved in one test cannot satisfy another's assertion
        // on Neden.
        GlobalClass.aktifCariZiyaret = new typeZiyaret();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the value of each entry in GlobalClass.aktifFisler, in list order, so a tile's whole
     * type list can be compared at once.
     */
    private static List<Integer> tipler() {
        List<Integer> out = new ArrayList<>();
        for (typeFisTipleri t : GlobalClass.aktifFisler) {
            out.add(t.getDegeri());
        }
        return out;
    }

    @Test
    public void documentTilesFillTheEnabledTypesAndOpenTheList() {
        Activity act = Robolectric.buildActivity(Act_Operasyonlar.class).setup().get();
        // setup() runs the full lifecycle, which is when the period currency code is loaded.
        assertEquals("TL", GlobalClass.donemparabirimiKodu);

        act.findViewById(R.id.lnlyIsaliye).performClick();
        // The order matters: the first type of the list becomes the selected type, 125 here.
        assertEquals(List.of(125, 127, 126, 128), tipler());
        assertEquals(125, GlobalClass.secilenFisTipi);
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // launch from the click just before it.
        assertEquals(Act_FisListesi.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        act.findViewById(R.id.lnlyFatura).performClick();
        assertEquals(List.of(225, 227, 226, 228, 229), tipler());
        assertEquals(Act_FisListesi.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        act.findViewById(R.id.lnlySiparisGirisi).performClick();
        // Order entry enables one type only, and it becomes the selected type.
        assertEquals(List.of(175), tipler());
        assertEquals(175, GlobalClass.secilenFisTipi);

        act.findViewById(R.id.lnlySatisYok).performClick();
        assertEquals(Act_Satis_Yok.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.lnlyAnketNot).performClick();
        assertEquals(Act_Anket_Not.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.lnlyTahsilat).performClick();
        assertEquals(Act_TahsilatListesi.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        act.findViewById(R.id.btnOperasyonlarGeri).performClick();
        // The back button finishes the screen instead of starting another one.
        assertTrue(act.isFinishing());
    }

    @Test
    public void closedTypesAndHotSaleAndLostConnectionKeepTheScreen() {
        // Turning off all four waybill settings makes the waybill tile answer with the
        // irsaliye_kapali toast.
        for (String adi : new String[]{"TSIrsaliyesi", "PSIrsaliyesi", "TSIadeIrsaliyesi", "PSIadeIrsaliyesi"}) {
            StandIn.ayar(server, adi, "0");
        }
        // With this application type, order entry is disabled while the invoice tile stays
        // enabled.
        StandIn.ayar(server, "UygulamaTipi", "SICAK SATIS");
        // A collection setting of "0" makes the collection tile show yetkiniz_kisitlanmis.
        StandIn.ayar(server, "TahsilatFisi", "0");
        Activity act = Robolectric.buildActivity(Act_Operasyonlar.class).setup().get();

        assertFalse(act.findViewById(R.id.lnlySiparisGirisi).isEnabled());
        assertTrue(act.findViewById(R.id.lnlyFatura).isEnabled());

        act.findViewById(R.id.lnlyIsaliye).performClick();
        assertEquals(act.getString(R.string.irsaliye_kapali), ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.lnlyTahsilat).performClick();
        assertEquals(act.getString(R.string.yetkiniz_kisitlanmis), ShadowToast.getTextOfLatestToast());
        // Neither refused tile queued a launch.
        assertNull(shadowOf(act).getNextStartedActivity());

        // Status 2 blocks the invoice tile with the wait toast, while the no-sale tile still
        // opens.
        GlobalClass.internetStatus = 2;
        act.findViewById(R.id.lnlyFatura).performClick();
        assertEquals(act.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        act.findViewById(R.id.lnlySatisYok).performClick();
        assertEquals(Act_Satis_Yok.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSaleReasonIsKeptOnTheVisitOnlyWhenSaved() {
        Activity act = Robolectric.buildActivity(Act_Satis_Yok.class).setup().get();
        ListView liste = act.findViewById(R.id.lst_SatisYok);
        assertEquals("Yıldız Market", ((TextView) act.findViewById(R.id.tv_satis_yok_cariadi)).getText().toString());

        // Saving without a reason shows satisyoknedensecilmedi and leaves the screen open.
        act.findViewById(R.id.btn_satis_yok_kaydet).performClick();
        assertEquals(act.getString(R.string.satisyoknedensecilmedi), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        // Picks position 1, whose reason is "Stoku yeterli".
        liste.performItemClick(null, 1, 1);
        act.findViewById(R.id.btn_satis_yok_kaydet).performClick();
        assertEquals("Stoku yeterli", GlobalClass.aktifCariZiyaret.Neden);
        assertTrue(act.isFinishing());

        Activity ikinci = Robolectric.buildActivity(Act_Satis_Yok.class).setup().get();
        ((ListView) ikinci.findViewById(R.id.lst_SatisYok)).performItemClick(null, 4, 4);
        ikinci.findViewById(R.id.btn_satis_yok_geri).performClick();
        // Neden still holds the first screen's reason, so a reason is kept only on save.
        assertEquals("Stoku yeterli", GlobalClass.aktifCariZiyaret.Neden);
        assertTrue(ikinci.isFinishing());
    }

    /** Taps row "satir" of the survey list (CustomListAdapterAnketSatirlari) and gives the dialog it opens. */
    private static Dialog soruyuAc(Activity act, int satir) {
        ListView sorular = act.findViewById(R.id.lvAnketSorulari);
        // A fresh row view is built from the adapter and clicked; the row's click listener opens
        // the question's dialog.
        sorular.getAdapter().getView(satir, null, sorular).performClick();
        // ShadowDialog tracks the most recently shown dialog, which is the one this click opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noteAndSurveyAnswersAreSavedAndShownAgain() {
        Activity act = Robolectric.buildActivity(Act_Anket_Not.class).setup().get();
        EditText not = act.findViewById(R.id.edtAnketNot_MusteriNotu);
        assertEquals("", not.getText().toString());
        ListView sorular = act.findViewById(R.id.lvAnketSorulari);
        // The customer's survey has three questions: text at row 0, single choice at row 1,
        // multiple choice at row 2.
        assertEquals(3, sorular.getAdapter().getCount());

        not.setText("Salı günleri gelinecek");
        act.findViewById(R.id.btnAnket).performClick();
        // The survey button shows the survey panel.
        assertEquals(View.VISIBLE, act.findViewById(R.id.lnlyanket).getVisibility());

        Dialog metin = soruyuAc(act, 0);
        ((EditText) metin.findViewById(R.id.dialog_anket_cevap_text)).setText("Rakip A");
        metin.findViewById(R.id.dialog_btn_anket_text_ok).performClick();

        Dialog tekli = soruyuAc(act, 1);
        ((Spinner) tekli.findViewById(R.id.spn_anket_dialog_teklisecim)).setSelection(2);
        tekli.findViewById(R.id.dialog_btn_anket_text_ok).performClick();

        Dialog coklu = soruyuAc(act, 2);
        ListView secenekler = coklu.findViewById(R.id.listViewAnketCheckboxes);
        View temizlik = secenekler.getAdapter().getView(2, null, secenekler);
        CheckBox kutu = temizlik.findViewById(R.id.cb_anket_checkbox_secenek);
        // The third option is ticked through its checkbox and the first through its row, showing
        // that both ways toggle an option.
        kutu.performClick();
        secenekler.getAdapter().getView(0, null, secenekler).performClick();
        coklu.findViewById(R.id.dialog_btn_anket_text_ok).performClick();

        TextView cevap = sorular.getAdapter().getView(2, null, sorular).findViewById(R.id.tv_anket_satir_cevap);
        // The options are joined with "|" in list order, not tick order: rows 0 and 2 give
        // "İçecek|Temizlik".
        assertEquals("İçecek|Temizlik", cevap.getText().toString());

        act.findViewById(R.id.btnAnketNot_Kaydet).performClick();
        assertEquals(act.getString(R.string.anket_not_kaydedildi), ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        // Saving writes the note to the NOTU field of the MG_Cari record with REFERANS 101.
        assertEquals("Salı günleri gelinecek", Store.str(server.store().first("MG_Cari", "REFERANS", 101), "NOTU"));
        List<JsonObject> cevaplar = server.store().where("MD_Anket", "CARIREF", 101);
        // One MD_Anket row is stored for each of the three questions.
        assertEquals(3, cevaplar.size());
        // The answer stored for question SORUREF 2 is the spinner's choice, "Orta".
        assertEquals("Orta", Store.str(server.store().first("MD_Anket", "SORUREF", 2), "CEVAPLAR"));

        // opened again: the note and the earlier answers come back, and the multiple choice opens ticked
        Activity tekrar = Robolectric.buildActivity(Act_Anket_Not.class).setup().get();
        assertEquals("Salı günleri gelinecek", ((EditText) tekrar.findViewById(R.id.edtAnketNot_MusteriNotu)).getText().toString());
        ListView yeniListe = tekrar.findViewById(R.id.lvAnketSorulari);
        assertEquals("Rakip A", ((TextView) yeniListe.getAdapter().getView(0, null, yeniListe).findViewById(R.id.tv_anket_satir_cevap)).getText().toString());
        Dialog yeniden = soruyuAc(tekrar, 2);
        ListView yeniSecenekler = yeniden.findViewById(R.id.listViewAnketCheckboxes);
        // The saved multiple-choice answer reopens with row 0 ticked and row 1 unticked.
        assertTrue(((CheckBox) yeniSecenekler.getAdapter().getView(0, null, yeniSecenekler).findViewById(R.id.cb_anket_checkbox_secenek)).isChecked());
        assertFalse(((CheckBox) yeniSecenekler.getAdapter().getView(1, null, yeniSecenekler).findViewById(R.id.cb_anket_checkbox_secenek)).isChecked());
    }

    @Test
    public void noteOfAnUnknownCustomerIsNotSaved() {
        // No customer record has REFERANS 999, so the save fails with anket_not_kaydedilemedi and
        // the screen stays open.
        GlobalClass.secilenCari.setREFERANS(999);
        Activity act = Robolectric.buildActivity(Act_Anket_Not.class).setup().get();
        act.findViewById(R.id.btnAnketNot_Kaydet).performClick();
        assertEquals(act.getString(R.string.anket_not_kaydedilemedi), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }

    @Test
    public void dictatedNoteIsAppendedAndLiteEditionIsRefused() {
        // The controller is kept so the test can drive the lifecycle around the speech screen.
        ActivityController<Act_Anket_Not> ekran = Robolectric.buildActivity(Act_Anket_Not.class).setup();
        Activity act = ekran.get();
        EditText not = act.findViewById(R.id.edtAnketNot_MusteriNotu);
        not.setText("ok");
        Dialog metin = soruyuAc(act, 0);
        ((EditText) metin.findViewById(R.id.dialog_anket_cevap_text)).setText("Rakip A");
        metin.findViewById(R.id.dialog_btn_anket_text_ok).performClick();
        act.findViewById(R.id.imvSesTanimaAciklama).performClick();
        Intent istek = shadowOf(act).getNextStartedActivity();
        // The microphone button starts system speech recognition.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, istek.getAction());

        // the speech screen covers this one; on the way back the typed note and answer stay
        ekran.pause().stop().restart().start();
        ArrayList<String> sonuc = new ArrayList<>(List.of("Yarın Ara", "yarın ara"));
        shadowOf(act).receiveResult(istek, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, sonuc));
        ekran.resume();
        // The dictated text is appended after a space, in lower case, to the note typed earlier,
        // and the typed answer survives the lifecycle round trip.
        assertEquals("ok yarın ara", not.getText().toString());
        ListView sorular = act.findViewById(R.id.lvAnketSorulari);
        assertEquals("Rakip A", ((TextView) sorular.getAdapter().getView(0, null, sorular).findViewById(R.id.tv_anket_satir_cevap)).getText().toString());

        // With license type 1 the microphone is refused: the toast joins lisans_tipleri[1], a
        // space and lisans_mesaj, and no intent is started.
        GlobalClass.LisansTipi = 1;
        act.findViewById(R.id.imvSesTanimaAciklama).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.lisans_tipleri)[1] + " "
                + act.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
