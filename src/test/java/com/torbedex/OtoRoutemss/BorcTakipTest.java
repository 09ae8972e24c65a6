/*
 * Robolectric tests for Act_BorcTakip, which lists a customer's open debts and credits, and
 * Act_Borc_Kapatma_Islemi, which closes a debt against a credit. The server, the store and the
 * tahsilat helper come from TahsilatOrtami. ac must run first: it builds the debts screen and
 * waits until both lists hold the expected row counts, and ekran, liste and kalem all read from
 * the controller it stores. The closing screen is reached either through kapat, from the intent
 * the debts screen starts, or directly after setting GlobalClass.secilen_Kapanacak and
 * secilen_Kapatan, which it reads as the chosen pair. kapanan and kalan recompute open amounts
 * straight from the store's tables to check what a closing wrote.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.BorcTakip_Kapanacaklar_Kapatanlar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Act_BorcTakip and Act_Borc_Kapatma_Islemi: open debts and credits of the customer, one closed by another. */
@RunWith(RobolectricTestRunner.class)
public class BorcTakipTest extends TahsilatOrtami {

    /**
     * Replaced on each ac call; ekran returns the activity of the latest build.
     */
    private ActivityController<Act_BorcTakip> takip;

    private Act_BorcTakip ekran() {
        return takip.get();
    }

    /** The debts screen once both lists have come with these many rows. */
    private Act_BorcTakip ac(int borc, int alacak) throws Exception {
        takip = Robolectric.buildActivity(Act_BorcTakip.class).setup();
        listelerGelsin(borc, alacak);
        return ekran();
    }

    private void listelerGelsin(int borc, int alacak) throws Exception {
        // The lists fill asynchronously, so wait until the credits adapter exists and both counts
        // match the expected values.
        StandIn.idleUntil(() -> liste(R.id.lst_act_borc_takip_kapatanlar).getAdapter() != null
                && liste(R.id.lst_act_borc_takip_kapanacaklar).getAdapter().getCount() == borc
                && liste(R.id.lst_act_borc_takip_kapatanlar).getAdapter().getCount() == alacak);
        assertEquals(borc, liste(R.id.lst_act_borc_takip_kapanacaklar).getAdapter().getCount());
        assertEquals(alacak, liste(R.id.lst_act_borc_takip_kapatanlar).getAdapter().getCount());
    }

    private ListView liste(int id) {
        return ekran().findViewById(id);
    }

    private BorcTakip_Kapanacaklar_Kapatanlar kalem(int liste, int i) {
        // The adapters hold BorcTakip_Kapanacaklar_Kapatanlar items, one per listed debt or
        // credit.
        return (BorcTakip_Kapanacaklar_Kapatanlar) liste(liste).getAdapter().getItem(i);
    }

    /** Picks a debt and a credit and opens the closing screen the debts screen starts. */
    private Act_Borc_Kapatma_Islemi kapat(int borc, int alacak) {
        // The list position is passed as the item id too; a debt and a credit must both be picked
        // before the close button opens the closing screen.
        liste(R.id.lst_act_borc_takip_kapanacaklar).performItemClick(null, borc, borc);
        liste(R.id.lst_act_borc_takip_kapatanlar).performItemClick(null, alacak, alacak);
        ekran().findViewById(R.id.btn_act_borc_takip_borc_kapat).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(ekran()).getNextStartedActivityForResult();
        assertEquals(GlobalClass.rid_Borc_Kapatma_Islemi, istek.requestCode);
        return Robolectric.buildActivity(Act_Borc_Kapatma_Islemi.class, istek.intent).setup().get();
    }

    /** What the closings (BorcKapatma) took off a seeded account movement (NERDEN 0, its FISREF). */
    private double kapanan(long fisref) {
        double tutar = 0;
        for (JsonObject e : server.store().table("BorcKapatma")) {
            // A movement can appear on either side of a closing: as the closed item, adding
            // KAPANANTUTAR, or as the closing item, adding KAPATANTUTAR. For example, a 1000
            // closing of debt 502 adds 1000 to kapanan(502).
            tutar += Store.lng(e, "KAPANANNERDEN") == 0 && Store.lng(e, "KAPANANREF") == fisref ? Store.num(e, "KAPANANTUTAR") : 0;
            tutar += Store.lng(e, "KAPATANNERDEN") == 0 && Store.lng(e, "KAPATANREF") == fisref ? Store.num(e, "KAPATANTUTAR") : 0;
        }
        return tutar;
    }

