/*
 * Fetches a detailed collection report for the account held in GlobalClass.secilenCari and shows
 * it in two list views: one on screen and one sized for PDF export. A fetch button sends a
 * synchronous request that prepares the report. If the server reports success, a second
 * synchronous call loads the rows into GlobalClass.aryAyrintiliTahsilat, and two asynchronous
 * Retrofit calls later fill the average-due and due-tracking text views. The first row's block
 * flag is copied into GlobalClass.cmbVadeGelmisIseEngelle, and the activity stores itself in
 * GlobalClass.ActivityAyrintiliTahsilatListesi. A separate button writes the PDF list view to a
 * file under external storage, but only when the SDK level and license type allow it.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MG_LogoAyrintiliTahsilatRaporu;
import com.torbedex.OtoRoutemss.models.MG_OrtVade;
import com.torbedex.OtoRoutemss.models.MG_VadeTakip;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi extends Activity {

    ToggleButton btnDetayAcKapat;
    ListView lstCariDetayAyrintiliTahsilatListesi,lstCariDetayAyrintiliTahsilatListesi_pdf;
    public Button btnTahsilatlariGetir;
    LinearLayout lnlyOrtVadeDetay;
    MG_OrtVade mgOrtVade;
    TextView tvborcortgun,tvborcortvade,tvalacakortgun,tvalacakortvade,tvcariortgun,tvgunsayisi,tvtutarlimiti,tvvadeasimislem,tvAltBaslik ;
    /**
     * The three-slot default is replaced in onCreate by the resource array, which callbacks then
     * index by getVADEASIMISLEM().
     */
    String[] aryvadetakip = new String[3];
    /**
     * A single adapter instance is set on both list views, so the PDF list always renders the same
     * rows as the on-screen list.
     */
    CustomListAdapterCariAyrintiliTahslilatListesi lstadapter;
    ImageButton btnPdfOlusturPaylas;
    /**
     * Created anew on each fetch click and dismissed on every exit path of the report methods;
     * those paths check for null because the public report methods could run before any click has
     * created a dialog.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.act_tab__cari__detay__ayrintili__tahsilat__listesi);
        mgOrtVade = new MG_OrtVade();
        tvAltBaslik = findViewById(R.id.tv_cari_detay_ayrintili_tah_list_alt_baslik);
        tvborcortgun = findViewById(R.id.borcortgun);
        tvborcortvade = findViewById(R.id.borcortvade);
        tvalacakortgun = findViewById(R.id.alacakortgun);
        tvalacakortvade = findViewById(R.id.alacakortvade);
        tvcariortgun = findViewById(R.id.cariortgun);
        tvgunsayisi = findViewById(R.id.gunsayisi);
        tvtutarlimiti = findViewById(R.id.tutarlimiti);
        tvvadeasimislem = findViewById(R.id.vadeasimislem);
        btnDetayAcKapat = (ToggleButton) findViewById(R.id.btnOrtVadeDetay);
        lstCariDetayAyrintiliTahsilatListesi =(ListView) findViewById(R.id.lst_act_tab_cari_detay_ayrintili_tahsilat_listesi);
        btnTahsilatlariGetir = (Button) findViewById(R.id.btn_act_tab_cari_ayrintili_tahsilatlari_getir);
        lnlyOrtVadeDetay = findViewById(R.id.lnlyOrtVadeDetay);
        // Every VADEASIMISLEM value the server returns must be a valid index into this resource
        // array, because the due-tracking callback uses it directly as a subscript.
        aryvadetakip = getResources().getStringArray(R.array.array_vadetakip);
        btnPdfOlusturPaylas = findViewById(R.id.btn_act_tab_cari_detay_ayrintili_tahsilat_pdf_olustur_paylas);
        lstCariDetayAyrintiliTahsilatListesi_pdf =(ListView) findViewById(R.id.lst_act_tab_cari_detay_ayrintili_tahsilat_listesi_pdf);

        btnDetayAcKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is false if the panel or any ancestor is not visible, so a panel hidden
                // through a parent is switched to VISIBLE rather than GONE.
                if (lnlyOrtVadeDetay.isShown()) {
                    lnlyOrtVadeDetay.setVisibility(View.GONE);
                } else {
                    lnlyOrtVadeDetay.setVisibility(View.VISIBLE);
                }
            }
        });


        btnPdfOlusturPaylas.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    //Android sürümü 4.4 ün üzerinde ise pdf oluşturmaya izin verilecek yoksa kullanıcıya sürüm uygun değil uyarısı çıkacak.
                    if (Build.VERSION.SDK_INT < 19) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.surum_yetesiz));
                    } else {
                        /**
                         * lisans kontrolü
                         */
                        if(GlobalClass.LisansTipi == LisansTipleri.Classic.getValue()
                                ||  GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()
                                || GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue())
                        {
                            //Lisans yetersiz
                            String [] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                            // The license value is used directly as an index into lisans_tipleri,
                            // so the resource order must match the LisansTipleri values. PDF
                            // export is refused for four license types, while the fetch button
                            // refuses only two.
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi] +" " +getString(R.string.lisans_mesaj));
                        }
                        else{

                            // Locale.US keeps the date digits ASCII, and underscores keep the
                            // stamp free of path separators, so it is safe inside a file name.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy", Locale.US);
                            String cariUnvani;
                            // Only the first space-separated word of the title is used, with any
                            // path separator replaced by an underscore, so the name cannot create
                            // subdirectories; for example, "AB/CD LTD" becomes "AB_CD".
                            if(GlobalClass.secilenCari.getUNVANI1().split(" ").length > 0)
                                cariUnvani = GlobalClass.secilenCari.getUNVANI1().split(" ")[0].replace(File.separatorChar, '_');
                            else if (GlobalClass.secilenCari.getUNVANI1().length() >= 5)
                                cariUnvani = GlobalClass.secilenCari.getUNVANI1().substring(0,5);
                            else
                                cariUnvani = GlobalClass.secilenCari.getUNVANI1();
                            // The result is the short title, then "_ayrintili_tahsilat_", the
                            // day_month_year stamp and ".PDF"; a second export of the same account
                            // on the same day produces the same path.
                            String dosyaIsmi = cariUnvani + "_ayrintili_tahsilat_"  + sdf.format(new Date()) + ".PDF";
                            File mainfolder = null;
                            // On SDK 30 and above the folder goes under the public Documents
                            // directory; below that it goes at the root of external storage. Both
                            // branches use the same OtoRoutemss name.
                            if (android.os.Build.VERSION.SDK_INT >= 30) {
                                if (android.os.Build.VERSION.SDK_INT >= 19) {
                                    mainfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
                                }
                            }
                            else
                                mainfolder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");
                            // The parent is created first because mkdir builds only one level, so
                            // MobilHareketler below can be created only once this folder exists.
                            // Here the result is not checked; the check comes at the child folder.
                            if (!mainfolder.exists()) {
                                mainfolder.mkdir();
                            }

                            File folder = null;
                            if (android.os.Build.VERSION.SDK_INT >= 30) {
                                if (android.os.Build.VERSION.SDK_INT >= 19) {
                                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/MobilHareketler");
                                }
                            }
                            else
                                folder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss/MobilHareketler");

                            File file = new File(folder, dosyaIsmi);

                            // The flag stays true when the folder already exists, so the abort
                            // path below runs only when an attempted mkdir fails.
                            boolean klasorMevcut=true;
                            if (!folder.exists())
                                klasorMevcut = folder.mkdir();
                            if(!klasorMevcut) {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "Folder can not be created!");
                                return;
                            }
                            // The hidden PDF list view is rendered, not the on-screen one, because
                            // its height was stretched during loading so that all rows fit.
                            OrtakFonksiyonlar.PDFOlusturGenel(lstCariDetayAyrintiliTahsilatListesi_pdf,getApplicationContext(),file.getAbsolutePath());
                        }
                    }
                } catch (Exception ex) {
                    // Any exception from path building, folder creation or rendering ends up here
                    // as a toast showing only its message.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
                }
            }
        }));


        // Each creation of the activity starts from a fresh empty global list, so code that reads
        // it sees no rows until a fetch completes.
        GlobalClass.aryAyrintiliTahsilat     = new ArrayList<>();

        // The subtitle uses a default-locale formatter with slashes; it is display text only and
        // never becomes part of a file name.
        tvAltBaslik.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()) +" " + getString(R.string.act_cari_detay_ayrintili_tah_list_alt_baslik));

        btnTahsilatlariGetir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When internetStatus equals 2, no dialog is shown and no request is sent; only a
                // toast appears.
                if(GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                }

                else {
                    // Only Classic and Lite are refused here, so GoBasic and TigerBasic can load
                    // the report even though they cannot export it.
                    if(GlobalClass.LisansTipi == LisansTipleri.Classic.getValue()
                            ||  GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() ){
                        //Lisans yetersiz
                        String [] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi] +" " +getString(R.string.lisans_mesaj));
                    }
                    else{

                        pDialog = new ProgressDialog(Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi.this);
                        pDialog.setMessage(getString(R.string.ayrintili_tahsilatlar_getiriliyor));
                        pDialog.setIndeterminate(true);
                        // The dialog is made non-cancelable so that it stays up until one of the
                        // report methods dismisses it.
                        pDialog.setCancelable(false);
                        // Any failure to show the dialog is swallowed, so the fetch still runs
                        // without a visible progress indicator.
                        try {
                            pDialog.show();
                        }
                        catch (Exception ex){}
                        // This runs directly on the main thread, and the requests inside it are
                        // synchronous, so the click handler returns only after both the prepare
                        // call and the list call have finished.
                        AyrintiliTahsilatRaporuHazirla();
                    }
                }
            }
        });
        // The assignment happens on every onCreate, so the global always points to the most
        // recently created instance.
        GlobalClass.ActivityAyrintiliTahsilatListesi = this;
    }



    /**
     * First step of a two-step exchange: the server is asked to prepare the report, and rows are
     * fetched only when S_FILL is "1". On "0" the dialog is closed and an S_FILL(0) toast is
     * shown; any other value matches neither branch.
     */
    public void AyrintiliTahsilatRaporuHazirla(){

        try {
            //API bağlantısı için aşağıdaki kutuplaşma kod bloğunu eklememiz şart!
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // permitAll lifts StrictMode's network-on-main-thread check for this thread, so the
            // synchronous Retrofit call below does not throw NetworkOnMainThreadException.
            StrictMode.setThreadPolicy(policy);

            // A null response or a null S_FILL throws a NullPointerException here or on the next
            // line, which the catch block turns into a dismissed dialog and two toasts.
            M_HANDSHAKE  m_handshake = RestClient.apiRestClient().ayrintiliTahRapHazirla(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
            if (m_handshake.getS_FILL().equals("1")) {
                AyrintiliTahsilatListesiGetir();
            }
            else if(m_handshake.getS_FILL().equals("0")) {
                try {if (pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}} catch (Exception err) {}
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.ayrintili_tahsilatlar_getirilemedi) +" S_FILL(0)");
            }

        } catch (Exception ex) {
            try {if (pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}} catch (Exception err) {}
            // Two toasts are queued: a user-facing message first, then the method name with the
            // exception message.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.ayrintili_tahsilatlar_getirilemedi) +"hata : " +ex.getMessage());
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"AyrintiliTahsilatRaporuHazirla Hata :" + ex.getMessage());
        }
    }


    /**
     * Loads the prepared rows, starts the two header requests, applies the due-date block flag,
     * binds the adapter to both list views, stretches the PDF list and toasts the row count. The
     * finally block dismisses the dialog on every path.
     */
    public void AyrintiliTahsilatListesiGetir() {
        try {
            //API bağlantısı için aşağıdaki kutuplaşma kod bloğunu eklememiz şart!
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The same thread-policy relaxation is repeated because this method is public and may
            // be entered without going through AyrintiliTahsilatRaporuHazirla.
            StrictMode.setThreadPolicy(policy);

            List_MG_LogoAyrintiliTahsilatRaporu list_mg_logoAyrintiliTahsilatRaporu = RestClient.apiRestClient().ayrintiliTahRapGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
            GlobalClass.aryAyrintiliTahsilat.clear();
            // The cleared list is then replaced by the server's list object (or a new empty list
            // when there is none), not refilled.
            GlobalClass.aryAyrintiliTahsilat = (list_mg_logoAyrintiliTahsilatRaporu != null && list_mg_logoAyrintiliTahsilatRaporu.value != null) ? list_mg_logoAyrintiliTahsilatRaporu.value : new ArrayList<>();
            // Both header methods return at once, and their text views fill only when the
            // callbacks arrive, which can be after the list below has been bound.
            OrtVadeGetir();
            MG_VadeTakipGetir();

            // The flag is reset before each load so that a block from an earlier load does not
            // carry over when the new list is empty or the check is off.
            GlobalClass.cmbVadeGelmisIseEngelle =0;
            // Only the first row's flag is consulted, and only when rows exist and the
            // cmbVadeKontrol terminal setting equals "1". For example, a first-row value of 2
            // shows the toast, optionally plays the sound and stores 2 in the global.
            if(GlobalClass.aryAyrintiliTahsilat.size() > 0 && OrtakFonksiyonlar.TermAyarDegerGetir("cmbVadeKontrol").equals("1") ){
                if(GlobalClass.aryAyrintiliTahsilat.get(0).getYENIISLEMENGELLESINMI() !=0 ){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.vadesi_gelen_fisler_var));
                    if (GlobalClass.cbSesliUyari) {
                        MediaPlayer mPlayer= MediaPlayer.create(getApplicationContext(), R.raw.no);
                        // The player releases itself when playback ends, so no reference needs to
                        // be kept after start.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mPlayer.start();
                    }
                    GlobalClass.cmbVadeGelmisIseEngelle  =  GlobalClass.aryAyrintiliTahsilat.get(0).getYENIISLEMENGELLESINMI();
                }
            }
            // The adapter wraps the global list object directly, so it shows whatever that list
            // holds.
            lstadapter = new CustomListAdapterCariAyrintiliTahslilatListesi(this,GlobalClass.aryAyrintiliTahsilat);
            lstCariDetayAyrintiliTahsilatListesi.setAdapter(lstadapter);

            //Pdf için bir listviewda buraya konuldu.
            ViewGroup.LayoutParams params = lstCariDetayAyrintiliTahsilatListesi_pdf.getLayoutParams();
            //list view ın yüksekliğini veri sayısı kadar alıyoruz.
            int height = (int) (OrtakFonksiyonlar.getListViewHeight_DinamikItem(lstCariDetayAyrintiliTahsilatListesi) * 1.5);
            //Tablo büyüklüğünü içindeki dataların büyüklüğüne göre ayarlıyoruz.
            params.height = height;
            // The height set above is the measured height of the on-screen list times 1.5,
            // truncated to an int; for example, 401 px becomes 601.
            lstCariDetayAyrintiliTahsilatListesi_pdf.setLayoutParams(params);
            lstCariDetayAyrintiliTahsilatListesi_pdf.requestLayout();
            lstCariDetayAyrintiliTahsilatListesi_pdf.setAdapter(lstadapter);
            // This notification refreshes both list views, because they share this adapter.
            lstadapter.notifyDataSetChanged();

            //Listeyi ekrana yansıttık.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), GlobalClass.aryAyrintiliTahsilat.size() +" " + getString(R.string.ekstre_kayit_bulundu));

        } catch (Exception ex) {
            try {if (pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}} catch (Exception err) {}
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ayrintili_tahsilatlar_getirilemedi));
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"AyrintiliTahsilatListesiGetir Hata :" + ex.getMessage());
        }
        finally {
            // The dismissal also runs after the catch has already dismissed the dialog; the
            // isShowing check makes the second call do nothing.
            try {if (pDialog != null && pDialog.isShowing()) {pDialog.dismiss();}} catch (Exception err) {}
        }
    }


    /**
     * Sends an asynchronous request for the account's average-due figures. Retrofit 1 delivers the
     * callback on the main thread on Android, so the success handler can write to the text views
     * directly.
     */
    public void OrtVadeGetir() {
        try {
            RestClient.apiRestClient().cariOrtalamaVadeGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(),
                    new Callback<MG_OrtVade>() {
                        @Override
                        public void success(MG_OrtVade mg_ortVade, Response response) {
                            if (mg_ortVade != null) {
                                // The day values are cast to int, which drops any fraction; for
                                // example, 12.7 shows as 12.
                                tvborcortgun.setText("" + (int)mg_ortVade.getBORCORTGUN());
                                // The dates are formatted with the default locale as
                                // day/month/year.
                                tvborcortvade.setText("" + new SimpleDateFormat("dd/MM/yyyy").format(mg_ortVade.getBORCORTVADE()));
                                tvalacakortgun.setText("" + (int)mg_ortVade.getALACAKORTGUN());
                                tvalacakortvade.setText("" + new SimpleDateFormat("dd/MM/yyyy").format(mg_ortVade.getALACAKORTVADE()));
                                tvcariortgun.setText("" + (int)mg_ortVade.getCARIORTGUN());
                            } else
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mgortvadehata));
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mgortvadehata));
                        }
                    });
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mgortvadehata));
        }
    }


    /**
     * Sends an asynchronous request for the account's due-tracking settings; like OrtVadeGetir, it
     * reports null bodies and failures with the same mgortvadehata toast.
     */
    public void MG_VadeTakipGetir() {
        try {
            RestClient.apiRestClient().mGVadeTakipGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(),
                    new Callback<MG_VadeTakip>() {
                        @Override
                        public void success( MG_VadeTakip mg_vadeTakip, Response response) {
                            if (mg_vadeTakip != null) {
                                tvgunsayisi.setText("" + mg_vadeTakip.getGUNSAYISI());
                                // The limit is shown through FormatNumber with two decimal places.
                                tvtutarlimiti.setText("" + OrtakFonksiyonlar.FormatNumber(mg_vadeTakip.getTUTARLIMITI(),2,true));
                             // VADEASIMISLEM selects the label from the array loaded in onCreate,
                             // so it must lie between zero and the array length minus one.
                             tvvadeasimislem.setText(aryvadetakip[mg_vadeTakip.getVADEASIMISLEM()]);
                            } else
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mgortvadehata));
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mgortvadehata));
                        }
                    });
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mgortvadehata));
        }
    }

    /**
     * Aktivite geri basıldığında tepeye ait geri metodu çalışsın
     */
    @Override
    public void onBackPressed() {
        // Back presses are forwarded to the hosting parent activity; getParent is non-null only
        // when this activity runs embedded in such a host.
        getParent().onBackPressed();
    }

}
