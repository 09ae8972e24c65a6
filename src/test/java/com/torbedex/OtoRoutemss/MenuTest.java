/*
 * Drives Act_Menu, Act_Notify_BilgiAl and GPSTracker under Robolectric against a local
 * BackendServer whose Store tables the tests seed before acting and read afterwards. Each test
 * gets a fresh server and logged-in session from setUp, builds a screen, then triggers clicks,
 * dialog buttons, voice results or location updates. It then checks toasts, started intents,
 * shared preferences, static GlobalClass fields and the rows the server received. Because much of
 * this state is static, setUp resets the GlobalClass fields these tests depend on, and tearDown
 * restores the process-wide crash handler and stops the server so the next test starts clean.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.GPSTracker;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import standin.BackendServer;
import standin.Store;

/** Act_Menu, Act_Notify_BilgiAl and GPSTracker against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Started anew in each setUp; its store() is what the assertions read to see what the screens
     * sent.
     */
    private BackendServer server;
    /**
     * The default uncaught-exception handler as it was before any activity ran, so tearDown can
     * put it back.
     */
    private Thread.UncaughtExceptionHandler handler;
    private Application app;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        // The server must be running before the login state is filled, and both must be ready
        // before any activity is built.
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        // Act_Login leaves the package's version name here.
        GlobalClass.apkVersiyon = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Reset because these are static and outlive a test: notificationScreenErrorPaths sets
        // act_LoctScreen, and a leftover value would make later Act_Notify_BilgiAl instances
        // finish without asking the server.
        GlobalClass.internetStatus = 0;
        GlobalClass.act_LoctScreen = null;
        // Granted up front for the location paths used by
        // backgroundNotificationPortReminderAndPosition and gpsTrackerReadsTheLastFix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Act_Menu installs its crash reporter for the whole process
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /**
     * Only create() runs here, not the full lifecycle; licenceRefusalClosesMenu uses setup() when
     * it needs start and resume too.
     */
    private Act_Menu menu() {
        return Robolectric.buildActivity(Act_Menu.class).create().get();
    }

    @Test
    public void licenceRefusalClosesMenu() {
        // With the full lifecycle, the licence answer leads to the refusal toast, a finishing
        // activity and LisansTipi left at 0.
        Act_Menu menu = Robolectric.buildActivity(Act_Menu.class).setup().get();
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.lisans_bilgileri_getirilemedi)));
        assertTrue(menu.isFinishing());
        assertEquals(0, GlobalClass.LisansTipi);
        // the edition shown is the array's "none" entry
        assertEquals(StandIn.dizgi(R.string.lisans) + " " + app.getResources().getStringArray(R.array.lisans_tipleri)[0],
                ((TextView) menu.findViewById(R.id.tv_menu_lisanstipi)).getText().toString());
    }

    @Test
    public void routeOpeningSavesKmAndWaybillThenPreparesData() throws Exception {
        Act_Menu menu = menu();
        menu.findViewById(R.id.lytAcilisKapanis).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText irsNo = dialog.findViewById(R.id.edt_cikis_irsaliye_no);
        EditText cikis = dialog.findViewById(R.id.edt_cikis_kilometre);
        EditText donus = dialog.findViewById(R.id.edt_donus_kilometre);
        // The later asserts reread this same object after the dialog posts, so the test relies on
        // the store updating it in place.
        JsonObject pls = server.store().first("tblPlasiyer", "PLSREF", 1);

        // empty waybill number: marked, dialog stays, nothing sent
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(StandIn.dizgi(R.string.irsaliyeno_giriniz), irsNo.getError().toString());
        assertTrue(dialog.isShowing());
        // exit km not below return km
        irsNo.setText("IRS-0042");
        cikis.setText("1200");
        donus.setText("1150");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.cikis_km_donus_km_den_buyuk_olamaz)));
        assertTrue(dialog.isShowing());
        // On both rejected tries nothing reached the server, so the waybill field is still empty.
        assertEquals("", Store.str(pls, "ARACIRSALIYENO"));

        // Return 1350 is now above exit 1200, so the dialog closes, the row holds the waybill and
        // both readings, and the return km is also cached in raporPreference under donusKm.
        donus.setText("1350");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("IRS-0042", Store.str(pls, "ARACIRSALIYENO"));
        assertEquals(1200, Store.num(pls, "CIKISKM"), 0);
        assertEquals(1350, Store.num(pls, "DONUSKM"), 0);
        assertEquals(1350, app.getSharedPreferences("raporPreference", Context.MODE_PRIVATE).getInt("donusKm", 0));

        // Data preparation finishes asynchronously after the save, so the looper is idled until
        // its completion toast appears; only then are the login code and the single M_HANDSHAKE
        // row for PLSREF 1 checked.
        StandIn.idleUntil(() -> ShadowToast.showedToast(StandIn.dizgi(R.string.act_menu_hazirla_bilgi_hazirlandi)));
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.act_menu_hazirla_bilgi_hazirlandi)));
        assertEquals("demo", app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("kullaniciKodu", ""));
        assertEquals(1, server.store().where("M_HANDSHAKE", "PLSREF", 1).size());
    }

    @Test
    public void salespersonSummaryTellsWhenTheRouteWasOpened() throws Exception {
        // The time is taken to the minute both before and after opening, so the check still passes
        // if a minute boundary falls during the test.
        String once = Store.date(new Date(), "dd/MM/yyyy HH:mm");
        menu().AcilisKapanis();
        StandIn.idleUntil(() -> ShadowToast.showedToast(StandIn.dizgi(R.string.act_menu_hazirla_bilgi_hazirlandi)));
        String sonra = Store.date(new Date(), "dd/MM/yyyy HH:mm");

        // Act_Rapor_Goster picks the report from raporHangiMenu; an empty group list is supplied
        // before it is built.
        GlobalClass.raporHangiMenu = "AndroidPlasiyerOzetRaporu";
        GlobalClass.arylstMalzemeGruplari = new ArrayList<>();
        Robolectric.buildActivity(Act_Rapor_Goster.class).setup();
        // The report text appears in YazdirilacakRaporMetini only after background work, so the
        // test waits for the opening label.
        StandIn.idleUntil(() -> GlobalClass.YazdirilacakRaporMetini.contains("Açılış:"));
        String ozet = GlobalClass.YazdirilacakRaporMetini;
        assertTrue(ozet, ozet.contains("Açılış: " + once) || ozet.contains("Açılış: " + sonra));
    }

    @Test
    public void outdatedVersionOffersDownloadInsteadOfOpening() {
        // This version name sits below the one the server expects, which is 2.77.05 per the
        // assertion below, so the tile shows the version dialog instead of opening the route.
        GlobalClass.apkVersiyon = "2.76.10";
        Act_Menu menu = menu();
        menu.findViewById(R.id.lytAcilisKapanis).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StandIn.dizgi(R.string.versiyon_baslik), shadowOf(dialog).getTitle().toString());
        // The positive button starts a browser intent; its id parameter is 2.77.05 Base64-encoded
        // with flag 0 (DEFAULT), which ends in a newline, hence both sides are trimmed.
        StandIn.tikla(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(android.util.Base64.encodeToString("2.77.05".getBytes(), 0).trim(),
                browser.getData().getQueryParameter("id").trim());
        // No preparation ran, so M_HANDSHAKE stays empty.
        assertTrue(server.store().table("M_HANDSHAKE").isEmpty());
    }

    @Test
    public void unknownSalespersonGetsNoPreparation() throws Exception {
        // Salesperson 99 has no server row, so AcilisKapanis ends with the missing-record toast
        // and the completion toast never shows.
        GlobalClass.PLS_REF = 99;
        Act_Menu menu = menu();
        menu.AcilisKapanis();
        StandIn.idleUntil(() -> ShadowToast.showedToast(StandIn.dizgi(R.string.mg_handshake_tablosunda_plasiyer_kaydi_yok)));
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.mg_handshake_tablosunda_plasiyer_kaydi_yok)));
        assertFalse(ShadowToast.showedToast(StandIn.dizgi(R.string.act_menu_hazirla_bilgi_hazirlandi)));
    }

    @Test
    public void tilesOpenTheirScreensAndRespectGates() throws Exception {
        Act_Menu menu = menu();
        menu.findViewById(R.id.lytRaporlar).performClick();
        assertEquals(Act_Raporlar.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.lytDigerIslemler).performClick();
        assertEquals(Act_Diger_Islemler.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.lytAyarlar).performClick();
        // The request code comes from the for-result record and the class from the plain record;
        // reading both drains both queues before the next tile.
        assertEquals(GlobalClass.rid_Ayarlar, shadowOf(menu).getNextStartedActivityForResult().requestCode);
        assertEquals(Act_Ayarlar.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.lytStokislemleri).performClick();
        assertEquals(Act_Arac_Islemleri.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // GoBasic has no vehicle operations
        GlobalClass.LisansTipi = 4;
        // With licence type 4 the tile starts nothing and shows the edition name followed by
        // lisans_mesaj.
        menu.findViewById(R.id.lytStokislemleri).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("GoBasic " + StandIn.dizgi(R.string.lisans_mesaj)));

        // the customer list opens once the lookups are loaded
        GlobalClass.lstBankalar = new ArrayList<>();
        menu.findViewById(R.id.lytMusteriListesi).performClick();
        // Loading is asynchronous; peek waits without consuming, leaving the intent for the next
        // line to read.
        StandIn.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(Act_Musteri_Listesi.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalClass.lstBankalar.isEmpty());
        assertEquals(1, GlobalClass.aryMalzemeFiltreSet.get(0).getSETNO());
    }

    @Test
    public void voiceCommandOpensTheNamedReport() {
        Act_Menu menu = menu();
        // Licence 2 refuses voice commands with a toast and starts nothing; licence 3 lets the
        // recognizer start.
        GlobalClass.LisansTipi = 2;
        menu.findViewById(R.id.imv_act_menu_sesli_komut).performClick();
        assertTrue(ShadowToast.showedToast("Classic " + StandIn.dizgi(R.string.lisans_mesaj)));
        assertNull(shadowOf(menu).getNextStartedActivity());

        GlobalClass.LisansTipi = 3;
        menu.findViewById(R.id.imv_act_menu_sesli_komut).performClick();
        Intent recognizer = shadowOf(menu).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        // The result carries two candidates; the screen maps them to the AndroidIrsaliyeList
        // report and opens Act_Rapor_Goster.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("İrsaliye Listesi", "irsaliye")));
        shadowOf(menu).receiveResult(recognizer, Activity.RESULT_OK, result);
        assertEquals(Act_Rapor_Goster.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("AndroidIrsaliyeList", GlobalClass.raporHangiMenu);
    }

    @Test
    public void backgroundNotificationPortReminderAndPosition() throws Exception {
        Act_Menu menu = menu();
        // Building the menu alone posts notification id 1, whose content intent targets
        // Act_Notify_BilgiAl, and stores the server's port in resimPortNo.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(Act_Notify_BilgiAl.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(String.valueOf(server.port()), GlobalClass.resimPortNo);

        // last preparation on another day: reminder
        server.store().table("M_HANDSHAKE").add(Store.obj("PLSREF", 1, "TIP", 1, "S_FILL", "1",
                "TARIH", Store.date(new Date(System.currentTimeMillis() - 86400000L * 3))));
        // A completed preparation dated three days back (3 × 86,400,000 ms) makes
        // BilgiHazirlaUyariGoster show the bilgi_al_uyari message.
        menu.BilgiHazirlaUyariGoster();
        assertEquals(StandIn.dizgi(R.string.bilgi_al_uyari), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // a fix is reported; one at 0 is not
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.0151);
        fix.setLongitude(28.9795);
        // The same Location is reused; after its latitude becomes 0, the second call must add no
        // PlasiyerKonum row.
        menu.onLocationChanged(fix);
        fix.setLatitude(0);
        menu.onLocationChanged(fix);
        // Uploads run asynchronously: the test waits for the first row, then sleeps briefly so
        // that any second upload would have time to land before the count is checked.
        StandIn.idleUntil(() -> !server.store().table("PlasiyerKonum").isEmpty());
        Thread.sleep(200);
        assertEquals(1, server.store().table("PlasiyerKonum").size());
        JsonObject konum = server.store().table("PlasiyerKonum").get(0);
        assertEquals("41.0151", Store.str(konum, "LATITUDE"));
        assertEquals("28.9795", Store.str(konum, "LONGITUDE"));
        // aktifLatitude keeps the first fix and is not replaced by the 0 one.
        assertEquals(41.0151, GlobalClass.aktifLatitude, 0);
    }

    @Test
    public void exitNeedsTwoBackPresses() {
        Act_Menu menu = menu();
        // The first press only warns with a toast; the second press finishes the screen.
        menu.onBackPressed();
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.act_menu_program_cikis_mesaji)));
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void notificationScreenPreparesDataAndCloses() throws Exception {
        // Starting from an empty currency list, the wait proves the screen loaded the rates, three
        // of them, before finishing.
        GlobalClass.lstDovizBilgileri = new ArrayList<>();
        Activity notify = Robolectric.buildActivity(Act_Notify_BilgiAl.class).create().get();
        StandIn.idleUntil(() -> notify.isFinishing() && !GlobalClass.lstDovizBilgileri.isEmpty());
        assertTrue(notify.isFinishing());
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.act_menu_hazirla_bilgi_hazirlandi)));
        assertEquals(3, GlobalClass.lstDovizBilgileri.size());
        // The test expects S_FILL "1" on salesperson 1's handshake row once preparation succeeds.
        assertEquals("1", Store.str(server.store().first("M_HANDSHAKE", "PLSREF", 1), "S_FILL"));
    }

    @Test
    public void notificationScreenErrorPaths() throws Exception {
        // nothing to prepare for him: the server's error flag
        server.store().table("MG_TermAyar").clear();
        Activity notify = Robolectric.buildActivity(Act_Notify_BilgiAl.class).create().get();
        StandIn.idleUntil(notify::isFinishing);
        // Clearing MG_TermAyar makes the server reply with its error flag, which the screen shows
        // as the hata_1 toast before finishing.
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.act_menu_hazirla_hata_s_hata_1)));

        // while the lock screen is up it does not ask the server
        GlobalClass.act_LoctScreen = notify;
        Activity second = Robolectric.buildActivity(Act_Notify_BilgiAl.class).create().get();
        assertTrue(second.isFinishing());
        assertTrue(ShadowToast.showedToast(StandIn.dizgi(R.string.merkezbilgi)));
        // The row count is still 1, so the second screen sent nothing.
        assertEquals(1, server.store().table("M_HANDSHAKE").size());
    }

    @Test
    public void gpsTrackerReadsTheLastFix() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // konumVer supplies a last known fix, which a new GPSTracker reads as it is built.
        StandIn.konumVer(39.9208, 32.8541);
        GPSTracker tracker = new GPSTracker(app);
        assertNotNull(tracker.getLocation());
        assertEquals(39.9208, tracker.getLatitude(), 0);
        assertEquals(32.8541, tracker.getLongitude(), 0);

        // no provider: no fix, 0
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers disabled, a new tracker finds no fix and reports 0.
        assertEquals(0, new GPSTracker(app).getLatitude(), 0);
    }
}
