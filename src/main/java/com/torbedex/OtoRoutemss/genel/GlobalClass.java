/*
 * Holds, as static fields, the state that the app's screens share: login and salesman data, the
 * service address and timeouts, the chosen customer and visit, the slip being edited with its
 * lines, discounts and currencies, material lists and barcode scanning, collections, vehicle and
 * warehouse slips, printing, request codes and definition lists. onCreate stores the application
 * context and sets the price decimals and the default payment type. SetGlobalsFromloadPrefences,
 * when called, picks the service address, sets up the REST client and reads the bulk-selection
 * flag. Being static, every value lasts as long as the process and is seen by every screen.
 */
package com.torbedex.OtoRoutemss.genel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TabHost;

import com.torbedex.OtoRoutemss.Act_FisListesi;
import com.torbedex.OtoRoutemss.Act_Musteri_Listesi;
import com.torbedex.OtoRoutemss.Act_Operasyonlar;
import com.torbedex.OtoRoutemss.Act_TahsilatListesi;
import com.torbedex.OtoRoutemss.Act_tab_Cari_Detay;
import com.torbedex.OtoRoutemss.Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi;
import com.torbedex.OtoRoutemss.ekranLock.LockService;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.models.BarkodSonuc;
import com.torbedex.OtoRoutemss.models.BorcTakip_Kapanacaklar_Kapatanlar;
import com.torbedex.OtoRoutemss.models.CariSiparisEkstre;
import com.torbedex.OtoRoutemss.models.EngellenenKampanya;
import com.torbedex.OtoRoutemss.models.FisToplam;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.MD_EarchiveDet;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MD_FisAltiIsk;
import com.torbedex.OtoRoutemss.models.MD_Hizmet;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.MG_Bankalar;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_GeriOdemePlanlari;
import com.torbedex.OtoRoutemss.models.MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.MG_HizmetBaslik;
import com.torbedex.OtoRoutemss.models.MG_HizmetDetay_Birimli;
import com.torbedex.OtoRoutemss.models.MG_LogoAyrintiliTahRaporu;
import com.torbedex.OtoRoutemss.models.MG_MalzemeBaslik;
import com.torbedex.OtoRoutemss.models.MG_OdemeBaslik;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.models.MG_SevkAdresleri;
import com.torbedex.OtoRoutemss.models.MG_TicIslemGurubu;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.models.MalzemeListesi_Seri;
import com.torbedex.OtoRoutemss.models.MerkezBilgiveMesajServis;
import com.torbedex.OtoRoutemss.models.OtoRouteSettings;
import com.torbedex.OtoRoutemss.models.TypeDouble;
import com.torbedex.OtoRoutemss.models.TypeFiyat;
import com.torbedex.OtoRoutemss.models.View_rota;
import com.torbedex.OtoRoutemss.models.YapilanIslemler;
import com.torbedex.OtoRoutemss.models.tblMalzemeFiltreSet;
import com.torbedex.OtoRoutemss.models.typFinans;
import com.torbedex.OtoRoutemss.models.typeAmbar;
import com.torbedex.OtoRoutemss.models.typeDoviz;
import com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;
import com.torbedex.OtoRoutemss.models.typeZiyaret;
import com.torbedex.OtoRoutemss.models.view_CariEkstre;
import com.torbedex.OtoRoutemss.models.view_TahsilatListesi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The application class (named in the manifest) and the app-wide state every screen shares.
 * All state is static; SetGlobalsFromloadPrefences fills what has a saved setting.
 */
public class GlobalClass extends Application {

    //region Uygulama, giriş ve ayarlar

    public static Context ApplicationContext;

    /**
     * Static, so it is false again whenever the process starts anew; nothing in this class saves
     * or restores it.
     */
    public static boolean LOGIN_OK = false;
    public static String LOGIN_KULLANICI_KODU = "";
    /**
     * The salesman fields start as 0 and empty strings; this class never fills them.
     */
    public static int PLS_REF = 0;
    public static String PLS_ADI = "";
    public static String PLS_KODU = "";
    public static String PLS_PLAKA = "";
    // 0 = license not read yet (filled by OrtakFonksiyonlar.LisansTipiGetir).
    public static int LisansTipi = 0;
    public static String apkVersiyon = "";

