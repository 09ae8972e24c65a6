/*
 * End-to-end tests of Act_FisListesi, covering how it lists the selected customer's documents for
 * the tile it was opened from. They also cover how it starts a new document (numbering, customer
 * defaults, order time window, the return-condition dialog, the supplier pick) and how it opens,
 * cancels and prints existing ones. SatisBelgeleri seeds MD_FatBaslik headers and lines into the
 * server store, and StandIn.listeyiAc opens the list from a tile id. The assertions then read
 * adapter row views, the next started intent, the latest toast or dialog, and the GlobalClass
 * statics that hand the chosen document to Act_Tab_Yeni_Fis. setUp resets the statics the screen
 * reads, since they outlive each test, and asynchronous server replies are awaited with
 * StandIn.idleUntil.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_EarchiveDet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import standin.BackendServer;
import standin.Store;

/** Act_FisListesi with CustomListAdapterFisListesi and CustomSpinnerAdapterFisTipi, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FisListesiTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, 3);
        // Customer 101 is the selected one, so documents seeded for 102 stay out of the list until
        // a test selects 102.
        StandIn.musteriSecildi(server, 101);
        GlobalClass.internetStatus = 0;
        GlobalClass.eArsivFatura = false;
        GlobalClass.cmbVadeGelmisIseEngelle = 0;
        // A new empty header ensures every field checked after a New click was filled in by the
        // screen, not left over from another test.
        GlobalClass.temp_aktif_MD_FatBaslik = new MD_FatBaslik();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks the adapter for a fresh row view, with a null convertView, so the text can be read
     * whether or not the row is laid out on screen.
     */
    private static String satirMetni(Act_FisListesi liste, int satir, int id) {
        ListView lv = liste.findViewById(R.id.lstfisListesiFisList);
        return ((TextView) lv.getAdapter().getView(satir, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * performItemClick with a null view still calls the list's item-click listener, which is how
     * the screen records the selected row; position and id are passed the same.
     */
    private static void sec(Act_FisListesi liste, int satir) {
        ListView lv = liste.findViewById(R.id.lstfisListesiFisList);
        lv.performItemClick(null, satir, satir);
    }

    @Test
    public void listShowsTheCustomersDocumentsOfTheTileTypes() throws Exception {
        // 137.50 TL is 10 × 12.5 = 125 raised by 10 % (12.5), from the three numbers passed to
        // satir below.
        JsonObject fatura = SatisBelgeleri.baslik(server, 5001, 225, "EF00000007", 101);
        SatisBelgeleri.satir(server, fatura, 1001, "ADET", 10, 12.5, 10);
        // Of the four headers, the 225 and 227 ones for customer 101 are listed; 125 is not a type
        // of this tile and 5004 belongs to customer 102, so the count is 2.
        SatisBelgeleri.baslik(server, 5002, 227, "PF00000003", 101).addProperty("LOGOAKTARIM", 9);
        SatisBelgeleri.baslik(server, 5003, 125, "TS00000001", 101);
        SatisBelgeleri.baslik(server, 5004, 225, "EF00000008", 102);

        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyFatura);
        ListView lv = liste.findViewById(R.id.lstfisListesiFisList);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(liste.getString(R.string.toptan_satis_faturasi), ((TextView) liste.findViewById(R.id.tvFisListesiBaslik)).getText().toString());
        assertEquals("EF00000007", satirMetni(liste, 0, R.id.textview_FisNo));
        assertEquals(liste.getString(R.string.toptan_satis_faturasi), satirMetni(liste, 0, R.id.textview_FisAdi));
        assertEquals("137.50 TL", satirMetni(liste, 0, R.id.textview_Tutar));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), satirMetni(liste, 0, R.id.textview_Tarih).substring(0, 10));
        // A saved document shows an empty marker, while the row with LOGOAKTARIM 9 shows
        // tamamlanmayan_islem.
        assertEquals("", satirMetni(liste, 0, R.id.textview_kaydedilmedi));
        assertEquals(liste.getString(R.string.tamamlanmayan_islem), satirMetni(liste, 1, R.id.textview_kaydedilmedi));

        // pulled down: after its 3 s the list is read again
        SatisBelgeleri.baslik(server, 5005, 226, "TI00000001", 101);
        SwipeRefreshLayout cekme = liste.findViewById(R.id.fisListswipeRefreshLayout);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection; this depends on that field name in androidx.
        java.lang.reflect.Field dinleyici = SwipeRefreshLayout.class.getDeclaredField("mListener");
        dinleyici.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) dinleyici.get(cekme)).onRefresh();
        // The refresh waits 3 s before reloading, so the clock is advanced first and the test then
        // waits for the asynchronous reload to reach 3 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.idleUntil(() -> lv.getAdapter().getCount() == 3);
        assertEquals("TI00000001", satirMetni(liste, 2, R.id.textview_FisNo));

        liste.findViewById(R.id.btnFisListesiGeri).performClick();
        assertTrue(liste.isFinishing());
    }

    @Test
    public void newDocumentGetsTheNextNumberAndTheCustomersDefaults() throws Exception {
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyFatura);
        liste.findViewById(R.id.btnFislitesiYeni).performClick();

        Intent fis = shadowOf(liste).getNextStartedActivity();
        assertEquals(Act_Tab_Yeni_Fis.class.getName(), fis.getComponent().getClassName());
        assertEquals(GlobalClass.rid_FisListesi, shadowOf(liste).getNextStartedActivityForResult().requestCode);
        MD_FatBaslik b = GlobalClass.temp_aktif_MD_FatBaslik;
        assertTrue(GlobalClass.E_FATURAMI);
        // With no earlier e-invoice number, numbering starts at EF00000001; the reference comes
        // from the store's counter, above 1000, and is mirrored in GlobalClass.fisReferans.
        assertEquals("EF00000001", b.getBELGENO());
        assertEquals(1, b.getEFATURA());
        assertEquals(GlobalClass.fisReferans, b.getREFERANS());
        assertTrue(b.getREFERANS() > 1000);
        assertEquals(225, b.getFISTIPI());
        assertEquals(101, b.getCARIREF());
        // Payment code, store number and currency are taken from customer 101's record.
        assertEquals("30GUN", b.getODEMEKODU());
        assertEquals(2, b.getAMBARNO());
        assertEquals("TL", b.getISLEMDOVIZKODU());
        assertEquals(FisIslemTipi.Yeni.getIntValue(), GlobalClass.fisIslemTipi);
    }

    @Test
    public void numbersFollowTheLastUsedAndTheOnlyDeliveryAddressIsTaken() throws Exception {
        StandIn.musteriSecildi(server, 102);
        // With the delivery address made mandatory and customer 102 having a single address, that
        // address (203, MERKEZ) is filled in without asking.
        StandIn.ayar(server, "cmbSevkAdresiSecmekZorunluMu", "1");
        // the last number used of the salesperson's wholesale dispatch series
        server.store().first("tblPlasiyer", "PLSREF", 1).addProperty("TOPIRSNO", "TS00000004");
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyIsaliye);
        liste.findViewById(R.id.btnFislitesiYeni).performClick();

        MD_FatBaslik b = GlobalClass.temp_aktif_MD_FatBaslik;
        // The numeric part of TS00000004 is incremented while keeping its eight-digit width,
        // giving TS00000005.
        assertEquals("TS00000005", b.getBELGENO());
        assertEquals(0, b.getEFATURA());
        assertEquals(203, b.getSEVKADRESREF());
        assertEquals("MERKEZ", b.getSEVKADRESKODU());
        assertEquals("Bağdat Cad. No:45 Cevizli Maltepe İstanbul", b.getSEVKADRESI());
        assertEquals("PESIN", b.getODEMEKODU());
    }

    @Test
    public void ordersOutsideTheSeededTimeWindowAreRefused() throws Exception {
        // The window runs from one to two hours ahead, so the current time falls outside it.
        SimpleDateFormat saat = new SimpleDateFormat("HH:mm");
        String bas = saat.format(new Date(System.currentTimeMillis() + 3600_000));
        String bit = saat.format(new Date(System.currentTimeMillis() + 7200_000));
        server.store().table("SunucuAyar").add(Store.obj("PLSREF", 1, "ADI", "SiparisAlmaBaslangic", "DEGER", bas));
        server.store().table("SunucuAyar").add(Store.obj("PLSREF", 1, "ADI", "SiparisAlmaBitis", "DEGER", bit));
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlySiparisGirisi);
        // Read before the click; the second nextRef call below yields exactly one more, so the
        // refused click took no reference from the store.
        long referans = server.store().nextRef();

        liste.findViewById(R.id.btnFislitesiYeni).performClick();
        assertEquals(liste.getString(R.string.sipariszamankontroluyari1) + " " + bas + " - " + bit + " "
                + liste.getString(R.string.sipariszamankontroluyari2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(liste).getNextStartedActivity());
        assertEquals(referans + 1, server.store().nextRef());
    }

    @Test
    public void openingMarksTheDocumentOpenAndRefusesCancelledOnes() throws Exception {
        // LOGOAKTARIM 10 is a saved document and IPTAL 1 a cancelled one; opening the saved one
        // writes 9 to the server while GlobalClass.logoAktarimDegeri keeps the earlier 10.
        SatisBelgeleri.baslik(server, 5001, 225, "EF00000007", 101).addProperty("LOGOAKTARIM", 10);
        SatisBelgeleri.baslik(server, 5002, 225, "EF00000006", 101).addProperty("IPTAL", 1);
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyFatura);

        liste.findViewById(R.id.btnFislistesiAc).performClick();
        // Pressing Open with no row selected is refused with a prompt.
        assertEquals(liste.getString(R.string.act_fislistesi_fis_sec), ShadowToast.getTextOfLatestToast());

        sec(liste, 1);
        liste.findViewById(R.id.btnFislistesiAc).performClick();
        assertEquals(liste.getString(R.string.iptal_edilmis_fis_acilamaz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(liste).getNextStartedActivity());

        sec(liste, 0);
        liste.findViewById(R.id.btnFislistesiAc).performClick();
        assertEquals(Act_Tab_Yeni_Fis.class.getName(), shadowOf(liste).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, Store.lng(server.store().first("MD_FatBaslik", "REFERANS", 5001), "LOGOAKTARIM"));
        assertEquals(10, GlobalClass.logoAktarimDegeri);
        assertEquals(5001, GlobalClass.fisReferans);
        assertEquals(FisIslemTipi.Ac.getIntValue(), GlobalClass.fisIslemTipi);
    }

    @Test
    public void openingAnEArchiveInvoiceLoadsItsDetails() throws Exception {
        StandIn.musteriSecildi(server, 102);
        // With e-archive on, opening invoice 5001 also loads its MD_EarchiveDet row, matched on
        // INVOICEREF.
        GlobalClass.eArsivFatura = true;
        SatisBelgeleri.baslik(server, 5001, 227, "PF00000003", 102);
        server.store().table("MD_EarchiveDet").add(Store.obj("MYID", 1, "INVOICEREF", 5001, "NAME", "Deniz", "SURNAME", "Kaya",
                "TCKNO", "11111111110", "ISCOMP", 0, "CITY", "İstanbul"));
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyFatura);
        sec(liste, 0);
        liste.findViewById(R.id.btnFislistesiAc).performClick();

        MD_EarchiveDet det = GlobalClass.md_EarchiveDet;
        assertEquals(5001, det.getINVOICEREF());
        assertEquals("Kaya", det.getSURNAME());
        assertEquals("İstanbul", det.getCITY());
    }

    @Test
    public void cancellingAsksThenCancelsOnTheServerAndReloads() throws Exception {
        SatisBelgeleri.baslik(server, 5001, 225, "EF00000007", 101);
        // Three cases: 5001 is plain, 5002 has been printed once, and 5003 has LOGOAKTARIM 9,
        // which the screen treats as not saved.
        SatisBelgeleri.baslik(server, 5002, 225, "EF00000008", 101).addProperty("BASKISAYISI", 1);
        SatisBelgeleri.baslik(server, 5003, 225, "EF00000009", 101).addProperty("LOGOAKTARIM", 9);
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyFatura);

        sec(liste, 2);
        liste.findViewById(R.id.btnFislistesiIptal).performClick();
        // The unsaved document is refused on the device, without a confirmation dialog.
        assertEquals(liste.getString(R.string.kaydedilmemis_fis_iptal_edilemez), ShadowToast.getTextOfLatestToast());

        sec(liste, 1);
        liste.findViewById(R.id.btnFislistesiIptal).performClick();
        // The printed document passes the local checks, but after confirmation the server's
        // refusal comes back asynchronously and IPTAL stays 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Yazd"));
        assertEquals("Yazdırılmış fiş iptal edilemez.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.lng(server.store().first("MD_FatBaslik", "REFERANS", 5002), "IPTAL"));

        sec(liste, 0);
        liste.findViewById(R.id.btnFislistesiIptal).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(liste.getString(R.string.act_fislistesi_iptal_edilsinmi), shadowOf(soru).getMessage().toString());
        soru.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a successful cancel the list is reloaded, so the test waits for the reloaded row 0
        // to show IPTAL 1.
        StandIn.idleUntil(() -> GlobalClass.aryMD_FatBaslik.get(0).getIPTAL() == 1);
        assertEquals(1, Store.lng(server.store().first("MD_FatBaslik", "REFERANS", 5001), "IPTAL"));
        assertEquals(1, GlobalClass.aryMD_FatBaslik.get(0).getIPTAL());

        // a cancelled document is not printed; another one goes to the print screen
        sec(liste, 0);
        liste.findViewById(R.id.btnFislistesiYazdir).performClick();
        assertEquals(liste.getString(R.string.iptal_edilmis_fis_yazdirilamaz), ShadowToast.getTextOfLatestToast());
        sec(liste, 1);
        liste.findViewById(R.id.btnFislistesiYazdir).performClick();
        assertEquals(Act_Print_Page.class.getName(), shadowOf(liste).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReturnAsksIntactOrDamagedFirst() throws Exception {
        // Gives any media source a 300 ms duration with no preparation delay, so a MediaPlayer the
        // screen creates can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Act_FisListesi liste = StandIn.listeyiAc(R.id.lnlyIsaliye);
        ((Spinner) liste.findViewById(R.id.spnFisListesiIslemTipi)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(126, GlobalClass.secilenFisTipi);

        liste.findViewById(R.id.btnFislitesiYeni).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("İADE DURUMU", shadowOf(soru).getTitle().toString());
        // Confirming with neither radio button checked is refused with a toast, and no document is
        // started.
        soru.findViewById(R.id.btn_saglambozuk_tamam).performClick();
        assertEquals("Lütfen Seçim Yapınız.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(liste).getNextStartedActivity());

        ((RadioButton) soru.findViewById(R.id.rb_bozuk)).setChecked(true);
        soru.findViewById(R.id.btn_saglambozuk_tamam).performClick();
        assertFalse(soru.isShowing());
        assertEquals(Act_Tab_Yeni_Fis.class.getName(), shadowOf(liste).getNextStartedActivity().getComponent().getClassName());
        assertEquals(126, GlobalClass.temp_aktif_MD_FatBaslik.getFISTIPI());
        // Choosing damaged stores 2 in IADESAGLAMBOZUK, and the first number of this type's series
        // is TR00000001.
        assertEquals(2, GlobalClass.temp_aktif_MD_FatBaslik.getIADESAGLAMBOZUK());
        assertEquals("TR00000001", GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO());
    }

    @Test
    public void goodsReceiptPicksTheSupplierFirst() throws Exception {
        // The active types are set directly to type 100 and the list is built without a tile.
        GlobalClass.aktifFisler.clear();
        GlobalClass.aktifFisler.add(new com.torbedex.OtoRoutemss.models.typeFisTipleri("Mal Alım İrsaliyesi", 100));
        GlobalClass.secilenFisTipi = 100;
        Act_FisListesi liste = Robolectric.buildActivity(Act_FisListesi.class).setup().get();
        liste.findViewById(R.id.btnFislitesiYeni).performClick();

        Intent musteriler = shadowOf(liste).getNextStartedActivity();
        assertEquals(Act_Musteri_Listesi.class.getName(), musteriler.getComponent().getClassName());
        assertEquals(ListeNeredenAcildi.ALIM_IRSALIYESI, GlobalClass.listeNeredenAcildi);
        // The progress dialog has to close before the result is delivered, or the result would
        // arrive while the screen is still busy.
        StandIn.idleUntil(() -> !liste.pDialog.isShowing());

        // Selecting supplier 103 before the RESULT_OK result is delivered makes the new document
        // take CARIREF 103 and the first MI number.
        StandIn.musteriSecildi(server, 103);
        shadowOf(liste).receiveResult(musteriler, Activity.RESULT_OK, new Intent());
        assertEquals(Act_Tab_Yeni_Fis.class.getName(), shadowOf(liste).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100, GlobalClass.temp_aktif_MD_FatBaslik.getFISTIPI());
        assertEquals(103, GlobalClass.temp_aktif_MD_FatBaslik.getCARIREF());
        assertEquals("MI00000001", GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO());
    }
}
