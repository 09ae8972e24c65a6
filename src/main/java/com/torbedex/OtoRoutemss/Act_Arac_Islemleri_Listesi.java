/*
 * Lists receipt headers (MD_EkYukBas) fetched from the REST service and lets the user start a new
 * one or open, print or cancel a selected one. onCreate sets the title from
 * GlobalClass.aracHareketTipi, wires the buttons and loads the list through
 * MalTalebiFisleriniGetir for the F4_Mal_Talebi type and AmbarFisListesiGetir for every other
 * type; both store the reply in GlobalClass.aryEkYukBasList and bind it to the ListView. A tap
 * only records seciliFisPozisyon, and the open, print and cancel actions copy that list entry,
 * with its type, reference and number, into GlobalClass before starting the next screen. A new
 * header needs FisReferansGetir and FisNoGetir, which call the service synchronously on the UI
 * thread, before YeniMD_EkYukBas builds it. onActivityResult reloads the list when the started
 * screens return and, after Act_Arac_Islemleri_Aractan_Araca_Secimi, starts a new header.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.AracHareketTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.AracIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The list data and the active header live in static GlobalClass fields, so this activity keeps
 * only view references, the selected row position and the fetch-failure flag of its own.
 */
public class Act_Arac_Islemleri_Listesi extends Activity {

    TextView tvbaslik;
    Button btnYeni;
    Button btnAc;
    Button btnYazdir;
    Button btnIptal;

    ListView lst_Arac_Islemleri;
    ImageButton btngeri;

    //Taslaklar Listesi için gerekli olan değişkenler
    int seciliFisPozisyon= -1;

