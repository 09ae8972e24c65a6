/*
 * Main menu screen of the route sales app. Its tiles, after checks on connectivity, licence and
 * app version, open the other screens, and the opening tile runs the server handshake that starts
 * a route, first collecting a vehicle waybill number and odometer readings when the terminal
 * settings ask for them. Each resume reloads the terminal settings into static GlobalClass fields,
 * registers for location updates and restarts the lock service. Location fixes are posted to the
 * server, and speech recognition results are matched to report screens. Settings read in onCreate
 * decide what onResume does. Results are passed on through GlobalClass and several
 * SharedPreferences files.
 */
package com.torbedex.OtoRoutemss;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.torbedex.OtoRoutemss.ekranLock.LockService;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.ServerDay;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.models.VersiyonInfo;
import com.torbedex.OtoRoutemss.models.tblPlasiyer;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import khandroid.ext.apache.http.androidextra.Base64;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Listens for its own location updates. It registers itself with the LocationManager in onResume
 * and in the provider callbacks, and unregisters in onDestroy.
 */
public class Act_Menu extends Activity implements LocationListener {
    /**
     * The views below are bound once in onCreate by findViewById and are never reassigned.
     */
    LinearLayout lytAcilisKapanis;
    LinearLayout lytMusteriler;
    LinearLayout lytAyarlar;
    LinearLayout lytAracIslemleri;
    LinearLayout lytRaporlar;
    LinearLayout lytDigerIslemler;
    TextView tvServis;
    TextView tvAmbar_ve_Plaka;
    TextView tvVersiyon;
    TextView tvLisansTipi;
    ImageView imgMusteriListesi;
    ImageView imgDigerIslemler;
    ImageView imgRaporlar;
    ImageView imgAyarlar;
    ImageView imgStokislemleri;
    ImageButton imvSesliKomut;
    /**
     * Same object as this. It is kept so that anonymous listeners can reach activity methods such
     * as getString.
     */
    Activity activity;
    /**
     * Static handle set in onCreate. It lets code outside this activity reach the menu instance.
     */
    public static Activity Act_MenuActivity;
    /**
     * Key in the loginPrefs file. It holds the user code saved after the last successful route
     * opening, which onCreate compares with the current login.
     */
    String anahtarKullaniciKodu = "kullaniciKodu";
    /**
     * Key in the raporPreference file. It holds the epoch milliseconds of the last successful
     * route opening.
     */
    String anahtarAcilisZamani = "AcilisZamani";
    /**
     * Keys in raporPreference for the exit km, return km and vehicle waybill number. They prefill
     * the route dialog. Km values are stored as ints.
     */
    String anahtarCikisKm = "cikisKm";
    String anahtarDonusKm = "donusKm";
    String anahtarAracIrsNo = "aracIrsNo";
    /**
     * Name of the SharedPreferences file that holds the route opening time, the km values and the
     * waybill number.
     */
    String raporPreference = "raporPreference";
    /**
     * Each flag below is a pair: a preference file name and the boolean key stored in that file.
     * The *_IzniniGetir helpers copy them into GlobalClass.
     */
    String sesliuyari = "sesliuyari";
    String sesliuyaripreference = "sesliuyaripreference";
    String sesliarama_ve_komutpreference = "sesliaramavekomutpreference";
    String sesliarama_ve_komut = "sesliaramakomut";
    String detayliFiltre = "detaylifiltre";
    String detaylifiltreacilsinmipreference="detaylifiltreacilsinmipreference";
    String mesajlasmaservisi="mesajlasmaservisi";
    String mesajlasmaservisipreference="mesajlasmaservisipreference";

