/*
 * Robolectric tests that fake connectivity changes and check the app's reaction to each one. Each
 * change is made by setting the active network on the ConnectivityManager shadow, sending a
 * CONNECTIVITY_ACTION broadcast and draining the main looper. The first test checks
 * GlobalClass.internetStatus, the toasts and the base URL in GlobalClass.WEB_SERVIS_BASE_URL. The
 * second follows the IP-choice path: Act_IP_Sec opens on a Wi-Fi change, saves the chosen local
 * address to default SharedPreferences and makes it the active base URL. setUp resets the static
 * state these tests depend on, and tearDown stops the server and puts back the process-wide crash
 * handler.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** network.NetworkChangeReceiver / NetworkUtil, and Act_IP_Sec. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private BackendServer server;
    /**
     * Default uncaught-exception handler as it was before the test, restored in tearDown.
     */
    private Thread.UncaughtExceptionHandler handler;
    private Application app;
    private SharedPreferences ayarlar;

    @Before
    public void setUp() throws Exception {
        // Saved before any activity runs, so tearDown can undo the handler Act_Menu installs.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        ayarlar = PreferenceManager.getDefaultSharedPreferences(app);
        // These statics outlive a single test, so they are reset to keep an earlier test's
        // connection state, barcode result or open IP screen from leaking in.
        GlobalClass.internetStatus = 0;
        GlobalClass.barkodSonuc = null;
        // The second test shows that while Act_IP_Sec is open a further change does not launch it
        // again, so a leftover true value would hide the launch.
        Act_IP_Sec.active = false;
    }

    @After
    public void tearDown() {
        // Act_Menu installs its crash reporter for the whole process
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /** The device's connection changes to that type (-1 = none); the system broadcasts it. */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, which models "no connection". Otherwise a
        // connected, available NetworkInfo of that type with subtype 0 is installed.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is what delivers the change to registered receivers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Receivers run on the main looper, so it is drained here; without this the assertions
        // would still see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangeUpdatesInternetState() {
        Act_Menu menu = Robolectric.buildActivity(Act_Menu.class).create().get();
        network(-1);
        // No network gives status 2; below, Wi-Fi gives 0 and mobile data gives 1.
        assertEquals(2, GlobalClass.internetStatus);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.internet_baglatisi_koptu)));
        // the menu waits for the connection
        menu.findViewById(R.id.lytRaporlar).performClick();
        // Nothing is started: while the status is 2 the tile only shows the wait toast.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz)));

        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(0, GlobalClass.internetStatus);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.internet_baglatisi_saglandi_wifi)));
        // Without the automatic switch, Wi-Fi keeps the base URL at server.url().
        assertEquals(server.url(), GlobalClass.WEB_SERVIS_BASE_URL);

        // with the automatic switch: mobile data takes the remote address, Wi-Fi the local one
        String lokal = "http://localhost:" + server.port() + "/";
        // commit() writes synchronously, so the next broadcast already sees both keys.
        ayarlar.edit().putBoolean("WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", true).putString("WEB_SERVIS_BASE_URL_LOKAL", lokal).commit();
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, GlobalClass.internetStatus);
        // On mobile data the remote address stays in use even though a local one is saved.
        assertEquals(server.url(), GlobalClass.WEB_SERVIS_BASE_URL);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.mobil_data_otomatik_gecis)));
        network(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi, the saved local address becomes the base URL.
        assertEquals(lokal, GlobalClass.WEB_SERVIS_BASE_URL);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.wifi_otomatik_gecis)));
    }

    @Test
    public void ipSelectionChoosesLocalServer() throws Exception {
        ayarlar.edit().putBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", true).commit();
        Act_Menu menu = Robolectric.buildActivity(Act_Menu.class).create().get();
        // The launch below is read from the menu's shadow, so the static login-activity reference
        // is pointed at the menu.
        Act_Login.Act_LoginActivity = menu;
        network(ConnectivityManager.TYPE_WIFI);
        Intent it = shadowOf(menu).getNextStartedActivity();
        assertEquals(Act_IP_Sec.class.getName(), it.getComponent().getClassName());

        Act_IP_Sec sec = Robolectric.buildActivity(Act_IP_Sec.class, it).setup().get();
        EditText lokalIp = sec.findViewById(R.id.edt_web_url_lokal_ip);
        RadioButton uzak = sec.findViewById(R.id.rb_default_uzak_ip);
        RadioButton lokal = sec.findViewById(R.id.rb_default_local_ip);
        assertEquals("127.0.0.1", ((EditText) sec.findViewById(R.id.edt_web_url_uzak_ip)).getText().toString());
        assertTrue(uzak.isChecked());
        // while it is open another change does not open it again
        network(ConnectivityManager.TYPE_WIFI);
        // The screen is marked open, so this second change starts nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());

        lokalIp.setText("127.0.0.1");
        lokal.setChecked(true);
        assertFalse(uzak.isChecked());
        sec.findViewById(R.id.btn_web_url_test_et).performClick();
        // The test button, given a reachable local address, closes the screen. It stores the local
        // URL as server.url(), marks local as the default and remote as not, and switches the
        // active base URL to it.
        assertTrue(sec.isFinishing());
        assertEquals(server.url(), ayarlar.getString("WEB_SERVIS_BASE_URL_LOKAL", ""));
        assertTrue(ayarlar.getBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", false));
        assertFalse(ayarlar.getBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT", true));
        assertEquals(server.url(), GlobalClass.WEB_SERVIS_BASE_URL);
        // the chosen server answers
        assertTrue(RestClient.apiRestClient().getApiWebServisUrlTest().isSonuc());

        // opened again, it shows the choice
        Act_IP_Sec again = Robolectric.buildActivity(Act_IP_Sec.class).create().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_default_local_ip)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_default_uzak_ip)).isChecked());
    }
}
