/*
 * Shows the materials of one material group as editable rows for the current document, and on
 * leaving the screen saves each row that has a quantity and unit as a document detail line.
 * Picking a group in the spinner loads materials from the server, MalzemeListesi_Seri_Olustur
 * turns them into blank entry rows, and ListedekiVerileriDoldur or the warehouse variant overlays
 * the lines the document already has, then rebuilds the adapter with the saved search text. Back,
 * by button or system key, goes through launchBarDialog, which posts
 * DegisiklikYapilmisSatirlariKaydetVeyaGuncelle to the main thread. That method buffers each row
 * through MalzemeSeriEkle and hands the buffer to MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet,
 * which closes the screen only on a successful save. Most state is shared through static
 * GlobalClass fields, such as the cached material and group lists, the filter text, the spinner
 * position and the active document header, so it carries over between openings of the screen.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.HesaplamaStatus;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.List_Malzeme;
import com.torbedex.OtoRoutemss.models.List_MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.List_MalzemeGruplari;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.models.MalzemeListesi_Seri;
import com.torbedex.OtoRoutemss.models.MalzemeSeriSonuc;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.TypeFiyat;
import com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Also acts as its own SearchView.OnQueryTextListener: setupSearchView registers this instance, so
 * each text change in the search box filters the adapter that the list view currently holds.
 */
public class Act_Malzeme_Listesi_Seri extends Activity implements SearchView.OnQueryTextListener {

    ListView lvMalzemeler;
    /**
     * Replaced by a new adapter after every load or bulk quantity change; the search handlers read
     * the adapter back from the list view rather than from this field.
     */
    CustomListAdapterMalzemeListesiSeri lstadapter;
    /**
     * Static pointer to the running instance, set in onCreate; the Retrofit callbacks pass it as
     * the context when they build a new adapter.
     */
    public static Activity actmalzlistActivity;
    public static boolean activiteKapaniyor = false;
    List<StokKontrolMesaj> stokKontrolMesajList = new ArrayList<StokKontrolMesaj>();

    ProgressDialog pDialog, barProgressDialog;
    SearchView swMalzemeListesiAra;
    Spinner spn_MalzemeGrupList;
    ImageButton backButton;
    MalzemeListesi listedenSecilenMalzeme, listedenSecilenMalzeme_Seri;
    /**
     * Each MalzemeListesi_Seri_Olustur call replaces this with a fresh list and returns it, so it
     * is the same list object that GlobalClass.aryMalzemeler_Seri ends up pointing to.
     */
    ArrayList<MalzemeListesi_Seri> malzemeListesi_seri = new ArrayList<MalzemeListesi_Seri>();
    ImageButton btnMalzemeListesiniGuncelle;
    ImageView btnses, btnDetayliMalzemeFiltresi;
    ToggleButton btnTabAcKapat;
    LinearLayout lnyDetaylar;
    Handler updateBarHandler;
    Button btnMiktarTopluGuncelle;
    EditText edtMiktarTopluGuncelle;

    SharedPreferences sharedpreferences, ayarlarPreferences;
    SharedPreferences.Editor ayarlarPrefsEditor;
    CheckBox chbMalzemeListesiGuncelleme;
    /**
     * Setting the spinner's adapter fires a first selection event. While this is true, that event
     * only clears the flag, so no rows are collected and the detailed filter in
     * GlobalClass.aryMalzemeFiltresi is kept.
     */
    public boolean spnmalzemeIlkKezGirdi = true;
    Dialog dialog_malzlist_ambar_birim_miktar, dialog_malzlist_promosyon_birim_miktar;
    ArrayList<TypeFiyat> secilenPromosyonlarinFiyatlari = new ArrayList<TypeFiyat>();

    MalzemeListesi secilenpromosyon = new MalzemeListesi();
    public static ArrayList<MalzemeBirimleri> _aryBirimler = new ArrayList<MalzemeBirimleri>();
    /**
     * Lines the document already has, as returned by the server. It is cleared at the start of
     * ListedekiVerileriDoldur and read by MalzemeSeriEkle, which copies PRM and IND lines whose
     * ISARET equals a new line's ISARET into the outgoing buffer.
     */
    ArrayList<MD_FatDetay> saltMDFatDetays = new ArrayList<MD_FatDetay>();
    /**
     * Changed rows with a non-zero quantity, gathered just before a group change or the detailed
     * filter can rebuild the visible list, so their entries survive the rebuild. Each gathering
     * appends again, so one material can appear several times; the save merge keeps the latest.
     */
    ArrayList<MalzemeListesi_Seri> gonderilecekSatirlar = new ArrayList<MalzemeListesi_Seri>();

    List<MalzemeSeriSonuc> listMalzemeSeriSonuc = new ArrayList<MalzemeSeriSonuc>();
    //Verileri listeye kaydetmek için kullanılır. En son kayıt sırasında veri tabanına topluca gidecektir.
    List<MD_FatDetay> listGonderileceMDFatDetay = new ArrayList<MD_FatDetay>();
    // Set when a row could not be buffered, so that nothing is saved and the screen stays open.
    boolean satirAtlandi = false;

    /**
     * Units of the material last handled by MalzemeSeriEkle; overwritten for each row and cleared
     * when the lookup fails.
     */
    ArrayList<MalzemeBirimleri> aryBirimler = new ArrayList<MalzemeBirimleri>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The default locale is set to English before the two OrtakFonksiyonlar language calls and
        // before setContentView, so the layout is inflated with the configuration those calls
        // leave behind.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_malzeme__listesi_seri);

        // Each opening starts with a cleared engellenenKampanyalarSatir list and a false
        // MalzemeListesi_SeriAktifmi flag, which onStop also resets.
        GlobalClass.MalzemeListesi_SeriAktifmi = false;
        GlobalClass.engellenenKampanyalarSatir.clear();

