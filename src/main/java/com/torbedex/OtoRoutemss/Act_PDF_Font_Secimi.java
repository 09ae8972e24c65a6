/*
 * Lets the user pick the PDF font size and page length and width, previews the font on sample
 * text, and on save checks and stores all three values. onCreate loads the current values through
 * the OrtakFonksiyonlar readers and puts them into the two text fields and the picker. The picker
 * listener keeps seciliFontDegeri and the preview in step. The save handler checks both fields,
 * writes the three ints in one commit, then shows a toast and calls
 * OtoRouteSettingsDosyasiGuncelle.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;

public class Act_PDF_Font_Secimi extends Activity {

    NumberPicker np_fontDegeri;
    TextView tvFontluYazi;
    ImageButton btn_geri;
    ImageButton btn_fontu_Kaydet;
    EditText edt_PDFSayfaUzunlugu;
    EditText edt_PDFSayfaGenisligi;

    /**
     * These are the SharedPreferences file name and the three keys the save handler writes to;
     * onCreate reads its starting values through the OrtakFonksiyonlar helpers, not through these
     * keys.
     */
    String preference_font_degisimi = "preferencefontdegisimi";
    String anahtar_font_degisimi = "anahtarfontdegisimi";
    String anahtar_pdf_sayfaUzunlugu = "anahtarpdfsayfauzunlugu";
    String anahtar_pdf_sayfaGenisligi = "anahtarpdfsayfagenisligi";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;

    /**
     * The default of 10 is replaced in onCreate by the stored value before anything uses it. After
     * that it follows the picker, and it is the value that gets saved.
     */
    int seciliFontDegeri = 10;
    int seciliPDFUzunlugu;
    int seciliPDFGenisligi;

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.act_pdf_font_secimi);

        np_fontDegeri = (NumberPicker)findViewById(R.id.np_font);
        tvFontluYazi = (TextView)findViewById(R.id.tvFontluYazi);

        btn_geri = (ImageButton)findViewById(R.id.btn_act_font_secimi_geri);
        btn_fontu_Kaydet = (ImageButton)findViewById(R.id.btn_fontu_Kaydet);
        edt_PDFSayfaUzunlugu = (EditText)findViewById(R.id.edtPDFSayfaUzunlugu);
        edt_PDFSayfaGenisligi = (EditText)findViewById(R.id.edtPDFSayfaGenisligi);

        // Going back only finishes the screen. A font changed on the picker lives only in
        // seciliFontDegeri, so it is lost unless the save button was pressed first.
        btn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        seciliFontDegeri = OrtakFonksiyonlar.SeciliFontu_Preferenceden_Oku(getApplicationContext());
        seciliPDFUzunlugu = OrtakFonksiyonlar.SeciliPDFUzunlugu_Preferenceden_Oku(getApplicationContext());
        seciliPDFGenisligi = OrtakFonksiyonlar.SeciliPDFGenisligi_Preferenceden_Oku(getApplicationContext());

        // Concatenating with "" turns the int into decimal text, so a stored 842 appears as "842"
        // in the field.
        edt_PDFSayfaUzunlugu.setText(""+seciliPDFUzunlugu);
        edt_PDFSayfaGenisligi.setText(""+seciliPDFGenisligi);

        // setTextSize with a plain number uses scaled pixels, so the preview shows the chosen size
        // in sp.
        tvFontluYazi.setTextSize(seciliFontDegeri);

        // The range is set before setValue because NumberPicker fits the value into min..max. With
        // wrapping off, a stored 50 would show as 40 and a stored 3 as 5.
        np_fontDegeri.setMinValue(5);
        np_fontDegeri.setMaxValue(40);

        // With wrapping off, scrolling stops at 5 and 40 instead of jumping from one end to the
        // other.
        np_fontDegeri.setWrapSelectorWheel(false);
        np_fontDegeri.setValue(seciliFontDegeri);

        np_fontDegeri.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Only the field and the preview change here; nothing is written until the save
                // button is pressed.
                seciliFontDegeri = newVal;
                tvFontluYazi.setTextSize(seciliFontDegeri);
            }
        });

        btn_fontu_Kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The checks run in a fixed order: length is numeric, width is numeric, length
                    // is in range, width is in range. The first check that fails shows its error
                    // and returns, so nothing is saved and at most one new error appears per
                    // press.
                    if(!OrtakFonksiyonlar.isNumeric(edt_PDFSayfaUzunlugu.getText().toString())){
                        String hataMesaj = getString(R.string.pdf_sayfa_uzunlugu_gir);
                        // The message is wrapped in a red span so the setError popup shows it in
                        // red.
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hataMesaj);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, hataMesaj.length(), 0);

                        edt_PDFSayfaUzunlugu.setError(spannableStringBuilder);
                        return;
                    }
                    else
                        edt_PDFSayfaUzunlugu.setError(null);
                    if(!OrtakFonksiyonlar.isNumeric(edt_PDFSayfaGenisligi.getText().toString())){
                        String hataMesaj = getString(R.string.pdf_sayfa_genisligi);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hataMesaj);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, hataMesaj.length(), 0);

                        edt_PDFSayfaGenisligi.setError(spannableStringBuilder);
                        return;
                    }
                    else
                        edt_PDFSayfaGenisligi.setError(null);

                    // The accepted range is 100 to 5000 inclusive, so 99 and 5001 are rejected
                    // while 100 and 5000 pass.
                    if(Integer.parseInt(edt_PDFSayfaUzunlugu.getText().toString())>5000 || Integer.parseInt(edt_PDFSayfaUzunlugu.getText().toString())<100){
                        String hataMesaj = getString(R.string.pdf_sayfa_uzunlugu_kontrol);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hataMesaj);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, hataMesaj.length(), 0);

                        edt_PDFSayfaUzunlugu.setError(spannableStringBuilder);
                        return;
                    }
                    else
                        edt_PDFSayfaUzunlugu.setError(null);

                    if(Integer.parseInt(edt_PDFSayfaGenisligi.getText().toString())>5000 || Integer.parseInt(edt_PDFSayfaGenisligi.getText().toString())<100){
                        String hataMesaj = getString(R.string.pdf_sayfa_genislik_kontrol);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hataMesaj);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, hataMesaj.length(), 0);

                        edt_PDFSayfaGenisligi.setError(spannableStringBuilder);
                        return;
                    }
                    else
                        edt_PDFSayfaUzunlugu.setError(null);

                    // Mode 0 is Context.MODE_PRIVATE. All three values go through a single editor,
                    // so they are stored together.
                    sharedPreferences = getSharedPreferences(preference_font_degisimi,0);
                    sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putInt(anahtar_font_degisimi,seciliFontDegeri);
                    sharedPreferencesEditor.putInt(anahtar_pdf_sayfaUzunlugu,Integer.parseInt(edt_PDFSayfaUzunlugu.getText().toString()));
                    sharedPreferencesEditor.putInt(anahtar_pdf_sayfaGenisligi,Integer.parseInt(edt_PDFSayfaGenisligi.getText().toString()));
                    // commit writes synchronously and returns only once the values are stored, so
                    // they are in place before the toast and the settings-file update run.
                    sharedPreferencesEditor.commit();
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.pdf_ayarlari_kaydedildi));
                    OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(getApplicationContext());
                }
                catch (Exception spE){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.pdf_ayarlari_kaydedilmedi) + " Hata : " + spE.getMessage());
                }

            }
        });
    }
}
