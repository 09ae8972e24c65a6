package com.torbedex.OtoRoutemss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;
import standin.Store;

/** Test helper: the back-end stand-in, and the app pointed at it as a user would do in Act_Ayarlar. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in on a free port and writes its address into the web-service setting. */
    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        String url = server.url();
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

    /**
     * Idles the main looper (where Retrofit posts its callbacks) until the condition holds and no
     * request is on its way, before or after that idle, so that a late answer can't undo the state;
     * fails if the condition never holds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            boolean yanitlarGeldi = istekYok();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (yanitlarGeldi && condition.getAsBoolean() && istekYok()) {
                return;
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached within 10 s");
        }
    }

    /**
     * No Retrofit request is running: Retrofit names a thread "Retrofit-<path>" while its request
     * runs, and "Retrofit-Idle" when it has taken a request but not yet named it, or waits for one.
     */
    private static boolean istekYok() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t != Thread.currentThread() && t.getName().startsWith("Retrofit-")
                    && (!t.getName().equals("Retrofit-Idle") || t.getState() == Thread.State.RUNNABLE)) {
                return false;
            }
        }
        return true;
    }

    /** Idles the main looper once. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A term setting of salesperson 1 as the head office sets it (his own row wins), reloaded as at login. */
    public static void ayar(BackendServer server, String adi, String deger) {
        List<JsonObject> ayarlar = server.store().table("MG_TermAyar");
        ayarlar.removeIf(a -> Store.str(a, "ADI").equals(adi) && Store.lng(a, "PLSREF") == 1);
        ayarlar.add(Store.obj("PLSREF", 1, "ADI", adi, "DEGER", deger));
        OrtakFonksiyonlar.MG_TermAyarlariGetirHashMapeDoldur();
    }

    /** Presses a dialog button; the dialog hands the press to its listener through the main looper. */
    public static void tikla(AlertDialog dialog, int tus) {
        dialog.getButton(tus).performClick();
        idle();
    }

    /** The last shown dialog holding that view (progress dialogs open over the others). */
    public static Dialog dialog(int viewId) {
        List<Dialog> dialoglar = ShadowDialog.getShownDialogs();
        for (int i = dialoglar.size() - 1; i >= 0; i--) {
            if (dialoglar.get(i).findViewById(viewId) != null) {
                return dialoglar.get(i);
            }
        }
        return null;
    }

    /** Picks row "satir" in the search list dialog (dialog_search_spinner) a button opens; returns that dialog. */
    public static Dialog listedenSec(Activity ekran, int dugme, int satir) {
        ekran.findViewById(dugme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView liste = dialog.findViewById(R.id.lstvGlobalItemDialogListe);
        liste.performItemClick(null, satir, satir);
        return dialog;
    }

    /** Picks a date (month 1-12) in the date dialog the view opens. */
    public static void tarihSec(Activity ekran, int alan, int yil, int ay, int gun) {
        ekran.findViewById(alan).performClick();
        DatePickerDialog secici = (DatePickerDialog) ShadowDialog.getLatestDialog();
        secici.updateDate(yil, ay - 1, gun);
        secici.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text a TextView shows. */
    public static String metin(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The text of the TextView with that id in the screen. */
    public static String metin(Activity a, int id) {
        return metin(a.findViewById(id));
    }

    /** The text of the TextView with that id under the view. */
    public static String metin(View ust, int id) {
        return metin(ust.findViewById(id));
    }

    /** A string resource of the app. */
    public static String dizgi(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types a text into the EditText with that id. */
    public static void yaz(Activity ekran, int id, String metin) {
        ((EditText) ekran.findViewById(id)).setText(metin);
    }

    /** A tab activity built and set up inside its host, as the TabHost would start it. */
    public static <T extends Activity> T sekme(Class<T> tip, Activity host) {
        ActivityController<T> c = Robolectric.buildActivity(tip);
        shadowOf(c.get()).setParent(host);
        return c.setup().get();
    }

    /** The intent of the tab with that tag (Robolectric keeps the specs, not the views); null if no such tab. */
    public static Intent sekme(TabHost tabs, String etiket) {
        TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(etiket);
        return spec == null ? null : shadowOf(spec).getContentAsIntent();
    }

    /** A GPS fix at that place, the GPS provider on. */
    public static void konumVer(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** The state a login and the menu leave behind (the menu loads these from the term settings). */
    public static void girisYap(int lisansTipi) {
        loggedIn("demo", 1, lisansTipi);
        GlobalClass.gpsVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("GPSVarMi");
        GlobalClass.gpsCariKonumKayitVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("GPSCariKonumKayitVarMi");
        GlobalClass.gpsZiyaretOnayi = OrtakFonksiyonlar.TermAyarDegerGetir("GPSZiyaretOnayi");
        GlobalClass.gpsTolerans = Double.parseDouble(OrtakFonksiyonlar.TermAyarDegerGetir("GPSTolerans"));
        GlobalClass.donemparabirimiTipi = Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi"));
        GlobalClass.internetStatus = 0;
        GlobalClass.SERVER_GUNU = 1;
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        GlobalClass.yeniCariEkleniyor = false;
        GlobalClass.cariDuzeltiliyor = false;
        GlobalClass.cbSesliAramaveKomut = true;
        GlobalClass.ZiyaretDurumu = 0;
        GlobalClass.cmbVadeGelmisIseEngelle = 0;
    }

    /** What a row of the customer list leaves: the selected customer and its card from the service. */
    public static void musteriSec(int cariref, int adresRef, String adresKodu, String unvan) {
        GlobalClass.St_SecilenMusteri.CARIREF = cariref;
        GlobalClass.St_SecilenMusteri.SEVKADRESREF = adresRef;
        GlobalClass.St_SecilenMusteri.SEVKADRSKODU = adresKodu;
        GlobalClass.St_SecilenMusteri.UNVANI1 = unvan;
        GlobalClass.St_SecilenMusteri.BAKIYE = 0;
        GlobalClass.secilenCari = RestClient.apiRestClient().getCariSync(GlobalClass.PLS_REF, cariref);
        GlobalClass.aktifCariZiyaret.CariRef = cariref;
        GlobalClass.aktifCariZiyaret.SevkAdresRef = adresRef;
    }

    /** The state Act_tab_Cari_Detay leaves: the customer read from the stand-in, and the lookups the menu loads. */
    public static void musteriSecildi(BackendServer server, int cariref) {
        JsonObject cari = server.store().first("MG_Cari", "REFERANS", cariref);
        GlobalClass.secilenCari = new Gson().fromJson(cari, MG_Cari.class);
        GlobalClass.St_SecilenMusteri.CARIREF = cariref;
        GlobalClass.St_SecilenMusteri.KODU = Store.str(cari, "KODU");
        GlobalClass.St_SecilenMusteri.UNVANI1 = Store.str(cari, "UNVANI1");
        GlobalClass.St_SecilenMusteri.SEVKADRESREF = 0;
        GlobalClass.St_SecilenMusteri.SEVKADRSKODU = "";
        GlobalClass.St_SecilenMusteri.SEVKADRESI = "";
        OrtakFonksiyonlar.DovizBilgileriniGetir();
        OrtakFonksiyonlar.OdemeBilgileriniGetir();
        OrtakFonksiyonlar.TicIslemGrubuBilgileriniGetir();
    }

    /** Act_Operasyonlar's tile (R.id.lnlyIsaliye / lnlyFatura / lnlySiparisGirisi) opens the list, which loads its documents. */
    public static Act_FisListesi listeyiAc(int kutucuk) throws InterruptedException {
        Activity op = Robolectric.buildActivity(Act_Operasyonlar.class).setup().get();
        op.findViewById(kutucuk).performClick();
        Intent intent = shadowOf(op).getNextStartedActivity();
        Act_FisListesi liste = Robolectric.buildActivity(Act_FisListesi.class, intent).setup().get();
        ListView lv = liste.findViewById(R.id.lstfisListesiFisList);
        idleUntil(() -> lv.getAdapter() != null);
        return liste;
    }
}
