/*
 * Shows the receipt headers of the customer held in GlobalClass and lets the user start a new
 * receipt, reopen one, cancel one or print one. onCreate wires the widgets, then FisListesiGetir
 * loads the headers for the active receipt types into GlobalClass.aryMD_FatBaslik, and
 * ListeyiDoldur binds them to the list. Tapping a row only stores seciliFisPozisyon, which the
 * Open, Cancel and Print handlers read. Most state passes through static GlobalClass fields
 * (selected type, number, reference, active header, e-invoice flag), which the handlers fill
 * before starting Act_Tab_Yeni_Fis, Act_Print_Page or Act_Musteri_Listesi. onActivityResult
 * reloads the list or continues the purchase-waybill flow.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.List_MG_SevkAdresleri;
import com.torbedex.OtoRoutemss.models.MD_EarchiveDet;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MG_OdemeBaslik;
import com.torbedex.OtoRoutemss.models.SiparisZamanKontrolModel;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Several steps call the REST client synchronously on the calling thread after relaxing
 * StrictMode, while list loading and cancelling use Retrofit callbacks.
 */
public class Act_FisListesi extends Activity {
    Spinner spnFisListesiIslemTipi;
    Button btnYeni, btnAc, btnIptal, btnYazdir;
    ImageButton backButton, btnGoClientList, btnGoMainMenu;
    ListView lvFisListesi;
    CustomSpinnerAdapterFisTipi spinnerAdapter;
    ProgressDialog pDialog;
    AlertDialog dialogIadeAmbarSor;
    TextView tvFisListesiBaslik, tvCariAdi;
    /**
     * Index into GlobalClass.aryMD_FatBaslik of the last tapped row; -1 means nothing is selected.
     * ListeyiDoldur resets it on every reload, and AcMD_FatBaslik resets it after opening a
     * receipt, so the user must tap again before the next action.
     */
    int seciliFisPozisyon = -1;
    /**
     * Ticks once a second to refresh the customer label. It is cancelled in onDestroy so the tick
     * stops touching views after the screen is gone.
     */
    Timer autoUpdate;

    // Set when the reference or receipt number could not be fetched for a new receipt.
    boolean fisBilgisiAlinamadi = false;

    /**
     * Runs on the Timer's own thread, so it hands the label update to the UI thread, the only
     * thread allowed to change views.
     */
    private void TimerMethod() {
        this.runOnUiThread(Timer_Tick);
    }

