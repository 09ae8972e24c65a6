/*
 * Drives the quick-entry material list, where quantity, unit and price are typed into the list
 * rows and all entered lines are sent to the server when the back button is pressed. A row commits
 * its typed quantity when focus leaves it, so the helpers move focus to the search box after
 * typing. The tests check the stored rows through MalzemeOrtami, and they also cover stock
 * refusals, the offline state, group and search filters, and bulk selection fed through
 * GlobalClass.TopluEklenecekSecilenMalzemeler. The tall screen set in @Config lets all four rows
 * be laid out at once, which satir relies on.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MalzemeListesi_Seri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;

/** Act_Malzeme_Listesi_Seri and its row adapter: quick entry of quantity, unit and price, saved on back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MalzemeListesiSeriTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = MalzemeOrtami.baslat();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row view of a material, laid out in the list. */
    private static View satir(ListView lv, int pozisyon) {
        // Converts an adapter position into a child index; the result is null when that row is not
        // laid out.
        return lv.getChildAt(pozisyon - lv.getFirstVisiblePosition());
    }

    @Test
    public void hizliGirisGeriDonusteKaydedilir() throws Exception {
        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        ListView lv = act.findViewById(R.id.lstMalzemeListesi);
        // Waits for four laid-out rows and then for the loading dialog to close, so later clicks
        // are not swallowed by it.
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getChildCount() >= 4);
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // cola: focusing the quantity takes its first unit and price, the typed quantity is kept on leaving
        EditText kolaMiktar = satir(lv, 1).findViewById(R.id.edtGirisMiktar);
        kolaMiktar.requestFocus();
        // Focusing an empty quantity fills in the first unit and its price.
        assertEquals("ADET", ((TextView) satir(lv, 1).findViewById(R.id.tvBirimSeri)).getText().toString());
        assertEquals("45.00", ((TextView) satir(lv, 1).findViewById(R.id.tvMalzemeBirimFiyati)).getText().toString());
        kolaMiktar.setText("3");
        // Moving focus away is what keeps the typed quantity.
        act.findViewById(R.id.swMalzemeListesiAra).requestFocus();

        // water: the unit picked in the unit dialog, the price changed in the price dialog
        satir(lv, 0).findViewById(R.id.tvBirimSeri).performClick();
        Dialog birimler = ShadowDialog.getLatestDialog();
        ListView birimListesi = birimler.findViewById(R.id.lstvGlobalItemDialogListe);
        // Unit 1 of water is KOLI; choosing it closes the dialog and sets the unit and the KOLI
        // price of 160 on the row's model.
        shadowOf(birimListesi).performItemClick(1);
        assertFalse(birimler.isShowing());
        MalzemeListesi_Seri su = GlobalClass.aryMalzemeler_Seri.get(0);
        assertEquals("KOLI", su.getBIRIMKODU());
        assertEquals(160, su.getFIYAT(), 0);

        satir(lv, 0).findViewById(R.id.btnMalzemeFiyatDegistir).performClick();
        Dialog fiyat = ShadowDialog.getLatestDialog();
        EditText kdvsiz = fiyat.findViewById(R.id.edtMalzemeTabFiyat_KDVsiz);
        assertEquals("160.00", kdvsiz.getText().toString());
        kdvsiz.setText("100");
        fiyat.findViewById(R.id.imgbtnMalzemeTabFiyat_Onay).performClick();
        // 100 is below water's minimum price, so a toast appears and the dialog stays open; 150 is
        // accepted.
        assertEquals(act.getString(R.string.min_fiyat_altinda), ShadowToast.getTextOfLatestToast());
        assertTrue(fiyat.isShowing());
        kdvsiz.setText("150");
        fiyat.findViewById(R.id.imgbtnMalzemeTabFiyat_Onay).performClick();
        assertFalse(fiyat.isShowing());

        EditText suMiktar = satir(lv, 0).findViewById(R.id.edtGirisMiktar);
        suMiktar.requestFocus();
        suMiktar.setText("2");
        act.findViewById(R.id.swMalzemeListesiAra).requestFocus();

        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(act::isFinishing);

        JsonObject kola = MalzemeOrtami.satir(server, MalzemeOrtami.KOLA);
        assertEquals(3, Store.num(kola, "MIKTAR"), 0);
        // 3 x 45 gives 135 for cola; 2 KOLI at the changed price of 150 gives 300 for water.
        assertEquals(135, Store.num(kola, "ARATUTAR"), 0.001);
        JsonObject suSatiri = MalzemeOrtami.satir(server, MalzemeOrtami.SU);
        assertEquals("KOLI", Store.str(suSatiri, "BIRIMKODU"));
        assertEquals(300, Store.num(suSatiri, "ARATUTAR"), 0.001);
        // Rows without a quantity are not sent, so only the two lines typed into are stored.
        assertEquals(2, MalzemeOrtami.satirlar(server).size());
    }

    /** Types a quantity into a row, as the user does: focusing takes the first unit and price, leaving keeps it. */
    private static void miktarYaz(Act_Malzeme_Listesi_Seri act, ListView lv, int pozisyon, String miktar) {
        EditText alan = satir(lv, pozisyon).findViewById(R.id.edtGirisMiktar);
        alan.requestFocus();
        alan.setText(miktar);
        act.findViewById(R.id.swMalzemeListesiAra).requestFocus();
    }

    /**
     * Returns the list once four rows are laid out and the loading dialog is gone.
     */
    private static ListView acilmisListe(Act_Malzeme_Listesi_Seri act) throws InterruptedException {
        ListView lv = act.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getChildCount() >= 4);
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return lv;
    }

    @Test
    public void grupDegisinceGirilenMiktarKaybolmaz() throws Exception {
        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        ListView lv = acilmisListe(act);
        miktarYaz(act, lv, 0, "2");
        ((android.widget.Spinner) act.findViewById(R.id.spnMalzemeGrupList)).setSelection(1);
        // Group 1 holds two materials, water and cola.
        StandIn.idleUntil(() -> lv.getAdapter().getCount() == 2);

        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(act::isFinishing);
        // The water quantity typed before the group change is still sent.
        assertEquals(2, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "MIKTAR"), 0);
        assertEquals(1, MalzemeOrtami.satirlar(server).size());
    }

    @Test
    public void reddedilenKayittanSonraSatirlarBirKezGonderilir() throws Exception {
        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        ListView lv = acilmisListe(act);
        // 61 cola is more than the stock, and with the default setting that refuses the save.
        miktarYaz(act, lv, 1, "61");
        // short of stock: the save is refused and the list stays
        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(act.isFinishing());
        assertTrue(MalzemeOrtami.satirlar(server).isEmpty());

        // DEGER 2 lets the short line through on the next try; the single stored row shows it is
        // sent once, not again for the earlier refused attempt.
        server.store().first("SunucuAyar", "ADI", "SatisStokYetersizSonuc").addProperty("DEGER", "2");
        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(act::isFinishing);
        assertEquals(1, MalzemeOrtami.satirlar(server).size());
        assertEquals(61, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.KOLA), "MIKTAR"), 0);
    }

    @Test
    public void kaydedilemeyenSatirVarkenEkranAcikKalir() throws Exception {
        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        ListView lv = acilmisListe(act);
        miktarYaz(act, lv, 0, "1");
        // offline no line can be sent: nothing is saved and the list stays
        GlobalClass.internetStatus = 2;
        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(act.isFinishing());
        // Back to 0 so the second attempt below goes to the server.
        GlobalClass.internetStatus = 0;

        // four lines go in two requests: the first is refused for stock, the last one is saved
        miktarYaz(act, lv, 1, "61");
        miktarYaz(act, lv, 2, "1");
        miktarYaz(act, lv, 3, "1");
        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One refused line is enough to keep the screen open, even though the other lines were
        // saved.
        assertFalse(act.isFinishing());
    }

    @Test
    public void topluSecimdeIndirimSatiriBirKezGonderilir() throws Exception {
        // a water line with a 10 % salesperson discount
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        Act_tab_Malzeme_Iskonto iskonto = Robolectric.buildActivity(Act_tab_Malzeme_Iskonto.class).setup().get();
        ((android.widget.RadioButton) iskonto.findViewById(R.id.rb_tab_malzeme_iskonto_Yuzde)).setChecked(true);
        ((EditText) iskonto.findViewById(R.id.edt_act_tab_malzeme_iskonto_PLSISK_YUZDE)).setText("10");
        iskonto.findViewById(R.id.btn_act_tab_malzeme_iskonto_PLSISK_Ekle).performClick();
        // 10 water at 14 is 140, with a 14 discount stored as its own IND row.
        MalzemeOrtami.miktarGirVeOnayla(ekle, "10");
        GlobalClass.malzemeListesiTopluSecimAktif = true;
        // eleven picks go in two requests, the saved water line in the first
        for (int i = 0; i < 11; i++) {
            com.torbedex.OtoRoutemss.models.MalzemeListesi secilen = new com.torbedex.OtoRoutemss.models.MalzemeListesi();
            secilen.setREFERANS(i == 0 ? MalzemeOrtami.SU : MalzemeOrtami.KOLA);
            GlobalClass.TopluEklenecekSecilenMalzemeler.add(secilen);
        }
        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        // the list opens on the water's group: water and cola
        ListView lv = act.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getChildCount() == 2);
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // a lone dot in the bulk quantity changes nothing
        ((EditText) act.findViewById(R.id.edtMiktarTopluGuncelle)).setText(".");
        act.findViewById(R.id.btnMiktarTopluGuncelle).performClick();
        assertEquals(10, GlobalClass.aryMalzemeler_Seri.get(0).getMIKTAR(), 0);

        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(act::isFinishing);
        int indirimler = 0;
        for (JsonObject satir : MalzemeOrtami.satirlar(server)) {
            if (Store.str(satir, "SATIRTIPI").equals("IND")) {
                indirimler++;
            }
        }
        // One discount row after saving: the water line's discount is not sent again with the
        // second request.
        assertEquals(1, indirimler);
    }

    @Test
    public void topluSatirlarAlinamazsaEkranKilitliKalmaz() throws Exception {
        // the groups are known from an earlier opening; the material list comes, the bulk lines do not
        GlobalClass.arylstMalzemeGruplari.add("ICECEK");
        GlobalClass.malzemeListesiTopluSecimAktif = true;
        com.torbedex.OtoRoutemss.models.MalzemeListesi secilen = new com.torbedex.OtoRoutemss.models.MalzemeListesi();
        secilen.setREFERANS(MalzemeOrtami.KOLA);
        GlobalClass.TopluEklenecekSecilenMalzemeler.add(secilen);
        Act_Malzeme_Listesi_Seri act;
        // the server holds the material list until the screen has asked for it, then stops once it is sent
        synchronized (server.store()) {
            act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        }
        long sinir = System.currentTimeMillis() + 10_000;
        // Waits up to ten seconds for work to be posted to the main looper, a sign that a response
        // has arrived, before stopping the server so the bulk request fails.
        while (shadowOf(android.os.Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < sinir) {
            Thread.sleep(5);
        }
        server.stop();
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The failure is shown as a toast and the loading dialog closes, so the screen does not
        // stay locked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hata : topluMalzemeEklenecekListe"));

        // with no list loaded yet, the search box can still be cleared
        android.widget.SearchView ara = act.findViewById(R.id.swMalzemeListesiAra);
        // Setting and clearing the search must not crash or close the screen while no list is
        // loaded.
        ara.setQuery("kola", false);
        ara.setQuery("", false);
        assertFalse(act.isFinishing());
    }

    @Test
    public void topluSecimDisindaTopluMiktarGizli() throws Exception {
        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        ListView lv = act.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // Without bulk selection the bulk quantity field and its button stay out of view.
        assertFalse(act.findViewById(R.id.edtMiktarTopluGuncelle).isShown());
        assertFalse(act.findViewById(R.id.btnMiktarTopluGuncelle).isShown());
    }

    @Test
    public void kayitliSatirlarListedeGorunur() throws Exception {
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.BISKUVI);
        ((EditText) ekle.findViewById(R.id.edtMalzemeListesiTabEkleMiktar)).setText("7");
        // A biscuit line of 7 is stored through the entry screen before the quick list opens.
        ekle.findViewById(R.id.btnMalzemeListesiTabEkleOnay).performClick();

        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        ListView lv = act.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getChildCount() >= 4);
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Row 2 is the biscuit; it shows the stored quantity and unit.
        assertEquals("7.00", ((EditText) satir(lv, 2).findViewById(R.id.edtGirisMiktar)).getText().toString());
        assertEquals("ADET", ((TextView) satir(lv, 2).findViewById(R.id.tvBirimSeri)).getText().toString());

        // a second save from the quick entry replaces the line rather than adding one
        act.findViewById(R.id.btnMalzemeListesiGeri).performClick();
        StandIn.idleUntil(act::isFinishing);
        // Saving again from the quick list keeps one row with the same quantity.
        assertEquals(1, MalzemeOrtami.satirlar(server).size());
        assertEquals(7, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.BISKUVI), "MIKTAR"), 0);
    }

    @Test
    public void grupAramaVeFiltre() throws Exception {
        Act_Malzeme_Listesi_Seri act = Robolectric.buildActivity(Act_Malzeme_Listesi_Seri.class).setup().get();
        ListView lv = act.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((android.widget.Spinner) act.findViewById(R.id.spnMalzemeGrupList)).setSelection(1);
        StandIn.idleUntil(() -> lv.getAdapter().getCount() == 2);
        // In group 1 the second item is the cola; searching for kola leaves one row.
        assertEquals("KOLA-1", ((MalzemeListesi_Seri) lv.getAdapter().getItem(1)).getKODU());
        ((android.widget.SearchView) act.findViewById(R.id.swMalzemeListesiAra)).setQuery("kola", false);
        StandIn.idleUntil(() -> lv.getAdapter().getCount() == 1);

        // all groups again, then back from the filter screen with brand MARKA-C ticked
        ((android.widget.SearchView) act.findViewById(R.id.swMalzemeListesiAra)).setQuery("", false);
        // The static filter string is cleared so the count of four depends only on the group.
        GlobalClass.strMalzemelerFiltre = "";
        ((android.widget.Spinner) act.findViewById(R.id.spnMalzemeGrupList)).setSelection(0);
        StandIn.idleUntil(() -> lv.getAdapter().getCount() == 4);
        act.findViewById(R.id.imvDetayliMalzemeListesiFiltre).performClick();
        // The filter screen is opened for a result; the test supplies its selection itself.
        android.content.Intent filtre = shadowOf(act).getNextStartedActivityForResult().intent;
        // Loads the filter list from the API and ticks only brand MARKA-C before the result is
        // delivered.
        GlobalClass.aryMalzemeFiltresi = com.torbedex.OtoRoutemss.retrofit.RestClient.apiRestClient()
                .typeFiltrelenmisDiziGetir("", 1, (short) 1, (short) 0).value;
        for (com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi f : GlobalClass.aryMalzemeFiltresi) {
            f.setIsChecked(f.getFiltre().equals("MARKA-C"));
        }
        shadowOf(act).receiveResult(filtre, android.app.Activity.RESULT_OK, null);
        // With the MARKA-C filter applied, the list narrows to the single crisps item.
        StandIn.idleUntil(() -> lv.getAdapter().getCount() == 1 && ((MalzemeListesi_Seri) lv.getAdapter().getItem(0)).getKODU().equals("CIPS-01"));
    }
}
