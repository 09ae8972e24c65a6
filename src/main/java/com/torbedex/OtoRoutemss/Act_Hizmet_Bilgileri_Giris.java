/*
 * Collects price, quantity, unit and a note for one service and saves them as a single record. The
 * shared record GlobalClass.kaydedilecek_MD_Hizmet is filled step by step: fixed fields come from
 * the selected service header and detail in onCreate, and text and spinner listeners write user
 * input as it changes. The price and quantity listeners also recompute TUTAR and show it. The save
 * button checks both numeric fields, stamps the time and serializes the record with Gson. It then
 * calls RestClient's mdHizmetKaydet and closes the screen only when the server reports success.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_Hizmet;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

public class Act_Hizmet_Bilgileri_Giris extends Activity {
    TextView tv_Hizmet_Adi, tv_Tutar, tv_KDV;
    EditText edt_Fiyat, edt_Miktar, edt_Detay_Aciklama;
    Spinner spn_Birim;
    ImageButton btn_Hizmet_Kaydet, btnGeri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hizmet_bilgileri__giris);
        tv_Hizmet_Adi = findViewById(R.id.tv_act_hizmet_bilgileri_secilen_hizmet_adi);
        tv_Tutar = findViewById(R.id.tv_act_hizmet_bilgileri_tutar);
        tv_KDV = findViewById(R.id.tv_act_hizmet_bilgileri_kdv);
        edt_Fiyat = findViewById(R.id.edt_act_hizmet_bilgileri_fiyat);
        edt_Miktar = findViewById(R.id.edt_act_hizmet_bilgileri_miktar);
        spn_Birim = findViewById(R.id.spn_act_hizmet_bilgileri_birim);
        edt_Detay_Aciklama = findViewById(R.id.edt_act_hizmet_bilgileri_detay_aciklama);
        btn_Hizmet_Kaydet = findViewById(R.id.btn_act_hizmet_bilgileri_hizmeti_kaydet);
        btnGeri = findViewById(R.id.btn_act_hizmet_bilgileri_geri);

        // GlobalClass.secilen_MG_HizmetBaslik must already be set before this screen starts,
        // because its name and KDV are read here and again when the record is filled below.
        tv_Hizmet_Adi.setText(GlobalClass.secilen_MG_HizmetBaslik.getADI());
        // KDV is turned into text by string concatenation, so it shows in Java's default number
        // form, for example 18 or 18.0 depending on its type.
        tv_KDV.setText("" + GlobalClass.secilen_MG_HizmetBaslik.getKDV());


        edt_Detay_Aciklama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit writes the whole current text into the record, so saving never reads
                // this field directly. The reset to "" further down runs before any user edit, so
                // it only sets the starting value.
                GlobalClass.kaydedilecek_MD_Hizmet.setDACIKLAMA(s.toString());
            }
        });

        spn_Birim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter attached below holds only the selected detail's unit code, so
                // position i always yields that code. The spinner also reports its first selection
                // once the adapter is attached, so these fields get filled even if the user never
                // opens it. Both coefficients are fixed at 1.0.
                GlobalClass.kaydedilecek_MD_Hizmet.setBIRIMKODU(spn_Birim.getItemAtPosition(i).toString());
                GlobalClass.kaydedilecek_MD_Hizmet.setBIRIMREF(GlobalClass.secilen_MG_HizmetDetay.getBIRIMDETREF());
                GlobalClass.kaydedilecek_MD_Hizmet.setCKATSAYI1(1.0);
                GlobalClass.kaydedilecek_MD_Hizmet.setCKATSAYI2(1.0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        edt_Fiyat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // If parsing fails, for example on empty text or "1,5", the catch skips the
                    // rest, so FIYAT, TUTAR and the label keep their earlier values.
                    GlobalClass.kaydedilecek_MD_Hizmet.setFIYAT(Double.parseDouble(s.toString()));
                    // The total is rebuilt from the record's current quantity, so the order of
                    // entry does not matter. For example, price "12.5" and quantity "4" give TUTAR
                    // 50.0, shown as "50.0".
                    GlobalClass.kaydedilecek_MD_Hizmet.setTUTAR(GlobalClass.kaydedilecek_MD_Hizmet.getMIKTAR() * GlobalClass.kaydedilecek_MD_Hizmet.getFIYAT());
                    tv_Tutar.setText("" + GlobalClass.kaydedilecek_MD_Hizmet.getTUTAR());
                } catch (Exception ignore) {
                }
            }
        });

        edt_Miktar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // This mirrors the price listener with the roles swapped. A quantity that
                    // cannot be parsed leaves MIKTAR, TUTAR and the label unchanged.
                    GlobalClass.kaydedilecek_MD_Hizmet.setMIKTAR(Double.parseDouble(s.toString()));
                    GlobalClass.kaydedilecek_MD_Hizmet.setTUTAR(GlobalClass.kaydedilecek_MD_Hizmet.getMIKTAR() * GlobalClass.kaydedilecek_MD_Hizmet.getFIYAT());
                    tv_Tutar.setText("" + GlobalClass.kaydedilecek_MD_Hizmet.getTUTAR());
                } catch (Exception ignore) {
                }
            }
        });
        // Fields taken from the selected service header are copied once here. LOGOAKTARIM,
        // AKTARID and the note DACIKLAMA get fixed starting values.
        GlobalClass.kaydedilecek_MD_Hizmet.setPLSREF(GlobalClass.PLS_REF);
        GlobalClass.kaydedilecek_MD_Hizmet.setMALZADI(GlobalClass.secilen_MG_HizmetBaslik.getADI());
        GlobalClass.kaydedilecek_MD_Hizmet.setMALZKODU(GlobalClass.secilen_MG_HizmetBaslik.getKODU());
        GlobalClass.kaydedilecek_MD_Hizmet.setOZELKODU(GlobalClass.secilen_MG_HizmetBaslik.getOZELKODU());
        GlobalClass.kaydedilecek_MD_Hizmet.setYETKIKODU(GlobalClass.secilen_MG_HizmetBaslik.getYETKIKODU());
        GlobalClass.kaydedilecek_MD_Hizmet.setSECILI(true);
        GlobalClass.kaydedilecek_MD_Hizmet.setLOGOAKTARIM(9);
        GlobalClass.kaydedilecek_MD_Hizmet.setAKTARID(0);
        GlobalClass.kaydedilecek_MD_Hizmet.setDACIKLAMA("");

        // This is a one-element array, so the unit cannot be changed here and only the selected
        // detail's unit code is offered.
        String[] diziBirim = {GlobalClass.secilen_MG_HizmetDetay.getBIRIMKODU()};
        ArrayAdapter<String> adapterBirim = new ArrayAdapter<>(getApplicationContext(),
                R.layout.dialog_malzeme_listesi_spinner, diziBirim);
        spn_Birim.setAdapter(adapterBirim);

        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving. Values the listeners already wrote stay in the shared
                // record.
                finish();
            }
        });
        btn_Hizmet_Kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set by either failed check, so both fields are checked before the early return.
                boolean eksikGirisVar = false;
                try {
                    // Both fields are checked before returning, so both error markers can show at
                    // once. Each field must be non-empty and parse as a number.
                    if (edt_Fiyat.getText().toString().trim().equals("") || !OrtakFonksiyonlar.isNumeric(edt_Fiyat.getText().toString())) {
                        String estring = getString(R.string.fiyat_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        // The span runs from 0 to the message length, so the whole error text
                        // shows in red.
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edt_Fiyat.setError(ssbuilder);
                        eksikGirisVar = true;
                    } else
                        edt_Fiyat.setError(null);

                    if (edt_Miktar.getText().toString().trim().equals("") || !OrtakFonksiyonlar.isNumeric(edt_Miktar.getText().toString())) {
                        String estring = getString(R.string.miktar_giriniz);
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edt_Miktar.setError(ssbuilder);
                        eksikGirisVar = true;
                    } else
                        edt_Miktar.setError(null);

                    if (eksikGirisVar) {
                        return;
                    }

                    // Date and time are both taken at the moment of saving, as two separate Date
                    // objects.
                    GlobalClass.kaydedilecek_MD_Hizmet.setTARIH(new Date());
                    GlobalClass.kaydedilecek_MD_Hizmet.setSAAT(new Date());


                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass captures MD_Hizmet as the declared type, so
                    // toJson serializes the record by that type.
                    Type typeOfMDHizmet = new TypeToken<MD_Hizmet>() {
                    }.getType();

                    // The save request runs synchronously on the main thread
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // The record goes over as one JSON string argument. The reply's isSonuc flag
                    // decides whether the screen closes.
                    TypeBoolean sonuc = RestClient.apiRestClient()
                            .mdHizmetKaydet(gson.toJson(GlobalClass.kaydedilecek_MD_Hizmet, typeOfMDHizmet));

                    // On a false result the screen stays open with all entered values, so the user
                    // can press save again.
                    if (!sonuc.isSonuc()) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Kaydedilemedi Tekrar Deneyiniz!");
                        return;
                    }

                } catch (Exception ex) {
                    // Any exception in validation, serialization or the request ends up here. Its
                    // message is shown after a fixed prefix, and the screen stays open.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MG_HizmetDetayGetir Hata :" + ex.getMessage());
                    return;
                }
                // This is reached only when both fields passed the checks and the server returned
                // true.
                finish();
            }
        });
    }
}
