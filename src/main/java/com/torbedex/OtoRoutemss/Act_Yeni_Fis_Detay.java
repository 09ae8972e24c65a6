/*
 * Shows and edits the detail rows of the document whose header is
 * GlobalClass.temp_aktif_MD_FatBaslik. MDFatDetayVerileriniGetir loads the rows into
 * GlobalClass.fisDetayList, binds them to lvFisListesi and refreshes the totals through
 * AltAciklamaGuncelle. Rows are added from a typed barcode, a camera scan or a material list
 * activity, and each of these entry points first runs its own set of header checks. Child
 * activities report back through onActivityResult, and most request codes there simply reload the
 * rows. The campaign button asks the server for campaigns row by row and may ask the user to
 * confirm each one, collecting declined ones in GlobalClass.engellenenKampanyalarSatir.
 * KampanyaUygula then posts that list and reloads the rows.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.barcodevision.BarcodeCaptureActivity;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.BarkodSonuc;
import com.torbedex.OtoRoutemss.models.BulunanKampanya;
import com.torbedex.OtoRoutemss.models.EngellenenKampanya;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MG_MalzemeBaslik;
import com.torbedex.OtoRoutemss.models.MalzemeListesi_Seri;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity runs inside a parent activity, as onBackPressed shows by passing back presses to
 * getParent(). It exchanges almost all of its data with other screens through static fields of
 * GlobalClass instead of intent extras. Anything a child activity needs, such as the material
 * header or the barcode result, must therefore be stored in GlobalClass before that activity is
 * started.
 */
public class Act_Yeni_Fis_Detay extends Activity {

    /**
     * Looked up in onCreate and looked up again in every successful load, where it receives a
     * fresh adapter over GlobalClass.fisDetayList.
     */
    ListView lvFisListesi;
    public ProgressDialog pDialog;////// <--------- For progressdialog

    /**
     * Starts as "0" and is replaced in onCreate by the terminal setting of the same name. When
     * that setting is "1", the three material-add buttons are hidden, which leaves barcode entry
     * as the only way to add rows from this screen.
     */
    String MalzBarkoduZorunluMu ="0";
    /**
     * Holds this activity from onCreate onward and is passed as the context to the list adapter
     * built inside the Retrofit success callback.
     */
    Activity activity = null;
    private static final String TAG = "BarcodeMain";
    ImageButton btnMalzemeEkle;
    ImageButton btnMalzemeEkleHizli;
    ImageButton btnMalzemeEkleResimli;
    ImageButton btnBarkod;
    EditText edtBarkod;
    public Intent intentmalzeme;
    /**
     * Reset to 0 for each product row and advanced exactly once per pass of the inner campaign
     * loop, whether the campaign is skipped or shown. It therefore always picks the same element
     * as the loop counter k would.
     */
    public int kampanyaIndex=0;
    /**
     * Counts campaigns that are resolved, either skipped because of a setting or answered Yes or
     * No in a dialog. When this count equals kampanyauygulanacakurunsayisi, the run is complete
     * and KampanyaUygula is called.
     */
    public int onayVeyaIptalEdilenKampanyaIndex=0;
    /**
     * Static reference to the campaign button. The search button gives it focus so that the search
     * field loses focus before the keyboard is hidden.
     */
    public static Button kampanyaUygula;

    TextView tvOkutmaTop;
    TextView tvMiktarTop;
    TextView tvTutarTop;
    // ------BARCODE
    private TextView barcodeValue;
    private CompoundButton autoFocus;
    private CompoundButton useFlash;
    private TextView statusMessage;
    ImageButton btnDetayAra;
    /**
     * Static, so the search row and its field can be reached from outside this activity instance.
     */
    public static LinearLayout lnlyDetayArama;
    public static EditText edtDetayArama;

    /**
     * Queue of row positions, stored as strings, that matched the last search. Each press of the
     * search button consumes the front entry, and any edit of the search text empties the queue.
     */
    ArrayList<String> bulunankelimesatiri = new ArrayList<String>();
    /**
     * Total number of campaigns found for all rows in the current campaign run. It is the target
     * that onayVeyaIptalEdilenKampanyaIndex must reach.
     */
    int kampanyauygulanacakurunsayisi = 0;
    /**
     * Position the list was last scrolled to by the search, or -1 when the search text has changed
     * since the last scroll.
     */
    int konumlanacaksatir=-1;
    /**
     * Grows by the same amounts as kampanyauygulanacakurunsayisi. After the scan it decides
     * whether the "no campaign found" toast is shown, and the dialog handlers also require it to
     * be above zero before applying.
     */
    public int toplamdabulunankampanyasayisi=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        //DİL
        Locale locale = new Locale("en");
        // English is set as the default locale and configuration first. The two OrtakFonksiyonlar
        // calls below then read the saved language preference and switch to it, so English is only
        // the base that applies before that switch.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                .getResources().getDisplayMetrics());

        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());
        // The material filter list kept in GlobalClass is emptied every time this screen is
        // created, so no filter from an earlier visit carries over.
        GlobalClass.aryMalzemeFiltresi.clear();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yeni_fis_tab_detay);
        activity = Act_Yeni_Fis_Detay.this;
        // Replaces the process-wide default uncaught exception handler with one built for this
        // activity, so crashes on any thread go to ExceptionHandler from this point on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Act_Yeni_Fis_Detay.this));


        btnMalzemeEkle = findViewById(R.id.btnMalzemeEkle);
        btnMalzemeEkleResimli = findViewById(R.id.btnMalzemeEkleResimli);
        lvFisListesi= findViewById(R.id.lstYeniFisDetayFisList);
        kampanyaUygula= findViewById(R.id.btnKampanyaUygula);
        btnDetayAra=findViewById(R.id.btnDetayAra);
        lnlyDetayArama=findViewById(R.id.lnlyActYeniFisDetayArama);
        edtDetayArama=findViewById(R.id.edtDetayArama);


        OrtakFonksiyonlar.Barkod_HizliOku_Preferenceden_Oku(getApplicationContext());


        edtDetayArama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Any edit makes earlier matches invalid. The next search press then rescans the
                 // whole list with the new text instead of walking the old queue.
                 bulunankelimesatiri.clear();
                 konumlanacaksatir=-1;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnDetayAra.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try {
                    // Focus moves to the campaign button before the keyboard is hidden, so the
                    // search field does not keep focus.
                    kampanyaUygula.requestFocus();
                     hideKeyboard(v);

                     // daha önce bulunankelimesatiri boş değilse tekrar sıradakine gideceğiz
                    if (bulunankelimesatiri.size()>0)
                    {
                        // When matches are still queued, the list jumps to the next one and drops
                        // it from the queue. For example, matches at rows 2, 5 and 9 are visited
                        // one per press in that order. Once the queue is empty, the next press
                        // rescans the list and starts again at row 2.
                        konumlanacaksatir = Integer.parseInt(bulunankelimesatiri.get(0));
                        lvFisListesi.smoothScrollToPosition(konumlanacaksatir);
                        bulunankelimesatiri.remove(bulunankelimesatiri.get(0));
                    }
                    else{

                        // Only rows of type URN, KRM or HZM take part in the search. The position
                        // stored is the index in GlobalClass.fisDetayList, which is the same list
                        // the adapter shows.
                        for(int i=0;i<GlobalClass.fisDetayList.size();i++)
                        {
                            if(GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("URN") ||
                                    GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("KRM") ||
                                    GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("HZM")) {

                                // A row matches when its code or its name contains one of several
                                // forms of the query. Each form first turns U+0130 into "i" and
                                // lowercases the text, and the other forms also swap "i" and "ı"
                                // both ways. This lets a search typed with either Turkish i still
                                // find the row.
                                if (GlobalClass.fisDetayList.get(i).getMALZKODU().replace("\u0130","i").toLowerCase().contains(edtDetayArama.getText().toString().replace("\u0130","i").toLowerCase()) ||
                                        GlobalClass.fisDetayList.get(i).getMALZADI().replace("\u0130","i").toLowerCase().contains(edtDetayArama.getText().toString().replace("\u0130","i")) ||
                                        GlobalClass.fisDetayList.get(i).getMALZKODU().replace("\u0130","i").toLowerCase().contains(edtDetayArama.getText().toString().replace("\u0130","i").toLowerCase().replace("i","ı")) ||
                                        GlobalClass.fisDetayList.get(i).getMALZADI().replace("\u0130","i").toLowerCase().contains(edtDetayArama.getText().toString().replace("\u0130","i").toLowerCase().replace("i","ı")) ||
                                        GlobalClass.fisDetayList.get(i).getMALZKODU().replace("\u0130","i").toLowerCase().contains(edtDetayArama.getText().toString().replace("\u0130","i").toLowerCase().replace("\u0131","i")) ||
                                        GlobalClass.fisDetayList.get(i).getMALZADI().replace("\u0130","i").toLowerCase().contains(edtDetayArama.getText().toString().replace("\u0130","i").toLowerCase().replace("\u0131","i"))

                                ) {
                                    // Stored as a string, so the scroll step parses it back with
                                    // Integer.parseInt.
                                    bulunankelimesatiri.add("" + i);
                                }
                            }
                        }
                        // When no row matched, get(0) throws IndexOutOfBoundsException. The empty
                        // catch below swallows it, so the list does not scroll and no message is
                        // shown.
                        konumlanacaksatir = Integer.parseInt(bulunankelimesatiri.get(0));
                        lvFisListesi.smoothScrollToPosition(konumlanacaksatir);
                        bulunankelimesatiri.remove(bulunankelimesatiri.get(0));
                    }


                }
                catch (Exception ex){}
            }
        });