    String bilgialServisi="bilgialServisi";
    String bilgialServisipreference="bilgialServisipreference";
    /**
     * Reassigned by each helper to whichever preference file it reads. It does not point to one
     * fixed file.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor loginPrefsEditor;
    SharedPreferences loginPreferences;
    /**
     * Set in onCreate when the notification is posted. onDestroy uses it to cancel every
     * notification.
     */
    NotificationManager mNotificationManager;
    /**
     * Shared by AcilisKapanis and MusteriIslemlerineGit. onPause dismisses it and sets it to null,
     * so the background threads' null checks skip dismissing a dialog that is gone.
     */
    ProgressDialog pDialog;
    /**
     * Minimum time between location updates passed to requestLocationUpdates: 1000 ms. The minimum
     * distance comes from the GPSKonumGuncellemeMesafesi terminal setting.
     */
    private static final long MinimumKacMilisaniyedeIstekGonder = 1000;
    /**
     * Refreshed by every location callback together with the two provider flags below. It stays
     * null if GPS tracking is off in the settings.
     */
    protected LocationManager locationManager;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Provider last registered for updates, or empty before the first registration. The callbacks
     * compare against it, so a new registration is made only when the preferred provider changes.
     */
    public String aktifBaglantiNoktasi = "";
    /**
     * Filled in onResume from the dtpOtomatikBilgiHazirlamaSaati terminal setting.
     */
    public String OtomatikBilgiAlmaSaati = "";
    /**
     * Static time in epoch milliseconds of the previous back press. onBackPressed uses it for the
     * double-press exit check.
     */
    private static long back_pressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is set, so a crash during inflation also reaches
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.act_menu);
        activity = this;
        Act_MenuActivity = this;
        // Resets the visit start time of the active customer visit each time the menu is created.
        GlobalClass.aktifCariZiyaret.AcilisSaati = new Date();
        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        lytAcilisKapanis = (LinearLayout) findViewById(R.id.lytAcilisKapanis);
        lytMusteriler = (LinearLayout) findViewById(R.id.lytMusteriListesi);
        lytAyarlar = (LinearLayout) findViewById(R.id.lytAyarlar);
        lytAracIslemleri = (LinearLayout) findViewById(R.id.lytStokislemleri);
        lytRaporlar = (LinearLayout) findViewById(R.id.lytRaporlar);
        lytDigerIslemler = (LinearLayout) findViewById(R.id.lytDigerIslemler);
        tvServis = (TextView) findViewById(R.id.tv_menu_servis);
        tvAmbar_ve_Plaka = (TextView) findViewById(R.id.tv_menu_ambar_ve_plaka);
        tvVersiyon = (TextView) findViewById(R.id.tv_menu_versiyon);
        tvLisansTipi = (TextView) findViewById(R.id.tv_menu_lisanstipi);
        imgMusteriListesi = (ImageView) findViewById(R.id.imgMusteriListesi);
        imgDigerIslemler = (ImageView) findViewById(R.id.imgDigerIslemler);
        imgRaporlar = (ImageView) findViewById(R.id.imgRaporlar);
        imgAyarlar = (ImageView) findViewById(R.id.imgAyarlar);
        imgStokislemleri = (ImageView) findViewById(R.id.imgStokislemleri);
        imvSesliKomut = (ImageButton) findViewById(R.id.imv_act_menu_sesli_komut);
        // Second static handle to this activity, kept in GlobalClass.
        GlobalClass.MenuActivityCopy = this;

        // Voice commands need one of five licence types: Profesional, GoBasic, GoPro, TigerBasic
        // or TigerPro. Any other type gets a toast built from the lisans_tipleri string array at
        // index LisansTipi, so LisansTipi must be a valid index into that array.
        imvSesliKomut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                } else
                    SesTanimlamayiAc();
            }
        });

        // Long press lists the spoken commands for information only, and choosing an item just
        // closes the list. Its licence gate differs from the click: only Classic and Lite are
        // refused.
        imvSesliKomut.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (GlobalClass.LisansTipi != LisansTipleri.Classic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.Lite.getValue()) {
                    final CharSequence[] cs = getResources().getStringArray(R.array.ses_komutlari_listesi);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Act_Menu.this);
                    builder.setTitle(getString(R.string.komut_listesi));
                    builder.setItems(cs, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                }
                return false;
            }
        });


        // When the stored user code differs from the current login, the vehicle waybill and km
        // globals are cleared and saved customer transactions are deleted. If no code has been
        // stored yet, the empty default is what gets compared.
        if (!loginPreferences.getString(anahtarKullaniciKodu, "").equals(GlobalClass.LOGIN_KULLANICI_KODU)) {
            GlobalClass.aracIrsaliyeNo = "";
            GlobalClass.cikisKm = 0;
            GlobalClass.donusKm = 0;
            OrtakFonksiyonlar.YapilanCariIslemlerini_Sil(getApplicationContext());
        }

        // Clears previously downloaded update packages on every menu creation.
        OrtakFonksiyonlar.indirilen_APK_lari_Sil();
        // Every tile first refuses to act while internetStatus is 2 and shows a wait message. For
        // this tile, a version check that finds an outdated app shows the update dialog and stops
        // here. If both KmYazilsinmi and AracIrsaliyeNoGirisiZorunluMu are "0", the opening runs
        // at once. Any other value, not only "1", routes through the entry dialog.
        lytAcilisKapanis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                if (!VersionKontrol())
                    return;
                final String kmYazilsinMi = OrtakFonksiyonlar.TermAyarDegerGetir("KmYazilsinmi");
                final String AracIrsaliyeNoGirisiZorunluMu = OrtakFonksiyonlar.TermAyarDegerGetir("AracIrsaliyeNoGirisiZorunluMu");
                if (kmYazilsinMi.equals("0") && AracIrsaliyeNoGirisiZorunluMu.equals("0")) {
                    AcilisKapanis();
                } else
                    RutCikisBilgileriniGirecegiDialoguAc(kmYazilsinMi, AracIrsaliyeNoGirisiZorunluMu);
            }
        });
        lytMusteriler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // Records where the list is opened from before the customer data is loaded and the
                // customer list starts.
                GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
                MusteriIslemlerineGit();
            }
        });
        lytAracIslemleri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                // Vehicle operations are allowed for Lite, Classic, Profesional, GoPro and
                // TigerPro. GoBasic, TigerBasic and any other type get the licence toast instead.
                if (GlobalClass.LisansTipi != LisansTipleri.Lite.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.Classic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                } else {
                    Intent intent = new Intent(Act_Menu.this, Act_Arac_Islemleri.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        lytRaporlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                Intent intent = new Intent(Act_Menu.this, Act_Raporlar.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        lytDigerIslemler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                Intent intent = new Intent(Act_Menu.this, Act_Diger_Islemler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        lytAyarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                Intent settingsIntent = new Intent(getApplicationContext(), Act_Ayarlar.class);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started for a result under rid_Ayarlar, so that onActivityResult can re-evaluate
                // the voice button's visibility after the settings may have changed.
                startActivityForResult(settingsIntent, GlobalClass.rid_Ayarlar);
            }
        });

        // The port number is fetched synchronously on the main thread. ResimPortNoGetir loosens
        // StrictMode itself, so the call does not throw a network-on-main-thread exception.
        ResimPortNoGetir();
        // The voice flags must be read before the visibility test below. The stored value defaults
        // to true, so the button is shown when nothing has been saved.
        SesliUyariVeSesliAramaKomut_IzininiGetir();
        DetayliFiltre_IzniniGetir();
        if (!GlobalClass.cbSesliAramaveKomut)
            imvSesliKomut.setVisibility(View.GONE);
        else
            imvSesliKomut.setVisibility(View.VISIBLE);


        // From Android O a notification must name a channel, so the channel is created and
        // registered before posting. Both branches post under ID 1, so a later post replaces this
        // one instead of stacking. Tapping it opens Act_Notify_BilgiAl as a launcher-style MAIN
        // intent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int notifyID = 1;
            final String CHANNEL_ID = "my_channel_bilgial";
            CharSequence name = getString(R.string.bilgi_hazirla);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);


            Notification.Builder notificationbulilder = new Notification.Builder(getApplicationContext())
                    .setContentTitle(getString(R.string.bilgi_hazirla))
                    .setContentText("Bilgi Hazırlamak İçin Tıklayınız!")
                    .setSmallIcon(R.drawable.icon_otoroute_logo).setChannelId(CHANNEL_ID);

            Intent resultIntent = new Intent(this, Act_Notify_BilgiAl.class);
            resultIntent.setAction(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);


            // Request code 0 and no flags, so the system reuses an existing matching
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);

            notificationbulilder.setContentIntent(pendingIntent);

            Notification notification = notificationbulilder.build();
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // createNotificationChannel must run before notify, or the post to an unknown channel
            // would not be shown.
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.notify(notifyID, notification);
        } else {
            // Before Android O no channel is needed. Auto-cancel is off, so tapping the
            // notification does not remove it.
            Notification.Builder mBuilder =
                    new Notification.Builder(getApplicationContext())
                            .setSmallIcon(R.drawable.icon_otoroute_logo)
                            .setContentTitle("Bilgi Hazırla")
                            .setContentText("Bilgi Hazırlamak İçin Tıklayınız!")
                            .setAutoCancel(false);

            Intent resultIntent = new Intent(this, Act_Notify_BilgiAl.class);
            resultIntent.setAction(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);

            mBuilder.setContentIntent(pendingIntent);
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, mBuilder.build());
        }
        // These two flags decide whether onResume, which runs after onCreate, restarts the lock
        // service. Both default to false when nothing is stored.
        BilgiHazirlaServisi_IzniniGetir();
        MesajlasmaServisi_IzniniGetir();

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // permitAll lets the synchronous REST calls made in this method and its helpers run on
            // the main thread without StrictMode throwing.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Loads the terminal settings map. Every TermAyarDegerGetir read that follows depends
            // on it having been filled.
            OrtakFonksiyonlar.MG_TermAyarlariGetirHashMapeDoldur();
            OrtakFonksiyonlar.UrlSifre_Preference_Yaz(getApplicationContext(), OrtakFonksiyonlar.TermAyarDegerGetir("UrlEkranSifresi"));
            OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(getApplicationContext());
            GlobalClass.gpsVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("GPSVarMi");
            GlobalClass.gpsCariKonumKayitVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("GPSCariKonumKayitVarMi");
            GlobalClass.gpsZiyaretOnayi = OrtakFonksiyonlar.TermAyarDegerGetir("GPSZiyaretOnayi");
            // An unparsable or missing tolerance value leaves the previous gpsTolerans in place.
            // The distance below is handled the same way.
            try {
                GlobalClass.gpsTolerans = Double.parseDouble(OrtakFonksiyonlar.TermAyarDegerGetir("GPSTolerans"));
            } catch (Exception ex) {

            }
            try {
                GlobalClass.gpsKonumGuncellemeMesafesi = Float.parseFloat(OrtakFonksiyonlar.TermAyarDegerGetir("GPSKonumGuncellemeMesafesi"));
            } catch (Exception ex) {

            }


            // Tracking runs only when GPSVarMi is exactly "1". GPS is preferred over the network
            // provider. Registration also needs fine or coarse location permission. If neither
            // provider is enabled, nothing is registered and aktifBaglantiNoktasi keeps its old
            // value.
            if (GlobalClass.gpsVarMi.equals("1")) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


                if (isGPSEnabled) {
                    aktifBaglantiNoktasi = LocationManager.GPS_PROVIDER;
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MinimumKacMilisaniyedeIstekGonder,
                                GlobalClass.gpsKonumGuncellemeMesafesi, this);
                    }
                } else if (isNetworkEnabled) {
                    aktifBaglantiNoktasi = LocationManager.NETWORK_PROVIDER;
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                MinimumKacMilisaniyedeIstekGonder,
                                GlobalClass.gpsKonumGuncellemeMesafesi, this);
                    }

                }
            }


            // Shows the warehouse and plate settings separated by five spaces.
            tvAmbar_ve_Plaka.setText(OrtakFonksiyonlar.TermAyarDegerGetir("CmbHAmbar") + "     " + OrtakFonksiyonlar.TermAyarDegerGetir("TxtPlaka"));
            GlobalClass.cmbSatisFisNumDegistirme = OrtakFonksiyonlar.TermAyarDegerGetir("cmbSatisFisNumDegistirme");
            GlobalClass.cmbEFatNumDegistirme = OrtakFonksiyonlar.TermAyarDegerGetir("cmbEFatNumDegistirme");
            GlobalClass.cmbEArsivFatNumDegistirme = OrtakFonksiyonlar.TermAyarDegerGetir("cmbEArsivFatNumDegistirme");
            GlobalClass.cmbEIrsaliyeNumDegistirme = OrtakFonksiyonlar.TermAyarDegerGetir("cmbEIrsaliyeNumDegistirme");
            GlobalClass.cmbStokFisNumDegistirme = OrtakFonksiyonlar.TermAyarDegerGetir("cmbStokFisNumDegistirme");
            GlobalClass.cmbTahsilatFisNumDegistirme = OrtakFonksiyonlar.TermAyarDegerGetir("cmbTahsilatFisNumDegistirme");

            // Each flag below becomes false only for the exact string "0". Every other value,
            // including "1" or an unexpected one, sets it to true.
            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbFisNumDegistirme").equals("0"))
                GlobalClass.plasiyerFisNumarasiDegistirsinmi = false;
            else
                GlobalClass.plasiyerFisNumarasiDegistirsinmi = true;

            if (OrtakFonksiyonlar.TermAyarDegerGetir("eArsivFatura").equals("0"))
                GlobalClass.eArsivFatura = false;
            else
                GlobalClass.eArsivFatura = true;

            if (OrtakFonksiyonlar.TermAyarDegerGetir("eIrsaliye").equals("0"))
                GlobalClass.eIrsaliye = false;
            else
                GlobalClass.eIrsaliye = true;

            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbEArsivFatNumDegistirme").equals("0"))
                GlobalClass.plasiyerEArsivFatNumDegistirme = false;
            else
                GlobalClass.plasiyerEArsivFatNumDegistirme = true;

            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbEIrsaliyeNumDegistirme").equals("0"))
                GlobalClass.plasiyerEIrsaliyeNumDegistirme = false;
            else
                GlobalClass.plasiyerEIrsaliyeNumDegistirme = true;

            // Asynchronous salesperson lookup. On success it fills the header and the global code,
            // name and plate. A failure is ignored, so the header keeps whatever text it had.
            RestClient.apiRestClient().getTblPlasiyerGetir(GlobalClass.PLS_REF, new Callback<tblPlasiyer>() {
                @Override
                public void success(tblPlasiyer md_plasiyer, Response response) {
                    tvServis.setText(md_plasiyer.getPLSKODU() + "    " + md_plasiyer.getPLSADI());
                    GlobalClass.PLS_KODU = md_plasiyer.getPLSKODU();
                    GlobalClass.PLS_ADI = md_plasiyer.getPLSADI();
                    GlobalClass.PLS_PLAKA = OrtakFonksiyonlar.TermAyarDegerGetir("TxtPlaka");
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                }
            });
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.calisma_parametreleri_alinamadi));
        }
        try {
            // A missing or non-numeric period currency setting leaves the previous
            // donemparabirimiTipi and only shows a toast.
            GlobalClass.donemparabirimiTipi = Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi"));
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.txt_donem_parabirimi_gelmedi_termayar_bos_olabilir));
        }
        if (GlobalClass.donemparabirimiTipi == 155)
            GlobalClass.donemparabirimiTipi = 160;
        OtomatikBilgiAlmaSaati = OrtakFonksiyonlar.TermAyarDegerGetir("dtpOtomatikBilgiHazirlamaSaati");
        // Runs on every resume, so the stale-data warning can reappear each time the menu comes
        // back to the front.
        BilgiHazirlaUyariGoster();
        tvVersiyon.setText(getString(R.string.versiyon) + " " + GlobalClass.apkVersiyon);
        try {
            // A licence type of 0 means the licence could not be read: a toast is shown and the
            // activity is asked to finish. The label is set from lisans_tipleri indexed by the
            // type, with a demo suffix when the web service base URL equals the default URL,
            // case-insensitively after trimming.
            OrtakFonksiyonlar.LisansTipiGetir();
            if (GlobalClass.LisansTipi == 0) {
                OrtakFonksiyonlar.ToastMesaj(GlobalClass.ApplicationContext, GlobalClass.ApplicationContext.getString(R.string.lisans_bilgileri_getirilemedi));
                finish();
            }
            String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
            if (GlobalClass.WEB_SERVIS_BASE_URL.trim().equalsIgnoreCase(GlobalClass.Default_WEB_URL)) {
                tvLisansTipi.setText(getString(R.string.lisans) + " " + lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.demo));
            } else
                tvLisansTipi.setText(getString(R.string.lisans) + " " + lsnTipleri[GlobalClass.LisansTipi]);
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.lisans_bilgileri_getirilemedi));

        }
        // When either service flag is on, any existing LockService instance is torn down and a
        // fresh one is created. Its lifecycle methods are called directly. AcilisKapanis relies on
        // this instance existing.
        if(GlobalClass.cbBilgiAlServisiAcilsinMi||GlobalClass.cbMesajlasmaServisiAcilsinMi) {
            if(GlobalClass.lockService!=null) {
                GlobalClass.lockService.onDestroy();
                GlobalClass.lockService=null;
            }
            GlobalClass.lockService = new LockService();

            GlobalClass.lockService.onCreate();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one exits. Example: with presses at 10 000
        // and 11 500, 10 000 + 2000 > 11 500, so the second press exits; a press at 12 500 would
        // only show the toast. The timestamp is updated on every press, so each toast restarts the
        // window.
        if (back_pressed + 2000 > System.currentTimeMillis())
            super.onBackPressed();
        else
            OrtakFonksiyonlar.ToastMesaj(getBaseContext(), getString(R.string.act_menu_program_cikis_mesaji));
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Update prompt that cannot be dismissed by back or touch. Yes encodes formatliDBVersiyon as
     * UTF-8, Base64-encodes it with flags 0, and opens a store page with that value as the id
     * parameter in the browser. No ends the whole process with System.exit(0).
     */
    public void VersiyonYukle(final String eskiVersiyon, final String yeniVersiyon, final String formatliDBVersiyon) {
        AlertDialog.Builder dialogbuilderVersion = new AlertDialog.Builder(Act_Menu.this).
                setTitle(getString(R.string.versiyon_baslik)).
                setMessage(getString(R.string.versiyon_guncelleme_mesaji) + "\n" + getString(R.string.apkversiyon) + eskiVersiyon + "\n" + getString(R.string.dbversiyon) + yeniVersiyon + "\n" + getString(R.string.uygunversionindirilsinmi)).
                setIcon(R.drawable.iconsoruisareti).setPositiveButton(getString(R.string.evet),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        byte[] data = new byte[0];
                        try {
                            // UTF-8 is always supported on Android, so the catch keeps the empty
                            // array only in theory.
                            data = formatliDBVersiyon.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String base64Version = Base64.encodeToString(data, 0);


                        String kaynayYolu = "http://store.example/app/?id=" + base64Version;
                        Uri src_uri = Uri.parse(kaynayYolu);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, src_uri);
                        startActivity(browserIntent);

                    }
                }).setNegativeButton(activity.getString(R.string.hayir), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
                dialog.dismiss();
            }
        });
        AlertDialog dialogVersion = dialogbuilderVersion.create();
        dialogVersion.show();
        dialogVersion.setCancelable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Dismissing here keeps the progress dialog from outliving the window when the
            // activity is paused. Setting it to null makes the background threads' dismiss checks
            // skip it.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception ex) {

        }
        pDialog = null;
    }

    public void AcilisKapanis() {
        // The lock service is stopped for the duration of the opening call. The success path and
        // every failure path (a result other than "1", or an exception) start it again under the
        // same condition.
        if(GlobalClass.cbBilgiAlServisiAcilsinMi||GlobalClass.cbMesajlasmaServisiAcilsinMi)
        GlobalClass.lockService.onDestroy();
        // Indeterminate and non-cancelable, so the user cannot leave the menu while the opening
        // call is in progress.
        pDialog = new ProgressDialog(Act_Menu.this);
        pDialog.setMessage(getString(R.string.acilis_kapanis_bilgiler_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try {
            pDialog.show();
        } catch (Exception e) {

        }

        Thread thread = new Thread() {
            // Initialised up front, so that the catch block can read getTIP even when the server
            // call itself throws.
            M_HANDSHAKE acilisIslemiSonuc = new M_HANDSHAKE();

            public void run() {
                try {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // Synchronous opening handshake for the current salesperson with the
                    // ROUTE_CIKIS handshake type, narrowed to short. A null S_FILL in the reply
                    // throws and is handled by the catch block.
                    acilisIslemiSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.ROUTE_CIKIS.getIntValue());
                    if (acilisIslemiSonuc.getS_FILL().equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_bilgi_hazirlandi));
                                // Saving the user code here means the next onCreate for the same
                                // user keeps the vehicle data and saved transactions instead of
                                // resetting them.
                                loginPrefsEditor.putString(anahtarKullaniciKodu, GlobalClass.LOGIN_KULLANICI_KODU);
                                loginPrefsEditor.commit();
                                // The opening time is what the salesperson summary report sends.
                                sharedpreferences = getSharedPreferences(raporPreference, Context.MODE_PRIVATE);
                                sharedpreferences.edit().putLong(anahtarAcilisZamani, new Date().getTime()).commit();
                                if(GlobalClass.cbBilgiAlServisiAcilsinMi||GlobalClass.cbMesajlasmaServisiAcilsinMi)
                                GlobalClass.lockService.onCreate();
                                OrtakFonksiyonlar.YapilanCariIslemlerini_Sil(getApplicationContext());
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
                    // Every result other than "1", including values other than "0", restarts the
                    // lock service here.
                    if (!acilisIslemiSonuc.getS_FILL().equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_s_fill_0));
                                if(GlobalClass.cbBilgiAlServisiAcilsinMi||GlobalClass.cbMesajlasmaServisiAcilsinMi)
                                GlobalClass.lockService.onCreate();
                            }
                        });
                    }
                } catch (Exception ex) {
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    // A TIP of 1 on the partial result gets the generic message. Any other TIP
                    // shows the missing-handshake-record message twice. Both paths restart the
                    // lock service and return, so the dismiss after the try is skipped because the
                    // dialog was already dismissed above.
                    if (acilisIslemiSonuc.getTIP() == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_s_fill_0));
                                if(GlobalClass.cbBilgiAlServisiAcilsinMi||GlobalClass.cbMesajlasmaServisiAcilsinMi)
                                GlobalClass.lockService.onCreate();

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mg_handshake_tablosunda_plasiyer_kaydi_yok));
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mg_handshake_tablosunda_plasiyer_kaydi_yok));
                                if(GlobalClass.cbBilgiAlServisiAcilsinMi||GlobalClass.cbMesajlasmaServisiAcilsinMi)
                                GlobalClass.lockService.onCreate();
                            }
                        });
                    }
                    return;
                }
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        };
        thread.start();
        // Runs on the calling thread right after the thread starts, so the material group list is
        // cleared without waiting for the handshake result.
        GlobalClass.arylstMalzemeGruplari.clear();
    }

    /**
     * Collects the route waybill number and km readings, saves them on the server, and only then
     * starts the opening. kmYazilsinMi and AracIrsaliyeNoGirisiZorunluMu are terminal setting
     * strings. A value of "0" hides the matching fields, and "1" makes them required.
     */
    public void RutCikisBilgileriniGirecegiDialoguAc(String kmYazilsinMi, String AracIrsaliyeNoGirisiZorunluMu) {
        LinearLayout line_dialog = (LinearLayout) this.getLayoutInflater().inflate(R.layout.linear_layout_dialog_irsaliyeno_rut_cikis_donus, null);
        final EditText edtCikisIrsaliyeNo = (EditText) line_dialog.findViewById(R.id.edt_cikis_irsaliye_no);
        final EditText edtCikisKilometre = (EditText) line_dialog.findViewById(R.id.edt_cikis_kilometre);
        final EditText edtDonusKilometre = (EditText) line_dialog.findViewById(R.id.edt_donus_kilometre);
        final TextView tvCikisIrsaliyeNo = (TextView) line_dialog.findViewById(R.id.tv_cikis_irsaliye_no);
        final TextView tvCikisKilometre = (TextView) line_dialog.findViewById(R.id.tv_cikis_kilometre);
        final TextView tvDonusKilometre = (TextView) line_dialog.findViewById(R.id.tv_donus_kilometre);

        if (kmYazilsinMi.equals("0")) {
            edtCikisKilometre.setVisibility(View.GONE);
            edtDonusKilometre.setVisibility(View.GONE);
            tvCikisKilometre.setVisibility(View.GONE);
            tvDonusKilometre.setVisibility(View.GONE);

        }
        if (AracIrsaliyeNoGirisiZorunluMu.equals("0")) {
            edtCikisIrsaliyeNo.setVisibility(View.GONE);
            tvCikisIrsaliyeNo.setVisibility(View.GONE);
        }

        // Prefills from the last saved values, with defaults 0, 0 and empty. The same values are
        // copied into the globals before the user edits anything.
        sharedpreferences = getSharedPreferences(raporPreference, Context.MODE_PRIVATE);
        int cikisKm = sharedpreferences.getInt(anahtarCikisKm, 0);
        int donusKm = sharedpreferences.getInt(anahtarDonusKm, 0);
        String aracIrsNo = sharedpreferences.getString(anahtarAracIrsNo, "");

        GlobalClass.aracIrsaliyeNo = aracIrsNo;
        GlobalClass.cikisKm = cikisKm;
        GlobalClass.donusKm = donusKm;
        edtCikisIrsaliyeNo.setText(aracIrsNo);
        edtCikisKilometre.setText(cikisKm + "");
        edtDonusKilometre.setText(donusKm + "");
        // Mirrors every change to the exit km into the return km field. Example: typing 1200 as
        // exit km also sets return km to 1200.
        edtCikisKilometre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edtDonusKilometre.setText(s.toString());
            }
        });
        final AlertDialog.Builder dialogBuilderRutAyar = new AlertDialog.Builder(this);
        dialogBuilderRutAyar.setView(line_dialog);
        dialogBuilderRutAyar.setTitle(getString(R.string.arac_km_ve_irsaliye_no_giris));
        // Left empty on purpose. The real handler is attached after show, so a failed validation
        // does not close the dialog automatically.
        dialogBuilderRutAyar.setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogBuilderRutAyar.setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    dialog.dismiss();
                } catch (Exception ex) {

                }
            }
        });

        dialogBuilderRutAyar.setView(line_dialog);
        final AlertDialog dialogRutAyar = dialogBuilderRutAyar.create();
        dialogRutAyar.show();
        // getButton is used only after show, when the dialog's buttons exist. Replacing the click
        // listener takes over from the builder's default, which would dismiss the dialog.
        Button button = dialogRutAyar.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each failed rule sets eksikGirisVar and marks its field with a red error, and an
                // error is cleared once its field is filled. Any parse exception also blocks
                // saving, without a message.
                boolean eksikGirisVar = false;
                try {
                    if (AracIrsaliyeNoGirisiZorunluMu.equals("1")) {
                        if (edtCikisIrsaliyeNo.getText().toString().trim().equals("")) {
                            String estring = getString(R.string.irsaliyeno_giriniz);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtCikisIrsaliyeNo.setError(ssbuilder);
                            eksikGirisVar = true;
                        } else
                            edtCikisIrsaliyeNo.setError(null);
                    }
                    if (kmYazilsinMi.equals("1")) {
                        if (edtCikisKilometre.getText().toString().trim().equals("")) {
                            String estring = getString(R.string.cikis_kilometresi_giriniz);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtCikisKilometre.setError(ssbuilder);
                            eksikGirisVar = true;
                        } else
                            edtCikisKilometre.setError(null);

                        // When the customers tile is enabled, the exit km must be strictly below
                        // the return km. Example: exit 1200 and return 1200 are rejected, because
                        // the mirroring watcher makes both fields equal until the return value is
                        // raised, for example to 1350.
                        if (lytMusteriler.isEnabled()) {
                            if (!eksikGirisVar && Double.parseDouble(edtCikisKilometre.getText().toString()) >= Double.parseDouble(edtDonusKilometre.getText().toString())) {
                                eksikGirisVar = true;
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cikis_km_donus_km_den_buyuk_olamaz));
                            }
                        }
                    }
                } catch (Exception ex) {
                    eksikGirisVar = true;
                }
                if (!eksikGirisVar) {
                    try {
                        // The update is sent synchronously. Only a result of 1 or more saves the
                        // values and starts the opening; otherwise the dialog stays open with a
                        // message.
                        TypeInt sonuc = RestClient.apiRestClient().PlasiyerBilgileriTablosunuGuncelle(GlobalClass.PLS_REF, edtCikisIrsaliyeNo.getText().toString(), Double.parseDouble(edtCikisKilometre.getText().toString()), Double.parseDouble(edtDonusKilometre.getText().toString()));
                        // The km values are stored in preferences as int, so 1250.7 is saved as
                        // 1250 while the globals keep 1250.7. The visit time is reset and the
                        // dialog is closed only after AcilisKapanis has started its background
                        // thread.
                        if (sonuc.getSonuc() >= 1) {
                            GlobalClass.aracIrsaliyeNo = edtCikisIrsaliyeNo.getText().toString();
                            GlobalClass.cikisKm = Double.parseDouble(edtCikisKilometre.getText().toString());
                            GlobalClass.donusKm = Double.parseDouble(edtDonusKilometre.getText().toString());
                            sharedpreferences = getSharedPreferences(raporPreference, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString(anahtarAracIrsNo, GlobalClass.aracIrsaliyeNo);
                            editor.commit();
                            editor.putInt(anahtarCikisKm, (int) GlobalClass.cikisKm);
                            editor.putInt(anahtarDonusKm, (int) GlobalClass.donusKm);
                            editor.commit();
                            AcilisKapanis();
                            GlobalClass.aktifCariZiyaret.AcilisSaati = new Date();
                            dialogRutAyar.dismiss();
                        } else
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mdplasiyerguncellenmedi));
                    } catch (Exception ex) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage() + getString(R.string.mdplasiyerguncellenmedi));
                    }
                }
            }
        });
        // Back and outside touches do not close the dialog, so it can only be left through Cancel
        // or a successful save.
        dialogRutAyar.setCancelable(false);
        // Detaches the view from the builder now that the dialog has been created from it.
        dialogBuilderRutAyar.setView(null);
    }

    /**
     * Synchronous version check on the calling thread. It returns false only when the server marks
     * this version as old, after showing the update dialog. A network or parse exception shows a
     * toast and returns true, so the caller goes on.
     */
    public boolean VersionKontrol() {
        try {
            tvVersiyon.setText(getString(R.string.versiyon) + GlobalClass.apkVersiyon);
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            VersiyonInfo versiyonInfo = RestClient.apiRestClient().VersionBilgisiniGetir(GlobalClass.apkVersiyon, GlobalClass.PLS_REF);
            if (versiyonInfo.eskiVersiyonMu) {
                VersiyonYukle(GlobalClass.apkVersiyon, versiyonInfo.databaseVersiyon, versiyonInfo.formatliDBVersiyon);
                return false;
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "VersionBilgisiniGetir : " + ex.getMessage());
        }
        return true;
    }

    public void MusteriIslemlerineGit() {
        // Resets the remembered customer menu position before the list is reopened.
        GlobalClass.musteriMenuKonum = -1;
        pDialog = new ProgressDialog(Act_Menu.this);
        pDialog.setMessage(getString(R.string.act_musterilistesi_bilgileri_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        if (pDialog != null && !pDialog.isShowing()) {
            try {
                pDialog.show();
            } catch (Exception e) {
            }
        }
        // Loads the reference data in order: system day and terminal settings first, then payment,
        // currency, trade group, bank, repayment plan, weight barcode and material filter data.
        // The customer list is opened only after every call succeeds. Any exception keeps the menu
        // open and shows a toast on the UI thread.
        Thread thread = new Thread() {
            public void run() {
                try {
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
                    OrtakFonksiyonlar.UrlSifre_Preference_Yaz(getApplicationContext(), OrtakFonksiyonlar.TermAyarDegerGetir("UrlEkranSifresi"));
                    OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(getApplicationContext());


                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception ex) {

                    }
                    // startActivity is called from the background thread. Activity.startActivity
                    // does not require the UI thread.
                    Intent intent = new Intent(Act_Menu.this, Act_Musteri_Listesi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } catch (Exception ex) {
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.calisma_parametreleri_alinamadi));
                        }
                    });
                }
            }
        };
        thread.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GlobalClass.rid_SesTanima) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                // The previous results are cleared before the list is replaced by the recognizer's
                // results.
                GlobalClass.sestanimaSonucListesi.clear();
                GlobalClass.sestanimaSonucListesi = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (GlobalClass.sestanimaSonucListesi.size() > 0) {
                    if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_ziyaret_edilenler_listesi))) {
                        GlobalClass.raporHangiMenu = "AndroidZiyaretEdilenlerList";
                        GlobalClass.raporGosterBaslik = getString(R.string.ziyaret_edilenler_listesi);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_ziyaret_edilmeyenler_listesi))) {
                        GlobalClass.raporHangiMenu = "AndroidZiyaretEdilmeyenlerList";
                        GlobalClass.raporGosterBaslik = getString(R.string.ziyaret_edilmeyenler_listesi);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_plasiyer_ozet_raporu))) {
                        GlobalClass.raporHangiMenu = "AndroidPlasiyerOzetRaporu";
                        GlobalClass.raporGosterBaslik = getString(R.string.ziyaret_edilmeyenler_listesi);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_tahsilat_raporu))) {
                        GlobalClass.raporHangiMenu = "AndroidTahsilatList";
                        GlobalClass.raporGosterBaslik = getString(R.string.tahsilat_raporu);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_arac_yukleme_bosaltma_fisleri_raporu))) {
                        GlobalClass.raporHangiMenu = "AndroidAracYuklemeBosaltmaFisleri";
                        GlobalClass.raporGosterBaslik = getString(R.string.arac_yukleme_bosaltma_fisleri);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_arac_mal_durum_raporu))) {
                        GlobalClass.raporHangiMenu = "AndroidAracMalDurumRaporu";
                        GlobalClass.raporGosterBaslik = getString(R.string.arac_mal_durum_raporu);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_arac_yukleme_bosaltma_fisleri_raporu))) {
                        GlobalClass.raporHangiMenu = "AndroidAracYuklemeBosaltmaFisleri";
                        GlobalClass.raporGosterBaslik = getString(R.string.arac_yukleme_bosaltma_fisleri);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_siparis_listesi))) {
                        GlobalClass.raporHangiMenu = "AndroidSiparisList";
                        GlobalClass.raporGosterBaslik = getString(R.string.siparis_listesi);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_siparisi_alinan_malzeme_toplamlari))) {
                        GlobalClass.raporHangiMenu = "AndroidSiparisiAlinanMalzemeToplamlari";
                        GlobalClass.raporGosterBaslik = getString(R.string.siparisi_alinan_malzeme_toplamlari);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_irsaliye_listesi))) {
                        GlobalClass.raporHangiMenu = "AndroidIrsaliyeList";
                        GlobalClass.raporGosterBaslik = getString(R.string.irsaliye_listesi);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_fatura_listesi))) {
                        GlobalClass.raporHangiMenu = "AndroidFaturaList";
                        GlobalClass.raporGosterBaslik = getString(R.string.fatura_listesi);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    } else if (GlobalClass.sestanimaSonucListesi.get(0).replace("İ", "i").toLowerCase().
                            equalsIgnoreCase(getString(R.string.ses_komut_satisi_yapilan_malzeme_toplamlari))) {
                        GlobalClass.raporHangiMenu = "AndroidSatilanMalzemeToplamlari";
                        GlobalClass.raporGosterBaslik = getString(R.string.satisi_yapilan_malzeme_toplamlari);
                        Intent intent = new Intent(this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    }
                }
            }
        } else if (requestCode == GlobalClass.rid_Ayarlar) {
            // Settings may have toggled voice commands, so the button is shown or hidden again
            // from the current flag.
            if (!GlobalClass.cbSesliAramaveKomut)
                imvSesliKomut.setVisibility(View.GONE);
            else
                imvSesliKomut.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the speech recognizer in the device language. If no recognizer is installed, the
     * error is shown as a message.
     */
    private void SesTanimlamayiAc() {
        // Free-form model, so any phrase is returned and onActivityResult compares it with the
        // command strings.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // konuşma girişinin dili cihaz dili
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        // kısa bir açıklama
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.komut_ver));
        try {
            // konuşma girişinin sonucunu döndürmesi için aktiviteyi başlatıyoruz
            startActivityForResult(intent, GlobalClass.rid_SesTanima);
        } catch (ActivityNotFoundException a) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), a.toString());
        }
    }

    /**
     * Voice warnings and voice search or command are read from separate preference files. Both
     * default to true when nothing is stored. A failed read leaves the previous GlobalClass value.
     */
    private void SesliUyariVeSesliAramaKomut_IzininiGetir() {
        try {
            sharedpreferences = getSharedPreferences(sesliuyaripreference,
                    Context.MODE_PRIVATE);
            boolean sesliuyaridegeri = sharedpreferences.getBoolean(sesliuyari, true);
            GlobalClass.cbSesliUyari = sesliuyaridegeri;
        } catch (Exception ex) {

        }
        try {
            sharedpreferences = getSharedPreferences(sesliarama_ve_komutpreference,
                    Context.MODE_PRIVATE);
            boolean seslikomutvearamadegeri = sharedpreferences.getBoolean(sesliarama_ve_komut, true);
            GlobalClass.cbSesliAramaveKomut = seslikomutvearamadegeri;
        } catch (Exception ex) {

        }
    }

    /**
     * The detailed filter flag defaults to false when nothing is stored, and a failed read leaves
     * the current GlobalClass value.
     */
    private void DetayliFiltre_IzniniGetir() {
        try {
            sharedpreferences = getSharedPreferences(detaylifiltreacilsinmipreference,
                    Context.MODE_PRIVATE);
            boolean detayliFiltre_ = sharedpreferences.getBoolean(detayliFiltre, false);
            GlobalClass.cbDetayliFiltreAcilsinMi = detayliFiltre_;
        } catch (Exception ex) {

        }
    }
    /**
     * Read at the end of onCreate. Its default of false keeps the lock service off in onResume
     * unless it has been enabled.
     */
    private void MesajlasmaServisi_IzniniGetir() {
        try {
            sharedpreferences = getSharedPreferences(mesajlasmaservisipreference,
                    Context.MODE_PRIVATE);
            boolean mesajlasmaservisi_ = sharedpreferences.getBoolean(mesajlasmaservisi, false);
            GlobalClass.cbMesajlasmaServisiAcilsinMi = mesajlasmaservisi_;
        } catch (Exception ex) {

        }
    }

    /**
     * Together with the messaging flag, decides whether onResume and AcilisKapanis touch the lock
     * service. It defaults to false.
     */
    private void BilgiHazirlaServisi_IzniniGetir() {
        try {
            sharedpreferences = getSharedPreferences(bilgialServisipreference,
                    Context.MODE_PRIVATE);
            boolean bilgiAlServisi_ = sharedpreferences.getBoolean(bilgialServisi, false);
            GlobalClass.cbBilgiAlServisiAcilsinMi = bilgiAlServisi_;
        } catch (Exception ex) {

        }
    }

    /**
     * Synchronous fetch of the image port number. An empty string, or any exception such as a null
     * reply, shows the same toast and leaves the previous resimPortNo in place.
     */
    private void ResimPortNoGetir() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            TypeString resimPortNoGetir = RestClient.apiRestClient().resimPortNoGetir();

            if (!resimPortNoGetir.getStr().equals(""))
                GlobalClass.resimPortNo = resimPortNoGetir.getStr();
            else
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_resim_port_no_getirilemedi));
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_resim_port_no_getirilemedi));
        }
    }

    /**
     * Warns when the server's last information-preparation day of month differs from today's.
     * Example: server day 14 and today the 15th shows the dialog, while equal values show nothing.
     * Only the day of month is compared, and any failure shows the exception message as a toast.
     */
    public void BilgiHazirlaUyariGoster() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            ServerDay ensonBilgiAlinanZaman;
            ensonBilgiAlinanZaman = RestClient.apiRestClient().getEnSonBilgiHazirlamaGunu(GlobalClass.PLS_REF);
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (ensonBilgiAlinanZaman.getDAY() != day) {
                AlertDialog.Builder dbBilgiAlUyari = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.bilgi_al_uyari))
                        .setIcon(R.drawable.icon_warning)
                        .setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });


                final AlertDialog dialogBilgiAlUyari = dbBilgiAlUyari.create();
                dialogBilgiAlUyari.show();

            }
        } catch (Exception ex) {

            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // GPSVarMi is read again on every fix, so turning tracking off in the settings stops fixes
        // from being used even while updates still arrive.
        GlobalClass.gpsVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("GPSVarMi");
        double latitude = 0, longitude = 0;
        if (GlobalClass.gpsVarMi.equals("1")) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Providers are checked again on each fix. A new registration is made only when the
            // preferred provider, GPS first, differs from the one already active.
            if (isGPSEnabled) {
                if (!aktifBaglantiNoktasi.equals(LocationManager.GPS_PROVIDER)) {
                    aktifBaglantiNoktasi = LocationManager.GPS_PROVIDER;
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MinimumKacMilisaniyedeIstekGonder,
                                GlobalClass.gpsKonumGuncellemeMesafesi,
                                this);
                    }
                }
            } else if (isNetworkEnabled) {
                if (!aktifBaglantiNoktasi.equals(LocationManager.NETWORK_PROVIDER)) {
                    aktifBaglantiNoktasi = LocationManager.NETWORK_PROVIDER;
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MinimumKacMilisaniyedeIstekGonder,
                            GlobalClass.gpsKonumGuncellemeMesafesi,
                            this);

                }
            }
            // A latitude or longitude of exactly 0 is treated as no fix. The globals are updated
            // and the coordinates are posted with zero in both numeric fields. The asynchronous
            // result is ignored either way.
            if (latitude != 0 && longitude != 0) {
                GlobalClass.aktifLatitude = latitude;
                GlobalClass.aktifLongitude = longitude;
                RestClient.apiRestClient().plasiyerKonumBilgisiniKaydet(GlobalClass.PLS_REF, 0, 0, (latitude) + "", (longitude) + "", new Callback<TypeInt>() {
                    @Override
                    public void success(TypeInt typeInt, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // Same switching rule as in onLocationChanged: GPS is preferred, and a new registration is
        // made only when the active provider changes.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


        if (isGPSEnabled) {
            if (!aktifBaglantiNoktasi.equals(LocationManager.GPS_PROVIDER)) {
                aktifBaglantiNoktasi = LocationManager.GPS_PROVIDER;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MinimumKacMilisaniyedeIstekGonder,
                            GlobalClass.gpsKonumGuncellemeMesafesi, this);
                }
            }
        } else if (isNetworkEnabled) {
            if (!aktifBaglantiNoktasi.equals(LocationManager.NETWORK_PROVIDER)) {
                aktifBaglantiNoktasi = LocationManager.NETWORK_PROVIDER;
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MinimumKacMilisaniyedeIstekGonder,
                        GlobalClass.gpsKonumGuncellemeMesafesi, this);

            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Re-evaluates the providers after one is turned off, using the same preference and change
        // check as onProviderEnabled.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled) {
            if (!aktifBaglantiNoktasi.equals(LocationManager.GPS_PROVIDER)) {
                aktifBaglantiNoktasi = LocationManager.GPS_PROVIDER;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MinimumKacMilisaniyedeIstekGonder,
                            GlobalClass.gpsKonumGuncellemeMesafesi, this);
                }
            }

        } else if (isNetworkEnabled) {
            if (!aktifBaglantiNoktasi.equals(LocationManager.NETWORK_PROVIDER)) {
                aktifBaglantiNoktasi = LocationManager.NETWORK_PROVIDER;
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MinimumKacMilisaniyedeIstekGonder,
                        GlobalClass.gpsKonumGuncellemeMesafesi, this);

            }
        }
        // Whenever GPS is off after the change, network updates are requested again, whatever the
        // branch above did.
        if (!isGPSEnabled)
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MinimumKacMilisaniyedeIstekGonder,
                    GlobalClass.gpsKonumGuncellemeMesafesi, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is null when tracking was never set up, so the listener is removed only
        // when it exists.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        try {
            // Cancels every notification from this app, including the one posted in onCreate. Any
            // exception here is ignored.
            mNotificationManager.cancelAll();
        }catch (Exception ex){

        }
    }
}
