/*
 * Shows the collections or payments recorded for the customer in GlobalClass.St_SecilenMusteri,
 * loaded through RestClient by TahsilatListesiniGetir, and lets the user cancel, open, print or
 * create one. A row click stores its reference in secilenTahBaslikReferans and the row itself in
 * GlobalClass.aktif_temp_view_tahsilat_listesi, and the cancel, open and print buttons read that
 * state. onResume reloads the list and sets the reference back to 0, so a row must be clicked
 * again after returning. The spinner sets GlobalClass.secilenTahsilatOdemeTipi, which both the
 * list request and the new button read, and work is handed to Act_Tahsilat_Operasyonlari and
 * Act_Print_Page through GlobalClass fields.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.List_MD_TahDetay;
import com.torbedex.OtoRoutemss.models.List_view_TahsilatListesi;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;
import com.torbedex.OtoRoutemss.models.view_TahsilatListesi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @Class Name      Act_TahsilatListesi
 * @Extends         Activity
 */
public class Act_TahsilatListesi extends Activity {
    /**
     * Rows bound to the list view. TahsilatListesiniGetir replaces this reference on success and
     * builds a new adapter over the new list, so row positions in the click handler always index
     * the list that is currently shown.
     */
    public ArrayList<view_TahsilatListesi> tahsilatListesi = new ArrayList<view_TahsilatListesi>();
    Activity activity;

    CustomSpinnerAdapterFisTipi spinnerAdapter;
    /**
     * Reference of the clicked row, with 0 meaning nothing is selected. Cancel, open and print
     * refuse to act while it is 0, and it is reset to 0 in onResume and after a successful cancel.
     */
    int secilenTahBaslikReferans = 0;
    LinearLayout lnlyTahsilatListesiFistipi;
    Spinner spnTahsilatOdemeTipi;
    TextView tvTahsilatListesiBaslik, tvCariAdi;

    ImageButton btnGoClientList, btnGoMainMenu;
    Button btnTahsilatIptal, btnTahsilatYazdir, btnTahsilatYeni, btnTahsilatAc;


    ListView lst_TahBaslik;
    private Timer timer;

