/*
 * Screen for the document-level discount of the current receipt: the user enters a PLS discount as
 * a percentage or an amount, the server is asked which campaigns apply, and the totals are then
 * recalculated and shown. A button click builds a discount row into GlobalClass.fisAltiPLSIsk. If
 * campaign approval is enabled, it queries campaigns synchronously and opens one yes/no dialog per
 * campaign that needs approval. FisToplamGetir then posts the discount row, the free promotion
 * rows and the blocked campaigns. On success it stores GlobalClass.fisToplam, redraws the fields
 * and refreshes the campaign discount list and the sibling "genel" tab. All receipt state is
 * shared through GlobalClass statics, and onCreate clicks the button once so the screen calculates
 * as soon as it opens.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.HesaplamaStatus;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.BulunanKampanya;
import com.torbedex.OtoRoutemss.models.EngellenenKampanya;
import com.torbedex.OtoRoutemss.models.FisToplam;
import com.torbedex.OtoRoutemss.models.List_FisAltiIsk;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Only views and campaign counters are held here; the receipt header, detail, discount row,
 * promotion lists and totals are read from and written to GlobalClass, so other screens see every
 * change made on this tab.
 */
public class Act_Tab_Fis_Tamam_Indirimler extends Activity {

    EditText edtPLSfisAltiIskYuzde, edtPLSfisAltiIskTutar ,edtPLSMusteriIskYuzde,edtPLSMusteriIskTutar;
    TextView tvFisNetTutar, tvMusteriIskYuzde, tvMusteriIskTutar, tvSatirIndirim ;
    CustomListAdapterFisAltiKampIskontoListesi iskontoAdapter;
    ListView lstFisAltiKampIsk;
    ProgressDialog pDialog;
    ImageButton btnIskOnayla;
    /**
     * Starts at -1 so that the automatic performClick in onCreate brings it to 0. Only later,
     * user-made clicks (1, 2, ...) may overwrite GlobalClass.FisOzelIndirim.
     */
    int ilkiskontoclick = -1;
    /**
     * Loop position over the campaigns returned by the lookup; reset to 0 at the start of every
     * click.
     */
    int kampanyaIndex = 0;
    /**
     * Count of campaigns already settled, either counted automatically because their type needs no
     * approval or answered yes/no in a dialog. It is a field because the dialog listeners run
     * after the loop has finished and must update it. When it reaches the list size, totals are
     * calculated.
     */
    int onayVeyaIptalEdilenKampanyaIndex = 0;
    /**
     * Terminal setting read once in onCreate. Only the value "1" (case-insensitive) enables the
     * special receipt discount handling in the click handler, FisToplamGetir and VerileriGoster.
     */
    String plsFisOzelIskVarMi="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab_fis_tamam__indirimler);

        edtPLSfisAltiIskYuzde = (EditText) findViewById(R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_yuzde);
        edtPLSfisAltiIskTutar = (EditText) findViewById(R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_tutar);
        tvMusteriIskYuzde = (TextView) findViewById(R.id.tv_fis_indirimler_toplam_fis_musteri_isk_yuzde);
        tvMusteriIskTutar = (TextView) findViewById(R.id.tv_fis_indirimler_toplam_fis_musteri_isk_tutar);
        edtPLSMusteriIskYuzde = (EditText) findViewById(R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_yuzde);
        edtPLSMusteriIskTutar = (EditText) findViewById(R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_tutar);
        lstFisAltiKampIsk = (ListView) findViewById(R.id.lst_tab_fisTamam_kamp_fisalti_iskonto);
        btnIskOnayla = (ImageButton) findViewById(R.id.btn_fis_tamam_tab_iskonto_guncelle);
        tvFisNetTutar = (TextView) findViewById(R.id.tv_fis_indirimler_toplam_fis_net_tutari);
        tvSatirIndirim = (TextView) findViewById(R.id.tv_fis_indirimler_toplam_satir_indirimi);
        plsFisOzelIskVarMi= OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi");

        // With the permission off, the button is hidden and both inputs are disabled. The
        // performClick at the end of onCreate still invokes the listener directly, so the
        // recalculation on open also happens for users without this permission.
        if(OrtakFonksiyonlar.TermAyarDegerGetir("PLSFisAltiIskEkleyebilirmi").equals("0"))// User yetkisi kontrol
        {
            btnIskOnayla.setVisibility(View.INVISIBLE);
            edtPLSfisAltiIskYuzde.setEnabled(false);
            edtPLSfisAltiIskTutar.setEnabled(false);
        }

