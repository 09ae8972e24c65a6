/*
 * Shows the list of defined services fetched from the server and lets the user filter it by typing
 * or by voice. onCreate wires the views and then starts one asynchronous fetch. That fetch's
 * success callback stores the result in GlobalClass.aryMG_HizmetBaslik and installs the list
 * adapter, whose Filter every later query goes through. Voice search is offered only when
 * GlobalClass.cbSesliAramaveKomut is set and the license type allows it. onActivityResult puts the
 * recognized text into the SearchView with submit, so it takes the same text-change filtering path
 * as typing.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MG_HizmetBaslik;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Tanimli_Hizmetler extends Activity implements SearchView.OnQueryTextListener{

    SearchView sw_hizmetler_arama;
    ImageView btn_hizmetler_sesli_arama;
    ImageButton btn_geri;
    ListView lst_tanimli_hizmetler;

    /**
     * Created only in the fetch's success callback; until then the ListView has no adapter.
     */
    CustomListAdapterTanimliHizmetlerListesi lstadapter;
    ProgressDialog pDialog;
    /**
     * Holds this activity so the anonymous Retrofit callback, where this means the callback, can
     * pass it as the adapter's context.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tanimli_hizmetler);

        sw_hizmetler_arama = (SearchView) findViewById(R.id.sw_act_tanimli_hizmetler_ara);
        btn_hizmetler_sesli_arama = (ImageView) findViewById(R.id.btn_act_tanimli_hizmetler_arama);
        lst_tanimli_hizmetler = (ListView) findViewById(R.id.lst_act_tanimli_hizmetler_listesi);
        btn_geri = (ImageButton) findViewById(R.id.btn_act_tanimli_hizmetler_geri);
        activity = this;

        btn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The voice button is hidden unless the shared voice-command setting is on; when shown,
        // the license check in its click handler is a second gate.
        if(!GlobalClass.cbSesliAramaveKomut){
            btn_hizmetler_sesli_arama.setVisibility(View.GONE);
        }else{
            btn_hizmetler_sesli_arama.setVisibility(View.VISIBLE);
        }

        setupSearchView();

        btn_hizmetler_sesli_arama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these five license types may use voice search. Any other value is shown by
                // indexing the lisans_tipleri array with GlobalClass.LisansTipi, so that array's
                // order must line up with the license enum values.
                if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    String[] lsnTipleri =  getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }
                SesTanimlamayiAc();
            }
        });

        TanimliHizmetlerListesiniGetir();

    }

    /**
     * Starts free-form recognition in the device locale. The result comes back in onActivityResult
     * under rid_SesTanima. If no recognizer is installed, the error is shown as a message.
     */
    private void SesTanimlamayiAc(){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.sestanimlama_malzeme_metni));
        try {
            startActivityForResult(intent, GlobalClass.rid_SesTanima);
        } catch (ActivityNotFoundException a) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), a.toString());
        }
    }

    private void setupSearchView(){
        // Shows the field expanded rather than as an icon and with no submit button, since
        // filtering happens on every text change instead of on submit.
        sw_hizmetler_arama.setIconifiedByDefault(false);
        sw_hizmetler_arama.setOnQueryTextListener(this);
        sw_hizmetler_arama.setSubmitButtonEnabled(false);
        sw_hizmetler_arama.setQueryHint(getString(R.string.search_hint));
        sw_hizmetler_arama.requestFocusFromTouch();
    }

    private void TanimliHizmetlerListesiniGetir(){
        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // below dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_hizmetler_hizmetler_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);

        if (pDialog != null && !pDialog.isShowing()) {
            try {
                pDialog.show();
            }catch(Exception e){

            }

        }
        // The call is keyed by GlobalClass.PLS_REF, and Retrofit delivers success or failure on
        // the main thread. That is why both callbacks can touch the list and the dialog directly.
        RestClient.apiRestClient().mgHizmetBasliklariniGetir(GlobalClass.PLS_REF, new Callback<List_MG_HizmetBaslik>() {
            @Override
            public void success(List_MG_HizmetBaslik list_mg_hizmetBaslik, Response response) {
                // The payload's value field becomes the shared list, replacing whatever list was
                // held before.
                GlobalClass.aryMG_HizmetBaslik = list_mg_hizmetBaslik.value;

                lstadapter = new CustomListAdapterTanimliHizmetlerListesi(activity, GlobalClass.aryMG_HizmetBaslik);
                lst_tanimli_hizmetler.setAdapter(lstadapter);
                lstadapter.notifyDataSetChanged();

                try{
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }catch(Exception e){

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the dialog closes, the error is shown and no adapter is set. A later
                // query then gets a null adapter, and the filter call's exception is swallowed.
                try{
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }catch(Exception e){

                }
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), String.valueOf(retrofitError.getMessage()));
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(newText==null)
            return false;

        // Reads the adapter back from the ListView; after a successful fetch this is the same
        // object as lstadapter.
        CustomListAdapterTanimliHizmetlerListesi ca=(CustomListAdapterTanimliHizmetlerListesi) lst_tanimli_hizmetler.getAdapter();
        // Empty text clears the filter: the adapter's filter on an empty string gives every row back.
        if(TextUtils.isEmpty(newText))
        {
            lst_tanimli_hizmetler.clearTextFilter();
            try {
                ca.getFilter().filter(newText);
            }catch(Exception e){

            }
        }else {
            try {
                ca.getFilter().filter(newText);
            }catch(Exception e){

            }
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GlobalClass.rid_SesTanima) {
            // A cancelled recognizer or a missing result intent leaves the search text unchanged.
            if (resultCode == RESULT_OK && null != data) {
                GlobalClass.sestanimaSonucListesi.clear();
                GlobalClass.sestanimaSonucListesi = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                boolean listeAcilsin = true;
                if(listeAcilsin) {
                    // A single result goes straight into the search field. setQuery with submit
                    // true fires onQueryTextChange, which filters the list, and then
                    // onQueryTextSubmit.
                    if (GlobalClass.sestanimaSonucListesi.size() == 1) {
                        // The dotted capital İ is replaced before toLowerCase because lowercasing
                        // it outside a Turkish locale yields i plus a combining dot, which would
                        // not match plain text. For example, "İstanbul" becomes "istanbul" in any
                        // locale.
                        sw_hizmetler_arama.setQuery(GlobalClass.sestanimaSonucListesi.get(0).replace("İ","i").toLowerCase(), true);
                    }else if (GlobalClass.sestanimaSonucListesi.size() > 1) {
                        // With several candidates the user picks one from a dialog. The which
                        // index points into the same shared list, so that list must stay unchanged
                        // while the dialog is open.
                        CharSequence[] cs = GlobalClass.sestanimaSonucListesi.toArray(new CharSequence[GlobalClass.sestanimaSonucListesi.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.dogru_metni_seciniz));
                        builder.setItems(cs, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                sw_hizmetler_arama.setQuery(GlobalClass.sestanimaSonucListesi.get(which).replace("İ","i").toLowerCase(), true);
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }else{
                        // An empty result list only shows a not-recognized message.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.ses_tanimlanamadi));
                    }

                }else {
                    sw_hizmetler_arama.setQuery(GlobalClass.sestanimaSonucListesi.get(0).replace("İ","i").toLowerCase(), true);
                }

            }
        }
    }


}
