/*
 * Adds a material line to the current document, or edits an existing one, and keeps most of its
 * working state in static fields of GlobalClass. onCreate sizes the window (a barcode scan without
 * detail gets a zero-size, hidden window), wires the fields and tabs, and starts
 * getMalzemeBirimleri. Filling the unit spinner selects a unit, and that selection loads the
 * document's existing rows for the material; their success callback calls getMalzemeFiyat. For a
 * barcode scan, the end of the price load calls KosulsuzOnayla to save with no user input. A
 * manual confirm goes through KosulluOnayla: validation, line building, a stock check and an
 * optional return-condition dialog, then MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet. That
 * method posts the line, updates the cached material lists from the result and closes the screen,
 * or reloads the line and prices when stock stops the save.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.HesaplamaStatus;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.YetersiStokSeviyesiTipi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.List_MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.List_TypeEkVergi;
import com.torbedex.OtoRoutemss.models.List_TypeFiyat;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.MalzemeAciklamaModel;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.TypeCheckBoxliFiyat;
import com.torbedex.OtoRoutemss.models.TypeEkVergi;
import com.torbedex.OtoRoutemss.models.TypeFiyat;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;
import com.torbedex.OtoRoutemss.models.typeDoviz;
import com.torbedex.OtoRoutemss.models.view_AmbarToplamlari;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Tab activity for adding or editing a material line on the current document.
 */
@SuppressWarnings("deprecation")
public class Act_tab_Malzeme_Ekle extends TabActivity {

    /**
     * Units of the material as returned by the server, replaced wholesale in getMalzemeBirimleri.
     * The spinner shows one entry per element. Spinner selections are matched back to this list by
     * unit code, ignoring case, to find MALZDETREF and BIRIMDETREF. Being static, the list
     * outlives the activity instance and is shared by every instance.
     */
    public static ArrayList<MalzemeBirimleri> aryBirimler = new ArrayList<MalzemeBirimleri>();
    /**
     * Text of the price currently chosen for the line. getMalzemeFiyat fills it from tvFiyat, the
     * price list dialog sets it when a price is confirmed, and the change-price dialog writes the
     * typed value into it. The dialog treats an empty value as "0" before parsing.
     */
    public static String secilifiyat = "";
    /**
     * Index into GlobalClass.secilenMalzemeninFiyatlari of the price picked in the price list
     * dialog. Building the dialog resets it to -1, and the dialog's confirm button refuses to
     * continue while it is -1. No statement in this class sets it to a real index.
     */
    public static int secilifiyatSirasi = -1;
    TabHost tabHost;
    EditText edtmiktar;
    EditText edtOkutma;

    TextView malzadi;
    Spinner spnbirimkodu;
    TextView tvFiyat;
    TextView tvFisIzelIndFiyat;
    TextView tvCariIskDusulmemisFiyat;
    TextView tvDovizFiyat;
    TextView tvDovizKodu;
    TextView tvBarkodGoster;
    TextView tvSiparisAmbari;
    TextView tvMerkezAmbar;
    TextView tvRezerve;
    TextView tvAracAmbari;
    LinearLayout lnyBarkodGoster;
    ImageButton ButtonMalzemeOnay;
    ImageButton btnfiyatdegistir;
    LinearLayout lnyDetaylar;
    ToggleButton btnTabAcKapat;
    TextView tvAddTax;
    TextView tvAddTaxCode;
    EditText edtKdvOrani;
    /**
     * Last VAT-inclusive and VAT-exclusive prices computed in the change-price dialog. Each value
     * goes through FormatNumber and back through parseDouble, so it carries the same number of
     * decimals (Ayarlar.FiyatOndalik) as the text shown.
     */
    Double kdvdahilfiyat = 0.0;
    Double kdvharicfiyat = 0.0;

    /**
     * Extra-tax entries for the material, filled by getMalzemeEkVergi and read by the tax list
     * dialog. An empty or null list leaves the tax views hidden.
     */
    ArrayList<TypeEkVergi> ekvergiler = new ArrayList<TypeEkVergi>();
    /**
     * Exchange rate of the currency the material's price is defined in; list prices are multiplied
     * by it to get period-currency prices. A value of 1 means no conversion. For example, a list
     * price of 10 at rate 30 becomes 300.
     */
    double malzemeFiyatininKuru = 1;
    /**
     * Terminal settings held as "0"/"1" strings. These initial values apply only until onCreate
     * reads the real settings.
     */
    String MalzBarkoduZorunluMu = "0";
    String OkutmaSayDegistirsin = "1";
    String MiktarDegistirsin = "1";
    InputMethodManager imm;
    /**
     * Becomes false once a barcode scan finds a line already on the document.
     * True lets the return-condition dialog open. False means the condition from the previous
     * barcode read is copied instead.
     */
    boolean dahaoncekaydedilmedi = true;
    public boolean barkodlaSonMalzemeSilindi = false; // barkodla eklenen son malzeme silindi ve onun üzerine başka bir malzeme okutuldu...
    /**
     * "1" when the document group is retail or VAT-included order, and "0" for wholesale,
     * VAT-excluded order or purchase receipt. It decides which of the two price fields is the
     * source in the change-price dialog. Groups outside these keep the previous value.
     */
    public String kdvDahilMi = "0";
    ImageView imvMalzemeResimDetaylar;
    /**
     * Detail reference of the unit chosen in the spinner. It is set in the selection handler and
     * sent with the unit barcode request.
     */
    public int malzdetref = 0;
    Activity activity;
    /**
     * Keeps the confirm button from starting a second save while one is running. The confirm click
     * sets it true. Each validation failure, a failed stock check and each save result that keeps
     * the screen open set it back to false.
     */
    boolean islemDevamEdiyor = false;
    /**
     * Progress dialog shared by the selection handler, the price and row callbacks and the
     * description dialog. Each user dismisses it only when it is non-null and showing, inside try,
     * and onPause sets it to null.
     */
    ProgressDialog pDialog;
    public short SaglamBozukSecilen = 0;
    /**
     * Setting read in onCreate. When it is "1" and GlobalClass.FisOzelIndirim is positive, a
     * document-discounted price is shown next to the price after every price change.
     */
    String plsFisOzelIskVarMi = "";
    public int kampanyaIndex = 0;
    public int onayVeyaIptalEdilenKampanyaIndex = 0;

    /**
     * Warehouse quantity rows, hidden for service invoices.
     */
    LinearLayout lnly_Act_MalzemeEkle_AmbarBaslik;
    LinearLayout lnly_Act_MalzemeEkle_AmbarDetay;

    ImageView imvMalzemeListesiAciklamalar;



