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
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MalzemeAciklamaModel;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.TypeCheckBoxliFiyat;
import com.torbedex.OtoRoutemss.models.TypeEkVergi;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;
import com.torbedex.OtoRoutemss.models.typeDoviz;
import com.torbedex.OtoRoutemss.models.view_AmbarToplamlari;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Tab activity for adding or editing a material line on the current document.
 */
public class Act_tab_Malzeme_Ekle extends TabActivity {

    /**
     * Static state shared across openings: the units of the current material, the chosen price
     * text, and the chosen row in the price list, where -1 means none.
     */
    public static ArrayList<MalzemeBirimleri> aryBirimler = new ArrayList<MalzemeBirimleri>();
    public static String secilifiyat = "";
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
     * The last VAT-inclusive and VAT-exclusive prices computed in the price dialog, rounded as the
     * boxes show them.
     */
    Double kdvdahilfiyat = 0.0;
    Double kdvharicfiyat = 0.0;

    ArrayList<TypeEkVergi> ekvergiler = new ArrayList<TypeEkVergi>();
    /**
     * The rate that turns the chosen price into period currency. It is 1 when the price is already
     * in period currency.
     */
    double malzemeFiyatininKuru = 1;
    String MalzBarkoduZorunluMu = "0";
    String OkutmaSayDegistirsin = "1";
    String MiktarDegistirsin = "1";
    InputMethodManager imm;
    /**
     * Becomes false once a barcode scan finds a line already on the document.
     */
    boolean dahaoncekaydedilmedi = true;
    public boolean barkodlaSonMalzemeSilindi = false;
    public String kdvDahilMi = "0";
    ImageView imvMalzemeResimDetaylar;
    public int malzdetref = 0;
    Activity activity;
    boolean islemDevamEdiyor = false;
    ProgressDialog pDialog;
    public short SaglamBozukSecilen = 0;
    String plsFisOzelIskVarMi = "";
    public int kampanyaIndex = 0;
    public int onayVeyaIptalEdilenKampanyaIndex = 0;
    AlertDialog dialogIadeAmbarSor;

    LinearLayout lnly_Act_MalzemeEkle_AmbarBaslik;
    LinearLayout lnly_Act_MalzemeEkle_AmbarDetay;

    ImageView imvMalzemeListesiAciklamalar;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The default locale is forced to English before super.onCreate and before the layout is
        // inflated. The language chosen in preferences is then applied to the application context.
        Locale locale = new Locale("en");

        Locale.setDefault(locale);

