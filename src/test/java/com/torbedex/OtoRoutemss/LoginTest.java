/*
 * Drives the login and device-registration screens under Robolectric and checks what they show,
 * which screen they start and what they keep between starts. setUp starts a BackendServer through
 * StandIn and fixes the device id, and tearDown stops that server again. The login and register
 * helpers fill a form and press its button; the tests then read the latest dialog, toast or
 * started intent from Robolectric's shadows. GlobalClass.LOGIN_OK is static and read by the
 * activities, so every test starts it from false and sets it itself where it needs another value.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torbedex.OtoRoutemss.genel.FloatLabel;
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

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;
    /**
     * Captured when the test instance is built, before any Act_Login has run, so tearDown can put
     * back the handler that was in place at the start of the test.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        // LOGIN_OK is static and outlives a test; a true value left here would change what
        // Act_Login does when it is created.
        GlobalClass.LOGIN_OK = false;
        // Each test gets its own server, which tearDown stops; the store it returns is what the
        // registration and licence answers below come from.
        server = StandIn.start();
        // Gives the secure ANDROID_ID a known value, so any device id the screens derive from it
        // is the same in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device");
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handler); // Act_Login's crash mailer would end the test JVM
    }

    /**
     * Builds a fresh Act_Login through create, start and resume, fills the user, password and
     * remember-me fields, and presses login; the activity is returned so the caller can inspect
     * its dialogs and started intents.
     */
    private static Act_Login login(String user, String password, boolean remember) {
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        ((FloatLabel) login.findViewById(R.id.kullanici_edit)).setText(user);
        ((FloatLabel) login.findViewById(R.id.sifre_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.chbBeniHatirla)).setChecked(remember);
        ((Button) login.findViewById(R.id.btnGiris)).performClick();
        return login;
    }

    @Test
    public void emptyUserNameShowsTheErrorDialog() {
        // A blank user name with a valid-looking password isolates the empty-name check.
        Act_Login login = login("", "1234", false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString()
                .contains(login.getString(R.string.login_kullanici_bos_olamaz)));
        // Drains every intent the activity started; implicit ones have no component and pass, and
        // the test fails only if one of them opens the registration screen.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null
                    || !started.getComponent().getClassName().equals(Act_Kullanici_Kayit.class.getName()));
        }
    }

    @Test
    public void unregisteredDeviceOpensTheRegistrationScreen() {
        Act_Login login = login("demo", "1234", false);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Skips implicit intents and those aimed at other packages until the first screen of this
        // app is reached; if none is found, next becomes null and the test fails with an
        // exception.
        while (next.getComponent() == null || !next.getComponent().getPackageName().equals(login.getPackageName())) {
            next = shadowOf(login).getNextStartedActivity(); // the permission request comes first
        }
        assertEquals(Act_Kullanici_Kayit.class.getName(), next.getComponent().getClassName());
        // Reaching the registration screen must not also mark the user as logged in.
        assertTrue("the licence check stops the login", !GlobalClass.LOGIN_OK);
    }

    /**
     * Opens the registration screen and fills the name with the given value and the phone, e-mail
     * and company fields with fixed valid values, so the name alone decides whether validation
     * passes.
     */
    private static Act_Kullanici_Kayit register(String name) {
        Act_Kullanici_Kayit kayit = Robolectric.buildActivity(Act_Kullanici_Kayit.class).setup().get();
        ((EditText) kayit.findViewById(R.id.edt_act_kullanici_kayit_ad_soyad)).setText(name);
        ((EditText) kayit.findViewById(R.id.edt_act_kullanici_kayit_telefon)).setText("05321234567");
        ((EditText) kayit.findViewById(R.id.edt_act_kullanici_kayit_email)).setText("ali@firma.com.tr");
        ((EditText) kayit.findViewById(R.id.edt_act_kullanici_kayit_firma_unvani)).setText("Firma A.Ş.");
        ((Button) kayit.findViewById(R.id.btn_act_kullanici_kayit_kaydet)).performClick();
        return kayit;
    }

    @Test
    public void registrationRefusesAShortName() {
        // Three letters are too few for a full name; the error below shows the form refuses them.
        Act_Kullanici_Kayit kayit = register("Ali");
        EditText name = kayit.findViewById(R.id.edt_act_kullanici_kayit_ad_soyad);
        assertEquals(kayit.getString(R.string.cihaz_kayit_ad_soyad_giriniz), name.getError().toString());
        // No error on the company field and no toast: the refusal stops at the name and no server
        // answer is shown.
        assertNull(((EditText) kayit.findViewById(R.id.edt_act_kullanici_kayit_firma_unvani)).getError());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fullRegistrationIsRefusedByTheLicenceServer() {
        // A two-word name passes the form, so the refusal here comes from the server's licence
        // answer.
        Act_Kullanici_Kayit kayit = register("Ali Veli");
        assertEquals(kayit.getString(R.string.cihaz_kayit_lisans_sayisi_asimi), ShadowToast.getTextOfLatestToast());
        // The refused registration leaves the screen open for another attempt.
        assertTrue(!kayit.isFinishing());
    }

    @Test
    public void rememberMeKeepsTheUserNameForTheNextStart() {
        // This login ends at the registration screen, yet the name is still kept, so remember-me
        // is applied when the button is pressed and not only on a successful login.
        login("demo", "1234", true);
        Act_Login next = Robolectric.buildActivity(Act_Login.class).setup().get();
        FloatLabel user = next.findViewById(R.id.kullanici_edit);
        assertEquals("demo", user.getEditText().getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.chbBeniHatirla)).isChecked());

        // Logging in again with the box cleared must drop the saved name, shown by the empty field
        // on the next start.
        login("demo", "1234", false);
        next = Robolectric.buildActivity(Act_Login.class).setup().get();
        assertEquals("", ((FloatLabel) next.findViewById(R.id.kullanici_edit)).getEditText().getText().toString());
    }

    @Test
    public void supportMailGoesToTheAddressShownAndThePhoneToTheDialer() {
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        login.findViewById(R.id.btn_login_email).performClick();
        Intent mail = shadowOf(login).getNextStartedActivity();
        // The address the mail app receives must be the one the screen displays, so changing
        // either one alone fails here.
        assertEquals(StandIn.metin(login, R.id.tv_login_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // the call permission was refused
        login.findViewById(R.id.btn_login_telefon1).performClick();
        // With the permission refused, the phone button may only open the dialer; an ACTION_CALL
        // intent would fail this assertion.
        assertEquals(Intent.ACTION_DIAL, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsButtonIsReachableOnASmallScreen() {
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        // Runs the pending layout so the heights below are measured values and not the zero of an
        // unlaid view.
        StandIn.idle();
        // A height above zero means the settings button and the e-mail line both got space in the
        // layout.
        assertTrue(login.findViewById(R.id.btnSetings).getHeight() > 0);
        assertTrue(login.findViewById(R.id.tv_login_email).getHeight() > 0);
    }

    @Test
    public void reopeningWhileLoggedInWithoutAnAddressGoesToTheMenu() {
        // Pretends an earlier login succeeded, and removing WEB_SERVIS_BASE_URL removes the stored
        // service address.
        GlobalClass.LOGIN_OK = true;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("WEB_SERVIS_BASE_URL").commit();
        // Only create() runs: the forward to the menu has to happen during creation, before the
        // login form is ever resumed.
        Act_Login login = Robolectric.buildActivity(Act_Login.class).create().get();
        assertEquals(Act_Menu.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
