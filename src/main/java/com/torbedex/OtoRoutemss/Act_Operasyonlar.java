/*
 * Operations menu shown during a customer visit. onCreate registers the activity in GlobalClass,
 * installs a default uncaught-exception handler, and dims entries according to the UygulamaTipi
 * setting. It then starts a one-second timer that rewrites the header with the selected customer
 * and the visit time, and resolves the period currency type and code from terminal settings and
 * GlobalClass.lstDovizBilgileri. The delivery-note, invoice and order entries rebuild
 * GlobalClass.aktifFisler from per-document settings, set GlobalClass.secilenFisTipi, and open
 * Act_FisListesi only if at least one document type is enabled. The navigation buttons finish
 * other screens through activity references stored in GlobalClass, and onDestroy cancels the
 * timer.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;

import java.util.Timer;
import java.util.TimerTask;

public class Act_Operasyonlar extends Activity
{
    TextView tvCariAdi;
    LinearLayout lnlyIrsaliyeGirisi, lnlyFaturaGirisi, lnlySiparisGirisi, lnlyTahsilatListesi, lnlySatisYok, lnlyAnketNot;
    ImageButton backButton, btnGoMainMenu, btnGoClientList;
    /**
     * Created in onCreate and cancelled and cleared in onDestroy; while it is alive, it fires
     * Timer_Tick once every second.
     */
    private Timer timer;

    /**
     * Reads GlobalClass.St_SecilenMusteri on every tick, so a selected customer must exist while
     * this screen lives. The text takes the form "UNVANI1 / SEVKADRSKODU(ziyaretSuresi)"; for
     * example, "ABC / 2(15)".
     */
    private Runnable Timer_Tick = new Runnable()
    {
        public void run()
        {
            tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + GlobalClass.ziyaretSuresi + ")");
        }
    };

    /**
     * TimerTask runs on the Timer's own background thread, and views may only be changed on the UI
     * thread, so the update is posted through runOnUiThread.
     */
    private void TimerMethod() {
        this.runOnUiThread(Timer_Tick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_operasyonlar);

        // Stored so the navigation buttons here, and other screens, can finish this instance
        // later.
        GlobalClass.ActMemory_Operasyonlar = this;
        // Replaces the process-wide default handler for every thread each time this activity is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        tvCariAdi = (TextView) findViewById(R.id.txvOperasyonlarBilgi);

        lnlyIrsaliyeGirisi = (LinearLayout) findViewById(R.id.lnlyIsaliye);
        lnlyFaturaGirisi = (LinearLayout) findViewById(R.id.lnlyFatura);
        lnlySiparisGirisi = (LinearLayout) findViewById(R.id.lnlySiparisGirisi);
        lnlyTahsilatListesi = (LinearLayout) findViewById(R.id.lnlyTahsilat);
        lnlySatisYok = (LinearLayout) findViewById(R.id.lnlySatisYok);
        lnlyAnketNot = (LinearLayout) findViewById(R.id.lnlyAnketNot);
        backButton = (ImageButton) findViewById(R.id.btnOperasyonlarGeri);

        btnGoMainMenu = (ImageButton) findViewById(R.id.btnFisListesiAnaMenu);
        btnGoClientList = (ImageButton) findViewById(R.id.btnFisListesiCariList);


        // "SICAK SATIS" dims and disables order entry, and "SOGUK SATIS" dims and disables
        // delivery notes and invoices; any other value leaves every entry enabled. An alpha of 45
        // out of 255 gives the dimmed look.
        String UygulamaTipi = OrtakFonksiyonlar.TermAyarDegerGetir("UygulamaTipi");
        if (UygulamaTipi.equals("SICAK SATIS")) {
            lnlySiparisGirisi.getBackground().setAlpha(45);
            lnlySiparisGirisi.setEnabled(false);
        } else if (UygulamaTipi.equals("SOGUK SATIS")) {
            lnlyIrsaliyeGirisi.getBackground().setAlpha(45);
            lnlyIrsaliyeGirisi.setEnabled(false);
            lnlyFaturaGirisi.getBackground().setAlpha(45);
            lnlyFaturaGirisi.setEnabled(false);
        }

        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        };
        // With a delay of 0, the header is filled at once and then again every second until the
        // timer is cancelled.
        timer.schedule(doAsynchronousTask, 0, 1000); //execute in every 1000 ms


        /***** DEFAULT DEĞİŞKENLERİN GLOBAL CLASSA ATANMASI  */
        try {
            // A setting that is not a number jumps to the toast, and donemparabirimiTipi keeps
            // whatever value the static field already held. A parsed type of 155 is remapped to
            // 160.
            GlobalClass.donemparabirimiTipi = Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi"));
            if (GlobalClass.donemparabirimiTipi == 155) GlobalClass.donemparabirimiTipi = 160;
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.txt_donem_parabirimi_gelmedi_termayar_bos_olabilir));
        }

        // When several entries match the type, the code of the last match is kept. When none
        // matches, the code keeps its earlier static value, and only an empty string triggers the
        // fallback below.
        for (MG_Doviz singleDoviz : GlobalClass.lstDovizBilgileri) {
            if (GlobalClass.donemparabirimiTipi == singleDoviz.getDOVIZTIPI()) {
                GlobalClass.donemparabirimiKodu = singleDoviz.getDOVIZKODU();
            }
        }
        if (GlobalClass.donemparabirimiKodu.equals("")) {
            GlobalClass.donemparabirimiTipi = 160;
            GlobalClass.donemparabirimiKodu = "TL";
        }
        // cmbDovizVarMi "0" forces type 160 and code "TL" whatever was resolved above. For
        // example, a setting of "155" becomes 160, and with cmbDovizVarMi "0" it still ends as
        // 160/"TL".
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0")) {
            GlobalClass.donemparabirimiTipi = 160;
            GlobalClass.donemparabirimiKodu = "TL";
        }

        lnlyIrsaliyeGirisi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An internetStatus of 2 blocks opening any document list; the same guard repeats
                // in the invoice, order and collection handlers.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // The selected type is set to F125 even when TSIrsaliyesi is off. If only
                // PSIrsaliyesi is "1", the list holds the single F127 entry while secilenFisTipi
                // stays F125.
                GlobalClass.secilenFisTipi = FisTipleri.F125_Toptan_Satis_Irsaliyesi.getFistipi();
                GlobalClass.aktifFisler.clear();

                // Only an exact "1" enables a document type; aktifFisler was cleared first, so it
                // holds only the types enabled at this moment.
                if (OrtakFonksiyonlar.TermAyarDegerGetir("TSIrsaliyesi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.toptan_satis_irsaliyesi), FisTipleri.F125_Toptan_Satis_Irsaliyesi.getFistipi()));

                if (OrtakFonksiyonlar.TermAyarDegerGetir("PSIrsaliyesi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.perakende_satis_irsaliyesi), FisTipleri.F127_Perakende_Satis_Irsaliyesi.getFistipi()));

                if (OrtakFonksiyonlar.TermAyarDegerGetir("TSIadeIrsaliyesi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.toptan_satis_iade_irsaliyesi), FisTipleri.F126_Toptan_Satis_Iade_Irsaliyesi.getFistipi()));

                if (OrtakFonksiyonlar.TermAyarDegerGetir("PSIadeIrsaliyesi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.perakende_satis_iade_irsaliyesi), FisTipleri.F128_Perakende_Satis_Iade_Irsaliyesi.getFistipi()));

                // An empty list shows the "delivery note disabled" toast and does not navigate.
                // CLEAR_TOP brings an existing Act_FisListesi to the front and clears any
                // activities above it.
                if (GlobalClass.aktifFisler.size() > 0) {
                    Intent intent = new Intent(Act_Operasyonlar.this, Act_FisListesi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.irsaliye_kapali));
                }
            }
        });
        lnlyFaturaGirisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // Follows the same pattern as delivery notes, with five invoice settings, and
                // defaults the selected type to F225.
                GlobalClass.secilenFisTipi = FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi();
                GlobalClass.aktifFisler.clear();

                if (OrtakFonksiyonlar.TermAyarDegerGetir("TSFaturasi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.toptan_satis_faturasi), FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi()));

                if (OrtakFonksiyonlar.TermAyarDegerGetir("PSFaturasi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.perakende_satis_faturasi), FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi()));

                if (OrtakFonksiyonlar.TermAyarDegerGetir("TSIadeFaturasi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.toptan_satis_iade_faturasi), FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi()));

                if (OrtakFonksiyonlar.TermAyarDegerGetir("PSIadeFaturasi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.perakende_satis_iade_faturasi), FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi()));

                if (OrtakFonksiyonlar.TermAyarDegerGetir("VHFaturasi").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.verilen_hizmet_faturasi), FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()));


                if (GlobalClass.aktifFisler.size() > 0) {
                    Intent intent = new Intent(Act_Operasyonlar.this, Act_FisListesi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.fatura_kapali));
                }
            }
        });
        lnlySiparisGirisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // Orders depend on the single "Siparis" setting, so the list holds either zero
                // entries or one.
                GlobalClass.secilenFisTipi = FisTipleri.F175_Satis_Siparisi.getFistipi();
                GlobalClass.aktifFisler.clear();

                if (OrtakFonksiyonlar.TermAyarDegerGetir("Siparis").equals("1"))
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.satis_siparisi), FisTipleri.F175_Satis_Siparisi.getFistipi()));

                if (GlobalClass.aktifFisler.size() > 0) {
                    Intent intent = new Intent(Act_Operasyonlar.this, Act_FisListesi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.siparis_parametreleri_kapali));
                }
            }
        });
        lnlyTahsilatListesi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // Only an exact "0" blocks collections; any other value opens the list. This
                // handler leaves aktifFisler and secilenFisTipi untouched.
                if (OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatFisi").equals("0")) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yetkiniz_kisitlanmis));
                    return;
                }
                Intent intent = new Intent(Act_Operasyonlar.this, Act_TahsilatListesi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        lnlySatisYok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the document entries, this entry and the survey/note entry open without
                // the internet-status check.
                Intent intent = new Intent(Act_Operasyonlar.this, Act_Satis_Yok.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        lnlyAnketNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Act_Operasyonlar.this, Act_Anket_Not.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGoClientList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires the detail screen's visit start/stop button handler while that activity is
                // still alive, then finishes it and this screen. This needs
                // ActMemory_Tab_Cari_Detay to be set.
                GlobalClass.ActMemory_Tab_Cari_Detay.btnZiyaretBaslaBitir.performClick();
                GlobalClass.ActMemory_Tab_Cari_Detay.finish();
                GlobalClass.ActMemory_Operasyonlar.finish();
            }
        });
        btnGoMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the client-list button, but first also finishes the
                // customer-list screen through ActMemory_MusteriListesi.
                GlobalClass.ActMemory_MusteriListesi.finish();
                GlobalClass.ActMemory_Tab_Cari_Detay.btnZiyaretBaslaBitir.performClick();
                GlobalClass.ActMemory_Tab_Cari_Detay.finish();
                GlobalClass.ActMemory_Operasyonlar.finish();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared every time this screen comes back to the foreground.
        GlobalClass.oncekitahsilat_LogIcin = null;

    }

    @Override
    protected void onDestroy() {
        // Without cancel, the Timer thread keeps running after destroy and keeps posting header
        // updates for views that are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

}