    // Set when the reference or receipt number could not be fetched for a new receipt.
    boolean fisBilgisiAlinamadi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_arac_islemleri_listesi);

        // Resets GlobalClass.strMalzemelerFiltre to an empty string each time this screen is
        // created, so no earlier value carries into the screens started from here.
        GlobalClass.strMalzemelerFiltre ="";

        tvbaslik= (TextView) findViewById(R.id.tv_Arac_Islemleri_Baslik);

        btnYeni = (Button) findViewById(R.id.btnAracIslemleriYeni);
        btnAc = (Button) findViewById(R.id.btAracIslemleriAc);
        btnYazdir = (Button) findViewById(R.id.btnAracIslemleriYazdir);
        btnIptal = (Button) findViewById(R.id.btnAracIslemleriIptal);

        lst_Arac_Islemleri=(ListView)findViewById(R.id.lst_Arac_Islemleri);
        btngeri=(ImageButton)findViewById(R.id.btn_arac_islemleri_geri);
        btngeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //listView da seçilen fişin row değerini al.
        lst_Arac_Islemleri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is stored; nothing is loaded here. The open, print and cancel
                // handlers index GlobalClass.aryEkYukBasList with it, so it only matches while
                // that list is the one bound to the ListView, which is why each list load resets
                // it to -1.
                seciliFisPozisyon=position;

            }
        });

        //Başlık ataması
        if (GlobalClass.aracHareketTipi == AracHareketTipi.AracYukleme.getIntValue())
            tvbaslik.setText(getString(R.string.arac_yukleme_baslik));
        else if (GlobalClass.aracHareketTipi == AracHareketTipi.AracBosaltma.getIntValue())
            tvbaslik.setText(getString(R.string.arac_bosaltma_baslik));
        else if (GlobalClass.aracHareketTipi == AracHareketTipi.AractanAracaTransfer.getIntValue())
            tvbaslik.setText(getString(R.string.aractan_araca_transfer_baslik));
        else if (GlobalClass.aracHareketTipi == AracHareketTipi.AmbarSayimi.getIntValue())
            tvbaslik.setText(getString(R.string.ambar_sayimi_baslik));
        else if (GlobalClass.aracHareketTipi == AracHareketTipi.MalTalebi.getIntValue())
            tvbaslik.setText(getString(R.string.mal_talebi_baslik));


        //listobject refresh için gerekli kodlar
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.aracislemlerilistswipeRefreshLayout);

        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is shown for a fixed 3000 ms before anything is requested; the
                // reload starts only after that delay, inside the posted Runnable.
                swipeView.setRefreshing(true);
                ( new Handler()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Stopping the spinner first means it disappears even when the reload is
                        // skipped below; the reload itself is asynchronous and shows no spinner
                        // while it runs.
                        swipeView.setRefreshing(false);

                        // An internetStatus of 2 skips the reload with the
                        // internet_baglatisi_koptu_lutfen_bekleyiniz toast; the same guard opens
                        // the new, open and print handlers.
                        if (GlobalClass.internetStatus ==2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }

                        // Same type switch as the initial load: F4_Mal_Talebi goes through
                        // mdMalTalepFormuBasListGetir, any other type through
                        // mdEkYukBaslikListGetir.
                        if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi())
                            MalTalebiFisleriniGetir();
                        else
                            AmbarFisListesiGetir();

                    }

                }, 3000);
            }
        });

        // Initial load on creation; the ListView stays empty until the asynchronous reply arrives.
        if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi())
            MalTalebiFisleriniGetir();
        else
            AmbarFisListesiGetir();

        btnYeni.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (GlobalClass.internetStatus ==2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // The mode is set to Yeni in GlobalClass before either branch starts a screen.
                GlobalClass.aracIslemTipi = AracIslemTipi.Yeni.getIntValue();

                // For the AractanAracaTransfer type a selection screen runs first; its return
                // comes back under rid_AracIslemleri_Listesi_Yeni_Al_Ver, and onActivityResult
                // then builds the header with the same steps as the else branch.
                if (GlobalClass.aracHareketTipi == AracHareketTipi.AractanAracaTransfer.getIntValue()) {
                    Intent intent=new Intent(Act_Arac_Islemleri_Listesi.this, Act_Arac_Islemleri_Aractan_Araca_Secimi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, GlobalClass.rid_AracIslemleri_Listesi_Yeni_Al_Ver);

                }else
                {

                    // Order matters. The reference and receipt number must be fetched before
                    // YeniMD_EkYukBas, which copies GlobalClass.fisReferans and GlobalClass.fisNo
                    // into the new header. If a fetch throws, a toast is shown and no new
                    // receipt is started.
                    fisBilgisiAlinamadi = false;
                    FisReferansGetir();
                    FisNoGetir();
                    if (fisBilgisiAlinamadi) return;
                    YeniMD_EkYukBas();
                    Intent intent=new Intent(Act_Arac_Islemleri_Listesi.this, Act_Tab_Arac_Yukleme_Bosaltma_Transfer.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The rid_AracIslemleri_Listesi request code makes onActivityResult reload the
                    // list when that screen returns.
                    startActivityForResult(intent, GlobalClass.rid_AracIslemleri_Listesi);

                }

            }
        });

        btnAc.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (GlobalClass.internetStatus ==2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // AcMD_EkYukBas does its own selection check, so with no row selected it only
                // shows a toast.
                GlobalClass.aracIslemTipi =AracIslemTipi.Ac.getIntValue();
                AcMD_EkYukBas();
            }
        });

        // Print flow: refuse when nothing is selected, when IPTAL is above zero or when AKTARID is
        // 0, then copy the header into GlobalClass and hand over to PrintDialogAc.
        btnYazdir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (GlobalClass.internetStatus ==2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // A position of -1 means nothing has been tapped since the last list load or
                // completed action.
                if (seciliFisPozisyon>=0){

                    GlobalClass.temp_aktif_MD_EkYukBaslik=GlobalClass.aryEkYukBasList.get(seciliFisPozisyon);
                    GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_EkYukBaslik.getFISTIPI();
                    GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS();
                    GlobalClass.fisNo = GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO();

                    // The type, reference and number copied above stay in GlobalClass even when
                    // this check refuses the print, while aracIslemTipi keeps its previous value
                    // because it is set only after the check.
                    if (GlobalClass.temp_aktif_MD_EkYukBaslik.getIPTAL()>0)
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.iptal_edilmis_fis_yazdirilamaz));
                        return;
                    }

                    GlobalClass.temp_aktif_MD_EkYukBaslik =GlobalClass.aryEkYukBasList.get(seciliFisPozisyon);
                    GlobalClass.aracIslemTipi = AracIslemTipi.Yazdir.getIntValue();

                }else
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_fislistesi_fis_sec));
                    return;
                }


                //Aktar İd'si null veya 0 olarak beliryse yazdırma işlemi yapılamaz.
                if (GlobalClass.temp_aktif_MD_EkYukBaslik.getAKTARID() == 0)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.kaydedilmemis_fis_yazdirilamaz));
                    return;
                }

                GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_EkYukBaslik.getFISTIPI();
                GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS();
                GlobalClass.fisNo = GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO();
                // Zeroes the reference on the shared GlobalClass.secilenCari object in place, so
                // secilenCari must be non-null when printing.
                GlobalClass.secilenCari.setREFERANS(0);

                PrintDialogAc();

                // Cleared so a second print needs a new tap; by this point PrintDialogAc has
                // either started the print page or shown the license toast.
                seciliFisPozisyon=-1;

            }
        });

        // Cancel flow: copy the selected header into GlobalClass, refuse headers whose AKTARID is
        // 0, then ask for confirmation before calling the service.
        btnIptal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Secilen taslak argümanları global değişkenlere ekleniyor.
                if (seciliFisPozisyon>=0){
                    GlobalClass.temp_aktif_MD_EkYukBaslik=GlobalClass.aryEkYukBasList.get(seciliFisPozisyon);
                    GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_EkYukBaslik.getFISTIPI();
                    GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS();
                    GlobalClass.fisNo = GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO();
                    // The header's REFERANS is shown before the AKTARID check, so this toast
                    // appears even when the cancel is then refused.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),""+ GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS());

                }else
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_fislistesi_fis_sec));
                    return;
                }

                //Aktar İd'si null veya 0 olarak beliryse iptal işlemi yapılamaz.
                if (GlobalClass.temp_aktif_MD_EkYukBaslik.getAKTARID() == 0)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.kaydedilmemis_fis_iptal_edilemez));
                    return;
                }

                // Set only after both checks pass, so a refused cancel leaves aracIslemTipi
                // unchanged.
                GlobalClass.aracIslemTipi = AracIslemTipi.Iptal.getIntValue();

                //AlertDialog ile silme işleminin onayı alınıyor.
                AlertDialog.Builder dialogbuilderiptal = new AlertDialog.Builder(Act_Arac_Islemleri_Listesi.this)
                        .setTitle(getString(R.string.act_yeni_fis_baslik_bilgiler_fis_no) + " : " + GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO())
                        .setMessage(getString(R.string.act_fislistesi_iptal_edilsinmi))
                        .setIcon(R.drawable.iconsoruisareti)
                        .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Veritabanından taslak iptal ediliyor.

                                if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
                                    // The service call is chosen by secilenFisTipi, just copied
                                    // from the selected header, and GlobalClass.fisReferans
                                    // identifies the header to the service.
                                    RestClient.apiRestClient().mdMalTalepFormuBasIptal(GlobalClass.fisReferans, new Callback<TypeBoolean>() {
                                        @Override
                                        public void success(TypeBoolean typeBoolean, Response response) {
                                            // On success the matching list is reloaded, which also
                                            // resets seciliFisPozisyon; on failure only a toast
                                            // with the Retrofit message appears and the list is
                                            // left as it was.
                                            MalTalebiFisleriniGetir();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"iptal edilemedi"+ error.getMessage());
                                            dialog.dismiss();
                                        }
                                    });
                                }else {
                                    RestClient.apiRestClient().mdEkYukBasIptal(GlobalClass.fisReferans, new Callback<TypeBoolean>() {
                                        @Override
                                        public void success(TypeBoolean typeBoolean, Response response) {
                                            AmbarFisListesiGetir();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"iptal edilemedi"+ error.getMessage());
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog dialogiptalEdilsinMi = dialogbuilderiptal.create();
                dialogiptalEdilsinMi.show();

            }
        });

        // Already -1 from the field initializer and the list loads above; kept as a final reset
        // before any tap can happen.
        seciliFisPozisyon= -1;

    }

    /**
     * Fetches a new header reference for GlobalClass.PLS_REF with a blocking REST call and stores
     * it in GlobalClass.fisReferans. The thread policy is set to permitAll first so the network
     * call is allowed on the calling thread, which at both call sites is the UI thread; that
     * policy stays set on the thread afterwards. Any exception sets fisBilgisiAlinamadi and shows
     * its message, leaving fisReferans at its previous value.
     */
    public void FisReferansGetir() {
        try {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            GlobalClass.fisReferans = RestClient.apiRestClient().getFisReferans(GlobalClass.PLS_REF).getFisRerefans();

        } catch (Exception ex) {
            fisBilgisiAlinamadi = true;
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisReferansGetir : " + ex.getMessage());
        }
    }

    //Print dialogunu açıyor...


    private void PrintDialogAc(){

        //Lisans tipi kontrolü yapılıyor. GoBasic ve Tiger Basic için yazıcı sistemi devre dışı bırakılacaktır.
        if (GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue())
        {
            // The license name is taken from the lisans_tipleri string array indexed by the
            // LisansTipi value itself, so that array's order has to match the LisansTipleri
            // values.
            String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
        }else
        {
            Intent intent=new Intent(this, Act_Print_Page.class);

            // Started with rid_PrintPage so that onActivityResult fetches the list again after the
            // print page returns.
            startActivityForResult(intent, GlobalClass.rid_PrintPage);
        }

    }

    /**
     * Fetches the next document number for the current secilenFisTipi with a blocking call,
     * passing the selected customer's EFATURAOPT when GlobalClass.E_FATURAMI is set and 0
     * otherwise, so secilenCari must be non-null in the first case. It sets no thread policy
     * itself; at both call sites it runs right after FisReferansGetir has set it. It runs even
     * when FisReferansGetir failed, so one attempt can show two error toasts before the flag check
     * stops it.
     */
    public void FisNoGetir() {
        try {

             if (GlobalClass.E_FATURAMI)
            {
                GlobalClass.fisNo = RestClient.apiRestClient().getFisNo(GlobalClass.PLS_REF,GlobalClass.secilenFisTipi,GlobalClass.secilenCari.EFATURAOPT).getFisno();

            }else
            GlobalClass.fisNo = RestClient.apiRestClient().getFisNo(GlobalClass.PLS_REF,GlobalClass.secilenFisTipi,(short)0).getFisno();

        } catch (Exception ex) {
            fisBilgisiAlinamadi = true;
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisNoGetir : " + ex.getMessage());

        }
    }

    /**
     * Builds a new in-memory header from the values just fetched and makes it the active header;
     * nothing is sent to the service here. GlobalClass.aktifMerkezAmbarlar and aktifHedefAmbarlar
     * must each hold at least one entry, since the first entry's code becomes KAYNAK and HEDEF and
     * get(0) throws on an empty list.
     */
    private void YeniMD_EkYukBas() {
        MD_EkYukBas yeni_MD_EkYukBas = new MD_EkYukBas();
        yeni_MD_EkYukBas.setGUID("");
        // The GUID is a random UUID in upper case, in the usual 8-4-4-4-12 hex digit layout.
        String uniqueID = UUID.randomUUID().toString().toUpperCase();
        yeni_MD_EkYukBas.setGUID(uniqueID);
        yeni_MD_EkYukBas.setFISTIPI((short) GlobalClass.secilenFisTipi);
        yeni_MD_EkYukBas.setBELGENO(GlobalClass.fisNo);
        // GlobalClass.fisReferans is cast to int for setREFERANS.
        yeni_MD_EkYukBas.setREFERANS( (int)GlobalClass.fisReferans);
        yeni_MD_EkYukBas.setTARIH(new Date());
        yeni_MD_EkYukBas.setSAAT(new Date());
        yeni_MD_EkYukBas.setOZELKODU("");
        yeni_MD_EkYukBas.setYETKIKODU("");
        yeni_MD_EkYukBas.setKAYNAK(GlobalClass.aktifMerkezAmbarlar.get(0).getKodu());
        yeni_MD_EkYukBas.setHEDEF(GlobalClass.aktifHedefAmbarlar.get(0).getKodu());
        yeni_MD_EkYukBas.setACIKLAMA("");
        // BASKISAYISI, IPTAL and AKTARID start at 0: the header passes the IPTAL and BASKISAYISI
        // checks in AcMD_EkYukBas, while the print and cancel handlers refuse any header whose
        // AKTARID is still 0.
        yeni_MD_EkYukBas.setBASKISAYISI((short) 0);
        yeni_MD_EkYukBas.setIPTAL(0);
        yeni_MD_EkYukBas.setAKTARID(0);
        yeni_MD_EkYukBas.setSECILI(true);
        yeni_MD_EkYukBas.setPLSREF(GlobalClass.PLS_REF);
        yeni_MD_EkYukBas.setPROJEKODU("");
        yeni_MD_EkYukBas.setLOGOAKTARIM(0);

        GlobalClass.temp_aktif_MD_EkYukBaslik = yeni_MD_EkYukBas;
    }

    /**
     * Makes the selected header active and starts Act_Tab_Arac_Yukleme_Bosaltma_Transfer with it.
     * Headers with IPTAL or BASKISAYISI above zero are refused with a toast, and the whole
     * sequence, including the blocking service call, sits in one try, so any exception ends in a
     * toast with no screen started.
     */
    private void AcMD_EkYukBas(){

        try {
            if (seciliFisPozisyon < 0) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_fislistesi_fis_sec));
                return;
            }

            GlobalClass.temp_aktif_MD_EkYukBaslik = GlobalClass.aryEkYukBasList.get(seciliFisPozisyon);

            // secilenFisTipi is overwritten before the refusal checks, so it changes even when the
            // open is refused.
            GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_EkYukBaslik.getFISTIPI();

            if (GlobalClass.temp_aktif_MD_EkYukBaslik.getIPTAL()>0)
            {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.iptal_edilmis_fis_acilamaz));
                return;
            }

            if (GlobalClass.temp_aktif_MD_EkYukBaslik.getBASKISAYISI()>0)
            {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yazdirilmis_fis_acilamaz));
                return;
            }

            GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS();
            GlobalClass.fisNo = GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO();

            // The header's current LOGOAKTARIM value is kept in GlobalClass before the service is
            // asked below to update it on the server.
            GlobalClass.logoAktarimDegeri=GlobalClass.temp_aktif_MD_EkYukBaslik.getLOGOAKTARIM();

            // A blocking call chosen by type and made before the screen starts; the value 9 is
            // passed as given and the call's return value is not used. If it throws, the catch
            // shows a toast and no screen starts.
            if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()){
                RestClient.apiRestClient().logoAktarimGuncelleMDMalTalepFormuBas(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS(),9);
            }else
                RestClient.apiRestClient().getLogoAktarimGuncelleEkYukBaslik(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS(),9);


            //Taslaklara göre aracyükleme başlığında bu değer tekrar yeni tarih olarak update edilecek.
            GlobalClass.temp_aktif_MD_EkYukBaslik.setTARIH(new Date());
            GlobalClass.temp_aktif_MD_EkYukBaslik.setSAAT(new Date());
            // The selection is cleared only on the path that starts the screen; a refused open
            // returns earlier and keeps it, so the same row can still be printed or cancelled.
            seciliFisPozisyon=-1;

            Intent intent=new Intent(Act_Arac_Islemleri_Listesi.this, Act_Tab_Arac_Yukleme_Bosaltma_Transfer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // rid_AracIslemleri_Listesi makes onActivityResult reload the list when the screen
            // returns.
            startActivityForResult(intent, GlobalClass.rid_AracIslemleri_Listesi);

        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + ex.getMessage());

        }

    }

    /**
     * Requests the header list filtered to the current secilenFisTipi and binds the reply to the
     * ListView. The filter is sent as a JSON string: a one-element List<TypeInt> serialized by
     * Gson with the TypeToken so the generic element type is used. The call is asynchronous; the
     * try only covers errors raised while issuing it, and service errors reach failure, which
     * shows the URL plus the message.
     */
    private void MalTalebiFisleriniGetir() {

        List<TypeInt> _aktifFisTipleri;
        _aktifFisTipleri = new ArrayList<>();

        Gson gson = new Gson();
        Type typeofListTypeInt = new TypeToken<List<TypeInt>>() {}.getType();
        TypeInt _aktifFisTipi = new TypeInt();
        _aktifFisTipi.setSonuc(GlobalClass.secilenFisTipi);
        _aktifFisTipleri.add(_aktifFisTipi);


        try {
            RestClient.apiRestClient().mdMalTalepFormuBasListGetir(GlobalClass.PLS_REF,gson.toJson(_aktifFisTipleri, typeofListTypeInt),new Callback<List_MD_EkYukBas>() {
                @Override
                public void success(List_MD_EkYukBas list_md_ekYukBas, Response response) {
                    // The shared list is replaced only on success, so after a failure both
                    // GlobalClass.aryEkYukBasList and the ListView still hold the previous reply.
                    GlobalClass.aryEkYukBasList = list_md_ekYukBas.value;
                    lst_Arac_Islemleri.setAdapter(new CustomListAdapterAracIslemleriListesi(Act_Arac_Islemleri_Listesi.this, GlobalClass.aryEkYukBasList));
                }

                @Override
                public void failure(RetrofitError error) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getUrl()+error.getMessage());
                }
            });
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MalTalebiFisleriniGetir ");
        }

        // Reset when the request is issued, before the reply arrives, so a position picked in the
        // old list is dropped.
        seciliFisPozisyon= -1;
    }


    /**
     * Same flow as MalTalebiFisleriniGetir but through mdEkYukBaslikListGetir, with a filter that
     * depends on secilenFisTipi. F250, F251 and F258 each send a one-element filter holding that
     * type; any other type sends the pair F2521 and F2522. For example, when secilenFisTipi
     * matches none of the first three, the JSON array has two elements and headers of both types
     * appear in one list.
     */
    private void AmbarFisListesiGetir() {

        List<TypeInt> _aktifFisTipleri;
        _aktifFisTipleri = new ArrayList<>();

        Gson gson = new Gson();
        Type typeofListTypeInt = new TypeToken<List<TypeInt>>() {}.getType();

        if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi()) {
            TypeInt _aktifFisTipi = new TypeInt();
            _aktifFisTipi.setSonuc(GlobalClass.secilenFisTipi);
            _aktifFisTipleri.add(_aktifFisTipi);

        } else if (GlobalClass.secilenFisTipi == FisTipleri.F251_Ambar_Fisi_Arac_Bosaltma.getFistipi()) {

            TypeInt _aktifFisTipi = new TypeInt();
            _aktifFisTipi.setSonuc(GlobalClass.secilenFisTipi);
            _aktifFisTipleri.add(_aktifFisTipi);

        } else if (GlobalClass.secilenFisTipi == FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi()) {
            TypeInt _aktifFisTipi = new TypeInt();
            _aktifFisTipi.setSonuc(GlobalClass.secilenFisTipi);
            _aktifFisTipleri.add(_aktifFisTipi);

        }else {
                    // Fallback for every type not matched above, not only transfers; here the
                    // stored secilenFisTipi itself is not sent.
                    TypeInt _aktifFisTipi = new TypeInt();
            _aktifFisTipi.setSonuc(FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi());
            _aktifFisTipleri.add(_aktifFisTipi);

             TypeInt _aktifFisTipi2 = new TypeInt();
            _aktifFisTipi2.setSonuc(FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi());
            _aktifFisTipleri.add(_aktifFisTipi2);
        }

        try {
            RestClient.apiRestClient().mdEkYukBaslikListGetir(GlobalClass.PLS_REF,gson.toJson(_aktifFisTipleri, typeofListTypeInt),new Callback<List_MD_EkYukBas>() {
                @Override
                public void success(List_MD_EkYukBas list_md_ekYukBas, Response response) {
                    // Same replace-on-success rule as the other list call; a new adapter is built
                    // from the new list on each reply.
                    GlobalClass.aryEkYukBasList = list_md_ekYukBas.value;
                    lst_Arac_Islemleri.setAdapter(new CustomListAdapterAracIslemleriListesi(Act_Arac_Islemleri_Listesi.this, GlobalClass.aryEkYukBasList));
                }

                @Override
                public void failure(RetrofitError error) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getUrl()+error.getMessage());
                }
            });
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "AmbarFisListesiGetir ");
        }

        // Reset at request time, as in MalTalebiFisleriniGetir.
        seciliFisPozisyon= -1;

    }

    /**
     * Dispatches on requestCode only; resultCode and data are not read, so the reloads and the
     * new-header path run however the started screen finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reload uses secilenFisTipi as it stands now, which AcMD_EkYukBas and the print and
        // cancel handlers overwrite from the selected header.
        if(requestCode == GlobalClass.rid_AracIslemleri_Listesi )
        {
            if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()){
                MalTalebiFisleriniGetir();
            }else
                AmbarFisListesiGetir();

        }else if(requestCode == GlobalClass.rid_AracIslemleri_Listesi_Yeni_Al_Ver ) {

            // Continues the AractanAracaTransfer branch of the new button after the selection
            // screen returns, repeating its fetch, flag check, header build and screen start, with
            // rid_AracIslemleri_Listesi so the list reloads afterwards.
            GlobalClass.aracIslemTipi = AracIslemTipi.Yeni.getIntValue();

            fisBilgisiAlinamadi = false;
            FisReferansGetir();
            FisNoGetir();
            if (fisBilgisiAlinamadi) return;
            YeniMD_EkYukBas();
            Intent intent=new Intent(this, Act_Tab_Arac_Yukleme_Bosaltma_Transfer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, GlobalClass.rid_AracIslemleri_Listesi);

        }

        // A separate if rather than part of the chain above; it fetches the list again after
        // Act_Print_Page returns.
        if (requestCode == GlobalClass.rid_PrintPage) {
            if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
                MalTalebiFisleriniGetir();
            } else
                AmbarFisListesiGetir();
        }

    }


}
