/*
 * Tests the crash handler that Act_Login installs as the JVM-wide default uncaught-exception
 * handler. For every uncaught exception the handler appends a report block to a log file under the
 * public Documents folder. It also keeps the last trace in GlobalClass.MainThreadHataMeji, mails
 * the block and shows a toast, and two crashes in a row go through without ending the run. The
 * mails go to an embedded GreenMail SMTP server on a dynamic port with authentication disabled.
 * setUp points the mail.smtp.host and mail.smtp.port system properties at that server; tearDown
 * clears them, stops it and restores the earlier default handler, so later tests do not run under
 * this one.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

/** genel.ExceptionHandler: a crash writes the report file and mails it through GMailSender. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

    private GreenMail smtp;
    /**
     * Kept because Act_Login replaces the process-wide default handler, which would otherwise leak
     * into later tests.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void setUp() {
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        // an SMTP server on this machine; GMailSender takes the mail server from these properties
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort())
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        smtp.start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", "" + smtp.getSmtp().getPort());
        GlobalClass.LOGIN_OK = false;
    }

    @After
    public void tearDown() {
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
        smtp.stop();
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    @Test
    public void cokmeRaporuDosyayaEklenirVePostaIleGonderilir() throws Exception {
        // what the registration screen and a session leave
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("kullanicikayitBilgileri", "Firma : Deneme Gıda\n").commit();
        // These session values reappear in the report as the "Login User", "Plasiyer Ref" and "Fis
        // No" lines.
        GlobalClass.LOGIN_KULLANICI_KODU = "demo";
        GlobalClass.PLS_REF = 1;
        GlobalClass.fisNo = "SF-000042";

        // the launcher screen installs the crash handler
        Robolectric.buildActivity(Act_Login.class).setup();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ExceptionHandler);

        // The same handler instance receives two exceptions in turn, so the second report has to
        // be appended after the first.
        Integer cikis = NoExit.run(() -> {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("ilk hata"));
            handler.uncaughtException(Thread.currentThread(), new NullPointerException("ikinci hata"));
        });
        assertNull(cikis);

        File log = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "OtoRoutemss/OtoRouteLOG/OtoRouteLOG.JPG");
        String dosya = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // each crash is added to the file
        assertTrue(dosya.indexOf("ilk hata") < dosya.indexOf("ikinci hata"));
        // split with limit -1 keeps trailing empty parts, so the part count minus one equals the
        // number of block markers: two crashes give 2.
        assertEquals(2, dosya.split("KRİTİK HATA BAŞLANGIÇ", -1).length - 1);
        assertTrue(dosya.contains("Firma : Deneme Gıda\nZaman : "));
        assertTrue(dosya.contains("Login User : demo\nPlasiyer Ref : 1\n"));
        assertTrue(dosya.contains("Fis No : SF-000042\n"));
        assertTrue(GlobalClass.MainThreadHataMeji.contains("java.lang.NullPointerException: ikinci hata"));

        // Sending may finish after uncaughtException returns, so the test waits up to 5000 ms for
        // both messages.
        assertTrue(smtp.waitForIncomingEmail(5000, 2));
        MimeMessage[] postalar = smtp.getReceivedMessages();
        assertEquals(2, postalar.length);
        assertEquals("Kritik Hata", postalar[0].getSubject());
        assertEquals("errorreports@mail.example", postalar[0].getFrom()[0].toString());
        assertEquals("errorreports@mail.example", postalar[0].getAllRecipients()[0].toString());
        // The first message carries the first crash's block, holding the IllegalStateException and
        // the session lines.
        String govde = (String) postalar[0].getContent();
        assertTrue(govde.contains("java.lang.IllegalStateException: ilk hata"));
        assertTrue(govde.contains("Login User : demo"));
        // SMTP transport turns line ends into CRLF, so converting them back to LF lets the body be
        // compared with the start of the file.
        assertTrue(dosya.startsWith(govde.replace("\r\n", "\n")));
        // The final toast is the handler's fixed confirmation text.
        assertEquals("Hata Gerçekleşti. Log dosyası Acme Tarafına iletildi!", ShadowToast.getTextOfLatestToast());
    }
}
