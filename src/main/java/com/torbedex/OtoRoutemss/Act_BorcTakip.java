/*
 * Shows two lists for the selected customer, ary_Kapanacaklar and ary_Kapatanlar, and lets the
 * user pick one row from each and open Act_Borc_Kapatma_Islemi with that pair. On each onStart and
 * on the refresh button, a background thread asks the server to prepare a detailed report; when it
 * answers "1", BorcListele fetches the first list and then chains to AlacakListele, with one
 * progress dialog kept up across both requests. The chosen rows live in the GlobalClass fields
 * secilen_Kapanacak and secilen_Kapatan, which are cleared after refreshes and on return from the
 * closing screen. Row clicks and the close button only act within kontrolSuresi milliseconds of
 * the refresh stamp beklemeSuresi. A once-a-second timer rewrites the header, and the plasiyer
 * filter checkbox is persisted in shared preferences.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.BorcTakip_Kapanacaklar_Kapatanlar;
import com.torbedex.OtoRoutemss.models.List_BorcTakip_Kapanacaklar_Kapatanlar;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Borç Takip Formu
 */
public class Act_BorcTakip extends Activity {


    ImageButton btn_geri;
    Button btn_listeleriGuncelle, btn_borcKapat;
    ListView lst_kapanacaklar, lst_kapatanlar;
    CheckBox cb_plasiyerFiltresi;
    TextView tvCariAdi;

    /**
     * Each list is replaced by the server's list on a successful fetch, so item clicks index into
     * the same object the current adapter was built from.
     */
    public ArrayList<BorcTakip_Kapanacaklar_Kapatanlar> ary_Kapanacaklar, ary_Kapatanlar;

    /**
     * Preferences file and key for the plasiyer filter checkbox; onStart reads the key with a
     * default of true and the checkbox listener writes it.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor plasiyerFiltrePrefsEditor;
    String plasiyerfiltreshared = "plasiyerfiltreshared";
    String plasiyerfiltreborctakip = "plasiyerfiltreborctakip";

    /**
     * Milliseconds of the last refresh; it is zero until onStart, so before then every click falls
     * outside the window and only clears the selection.
     */
    long beklemeSuresi = 0;
    int kontrolSuresi = 20000;//ayrıntılı liste getirildiğinde kapatılan ve kapanacak açık borçlar belirli bir süre tıklamayı durduruyor. Kullanıcıyı bilgilendirmek ise listeyi güncelleme butonunu bastırıyoruz.

    /**
     * One dialog shared by the request methods: BorcListele creates it and the callback that ends
     * the chain dismisses it.
     */
    public ProgressDialog pDialog;

    /**
     * Header timer started in onCreate and cancelled in onDestroy.
     */
    Timer timer;

