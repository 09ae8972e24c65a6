/*
 * Drives the price-lookup screen Act_FiyatGor under Robolectric against a BackendServer, which
 * setUp starts and tearDown stops. Each test picks a material in one of three ways: from
 * Act_Malzeme_Listesi, by typing a barcode that ends in a newline, or from a
 * BarcodeCaptureActivity result. It then checks that the price list and the store-stock list fill.
 * setUp resets the GlobalClass statics the screen reads before building it, because they are
 * process-wide and would otherwise carry over from one test to the next. The helpers bekle, sayi
 * and liste read the two lists' adapters, so tests wait on row counts instead of time and then
 * inspect single rows rendered through the adapter.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.torbedex.OtoRoutemss.barcodevision.BarcodeCaptureActivity;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Act_FiyatGor: the prices and store stocks of a material picked from the list or by barcode. */
@RunWith(RobolectricTestRunner.class)
public class FiyatGorTest {

    private BackendServer server;
    private Act_FiyatGor ekran;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        // As Act_Menu and the price tile of Act_Diger_Islemler leave them.
        GlobalClass.donemparabirimiTipi = 160;
        GlobalClass.donemparabirimiKodu = "";
        // Runs after the period-currency fields above are set; otherCurrencyShowsThePricesInIt
        // relies on the currency spinner this leads to, which has two entries with USD first.
        OrtakFonksiyonlar.DovizBilgileriniGetir();
        GlobalClass.internetStatus = 0;
        GlobalClass.cbSesliUyari = false;
        // Both selections start null, so a test sees only the material and currency it picks;
        // unknownBarcodeIsRefusedAndKeepsThePanelHidden and leavingForgetsTheMaterial assert that
        // the material is null afterwards.
        GlobalClass.listedenSecilenFiyatBulunacakMalzeme = null;
        GlobalClass.fiyatgorSecilenMG_Doviz = null;
        // Built last so that onCreate and onResume, run by setup(), see the statics prepared
        // above.
        ekran = Robolectric.buildActivity(Act_FiyatGor.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ListView liste(int id) {
        return (ListView) ekran.findViewById(id);
    }

    /**
     * Waits until both adapters report the wanted row counts, then asserts both, so a count that
     * is never reached fails here showing expected and actual numbers.
     */
    private void bekle(int fiyatSayisi, int ambarSayisi) throws InterruptedException {
        StandIn.idleUntil(() -> sayi(R.id.lstFiyatGorFiyatlar) == fiyatSayisi && sayi(R.id.lstFiyatGorAmbarToplamlari) == ambarSayisi);
        assertEquals(fiyatSayisi, sayi(R.id.lstFiyatGorFiyatlar));
        assertEquals(ambarSayisi, sayi(R.id.lstFiyatGorAmbarToplamlari));
    }

    /**
     * Gives -1 while the list has no adapter yet, so a list that was never filled cannot match any
     * wanted count, not even 0.
     */
    private int sayi(int id) {
        ListAdapter adapter = liste(id).getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    /**
     * Joins the name and the code-and-unit text views with " / ", the form expected as in "Su 0.5
     * L / SU-05".
     */
    private String baslik() {
        return ((TextView) ekran.findViewById(R.id.tvFiyatGorMalzemeAdi)).getText() + " / "
                + ((TextView) ekran.findViewById(R.id.tvFiyatGorMalzemeKoduveBirimi)).getText();
    }

    @Test
    public void materialPickedFromTheListShowsItsPricesAndStoreStocks() throws Exception {
        ekran.findViewById(R.id.btnFiyatGorMalzemeSec).performClick();
        // The pick button must start Act_Malzeme_Listesi for a result with request code
        // rid_FiyatGor, and must also mark the list as opened from FIYAT_GOR.
        ShadowActivity.IntentForResult istek = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(Act_Malzeme_Listesi.class.getName(), istek.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_FiyatGor, istek.requestCode);
        assertEquals(ListeNeredenAcildi.FIYAT_GOR, GlobalClass.listeNeredenAcildi);

        // The material list hands its choice back through GlobalClass.
        MalzemeListesi su = new MalzemeListesi();
        su.setREFERANS(1001);
        su.setADI("Su 0.5 L");
        su.setKODU("SU-05");
        // Set before the result arrives because the result carries no data; the screen can only
        // learn the choice from this static.
        GlobalClass.listedenSecilenFiyatBulunacakMalzeme = su;
        shadowOf(ekran).receiveResult(istek.intent, Activity.RESULT_OK, null);
        // REFERANS 1001 has three price rows and four store rows on the server.
        bekle(3, 4);

        assertEquals(View.VISIBLE, ekran.findViewById(R.id.lnlyFiyatGor).getVisibility());
        assertEquals("Su 0.5 L / SU-05", baslik());
        // getView with a null convertView inflates a fresh row, so the test reads exactly what the
        // adapter binds for position 1.
        View koli = liste(R.id.lstFiyatGorFiyatlar).getAdapter().getView(1, null, liste(R.id.lstFiyatGorFiyatlar));
        assertEquals("KOLI", StandIn.metin(koli, R.id.tv_row_layout_fiyat_gor_birim));
        assertEquals("160.00 TL", StandIn.metin(koli, R.id.tv_row_layout_fiyat_gor_fiyat));
        // The price row has no KDVDH flag, so it shows the VAT-excluded label and hides the
        // VAT-included one.
        assertEquals(View.VISIBLE, koli.findViewById(R.id.tv_row_layout_fiyat_gor_kdvharic).getVisibility());
        assertEquals(View.GONE, koli.findViewById(R.id.tv_row_layout_fiyat_gor_kdvdahil).getVisibility());

        View arac = liste(R.id.lstFiyatGorAmbarToplamlari).getAdapter().getView(1, null, liste(R.id.lstFiyatGorAmbarToplamlari));
        assertEquals("ARAC1", StandIn.metin(arac, R.id.tv_row_layout_fiyat_gor_ambaradi));
        // Each quantity is joined to its unit with a space; the second pair on the same row gives
        // the store's stock in a second unit.
        assertEquals("120.0 ADET", StandIn.metin(arac, R.id.tv_row_layout_fiyat_gor_ambarmiktari) + " " + StandIn.metin(arac, R.id.tv_row_layout_fiyat_gor_ambarbirim));
        assertEquals("10.0 KOLI", StandIn.metin(arac, R.id.tv_row_layout_fiyat_gor_ambarmiktari2) + " " + StandIn.metin(arac, R.id.tv_row_layout_fiyat_gor_ambarbirim2));
    }

    @Test
    public void materialTappedInTheListShowsItsPricesInThePictureModeOfLogin() throws Exception {
        // Picture mode is chosen before the list opens, so the list builds its picture layout.
        GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMLI;
        ekran.findViewById(R.id.btnFiyatGorMalzemeSec).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(ekran).getNextStartedActivityForResult();
        // The list is built from the very intent the price screen started, so it runs as if opened
        // from there.
        Act_Malzeme_Listesi malzemeler = Robolectric.buildActivity(Act_Malzeme_Listesi.class, istek.intent).setup().get();
        ListView lv = malzemeler.findViewById(R.id.lstMalzemeListesi);
        StandIn.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // The item is read before the tap, so the header is compared against whatever material
        // comes first instead of fixed data.
        MalzemeListesi secilen = (MalzemeListesi) lv.getAdapter().getItem(0);
        lv.getAdapter().getView(0, null, lv).performClick();
        assertTrue(malzemeler.isFinishing());

        // Null data again: the header can match only through the selection the list left in
        // GlobalClass.
        shadowOf(ekran).receiveResult(istek.intent, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> sayi(R.id.lstFiyatGorFiyatlar) > 0);
        assertEquals(secilen.getADI() + " / " + secilen.getKODU(), baslik());
    }

    @Test
    public void eachPriceSaysWhetherItIncludesVat() throws Exception {
        // Marks the first price row on the server as VAT-included before the lookup. Row 0 then
        // shows "KDV dahil" while row 1 still shows "KDV hariç".
        server.store().first("MG_Fiyatlar", "REFERANS", 1).addProperty("KDVDH", 1);
        ((EditText) ekran.findViewById(R.id.edtFiyatGorBarkod)).setText("8690000010010\n");
        bekle(3, 4);
        ListView fiyatlar = liste(R.id.lstFiyatGorFiyatlar);
        assertEquals("KDV dahil", StandIn.metin(fiyatlar.getAdapter().getView(0, null, fiyatlar), R.id.tv_row_layout_fiyat_gor_kdvdahil));
        assertEquals("KDV hariç", StandIn.metin(fiyatlar.getAdapter().getView(1, null, fiyatlar), R.id.tv_row_layout_fiyat_gor_kdvharic));
    }

    @Test
    public void typedBarcodeShowsThatMaterialsPrices() throws Exception {
        ((EditText) ekran.findViewById(R.id.edtFiyatGorBarkod)).setText("8690000010041\n");
        bekle(2, 4);
        assertEquals("Kola 1 L / KOLA-1", baslik());
        // A typed barcode also stores the material it finds in GlobalClass, here REFERANS 1002.
        assertEquals(1002, GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getREFERANS());
    }

    @Test
    public void scannedBarcodeShowsThatMaterialsPrices() throws Exception {
        ekran.findViewById(R.id.btnFiyatGorBarkod).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), istek.intent.getComponent().getClassName());
        assertEquals(GlobalClass.rid_Barkod, istek.requestCode);

        // The result code is CommonStatusCodes.SUCCESS and the Barcode travels under the extra key
        // "Barcode", the shape the screen reads back.
        shadowOf(ekran).receiveResult(istek.intent, CommonStatusCodes.SUCCESS,
                new Intent().putExtra("Barcode", new Barcode("8690000010058", null)));
        bekle(2, 4);
        assertEquals("Bisküvi 100 g / BISK-01", baslik());
    }

