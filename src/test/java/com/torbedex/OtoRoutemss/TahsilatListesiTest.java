package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.view_TahsilatListesi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import standin.Store;

/** Act_TahsilatListesi: the customer's collections and payments, new, open, cancel, print. */
@RunWith(RobolectricTestRunner.class)
public class TahsilatListesiTest extends TahsilatOrtami {

    /**
     * Set by ac and read by the other helpers, so ac has to run before any of them.
     */
    private Act_TahsilatListesi ekran;

    /** The screen, once the list of the chosen kind has come with that many rows. */
    private Act_TahsilatListesi ac(int satirSayisi) throws Exception {
        ekran = Robolectric.buildActivity(Act_TahsilatListesi.class).setup().get();
        // The wait needs an exact row count, so rows are read only once the loaded list has
        // arrived, never from an earlier adapter that has not yet filled.
        StandIn.idleUntil(() -> liste().getAdapter() != null && liste().getAdapter().getCount() == satirSayisi);
        return ekran;
    }

    private ListView liste() {
        return ekran.findViewById(R.id.lstTahsilatListesi);
    }

    private view_TahsilatListesi satir(int i) {
        return (view_TahsilatListesi) liste().getAdapter().getItem(i);
    }

    private void sec(int i) {
        // Selects a row the way a tap does, using the row index as both position and id.
        liste().performItemClick(null, i, i);
    }

    private void tikla(int id) {
        ekran.findViewById(id).performClick();
    }