    /**
     * Rebuilds the header from the customer's UNVANI1, SEVKADRSKODU and GlobalClass.ziyaretSuresi,
     * giving text such as "A / B(C)". Because it is re-run every second, changes to ziyaretSuresi
     * made elsewhere show up without any other refresh.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            //This method runs in the same thread as the UI.
            tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1+" / "+GlobalClass.St_SecilenMusteri.SEVKADRSKODU+"("+GlobalClass.ziyaretSuresi+")");
        }
    };

    /**
     * Called on the Timer's background thread, so it must hand Timer_Tick to the UI thread. Views
     * may only be touched from the UI thread.
     */
    private void TimerMethod()
    {
        this.runOnUiThread(Timer_Tick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tahsilat_listesi);

        // Publishes this instance so the navigation buttons here and on other screens can finish
        // it through GlobalClass.ActMemory_TahsilatListesi.
        GlobalClass.ActMemory_TahsilatListesi = this;
        // Starts with an empty row object so the IPTAL checks in the open and print handlers have
        // an object to read before any row is clicked.
        GlobalClass.aktif_temp_view_tahsilat_listesi = new view_TahsilatListesi();

        btnTahsilatIptal = (Button) findViewById(R.id.btnTahsilatListesiIptal);
        btnTahsilatYazdir = (Button) findViewById(R.id.btnTahsilatListesiYazdir);
        btnTahsilatYeni = (Button) findViewById(R.id.btnTahsilatListesiYeni);
        lnlyTahsilatListesiFistipi = (LinearLayout) findViewById(R.id.lnlyTahsilatListesiFistipi);
        btnTahsilatAc = (Button) findViewById(R.id.btnTahsilatListesiAc);
        tvTahsilatListesiBaslik = (TextView) findViewById(R.id.tvTahsilatListesiBaslik);
        btnGoMainMenu = (ImageButton) findViewById(R.id.btnFisListesiAnaMenu);
        btnGoClientList = (ImageButton) findViewById(R.id.btnFisListesiCariList);
        activity = this;

        // The collection/payment type selector is shown only when NakitOdeme is "1". Without it
        // the type is the one the selector would show first, a collection.
        if(!OrtakFonksiyonlar.TermAyarDegerGetir("NakitOdeme").equals("1"))
        {
            lnlyTahsilatListesiFistipi.setVisibility(View.GONE);
            GlobalClass.secilenTahsilatOdemeTipi = TahsilatOdemeTip.Tahsilat.getIntValue();
        }
        tvCariAdi = (TextView) findViewById(R.id.tvTahsilatListesiCariAdi);

        spnTahsilatOdemeTipi = (Spinner) findViewById(R.id.spn_Tahsilat_Odeme_Tipi);

        // The shared list is cleared before the two entries are added. Without the clear, each new
        // instance of this screen would append another pair to the spinner.
        GlobalClass.aktifFisler.clear();
        GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.act_tahsilatlistesi_tahsilat), TahsilatOdemeTip.Tahsilat.getIntValue()));
        GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.act_tahsilatlistesi_odeme), TahsilatOdemeTip.Odeme.getIntValue()));

        // The adapter holds GlobalClass.aktifFisler itself. Item order decides what the spinner
        // shows first: position 0 is the collection entry, position 1 the payment entry.
        spinnerAdapter = new CustomSpinnerAdapterFisTipi(this, R.layout.textview_ortak_spinner, GlobalClass.aktifFisler);
        spnTahsilatOdemeTipi.setAdapter(spinnerAdapter);

        // Android also calls onItemSelected for the spinner's initial selection, so the list is
        // loaded once at startup as well as on every later change.
        spnTahsilatOdemeTipi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected item is matched back to GlobalClass.aktifFisler by display name.
                // For each entry whose name matches, the handler stores its degeri as the active
                // type, sets the title and reloads the list.
                for (typeFisTipleri all : GlobalClass.aktifFisler) {
                    if (all.getAdi().equals(((typeFisTipleri) spnTahsilatOdemeTipi.getSelectedItem()).getAdi())) {
                        GlobalClass.secilenTahsilatOdemeTipi = all.degeri;
                        tvTahsilatListesiBaslik.setText(all.getAdi());
                        TahsilatListesiniGetir();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Fires at once and then every 1000 ms. Each tick only posts Timer_Tick to the UI thread,
        // and onDestroy cancels the timer so it stops once the screen is gone.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 0, 1000);

        lst_TahBaslik = (ListView) findViewById(R.id.lstTahsilatListesi);

        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.tahsilatListswipeRefreshLayout);
        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        // The spinner indicator is shown for a fixed 3000 ms before the reload starts. If the
        // connection is flagged as lost (internetStatus 2) when that delay ends, only a message is
        // shown and the list is not fetched.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override public void run() {
                        swipeView.setRefreshing(false);
                        if (GlobalClass.internetStatus == 2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }
                        TahsilatListesiniGetir();

                    }
                }, 3000);
            }
        });
        lst_TahBaslik.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from tahsilatListesi by position. This holds because the adapter was built
                // over that same list object.
                secilenTahBaslikReferans = tahsilatListesi.get(position).getREFERANS();
                GlobalClass.aktif_temp_view_tahsilat_listesi = tahsilatListesi.get(position);
            }
        });

        // A single non-cancelable progress dialog is created for the screen and reused by each
        // cancel request. It is shown when a cancel is confirmed and dismissed by either callback.
        final  ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage(getString(R.string.act_tahsilat_operasyonlari_tahsilat_iptal_ediliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);

        btnTahsilatIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: connection, then the server's
                // md_TahsilatBaslikLogoAktariGetir result for the selected reference, then the
                // TahsilatIptali setting, then whether a row is selected. The server check
                // therefore runs even when the reference is still 0.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                try
                {
                    // Synchronous REST call on the UI thread: permitAll lifts the StrictMode
                    // network ban, otherwise the call throws and the cancel is refused with an
                    // error message.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    TypeInt logoAktarim = RestClient.apiRestClient().md_TahsilatBaslikLogoAktariGetir(secilenTahBaslikReferans);
                    // A result code of 9 refuses the cancel and shows the
                    // kaydedilmemis_fis_iptal_edilemez message. Any other code lets the cancel go
                    // on to the permission check.
                    if (logoAktarim.getSonuc() == 9)
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.kaydedilmemis_fis_iptal_edilemez));
                        return;
                    }
                }
                catch (RetrofitError exx)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Hata : md_TahsilatBaslikLogoAktariGetir " + exx.getMessage());
                    return;
                }
                catch (Exception exx){}

                // Cancelling is allowed only when the TahsilatIptali terminal setting is "1". Any
                // other value shows the no-permission message instead of the confirmation dialog.
                if(OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatIptali").equals("1"))
                {
                    if(secilenTahBaslikReferans == 0)
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilatlistesi_tahsilat_sec));
                        return;
                    }

                    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity)
                            .setTitle(getString(R.string.act_tahsilatlistesi_iptal_onayi))
                            .setMessage(getString(R.string.act_tahsilatlistesi_tahsilat_iptal_mesaj))
                            .setIcon(R.drawable.iptal)
                            .setPositiveButton(getString(R.string.act_tahsilatlistesi_tamam), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    try {
                                        pDialog.show();
                                    } catch (Exception ex) {
                                    }

                                    // The cancel request is asynchronous. The confirmation dialog
                                    // is dismissed right after the request is sent, while the
                                    // progress dialog stays up until success or failure closes it.
                                    RestClient.apiRestClient().mdTahBaslikIptal(secilenTahBaslikReferans, new Callback<TypeBoolean>() {
                                        @Override
                                        public void success(TypeBoolean result, Response response) {
                                            // On success the customer action record is saved with
                                            // the value 1000, and the list is reloaded. The
                                            // selection is then cleared, so a stale reference
                                            // cannot be cancelled twice.
                                            OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), 1000);
                                            TahsilatListesiniGetir();
                                            secilenTahBaslikReferans = 0;
                                            try {
                                                if (pDialog != null && pDialog.isShowing()) {
                                                    pDialog.dismiss();
                                                }
                                            } catch (Exception ex) {
                                            }
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void failure(RetrofitError retrofitError) {
                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "iptal edilemedi" + retrofitError.getMessage());
                                            try {
                                                if (pDialog != null && pDialog.isShowing()) {
                                                    pDialog.dismiss();
                                                }
                                            } catch (Exception ex) {
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.dismiss();
                                } // End of onClick(DialogInterface dialog, int whichButton)
                            })
                            .setNegativeButton(getString(R.string.act_tahsilatlistesi_iptal), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = dialogbuilder.create();
                    dialog.show();
                }
                else
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilatlistesi_iptal_etme_yetkisi));
                }
            }
        });

        btnTahsilatYeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalClass.oncekitahsilat_LogIcin = null;
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                return;
                }
                // A new payment is blocked when GlobalClass.cmbVadeGelmisIseEngelle is 2. A new
                // collection is never blocked by this check.
                if(GlobalClass.cmbVadeGelmisIseEngelle == 2 && GlobalClass.secilenTahsilatOdemeTipi == TahsilatOdemeTip.Odeme.getIntValue())
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ayrintili_tahsilatlar_vade_gunu_gelmis_engelleme_mesaji));
                    return;
                }
                // Act_Tahsilat_Operasyonlari is told through GlobalClass.fisIslemTipi that this is
                // a new record. CLEAR_TOP reuses an existing instance of that screen instead of
                // stacking another on top.
                GlobalClass.fisIslemTipi = FisIslemTipi.Yeni.getIntValue();
                Intent CariDetay = new Intent(Act_TahsilatListesi.this, Act_Tahsilat_Operasyonlari.class);
                CariDetay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(CariDetay);
            }
        });
        btnTahsilatAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalClass.oncekitahsilat_LogIcin = null;

                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // Rows whose IPTAL value is above 0 cannot be opened. The value comes from the row
                // object stored by the last click, or from the empty object set in onCreate if no
                // row has been clicked.
                if(GlobalClass.aktif_temp_view_tahsilat_listesi.getIPTAL() > 0)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.iptal_edilmis_fis_acilamaz));
                    return;
                }
                    // When the TahsilatAcabilirMi setting is "0", opening needs the server result
                    // code to be 9 for the selected reference. Any other code shows the
                    // tahsilat_ac_uyari message. With other setting values this server check is
                    // skipped.
                    if(OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatAcabilirMi").equals("0"))
                    {
                        try
                        {
                            // Same StrictMode relaxation as for cancel, so the blocking call may
                            // run here. A failed request stops the open with an error message.
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            TypeInt logoAktarim = RestClient.apiRestClient().md_TahsilatBaslikLogoAktariGetir(secilenTahBaslikReferans);
                            if (logoAktarim.getSonuc() != 9)
                            {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_tahsilatlistesi_tahsilat_ac_uyari));
                                return;
                            }
                        }
                        catch (RetrofitError exx)
                        {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Hata : md_TahsilatBaslikLogoAktariGetir " + exx.getMessage());
                            return;
                        }
                        catch (Exception exx){}
                    }
                    if (secilenTahBaslikReferans == 0) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilatlistesi_tahsilat_sec));
                        return;
                    }

                    // The detail lines are fetched before the operations screen starts. On success
                    // they are kept in GlobalClass.oncekitahsilat_LogIcin and the mode is set to
                    // Ac. On failure the screen does not start and only a message is shown.
                    RestClient.apiRestClient().tahsilatDetayListGetir(secilenTahBaslikReferans, new Callback<List_MD_TahDetay>() {
                        @Override
                        public void success(List_MD_TahDetay list_md_tahDetay, Response response) {
                            GlobalClass.oncekitahsilat_LogIcin = list_md_tahDetay.value;

                            GlobalClass.fisIslemTipi = FisIslemTipi.Ac.getIntValue();
                            Intent CariDetay = new Intent(Act_TahsilatListesi.this, Act_Tahsilat_Operasyonlari.class);
                            CariDetay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(CariDetay);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Hata : tahsilatDetayListGetir" + retrofitError.getMessage().toString());
                        }
                    });


            }
        });
        btnTahsilatYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalClass.oncekitahsilat_LogIcin = null;
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                if (secilenTahBaslikReferans == 0) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilatlistesi_tahsilat_sec));
                    return;
                }
                try
                {
                    // Same StrictMode relaxation. If the request fails, printing stops with an
                    // error message.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    TypeInt logoAktarim = RestClient.apiRestClient().md_TahsilatBaslikLogoAktariGetir(secilenTahBaslikReferans);
                    // Printing is refused when the server result code is 9, the same code that
                    // refuses a cancel.
                    if (logoAktarim.getSonuc() == 9)
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.kaydedilmemis_fis_yazdirilamaz));
                        return;
                    }
                }
                catch (RetrofitError exx)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Hata : md_TahsilatBaslikLogoAktariGetir " + exx.getMessage());
                    return;
                }
                catch (Exception exx){}
                if(GlobalClass.aktif_temp_view_tahsilat_listesi.getIPTAL() > 0)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.iptal_edilmis_fis_yazdirilamaz));
                    return;
                }
                // The selected row's slip type, reference and document number are copied into
                // GlobalClass before PrintDialogAc runs. Act_Print_Page receives nothing through
                // its Intent.
                GlobalClass.secilenFisTipi = GlobalClass.aktif_temp_view_tahsilat_listesi.getFISTIPI();
                GlobalClass.fisReferans = GlobalClass.aktif_temp_view_tahsilat_listesi.getREFERANS();
                GlobalClass.fisNo = GlobalClass.aktif_temp_view_tahsilat_listesi.getBELGENO();
                PrintDialogAc();
            }
        });

        btnGoClientList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking btnZiyaretBaslaBitir on the customer detail screen runs that screen's
                // own visit start/stop handling before it is finished. Every ActMemory_ reference
                // used here must point to a live screen, or this handler throws.
                GlobalClass.ActMemory_Tab_Cari_Detay.btnZiyaretBaslaBitir.performClick();
                GlobalClass.ActMemory_Tab_Cari_Detay.finish();
                GlobalClass.ActMemory_Operasyonlar.finish();
                GlobalClass.ActMemory_TahsilatListesi.finish();
            }
        });
        btnGoMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the client-list button, but the customer list screen is finished
                // too.
                GlobalClass.ActMemory_MusteriListesi.finish();

                GlobalClass.ActMemory_Tab_Cari_Detay.btnZiyaretBaslaBitir.performClick();

                GlobalClass.ActMemory_Tab_Cari_Detay.finish();
                GlobalClass.ActMemory_Operasyonlar.finish();
                GlobalClass.ActMemory_TahsilatListesi.finish();
            }
        });
        ImageButton backButton = (ImageButton) findViewById(R.id.btnTahsilatListesiGeri);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // The period currency falls back to type 160 with code "TL" when no code is set. The same
        // defaults are forced when the cmbDovizVarMi setting is "0", whatever was set before.
        if(GlobalClass.donemparabirimiKodu.equals(""))
        {
            GlobalClass.donemparabirimiTipi = 160;
            GlobalClass.donemparabirimiKodu = "TL";
        }
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0"))
        {
            GlobalClass.donemparabirimiTipi = 160;
            GlobalClass.donemparabirimiKodu = "TL";
        }
    }
    private void PrintDialogAc() {

        // For either of the two LisansTipleri values checked here, printing is not started.
        // Instead a message is built from the lisans_tipleri string array, indexed by
        // GlobalClass.LisansTipi, so the array order must match the numeric license values.
        if ((GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue())) {
            String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] +" "+ getString(R.string.lisans_mesaj));
        } else {
            Intent subActivity = new Intent(Act_TahsilatListesi.this, Act_Print_Page.class);
            // The print page is started for a result using GlobalClass.rid_PrintPage as the
            // request code.
            startActivityForResult(subActivity, GlobalClass.rid_PrintPage);
        }
    }
    /**
     * Secilen cariye ait tahsilatlar getirilir.
     * @return void
     */
    private void TahsilatListesiniGetir() {
            // The list and its adapter are emptied first and replaced only on success. On failure
            // an error message is shown and the list stays empty.
            tahsilatListesi.clear();
            // The adapter is rebuilt over the emptied list right away, so old rows are never shown
            // under a newly chosen type while the request is in progress.
            lst_TahBaslik.setAdapter(new CustomListAdapterTahsilatiListesi(getApplicationContext(), tahsilatListesi));
            // The request is filtered by GlobalClass.PLS_REF, the selected customer's reference,
            // the shipping address reference and the active collection/payment type. Changing the
            // spinner or the customer therefore changes what is listed.
            RestClient.apiRestClient().tahsilatListesiGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(),GlobalClass.St_SecilenMusteri.SEVKADRESREF, GlobalClass.secilenTahsilatOdemeTipi, new Callback<List_view_TahsilatListesi>() {
                @Override
                public void success(List_view_TahsilatListesi list_view_tahsilatListesi, Response response) {
                    // The list reference is replaced, not refilled. The new adapter must therefore
                    // be built over this new object, or row clicks would index the old, empty
                    // list.
                    tahsilatListesi = list_view_tahsilatListesi.value;
                    lst_TahBaslik.setAdapter(new CustomListAdapterTahsilatiListesi(getApplicationContext(), tahsilatListesi));
                }
                @Override
                public void failure(RetrofitError retrofitError) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Hata : tahsilatListesiGetir " + retrofitError.getMessage());
                }
            });
            // Sends a second request for the same customer and shipping address, but without the
            // type filter. Its callbacks change nothing on this screen.
            RestClient.apiRestClient().tahsilatBaslikGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(),GlobalClass.St_SecilenMusteri.SEVKADRESREF, new Callback<List_MD_TahBaslik>() {
                @Override
                public void success(List_MD_TahBaslik list_md_tahsilat, Response response) {


                }
                @Override
                public void failure(RetrofitError retrofitError) {
                }
            });

     }

    @Override
    protected void onResume() {
        super.onResume();
        // When the connection is flagged as lost, onResume returns before the reload and before
        // the selection is cleared, so the previous reference stays in effect.
        if (GlobalClass.internetStatus == 2) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
            return;
        }
        try {
            // Any exception thrown while the requests are being set up is shown as a message
            // rather than ending the screen. Failures reported later by the requests go through
            // their own callbacks instead.
            TahsilatListesiniGetir();
        }catch(Exception ex){
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "TahsilatListesiniGetir() Hata : "+ex.getMessage());
        }
        // Runs right after the asynchronous reload starts, so any reference picked before leaving
        // the screen is dropped. The user must click a row again before cancel, open or print will
        // act.
        secilenTahBaslikReferans = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from posting Timer_Tick, which would otherwise
        // keep updating the header of a finished screen.
        if (timer != null) {
            timer.cancel();
        }
    }

}
