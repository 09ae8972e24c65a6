/*
 * Drives the customer card Act_tab_Cari_Detay and its tab activities through Robolectric against
 * the BackendServer that StandIn starts for each test. The tests cover the tabs, starting and
 * ending a visit, editing and saving the customer, calling and e-mailing it, filling the address
 * from a location, and the finance tab. setUp logs in with the Profesional license, clears the two
 * service flags and the sound alert, and selects customer 101 at address 201. Most tests open the
 * card through kartiAc and then check both the views and the rows the screens wrote into the
 * server's store tables. tearDown cancels any visit timer, restores the default uncaught-exception
 * handler and stops the server.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.View_rota;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.BackendServer;
import standin.Store;

/** Act_tab_Cari_Detay (the customer card and the visit) with its Genel and Finansal tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SekmeBasliklari.class)
public class CariDetayTest {

    /**
     * Started fresh in setUp and stopped in tearDown; tests read what the screens saved from its
     * store() tables, such as typeZiyaret, PlasiyerKonum and MG_Cari.
     */
    private BackendServer server;
    /**
     * Default uncaught-exception handler as it was before the test; it is put back in tearDown and
     * again right after the customer list is built in yeniMusteriKaydedilirVeListedeCikar.
     */
    private Thread.UncaughtExceptionHandler handler;
    /**
     * Card activity created by kartiAc; tests click its buttons and inspect its TabHost.
     */
    Act_tab_Cari_Detay host;
    /**
     * Genel tab instance made by kartiAc and set as the host's current activity, so findViewById
     * on it reaches the customer fields and buttons.
     */
    Act_tab_Cari_Detay_Genel genel;

    @Before
    public void setUp() throws Exception {
        // Saved before anything else, so tearDown can restore it whatever handler the screens
        // install during the test.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StandIn.start();
        // Logs in under Profesional; tests that check license refusals change
        // GlobalClass.LisansTipi themselves afterwards.
        StandIn.girisYap(LisansTipleri.Profesional.getValue());
        // Both service flags are cleared so that opening the card does not start those services
        // during a test.
        GlobalClass.cbBilgiAlServisiAcilsinMi = false;
        GlobalClass.cbMesajlasmaServisiAcilsinMi = false;
        GlobalClass.cbSesliUyari = false; // Robolectric's media player has no sound files
        // Selects customer 101 at delivery address 201 under the address name MERKEZ;
        // kartSekmeleriVeBasligi checks that the card title combines the customer name with this
        // address name.
        StandIn.musteriSec(101, 201, "MERKEZ", "Yıldız Market");
    }

    @After
    public void tearDown() {
        // A started visit leaves GlobalClass.ziyaretTimer running, so it is cancelled here and
        // does not outlive the test; it is null when no visit was started.
        if (GlobalClass.ziyaretTimer != null) {
            GlobalClass.ziyaretTimer.cancel();
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /** The card with its Genel tab (the tab the host reads its fields from) built first. */
    private void kartiAc() {
        // The controller is only built here, not set up, so the activity exists but its creation
        // has not run yet.
        ActivityController<Act_tab_Cari_Detay> c = Robolectric.buildActivity(Act_tab_Cari_Detay.class);
        host = c.get();
        // The Genel tab is created against host and registered before c.setup(), because setup
        // runs the host's creation, which reads its fields from this tab.
        genel = StandIn.sekme(Act_tab_Cari_Detay_Genel.class, host);
        ((ShadowActivityGroup) Shadow.extract(host)).setCurrentActivity(genel);
        // Runs the host's lifecycle up to visible, which builds its tabs and its title.
        c.setup();
    }

    @Test
    public void kartSekmeleriVeBasligi() {
        kartiAc();
        TabHost tabs = host.getTabHost();
        // Pairs of the expected tab tag and activity class name; each tag must resolve to an
        // intent whose component is that class in the com.torbedex.OtoRoutemss package.
        String[][] beklenen = {{"genel", "Act_tab_Cari_Detay_Genel"}, {"finansal", "Act_tab_Cari_Detay_Finansal"},
                {"extre", "Act_tab_Cari_Detay_Ekstre"}, {"alinmissiparisler", "Act_tab_Cari_Detay_Alinmis_Siparisler"},
                {"ayrintilitahsilatlist", "Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi"},
                {"tmalzemetoplamlari", "Act_tab_Satis_MalzemeToplamlari"}, {"geolocation", "Act_tab_Cari_Detay_GeoLocation"}};
        for (String[] b : beklenen) {
            assertEquals(b[0], "com.torbedex.OtoRoutemss." + b[1], StandIn.sekme(tabs, b[0]).getComponent().getClassName());
        }
        // With the default settings, all seven tags are present.
        assertEquals(7, ((TabWidget) host.findViewById(android.R.id.tabs)).getTabCount());
        assertEquals("genel", tabs.getCurrentTabTag());
        assertEquals("Yıldız Market / MERKEZ", ((TextView) host.findViewById(R.id.tv_cari_detay_cariadi)).getText().toString());
        // Opening the card loads the customer's finances into GlobalClass.Finans; 1720 is the same
        // open-account risk that the finance tab shows as used.
        assertEquals(1720.0, GlobalClass.Finans.getACIKHESAPRISKTOPLAMI(), 0.001);
        // balance and risk hidden: no finance tab
        StandIn.ayar(server, "cmbBakiyeVeRiskiGizle", "1");
        // A new card is built so that its creation sees the changed setting; only the finance tab
        // is dropped, and the later tabs remain.
        kartiAc();
        assertNull(StandIn.sekme(host.getTabHost(), "finansal"));
        assertNotNull(StandIn.sekme(host.getTabHost(), "geolocation"));
    }

    @Test
    public void yeniMusteriYalnizGenelSekmesiyleAcilir() {
        // With yeniCariEkleniyor set and the selected customer given status 2, the card opens for
        // a new customer.
        GlobalClass.yeniCariEkleniyor = true;
        GlobalClass.secilenCari = RestClient.apiRestClient().getCariSync(1, 101);
        GlobalClass.secilenCari.setSTATU((short) 2);
        kartiAc();
        TabHost tabs = host.getTabHost();
        // Only the Genel tab is added and the visit button is hidden; the title field is editable
        // and the save button is shown without pressing edit first.
        assertNotNull(StandIn.sekme(tabs, "genel"));
        assertNull(StandIn.sekme(tabs, "extre"));
        assertEquals(View.GONE, host.findViewById(R.id.btn_cari_detay_ziyareti_basla_bitir).getVisibility());
        assertTrue(genel.findViewById(R.id.edt_cari_detay_unvani1).isEnabled());
        assertEquals(View.VISIBLE, genel.findViewById(R.id.btn_cari_detay_cari_kaydet).getVisibility());
    }

    @Test
    public void ziyaretBaslarOperasyonlaraGecerVeBiter() throws Exception {
        // A device location is set before the card opens, so that starting the visit can record
        // it.
        StandIn.konumVer(40.9871, 29.0271);
        kartiAc();
        // Before a visit has started, pressing continue opens nothing.
        host.findViewById(R.id.btn_cari_detay_devam).performClick();
        assertNull("no visit yet", shadowOf(host).getNextStartedActivity());

        Button ziyaret = host.findViewById(R.id.btn_cari_detay_ziyareti_basla_bitir);
        // The first press starts the visit: it opens Act_Operasyonlar for a result under
        // rid_Operasyonlar, sets ZiyaretDurumu to 1 and saves one typeZiyaret row for customer 101
        // at address 201.
        ziyaret.performClick();
        ShadowActivity.IntentForResult op = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Act_Operasyonlar.class.getName(), op.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_Operasyonlar, op.requestCode);
        assertEquals(1, GlobalClass.ZiyaretDurumu);
        List<JsonObject> ziyaretler = server.store().table("typeZiyaret");
        assertEquals(1, ziyaretler.size());
        assertEquals(101, Store.lng(ziyaretler.get(0), "CariRef"));
        assertEquals(201, Store.lng(ziyaretler.get(0), "SevkAdresRef"));
        // The location is sent in the background, so the test waits for a PlasiyerKonum row; its
        // LATITUDE is the value given to konumVer, stored as text.
        StandIn.idleUntil(() -> !server.store().table("PlasiyerKonum").isEmpty());
        assertEquals("40.9871", Store.str(server.store().table("PlasiyerKonum").get(0), "LATITUDE"));

        // Going back during a visit shows the ziyareti_bitirmeniz_gerekmektedir toast and leaves
        // the card open.
        host.onBackPressed();
        assertEquals(host.getString(R.string.ziyareti_bitirmeniz_gerekmektedir), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        // Once the operations screen returns RESULT_OK, the button reads ziyareti_bitir and
        // continue opens Act_Operasyonlar directly.
        shadowOf(host).receiveResult(op.intent, Activity.RESULT_OK, null);
        assertEquals(host.getString(R.string.ziyareti_bitir), ziyaret.getText().toString());
        host.findViewById(R.id.btn_cari_detay_devam).performClick();
        assertEquals(Act_Operasyonlar.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The second press ends the visit: the card finishes, ZiyaretDurumu goes back to 0, and
        // the same typeZiyaret row gets a ZiyBitis that is not earlier than its ZiyBaslangic.
        ziyaret.performClick();
        assertTrue(host.isFinishing());
        assertEquals(0, GlobalClass.ZiyaretDurumu);
        assertEquals("the finish updates the same visit", 1, ziyaretler.size());
        assertTrue(Store.date(Store.str(ziyaretler.get(0), "ZiyBitis")).getTime()
                >= Store.date(Store.str(ziyaretler.get(0), "ZiyBaslangic")).getTime());
    }

    @Test
    public void vadesiGecmisFisVarkenOperasyonlarAcilmaz() throws Exception {
        // With cmbVadeKontrol on and customer 103 at address 204 selected, pressing the visit
        // button first checks that customer's due documents.
        StandIn.ayar(server, "cmbVadeKontrol", "1");
        StandIn.musteriSec(103, 204, "DEPO", "Güneş Toptan");
        kartiAc();
        // Built here and used to read the vadesi_gelen_fisler_var text that the toast must match.
        Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi tahsilatlar = Robolectric
                .buildActivity(Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi.class).setup().get();
        // The press sets cmbVadeGelmisIseEngelle to 1, shows the due-documents toast, starts no
        // activity and switches the card to tab index 4; the button still reads ziyareti_bitir
        // afterwards.
        host.findViewById(R.id.btn_cari_detay_ziyareti_basla_bitir).performClick();
        assertEquals(1, GlobalClass.cmbVadeGelmisIseEngelle);
        assertTrue(ShadowToast.showedToast(tahsilatlar.getString(R.string.vadesi_gelen_fisler_var)));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(4, host.getTabHost().getCurrentTab());
        assertEquals(host.getString(R.string.ziyareti_bitir),
                ((Button) host.findViewById(R.id.btn_cari_detay_ziyareti_basla_bitir)).getText().toString());
    }

    @Test
    public void telefonVeEpostaMusteriyeUlasir() {
        kartiAc();
        // without the call permission the number opens in the dialer
        genel.findViewById(R.id.btn_cari_detay_cari_telefon1).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(host).getNextStartedActivity().getAction());
        // After CALL_PHONE is granted to the application, the same button starts ACTION_CALL
        // directly, with a tel: URI holding the stored first phone number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        genel.findViewById(R.id.btn_cari_detay_cari_telefon1).performClick();
        Intent ara = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, ara.getAction());
        assertEquals("tel:02161112233", ara.getData().toString());

        genel.findViewById(R.id.btn_cari_detay_email1).performClick();
        // The e-mail intent is started from the Genel tab, not from the host, so it is read from
        // genel's shadow; the first EXTRA_EMAIL entry is the stored address.
        Intent posta = shadowOf(genel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, posta.getAction());
        assertEquals("yildiz@example.com", posta.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The back button on the card finishes the host.
        host.findViewById(R.id.btn_cari_detay_geri).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void sahisSirketiSecimiAlanlariDegistirir() {
        kartiAc();
        // The seeded customer is not a sole proprietorship, so the national-ID row starts hidden.
        CheckBox sahis = genel.findViewById(R.id.cb_cari_detay_sahisSirketiMi);
        assertFalse(sahis.isChecked());
        assertEquals(View.GONE, genel.findViewById(R.id.lnly_cari_detay_tcno).getVisibility());
        // Edit mode is entered before the box is ticked; the tick shows the ID and person-name
        // rows and hides the tax-number row.
        genel.findViewById(R.id.btn_cari_detay_cari_edit).performClick();
        sahis.performClick();
        assertEquals(View.VISIBLE, genel.findViewById(R.id.lnly_cari_detay_tcno).getVisibility());
        assertEquals(View.VISIBLE, genel.findViewById(R.id.lnly_cari_detay_sahis_adi).getVisibility());
        assertEquals(View.GONE, genel.findViewById(R.id.lnly_cari_detay_vergino).getVisibility());
    }

    @Test
    public void musteriDuzenlenipKaydedilir() throws Exception {
        // With cariDuzeltiliyor set, the Genel fields open disabled until edit is pressed.
        GlobalClass.cariDuzeltiliyor = true;
        kartiAc();
        EditText tel2 = genel.findViewById(R.id.edt_cari_detay_telefon2);
        assertFalse(tel2.isEnabled());
        // Under the Lite license, pressing edit leaves the second phone disabled; after switching
        // back to Profesional, pressing edit again enables it.
        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        genel.findViewById(R.id.btn_cari_detay_cari_edit).performClick();
        assertFalse(tel2.isEnabled());
        GlobalClass.LisansTipi = LisansTipleri.Profesional.getValue();
        genel.findViewById(R.id.btn_cari_detay_cari_edit).performClick();
        assertTrue(tel2.isEnabled());
        tel2.setText("05321112233");
        genel.findViewById(R.id.btn_cari_detay_cari_kaydet).performClick();
        // the tab finishes itself (on a device its TabActivity parent closes with it)
        StandIn.idleUntil(genel::isFinishing);
        assertTrue(genel.isFinishing());
        // The stored MG_Cari row for 101 holds the new TEL2 and STATU 1, GlobalClass.secilenCari
        // carries the same phone, and the last toast is the saved message.
        JsonObject kayitli = server.store().first("MG_Cari", "REFERANS", 101);
        assertEquals("05321112233", Store.str(kayitli, "TEL2"));
        assertEquals(1, Store.lng(kayitli, "STATU"));
        assertEquals("05321112233", GlobalClass.secilenCari.getTEL2());
        assertEquals(genel.getString(R.string.act_cari_detay_genel_cari_cari_kaydedildi_mesaji), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eksikAlanlarlaKaydedilmez() throws Exception {
        kartiAc();
        genel.findViewById(R.id.btn_cari_detay_cari_edit).performClick();
        EditText unvan = genel.findViewById(R.id.edt_cari_detay_unvani1);
        // A title made of a single space counts as missing, so saving puts the unvangiriniz error
        // on the title field.
        unvan.setText(" ");
        genel.findViewById(R.id.btn_cari_detay_cari_kaydet).performClick();
        assertEquals(genel.getString(R.string.unvangiriniz), unvan.getError().toString());

        unvan.setText("Yıldız Market");
        EditText vn = genel.findViewById(R.id.edt_cari_detay_vergino);
        // With the title fixed, its error is cleared and a five-digit tax number is rejected,
        // because a tax number must have ten characters.
        vn.setText("12345");
        genel.findViewById(R.id.btn_cari_detay_cari_kaydet).performClick();
        assertNull(unvan.getError());
        assertEquals("Lutfen 10 karakter VKN Giriniz", vn.getError().toString());

        // Ten digits are accepted, and an e-mail with nothing after the @ sign is rejected with
        // emailadresihatali.
        vn.setText("1234567890");
        EditText posta = genel.findViewById(R.id.edt_cari_detay_email1);
        posta.setText("yildiz@");
        genel.findViewById(R.id.btn_cari_detay_cari_kaydet).performClick();
        assertEquals(genel.getString(R.string.emailadresihatali), posta.getError().toString());
        // None of the three attempts saved anything: the tab stays open and the stored EMAIL1 is
        // unchanged.
        assertFalse(genel.isFinishing());
        assertEquals("yildiz@example.com", Store.str(server.store().first("MG_Cari", "REFERANS", 101), "EMAIL1"));
    }

    @Test
    public void yeniMusteriKaydedilirVeListedeCikar() throws Exception {
        // The customer list is built first; its add button starts the card for a result under
        // rid_CariEkle only after background work, which is why the test waits for the started
        // activity.
        Act_Musteri_Listesi liste = Robolectric.buildActivity(Act_Musteri_Listesi.class).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        liste.findViewById(R.id.btnMustListMusteriEkle).performClick();
        StandIn.idleUntil(() -> shadowOf(liste).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult ekle = shadowOf(liste).getNextStartedActivityForResult();
        assertEquals(GlobalClass.rid_CariEkle, ekle.requestCode);

        // The card is then opened and given only a title, a tax number and an address before
        // saving.
        kartiAc();
        ((EditText) genel.findViewById(R.id.edt_cari_detay_unvani1)).setText("Kuzey Bakkal");
        ((EditText) genel.findViewById(R.id.edt_cari_detay_vergino)).setText("5556667778");
        ((EditText) genel.findViewById(R.id.edt_cari_detay_adres1)).setText("Çınar Sok. 7");
        genel.findViewById(R.id.btn_cari_detay_cari_kaydet).performClick();
        StandIn.idleUntil(genel::isFinishing);
        assertEquals(genel.getString(R.string.act_cari_detay_genel_cari_cari_kaydedildi_mesaji), ShadowToast.getTextOfLatestToast());

        // A RESULT_CANCELED reply to the add request still clears yeniCariEkleniyor, and the list
        // reloads in the background until it shows exactly the new customer, with code 120.01.004
        // and balance 0.0.
        shadowOf(liste).receiveResult(ekle.intent, Activity.RESULT_CANCELED, null);
        assertFalse(GlobalClass.yeniCariEkleniyor);
        ListView l = liste.findViewById(R.id.lstviewMusteriler);
        StandIn.idleUntil(() -> l.getAdapter().getCount() == 1 && ((View_rota) l.getAdapter().getItem(0)).getUNVANI1().equals("Kuzey Bakkal"));
        View_rota yeni = (View_rota) l.getAdapter().getItem(0);
        assertEquals("Kuzey Bakkal", yeni.getUNVANI1());
        assertEquals("120.01.004", yeni.getKODU());
        assertEquals("0.0", yeni.getBAKIYE());
    }

    /** Robolectric's Geocoder shadow keeps its answer per instance and the screen makes its own, so every instance finds this address. */
    @Implements(Geocoder.class)
    public static class KadikoyGeocoder {
        /**
         * Returns the same single address for any coordinates and any maxResults.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(new Locale("tr", "TR"));
            a.setAdminArea("İstanbul");
            a.setSubAdminArea("Kadıköy");
            a.setPostalCode("34710");
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = KadikoyGeocoder.class)
    public void adresKonumdanDoldurulur() throws Exception {
        // These coordinates become the device location that the address fetch looks up through the
        // Geocoder.
        StandIn.konumVer(40.9871, 29.0271);
        kartiAc();
        genel.findViewById(R.id.btn_cari_detay_cari_edit).performClick();
        // The fetch-address button appears in edit mode.
        assertEquals(View.VISIBLE, genel.findViewById(R.id.btn_cari_detay_cari_adresGetir).getVisibility());
        genel.findViewById(R.id.btn_cari_detay_cari_adresGetir).performClick();
        // The lookup runs in the background, so the test waits for its success toast and then
        // checks that the city field holds the shadow's admin area.
        StandIn.idleUntil(() -> genel.getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilildi)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(genel.getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilildi), ShadowToast.getTextOfLatestToast());
        assertEquals("İstanbul", ((EditText) genel.findViewById(R.id.edt_cari_detay_sehir)).getText().toString());
    }

    @Test
    public void finansalSekmeRiskleriGosterir() {
        Act_tab_Cari_Detay_Finansal f = Robolectric.buildActivity(Act_tab_Cari_Detay_Finansal.class).setup().get();
        // A limit of 5000 and a used amount of 1720 leave 3280 (5000 − 1720); each figure is shown
        // through OrtakFonksiyonlar.FormatNumber with two decimals.
        assertEquals(OrtakFonksiyonlar.FormatNumber(5000, 2, true), ((TextView) f.findViewById(R.id.tv_cari_detay_acikhesap_risk_limit)).getText().toString());
        assertEquals(OrtakFonksiyonlar.FormatNumber(1720, 2, true), ((TextView) f.findViewById(R.id.tv_cari_detay_acikhesap_risk_olusan)).getText().toString());
        assertEquals(OrtakFonksiyonlar.FormatNumber(3280, 2, true), ((TextView) f.findViewById(R.id.tv_cari_detay_acikhesap_risk_kalan)).getText().toString());
        // The limit-active box is ticked and the total-risk block is shown.
        assertTrue(((CheckBox) f.findViewById(R.id.chck_cari_detay_acikhesap_risk_limit_aktif_mi)).isChecked());
        assertEquals(View.VISIBLE, f.findViewById(R.id.lnly_cari_detay_toplam_risk).getVisibility());

        // Under Profesional, the debt-close button opens Act_BorcTakip; after switching to GoPro,
        // the same press opens nothing.
        f.findViewById(R.id.btn_act_tab_cari_ayrintili_tahsilatlar_borcKapat).performClick();
        assertEquals(Act_BorcTakip.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        GlobalClass.LisansTipi = LisansTipleri.GoPro.getValue();
        f.findViewById(R.id.btn_act_tab_cari_ayrintili_tahsilatlar_borcKapat).performClick();
        assertNull(shadowOf(f).getNextStartedActivity());
    }
}
