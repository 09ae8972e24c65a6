/*
 * Edits the description of the receipt header held in GlobalClass.temp_aktif_MD_FatBaslik, by
 * typing or by appending a voice-recognized phrase. The field and the shared header stay in step:
 * onCreate and onResume copy the header's text into the EditText, the TextWatcher copies focused
 * typing back, and onActivityResult writes appended speech to both. Back presses are passed to the
 * parent activity hosting this screen.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;

import java.util.Locale;

public class Act_Yeni_Fis_Aciklama extends Activity {

    EditText edtYeniFisAciklamaAciklama;
    ImageView imvSestanimaAciklama;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_yeni_fis_tab_aciklama);
        //Kendi exception handler'ını devreye sokmak için
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        imvSestanimaAciklama = (ImageView) findViewById(R.id.imvSesTanimaAciklama);
        edtYeniFisAciklamaAciklama = (EditText) findViewById(R.id.edtYeniFisAciklamaAciklama);
        edtYeniFisAciklamaAciklama.setText(GlobalClass.temp_aktif_MD_FatBaslik.getACIKLAMA());

        edtYeniFisAciklamaAciklama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies only while the field has focus, so the setText calls in onCreate and
                // onResume do not by themselves write back to the header.
                if (edtYeniFisAciklamaAciklama.isFocused()) {
                    GlobalClass.temp_aktif_MD_FatBaslik.setACIKLAMA(s.toString());
                }
            }
        });

        imvSestanimaAciklama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same five license types as the other voice screens are allowed. The message
                // indexes lisans_tipleri by the license value, so the array order must match the
                // enum values.
                if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }
                SesTanimlamayiAc();
            }
        });

    }

    private void SesTanimlamayiAc() {
        // Uses free-form recognition in the device language. Results arrive in onActivityResult
        // under rid_SesTanima, and a missing recognizer only shows the exception text.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.act_tab_yeni_fis_aciklama));
        try {
            startActivityForResult(intent, GlobalClass.rid_SesTanima);
        } catch (ActivityNotFoundException a) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), a.toString());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GlobalClass.rid_SesTanima) {
            if (resultCode == RESULT_OK && null != data) {
                GlobalClass.sestanimaSonucListesi = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first candidate is used; an empty list changes nothing.
                if (GlobalClass.sestanimaSonucListesi.size() > 0) {
                    // Appends after a space, so "yağ değişimi" plus spoken "Filtre" gives "yağ
                    // değişimi filtre". On an empty field the result starts with a space, as in "
                    // filtre".
                    String yenitext = edtYeniFisAciklamaAciklama.getText().toString() + " " + GlobalClass.sestanimaSonucListesi.get(0).toLowerCase();
                    // The header is set first, so it holds the new text even when the field lacks
                    // focus. If the field is focused, the watcher sees "" and then yenitext,
                    // ending at the same value.
                    GlobalClass.temp_aktif_MD_FatBaslik.setACIKLAMA(yenitext);
                    edtYeniFisAciklamaAciklama.setText("");
                    edtYeniFisAciklamaAciklama.setText(yenitext);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the front, so changes other screens make to the shared header
        // show here.
        edtYeniFisAciklamaAciklama.setText(GlobalClass.temp_aktif_MD_FatBaslik.getACIKLAMA());

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Forwards Back to the hosting activity; getParent() is null if this activity is started
        // on its own.
        this.getParent().onBackPressed();
    }
}