    /**
     * Posted to the UI thread by TimerMethod, because Timer ticks arrive on the timer's own thread
     * and views may only be changed on the UI thread.
     */
    private Runnable Timer_Tick = new Runnable() {
        @Override
        public void run() {

            //Üst etiete güncel süre yazdırılıyor.
            tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + GlobalClass.ziyaretSuresi + ")");
        }
    };

    private void TimerMethod() {
        this.runOnUiThread(Timer_Tick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_borc_takip);

        lst_kapanacaklar = (ListView) findViewById(R.id.lst_act_borc_takip_kapanacaklar);
        lst_kapatanlar = (ListView) findViewById(R.id.lst_act_borc_takip_kapatanlar);
        cb_plasiyerFiltresi = (CheckBox) findViewById(R.id.cb_act_borc_takip_plasiyer_filtresi);
        btn_listeleriGuncelle = (Button) findViewById(R.id.btn_act_borc_takip_listeleri_guncelle);
        btn_borcKapat = (Button) findViewById(R.id.btn_act_borc_takip_borc_kapat);
        btn_geri = (ImageButton) findViewById(R.id.btn_act_borc_takip_geri);
        tvCariAdi = (TextView) findViewById(R.id.tvBorcTakipCariAdi);

        // Lists start empty so the clear() calls at the top of BorcListele and AlacakListele
        // always have a list to work on.
        ary_Kapanacaklar = new ArrayList<BorcTakip_Kapanacaklar_Kapatanlar>();
        ary_Kapatanlar = new ArrayList<BorcTakip_Kapanacaklar_Kapatanlar>();

        btn_listeleriGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same report-then-lists chain as onStart, but here beklemeSuresi
                // is reset only when AlacakListele succeeds.
                AyrintiliTahsilatRaporuHazirla();
            }
        });

        btn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lst_kapanacaklar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Window check: with a stamp of 100000 and kontrolSuresi 20000, a click at 115000
                // gives 120000 < 115000, false, so the row is selected; at 125000 it is true and
                // the selection is cleared instead.
                if (beklemeSuresi + kontrolSuresi < System.currentTimeMillis()) {

                    // Both selections are cleared, not just this list's, so a fresh pair has to be
                    // chosen after a refresh.
                    GlobalClass.secilen_Kapatan = null;
                    GlobalClass.secilen_Kapanacak = null;
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_borc_takip_kapanan_ve_kapatan_guncelleme));
                } else {
                    GlobalClass.secilen_Kapanacak = ary_Kapanacaklar.get(position);
                }
            }
        });

        lst_kapatanlar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same window check as the other list; a stale click here also drops the row
                // chosen in lst_kapanacaklar.
                if (beklemeSuresi + kontrolSuresi < System.currentTimeMillis()) {
                    GlobalClass.secilen_Kapatan = null;
                    GlobalClass.secilen_Kapanacak = null;
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_borc_takip_kapanan_ve_kapatan_guncelleme));
                } else {
                    GlobalClass.secilen_Kapatan = ary_Kapatanlar.get(position);
                }
            }
        });

        btn_borcKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated by the same window, so the pair is passed on only while the lists were
                // refreshed within kontrolSuresi.
                if (beklemeSuresi + kontrolSuresi < System.currentTimeMillis()) {
                    GlobalClass.secilen_Kapatan = null;
                    GlobalClass.secilen_Kapanacak = null;
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_borc_takip_kapanan_ve_kapatan_guncelleme));
                } else {
                    // The pair travels only through the GlobalClass fields; the Intent carries no
                    // extras.
                    if ((GlobalClass.secilen_Kapatan != null) && (GlobalClass.secilen_Kapanacak != null)) {
                        Intent intent = new Intent(Act_BorcTakip.this, Act_Borc_Kapatma_Islemi.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The request code lets onActivityResult recognise the return and clear
                        // the pair.
                        startActivityForResult(intent, GlobalClass.rid_Borc_Kapatma_Islemi);
                    } else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_borc_takip_kapanan_ve_kapatan_islemi_seciniz));
                    }
                }
            }
        });

        cb_plasiyerFiltresi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state synchronously with commit; setChecked in onStart also fires
                // this listener when the stored value differs from the current state.
                sharedpreferences = getSharedPreferences(plasiyerfiltreshared, Context.MODE_PRIVATE);
                plasiyerFiltrePrefsEditor = sharedpreferences.edit();
                plasiyerFiltrePrefsEditor.putBoolean(plasiyerfiltreborctakip, isChecked);
                plasiyerFiltrePrefsEditor.commit();
            }
        });

        timer = new Timer();
        // First tick runs at once, then every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 1000);

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no more header updates are posted once the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sharedpreferences = getSharedPreferences(plasiyerfiltreshared, Context.MODE_PRIVATE);
        // A missing key yields true, so the filter is on until the user turns it off.
        boolean filtre = sharedpreferences.getBoolean(plasiyerfiltreborctakip, true);
        cb_plasiyerFiltresi.setChecked(filtre);


        // Returns at once because the report request runs on its own thread, so the next line
        // stamps the refresh time before any list has arrived.
        AyrintiliTahsilatRaporuHazirla();
        beklemeSuresi = System.currentTimeMillis();
    }

    public void BorcListele() {
        // Old rows are removed and an empty adapter is shown while the request runs; the list
        // cleared may be the object assigned by an earlier response.
        ary_Kapanacaklar.clear();
        lst_kapanacaklar.setAdapter(new CustomListAdapterBorcTakipKapatanlarKapatilacaklar(this, ary_Kapanacaklar));
        //ProgressDialog lde eğer aktif bir request varsa kapatıp yenisini açmasını sağlıyor.
        try {
            // Dismisses a dialog left from an earlier call so only one is on screen; exceptions
            // from dismiss are ignored.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception ex) {
        }
        pDialog = null;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_borc_takip_borc_ve_alacaklar_listeleniyor));
        pDialog.setIndeterminate(true);
        // Not cancelable, so it stays up until a callback or error path dismisses it.
        pDialog.setCancelable(false);
        if (pDialog != null) {
            if (!pDialog.isShowing()) {
                try {
                    pDialog.show();
                } catch (Exception ex) {

                }
            }
        }

        try {
            // Lifts StrictMode restrictions for the calling thread, which is the UI thread here.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // PLS_REF itself is always passed as the first argument; only the second one depends
            // on the checkbox.
            int _plsref = 0;
            if (cb_plasiyerFiltresi.isChecked()) {
                _plsref = GlobalClass.PLS_REF;
            }
            // A Retrofit call with a Callback returns immediately, and success or failure is
            // delivered later on the main thread on Android.
            RestClient.apiRestClient().borcListele(GlobalClass.PLS_REF, _plsref, //plasiyer filtresi aktif degilse 0 gönderiliyor.
                            GlobalClass.secilenCari.getREFERANS(),
                            new Callback<List_BorcTakip_Kapanacaklar_Kapatanlar>() {
                                @Override
                                public void success(List_BorcTakip_Kapanacaklar_Kapatanlar list_borcTakip_kapanacaklar_kapatanlar, Response response) {
                                    // The response list replaces the field rather than filling it,
                                    // so the adapter and the click handlers see the same object.
                                    ary_Kapanacaklar = list_borcTakip_kapanacaklar_kapatanlar.value;

                                    lst_kapanacaklar.setAdapter(new CustomListAdapterBorcTakipKapatanlarKapatilacaklar(Act_BorcTakip.this,
                                            ary_Kapanacaklar));

                                    // AlacakListele starts only after this response, so the two
                                    // requests run one after the other and the dialog remains
                                    // visible between them.
                                    AlacakListele();
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "BorcListele() Hata:" + retrofitError.getMessage());
                                    // On failure the second list is still requested, and the
                                    // dialog is dismissed right after that request is dispatched.
                                    AlacakListele();
                                    try {
                                        if (pDialog != null) {
                                            if (pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                        }

                                    } catch (Exception Ex2) {

                                    }
                                }
                            }
                    );
        } catch (Exception ex) {
            // Reached when building or dispatching the request throws, for example when
            // secilenCari is null.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "BorcListele() Hata:" + ex.getMessage());
        }

    }

    public void AlacakListele() {
        ary_Kapatanlar.clear();
        // No dialog is created here; the one shown by BorcListele is reused and closed by these
        // callbacks.
        lst_kapatanlar.setAdapter(new CustomListAdapterBorcTakipKapatanlarKapatilacaklar(this, ary_Kapatanlar));
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            int _plsref = 0;
            if (cb_plasiyerFiltresi.isChecked()) {
                _plsref = GlobalClass.PLS_REF;
            }
            RestClient.apiRestClient().alacakListele(GlobalClass.PLS_REF, _plsref,
                            GlobalClass.secilenCari.getREFERANS(), new Callback<List_BorcTakip_Kapanacaklar_Kapatanlar>() {
                                @Override
                                public void success(List_BorcTakip_Kapanacaklar_Kapatanlar list_borcTakip_kapanacaklar_kapatanlar, Response response) {
                                    // Replaces the field with the response list, as in
                                    // BorcListele.
                                    ary_Kapatanlar = list_borcTakip_kapanacaklar_kapatanlar.value;

                                    // Success here ends the chain, so this is where the dialog
                                    // normally closes.
                                    try {
                                        if (pDialog != null) {
                                            if (pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                        }

                                    } catch (Exception Ex2) {

                                    }
                                    lst_kapatanlar.setAdapter(new CustomListAdapterBorcTakipKapatanlarKapatilacaklar(Act_BorcTakip.this,
                                            ary_Kapatanlar));
                                    beklemeSuresi = System.currentTimeMillis();//ayrıntılı liste getirildikten sonra yeniden seçim yapmak için süre başlatılıyor.

                                    //Liste yenilendikten sonra seçili kapatan ve kapanacakları sıfırlıyoruz.
                                    GlobalClass.secilen_Kapatan = null;
                                    GlobalClass.secilen_Kapanacak = null;
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // The dialog is dismissed on failure too, so it does not stay
                                    // up after the chain stops.
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "alacakListele() Hata :" + retrofitError.getMessage());
                                    try {
                                        if (pDialog != null) {
                                            if (pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                        }

                                    } catch (Exception Ex2) {

                                    }
                                }
                            }
                    );
        } catch (Exception ex) {
            // Whether dispatch succeeds or throws, execution continues to the clears below, which
            // run before any response arrives; the success callback clears the pair a second time.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "alacakListele() Hata :" + ex.getMessage());
        }

        //Liste yenilendikten sonra seçili kapatan ve kapanacakları sıfırlıyoruz.
        GlobalClass.secilen_Kapatan = null;
        GlobalClass.secilen_Kapanacak = null;
    }

    public void AyrintiliTahsilatRaporuHazirla() {
        // The report call returns its result synchronously, so it runs on a new thread and hands
        // the result or exception to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                M_HANDSHAKE m_handshake = null;
                Exception hata = null;
                try {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    // This call returns its result directly, so it blocks this background thread
                    // until the server prepares the detailed report.
                    m_handshake = RestClient.apiRestClient().ayrintiliTahRapHazirla(GlobalClass.PLS_REF,
                            GlobalClass.secilenCari.getREFERANS());
                } catch (Exception ex) {
                    // Captured instead of handled here, because toasts and the dialog must be used
                    // on the UI thread.
                    hata = ex;
                }
                // Copied into final locals so the anonymous Runnable can capture them.
                final M_HANDSHAKE sonuc = m_handshake;
                final Exception sonucHata = hata;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (sonucHata != null) {
                                // Rethrown so a request error shares the catch block below with
                                // other failures.
                                throw sonucHata;
                            }
                            // If sonuc is null with no exception, getS_FILL throws
                            // NullPointerException and lands in the catch; values other than "1"
                            // and "0" match neither branch and show nothing.
                            if (sonuc.getS_FILL().equals("1")) {
                                // Only "1" continues to the list fetches, which create and later
                                // dismiss the dialog.
                                BorcListele();
                            } else if (sonuc.getS_FILL().equals("0")) {
                                // This method creates no dialog; this only dismisses one still
                                // showing from an earlier fetch.
                                try {
                                    if (pDialog != null) {
                                        if (pDialog.isShowing()) {
                                            pDialog.dismiss();
                                        }
                                    }
                                } catch (Exception Ex) {
                                }
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ayrintili_tahsilatlar_getirilemedi) + " S_FILL(0)");
                            }
                        } catch (Exception ex) {
                            try {
                                if (pDialog != null) {
                                    if (pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                }
                            } catch (Exception Ex) {
                            }
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ayrintili_tahsilatlar_getirilemedi) +
                                    "hata : " + ex.getMessage());
                            // A single error shows two toasts, the second one naming the method.
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "AyrintiliTahsilatRaporuHazirla Hata :" + ex.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the pair is cleared whether the closing screen
        // finished its work or was left with back.
        if (requestCode == GlobalClass.rid_Borc_Kapatma_Islemi) {

            //seçili kapatan ve kapatılacakları sıfırlıyoruz. Bir sonraki istegi bekliyoruz.
            GlobalClass.secilen_Kapatan = null;
            GlobalClass.secilen_Kapanacak = null;
        }
    }
}
