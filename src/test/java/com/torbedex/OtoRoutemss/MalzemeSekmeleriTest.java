/*
 * Robolectric tests open the line entry screen for a material through MalzemeOrtami.ekle and check
 * which tabs it sets up for each invoice type. They then work its side screens: last sale prices,
 * store totals, price choice and change with VAT, other names and pictures, and leaving without
 * saving. Data are seeded or removed directly in the backend store before the screens load, and
 * saved invoice lines are read back with MalzemeOrtami.satir. Several screens take their material
 * from GlobalClass.mg_malzemeBaslik, so ekle or a direct getMalzemeSync runs before they are
 * built.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/** The tabs and side screens of Act_tab_Malzeme_Ekle: last prices, store totals, prices, VAT, notes, pictures. */
@RunWith(RobolectricTestRunner.class)
public class MalzemeSekmeleriTest {

    /**
     * Backend of the current test, started with the open invoice by MalzemeOrtami.baslat and
     * stopped after it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = MalzemeOrtami.baslat();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tabs the screen set up (Robolectric keeps their specs, not their views). */
    private static List<String> sekmeler(Act_tab_Malzeme_Ekle ekle) {
        List<String> out = new ArrayList<>();
        // Only these five tags are tried and the result follows this array's order, so a tab under
        // any other tag is not reported.
        for (String tag : new String[]{"İskonto", "Promosyon", "Açıklama", "En Son Fiyatlar", "Ambar Toplam"}) {
            if (shadowOf(ekle.getTabHost()).getSpecByTag(tag) != null) {
                out.add(tag);
            }
        }
        return out;
    }

    @Test
    public void sekmelerFisTipineGoreKurulur() throws Exception {
        // Under the invoice type 225 set by baslat all five tabs exist.
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        assertEquals(List.of("İskonto", "Promosyon", "Açıklama", "En Son Fiyatlar", "Ambar Toplam"), sekmeler(ekle));
        // The notes tab is checked through the activity its spec launches.
        assertEquals(Act_tab_Malzeme_Aciklama.class.getName(),
                StandIn.sekme(ekle.getTabHost(), "Açıklama").getComponent().getClassName());

        // a service invoice has no promotions and no store figures
        GlobalClass.secilenFisTipi = 229;
        // Material 1005 is fetched after the type is switched to 229, since ekle reads
        // secilenFisTipi.
        Act_tab_Malzeme_Ekle hizmet = MalzemeOrtami.ekle(1005);
        assertEquals(List.of("İskonto", "Açıklama", "En Son Fiyatlar"), sekmeler(hizmet));
        // The store detail panel is hidden as well, and the service shows its price of 500.00.
        assertEquals(View.GONE, hizmet.findViewById(R.id.lnly_Act_MalzemeEkle_AmbarDetay).getVisibility());
        assertEquals("500.00", StandIn.metin(hizmet.findViewById(R.id.tvMalzemeListesiTabEkleFiyat)));
    }

    /** A saved line of an earlier sale of water to customer 101. */
    private void eskiSatis(String tarih, double fiyat, int iptal) {
        // One new reference serves as the header reference and as MYID, BASLIKREF and AKTARID of
        // the line, so each call adds one sale with one line; the line total is quantity 2 times
        // the price, so 13 gives 26.
        long ref = server.store().nextRef();
        server.store().table("MD_FatBaslik").add(Store.obj("REFERANS", ref, "FISTIPI", 225, "CARIREF", 101, "TARIH", tarih, "IPTAL", iptal));
        server.store().table("MD_FatDetay").add(Store.obj("MYID", ref, "BASLIKREF", ref, "MALZREF", MalzemeOrtami.SU,
                "SATIRTIPI", "URN", "MIKTAR", 2, "FIYAT", fiyat, "DOVIZFIYAT", fiyat, "DOVIZTIPI", 160,
                "INDYUZDE", 0, "INDIRIMLITUTAR", 2 * fiyat, "AKTARID", ref, "KDVDH", 0));
    }

