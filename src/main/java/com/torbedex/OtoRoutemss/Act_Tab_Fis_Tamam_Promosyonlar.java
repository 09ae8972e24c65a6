/*
 * Shows, adds and removes promotion lines below the totals of the current receipt (fis), kept in
 * the shared list GlobalClass.fisaltipromosyonlistesi. The list is loaded from the server's
 * receipt detail rows and filtered to "PRM" rows; adding opens the material list screen, which
 * returns here through onActivityResult and triggers a reload. Removing edits the shared list
 * locally, then FisToplamGetir sends the receipt-bottom discount and the removable promotions to
 * the server for a recalculation. Network actions check GlobalClass.internetStatus and the license
 * type first, and the whole screen reads and writes GlobalClass state shared with other
 * activities.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.HesaplamaStatus;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeTipleri;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.EngellenenKampanya;
import com.torbedex.OtoRoutemss.models.FisToplam;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Tab_Fis_Tamam_Promosyonlar extends Activity  {

    /**
     * Row clicks on this list set secilenposizyon, which the delete button uses as an index into
     * the shared promotion list.
     */
    ListView lstPromosyonlar;
    ImageButton btnpromosyonEkle, btnpromosyonSil;
    /**
     * -1 means no row is selected; it is reset after a delete and after every reload, because the
     * old index may no longer point to the same row.
     */
    int secilenposizyon = -1;
    /**
     * Rebuilt by PromosyonListesiniDoldur on each fill, so the delete handler notifies whichever
     * adapter was bound last.
     */
    CustomListAdapterPromosyonListesi promosyonAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab_fis__tamam__promosyonlar);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Act_Tab_Fis_Tamam_Promosyonlar.this));
        btnpromosyonEkle = (ImageButton) findViewById(R.id.btn_fis_tamam_tab_promosyonlar_ekle);
        btnpromosyonSil = (ImageButton) findViewById(R.id.btn_fis_tamam_tab_promosyonlar_sil);

        // A terminal setting of "0" hides both buttons; INVISIBLE keeps their layout space, so the
        // list does not shift.
        if (OrtakFonksiyonlar.TermAyarDegerGetir("PLSFisAltiPrmsEkleyebilirmi").equals("0")) {
            btnpromosyonEkle.setVisibility(View.INVISIBLE);
            btnpromosyonSil.setVisibility(View.INVISIBLE);
        }

        lstPromosyonlar = (ListView) findViewById(R.id.lst_fis_tamam_tab_promosyonlar_promosyonlar);
        lstPromosyonlar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                secilenposizyon = i;
            }
        });


        // Binds whatever the shared list already holds, so rows from an earlier load show before
        // the server reply arrives.
        PromosyonListesiniDoldur();

        btnpromosyonEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An internetStatus of 2 is treated as a lost connection; the action stops with a
                // toast and nothing is sent.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(
                            getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }


                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    // The license type value is used directly as the index into the lisans_tipleri
                    // string array to name the license in the message.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }

                    // Malzeme Listesi Formu Açılıyor
                    GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.FIS_ALTI_PROMOSYON_EKLE;
                    GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
                    Intent intentAct_MalzemeListesi = new Intent(Act_Tab_Fis_Tamam_Promosyonlar.this, Act_Malzeme_Listesi.class);
                    startActivityForResult(intentAct_MalzemeListesi, GlobalClass.rid_MalzemeListesi_FisAltiPromosyonlar);
                }
        });

        btnpromosyonSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(
                            getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }


                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }

                // Without a selected row there is nothing to remove, so the user is asked to pick
                // one first.
                if (secilenposizyon == -1) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_promosyon_ekle_silme_promosyon_sec));
                    return;
                }

                // kampanyaya bağlı promosyon silinemez
                if (GlobalClass.fisaltipromosyonlistesi.size() > 0) {
                    // Promotions with a campaign reference (KAMPANYAREF1 > 0) come from a campaign
                    // and are refused here with a message.
                    if (GlobalClass.fisaltipromosyonlistesi.get(secilenposizyon).getKAMPANYAREF1() > 0) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_promosyon_ekle_ekleme_pls_promosyonu_sec));
                        return;
                    }

                    // The row is removed from the shared list before the totals request, so
                    // FisToplamGetir builds its payload without it.
                    GlobalClass.fisaltipromosyonlistesi.remove(secilenposizyon);
                    secilenposizyon = -1;
                    promosyonAdapter.notifyDataSetChanged();

                    // Fiş Toplamları Hesaplanıyor
                    FisToplamGetir();
                }

            }
        });

        // PromosyonListesiniGetir is asynchronous, so the following fill binds the list as it
        // stands now; the reply fills it again on success.
        PromosyonListesiniGetir();
        PromosyonListesiniDoldur();

        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.fisAltiPromosyonListswipeRefreshLayout);
        swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);

        // The spinner is kept on for three seconds through a delayed Handler post, then the list
        // is reloaded from the server if the connection is up.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                        if (GlobalClass.internetStatus == 2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                                    getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }
                        PromosyonListesiniGetir();
                    }
                }, 3000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the material list, including a cancel, reloads the promotions so
        // rows saved there appear here.
        if (requestCode == GlobalClass.rid_MalzemeListesi_FisAltiPromosyonlar) {
            PromosyonListesiniGetir();
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate as well, so the server is asked for the list on each return to the
        // screen.
        PromosyonListesiniGetir();
        super.onResume();
    }

    public void PromosyonListesiniGetir() {
        if (GlobalClass.internetStatus == 2) {
            OrtakFonksiyonlar.ToastMesaj(
                    getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
        } else {
            // Asks for every detail row of the current receipt; the 0L argument is passed
            // unchanged to getMDFatDetay.
            RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF, GlobalClass.fisReferans, 0L, new Callback<List_MD_FatDetay>() {
                @Override
                public void success(List_MD_FatDetay list, Response response) {
                    // The shared list is emptied before filtering, so rows are never duplicated
                    // across reloads.
                    GlobalClass.fisaltipromosyonlistesi.clear();
                    secilenposizyon = -1;
                    if (list.value.size() > 0) {
                        for (MD_FatDetay tmp : list.value) {
                            // Only rows whose SATIRTIPI is "PRM" are kept; discount and material
                            // rows of the same receipt are skipped.
                            if (tmp.getSATIRTIPI().equals("PRM")) {
                                GlobalClass.fisaltipromosyonlistesi.add(tmp);
                            }
                        }
                        // Called only when the server returned at least one row; with an empty
                        // reply the cleared list is not rebound here.
                        PromosyonListesiniDoldur();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    public void PromosyonListesiniDoldur() {
        // With an empty list no adapter is created, and the ListView keeps the adapter it already
        // had.
        if (GlobalClass.fisaltipromosyonlistesi.size() > 0) {
            promosyonAdapter = new CustomListAdapterPromosyonListesi(this, GlobalClass.fisaltipromosyonlistesi);
            lstPromosyonlar.setAdapter(promosyonAdapter);
            promosyonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Restores the default caller mode that the add button changed before leaving the screen.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        super.onBackPressed();
    }

    /**
     * Rebuilds the list sent for recalculation from the optional receipt-bottom discount plus the
     * non-campaign promotions, serialises it and the two blocked-campaign lists to JSON, and posts
     * them. On KAYIT_BASARILI it stores the new totals, rebinds the list and reloads the receipt
     * header to refresh fisNo; on KAYIT_BASARISIZ it only shows a message.
     */
    public void FisToplamGetir() {
        try {
            // Cleared first, so each call sends only the lines gathered in this call.
            GlobalClass.lstFisAltiIskvePromosyonlar.clear();


            // Fiş altı Özel indirimi
            if (OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi").equalsIgnoreCase("1")) {
                double fisozelindirim = 0.0;
                try {
                    // The value is turned into text and parsed, so any type works; text that does
                    // not parse counts as 0 and no discount line is built. For example 5 gives
                    // "5", then 5.0, which is above 0 and creates a line.
                    fisozelindirim = Double.parseDouble("" + GlobalClass.FisOzelIndirim);
                } catch (Exception ex) {
                    fisozelindirim = 0.0;
                }

                // Builds an "IND" row carrying the percentage in INDYUZDE with DOZELKODU "YUZDE";
                // amounts stay 0 and the header reference, GUID and warehouse come from the active
                // receipt header.
                if (fisozelindirim > 0) {
                    MD_FatDetay plsOzelIskonto = new MD_FatDetay();
                    plsOzelIskonto.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                    plsOzelIskonto.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                    plsOzelIskonto.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                    plsOzelIskonto.setFISTIPI((short) GlobalClass.secilenFisTipi);
                    plsOzelIskonto.setSATIRTIPI("IND");
                    plsOzelIskonto.setSIRANO((short) 1);
                    plsOzelIskonto.setISARET(0.0);

                    plsOzelIskonto.setMIKTAR(0.0);
                    plsOzelIskonto.setFIYAT(0.0);
                    plsOzelIskonto.setARATUTAR(0.0);

                    plsOzelIskonto.setSONOKUNANBARKOD("");
                    plsOzelIskonto.setSONOKUNANSERILOTNO("");

                    // Parses the same text that already parsed above, so it yields the same
                    // percentage, e.g. 5.0 for a 5% discount.
                    plsOzelIskonto.setINDYUZDE(Double.parseDouble("" + GlobalClass.FisOzelIndirim));
                    plsOzelIskonto.setDOZELKODU("YUZDE");
                    plsOzelIskonto.setKDVYUZDE(0.0);
                    plsOzelIskonto.setKDVTUTAR(0.0);
                    plsOzelIskonto.setKDVDH((short) 0);
                    plsOzelIskonto.setSATIRTUTARI(0.0);


                    plsOzelIskonto.setMALZTIPI(MalzemeTipleri.PlsFisAltiIndirimi.getMalzemeTipi());
                    plsOzelIskonto.setMALZREF(0);
                    plsOzelIskonto.setMALZKODU("PLS");
                    plsOzelIskonto.setMALZADI("Pls.\u0130sk.");
                    plsOzelIskonto.setIZLEME((short) 0);
                    plsOzelIskonto.setBIRIMREF(0);
                    plsOzelIskonto.setBIRIMKODU("");
                    plsOzelIskonto.setCKATSAYI1(0.0);
                    plsOzelIskonto.setCKATSAYI2(0.0);
                    plsOzelIskonto.setOKUTMA(0);
                    plsOzelIskonto.setAKTARID(0);
                    plsOzelIskonto.setTVKFYUZDE(0.0);
                    plsOzelIskonto.setTVKFTUTAR(0.0);
                    plsOzelIskonto.setTEVKIFAT((short) 0);
                    plsOzelIskonto.setUSTMALZKODU("");

                    plsOzelIskonto.setKAMPANYAREF1(0);
                    plsOzelIskonto.setKAMPANYAREF2(0);
                    plsOzelIskonto.setKAMPANYAREF3(0);
                    plsOzelIskonto.setKAMPANYAREF4(0);
                    plsOzelIskonto.setKAMPANYAREF5(0);
                    plsOzelIskonto.setKAMPANYASATIRNO(0);
                    plsOzelIskonto.setDACIKLAMA("");
                    plsOzelIskonto.setONERIFIYAT(0.0);
                    plsOzelIskonto.setONERIINDIRIM(0.0);
                    plsOzelIskonto.setPLSREF(GlobalClass.PLS_REF);
                    plsOzelIskonto.setDOVIZTIPI(0);
                    plsOzelIskonto.setDOVIZKODU("");
                    plsOzelIskonto.setDOVIZKURU(1.0);
                    plsOzelIskonto.setDOVIZFIYAT(0.0);
                    plsOzelIskonto.setDOVIZTUTAR(0.0);
                    plsOzelIskonto.setINDIRIMLIFIYAT(0.0);
                    plsOzelIskonto.setINDIRIMLITUTAR(0.0);
                    plsOzelIskonto.setMINFIYAT(0.0);
                    plsOzelIskonto.setEKVERGIREF(0);
                    plsOzelIskonto.setEKVERGIEFFECTKDV((short) 0);
                    plsOzelIskonto.setEKVERGIKODU("");
                    plsOzelIskonto.setEKVERGIORANI(0.0);
                    plsOzelIskonto.setEKVERGITUTARI(0.0);
                    plsOzelIskonto.setIADESAGLAMBOZUK((short) 0);

                    // Kept in GlobalClass; when the setting is off or the discount is 0 this
                    // method leaves it unchanged, so a line stored earlier is still sent below.
                    GlobalClass.fisAltiPLSIsk = plsOzelIskonto;
                }
            }

            // Fiş altı indirimi varsa o gönderiliyor
            if (GlobalClass.fisAltiPLSIsk != null) {
                // This adds the fisAltiPLSIsk as it stands after the special discount above.
                GlobalClass.lstFisAltiIskvePromosyonlar.add(GlobalClass.fisAltiPLSIsk);
            }
            // Campaign-linked promotions stay in the shared list and on screen but are left out of
            // the payload.
            for (MD_FatDetay mdf : GlobalClass.fisaltipromosyonlistesi) {
                if (mdf.getKAMPANYAREF1() == 0) // kampanyaya bağlı promosyonlar gönderilmiyor
                    GlobalClass.lstFisAltiIskvePromosyonlar.add(mdf);
            }


            Gson gson = new Gson();
            // TypeTokens keep the generic element types, which erasure would drop, so Gson
            // serialises the lists with their declared element types.
            Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {
            }.getType();

            Type typeOfKampUygma = new TypeToken<ArrayList<EngellenenKampanya>>() {
            }.getType();

            // permitAll lifts StrictMode's checks on this thread, which lets the synchronous
            // getMDFatBaslik call in the success callback do network work on that thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            RestClient.apiRestClient().postFisHesapla(GlobalClass.fisReferans,
                    gson.toJson(GlobalClass.lstFisAltiIskvePromosyonlar, typeofListFatDetay), gson.toJson(GlobalClass.engellenenKampanyalarSatir, typeOfKampUygma),
                    gson.toJson(GlobalClass.engellenenKampanyalarGenel, typeOfKampUygma), new Callback<FisToplam>() {
                        @Override
                        public void success(FisToplam fisToplam, Response response) {
                            // SONUC values other than success or failure are ignored, leaving the
                            // stored totals as they were.
                            if (fisToplam.getSONUC() == HesaplamaStatus.KAYIT_BASARILI.getIntValue()) {
                                GlobalClass.fisToplam = fisToplam;

                                PromosyonListesiniDoldur();

                                try {
                                    // Reloads the header so fisNo follows any document number the
                                    // server assigned; if this call throws, the message is shown
                                    // and the activity closes.
                                    GlobalClass.temp_aktif_MD_FatBaslik = RestClient.apiRestClient().getMDFatBaslik(GlobalClass.fisReferans);
                                    GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
                                } catch (Exception ex) {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.hata_olustu_mesaj) + " " + ex.getMessage() + " " + getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
                                    finish();
                                }
                            } else if (fisToplam.getSONUC() == HesaplamaStatus.KAYIT_BASARISIZ.getIntValue()) {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_malzeme_ekle_kayit_basarisiz));
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Transport or HTTP errors from the totals request only show a toast;
                            // the local list keeps the deletion.
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisToplamGetir Hata : " + error.getMessage());
                        }
                    });
        } catch (Exception ex) {
            // Catches errors raised while building or serialising the payload; exceptions inside
            // the asynchronous callbacks are not caught here.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisToplamGetir Hata : " + ex.getMessage());
        }
    }
}
