/*
 * Checks that LockService, polling a BackendServer, has Act_Menu open Act_LockScreen in two cases.
 * One is an unread head-office message for the salesperson given to loggedIn; the other is a
 * pending M_HANDSHAKE preparation. The lock must end when the message is acknowledged or the
 * preparation is filled, and a failed preparation must bring an error screen instead. The shared
 * state lives in GlobalClass (the service, the open lock screen, the message and the error flag),
 * which setUp clears and tearDown destroys so one test's polling cannot reach the next. Intents
 * the service makes the menu start are drained from the menu's shadow and built into activities by
 * hand.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.ekranLock.LockService;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.BackendServer;
import standin.Store;

/** ekranLock.LockService polling the stand-in, with Act_LockScreen. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private BackendServer server;
    private Thread.UncaughtExceptionHandler handler;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Kept so tearDown can put back the handler that Act_Menu replaces.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        GlobalClass.act_LoctScreen = null;
        GlobalClass.act_LoctScreen_MesajVar = false;
        GlobalClass.act_LoctScreen_SHata = false;
        GlobalClass.MerkezMesaj = null;
    }

    @After
    public void tearDown() {
        // Act_Menu installs its crash reporter for the whole process
        Thread.setDefaultUncaughtExceptionHandler(handler);
        if (GlobalClass.lockService != null) {
            // The service was created by hand, so it is destroyed by hand, before the server
            // stops.
            GlobalClass.lockService.onDestroy();
            GlobalClass.lockService = null;
        }
        server.stop();
    }

    /** The menu with that service switched on in the settings, and the lock service started as its resume does. */
    private Act_Menu menuWithService(String preference, String key) {
        // commit() writes synchronously, so the setting is in place before the menu is created.
        app.getSharedPreferences(preference, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
        // Only create() runs; the service is created here the way the menu's resume would do it.
        Act_Menu menu = Robolectric.buildActivity(Act_Menu.class).create().get();
        GlobalClass.lockService = new LockService();
        GlobalClass.lockService.onCreate();
        return menu;
    }

    /**
     * Waits until the service has opened the lock screen in that state, then creates the last one
     * it asked for (polls answered close together may each ask).
     */
    private Act_LockScreen lockScreen(Act_Menu menu, BooleanSupplier state) throws Exception {
        // Waits for the wanted state and for at least one started intent.
        StandIn.idleUntil(() -> state.getAsBoolean() && shadowOf(menu).peekNextStartedActivity() != null);
        Intent it = null;
        // Drains every queued intent and keeps the last, so earlier requests do not remain for
        // later checks.
        for (Intent next; (next = shadowOf(menu).getNextStartedActivity()) != null; ) {
            it = next;
        }
        assertEquals(Act_LockScreen.class.getName(), it.getComponent().getClassName());
        Act_LockScreen lock = Robolectric.buildActivity(Act_LockScreen.class, it).create().get();
        // answers to polls already on their way find the screen up
        long until = System.currentTimeMillis() + 300;
        StandIn.idleUntil(() -> System.currentTimeMillis() > until);
        return lock;
    }

    @Test
    public void headOfficeMessageLocksScreenUntilAcknowledged() throws Exception {
        // This message is for another salesperson; it must never lock the screen and must stay
        // unread.
        server.store().table("Mesaj").add(Store.obj("MESAJREF", 7, "PLSREF", 2, "GONDEREN", "Merkez",
                "TARIH", "2025-03-01 10:00", "TIP", 0, "MESAJ", "Başka plasiyere.", "OKUNDU", 0));
        server.store().table("Mesaj").add(Store.obj("MESAJREF", 8, "PLSREF", 1, "GONDEREN", "Bölge Müdürü",
                "TARIH", "2025-03-01 10:05", "TIP", 0, "MESAJ", "Depoya uğrayınız.", "OKUNDU", 0));
        Act_Menu menu = menuWithService("mesajlasmaservisipreference", "mesajlasmaservisi");
        Act_LockScreen lock = lockScreen(menu, () -> GlobalClass.MerkezMesaj != null);
        // Only message 8, addressed to the logged-in salesperson, is picked up.
        assertEquals(8, GlobalClass.MerkezMesaj.getMESAJREF());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Depoya uğrayınız.", ((TextView) dialog.findViewById(R.id.tv_mesajbildirimmesaj)).getText().toString());
        assertEquals("Bölge Müdürü", ((TextView) dialog.findViewById(R.id.tv_mesajbildirimgonderen)).getText().toString());

        // Acknowledging shows the mesajokundu toast, finishes the lock screen, and marks message 8
        // as read on the server, leaving message 7 untouched.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> GlobalClass.act_LoctScreen == null);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.mesajokundu)));
        assertTrue(lock.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals(1, Store.lng(server.store().first("Mesaj", "MESAJREF", 8), "OKUNDU"));
        assertEquals(0, Store.lng(server.store().first("Mesaj", "MESAJREF", 7), "OKUNDU"));

        // polling goes on, and the read message locks no more
        long until = System.currentTimeMillis() + 1500;
        StandIn.idleUntil(() -> System.currentTimeMillis() > until);
        // The menu was drained earlier, so any intent here would mean a new lock.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void pendingPreparationLocksScreenUntilFilledOrFailed() throws Exception {
        // The S_ flags are strings "0" and "1"; all start at "0", so this request is pending.
        JsonObject istek = Store.obj("PLSREF", 1, "TIP", 1, "S_HAZIR", "0", "S_FILL", "0", "S_HATA", "0", "TARIH", Store.date(new Date()));
        server.store().table("M_HANDSHAKE").add(istek);
        // The bank list starts empty, so its being non-empty later shows that the lookups were
        // reloaded.
        GlobalClass.lstBankalar = new ArrayList<>();
        Act_Menu menu = menuWithService("bilgialServisipreference", "bilgialServisi");
        // Any started intent counts; the progress dialog below proves the lock state.
        Act_LockScreen lock = lockScreen(menu, () -> true);
        ProgressDialog kilit = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(kilit.isShowing());
        assertEquals(app.getString(R.string.merkezbilgi), shadowOf(kilit).getMessage().toString());

        // prepared: lookups reloaded, screen unlocked
        istek.addProperty("S_FILL", "1");
        StandIn.idleUntil(() -> GlobalClass.act_LoctScreen == null);
        assertTrue(lock.isFinishing());
        assertFalse(GlobalClass.lstBankalar.isEmpty());

        // a new preparation that fails: the error screen, which "no" closes
        JsonObject ikinci = Store.obj("PLSREF", 1, "TIP", 1, "S_HAZIR", "0", "S_FILL", "0", "S_HATA", "0", "TARIH", Store.date(new Date()));
        server.store().table("M_HANDSHAKE").add(ikinci);
        Act_LockScreen lock2 = lockScreen(menu, () -> true);
        // Setting S_HATA while the second lock is up must close it and open the error screen,
        // flagged by act_LoctScreen_SHata.
        ikinci.addProperty("S_HATA", "1");
        Act_LockScreen hata = lockScreen(menu, () -> GlobalClass.act_LoctScreen_SHata);
        assertTrue(lock2.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.merkezbilgi_hata), shadowOf(dialog).getMessage().toString());
        // The negative button closes the error screen and clears both the open-screen reference
        // and the error flag.
        StandIn.tikla(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(hata.isFinishing());
        assertNull(GlobalClass.act_LoctScreen);
        assertFalse(GlobalClass.act_LoctScreen_SHata);
    }
}
