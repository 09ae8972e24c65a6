/*
 * Lets the user enter a cheque collection for the selected customer by editing the shared record
 * GlobalClass.temp_aktif_MD_TahDetay, which onCreate loads into the fields and CekTahsilatiKaydet
 * sends back. The bank, project code and special code buttons each fill the shared
 * GlobalClass.lstOrtakDialogItems list first and then open ShowOrtakDialog, which writes the
 * picked row into the record according to secilenButtonTip. The confirm button checks the fields
 * and runs a blocking risk check. Depending on the result it saves, warns and saves, or offers a
 * risk update that re-runs the confirm button. A one-second timer refreshes the customer line, and
 * each onResume reloads the balance.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.ButtonTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.GruplamaTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.OzelKodTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.MG_Bankalar;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeDouble;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Besides the views bound in onCreate, the fields hold state shared between handlers:
 * secilenButtonTip records which picker opened ShowOrtakDialog, and secilensatir keeps the row
 * last picked there.
 */
public class Act_Tahsilat_Cek extends Activity {
    /**
     * Kept as a field so the button handlers built in vadeDuzenle can read the chosen day, month
     * and year back through getDatePicker().
     */
    DatePickerDialog datePicker;
    EditText edtCekNo, edtVade, edtBanka, edtSube, edtCekSahibi, edtTutar, edtOdemeYeri, edtMuhabirSube;
    TextView tvTutarIsim, tvDovizTutar;

    ImageButton btnDovizDialog, btnVade, btnBanka, btnTamam, btnOzelKodu, btnProjeKodu;
    TextView tvOzelKodu, tvProjeKodu, tvBakiye, tvCariAdi;
    AlertDialog.Builder dialogbuilderKaydedilsinMi;
    /**
     * Exit confirmation, built once in onCreate and shown by both the on-screen back button and
     * onBackPressed.
     */
    AlertDialog dialog;
    Activity activity;
    /**
     * Created in onCreate and cancelled in onDestroy. Its background thread fires once a second.
     */
    Timer timer;
    /**
     * Set by each picker button just before ShowOrtakDialog, so the item click handler knows which
     * field of the record to fill.
     */
    ButtonTipleri secilenButtonTip;
    GlobalDialogItem secilensatir = new GlobalDialogItem();
    //cmbBakiyeVeRiskiGizle ayarı aktif olursa bakiye gözükmesin.
    String cmbBakiyeVeRiskiGizle = "";

