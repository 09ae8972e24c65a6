/*
 * Runs an exit handshake with the server and then closes the screen, but only when
 * GlobalClass.act_LoctScreen is null; otherwise it shows a message and finishes at once.
 * AcilisKapanis shows a progress dialog that cannot be cancelled and starts a worker thread. The
 * thread calls RestClient's acilisIslemi with GlobalClass.PLS_REF and the ROUTE_CIKIS handshake
 * type, and turns the S_FILL, S_HATA and S_IPTAL flags of the reply into toasts posted to the UI
 * thread. When S_FILL is "1", it also reloads the shared lookup data through OrtakFonksiyonlar.
 * All state is shared through GlobalClass statics, and the thread ends by dismissing the dialog
 * and finishing the activity.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;

import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

public class Act_Notify_BilgiAl extends Activity
{
    /**
     * Created and shown in AcilisKapanis and dismissed by the worker thread; its dismissal is also
     * the only point where the worker thread finishes the activity.
     */
    ProgressDialog pDialog;

    SharedPreferences loginPreferences;
    SharedPreferences.Editor loginPrefsEditor;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act__notify__bilgi_al);

        // The handshake runs only when act_LoctScreen is null; any other value skips the request
        // and closes the screen with the merkezbilgi message.
        if (GlobalClass.act_LoctScreen==null)
        {
            try
            {
                // Only exceptions thrown on this thread, before or while the worker starts, reach
                // this catch; failures inside the worker thread are handled in its own run method.
                AcilisKapanis();
            }
            catch (Exception ex)
            {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_menu_hazirla_hata_s_fill_0));
                finish();
            }
        }
        else
        {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.merkezbilgi));
            finish();

        }
    }

    /**
     * Returns as soon as the worker thread is started; the handshake result is handled later, on
     * that thread and through runOnUiThread posts.
     */
    public void AcilisKapanis()
    {
        // The lock service is stopped before the request when either flag is set. Every result
        // path and both exception paths call onCreate again under the same condition.
        if (GlobalClass.cbBilgiAlServisiAcilsinMi == true || GlobalClass.cbMesajlasmaServisiAcilsinMi == true)
            GlobalClass.lockService.onDestroy();


        pDialog = new ProgressDialog(Act_Notify_BilgiAl.this);
        pDialog.setMessage(getString(R.string.acilis_kapanis_bilgiler_getiriliyor));
        pDialog.setIndeterminate(true);
        // Not cancellable, so the user cannot dismiss the dialog while the request is still
        // running; a failure of show() is ignored and the request still runs.
        pDialog.setCancelable(false);
        try
        {
            pDialog.show();
        }
        catch (Exception ex){}
        final Thread t = new Thread() {
            public void run()
            {
                // Pre-filled with a fresh object so the catch block can read getTIP() even when
                // acilisIslemi throws before it returns a value.
                M_HANDSHAKE acilisIslemiSonuc = new M_HANDSHAKE();
                try {
                    // Sets a permissive StrictMode policy for this worker thread before the
                    // blocking network call.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    acilisIslemiSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.ROUTE_CIKIS.getIntValue()); //RouteCikis ÇIKIS MESAJI

                    // Message choice: S_FILL "1" shows success; S_FILL "0" shows the S_HATA error,
                    // else the S_IPTAL cancel message, else the generic fill-0 error. Any other
                    // S_FILL value shows no toast. A null flag makes equals throw, which moves
                    // control into the catch block.
                    if (acilisIslemiSonuc.getS_FILL().equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_bilgi_hazirlandi));
                            }
                        });
                    } else if (acilisIslemiSonuc.getS_FILL().equals("0")) {
                        if (acilisIslemiSonuc.getS_HATA().equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_s_hata_1));
                                }
                            });

                        } else if (acilisIslemiSonuc.getS_IPTAL().equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_s_iptal_1));
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_s_fill_0));
                                }
                            });
                        }
                    }


                    // The flag is checked a second time. Only on "1" are the lookup tables
                    // reloaded before the lock service is recreated; every other value only
                    // recreates the service.
                    if (acilisIslemiSonuc.getS_FILL().equals("1")) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                // These loaders run on the main thread, so its StrictMode policy
                                // is relaxed first. The lock service restart comes last in the
                                // same Runnable, so it runs only after every loader has returned.
                                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                StrictMode.setThreadPolicy(policy);
                                OrtakFonksiyonlar.SistemGununuCek();
                                OrtakFonksiyonlar.MG_TermAyarlariGetirHashMapeDoldur();
                                OrtakFonksiyonlar.OdemeBilgileriniGetir();
                                OrtakFonksiyonlar.DovizBilgileriniGetir();
                                OrtakFonksiyonlar.TicIslemGrubuBilgileriniGetir();
                                OrtakFonksiyonlar.BankalariGetir();
                                OrtakFonksiyonlar.GeriOdemePlanlariGetir();
                                OrtakFonksiyonlar.AgirlikBarkodBilgileriniDoldur();
                                OrtakFonksiyonlar.tblMalzemeFiltreSetGetir();


                                if (GlobalClass.cbBilgiAlServisiAcilsinMi == true || GlobalClass.cbMesajlasmaServisiAcilsinMi== true)
                                GlobalClass.lockService.onCreate();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (GlobalClass.cbBilgiAlServisiAcilsinMi == true || GlobalClass.cbMesajlasmaServisiAcilsinMi== true)
                                GlobalClass.lockService.onCreate();
                            }
                        });
                    }
                } catch (final Exception e) {
                    try {
                        // The dialog is dismissed and the activity finished only while the dialog
                        // is still showing. If show() failed earlier, the posted Runnables below
                        // still call finish.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                            finish();
                        }
                    }
                    catch (Exception ex){}
                    // A TIP of 1 shows the generic error. Any other TIP, including the value a
                    // fresh M_HANDSHAKE holds when the call threw before returning, shows the "no
                    // salesperson record in handshake" message twice.
                    if (acilisIslemiSonuc.getTIP() == 1)
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_menu_hazirla_hata_s_fill_0));
                                if (GlobalClass.cbBilgiAlServisiAcilsinMi == true || GlobalClass.cbMesajlasmaServisiAcilsinMi== true)
                                GlobalClass.lockService.onCreate();
                                finish();
                            }
                        });

                    } else
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.mg_handshake_tablosunda_plasiyer_kaydi_yok));
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.mg_handshake_tablosunda_plasiyer_kaydi_yok));
                                if (GlobalClass.cbBilgiAlServisiAcilsinMi == true || GlobalClass.cbMesajlasmaServisiAcilsinMi== true)
                                GlobalClass.lockService.onCreate();
                                finish();
                            }
                        });

                    }

                    // Leaves run() here so the normal-path dismissal block below does not run a
                    // second time.
                    return;

                }
                try {
                    // Normal path: the Runnables posted above are queued on the main thread before
                    // this point, so their toasts and the service restart are already pending when
                    // the dialog is dismissed and the activity finishes.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                        finish();
                    }
                }
                catch (Exception ex){}
            }
        };
        t.start();

        // Runs on the calling thread right after start(), so the list is cleared while the request
        // is still in flight, not after it completes.
        GlobalClass.arylstMalzemeGruplari.clear();

    }

}
