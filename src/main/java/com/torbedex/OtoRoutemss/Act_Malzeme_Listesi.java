/*
 * Lists materials from the REST client as a list or a grid, narrowed by a group spinner, a
 * detailed filter and a search box, and acts on a tapped row according to the mode in
 * GlobalClass.listeNeredenAcildi. Rows, search text and spinner position live in GlobalClass
 * statics, so a reopened screen can show them at once. Setting the spinner adapter fires its
 * listener, which loads the list. Each load then fetches the open document's lines and writes
 * their values into the matching rows. Saves and price lookups block the UI thread under relaxed
 * StrictMode, and with bulk selection on, leaving the screen sends the picked items instead.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.HesaplamaStatus;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeTipleri;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.EngellenenKampanya;
import com.torbedex.OtoRoutemss.models.FisToplam;
import com.torbedex.OtoRoutemss.models.List_MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.List_Malzeme;
import com.torbedex.OtoRoutemss.models.List_MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.List_MalzemeGruplari;
import com.torbedex.OtoRoutemss.models.List_TypeFiyat;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MG_MalzemeBaslik;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.TypeFiyat;
import com.torbedex.OtoRoutemss.models.strClass;
import com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Malzeme_Listesi extends Activity implements SearchView.OnQueryTextListener {
    ListView lvMalzemeler;
    GridView gridMalzemeler;
    Spinner spn_MalzemeGrupList;
    ImageButton backButton;
    /**
     * Terminal setting read at the end of onCreate. When it is "1", touching the quantity field in
     * the warehouse dialog shows a warning toast. The "0" default holds only until that read.
     */
    String MalzBarkoduZorunluMu = "0";
    /**
     * Terminal setting. "0" makes the scan-count field of the warehouse dialog non-focusable and
     * shows a warning on touch; any other value leaves the field editable.
     */
    String OkutmaSayDegistirsin = "1";
    /**
     * Terminal setting. "0" locks the quantity field of the warehouse dialog the same way, and a
     * touch on the empty field fills it with "1".
     */
    String MiktarDegistirsin = "1";
    /**
     * Row picked in MALZEME_EKLE mode or long-pressed in the grid. MG_MalzemeBaslikBilgisiniGetir
     * reads its REFERANS, so it must be set before that call.
     */
    MalzemeListesi listedenSecilenMalzeme;
    /**
     * Only the adapter for the current display mode is created. Both stay null until data first
     * arrives, which is why onResume and the column toggle check for null.
     */
    CustomListAdapterMalzemeListesi lstadapter;
    CustomListAdapterMalzemeListesiGrid gridadapter;
    ImageView btnses;
    ImageView btnDetayliMalzemeFiltresi;
    ImageView btnGridColumnoption;
    ToggleButton btnTabAcKapat;
    CheckBox chbMalzemeListesiGuncelleme;
    CheckBox chbMalzemeListesiToluSecim;
    ImageButton btnMalzemeListesiniGuncelle;
    LinearLayout lnyDetaylar;
    /**
     * True until the spinner's first selection callback, which the framework fires when the
     * adapter is set. That first call keeps GlobalClass.aryMalzemeFiltresi, so a detailed filter
     * chosen earlier survives; every later selection clears it.
     */
    public boolean spnmalzemeIlkKezGirdi = true;
    /**
     * Re-entry guard for MalzemeEkleAktivitesiniAc. It is cleared on entry and set again once a
     * dialog is shown, the header request answers, or the back key is pressed, so repeated taps
     * while a request is pending are dropped.
     */
    public boolean dialogAcilabilir = true;
    /**
     * One dialog is shared by the PROMOSYON_EKLE and FIS_ALTI_PROMOSYON_EKLE paths. A previous
     * instance that is still showing is dismissed before a new one is built.
     */
    Dialog dialog_malzlist_promosyon_birim_miktar;
    /**
     * Prices returned by PromosyonFiyatGetir for the chosen promotion and unit. Only the first
     * entry becomes the line price, and an empty list stops the confirm handler.
     */
    ArrayList<TypeFiyat> secilenPromosyonlarinFiyatlari = new
            ArrayList<TypeFiyat>();
    MalzemeListesi secilenpromosyon = new MalzemeListesi();
    /**
     * Set false when the promotion header request starts and true only when a non-null header
     * arrives. The confirm handlers refuse to add a line before then, because KDVOrani reads that
     * header.
     */
    private boolean promosyonBaslikHazir = false;
    /**
     * Units for whichever unit dialog is open. Each fetch clears the list and then replaces it
     * with the server list. The confirm handlers match the spinner text against it to find
     * BIRIMDETREF and MALZDETREF. Because it is static, every instance of the class shares it.
     */
    public static ArrayList<MalzemeBirimleri> _aryBirimler = new
            ArrayList<MalzemeBirimleri>();
    /**
     * Dialog for the AMBARA_EKLE and MAL_TALEBI paths. After a save the screen stays open, so
     * several materials can be entered in a row.
     */
    Dialog dialog_malzlist_ambar_birim_miktar;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity actmalzlistActivity;
    SharedPreferences ayarlarPreferences;
    SharedPreferences.Editor ayarlarPrefsEditor;
    /**
     * Created in onCreate on the UI thread, so launchBarDialog can post its upload work back to
     * that thread from a background thread.
     */
    android.os.Handler updateBarHandler;
    SharedPreferences sharedpreferences;
    SwipeRefreshLayout swipeView_lst;
    SwipeRefreshLayout swipeView_grid;
    /**
     * Progress dialog shown while bulk-selected items are sent in launchBarDialog.
     */
    ProgressDialog barProgressDialog;
    /**
     * Shared progress dialog for group and list loads. getMalzemeList and
     * getMalzemeListAmbarVeMalTalebiBirimGuncelle replace it on each call. Whichever callback
     * finishes dismisses the current instance after a null and isShowing check.
     */
    ProgressDialog pDialog;
    SearchView swMalzemeListesiAra;
    /**
     * Same object as this; it is passed to the list and grid adapters.
     */
    Act_Malzeme_Listesi act;


    /**
     * Builds the screen in this order: applies the language, finds the views, restores the
     * checkbox and column settings from the default SharedPreferences, and narrows bulk selection
     * by mode and document type. It then attaches all listeners, starts the group load that
     * triggers the first list load, and finally reads the three terminal settings used by the
     * warehouse dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //********************* Dil seçeneği **************************
        Locale locale = new Locale("en");
        // The default locale and the base resource configuration are set to English, then the two
        // OrtakFonksiyonlar calls run. All of this happens before super.onCreate and
        // setContentView, so the layout is inflated with the resulting configuration.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());
        // *****************************************************************

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_malzeme__listesi);
        actmalzlistActivity = this;
        // Clears any barcode result left in GlobalClass when the screen opens.
        GlobalClass.barkodSonuc = null;
        updateBarHandler = new android.os.Handler();

        // Replaces the process-wide default handler for uncaught exceptions with one bound to this
        // activity. It applies to every thread without a handler of its own, including the thread
        // started in launchBarDialog.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        lvMalzemeler = (ListView) findViewById(R.id.lstMalzemeListesi);
        gridMalzemeler = (GridView) findViewById(R.id.gridMalzemeListesi);
        spn_MalzemeGrupList = (Spinner) findViewById(R.id.spnMalzemeGrupList);
        backButton = (ImageButton) findViewById(R.id.btnMalzemeListesiGeri);
        swipeView_lst =
                (SwipeRefreshLayout) findViewById(R.id.malzemelistswipeRefreshLayout);
        swipeView_grid =
                (SwipeRefreshLayout)
                        findViewById(R.id.malzemelistswipeRefreshLayout_Grid);
        btnses = (ImageView) findViewById(R.id.imvSesTanimaMalzemeListesi);
        btnDetayliMalzemeFiltresi =
                (ImageView) findViewById(R.id.imvDetayliMalzemeListesiFiltre);
        btnGridColumnoption = (ImageView) findViewById(R.id.imvDetayliMalzemeListesiColumNumber);

        chbMalzemeListesiGuncelleme =
                (CheckBox) findViewById(R.id.chbMalzemeListesiGuncelleme);
        chbMalzemeListesiToluSecim = (CheckBox) findViewById(R.id.chbMalzemeListesiToluSecim);


        btnMalzemeListesiniGuncelle =
                (ImageButton) findViewById(R.id.btnMalzemeListesiniGuncelle);
        btnTabAcKapat = (ToggleButton) findViewById(R.id.imgMalzemeListesiTabAcKapat);
        lnyDetaylar = (LinearLayout) findViewById(R.id.lnyTabPanelMalzemeListesi);
        // The detail panel starts hidden. The toggle button below switches it between GONE and
        // VISIBLE based on isShown.
        lnyDetaylar.setVisibility(View.GONE);
        act = this;
        // The column count comes from the "gridcolumnsize" preference, or 2 when absent. It is
        // kept in GlobalClass so the toggle below reads and updates the same value.
        GlobalClass.gridColumSize = GetGridColumnSize();
        gridMalzemeler.setNumColumns(GlobalClass.gridColumSize);

        // isShown is false while the panel is GONE, so the first tap shows it and the next one
        // hides it.
        btnTabAcKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lnyDetaylar.isShown()) {
                    lnyDetaylar.setVisibility(View.GONE);

                } else {
                    lnyDetaylar.setVisibility(View.VISIBLE);
                }
            }
        });

        btnDetayliMalzemeFiltresi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lite licenses get a toast instead of the filter screen, with the license name
                // taken from R.array.lisans_tipleri at index LisansTipi. Other licenses open
                // Act_MalzemeFiltre for a result, which onActivityResult handles.
                if (GlobalClass.LisansTipi != LisansTipleri.Lite.getValue()) {
                    Intent intent = new Intent(Act_Malzeme_Listesi.this,
                            Act_MalzemeFiltre.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, GlobalClass.rid_MalzemeDetayliFiltre);
                } else {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                }
            }
        });

        btnGridColumnoption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the grid through 1, 2, 3, 4 and back to 1 columns, saving each step in
                // preferences. Example: 4 columns becomes 1. Nothing changes until the grid
                // adapter exists. A stored value outside 1 to 4 matches no case, so the button
                // then does nothing.
                switch (GlobalClass.gridColumSize) {
                    case 1:
                        if (gridadapter != null) {
                            GlobalClass.gridColumSize = 2;
                            gridMalzemeler.setNumColumns(GlobalClass.gridColumSize);
                            SetGridColumnSize(GlobalClass.gridColumSize);
                            gridadapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        if (gridadapter != null) {
                            GlobalClass.gridColumSize = 3;
                            gridMalzemeler.setNumColumns(GlobalClass.gridColumSize);
                            SetGridColumnSize(GlobalClass.gridColumSize);
                            gridadapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        if (gridadapter != null) {
                            GlobalClass.gridColumSize = 4;
                            gridMalzemeler.setNumColumns(GlobalClass.gridColumSize);
                            SetGridColumnSize(GlobalClass.gridColumSize);
                            gridadapter.notifyDataSetChanged();
                        }
                        break;
                    case 4:
                        if (gridadapter != null) {
                            GlobalClass.gridColumSize = 1;
                            gridMalzemeler.setNumColumns(GlobalClass.gridColumSize);
                            SetGridColumnSize(GlobalClass.gridColumSize);
                            gridadapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

        // The default SharedPreferences hold the update and bulk-selection checkbox states. Both
        // checkbox listeners below reuse this one editor.
        ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ayarlarPrefsEditor = ayarlarPreferences.edit();
        // The update checkbox starts checked when the preference is missing. If reading fails, the
        // layout default stays.
        try {
            chbMalzemeListesiGuncelleme.setChecked(ayarlarPreferences.getBoolean("MalzemeListesiGuncelleme" , true));
        }catch (Exception ex){

        }


        // Each change is committed at once and then passed on through
        // OtoRouteSettingsDosyasiGuncelle.
        chbMalzemeListesiGuncelleme.setOnCheckedChangeListener(new
                                                                       CompoundButton.OnCheckedChangeListener() {
                                                                           @Override
                                                                           public void onCheckedChanged(CompoundButton buttonView, boolean
                                                                                   isChecked) {
                                                                               ayarlarPrefsEditor.putBoolean("MalzemeListesiGuncelleme", isChecked);
                                                                               ayarlarPrefsEditor.commit();
                                                                               OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(getApplicationContext());
                                                                           }
                                                                       });


        try {
            // Price-lookup mode disables bulk selection outright. Other modes restore the saved
            // state into both the checkbox and the global flag. This runs before the listener
            // below is attached, so restoring the box does not clear the pending selections.
            if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.FIYAT_GOR) {
                chbMalzemeListesiToluSecim.setEnabled(false);
                GlobalClass.malzemeListesiTopluSecimAktif = false;
            }else{
                chbMalzemeListesiToluSecim.setChecked(ayarlarPreferences.getBoolean("MalzemeListesiTopluSecim", false));
                GlobalClass.malzemeListesiTopluSecimAktif = ayarlarPreferences.getBoolean("MalzemeListesiTopluSecim", false);
            }
        }catch (Exception ex){

        }


        // Toggling bulk selection saves the state, sets the global flag and empties
        // GlobalClass.TopluEklenecekSecilenMalzemeler, so items picked under the old setting are
        // dropped.
        chbMalzemeListesiToluSecim.setOnCheckedChangeListener(new
                                                                      CompoundButton.OnCheckedChangeListener() {
                                                                          @Override
                                                                          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                              ayarlarPrefsEditor.putBoolean("MalzemeListesiTopluSecim", isChecked);
                                                                              ayarlarPrefsEditor.commit();
                                                                              GlobalClass.malzemeListesiTopluSecimAktif = isChecked;
                                                                              GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
                                                                          }
                                                                      });

        // Both promotion modes retitle the screen and turn bulk selection off without touching the
        // saved preference. INVISIBLE hides the checkbox but keeps its space in the layout.
        if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.PROMOSYON_EKLE) {
            TextView tvPromosyonListesiBaslik = (TextView) findViewById(R.id.tv_malzeme_listesi_baslik);
            tvPromosyonListesiBaslik.setText(getString(R.string.promosyon_listesi));
            GlobalClass.malzemeListesiTopluSecimAktif = false;
            GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
            chbMalzemeListesiToluSecim.setVisibility(View.INVISIBLE);


        }else if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.FIS_ALTI_PROMOSYON_EKLE) {
            TextView tvPromosyonListesiBaslik = (TextView) findViewById(R.id.tv_malzeme_listesi_baslik);
            tvPromosyonListesiBaslik.setText(getString(R.string.fis_alti_promosyon_listesi));
            GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
            GlobalClass.malzemeListesiTopluSecimAktif = false;
            chbMalzemeListesiToluSecim.setVisibility(View.INVISIBLE);

        }



        // Bulk selection is also turned off for the F4, F250, F251, F2521, F2522 and F258 document
        // types. This runs after the preference restore above, so it overrides a saved "on" state
        // for this session only.
        if (GlobalClass.secilenFisTipi ==
                FisTipleri.F4_Mal_Talebi.getFistipi() ||
                GlobalClass.secilenFisTipi ==
                        FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi()
                ||
                GlobalClass.secilenFisTipi ==
                        FisTipleri.F251_Ambar_Fisi_Arac_Bosaltma.getFistipi()
                || GlobalClass.secilenFisTipi ==
                FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi()
                || GlobalClass.secilenFisTipi ==
                FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi() ||
                GlobalClass.secilenFisTipi == FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi()) {
            GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
            GlobalClass.malzemeListesiTopluSecimAktif = false;
            chbMalzemeListesiToluSecim.setVisibility(View.INVISIBLE);
        }


        btnses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice search needs a license other than Classic and Lite. Those two get the same
                // license toast as the filter button.
                if(GlobalClass.LisansTipi != LisansTipleri.Classic.getValue() && GlobalClass.LisansTipi != LisansTipleri.Lite.getValue()){
                    SesTanimlamayiAc();
                }else{
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                }
            }
        });
        //Resimsiz seçildiyse liste, değilse grid gösterilir.
        if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi ==
                MalzemeListesiAcilisTipi.RESIMSIZ) {
            // List mode also hides the column button, since the column count only applies to the
            // grid.
            swipeView_grid.setVisibility(View.GONE);
            btnGridColumnoption.setVisibility(View.GONE);
            swipeView_lst.setVisibility(View.VISIBLE);
        } else {
            swipeView_grid.setVisibility(View.VISIBLE);
            swipeView_lst.setVisibility(View.GONE);
        }

        swipeView_lst.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        // Pull to refresh keeps the spinner for 3000 ms, then stops it and reloads. When
        // GlobalClass.internetStatus is 2 it shows a toast and does not reload. AMBARA_EKLE and
        // MAL_TALEBI use the warehouse reload and here also clear bulk selection; other modes use
        // getMalzemeList.
        swipeView_lst.setOnRefreshListener(new
                                                   SwipeRefreshLayout.OnRefreshListener() {
                                                       @Override
                                                       public void onRefresh() {
                                                           swipeView_lst.setRefreshing(true);
                                                           (new Handler()).postDelayed(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   swipeView_lst.setRefreshing(false);
                                                                   if (GlobalClass.internetStatus == 2) {
                                                                       OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                                                       return;
                                                                   }
                                                                   if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.AMBARA_EKLE ||
                                                                           GlobalClass.listeNeredenAcildi ==
                                                                                   ListeNeredenAcildi.MAL_TALEBI) {
                                                                       getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                                                                       GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
                                                                       GlobalClass.malzemeListesiTopluSecimAktif = false;

                                                                   } else {
                                                                       getMalzemeList();
                                                                   }
                                                               }
                                                           }, 3000);
                                                       }
                                                   });
        //Malzeme listesini güncelle butonuna basıldığında çalışıcak metot
        btnMalzemeListesiniGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual refresh uses the same checks and the same choice of reload as pull to
                // refresh, without the delay and without clearing bulk selection.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.AMBARA_EKLE ||
                        GlobalClass.listeNeredenAcildi ==
                                ListeNeredenAcildi.MAL_TALEBI) {
                    getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                } else {
                    getMalzemeList();
                }

            }
        });

        swipeView_grid.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        // Grid pull to refresh mirrors the list version but leaves bulk selection untouched.
        swipeView_grid.setOnRefreshListener(new
                                                    SwipeRefreshLayout.OnRefreshListener() {
                                                        @Override
                                                        public void onRefresh() {
                                                            swipeView_grid.setRefreshing(true);
                                                            (new
                                                                    Handler()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    swipeView_grid.setRefreshing(false);
                                                                    if (GlobalClass.internetStatus
                                                                            == 2) {
                                                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                                                                                getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                                                        return;
                                                                    }
                                                                    if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.AMBARA_EKLE
                                                                            ||
                                                                            GlobalClass.listeNeredenAcildi ==
                                                                                    ListeNeredenAcildi.MAL_TALEBI) {
                                                                        getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                                                                    } else {
                                                                        getMalzemeList();
                                                                    }
                                                                }
                                                            }, 3000);
                                                        }
                                                    });

        // Each group selection decides between a server reload and reusing the rows already in
        // GlobalClass.aryMalzemeler.
        spn_MalzemeGrupList.setOnItemSelectedListener(new
                                                              AdapterView.OnItemSelectedListener() {
                                                                  @Override
                                                                  public void
                                                                  onItemSelected(AdapterView<?> parent, View view,
                                                                                 int position, long id) {

                                                                      if (spnmalzemeIlkKezGirdi) {
                                                                          spnmalzemeIlkKezGirdi = false;
                                                                      } else {
                                                                          GlobalClass.aryMalzemeFiltresi.clear();
                                                                      }

                                                                      // A reload is forced when the document type changed
                                                                      // since the last load and either the old or the new
                                                                      // type is F229. Example: oncekiFisTipi F229 with any
                                                                      // other secilenFisTipi gives true; two different
                                                                      // non-F229 types give false.
                                                                      boolean listeGuncellenmeli = false;
                                                                      if ((GlobalClass.oncekiFisTipi != GlobalClass.secilenFisTipi) && (GlobalClass.oncekiFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())) {
                                                                          listeGuncellenmeli = true;
                                                                      }
                                                                      // Only AMBARA_EKLE uses the warehouse reload here;
                                                                      // every other mode, MAL_TALEBI included, goes
                                                                      // through getMalzemeList. The list is fetched again
                                                                      // when the update box is checked, the F229 flag is
                                                                      // set, or the group text differs from the last
                                                                      // stored one. Otherwise the cached rows are only
                                                                      // re-marked from the open document. The group is
                                                                      // then stored for the next comparison.
                                                                      if (GlobalClass.listeNeredenAcildi ==
                                                                              ListeNeredenAcildi.AMBARA_EKLE) {

                                                                          if (chbMalzemeListesiGuncelleme.isChecked() || listeGuncellenmeli) {
                                                                              getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                                                                          }
                                                                          else if (!spn_MalzemeGrupList.getSelectedItem().toString().equals(GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu)) {
                                                                              getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                                                                          } else {
                                                                              ListedekiAmbarVeMalTalepVerileriniDoldur();
                                                                          }
                                                                          GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu = spn_MalzemeGrupList.getSelectedItem().toString();
                                                                      } else {
                                                                          if (chbMalzemeListesiGuncelleme.isChecked() || listeGuncellenmeli) {
                                                                              getMalzemeList();

                                                                          }
                                                                          else if (!spn_MalzemeGrupList.getSelectedItem().toString().equals(GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu)) {
                                                                              getMalzemeList();

                                                                          } else {
                                                                              ListedekiVerileriDoldur();
                                                                          }

                                                                          GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu = spn_MalzemeGrupList.getSelectedItem().toString();
                                                                      }
                                                                  }

                                                                  @Override
                                                                  public void
                                                                  onNothingSelected(AdapterView<?> parent) {
                                                                  }
                                                              });
        // Called after the selection listener is attached. Setting the spinner adapter, either
        // from the cache or from the server callback, fires onItemSelected, which performs the
        // first list load.
        getMalzemeGrupList();

        //Malzeme liste activityten anaekran e dönen metot
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The query and spinner position are kept in GlobalClass, so
                // VarOlanBilgileriDoldur can restore them when the screen opens again.
                GlobalClass.strMalzemelerFiltre = swMalzemeListesiAra.getQuery().toString();
                GlobalClass.spnMalzemeGrupSeciliPozisyon = spn_MalzemeGrupList.getSelectedItemPosition();

                // With bulk selection on and at least one item picked, the back button sends the
                // items through launchBarDialog instead of finishing here. In that case the stored
                // search text is emptied.
                if(GlobalClass.malzemeListesiTopluSecimAktif && GlobalClass.TopluEklenecekSecilenMalzemeler.size() > 0){
                    SecimYapilanMalzemeleriVeritabaninaEkle();
                    GlobalClass.strMalzemelerFiltre = "";
                }else{
                    finish();
                }


            }
        });

        gridMalzemeler.setOnItemLongClickListener(new
                                                          AdapterView.OnItemLongClickListener() {
                                                              @Override
                                                              public boolean onItemLongClick(AdapterView<?> adapterView,
                                                                                             View view, int position, long id) {
                                                                  // A long press in the grid opens the image screen
                                                                  // for that item. Returning true consumes the event,
                                                                  // so no tap follows.
                                                                  try {
                                                                      // The row's KODU is stored in
                                                                      // GlobalClass.secilenMalzemeResimKodu before the
                                                                      // image screen opens. Any failure, such as an item
                                                                      // that is not a MalzemeListesi, is swallowed.
                                                                      listedenSecilenMalzeme =
                                                                              (MalzemeListesi) gridMalzemeler.getItemAtPosition(position);
                                                                      GlobalClass.secilenMalzemeResimKodu =
                                                                              listedenSecilenMalzeme.getKODU();
                                                                      Intent intent = new Intent(Act_Malzeme_Listesi.this, Act_Resimler_Detay.class);
                                                                      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                      startActivity(intent);
                                                                  } catch (Exception ex) {
                                                                  }
                                                                  return true;
                                                              }
                                                          });

        // The search view is configured before VarOlanBilgileriDoldur. That way, writing the saved
        // query into it already reaches onQueryTextChange and filters the cached rows.
        swMalzemeListesiAra = (SearchView) findViewById(R.id.swMalzemeListesiAra);
        setupSearchView();

        VarOlanBilgileriDoldur();

        // The close button is found through the framework id android:id/search_close_btn. Its
        // listener replaces the default one and clears both the adapter filter and the query for
        // whichever of list or grid is in use.
        int searchCloseButtonId =
                swMalzemeListesiAra.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton =
                (ImageView) swMalzemeListesiAra.findViewById(searchCloseButtonId);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Filtering with an empty string brings all rows back. setQuery with submit
                    // false empties the box without submitting it.
                    if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi ==
                            MalzemeListesiAcilisTipi.RESIMSIZ) {
                        CustomListAdapterMalzemeListesi ca =
                                (CustomListAdapterMalzemeListesi) lvMalzemeler.getAdapter();
                        ca.getFilter().filter("");
                        swMalzemeListesiAra.setQuery("", false);
                    } else {
                        CustomListAdapterMalzemeListesiGrid ca =
                                (CustomListAdapterMalzemeListesiGrid) gridMalzemeler.getAdapter();
                        ca.getFilter().filter("");
                        swMalzemeListesiAra.setQuery("", false);
                    }
                } catch (Exception ex) {
                    // If clearing fails, for example while no adapter is set yet, a toast with
                    // fixed text is shown.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                            "ca.getFilter().filter('');"
                    );
                }


            }
        });

        // The voice button is shown only when GlobalClass.cbSesliAramaveKomut is true.
        if(!GlobalClass.cbSesliAramaveKomut){
            btnses.setVisibility(View.GONE);
        }else{
            btnses.setVisibility(View.VISIBLE);
        }

        // The terminal settings are read last. Only the warehouse dialog in
        // MalzemeEkleAktivitesiniAc uses them.
        OkutmaSayDegistirsin =
                OrtakFonksiyonlar.TermAyarDegerGetir("OkutmaSayDegistirsin");
        MiktarDegistirsin =
                OrtakFonksiyonlar.TermAyarDegerGetir("MiktarDegistirsin");
        MalzBarkoduZorunluMu =
                OrtakFonksiyonlar.TermAyarDegerGetir("MalzBarkoduZorunluMu");

    }

    /**
     * The back key behaves like the on-screen back button and also releases the
     * MalzemeEkleAktivitesiniAc guard.
     */
    @Override
    public void onBackPressed(){

        GlobalClass.strMalzemelerFiltre = swMalzemeListesiAra.getQuery().toString();
        GlobalClass.spnMalzemeGrupSeciliPozisyon = spn_MalzemeGrupList.getSelectedItemPosition();
        dialogAcilabilir = true;

        if(GlobalClass.malzemeListesiTopluSecimAktif && GlobalClass.TopluEklenecekSecilenMalzemeler.size() > 0){
            SecimYapilanMalzemeleriVeritabaninaEkle();
            GlobalClass.strMalzemelerFiltre = "";
        }else{
            super.onBackPressed();
        }
    }

    //Eğer daha önceden liste üzerinde çalışma varsa bilgiler silinmeden ekrana doldurulur.
    //Arama kutusunda eğer daha önceden aranan kelimler varsa search edit texte onlarda yazılır.
    public void VarOlanBilgileriDoldur() {

        // With no cached rows, no adapter is attached here; it comes from the load started by the
        // spinner.
        if (GlobalClass.aryMalzemeler.size() != 0) {
            if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi == MalzemeListesiAcilisTipi.RESIMSIZ) {
                lstadapter = new CustomListAdapterMalzemeListesi(this, act, GlobalClass.aryMalzemeler);
                lvMalzemeler.setAdapter(lstadapter);
            } else {
                gridadapter = new
                        CustomListAdapterMalzemeListesiGrid(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                gridMalzemeler.setAdapter(gridadapter);
            }
        }
        // Restores the spinner position and search text saved when the screen was last left.
        // setQuery with submit false still triggers onQueryTextChange, which filters the cached
        // rows.
        spn_MalzemeGrupList.setSelection(GlobalClass.spnMalzemeGrupSeciliPozisyon);

        swMalzemeListesiAra = (SearchView) findViewById(R.id.swMalzemeListesiAra);
        swMalzemeListesiAra.setQuery(GlobalClass.strMalzemelerFiltre, false);
    }

    //Eğer daha önce malzeme gruplarını indirmişse local den çeker.İndirmemişse servisten çeker.
    private void getMalzemeGrupList() {
        // The spinner array has one more slot than the group list. Index 0 holds the
        // act_malzeme_listesi_spinner_tumu string, and group i-1 goes to index i. Example: groups
        // [A, B] give [label, A, B]. The cached branch uses the spinner_layout_malzeme_gruplari
        // layouts, while the server branch uses textview_ortak_spinner.
        if (GlobalClass.arylstMalzemeGruplari.size() > 0) {
            String[] dizi = new String[GlobalClass.arylstMalzemeGruplari.size()
                    + 1];
            dizi[0] =
                    getString(R.string.act_malzeme_listesi_spinner_tumu);
            for (int i = 1; i < dizi.length; i++) {
                dizi[i] = GlobalClass.arylstMalzemeGruplari.get(i - 1);
            }
            ArrayAdapter<String> adapterGrup = new
                    ArrayAdapter<String>(getApplicationContext(),
                    R.layout.spinner_layout_malzeme_gruplari, dizi);
            adapterGrup.setDropDownViewResource(R.layout.spinner_layout_malzeme_gruplari_dropdown);

            spn_MalzemeGrupList.setAdapter(adapterGrup);
        } else {
            // progress dialog ayarları
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.act_malzeme_listesi_veriler_veritabanindan_gruplar_cekiliyor));
            pDialog.setIndeterminate(true);
            // The user cannot cancel the progress dialog. show is wrapped in a try because it
            // throws when the activity window is already gone.
            pDialog.setCancelable(false);
            try {
                pDialog.show();

            } catch (Exception e) {
            }
            // Groups are requested for GlobalClass.PLS_REF and the current document type.
            RestClient.apiRestClient().getMalzemeGrupList(GlobalClass.PLS_REF, GlobalClass.secilenFisTipi, new Callback<List_MalzemeGruplari>() {
                @Override
                public void success(List_MalzemeGruplari malzemeGrupListesi, Response response) {
                    // The fetched groups are cached in GlobalClass, so the next opening of the
                    // screen takes the cached branch above.
                    GlobalClass.arylstMalzemeGruplari = malzemeGrupListesi.value;
                    String[] dizi = new
                            String[GlobalClass.arylstMalzemeGruplari.size() + 1];
                    dizi[0] =
                            getString(R.string.act_malzeme_listesi_spinner_tumu);
                    for (int i = 1; i < dizi.length; i++) {
                        dizi[i] = GlobalClass.arylstMalzemeGruplari.get(i - 1);
                    }
                    ArrayAdapter<String> adapterGrup = new ArrayAdapter<String>(getApplicationContext(), R.layout.textview_ortak_spinner, dizi);
                    spn_MalzemeGrupList.setAdapter(adapterGrup);
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){}
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the spinner stays without an adapter, so no selection callback
                    // fires and no list is loaded. The toast shows the error message followed by
                    // the request URL.
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage() + error.getUrl());
                    }catch (Exception ex){}
                }
            });
        }
    }

    //Promosyon malzemesinin birimlerini getirir
    public void getMalzemePromosyonBirimleri(int malzref, final Dialog promosyonDialog) {
        final ProgressDialog pdialogPrmKontrol = new
                ProgressDialog(this);
        pdialogPrmKontrol.setMessage(getString(R.string.act_malzeme_ekle_malzeme_bilgileri_getiriliyor));
        pdialogPrmKontrol.setIndeterminate(true);
        pdialogPrmKontrol.setCancelable(false);
        pdialogPrmKontrol.show();
        // Units are cleared and confirm is disabled before the request, so confirm cannot run
        // against a previous material's units. Confirm is enabled again only when the server
        // returns at least one unit, and it stays disabled on failure.
        _aryBirimler.clear();
        ImageButton btnprmOnay = (ImageButton) promosyonDialog.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);
        btnprmOnay.setEnabled(false);

        // Units are requested for the promotion's REFERANS under the current document type.
        RestClient.apiRestClient().getMalzemeBirimList(GlobalClass.PLS_REF, malzref, GlobalClass.secilenFisTipi, new Callback<List_MalzemeBirimleri>() {
            @Override
            public void success(List_MalzemeBirimleri malzemeBirimListesi, Response response) {
                // Spinner entries are the unit codes in server order. The confirm handler maps the
                // selected code back to its unit with a case-insensitive match.
                _aryBirimler = malzemeBirimListesi.value;
                Spinner spnBirimler =
                        (Spinner)promosyonDialog.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
                String[] diziBirim = new String[_aryBirimler.size()];
                for (int i = 0; i < diziBirim.length; i++) {
                    diziBirim[i] = _aryBirimler.get(i).getBIRIMKODU();
                }
                ArrayAdapter<String> adapterBirim = new
                        ArrayAdapter<String>(getApplicationContext(),
                        R.layout.dialog_malzeme_listesi_spinner, diziBirim);
                spnBirimler.setAdapter(adapterBirim);
                pdialogPrmKontrol.dismiss();
                if (spnBirimler.getCount() > 0){
                    btnprmOnay.setEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                _aryBirimler.clear();
                pdialogPrmKontrol.dismiss();
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage() + error.getUrl());
            }
        });
    }

    //Ambara eklenecek malzemenin birimlerini getirir.
    public void getMalzemeAmbarBirimleri(int malzref, final Dialog ambarMalzemeEkleDialog) {
        final ProgressDialog pdialogAmbarKontrol = new
                ProgressDialog(this);
        pdialogAmbarKontrol.setMessage(getString(R.string.act_malzeme_ekle_malzeme_bilgileri_getiriliyor));
        pdialogAmbarKontrol.setIndeterminate(true);
        pdialogAmbarKontrol.setCancelable(false);
        pdialogAmbarKontrol.show();
        // Same clearing and disabling as for promotion units, so the warehouse confirm cannot use
        // another material's units.
        _aryBirimler.clear();
        ImageButton btnprmOnay = (ImageButton) ambarMalzemeEkleDialog.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);
        btnprmOnay.setEnabled(false);

        RestClient.apiRestClient().getMalzemeBirimList(GlobalClass.PLS_REF, malzref, GlobalClass.secilenFisTipi, new Callback<List_MalzemeBirimleri>() {
            @Override
            public void success(List_MalzemeBirimleri malzemeBirimListesi, Response response) {
                _aryBirimler = malzemeBirimListesi.value;

                Spinner spnBirimler =
                        (Spinner)ambarMalzemeEkleDialog.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
                String[] diziBirim = new String[_aryBirimler.size()];
                for (int i = 0; i < diziBirim.length; i++) {
                    diziBirim[i] = _aryBirimler.get(i).getBIRIMKODU();
                }
                ArrayAdapter<String> adapterBirim = new
                        ArrayAdapter<String>(getApplicationContext(),
                        R.layout.dialog_malzeme_listesi_spinner, diziBirim);
                spnBirimler.setAdapter(adapterBirim);
                pdialogAmbarKontrol.dismiss();
                if (spnBirimler.getCount() > 0){
                    btnprmOnay.setEnabled(true);
                }

                EditText edtAmbarMalzemeMiktar = (EditText) ambarMalzemeEkleDialog.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
                EditText edtAmbarMalzemeOkutma = (EditText) ambarMalzemeEkleDialog.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_okutma);
                // Pre-fills the dialog from an existing detail line. A line matches when its
                // ISARET equals REFERANS * 123 + MALZDETREF for one of the units, the same formula
                // the confirm handler uses when saving. Example: REFERANS 40 and MALZDETREF 7 give
                // 4927. The matched line's ZAMAN is refreshed, and if several units match, the
                // last one's values stay in the fields.
                for(MD_EkYukDetay md_ekYukDetay : GlobalClass.ambarDetayList){
                    for(MalzemeBirimleri birim : _aryBirimler){
                        if(md_ekYukDetay.getISARET() == (GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getREFERANS() * 123) + birim.getMALZDETREF()){
                            edtAmbarMalzemeMiktar.setText(md_ekYukDetay.getMIKTAR() + "");
                            edtAmbarMalzemeOkutma.setText(md_ekYukDetay.getOKUTMA() + "");
                            md_ekYukDetay.setZAMAN(new Date());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                _aryBirimler.clear();
                pdialogAmbarKontrol.dismiss();
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage() + error.getUrl());
            }
        });
    }

    /**
     * Loads the rows for the selected group and document type, with the detailed filter when one
     * is set. It then hands over to ListedekiVerileriDoldur, which also dismisses the progress
     * dialog.
     */
    private void getMalzemeList() {
        this.pDialog = new ProgressDialog(this);
        this.pDialog.setMessage(getString(R.string.act_malzeme_listesi_veriler_veritabanindan_cekiliyor));
        this.pDialog.setIndeterminate(true);
        this.pDialog.setCancelable(false);
        // Without a selected group there is nothing to send yet, so the group list is loaded
        // instead. Its adapter's selection callback later calls back here, and the progress dialog
        // built above is never shown.
        if (spn_MalzemeGrupList.getSelectedItem() == null) {
            getMalzemeGrupList();
            return;
        }
        // The selected spinner text itself is sent to the server, including the index-0 label that
        // stands for all groups.
        String secilenMalzemeKodu = spn_MalzemeGrupList.getSelectedItem().toString();
        if(this.pDialog != null && !this.pDialog.isShowing()){
            try {
                this.pDialog.show();
            } catch (Exception e) { }
        }
        // A non-empty detailed filter is sent as JSON of ArrayList<typeFiltrelenmisDizi>. This
        // branch does not update oncekiFisTipi, unlike the unfiltered branch below.
        if(GlobalClass.aryMalzemeFiltresi.size() > 0){
            Gson gson = new Gson();
            Type typeofListDetayliFiltre = new TypeToken<ArrayList<typeFiltrelenmisDizi>>(){}.getType();

            RestClient.apiRestClient().getMalzemeList(GlobalClass.PLS_REF, secilenMalzemeKodu, GlobalClass.secilenFisTipi, gson.toJson(GlobalClass.aryMalzemeFiltresi, typeofListDetayliFiltre), new Callback<List_Malzeme>() {
                @Override
                public void success(List_Malzeme malzemelistesi, Response response) {
                    GlobalClass.aryMalzemeler = malzemelistesi.value;
                    // aryMalzemeler_filitrelenmis gets a shallow copy through ArrayList.clone. It
                    // is a separate list holding the same MalzemeListesi objects, so text written
                    // into a row later shows through both lists.
                    GlobalClass.aryMalzemeler_filitrelenmis = (ArrayList<MalzemeListesi>) GlobalClass.aryMalzemeler.clone();
                    ListedekiVerileriDoldur();

                }

                // A failed load only closes the progress dialog, and the rows shown before remain.
                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){}
                }
            });
        }else {
            RestClient.apiRestClient().getMalzemeList(GlobalClass.PLS_REF, secilenMalzemeKodu, GlobalClass.secilenFisTipi, new Callback<List_Malzeme>() {
                @Override
                public void success(List_Malzeme malzemelistesi, Response response) {
                    GlobalClass.aryMalzemeler = malzemelistesi.value;
                    GlobalClass.oncekiFisTipi = GlobalClass.secilenFisTipi;
                    GlobalClass.aryMalzemeler_filitrelenmis = (ArrayList<MalzemeListesi>) GlobalClass.aryMalzemeler.clone();
                    ListedekiVerileriDoldur();
                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception e) { }
                }
            });
        }

    }

    //Apiden çekilen verilerin burada tablolara doldurulması gerçekleşir.
    public void ListedekiVerileriDoldur() {
        // Fetches the open document's detail lines for GlobalClass.fisReferans, with -1L as the
        // third argument. Their values are copied into the matching rows of
        // GlobalClass.aryMalzemeler before the adapter is rebuilt.
        RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF, GlobalClass.fisReferans, -1L,
                new Callback<List_MD_FatDetay>() {
                    @Override
                    public void success(List_MD_FatDetay list_md_fatDetay, Response rsp) {

                        // Every row is compared with every detail line, so the cost grows with
                        // rows times lines. Only URN and HZM lines count, and a row matches when
                        // its REFERANS equals the line's MALZREF. When several lines match, the
                        // last one's values remain.
                        for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
                            for (MD_FatDetay md_FatDetay : list_md_fatDetay.value) {
                                if (md_FatDetay.getSATIRTIPI().equals("URN") || md_FatDetay.getSATIRTIPI().equals("HZM")) {
                                    if (malzeme.getREFERANS() == md_FatDetay.getMALZREF()) {


                                        // The price gets the period currency code and the quantity
                                        // gets the line's unit, both formatted with
                                        // Ayarlar.FiyatOndalik decimals. The foreign price stays
                                        // empty when the line's currency equals
                                        // GlobalClass.donemparabirimiKodu; otherwise it shows
                                        // DOVIZFIYAT with DOVIZKODU.
                                        malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(md_FatDetay.getFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.donemparabirimiKodu);
                                        malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(md_FatDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false) + " " + md_FatDetay.getBIRIMKODU());

                                        if (GlobalClass.donemparabirimiKodu.equals(md_FatDetay.getDOVIZKODU())) {
                                            malzeme.setISLEMDOVIZFIYAT("");
                                        } else {
                                            malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(md_FatDetay.getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + md_FatDetay.getDOVIZKODU());
                                        }


                                    }

                                }
                            }
                        }
                        // A new adapter is built on each load. The saved search text is applied
                        // again so the visible rows keep matching the search box.
                        if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi ==
                                MalzemeListesiAcilisTipi.RESIMSIZ) {
                            lstadapter = new
                                    CustomListAdapterMalzemeListesi(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                            lvMalzemeler.setAdapter(lstadapter);
                            lstadapter.notifyDataSetChanged();
                            lstadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                        } else {
                            gridadapter = new
                                    CustomListAdapterMalzemeListesiGrid(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                            gridMalzemeler.setAdapter(gridadapter);
                            gridadapter.notifyDataSetChanged();
                            gridadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                        }
                        try{
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }catch (Exception ex){}

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure a toast names getMDFatDetay with the URL and message. The
                        // rows are then shown without document values and without reapplying the
                        // search text.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getMDFatDetay " + retrofitError.getUrl() + " " + retrofitError.getMessage());
                        if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi ==
                                MalzemeListesiAcilisTipi.RESIMSIZ) {
                            lstadapter = new
                                    CustomListAdapterMalzemeListesi(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                            lvMalzemeler.setAdapter(lstadapter);
                            lstadapter.notifyDataSetChanged();
                        } else {
                            gridadapter = new
                                    CustomListAdapterMalzemeListesiGrid(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                            gridMalzemeler.setAdapter(gridadapter);
                            gridadapter.notifyDataSetChanged();
                        }
                        try{
                            if(pDialog != null && pDialog.isShowing()){
                                pDialog.dismiss();
                            }
                        }catch (Exception ex){}
                    }
                });



    }

    //Ambar ekleme ve malzeme talebi için çalışacak metot
    private void getMalzemeListAmbarVeMalTalebiBirimGuncelle() {
        // Any progress dialog still showing is closed before a new one replaces the field, so the
        // old one is not left on screen without a reference.
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }catch (Exception ex){}
        this.pDialog = new ProgressDialog(this);
        this.pDialog.setMessage(getString(R.string.act_malzeme_listesi_veriler_veritabanindan_cekiliyor));
        this.pDialog.setIndeterminate(true);
        this.pDialog.setCancelable(false);
        if (spn_MalzemeGrupList.getSelectedItem() == null) {
            getMalzemeGrupList();
            return;
        }
        String secilenMalzemeKodu = spn_MalzemeGrupList.getSelectedItem().toString();
        try {
            pDialog.show();
        } catch (Exception e){}

        // No detailed filter is sent here. On success the rows are marked by
        // ListedekiAmbarVeMalTalepVerileriniDoldur, and oncekiFisTipi is recorded so the F229
        // check in the spinner listener compares against this load.
        RestClient.apiRestClient().getMalzemeList(GlobalClass.PLS_REF, secilenMalzemeKodu, GlobalClass.secilenFisTipi, new Callback<List_Malzeme>() {
            @Override
            public void success(List_Malzeme malzemelistesi, Response response) {
                GlobalClass.aryMalzemeler = malzemelistesi.value;
                ListedekiAmbarVeMalTalepVerileriniDoldur();
                GlobalClass.oncekiFisTipi = GlobalClass.secilenFisTipi;
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }catch (Exception ex){}
            }
        });
    }

    //Ambar ekleme ve talep listelerinde tablo alanlarının doldurulması işlemi
    public void ListedekiAmbarVeMalTalepVerileriniDoldur() {
        // The filtered copy is refreshed here as a shallow clone, because the spinner listener
        // also enters this method directly without a load.
        GlobalClass.aryMalzemeler_filitrelenmis = (ArrayList<MalzemeListesi>) GlobalClass.aryMalzemeler.clone();
        // F4 documents read their lines through mdMalTalepDetayGetir, and all other types through
        // getMDEkYukDetay. Both branches then mark the rows the same way.
        if (GlobalClass.secilenFisTipi ==
                FisTipleri.F4_Mal_Talebi.getFistipi()) {
            RestClient.apiRestClient().mdMalTalepDetayGetir(GlobalClass.PLS_REF, GlobalClass.fisReferans, -1L, new Callback<List_MD_EkYukDetay>() {
                @Override
                public void success(List_MD_EkYukDetay list_md_ekYukDetay, Response response) {
                    for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
                        for (MD_EkYukDetay md_EkYukDetay : list_md_ekYukDetay.value) {

                            // Only the quantity with its unit is written, formatted with
                            // Ayarlar.FiyatOndalik decimals, and the last matching line wins. The
                            // search text is not reapplied when the adapter is rebuilt.
                            if (malzeme.getREFERANS() == md_EkYukDetay.getMALZREF()) {
                                malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(md_EkYukDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false) + " " + md_EkYukDetay.getBIRIMKODU());
                            }

                        }
                    }
                    if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi ==
                            MalzemeListesiAcilisTipi.RESIMSIZ) {
                        lstadapter = new
                                CustomListAdapterMalzemeListesi(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                        lvMalzemeler.setAdapter(lstadapter);
                        lstadapter.notifyDataSetChanged();
                    } else {
                        gridadapter = new
                                CustomListAdapterMalzemeListesiGrid(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                        gridMalzemeler.setAdapter(gridadapter);
                        gridadapter.notifyDataSetChanged();
                    }
                    try{
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){}
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    try{
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){}
                }
            });
        } else {
            RestClient.apiRestClient().getMDEkYukDetay(GlobalClass.PLS_REF, GlobalClass.fisReferans, -1L, new Callback<List_MD_EkYukDetay>() {
                @Override
                public void success(List_MD_EkYukDetay list_md_ekYukDetay, Response response) {

                    for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler){
                        for (MD_EkYukDetay md_EkYukDetay : list_md_ekYukDetay.value) {
                            if (malzeme.getREFERANS() == md_EkYukDetay.getMALZREF()) {
                                malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(md_EkYukDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false) + " " + md_EkYukDetay.getBIRIMKODU());
                            }
                        }
                    }
                    if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi ==
                            MalzemeListesiAcilisTipi.RESIMSIZ) {
                        lstadapter = new
                                CustomListAdapterMalzemeListesi(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                        lvMalzemeler.setAdapter(lstadapter);
                        lstadapter.notifyDataSetChanged();
                    } else {
                        gridadapter = new
                                CustomListAdapterMalzemeListesiGrid(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                        gridMalzemeler.setAdapter(gridadapter);
                        gridadapter.notifyDataSetChanged();
                    }
                    try{
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){}

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    try{
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){}
                }
            });
        }

    }

    /**
     * Fetches prices synchronously for one material, unit, customer, document type, payment code
     * and trade group, and stores them in secilenPromosyonlarinFiyatlari. Callers read that field
     * right after this method returns.
     */
    public void PromosyonFiyatGetir(int malzref, int cariref, int fistipi,
                                    String birimkodu, String odemekodu,
                                    String fisticislemgrubu) {
        try {
            // Relaxing StrictMode lets the blocking getMalzemeFiyatSync run on the UI thread.
            // Under the default policy a network call there throws NetworkOnMainThreadException.
            // The UI waits until the server answers.
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            List_TypeFiyat malzemefiyatlistesi =
                    RestClient.apiRestClient().getMalzemeFiyatSync(GlobalClass.PLS_REF, malzref, birimkodu, cariref, fistipi, odemekodu, fisticislemgrubu);
            // The previous list is cleared, then the field is pointed at the server list.
            secilenPromosyonlarinFiyatlari.clear();
            secilenPromosyonlarinFiyatlari =
                    malzemefiyatlistesi.value;

            // Ayar açıksa fiyatlar cari iskontosu oranında azaltılır
            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbFiyatiCariIskKadarAzalt").equals("1") && GlobalClass.secilenCari.getMUSTISK() != 0.0) {
                // Each price becomes price - price * MUSTISK / 100. Example: a price of 200 with
                // MUSTISK 15 gives 200 - 30 = 170.
                for (int i = 0; i < secilenPromosyonlarinFiyatlari.size(); i++) {
                    secilenPromosyonlarinFiyatlari.get(i).setFiyat((secilenPromosyonlarinFiyatlari.get(i).getFiyat() - (secilenPromosyonlarinFiyatlari.get(i).getFiyat() * (GlobalClass.secilenCari.getMUSTISK() / 100.0))));
                }
            }

            String[] diziFiyat = new
                    String[secilenPromosyonlarinFiyatlari.size()];
            for (int i = 0; i < diziFiyat.length; i++) {
                int tamDegerFiyatimiz =
                        secilenPromosyonlarinFiyatlari.get(i).getFiyat().intValue();
                if (tamDegerFiyatimiz ==
                        secilenPromosyonlarinFiyatlari.get(i).getFiyat().doubleValue())
                    diziFiyat[i] = tamDegerFiyatimiz + "";
                else
                    diziFiyat[i] =
                            OrtakFonksiyonlar.FormatNumber(secilenPromosyonlarinFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik, false);
            }

        } catch (Exception ex) {
            // Any failure leaves an empty list, which makes the confirm handlers stop before
            // building a line.
            secilenPromosyonlarinFiyatlari = new ArrayList<TypeFiyat>();
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                    "PromosyonFiyatGetir hata  : " + ex.getMessage());
        }
    }

    //Seçilen fiş grubuna göre promosyonun kdv oranını döndürür
    private Double KDVOrani() {
        // Picks the VAT percentage from GlobalClass.mg_promosyonBaslik by document group.
        // Perakende and SiparisKDVli use PERKDV; Toptan, SiparisKDVsiz and AlimIrsaliyesi use
        // TOPKDV; any other group gives 0. The header must already be loaded, which the
        // promosyonBaslikHazir check ensures before this is called.
        if (GlobalClass.secilenFisGurubu ==
                FisGuruplari.Perakende.getFisGurubu()
                || GlobalClass.secilenFisGurubu ==
                FisGuruplari.SiparisKDVli.getFisGurubu())
            return GlobalClass.mg_promosyonBaslik.getPERKDV();
        else if (GlobalClass.secilenFisGurubu ==
                FisGuruplari.Toptan.getFisGurubu()
                || GlobalClass.secilenFisGurubu ==
                FisGuruplari.SiparisKDVsiz.getFisGurubu() ||
                GlobalClass.secilenFisGurubu ==
                        FisGuruplari.AlimIrsaliyesi.getFisGurubu())
            return GlobalClass.mg_promosyonBaslik.getTOPKDV();
        else
            return 0d;
    }

    /**
     * Requests the promotion header asynchronously. promosyonBaslikHazir goes false at once and
     * becomes true only when a non-null header arrives. On failure it stays false, so the confirm
     * button cannot add a line.
     */
    private void MG_PromosyonBaslikBilgisiniGetir() {
        promosyonBaslikHazir = false;
        RestClient.apiRestClient().getMalzeme(GlobalClass.listedenSecilenPromosyon.getREFERANS(), GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {
            @Override
            public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {
                GlobalClass.mg_promosyonBaslik = mg_malzemeBaslik;
                promosyonBaslikHazir = mg_malzemeBaslik != null;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), retrofitError.getMessage() + retrofitError.getUrl());
            }
        });
    }

    /**
     * Loads the header of the material chosen for the warehouse dialog into
     * GlobalClass.mg_AmbaraEklenecekMalzemeBaslik. A failure is ignored, and nothing in this class
     * waits for the result.
     */
    private void MG_AmbarMalzemeBaslikBilgisiniGetir() {
        RestClient.apiRestClient().getMalzeme(GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getREFERANS(), GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {
            @Override
            public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {
                GlobalClass.mg_AmbaraEklenecekMalzemeBaslik = mg_malzemeBaslik;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

    /**
     * Loads the header of listedenSecilenMalzeme and opens Act_tab_Malzeme_Ekle only on success.
     * dialogAcilabilir is restored in both callbacks, so taps on the list are ignored until the
     * server has answered.
     */
    private void MG_MalzemeBaslikBilgisiniGetir() {
        RestClient.apiRestClient().getMalzeme(listedenSecilenMalzeme.getREFERANS(), GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {
            @Override
            public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {
                GlobalClass.mg_malzemeBaslik = mg_malzemeBaslik;
                Intent intentMalzemeEkle = new Intent(Act_Malzeme_Listesi.this, Act_tab_Malzeme_Ekle.class);
                intentMalzemeEkle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMalzemeEkle);
                dialogAcilabilir = true;

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dialogAcilabilir = true;
            }
        });

    }

    //Ambara eklenecek malzemenin verisini database yollamak için kullanılan metot
    private void AmbarSecilenMalzemeyiVeriTabaninaKaydet() {
        try {
            Gson gson = new Gson();
            Type typeofListEkYukDetay = new TypeToken<List<MD_EkYukDetay>>(){}.getType();
            Type typeofEkYukBas = new TypeToken<MD_EkYukBas>(){}.getType();
            // LOGOAKTARIM is set to 9 on the header before it is serialized. The header and the
            // whole GlobalClass.ambarDetayList, not just the new line, go to the server as two
            // JSON strings in strClass.
            GlobalClass.temp_aktif_MD_EkYukBaslik.setLOGOAKTARIM(9);
            strClass str = new strClass();
            str.setStr(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas));
            str.setStr1(gson.toJson(GlobalClass.ambarDetayList, typeofListEkYukDetay));
            // The save is a blocking call on the UI thread, allowed by relaxing StrictMode. After
            // it returns, the selected mark goes back to 0 and the barcode result is cleared. On
            // an exception only a toast appears, and the line stays in ambarDetayList.
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            RestClient.apiRestClient().EkYukKaydet2(str);
            GlobalClass.secilenMalzemeIsaret = 0L;
            GlobalClass.barkodSonuc = null;
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                    "AmbarSecilenMalzemeyiVeriTabaninaKaydet hata  : " +
                            ex.getMessage());
        }
    }

    //Talebe Eklenecek malzemenin verisini database e yollamak için kullanılan metot
    private void TalepSecilenMalzemeyiVeriTabaninaKaydet() {
        try {
            Gson gson = new Gson();
            Type typeofListEkYukDetay = new TypeToken<List<MD_EkYukDetay>>(){}.getType();
            Type typeofEkYukBas = new TypeToken<MD_EkYukBas>(){}.getType();
            // Same payload and reset steps as the warehouse save; only the endpoint differs, here
            // malTalepBaslikVeDetayKaydet2.
            GlobalClass.temp_aktif_MD_EkYukBaslik.setLOGOAKTARIM(9);
            strClass str = new strClass();
            str.setStr(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas));
            str.setStr1(gson.toJson(GlobalClass.ambarDetayList, typeofListEkYukDetay));
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            RestClient.apiRestClient().malTalepBaslikVeDetayKaydet2(str);
            GlobalClass.secilenMalzemeIsaret = 0L;
            GlobalClass.barkodSonuc = null;
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                    "TalepSecilenMalzemeyiVeriTabaninaKaydet hata  : " + ex.getMessage());
        }
    }

    //Fiş altı iskonto ve promosyonlarla fiş toplamını yeniden hesaplatır.
    public void FisToplamGetir() {
        try {
            // The list to send is rebuilt from scratch on every call.
            GlobalClass.lstFisAltiIskvePromosyonlar.clear();

            // The special discount line is built only when the plsFisOzelIskVarMi setting is "1"
            // and GlobalClass.FisOzelIndirim, read through its string form, parses to a value
            // above 0. A value that does not parse counts as 0. Example: "5" gives a line with
            // INDYUZDE 5.0 and DOZELKODU YUZDE.
            if (OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi").equalsIgnoreCase("1")) {

                double fisozelindirim = 0;
                try {
                    fisozelindirim = Double.parseDouble(GlobalClass.FisOzelIndirim + "");
                } catch (Exception ex) {}
                if (fisozelindirim > 0) {

                    // The line has type IND, with every amount, quantity and price at 0, so the
                    // percentage lives only in INDYUZDE. The header reference, GUID and store
                    // number come from GlobalClass.temp_aktif_MD_FatBaslik.
                    MD_FatDetay plsOzelIskonto = new MD_FatDetay();
                    plsOzelIskonto.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                    plsOzelIskonto.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                    plsOzelIskonto.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                    plsOzelIskonto.setFISTIPI((short) GlobalClass.secilenFisTipi);
                    plsOzelIskonto.setSATIRTIPI("IND");
                    plsOzelIskonto.setSIRANO((short) 1);
                    plsOzelIskonto.setISARET(0);
                    plsOzelIskonto.setMIKTAR(0);
                    plsOzelIskonto.setFIYAT(0);
                    plsOzelIskonto.setARATUTAR(0);
                    plsOzelIskonto.setSONOKUNANBARKOD("");
                    plsOzelIskonto.setSONOKUNANSERILOTNO("");
                    plsOzelIskonto.setINDYUZDE(Double.parseDouble(GlobalClass.FisOzelIndirim + ""));
                    plsOzelIskonto.setDOZELKODU("YUZDE");
                    plsOzelIskonto.setKDVYUZDE(0);
                    plsOzelIskonto.setKDVTUTAR(0);
                    plsOzelIskonto.setKDVDH((short) 0);
                    plsOzelIskonto.setSATIRTUTARI(0);
                    plsOzelIskonto.setMALZTIPI(MalzemeTipleri.PlsFisAltiIndirimi.getMalzemeTipi());
                    plsOzelIskonto.setMALZREF(0);
                    plsOzelIskonto.setMALZKODU("PLS");
                    plsOzelIskonto.setMALZADI("Pls.İsk.");
                    plsOzelIskonto.setIZLEME((short) 0);
                    plsOzelIskonto.setBIRIMREF(0);
                    plsOzelIskonto.setBIRIMKODU("");
                    plsOzelIskonto.setCKATSAYI1(0d);
                    plsOzelIskonto.setCKATSAYI2(0d);
                    plsOzelIskonto.setOKUTMA(0);
                    plsOzelIskonto.setAKTARID(0);
                    plsOzelIskonto.setTVKFYUZDE(0);
                    plsOzelIskonto.setTVKFTUTAR(0);
                    plsOzelIskonto.setTEVKIFAT((short) 0);
                    plsOzelIskonto.setUSTMALZKODU("");
                    plsOzelIskonto.setKAMPANYAREF1(0);
                    plsOzelIskonto.setKAMPANYAREF2(0);
                    plsOzelIskonto.setKAMPANYAREF3(0);
                    plsOzelIskonto.setKAMPANYAREF4(0);
                    plsOzelIskonto.setKAMPANYAREF5(0);
                    plsOzelIskonto.setKAMPANYASATIRNO(0);
                    plsOzelIskonto.setDACIKLAMA("");
                    plsOzelIskonto.setONERIFIYAT(0);
                    plsOzelIskonto.setONERIINDIRIM(0);
                    plsOzelIskonto.setPLSREF(GlobalClass.PLS_REF);
                    plsOzelIskonto.setDOVIZTIPI(0);
                    plsOzelIskonto.setDOVIZKODU("");
                    plsOzelIskonto.setDOVIZKURU(1);
                    plsOzelIskonto.setDOVIZFIYAT(0);
                    plsOzelIskonto.setDOVIZTUTAR(0);
                    plsOzelIskonto.setINDIRIMLIFIYAT(0);
                    plsOzelIskonto.setINDIRIMLITUTAR(0);
                    plsOzelIskonto.setMINFIYAT(0);
                    plsOzelIskonto.setEKVERGIREF(0);
                    plsOzelIskonto.setEKVERGIEFFECTKDV((short) 0);
                    plsOzelIskonto.setEKVERGIKODU("");
                    plsOzelIskonto.setEKVERGIORANI(0);
                    plsOzelIskonto.setEKVERGITUTARI(0);
                    plsOzelIskonto.setIADESAGLAMBOZUK((short) 0);

                    // Kept in GlobalClass.fisAltiPLSIsk, which this method does not reset. A line
                    // built in an earlier call is therefore still sent when the setting is off or
                    // the percentage is 0.
                    GlobalClass.fisAltiPLSIsk = plsOzelIskonto;

                }

            }

            // When it is set, the special discount line goes first in the list.
            if (GlobalClass.fisAltiPLSIsk != null)
                GlobalClass.lstFisAltiIskvePromosyonlar.add(GlobalClass.fisAltiPLSIsk);

            // Only promotions whose KAMPANYAREF1 is 0 are sent. Lines added from this screen
            // always have 0 there, so they are included.
            for (MD_FatDetay promosyon :GlobalClass.fisaltipromosyonlistesi) {
                if(promosyon.getKAMPANYAREF1() == 0){
                    GlobalClass.lstFisAltiIskvePromosyonlar.add(promosyon);
                }
            }

            // With neither a special discount nor such promotions, no request is made and the
            // previous total stays.
            if(GlobalClass.lstFisAltiIskvePromosyonlar.size() == 0 ){
                return;
            }

            Gson gson = new Gson();
            Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>(){}.getType();
            Type typeOfKampUygma = new TypeToken<ArrayList<EngellenenKampanya>>(){}.getType();

            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The blocked-campaign lists for lines and for the whole document are sent alongside,
            // as JSON of ArrayList<EngellenenKampanya>. The callback can arrive after this
            // activity has finished, because the caller finishes right after calling this method.
            RestClient.apiRestClient().postFisHesapla( GlobalClass.fisReferans , gson.toJson(GlobalClass.lstFisAltiIskvePromosyonlar , typeofListFatDetay),
                    gson.toJson(GlobalClass.engellenenKampanyalarSatir , typeOfKampUygma), gson.toJson(GlobalClass.engellenenKampanyalarGenel, typeOfKampUygma) ,  new Callback<FisToplam>() {
                @Override
                public void success(FisToplam fisToplam, Response response) {

                    // Any result other than KAYIT_BASARISIZ stores the total and re-reads the
                    // document header synchronously to refresh GlobalClass.fisNo. A failed request
                    // leaves everything as it was.
                    if(fisToplam.getSONUC() != HesaplamaStatus.KAYIT_BASARISIZ.getIntValue()) {
                        GlobalClass.fisToplam = fisToplam;

                        GlobalClass.temp_aktif_MD_FatBaslik = RestClient.apiRestClient().getMDFatBaslik(GlobalClass.fisReferans);
                        GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                }
            });


        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisToplamGetir hata  : " + ex.getMessage());
        }

    }


    /**
     * Redraws the current adapter's rows on return, so values changed while another screen was on
     * top show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lstadapter != null) {
            lstadapter.notifyDataSetChanged();
        }
        if (gridadapter != null) {
            gridadapter.notifyDataSetChanged();
        }
    }

    //Malzeme Listesi ekranı açılırken search edittext ayarlarının yapıldığı metot
    private void setupSearchView() {
        // The search view stays expanded and has no submit button. This activity is the query
        // listener, so every keystroke reaches onQueryTextChange and filters the adapter.
        swMalzemeListesiAra.setIconifiedByDefault(false);
        swMalzemeListesiAra.setOnQueryTextListener(this);
        swMalzemeListesiAra.setSubmitButtonEnabled(false);
        swMalzemeListesiAra.setQueryHint(getString(R.string.search_hint));
        swMalzemeListesiAra.requestFocusFromTouch();
    }

    /**
     * Returning false leaves submission to the SearchView's default handling; filtering already
     * happens on every text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    /**
     * Filters whichever adapter matches the display mode and reports the event as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // A null text is left unhandled.
        if (newText == null) {
            return false;
        }
        if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi ==
                MalzemeListesiAcilisTipi.RESIMSIZ) {
            CustomListAdapterMalzemeListesi ca =
                    (CustomListAdapterMalzemeListesi) lvMalzemeler.getAdapter();
            // Empty text clears the view's text filter and calls filter(""), which gives every row
            // back. ca is null until an adapter is set, and the try absorbs that.
            if (TextUtils.isEmpty(newText)) {
                lvMalzemeler.clearTextFilter();
                try{ca.getFilter().filter(newText);}catch (Exception e){}
            } else {
                try{ca.getFilter().filter(newText);}catch (Exception e){}
            }
        } else {
            CustomListAdapterMalzemeListesiGrid ca =
                    (CustomListAdapterMalzemeListesiGrid) gridMalzemeler.getAdapter();
            if (TextUtils.isEmpty(newText)) {
                gridMalzemeler.clearTextFilter();
                try{ca.getFilter().filter(newText);}catch (Exception e){}
            } else {
                try{ca.getFilter().filter(newText);}catch (Exception e){}
            }
        }
        return true;
    }

    /**
     * Acts on the tapped row at position according to GlobalClass.listeNeredenAcildi. MALZEME_EKLE
     * opens the add screen. The two promotion modes and the warehouse modes open a
     * unit-and-quantity dialog. RAPORGOSTER and FIYAT_GOR store the row and close the screen.
     */
    public void MalzemeEkleAktivitesiniAc(final int position) {

        //malzemeler ekleniyorken listadan malzeme seçmeye calısır ve ekle ye tekrar tekrar basarsa çalışan metot
        if (dialogAcilabilir == false)
            return;

        // For MALZEME_EKLE the guard stays false until the header request answers. The dialog
        // paths set it true as soon as their dialog is shown.
        if (dialogAcilabilir) {
            dialogAcilabilir = false;
        }
        Object malzeme;
        //Eğer liste malzeme eklemek için çağrılmışsa…
        if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.MALZEME_EKLE) {
            // The row is read from whichever view is in use. In grid mode the row's KODU is also
            // stored as the image code.
            if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi == MalzemeListesiAcilisTipi.RESIMSIZ) {
                listedenSecilenMalzeme = (MalzemeListesi) lvMalzemeler.getItemAtPosition(position);
            } else {
                listedenSecilenMalzeme = (MalzemeListesi) gridMalzemeler.getItemAtPosition(position);
                GlobalClass.secilenMalzemeResimKodu = listedenSecilenMalzeme.getKODU();
            }
            // The temporary detail line, the description and the promotion, discount and
            // below-document promotion lists are reset before the header request, so the add
            // screen starts empty.
            GlobalClass.temp_aktif_MD_FatDetay = new MD_FatDetay();
            GlobalClass.Malzeme_Detay_Aciklama = "";
            GlobalClass.promosyonlistesi.clear();
            GlobalClass.iskontolistesi.clear();
            GlobalClass.fisaltipromosyonlistesi.clear();
            MG_MalzemeBaslikBilgisiniGetir();

            //Eğer liste promosyon eklemek için çağrılmışsa…
        } else if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.PROMOSYON_EKLE) {
            // In this mode the row is read from lvMalzemeler. The header request starts first and
            // runs in parallel with the dialog setup and the unit request.
            malzeme = lvMalzemeler.getItemAtPosition(position);
            secilenpromosyon = (MalzemeListesi) malzeme;
            GlobalClass.listedenSecilenPromosyon = (MalzemeListesi) malzeme;
            MG_PromosyonBaslikBilgisiniGetir();

            // Any earlier promotion dialog still on screen is closed first.
            if (dialog_malzlist_promosyon_birim_miktar != null &&
                    dialog_malzlist_promosyon_birim_miktar.isShowing()) {
                dialog_malzlist_promosyon_birim_miktar.dismiss();
            }
            // A fresh dialog without a title bar, not closed by outside taps, and stretched to the
            // full width.
            dialog_malzlist_promosyon_birim_miktar = new
                    Dialog(Act_Malzeme_Listesi.this);
            dialog_malzlist_promosyon_birim_miktar.setCanceledOnTouchOutside(false);
            dialog_malzlist_promosyon_birim_miktar.requestWindowFeature(Window.FEATURE_NO_TITLE); //Hide Title Bar
            dialog_malzlist_promosyon_birim_miktar.setContentView(R.layout.dialog_malzeme_listesi_promosyon_miktar_birim_sec);
            WindowManager.LayoutParams wmlp =
                    dialog_malzlist_promosyon_birim_miktar.getWindow().getAttributes();
            wmlp.width =
                    WindowManager.LayoutParams.MATCH_PARENT;
            dialog_malzlist_promosyon_birim_miktar.show();
            // The guard is released once the dialog is up, so a later row tap opens a new dialog
            // in its place.
            dialogAcilabilir = true;
            TextView tvDialogMalzemeAdi =
                    (TextView)
                            dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.tv_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
            tvDialogMalzemeAdi.setText(GlobalClass.listedenSecilenPromosyon.getADI());
            // Units load asynchronously into the dialog's spinner, and confirm stays disabled
            // until they arrive.
            getMalzemePromosyonBirimleri(GlobalClass.listedenSecilenPromosyon.getREFERANS(), dialog_malzlist_promosyon_birim_miktar);

            final Spinner spnPromosyonMalzememeBirimler =
                    (Spinner)
                            dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
            final EditText edtPromosyonMalzemeMiktar =
                    (EditText)
                            dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
            ImageButton btnPromosyonOnayla = (ImageButton)
                    dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);
            btnPromosyonOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quantity must be non-empty and numeric according to
                    // OrtakFonksiyonlar.isNumeric. Otherwise a red error is set on the field and
                    // nothing is added.
                    if (OrtakFonksiyonlar.isNumeric(edtPromosyonMalzemeMiktar.getText().toString()) == false || edtPromosyonMalzemeMiktar.getText().toString().length() < 1) {
                        String estring = getString(R.string.miktar_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtPromosyonMalzemeMiktar.setError(ssbuilder);
                        return;
                    } else
                        edtPromosyonMalzemeMiktar.setError(null);

                    // An empty unit text also stops the handler. The button is enabled only once
                    // at least one unit has loaded.
                    if (spnPromosyonMalzememeBirimler.getSelectedItem().toString().trim().equals("")) {
                        return;
                    }

                    final MD_FatDetay eklenecekPLSPromosyon = new MD_FatDetay();
                    eklenecekPLSPromosyon.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                    eklenecekPLSPromosyon.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                    eklenecekPLSPromosyon.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                    eklenecekPLSPromosyon.setFISTIPI((short) GlobalClass.secilenFisTipi);
                    eklenecekPLSPromosyon.setSATIRTIPI("PRM");
                    eklenecekPLSPromosyon.setSIRANO((short) 1);
                    eklenecekPLSPromosyon.setSONOKUNANBARKOD("");
                    eklenecekPLSPromosyon.setSONOKUNANSERILOTNO("");
                    // The unit reference and code come from the _aryBirimler entry whose code
                    // matches the spinner text, ignoring case. The mark is copied from
                    // GlobalClass.secilenMalzemeIsaret.
                    for (MalzemeBirimleri birim : _aryBirimler) {
                        if (spnPromosyonMalzememeBirimler.getSelectedItem().toString().equalsIgnoreCase(birim.getBIRIMKODU())) {
                            eklenecekPLSPromosyon.setBIRIMREF(birim.getBIRIMDETREF());
                            eklenecekPLSPromosyon.setBIRIMKODU(birim.getBIRIMKODU());
                            eklenecekPLSPromosyon.setISARET(GlobalClass.secilenMalzemeIsaret);
                        }
                    }
                    eklenecekPLSPromosyon.setMIKTAR(Double.parseDouble(edtPromosyonMalzemeMiktar.getText().toString()));

                    // The price lookup is synchronous, so the line can be completed right here. If
                    // the header has not arrived or no price came back, the handler returns with
                    // the dialog still open, and pressing confirm again retries.
                    PromosyonFiyatGetir(GlobalClass.listedenSecilenPromosyon.getREFERANS(), GlobalClass.St_SecilenMusteri.CARIREF, GlobalClass.secilenFisTipi,
                            eklenecekPLSPromosyon.getBIRIMKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
                    if (!promosyonBaslikHazir || secilenPromosyonlarinFiyatlari == null || secilenPromosyonlarinFiyatlari.isEmpty()) {
                        return;
                    }
                    // The first price becomes FIYAT, the discount percent is set to 100 and every
                    // amount to 0. KDVYUZDE follows the document group through KDVOrani.
                    eklenecekPLSPromosyon.setFIYAT(secilenPromosyonlarinFiyatlari.get(0).getFiyat());
                    eklenecekPLSPromosyon.setARATUTAR(0);
                    eklenecekPLSPromosyon.setINDYUZDE(100);
                    eklenecekPLSPromosyon.setINDTUTAR(0);
                    eklenecekPLSPromosyon.setKDVYUZDE(KDVOrani());
                    eklenecekPLSPromosyon.setKDVTUTAR(0);
                    eklenecekPLSPromosyon.setKDVDH((short) 0);
                    eklenecekPLSPromosyon.setSATIRTUTARI(0);
                    eklenecekPLSPromosyon.setMALZTIPI(MalzemeTipleri.Promosyon.getMalzemeTipi());
                    eklenecekPLSPromosyon.setMALZREF(GlobalClass.listedenSecilenPromosyon.getREFERANS());
                    eklenecekPLSPromosyon.setMALZKODU(GlobalClass.listedenSecilenPromosyon.getKODU());
                    eklenecekPLSPromosyon.setMALZADI(GlobalClass.listedenSecilenPromosyon.getADI());
                    eklenecekPLSPromosyon.setIZLEME((short) 0);
                    eklenecekPLSPromosyon.setCKATSAYI1(1);
                    eklenecekPLSPromosyon.setCKATSAYI2(1);
                    eklenecekPLSPromosyon.setOKUTMA(0);
                    eklenecekPLSPromosyon.setAKTARID(0);
                    eklenecekPLSPromosyon.setTVKFYUZDE(0);
                    eklenecekPLSPromosyon.setTVKFTUTAR(0);
                    eklenecekPLSPromosyon.setTEVKIFAT((short) 0);
                    eklenecekPLSPromosyon.setDOZELKODU("");
                    eklenecekPLSPromosyon.setUSTMALZKODU("");
                    eklenecekPLSPromosyon.setKAMPANYAREF1(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF2(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF3(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF4(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF5(0);
                    eklenecekPLSPromosyon.setKAMPANYASATIRNO(0);
                    eklenecekPLSPromosyon.setDACIKLAMA("");
                    eklenecekPLSPromosyon.setONERIFIYAT(0);
                    eklenecekPLSPromosyon.setONERIINDIRIM(0);
                    eklenecekPLSPromosyon.setPLSREF(GlobalClass.PLS_REF);
                    eklenecekPLSPromosyon.setDOVIZTIPI(0);
                    eklenecekPLSPromosyon.setDOVIZKODU("");
                    eklenecekPLSPromosyon.setDOVIZKURU(1);
                    eklenecekPLSPromosyon.setDOVIZFIYAT(0);
                    eklenecekPLSPromosyon.setDOVIZTUTAR(0);
                    eklenecekPLSPromosyon.setINDIRIMLIFIYAT(0);
                    eklenecekPLSPromosyon.setINDIRIMLITUTAR(0);
                    eklenecekPLSPromosyon.setMINFIYAT(0);
                    eklenecekPLSPromosyon.setEKVERGIREF(0);
                    eklenecekPLSPromosyon.setEKVERGIEFFECTKDV((short) 0);
                    eklenecekPLSPromosyon.setEKVERGIKODU("");
                    eklenecekPLSPromosyon.setEKVERGIORANI(0);
                    eklenecekPLSPromosyon.setEKVERGITUTARI(0);
                    eklenecekPLSPromosyon.setIADESAGLAMBOZUK((short) 0);


                    // The line goes into GlobalClass.promosyonlistesi, and then the list screen
                    // closes.
                    GlobalClass.promosyonlistesi.add(eklenecekPLSPromosyon);
                    if (dialog_malzlist_promosyon_birim_miktar != null &&
                            dialog_malzlist_promosyon_birim_miktar.isShowing()) {
                        dialog_malzlist_promosyon_birim_miktar.dismiss();
                    }
                    Act_Malzeme_Listesi.this.finish();
                }
            });
            ImageButton btnIptal = (ImageButton)
                    dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_iptal);
            // Cancel closes the dialog and the whole list screen.
            btnIptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_malzlist_promosyon_birim_miktar != null &&
                            dialog_malzlist_promosyon_birim_miktar.isShowing()) {
                        dialog_malzlist_promosyon_birim_miktar.dismiss();
                    }
                    Act_Malzeme_Listesi.this.finish();
                }
            });

            dialog_malzlist_promosyon_birim_miktar.show();

            //Fiş altı iskonto için promosyon ekle
        } else if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.FIS_ALTI_PROMOSYON_EKLE) {

            // Same flow as PROMOSYON_EKLE; the differences appear in the confirm handler below.
            malzeme = lvMalzemeler.getItemAtPosition(position);
            secilenpromosyon = (MalzemeListesi) malzeme;
            GlobalClass.listedenSecilenPromosyon = (MalzemeListesi) malzeme;
            MG_PromosyonBaslikBilgisiniGetir();

            if (dialog_malzlist_promosyon_birim_miktar != null &&
                    dialog_malzlist_promosyon_birim_miktar.isShowing()) {
                dialog_malzlist_promosyon_birim_miktar.dismiss();
            }
            dialog_malzlist_promosyon_birim_miktar = new
                    Dialog(Act_Malzeme_Listesi.this);
            dialog_malzlist_promosyon_birim_miktar.setCanceledOnTouchOutside(false);
            dialog_malzlist_promosyon_birim_miktar.requestWindowFeature(Window.FEATURE_NO_TITLE); //Hide Title Bar
            dialog_malzlist_promosyon_birim_miktar.setContentView(R.layout.dialog_malzeme_listesi_promosyon_miktar_birim_sec);
            WindowManager.LayoutParams wmlp =
                    dialog_malzlist_promosyon_birim_miktar.getWindow().getAttributes();
            wmlp.width =
                    WindowManager.LayoutParams.MATCH_PARENT;
            dialog_malzlist_promosyon_birim_miktar.show();
            dialogAcilabilir = true;
            TextView tvDialogMalzemeAdi =
                    (TextView)
                            dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.tv_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
            tvDialogMalzemeAdi.setText(GlobalClass.listedenSecilenPromosyon.getADI());

            getMalzemePromosyonBirimleri(GlobalClass.listedenSecilenPromosyon.getREFERANS(), dialog_malzlist_promosyon_birim_miktar);

            final Spinner spnPromosyonMalzememeBirimler =
                    (Spinner)
                            dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
            final EditText edtPromosyonMalzemeMiktar =
                    (EditText)
                            dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
            ImageButton btnPromosyonOnayla = (ImageButton)
                    dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);
            btnPromosyonOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (OrtakFonksiyonlar.isNumeric(edtPromosyonMalzemeMiktar.getText().toString()) == false || edtPromosyonMalzemeMiktar.getText().toString().length() < 1) {
                        String estring = getString(R.string.miktar_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtPromosyonMalzemeMiktar.setError(ssbuilder);
                        return;
                    } else
                        edtPromosyonMalzemeMiktar.setError(null);

                    if (spnPromosyonMalzememeBirimler.getSelectedItem().toString().trim().equals("")) {
                        return;
                    }

                    final MD_FatDetay eklenecekPLSPromosyon = new MD_FatDetay();
                    eklenecekPLSPromosyon.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                    eklenecekPLSPromosyon.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                    eklenecekPLSPromosyon.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                    eklenecekPLSPromosyon.setFISTIPI((short) GlobalClass.secilenFisTipi);
                    eklenecekPLSPromosyon.setSATIRTIPI("PRM");
                    eklenecekPLSPromosyon.setSIRANO((short) 1);
                    // Lines in this mode always carry mark 0, and the last-scanned barcode and
                    // serial fields are not set.
                    for (MalzemeBirimleri birim : _aryBirimler) {
                        if (spnPromosyonMalzememeBirimler.getSelectedItem().toString().equalsIgnoreCase(birim.getBIRIMKODU())) {
                            eklenecekPLSPromosyon.setBIRIMREF(birim.getBIRIMDETREF());
                            eklenecekPLSPromosyon.setBIRIMKODU(birim.getBIRIMKODU());
                            eklenecekPLSPromosyon.setISARET(0);
                        }
                    }
                    eklenecekPLSPromosyon.setMIKTAR(Double.parseDouble(edtPromosyonMalzemeMiktar.getText().toString()));

                    PromosyonFiyatGetir(GlobalClass.listedenSecilenPromosyon.getREFERANS(), GlobalClass.St_SecilenMusteri.CARIREF, GlobalClass.secilenFisTipi,
                            eklenecekPLSPromosyon.getBIRIMKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
                    if (!promosyonBaslikHazir || secilenPromosyonlarinFiyatlari == null || secilenPromosyonlarinFiyatlari.isEmpty()) {
                        return;
                    }
                    eklenecekPLSPromosyon.setFIYAT(secilenPromosyonlarinFiyatlari.get(0).getFiyat());
                    eklenecekPLSPromosyon.setARATUTAR(0);
                    eklenecekPLSPromosyon.setINDYUZDE(100);
                    eklenecekPLSPromosyon.setINDTUTAR(0);
                    eklenecekPLSPromosyon.setKDVYUZDE(KDVOrani());
                    eklenecekPLSPromosyon.setKDVTUTAR(0);
                    eklenecekPLSPromosyon.setKDVDH((short) 0);
                    eklenecekPLSPromosyon.setSATIRTUTARI(0);
                    eklenecekPLSPromosyon.setMALZTIPI(MalzemeTipleri.Promosyon.getMalzemeTipi());
                    eklenecekPLSPromosyon.setMALZREF(GlobalClass.listedenSecilenPromosyon.getREFERANS());
                    eklenecekPLSPromosyon.setMALZKODU(GlobalClass.listedenSecilenPromosyon.getKODU());
                    eklenecekPLSPromosyon.setMALZADI(GlobalClass.listedenSecilenPromosyon.getADI());
                    eklenecekPLSPromosyon.setIZLEME((short) 0);
                    eklenecekPLSPromosyon.setCKATSAYI1(1);
                    eklenecekPLSPromosyon.setCKATSAYI2(1);
                    eklenecekPLSPromosyon.setOKUTMA(0);
                    eklenecekPLSPromosyon.setAKTARID(0);
                    eklenecekPLSPromosyon.setTVKFYUZDE(0);
                    eklenecekPLSPromosyon.setTVKFTUTAR(0);
                    eklenecekPLSPromosyon.setTEVKIFAT((short) 0);
                    eklenecekPLSPromosyon.setDOZELKODU("");
                    eklenecekPLSPromosyon.setUSTMALZKODU("");
                    eklenecekPLSPromosyon.setKAMPANYAREF1(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF2(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF3(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF4(0);
                    eklenecekPLSPromosyon.setKAMPANYAREF5(0);
                    eklenecekPLSPromosyon.setKAMPANYASATIRNO(0);
                    eklenecekPLSPromosyon.setDACIKLAMA("");
                    eklenecekPLSPromosyon.setONERIFIYAT(0);
                    eklenecekPLSPromosyon.setONERIINDIRIM(0);
                    eklenecekPLSPromosyon.setPLSREF(GlobalClass.PLS_REF);
                    eklenecekPLSPromosyon.setDOVIZTIPI(0);
                    eklenecekPLSPromosyon.setDOVIZKODU("");
                    eklenecekPLSPromosyon.setDOVIZKURU(1);
                    eklenecekPLSPromosyon.setDOVIZFIYAT(0);
                    eklenecekPLSPromosyon.setDOVIZTUTAR(0);
                    eklenecekPLSPromosyon.setINDIRIMLIFIYAT(0);
                    eklenecekPLSPromosyon.setINDIRIMLITUTAR(0);
                    eklenecekPLSPromosyon.setMINFIYAT(0);
                    eklenecekPLSPromosyon.setEKVERGIREF(0);
                    eklenecekPLSPromosyon.setEKVERGIEFFECTKDV((short) 0);
                    eklenecekPLSPromosyon.setEKVERGIKODU("");
                    eklenecekPLSPromosyon.setEKVERGIORANI(0);
                    eklenecekPLSPromosyon.setEKVERGITUTARI(0);
                    eklenecekPLSPromosyon.setIADESAGLAMBOZUK((short) 0);

                    // The line goes into GlobalClass.fisaltipromosyonlistesi, and FisToplamGetir
                    // resends the below-document lines. Its KAMPANYAREF1 of 0 makes the new line
                    // part of that request.
                    GlobalClass.fisaltipromosyonlistesi.add(eklenecekPLSPromosyon);
                    FisToplamGetir();
                    if (dialog_malzlist_promosyon_birim_miktar != null &&
                            dialog_malzlist_promosyon_birim_miktar.isShowing()) {
                        dialog_malzlist_promosyon_birim_miktar.dismiss();
                    }
                    Act_Malzeme_Listesi.this.finish();
                }
            });
            ImageButton btnIptal = (ImageButton)
                    dialog_malzlist_promosyon_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_iptal);
            btnIptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_malzlist_promosyon_birim_miktar != null &&
                            dialog_malzlist_promosyon_birim_miktar.isShowing()) {
                        dialog_malzlist_promosyon_birim_miktar.dismiss();
                    }
                    Act_Malzeme_Listesi.this.finish();
                }
            });
            dialog_malzlist_promosyon_birim_miktar.show();
            //Ambara veya mal talebine malzeme eklemek için çağrılmışsa…
        } else if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.AMBARA_EKLE ||
                GlobalClass.listeNeredenAcildi ==
                        ListeNeredenAcildi.MAL_TALEBI) {


            // Warehouse and request modes take the row from the view in use and start the header
            // request alongside the dialog.
            if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi == MalzemeListesiAcilisTipi.RESIMSIZ) {
                malzeme = lvMalzemeler.getItemAtPosition(position);
            } else {
                malzeme = gridMalzemeler.getItemAtPosition(position);
            }

            GlobalClass.listedenSecilenAmbaraEklenecekMalzeme = (MalzemeListesi) malzeme;
            MG_AmbarMalzemeBaslikBilgisiniGetir();

            if (dialog_malzlist_ambar_birim_miktar != null
                    && dialog_malzlist_ambar_birim_miktar.isShowing()) {
                dialog_malzlist_ambar_birim_miktar.dismiss();
            }
            dialog_malzlist_ambar_birim_miktar = new
                    Dialog(Act_Malzeme_Listesi.this);

            dialog_malzlist_ambar_birim_miktar.setCanceledOnTouchOutside(false);
            dialog_malzlist_ambar_birim_miktar.requestWindowFeature(Window.FEATURE_NO_TITLE); //Hide Title Bar
            dialog_malzlist_ambar_birim_miktar.setContentView(R.layout.dialog_malzeme_listesi_ambar_birim_miktar_sec);
            WindowManager.LayoutParams wmlp =
                    dialog_malzlist_ambar_birim_miktar.getWindow().getAttributes();
            wmlp.width =
                    WindowManager.LayoutParams.MATCH_PARENT;
            dialog_malzlist_ambar_birim_miktar.show();
            dialogAcilabilir = true;
            TextView tvDialogMalzemeAdi =
                    (TextView)
                            dialog_malzlist_ambar_birim_miktar.findViewById(R.id.tv_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
            tvDialogMalzemeAdi.setText(GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getADI());
            // The unit request also pre-fills the quantity and scan count from an existing line
            // for this material.
            getMalzemeAmbarBirimleri(GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getREFERANS(), dialog_malzlist_ambar_birim_miktar);

            final Spinner spnAmbarMalzememeBirimler =
                    (Spinner) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
            final EditText edtAmbarMalzemeMiktar =
                    (EditText) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
            final EditText edtAmbarOkutma =
                    (EditText) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_okutma);
            // A locked field cannot take focus but stays clickable, so its touch listener still
            // fires and shows the warning. setSaveEnabled(false) stops the framework from saving
            // the field's text in the instance state.
            if (MiktarDegistirsin.equals("0")) {
                edtAmbarMalzemeMiktar.setSaveEnabled(false);
                edtAmbarMalzemeMiktar.setFocusable(false);
                edtAmbarMalzemeMiktar.setFocusableInTouchMode(false);
                edtAmbarMalzemeMiktar.setClickable(true);
            }
            if (OkutmaSayDegistirsin.equals("0")) {
                edtAmbarOkutma.setSaveEnabled(false);
                edtAmbarOkutma.setFocusable(false);
                edtAmbarOkutma.setFocusableInTouchMode(false);
                edtAmbarOkutma.setClickable(true);
            }
            // The touch listeners only warn and return false, so normal touch handling continues.
            // When the quantity is locked, an empty field is set to "1" on touch.
            edtAmbarMalzemeMiktar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MalzBarkoduZorunluMu.equals("1")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.miktar_sadece_barkod_uyari));
                    }
                    if (MiktarDegistirsin.equals("0")) {
                        if (edtAmbarMalzemeMiktar.getText().toString().equals(""))
                            edtAmbarMalzemeMiktar.setText("1");
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.miktar_degistirilsinmi_uyari));
                    }

                    return false;
                }
            });
            edtAmbarOkutma.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (OkutmaSayDegistirsin.equals("0")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.okutma_degistirilsinmi_uyari));
                    }
                    return false;
                }
            });
            ImageButton btnAmbarMalzemeOnayla =
                    (ImageButton) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);
            btnAmbarMalzemeOnayla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quantity must be numeric and non-empty.
                    if (OrtakFonksiyonlar.isNumeric(edtAmbarMalzemeMiktar.getText().toString()) == false || edtAmbarMalzemeMiktar.getText().toString().length() < 1) {
                        String estring = getString(R.string.miktar_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtAmbarMalzemeMiktar.setError(ssbuilder);
                        return;
                    } else
                        edtAmbarMalzemeMiktar.setError(null);

                    // The scan count must also be digits only. TextUtils.isDigitsOnly rejects a
                    // decimal such as 2.5 even if isNumeric accepts it, and Integer.parseInt below
                    // needs whole digits.
                    if (OrtakFonksiyonlar.isNumeric(edtAmbarOkutma.getText().toString()) == false || edtAmbarOkutma.getText().toString().length() < 1 || !TextUtils.isDigitsOnly(edtAmbarOkutma.getText().toString())) {
                        String estring = getString(R.string.okutma_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtAmbarOkutma.setError(ssbuilder);
                        return;
                    } else
                        edtAmbarOkutma.setError(null);

                    if (spnAmbarMalzememeBirimler.getSelectedItem().toString().trim().equals("")) {
                        return;
                    }

                    final MD_EkYukDetay eklenecekAmbarDetay = new MD_EkYukDetay();
                    // ZAMAN is set to the current time. When the mark already exists, both the
                    // existing line and the new one get a fresh time.
                    eklenecekAmbarDetay.setZAMAN(new Date());
                    eklenecekAmbarDetay.setBASLIKREF(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS());
                    eklenecekAmbarDetay.setBASGUID(GlobalClass.temp_aktif_MD_EkYukBaslik.getGUID());
                    eklenecekAmbarDetay.setSIRANO((short) 1);
                    eklenecekAmbarDetay.setSONOKUNANBARKOD("");
                    eklenecekAmbarDetay.setSONOKUNANSERILOTNO("");
                    // For the matching unit the mark is REFERANS * 123 + MALZDETREF, kept both in
                    // GlobalClass.secilenMalzemeIsaret and on the line. The unit dialog uses the
                    // same formula to pre-fill. Example: REFERANS 12 and MALZDETREF 3 give 1479.
                    for (MalzemeBirimleri birim : _aryBirimler) {
                        if (spnAmbarMalzememeBirimler.getSelectedItem().toString().equalsIgnoreCase(birim.getBIRIMKODU())) {
                            eklenecekAmbarDetay.setBIRIMREF(birim.getBIRIMDETREF());
                            eklenecekAmbarDetay.setBIRIMKODU(birim.getBIRIMKODU());

                            GlobalClass.secilenMalzemeIsaret = (GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getREFERANS() * 123) + birim.getMALZDETREF();
                            eklenecekAmbarDetay.setISARET(GlobalClass.secilenMalzemeIsaret);
                        }
                    }
                    // Lines added here have price 0 and both conversion factors set to 1.
                    eklenecekAmbarDetay.setMIKTAR(Double.parseDouble(edtAmbarMalzemeMiktar.getText().toString()));
                    eklenecekAmbarDetay.setFIYAT(0);
                    eklenecekAmbarDetay.setMALZREF(GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getREFERANS());
                    eklenecekAmbarDetay.setMALZKODU(GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getKODU());
                    eklenecekAmbarDetay.setMALZADI(GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getADI());
                    eklenecekAmbarDetay.setIZLEME((short) 0);
                    eklenecekAmbarDetay.setCKATSAYI1(1);
                    eklenecekAmbarDetay.setCKATSAYI2(1);
                    eklenecekAmbarDetay.setOKUTMA(Integer.parseInt(edtAmbarOkutma.getText().toString()));
                    eklenecekAmbarDetay.setAKTARID(0);
                    eklenecekAmbarDetay.setPLSREF(GlobalClass.PLS_REF);

                    // ********************** Merkez Ambar stok kontrol *********************
                    if (GlobalClass.secilenFisTipi ==
                            FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi()
                            || GlobalClass.secilenFisTipi ==
                            FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi()
                            || GlobalClass.secilenFisTipi ==
                            FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi()) {
                        // For F250, F2521 and F2522 the stock level is checked before anything is
                        // stored. If the first message has Sonuc 1, the message dialog opens and
                        // the handler stops, so the line is neither added nor saved. Sonuc 2 only
                        // shows a toast and the line is still added. An empty result list raises
                        // no objection.
                        List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar.AracYuklemeStokSeviyeKontrolSonucu(GlobalClass.PLS_REF, eklenecekAmbarDetay, GlobalClass.temp_aktif_MD_EkYukBaslik);
                        if (stokseviyekontrolmesaj.size() != 0) {
                            if (stokseviyekontrolmesaj.get(0).getSonuc() == 1) {
                                StokKontrolMesajCikar(stokseviyekontrolmesaj);
                                return;
                            } else if (stokseviyekontrolmesaj.get(0).getSonuc() == 2) {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                                        "Yetersiz Stok Seviyesi . (Merkez Ambar)");
                            }
                        }
                    }
                    //************************** Merkez Ambar stok kontrol *******************************

                    boolean isaretlimalzemeeklenmis = false;
                    // A line with the same mark, meaning the same material and unit, is updated in
                    // place with the new scan count, quantity and time instead of being added a
                    // second time. The break stops at the first match.
                    for (MD_EkYukDetay md_ekYukDetay : GlobalClass.ambarDetayList) {
                        if (md_ekYukDetay.getISARET() == eklenecekAmbarDetay.getISARET()) {
                            isaretlimalzemeeklenmis = true;
                            md_ekYukDetay.setOKUTMA(eklenecekAmbarDetay.getOKUTMA());
                            md_ekYukDetay.setMIKTAR(eklenecekAmbarDetay.getMIKTAR());
                            md_ekYukDetay.setZAMAN(new Date());
                            eklenecekAmbarDetay.setZAMAN(new Date());
                            break;
                        }
                    }
                    if (isaretlimalzemeeklenmis == false) {
                        GlobalClass.ambarDetayList.add(eklenecekAmbarDetay);
                    }
                    // F4 documents are saved through the request endpoint and every other type
                    // through the warehouse endpoint. Both send the whole detail list
                    // synchronously.
                    if (GlobalClass.secilenFisTipi ==
                            FisTipleri.F4_Mal_Talebi.getFistipi()) {
                        TalepSecilenMalzemeyiVeriTabaninaKaydet();
                    } else {
                        AmbarSecilenMalzemeyiVeriTabaninaKaydet();
                    }
                    // The row's quantity text is updated locally. Here FormatNumber gets true as
                    // its third argument, unlike the false used when marking from server data. The
                    // adapter is then rebuilt without reapplying the search text.
                    for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
                        if (malzeme.getREFERANS() ==
                                GlobalClass.listedenSecilenAmbaraEklenecekMalzeme.getREFERANS()) {
                            malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(eklenecekAmbarDetay.getMIKTAR(), Ayarlar.FiyatOndalik, true) + " " + eklenecekAmbarDetay.getBIRIMKODU());
                        }
                    }
                    //Update listview
                    if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi == MalzemeListesiAcilisTipi.RESIMSIZ) {
                        lstadapter = new
                                CustomListAdapterMalzemeListesi(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                        lvMalzemeler.setAdapter(lstadapter);
                        lstadapter.notifyDataSetChanged();
                    } else {
                        gridadapter = new
                                CustomListAdapterMalzemeListesiGrid(getApplicationContext(), act, GlobalClass.aryMalzemeler);
                        gridMalzemeler.setAdapter(gridadapter);
                        gridadapter.notifyDataSetChanged();
                    }

                    // Only the dialog closes; the screen stays open for the next material.
                    if (dialog_malzlist_ambar_birim_miktar != null &&
                            dialog_malzlist_ambar_birim_miktar.isShowing()) {
                        dialog_malzlist_ambar_birim_miktar.dismiss();
                    }


                }
            });
            ImageButton btnIptal = (ImageButton)
                    dialog_malzlist_ambar_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_iptal);
            // Cancel here closes only the dialog, unlike in the promotion paths.
            btnIptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_malzlist_ambar_birim_miktar != null &&
                            dialog_malzlist_ambar_birim_miktar.isShowing()) {
                        dialog_malzlist_ambar_birim_miktar.dismiss();
                    }

                }
            });
            dialog_malzlist_ambar_birim_miktar.show();


            // Eğer liste raporlama seçimi yapmak için açılmışsa
        } else if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.RAPORGOSTER) {

            // Report mode stores the row in GlobalClass.listedenSecilenRaporaEklenecekMalzeme and
            // closes the screen.
            if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi == MalzemeListesiAcilisTipi.RESIMSIZ) {
                malzeme = lvMalzemeler.getItemAtPosition(position);
            } else {
                malzeme = gridMalzemeler.getItemAtPosition(position);
            }
            GlobalClass.listedenSecilenRaporaEklenecekMalzeme = (MalzemeListesi) malzeme;
            finish();
        } else if (GlobalClass.listeNeredenAcildi ==
                ListeNeredenAcildi.FIYAT_GOR) {
            // Price-lookup mode keeps the search text for the next opening, reads the row from
            // lvMalzemeler, stores it and closes the screen.
            try {
                GlobalClass.strMalzemelerFiltre = swMalzemeListesiAra.getQuery().toString();
            } catch(Exception e){}

            malzeme = lvMalzemeler.getItemAtPosition(position);
            GlobalClass.listedenSecilenFiyatBulunacakMalzeme = (MalzemeListesi) malzeme;
            finish();
        }

    }

    /**
     * Starts the system speech recognizer in free-form mode, with the current default locale's
     * language tag and a prompt. The result arrives in onActivityResult under
     * GlobalClass.rid_SesTanima. If no recognizer is installed, the exception text is shown as a
     * toast.
     */
    private void SesTanimlamayiAc() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.sestanimlama_malzeme_metni));
        try {
            startActivityForResult(intent, GlobalClass.rid_SesTanima);
        } catch (ActivityNotFoundException a) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), a.toString());
        }
    }

    /**
     * Handles the results of the detailed filter screen and of speech recognition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GlobalClass.rid_MalzemeDetayliFiltre) {
            // After the filter screen the list is reloaded only when a filter was set; an empty
            // filter leaves the current rows.
            if (GlobalClass.aryMalzemeFiltresi.size() > 0) {
                getMalzemeList();
            }
        }

        if (requestCode == GlobalClass.rid_SesTanima) {
            if (resultCode == RESULT_OK && null != data) {
                GlobalClass.sestanimaSonucListesi.clear();
                GlobalClass.sestanimaSonucListesi = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (GlobalClass.sestanimaSonucListesi.size() == 1) {
                    // A single result is written into the search box and submitted. İ is replaced
                    // before lowercasing because, under a non-Turkish default locale,
                    // String.toLowerCase maps it to i followed by a combining dot, which would add
                    // an extra character to the query.
                    swMalzemeListesiAra.setQuery(GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase(), true);
                } else if(GlobalClass.sestanimaSonucListesi.size()  > 1) {

                    // Several results open a chooser, and the picked entry gets the same
                    // replacement. An empty result list shows a toast instead.
                    final CharSequence[] cs =
                            (CharSequence[]) GlobalClass.sestanimaSonucListesi.toArray(new
                                    CharSequence[GlobalClass.sestanimaSonucListesi.size()]);
                    final AlertDialog.Builder builder = new
                            AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.dogru_metni_seciniz));

                    builder.setItems(cs, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            swMalzemeListesiAra.setQuery(GlobalClass.sestanimaSonucListesi.get(which).replace("İ", "i").toLowerCase(), true);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else{
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ses_tanimlanamadi));
                }
            }

        }

    }

    /**
     * Stores the column count under "gridcolumnsize" in the default SharedPreferences; commit
     * writes it synchronously.
     */
    public void SetGridColumnSize(int gridcolumnsize) {
        final SharedPreferences sharedpreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor sharedpreferenceEditor =
                sharedpreferences.edit();
        sharedpreferenceEditor.putInt("gridcolumnsize", gridcolumnsize);
        sharedpreferenceEditor.commit();
    }

    /**
     * Returns the stored column count, or 2 when none has been saved.
     */
    public int GetGridColumnSize() {
        final SharedPreferences sharedpreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        int gridsize = sharedpreferences.getInt("gridcolumnsize", 2);
        return gridsize;
    }

    //Stok kontrol mesajlarını çıkartır.
    public void StokKontrolMesajCikar(List<StokKontrolMesaj> stokKontrolMesajList) {

        // An empty list shows nothing.
        if (stokKontrolMesajList.size() < 1) {
            return;
        }
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.linear_layout_dialog_stok_kontrol, null);
        ListView lst_stokmesaj = (ListView) view.findViewById(R.id.lst_stok_kontrol_liste);
        ImageButton btn_stokmesaj = (ImageButton) view.findViewById(R.id.btn_stok_kontrol_tamam);

        // Each message is shown as a list row through CustomListAdapterStokKontrol.
        lst_stokmesaj.setAdapter(new CustomListAdapterStokKontrol(getApplicationContext(), stokKontrolMesajList));
        AlertDialog.Builder dialogBuilderStokKontrol = new AlertDialog.Builder(this);
        dialogBuilderStokKontrol.setView(view);
        dialogBuilderStokKontrol.setTitle(getString(R.string.act_malzeme_ekle_stok_yetersiz));
        dialogBuilderStokKontrol.setView(view);
        // The dialog is built from the inflated layout, shown, and then made non-cancelable, so
        // only its OK button closes it. Clearing the builder's view afterwards does not affect the
        // dialog already created.
        final AlertDialog dialogStokKontrol = dialogBuilderStokKontrol.create();
        dialogStokKontrol.show();
        dialogBuilderStokKontrol.setView(null);
        dialogStokKontrol.setCancelable(false);

        btn_stokmesaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogStokKontrol.dismiss();
            }
        });

    }

    //Toplu seçilen malzemeleri kaydedip seri ekranına geçer
    public void SecimYapilanMalzemeleriVeritabaninaEkle() {

        // The series list is emptied before the upload, which opens Act_Malzeme_Listesi_Seri on
        // success.
        GlobalClass.aryMalzemeler_Seri.clear();
        launchBarDialog();

    }


    /**
     * Shows a progress dialog, then from a background thread posts the bulk upload to the UI
     * thread through updateBarHandler.
     */
    public void launchBarDialog() {

        barProgressDialog = new ProgressDialog(this);
        barProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loadinggif));
        barProgressDialog.setMessage("İşlem Yapılıyor. Lütfen Bekleyiniz..");

        barProgressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {

                    // The work is posted after two 100 ms pauses. With the dialog's default
                    // progress of 0 and maximum of 100, the check passes.
                    Thread.sleep(100);
                    if (barProgressDialog.getProgress() <= barProgressDialog.getMax()) {
                        Thread.sleep(100);
                        updateBarHandler.post(new Runnable() {
                            public void run() {

                                // kaydetmesonucu holds the last server answer, and the outcome
                                // below depends only on it.
                                StokKontrolMesaj kaydetmesonucu = new StokKontrolMesaj();
                                try {
                                    Gson gson = new Gson();
                                    Type typeofMalzemeListesi = new TypeToken<List<MalzemeListesi>>(){}.getType();
                                    Type typeofFatBaslik = new TypeToken<MD_FatBaslik>(){}.getType();

                                    // Seçilen malzemeler 10'arlı parçalar halinde gönderilir
                                    try {
                                        StrictMode.ThreadPolicy policy = new
                                                StrictMode.ThreadPolicy.Builder().permitAll().build();
                                        StrictMode.setThreadPolicy(policy);
                                        // Chunks go out one after another, each with the document
                                        // header JSON. Sending stops at the first answer that is
                                        // not KAYIT_BASARILI, so chunks after a failing one are
                                        // not sent.
                                        for (List<MalzemeListesi> gonderileceklist : OrtakFonksiyonlar.ParcalanmisMalzemeListesi(GlobalClass.TopluEklenecekSecilenMalzemeler, 10)) {
                                            kaydetmesonucu = RestClient.apiRestClient().topluMalzemeEkle(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik), gson.toJson(gonderileceklist, typeofMalzemeListesi));
                                            if (kaydetmesonucu.getSonuc() != HesaplamaStatus.KAYIT_BASARILI.getIntValue()) {
                                                break;
                                            }
                                        }
                                    }catch (Exception ex){
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.retrofit_tekrar_kayit_edin) + ex.getMessage());
                                    }
                                    // Success opens the series screen for a result and closes this
                                    // one. A PLS discount limit answer shows the limit from the
                                    // TxtPlsIskLimiti setting, and KAYIT_BASARISIZ shows a failure
                                    // toast. Any other value shows nothing, and the screen stays
                                    // open.
                                    if(kaydetmesonucu.getSonuc() == HesaplamaStatus.KAYIT_BASARILI.getIntValue()){

                                        Intent intentmalzeme = new Intent(Act_Malzeme_Listesi.this, Act_Malzeme_Listesi_Seri.class);
                                        startActivityForResult(intentmalzeme, GlobalClass.rid_YeniFis_Detaylar_Seri);
                                        finish();
                                    } else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.PLS_ISK_LIMIT_ASIMI.getIntValue()) {
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_malzeme_ekle_pls_iskonto_asimi) + " " + OrtakFonksiyonlar.TermAyarDegerGetir("TxtPlsIskLimiti"));

                                    } else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.KAYIT_BASARISIZ.getIntValue()) {
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_malzeme_ekle_kayit_basarisiz));

                                    }

                                } catch (Exception ex) {
                                    OrtakFonksiyonlar.ToastMesaj(getApplication(), getString(R.string.retrofit_tekrar_kayit_edin) + ex.getMessage());

                                }

                            }
                        });
                        // The dismiss follows the post call at once, so it does not wait for the
                        // upload to finish.
                        barProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    barProgressDialog.dismiss();
                }
            }
        }).start();
    }

}
