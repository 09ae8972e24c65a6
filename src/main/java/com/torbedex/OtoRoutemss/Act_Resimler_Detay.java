/*
 * Shows the pictures of the material selected elsewhere: a large image starts with that material's
 * first picture, and a list filled from a REST call lets the user switch between pictures. Each
 * URL is built from the host and port in GlobalClass plus a file name, and Picasso shows a default
 * drawable while loading and on failure. The list is filled in onStart, after onCreate has set up
 * the handlers that read its codes array. A quick second tap on the large image opens the zoom
 * screen with the current URL.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.StringArray;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.torbedex.OtoRoutemss.zoom.MultiTouchActivity;
import com.squareup.picasso.Picasso;

public class Act_Resimler_Detay extends Activity {

    ListView lstResimler;
    ImageView secilenResim;
    ImageButton btnGeri;

    /**
     * Filled by ResimleriListele from the REST result and read by list position on item click, so
     * its order must match the adapter's.
     */
    String[] resimKodlari;

    /**
     * URL of the picture now in the large view; it is handed to the zoom screen on a double tap.
     */
    String secilenResimUrl = "";

    /**
     * Time in milliseconds of the last tap on the large image; it starts at 0, so the first tap
     * only records its time.
     */
    long ciftklik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_resimler_detay);

        lstResimler = findViewById(R.id.lst_act_resimler_detay);
        secilenResim = findViewById(R.id.imv_act_resimler_detay);
        btnGeri = findViewById(R.id.btn_act_resimler_detay_geri);
        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        secilenResimUrl = "http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + GlobalClass.secilenMalzemeResimKodu + "-1.JPG";
        try {
            // Picasso loads in the background; an exception while building the request is
            // swallowed, which leaves the view as it was.
            Picasso
                    .with(this)
                    .load(secilenResimUrl)
                    .placeholder(R.drawable.defaulmalzeme)
                    .error(R.drawable.defaulmalzeme)
                    .into(secilenResim);
        }catch (Exception ex){}
        lstResimler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List entries are used as complete file names, unlike the default picture, which
                // adds a suffix to the code.
                secilenResimUrl = "http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + resimKodlari[position];
                try {
                    Picasso
                            .with(Act_Resimler_Detay.this)
                            .load(secilenResimUrl)
                            .placeholder(R.drawable.defaulmalzeme)
                            .error(R.drawable.defaulmalzeme)
                            .into(secilenResim);
                } catch (Exception ex) {
                }
            }
        });

        secilenResim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within two seconds opens the zoomable image view
                if (ciftklik + 2000 > System.currentTimeMillis()) {

                    Intent moveAnasayfa = new Intent(Act_Resimler_Detay.this, MultiTouchActivity.class);
                    moveAnasayfa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    moveAnasayfa.putExtra("resimUrl", secilenResimUrl);
                    startActivity(moveAnasayfa);
                }
                // Recorded after the check on every tap, including one that opened the zoom
                // screen: taps at 10,000 and 11,500 ms open it because 12,000 > 11,500.
                ciftklik = System.currentTimeMillis();
            }


        });
    }

    @Override
    protected void onStart() {
        super.onStart();
       // Runs each time the screen becomes visible, for example on return from the zoom screen, so
       // the list is fetched again.
       ResimleriListele();

    }

    public void ResimleriListele() {
        try {
            // The REST call below blocks on the UI thread; permitting everything keeps StrictMode
            // from throwing on that network access.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringArray resimlerArry = RestClient.apiRestClient().ResimKodlariniGetir(GlobalClass.secilenMalzemeResimKodu);
            int index = 0;
            // An empty result keeps the old array and adapter; a null result or a failed call ends
            // in the catch and is shown as a toast.
            if (resimlerArry.getItems().size() > 0) {
                resimKodlari = new String[resimlerArry.getItems().size()];
                for (Object kodu: resimlerArry.getItems()) {
                    resimKodlari[index] = kodu.toString();
                    index++;
                }
                CustomListAdapterResimListesi sa = new CustomListAdapterResimListesi(this, resimKodlari);
                lstResimler.setAdapter(sa);

            }
        } catch (Exception ex){
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ResimleriListele Hata :" + ex.getMessage());
        }
    }
}