//----------------------------------
        kampanyaUygula.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {


                // Campaigns are available only for these four license types. Any other type goes
                // to the else branch, which shows that license's name and a license message.
                if (GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() ||
                        GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() ||
                        GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() ||
                        GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {

                    // When the KampanyaTanimYeri setting is "0", the user is told there are no
                    // campaigns and nothing is sent to the server.
                    if(OrtakFonksiyonlar.TermAyarDegerGetir("KampanyaTanimYeri").equals("0"))
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.kampanya_yok));
                        return;
                    }


                    // Both counters start from zero on every press, so a run never carries counts
                    // over from an earlier press.
                    toplamdabulunankampanyasayisi=0;
                    kampanyauygulanacakurunsayisi=0;

                    boolean kampanyaSorusuOldumu=false;

                    // temizlik yapalım
                    GlobalClass.engellenenKampanyalarSatir.clear();

                    // When neither promotion nor discount confirmation is required, no dialogs are
                    // needed at all. The declined list has just been cleared, so KampanyaUygula
                    // runs with no declined campaigns.
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaPrmsOnayAl").equals("0")&&OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaIndOnayAl").equals("0"))
                    {
                        KampanyaUygula();
                        return;
                    }

                    // The resolved counter also restarts from zero for this run.
                    onayVeyaIptalEdilenKampanyaIndex=0;

                        // The whole scan runs synchronously on the UI thread, and the server is
                        // queried once for each row of type URN, KRM or HZM.
                        for (MD_FatDetay satir : GlobalClass.fisDetayList) {
                        try {
                            if (satir.getSATIRTIPI().equals("URN") || satir.getSATIRTIPI().equals("KRM") || satir.getSATIRTIPI().equals("HZM")) {

                                // İSKONTO VE PROMOSYONLAR URUNE BAGLI TUTUYORUZ ÖNCELİKLE
                                List<MD_FatDetay> lstUrnIskontovePromosyon = new ArrayList<MD_FatDetay>();
                                // Collects every row whose getISARET() equals this row's, compared
                                // with ==. This always includes the row itself and groups the
                                // discount and promotion rows tied to it, so the server sees the
                                // row together with its linked rows.
                                for (MD_FatDetay urnprmisk :GlobalClass.fisDetayList) {

                                    if (urnprmisk.getISARET() == satir.getISARET()) {
                                        lstUrnIskontovePromosyon.add(urnprmisk);
                                    }
                                }
                                Gson gson = new Gson();
                                Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {}.getType();
                                Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {}.getType();
                                Type typeofFatDetay = new TypeToken<MD_FatDetay>() {}.getType();
                                // StrictMode is relaxed to permitAll so that the blocking REST
                                // call below can run on this UI thread without raising a
                                // network-on-main-thread error.
                                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                StrictMode.setThreadPolicy(policy);
                                // Sends GlobalClass.PLS_REF, the row's material ref, 0, and JSON
                                // forms of the header, this row and its grouped rows. The returned
                                // object's value field is the list of campaigns found for this
                                // row.
                                List<BulunanKampanya> bulunanKampanyaList = RestClient.apiRestClient().kampanyaBulPlsInsiyatif(GlobalClass.PLS_REF, satir.getMALZREF(), (short) 0, gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik)
                                        , gson.toJson(satir, typeofFatDetay), gson.toJson(lstUrnIskontovePromosyon, typeofListFatDetay)).value;

                                // A null or empty answer skips the row without changing any
                                // counter.
                                if (bulunanKampanyaList == null || bulunanKampanyaList.size() == 0) {
                                    continue;
                                }

                                if (bulunanKampanyaList.size() <= 0) {
                                    onayVeyaIptalEdilenKampanyaIndex++;
                                    //eğer son kampanya idiyse kampany uygulama işlemini çağır
                                    if (kampanyauygulanacakurunsayisi == onayVeyaIptalEdilenKampanyaIndex)
                                        KampanyaUygula();

                                    continue;
                                }

                                // Burada bulunan kampnaya varsa onay sorusu soruyoruz

                                Collections.reverse(bulunanKampanyaList);
                                // The list is reversed before it is counted, so the dialogs are
                                // built in the opposite order to the server's. Both totals grow by
                                // the list size. For example, two rows with 2 and 1 campaigns give
                                // a total of 3.
                                kampanyauygulanacakurunsayisi += bulunanKampanyaList.size();

                                toplamdabulunankampanyasayisi += bulunanKampanyaList.size();
                                kampanyaIndex = 0;

                                for (int k = 0; k < bulunanKampanyaList.size(); k++) {

                                    // Declared final because the Yes and No handlers run after
                                    // this loop has finished and still need this specific
                                    // campaign.
                                    final BulunanKampanya bulunanKampanya = bulunanKampanyaList.get(kampanyaIndex);


                                     // PROMOSYON ONAYI ALINMAYACAKSA PROMOSYON SORULMADAN GEÇİLİYOR

                                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaPrmsOnayAl").equals("0")) {

                                        // Type 1 is handled as a promotion, and the default case
                                        // below handles everything else as a discount. When
                                        // promotion confirmation is off, a type 1 campaign is
                                        // counted as resolved without a dialog and is not added to
                                        // the declined list, so it will be applied.
                                        if (bulunanKampanya.getKampanyaType() == 1) {

                                            onayVeyaIptalEdilenKampanyaIndex++;
                                            kampanyaIndex++;
                                            continue;
                                        }
                                    }

                                    // Same rule for discounts. With discount confirmation off, a
                                    // type 0 campaign counts as resolved and stays applicable
                                    // without asking.
                                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaIndOnayAl").equals("0")) {
                                        if (bulunanKampanya.getKampanyaType() == 0) {

                                            onayVeyaIptalEdilenKampanyaIndex++;
                                            kampanyaIndex++;
                                            continue;
                                        }
                                    }
                                    final Activity mSalon = Act_Yeni_Fis_Detay.this;
                                    // Once any dialog is shown, the direct call after the loop is
                                    // suppressed. The last dialog answer makes the call to
                                    // KampanyaUygula instead.
                                    kampanyaSorusuOldumu=true;
                                    AlertDialog.Builder builderInsiyatifOnay = new AlertDialog.Builder(mSalon);
                                    // The dialog cannot be cancelled, so it can only end through
                                    // Yes or No, and both of those increment the resolved counter.
                                    // Without this, the counter could stop short of the total and
                                    // KampanyaUygula would never run.
                                    builderInsiyatifOnay.setCancelable(false);
                                    AlertDialog alertDialog = null;
                                    try {

                                        switch (bulunanKampanya.getKampanyaType()) {
                                            case 1:
                                                builderInsiyatifOnay.setMessage("Promosyon : " + bulunanKampanya.getKampanyaPrmMalzeme() + " (" + bulunanKampanya.getKampanyaAdi() + ") " + getString(R.string.act_tab_fis_kampanya_insiyatif_onay))
                                                        .setIcon(R.drawable.iconsoruisareti)
                                                        .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                                // Yes only counts the campaign as resolved. It is
                                                                // not added to the declined list, so the server will
                                                                // apply it.
                                                                onayVeyaIptalEdilenKampanyaIndex++;

                                                                //eğer son kampanya idiyse kampany uygulama işlemini çağır
                                                                dialog.dismiss();
                                                                // Dialogs are answered only after this click handler
                                                                // returns, because it runs on the UI thread, so the
                                                                // totals are final by then. For example, with 3
                                                                // found and 1 skipped by a setting, the counter is 1
                                                                // after the loop. The two answers bring it to 2 and
                                                                // then 3, and the second answer calls
                                                                // KampanyaUygula.
                                                                if (kampanyauygulanacakurunsayisi == onayVeyaIptalEdilenKampanyaIndex && toplamdabulunankampanyasayisi > 0)
                                                                    KampanyaUygula();
                                                            }
                                                        })
                                                        .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // No also counts as resolved, so the run can still
                                                                // finish when the user declines.
                                                                onayVeyaIptalEdilenKampanyaIndex++;

                                                                // EĞER müşteri iptal ettiyse kampanya uygulamaya gönderme
                                                                EngellenenKampanya engellenenKampanya = new EngellenenKampanya();
                                                                // The declined entry holds the campaign ref, the
                                                                // row's material ref, the campaign type and an
                                                                // IsGlob of 0. KampanyaUygula sends the whole list
                                                                // as JSON so the server leaves these campaigns out.
                                                                engellenenKampanya.setKampref(bulunanKampanya.getKampanyaRef());
                                                                engellenenKampanya.setUrnMalzref(satir.getMALZREF());
                                                                engellenenKampanya.setKamptype(bulunanKampanya.getKampanyaType());
                                                                engellenenKampanya.setIsGlob((short) 0);
                                                                GlobalClass.engellenenKampanyalarSatir.add(engellenenKampanya);

                                                                //eğer son kampanya idiyse kampany uygulama işlemini çağır
                                                                dialog.dismiss();
                                                                if (kampanyauygulanacakurunsayisi == onayVeyaIptalEdilenKampanyaIndex && toplamdabulunankampanyasayisi > 0)
                                                                    KampanyaUygula();
                                                            }
                                                        });
                                                alertDialog = builderInsiyatifOnay.create();
                                                alertDialog.show();
                                                break;

                                            // Every type other than 1 is shown as a discount
                                            // together with its percentage.
                                            default: // İskontoysa:

                                                builderInsiyatifOnay.setMessage("İskonto : %" + bulunanKampanya.getKampanyaIskYuzde() + " (" + bulunanKampanya.getKampanyaAdi() + ") " + getString(R.string.act_tab_fis_kampanya_insiyatif_onay))
                                                        .setIcon(R.drawable.iconsoruisareti)
                                                        .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                                onayVeyaIptalEdilenKampanyaIndex++;

                                                                //eğer son kampanya idiyse kampany uygulama işlemini çağır
                                                                dialog.dismiss();
                                                                if (kampanyauygulanacakurunsayisi == onayVeyaIptalEdilenKampanyaIndex && toplamdabulunankampanyasayisi > 0)
                                                                    KampanyaUygula();

                                                            }
                                                        })
                                                        .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Same counting and declining as the promotion
                                                                // branch, so the two campaign kinds are finished in
                                                                // the same way.
                                                                onayVeyaIptalEdilenKampanyaIndex++;

                                                                // EĞER müşteri iptal ettiyse kampanya uygulamaya gönderme
                                                                EngellenenKampanya engellenenKampanya = new EngellenenKampanya();
                                                                engellenenKampanya.setKampref(bulunanKampanya.getKampanyaRef());
                                                                engellenenKampanya.setUrnMalzref(satir.getMALZREF());
                                                                engellenenKampanya.setKamptype(bulunanKampanya.getKampanyaType());
                                                                engellenenKampanya.setIsGlob((short) 0);
                                                                GlobalClass.engellenenKampanyalarSatir.add(engellenenKampanya);

                                                                dialog.dismiss();
                                                                //eğer son kampanya idiyse kampany uygulama işlemini çağır
                                                                if (kampanyauygulanacakurunsayisi == onayVeyaIptalEdilenKampanyaIndex&&toplamdabulunankampanyasayisi>0)
                                                                    KampanyaUygula();
                                                            }
                                                        });
                                                alertDialog = builderInsiyatifOnay.create();
                                                alertDialog.show();
                                                break;

                                        }

                                    } catch (Exception ex) {
                                        // If building or showing the dialog fails, a toast reports
                                        // the error. alertDialog may still be null at that point,
                                        // in which case dismiss throws and the inner catch ignores
                                        // it.
                                        try {

                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + " Cikis " + ex.getMessage());

                                            alertDialog.dismiss();
                                        } catch (Exception ex1) {

                                        }
                                    }

                                    // Advances in step with k, keeping get(kampanyaIndex) on the
                                    // current campaign for the next pass.
                                    kampanyaIndex++;

                                }
                            }
                        } catch (Exception e) {
                            // Any failure while handling a row, including the blocking REST call,
                            // ends the run at once with a message. Rows after it are not scanned,
                            // and KampanyaUygula is not called from the code after the loop.
                            OrtakFonksiyonlar.ToastMesaj(getApplication(), getString(R.string.retrofit_tekrar_kayit_edin) + e.getMessage());
                            return;
                        }
                    }

                    // When nothing was found for any row, the "no campaign" toast is posted to the
                    // UI thread from a short-lived thread.
                    if(toplamdabulunankampanyasayisi<=0) {
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.uygulanacak_kampanya_bulunamadi));
                                    }
                                });
                            }
                        };
                        thread.start();
                    }

                    // When no dialog was shown, because nothing was found or every campaign was
                    // skipped by a setting, the campaigns are applied here directly. When nothing
                    // was found, this call comes on top of the toast above.
                    if (!kampanyaSorusuOldumu)
                        KampanyaUygula();


                }
                else
                {
                    // lisans_tipleri is indexed by GlobalClass.LisansTipi to name the current
                    // license in the message.
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi]+" "+ getString(R.string.lisans_mesaj));

                }
            }

        });