        actmalzlistActivity = this;
        // A barcode result left in GlobalClass by an earlier screen is dropped here. The title is
        // replaced only in the two promotion modes; every other mode keeps the layout's title.
        GlobalClass.barkodSonuc = null;
        if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.PROMOSYON_EKLE) {
            TextView tvtitle = (TextView) findViewById(R.id.tv_malzeme_listesi_baslik);
            tvtitle.setText(getString(R.string.promosyon_listesi));
        } else if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.FIS_ALTI_PROMOSYON_EKLE) {
            TextView tvtitle = (TextView) findViewById(R.id.tv_malzeme_listesi_baslik);
            tvtitle.setText(getString(R.string.fis_alti_promosyon_listesi));
        }
        //Exceptionları yakalamak için eklenen class
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        lvMalzemeler = (ListView) findViewById(R.id.lstMalzemeListesi);
        // Lets focusable views inside each row take focus instead of the row as a whole.
        lvMalzemeler.setItemsCanFocus(true);
        spn_MalzemeGrupList = (Spinner) findViewById(R.id.spnMalzemeGrupList);

        backButton = (ImageButton) findViewById(R.id.btnMalzemeListesiGeri);
        btnses = (ImageView) findViewById(R.id.imvSesTanimaMalzemeListesi);
        chbMalzemeListesiGuncelleme = (CheckBox) findViewById(R.id.chbMalzemeListesiGuncelleme);
        btnMalzemeListesiniGuncelle = (ImageButton) findViewById(R.id.btnMalzemeListesiniGuncelle);
        btnDetayliMalzemeFiltresi = (ImageView) findViewById(R.id.imvDetayliMalzemeListesiFiltre);
        btnTabAcKapat = (ToggleButton) findViewById(R.id.imgMalzemeListesiTabAcKapat);
        lnyDetaylar = (LinearLayout) findViewById(R.id.lnyTabPanelMalzemeListesi);

        lnyDetaylar.setVisibility(View.GONE);

        // These final locals, not the fields with the same names, are what the bulk quantity
        // listener below works with.
        final EditText edtMiktarTopluGuncelle = (EditText) findViewById(R.id.edtMiktarTopluGuncelle);
        final Button btnMiktarTopluGuncelle = (Button) findViewById(R.id.btnMiktarTopluGuncelle);

        // Tab Aç Kapat Butonuna Eylem Ekliyoruz
        btnTabAcKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or hides the detail panel, which starts hidden.
                if (lnyDetaylar.isShown())
                    lnyDetaylar.setVisibility(View.GONE);
                else
                    lnyDetaylar.setVisibility(View.VISIBLE);
            }
        });

        // The bulk quantity box and button appear only when bulk selection is on and at least one
        // material is selected; otherwise they keep the visibility set in the layout.
        if (GlobalClass.malzemeListesiTopluSecimAktif && GlobalClass.TopluEklenecekSecilenMalzemeler.size() > 0) {
            edtMiktarTopluGuncelle.setVisibility(View.VISIBLE);
            btnMiktarTopluGuncelle.setVisibility(View.VISIBLE);
        }

        btnMiktarTopluGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number with a dot as the decimal separator is taken; other text, such as
                // "2,5" or a lone ".", changes nothing. Every row gets the same value. Only
                // MIKTAR is set, and the save loop also needs a non-empty BIRIMKODU before it
                // picks a row up.
                if (OrtakFonksiyonlar.isNumeric(edtMiktarTopluGuncelle.getText().toString())) {
                    for (MalzemeListesi_Seri item : GlobalClass.aryMalzemeler_Seri) {
                        item.setMIKTAR(Double.parseDouble(edtMiktarTopluGuncelle.getText().toString()));
                    }
                    // The adapter is rebuilt over the same rows and the saved filter text is
                    // applied again, so the new quantities appear under the current search.
                    lstadapter = new CustomListAdapterMalzemeListesiSeri(Act_Malzeme_Listesi_Seri.actmalzlistActivity, GlobalClass.aryMalzemeler_Seri);
                    lvMalzemeler.setAdapter(lstadapter);
                    lstadapter.notifyDataSetChanged();
                    lstadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                }
            }
        });

        //region Shared Preferences
        ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ayarlarPrefsEditor = ayarlarPreferences.edit();
        try {
            // The checkbox starts from the stored preference, or true when it was never saved; an
            // exception while reading leaves the checkbox as the layout set it.
            chbMalzemeListesiGuncelleme.setChecked(ayarlarPreferences.getBoolean("MalzemeListesiGuncelleme", true));
        } catch (Exception e) {
        }
        //endregion

        chbMalzemeListesiGuncelleme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                   @Override
                                                                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                       // commit writes each toggle at once. The spinner
                                                                       // listener reads the checkbox to decide whether a
                                                                       // group selection reloads from the server.
                                                                       ayarlarPrefsEditor.putBoolean("MalzemeListesiGuncelleme", isChecked);
                                                                       ayarlarPrefsEditor.commit();
                                                                   }
                                                               }

        );

        btnDetayliMalzemeFiltresi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Lite license gets a message instead of the filter screen; the license name
                // is taken from the lisans_tipleri array at the LisansTipi index.
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                } else {
                    // Rows are collected before the filter screen opens because a non-empty filter
                    // makes onActivityResult reload and rebuild the list.
                    for (MalzemeListesi_Seri satir : GlobalClass.aryMalzemeler_Seri) {
                        if (satir.isDEGISTI() && satir.getMIKTAR() != 0)
                            gonderilecekSatirlar.add(satir);
                    }
                    final Intent intent = new Intent(Act_Malzeme_Listesi_Seri.this, Act_MalzemeFiltre.class);
                    startActivityForResult(intent, GlobalClass.rid_MalzemeDetayliFiltre);
                }

            }
        });

        btnses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Voice search opens only for these five license types; any other type gets the
                // license message.
                if (GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue()
                        || GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue()
                        || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue()
                        || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue()
                        || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())

                    SesTanimlamayiAc();
                else {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                }
            }
        });

        btnMalzemeListesiniGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When GlobalClass.internetStatus is 2, only a toast is shown. Otherwise
                // AMBARA_EKLE and MAL_TALEBI reload through the unit-updating variant and every
                // other mode through getMalzemeList, whatever the checkbox says.
                int internetStatus = GlobalClass.internetStatus;
                if (internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.AMBARA_EKLE || GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.MAL_TALEBI) {
                    getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                } else {
                    getMalzemeList();
                }
            }
        });


        spn_MalzemeGrupList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //region Ambara Ekle Fişi değilse getMalzemeList Fonksiyonunu Çağır
                if (spnmalzemeIlkKezGirdi)
                    spnmalzemeIlkKezGirdi = false;
                else {
                    for (MalzemeListesi_Seri satir : GlobalClass.aryMalzemeler_Seri) {
                        if (satir.isDEGISTI() && satir.getMIKTAR() != 0)
                            gonderilecekSatirlar.add(satir);
                    }
                    GlobalClass.aryMalzemeFiltresi.clear();
                }
                // True only when the document type changed since the last successful load and
                // either the old or the new type is F229. For example, old F229 and a new,
                // different type force a reload; two different non-F229 types do not.
                boolean _fisTipindenDegisiklikGeldi = false;
                if (GlobalClass.oncekiFisTipi != GlobalClass.secilenFisTipi)
                    if (GlobalClass.oncekiFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()
                            || GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())
                        _fisTipindenDegisiklikGeldi = true;


                // AMBARA_EKLE reloads when the checkbox is on, the F229 rule fires or the group
                // text differs from the last one used; otherwise nothing is loaded and the list
                // set up by VarOlanBilgileriDoldur stays. Every other mode, MAL_TALEBI included,
                // uses getMalzemeList under the same rules and otherwise rebuilds the rows from
                // the cached GlobalClass.aryMalzemeler through ListedekiVerileriDoldur.
                if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.AMBARA_EKLE) {
                    if (chbMalzemeListesiGuncelleme.isChecked() || _fisTipindenDegisiklikGeldi) {
                        getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                    } else if (!spn_MalzemeGrupList.getSelectedItem().toString().equals(GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu))
                        getMalzemeListAmbarVeMalTalebiBirimGuncelle();
                    // The group text is stored after the load has been started, so the comparison
                    // above sees the previous selection's group.
                    GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu = spn_MalzemeGrupList.getSelectedItem().toString();
                } else {
                    if (chbMalzemeListesiGuncelleme.isChecked() || _fisTipindenDegisiklikGeldi) {
                        getMalzemeList();
                    } else if (!spn_MalzemeGrupList.getSelectedItem().toString().equals(GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu)) {
                        getMalzemeList();
                    } else {
                        ListedekiVerileriDoldur();
                    }
                    GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu = spn_MalzemeGrupList.getSelectedItem().toString();
                }
            }

            //endregion

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Setting the group adapter, at once from the cache or later in the server callback, is
        // what fires the first spinner selection and so the first material load.
        getMalzemeGrupList();

        lvMalzemeler.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll moves focus to the search box. The field is assigned further down in
                // onCreate, before a scroll can happen.
                swMalzemeListesiAra.requestFocus();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Back starts the save through launchBarDialog and stores the search text and group
        // position in GlobalClass, which VarOlanBilgileriDoldur uses to restore them on the next
        // opening.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBarDialog();
                activiteKapaniyor = true;
                swMalzemeListesiAra.requestFocus();
                GlobalClass.strMalzemelerFiltre = swMalzemeListesiAra.getQuery().toString();
                GlobalClass.spnMalzemeGrupSeciliPozisyon = spn_MalzemeGrupList.getSelectedItemPosition();
                swMalzemeListesiAra.requestFocus();
                // Keeps the soft keyboard hidden while the save runs.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                swMalzemeListesiAra.requestFocus();
            }
        });

        // Assigned only here, after listeners that use it were registered; those listeners run
        // later, on user action.
        swMalzemeListesiAra = (SearchView) findViewById(R.id.swMalzemeListesiAra);

        //Önceki seçili  bilgileri doldur
        VarOlanBilgileriDoldur();
        // setupSearchView attaches the query listener after VarOlanBilgileriDoldur has restored
        // the query, so the restore does not filter; the load callbacks apply
        // GlobalClass.strMalzemelerFiltre themselves.
        setupSearchView();

        // A SearchView exposes no public accessor for its close button, so its id is looked up by
        // resource name in the android package.
        int searchCloseButtonId = swMalzemeListesiAra.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);

        ImageView closeButton = (ImageView) swMalzemeListesiAra.findViewById(searchCloseButtonId);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button clears both the adapter's filter and the query text. Any
                // exception, such as no adapter yet, produces a toast with the literal call text.
                try {
                    CustomListAdapterMalzemeListesiSeri ca = (CustomListAdapterMalzemeListesiSeri) lvMalzemeler.getAdapter();
                    ca.getFilter().filter("");
                    swMalzemeListesiAra.setQuery("", false);
                } catch (Exception e) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ca.getFilter().filter('');");
                }
            }
        });

        // The voice button shows only when GlobalClass.cbSesliAramaveKomut is set.
        if (!GlobalClass.cbSesliAramaveKomut)
            btnses.setVisibility(View.GONE);
        else
            btnses.setVisibility(View.VISIBLE);
    }

    /**
     * super is not called, so the system back key does not close the screen by itself. It starts
     * the same save as the back button, and the screen closes only when
     * MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet calls finish.
     */
    @Override
    public void onBackPressed() {
        launchBarDialog();
        GlobalClass.strMalzemelerFiltre = swMalzemeListesiAra.getQuery().toString();
        GlobalClass.spnMalzemeGrupSeciliPozisyon = spn_MalzemeGrupList.getSelectedItemPosition();
    }

    /**
     * Restores the previous visit's state from GlobalClass: rows already built are shown again,
     * the group position is selected and, unless bulk selection is on, the old search text is put
     * back.
     */
    public void VarOlanBilgileriDoldur() {

        //Önceki filtreden dönüldüyse filtrelenen listeyi tekrar oluştur.
        if (GlobalClass.aryMalzemeler_Seri.size() != 0) {
            lstadapter = new CustomListAdapterMalzemeListesiSeri(this, GlobalClass.aryMalzemeler_Seri);
            lvMalzemeler.setAdapter(lstadapter);
        }
        // With cached groups, the spinner adapter has already been set by getMalzemeGrupList,
        // which onCreate calls first.
        spn_MalzemeGrupList.setSelection(GlobalClass.spnMalzemeGrupSeciliPozisyon);
        swMalzemeListesiAra = (SearchView) findViewById(R.id.swMalzemeListesiAra);
        if (!GlobalClass.malzemeListesiTopluSecimAktif) {
            swMalzemeListesiAra.setQuery(GlobalClass.strMalzemelerFiltre, false);
        }
    }

    //Malzeme Listesi Gruplarını Getirir
    private void getMalzemeGrupList() {
        if (GlobalClass.arylstMalzemeGruplari.size() > 0) {
            String[] dizi = new String[GlobalClass.arylstMalzemeGruplari.size() + 1];
            dizi[0] = getString(R.string.act_malzeme_listesi_spinner_tumu);

            for (int i = 1; i < dizi.length; i++) {
                dizi[i] = GlobalClass.arylstMalzemeGruplari.get(i - 1);
            }

            ArrayAdapter<String> adapterGrup = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_malzeme_gruplari, dizi);
            adapterGrup.setDropDownViewResource(R.layout.spinner_layout_malzeme_gruplari_dropdown);
            spn_MalzemeGrupList.setAdapter(adapterGrup);
        } else {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.act_malzeme_listesi_veriler_veritabanindan_gruplar_cekiliyor));
            pDialog.setIndeterminate(true);
            // Not cancelable; both callbacks dismiss it, and errors while showing or dismissing it
            // are ignored.
            pDialog.setCancelable(false);
            try {
                pDialog.show();
            } catch (Exception e) {
            }
            Callback<List_MalzemeGruplari> malzemeGruplariListesiCallBack = new Callback<List_MalzemeGruplari>() {
                @Override
                public void success(List_MalzemeGruplari malzemeGrupListesi, Response response) {

                    GlobalClass.arylstMalzemeGruplari = malzemeGrupListesi.value;

                    String[] dizi = new String[GlobalClass.arylstMalzemeGruplari.size() + 1];
                    dizi[0] = getString(R.string.act_malzeme_listesi_spinner_tumu);

                    for (int i = 1; i < dizi.length; i++) {
                        dizi[i] = GlobalClass.arylstMalzemeGruplari.get(i - 1);
                    }

                    ArrayAdapter<String> adapterGrup = new ArrayAdapter<String>(getApplicationContext(), R.layout.textview_ortak_spinner, dizi);

                    spn_MalzemeGrupList.setAdapter(adapterGrup);
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                        // On failure the spinner stays without an adapter, and the toast shows the
                        // error message followed by the request URL.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage() + error.getUrl());
                    } catch (Exception e) {
                    }
                }
            };
            RestClient.apiRestClient().getMalzemeGrupList(GlobalClass.PLS_REF, GlobalClass.secilenFisTipi, malzemeGruplariListesiCallBack);

        }
    }

    //Malzeme Listesi Getirir
    private void getMalzemeList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_malzeme_listesi_veriler_veritabanindan_cekiliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        // With no group selected yet, the group list is loaded instead; setting its adapter fires
        // a selection, which calls back here. The dialog built above is not shown in that case.
        if (spn_MalzemeGrupList.getSelectedItem() == null) {
            getMalzemeGrupList();
            return;
        }
        final String secilenMalzemeKodu = spn_MalzemeGrupList.getSelectedItem().toString();

        if (pDialog != null && !pDialog.isShowing())
            try {
                pDialog.show();
            } catch (Exception ee) {
            }
        if (GlobalClass.aryMalzemeFiltresi.size() > 0) {
            Callback<List_Malzeme> malzemeListesiCallBack = new Callback<List_Malzeme>() {
                @Override
                public void success(List_Malzeme malzemelistesi, Response response) {
                    GlobalClass.aryMalzemeler = malzemelistesi.value;
                    ListedekiVerileriDoldur();
                    // The two success callbacks set the same values, and ListedekiVerileriDoldur
                    // does not read oncekiFisTipi, so their different order makes no difference.
                    GlobalClass.oncekiFisTipi = GlobalClass.secilenFisTipi;
                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            };
            Gson gson = new Gson();
            // A TypeToken keeps the element type that erasure would drop, so Gson serializes each
            // entry as typeFiltrelenmisDizi.
            Type typeofListDetayliFiltre = new TypeToken<ArrayList<typeFiltrelenmisDizi>>() {
            }.getType();
            RestClient.apiRestClient().getMalzemeList(GlobalClass.PLS_REF, secilenMalzemeKodu, GlobalClass.secilenFisTipi
                    , gson.toJson(GlobalClass.aryMalzemeFiltresi, typeofListDetayliFiltre), malzemeListesiCallBack);
        } else {
            Callback<List_Malzeme> malzemeListesiCallBack = new Callback<List_Malzeme>() {
                @Override
                public void success(List_Malzeme malzemelistesi, Response response) {
                    GlobalClass.aryMalzemeler = malzemelistesi.value;
                    GlobalClass.oncekiFisTipi = GlobalClass.secilenFisTipi;
                    ListedekiVerileriDoldur();
                }

                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            };

            RestClient.apiRestClient().getMalzemeList(GlobalClass.PLS_REF, secilenMalzemeKodu, GlobalClass.secilenFisTipi, malzemeListesiCallBack);
        }
    }

    /**
     * Rebuilds the entry rows from GlobalClass.aryMalzemeler and then overlays the lines the
     * document already has. In bulk mode those lines come from blocking requests on the current
     * thread; otherwise one asynchronous getMDFatDetay call for the current document supplies
     * them. Both paths rebuild the adapter, reapply the saved filter and dismiss the progress
     * dialog.
     */
    public void ListedekiVerileriDoldur() {
        // Cleared first so lines from an earlier load do not carry over into MalzemeSeriEkle's PRM
        // and IND matching.
        saltMDFatDetays.clear();
        GlobalClass.aryMalzemeler_Seri = MalzemeListesi_Seri_Olustur(GlobalClass.aryMalzemeler);
        if (GlobalClass.malzemeListesiTopluSecimAktif && GlobalClass.TopluEklenecekSecilenMalzemeler.size() > 0) {
            try {
                List<MD_FatDetay> gosterilecekFatdetaylar = new ArrayList<>();
                Gson gson = new Gson();
                Type typeofMalzemeListesi = new TypeToken<List<MalzemeListesi>>() {
                }.getType();
                Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {
                }.getType();

                // permitAll lifts StrictMode's ban on network access from this thread, so the
                // blocking requests below can run on the main thread. The relaxed policy stays set
                // for the thread afterwards.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // The selected materials are sent in parts built by ParcalanmisMalzemeListesi with
                // 10 as its argument. Each part is one blocking request carrying the active header
                // as JSON, and the returned lines are gathered into one list.
                List<List<MalzemeListesi>> gonderileceklist = OrtakFonksiyonlar.ParcalanmisMalzemeListesi(GlobalClass.TopluEklenecekSecilenMalzemeler, 10);
                for (List<MalzemeListesi> item : gonderileceklist) {
                    gosterilecekFatdetaylar.addAll(RestClient.apiRestClient().topluMalzemeEklenecekListe(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik), gson.toJson(item, typeofMalzemeListesi)).value);
                }
                saltMDFatDetays.addAll(gosterilecekFatdetaylar);

                for (MalzemeListesi_Seri malzeme : GlobalClass.aryMalzemeler_Seri) {
                    for (MD_FatDetay md_FatDetay : gosterilecekFatdetaylar) {
                        // Only URN and HZM lines fill a row, matched by material reference; other
                        // line types remain only in saltMDFatDetays. When several lines match one
                        // row, the last one's values stay.
                        if (md_FatDetay.getSATIRTIPI().equals("URN") || md_FatDetay.getSATIRTIPI().equals("HZM")) {
                            if (malzeme.getREFERANS() == md_FatDetay.getMALZREF()) {
                                //Miktar yazısını güncelle
                                malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(md_FatDetay.getFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.donemparabirimiKodu);
                                malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(md_FatDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false) + " " + md_FatDetay.getBIRIMKODU());
                                //Miktar güncelledik şimdi diğer alanları da güncelle
                                malzeme.setBIRIMKODU(md_FatDetay.getBIRIMKODU());
                                malzeme.setBIRIMREF(md_FatDetay.getBIRIMREF());
                                malzeme.setMIKTAR(md_FatDetay.getMIKTAR());

                                malzeme.setFIYAT(md_FatDetay.getFIYAT());
                                malzeme.setDOVIZKODU(md_FatDetay.getDOVIZKODU());
                                malzeme.setDOVIZFIYAT(md_FatDetay.getDOVIZFIYAT());
                                malzeme.setDOVIZTUTAR(md_FatDetay.getDOVIZTUTAR());
                                malzeme.setDOVIZTIPI(md_FatDetay.getDOVIZTIPI());
                                malzeme.setDOVIZKUR(md_FatDetay.getDOVIZKURU());
                                malzeme.setMINFIYAT(md_FatDetay.getMINFIYAT());
                                malzeme.setKDV(md_FatDetay.getKDVYUZDE());
                                // MALZDETREF is recovered from the line's ISARET, the reverse of
                                // the formula in MalzemeSeriEkle: ISARET 622 with MALZREF 5 gives
                                // 622 − 615 = 7.
                                malzeme.setMALZDETREF((int) (md_FatDetay.getISARET() - (md_FatDetay.getMALZREF() * 123)));
                                malzeme.setSONOKUNANBARKOD(md_FatDetay.getSONOKUNANBARKOD());
                                malzeme.setSONOKUNANSERILOTNO(md_FatDetay.getSONOKUNANSERILOTNO());
                                malzeme.setISARET(md_FatDetay.getISARET());
                            }
                        }
                    }
                }
                //Miktarları girdikten sonra listeyi oluştur
                lstadapter = new CustomListAdapterMalzemeListesiSeri(Act_Malzeme_Listesi_Seri.actmalzlistActivity, GlobalClass.aryMalzemeler_Seri);
                lvMalzemeler.setAdapter(lstadapter);
                lstadapter.notifyDataSetChanged();
                lstadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception e) {
                }
            } catch (Exception ex) {
                // Any failure during the bulk requests closes the progress dialog and shows the
                // message.
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception e) {
                }
                // The toast carries the exception text, and the list view keeps the adapter it had
                // before.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Hata : topluMalzemeEklenecekListe" + ex.getMessage());
            }
        } else {
            //Fiş detaylarını getirir ve listedeki ilgili alanları doldurur.
            RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF, GlobalClass.fisReferans, -1L, new Callback<List_MD_FatDetay>() {
                @Override
                public void success(List_MD_FatDetay list_md_fatDetay, Response response) {
                    saltMDFatDetays.addAll(list_md_fatDetay.value);
                    // Rows filled here get a quantity and a unit code but keep DEGISTI false. The
                    // save loop checks only quantity and unit, so these lines are sent again
                    // together with new entries when the screen saves.
                    for (MalzemeListesi_Seri malzeme : GlobalClass.aryMalzemeler_Seri) {
                        for (MD_FatDetay md_FatDetay : list_md_fatDetay.value) {
                            if (md_FatDetay.getSATIRTIPI().equals("URN") || md_FatDetay.getSATIRTIPI().equals("HZM")) {
                                if (malzeme.getREFERANS() == md_FatDetay.getMALZREF()) {
                                    //Miktar yazısını güncelle
                                    malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(md_FatDetay.getFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.donemparabirimiKodu);
                                    malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(md_FatDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false) + " " + md_FatDetay.getBIRIMKODU());
                                    //Miktar güncelledik şimdi diğer alanları da güncelle
                                    malzeme.setBIRIMKODU(md_FatDetay.getBIRIMKODU());
                                    malzeme.setBIRIMREF(md_FatDetay.getBIRIMREF());
                                    malzeme.setMIKTAR(md_FatDetay.getMIKTAR());

                                    malzeme.setFIYAT(md_FatDetay.getFIYAT());
                                    malzeme.setDOVIZKODU(md_FatDetay.getDOVIZKODU());
                                    malzeme.setDOVIZFIYAT(md_FatDetay.getDOVIZFIYAT());
                                    malzeme.setDOVIZTUTAR(md_FatDetay.getDOVIZTUTAR());
                                    malzeme.setDOVIZTIPI(md_FatDetay.getDOVIZTIPI());
                                    malzeme.setDOVIZKUR(md_FatDetay.getDOVIZKURU());
                                    malzeme.setMINFIYAT(md_FatDetay.getMINFIYAT());
                                    malzeme.setKDV(md_FatDetay.getKDVYUZDE());
                                    malzeme.setMALZDETREF((int) (md_FatDetay.getISARET() - (md_FatDetay.getMALZREF() * 123)));
                                    malzeme.setSONOKUNANBARKOD(md_FatDetay.getSONOKUNANBARKOD());
                                    malzeme.setSONOKUNANSERILOTNO(md_FatDetay.getSONOKUNANSERILOTNO());

                                }
                            }
                        }
                    }
                    //Miktarları girdikten sonra listeyi oluştur
                    lstadapter = new CustomListAdapterMalzemeListesiSeri(Act_Malzeme_Listesi_Seri.actmalzlistActivity, GlobalClass.aryMalzemeler_Seri);
                    lvMalzemeler.setAdapter(lstadapter);
                    lstadapter.notifyDataSetChanged();
                    lstadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the rows are still shown, without the document's quantities, and
                    // the toast shows the URL and message.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getMDFatDetay " + error.getUrl() + " " + error.getMessage());
                    lstadapter = new CustomListAdapterMalzemeListesiSeri(Act_Malzeme_Listesi_Seri.actmalzlistActivity, GlobalClass.aryMalzemeler_Seri);
                    lvMalzemeler.setAdapter(lstadapter);
                    lstadapter.notifyDataSetChanged();

                    lstadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    //Ambar ve mal talebi için malzeme listesini getirir, birim miktarlarını günceller.
    private void getMalzemeListAmbarVeMalTalebiBirimGuncelle() {
        try {
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception e) {
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_malzeme_listesi_veriler_veritabanindan_cekiliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        // As in getMalzemeList, an empty spinner loads the groups and returns before the dialog
        // shows.
        if (spn_MalzemeGrupList.getSelectedItem() == null) {
            getMalzemeGrupList();
            return;
        }
        final String secilenMalzemeKodu = spn_MalzemeGrupList.getSelectedItem().toString();
        try {
            pDialog.show();
        } catch (Exception ee) {
        }

        Callback<List_Malzeme> malzemeListesiCallBack = new Callback<List_Malzeme>() {
            @Override
            public void success(List_Malzeme malzemelistesi, Response response) {
                GlobalClass.aryMalzemeler = malzemelistesi.value;
                // Unlike ListedekiVerileriDoldur, this path leaves saltMDFatDetays as it was.
                GlobalClass.aryMalzemeler_Seri = MalzemeListesi_Seri_Olustur(GlobalClass.aryMalzemeler);
                GlobalClass.oncekiFisTipi = GlobalClass.secilenFisTipi;
                if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
                    RestClient.apiRestClient().mdMalTalepDetayGetir(GlobalClass.PLS_REF, GlobalClass.fisReferans, -1L, new Callback<List_MD_EkYukDetay>() {
                        @Override
                        public void success(List_MD_EkYukDetay list_md_ekYukDetay, Response response) {
                            for (MalzemeListesi_Seri malzeme : GlobalClass.aryMalzemeler_Seri) {
                                for (MD_EkYukDetay md_EkYukDetay : list_md_ekYukDetay.value) {
                                    if (malzeme.getREFERANS() == md_EkYukDetay.getMALZREF()) {
                                        // The text is the quantity formatted by FormatNumber with
                                        // Ayarlar.FiyatOndalik, then a space and the unit code.
                                        malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(md_EkYukDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false) + " " + md_EkYukDetay.getBIRIMKODU());
                                    }
                                }
                            }
                            lstadapter = new CustomListAdapterMalzemeListesiSeri(Act_Malzeme_Listesi_Seri.actmalzlistActivity, GlobalClass.aryMalzemeler_Seri);
                            lvMalzemeler.setAdapter(lstadapter);
                            lstadapter.notifyDataSetChanged();
                            lstadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                            try {
                                if (pDialog != null && pDialog.isShowing())
                                    pDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }

                        // A failed line fetch only closes the dialog; the rows built above are not
                        // put into an adapter here.
                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                if (pDialog != null && pDialog.isShowing())
                                    pDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    RestClient.apiRestClient().getMDEkYukDetay(GlobalClass.PLS_REF, GlobalClass.fisReferans, -1L, new Callback<List_MD_EkYukDetay>() {
                        @Override
                        public void success(List_MD_EkYukDetay list_md_ekYukDetay, Response response) {
                            for (MalzemeListesi_Seri malzeme : GlobalClass.aryMalzemeler_Seri) {
                                for (MD_EkYukDetay md_EkYukDetay : list_md_ekYukDetay.value) {
                                    if (malzeme.getREFERANS() == md_EkYukDetay.getMALZREF()) {
                                        malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(md_EkYukDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false) + " " + md_EkYukDetay.getBIRIMKODU());
                                    }
                                }
                            }
                            lstadapter = new CustomListAdapterMalzemeListesiSeri(Act_Malzeme_Listesi_Seri.actmalzlistActivity, GlobalClass.aryMalzemeler_Seri);
                            lvMalzemeler.setAdapter(lstadapter);
                            lstadapter.notifyDataSetChanged();
                            lstadapter.getFilter().filter(GlobalClass.strMalzemelerFiltre);
                            try {
                                if (pDialog != null && pDialog.isShowing())
                                    pDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            try {
                                if (pDialog != null && pDialog.isShowing())
                                    pDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception e) {
                }
            }
        };

        RestClient.apiRestClient().getMalzemeList(GlobalClass.PLS_REF, secilenMalzemeKodu, GlobalClass.secilenFisTipi, malzemeListesiCallBack);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupSearchView() {

        // The search box is expanded from the start, has no submit button and asks for focus.
        swMalzemeListesiAra.setIconifiedByDefault(false);
        swMalzemeListesiAra.setOnQueryTextListener(this);
        swMalzemeListesiAra.setSubmitButtonEnabled(false);
        swMalzemeListesiAra.setQueryHint(getString(R.string.search_hint));
        swMalzemeListesiAra.requestFocusFromTouch();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText == null)
            return false;

        // The adapter is read from the list view, so filtering applies to whatever the last load
        // installed; it is null before the first load.
        CustomListAdapterMalzemeListesiSeri ca = (CustomListAdapterMalzemeListesiSeri) lvMalzemeler.getAdapter();

        // Empty text clears the filter, so every row is shown again. Before the first list load
        // there is no adapter to filter.
        if (TextUtils.isEmpty(newText)) {
            lvMalzemeler.clearTextFilter();
            if (ca != null)
                ca.getFilter().filter(newText);
        } else {
            try {
                // Any exception here, such as no adapter yet, is ignored and the list stays as it
                // was.
                lvMalzemeler.clearTextFilter();
                ca.getFilter().filter(newText);
            } catch (Exception e) {
            }

        }
        // true reports the change as handled.
        return true;
    }

    /**
     * Starts free-form speech recognition in the language of the current default locale. The
     * result comes back in onActivityResult under GlobalClass.rid_SesTanima.
     */
    private void SesTanimlamayiAc() {
        Intent konuMetni = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        konuMetni.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        konuMetni.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        konuMetni.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.sestanimlama_malzeme_metni));

        try {
            // With no speech recognizer installed, startActivity throws ActivityNotFoundException.
            // It is caught and shown as a toast.
            startActivityForResult(konuMetni, GlobalClass.rid_SesTanima);
        } catch (ActivityNotFoundException e) {
            //konuma motoru bulunamazsa hata oluşmaması için exception yakala
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), e.toString());
        }
    }

    //region Resultları Al SesTanimlamaActivity Ve MalzemeFiltre Activity'den Gelen Bilgileri Almak için kullanlır.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The filter screen's result code is not checked; the list reloads only when the filter
        // list holds at least one entry.
        if (requestCode == GlobalClass.rid_MalzemeDetayliFiltre) {
            if (GlobalClass.aryMalzemeFiltresi.size() > 0)
                getMalzemeList();
        }
        //SesTanimlamaActivity Resultları
        if (requestCode == GlobalClass.rid_SesTanima && resultCode == RESULT_OK) {

            if (data != null) {
                // The old results are cleared and then replaced by the list from the intent.
                GlobalClass.sestanimaSonucListesi.clear();
                // Ses tanima sonuçları ArrayList'ı içinde yer alır
                GlobalClass.sestanimaSonucListesi = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                boolean listeAcilsin = true;
                if (listeAcilsin) {
                    // A single result goes straight into the search box, several are offered in a
                    // dialog, and none gives a toast.
                    if (GlobalClass.sestanimaSonucListesi.size() == 1) {
                        // The capital dotted İ is replaced before lower-casing, because
                        // String.toLowerCase in a non-Turkish default locale turns it into i plus
                        // a combining dot; with the replacement, "İnce" becomes plain "ince".
                        // setQuery with submit true also triggers onQueryTextChange, which filters
                        // the list.
                        String temp_SesTanima = GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase();
                        //Arama alanını doldur
                        swMalzemeListesiAra.setQuery(temp_SesTanima, true);
                    } else if (GlobalClass.sestanimaSonucListesi.size() > 1) {
                        // 1 den fazla eklent varsa ekranda göster
                        CharSequence[] cs = GlobalClass.sestanimaSonucListesi.toArray(new CharSequence[GlobalClass.sestanimaSonucListesi.size()]);

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.dogru_metni_seciniz));
                        builder.setItems(cs,
                                new DialogInterface.OnClickListener()

                                {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The chosen entry is cleaned the same way and submitted
                                        // into the search box.
                                        String temp_SesTanima = GlobalClass.sestanimaSonucListesi.get(which).replace("İ", "i").toLowerCase();
                                        swMalzemeListesiAra.setQuery(temp_SesTanima, true);
                                        dialog.dismiss();
                                    }

                                });
                        builder.show();
                    } else {
                        //bulunama ses metni
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ses_tanimlanamadi));
                    }
                } else {
                    swMalzemeListesiAra.setQuery(GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase(), true);
                }
            }
        }
    }

    //Malzeme_Seri öğelerine çevirir

    public ArrayList<MalzemeListesi_Seri> MalzemeListesi_Seri_Olustur(ArrayList<MalzemeListesi> malzemelistesi) {
        malzemeListesi_seri = new ArrayList<MalzemeListesi_Seri>();
        for (MalzemeListesi item : malzemelistesi) {
            // Filtering by selection applies only when bulk mode is on and the selection is
            // non-empty; otherwise every material gets a row.
            if (GlobalClass.malzemeListesiTopluSecimAktif && GlobalClass.TopluEklenecekSecilenMalzemeler.size() > 0) {
                if (!OrtakFonksiyonlar.containsReference(GlobalClass.TopluEklenecekSecilenMalzemeler, item.getREFERANS()))
                    continue;
            }

            MalzemeListesi_Seri yeniMalzemeListesi = new MalzemeListesi_Seri();
            yeniMalzemeListesi.setREFERANS(item.getREFERANS());
            yeniMalzemeListesi.setKODU(item.getKODU());
            yeniMalzemeListesi.setADI(item.getADI());
            yeniMalzemeListesi.setGURUPKODU(item.getGURUPKODU());
            yeniMalzemeListesi.setOZELKODU(item.getOZELKODU());
            yeniMalzemeListesi.setOZELKODU2(item.getOZELKODU2());
            yeniMalzemeListesi.setOZELKODU3(item.getOZELKODU3());
            yeniMalzemeListesi.setOZELKODU4(item.getOZELKODU4());
            yeniMalzemeListesi.setOZELKODU5(item.getOZELKODU5());
            yeniMalzemeListesi.setPLSREF(item.getPLSREF());
            yeniMalzemeListesi.setKARTTIPI(item.getKARTTIPI());

            yeniMalzemeListesi.setISLEMMIKTAR(item.getISLEMMIKTAR());
            yeniMalzemeListesi.setISLEMFIYAT(item.getISLEMFIYAT());
            yeniMalzemeListesi.setARACAMBARI(item.getARACAMBARI());
            yeniMalzemeListesi.setSIPARISAMBARI(item.getSIPARISAMBARI());
            yeniMalzemeListesi.setMERKEZAMBARI(item.getMERKEZAMBARI());
            yeniMalzemeListesi.setREZERVE(item.getREZERVE());
            yeniMalzemeListesi.setUSTMALZKODU(item.getUSTMALZKODU());
            yeniMalzemeListesi.setTOPKDV(item.getTOPKDV());
            yeniMalzemeListesi.setPERKDV(item.getPERKDV());

            // The SONOKUNAN fields start empty; ListedekiVerileriDoldur copies them from existing
            // lines.
            yeniMalzemeListesi.setSONOKUNANBARKOD("");
            yeniMalzemeListesi.setSONOKUNANSERILOTNO("");


            yeniMalzemeListesi.setMIKTAR(0);
            yeniMalzemeListesi.setBIRIMKODU("");
            yeniMalzemeListesi.setBIRIMREF(0);
            yeniMalzemeListesi.setDEGISTI(false);

            yeniMalzemeListesi.setFIYAT(0);
            yeniMalzemeListesi.setMINFIYAT(0);
            yeniMalzemeListesi.setKDV(0);
            yeniMalzemeListesi.setDOVIZKODU("");
            yeniMalzemeListesi.setDOVIZTIPI(0);
            yeniMalzemeListesi.setDOVIZFIYAT(0);
            yeniMalzemeListesi.setDOVIZTUTAR(0);
            yeniMalzemeListesi.setDOVIZKUR(1.0);

            malzemeListesi_seri.add(yeniMalzemeListesi);
        }
        return malzemeListesi_seri;
    }

    /**
     * Collects what to save and starts the save. It merges the rows gathered before rebuilds with
     * the current rows, turns each row with a quantity and unit into a MalzemeSeriSonuc and
     * buffers it through MalzemeSeriEkle. It saves only if no row was skipped. It runs on the main
     * thread, posted by launchBarDialog.
     */
    public void DegisiklikYapilmisSatirlariKaydetVeyaGuncelle() {
        //Her yeni kayıtta listeyi temizle
        listMalzemeSeriSonuc.clear();
        listGonderileceMDFatDetay.clear();
        satirAtlandi = false;

        stokKontrolMesajList = new ArrayList<StokKontrolMesaj>();
        stokKontrolMesajList.clear();

        // Rows changed before a group or filter change rebuilt the list are saved too, in place of
        // the material's rebuilt row unless that row was changed again. The latest one collected wins.
        ArrayList<MalzemeListesi_Seri> kaydedilecekSatirlar = new ArrayList<MalzemeListesi_Seri>(GlobalClass.aryMalzemeler_Seri);
        // Walking backwards takes the latest entries first. For example, with A1 then A2 gathered
        // for material 5 and an unchanged current row for 5, A2 replaces that row; A1 then finds
        // A2, which is marked changed, and is dropped. With no current row for 5, A2 is appended
        // and A1 is dropped the same way. With several matches, the last index is used.
        for (int i = gonderilecekSatirlar.size() - 1; i >= 0; i--) {
            MalzemeListesi_Seri satir = gonderilecekSatirlar.get(i);
            int yer = -1;
            for (int j = 0; j < kaydedilecekSatirlar.size(); j++)
                if (kaydedilecekSatirlar.get(j).getREFERANS() == satir.getREFERANS())
                    yer = j;
            if (yer == -1)
                kaydedilecekSatirlar.add(satir);
            else if (!kaydedilecekSatirlar.get(yer).isDEGISTI())
                kaydedilecekSatirlar.set(yer, satir);
        }

        //Miktarı ve birimi girilmiş satırları kaydedilecek listeye ekle
        for (MalzemeListesi_Seri item : kaydedilecekSatirlar) {
            // DEGISTI is not checked here: any row with a non-zero quantity and a non-empty unit
            // code is sent, including rows filled from the document's existing lines.
            if (item.getMIKTAR() != 0) {
                if (!item.getBIRIMKODU().equals("")) {
                    MalzemeSeriSonuc malzemeSeriSonuc = new MalzemeSeriSonuc();
                    malzemeSeriSonuc.setMiktar(item.getMIKTAR());
                    malzemeSeriSonuc.setBirimKodu(item.getBIRIMKODU());
                    malzemeSeriSonuc.setBirimRef(item.getBIRIMREF());
                    malzemeSeriSonuc.setDovizFiyat(item.getDOVIZFIYAT());
                    // The currency total is recomputed as quantity times currency price, for
                    // example 3 × 2.5 = 7.5, rather than taken from the row.
                    malzemeSeriSonuc.setDovizTutar(item.getMIKTAR() * item.getDOVIZFIYAT());
                    malzemeSeriSonuc.setDovizKodu(item.getDOVIZKODU());
                    malzemeSeriSonuc.setDovizTipi(item.getDOVIZTIPI());
                    malzemeSeriSonuc.setFiyat(item.getFIYAT());
                    malzemeSeriSonuc.setKur(item.getDOVIZKUR());
                    malzemeSeriSonuc.setMalzRef(item.getREFERANS());
                    malzemeSeriSonuc.setKDV(item.getKDV());
                    malzemeSeriSonuc.setMalzAdi(item.getADI());
                    malzemeSeriSonuc.setMalzKodu(item.getKODU());
                    malzemeSeriSonuc.setKartTipi(item.getKARTTIPI());
                    // MalzDetRef may still be 0 here; MalzemeSeriEkle then takes it from the unit
                    // whose code matches.
                    malzemeSeriSonuc.setMalzDetRef(item.getMALZDETREF());
                    malzemeSeriSonuc.setSONOKUNANBARKOD(item.getSONOKUNANBARKOD());
                    malzemeSeriSonuc.setSONOKUNANSERILOTNO(item.getSONOKUNANSERILOTNO());
                    malzemeSeriSonuc.setISARET(item.getISARET());
                    MalzemeSeriEkle(malzemeSeriSonuc);
                }
            }
        }
        if (!satirAtlandi) MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
        // The bulk selection is cleared after each try, whatever its result.
        GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
    }

    /**
     * Turns one result into a document line and appends it to listGonderileceMDFatDetay, followed
     * by any PRM or IND lines from saltMDFatDetays with the same ISARET. It makes a blocking unit
     * lookup on the calling thread.
     */
    private void MalzemeSeriEkle(MalzemeSeriSonuc malzemeSeriSonuc) {

        // When offline, this row is skipped without being buffered, the remaining rows are still
        // processed, and nothing is saved.
        if (GlobalClass.internetStatus == 2) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
            satirAtlandi = true;
            return;
        }

        //Malzemeye ait birimleri getir
        try {
            //Senkron İşlemler
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The unit lookup is a blocking call made on the main thread, so StrictMode's network
            // check is lifted first.
            StrictMode.setThreadPolicy(policy);
            List_MalzemeBirimleri malzemeBirimListesi = RestClient.apiRestClient().getMalzemeBirimListSync(GlobalClass.PLS_REF, malzemeSeriSonuc.getMalzRef(), GlobalClass.secilenFisTipi);
            aryBirimler = malzemeBirimListesi.value;
            for (MalzemeBirimleri birim : aryBirimler) {
                // A zero MalzDetRef is taken from the first unit whose code equals the row's unit
                // code; once it is non-zero, later matches no longer change it.
                if (malzemeSeriSonuc.getMalzDetRef() == 0 && birim.getBIRIMKODU().equals(malzemeSeriSonuc.getBirimKodu()))
                    malzemeSeriSonuc.setMalzDetRef(birim.getMALZDETREF());
            }

        } catch (Exception ex) {
            // If the unit lookup fails, this row is not buffered and nothing is saved.
            satirAtlandi = true;
            aryBirimler.clear();
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getMalzemeBirimListSync Hata :" + ex.getMessage());
            return;
        }

        final MD_FatDetay eklenecekmalzeme = new MD_FatDetay();
        // Header reference, GUID and warehouse come from GlobalClass.temp_aktif_MD_FatBaslik,
        // which has to be set before this screen saves.
        eklenecekmalzeme.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
        eklenecekmalzeme.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
        eklenecekmalzeme.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
        eklenecekmalzeme.setMALZADI(malzemeSeriSonuc.getMalzAdi());
        eklenecekmalzeme.setMALZREF(malzemeSeriSonuc.getMalzRef());
        eklenecekmalzeme.setPLSREF(GlobalClass.PLS_REF);
        eklenecekmalzeme.setMALZKODU(malzemeSeriSonuc.getMalzKodu());
        eklenecekmalzeme.setSONOKUNANBARKOD(malzemeSeriSonuc.getSONOKUNANBARKOD());
        eklenecekmalzeme.setSONOKUNANSERILOTNO(malzemeSeriSonuc.getSONOKUNANSERILOTNO());

        eklenecekmalzeme.setBIRIMKODU(malzemeSeriSonuc.getBirimKodu());
        eklenecekmalzeme.setBIRIMREF(malzemeSeriSonuc.getBirimRef());
        eklenecekmalzeme.setBIRIMKODU(malzemeSeriSonuc.getBirimKodu());

        //Satır işareti: malzeme referansı * 123 + malzeme detay referansı
        double secilenMalzemeIsaret = (double) (malzemeSeriSonuc.getMalzRef() * 123) + (double) (malzemeSeriSonuc.getMalzDetRef());
        // Example: material 5 with detail reference 7 gives 5 × 123 + 7 = 622.
        // ListedekiVerileriDoldur turns that back into 7, and the PRM/IND matching below compares
        // against it.
        eklenecekmalzeme.setISARET(secilenMalzemeIsaret);

        eklenecekmalzeme.setFIYAT(malzemeSeriSonuc.getFiyat());
        eklenecekmalzeme.setMIKTAR(malzemeSeriSonuc.getMiktar());

        // New lines start with no discount, OKUTMA 1, SIRANO 1, an empty description and special
        // code, and every extra-tax field at zero or empty.
        eklenecekmalzeme.setINDTUTAR(0);
        eklenecekmalzeme.setOKUTMA(1);
        eklenecekmalzeme.setINDYUZDE(0);
        eklenecekmalzeme.setMALZTIPI(malzemeSeriSonuc.getKartTipi());
        eklenecekmalzeme.setKDVYUZDE(malzemeSeriSonuc.getKDV());

        // The line type is derived from the card type by SatirTipiniBul; ListedekiVerileriDoldur
        // maps only URN and HZM lines back onto rows.
        eklenecekmalzeme.setSATIRTIPI(OrtakFonksiyonlar.SatirTipiniBul(malzemeSeriSonuc.getKartTipi()));
        eklenecekmalzeme.setSIRANO((short) 1);
        eklenecekmalzeme.setDACIKLAMA("");

        eklenecekmalzeme.setDOVIZTIPI(malzemeSeriSonuc.getDovizTipi());
        eklenecekmalzeme.setDOVIZKODU(malzemeSeriSonuc.getDovizKodu());
        eklenecekmalzeme.setDOVIZKURU(malzemeSeriSonuc.getKur());
        eklenecekmalzeme.setDOVIZFIYAT(malzemeSeriSonuc.getDovizFiyat());
        eklenecekmalzeme.setDOVIZTUTAR(malzemeSeriSonuc.getDovizTutar());

        eklenecekmalzeme.setDOZELKODU("");
        eklenecekmalzeme.setEKVERGIREF(0);
        eklenecekmalzeme.setEKVERGIEFFECTKDV((short) 0);
        eklenecekmalzeme.setEKVERGIKODU("");
        eklenecekmalzeme.setEKVERGIORANI(0);
        eklenecekmalzeme.setEKVERGITUTARI(0);

        eklenecekmalzeme.setIADESAGLAMBOZUK((short) 0);

        listGonderileceMDFatDetay.add(eklenecekmalzeme);

        //Eğer PRM İSK varsa ekle
        for (MD_FatDetay varolanPrmIndler : saltMDFatDetays)
            if (eklenecekmalzeme.getISARET() == varolanPrmIndler.getISARET())
                if (varolanPrmIndler.getSATIRTIPI().equals("PRM") || varolanPrmIndler.getSATIRTIPI().equals("IND")) {
                    // Existing PRM and IND lines whose ISARET equals the new line's are appended
                    // right after it, so they are posted again together with it.
                    listGonderileceMDFatDetay.add(varolanPrmIndler);
                }
        // After each buffered row the shared mode becomes MALZEME_EKLE; the spinner and refresh
        // logic in this screen branch on that mode.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
    }

    /**
     * Posts the buffered lines in parts built by ParcalanmisFatDetayListesi with 3 as its
     * argument. Each part is a blocking postSatirHesapla call carrying the active header and
     * GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret. The last response received decides the
     * result: success clears the promotion and discount lists and closes the screen, and a
     * discount-limit overrun or a failed save shows a toast. Any other status leaves the screen
     * open without a message.
     */
    public void MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet() {
        // A one-element array holds the latest response so the loop can replace it; it starts as
        // an empty StokKontrolMesaj.
        final StokKontrolMesaj[] kaydetmesonucu = {new StokKontrolMesaj()};
        //Yeni kayıt ekle, fiş ve detay kaydet

        try {
            Gson gson = new Gson();
            Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {
            }.getType();
            Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {
            }.getType();
            Type typeofMalzemeListesi = new TypeToken<List<MalzemeListesi>>() {
            }.getType();

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            List<List<MD_FatDetay>> gonderilecekfatdetaylist = OrtakFonksiyonlar.ParcalanmisFatDetayListesi(listGonderileceMDFatDetay, 3);
            for (List<MD_FatDetay> item : gonderilecekfatdetaylist) {
                // The first response that the lines were not saved stops the requests and decides
                // the outcome below. A stock warning means they were saved, so the requests go on.
                kaydetmesonucu[0] = RestClient.apiRestClient().postSatirHesapla(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik)
                        , gson.toJson(item, typeofListFatDetay)
                        , GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret);
                if (kaydetmesonucu[0].getSonuc() != HesaplamaStatus.KAYIT_BASARILI.getIntValue()
                        && kaydetmesonucu[0].getSonuc() != HesaplamaStatus.YETERSIZ_STOK_SEVIYESI_UYAR.getIntValue()) break;
            }
        } catch (Exception ex) {
            // A request exception shows a retry message and returns; the next save rebuilds the
            // buffer from scratch.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.retrofit_tekrar_kayit_edin) + ex.getMessage());
            return;
        }

        if (kaydetmesonucu[0].getSonuc() == HesaplamaStatus.KAYIT_BASARILI.getIntValue()) {
            GlobalClass.promosyonlistesi.clear();
            GlobalClass.iskontolistesi.clear();
            this.finish();
        } else if (kaydetmesonucu[0].getSonuc() == HesaplamaStatus.PLS_ISK_LIMIT_ASIMI.getIntValue()) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_malzeme_ekle_pls_iskonto_asimi) + " " + OrtakFonksiyonlar.TermAyarDegerGetir("TxtPlsIskLimiti"));
        } else if (kaydetmesonucu[0].getSonuc() == HesaplamaStatus.KAYIT_BASARISIZ.getIntValue()) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_malzeme_ekle_kayit_basarisiz));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared active flag is cleared whenever the screen leaves view.
        GlobalClass.MalzemeListesi_SeriAktifmi = false;
    }

    /**
     * Shows a busy dialog and, from a background thread, posts the save to the main thread after
     * sleeping twice for 100 ms. The save runs only if the dialog is still showing when the posted
     * task runs, so all of its network calls happen on the main thread.
     */
    public void launchBarDialog() {
        // Created on the calling main thread, so tasks posted to it run there.
        updateBarHandler = new Handler();
        barProgressDialog = new ProgressDialog(this);
        barProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loadinggif));
        barProgressDialog.setMessage("İşlem Yapılıyor. Lütfen Bekleyiniz..");

        if (barProgressDialog.isShowing()) {
            barProgressDialog.dismiss();
        }
        barProgressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    // With the default progress of 0 and maximum of 100, this check passes.
                    if (barProgressDialog.getProgress() <= barProgressDialog.getMax()) {
                        Thread.sleep(100);
                        updateBarHandler.post(new Runnable() {
                            public void run() {
                                if (barProgressDialog.isShowing()) {
                                    DegisiklikYapilmisSatirlariKaydetVeyaGuncelle();
                                }
                            }
                        });
                        barProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
