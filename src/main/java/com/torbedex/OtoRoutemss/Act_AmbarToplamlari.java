/*
 * Fetches a list of warehouse totals from a REST service and shows it in a ListView through a
 * custom adapter. A checkbox sets a flag that is passed into every adapter built here, and each
 * toggle rebuilds the adapter from the cached list instead of fetching again. The fetch runs on
 * every resume, and its request keys come from shared values in GlobalClass that must be set
 * before this screen opens. Pressing back writes a shared enum value before the activity closes.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.AmbarToplamlari;
import com.torbedex.OtoRoutemss.models.List_AmbarToplamlari;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_AmbarToplamlari  extends Activity {
    ListView lstAmbarToplamlari;
    ArrayList<AmbarToplamlari> ary_AmbarToplamlari;
    CheckBox cb_ambartoplamlari_fiilistokboslari_gizle;
    CustomListAdapterAmbarToplamlariListesi ambarToplamlariAdapter;

    /**
     * Kept as a field so a refetch in onResume builds its adapter with the checkbox's current
     * choice.
     */
    boolean fiiliStokPlmayanlariGizle=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //yakalanmayan hatalar icin handler'i globalde kaydediyoruz
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Act_AmbarToplamlari.this));
        setContentView(R.layout.act_ambar_toplamlari);
        lstAmbarToplamlari = (ListView) findViewById(R.id.lst_ambar_toplamlari);

        cb_ambartoplamlari_fiilistokboslari_gizle = (CheckBox) findViewById(R.id.cb_ambartoplamlari_fiilistokboslari_gizle);
        // When the list is null (fetch not finished) or empty, a toggle only updates the flag, and
        // the next successful fetch applies it.
        cb_ambartoplamlari_fiilistokboslari_gizle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//sadece fiili stogu sifir olmayanlar listelensin
                    fiiliStokPlmayanlariGizle=true;

                    if (ary_AmbarToplamlari != null && ary_AmbarToplamlari.size() > 0) {
                        ambarToplamlariAdapter = new CustomListAdapterAmbarToplamlariListesi(Act_AmbarToplamlari.this, ary_AmbarToplamlari, fiiliStokPlmayanlariGizle);
                        lstAmbarToplamlari.setAdapter(ambarToplamlariAdapter);
                        ambarToplamlariAdapter.notifyDataSetChanged();
                        lstAmbarToplamlari.requestFocus();
                    }
                } else {//tum liste listelensin
                    fiiliStokPlmayanlariGizle=false;
                    if (ary_AmbarToplamlari != null && ary_AmbarToplamlari.size() > 0) {
                        ambarToplamlariAdapter = new CustomListAdapterAmbarToplamlariListesi(Act_AmbarToplamlari.this, ary_AmbarToplamlari,false);
                        lstAmbarToplamlari.setAdapter(ambarToplamlariAdapter);
                        ambarToplamlariAdapter.notifyDataSetChanged();
                        lstAmbarToplamlari.requestFocus();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on the first resume after onCreate and on every later return to the screen, so the
        // list is reloaded each time.
        AmbarToplamlariniGetir();
        super.onResume();
    }

    public void AmbarToplamlariniGetir() {
        // The request uses the reference of GlobalClass.mg_malzemeBaslik and GlobalClass.PLS_REF,
        // so both must be populated before this activity starts.
        RestClient.apiRestClient().ambarToplamlariListesiGetir(GlobalClass.mg_malzemeBaslik.getREFERANS(), GlobalClass.PLS_REF, new Callback<List_AmbarToplamlari>() {
            @Override
            public void success(List_AmbarToplamlari list_ambarToplamlari, Response response) {
                ary_AmbarToplamlari = list_ambarToplamlari.value;
                // On an empty result no new adapter is set, so the ListView keeps whatever adapter
                // it already had.
                if (ary_AmbarToplamlari.size() > 0) {
                    ambarToplamlariAdapter = new CustomListAdapterAmbarToplamlariListesi(Act_AmbarToplamlari.this, ary_AmbarToplamlari, fiiliStokPlmayanlariGizle);
                    lstAmbarToplamlari.setAdapter(ambarToplamlariAdapter);
                    ambarToplamlariAdapter.notifyDataSetChanged();
                    lstAmbarToplamlari.requestFocus();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure only shows a toast and leaves the cached list and the current adapter
                // unchanged.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Ambar Toplamlari getirilemedi.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Written before super.onBackPressed so the shared value is already set when the activity
        // finishes.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        super.onBackPressed();
    }

}
