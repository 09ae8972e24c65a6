/*
 * Drives the Act_Rapor_Goster screen under Robolectric against a BackendServer whose store most
 * tests fill with documents, stock or route rows before opening a report. rapor sets the static
 * menu key and title the screen reads, then builds the activity. sayfalar waits until the list
 * shows the expected number of pages and returns them. Filters change either through the views or
 * through secimdenDon, which replays leaving for a picker and coming back, and the raporla button
 * asks for the report again. Printing is checked through GlobalClass.YazdirilacakRaporMetini and
 * through the activity the print button starts.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/** Act_Rapor_Goster: filters, the report's pages from the stored documents, and printing them. */
@RunWith(RobolectricTestRunner.class)
public class RaporGosterTest {

    /**
     * Started for every test in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Logs in with the Profesional edition; editionsRefuseSummaryPrintingAndPdf lowers it
        // inside the test.
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        // GlobalClass fields are static and outlive each test, so the material groups and the text
        // to print are reset here. Later waits on YazdirilacakRaporMetini rely on that text
        // starting empty.
        GlobalClass.arylstMalzemeGruplari = new ArrayList<>();
        GlobalClass.YazdirilacakRaporMetini = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps the current time of day and goes gun calendar days back, so gunOnce(0) is now.
     */
    private static Date gunOnce(int gun) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -gun);
        return c.getTime();
    }

    /** A sales document header as the sales screens store it, with one goods line. */
    private void belge(long ref, int fisTipi, int cariRef, String belgeNo, int gunOnce, int iptal,
                       long malzRef, String malzAdi, double miktar, String birim, double tutar) {
        // The customer's title and code are copied from the MG_Cari row whose REFERANS is cariRef.
        String cariAdi = Store.str(server.store().first("MG_Cari", "REFERANS", cariRef), "UNVANI1");
        // Gross and net are both tutar and VAT is zero, so the header carries a single amount.
        server.store().table("MD_FatBaslik").add(Store.obj("REFERANS", ref, "FISTIPI", fisTipi, "PLSREF", 1,
                "CARIREF", cariRef, "CARIKODU", Store.str(server.store().first("MG_Cari", "REFERANS", cariRef), "KODU"),
                "CARIADI", cariAdi, "BELGENO", belgeNo, "TARIH", Store.date(gunOnce(gunOnce)), "IPTAL", iptal,
                "BRUTTUTAR", tutar, "KDVTUTAR", 0, "NET", tutar, "ISLEMDOVIZKODU", "TL"));
        // One goods line (SATIRTIPI URN) is tied to the header through BASLIKREF = ref and carries
        // the same amount as the header.
        server.store().table("MD_FatDetay").add(Store.obj("BASLIKREF", ref, "SATIRTIPI", "URN", "MALZREF", malzRef,
                "MALZADI", malzAdi, "MIKTAR", miktar, "BIRIMKODU", birim, "SATIRTUTARI", tutar));
    }

    /**
     * The screen reads the menu key and title from these statics when it is built, so they must be
     * set before buildActivity. setup() takes the activity through create, start and resume.
     */
    private static ActivityController<Act_Rapor_Goster> rapor(String menu) {
        GlobalClass.raporHangiMenu = menu;
        GlobalClass.raporGosterBaslik = menu;
        return Robolectric.buildActivity(Act_Rapor_Goster.class).setup();
    }

    /** The pages shown once the report has arrived with that many pages. */
    private static List<String> sayfalar(Act_Rapor_Goster ekran, int sayi) throws InterruptedException {
        // The pages are not there at once, so the list is polled with idleUntil until its adapter
        // exists and holds exactly sayi items. The assert then fails with a clear count if the
        // wait ended without that.
        ListView liste = (ListView) ekran.findViewById(R.id.lst_rapor_goster_rapor_listesi);
        StandIn.idleUntil(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == sayi);
        assertEquals(sayi, liste.getAdapter().getCount());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < sayi; i++) {
            // Each adapter item is the text of one page.
            out.add((String) liste.getAdapter().getItem(i));
        }
        return out;
    }

    private static void tarihSec(Act_Rapor_Goster ekran, int alan, Date tarih) {
        Calendar c = Calendar.getInstance();
        c.setTime(tarih);
        // Calendar.MONTH counts from 0, so 1 is added to pass a month from 1 to 12; March gives 2
        // + 1 = 3.
        StandIn.tarihSec(ekran, alan, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Opens a picker from the report and comes back with the choice the picker leaves. */
    private static Intent secimdenDon(ActivityController<Act_Rapor_Goster> c, int dugme, Runnable secim) {
        // The picker's intent is read right after the click, before the report is paused.
        c.get().findViewById(dugme).performClick();
        Intent acilan = shadowOf(c.get()).getNextStartedActivity();
        // Stopping and then restarting the report mirrors going to the picker and back. secim sets
        // the GlobalClass choice in between, where the picker would, so the report finds it on its
        // way back to the front.
        c.pause().stop();
        secim.run();
        c.restart().resume();
        return acilan;
    }

    private static void sec(MG_Cari cari, int ref, String kodu, String unvan) {
        cari.setREFERANS(ref);
        cari.setKODU(kodu);
        cari.setUNVANI1(unvan);
        // The report reads the chosen customer from this static once it is back.
        GlobalClass.secilenCari = cari;
    }

    @Test
    public void invoiceListFollowsTheDatesTheCustomerAndTheCancelledFilter() throws Exception {
        // Of these five documents, only TF1 and PF1 are in the default range and uncancelled. TF0
        // is dated 10 days back, SP1 has FISTIPI 175, which this list does not show, and TF9 has
        // IPTAL 1.
        belge(5001, 225, 101, "TF1", 0, 0, 1001, "Su 0.5 L", 10, "ADET", 140);
        belge(5002, 227, 102, "PF1", 0, 0, 1002, "Kola 1 L", 2, "ADET", 90);
        belge(5003, 225, 101, "TF0", 10, 0, 1003, "Bisküvi 100 g", 5, "ADET", 60);
        belge(5004, 175, 101, "SP1", 0, 0, 1001, "Su 0.5 L", 1, "ADET", 14);
        belge(5005, 225, 101, "TF9", 0, 1, 1001, "Su 0.5 L", 3, "ADET", 42);
        ActivityController<Act_Rapor_Goster> c = rapor("AndroidFaturaList");
        Act_Rapor_Goster ekran = c.get();
        // This menu offers two print templates.
        assertEquals(2, ((Spinner) ekran.findViewById(R.id.spn_rapor_goster_sablon)).getAdapter().getCount());

        List<String> bugun = sayfalar(ekran, 2);
        assertTrue(bugun.get(0).contains("TF1") && bugun.get(0).contains("Yıldız Market") && bugun.get(0).contains("Su 0.5 L"));
        assertTrue(bugun.get(1).contains("PF1"));
        // The full-report view and the text to print both hold every page, each followed by a
        // newline.
        String tumu = bugun.get(0) + "\n" + bugun.get(1) + "\n";
        assertEquals(tumu, ((TextView) ekran.findViewById(R.id.tv_rapor_goster_tum_rapor)).getText().toString());
        assertEquals(tumu, GlobalClass.YazdirilacakRaporMetini);

        // Picking customer 101 leaves only TF1, since PF1 belongs to 102 and TF0 is still outside
        // the dates.
        Intent musteriler = secimdenDon(c, R.id.btn_rapor_goster_musteri_sec, () -> sec(new MG_Cari(), 101, "120.01.001", "Yıldız Market"));
        assertEquals(Act_Musteri_Listesi.class.getName(), musteriler.getComponent().getClassName());
        // The customer list is told through listeNeredenAcildi that it was opened from this
        // report.
        assertEquals(ListeNeredenAcildi.RAPORGOSTER, GlobalClass.listeNeredenAcildi);
        assertTrue(sayfalar(ekran, 1).get(0).contains("TF1"));
        assertEquals("Yıldız Market", ((TextView) ekran.findViewById(R.id.tv_rapor_goster_secilen_musteri)).getText().toString());

        // Moving the start date 10 days back brings TF0 in, and the older TF0 comes first.
        tarihSec(ekran, R.id.tv_rapor_goster_baslangic_tarih, gunOnce(10));
        ekran.findViewById(R.id.btn_rapor_goster_raporla).performClick();
        List<String> onGun = sayfalar(ekran, 2);
        assertTrue(onGun.get(0).contains("TF0") && onGun.get(1).contains("TF1"));

        ((CheckBox) ekran.findViewById(R.id.cb_rapor_goster_iptal_edilmisler)).setChecked(true);
        // With the cancelled box ticked, TF9 is added as the third page.
        ekran.findViewById(R.id.btn_rapor_goster_raporla).performClick();
        assertTrue(sayfalar(ekran, 3).get(2).contains("TF9"));
    }

    @Test
    public void startDateAfterEndDateIsRefused() throws Exception {
        belge(5001, 175, 101, "SP1", 0, 0, 1001, "Su 0.5 L", 1, "ADET", 14);
        Act_Rapor_Goster ekran = rapor("AndroidSiparisList").get();
        // The single SP1 page shows that the default range includes today.
        sayfalar(ekran, 1);
        // Setting the end date to yesterday puts it before the start date.
        tarihSec(ekran, R.id.tv_rapor_goster_bitis_tarih, gunOnce(1));
        ekran.findViewById(R.id.btn_rapor_goster_raporla).performClick();
        assertEquals(ekran.getString(R.string.act_rapor_goster_bastarih_bittarih_buyuk_olamaz), ShadowToast.getTextOfLatestToast());
        // The refused request leaves the earlier page in place.
        sayfalar(ekran, 1);
    }

    @Test
    public void theTouchedPageIsHandedToThePrintPage() throws Exception {
        // Two waybill documents for different customers give two pages.
        belge(5001, 125, 101, "TS1", 0, 0, 1001, "Su 0.5 L", 10, "ADET", 140);
        belge(5002, 127, 103, "PS1", 0, 0, 1002, "Kola 1 L", 1, "KOLI", 270);
        Act_Rapor_Goster ekran = rapor("AndroidIrsaliyeList").get();
        List<String> sayfalar = sayfalar(ekran, 2);
        // Printing before any page is touched is refused with a toast and starts nothing.
        ekran.findViewById(R.id.btn_rapor_goster_yazdir).performClick();
        assertEquals(ekran.getString(R.string.act_rapor_goster_listeden_bir_rapor_seciniz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ekran).getNextStartedActivity());

        ListView liste = (ListView) ekran.findViewById(R.id.lst_rapor_goster_rapor_listesi);
        // getView builds row 1 afresh, and an ACTION_UP on its text view makes that page the text
        // to print.
        View satir = liste.getAdapter().getView(1, null, liste);
        satir.findViewById(R.id.tv_row_layout_rapor_goster_rapor).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(sayfalar.get(1), GlobalClass.YazdirilacakRaporMetini);

        ekran.findViewById(R.id.btn_rapor_goster_yazdir).performClick();
        // The print page is started for a result with rid_PrintPage as the request code, and the
        // touched page stays the text to print.
        ShadowActivity.IntentForResult yazdir = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(Act_Print_Page.class.getName(), yazdir.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_PrintPage, yazdir.requestCode);
        assertEquals(ListeNeredenAcildi.RAPORGOSTER, GlobalClass.listeNeredenAcildi);
        assertEquals(sayfalar.get(1), GlobalClass.YazdirilacakRaporMetini);
    }

    @Test
    public void collectionListPrintsEveryPage() throws Exception {
        for (int i = 1; i <= 2; i++) {
            // Two collections dated today for customer 101, TH1 and TH2, each with one cash line
            // of 250 × i; TH2's line is therefore 500 and prints as 500.00.
            server.store().table("MD_TahBaslik").add(Store.obj("REFERANS", 7000 + i, "PLSREF", 1, "CARIREF", 101,
                    "CARIKODU", "120.01.001", "CARIADI", "Yıldız Market", "BELGENO", "TH" + i, "TARIH", Store.date(new Date()), "IPTAL", 0));
            server.store().table("MD_TahDetay").add(Store.obj("BASLIKREF", 7000 + i, "ADI", "NAKİT", "TUTAR", 250 * i, "DOVIZKODU", "TL"));
        }
        Act_Rapor_Goster ekran = rapor("AndroidTahsilatList").get();
        List<String> sayfalar = sayfalar(ekran, 2);
        assertTrue(sayfalar.get(1).contains("TH2") && sayfalar.get(1).contains("NAKİT") && sayfalar.get(1).contains("500.00"));
        // With no page touched, the print button still opens Act_Print_Page and sends every page,
        // each followed by a newline.
        ekran.findViewById(R.id.btn_rapor_goster_yazdir).performClick();
        assertEquals(Act_Print_Page.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        assertEquals(sayfalar.get(0) + "\n" + sayfalar.get(1) + "\n", GlobalClass.YazdirilacakRaporMetini);
    }

    @Test
    public void soldTotalsCountReturnsAgainstSalesAndFollowThePickedMaterial() throws Exception {
        // TI1 (FISTIPI 226) is counted against the two sales, so SU-05 shows 10 − 3 = 7 ADET and
        // 140 − 42 = 98.00. The 2 KOLI of KOLA-1 are expected as 12 ADET with 540.00.
        belge(5001, 225, 101, "TF1", 0, 0, 1001, "Su 0.5 L", 10, "ADET", 140);
        belge(5002, 225, 102, "TF2", 0, 0, 1002, "Kola 1 L", 2, "KOLI", 540);
        belge(5003, 226, 101, "TI1", 0, 0, 1001, "Su 0.5 L", 3, "ADET", 42);
        ActivityController<Act_Rapor_Goster> c = rapor("AndroidSatilanMalzemeToplamlari");
        String toplamlar = sayfalar(c.get(), 1).get(0);
        assertTrue(toplamlar, toplamlar.matches("(?s).*SU-05 Su 0.5 L +7 ADET +98.00.*"));
        assertTrue(toplamlar, toplamlar.matches("(?s).*KOLA-1 Kola 1 L +12 ADET +540.00.*"));

        // Choosing material 1002 limits the totals to KOLA-1 once the screen is back.
        Intent malzemeler = secimdenDon(c, R.id.btn_rapor_goster_malzeme_sec, () -> {
            MalzemeListesi kola = new MalzemeListesi();
            kola.setREFERANS(1002);
            kola.setADI("Kola 1 L");
            GlobalClass.listedenSecilenRaporaEklenecekMalzeme = kola;
        });
        assertEquals(Act_Malzeme_Listesi.class.getName(), malzemeler.getComponent().getClassName());
        // The material list is opened without pictures.
        assertEquals(MalzemeListesiAcilisTipi.RESIMSIZ, GlobalClass.malzemelistesi_resimli_resimsiz_secimi);
        // The report is redone on return, so the test waits for its text rather than for a page
        // count.
        StandIn.idleUntil(() -> GlobalClass.YazdirilacakRaporMetini.contains("KOLA-1"));
        assertFalse(GlobalClass.YazdirilacakRaporMetini.contains("SU-05"));
        assertTrue(GlobalClass.YazdirilacakRaporMetini.contains("KOLA-1"));
        assertEquals("Kola 1 L", ((TextView) c.get().findViewById(R.id.tv_rapor_goster_secilen_malzeme)).getText().toString());
    }

    @Test
    public void vanStockShowsOnlyWhatIsInTheVanUnlessAskedForAll() throws Exception {
        // Zeroing every stock row of material 1004 gives a material with nothing in stock.
        for (JsonObject stok : server.store().where("Stok", "MALZREF", 1004)) {
            stok.addProperty("MIKTAR", 0);
        }
        // The waybill number is read from the raporPreference preferences and shows in the report.
        RuntimeEnvironment.getApplication().getSharedPreferences("raporPreference", Context.MODE_PRIVATE).edit()
                .putString("aracIrsNo", "IRS7").commit();
        Act_Rapor_Goster ekran = rapor("AndroidAracMalDurumRaporu").get();
        String stok = sayfalar(ekran, 1).get(0);
        // With the ambarda_olanlar box as the screen opens, SU-05 shows 120 ADET and CIPS-01 is
        // not listed.
        assertTrue(stok, stok.matches("(?s).*SU-05 Su 0.5 L +120 ADET.*") && stok.contains("IRS7"));
        assertFalse(stok.contains("CIPS-01"));

        ((CheckBox) ekran.findViewById(R.id.cb_rapor_goster_ambarda_olanlar)).setChecked(false);
        // Clearing that box and asking again lists CIPS-01 as well, with 0 ADET.
        ekran.findViewById(R.id.btn_rapor_goster_raporla).performClick();
        StandIn.idleUntil(() -> GlobalClass.YazdirilacakRaporMetini.contains("CIPS-01"));
        assertTrue(GlobalClass.YazdirilacakRaporMetini.matches("(?s).*CIPS-01 Cips 150 g +0 ADET.*"));
    }

    @Test
    public void priceListFollowsTheGroupAndTheCustomersPrices() throws Exception {
        ActivityController<Act_Rapor_Goster> c = rapor("AndroidMalzemeFiyatList");
        Act_Rapor_Goster ekran = c.get();
        Spinner gruplar = (Spinner) ekran.findViewById(R.id.spn_rapor_goster_malzeme_gruplari);
        // The group spinner fills only after the screen opens, so the test waits for its adapter.
        // The first of its three entries is the "all" label.
        StandIn.idleUntil(() -> gruplar.getAdapter() != null);
        assertEquals(3, gruplar.getAdapter().getCount());
        assertEquals(ekran.getString(R.string.act_malzeme_listesi_spinner_tumu), gruplar.getAdapter().getItem(0));
        // With all groups selected, BISK-01 is on the page.
        assertTrue(sayfalar(ekran, 1).get(0).contains("BISK-01"));

        // Choosing group 1 together with the customer-price option also checks the customer-code
        // option and shows the customer-code button.
        gruplar.setSelection(1);
        ((RadioButton) ekran.findViewById(R.id.rb_act_rapor_goster_cari_fiyat)).setChecked(true);
        assertTrue(((RadioButton) ekran.findViewById(R.id.rb_act_rapor_goster_cari_kodu)).isChecked());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.btn_rapor_goster_musteri_kodu_sec).getVisibility());
        // Picking customer 103 fills the code field with that customer's KODU.
        secimdenDon(c, R.id.btn_rapor_goster_musteri_kodu_sec, () -> sec(new MG_Cari(), 103, "120.01.003", "Güneş Toptan"));
        // the report the screen asks for on its return lands first, so it cannot overwrite the next one
        StandIn.idleUntil(() -> !GlobalClass.YazdirilacakRaporMetini.isEmpty());
        assertEquals("120.01.003", ((TextView) ekran.findViewById(R.id.edt_rapor_goster_secilen_musteri_Kodu_OzelKodu)).getText().toString());
        // The new report is recognised by the customer code in its text. BISK-01 drops out under
        // group 1, and SU-05 carries the customer's ADET price without VAT, 12.50 TL.
        ekran.findViewById(R.id.btn_rapor_goster_raporla).performClick();
        StandIn.idleUntil(() -> GlobalClass.YazdirilacakRaporMetini.contains("120.01.003"));
        String fiyatlar = GlobalClass.YazdirilacakRaporMetini;
        assertFalse(fiyatlar.contains("BISK-01"));
        assertTrue(fiyatlar, fiyatlar.matches("(?s).*SU-05 Su 0.5 L\n  ADET \\(KDV hariç\\) +12.50 TL.*"));
    }

    @Test
    public void chosenTemplateIsKeptForItsMenu() throws Exception {
        belge(5001, 175, 101, "SP1", 0, 0, 1001, "Su 0.5 L", 1, "ADET", 14);
        Act_Rapor_Goster ekran = rapor("AndroidSiparisList").get();
        // With the default template, the second line of the first page is 48 characters wide.
        assertEquals(48, sayfalar(ekran, 1).get(0).split("\n")[1].length());
        ((Spinner) ekran.findViewById(R.id.spn_rapor_goster_sablon)).setSelection(1);
        // With template 1, the same line is 32 characters wide.
        ekran.findViewById(R.id.btn_rapor_goster_raporla).performClick();
        StandIn.idleUntil(() -> GlobalClass.YazdirilacakRaporMetini.split("\n")[1].length() == 32);
        assertEquals(32, GlobalClass.YazdirilacakRaporMetini.split("\n")[1].length());

        // A new screen for the same menu key opens with template 1 still selected.
        Act_Rapor_Goster yeni = rapor("AndroidSiparisList").get();
        assertEquals(1, ((Spinner) yeni.findViewById(R.id.spn_rapor_goster_sablon)).getSelectedItemPosition());
    }

    @Test
    public void everyDayRouteCustomersCountOnlyWhenTicked() throws Exception {
        // Customer 102's route rows for PLSREF 1 are replaced by one row with ZGUNU 0.
        server.store().table("MG_Rota").removeIf(r -> Store.lng(r, "PLSREF") == 1 && Store.lng(r, "CARIREF") == 102);
        server.store().table("MG_Rota").add(Store.obj("PLSREF", 1, "CARIREF", 102, "SEVKADRESREF", 203, "ZGUNU", 0));
        Act_Rapor_Goster ekran = rapor("AndroidZiyaretEdilmeyenlerList").get();
        // By default that customer is left out of the not-visited list.
        assertFalse(sayfalar(ekran, 1).get(0).contains("Deniz Büfe"));
        ((CheckBox) ekran.findViewById(R.id.cb_rapor_goster_rota_her_gun)).setChecked(true);
        // Ticking rota_her_gun brings the customer in as "120.01.002 Deniz Büfe".
        ekran.findViewById(R.id.btn_rapor_goster_raporla).performClick();
        StandIn.idleUntil(() -> GlobalClass.YazdirilacakRaporMetini.contains("Deniz Büfe"));
        assertTrue(GlobalClass.YazdirilacakRaporMetini.contains("120.01.002 Deniz Büfe"));
    }

    @Test
    public void editionsRefuseSummaryPrintingAndPdf() throws Exception {
        // The edition is read when a button is pressed, so changing LisansTipi after the screen
        // has opened is enough.
        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        Act_Rapor_Goster ozet = rapor("AndroidPlasiyerOzetRaporu").get();
        sayfalar(ozet, 1);
        // GoBasic may not print the summary report: it gets a toast naming the edition, and no
        // activity starts.
        ozet.findViewById(R.id.btn_rapor_goster_yazdir).performClick();
        assertEquals("GoBasic " + ozet.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ozet).getNextStartedActivity());

        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        // Classic is refused the PDF button in the same way.
        ozet.findViewById(R.id.btn_pdf_olustur_paylas).performClick();
        assertEquals("Classic " + ozet.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
    }
}
