/*
 * Builds one shared Retrofit 1 client for the backend web service and hands it out through a
 * static accessor. The static initializer calls setupRestClient. That method derives the endpoint
 * root from GlobalClass, configures Gson with a fixed date pattern and the RetrofitAyarlari HTTP
 * client, and stores the generated proxy in a static field that apiRestClient returns. The nested
 * ApiRestClient interface maps each service operation to an HTTP path plus its query or body
 * arguments, and Retrofit turns every method call into one request. Methods that take a trailing
 * Callback run asynchronously and return void, while methods that return a value block the calling
 * thread until the response is converted.
 */
package com.torbedex.OtoRoutemss.retrofit;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.BarkodSonuc;
import com.torbedex.OtoRoutemss.models.CariEkstreTotal;
import com.torbedex.OtoRoutemss.models.FisNo;
import com.torbedex.OtoRoutemss.models.FisReferans;
import com.torbedex.OtoRoutemss.models.FisToplam;
import com.torbedex.OtoRoutemss.models.GunlukNakitLimitKontrol;
import com.torbedex.OtoRoutemss.models.List_AmbarToplamlari;
import com.torbedex.OtoRoutemss.models.List_BorcTakip_Kapanacaklar_Kapatanlar;
import com.torbedex.OtoRoutemss.models.List_BulunanKampanya;
import com.torbedex.OtoRoutemss.models.List_Byte;
import com.torbedex.OtoRoutemss.models.List_CariEkstre;
import com.torbedex.OtoRoutemss.models.List_CariSiparisEkstre;
import com.torbedex.OtoRoutemss.models.List_FisAltiIsk;
import com.torbedex.OtoRoutemss.models.List_FiyatGorAmbarlar;
import com.torbedex.OtoRoutemss.models.List_FiyatGorFiyatlar;
import com.torbedex.OtoRoutemss.models.List_MD_Anket;
import com.torbedex.OtoRoutemss.models.List_MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.List_MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.List_MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.List_MD_Hizmet;
import com.torbedex.OtoRoutemss.models.List_MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.List_MD_TahDetay;
import com.torbedex.OtoRoutemss.models.List_MG_Ambar;
import com.torbedex.OtoRoutemss.models.List_MG_Anket;
import com.torbedex.OtoRoutemss.models.List_MG_Bankalar;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.List_MG_GeriOdemePlanlari;
import com.torbedex.OtoRoutemss.models.List_MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.List_MG_HizmetBaslik;
import com.torbedex.OtoRoutemss.models.List_MG_LogoAyrintiliTahsilatRaporu;
import com.torbedex.OtoRoutemss.models.List_MG_OdemeBaslik;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.List_MG_SevkAdresleri;
import com.torbedex.OtoRoutemss.models.List_MG_TermAyar;
import com.torbedex.OtoRoutemss.models.List_MG_TicIslemGurubu;
import com.torbedex.OtoRoutemss.models.List_Malzeme;
import com.torbedex.OtoRoutemss.models.List_MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.List_MalzemeGruplari;
import com.torbedex.OtoRoutemss.models.List_MalzemeToplam;
import com.torbedex.OtoRoutemss.models.List_SonUcFiyat;
import com.torbedex.OtoRoutemss.models.List_StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.List_TypeEkVergi;
import com.torbedex.OtoRoutemss.models.List_TypeFiyat;
import com.torbedex.OtoRoutemss.models.List_tblMalzemeFiltreSet;
import com.torbedex.OtoRoutemss.models.List_typeFiltrelenmisDizi;
import com.torbedex.OtoRoutemss.models.List_view_CariEkstreDetay;
import com.torbedex.OtoRoutemss.models.List_view_CariSiparisEkstreDetay;
import com.torbedex.OtoRoutemss.models.List_view_Rota;
import com.torbedex.OtoRoutemss.models.List_view_TahsilatListesi;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.MG_HizmetDetay_Birimli;
import com.torbedex.OtoRoutemss.models.MG_MalzemeBaslik;
import com.torbedex.OtoRoutemss.models.MG_OrtVade;
import com.torbedex.OtoRoutemss.models.MG_VadeTakip;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.MalzemeAciklamaModel;
import com.torbedex.OtoRoutemss.models.MerkezBilgiveMesajServis;
import com.torbedex.OtoRoutemss.models.ServerDay;
import com.torbedex.OtoRoutemss.models.SiparisZamanKontrolModel;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.StringArray;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeDouble;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.models.VersiyonInfo;
import com.torbedex.OtoRoutemss.models.strClass;
import com.torbedex.OtoRoutemss.models.tblLogin;
import com.torbedex.OtoRoutemss.models.tblPlasiyer;
import com.torbedex.OtoRoutemss.models.typFinans;
import com.torbedex.OtoRoutemss.models.view_AmbarToplamlari;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Holds only static state: the shown code never instantiates it, and all callers share the single
 * proxy stored in the field below.
 */
public class RestClient {
    /**
     * Written only by setupRestClient and replaced wholesale each time that method runs, so
     * references obtained earlier keep using the previous proxy and root URL; stays null if setup
     * has never completed.
     */
    private static ApiRestClient Adapter_ApiRestClient;

