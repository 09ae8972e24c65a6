/*
 * Shows the customers of one route day as a filterable list and lets the user pick one, add one or
 * edit one. getListData sends the global PLS_REF and the spinner's selected position to the REST
 * service and refills the shared results list, which each new CustomListAdapterMusteriListesi
 * wraps. The adapter is then filtered by the SearchView text, which the user can type or fill by
 * speech recognition. A row click copies the customer into GlobalClass.St_SecilenMusteri, which
 * the edit request reads later. onActivityResult reloads the list after the add, edit or visit
 * screens return, except when GlobalClass.listeNeredenAcildi is RAPORGOSTER or ALIM_IRSALIYESI.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_view_Rota;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.View_rota;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements OnQueryTextListener so that setupSearchView can register the activity itself, and
 * each change of the search text reaches the current adapter's filter.
 */
public class Act_Musteri_Listesi extends Activity implements SearchView.OnQueryTextListener{

    ListView lstvmusterilistesi;
    ImageButton btnCariEkle;
    /**
     * The one list object that every adapter built here wraps. It is cleared and refilled in place
     * rather than replaced, so getListData can return it.
     */
    ArrayList<View_rota> results = new ArrayList<View_rota>();
    Spinner spnRotaGunu;
    /**
     * Set true by a row click and reset to false by every route day selection. The detail button
     * only proceeds while it is true.
     */
    boolean boolListeSecilimi=false;
    /**
     * The 8-slot array is replaced in onCreate by the rut_gunleri resource array, before the
     * spinner adapter is built from it.
     */
    String[] aryRotaGunu=new String[8];
    ProgressDialog pDialog;
    ImageButton btnCariDetay;
    ImageButton btnYakinCarileriBul;
    Activity activity;
    ImageView btnses;
    View_rota secilenMusteri;
    /**
     * Text of the day last sent to the server. It starts empty, so the first selection always
     * loads.
     */
    String spnEnsonSecim = "";
    SearchView swCariArama;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_musteri_listesi);
        // Stores this instance in a static field, so the instance stays reachable after this
        // activity finishes.
        GlobalClass.ActMemory_MusteriListesi=this;
        activity=this;
        aryRotaGunu=getResources().getStringArray(R.array.rut_gunleri);
        GlobalClass.bool_ziyaretAktivitesi_acilsin_mi=true;
        // Installs ExceptionHandler as the default handler for uncaught exceptions on every thread
        // of the process, not only this screen's.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        lstvmusterilistesi=(ListView)findViewById(R.id.lstviewMusteriler);
        btnCariEkle=(ImageButton)findViewById(R.id.btnMustListMusteriEkle);
        spnRotaGunu=(Spinner)findViewById(R.id.rota_gunler);
        btnses=(ImageView)findViewById(R.id.imvSesTanimaMusteriListesi);

        btnYakinCarileriBul=(ImageButton)findViewById(R.id.btnMustListYakinCarileriBul);
        btnCariDetay=(ImageButton)findViewById(R.id.btnMustListDetay);

        if(GlobalClass.gpsVarMi.equals("0"))//gps yoksa lokasyon butonu gizlensin
        {
            // INVISIBLE keeps the button's layout space, unlike the GONE used for the same button
            // when the list is opened from a report or receipt screen.
            btnYakinCarileriBul.setVisibility(View.INVISIBLE);
        }

        btnYakinCarileriBul.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Only the Profesional, GoPro and TigerPro values pass. Any other LisansTipi gets
                // a toast naming its type from lisans_tipleri, so LisansTipi must be a valid index
                // into that array.
                if(GlobalClass.LisansTipi!=LisansTipleri.Profesional.getValue()&&GlobalClass.LisansTipi!=LisansTipleri.GoPro.getValue()&&GlobalClass.LisansTipi!=LisansTipleri.TigerPro.getValue())
                {
                    String[] lsnTipleri=getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
                }
                else
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    Intent intent=new Intent(Act_Musteri_Listesi.this, Act_YakinCariler.class);
                    // CLEAR_TOP closes any screens above an existing Act_YakinCariler instance
                    // instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, GlobalClass.rid_Act_YakinCariler);
                }

            }
        });

        btnses.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Speech search is allowed for five types: Profesional, GoBasic, GoPro, TigerBasic
                // and TigerPro. The others get the same license toast as the nearby button.
                if(GlobalClass.LisansTipi!=LisansTipleri.Profesional.getValue()&&GlobalClass.LisansTipi!=LisansTipleri.GoBasic.getValue()&&GlobalClass.LisansTipi!=LisansTipleri.GoPro.getValue()&&GlobalClass.LisansTipi!=LisansTipleri.TigerBasic.getValue()&&GlobalClass.LisansTipi!=LisansTipleri.TigerPro.getValue())
                {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                }
                else
                {
                    SesTanimlamayiAc();//ses tanım activiesi açılıyor.
                }

            }
        });

        //layout Refresh
        final SwipeRefreshLayout swipeView=(SwipeRefreshLayout)findViewById(R.id.musterilistswipeRefreshLayout);
        swipeView.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The refresh indicator stays visible for a fixed 3000 ms delay before the network
                // check and reload run.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is hidden before the network check, so it also stops when
                        // the device is offline.
                        swipeView.setRefreshing(false);
                        if(GlobalClass.internetStatus==2)//network yok ise
                        {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }
                        // Code 0 reloads the currently selected day without restoring a scroll
                        // position.
                        getListData(0);
                    }
                }, 3000);
            }
        });

        btnCariEkle.setOnClickListener(new View.OnClickListener()//btnCariEkle
        {
            @Override
            public void onClick(View v)
            {
                if(GlobalClass.internetStatus==2)//network yok ise
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // Adding needs a non-Lite license and also a CariEkleme terminal setting other
                // than "0".
                if(GlobalClass.LisansTipi==LisansTipleri.Lite.getValue())
                {
                    String[] lsnTipleri=getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
                }
                else
                {
                    if(OrtakFonksiyonlar.TermAyarDegerGetir("CariEkleme").equals("0"))
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.yetkiniz_kisitlanmis));
                    }
                    else
                    {
                        // The flag is raised before the server creates the temporary record, and
                        // it is lowered in onActivityResult when rid_CariEkle returns.
                        GlobalClass.yeniCariEkleniyor=true;
                        Yeni_Temp_MG_CariGetir();
                    }

                }
            }
        });



        btnCariDetay.setOnClickListener(new View.OnClickListener()//btnCariDuzenle
        {
            @Override
            public void onClick(View v)
            {
                if(GlobalClass.internetStatus==2)//network yok ise
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                if(GlobalClass.LisansTipi==LisansTipleri.Lite.getValue())
                {
                    String[] lsnTipleri=getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
                }
                else
                {
                    // Editing requires a row clicked since the last day selection, because the
                    // request reads CARIREF from St_SecilenMusteri.
                    if(boolListeSecilimi==true)
                    {
                        MG_CariBilgileriniDuzenlemekIcinGetir();
                        // The request in the previous line is asynchronous, so this flag is
                        // already set when its callback opens the detail screen.
                        GlobalClass.cariDuzeltiliyor=true;
                    }
                    else
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_musterilistesi_musteriSeciniz));
                }
            }
        });


        lstvmusterilistesi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection through keyboard or D-pad focus also hides the soft keyboard.
                hideKeyboard(view);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        lstvmusterilistesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                hideKeyboard(view);
                lstvmusterilistesi.requestFocus();
                Object o =lstvmusterilistesi.getItemAtPosition(position);
                // The cast holds because every adapter set on this list is built from results, a
                // list of View_rota.
                secilenMusteri = (View_rota) o;

                GlobalClass.St_SecilenMusteri.CARIREF=(secilenMusteri.getCARIREF());
                GlobalClass.St_SecilenMusteri.UNVANI1=(secilenMusteri.getUNVANI1());
                GlobalClass.St_SecilenMusteri.UNVANI2=(secilenMusteri.getUNVANI2());
                GlobalClass.St_SecilenMusteri.ADRES1=(secilenMusteri.getADRES1());
                GlobalClass.St_SecilenMusteri.ADRES2=(secilenMusteri.getADRES2());
                GlobalClass.St_SecilenMusteri.SEVKADRSKODU=(secilenMusteri.getADRSKODU());

                // The four shipping parts are joined with single spaces. For example, "A", "B",
                // "C" and "D" give "A B C D".
                GlobalClass.St_SecilenMusteri.SEVKADRESI=secilenMusteri.getSEVKADRES()+" "+secilenMusteri.getSEVKSEMT()+" "+secilenMusteri.getSEVKILCE()+" "
                                                         +secilenMusteri.getSEVKSEHIR();

                // BAKIYE must be a numeric string such as "12.5". Double.parseDouble throws
                // NumberFormatException for null or other text.
                GlobalClass.St_SecilenMusteri.BAKIYE=Double.parseDouble(secilenMusteri.getBAKIYE());
                GlobalClass.St_SecilenMusteri.KODU=(secilenMusteri.getKODU());
                GlobalClass.St_SecilenMusteri.SEVKADRESREF=(secilenMusteri.getSEVKADRESREF());
                GlobalClass.St_SecilenMusteri.ILCE=(secilenMusteri.getILCE());
                GlobalClass.St_SecilenMusteri.SEHIR=(secilenMusteri.getSEHIR());
                GlobalClass.St_SecilenMusteri.SEMT=(secilenMusteri.getSEMT());

                // Marks that St_SecilenMusteri now holds a row, which enables the detail button.
                boolListeSecilimi=true;
                GlobalClass.cmbVadeGelmisIseEngelle=0;
            }
        });

        // Text filtering on the ListView itself is separate from the adapter filter driven by the
        // SearchView.
        lstvmusterilistesi.setTextFilterEnabled(true);

        //spRotaGunu ayağaqa kalktı...... şimdi de Gü'nleri yerleştiriyoruz
        ArrayAdapter<String> adapterRota = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_rota_gunlari, aryRotaGunu);
        adapterRota.setDropDownViewResource(R.layout.spinner_layout_rota_gunlari_dropdown);
        spnRotaGunu.setAdapter(adapterRota);
        // The spinner starts on GlobalClass.SERVER_GUNU. Because spnEnsonSecim is empty at this
        // point, the listener's call for this initial selection makes the first load.
        spnRotaGunu.setSelection(GlobalClass.SERVER_GUNU);

        // When cmbRutDisiCalisabilme is "0", the spinner is locked to the server day set above.
        if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbRutDisiCalisabilme").equals("0"))
        {
            spnRotaGunu.setEnabled(false);
            spnRotaGunu.setClickable(false);
        }

        spnRotaGunu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,  long id)
            {
                boolListeSecilimi=false;
                if(GlobalClass.internetStatus==2)//network yok ise
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // The comparison uses the item text, not its position. Re-selecting the day
                // already loaded only clears the row selection.
                if (!spnEnsonSecim.equals(spnRotaGunu.getItemAtPosition(position).toString()))
                {
                    // The previous day's customers are cleared first, so they do not stay shown
                    // if the load fails.
                    results.clear();
                    // An empty adapter replaces the old one at once, so stale rows disappear while
                    // the new request runs.
                    lstvmusterilistesi.setAdapter(new CustomListAdapterMusteriListesi(activity, results));
                    getListData(0);
                    // Recorded only after a load is sent, and cleared again by a failed load.
                    // When offline, the return above skips this, so picking the same day again
                    // later still loads.
                    spnEnsonSecim = spnRotaGunu.getItemAtPosition(position).toString();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ImageButton backButton=(ImageButton) findViewById(R.id.btnMusteriListesiGeri);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns to the previous screen without setting a result.
                finish();
            }
        });

        swCariArama = (SearchView) findViewById(R.id.swCariArama);
        setupSearchView();

        // The platform's close button is looked up by its resource name at runtime, so its click
        // can also reset the adapter filter.
        int searchCloseButtonId = swCariArama.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = (ImageView) this.swCariArama.findViewById(searchCloseButtonId);

        // Set on click listener
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CustomListAdapterMusteriListesi ca = (CustomListAdapterMusteriListesi) lstvmusterilistesi.getAdapter();
                // The filter is cleared directly; setQuery with false then empties the field
                // without submitting.
                ca.getFilter().filter("");

                swCariArama.setQuery("", false);
            }
        });


        // Opened from RAPORGOSTER or ALIM_IRSALIYESI, the list is used only for choosing a
        // customer. The add, edit and nearby buttons are removed, and onActivityResult skips its
        // reloads.
        if(GlobalClass.listeNeredenAcildi== ListeNeredenAcildi.RAPORGOSTER||GlobalClass.listeNeredenAcildi== ListeNeredenAcildi.ALIM_IRSALIYESI)
        {
            btnCariDetay.setVisibility(View.GONE);
            btnCariEkle.setVisibility(View.GONE);
            btnYakinCarileriBul.setVisibility(View.GONE);
        }

        //ses tanımlama ekle
        if (GlobalClass.cbSesliAramaveKomut == false) {
            // Speech search is hidden unless the cbSesliAramaveKomut setting is on, whatever the
            // license.
            btnses.setVisibility(View.GONE);
        } else {
            btnses.setVisibility(View.VISIBLE);
        }
    }//ONCREATE

    /**
     * Shows a non-cancelable progress dialog and requests the customers for PLS_REF and the
     * spinner's position. The position is the day index, so position 3 sends 3. It returns results
     * at once, before the response has filled it. requestcode only decides whether success scrolls
     * to the saved visit position.
     */
    private ArrayList getListData(final int requestcode)
    {
        try
        {
            // The pDialog field is replaced on each call. The callbacks dismiss whichever dialog
            // the field holds when they run.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.act_musterilistesi_veriler_yukleniyor));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            // A failure to show the dialog is ignored, so the request is still sent.
            try{pDialog.show();}catch (Exception ignored){}

            RestClient.apiRestClient().getView_rota(GlobalClass.PLS_REF,(spnRotaGunu).getSelectedItemPosition(), new Callback<List_view_Rota>()
            {
                @Override
                public void success(List_view_Rota musteriListesi, Response response)
                {
                    List<View_rota> musteriListesi2 = musteriListesi.value;

                    // The previous global list object is emptied before the field is pointed at
                    // the response list. Any other holder of the old object sees it empty.
                    GlobalClass.ary_MusteriListesi_Location_icin.clear();
                    GlobalClass.ary_MusteriListesi_Location_icin=musteriListesi.value;

                    // The response rows are copied into results so that its identity is kept, and
                    // a fresh adapter is built over it.
                    results.clear();
                    for(View_rota p:musteriListesi2)//foreach döngüsü
                        results.add(p);

                    lstvmusterilistesi.setAdapter(new CustomListAdapterMusteriListesi(activity, results));

                    try
                    {
                        if (pDialog!=null&&pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception ignored){}

                    CustomListAdapterMusteriListesi ca = (CustomListAdapterMusteriListesi) lstvmusterilistesi.getAdapter();
                    // Re-applies the current search text, so a reloaded list stays filtered. After
                    // an add or edit, this is the customer's UNVANI1.
                    ca.getFilter().filter(swCariArama.getQuery());

                    //request code managment (ziyaret başla'dan gelirse..)
                    if(requestcode==GlobalClass.rid_ZiyaretBasla)
                    {
                        // Scrolls to GlobalClass.musteriMenuKonum only when the reload was asked
                        // for after returning from a visit.
                        lstvmusterilistesi.setSelection(GlobalClass.musteriMenuKonum);//listenin son pozisyonuna getirir.hata verirse listenin hangi rotada olduğu, list count'a bakılmalı..
                    }
                }

                @Override
                public void failure(RetrofitError error)
                {
                    try
                    {
                        if (pDialog!=null&&pDialog.isShowing())
                            pDialog.dismiss();
                    }catch(Exception ignored){}
                    spnEnsonSecim = "";
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_musterilistesi_cari_listesi_getirilemedi));
                }
            });
        }
        catch(Exception e)
        {
            // Catches only errors raised while sending; a failed response is reported in
            // failure().
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_musterilistesi_cari_listesi_getirilemedi));
        }
        // On return, results still holds the previous rows, or none if the spinner listener
        // cleared it.
        return results;
    }

    /**
     * Asks the server to create a temporary customer record for PLS_REF. On success it stores the
     * record in GlobalClass.secilenCari and opens Act_tab_Cari_Detay under rid_CariEkle. The
     * dialog here is local, so it never touches the pDialog field.
     */
    private void Yeni_Temp_MG_CariGetir()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_musterilistesi_yeni_cari_kaydi_olusturuluyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try{pDialog.show();}catch(Exception ignored){}

        RestClient.apiRestClient().CreateTempMGCari(GlobalClass.PLS_REF, new Callback<MG_Cari>() {
            @Override
            public void success(MG_Cari mg_cari, Response response) {

                GlobalClass.secilenCari = mg_cari;
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception ignored) {
                }



                Intent intentCariEkle = new Intent(Act_Musteri_Listesi.this, Act_tab_Cari_Detay.class);
                startActivityForResult(intentCariEkle, GlobalClass.rid_CariEkle);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception ignored) {
                }
                // The toast shows the failing request's URL and error messages instead of a string
                // resource.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Yeni_Temp_MG_CariGetir metodunda hata oluştu!" + "Error: " + retrofitError.getUrl() + " " + retrofitError.getMessage() + " " + retrofitError.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the full record for the CARIREF that the last row click stored. On success it opens
     * the same detail screen, with CLEAR_TOP, under rid_CariDuzenle.
     */
    private void MG_CariBilgileriniDuzenlemekIcinGetir()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_musterilistesi_cari_detaylar_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try{pDialog.show();}catch(Exception ignored){}


        int cariref=GlobalClass.St_SecilenMusteri.CARIREF;

        RestClient.apiRestClient().getCari(GlobalClass.PLS_REF,cariref, new Callback<MG_Cari>() {
            @Override
            public void success(MG_Cari mg_cari, Response response) {

                // Act_tab_Cari_Detay reads the record from this static field, for a new record and
                // an edited one alike.
                GlobalClass.secilenCari=mg_cari;

                try
                {
                    if (pDialog!=null&&pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception ignored){}


                Intent intentCariDuzelt=new Intent(Act_Musteri_Listesi.this, Act_tab_Cari_Detay.class);
                intentCariDuzelt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intentCariDuzelt, GlobalClass.rid_CariDuzenle);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                } catch (Exception ignored) {
                }
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MG_CariBilgileriniDuzenlemekIcinGetir metodunda hata oluştu!" + "Error: " + retrofitError.getUrl() + " " + retrofitError.getMessage() + " " + retrofitError.getLocalizedMessage());
            }
        });

    }

    public void hideKeyboard(View view)
    {
        // Uses the window token of the given view to close the soft keyboard for the window
        // showing it.
        InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void setupSearchView()
    {
        // Not iconified, so the search field is always expanded instead of collapsing to an icon.
        swCariArama.setIconifiedByDefault(false);
        swCariArama.setKeepScreenOn(false);
        swCariArama.setOnQueryTextListener(this);
        swCariArama.setSubmitButtonEnabled(false);
        swCariArama.setQueryHint(getString(R.string.search_hint));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the SearchView to the searchable configuration declared for this activity's
        // component.
        swCariArama.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling. Filtering
        // happens only in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Before the first load, getAdapter returns null, and the resulting exception is
        // swallowed, so typing early has no effect.
        try
        {
            CustomListAdapterMusteriListesi ca = (CustomListAdapterMusteriListesi) lstvmusterilistesi.getAdapter();

            ca.getFilter().filter(newText);
        } catch (Exception ignored) {
        }
        // Returning true marks the text change as handled here.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One try block covers the speech branch and the reload branch. An exception in either,
        // such as a null secilenCari, is ignored.
        super.onActivityResult(requestCode, resultCode, data);

        //ses tanımlamdan dönüyor
        try {
            if (requestCode == GlobalClass.rid_SesTanima && resultCode == RESULT_OK && null != data)
            {
                boolean listeAcilsin=true;

                GlobalClass.sestanimaSonucListesi.clear();
                // The static list is replaced by the recognizer's candidates, not filled.
                GlobalClass.sestanimaSonucListesi = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                if(listeAcilsin==true)//gelen sesden dönen kelimeler  listleniyor ve kullanıcıya seçim yaptırılıyor
                {
                    if(GlobalClass.sestanimaSonucListesi.size()==1)
                    {
                        // "İ" is replaced before lowercasing, because Java lowercases it to "i"
                        // plus a combining dot. For example, "İKİ" becomes "iKi" and then "iki".
                        // Submitting with true also triggers onQueryTextChange, which filters.
                        swCariArama.setQuery(GlobalClass.sestanimaSonucListesi.get(0).replace("İ","i").toLowerCase(),true);
                    }
                    else if(GlobalClass.sestanimaSonucListesi.size()>1)
                    {
                        // Several candidates are shown in a dialog, and the one tapped is
                        // normalized and submitted the same way.
                        CharSequence[] cs= GlobalClass.sestanimaSonucListesi.toArray(new CharSequence[GlobalClass.sestanimaSonucListesi.size()]);

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.dogru_metni_seciniz));
                        builder.setItems(cs, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                swCariArama.setQuery(GlobalClass.sestanimaSonucListesi.get(which).replace("İ","i").toLowerCase(),true);

                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                    else
                    {
                        // An empty candidate list only shows a message and leaves the search text
                        // as it was.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.ses_tanimlanamadi));

                    }
                }
                else//gelen ses listenin ilk satırına yazılıyor ve ilk se'çme durumu..
                {
                    swCariArama.setQuery(GlobalClass.sestanimaSonucListesi.get(0).replace("İ","i").toLowerCase(),true);
                }
            }


            // In the report and receipt modes, no result triggers a reload.
            if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.RAPORGOSTER||GlobalClass.listeNeredenAcildi==ListeNeredenAcildi.ALIM_IRSALIYESI)
            {

            } else if (requestCode == GlobalClass.rid_CariEkle) {
                GlobalClass.yeniCariEkleniyor = false;
                // Putting the new record's UNVANI1 in the search box makes the reload that follows
                // show the list filtered to that name.
                swCariArama.setQuery(GlobalClass.secilenCari.getUNVANI1(), false);
                getListData(0);
            } else if (requestCode == GlobalClass.rid_ZiyaretBasla)
                getListData(GlobalClass.rid_ZiyaretBasla);
            else if (requestCode == GlobalClass.rid_CariDuzenle) {
                GlobalClass.cariDuzeltiliyor = false;
                // As after an add, the edited record's UNVANI1 becomes the filter for the reload
                // that follows.
                swCariArama.setQuery(GlobalClass.secilenCari.getUNVANI1(), false);
                getListData(0);
            }

        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Starts free-form speech recognition in the device language. If no recognizer is installed,
     * the exception is shown as a message.
     */
    private void SesTanimlamayiAc() {

        // action'ımız  ACTION_RECOGNIZE_SPEECH olmak zorunda
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Sesi Yazı'ya Çevir
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Dil varsayılan olarak cihazın dili
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        // Konuşmanız isteniliyor, TTS gibi bir metni okumaz...
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.sestanimlama_musteri_metni));
        // The rid_SesTanima request code routes the recognizer's result to the speech branch of
        // onActivityResult.
        try {
            // actionları başlat ve sonuçları al
            startActivityForResult(intent, GlobalClass.rid_SesTanima);
        } catch (ActivityNotFoundException a) {
            // Ses Tanıma Cihazınızda yok...
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), a.toString());
        }
    }

}
