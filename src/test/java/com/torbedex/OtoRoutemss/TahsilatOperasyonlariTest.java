/*
 * Drives Act_Tahsilat_Operasyonlari under Robolectric through a new or an opened collection
 * document. It covers opening with the next series number, adding lines through the four type
 * tiles, editing and deleting lines, and picking a trade group. It also covers saving with or
 * without a confirmation, printing, the debt screen, and leaving without saving. Each test sets
 * GlobalClass.fisIslemTipi, and for an opened document the picked list row, before building the
 * activity so the screen starts in that mode. Lines are put into the server store with satir or
 * tahsilat from TahsilatOrtami, and satirlarGelsin then has the screen read them into the static
 * aryTahsilatDetayListesi. Outcomes are checked in the store tables, the GlobalClass fields, the
 * views and the toasts.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.view_TahsilatListesi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.Store;

/** Act_Tahsilat_Operasyonlari: a collection document, its lines, saving, printing, leaving. */
@RunWith(RobolectricTestRunner.class)
public class TahsilatOperasyonlariTest extends TahsilatOrtami {

    /**
     * The screen the latest yeni or acilanFis built; satirlarGelsin and the assertions work on it,
     * so one of those helpers must run first.
     */
    private Act_Tahsilat_Operasyonlari ekran;

    /**
     * Builds a fresh screen in Yeni mode; calling it twice in a test gives a second document,
     * which is how the payment series and the remembered trade group are checked.
     */
    private Act_Tahsilat_Operasyonlari yeni() {
        GlobalClass.fisIslemTipi = FisIslemTipi.Yeni.getIntValue();
        ekran = Robolectric.buildActivity(Act_Tahsilat_Operasyonlari.class).setup().get();
        return ekran;
    }

    /** Document 2001 (TH00000007) picked in the list and opened with Ac. */
    private Act_Tahsilat_Operasyonlari acilanFis() {
        // Stands for the row Act_TahsilatListesi would hand over; REFERANS 2001 and BELGENO
        // TH00000007 match the document tahsilat(2001, 90, "TH00000007", ...) creates in the tests
        // that use it.
        view_TahsilatListesi secilen = new view_TahsilatListesi();
        secilen.REFERANS = 2001;
        secilen.BELGENO = "TH00000007";
        secilen.FISTIPI = 90;
        GlobalClass.aktif_temp_view_tahsilat_listesi = secilen;
        // The Ac mode must be set after the row is stored in the global, since both are in place
        // when the activity is built on the next line.
        GlobalClass.fisIslemTipi = FisIslemTipi.Ac.getIntValue();
        ekran = Robolectric.buildActivity(Act_Tahsilat_Operasyonlari.class).setup().get();
        return ekran;
    }

    /** Back from a line screen: the list is read again. */
    private void satirlarGelsin(int sayi) throws Exception {
        // Fakes the return from a line screen with the same request code the tiles use, which
        // makes the screen read the lines of the document again.
        ekran.onActivityResult(GlobalClass.rid_TahsilatEkle, Activity.RESULT_OK, null);
        // The reload finishes asynchronously, so the test waits on the static list's size before
        // asserting it.
        StandIn.idleUntil(() -> Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi.size() == sayi);
        assertEquals(sayi, Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi.size());
    }

    /**
     * Salesperson 1's row, where the last used collection number is written back (TAHNO) after a
     * save.
     */
    private JsonObject plasiyer() {
        return server.store().first("tblPlasiyer", "PLSREF", 1);
    }

    /** The balance the cash screen shows. */
    private double bakiye() {
        // The cash screen reads the current line from this global, so a blank MD_TahDetay is put
        // there before building it only to read the customer balance.
        GlobalClass.temp_aktif_MD_TahDetay = new MD_TahDetay();
        Act_Tahsilat_Nakit nakit = Robolectric.buildActivity(Act_Tahsilat_Nakit.class).setup().get();
        // Thousands separators are stripped before parsing, so a shown "1,250.00" becomes 1250.0.
        return Double.parseDouble(((TextView) nakit.findViewById(R.id.tv_taksilat_nakit_bakiye)).getText().toString().replace(",", ""));
    }