    /**
     * For every type except the purchase waybill, the label shows name, shipping address code and
     * visit time. For example, UNVANI1 "ABC", SEVKADRSKODU "S1" and ziyaretSuresi 12 give "ABC /
     * S1(12)". For the purchase waybill only the name is shown.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            if (GlobalClass.secilenFisTipi != FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) {
                tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + GlobalClass.ziyaretSuresi + ")");
            } else {
                tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fis_listesi);
        // Publishes this instance so the navigation buttons below, and other screens, can finish
        // it through GlobalClass.
        GlobalClass.ActMemory_FisListesi = this;
        // Replaces the process-wide handler for uncaught exceptions on every thread, each time
        // this screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        tvCariAdi = (TextView) findViewById(R.id.tvFislistesiCariBilgiCariAdi);

        autoUpdate = new Timer();
        // A delay of 0 and a period of 1000 ms, so the label is filled at once and then refreshed
        // every second.
        autoUpdate.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 0, 1000);

        btnYeni = (Button) findViewById(R.id.btnFislitesiYeni);
        lvFisListesi = (ListView) findViewById(R.id.lstfisListesiFisList);
        btnIptal = (Button) findViewById(R.id.btnFislistesiIptal);
        btnAc = (Button) findViewById(R.id.btnFislistesiAc);
        btnYazdir = (Button) findViewById(R.id.btnFislistesiYazdir);
        backButton = (ImageButton) findViewById(R.id.btnFisListesiGeri);
        btnGoMainMenu = (ImageButton) findViewById(R.id.btnFisListesiAnaMenu);
        btnGoClientList = (ImageButton) findViewById(R.id.btnFisListesiCariList);

//////////////////////////////SwipeRefreshLayout////////////////////////////////////////////
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.fisListswipeRefreshLayout);
        // Colours cycled by the pull-to-refresh indicator.
        swipeView.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The indicator is shown for a fixed 3000 ms, then hidden, and only then does the
                // reload start. Its duration therefore does not follow the network request.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                        // When GlobalClass.internetStatus is 2, the lost-connection message is
                        // shown and the list is not reloaded.
                        if (GlobalClass.internetStatus == 2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }
                        FisListesiGetir();
                    }
                }, 3000);
            }
        });
//////////////////////////////SwipeRefreshLayout////////////////////////////////////////////

        lvFisListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only remembers the row; the Open, Cancel and Print buttons act on it later.
                seciliFisPozisyon = position;
            }
        });


        tvFisListesiBaslik = (TextView) findViewById(R.id.tvFisListesiBaslik);
        spnFisListesiIslemTipi = (Spinner) findViewById(R.id.spnFisListesiIslemTipi);
        // Built over GlobalClass.aktifFisler, the same list that FisListesiGetir sends to the
        // server as its type filter.
        spinnerAdapter = new CustomSpinnerAdapterFisTipi(this, R.layout.textview_ortak_spinner, GlobalClass.aktifFisler);
        spnFisListesiIslemTipi.setAdapter(spinnerAdapter);


        // Guards run in this order, each returning early: connection, sales-order time window,
        // license against receipt type, and the overdue-invoice setting. Next come the e-invoice
        // decision and the reference/number fetch. Finally the code routes to the purchase-waybill
        // customer list, the return-condition dialog or the receipt editor.
        btnYeni.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears return condition and discount values left from the previous receipt so
                // they do not carry into this one.
                GlobalClass.IADESAGLAMBOZUK = 0;

                GlobalClass.FisOzelIndirim = 0;
                GlobalClass.fisAltiPLSIsk = null;

                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi())
                {
                    // GetSiparisZamanAralikKontrol may return null, which lets the order proceed.
                    // When it returns a model with isDurdursun true, the toast shows the allowed
                    // start and end and no receipt is started.
                    SiparisZamanKontrolModel sipkontmodel =  OrtakFonksiyonlar.GetSiparisZamanAralikKontrol();

                    if (sipkontmodel != null)
                    {
                        if (sipkontmodel.isDurdursun())
                        {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.sipariszamankontroluyari1) + " "  + sipkontmodel.getSiparisAlmaTarBas() + " - " + sipkontmodel.getSiparisAlmaTarBit() + " " + getString(R.string.sipariszamankontroluyari2));
                            return;
                        }
                    }
                }

                // AcMD_FatBaslik may have filled md_EarchiveDet for an earlier receipt, so a new
                // receipt starts with an empty detail object.
                GlobalClass.md_EarchiveDet = new MD_EarchiveDet();

                //Bu lisansların dışında alım irsaliyesi, makbuz ve fatura fişleri açılamaz.
                if (GlobalClass.LisansTipi != LisansTipleri.Lite.getValue()
                        && GlobalClass.LisansTipi != LisansTipleri.Classic.getValue()
                        && GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue()
                        && GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue()
                        && GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()
                ){
                    // These type values are refused for any license other than the five listed
                    // above.
                    if ((GlobalClass.secilenFisTipi == 100)
                        || (GlobalClass.secilenFisTipi == 125)
                        || (GlobalClass.secilenFisTipi == 126)
                        || (GlobalClass.secilenFisTipi == 127)
                        || (GlobalClass.secilenFisTipi == 128)
                        || (GlobalClass.secilenFisTipi == 225)
                        || (GlobalClass.secilenFisTipi == 226)
                        || (GlobalClass.secilenFisTipi == 227)
                        || (GlobalClass.secilenFisTipi == 228)
                    )
                    {
                        String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                        // The license name is looked up by using LisansTipi as an index into the
                        // lisans_tipleri array, so the array order must follow the license values.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                        return;
                    }
                }

                //Eğer değer 2 ise vadesi gelmiş faturalar engelleniyor.
                if (GlobalClass.cmbVadeGelmisIseEngelle == 2) {
                    // The block depends only on this setting and the receipt type; no customer
                    // balance is checked here.
                    if ((GlobalClass.secilenFisTipi == FisTipleri.F125_Toptan_Satis_Irsaliyesi.getFistipi())
                            || (GlobalClass.secilenFisTipi == FisTipleri.F127_Perakende_Satis_Irsaliyesi.getFistipi())
                            || (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi())
                            || (GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi())
                            || (GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi())) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ayrintili_tahsilatlar_vade_gunu_gelmis_engelleme_mesaji));
                        return;
                    }
                }

//Toptan satış faturası veya verilen hizmet faturasıysa e-Fatura yapılacak.
                if ((GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())
                        && GlobalClass.secilenCari.EFATURAOPT == 1 && OrtakFonksiyonlar.TermAyarDegerGetir("eFatura").equals("1"))
                    GlobalClass.E_FATURAMI = true;
                else
                    GlobalClass.E_FATURAMI = false;

                // A new receipt has no saved footer discount. When a receipt is reopened,
                // AcMD_FatBaslik replaces this whole object with the server's value instead.
                GlobalClass.varOlanPlsFisAltiIskYuzde.setDeger(0);

                // The reference and number are fetched before the spinner value is copied below.
                // FisNoGetir uses GlobalClass.secilenFisTipi as kept by the spinner listener, and
                // GlobalClass.E_FATURAMI as set just above, so the e-invoice decision must be made
                // before this call. If a fetch fails, a toast is shown and no new receipt is
                // started.
                GlobalClass.fisIslemTipi = FisIslemTipi.Yeni.getIntValue();
                fisBilgisiAlinamadi = false;
                FisReferansGetir();
                FisNoGetir();
                if (fisBilgisiAlinamadi) return;
                // The spinner listener already set secilenFisTipi by matching names, so this
                // normally writes the same value, and the receipt group is derived from it.
                typeFisTipleri secilenfistipi = spinnerAdapter.getItem(spnFisListesiIslemTipi.getSelectedItemPosition());
                GlobalClass.secilenFisTipi = secilenfistipi.getDegeri();
                GlobalClass.secilenFisGurubu = OrtakFonksiyonlar.FisGrubuGetir(GlobalClass.secilenFisTipi);
                GlobalClass.malzemeListesiniYenile = true;
                // Purchase-waybill path: MusteriBilgileriniGetir loads working parameters on a
                // background thread while Act_Musteri_Listesi opens at the same time. The header
                // is only built in onActivityResult under rid_AlimIrsaliyesi, after a customer is
                // picked.
                if (GlobalClass.secilenFisTipi == FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) {
                    MusteriBilgileriniGetir();
                    GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.ALIM_IRSALIYESI;

                    Intent intent = new Intent(Act_FisListesi.this, Act_Musteri_Listesi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, GlobalClass.rid_AlimIrsaliyesi);
                } else {
                    // The return-condition dialog is used only when all of these hold: a
                    // Profesional, GoPro or TigerPro license, both terminal settings, and
                    // isIadeFisi true for the type. The dialog itself then builds the header and
                    // opens the editor.
                    if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
                        && OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equalsIgnoreCase("1")
                        && OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN BASINDA")
                        && OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi)) {
                        //dİyalog açılacak.
                        IadeAmbarSecimDialogunuAc();
                    } else {
                        // The editor reads the header from GlobalClass.temp_aktif_MD_FatBaslik, so
                        // it must be built before the activity starts.
                        YeniMD_FatBaslik();
                        Intent intent = new Intent(Act_FisListesi.this, Act_Tab_Yeni_Fis.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, GlobalClass.rid_FisListesi);
                    }
                } //elıf nin sonu.
            } //onClick in sonu.
        }); //butona ait liste bitiş.

        btnAc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalClass.FisOzelIndirim = 0;
                GlobalClass.fisAltiPLSIsk = null;

                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // Same order time window check as for a new receipt.
                if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi())
                {
                    SiparisZamanKontrolModel sipkontmodel =  OrtakFonksiyonlar.GetSiparisZamanAralikKontrol();

                    if (sipkontmodel != null)
                    {
                        if (sipkontmodel.isDurdursun())
                        {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.sipariszamankontroluyari1) + " "  + sipkontmodel.getSiparisAlmaTarBas() + " - " + sipkontmodel.getSiparisAlmaTarBit() + " " + getString(R.string.sipariszamankontroluyari2));
                            return;
                        }
                    }
                }

                // The return-condition dialog reads this value to decide whether to reopen the
                // selected receipt or build a new one.
                GlobalClass.fisIslemTipi = FisIslemTipi.Ac.getIntValue();

                if (GlobalClass.secilenFisTipi == FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) {
                    try {
                        // permitAll lets the synchronous getCariSync call run on the main thread
                        // without StrictMode rejecting network access there.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        // Purchase-waybill lists are loaded with -1 as the customer reference, so
                        // a row may belong to another customer. The customer is therefore fetched
                        // from the row's CARIREF and copied into St_SecilenMusteri before the
                        // receipt is opened.
                        GlobalClass.secilenCari = RestClient.apiRestClient().getCariSync(GlobalClass.PLS_REF, GlobalClass.aryMD_FatBaslik.get(seciliFisPozisyon).getCARIREF());
                        GlobalClass.St_SecilenMusteri.CARIREF = GlobalClass.secilenCari.getREFERANS();
                        GlobalClass.St_SecilenMusteri.UNVANI1 = GlobalClass.secilenCari.getUNVANI1();
                        GlobalClass.St_SecilenMusteri.UNVANI2 = GlobalClass.secilenCari.getUNVANI2();
                        GlobalClass.St_SecilenMusteri.ADRES1 = GlobalClass.secilenCari.getADRES1();
                        GlobalClass.St_SecilenMusteri.ADRES2 = GlobalClass.secilenCari.getADRES2();

                        AcMD_FatBaslik();
                    } catch (Exception ex) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getCariSync Hata :" + ex.getMessage());
                    }

                } else {
                    // Other receipt types need a selected row before the header is read.
                    if (seciliFisPozisyon < 0) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_fislistesi_fis_sec));
                        return;
                    }
                    // Set before the return check, because that check reads this header's FISTIPI
                    // and the dialog reads its IADESAGLAMBOZUK.
                    GlobalClass.temp_aktif_MD_FatBaslik = GlobalClass.aryMD_FatBaslik.get(seciliFisPozisyon);

                    if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
                            && OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equalsIgnoreCase("1")
                            && OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN BASINDA")
                            && OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.temp_aktif_MD_FatBaslik.getFISTIPI())) {
                        //dİyalog açılacak.
                        IadeAmbarSecimDialogunuAc();
                    } else {
                        AcMD_FatBaslik();
                    }

                }
            }
        });


        btnIptal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // Copies the selected row into the globals used by the confirmation dialog and the
                // cancel request.
                GlobalClass.fisIslemTipi = FisIslemTipi.Iptal.getIntValue();

                if (seciliFisPozisyon >= 0) {
                    GlobalClass.temp_aktif_MD_FatBaslik = GlobalClass.aryMD_FatBaslik.get(seciliFisPozisyon);
                    GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
                    GlobalClass.temp_aktif_MD_FatBaslik.setTARIH(new Date());
                    GlobalClass.temp_aktif_MD_FatBaslik.setSAAT(new Date());
                    GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS();
                    GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
                    GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_FatBaslik.getFISTIPI();
                    GlobalClass.secilenFisGurubu = OrtakFonksiyonlar.FisGrubuGetir(GlobalClass.secilenFisTipi);


                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_fislistesi_fis_sec));
                    return;
                }

                // AcMD_FatBaslik sets LOGOAKTARIM to 9 on the server when a receipt is opened for
                // editing. A header with 9 is refused here with the unsaved-receipt message.
                if (GlobalClass.temp_aktif_MD_FatBaslik.getLOGOAKTARIM() == 9) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.kaydedilmemis_fis_iptal_edilemez));
                    return;
                }

                // The title shows the receipt number so the user can confirm which receipt is
                // cancelled.
                AlertDialog.Builder dialogbuilderiptal = new AlertDialog.Builder(Act_FisListesi.this)
                        .setTitle(getString(R.string.act_yeni_fis_baslik_bilgiler_fis_no) + " : " + GlobalClass.fisNo)
                        .setMessage(getString(R.string.act_fislistesi_iptal_edilsinmi))
                        .setIcon(R.drawable.iconsoruisareti)
                        .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int whichButton) {
                                // Asynchronous cancel by GlobalClass.fisReferans, with the result
                                // delivered through the callback. The list is reloaded only when
                                // the server reports success; otherwise the server's message is
                                // shown. The dialog is dismissed in every outcome.
                                RestClient.apiRestClient().mdFatBaslikIptal(GlobalClass.fisReferans, new Callback<TypeBoolean>() {
                                    @Override
                                    public void success(TypeBoolean result, Response response) {
                                        if (result.isSonuc() == true) {
                                            // Records the customer activity with code 1000 before
                                            // the list is reloaded.
                                            OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(Act_FisListesi.this.getApplicationContext(), 1000);
                                            FisListesiGetir();
                                        } else {
                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), result.getMesaj());
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void failure(RetrofitError retrofitError) {
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "iptal edilemedi" + retrofitError.getMessage());
                                        dialog.dismiss();
                                    }
                                });

                            } //onclick in sonu.
                        })
                        .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }//onclick in sonu.
                        });
                AlertDialog dialogiptalEdilsinMi = dialogbuilderiptal.create();
                dialogiptalEdilsinMi.show();
            }
        });

        btnYazdir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalClass.fisIslemTipi = FisIslemTipi.Iptal.getIntValue();

                // Fills the same globals as Cancel, then decides the e-invoice flag from the row's
                // type and the current GlobalClass.secilenCari, for use by the print screen.
                if (seciliFisPozisyon >= 0) {
                    GlobalClass.temp_aktif_MD_FatBaslik = GlobalClass.aryMD_FatBaslik.get(seciliFisPozisyon);
                    GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
                    GlobalClass.temp_aktif_MD_FatBaslik.setTARIH(new Date());
                    GlobalClass.temp_aktif_MD_FatBaslik.setSAAT(new Date());
                    GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS();
                    GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
                    GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_FatBaslik.getFISTIPI();

                    if ((GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())
                            && GlobalClass.secilenCari.EFATURAOPT == 1 && OrtakFonksiyonlar.TermAyarDegerGetir("eFatura").equals("1"))
                        GlobalClass.E_FATURAMI = true;
                    else
                        GlobalClass.E_FATURAMI = false;

                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_fislistesi_fis_sec));
                    return;
                }
                // Cancelled receipts and receipts marked 9 (opened for editing) cannot be printed.
                if (GlobalClass.temp_aktif_MD_FatBaslik.getIPTAL() > 0) {
                    //eğer fiş iptal edilmişse yazdırma...
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.iptal_edilmis_fis_yazdirilamaz));
                    return;
                }
                if (GlobalClass.temp_aktif_MD_FatBaslik.getLOGOAKTARIM() == 9) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.kaydedilmemis_fis_yazdirilamaz));
                    return;
                }

                // The license check for printing happens inside PrintDialogAc, after the receipt
                // checks.
                PrintDialogAc();
            }
        }); //buton ait liste sonu.

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGoClientList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the visit through the detail screen's button, then finishes the detail,
                // operations and list screens. This leaves the customer list on top. It relies on
                // those screens having stored themselves in GlobalClass.
                GlobalClass.ActMemory_Tab_Cari_Detay.btnZiyaretBaslaBitir.performClick(); //Bitir butonuna click edilecek.
                GlobalClass.ActMemory_Tab_Cari_Detay.finish(); //Cari detay act i kapancak.
                GlobalClass.ActMemory_Operasyonlar.finish(); //Operasyon kapancak.
                GlobalClass.ActMemory_FisListesi.finish();
            }
        });

        //(hep ana menü ekranına dönecek.)
        btnGoMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the customer-list button, but it also finishes the customer list itself.
                GlobalClass.ActMemory_MusteriListesi.finish(); //Müşteri listesi kapanacak.
                GlobalClass.ActMemory_Tab_Cari_Detay.btnZiyaretBaslaBitir.performClick(); //Bitir butonuna click edilecek.
                GlobalClass.ActMemory_Tab_Cari_Detay.finish(); //Cari detay act i kapancak.
                GlobalClass.ActMemory_Operasyonlar.finish(); //Operasyon kapancak.
                GlobalClass.ActMemory_FisListesi.finish();
            }
        });

        // Matches by display name rather than position, so if two active types share a name the
        // last match wins. The title is updated to the chosen name.
        spnFisListesiIslemTipi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (typeFisTipleri fisTipleri : GlobalClass.aktifFisler) {
                    if (fisTipleri.getAdi().equals(((typeFisTipleri) spnFisListesiIslemTipi.getSelectedItem()).getAdi())) {
                        GlobalClass.secilenFisTipi = fisTipleri.getDegeri();
                        tvFisListesiBaslik.setText(fisTipleri.getAdi());
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Initial load. Later loads come from pull-to-refresh, a successful cancel and returns
        // from the editor or print screen.
        FisListesiGetir();
    }

    private void PrintDialogAc()
    {
        // GoBasic and TigerBasic licenses cannot print; the license name is taken from
        // lisans_tipleri by index, as in the New handler.
        if (GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue()) {
            String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
            return;
        }

        // The rid_PrintPage request code makes onActivityResult reload the list when printing
        // ends.
        Intent intent = new Intent(Act_FisListesi.this, Act_Print_Page.class);
        startActivityForResult(intent, GlobalClass.rid_PrintPage);
    }

    /**
     * Fetches a new receipt reference for the salesman into GlobalClass.fisReferans. On failure, a
     * toast is shown, fisBilgisiAlinamadi is set and the old value stays.
     */
    public void FisReferansGetir() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Synchronous call. The thread policy set just above also stays in force for
            // FisNoGetir, which runs next on the same thread.
            GlobalClass.fisReferans = RestClient.apiRestClient().getFisReferans(GlobalClass.PLS_REF).getFisRerefans();
        } catch (Exception ex) {
            fisBilgisiAlinamadi = true;
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisReferansGetir : " + ex.getMessage());
        }
    }

    /**
     * Fetches the next receipt number into GlobalClass.fisNo for the current type. On failure a
     * toast is shown, fisBilgisiAlinamadi is set and the old number stays. It sets no thread
     * policy itself and relies on FisReferansGetir having just relaxed it.
     */
    public void FisNoGetir() {
        try {
            // The third argument is the customer's EFATURAOPT for an e-invoice and 0 otherwise, so
            // both cases are requested with different parameters.
            if (GlobalClass.E_FATURAMI)
                GlobalClass.fisNo = RestClient.apiRestClient().getFisNo(GlobalClass.PLS_REF, GlobalClass.secilenFisTipi, GlobalClass.secilenCari.EFATURAOPT).getFisno();
            else
                GlobalClass.fisNo = RestClient.apiRestClient().getFisNo(GlobalClass.PLS_REF, GlobalClass.secilenFisTipi, (short) 0).getFisno();

        } catch (Exception ex) {
            fisBilgisiAlinamadi = true;
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisNoGetir : " + ex.getMessage());
        }
    }

    /**
     * Reopens the selected header for editing. It checks that the receipt is neither cancelled nor
     * printed, copies the header's fields into the globals, and marks the receipt on the server.
     * It then loads the saved discount, decides e-invoice and e-archive, and starts
     * Act_Tab_Yeni_Fis. It is reached from the Open handler and from the return-condition dialog.
     */
    private void AcMD_FatBaslik() {
        try {
            if (seciliFisPozisyon >= 0) {
                GlobalClass.temp_aktif_MD_FatBaslik = GlobalClass.aryMD_FatBaslik.get(seciliFisPozisyon);
                GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();

                // IPTAL greater than 0 marks a cancelled receipt, which cannot be reopened.
                if (GlobalClass.temp_aktif_MD_FatBaslik.getIPTAL() > 0) {
                    //eğer fiş iptal edilmişse açtırma...
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.iptal_edilmis_fis_acilamaz));
                    return;
                }

                // A receipt printed at least once (BASKISAYISI greater than 0) cannot be reopened.
                if (GlobalClass.temp_aktif_MD_FatBaslik.getBASKISAYISI() > 0) {
                    //eğer fiş kesilmişse açtırma...
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yazdirilmis_fis_acilamaz));
                    return;
                }

                // Date and time are moved to now in memory only; nothing here saves them.
                GlobalClass.temp_aktif_MD_FatBaslik.setTARIH(new Date());
                GlobalClass.temp_aktif_MD_FatBaslik.setSAAT(new Date());
                GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS();
                GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();


                GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_FatBaslik.getFISTIPI();
                GlobalClass.secilenFisGurubu = OrtakFonksiyonlar.FisGrubuGetir(GlobalClass.secilenFisTipi);
                // Cleared so the next action needs a fresh selection.
                seciliFisPozisyon = -1;
                // Keeps the header's transfer value from before the server is updated to 9 two
                // lines below.
                GlobalClass.logoAktarimDegeri = GlobalClass.temp_aktif_MD_FatBaslik.getLOGOAKTARIM();

                //girilmiş fiş altı iskonto ve plasiyer iskontoları var mı onu arıyoruz...(ekrana aktarmak için...)
                GlobalClass.varOlanPlsFisAltiIskYuzde = RestClient.apiRestClient().mdFisAltiIskPlsIskGetir(GlobalClass.fisReferans);
                // Marks the receipt on the server as opened. Cancel and Print then refuse it until
                // its LOGOAKTARIM changes again.
                RestClient.apiRestClient().getLogoAktarimGuncelle(GlobalClass.fisReferans, 9);

                // Same e-invoice rule as for a new receipt: an invoice type, a customer with
                // EFATURAOPT 1, and the eFatura terminal setting "1".
                if ((GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())
                        && GlobalClass.secilenCari.EFATURAOPT == 1 && OrtakFonksiyonlar.TermAyarDegerGetir("eFatura").equals("1"))
                    GlobalClass.E_FATURAMI = true;
                else
                    GlobalClass.E_FATURAMI = false;

                //EĞER E_ ARŞİV İSE e arşiv detay bilgilerini getiricez.
                if ((GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi()
                        || GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi()
                        || GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi()
                        || GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi()
                        || GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())
                        && GlobalClass.secilenCari.getISPERCURR() == 1
                        && GlobalClass.secilenCari.EFATURAOPT != 1
                        && GlobalClass.eArsivFatura) {
                    // Reached only for the listed invoice types when the customer has ISPERCURR 1,
                    // is not an e-invoice customer and e-archive is enabled. A failure here only
                    // shows a toast; the receipt still opens.
                    try {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        TypeString strjson = new TypeString();
                        strjson = RestClient.apiRestClient().MDEArsivDetGetir(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());

                        // The pattern expects a time-zone name right after the seconds, for
                        // example 2020-01-31T10:15:00GMT; dates in any other form make fromJson
                        // throw into the catch below.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssz").create();
                        Type typeofEarsivdet = new TypeToken<MD_EarchiveDet>() {
                        }.getType();

                        // An empty reply leaves md_EarchiveDet unchanged, which after a New click
                        // is the empty object created there.
                        if (!"".equals(strjson.getStr()))
                            GlobalClass.md_EarchiveDet = gson.fromJson(strjson.getStr(), typeofEarsivdet);

                    } catch (Exception ex) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "EArşiv detay bilgisi getirilemedi" + ex.getMessage());
                    }
                }

                Intent intent = new Intent(Act_FisListesi.this, Act_Tab_Yeni_Fis.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, GlobalClass.rid_FisListesi);
            } else {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_fislistesi_fis_sec));
            }
        } catch (Exception ex) {
            // Any exception from the synchronous calls above stops the flow before the editor
            // starts, showing the generic error plus the exception message.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + ex.getMessage());
        }
    }

    /**
     * Builds a new header in memory from the globals: number, reference, type, selected customer,
     * current customer and terminal settings. It stores the header in
     * GlobalClass.temp_aktif_MD_FatBaslik; nothing is sent to the server. It must run after
     * FisReferansGetir and FisNoGetir, because it copies their results.
     */
    private void YeniMD_FatBaslik() {
        MD_FatBaslik yeni_MD_FatBaslik = new MD_FatBaslik();
        yeni_MD_FatBaslik.setGUID("");
        // A random UUID in upper case becomes the header's GUID, replacing the empty value set
        // just above.
        String uniqueID = UUID.randomUUID().toString().toUpperCase();
        yeni_MD_FatBaslik.setGUID(uniqueID);
        yeni_MD_FatBaslik.setFISTIPI((short) GlobalClass.secilenFisTipi);
        yeni_MD_FatBaslik.setBELGENO(GlobalClass.fisNo);
        yeni_MD_FatBaslik.setREFERANS(GlobalClass.fisReferans);
        yeni_MD_FatBaslik.setTARIH(new Date());
        yeni_MD_FatBaslik.setSAAT(new Date());

        yeni_MD_FatBaslik.setOZELKODU("");
        yeni_MD_FatBaslik.setYETKIKODU("");

        yeni_MD_FatBaslik.setCARIREF(GlobalClass.St_SecilenMusteri.CARIREF);
        yeni_MD_FatBaslik.setCARIKODU(GlobalClass.St_SecilenMusteri.KODU);
        yeni_MD_FatBaslik.setCARIADI(GlobalClass.St_SecilenMusteri.UNVANI1);

        // With the setting on and a positive ODEMEREF, the payment code is taken from the matching
        // entry in lstOdemeTipiBilgileri, and the last match wins. If no entry matches,
        // setODEMEKODU is not called at all.
        if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemePlaniniCaridenAl").equals("1") && GlobalClass.secilenCari.getODEMEREF() > 0) {
            for (MG_OdemeBaslik odemeBaslik : GlobalClass.lstOdemeTipiBilgileri) {
                if (odemeBaslik.getREFERANS() == GlobalClass.secilenCari.getODEMEREF()) {
                    yeni_MD_FatBaslik.setODEMEKODU(odemeBaslik.getKODU());
                }
            }
        } else
            yeni_MD_FatBaslik.setODEMEKODU("");

        yeni_MD_FatBaslik.setBRUTTUTAR(0);
        yeni_MD_FatBaslik.setKDVTUTAR(0);
        yeni_MD_FatBaslik.setNET(0);
        yeni_MD_FatBaslik.setACIKLAMA("");
        yeni_MD_FatBaslik.setBASKISAYISI((short) 0);
        yeni_MD_FatBaslik.setIPTAL((short) 0);
        yeni_MD_FatBaslik.setAKTARID(0);
        yeni_MD_FatBaslik.setSECILI(true);

        yeni_MD_FatBaslik.setTVKF1((short) 0);
        yeni_MD_FatBaslik.setTVKF2((short) 0);
        yeni_MD_FatBaslik.setTVKFTOPLAM(0);
        yeni_MD_FatBaslik.setTESLIMTARIHI(new Date());
        yeni_MD_FatBaslik.setODEMEVADESI(new Date());
        yeni_MD_FatBaslik.setDAGITIMARACI((short) 0);

        // Shipping address from the selected customer; the block below may replace it.
        yeni_MD_FatBaslik.setSEVKADRESREF(GlobalClass.St_SecilenMusteri.SEVKADRESREF);
        yeni_MD_FatBaslik.setSEVKADRESKODU(GlobalClass.St_SecilenMusteri.SEVKADRSKODU);
        yeni_MD_FatBaslik.setSEVKADRESI(GlobalClass.St_SecilenMusteri.SEVKADRESI);
        yeni_MD_FatBaslik.setSEVKADRESADI("");
        yeni_MD_FatBaslik.setSEVKADRESUNVANI("");


        try {
            //Eğer parametrede sevk adresi seçmek zorunlu ise ve sevk adresi seçilmemişse ilgili cariye bağlı sevk adreslerinin listesi bulunuyor.
            //Eğer adedi 1 ise yeni aralat fişe ilgili sevk adresi ekleniyor.
            if (GlobalClass.St_SecilenMusteri.SEVKADRESREF == 0 && "".equals(GlobalClass.St_SecilenMusteri.SEVKADRSKODU) && OrtakFonksiyonlar.TermAyarDegerGetir("cmbSevkAdresiSecmekZorunluMu").equals("1")) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // Synchronous request for the customer's shipping addresses. The list is kept in
                // GlobalClass even when it is not used to fill the header.
                List_MG_SevkAdresleri list_mg_sevkAdresleri = RestClient.apiRestClient().getSevkAdresleri(GlobalClass.PLS_REF, GlobalClass.St_SecilenMusteri.CARIREF);
                GlobalClass.secilenlstMG_SevkAdresleri = list_mg_sevkAdresleri.value;

                // Only a single address is filled in automatically; with zero or several, the
                // empty shipping fields stay as set above.
                if (GlobalClass.secilenlstMG_SevkAdresleri.size() == 1) {
                    yeni_MD_FatBaslik.setSEVKADRESREF(GlobalClass.secilenlstMG_SevkAdresleri.get(0).getREFERANS());
                    yeni_MD_FatBaslik.setSEVKADRESKODU(GlobalClass.secilenlstMG_SevkAdresleri.get(0).getADRSKODU());
                    yeni_MD_FatBaslik.setSEVKADRESADI(GlobalClass.secilenlstMG_SevkAdresleri.get(0).getADRSADI());
                    yeni_MD_FatBaslik.setSEVKADRESUNVANI(GlobalClass.secilenlstMG_SevkAdresleri.get(0).getADRSUNVAN());
                    // Address parts are joined with single spaces, for example ADRES "Main St 5",
                    // SEMT "Center", ILCE "North" and SEHIR "City" give "Main St 5 Center North
                    // City".
                    yeni_MD_FatBaslik.setSEVKADRESI(GlobalClass.secilenlstMG_SevkAdresleri.get(0).getADRES() + " " + GlobalClass.secilenlstMG_SevkAdresleri.get(0).getSEMT() + " " + GlobalClass.secilenlstMG_SevkAdresleri.get(0).getILCE() + " " + GlobalClass.secilenlstMG_SevkAdresleri.get(0).getSEHIR());
                }
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getSevkAdresleri() Hata : " + ex.getMessage());
        }

        // Copies the customer's commercial transaction group code, or an empty string when it has
        // none.
        if (!(GlobalClass.secilenCari.getTICISLGRBKODU().equals("")))
            yeni_MD_FatBaslik.setTICISLGRBKODU(GlobalClass.secilenCari.getTICISLGRBKODU());
        else
            yeni_MD_FatBaslik.setTICISLGRBKODU("");

        // This runs before the special-code block below, so that block can still set OZELKODU for
        // a Lite license.
        if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) { //Lite lisansta Ödeme tipi ve ticari işlem grubu seçilemiyor.
            yeni_MD_FatBaslik.setODEMEKODU("");
            yeni_MD_FatBaslik.setTICISLGRBKODU("");
            yeni_MD_FatBaslik.setOZELKODU("");
        }

        yeni_MD_FatBaslik.setPLSREF(GlobalClass.PLS_REF);
        yeni_MD_FatBaslik.setEMANET((short) 0);
        yeni_MD_FatBaslik.setPROJEKODU("");

        // Any other value of cmbDovizVarMi takes the period currency from GlobalClass; both cases
        // use an exchange rate of 1.
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0")) { //Döviz yoksa....
            yeni_MD_FatBaslik.setISLEMDOVIZKURU(1);
            yeni_MD_FatBaslik.setISLEMDOVIZKODU("TL");
            yeni_MD_FatBaslik.setISLEMDOVIZTIPI((short) 160);//160 => TL'nin kodu
        } else { //döviz varsa...
            yeni_MD_FatBaslik.setISLEMDOVIZTIPI(GlobalClass.donemparabirimiTipi);
            yeni_MD_FatBaslik.setISLEMDOVIZKODU(GlobalClass.donemparabirimiKodu);
            yeni_MD_FatBaslik.setISLEMDOVIZKURU(1);
        } //else in sonu

        yeni_MD_FatBaslik.setISLEMDOVIZNET(0);

        yeni_MD_FatBaslik.setLOGOAKTARIM(0);

        // Stored as 1 or 0 from the flag set by the New handler.
        if (GlobalClass.E_FATURAMI)
            yeni_MD_FatBaslik.setEFATURA((short) 1);
        else
            yeni_MD_FatBaslik.setEFATURA((short) 0);

        // Overwritten further down with GlobalClass.IADESAGLAMBOZUK, once the special-code
        // settings have been applied.
        yeni_MD_FatBaslik.setIADESAGLAMBOZUK((short) 0);
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi").equals("1")) {
            String secilenCariOzelKodu = OrtakFonksiyonlar.TermAyarDegerGetir("cmbFislereAtanacakCariOzelKodu");
            if (!secilenCariOzelKodu.equals("")) {
                // Picks which of the customer's five special codes goes on the receipt; any other
                // setting text leaves OZELKODU unchanged.
                switch (secilenCariOzelKodu) {
                    case "OZELKODU":
                        yeni_MD_FatBaslik.setOZELKODU(GlobalClass.secilenCari.getOZELKODU());
                        break;
                    case "OZELKODU2":
                        yeni_MD_FatBaslik.setOZELKODU(GlobalClass.secilenCari.getOZELKODU2());
                        break;
                    case "OZELKODU3":
                        yeni_MD_FatBaslik.setOZELKODU(GlobalClass.secilenCari.getOZELKODU3());
                        break;
                    case "OZELKODU4":
                        yeni_MD_FatBaslik.setOZELKODU(GlobalClass.secilenCari.getOZELKODU4());
                        break;
                    case "OZELKODU5":
                        yeni_MD_FatBaslik.setOZELKODU(GlobalClass.secilenCari.getOZELKODU5());
                        break;
                    default:
                        break;
                }
            }
        }

        // 0 after a New click, or 1 or 2 when the return-condition dialog was answered before this
        // method ran.
        yeni_MD_FatBaslik.setIADESAGLAMBOZUK(GlobalClass.IADESAGLAMBOZUK);

        // Sales orders take their warehouse from CmbSAmbar and may get approval data; all other
        // types use CmbHAmbar.
        if(yeni_MD_FatBaslik.getFISTIPI() == FisTipleri.F175_Satis_Siparisi.getFistipi())
        {
            // String.split takes a regular expression, and " | " matches a single space, so the
            // first token is the text before the first space. For example "3 | X" gives "3", and
            // AMBARNO becomes 3. If the text cannot be parsed, AMBARNO keeps its previous value.
            String[] _adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbSAmbar").split(" | ");
            try {
                yeni_MD_FatBaslik.setAMBARNO(Short.parseShort(_adiKodu[0]));
            } catch (Exception e) {
            }

            String PlsSipAmbarSecebilsinMi = OrtakFonksiyonlar.TermAyarDegerGetir("PlsSipAmbarSecebilsinMi");
            String SipAmbarSecimi = OrtakFonksiyonlar.TermAyarDegerGetir("SipAmbarSecimi");
            // When the salesman may and must choose the order warehouse, -2 replaces the number
            // parsed above.
            if (PlsSipAmbarSecebilsinMi.equalsIgnoreCase("1") && SipAmbarSecimi.equalsIgnoreCase("SECIM ZORUNLU")) {
                try {
                    yeni_MD_FatBaslik.setAMBARNO((short) -2);
                } catch (Exception ex) {
                }
            }

            try {
                String plsSipOnayBilgisiSec = OrtakFonksiyonlar.TermAyarDegerGetir("plsSipOnayBilgisiSec");
                if (plsSipOnayBilgisiSec.equalsIgnoreCase("1")) {
                    // Prefixing "" turns a null setting into the text "null", so the comparisons
                    // below cannot throw. "Öneri", "Sevkedilemez" and "Sevkedilebilir" map
                    // DAGITIMARACI to 1, 2 and 4; any other text keeps the 0 set earlier.
                    String CmbOnayBilgisi = "" + OrtakFonksiyonlar.TermAyarDegerGetir("CmbOnayBilgisi");
                    if (CmbOnayBilgisi.equalsIgnoreCase("Öneri"))
                        yeni_MD_FatBaslik.setDAGITIMARACI((short) 1);
                    if (CmbOnayBilgisi.equalsIgnoreCase("Sevkedilemez"))
                    {
                        yeni_MD_FatBaslik.setDAGITIMARACI((short) 2);
                    }
                    if (CmbOnayBilgisi.equalsIgnoreCase("Sevkedilebilir"))
                    {
                        yeni_MD_FatBaslik.setDAGITIMARACI((short) 4);
                    }
                }
            } catch (Exception ex) {
            }
        }else
        {
            // Same parsing as for orders, but from the CmbHAmbar setting.
            String[] _adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbHAmbar").split(" | ");
            try {
                yeni_MD_FatBaslik.setAMBARNO(Short.parseShort(_adiKodu[0]));
            } catch (Exception e) {
            }
        }

        // Publishes the header for the editor and for the return-condition dialog.
        GlobalClass.temp_aktif_MD_FatBaslik = yeni_MD_FatBaslik;
        GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the editor or the print screen reloads the list, whatever the result
        // code.
        if (requestCode == GlobalClass.rid_FisListesi)
            FisListesiGetir();

        if (requestCode == GlobalClass.rid_PrintPage) {
            FisListesiGetir();
        }

        // This runs whatever the resultCode. It builds the header for the customer picked in the
        // list and opens the receipt screen; exceptions are shown as a toast.
        if (requestCode == GlobalClass.rid_AlimIrsaliyesi) {
            // A failure while building the header is shown as a toast and the editor is not
            // opened.
            try {
                YeniMD_FatBaslik();
                Intent intent = new Intent(Act_FisListesi.this, Act_Tab_Yeni_Fis.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivityForResult(intent, GlobalClass.rid_FisListesi);
            } catch (Exception ex) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + ex.getMessage());
            }
        }
    }

    public void ListeyiDoldur() {
        // Creates a new adapter over the current GlobalClass.aryMD_FatBaslik. The selection is
        // cleared because row positions may have changed.
        lvFisListesi = (ListView) findViewById(R.id.lstfisListesiFisList);
        CustomListAdapterFisListesi adapter = new CustomListAdapterFisListesi(this, GlobalClass.aryMD_FatBaslik);
        lvFisListesi.setAdapter(adapter);
        seciliFisPozisyon = -1;
    }

    /**
     * Resets the e-invoice flag and asks the server for the headers of the active receipt types.
     * The response replaces GlobalClass.aryMD_FatBaslik and rebinds the list; on failure the URL
     * and message are shown and the old list stays.
     */
    private void FisListesiGetir() {
        GlobalClass.E_FATURAMI = false;

        ArrayList<TypeInt> _aktifFisTipleri = new ArrayList<>();
        Gson gson = new Gson();
        Type typeofListTypeInt = new TypeToken<List<TypeInt>>() {
        }.getType();
        // Each active type becomes one TypeInt holding its value, so two active types produce a
        // JSON array of two objects.
        for (typeFisTipleri aktifFis : GlobalClass.aktifFisler) {
            TypeInt _aktifFisTipi = new TypeInt();
            _aktifFisTipi.setSonuc(aktifFis.getDegeri());
            _aktifFisTipleri.add(_aktifFisTipi);
        }

        if (GlobalClass.secilenFisTipi == FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) { //Eğer seçili fiş tipi alım irsaliyesi ise.
            // The purchase waybill passes -1 instead of a customer reference. The other branch
            // passes the current customer's reference; both pass the selected shipping address
            // reference.
            RestClient.apiRestClient().getMDFatBaslikList(GlobalClass.PLS_REF, -1, GlobalClass.St_SecilenMusteri.SEVKADRESREF, gson.toJson(_aktifFisTipleri, typeofListTypeInt), new Callback<List_MD_FatBaslik>() {
                @Override
                public void success(List_MD_FatBaslik list_md_fatBaslik, Response response) {
                    GlobalClass.aryMD_FatBaslik = list_md_fatBaslik.value;
                    ListeyiDoldur();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), retrofitError.getUrl() + retrofitError.getMessage());
                }
            });

        } else { //Eğer seçili fiş tipi alım irsaliyesi değil ise.
            RestClient.apiRestClient().getMDFatBaslikList(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), GlobalClass.St_SecilenMusteri.SEVKADRESREF, gson.toJson(_aktifFisTipleri, typeofListTypeInt), new Callback<List_MD_FatBaslik>() {
                @Override
                public void success(List_MD_FatBaslik list_md_fatBaslik, Response response) {
                    GlobalClass.aryMD_FatBaslik = list_md_fatBaslik.value;
                    ListeyiDoldur();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), retrofitError.getUrl() + retrofitError.getMessage());
                }
            });
        }
    }

    /**
     * Loads working parameters on a background thread behind a progress dialog that cannot be
     * cancelled. The loads run in a fixed order, and the first exception skips the rest, closes
     * the dialog and shows a message on the UI thread. It is called when a purchase waybill
     * starts, while the customer list opens.
     */
    public void MusteriBilgileriniGetir() {
        // Reset to -1 before the customer list opens.
        GlobalClass.musteriMenuKonum = -1;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_musterilistesi_bilgileri_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);

        if (pDialog != null && !pDialog.isShowing())
            try {
                pDialog.show();
            } catch (Exception ex) {
            }


        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // Each load depends on the synchronous REST calls inside OrtakFonksiyonlar,
                    // which is why the thread policy is relaxed here as well.
                    OrtakFonksiyonlar.SistemGununuCek();
                    OrtakFonksiyonlar.MG_TermAyarlariGetirHashMapeDoldur();
                    OrtakFonksiyonlar.OdemeBilgileriniGetir();
                    OrtakFonksiyonlar.DovizBilgileriniGetir();
                    OrtakFonksiyonlar.TicIslemGrubuBilgileriniGetir();
                    OrtakFonksiyonlar.BankalariGetir();
                    OrtakFonksiyonlar.GeriOdemePlanlariGetir();
                    OrtakFonksiyonlar.AgirlikBarkodBilgileriniDoldur();
                } catch (Exception ex) {
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception err) {
                    }

                    // Toasts must be shown from the UI thread, so the message is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.calisma_parametreleri_alinamadi));
                        }
                    });


                    return;
                }

                // Reached only when every load succeeded.
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        };
        thread.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared each time this screen returns to the foreground, so a value set for an earlier
        // receipt is not carried into the next one.
        GlobalClass.fisBaslikDovizGirildi = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the one-second label updates before the activity is torn down.
        if (autoUpdate != null)
            autoUpdate.cancel();
        super.onDestroy();
    }

    /**
     * Asks whether returned goods are intact or damaged, in a dialog that cannot be dismissed
     * without an answer. OK stores 1 (intact) or 2 (damaged) in the active header and in
     * GlobalClass.IADESAGLAMBOZUK. It then continues as Open (AcMD_FatBaslik) or New
     * (YeniMD_FatBaslik plus the editor), according to GlobalClass.fisIslemTipi.
     */
    private void IadeAmbarSecimDialogunuAc() {
        final AlertDialog.Builder dialogBuilderIadeAmbarSor;
        LinearLayout linemp = (LinearLayout) getLayoutInflater().inflate(R.layout.linear_layout_dialog_iade_ambar_sec, null);
        final RadioButton rb_bozuk = (RadioButton) linemp.findViewById(R.id.rb_bozuk);
        final RadioButton rb_saglam = (RadioButton) linemp.findViewById(R.id.rb_saglam);
        Button btn_saglambozuk_tamam = (Button) linemp.findViewById(R.id.btn_saglambozuk_tamam);

        dialogBuilderIadeAmbarSor = new AlertDialog.Builder(this);
        dialogBuilderIadeAmbarSor.setView(linemp);
        dialogBuilderIadeAmbarSor.setTitle("İADE DURUMU");
        dialogBuilderIadeAmbarSor.setMessage("");
        dialogBuilderIadeAmbarSor.setCancelable(false);

        // Preloads the value from the header currently in temp_aktif_MD_FatBaslik. During a New
        // flow, that is the header that was active before.
        GlobalClass.IADESAGLAMBOZUK = GlobalClass.temp_aktif_MD_FatBaslik.getIADESAGLAMBOZUK();


        //Eğer işlem Saglam bozuk butonu ise
        btn_saglambozuk_tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With neither button checked, the last branch shows a prompt and plays the
                    // sound; the dialog stays open.
                    if (rb_saglam.isChecked()) {
                        GlobalClass.temp_aktif_MD_FatBaslik.setIADESAGLAMBOZUK((short) 1);
                        GlobalClass.IADESAGLAMBOZUK = 1;
                        // dialogIadeAmbarSor is assigned below before the dialog is shown, so it
                        // is set by the time OK can be pressed.
                        dialogIadeAmbarSor.dismiss();
                        // A fisIslemTipi other than Ac or Yeni only closes the dialog after
                        // storing the choice.
                        if (GlobalClass.fisIslemTipi == FisIslemTipi.Ac.getIntValue()) {
                            AcMD_FatBaslik();
                        } else if (GlobalClass.fisIslemTipi == FisIslemTipi.Yeni.getIntValue()) {
                            YeniMD_FatBaslik();
                            Intent intent = new Intent(Act_FisListesi.this, Act_Tab_Yeni_Fis.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, GlobalClass.rid_FisListesi);
                        }
                    } else if (rb_bozuk.isChecked()) {
                        GlobalClass.temp_aktif_MD_FatBaslik.setIADESAGLAMBOZUK((short) 2);
                        GlobalClass.IADESAGLAMBOZUK = 2;
                        dialogIadeAmbarSor.dismiss();
                        if (GlobalClass.fisIslemTipi == FisIslemTipi.Ac.getIntValue()) {
                            AcMD_FatBaslik();
                        } else if (GlobalClass.fisIslemTipi == FisIslemTipi.Yeni.getIntValue()) {
                            YeniMD_FatBaslik();
                            Intent intent = new Intent(Act_FisListesi.this, Act_Tab_Yeni_Fis.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, GlobalClass.rid_FisListesi);
                        }
                    } else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen Seçim Yapınız.");
                        SesOynat();
                    }

                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
                }
            }
        });

        // The sound plays when the dialog opens as well as on a missing choice.
        SesOynat();

        // Kept in the field so the OK listener above can dismiss this dialog.
        dialogIadeAmbarSor = dialogBuilderIadeAmbarSor.create();
        dialogIadeAmbarSor.show();
        dialogBuilderIadeAmbarSor.setView(null);
    }


    /**
     * Plays the R.raw.no sound once and releases the player when playback completes.
     */
    public void SesOynat() {
        final MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.no);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mPlayer.start();
        // The Handler is bound to the calling thread, here the main thread. The posted task sleeps
        // twelve times for 100 ms, about 1.2 s in total, checking isPlaying between sleeps, and
        // holds that thread for the whole time.
        new Handler().post(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                } catch (InterruptedException e) {
                }
            }
        });
    }

} //Class ın sonu.
