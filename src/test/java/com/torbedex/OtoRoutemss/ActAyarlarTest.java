/*
 * Drives the settings screen Act_Ayarlar under Robolectric against a BackendServer started fresh
 * for each test, and checks what each control writes to GlobalClass statics, SharedPreferences,
 * the settings file read by OrtakFonksiyonlar and the server's store. setUp resets the login,
 * internet, licence and timeout globals, because statics keep their values between tests in one
 * JVM. Most tests click a row first and only then fetch the dialog it opened with
 * ShadowAlertDialog.getLatestAlertDialog(), so that order matters. The round-trip test wipes every
 * preference and builds Act_Login to prove the settings come back from the settings file alone.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.OtoRouteSettings;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

import standin.BackendServer;
import standin.Store;

/** Act_Ayarlar (settings) and Act_Login's restore of the settings from the settings file. */
@RunWith(RobolectricTestRunner.class)
public class ActAyarlarTest {

    /**
     * Started by StandIn.start() in setUp; its url() and port() are what the web-service tests
     * point the app at, and store() holds the rows the app writes.
     */
    private BackendServer server;
    private Context app;
    /**
     * Holds whatever handler was in place before the test so that tearDown can put it back.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void setUp() throws Exception {
        // Captured before any activity is built, because building Act_Login replaces the JVM-wide
        // default handler.
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Each static is reset here, so a value left by an earlier test cannot leak into the next
        // one.
        GlobalClass.LOGIN_OK = false;
        GlobalClass.internetStatus = 0;
        // A Profesional licence is set so that rows gated by licence open unless a test lowers it.
        GlobalClass.LisansTipi = LisansTipleri.Profesional.getValue();
        // These 30 and 60 second values are what the timeout dialog later shows as its starting
        // text.
        GlobalClass.restclientConnectTimeout = 30;
        GlobalClass.restclientReadTimeout = 60;
    }

    @After
    public void tearDown() {
        // Stopping the server here frees it even when a test fails halfway through.
        server.stop();
        // Act_Login installs the app's crash handler for the whole JVM
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    /**
     * Each call builds a new Act_Ayarlar through create, start and resume, so the screen reads the
     * preferences and globals as they stand at that moment.
     */
    private Act_Ayarlar ayarlar() {
        return Robolectric.buildActivity(Act_Ayarlar.class).setup().get();
    }