//------------------------------------------------------------

        //--BARCODE

        btnBarkod = findViewById(R.id.btnYeniFisDetayBarkod);
        edtBarkod = findViewById(R.id.edtYeniFisDetayBarkod);
        // With IME_ACTION_DONE set, the keyboard's action key reaches onEditorAction with that
        // action id.
        edtBarkod.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvOkutmaTop = findViewById(R.id.tvYeniFisDetayOkutmaTop);
        tvMiktarTop = findViewById(R.id.tvYeniFisDetayMiktarTop);
        tvTutarTop = findViewById(R.id.tvYeniFisDetayTutarTop);
        btnMalzemeEkleHizli = findViewById(R.id.btnMalzemeEkleSeri);


        // Read once in onCreate. A later change to the setting only takes effect when the activity
        // is recreated.
        MalzBarkoduZorunluMu =  OrtakFonksiyonlar.TermAyarDegerGetir("MalzBarkoduZorunluMu");

         if (MalzBarkoduZorunluMu.equals("1")) {

             // All three add buttons are hidden together, so rows can only be added through
             // barcodes.
             btnMalzemeEkle.setVisibility(View.GONE);
             btnMalzemeEkleResimli.setVisibility(View.GONE);
             btnMalzemeEkleHizli.setVisibility(View.GONE);
         }



        // The camera scan is allowed only after the header checks pass, in this order: currency
        // code, exchange rate, delivery address, order-only checks, payment plan and document
        // number. The first failing check shows its message, returns the tab host to tab 0 and
        // stops.
        btnBarkod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                // An empty currency code blocks scanning only when the cmbDovizSecmekZorunlumu
                // setting is "1".
                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals("") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }


                // A zero exchange rate blocks scanning whenever DefaultCalismaDovizi is not empty.
                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0 && !OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi").equals("")) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                // The delivery address is required only when the account has at least one address
                // in secilenlstMG_SevkAdresleri and the setting demands it.
                if (GlobalClass.secilenlstMG_SevkAdresleri.size() > 0 && OrtakFonksiyonlar.TermAyarDegerGetir("cmbSevkAdresiSecmekZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getSEVKADRESKODU().equals("")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_sevkadresi_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                // SİPARİŞ İÇİN KONTROL
                if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()) {
                    // These two checks apply only to sales orders (F175).
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("SiparisOzelKoduZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU().equals("")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen öncelikle özel kod seçimi yapınız");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                    // An AMBARNO of -2 is treated as no warehouse chosen, which blocks scanning
                    // when PlsSipAmbarSecebilsinMi is "1".
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("PlsSipAmbarSecebilsinMi").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO() == -2) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Sipariş Ambarı seçiniz!");

                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }
                }
                //******************************************************************************
                if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemeTipiSecZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU().equals("")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_odemeplani_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }


                // A blank document number blocks scanning. For e-invoices it also plays the "no"
                // sound when audio warnings are on, and shows a separate e-invoice message.
                if (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {

                    if (GlobalClass.E_FATURAMI) {
                        if (GlobalClass.cbSesliUyari) {
                            // The player releases itself in its completion listener, so no
                            // reference needs to be kept.
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                            edtBarkod.setText("");
                        }

                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    } else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }
                } else {

                    // The old barcode value is cleared before the scanner opens. onActivityResult
                    // sets it again from the scan result.
                    GlobalClass.aktifBarkodNumarasi = "";
                    Intent intent = new Intent(Act_Yeni_Fis_Detay.this, BarcodeCaptureActivity.class);
                    startActivityForResult(intent, GlobalClass.rid_Barkod);

                }

            }
        });