    static {
        // Runs once when the class is first loaded, so in the normal case the first
        // apiRestClient() call already finds a built proxy.
        try {
            // Any exception thrown here is discarded by the empty catch and the field stays null;
            // apiRestClient() then returns null until a later setupRestClient call succeeds.
            setupRestClient();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the shared proxy without building one; after the base URL changes, setupRestClient
     * must run first or callers keep talking to the old root.
     */
    public static ApiRestClient apiRestClient() {
        return Adapter_ApiRestClient;
    }

    /**
     * Can be called again at runtime to rebuild the adapter, and it reads the GlobalClass values
     * afresh on every call.
     */
    public static void setupRestClient() {

        // Copied into a local so that appending the key segment never writes back into
        // GlobalClass.WEB_SERVIS_BASE_URL.
        String ROOT = GlobalClass.WEB_SERVIS_BASE_URL;
        // The test uses contains, so either key appearing anywhere in the URL, not only as the
        // last segment, leaves the root unchanged; this also keeps repeated setup calls from
        // appending the key twice.
        if (ROOT.contains(GlobalClass.secretKeyDemo) || ROOT.contains(GlobalClass.secretKey))//zaten bide containsssa , dbyapisini servise vermiş demektir.,dokunulmaz
        {
        } else {
            // The two branches differ only in whether a separator is needed, so the result always
            // has one slash before the key and ends with a slash: both host/api and host/api/
            // become host/api/ followed by the key and a trailing slash.
            if (ROOT.endsWith("/")) {
                ROOT += GlobalClass.secretKey + "/";
            } else {
                ROOT += "/" + GlobalClass.secretKey + "/";
            }
        }


        /*CUSTOM JSON CONVERTER ENABLED */
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                .create();

        // Every request goes through the RetrofitAyarlari client and every body and response
        // passes through the Gson instance above. Date fields in JSON must therefore match that
        // pattern: year-month-day, a literal T, hours-minutes-seconds, then a general time zone
        // suffix.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new RetrofitAyarlari())
                .setConverter(new GsonConverter(gson))
                .setEndpoint(ROOT).build();

        // create returns a dynamic proxy; nothing is sent at this point, and each later interface
        // method call performs exactly one HTTP request.
        Adapter_ApiRestClient = restAdapter.create(RestClient.ApiRestClient.class);
    }


    public interface ApiRestClient {

        /**
         * Async twin of the blocking method below: both use the same path and keys, and the Java
         * argument index travels under the key isaret.
         */
        @GET("/MDFatDetayGetir")
        void getMDFatDetay(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans, @Query("isaret") long index, Callback<List_MD_FatDetay> callback);

        /**
         * Blocking form: the caller's thread waits for the converted List_MD_FatDetay or receives
         * a RetrofitError.
         */
        @GET("/MDFatDetayGetir")
        List_MD_FatDetay getMDFatDetaySync(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans, @Query("isaret") long index);

        /**
         * Sends only plsref and fisReferans, without the isaret key used by the two methods above.
         */
        @GET("/MDFatDetayGetirMinFiyatKontroluIcin")
        List_MD_FatDetay getMDFatDetayGetirMinFiyatKontroluIcin(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans);


        @GET("/MDEkYukDetayGetir")
        void getMDEkYukDetay(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans, @Query("isaret") long index, Callback<List_MD_EkYukDetay> callback);


        /**
         * Same path and keys as the callback version below; the choice depends only on whether the
         * caller may block.
         */
        @GET("/MalzemeBirimleriGetir")
        List_MalzemeBirimleri getMalzemeBirimListSync(@Query("plsref") int plsref, @Query("malzref") int malzRef, @Query("fistipi") int fisTipi);

        @GET("/MalzemeBirimleriGetir")
        void getMalzemeBirimList(@Query("plsref") int plsref, @Query("malzref") int malzRef, @Query("fistipi") int fisTipi, Callback<List_MalzemeBirimleri> callback);


        /**
         * The seven arguments become seven query keys in declaration order; String arguments
         * passed as null are dropped from the URL rather than sent empty.
         */
        @GET("/FiyatGetir")
        List_TypeFiyat getMalzemeFiyatSync(@Query("plsref") int plsref, @Query("malzref") int malzRef, @Query("birimkodu") String birimkodu, @Query("cariref") int cariref, @Query("fistipi") int fisTipi, @Query("odemekodu") String odemekodu, @Query("fisticislemgrubu") String fisticislemgrubu);

        @GET("/FiyatGetir")
        void getMalzemeFiyat(@Query("plsref") int plsref, @Query("malzref") int malzRef, @Query("birimkodu") String birimkodu, @Query("cariref") int cariref, @Query("fistipi") int fisTipi, @Query("odemekodu") String odemekodu, @Query("fisticislemgrubu") String fisticislemgrubu, Callback<List_TypeFiyat> callback);

        /**
         * The header, active item and detail list travel as plain strings inside the query, so any
         * serialization must happen before the call and the whole payload becomes part of the URL.
         */
        @GET("/KampanyaBulPlsInsiyatif")
        List_BulunanKampanya kampanyaBulPlsInsiyatif(@Query("plsref") int plsref, @Query("malzref") int malzref, @Query("uygulamaTipi") short uygulamaTipi, @Query("fatBaslik") String fatBaslik, @Query("_aktifMalzeme") String _aktifMalzeme, @Query("_gelenFatDetayList") String _gelenFatDetayList);

        /**
         * Despite the post prefix this is an HTTP GET: the detail list and both blocked-campaign
         * strings go in the URL query, not in a body.
         */
        @GET("/FisToplamHesapla")
        FisToplam postFisHesaplaSync(@Query("fisReferans") long fisReferans, @Query("md_FatDetayListesi") String md_FatDetayListesi, @Query("engellenenKampanyalarSatir") String engellenenKampanyalarSatir, @Query("engellenenKampanyalarGenel") String engellenenKampanyalarGenel);

        @GET("/FisToplamHesapla")
        void postFisHesapla(@Query("fisReferans") long fisReferans, @Query("md_FatDetayListesi") String md_FatDetayListesi, @Query("engellenenKampanyalarSatir") String engellenenKampanyalarSatir, @Query("engellenenKampanyalarGenel") String engellenenKampanyalarGenel, Callback<FisToplam> callback);

        @GET("/MDFisAltiIskGetir")
        void getFisAltiIsk(@Query("fisReferans") long fisReferans, Callback<List_FisAltiIsk> callback);

        /**
         * Blocking call; the double tutar is sent in its toString form, so 1500.5 goes out as
         * 1500.5 and 1500 as 1500.0.
         */
        @GET("/GunlukNakitLimitKontrol")
        GunlukNakitLimitKontrol GunlukNakitLimitKontrol(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("tutar") double tutar);

        /**
         * Takes no arguments and requests a path ending in a slash; because the call is
         * synchronous, an unreachable root or a non-2xx status surfaces as a thrown RetrofitError
         * rather than as a false result.
         */
        @GET("/WebServisUrlTest/")
        TypeBoolean getApiWebServisUrlTest();//hem testhem çağırmak için

        @GET("/MG_SevkAdresleri")
        List_MG_SevkAdresleri getSevkAdresleri(@Query("plsref") int plsref, @Query("cariref") int cariref);

        /**
         * The short handshakeTipi value is sent as a decimal number under the key istekTipi.
         */
        @GET("/BigiHazirla")
        M_HANDSHAKE acilisIslemi(@Query("plsref") int plsref, @Query("istekTipi") short handshakeTipi);

        /**
         * Query keys appear in the URL in parameter order: fistipi, cariref, plsref, malzref.
         */
        @GET("/CariyeYaptigimEnSonSatislarSiparisler")
        void cariyeYaptigimEnSonSatislarSiparisler(@Query("fistipi") int fistipi, @Query("cariref") int cariref, @Query("plsref") int plsref, @Query("malzref") int malzref, Callback<List_SonUcFiyat> callback);


        /**
         * The value of fisTipi is sent under the key karttipi, while the callback form below sends
         * its type under fistipi, because the annotation decides the key. malzref is a long in
         * both.
         */
        @GET("/MG_MalzemeBaslik")
        MG_MalzemeBaslik getMalzemeSync(@Query("malzref") long malzref, @Query("karttipi") int fisTipi, @Query("plsref") int plsref);

        @GET("/MG_MalzemeBaslik")
        void getMalzeme(@Query("malzref") long malzref, @Query("fistipi") int fistipi, @Query("plsref") int plsref, Callback<MG_MalzemeBaslik> callback);


        /**
         * The tblLogin argument is serialized by the Gson converter into the JSON request body,
         * and the reply is converted back into a tblLogin for the callback.
         */
        @POST("/LoginKontrol/")
        void getLoginControl(@Body tblLogin login, Callback<tblLogin> response);

        @GET("/View_rota")
        void getView_rota(@Query("plsref") int plsref, @Query("rotagun") int rotagun, Callback<List_view_Rota> callback);

        @GET("/OtorouteBilgiHazirlaVeMesajKontrol")
        void OtorouteBilgiHazirlaVeMesajKontrol(@Query("plsref") int plsref, Callback<MerkezBilgiveMesajServis> callback);


        /**
         * Delivers an M_HANDSHAKE through the callback, the same type that the blocking
         * acilisIslemi and cariRiskGuncelleIstek return.
         */
        @GET("/EkstreHazirla")
        void ekstreHazirla(@Query("plsref") int plsref, @Query("cariref") int cariref, Callback<M_HANDSHAKE> callback);

        /**
         * Takes no parameters and blocks until a ServerDay arrives; any date fields in it are
         * parsed with the shared Gson date pattern.
         */
        @GET("/ServerZamani")
        ServerDay getGunSync();

        @GET("/EnSonBilgiHazirlamaGunu")
        ServerDay getEnSonBilgiHazirlamaGunu(@Query("plsref") int plsref);

        /**
         * Overloaded with the next method: passing null as detayliFiltre to the longer form omits
         * that key and produces the same request as this one.
         */
        @GET("/View_MalzemeList")
        void getMalzemeList(@Query("plsref") int plsref, @Query("secilenGrupKodu") String secilenGrupKodu, @Query("fisTipi") int fisTipi, Callback<List_Malzeme> callback);

        @GET("/View_MalzemeList")
        void getMalzemeList(@Query("plsref") int plsref, @Query("secilenGrupKodu") String secilenGrupKodu, @Query("fisTipi") int fisTipi, @Query("detayliFiltre") String detayliFiltre, Callback<List_Malzeme> callback);

        @GET("/MalzemeGrupGetir")
        void getMalzemeGrupList(@Query("plsref") int plsref, @Query("fistipi") int fistipi, Callback<List_MalzemeGruplari> callback);

        /**
         * Blocking lookup keyed by the long fisReferans alone; no plsref is sent.
         */
        @GET("/MDFatBaslikGetir")
        MD_FatBaslik getMDFatBaslik(@Query("fisReferans") long fisReferans);

        /**
         * fisTipleri is a single string, so several types must already be combined into one value
         * before the call.
         */
        @GET("/MDFatBaslikListGetir")
        void getMDFatBaslikList(@Query("plsref") int plsref, @Query("cariRef") long cariRef, @Query("sevkAdresRef") int sevkAdresRef, @Query("fisTipleri") String fisTipleri, Callback<List_MD_FatBaslik> callback);


        /**
         * This and the term and payment lists below each take only plsref and block, so Android
         * callers must run them off the main thread.
         */
        @GET("/DovizBilgileriniGetir")
        List_MG_Doviz getDovizBilgileriSync(@Query("plsref") int plsref);


        /**
         * kodtipi and nerden are both ints and are sent exactly as given.
         */
        @GET("/GrupKodlariniGetir")
        List_MG_GurupKodlari getGrupKodlari(@Query("plsref") int plsref, @Query("kodtipi") int kodtipi, @Query("nerden") int nerden);

        @GET("/ProjeKodlariniGetir")
        List_MG_Projeler getProjeKodlari(@Query("plsref") int plsref);

        /**
         * The reply is converted into a String through Gson, so the server must return a JSON
         * string literal; the Java fis_no is sent under the key fisNo.
         */
        @GET("/GetPrintOut")
        void getPrintOut(@Query("fisReferans") long fisReferans, @Query("fisNo") String fis_no, Callback<String> callback);

        @GET("/TermAyarlariniGetir")
        List_MG_TermAyar getMgTermAyarSync(@Query("plsref") int plsref);


        @GET("/OdemeTipiBilgileriniGetir")
        List_MG_OdemeBaslik getOdemeBaslikBilgileriSync(@Query("plsref") int plsref);


        /**
         * Start and end are passed as strings rather than Date values, so they bypass the Gson
         * date pattern and must already be in the form the service accepts.
         */
        @GET("/EkstreGetir")
        List_CariEkstre ekstreGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("baslangiczamani") String baslangic, @Query("bitiszamani") String bitis);

        /**
         * modulenr and trcode are shorts and are sent as decimal text.
         */
        @GET("/EkstreDetayGetir")
        List_view_CariEkstreDetay ekstreDetayGetir(@Query("plsref") int plsref, @Query("sourceRef") int sourceRef, @Query("modulenr") short modulenr, @Query("trcode") short trcode);

        /**
         * alacakListele and borcListele below take identical keys and the same callback type; they
         * differ only in the path they request.
         */
        @GET("/AlacakListele")
        void alacakListele(@Query("plsref") int plsref, @Query("islemplsref") int islemplsref, @Query("cariref") int cariref, Callback<List_BorcTakip_Kapanacaklar_Kapatanlar> callback);

        @GET("/BorcListele")
        void borcListele(@Query("plsref") int plsref, @Query("islemplsref") int islemplsref, @Query("cariref") int cariref, Callback<List_BorcTakip_Kapanacaklar_Kapatanlar> callback);

        /**
         * Sends fourteen upper-case query keys exactly as written. The three doubles are rendered
         * with toString, so an amount of 250 goes out as 250.0.
         */
        @GET("/BorcKapat")
        void borcKapat(@Query("KAPANANLOGOREF") long kapananLogoref, @Query("YENIISLEMKAPANANREF") long yeniislemKapananref, @Query("KAPATANLOGOREF") long kapatanLogoref, @Query("YENIISLEMKAPATANREF") long yeniislemKapatanRef, @Query("KAPANANTUTAR") double kapananTutar, @Query("KAPANANDOVIZKURU") double kapananDovizkuru, @Query("KAPATANDOVIZKURU") double kapatanDovizkuru, @Query("AKTARID") int aktarId, @Query("PLSREF") int plsref, @Query("NERDENKAPANAN") int nerdenKapanan, @Query("NERDENKAPATAN") int nerdenKapatan, @Query("CARIREF") int cariref, @Query("KAPANANFISNO") String kapananFisNo, @Query("KAPATANFISNO") String kapatanFisNo, Callback<TypeInt> callback);


        /**
         * The boolean eFaturami is sent as the text true or false; null belgeNo or aktifZiyaret
         * values drop their keys.
         */
        @GET("/PrintMetniniGetir")
        StringArray PrintMetniniGetir(@Query("FisAdi") String Fisadi, @Query("fisTipi") int fisTipi, @Query("FisReferansi") int fisreferans, @Query("BelgeNo") String belgeNo, @Query("plsref") int plsref, @Query("cariref") int cariref, @Query("aktifZiyaret") String aktifZiyaret, @Query("baskiSayisi") int baskiSayisi, @Query("eFaturami") boolean eFaturami);

        @GET("/TicIsGrubBilgileriniGetir")
        List_MG_TicIslemGurubu getTicIslemGrubuBilgileriSync(@Query("plsref") int plsref);

        @GET("/SiparisZamanAralikKontrol")
        SiparisZamanKontrolModel getSiparisZamanAralikKontrol(@Query("plsref") int plsref);


        /**
         * The reply is converted straight into a boxed Short, so the response body must be a bare
         * JSON number.
         */
        @GET("/MDFatBaslikBaskiSayisiArttir")
        void mdFatBaslikBaskiSayisiArttir(@Query("fisReferans") long fisReferans, @Query("fistipi") int fistipi, Callback<Short> callback);


        @GET("/CariOrtalamaVadeGetir")
        void cariOrtalamaVadeGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, Callback<MG_OrtVade> callback);


        @GET("/MDFisAltiIskPlsIskGetir")
        TypeDouble mdFisAltiIskPlsIskGetir(@Query("fisReferans") long fisReferans);

        @GET("/ResimPortNoGetir")
        TypeString resimPortNoGetir();


        /**
         * The Java name pls_ref is sent under the key plsref.
         */
        @GET("/BirimBarkoduGetir")
        void getBirimBarkodu(@Query("plsref") int pls_ref, @Query("malzdetayref") int malzdetayref, Callback<TypeString> callback);


        @GET("/MDFisAltiIskYuzdeGetirMinFiyatKontroluIcin")
        List_FisAltiIsk getMDFisAltiIskYuzdeGetirMinFiyatKontroluIcin(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans);

        /**
         * The user and pass strings are query parameters, so they appear in the request URL;
         * appType is a short.
         */
        @GET("/tblCihazRegisterSorgula")
        TypeInt tblCihazRegisterSorgula(@Query("cihazID") String cihazID, @Query("user") String user, @Query("pass") String pass, @Query("appType") short appType);

        /**
         * The whole registration payload travels as one query string.
         */
        @GET("/tblCihazRegisterKaydet")
        TypeBoolean tblCihazRegisterKaydet(@Query("registerBilgileri") String registerBilgileri);

        @GET("/TblPlasiyerGetir")
        void getTblPlasiyerGetir(@Query("plsref") int plsref, Callback<tblPlasiyer> callback);


        @GET("/RaporSablonlariGetir")
        StringArray raporSablonlariGetir(@Query("sablonAdi") String sablonAdi);

        @GET("/ResimKodlariniGetir")
        StringArray ResimKodlariniGetir(@Query("malzemeKodu") String malzemeKodu);


        /**
         * Blocking call; devirhesapla is sent as true or false, and the date bounds are plain
         * strings.
         */
        @GET("/DetayliEkstreGetir")
        TypeString detayliEkstreGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("baslangiczamani") String baslangiczamani, @Query("bitiszamani") String bitiszamani, @Query("devirhesapla") boolean devirhesapla);

