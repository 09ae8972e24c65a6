package com.torbedex.OtoRoutemss;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** Test helper: the back-end stand-in, and the app pointed at it as a user would do in Act_Ayarlar. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in on a free port and writes its address into the web-service setting. */
    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        String url = "http://127.0.0.1:" + server.port() + "/";
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("WEB_SERVIS_BASE_URL", url)
                .putBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT", true)
                .putBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", false)
                .commit();
        GlobalClass.WEB_SERVIS_BASE_URL = url;
        RestClient.setupRestClient();
        return server;
    }

    /**
     * The state a successful login leaves (test code only: the licence check itself stays in force),
     * with the term settings loaded from the stand-in.
     */
    public static void loggedIn(String user, int plsRef, int lisansTipi) {
        GlobalClass.LOGIN_OK = true;
        GlobalClass.LOGIN_KULLANICI_KODU = user;
        GlobalClass.PLS_REF = plsRef;
        GlobalClass.LisansTipi = lisansTipi;
        OrtakFonksiyonlar.MG_TermAyarlariGetirHashMapeDoldur();
    }

    /** Idles the main looper (where Retrofit posts its callbacks) until the condition holds; fails if it never does. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached within 10 s");
        }
    }
}