    /** What is left open of a seeded account movement of customer 101. */
    private double kalan(long fisref) {
        // The seeded total minus everything closed from it: debt 502 with TUTAR 2420, after a 1000
        // closing, gives 1420.
        return Store.num(server.store().first("view_CariEkstre", "FISREF", fisref), "TUTAR") - kapanan(fisref);
    }

    @Test
    public void borcVeAlacaklarPlasiyereGoreListelenir() throws Exception {
        ac(2, 1);
        // The salesperson filter starts checked, so only this salesperson's items are listed: two
        // debts and one credit.
        assertTrue(((CheckBox) ekran().findViewById(R.id.cb_act_borc_takip_plasiyer_filtresi)).isChecked());
        // oldest due date first (the opening balance due 30 days on, by the customer's payment plan)
        assertEquals("AC-101", kalem(R.id.lst_act_borc_takip_kapanacaklar, 0).getISLEMNO());
        assertEquals("TF00000091", kalem(R.id.lst_act_borc_takip_kapanacaklar, 1).getISLEMNO());
        View satir = liste(R.id.lst_act_borc_takip_kapanacaklar).getAdapter().getView(0, null, null);
        assertEquals("01/02/2025", StandIn.metin(satir, R.id.tv_row_layout_borc_takip_vade_tarihi));
        // 200 of it was closed at the head office with the cheque of salesperson 2
        assertEquals("1,300.00", StandIn.metin(satir, R.id.tv_row_layout_borc_takip_tutar));
        assertEquals("Açılış fişi", StandIn.metin(satir, R.id.tv_row_layout_borc_takip_fis_turu));
        // The credit shows its full 1000, nothing having been closed from it yet.
        assertEquals(1000, kalem(R.id.lst_act_borc_takip_kapatanlar, 0).getTUTAR(), 0.001);

        // every salesperson's items (the cheque is salesperson 2's), and the choice kept
        ((CheckBox) ekran().findViewById(R.id.cb_act_borc_takip_plasiyer_filtresi)).setChecked(false);
        ekran().findViewById(R.id.btn_act_borc_takip_listeleri_guncelle).performClick();
        // With the filter off, the other salesperson's cheque joins the credits list, giving two
        // credits.
        listelerGelsin(2, 2);
        assertEquals("CK-4411", kalem(R.id.lst_act_borc_takip_kapatanlar, 1).getISLEMNO());
        // The unchecked state is stored in shared preferences, so the next opening of the screen
        // starts with the filter off.
        assertFalse(ekran().getSharedPreferences("plasiyerfiltreshared", Context.MODE_PRIVATE).getBoolean("plasiyerfiltreborctakip", true));
    }

    @Test
    public void ikiTarafSecilmedenKapatilamaz() throws Exception {
        ac(2, 1);
        liste(R.id.lst_act_borc_takip_kapanacaklar).performItemClick(null, 0, 0);
        ekran().findViewById(R.id.btn_act_borc_takip_borc_kapat).performClick();
        // With only a debt picked, the close button shows a toast and starts no screen.
        assertEquals(ekran().getString(R.string.act_borc_takip_kapanan_ve_kapatan_islemi_seciniz), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(ekran()).getNextStartedActivity());
    }

