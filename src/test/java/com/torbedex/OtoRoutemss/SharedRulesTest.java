package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.OtoRouteSettings;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.BackendServer;

/** The shared rules every screen rests on (genel.OrtakFonksiyonlar). */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void vatInAndOut() {
        // KDVEkle multiplies by one plus the rate, so 100 at 18 gives 100 × 1.18 = 118. KDVCikar
        // divides that factor back out: 118 / 1.18 = 100.
        assertEquals(118.0, OrtakFonksiyonlar.KDVEkle(100.0, 18.0), 1e-9);
        assertEquals(100.0, OrtakFonksiyonlar.KDVCikar(118.0, 18.0), 1e-9);
        // Round trip at another rate: 50 × 1.08 = 54, then 54 / 1.08 = 50 again, within the
        // tolerance.
        assertEquals(50.0, OrtakFonksiyonlar.KDVCikar(OrtakFonksiyonlar.KDVEkle(50.0, 8.0), 8.0), 1e-9);
    }

    @Test
    public void numbersAreFormattedAsTheCallersParseThemBack() {
        // Without grouping, the result must parse with Double.parseDouble, so the decimal
        // separator has to be a dot.
        assertEquals("1250.50", OrtakFonksiyonlar.FormatNumber(1250.5, 2, false));
        assertEquals(1250.5, Double.parseDouble(OrtakFonksiyonlar.FormatNumber(1250.5, 2, false)), 0);
        // With grouping, callers strip the commas before parsing, as the next line does.
        assertEquals("1,250.50", OrtakFonksiyonlar.FormatNumber(1250.5, 2, true));
        assertEquals(1250.5, Double.parseDouble(OrtakFonksiyonlar.FormatNumber(1250.5, 2, true).replace(",", "")), 0);
        // Halves round up here: 2.345 gives 2.35, and 2.5 with no decimals gives 3 rather than the
        // 2 that half-to-even rounding would give.
        assertEquals("2.35", OrtakFonksiyonlar.FormatNumber(2.345, 2, false));
        assertEquals("3", OrtakFonksiyonlar.FormatNumber(2.5, 0, false));
        assertTrue(OrtakFonksiyonlar.isNumeric("12.5"));
        // A comma decimal, an empty string and letters are all rejected, which matches the
        // dot-only format above.
        assertFalse(OrtakFonksiyonlar.isNumeric("12,5"));
        assertFalse(OrtakFonksiyonlar.isNumeric(""));
        assertFalse(OrtakFonksiyonlar.isNumeric("abc"));
    }

    @Test
    public void termSettingsComeFromTheBackEndAndAMissingKeyIsEmpty() throws Exception {
        BackendServer server = StandIn.start();
        try {
            GlobalClass.PLS_REF = 2;
            OrtakFonksiyonlar.MG_TermAyarlariGetirHashMapeDoldur();
            assertEquals("3 | ARAC2", OrtakFonksiyonlar.TermAyarDegerGetir("CmbHAmbar"));
            // An unknown key yields an empty string rather than null.
            assertEquals("", OrtakFonksiyonlar.TermAyarDegerGetir("BoyleBirAyarYok"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void returnDocumentsAndDocumentGroups() {
        // Types 126 and 228 count as returns and 225 does not. Type 226 falls in the wholesale
        // group, 127 in retail, and 250 in no group, giving 0.
        assertTrue(OrtakFonksiyonlar.isIadeFisi((short) 126));
        assertTrue(OrtakFonksiyonlar.isIadeFisi((short) 228));
        assertFalse(OrtakFonksiyonlar.isIadeFisi((short) 225));
        assertEquals(FisGuruplari.Toptan.getFisGurubu(), OrtakFonksiyonlar.FisGrubuGetir(226));
        assertEquals(FisGuruplari.Perakende.getFisGurubu(), OrtakFonksiyonlar.FisGrubuGetir(127));
        assertEquals(0, OrtakFonksiyonlar.FisGrubuGetir(250));
    }

    @Test
    public void dateDifferenceCountsCalendarDays() {
        Calendar late = Calendar.getInstance();
        late.set(2026, Calendar.MARCH, 10, 23, 30);
        Calendar early = Calendar.getInstance();
        early.set(2026, Calendar.MARCH, 11, 0, 30);
        // The two times are only an hour apart but fall on different calendar days, so the
        // difference is 1.
        assertEquals(1, OrtakFonksiyonlar.calculateDifference(late.getTime(), early.getTime()));
        early.set(2026, Calendar.MARCH, 10, 0, 5);
        // 00:05 and 23:30 on the same day are almost a full day apart, yet they count as 0.
        assertEquals(0, OrtakFonksiyonlar.calculateDifference(early.getTime(), late.getTime()));
        // A later first date gives a negative count. From 7 February to 10 March 2026 is 21 days
        // left in February plus 10, so the result is -31.
        assertEquals(-31, OrtakFonksiyonlar.calculateDifference(late.getTime(),
                new Calendar.Builder().setDate(2026, Calendar.FEBRUARY, 7).build().getTime()));
    }

    @Test
    public void stockCheckAnswersTheShortage() throws Exception {
        BackendServer server = StandIn.start();
        try {
            MD_FatDetay line = new MD_FatDetay();
            line.setMALZREF(1004); // 5 pieces in van store 2 (salesperson 1)
            line.setBIRIMKODU("ADET");
            line.setSATIRTIPI("URN");
            line.setMALZADI("Cips 150 g");
            line.setMIKTAR(6);
            // Six pieces wanted against five on hand, under document type 225, give one shortage
            // entry carrying the item name and the quantity on hand.
            List<StokKontrolMesaj> shortage = OrtakFonksiyonlar.StokSeviyeKontrolSonucu(0, (short) 225, 1, line);
            assertEquals(1, shortage.size());
            assertEquals("Cips 150 g", shortage.get(0).getYetersizStokmalzemeAdi());
            assertEquals(5, shortage.get(0).getYetersizStokeldekiMiktar(), 0);

            // Wanting exactly the quantity on hand is not a shortage.
            line.setMIKTAR(5);
            assertTrue(OrtakFonksiyonlar.StokSeviyeKontrolSonucu(0, (short) 225, 1, line).isEmpty());
            line.setMIKTAR(6);
            // Type 175 skips the check, so the same six pieces produce no entry.
            assertTrue("an order takes no stock",
                    OrtakFonksiyonlar.StokSeviyeKontrolSonucu(0, (short) 175, 1, line).isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void chosenLanguageIsReadBackAndApplied() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("preferencedildegisimi", Context.MODE_PRIVATE).edit()
                .putString("anahtardildegisimi", "xq").commit();
        // Reading comes before applying. The test expects the code that was read to land in
        // GlobalClass.secilenDilKodu and then become the resources' locale.
        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(context);
        OrtakFonksiyonlar.DilDegistir(context);
        assertEquals("xq", GlobalClass.secilenDilKodu);
        assertEquals(new Locale("xq"), context.getResources().getConfiguration().locale);
    }

    @Test
    public void settingsFileIsWrittenAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // In a fresh test environment no settings file exists yet, so reading it gives null.
        assertNull(OrtakFonksiyonlar.OtoRouteSettingsDosyasiOku());
        OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_Preference_Yaz(context, "http://127.0.0.1:9/");
        OrtakFonksiyonlar.RestClientReadTimeout_Preference_Yaz(context, 90);
        OrtakFonksiyonlar.SesliUyari_Preference_Yaz(context, false);
        // The three preferences reach the file through OtoRouteSettingsDosyasiGuncelle, and
        // reading right afterwards must return exactly those values.
        OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(context);

        OtoRouteSettings read = OrtakFonksiyonlar.OtoRouteSettingsDosyasiOku();
        assertEquals("http://127.0.0.1:9/", read.getWEB_SERVIS_BASE_URL());
        assertEquals(90, read.getRestClientReadTimeout());
        assertFalse(read.isSesliuyari());
    }
}
