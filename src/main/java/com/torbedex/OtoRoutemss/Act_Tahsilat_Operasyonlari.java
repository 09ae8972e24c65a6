/*
 * Edits one tahsilat slip for the customer held in GlobalClass: a header (MD_TahBaslik) kept in
 * GlobalClass.temp_aktif_MD_TahBaslik and its detail rows, which the server returns into
 * aryTahsilatDetayListesi. In Yeni mode onCreate fetches a reference and a document number and
 * builds the header locally; in Ac mode it fetches the stored header, loads the rows and calls
 * LogoAktarimDegistir(9). Each of the four payment panels writes a blank MD_TahDetay template into
 * GlobalClass.temp_aktif_MD_TahDetay and starts an editor activity, and every return with
 * rid_TahsilatEkle reloads the list from the server. Saving posts the header as JSON, then may
 * open Act_BorcTakip or Act_Print_Page, whose results end in finish(); leaving through the back
 * dialog calls LogoAktarimDegistir(0) instead. State is shared mostly through GlobalClass static
 * fields, so call order matters: fisReferans, fisNo and the header must be set before any detail
 * template is built.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MD_TahDetay;
import com.torbedex.OtoRoutemss.models.List_MG_SevkAdresleri;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.MG_SevkAdresleri;
import com.torbedex.OtoRoutemss.models.MG_TicIslemGurubu;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Tahsilat_Operasyonlari extends Activity {
    TextView tvCariAdi;
    TextView tvReferans;
    ImageButton btnTicIslemGrubu;
    ImageButton btntamam;
    TextView tvTicIslemGrubu;
    EditText edtAciklama;
    EditText edtBelgeNo;
    AlertDialog.Builder dialogbuilderTamam;
    AlertDialog.Builder dialogbuilderGeri;
    LinearLayout lnlyTahsilat_Nakit;
    LinearLayout lnlyTahsilat_Cek;
    LinearLayout lnlyTahsilat_Senet;
    LinearLayout lnlyTahsilat_kredikarti;

    ListView lst_TahDetayList;
    Activity activity = null;

    /**
     * Last row picked in the trade-group dialog; ShowOrtakDialog overwrites it on every pick and
     * copies its code into the header.
     */
    GlobalDialogItem secilensatir = new GlobalDialogItem();
    /**
     * Public and static, so the rows outlive this activity instance; TahsilatListesiniGetir
     * replaces the reference with the server's list, and both the Tamam check and the save loop
     * read whatever list it holds at that moment.
     */
    public static ArrayList<MD_TahDetay> aryTahsilatDetayListesi = new ArrayList<MD_TahDetay>();
    /**
     * Holds secilenFisTipi as it was when the screen opened; onCreate overwrites the 225
     * initializer first thing, and the exit paths write this value back after list taps, panels
     * and printing have changed the global.
     */
    public int OncekiFistipi = 225;
    TextView tvtahsilatoperasyonlaribaslik;
    /**
     * Assigned only when a list response arrives; the empty adapter set before each request is not
     * kept here.
     */
    CustomListAdapterTahsilatOperasonlarTahsilatiListesi listAdapter;
    /**
     * Drives the once-per-second customer caption refresh; onDestroy cancels it.
     */
    Timer timer;

    // Set when the reference or document number could not be fetched for a new slip.
    boolean fisBilgisiAlinamadi = false;
    /**
     * Setup order matters: the header is prepared, new or fetched, before tvReferans, the field
     * texts and the watchers read temp_aktif_MD_TahBaslik further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before anything in this screen changes secilenFisTipi, since this is the value
        // restored on every exit path.
        OncekiFistipi = GlobalClass.secilenFisTipi;
        // Default locale and the resource configuration are set to English before the saved
        // language is applied, and all of it happens before setContentView so the inflated layout
        // uses the updated resources.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tahsilat__operasyonlari);
        activity = this;
        tvReferans = (TextView) findViewById(R.id.tvTahsilat_Oprerasyonlar_Referans);
        tvCariAdi = (TextView) findViewById(R.id.tvTahsilat_Oprerasyonlar_cari_adi);
        lst_TahDetayList = (ListView) findViewById(R.id.lst_Tahsilat_Oprerasyonlar_TahDetayList);

        tvTicIslemGrubu = (TextView)findViewById(R.id.tvTahsilat_Oprerasyonlar_TicIslGrb);
        btnTicIslemGrubu = (ImageButton)findViewById(R.id.btnTahsilat_Oprerasyonlar_TicIslGrb);
        edtAciklama =(EditText)findViewById(R.id.edtTahsilat_Oprerasyonlar_Aciklama);
        btntamam=(ImageButton)findViewById(R.id.btnTahsilatOperayonlarTamam);

        edtBelgeNo=(EditText)findViewById(R.id.edtTahsilat_Oprerasyonlar_BelgeNo);
        // Special characters are filtered and input is capped at 16 characters; InputFilters apply
        // to setText as well as typing, so a longer number loaded into the field is cut to 16.
        edtBelgeNo.setFilters(new InputFilter[]{ OrtakFonksiyonlar.OzelkarakterFiltresi(), OrtakFonksiyonlar.MaxLenghtFiltresi(16) });

        tvtahsilatoperasyonlaribaslik = (TextView)findViewById(R.id.tvtahsilatoperasyonlaribaslik);
        lnlyTahsilat_Nakit = (LinearLayout)findViewById(R.id.lnlyTahsilat_Nakit);
        lnlyTahsilat_Cek = (LinearLayout)findViewById(R.id.lnlyTahsilat_Cek);
        lnlyTahsilat_Senet = (LinearLayout)findViewById(R.id.lnlyTahsilat_Senet);
        lnlyTahsilat_kredikarti = (LinearLayout)findViewById(R.id.lnlyTahsilat_KrediKarti);
        // In Odeme mode only the cash panel stays visible and the title switches to the payment
        // string; every other mode keeps all four panels.
        if(GlobalClass.secilenTahsilatOdemeTipi==TahsilatOdemeTip.Odeme.getIntValue())
        {
            lnlyTahsilat_Cek.setVisibility(View.GONE);
            lnlyTahsilat_Senet.setVisibility(View.GONE);
            lnlyTahsilat_kredikarti.setVisibility(View.GONE);
            tvtahsilatoperasyonlaribaslik.setText(getString(R.string.act_tahsilat_operasyonlari_baslik_odeme));
        }


        // Pull-to-refresh holds the spinner for a fixed 3000 ms, then reloads the rows unless
        // internetStatus is 2, in which case only a toast appears.
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.tahsilatOpListswipeRefreshLayout);
        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                        if(GlobalClass.internetStatus==2){
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }
                        TahsilatListesiniGetir();
                    }
                }, 3000);
            }
        });

        // Yeni and Ac are the only modes that prepare a header here; with any other fisIslemTipi
        // the screen works on whatever header GlobalClass already holds.
        if (GlobalClass.fisIslemTipi == FisIslemTipi.Yeni.getIntValue())
        {
            fisBilgisiAlinamadi = false;
            FisReferansGetir();
            FisNoGetir();
            // MDTahBaslikOlustur copies GlobalClass.fisReferans and GlobalClass.fisNo into the new
            // header, so both fetches have to come first. If a fetch fails, a toast appears and
            // the screen closes without starting a new slip.
            if (fisBilgisiAlinamadi) { finish(); return; }
            MDTahBaslikOlustur();

        } else if (GlobalClass.fisIslemTipi == FisIslemTipi.Ac.getIntValue()) {

            MDTahBaslik_Ac_Olustur();
            // A header that could not be fetched closes the screen before the slip is marked open.
            if (isFinishing()) return;
            // The row request is queued first, then LogoAktarimDegistir(9) runs with the
            // fisReferans that MDTahBaslik_Ac_Olustur stored; 9 is also the LOGOAKTARIM value
            // every detail template starts with.
            TahsilatListesiniGetir();
            LogoAktarimDegistir(9);
        }

        // Only the Ac branch has filled edtBelgeNo at this point, because a Yeni header's number
        // is written into the field further down; so this lock applies to an opened slip with a
        // non-empty number, and only when cmbTahsilatFisNumDegistirme is not "1".
        if (!edtBelgeNo.getText().toString().equalsIgnoreCase(""))
        {
            String Belgenumarasideğiştirilsinmi = GlobalClass.cmbTahsilatFisNumDegistirme;

            if (!Belgenumarasideğiştirilsinmi.equalsIgnoreCase("1"))
            {
                edtBelgeNo.setEnabled(false);
            }
        }

        //region btnTamaniklandi
        btntamam.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // GlobalClass.fisNo is kept equal to edtBelgeNo by the watcher below, so clearing
                // the field or typing only spaces blocks the save with the same message as a null
                // number.
                if (GlobalClass.fisNo==null)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.belgeno_bos_olamaz));
                    return;
                }else if (GlobalClass.fisNo.trim().equals("")){

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.belgeno_bos_olamaz));
                    return;

                }

                // An empty list also blocks saving; right after a reload request, or after a
                // failed one, the list is empty until rows arrive.
                if (aryTahsilatDetayListesi.size() == 0) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydi_yok));

                    return;
                }

                // TahsilatlariKaydet either asks for confirmation or saves at once, depending on a
                // terminal setting.
                TahsilatlariKaydet();

            }
        });
//endregion

//region lst_TahDetayList_onItemClick
        lst_TahDetayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row object itself becomes the active detail and its TAHSILATTIPI
                // becomes secilenFisTipi before any editor opens; a type outside the four handled
                // below opens nothing but leaves both globals changed.
                GlobalClass.temp_aktif_MD_TahDetay = aryTahsilatDetayListesi.get(position);
                GlobalClass.secilenFisTipi = GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI();

                // Cash rows of either direction, F400 or F401, share Act_Tahsilat_Nakit; every
                // editor here is started with rid_TahsilatEkle so its return reloads the list.
                if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F400_KASA_Nakit_Tahsilat.getFistipi()
                        || GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F401_KASA_Nakit_Odeme.getFistipi()) {
                    Intent tah_operasyon1 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_Nakit.class);
                    tah_operasyon1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(tah_operasyon1, GlobalClass.rid_TahsilatEkle);
                }

                else if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F501_CS_Cek_Girisi.getFistipi()) {

                    Intent tah_operasyon2 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_Cek.class);
                    tah_operasyon2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(tah_operasyon2, GlobalClass.rid_TahsilatEkle);

                }

                else if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F502_CS_Senet_Girisi.getFistipi()) {

                    Intent tah_operasyon1 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_Senet.class);
                    tah_operasyon1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(tah_operasyon1, GlobalClass.rid_TahsilatEkle);
                } else if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F340_CHI_Kredi_Karti_Fisi.getFistipi()) {
                    Intent tah_operasyon1 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_KrediKarti.class);
                    tah_operasyon1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(tah_operasyon1, GlobalClass.rid_TahsilatEkle);
                }
            }
        });
        //endregion

        if (!GlobalClass.secilenCari.getTICISLGRBKODU().trim().equals(""))
        {
            tvTicIslemGrubu.setText(GlobalClass.secilenCari.getTICISLGRBKODU());
        }

        // Timer fires TimerMethod on its own background thread every 1000 ms starting at once;
        // TimerMethod hands the work to the UI thread because views may only be touched there.
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {

            @Override
            public void run() {
                TimerMethod();
            }
        };
        timer.schedule(doAsynchronousTask, 0, 1000);


        // Concatenating with an empty string turns the numeric reference into text for the
        // TextView.
        tvReferans.setText(""+GlobalClass.temp_aktif_MD_TahBaslik.getREFERANS());

        // Both field watchers are attached after the fields got their first text, so that initial
        // fill does not write back into the header; from here on every edit updates the header
        // immediately.
        edtAciklama.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.temp_aktif_MD_TahBaslik.setACIKLAMA(edtAciklama.getText().toString());
            }

        });

        edtBelgeNo.setText(GlobalClass.temp_aktif_MD_TahBaslik.getBELGENO());
        edtBelgeNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the global number and the header's BELGENO equal, which the Tamam check
                // and FisNoKaydet both depend on.
                GlobalClass.fisNo = edtBelgeNo.getText().toString();
                GlobalClass.temp_aktif_MD_TahBaslik.setBELGENO(GlobalClass.fisNo);
            }

        });

        //region lnlyTahsilat_Nakit_onclick
        lnlyTahsilat_Nakit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each of the four panels refuses to start while internetStatus is 2, because the
                // reload that follows the editor's return calls the server.
                if(GlobalClass.internetStatus==2){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // The cash type follows the header direction: Tahsilat gives F400, anything else
                // F401. Nakit_MD_TahDetayOlustur copies secilenFisTipi into TAHSILATTIPI, so this
                // assignment has to come before it.
                if (GlobalClass.secilenTahsilatOdemeTipi == TahsilatOdemeTip.Tahsilat.getIntValue())
                {
                    GlobalClass.secilenFisTipi = FisTipleri.F400_KASA_Nakit_Tahsilat.getFistipi();
                }
                else
                {
                    GlobalClass.secilenFisTipi = FisTipleri.F401_KASA_Nakit_Odeme.getFistipi();
                }
                Nakit_MD_TahDetayOlustur();

                Intent tah_operasyon2 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_Nakit.class);
                startActivityForResult(tah_operasyon2, GlobalClass.rid_TahsilatEkle);
            }
        });
//endregion

        //region lnlyTahsilat_Cek_onclick
        lnlyTahsilat_Cek.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(GlobalClass.internetStatus==2){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // The check, note and card builders hard-code their own type and do not read
                // secilenFisTipi; the value set here stays in the global for whatever runs next.
                GlobalClass.secilenFisTipi = FisTipleri.F501_CS_Cek_Girisi.getFistipi();
                Cek_MD_TahDetayOlustur();
                Intent tah_operasyon2 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_Cek.class);
                startActivityForResult(tah_operasyon2, GlobalClass.rid_TahsilatEkle);
            }
        });
//endregion

        //region lnlyTahsilat_Senet_onclick
        lnlyTahsilat_Senet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GlobalClass.internetStatus==2){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                GlobalClass.secilenFisTipi = FisTipleri.F502_CS_Senet_Girisi.getFistipi();
                Senet_MD_TahDetayOlustur();
                Intent tah_operasyon2 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_Senet.class);
                startActivityForResult(tah_operasyon2, GlobalClass.rid_TahsilatEkle);
            }
        });
//endregion

        //region lnlyTahsilat_kredikarti_onclick
        lnlyTahsilat_kredikarti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(GlobalClass.internetStatus==2){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                GlobalClass.secilenFisTipi = FisTipleri.F340_CHI_Kredi_Karti_Fisi.getFistipi();
                KrediKarti_MD_TahDetayOlustur();
                Intent tah_operasyon2 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_Tahsilat_KrediKarti.class);
                startActivityForResult(tah_operasyon2, GlobalClass.rid_TahsilatEkle);
            }
        });
        //endregion

        //noinspection deprecation
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage(getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydiliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);



        // Built here but shown only by TahsilatlariKaydet, when the terminal setting asks for
        // confirmation before saving.
        dialogbuilderTamam = new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydetme_onayi))
                .setMessage(getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydetme_mesaj))
                .setIcon(R.drawable.iconsoruisareti)
                .setPositiveButton(getString(R.string.act_tahsilat_operasyonlari_evet), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Serializing with an explicit TypeToken fixes the JSON shape to
                        // MD_TahBaslik regardless of the header object's runtime class.
                        Gson gson = new Gson();// GSon nesnesi oluşturduk
                        Type typeofTahBaslik = new TypeToken<MD_TahBaslik>(){}.getType();

                        try
                        {
                            // Any exception from show() is swallowed so the save request is still
                            // sent.
                            pDialog.show();
                        }
                        catch (Exception ex)
                        {

                        }
                        // Asynchronous: the callback runs later, after dialog.dismiss() below has
                        // already closed the confirmation.
                        RestClient.apiRestClient().tahsilatFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik,typeofTahBaslik),true, new Callback<TypeBoolean>() {
                            @Override
                            public void success(TypeBoolean typeBoolean, Response response) {

                                try{
                                    // Dismissed before the follow-up call; exceptions from dismiss
                                    // are swallowed so finish() is still reached.
                                    if (pDialog != null && pDialog.isShowing())
                                    {
                                        pDialog.dismiss();
                                    }
                                }catch (Exception ex){

                                }
                                // Only a new slip reports its number back through FisNoKaydet,
                                // with the same (short)0 argument FisNoGetir used; an exception
                                // there shows a toast but the screen still closes. This confirm
                                // path ends at finish() and does not do the row recording, change
                                // log, debt tracking or printing of the direct path in
                                // TahsilatlariKaydet.
                                if(GlobalClass.fisIslemTipi== FisIslemTipi.Yeni.getIntValue()){
                                    try{
                                        RestClient.apiRestClient().FisNoKaydet(GlobalClass.PLS_REF,GlobalClass.secilenTahsilatOdemeTipi,(short)0,GlobalClass.temp_aktif_MD_TahBaslik.getBELGENO(),0);
                                    }catch (Exception ex){
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.bluetooth_fisno_kaydedilemedi));
                                    }
                                }

                                finish();

                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // The screen closes after the toast; there is no retry from here.
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Tahbaslik kaydedilemedi");

                                try{
                                    if (pDialog != null && pDialog.isShowing())
                                    {
                                        pDialog.dismiss();
                                    }
                                }catch (Exception ex){

                                }
                                finish();
                            }
                        });


                        dialog.dismiss();

                    }
                })
                        .setNegativeButton(getString(R.string.act_tahsilat_operasyonlari_hayir), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });

        // Shown by both the back button and onBackPressed; its positive button is the only place
        // in this class that calls LogoAktarimDegistir(0).
        dialogbuilderGeri = new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydetme_onayi))
                .setMessage(getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydetmden_cik))
                .setIcon(R.drawable.iconsoruisareti)
                .setPositiveButton(getString(R.string.act_tahsilatlistesi_tamam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Runs before the try block, so the transfer state is reset to 0 even when
                        // the cleanup below throws and the screen stays open with a toast.
                        LogoAktarimDegistir(0);
                        try
                        {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                                    .permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            // Blocking call on the main thread, allowed by the permitAll policy
                            // set just above, keyed on fisReferans.
                            RestClient.apiRestClient().mdTatDetayAktarIdSifirlariSil(GlobalClass.fisReferans);
                            TahsilatDegistildiLogYazdir();
                            // finish() only schedules the close, so secilenFisTipi is still
                            // restored on the next line.
                            finish();
                            GlobalClass.secilenFisTipi= OncekiFistipi;
                        }
                        catch (Exception ex)
                        {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"dialogbuilderGeri Hata"+ex.getMessage());
                        }

                    }
                })
                .setNegativeButton(getString(R.string.act_tahsilatlistesi_iptal),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        ImageButton backButton = (ImageButton) findViewById(R.id.btnTahsilatOperayonlarGeri);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Same internet guard as onBackPressed; when it passes, the same confirmation
                // dialog decides whether to leave.
                if(GlobalClass.internetStatus==2){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                AlertDialog dialoggoster = dialogbuilderGeri.create();
                dialoggoster.show();
            }
        });


        // A setting value of "0" hides the trade-group button; INVISIBLE keeps its space in the
        // layout, and any other value leaves the button visible.
        String ticislgrbsec= OrtakFonksiyonlar.TermAyarDegerGetir("cmbTicIslGrbSec");
        if(ticislgrbsec.equals("0"))
        {
            btnTicIslemGrubu.setVisibility(View.INVISIBLE);
        }

        btnTicIslemGrubu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared item list is cleared first because TicIslemGrubunuDoldur only
                // appends; without the clear, each tap would add every group again.
                GlobalClass.lstOrtakDialogItems.clear();
                TicIslemGrubunuDoldur();
                try
                {
                    ShowOrtakDialog(tvTicIslemGrubu);
                }
                catch (Exception ex)
                {
                     OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"ex : "+ex.getMessage());
                }

            }
        });

    }

    /**
     * Appends one dialog item per entry of GlobalClass.lstTicIsGrubuBilgileri, carrying name, code
     * and the reference as text; callers clear lstOrtakDialogItems beforehand.
     */
    public void TicIslemGrubunuDoldur(){

        for(MG_TicIslemGurubu ticIslemGurubu : GlobalClass.lstTicIsGrubuBilgileri)
        {
            GlobalDialogItem satir = new GlobalDialogItem();
            satir.setAdi(ticIslemGurubu.getADI());
            satir.setKodu(ticIslemGurubu.getKODU());
            satir.setReferansi(""+ticIslemGurubu.getREFERANS());
            GlobalClass.lstOrtakDialogItems.add(satir);
        }
    }

    /**
     * Opens a searchable list over GlobalClass.lstOrtakDialogItems and writes the picked item's
     * name into the given TextView and its code into the header's TICISLGRBKODU; closing with the
     * dialog's own button changes nothing.
     */
    protected void ShowOrtakDialog(final TextView _textDialog ) {

        final Dialog dialog = new Dialog(Act_Tahsilat_Operasyonlari.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_spinner);

        final ListView lstOrtakItems =(ListView)dialog.findViewById(R.id.lstvGlobalItemDialogListe);
        final EditText edtOrtakDialogArama = (EditText)dialog.findViewById(R.id.edtOrtakItemDialogArama);
        edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
            // Filter results are rebuilt into this one list on every text change, and a new
            // adapter over it is set each time.
            ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<GlobalDialogItem>();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                temp_OrtakItems.clear();
                for (GlobalDialogItem item: GlobalClass.lstOrtakDialogItems)
                {
                    // Both sides get "İ" replaced with "i" and are lowercased, so matching ignores
                    // case and the dotted capital I; for example the query "ist" matches
                    // "İSTANBUL", which becomes "istanbul". An empty query matches every item,
                    // since any string contains "".
                    String icardakiHarfBuyuk = item.getAdi().replace("İ","i").toLowerCase();
                    String editdenGelenHarfBuyuk=
                            edtOrtakDialogArama.getText().toString().replace("İ","i").toLowerCase();
                    if(icardakiHarfBuyuk.contains(editdenGelenHarfBuyuk))
                    {
                        temp_OrtakItems.add(item);
                    }
                }

                if(edtOrtakDialogArama.getText().toString()!="")
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_Operasyonlari.this, temp_OrtakItems));
                else
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_Operasyonlari.this, GlobalClass.lstOrtakDialogItems));

            }
        });

        try
        {
            lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_Operasyonlari.this, GlobalClass.lstOrtakDialogItems));
            dialog.show();
            lstOrtakItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // getItemAtPosition reads from the adapter currently on the list, so a tap in
                    // a filtered view picks the filtered item rather than the one at that index in
                    // the full list.
                    secilensatir = (GlobalDialogItem) lstOrtakItems.getItemAtPosition(position);

                    _textDialog.setText(secilensatir.getAdi());
                    GlobalClass.temp_aktif_MD_TahBaslik.setTICISLGRBKODU(secilensatir.getKodu());
                    dialog.dismiss();

                }
            });


        }
        catch (Exception ex)
        {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"ShowOrtakDialog ex : "+ex.getMessage());
        }


        // The dialog's own button only dismisses; the selection and the header stay as they were.
        ImageButton button = (ImageButton)dialog.findViewById(R.id.btnGlobalItemDialogTamam);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the customer caption from GlobalClass.St_SecilenMusteri and ziyaretSuresi; the
     * timer runs it every second on the UI thread so a changing ziyaretSuresi shows up.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {

            tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU +
                    "(" + GlobalClass.ziyaretSuresi + ")");
        }
    };

