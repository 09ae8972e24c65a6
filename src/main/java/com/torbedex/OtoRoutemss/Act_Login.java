/*
 * Runs the app's sign-in screen. On creation it loads global settings and the saved language,
 * copies the settings file into preferences when no service address is saved, and goes straight to
 * the menu if the shared LOGIN_OK flag is already set. Otherwise it builds the form, restores
 * remembered credentials, fills in demo credentials when no address is saved, and asks for any
 * runtime permissions not yet granted. The login button picks the remote or local service address
 * and prepares the REST client. It then validates the input, and getData runs a blocking
 * device-registration query through KullaniciKayitSorgula; on code 1, or any code it does not
 * list, getData sends an asynchronous login request whose success sets the shared login state and
 * opens the menu. GlobalClass statics, the two preference stores and the progress dialog field are
 * the state these steps share.
 */
package com.torbedex.OtoRoutemss;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.FloatLabel;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.tblLogin;
import com.torbedex.OtoRoutemss.network.NetworkUtil;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Login extends Activity {

    FloatLabel edtKullanici, edtSifre;
    /**
     * kullanici and sifre hold the values read from the form on each login click and are reused by
     * KullaniciKayitSorgula, getData and the login callback; hata_mesaji collects one line per
     * failed check and is emptied only by the error dialog's button.
     */
    String kullanici, sifre, hata_mesaji = "";
    public String donus_hata_mesaji;
    LinearLayout layout;
    Button btnGiris;
    ImageButton btnSettings, btnTelefon1, btnEmail;
    TextView tvTelefon1, tvEmail;
    /**
     * Progress dialog shown while logging in; every dismiss site checks it for null because
     * onPause clears it.
     */
    ProgressDialog pDialog;
    /**
     * Mirrors the saveLogin flag in the loginPrefs store and decides whether remembered
     * credentials are put back into the form.
     */
    boolean saveLogin;
    /**
     * Two stores are used: loginPreferences is the private loginPrefs file for the remember-me
     * values, while ayarlarPreferences is the default preferences file holding the service
     * settings.
     */
    SharedPreferences loginPreferences;
    SharedPreferences.Editor loginPrefsEditor;
    SharedPreferences.Editor ayarlarPrefsEditor;
    SharedPreferences ayarlarPreferences;
    /**
     * Set by the validation checks in the login click and reset to false only when the error
     * dialog's button is pressed.
     */
    Boolean hata = false;
    private CheckBox chbBeniHatirla;
    public static Activity Act_LoginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalClass globalClassVariables = (GlobalClass) getApplication();
        globalClassVariables.SetGlobalsFromloadPrefences();

        // Assigned before the LOGIN_OK check, so it points at this instance even when the screen
        // finishes at once.
        Act_LoginActivity = this;

        ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        //Uygulamanın dil tercihini shared preferecesten oku ve uygula.
        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());

        String apkVersiyon = null;
        try {
            // If the package lookup fails, the exception is swallowed and GlobalClass.apkVersiyon
            // keeps whatever value it already had.
            apkVersiyon = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            GlobalClass.apkVersiyon = apkVersiyon;
        } catch (PackageManager.NameNotFoundException e) {

        }

        try{
            // A null result from reading the file leads to creating it and using what the creation
            // call returns; any exception is only logged and startup continues.
            GlobalClass.otoRouteSettings = OrtakFonksiyonlar.OtoRouteSettingsDosyasiOku();

            if(GlobalClass.otoRouteSettings == null){
                GlobalClass.otoRouteSettings = OrtakFonksiyonlar.OtoRouteSettingsDosyasiOlustur(getApplicationContext());
            }
        }catch (Exception ex){
            Log.d("settingscreate",ex.getMessage());

        }


        try{
            // The file is read again here, so the object used below is what the file now holds
            // rather than the object returned by the creation call above.
            GlobalClass.otoRouteSettings = OrtakFonksiyonlar.OtoRouteSettingsDosyasiOku();

            if((ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("") || ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("http://:/"))


                    && GlobalClass.otoRouteSettings != null){
                //Bu durumda Settings dosyasından okunan bilgiler preference'lara yazılıyor.

                OrtakFonksiyonlar.SesliUyari_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isSesliuyari());
                OrtakFonksiyonlar.SesliAramaKomut_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isSesliaramakomut());
                OrtakFonksiyonlar.DetayliAramaFiltreAcilsinMi_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isDetaylifiltre());
                OrtakFonksiyonlar.SeciliPDFUzunlugu_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getPdfUzunlugu());
                OrtakFonksiyonlar.SeciliPDFGenisligi_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getPdfGenisligi());
                OrtakFonksiyonlar.SeciliPDFFont_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getPdfFont());
                OrtakFonksiyonlar.MalzemeListesiGuncelle_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isMalzemeListesiGuncel());
                OrtakFonksiyonlar.BilgiAlSerivisi_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isBilgialServisi());
                OrtakFonksiyonlar.MesajlasmaServisi_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isMesajlasmaservisi());
                OrtakFonksiyonlar.BosSatirlariSil_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isBossatirlarisil());
                OrtakFonksiyonlar.RestClientConnectTimeout_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getRestClientConnectTimeout());
                OrtakFonksiyonlar.RestClientReadTimeout_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getRestClientReadTimeout());
                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isWEB_SERVIS_BASE_URL_IP_SECIMINI_SOR());
                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isWEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP());
                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_UZAK_DEFAULT_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isWEB_SERVIS_BASE_URL_UZAK_DEFAULT());
                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_LOKAL_DEFAULT_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.isWEB_SERVIS_BASE_URL_LOKAL_DEFAULT());
                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getWEB_SERVIS_BASE_URL());
                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_LOKAL_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getWEB_SERVIS_BASE_URL_LOKAL());
                OrtakFonksiyonlar.KullaniciAdi_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getKullaniciAdi());
                OrtakFonksiyonlar.Sifre_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getSifre());
                OrtakFonksiyonlar.UrlSifre_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getUrlSifre());
                OrtakFonksiyonlar.SatirBeklemeSuresi_Preference_Yaz(getApplicationContext(),GlobalClass.otoRouteSettings.getSatirbeklemesuresi());

            }

        }catch (Exception ex){
            Log.d("settingsread",ex.getMessage());
        }



        // Replaces the process-wide handler for uncaught exceptions on every thread, so crashes
        // from this point go to ExceptionHandler; it is installed again each time the screen is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // The timeouts fall back to 30 and 60 when never saved. They are stored in GlobalClass
        // before the login click sets up any rest client.
        GlobalClass.restclientConnectTimeout = ayarlarPreferences.getInt("RestClientConnectTimeout", 30);
        GlobalClass.restclientReadTimeout = ayarlarPreferences.getInt("RestClientReadTimeout", 60);

        // An earlier successful login skips the form entirely. The return matters because the code
        // after this if/else uses btnGiris and the edit fields, which are assigned only in the
        // else branch. Since finish() is called inside onCreate, Android goes straight to
        // onDestroy, so onResume never runs with those fields unset.
        if (GlobalClass.LOGIN_OK) {
            Intent intent = new Intent(this, Act_Menu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        } else {

            setContentView(R.layout.act_login);

            // layout must be assigned before StartAnimations is called, because the logo
            // animation's end listener makes this view visible.
            layout = (LinearLayout) findViewById(R.id.lin_lay2);
            StartAnimations();

            // Both fields get a CustomLabelAnimator, so their floating labels stretch in and out
            // horizontally as they appear and hide.
            edtKullanici = (FloatLabel) findViewById(R.id.kullanici_edit);
            edtKullanici.setLabelAnimator(new CustomLabelAnimator());

            edtSifre = (FloatLabel) findViewById(R.id.sifre_edit);
            edtSifre.setLabelAnimator(new CustomLabelAnimator());

            btnGiris = (Button) findViewById(R.id.btnGiris);
            btnSettings = (ImageButton) findViewById(R.id.btnSetings);
            chbBeniHatirla = (CheckBox) findViewById(R.id.chbBeniHatirla);
            ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            // The editor is kept in a field and shared by the login click, the demo-mode block and
            // onResume, so values put by any of them stay pending until one of them commits.
            loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
            loginPrefsEditor = loginPreferences.edit();

            btnTelefon1 = (ImageButton) findViewById(R.id.btn_login_telefon1);
            tvTelefon1 = (TextView) findViewById(R.id.tv_login_telefon1);
            btnEmail = (ImageButton) findViewById(R.id.btn_login_email);
            tvEmail = (TextView) findViewById(R.id.tv_login_email);


            // Remembered credentials go back into the form only when the last login was made with
            // the box ticked, or when demo mode stored them.
            saveLogin = loginPreferences.getBoolean("saveLogin", false);
            if (saveLogin == true) {
                edtKullanici.setText(loginPreferences.getString("kullaniciadi", ""));
                edtSifre.setText(loginPreferences.getString("sifre", ""));
                chbBeniHatirla.setChecked(true);
            }
            // The phone button and the text view below have identical handlers; both must be
            // changed together to stay in step.
            btnTelefon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = "05550000000";
                    // Without the call permission the number opens in the dialer.
                    Intent intent = new Intent(hasPermissionsSinle(Act_Login.this, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                    // The number is passed as a tel: URI. With ACTION_CALL the call starts at
                    // once; with ACTION_DIAL it is only shown.
                    intent.setData(Uri.parse("tel:" + number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            tvTelefon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = "05550000000";
                    // Without the call permission the number opens in the dialer.
                    Intent intent = new Intent(hasPermissionsSinle(Act_Login.this, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            // The e-mail button and text view share the same handler body: an ACTION_SEND intent
            // with a fixed subject, body text and a one-element recipient array, because
            // EXTRA_EMAIL expects a String array.
            btnEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Otoroute Destek Talebi");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Lütfen sizinle iletişime geçebilmemiz için Telefon veya e-Posta adresinizi yazınız.");

                    String[] aEmailList = {"info@company.example"};
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
                    startActivity(emailIntent);
                }
            });

            tvEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Otoroute Destek Talebi");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Lütfen sizinle iletişime geçebilmemiz için Telefon veya e-Posta adresinizi yazınız.");

                    String[] aEmailList = {"info@company.example"};
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
                    startActivity(emailIntent);
                }
            });

            // Login click: it chooses the service address, prepares the rest client, stores what
            // was typed and validates it, and only then shows the progress dialog and calls
            // getData. The order matters because getData and its callback read kullanici, sifre
            // and the client set up here.
            btnGiris.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Any exception anywhere in the handler reaches the outer catch and is
                    // reported with the settings-empty toast.
                    try {

                        boolean uzakIpDefaut = true;
                        boolean lokalIpDefault = false;

                        // When GlobalClass.internetStatus is 2, the attempt stops with a toast
                        // before any setting is touched.
                        if(GlobalClass.internetStatus == 2){
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                            return;
                        }

                        // The defaults are remote on and local off. If both flags are stored as
                        // false, remote is forced on and the corrected pair is written back, so
                        // later attempts read a consistent pair. If both are true, the remote
                        // branch below wins.
                        try{
                            uzakIpDefaut = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT",true);
                            lokalIpDefault = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT",false);

                            if(uzakIpDefaut==false &&lokalIpDefault==false)
                            {
                                uzakIpDefaut=true;
                                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_UZAK_DEFAULT_Preference_Yaz(Act_Login.this.getApplicationContext(),true);
                                OrtakFonksiyonlar.WEB_SERVIS_BASE_URL_LOKAL_DEFAULT_Preference_Yaz(Act_Login.this.getApplicationContext(),false);
                            }
                        }
                        catch (Exception ex){

                        }

                        if(uzakIpDefaut) {

                            if(ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("") || ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("http://:/"))
                            {

                                GlobalClass.WEB_SERVIS_BASE_URL = GlobalClass.Default_WEB_URL;
                            }
                            else
                            {
                                GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "");
                            }



                            try{
                                GlobalClass.resimIpAdresi = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://","").replace("/","").split(":")[0];
                            }
                            catch (Exception ex){

                            }
                        }
                        else if(lokalIpDefault) {
                            // Local branch mirrors the remote one with the _LOKAL key and
                            // Default_WEB_URL_LOKAL. When neither flag ends up true,
                            // WEB_SERVIS_BASE_URL keeps its previous value.
                            if(ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL", "").trim().equalsIgnoreCase("") || ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL", "").trim().equalsIgnoreCase("http://:/"))
                            {

                                GlobalClass.WEB_SERVIS_BASE_URL = GlobalClass.Default_WEB_URL_LOKAL;
                            }
                            else
                            {
                                GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL", "");
                            }



                            try{
                                GlobalClass.resimIpAdresi = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://","").replace("/","").split(":")[0];
                            }
                            catch (Exception ex){

                            }
                        }


                        // With automatic local IP enabled, only
                        // NetworkUtil.getConnectivityStatusString is called here and
                        // RestClient.setupRestClient is not. Otherwise, or if that path throws,
                        // the client is set up directly after the address was chosen above.
                        try{
                            //Otomatik yerel IP seçiliyse yerel IP adresini bulmaya çalış...

                            boolean otomatikyerelIP = ayarlarPreferences.getBoolean("WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", false);
                            if (otomatikyerelIP) {
                                NetworkUtil.getConnectivityStatusString(getApplicationContext());

                            }
                            else {
                                RestClient.setupRestClient();
                            }
                        }
                        catch (Exception ex){
                            RestClient.setupRestClient();
                        }



                        // IS_ONLINE defaults to false and the printer COM port to COM1 when never
                        // saved.
                        GlobalClass.IS_ONLINE = ayarlarPreferences.getBoolean("IS_ONLINE", false);
                        GlobalClass.YAZICI_COM_PORT = ayarlarPreferences.getString("YAZICI_COM_PORT", "COM1");

                        // Text is taken as typed, without trimming; matches("") is true only for
                        // an empty string, so a user name made of spaces passes the check below.
                        kullanici = edtKullanici.getEditText().getText().toString();
                        sifre = edtSifre.getEditText().getText().toString();


                        //Bu bilgileri preferenceye yaz...
                        OrtakFonksiyonlar.KullaniciAdi_Preference_Yaz(getApplicationContext(), kullanici);
                        // With the line above, this writes the user name and password to the
                        // settings preferences on every attempt, before validation and whatever
                        // the remember box says.
                        OrtakFonksiyonlar.Sifre_Preference_Yaz(getApplicationContext(), sifre);

                        // Ticked: the three remember-me values are queued and, when a settings
                        // object exists, copied into it and committed, and the settings file is
                        // updated. The commit sits inside that check, so with no settings object
                        // the queued values wait in the shared editor for a later commit.
                        // Unticked: the whole loginPrefs store is cleared, saveLogin included.
                        if (chbBeniHatirla.isChecked()) {
                            loginPrefsEditor.putBoolean("saveLogin", true);
                            loginPrefsEditor.putString("kullaniciadi", kullanici);
                            loginPrefsEditor.putString("sifre", sifre);

                            if (GlobalClass.otoRouteSettings != null) {
                                GlobalClass.otoRouteSettings.KullaniciAdi = kullanici;
                                GlobalClass.otoRouteSettings.Sifre = sifre;
                                loginPrefsEditor.commit();
                                OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(getApplicationContext());
                            }

                        } else {
                            loginPrefsEditor.clear();
                            loginPrefsEditor.commit();

                        }
                        // Each failed check appends its own line to hata_mesaji, so an empty
                        // address and an empty user name show both messages in one dialog.
                        if (GlobalClass.WEB_SERVIS_BASE_URL.equalsIgnoreCase("") || GlobalClass.WEB_SERVIS_BASE_URL.equalsIgnoreCase("")) {
                            hata_mesaji += getString(R.string.login_ayarlar_bos_olamaz) + "\n";
                            hata = true;
                        }

                        if (kullanici.matches("")) {
                            hata_mesaji += getString(R.string.login_kullanici_bos_olamaz) + "\n";
                            hata = true;
                        }
                        if (sifre.length() == 0) {
                        }



                        // The error dialog can be closed only with its button, which clears the
                        // password field and resets hata and hata_mesaji for the next attempt.
                        if (hata) {
                            AlertDialog alertDialog = new AlertDialog.Builder(Act_Login.this).create();
                            alertDialog.setTitle(R.string.hata);
                            alertDialog.setMessage(hata_mesaji);
                            alertDialog.setCancelable(false);

                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Tamam),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            edtSifre.getEditText().setText("");
                                            hata = false;
                                            hata_mesaji = "";
                                        }
                                    });
                            alertDialog.show();
                        } else {
                            // The dialog is created before getData so that each outcome there can
                            // dismiss it; if showing it fails, the exception is ignored and the
                            // login still goes ahead.
                            pDialog = new ProgressDialog(Act_Login.this);
                            pDialog.setMessage(getString(R.string.login_kisi_bilgileri_getiriliyor));
                            pDialog.setIndeterminate(true);
                            pDialog.setCancelable(false);

                            try {
                                pDialog.show();
                            } catch (Exception ex) {

                            }


                            // getData runs on the UI thread from this click, and its registration
                            // query blocks until the server answers.
                            getData();
                        }
                    }
                    catch (Exception ex){
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.login_ayarlar_bos_olamaz)); return;
                    }
                }

            });

            // Opens the settings screen. When the user comes back, onResume checks the saved URL
            // again and switches between demo and normal mode.
            btnSettings.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(getApplicationContext(), Act_Ayarlar.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    startActivity(intent);
                }
            });

        }

        // With no usable saved URL the screen switches to demo mode: the button gets the demo
        // label, and demo credentials are filled in and stored as remembered. onResume repeats
        // this check; it runs right after onCreate and again after returning from settings.
        if (ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("") || ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("http://:/")) {

            btnGiris.setText(getString(R.string.login_demo_giris));
            edtKullanici.setText("demo1");
            edtSifre.setText("demo1");
            loginPrefsEditor.putBoolean("saveLogin", true);
            loginPrefsEditor.putString("kullaniciadi", edtKullanici.getEditText().getText().toString());
            loginPrefsEditor.putString("sifre", edtSifre.getEditText().getText().toString());
            loginPrefsEditor.commit();
            chbBeniHatirla.setChecked(true);
        }


        // Request code 1 is passed to requestPermissions; onRequestPermissionsResult does not look
        // at it.
        int PERMISSION_ALL = 1;


        List<String> listPermissionsNeeded = new ArrayList<>();

        String[] PERMISSIONS = {

                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION

        };

        // Only permissions not yet granted are collected, so when everything is granted no prompt
        // appears and onRequestPermissionsResult is not triggered.
        for(int i=0;i<PERMISSIONS.length;i++){

            if (!hasPermissionsSinle(this,PERMISSIONS[i])) {
                listPermissionsNeeded.add(PERMISSIONS[i]);
            }
        }

        if(!listPermissionsNeeded.isEmpty()){
            // Runtime requests exist only from API 23; below that the list is built but nothing is
            // requested.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                String[] willAskedPermisssions = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
                ActivityCompat.requestPermissions(Act_Login.this, willAskedPermisssions, PERMISSION_ALL);
            }
        }

    }

    /**
     * Asks the server whether this device may log in and returns its result code, with the
     * meanings listed below. The device is identified by TelephonyManager.getDeviceId(), or by the
     * ANDROID_ID secure setting when that is null or throws. An empty id returns 5 without calling
     * the server. Any other exception, including one from the network call or from a null id
     * reaching equals, shows a toast and returns 4. The call is synchronous, so the caller waits
     * for it.
     */
    public int KullaniciKayitSorgula() {
        int retCode = 5;
        try {
            TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            String myAndroidDeviceId = "";


            try {
                if (mTelephony.getDeviceId() != null) {
                    myAndroidDeviceId = mTelephony.getDeviceId();
                } else {
                    myAndroidDeviceId = android.provider.Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Exception ex) {
                myAndroidDeviceId = android.provider.Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            if (myAndroidDeviceId.equals("")) {
                return 5;
            }




            // permitAll lifts the thread policy so the synchronous rest call below can run on the
            // UI thread, where Android would otherwise reject network access.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Sends the device id with the user name and password read by the login click, plus
            // app type 1, the same value getData puts in the login request.
            TypeInt kayitSonucu = RestClient.apiRestClient().tblCihazRegisterSorgula(myAndroidDeviceId, kullanici,sifre,(short) 1);


            //0 Bu cihaz daha önce sisteme kaydolmamış.
            //1 Kullanıcı giriş yapabilir.
            //2 Cihazın lisans süresi dolmuş.
            //3 Lisans ihlali var.
            //4 WebServise bağlantı sağlanamadı.
            //5 Cihaz IDsi okunamadı.
            //6 Cihaz engellenmiş.
            //7 Yetkili plasiyer uyarısı.

            retCode = kayitSonucu.getSonuc();

            return retCode;
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Cihaz bilgileri okunamiyor.Lutfen Uygulama izinlerini kontrol ediniz.");
            retCode = 4;
            return retCode;
        }


    }

    /**
     * Maps the registration code to an outcome. Code 0 opens the user registration screen; codes 2
     * to 7 each show a toast, dismiss the progress dialog and stop. Code 1, or any code outside 0
     * to 7, goes on to the asynchronous login request; for example, a code of 8 is treated like 1.
     */
    public void getData() {


        int kayitSonucu = KullaniciKayitSorgula();

        // This path returns without dismissing pDialog; onPause closes it when the registration
        // screen covers this one.
        if (kayitSonucu == 0) //Bu durumda Kullanıcı kayıt sayfasını göster...
        {
            Intent intent = new Intent(getApplicationContext(), Act_Kullanici_Kayit.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        else if (kayitSonucu == 1) {
            //Kayıtlı cihaz, girişe devam edilir.
        } else if (kayitSonucu == 2) //Lisansı Dolmuş.
        {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lisans Dolmuştur");

            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception ex) {

            }

            return;
        } else if (kayitSonucu == 3) //Lisans ihlali var.
        {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.lisans_ihlali));

            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception ex) {

            }

            return;
        } else if (kayitSonucu == 4) //Webservis bağlantısında Problem Var.
        {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cihaz_baglanti_hatasi));

            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception ex) {

            }

            return;
        } else if (kayitSonucu == 5) //Cihaz IDsi okunamadı...
        {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cihaz_id_bulunamadi));

            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception ex) {

            }
            return;
        } else if (kayitSonucu == 6) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cihaziniz_engellenmistir));

            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception ex) {

            }
            return;
        }
        else if (kayitSonucu == 7) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cihaz_yetkiliplasiyer_uyarisi));

            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception ex) {

            }
            return;
        }
        // The request carries the same user name and password that were sent to the registration
        // query, with app type 1.
        tblLogin tblLogin = new tblLogin();
        tblLogin.setKodu(kullanici);
        tblLogin.setSifre(sifre);
        tblLogin.setAppType((short) 1);


        //Login işlemini gerçekleştir...
        RestClient.apiRestClient().getLoginControl(tblLogin, new Callback<tblLogin>() {
            @Override
            public void success(tblLogin _tblLogin, Response response) {

                // Login counts as successful only when the server echoes back the same code and
                // password, compared ignoring case. A null or different value in the reply
                // compares as false and leads to the wrong-credentials toast.
                if (kullanici.equalsIgnoreCase(_tblLogin.getKodu()) && sifre.equalsIgnoreCase(_tblLogin.getSifre())) {

                    // Setting LOGIN_OK makes any later onCreate of this screen go straight to the
                    // menu.
                    GlobalClass.LOGIN_KULLANICI_KODU = _tblLogin.getKodu();
                    GlobalClass.PLS_REF = _tblLogin.getPlsRef();
                    GlobalClass.LOGIN_OK = true;


                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception ex) {

                    }


                    // Calling finish() after starting the menu removes the login screen from the
                    // back stack, so pressing back in the menu does not return here.
                    Intent intent = new Intent(getApplicationContext(), Act_Menu.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                    finish();
                } else {
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception ex) {

                    }

                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.kullaniciadi_veyasifre_hatali));
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Any transport or server error lands here: the dialog is dismissed and a generic
                // server-may-be-down toast is shown, with no retry.
                try
                {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                catch (Exception ex)
                {

                }

                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                        getString(R.string.sunucu_calismiyor_olabilir));

            }
        });

    }

    /**
     * Fades in lin_lay with the alpha animation and runs the translate animation on the logo; when
     * the logo animation ends, the form container held in layout becomes visible. It relies on
     * layout being assigned, which onCreate does just before calling it.
     */
    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        LinearLayout l = (LinearLayout) findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        ImageView iv = (ImageView) findViewById(R.id.logo);
        iv.clearAnimation();


        iv.startAnimation(anim);

        // The listener is attached after startAnimation. This still works because the end callback
        // fires only on a later frame.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Runs after onCreate and whenever the screen comes back to the front, so this check decides
     * the button label each time. Switching back to a real URL restores the normal label but
     * leaves the demo credentials in the fields and in the remember-me store.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("") || ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("http://:/")) {
            btnGiris.setText(getString(R.string.login_demo_giris));
            edtKullanici.setText("demo1");
            edtSifre.setText("demo1");
            loginPrefsEditor.putBoolean("saveLogin", true);
            loginPrefsEditor.putString("kullaniciadi", edtKullanici.getEditText().getText().toString());
            loginPrefsEditor.putString("sifre", edtSifre.getEditText().getText().toString());
            loginPrefsEditor.commit();
            chbBeniHatirla.setChecked(true);
        } else {
            btnGiris.setText(getString(R.string.login_giris));
        }

    }

    /**
     * Dismissing and then nulling pDialog means any later dismiss in getData or the login
     * callbacks finds null and skips it, instead of touching a dialog whose window may be gone.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception ex) {

        }


        pDialog = null;
    }

    /**
     * Label animation used by both login fields. Shown labels sit at normal scale at x 0; hidden
     * ones are stretched to twice their width, flattened to zero height and moved right by half
     * their width.
     */
    private static class CustomLabelAnimator implements FloatLabel.LabelAnimator {

        static final float SCALE_X_SHOWN = 1f;
        static final float SCALE_X_HIDDEN = 2f;
        static final float SCALE_Y_SHOWN = 1f;
        static final float SCALE_Y_HIDDEN = 0f;

        @Override
        public void onDisplayLabel(View label) {
            // getWidth() is an int, so the division truncates: a 201-pixel label gives a shift of
            // 100. The label starts in the hidden shape and animates to full size at x 0 while
            // fading to opaque.
            float shift = label.getWidth() / 2;
            label.setScaleX(SCALE_X_HIDDEN);
            label.setScaleY(SCALE_Y_HIDDEN);
            label.setX(shift);
            label.animate()
                    .alpha(1f)
                    .scaleX(SCALE_X_SHOWN)
                    .scaleY(SCALE_Y_SHOWN)
                    .x(0f);
        }

        @Override
        public void onHideLabel(View label) {
            // The reverse of onDisplayLabel: it starts from the shown state and animates to the
            // hidden scale and offset while fading out.
            float shift = label.getWidth() / 2;
            label.setScaleX(SCALE_X_SHOWN);
            label.setScaleY(SCALE_Y_SHOWN);
            label.setX(0f);
            label.animate()
                    .alpha(0f)
                    .scaleX(SCALE_X_HIDDEN)
                    .scaleY(SCALE_Y_HIDDEN)
                    .x(shift);
        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null list or an
     * empty list all give true.
     */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Single-permission form: true when the permission is granted or when either argument is null.
     * This screen uses it to choose between calling and dialing and to build the list of
     * permissions to request.
     */
    public static boolean hasPermissionsSinle(Context context, String permission) {

        if (context != null && permission != null) {

                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }

        }
        return true;
    }

    /**
     * Scans the results in order and stops at the first denial, the value -1 that
     * PackageManager.PERMISSION_DENIED holds. The Bluetooth flag therefore reflects only that
     * first denied permission: if CAMERA is denied before BLUETOOTH, the toast is shown. When
     * nothing is denied, including an empty result array, the screen restarts itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean eksikIzin = false;
        boolean eksikIzinBlueTooth = false;
        for(int i=0;i<grantResults.length;i++){

            if(grantResults[i] == -1){
                if(permissions[i].contains("BLUETOOTH")){
                    eksikIzinBlueTooth=true;
                }
                eksikIzin=true;
                break;
            }

        }

        if(eksikIzin){
            if(eksikIzinBlueTooth==false){
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.eksikizinmesaj));
            }
        }else{
            finish();
            // finish() followed by startActivity(getIntent()) relaunches this screen with the same
            // intent, so onCreate runs again with the newly granted permissions.
            startActivity(getIntent());
        }

    }

}
