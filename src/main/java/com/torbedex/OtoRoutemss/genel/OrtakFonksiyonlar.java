/*
 * Static helpers used across the app, with no state of their own beyond the term settings map. The
 * loaders call the web service through RestClient and store each answer in a GlobalClass field
 * that other code reads later. Term settings are loaded into a private map, and other code reads
 * them by name. Customer operations are kept as one JSON list in a preference file, and the list
 * is reloaded before each new record. Settings spread over several preference files are collected
 * into one JSON file on external storage. The rest turns values into formatted numbers, PDF pages,
 * list heights, input filters and printer bytes.
 */
package com.torbedex.OtoRoutemss.genel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.pdf.PdfDocument;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;


import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbedex.OtoRoutemss.R;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.Enumlar.YapilanCariIslemleri;
import com.torbedex.OtoRoutemss.models.List_MG_Bankalar;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.List_MG_GeriOdemePlanlari;
import com.torbedex.OtoRoutemss.models.List_MG_OdemeBaslik;
import com.torbedex.OtoRoutemss.models.List_MG_TermAyar;
import com.torbedex.OtoRoutemss.models.List_MG_TicIslemGurubu;
import com.torbedex.OtoRoutemss.models.List_StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.List_tblMalzemeFiltreSet;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_TermAyar;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.models.OtoRouteSettings;
import com.torbedex.OtoRoutemss.models.SiparisZamanKontrolModel;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.YapilanIslemler;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by every screen: toasts, number formatting, term settings and the lookups loaded
 * from the web service, document-type rules, preferences and the settings file.
 * The loaders call the web service synchronously, so callers run them off the main thread or with
 * StrictMode permitAll. Their network errors (RetrofitError) are not caught here.
 */
public class OrtakFonksiyonlar {

    // Term settings, ADI -> DEGER. The map is replaced as a whole, never edited in place.
    private static volatile HashMap<String, String> termAyarlari = new HashMap<String, String>();

    // Customer operations of the day, kept across restarts.
    private static final String yapilanIslemlerPreference = "yapilancariislemlerpreference";
    /**
     * Key in that preference file whose value is the whole operation list as one Gson JSON array;
     * reading and writing always replace it as a whole.
     */
    private static final String yapilanIslemlerAnahtar = "yapilancariislemler";

    // Settings that Act_PDF_Font_Secimi writes into the same file.
    private static final String fontPreference = "preferencefontdegisimi";

    // ---------------------------------------------------------------- toast

