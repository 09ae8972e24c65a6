/*
 * Shows the promotion rows in GlobalClass.promosyonlistesi and lets the user open a picker to add
 * rows or delete the tapped row. Adding builds no row here: it sets GlobalClass.listeNeredenAcildi
 * to PROMOSYON_EKLE and starts Act_Malzeme_Listesi without images. Rows added there appear when
 * onResume refills the list. Add and delete are blocked while internetStatus is 2 or the license
 * type is Lite, and a terminal setting can hide both buttons.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;

public class Act_tab_Malzeme_Promosyon extends Activity {
	
	ListView lstPromosyonlar;
	ImageButton btnpromosyonEkle;
    ImageButton btnpromosyonSil;
	CustomListAdapterPromosyonListesi promosyonAdapter;
	/**
	 * Holds the last tapped row, or -1 for none; it is reset after a successful delete.
	 */
	int secilenposizyon = -1;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.act_tab_malzeme_promosyon_layout);
        // Sets the process-wide default uncaught exception handler, which affects all threads.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        lstPromosyonlar=(ListView)findViewById(R.id.lst_malzeme_tab_promosyon_promosyonlar);
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout)findViewById(R.id.malzemePromosyonswipeRefreshLayout);
        swipeView.setColorScheme(android.R.color.holo_blue_dark,
        android.R.color.holo_blue_light,
        android.R.color.holo_green_light,
        android.R.color.holo_green_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is shown for a fixed 3000 ms on the main-thread Handler and then
                // hidden. No data is fetched; the list is only rebuilt from the shared list.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);

                        // The connection check runs after the delay, so with the connection down
                        // the spinner still runs its full 3 seconds before the message appears.
                        if(GlobalClass.internetStatus==2)
                        {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }

                        PromosyonListesiniDoldur();

                    }
                }, 3000);
            }
        });
		  lstPromosyonlar.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    {
		            @Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                secilenposizyon=position;
				}		
		    });
       
		  btnpromosyonSil=(ImageButton)findViewById(R.id.btn_malzeme_tab_promosyon_sil);
		  btnpromosyonEkle=(ImageButton)findViewById(R.id.btn_malzeme_tab_promosyon_ekle);
        // With the setting at "0" both buttons become INVISIBLE, which also stops them from taking
        // clicks.
        if(OrtakFonksiyonlar.TermAyarDegerGetir("PlsSatirPrmsEkleyebilirmi").equals("0")){
            btnpromosyonSil.setVisibility(View.INVISIBLE);
            btnpromosyonEkle.setVisibility(View.INVISIBLE);

        }
		 // The list is filled here, again at the end of onCreate, and once more in onResume, so it
		 // is bound three times when the screen first opens.
		 PromosyonListesiniDoldur();

        btnpromosyonEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(GlobalClass.internetStatus==2)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }


                // The Lite message is built by indexing the lisans_tipleri array with LisansTipi,
                // so that array needs an entry at that index.
                if(GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()){
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
                    return;
                }
                else{
                    // The flag tells the material list that its selection is for promotions; the
                    // image-less list mode is chosen here as well.
                    GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.PROMOSYON_EKLE;
                    GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
                    Intent intentAct_MalzemeListesi = new Intent(Act_tab_Malzeme_Promosyon.this, Act_Malzeme_Listesi.class);
                    startActivity(intentAct_MalzemeListesi);
                }
            }
        });

        btnpromosyonSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(GlobalClass.internetStatus==2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                if(GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()){
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
                    return;
                }
                else {

                    // Without a tapped row, only the select-a-promotion message is shown.
                    if (secilenposizyon == -1) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_promosyon_ekle_silme_promosyon_sec));
                    } else {
                        if (GlobalClass.promosyonlistesi.size() > 0) {
                            // Rows with KAMPANYAREF1 above 0 are refused with a message; only rows
                            // with 0 or less are removed.
                            if (GlobalClass.promosyonlistesi.get(secilenposizyon).getKAMPANYAREF1() > 0) {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_promosyon_ekle_ekleme_pls_promosyonu_sec));
                            } else {
                                GlobalClass.promosyonlistesi.remove(secilenposizyon);
                                secilenposizyon = -1;

                                // Rebinding here matters when the last row is removed, because
                                // PromosyonListesiniDoldur skips an empty list and would leave the
                                // removed row on screen.
                                promosyonAdapter = new CustomListAdapterPromosyonListesi(getApplicationContext(), GlobalClass.promosyonlistesi);
                                lstPromosyonlar.setAdapter(promosyonAdapter);
                                promosyonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        });
        PromosyonListesiniDoldur();
    }
    @Override
    public void onResume() {
        // Picks up promotions the material list added to the shared list before returning here.
        PromosyonListesiniDoldur();
        super.onResume();
    }
    /**
     * Each call binds a new adapter over the shared list; on an empty list nothing changes.
     */
    public void  PromosyonListesiniDoldur(){
        if(GlobalClass.promosyonlistesi.size()>0){
            promosyonAdapter= new CustomListAdapterPromosyonListesi(this,GlobalClass.promosyonlistesi );
            lstPromosyonlar.setAdapter(promosyonAdapter);
            promosyonAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void  onBackPressed(){
        // Sets the shared flag to MALZEME_EKLE before the default back handling closes the screen.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        super.onBackPressed();
    }
}
