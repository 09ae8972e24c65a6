/*
 * Offsets an amount from one selected record (GlobalClass.secilen_Kapanacak) against another
 * (GlobalClass.secilen_Kapatan), converting both with exchange rates, and sends the result to the
 * server with RestClient's borcKapat. onCreate applies the locale, binds the views, starts a
 * one-second timer that refreshes the header, and wires the buttons. It then fills the fields
 * through DegiskenleriDoldur and only after that attaches text watchers that call YenidenHesapla
 * whenever the user edits a focused amount or rate field. The accept button validates the amounts
 * before BorcKapat copies field values into the public fields and makes an asynchronous call,
 * showing a progress dialog until the callback answers. The watchers and YenidenHesapla share the
 * edittexteGirdi flag to avoid recursive recalculation.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Borc_Kapatma_Islemi extends Activity {
    TextView lbl_kapanan_tutar;
    EditText edt_kapanan_tutar;
    TextView lbl_kapanan_doviz_kodu;
    TextView lbl_kapanan_doviz_kodu_1;
    EditText edt_kapanan_doviz_kuru;
    TextView lbl_kapanan_donem_doviz_kodu;

    TextView lbl_kapatan_tutar;
    /**
     * Typed as TextView, and this class only sets its text from DegiskenleriDoldur and
     * YenidenHesapla, yet the accept handler parses it and checks it against lbl_kapatan_tutar.
     */
    TextView edt_kapatan_tutar;
    TextView lbl_kapatan_doviz_kodu;
    TextView lbl_kapatan_doviz_kodu_1;
    EditText edt_kapatan_doviz_kuru;
    TextView lbl_kapatan_donem_doviz_kodu;

    ImageButton btn_geri;
    Button btn_kabul_et;
    public ProgressDialog pDialog;

    /**
     * In each LOGOREF/YENIISLEM pair, BorcKapat puts the record's REFERANS into exactly one member
     * and 0 into the other, depending on that record's NERDEN.
     */
    public long KAPANANLOGOREF;
    public long YENIISLEMKAPANANREF;
    public long KAPATANLOGOREF;
    public long YENIISLEMKAPATANREF;

    public double KAPANANTUTAR;
    public double KAPANANDOVIZKURU;
    public double KAPATANDOVIZKURU;
    public int AKTARID;
    public int PLSREF;
    public int NERDENKAPANAN;
    public int NERDENKAPATAN;
    public String KAPANANFISNO;
    public  String KAPATANFISNO;
    TextView tvCariAdi;

    /**
     * Set true while YenidenHesapla runs, so that the setText calls it makes (the computed amount,
     * or a rate reset to "1") fire the watchers but return at once instead of recalculating again.
     */
    boolean edittexteGirdi=false;

    /**
     * Rebuilds the header text from GlobalClass values on every tick, so a change to ziyaretSuresi
     * elsewhere shows up within about a second.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1+" / "+GlobalClass.St_SecilenMusteri.SEVKADRSKODU+"("+ GlobalClass.ziyaretSuresi+")"); }
    };
    /**
     * The Timer runs on its own thread, which must not touch views, so the update is posted to the
     * UI thread.
     */
    private void TimerMethod() { this.runOnUiThread(Timer_Tick);}
    private Timer timer;

    @Override protected void onDestroy() {
        // Stops the ticks so they no longer post updates for a destroyed activity.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The default locale and resource configuration are set to English before the saved
        // language is applied and before setContentView, so the layout inflates under the
        // configuration left by these steps.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());

        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());


        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_borc__kapatma__islemi);
        lbl_kapanan_tutar=(TextView)findViewById(R.id.lbl_kapanan_tutar);
        edt_kapanan_tutar=(EditText)findViewById(R.id.edt_kapanan_tutar);
        lbl_kapanan_doviz_kodu=(TextView)findViewById(R.id.lbl_kapanan_doviz_kodu);
        lbl_kapanan_doviz_kodu_1=(TextView)findViewById(R.id.lbl_kapanan_doviz_kodu_1);
        edt_kapanan_doviz_kuru=(EditText)findViewById(R.id.edt_kapanan_doviz_kuru);
        lbl_kapanan_donem_doviz_kodu=(TextView)findViewById(R.id.lbl_kapanan_donem_doviz_kodu);

        lbl_kapatan_tutar=(TextView)findViewById(R.id.lbl_kapatan_tutar);
        edt_kapatan_tutar=(TextView) findViewById(R.id.edt_kapatan_tutar);
        lbl_kapatan_doviz_kodu=(TextView)findViewById(R.id.lbl_kapatan_doviz_kodu);
        lbl_kapatan_doviz_kodu_1=(TextView)findViewById(R.id.lbl_kapatan_doviz_kodu_1);
        edt_kapatan_doviz_kuru=(EditText)findViewById(R.id.edt_kapatan_doviz_kuru);
        lbl_kapatan_donem_doviz_kodu=(TextView)findViewById(R.id.lbl_kapatan_donem_doviz_kodu);
        btn_geri=(ImageButton)findViewById(R.id.btn_act_borc_kapatma_islemi_geri);
        btn_kabul_et=(Button)findViewById(R.id.btn_act_borc_kapatma_islemi_kabul_et);
        tvCariAdi =(TextView)findViewById(R.id.tvBorcTakipCariAdi);
        timer = new Timer();
        // First tick runs immediately (delay 0), then every 1000 ms until onDestroy cancels the
        // timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 0, 1000);

        btn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_kabul_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: the first amount must be numeric, the computed second
                // amount must not exceed its record total, the first amount must not exceed its
                // own total, and it must be above zero. For example, with lbl_kapanan_tutar
                // showing 100, an entry of 150 is rejected. Any parse exception, including one
                // from the label texts, ends in the catch with the same toast, and no request is
                // sent.
                try {
                    if (!OrtakFonksiyonlar.isNumeric(edt_kapanan_tutar.getText().toString())) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_kapanan_tutar_gecersiz));
                        return;
                    }
                    if (Double.parseDouble(edt_kapatan_tutar.getText().toString())>Double.parseDouble(lbl_kapatan_tutar.getText().toString())) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_kapatan_tutar_gecersiz));
                        return;
                    }
                    if (Double.parseDouble(edt_kapanan_tutar.getText().toString())>Double.parseDouble(lbl_kapanan_tutar.getText().toString())) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_kapanan_tutar_gecersiz));
                        return;
                    }
                    // Zero passes both upper-bound checks above, so it is rejected here.
                    if (Double.parseDouble(edt_kapanan_tutar.getText().toString())<=0) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_kapanan_tutar_gecersiz));
                        return;
                    }
                }catch (Exception ex){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_kapanan_tutar_gecersiz));
                    return;
                }

                BorcKapat();
            }
        });



        // Runs before the watchers exist, so its setText calls cannot trigger YenidenHesapla.
        DegiskenleriDoldur();

        edt_kapanan_tutar.addTextChangedListener(new TextWatcher() {@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (edittexteGirdi)return;

                // Only edits to the focused field recalculate, so programmatic changes to an
                // unfocused field are ignored.
                if (edt_kapanan_tutar.isFocused()) {
                    edittexteGirdi=true;
                    YenidenHesapla();
                    edittexteGirdi=false;
                }


            }
        });
        edt_kapatan_doviz_kuru.addTextChangedListener(new TextWatcher() {@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (edittexteGirdi)return;

                if (edt_kapatan_doviz_kuru.isFocused()) {

                    edittexteGirdi=true;
                    YenidenHesapla();
                    edittexteGirdi=false;
                }


            }
        });
        edt_kapanan_doviz_kuru.addTextChangedListener(new TextWatcher() {@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (edittexteGirdi)return;

                if (edt_kapanan_doviz_kuru.isFocused()) {

                    edittexteGirdi=true;
                    YenidenHesapla();
                    edittexteGirdi=false;
                }


            }
        });

    }

    /**
     * Fills the screen from the two selected records. A rate of 0 is shown as 1. Each total is
     * converted with its rate, the side with the smaller converted value is used in full, and the
     * other side is cut down to match it. Example: first total 100 at rate 30 gives 3000 and
     * second total 50 at rate 40 gives 2000; since 2000 < 3000, the first amount becomes 2000 / 30
     * = 66.67 and the second stays 50. When both converted values are equal, both totals are used
     * unchanged.
     */
    public void DegiskenleriDoldur(){
        if (GlobalClass.secilen_Kapanacak.getDOVIZKURU()==0)edt_kapanan_doviz_kuru.setText("1");
        else edt_kapanan_doviz_kuru.setText(GlobalClass.secilen_Kapanacak.getDOVIZKURU()+"");

        if (GlobalClass.secilen_Kapatan.getDOVIZKURU()==0)edt_kapatan_doviz_kuru.setText("1");
        else edt_kapatan_doviz_kuru.setText(GlobalClass.secilen_Kapatan.getDOVIZKURU()+"");

        // The rates are read back from the fields just set, so the defaulted "1" takes part in the
        // conversion.
        double KapananTl=GlobalClass.secilen_Kapanacak.getTUTAR()* Double.parseDouble(edt_kapanan_doviz_kuru.getText().toString());
        double KapatanTl=GlobalClass.secilen_Kapatan.getTUTAR()* Double.parseDouble(edt_kapatan_doviz_kuru.getText().toString());

        if (KapatanTl>KapananTl){
            edt_kapatan_tutar.setText(OrtakFonksiyonlar.FormatNumber((KapananTl)/ Double.parseDouble(edt_kapatan_doviz_kuru.getText().toString()),2,false));
            edt_kapanan_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilen_Kapanacak.getTUTAR(),2,false));
        }

        if (KapatanTl<KapananTl){
            edt_kapanan_tutar.setText(OrtakFonksiyonlar.FormatNumber(KapatanTl/ Double.parseDouble(edt_kapanan_doviz_kuru.getText().toString()),2,false));
            edt_kapatan_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilen_Kapatan.getTUTAR(),2,false));
        }

        if (KapatanTl==KapananTl){
            edt_kapanan_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilen_Kapanacak.getTUTAR(),2,false));
            edt_kapatan_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilen_Kapatan.getTUTAR(),2,false));
        }

        // The labels hold each record's full total, which the accept handler uses as the upper
        // bound for the amounts.
        lbl_kapanan_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilen_Kapanacak.getTUTAR(),2,false));
        lbl_kapanan_doviz_kodu.setText(GlobalClass.secilen_Kapanacak.getDOVIZKODU());
        lbl_kapanan_doviz_kodu_1.setText("1 "+GlobalClass.secilen_Kapanacak.getDOVIZKODU()+" = ");
        // A rate of exactly 1, whether it came from the record or from the 0 default, locks the
        // field so it cannot be edited.
        if (Double.parseDouble(edt_kapanan_doviz_kuru.getText().toString())==1){
            edt_kapanan_doviz_kuru.setEnabled(false);
        }

        lbl_kapatan_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilen_Kapatan.getTUTAR(),2,false));
        lbl_kapatan_doviz_kodu.setText(GlobalClass.secilen_Kapatan.getDOVIZKODU());
        lbl_kapatan_doviz_kodu_1.setText("1 "+GlobalClass.secilen_Kapatan.getDOVIZKODU()+" = ");
        if (Double.parseDouble(edt_kapatan_doviz_kuru.getText().toString())==1){
            edt_kapatan_doviz_kuru.setEnabled(false);
        }

        // Both sides show the same currency code from GlobalClass.donemparabirimiKodu, the
        // currency both rates convert into.
        lbl_kapanan_donem_doviz_kodu.setText(GlobalClass.donemparabirimiKodu);
        lbl_kapatan_donem_doviz_kodu.setText(GlobalClass.donemparabirimiKodu);

    }

    /**
     * Recomputes the second amount from the first so that both have the same converted value:
     * second = first × first rate / second rate, formatted to 2 decimals. Example: 66.67 × 30 / 40
     * = 50.0025. A non-numeric rate field is first reset to "1", and the watcher that this reset
     * fires returns at once because edittexteGirdi is set. A non-numeric first amount leaves the
     * second amount unchanged, and any exception is swallowed.
     */
    public void YenidenHesapla(){
        try {
            if (!OrtakFonksiyonlar.isNumeric(edt_kapanan_doviz_kuru.getText().toString())) {
                edt_kapanan_doviz_kuru.setText("1");
            }
            if (!OrtakFonksiyonlar.isNumeric(edt_kapatan_doviz_kuru.getText().toString())) {
                edt_kapatan_doviz_kuru.setText("1");
            }



            if (OrtakFonksiyonlar.isNumeric(edt_kapanan_tutar.getText().toString())) {
                edt_kapatan_tutar.setText(OrtakFonksiyonlar.FormatNumber((Double.parseDouble(edt_kapanan_tutar.getText().toString()) * Double.parseDouble(edt_kapanan_doviz_kuru.getText().toString())) / Double.parseDouble(edt_kapatan_doviz_kuru.getText().toString()), 2, false));

            }
        }catch (Exception ex){

        }

    }

    public void BorcKapat(){
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // NERDEN 0 sends the reference in the LOGOREF slot; any other value sends it in the
            // YENIISLEM slot, with 0 in the unused slot.
            if (GlobalClass.secilen_Kapanacak.NERDEN==0){
                KAPANANLOGOREF=GlobalClass.secilen_Kapanacak.getREFERANS();
                YENIISLEMKAPANANREF=0;
            }else{
                KAPANANLOGOREF=0;
                YENIISLEMKAPANANREF=GlobalClass.secilen_Kapanacak.getREFERANS();
            }

            if (GlobalClass.secilen_Kapatan.NERDEN==0){
                KAPATANLOGOREF=GlobalClass.secilen_Kapatan.getREFERANS();
                YENIISLEMKAPATANREF=0;
            }else{
                KAPATANLOGOREF=0;
                YENIISLEMKAPATANREF=GlobalClass.secilen_Kapatan.getREFERANS();
            }

            // Values are read from the fields at send time. A parse failure here jumps to the
            // outer catch before the dialog or the request is created.
            KAPANANTUTAR= Double.parseDouble(edt_kapanan_tutar.getText().toString());
            KAPANANDOVIZKURU= Double.parseDouble(edt_kapanan_doviz_kuru.getText().toString());
            KAPATANDOVIZKURU= Double.parseDouble(edt_kapatan_doviz_kuru.getText().toString());

            // AKTARID is always sent as 0, and PLSREF comes from GlobalClass.PLS_REF.
            AKTARID =0;
            PLSREF =GlobalClass.PLS_REF;
            NERDENKAPANAN=GlobalClass.secilen_Kapanacak.getNERDEN();
            NERDENKAPATAN=GlobalClass.secilen_Kapatan.getNERDEN();
            KAPANANFISNO=GlobalClass.secilen_Kapanacak.getISLEMNO();
            KAPATANFISNO =GlobalClass.secilen_Kapatan.getISLEMNO();


            // Not cancelable, so the user stays on the screen until a callback dismisses it.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.act_borc_takip_kaydediliyor));

            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            if (null != pDialog && !pDialog.isShowing()) {
                try {
                    pDialog.show();
                } catch (Exception ex) {

                }
            }

            // Retrofit 1 delivers these callbacks on the Android main thread, so they can update
            // views and call finish directly.
            RestClient.apiRestClient().borcKapat(KAPANANLOGOREF,YENIISLEMKAPANANREF,KAPATANLOGOREF,YENIISLEMKAPATANREF,KAPANANTUTAR,KAPANANDOVIZKURU
                    ,KAPATANDOVIZKURU, AKTARID,PLSREF,NERDENKAPANAN,NERDENKAPATAN,GlobalClass.secilenCari.getREFERANS(),KAPANANFISNO,KAPATANFISNO,new Callback<TypeInt>() {

                @Override
                public void success(TypeInt typeInt, Response response) {
                    // Results 0, 1 and 3 show their message and close the screen. Result 2 only
                    // shows a message, leaving the screen open with its values. Any other value
                    // shows nothing and only dismisses the dialog.
                    if (typeInt.getSonuc()==0) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_kayitlar_daha_once_var));
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_kayitlar_daha_once_var));

                        finish();
                    } else if (typeInt.getSonuc()==1) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_borc_kapatildi));
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_borc_kapatildi));

                        finish();
                    }
                    else if (typeInt.getSonuc()==2) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_borc_kapatilmadi));
                    }
                    else if (typeInt.getSonuc()==3) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_borc_kapatilmadi_logoya_aktarilmis));
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_borc_kapatilmadi_logoya_aktarilmis));

                        finish();
                    }
                    // finish() does not destroy the activity at once, so this dismissal still runs
                    // after it on every success path.
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception e){}
                }
                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }catch (Exception e){}
                    // The dialog is dismissed first, then the failure message is shown with the
                    // error text appended.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_borc_takip_borc_kapatilmadi)+error.getMessage());
                }
            });

        } catch (Exception e) {
            // Catches errors raised before the call returns, such as parse failures, and shows the
            // exception message.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"BorcKapat() Hata :"+e.getMessage());
        }

    }



}