    @Test
    public void unknownBarcodeIsRefusedAndKeepsThePanelHidden() throws Exception {
        ((EditText) ekran.findViewById(R.id.edtFiyatGorBarkod)).setText("1234\n");
        String mesaj = ekran.getString(R.string.barkod_kayitli_degil);
        // An unknown barcode fills no list, so the wait is on the toast text rather than on row
        // counts.
        StandIn.idleUntil(() -> mesaj.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mesaj, ShadowToast.getTextOfLatestToast());
        // The results panel stays INVISIBLE and no material is stored.
        assertEquals(View.INVISIBLE, ekran.findViewById(R.id.lnlyFiyatGor).getVisibility());
        assertNull(GlobalClass.listedenSecilenFiyatBulunacakMalzeme);
    }

    @Test
    public void otherCurrencyShowsThePricesInIt() throws Exception {
        Spinner dovizler = (Spinner) ekran.findViewById(R.id.spn_dialog_doviz_degistir_dovizkodu);
        // The period currency (TL) is not offered.
        assertEquals(2, dovizler.getAdapter().getCount());
        assertEquals("USD", dovizler.getAdapter().getItem(0));
        ((EditText) ekran.findViewById(R.id.edtFiyatGorBarkod)).setText("8690000010010\n");
        bekle(3, 4);

        // Picking EUR updates fiyatgorSecilenMG_Doviz asynchronously, hence the wait on its code
        // before rendering a row.
        dovizler.setSelection(1);
        StandIn.idleUntil(() -> "EUR".equals(GlobalClass.fiyatgorSecilenMG_Doviz.getDOVIZKODU()));
        View adet = liste(R.id.lstFiyatGorFiyatlar).getAdapter().getView(0, null, liste(R.id.lstFiyatGorFiyatlar));
        // The period-currency price stays in its own field, and the converted amount with its code
        // appears in the fiyatDovizKodu field.
        assertEquals("14.00 TL", StandIn.metin(adet, R.id.tv_row_layout_fiyat_gor_fiyat));
        assertEquals("0.38 EUR", StandIn.metin(adet, R.id.tv_row_layout_fiyat_gor_fiyatDovizKodu));
    }

    @Test
    public void leavingForgetsTheMaterial() throws Exception {
        ((EditText) ekran.findViewById(R.id.edtFiyatGorBarkod)).setText("8690000010010\n");
        bekle(3, 4);
        // The back button must finish the screen and clear the stored material, so the next visit
        // starts empty.
        ekran.findViewById(R.id.btnFiyatGorGeri).performClick();
        assertTrue(ekran.isFinishing());
        assertNull(GlobalClass.listedenSecilenFiyatBulunacakMalzeme);
    }
}
