/*
 * Runs the screen for editing a document as three tabs (header, detail lines, description), each
 * tab being its own activity, and drives both completing and abandoning the document. The finish
 * button guards against mixing central campaigns with salesman discounts or promotions, may first
 * ask whether a return is sound or damaged, and then posts FistamamMethod to the UI thread from
 * behind a progress dialog. FistamamMethod runs campaign, connection, empty-list and stock checks,
 * then opens either the e-archive details screen or FisTamamAktivitesiniAc, which checks the
 * document number and minimum prices and then pushes the header to the server. Leaving the screen
 * asks for confirmation, resets transfer ids and re-sends footer discounts and promotions to the
 * server before finishing. State is shared through GlobalClass statics and through static views of
 * Act_Yeni_Fis_Detay, and a one-second timer keeps the customer label current.
 */
package com.torbedex.OtoRoutemss;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.YetersiStokSeviyesiTipi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.EngellenenKampanya;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.TypeDouble;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends TabActivity, so each tab's content is a separate activity started from an Intent in
 * onCreate, and the tab host is published through GlobalClass.tabHostYeniFis.
 */
public class Act_Tab_Yeni_Fis extends TabActivity {
    ImageButton backButton; 	// Geri Buton
    /**
     * Static, so it holds the finish button of the most recently created instance of this screen.
     */
    public static ImageButton fisTamam;
    TextView tvCariAdi;
    ImageButton detayAra;
    /**
     * Two-pass switch used by FistamamMethod: false means line campaigns still have to be applied
     * before completion can go on, and true means they were triggered on the previous call.
     * Because it is public static, its value carries over between instances of this screen.
     */
    public static boolean satirkampanyalariuygulandimi = false;
    /**
     * Created on the UI thread in onCreate, so the background threads of the two launch methods
     * use it to post work back to that thread.
     */
    Handler updateBarHandler;
    TextView fisBaslik;
    ImageButton kampanyaUygula;
    /**
     * Shared by launchBarDialog and launchBarDialogTamam, and each call replaces it with a new
     * dialog.
     */
    ProgressDialog barProgressDialog;
    //Dialoglar
    AlertDialog dialogIadeAmbarSor;

    //region Kampanya Biriktirme
    int kampanyaIndex = 0;
    int onayVeyaIptalEdilenKampanyaIndex = 0;
    //endregion

    boolean islemDevamEdiyor = false;  // Üst üste birden çok basılmasını engellemek için

    /**
     * Started in onCreate and cancelled in onDestroy. Its task runs on the timer's own thread,
     * which is why the work is routed through TimerMethod.
     */
    private Timer timer;

