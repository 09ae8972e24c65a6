/*
 * Polls the server once a second for the current salesperson's message and status record, and
 * opens or closes a lock screen activity from the answer. A timer posts an empty message to a
 * main-looper handler, which starts an asynchronous REST call. The call's callbacks open the lock
 * screen through GlobalClass.MenuActivityCopy, close it, or reload reference data on a worker
 * thread before closing it. Shared state lives in GlobalClass (the open lock screen and its error
 * flag) and in two fields here that stop a branch from repeating on later ticks.
 */
package com.torbedex.OtoRoutemss.ekranLock;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;

import com.torbedex.OtoRoutemss.Act_LockScreen;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MerkezBilgiveMesajServis;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LockService extends Service {
    Timer timer;
    TimerTask tt;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        timer = new Timer();
        tt = new TimerTask() {
            @Override
            public void run() {
                toastHandler.sendEmptyMessage(0);
            }
        };

        // With zero delay and a 1000 ms period, the first request goes out at once, and later
        // ticks don't wait for earlier responses.
        timer.scheduleAtFixedRate(tt, 0, 1000);   // her saniye
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both the task and the timer stops the polling once the service is destroyed.
        tt.cancel();
        timer.cancel();
    }

    /**
     * Set once the error lock screen has been reopened, and cleared by the other branches or by a
     * failure; this keeps the error branch from finishing and restarting the screen every second.
     */
    boolean shatadialogAcildi = false;
    /**
     * True while a data reload thread runs, so later ticks that see the same fill status don't
     * start a second one.
     */
    boolean sfillGirdi = false;
    private final Handler toastHandler = new Handler(Looper.getMainLooper())
    {

        @Override
        public void handleMessage(Message msg) {
            try{
                RestClient.apiRestClient().OtorouteBilgiHazirlaVeMesajKontrol(GlobalClass.PLS_REF, new retrofit.Callback<MerkezBilgiveMesajServis>() {
                    @Override
                    public void success(MerkezBilgiveMesajServis mesajBilgiServisSonuc, Response response)
                    {
                        // In the message branch, the message setting is on, MESAJ is non-empty and
                        // no lock screen is open, so the result is stored for the lock screen and
                        // the screen opens. This branch takes precedence over every status branch
                        // below it.
                        if (GlobalClass.cbMesajlasmaServisiAcilsinMi && !mesajBilgiServisSonuc.MESAJ.equals("") && GlobalClass.act_LoctScreen ==null)
                        {
                            GlobalClass.MerkezMesaj = mesajBilgiServisSonuc;
                            GlobalClass.act_LoctScreen_MesajVar =true;

                            // --- başlangı ekranı açılssın


                            Intent it = new Intent(GlobalClass.MenuActivityCopy, Act_LockScreen.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            GlobalClass.MenuActivityCopy.startActivity(it);
                        }
                        else if (GlobalClass.cbBilgiAlServisiAcilsinMi){

                            // TIP 1, with no lock screen open and no error screen flagged, opens
                            // the lock screen and re-arms the error branch.
                            if (mesajBilgiServisSonuc.getTIP() == 1 && GlobalClass.act_LoctScreen == null &&!GlobalClass.act_LoctScreen_SHata)
                            {
                                // hata var açıyım
                                shatadialogAcildi = false;
                                Intent it = new Intent(GlobalClass.MenuActivityCopy, Act_LockScreen.class);

                                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GlobalClass.MenuActivityCopy.startActivity(it);
                            }

                            else if (mesajBilgiServisSonuc.getS_FILL().equals("1") && mesajBilgiServisSonuc.getTIP() == 0 && GlobalClass.act_LoctScreen != null && !GlobalClass.act_LoctScreen_SHata && !sfillGirdi)
                            {
                                // fill açadan bilgileri çek ,menu açsın
                                sfillGirdi = true;
                                shatadialogAcildi = false;

                                // In the fill branch (S_FILL 1, TIP 0, lock screen open), the
                                // reloads run off the main thread. Whether they finish or throw,
                                // the lock screen is then finished and cleared and sfillGirdi is
                                // reset, so a later fill status can trigger a new reload.
                                Thread thread = new Thread(){
                                    @Override
                                    public void run() {
                                        try{

                                            // permitAll lifts the StrictMode checks for this
                                            // worker thread, so the blocking loads below are not
                                            // flagged.
                                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  StrictMode.setThreadPolicy(policy);

                                            // The loads run in this order. An exception stops the
                                            // remaining loads and is swallowed, but the screen is
                                            // still closed below.
                                            OrtakFonksiyonlar.SistemGununuCek();
                                            OrtakFonksiyonlar.MG_TermAyarlariGetirHashMapeDoldur();
                                            OrtakFonksiyonlar.OdemeBilgileriniGetir();
                                            OrtakFonksiyonlar.DovizBilgileriniGetir();
                                            OrtakFonksiyonlar.TicIslemGrubuBilgileriniGetir();

                                            OrtakFonksiyonlar.BankalariGetir();
                                            OrtakFonksiyonlar.GeriOdemePlanlariGetir();
                                            OrtakFonksiyonlar.AgirlikBarkodBilgileriniDoldur();
                                            OrtakFonksiyonlar.tblMalzemeFiltreSetGetir();
                                            sfillGirdi = false;
                                        }
                                        catch(Exception e1)
                                        {

                                        }
                                        if (GlobalClass.act_LoctScreen != null)
                                        {
                                            GlobalClass.act_LoctScreen.finish();
                                        }
                                        GlobalClass.act_LoctScreen = null;
                                        sfillGirdi = false;
                                    }
                                };
                                thread.start();
                            }
                            else if (mesajBilgiServisSonuc.getS_HATA().equals("1") && mesajBilgiServisSonuc.getS_FILL().equals("0") && GlobalClass.act_LoctScreen != null && !shatadialogAcildi)
                            {
                                // In the error branch (S_HATA 1, S_FILL 0), the open lock screen
                                // is replaced by a new one flagged with act_LoctScreen_SHata.
                                // While that flag is set, it blocks the two status branches above.
                                shatadialogAcildi = true;
                                try{
                                    GlobalClass.act_LoctScreen.finish();
                                    GlobalClass.act_LoctScreen_SHata = true;
                                    GlobalClass.act_LoctScreen = null;

                                    Intent it = new Intent(GlobalClass.MenuActivityCopy, Act_LockScreen.class);
                                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    GlobalClass.MenuActivityCopy.startActivity(it);
                                }
                                catch (Exception e){}
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError)
                    {
                        // A failed request closes any open lock screen and clears both error
                        // flags, so the next successful poll starts from scratch.
                        if (GlobalClass.act_LoctScreen != null)
                        {
                            shatadialogAcildi =false;
                            GlobalClass.act_LoctScreen_SHata =false;
                            GlobalClass.act_LoctScreen.finish();
                            GlobalClass.act_LoctScreen =null;
                        }
                    }
                });

            }
            catch (Exception e)
            {
            }
        }
    };

}
