/*
 * Exercises the four line screens a collection document opens: cash, cheque, promissory note and
 * credit card. Each test reaches its screen the way a user does, by clicking a tile on a new
 * Act_Tahsilat_Operasyonlari and building the screen from the intent that click recorded. It then
 * types into fields, picks from the shared item dialog or the date dialog, and presses Tamam. A
 * rejected input is seen as an EditText error or a toast with no new row in MD_TahDetay and the
 * screen still open. An accepted one is seen as a new last row in the table and the screen
 * finishing. Limits come from the store: a daily cash limit, a customer cheque and note risk, the
 * due-date ceilings of 90 and 180 days, and the license edition.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import standin.Store;

/** The line screens: cash, cheque, promissory note and credit card lines of a collection. */
@RunWith(RobolectricTestRunner.class)
public class TahsilatSatirlariTest extends TahsilatOrtami {

    /** The line screen a tile of a new collection document opens, with the line the tile made. */
    private <T extends Activity> T satirEkrani(int kutucuk, Class<T> tur) {
        // Each call makes a fresh new document, so any line saved belongs to that document's
        // header.
        GlobalClass.fisIslemTipi = FisIslemTipi.Yeni.getIntValue();
        Act_Tahsilat_Operasyonlari islem = Robolectric.buildActivity(Act_Tahsilat_Operasyonlari.class).setup().get();
        islem.findViewById(kutucuk).performClick();
        // The intent recorded by the tile's click carries the line to the screen, so the line
        // screen edits the line the tile made.
        return Robolectric.buildActivity(tur, shadowOf(islem).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null when the field shows no error, so a test can tell a failed check from a passed
     * one.
     */
    private static String hata(Activity ekran, int id) {
        CharSequence hata = ((EditText) ekran.findViewById(id)).getError();
        return hata == null ? null : hata.toString();
    }

    private static int listeBoyu(Activity ekran, int dugme) {
        ekran.findViewById(dugme).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Counts the items the shared item dialog offers, then dismisses it so a later
        // getLatestDialog finds the next dialog rather than this one.
        int n = ((ListView) d.findViewById(R.id.lstvGlobalItemDialogListe)).getAdapter().getCount();
        d.dismiss();
        return n;
    }

    /** A due date in that many days, picked in the date dialog the button opens. */
    private static void vadeSec(Activity ekran, int dugme, int gun) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries over month and year ends, so 60 days from late in a month lands in
        // the right later month.
        c.add(Calendar.DAY_OF_MONTH, gun);
        // Calendar.MONTH counts from zero, so one is added for the month passed to tarihSec.
        StandIn.tarihSec(ekran, dugme, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private List<JsonObject> satirlar() {
        return server.store().table("MD_TahDetay");
    }

    private JsonObject sonSatir() {
        // The row appended last, which is the one a successful save adds.
        return satirlar().get(satirlar().size() - 1);
    }

    @Test
    public void bosVeSifirTutarReddedilir() {
        Act_Tahsilat_Nakit ekran = satirEkrani(R.id.lnlyTahsilat_Nakit, Act_Tahsilat_Nakit.class);
        // An empty amount is refused with "tutar_giriniz"; a zero amount gets the different
        // "gecerli_tutar_giriniz".
        ekran.findViewById(R.id.btn_taksilat_nakit_tamam).performClick();
        assertEquals(ekran.getString(R.string.tutar_giriniz), hata(ekran, R.id.edt_tahsilat_tutar));
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "0");
        ekran.findViewById(R.id.btn_taksilat_nakit_tamam).performClick();
        assertEquals(ekran.getString(R.string.gecerli_tutar_giriniz), hata(ekran, R.id.edt_tahsilat_tutar));
        assertFalse(ekran.isFinishing());
        // Neither refusal writes a line.
        assertTrue(satirlar().isEmpty());
    }

    @Test
    public void gunlukNakitLimitiAsanTutarKaydedilmez() throws Exception {
        // A saved cash collection of 30000 counts toward the day's cash total.
        tahsilat(2001, 90, "TH00000007", 400, 30000, true);
        // A cancelled document (IPTAL 1) of 9000 stays out of the day's total.
        tahsilat(2002, 90, "TH00000008", 400, 9000, true).addProperty("IPTAL", 1);
        Act_Tahsilat_Nakit ekran = satirEkrani(R.id.lnlyTahsilat_Nakit, Act_Tahsilat_Nakit.class);
        // The comma is read as a thousands separator: 30000 + 25000 = 55000, above the limit of
        // 50000, while the cancelled 9000 is not added.
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "25,000");
        ekran.findViewById(R.id.btn_taksilat_nakit_tamam).performClick();
        assertEquals("Günlük Nakit Limit Aşılmıştır: Nakit Limit: 50000.0 Oluşacak Nakit T. : 55000.0", ShadowToast.getTextOfLatestToast());
        // Only the two seeded lines remain, so nothing was written for the refused amount.
        assertEquals(2, satirlar().size());
        assertFalse(ekran.isFinishing());

        // what fits the day's limit (the cancelled document left out) is taken
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "20000");
        ekran.findViewById(R.id.btn_taksilat_nakit_tamam).performClick();
        StandIn.idleUntil(ekran::isFinishing);
        assertEquals(3, satirlar().size());
        JsonObject satir = sonSatir();
        assertEquals(20000, Store.num(satir, "TUTAR"), 0.001);
        assertEquals("TL", Store.str(satir, "DOVIZKODU"));
        assertEquals(20000, Store.num(satir, "DOVIZTUTAR"), 0.001);
        // The new line is saved pending (AKTARID 0) until the whole document is saved.
        assertEquals(0, Store.lng(satir, "AKTARID"));
        // Saving the first line also writes the document's header, found by the current
        // fisReferans.
        assertEquals(GlobalClass.fisReferans, Store.lng(server.store().first("MD_TahBaslik", "REFERANS", GlobalClass.fisReferans), "REFERANS"));
    }

