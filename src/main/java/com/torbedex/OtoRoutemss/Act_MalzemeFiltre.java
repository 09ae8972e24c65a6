/*
 * Shows a dialog-style window with up to five multi-select spinners that narrow a material filter
 * set step by step. The headings come from GlobalClass.aryMalzemeFiltreSet. The options for all
 * spinners arrive as one flat list from the typeFiltrelenmisDiziGetir service, and setSpinnerList
 * splits that list by getSirasi. Each time a spinner's selection changes,
 * FiltreDetaylariniGuncelle sends all current options and the changed spinner's position back to
 * the service, then rebuilds the spinners from the answer. The service calls block the UI thread
 * after StrictMode is relaxed. The result list is kept in GlobalClass.aryMalzemeFiltresi between
 * openings: OK stores it, cancel clears it, and the filter button fetches it again from scratch.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_typeFiltrelenmisDizi;
import com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi;
import com.torbedex.OtoRoutemss.multispinnerfilter.MultiSpinnerSearch;
import com.torbedex.OtoRoutemss.multispinnerfilter.SpinnerListener;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Act_MalzemeFiltre extends Activity {

    /**
     * Flat option list for all spinners, either as last returned by the service or as taken from
     * GlobalClass; each item's getSirasi value from 1 to 5 picks its spinner.
     */
    ArrayList<typeFiltrelenmisDizi> tumfiltredetaylari;
    MultiSpinnerSearch spinner1,spinner2,spinner3,spinner4,spinner5;
    LinearLayout ly1,ly2,ly3,ly4,ly5;
    TextView tv1,tv2,tv3,tv4,tv5;
    /**
     * Per-spinner slices of tumfiltredetaylari, refilled by setSpinnerList; they hold the same
     * item objects as the flat list, not copies made here.
     */
    public ArrayList<typeFiltrelenmisDizi> filtreDetaylari1,filtreDetaylari2,
            filtreDetaylari3,filtreDetaylari4,filtreDetaylari5;
    ImageButton btn_filtrele,btn_Tamam,btn_Iptal;
    /**
     * Position from 1 to 5 of the spinner whose selection changed last, sent with each refresh;
     * the initial unfiltered request sends 0 instead.
     */
    public short degistirilmisSpinnerSirasi=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature only works before setContentView, so the window setup comes
            // first.
            requestWindowFeature(Window.FEATURE_ACTION_BAR);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            // With dimAmount at 0, the FLAG_DIM_BEHIND flag set above produces no visible dimming.
            params.dimAmount = 0.0f;
            // Shifts the window up by 140 pixels from where its gravity would place it.
            params.y -= 140;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);

        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), e.getMessage().toString() + "InflateException hatasi");
        }


        setContentView(R.layout.act_malzeme_filtre);
        spinner1 = (MultiSpinnerSearch) findViewById(R.id.spinner_checkbox_1);
        spinner2 = (MultiSpinnerSearch) findViewById(R.id.spinner_checkbox_2);
        spinner3 = (MultiSpinnerSearch) findViewById(R.id.spinner_checkbox_3);
        spinner4 = (MultiSpinnerSearch) findViewById(R.id.spinner_checkbox_4);
        spinner5 = (MultiSpinnerSearch) findViewById(R.id.spinner_checkbox_5);

        spinner1.setFocusable(true);
        spinner1.setFocusableInTouchMode(true);


        tv1 = (TextView) findViewById(R.id.tv_DisplayText_1);
        tv2 = (TextView) findViewById(R.id.tv_DisplayText_2);
        tv3 = (TextView) findViewById(R.id.tv_DisplayText_3);
        tv4 = (TextView) findViewById(R.id.tv_DisplayText_4);
        tv5 = (TextView) findViewById(R.id.tv_DisplayText_5);

        ly1 = (LinearLayout) findViewById(R.id.lnly_act_filter_1);
        ly2 = (LinearLayout) findViewById(R.id.lnly_act_filter_2);
        ly3 = (LinearLayout) findViewById(R.id.lnly_act_filter_3);
        ly4 = (LinearLayout) findViewById(R.id.lnly_act_filter_4);
        ly5 = (LinearLayout) findViewById(R.id.lnly_act_filter_5);

        // Created before any load, because setSpinnerList clears these lists and the spinner
        // listeners read them.
        filtreDetaylari1 = new ArrayList<>();
        filtreDetaylari2 = new ArrayList<>();
        filtreDetaylari3 = new ArrayList<>();
        filtreDetaylari4 = new ArrayList<>();
        filtreDetaylari5 = new ArrayList<>();

        btn_filtrele = (ImageButton) findViewById(R.id.btn_filtrele);
        btn_Tamam = (ImageButton) findViewById(R.id.btn_filtre_tamam);
        btn_Iptal = (ImageButton) findViewById(R.id.btn_filtre_iptal);

        try {
            FiltreBasliklariniGuncelle();

            // An empty shared list means no earlier result was kept, so the full option set is
            // fetched. Otherwise the stored result is reused without a server call.
            if (GlobalClass.aryMalzemeFiltresi.size() == 0) {
                TumFiltreleDetaylariniGetir();
            } else {
                // This is the same list object as the global one, so the filter button's clear()
                // below also empties tumfiltredetaylari until the new fetch replaces it.
                tumfiltredetaylari = GlobalClass.aryMalzemeFiltresi;
                setSpinnerList();
            }
        }catch (Exception e){
            finish();
        }

        btn_filtrele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Throws away the kept result and reloads all options unfiltered, so every
                    // earlier selection is lost.
                    GlobalClass.aryMalzemeFiltresi.clear();
                    TumFiltreleDetaylariniGetir();
                } catch (Exception e) {
                    finish();
                }
            }
        });

        btn_Iptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel empties the kept result, so the next opening loads the options from the
                // server again.
                GlobalClass.aryMalzemeFiltresi.clear();
                finish();
            }
        });

        btn_Tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK keeps the current option list, with its checked states, for the next opening
                // and for any other reader of GlobalClass.
                GlobalClass.aryMalzemeFiltresi = tumfiltredetaylari;
                finish();
            }
        });
    }

    /**
     * Shows one heading row per filter set entry, in list order. Entries past the fifth get no
     * row, and rows beyond the list size keep the visibility they have in the layout.
     */
    private void FiltreBasliklariniGuncelle() {

        for (int i = 0; i < GlobalClass.aryMalzemeFiltreSet.size(); i++) {
            if (i == 0) {
                ly1.setVisibility(View.VISIBLE);
                tv1.setText(GlobalClass.aryMalzemeFiltreSet.get(i).getDISPLAYTEXT());
            } else if (i == 1) {
                ly2.setVisibility(View.VISIBLE);
                tv2.setText(GlobalClass.aryMalzemeFiltreSet.get(i).getDISPLAYTEXT());
            } else if (i == 2) {
                ly3.setVisibility(View.VISIBLE);
                tv3.setText(GlobalClass.aryMalzemeFiltreSet.get(i).getDISPLAYTEXT());
            } else if (i == 3) {
                ly4.setVisibility(View.VISIBLE);
                tv4.setText(GlobalClass.aryMalzemeFiltreSet.get(i).getDISPLAYTEXT());
            } else if (i == 4) {
                ly5.setVisibility(View.VISIBLE);
                tv5.setText(GlobalClass.aryMalzemeFiltreSet.get(i).getDISPLAYTEXT());
            }
        }

    }

    /**
     * Splits tumfiltredetaylari into the five spinner lists by getSirasi and binds each spinner to
     * its list. Items with any other position value are dropped. For example, positions 1, 1 and 3
     * put two items in spinner 1 and one in spinner 3, and leave the other three spinners empty.
     */
    private void setSpinnerList() {

        // Cleared first because this runs after every refresh; without clearing, options from
        // earlier answers would pile up.
        filtreDetaylari1.clear();
        filtreDetaylari2.clear();
        filtreDetaylari3.clear();
        filtreDetaylari4.clear();
        filtreDetaylari5.clear();

        for (int i = 0; i < tumfiltredetaylari.size(); i++) {
            if (tumfiltredetaylari.get(i).getSirasi() == 1) {
                filtreDetaylari1.add(tumfiltredetaylari.get(i));
            } else if (tumfiltredetaylari.get(i).getSirasi() == 2) {
                filtreDetaylari2.add(tumfiltredetaylari.get(i));
            } else if (tumfiltredetaylari.get(i).getSirasi() == 3) {
                filtreDetaylari3.add(tumfiltredetaylari.get(i));
            } else if (tumfiltredetaylari.get(i).getSirasi() == 4) {
                filtreDetaylari4.add(tumfiltredetaylari.get(i));
            } else if (tumfiltredetaylari.get(i).getSirasi() == 5) {
                filtreDetaylari5.add(tumfiltredetaylari.get(i));
            }
        }


        // Each spinner's listener records its own position and then refreshes, so a change in
        // spinner 1 sends 1 to the service. The loop that follows only logs the checked items.
        spinner1.setItems(filtreDetaylari1, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(ArrayList<typeFiltrelenmisDizi> items) {
                degistirilmisSpinnerSirasi = 1;
                FiltreDetaylariniGuncelle();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsChecked()) {
                        Log.i("TAG", i + " : " + items.get(i).getFiltre() + " : " + items.get(i).getIsChecked() + "degi sira " + degistirilmisSpinnerSirasi);
                    }
                }

            }
        });

        spinner1.setLimit(-1000, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(typeFiltrelenmisDizi data) {
                Toast.makeText(getApplicationContext(), "Limit exceed ", Toast.LENGTH_LONG).show();
            }
        });

        spinner2.setItems(filtreDetaylari2, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(ArrayList<typeFiltrelenmisDizi> items) {
                degistirilmisSpinnerSirasi = 2;
                FiltreDetaylariniGuncelle();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsChecked()) {
                        Log.i("TAG", i + " : " + items.get(i).getFiltre() + " : " + items.get(i).getIsChecked() + "degi sira " + degistirilmisSpinnerSirasi);
                    }
                }

            }
        });

        spinner2.setLimit(-1000, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(typeFiltrelenmisDizi data) {
                Toast.makeText(getApplicationContext(), "Limit exceed ", Toast.LENGTH_LONG).show();
            }
        });

        spinner3.setItems(filtreDetaylari3, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(ArrayList<typeFiltrelenmisDizi> items) {
                degistirilmisSpinnerSirasi = 3;
                FiltreDetaylariniGuncelle();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsChecked()) {
                        Log.i("TAG", i + " : " + items.get(i).getFiltre() + " : " + items.get(i).getIsChecked() + "degi sira " + degistirilmisSpinnerSirasi);
                    }
                }

            }
        });

        spinner3.setLimit(-1000, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(typeFiltrelenmisDizi data) {
                Toast.makeText(getApplicationContext(), "Limit exceed ", Toast.LENGTH_LONG).show();
            }
        });

        spinner4.setItems(filtreDetaylari4, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(ArrayList<typeFiltrelenmisDizi> items) {
                degistirilmisSpinnerSirasi = 4;
                FiltreDetaylariniGuncelle();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsChecked()) {
                        Log.i("TAG", i + " : " + items.get(i).getFiltre() + " : " + items.get(i).getIsChecked() + "degi sira " + degistirilmisSpinnerSirasi);
                    }
                }

            }
        });

        spinner4.setLimit(-1000, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(typeFiltrelenmisDizi data) {
                Toast.makeText(getApplicationContext(), "Limit exceed ", Toast.LENGTH_LONG).show();
            }
        });

        spinner5.setItems(filtreDetaylari5, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(ArrayList<typeFiltrelenmisDizi> items) {
                degistirilmisSpinnerSirasi = 5;
                FiltreDetaylariniGuncelle();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getIsChecked()) {
                        Log.i("TAG", i + " : " + items.get(i).getFiltre() + " : " + items.get(i).getIsChecked() + "degi sira " + degistirilmisSpinnerSirasi);
                    }
                }

            }
        });

        spinner5.setLimit(-1000, new MultiSpinnerSearch.LimitExceedListener() {
            @Override
            public void onLimitListener(typeFiltrelenmisDizi data) {
                Toast.makeText(getApplicationContext(), "Limit exceed ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the full option set by sending an empty JSON filter and position 0 for the set number
     * of the first filter set entry. On any failure, including an empty aryMalzemeFiltreSet where
     * get(0) throws, it shows the not-configured message and closes the window.
     */
    private void TumFiltreleDetaylariniGetir() {
        List_typeFiltrelenmisDizi filtredetaylar;
        try {
            // Allowing everything lets the blocking Retrofit call run on the UI thread; under the
            // default policy the network access would throw instead.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            filtredetaylar = RestClient.apiRestClient().typeFiltrelenmisDiziGetir(
                    "", GlobalClass.PLS_REF, GlobalClass.aryMalzemeFiltreSet.get(0).getSETNO(), (short) 0);

            // value holds the flat list that setSpinnerList then splits across the spinners.
            tumfiltredetaylari = filtredetaylar.value;
            setSpinnerList();
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.detayli_filtre_setedilmemis));
            finish();
        }
    }

    /**
     * Gathers every option from the five spinners in spinner order, sends them as JSON with the
     * changed position, and rebuilds from the server's answer. The narrowing itself is done by the
     * server; this method only collects and resends.
     */
    private void FiltreDetaylariniGuncelle() {
        // Built from the five slices rather than from tumfiltredetaylari, so items whose position
        // is outside 1 to 5 are left out of the request.
        ArrayList<typeFiltrelenmisDizi> guncelfiltre = new ArrayList<typeFiltrelenmisDizi>();

        for (typeFiltrelenmisDizi item : filtreDetaylari1) {
            guncelfiltre.add(item);
        }


        for (typeFiltrelenmisDizi item : filtreDetaylari2) {
            guncelfiltre.add(item);
        }


        for (typeFiltrelenmisDizi item : filtreDetaylari3) {
            guncelfiltre.add(item);
        }


        for (typeFiltrelenmisDizi item : filtreDetaylari4) {
            guncelfiltre.add(item);
        }

        for (typeFiltrelenmisDizi item : filtreDetaylari5) {
            guncelfiltre.add(item);
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson serializes the list as
        // typeFiltrelenmisDizi objects.
        Type typeofFiltrelenmisDisi = new TypeToken<ArrayList<typeFiltrelenmisDizi>>() {
        }.getType();


        List_typeFiltrelenmisDizi filtredetaylar;
        // Exceptions are caught here, so they do not reach the calling spinner listener.
        try {
            filtredetaylar = RestClient.apiRestClient().typeFiltrelenmisDiziGetir(gson.toJson(guncelfiltre, typeofFiltrelenmisDisi),
                    GlobalClass.PLS_REF, GlobalClass.aryMalzemeFiltreSet.get(0).getSETNO(), degistirilmisSpinnerSirasi);

            tumfiltredetaylari = filtredetaylar.value;
            // setSpinnerList rebinds all five spinners, including the one whose change started
            // this refresh.
            setSpinnerList();
        } catch (Exception e) {
            Log.e("TAG", "FiltreDetaylariniGuncelle", e);
            // String.valueOf turns a null exception message into the text null instead of
            // throwing.
            Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
        }
    }
}
