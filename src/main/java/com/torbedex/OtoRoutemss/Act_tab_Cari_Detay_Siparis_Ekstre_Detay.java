/*
 * Shows the header of the selected customer order statement entry and lists its detail lines. The
 * header comes from GlobalClass.St_SecilenMusteri and GlobalClass.secilenCariSiparisEkstre, which
 * must be set before this screen opens. The detail lines are fetched synchronously by the entry's
 * FISREF and bound to the list through CustomListAdapterCariSiparisEkstreDetay.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_view_CariSiparisEkstreDetay;
import com.torbedex.OtoRoutemss.models.view_CariSiparisEkstreDetay;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;

public class Act_tab_Cari_Detay_Siparis_Ekstre_Detay extends Activity {

    TextView tvCariAdi, tv_tarih, tv_belgeNo, tv_fisTipi, tv_tutar;
    ListView lstCariEkstreDetay;
    /**
     * Static, so the list outlives the activity; each load replaces it with the latest response.
     */
    public static ArrayList<view_CariSiparisEkstreDetay> siparisekstreDetayList = new ArrayList<>();
    ImageButton btnGeri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab_cari_detay_siparis_ekstre_detay);

        lstCariEkstreDetay = (ListView) findViewById(R.id.lst_act_tab_cari_siparis_ekstre_detay_liste);
        btnGeri = (ImageButton) findViewById(R.id.btn_act_tab_cari_siparis_ekstre_getir_Geri);

        tv_tarih = (TextView) findViewById(R.id.tv_cari_siparis_ekstre_tarih);
        tv_belgeNo = (TextView) findViewById(R.id.tv_cari_siparis_ekstre_belgeno);
        tv_fisTipi = (TextView) findViewById(R.id.tv_cari_siparis_ekstre_fisTipi);
        tv_tutar = (TextView) findViewById(R.id.tv_cari_siparis_ekstre_tutar);
        tvCariAdi = (TextView) findViewById(R.id.tv_cari_siparis_ekstre_detay_cariadi);

        tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU);
        tv_tarih.setText(GlobalClass.secilenCariSiparisEkstre.getTARIH());
        tv_belgeNo.setText(GlobalClass.secilenCariSiparisEkstre.getFISNO());
        // The type label is a fixed string and is not read from the entry.
        tv_fisTipi.setText(getString(R.string.alinan_siparis));
        // The net amount is shown with two decimal places.
        tv_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenCariSiparisEkstre.getNETTUTAR(), 2, true));

        //işlemler
        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SiparisEkstreDetayListGetir();
    }

    /**
     * The REST call runs on the UI thread after StrictMode is relaxed to permit it. On any
     * exception a toast shows the message, and the list is left without an adapter.
     */
    public void SiparisEkstreDetayListGetir() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            List_view_CariSiparisEkstreDetay list_view_cariEkstreDetay = RestClient.apiRestClient()
                    .siparisEkstreDetayGetir(GlobalClass.PLS_REF, GlobalClass.secilenCariSiparisEkstre.getFISREF());
            siparisekstreDetayList = list_view_cariEkstreDetay.value;
            lstCariEkstreDetay.setAdapter(new CustomListAdapterCariSiparisEkstreDetay(Act_tab_Cari_Detay_Siparis_Ekstre_Detay.this, siparisekstreDetayList));
        } catch (Exception ex) {
            OrtakFonksiyonlar
                    .ToastMesaj(getApplicationContext(), "EkstreDetayListGetir Hata :" + ex.getMessage());
        }
    }

}
