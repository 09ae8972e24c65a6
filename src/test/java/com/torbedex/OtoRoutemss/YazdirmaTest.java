/*
 * Drives the app's printing screens under Robolectric against a BackendServer started for each
 * test, and checks the exact bytes that reach a paired Bluetooth printer. setUp starts the server,
 * signs in, selects customer 103, resets the print-related GlobalClass statics and clears
 * FileProvider's cache. It then pairs a shadow device and starts a daemon thread that copies
 * everything written to its RFCOMM socket into the shared buffer basilan. Tests save a document
 * through RestClient and point GlobalClass.secilenFisTipi, fisReferans and fisNo at it before
 * building Act_Print_Page. Printed output is then checked through basilanBekle, which idles until
 * enough bytes arrive, against satirlar, which encodes lines the way the app does.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.BackendServer;
import standin.Store;

/**
 * Printing and PDF: Act_Print_Page (CustomListAdapterBluetoothList_PrintPage), Act_Kagit_Hazirla,
 * Act_BlueToothSecimi (CustomListAdapterBluetoothList), genel.BluetoothChatService on the shadow
 * Bluetooth adapter and socket, and Act_PDF_Font_Secimi.
 */
@RunWith(RobolectricTestRunner.class)
public class YazdirmaTest {

    /**
     * MAC address of the single bonded device. yazdirmaSayfasi saves it as aktifCihazAdres, and
     * assertions compare it with list rows, the saved preference and the selection screen's label.
     */
    private static final String ADRES = "00:11:22:AA:BB:CC";

    /**
     * A new server for each test, stopped in tearDown; tests add rows to its store and read
     * BASKISAYISI back from it.
     */
    private BackendServer server;
    private Context app;
    /**
     * The app's default SharedPreferences, so values put here are what the screens read, and
     * values the screens save can be read back here.
     */
    private SharedPreferences ayarlar;
    /**
     * The one bonded device; printerThatDoesNotAnswer closes its socket so that the app's
     * connection attempt fails.
     */
    private BluetoothDevice yazici;
    /** What the printer received: the bytes written to the socket's output stream. */
    private final ByteArrayOutputStream basilan = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        StandIn.musteriSecildi(server, 103);
        app = RuntimeEnvironment.getApplication();
        ayarlar = PreferenceManager.getDefaultSharedPreferences(app);
        // Committed before any screen is built, so the print code finds "0" under this key rather
        // than whatever it would use when the key is absent.
        ayarlar.edit().putString("satirbeklemesuresi", "0").commit();
        // Robolectric's MimeTypeMap knows no extensions until they are added, so without this
        // mapping the viewer intent could not carry the "application/pdf" type checked in the PDF
        // test.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // Every media source reports a 300 ms duration and no preparation delay, so any sound the
        // app plays can complete while the looper is idled.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // FileProvider keeps the storage roots it read first; each test has storage folders of its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // These statics are changed by individual tests, so each test starts with: no e-invoice
        // paper prompt, the MALZEME_EKLE opening mode, and an empty report text and page array.
        GlobalClass.E_FATURAMI = false;
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        GlobalClass.YazdirilacakRaporMetini = "";
        GlobalClass.YazdirilacakRaporMetiniDizisi = new String[0];

        // a printer paired with the phone
        BluetoothAdapter adaptor = BluetoothAdapter.getDefaultAdapter();
        // The name "YAZICI" matters twice: list rows show it above the address, and
        // yazdirmaSayfasi stores the device's custom name under a preference key equal to it.
        yazici = adaptor.getRemoteDevice(ADRES);
        shadowOf(yazici).setName("YAZICI");
        // With exactly one bonded device, every device list starts with one entry, which the list
        // tests assert before a nearby device is broadcast.
        shadowOf(adaptor).setBondedDevices(Collections.singleton(yazici));
        // The reader can see the app's writes only because the shadow device hands the app this
        // same socket; for the same reason, closing it in printerThatDoesNotAnswer makes the app's
        // connection fail.
        InputStream soket = shadowOf(yazici.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        Thread okuyucu = new Thread(() -> {
            byte[] b = new byte[256];
            try {
                // read blocks until the app writes; the loop ends on end of stream, and an
                // IOException from a closed socket ends the thread quietly.
                for (int n; (n = soket.read(b)) != -1; ) {
                    // Same monitor as basilan(), so a snapshot taken by the test thread never
                    // interleaves with a write.
                    synchronized (basilan) {
                        basilan.write(b, 0, n);
                    }
                }
            } catch (IOException e) {
                // the test is over
            }
        });
        // Daemon, because the thread can stay blocked in read after its test ends and must not
        // keep the JVM alive.
        okuyucu.setDaemon(true);
        okuyucu.start();
    }