        // The percentage and amount fields are mutually exclusive. Typing into one clears the
        // other, but only while the edited field has focus, so programmatic setText calls
        // (onCreate, VerileriGoster) fill a field without wiping its partner.
        edtPLSfisAltiIskYuzde.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtPLSfisAltiIskYuzde.isFocused()) {
                    edtPLSfisAltiIskTutar.setText("");
                }
            }
        });

        // Mirror of the percentage watcher: a focused edit of the amount clears the percentage.
        edtPLSfisAltiIskTutar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtPLSfisAltiIskTutar.isFocused()) {
                    edtPLSfisAltiIskYuzde.setText("");
                }
            }
        });

        btnIskOnayla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first execution is the automatic click from onCreate, which moves the
                // counter from -1 to 0. The check further down uses this to tell that click apart
                // from the user's.
                ilkiskontoclick++;

                // A status of 2 aborts the whole recalculation with the connection-lost toast.
                // Nothing in GlobalClass is changed on this path.
                if (GlobalClass.internetStatus == 2) {// online  kontrol
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // The discount is sent as an "IND" detail row tied to the active header. Apart
                // from the header references, receipt type, PLS reference and the entered
                // percentage or amount, every field gets a fixed neutral value (zeros, empty
                // strings, currency rate 1).
                final MD_FatDetay plsFisAltiIskonto = new MD_FatDetay();

                plsFisAltiIskonto.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                plsFisAltiIskonto.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                plsFisAltiIskonto.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                plsFisAltiIskonto.setFISTIPI((short) GlobalClass.secilenFisTipi);
                plsFisAltiIskonto.setSATIRTIPI("IND");
                plsFisAltiIskonto.setSIRANO((short) 1);
                plsFisAltiIskonto.setISARET(0);
                plsFisAltiIskonto.setMIKTAR(0);
                plsFisAltiIskonto.setFIYAT(0);
                plsFisAltiIskonto.setARATUTAR(0);
                plsFisAltiIskonto.setSONOKUNANBARKOD("");             // Fiş detayda var
                plsFisAltiIskonto.setSONOKUNANSERILOTNO("");          // Fiş detayda var


                // If both fields are filled, both values are set but DOZELKODU ends up as "TUTAR",
                // because the amount check comes second. Text that is not a number shows the
                // warning and nothing is applied.
                try {
                if (!edtPLSfisAltiIskYuzde.getText().toString().equals("")) {// Yüzde text dolu ise

                    plsFisAltiIskonto.setINDYUZDE(Double.parseDouble(edtPLSfisAltiIskYuzde.getText().toString()));
                    plsFisAltiIskonto.setDOZELKODU("YUZDE");
                }

                if (!edtPLSfisAltiIskTutar.getText().toString().equals("")) {// Tutar text dolu ise
                    plsFisAltiIskonto.setINDTUTAR(Double.parseDouble(edtPLSfisAltiIskTutar.getText().toString()));
                    plsFisAltiIskonto.setDOZELKODU("TUTAR");
                }
                } catch (NumberFormatException e) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_iskonto_ekle_miktar_uyari));
                    return;
                }

                plsFisAltiIskonto.setKDVYUZDE(0);
                plsFisAltiIskonto.setKDVTUTAR(0);
                plsFisAltiIskonto.setKDVDH((short) 0);
                plsFisAltiIskonto.setSATIRTUTARI(0);
                plsFisAltiIskonto.setMALZTIPI(MalzemeTipleri.PlsFisAltiIndirimi.getMalzemeTipi());
                plsFisAltiIskonto.setMALZREF(0);
                plsFisAltiIskonto.setMALZKODU("PLS");
                plsFisAltiIskonto.setMALZADI("Pls.FisAlti.İsk.");
                plsFisAltiIskonto.setIZLEME((short) 0);
                plsFisAltiIskonto.setBIRIMREF(0);
                plsFisAltiIskonto.setBIRIMKODU("");               // Fiş detayda var
                plsFisAltiIskonto.setCKATSAYI1(0);
                plsFisAltiIskonto.setCKATSAYI2(0);
                plsFisAltiIskonto.setOKUTMA(0);
                plsFisAltiIskonto.setAKTARID(0);
                plsFisAltiIskonto.setTVKFYUZDE(0);     // TVKFYUZDE
                plsFisAltiIskonto.setTVKFTUTAR(0);     // TVKFTUTAR
                plsFisAltiIskonto.setTEVKIFAT((short) 0);
                plsFisAltiIskonto.setUSTMALZKODU("");             // Fiş detayda var
                plsFisAltiIskonto.setKAMPANYAREF1(0);
                plsFisAltiIskonto.setKAMPANYAREF2(0);
                plsFisAltiIskonto.setKAMPANYAREF3(0);
                plsFisAltiIskonto.setKAMPANYAREF4(0);
                plsFisAltiIskonto.setKAMPANYAREF5(0);
                plsFisAltiIskonto.setKAMPANYASATIRNO(0);
                plsFisAltiIskonto.setDACIKLAMA("");
                plsFisAltiIskonto.setONERIFIYAT(0);            // ONERIFIYAT
                plsFisAltiIskonto.setONERIINDIRIM(0);           // ONERIINDIRIM
                plsFisAltiIskonto.setPLSREF(GlobalClass.PLS_REF);
                plsFisAltiIskonto.setDOVIZTIPI(0);               // DOVIZTIPI
                plsFisAltiIskonto.setDOVIZKODU("");                  // DOVIZKODU
                plsFisAltiIskonto.setDOVIZKURU(1);              // DOVIZKURU
                plsFisAltiIskonto.setDOVIZFIYAT(0);            // DOVIZFIYAT
                plsFisAltiIskonto.setDOVIZTUTAR(0);            // DOVIZTUTAR
                plsFisAltiIskonto.setINDIRIMLIFIYAT(0);    // INDIRIMLIFIYAT
                plsFisAltiIskonto.setINDIRIMLITUTAR(0);    // INDIRIMLITUTAR
                plsFisAltiIskonto.setMINFIYAT(0);                // MINFIYAT
                plsFisAltiIskonto.setEKVERGIREF(0);                  // EKVERGIREF
                plsFisAltiIskonto.setEKVERGIEFFECTKDV((short) 0);    // EKVERGIEFFECTKDV
                plsFisAltiIskonto.setEKVERGIKODU("");                // EKVERGIKODU
                plsFisAltiIskonto.setEKVERGIORANI(0);    // EKVERGIORANI
                plsFisAltiIskonto.setEKVERGITUTARI(0);   // EKVERGITUTARI
                plsFisAltiIskonto.setIADESAGLAMBOZUK((short) 0);

                // DOZELKODU stays null only when both inputs are empty. In that case the stored
                // discount row is dropped and the remembered percentage becomes 0.0, so
                // FisToplamGetir sends no PLS discount row unless the special discount adds one.
                if (plsFisAltiIskonto.getDOZELKODU() != null) {// dolu ise
                    GlobalClass.fisAltiPLSIsk = plsFisAltiIskonto;
                    GlobalClass.varOlanPlsFisAltiIskYuzde.setDeger( plsFisAltiIskonto.getINDYUZDE());

                    if(plsFisOzelIskVarMi.equalsIgnoreCase("1"))// User yetkisi kontrol
                    {
                        // Example: when the screen opens, the automatic click leaves the counter
                        // at 0 and FisOzelIndirim keeps its earlier value. When the user later
                        // types 5 into the percentage field and taps the button, the counter is 1
                        // and FisOzelIndirim becomes 5.
                        if(ilkiskontoclick != 0) {
                            if(plsFisAltiIskonto.getDOZELKODU() != "TUTAR") {
                                GlobalClass.FisOzelIndirim = plsFisAltiIskonto.getINDYUZDE();
                            }
                        }
                    }
                } else {
                    GlobalClass.fisAltiPLSIsk = null;
                    GlobalClass.varOlanPlsFisAltiIskYuzde.setDeger(0.0);
                }


                // Kampanya kısmı başlıyor
                kampanyaIndex=0;
                // Both counters restart for each click, so answers given in dialogs from an
                // earlier click are not counted toward this round.
                onayVeyaIptalEdilenKampanyaIndex =0;

                try
                {
                    Gson gson = new Gson();
                    Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {}.getType();
                    Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {}.getType();
                    Type typeofFatDetay = new TypeToken<MD_FatDetay>() {}.getType();
                    // Campaigns the user declined in an earlier round are forgotten here. Only
                    // "no" answers given during this click reach postFisHesapla as the general
                    // blocked list.
                    GlobalClass.engellenenKampanyalarGenel.clear();

                // When neither promotion nor discount campaigns require approval, the campaign
                // lookup is skipped entirely and the totals are requested at once.
                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaPrmsOnayAl").equals("0") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaIndOnayAl").equals("0")) {// User yetkisi kontrol
                     FisToplamGetir();
                    return;
                }
                else
                {
                    boolean dialogAcildi = false;
                    onayVeyaIptalEdilenKampanyaIndex =0;

                    try
                    {
                        // This list is rebuilt here only as input to the campaign lookup.
                        // FisToplamGetir clears and assembles it again before posting.
                        GlobalClass.lstFisAltiIskvePromosyonlar.clear();

                        boolean plsfisozelkoduhesapla = true;
                        if(plsFisAltiIskonto.getDOZELKODU() == null) {

                        }
                        else
                        {
                            if(plsFisAltiIskonto.getDOZELKODU() == "TUTAR") {
                                plsfisozelkoduhesapla = true;
                            }
                        }

                        if(plsFisOzelIskVarMi.equalsIgnoreCase("1")) {// User yetkisi kontrol
                            if(plsfisozelkoduhesapla) {
                                double fisozelindirim = 0;

                                try {
                                    fisozelindirim = Double.parseDouble(GlobalClass.FisOzelIndirim + "");
                                } catch (Exception exception) {
                                }
                                // fisozel indirim sıfır ise çalışmaz
                                if (fisozelindirim > 0) {
                                    MD_FatDetay plsOzelIskonto = new MD_FatDetay();

                                    plsOzelIskonto.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                                    plsOzelIskonto.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                                    plsOzelIskonto.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                                    plsOzelIskonto.setFISTIPI((short) GlobalClass.secilenFisTipi);
                                    plsOzelIskonto.setSATIRTIPI("IND");
                                    plsOzelIskonto.setSIRANO((short) 1);
                                    plsOzelIskonto.setISARET(0);
                                    plsOzelIskonto.setMIKTAR(0);
                                    plsOzelIskonto.setFIYAT(0);
                                    plsOzelIskonto.setARATUTAR(0);
                                    plsOzelIskonto.setSONOKUNANBARKOD("");             // Fiş detayda var
                                    plsOzelIskonto.setSONOKUNANSERILOTNO("");          // Fiş detayda var

                                    if (plsFisAltiIskonto.getDOZELKODU() == "TUTAR") {
                                        plsOzelIskonto.setINDTUTAR(plsFisAltiIskonto.getINDTUTAR());
                                        plsOzelIskonto.setDOZELKODU("TUTAR");
                                    } else// Yüzde
                                    {
                                        plsOzelIskonto.setINDYUZDE(Double.parseDouble(GlobalClass.FisOzelIndirim + ""));
                                        plsOzelIskonto.setDOZELKODU("YUZDE");
                                    }
                                    plsOzelIskonto.setKDVYUZDE(0);
                                    plsOzelIskonto.setKDVTUTAR(0);
                                    plsOzelIskonto.setKDVDH((short) 0);
                                    plsOzelIskonto.setSATIRTUTARI(0);
                                    plsOzelIskonto.setMALZTIPI(MalzemeTipleri.PlsFisAltiIndirimi.getMalzemeTipi());
                                    plsOzelIskonto.setMALZREF(0);
                                    plsOzelIskonto.setMALZKODU("PLS");
                                    plsOzelIskonto.setMALZADI("Pls.İsk.");
                                    plsOzelIskonto.setIZLEME((short) 0);
                                    plsOzelIskonto.setBIRIMREF(0);
                                    plsOzelIskonto.setBIRIMKODU("");               // Fiş detayda var
                                    plsOzelIskonto.setCKATSAYI1(0);
                                    plsOzelIskonto.setCKATSAYI2(0);
                                    plsOzelIskonto.setOKUTMA(0);
                                    plsOzelIskonto.setAKTARID(0);
                                    plsOzelIskonto.setTVKFYUZDE(0);     // TVKFYUZDE
                                    plsOzelIskonto.setTVKFTUTAR(0);     // TVKFTUTAR
                                    plsOzelIskonto.setTEVKIFAT((short) 0);
                                    plsOzelIskonto.setUSTMALZKODU("");             // Fiş detayda var
                                    plsOzelIskonto.setKAMPANYAREF1(0);
                                    plsOzelIskonto.setKAMPANYAREF2(0);
                                    plsOzelIskonto.setKAMPANYAREF3(0);
                                    plsOzelIskonto.setKAMPANYAREF4(0);
                                    plsOzelIskonto.setKAMPANYAREF5(0);
                                    plsOzelIskonto.setKAMPANYASATIRNO(0);
                                    plsOzelIskonto.setDACIKLAMA("");
                                    plsOzelIskonto.setONERIFIYAT(0);            // ONERIFIYAT
                                    plsOzelIskonto.setONERIINDIRIM(0);           // ONERIINDIRIM
                                    plsOzelIskonto.setPLSREF(GlobalClass.PLS_REF);
                                    plsOzelIskonto.setDOVIZTIPI(0);               // DOVIZTIPI
                                    plsOzelIskonto.setDOVIZKODU("");                  // DOVIZKODU
                                    plsOzelIskonto.setDOVIZKURU(1);              // DOVIZKURU
                                    plsOzelIskonto.setDOVIZFIYAT(0);            // DOVIZFIYAT
                                    plsOzelIskonto.setDOVIZTUTAR(0);            // DOVIZTUTAR
                                    plsOzelIskonto.setINDIRIMLIFIYAT(0);    // INDIRIMLIFIYAT
                                    plsOzelIskonto.setINDIRIMLITUTAR(0);    // INDIRIMLITUTAR
                                    plsOzelIskonto.setMINFIYAT(0);                // MINFIYAT
                                    plsOzelIskonto.setEKVERGIREF(0);                  // EKVERGIREF
                                    plsOzelIskonto.setEKVERGIEFFECTKDV((short) 0);    // EKVERGIEFFECTKDV
                                    plsOzelIskonto.setEKVERGIKODU("");                // EKVERGIKODU
                                    plsOzelIskonto.setEKVERGIORANI(0);    // EKVERGIORANI
                                    plsOzelIskonto.setEKVERGITUTARI(0);   // EKVERGITUTARI
                                    plsOzelIskonto.setIADESAGLAMBOZUK((short) 0);

                                    GlobalClass.fisAltiPLSIsk = plsOzelIskonto;
                                }
                            }
                        }

                        // The list sent to the server holds the PLS discount row first (if any),
                        // followed by the promotion rows whose KAMPANYAREF1 is 0, meaning they are
                        // not tied to a campaign.
                        if (GlobalClass.fisAltiPLSIsk != null) {
                            GlobalClass.lstFisAltiIskvePromosyonlar.add(GlobalClass.fisAltiPLSIsk);
                        }
                        for (MD_FatDetay promosyon : GlobalClass.fisaltipromosyonlistesi)
                        {
                            if(promosyon.getKAMPANYAREF1() == 0) {
                                GlobalClass.lstFisAltiIskvePromosyonlar.add(promosyon);
                            }
                        }

                        // The campaign lookup below is a blocking call on the UI thread. Replacing
                        // the thread policy with permitAll lifts StrictMode's
                        // network-on-main-thread check that would otherwise reject it.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        // Sends the PLS reference, the material header reference, the active
                        // receipt header and detail, and the assembled discount and promotion rows
                        // as JSON. It reads the list from the response's value field.
                        List<BulunanKampanya> bulunanKampanyaList = RestClient.apiRestClient().kampanyaBulPlsInsiyatif(GlobalClass.PLS_REF,
                                GlobalClass.mg_malzemeBaslik.getREFERANS(), (short) 1,
                                gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik),
                                gson.toJson(GlobalClass.temp_aktif_MD_FatDetay, typeofFatDetay),
                                gson.toJson(GlobalClass.lstFisAltiIskvePromosyonlar, typeofListFatDetay)).value;

                        // A null or empty result means no campaign needs a decision, so the totals
                        // are calculated directly.
                        if (bulunanKampanyaList == null)
                        {
                            FisToplamGetir();
                            return;
                        }

                        if(bulunanKampanyaList.size() == 0)
                        {
                            FisToplamGetir();
                            return;
                        }
                        if (bulunanKampanyaList.size() > 0)
                        {
                            // The order is reversed before the dialogs are created, so the dialog
                            // for the campaign the server listed first is created and shown last.
                            Collections.reverse(bulunanKampanyaList);
                            kampanyaIndex = 0;

                            // The loop does not wait for answers: every campaign needing approval
                            // gets its own non-cancelable dialog immediately. The decisions arrive
                            // later through the button listeners.
                            while (kampanyaIndex < bulunanKampanyaList.size())// Kampanya varsa devam et
                            {
                                BulunanKampanya bulunanKampanya = bulunanKampanyaList.get(kampanyaIndex);
                                // Type 1 is a promotion and type 0 a discount campaign. When the
                                // matching approval setting is "0", that campaign is counted as
                                // settled without asking and is never added to the blocked list,
                                // so the server keeps applying it.
                                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaPrmsOnayAl").equals("0") && bulunanKampanya.getKampanyaType() == 1)// Promosyon kampanya ise ve term ayar yetkisi kapalı ise
                                {
                                    onayVeyaIptalEdilenKampanyaIndex++;
                                }
                                else if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKampanyaIndOnayAl").equals("0") && bulunanKampanya.getKampanyaType() == 0) {// İndirim kampanya ise ve term ayar yetkisi kapalı ise
                                    onayVeyaIptalEdilenKampanyaIndex++;
                                } else
                                {
                                    // Remembers that at least one question is pending. The final
                                    // FisToplamGetir call is then left to the last dialog answer
                                    // instead of the loop.
                                    dialogAcildi = true;
                                    AlertDialog alertDialogOnayKampanya = null;
                                    AlertDialog.Builder builderInsiyatifOnay = new AlertDialog.Builder(Act_Tab_Fis_Tamam_Indirimler.this);
                                    builderInsiyatifOnay.setCancelable(false);

                                    try
                                    {
                                        String onayBaslik = "";
                                        if (bulunanKampanya.getKampanyaType() == 1)// Promosyon ise
                                        {
                                            onayBaslik = "Promosyon : " +
                                                    bulunanKampanya.getKampanyaPrmMalzeme() +
                                                    " (" +
                                                    bulunanKampanya.getKampanyaAdi() +
                                                    ") " +
                                                    getString(R.string.act_tab_fis_kampanya_insiyatif_onay);


                                        } else// İndirim ise
                                        {
                                            onayBaslik = "İskonto : %" +
                                                    bulunanKampanya.getKampanyaIskYuzde() +
                                                    " (" +
                                                    bulunanKampanya.getKampanyaAdi() +
                                                    ") " +
                                                    getString(R.string.act_tab_fis_kampanya_insiyatif_onay);
                                        }

                                        // The listeners need an effectively final reference to
                                        // compare the settled count against the full list size.
                                        final List<BulunanKampanya> finalBulunanKampanyaList = bulunanKampanyaList;

                                        builderInsiyatifOnay.setMessage(onayBaslik)
                                                .setIcon(R.drawable.iconsoruisareti)
                                                .setPositiveButton(Act_Tab_Fis_Tamam_Indirimler.this.getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // Yes only counts the campaign as settled; nothing
                                                        // is recorded, so the server keeps applying it.
                                                        onayVeyaIptalEdilenKampanyaIndex++;

                                                        dialog.dismiss();
                                                        // Example: with three campaigns of which one needs
                                                        // no approval, the loop leaves the count at 1. The
                                                        // first answer raises it to 2 and the second to 3,
                                                        // which equals the size, so totals are requested
                                                        // exactly once after the last answer.
                                                        if (finalBulunanKampanyaList.size() == onayVeyaIptalEdilenKampanyaIndex)// Eğer Onay alınamayacak kampanya yok ise işle devam et
                                                        {
                                                            FisToplamGetir();
                                                        }
                                                    }
                                                }).setNegativeButton(Act_Tab_Fis_Tamam_Indirimler.this.getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // No counts the campaign as settled and records it
                                                        // as a general block (product reference 0, global
                                                        // flag 1) with its reference and type.
                                                        // FisToplamGetir sends it so the server leaves that
                                                        // campaign out.
                                                        onayVeyaIptalEdilenKampanyaIndex++;
                                                        EngellenenKampanya engellenenKampanya = new EngellenenKampanya();
                                                        engellenenKampanya.setKampref(bulunanKampanya.getKampanyaRef());
                                                        engellenenKampanya.setUrnMalzref(0);
                                                        engellenenKampanya.setKamptype(bulunanKampanya.getKampanyaType());
                                                        engellenenKampanya.setIsGlob((short) 1);
                                                        GlobalClass.engellenenKampanyalarGenel.add(engellenenKampanya);
                                                        dialog.dismiss();
                                                        if (finalBulunanKampanyaList.size() == onayVeyaIptalEdilenKampanyaIndex)// Eğer Onay alınamayacak kampanya yok ise işle devam et
                                                        {
                                                            FisToplamGetir();
                                                        }
                                                    }
                                                });

                                        alertDialogOnayKampanya = builderInsiyatifOnay.create();
                                        alertDialogOnayKampanya.show();
                                    } catch (Exception tt)
                                    {
                                        try
                                        {
                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + " Cikis " + tt.getMessage());
                                            alertDialogOnayKampanya.dismiss();
                                        } catch (Exception f)
                                        {
                                        }
                                    }
                                }
                                kampanyaIndex++;
                            }

                            // If every campaign was settled automatically, no dialog will call
                            // FisToplamGetir, so it is called here.
                            if (!dialogAcildi)// Onay sorulan kampanya yoksa hesapla
                            {
                                FisToplamGetir();
                            }
                        }
                    }
                    catch (Exception exception)
                    {
                        // A failure in the lookup or dialog setup only shows a toast. Totals are
                        // not recalculated on this path.
                        OrtakFonksiyonlar.ToastMesaj(getApplication(), getString(R.string.retrofit_tekrar_kayit_edin) + exception.getMessage());
                    }
                }
            }
            catch (Exception ex)
            {
                // Any other error during the campaign step still falls through to a totals
                // calculation, so the screen is refreshed with what GlobalClass holds.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "mdFatBalikDegisenBilgileriGuncelle hata ");
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.hata_olustu_mesaj) + " MD_FatBaslik null " + ex.getMessage() + " " + getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
                 FisToplamGetir();
            }
                // Kampanya kısmı bitiyor




               }
        });// genel iskontoyu onayla bitis


        // The percentage field is filled with the remembered PLS percentage before the automatic
        // click. The field is not focused, so the amount field is not cleared.
        EditText indirimYuzde = (EditText) findViewById(R.id.edt_fis_indirimler_toplam_fisalti_pls_isk_yuzde);
        indirimYuzde.setText(GlobalClass.varOlanPlsFisAltiIskYuzde.getDeger()+"");
        // Runs the full click logic once on creation: discount row, campaign questions and totals.
        btnIskOnayla.performClick();// onay gönder

    }

    @Override
    protected void onResume() {
        // Shows cached totals and the cached campaign discount list first, then reloads the
        // promotion rows. The automatic click in onCreate runs before onResume, so that first
        // calculation uses the promotion list GlobalClass already held.
        super.onResume();
        VerileriGoster();
        IskontoListesiniDoldur();

        PromosyonListesiniGetir();
    }

    /**
     * Reloads the receipt's promotion rows from the server into
     * GlobalClass.fisaltipromosyonlistesi. The click handler and FisToplamGetir read that list
     * when they build the rows to send.
     */
    public void PromosyonListesiniGetir()
    {
        if (GlobalClass.internetStatus == 2)// online  kontrol
        {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
            return;
        }

        // Same StrictMode relaxation as in the click handler, needed because the detail request
        // below is synchronous on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        List<MD_FatDetay> fatDetaylar = RestClient.apiRestClient().getMDFatDetaySync( GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(),-1L).value;
        // The list is emptied before filling, so it holds only the rows of this request. Among
        // them, only rows with SATIRTIPI "PRM" are kept; other line types are ignored.
        GlobalClass.fisaltipromosyonlistesi.clear();
        if( fatDetaylar.size()>0){
            for ( MD_FatDetay md_fatDetay:fatDetaylar) {
                if(md_fatDetay.getSATIRTIPI().equals("PRM")) {
                    GlobalClass.fisaltipromosyonlistesi.add(md_fatDetay);
                }
            }

        }
    }


    /**
     * Rebuilds the discount and promotion rows and posts them with both blocked-campaign lists to
     * postFisHesapla asynchronously. The Retrofit callback stores and displays the resulting
     * totals. The progress dialog is created per call and dismissed in either callback branch.
     */
    public void FisToplamGetir() {
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.bilgileri_cekiliyor));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            // The list is always rebuilt from scratch, so rows added by the click handler are not
            // sent twice.
            GlobalClass.lstFisAltiIskvePromosyonlar.clear();

            if(plsFisOzelIskVarMi.equalsIgnoreCase("1"))// User yetki kontrolü varsa
            {
                // FisOzelIndirim is parsed through its string form. Any parse failure keeps 0, and
                // a value of 0 or less skips the special discount row.
                double fisozelindirim = 0;
                try{
                    fisozelindirim = Double.parseDouble(GlobalClass.FisOzelIndirim+"");
                }
                catch (Exception exception)
                {
                }
                // fisozel indirim sıfır ise çalışmaz
                if( fisozelindirim > 0)
                {
                    MD_FatDetay plsOzelIskonto = new MD_FatDetay();

                    plsOzelIskonto.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                    plsOzelIskonto.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                    plsOzelIskonto.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                    plsOzelIskonto.setFISTIPI((short) GlobalClass.secilenFisTipi);
                    plsOzelIskonto.setSATIRTIPI("IND");
                    plsOzelIskonto.setSIRANO((short) 1);
                    plsOzelIskonto.setISARET(0);
                    plsOzelIskonto.setMIKTAR(0);
                    plsOzelIskonto.setFIYAT(0);
                    plsOzelIskonto.setARATUTAR(0);
                    plsOzelIskonto.setSONOKUNANBARKOD("");             // Fiş detayda var
                    plsOzelIskonto.setSONOKUNANSERILOTNO("");          // Fiş detayda var

                    // The special discount built here is always a percentage, unlike the click
                    // handler, which copies an amount when the entered discount is amount-based.
                    plsOzelIskonto.setINDYUZDE(Double.parseDouble( GlobalClass.FisOzelIndirim + ""));
                    plsOzelIskonto.setDOZELKODU("YUZDE");

                    plsOzelIskonto.setKDVYUZDE(0);
                    plsOzelIskonto.setKDVTUTAR(0);
                    plsOzelIskonto.setKDVDH((short) 0);
                    plsOzelIskonto.setSATIRTUTARI(0);
                    plsOzelIskonto.setMALZTIPI(MalzemeTipleri.PlsFisAltiIndirimi.getMalzemeTipi());
                    plsOzelIskonto.setMALZREF(0);
                    plsOzelIskonto.setMALZKODU("PLS");
                    plsOzelIskonto.setMALZADI("Pls.İsk.");
                    plsOzelIskonto.setIZLEME((short) 0);
                    plsOzelIskonto.setBIRIMREF(0);
                    plsOzelIskonto.setBIRIMKODU("");               // Fiş detayda var
                    plsOzelIskonto.setCKATSAYI1(0);
                    plsOzelIskonto.setCKATSAYI2(0);
                    plsOzelIskonto.setOKUTMA(0);
                    plsOzelIskonto.setAKTARID(0);
                    plsOzelIskonto.setTVKFYUZDE(0);     // TVKFYUZDE
                    plsOzelIskonto.setTVKFTUTAR(0);     // TVKFTUTAR
                    plsOzelIskonto.setTEVKIFAT((short) 0);
                    plsOzelIskonto.setUSTMALZKODU("");             // Fiş detayda var
                    plsOzelIskonto.setKAMPANYAREF1(0);
                    plsOzelIskonto.setKAMPANYAREF2(0);
                    plsOzelIskonto.setKAMPANYAREF3(0);
                    plsOzelIskonto.setKAMPANYAREF4(0);
                    plsOzelIskonto.setKAMPANYAREF5(0);
                    plsOzelIskonto.setKAMPANYASATIRNO(0);
                    plsOzelIskonto.setDACIKLAMA("");
                    plsOzelIskonto.setONERIFIYAT(0);            // ONERIFIYAT
                    plsOzelIskonto.setONERIINDIRIM(0);           // ONERIINDIRIM
                    plsOzelIskonto.setPLSREF(GlobalClass.PLS_REF);
                    plsOzelIskonto.setDOVIZTIPI(0);               // DOVIZTIPI
                    plsOzelIskonto.setDOVIZKODU("");                  // DOVIZKODU
                    plsOzelIskonto.setDOVIZKURU(1);              // DOVIZKURU
                    plsOzelIskonto.setDOVIZFIYAT(0);            // DOVIZFIYAT
                    plsOzelIskonto.setDOVIZTUTAR(0);            // DOVIZTUTAR
                    plsOzelIskonto.setINDIRIMLIFIYAT(0);    // INDIRIMLIFIYAT
                    plsOzelIskonto.setINDIRIMLITUTAR(0);    // INDIRIMLITUTAR
                    plsOzelIskonto.setMINFIYAT(0);                // MINFIYAT
                    plsOzelIskonto.setEKVERGIREF(0);                  // EKVERGIREF
                    plsOzelIskonto.setEKVERGIEFFECTKDV((short) 0);    // EKVERGIEFFECTKDV
                    plsOzelIskonto.setEKVERGIKODU("");                // EKVERGIKODU
                    plsOzelIskonto.setEKVERGIORANI(0);    // EKVERGIORANI
                    plsOzelIskonto.setEKVERGITUTARI(0);   // EKVERGITUTARI
                    plsOzelIskonto.setIADESAGLAMBOZUK((short) 0);

                    // A discount entered as an amount keeps priority; no discount or a non-amount
                    // one is replaced by the special percentage.
                    if (GlobalClass.fisAltiPLSIsk == null || GlobalClass.fisAltiPLSIsk.getDOZELKODU() != "TUTAR")// Tutar dolu değilse üzerine fistteki indirim atama
                    {
                        GlobalClass.fisAltiPLSIsk = plsOzelIskonto;
                    }
                }
            }

            // Same ordering as in the campaign lookup: the PLS discount row first, then the
            // promotion rows not linked to a campaign (KAMPANYAREF1 of 0).
            if (GlobalClass.fisAltiPLSIsk != null)
            {
                GlobalClass.lstFisAltiIskvePromosyonlar.add(GlobalClass.fisAltiPLSIsk);
            }

            for (MD_FatDetay promosyon : GlobalClass.fisaltipromosyonlistesi)
            {
                if(promosyon.getKAMPANYAREF1() == 0) {
                    GlobalClass.lstFisAltiIskvePromosyonlar.add(promosyon);
                }
            }

            final Gson gson = new Gson();
            Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {}.getType();


            try
            {
                // Showing the progress dialog can throw if the activity is no longer in a state to
                // show windows. The exception is swallowed so the request is still sent.
                pDialog.show();
            }
            catch (Exception ex)
            {
            }

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Type typeOfKampUygma = new TypeToken<ArrayList<EngellenenKampanya>>() {}.getType();

            // Sends the receipt reference plus three JSON payloads: the rows, the blocked
            // campaigns per line and the general blocked campaigns collected from the "no"
            // answers.
            RestClient.apiRestClient().postFisHesapla(GlobalClass.fisReferans
                     , gson.toJson(GlobalClass.lstFisAltiIskvePromosyonlar, typeofListFatDetay)
                    , gson.toJson(GlobalClass.engellenenKampanyalarSatir, typeOfKampUygma)
                    , gson.toJson(GlobalClass.engellenenKampanyalarGenel, typeOfKampUygma)
                    ,new Callback<FisToplam>() {
                @Override
                public void success(FisToplam fisToplam, retrofit.client.Response response) {

                    // Only a successful status replaces GlobalClass.fisToplam. On a limit or
                    // failure status the previous totals stay on screen, and other status values
                    // are passed over silently apart from closing the progress dialog.
                    if (fisToplam.getSONUC()== HesaplamaStatus.KAYIT_BASARILI.getIntValue())
                    {
                        GlobalClass.fisToplam = fisToplam;
                        VerileriGoster();
                        FisAltiKampIskGetir();

                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        try{

                            // After a successful calculation the header is fetched again,
                            // synchronously, to pick up the document number. If that fetch fails,
                            // the screen shows an error and closes.
                            GlobalClass.temp_aktif_MD_FatBaslik =  RestClient.apiRestClient().getMDFatBaslik(GlobalClass.fisReferans);// Fiş baslik kontrol
                            GlobalClass.fisNo =   GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
                        }catch (Exception ex){

                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.hata_olustu_mesaj) + " " + ex.getMessage() + " " +getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
                            finish();
                        }
                    }
                    else if (fisToplam.getSONUC()== HesaplamaStatus.PLS_ISK_LIMIT_ASIMI.getIntValue())
                    {
                        // The message is followed by the configured PLS limit read from the
                        // terminal settings.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getResources().getString(R.string.act_malzeme_ekle_pls_iskonto_asimi) + " " + OrtakFonksiyonlar.TermAyarDegerGetir("PlsFisAltiIskLimiti"));
                    }
                    else if (fisToplam.getSONUC()== HesaplamaStatus.KAYIT_BASARISIZ.getIntValue())
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext() , getResources().getString(R.string.act_malzeme_ekle_kayit_basarisiz));
                    }

                    // onPause may already have set the dialog to null, so both the null check and
                    // the catch are needed when a callback arrives late.
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception ex) {
                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A transport failure only shows Retrofit's message; the totals are left
                    // unchanged.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), retrofitError.getMessage());

                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception ex) {
                    }
                }
            });

        } catch (Exception tt) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisToplamGetir Hata : " + tt.getMessage());
        }
    }

    /**
     * Copies the stored discount row and totals into the views. A zero percentage or amount leaves
     * its input as it is rather than writing 0. The TextWatchers ignore these writes because the
     * fields are not being edited.
     */
    public void VerileriGoster() {
        if (GlobalClass.fisAltiPLSIsk != null) {
            if (GlobalClass.fisAltiPLSIsk.getINDYUZDE() != 0) {
                edtPLSfisAltiIskYuzde.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisAltiPLSIsk.getINDYUZDE(), Ayarlar.FiyatOndalik, false) + "");
            }

            if (GlobalClass.fisAltiPLSIsk.getINDTUTAR() != 0) {
                edtPLSfisAltiIskTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisAltiPLSIsk.getINDTUTAR(), Ayarlar.FiyatOndalik, false) + "");
            }
        }
        // Totals are shown only after at least one successful calculation has stored
        // GlobalClass.fisToplam. Net amount and line discount are formatted with the flag set to
        // true, the discount fields with false.
        if (GlobalClass.fisToplam != null) {
            tvFisNetTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getFISNETTUTARI(), Ayarlar.FiyatOndalik, true ) + "");
            tvSatirIndirim.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getSATIRINDIRIM(), Ayarlar.FiyatOndalik, true) + "");
            tvMusteriIskYuzde.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getMUSTERIISKYUZDE(), Ayarlar.FiyatOndalik, false) + "");
            tvMusteriIskTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getMUSTERIISKTUTAR(), Ayarlar.FiyatOndalik, false) + "");
            edtPLSMusteriIskYuzde.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getPLSMUSTERIISKYUZDE(), Ayarlar.FiyatOndalik, false) + "");
            edtPLSMusteriIskTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getPLSMUSTERIISKTUTAR(), Ayarlar.FiyatOndalik, false) + "");

            // When the special discount is enabled and the stored row is amount-based, the row is
            // relabeled as a percentage. FisOzelIndirim takes the server's PLS customer discount
            // percentage, so later calculations send the discount as that percentage.
            if (plsFisOzelIskVarMi.equalsIgnoreCase("1") && GlobalClass.fisAltiPLSIsk != null && GlobalClass.fisAltiPLSIsk.getDOZELKODU().equalsIgnoreCase("TUTAR")) {//user yetki kontrolü var ise
                GlobalClass.fisAltiPLSIsk.setDOZELKODU("YUZDE");//yüzdeye çevir
                GlobalClass.FisOzelIndirim = GlobalClass.fisToplam.getPLSMUSTERIISKYUZDE();//yüzdeye göre indirim güncelle
            }
        }

    }

    /**
     * Clears the campaign discount list, fetches it asynchronously, binds it to the list view and
     * then asks the sibling tab to redraw its totals.
     */
    private void FisAltiKampIskGetir() {
        GlobalClass.fisaltikampanyaiskontolistesi.clear();
        RestClient.apiRestClient().getFisAltiIsk(GlobalClass.fisReferans, new Callback<List_FisAltiIsk>() {
            @Override
            public void success(List_FisAltiIsk list_fisAltiIsk, Response response) {

                try {
                    // The response list replaces the GlobalClass reference outright, and a new
                    // adapter is built on it rather than updating the old one.
                    GlobalClass.fisaltikampanyaiskontolistesi = list_fisAltiIsk.value;
                    iskontoAdapter = new CustomListAdapterFisAltiKampIskontoListesi(getApplicationContext(), GlobalClass.fisaltikampanyaiskontolistesi);
                    lstFisAltiKampIsk.setAdapter(iskontoAdapter);
                    iskontoAdapter.notifyDataSetChanged();

                    // The sibling tab is found through the parent TabActivity's local activity
                    // manager under the id "genel". If the parent is not a TabActivity or the tab
                    // is missing, the cast or call throws and ends in the catch toast.
                    Act_Tab_Fis_Tamam_Genel activity = (Act_Tab_Fis_Tamam_Genel) ((TabActivity)getParent()).getLocalActivityManager().getActivity("genel");

                    activity.ToplamlariGoster();
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisAltiKampIskGetir() Hata " + ex.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                try {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisAltiKampIskGetir() Hata " + retrofitError.getMessage());
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Rebinds the cached campaign discount list. An empty list leaves whatever adapter was set
     * before.
     */
    public void IskontoListesiniDoldur() {
        if (GlobalClass.fisaltikampanyaiskontolistesi.size() > 0) {
            iskontoAdapter = new CustomListAdapterFisAltiKampIskontoListesi(this, GlobalClass.fisaltikampanyaiskontolistesi);
            lstFisAltiKampIsk.setAdapter(iskontoAdapter);
            iskontoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception ex) {
        }
        // Nulling the dialog lets a callback that arrives while paused skip the dismissal through
        // its null check.
        pDialog = null;
    }

    /**
     * Shows a one-row stock shortage dialog built from a totals response: result code, warehouse
     * quantity, quantity on hand and material name.
     */
    public void StokKontrolMesajCikar(FisToplam fisToplam) {
        StokKontrolMesaj mesaj = new StokKontrolMesaj();
        mesaj.setSonuc(fisToplam.getSONUC());
        mesaj.setYetersizStokAmbarMiktar(fisToplam.getYetersizStokAmbarMiktar());
        mesaj.setYetersizStokeldekiMiktar(fisToplam.getYetersizStokeldekiMiktar());
        mesaj.setYetersizStokmalzemeAdi(fisToplam.getYetersizStokmalzemeAdi());

        List<StokKontrolMesaj> listStokkontrol = new ArrayList<StokKontrolMesaj>();
        listStokkontrol.add(mesaj);

        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.linear_layout_dialog_stok_kontrol, null);
        ListView lst_stokmesaj = (ListView) view.findViewById(R.id.lst_stok_kontrol_liste);
        ImageButton btn_stokmesaj = (ImageButton) view.findViewById(R.id.btn_stok_kontrol_tamam);

        lst_stokmesaj.setAdapter(new CustomListAdapterStokKontrol(getApplicationContext(), listStokkontrol));

        final AlertDialog.Builder dialogBuilderStokKontrol = new AlertDialog.Builder(this);
        dialogBuilderStokKontrol.setView(view);
        dialogBuilderStokKontrol.setTitle(getString(R.string.act_malzeme_ekle_stok_yetersiz));

        dialogBuilderStokKontrol.setView(view);

        final AlertDialog dialogStokKontrol = dialogBuilderStokKontrol.create();
        dialogStokKontrol.show();
        dialogBuilderStokKontrol.setView(null);

        // The dialog cannot be dismissed with back; only its own button closes it.
        dialogStokKontrol.setCancelable(false);

        btn_stokmesaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the stock message closes the dialog and also finishes this activity.
                dialogStokKontrol.dismiss();
                finish();
            }
        });

    }
}
