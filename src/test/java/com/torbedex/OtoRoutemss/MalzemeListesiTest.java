/*
 * Robolectric tests drive the material list screen and its detailed filter screen against a
 * backend that MalzemeOrtami.baslat starts fresh for each test, with an open invoice already in
 * place. Each test opens the list through listeAc, which waits until the four seeded materials
 * show. It then works the views and checks adapter rows, GlobalClass fields, started intents,
 * toasts and the lines the backend stored. kodlar reads the material codes off a list adapter, and
 * liste finds the option list inside a dialog's view tree so dialog choices can be clicked.
 * Screens started from the list are captured from the shadow activity, built by hand from that
 * intent, and their results are passed back with receiveResult.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.multispinnerfilter.MultiSpinnerSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/** Act_Malzeme_Listesi (and its list adapter): groups, search, detailed filter, picking, bulk add. */
@RunWith(RobolectricTestRunner.class)
public class MalzemeListesiTest {

    /**
     * Backend for the current test; tests read and change its store directly, for example adding a
     * material or removing stock before the screen loads.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // baslat resets the GlobalClass statics the screens read, so lists, filters or selections
        // from an earlier test do not carry into this one.
        server = MalzemeOrtami.baslat();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Codes of the materials the list adapter holds, in adapter order, so comparing these lists
     * checks both the filtering and the ordering.
     */
    private static List<String> kodlar(ListView lv) {
        List<String> out = new ArrayList<>();
        // The adapter is checked on every pass, so before the screen has set one the result is
        // simply empty and the idleUntil conditions stay false instead of throwing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            out.add(((MalzemeListesi) lv.getAdapter().getItem(i)).getKODU());
        }
        return out;
    }

    @Test
    public void grupSecimiListeyiDaraltir() throws Exception {
        // A one-element array lets listeAc hand back the ListView while the lambdas below still
        // capture an effectively final variable.
        ListView[] lv = new ListView[1];
        Act_Malzeme_Listesi act = listeAc(lv);
        // Unfiltered, the four seeded materials show in this order; later tests pick rows by these
        // positions.
        assertEquals(List.of("SU-05", "KOLA-1", "BISK-01", "CIPS-01"), kodlar(lv[0]));

        Spinner grup = act.findViewById(R.id.spnMalzemeGrupList);
        assertEquals("GIDA", grup.getItemAtPosition(2));
        // Position 2 of the group spinner is GIDA, whose two materials are the biscuit and the
        // chips.
        grup.setSelection(2);
        StandIn.idleUntil(() -> kodlar(lv[0]).size() == 2);
        assertEquals(List.of("BISK-01", "CIPS-01"), kodlar(lv[0]));
        // Besides narrowing the list, the chosen group name is written to GlobalClass.
        assertEquals("GIDA", GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu);
    }

    /**
     * Builds and sets up the list screen, stores its ListView in lv[0] and returns only once all
     * four materials are in the adapter; tests that change GlobalClass.listeNeredenAcildi do so
     * before calling it.
     */
    private static Act_Malzeme_Listesi listeAc(ListView[] lv) throws Exception {
        Act_Malzeme_Listesi act = Robolectric.buildActivity(Act_Malzeme_Listesi.class).setup().get();
        lv[0] = act.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> kodlar(lv[0]).size() == 4);
        return act;
    }

    @Test
    public void aramaVeSesliAramaListeyiSuzer() throws Exception {
        ListView[] lv = new ListView[1];
        Act_Malzeme_Listesi act = listeAc(lv);
        SearchView ara = act.findViewById(R.id.swMalzemeListesiAra);
        // With submit set to false the query is only typed, so the list narrows on the text change
        // alone.
        ara.setQuery("kola", false);
        StandIn.idleUntil(() -> kodlar(lv[0]).size() == 1);
        assertEquals(List.of("KOLA-1"), kodlar(lv[0]));
        // The queries are lowercase while the codes are uppercase, so matching ignores case, and
        // the hyphen in cips- shows that codes are searched as typed.
        ara.setQuery("cips-", false);
        StandIn.idleUntil(() -> kodlar(lv[0]).equals(List.of("CIPS-01")));
        // a cleared search shows the whole list again
        ara.setQuery("", false);
        StandIn.idleUntil(() -> kodlar(lv[0]).size() == 4);

        // The microphone button starts speech recognition for a result, which the test answers
        // itself through receiveResult.
        act.findViewById(R.id.imvSesTanimaMalzemeListesi).performClick();
        Intent ses = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ses.getAction());
        Intent sonuc = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("BİSKÜVİ")));
        shadowOf(act).receiveResult(ses, Activity.RESULT_OK, sonuc);
        // The recognized text comes back lowercased into the search box, with the dotted capital İ
        // ending as a plain i, and it filters the list like typed text.
        assertEquals("bisküvi", ara.getQuery().toString());
        StandIn.idleUntil(() -> kodlar(lv[0]).equals(List.of("BISK-01")));

        // the refresh button fetches again: a material added on the server shows
        JsonObject yeni = server.store().first("MG_MalzemeBaslik", "REFERANS", 1003).deepCopy();
        // The new row is a deep copy of biscuit row 1003, so only its reference and code differ
        // and the original row stays unchanged.
        yeni.addProperty("REFERANS", 1006);
        yeni.addProperty("KODU", "BISK-02");
        server.store().table("MG_MalzemeBaslik").add(yeni);
        // Refresh fetches from the backend again, which is how a row added only to the server
        // store reaches the list.
        act.findViewById(R.id.btnMalzemeListesiniGuncelle).performClick();
        StandIn.idleUntil(() -> kodlar(lv[0]).size() == 5);
        // The new material comes last, after the four seeded ones.
        assertEquals("BISK-02", kodlar(lv[0]).get(4));
    }

    /**
     * Depth-first search for the first ListView in a view tree, returning null if there is none;
     * the dialogs of the filter spinners keep their option list somewhere inside the decor view.
     */
    private static ListView liste(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // Views that are not groups end the loop at once, and a null from one child moves the
        // search on to the next child.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = liste(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void detayliFiltreUygulanir() throws Exception {
        ListView[] lv = new ListView[1];
        Act_Malzeme_Listesi act = listeAc(lv);
        act.findViewById(R.id.imvDetayliMalzemeListesiFiltre).performClick();
        // The filter screen is started for a result; the same intent is later handed to
        // receiveResult so the list can match the answer to its request.
        Intent filtreIstegi = shadowOf(act).getNextStartedActivityForResult().intent;
        // The filter screen is built from the captured intent, as the system would start it.
        Act_MalzemeFiltre filtre = Robolectric.buildActivity(Act_MalzemeFiltre.class, filtreIstegi).setup().get();
        assertEquals("Grup", ((TextView) filtre.findViewById(R.id.tv_DisplayText_1)).getText().toString());

        // tick GIDA in the first list: the brands narrow to those of the food
        filtre.findViewById(R.id.spinner_checkbox_1).performClick();
        AlertDialog secim = ShadowAlertDialog.getLatestAlertDialog();
        ListView secenekler = liste(secim.getWindow().getDecorView());
        // The group dialog offers two groups; index 1 is GIDA.
        assertEquals(2, secenekler.getAdapter().getCount());
        shadowOf(secenekler).performItemClick(1);
        // The positive button confirms the group; the brand options are read only after this.
        secim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        MultiSpinnerSearch markalar = filtre.findViewById(R.id.spinner_checkbox_2);
        markalar.performClick();
        ListView markaListesi = liste(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        List<String> markaAdlari = new ArrayList<>();
        for (int i = 0; i < markaListesi.getAdapter().getCount(); i++) {
            markaAdlari.add(((com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi) markaListesi.getAdapter().getItem(i)).getFiltre());
        }
        assertEquals(List.of("MARKA-A", "MARKA-C"), markaAdlari);
        // MARKA-A is picked, which together with GIDA leaves only BISK-01 on the list.
        shadowOf(markaListesi).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        // Tamam closes the filter screen, and the chosen filter stays in
        // GlobalClass.aryMalzemeFiltresi, as the next test checks.
        filtre.findViewById(R.id.btn_filtre_tamam).performClick();
        assertTrue(filtre.isFinishing());

        // The answer is RESULT_CANCELED with no data, so the narrowing to BISK-01 rests on the
        // filter state the filter screen left behind, not on the returned intent.
        shadowOf(act).receiveResult(filtreIstegi, Activity.RESULT_CANCELED, null);
        StandIn.idleUntil(() -> kodlar(lv[0]).size() == 1);
        assertEquals(List.of("BISK-01"), kodlar(lv[0]));
    }

    @Test
    public void filtreSifirlanirIptalEdilirVeSetYoksaKapanir() throws Exception {
        // Built without an intent, unlike the screen opened from the list.
        Act_MalzemeFiltre filtre = Robolectric.buildActivity(Act_MalzemeFiltre.class).setup().get();
        MultiSpinnerSearch gruplar = filtre.findViewById(R.id.spinner_checkbox_1);
        gruplar.performClick();
        // Option 0 of the group dialog is ICECEK.
        shadowOf(liste(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        assertEquals("ICECEK", gruplar.getSelectedItem().toString());
        filtre.findViewById(R.id.btn_filtre_tamam).performClick();
        // After Tamam the first entry of aryMalzemeFiltresi is marked checked.
        assertEquals(Boolean.TRUE, GlobalClass.aryMalzemeFiltresi.get(0).getIsChecked());

        // reopened, the chosen filter is shown; "filtrele" starts over, "iptal" drops it
        Act_MalzemeFiltre ikinci = Robolectric.buildActivity(Act_MalzemeFiltre.class).setup().get();
        MultiSpinnerSearch gruplar2 = ikinci.findViewById(R.id.spinner_checkbox_1);
        // A second instance shows ICECEK already selected, so the choice outlives the first
        // screen.
        assertEquals("ICECEK", gruplar2.getSelectedItem().toString());
        ikinci.findViewById(R.id.btn_filtrele).performClick();
        assertEquals("", gruplar2.getSelectedItem().toString());
        ikinci.findViewById(R.id.btn_filtre_iptal).performClick();
        assertTrue(ikinci.isFinishing());
        // Cancel empties the shared aryMalzemeFiltresi, so the earlier ICECEK choice is gone for
        // the list as well.
        assertTrue(GlobalClass.aryMalzemeFiltresi.isEmpty());

        // With no filter sets the screen finishes during setup and shows a toast instead of an
        // empty filter.
        GlobalClass.aryMalzemeFiltreSet.clear();
        Act_MalzemeFiltre setsiz = Robolectric.buildActivity(Act_MalzemeFiltre.class).setup().get();
        assertTrue(setsiz.isFinishing());
        assertEquals(setsiz.getString(R.string.detayli_filtre_setedilmemis), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detayliFiltreLiteLisansaKapali() throws Exception {
        // Under the Lite license the detail filter button starts nothing and shows a toast ending
        // with the license message.
        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        ListView[] lv = new ListView[1];
        Act_Malzeme_Listesi act = listeAc(lv);
        act.findViewById(R.id.imvDetayliMalzemeListesiFiltre).performClick();
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(act.getString(R.string.lisans_mesaj)));
    }

    @Test
    public void topluSecilenMalzemelerEklenirVeHizliGiristeKaydedilir() throws Exception {
        ListView[] lv = new ListView[1];
        Act_Malzeme_Listesi act = listeAc(lv);
        ((CheckBox) act.findViewById(R.id.chbMalzemeListesiToluSecim)).setChecked(true);
        // With bulk picking on, each row click adds its material to
        // TopluEklenecekSecilenMalzemeler; rows 0 and 2 are SU-05 and BISK-01.
        lv[0].getAdapter().getView(0, null, lv[0]).performClick();
        lv[0].getAdapter().getView(2, null, lv[0]).performClick();
        assertEquals(2, GlobalClass.TopluEklenecekSecilenMalzemeler.size());
        // Back with a bulk selection saves each picked material to the open invoice, closes the
        // list and starts the quick entry screen for a result.
        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(act::isFinishing);
        Intent seri = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Act_Malzeme_Listesi_Seri.class.getName(), seri.getComponent().getClassName());
        // Each picked material is saved as a line of quantity 1, the water at price 14.
        assertEquals(1, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "MIKTAR"), 0);
        assertEquals(14, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "FIYAT"), 0);
        assertEquals(1, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.BISKUVI), "MIKTAR"), 0);

        // the quick entry screen shows only the two, a quantity for all and back saves it
        Act_Malzeme_Listesi_Seri hizli = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class, seri).setup().get();
        ListView satirlar = hizli.findViewById(R.id.lstMalzemeListesi);
        // Waits for the two lines and then for the latest dialog the screen shows to close before
        // typing the quantity.
        StandIn.idleUntil(() -> satirlar.getAdapter() != null && satirlar.getAdapter().getCount() == 2);
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) hizli.findViewById(R.id.edtMiktarTopluGuncelle)).setText("5");
        // The entered 5 is applied to every line on the quick entry screen at once.
        hizli.findViewById(R.id.btnMiktarTopluGuncelle).performClick();
        hizli.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(hizli::isFinishing);
        assertEquals(5, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "MIKTAR"), 0);
        assertEquals(5, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.BISKUVI), "MIKTAR"), 0);
        // Still two lines: the quantity change updated the saved lines rather than adding new
        // ones.
        assertEquals(2, MalzemeOrtami.satirlar(server).size());
    }

    @Test
    public void topluEklemeStoksuzMalzemeyiDeKaydederVeHizliGirisiAcar() throws Exception {
        // Removing the chips' stock in store 2, the invoice's store, leaves a material with no
        // stock there.
        server.store().table("Stok").removeIf(r -> Store.lng(r, "MALZREF") == MalzemeOrtami.CIPS && Store.lng(r, "AMBARNO") == 2);
        ListView[] lv = new ListView[1];
        Act_Malzeme_Listesi act = listeAc(lv);
        ((CheckBox) act.findViewById(R.id.chbMalzemeListesiToluSecim)).setChecked(true);
        // Rows 1 and 3 are KOLA-1 and CIPS-01.
        lv[0].getAdapter().getView(1, null, lv[0]).performClick();
        lv[0].getAdapter().getView(3, null, lv[0]).performClick();
        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(act::isFinishing);
        assertEquals(Act_Malzeme_Listesi_Seri.class.getName(), shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The chips line is saved with quantity 1 even though the material has no stock in store
        // 2.
        assertEquals(1, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.CIPS), "MIKTAR"), 0);
        assertEquals(1, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.KOLA), "MIKTAR"), 0);
    }

    @Test
    public void fiyatGorVeRaporIcinSecilenMalzemeDoner() throws Exception {
        // Opened to look up a price, a plain row click finishes the list and hands the material
        // over through GlobalClass.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.FIYAT_GOR;
        ListView[] lv = new ListView[1];
        Act_Malzeme_Listesi act = listeAc(lv);
        lv[0].getAdapter().getView(1, null, lv[0]).performClick();
        assertTrue(act.isFinishing());
        assertEquals("KOLA-1", GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getKODU());

        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
        // The same holder array is reused, so lv[0] now points at the second screen's list.
        Act_Malzeme_Listesi rapor = listeAc(lv);
        lv[0].getAdapter().getView(3, null, lv[0]).performClick();
        assertTrue(rapor.isFinishing());
        assertEquals("CIPS-01", GlobalClass.listedenSecilenRaporaEklenecekMalzeme.getKODU());
    }

    @Test
    public void resimliListeSutunSayisiVeResimler() throws Exception {
        // Picture mode shows the materials in a grid instead of the list.
        GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMLI;
        Act_Malzeme_Listesi act = Robolectric.buildActivity(Act_Malzeme_Listesi.class).setup().get();
        GridView grid = act.findViewById(R.id.gridMalzemeListesi);
        StandIn.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // The column count starts at 2; one press of the column button raises it to 3 and saves it
        // under gridcolumnsize in the default preferences.
        assertEquals(2, GlobalClass.gridColumSize);
        act.findViewById(R.id.imvDetayliMalzemeListesiColumNumber).performClick();
        assertEquals(3, GlobalClass.gridColumSize);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(act).getInt("gridcolumnsize", 0));

        // Waiting for more than two laid-out cells makes sure cell 2 exists for the later tap.
        StandIn.idleUntil(() -> grid.getChildCount() > 2);
        View hucre = grid.getChildAt(1);
        // A long press is made by hand: down, advance the main looper past the long-press timeout
        // plus 100 ms, then up, so the grid's long-click handling runs.
        hucre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        hucre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        StandIn.idle();
        Intent resimler = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_Resimler_Detay.class.getName(), resimler.getComponent().getClassName());
        // Cell 1 is KOLA-1, whose code is stored for the pictures screen.
        assertEquals("KOLA-1", GlobalClass.secilenMalzemeResimKodu);

        // no tap follows the long press: a tap on another cell opens that material's line entry
        grid.getChildAt(2).performClick();
        // Waits for the next started activity; mg_malzemeBaslik then holds the material of cell 2,
        // BISK-01.
        StandIn.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals("BISK-01", GlobalClass.mg_malzemeBaslik.getKODU());
    }
}