    @Test
    public void enSonSatisFiyatlari() throws Exception {
        // Five sales at different times, the newest one cancelled; they are inserted out of time
        // order, so the expected order below can only come from the screen's sorting.
        eskiSatis("2025-03-01T10:00:00+0300", 11, 0);
        eskiSatis("2025-05-01T10:00:00+0300", 13, 0);
        eskiSatis("2025-01-01T10:00:00+0300", 10, 0);
        eskiSatis("2025-04-01T10:00:00+0300", 12, 0);
        eskiSatis("2025-06-01T10:00:00+0300", 99, 1);
        // ekle sets GlobalClass.mg_malzemeBaslik to the water before the last-prices screen is
        // built.
        MalzemeOrtami.ekle(MalzemeOrtami.SU);
        Act_tab_Malzeme_EnSonSatislar son = Robolectric.buildActivity(Act_tab_Malzeme_EnSonSatislar.class).setup().get();
        ListView lst = son.findViewById(R.id.lst_tab_malzeme_sonsatislarAlislar);
        ((RadioButton) son.findViewById(R.id.rb_EnsonSatisFiyati)).setChecked(true);
        StandIn.idleUntil(() -> lst.getAdapter() != null);
        // Three rows: the cancelled sale at 99 is left out though newest, and of the four others
        // only the newest three show, newest first, so 13 leads, 12 follows and 11 is third while
        // 10 drops.
        assertEquals(3, lst.getAdapter().getCount());
        View ilk = lst.getAdapter().getView(0, null, lst);
        // The date is shown day first after a leading space, and the price with two decimals and
        // the currency code.
        assertEquals(" 01/05/2025", StandIn.metin(ilk.findViewById(R.id.sonUcFiyatTarih)));
        assertEquals("Fiyat : 13.00 TL", StandIn.metin(ilk.findViewById(R.id.sonUcFiyatBrutFiyat)));
        assertEquals(" 01/03/2025", StandIn.metin(lst.getAdapter().getView(2, null, lst).findViewById(R.id.sonUcFiyatTarih)));

        // no purchases: the list is emptied
        ((RadioButton) son.findViewById(R.id.rb_EnsonAlisFiyati)).setChecked(true);
        StandIn.idle();
        // No purchases were seeded, so switching to purchase prices leaves an adapter with zero
        // rows.
        assertEquals(0, lst.getAdapter().getCount());
    }

    @Test
    public void ambarToplamlariVeBosAmbarlarGizlenir() throws Exception {
        // The chips lose their stock row in store 3 before the material is fetched.
        server.store().table("Stok").removeIf(r -> Store.lng(r, "MALZREF") == MalzemeOrtami.CIPS && Store.lng(r, "AMBARNO") == 3);
        // This screen is opened without ekle, so the material is fetched directly with invoice
        // type 225 and price list 1.
        GlobalClass.mg_malzemeBaslik = RestClient.apiRestClient().getMalzemeSync(MalzemeOrtami.CIPS, 225, 1);
        Act_AmbarToplamlari act = Robolectric.buildActivity(Act_AmbarToplamlari.class).setup().get();
        ListView lst = act.findViewById(R.id.lst_ambar_toplamlari);
        StandIn.idleUntil(() -> lst.getAdapter() != null);
        // Five rows, the first being the total over all stores at 605.000.
        assertEquals(5, lst.getAdapter().getCount());
        View tum = lst.getAdapter().getView(0, null, lst);
        assertEquals("Tüm Ambarlar", StandIn.metin(tum.findViewById(R.id.tv_ambar)));
        assertEquals("605.000", StandIn.metin(tum.findViewById(R.id.tv_fiiliStok)));
        View arac2 = lst.getAdapter().getView(3, null, lst);
        assertEquals("ARAC2", StandIn.metin(arac2.findViewById(R.id.tv_ambar)));
        assertEquals(View.VISIBLE, arac2.findViewById(R.id.lnly_ambartop_).getVisibility());

        ((CheckBox) act.findViewById(R.id.cb_ambartoplamlari_fiilistokboslari_gizle)).setChecked(true);
        // With the box ticked, row 3, ARAC2, is hidden while row 2 stays visible.
        assertEquals(View.GONE, lst.getAdapter().getView(3, null, lst).findViewById(R.id.lnly_ambartop_).getVisibility());
        assertEquals(View.VISIBLE, lst.getAdapter().getView(2, null, lst).findViewById(R.id.lnly_ambartop_).getVisibility());
    }

    @Test
    public void fiyatSecilirDegistirilirVeKdvOraniGirilir() throws Exception {
        // This setting makes the VAT rate field editable, as checked further down.
        StandIn.ayar(server, "cmbKdvOraniniDegistir", "1");
        // customer 103 has a price card of its own besides the general one
        GlobalClass.secilenCari.setREFERANS(103);
        // Both customer fields move to 103, mirroring how baslat sets 101.
        GlobalClass.St_SecilenMusteri.CARIREF = 103;
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        TextView fiyat = ekle.findViewById(R.id.tvMalzemeListesiTabEkleFiyat);
        // Customer 103's own price, 12.50, is shown first.
        assertEquals("12.50", StandIn.metin(fiyat));

        fiyat.performClick();
        Dialog fiyatlar = ShadowDialog.getLatestDialog();
        ListView lst = fiyatlar.findViewById(R.id.lst_fiyatsec_fiyatlar);
        // The price dialog lists two prices; choosing the second closes it and shows 14.00.
        assertEquals(2, lst.getAdapter().getCount());
        lst.getAdapter().getView(1, null, lst).findViewById(R.id.lnly_fiyatsec_row_satir).performClick();
        assertFalse(fiyatlar.isShowing());
        assertEquals("14.00", StandIn.metin(fiyat));

        ekle.findViewById(R.id.btnMalzemeListesiTabEkleFiyatDegistir).performClick();
        Dialog degistir = ShadowDialog.getLatestDialog();
        EditText kdvsiz = degistir.findViewById(R.id.edtMalzemeTabFiyat_KDVsiz);
        assertEquals("14.00", kdvsiz.getText().toString());
        kdvsiz.setText("10");
        degistir.findViewById(R.id.imgbtnMalzemeTabFiyat_Onay).performClick();
        // 10 is below the minimum price, so a toast appears, the dialog stays open and the shown
        // price keeps 14.00.
        assertEquals(ekle.getString(R.string.min_fiyat_altinda), ShadowToast.getTextOfLatestToast());
        assertTrue(degistir.isShowing());
        assertEquals("14.00", StandIn.metin(fiyat));
        kdvsiz.setText("12");
        degistir.findViewById(R.id.imgbtnMalzemeTabFiyat_Onay).performClick();
        assertFalse(degistir.isShowing());
        // 12 is accepted and then shown as typed, without the two decimals.
        assertEquals("12", StandIn.metin(fiyat));

        // the currency button opens the currency dialog
        ekle.findViewById(R.id.btnMalzemeListesiTabEkleFiyatDegistir).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtnMalzemeTabFiyatDoviz).performClick();
        assertEquals(Act_Dialog_Doviz_Degistir.class.getName(), shadowOf(ekle).getNextStartedActivity().getComponent().getClassName());
        // The price dialog is dismissed by hand before the VAT step.
        ShadowDialog.getLatestDialog().dismiss();