    /**
     * Views may only be changed on the UI thread, so the tick is handed to runOnUiThread instead
     * of running on the timer thread.
     */
    private void TimerMethod() {
        this.runOnUiThread(Timer_Tick);
    }

    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            // For every document type except F100, the label also shows the delivery address code
            // and GlobalClass.ziyaretSuresi. For example, UNVANI1 "A", SEVKADRSKODU "S1" and
            // ziyaretSuresi 5 give "A / S1(5)", while F100 shows just "A".
            if (GlobalClass.secilenFisTipi!= FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) {
                tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + GlobalClass.ziyaretSuresi + ")");

            }
            else
            {
                tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yeni_fis);

        // Replaces the process-wide default handler, so an uncaught exception on any thread, timer
        // and background threads included, reaches ExceptionHandler built on this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // Clears the material filter so a new document does not start with the previous document's
        // filter applied.
        GlobalClass.strMalzemelerFiltre = "";

        fisTamam = (ImageButton) findViewById(R.id.btnYeniFisFisTamam);
        tvCariAdi = (TextView) findViewById(R.id.tvYeniFisCariAdi);

        backButton = (ImageButton) findViewById(R.id.btnYeniFisGeri);
        fisBaslik = (TextView) findViewById(R.id.satis_fisi_baslik);

        kampanyaUygula = (ImageButton) findViewById(R.id.btnKampanyaUygula);

        detayAra = (ImageButton) findViewById(R.id.btnYeniFisArama);

        updateBarHandler = new Handler();

        detayAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the search panel on the detail tab and empties its search text on both
                // opening and closing. This needs the detail tab's static views to be assigned
                // before the button is tapped.
                if (Act_Yeni_Fis_Detay.lnlyDetayArama.getVisibility() == View.GONE) {
                    Act_Yeni_Fis_Detay.lnlyDetayArama.setVisibility(View.VISIBLE);
                } else {
                    Act_Yeni_Fis_Detay.lnlyDetayArama.setVisibility(View.GONE);
                }
                Act_Yeni_Fis_Detay.edtDetayArama.setText("");
            }
        });

        kampanyaUygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a spinner, then clicks the detail tab's campaign button from the UI thread
                // (see launchBarDialog).
                launchBarDialog();
            }
        });


        fisTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //region Eğer Ayarda "Merkezden Kampanya Uygulandıysa Plasiyer Apromosyonu Engelle" Ayarı Aktifse
                if (OrtakFonksiyonlar.TermAyarDegerGetir("MerkezKampVarsaPlsInsiyatifEngelle").equals("1")) {
                    // When the setting is "1", completion is refused if the lines contain at least
                    // one line with KAMPANYAREF1 > 0 and also at least one line with KAMPANYAREF1
                    // == 0 typed PRM or IND. For example, a URN line with ref 7 plus an IND line
                    // with ref 0 is blocked, while a URN line with ref 7 plus a PRM line with ref
                    // 7 passes. FistamamMethod repeats the same check.
                    boolean kampanyauygulanmismi = false;
                    boolean iskontopromosyonuygulanmismi = false;
                    for (int i = 0; i < GlobalClass.fisDetayList.size(); i++) {
                        if (GlobalClass.fisDetayList.get(i).getKAMPANYAREF1() > 0) {
                            kampanyauygulanmismi = true;
                        }
                        if (GlobalClass.fisDetayList.get(i).getKAMPANYAREF1() == 0 && (GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("PRM") || GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("IND"))) {
                            iskontopromosyonuygulanmismi = true;
                        }
                    }
                    if (kampanyauygulanmismi && iskontopromosyonuygulanmismi) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Merkezden Kampanya uyguland\u0131\u011f\u0131 i\u00e7in plasiyerin iskonto veya promosyon verme yetkisi engellenmi\u015ftir!");
                        return;
                    }
                }
                //endregion
                if (!islemDevamEdiyor) {
                    // Set here and cleared by the background thread in launchBarDialogTamam right
                    // after it posts FistamamMethod. A tap in between only shows a toast. On the
                    // return-choice path it stays true until that dialog's button reaches
                    // launchBarDialogTamam.
                    islemDevamEdiyor = true;
                    // The sound-or-damaged dialog opens only when all of these hold: the licence
                    // is Profesional, GoPro or TigerPro; IadeAmbarSecimiVarMi is "1";
                    // IadeSaglamBozukSecimi is "FISIN SONUNDA" in any letter case; the document
                    // type is a return; and IadeSaglamSor is true. launchBarDialogTamam sets
                    // IadeSaglamSor back to true afterwards.
                    if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) && OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1") && OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN SONUNDA") && OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi) && GlobalClass.IadeSaglamSor) {
                        IadeAmbarSecimDialogunuAc();
                    } else if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) && OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1") && OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN BASINDA") && OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi)) {
                        // In "FISIN BASINDA" mode the choice was already made, so the stored
                        // GlobalClass.IADESAGLAMBOZUK is copied into the header before completion
                        // runs.
                        GlobalClass.temp_aktif_MD_FatBaslik.setIADESAGLAMBOZUK(GlobalClass.IADESAGLAMBOZUK);
                        launchBarDialogTamam();
                    } else {
                        launchBarDialogTamam();
                    }
                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.islemdevamediyor));
                }
            }
        });

        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                TimerMethod();
            }

        };
        // The first tick runs with no delay, so the label is filled at once and then refreshed
        // every 1000 ms.
        timer.schedule(task, 0, 1000);

        //region Tablerin Oluşturulmas
        GlobalClass.tabHostYeniFis = getTabHost();

        // The tags "baslik", "detay" and "aciklama" identify the tabs within the host. Each tab's
        // content is an activity Intent rather than a view.
        TabHost.TabSpec tsBaslik = GlobalClass.tabHostYeniFis.newTabSpec("baslik");
        tsBaslik.setIndicator(getResources().getString(R.string.act_tab_baslik));
        Intent baslikIntent = new Intent(this, Act_Yeni_Fis_Baslik.class);
        tsBaslik.setContent(baslikIntent);

        TabHost.TabSpec tsDetay = GlobalClass.tabHostYeniFis.newTabSpec("detay");
        tsDetay.setIndicator(getResources().getString(R.string.act_tab_detay));
        Intent detayIntent = new Intent(this, Act_Yeni_Fis_Detay.class);
        tsDetay.setContent(detayIntent);

        TabHost.TabSpec tsAciklama = GlobalClass.tabHostYeniFis.newTabSpec("aciklama");
        tsAciklama.setIndicator(getResources().getString(R.string.act_tab_yeni_fis_aciklama));
        Intent aciklamaIntent = new Intent(this, Act_Yeni_Fis_Aciklama.class);
        tsAciklama.setContent(aciklamaIntent);

        // The order of addTab fixes the indexes: 0 is header, 1 is detail and 2 is description.
        // The styling below uses these same indexes.
        GlobalClass.tabHostYeniFis.addTab(tsBaslik);
        GlobalClass.tabHostYeniFis.addTab(tsDetay);
        GlobalClass.tabHostYeniFis.addTab(tsAciklama);
        // Opens on the detail tab (index 1) instead of the header.
        GlobalClass.tabHostYeniFis.setCurrentTab(1);

        ((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
        ((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
        ((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.BLACK);

        ((TextView)getTabHost().getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextSize(9);
        ((TextView)getTabHost().getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextSize(9);
        ((TextView)getTabHost().getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextSize(9);

        // Sets a 40 dp tab height converted to pixels. For example, a display density of 2.0 gives
        // (int) 80.0 = 80 px.
        getTabHost().getTabWidget().getChildAt(0).getLayoutParams().height = (int) (40 * this.getResources().getDisplayMetrics().density);
        getTabHost().getTabWidget().getChildAt(1).getLayoutParams().height = (int) (40 * this.getResources().getDisplayMetrics().density);
        getTabHost().getTabWidget().getChildAt(2).getLayoutParams().height = (int) (40 * this.getResources().getDisplayMetrics().density);
        //endregion

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Cikis();
            }
        });

        // Puts GlobalClass.fisReferans in parentheses after the localized title, for example
        // "title( 123 )".
        fisBaslik.setText(getString(R.string.act_yeni_fis_baslik) + "( " + GlobalClass.fisReferans + " )");

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer posts label updates to a destroyed activity. The null
        // check covers a destroy that happens before onCreate reached the timer setup.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While GlobalClass.internetStatus is 2, the back key only shows a toast and never reaches
        // the exit confirmation. The on-screen back button calls Cikis directly, without this
        // check.
        if (GlobalClass.internetStatus == 2) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
        } else {
            Cikis();
        }
    }

    /**
     * Asks for confirmation before leaving. "No" only closes the dialog. "Yes" makes several REST
     * calls whose results come back directly on the UI thread, then finishes the activity. Each
     * call's failure is handled on its own, so a failed step does not stop the later steps or the
     * finish.
     */
    public void Cikis() {
        AlertDialog.Builder builderFistenCikis = new AlertDialog.Builder(this);
        // Declared outside the try so the catch block can reach it and dismiss it.
        AlertDialog dialogFistenCikis = null;

        try {
            builderFistenCikis
                    .setMessage(getString(R.string.act_tab_fis_fisten_cikis))
                    .setIcon(R.drawable.iconsoruisareti)
                    .setPositiveButton(getString(R.string.evet),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // A permit-all StrictMode policy lets the network calls below
                                    // run on the UI thread, which is where this click handler
                                    // runs.
                                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                    StrictMode.setThreadPolicy(policy);

                                    //region İade işlemleri İçin Yapılan Aktarım Idlerini Ambar Adedine Ektiğimiz Id ler sıfırlıyoruz.
                                    try {
                                        // A failure is reported with a toast, and the exit goes on
                                        // to the next step.
                                        RestClient.apiRestClient().mdFatDetayAktarIdSifirlariSil(GlobalClass.fisReferans);
                                    } catch (Exception ex) {
                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "mdFatDetayAktarIdSifirlariSil Hata " + ex.getMessage());
                                    }
                                    //endregion

                                    //region Fişi Server üzerinde iptal edip plasiyerin işlemlerini iptal ediyoruz.
                                    GlobalClass.lstFisAltiIskvePromosyonlar.clear();
                                    try {
                                        // Fetches the salesman's footer discount percentage for
                                        // this document. When it is above 0, fisAltiPLSIsk is
                                        // rebuilt as an IND line with code "PLS": the percentage
                                        // goes in INDYUZDE with DOZELKODU "YUZDE", the line is
                                        // tied to the header's REFERANS, GUID and AMBARNO, and all
                                        // amounts and references are zero. Any exception is
                                        // swallowed, so exiting continues without the rebuilt
                                        // line.
                                        GlobalClass.varOlanPlsFisAltiIskYuzde = RestClient.apiRestClient().mdFisAltiIskPlsIskGetir(GlobalClass.fisReferans);
                                        if (GlobalClass.varOlanPlsFisAltiIskYuzde.getDeger() > 0) {
                                            GlobalClass.fisAltiPLSIsk = new MD_FatDetay();
                                            GlobalClass.fisAltiPLSIsk.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                                            GlobalClass.fisAltiPLSIsk.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                                            GlobalClass.fisAltiPLSIsk.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                                            GlobalClass.fisAltiPLSIsk.setFISTIPI((short) GlobalClass.secilenFisTipi);
                                            GlobalClass.fisAltiPLSIsk.setSATIRTIPI("IND");
                                            GlobalClass.fisAltiPLSIsk.setSIRANO((short) 1);
                                            GlobalClass.fisAltiPLSIsk.setISARET(0);
                                            GlobalClass.fisAltiPLSIsk.setMIKTAR(0);
                                            GlobalClass.fisAltiPLSIsk.setFIYAT(0);
                                            GlobalClass.fisAltiPLSIsk.setARATUTAR(0);
                                            GlobalClass.fisAltiPLSIsk.setSONOKUNANBARKOD("");
                                            GlobalClass.fisAltiPLSIsk.setSONOKUNANSERILOTNO("");
                                            // Converting through the string form keeps the value,
                                            // for example 5.0 becomes "5.0" and then 5.0 again.
                                            GlobalClass.fisAltiPLSIsk.setINDYUZDE(Double.parseDouble("" + GlobalClass.varOlanPlsFisAltiIskYuzde.getDeger()));
                                            GlobalClass.fisAltiPLSIsk.setDOZELKODU("YUZDE");
                                            GlobalClass.fisAltiPLSIsk.setKDVYUZDE(0);
                                            GlobalClass.fisAltiPLSIsk.setKDVTUTAR(0);
                                            GlobalClass.fisAltiPLSIsk.setKDVDH((short) 0);
                                            GlobalClass.fisAltiPLSIsk.setSATIRTUTARI(0);
                                            GlobalClass.fisAltiPLSIsk.setMALZTIPI(MalzemeTipleri.PlsFisAltiIndirimi.getMalzemeTipi());
                                            GlobalClass.fisAltiPLSIsk.setMALZREF(0);
                                            GlobalClass.fisAltiPLSIsk.setMALZKODU("PLS");
                                            GlobalClass.fisAltiPLSIsk.setMALZADI("Pls.İsk.");
                                            GlobalClass.fisAltiPLSIsk.setIZLEME((short) 0);
                                            GlobalClass.fisAltiPLSIsk.setBIRIMREF(0);
                                            GlobalClass.fisAltiPLSIsk.setBIRIMKODU("");
                                            GlobalClass.fisAltiPLSIsk.setCKATSAYI1(0);
                                            GlobalClass.fisAltiPLSIsk.setCKATSAYI2(0);
                                            GlobalClass.fisAltiPLSIsk.setOKUTMA(0);
                                            GlobalClass.fisAltiPLSIsk.setAKTARID(0);
                                            GlobalClass.fisAltiPLSIsk.setTVKFYUZDE(0);
                                            GlobalClass.fisAltiPLSIsk.setTVKFTUTAR(0);
                                            GlobalClass.fisAltiPLSIsk.setTEVKIFAT((short) 0);
                                            GlobalClass.fisAltiPLSIsk.setUSTMALZKODU("");
                                            GlobalClass.fisAltiPLSIsk.setKAMPANYAREF1(0);
                                            GlobalClass.fisAltiPLSIsk.setKAMPANYAREF2(0);
                                            GlobalClass.fisAltiPLSIsk.setKAMPANYAREF3(0);
                                            GlobalClass.fisAltiPLSIsk.setKAMPANYAREF4(0);
                                            GlobalClass.fisAltiPLSIsk.setKAMPANYAREF5(0);
                                            GlobalClass.fisAltiPLSIsk.setKAMPANYASATIRNO(0);
                                            GlobalClass.fisAltiPLSIsk.setDACIKLAMA("");
                                            GlobalClass.fisAltiPLSIsk.setONERIFIYAT(0);
                                            GlobalClass.fisAltiPLSIsk.setONERIINDIRIM(0);
                                            GlobalClass.fisAltiPLSIsk.setPLSREF(GlobalClass.PLS_REF);
                                            GlobalClass.fisAltiPLSIsk.setDOVIZTIPI(0);
                                            GlobalClass.fisAltiPLSIsk.setDOVIZKODU("");
                                            GlobalClass.fisAltiPLSIsk.setDOVIZKURU(1);
                                            GlobalClass.fisAltiPLSIsk.setDOVIZFIYAT(0);
                                            GlobalClass.fisAltiPLSIsk.setDOVIZTUTAR(0);
                                            GlobalClass.fisAltiPLSIsk.setINDIRIMLIFIYAT(0);
                                            GlobalClass.fisAltiPLSIsk.setINDIRIMLITUTAR(0);
                                            GlobalClass.fisAltiPLSIsk.setMINFIYAT(0);
                                            GlobalClass.fisAltiPLSIsk.setEKVERGIREF(0);
                                            GlobalClass.fisAltiPLSIsk.setEKVERGIEFFECTKDV((short) 0);
                                            GlobalClass.fisAltiPLSIsk.setEKVERGIKODU("");
                                            GlobalClass.fisAltiPLSIsk.setEKVERGIORANI(0);
                                            GlobalClass.fisAltiPLSIsk.setEKVERGITUTARI(0);
                                            GlobalClass.fisAltiPLSIsk.setIADESAGLAMBOZUK((short) 0);
                                        }
                                    } catch (Exception ex) {

                                    }
                                    // When the fetch fails or returns 0, the field is not
                                    // reassigned here, so any non-null line already held in
                                    // fisAltiPLSIsk is still added.
                                    if (GlobalClass.fisAltiPLSIsk != null) {
                                        GlobalClass.lstFisAltiIskvePromosyonlar.add(GlobalClass.fisAltiPLSIsk);
                                    }

                                    // Only promotions with KAMPANYAREF1 == 0 are re-sent, so
                                    // campaign-generated promotions stay out of the list.
                                    for (MD_FatDetay promosyon : GlobalClass.fisaltipromosyonlistesi) {
                                        if (promosyon.getKAMPANYAREF1() == 0) {
                                            GlobalClass.lstFisAltiIskvePromosyonlar.add(promosyon);
                                        }
                                    }

                                    // The TypeTokens give Gson the full generic list types, so
                                    // each element is serialized as MD_FatDetay or
                                    // EngellenenKampanya.
                                    Gson gson = new Gson();
                                    Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {
                                    }.getType();
                                    Type typeOfKampUygma = new TypeToken<ArrayList<EngellenenKampanya>>() {
                                    }.getType();

                                    try {
                                        // Sends the footer discounts and promotions, together with
                                        // the line-level and general blocked-campaign lists, so
                                        // the server recalculates the document. Any failure is
                                        // ignored and the exit continues.
                                        RestClient.apiRestClient().postFisHesaplaSync(GlobalClass.fisReferans, gson.toJson(GlobalClass.lstFisAltiIskvePromosyonlar, typeofListFatDetay), gson.toJson(GlobalClass.engellenenKampanyalarSatir, typeOfKampUygma), gson.toJson(GlobalClass.engellenenKampanyalarGenel, typeOfKampUygma));
                                    } catch (Exception ex) {

                                    }

                                    //region Eğer Fiş Aktarıldıysa
                                    if (GlobalClass.fisIslemTipi == FisIslemTipi.Ac.getIntValue()) {
                                        try {
                                            // Runs only when the document was opened with
                                            // FisIslemTipi.Ac, and writes
                                            // GlobalClass.logoAktarimDegeri back for this document
                                            // reference.
                                            RestClient.apiRestClient().getLogoAktarimGuncelle(GlobalClass.fisReferans, GlobalClass.logoAktarimDegeri);
                                        } catch (Exception ex) {
                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getLogoAktarimGuncelle Hata " + ex.getMessage());
                                        }
                                    }
                                    //endregion

                                    //endregion

                                    dialog.dismiss();
                                    // FİŞ İPTAL İŞLEMLERİ
                                    Act_Tab_Yeni_Fis.this.finish();
                                }
                            })
                    .setNegativeButton(getString(R.string.hayir),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
            // Created only after both buttons are attached to the builder, then shown right away.
            dialogFistenCikis = builderFistenCikis.create();
            dialogFistenCikis.show();

        } catch (Exception ex) {
            try {
                // If building or showing the dialog fails, the error is shown as a toast. The
                // dismiss call is wrapped in its own try so that a failure there is ignored too.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + " Cikis " + ex.getMessage());
                dialogFistenCikis.dismiss();
            } catch (Exception ex1) {
            }
        }
    }

    /**
     * Shows every stock warning in a non-cancellable dialog. The caller passes a non-empty list,
     * because the button reads only the first message's getSonuc. With DURDURSUN the button just
     * closes the dialog. Any other result closes it and goes on to EArsivDetayiVeyaFisTamamiAc, so
     * continuing is always left to this button.
     */
    public void StokKontrolMesajCikar(final List<StokKontrolMesaj> stokKontrolMesajList) {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.linear_layout_dialog_stok_kontrol, null);
        ListView lst_stokmesaj = (ListView) view.findViewById(R.id.lst_stok_kontrol_liste);
        ImageButton btn_stokmesaj = (ImageButton) view.findViewById(R.id.btn_stok_kontrol_tamam);

        CustomListAdapterStokKontrol objAdapter = new CustomListAdapterStokKontrol(getApplicationContext(), stokKontrolMesajList);
        lst_stokmesaj.setAdapter(objAdapter);

        AlertDialog.Builder dialogBuilderStokKontrol = new AlertDialog.Builder(this);
        dialogBuilderStokKontrol.setView(view);
        dialogBuilderStokKontrol.setTitle(getString(R.string.act_malzeme_ekle_stok_yetersiz));
        dialogBuilderStokKontrol.setView(view);
        final AlertDialog dialogStokKontrol = dialogBuilderStokKontrol.create();
        dialogStokKontrol.show();
        dialogBuilderStokKontrol.setView(null);
        // Applied after show and still in effect: the back key and outside taps do not close the
        // dialog, so the button is the only way out.
        dialogStokKontrol.setCancelable(false);

        btn_stokmesaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision rests on the first message alone, even when the list holds several.
                if (stokKontrolMesajList.get(0).getSonuc() == YetersiStokSeviyesiTipi.DURDURSUN.getIntValue()) {
                    dialogStokKontrol.dismiss();
                } else {
                    EArsivDetayiVeyaFisTamamiAc();
                    dialogStokKontrol.dismiss();
                }
            }
        });
    }

    public void FisTamamAktivitesiniAc() {
        // A blank or whitespace-only document number stops completion. The message depends on
        // GlobalClass.E_FATURAMI, and only in the e-invoice case is a warning sound played, if
        // cbSesliUyari is on.
        if (GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().trim().equals("")) {
            if (GlobalClass.E_FATURAMI) {
                if (GlobalClass.cbSesliUyari) {
                    // The player releases itself when playback completes, so each warning gets a
                    // new instance.
                    MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mPlayer.start();
                }
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.efatura_belgeno_giriniz));
            } else {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
            }
        } else {
            try {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // Fetches the document's lines and checks URN, KRM and HZM lines whose MINFIYAT is
                // above 0. Both prices go through OrtakFonksiyonlar.FormatNumber with 3 and are
                // parsed back. A line fails only if the discounted price plus 0.001 is still below
                // the minimum. For example, 9.990 against 10.000 gives 9.991, which is below, so
                // the document is stopped. A price equal to the minimum always passes, because the
                // margin lifts it above.
                ArrayList<MD_FatDetay> aryFatDetayMinKontrol = RestClient.apiRestClient().getMDFatDetayGetirMinFiyatKontroluIcin(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS()).value;
                for (MD_FatDetay drr : aryFatDetayMinKontrol) {
                    if (drr.getMINFIYAT() > 0 && (drr.getSATIRTIPI().equals("URN") || drr.getSATIRTIPI().equals("KRM") || drr.getSATIRTIPI().equals("HZM"))) {
                        if (Double.parseDouble(OrtakFonksiyonlar.FormatNumber(drr.getINDIRIMLIFIYAT(), 3, false)) + 0.001 < Double.parseDouble(OrtakFonksiyonlar.FormatNumber(drr.getMINFIYAT(), 3, false))) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), drr.getMALZADI() + " " + getString(R.string.min_fiyat_altinda) + " Min Fiyat:" + drr.getMINFIYAT());
                            // The first failing line stops completion and produces the only
                            // message. If the check itself throws, the catch below shows a toast
                            // and completion goes on.
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Minimum Fiyat Kontrolu Yapılamadı !" + ex.getMessage());
            }

            //Burada Bakiyeyi Güncelliyoruz.
            try {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // Refreshes the customer's balance before the completion screen. A failure only
                // shows a toast and leaves the old BAKIYE in place.
                TypeDouble deger = RestClient.apiRestClient().guncelBakiyeGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
                GlobalClass.St_SecilenMusteri.BAKIYE = deger.getDeger();
            } catch (Exception ex) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_fistamam_guncel_bakiye_getirilemedi));
            }

            // Clears totals, the salesman footer discount and the promotion lists before leaving,
            // so the next document starts without them.
            GlobalClass.fisToplam = null;
            GlobalClass.fisAltiPLSIsk = null;
            GlobalClass.promosyonlistesi.clear();
            GlobalClass.lstFisAltiIskvePromosyonlar.clear();

            Gson gson = new Gson();
            Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {
            }.getType();
            String strGsonTemp_aktif_MD_FatBaslik = gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik);
            // This call is outside any try block, so an exception here ends the method before the
            // completion screen opens.
            RestClient.apiRestClient().mdFatBalikDegisenBilgileriGuncelle(strGsonTemp_aktif_MD_FatBaslik);

            Intent fistamamIntent = new Intent(this, Act_Tab_Fis_Tamam.class);
            // With CLEAR_TOP, if the completion screen is already in the task, the activities
            // above it are removed instead of a second copy being stacked. This screen then
            // finishes itself.
            fistamamIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(fistamamIntent);
            finish();


        }
    }

    /**
     * Shows a spinner, waits about 200 ms on a background thread, then posts a click on the detail
     * tab's campaign button to the UI thread and closes the spinner. On a new dialog the progress
     * starts at 0, so the progress test passes.
     */
    public void launchBarDialog() {
        barProgressDialog = new ProgressDialog(this);
        barProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loadinggif));
        barProgressDialog.setMessage("Kampanyalar bulunuyor. Lütfen Bekleyiniz..");
        barProgressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    if (barProgressDialog.getProgress() <= barProgressDialog.getMax()) {
                        Thread.sleep(100);
                        updateBarHandler.post(new Runnable() {
                            public void run() {
                                // Runs on the UI thread through updateBarHandler, because
                                // performClick touches the detail tab's views.
                                Act_Yeni_Fis_Detay.kampanyaUygula.performClick();
                                Act_Yeni_Fis_Detay.kampanyaUygula.requestFocus();

                            }
                        });
                        barProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    barProgressDialog.dismiss();
                }
            }
        }).start();
    }

    //region FISTAMAMA
    public void FistamamMethod() {
        //region Satır Kampanya UygulamAyarı Açıksa Kampanyaları Uygulatıyoruz.
        if ((GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) && !OrtakFonksiyonlar.TermAyarDegerGetir("KampanyaTanimYeri").equals("0")) {
            if (!satirkampanyalariuygulandimi) {
                satirkampanyalariuygulandimi = true;
                Act_Yeni_Fis_Detay.kampanyaUygula.performClick();
                return;
            } else {
                satirkampanyalariuygulandimi = false;
            }
        }
        //endregion

        //Geriye Tekrar Malzeme ekleme için temizliyoruz
        GlobalClass.aryMalzemeFiltresi = new ArrayList<>();

        // While GlobalClass.internetStatus is 2, completion stops with a toast before the lines
        // are checked.
        if (GlobalClass.internetStatus == 2) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
            return;
        }

        // A document with no detail lines cannot be completed.
        if (GlobalClass.fisDetayList.size() == 0) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_fistamam_mesaj));
            return;
        }

        //region Eğer Ayarda "Merkezden Kampanya Uygulandıysa Plasiyer Apromosyonu Engelle" Ayarı Aktifse
        if (OrtakFonksiyonlar.TermAyarDegerGetir("MerkezKampVarsaPlsInsiyatifEngelle").equals("1")) {
            // Same campaign-versus-salesman check as the finish button makes. It is repeated here
            // because this method can also be reached through the two-pass campaign path.
            boolean kampanyauygulanmismi = false;
            boolean iskontopromosyonuygulanmismi = false;
            for (int i = 0; i < GlobalClass.fisDetayList.size(); i++) {
                if (GlobalClass.fisDetayList.get(i).getKAMPANYAREF1() > 0) {
                    kampanyauygulanmismi = true;
                }
                if (GlobalClass.fisDetayList.get(i).getKAMPANYAREF1() == 0 && (GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("PRM") || GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("IND"))) {
                    iskontopromosyonuygulanmismi = true;
                }
            }
            if (kampanyauygulanmismi && iskontopromosyonuygulanmismi) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Merkezden Kampanya uyguland\u0131\u011f\u0131 i\u00e7in plasiyerin iskonto veya promosyon verme yetkisi engellenmi\u015ftir!");
                return;
            }
        }
        //endregion

        //Stok Seviyesi kontrolü
        List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar.StokSeviyeKontrolSonucu(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(), (short) GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, null);
        // With warnings, the dialog decides what happens next: DURDURSUN stops, and any other
        // result continues only when its button is tapped. With no warnings, completion continues
        // at once.
        if (stokseviyekontrolmesaj.size() != 0) {
            StokKontrolMesajCikar(stokseviyekontrolmesaj);
            if (stokseviyekontrolmesaj.get(0).getSonuc() == YetersiStokSeviyesiTipi.DURDURSUN.getIntValue()) {
                return;
            }
        } else {
            EArsivDetayiVeyaFisTamamiAc();
        }
    }

    /**
     * The next step once the stock check lets the document through, with no warning or after the
     * warning's button: the e-archive details screen or the completion screen.
     */
    private void EArsivDetayiVeyaFisTamamiAc() {
        // Only the five invoice types F225 to F229 can lead to the e-archive screen. Even then the
        // customer needs ISPERCURR 1 and EFATURAOPT other than 1, and GlobalClass.eArsivFatura
        // must be true. Every other combination goes directly to FisTamamAktivitesiniAc.
        if ((GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())) {
            if (GlobalClass.secilenCari.getISPERCURR() == 1 && GlobalClass.secilenCari.EFATURAOPT != 1) {
                if (GlobalClass.eArsivFatura) {
                    EArsivDetDialogunuAc();
                } else {
                    FisTamamAktivitesiniAc();
                }
            } else {
                FisTamamAktivitesiniAc();
            }
        } else {
            FisTamamAktivitesiniAc();
        }
    }

    /**
     * Same spinner-and-post pattern as launchBarDialog, but it posts FistamamMethod.
     * islemDevamEdiyor is cleared right after posting, before FistamamMethod has run, and it is
     * also cleared if the thread fails, so the finish button can never stay locked.
     */
    public void launchBarDialogTamam() {
        barProgressDialog = new ProgressDialog(this);
        barProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loadinggif));
        barProgressDialog.setMessage("İşlem yapılıyor. Lütfen Bekleyiniz..");
        barProgressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    if (barProgressDialog.getProgress() <= barProgressDialog.getMax()) {
                        Thread.sleep(100);
                        updateBarHandler.post(new Runnable() {
                            public void run() {
                                FistamamMethod();
                            }
                        });
                        islemDevamEdiyor = false;
                        barProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    islemDevamEdiyor = false;
                    barProgressDialog.dismiss();
                }
            }
        }).start();
        // Runs on the calling thread as soon as the thread is started, re-arming the
        // sound-or-damaged question for the next completion attempt.
        GlobalClass.IadeSaglamSor = true;
    }

    /**
     * Builds a non-cancellable dialog with two radio buttons and one confirm button. Confirming
     * with nothing selected plays a sound, shows a toast and keeps the dialog open. A selection
     * stores 1 or 2 in both GlobalClass.IADESAGLAMBOZUK and the header, closes the dialog and
     * continues through launchBarDialogTamam.
     */
    private void IadeAmbarSecimDialogunuAc() {
        //region XML Eşleme Ve Listelerin Atanması
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.linear_layout_dialog_iade_ambar_sec, null);
        final RadioButton rb_bozuk = (RadioButton) view.findViewById(R.id.rb_bozuk);
        final RadioButton rb_saglam = (RadioButton) view.findViewById(R.id.rb_saglam);
        final Button btn_saglambozuk_tamam = (Button) view.findViewById(R.id.btn_saglambozuk_tamam);

        AlertDialog.Builder dialogBuilderIadeAmbarSor = new AlertDialog.Builder(this);
        dialogBuilderIadeAmbarSor.setView(view);
        dialogBuilderIadeAmbarSor.setTitle("İADE DURUMU");
        dialogBuilderIadeAmbarSor.setMessage("");
        dialogBuilderIadeAmbarSor.setCancelable(false);
        //endregion

        btn_saglambozuk_tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (rb_saglam.isChecked()) {
                        // 1: sağlam
                        GlobalClass.IADESAGLAMBOZUK = 1;
                        GlobalClass.temp_aktif_MD_FatBaslik.setIADESAGLAMBOZUK((short) 1);
                        // The listener goes through the field, which is assigned at the show step
                        // below, before any click can happen.
                        dialogIadeAmbarSor.dismiss();
                        launchBarDialogTamam();
                    } else if (rb_bozuk.isChecked()) {
                        // 2: bozuk
                        GlobalClass.IADESAGLAMBOZUK = 2;
                        GlobalClass.temp_aktif_MD_FatBaslik.setIADESAGLAMBOZUK((short) 2);
                        dialogIadeAmbarSor.dismiss();
                        launchBarDialogTamam();
                    } else {
                        SesOynat();
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen Seçim Yapınız.");
                    }
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
                }
            }
        });

        // Plays the warning sound as the dialog opens, to draw attention to the required choice.
        SesOynat();
        dialogIadeAmbarSor = dialogBuilderIadeAmbarSor.create();
        dialogIadeAmbarSor.show();
        dialogBuilderIadeAmbarSor.setView(null);
    }

    /**
     * Plays R.raw.no and releases the player when playback completes. The posted runnable runs on
     * the looper of the calling thread, sleeping twelve times 100 ms, about 1.2 s in all, and
     * discards each isPlaying result. Only InterruptedException is caught there.
     */
    public void SesOynat() {
        final MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.no);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mPlayer.start();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                    Thread.sleep(100);
                    mPlayer.isPlaying();
                } catch (InterruptedException e) {
                }
            }
        });
    }
    //endregion

    public void EArsivDetDialogunuAc() {
        // The result comes back to onActivityResult under GlobalClass.rid_EaRsivDettenGeldi. With
        // CLEAR_TOP, an existing instance of the details screen in the task is reused instead of a
        // new one being stacked.
        Intent intentMalzemeEkle = new Intent(this, Act_Yeni_Fis_EarsivDet.class);
        intentMalzemeEkle.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intentMalzemeEkle, GlobalClass.rid_EaRsivDettenGeldi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues to completion only for the e-archive request, and only when
        // GlobalClass.earsivdettamamtiklandi is true, so resultCode is not used. The flag is reset
        // after every result so a stale true does not complete a later document by accident.
        if (requestCode == GlobalClass.rid_EaRsivDettenGeldi && GlobalClass.earsivdettamamtiklandi) {
            FisTamamAktivitesiniAc();
        }
        GlobalClass.earsivdettamamtiklandi = false;
    }
}
