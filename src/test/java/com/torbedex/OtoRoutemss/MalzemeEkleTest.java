/*
 * Walks the material-entry screens the way a user does and checks the rows they store on the
 * server, read back through MalzemeOrtami.satir and satirlar. The entry screen and its discount,
 * promotion and description tabs are built as separate activities; what a tab holds reaches the
 * entry screen through GlobalClass statics such as iskontolistesi, promosyonlistesi,
 * Malzeme_Detay_Aciklama and md_FatDetay_Edit. For that reason each test fills the tabs first and
 * only then confirms on the entry screen with miktarGirVeOnayla. MalzemeOrtami.baslat starts the
 * server with its materials and settings before each test, and tearDown stops it.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;
import standin.Store;

/** Act_tab_Malzeme_Ekle, its tabs and the SatirHesapla stand-in: entering, editing and refusing lines. */
@RunWith(RobolectricTestRunner.class)
public class MalzemeEkleTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = MalzemeOrtami.baslat();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void malzemeSecilirBirimDegisirSatirOnaylanirVeListelenir() throws Exception {
        Act_Malzeme_Listesi liste = Robolectric.buildActivity(Act_Malzeme_Listesi.class).setup().get();
        ListView lv = liste.findViewById(R.id.lstMalzemeListesi);
        // The list loads in the background; four rows are the four materials the server holds.
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // Row 0 is water; its click opens the entry screen and records the chosen material in
        // mg_malzemeBaslik.
        lv.getAdapter().getView(0, null, lv).performClick();
        StandIn.idleUntil(() -> shadowOf(liste).peekNextStartedActivity() != null);
        Intent acilan = shadowOf(liste).getNextStartedActivity();
        assertEquals(Act_tab_Malzeme_Ekle.class.getName(), acilan.getComponent().getClassName());
        assertEquals(MalzemeOrtami.SU, GlobalClass.mg_malzemeBaslik.getREFERANS());

        // Emptied so the prices read below are the ones the entry screen loads for this material,
        // not ones left from the list.
        GlobalClass.secilenMalzemeninFiyatlari.clear();
        Act_tab_Malzeme_Ekle ekle = Robolectric.buildActivity(Act_tab_Malzeme_Ekle.class, acilan).setup().get();
        TextView fiyat = ekle.findViewById(R.id.tvMalzemeListesiTabEkleFiyat);
        // 14.00 is water's price per ADET, the first unit; 120.0 below is the van's stock of it.
        StandIn.idleUntil(() -> StandIn.metin(fiyat).equals("14.00"));
        assertEquals("120.0", StandIn.metin(ekle.findViewById(R.id.tv_Malzeme_Tab_Malzeme_Ekle_Arac_Ambari)));
        TextView barkod = ekle.findViewById(R.id.tvMalzemeListesiTabEkleBarkodGoster);
        StandIn.idleUntil(() -> StandIn.metin(barkod).equals("8690000010010"));
        assertEquals("8690000010010", StandIn.metin(barkod));

        ((Spinner) ekle.findViewById(R.id.spnMalzemeListesiTabEkleBirim)).setSelection(1);
        // Unit 1 is KOLI, priced 160.00.
        StandIn.idleUntil(() -> StandIn.metin(fiyat).equals("160.00"));
        MalzemeOrtami.miktarGirVeOnayla(ekle, "2");

        assertTrue(ekle.isFinishing());
        JsonObject satir = MalzemeOrtami.satir(server, MalzemeOrtami.SU);
        assertEquals("KOLI", Store.str(satir, "BIRIMKODU"));
        // 2 KOLI at 160 gives the sub-total of 320, and 10 % VAT on it gives the line total 352.
        assertEquals(2, Store.num(satir, "MIKTAR"), 0);
        assertEquals(320, Store.num(satir, "ARATUTAR"), 0.001);
        assertEquals(352, Store.num(satir, "SATIRTUTARI"), 0.001);
        // The line's ISARET value must follow from the material reference exactly as this
        // expression computes it.
        assertEquals(MalzemeOrtami.SU * 123 + 10012, Store.num(satir, "ISARET"), 0);
        // the header's total: the customer's 2 % off the sub-total, VAT on the rest
        assertEquals(344.96, Store.num(server.store().first("MD_FatBaslik", "REFERANS", GlobalClass.fisReferans), "NET"), 0.001);

