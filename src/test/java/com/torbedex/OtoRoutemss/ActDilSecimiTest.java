/*
 * Checks the language screen Act_Dil_Secimi: choosing another language asks for confirmation,
 * saves the code under "anahtardildegisimi" in "preferencedildegisimi", starts Act_Login as a new
 * task, finishes the open screens and ends the process. A stored code is applied when the app
 * starts, and declining a new choice changes nothing. tearDown empties GlobalClass.secilenDilKodu
 * and calls DilDegistir, so a language switched in one test does not carry over into the next
 * one's resources.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendServer;

/** Act_Dil_Secimi: the chosen language is kept and the restarted app shows its strings. */
@RunWith(RobolectricTestRunner.class)
public class ActDilSecimiTest {

    private BackendServer server;
    private Context app;
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void setUp() throws Exception {
        // Taken before any activity is built, since Act_Login replaces the default handler.
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        GlobalClass.LOGIN_OK = false;
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        // The code is emptied first so DilDegistir has no choice left to apply.
        GlobalClass.secilenDilKodu = "";
        OrtakFonksiyonlar.DilDegistir(app);
    }

    /**
     * Returns null when no choice has been saved yet.
     */
    private String kayitliDil() {
        return app.getSharedPreferences("preferencedildegisimi", Context.MODE_PRIVATE)
                .getString("anahtardildegisimi", null);
    }

    @Test
    public void ingilizceSecilinceKaydedilirUygulamaYenidenBaslarVeIngilizceAcilir() {
        // Act_Ayarlar is built first so the test can check that the restart also finishes it.
        Act_Ayarlar ayarlar = Robolectric.buildActivity(Act_Ayarlar.class).setup().get();
        Act_Dil_Secimi dil = Robolectric.buildActivity(Act_Dil_Secimi.class).setup().get();
        assertTrue(((RadioButton) dil.findViewById(R.id.rb_act_dil_secimi_turkce)).isChecked());

        dil.findViewById(R.id.rb_act_dil_secimi_ingilizce).performClick();
        AlertDialog onay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dil.getString(R.string.dil_degisimi_onay), shadowOf(onay).getMessage().toString());
        // NoExit.run runs the block and returns the status of any System.exit made inside it;
        // idling the main looper lets the posted restart work run within that block.
        Integer cikis = NoExit.run(() -> {
            onay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });

        // the choice is saved, the app started anew from its launcher and the process ended
        assertEquals(Integer.valueOf(-1), cikis);
        // The code stored for the English choice is "xq", and the restarted app shows English text
        // from it.
        assertEquals("xq", kayitliDil());
        // The restart intent targets Act_Login and carries FLAG_ACTIVITY_NEW_TASK, and it is
        // reused below to build the new login screen.
        Intent yeniden = shadowOf(dil).getNextStartedActivity();
        assertEquals(Act_Login.class.getName(), yeniden.getComponent().getClassName());
        assertTrue((yeniden.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(dil.isFinishing());
        assertTrue(ayarlar.isFinishing());

        // the new process starts with nothing of the old one's state
        GlobalClass.secilenDilKodu = "";
        // Emptying the code and applying it again starts from nothing in memory, so Act_Login can
        // only take the language from the stored preference.
        OrtakFonksiyonlar.DilDegistir(app);
        Act_Login login = Robolectric.buildActivity(Act_Login.class, yeniden).setup().get();
        assertEquals("Log in", ((Button) login.findViewById(R.id.btnGiris)).getText().toString());
        assertEquals("Remember me", ((CheckBox) login.findViewById(R.id.chbBeniHatirla)).getText().toString());
        assertEquals("Connection failed.", login.getString(R.string.baglanti_basarisiz));
        Act_Ayarlar ingilizce = Robolectric.buildActivity(Act_Ayarlar.class).setup().get();
        assertEquals("Sound alerts", ((CheckBox) ingilizce.findViewById(R.id.cb_act_ayarlar_sesli_uyari)).getText());
    }

    @Test
    public void kazakcaKayitliykenUygulamaKazakcaAcilirVazgecilenSecimKaydedilmez() {
        // "jj" is stored before any activity exists, and Act_Login then shows the Kazakh strings
        // asserted below, including the day-name array.
        app.getSharedPreferences("preferencedildegisimi", Context.MODE_PRIVATE).edit()
                .putString("anahtardildegisimi", "jj").commit();
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        assertEquals("Кіру", ((Button) login.findViewById(R.id.btnGiris)).getText().toString());
        assertEquals("Дүйсенбі", login.getResources().getStringArray(R.array.rut_gunleri)[1]);
        // Clears what Act_Login started, so later checks on started activities see only what
        // Act_Dil_Secimi starts.
        shadowOf(login).clearNextStartedActivities();

        Act_Dil_Secimi dil = Robolectric.buildActivity(Act_Dil_Secimi.class).setup().get();
        RadioButton turkce = dil.findViewById(R.id.rb_act_dil_secimi_turkce);
        // The screen marks the stored language's button and uses that language's strings for its
        // own text.
        assertTrue(((RadioButton) dil.findViewById(R.id.rb_act_dil_secimi_kazakca)).isChecked());
        assertEquals("Тіл", dil.getString(R.string.dil_secimi));

        turkce.performClick();
        // Declining unchecks the Turkish button again, keeps "jj" stored, starts nothing and
        // leaves the screen open.
        StandIn.tikla(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(turkce.isChecked());
        assertEquals("jj", kayitliDil());
        assertNull(shadowOf(dil).getNextStartedActivity());
        assertFalse(dil.isFinishing());
    }
}