        @GET("/GuncelBakiyeGetir")
        TypeDouble guncelBakiyeGetir(@Query("plsref") int plsref, @Query("cariref") int cariref);


        @GET("/CariBilgileriniGetir")
        void getCari(@Query("plsref") int plsref, @Query("cariref") int cariref, Callback<MG_Cari> callback);

        /**
         * Blocking twin of getCari above, with the same path and keys.
         */
        @GET("/CariBilgileriniGetir")
        MG_Cari getCariSync(@Query("plsref") int plsref, @Query("cariref") int cariref);

        @GET("/FiyatGorFiyatlar")

        void fiyatGorFiyatlar(@Query("malzref") int malzref, @Query("plsref") int plsref, Callback<List_FiyatGorFiyatlar> callback);

        @GET("/FiyatGorAmbar")

        void fiyatGorAmbar(@Query("malzref") int malzref, @Query("plsref") int plsref, Callback<List_FiyatGorAmbarlar> callback);

        /**
         * Removal also uses GET with the same three keys as the fetch methods, and expects a
         * List_MD_FatDetay in return.
         */
        @GET("/MDFatDetaySil")
        void removeMDFatDetayList(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans, @Query("isaret") long index, Callback<List_MD_FatDetay> callback);

        @GET("/MDFatDetaySil")
        List_MD_FatDetay removeMDFatDetayListSync(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans, @Query("isaret") long index);