//yeni kayıt açılırken fiş referansını alması gerekiyor--------------

    public void FisReferansGetir()
    {
        try
        {
            // permitAll lets the blocking call below run on the main thread, and the policy stays
            // on the thread for later calls. On failure a toast appears, fisBilgisiAlinamadi is set
            // and GlobalClass.fisReferans keeps its previous value.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Blocking call; only the reference field of the returned object is kept in
            // GlobalClass.fisReferans, which the header and every detail template use.
            GlobalClass.fisReferans= RestClient.apiRestClient().getFisReferans(GlobalClass.PLS_REF).getFisRerefans();
        }
        catch (Exception e)
        {
            fisBilgisiAlinamadi = true;
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"FisReferansGetir Hata : "+ e.getMessage());
        }

    }

    /**
     * Sets no thread policy of its own and runs under the permitAll that FisReferansGetir
     * installed before its request, which is why onCreate calls it second; a failure leaves
     * GlobalClass.fisNo unchanged and sets fisBilgisiAlinamadi.
     */
    public void FisNoGetir()
    {
        try
        {

            // The number is asked for with PLS_REF and the tahsilat/odeme choice; the same pair,
            // with (short)0, goes to FisNoKaydet once a new slip is saved.
            GlobalClass.fisNo= RestClient.apiRestClient().getFisNo(GlobalClass.PLS_REF,GlobalClass.secilenTahsilatOdemeTipi,(short)0).getFisno();
        }
        catch (Exception e)
        {
            fisBilgisiAlinamadi = true;
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"FisNoGetir : "+ e.getMessage());
        }
    }

    //Aç ile açılan işlemler