//----------------------- |
// Swipe to refresh       |
//----------------------- |

        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.yeniFisDetayListswipeRefreshLayout);
        // Two green shades are passed because this method accepts four colours.
        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays for a fixed 3000 ms before the reload. If
                // GlobalClass.internetStatus is 2 at that moment, the connection message is shown
                // and nothing is reloaded.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                        if (GlobalClass.internetStatus == 2) {

                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                        } else
                            MDFatDetayVerileriniGetir();


                    }
                }, 3000);
            }
        });

//----------------------------------------------
// Drop-down list: Select item into edit
//----------------------------------------------
        lvFisListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                // No row can be opened while GlobalClass.internetStatus is 2, because opening one
                // needs a server call.
                if (GlobalClass.internetStatus == 2) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    // The tapped row is kept in GlobalClass so that the edit activity can read it.
                    GlobalClass.md_FatDetay_Edit = (MD_FatDetay) lvFisListesi
                            .getItemAtPosition(position);

                    // Only URN and HZM rows open the editor. Taps on KRM, PRM and any other row
                    // types do nothing.
                    if (GlobalClass.md_FatDetay_Edit.getSATIRTIPI().equals("URN") || GlobalClass.md_FatDetay_Edit.getSATIRTIPI().equals("HZM")) {

                        GlobalClass.temp_aktif_MD_FatDetay = new MD_FatDetay();


                        // The material header is fetched asynchronously and stored in GlobalClass
                        // before Act_tab_Malzeme_Ekle starts with FLAG_ACTIVITY_CLEAR_TOP. The
                        // row's ISARET is saved afterwards, which still happens before the new
                        // activity runs because starting an activity is asynchronous. The reload
                        // that follows the rid_YeniFis_Detaylar result resets this value to 0.
                        RestClient.apiRestClient().getMalzeme(GlobalClass.md_FatDetay_Edit.getMALZREF(),GlobalClass.secilenFisTipi,GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {
                            @Override
                            public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {

                                GlobalClass.mg_malzemeBaslik = mg_malzemeBaslik;
                                GlobalClass.secilenMalzemeResimKodu = GlobalClass.mg_malzemeBaslik.getKODU();
                                Intent intentMalzemeEkle = new Intent(Act_Yeni_Fis_Detay.this, Act_tab_Malzeme_Ekle.class);
                                intentMalzemeEkle.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intentMalzemeEkle,GlobalClass.rid_YeniFis_Detaylar);
                                GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret=GlobalClass.md_FatDetay_Edit.getISARET();


                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // A failed lookup only shows the Retrofit message, and no activity
                                // is opened.
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext()," "+retrofitError.getMessage());
                            }
                        });

                    }
                }

            }
        });


        edtBarkod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This supports scanners that end their input with a newline. The text without
                // "\n" becomes the barcode and the field is cleared. Clearing calls this watcher
                // again with empty text, which contains no newline, so it does not loop.
                String cr = "\n";
                if (s != null && s.toString().contains(cr)) {
                    GlobalClass.aktifBarkodNumarasi = edtBarkod.getText().toString().replace("\n", "");
                    edtBarkod.setText("");

                    // Only the currency, exchange rate and document number checks apply on this
                    // path. The address, payment and order checks used by the buttons are not run
                    // here.
                    if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals("") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                    if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0  && !OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi").equals("")) {

                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                    // A missing document number shows a message but, unlike the buttons, leaves
                    // the current tab unchanged.
                    if (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {

                        if (GlobalClass.E_FATURAMI) {
                            if (GlobalClass.cbSesliUyari) {
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                                edtBarkod.setText("");
                            }


                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));

                        } else
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
                    } else {

                        // GlobalClass.aktifBarkodNumarasi already holds the scanned code, so the
                        // lookup can start right away.
                        if (GlobalClass.internetStatus == 2) {

                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                        } else
                            AktifBarkoduSunucuyaGonder();

                    }
                }
            }
        });
