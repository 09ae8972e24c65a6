/*
 * Shows, for the selected account and material, a list of the latest sale or purchase prices
 * fetched from a REST service. onCreate binds the list view and two radio buttons. Checking either
 * button shows a non-cancelable progress dialog and sends the same asynchronous
 * cariyeYaptigimEnSonSatislarSiparisler request with a slip type; the callback then sets a new
 * CustomListAdapterSonUcFiyat on the list. The sales button sends GlobalClass.secilenFisTipi as
 * is, while the purchase button first maps it to another slip type. Nothing is loaded until a
 * button is checked, and the GlobalClass selections must be set by then.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_SonUcFiyat;
import com.torbedex.OtoRoutemss.models.SonUcFiyat;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_tab_Malzeme_EnSonSatislar extends Activity {

    RadioButton rb_EnsonAlisFiyati, rb_EnsonSatisFiyati;
    /**
     * Shared by both listeners: each check replaces it with a new dialog, and every callback
     * dismisses whichever dialog the field holds when that callback runs.
     */
    ProgressDialog pDialog;
    /**
     * Backs the current adapter and is replaced on every response; after any callback it is
     * non-null, because both a null result and a failure substitute an empty list.
     */
    ArrayList<SonUcFiyat> satislarAlislar;
    CustomListAdapterSonUcFiyat sonUcFiyatAdapter;

    ListView lst_tab_malzeme_sonsatislarAlislar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_tab_malzeme__en_son_satislar);

        lst_tab_malzeme_sonsatislarAlislar = (ListView) findViewById(R.id.lst_tab_malzeme_sonsatislarAlislar);

        rb_EnsonSatisFiyati = (RadioButton) findViewById(R.id.rb_EnsonSatisFiyati);
        rb_EnsonAlisFiyati = (RadioButton) findViewById(R.id.rb_EnsonAlisFiyati);

        // The purchase button is enabled only when the looked-up setting is anything other than
        // "0"; otherwise its enabled state is left as the layout sets it.
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbSonSatinAlmaFiyatiGosterilsinMi").equals("0"))
        {
            rb_EnsonAlisFiyati.setEnabled(true);
        }

        rb_EnsonSatisFiyati.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking is ignored, so only the button that becomes checked starts a request.
                if (isChecked) {
                    try {
                        pDialog = new ProgressDialog(Act_tab_Malzeme_EnSonSatislar.this);
                        pDialog.setMessage(getString(R.string.ensonsatisfiyatlari));
                        pDialog.setIndeterminate(true);
                        pDialog.setCancelable(false);
                        // A failed show is swallowed so that the request is still sent.
                        try {
                            pDialog.show();
                        } catch (Exception e) {

                        }

                        // Relaxes the current thread's StrictMode policy to permit all operations
                        // before the request is issued.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);


                        // Sends the selected slip type unchanged, together with the account
                        // reference, PLS_REF and the material header reference. If secilenCari or
                        // mg_malzemeBaslik is null, the call throws here and the outer catch
                        // reports it.
                        RestClient.apiRestClient().cariyeYaptigimEnSonSatislarSiparisler(GlobalClass.secilenFisTipi, GlobalClass.secilenCari.getREFERANS(),GlobalClass.PLS_REF,GlobalClass.mg_malzemeBaslik.getREFERANS(), new Callback<List_SonUcFiyat>() {
                            @Override
                            public void success(List_SonUcFiyat satislarAlislarListesi, Response response) {

                                // value may be null. Every branch below ends by setting an adapter
                                // over a non-null list, so the view never keeps rows from an
                                // earlier request.
                                satislarAlislar = satislarAlislarListesi.value;

                                if(satislarAlislar!=null)
                                {
                                    if( satislarAlislar.size()>0)
                                    {
                                        sonUcFiyatAdapter = new CustomListAdapterSonUcFiyat(Act_tab_Malzeme_EnSonSatislar.this, satislarAlislar);
                                        lst_tab_malzeme_sonsatislarAlislar.setAdapter(sonUcFiyatAdapter);
                                    }
                                    else
                                    {
                                        // Clearing an already empty list leaves it unchanged, so
                                        // this branch displays an empty list just as the null
                                        // branch does.
                                        satislarAlislar.clear();
                                        sonUcFiyatAdapter = new CustomListAdapterSonUcFiyat(Act_tab_Malzeme_EnSonSatislar.this, satislarAlislar);
                                        lst_tab_malzeme_sonsatislarAlislar.setAdapter(sonUcFiyatAdapter);
                                    }
                                }
                                else
                                {
                                    satislarAlislar = new ArrayList<SonUcFiyat>();
                                    sonUcFiyatAdapter = new CustomListAdapterSonUcFiyat(Act_tab_Malzeme_EnSonSatislar.this, satislarAlislar);
                                    lst_tab_malzeme_sonsatislarAlislar.setAdapter(sonUcFiyatAdapter);
                                }
                                // Dismissal is guarded and its exceptions are dropped, since
                                // show() above may have failed and left no visible dialog.
                                try{
                                    if (pDialog != null && pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }catch ( Exception exx)
                                {}
                            }
                            @Override
                            public void failure(RetrofitError retrofitError) {
                                /*  this error is called if an error occurs (or we have a connection failure) */
                                satislarAlislar = new ArrayList<SonUcFiyat>();
                                // On failure the list is emptied before the error toast, so prices
                                // from the previous selection are not left on screen.
                                sonUcFiyatAdapter = new CustomListAdapterSonUcFiyat(Act_tab_Malzeme_EnSonSatislar.this, satislarAlislar);
                                lst_tab_malzeme_sonsatislarAlislar.setAdapter(sonUcFiyatAdapter);
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "rb_EnsonSatisFiyati Hata :" + retrofitError.getMessage());
                                try{
                                    if (pDialog != null && pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }catch(Exception ex)
                                {}
                            }
                        });

                    } catch (Exception ex) {
                        // Reports exceptions thrown while building the dialog or issuing the
                        // request. The message is prefixed with the button name, which tells the
                        // two listeners apart.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "rb_EnsonSatisFiyati Hata :" + ex.getMessage());
                    }

                }
            }
        });
        rb_EnsonAlisFiyati.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Stays 0 when the selected slip type matches none of the cases, and 0 is then
                    // sent as the slip type.
                    int fistipi = 0;
                    // Maps the selected slip type to the one to query for purchases. For example,
                    // a secilenFisTipi of 150 or 175 sends F150_SatinAlma_Siparisi's value, while
                    // 125, 127, 225 and 227 all send F200_Mal_Alim_Faturasi's value.
                    switch (GlobalClass.secilenFisTipi) {
                        case 127:
                        case 125:
                            fistipi = FisTipleri.F200_Mal_Alim_Faturasi.getFistipi();
                            break;
                        case 175:
                        case 150:
                            fistipi = FisTipleri.F150_SatinAlma_Siparisi.getFistipi();
                            break;
                        case 227:
                        case 225:
                            fistipi = FisTipleri.F200_Mal_Alim_Faturasi.getFistipi();
                            break;
                        default:
                            break;
                    }
                    try {
                        pDialog = new ProgressDialog(Act_tab_Malzeme_EnSonSatislar.this);
                        pDialog.setMessage(getString(R.string.ensonalisfiyatlari));
                        pDialog.setIndeterminate(true);
                        pDialog.setCancelable(false);
                        try {
                            pDialog.show();
                        } catch (Exception e) {

                        }


                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);


                        // Same request as the sales listener except that the mapped fistipi
                        // replaces the selected slip type.
                        RestClient.apiRestClient().cariyeYaptigimEnSonSatislarSiparisler(fistipi, GlobalClass.secilenCari.getREFERANS(),GlobalClass.PLS_REF,GlobalClass.mg_malzemeBaslik.getREFERANS(), new Callback<List_SonUcFiyat>() {
                            @Override
                            public void success(List_SonUcFiyat satislarAlislarListesi, Response response) {

                                satislarAlislar = satislarAlislarListesi.value;

                                // As in the sales listener, a null or empty result still installs
                                // a fresh, empty adapter, so rows from the previous selection are
                                // cleared.
                                if(satislarAlislar==null)
                                {
                                    satislarAlislar = new ArrayList<SonUcFiyat>();
                                }
                                // A new adapter is built on each response instead of updating the
                                // old one, so the list always reflects only this result.
                                sonUcFiyatAdapter = new CustomListAdapterSonUcFiyat(Act_tab_Malzeme_EnSonSatislar.this, satislarAlislar);
                                lst_tab_malzeme_sonsatislarAlislar.setAdapter(sonUcFiyatAdapter);

                                try{
                                    if (pDialog != null && pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }catch ( Exception exx)
                                {}
                            }
                            @Override
                            public void failure(RetrofitError retrofitError) {
                                /*  this error is called if an error occurs (or we have a connection failure) */
                                satislarAlislar = new ArrayList<SonUcFiyat>();
                                sonUcFiyatAdapter = new CustomListAdapterSonUcFiyat(Act_tab_Malzeme_EnSonSatislar.this, satislarAlislar);
                                // Mirrors the sales failure path: the list is emptied first, then
                                // the error is shown with the purchase button's name.
                                lst_tab_malzeme_sonsatislarAlislar.setAdapter(sonUcFiyatAdapter);
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "rb_EnsonAlisFiyati Hata :" + retrofitError.getMessage());
                                try{
                                    // Dismisses whichever dialog the shared field currently holds,
                                    // which after a quick switch between buttons may be the newer
                                    // request's dialog.
                                    if (pDialog != null && pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }catch(Exception ex)
                                {}
                            }
                        });

                    } catch (Exception ex) {
                        // Same synchronous error report as the sales listener, labelled with the
                        // purchase button's name.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "rb_EnsonAlisFiyati Hata :" + ex.getMessage());
                    }
                }
            }

        });
    }

}