        Configuration config = new Configuration();

        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        activity = Act_tab_Malzeme_Ekle.this;

        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(this.getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(this.getApplicationContext());

        // super.onCreate runs after the locale change, and before requestWindowFeature, which must
        // come before setContentView.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // The dim flag is set, but dimAmount 0 below leaves the background undimmed. Alpha 1 keeps
        // this window opaque, and params.y is moved up by 140 from its current value.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0f;
        params.y -= 140;

        // The window size depends on how the screen was reached. With no barcode result it is a
        // normal full-width sheet. A failed barcode lookup stops below. A barcode with
        // BarkodDetayAc shows the sheet. Any other barcode result runs the screen as a zero-size,
        // invisible window with the keyboard hidden.
        if (GlobalClass.barkodSonuc == null) {
            try {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } catch (Exception ex) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage().toString() + "InflateException hatasi");
            }
        } else if (!GlobalClass.barkodSonuc.BarcodeSonuc) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "BARKODA_AIT_URUN_YOK");
            // super.onCreate has already run, so returning here is allowed. No layout is set, and
            // every view field of the activity stays null.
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

        // The size chosen in the branches above takes effect only here, in a single update.
        this.getWindow().setAttributes(params);

        setContentView(R.layout.act_tab_malzeme_ekle_layout);

        // This replaces the process-wide default handler, so from here on uncaught exceptions on
        // any thread go to ExceptionHandler.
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
        // Every opening starts with a scan count of 1 and a price rate of 1.
        edtOkutma.setText("1");
        GlobalClass.MalzemeninFiyatininKuru = 1;

        // Blocked-campaign rows left from the previous material are discarded.
        GlobalClass.engellenenKampanyalarSatir.clear();

        tvAddTax.setVisibility(View.GONE);
        tvAddTaxCode.setVisibility(View.GONE);
        tvFisIzelIndFiyat.setVisibility(View.GONE);

        plsFisOzelIskVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi");

        if(plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
            tvFisIzelIndFiyat.setVisibility(View.VISIBLE);
        }

        OkutmaSayDegistirsin = OrtakFonksiyonlar.TermAyarDegerGetir("OkutmaSayDegistirsin");
        MiktarDegistirsin = OrtakFonksiyonlar.TermAyarDegerGetir("MiktarDegistirsin");
        MalzBarkoduZorunluMu = OrtakFonksiyonlar.TermAyarDegerGetir("MalzBarkoduZorunluMu");

        if (MiktarDegistirsin.equals("0")) {
            // With MiktarDegistirsin "0" the quantity cannot take focus, but it stays clickable so
            // that touches still reach the touch listener below, which shows the warning.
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


        // When a barcode is required, the quantity box is disabled outright, and its value is then
        // set only by code, such as the barcode path in the detail callback.
        if (MalzBarkoduZorunluMu.equals("1")) {
            edtmiktar.setEnabled(false);
            edtmiktar.setFocusable(false);
            edtmiktar.setFocusableInTouchMode(false);
            edtmiktar.setClickable(true);
        }

        // Service invoices (F229) have no warehouse stock. The stock rows are hidden, the stock
        // request below is skipped, and the Promosyon and Ambar Toplam tabs are not added.
        if (GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
            lnly_Act_MalzemeEkle_AmbarBaslik.setVisibility(View.GONE);
            lnly_Act_MalzemeEkle_AmbarDetay.setVisibility(View.GONE);
        }


        if (GlobalClass.malzemelistesi_resimli_resimsiz_secimi == MalzemeListesiAcilisTipi.RESIMSIZ) {
            imvMalzemeResimDetaylar.setVisibility(View.GONE);
        } else {
            imvMalzemeResimDetaylar.setVisibility(View.VISIBLE);
            try {
                // The image name is the material image code followed by "-1.JPG" on the configured
                // image host and port. The default drawable is used while loading and on error,
                // and any exception is ignored.
                Picasso.with(this).load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + GlobalClass.secilenMalzemeResimKodu + "-1.JPG").error(R.drawable.defaulmalzeme).placeholder(R.drawable.defaulmalzeme).into(imvMalzemeResimDetaylar);
                GlobalClass.secilenMalzemeImageView = imvMalzemeResimDetaylar;
            } catch (Exception ex) {
            }
        }

        try {
            if (GlobalClass.secilenFisTipi != FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
                // Permits network access on the main thread so that ambarMiktarlariGetir can run
                // synchronously, with onCreate waiting for the reply. The relaxed policy stays set
                // on this thread afterwards.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().
                        build();
                StrictMode.setThreadPolicy(policy);
                view_AmbarToplamlari ambarToplamlari = RestClient.apiRestClient().ambarMiktarlariGetir(GlobalClass.PLS_REF, GlobalClass.mg_malzemeBaslik.getREFERANS());
                tvAracAmbari.setText("" + ambarToplamlari.getARACAMBARI());
                tvSiparisAmbari.setText("" + ambarToplamlari.getSIPARISAMBARI());
                tvMerkezAmbar.setText("" + ambarToplamlari.getMERKEZAMBARI());
                tvRezerve.setText("" + ambarToplamlari.getREZERVE());
            }
        } catch (Exception ex) {
            // Any failure, including a null reply, only shows a toast, and the stock fields keep
            // their layout text.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Ambar Bilgileri Getirilemedi :" + ex.getMessage());
        }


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
                        // This call is synchronous and runs on the UI thread, between the progress
                        // dialog being shown and closed.
                        MalzemeAciklamaModel aciklamalari = RestClient.apiRestClient().getMalzemeAciklamalari(GlobalClass.PLS_REF, GlobalClass.mg_malzemeBaslik.getREFERANS());
                        if(aciklamalari != null)
                        {
                            // Aciklama2 goes to the first box and Aciklama3 to the second. The
                            // dialog closes with a toast when both are null, when both are empty
                            // strings, when the reply is null, or when the call throws. One null
                            // and one empty value keep it open with empty boxes.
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


        imvMalzemeResimDetaylar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picture detail screen is only for Profesional, GoPro and TigerPro licences.
                // Other licence values get a toast naming their licence type, read from
                // lisans_tipleri at index LisansTipi.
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

        // Returning false leaves normal touch handling in place. The listener only adds warnings,
        // and when the quantity is locked and empty it fills in "1".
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
                // Only warns. Returning false keeps the default touch handling of the scan count
                // box.
                if (OkutmaSayDegistirsin.equals("0")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.okutma_degistirilsinmi_uyari));
                }
                return false;
            }
        });


        // Gaps in the selected currency are filled from the period currency. A zero rate becomes
        // 1, so the later divisions by DovizKur never divide by zero.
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

        // Tab order matters for the tab switch used to refresh. İskonto is index 0, Promosyon is
        // index 1 when present, then come Açıklama and En Son Fiyatlar, and Ambar Toplam is last
        // when cmbAmbarToplamAktar is "1".
        setupTab(new TextView(this), "İskonto", iskontoIntent);
        if (GlobalClass.secilenFisTipi != FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
            setupTab(new TextView(this), "Promosyon", PromosyonIntent);
        }
        setupTab(new TextView(this), "Açıklama", aciklamaIntent);
        setupTab(new TextView(this), "En Son Fiyatlar", sonIslemIntent);

        if (GlobalClass.secilenFisTipi != FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAmbarToplamAktar").equals("1"))
                setupTab(new TextView(this), "Ambar Toplam", ambarToplamlariIntent);
        }

        getTabHost().getTabWidget().setDividerDrawable(R.drawable.tab_divider); // for tabhost widget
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
                // Index 2 is Açıklama normally, but it is En Son Fiyatlar on F229 documents,
                // because Promosyon is not added there.
                getTabHost().setCurrentTab(2);
                getTabHost().setCurrentTab(currentTab);
            }
        });

        malzadi.setText(GlobalClass.mg_malzemeBaslik.getADI());

        ButtonMalzemeOnay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When internetStatus is 2, the connection-lost message is shown and nothing is
                // confirmed.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    // The flag is set before KosulluOnayla so that a second tap is refused while
                    // the confirmation runs. This listener never resets it.
                    if (!islemDevamEdiyor) {
                        islemDevamEdiyor = true;
                        KosulluOnayla();
                    } else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.islemdevamediyor));
                    }
                }
            }
        });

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

                    // Commas are removed as group separators, so "1,250.00" becomes "1250.00".
                    secilifiyat = tvFiyat.getText().toString().replaceAll(",", "");

                    // The list dialog opens only when the material has more than one price. With
                    // one price or none it is built but never shown. secilifiyatSirasi is reset to
                    // -1 so that nothing counts as chosen until a row is picked.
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
                                                                     // -1 means no row was picked in the list, so the
                                                                     // previous price is kept.
                                                                     if (secilifiyatSirasi == -1) {
                                                                         OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Fiyat Seçiniz!");
                                                                         return;
                                                                     }

                                                                     malzemeFiyatininKuru = 1;

                                                                     // The rate of the currency whose DOVIZTIPI matches
                                                                     // the chosen price is used, unless that currency is
                                                                     // the period currency, in which case the rate stays
                                                                     // 1. When several entries match, the last one wins.
                                                                     for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                                                         if (GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                                                             if (!GlobalClass.donemparabirimiKodu.equals(mg_doviz.getDOVIZKODU())) {
                                                                                 malzemeFiyatininKuru = mg_doviz.getKUR();
                                                                             }
                                                                         }
                                                                     }
                                                                     // The shown price is in period currency: a price of
                                                                     // 10 at rate 30 shows 300.
                                                                     tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getFiyat() * malzemeFiyatininKuru, Ayarlar.FiyatOndalik, false));

                                                                     if(GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")){
                                                                         // Document-specific discount as a percentage: 300
                                                                         // with FisOzelIndirim 10 gives 300 * 90 / 100 = 270.
                                                                         double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim))/100 ;

                                                                         tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik,false));
                                                                     }

                                                                     secilifiyat = tvFiyat.getText().toString();
                                                                     // For a foreign-currency document the price is also
                                                                     // shown in the document currency: 300 at a document
                                                                     // rate of 30 gives 10. A zero document rate makes
                                                                     // the division NaN or Infinity, which is then stored
                                                                     // and shown as 0.
                                                                     if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                                                         tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                         GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(secilifiyatSirasi).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
                                                                         if ((GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("nan") || (GlobalClass.secilenDoviz.DovizliFiyat + "").equalsIgnoreCase("infinity")) {
                                                                             GlobalClass.secilenDoviz.DovizliFiyat = 0;
                                                                             tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                         }
                                                                     } else {
                                                                         // When the document is in the period currency, the
                                                                         // rate is reset to 1 and DovizliFiyat is the price
                                                                         // divided by the document rate.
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

        btnfiyatdegistir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String FiyatDegistir = "";
                double fiyat = 0;
                try {
                    // An unreadable price in tvFiyat ends here with a toast, before any permission
                    // check.
                    FiyatDegistir = OrtakFonksiyonlar.TermAyarDegerGetir("FiyatDegistir");
                    fiyat = Double.parseDouble(tvFiyat.getText().toString());
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.server_fiyat_hazirlamayadi));
                    return;
                }


                // FiyatDegistir "0" forbids price changes, "2" allows them only while the current
                // price is 0, and any other value allows them.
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

                // Perakende and SiparisKDVli documents are entered VAT-inclusive. Toptan,
                // SiparisKDVsiz and AlimIrsaliyesi documents are entered VAT-exclusive. Any other
                // group keeps the value left from an earlier opening, which starts at "0".
                if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu())
                    kdvDahilMi = "1";
                else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu())
                    kdvDahilMi = "0";

                final EditText edtkdvDahil = (EditText) dialog_fiyatdegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVli);
                final EditText edtkdvHaric = (EditText) dialog_fiyatdegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVsiz);
                final TextView tvTanimliFiyat = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_dialog_fiyat_degistir_tanimli_fiyat);
                imm.showSoftInput(edtkdvHaric, InputMethodManager.SHOW_FORCED);

                if (GlobalClass.secilenMalzemeninFiyatlari.size() > 0) {
                    tvTanimliFiyat.setText(getString(R.string.tv_dialog_fiyat_degistir_tanimli_fiyat) + " " + GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() + " " + GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu());
                }

                // With cmbAktarimdaFiyatlandirmaDoviziSec "1", the currency comes from the first
                // price, so that list must hold at least one entry here.
                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                    GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                    GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
                }

                // An empty selection is treated as a price of 0.
                if (secilifiyat.equals(""))
                    secilifiyat = "0";
                // The box matching kdvDahilMi gets the price as it is, and the other box is
                // derived with KDVCikar or KDVEkle using KDVOrani(). Both stored values are parsed
                // back from the formatted text so that they carry the same rounding as the boxes.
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
                            // Empty or non-numeric input shows a red error and leaves the other
                            // box unchanged. Parse errors are ignored.
                            if ((OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString())) && (edtkdvDahil.getText().toString().length() >= 1)) {
                                edtkdvDahil.setError(null);
                                // Recalculates only while this box has focus. The setText on the
                                // other box fires that box's watcher too, but the other box is not
                                // focused then, so the two watchers never feed each other in a
                                // loop.
                                if (edtkdvDahil.isFocused()) {
                                    if (OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString())) {
                                        kdvharicfiyat = OrtakFonksiyonlar.KDVCikar(Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false)), KDVOrani());
                                        edtkdvHaric.setText(OrtakFonksiyonlar.FormatNumber(kdvharicfiyat, Ayarlar.FiyatOndalik, false));
                                    }
                                }
                            } else {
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
                                // Same focus guard as the VAT-inclusive box: only the box the user
                                // is typing in drives the other one.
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
                btnFiyatDegistirOnayla.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The price taken is the one in the box matching kdvDahilMi, with commas
                        // read as decimal points.
                        if (kdvDahilMi.equals("1")) {
                            secilifiyat = edtkdvDahil.getText().toString().replaceAll(",", ".");
                        } else {
                            secilifiyat = edtkdvHaric.getText().toString().replaceAll(",", ".");
                        }
                        if (OrtakFonksiyonlar.isNumeric(secilifiyat.replaceAll(",", "."))) {
                            tvFiyat.setText(secilifiyat.replaceAll(",", "."));
                            if(GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")){
                                double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim))/100 ;

                                tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik,false));
                            }

                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(secilifiyat.replaceAll(",", "")) * 1 / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(secilifiyat.replaceAll(",", "")) * 1 / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();

                                // With cmbAktarimdaFiyatlandirmaDoviziSec "1", the currency price
                                // is based on the selected currency rate DovizKur instead of the
                                // document rate.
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

                            // The minimum-price check uses the VAT-inclusive box for Perakende and
                            // SiparisKDVli, and the VAT-exclusive box for the other listed groups.
                            // For any other group the compared value stays "0", so any positive
                            // minimum refuses the price.
                            String txtGrubaGoreSecilmisFiyat = "0";

                            if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
                                txtGrubaGoreSecilmisFiyat = edtkdvDahil.getText().toString().replaceAll(",", ".");
                            } else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu()) {
                                txtGrubaGoreSecilmisFiyat = edtkdvHaric.getText().toString().replaceAll(",", ".");
                            }

                            // A positive MINFIYAT on the existing line takes precedence. Otherwise
                            // the first price's minimum, converted with malzemeFiyatininKuru,
                            // applies, and a minimum of 0 turns the check off. A refusal keeps the
                            // dialog open.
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

                            // When the price passes, the dialog closes and the keyboard moves to
                            // the quantity box.
                            dialog_fiyatdegistir.dismiss();
                            edtmiktar.requestFocus();
                            imm.showSoftInput(edtmiktar, InputMethodManager.SHOW_FORCED);
                        } else {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen gecerli bir sayı giriniz!");
                        }
                    }
                });

                final TextView minfiyat = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_Minfiyat);
                final TextView minFiyatAnaBirim = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_Minfiyat_AnaBirim);
                final TextView fiyatAciklama = (TextView) dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_FiyatAciklama);

                // The minimum price is shown in period currency, from the same source the check
                // uses. The description comes from SONOKUNANSERILOTNO of the line or from
                // fiyatAciklama of the first price.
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

                // For a foreign-currency document the minimum is also shown in the document
                // currency, divided by its rate. When both rates are 0 it is shown as "0".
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
                    // This runs after the first-price currency was set above, so for an existing
                    // line its own currency type, code, rate, price and amount win.
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                        GlobalClass.secilenDoviz = new typeDoviz();
                        GlobalClass.secilenDoviz.DovizTipi = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTIPI();
                        GlobalClass.secilenDoviz.DovizKodu = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU();
                        GlobalClass.secilenDoviz.DovizKur = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKURU();
                        GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
                        GlobalClass.secilenDoviz.DovizTutar = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTUTAR();
                    }
                }

                ImageButton imgbtnDoviz = (ImageButton) dialog_fiyatdegistir.findViewById(R.id.imgbtnMalzemeTabFiyatDoviz);
                imgbtnDoviz.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (GlobalClass.internetStatus == 2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                        } else {
                            // Currency changes are limited to the same licences as pictures. The
                            // current box value becomes the starting DovizliFiyat, and a
                            // non-numeric value starts at 0.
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
                                // The activity and this price dialog are kept in GlobalClass
                                // before the currency screen starts.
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
        ImageButton ButtonMalzemeIptal = (ImageButton) findViewById(R.id.btnMalzemeListesiTabEkleIptal);
        ButtonMalzemeIptal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before closing, cancel records that the list is reopened from this screen and
                // clears the selected line mark.
                GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
                GlobalClass.secilenMalzemeIsaret = 0;
                finish();
            }
        });

        getMalzemeBirimleri(GlobalClass.mg_malzemeBaslik.getREFERANS());
        // Every unit selection reloads the document line for that unit, along with its promotions,
        // discounts, price, extra tax and unit barcode.
        spnbirimkodu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    for (MalzemeBirimleri birim : aryBirimler) {
                        if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu().equalsIgnoreCase(birim.getBIRIMKODU())) {
                            // The line mark combines the material reference and the unit's detail
                            // reference. REFERANS 10 with MALZDETREF 5 gives 10 * 123 + 5 = 1235.
                            // Unit codes are compared ignoring case, and when several units match,
                            // the last one wins. The mark is what getMDFatDetay is queried with
                            // below.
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
                    pDialog = new ProgressDialog(Act_tab_Malzeme_Ekle.this);
                    pDialog.setMessage(getString(R.string.act_malzeme_ekle_malzeme_bilgileri_getiriliyor));
                    pDialog.setIndeterminate(true);
                    pDialog.setCancelable(false);

                    // The progress dialog is shown only for a normal opening. In barcode mode the
                    // window may be invisible.
                    if(GlobalClass.barkodSonuc == null)
                    {
                        try {
                            pDialog.show();
                        } catch (Exception e) {
                        }
                    }

                    // Confirm stays disabled until the line is loaded. It is enabled again only
                    // when the detail list comes back non-empty.
                    ButtonMalzemeOnay.setEnabled(false);
                    RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF, GlobalClass.fisReferans, GlobalClass.secilenMalzemeIsaret, new Callback<List_MD_FatDetay>() {

                        @Override
                        public void success(List_MD_FatDetay list_md_fatDetay, Response response) {
                            // The lists of the previous unit are cleared and
                            // temp_aktif_MD_FatDetay is set to null first, so a unit without a
                            // line is treated as a new one.
                            GlobalClass.promosyonlistesi.clear();
                            GlobalClass.iskontolistesi.clear();

                            GlobalClass.temp_aktif_MD_FatDetay = null;
                            if (list_md_fatDetay.value.size() > 0) {
                                // Rows are sorted by SATIRTIPI. PRM rows go to promotions, IND
                                // rows go to discounts, and a URN or HZM row is the material line
                                // itself. If several material rows come back, the last one is
                                // kept.
                                for (MD_FatDetay md_fatDetay : list_md_fatDetay.value) {
                                    if (md_fatDetay.getSATIRTIPI().equals("PRM")) {
                                        GlobalClass.promosyonlistesi.add(md_fatDetay);
                                    }
                                    if (md_fatDetay.getSATIRTIPI().equals("IND")) {
                                        GlobalClass.iskontolistesi.add(md_fatDetay);
                                    }
                                    if (md_fatDetay.getSATIRTIPI().equals("URN") || md_fatDetay.getSATIRTIPI().equals("HZM")) {
                                        GlobalClass.temp_aktif_MD_FatDetay = md_fatDetay ;
                                        // Same currency copy as in the price dialog: the line's
                                        // own currency replaces the current selection.
                                        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                            GlobalClass.secilenDoviz = new typeDoviz();
                                            GlobalClass.secilenDoviz.DovizTipi = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTIPI();
                                            GlobalClass.secilenDoviz.DovizKodu = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU();
                                            GlobalClass.secilenDoviz.DovizKur = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKURU();
                                            GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
                                            GlobalClass.secilenDoviz.DovizTutar = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTUTAR();
                                        }

                                        // A scan that finds a line already on the document edits
                                        // that line instead of adding a new one.
                                        if (GlobalClass.barkodSonuc != null) {
                                            dahaoncekaydedilmedi = false;
                                            GlobalClass.BarkodOncekiIADESAGLAMBOZUK = GlobalClass.temp_aktif_MD_FatDetay.getIADESAGLAMBOZUK();
                                            // Adding by barcode adds the scanned quantity and one
                                            // scan. A line of 3 with a scan of 1 becomes 4, and
                                            // its scan count rises by one.
                                            if (GlobalClass.BarkodEkleCikar) {
                                                edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR() + GlobalClass.barkodSonuc.getMiktar(), Ayarlar.FiyatOndalik, false));
                                                edtOkutma.setText((GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA() + 1) + "");
                                            } else {
                                                // Removing by barcode subtracts the scanned
                                                // quantity. When the result is 0 or below, the whole
                                                // line is deleted on the server and the screen
                                                // closes. A line of 1 with a scan of 1 is deleted; a
                                                // line of 3 with a scan of 1 becomes 2, with one
                                                // scan fewer.
                                                if ((GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR() - GlobalClass.barkodSonuc.getMiktar()) <= 0) {
                                                    list_md_fatDetay.value.remove(md_fatDetay);
                                                    RestClient.apiRestClient().removeMDFatDetayListSync(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatDetay.getBASLIKREF(), (long) GlobalClass.temp_aktif_MD_FatDetay.getISARET());
                                                    GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
                                                    GlobalClass.secilenMalzemeIsaret = 0;
                                                    finish();
                                                    barkodlaSonMalzemeSilindi = true;
                                                } else {
                                                    edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR() - GlobalClass.barkodSonuc.getMiktar(), Ayarlar.FiyatOndalik, false));
                                                    edtOkutma.setText((GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA() - 1) + "");
                                                }
                                            }
                                        } else {
                                            edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(), Ayarlar.FiyatOndalik, false));
                                            edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA() + "");
                                        }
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
                                // When no rows come back for this mark and the scan is a removal,
                                // there is nothing to remove, so the screen closes with a toast.
                                // Otherwise the material is entered as a new line.
                                if (!GlobalClass.BarkodEkleCikar) {
                                    barkodlaSonMalzemeSilindi = true;
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Malzeme Listede Mevcut Degil!");
                                    finish();
                                }
                            }
                            // Price and extra tax are loaded after the line, both for an existing
                            // line and for a new one. The extra tax is loaded only when EKVERGIREF
                            // is positive.
                            getMalzemeFiyat(GlobalClass.mg_malzemeBaslik.getREFERANS(), GlobalClass.St_SecilenMusteri.CARIREF, GlobalClass.secilenFisTipi, GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
                            if (GlobalClass.mg_malzemeBaslik.getEKVERGIREF() > 0)
                                getMalzemeEkVergi(GlobalClass.mg_malzemeBaslik.getEKVERGIREF());

                            // switching away and back refreshes the current tab
                            int currentTab = getTabHost().getCurrentTab();
                            getTabHost().setCurrentTab(2);
                            getTabHost().setCurrentTab(currentTab);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // A failed load only closes the progress dialog.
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

                    // Uses the malzdetref set in the loop above for the selected unit. An empty
                    // barcode hides the barcode row, and so does a failed request.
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
        // The rate box shows KDVOrani(), and it is editable only when cmbKdvOraniniDegistir is
        // "1".
        edtKdvOrani = (EditText) findViewById(R.id.edt_Malzeme_Tab_Malzeme_Ekle_KDVOrani);
        edtKdvOrani.setText("" + KDVOrani());

        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKdvOraniniDegistir").equals("1"))
            edtKdvOrani.setEnabled(true);
        else
            edtKdvOrani.setEnabled(false);

        tvAddTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this);
                // The list holds one entry per extra tax, and the title and entries are filled
                // only when there is more than one tax. TaxType 0 shows a percentage, 1 a fixed
                // amount in period currency, and 2 both joined with "+". Tapping an entry does
                // nothing.
                String[] taxes = new String[ekvergiler.size()];
                if (ekvergiler != null && ekvergiler.size() > 1) {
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

}