    @After
    public void tearDown() {
        // Only the server is stopped; the reader thread is left blocked, which its daemon flag
        // allows.
        server.stop();
    }

    private byte[] basilan() {
        synchronized (basilan) {
            // A copy of the buffer, so later writes by the reader do not change an array a test is
            // comparing.
            return basilan.toByteArray();
        }
    }

    /** Waits until the printer has received that many bytes. */
    private byte[] basilanBekle(int uzunluk) throws InterruptedException {
        // Returns a fresh snapshot that may be longer than uzunluk; callers use assertArrayEquals,
        // so any byte beyond the expected ones fails the test.
        StandIn.idleUntil(() -> basilan().length >= uzunluk);
        return basilan();
    }

    /** The bytes the app sends for these lines: each one in the printer's code page with CR LF. */
    private static byte[] satirlar(String... satirlar) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String s : satirlar) {
            // "\r\n" is appended before encoding with the app's own StringToByteArray, so Turkish
            // letters get the printer's bytes without a table here. For example, satirlar("A",
            // "B") yields the encoding of "A\r\n" followed by that of "B\r\n".
            out.writeBytes(OrtakFonksiyonlar.StringToByteArray(s + "\r\n"));
        }
        return out.toByteArray();
    }

    /** The viewer the app opened a file in (the screens started before it are passed over). */
    private Intent acilan() {
        // Each getNextStartedActivity call removes one intent, so earlier screens are consumed;
        // null is returned once the queue is empty without an ACTION_VIEW.
        for (Intent i; (i = shadowOf((android.app.Application) app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** Whether something dark is drawn on the page. */
    private static boolean yaziVar(android.graphics.Bitmap sayfa) {
        for (int y = 0; y < sayfa.getHeight(); y++) {
            for (int x = 0; x < sayfa.getWidth(); x++) {
                // Only the red channel is tested: white paper has red 255, so any pixel below 100
                // counts as ink and the scan stops at the first one.
                if (android.graphics.Color.red(sayfa.getPixel(x, y)) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A saved invoice of Güneş Toptan, the current document as the document list leaves it to print it. */
    private JsonObject kayitliFatura() {
        JsonObject b = SatisBelgeleri.baslik(server, 7001, 225, "TF00000007", 103);
        // Line values sum to 245 before discount and VAT: 10 × 12.5 = 125 plus 2 × 60 = 120.
        SatisBelgeleri.satir(server, b, 1001, "ADET", 10, 12.5, 10);
        SatisBelgeleri.satir(server, b, 1003, "KOLI", 2, 60, 10);
        // The assertion stops the test if the server reports that the save failed, before any
        // screen depends on the record.
        assertTrue(RestClient.apiRestClient().getSatisFisiKaydet(b.toString(), true).isSonuc());
        // These three statics identify the saved invoice; sayfalar() and the print page look up
        // the document from them.
        GlobalClass.secilenFisTipi = 225;
        GlobalClass.fisReferans = 7001;
        GlobalClass.fisNo = "TF00000007";
        return b;
    }

    /** The print text of the document as the stand-in builds it, in pages. */
    private static List<?> sayfalar() {
        // Reads the same GlobalClass statics, so it must be called after kayitliFatura or the
        // collection setup has set them. Each returned item is one page, and callers compare its
        // toString with what the app prints.
        return RestClient.apiRestClient().PrintMetniniGetir("fis adi", GlobalClass.secilenFisTipi, (int) GlobalClass.fisReferans,
                GlobalClass.fisNo, GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), "{}", 0, false).getItems();
    }

    /** Where the print page writes the PDF of kayitliFatura; Documents is a folder of the shared storage, as on a device. */
    private static File faturaPdf() {
        // Makes the public directories sit under external storage, and mkdirs creates Documents so
        // the page has a folder to write into. The file name has fixed parts plus today's date in
        // dd_MM_yyyy form, matching the name the page gives the PDF.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs();
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "OtoRoutemss/MobilFisler/Güneş_"
                + OrtakFonksiyonlar.fisIsminiGetir(225) + "_TF00000007_" + new java.text.SimpleDateFormat("dd_MM_yyyy").format(new java.util.Date()) + ".PDF");
    }

    /** The print page, once it is connected to the printer chosen before. */
    private Act_Print_Page yazdirmaSayfasi() throws InterruptedException {
        // Committed before the page is built. The value under the key "YAZICI" is the custom name
        // that later appears in tv_Aktif_cihaz and in the list row.
        ayarlar.edit().putString("aktifCihazAdres", ADRES).putString("aktifCihazIsim", "YAZICI").putString("YAZICI", "Depo yazıcısı").commit();
        Act_Print_Page sayfa = Robolectric.buildActivity(Act_Print_Page.class).setup().get();
        // The page reports its connection with a toast, so this idles until one starts with
        // "Bağlantı sağlandı". String.valueOf turns a missing toast into "null" so startsWith
        // cannot throw.
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Bağlantı sağlandı"));
        return sayfa;
    }

    @Test
    public void printTextOfASavedDocumentGoesToThePairedPrinterAndThePrintCountRises() throws Exception {
        kayitliFatura();
        Act_Print_Page sayfa = yazdirmaSayfasi();
        assertEquals("Depo yazıcısı", ((TextView) sayfa.findViewById(R.id.tv_Aktif_cihaz)).getText().toString());
        ListView cihazlar = sayfa.findViewById(R.id.lst_bluetooth_cihazlar);
        // The row is built directly through the adapter, so its two text views can be read without
        // the ListView having laid out any rows.
        View satir = cihazlar.getAdapter().getView(0, null, cihazlar);
        assertEquals("YAZICI\n" + ADRES, ((TextView) satir.findViewById(R.id.tv_bluetooth_ad_mac_adres)).getText().toString());
        assertEquals("Depo yazıcısı", ((TextView) satir.findViewById(R.id.tv_bluetooth_yaziciIsmi)).getText().toString());
        // Once connected, the test-print button is shown and the not-working button is hidden;
        // printerThatDoesNotAnswer checks the reverse.
        assertEquals(View.VISIBLE, sayfa.findViewById(R.id.btn_bluetooth_test_et).getVisibility());
        assertEquals(View.GONE, sayfa.findViewById(R.id.btn_bluetooth_calismiyor).getVisibility());

        List<?> sayfalar = sayfalar();
        assertEquals(1, sayfalar.size());
        String metin = sayfalar.get(0).toString();
        // the preview shows the same text
        assertEquals(metin + "\r\n", ((TextView) sayfa.findViewById(R.id.tv_paylasilacak_cikti)).getText().toString());
        assertTrue(metin, metin.contains("TOPTAN SATIŞ FATURASI"));
        assertTrue(metin, metin.contains("Belge No: TF00000007"));
        assertTrue(metin, metin.contains("Güneş Toptan"));
        assertTrue(metin, metin.contains("SU-05 Su 0.5 L\n  10 ADET x 12,50"));
        assertTrue(metin, metin.contains("BISK-01 Bisküvi 100 g\n  2 KOLI x 60,00"));
        // 245 less the customer's 5 %, VAT 10 %
        assertTrue(metin, metin.matches("(?s).*\nNET TUTAR +256,03 TL\n.*"));

        // no number: nothing is printed
        EditText fisNo = sayfa.findViewById(R.id.edt_printpage_fisno);
        assertEquals("TF00000007", fisNo.getText().toString());
        fisNo.setText("");
        sayfa.findViewById(R.id.btn_bluetooth_test_et).performClick();
        // The empty number only sets the field error; had bytes been sent, the exact comparison
        // after the second click would fail.
        assertEquals(sayfa.getString(R.string.belgenogiriniz), fisNo.getError().toString());
        fisNo.setText("TF00000007");

        sayfa.findViewById(R.id.btn_bluetooth_test_et).performClick();
        // The page text is split on "\n" because the app sends each line followed by CR LF.
        byte[] beklenen = satirlar(metin.split("\n"));
        assertArrayEquals(beklenen, basilanBekle(beklenen.length));
        // The print count is raised after the bytes are sent, so this idles until the stored
        // BASKISAYISI reaches 1.
        StandIn.idleUntil(() -> Store.lng(server.store().first("MD_FatBaslik", "REFERANS", 7001), "BASKISAYISI") == 1);
        assertEquals(1, Store.lng(server.store().first("MD_FatBaslik", "REFERANS", 7001), "BASKISAYISI"));
        // A successful print closes the page.
        assertTrue(sayfa.isFinishing());
    }

    @Test
    public void eachFurtherPageWaitsUntilThePaperIsReady() throws Exception {
        kayitliFatura();
        // With this SunucuAyar row the same invoice comes back as three pages, as the next
        // assertion checks.
        server.store().table("SunucuAyar").add(Store.obj("PLSREF", 0, "ADI", "YaziciSayfaSatirSayisi", "DEGER", "8"));
        List<?> sayfalar = sayfalar();
        assertEquals(3, sayfalar.size());
        // an e-invoice asks first for its paper
        GlobalClass.E_FATURAMI = true;
        Act_Print_Page sayfa = yazdirmaSayfasi();
        sayfa.findViewById(R.id.btn_bluetooth_test_et).performClick();
        AlertDialog kagit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(sayfa.getString(R.string.efatura_dizaynina_uygun_kagit_yerlestiriniz), shadowOf(kagit).getMessage().toString());
        // Printing starts only after the paper dialog's positive button is pressed.
        StandIn.tikla(kagit, DialogInterface.BUTTON_POSITIVE);

        byte[] ilk = satirlar(sayfalar.get(0).toString().split("\n"));
        assertArrayEquals(ilk, basilanBekle(ilk.length));
        // After the first page the print page starts Act_Kagit_Hazirla for a result under
        // rid_KagitHazirla instead of sending page two.
        ShadowActivity.IntentForResult hazirla = shadowOf(sayfa).getNextStartedActivityForResult();
        assertEquals(Act_Kagit_Hazirla.class.getName(), hazirla.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_KagitHazirla, hazirla.requestCode);

        // paper ready: the second page
        Act_Kagit_Hazirla hazir = Robolectric.buildActivity(Act_Kagit_Hazirla.class, hazirla.intent).setup().get();
        // After the first of three pages, the screen reads "1/3" followed by the page-number text.
        assertEquals("1/3 " + hazir.getString(R.string.printer_sayfa_numarasi_bilgi),
                ((TextView) hazir.findViewById(R.id.tv_act_kagit_hazirla_SayfaSayisi)).getText().toString());
        hazir.findViewById(R.id.btn_act_kagit_hazirla_tamam).performClick();
        assertTrue(hazir.isFinishing());
        // Robolectric does not pass the finished screen's result back by itself, so RESULT_OK is
        // delivered by hand; this is what sends the second page.
        shadowOf(sayfa).receiveResult(hazirla.intent, Activity.RESULT_OK, null);
        byte[] ikinci = satirlar(sayfalar.get(1).toString().split("\n"));
        // Only the lengths are compared here: the first page's bytes plus the second page's bytes.
        assertEquals(ilk.length + ikinci.length, basilanBekle(ilk.length + ikinci.length).length);

        // cancelled before the third
        hazirla = shadowOf(sayfa).getNextStartedActivityForResult();
        Act_Kagit_Hazirla iptal = Robolectric.buildActivity(Act_Kagit_Hazirla.class, hazirla.intent).setup().get();
        assertEquals("2/3 " + iptal.getString(R.string.printer_sayfa_numarasi_bilgi),
                ((TextView) iptal.findViewById(R.id.tv_act_kagit_hazirla_SayfaSayisi)).getText().toString());
        iptal.findViewById(R.id.btn_act_kagit_hazirla_iptal).performClick();
        // RESULT_CANCELED stops the job with the cancel toast instead of sending page three.
        shadowOf(sayfa).receiveResult(hazirla.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Yazdirma iptal edildi!", ShadowToast.getTextOfLatestToast());
        // The pause gives a late write time to arrive; an unchanged byte count shows the third
        // page was never sent.
        Thread.sleep(100);
        assertEquals(ilk.length + ikinci.length, basilan().length);
        // After a cancel the page stays open; only the back button closes it.
        assertFalse(sayfa.isFinishing());
        sayfa.findViewById(R.id.btn_bluetooth_geri).performClick();
        assertTrue(sayfa.isFinishing());
    }

    @Test
    public void aCollectionIsPrintedAsAReceipt() throws Exception {
        // a saved collection: the receipt of its lines, its print count raised
        server.store().table("MD_TahBaslik").add(Store.obj("MYID", 1, "REFERANS", 7002, "FISTIPI", 90, "BELGENO", "TH00000003",
                "CARIREF", 103, "CARIKODU", "120.01.003", "CARIADI", "Güneş Toptan", "TARIH", Store.date(new java.util.Date()),
                "ACIKLAMA", "", "BASKISAYISI", 0, "IPTAL", 0, "AKTARID", 5));
        server.store().table("MD_TahDetay").add(Store.obj("MYID", 1, "BASLIKREF", 7002, "TAHSILATTIPI", 400, "ADI", "NAKİT",
                "BELGENO", "TH00000003", "TUTAR", 1250.5, "VADE", Store.date(new java.util.Date()), "AKTARID", 5, "LOGOAKTARIM", 10));
        GlobalClass.secilenFisTipi = 90;
        GlobalClass.fisReferans = 7002;
        GlobalClass.fisNo = "TH00000003";
        String metin = sayfalar().get(0).toString();
        // The title line is indented by 16 spaces.
        assertTrue(metin, metin.startsWith(" ".repeat(16) + "TAHSİLAT MAKBUZU\n"));
        // 1250.5 appears as 1.250,50, with a dot between thousands and a comma before decimals,
        // both on the detail line and in the TOPLAM line.
        assertTrue(metin, metin.matches("(?s).*\nNAKİT TH00000003 +1\\.250,50\n.*\nTOPLAM +1\\.250,50(\n.*)?"));
        Act_Print_Page sayfa = yazdirmaSayfasi();
        sayfa.findViewById(R.id.btn_bluetooth_test_et).performClick();
        byte[] makbuz = satirlar(metin.split("\n"));
        assertArrayEquals(makbuz, basilanBekle(makbuz.length));
        // As with invoices, the receipt's print count is raised to 1 after printing.
        StandIn.idleUntil(() -> Store.lng(server.store().first("MD_TahBaslik", "REFERANS", 7002), "BASKISAYISI") == 1);
        assertEquals(1, Store.lng(server.store().first("MD_TahBaslik", "REFERANS", 7002), "BASKISAYISI"));
    }

    @Test
    public void aReportIsPrintedAsItIs() throws Exception {
        // each page of the report goes out as one piece; no number asked, no PDF, no print count
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
        GlobalClass.YazdirilacakRaporMetini = "GÜNLÜK SATIŞ\nToplam: 10";
        GlobalClass.YazdirilacakRaporMetiniDizisi = new String[]{"GÜNLÜK SATIŞ\nToplam: 10"};
        // no printer chosen yet: picked from the paired ones
        Act_Print_Page rapor = Robolectric.buildActivity(Act_Print_Page.class).setup().get();
        // No aktifCihazAdres is saved in this test, so no active device is shown until a row is
        // clicked.
        assertEquals("", ((TextView) rapor.findViewById(R.id.tv_Aktif_cihaz)).getText().toString());
        ((ListView) rapor.findViewById(R.id.lst_bluetooth_cihazlar)).performItemClick(null, 0, 0);
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Bağlantı sağlandı"));
        assertEquals(ADRES, ayarlar.getString("aktifCihazAdres", ""));
        // A report has no document-number row and no visible PDF button.
        assertEquals(View.GONE, rapor.findViewById(R.id.lnly_fisno).getVisibility());
        assertEquals(View.INVISIBLE, rapor.findViewById(R.id.btn_pdf_olustur_paylas).getVisibility());
        rapor.findViewById(R.id.btn_bluetooth_test_et).performClick();
        // One string holding "\n" is passed, so the expected bytes are the whole report followed
        // by a single CR LF: the page is sent as one piece.
        byte[] beklenen = satirlar("GÜNLÜK SATIŞ\nToplam: 10");
        assertArrayEquals(beklenen, basilanBekle(beklenen.length));
        assertTrue(rapor.isFinishing());
    }

    /**
     * Native graphics gives the PDF page bitmaps real pixels for yaziVar; the PdfBelgesi shadow
     * exposes them through sonYazilan.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PdfBelgesi.class)
    public void pdfFontAndPageSizesAreSavedAndThePrintPagesPdfUsesThem() throws Exception {
        Act_PDF_Font_Secimi font = Robolectric.buildActivity(Act_PDF_Font_Secimi.class).setup().get();
        EditText uzunluk = font.findViewById(R.id.edtPDFSayfaUzunlugu);
        EditText genislik = font.findViewById(R.id.edtPDFSayfaGenisligi);
        // The defaults are a length of 842, a width of 595 and font size 10.
        assertEquals("842", uzunluk.getText().toString());
        assertEquals("595", genislik.getText().toString());
        NumberPicker np = font.findViewById(R.id.np_font);
        assertEquals(10, np.getValue());

        // Each save is checked in turn: a non-numeric length, a length of 99, then a valid 1200
        // with a width of 5001. Each case only sets a field error.
        uzunluk.setText("uzun");
        font.findViewById(R.id.btn_fontu_Kaydet).performClick();
        assertEquals(font.getString(R.string.pdf_sayfa_uzunlugu_gir), uzunluk.getError().toString());
        uzunluk.setText("99");
        font.findViewById(R.id.btn_fontu_Kaydet).performClick();
        assertEquals(font.getString(R.string.pdf_sayfa_uzunlugu_kontrol), uzunluk.getError().toString());
        uzunluk.setText("1200");
        genislik.setText("5001");
        font.findViewById(R.id.btn_fontu_Kaydet).performClick();
        assertEquals(font.getString(R.string.pdf_sayfa_genislik_kontrol), genislik.getError().toString());
        // The stored length is still 842 even though 1200 passed, because the rejected width stops
        // the whole save.
        assertEquals(842, OrtakFonksiyonlar.SeciliPDFUzunlugu_Preferenceden_Oku(app));

        np.setValue(14);
        // NumberPicker.setValue does not notify its listener, so the change from 10 to 14 is
        // delivered by hand.
        shadowOf(np).getOnValueChangeListener().onValueChange(np, 10, 14);
        genislik.setText("800");
        font.findViewById(R.id.btn_fontu_Kaydet).performClick();
        assertEquals(font.getString(R.string.pdf_ayarlari_kaydedildi), ShadowToast.getTextOfLatestToast());
        assertEquals(14, OrtakFonksiyonlar.SeciliFontu_Preferenceden_Oku(app));
        assertEquals(1200, OrtakFonksiyonlar.SeciliPDFUzunlugu_Preferenceden_Oku(app));
        assertEquals(800, OrtakFonksiyonlar.SeciliPDFGenisligi_Preferenceden_Oku(app));
        // Saving also updates the in-memory settings object, not only the preferences.
        assertEquals(14, GlobalClass.otoRouteSettings.PdfFont);

        // the print page's PDF of the document: one page of the saved size, opened in a viewer
        kayitliFatura();
        File pdf = faturaPdf();
        Act_Print_Page sayfa = yazdirmaSayfasi();
        // The preview's text size follows the saved font of 14, within 0.5.
        assertEquals(14, ((TextView) sayfa.findViewById(R.id.tv_paylasilacak_cikti)).getTextSize(), 0.5);
        GlobalClass.LisansTipi = 2;
        sayfa.findViewById(R.id.btn_pdf_olustur_paylas).performClick();
        // With LisansTipi 2 the PDF is refused, and the toast starts with entry 2 of
        // lisans_tipleri.
        assertEquals(sayfa.getResources().getStringArray(R.array.lisans_tipleri)[2] + " " + sayfa.getString(R.string.lisans_mesaj),
                ShadowToast.getTextOfLatestToast());
        GlobalClass.LisansTipi = 3;
        sayfa.findViewById(R.id.btn_pdf_olustur_paylas).performClick();
        assertEquals(sayfa.getString(R.string.pdf_kaydedildi) + "\n" + pdf.getPath(), ShadowToast.getTextOfLatestToast());
        String icerik = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(icerik.startsWith("%PDF"));
        // MediaBox lists width before height, so the saved width 800 and length 1200 become [0 0
        // 800 1200].
        assertTrue(icerik.contains("/MediaBox [0 0 800 1200]"));
        assertTrue(yaziVar(PdfBelgesi.sonYazilan.get(0)));
        // The viewer intent is only found after the main looper is advanced six seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent goster = acilan();
        assertEquals("application/pdf", goster.getType());
        // The file is handed over as a content URI rather than a file path; this is the
        // FileProvider whose cache setUp clears.
        assertEquals("content", goster.getData().getScheme());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PdfBelgesi.class)
    public void aPdfOfSeveralPagesIsOneDocument() throws Exception {
        kayitliFatura();
        server.store().table("SunucuAyar").add(Store.obj("PLSREF", 0, "ADI", "YaziciSayfaSatirSayisi", "DEGER", "8"));
        File pdf = faturaPdf();
        yazdirmaSayfasi().findViewById(R.id.btn_pdf_olustur_paylas).performClick();
        String icerik = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // split with -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // occurrences. One header and one end marker mean the three pages form a single document,
        // not three joined ones.
        assertEquals(1, icerik.split("%PDF-", -1).length - 1);
        assertEquals(1, icerik.split("%%EOF", -1).length - 1);
        // The page tree counts three pages, one per print page; the trailing space keeps a count
        // such as 30 from matching.
        assertTrue(icerik.contains("/Count 3 "));
    }

    @Test
    public void aPrinterFoundNearbyJoinsThePrintPagesListWhileItIsOpen() throws Exception {
        kayitliFatura();
        // The controller is kept so that the lifecycle can be driven to destroy at the end.
        ActivityController<Act_Print_Page> acik = Robolectric.buildActivity(Act_Print_Page.class).setup();
        ListView cihazlar = acik.get().findViewById(R.id.lst_bluetooth_cihazlar);
        assertEquals(1, cihazlar.getAdapter().getCount());
        Intent bulundu = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:DD"));
        // A device that is not bonded is broadcast as found; idling delivers the broadcast to the
        // page's receiver.
        app.sendBroadcast(bulundu);
        StandIn.idle();
        assertEquals(2, cihazlar.getAdapter().getCount());
        assertEquals("00:11:22:AA:BB:DD", ((BluetoothDevice) cihazlar.getAdapter().getItem(1)).getAddress());
        acik.pause().stop().destroy();
        // After destroy, no receiver for ACTION_FOUND is left registered.
        assertTrue(shadowOf((android.app.Application) app).getReceiversForIntent(bulundu).isEmpty());
    }

    @Test
    public void thePrintPageOpensOnAPhoneWithoutBluetooth() throws Exception {
        kayitliFatura();
        // With the shadow adapter reporting no Bluetooth support, the page shows a toast but stays
        // open.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Act_Print_Page sayfa = Robolectric.buildActivity(Act_Print_Page.class).setup().get();
        assertTrue(ShadowToast.showedToast(sayfa.getString(R.string.bluetooth_modulu_mevcut_degil)));
        assertFalse(sayfa.isFinishing());
    }

    @Test
    public void printerChosenNamedAndTestPrinted() throws Exception {
        ActivityController<Act_BlueToothSecimi> acik = Robolectric.buildActivity(Act_BlueToothSecimi.class).setup();
        Act_BlueToothSecimi secim = acik.get();
        ListView cihazlar = secim.findViewById(R.id.lst_bluetooth_cihazlar);
        assertEquals(1, cihazlar.getAdapter().getCount());
        // Bluetooth is asked to be on, and a printer found nearby joins the list
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(secim).getNextStartedActivityForResult().intent.getAction());
        BluetoothDevice yakin = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:DD");
        shadowOf(yakin).setName("YAKIN");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, yakin));
        StandIn.idle();
        assertEquals(2, cihazlar.getAdapter().getCount());
        // The bonded printer stays first, and the found device is appended after it.
        assertEquals(ADRES, ((BluetoothDevice) cihazlar.getAdapter().getItem(0)).getAddress());
        secim.findViewById(R.id.btn_bluetooth_test_et).performClick();
        // With no device chosen, the test button only shows this toast.
        assertEquals("Listeden bir cihaz seçiniz ve isim veriniz", ShadowToast.getTextOfLatestToast());

        cihazlar.performItemClick(null, 0, 0);
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Bağlantı sağlandı"));
        assertEquals("Bağlantı sağlandı. Cihaz :YAZICI Şimdi yazdırma işlemini yapabilirsiniz.", ShadowToast.getTextOfLatestToast());
        // The active-device label reads name, " - ", then address.
        assertEquals("YAZICI - " + ADRES, ((TextView) secim.findViewById(R.id.tv_Aktif_cihaz)).getText().toString());
        assertEquals(ADRES, ayarlar.getString("aktifCihazAdres", ""));

        ((EditText) secim.findViewById(R.id.edt_Aktif_Yazici_Ismi)).setText("Depo yazıcısı");
        ((EditText) secim.findViewById(R.id.edt_SatirBekletmeSuresi)).setText("150");
        ((EditText) secim.findViewById(R.id.edt_font_command_1)).setText("27");
        ((EditText) secim.findViewById(R.id.edt_font_command_2)).setText("116");
        ((EditText) secim.findViewById(R.id.edt_font_command_3)).setText("300");
        // The values are read right after setText, with no save button pressed, so the screen
        // stores each field as its text changes.
        assertEquals("Depo yazıcısı", ayarlar.getString("YAZICI", ""));
        assertEquals("150", OrtakFonksiyonlar.SatirBeklemeSuresi_Preferenceden_Oku(app));
        assertEquals(300, ayarlar.getInt("fontcommand3", 0));
        assertEquals("Depo yazıcısı", ((TextView) cihazlar.getAdapter().getView(0, null, cihazlar).findViewById(R.id.tv_bluetooth_yaziciIsmi)).getText().toString());

        secim.findViewById(R.id.btn_bluetooth_test_et).performClick();
        byte[] metin = OrtakFonksiyonlar.StringToByteArray(secim.getString(R.string.bluetooth_test_metini) + " ö ş ğ ü ı ç Ö Ş Ğ Ü I İ Ç 1 2 3 4 5 6 7 8 9 0");
        byte[] beklenen = new byte[3 + metin.length];
        // the format bytes first; 300 goes out as its low byte, 44
        beklenen[0] = 27;
        beklenen[1] = 116;
        // 300 does not fit in a byte: 300 − 256 = 44, which is what the printer receives as the
        // third byte.
        beklenen[2] = 44;
        System.arraycopy(metin, 0, beklenen, 3, metin.length);
        assertArrayEquals(beklenen, basilanBekle(beklenen.length));

        // closed, the screen no longer listens for devices and its printer connection is closed
        acik.pause().stop().destroy();
        assertTrue(shadowOf((android.app.Application) app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).isEmpty());
        int basilmis = basilan().length;
        // After destroy, a write through the screen's chat service adds no bytes, which shows the
        // connection was closed.
        secim.bluetoothChatService.write(new byte[] {1});
        Thread.sleep(100);
        assertEquals(basilmis, basilan().length);
    }

    @Test
    public void printerThatDoesNotAnswer() throws Exception {
        // the printer is out of reach: its socket cannot be opened
        yazici.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        Act_BlueToothSecimi secim = Robolectric.buildActivity(Act_BlueToothSecimi.class).setup().get();
        ((ListView) secim.findViewById(R.id.lst_bluetooth_cihazlar)).performItemClick(null, 0, 0);
        // Failure is reported by the baglanti_basarisiz toast, so this idles until that toast
        // appears.
        StandIn.idleUntil(() -> secim.getString(R.string.baglanti_basarisiz).equals(ShadowToast.getTextOfLatestToast()));
        // On failure the test button is hidden and the not-working button is shown.
        assertEquals(View.GONE, secim.findViewById(R.id.btn_bluetooth_test_et).getVisibility());
        assertEquals(View.VISIBLE, secim.findViewById(R.id.btn_bluetooth_test_et_calismiyor).getVisibility());
        // nothing goes to a printer that is not connected
        secim.findViewById(R.id.btn_bluetooth_test_et).performClick();
        Thread.sleep(100);
        // performClick runs the hidden button's listener anyway; zero bytes shows that nothing was
        // sent without a connection.
        assertEquals(0, basilan().length);
    }
}
