/*
 * Exercises Act_Musteri_Listesi and Act_YakinCariler under Robolectric against a local
 * BackendServer seeded with route, customer and shipping-address rows. Most tests open the list
 * through listeyiAc, which waits until the adapter has rows. They then drive the day spinner, the
 * search box, a voice result, pull-to-refresh or the buttons, and check adapter items, started
 * intents, toasts and the static GlobalClass selection fields. Static helpers read and inflate
 * rows straight from the adapter, so no layout pass is needed. setUp logs in with the Profesional
 * licence; the gating tests lower GlobalClass.LisansTipi afterwards.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.View_rota;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import standin.BackendServer;
import standin.Store;

/** Act_Musteri_Listesi (route list) and Act_YakinCariler (nearby customers) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MusteriListesiTest {

    /**
     * A new server each test, stopped in tearDown.
     */
    private BackendServer server;
    /**
     * The process default handler saved before any screen runs; listeyiAc and tearDown both put it
     * back.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StandIn.start();
        // Under the Profesional licence, voice search, nearby customers and new-customer all open
        // until a test lowers LisansTipi.
        StandIn.girisYap(LisansTipleri.Profesional.getValue());
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /** Opens the list on the server's day and waits for the route rows. */
    private Act_Musteri_Listesi listeyiAc() throws Exception {
        // setup() runs the whole lifecycle, which starts the asynchronous route load.
        Act_Musteri_Listesi a = Robolectric.buildActivity(Act_Musteri_Listesi.class).setup().get();
        // The screen installs a crash mailer as the process-wide handler; tests keep their own.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // Waits until an adapter exists and holds at least one row; satirSayisi counts a missing
        // adapter as 0.
        StandIn.idleUntil(() -> satirSayisi(a) > 0);
        return a;
    }

    private static ListView liste(Activity a) {
        return (ListView) a.findViewById(R.id.lstviewMusteriler);
    }

    private static int satirSayisi(Activity a) {
        ListView l = liste(a);
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    private static String unvan(Activity a, int i) {
        // Reads the View_rota item from the adapter, not from an inflated view.
        return ((View_rota) liste(a).getAdapter().getItem(i)).getUNVANI1();
    }

    private static View satir(ListView l, int i) {
        // Inflates row i through the adapter with no view to recycle, so its children can be
        // clicked while the list is not laid out.
        return l.getAdapter().getView(i, null, l);
    }

    private static String lisansMesaji(int lisansTipi) {
        Context c = RuntimeEnvironment.getApplication();
        // The expected refusal text: the lisans_tipleri entry at the licence value, a space, then
        // lisans_mesaj.
        return c.getResources().getStringArray(R.array.lisans_tipleri)[lisansTipi] + " " + c.getString(R.string.lisans_mesaj);
    }

    @Test
    public void rotaGunuMusterileriniListeler() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        Spinner gun = a.findViewById(R.id.rota_gunler);
        // The spinner starts on the day the server gives; two routes fall on it, Yıldız Market
        // first.
        assertEquals("Pazartesi", gun.getSelectedItem());
        assertEquals(2, satirSayisi(a));
        assertEquals("Yıldız Market", unvan(a, 0));
        assertEquals("Deniz Büfe", unvan(a, 1));
        // the balance is the customer's account: opening, invoice, cash and cheque of the seed
        TextView bakiye = satir(liste(a), 0).findViewById(R.id.textview_Bakiye);
        // Formatted with the app's FormatNumber, so the expected text matches the row's own
        // formatting of 1720.
        assertEquals(OrtakFonksiyonlar.FormatNumber(1720, 2, true), bakiye.getText().toString());

        gun.setSelection(3); // Çarşamba
        // Changing the day reloads asynchronously, so the test waits for the new count instead of
        // asserting at once.
        StandIn.idleUntil(() -> satirSayisi(a) == 1);
        assertEquals("Güneş Toptan", unvan(a, 0));
        gun.setSelection(0); // every day: each customer and ship-to address once
        StandIn.idleUntil(() -> satirSayisi(a) == 4);
        assertEquals(4, satirSayisi(a));
    }

    @Test
    public void aramaListeyiDaraltir() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        SearchView arama = a.findViewById(R.id.swCariArama);
        // Upper-case "DENİZ" with a dotted İ still finds Deniz Büfe; the same box also matches
        // account codes such as 120.01.001.
        arama.setQuery("DENİZ", false);
        StandIn.idleUntil(() -> satirSayisi(a) == 1);
        assertEquals("Deniz Büfe", unvan(a, 0));
        arama.setQuery("120.01.001", false);
        // The title is checked in the wait too, since the previous filter also left exactly one
        // row.
        StandIn.idleUntil(() -> satirSayisi(a) == 1 && unvan(a, 0).equals("Yıldız Market"));
        assertEquals("Yıldız Market", unvan(a, 0));
    }

    @Test
    public void aramaSilinceTumSatirlarDoner() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        SearchView arama = a.findViewById(R.id.swCariArama);
        arama.setQuery("büfe", false);
        StandIn.idleUntil(() -> satirSayisi(a) == 1);
        // An empty query brings back both rows of the day.
        arama.setQuery("", false);
        StandIn.idleUntil(() -> satirSayisi(a) == 2);
    }

    @Test
    public void sesliAramaSonucuylaFiltreler() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        a.findViewById(R.id.imvSesTanimaMusteriListesi).performClick();
        Intent ses = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ses.getAction());
        // The recognizer returns YILDIZ; the screen puts it in the search box as "yildiz", and the
        // filter still finds Yıldız Market.
        Intent sonuc = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("YILDIZ")));
        shadowOf(a).receiveResult(ses, Activity.RESULT_OK, sonuc);
        StandIn.idleUntil(() -> satirSayisi(a) == 1);
        assertEquals("yildiz", ((SearchView) a.findViewById(R.id.swCariArama)).getQuery().toString());
        assertEquals("Yıldız Market", unvan(a, 0));

        // Under Classic the microphone starts nothing and shows Classic's refusal toast.
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        a.findViewById(R.id.imvSesTanimaMusteriListesi).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(lisansMesaji(LisansTipleri.Classic.getValue()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asagiCekinceYenilenir() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        // A third route for customer 103 on ZGUNU 1 is added after the list loaded, so only a
        // refresh can show it.
        server.store().table("MG_Rota").add(Store.obj("PLSREF", 1, "CARIREF", 103, "SEVKADRESREF", 204, "ZGUNU", 1,
                "ZPERIODU", 1, "LATITUDE", "41.0120", "LONGITUDE", "29.1630"));
        SwipeRefreshLayout swipe = a.findViewById(R.id.musterilistswipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test call onRefresh as a swipe would.
        Field dinleyici = SwipeRefreshLayout.class.getDeclaredField("mListener");
        dinleyici.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) dinleyici.get(swipe)).onRefresh();
        // Runs main-looper tasks due within the next three seconds before waiting for the third
        // row.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        StandIn.idleUntil(() -> satirSayisi(a) == 3);
        assertEquals("Güneş Toptan", unvan(a, 2));
    }

    @Test
    public void yakinCarilerEkraniAcilir() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        a.findViewById(R.id.btnMustListYakinCarileriBul).performClick();
        // Nearby customers opens for a result with rid_Act_YakinCariler; the plain started record
        // is drained next, so the GoBasic check finds an empty queue.
        ShadowActivity.IntentForResult yakin = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Act_YakinCariler.class.getName(), yakin.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_Act_YakinCariler, yakin.requestCode);
        shadowOf(a).getNextStartedActivity();

        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        a.findViewById(R.id.btnMustListYakinCarileriBul).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(lisansMesaji(LisansTipleri.GoBasic.getValue()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yeniMusteriKartiAcilir() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        a.findViewById(R.id.btnMustListMusteriEkle).performClick();
        // The card opens only after a server reply, so the test idles until an activity is queued.
        StandIn.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent kart = shadowOf(a).getNextStartedActivity();
        assertEquals(Act_tab_Cari_Detay.class.getName(), kart.getComponent().getClassName());
        assertTrue(GlobalClass.yeniCariEkleniyor);
        // The new card carries STATU 2 and code 120.01.004, and no MG_Cari row exists for it yet.
        assertEquals(2, GlobalClass.secilenCari.getSTATU());
        assertEquals("120.01.004", GlobalClass.secilenCari.getKODU());
        assertNull("not listed until saved", server.store().first("MG_Cari", "REFERANS", GlobalClass.secilenCari.getREFERANS()));
    }

    @Test
    public void musteriEklemeLisansVeYetkiyleReddedilir() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        // Lite is refused on licence first; then Profesional with CariEkleme set to 0 is refused
        // on permission, so nothing starts and yeniCariEkleniyor stays false.
        a.findViewById(R.id.btnMustListMusteriEkle).performClick();
        assertEquals(lisansMesaji(LisansTipleri.Lite.getValue()), ShadowToast.getTextOfLatestToast());

        GlobalClass.LisansTipi = LisansTipleri.Profesional.getValue();
        StandIn.ayar(server, "CariEkleme", "0");
        a.findViewById(R.id.btnMustListMusteriEkle).performClick();
        assertEquals(a.getString(R.string.yetkiniz_kisitlanmis), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(GlobalClass.yeniCariEkleniyor);
    }

    @Test
    public void secilenMusteriDuzenlemeyeAcilir() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        a.findViewById(R.id.btnMustListDetay).performClick();
        // With no row picked, the detail button only shows a toast.
        assertEquals(a.getString(R.string.act_musterilistesi_musteriSeciniz), ShadowToast.getTextOfLatestToast());

        ListView l = liste(a);
        // Clicking row 1 fills St_SecilenMusteri with customer 102 and balance 250 before the
        // detail button is pressed.
        l.performItemClick(satir(l, 1), 1, 1);
        assertEquals(102, GlobalClass.St_SecilenMusteri.CARIREF);
        assertEquals(250.0, GlobalClass.St_SecilenMusteri.BAKIYE, 0.001);
        a.findViewById(R.id.btnMustListDetay).performClick();
        StandIn.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Act_tab_Cari_Detay.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GlobalClass.cariDuzeltiliyor);
        assertEquals("Deniz Büfe", GlobalClass.secilenCari.getUNVANI1());
        assertEquals("11111111110", GlobalClass.secilenCari.getTCKNO());
    }

    @Test
    public void satirMusteriKartiniAcar() throws Exception {
        // the shipping address lies in another city than the customer's own
        server.store().first("MG_SevkAdresleri", "REFERANS", 201).addProperty("SEHIR", "Kocaeli");
        Act_Musteri_Listesi a = listeyiAc();
        GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = true;
        satir(liste(a), 0).findViewById(R.id.lnly_musteri_ileri).performClick();
        // Both the selected customer 101 and the queued card are awaited, because loading runs
        // asynchronously.
        StandIn.idleUntil(() -> GlobalClass.secilenCari != null && GlobalClass.secilenCari.getREFERANS() == 101
                && shadowOf(a).peekNextStartedActivity() != null);
        Intent kart = shadowOf(a).getNextStartedActivity();
        assertEquals(Act_tab_Cari_Detay.class.getName(), kart.getComponent().getClassName());
        assertEquals(201, GlobalClass.aktifCariZiyaret.SevkAdresRef);
        assertEquals("MERKEZ", GlobalClass.St_SecilenMusteri.SEVKADRSKODU);
        // The address is street, district and city joined by spaces, and the city is the shipping
        // address's Kocaeli.
        assertEquals("Atatürk Cad. No:12 Moda Kadıköy Kocaeli", GlobalClass.St_SecilenMusteri.SEVKADRESI);
    }

    @Test
    public void raporIcinSecilenMusteriIleDoner() throws Exception {
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
        Act_Musteri_Listesi a = listeyiAc();
        // Opened for a report, the list hides the add button, and a row click stores the customer
        // in secilenCari and finishes.
        assertEquals(View.GONE, a.findViewById(R.id.btnMustListMusteriEkle).getVisibility());
        GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = true;
        satir(liste(a), 1).findViewById(R.id.lnly_musteri_ileri).performClick();
        assertTrue(a.isFinishing());
        assertEquals(102, GlobalClass.secilenCari.getREFERANS());
        assertEquals("120.01.002", GlobalClass.secilenCari.getKODU());
    }

    @Test
    public void konumSimgesiYolTarifiAcar() throws Exception {
        Act_Musteri_Listesi a = listeyiAc();
        satir(liste(a), 0).findViewById(R.id.imv_konum_mevcut).performClick();
        Intent yol = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, yol.getAction());
        // The location icon opens navigation to the row's stored coordinates, written as
        // latitude,longitude.
        assertEquals("google.navigation:q=40.9870,29.0270", yol.getData().toString());
    }

    @Test
    public void yakinCarilerToleransIcindekileriListeler() throws Exception {
        listeyiAc(); // the Monday list: Yıldız Market (Moda) and Deniz Büfe (Maltepe, ~10 km off)
        // Roughly 50 m from Yıldız Market's 40.9870,29.0270, so only it lies inside the tolerance;
        // Deniz Büfe, about 10 km off, does not.
        StandIn.konumVer(40.9873, 29.0266);
        Act_YakinCariler y = Robolectric.buildActivity(Act_YakinCariler.class).setup().get();
        ListView l = y.findViewById(R.id.lstYakinCariler_musteri_list);
        // The nearby list fills asynchronously, so the test waits for the adapter before counting.
        StandIn.idleUntil(() -> l.getAdapter() != null);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("Yıldız Market", ((View_rota) l.getAdapter().getItem(0)).getUNVANI1());

        GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = true;
        l.getAdapter().getView(0, null, l).findViewById(R.id.lnly_musteri_ileri).performClick();
        StandIn.idleUntil(() -> shadowOf(y).peekNextStartedActivity() != null);
        assertEquals(Act_tab_Cari_Detay.class.getName(), shadowOf(y).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, GlobalClass.secilenCari.getREFERANS());
    }

    @Test
    public void yakinCariYoksaKapanir() throws Exception {
        listeyiAc();
        // Tens of kilometres from every seeded route, so no customer is in range and the screen
        // finishes with a toast.
        StandIn.konumVer(41.2, 28.7);
        Act_YakinCariler y = Robolectric.buildActivity(Act_YakinCariler.class).setup().get();
        StandIn.idleUntil(y::isFinishing);
        assertTrue(y.isFinishing());
        assertEquals(y.getString(R.string.act_cari_detay_geolocation_islemleri_yakin_cariler_bulunamadi), ShadowToast.getTextOfLatestToast());
    }
}