//----------------------------------------------------------------------

    private void MDTahBaslik_Ac_Olustur() {

        // Loads the header of the slip picked in the list and shows its fields. If the fetch
        // throws, two toasts appear and finish() is called, and onCreate stops after this method
        // returns.
        try {

            // Reference, number and type come from the row picked in the list screen before the
            // fetch, because the request below is keyed on fisReferans.
            GlobalClass.fisReferans = GlobalClass.aktif_temp_view_tahsilat_listesi.getREFERANS();
            GlobalClass.fisNo = GlobalClass.aktif_temp_view_tahsilat_listesi.getBELGENO();
            GlobalClass.secilenFisTipi = GlobalClass.aktif_temp_view_tahsilat_listesi.getFISTIPI();
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Blocking fetch keyed on PLS_REF, the secilenCari reference,
            // St_SecilenMusteri.SEVKADRESREF and fisReferans; the result replaces the active
            // header outright, so the watchers set up later edit this fetched object.
            MD_TahBaslik md_tahBaslik = RestClient.apiRestClient().mdTahsilatBaslikBilgileriniGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), GlobalClass.St_SecilenMusteri.SEVKADRESREF, GlobalClass.fisReferans);
            GlobalClass.temp_aktif_MD_TahBaslik = md_tahBaslik;
            edtAciklama.setText(GlobalClass.temp_aktif_MD_TahBaslik.getACIKLAMA());
            edtBelgeNo.setText(GlobalClass.temp_aktif_MD_TahBaslik.getBELGENO());
            tvTicIslemGrubu.setText(GlobalClass.temp_aktif_MD_TahBaslik.getTICISLGRBKODU());
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
            finish();
        }

        // These three assignments repeat the ones above and also run when the fetch failed and
        // finish() was called, so the globals point at the picked row either way.
        GlobalClass.fisReferans = GlobalClass.aktif_temp_view_tahsilat_listesi.getREFERANS();
        GlobalClass.fisNo = GlobalClass.aktif_temp_view_tahsilat_listesi.getBELGENO();
        GlobalClass.secilenFisTipi = GlobalClass.aktif_temp_view_tahsilat_listesi.getFISTIPI();

    }

    /**
     * Builds the header for a new slip. REFERANS is GlobalClass.fisReferans cast to int, and
     * FISTIPI is the tahsilat/odeme choice cast to short. TICISLGRBKODU is the customer's trade
     * group, as the screen shows it.
     */
    private void MDTahBaslikOlustur()//yeni tahsilat açıldığında
    {
        // Values come only from GlobalClass and the description field, so FisReferansGetir and
        // FisNoGetir must have run; nothing is sent to the server here, the header is only stored
        // as the active one.
        MD_TahBaslik yeniMD_tahBaslik = new MD_TahBaslik();
        yeniMD_tahBaslik.setFISTIPI((short) GlobalClass.secilenTahsilatOdemeTipi);
        yeniMD_tahBaslik.setBELGENO(GlobalClass.fisNo);
        yeniMD_tahBaslik.setREFERANS((int) GlobalClass.fisReferans);
        yeniMD_tahBaslik.setGUID("");
        // The GUID becomes a random UUID in upper case, a 36-character string of hex digits and
        // dashes; every detail template copies it into BASGUID.
        String uniqueID = UUID.randomUUID().toString().toUpperCase();
        yeniMD_tahBaslik.setGUID(uniqueID);

        yeniMD_tahBaslik.setACIKLAMA(edtAciklama.getText().toString());
        // TARIH and SAAT both take the moment of creation; BASKISAYISI and IPTAL start at 0.
        yeniMD_tahBaslik.setTARIH(new Date());
        yeniMD_tahBaslik.setSAAT(new Date());
        yeniMD_tahBaslik.setCARIREF(GlobalClass.secilenCari.getREFERANS());
        yeniMD_tahBaslik.setCARIKODU(GlobalClass.secilenCari.getKODU());
        yeniMD_tahBaslik.setCARIADI(GlobalClass.secilenCari.getUNVANI1());
        yeniMD_tahBaslik.setBASKISAYISI((short) 0);
        yeniMD_tahBaslik.setIPTAL((short) 0);
        yeniMD_tahBaslik.setTICISLGRBKODU(GlobalClass.secilenCari.getTICISLGRBKODU());
        yeniMD_tahBaslik.setSEVKADRESREF(GlobalClass.St_SecilenMusteri.SEVKADRESREF);
        yeniMD_tahBaslik.setPLSREF(GlobalClass.PLS_REF);
        GlobalClass.temp_aktif_MD_TahBaslik = yeniMD_tahBaslik;



    }

    public void Nakit_MD_TahDetayOlustur()
    {
        // Builds a blank cash row tied to the active header through BASLIKREF (fisReferans) and
        // BASGUID (the header's GUID), so the header must exist first; amounts, currency and card
        // fields start at 0 or empty.
        MD_TahDetay yeniMD_tahDetay = new MD_TahDetay();
        yeniMD_tahDetay.setBASLIKREF((int) GlobalClass.fisReferans);
        yeniMD_tahDetay.setBASGUID(GlobalClass.temp_aktif_MD_TahBaslik.getGUID());
        yeniMD_tahDetay.setGUID("");
        String uniqueID = UUID.randomUUID().toString().toUpperCase();
        yeniMD_tahDetay.setGUID(uniqueID);
        // Unlike the other three builders the type comes from secilenFisTipi, which the cash panel
        // set to F400 or F401 just before; cash is also the only template that copies the slip
        // number into BELGENO.
        yeniMD_tahDetay.setTAHSILATTIPI((short) GlobalClass.secilenFisTipi);//Nakit
        yeniMD_tahDetay.setADI("NAKİT");
        yeniMD_tahDetay.setBELGENO(GlobalClass.fisNo);
        yeniMD_tahDetay.setOZELKODU("");
        yeniMD_tahDetay.setYETKIKODU("");
        yeniMD_tahDetay.setTUTAR(0);
        yeniMD_tahDetay.setVADE(new Date());
        yeniMD_tahDetay.setBANKA("");
        yeniMD_tahDetay.setSUBE("");
        yeniMD_tahDetay.setCEKSAHIBI("");
        yeniMD_tahDetay.setSONCIRO("");
        yeniMD_tahDetay.setAKTARID(0);
        yeniMD_tahDetay.setSECILI(true);
        yeniMD_tahDetay.setPLSREF(GlobalClass.PLS_REF);
        yeniMD_tahDetay.setPROJEKODU("");
        yeniMD_tahDetay.setDOVIZTIPI(0);
        yeniMD_tahDetay.setDOVIZKODU("");
        yeniMD_tahDetay.setDOVIZKURU(0);
        yeniMD_tahDetay.setDOVIZTUTAR(0);
        yeniMD_tahDetay.setGERIODEMEPLANI("");
        yeniMD_tahDetay.setPOSHESABI("");
        yeniMD_tahDetay.setBATCHNO("");
        yeniMD_tahDetay.setKKARTINO("");
        yeniMD_tahDetay.setONAYNO("");

        // LOGOAKTARIM starts at 9, the same value LogoAktarimDegistir(9) writes for an opened
        // slip.
        yeniMD_tahDetay.setLOGOAKTARIM(9);
        yeniMD_tahDetay.setDETAYREFERANS(0);
        yeniMD_tahDetay.setODEMEYERI("");
        yeniMD_tahDetay.setMUHABIRSUBE("");
        yeniMD_tahDetay.setKEFIL("");
        //OzelKod1-5 TermAyar tablosundan kontrol edilecek ayar kapalı ise eklenmeyecek
        //OZELKODU2-OZELKODU5 CmbFislereAtanacakCariOzelKodu kullanılacak
        String ozelkodfisleresneyeeklensinmi = OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi");
        if (ozelkodfisleresneyeeklensinmi.equals("1")) {
            String cmbFislereAtanacakCariOzelKodu = OrtakFonksiyonlar.TermAyarDegerGetir("cmbFislereAtanacakCariOzelKodu");
            if (!cmbFislereAtanacakCariOzelKodu.equals("")) {
                switch (cmbFislereAtanacakCariOzelKodu) {
                    case "OZELKODU":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU());
                        break;
                    case "OZELKODU2":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU2());
                        break;
                    case "OZELKODU3":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU3());
                        break;
                    case "OZELKODU4":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU4());
                        break;
                    case "OZELKODU5":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU5());
                        break;
                }
            }
        }


        // The row is not added to the list; it waits in the global for the activity the panel
        // starts next, and the list is only refreshed from the server on return.
        GlobalClass.temp_aktif_MD_TahDetay = yeniMD_tahDetay;
    }

    /**
     * Same shape as the cash template but with a fixed F501 type, an empty BELGENO and the
     * customer's UNVANI1 as CEKSAHIBI.
     */
    public void Cek_MD_TahDetayOlustur()
    {
        MD_TahDetay yeniMD_tahDetay = new MD_TahDetay();
        yeniMD_tahDetay.setBASLIKREF((int) GlobalClass.fisReferans);
        yeniMD_tahDetay.setBASGUID(GlobalClass.temp_aktif_MD_TahBaslik.getGUID());
        yeniMD_tahDetay.setGUID("");
        String uniqueID = UUID.randomUUID().toString().toUpperCase();
        yeniMD_tahDetay.setGUID(uniqueID);
        yeniMD_tahDetay.setTAHSILATTIPI((short) FisTipleri.F501_CS_Cek_Girisi.getFistipi());
        yeniMD_tahDetay.setADI("ÇEK");
        yeniMD_tahDetay.setBELGENO("");
        yeniMD_tahDetay.setOZELKODU("");
        yeniMD_tahDetay.setYETKIKODU("");
        yeniMD_tahDetay.setTUTAR(0);
        yeniMD_tahDetay.setVADE(new Date());
        yeniMD_tahDetay.setBANKA("");
        yeniMD_tahDetay.setSUBE("");
        yeniMD_tahDetay.setCEKSAHIBI(GlobalClass.secilenCari.getUNVANI1());
        yeniMD_tahDetay.setSONCIRO("");
        yeniMD_tahDetay.setAKTARID(0);
        yeniMD_tahDetay.setSECILI(true);
        yeniMD_tahDetay.setPLSREF(GlobalClass.PLS_REF);
        yeniMD_tahDetay.setPROJEKODU("");
        yeniMD_tahDetay.setDOVIZTIPI(0);
        yeniMD_tahDetay.setDOVIZKODU("");
        yeniMD_tahDetay.setDOVIZKURU(0);
        yeniMD_tahDetay.setDOVIZTUTAR(0);
        yeniMD_tahDetay.setGERIODEMEPLANI("");
        yeniMD_tahDetay.setPOSHESABI("");
        yeniMD_tahDetay.setBATCHNO("");
        yeniMD_tahDetay.setKKARTINO("");
        yeniMD_tahDetay.setONAYNO("");

        yeniMD_tahDetay.setLOGOAKTARIM(9);
        yeniMD_tahDetay.setDETAYREFERANS(0);
        yeniMD_tahDetay.setODEMEYERI("");
        yeniMD_tahDetay.setMUHABIRSUBE("");
        yeniMD_tahDetay.setKEFIL("");


        //OzelKod1-5 TermAyar tablosundan kontrol edilecek ayar kapalı ise eklenmeyecek
        //OZELKODU2-OZELKODU5 CmbFislereAtanacakCariOzelKodu kullanılacak
        String ozelkodfisleresneyeeklensinmi = OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi");
        if (ozelkodfisleresneyeeklensinmi.equals("1")) {
            String cmbFislereAtanacakCariOzelKodu = OrtakFonksiyonlar.TermAyarDegerGetir("cmbFislereAtanacakCariOzelKodu");
            if (!cmbFislereAtanacakCariOzelKodu.equals("")) {
                switch (cmbFislereAtanacakCariOzelKodu) {
                    case "OZELKODU":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU());
                        break;
                    case "OZELKODU2":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU2());
                        break;
                    case "OZELKODU3":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU3());
                        break;
                    case "OZELKODU4":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU4());
                        break;
                    case "OZELKODU5":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU5());
                        break;
                }
            }
        }
        GlobalClass.temp_aktif_MD_TahDetay = yeniMD_tahDetay;
    }

    /**
     * Matches the check template apart from the fixed F502 type and ADI; it too prefills CEKSAHIBI
     * with the customer's UNVANI1.
     */
    public void Senet_MD_TahDetayOlustur()
    {
        MD_TahDetay yeniMD_tahDetay = new MD_TahDetay();

        yeniMD_tahDetay.setBASLIKREF((int) GlobalClass.fisReferans);
        yeniMD_tahDetay.setBASGUID(GlobalClass.temp_aktif_MD_TahBaslik.getGUID());
        yeniMD_tahDetay.setGUID("");
        String uniqueID = UUID.randomUUID().toString().toUpperCase();
        yeniMD_tahDetay.setGUID(uniqueID);
        yeniMD_tahDetay.setTAHSILATTIPI((short) FisTipleri.F502_CS_Senet_Girisi.getFistipi());
        yeniMD_tahDetay.setADI("SENET");
        yeniMD_tahDetay.setBELGENO("");
        yeniMD_tahDetay.setOZELKODU("");
        yeniMD_tahDetay.setYETKIKODU("");
        yeniMD_tahDetay.setTUTAR(0);
        yeniMD_tahDetay.setVADE(new Date());
        yeniMD_tahDetay.setBANKA("");
        yeniMD_tahDetay.setSUBE("");
        yeniMD_tahDetay.setCEKSAHIBI(GlobalClass.secilenCari.getUNVANI1());
        yeniMD_tahDetay.setSONCIRO("");
        yeniMD_tahDetay.setAKTARID(0);
        yeniMD_tahDetay.setSECILI(true);
        yeniMD_tahDetay.setPLSREF(GlobalClass.PLS_REF);
        yeniMD_tahDetay.setPROJEKODU("");
        yeniMD_tahDetay.setDOVIZTIPI(0);
        yeniMD_tahDetay.setDOVIZKODU("");
        yeniMD_tahDetay.setDOVIZKURU(0);
        yeniMD_tahDetay.setDOVIZTUTAR(0);
        yeniMD_tahDetay.setGERIODEMEPLANI("");
        yeniMD_tahDetay.setPOSHESABI("");
        yeniMD_tahDetay.setBATCHNO("");
        yeniMD_tahDetay.setKKARTINO("");
        yeniMD_tahDetay.setONAYNO("");

        yeniMD_tahDetay.setLOGOAKTARIM(9);
        yeniMD_tahDetay.setDETAYREFERANS(0);
        yeniMD_tahDetay.setODEMEYERI("");
        yeniMD_tahDetay.setMUHABIRSUBE("");
        yeniMD_tahDetay.setKEFIL("");


        //OzelKod1-5 TermAyar tablosundan kontrol edilecek ayar kapalı ise eklenmeyecek
        //OZELKODU2-OZELKODU5 CmbFislereAtanacakCariOzelKodu kullanılacak
        String ozelkodfisleresneyeeklensinmi = OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi");
        if (ozelkodfisleresneyeeklensinmi.equals("1")) {
            String cmbFislereAtanacakCariOzelKodu = OrtakFonksiyonlar.TermAyarDegerGetir("cmbFislereAtanacakCariOzelKodu");
            if (!cmbFislereAtanacakCariOzelKodu.equals("")) {
                switch (cmbFislereAtanacakCariOzelKodu) {
                    case "OZELKODU":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU());
                        break;
                    case "OZELKODU2":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU2());
                        break;
                    case "OZELKODU3":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU3());
                        break;
                    case "OZELKODU4":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU4());
                        break;
                    case "OZELKODU5":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU5());
                        break;
                }
            }
        }
        GlobalClass.temp_aktif_MD_TahDetay = yeniMD_tahDetay;
    }

    /**
     * Card template with a fixed F340 type; CEKSAHIBI stays empty as in the cash template, and
     * KKARTINO and ONAYNO start empty.
     */
    public void KrediKarti_MD_TahDetayOlustur()
    {
        MD_TahDetay yeniMD_tahDetay = new MD_TahDetay();
        yeniMD_tahDetay.setBASLIKREF((int) GlobalClass.fisReferans);
        yeniMD_tahDetay.setBASGUID(GlobalClass.temp_aktif_MD_TahBaslik.getGUID());
        yeniMD_tahDetay.setGUID("");
        String uniqueID = UUID.randomUUID().toString().toUpperCase();
        yeniMD_tahDetay.setGUID(uniqueID);
        yeniMD_tahDetay.setTAHSILATTIPI((short) FisTipleri.F340_CHI_Kredi_Karti_Fisi.getFistipi());
        yeniMD_tahDetay.setADI("KKART");
        yeniMD_tahDetay.setBELGENO("");
        yeniMD_tahDetay.setOZELKODU("");
        yeniMD_tahDetay.setYETKIKODU("");
        yeniMD_tahDetay.setTUTAR(0);
        yeniMD_tahDetay.setVADE(new Date());
        yeniMD_tahDetay.setBANKA("");
        yeniMD_tahDetay.setSUBE("");
        yeniMD_tahDetay.setCEKSAHIBI("");
        yeniMD_tahDetay.setSONCIRO("");
        yeniMD_tahDetay.setAKTARID(0);
        yeniMD_tahDetay.setSECILI(true);
        yeniMD_tahDetay.setPLSREF(GlobalClass.PLS_REF);
        yeniMD_tahDetay.setPROJEKODU("");
        yeniMD_tahDetay.setDOVIZTIPI(0);
        yeniMD_tahDetay.setDOVIZKODU("");
        yeniMD_tahDetay.setDOVIZKURU(0);
        yeniMD_tahDetay.setDOVIZTUTAR(0);
        yeniMD_tahDetay.setGERIODEMEPLANI("");
        yeniMD_tahDetay.setPOSHESABI("");
        yeniMD_tahDetay.setBATCHNO("");
        yeniMD_tahDetay.setKKARTINO("");
        yeniMD_tahDetay.setONAYNO("");

        yeniMD_tahDetay.setLOGOAKTARIM(9);
        yeniMD_tahDetay.setDETAYREFERANS(0);
        yeniMD_tahDetay.setODEMEYERI("");
        yeniMD_tahDetay.setMUHABIRSUBE("");
        yeniMD_tahDetay.setKEFIL("");


        //OzelKod1-5 TermAyar tablosundan kontrol edilecek ayar kapalı ise eklenmeyecek
        //OZELKODU2-OZELKODU5 CmbFislereAtanacakCariOzelKodu kullanılacak

        String ozelkodfisleresneyeeklensinmi = OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi");
        if (ozelkodfisleresneyeeklensinmi.equals("1")) {
            String cmbFislereAtanacakCariOzelKodu = OrtakFonksiyonlar.TermAyarDegerGetir("cmbFislereAtanacakCariOzelKodu");
            if (!cmbFislereAtanacakCariOzelKodu.equals("")) {
                switch (cmbFislereAtanacakCariOzelKodu) {
                    case "OZELKODU":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU());
                        break;
                    case "OZELKODU2":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU2());
                        break;
                    case "OZELKODU3":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU3());
                        break;
                    case "OZELKODU4":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU4());
                        break;
                    case "OZELKODU5":
                        yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU5());
                        break;
                }
            }
        }
        // Overwrites any row a list tap left in the global, so the editor started next sees this
        // new template.
        GlobalClass.temp_aktif_MD_TahDetay = yeniMD_tahDetay;
    }

    //----------------------------------------------------------------------

    //Liste Getir
    private void TahsilatListesiniGetir()
    {
        // Cleared, with a new adapter on it, before the request goes out. Until the response
        // arrives, or for good if the request fails, the list is empty and the Tamam button
        // refuses to save. A failure shows an error message.
        aryTahsilatDetayListesi.clear();
        lst_TahDetayList.setAdapter(new CustomListAdapterTahsilatOperasonlarTahsilatiListesi(activity, aryTahsilatDetayListesi));
        // Asynchronous; Retrofit delivers the callback on the main thread, so it can replace the
        // adapter directly.
        RestClient.apiRestClient().tahsilatDetayListGetir(GlobalClass.fisReferans, new Callback<List_MD_TahDetay>() {
            @Override
            public void success(List_MD_TahDetay list_md_tahDetay, Response response)
            {

                // The static field is pointed at the response's list rather than filled, so
                // anything holding the old list keeps the cleared one; that is why a fresh adapter
                // is built here.
                aryTahsilatDetayListesi = list_md_tahDetay.value;
                listAdapter = new CustomListAdapterTahsilatOperasonlarTahsilatiListesi(activity, aryTahsilatDetayListesi);
                lst_TahDetayList.setAdapter(listAdapter);

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the emptied list stays on screen; pull-to-refresh or the next return
                // from an editor requests it again.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Hata : tahsilatDetayListGetir " + retrofitError.getMessage());
            }
        });

    }

    /**
     * With cmbAndroidKayitEdilenFisAktarilsinMi equal to "SORACAK" the save waits for the confirm
     * dialog built in onCreate; any other value saves straight away and runs the full follow-up:
     * number registration, per-row records, change log, then debt tracking or printing.
     */
    public void TahsilatlariKaydet()
    {
        String ayar= OrtakFonksiyonlar.TermAyarDegerGetir("cmbAndroidKayitEdilenFisAktarilsinMi");
        if(ayar.equals("SORACAK"))
        {
            AlertDialog dialoggoster = dialogbuilderTamam.create();
            dialoggoster.show();
        }
        else
        {

            Gson gson = new Gson();// GSon nesnesi oluşturduk
            Type typeofTahBaslik = new TypeToken<MD_TahBaslik>(){}.getType();
            // A fresh, non-cancelable progress dialog per direct save, separate from the one the
            // confirm path uses.
            final ProgressDialog pDialog = new ProgressDialog(activity);
            pDialog.setMessage(getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydiliyor));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);

            try
            {
                pDialog.show();
            }
            catch (Exception ex)
            {
            }
            // Only GlobalClass.temp_aktif_MD_TahBaslik is serialized, with the same TypeToken and
            // true flag as the confirm path.
            RestClient.apiRestClient().tahsilatFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik,typeofTahBaslik),true, new Callback<TypeBoolean>() {
                @Override
                public void success(TypeBoolean typeBoolean, Response response) {

                    if(GlobalClass.fisIslemTipi== FisIslemTipi.Yeni.getIntValue()){
                        try{
                            RestClient.apiRestClient().FisNoKaydet(GlobalClass.PLS_REF,GlobalClass.secilenTahsilatOdemeTipi,(short)0,GlobalClass.temp_aktif_MD_TahBaslik.getBELGENO(),0);
                        }catch (Exception ex){
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.bluetooth_fisno_kaydedilemedi));
                        }
                    }

                    // One call per row with that row's TAHSILATTIPI; for example a slip with a
                    // cash row and a check row records F400 or F401, then F501. This must happen
                    // before the list is cleared below.
                    for(MD_TahDetay _detay : aryTahsilatDetayListesi){
                        OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(),_detay.getTAHSILATTIPI());
                    }

                    try{
                        if (pDialog != null && pDialog.isShowing())
                        {
                            pDialog.dismiss();
                        }
                    }catch (Exception ex){

                    }

                    // The change log goes out asynchronously and its result is ignored; after it
                    // the static row list is emptied so these rows do not linger in it.
                    TahsilatDegistildiLogYazdir();
                    boolean yazdirmaIsleminiKontrolEt = true;
                    aryTahsilatDetayListesi.clear();
                    // Debt tracking opens only for a Profesional or TigerPro license with both
                    // BorcTakipVarmi and TahsilatSonrasiBorcTakipAcilsinMi equal to "1" and a
                    // non-Odeme slip; then the print decision moves to onActivityResult. Every
                    // branch restores secilenFisTipi from OncekiFistipi.
                    if(GlobalClass.LisansTipi==LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi==LisansTipleri.TigerPro.getValue()){
                        String BorcTakip_varmi= OrtakFonksiyonlar.TermAyarDegerGetir("BorcTakipVarmi");
                        String Borcta_TahsilatSonrasi= OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatSonrasiBorcTakipAcilsinMi");
                        if(BorcTakip_varmi.equals("1")){
                            if(Borcta_TahsilatSonrasi.equals("1")){
                                if(GlobalClass.secilenTahsilatOdemeTipi!=TahsilatOdemeTip.Odeme.getIntValue()){
                                    // Both closing selections are cleared so Act_BorcTakip starts
                                    // without a previous pick.
                                    GlobalClass.secilen_Kapanacak = null;GlobalClass.secilen_Kapatan=null;
                                    Intent tah_operasyon2 = new Intent(Act_Tahsilat_Operasyonlari.this, Act_BorcTakip.class);
                                    startActivityForResult(tah_operasyon2, GlobalClass.rid_Borc_Kapatma_Tahsilat_Tarafindan);
                                    yazdirmaIsleminiKontrolEt=false;//Act_BorcTakip ekranı açıldığı için tekrar kontrol edecek
                                    GlobalClass.secilenFisTipi= OncekiFistipi;
                                }
                                else
                                {
                                    GlobalClass.secilenFisTipi= OncekiFistipi;
                                }
                            }
                            else
                            {
                                GlobalClass.secilenFisTipi= OncekiFistipi;
                            }


                        }
                        else
                        {
                            GlobalClass.secilenFisTipi= OncekiFistipi;
                        }
                    }
                    else
                    {
                        GlobalClass.secilenFisTipi= OncekiFistipi;
                    }

                    // Printing needs KayittanSonraTahsilatBas equal to "1" and a license other
                    // than GoBasic and TigerBasic; otherwise the screen closes now, without a
                    // toast.
                    if(yazdirmaIsleminiKontrolEt){

                        String Fisten_sonra_tahsilatbas = OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraTahsilatBas");
                        if (Fisten_sonra_tahsilatbas.equals("1")
                                && GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue()
                                && GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue()) {
                            PrintDialogAc();
                        } else {
                            finish();
                        }
                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failed save shows a toast and closes the screen.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_tahsilat_operasyonlari_tahsilat_kaydilemedi));
                    finish();
                }
            });
        }
    }

    private void TahsilatDegistildiLogYazdir()
    {
        // Runs only when GlobalClass.oncekitahsilat_LogIcin holds a list; it is sent as JSON typed
        // as List<MD_TahDetay> together with PLS_REF, and both outcomes are ignored, so nothing
        // waits for it.
        if(GlobalClass.oncekitahsilat_LogIcin!=null && GlobalClass.oncekitahsilat_LogIcin !=null ){

            Gson gson = new Gson();// GSon nesnesi oluşturduk
            Type typeOfTahsilatListesi = new TypeToken<List<MD_TahDetay>>(){}.getType();
            RestClient.apiRestClient().tahsilatDegisikligiYapildi(gson.toJson(GlobalClass.oncekitahsilat_LogIcin,typeOfTahsilatListesi),GlobalClass.PLS_REF, new Callback<TypeBoolean>() {
                @Override
                public void success(TypeBoolean typeBoolean, Response response) {

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                }
            });
        }
    }

    /**
     * Blocking fetch of addresses by PLS_REF and St_SecilenMusteri.CARIREF; the list goes to
     * GlobalClass.secilenlstMG_SevkAdresleri and one dialog item per address is appended to
     * lstOrtakDialogItems without clearing it. An exception ends in a toast, possibly after some
     * items were added.
     */
    private void MG_SevkAdresleriGetir()
    {
        try {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            List_MG_SevkAdresleri list_mg_sevkAdresleri = RestClient.apiRestClient().getSevkAdresleri(GlobalClass.PLS_REF,GlobalClass.St_SecilenMusteri.CARIREF);
            GlobalClass.secilenlstMG_SevkAdresleri = list_mg_sevkAdresleri.value;
            for (MG_SevkAdresleri adresbilgileri : GlobalClass.secilenlstMG_SevkAdresleri)
            {
                GlobalDialogItem satir = new GlobalDialogItem();
                satir.setAdi(adresbilgileri.getADRSADI());
                satir.setKodu(adresbilgileri.getADRSKODU());
                satir.setReferansi(""+adresbilgileri.getREFERANS());
                GlobalClass.lstOrtakDialogItems.add(satir);
            }

        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"MG_SevkAdresleriGetir Hata : "+ ex.getMessage());

        }

    }

    /**
     * super.onBackPressed() is not called, so the back key never closes the screen by itself;
     * leaving goes through the confirmation dialog and its cleanup.
     */
    @Override
    public void onBackPressed()
    {
        if(GlobalClass.internetStatus==2){
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
            return;
        }
        AlertDialog dialoggoster = dialogbuilderGeri.create();
        dialoggoster.show();
    }



    /**
     * Blocking update of the transfer state for the current fisReferans, under a permitAll policy
     * so it can run on the main thread; this class passes 9 when a slip is opened and 0 when it is
     * left. Any exception is dropped without a message.
     */
    public void LogoAktarimDegistir(int AktarimTipi) {

        try
        {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            RestClient.apiRestClient().logoAktarimGuncelleTahsilat(GlobalClass.fisReferans,AktarimTipi);
        }
        catch (Exception ex)
        {

        }
    }



    /**
     * Called on the Timer thread; runOnUiThread posts Timer_Tick to the main thread.
     */
    private void TimerMethod()
    {
        this.runOnUiThread(Timer_Tick);
    }

    private void PrintDialogAc()
    {
        // Basic licenses get a toast whose name comes from the lisans_tipleri array at index
        // LisansTipi, so that array needs an entry for every license value.
        if (GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue())
        {
            String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));

        }else{

            // secilenFisTipi is switched to the header's FISTIPI before the print page opens; the
            // exits in onActivityResult use it for the record and then restore OncekiFistipi.
            GlobalClass.secilenFisTipi= GlobalClass.temp_aktif_MD_TahBaslik.getFISTIPI();
            Intent intent = new Intent(this, Act_Print_Page.class );
            startActivityForResult(intent,GlobalClass.rid_PrintPage_Tahsilat_Tarafindan);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from a detail editor reloads the rows whatever resultCode says, a cancelled
        // edit included.
        if(requestCode== GlobalClass.rid_TahsilatEkle)
        {
            TahsilatListesiniGetir();
        }
        else if(requestCode==GlobalClass.rid_Borc_Kapatma_Tahsilat_Tarafindan)
        {
            // After debt tracking the print decision from TahsilatlariKaydet is made again with
            // the same setting and license test.
            String Fisten_sonra_tahsilatbas = OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraTahsilatBas");
            if(Fisten_sonra_tahsilatbas.equals("1") && GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() && GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue()){

                PrintDialogAc();

            }else{
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                // Records a single operation with the current secilenFisTipi, then restores the
                // saved type and closes.
                OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(),GlobalClass.secilenFisTipi);
                GlobalClass.secilenFisTipi= OncekiFistipi;
                finish();
            }
        }

        else if(requestCode==GlobalClass.rid_PrintPage_Tahsilat_Tarafindan)
        {
            // Same test as before printing; PrintDialogAc only opened the print page when it
            // passed.
            String Fisten_sonra_tahsilatbas = OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraTahsilatBas");
            if(Fisten_sonra_tahsilatbas.equals("1") && GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() && GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue()){

                try{

                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // Blocking call with fisReferans and true; if it throws, the record, restore
                    // and close still happen and only the success toast is skipped.
                    RestClient.apiRestClient().tahDetaySecilileriGuncelle(GlobalClass.fisReferans,true);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                    OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(),GlobalClass.secilenFisTipi);
                    GlobalClass.secilenFisTipi= OncekiFistipi;
                    finish();

                }catch (Exception ex){
                    OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(),GlobalClass.secilenFisTipi);
                    GlobalClass.secilenFisTipi= OncekiFistipi;
                    finish();
                }




            }else{
                // Reached when the setting or license test fails here; the slip is reported as
                // saved without the update call.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(),GlobalClass.secilenFisTipi);
                GlobalClass.secilenFisTipi= OncekiFistipi;
                finish();
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep posting caption updates for a
        // destroyed activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

}