    public static void ToastMesaj(final Context context, final String mesaj) {
        // The toast is wrapped in a Runnable so that one body serves both the direct call on the
        // main thread and the call posted from other threads.
        Runnable goster = new Runnable() {
            @Override
            public void run() {
                // String.valueOf turns a null message into the text "null" instead of failing.
                Toast.makeText(context, String.valueOf(mesaj), Toast.LENGTH_LONG).show();
            }
        };
        // Also called from worker threads and the uncaught-exception handler.
        if (Looper.myLooper() == Looper.getMainLooper())
            goster.run();
        else
            new Handler(Looper.getMainLooper()).post(goster);
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Dot as decimal separator, exactly "ondalik" decimals, half up. With binlikAyracli the
     * thousands are separated by commas ("1,250.50"), which callers strip before parsing;
     * without it the text parses straight back with Double.parseDouble.
     */
    public static String FormatNumber(double sayi, int ondalik, boolean binlikAyracli) {
        // Pattern example: ondalik 2 with separators gives "#,##0.00"; ondalik 0 without them
        // gives "0", with no dot at all. A negative ondalik is treated like 0.
        StringBuilder desen = new StringBuilder(binlikAyracli ? "#,##0" : "0");
        if (ondalik > 0) {
            desen.append('.');
            for (int i = 0; i < ondalik; i++)
                desen.append('0');
        }
        // Locale.US symbols fix the dot and comma whatever the device language, so the output does
        // not change on a device whose locale uses a decimal comma.
        DecimalFormat format = new DecimalFormat(desen.toString(), new DecimalFormatSymbols(Locale.US));
        // Half up matches the BigDecimal rounding below, so the formatter does not round a second
        // time by different rules; DecimalFormat's default would be half even.
        format.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal.valueOf throws NumberFormatException for NaN and infinities, so these values
        // go straight to the formatter.
        if (Double.isNaN(sayi) || Double.isInfinite(sayi))
            return format.format(sayi);
        // BigDecimal.valueOf works from the shortest decimal text of the double, so 2.675 at two
        // decimals rounds up to 2.68, not to the 2.67 its binary value 2.67499... would give.
        BigDecimal yuvarlanmis = BigDecimal.valueOf(sayi).setScale(Math.max(ondalik, 0), RoundingMode.HALF_UP);
        // A value that rounds to zero, such as -0.004 at two decimals, is replaced by plain zero,
        // so it prints as "0.00" with no sign.
        if (yuvarlanmis.signum() == 0)
            yuvarlanmis = BigDecimal.ZERO;
        return format.format(yuvarlanmis);
    }

    /**
     * True only for a plain decimal number such as "12", "-3.5" or "7.": no comma, no exponent.
     */
    public static boolean isNumeric(String metin) {
        if (metin == null)
            return false;
        // The regex must match the whole string: an optional minus, then digits with an optional
        // dot and decimals, or a dot followed by digits (".5"). The strings "", "-", ".", "+1",
        // "1e3" and "1,5" are rejected.
        return metin.matches("-?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    /** Net to gross: the rate is a percentage (18, 8, 1). */
    public static Double KDVEkle(Double fiyat, Double kdvOrani) {
        // A null rate counts as 0, so the price comes back unchanged; fiyat itself is unboxed and
        // must not be null.
        double oran = kdvOrani == null ? 0 : kdvOrani;
        // Example: 100 at rate 18 gives 100 * 118 / 100 = 118.
        return fiyat * (100 + oran) / 100;
    }

    /** Gross to net. */
    public static Double KDVCikar(Double fiyat, Double kdvOrani) {
        double oran = kdvOrani == null ? 0 : kdvOrani;
        // Inverse of KDVEkle: 118 at rate 18 gives 118 * 100 / 118 = 100.
        return fiyat * 100 / (100 + oran);
    }

    // ---------------------------------------------------------------- term settings

    public static void MG_TermAyarlariGetirHashMapeDoldur() {
        // Blocking call: it runs on the caller's thread and throws on network failure, leaving the
        // current map in place.
        List_MG_TermAyar sonuc = RestClient.apiRestClient().getMgTermAyarSync(GlobalClass.PLS_REF);
        // No answer keeps the previously loaded settings instead of clearing them.
        if (sonuc == null || sonuc.value == null)
            return;
        // The new map is filled separately and published in one assignment. A reader on another
        // thread sees either the old map or the complete new one, never a half-filled map.
        HashMap<String, String> yeniAyarlar = new HashMap<String, String>();
        for (MG_TermAyar ayar : sonuc.value) {
            // Rows without a name are skipped. A null value is stored as "", and a repeated name
            // keeps the last row's value.
            if (ayar.getADI() != null)
                yeniAyarlar.put(ayar.getADI(), ayar.getDEGER() == null ? "" : ayar.getDEGER());
        }
        termAyarlari = yeniAyarlar;
    }

    /** The value of a term setting; "" when the setting is missing. */
    public static String TermAyarDegerGetir(String ayarAdi) {
        // Until the first successful load the map is empty, so every setting reads as "".
        String deger = termAyarlari.get(ayarAdi);
        return deger == null ? "" : deger;
    }

    // ---------------------------------------------------------------- lookups

    public static void LisansTipiGetir() {
        try {
            // Any failure, including a network error or a null answer, is caught here, unlike the
            // other loaders, and turns into licence type 0.
            GlobalClass.LisansTipi = RestClient.apiRestClient().LisansGetir().getSonuc();
        } catch (Exception ex) {
            // 0 = the licence could not be read; Act_Menu closes on it.
            GlobalClass.LisansTipi = 0;
        }
    }

    public static void DovizBilgileriniGetir() {
        // Like the other loaders below, this call is synchronous and lets exceptions reach the
        // caller. A missing answer leaves the GlobalClass list as it was.
        List_MG_Doviz sonuc = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
        if (sonuc != null && sonuc.value != null)
            GlobalClass.lstDovizBilgileri = sonuc.value;
    }

    /** The code of a currency type; 0 and the period currency type give the period currency code. */
    public static String DovizKodunuGetir(int dovizTipi) {
        // The loaded currency list wins: the first row with this type and a non-null code is
        // returned.
        if (GlobalClass.lstDovizBilgileri != null) {
            for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                if (doviz.getDOVIZTIPI() == dovizTipi && doviz.getDOVIZKODU() != null)
                    return doviz.getDOVIZKODU();
            }
        }
        // When the list has no match, for example before DovizBilgileriniGetir has run, this falls
        // back to the period currency code. Any other unmatched type gives "".
        if ((dovizTipi == 0 || dovizTipi == GlobalClass.donemparabirimiTipi) && GlobalClass.donemparabirimiKodu != null)
            return GlobalClass.donemparabirimiKodu;
        return "";
    }

    public static void OdemeBilgileriniGetir() {
        // Replaces GlobalClass.lstOdemeTipiBilgileri as a whole with the answer's list.
        List_MG_OdemeBaslik sonuc = RestClient.apiRestClient().getOdemeBaslikBilgileriSync(GlobalClass.PLS_REF);
        if (sonuc != null && sonuc.value != null)
            GlobalClass.lstOdemeTipiBilgileri = sonuc.value;
    }

    public static void TicIslemGrubuBilgileriniGetir() {
        // Replaces GlobalClass.lstTicIsGrubuBilgileri as a whole; the request is scoped by
        // GlobalClass.PLS_REF like the other loaders.
        List_MG_TicIslemGurubu sonuc = RestClient.apiRestClient().getTicIslemGrubuBilgileriSync(GlobalClass.PLS_REF);
        if (sonuc != null && sonuc.value != null)
            GlobalClass.lstTicIsGrubuBilgileri = sonuc.value;
    }

    public static void BankalariGetir() {
        // Unlike the other loaders, this request sends no PLS_REF.
        List_MG_Bankalar sonuc = RestClient.apiRestClient().bankalariGetirSync();
        if (sonuc != null && sonuc.value != null)
            GlobalClass.lstBankalar = sonuc.value;
    }

    public static void GeriOdemePlanlariGetir() {
        List_MG_GeriOdemePlanlari sonuc = RestClient.apiRestClient().geriOdemePlanlariGetirSync(GlobalClass.PLS_REF);
        if (sonuc != null && sonuc.value != null)
            GlobalClass.lstGeriOdemePlanlari = sonuc.value;
    }

    /** The headings of material filter set 1 (Act_MalzemeFiltre). */
    public static void tblMalzemeFiltreSetGetir() {
        // The cast is needed because the service method takes a short and the literal 1 is an int.
        List_tblMalzemeFiltreSet sonuc = RestClient.apiRestClient().tblMalzemeFiltreSetGetir((short) 1);
        if (sonuc != null && sonuc.value != null)
            GlobalClass.aryMalzemeFiltreSet = sonuc.value;
    }

    public static void SistemGununuCek() {
        // Takes DAY from the server's answer, so the stored day comes from the server and not from
        // the device clock.
        GlobalClass.SERVER_GUNU = RestClient.apiRestClient().getGunSync().getDAY();
    }

    /**
     * Weight barcodes are resolved by the web service when a barcode is read (BorkodSonucGetir),
     * so there is nothing to load in advance here.
     */
    public static void AgirlikBarkodBilgileriniDoldur() {
    }

    /** null when the service gives no answer: the order goes on without a time window. */
    public static SiparisZamanKontrolModel GetSiparisZamanAralikKontrol() {
        try {
            // Every exception, not only a network error, is turned into null here.
            return RestClient.apiRestClient().getSiparisZamanAralikKontrol(GlobalClass.PLS_REF);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Stock check of a document; with a line, of that line only. An empty list means enough
     * stock, and also that the service could not be asked.
     */
    public static List<StokKontrolMesaj> StokSeviyeKontrolSonucu(long fisReferans, short fisTipi, int plsRef, MD_FatDetay detay) {
        try {
            // The line is sent as Gson JSON text. With no line, null is sent, which asks for the
            // check of the whole document.
            String detayJson = detay == null ? null : new Gson().toJson(detay);
            List_StokKontrolMesaj sonuc = RestClient.apiRestClient().stokKontroluYap(fisReferans, plsRef, fisTipi, detayJson);
            if (sonuc != null && sonuc.value != null)
                return sonuc.value;
        } catch (Exception ex) {
        }
        // A fresh list is returned each time, so callers may add to it without touching shared
        // state.
        return new ArrayList<StokKontrolMesaj>();
    }

    public static List<StokKontrolMesaj> AracYuklemeStokSeviyeKontrolSonucu(int plsRef, MD_EkYukDetay detay, MD_EkYukBas baslik) {
        try {
            Gson gson = new Gson();
            // Both the line and the header go as Gson JSON text. Any failure falls through to the
            // empty list below, which callers read as enough stock.
            List_StokKontrolMesaj sonuc = RestClient.apiRestClient().stokKontroluYapAracYukleme(plsRef, gson.toJson(detay), gson.toJson(baslik));
            if (sonuc != null && sonuc.value != null)
                return sonuc.value;
        } catch (Exception ex) {
        }
        return new ArrayList<StokKontrolMesaj>();
    }

    // ---------------------------------------------------------------- lists and dates

    public static List<List<MalzemeListesi>> ParcalanmisMalzemeListesi(List<MalzemeListesi> liste, int parca) {
        // Thin typed wrapper; ParcalanmisFatDetayListesi does the same for invoice lines.
        return Parcala(liste, parca);
    }

    public static List<List<MD_FatDetay>> ParcalanmisFatDetayListesi(List<MD_FatDetay> liste, int parca) {
        return Parcala(liste, parca);
    }

    // Consecutive copies of at most "parca" elements: 23 by 10 gives 10, 10 and 3.
    private static <T> List<List<T>> Parcala(List<T> liste, int parca) {
        // parca must be positive, because at 0 the index never advances. An empty list gives no
        // pieces.
        List<List<T>> parcalar = new ArrayList<List<T>>();
        for (int i = 0; i < liste.size(); i += parca)
            parcalar.add(new ArrayList<T>(liste.subList(i, Math.min(i + parca, liste.size()))));
        return parcalar;
    }

    public static boolean containsReference(List<MalzemeListesi> liste, int referans) {
        // A null list holds nothing; otherwise a linear scan compares each REFERANS and stops at
        // the first match.
        if (liste == null)
            return false;
        for (MalzemeListesi malzeme : liste) {
            if (malzeme.getREFERANS() == referans)
                return true;
        }
        return false;
    }

    /** Calendar days from baslangic to bitis, ignoring the time of day: today 0, tomorrow 1. */
    public static int calculateDifference(Date baslangic, Date bitis) {
        // Both ends are moved to midnight first, so 23:30 on one day to 00:10 the next counts as
        // 1, and the reverse order gives -1.
        long fark = GunBasi(bitis) - GunBasi(baslangic);
        // Rounded, so that a daylight-saving day of 23 or 25 hours still counts as one day.
        return (int) Math.round(fark / (24 * 60 * 60 * 1000.0));
    }

    private static long GunBasi(Date tarih) {
        // Calendar.getInstance uses the device's default time zone, so midnight here is local
        // midnight.
        Calendar takvim = Calendar.getInstance();
        takvim.setTime(tarih);
        takvim.set(Calendar.HOUR_OF_DAY, 0);
        takvim.set(Calendar.MINUTE, 0);
        takvim.set(Calendar.SECOND, 0);
        takvim.set(Calendar.MILLISECOND, 0);
        return takvim.getTimeInMillis();
    }

    // ---------------------------------------------------------------- document types

    private static FisTipleri FisTipiBul(int fisTipi) {
        // Linear search over all enum constants. An unknown code gives null, which every caller in
        // this class either checks for or compares against.
        for (FisTipleri tip : FisTipleri.values()) {
            if (tip.getFistipi() == fisTipi)
                return tip;
        }
        return null;
    }

    /** Sales returns, which take goods back from the customer. */
    public static boolean isIadeFisi(short fisTipi) {
        // The short is widened to int for the lookup. An unknown type gives null, which matches
        // none of the four.
        FisTipleri tip = FisTipiBul(fisTipi);
        return tip == FisTipleri.F126_Toptan_Satis_Iade_Irsaliyesi
                || tip == FisTipleri.F128_Perakende_Satis_Iade_Irsaliyesi
                || tip == FisTipleri.F226_Toptan_Satis_Iade_Faturasi
                || tip == FisTipleri.F228_Perakende_Satis_Iade_Faturasi;
    }

    /** The FisGuruplari code of a document type; 0 for types outside every group. */
    public static int FisGrubuGetir(int fisTipi) {
        FisTipleri tip = FisTipiBul(fisTipi);
        if (tip == null)
            return 0;
        // The switch runs only after the null check above, because switching on a null enum
        // throws.
        switch (tip) {
            case F125_Toptan_Satis_Irsaliyesi:
            case F126_Toptan_Satis_Iade_Irsaliyesi:
            case F225_Toptan_Satis_Faturasi:
            case F226_Toptan_Satis_Iade_Faturasi:
            case F229_Verilen_Hizmet_Faturasi:
                return FisGuruplari.Toptan.getFisGurubu();
            case F127_Perakende_Satis_Irsaliyesi:
            case F128_Perakende_Satis_Iade_Irsaliyesi:
            case F227_Perakende_Satis_Faturasi:
            case F228_Perakende_Satis_Iade_Faturasi:
                return FisGuruplari.Perakende.getFisGurubu();
            case F175_Satis_Siparisi:
                // Orders are entered VAT-exclusive.
                return FisGuruplari.SiparisKDVsiz.getFisGurubu();
            case F100_Mal_Alim_Irsaliyesi:
                return FisGuruplari.AlimIrsaliyesi.getFisGurubu();
            default:
                return 0;
        }
    }

    /** A file-name-safe name of a document or collection type, e.g. "Toptan_Satis_Faturasi". */
    public static String fisIsminiGetir(int fisTipi) {
        FisTipleri tip = FisTipiBul(fisTipi);
        if (tip != null)
            return tip.name().substring(tip.name().indexOf('_') + 1);
        // Document types are tried first, so a collection code equal to a document code gets the
        // document name.
        for (TahsilatOdemeTip tahsilatTipi : TahsilatOdemeTip.values()) {
            if (tahsilatTipi.getIntValue() == fisTipi)
                return tahsilatTipi.name();
        }
        // A code found in neither enum comes back as its number, e.g. "999".
        return String.valueOf(fisTipi);
    }

    /** The line type (SATIRTIPI) of a material card type. */
    public static String SatirTipiniBul(short kartTipi) {
        MalzemeTipleri tip;
        try {
            // A card type that Degerigetir rejects with an exception is treated as an ordinary
            // product line.
            tip = MalzemeTipleri.Degerigetir(kartTipi);
        } catch (Exception ex) {
            return "URN";
        }
        // Types not listed below fall to the default and are product lines too.
        switch (tip) {
            case KarmaKoliAnaSatiri:
            case KarmaKoliAltSatiri:
                return "KRM";
            case Promosyon:
                return "PRM";
            case Masraf:
            case AlinanHizmet:
            case VerilenHizmet:
                return "HZM";
            case DepozitoluMal:
                return "DPZ";
            case SatirIndirimi:
            case PlsSatirIndirimi:
            case MusteriFisAltiIndirimi:
            case FisAltiIndirimi:
            case PlsFisAltiIndirimi:
                return "IND";
            default:
                return "URN";
        }
    }

    // ---------------------------------------------------------------- customer operations

    // The letter an operation leaves on the customer row; "" for codes without one.
    private static String YapilanIslemHarfi(int islemKodu) {
        // The three special codes are checked before the document enum, so they need no FisTipleri
        // constant.
        if (islemKodu == 1000)
            return YapilanCariIslemleri.IPTAL;
        if (islemKodu == 2000)
            return YapilanCariIslemleri.SATISYOK;
        if (islemKodu == 3000)
            return YapilanCariIslemleri.ANKET;
        // Any other code must be a document type. An unknown code gives "", and then the caller
        // records nothing.
        FisTipleri tip = FisTipiBul(islemKodu);
        if (tip == null)
            return "";
        // Several document types share one letter: all four waybill types give IRSALIYE and all
        // five invoice types give FATURA.
        switch (tip) {
            case F100_Mal_Alim_Irsaliyesi:
            case F101_Alim_Iade_Irsaliyesi:
                return YapilanCariIslemleri.MALALIMIRSALIYESI;
            case F125_Toptan_Satis_Irsaliyesi:
            case F126_Toptan_Satis_Iade_Irsaliyesi:
            case F127_Perakende_Satis_Irsaliyesi:
            case F128_Perakende_Satis_Iade_Irsaliyesi:
                return YapilanCariIslemleri.IRSALIYE;
            case F175_Satis_Siparisi:
                return YapilanCariIslemleri.SIPARIS;
            case F225_Toptan_Satis_Faturasi:
            case F226_Toptan_Satis_Iade_Faturasi:
            case F227_Perakende_Satis_Faturasi:
            case F228_Perakende_Satis_Iade_Faturasi:
            case F229_Verilen_Hizmet_Faturasi:
                return YapilanCariIslemleri.FATURA;
            case F400_KASA_Nakit_Tahsilat:
            case F401_KASA_Nakit_Odeme:
                return YapilanCariIslemleri.NAKITTAHSILAT;
            case F340_CHI_Kredi_Karti_Fisi:
                return YapilanCariIslemleri.KREDIKARTI;
            case F501_CS_Cek_Girisi:
                return YapilanCariIslemleri.CEK;
            case F502_CS_Senet_Girisi:
                return YapilanCariIslemleri.SENET;
            default:
                return "";
        }
    }

    /**
     * Records an operation for the selected customer and delivery address: a document type, a
     * collection type, 1000 (cancelled), 2000 (no sale) or 3000 (survey or note).
     */
    public static void YapilanCariIslemlerini_Kaydet(Context ctx, int islemKodu) {
        // Any failure, such as having no customer in GlobalClass.St_SecilenMusteri, is swallowed,
        // and nothing is saved.
        try {
            // Codes without a letter return before anything is read or written.
            String harf = YapilanIslemHarfi(islemKodu);
            if (harf.equals(""))
                return;
            // Reloads the list from the preferences first, so entries saved earlier or before a
            // restart are kept when the list is written back.
            YapilanCariIslemlerini_Getir(ctx);

            YapilanIslemler kayit = null;
            // There is no break, so if the same customer and address appear more than once, the
            // last entry is updated.
            for (YapilanIslemler yi : GlobalClass.aryYapilanIslemler) {
                if (yi.getCARIREF() == GlobalClass.St_SecilenMusteri.CARIREF
                        && yi.getSEVKADRESREF() == GlobalClass.St_SecilenMusteri.SEVKADRESREF)
                    kayit = yi;
            }
            // The first operation for this customer and address creates its entry with no letters
            // yet.
            if (kayit == null) {
                kayit = new YapilanIslemler();
                kayit.setCARIREF(GlobalClass.St_SecilenMusteri.CARIREF);
                kayit.setSEVKADRESREF(GlobalClass.St_SecilenMusteri.SEVKADRESREF);
                kayit.setISLEMLER("");
                GlobalClass.aryYapilanIslemler.add(kayit);
            }
            String islemler = kayit.getISLEMLER() == null ? "" : kayit.getISLEMLER();
            // Each letter is added only once: recording the same operation type twice leaves the
            // text unchanged.
            if (!islemler.contains(harf))
                kayit.setISLEMLER(islemler + harf);

            // The whole list is written back as JSON. commit writes synchronously, so the entry is
            // stored before the method returns.
            ctx.getSharedPreferences(yapilanIslemlerPreference, Context.MODE_PRIVATE).edit()
                    .putString(yapilanIslemlerAnahtar, new Gson().toJson(GlobalClass.aryYapilanIslemler))
                    .commit();
        } catch (Exception ex) {
        }
    }

    public static void YapilanCariIslemlerini_Getir(Context ctx) {
        List<YapilanIslemler> liste = null;
        try {
            String json = ctx.getSharedPreferences(yapilanIslemlerPreference, Context.MODE_PRIVATE)
                    .getString(yapilanIslemlerAnahtar, "");
            // An empty or missing entry skips Gson; malformed JSON throws and is caught below.
            if (!json.equals(""))
                liste = new Gson().fromJson(json, new TypeToken<ArrayList<YapilanIslemler>>() {}.getType());
        } catch (Exception ex) {
        }
        // GlobalClass.aryYapilanIslemler is never left null: a missing entry, the JSON text "null"
        // or a parse failure all give an empty list.
        GlobalClass.aryYapilanIslemler = liste == null ? new ArrayList<YapilanIslemler>() : liste;
    }

    public static void YapilanCariIslemlerini_Sil(Context ctx) {
        // Clears both the stored entry and the list in memory, so the next record starts from an
        // empty list.
        ctx.getSharedPreferences(yapilanIslemlerPreference, Context.MODE_PRIVATE).edit()
                .remove(yapilanIslemlerAnahtar).commit();
        GlobalClass.aryYapilanIslemler = new ArrayList<YapilanIslemler>();
    }

    // ---------------------------------------------------------------- language

    /** Applies the saved language to the resources; "" gives the default (Turkish) resources. */
    public static void DilDegistir(Context ctx) {
        Resources resources = ctx.getResources();
        // Works on a copy of the current configuration and changes only its locale.
        Configuration config = new Configuration(resources.getConfiguration());
        // new Locale("") has no language, so resource lookup falls back to the default resource
        // folders.
        config.locale = new Locale(GlobalClass.secilenDilKodu == null ? "" : GlobalClass.secilenDilKodu);
        // Views inflated before this call keep the text they were given.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void SecilenDili_Preferenceden_Oku(Context ctx) {
        GlobalClass.secilenDilKodu = ctx.getSharedPreferences("preferencedildegisimi", Context.MODE_PRIVATE)
                .getString("anahtardildegisimi", "");
        // Only these two codes are recognised. Anything else, including the default "", is shown
        // as Türkçe.
        if (GlobalClass.secilenDilKodu.equals("xq"))
            GlobalClass.secilenDil = "İngilizce";
        else if (GlobalClass.secilenDilKodu.equals("jj"))
            GlobalClass.secilenDil = "Kazakça";
        else
            GlobalClass.secilenDil = "Türkçe";
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences AyarlarPreference(Context ctx) {
        // The app's default preference file, which holds the connection, timeout, URL and barcode
        // keys below.
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private static void BooleanYaz(SharedPreferences preferences, String anahtar, boolean deger) {
        // commit writes synchronously, and each call opens its own editor, so writing several keys
        // means several separate writes.
        preferences.edit().putBoolean(anahtar, deger).commit();
    }

    private static void StringYaz(SharedPreferences preferences, String anahtar, String deger) {
        preferences.edit().putString(anahtar, deger).commit();
    }

    // A size or time of 0 comes from a settings file that lacks it; the stored value is kept.
    private static void PozitifIntYaz(SharedPreferences preferences, String anahtar, int deger) {
        // Example: 0 or -5 leaves the stored value as it was; 30 is written.
        if (deger > 0)
            preferences.edit().putInt(anahtar, deger).commit();
    }

    /**
     * Each flag has its own preference file and key. PreferencelerdenSettings reads them back
     * under the same names, so a renamed file or key must change in both places.
     */
    public static void SesliUyari_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(ctx.getSharedPreferences("sesliuyaripreference", Context.MODE_PRIVATE), "sesliuyari", deger);
    }

    public static void SesliAramaKomut_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(ctx.getSharedPreferences("sesliaramavekomutpreference", Context.MODE_PRIVATE), "sesliaramakomut", deger);
    }

    public static void DetayliAramaFiltreAcilsinMi_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(ctx.getSharedPreferences("detaylifiltreacilsinmipreference", Context.MODE_PRIVATE), "detaylifiltre", deger);
    }

    public static void BilgiAlSerivisi_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(ctx.getSharedPreferences("bilgialServisipreference", Context.MODE_PRIVATE), "bilgialServisi", deger);
    }

    public static void MesajlasmaServisi_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(ctx.getSharedPreferences("mesajlasmaservisipreference", Context.MODE_PRIVATE), "mesajlasmaservisi", deger);
    }

    public static void BosSatirlariSil_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(ctx.getSharedPreferences("bossatirlarisilpreference", Context.MODE_PRIVATE), "bossatirlarisil", deger);
    }