    /**
     * The default preferences hold WEB_SERVIS_BASE_URL and the two timeouts that several tests
     * read back.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void ayarlarKaydedilirVeYeniKurulumdaAyarDosyasindanGeriGelir() {
        // satirlar, kutular and ilk are parallel arrays: clicking row i toggles box i, and ilk[i]
        // is that box's state on a fresh install.
        int[] satirlar = {R.id.lnly_act_ayarlar_sesli_uyari, R.id.lnly_act_ayarlar_sesli_komut_arama,
                R.id.lnly_act_ayarlar_detayli_filtre_acilsinmi, R.id.lnly_act_ayarlar_bilgial_servisi_acilsinmi,
                R.id.lnly_act_ayarlar_mesajlasma_servisi_acilsinmi, R.id.lnly_act_ayarlar_yazdirma_bos_satir_sil};
        int[] kutular = {R.id.cb_act_ayarlar_sesli_uyari, R.id.cb_act_ayarlar_sesli_arama_ve_sesli_komut,
                R.id.cb_act_ayarlar_detayli_filtre_acilsinmi, R.id.cb_act_ayarlar_bilgial_servisi_acilsinmi,
                R.id.cb_act_ayarlar_mesajlasma_servisi_acilsinmi, R.id.cb_act_ayarlar_yazdirma_bos_satir_sil};
        boolean[] ilk = {true, true, false, false, false, true};

        Act_Ayarlar ayarlar = ayarlar();
        // Each row click flips its box, e.g. index 0 starts checked and ends unchecked, so the
        // GlobalClass checks below expect the opposite of ilk.
        for (int i = 0; i < satirlar.length; i++) {
            CheckBox kutu = ayarlar.findViewById(kutular[i]);
            assertEquals(ilk[i], kutu.isChecked());
            ayarlar.findViewById(satirlar[i]).performClick();
            assertEquals(!ilk[i], kutu.isChecked());
        }
        assertFalse(GlobalClass.cbSesliUyari);
        assertFalse(GlobalClass.cbSesliAramaveKomut);
        assertTrue(GlobalClass.cbDetayliFiltreAcilsinMi);
        assertTrue(GlobalClass.cbBilgiAlServisiAcilsinMi);
        assertTrue(GlobalClass.cbMesajlasmaServisiAcilsinMi);
        assertFalse(GlobalClass.cbBosSatirlariSil);
        // Saving 20 and 40 through the dialog also writes the settings file, which is read back
        // just below.
        zamanAsimiKaydet(ayarlar, "20", "40");

        // the settings file on the device's storage holds them
        OtoRouteSettings dosya = OrtakFonksiyonlar.OtoRouteSettingsDosyasiOku();
        // The file shows the flipped sound-alert, messaging and blank-line values, the 20 second
        // connect timeout and server.url() as its base URL.
        assertFalse(dosya.isSesliuyari());
        assertTrue(dosya.isMesajlasmaservisi());
        assertFalse(dosya.isBossatirlarisil());
        assertEquals(20, dosya.getRestClientConnectTimeout());
        assertEquals(server.url(), dosya.getWEB_SERVIS_BASE_URL());

        // the app is installed again: its preferences are gone, the settings file is still there
        for (String ad : new String[] {"sesliuyaripreference", "sesliaramavekomutpreference",
                "detaylifiltreacilsinmipreference", "bilgialServisipreference", "mesajlasmaservisipreference",
                "bossatirlarisilpreference", "loginPrefs"}) {
            // The per-setting preference files and loginPrefs are cleared, and the default file
            // just after, so nothing but the settings file can supply what Act_Login restores.
            app.getSharedPreferences(ad, Context.MODE_PRIVATE).edit().clear().commit();
        }
        prefs().edit().clear().commit();

        // Building Act_Login reads the settings file, puts the base URL back into the default
        // preferences and sets both timeout globals; the 40 second read timeout is first checked
        // here.
        Robolectric.buildActivity(Act_Login.class).setup();
        assertEquals(server.url(), prefs().getString("WEB_SERVIS_BASE_URL", ""));
        assertEquals(20, GlobalClass.restclientConnectTimeout);
        assertEquals(40, GlobalClass.restclientReadTimeout);

        // A new screen built after the restore shows every box in its flipped state, so the
        // restore also covered the checkbox settings.
        Act_Ayarlar sonraki = ayarlar();
        for (int i = 0; i < kutular.length; i++) {
            assertEquals(!ilk[i], ((CheckBox) sonraki.findViewById(kutular[i])).isChecked());
        }
    }

    /**
     * The values go in as text because the dialog parses them itself; anything that isn't a whole
     * number makes the save fail, as the next test shows.
     */
    private void zamanAsimiKaydet(Act_Ayarlar ayarlar, String baglanti, String okuma) {
        ayarlar.findViewById(R.id.lnly_act_ayarlar_timeout).performClick();
        // Must follow the row click at once, since the latest dialog is whichever was shown last.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_timeout_baglanti_suresi)).setText(baglanti);
        ((EditText) dialog.findViewById(R.id.edt_timeout_okuma_suresi)).setText(okuma);
        dialog.findViewById(R.id.btn_timeout_kaydet).performClick();
    }