    @Test
    public void yeniFisSiradakiNumaraIleAcilir() {
        yeni();
        // With no earlier document in the store the collection series starts at TH00000001; the
        // global and the number field must agree.
        assertEquals("TH00000001", GlobalClass.fisNo);
        assertEquals("TH00000001", ((EditText) ekran.findViewById(R.id.edtTahsilat_Oprerasyonlar_BelgeNo)).getText().toString());
        assertEquals(GlobalClass.fisReferans, GlobalClass.temp_aktif_MD_TahBaslik.getREFERANS());
        assertEquals(90, GlobalClass.temp_aktif_MD_TahBaslik.getFISTIPI());
        // The header gets a GUID of 36 characters, the length of a hyphenated UUID string.
        assertEquals(36, GlobalClass.temp_aktif_MD_TahBaslik.getGUID().length());

        // a payment takes its number from the payment series and offers cash only
        GlobalClass.secilenTahsilatOdemeTipi = 91;
        // secilenTahsilatOdemeTipi was set to 91 just above, so this second document is a payment:
        // OD series, cheque and card tiles hidden, payment title.
        yeni();
        assertEquals("OD00000001", GlobalClass.fisNo);
        assertEquals(View.GONE, ekran.findViewById(R.id.lnlyTahsilat_Cek).getVisibility());
        assertEquals(View.GONE, ekran.findViewById(R.id.lnlyTahsilat_KrediKarti).getVisibility());
        assertEquals(ekran.getString(R.string.act_tahsilat_operasyonlari_baslik_odeme),
                ((TextView) ekran.findViewById(R.id.tvtahsilatoperasyonlaribaslik)).getText().toString());
        ekran.findViewById(R.id.lnlyTahsilat_Nakit).performClick();
        // A cash line of a payment gets type 401, unlike the 400 a collection's cash tile gives.
        assertEquals(401, GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI());
    }

    @Test
    public void turKutucuklariYeniSatirlaEkraniniAcar() {
        yeni();
        // Each row is tile id, the line screen it must open, and the TAHSILATTIPI the new line
        // must carry.
        Object[][] turler = {{R.id.lnlyTahsilat_Nakit, Act_Tahsilat_Nakit.class, 400},
                {R.id.lnlyTahsilat_Cek, Act_Tahsilat_Cek.class, 501}, {R.id.lnlyTahsilat_Senet, Act_Tahsilat_Senet.class, 502},
                {R.id.lnlyTahsilat_KrediKarti, Act_Tahsilat_KrediKarti.class, 340}};
        for (Object[] tur : turler) {
            ekran.findViewById((Integer) tur[0]).performClick();
            // getNextStartedActivityForResult consumes the recorded start, so each loop pass sees
            // only the start its own click caused.
            ShadowActivity.IntentForResult acilan = shadowOf(ekran).getNextStartedActivityForResult();
            assertEquals(((Class<?>) tur[1]).getName(), acilan.intent.getComponent().getClassName());
            assertEquals(GlobalClass.rid_TahsilatEkle, acilan.requestCode);
            MD_TahDetay satir = GlobalClass.temp_aktif_MD_TahDetay;
            assertEquals(tur[2], (int) satir.getTAHSILATTIPI());
            // secilenFisTipi is expected to follow the tile's line type, not the header's 90.
            assertEquals(GlobalClass.secilenFisTipi, satir.getTAHSILATTIPI());
            assertEquals(GlobalClass.fisReferans, satir.getBASLIKREF());
            assertEquals(GlobalClass.temp_aktif_MD_TahBaslik.getGUID(), satir.getBASGUID());
            // A newly created line starts with LOGOAKTARIM 9, the pending value satir also uses
            // for unsaved lines.
            assertEquals(9, satir.getLOGOAKTARIM());
        }
        // a cash line carries the document number, a cheque its drawer, the customer
        ekran.findViewById(R.id.lnlyTahsilat_Nakit).performClick();
        // Only the cash line copies the document number into BELGENO; cheque and note lines get
        // their own number typed in their screens.
        assertEquals(GlobalClass.fisNo, GlobalClass.temp_aktif_MD_TahDetay.getBELGENO());
        ekran.findViewById(R.id.lnlyTahsilat_Cek).performClick();
        // The cheque's drawer defaults to the customer's title, taken from customer 101 in the
        // store.
        assertEquals("Yıldız Market", GlobalClass.temp_aktif_MD_TahDetay.getCEKSAHIBI());
    }