        // back on the list, the row shows what the line holds
        View satirGorunumu = lv.getAdapter().getView(0, null, lv);
        // The list row reflects the saved quantity and unit once the entry screen has finished.
        assertEquals("2.00 KOLI", StandIn.metin(satirGorunumu.findViewById(R.id.tvMalzemeMiktar)));
    }

    @Test
    public void satirDuzenlenir() throws Exception {
        // First a normal cola line of 3, which is then opened for editing.
        Act_tab_Malzeme_Ekle ilk = MalzemeOrtami.ekle(MalzemeOrtami.KOLA);
        MalzemeOrtami.miktarGirVeOnayla(ilk, "3");
        assertEquals(3, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.KOLA), "MIKTAR"), 0);

        // The document's line list opens the line as Act_Yeni_Fis_Detay does.
        MD_FatDetay eski = new Gson().fromJson(MalzemeOrtami.satir(server, MalzemeOrtami.KOLA), MD_FatDetay.class);
        // md_FatDetay_Edit puts the entry screen in edit mode and the mark below names the old
        // line to replace.
        GlobalClass.md_FatDetay_Edit = eski;
        GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret = eski.getISARET();
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.KOLA);
        EditText miktar = ekle.findViewById(R.id.edtMalzemeListesiTabEkleMiktar);
        // Edit mode fills the quantity from the stored line, formatted with two decimals.
        assertEquals("3.00", miktar.getText().toString());

        ((Spinner) ekle.findViewById(R.id.spnMalzemeListesiTabEkleBirim)).setSelection(1);
        // Cola's KOLI price is 260.00, against 45.00 per ADET.
        StandIn.idleUntil(() -> StandIn.metin(ekle.findViewById(R.id.tvMalzemeListesiTabEkleFiyat)).equals("260.00"));
        MalzemeOrtami.miktarGirVeOnayla(ekle, "1");

        List<JsonObject> satirlar = MalzemeOrtami.satirlar(server);
        // One row only: the edited line replaces the old one instead of being added next to it.
        assertEquals(1, satirlar.size());
        assertEquals("KOLI", Store.str(satirlar.get(0), "BIRIMKODU"));
        assertEquals(260, Store.num(satirlar.get(0), "ARATUTAR"), 0.001);
    }

    @Test
    public void yuzdeVeTutarIskontosu() throws Exception {
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        // The discount tab shares GlobalClass.iskontolistesi with the entry screen built just
        // above.
        Act_tab_Malzeme_Iskonto iskonto = Robolectric.buildActivity(Act_tab_Malzeme_Iskonto.class).setup().get();
        ((RadioButton) iskonto.findViewById(R.id.rb_tab_malzeme_iskonto_Yuzde)).setChecked(true);
        ((EditText) iskonto.findViewById(R.id.edt_act_tab_malzeme_iskonto_PLSISK_YUZDE)).setText("10");
        iskonto.findViewById(R.id.btn_act_tab_malzeme_iskonto_PLSISK_Ekle).performClick();
        ((RadioButton) iskonto.findViewById(R.id.rb_tab_malzeme_iskonto_Tutar)).setChecked(true);
        ((EditText) iskonto.findViewById(R.id.edt_act_tab_malzeme_iskonto_PLSISK_TUTAR)).setText("5");
        iskonto.findViewById(R.id.btn_act_tab_malzeme_iskonto_PLSISK_Ekle).performClick();
        ListView lst = iskonto.findViewById(R.id.lst_tab_malzeme_iskonto);
        assertEquals(2, lst.getAdapter().getCount());
        // Discounts are kept in the order entered, each tagged by its kind.
        assertEquals("YUZDE", GlobalClass.iskontolistesi.get(0).getDOZELKODU());
        assertEquals("TUTAR", GlobalClass.iskontolistesi.get(1).getDOZELKODU());

        MalzemeOrtami.miktarGirVeOnayla(ekle, "10");

        // 10 x 14 = 140, less 10 % = 126, less 5 = 121, VAT 10 % = 12.1
        JsonObject satir = MalzemeOrtami.satir(server, MalzemeOrtami.SU);
        // The 14 from the percentage plus the fixed 5 give the 19 of total discount.
        assertEquals(19, Store.num(satir, "INDTUTAR"), 0.001);
        assertEquals(121, Store.num(satir, "INDIRIMLITUTAR"), 0.001);
        assertEquals(133.1, Store.num(satir, "SATIRTUTARI"), 0.001);
        // Three rows for one material with two discounts: the sale line and the rows its discounts
        // produce.
        assertEquals(3, MalzemeOrtami.satirlar(server).size());
        // A confirmed line empties the shared discount list, so the next line does not inherit its
        // discounts.
        assertTrue(GlobalClass.iskontolistesi.isEmpty());
    }

    @Test
    public void plasiyerIskontoSiniriAsilincaSatirKaydedilmez() throws Exception {
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        Act_tab_Malzeme_Iskonto iskonto = Robolectric.buildActivity(Act_tab_Malzeme_Iskonto.class).setup().get();
        // an amount over 20 % of the line counts against the limit too
        ((RadioButton) iskonto.findViewById(R.id.rb_tab_malzeme_iskonto_Tutar)).setChecked(true);
        ((EditText) iskonto.findViewById(R.id.edt_act_tab_malzeme_iskonto_PLSISK_TUTAR)).setText("30");
        iskonto.findViewById(R.id.btn_act_tab_malzeme_iskonto_PLSISK_Ekle).performClick();

        MalzemeOrtami.miktarGirVeOnayla(ekle, "10");

        // The refusal message ends with the limit, 20; the screen stays open and nothing is
        // stored.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" 20"));
        assertFalse(ekle.isFinishing());
        assertTrue(MalzemeOrtami.satirlar(server).isEmpty());

        // the discount taken off, the same line goes through
        iskonto.findViewById(R.id.lst_tab_malzeme_iskonto);
        // Selecting the only discount and deleting it empties the list, after which the same
        // quantity is accepted.
        shadowOf((ListView) iskonto.findViewById(R.id.lst_tab_malzeme_iskonto)).performItemClick(0);
        iskonto.findViewById(R.id.btn_act_tab_malzeme_iskonto_PLSISK_Sil).performClick();
        MalzemeOrtami.miktarGirVeOnayla(ekle, "10");
        assertTrue(ekle.isFinishing());
        assertEquals(1, MalzemeOrtami.satirlar(server).size());
    }

    @Test
    public void promosyonEklenir() throws Exception {
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        // The controller is kept so the tab can be paused and resumed later in the test.
        ActivityController<Act_tab_Malzeme_Promosyon> promosyonTab = Robolectric.buildActivity(Act_tab_Malzeme_Promosyon.class).setup();
        Act_tab_Malzeme_Promosyon promosyon = promosyonTab.get();
        promosyon.findViewById(R.id.btn_malzeme_tab_promosyon_ekle).performClick();
        Intent acilan = shadowOf(promosyon).getNextStartedActivity();
        assertEquals(Act_Malzeme_Listesi.class.getName(), acilan.getComponent().getClassName());
        // The list records that it was opened to add a promotion, which is what makes a row click
        // ask for quantity and unit instead of opening an entry screen.
        assertEquals(ListeNeredenAcildi.PROMOSYON_EKLE, GlobalClass.listeNeredenAcildi);

        Act_Malzeme_Listesi liste = Robolectric.buildActivity(Act_Malzeme_Listesi.class, acilan).setup().get();
        ListView lv = liste.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // Row 2 is the biscuit, the promotion material.
        lv.getAdapter().getView(2, null, lv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner birim = dialog.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
        // Waits until the dialog has the biscuit's two units and the promotion header has been set
        // to it.
        StandIn.idleUntil(() -> birim.getCount() == 2 && GlobalClass.mg_promosyonBaslik != null
                && GlobalClass.mg_promosyonBaslik.getREFERANS() == MalzemeOrtami.BISKUVI);
        ((EditText) dialog.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar)).setText("2");
        dialog.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay).performClick();
        // Confirming closes the list and adds the promotion to GlobalClass.promosyonlistesi.
        assertTrue(liste.isFinishing());
        assertEquals(1, GlobalClass.promosyonlistesi.size());

        // After pause and resume the tab must list the promotion that was added while it was in
        // the background.
        promosyonTab.pause().resume();
        assertEquals(1, ((ListView) promosyon.findViewById(R.id.lst_malzeme_tab_promosyon_promosyonlar)).getAdapter().getCount());

        MalzemeOrtami.miktarGirVeOnayla(ekle, "24");
        JsonObject prm = null;
        // The promotion is stored as its own row with type PRM; the last such row is kept.
        for (JsonObject row : MalzemeOrtami.satirlar(server)) {
            if (Store.str(row, "SATIRTIPI").equals("PRM")) {
                prm = row;
            }
        }
        assertEquals(MalzemeOrtami.BISKUVI, Store.lng(prm, "MALZREF"));
        assertEquals(2, Store.num(prm, "MIKTAR"), 0);
        // The free goods carry no amount, and the shared ISARET ties them to the water line they
        // came with.
        assertEquals(0, Store.num(prm, "SATIRTUTARI"), 0);
        assertEquals(Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "ISARET"), Store.num(prm, "ISARET"), 0);
    }

    @Test
    public void satirAciklamasiKaydedilirVeDuzenlemedeGelir() throws Exception {
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        Act_tab_Malzeme_Aciklama aciklama = Robolectric.buildActivity(Act_tab_Malzeme_Aciklama.class).setup().get();
        EditText not = aciklama.findViewById(R.id.edtMalzemeTabAciklama);
        // Focus first, then text, as a user would type into the note field.
        not.requestFocus();
        not.setText("Soğuk teslim");
        MalzemeOrtami.miktarGirVeOnayla(ekle, "1");
        assertEquals("Soğuk teslim", Store.str(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "DACIKLAMA"));

        // Emptied so the text in the second tab can only come from the line being edited.
        GlobalClass.Malzeme_Detay_Aciklama = "";
        GlobalClass.md_FatDetay_Edit = new Gson().fromJson(MalzemeOrtami.satir(server, MalzemeOrtami.SU), MD_FatDetay.class);
        // Building the entry screen again with md_FatDetay_Edit set opens it in edit mode for the
        // saved line.
        MalzemeOrtami.ekle(MalzemeOrtami.SU);
        Act_tab_Malzeme_Aciklama ikinci = Robolectric.buildActivity(Act_tab_Malzeme_Aciklama.class).setup().get();
        assertEquals("Soğuk teslim", ((EditText) ikinci.findViewById(R.id.edtMalzemeTabAciklama)).getText().toString());
    }

    @Test
    public void sifirVeHarfliMiktarReddedilir() throws Exception {
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        EditText miktar = ekle.findViewById(R.id.edtMalzemeListesiTabEkleMiktar);
        // Zero gets its own message; letters and a comma as decimal mark get the general one, and
        // none of the three stores a line.
        MalzemeOrtami.miktarGirVeOnayla(ekle, "0");
        assertEquals(ekle.getString(R.string.miktar_0_olamaz), miktar.getError().toString());
        MalzemeOrtami.miktarGirVeOnayla(ekle, "iki");
        assertEquals(ekle.getString(R.string.miktar_giriniz), miktar.getError().toString());
        MalzemeOrtami.miktarGirVeOnayla(ekle, "2,5");
        assertEquals(ekle.getString(R.string.miktar_giriniz), miktar.getError().toString());
        assertTrue(MalzemeOrtami.satirlar(server).isEmpty());
        assertFalse(ekle.isFinishing());

        // Only a dot is accepted as decimal mark, giving 2.5.
        MalzemeOrtami.miktarGirVeOnayla(ekle, "2.5");
        assertEquals(2.5, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.SU), "MIKTAR"), 0);
    }

    @Test
    public void stokYetersizseSatirDurur() throws Exception {
        // store 2 (the van) holds 5 packets of crisps
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.CIPS);
        MalzemeOrtami.miktarGirVeOnayla(ekle, "6");
        // Six is one over the stock, so a stock dialog with one message appears instead of saving.
        AlertDialog stok = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(stok.isShowing());
        ListView mesajlar = stok.findViewById(R.id.lst_stok_kontrol_liste);
        assertEquals(1, mesajlar.getAdapter().getCount());
        stok.findViewById(R.id.btn_stok_kontrol_tamam).performClick();
        StandIn.idle();
        // Closing the dialog leaves the entry screen open with nothing stored.
        assertFalse(stok.isShowing());
        assertFalse(ekle.isFinishing());
        assertTrue(MalzemeOrtami.satirlar(server).isEmpty());

        // Exactly the stock on hand is accepted.
        MalzemeOrtami.miktarGirVeOnayla(ekle, "5");
        assertTrue(ekle.isFinishing());
        assertEquals(5, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.CIPS), "MIKTAR"), 0);
    }

    @Test
    public void stokUyarisindaSatirKaydedilirVeUyarilir() throws Exception {
        // With DEGER set to 0 a stock shortage is still warned about, but the line is saved.
        server.store().first("SunucuAyar", "ADI", "SatisStokYetersizSonuc").addProperty("DEGER", "0");
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.CIPS);
        MalzemeOrtami.miktarGirVeOnayla(ekle, "6");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_stok_kontrol_tamam).performClick();
        StandIn.idle();
        // The saved-with-shortage case ends with this toast and the screen closing, and all six
        // are stored.
        assertEquals(ekle.getString(R.string.act_malzeme_ekle_stok_yetersiz), ShadowToast.getTextOfLatestToast());
        assertTrue(ekle.isFinishing());
        assertEquals(6, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.CIPS), "MIKTAR"), 0);
    }

    @Test
    public void ekVergilerGosterilirVeSatiraEklenir() throws Exception {
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.KOLA);
        TextView vergi = ekle.findViewById(R.id.tv_Malzeme_Tab_Malzeme_Ekle_AddTax);
        // The extra-tax line is hidden until cola's tax data arrives.
        StandIn.idleUntil(() -> vergi.getVisibility() == View.VISIBLE);
        assertEquals("%10.00", StandIn.metin(vergi));
        assertEquals("OTV4B", StandIn.metin(ekle.findViewById(R.id.tv_malzeme_ekle_addTaxCode)));
        vergi.performClick();
        AlertDialog liste = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists each extra tax: a 10 % rate and a fixed 2.00 per unit.
        assertEquals("%10.00\n", liste.getListView().getAdapter().getItem(0).toString());
        assertEquals("2.00TL\n", liste.getListView().getAdapter().getItem(1).toString());

        MalzemeOrtami.miktarGirVeOnayla(ekle, "4");
        // 4 x 45 = 180: 10 % of it plus 2 a bottle
        assertEquals(26, Store.num(MalzemeOrtami.satir(server, MalzemeOrtami.KOLA), "EKVERGITUTARI"), 0.001);
    }
}
