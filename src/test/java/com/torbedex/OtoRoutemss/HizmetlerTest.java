/*
 * Exercises service entry across three activities against the MD_Hizmet table of a BackendServer.
 * Act_Hizmetler holds a document number and lists the services entered under it.
 * Act_Tanimli_Hizmetler lists service cards with text or voice search and hands the chosen card
 * and unit on through GlobalClass.secilen_MG_HizmetBaslik and secilen_MG_HizmetDetay.
 * Act_Hizmet_Bilgileri_Giris takes price, quantity and note and writes one row. The test builds
 * each next activity itself from the intent the previous one started, since Robolectric only
 * records started intents. Rows written this way carry LOGOAKTARIM 9, and saving from
 * Act_Hizmetler turns them into 10 with an AKTARID; GlobalClass.LisansTipi decides whether project
 * codes and voice search are allowed.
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
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MG_HizmetBaslik;
import com.torbedex.OtoRoutemss.models.MG_HizmetDetay_Birimli;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/**
 * Services: Act_Hizmetler (document, project, list, save), Act_Tanimli_Hizmetler (service cards)
 * and Act_Hizmet_Bilgileri_Giris (price and quantity of one service).
 */
@RunWith(RobolectricTestRunner.class)
public class HizmetlerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        GlobalClass.internetStatus = 0;
        // Voice search and command is switched on, so the voice button on the cards screen is
        // shown and only the licence decides whether it works.
        GlobalClass.cbSesliAramaveKomut = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<JsonObject> hizmetler() {
        // Returns the server's live table, so adding to or removing from this list changes what
        // the activities read.
        return server.store().table("MD_Hizmet");
    }

    /** A service already entered under that document, as MDHizmetKaydet stores it. */
    private JsonObject kayitliHizmet(String belgeNo, int logoAktarim) {
        // MYID comes from nextRef, so every row gets its own id. Tests pass LOGOAKTARIM 9 for a
        // draft and 10 for a row already saved.
        JsonObject hizmet = Store.obj("MYID", server.store().nextRef(), "BELGENO", belgeNo, "PLSREF", 1,
                "TARIH", Store.date(new Date()), "SAAT", Store.date(new Date()),
                "MALZKODU", "NAKLIYE", "MALZADI", "Nakliye Hizmeti", "BIRIMKODU", "SEFER", "MIKTAR", 1,
                "FIYAT", 500, "TUTAR", 500, "LOGOAKTARIM", logoAktarim, "AKTARID", 0, "ACIKLAMA", "", "PROJEKODU", "");
        hizmetler().add(hizmet);
        return hizmet;
    }

    /** The services screen with a document number typed and its list loaded. */
    private ActivityController<Act_Hizmetler> hizmetEkrani(String belgeNo, int satir) throws Exception {
        // setup() runs onResume, which loads the list for an empty document number; that adapter
        // is kept to tell the loads apart.
        ActivityController<Act_Hizmetler> c = Robolectric.buildActivity(Act_Hizmetler.class).setup();
        ListView liste = (ListView) c.get().findViewById(R.id.lst_act_hizmetler_girilmis_hizmetler);
        StandIn.idleUntil(() -> liste.getAdapter() != null); // the resume's load for no number lands first
        ListAdapter ilk = liste.getAdapter();
        StandIn.yaz(c.get(), R.id.edt_act_hizmetler_belge_no, belgeNo);
        // Pausing and resuming repeats the load with the typed number. The wait is on a different
        // adapter object, because each load sets a new adapter and a plain count could already
        // match before the second load lands.
        c.pause().resume();
        StandIn.idleUntil(() -> liste.getAdapter() != ilk);
        assertEquals(satir, liste.getAdapter().getCount());
        return c;
    }

    @Test
    public void servicePickedPricedSavedAndListed() throws Exception {
        ActivityController<Act_Hizmetler> hc = hizmetEkrani("HZ1", 0);
        Act_Hizmetler h = hc.get();
        h.findViewById(R.id.btn_act_hizmetler_listeden_hizmet_ekle).performClick();
        // Robolectric only records the intent, so the cards screen is built from it below.
        Intent sonraki = shadowOf(h).getNextStartedActivity();
        assertEquals(Act_Tanimli_Hizmetler.class.getName(), sonraki.getComponent().getClassName());
        // Pausing and stopping leaves the screen in the state a real hand-off would, so the later
        // restart().resume() reloads its list as on return.
        hc.pause().stop();

        Act_Tanimli_Hizmetler t = Robolectric.buildActivity(Act_Tanimli_Hizmetler.class, sonraki).setup().get();
        ListView kartlar = (ListView) t.findViewById(R.id.lst_act_tanimli_hizmetler_listesi);
        StandIn.idleUntil(() -> kartlar.getAdapter() != null);
        // Three cards exist; "montaj" narrows them to one, and clearing the query must bring all
        // three back.
        assertEquals(3, kartlar.getAdapter().getCount());
        ((SearchView) t.findViewById(R.id.sw_act_tanimli_hizmetler_ara)).setQuery("montaj", false);
        StandIn.idleUntil(() -> kartlar.getAdapter().getCount() == 1);
        // a cleared search shows every card again
        ((SearchView) t.findViewById(R.id.sw_act_tanimli_hizmetler_ara)).setQuery("", false);
        StandIn.idleUntil(() -> kartlar.getAdapter().getCount() == 3);
        ((SearchView) t.findViewById(R.id.sw_act_tanimli_hizmetler_ara)).setQuery("montaj", false);
        StandIn.idleUntil(() -> kartlar.getAdapter().getCount() == 1);
        View kart = kartlar.getAdapter().getView(0, null, kartlar);
        assertEquals("MONTAJ", StandIn.metin(kart, R.id.tv_row_layout_tanimli_hizmetler_list_Kodu));
        // The card's forward button stores the card's unit, SAAT here, and starts the entry
        // screen.
        kart.findViewById(R.id.btn_row_layout_tanimli_hizmetler_list_Ileri).performClick();
        Intent giris = shadowOf(t).getNextStartedActivity();
        assertEquals(Act_Hizmet_Bilgileri_Giris.class.getName(), giris.getComponent().getClassName());
        assertEquals("SAAT", GlobalClass.secilen_MG_HizmetDetay.getBIRIMKODU());

        Act_Hizmet_Bilgileri_Giris g = Robolectric.buildActivity(Act_Hizmet_Bilgileri_Giris.class, giris).setup().get();
        assertEquals("Montaj Hizmeti", StandIn.metin(g.getWindow().getDecorView(), R.id.tv_act_hizmet_bilgileri_secilen_hizmet_adi));
        StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_fiyat, "150");
        StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_miktar, "2");
        StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_detay_aciklama, "Kurulum");
        // The amount is price times quantity: 150 × 2 = 300, shown here as "300.0".
        assertEquals("300.0", StandIn.metin(g.getWindow().getDecorView(), R.id.tv_act_hizmet_bilgileri_tutar));
        g.findViewById(R.id.btn_act_hizmet_bilgileri_hizmeti_kaydet).performClick();
        assertTrue(g.isFinishing());

        // Exactly one row is written, with MALZREF 1006 and BIRIMREF 61 taken from the chosen card
        // and unit. The note goes to DACIKLAMA, and LOGOAKTARIM 9 marks the row as a draft.
        assertEquals(1, hizmetler().size());
        JsonObject kayit = hizmetler().get(0);
        assertEquals("HZ1", Store.str(kayit, "BELGENO"));
        assertEquals(1006, Store.lng(kayit, "MALZREF"));
        assertEquals("SAAT", Store.str(kayit, "BIRIMKODU"));
        assertEquals(61, Store.lng(kayit, "BIRIMREF"));
        assertEquals(300, Store.num(kayit, "TUTAR"), 0);
        assertEquals("Kurulum", Store.str(kayit, "DACIKLAMA"));
        assertEquals(9, Store.lng(kayit, "LOGOAKTARIM"));

        // Back on the services screen the new service is listed, not yet saved.
        hc.restart().resume();
        ListView liste = (ListView) h.findViewById(R.id.lst_act_hizmetler_girilmis_hizmetler);
        StandIn.idleUntil(() -> liste.getAdapter().getCount() == 1);
        View satir = liste.getAdapter().getView(0, null, liste);
        assertEquals("Montaj Hizmeti", StandIn.metin(satir, R.id.tv_row_layout_hizmetler_aciklama));
        // The list shows the amount with two decimals, unlike the entry screen.
        assertEquals("300.00", StandIn.metin(satir, R.id.tv_row_layout_hizmetler_tutar));
        assertEquals(h.getString(R.string.act_hizmetler_hizmetler_kaydedilmedi), StandIn.metin(satir, R.id.tv_row_layout_hizmetler_kaydedilmedi));
    }

    @Test
    public void nextServiceStartsWithAnEmptyNote() throws Exception {
        hizmetEkrani("HZ5", 0);
        // Two services are entered in turn, the second without typing a note; its DACIKLAMA must
        // be "" rather than the earlier note.
        for (String not : new String[]{"Terazi kalibrasyonu", null}) {
            Act_Tanimli_Hizmetler t = Robolectric.buildActivity(Act_Tanimli_Hizmetler.class).setup().get();
            ListView kartlar = (ListView) t.findViewById(R.id.lst_act_tanimli_hizmetler_listesi);
            StandIn.idleUntil(() -> kartlar.getAdapter() != null);
            kartlar.getAdapter().getView(0, null, kartlar).findViewById(R.id.btn_row_layout_tanimli_hizmetler_list_Ileri).performClick();
            Act_Hizmet_Bilgileri_Giris g = Robolectric.buildActivity(Act_Hizmet_Bilgileri_Giris.class, shadowOf(t).getNextStartedActivity()).setup().get();
            StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_fiyat, "80");
            StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_miktar, "1");
            if (not != null) {
                StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_detay_aciklama, not);
            }
            g.findViewById(R.id.btn_act_hizmet_bilgileri_hizmeti_kaydet).performClick();
        }
        assertEquals("Terazi kalibrasyonu", Store.str(hizmetler().get(0), "DACIKLAMA"));
        assertEquals("", Store.str(hizmetler().get(1), "DACIKLAMA"));
    }

    @Test
    public void draftServiceIsDeletedAfterConfirmationButASavedOneIsKept() throws Exception {
        // One saved row (10) and one draft (9) are under HZ2; the draft, added second, shows as
        // row 1.
        JsonObject kaydedilmis = kayitliHizmet("HZ2", 10);
        kayitliHizmet("HZ2", 9);
        Act_Hizmetler h = hizmetEkrani("HZ2", 2).get();
        ListView liste = (ListView) h.findViewById(R.id.lst_act_hizmetler_girilmis_hizmetler);

        liste.getAdapter().getView(1, null, liste).findViewById(R.id.btn_row_layout_hizmetler_sil).performClick();
        AlertDialog onay = ShadowAlertDialog.getLatestAlertDialog();
        onay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs asynchronously after confirmation, so the wait covers both the server
        // table and the redrawn list.
        StandIn.idleUntil(() -> hizmetler().size() == 1 && liste.getAdapter().getCount() == 1);
        assertEquals(1, hizmetler().size());
        assertEquals(1, liste.getAdapter().getCount());
        // The screen's own list in GlobalClass.aryMD_Hizmet must shrink too, not only the adapter.
        assertEquals(1, GlobalClass.aryMD_Hizmet.size());

        liste.getAdapter().getView(0, null, liste).findViewById(R.id.btn_row_layout_hizmetler_sil).performClick();
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // A saved row is refused even after confirmation: a toast appears, and the row stays both
        // on the server and in the list.
        assertEquals(h.getString(R.string.act_hizmetler_kaydedilmis_hizmet_silinemez), ShadowToast.getTextOfLatestToast());
        assertTrue(hizmetler().contains(kaydedilmis));
        assertEquals(1, liste.getAdapter().getCount());
    }

    @Test
    public void savingWritesTheNoteAndProjectAndSavesTheDrafts() throws Exception {
        kayitliHizmet("HZ3", 9);
        kayitliHizmet("HZ3", 9);
        ActivityController<Act_Hizmetler> hc = hizmetEkrani("HZ3", 2);
        Act_Hizmetler h = hc.get();
        StandIn.yaz(h, R.id.edt_act_hizmetler_aciklama, "Ocak işleri");

        h.findViewById(R.id.btn_act_hizmetler_proje_kodu_sec).performClick();
        Dialog projeler = ShadowDialog.getLatestDialog();
        ListView liste = (ListView) projeler.findViewById(R.id.lstvGlobalItemDialogListe);
        // Two project codes are offered. Picking position 1 (id 1) closes the dialog and shows the
        // project's name, while its code PRJ02 is what gets saved.
        assertEquals(2, liste.getAdapter().getCount());
        liste.performItemClick(liste.getAdapter().getView(1, null, liste), 1, 1);
        assertFalse(projeler.isShowing());
        assertEquals("Yeni Müşteri", StandIn.metin(h.getWindow().getDecorView(), R.id.tv_act_hizmetler_proje_kodu));

        // Saving finishes the screen and stamps every row of the document with the note and the
        // project code. It also sets LOGOAKTARIM to 10 and gives each row a positive AKTARID.
        h.findViewById(R.id.btn_act_hizmetler_hizmeti_kaydet).performClick();
        assertTrue(h.isFinishing());
        for (JsonObject hizmet : hizmetler()) {
            assertEquals("Ocak işleri", Store.str(hizmet, "ACIKLAMA"));
            assertEquals("PRJ02", Store.str(hizmet, "PROJEKODU"));
            assertEquals(10, Store.lng(hizmet, "LOGOAKTARIM"));
            assertTrue(Store.lng(hizmet, "AKTARID") > 0);
        }
    }

    @Test
    public void documentNumberPriceAndQuantityAreRequired() throws Exception {
        Act_Hizmetler h = Robolectric.buildActivity(Act_Hizmetler.class).setup().get();
        EditText belgeNo = (EditText) h.findViewById(R.id.edt_act_hizmetler_belge_no);
        // With no document number, the list button starts nothing and sets an error on the field;
        // the save button below leaves the screen open.
        h.findViewById(R.id.btn_act_hizmetler_listeden_hizmet_ekle).performClick();
        assertNull(shadowOf(h).getNextStartedActivity());
        assertEquals(h.getString(R.string.belgeno_bos_olamaz), belgeNo.getError().toString());
        h.findViewById(R.id.btn_act_hizmetler_hizmeti_kaydet).performClick();
        assertFalse(h.isFinishing());

        StandIn.yaz(h, R.id.edt_act_hizmetler_belge_no, "HZ4");
        // The card and unit statics are filled directly, as Act_Tanimli_Hizmetler would, so the
        // entry screen can be built on its own.
        GlobalClass.secilen_MG_HizmetBaslik = new MG_HizmetBaslik();
        GlobalClass.secilen_MG_HizmetBaslik.setADI("Nakliye Hizmeti");
        GlobalClass.secilen_MG_HizmetBaslik.setKODU("NAKLIYE");
        GlobalClass.secilen_MG_HizmetDetay = new MG_HizmetDetay_Birimli();
        GlobalClass.secilen_MG_HizmetDetay.setBIRIMKODU("SEFER");
        Act_Hizmet_Bilgileri_Giris g = Robolectric.buildActivity(Act_Hizmet_Bilgileri_Giris.class).setup().get();
        StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_miktar, "1");
        // With only a quantity given, the save is refused: the price field gets the error, the
        // quantity field gets none, and nothing is written.
        g.findViewById(R.id.btn_act_hizmet_bilgileri_hizmeti_kaydet).performClick();
        assertFalse(g.isFinishing());
        assertEquals(g.getString(R.string.fiyat_giriniz), ((EditText) g.findViewById(R.id.edt_act_hizmet_bilgileri_fiyat)).getError().toString());
        assertNull(((EditText) g.findViewById(R.id.edt_act_hizmet_bilgileri_miktar)).getError());
        assertTrue(hizmetler().isEmpty());

        // a comma decimal doesn't parse: it is refused, not saved as the last price that did
        StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_fiyat, "80");
        StandIn.yaz(g, R.id.edt_act_hizmet_bilgileri_fiyat, "8,5");
        g.findViewById(R.id.btn_act_hizmet_bilgileri_hizmeti_kaydet).performClick();
        assertFalse(g.isFinishing());
        assertTrue(hizmetler().isEmpty());
    }

    @Test
    public void serviceWithoutAUnitIsRefused() throws Exception {
        // Removes every unit of card 1005, the first card listed, so choosing it must be refused.
        server.store().table("MG_HizmetDetay_Birimli").removeIf(b -> Store.lng(b, "BASLIKREF") == 1005);
        Act_Tanimli_Hizmetler t = Robolectric.buildActivity(Act_Tanimli_Hizmetler.class).setup().get();
        ListView kartlar = (ListView) t.findViewById(R.id.lst_act_tanimli_hizmetler_listesi);
        StandIn.idleUntil(() -> kartlar.getAdapter() != null);
        kartlar.getAdapter().getView(0, null, kartlar).findViewById(R.id.btn_row_layout_tanimli_hizmetler_list_Ileri).performClick();
        // A card without a unit shows an invalid-service toast and starts no entry screen.
        assertEquals(t.getString(R.string.act_hizmetler_gecersiz_hizmet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void editionsRefuseProjectCodesAndVoiceSearchAndVoiceFilters() throws Exception {
        // A Lite licence refuses project codes with a toast prefixed by the licence name, and no
        // project list dialog opens.
        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        Act_Hizmetler h = Robolectric.buildActivity(Act_Hizmetler.class).setup().get();
        h.findViewById(R.id.btn_act_hizmetler_proje_kodu_sec).performClick();
        assertEquals("Lite " + h.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        Dialog son = ShadowDialog.getLatestDialog();
        // The latest dialog may be null or some other dialog; either way it must not be the
        // project list.
        assertTrue(son == null || son.findViewById(R.id.lstvGlobalItemDialogListe) == null);

        // Under Classic the voice button is visible, but tapping it only shows the licence toast.
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        Act_Tanimli_Hizmetler t = Robolectric.buildActivity(Act_Tanimli_Hizmetler.class).setup().get();
        View sesli = t.findViewById(R.id.btn_act_tanimli_hizmetler_arama);
        assertEquals(View.VISIBLE, sesli.getVisibility());
        sesli.performClick();
        assertEquals("Classic " + h.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(t).getNextStartedActivity());

        // The same button under GoPro starts speech recognition.
        GlobalClass.LisansTipi = LisansTipleri.GoPro.getValue();
        sesli.performClick();
        Intent ses = shadowOf(t).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ses.getAction());
        ListView kartlar = (ListView) t.findViewById(R.id.lst_act_tanimli_hizmetler_listesi);
        StandIn.idleUntil(() -> kartlar.getAdapter() != null);
        // The heard text uses the dotted capital İ and must end up as the plain query "nakliye",
        // filtering to one card.
        ArrayList<String> duyulan = new ArrayList<>(Arrays.asList("NAKLİYE"));
        shadowOf(t).receiveResult(ses, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, duyulan));
        StandIn.idleUntil(() -> kartlar.getAdapter().getCount() == 1);
        assertEquals("nakliye", ((SearchView) t.findViewById(R.id.sw_act_tanimli_hizmetler_ara)).getQuery().toString());
        assertEquals(1, kartlar.getAdapter().getCount());
    }
}