    public static boolean BosSatirSil_Preferenceden_Oku(Context ctx) {
        // Reads true when the flag was never saved.
        return ctx.getSharedPreferences("bossatirlarisilpreference", Context.MODE_PRIVATE).getBoolean("bossatirlarisil", true);
    }

    public static void SeciliPDFFont_Preference_Yaz(Context ctx, int deger) {
        PozitifIntYaz(ctx.getSharedPreferences(fontPreference, Context.MODE_PRIVATE), "anahtarfontdegisimi", deger);
    }

    public static int SeciliFontu_Preferenceden_Oku(Context ctx) {
        // Reads 10 when nothing was saved, and the settings file gets the same value through
        // PreferencelerdenSettings.
        return ctx.getSharedPreferences(fontPreference, Context.MODE_PRIVATE).getInt("anahtarfontdegisimi", 10);
    }

    public static void SeciliPDFUzunlugu_Preference_Yaz(Context ctx, int deger) {
        PozitifIntYaz(ctx.getSharedPreferences(fontPreference, Context.MODE_PRIVATE), "anahtarpdfsayfauzunlugu", deger);
    }

    public static int SeciliPDFUzunlugu_Preferenceden_Oku(Context ctx) {
        // Reads 842 when nothing was saved.
        return ctx.getSharedPreferences(fontPreference, Context.MODE_PRIVATE).getInt("anahtarpdfsayfauzunlugu", 842);
    }

