/*
 * Registers this device with the web service from a form of name, phone, email and company name.
 * The save button runs GirisBilgileriKontrol, finds a device id, fills a tblCihazRegister with the
 * form values and Build data, and sends it as Gson JSON through RestClient on the calling thread.
 * A true result stores a short summary in the default preferences and closes the screen. A false
 * result shows the license-count toast, and any exception shows a generic registration-error
 * toast.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.tblCihazRegister;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class Act_Kullanici_Kayit extends Activity{

	EditText edtAdSoyad, edtTelefon, edtEmail, edtFirmaAdi;
	Button btnKaydet;
	
	/**
	 * Null fails; otherwise the length must be 5 to 25 before Patterns.PHONE is tried, so "1234"
	 * fails on length alone while "12345" goes on to the pattern.
	 */
	public static final boolean isValidPhoneNumber(CharSequence target) {
		if (target == null) {
		return false;
		} else if(target.length() >= 5 && target.length() <= 25){
		return Patterns.PHONE.matcher(target).matches();
		}else{
		return false;
		} 
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_kullanici__kayit);		
		edtAdSoyad = (EditText)findViewById(R.id.edt_act_kullanici_kayit_ad_soyad);
		edtTelefon = (EditText)findViewById(R.id.edt_act_kullanici_kayit_telefon);
		edtEmail = (EditText)findViewById(R.id.edt_act_kullanici_kayit_email);
		edtFirmaAdi = (EditText)findViewById(R.id.edt_act_kullanici_kayit_firma_unvani);
		btnKaydet = (Button)findViewById(R.id.btn_act_kullanici_kayit_kaydet);	
		
		btnKaydet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(GirisBilgileriKontrol()){
						String myAndroidDeviceId = "";
						// The telephony device id is tried first; when it is null or the call
						// throws, the Settings.Secure ANDROID_ID is used.
						TelephonyManager mTelephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);					
						 try {
							if (mTelephony.getDeviceId() != null) {
								myAndroidDeviceId = mTelephony.getDeviceId();
						      } else {
						    	  myAndroidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
						      }
						} catch (Exception e) {
							myAndroidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
						}
						// An empty id stops the save with a toast; a null ANDROID_ID would throw
						// here and reach the outer catch instead.
						if (myAndroidDeviceId.equals("")) {
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cihaz_id_bulunamadi));
							return;
						}						
						Gson gson = new Gson();
						Type typeOftblCihazRegister = new TypeToken<tblCihazRegister>() {
						}.getType();
						TypeBoolean kayitSonucu ;
						
						tblCihazRegister temptblCihazRegister = new tblCihazRegister();
						temptblCihazRegister.setADSOYAD(edtAdSoyad.getText().toString());
						// Phone and email are trimmed, the same way they were validated; name and
						// company are stored as typed.
						temptblCihazRegister.setTELEFON(edtTelefon.getText().toString().trim());
						temptblCihazRegister.setEMAIL(edtEmail.getText().toString().trim());
						temptblCihazRegister.setFIRMAADI(edtFirmaAdi.getText().toString());						
						temptblCihazRegister.setCIHAZID(myAndroidDeviceId);
						temptblCihazRegister.setENGELLE(false);
				    
						temptblCihazRegister.setMARKA(Build.BRAND);
						temptblCihazRegister.setMODEL(Build.MODEL);
						temptblCihazRegister.setAPIVERSION(Build.VERSION.SDK);
						temptblCihazRegister.setOSVERSION("");
						temptblCihazRegister.setYETKILIPLASIYERLER("");
						temptblCihazRegister.setAPPTYPE((short) 1);
						
						// Finds the VERSION_CODES constant whose value equals SDK_INT; its fields
						// are static, so the object passed to getInt is ignored. On API 23 this
						// yields something like "M - 6.0"; a later matching field overwrites an
						// earlier one, and with no match OSVERSION stays empty.
						Field[] fields = Build.VERSION_CODES.class.getFields();
						  for (Field field : fields) 
						  {
							    String fieldName = field.getName();
							    int fieldValue=-1;
							    try 
							    {
							    	fieldValue = field.getInt(new Object());
							    } 
							    catch (IllegalArgumentException e) 
							    {
							    } 
							    catch (IllegalAccessException e) 
							    {
							    } 
							    catch (NullPointerException e) 
							    {
							    }	  
							    if( fieldValue == Build.VERSION.SDK_INT)
							    {
							    	temptblCihazRegister.setOSVERSION(fieldName + " - " + Build.VERSION.RELEASE);
							    }	  
						   }					
						    // Allowing everything on this thread lets the synchronous network call
						    // below run from the click handler, which is on the UI thread;
						    // StrictMode would otherwise reject network access there.
						    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						    StrictMode.setThreadPolicy(policy);
						    
							// A null result would throw on isSonuc and end in the generic error
							// toast.
							kayitSonucu = RestClient.apiRestClient().tblCihazRegisterKaydet(gson.toJson(temptblCihazRegister,typeOftblCihazRegister));
						    if(!kayitSonucu.isSonuc()){
						    	OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cihaz_kayit_lisans_sayisi_asimi));
						    }else{						    	
						    	String anahtarKullaniciKayitBilgileri = "kullanicikayitBilgileri";
						    	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());	
						    	SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
						        // Stored text looks like "Firma : X\nAd Soyad : Y\nTelefon : Z\n",
						        // without the email.
						        sharedPreferencesEditor.putString(anahtarKullaniciKayitBilgileri, "Firma : " + temptblCihazRegister.getFIRMAADI()+"\nAd Soyad : "+temptblCihazRegister.getADSOYAD()+"\nTelefon : "+temptblCihazRegister.getTELEFON() + "\n");
						    	sharedPreferencesEditor.commit();
						    	finish();						    	
						    }
					}else{
						return;
					}
				}catch(Exception ex){
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.cihaz_kayit_hata));
				}
			}
		});
	}
	
	/**
	 * Every field is checked, not just until the first failure, so all invalid fields show their
	 * error together and valid ones have old errors cleared. The name needs at least 4 characters
	 * after trimming ("Ali" fails); the company name only needs to be non-blank.
	 */
	public boolean GirisBilgileriKontrol(){
		boolean sonuc = true;
		if(edtAdSoyad.getText().toString().trim().equals("") || edtAdSoyad.getText().toString().trim().length() < 4){
			String estring =  getString(R.string.cihaz_kayit_ad_soyad_giriniz);
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			// The span covers the whole message, showing the error text in red.
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edtAdSoyad.setError(ssbuilder);
			sonuc = false;
		}else{
			edtAdSoyad.setError(null);
		}
		
		if(!isValidPhoneNumber(edtTelefon.getText().toString().trim())){
			String estring =  getString(R.string.cihaz_kayit_telefon_giriniz);
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edtTelefon.setError(ssbuilder);
			sonuc = false;
		}else{
			edtTelefon.setError(null);
		}
		
		if(!OrtakFonksiyonlar.isValidEmail(edtEmail.getText().toString().trim())){
			String estring =  getString(R.string.cihaz_kayit_email_giriniz);
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edtEmail.setError(ssbuilder);
			sonuc = false;
		}else{
			edtEmail.setError(null);
		}
		
		if(edtFirmaAdi.getText().toString().trim().equals("")){
			String estring =  getString(R.string.cihaz_kayit_firma_adi_giriniz);
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edtFirmaAdi.setError(ssbuilder);
			
			sonuc = false;
		}else{
			edtFirmaAdi.setError(null);
		}
		return sonuc;
	}
	
}
