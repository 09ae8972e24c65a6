/*
 * Finds customers whose stored coordinates lie near the device's current position and lists them.
 * onCreate and the location button call LokasyonBilgileriniBul, which offers the location settings
 * when GPS is off and otherwise calls KonumBilgisiniAramaBasla. That method polls GPSTracker on a
 * background thread for up to 15 seconds, writing the fix into GlobalClass.aktifLatitude and
 * aktifLongitude, and then signals the Handler. On the main thread, the Handler calls
 * YakinCarileriListele only when both coordinates are non-zero, so zero in these shared globals
 * means no fix. The listing either installs an adapter or, when nothing matches, shows a message
 * and closes the screen.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.torbedex.OtoRoutemss.genel.GPSTracker;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.View_rota;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Act_YakinCariler extends Activity {

	ListView lstYakinCariler;
	
	/**
	 * Refilled on each listing; the adapter is given this same list.
	 */
	ArrayList<View_rota> aryYakinCariler;
	Activity activity;
	ImageButton btnGeri,btnKonumAra;
	public ProgressDialog pDialog;
	/**
	 * Built anew on each LokasyonBilgileriniBul call and read by the polling thread.
	 */
	GPSTracker gps;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0f;
        // Raises the window by 140 from its default position, with full width and content height;
        // dimAmount 0 means nothing behind it is darkened despite the dim flag.
        params.y -= 140;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setContentView(R.layout.act_yakin_cariler);

        lstYakinCariler = (ListView) findViewById(R.id.lstYakinCariler_musteri_list);
        btnGeri = (ImageButton) findViewById(R.id.btnYakinCariler_geri);
        btnKonumAra =  (ImageButton)findViewById(R.id.btnYakinCariler_konum_ara);
        aryYakinCariler = new ArrayList<>();

        btnKonumAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LokasyonBilgileriniBul();
            }
        });

        // This fires on selection, not on click, so moving onto a row with keys or a trackball
        // hides the soft keyboard.
        lstYakinCariler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts a lookup as soon as the screen opens; the location button repeats it.
        LokasyonBilgileriniBul();
    }

    public void YakinCarileriListele(){
    	// Cleared first so repeated lookups do not pile up matches from earlier positions.
    	aryYakinCariler.clear();
    	
    	LatLng aktifKonum = new LatLng(GlobalClass.aktifLatitude,GlobalClass.aktifLongitude);
    	for (View_rota cari :GlobalClass.ary_MusteriListesi_Location_icin) {
    		// A customer is skipped only when both coordinates are exactly the string "0"; any
    		// other text goes on to parsing.
    		if(cari.getLATITUDE().equals("0") && cari.getLONGITUDE().equals("0")){
    			continue;
    		}
            // A coordinate that fails to parse throws inside the try, and the empty catch drops
            // just that customer instead of ending the loop.
            try {
                LatLng cariKonum = new LatLng(Double.parseDouble(cari.getLATITUDE()), Double.parseDouble(cari.getLONGITUDE()));

                // The shared tolerance check decides whether the customer counts as near the
                // current fix.
                if (OrtakFonksiyonlar.VerilenKonumToleransinIcindeMi(aktifKonum, cariKonum)) {
                    aryYakinCariler.add(cari);
                }
            }catch(Exception e){

            }
		}
    	
    	// With no matches the screen closes after the message instead of showing an empty list.
    	if(aryYakinCariler.size() < 1){
    		OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_cari_detay_geolocation_islemleri_yakin_cariler_bulunamadi));
    		finish();
    	} else {
    		lstYakinCariler.setAdapter(new CustomListAdapterMusteriListesiYakinCariler(activity, aryYakinCariler));
    	}
	}

    public void LokasyonBilgileriniBul() {
        // Zeroed so a fix from an earlier search cannot pass as the new position.
        GlobalClass.aktifLatitude = 0;
        GlobalClass.aktifLongitude = 0;
        gps = new GPSTracker(this);
        // check if GPS enabled
        if (GPSTracker.isGPSEnabled == false) {
            // gps enabled değilse seçenek sunulur.

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.gps_i_acmak_istermisiniz))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.evet),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    // Konum ayarları ekranı açılır.
                                    final Intent i = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Coming back from the settings screen runs onActivityResult,
                                    // which starts the search whatever the user changed there.
                                    startActivityForResult(i, GlobalClass.rid_Act_YakinCariler);

                                }
                            })
                    .setNegativeButton(getString(R.string.hayir),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    // Declining still runs the search, which then depends on
                                    // gps.canGetLocation().
                                    KonumBilgisiniAramaBasla();
                                    dialog.cancel();
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
        } else {
            KonumBilgisiniAramaBasla();
        }
    }

    public void KonumBilgisiniAramaBasla() {
        GlobalClass.aktifLatitude = 0;
        GlobalClass.aktifLongitude = 0;

        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        // Shown before the thread starts and dismissed from the Handler; it cannot be cancelled,
        // so the user waits for a fix or the timeout.
        pDialog.show();
        new Thread() {
            public void run() {
                try {
                    if (gps.canGetLocation()) {
                        long basildigiZaman = System.currentTimeMillis();
                        // The loop ends once either coordinate becomes non-zero or the time limit
                        // passes. For example, if it starts at 10000 ms, the check fails up to
                        // 25000 and trips at 25001 or later, after about fifteen one-second
                        // sleeps.
                        while ((GlobalClass.aktifLatitude == 0)
                                && (GlobalClass.aktifLongitude == 0)) {
                            if (System.currentTimeMillis() > basildigiZaman
                                    + 15 * 1000) {// 15 saniye
                                // runOnUiThread Ana thread de bir işlem yapmamızı
                                // sağlıyor.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        GlobalClass.aktifLatitude = 0;
                                        GlobalClass.aktifLongitude = 0;
                                        OrtakFonksiyonlar.ToastMesaj(
                                                getApplicationContext(),
                                                getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilemedi_tekrar_deneyiniz));
                                    }
                                });
                                break;
                            }
                            sleep(1000);// Bir saniye bekletiyoruz
                            // Read after the sleep, so the first reading comes one second after
                            // the start.
                            GlobalClass.aktifLatitude = gps.getLatitude();
                            GlobalClass.aktifLongitude = gps.getLongitude();

                        }
                    }
                    // Sent after a fix, after a timeout and when canGetLocation is false, so in
                    // each of these paths the Handler closes the progress dialog.
                    handler.sendEmptyMessage(0);
                    pDialog.dismiss();

                } catch (Exception e) {
                }

            }
        }.start();
    }

    // Handler ın oluşturulması
    private Handler handler = new Handler() {
        // Created together with the activity, so it runs on the main thread where the list and
        // dialog can be touched. Listing requires both coordinates to be non-zero.
        public void handleMessage(Message msg) {
            pDialog.dismiss();
            if (!((GlobalClass.aktifLatitude == 0.0) || (GlobalClass.aktifLongitude == 0.0))) {
                YakinCarileriListele();
            }

        }
    };

    public void hideKeyboard(View v) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen uses this request code, and any result restarts the search.
        if (requestCode == GlobalClass.rid_Act_YakinCariler) {
            KonumBilgisiniAramaBasla();
        }

    }

}
