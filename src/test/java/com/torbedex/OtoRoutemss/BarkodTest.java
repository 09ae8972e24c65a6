/*
 * Robolectric tests for the barcode flows: the capture screen turns a typed code into a Barcode
 * result, and Act_Yeni_Fis_Detay turns a captured or typed code into a started
 * Act_tab_Malzeme_Ekle that saves the line by itself. Each test works against the backend server
 * returned by MalzemeOrtami.baslat, and row checks read that server through MalzemeOrtami.satir.
 * The shared step barkodlaEkle waits for the started entry screen, runs it until it finishes,
 * pauses half a second, then hands RESULT_OK back to the detail screen so the next scan starts
 * from a settled state.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.barcodevision.BarcodeCaptureActivity;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;

/** Barcodes: the capture screen, and a barcode (captured or typed) adding its material through Act_tab_Malzeme_Ekle. */
@RunWith(RobolectricTestRunner.class)
public class BarkodTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, so rows written in one test are not read by
        // another.
        server = MalzemeOrtami.baslat();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void yakalamaEkraniOkunanKoduDondurur() {
        BarcodeCaptureActivity yakala = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        yakala.findViewById(R.id.btnBarcodeCaptureRead).performClick();
        // With the value field still empty, pressing read leaves the capture screen open.
        assertTrue(!yakala.isFinishing());
        ((EditText) yakala.findViewById(R.id.edtBarcodeCaptureValue)).setText("8690000010027");
        yakala.findViewById(R.id.btnBarcodeCaptureRead).performClick();
        // Once a value is typed, the same button finishes the screen with SUCCESS and puts a
        // Barcode under the "Barcode" extra whose displayValue is the typed text.
        assertTrue(yakala.isFinishing());
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(yakala).getResultCode());
        Barcode barkod = shadowOf(yakala).getResultIntent().getParcelableExtra("Barcode");
        assertEquals("8690000010027", barkod.displayValue);
    }

    /** Act_tab_Malzeme_Ekle as Act_Yeni_Fis_Detay started it for the barcode; it saves on its own. */
    private Act_tab_Malzeme_Ekle barkodlaEkle(Act_Yeni_Fis_Detay detay) throws Exception {
        // Peek inside the wait so the queued intent is still there for
        // getNextStartedActivityForResult on the next line to consume.
        StandIn.idleUntil(() -> shadowOf(detay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult acilan = shadowOf(detay).getNextStartedActivityForResult();
        assertEquals(Act_tab_Malzeme_Ekle.class.getName(), acilan.intent.getComponent().getClassName());
        // Built from the detail screen's own intent so it receives the extras that screen prepared
        // for this barcode.
        Act_tab_Malzeme_Ekle ekle = Robolectric.buildActivity(Act_tab_Malzeme_Ekle.class, acilan.intent).setup().get();
        StandIn.idleUntil(ekle::isFinishing);
        // the closing screen loads its unit twice; the later loads land before the next scan, as at a user's pace
        long sonra = System.currentTimeMillis() + 500;
        StandIn.idleUntil(() -> System.currentTimeMillis() > sonra);
        // The data intent is null because the detail screen's handling of this request only needs
        // the result code here.
        shadowOf(detay).receiveResult(acilan.intent, Activity.RESULT_OK, null);
        return ekle;
    }

    @Test
    public void yakalananBarkodMalzemesiniEklerVeSatirListelenir() throws Exception {
        Act_Yeni_Fis_Detay detay = Robolectric.buildActivity(Act_Yeni_Fis_Detay.class).setup().get();
        StandIn.idle();
        detay.findViewById(R.id.btnYeniFisDetayBarkod).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(detay).getNextStartedActivityForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), istek.intent.getComponent().getClassName());
        // The detail screen tells barcode results apart from other results by this request code.
        assertEquals(GlobalClass.rid_Barkod, istek.requestCode);

        BarcodeCaptureActivity yakala = Robolectric.buildActivity(BarcodeCaptureActivity.class, istek.intent).setup().get();
        ((EditText) yakala.findViewById(R.id.edtBarcodeCaptureValue)).setText("8690000010027");
        yakala.findViewById(R.id.btnBarcodeCaptureRead).performClick();
        // Passes the capture screen's own result code and intent back, as the platform would on
        // return.
        shadowOf(detay).receiveResult(istek.intent, shadowOf(yakala).getResultCode(), shadowOf(yakala).getResultIntent());

        barkodlaEkle(detay);
        JsonObject satir = MalzemeOrtami.satir(server, MalzemeOrtami.SU);
        assertEquals("KOLI", Store.str(satir, "BIRIMKODU"));
        assertEquals(1, Store.num(satir, "MIKTAR"), 0);
        assertEquals(160, Store.num(satir, "FIYAT"), 0);
        // SONOKUNANBARKOD keeps the code that was read, so a later equal code can be recognised as
        // a repeat.
        assertEquals("8690000010027", Store.str(satir, "SONOKUNANBARKOD"));

        ListView satirlar = detay.findViewById(R.id.lstYeniFisDetayFisList);
        // The list adapter is set asynchronously, so wait until it shows exactly the one saved
        // line.
        StandIn.idleUntil(() -> satirlar.getAdapter() != null && satirlar.getAdapter().getCount() == 1);

        // the same code again adds to the line (after the user agrees to the repeat)
        shadowOf(detay).receiveResult(istek.intent, shadowOf(yakala).getResultCode(), shadowOf(yakala).getResultIntent());
        // A progress dialog shows while the repeat is checked; waiting until the latest dialog is
        // no longer one means the repeat question is the dialog now on top.
        StandIn.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog tekrar = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detay.getString(R.string.barkod_daha_once_eklenmistir), shadowOf(tekrar).getMessage().toString());
        tekrar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        barkodlaEkle(detay);
        // Accepting the repeat adds to the existing line instead of opening a second one: MIKTAR
        // goes from 1 to 2.
        assertEquals(2, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "MIKTAR"), 0);
        // OKUTMA counts the reads of the line, here the first read and the repeat.
        assertEquals(2, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "OKUTMA"), 0);

        // the single unit's own barcode opens the line entry in that unit
        shadowOf(detay).receiveResult(istek.intent, CommonStatusCodes.SUCCESS, new Intent().putExtra("Barcode", new Barcode("8690000010010", null)));
        StandIn.idleUntil(() -> shadowOf(detay).peekNextStartedActivityForResult() != null);
        assertEquals(Act_tab_Malzeme_Ekle.class.getName(), shadowOf(detay).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Only the unit the detail screen chose is checked; the started entry screen is taken off
        // the queue but not run.
        assertEquals("ADET", GlobalClass.barkodSonuc.getBirimKodu());
    }

    @Test
    public void yazilanBarkodMalzemesiniEkler() throws Exception {
        Act_Yeni_Fis_Detay detay = Robolectric.buildActivity(Act_Yeni_Fis_Detay.class).setup().get();
        EditText barkod = detay.findViewById(R.id.edtYeniFisDetayBarkod);
        // The trailing newline submits the typed code; this one matches no material, so a toast
        // appears and nothing is started.
        barkod.setText("0000000000000\n");
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detay.getString(R.string.barkod_kayitli_degil), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detay).getNextStartedActivity());

        barkod.setText("8690000010034\n");
        barkodlaEkle(detay);
        JsonObject satir = MalzemeOrtami.satir(server, MalzemeOrtami.KOLA);
        assertEquals("ADET", Store.str(satir, "BIRIMKODU"));
        assertEquals(1, Store.num(satir, "MIKTAR"), 0);
    }

    @Test
    public void cikarmaModundaBarkodSatiriAzaltirVeSiler() throws Exception {
        // A KOLA line with quantity 2 is saved first, so removal can be seen lowering it.
        Act_tab_Malzeme_Ekle ilk = MalzemeOrtami.ekle(MalzemeOrtami.KOLA);
        ((EditText) ilk.findViewById(R.id.edtMalzemeListesiTabEkleMiktar)).setText("2");
        ilk.findViewById(R.id.btnMalzemeListesiTabEkleOnay).performClick();
        // the removal mode, as the setting read from the preferences says
        android.preference.PreferenceManager.getDefaultSharedPreferences(ilk).edit().putBoolean("BarkodEkleCikar", false).commit();

        Act_Yeni_Fis_Detay detay = Robolectric.buildActivity(Act_Yeni_Fis_Detay.class).setup().get();
        EditText barkod = detay.findViewById(R.id.edtYeniFisDetayBarkod);
        barkod.setText("8690000010034\n");
        // In removal mode the scan lowers the existing line from 2 to 1 instead of adding.
        barkodlaEkle(detay);
        assertEquals(1, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.KOLA), "MIKTAR"), 0);

        // Cleared before the same code is typed again, so this second entry is not compared
        // against the previous one.
        GlobalClass.eskiBarkodNumarasi = "";
        barkod.setText("8690000010034\n");
        barkodlaEkle(detay);
        // The second removal takes the quantity from 1 to 0, and the line is gone from the server
        // instead of being kept at zero.
        assertNull(MalzemeOrtami.satir(server, MalzemeOrtami.KOLA));
    }
}