    /**
     * Runs on the UI thread through TimerMethod. It shows UNVANI1, SEVKADRSKODU and ziyaretSuresi
     * each second, so the header follows changes to those GlobalClass values.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + GlobalClass.ziyaretSuresi + ")");
        }
    };

    /**
     * Sets the locale, binds the views and copies the shared record into them. It then wires the
     * pickers, the validation on confirm and the once-a-second header refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default locale and the resource configuration are forced to English first. The saved
        // language choice is then read and applied, all before super.onCreate and setContentView,
        // so the layout inflates with the resources that result.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tahsilat__cek);
        activity = this;
        btnOzelKodu = (ImageButton) findViewById(R.id.btn_taksilat_cek_ozelkodu);
        btnProjeKodu = (ImageButton) findViewById(R.id.btn_taksilat_cek_projekodu);
        edtCekNo = (EditText) findViewById(R.id.edt_taksilat_cek_cekno);
        // The cheque number input passes through the shared special-character filter and a
        // 16-character length cap.
        edtCekNo.setFilters(new InputFilter[]{OrtakFonksiyonlar.OzelkarakterFiltresi(), OrtakFonksiyonlar.MaxLenghtFiltresi(16)});
        edtVade = (EditText) findViewById(R.id.edt_taksilat_cek_vade);
        btnVade = (ImageButton) findViewById(R.id.btn_taksilat_cek_vade);
        edtBanka = (EditText) findViewById(R.id.edt_taksilat_cek_banka);
        btnBanka = (ImageButton) findViewById(R.id.btn_taksilat_cek_banka);
        edtTutar = (EditText) findViewById(R.id.edt_tahsilat_tutar);
        tvDovizTutar = (TextView) findViewById(R.id.tv_tahsilat_doviztutar);
        tvOzelKodu = (TextView) findViewById(R.id.tv_taksilat_cek_ozelkodu);
        tvProjeKodu = (TextView) findViewById(R.id.tv_taksilat_cek_projekodu);
        edtOdemeYeri = (EditText) findViewById(R.id.edt_taksilat_cek_odeme_yeri);
        edtMuhabirSube = (EditText) findViewById(R.id.edt_taksilat_cek_muhabir_sube);
        tvBakiye = (TextView) findViewById(R.id.tv_taksilat_cek_bakiye);
        tvCariAdi = (TextView) findViewById(R.id.tv_taksilat_cek_girisi_cari_adi);
        edtSube = (EditText) findViewById(R.id.edt_taksilat_cek_sube);
        edtCekSahibi = (EditText) findViewById(R.id.edt_taksilat_cek_ceksahibi);
        btnTamam = (ImageButton) findViewById(R.id.btn_taksilat_cek_tamam);
        tvTutarIsim=(TextView)findViewById(R.id.tv_tahsilat_tutar_isim);
        // The amount label shows the period currency code in parentheses after the localized
        // caption.
        tvTutarIsim.setText(getString(R.string.act_tahsilat_cek_tutar)+" ("+ GlobalClass.donemparabirimiKodu+")");

        btnDovizDialog = (ImageButton) findViewById(R.id.btn_taksilat_cek_doviztutar);
        btnDovizDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the Profesional, GoPro and TigerPro license types may open the currency
                // dialog. Any other type gets a toast that starts with the name at index
                // LisansTipi of the lisans_tipleri array.
                if (GlobalClass.LisansTipi!=LisansTipleri.Profesional.getValue() && GlobalClass.LisansTipi!=LisansTipleri.GoPro.getValue() && GlobalClass.LisansTipi!=LisansTipleri.TigerPro.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] +" "+ getString(R.string.lisans_mesaj));
                } else {
                    // This activity is shared through GlobalClass.dovizIcinAktifContext before the
                    // currency dialog starts. CLEAR_TOP removes any activities above an existing
                    // instance of that dialog in the task.
                    Intent intentDialog = new Intent(Act_Tahsilat_Cek.this, Act_Dialog_Doviz_Degistir.class);
                    GlobalClass.dovizIcinAktifContext = activity;
                    intentDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentDialog);
                }
            }
        });
        // A TimerTask runs on the Timer's own thread, not the UI thread. It therefore only calls
        // TimerMethod, which posts the view update to the UI thread. The first run is immediate
        // and then it repeats every 1000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 1000);

        // Every field starts from the shared record, so re-opening an entry shows what was typed
        // before.
        edtCekNo.setText(GlobalClass.temp_aktif_MD_TahDetay.getBELGENO());
        // The due date is shown as two-digit day and month with a four-digit year. getVADE must
        // not be null here, or format throws.
        edtVade.setText((new SimpleDateFormat("dd/MM/yyyy").format(GlobalClass.temp_aktif_MD_TahDetay.getVADE())));
        edtBanka.setText(GlobalClass.temp_aktif_MD_TahDetay.getBANKA());
        // A zero amount or currency amount leaves the field blank instead of showing a formatted
        // zero.
        if(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR()!=0)
            edtTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, true));
        if(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR()!=0)
            tvDovizTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR(), Ayarlar.FiyatOndalik, true));
        edtSube.setText(GlobalClass.temp_aktif_MD_TahDetay.getSUBE());
        edtCekSahibi.setText(GlobalClass.temp_aktif_MD_TahDetay.getCEKSAHIBI());
        tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
        tvProjeKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getPROJEKODU());
        edtMuhabirSube.setText(GlobalClass.temp_aktif_MD_TahDetay.getMUHABIRSUBE());
        edtOdemeYeri.setText(GlobalClass.temp_aktif_MD_TahDetay.getODEMEYERI());

        //Özel kod doluysa değiştirilemesin
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi").equals("1") ) {
            // This runs only when the cmbCariOzelKoduFislereAtansinMi setting is "1". A record
            // whose special code is not blank after trimming locks the special code button. A
            // blank one leaves it enabled.
            if (!(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU().trim().equals(""))) {
                btnOzelKodu.setEnabled(false);
                tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
            }else {
                btnOzelKodu.setEnabled(true);
            }
        }
        cmbBakiyeVeRiskiGizle = OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle");
        if(cmbBakiyeVeRiskiGizle.equals("1"))
            tvBakiye.setVisibility(View.GONE);

        // Confirming leaves the screen without saving the form. Cancelling only closes the prompt.
        // The title is the selected customer's UNVANI1.
        dialogbuilderKaydedilsinMi = new AlertDialog.Builder(this)
                .setTitle(GlobalClass.secilenCari.getUNVANI1())
                .setMessage(getString(R.string.act_tahsilat_geri_cikis_mesaj))
                .setIcon(R.drawable.iconsoruisareti)
                .setPositiveButton(getString(R.string.act_tahsilatlistesi_tamam), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.act_tahsilatlistesi_iptal), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = dialogbuilderKaydedilsinMi.create();

        // The on-screen back button goes through the same confirmation as the hardware back key.
        ImageButton backButton = (ImageButton) findViewById(R.id.btn_taksilat_cek_geri);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.show();
            }
        });
        // Keeps TUTAR in the shared record current on every edit. The confirm handler's risk check
        // reads TUTAR from the record, not from the field.
        edtTutar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commas are stripped before the check and the parse, so formatted text such as
                // 1,250.50 is stored as 1250.5. Text that fails isNumeric leaves the stored amount
                // unchanged.
                if (OrtakFonksiyonlar.isNumeric(s.toString().replace(",", ""))) {
                    GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(s.toString().replace(",", "")));
                }
            }
        });
        // When the field loses focus, the amount is reformatted with Ayarlar.FiyatOndalik
        // decimals. Setting that text fires the watcher above again, which stores the same value.
        // The text is checked as typed, without removing commas, and any parse exception is
        // ignored.
        edtTutar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus && OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString())) {
                        double tutar = Double.parseDouble(edtTutar.getText().toString());
                        edtTutar.setText(OrtakFonksiyonlar.FormatNumber(tutar, Ayarlar.FiyatOndalik, true));
                    }
                } catch (Exception ex) {
                }
            }
        });

        btnBanka.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bank list comes from GlobalClass.lstBankalar, which is already loaded, so no
                // network call is made here. Rows carry names only, with empty codes.
                secilenButtonTip = ButtonTipleri.CEK_BANKA;
                GlobalClass.lstOrtakDialogItems.clear();
                BankalariDoldur();
                try {
                    ShowOrtakDialog(edtBanka);
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                }
            }
        });


        // Lite licenses are refused with the license toast. Every other type clears the shared
        // list, loads project codes from the server and opens the picker on tvProjeKodu.
        btnProjeKodu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] +" "+ getString(R.string.lisans_mesaj));
                } else {
                    secilenButtonTip = ButtonTipleri.PROJEKODU_TAHSILAT;
                    GlobalClass.lstOrtakDialogItems.clear();
                    ProjeKodlariDoldur();
                    try {
                        ShowOrtakDialog(tvProjeKodu);
                    } catch (Exception ex) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                    }
                }
            }
        });
        // Same gate as the project button: Lite is refused, and every other type loads the special
        // codes and opens the picker on tvOzelKodu.
        btnOzelKodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] +" "+ getString(R.string.lisans_mesaj));
                } else {
                    secilenButtonTip = ButtonTipleri.OZELKODU_TAHSILAT;
                    GlobalClass.lstOrtakDialogItems.clear();
                    OzelKoduDoldur();
                    try {
                        ShowOrtakDialog(tvOzelKodu);
                    } catch (Exception ex) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                    }
                }
            }
        });

        // Checks run in this order: connection state, required special code, due date, amount,
        // required currency, cheque number, due date again and the maximum-days limit. Only then
        // does the blocking risk check decide whether CekTahsilatiKaydet runs.
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An internetStatus of 2 stops the save at once with the connection message.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    // Set only by the empty cheque number check, which does not return at once.
                    // This lets the due date checks after it still mark their own errors before
                    // the flag stops the save.
                    boolean hatalidegervar = false;
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatOzelKoduZorunluMu").equals("1")) {    //Özel kod seçimi zorunluysa
                        if (tvOzelKodu.getText().toString().length() == 0) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen Özel Kod Seçiniz!");
                            return;
                        }
                    }
                    // This early due date check only marks the field and does not return. The
                    // error therefore shows even when the amount check below fails, and both
                    // problems appear together.
                    if (OrtakFonksiyonlar.calculateDifference(new Date(), GlobalClass.temp_aktif_MD_TahDetay.getVADE()) <= 0) {
                        String estring = getString(R.string.gecersiz_vade_secimi);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtVade.setError(ssbuilder);
                    }
                    // The length test also catches an empty field. A non-numeric or empty amount
                    // only sets an error, so none of the branches below run.
                    if (!OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", "")) || edtTutar.getText().toString().length() == 0) {
                        String estring = getString(R.string.tutar_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtTutar.setError(ssbuilder);

                    } else if ((OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", "")) && Double.parseDouble(edtTutar.getText().toString().replace(",", "")) <= 0)) {
                        String estring = getString(R.string.gecerli_tutar_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtTutar.setError(ssbuilder);

                    } else {
                        // This branch is reached only with a positive numeric amount, for example
                        // "250" or "1,250.00".
                        edtTutar.setError(null);
                        //Ayar aktifken döviz seçmek zorunlu
                        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
                            // When the cmbDovizSecmekZorunlumu setting is "1", an empty currency
                            // amount field stops the save with a toast. That field is filled by
                            // the currency dialog or from the record in onCreate.
                            if (tvDovizTutar.getText().toString().length() == 0) {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
                                return;
                            }
                        }
                        // An empty cheque number marks the field and sets hatalidegervar, and the
                        // due date checks still run.
                        if (edtCekNo.getText().toString().length() < 1) {
                            String estring = getString(R.string.cek_no_bos_olamaz);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtCekNo.setError(ssbuilder);
                            hatalidegervar = true;
                        } else {
                            edtCekNo.setError(null);
                        }
                        // An empty due date text or a difference of zero or less from
                        // calculateDifference stops the save here. Unlike the early check, these
                        // branches return.
                        if (edtVade.getText().toString().length() == 0) {
                            String estring = getString(R.string.vade_gun_giriniz);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtVade.setError(ssbuilder);
                            return;

                        } else if (OrtakFonksiyonlar.calculateDifference(new Date(), GlobalClass.temp_aktif_MD_TahDetay.getVADE()) <= 0) {
                            String estring = getString(R.string.gecersiz_vade_secimi);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtVade.setError(ssbuilder);
                            return;
                        }
                        // A CekMaxGun setting of "0" turns the limit off. Otherwise the difference
                        // from today must not exceed it: with "90" and a difference of 120, the
                        // field shows "90" plus the vade_max_gun_asimi text and the save stops.
                        // The setting must hold an integer, because Integer.parseInt throws
                        // otherwise.
                        if (edtVade.getText().toString().length() > 0 && !OrtakFonksiyonlar.TermAyarDegerGetir("CekMaxGun").equals("0")
                                && OrtakFonksiyonlar.calculateDifference(new Date(), GlobalClass.temp_aktif_MD_TahDetay.getVADE()) > Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("CekMaxGun"))) {
                            String estring = Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("CekMaxGun")) + " " +getString(R.string.vade_max_gun_asimi);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtVade.setError(ssbuilder);
                            return;
                        } else {
                            edtVade.setError(null);
                        }
                        // The cheque number error is acted on only here, after the due date checks
                        // have had their chance to mark their field.
                        if (hatalidegervar) return;

                        try {
                            // The permissive StrictMode policy lets the blocking Retrofit call
                            // below run on the UI thread. Otherwise the default policy would
                            // reject network access there.
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            // The risk check is sent the customer reference, PLS_REF, the
                            // collection type and the amount stored in the record. The result
                            // replaces GlobalClass.Finans. Any exception shows the
                            // guncel_risk_kaydi_tabloda_bulunamadi message and stops without
                            // saving.
                            GlobalClass.Finans = RestClient.apiRestClient().riskiKontrolEt(GlobalClass.secilenCari.getREFERANS(), GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI(), GlobalClass.temp_aktif_MD_TahDetay.getTUTAR());
                        } catch (Exception e) {
                            OrtakFonksiyonlar.ToastMesaj(GlobalClass.ApplicationContext, GlobalClass.ApplicationContext.getString(R.string.guncel_risk_kaydi_tabloda_bulunamadi));
                            return;
                        }
                        // A RiskAsimSonuc of 0 saves directly, 1 shows the server's message and
                        // saves, and 2 shows a dialog without saving. Any other value does
                        // nothing.
                        if (GlobalClass.Finans.getRiskAsimSonuc() == 0) {
                            CekTahsilatiKaydet();
                        } else if (GlobalClass.Finans.getRiskAsimSonuc() == 1) {                          //Risk aşımında uyarı mesajı gösterilip kayda devam edilir
                            OrtakFonksiyonlar.ToastMesaj(GlobalClass.ApplicationContext, GlobalClass.Finans.getRiskAsimMesaj());
                            CekTahsilatiKaydet();
                        } else if (GlobalClass.Finans.getRiskAsimSonuc() == 2) {                          //Risk aşımında kayıt yapılmaz, risk güncelleme seçeneği sunulur
                            // The cancelable progress dialog sits behind the risk message. Both
                            // the OK and Risk Guncelle buttons dismiss it.
                            final ProgressDialog pDialog1 = new ProgressDialog(activity);
                            pDialog1.setMessage("Lütfen Bekleyiniz..");
                            pDialog1.setIndeterminate(true);
                            pDialog1.setCancelable(true);
                            pDialog1.show();
                            AlertDialog.Builder dialogbuilderTahsilataGit = new AlertDialog.Builder(activity).
                                    setTitle(GlobalClass.secilenCari.getUNVANI1())
                                    .setMessage(GlobalClass.Finans.getRiskAsimMesaj())
                                    .setIcon(R.drawable.iconsoruisareti)
                                    .setPositiveButton(getString(R.string.Tamam), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            pDialog1.dismiss();
                                        }
                                    })
                                    .setNeutralButton("Risk Guncelle", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The risk update ends by pressing the confirm button
                                            // again, so validation and the risk check run once
                                            // more with the refreshed risk.
                                            dialog.dismiss();
                                            CariRiskGuncelleIstek();
                                            pDialog1.dismiss();
                                        }
                                    });
                            AlertDialog dialog = dialogbuilderTahsilataGit.create();
                            dialog.show();
                        }

                    }
                }
            }
        });

        edtVade.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vadeDuzenle();
                return false;
            }
        });
        btnVade.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                vadeDuzenle();
            }
        });
    }

    /**
     * Asks the server to refresh the customer's risk with a blocking call, reports the outcome in
     * a toast, and then replays the confirm button. The save is therefore attempted again whether
     * or not the update worked.
     */
    public void CariRiskGuncelleIstek() {
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Lütfen Bekleyiniz..");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try {
            pDialog.show();
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "dialog açılamadı");
        }
        try {                                          //CARI RISK GUNCELLE İSTEK ATMA (MANUEL)
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The request is sent PLS_REF and the selected customer's reference. The same
            // StrictMode override allows it on the UI thread.
            M_HANDSHAKE m_handshake = RestClient.apiRestClient().cariRiskGuncelleIstek(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
            // An S_FILL of "1" means the risks were updated and "0" means the update failed. Any
            // other value shows no message, but the replay below still happens.
            if (m_handshake.getS_FILL().equals("1")) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.caririskleri_guncellendi));
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            } else {
                if (m_handshake.getS_FILL().equals("0")) {
                    try {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.caririskleri_guncelle_hata) + " S_FILL(0)");
                }
            }
        } catch (Exception ex) {
            // Any exception, including a failed call, produces two toasts with the exception
            // message.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.caririskleri_guncelle_hata) + "hata : " + ex.getMessage());
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "CariRiskGuncelleIstek Hata :" + ex.getMessage());
        }
        // The progress dialog is closed again here in case a branch above left it showing.
        try {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // This re-runs the whole confirm handler, which is how a successful risk update leads on
        // to saving.
        btnTamam.performClick();

    }
    /**
     * The hardware back key shows the exit confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        dialog.show();
    }
    /**
     * Shows a searchable list of GlobalClass.lstOrtakDialogItems. The caller must have filled that
     * list first. A tap copies the row's name into _textDialog and, depending on secilenButtonTip,
     * its code into the record.
     */
    protected void ShowOrtakDialog(final TextView _textDialog) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_spinner);
        final ListView lstOrtakItems = (ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe);
        final EditText edtOrtakDialogArama = (EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama);
        // Each edit rebuilds the filtered list from the full shared list and swaps in a new
        // adapter.
        edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {

            // Belongs to the watcher and is reused on each edit, so it must be cleared before
            // refilling.
            ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<>();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                temp_OrtakItems.clear();
                for (GlobalDialogItem item : GlobalClass.lstOrtakDialogItems) {
                    // Under the English default locale, lowercasing the dotted capital "İ" gives
                    // "i" plus a combining dot, which would miss a plain "i". Both sides therefore
                    // replace it with "i" first, making the match case-insensitive for Turkish
                    // names.
                    if (item.getAdi().replace("İ", "i").toLowerCase().contains((edtOrtakDialogArama.getText().toString()).replace("İ", "i").toLowerCase())) {
                        temp_OrtakItems.add(item);
                    }
                }
                if (edtOrtakDialogArama.getText().toString() != "") {
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_Cek.this, temp_OrtakItems));
                } else {
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_Cek.this, GlobalClass.lstOrtakDialogItems));
                }
            }
        });
        try {
            // The dialog first shows the whole shared list.
            lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(this, GlobalClass.lstOrtakDialogItems));
            dialog.show();
            lstOrtakItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The row is taken from the adapter that is currently shown, so after
                    // filtering the position refers to the filtered list.
                    secilensatir = (GlobalDialogItem) lstOrtakItems.getItemAtPosition(position);
                    _textDialog.setText(secilensatir.getAdi());
                    // Special and project codes store the row's code. Bank rows have an empty
                    // code, so BANKA is set to "" here. CekTahsilatiKaydet later replaces it with
                    // the bank name held in edtBanka.
                    if (secilenButtonTip == ButtonTipleri.OZELKODU_TAHSILAT) {
                        if (secilensatir != null) {
                            GlobalClass.temp_aktif_MD_TahDetay.setOZELKODU(secilensatir.getKodu());
                        }
                    } else if (secilenButtonTip == ButtonTipleri.PROJEKODU_TAHSILAT) {
                        if (secilensatir != null) {
                            GlobalClass.temp_aktif_MD_TahDetay.setPROJEKODU(secilensatir.getKodu());
                        }
                    }else if (secilenButtonTip == ButtonTipleri.CEK_BANKA) {
                        if (secilensatir != null) {
                            GlobalClass.temp_aktif_MD_TahDetay.setBANKA(secilensatir.getKodu());
                        }
                    }
                    dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ShowOrtakDialog ex : " + ex.getMessage());
        }
        // The dialog's own OK button only closes it and changes nothing.
        ImageButton button = (ImageButton) dialog.findViewById(R.id.btnGlobalItemDialogTamam);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Loads the special codes for customer cheques and notes from the server with a blocking call.
     * It keeps the raw list in GlobalClass and turns each entry into a picker row. On any
     * exception it shows a toast, and the list keeps whatever rows were added before the failure.
     */
    public void OzelKoduDoldur() {
        try {
            GlobalClass.lstOrtakDialogItems.clear();
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The request is sent PLS_REF, the OZEL_KODU grouping type and the MUSTERI_CEK_SENEDI
            // code type.
            List_MG_GurupKodlari list_mg_gurupKodlari = RestClient.apiRestClient().getGrupKodlari(GlobalClass.PLS_REF, GruplamaTipi.OZEL_KODU.getGruplamaTipleri(), OzelKodTipleri.MUSTERI_CEK_SENEDI.getOzelKodTipleri());
            GlobalClass.secilenlstMG_GurupKodlari = list_mg_gurupKodlari.value;
            for (MG_GurupKodlari grupkodbilgileri : GlobalClass.secilenlstMG_GurupKodlari) {
                GlobalDialogItem satir = new GlobalDialogItem();
                satir.setAdi(grupkodbilgileri.getADI());
                satir.setKodu(grupkodbilgileri.getKODU());
                // The reference number is stored as a string because the dialog item keeps it as
                // text.
                satir.setReferansi("" + grupkodbilgileri.getREFERANS());
                GlobalClass.lstOrtakDialogItems.add(satir);
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "OzelKoduDoldur Hata : " + ex.getMessage());
        }
    }
    /**
     * Turns the bank list already held in GlobalClass.lstBankalar into picker rows. Only the name
     * is carried, so a picked bank sets just the text shown.
     */
    public void BankalariDoldur() {
        GlobalClass.lstOrtakDialogItems.clear();
        for (MG_Bankalar bankalar : GlobalClass.lstBankalar) {
            GlobalDialogItem satir = new GlobalDialogItem();
            satir.setAdi(bankalar.getADI());
            satir.setKodu("");
            satir.setReferansi("");
            GlobalClass.lstOrtakDialogItems.add(satir);
        }
    }
    /**
     * Loads project codes for PLS_REF from the server with a blocking call, keeps them in
     * GlobalClass.secilenlstMG_ProjeKodlari and builds picker rows with name, code and reference
     * text. Errors are shown as a toast.
     */
    public void ProjeKodlariDoldur() {
        try {
            GlobalClass.lstOrtakDialogItems.clear();
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            List_MG_Projeler list_mg_projeler = RestClient.apiRestClient().getProjeKodlari(GlobalClass.PLS_REF);
            GlobalClass.secilenlstMG_ProjeKodlari = list_mg_projeler.value;
            for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
                GlobalDialogItem satir = new GlobalDialogItem();
                satir.setAdi(projekodbilgileri.getADI());
                satir.setKodu(projekodbilgileri.getKODU());
                satir.setReferansi("" + projekodbilgileri.getREFERANS());
                GlobalClass.lstOrtakDialogItems.add(satir);
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ProjeKodlariDoldur Hata : " + ex.getMessage());
        }

    }
    /**
     * Copies the form into the shared record and fills in the currency when none was chosen. It
     * derives the currency amount and sends the record with its header as JSON. It closes the
     * screen on success and shows a duplicate-number message when the server refuses the entry.
     */
    public void CekTahsilatiKaydet() {
        // The text fields win over anything the pickers stored, so BANKA ends up as the text in
        // edtBanka.
        GlobalClass.temp_aktif_MD_TahDetay.setBELGENO(edtCekNo.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setBANKA(edtBanka.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setSUBE(edtSube.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setCEKSAHIBI(edtCekSahibi.getText().toString());
        if (!edtTutar.getText().toString().equals("")) {
            GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edtTutar.getText().toString().replace(",","")));
        }
        GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edtTutar.getText().toString().replace(",","")));
        //DÖVİZ İŞLEMLERİ
        if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU().equals("")) {
            // These currency rules run only when no currency code was set, for example through the
            // currency dialog.
            String DefaultCalismaDovizi = OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi");
            // An empty setting, "TL" or the period currency code means the period currency with
            // rate 1. With cmbAktarimdaIslemDoviziSec at "1", the type comes from the
            // txtDonemParaBirimi setting, which must hold an integer. Otherwise it comes from
            // GlobalClass.donemparabirimiTipi.
            if (DefaultCalismaDovizi.equals("") || DefaultCalismaDovizi.equals("TL") || DefaultCalismaDovizi.equals(GlobalClass.donemparabirimiKodu)) {
                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")) {
                    GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
                    GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
                } else {
                    GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
                    GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
                }
                GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1.0);
            } else {
                //DefaultCalismaDovizi ayarında EUR, USD gibi değerler olabiliyor.
                for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                    // The setting is matched against the known currency codes ignoring case. If
                    // nothing matches, the currency fields keep their earlier values.
                    if (doviz.getDOVIZKODU().equalsIgnoreCase(DefaultCalismaDovizi)) {
                        // A matching currency with a positive rate uses that rate, so 1000 at a
                        // rate of 25 gives 40. A rate of zero or less falls back to the period
                        // currency with rate 1.
                        if (doviz.getKUR() > 0) {
                            GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(doviz.getDOVIZKODU());
                            GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(doviz.getKUR());
                            GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(doviz.getDOVIZTIPI());
                            GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / doviz.getKUR());
                        } else {
                            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")) {
                                GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
                                GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
                            } else {
                                GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
                                GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
                            }
                            GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1.0);
                        }
                    }
                }
            }
        }
        // A rate still at zero is replaced by 1, so the division below never divides by zero and
        // the currency amount equals the amount.
        if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU() == 0) {
            GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1.0);
        }
        // The currency amount is always recomputed from the final rate, overriding any value set
        // above or earlier. For example, 500 at a rate of 1 gives 500.
        GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU());
        GlobalClass.temp_aktif_MD_TahDetay.setODEMEYERI(edtOdemeYeri.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setMUHABIRSUBE(edtMuhabirSube.getText().toString());
        //KayittanSonraTahsilatBas ayarı aktifse tahsilat seçili işaretlenmez
        if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraTahsilatBas").equals("1") && (GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() && GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue())) {
            GlobalClass.temp_aktif_MD_TahDetay.setSECILI(false);
        }
        // Explicit TypeTokens make Gson serialize the detail and header by their declared model
        // types.
        Gson gson = new Gson();
        Type typeofTahBaslik = new TypeToken<MD_TahBaslik>() {
        }.getType();
        Type typeofTahDetay = new TypeToken<MD_TahDetay>() {
        }.getType();
        // The detail and header are sent as two JSON strings. The call is asynchronous, and
        // Retrofit delivers the callbacks on the main thread on Android.
        RestClient.apiRestClient().tahsilatEkle(gson.toJson(GlobalClass.temp_aktif_MD_TahDetay, typeofTahDetay), gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik, typeofTahBaslik), new Callback<TypeBoolean>() {
            @Override
            public void success(TypeBoolean s, Response response) {
                // A false result is read as the number already existing. The message depends on
                // whether the collection type is a cheque entry or a note entry. Any other type
                // gets no message, and the screen stays open.
                if (!s.isSonuc()) {
                    if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F501_CS_Cek_Girisi.getFistipi()) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilat_cek_numarasi_mevcut));
                    } else if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F502_CS_Senet_Girisi.getFistipi()) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilat_senet_numarasi_mevcut));
                    }
                } else {
                    // Only an accepted entry closes the screen normally.
                    finish();
                }
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                // A transport failure also closes the screen. The toast uses the application
                // context, so it still shows after finish.
                finish();
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), retrofitError.getUrl() + " " + retrofitError.getMessage());
            }
        });
    }

    /**
     * Runs on each return to the screen, including after the currency dialog. When online, it
     * reloads the customer balance with a blocking call and stores it in St_SecilenMusteri before
     * showing it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalClass.internetStatus == 2) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
        } else {
            try {
                // The balance is requested with PLS_REF and the selected customer's reference. Any
                // exception shows the guncel_bakiye_getirilemedi message and leaves the old text.
                TypeDouble deger = RestClient.apiRestClient().guncelBakiyeGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
                GlobalClass.St_SecilenMusteri.BAKIYE = deger.getDeger();
                tvBakiye.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE, Ayarlar.FiyatOndalik, true));
            } catch (Exception e) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_fistamam_guncel_bakiye_getirilemedi));
            }
        }
    }

    /**
     * Opens a date picker on the current due date. The OK button writes the picked date to both
     * edtVade and the record, and every way out of the dialog restores the English default locale.
     */
    public void vadeDuzenle() {
        // Date.getYear counts years from 1900, so 1900 is added. getMonth is zero-based, which
        // matches what DatePickerDialog expects, and getDate is the day of the month.
        int syil = GlobalClass.temp_aktif_MD_TahDetay.getVADE().getYear() + 1900;
        int smonth = GlobalClass.temp_aktif_MD_TahDetay.getVADE().getMonth();
        int sday = GlobalClass.temp_aktif_MD_TahDetay.getVADE().getDate();

        // With no language chosen, the picker is shown in Turkish. The OK and cancel buttons, and
        // cancelling the dialog, set the default back to English.
        if (GlobalClass.secilenDilKodu.equals("")) {
            //Dil ayarlarını tr yap
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
        }
        // The listener is left empty because the custom OK button below reads the date straight
        // from the picker.
        datePicker = new DatePickerDialog(Act_Tahsilat_Cek.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                },
                syil, smonth, sday);
        datePicker.setTitle(getString(R.string.tarihsec));
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker picker = datePicker.getDatePicker();
                // The picker's month is zero-based, so 1 is added for display: picking March gives
                // 2 and is shown as 3. Day and month are written without zero padding.
                edtVade.setText(picker.getDayOfMonth() + "/" + (picker.getMonth() + 1) + "/" + picker.getYear());
                // The Date constructor takes the year minus 1900 and the zero-based month, and
                // gives midnight in the default time zone.
                GlobalClass.temp_aktif_MD_TahDetay.setVADE(new Date(picker.getYear()-1900,picker.getMonth(),picker.getDayOfMonth()));
                // Restores the English default that onCreate set, undoing the Turkish switch made
                // before the picker opened.
                Locale localedef = new Locale("en");
                Locale.setDefault(localedef);
            }
        });
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling restores the English default locale but keeps the old due date.
                Locale localedef = new Locale("en");
                Locale.setDefault(localedef);
            }
        });
        // Dismissing the dialog with back or an outside tap also restores the English default
        // locale.
        datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Locale.setDefault(new Locale("en"));
            }
        });
        datePicker.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the once-a-second task so its thread no longer posts updates to the closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Called on the Timer's thread, it moves the header update onto the UI thread, because views
     * may only be changed there.
     */
    private void TimerMethod() {
        this.runOnUiThread(Timer_Tick);
    }

}
