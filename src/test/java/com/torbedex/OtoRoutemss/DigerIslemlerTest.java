/*
 * Tests that each tile of Act_Diger_Islemler opens its screen and leaves the expected GlobalClass
 * state: the selected document type, the vehicle movement type, the active document and store
 * lists, and the currency list. setUp logs in with the Profesional licence and a connection status
 * of 0. It also empties the two all-stores lists before building the screen, since those statics
 * would otherwise keep entries from earlier tests. A refused tile is recognised by a null
 * next-started intent together with the latest toast.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbedex.OtoRoutemss.genel.Enumlar.AracHareketTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.BackendServer;

/** Act_Diger_Islemler: each tile opens its screen with its document type, behind the edition gates. */
@RunWith(RobolectricTestRunner.class)
public class DigerIslemlerTest {

    private BackendServer server;
    /**
     * Built once per test in setUp, after the globals it reads have been prepared.
     */
    private Act_Diger_Islemler ekran;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        GlobalClass.internetStatus = 0;
        GlobalClass.aktifTumMerkezAmbarlar.clear();
        GlobalClass.aktifTumHedefAmbarlar.clear();
        ekran = Robolectric.buildActivity(Act_Diger_Islemler.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the intent the tap started, or null when the tile refused; each call consumes that
     * intent, so consecutive taps are checked independently.
     */
    private Intent dokun(int kutu) {
        ekran.findViewById(kutu).performClick();
        return shadowOf(ekran).getNextStartedActivity();
    }

    /**
     * Compares by class name because the started intent names its target component rather than an
     * activity instance.
     */
    private static void acilan(Class<?> ekranSinifi, Intent intent) {
        assertEquals(ekranSinifi.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void priceLookupTileLoadsTheCurrenciesAndOpensThePriceScreen() {
        // A fresh empty list means the count of 3 below can only come from the tile loading the
        // currencies.
        GlobalClass.lstDovizBilgileri = new ArrayList<>();
        acilan(Act_FiyatGor.class, dokun(R.id.lytFiyatGor));
        assertEquals(3, GlobalClass.lstDovizBilgileri.size());
    }

    @Test
    public void goodsReceiptTileOpensTheDocumentListWithF100Only() {
        acilan(Act_FisListesi.class, dokun(R.id.lytMalAlimIstegi));
        assertEquals(100, GlobalClass.secilenFisTipi);
        // The goods-receipt tile narrows the active document types to the single type 100.
        assertEquals(1, GlobalClass.aktifFisler.size());
        assertEquals(100, GlobalClass.aktifFisler.get(0).getDegeri());
    }

    @Test
    public void stockCountTileFillsTheStoresAndOpensTheVehicleListWithF258() {
        acilan(Act_Arac_Islemleri_Listesi.class, dokun(R.id.lytAmbarSayimi));
        assertEquals(258, GlobalClass.secilenFisTipi);
        assertEquals(AracHareketTipi.AmbarSayimi.getIntValue(), GlobalClass.aracHareketTipi);
        assertEquals("MERKEZ", GlobalClass.aktifMerkezAmbarlar.get(0).getAdi());
        assertEquals(1, GlobalClass.aktifMerkezAmbarlar.get(0).getKodu());
        // The first target store has code 0, ahead of the real stores; the all-stores lists hold 4
        // entries, with ARAC1 second among the central ones.
        assertEquals(0, GlobalClass.aktifHedefAmbarlar.get(0).getKodu());
        assertEquals(4, GlobalClass.aktifTumHedefAmbarlar.size());
        assertEquals("ARAC1", GlobalClass.aktifTumMerkezAmbarlar.get(1).getAdi());
    }

    @Test
    public void stockCountTappedTwiceListsEachStoreOnce() {
        // Tapping twice must not append the stores a second time, so both lists stay at 4 entries.
        dokun(R.id.lytAmbarSayimi);
        dokun(R.id.lytAmbarSayimi);
        assertEquals(4, GlobalClass.aktifTumHedefAmbarlar.size());
        assertEquals(4, GlobalClass.aktifTumMerkezAmbarlar.size());
    }

    @Test
    public void servicesTileOpensTheServicesScreen() {
        acilan(Act_Hizmetler.class, dokun(R.id.lytHizmetler));
    }

    @Test
    public void materialRequestTileOpensTheVehicleListWithF4() {
        acilan(Act_Arac_Islemleri_Listesi.class, dokun(R.id.lytMalzemeTalebi));
        assertEquals(4, GlobalClass.secilenFisTipi);
        assertEquals(AracHareketTipi.MalTalebi.getIntValue(), GlobalClass.aracHareketTipi);
    }

    @Test
    public void editionsRefuseTheirTilesWithTheEditionName() {
        String red = ekran.getString(R.string.lisans_mesaj);
        // GoBasic refuses the price, services and material tiles with the edition name prefixed to
        // lisans_mesaj, yet still allows stock count; Lite refuses stock count but allows
        // services.
        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        for (int kutu : new int[]{R.id.lytFiyatGor, R.id.lytHizmetler, R.id.lytMalzemeTalebi}) {
            assertNull(dokun(kutu));
            assertEquals("GoBasic " + red, ShadowToast.getTextOfLatestToast());
        }
        acilan(Act_Arac_Islemleri_Listesi.class, dokun(R.id.lytAmbarSayimi));

        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        assertNull(dokun(R.id.lytAmbarSayimi));
        assertEquals("Lite " + red, ShadowToast.getTextOfLatestToast());
        acilan(Act_Hizmetler.class, dokun(R.id.lytHizmetler));
    }

    @Test
    public void stockCountNeedsThePermissionAndPriceLookupTheConnection() {
        // A SayimFisi setting of "0" on the server withdraws the stock-count permission; an
        // internetStatus of 2 then blocks the price lookup, which was allowed at 0.
        StandIn.ayar(server, "SayimFisi", "0");
        assertNull(dokun(R.id.lytAmbarSayimi));
        assertEquals(ekran.getString(R.string.yetkiniz_kisitlanmis), ShadowToast.getTextOfLatestToast());

        GlobalClass.internetStatus = 2;
        assertNull(dokun(R.id.lytFiyatGor));
        assertEquals(ekran.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz), ShadowToast.getTextOfLatestToast());
    }
}