    // Base URL of the web service, "http://host:port/".
    public static String WEB_SERVIS_BASE_URL = "";
    // Used when the remote / local URL setting is empty.
    public static final String Default_WEB_URL = "http://demo.otoroute.invalid:50233/";
    /**
     * Fallback for the local address, used by SetGlobalsFromloadPrefences when the local address
     * is selected and its saved value is empty or the bare template.
     */
    public static final String Default_WEB_URL_LOKAL = "http://lokal.otoroute.invalid:50233/";
    // Database path segment RestClient appends to the base URL.
    public static final String secretKey = "OtoRouteDB";
    public static final String secretKeyDemo = "OtoRouteDemoDB";
    public static String resimIpAdresi = "";
    /**
     * Stays empty here, because SetGlobalsFromloadPrefences derives only the host from the
     * address, not the port.
     */
    public static String resimPortNo = "";
    // Seconds.
    public static int restclientConnectTimeout = 30;
    /**
     * Also in seconds; by default reads may take twice as long as connecting.
     */
    public static int restclientReadTimeout = 60;
    public static boolean IS_ONLINE = false;
    public static String YAZICI_COM_PORT = "COM1";
    // 0 = Wi-Fi, 1 = mobile, 2 = no connection (NetworkUtil).
    public static int internetStatus = 0;
    /**
     * No initializer, so it is null until some code assigns it.
     */
    public static OtoRouteSettings otoRouteSettings;
    public static String secilenDil = "";
    // "" = Turkish, "xq" = English, "jj" = Kazakh.
    public static String secilenDilKodu = "";

    /**
     * Start values of the option switches; SetGlobalsFromloadPrefences does not read them, so they
     * hold until other code overwrites them.
     */
    public static boolean cbSesliUyari = true;
    public static boolean cbSesliAramaveKomut = true;
    public static boolean cbDetayliFiltreAcilsinMi = false;
    public static boolean cbMesajlasmaServisiAcilsinMi = false;
    public static boolean cbBilgiAlServisiAcilsinMi = false;
    public static boolean cbBosSatirlariSil = true;

    // Terminal settings ("1" = the user may change the number).
    public static String cmbSatisFisNumDegistirme = "";
    public static String cmbEFatNumDegistirme = "";
    public static String cmbEArsivFatNumDegistirme = "";
    public static String cmbEIrsaliyeNumDegistirme = "";
    public static String cmbStokFisNumDegistirme = "";
    public static String cmbTahsilatFisNumDegistirme = "";
    /**
     * These flags start false, while the string settings above start empty.
     */
    public static boolean plasiyerFisNumarasiDegistirsinmi = false;
    public static boolean plasiyerEArsivFatNumDegistirme = false;
    public static boolean plasiyerEIrsaliyeNumDegistirme = false;
    public static boolean eArsivFatura = false;
    public static boolean eIrsaliye = false;
    public static String gpsVarMi = "";
    public static String gpsCariKonumKayitVarMi = "";
    public static String gpsZiyaretOnayi = "";
    /**
     * Both start at zero until a setting is stored in them.
     */
    public static double gpsTolerans = 0;
    public static float gpsKonumGuncellemeMesafesi = 0f;
    public static int donemparabirimiTipi = 0;
    public static String donemparabirimiKodu = "";

    public static String MainThreadHataMeji = "";
    public static Activity MenuActivityCopy;

    //endregion

    //region Müşteri ve ziyaret

    public static MG_Cari secilenCari = new MG_Cari();