        @GET("/MDEkYukDetaySil")
        void removeMDEkYukDetayList(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans, @Query("isaret") long index, Callback<List_MD_EkYukDetay> callback);


        /**
         * The strClass instance is serialized into the JSON body, keeping the payload out of the
         * URL; the query-based ekYukDetayVeBaslikKaydet below targets a different path,
         * EkYukKaydet.
         */
        @POST("/EkYukKaydet2")
        TypeInt EkYukKaydet2(@Body strClass strClass);


        /**
         * Both the header and the detail list are strings placed in the URL query.
         */
        @GET("/EkYukKaydet")
        TypeInt ekYukDetayVeBaslikKaydet(@Query("md_EkYukBas") String md_EkYukBas, @Query("md_EkYukDetayListesi") String md_EkYukDetayListesi);

        @GET("/MDEArsivDetGetir")
        TypeString MDEArsivDetGetir(@Query("invoiceref") long invoiceref);

        @POST("/MDEArsivDetKaydet")
        TypeBoolean MDEArsivDetKaydet(@Body strClass strClass);

        @GET("/FatBaslikSeciliGuncelle")
        TypeBoolean fatBaslikSeciliGuncelle(@Query("fisReferans") long fisReferans, @Query("secili") boolean secili);



        /**
         * Requests the fixed path GetPdf with no parameters and returns the raw Retrofit Response
         * without the Gson converter, so the caller reads the body itself.
         */
        @GET("/GetPdf")
        Response downloadFileWithDynamicUrlSync();


