/*
 * Lets the user pick a reason for not selling to the current customer and stores it on the active
 * visit. Tapping a list item keeps its text in satmamaNedeni. The save button then writes that
 * text to GlobalClass.aktifCariZiyaret.Neden and closes the screen, or shows a toast while nothing
 * has been chosen.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;

public class Act_Satis_Yok extends Activity {

    ListView lstSatisYok;
    TextView tvCariAdi;
    ImageButton btnGeri;
    ImageButton btnKaydet;

    /**
     * An empty string means no reason has been chosen yet, and the save button checks for exactly
     * that.
     */
    String satmamaNedeni = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_satis__yok);

        lstSatisYok = findViewById(R.id.lst_SatisYok);
        tvCariAdi = findViewById(R.id.tv_satis_yok_cariadi);
        btnGeri = findViewById(R.id.btn_satis_yok_geri);
        btnKaydet = findViewById(R.id.btn_satis_yok_kaydet);

        tvCariAdi.setText(GlobalClass.secilenCari.getUNVANI1());
        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (satmamaNedeni.equals("")){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.satisyoknedensecilmedi));
                } else {
                    // Only this path writes the reason; leaving with the back button or btnGeri
                    // leaves the visit's earlier value unchanged.
                    GlobalClass.aktifCariZiyaret.Neden = satmamaNedeni;
                    finish();
                }
            }
        });
        lstSatisYok.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap replaces the earlier choice, so only the last tapped item is saved.
                satmamaNedeni = String.valueOf(lstSatisYok.getItemAtPosition(position).toString());
            }
        });
    }

}