    // The customer (and delivery address) the user is working on.
    public static class St_SecilenMusteri {
        /**
         * Every field is static, so there is exactly one selected customer for the whole app; the
         * class only groups names and is never instantiated here.
         */
        public static int CARIREF = 0;
        public static String KODU = "";
        public static String UNVANI1 = "";
        public static String UNVANI2 = "";
        public static String ADRES1 = "";
        public static String ADRES2 = "";
        public static String SEMT = "";
        public static String ILCE = "";
        public static String SEHIR = "";
        /**
         * The delivery address fields start as 0 and empty, separately from the customer fields
         * above.
         */
        public static int SEVKADRESREF = 0;
        public static String SEVKADRSKODU = "";
        public static String SEVKADRESI = "";
        /**
         * Starts at 0, so a fresh start shows a zero balance until it is set.
         */
        public static double BAKIYE = 0;
    }

    /**
     * Starts as an empty object rather than null, so it can be read before any visit is recorded.
     */
    public static typeZiyaret aktifCariZiyaret = new typeZiyaret();
    public static Act_Musteri_Listesi ActMemory_MusteriListesi;
    public static Act_tab_Cari_Detay ActMemory_Tab_Cari_Detay;
    public static Act_Operasyonlar ActMemory_Operasyonlar;
    /**
     * The list fields of this class all start empty rather than null, so they can be looped over
     * at once.
     */
    public static List<View_rota> ary_MusteriListesi_Location_icin = new ArrayList<View_rota>();
    public static List<YapilanIslemler> aryYapilanIslemler = new ArrayList<YapilanIslemler>();
    public static boolean bool_ziyaretAktivitesi_acilsin_mi = false;
    public static boolean cariDuzeltiliyor = false;
    public static boolean yeniCariEkleniyor = false;
    public static int musteriMenuKonum = 0;
    // 0 = no visit, 1 = visit running.
    public static int ZiyaretDurumu = 0;
    public static String ziyaretSuresi = "";
    /**
     * No initializer, so it is null until a timer is assigned.
     */
    public static Timer ziyaretTimer;
    public static TabHost tabHostAct_tab_Cari_Detay;
    public static typFinans Finans;
    /**
     * Both coordinate pairs start at latitude 0, longitude 0 before any position is stored.
     */
    public static double aktifLatitude = 0;
    public static double aktifLongitude = 0;
    public static double lastLatitude = 0;
    public static double lastLongitude = 0;
    public static view_CariEkstre secilenCariEkstre;
    public static String secilenEkstreFisAdi = "";
    public static CariSiparisEkstre secilenCariSiparisEkstre;
    public static String secilenSiparisEkstreFisNo = "";

    //endregion

    //region Satış fişi