        /**
         * The reply is converted into a List_Byte through Gson.
         */
        @GET("/PDFDeneme")
        void PDFDeneme(Callback<List_Byte> callback);

        @GET("/MusteriNotuGetir")
        TypeString MusteriNotuGetir(@Query("plsref") int plsref, @Query("cariref") int cariref);

        @GET("/CreateTempMGCari")
        void CreateTempMGCari(@Query("plsref") int plsref, Callback<MG_Cari> callback);


        @GET("/MalTalepBaslikVeDetayKaydet")
        TypeInt malTalepBaslikVeDetayKaydet(@Query("md_MalTalepFormuBas") String md_MalTalepFormuBas, @Query("md_MalTalepFromuDetayListesi") String md_MalTalepFromuDetayListesi);

        /**
         * Carries its input as a strClass JSON body instead of the two query strings used by
         * malTalepBaslikVeDetayKaydet above.
         */
        @POST("/MalTalepBaslikVeDetayKaydet2")
        TypeInt malTalepBaslikVeDetayKaydet2(@Body strClass strClass);

        @GET("/MDMalTalepDetayAktarIdSifirlariSil")
        TypeInt mdMalTalepDetayAktarIdSifirlariSil(@Query("fisReferans") long fisReferans);

        @GET("/MDMalTalepDetayGetir")
        void mdMalTalepDetayGetir(@Query("plsref") int plsref, @Query("fisReferans") long fisReferans, @Query("isaret") long index, Callback<List_MD_EkYukDetay> callback);

        @GET("/MDMalTalepFormuBasListGetir")
        void mdMalTalepFormuBasListGetir(@Query("plsref") int plsref, @Query("fisTipleri") String fisTipleri, Callback<List_MD_EkYukBas> callback);

        @GET("/MDMalTalepFormuBasGetir")
        MD_EkYukBas mdMalTalepFormuBasGetir(@Query("fisReferans") long fisReferans);

        @GET("/MDFatBalikDegisenBilgileriGuncelle")
        TypeBoolean mdFatBalikDegisenBilgileriGuncelle(@Query("md_FatBaslik") String md_FatBaslik);


        @GET("/MDMalTalepFormuBasIptal")
        void mdMalTalepFormuBasIptal(@Query("fisReferans") long fisReferans, Callback<TypeBoolean> callback);

        /**
         * Both the note and the survey list are sent as query text.
         */
        @GET("/MusteriNotuKaydet")
        TypeBoolean MusteriNotuKaydet(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("musteriNotu") String musteriNotu, @Query("musteriAnketiList") String musteriAnketiList);

        @GET("/CariRiskGuncelleIstek")
        M_HANDSHAKE cariRiskGuncelleIstek(@Query("plsref") int plsref, @Query("cariref") int cariref);


        /**
         * The Java name kayitSormasin is sent under the key kayitSormaTercihi; the two save
         * methods below use the same key, and so does tahsilatFisiKaydet.
         */
        @GET("/SatisFisiKaydet")
        TypeBoolean getSatisFisiKaydet(@Query("md_FatBaslik") String md_FatBaslik, @Query("kayitSormaTercihi") boolean kayitSormasin);

        @GET("/MalTalepFormuKaydet")
        TypeBoolean malTalepFormuKaydet(@Query("md_MalTalepFormuBas") String md_MalTalepFormuBas, @Query("kayitSormaTercihi") boolean kayitSormasin);