    @Test
    public void satirDuzenlenirVeSilinir() throws Exception {
        yeni();
        // Two pending lines of the current document, cash 250 and cheque 1200, in store order, so
        // list position 0 is the cash line and 1 the cheque.
        satir(7001, GlobalClass.fisReferans, 400, GlobalClass.fisNo, 250, false);
        satir(7002, GlobalClass.fisReferans, 501, "CK-1001", 1200, false);
        satirlarGelsin(2);
        ListView liste = ekran.findViewById(R.id.lst_Tahsilat_Oprerasyonlar_TahDetayList);

        // Clicking a row opens the screen for that row's type with that line as the current one;
        // position 1 is the cheque 7002.
        liste.performItemClick(null, 1, 1);
        assertEquals(Act_Tahsilat_Cek.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7002, GlobalClass.temp_aktif_MD_TahDetay.getMYID());

        // the cash line edited in its screen keeps its place
        liste.performItemClick(null, 0, 0);
        Act_Tahsilat_Nakit nakit = Robolectric.buildActivity(Act_Tahsilat_Nakit.class, shadowOf(ekran).getNextStartedActivity()).setup().get();
        EditText tutar = nakit.findViewById(R.id.edt_tahsilat_tutar);
        assertEquals("250.00", tutar.getText().toString());
        tutar.setText("300");
        nakit.findViewById(R.id.btn_taksilat_nakit_tamam).performClick();
        StandIn.idleUntil(nakit::isFinishing);
        satirlarGelsin(2);
        assertEquals(2, server.store().table("MD_TahDetay").size());
        assertEquals(300, Store.num(server.store().first("MD_TahDetay", "MYID", 7001), "TUTAR"), 0.001);

        View satir = liste.getAdapter().getView(0, null, liste);
        // The row shows the amount with two decimals followed by two spaces and the currency code.
        assertEquals("300.00  TL", ((TextView) satir.findViewById(R.id.tv_tahsilat_list_row_tutari)).getText().toString());
        satir.findViewById(R.id.btn_tahsilat_list_row_sil).performClick();
        // The delete button asks first; only the positive answer removes the line from the list
        // and the store.
        StandIn.tikla((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        StandIn.idleUntil(() -> Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi.size() == 1);
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals(7002, Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi.get(0).getMYID());
        // The deleted line is gone from the store, while 7002 moves up to position 0.
        assertNull(server.store().first("MD_TahDetay", "MYID", 7001));
    }

    @Test
    public void ticariIslemGrubuSecilir() {
        yeni();
        ekran.findViewById(R.id.btnTahsilat_Oprerasyonlar_TicIslGrb).performClick();
        Dialog secim = ShadowDialog.getLatestDialog();
        ListView liste = secim.findViewById(R.id.lstvGlobalItemDialogListe);
        // The dialog lists the two trade groups the setup loaded; position 1 is the retail one.
        assertEquals(2, liste.getAdapter().getCount());
        liste.performItemClick(null, 1, 1);
        assertEquals("Perakende Satış", ((TextView) ekran.findViewById(R.id.tvTahsilat_Oprerasyonlar_TicIslGrb)).getText().toString());
        assertEquals("PERAKENDE", GlobalClass.temp_aktif_MD_TahBaslik.getTICISLGRBKODU());
        // A pick closes the selection dialog as well as filling the label and the header code.
        assertFalse(secim.isShowing());
    }

    @Test
    public void yeniFisMusterininTicariIslemGrubunuAlir() {
        // Customer 103 is the selected customer for this test, so the trade group is remembered
        // for that customer.
        StandIn.musteriSecildi(server, 103);
        yeni();
        // Picks position 1 on the first document; the second document built below is expected to
        // show TOPTAN for the same customer.
        StandIn.listedenSec(ekran, R.id.btnTahsilat_Oprerasyonlar_TicIslGrb, 1);
        yeni();
        assertEquals("TOPTAN", StandIn.metin(ekran, R.id.tvTahsilat_Oprerasyonlar_TicIslGrb));
        assertEquals("TOPTAN", GlobalClass.temp_aktif_MD_TahBaslik.getTICISLGRBKODU());
    }

    @Test
    public void nakitSatirEklenirKaydedilirVeYazdirilir() throws Exception {
        // With this setting blank the save runs without the confirmation dialog that
        // soracakAyarindaOnayliKaydedilir gets.
        StandIn.ayar(server, "cmbAndroidKayitEdilenFisAktarilsinMi", "");
        // Read before anything is saved, so the final check can expect it lower by exactly the 250
        // collected.
        double onceki = bakiye();
        yeni();
        ((EditText) ekran.findViewById(R.id.edtTahsilat_Oprerasyonlar_Aciklama)).setText("Mart ödemesi");

        // the cash line, as the cash screen adds it
        ekran.findViewById(R.id.lnlyTahsilat_Nakit).performClick();
        // The intent the cash tile recorded is used to build the cash screen, so the amount typed
        // there belongs to this document's new line.
        Intent nakitIstegi = shadowOf(ekran).getNextStartedActivityForResult().intent;
        Act_Tahsilat_Nakit nakit = Robolectric.buildActivity(Act_Tahsilat_Nakit.class, nakitIstegi).setup().get();
        ((EditText) nakit.findViewById(R.id.edt_tahsilat_tutar)).setText("250");
        nakit.findViewById(R.id.btn_taksilat_nakit_tamam).performClick();
        StandIn.idleUntil(nakit::isFinishing);
        // Returning from the cash screen: one line, the 250 just saved, must be read back.
        satirlarGelsin(1);
        View satir = ((ListView) ekran.findViewById(R.id.lst_Tahsilat_Oprerasyonlar_TahDetayList)).getAdapter().getView(0, null, null);
        assertEquals("250.00  TL", ((TextView) satir.findViewById(R.id.tv_tahsilat_list_row_tutari)).getText().toString());

        // With a line and a document number in place, Tamam saves and then opens the print page
        // for result.
        ekran.findViewById(R.id.btnTahsilatOperayonlarTamam).performClick();
        // The save works off the main thread, so the test waits until the print start is recorded.
        StandIn.idleUntil(() -> shadowOf(ekran).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult baski = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(Act_Print_Page.class.getName(), baski.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_PrintPage_Tahsilat_Tarafindan, baski.requestCode);
        // The fiş type stays at the collection's 90 while printing and is reset to 0 only when the
        // print returns.
        assertEquals(90, GlobalClass.secilenFisTipi);

        JsonObject baslik = server.store().first("MD_TahBaslik", "REFERANS", GlobalClass.fisReferans);
        JsonObject kayitliSatir = server.store().first("MD_TahDetay", "BASLIKREF", GlobalClass.fisReferans);
        assertEquals("TH00000001", Store.str(baslik, "BELGENO"));
        assertEquals("Mart ödemesi", Store.str(baslik, "ACIKLAMA"));
        // A saved header has a positive AKTARID, while a pending one is 0 as tahsilat writes it.
        assertTrue(Store.lng(baslik, "AKTARID") > 0);
        // The saved line moves from the pending LOGOAKTARIM 9 to 10.
        assertEquals(10, Store.lng(kayitliSatir, "LOGOAKTARIM"));
        assertEquals(250, Store.num(kayitliSatir, "TUTAR"), 0.001);
        // The salesperson's TAHNO holds the number just used, which is why the next yeni below
        // gets TH00000002.
        assertEquals("TH00000001", Store.str(plasiyer(), "TAHNO"));

        // back from printing: the lines are marked printed and the screen closes
        shadowOf(ekran).receiveResult(baski.intent, Activity.RESULT_OK, null);
        // kayitliSatir is the same JsonObject held in the store table, so the change made on the
        // print result is seen without reading it again.
        assertTrue(kayitliSatir.get("SECILI").getAsBoolean());
        assertTrue(ekran.isFinishing());
        assertEquals(ekran.getString(R.string.fis_genel_toplam_fis_kayit_edildi), ShadowToast.getTextOfLatestToast());
        // Closing resets secilenFisTipi to 0, which the print path above had kept at 90.
        assertEquals(0, GlobalClass.secilenFisTipi);

        // the customer owes less, and the next document takes the next number
        assertEquals(onceki - 250, bakiye(), 0.001);
        // The number after TH00000001 comes from the TAHNO written back at the save.
        yeni();
        assertEquals("TH00000002", GlobalClass.fisNo);
    }

    @Test
    public void soracakAyarindaOnayliKaydedilir() throws Exception {
        // The confirmation setting is left as the store has it, so Tamam shows a dialog first.
        yeni();
        satir(7001, GlobalClass.fisReferans, 400, GlobalClass.fisNo, 100, false);
        satirlarGelsin(1);
        ekran.findViewById(R.id.btnTahsilatOperayonlarTamam).performClick();
        AlertDialog onay = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(ekran.getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydetme_onayi), shadowOf(onay).getTitle().toString());
        // Only the positive answer saves; the screen then closes on its own.
        StandIn.tikla((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        StandIn.idleUntil(ekran::isFinishing);
        assertTrue(ekran.isFinishing());
        assertTrue(Store.lng(server.store().first("MD_TahBaslik", "REFERANS", GlobalClass.fisReferans), "AKTARID") > 0);
        assertEquals("TH00000001", Store.str(plasiyer(), "TAHNO"));
        // Under this setting no print page or other screen is started after the save.
        assertNull(shadowOf(ekran).getNextStartedActivity());
    }

    @Test
    public void kayittanSonraBorcTakibiAcilir() throws Exception {
        StandIn.ayar(server, "cmbAndroidKayitEdilenFisAktarilsinMi", "");
        // Turns on opening the debt screen after a save, between saving and printing.
        StandIn.ayar(server, "TahsilatSonrasiBorcTakipAcilsinMi", "1");
        yeni();
        satir(7001, GlobalClass.fisReferans, 400, GlobalClass.fisNo, 100, false);
        satirlarGelsin(1);
        ekran.findViewById(R.id.btnTahsilatOperayonlarTamam).performClick();
        StandIn.idleUntil(() -> shadowOf(ekran).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult borc = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(Act_BorcTakip.class.getName(), borc.intent.getComponent().getClassName());
        // The debt screen is started for result with its own request code, and its result drives
        // the next step.
        assertEquals(GlobalClass.rid_Borc_Kapatma_Tahsilat_Tarafindan, borc.requestCode);

        // back from the debts, the print is offered
        shadowOf(ekran).receiveResult(borc.intent, Activity.RESULT_OK, null);
        // The print page comes only after the debt screen reports back.
        assertEquals(Act_Print_Page.class.getName(), shadowOf(ekran).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void satirsizVeNumarasizKayitReddedilir() {
        yeni();
        // With no lines the save is refused first, before the number is looked at.
        ekran.findViewById(R.id.btnTahsilatOperayonlarTamam).performClick();
        assertEquals(ekran.getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydi_yok), ShadowToast.getTextOfLatestToast());
        ((EditText) ekran.findViewById(R.id.edtTahsilat_Oprerasyonlar_BelgeNo)).setText(" ");
        // A number of only a space counts as empty, so the number check catches it.
        ekran.findViewById(R.id.btnTahsilatOperayonlarTamam).performClick();
        assertEquals(ekran.getString(R.string.belgeno_bos_olamaz), ShadowToast.getTextOfLatestToast());
        // Neither refusal writes a header to the store.
        assertNull(server.store().first("MD_TahBaslik", "REFERANS", GlobalClass.fisReferans));
    }

    @Test
    public void geriKaydedilmeyenSatirlariAtar() throws Exception {
        yeni();
        satir(7001, GlobalClass.fisReferans, 400, GlobalClass.fisNo, 100, false);
        server.store().table("MD_TahBaslik").add(new Gson().toJsonTree(GlobalClass.temp_aktif_MD_TahBaslik).getAsJsonObject());
        ekran.findViewById(R.id.btnTahsilatOperayonlarGeri).performClick();
        StandIn.tikla((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // After the positive answer the screen finishes and the document is deleted, header and
        // line.
        assertTrue(ekran.isFinishing());
        assertNull(server.store().first("MD_TahDetay", "MYID", 7001));
        assertNull(server.store().first("MD_TahBaslik", "REFERANS", GlobalClass.fisReferans));
    }

    @Test
    public void acilanFisDuzenlenirVeDegisiklikKaydedilir() throws Exception {
        // The store setting and the global the screen reads are both set to "0", and with it the
        // opened document's number field must be disabled.
        StandIn.ayar(server, "cmbTahsilatFisNumDegistirme", "0");
        GlobalClass.cmbTahsilatFisNumDegistirme = "0";
        // A saved document 2001 with one cash line of 250; its header's description is set to
        // "eski" so the opened screen must show it.
        tahsilat(2001, 90, "TH00000007", 400, 250, true).addProperty("ACIKLAMA", "eski");
        // A non-null previous-lines list with one entry; the change record checked at the end is
        // expected to hold one element in TAHSILATLAR.
        GlobalClass.oncekitahsilat_LogIcin = new ArrayList<>();
        GlobalClass.oncekitahsilat_LogIcin.add(new MD_TahDetay());
        acilanFis();
        // Opening loads the lines asynchronously, so the test waits for the one saved line.
        StandIn.idleUntil(() -> Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi.size() == 1);

        EditText belgeNo = ekran.findViewById(R.id.edtTahsilat_Oprerasyonlar_BelgeNo);
        assertEquals("TH00000007", belgeNo.getText().toString());
        // Disabled, as the "0" setting above requires.
        assertFalse(belgeNo.isEnabled());
        assertEquals("eski", ((EditText) ekran.findViewById(R.id.edtTahsilat_Oprerasyonlar_Aciklama)).getText().toString());
        JsonObject kayitli = server.store().first("MD_TahDetay", "MYID", 2001);
        // open for editing: the list shows it as not completed
        assertEquals(9, Store.lng(kayitli, "LOGOAKTARIM"));

        // A new pending line added to the opened document; leaving without saving must throw it
        // away.
        satir(7001, 2001, 400, "TH00000007", 50, false);
        ekran.findViewById(R.id.btnTahsilatOperayonlarGeri).performClick();
        StandIn.tikla((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Leaving an opened document writes a change record, which the test waits for before
        // checking the rest.
        StandIn.idleUntil(() -> !server.store().table("TahsilatDegisiklik").isEmpty());
        assertNull(server.store().first("MD_TahDetay", "MYID", 7001));
        // The saved line, shown as 9 while open, is left at 0 after leaving, not back at 10.
        assertEquals(0, Store.lng(kayitli, "LOGOAKTARIM"));
        assertNotEquals(null, server.store().first("MD_TahBaslik", "REFERANS", 2001));
        // The header of an opened document stays, unlike a new one left without saving.
        assertEquals(1, server.store().table("TahsilatDegisiklik").get(0).getAsJsonArray("TAHSILATLAR").size());
    }

    @Test
    public void basligiGelmeyenFisKapanirVeAktarimDurumuKalir() throws Exception {
        // the lines of document 2001 are there, its header is not
        JsonObject kayitli = satir(2001, 2001, 400, "TH00000007", 250, true);
        // Without a header the screen closes at once while being built.
        assertTrue(acilanFis().isFinishing());
        // The line's LOGOAKTARIM stays 10, since the screen never reaches marking it as open.
        assertEquals(10, Store.lng(kayitli, "LOGOAKTARIM"));
    }

    @Test
    public void acilanFisinSatirindaDovizDegistirilir() throws Exception {
        tahsilat(2001, 90, "TH00000007", 400, 705, true);
        // This test opens the document the way a user does: the list screen loads it, the row is
        // picked, and Ac starts the operations screen.
        Act_TahsilatListesi liste = Robolectric.buildActivity(Act_TahsilatListesi.class).setup().get();
        ListView fisler = liste.findViewById(R.id.lstTahsilatListesi);
        StandIn.idleUntil(() -> fisler.getAdapter() != null && fisler.getAdapter().getCount() == 1);
        fisler.performItemClick(null, 0, 0);
        liste.findViewById(R.id.btnTahsilatListesiAc).performClick();
        StandIn.idleUntil(() -> shadowOf(liste).peekNextStartedActivity() != null);
        // Built from the intent the list recorded, so the globals are set by the list and not by
        // acilanFis.
        ekran = Robolectric.buildActivity(Act_Tahsilat_Operasyonlari.class, shadowOf(liste).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi.size() == 1);

        ((ListView) ekran.findViewById(R.id.lst_Tahsilat_Oprerasyonlar_TahDetayList)).performItemClick(null, 0, 0);
        // The row click opens the cash screen on the saved 705 line.
        Act_Tahsilat_Nakit nakit = Robolectric.buildActivity(Act_Tahsilat_Nakit.class, shadowOf(ekran).getNextStartedActivity()).setup().get();
        nakit.findViewById(R.id.btn_taksilat_nakit_doviz).performClick();
        Activity doviz = Robolectric.buildActivity(Act_Dialog_Doviz_Degistir.class, shadowOf(nakit).getNextStartedActivity()).setup().get();
        ((Spinner) doviz.findViewById(R.id.spn_dialog_doviz_degistir_dovizkodu)).setSelection(1);
        // The spinner change is handled through posted work, so the looper is run before
        // confirming.
        StandIn.idle();
        doviz.findViewById(R.id.btn_dialog_malzeme_ekle_doviz_deg_Onayla).performClick();
        // Position 1 of the currency spinner is USD; after confirming, the line and the shown
        // foreign amount both change.
        assertEquals("USD", GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU());
        assertEquals("20.00", StandIn.metin(nakit, R.id.tv_tahsilat_doviztutar));
    }
}