    public static MD_FatBaslik temp_aktif_MD_FatBaslik = new MD_FatBaslik();
    /**
     * Unlike the header above, which starts as an empty object, the line starts null.
     */
    public static MD_FatDetay temp_aktif_MD_FatDetay;
    public static ArrayList<MD_FatBaslik> aryMD_FatBaslik = new ArrayList<MD_FatBaslik>();
    public static Act_FisListesi ActMemory_FisListesi;
    /**
     * These four slip codes all start at 0 until a slip is chosen or edited.
     */
    public static int secilenFisTipi = 0;
    public static int secilenFisGurubu = 0;
    public static int oncekiFisTipi = 0;
    public static int fisIslemTipi = 0;
    public static String fisNo = "";
    /**
     * Held as a long, unlike the int codes around it.
     */
    public static long fisReferans = 0;
    public static FisToplam fisToplam;
    public static boolean E_FATURAMI = false;
    /**
     * A short starting at 0; its neighbour BarkodOncekiIADESAGLAMBOZUK uses the same type.
     */
    public static short IADESAGLAMBOZUK = 0;
    public static boolean IadeSaglamSor = false;
    public static short BarkodOncekiIADESAGLAMBOZUK = 0;
    public static double FisOzelIndirim = 0;
    // null = no salesman slip discount.
    public static MD_FatDetay fisAltiPLSIsk;
    public static TypeDouble varOlanPlsFisAltiIskYuzde = new TypeDouble();
    public static boolean fisBaslikDovizGirildi = false;
    /**
     * Starts empty and is shared, so lines added by one screen stay visible to the others until
     * removed.
     */
    public static ArrayList<MD_FatDetay> fisDetayList = new ArrayList<MD_FatDetay>();
    public static double fisDetayEdit_SilinecekMalzeme_Isaret = 0;
    public static MD_FatDetay md_FatDetay_Edit;
    public static MD_EarchiveDet md_EarchiveDet;
    public static boolean earsivdettamamtiklandi = false;
    public static int logoAktarimDegeri = 0;
    public static ArrayList<typeFisTipleri> aktifFisler = new ArrayList<typeFisTipleri>();
    public static TabHost tabHostYeniFis;
    public static List<MG_SevkAdresleri> secilenlstMG_SevkAdresleri = new ArrayList<MG_SevkAdresleri>();
    public static ArrayList<MG_GurupKodlari> secilenlstMG_GurupKodlari = new ArrayList<MG_GurupKodlari>();
    public static List<MG_Projeler> secilenlstMG_ProjeKodlari = new ArrayList<MG_Projeler>();
    public static ArrayList<MD_FatDetay> iskontolistesi = new ArrayList<MD_FatDetay>();
    public static ArrayList<MD_FatDetay> promosyonlistesi = new ArrayList<MD_FatDetay>();
    public static ArrayList<MD_FatDetay> fisaltipromosyonlistesi = new ArrayList<MD_FatDetay>();
    public static ArrayList<MD_FisAltiIsk> fisaltikampanyaiskontolistesi = new ArrayList<MD_FisAltiIsk>();
    public static ArrayList<MD_FatDetay> lstFisAltiIskvePromosyonlar = new ArrayList<MD_FatDetay>();
    public static ArrayList<EngellenenKampanya> engellenenKampanyalarGenel = new ArrayList<EngellenenKampanya>();
    public static ArrayList<EngellenenKampanya> engellenenKampanyalarSatir = new ArrayList<EngellenenKampanya>();
    /**
     * Starts as an empty object rather than null.
     */
    public static typeDoviz secilenDoviz = new typeDoviz();
    // Multiplier and divisor in Act_Dialog_Doviz_Degistir.
    public static double MalzemeninFiyatininKuru = 1;
    /**
     * Starts at 0, as does the whole group of currency fields that are not lists.
     */
    public static int malzemeninTanimliDovizTipi = 0;
    public static Dialog DialogMalzemeEkleFiyatDegistir;
    public static Context dovizIcinAktifContext;
    public static ArrayList<TypeFiyat> secilenMalzemeninFiyatlari = new ArrayList<TypeFiyat>();
    public static MG_Doviz fiyatgorSecilenMG_Doviz;
    public static MD_Hizmet kaydedilecek_MD_Hizmet;
    public static ArrayList<MD_Hizmet> aryMD_Hizmet = new ArrayList<MD_Hizmet>();
    public static ArrayList<MG_HizmetBaslik> aryMG_HizmetBaslik = new ArrayList<MG_HizmetBaslik>();
    public static MG_HizmetBaslik secilen_MG_HizmetBaslik;
    public static MG_HizmetDetay_Birimli secilen_MG_HizmetDetay;

    //endregion

    //region Malzeme listesi, seçim ve barkod

