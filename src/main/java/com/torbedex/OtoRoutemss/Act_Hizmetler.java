/*
 * Lets the user enter a document number and description, choose a project code and save a service
 * record through REST calls. onCreate resets the shared GlobalClass.kaydedilecek_MD_Hizmet, and
 * text watchers and the project picker keep it in step with the screen. The save and add buttons
 * both require a document number and both send it with the description, project code and
 * GlobalClass.PLS_REF. Saving also calls mdHizmetleriKaydet and then closes the screen, while
 * adding opens Act_Tanimli_Hizmetler instead. Each onResume reloads the service list for the
 * current document number, showing a progress dialog until the asynchronous callback returns.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MD_Hizmet;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.MD_Hizmet;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Hizmetler extends Activity {
    /**
     * Holds the row picked in the project dialog; ShowOrtakDialog sets it back to null each time
     * it opens, and only an item click fills it again.
     */
    GlobalDialogItem secilensatir = new GlobalDialogItem();
    Activity activity;
    CustomListAdapterHizmetlerListesi lstadapter;
    EditText edtBelgeNo, edtAciklama;
    TextView tvProjeKodu;
    ImageButton btnProjeKodu, btnGeri, btnHizmetleriKaydet;
    Button btnHizmetEkle;
    ListView lstEklenenHizmetler;
    /**
     * A new progress dialog is built on every onResume, and only the list-loading callbacks or the
     * catch block close it.
     */
    ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act__hizmetler);

        edtBelgeNo = (EditText) findViewById(R.id.edt_act_hizmetler_belge_no);
        edtBelgeNo.setFilters(new InputFilter[]{OrtakFonksiyonlar.OzelkarakterFiltresi(), OrtakFonksiyonlar.MaxLenghtFiltresi(16)});
        edtAciklama = (EditText) findViewById(R.id.edt_act_hizmetler_aciklama);
        tvProjeKodu = (TextView) findViewById(R.id.tv_act_hizmetler_proje_kodu);
        btnProjeKodu = (ImageButton) findViewById(R.id.btn_act_hizmetler_proje_kodu_sec);
        btnHizmetEkle = (Button) findViewById(R.id.btn_act_hizmetler_listeden_hizmet_ekle);
        lstEklenenHizmetler = (ListView) findViewById(R.id.lst_act_hizmetler_girilmis_hizmetler);
        btnGeri = (ImageButton) findViewById(R.id.btn_act_hizmetler_geri);
        btnHizmetleriKaydet = (ImageButton) findViewById(R.id.btn_act_hizmetler_hizmeti_kaydet);
        activity = this;
        // Replaces the shared record on every creation of this screen, so values from an earlier
        // visit never reach the save calls; the fields start as empty strings rather than null.
        GlobalClass.kaydedilecek_MD_Hizmet = new MD_Hizmet();
        GlobalClass.kaydedilecek_MD_Hizmet.setBELGENO("");
        GlobalClass.kaydedilecek_MD_Hizmet.setACIKLAMA("");
        GlobalClass.kaydedilecek_MD_Hizmet.setDACIKLAMA("");
        GlobalClass.kaydedilecek_MD_Hizmet.setYETKIKODU("");
        GlobalClass.kaydedilecek_MD_Hizmet.setPROJEKODU("");
        GlobalClass.kaydedilecek_MD_Hizmet.setOZELKODU("");

        lstEklenenHizmetler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When GlobalClass.internetStatus is 2 a tap shows the connection message and
                // returns; any other status makes a tap do nothing.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
            }
        });
        btnHizmetleriKaydet.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       // Only the document number is required; the
                                                       // description may be empty.
                                                       boolean eksikGirisVar = false;
                                                       if (edtBelgeNo.getText().toString().trim().equals("")) {
                                                           String estring = getString(R.string.belgeno_bos_olamaz);
                                                           ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                                           SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                                           // The span covers the whole message from 0 to its
                                                           // length, so the entire error text is drawn in red.
                                                           ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                                           edtBelgeNo.setError(ssbuilder);
                                                           eksikGirisVar = true;
                                                       } else {
                                                           // Clearing the error here removes a red marker left
                                                           // by an earlier failed attempt.
                                                           edtBelgeNo.setError(null);
                                                       }

                                                       // Stops before any network call, so nothing is sent
                                                       // without a document number.
                                                       if (eksikGirisVar)
                                                           return;


                                                       try {
                                                           // The thread policy is set to permit all, so the
                                                           // synchronous REST call below can run on the UI
                                                           // thread without StrictMode stopping it.
                                                           StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                           StrictMode.setThreadPolicy(policy);
                                                           //3.Tanımlanan hizmeti MD_HIZMET kaydediyoruz
                                                           RestClient.apiRestClient().mdHizmetGuncelle(edtBelgeNo.getText().toString(), edtAciklama.getText().toString(), GlobalClass.kaydedilecek_MD_Hizmet.getPROJEKODU(), GlobalClass.PLS_REF);
                                                       } catch (Exception ex) {
                                                           // On failure the toast shows the exception message
                                                           // and the handler returns, so the save call and
                                                           // finish are skipped.
                                                           OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "mdHizmetGuncelle Hata :" + ex.getMessage());
                                                           return;
                                                       }
                                                       // This is a separate try; the save call runs only
                                                       // if mdHizmetGuncelle above did not throw.
                                                       try {
                                                           StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                           StrictMode.setThreadPolicy(policy);
                                                           //3.Hizmetleri Kaydet
                                                           RestClient.apiRestClient().mdHizmetleriKaydet(GlobalClass.PLS_REF);
                                                           // Closes the screen only after both calls returned
                                                           // without throwing; after a failure the user stays
                                                           // here to try again.
                                                           finish();
                                                       } catch (Exception ex) {
                                                           // The localized failure text and the exception
                                                           // message are joined with no separator between them.
                                                           OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_hizmetler_hizmetler_kaydedilemedi) + ex.getMessage());
                                                       }

                                                   }
                                               }

        );

        edtBelgeNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors each edit into the shared record, so it always holds the latest document
                // number even before any save.
                GlobalClass.kaydedilecek_MD_Hizmet.setBELGENO(editable.toString());
            }
        });

        edtAciklama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the shared record's description in step with the text box in the same way.
                GlobalClass.kaydedilecek_MD_Hizmet.setACIKLAMA(editable.toString());
            }
        });

        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnProjeKodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // Lite licenses are refused here: the license name is taken from the
                // lisans_tipleri array at the index GlobalClass.LisansTipi and shown with the
                // license message.
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }
                // The shared list is emptied before each fill, so opening the picker several times
                // does not repeat the projects in it.
                GlobalClass.lstOrtakDialogItems.clear();
                ProjeKodlariDoldur();

                try {
                    // The chosen project's name goes into tvProjeKodu, and its code goes into the
                    // shared record.
                    ShowOrtakDialog(tvProjeKodu);
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                }
            }
        });

        btnHizmetEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean eksikGirisVar = false;
                // Uses the same document-number check as the save button.
                if (edtBelgeNo.getText().toString().trim().equals("")) {
                    String estring = getString(R.string.belgeno_bos_olamaz);
                    ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                    ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                    edtBelgeNo.setError(ssbuilder);
                    eksikGirisVar = true;
                } else {
                    edtBelgeNo.setError(null);
                }

                if (eksikGirisVar)
                    return;

                try {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    //3.Tanımlanan hizmeti MD_HIZMET kaydediyoruz
                    RestClient.apiRestClient().mdHizmetGuncelle(edtBelgeNo.getText().toString(), edtAciklama.getText().toString(), GlobalClass.kaydedilecek_MD_Hizmet.getPROJEKODU(), GlobalClass.PLS_REF);
                    Intent intent = new Intent(Act_Hizmetler.this, Act_Tanimli_Hizmetler.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                    // Act_Tanimli_Hizmetler, so returning does not stack extra copies.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "mdHizmetGuncelle Hata :" + ex.getMessage());
                }
            }
        });
    }

    /**
     * Kayıtlı proje kodlarını sunucudan alıp ortak dialog listesine dolduruyoruz.
     */
    public void ProjeKodlariDoldur() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            //1.Kayıtlı Proje kodlarını listeye dolduruyoruz
            List_MG_Projeler ret = RestClient.apiRestClient().getProjeKodlari(GlobalClass.PLS_REF);
            // The server's list replaces the shared project list, and each project becomes one
            // dialog row with the same name and code.
            GlobalClass.secilenlstMG_ProjeKodlari = ret.value;
            for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
                GlobalDialogItem satir = new GlobalDialogItem();
                satir.setAdi(projekodbilgileri.getADI());
                satir.setKodu(projekodbilgileri.getKODU());
                // The reference is joined to an empty string only to turn it into the String the
                // dialog item stores.
                satir.setReferansi("" + projekodbilgileri.getREFERANS());
                GlobalClass.lstOrtakDialogItems.add(satir);
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ProjeKodlariDoldur Hata : " + ex.getMessage());
        }
    }


    /**
     * Builds a searchable picker over GlobalClass.lstOrtakDialogItems, so that list must be filled
     * before this is called; the picked name is written into the given TextView.
     */
    protected void ShowOrtakDialog(final TextView _textDialog) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_spinner);
        final ListView lstOrtakItems = (ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe);
        this.secilensatir = null;


        final EditText edtOrtakDialogArama = (EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama);
        edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
            // One working list is kept for the life of the watcher and refilled on each edit, so
            // filtered results never add up across keystrokes.
            ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<GlobalDialogItem>();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching ignores case, and spaces in both the name and the query become "i"
                // first; for example the query "ab c" becomes "abic" and matches the name "Ab C
                // Proje", which becomes "abicproje".
                temp_OrtakItems.clear();
                for (GlobalDialogItem t : GlobalClass.lstOrtakDialogItems) {
                    if (t.getAdi().replace(" ", "i").toLowerCase().contains(edtOrtakDialogArama.getText().toString().replace(" ", "i").toLowerCase())) {
                        temp_OrtakItems.add(t);
                    }
                }
                if (edtOrtakDialogArama.getText().toString() != "")
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Hizmetler.this, temp_OrtakItems));
                else
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Hizmetler.this, GlobalClass.lstOrtakDialogItems));
            }
        });

        try {
            // The dialog first shows the full list; the search box narrows it only after the user
            // types.
            lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(this, GlobalClass.lstOrtakDialogItems));
            dialog.show();
            lstOrtakItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The item comes from the adapter now in use, so the right row is picked
                    // whether the full or the filtered list is shown.
                    secilensatir = (GlobalDialogItem) lstOrtakItems.getItemAtPosition(position);
                    _textDialog.setText(secilensatir.getAdi());
                    if (Act_Hizmetler.this.secilensatir != null) {
                        // The project code, not the name shown on screen, is what the save and add
                        // calls later send.
                        GlobalClass.kaydedilecek_MD_Hizmet.setPROJEKODU(secilensatir.getKodu());
                    }
                    // Picking a row closes the dialog right away, so one tap both selects and
                    // confirms.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();


                }

            });
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ShowOrtakDialog ex : " + ex.getMessage());
        }

        // This button only closes the dialog; the selection and the shared record stay as they
        // were.
        ImageButton button = (ImageButton) dialog.findViewById(R.id.btnGlobalItemDialogTamam);
        // if button is clicked, close the custom dialog
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled; the result is only passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        pDialog = new ProgressDialog(Act_Hizmetler.this);
        pDialog.setMessage(getString(R.string.act_hizmetler_hizmetler_getiriliyor));
        pDialog.setIndeterminate(true);
        // The dialog cannot be cancelled by the user, so it blocks the screen until a callback
        // closes it.
        pDialog.setCancelable(false);
        try {
            pDialog.show();
        } catch (Exception ex) {

        }


        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The callback form of this call returns at once, so the dialog stays up until success
            // or failure runs; on the first resume the document number is still empty.
            RestClient.apiRestClient().kayitliMDHizmetListGetir(GlobalClass.PLS_REF, edtBelgeNo.getText().toString(), new Callback<List_MD_Hizmet>() {
                @Override
                public void success(List_MD_Hizmet aryMD_HIZMET, Response response) {
                    // The shared service array is replaced, and a new adapter is built over it
                    // each time the screen resumes.
                    GlobalClass.aryMD_Hizmet = aryMD_HIZMET.value;
                    lstadapter = new CustomListAdapterHizmetlerListesi(activity, GlobalClass.aryMD_Hizmet);
                    lstEklenenHizmetler.setAdapter(lstadapter);
                    lstadapter.notifyDataSetChanged();
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception ex) {

                    }
                }

                // On failure the progress dialog is closed and the error is shown; the list keeps
                // whatever adapter it had before.
                @Override
                public void failure(RetrofitError error) {
                    try {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (Exception ex) {

                    }
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "kayitliMDHizmetListGetir Hata :" + error.getMessage());
                }
            });


        } catch (Exception ex) {
            // Covers failures that happen before a callback is queued; the dialog must be closed
            // here, because no callback will ever run to do it.
            try {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception ex2) {

            }

            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "kayitliMDHizmetListGetir Hata :" + ex.getMessage());
        }


    }
}