        EditText kdv = ekle.findViewById(R.id.edt_Malzeme_Tab_Malzeme_Ekle_KDVOrani);
        assertTrue(kdv.isEnabled());
        kdv.setText("20");
        // Saving 5 at price 12 with 20 percent VAT: 5 × 12 = 60, and 20 percent of 60 gives the
        // stored VAT amount of 12.
        MalzemeOrtami.miktarGirVeOnayla(ekle, "5");
        JsonObject satir = MalzemeOrtami.satir(server, MalzemeOrtami.SU);
        assertEquals(12, Store.num(satir, "FIYAT"), 0);
        assertEquals(20, Store.num(satir, "KDVYUZDE"), 0);
        assertEquals(12, Store.num(satir, "KDVTUTAR"), 0.001);
    }

    @Test
    public void aciklamalarResimlerVeVazgecme() throws Exception {
        // Picture mode makes the material picture visible on the entry screen.
        GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMLI;
        Act_tab_Malzeme_Ekle ekle = MalzemeOrtami.ekle(MalzemeOrtami.SU);
        ekle.findViewById(R.id.imvMalzemeListesiAciklamalar).performClick();
        Dialog adlar = StandIn.dialog(R.id.edt_malzeme_aciklama1);
        assertTrue(adlar.isShowing());
        // The two other names of the water fill the dialog's first two fields.
        assertEquals("Doğal Kaynak Suyu 500 ml", StandIn.metin(adlar.findViewById(R.id.edt_malzeme_aciklama1)));
        assertEquals("Natural Spring Water 0.5 L", StandIn.metin(adlar.findViewById(R.id.edt_malzeme_aciklama2)));
        adlar.findViewById(R.id.btn_malzeme_aciklama_geri).performClick();

        View resim = ekle.findViewById(R.id.imvMalzemeListesiTabEkleMalzemeResmi);
        assertEquals(View.VISIBLE, resim.getVisibility());
        resim.performClick();
        assertEquals(Act_Resimler_Detay.class.getName(), shadowOf(ekle).getNextStartedActivity().getComponent().getClassName());
        // Under the Classic license the same picture click starts nothing.
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        resim.performClick();
        assertEquals(null, shadowOf(ekle).getNextStartedActivity());

        // The open/close button makes the tab panel visible.
        ekle.findViewById(R.id.imgMalzemeListesiTabEkleAcKapat).performClick();
        assertEquals(View.VISIBLE, ekle.findViewById(R.id.lnyTabPanel).getVisibility());
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.PROMOSYON_EKLE;
        // Cancel closes the screen, puts listeNeredenAcildi back from PROMOSYON_EKLE to
        // MALZEME_EKLE and saves no line.
        ekle.findViewById(R.id.btnMalzemeListesiTabEkleIptal).performClick();
        assertTrue(ekle.isFinishing());
        assertEquals(ListeNeredenAcildi.MALZEME_EKLE, GlobalClass.listeNeredenAcildi);
        assertTrue(MalzemeOrtami.satirlar(server).isEmpty());

        // a material without other names: the dialog closes with a message
        Act_tab_Malzeme_Ekle kola = MalzemeOrtami.ekle(MalzemeOrtami.KOLA);
        kola.findViewById(R.id.imvMalzemeListesiAciklamalar).performClick();
        // For the cola the names dialog is not left showing, and a toast says there are no other
        // names.
        assertFalse(StandIn.dialog(R.id.edt_malzeme_aciklama1).isShowing());
        assertEquals("Malzemeya Ait Başka Adlar Bulunmamaktadır!", ShadowToast.getTextOfLatestToast());
    }
}