    public static ArrayList<MalzemeListesi> aryMalzemeler = new ArrayList<MalzemeListesi>();
    /**
     * Serial-numbered counterpart of aryMalzemeler, with the same empty start.
     */
    public static ArrayList<MalzemeListesi_Seri> aryMalzemeler_Seri = new ArrayList<MalzemeListesi_Seri>();
    public static ArrayList<MalzemeListesi> aryMalzemeler_filitrelenmis = new ArrayList<MalzemeListesi>();
    public static List<MalzemeListesi> TopluEklenecekSecilenMalzemeler = new ArrayList<MalzemeListesi>();
    /**
     * Read from the MalzemeListesiTopluSecim preference by SetGlobalsFromloadPrefences; false when
     * the key is absent.
     */
    public static boolean malzemeListesiTopluSecimAktif = false;
    public static boolean malzemeListesiniYenile = false;
    public static boolean MalzemeListesi_SeriAktifmi = false;
    public static ArrayList<String> arylstMalzemeGruplari = new ArrayList<String>();
    public static String malzemeListesiEnSonSecilenMalzemeGrubu = "";
    public static int spnMalzemeGrupSeciliPozisyon = 0;
    public static String strMalzemelerFiltre = "";
    public static ArrayList<typeFiltrelenmisDizi> aryMalzemeFiltresi = new ArrayList<typeFiltrelenmisDizi>();
    public static ArrayList<tblMalzemeFiltreSet> aryMalzemeFiltreSet = new ArrayList<tblMalzemeFiltreSet>();
    // Columns of the material grid, 1..4.
    public static int gridColumSize = 2;
    /**
     * Both picks start as RESIMLI until changed.
     */
    public static MalzemeListesiAcilisTipi malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMLI;
    public static MalzemeListesiAcilisTipi ana_malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMLI;
    /**
     * Starts at MALZEME_EKLE.
     */
    public static ListeNeredenAcildi listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
    public static MalzemeListesi listedenSecilenPromosyon;
    public static MalzemeListesi listedenSecilenFiyatBulunacakMalzeme;
    public static MalzemeListesi listedenSecilenAmbaraEklenecekMalzeme;
    public static MalzemeListesi listedenSecilenRaporaEklenecekMalzeme;
    public static MG_MalzemeBaslik mg_malzemeBaslik = new MG_MalzemeBaslik();
    public static MG_MalzemeBaslik mg_promosyonBaslik;
    public static MG_MalzemeBaslik mg_AmbaraEklenecekMalzemeBaslik;
    public static long secilenMalzemeIsaret = 0;
    public static String secilenMalzemeResimKodu = "";
    public static ImageView secilenMalzemeImageView;
    public static String Malzeme_Detay_Aciklama = "";
    // null = no barcode result pending.
    public static BarkodSonuc barkodSonuc;
    /**
     * The current and the previous barcode number both start empty.
     */
    public static String aktifBarkodNumarasi = "";
    public static String eskiBarkodNumarasi = "";
    public static boolean BarkodAktivitesiniAc = false;
    // true = open the line dialog after a scan, false = add the line at once.
    public static boolean BarkodDetayAc = false;
    // true = a scan adds, false = a scan takes away.
    public static boolean BarkodEkleCikar = true;

    //endregion

    //region Tahsilat ve borç kapatma

    public static MD_TahBaslik temp_aktif_MD_TahBaslik = new MD_TahBaslik();
    public static MD_TahDetay temp_aktif_MD_TahDetay;
    public static view_TahsilatListesi aktif_temp_view_tahsilat_listesi;
    public static Act_TahsilatListesi ActMemory_TahsilatListesi;
    /**
     * The 0 here is replaced in onCreate by the int value of TahsilatOdemeTip.Tahsilat, so code
     * that runs after onCreate sees that value.
     */
    public static int secilenTahsilatOdemeTipi = 0;
    public static double FisAltiTahsilatOdemeTutar = 0;
    /**
     * No initializer, unlike the other lists, so it is null until assigned.
     */
    public static ArrayList<MD_TahDetay> oncekitahsilat_LogIcin;
    public static BorcTakip_Kapanacaklar_Kapatanlar secilen_Kapanacak;
    public static BorcTakip_Kapanacaklar_Kapatanlar secilen_Kapatan;
    public static ArrayList<MG_LogoAyrintiliTahRaporu> aryAyrintiliTahsilat = new ArrayList<MG_LogoAyrintiliTahRaporu>();
    public static Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi ActivityAyrintiliTahsilatListesi;
    /**
     * Starts at 0 like the other combo settings held as ints.
     */
    public static int cmbVadeGelmisIseEngelle = 0;

    //endregion

    //region Araç / ambar fişleri