    public static void SeciliPDFGenisligi_Preference_Yaz(Context ctx, int deger) {
        PozitifIntYaz(ctx.getSharedPreferences(fontPreference, Context.MODE_PRIVATE), "anahtarpdfsayfagenisligi", deger);
    }

    public static int SeciliPDFGenisligi_Preferenceden_Oku(Context ctx) {
        // Reads 595 when nothing was saved.
        return ctx.getSharedPreferences(fontPreference, Context.MODE_PRIVATE).getInt("anahtarpdfsayfagenisligi", 595);
    }

    public static void MalzemeListesiGuncelle_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(AyarlarPreference(ctx), "MalzemeListesiGuncelleme", deger);
    }

    public static void RestClientConnectTimeout_Preference_Yaz(Context ctx, int deger) {
        // A 0 from a settings file without this key keeps the stored timeout;
        // PreferencelerdenSettings reads it back with a default of 30.
        PozitifIntYaz(AyarlarPreference(ctx), "RestClientConnectTimeout", deger);
    }

    public static void RestClientReadTimeout_Preference_Yaz(Context ctx, int deger) {
        PozitifIntYaz(AyarlarPreference(ctx), "RestClientReadTimeout", deger);
    }

    public static void WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(AyarlarPreference(ctx), "WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", deger);
    }

    public static void WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(AyarlarPreference(ctx), "WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", deger);
    }

    public static void WEB_SERVIS_BASE_URL_UZAK_DEFAULT_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(AyarlarPreference(ctx), "WEB_SERVIS_BASE_URL_UZAK_DEFAULT", deger);
    }

    public static void WEB_SERVIS_BASE_URL_LOKAL_DEFAULT_Preference_Yaz(Context ctx, boolean deger) {
        BooleanYaz(AyarlarPreference(ctx), "WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", deger);
    }

    public static void WEB_SERVIS_BASE_URL_Preference_Yaz(Context ctx, String deger) {
        StringYaz(AyarlarPreference(ctx), "WEB_SERVIS_BASE_URL", deger);
    }

    public static void WEB_SERVIS_BASE_URL_LOKAL_Preference_Yaz(Context ctx, String deger) {
        StringYaz(AyarlarPreference(ctx), "WEB_SERVIS_BASE_URL_LOKAL", deger);
    }

    // The user name and password live where the login screen keeps them ("remember me").
    public static void KullaniciAdi_Preference_Yaz(Context ctx, String deger) {
        // Same file and keys that PreferencelerdenSettings reads back into KullaniciAdi and Sifre.
        StringYaz(ctx.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE), "kullaniciadi", deger);
    }

    public static void Sifre_Preference_Yaz(Context ctx, String deger) {
        StringYaz(ctx.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE), "sifre", deger);
    }

    public static void UrlSifre_Preference_Yaz(Context ctx, String deger) {
        StringYaz(AyarlarPreference(ctx), "UrlSifre", deger);
    }

    public static String UrlSifre_Preferenceden_Oku(Context ctx) {
        String deger = AyarlarPreference(ctx).getString("UrlSifre", "");
        return deger == null ? "" : deger;
    }

    public static void SatirBeklemeSuresi_Preference_Yaz(Context ctx, String deger) {
        StringYaz(AyarlarPreference(ctx), "satirbeklemesuresi", deger);
    }

    public static String SatirBeklemeSuresi_Preferenceden_Oku(Context ctx) {
        // Stored as text, not as a number; reads "200" when nothing was saved.
        String deger = AyarlarPreference(ctx).getString("satirbeklemesuresi", "200");
        return deger == null ? "200" : deger;
    }

    /**
     * Barcode reading mode: quick reading adds the scanned material without the line dialog
     * (BarkodDetayAc false); BarkodEkleCikar true adds, false takes away.
     */
    public static void Barkod_HizliOku_Preferenceden_Oku(Context ctx) {
        SharedPreferences preferences = AyarlarPreference(ctx);
        // BarkodDetayAc is the inverse of the stored quick-read flag, so with the default true the
        // line dialog stays closed.
        GlobalClass.BarkodDetayAc = !preferences.getBoolean("BarkodHizliOku", true);
        GlobalClass.BarkodEkleCikar = preferences.getBoolean("BarkodEkleCikar", true);
    }

    // ---------------------------------------------------------------- settings file

    // Kept on external storage so that it outlives a reinstall or cleared app data.
    private static File OtoRouteSettingsDosyasi() {
        File klasor;
        // From API level 30 the folder is under the public Documents directory; before that it
        // sits at the root of external storage. Reader and writer both use this method, so on one
        // device they always agree on the path.
        if (Build.VERSION.SDK_INT >= 30)
            klasor = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
        else
            klasor = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");
        // The file has no extension; its content is Gson JSON in UTF-8.
        return new File(klasor, "OtoRouteSettings");
    }

    /** The saved settings, or null when there is no readable settings file. */
    public static OtoRouteSettings OtoRouteSettingsDosyasiOku() {
        File dosya = OtoRouteSettingsDosyasi();
        // A missing file returns null without opening anything.
        if (!dosya.exists())
            return null;
        try {
            Reader okuyucu = new InputStreamReader(new FileInputStream(dosya), StandardCharsets.UTF_8);
            try {
                // Gson returns null for an empty file too; malformed JSON throws and is caught
                // below.
                return new Gson().fromJson(okuyucu, OtoRouteSettings.class);
            } finally {
                // Closed in finally, so the file is released even when parsing fails.
                okuyucu.close();
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public static OtoRouteSettings OtoRouteSettingsDosyasiOlustur(Context ctx) {
        // Snapshots the current preferences. Unlike OtoRouteSettingsDosyasiGuncelle, it does not
        // store them in GlobalClass.otoRouteSettings; it returns them instead.
        OtoRouteSettings settings = PreferencelerdenSettings(ctx);
        OtoRouteSettingsDosyayaYaz(settings);
        return settings;
    }

    public static void OtoRouteSettingsDosyasiGuncelle(Context ctx) {
        try {
            OtoRouteSettings settings = PreferencelerdenSettings(ctx);
            // GlobalClass is updated before the file write, so the copy in memory is current even
            // when writing fails.
            GlobalClass.otoRouteSettings = settings;
            OtoRouteSettingsDosyayaYaz(settings);
        } catch (Exception ex) {
        }
    }

    private static OtoRouteSettings PreferencelerdenSettings(Context ctx) {
        SharedPreferences ayarlar = AyarlarPreference(ctx);
        SharedPreferences login = ctx.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        OtoRouteSettings settings = new OtoRouteSettings();
        // Each value is read from the same file and key that its writer method above uses. A
        // default applies when the value was never saved, e.g. true for this flag and false for
        // the detailed filter.
        settings.sesliuyari = ctx.getSharedPreferences("sesliuyaripreference", Context.MODE_PRIVATE).getBoolean("sesliuyari", true);
        settings.sesliaramakomut = ctx.getSharedPreferences("sesliaramavekomutpreference", Context.MODE_PRIVATE).getBoolean("sesliaramakomut", true);
        settings.detaylifiltre = ctx.getSharedPreferences("detaylifiltreacilsinmipreference", Context.MODE_PRIVATE).getBoolean("detaylifiltre", false);
        settings.bilgialServisi = ctx.getSharedPreferences("bilgialServisipreference", Context.MODE_PRIVATE).getBoolean("bilgialServisi", false);
        settings.mesajlasmaservisi = ctx.getSharedPreferences("mesajlasmaservisipreference", Context.MODE_PRIVATE).getBoolean("mesajlasmaservisi", false);
        settings.bossatirlarisil = BosSatirSil_Preferenceden_Oku(ctx);
        // The PDF, URL password and line wait values go through the reader methods above, so their
        // defaults (10, 842, 595, "", "200") are set in one place.
        settings.PdfFont = SeciliFontu_Preferenceden_Oku(ctx);
        settings.PdfUzunlugu = SeciliPDFUzunlugu_Preferenceden_Oku(ctx);
        settings.PdfGenisligi = SeciliPDFGenisligi_Preferenceden_Oku(ctx);
        settings.MalzemeListesiGuncel = ayarlar.getBoolean("MalzemeListesiGuncelleme", true);
        // Timeout defaults 30 and 60 apply only when the keys were never written, since
        // PozitifIntYaz never stores 0 over them.
        settings.RestClientConnectTimeout = ayarlar.getInt("RestClientConnectTimeout", 30);
        settings.RestClientReadTimeout = ayarlar.getInt("RestClientReadTimeout", 60);
        settings.WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR = ayarlar.getBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", false);
        settings.WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP = ayarlar.getBoolean("WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", false);
        settings.WEB_SERVIS_BASE_URL_UZAK_DEFAULT = ayarlar.getBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT", true);
        settings.WEB_SERVIS_BASE_URL_LOKAL_DEFAULT = ayarlar.getBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", false);
        settings.WEB_SERVIS_BASE_URL = ayarlar.getString("WEB_SERVIS_BASE_URL", "");
        settings.WEB_SERVIS_BASE_URL_LOKAL = ayarlar.getString("WEB_SERVIS_BASE_URL_LOKAL", "");
        // The user name and password come from the login file, not from the default preferences.
        settings.KullaniciAdi = login.getString("kullaniciadi", "");
        settings.Sifre = login.getString("sifre", "");
        settings.UrlSifre = UrlSifre_Preferenceden_Oku(ctx);
        settings.satirbeklemesuresi = SatirBeklemeSuresi_Preferenceden_Oku(ctx);
        return settings;
    }

    private static void OtoRouteSettingsDosyayaYaz(OtoRouteSettings settings) {
        try {
            File dosya = OtoRouteSettingsDosyasi();
            // Creates the folder on first write. Its result is ignored, and if the folder could
            // not be made, the open below fails and is caught.
            dosya.getParentFile().mkdirs();
            // Overwrites the whole file in UTF-8, the charset the reader expects.
            Writer yazici = new OutputStreamWriter(new FileOutputStream(dosya), StandardCharsets.UTF_8);
            try {
                yazici.write(new Gson().toJson(settings));
            } finally {
                yazici.close();
            }
        } catch (Exception ex) {
            // Without storage access the settings stay in the preferences only.
        }
    }

    // ---------------------------------------------------------------- views, files, input

    /** Draws the view on one PDF page of its own size, saves it at dosyaYolu and opens it. */
    public static void PDFOlusturGenel(View view, Context ctx, String dosyaYolu) {
        int genislik = view.getWidth();
        int yukseklik = view.getHeight();
        // A view that has not been laid out yet reports 0, so it is measured and laid out here
        // before drawing.
        if (genislik <= 0 || yukseklik <= 0) {
            // Not laid out yet: measure it by its layout parameters.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Without layout params, both sides are measured unconstrained.
            view.measure(OlcuSpec(params == null ? 0 : params.width), OlcuSpec(params == null ? 0 : params.height));
            genislik = view.getMeasuredWidth();
            yukseklik = view.getMeasuredHeight();
            view.layout(0, 0, genislik, yukseklik);
        }

        PdfDocument document = new PdfDocument();
        // One page exactly the size of the view, page number 1. PdfDocument rejects a page whose
        // width or height is 0 or less.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(genislik, yukseklik, 1).create());
        // The page must be finished before writeTo, which refuses to write while a page is still
        // open.
        view.draw(page.getCanvas());
        document.finishPage(page);

        final File file = new File(dosyaYolu);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A write failure shows the message and returns without opening anything; the finally
            // below still closes the document.
            ToastMesaj(ctx, ctx.getString(R.string.pdf_kaydedilemedi) + " " + e.getMessage());
            return;
        } finally {
            // Closing releases the document's native resources on both the success and failure
            // paths.
            document.close();
        }

        // Reached only after a successful write.
        PdfGenerationTask.PdfAc(ctx, file.getPath());
    }

    private static int OlcuSpec(int olcu) {
        // A positive size, e.g. 300, is measured exactly. MATCH_PARENT and WRAP_CONTENT are
        // negative constants and, like 0, give an unconstrained measure.
        if (olcu > 0)
            return View.MeasureSpec.makeMeasureSpec(olcu, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** The height all rows of the list need, rows measured at their natural width. */
    public static int getListViewHeight(ListView liste) {
        // With an unconstrained width each row takes its natural width, so text that would wrap
        // inside the list is measured as one line.
        return SatirlarinYuksekligi(liste, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /** As getListViewHeight, rows measured at the list's width, for rows that wrap their text. */
    public static int getListViewHeight_DinamikItem(ListView liste) {
        // Before the list is laid out its width is 0, and this falls back to the same
        // unconstrained measure as getListViewHeight.
        int genislikSpec = liste.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(liste.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        return SatirlarinYuksekligi(liste, genislikSpec);
    }

    private static int SatirlarinYuksekligi(ListView liste, int genislikSpec) {
        ListAdapter adapter = liste.getAdapter();
        // No adapter or no rows gives 0, which also keeps the divider count below from going
        // negative.
        if (adapter == null || adapter.getCount() == 0)
            return 0;
        int toplam = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView inflates every row anew, so each is measured on its own.
            View satir = adapter.getView(i, null, liste);
            // Height is unconstrained, so each row reports the full height of its content.
            satir.measure(genislikSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            toplam += satir.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows of 50 with a divider of 2 give 150 + 2 * 2 = 154.
        return toplam + liste.getDividerHeight() * (adapter.getCount() - 1);
    }

    /** The extension with its dot, lower case: ".pdf" for "/a/b/X_1.PDF"; "" when there is none. */
    public static String fileExt(String url) {
        String yol = url;
        // The query and the fragment are cut off first, so "x.pdf?v=2" still gives ".pdf".
        if (yol.indexOf('?') > -1)
            yol = yol.substring(0, yol.indexOf('?'));
        if (yol.indexOf('#') > -1)
            yol = yol.substring(0, yol.indexOf('#'));
        int nokta = yol.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "/a.b/c" has no extension. Only the
        // last dot counts, so "x.tar.gz" gives ".gz".
        if (nokta == -1 || nokta < yol.lastIndexOf('/'))
            return "";
        // Lower-cased with an English locale, so the result does not depend on the device
        // language; under a Turkish locale, "I" would become a dotless i.
        return yol.substring(nokta).toLowerCase(Locale.ENGLISH);
    }

    /** Empties the app's cache folders. */
    public static void trimCache(Context ctx) {
        KlasorIceriginiSil(ctx.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable;
        // KlasorIceriginiSil accepts null.
        KlasorIceriginiSil(ctx.getExternalCacheDir());
    }

    private static void KlasorIceriginiSil(File klasor) {
        // Only the folder's content is removed; the folder itself stays.
        if (klasor == null || !klasor.isDirectory())
            return;
        File[] dosyalar = klasor.listFiles();
        if (dosyalar == null)
            return;
        for (File dosya : dosyalar) {
            // Subfolders are emptied first, because File.delete cannot remove a folder that still
            // has entries.
            if (dosya.isDirectory())
                KlasorIceriginiSil(dosya);
            dosya.delete();
        }
    }

    /** Deletes update packages left in the Download folder by earlier updates. */
    public static void indirilen_APK_lari_Sil() {
        try {
            // Only the top level of the public Download folder is scanned; listFiles gives null
            // when it cannot be read.
            File[] dosyalar = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
            if (dosyalar == null)
                return;
            for (File dosya : dosyalar) {
                // Folders are skipped, and the extension is matched case-insensitively, so "X.APK"
                // goes too.
                if (dosya.isFile() && dosya.getName().toLowerCase(Locale.ENGLISH).endsWith(".apk"))
                    dosya.delete();
            }
        } catch (Exception ex) {
        }
    }

    public static InputFilter MaxLenghtFiltresi(int uzunluk) {
        return new InputFilter.LengthFilter(uzunluk);
    }

    /** Lets only letters and digits into document, cheque, note and card number fields. */
    public static InputFilter OzelkarakterFiltresi() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range start..end is examined. Character.isLetterOrDigit also
                // accepts Turkish letters and the letters and digits of other scripts.
                StringBuilder temiz = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isLetterOrDigit(source.charAt(i)))
                        temiz.append(source.charAt(i));
                }
                // Returning null tells the framework to keep the input unchanged. Otherwise the
                // filtered text replaces it, so pasting "AB-12/3" gives "AB123".
                if (temiz.length() == end - start)
                    return null;
                return temiz.toString();
            }
        };
    }

    /**
     * Text for the thermal printer in code page 857 (Turkish): ASCII as is, the Turkish letters
     * mapped, anything else "?".
     */
    public static byte[] StringToByteArray(String metin) {
        // One byte per char: a character outside the Basic Multilingual Plane takes two chars and
        // becomes two "?" bytes.
        byte[] baytlar = new byte[metin.length()];
        for (int i = 0; i < metin.length(); i++) {
            char karakter = metin.charAt(i);
            int kod;
            // Below 0x80 the character code is used as the byte itself.
            if (karakter < 0x80) {
                kod = karakter;
            } else {
                switch (karakter) {
                    case 'Ç': kod = 0x80; break;
                    case 'ü': kod = 0x81; break;
                    case 'é': kod = 0x82; break;
                    case 'â': kod = 0x83; break;
                    case 'ç': kod = 0x87; break;
                    case 'î': kod = 0x8C; break;
                    case 'ı': kod = 0x8D; break;
                    case 'ö': kod = 0x94; break;
                    case 'û': kod = 0x96; break;
                    case 'İ': kod = 0x98; break;
                    case 'Ö': kod = 0x99; break;
                    case 'Ü': kod = 0x9A; break;
                    case 'Ş': kod = 0x9E; break;
                    case 'ş': kod = 0x9F; break;
                    case 'Ğ': kod = 0xA6; break;
                    case 'ğ': kod = 0xA7; break;
                    case 'Â': kod = 0xB6; break;
                    case 'Î': kod = 0xD7; break;
                    case 'Û': kod = 0xEA; break;
                    // Any character not listed becomes "?".
                    default: kod = '?'; break;
                }
            }
            // Values above 0x7F become negative Java bytes; the bit pattern stays the same, and
            // that pattern is what reaches the printer.
            baytlar[i] = (byte) kod;
        }
        return baytlar;
    }

    /** Whether two positions are no farther apart than the GPSTolerans setting, in metres. */
    public static boolean VerilenKonumToleransinIcindeMi(LatLng konum1, LatLng konum2) {
        float[] mesafe = new float[1];
        // distanceBetween writes the distance in metres to mesafe[0].
        Location.distanceBetween(konum1.latitude, konum1.longitude, konum2.latitude, konum2.longitude, mesafe);
        // A distance exactly equal to the tolerance still counts as inside.
        return mesafe[0] <= GlobalClass.gpsTolerans;
    }

    public static boolean isValidEmail(String email) {
        // null and "" are rejected before the pattern, which must then match the whole text.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