    @Test
    public void zamanAsimlariKaydedilirVeGloballeriAyarlar() {
        Act_Ayarlar ayarlar = ayarlar();
        ayarlar.findViewById(R.id.lnly_act_ayarlar_timeout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText baglanti = dialog.findViewById(R.id.edt_timeout_baglanti_suresi);
        EditText okuma = dialog.findViewById(R.id.edt_timeout_okuma_suresi);
        // The fields start from the globals set in setUp.
        assertEquals("30", baglanti.getText().toString());
        assertEquals("60", okuma.getText().toString());

        // "on" is not a number, so the save is refused: a toast, the dialog stays open and the
        // connect timeout global stays at 30.
        baglanti.setText("on");
        dialog.findViewById(R.id.btn_timeout_kaydet).performClick();
        assertEquals(ayarlar.getString(R.string.timeout_hata), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(30, GlobalClass.restclientConnectTimeout);

        // With valid numbers the dialog closes and both the globals and the default preferences
        // keys RestClientConnectTimeout and RestClientReadTimeout get 12 and 34.
        baglanti.setText("12");
        okuma.setText("34");
        dialog.findViewById(R.id.btn_timeout_kaydet).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(12, GlobalClass.restclientConnectTimeout);
        assertEquals(34, GlobalClass.restclientReadTimeout);
        assertEquals(12, prefs().getInt("RestClientConnectTimeout", 0));
        assertEquals(34, prefs().getInt("RestClientReadTimeout", 0));
    }

    @Test
    public void webServisAdresiStandInIleTestEdilirKapaliAdresReddedilirVeKaydedilir() throws Exception {
        int kapali;
        // Binding port 0 lets the system choose a free port; the try block closes the socket
        // again, leaving a port where nothing listens, so a connection to it fails.
        try (ServerSocket bos = new ServerSocket(0)) {
            kapali = bos.getLocalPort();
        }
        // an earlier address where nothing answers any more
        String eski = "http://127.0.0.1:" + kapali + "/";
        // The preference and the global are both set to the dead address before the screen is
        // built.
        prefs().edit().putString("WEB_SERVIS_BASE_URL", eski).commit();
        GlobalClass.WEB_SERVIS_BASE_URL = eski;

        Act_Ayarlar ayarlar = ayarlar();
        ayarlar.findViewById(R.id.lnly_act_ayarlar_webSevisUrl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText ip = dialog.findViewById(R.id.edt_web_url_uzak_ip);
        EditText port = dialog.findViewById(R.id.edt_web_url_port);
        // The dialog splits the stored address into its host and port fields.
        assertEquals("127.0.0.1", ip.getText().toString());
        assertEquals("" + kapali, port.getText().toString());

        // The test button tries the address in the fields without saving it; with the closed port
        // it reports failure.
        dialog.findViewById(R.id.btn_web_url_test_et).performClick();
        assertEquals(ayarlar.getString(R.string.baglanti_basarisiz), ShadowToast.getTextOfLatestToast());

        port.setText("" + server.port());
        dialog.findViewById(R.id.btn_web_url_test_et).performClick();
        assertEquals(ayarlar.getString(R.string.baglanti_basarili), ShadowToast.getTextOfLatestToast());

        // The positive button saves: the preference and the global both get server.url(), and
        // resimIpAdresi gets the host part alone.
        StandIn.tikla(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals(server.url(), prefs().getString("WEB_SERVIS_BASE_URL", ""));
        assertEquals(server.url(), GlobalClass.WEB_SERVIS_BASE_URL);
        assertEquals("127.0.0.1", GlobalClass.resimIpAdresi);
        // the app's REST client now reaches the stand-in
        assertTrue(RestClient.apiRestClient().getApiWebServisUrlTest().isSonuc());
    }

    @Test
    public void urlSifresiWebServisAyariniKorur() {
        // as Act_Menu stores the head office's UrlEkranSifresi
        OrtakFonksiyonlar.UrlSifre_Preference_Yaz(app, "Merkez1");
        // With a password stored, the row opens a password dialog instead of the address dialog,
        // which the null lookup below confirms.
        Act_Ayarlar ayarlar = ayarlar();
        ayarlar.findViewById(R.id.lnly_act_ayarlar_webSevisUrl).performClick();
        AlertDialog sifreDialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText sifre = sifreDialog.findViewById(R.id.edt_urlSifre);
        assertNull(sifreDialog.findViewById(R.id.edt_web_url_uzak_ip));

        // A wrong password gives a toast and leaves the same dialog open; assertSame shows no new
        // dialog replaced it.
        sifre.setText("merkez2");
        sifreDialog.findViewById(R.id.btn_urlSife_tamam).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Merkeziniz tarafından tanımlanan şifre"));
        assertTrue(sifreDialog.isShowing());
        assertSame(sifreDialog, ShadowAlertDialog.getLatestAlertDialog());

        // the code compares without regard to case
        sifre.setText("MERKEZ1");
        // "MERKEZ1" against the stored "Merkez1" is accepted; the password dialog closes and the
        // address dialog, with its IP field, is now the latest one.
        sifreDialog.findViewById(R.id.btn_urlSife_tamam).performClick();
        assertFalse(sifreDialog.isShowing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_web_url_uzak_ip));
    }

    @Test
    public void aracKmVeIrsaliyeNoGirisiKurallari() {
        // The login as salesperson 1 matters because the save below writes to the tblPlasiyer row
        // whose PLSREF is 1.
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        // The locally stored start km, return km and slip number are what the dialog shows at
        // first.
        app.getSharedPreferences("raporPreference", Context.MODE_PRIVATE).edit()
                .putInt("cikisKm", 120).putInt("donusKm", 150).putString("aracIrsNo", "IRS-1").commit();
        Act_Ayarlar ayarlar = ayarlar();
        ayarlar.findViewById(R.id.lnly_act_ayarlar_arac_km_irsaliye_no).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText irsaliye = dialog.findViewById(R.id.edt_cikis_irsaliye_no);
        EditText cikis = dialog.findViewById(R.id.edt_cikis_kilometre);
        EditText donus = dialog.findViewById(R.id.edt_donus_kilometre);
        assertEquals("IRS-1", irsaliye.getText().toString());
        assertEquals("120", cikis.getText().toString());
        assertEquals("150", donus.getText().toString());

        // An empty slip number puts an error on the field itself, not a toast, and the positive
        // button leaves the dialog open.
        irsaliye.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ayarlar.getString(R.string.irsaliyeno_giriniz), irsaliye.getError().toString());
        assertTrue(dialog.isShowing());

        irsaliye.setText("IRS-2");
        cikis.setText("200");
        // Typing the start km copies it into the return km field, so 200 shows up there without
        // being typed.
        assertEquals("200", donus.getText().toString());
        // A return km of 180 is below the start km of 200, so the save is refused with a toast and
        // the dialog stays open.
        donus.setText("180");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ayarlar.getString(R.string.cikis_km_donus_km_den_buyuk_olamaz), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // 260 is at least 200, so the dialog closes; the server row gets the slip number and
        // return km, while the start km of 200 is stored only in raporPreference.
        donus.setText("260");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        JsonObject plasiyer = server.store().first("tblPlasiyer", "PLSREF", 1);
        assertEquals("IRS-2", Store.str(plasiyer, "ARACIRSALIYENO"));
        assertEquals(260, Store.num(plasiyer, "DONUSKM"), 0);
        assertEquals(200, app.getSharedPreferences("raporPreference", Context.MODE_PRIVATE).getInt("cikisKm", 0));

        // a salesperson for whom the head office turned off both entries
        for (String ad : new String[] {"KmYazilsinmi", "AracIrsaliyeNoGirisiZorunluMu"}) {
            // Both server settings are set to "0", and the login is repeated below so the app
            // reads them again.
            StandIn.ayar(server, ad, "0");
        }
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        // The row now only shows the restriction toast; assertSame shows that no new dialog was
        // opened.
        ayarlar.findViewById(R.id.lnly_act_ayarlar_arac_km_irsaliye_no).performClick();
        assertEquals(ayarlar.getString(R.string.arackmveirsaliyenogiris_yetkiniz_kisitlanmis),
                ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dilVePdfAyariLisansaBagliBluetoothYaziciSecimiAcilir() {
        // Under a Classic licence both the language and the PDF font rows are refused with the
        // licence name followed by lisans_mesaj, and no activity is started.
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        Act_Ayarlar ayarlar = ayarlar();
        ShadowActivity ekran = shadowOf(ayarlar);
        String red = "Classic " + ayarlar.getString(R.string.lisans_mesaj);
        ayarlar.findViewById(R.id.lnly_act_ayarlar_dil_degistir).performClick();
        assertEquals(red, ShadowToast.getTextOfLatestToast());
        ayarlar.findViewById(R.id.lnly_act_ayarlar_pdf_font_secimi).performClick();
        assertEquals(red, ShadowToast.getTextOfLatestToast());
        assertNull(ekran.getNextStartedActivity());

        // Changing the global on the running screen is enough, so the licence is checked on each
        // click rather than when the screen is created.
        GlobalClass.LisansTipi = LisansTipleri.GoPro.getValue();
        ayarlar.findViewById(R.id.lnly_act_ayarlar_dil_degistir).performClick();
        assertEquals(Act_Dil_Secimi.class.getName(), ekran.getNextStartedActivity().getComponent().getClassName());
        ayarlar.findViewById(R.id.lnly_act_ayarlar_pdf_font_secimi).performClick();
        assertEquals(Act_PDF_Font_Secimi.class.getName(),
                ekran.getNextStartedActivity().getComponent().getClassName());

        // The Bluetooth row starts the printer choice for a result, and the request code it uses
        // is asserted as 8960.
        ayarlar.findViewById(R.id.lnly_act_ayarlar_bluetooth).performClick();
        ShadowActivity.IntentForResult bluetooth = ekran.getNextStartedActivityForResult();
        assertEquals(Act_BlueToothSecimi.class.getName(), bluetooth.intent.getComponent().getClassName());
        assertEquals(8960, bluetooth.requestCode);
    }

    @Test
    public void onbellekOnaylaninceTemizlenirGeriEkraniKapatir() throws Exception {
        Act_Ayarlar ayarlar = ayarlar();
        // An empty file in the cache directory shows whether the clear really removes files.
        File eski = new File(ayarlar.getCacheDir(), "eski.tmp");
        assertTrue(eski.createNewFile());

        ayarlar.findViewById(R.id.lnly_act_ayarlar_on_bellegi_temizle).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ayarlar.getString(R.string.onbellegitemizlerseniz), shadowOf(dialog).getMessage().toString());
        // Declining leaves the file; confirming on the second try below deletes it.
        StandIn.tikla(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(eski.exists());

        ayarlar.findViewById(R.id.lnly_act_ayarlar_on_bellegi_temizle).performClick();
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(eski.exists());

        // The back button only finishes the screen.
        ayarlar.findViewById(R.id.btn_act_ayarlar_geri).performClick();
        assertTrue(ayarlar.isFinishing());
    }
}