    @Test
    public void borcTahsilatlaKapatilir() throws Exception {
        tahsilat(2001, 90, "TH00000007", 400, 1000, true);
        // The added collection becomes a second credit, listed after the seeded one.
        ac(2, 2);
        BorcTakip_Kapanacaklar_Kapatanlar tahsilat = kalem(R.id.lst_act_borc_takip_kapatanlar, 1);
        assertEquals(2001, tahsilat.getREFERANS());
        assertEquals("Kasa nakit tahsilat", tahsilat.getFISTURU());

        Act_Borc_Kapatma_Islemi kapatma = kapat(1, 1);
        assertEquals("1000.00", StandIn.metin(kapatma.getWindow().getDecorView(), R.id.edt_kapanan_tutar));
        assertEquals("1000.00", StandIn.metin(kapatma.getWindow().getDecorView(), R.id.edt_kapatan_tutar));
        // Both amount fields start at 1000.00, the credit's value, while the label shows the
        // debt's 2420.00.
        assertEquals("2420.00", StandIn.metin(kapatma.getWindow().getDecorView(), R.id.lbl_kapanan_tutar));
        kapatma.findViewById(R.id.btn_act_borc_kapatma_islemi_kabul_et).performClick();
        StandIn.idleUntil(kapatma::isFinishing);
        assertEquals(kapatma.getString(R.string.act_borc_takip_borc_kapatildi), ShadowToast.getTextOfLatestToast());
        assertEquals(1420, kalan(502), 0.001);
        // The whole 1000 of the collection was applied to debt 502, leaving 1420 open on it.
        assertEquals(1000, kapanan(502), 0.001);

        // the lists read again
        ekran().findViewById(R.id.btn_act_borc_takip_listeleri_guncelle).performClick();
        // After the refresh the used-up collection is no longer listed, leaving only credit 503.
        listelerGelsin(2, 1);
        assertEquals(1420, kalem(R.id.lst_act_borc_takip_kapanacaklar, 1).getTUTAR(), 0.001);
        assertEquals(503, kalem(R.id.lst_act_borc_takip_kapatanlar, 0).getREFERANS());

        // the same pair again
        GlobalClass.secilen_Kapanacak = kalem(R.id.lst_act_borc_takip_kapanacaklar, 1);
        GlobalClass.secilen_Kapatan = tahsilat;
        // Built without an intent: the closing screen takes the pair from the two GlobalClass
        // fields set just above.
        Act_Borc_Kapatma_Islemi tekrar = Robolectric.buildActivity(Act_Borc_Kapatma_Islemi.class).setup().get();
        tekrar.findViewById(R.id.btn_act_borc_kapatma_islemi_kabul_et).performClick();
        StandIn.idleUntil(tekrar::isFinishing);
        // The server reports that this pair was already closed, and the open amount stays at 1420.
        assertEquals(tekrar.getString(R.string.act_borc_takip_kayitlar_daha_once_var), ShadowToast.getTextOfLatestToast());
        assertEquals(1420, kalan(502), 0.001);
    }

    @Test
    public void acikKalandanFazlasiKapatilamaz() throws Exception {
        ac(2, 1);
        BorcTakip_Kapanacaklar_Kapatanlar eskiAlacak = kalem(R.id.lst_act_borc_takip_kapatanlar, 0);
        BorcTakip_Kapanacaklar_Kapatanlar ikinciBorc = kalem(R.id.lst_act_borc_takip_kapanacaklar, 1);

        // more than the credit is worth
        Act_Borc_Kapatma_Islemi kapatma = kapat(0, 0);
        EditText tutar = kapatma.findViewById(R.id.edt_kapanan_tutar);
        tutar.requestFocus();
        tutar.setText("1100");
        // Typing into the focused closed-amount field copies the value, formatted to two decimals,
        // into the closing-amount field.
        assertEquals("1100.00", StandIn.metin(kapatma.getWindow().getDecorView(), R.id.edt_kapatan_tutar));
        kapatma.findViewById(R.id.btn_act_borc_kapatma_islemi_kabul_et).performClick();
        // 1100 is more than the credit's 1000, so the screen rejects it with a toast and debt 501
        // still has 1300 open.
        assertEquals(kapatma.getString(R.string.act_borc_takip_kapatan_tutar_gecersiz), ShadowToast.getTextOfLatestToast());
        assertEquals(1300, kalan(501), 0.001);

        tutar.setText("1000");
        kapatma.findViewById(R.id.btn_act_borc_kapatma_islemi_kabul_et).performClick();
        StandIn.idleUntil(kapatma::isFinishing);
        assertEquals(300, kalan(501), 0.001);
        // 1300 minus 1000 leaves 300 open on the debt, and the credit is fully used.
        assertEquals(0, kalan(503), 0.001);

        // a credit used up meanwhile: the server refuses, the screen stays
        GlobalClass.secilen_Kapanacak = ikinciBorc;
        GlobalClass.secilen_Kapatan = eskiAlacak;
        Act_Borc_Kapatma_Islemi eski = Robolectric.buildActivity(Act_Borc_Kapatma_Islemi.class).setup().get();
        eski.findViewById(R.id.btn_act_borc_kapatma_islemi_kabul_et).performClick();
        // Items read before the closing still show credit 503 as open; the server refuses the
        // closing, so wait for the refusal toast and then check its exact text.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith(eski.getString(R.string.act_borc_takip_borc_kapatilmadi)));
        assertEquals(eski.getString(R.string.act_borc_takip_borc_kapatilmadi), ShadowToast.getTextOfLatestToast());
        assertFalse(eski.isFinishing());
        // Nothing was written: debt 502 keeps its full 2420.
        assertEquals(2420, kalan(502), 0.001);
    }
}