//------------------------------------------------------------------------------------------------------------------------------

        edtBarkod.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the Done key the raw field text becomes the barcode. The field is cleared
                // later, when the rows reload.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    GlobalClass.aktifBarkodNumarasi = edtBarkod.getText().toString();

                    if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals("") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        // Every path returns false, so the editor action is never reported as
                        // consumed.
                        return false;
                    }


                    if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0 && !OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi").equals("")) {

                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return false;
                    }


                    if (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {
                        if (GlobalClass.E_FATURAMI) {
                            if (GlobalClass.cbSesliUyari) {
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                                edtBarkod.setText("");
                            }

                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));

                            return false;
                        } else {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
                            return false;
                        }

                    } else {
                        if (GlobalClass.internetStatus == 2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return false;
                        } else
                            AktifBarkoduSunucuyaGonder();
                    }

                }
                return false;
            }
        });
//--------------------

        btnMalzemeEkleResimli.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Any bulk selection left from earlier is cleared before a new add flow starts.
                GlobalClass.TopluEklenecekSecilenMalzemeler.clear();

                // The picture list is limited to Profesional, GoPro and TigerPro, which is a
                // shorter list than the four types allowed to use campaigns.
                if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue()&&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue()&&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getResources().getStringArray(R.array.lisans_tipleri)[GlobalClass.LisansTipi]+" "+ getString(R.string.lisans_mesaj));
                    return;

                }



                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals("") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }


                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0 && !OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi").equals("")) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                // SEVK ADRESİ SEÇİM KONTROLÜ
                if (GlobalClass.secilenlstMG_SevkAdresleri.size() > 0 && OrtakFonksiyonlar.TermAyarDegerGetir("cmbSevkAdresiSecmekZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getSEVKADRESKODU().equals("")) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_sevkadresi_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                // SİPARİŞ İÇİN KONTROL
                if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()) {
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("SiparisOzelKoduZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU().equals("")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen öncelikle özel kod seçimi yapınız");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                    if (OrtakFonksiyonlar.TermAyarDegerGetir("PlsSipAmbarSecebilsinMi").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO() == -2) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Sipariş Ambarı seçiniz!");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }


                }
                //------------------------------------------------------------------------------------------------------------------------------------------

                // FATURA İSE ÖZEL KOD ZORUNLU
                if (GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi() ||  GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi()) {

                    // Only this picture-list path requires FaturaOzelKoduZorunluMu for the four
                    // sales and return invoice types.
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("FaturaOzelKoduZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU().equals("")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen öncelikle özel kod seçimi yapınız");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                }
                //------------------------------------------------------------------------------------------------------------------------------------------


                if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemeTipiSecZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU().equals("")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_odemeplani_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }


                if  (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {

                    if (GlobalClass.E_FATURAMI) {
                        if (GlobalClass.cbSesliUyari) {
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                            edtBarkod.setText("");
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    } else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;

                    }

                }
                else {

                    // RESIMLI is stored both as the current mode and as the main mode, for the
                    // list screen to read.
                    GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMLI;
                    GlobalClass.ana_malzemelistesi_resimli_resimsiz_secimi = GlobalClass.malzemelistesi_resimli_resimsiz_secimi;

                    // When the detailed filter is enabled, the filter screen opens first unless
                    // the license is Lite. Its result comes back as rid_MalzemeDetayliFiltre, and
                    // onActivityResult then calls MalzemeListesiAc.
                    if (GlobalClass.cbDetayliFiltreAcilsinMi) {

                        if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                            MalzemeListesiAc();
                        } else {

                            Intent intent = new Intent(Act_Yeni_Fis_Detay.this, Act_MalzemeFiltre.class);
                            startActivityForResult(intent, GlobalClass.rid_MalzemeDetayliFiltre);
                        }

                    } else
                        MalzemeListesiAc();
                }

            }
        });

        // Same flow as the picture list, but it has no license check and no invoice special-code
        // check, and it opens the list in RESIMSIZ mode.
        btnMalzemeEkle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                GlobalClass.TopluEklenecekSecilenMalzemeler.clear();

                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals("") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;

                }


                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0 && !OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi").equals("")) {

                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                // SEVK ADRESİ SEÇİM KONTROLÜ
                if (GlobalClass.secilenlstMG_SevkAdresleri.size() > 0 && OrtakFonksiyonlar.TermAyarDegerGetir("cmbSevkAdresiSecmekZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getSEVKADRESKODU().equals("")) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_sevkadresi_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemeTipiSecZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU().equals("")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_odemeplani_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;

                }

                // SİPARİŞ İÇİN KONTROL
                if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()) {
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("SiparisOzelKoduZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU().equals("")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen öncelikle özel kod seçimi yapınız");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                    if (OrtakFonksiyonlar.TermAyarDegerGetir("PlsSipAmbarSecebilsinMi").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO() == -2) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Sipariş Ambarı seçiniz!");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);

                        return;
                    }


                }


                if (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {

                    if (GlobalClass.E_FATURAMI) {
                        if (GlobalClass.cbSesliUyari) {
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                            edtBarkod.setText("");
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    } else {
                           OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                }


                    // Reached only after every check above has passed, because each failed check
                    // returns early.
                    GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
                    GlobalClass.ana_malzemelistesi_resimli_resimsiz_secimi = GlobalClass.malzemelistesi_resimli_resimsiz_secimi;

                    if (GlobalClass.cbDetayliFiltreAcilsinMi) {

                        if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                            MalzemeListesiAc();
                        } else {

                            Intent intent = new Intent(Act_Yeni_Fis_Detay.this, Act_MalzemeFiltre.class);
                            startActivityForResult(intent, GlobalClass.rid_MalzemeDetayliFiltre);
                        }

                    } else
                        MalzemeListesiAc();


            }
        });

        // The serial flow sets RESIMSIZ before any check, so the mode changes even when a check
        // later stops the flow.
        btnMalzemeEkleHizli.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
                GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
                GlobalClass.ana_malzemelistesi_resimli_resimsiz_secimi = GlobalClass.malzemelistesi_resimli_resimsiz_secimi;

                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals("") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                if (GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU() == 0 && !OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi").equals("")) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                // SEVK ADRESİ SEÇİM KONTROLÜ
                if (GlobalClass.secilenlstMG_SevkAdresleri.size() > 0 && OrtakFonksiyonlar.TermAyarDegerGetir("cmbSevkAdresiSecmekZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getSEVKADRESKODU().equals("")) {

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_sevkadresi_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemeTipiSecZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU().equals("")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_odemeplani_sec));
                    GlobalClass.tabHostYeniFis.setCurrentTab(0);
                    return;
                }

                // SİPARİŞ İÇİN KONTROL
                if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()) {
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("SiparisOzelKoduZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU().equals("")) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen öncelikle özel kod seçimi yapınız");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                    if (OrtakFonksiyonlar.TermAyarDegerGetir("PlsSipAmbarSecebilsinMi").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO() == -2) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Sipariş Ambarı seçiniz!");
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }


                }
                //---------------------------------------------------------------------------------------------------------------------------------


                if (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {

                    if (GlobalClass.E_FATURAMI) {
                        if (GlobalClass.cbSesliUyari) {
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                            edtBarkod.setText("");
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }
                    else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
                        GlobalClass.tabHostYeniFis.setCurrentTab(0);
                        return;
                    }

                }


                // Marks that the list is being opened to add material.
                GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;



                // Lite goes straight to the serial list. Other licenses go through the filter
                // first, and its rid_MalzemeDetayliFiltreHizli result is turned into the serial
                // list in onActivityResult.
                if(GlobalClass.cbDetayliFiltreAcilsinMi){

                    if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                        // The serial selection list is emptied before every opening of the serial
                        // screen.
                        GlobalClass.aryMalzemeler_Seri.clear();
                        intentmalzeme = new Intent(Act_Yeni_Fis_Detay.this, Act_Malzeme_Listesi_Seri.class);
                        startActivityForResult(intentmalzeme,GlobalClass.rid_YeniFis_Detaylar_Seri);


                    } else{

                        Intent intent = new Intent(Act_Yeni_Fis_Detay.this, Act_MalzemeFiltre.class);
                        startActivityForResult(intent, GlobalClass.rid_MalzemeDetayliFiltreHizli);
                    }
                }
                else {

                    GlobalClass.aryMalzemeler_Seri.clear();
                    intentmalzeme = new Intent(Act_Yeni_Fis_Detay.this, Act_Malzeme_Listesi_Seri.class);
                    startActivityForResult(intentmalzeme, GlobalClass.rid_YeniFis_Detaylar_Seri);
                }

            }
        });

        // The first load of the rows, started once the handlers are in place.
        MDFatDetayVerileriniGetir();

    }

    /**
     * Any failure, such as a view without a window token, is ignored, so this helper never throws.
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception ex){

        }
    }

    /**
     * Blocking call on the calling thread. It sends the header's REFERANS and the declined
     * campaigns as JSON. A true result reloads the rows, while a false result or any exception
     * shows the same "no campaign" message.
     */
    private void KampanyaUygula()
    {

        try {

            Gson gson = new Gson();
            Type typeOfKampUygma = new TypeToken<ArrayList<EngellenenKampanya>>() {
            }.getType();
            // permitAll is needed here as well because this method is also called from dialog
            // handlers on the UI thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            TypeBoolean kampanyauygulasonuc = RestClient.apiRestClient().kampanyaUygula(GlobalClass.temp_aktif_MD_FatBaslik.REFERANS,gson.toJson(GlobalClass.engellenenKampanyalarSatir,typeOfKampUygma));

            if (kampanyauygulasonuc.isSonuc()) {
                MDFatDetayVerileriniGetir();
            }
            else
            {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.uygulanacak_kampanya_bulunamadi));
            }
        }
        catch (Exception ex){
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.uygulanacak_kampanya_bulunamadi));
        }

        // When the parent's flag is set, IadeSaglamSor is cleared and the parent's finish button
        // is clicked from code. This happens whether or not the campaign call succeeded.
        if (Act_Tab_Yeni_Fis.satirkampanyalariuygulandimi) {
            GlobalClass.IadeSaglamSor = false;
            Act_Tab_Yeni_Fis.fisTamam.performClick();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code below is checked on its own. Apart from the barcode, none of them
        // looks at resultCode, so even a cancelled child triggers its follow-up step.
        super.onActivityResult(requestCode, resultCode, data);

        // The detailed filter has closed, so the material list opens next. MalzemeListesiAc runs
        // its own checks again first.
        if( requestCode == GlobalClass.rid_MalzemeDetayliFiltre) {

            MalzemeListesiAc();
        }

        // After the quick filter, the serial list opens with an empty selection list.
        if( requestCode == GlobalClass.rid_MalzemeDetayliFiltreHizli) {

            GlobalClass.aryMalzemeler_Seri.clear();
            intentmalzeme = new Intent(Act_Yeni_Fis_Detay.this, Act_Malzeme_Listesi_Seri.class);
            startActivityForResult(intentmalzeme,GlobalClass.rid_YeniFis_Detaylar_Seri);
        }

        // Returning from the serial list or from the editor reloads the rows from the server.
        if(requestCode==GlobalClass.rid_YeniFis_Detaylar_Seri){

            MDFatDetayVerileriniGetir();

        }

        if(requestCode==GlobalClass.rid_YeniFis_Detaylar){

            MDFatDetayVerileriniGetir();

        }

        if (requestCode == GlobalClass.rid_Barkod) {
            // Only a SUCCESS result with data carries a barcode. A SUCCESS result with no data
            // reopens the scanner once if GlobalClass.BarkodAktivitesiniAc is set, and the flag is
            // cleared first so the scanner does not reopen again and again.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The scanner puts the result under the "Barcode" key, and displayValue is
                    // used as the barcode text.
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    GlobalClass.aktifBarkodNumarasi = barcode.displayValue;

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.selectedbarcode) + " " + GlobalClass.aktifBarkodNumarasi);

                    AktifBarkoduSunucuyaGonder();
                }

                else if(GlobalClass.BarkodAktivitesiniAc){
                    GlobalClass.BarkodAktivitesiniAc=false;
                    Intent intent = new Intent(Act_Yeni_Fis_Detay.this, BarcodeCaptureActivity.class);
                     startActivityForResult(intent, GlobalClass.rid_Barkod);
                }
            } else {

                // Any result code other than SUCCESS is reported as an unrecognised barcode.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barcodeunregonized));

            }
        }
    }

    private void AktifBarkoduSunucuyaGonder() {


        // A blank or whitespace-only barcode sends nothing and shows no message.
        if (!GlobalClass.aktifBarkodNumarasi.trim().equals("")) {


            RestClient.apiRestClient().getBarkodSonuc(GlobalClass.PLS_REF, GlobalClass.aktifBarkodNumarasi, new Callback<BarkodSonuc>() {
                @Override
                public void success(BarkodSonuc barkodson, Response response) {


                    GlobalClass.barkodSonuc = barkodson;

                    boolean dahaOnceUrunEklenmis = false;

                    // The barcode counts as already added when it equals the last barcode answered
                    // by the server. The last barcode is updated on every successful answer,
                    // including answers for barcodes that are not found.
                    if (GlobalClass.aktifBarkodNumarasi.equals(GlobalClass.eskiBarkodNumarasi))
                        dahaOnceUrunEklenmis = true;

                    GlobalClass.eskiBarkodNumarasi = GlobalClass.aktifBarkodNumarasi;

                    // BarcodeSonuc true means the barcode resolved to a material, whose ref is
                    // used by BarkodBulunduMalzemeEkleAktivitesineGit.
                    if (GlobalClass.barkodSonuc.BarcodeSonuc) {

                        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbSatistaAyniBarkoduUyar").equals("1")) {
                            // Confirmation is asked only for a repeated barcode whose
                            // getBarkodState() is not 1. Any other case goes straight to the
                            // editor.
                            if (dahaOnceUrunEklenmis && barkodson.getBarkodState() != 1 ) {

                                AlertDialog.Builder dialogbuilderAyniUrunEklensinmi = new AlertDialog.Builder(Act_Yeni_Fis_Detay.this)
                                        .setTitle("Ürün eklensin mi")
                                        .setMessage(getString(R.string.barkod_daha_once_eklenmistir))
                                        .setIcon(R.drawable.iconsoruisareti)
                                        .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                // Yes continues to the editor, and No only closes
                                                // the dialog, so the barcode is dropped.
                                                BarkodBulunduMalzemeEkleAktivitesineGit();

                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {


                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog dialog = dialogbuilderAyniUrunEklensinmi.create();
                                dialog.show();


                            } else {

                                BarkodBulunduMalzemeEkleAktivitesineGit();

                            }
                        } else {
                            BarkodBulunduMalzemeEkleAktivitesineGit();


                        }


                    } else {

                            // For an unknown barcode, the "no" sound plays and the field is
                            // cleared when audio warnings are on. The message is shown in every
                            // case.
                            if (GlobalClass.cbSesliUyari) {
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                                edtBarkod.setText("");
                            }

                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barkod_kayitli_degil));

                            return;


                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    // A failed request shows a message and leaves GlobalClass.barkodSonuc and
                    // eskiBarkodNumarasi unchanged.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Barkod bilgileri Getirilemedi");

                }
            });
        }

    }

    /**
     * Depends on GlobalClass.barkodSonuc having been set by the barcode lookup, because its ref
     * selects the material to fetch.
     */
    private void BarkodBulunduMalzemeEkleAktivitesineGit(){


        // A new empty detail row is placed in GlobalClass before the editor opens.
        GlobalClass.temp_aktif_MD_FatDetay = new MD_FatDetay();


        RestClient.apiRestClient().getMalzeme(GlobalClass.barkodSonuc.getRef(),GlobalClass.secilenFisTipi,GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {
            @Override
            public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {

                GlobalClass.mg_malzemeBaslik = mg_malzemeBaslik;
                // Unlike the row-tap path, the picture code and the edit marker are not set here
                // and no CLEAR_TOP flag is used. The rid_YeniFis_Detaylar result reloads the rows.
                Intent intentMalzemeEkle = new Intent(Act_Yeni_Fis_Detay.this, Act_tab_Malzeme_Ekle.class);
                startActivityForResult(intentMalzemeEkle,GlobalClass.rid_YeniFis_Detaylar);


            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // A failed material fetch is reported as an unregistered barcode, and the field is
                // cleared for the next scan.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barkod_kayitli_degil));
                edtBarkod.setText("");


            }
        });

    }


    public void MDFatDetayVerileriniGetir() {
        // The edit marker set by a row tap is reset before every reload.
        GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret = 0;

        // Local dialog, so each reload shows and dismisses its own instance. show() is wrapped in
        // a try so a failure to show does not stop the request.
        ProgressDialog pDialog = new ProgressDialog(Act_Yeni_Fis_Detay.this);
        pDialog.setMessage(getString(R.string.bilgileri_cekiliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try {
            pDialog.show();
        } catch (Exception ex) {
        }

        // Asks for every row of the current header, passing -1L as the third argument. The
        // callback replaces the shared list rather than merging into it.
        RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF,GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(),-1L,new Callback<List_MD_FatDetay>() {

            @Override
            public void success(List_MD_FatDetay list_fisDetay, Response response) {

                // The whole shared list is replaced, and every method here that reads
                // GlobalClass.fisDetayList sees the new rows from now on.
                GlobalClass.fisDetayList =list_fisDetay.value;

                lvFisListesi = findViewById(R.id.lstYeniFisDetayFisList);

                CustomListAdapterTabYeniFisDetay adapter = new CustomListAdapterTabYeniFisDetay(activity, GlobalClass.fisDetayList);

                lvFisListesi.setAdapter(adapter);

                // Rebuilt from scratch on each load. It keeps PRM rows whose ISARET and
                // KAMPANYAREF1 are both 0, meaning promotion rows not tied to any product or
                // campaign.
                GlobalClass.fisaltipromosyonlistesi.clear();

                for (MD_FatDetay plsiskprm : GlobalClass.fisDetayList
                        ) {
                    if(plsiskprm.getISARET()==0&&plsiskprm.getKAMPANYAREF1()==0&& plsiskprm.getSATIRTIPI().equals("PRM"))
                        GlobalClass.fisaltipromosyonlistesi.add(plsiskprm);
                }


                try {

                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();

                } catch (Exception ex) {
                }


                // The barcode field is cleared on both success and failure, so the next scan
                // starts empty.
                edtBarkod.setText("");

                // Totals are recalculated only after the new list is in place.
                AltAciklamaGuncelle();

            }

            @Override
            public void failure(RetrofitError retrofitError) {

                try {

                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();

                } catch (Exception ex) {
                }

                edtBarkod.setText("");
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + " " + retrofitError.getMessage());
            }
        });



    }
    /**
     * Repeats the address, payment and document number checks, because onActivityResult can reach
     * this method without going through a button.
     */
    public void MalzemeListesiAc(){

        if (GlobalClass.secilenlstMG_SevkAdresleri.size() > 0 && OrtakFonksiyonlar.TermAyarDegerGetir("cmbSevkAdresiSecmekZorunluMu").equals("1") &&  GlobalClass.temp_aktif_MD_FatBaslik.getSEVKADRESKODU().equals("")) {

            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_sevkadresi_sec));
            GlobalClass.tabHostYeniFis.setCurrentTab(0);
            return;
        }

        if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemeTipiSecZorunluMu").equals("1") && GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU().equals("")) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_detay_odemeplani_sec));
            GlobalClass.tabHostYeniFis.setCurrentTab(0);
            return;
        }

        if (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {

            // For e-invoices, the optional sound plays, the field is cleared and a separate
            // message is shown. Both branches end by returning the tab host to tab 0.
            if (GlobalClass.E_FATURAMI) {
                if (GlobalClass.cbSesliUyari) {
                    MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mPlayer.start();
                    edtBarkod.setText("");
                }
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));
                GlobalClass.tabHostYeniFis.setCurrentTab(0);

                return;
            } else
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
            GlobalClass.tabHostYeniFis.setCurrentTab(0);
            return;
        }

        // Opens the plain material list under rid_YeniFis_Detaylar, so closing it reloads the
        // rows.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        intentmalzeme = new Intent(Act_Yeni_Fis_Detay.this, Act_Malzeme_Listesi.class);
        startActivityForResult(intentmalzeme,GlobalClass.rid_YeniFis_Detaylar);
    }

    /**
     * Fetches the material named by GlobalClass.barkodSonuc, not by the parameter. It stores the
     * material and its picture code in GlobalClass and then opens the editor under
     * rid_YeniFis_Detaylar.
     */
    private void MalzemeSeriEkle(MalzemeListesi_Seri malzemeListesi_seri) {

        GlobalClass.temp_aktif_MD_FatDetay = new MD_FatDetay();


        RestClient.apiRestClient().getMalzeme(GlobalClass.barkodSonuc.getRef(),GlobalClass.secilenFisTipi,GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {
            @Override
            public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {

                GlobalClass.mg_malzemeBaslik = mg_malzemeBaslik;
                GlobalClass.secilenMalzemeResimKodu = GlobalClass.mg_malzemeBaslik.getKODU();
                Intent intentMalzemeEkle = new Intent(Act_Yeni_Fis_Detay.this, Act_tab_Malzeme_Ekle.class);
                startActivityForResult(intentMalzemeEkle, GlobalClass.rid_YeniFis_Detaylar);


            }

            @Override
            public void failure(RetrofitError retrofitError) {

                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barkod_kayitli_degil));
                edtBarkod.setText("");

            }
        });

    }

    /**
     * Makes one pass over every row. The scan count sums getOKUTMA for all rows, quantities are
     * summed per unit code for all row types, and the amount sums getSATIRTUTARI only for URN, KRM
     * and HZM rows.
     */
    public void AltAciklamaGuncelle() {

        int ToplamOkutmaSayisi = 0;
        double  ToplamTutar = 0;
        String ToplamMiktar="";


        // The map is keyed by unit code. For example, rows of 2 and 3 in one unit and 1.5 in
        // another give two entries, with sums 5 and 1.5.
        HashMap<String,Double> hashMap=new HashMap<String,Double>();

        for(MD_FatDetay fisDetay : GlobalClass.fisDetayList){

            ToplamOkutmaSayisi += fisDetay.getOKUTMA();
            String key = fisDetay.getBIRIMKODU();

            if(hashMap.containsKey(key)){
                //Mevcutsa üzerine eklemek için get ile alıp üzerine ekliyoruz
                double miktar = hashMap.get(key);
                // The new quantity is added to the running sum for the same unit.
                hashMap.put(key, fisDetay.getMIKTAR() + miktar);

            }
            else {
                //Daha önce yoksa direk ekliyoruz.
                hashMap.put(key, fisDetay.getMIKTAR());
            }

            // Promotion and discount rows still add to the quantity and scan totals, but not to
            // the amount total.
            if (fisDetay.getSATIRTIPI().equals("URN") || fisDetay.getSATIRTIPI().equals("KRM") || fisDetay.getSATIRTIPI().equals("HZM")) {
                ToplamTutar+=fisDetay.getSATIRTUTARI();
            }


        }

        Set<Map.Entry<String, Double>> set = hashMap.entrySet();
        Iterator<Map.Entry<String, Double>> iterator = set.iterator();
        // Each unit is written as its sum formatted by OrtakFonksiyonlar.FormatNumber, then the
        // unit code and a space. HashMap order decides the order of the units, so it can vary.
        while (iterator.hasNext()) {
            Map.Entry mentry = (Map.Entry) iterator.next();
            ToplamMiktar+= OrtakFonksiyonlar.FormatNumber(Double.parseDouble(mentry.getValue().toString()), 2,true).toString()+" "+mentry.getKey().toString()+" ";
        }

        tvOkutmaTop.setText(getString(R.string.okt) + ToplamOkutmaSayisi+ "");
        tvMiktarTop.setText(getString(R.string.miktar) + ":" + ToplamMiktar);
        // The amount total is shown with GlobalClass.donemparabirimiKodu as its currency.
        tvTutarTop.setText("Σ:" + OrtakFonksiyonlar.FormatNumber(ToplamTutar, 2,true) +" "+ GlobalClass.donemparabirimiKodu);

    }

    @Override
    public void onBackPressed() {
        // The back press is handed to the hosting parent activity instead of closing this screen
        // itself.
        getParent().onBackPressed();
    }
}