    @Test
    public void tahsilatVeOdemeTuruneGoreListelenir() throws Exception {
        // There are two collections of type 90 and one payment of type 91. Type 90 is listed by
        // default, hence two rows.
        tahsilat(2001, 90, "TH00000007", 400, 250, true);
        tahsilat(2002, 91, "OD00000003", 401, 100, true);
        tahsilat(2003, 90, "TH00000008", 400, 75, false);
        // the document last worked on stays in fisReferans; drawing the list leaves its state alone
        GlobalClass.fisReferans = 2003;
        ac(2);
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.lnlyTahsilatListesiFistipi).getVisibility());
        assertEquals(2, liste().getAdapter().getCount());
        // The test expects the unsaved 2003 in the first row and the saved 2001 in the second.
        assertEquals("TH00000008", satir(0).getBELGENO());
        assertEquals(250, satir(1).getTOPLAM(), 0.001);

        // the row of a document still being entered is marked as not completed
        View acik = liste().getAdapter().getView(0, null, liste());
        // The rows are built straight from the adapter. The unsaved document shows the
        // not-completed mark, while the saved one shows none and its total appears as 250.00.
        assertEquals(ekran.getString(R.string.tamamlanmayan_islem), ((TextView) acik.findViewById(R.id.tv_tahsilatlar_kaydedilmedi)).getText().toString());
        View kayitli = liste().getAdapter().getView(1, null, liste());
        assertEquals("", ((TextView) kayitli.findViewById(R.id.tv_tahsilatlar_kaydedilmedi)).getText().toString());
        assertEquals("250.00", ((TextView) kayitli.findViewById(R.id.tv_tahsilatlar_Toplam)).getText().toString());

        ((Spinner) ekran.findViewById(R.id.spn_Tahsilat_Odeme_Tipi)).setSelection(1);
        // The spinner's second entry selects payments, type 91. The wait holds until the list has
        // reloaded to the single payment, and then the heading reads as payments.
        StandIn.idleUntil(() -> GlobalClass.secilenTahsilatOdemeTipi == 91 && liste().getAdapter().getCount() == 1
                && satir(0).getFISTIPI() == 91);
        assertEquals("OD00000003", satir(0).getBELGENO());
        assertEquals(ekran.getString(R.string.act_tahsilatlistesi_odeme), ((TextView) ekran.findViewById(R.id.tvTahsilatListesiBaslik)).getText().toString());
    }

    @Test
    public void odemeKapaliykenTahsilatlarListelenirVeYeniTahsilatAcilir() throws Exception {
        // With NakitOdeme at 0, the kind selector is hidden and all three type 90 documents are
        // listed, saved or not.
        StandIn.ayar(server, "NakitOdeme", "0");
        tahsilat(2001, 90, "TH00000007", 400, 250, true);
        tahsilat(2002, 90, "TH00000008", 501, 900, true);
        tahsilat(2003, 90, "TH00000009", 400, 75, false);
        ac(3);
        assertEquals(View.GONE, ekran.findViewById(R.id.lnlyTahsilatListesiFistipi).getVisibility());
        tikla(R.id.btnTahsilatListesiYeni);
        // Setting up the started activity with its intent creates the new header, which is
        // expected as type 90 numbered TH00000001.
        Robolectric.buildActivity(Act_Tahsilat_Operasyonlari.class, shadowOf(ekran).getNextStartedActivity()).setup();
        assertEquals(90, GlobalClass.temp_aktif_MD_TahBaslik.getFISTIPI());
        assertEquals("TH00000001", GlobalClass.temp_aktif_MD_TahBaslik.getBELGENO());
    }

    @Test
    @Config(shadows = SekmeBasliklari.class)
    public void nakitIadeliFaturadanSonraOdemeKapaliykenYeniBelgeTahsilattir() throws Exception {
        // Payments are off, but cash paid back under a return invoice is on.
        StandIn.ayar(server, "NakitOdeme", "0");
        StandIn.ayar(server, "IadeFisAltiNakitOdeme", "1");
        // a return invoice with one line, finished with the cash paid back under it
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Act_FisListesi faturalar = StandIn.listeyiAc(R.id.lnlyFatura);
        ((Spinner) faturalar.findViewById(R.id.spnFisListesiIslemTipi)).setSelection(2);
        StandIn.idle();
        faturalar.findViewById(R.id.btnFislitesiYeni).performClick();
        AlertDialog iade = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) iade.findViewById(R.id.rb_saglam)).setChecked(true);
        iade.findViewById(R.id.btn_saglambozuk_tamam).performClick();
        SatisBelgeleri.satir(server, SatisBelgeleri.kaydet(server, GlobalClass.temp_aktif_MD_FatBaslik), 1001, "ADET", 2, 18.40, 10);
        Act_Tab_Fis_Tamam bitir = Robolectric.buildActivity(Act_Tab_Fis_Tamam.class).setup().get();
        // The discount tab is set up first, and the wait holds until fisToplam is filled, so the
        // general tab built next reads a computed total.
        StandIn.sekme(Act_Tab_Fis_Tamam_Indirimler.class, bitir);
        StandIn.idleUntil(() -> GlobalClass.fisToplam != null);
        Act_Tab_Fis_Tamam_Genel genel = StandIn.sekme(Act_Tab_Fis_Tamam_Genel.class, bitir);
        // The general tab labels the cash line as a cash payment.
        assertEquals(genel.getString(R.string.fis_genel_toplam_nakit_odeme), StandIn.metin(genel, R.id.tv_fis_genel_toplam_nakit_tahsilat));

        // the collection list with payments off
        ac(0);
        tikla(R.id.btnTahsilatListesiYeni);
        Robolectric.buildActivity(Act_Tahsilat_Operasyonlari.class, shadowOf(ekran).getNextStartedActivity()).setup();
        // Even after that invoice, a new document from this list is still a collection, type 90.
        assertEquals(90, GlobalClass.temp_aktif_MD_TahBaslik.getFISTIPI());
    }

    @Test
    public void yeniTahsilatIslemEkraniniAcar() throws Exception {
        ac(0);
        tikla(R.id.btnTahsilatListesiYeni);
        Intent yeni = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Act_Tahsilat_Operasyonlari.class.getName(), yeni.getComponent().getClassName());
        // The new document is marked FisIslemTipi.Yeni when the operations screen is started.
        assertEquals(FisIslemTipi.Yeni.getIntValue(), GlobalClass.fisIslemTipi);

        // a payment is refused while overdue debts block new work
        GlobalClass.cmbVadeGelmisIseEngelle = 2;
        GlobalClass.secilenTahsilatOdemeTipi = 91;
        tikla(R.id.btnTahsilatListesiYeni);
        assertNull(shadowOf(ekran).getNextStartedActivity());
        assertEquals(ekran.getString(R.string.ayrintili_tahsilatlar_vade_gunu_gelmis_engelleme_mesaji), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secilenTahsilatAcilir() throws Exception {
        tahsilat(2001, 90, "TH00000007", 400, 250, true);
        ac(1);
        tikla(R.id.btnTahsilatListesiAc);
        // Opening with no row selected only shows a toast asking for a selection.
        assertEquals(ekran.getString(R.string.act_tahsilatlistesi_tahsilat_sec), ShadowToast.getTextOfLatestToast());

        sec(0);
        tikla(R.id.btnTahsilatListesiAc);
        // Opening a chosen row waits for the activity start, since the data come back through
        // callbacks on the main looper.
        StandIn.idleUntil(() -> shadowOf(ekran).peekNextStartedActivity() != null);
        assertEquals(Act_Tahsilat_Operasyonlari.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FisIslemTipi.Ac.getIntValue(), GlobalClass.fisIslemTipi);
        // The chosen row, reference 2001, becomes the active list row.
        assertEquals(2001, GlobalClass.aktif_temp_view_tahsilat_listesi.getREFERANS());
        // the lines before the change, for the change log
        assertEquals(1, GlobalClass.oncekitahsilat_LogIcin.size());

        // with TahsilatAcabilirMi "0" only a document left open can be opened
        StandIn.ayar(server, "TahsilatAcabilirMi", "0");
        sec(0);
        // After the setting change, the same saved row is refused with a warning toast.
        tikla(R.id.btnTahsilatListesiAc);
        assertEquals(ekran.getString(R.string.act_tahsilatlistesi_tahsilat_ac_uyari), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kaydedilmisTahsilatIptalEdilir() throws Exception {
        tahsilat(2001, 90, "TH00000007", 400, 250, true);
        tahsilat(2003, 90, "TH00000008", 400, 75, false);
        ac(2);
        // a document still being entered can't be cancelled
        sec(0);
        // Cancelling the unsaved first row is refused with a toast.
        tikla(R.id.btnTahsilatListesiIptal);
        assertEquals(ekran.getString(R.string.kaydedilmemis_fis_iptal_edilemez), ShadowToast.getTextOfLatestToast());

        sec(1);
        tikla(R.id.btnTahsilatListesiIptal);
        AlertDialog onay = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        onay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> liste().getAdapter().getCount() == 2 && satir(1).getIPTAL() == 1);
        assertEquals(1, Store.lng(server.store().first("MD_TahBaslik", "REFERANS", 2001), "IPTAL"));

        // a cancelled document can be neither opened nor printed
        sec(1);
        tikla(R.id.btnTahsilatListesiAc);
        assertEquals(ekran.getString(R.string.iptal_edilmis_fis_acilamaz), ShadowToast.getTextOfLatestToast());
        tikla(R.id.btnTahsilatListesiYazdir);
        assertEquals(ekran.getString(R.string.iptal_edilmis_fis_yazdirilamaz), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity, so nothing is waiting in the started queue.
        assertNull(shadowOf(ekran).getNextStartedActivity());

        // without the right to cancel
        StandIn.ayar(server, "TahsilatIptali", "0");
        sec(1);
        tikla(R.id.btnTahsilatListesiIptal);
        // With TahsilatIptali at 0, the test expects the missing-right message for this
        // already-cancelled row.
        assertEquals(ekran.getString(R.string.act_tahsilatlistesi_iptal_etme_yetkisi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yazdirBaskiSayfasinaDevreder() throws Exception {
        tahsilat(2001, 90, "TH00000007", 400, 250, true);
        ac(1);
        sec(0);
        tikla(R.id.btnTahsilatListesiYazdir);
        ShadowActivity.IntentForResult baski = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(Act_Print_Page.class.getName(), baski.intent.getComponent().getClassName());
        // Printing goes through startActivityForResult with rid_PrintPage. The document kind,
        // reference and number are left in GlobalClass for the print page.
        assertEquals(GlobalClass.rid_PrintPage, baski.requestCode);
        assertEquals(90, GlobalClass.secilenFisTipi);
        assertEquals(2001, GlobalClass.fisReferans);
        assertEquals("TH00000007", GlobalClass.fisNo);
        // Clearing the queue makes the later null check see only what the second press started.
        shadowOf(ekran).clearNextStartedActivities();

        // the basic editions don't print
        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        sec(0);
        tikla(R.id.btnTahsilatListesiYazdir);
        assertNull(shadowOf(ekran).getNextStartedActivity());
        // The GoBasic licence blocks printing, and the toast ends with the licence message.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(ekran.getString(R.string.lisans_mesaj)));

        tikla(R.id.btnTahsilatListesiGeri);
        // The back button finishes the screen.
        assertTrue(ekran.isFinishing());
    }
}