    /**
     * Applies the locale and the saved language before super.onCreate, then shapes the window
     * before setContentView. Content inflation, settings, the warehouse totals, listeners, tabs
     * and the unit load follow in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // English is made the default locale and set on the base context resources, so any
        // default-locale number formatting in the process follows it. The user's chosen language
        // is applied afterwards for strings.
        Locale locale = new Locale("en");

        Locale.setDefault(locale);

        Configuration config = new Configuration();

        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        activity = Act_tab_Malzeme_Ekle.this;

        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(this.getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(this.getApplicationContext());

        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView runs further down, or the
        // call fails.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // The dim flag is set, but the dim amount of 0 leaves the screen behind undimmed. The
        // window is also moved 140 pixels up from its default position.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0f;
        params.y -= 140;

        // Window size is chosen from the barcode state. No barcode result means manual entry, full
        // width. A result whose barcode matched nothing ends the screen. A match with detail
        // requested gets a full-width window. A match without detail falls to the hidden branch.
        if (GlobalClass.barkodSonuc == null) {
            try {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } catch (Exception ex) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage().toString() + "InflateException hatasi");
            }
        } else if (!GlobalClass.barkodSonuc.BarcodeSonuc) {
            // Finishing and returning before setContentView means no layout or listener is created
            // for an unknown barcode.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "BARKODA_AIT_URUN_YOK");
            finish();
            return;
        } else if (GlobalClass.BarkodDetayAc) {
            try {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } catch (Exception ex) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage().toString() + "InflateException hatasi");
            }
        } else {
            // barcode without detail: the window is made invisible
            try {
                params.width = 0;
                params.height = 0;
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                this.setVisible(false);

            } catch (Exception ex) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage().toString() + "InflateException hatasi");
            }
        }

        // The attribute changes from every branch take effect only with this single call.
        this.getWindow().setAttributes(params);

        setContentView(R.layout.act_tab_malzeme_ekle_layout);

        // Installs the default uncaught-exception handler for all threads of the process, not just
        // this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        edtmiktar = (EditText) findViewById(R.id.edtMalzemeListesiTabEkleMiktar);
        spnbirimkodu = (Spinner) findViewById(R.id.spnMalzemeListesiTabEkleBirim);
        tvFiyat = (TextView) findViewById(R.id.tvMalzemeListesiTabEkleFiyat);
        tvCariIskDusulmemisFiyat = (TextView) findViewById(R.id.tvMalzemeListesiTabEkleCariIskDusulmemisFiyat);
        tvDovizFiyat = (TextView) findViewById(R.id.tvMalzemeListesiTabEkleDovizFiyat);
        tvFisIzelIndFiyat = (TextView) findViewById(R.id.tvFisIzelIndFiyat);
        tvDovizKodu = (TextView) findViewById(R.id.tvMalzemeListesiTabEkleDovizKodu);

        tvAracAmbari = (TextView) findViewById(R.id.tv_Malzeme_Tab_Malzeme_Ekle_Arac_Ambari);
        tvSiparisAmbari = (TextView) findViewById(R.id.tv_Malzeme_Tab_Malzeme_Ekle_Siparis_Ambari);
        tvMerkezAmbar = (TextView) findViewById(R.id.tv_Malzeme_Tab_Malzeme_Ekle_Merkez_Ambar);
        tvRezerve = (TextView) findViewById(R.id.tv_Malzeme_Tab_Malzeme_Ekle_Rezerve_Edilmis);

        tvBarkodGoster = (TextView) findViewById(R.id.tvMalzemeListesiTabEkleBarkodGoster);
        tvAddTaxCode = (TextView) findViewById(R.id.tv_malzeme_ekle_addTaxCode);
        tvAddTax = (TextView) findViewById(R.id.tv_Malzeme_Tab_Malzeme_Ekle_AddTax);
        lnyBarkodGoster = (LinearLayout) findViewById(R.id.lnlyMalzemeListesiTabEkleBarkodGoster);
        lnyDetaylar = (LinearLayout) findViewById(R.id.lnyTabPanel);
        btnTabAcKapat = (ToggleButton) findViewById(R.id.imgMalzemeListesiTabEkleAcKapat);
        lnyDetaylar.setVisibility(View.GONE);
        malzadi = (TextView) findViewById(R.id.tvMalzemeListesiTabEkleMalzemeBaslik);
        ButtonMalzemeOnay = (ImageButton) findViewById(R.id.btnMalzemeListesiTabEkleOnay);
        btnfiyatdegistir = (ImageButton) findViewById(R.id.btnMalzemeListesiTabEkleFiyatDegistir);
        imvMalzemeResimDetaylar = (ImageView) findViewById(R.id.imvMalzemeListesiTabEkleMalzemeResmi);
        imvMalzemeListesiAciklamalar = (ImageView) findViewById(R.id.imvMalzemeListesiAciklamalar);
        lnly_Act_MalzemeEkle_AmbarBaslik = (LinearLayout) findViewById(R.id.lnly_Act_MalzemeEkle_AmbarBaslik);
        lnly_Act_MalzemeEkle_AmbarDetay = (LinearLayout) findViewById(R.id.lnly_Act_MalzemeEkle_AmbarDetay);


        edtOkutma = (EditText) findViewById(R.id.edtMalzemeListesiTabEkleOkutma);
        // The scan count starts at 1 for a new line, and the material's price rate is reset before
        // any price is loaded.
        edtOkutma.setText("1");
        GlobalClass.MalzemeninFiyatininKuru = 1;

        // Campaigns blocked for the previous line are cleared so they do not carry over to this
        // material.
        GlobalClass.engellenenKampanyalarSatir.clear();

        tvAddTax.setVisibility(View.GONE);
        tvAddTaxCode.setVisibility(View.GONE);
        tvFisIzelIndFiyat.setVisibility(View.GONE);

        plsFisOzelIskVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi");

        if(plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
            tvFisIzelIndFiyat.setVisibility(View.VISIBLE);
        }

        // Settings that lock the quantity and scan count fields are read here. A locked field
        // stays clickable but not focusable, so the touch listeners below can still show their
        // warnings.
        OkutmaSayDegistirsin = OrtakFonksiyonlar.TermAyarDegerGetir("OkutmaSayDegistirsin");
        MiktarDegistirsin = OrtakFonksiyonlar.TermAyarDegerGetir("MiktarDegistirsin");
        MalzBarkoduZorunluMu = OrtakFonksiyonlar.TermAyarDegerGetir("MalzBarkoduZorunluMu");

        if (MiktarDegistirsin.equals("0")) {
            edtmiktar.setSaveEnabled(false);
            edtmiktar.setFocusable(false);
            edtmiktar.setFocusableInTouchMode(false);
            edtmiktar.setClickable(true);
        }

        if (OkutmaSayDegistirsin.equals("0")) {
            edtOkutma.setSaveEnabled(false);
            edtOkutma.setFocusable(false);
            edtOkutma.setFocusableInTouchMode(false);
            edtOkutma.setClickable(true);
        }


        // When a barcode is required for the quantity, the quantity field is also disabled, so it
        // can change only through barcode handling or loaded rows.
        if (MalzBarkoduZorunluMu.equals("1")) {
            edtmiktar.setEnabled(false);
            edtmiktar.setFocusable(false);
            edtmiktar.setFocusableInTouchMode(false);
            edtmiktar.setClickable(true);
        }

        // Service invoices have no stock, so the warehouse rows are hidden. The warehouse request,
        // the Promotion tab and the warehouse total tab are skipped for them below.
        if (GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
            lnly_Act_MalzemeEkle_AmbarBaslik.setVisibility(View.GONE);
            lnly_Act_MalzemeEkle_AmbarDetay.setVisibility(View.GONE);
        }


        // The picture is hidden in list-without-pictures mode. Otherwise Picasso loads it from the
        // picture server host and port using the material's picture code plus a fixed suffix, with
        // the default drawable shown while loading and on error. The view is also stored in
        // GlobalClass.secilenMalzemeImageView.
        if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi == MalzemeListesiAcilisTipi.RESIMSIZ) {
            imvMalzemeResimDetaylar.setVisibility(View.GONE);
        } else {
            imvMalzemeResimDetaylar.setVisibility(View.VISIBLE);
            try {
                Picasso.with(this).load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + GlobalClass.secilenMalzemeResimKodu + "-1.JPG").error(R.drawable.defaulmalzeme).placeholder(R.drawable.defaulmalzeme).into(imvMalzemeResimDetaylar);
                GlobalClass.secilenMalzemeImageView = imvMalzemeResimDetaylar;
            } catch (Exception ex) {
            }
        }

        // The thread policy is relaxed so that the synchronous warehouse totals request can run on
        // the main thread. The relaxed policy stays in force for later synchronous calls. Any
        // failure only shows a toast, leaving the labels as they were.
        try {
            if (GlobalClass.secilenFisTipi != FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().
                        build();
                StrictMode.setThreadPolicy(policy);
                view_AmbarToplamlari ambarToplamlari = RestClient.apiRestClient().ambarMiktarlariGetir(GlobalClass.PLS_REF, GlobalClass.mg_malzemeBaslik.getREFERANS());
                // The empty-string prefix turns each numeric total into text for setText.
                tvAracAmbari.setText("" + ambarToplamlari.getARACAMBARI());
                tvSiparisAmbari.setText("" + ambarToplamlari.getSIPARISAMBARI());
                tvMerkezAmbar.setText("" + ambarToplamlari.getMERKEZAMBARI());
                tvRezerve.setText("" + ambarToplamlari.getREZERVE());
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Ambar Bilgileri Getirilemedi :" + ex.getMessage());
        }


        // Opens a dialog with the material's other names. The dialog is shown first, then filled
        // from a synchronous request while a progress dialog covers it.
        imvMalzemeListesiAciklamalar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // custom dialog
                final Dialog dialog_malzemeAciklamalari = new Dialog(Act_tab_Malzeme_Ekle.this);
                dialog_malzemeAciklamalari.setCanceledOnTouchOutside(false);
                if (dialog_malzemeAciklamalari.isShowing())
                    dialog_malzemeAciklamalari.dismiss();
                dialog_malzemeAciklamalari.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_malzemeAciklamalari.setContentView(R.layout.malzeme_aciklamalari);
                dialog_malzemeAciklamalari.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog_malzemeAciklamalari.show();

                final TextView edtAciklama1 = (TextView) dialog_malzemeAciklamalari.findViewById(R.id.edt_malzeme_aciklama1);
                final TextView edtAciklama2 = (TextView) dialog_malzemeAciklamalari.findViewById(R.id.edt_malzeme_aciklama2);


                pDialog = new ProgressDialog(dialog_malzemeAciklamalari.getContext());
                pDialog.setMessage("Malzeye Ait Diğer Adlar Getiriliyor...");
                pDialog.setIndeterminate(true);
                pDialog.setCancelable(false);
                try {
                    pDialog.show();
                } catch (Exception e) {
                }
                try {
                        // Aciklama2 goes to the first field and Aciklama3 to the second. A null
                        // result, both values null, both values empty or any exception closes the
                        // dialog with a toast. One value present with the other missing keeps the
                        // dialog open.
                        MalzemeAciklamaModel aciklamalari = RestClient.apiRestClient().getMalzemeAciklamalari(GlobalClass.PLS_REF, GlobalClass.mg_malzemeBaslik.getREFERANS());
                        if(aciklamalari != null)
                        {
                            if(aciklamalari.getAciklama2() != null)
                            {
                                edtAciklama1.setText(aciklamalari.getAciklama2());
                            }
                            if(aciklamalari.getAciklama3() != null)
                            {
                                edtAciklama2.setText(aciklamalari.getAciklama3());
                            }
                            if(aciklamalari.getAciklama2() == null && aciklamalari.getAciklama3() == null)
                            {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Malzemeya Ait Başka Adlar Bulunmamaktadır!");
                                dialog_malzemeAciklamalari.dismiss();
                            }
                            if("".equals(aciklamalari.getAciklama2()) && "".equals(aciklamalari.getAciklama3()))
                            {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Malzemeya Ait Başka Adlar Bulunmamaktadır!");
                                dialog_malzemeAciklamalari.dismiss();
                            }
                        }
                        else {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Malzemeya Ait Açıklama Bulunamadı!");
                            dialog_malzemeAciklamalari.dismiss();
                        }

                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Malzemeya Ait Açıklamalar Getirilemedi!");
                    dialog_malzemeAciklamalari.dismiss();
                }
                try {
                    // The progress dialog is closed on every path, since the request has already
                    // returned by this point.
                    if (pDialog != null) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
                ImageButton btAciklamalarGeri = (ImageButton) dialog_malzemeAciklamalari.findViewById(R.id.btn_malzeme_aciklama_geri);
                btAciklamalarGeri.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          dialog_malzemeAciklamalari.dismiss();

                                                      }
                                                  }
                );
            }
        });


        // Only the three pro license types open the picture detail screen. Other licenses get a
        // toast that names their license type, taken from the string array indexed by
        // GlobalClass.LisansTipi.
        imvMalzemeResimDetaylar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                    Intent intent = new Intent(Act_tab_Malzeme_Ekle.this, Act_Resimler_Detay.class);
                    // BURADA YAZILAN KOD SAYESINDE ACITIGIMIZ ACTIVITYLERDEN HACAME ENE GITTIGIMIZDE ONERDEN ACILMAMIS OLANLARI KAPATIYOR VE EN ONERDEKINI ACIYORUZ
                    // AMA MEVCUT AKTIF OLAN ACTIVITY KAPANMIYOR
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                }
            }
        });

        edtmiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    imm.showSoftInput(edtmiktar, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // Returning false lets the normal touch handling go on; the listener only adds warnings. A
        // locked, empty quantity field gets "1" so a later confirm has a number.
        edtmiktar.setOnTouchListener(new View.OnTouchListener() {



            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MalzBarkoduZorunluMu.equals("1")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.miktar_sadece_barkod_uyari));
                }

                if (MiktarDegistirsin.equals("0")) {
                    if (edtmiktar.getText().toString().equals(""))
                        edtmiktar.setText("1");

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.miktar_degistirilsinmi_uyari));
                }
                return false;
            }
        });

        edtOkutma.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (OkutmaSayDegistirsin.equals("0")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.okutma_degistirilsinmi_uyari));
                }
                return false;
            }
        });


        // Fills gaps in the shared currency selection. An empty code becomes the period currency
        // code, type 0 becomes the period currency type, and rate 0 becomes 1, so later divisions
        // by DovizKur do not divide by zero.
        if (GlobalClass.secilenDoviz.DovizKodu.equals("")) {
            GlobalClass.secilenDoviz.DovizKodu = GlobalClass.donemparabirimiKodu;
        }
        if (GlobalClass.secilenDoviz.DovizTipi == 0) {
            GlobalClass.secilenDoviz.DovizTipi = GlobalClass.donemparabirimiTipi;
        }
        if (GlobalClass.secilenDoviz.DovizKur == 0) {
            GlobalClass.secilenDoviz.DovizKur = 1;
        }

        // TABHOST TANIMLAMALARI
        tabHost = getTabHost();
        setTitle("Malzeme Ekle");

        final Intent PromosyonIntent = new Intent(this, Act_tab_Malzeme_Promosyon.class);
        Intent aciklamaIntent = new Intent(this, Act_tab_Malzeme_Aciklama.class);
        Intent sonIslemIntent = new Intent(this, Act_tab_Malzeme_EnSonSatislar.class);
        final Intent iskontoIntent = new Intent(this, Act_tab_Malzeme_Iskonto.class);
        final Intent ambarToplamlariIntent = new Intent(this, Act_AmbarToplamlari.class);

        setupTab(new TextView(this), "İskonto", iskontoIntent);
        if (GlobalClass.secilenFisTipi != FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
            setupTab(new TextView(this), "Promosyon", PromosyonIntent);
        }
        setupTab(new TextView(this), "Açıklama", aciklamaIntent);
        setupTab(new TextView(this), "En Son Fiyatlar", sonIslemIntent);

        if (GlobalClass.secilenFisTipi != FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
            // The warehouse total tab is added only when the terminal setting allows it, and never
            // for service invoices.
            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAmbarToplamAktar").equals("1"))
                setupTab(new TextView(this), "Ambar Toplam", ambarToplamlariIntent);
        }

        getTabHost().getTabWidget().setDividerDrawable(R.drawable.tab_divider); // for tabhost widget
        // Shows or hides the detail panel holding the tab contents.
        btnTabAcKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lnyDetaylar.isShown()) {
                    lnyDetaylar.setVisibility(View.GONE);
                } else {
                    lnyDetaylar.setVisibility(View.VISIBLE);
                }
                // switching away and back refreshes the current tab
                int currentTab = getTabHost().getCurrentTab();
                getTabHost().setCurrentTab(2);
                getTabHost().setCurrentTab(currentTab);
            }
        });

        malzadi.setText(GlobalClass.mg_malzemeBaslik.getADI());

        // While the connection is marked lost (status 2) the save is refused. Otherwise
        // islemDevamEdiyor lets only one KosulluOnayla run until that run resets the flag or
        // closes the screen.
        ButtonMalzemeOnay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    if (!islemDevamEdiyor) {
                        islemDevamEdiyor = true;
                        KosulluOnayla();
                    } else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.islemdevamediyor));
                    }
                }
            }
        });

        // Lets the user pick one of the material's prices. The dialog is shown only when there are
        // at least two prices, but its buttons are wired either way.
        tvFiyat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    final Dialog fiyatlar = new Dialog(Act_tab_Malzeme_Ekle.this);
                    fiyatlar.setCanceledOnTouchOutside(false);
                    if (fiyatlar.isShowing())
                        fiyatlar.dismiss();
                    fiyatlar.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    fiyatlar.setContentView(R.layout.dialog_fiyat_sec);
                    fiyatlar.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    ListView lstfiyatlar = (ListView) fiyatlar.findViewById(R.id.lst_fiyatsec_fiyatlar);

                    // Thousands separators are stripped, so "1,250.00" becomes "1250.00".
                    secilifiyat = tvFiyat.getText().toString().replaceAll(",", "");

                    if (GlobalClass.secilenMalzemeninFiyatlari.size() > 1) {
                        ArrayList<TypeCheckBoxliFiyat> arygosterilecekfiyatlar = new ArrayList<TypeCheckBoxliFiyat>();
                        secilifiyatSirasi = -1;
                        for (int i = 0; i < GlobalClass.secilenMalzemeninFiyatlari.size(); i++) {
                            TypeCheckBoxliFiyat fiyatcheckboxli = new TypeCheckBoxliFiyat();
                            fiyatcheckboxli.setFiyat(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat());
                            fiyatcheckboxli.setDovizkodu(GlobalClass.secilenMalzemeninFiyatlari.get(i).getDovizKodu());
                            arygosterilecekfiyatlar.add(fiyatcheckboxli);
                        }
                        lstfiyatlar.setAdapter(new CustomListAdapterFiyatlar(fiyatlar.getContext(), fiyatlar, arygosterilecekfiyatlar));
                        fiyatlar.show();
                    }

                    ImageButton btnfiyatlarOnayButton = (ImageButton) fiyatlar.findViewById(R.id.btn_fiyatsec_onay);
                    ImageButton btnfiyatlarGeri = (ImageButton) fiyatlar.findViewById(R.id.btn_fiyatsec_geri);

                    btnfiyatlarGeri.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               fiyatlar.dismiss();

                                                           }
                                                       }
                    );

                    btnfiyatlarOnayButton.setOnClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View v) {
                                                                     if (secilifiyatSirasi == -1) {
                                                                         OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Fiyat Seçiniz!");
                                                                         return;
                                                                     }

                                                                     // Resolves the rate for the picked price. Each
                                                                     // loaded currency with the same type is checked, the
                                                                     // last match wins, and a match whose code equals the
                                                                     // period currency keeps the rate at 1. Example: a
                                                                     // price of 10 in a currency at rate 30 is shown as
                                                                     // 300.
                                                                     malzemeFiyatininKuru = 1;

                                                                     for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                                                         if (GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                                                             if (!GlobalClass.donemparabirimiKodu.equals(mg_doviz.getDOVIZKODU())) {
                                                                                 malzemeFiyatininKuru = mg_doviz.getKUR();
                                                                             }
                                                                         }
                                                                     }
                                                                     tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getFiyat() * malzemeFiyatininKuru, Ayarlar.FiyatOndalik, false));

                                                                     // Document-specific discount example: a price of 300
                                                                     // with a 10 percent discount shows 300 × 90 / 100 =
                                                                     // 270.
                                                                     if(GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")){
                                                                         double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim))/100 ;

                                                                         tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik,false));
                                                                     }

                                                                     secilifiyat = tvFiyat.getText().toString();
                                                                     // When the document currency differs from the period
                                                                     // currency, the document-currency price is price ×
                                                                     // rate ÷ document rate; 10 × 30 ÷ 30 = 10. A
                                                                     // document rate of 0 gives NaN or Infinity, which is
                                                                     // reset to 0 and shown as such.
                                                                     if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                                                         tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                         GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
                                                                         if ((GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("nan") || (GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("infinity")) {
                                                                             GlobalClass.secilenDoviz.DovizliFiyat = 0;
                                                                             tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                         }
                                                                     } else {
                                                                         // When the currencies match, the rate is reset to 1
                                                                         // and the document-currency price is the raw list
                                                                         // price divided by the document rate.
                                                                         malzemeFiyatininKuru = 1;
                                                                         GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
                                                                     }

                                                                     fiyatlar.dismiss();
                                                                 }
                                                             }
                    );
                }
            }
        });

        // Opens the manual price dialog, depending on the FiyatDegistir setting. "0" blocks it,
        // "2" allows it only while the current price is 0, and any other value allows it. A price
        // label that cannot be parsed ends with a toast before the setting is checked.
        btnfiyatdegistir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String FiyatDegistir = "";
                double fiyat = 0;
                try {
                    FiyatDegistir = OrtakFonksiyonlar.TermAyarDegerGetir("FiyatDegistir");
                    fiyat = Double.parseDouble(tvFiyat.getText().toString());
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.server_fiyat_hazirlamayadi));
                    return;
                }


                if (FiyatDegistir.equals("0")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yetkiniz_kisitlanmis));
                    return;
                }
                if (FiyatDegistir.equals("2")) {
                    if (fiyat != 0) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yetkiniz_kisitlanmis));
                        return;
                    }
                }
                final Dialog dialog_fiyatdegistir = new Dialog(Act_tab_Malzeme_Ekle.this);
                dialog_fiyatdegistir.setCanceledOnTouchOutside(false);
                if (dialog_fiyatdegistir.isShowing())
                    dialog_fiyatdegistir.dismiss();
                dialog_fiyatdegistir.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_fiyatdegistir.setContentView(R.layout.dialog_malzeme_fiyat_degistir);
                dialog_fiyatdegistir.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog_fiyatdegistir.show();

                // Chooses which of the two fields holds the price the document works with. Retail
                // and VAT-included orders edit the VAT-inclusive price; wholesale, VAT-excluded
                // orders and purchase receipts edit the VAT-exclusive one.
                if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu())
                    kdvDahilMi = "1";
                else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu())
                    kdvDahilMi = "0";

                final EditText edtkdvDahil = (EditText) dialog_fiyatdegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVli);
                final EditText edtkdvHaric = (EditText) dialog_fiyatdegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVsiz);
                final TextView tvTanimliFiyat = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_dialog_fiyat_degistir_tanimli_fiyat);
                imm.showSoftInput(edtkdvHaric, InputMethodManager.SHOW_FORCED);

                // The label shows the first price of the sorted list with its currency code as the
                // reference price.
                if (GlobalClass.secilenMalzemeninFiyatlari.size() > 0) {
                    tvTanimliFiyat.setText(getString(R.string.tv_dialog_fiyat_degistir_tanimli_fiyat) + " " + GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() + " " + GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu());
                }

                // With pricing-currency selection on, the shared currency is taken from the first
                // price, so a later save uses that price's currency.
                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                    GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                    GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
                }

                // Seeds both fields from the current price. The field matching kdvDahilMi gets the
                // price itself, and the other is derived with KDVCikar or KDVEkle using
                // KDVOrani(). Commas are turned into periods before parsing.
                if (secilifiyat.equals(""))
                    secilifiyat = "0";
                if (kdvDahilMi.equals("1")) {
                    edtkdvDahil.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(secilifiyat.replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                    edtkdvHaric.setText(OrtakFonksiyonlar.FormatNumber(OrtakFonksiyonlar.KDVCikar(Double.parseDouble(secilifiyat.replaceAll(",", ".")), KDVOrani()), Ayarlar.FiyatOndalik, false) + "");
                    kdvdahilfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                    kdvharicfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                } else {
                    edtkdvHaric.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(secilifiyat.replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                    edtkdvDahil.setText(OrtakFonksiyonlar.FormatNumber(OrtakFonksiyonlar.KDVEkle(Double.parseDouble(secilifiyat.replaceAll(",", ".")), KDVOrani()), Ayarlar.FiyatOndalik, false) + "");
                    kdvdahilfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                    kdvharicfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                }

                // Keeps the exclusive field in step with the inclusive one. The update runs only
                // while this field has focus, so text set programmatically on the other field does
                // not trigger the opposite watcher and start an endless exchange.
                edtkdvDahil.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if ((OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString())) && (edtkdvDahil.getText().toString().length() >= 1)) {
                                edtkdvDahil.setError(null);
                                if (edtkdvDahil.isFocused()) {
                                    if (OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString())) {
                                        kdvharicfiyat = OrtakFonksiyonlar.KDVCikar(Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false)), KDVOrani());
                                        edtkdvHaric.setText(OrtakFonksiyonlar.FormatNumber(kdvharicfiyat, Ayarlar.FiyatOndalik, false));
                                    }
                                }
                            } else {
                                // A value that is not a number gets a red error on the field
                                // instead of an update. Any exception in the watcher is swallowed.
                                String estring = getString(R.string.deger_giriniz);
                                ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                edtkdvDahil.setError(ssbuilder);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                // Mirror of the watcher above: typing an exclusive price recomputes the inclusive
                // one with KDVEkle, again only while this field has focus.
                edtkdvHaric.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if ((OrtakFonksiyonlar.isNumeric(edtkdvHaric.getText().toString())) && (edtkdvHaric.getText().toString().length() >= 1)) {
                                edtkdvHaric.setError(null);
                                if (edtkdvHaric.isFocused()) {
                                    if (OrtakFonksiyonlar.isNumeric(edtkdvHaric.getText().toString())) {
                                        kdvdahilfiyat = OrtakFonksiyonlar.KDVEkle(Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false)), KDVOrani());
                                        edtkdvDahil.setText(OrtakFonksiyonlar.FormatNumber(kdvdahilfiyat, Ayarlar.FiyatOndalik, false));
                                    }
                                }
                            } else {
                                String estring = getString(R.string.deger_giriniz);
                                ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                edtkdvHaric.setError(ssbuilder);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                final ImageButton btnFiyatDegistirOnayla = (ImageButton) dialog_fiyatdegistir.findViewById(R.id.imgbtnMalzemeTabFiyat_Onay);
                // Accepts the typed price. The field named by kdvDahilMi becomes secilifiyat, the
                // minimum price is checked, the labels and document-currency price are updated,
                // and focus returns to the quantity field.
                btnFiyatDegistirOnayla.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (kdvDahilMi.equals("1")) {
                            secilifiyat = edtkdvDahil.getText().toString().replaceAll(",", ".");
                        } else {
                            secilifiyat = edtkdvHaric.getText().toString().replaceAll(",", ".");
                        }
                        if (OrtakFonksiyonlar.isNumeric(secilifiyat.replaceAll(",", "."))) {
                            // The value compared to the minimum is picked by document group on its
                            // own, not by kdvDahilMi. A group outside the five listed compares
                            // "0", which passes any positive minimum check.
                            String txtGrubaGoreSecilmisFiyat = "0";

                            if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
                                txtGrubaGoreSecilmisFiyat = edtkdvDahil.getText().toString().replaceAll(",", ".");
                            } else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu()) {
                                txtGrubaGoreSecilmisFiyat = edtkdvHaric.getText().toString().replaceAll(",", ".");
                            }

                            // Minimum price source: the existing line's MINFIYAT when positive,
                            // otherwise the first list price's minimum times the rate. Example: a
                            // minimum of 5 at rate 30 is 150, so 140 is refused with a toast and
                            // the dialog stays open.
                            if (GlobalClass.temp_aktif_MD_FatDetay != null) {
                                if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > 0) {
                                    if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > Double.parseDouble(txtGrubaGoreSecilmisFiyat)) {
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.min_fiyat_altinda));
                                        return;
                                    }
                                } else {
                                    if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / 1 > 0) {
                                        if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / 1 > Double.parseDouble(txtGrubaGoreSecilmisFiyat)) {
                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.min_fiyat_altinda));
                                            return;
                                        }
                                    }
                                }
                            } else {
                                if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / 1 > 0) {
                                    if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / 1 > Double.parseDouble(txtGrubaGoreSecilmisFiyat)) {
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.min_fiyat_altinda));
                                        return;
                                    }
                                }
                            }

                            // The accepted price replaces the label, and the discounted price is
                            // recomputed from it.
                            tvFiyat.setText(secilifiyat.replaceAll(",", "."));
                            if(GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")){
                                double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim))/100 ;

                                tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik,false));
                            }

                            // Document-currency price: entered price ÷ document rate, or ÷ the
                            // shared currency's rate when pricing-currency selection is on.
                            // Example: 300 ÷ 30 = 10. A zero divisor gives NaN or Infinity, which
                            // is stored as 0.
                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(secilifiyat.replaceAll(",", "")) * 1 / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(secilifiyat.replaceAll(",", "")) * 1 / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();

                                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(secilifiyat.replaceAll(",", "")) * 1 / GlobalClass.secilenDoviz.DovizKur;
                                }

                                if ((GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("nan") || (GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("infinity")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = 0;
                                    tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                }
                            } else {
                                GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(secilifiyat.replaceAll(",", "")) * 1 / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
                                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(secilifiyat.replaceAll(",", "")) * 1 / GlobalClass.secilenDoviz.DovizKur;
                                }
                                if ((GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("nan") || (GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("infinity")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = 0;
                                }
                            }

                            // After the dialog closes the keyboard is forced up on the quantity
                            // field, the next thing the user normally types.
                            dialog_fiyatdegistir.dismiss();
                            edtmiktar.requestFocus();
                            imm.showSoftInput(edtmiktar, InputMethodManager.SHOW_FORCED);
                        } else {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen gecerli bir sayı giriniz!");
                        }
                    }
                });

                // Fills the minimum price labels. With a stored positive minimum, the line's own
                // minimum and description text are shown; otherwise the first list price's minimum
                // times the rate and its price description.
                final TextView minfiyat = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_Minfiyat);
                final TextView minFiyatAnaBirim = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_Minfiyat_AnaBirim);
                final TextView fiyatAciklama = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_FiyatAciklama);

                if (GlobalClass.temp_aktif_MD_FatDetay != null) {
                    if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > 0) {
                        minfiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.donemparabirimiKodu);
                        fiyatAciklama.setText(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANSERILOTNO());
                    } else {
                        minfiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false) + " " + GlobalClass.donemparabirimiKodu);
                        fiyatAciklama.setText(GlobalClass.secilenMalzemeninFiyatlari.get(0).fiyatAciklama);
                    }
                } else {
                    minfiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false) + " " + GlobalClass.donemparabirimiKodu);
                    fiyatAciklama.setText(GlobalClass.secilenMalzemeninFiyatlari.get(0).fiyatAciklama);
                }

                // The minimum in document currency is shown only when the document currency
                // differs from the period currency. It is the period minimum divided by the
                // document rate, and shows "0" when both rates are zero.
                if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                    if (GlobalClass.temp_aktif_MD_FatDetay != null) {
                        if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > 0) {
                            minFiyatAnaBirim.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                            if (malzemeFiyatininKuru == 0 && GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0) {
                                minFiyatAnaBirim.setText("0" + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                            }
                        } else {
                            minFiyatAnaBirim.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                            if (malzemeFiyatininKuru == 0 && GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0) {
                                minFiyatAnaBirim.setText("0" + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                            }
                        }
                    } else {
                        minFiyatAnaBirim.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                        if (malzemeFiyatininKuru == 0 && GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0) {
                            minFiyatAnaBirim.setText("0" + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                        }
                    }
                }


                // take the currency information from the existing line
                if (GlobalClass.temp_aktif_MD_FatDetay != null) {
                    // The shared currency object is replaced rather than updated, so fields not
                    // copied here start from the defaults of a new typeDoviz.
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                        GlobalClass.secilenDoviz = new typeDoviz();
                        GlobalClass.secilenDoviz.DovizTipi = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTIPI();
                        GlobalClass.secilenDoviz.DovizKodu = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU();
                        GlobalClass.secilenDoviz.DovizKur = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKURU();
                        GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
                        GlobalClass.secilenDoviz.DovizTutar = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTUTAR();
                    }
                }

                // Opens the currency dialog activity for pro licenses only. The price currently in
                // the matching field is stored as the shared currency price first, with 0 for
                // non-numeric text. The activity and this price dialog are handed over through
                // GlobalClass.
                ImageButton imgbtnDoviz = (ImageButton) dialog_fiyatdegistir.findViewById(R.id.imgbtnMalzemeTabFiyatDoviz);
                imgbtnDoviz.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (GlobalClass.internetStatus == 2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                        } else {
                            if (GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                                if (kdvDahilMi.equals("1")) {
                                    if (OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString().replaceAll(",", ".")))
                                        GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", "."));
                                    else
                                        GlobalClass.secilenDoviz.DovizliFiyat = 0;
                                } else {
                                    if (OrtakFonksiyonlar.isNumeric(edtkdvHaric.getText().toString().replaceAll(",", ".")))
                                        GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", "."));
                                    else
                                        GlobalClass.secilenDoviz.DovizliFiyat = 0;
                                }
                                Intent intentDialog = new Intent(Act_tab_Malzeme_Ekle.this, Act_Dialog_Doviz_Degistir.class);
                                GlobalClass.dovizIcinAktifContext = activity;
                                GlobalClass.DialogMalzemeEkleFiyatDegistir = dialog_fiyatdegistir;
                                // BURADA YAZILAN KOD SAYESINDE ACITIGIMIZ ACTIVITYLERDEN HACAME ENE GITTIGIMIZDE ONERDEN ACILMAMIS OLANLARI KAPATIYOR VE EN ONERDEKINI ACIYORUZ
                                // AMA MEVCUT AKTIF OLAN ACTIVITY KAPANMIYOR
                                intentDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentDialog);
                            } else {
                                String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                            }
                        }
                    }
                });


                // Each price field forces the keyboard up when it gains focus, and the exclusive
                // field also gets it once the dialog is built.
                edtkdvDahil.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(final View v, boolean hasFocus) {
                        if (hasFocus) {
                            imm.showSoftInput(edtkdvDahil, InputMethodManager.SHOW_FORCED);
                        }
                    }

                });

                edtkdvHaric.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(final View v, boolean hasFocus) {
                        if (hasFocus) {
                            imm.showSoftInput(edtkdvHaric, InputMethodManager.SHOW_FORCED);

                        }
                    }
                });
                imm.showSoftInput(edtkdvHaric, InputMethodManager.SHOW_FORCED);
            }
        });
        // Cancelling records that the list was reopened from this screen and clears the selected
        // line mark before closing.
        ImageButton ButtonMalzemeIptal = (ImageButton) findViewById(R.id.btnMalzemeListesiTabEkleIptal);
        ButtonMalzemeIptal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
                GlobalClass.secilenMalzemeIsaret = 0;
                finish();
            }
        });

        // Loads the units asynchronously. The spinner listener below is attached before the
        // adapter arrives, so the first selection made when the adapter is set reaches it.
        getMalzemeBirimleri(GlobalClass.mg_malzemeBaslik.getREFERANS());
        spnbirimkodu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    for (MalzemeBirimleri birim : aryBirimler) {
                        if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu().equalsIgnoreCase(birim.getBIRIMKODU())) {
                            // Line mark is material reference × 123 + unit detail reference;
                            // material 40 with unit detail 7 gives 40 × 123 + 7 = 4927. When
                            // several units share the code, the last one wins.
                            GlobalClass.secilenMalzemeIsaret = GlobalClass.mg_malzemeBaslik.getREFERANS() * 123 + birim.getMALZDETREF();
                            malzdetref = birim.getMALZDETREF();
                        }
                    }
                    try {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The progress dialog is shown only for manual entry. A barcode scan without
                    // detail runs in a hidden window, so nothing is shown.
                    pDialog = new ProgressDialog(Act_tab_Malzeme_Ekle.this);
                    pDialog.setMessage(getString(R.string.act_malzeme_ekle_malzeme_bilgileri_getiriliyor));
                    pDialog.setIndeterminate(true);
                    pDialog.setCancelable(false);

                    if(GlobalClass.barkodSonuc == null)
                    {
                        try {
                            pDialog.show();
                        } catch (Exception e) {
                        }
                    }

                    ButtonMalzemeOnay.setEnabled(false);
                    RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF, GlobalClass.fisReferans, GlobalClass.secilenMalzemeIsaret, new Callback<List_MD_FatDetay>() {

                        @Override
                        public void success(List_MD_FatDetay list_md_fatDetay, Response response) {
                            // Shared discount and promotion lists are rebuilt from the server
                            // rows, because the save sends them along with the main line.
                            GlobalClass.promosyonlistesi.clear();
                            GlobalClass.iskontolistesi.clear();

                            // Cleared first so that a material not yet on the document leaves it
                            // null, which the price, minimum and save code treat as a new line.
                            GlobalClass.temp_aktif_MD_FatDetay = null;
                            // Rows are sorted by type: PRM to promotions, IND to discounts, and
                            // URN or HZM to the active line.
                            if (list_md_fatDetay.value.size() > 0) {
                                for (MD_FatDetay md_fatDetay : list_md_fatDetay.value) {
                                    if (md_fatDetay.getSATIRTIPI().equals("PRM")) {
                                        GlobalClass.promosyonlistesi.add(md_fatDetay);
                                    }
                                    if (md_fatDetay.getSATIRTIPI().equals("IND")) {
                                        GlobalClass.iskontolistesi.add(md_fatDetay);
                                    }
                                    if (md_fatDetay.getSATIRTIPI().equals("URN") || md_fatDetay.getSATIRTIPI().equals("HZM")) {
                                        GlobalClass.temp_aktif_MD_FatDetay = md_fatDetay ;
                                        // With pricing-currency selection on, the saved row's
                                        // currency fields become the shared currency.
                                        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                            GlobalClass.secilenDoviz = new typeDoviz();
                                            GlobalClass.secilenDoviz.DovizTipi = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTIPI();
                                            GlobalClass.secilenDoviz.DovizKodu = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU();
                                            GlobalClass.secilenDoviz.DovizKur = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKURU();
                                            GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
                                            GlobalClass.secilenDoviz.DovizTutar = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTUTAR();
                                        }

                                        // A scan of a material already on the document marks the
                                        // line as saved before and keeps its return condition,
                                        // which KosulsuzOnayla copies back instead of asking
                                        // again.
                                        if (GlobalClass.barkodSonuc != null) {
                                            dahaoncekaydedilmedi = false;
                                            GlobalClass.BarkodOncekiIADESAGLAMBOZUK = GlobalClass.temp_aktif_MD_FatDetay.getIADESAGLAMBOZUK();
                                            // Add mode adds the scanned quantity and one scan:
                                            // existing 3 plus 1 scanned gives quantity 4 and scan
                                            // count +1. Subtract mode removes quantity and one
                                            // scan.
                                            if (GlobalClass.BarkodEkleCikar) {
                                                edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR() + GlobalClass.barkodSonuc.getMiktar(), Ayarlar.FiyatOndalik, false));
                                                edtOkutma.setText((GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA() + 1) + "");
                                            } else {
                                                // When subtracting leaves zero or less, for example
                                                // 1 minus 1, the row is deleted on the server with a
                                                // synchronous call and the screen finishes.
                                                if ((GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR() - GlobalClass.barkodSonuc.getMiktar()) <= 0) {
                                                    list_md_fatDetay.value.remove(md_fatDetay);
                                                    RestClient.apiRestClient().removeMDFatDetayListSync(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatDetay.getBASLIKREF(), (long) GlobalClass.temp_aktif_MD_FatDetay.getISARET());
                                                    GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
                                                    GlobalClass.secilenMalzemeIsaret = 0;
                                                    finish();
                                                    // Setting this flag keeps KosulsuzOnayla from saving
                                                    // the deleted line again when the price load that
                                                    // still follows ends.
                                                    barkodlaSonMalzemeSilindi = true;
                                                    break; // the row was taken out of the list this loop walks
                                                } else {
                                                    edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR() - GlobalClass.barkodSonuc.getMiktar(), Ayarlar.FiyatOndalik, false));
                                                    edtOkutma.setText((GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA() - 1) + "");
                                                }
                                            }
                                        } else {
                                            edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false));
                                            edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA() + "");
                                        }
                                        // The line's description is made available to the
                                        // description tab and to the line built at save time.
                                        GlobalClass.Malzeme_Detay_Aciklama  = GlobalClass.temp_aktif_MD_FatDetay.getDACIKLAMA();
                                    }
                                }
                                ButtonMalzemeOnay.setEnabled(true);
                                try {
                                    if (pDialog != null) {
                                        if (pDialog.isShowing()) {
                                            pDialog.dismiss();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                // Subtracting a material that has no row on the document finishes
                                // with a toast, and the flag stops the automatic save. In add
                                // mode, or for manual entry, the empty result simply means a new
                                // line.
                                if (GlobalClass.barkodSonuc != null && !GlobalClass.BarkodEkleCikar) {
                                    barkodlaSonMalzemeSilindi = true;
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Malzeme Listede Mevcut Degil!");
                                    finish();
                                }
                            }
                            // Prices are loaded after the rows in every case, with the customer
                            // reference, document type and the header's payment and trade group
                            // codes.
                            getMalzemeFiyat(GlobalClass.mg_malzemeBaslik.getREFERANS(), GlobalClass.St_SecilenMusteri.CARIREF, GlobalClass.secilenFisTipi, GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
                            if (GlobalClass.mg_malzemeBaslik.getEKVERGIREF() > 0)
                                getMalzemeEkVergi(GlobalClass.mg_malzemeBaslik.getEKVERGIREF());

                            // switching away and back refreshes the current tab
                            int currentTab = getTabHost().getCurrentTab();
                            getTabHost().setCurrentTab(2);
                            getTabHost().setCurrentTab(currentTab);
                        }

                        // A failed row request only closes the progress dialog, and the confirm
                        // button stays disabled.
                        @Override
                        public void failure(RetrofitError retrofitError) {
                            try {
                                if (pDialog != null) {
                                    if (pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    // The barcode row is shown only when the server returns a non-empty barcode
                    // for the chosen unit, and is hidden on failure.
                    RestClient.apiRestClient().getBirimBarkodu(GlobalClass.PLS_REF, malzdetref, new Callback<TypeString>() {

                        @Override
                        public void success(TypeString typeString, Response response) {
                            if (!typeString.getStr().equals("")) {
                                lnyBarkodGoster.setVisibility(View.VISIBLE);

                                tvBarkodGoster.setText(typeString.getStr());
                            } else {
                                lnyBarkodGoster.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            lnyBarkodGoster.setVisibility(View.GONE);
                        }

                    });
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The VAT rate field must be assigned before KDVOrani() reads it. Its layout text is
        // parsed first, and text that is not a number falls back to the document group's rate. It
        // can be edited only when the cmbKdvOraniniDegistir setting is "1".
        edtKdvOrani = (EditText) findViewById(R.id.edt_Malzeme_Tab_Malzeme_Ekle_KDVOrani);
        edtKdvOrani.setText("" + KDVOrani());

        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKdvOraniniDegistir").equals("1"))
            edtKdvOrani.setEnabled(true);
        else
            edtKdvOrani.setEnabled(false);

        // Lists every extra tax of the material in a simple dialog.
        tvAddTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this);
                // The list holds one entry per extra tax, and the title and entries are filled
                // when there is at least one tax. TaxType 0 shows a percentage, 1 a fixed
                // amount in period currency, and 2 both joined with "+". Tapping an entry does
                // nothing.
                String[] taxes = new String[ekvergiler != null ? ekvergiler.size() : 0];
                if (ekvergiler != null && ekvergiler.size() > 0) {
                    builder.setTitle(ekvergiler.get(0).getTaxCode());
                    for (int i = 0; i < ekvergiler.size(); i++) {
                        switch (ekvergiler.get(i).getTaxType()) {
                            case 0:
                                taxes[i] = "%" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(i).getTaxRate(), Ayarlar.FiyatOndalik, false) + "\n";
                                break;
                            case 1:
                                taxes[i] = OrtakFonksiyonlar.FormatNumber(ekvergiler.get(i).getTaxAmount(), Ayarlar.FiyatOndalik, false) + GlobalClass.donemparabirimiKodu + "\n";
                                break;
                            case 2:
                                taxes[i] = "%" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(i).getTaxRate(), Ayarlar.FiyatOndalik, false) + "+" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(i).getTaxAmount(), Ayarlar.FiyatOndalik, false) + GlobalClass.donemparabirimiKodu + "\n";
                                break;
                        }
                    }
                }
                builder.setItems(taxes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }


    /**
     * Adds a tab whose indicator is a small inflated layout showing the tag text and whose content
     * is the activity started by the intent. The tag also names the tab spec.
     */
    private void setupTab(final View view, final String tag, Intent intent) {

    View tabview = createTabView(tabHost.getContext(), tag);



        TabHost.TabSpec setContent = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
        tabHost.addTab(setContent);
    }