    public static MD_EkYukBas temp_aktif_MD_EkYukBaslik;
    /**
     * The ambar header above and the ambar lines here start null, while the lists below start
     * empty.
     */
    public static MD_EkYukDetay temp_aktif_MD_EkYukDetay;
    public static MD_EkYukDetay md_EkYukDetay_Edit;
    public static ArrayList<MD_EkYukBas> aryEkYukBasList = new ArrayList<MD_EkYukBas>();
    public static ArrayList<MD_EkYukDetay> ambarDetayList = new ArrayList<MD_EkYukDetay>();
    public static int aracHareketTipi = 0;
    public static int aracIslemTipi = 0;
    /**
     * The four ambar lists start empty and are filled separately.
     */
    public static ArrayList<typeAmbar> aktifMerkezAmbarlar = new ArrayList<typeAmbar>();
    public static ArrayList<typeAmbar> aktifHedefAmbarlar = new ArrayList<typeAmbar>();
    public static ArrayList<typeAmbar> aktifTumMerkezAmbarlar = new ArrayList<typeAmbar>();
    public static ArrayList<typeAmbar> aktifTumHedefAmbarlar = new ArrayList<typeAmbar>();
    public static String aracIrsaliyeNo = "";
    /**
     * Both kilometre readings start at 0.
     */
    public static double cikisKm = 0;
    public static double donusKm = 0;

    //endregion

    //region Raporlar ve yazdırma

    public static String raporHangiMenu = "";
    public static String raporGosterBaslik = "";
    // "" = print a document, otherwise print this report text.
    public static String YazdirilacakRaporMetini = "";
    /**
     * An empty array rather than null, so code can take its length or loop over it before anything
     * is stored in it.
     */
    public static String[] YazdirilacakRaporMetiniDizisi = new String[0];
    /**
     * Page counts start at 0 before any report is prepared.
     */
    public static int yazdirilacakSayfaSayisi = 0;
    public static int yazdirilacakToplamSayfaSayisi = 0;

    //endregion

    //region startActivityForResult istek kodları (hepsi farklı)

    public static final int rid_SesTanima = 101;
    public static final int rid_CariEkle = 102;
    public static final int rid_CariDuzenle = 103;
    public static final int rid_ZiyaretBasla = 104;
    public static final int rid_Act_YakinCariler = 105;
    public static final int rid_AlimIrsaliyesi = 106;
    public static final int rid_FisListesi = 107;
    public static final int rid_PrintPage = 108;
    public static final int rid_Barkod = 109;
    public static final int rid_MalzemeDetayliFiltre = 110;
    public static final int rid_MalzemeDetayliFiltreHizli = 111;
    public static final int rid_YeniFis_Detaylar = 112;
    public static final int rid_YeniFis_Detaylar_Seri = 113;
    public static final int rid_TahsilatEkle = 114;
    public static final int rid_Borc_Kapatma_Tahsilat_Tarafindan = 115;
    public static final int rid_PrintPage_Tahsilat_Tarafindan = 116;
    public static final int rid_AracIslemleri_Listesi = 117;
    public static final int rid_AracIslemleri_Listesi_Yeni_Al_Ver = 118;
    public static final int rid_AracIslemleri_Detaylar = 119;
    public static final int rid_FiyatGor = 120;
    public static final int rid_Ayarlar = 121;
    public static final int rid_Borc_Kapatma_Islemi = 122;
    public static final int rid_EaRsivDettenGeldi = 123;
    public static final int rid_FistoplamRiskTahsilatSonrasi = 124;
    public static final int rid_KagitHazirla = 125;
    public static final int rid_MalzemeListesi_FisAltiPromosyonlar = 126;
    /**
     * The highest code in use.
     */
    public static final int rid_Operasyonlar = 127;

    //endregion

    //region Ekran kilidi, ortak liste, konuşma, tanım listeleri