        @GET("/AmbarFisiKaydet")
        TypeBoolean ambarFisiKaydet(@Query("md_EkYukBas") String md_EkYukBas, @Query("kayitSormaTercihi") boolean kayitSormasin);


        @GET("/ZiyaretKaydet")
        TypeInt ZiyaretKaydet(@Query("plsref") int plsref, @Query("typeziyaret") String typeziyaret);


        /**
         * Takes no arguments, blocks and returns a TypeInt.
         */
        @GET("/LisansGetir")
        TypeInt LisansGetir();

        /**
         * apkVersiyon is sent as given; a null value drops the key from the URL.
         */
        @GET("/VersionBilgisiniGetir")
        VersiyonInfo VersionBilgisiniGetir(@Query("apkVersiyon") String apkVersiyon, @Query("plsref") int plsref);

        /**
         * This and the two cancel methods below each take only fisReferans and report a
         * TypeBoolean on the callback.
         */
        @GET("/MDEkYukBasIptal")
        void mdEkYukBasIptal(@Query("fisReferans") long fisReferans, Callback<TypeBoolean> callback);


        @GET("/MDFatBaslikIptal")
        void mdFatBaslikIptal(@Query("fisReferans") long fisReferans, Callback<TypeBoolean> callback);

        @GET("/MDTahBaslikIptal")
        void mdTahBaslikIptal(@Query("fisReferans") long fisReferans, Callback<TypeBoolean> callback);

        @GET("/MDEkYukBaslikGetir")
        MD_EkYukBas mdEkYukBaslikGetir(@Query("fisReferans") long fisReferans);

        @GET("/MDEkYukBaslikListGetir")
        void mdEkYukBaslikListGetir(@Query("plsref") int plsref, @Query("fisTipleri") String fisTipleri, Callback<List_MD_EkYukBas> callback);

        @GET("/MDAnketListGetir")
        List_MD_Anket MDAnketListGetir(@Query("plsref") int plsref, @Query("cariref") int cariref);

        @GET("/MGAnketListGetir")
        List_MG_Anket MGAnketListGetir(@Query("plsref") int plsref, @Query("cariref") int cariref);



        @GET("/MobilMesajOkundu")
        void MobilMesajOkundu(@Query("mesajRef") int mesajRef, Callback<TypeBoolean> callback);


        /**
         * Blocking call with argument order plsref then malzref, while ambarToplamlariListesiGetir
         * below takes malzref first, so positional calls must follow each declaration.
         */
        @GET("/AmbarMiktarlariGetir")
        view_AmbarToplamlari ambarMiktarlariGetir(@Query("plsref") int plsref, @Query("malzref") int malzref);

        @GET("/AmbarToplamlariListesiGetir")
        void ambarToplamlariListesiGetir(@Query("malzref") int malzref, @Query("plsref") int plsref, Callback<List_AmbarToplamlari> callback);

        /**
         * This and the three following methods each send fisReferans plus one int to different
         * paths; all return TypeBoolean except the tahsilat variant, which returns TypeInt.
         */
        @GET("/LogoAktarimGuncelle")
        TypeBoolean getLogoAktarimGuncelle(@Query("fisReferans") long fisReferans, @Query("logoAktarim") int logoAktarim);

        @GET("/LogoAktarimGuncelleMDMalTalepFormuBas")
        TypeBoolean logoAktarimGuncelleMDMalTalepFormuBas(@Query("fisReferans") long fisReferans, @Query("logoAktarim") int logoAktarim);

        @GET("/LogoAktarimGuncelleTahsilat")
        TypeInt logoAktarimGuncelleTahsilat(@Query("fisReferans") long fisReferans, @Query("logoAktarim") int logoAktarim);

        @GET("/LogoAktarimGuncelleEkYukBaslik")
        TypeBoolean getLogoAktarimGuncelleEkYukBaslik(@Query("fisReferans") long fisReferans, @Query("logoAktarim") int logoAktarim);

        @GET("/AyrintiliTahRapHazirla")
        M_HANDSHAKE ayrintiliTahRapHazirla(@Query("plsref") int plsref, @Query("cariref") int cariref);

        @GET("/AyrintiliTahRapGetir")
        List_MG_LogoAyrintiliTahsilatRaporu ayrintiliTahRapGetir(@Query("plsref") int plsref, @Query("cariref") int cariref);