    @Test
    public void nakitDovizProjeVeOzelKodu() {
        Act_Tahsilat_Nakit ekran = satirEkrani(R.id.lnlyTahsilat_Nakit, Act_Tahsilat_Nakit.class);
        ekran.findViewById(R.id.btn_taksilat_nakit_doviz).performClick();
        assertEquals(Act_Dialog_Doviz_Degistir.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        // The currency dialog finds the screen to report back to through this global.
        assertSame(ekran, GlobalClass.dovizIcinAktifContext);

        // Position 1 of the project list is PRJ02, shown by its name on the label.
        StandIn.listedenSec(ekran, R.id.btn_taksilat_nakit_projekodu, 1);
        assertEquals("PRJ02", GlobalClass.temp_aktif_MD_TahDetay.getPROJEKODU());
        assertEquals("Yeni Müşteri", ((TextView) ekran.findViewById(R.id.tv_taksilat_nakit_projekodu)).getText().toString());
        // the special codes of cash and card collections
        assertEquals(2, listeBoyu(ekran, R.id.btn_taksilat_nakit_ozelkodu));
        // Position 0 of the two special codes is TAH-A.
        StandIn.listedenSec(ekran, R.id.btn_taksilat_nakit_ozelkodu, 0);
        assertEquals("TAH-A", GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());

        // the editions without currency change or codes
        GlobalClass.LisansTipi = LisansTipleri.Classic.getValue();
        ekran.findViewById(R.id.btn_taksilat_nakit_doviz).performClick();
        // Under the Classic edition no currency screen starts; a toast names the edition instead.
        assertNull(shadowOf(ekran).getNextStartedActivity());
        assertEquals("Classic " + ekran.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        GlobalClass.LisansTipi = LisansTipleri.Lite.getValue();
        // Under Lite the project code button is refused with the same kind of toast.
        ekran.findViewById(R.id.btn_taksilat_nakit_projekodu).performClick();
        assertEquals("Lite " + ekran.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cekBankaVadeVeNumarasiylaKaydedilir() throws Exception {
        Act_Tahsilat_Cek ekran = satirEkrani(R.id.lnlyTahsilat_Cek, Act_Tahsilat_Cek.class);
        // Three banks are offered; position 2 is the one saved as BANKA.
        assertEquals(3, listeBoyu(ekran, R.id.btn_taksilat_cek_banka));
        StandIn.listedenSec(ekran, R.id.btn_taksilat_cek_banka, 2);
        vadeSec(ekran, R.id.btn_taksilat_cek_vade, 60);
        StandIn.yaz(ekran, R.id.edt_taksilat_cek_cekno, "CK2001");
        // "1,500" is read with the comma as a thousands separator and saved as 1500.
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "1,500");
        StandIn.yaz(ekran, R.id.edt_taksilat_cek_sube, "Kadıköy");
        ekran.findViewById(R.id.btn_taksilat_cek_tamam).performClick();
        StandIn.idleUntil(ekran::isFinishing);

        JsonObject cek = sonSatir();
        assertEquals(501, Store.lng(cek, "TAHSILATTIPI"));
        assertEquals("İş Bankası", Store.str(cek, "BANKA"));
        assertEquals("Kadıköy", Store.str(cek, "SUBE"));
        assertEquals("CK2001", Store.str(cek, "BELGENO"));
        // The drawer was filled with the customer's title when the tile made the line.
        assertEquals("Yıldız Market", Store.str(cek, "CEKSAHIBI"));
        assertEquals(1500, Store.num(cek, "TUTAR"), 0.001);
        Calendar vade = Calendar.getInstance();
        // VADE is read back as a string and parsed, so the stored due date can be compared by
        // calendar day.
        vade.setTime(Store.date(Store.str(cek, "VADE")));
        Calendar beklenen = Calendar.getInstance();
        beklenen.add(Calendar.DAY_OF_MONTH, 60);
        // Only the day of the year is compared, which leaves out the time of day the picker and
        // now differ by.
        assertEquals(beklenen.get(Calendar.DAY_OF_YEAR), vade.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void cekVadesiIzinVerilenGunuAsamaz() {
        Act_Tahsilat_Cek ekran = satirEkrani(R.id.lnlyTahsilat_Cek, Act_Tahsilat_Cek.class);
        // 120 days is past the cheques' ceiling of 90 that the error text begins with.
        vadeSec(ekran, R.id.btn_taksilat_cek_vade, 120);
        StandIn.yaz(ekran, R.id.edt_taksilat_cek_cekno, "CK2002");
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "800");
        ekran.findViewById(R.id.btn_taksilat_cek_tamam).performClick();
        assertEquals("90 " + ekran.getString(R.string.vade_max_gun_asimi), hata(ekran, R.id.edt_taksilat_cek_vade));
        // Runs any posted work so that a save, had one been queued, would show up in the table
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(satirlar().isEmpty());
        assertFalse(ekran.isFinishing());
    }

    @Test
    public void gecmisVadeliCekVeSenetKaydedilmez() {
        Act_Tahsilat_Cek cek = satirEkrani(R.id.lnlyTahsilat_Cek, Act_Tahsilat_Cek.class);
        // A due date three days back is refused for cheques.
        vadeSec(cek, R.id.btn_taksilat_cek_vade, -3);
        StandIn.yaz(cek, R.id.edt_taksilat_cek_cekno, "CK2004");
        StandIn.yaz(cek, R.id.edt_tahsilat_tutar, "800");
        cek.findViewById(R.id.btn_taksilat_cek_tamam).performClick();
        assertEquals(StandIn.dizgi(R.string.gecersiz_vade_secimi), hata(cek, R.id.edt_taksilat_cek_vade));

        Act_Tahsilat_Senet senet = satirEkrani(R.id.lnlyTahsilat_Senet, Act_Tahsilat_Senet.class);
        vadeSec(senet, R.id.btn_taksilat_senet_vade, -5);
        StandIn.yaz(senet, R.id.edt_taksilat_senet_senetno, "SN302");
        StandIn.yaz(senet, R.id.edt_tahsilat_tutar, "600");
        senet.findViewById(R.id.btn_taksilat_senet_tamam).performClick();
        // The note screen shows its due-date error on its TextView rather than an EditText.
        assertEquals(StandIn.dizgi(R.string.gecersiz_vade_secimi), hata(senet, R.id.tv_taksilat_senet_vade));
        // Lets queued work run before checking that neither screen saved.
        StandIn.idle();
        assertTrue(satirlar().isEmpty());
        assertFalse(cek.isFinishing() || senet.isFinishing());
    }

    @Test
    public void ayniCekNumarasiIkinciKezAlinmaz() throws Exception {
        // A saved cheque line numbered CK1001 already exists for the customer.
        tahsilat(2001, 90, "CK1001", 501, 700, true);
        Act_Tahsilat_Cek ekran = satirEkrani(R.id.lnlyTahsilat_Cek, Act_Tahsilat_Cek.class);
        vadeSec(ekran, R.id.btn_taksilat_cek_vade, 30);
        // The lower-case "ck1001" is still refused, so the number check ignores case.
        StandIn.yaz(ekran, R.id.edt_taksilat_cek_cekno, "ck1001");
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "700");
        ekran.findViewById(R.id.btn_taksilat_cek_tamam).performClick();
        // The duplicate check finishes asynchronously; the test waits for its toast.
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ekran.getString(R.string.act_tahsilat_cek_numarasi_mevcut), ShadowToast.getTextOfLatestToast());
        assertFalse(ekran.isFinishing());
        // Only the seeded cheque remains.
        assertEquals(1, satirlar().size());
    }

    @Test
    public void cekRiskiAsilincaKayitDurur() throws Exception {
        // A saved cheque of 8000 already counts toward the customer's cheque and note risk.
        tahsilat(2001, 90, "TH00000007", 501, 8000, true);
        Act_Tahsilat_Cek ekran = satirEkrani(R.id.lnlyTahsilat_Cek, Act_Tahsilat_Cek.class);
        vadeSec(ekran, R.id.btn_taksilat_cek_vade, 30);
        StandIn.yaz(ekran, R.id.edt_taksilat_cek_cekno, "CK2003");
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "5000");
        ekran.findViewById(R.id.btn_taksilat_cek_tamam).performClick();
        AlertDialog risk = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // 8000 + 5000 = 13000, above the limit of 10,000, so the save stops with this message.
        assertEquals("Müşteri çek/senet riski aşılıyor. Limit: 10,000.00 Oluşacak risk: 13,000.00", shadowOf(risk).getMessage().toString());

        // the risk is worked out again, and the save is tried again and stopped again
        StandIn.tikla(risk, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(ekran.getString(R.string.caririskleri_guncellendi), ShadowToast.getTextOfLatestToast());
        // The neutral button recalculates the customer's risk and stores the 8000 total in
        // typFinans.
        assertEquals(8000, Store.num(server.store().first("typFinans", "CariRef", 101), "MUSTCSRISKTOPLAMI"), 0.001);
        AlertDialog yine = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A new dialog is shown: the save is tried again after the update and stopped again, since
        // 13000 still exceeds the limit.
        assertTrue(yine != risk && yine.isShowing());
        // The stopped save wrote nothing.
        assertEquals(1, satirlar().size());

        // within the limit it is taken
        yine.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 8000 + 2000 = 10000, not above the limit, so this amount goes through.
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "2000");
        ekran.findViewById(R.id.btn_taksilat_cek_tamam).performClick();
        StandIn.idleUntil(ekran::isFinishing);
        assertEquals(2, satirlar().size());
    }

    @Test
    public void senetKefilVeKendiVadeSiniriyla() throws Exception {
        Act_Tahsilat_Senet ekran = satirEkrani(R.id.lnlyTahsilat_Senet, Act_Tahsilat_Senet.class);
        // past the cheques' 90 days but within the notes' 180
        vadeSec(ekran, R.id.btn_taksilat_senet_vade, 200);
        StandIn.yaz(ekran, R.id.edt_taksilat_senet_senetno, "SN301");
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "3000");
        StandIn.yaz(ekran, R.id.edt_taksilat_senet_kefil, "Ahmet Kaya");
        ekran.findViewById(R.id.btn_taksilat_senet_tamam).performClick();
        // 200 days is past the notes' ceiling of 180.
        assertEquals("180 " + ekran.getString(R.string.vade_max_gun_asimi), hata(ekran, R.id.tv_taksilat_senet_vade));
        assertTrue(satirlar().isEmpty());

        // 150 days fits within 180; the number, amount and guarantor typed before are kept and
        // saved with it.
        vadeSec(ekran, R.id.btn_taksilat_senet_vade, 150);
        ekran.findViewById(R.id.btn_taksilat_senet_tamam).performClick();
        StandIn.idleUntil(ekran::isFinishing);
        JsonObject senet = sonSatir();
        assertEquals(502, Store.lng(senet, "TAHSILATTIPI"));
        assertEquals("SN301", Store.str(senet, "BELGENO"));
        assertEquals("Ahmet Kaya", Store.str(senet, "KEFIL"));
        assertEquals(3000, Store.num(senet, "TUTAR"), 0.001);
    }