    public static LockService lockService;
    // null = no lock screen shown.
    public static Activity act_LoctScreen;
    /**
     * Both lock screen flags start false.
     */
    public static boolean act_LoctScreen_MesajVar = false;
    public static boolean act_LoctScreen_SHata = false;
    public static MerkezBilgiveMesajServis MerkezMesaj;
    public static ArrayList<String> sestanimaSonucListesi = new ArrayList<String>();
    public static ArrayList<GlobalDialogItem> lstOrtakDialogItems = new ArrayList<GlobalDialogItem>();
    /**
     * Starts at 0 until a server value is stored.
     */
    public static int SERVER_GUNU = 0;
    /**
     * The definition lists start empty and are not loaded here.
     */
    public static List<MG_Doviz> lstDovizBilgileri = new ArrayList<MG_Doviz>();
    public static List<MG_OdemeBaslik> lstOdemeTipiBilgileri = new ArrayList<MG_OdemeBaslik>();
    public static List<MG_TicIslemGurubu> lstTicIsGrubuBilgileri = new ArrayList<MG_TicIslemGurubu>();
    public static List<MG_Bankalar> lstBankalar = new ArrayList<MG_Bankalar>();
    public static List<MG_GeriOdemePlanlari> lstGeriOdemePlanlari = new ArrayList<MG_GeriOdemePlanlari>();

    //endregion

    @Override
    public void onCreate() {
        // The base class runs first, as Android requires for Application.onCreate.
        super.onCreate();
        // Stored before anything else so that static helpers such as
        // BluetoothChatService.sendToast can reach resources; before this line it is null.
        ApplicationContext = getApplicationContext();
        // The decimal places of prices and amounts (genel.Ayarlar), as the screens show them: 1500.00.
        Ayarlar.FiyatOndalik = 2;
        // Collections by default: the collection list's type row, which sets it, shows only when NakitOdeme is "1".
        secilenTahsilatOdemeTipi = TahsilatOdemeTip.Tahsilat.getIntValue();
    }

    /**
     * Loads the globals that Act_Login needs before its own reads: the web service address (the
     * remote or the local one, as Act_Login picks it) with the REST client on it, and the
     * material list's bulk-selection setting. Each part is guarded so a bad value leaves the
     * start value in place.
     */
    public void SetGlobalsFromloadPrefences() {

        // Reads the app's default preference file; every key used below comes from it.
        SharedPreferences ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // If this block fails, the REST client step below still runs, on whatever
        // WEB_SERVIS_BASE_URL already held.
        try {
            // With neither key saved, the defaults select the remote address.
            boolean uzakIpDefault = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT", true);
            boolean lokalIpDefault = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", false);
            // Both false falls back to the remote address. Both true also picks the remote one,
            // because the key choice below tests uzakIpDefault first.
            if (!uzakIpDefault && !lokalIpDefault) {
                uzakIpDefault = true;
            }

            // Each choice reads its own key and falls back to its own default URL.
            String anahtar = uzakIpDefault ? "WEB_SERVIS_BASE_URL" : "WEB_SERVIS_BASE_URL_LOKAL";
            String url = ayarlarPreferences.getString(anahtar, "");
            if (url.trim().equalsIgnoreCase("") || url.trim().equalsIgnoreCase("http://:/")) {
                url = uzakIpDefault ? Default_WEB_URL : Default_WEB_URL_LOKAL;
            }
            WEB_SERVIS_BASE_URL = url;
            resimIpAdresi = WEB_SERVIS_BASE_URL.replaceAll("http://", "").replace("/", "").split(":")[0];
        } catch (Exception ex) {
        }

        try {
            // Comes after the address step, so any read of WEB_SERVIS_BASE_URL during setup gets
            // the newly chosen address.
            RestClient.setupRestClient();
        } catch (Exception ex) {
        }

        try {
            // A missing key gives false. A value stored under this key with another type makes
            // getBoolean throw ClassCastException, which the catch absorbs, leaving the field as
            // it was.
            malzemeListesiTopluSecimAktif = ayarlarPreferences.getBoolean("MalzemeListesiTopluSecim", false);
        } catch (Exception ex) {
        }
    }
}