        @GET("/CariKonumBilgileriniGetir")
        TypeString cariKonumBilgileriniGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("sevkadresref") int sevkadresref);

        /**
         * Latitude and longitude are strings, so their formatting, including the decimal
         * separator, is settled by the caller before the call.
         */
        @GET("/PlasiyerKonumBilgisiniKaydet")
        void plasiyerKonumBilgisiniKaydet(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("sevkadresref") int sevkadresref, @Query("latitude") String latitude, @Query("longitude") String longitude, Callback<TypeInt> callback);

        @GET("/CariKonumKaydetGuncelle")
        TypeInt cariKonumKaydetGuncelle(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("sevkadresref") int sevkadresref, @Query("latitude") String latitude, @Query("longitude") String longitude);

        @GET("/MDTahsilatBaslikBilgileriniGetir")
        MD_TahBaslik mdTahsilatBaslikBilgileriniGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("sevkAdresRef") int sevkAdresRef, @Query("fisReferans") long fisReferans);

        /**
         * Both the detail and the header are serialized strings in the URL; the result arrives as
         * a TypeBoolean on the callback.
         */
        @GET("/TahsilatEkle")
        void tahsilatEkle(@Query("md_TahDetay") String md_TahDetay, @Query("md_TahBaslik") String md_TahBaslik, Callback<TypeBoolean> callback);

        /**
         * E_Faturami is a short and is sent as a number.
         */
        @GET("/FisNoGetir")
        FisNo getFisNo(@Query("plsref") int plsref, @Query("fistipi") int fistipi, @Query("E_Faturami") short E_Faturami);

        @GET("/FisReferansGetir")
        FisReferans getFisReferans(@Query("plsref") int plsref);

        /**
         * Takes the number itself plus an int artis, and all five values go as query parameters.
         */
        @GET("/FisNoKaydet")
        FisNo FisNoKaydet(@Query("plsref") int plsref, @Query("fistipi") int fistipi, @Query("E_Faturami") short E_Faturami, @Query("fisno") String fisno, @Query("artis") int artis);


        @GET("/RaporYazdir")
        void raporYazdir(@Query("typeRaporParametreleri") String typeRaporParametreleri, Callback<StringArray> callback);

        /**
         * The blocked campaigns travel as a single string.
         */
        @GET("/KampanyaUygula")
        TypeBoolean kampanyaUygula(@Query("fisReferans") long fisReferans, @Query("engellenenKampanyalar") String engellenenKampanyalar);

        /**
         * isclosed is a short and is sent as a number.
         */
        @GET("/AlinmisSiparisleriGetir")
        List_CariSiparisEkstre alinmisSiparisleriGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("isclosed") short isclosed);


        @GET("/SiparisEkstreDetayGetir")
        List_view_CariSiparisEkstreDetay siparisEkstreDetayGetir(@Query("plsref") int plsref, @Query("orderRef") int orderRef);


        @GET("/KayitliMDHizmetListGetir")
        void kayitliMDHizmetListGetir(@Query("plsref") int plsref, @Query("belgeno") String belgeno, Callback<List_MD_Hizmet> callback);

        @GET("/MDHizmetGuncelle")
        TypeInt mdHizmetGuncelle(@Query("belgeno") String belgeno, @Query("aciklama") String aciklama, @Query("projekodu") String projekodu, @Query("plsref") int plsref);

        @GET("/MDHizmetKaydet")
        TypeBoolean mdHizmetKaydet(@Query("mdhizmet") String mdhizmet);

        @GET("/MalzemeBaslikRefGetir")
        TypeInt malzemeBaslikRefGetir(@Query("malzdetayref") int malzdetayref, @Query("plsref") int plsref);

        @GET("/MDHizmetSil")
        TypeInt mdHizmetSil(@Query("myid") int myid);

        @GET("/MDHizmetleriKaydet")
        TypeInt mdHizmetleriKaydet(@Query("plsref") int plsref);

        @POST("/SatirHesapla")
        StokKontrolMesaj postSatirHesapla(@Query("md_FatBaslik") String md_FatBaslik, @Query("md_FatDetayListesi") String md_FatDetayListesi, @Query("silinecekMalzemeIsaret") double silinecekMalzemeIsaret);


        /**
         * A plain String body passes through the Gson converter, so it is sent as a quoted,
         * escaped JSON string literal rather than as raw text.
         */
        @POST("/SatirHesapla2")
        StokKontrolMesaj postSatirHesapla2(@Body String hesapla);

        /**
         * strClass is serialized into a JSON object body.
         */
        @POST("/SatirHesaplaBody")
        StokKontrolMesaj postSatirHesaplaBody(@Body strClass strClass);

        @GET("/TopluMalzemeEkle")
        StokKontrolMesaj topluMalzemeEkle(@Query("md_FatBaslik") String md_FatBaslik, @Query("md_MalzemeListesi") String md_MalzemeListesi);

        /**
         * Takes the same two inputs as topluMalzemeEkle above but returns a List_MD_FatDetay
         * instead of a StokKontrolMesaj.
         */
        @GET("/TopluMalzemeEklenecekListe")
        List_MD_FatDetay topluMalzemeEklenecekListe(@Query("md_FatBaslik") String md_FatBaslik, @Query("md_MalzemeListesi") String md_MalzemeListesi);

        @GET("/MalzemeAciklamalari")
        MalzemeAciklamaModel getMalzemeAciklamalari(@Query("plsref") int plsref, @Query("stockref") long stockref);

        @GET("/CariFinansBilgileriniGuncelle")
        typFinans CariFinansBilgileriniGuncelle(@Query("plsref") int plsref, @Query("cariref") int cariref);

        /**
         * Argument order is cariref then plsref, reversed from most methods here; yeniMiktar is
         * sent in its double toString form.
         */
        @GET("/RiskiKontrolEt")
        typFinans riskiKontrolEt(@Query("cariref") int cariref, @Query("plsref") int plsref, @Query("fisTipi") int fisTipi, @Query("yeniMiktar") double yeniMiktar);

        /**
         * The detail rows travel as one string in the query, alongside the long baslikref and the
         * short fistipi.
         */
        @GET("/StokKontroluYap")
        List_StokKontrolMesaj stokKontroluYap(@Query("baslikref") long baslikref, @Query("plsref") int plsref, @Query("fistipi") short fistipi, @Query("mdfatdetay") String mdfatdetay);

        @GET("/MGHizmetBasliklariniGetir")
        void mgHizmetBasliklariniGetir(@Query("plsref") int plsref, Callback<List_MG_HizmetBaslik> callback);

        @GET("/MGHizmetDetayGetir")
        MG_HizmetDetay_Birimli mgHizmetDetayGetir(@Query("plsref") int plsref, @Query("referans") int referans);

        /**
         * This and the next method each take only fisReferans and return a TypeInt from different
         * paths.
         */
        @GET("/MDEkYukDetayAktarIdSifirlariSil")
        TypeInt mdEkYukDetayAktarIdSifirlariSil(@Query("fisReferans") long fisReferans);

        @GET("/MDFatDetayAktarIdSifirlariSil")
        TypeInt mdFatDetayAktarIdSifirlariSil(@Query("fisReferans") long fisReferans);

        /**
         * Both distances are doubles sent in toString form, so 12 goes out as 12.0.
         */
        @GET("/PlasiyerBilgileriTablosunuGuncelle")
        TypeInt PlasiyerBilgileriTablosunuGuncelle(@Query("plsref") int plsref, @Query("aracIrsaliyeNo") String aracIrsaliyeNo, @Query("cikisKm") double cikisKm, @Query("donusKm") double donusKm);

        @GET("/DetayliEkstreRaporGetir")
        StringArray detayliEkstreRaporGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("baslangiczamani") String baslangiczamani, @Query("bitiszamani") String bitiszamani, @Query("devirhesapla") boolean devirhesapla, @Query("detaylarigoster") boolean detaylarigoster);

        @GET("/EkstreRaporGetir")
        StringArray ekstreRaporGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("baslangiczamani") String baslangiczamani, @Query("bitiszamani") String bitiszamani);

        /**
         * The path string, not the Java method name, decides the URL, so it must match the server
         * route exactly as spelled.
         */
        @GET("/BorkodSonucGetir")
        void getBarkodSonuc(@Query("plsref") int plsref, @Query("barkod") String barkod, Callback<BarkodSonuc> callback);

        @GET("/MDTahDetayListGetir")
        void tahsilatDetayListGetir(@Query("fisReferans") long fisReferans, Callback<List_MD_TahDetay> callback);

        /**
         * myid and fisReferans are both ints here.
         */
        @GET("/MDTahDetaySil")
        void tahsilatDetaySil(@Query("myid") int myid, @Query("fisReferans") int fisReferans, Callback<TypeBoolean> callback);

        @GET("/TahDetaySecilileriGuncelle")
        TypeBoolean tahDetaySecilileriGuncelle(@Query("fisReferans") long fisReferans, @Query("secili") boolean secili);

        /**
         * Takes no parameters, blocks and returns the list.
         */
        @GET("/MGBankalariGetir")
        List_MG_Bankalar bankalariGetirSync();

        @GET("/MD_TahsilatBaslikLogoAktariGetir")
        TypeInt md_TahsilatBaslikLogoAktariGetir(@Query("fisReferans") long fisReferans);

        @GET("/MDTahDetayAktarIdSifirlariSil")
        TypeInt mdTatDetayAktarIdSifirlariSil(@Query("fisReferans") long fisReferans);

        /**
         * Returns a list even though the lookup is keyed by plsref, cariref and sevkAdresRef.
         */
        @GET("/MDTahBaslikGetir")
        void tahsilatBaslikGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("sevkAdresRef") int sevkAdresRef, Callback<List_MD_TahBaslik> callback);

        @GET("/MDTahBaslikSil")
        void tahsilatBaslikSil(@Query("fisReferans") int fisReferans, Callback<TypeBoolean> callback);

        @GET("/TahsilatFisiKaydet")
        void tahsilatFisiKaydet(@Query("mdTahBaslik") String mdTahBaslik, @Query("kayitSormaTercihi") boolean kayitSormaTercihi, Callback<TypeBoolean> callback);

        @GET("/TahsilatDegisikligiYapildi")
        void tahsilatDegisikligiYapildi(@Query("md_tahsilatlist") String md_tahsilatlist, @Query("plsref") int plsref, Callback<TypeBoolean> callback);

        /**
         * tahsilattipi is an int sent alongside the three reference keys.
         */
        @GET("/TahsilatListGetir")
        void tahsilatListesiGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("sevkAdresRef") int sevkAdresRef, @Query("tahsilattipi") int tahsilattipi, Callback<List_view_TahsilatListesi> callback);

        @GET("/MGGeriOdemePlanlariGetir")
        List_MG_GeriOdemePlanlari geriOdemePlanlariGetirSync(@Query("plsref") int plsref);


        @GET("/MGAmbarGetir")
        List_MG_Ambar mgAmbarGetir(@Query("plsref") int plsref);

        @GET("/MGVadeTakipGetir")
        void mGVadeTakipGetir(@Query("plsref") int plsref, @Query("cariref") int cariref, Callback<MG_VadeTakip> callback);

        @GET("/CariEkstreTotals")
        CariEkstreTotal cariEkstreTotals(@Query("plsref") int plsref, @Query("cariref") int cariref);

        @GET("/SatisMalzemeToplamlari")
        List_MalzemeToplam satisMalzemeToplamlari(@Query("plsref") int plsref, @Query("cariref") int cariref, @Query("baslangiczamani") String baslangiczamani, @Query("bitiszamani") String bitiszamani);

        @GET("/MalzemeEkVergiGetir")
        void malzemeEkVergiGetir(@Query("ekVergiRef") int ekVergiRef, @Query("plsref") int plsref, Callback<List_TypeEkVergi> callback);

        /**
         * setNo is a short; the next method sends the same key together with the filter string.
         */
        @GET("/tblMalzemeFiltreSetGetir")
        List_tblMalzemeFiltreSet tblMalzemeFiltreSetGetir(@Query("setNo") short setNo);

        /**
         * The full filter array travels as one string, together with the shorts setNo and
         * degistirilenfiltresirasi.
         */
        @GET("/typeFiltrelenmisDiziGetir")
        List_typeFiltrelenmisDizi typeFiltrelenmisDiziGetir(@Query("filtreDizisi") String filtreDizisi, @Query("plsref") int plsref, @Query("setNo") short setNo, @Query("degistirilenfiltresirasi") short degistirilenfiltresirasi);

        /**
         * Unlike stokKontroluYap, this method is keyed by plsref plus detail and header strings
         * and sends no baslikref.
         */
        @GET("/StokKontroluYapAracYukleme")
        List_StokKontrolMesaj stokKontroluYapAracYukleme(@Query("plsref") int plsref, @Query("mdekyukdetay") String mdekyukdetay, @Query("mdekyukbaslik") String mdekyukbaslik);

        /**
         * Same path and key as the next method; this one blocks and returns a TypeBoolean.
         */
        @GET("/CariBilgileriniEkleGuncelle")
        TypeBoolean CariBilgileriniEkleGuncelleSync(@Query("mg_cari") String mg_cari);

        /**
         * Shares the Sync name with the method above, but taking a Callback makes this overload
         * asynchronous and void.
         */
        @GET("/CariBilgileriniEkleGuncelle")
        void CariBilgileriniEkleGuncelleSync(@Query("mg_cari") String mg_cari, Callback<TypeBoolean> callback);
    }
}