    @Test
    public void krediKartiPosVeOdemePlanlariyla() throws Exception {
        Act_Tahsilat_KrediKarti ekran = satirEkrani(R.id.lnlyTahsilat_KrediKarti, Act_Tahsilat_KrediKarti.class);
        // the first POS brings its set repayment plan
        StandIn.listedenSec(ekran, R.id.btn_taksilat_kredikarti_pos, 0);
        // Picking POS1 also fills its set repayment plan PESIN and hides the plan button.
        assertEquals("POS1", ((EditText) ekran.findViewById(R.id.edt_taksilat_kredikarti_pos)).getText().toString());
        assertEquals("PESIN", ((EditText) ekran.findViewById(R.id.edt_taksilat_kredikarti_geriodemeplani)).getText().toString());
        assertEquals(View.INVISIBLE, ekran.findViewById(R.id.btn_taksilat_kredikarti_geriodemeplani).getVisibility());

        // the second has none: its own plans are offered
        StandIn.listedenSec(ekran, R.id.btn_taksilat_kredikarti_pos, 1);
        // POS2 has no set plan, so the field is cleared and the plan button shows again.
        assertEquals("", ((EditText) ekran.findViewById(R.id.edt_taksilat_kredikarti_geriodemeplani)).getText().toString());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.btn_taksilat_kredikarti_geriodemeplani).getVisibility());
        // POS2 offers two plans of its own; position 1 is saved as Z-6TAKSIT.
        assertEquals(2, listeBoyu(ekran, R.id.btn_taksilat_kredikarti_geriodemeplani));
        StandIn.listedenSec(ekran, R.id.btn_taksilat_kredikarti_geriodemeplani, 1);
        // Position 1 of the payment plans becomes ODEMEKODU 30GUN.
        StandIn.listedenSec(ekran, R.id.btn_tahsilat_kredikarti_odemeplani, 1);
        StandIn.yaz(ekran, R.id.edt_taksilat_kredikarti_onayno, "A77812");
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "750");
        ekran.findViewById(R.id.btn_taksilat_kredikarti_tamam).performClick();
        StandIn.idleUntil(ekran::isFinishing);

        JsonObject kart = sonSatir();
        assertEquals(340, Store.lng(kart, "TAHSILATTIPI"));
        assertEquals("POS2", Store.str(kart, "POSHESABI"));
        assertEquals("Z-6TAKSIT", Store.str(kart, "GERIODEMEPLANI"));
        assertEquals("30GUN", Store.str(kart, "ODEMEKODU"));
        assertEquals("A77812", Store.str(kart, "ONAYNO"));
        // Like a cash line, the card line carries the document's number.
        assertEquals(GlobalClass.fisNo, Store.str(kart, "BELGENO"));
        assertEquals(750, Store.num(kart, "TUTAR"), 0.001);
    }

    @Test
    public void krediKartiAramaylaSecilenPosKendiPlaniniAlir() {
        Act_Tahsilat_KrediKarti ekran = satirEkrani(R.id.lnlyTahsilat_KrediKarti, Act_Tahsilat_KrediKarti.class);
        // The POS dialog has a search field; typing in it narrows the list.
        ekran.findViewById(R.id.btn_taksilat_kredikarti_pos).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama)).setText("Ziraat");
        ((ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe)).performItemClick(null, 0, 0);
        // After searching "Ziraat", position 0 of the narrowed list is POS2, so the pick works on
        // the filtered list and not on the full one.
        assertEquals("POS2", ((EditText) ekran.findViewById(R.id.edt_taksilat_kredikarti_pos)).getText().toString());
        // As with picking POS2 by position, its empty plan clears the field.
        assertEquals("", ((EditText) ekran.findViewById(R.id.edt_taksilat_kredikarti_geriodemeplani)).getText().toString());
    }

    @Test
    public void krediKartiPosSecilmedenKaydedilmez() {
        Act_Tahsilat_KrediKarti ekran = satirEkrani(R.id.lnlyTahsilat_KrediKarti, Act_Tahsilat_KrediKarti.class);
        // An amount alone is not enough; without a POS the card line is refused.
        StandIn.yaz(ekran, R.id.edt_tahsilat_tutar, "750");
        ekran.findViewById(R.id.btn_taksilat_kredikarti_tamam).performClick();
        assertEquals(ekran.getString(R.string.pos_sec), hata(ekran, R.id.edt_taksilat_kredikarti_pos));
        // Runs posted work before confirming that no line was written and the screen stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(satirlar().isEmpty());
        assertFalse(ekran.isFinishing());
    }
}