    /**
     * Inflates the tab indicator layout with no parent and puts the label text into it.
     */
    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }

    /**
     * Loads the units for the material and fills the spinner. While the connection is marked lost,
     * only a toast is shown and the spinner stays as it was.
     */
    public void getMalzemeBirimleri(int malzref){


        if (GlobalClass.internetStatus == 2){
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));

        } else {


            aryBirimler.clear();


            RestClient.apiRestClient().getMalzemeBirimList(GlobalClass.PLS_REF, malzref, GlobalClass.secilenFisTipi, new Callback<List_MalzemeBirimleri>() {
                @Override
                public void success(List_MalzemeBirimleri malzemeBirimListesi, Response response) {
                    // Spinner entries pair each unit code with a label built from the two
                    // conversion factors joined by " x ", for example factors 1 and 12 give "1 x
                    // 12" after formatting.
                    aryBirimler = malzemeBirimListesi.value;
                    ArrayList<typeBirimCKatsayi> malzememeBirimleri = new ArrayList<typeBirimCKatsayi>();


                    for (int i = 0; i < aryBirimler.size(); i++) {
                        malzememeBirimleri.add(new typeBirimCKatsayi(aryBirimler.get(i).getBIRIMKODU(), OrtakFonksiyonlar.FormatNumber(aryBirimler.get(i).getCKATSAYI1(), Ayarlar.FiyatOndalik, true) + " x " + OrtakFonksiyonlar.FormatNumber(aryBirimler.get(i).getCKATSAYI2(), Ayarlar.FiyatOndalik, true)));
                    }


                    CustomSpinnerAdapterMalzemeBirimi adapterBirim = new CustomSpinnerAdapterMalzemeBirimi(Act_tab_Malzeme_Ekle.this, com.torbedex.OtoRoutemss.R.layout.malzemebirimspinner, malzememeBirimleri);
                    spnbirimkodu.setAdapter(adapterBirim);



                    // When editing a line, its unit is preselected; the last matching position
                    // wins. setSelection then fires the selection listener, which loads the line.
                    if (GlobalClass.md_FatDetay_Edit != null) {

                        for (int i = 0; i < spnbirimkodu.getCount(); i++) {
                            if (((typeBirimCKatsayi) spnbirimkodu.getItemAtPosition(i)).getKodu().equals(GlobalClass.md_FatDetay_Edit.BIRIMKODU)) {
                                spnbirimkodu.setSelection(i);
                            }
                        }

                    }


                    //Barkoddan gelen miktar ve birim kodu var ise, birim kodu seçilicek ve miktar yazilicak.
                    if (GlobalClass.barkodSonuc != null) {
                        if (GlobalClass.barkodSonuc.BarcodeSonuc == true) {
                            for (int i = 0; i < spnbirimkodu.getCount(); i++) {
                                if (((typeBirimCKatsayi) spnbirimkodu.getItemAtPosition(i)).getKodu().equals(GlobalClass.barkodSonuc.getBirimKodu())) {
                                    spnbirimkodu.setSelection(i);
                                    edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.barkodSonuc.getMiktar(), Ayarlar.FiyatOndalik, false));
                                    edtOkutma.setText("1");
                                }
                            }
                        }
                    }
                    // The edit target is used once and then cleared so a later open starts fresh.
                    GlobalClass.md_FatDetay_Edit = null;
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the unit list is emptied and the spinner gets no adapter, so no
                    // selection and no line load follow.
                    aryBirimler.clear();
                }
            });
        }
    }

    /**
     * Returns the VAT rate for the line. With cmbKdvOraniniDegistir "1", a parseable value in the
     * VAT field wins: "18" gives 18.0. Otherwise retail and VAT-included orders use the material's
     * retail rate, wholesale, VAT-excluded orders and purchase receipts use its wholesale rate,
     * and any other group gets 0.0.
     */
    private Double KDVOrani(){

        //KDV Oranini degistirmek safhasindaysa..
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKdvOraniniDegistir").equals("1")){
            try {
                return Double.parseDouble(edtKdvOrani.getText().toString());
            } catch (Exception e) {
                // Gecersiz giris: fis gurubuna gore orana dusulur
            }
        }
        if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
            return GlobalClass.mg_malzemeBaslik.getPERKDV();
        } else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu()) {
            return GlobalClass.mg_malzemeBaslik.getTOPKDV();
        }
        return 0.0;
    }

	/**
	 * Loads the material's prices for the selected unit and sets the price, rate and
	 * document-currency price. Barcode scans continue from here into KosulsuzOnayla. Branches that
	 * prompt for missing exchange rates return early, leaving the confirm button disabled until
	 * their dialog ends.
	 */
	private void getMalzemeFiyat(int maldeger, int carideger, int isleminturu, String malzemeodemekodu, String ofisodemekodu) {
		// A unit must already be selected. This runs from the row callback, which follows a unit
		// selection.
		String islemkodu = ((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu();

		RestClient.apiRestClient().getMalzemeFiyat(GlobalClass.PLS_REF, maldeger, islemkodu, carideger, isleminturu, malzemeodemekodu, ofisodemekodu, new Callback<List_TypeFiyat>() {
			@Override
			public void success(List_TypeFiyat malzemefiyatlistesi, Response response) {
				try {
					// Clearing is guarded because the list may be null before the first load; the
					// server list then replaces it.
					GlobalClass.secilenMalzemeninFiyatlari.clear();
				}catch(Exception ex){

				}
				GlobalClass.secilenMalzemeninFiyatlari = malzemefiyatlistesi.value;
				final String islemDovizKodu = GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU();
				// prices in the document's currency come first
				Collections.sort(GlobalClass.secilenMalzemeninFiyatlari, new Comparator<TypeFiyat>()
				{
					@Override
					public int compare(TypeFiyat doviz1, TypeFiyat doviz2)
					{
						if(doviz1.getDovizKodu().equals(islemDovizKodu) && !doviz2.getDovizKodu().equals(islemDovizKodu))
							return -1;
						else if(!doviz1.getDovizKodu().equals(islemDovizKodu) && doviz2.getDovizKodu().equals(islemDovizKodu))
							return 1;
						else
							return 0;
					}
				});

				// With price-reduction-by-customer-discount on, the first undiscounted price is
				// shown in parentheses and every price is cut by the customer discount: 100 at 5
				// percent becomes 100 − 100 × 0.05 = 95. The document-currency price label is
				// hidden in this mode.
				if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbFiyatiCariIskKadarAzalt").equals("1")) {
					tvDovizFiyat.setVisibility(View.GONE);
					for (int i = 0; i < GlobalClass.secilenMalzemeninFiyatlari.size(); i++) {
						if (i == 0) {
							tvCariIskDusulmemisFiyat.setText("("+OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik, false)+")");
						}
						if (GlobalClass.secilenCari.getMUSTISK() != 0) {
							GlobalClass.secilenMalzemeninFiyatlari.get(i).setFiyat(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() - GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() * (GlobalClass.secilenCari.getMUSTISK() / 100.0));
						}
					}
				}

				String[] diziFiyat = new String[GlobalClass.secilenMalzemeninFiyatlari.size()];
				for (int i = 0; i < diziFiyat.length; i++) {
					diziFiyat[i] = OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik, false);
				}
				// An existing line shows its saved price, not the list price, so an edit keeps
				// what was stored.
				if (GlobalClass.temp_aktif_MD_FatDetay != null) {
					tvFiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(), Ayarlar.FiyatOndalik, false));
					if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
						double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
						tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
					}
					// With VAT editing on, the saved line's VAT rate is put back into the field
					// that KDVOrani() reads.
					if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKdvOraniniDegistir").equals("1")) {
						try {
							edtKdvOrani.setText("" + GlobalClass.temp_aktif_MD_FatDetay.getKDVYUZDE());
						} catch (Exception ex) {

						}
					}

					tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
					// Foreign-currency document: the saved document-currency price is shown and
					// the rate is resolved from the loaded currencies. The last matching type
					// wins, and a zero rate for the period currency type becomes 1.
					if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
						tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
						malzemeFiyatininKuru = 1.0;
						for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
							if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
								malzemeFiyatininKuru = mg_doviz.getKUR();
							}
						}
						if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
							malzemeFiyatininKuru = 1.0;
						}
					} else {
						tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}

					// The saved document-currency price becomes the shared value. NaN or Infinity
					// from an earlier division is stored as 0.
					GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
					if(("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
						GlobalClass.secilenDoviz.DovizliFiyat = 0;
						tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
					}
					// With pricing-currency selection on, the whole shared currency comes from the
					// saved line.
					if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
						GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
						GlobalClass.secilenDoviz.DovizKodu = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU();
						GlobalClass.secilenDoviz.DovizTipi = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTIPI();
						GlobalClass.secilenDoviz.DovizKur = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKURU();
					}
				} else {
					// foreign currency involved but no exchange rates loaded: offer to fetch them
					if ((!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU()) || GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi) && GlobalClass.lstDovizBilgileri.size() == 0) {
						try {
							if (pDialog != null && pDialog.isShowing()) {
								pDialog.dismiss();
							}
						} catch (final IllegalArgumentException e) {
						} catch (final Exception e) {
						}
						// Both answers end the screen. Yes first requests rates through the
						// currency handshake and, on a fill result of "1", loads them into
						// GlobalClass.lstDovizBilgileri. The other result flags are checked in the
						// order S_HATA, S_IPTAL, M_HATA, each with a toast.
						AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
								.setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji))
								.setIcon(R.drawable.iconsoruisareti)
								.setCancelable(false)
								.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										try {
											StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
											StrictMode.setThreadPolicy(policy);
											M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
											if (kurGuncelleSonuc.getS_FILL().equals("1")) {
												List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
												GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
											} else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
											} else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
											} else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
											}
											activity.finish();
										} catch (Exception ex) {
											OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
										}
									}
								})
								.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
									}
								});
						AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
						dialogKurGuncelle.show();
						// Returning here skips the price display and the automatic barcode save;
						// the screen closes from the dialog.
						return;
					}
					// Foreign-currency document, new line: the rate is resolved as in the
					// existing-line branch, and a zero rate for a foreign price type leads to the
					// rate update prompt.
					if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
						malzemeFiyatininKuru = 1.0;
						for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
							if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
								malzemeFiyatininKuru = mg_doviz.getKUR();
							}
						}
						if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
							malzemeFiyatininKuru = 1.0;
						} else if(malzemeFiyatininKuru==0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi){
							// This branch is reached only with a zero rate, so the second test
							// holds and the prompt opens whether or not cmbKurGunlukMu is "1".
							boolean reponse=false;
							if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1"))
							{
								reponse=true;
							}
							else if(malzemeFiyatininKuru==0) {
								reponse=true;
							}
							if(reponse) {
								try {
									if (pDialog != null && pDialog.isShowing()) {
										pDialog.dismiss();
									}
								} catch (final IllegalArgumentException e) {
								} catch (final Exception e) {
								}
								// Yes refreshes the rates and applies the first currency matching
								// the price's type. A rate that is still zero ends the screen with
								// a toast. Otherwise the price, labels and document-currency price
								// are set and the normal finishing steps run, including the
								// barcode save.
								AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
										.setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji))
										.setIcon(R.drawable.iconsoruisareti)
										.setCancelable(false)
										.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												try {
													StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
													StrictMode.setThreadPolicy(policy);
													M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
													if (kurGuncelleSonuc.getS_FILL().equals("1")) {
														List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
														GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
													} else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
													} else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
													} else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
													}
												} catch (Exception ex) {
													OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
												}
												for (MG_Doviz dvz : GlobalClass.lstDovizBilgileri) {
													if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == dvz.getDOVIZTIPI()) {
														if (dvz.getKUR() == 0) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
															activity.finish();
															return;
														}
														malzemeFiyatininKuru = dvz.getKUR();
														// Example: a list price of 12 at a refreshed rate of
														// 25 shows 300.
														tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
														if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
															double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
															tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
														}
														tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
														// Document-currency price here is 300 ÷ document
														// rate, so a document rate of 25 shows 12.
														tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());

														GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
														GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
														if(("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
															GlobalClass.secilenDoviz.DovizliFiyat = 0;
															tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
														}
														if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
															GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
															GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
															GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
															GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
														}

														secilifiyat = tvFiyat.getText().toString();
														if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
															tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
														}
														ButtonMalzemeOnay.setEnabled(true);
														try {
															if (pDialog != null && pDialog.isShowing()) {
																pDialog.dismiss();
															}
														} catch (final IllegalArgumentException e) {
														} catch (final Exception e) {
														}
														edtmiktar.requestFocus();
														// Same barcode finish as at the end of the method:
														// save automatically unless offline, then clear the
														// scan result.
														if (GlobalClass.barkodSonuc != null) {
															if (GlobalClass.barkodSonuc.BarcodeSonuc) {
																if(GlobalClass.internetStatus == 2){
																	OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
																	GlobalClass.barkodSonuc = null;
																	return;
																}
																KosulsuzOnayla();
															}
															GlobalClass.barkodSonuc = null;
														}
														return;
													}
												}
											}
										})
										.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												activity.finish();
											}
										});
								AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
								dialogKurGuncelle.show();
								return;
							}
						}
						// The resolved rate converts the first list price to the period currency,
						// and the document rate converts it to the document currency: 10 × 30 =
						// 300, then 300 ÷ 30 = 10.
						tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
						if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
							double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
							tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
						}
						tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
						tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
						GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
						if (("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
							GlobalClass.secilenDoviz.DovizliFiyat = 0;
							tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
						}
						// With pricing-currency selection on, the shared currency keeps the price
						// in its own currency with its own rate, rather than the document's.
						if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
							GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
							GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
							GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
							GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
						}
					} else {

						// The document is in the period currency, so no separate document-currency
						// price is shown.
						tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						// With currencies enabled, the rate comes from the loaded currency
						// matching the first price. The rate is not reset before this loop, so
						// with no match it keeps its previous value: 1 from the field initializer,
						// or what an earlier load set.
						if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("1")) {
							for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
								if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
									malzemeFiyatininKuru = mg_doviz.getKUR();
								}
							}
							if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
								malzemeFiyatininKuru = 1.0;
							} else if(malzemeFiyatininKuru==0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi){
								// As in the foreign-document branch, only a zero rate gets here,
								// so the rate update prompt opens in either state of
								// cmbKurGunlukMu.
								boolean reponse=false;
								if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1"))
								{
									reponse=true;
								}
								else if(malzemeFiyatininKuru==0) {
									reponse=true;
								}
								if(reponse) {
									try {
										if (pDialog != null && pDialog.isShowing()) {
											pDialog.dismiss();
										}
									} catch (final IllegalArgumentException e) {
									} catch (final Exception e) {
									}
									AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
											.setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji))
											.setIcon(R.drawable.iconsoruisareti)
											.setCancelable(false)
											.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													try {
														StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
														StrictMode.setThreadPolicy(policy);
														M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
														if (kurGuncelleSonuc.getS_FILL().equals("1")) {
															List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
															GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
														} else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
														} else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
														} else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
														}
													} catch (Exception ex) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
													}
													// After the refresh the first currency of the
													// price's type is applied, or the screen ends with a
													// toast when its rate is still zero. Unlike the
													// foreign branch, no document-currency price label
													// is set, since the currencies match.
													for (MG_Doviz dvz : GlobalClass.lstDovizBilgileri) {
														if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == dvz.getDOVIZTIPI()) {
															if (dvz.getKUR() == 0) {
																OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
																activity.finish();
																return;
															}
															malzemeFiyatininKuru = dvz.getKUR();
															tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
															if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
																double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
																tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
															}
															tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
															GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
															GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
															if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
																GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
																GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
																GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
																GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
															}

															secilifiyat = tvFiyat.getText().toString();
															if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
																tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
															}
															ButtonMalzemeOnay.setEnabled(true);
															try {
																if (pDialog != null && pDialog.isShowing()) {
																	pDialog.dismiss();
																}
															} catch (final IllegalArgumentException e) {
															} catch (final Exception e) {
															}
															edtmiktar.requestFocus();
															if (GlobalClass.barkodSonuc != null) {
																if (GlobalClass.barkodSonuc.BarcodeSonuc) {
																	if(GlobalClass.internetStatus == 2){
																		OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
																		GlobalClass.barkodSonuc = null;
																		return;
																	}
																	KosulsuzOnayla();
																}
																GlobalClass.barkodSonuc = null;
															}
														}
													}
												}
											})
											.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													activity.finish();
												}
											});
									AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
									dialogKurGuncelle.show();
									return;
								}
							}
						}else if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0")){
							malzemeFiyatininKuru = 1;
						}
						// Period-currency price is the first list price × rate, for example 40 × 1
						// = 40. The document-currency value is the same amount divided by the
						// document rate.
						tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
						if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
							double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
							tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
						}
						tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
						GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
						if (("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
							GlobalClass.secilenDoviz.DovizliFiyat = 0;
						}
					}
				}
				// Runs on every path that did not return early. It records which currency the
				// material's price is defined in and, with pricing-currency selection on, makes
				// the first price's own currency the shared one.
				GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
				if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
					GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
					GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
					GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
					GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
				}

				// Finishing steps: secilifiyat follows the label, the drop-down icon is removed
				// when there are fewer than two prices to choose from, and the confirm button is
				// enabled again.
				secilifiyat = tvFiyat.getText().toString();
				if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
					tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				ButtonMalzemeOnay.setEnabled(true);
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				} catch (final IllegalArgumentException e) {
				} catch (final Exception e) {
				}
				edtmiktar.requestFocus();
				// A scan with a match saves without waiting for the user, unless the connection is
				// marked lost. The scan result is cleared afterwards so the next open of this
				// screen counts as manual entry.
				if (GlobalClass.barkodSonuc != null) {
					if (GlobalClass.barkodSonuc.BarcodeSonuc) {
						if(GlobalClass.internetStatus == 2){
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
							GlobalClass.barkodSonuc = null;
							return;
						}
						KosulsuzOnayla();
					}
					GlobalClass.barkodSonuc = null;
				}
			}

			// A failed price load empties the price list and shows the server message with the
			// request address. A pending scan is dropped with a retry message.
			@Override
			public void failure(RetrofitError error) {
				GlobalClass.secilenMalzemeninFiyatlari.clear();
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage()+" url: "+error.getUrl());
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}catch (final IllegalArgumentException e) {
				} catch (final Exception e) {
				}
				if (GlobalClass.barkodSonuc != null) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_malzeme_ekle_barkod_mesaj_basariz_oldu_tekrar_deneyiniz));
					GlobalClass.barkodSonuc = null;
				}
			}
		});
	}

    /**
     * Loads prices in the same way as getMalzemeFiyat, with fewer steps. An existing line does not
     * restore the VAT rate or the shared currency from the saved row. There is no prompt when no
     * rates are loaded, the zero-rate tests are joined into one condition, and the shared currency
     * is not taken from the first price at the end.
     */
    private void getMalzemeFiyatOrj(int malzref,int cariref,int fistipi,String odemekodu,String fisticislemgrubu) {

        String birimkodu = ((typeBirimCKatsayi)spnbirimkodu.getSelectedItem()).getKodu();
        RestClient.apiRestClient().getMalzemeFiyat(GlobalClass.PLS_REF, malzref, birimkodu,cariref,fistipi,odemekodu,fisticislemgrubu,
                new Callback<List_TypeFiyat>() {
                    @Override
                    public void success(List_TypeFiyat malzemefiyatlistesi, Response response) {

                        try {
                            GlobalClass.secilenMalzemeninFiyatlari.clear();
                        } catch (Exception e) {}
                        // The server list replaces the shared price list and is sorted with the
                        // document's currency first; Collections.sort keeps the other prices in
                        // server order.
                        GlobalClass.secilenMalzemeninFiyatlari = malzemefiyatlistesi.value;
                        final String islemDovizKodu = GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU();
                        Collections.sort(GlobalClass.secilenMalzemeninFiyatlari, new Comparator<TypeFiyat>() {

                            @Override
                            public int compare(TypeFiyat doviz1, TypeFiyat doviz2) {
                                if ((doviz1.getDovizKodu().equals(islemDovizKodu)) && !(doviz2.getDovizKodu().equals(islemDovizKodu)) ) {
                                    return -1;
                                } else if (!(doviz1.getDovizKodu().equals(islemDovizKodu)) && (doviz2.getDovizKodu().equals(islemDovizKodu))) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }

                        });
                        // The same customer-discount cut as in getMalzemeFiyat: each price loses
                        // MUSTISK percent, and the first undiscounted price is shown in
                        // parentheses.
                        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbFiyatiCariIskKadarAzalt").equals("1")) {
                            tvDovizFiyat.setVisibility(View.GONE);
                            for (int i = 0; i < GlobalClass.secilenMalzemeninFiyatlari.size(); i++) {
                                if (i == 0) {
                                    tvCariIskDusulmemisFiyat.setText("(" + OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik,false) + ")");
                                }
                                if (GlobalClass.secilenCari.getMUSTISK() != 0) {
                                    GlobalClass.secilenMalzemeninFiyatlari.get(i).setFiyat(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() - (GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() * (GlobalClass.secilenCari.getMUSTISK() / 100.0)));
                            }
                            }
                        }
                        String[] diziFiyat = new String[GlobalClass.secilenMalzemeninFiyatlari.size()];
                        for (int i = 0; i < diziFiyat.length; i++) {
                            diziFiyat[i] = OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik, false);
                        }


                        // An existing line keeps its saved price; only the rate is resolved, for a
                        // foreign-currency document.
                        if (GlobalClass.temp_aktif_MD_FatDetay != null) {
                            tvFiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(), Ayarlar.FiyatOndalik, false));

                            //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                            if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                            }
                            tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);

                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                malzemeFiyatininKuru = 1;
                                for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                    if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                        malzemeFiyatininKuru = mg_doviz.getKUR();
                                    }
                                }
                                //Malzemenin tanımlı olduğu döviz kur 0 geliyorsa ve tanımlı döviz tipi Döneminde paraya eşit ise kur 1 olmalı.
                                if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
                                    malzemeFiyatininKuru = 1;
                                }

                            } else {
                                tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
                            if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                            }

                        } else {


                            // New line in a foreign-currency document: the rate comes from the
                            // last loaded currency of the first price's type, with a zero rate for
                            // the period type turned into 1.
                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                malzemeFiyatininKuru = 1;
                                for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                    if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                        malzemeFiyatininKuru = mg_doviz.getKUR();
                                    }
                                }
                                //Malzemenin tanımlı olduğu döviz kur 0 geliyorsa ve tanımlı döviz tipi Döneminde paraya eşit ise kur 1 olmalı.
                                if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
                                    malzemeFiyatininKuru = 1;
                                }
                                //Malzemenin tanımlı olduğu döviz kur 0 geliyor ve DövizTipi Döneminde paraya eşit değil ve Kur Günlük Mük 1 ise ve Kur 0 ise eğer Güncelle Divloğu Ekrana Gelecek
                                else if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi && (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1") || malzemeFiyatininKuru == 0)) {
                                    try {
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.dismiss();
                                        }
                                    } catch (Exception e) {}
                                    final AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
                                            .setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji)).setIcon(R.drawable.iconsoruisareti).setCancelable(false).setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    //Döviz istek handshake gönder.
                                                    try {
                                                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                        StrictMode.setThreadPolicy(policy);
                                                        M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
                                                        if (kurGuncelleSonuc.getS_FILL().equals("1")) {
                                                            List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
                                                            GlobalClass.lstDovizBilgileri = dovizBilgileri.value;

                                                        } else if (kurGuncelleSonuc.getS_HATA().equals("1")) {

                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                        } else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {

                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                        } else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
                                                        }

                                                    } catch (Exception ex) {
                                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
                                                    }
                                                    //Malzemenin seçili olduğu döviz tipi Döneminde paraya tanımlı değilse; Uyarı verilecek.
                                                    for (MG_Doviz mgDoviz1 : GlobalClass.lstDovizBilgileri) {
                                                        if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mgDoviz1.getDOVIZTIPI()) {

                                                            if (mgDoviz1.getKUR() == 0) {
                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
                                                                activity.finish();
                                                                return;
                                                            } else {
                                                                malzemeFiyatininKuru = mgDoviz1.getKUR();
                                                                tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                                                //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                                                if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                                                    double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                                                    tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                                                }
                                                                tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU()), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                GlobalClass.secilenDoviz.DovizliFiyat= (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                                                GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                                                                if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                                                    GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                                                    tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                }
                                                                secilifiyat = tvFiyat.getText().toString();
                                                                if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
                                                                    tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                                }
                                                                ButtonMalzemeOnay.setEnabled(true);
                                                                try {
                                                                    if (pDialog != null && pDialog.isShowing()) {
                                                                        pDialog.dismiss();
                                                                    }
                                                                } catch (Exception e) {
                                                                }
                                                                edtmiktar.requestFocus();
                                                                if (GlobalClass.barkodSonuc != null) {
                                                                    if (GlobalClass.barkodSonuc.BarcodeSonuc) {
                                                                        if (GlobalClass.internetStatus == 2) {
                                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                                                            GlobalClass.barkodSonuc = null;
                                                                            return;
                                                                        } else {
                                                                            KosulsuzOnayla();
                                                                        }
                                                                    }
                                                                    GlobalClass.barkodSonuc = null;
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    activity.finish();
                                                }
                                            });
                                    AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
                                    dialogKurGuncelle.show();
                                    return;
                                }
                                // Converts with the resolved rate: 10 × 30 = 300 in the period
                                // currency, and 300 ÷ document rate for the document-currency
                                // label.
                                tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                    double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                    tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                }
                                tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU()), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                GlobalClass.secilenDoviz.DovizliFiyat = (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                    tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                }
                            } else {
                                tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                // Period-currency document with currencies enabled: the rate comes
                                // from the loaded list, and a zero rate for a foreign type opens
                                // the prompt.
                                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("1")) {
                                    for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                        if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                            malzemeFiyatininKuru = mg_doviz.getKUR();
                                        }
                                    }
                                    //Malzemenin tanımlı olduğu döviz kur 0 geliyorsa ve tanımlı döviz tipi Döneminde paraya eşit ise kur 1 olmalı.
                                    if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
                                        malzemeFiyatininKuru = 1;
                                    }
                                    //Malzemenin tanımlı olduğu döviz kur 0 geliyor ve DövizTipi Döneminde paraya eşit değil ve Kur Günlük Mük 1 ise ve Kur 0 ise eğer Güncelle Divloğu Ekrana Gelecek
                                    else if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi && (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1") || malzemeFiyatininKuru == 0)) {
                                        try {
                                            if (pDialog != null && pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                        } catch (Exception e) {}
                                        final AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
                                                .setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji)).setIcon(R.drawable.iconsoruisareti).setCancelable(false).setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        //Döviz istek handshake gönder.
                                                        try {
                                                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                            StrictMode.setThreadPolicy(policy);
                                                            M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
                                                            if (kurGuncelleSonuc.getS_FILL().equals("1")) {
                                                                List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
                                                                GlobalClass.lstDovizBilgileri = dovizBilgileri.value;

                                                            } else if (kurGuncelleSonuc.getS_HATA().equals("1")) {

                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                            } else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {

                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                            } else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
                                                            }

                                                        } catch (Exception ex) {
                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
                                                        }
                                                        //Malzemenin seçili olduğu döviz tipi Döneminde paraya tanımlı değilse; Uyarı verilecek.
                                                        for (MG_Doviz mgDoviz1 : GlobalClass.lstDovizBilgileri) {
                                                            if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mgDoviz1.getDOVIZTIPI()) {

                                                                if (mgDoviz1.getKUR() == 0) {
                                                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
                                                                    activity.finish();
                                                                    return;
                                                                } else {
                                                                    malzemeFiyatininKuru = mgDoviz1.getKUR();
                                                                    tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                                                    //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                                                    if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                                                        double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                                                        tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                                                    }
                                                                    tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                                                    GlobalClass.secilenDoviz.DovizliFiyat = (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                                                    GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                                                                    secilifiyat = tvFiyat.getText().toString();
                                                                    if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
                                                                        tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                                    }
                                                                    ButtonMalzemeOnay.setEnabled(true);
                                                                    try {
                                                                        if (pDialog != null && pDialog.isShowing()) {
                                                                            pDialog.dismiss();
                                                                        }
                                                                    } catch (Exception e) {
                                                                    }
                                                                    edtmiktar.requestFocus();
                                                                    if (GlobalClass.barkodSonuc != null) {
                                                                        if (GlobalClass.barkodSonuc.BarcodeSonuc) {
                                                                            if (GlobalClass.internetStatus == 2) {
                                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                                                                GlobalClass.barkodSonuc = null;
                                                                                return;
                                                                            } else {
                                                                                KosulsuzOnayla();
                                                                            }
                                                                        }
                                                                        GlobalClass.barkodSonuc = null;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        activity.finish();
                                                    }
                                                });
                                        AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
                                        dialogKurGuncelle.show();
                                        return;
                                    }
                                } else if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0")) {//Cmb döviz var mı ? 0 ise döviz varsa bile yok gibi davranıcak.
                                    malzemeFiyatininKuru = 1;
                                }
                                tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                    double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                    tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                }
                                tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                GlobalClass.secilenDoviz.DovizliFiyat = (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                }
                            }
                        }
                        // The closing steps match getMalzemeFiyat's, apart from not setting the
                        // shared currency from the first price.
                        GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                        secilifiyat = tvFiyat.getText().toString();
                        if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
                            tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        ButtonMalzemeOnay.setEnabled(true);
                        try {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        edtmiktar.requestFocus();
                        if (GlobalClass.barkodSonuc != null) {
                            if (GlobalClass.barkodSonuc.BarcodeSonuc) {
                                if (GlobalClass.internetStatus == 2) {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                    GlobalClass.barkodSonuc = null;
                                    return;
                                } else {
                                    KosulsuzOnayla();
                                }
                            }
                            GlobalClass.barkodSonuc = null;
                        }
                    }

                    // Failure handling is the same as in getMalzemeFiyat: empty list, toast with
                    // message and address, and any pending scan dropped.
                    @Override
                    public void failure(RetrofitError error) {
                        GlobalClass.secilenMalzemeninFiyatlari.clear();
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage() + " url: " + error.getUrl());
                        try {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                        if (GlobalClass.barkodSonuc != null) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_malzeme_ekle_barkod_mesaj_basariz_oldu_tekrar_deneyiniz));
                            GlobalClass.barkodSonuc = null;
                        }
                    }
                });
    }

    /**
     * Records that the list is being reopened from this screen and tries to hide the keyboard,
     * ignoring failure, before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        try {
            imm.hideSoftInputFromInputMethod(edtmiktar.getWindowToken(), 0);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

	/**
	 * Saves the invoice header and detail data to the database, then updates the
	 * material lists and the screen according to the server's result.
	 */
	public void MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet() {

		// Closes the keyboard of whichever view has focus before the blocking save call.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// The main line goes first, followed by the discount rows and then the promotion rows
		// loaded for this material, so the server receives the whole group together.
		List<MD_FatDetay> lstUrnIskontovePromosyon = new ArrayList<MD_FatDetay>();

		lstUrnIskontovePromosyon.add(GlobalClass.temp_aktif_MD_FatDetay);

		for (MD_FatDetay iskonto : GlobalClass.iskontolistesi) {
			lstUrnIskontovePromosyon.add(iskonto);
		}

		for (MD_FatDetay promosyon : GlobalClass.promosyonlistesi) {
			lstUrnIskontovePromosyon.add(promosyon);
		}

		 // Default result, replaced by the server's answer unless the call throws.
		 StokKontrolMesaj kaydetmesonucu = new StokKontrolMesaj();

		try {
			Gson gson = new Gson();
			Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {}.getType();
			Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {}.getType();

			 // The save is a synchronous request on the main thread. It sends the header and the
			 // row list as JSON, plus the mark of a row to delete when a line is being edited.
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
             StrictMode.setThreadPolicy(policy);
                              
              kaydetmesonucu = RestClient.apiRestClient().postSatirHesapla(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik,typeofFatBaslik),
                      gson.toJson(lstUrnIskontovePromosyon,typeofListFatDetay),
                     GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret);
              
             
		} catch (Exception ex) {
			islemDevamEdiyor = false;
			OrtakFonksiyonlar.ToastMesaj(getApplication(),
					getString(R.string.retrofit_tekrar_kayit_edin)+ex.getMessage());
			return;
		}
		// Successful save: the discount and promotion lists are cleared, and both the full and the
		// filtered material lists show the line's quantity, price and, for a foreign line
		// currency, the document-currency price.
		if (kaydetmesonucu.getSonuc() == HesaplamaStatus.KAYIT_BASARILI
				.getIntValue()) {
			GlobalClass.promosyonlistesi.clear();
			GlobalClass.iskontolistesi.clear();

			if (GlobalClass.barkodSonuc != null) {
				// MalzemeListesiListesi üzerinde de güncelleme yapıyoruz
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
					// Rows are matched by material reference, and each matching row in each list
					// is updated.
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
							.getREFERANS()) {
						// Quantity text is the formatted quantity, a space and the unit code, for
						// example the number 4 followed by " KOLI".
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)
								+ " "
										+ GlobalClass.temp_aktif_MD_FatDetay
												.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.donemparabirimiKodu);
						if (!GlobalClass.donemparabirimiKodu
								.equals(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZKODU())) {
							malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
											.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
											+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
						}
					}
				}
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik.getREFERANS()) {
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)
								+ " "
										+ GlobalClass.temp_aktif_MD_FatDetay
												.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "
								+ GlobalClass.donemparabirimiKodu);
						if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU())) {
							malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
						}
					}
				}

				// With sound alerts on, a success sound plays and the screen closes once playback
				// ends. Without them a scan closes at once.
				if(GlobalClass.cbSesliUyari)
				{
				final MediaPlayer mPlayer = MediaPlayer.create(this,R.raw.ok);
				mPlayer.start();
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				// delay 1.2 second.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {

							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();

							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();

						} catch (InterruptedException e) {
							Act_tab_Malzeme_Ekle.this.finish();
						}
					}
				});
			}else{
					finish();
			}	
             } else {
				// Manual entry success: the list rows are updated the same way, without sound, and
				// the screen closes.
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
							.getREFERANS()) {
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
								+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);
						if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU())) {
							malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
											+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
						}
					}
				}
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
							.getREFERANS()) {
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
								+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);
                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU())) {
                                malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
                                        + " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
                            }
                    }
                }
				finish();
			}
		} else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.PLS_ISK_LIMIT_ASIMI
				.getIntValue()) {

			// Scans get an error sound when sound alerts are on. The player is released when
			// playback completes.
			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mPlayer.start();
				}
			}

			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.donemparabirimiKodu);
					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());
					}
				}
			}
			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.donemparabirimiKodu);
					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());
					}
				}
			}

			islemDevamEdiyor = false;
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources()
					.getString(R.string.act_malzeme_ekle_pls_iskonto_asimi)
					+ " "
					+ OrtakFonksiyonlar.TermAyarDegerGetir("TxtPlsIskLimiti"));
		} else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.KAYIT_BASARISIZ
				.getIntValue()) {

			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mPlayer.start();
				}
			}

			islemDevamEdiyor = false;
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources()
					.getString(R.string.act_malzeme_ekle_kayit_basarisiz));
		}
		else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.YETERSIZ_STOK_SEVIYESI_UYAR
				.getIntValue()) {
			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mPlayer.start();
				}
			}
			OrtakFonksiyonlar
					.ToastMesaj(
							getApplicationContext(),
							getResources()
									.getString(
											R.string.act_malzeme_ekle_stok_yetersiz));

			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);

					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());

					}
				}
			}
			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);

					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());
					}
				}
			}

			finish();
		} else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.YETERSIZ_STOK_SEVIYESI_DURDUR
				.getIntValue()) {

			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mPlayer.start();
				}
			}

			// The line mark is passed as an argument here, before the reset at the end of this
			// method runs.
			RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF,
					GlobalClass.fisReferans, GlobalClass.secilenMalzemeIsaret,
					new Callback<List_MD_FatDetay>() {
						@SuppressWarnings("deprecation")
						@Override
						public void success(List_MD_FatDetay list_md_fatDetay,
								Response response) {
							GlobalClass.promosyonlistesi.clear();
							GlobalClass.iskontolistesi.clear();
							// temp Dolduralım
							GlobalClass.temp_aktif_MD_FatDetay = null;
							if (list_md_fatDetay.value.size() > 0) {
								for (MD_FatDetay md_fatDetay : list_md_fatDetay.value) {
									if (md_fatDetay.getSATIRTIPI().equals("PRM")) {
										GlobalClass.promosyonlistesi
												.add(md_fatDetay);
									}
									if (md_fatDetay.getSATIRTIPI().equals("IND")) {
										GlobalClass.iskontolistesi
												.add(md_fatDetay);
									}
									if (md_fatDetay.getSATIRTIPI().equals("URN")
											|| md_fatDetay.getSATIRTIPI()
													.equals("HZM")) {
										GlobalClass.temp_aktif_MD_FatDetay = md_fatDetay;

										// The scan quantity is applied to the reloaded row the
										// same way as in the selection callback: add mode adds it
										// and one scan, subtract mode removes it or deletes the
										// row when it reaches zero.
										if (GlobalClass.barkodSonuc != null) {
											dahaoncekaydedilmedi = false;
											GlobalClass.BarkodOncekiIADESAGLAMBOZUK = GlobalClass.temp_aktif_MD_FatDetay
													.getIADESAGLAMBOZUK();
											if (GlobalClass.BarkodEkleCikar) {
												edtmiktar
														.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
																		.getMIKTAR()
																		+ GlobalClass.barkodSonuc
																				.getMiktar(),Ayarlar.FiyatOndalik,false));
												edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA()+1+"");
											} else {
												if (GlobalClass.temp_aktif_MD_FatDetay
														.getMIKTAR()
														- GlobalClass.barkodSonuc
																.getMiktar() <= 0) {
													list_md_fatDetay.value
															.remove(md_fatDetay);

													RestClient
															.apiRestClient()
															.removeMDFatDetayListSync(
																	GlobalClass.PLS_REF,
																	GlobalClass.temp_aktif_MD_FatDetay.getBASLIKREF(),
																	(long) GlobalClass.temp_aktif_MD_FatDetay.getISARET());
													GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
													GlobalClass.secilenMalzemeIsaret = 0;
													finish();
													barkodlaSonMalzemeSilindi = true;
													break; // the row was taken out of the list this loop walks
												} else {
													edtmiktar
															.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
																			.getMIKTAR()
																			- GlobalClass.barkodSonuc
																					.getMiktar(),Ayarlar.FiyatOndalik,false));
													edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA()-1+"");
												}
											}
										} else {
											edtmiktar
													.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
																	.getMIKTAR(),Ayarlar.FiyatOndalik,false));
											edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA()+"");
										}

										GlobalClass.Malzeme_Detay_Aciklama = GlobalClass.temp_aktif_MD_FatDetay
												.getDACIKLAMA();
									}
								}

								// The guard is reset and the confirm button enabled only when rows
								// came back; an empty result leaves both to the price load that
								// follows.
								islemDevamEdiyor = false;
								ButtonMalzemeOnay.setEnabled(true);
								
								try {
									if (pDialog != null && pDialog.isShowing()) {
										pDialog.dismiss();
									}
								} catch (final Exception e) {
								}
							}

							// Prices and extra taxes are reloaded, and the tab is switched away
							// and back so its content is rebuilt.
							getMalzemeFiyat(GlobalClass.mg_malzemeBaslik.getREFERANS(), GlobalClass.St_SecilenMusteri.CARIREF, GlobalClass.secilenFisTipi, GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
							if (GlobalClass.mg_malzemeBaslik.getEKVERGIREF() > 0) {
								getMalzemeEkVergi(GlobalClass.mg_malzemeBaslik.getEKVERGIREF());
							}

							int aktifTab = getTabHost().getCurrentTab();
							getTabHost().setCurrentTab(2);
							getTabHost().setCurrentTab(aktifTab);

						}

						@Override
						public void failure(RetrofitError retrofitError) {
                            try {
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            } catch (final Exception e) {
                            }
						}
					});
		}

		// Clears the line mark on every path that reaches the end, including results that keep the
		// screen open.
		GlobalClass.secilenMalzemeIsaret = 0;
	}


	/**
	 * On each return to the screen, focus and a forced keyboard go to the quantity field, and the
	 * picture mode is reset to the main list's choice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			edtmiktar.requestFocus();
			imm.showSoftInput(edtmiktar, InputMethodManager.SHOW_FORCED);
		} catch (Exception ex) {
		}

		GlobalClass.malzemelistesi_resimli_resimsiz_secimi = GlobalClass.ana_malzemelistesi_resimli_resimsiz_secimi;
	}

	/**
	 * Checks the input, builds the line from the screen fields and shared state, runs the stock
	 * check, and then saves it, directly or through the return-condition dialog. Every early exit
	 * resets islemDevamEdiyor so the confirm button works again.
	 */
	public void KosulluOnayla() { // Malzeme Detay Yeni Detay Kaydet
		// Empty or non-numeric quantity: a red error is set on the field and nothing is saved.
		if (!OrtakFonksiyonlar.isNumeric(edtmiktar.getText().toString())
				|| edtmiktar.getText().toString().length() < 1) {
			String estring = getString(R.string.miktar_giriniz);
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
					estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edtmiktar.setError(ssbuilder);
			islemDevamEdiyor = false;
		} else {
			edtmiktar.setError(null);
			if (OrtakFonksiyonlar.isNumeric(edtmiktar.getText().toString())) {
				// Zero or negative quantity is refused, for example "0" or "-2".
				if (Double.parseDouble(edtmiktar.getText().toString()) <= 0) {
					String estring = getString(R.string.miktar_0_olamaz);
					ForegroundColorSpan fgcspan = new ForegroundColorSpan(
							Color.RED);
					SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
							estring);
					ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
					edtmiktar.setError(ssbuilder);
					islemDevamEdiyor = false;
					return;
				} else {
					edtmiktar.setError(null);
				}
			}

			// The scan count must be numeric; a non-numeric price label or a blank unit code ends
			// the confirm with no message.
			if (!OrtakFonksiyonlar.isNumeric(edtOkutma.getText().toString())) {
				String estring = getString(R.string.okutma_giriniz);
				ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
						estring);
				ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				edtOkutma.setError(ssbuilder);
				islemDevamEdiyor = false;
				return;
			} else {
				edtOkutma.setError(null);
			}

			if (!OrtakFonksiyonlar.isNumeric(tvFiyat.getText().toString())) {
				islemDevamEdiyor = false;
				return;
			}

			if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu()
					.trim().equals("")) {
				islemDevamEdiyor = false;
				return;
			}

			// Zero price: Fiyat0iseIslem "0" warns and goes on, "1" stops, and any other value
			// goes on without a message.
			if (Double.parseDouble(tvFiyat.getText().toString()) == 0) { // eger
																			// fiyat
																			// sifir
																			// ise
				if (OrtakFonksiyonlar.TermAyarDegerGetir("Fiyat0iseIslem")
						.equals("0")) {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.tv_malzeme_ekle_fiyat0_uyar));
				} else if (OrtakFonksiyonlar
						.TermAyarDegerGetir("Fiyat0iseIslem").equals("1")) {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.tv_malzeme_ekle_fiyat0_durdur));
					islemDevamEdiyor = false;
					return;
				}
			}

			MD_FatDetay eklenecekmalzeme = new MD_FatDetay();
			eklenecekmalzeme
					.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
			eklenecekmalzeme.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
			eklenecekmalzeme.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
			eklenecekmalzeme.setMALZADI(GlobalClass.mg_malzemeBaslik.getADI());
			eklenecekmalzeme.setMALZREF(GlobalClass.mg_malzemeBaslik.getREFERANS());
			eklenecekmalzeme.setPLSREF(GlobalClass.PLS_REF);
			eklenecekmalzeme.setMALZKODU(GlobalClass.mg_malzemeBaslik.getKODU());

			// An existing line passes its last barcode, lot and return condition on to the new
			// row; a new line starts with empty text and condition 0.
			if (GlobalClass.temp_aktif_MD_FatDetay != null) {
				eklenecekmalzeme
						.setSONOKUNANBARKOD(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANBARKOD());
				eklenecekmalzeme
						.setSONOKUNANSERILOTNO(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANSERILOTNO());
				eklenecekmalzeme
						.setIADESAGLAMBOZUK(GlobalClass.temp_aktif_MD_FatDetay.getIADESAGLAMBOZUK());
			} else {
				eklenecekmalzeme.setSONOKUNANBARKOD("");
				eklenecekmalzeme.setSONOKUNANSERILOTNO("");
				eklenecekmalzeme.setIADESAGLAMBOZUK((short) 0);
			}

			eklenecekmalzeme.setBIRIMKODU(((typeBirimCKatsayi) spnbirimkodu
					.getSelectedItem()).getKodu());
			// The unit reference and the line mark are set only when a loaded unit matches the
			// spinner code, ignoring case; the last match wins.
			for (MalzemeBirimleri birim : aryBirimler) { // spinner birimleri gez
				// eger spinner da secili olan
				// birim ile birimler listesinden
				// gelen birim birbirine esitse
				if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu()
						.equalsIgnoreCase(birim.getBIRIMKODU())) {
					eklenecekmalzeme.setBIRIMREF(birim.getBIRIMDETREF());
					eklenecekmalzeme.setBIRIMKODU(birim.getBIRIMKODU());
					eklenecekmalzeme.setISARET(GlobalClass.secilenMalzemeIsaret);
				}
			}

			eklenecekmalzeme.setFIYAT(Double.parseDouble(tvFiyat.getText()
					.toString()));
			eklenecekmalzeme.setMIKTAR(Double.parseDouble(edtmiktar.getText()
					.toString()));
			eklenecekmalzeme.setINDTUTAR(0);

			// The scan count text is parsed as an integer here, after the numeric check above.
			eklenecekmalzeme.setOKUTMA(Integer.parseInt(edtOkutma.getText().toString()));
			eklenecekmalzeme.setINDYUZDE(0);
			eklenecekmalzeme.setMALZTIPI(GlobalClass.mg_malzemeBaslik.getKARTTIPI());
			eklenecekmalzeme.setKDVYUZDE(KDVOrani());
			eklenecekmalzeme.setSATIRTIPI(OrtakFonksiyonlar
					.SatirTipiniBul(GlobalClass.mg_malzemeBaslik.getKARTTIPI()));
			eklenecekmalzeme.setSIRANO((short) 1);
			eklenecekmalzeme.setDACIKLAMA(GlobalClass.Malzeme_Detay_Aciklama);
			// With pricing-currency selection on, every currency field comes from the shared
			// selection. Otherwise the header's currency type, code and rate are used with the
			// shared price. The amount is price × quantity in both cases: 10 × 3 = 30.
			if (OrtakFonksiyonlar
					.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec")
					.equals("1")) {
				eklenecekmalzeme
						.setDOVIZTIPI(GlobalClass.secilenDoviz.DovizTipi);
				eklenecekmalzeme
						.setDOVIZKODU(GlobalClass.secilenDoviz.DovizKodu);
				eklenecekmalzeme.setDOVIZKURU(GlobalClass.secilenDoviz.DovizKur);
				eklenecekmalzeme
						.setDOVIZFIYAT(GlobalClass.secilenDoviz.DovizliFiyat);
				GlobalClass.secilenDoviz.DovizTutar = (GlobalClass.secilenDoviz.DovizliFiyat *
						Double.parseDouble(edtmiktar.getText().toString()));

				eklenecekmalzeme
						.setDOVIZTUTAR(GlobalClass.secilenDoviz.DovizTutar);
			} else {
				eklenecekmalzeme
						.setDOVIZTIPI(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZTIPI());
				eklenecekmalzeme
						.setDOVIZKODU(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
				eklenecekmalzeme
						.setDOVIZKURU(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
				eklenecekmalzeme
						.setDOVIZFIYAT(GlobalClass.secilenDoviz.DovizliFiyat);
				GlobalClass.secilenDoviz.DovizTutar = (GlobalClass.secilenDoviz.DovizliFiyat *
						Double.parseDouble(edtmiktar.getText().toString()));

				eklenecekmalzeme
						.setDOVIZTUTAR(GlobalClass.secilenDoviz.DovizTutar);
			}
			eklenecekmalzeme.setDOZELKODU("");

			// Minimum price: the existing line's positive minimum with its lot text, otherwise the
			// first list price's minimum × rate. In the second case the price description replaces
			// the lot text copied above.
			if (GlobalClass.temp_aktif_MD_FatDetay != null) {
				if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > 0) {
					eklenecekmalzeme
							.setMINFIYAT(GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT());
					eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANSERILOTNO());
				} else {
					eklenecekmalzeme
							.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari
									.get(0).getMinFiyat()
									* malzemeFiyatininKuru);
					eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
				}
			} else {
				eklenecekmalzeme
						.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari
								.get(0).getMinFiyat()
								* malzemeFiyatininKuru);
				eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
			}

			// Extra-tax fields are sent as zero or empty values.
			eklenecekmalzeme.setEKVERGIREF(0);
			eklenecekmalzeme.setEKVERGIEFFECTKDV((short) 0);
			eklenecekmalzeme.setEKVERGIKODU("");
			eklenecekmalzeme.setEKVERGIORANI(0);
			eklenecekmalzeme.setEKVERGITUTARI(0);

			// The built row replaces the active line, so the stock check, the return dialog and
			// the save all read this object.
			GlobalClass.temp_aktif_MD_FatDetay = eklenecekmalzeme;
			GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;

			// The stock check returns a list of messages. Any message shows the stock dialog,
			// which decides whether the save continues; an empty list goes straight on.
			List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar
					.StokSeviyeKontrolSonucu(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(), (short) GlobalClass.secilenFisTipi, GlobalClass.PLS_REF,
							GlobalClass.temp_aktif_MD_FatDetay);
			if (stokseviyekontrolmesaj.size() != 0) {
				StokKontrolMesajCikar(stokseviyekontrolmesaj);
				islemDevamEdiyor = false;
			} else {

				// Pro licenses with return-warehouse selection at material choice ask for the
				// return condition on return documents before saving.
				if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
						&& (OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1"))
						&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi")
						.equalsIgnoreCase("MALZEME SECIMINDE") && OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi)) {

					IadeAmbarSecimDialogunuAc();

				} else {
					MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
				}
			}
		}
	}

	/**
	 * Saves a scanned line without validation or user input. Callers in this class use it only
	 * while GlobalClass.barkodSonuc is set; it returns without doing anything when detail was
	 * requested or the scan just deleted the line.
	 */
	public void KosulsuzOnayla() {
		if (!GlobalClass.BarkodDetayAc) {

			if (barkodlaSonMalzemeSilindi == false) {

				MD_FatDetay eklenecekmalzeme = new MD_FatDetay();

				eklenecekmalzeme.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
				eklenecekmalzeme.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
				eklenecekmalzeme.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
				eklenecekmalzeme.setMALZADI(GlobalClass.mg_malzemeBaslik.getADI());
				eklenecekmalzeme.setMALZREF(GlobalClass.mg_malzemeBaslik.getREFERANS());
				eklenecekmalzeme.setPLSREF(GlobalClass.PLS_REF);
				eklenecekmalzeme.setMALZKODU(GlobalClass.mg_malzemeBaslik.getKODU());
				// Barcode and lot come from the scan itself, not from the existing row.
				eklenecekmalzeme.setSONOKUNANBARKOD(GlobalClass.barkodSonuc.getBarcode());
				eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.barkodSonuc.getLotNo());
				eklenecekmalzeme.setBIRIMKODU(((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu());

				for (MalzemeBirimleri birim : aryBirimler) {
					if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu().equalsIgnoreCase(birim.getBIRIMKODU())) {
						eklenecekmalzeme.setBIRIMREF(birim.getBIRIMDETREF());
						eklenecekmalzeme.setBIRIMKODU(birim.getBIRIMKODU());
						eklenecekmalzeme.setISARET(GlobalClass.secilenMalzemeIsaret);
					}
				}

				// Thousands separators are stripped from the price before parsing: "1,250.00"
				// becomes 1250.0.
				eklenecekmalzeme.setFIYAT(Double.parseDouble(tvFiyat.getText().toString().replaceAll(",", "")));
				eklenecekmalzeme.setMIKTAR(Double.parseDouble(edtmiktar.getText().toString()));
				eklenecekmalzeme.setINDTUTAR(0);
				eklenecekmalzeme.setOKUTMA(Integer.parseInt(edtOkutma.getText().toString()));
				eklenecekmalzeme.setINDYUZDE(0);
				eklenecekmalzeme.setMALZTIPI(GlobalClass.mg_malzemeBaslik.getKARTTIPI());

				eklenecekmalzeme.setKDVYUZDE(KDVOrani());

				eklenecekmalzeme.setSATIRTIPI(OrtakFonksiyonlar.SatirTipiniBul(GlobalClass.mg_malzemeBaslik.getKARTTIPI()));
				eklenecekmalzeme.setSIRANO((short) 1);
				eklenecekmalzeme.setDACIKLAMA(GlobalClass.Malzeme_Detay_Aciklama);

				// Currency fields always come from the shared selection here, as set by the price
				// load.
				eklenecekmalzeme.setDOVIZTIPI(GlobalClass.secilenDoviz.DovizTipi);
				eklenecekmalzeme.setDOVIZKODU(GlobalClass.secilenDoviz.DovizKodu);
				eklenecekmalzeme.setDOVIZKURU(GlobalClass.secilenDoviz.DovizKur);
				eklenecekmalzeme.setDOVIZFIYAT(GlobalClass.secilenDoviz.DovizliFiyat);
				eklenecekmalzeme.setDOVIZTUTAR(GlobalClass.secilenDoviz.DovizTutar);

				eklenecekmalzeme.setDOZELKODU("");

				// Inside try, so an empty price list gives a minimum of 0 and an empty description
				// instead of an exception.
				try {
					if (GlobalClass.temp_aktif_MD_FatDetay != null) {
						if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > 0) {
							eklenecekmalzeme.setMINFIYAT(GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT());
							eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANSERILOTNO());
						} else {
							eklenecekmalzeme.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru);
							eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
						}
					} else {
						eklenecekmalzeme.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru);
						eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
					}
				} catch (Exception ex) {
					eklenecekmalzeme.setMINFIYAT(0);
					eklenecekmalzeme.setSONOKUNANSERILOTNO("");
				}
				eklenecekmalzeme.setEKVERGIREF(0);
				eklenecekmalzeme.setEKVERGIEFFECTKDV((short) 0);
				eklenecekmalzeme.setEKVERGIKODU("");
				eklenecekmalzeme.setEKVERGIORANI(0);
				eklenecekmalzeme.setEKVERGITUTARI(0);
				eklenecekmalzeme.setIADESAGLAMBOZUK((short) 0);

				GlobalClass.temp_aktif_MD_FatDetay = eklenecekmalzeme;

				GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;

				// The return-condition dialog opens only for a material not already on the
				// document. For an existing line, the condition remembered from its stored row is
				// copied back instead.
				if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
						&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1")
						&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("MALZEME SECIMINDE")
						&& OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi) && dahaoncekaydedilmedi) {
					IadeAmbarSecimDialogunuAc();
				}

				else {

					if (dahaoncekaydedilmedi == false) { // Daha önce sağlam/bozukluk alanını atamamıştık , fakat atanması gerekli idi..

						GlobalClass.temp_aktif_MD_FatDetay.setIADESAGLAMBOZUK(GlobalClass.BarkodOncekiIADESAGLAMBOZUK);
					}
					// Both markers are reset before saving so the next scan starts as new.
					dahaoncekaydedilmedi = true;
					GlobalClass.BarkodOncekiIADESAGLAMBOZUK = 0;
					MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
				}

				if (tvFiyat.getText().equals("0")) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.malzeme_fiyati_0));
				}

			}
		}
	}

	/**
	 * A progress dialog still open when the screen leaves the foreground is closed and dropped.
	 * The null checks in the callbacks cover this case.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			if (pDialog != null) // Progressdialog gösterimdeyse kapat..
			{
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		} catch (Exception ex) {
		}
		pDialog = null;
	}

	/**
	 * Shows the stock messages in a non-cancelable dialog. The result of the first message decides
	 * whether OK only closes it (stop) or continues to the return-condition dialog or the save.
	 */
	public void StokKontrolMesajCikar(final List<StokKontrolMesaj> stokKontrolMesajList) {
		LayoutInflater inflaterkisform = getLayoutInflater();
		LinearLayout linear = (LinearLayout) inflaterkisform.inflate(R.layout.linear_layout_dialog_stok_kontrol, null);

		final ListView lst_stokmesaj = (ListView) linear.findViewById(R.id.lst_stok_kontrol_liste);
		ImageButton btn_stokmesaj = (ImageButton) linear.findViewById(R.id.btn_stok_kontrol_tamam);

		lst_stokmesaj.setAdapter(new CustomListAdapterStokKontrol(getApplicationContext(), stokKontrolMesajList));

		AlertDialog.Builder dialogBuilderStokKontrol = new AlertDialog.Builder(this);
		dialogBuilderStokKontrol.setView(linear);
		dialogBuilderStokKontrol.setTitle(getString(R.string.act_malzeme_ekle_stok_yetersiz));
		dialogBuilderStokKontrol.setView(linear);
		final AlertDialog dialogStokKontrol = dialogBuilderStokKontrol.create();

		dialogStokKontrol.show();
		// Clearing the builder's view after create and show does not affect the dialog already
		// built.
		dialogBuilderStokKontrol.setView(null);

		dialogStokKontrol.setCancelable(false);

		btn_stokmesaj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Only the first message's result is read, even when the list holds several.
				int sonuc = stokKontrolMesajList.get(0).getSonuc();
				if (sonuc == YetersiStokSeviyesiTipi.DURDURSUN.getIntValue()) {
					dialogStokKontrol.dismiss();
				} else {
					if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
							&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1")
							&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("MALZEME SECIMINDE")
							&& OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi)) {
						IadeAmbarSecimDialogunuAc();
					} else {
						MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
					}
					dialogStokKontrol.dismiss();
				}
			}
		});

	}

	/**
	 * Loads the material's extra taxes and, when there are any, shows the first one's code and
	 * value next to the price.
	 */
	private void getMalzemeEkVergi(int ekVergiRef) {
		RestClient.apiRestClient().malzemeEkVergiGetir(ekVergiRef, GlobalClass.PLS_REF, new Callback<List_TypeEkVergi>() {
			@Override
			public void success(List_TypeEkVergi list_typeEkVergi, Response response) {
				ekvergiler = list_typeEkVergi.value;
				if (ekvergiler != null && ekvergiler.size() > 0) {
					tvAddTax.setVisibility(View.VISIBLE);
					tvAddTaxCode.setVisibility(View.VISIBLE);
					// With a single tax the drop-down icon is removed, since the list dialog would
					// show one entry.
					if (ekvergiler.size() < 2) {
						tvAddTax.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					// Long codes are cut: a seven-character code shows its first five characters,
					// while a six-character code is shown whole.
					if (ekvergiler.get(0).getTaxCode().length() > 6) {
						tvAddTaxCode.setText(ekvergiler.get(0).getTaxCode().substring(0, 5));
					} else {
						tvAddTaxCode.setText(ekvergiler.get(0).getTaxCode());
					}
					// Tax type 0 shows a percentage, 1 an amount in period currency, and 2 both
					// joined by "+". Other values leave the label unchanged.
					short taxtype = ekvergiler.get(0).getTaxType();

					switch (taxtype) {
						case 0:
							tvAddTax.setText("%" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxRate(), Ayarlar.FiyatOndalik, false));
							break;
						case 1:
							tvAddTax.setText(OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxAmount(), Ayarlar.FiyatOndalik, false) + GlobalClass.donemparabirimiKodu);
							break;
						case 2:
							tvAddTax.setText("%" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxRate(), Ayarlar.FiyatOndalik, false) + "+" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxAmount(), Ayarlar.FiyatOndalik, false) + GlobalClass.donemparabirimiKodu);
							break;
					}
				}

			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// A failed tax load is only logged, and the tax views stay hidden.
				Log.d("ekVergi bulunamadı", retrofitError.getMessage());
			}
		});
	}

	/**
	 * Held in a field because the OK handler has to dismiss the dialog created after the handler
	 * is attached.
	 */
	AlertDialog dialogIadeAmbarSor;

	/**
	 * Asks whether a returned item is sound or damaged. The answer is written to the active line
	 * as 1 (sound) or 2 (damaged) before the save starts. With no choice the dialog stays open
	 * with a warning sound.
	 */
	private void IadeAmbarSecimDialogunuAc() {
		LayoutInflater inflaterkisform = getLayoutInflater();
		LinearLayout linear = (LinearLayout) inflaterkisform.inflate(R.layout.linear_layout_dialog_iade_ambar_sec, null);
		final RadioButton rb_bozuk = (RadioButton) linear.findViewById(R.id.rb_bozuk);
		final RadioButton rb_saglam = (RadioButton) linear.findViewById(R.id.rb_saglam);
		Button btn_saglambozuk_tamam = (Button) linear.findViewById(R.id.btn_saglambozuk_tamam);

		AlertDialog.Builder dialogBuilderIadeAmbarSor = new AlertDialog.Builder(this);
		dialogBuilderIadeAmbarSor.setView(linear);
		dialogBuilderIadeAmbarSor.setTitle("İADE DURUMU");
		dialogBuilderIadeAmbarSor.setMessage("");

		dialogBuilderIadeAmbarSor.setCancelable(false);

		btn_saglambozuk_tamam.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				try {
					if (rb_saglam.isChecked()) {
						GlobalClass.temp_aktif_MD_FatDetay.setIADESAGLAMBOZUK((short) 1);
						dialogIadeAmbarSor.dismiss();
						MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
					} else if (rb_bozuk.isChecked()) {
						GlobalClass.temp_aktif_MD_FatDetay.setIADESAGLAMBOZUK((short) 2);
						dialogIadeAmbarSor.dismiss();
						MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
					} else {
						SesOynat();
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen Seçim Yapınız.");
					}
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
				}

			}
		});
		// The warning sound plays when the dialog opens, to draw attention to the choice.
		SesOynat();
		dialogIadeAmbarSor = dialogBuilderIadeAmbarSor.create();
		dialogIadeAmbarSor.show();
		dialogBuilderIadeAmbarSor.setView(null);

	}

	/**
	 * Plays the short error sound and releases the player once playback completes.
	 */
	public void SesOynat() {
		final MediaPlayer mPlayer = MediaPlayer.create(Act_tab_Malzeme_Ekle.this, R.raw.no); //Oynatılacak sesin dosyası.
		mPlayer.start();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		// The posted task sleeps 100 ms twelve times on the main thread and reads the playing
		// state after each sleep without acting on it.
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

}
