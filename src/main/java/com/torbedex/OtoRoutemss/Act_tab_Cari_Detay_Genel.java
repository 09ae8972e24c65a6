/*
 * Shows the customer account held in GlobalClass.secilenCari and lets the user edit it, or create
 * it when its STATU is 2, and then sends it to the server. onCreate fills every field from that
 * shared object, switches between the personal panel (TC No, name, surname) and the VN panel from
 * the SAHISSIRKETIMI flag, and wires the buttons. Saving validates the form and builds a new
 * MG_Cari from the edited text plus untouched values of the original. It posts that record as JSON
 * on a worker thread through RestClient, runs a handshake, and closes the screen. The address
 * button runs LokasyonBilgileriniBul, then KonumBilgisiniAramaBasla polls GPSTracker off the main
 * thread and hands over to the handler, which reverse-geocodes the coordinates into the address
 * fields.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.ekranLock.LockService;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GPSTracker;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Runs as a tab inside a parent activity: onBackPressed passes back presses to getParent() instead
 * of closing this screen by itself.
 */
public class Act_tab_Cari_Detay_Genel extends Activity {

	//region Parametreler
	Activity activity;
	/**
	 * edtKodu, the five edtOzelKod fields and edtYetkiKodu are missing from
	 * EdittextleriEnableDisableYap, so edit mode never changes their enabled state; all of them
	 * are still copied into the saved record.
	 */
	EditText edtKodu,edtUnvani1,edtUnvani2,edtSahisAdi,edtSahisSoyadi,edtEmail1,edtEmail2,edtAdres1,edtAdres2,
	edtSehir,edtIlce,edtSemt,edtPostaKodu,edtTelefon1,edtTelefon2,edtIlgili1,edtIlgili2,edtOzelKod1,edtOzelKod2,
	edtOzelKod3,edtOzelKod4,edtOzelKod5,edtYetkiKodu,edtVD,edtVN,edtTCNo;
	 /**
	  * Rows switched by cbSahisSirketiMi: TC No, name and surname are visible when it is checked,
	  * and the VN row is visible when it is not, so exactly one of the two ID groups shows at a
	  * time.
	  */
	 LinearLayout lnlyVN,lnlyTCNo,lnlysahisAdi,lnlysahisSoyadi;
	 TextView tvVN,tvTCNo;
	CheckBox cbSahisSirketiMi;
	ImageButton btnTelefon1,btnTelefon2,btnEmail1,btnEmail2,btnCariKaydet,btnCariEdit,btnCariAdresGetir;
	/**
	 * Shared by the save flow and the location flow; each flow replaces this reference with its
	 * own dialog, and the handler dismisses whatever dialog the field holds when it runs.
	 */
	ProgressDialog pDialog;
	/**
	 * Created fresh in each LokasyonBilgileriniBul call; KonumBilgisiniAramaBasla reads it, so it
	 * must not run before LokasyonBilgileriniBul has set this field.
	 */
	GPSTracker gps;

	/**
	 * Written by the polling thread and read by the handler on the main thread; the pair 0,0 marks
	 * that no position was found.
	 */
	double latitude=0d,longitude= 0d;
	boolean konumBilgisiAlindi=false;
	String dialogMesaj="";
	/**
	 * Set to the "customer added" text when a STATU 2 record is saved.
	 */
	String toastOnayMesaj="";
	//endregion Parametreler

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView(R.layout.act_tab_cari_detay__genel);

		// Kept so the anonymous Handler can pass the activity as a Context to Geocoder, because
		// inside the handler `this` is the Handler.
		activity=this;
		//region ViewTanimlamalari
		edtKodu=(EditText)findViewById(R.id.edt_cari_detay_kodu);
		edtUnvani1=(EditText)findViewById(R.id.edt_cari_detay_unvani1);
		edtUnvani2=(EditText)findViewById(R.id.edt_cari_detay_unvani2);

		edtSahisAdi=(EditText)findViewById(R.id.edt_cari_detay_sahisAdi);
		edtSahisSoyadi=(EditText)findViewById(R.id.edt_cari_detay_sahisSoyadi);
		cbSahisSirketiMi=(CheckBox)findViewById(R.id.cb_cari_detay_sahisSirketiMi);

		edtEmail1=(EditText)findViewById(R.id.edt_cari_detay_email1);
		edtEmail2=(EditText)findViewById(R.id.edt_cari_detay_email2);
		edtAdres1=(EditText)findViewById(R.id.edt_cari_detay_adres1);
		edtAdres2=(EditText)findViewById(R.id.edt_cari_detay_adres2);
		edtSehir=(EditText)findViewById(R.id.edt_cari_detay_sehir);
		edtIlce=(EditText)findViewById(R.id.edt_cari_detay_ilce);
		edtSemt=(EditText)findViewById(R.id.edt_cari_detay_semt);
		edtPostaKodu= (EditText)findViewById(R.id.edt_cari_detay_postakodu);
		edtTelefon1=(EditText)findViewById(R.id.edt_cari_detay_telefon1);
		edtTelefon2=(EditText)findViewById(R.id.edt_cari_detay_telefon2);
		edtIlgili1=(EditText)findViewById(R.id.edt_cari_detay_ilgili1);
		edtIlgili2=(EditText)findViewById(R.id.edt_cari_detay_ilgili2);
		edtOzelKod1=(EditText)findViewById(R.id.edt_cari_detay_ozelkod_1);
		edtOzelKod2=(EditText)findViewById(R.id.edt_cari_detay_ozelkod_2);
		edtOzelKod3=(EditText)findViewById(R.id.edt_cari_detay_ozelkod_3);
		edtOzelKod4=(EditText)findViewById(R.id.edt_cari_detay_ozelkod_4);
		edtOzelKod5=(EditText)findViewById(R.id.edt_cari_detay_ozelkod_5);
		edtYetkiKodu=(EditText)findViewById(R.id.edt_cari_detay_yetkikodu);
		edtVD=(EditText)findViewById(R.id.edt_cari_detay_vergidairesi);
		edtVN=(EditText)findViewById(R.id.edt_cari_detay_vergino);
		edtTCNo=(EditText)findViewById(R.id.edt_cari_detay_tcno);
		tvVN=(TextView)findViewById(R.id.tv_cari_detay_vergino);
		tvTCNo=(TextView)findViewById(R.id.tv_cari_detay_tcno);
		lnlyVN=(LinearLayout)findViewById(R.id.lnly_cari_detay_vergino);
		lnlyTCNo=(LinearLayout)findViewById(R.id.lnly_cari_detay_tcno);
		lnlysahisAdi=(LinearLayout)findViewById(R.id.lnly_cari_detay_sahis_adi);
		lnlysahisSoyadi=(LinearLayout)findViewById(R.id.lnly_cari_detay_sahis_soyadi);

		btnTelefon1=(ImageButton)findViewById(R.id.btn_cari_detay_cari_telefon1);
		btnTelefon2=(ImageButton)findViewById(R.id.btn_cari_detay_cari_telefon2);
		btnEmail1=(ImageButton)findViewById(R.id.btn_cari_detay_email1);
		btnEmail2=(ImageButton)findViewById(R.id.btn_cari_detay_email2);
		btnCariKaydet=(ImageButton)findViewById(R.id.btn_cari_detay_cari_kaydet);
		btnCariEdit=(ImageButton)findViewById(R.id.btn_cari_detay_cari_edit);
		btnCariAdresGetir=(ImageButton)findViewById(R.id.btn_cari_detay_cari_adresGetir);

		// These six fields stay read-only on this screen: they are disabled here, and neither edit
		// mode nor the STATU 2 path enables them again.
		edtOzelKod1.setEnabled(false);
		edtOzelKod2.setEnabled(false);
		edtOzelKod3.setEnabled(false);
		edtOzelKod4.setEnabled(false);
		edtOzelKod5.setEnabled(false);
		edtYetkiKodu.setEnabled(false);
		//endregion ViewTanimlamalari

		EdittextleriEnableDisableYap(false);

		// GlobalClass.secilenCari must be set, and not null, before this activity starts; every
		// field and several decisions below read it directly.
		edtKodu.setText(  GlobalClass.secilenCari.getKODU());
		edtUnvani1.setText( GlobalClass.secilenCari.getUNVANI1());
		edtUnvani2.setText( GlobalClass.secilenCari.getUNVANI2());
		edtSahisAdi.setText(GlobalClass.secilenCari.getSAHISADI());
		edtSahisSoyadi.setText(GlobalClass.secilenCari.getSAHISSOYADI());


		//region sahis şirketi mi kontrol
		if(GlobalClass.secilenCari.getSAHISSIRKETIMI()==1){
			// Only a value of exactly 1 selects the personal layout; 0 and any other value take
			// the else branch and show the VN row. setChecked runs before the listener below is
			// registered, so these layout changes are made by hand here.
			cbSahisSirketiMi.setChecked(true);
			//region Elemanları aç
			lnlyTCNo.setVisibility(View.VISIBLE);
			lnlysahisAdi.setVisibility(View.VISIBLE);
			lnlysahisSoyadi.setVisibility(View.VISIBLE);

			lnlyVN.setVisibility(View.GONE);
			//endregion Elemanları aç
		}
		else{
			cbSahisSirketiMi.setChecked(false);
			//region Elemanları kapat
			lnlyTCNo.setVisibility(View.GONE);
			lnlysahisAdi.setVisibility(View.GONE);
			lnlysahisSoyadi.setVisibility(View.GONE);
			lnlyVN.setVisibility(View.VISIBLE);
			//endregion
		}
		//endregion sahis şirketi mi kontrol


		edtEmail1.setText( GlobalClass.secilenCari.getEMAIL1());
		edtEmail2.setText( GlobalClass.secilenCari.getEMAIL2());
		edtAdres1.setText( GlobalClass.secilenCari.getADRES1());
		edtAdres2.setText( GlobalClass.secilenCari.getADRES2());
		edtSehir.setText( GlobalClass.secilenCari.getSEHIR());
		edtIlce.setText( GlobalClass.secilenCari.getILCE());
		edtSemt.setText(GlobalClass.secilenCari.getSEMT());
		edtPostaKodu.setText( GlobalClass.secilenCari.getPOSTAKODU());
		edtTelefon1.setText( GlobalClass.secilenCari.getTEL1());
		edtTelefon2.setText( GlobalClass.secilenCari.getTEL2());
		edtIlgili1.setText( GlobalClass.secilenCari.getILGILI1());
		edtIlgili2.setText( GlobalClass.secilenCari.getILGILI2());
		edtOzelKod1.setText( GlobalClass.secilenCari.getOZELKODU());
		edtOzelKod2.setText( GlobalClass.secilenCari.getOZELKODU2());
		edtOzelKod3.setText( GlobalClass.secilenCari.getOZELKODU3());
		edtOzelKod4.setText( GlobalClass.secilenCari.getOZELKODU4());
		edtOzelKod5.setText( GlobalClass.secilenCari.getOZELKODU5());
		edtYetkiKodu.setText(GlobalClass.secilenCari.getYETKIKODU());
		edtVD.setText( GlobalClass.secilenCari.getVD());
		edtVN.setText( GlobalClass.secilenCari.getVN());
		edtTCNo.setText( GlobalClass.secilenCari.getTCKNO());

		//region Email1,Email2
		btnEmail1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Prefills only the recipient, taken from the field's current text, which may be
				// empty; subject and body are empty strings and the user finishes the mail in
				// whatever app handles ACTION_SEND.
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				String []aEmailList = {edtEmail1.getText().toString()};
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
				startActivity(emailIntent);
			}
		});

		// Same as the first email button, but it reads edtEmail2.
		btnEmail2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				String []aEmailList = {edtEmail2.getText().toString()};
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
				startActivity(emailIntent);
			}
		});
		//endregion Email1,Email2

		//region Check Listenerler
		cbSahisSirketiMi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Repeats the initial toggle from onCreate for later user clicks, so the visible
				// ID rows always follow the checkbox.
				if(isChecked){
					//region Elemanları aç
					lnlyTCNo.setVisibility(View.VISIBLE);
					lnlysahisAdi.setVisibility(View.VISIBLE);
					lnlysahisSoyadi.setVisibility(View.VISIBLE);

					lnlyVN.setVisibility(View.GONE);
					//endregion Elemanları aç
				}
				else{
					//region Elemanları kapat
					lnlyTCNo.setVisibility(View.GONE);
					lnlysahisAdi.setVisibility(View.GONE);
					lnlysahisSoyadi.setVisibility(View.GONE);
					lnlyVN.setVisibility(View.VISIBLE);
					//endregion
				}
			}
		});
		//endregion Check Listenerler

		//region Cari Güncelle butonu gösterim durumu,Cari Kaydet butonu gösterim durumu
		if(OrtakFonksiyonlar.TermAyarDegerGetir("CariDuzeltme").equals("1")){
			// The edit button is offered only when the terminal setting CariDuzeltme is exactly
			// "1". INVISIBLE keeps its space in the layout, while the STATU 2 branch below uses
			// GONE and removes it.
			btnCariEdit.setVisibility(View.VISIBLE);
		}
		else{
			btnCariEdit.setVisibility(View.INVISIBLE);
		}

		// A STATU 2 record opens straight in edit mode: save is shown, edit is removed, fields are
		// enabled, and the address button appears only when gpsVarMi is "1". Other records keep
		// save hidden until the edit button is pressed.
		if(GlobalClass.secilenCari.getSTATU()==2){
			btnCariKaydet.setVisibility(View.VISIBLE);
			btnCariEdit.setVisibility(View.GONE);
			if(GlobalClass.gpsVarMi.equals("1")){
				btnCariAdresGetir.setVisibility(View.VISIBLE);
			}
			EdittextleriEnableDisableYap(true);
		}
		else{
			btnCariKaydet.setVisibility(View.INVISIBLE);
			// When gpsVarMi is not "1", neither branch touches the address button, so it keeps the
			// visibility set in the layout.
			if(GlobalClass.gpsVarMi.equals("1")){
				btnCariAdresGetir.setVisibility(View.INVISIBLE);
			}
		}

		btnCariAdresGetir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An internetStatus of 2 blocks the action and shows the connection-lost message;
				// the save and edit handlers below use the same first check.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
				}
				else{
					//region Lisans Kontrolü
					if ((GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue()
						&& GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue()
						&& GlobalClass.LisansTipi!=LisansTipleri.TigerPro.getValue())) {
						// Only Profesional, GoPro and TigerPro licenses may fetch the address. The
						// message uses LisansTipi as an index into lisans_tipleri, so that array
						// needs an entry at the position of every license value that can reach
						// here.
						String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
								lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
					}
					//endregion
					else{
						//region GPS Cari konum kayıt yetkisi var mı
						if(!GlobalClass.gpsCariKonumKayitVarMi.equals("1")){
							// Even with a suitable license, gpsCariKonumKayitVarMi must be exactly
							// "1" before the location search starts.
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.gps_cari_konum_kayit_yetkisi_yok));
						}
						else{
							LokasyonBilgileriniBul();
						}
						//endregion
					}
				}
			}
		});
		//endregion Cari Güncelle butonu gösterim durumu,Cari Kaydet butonu gösterim durumu

		//region Cariler görünen ekranda cari editle gönderilmeden önceki kontroller için
		btnCariEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Editing is allowed for any license except Lite, which gets the license message
				// instead.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
				}
				else{
					//region Lisans Kontrolü
					if ((GlobalClass.LisansTipi == LisansTipleri.Lite.getValue())) {
						String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
								lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
					} 
					//endregion
					else{
						// Switches to edit mode by showing save and enabling the editable fields;
						// the edit button stays visible, so pressing it again only repeats these
						// steps.
						btnCariKaydet.setVisibility(View.VISIBLE);
						if(GlobalClass.gpsVarMi.equals("1")){
							btnCariAdresGetir.setVisibility(View.VISIBLE);
						}
						EdittextleriEnableDisableYap(true);
					}
				}
			}
		});
		//endregion Cariler görünen ekranda cari editle gönderilmeden önceki kontroller için

		//region Cari Kaydet butonu click olunca yapılacaklar
		btnCariKaydet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Order of checks on save: connection, license, title, TC No or VN, then the two
				// emails. The first failure stops the handler, so the user sees at most one field
				// error per press.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
				}
				else{
					//region Lisans Kontrolü
					if ((GlobalClass.LisansTipi == LisansTipleri.Lite.getValue())) {
						String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
								lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
					} 
					//endregion
					else{
						//region Ünvan ve şirket durumu kontrolü
						//region Ünvan Kontrolü
						if(edtUnvani1.getText().toString().trim().equals("")){
							// The error text is colored red by a span over its full length;
							// returning here leaves the later checks for the next press.
							String estring =getString(R.string.unvangiriniz);
							ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
							SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
							ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
							edtUnvani1.setError(ssbuilder);
							return;
						}
						else{
							edtUnvani1.setError(null);
						}
						//endregion Ünvan Kontrolü

						//region Şahıs Şirketi Mi Kontrolü
						if(cbSahisSirketiMi.isChecked()){
							// The trimmed text must be exactly 11 characters, and its content is
							// not checked. For example " 12345678901 " passes, while "1234567890"
							// (10 characters) fails.
							if(edtTCNo.getText().toString().trim().length()!=11){
								String estring ="Lutfen 11 karakter TC No Giriniz";
								ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
								SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
								ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
								edtTCNo.setError(ssbuilder);
								return;
							}
							else{
								edtTCNo.setError(null);
							}
						}
						else{
							// A company record instead needs a trimmed VN of exactly 10
							// characters; the TC No field is not checked in this case.
							if(edtVN.getText().toString().trim().length()!=10){
								String estring ="Lutfen 10 karakter VKN Giriniz";
								ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
								SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
								ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
								edtVN.setError(ssbuilder);
								return;
							}
							else{
								edtVN.setError(null);
							}
						}
						//endregion Şahıs Şirketi Mi Kontrolü
						//endregion Ünvan ve şirket durumu kontrolü

						//region Email1&2 kontrol

							//region Email1
							if(!edtEmail1.getText().toString().trim().equals("")){
								// An empty address is accepted and clears any earlier error; a
								// non-empty one must pass OrtakFonksiyonlar.isValidEmail after
								// trimming. The second email follows the same rule.
								if(! OrtakFonksiyonlar.isValidEmail(edtEmail1.getText().toString().trim())){
									String estring =getString(R.string.emailadresihatali);
									ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
									SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
									ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
									edtEmail1.setError(ssbuilder);
									return;
								}
								else{
									edtEmail1.setError(null);
								}
							}
							else{
								edtEmail1.setError(null);
							}
							//endregion Email1

							//region Email2
							if(!edtEmail2.getText().toString().trim().equals("")){
								if(! OrtakFonksiyonlar.isValidEmail(edtEmail2.getText().toString().trim())){
									String estring =getString(R.string.emailadresihatali);
									ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
									SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
									ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
									edtEmail2.setError(ssbuilder);
									return;
								}
								else{
									edtEmail2.setError(null);
								}

							}
							else{
								edtEmail2.setError(null);
							}
							//endregion Email2

						//endregion Email1&2 kontrol



						//region Kaydedilecek cariyi tanımlama
						final MG_Cari kaydedilecekEklenecekCari=new MG_Cari();


							//region Eski  carinin bilgilerini set et
							kaydedilecekEklenecekCari.setREFERANS(GlobalClass.secilenCari.getREFERANS());
							// REFERANS and GUID start as the original's values. The visible fields
							// below are copied untrimmed from the edit texts, even though
							// validation compared trimmed text.
							kaydedilecekEklenecekCari.setGUID(GlobalClass.secilenCari.getGUID());
							//endregion Eski  carinin bilgilerini set et

							//region Yeni değişen carinin bilgilerini set et
							kaydedilecekEklenecekCari.setKODU(edtKodu.getText().toString());
							kaydedilecekEklenecekCari.setUNVANI1(edtUnvani1.getText().toString());
							kaydedilecekEklenecekCari.setUNVANI2(edtUnvani2.getText().toString());
							kaydedilecekEklenecekCari.setOZELKODU(edtOzelKod1.getText().toString());
							kaydedilecekEklenecekCari.setYETKIKODU(edtYetkiKodu.getText().toString());
							kaydedilecekEklenecekCari.setADRES1(edtAdres1.getText().toString());
							kaydedilecekEklenecekCari.setADRES2(edtAdres2.getText().toString());
							kaydedilecekEklenecekCari.setSEHIR(edtSehir.getText().toString());
							kaydedilecekEklenecekCari.setPOSTAKODU(edtPostaKodu.getText().toString());
							kaydedilecekEklenecekCari.setTEL1(edtTelefon1.getText().toString());
							kaydedilecekEklenecekCari.setTEL2(edtTelefon2.getText().toString());
							kaydedilecekEklenecekCari.setVD(edtVD.getText().toString());
							kaydedilecekEklenecekCari.setVN(edtVN.getText().toString());
							kaydedilecekEklenecekCari.setTCKNO(edtTCNo.getText().toString());
							kaydedilecekEklenecekCari.setILGILI1(edtIlgili1.getText().toString());
							kaydedilecekEklenecekCari.setILGILI2(edtIlgili2.getText().toString());
							//endregion Yeni değişen carinin bilgilerini set et

						kaydedilecekEklenecekCari.setMUSTISK(GlobalClass.secilenCari.getMUSTISK());
						kaydedilecekEklenecekCari.setODEMEREF(GlobalClass.secilenCari.getODEMEREF());
						kaydedilecekEklenecekCari.setILCE(edtIlce.getText().toString());
						kaydedilecekEklenecekCari.setSEMT(edtSemt.getText().toString());
						kaydedilecekEklenecekCari.setNOTU(GlobalClass.secilenCari.getNOTU());
						kaydedilecekEklenecekCari.setOZELKODU2(edtOzelKod2.getText().toString());
						kaydedilecekEklenecekCari.setOZELKODU3(edtOzelKod3.getText().toString());
						kaydedilecekEklenecekCari.setOZELKODU4(edtOzelKod4.getText().toString());
						kaydedilecekEklenecekCari.setOZELKODU5(edtOzelKod5.getText().toString());
						kaydedilecekEklenecekCari.setTICISLGRBKODU(GlobalClass.secilenCari.getTICISLGRBKODU());
						kaydedilecekEklenecekCari.setPLSREF(GlobalClass.secilenCari.getPLSREF());
						kaydedilecekEklenecekCari.setSTATU(GlobalClass.secilenCari.getSTATU());
						kaydedilecekEklenecekCari.setSATISOPT(GlobalClass.secilenCari.getSATISOPT());
						kaydedilecekEklenecekCari.setFINANSOPT(GlobalClass.secilenCari.getFINANSOPT());
						kaydedilecekEklenecekCari.setEFATURAOPT(GlobalClass.secilenCari.getEFATURAOPT());
						kaydedilecekEklenecekCari.setKARTTIPI(GlobalClass.secilenCari.getKARTTIPI());
						kaydedilecekEklenecekCari.setEMAIL1(edtEmail1.getText().toString());
						kaydedilecekEklenecekCari.setEMAIL2(edtEmail2.getText().toString());
						kaydedilecekEklenecekCari.setSAHISADI(edtSahisAdi.getText().toString());
						kaydedilecekEklenecekCari.setSAHISSOYADI(edtSahisSoyadi.getText().toString());
						kaydedilecekEklenecekCari.setISPERCURR(GlobalClass.secilenCari.getISPERCURR());
						// The checkbox becomes the short flag 1 or 0 that onCreate reads back to
						// choose the layout.
						if (cbSahisSirketiMi.isChecked()) {
							kaydedilecekEklenecekCari.setSAHISSIRKETIMI((short) 1);
						} else {
							kaydedilecekEklenecekCari.setSAHISSIRKETIMI((short) 0);
						}
						// A STATU 2 record is sent with a new upper-case random UUID as GUID,
						// KARTTIPI forced to 3, and STATU kept at 2. Any other record is sent with
						// STATU 1; for example, one loaded with STATU 0 goes out as 1.
						if(GlobalClass.secilenCari.getSTATU()==2){
							kaydedilecekEklenecekCari.setREFERANS(GlobalClass.secilenCari.getREFERANS());
							kaydedilecekEklenecekCari.setGUID("");
							String uniqueID = (UUID.randomUUID().toString()).toUpperCase();
							kaydedilecekEklenecekCari.setGUID(uniqueID);
							kaydedilecekEklenecekCari.setKARTTIPI(3);
                            toastOnayMesaj=getString(R.string.act_cari_detay_genel_cari_cari_eklendi_mesaji);
						}
						else{
							kaydedilecekEklenecekCari.setSTATU((short)1);
						}

						//endregion Kaydedilecek cariyi tanımlama

						//region Carinin Bilgilerini Gönder
						pDialog = new ProgressDialog(Act_tab_Cari_Detay_Genel.this);
						pDialog.setMessage(getString(R.string.act_cari_detay_genel_cari_bilgileri_kaydediliyor));
						pDialog.setIndeterminate(true);
						pDialog.setCancelable(false);
						try{pDialog.show();}catch(Exception ex){}

						// The blocking network calls run on this worker thread. UI work goes back
						// through runOnUiThread, except the dialog dismiss calls and finish(),
						// which are made from here.
						Thread thread = new Thread() {
							@Override
							public void run() {
								try {

									//region Cari Bilgileri Gönder
									Gson gson = new Gson();
									Type typeofMG_Cari = new TypeToken<MG_Cari>() {
									}.getType();

									// setThreadPolicy applies only to the calling thread, so
									// permitAll here lifts StrictMode limits for this worker and
									// nowhere else.
									StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
									StrictMode.setThreadPolicy(policy);

									//Kapat lockservisini çalıştırma
									if(GlobalClass.lockService!=null){
										// The lock service is stopped by calling onDestroy
										// directly before the request. Every exit path below calls
										// onCreate again when cbBilgiAlServisiAcilsinMi or
										// cbMesajlasmaServisiAcilsinMi is set, creating a new
										// LockService first if the reference is null.
										GlobalClass.lockService.onDestroy();
									}

									// The record is serialized with an explicit TypeToken type,
									// and the synchronous call blocks this thread until the server
									// answers or throws.
									TypeBoolean sonuc=RestClient.apiRestClient().CariBilgileriniEkleGuncelleSync(gson.toJson(kaydedilecekEklenecekCari, typeofMG_Cari));

									if (sonuc.isSonuc() == true) {
                                        // After a successful save, the shared secilenCari is
                                        // replaced by the record just sent, so later reads of it
                                        // see the saved values, including a new GUID.
                                        GlobalClass.secilenCari=kaydedilecekEklenecekCari;
										M_HANDSHAKE acilisIslemiSonuc = new M_HANDSHAKE();
										// A handshake of type ROUTE_CIKIS for GlobalClass.PLS_REF
										// follows. Only an S_FILL of exactly "1" gives the "saved"
										// toast; any other value falls through to the final block
										// after the catch, which closes the screen without that
										// toast.
										acilisIslemiSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF,
												(short) HandshakeTipleri.ROUTE_CIKIS.getIntValue());

										if (acilisIslemiSonuc.getS_FILL().equals("1")) {
											//region Öngörümlü gönderilmiş
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
																	getString(R.string.act_cari_detay_genel_cari_cari_kaydedildi_mesaji));
														}
													});
												}
											});

											//Açıksa lockservisini çalıştır
                                            if(GlobalClass.cbBilgiAlServisiAcilsinMi || GlobalClass.cbMesajlasmaServisiAcilsinMi){
                                                if(GlobalClass.lockService!=null){
                                                    GlobalClass.lockService.onCreate();
                                                }
                                                else{
                                                    GlobalClass.lockService=new LockService();
                                                    GlobalClass.lockService.onCreate();
                                                }
                                            }
											// The dialog is dismissed and the screen finished
											// here; the return then keeps the final block after
											// the catch from running a second time.
											try {
												if (pDialog != null && pDialog.isShowing()) {
													pDialog.dismiss();
												}
											} catch (Exception exp) {

											}
											finish();
											return;
											//endregion Öngörümlü gönderilmiş
										}
									}
									//endregion Cari Bilgileri Gönder
									else {
										//region Öngörümle gonderilmemiş
										try {
											// The server answered false: the dialog closes, a
											// failure toast is shown, and the screen stays open
											// with the user's input so the save can be tried
											// again.
											if (pDialog != null && pDialog.isShowing()) {
												pDialog.dismiss();
											}

										} catch (Exception exp) {

										}

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
														getString(R.string.act_cari_detay_genel_cari_kaydedilemedi));

                                                if(GlobalClass.cbBilgiAlServisiAcilsinMi || GlobalClass.cbMesajlasmaServisiAcilsinMi){
                                                    if(GlobalClass.lockService!=null){
                                                        GlobalClass.lockService.onCreate();
                                                    }
                                                    else{
                                                        GlobalClass.lockService=new LockService();
                                                        GlobalClass.lockService.onCreate();
                                                    }
                                                }
											}
										});
										return;
										//endregion Öngörümlü gönderilmemiş
									}

								} catch (Exception ex) {
									// Any exception from serialization, the request or the
									// handshake ends here, even after the record was already
									// accepted. The result is the same failure toast and an open
									// screen as when the server answers false.
									try{
										if (pDialog != null && pDialog.isShowing()) {
											pDialog.dismiss();
										}

									}catch(Exception exp){

									}

									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
													getString(R.string.act_cari_detay_genel_cari_kaydedilemedi));

                                            //Kapalıysa lockservisi çalıştır
                                            if(GlobalClass.cbBilgiAlServisiAcilsinMi || GlobalClass.cbMesajlasmaServisiAcilsinMi){
                                                if(GlobalClass.lockService!=null){
                                                    GlobalClass.lockService.onCreate();
                                                }
                                                else{
                                                    GlobalClass.lockService=new LockService();
                                                    GlobalClass.lockService.onCreate();
                                                }
                                            }
										}
									});
									return;
								}

								
								// Reached only when the save succeeded but S_FILL was not "1": the
								// dialog is dismissed, the lock service may be restarted, and the
								// screen closes.
								try{
									if (pDialog != null && pDialog.isShowing()) {
										pDialog.dismiss();
									}

                                    //Açıksa lockservisini çalıştır
                                    if(GlobalClass.cbBilgiAlServisiAcilsinMi || GlobalClass.cbMesajlasmaServisiAcilsinMi){
                                        if(GlobalClass.lockService!=null){
                                            GlobalClass.lockService.onCreate();
                                        }
                                        else{
                                            GlobalClass.lockService=new LockService();
                                            GlobalClass.lockService.onCreate();
                                        }
                                    }

									finish();
								}catch(Exception exp){
									
								}

							}
						};
						thread.start();

						//endregion Carinin Bilgilerini Gönder

					}
				}
			}
		});
		//endregion Cari Kaydet butonu click olunca yapılacaklar

	}
	
	//region EdittextleriEnableDisableYap
	private void EdittextleriEnableDisableYap(boolean durum){
		// Switches editability for every user-editable field plus the checkbox; the code and
		// authorization fields are left out, so they keep their disabled state.
		edtUnvani1.setEnabled(durum);
		edtUnvani2.setEnabled(durum);
		edtAdres1.setEnabled(durum);
		edtAdres2.setEnabled(durum);
		edtSehir.setEnabled(durum);
		edtIlce.setEnabled(durum);
    	edtSemt.setEnabled(durum);
		edtPostaKodu.setEnabled(durum);
		edtTelefon1.setEnabled(durum);
		edtTelefon2.setEnabled(durum);
		edtEmail1.setEnabled(durum);
		edtEmail2.setEnabled(durum);
		edtIlgili1.setEnabled(durum);
		edtIlgili2.setEnabled(durum);
		edtVD.setEnabled(durum);
		edtVN.setEnabled(durum);
		edtTCNo.setEnabled(durum);
		edtSahisAdi.setEnabled(durum);
		edtSahisSoyadi.setEnabled(durum);
		cbSahisSirketiMi.setEnabled(durum);
    }
	//endregion EdittextleriEnableDisableYap



	//region Konum Bilgilerini Bul

	//region Konum Bilgisini Bul
	//Kullanıcının GPS yada Ağ da manual olarak konum bulması istenirse konum bilgisini bulur.
	public void LokasyonBilgileriniBul() {
		// Clearing the coordinates keeps an earlier position from counting as a new result. A new
		// tracker is built for each search.
		latitude = 0;
		longitude = 0;
		gps = new GPSTracker(Act_tab_Cari_Detay_Genel.this);

		// check if GPS enabled
		if (gps.isGPSEnabled == false) {
			// When the GPS provider is off, the user is asked first. "Yes" only opens the location
			// settings and starts no search, so the button must be pressed again afterwards. "No"
			// starts the search anyway, which then depends on gps.canGetLocation().
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.gps_i_acmak_istermisiniz)).setCancelable(false)
					.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
						}
					}).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {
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
	//endregion Konum Bilgisini Bul

	//region KonumBilgisiniAramaBasla
	public void KonumBilgisiniAramaBasla() {
		// Must be called on the main thread because it creates and shows the dialog; it also
		// requires gps to have been set by LokasyonBilgileriniBul.
		latitude = 0;
		longitude = 0;

		pDialog = new ProgressDialog(Act_tab_Cari_Detay_Genel.this);
		pDialog.setMessage(getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getiriliyor));
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		pDialog.show();

		Thread thread = new Thread() {

			@Override
			public void run() {
				try {

					// If the tracker cannot give a location, the loop is skipped and the handler
					// receives 0,0, which it reports as "not found".
					if (gps.canGetLocation()) {

						//15 sn bekletilecek konum bilgini bulması için.
						long basildigiZaman = System.currentTimeMillis();
						// Polls once a second until either coordinate is non-zero, for up to
						// 15,000 ms. For example, with a press at t=0 the loop gives up at the
						// first check after t=15000, after about 15 reads. A point where only one
						// coordinate is 0 still counts as found.
						long dortBucukDk = 1000 * 15;

						while (latitude == 0 && longitude == 0) {
							if (System.currentTimeMillis() > (basildigiZaman + dortBucukDk)) {

								// On timeout, both coordinates are set back to 0 on the main
								// thread and a "try again" toast is shown; the loop breaks and the
								// handler is still notified.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										latitude = 0;
										longitude = 0;

										OrtakFonksiyonlar
												.ToastMesaj(
														getApplicationContext(),
														getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilemedi_tekrar_deneyiniz));
									}
								});
								break;
							}

							sleep(1000);
							// sleep comes before each read, so the first value is taken about one
							// second after the start. An InterruptedException goes to the empty
							// catch, which ends the thread without notifying the handler.
							latitude =  gps.getLatitude();
							longitude =  gps.getLongitude();
						}
					}

					// Bulunan konum bilgileri setle
					handler.sendEmptyMessage(0);

					// Exceptions in this thread are swallowed, so a failure before this point can
					// leave the dialog open until the handler or another call dismisses it.
					pDialog.dismiss();
				} catch (Exception ex) {
				}
			}
		};
		thread.start();
	}
	//endregion KonumBilgisiniAramaBasla

	//region  handler
	private Handler handler = new Handler() {

		// Bu fonksiyon çağırıldığı yerde çalışacak olan kodları barındıracak
		@Override
		public void handleMessage(Message msg) {

			// The Handler is built during field initialization of the activity on the main thread,
			// so this method runs there and may update views. The message content is not read;
			// only its arrival matters.
			String sehiir = "", ilce = "", adres = "", ulke = "", mahalle = "", routenew = "", streetName = "", postakodu="";

			// The dialog is closed first so that it goes away on every outcome below, including
			// the early return.
			pDialog.dismiss();

			Geocoder gcd = new Geocoder(activity, Locale.getDefault());
			List<Address> addresses = null;

			//region yer bilgisi bulunamdı ise
			if (latitude == 0 && longitude == 0) {
				// 0,0 covers both a timeout and a tracker that could not give a location.
				konumBilgisiAlindi=false;
				OrtakFonksiyonlar
						.ToastMesaj(
								getApplicationContext(),
								getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilemedi));
				return;
			}
			//endregion yer bilgisi bulunamdı ise

			//region  yer bilgisi bulundu ise
			try {
				// Asks Geocoder for at most one address. Its IOException ends in the catch below
				// with the "could not get" message, and an empty or null list gives the same
				// message.
				addresses = gcd.getFromLocation(latitude, longitude, 1);
				if (addresses != null && addresses.size() > 0) {

					// Each part defaults to the empty string when the geocoder leaves it null, so
					// the joined text never holds the word "null".
					if (addresses.get(0).getCountryName() != null) {
						ulke = addresses.get(0).getCountryName();
					}
					if (addresses.get(0).getSubLocality() != null) {
						mahalle = addresses.get(0).getSubLocality();
					}
					if (addresses.get(0).getThoroughfare() != null) {
						routenew = addresses.get(0).getThoroughfare();
					}
					if (addresses.get(0).getSubThoroughfare() != null) {
						streetName = addresses.get(0).getSubThoroughfare();
					}
					if (addresses.get(0).getSubAdminArea() != null) {
						ilce = addresses.get(0).getSubAdminArea();
					}
					if (addresses.get(0).getAdminArea() != null) {
						sehiir = addresses.get(0).getAdminArea();
					}
					if(addresses.get(0).getPostalCode()!=null){
						postakodu = addresses.get(0).getPostalCode();
					}


					// Parts are joined with single spaces, so a missing part leaves two spaces in
					// a row. For example, mahalle "Moda", no thoroughfare, ilce "Kadıköy", sehiir
					// "İstanbul" and ulke "Türkiye" give "Moda  Kadıköy İstanbul Türkiye".
					adres = mahalle + " " + routenew + " " + ilce + " " + sehiir
							+ " " + ulke;

						// Only the first address line, city, district and postal code are
						// overwritten; Adres2 and Semt keep what the user typed. The values reach
						// the server only when save is pressed later.
						edtAdres1.setText(adres);
						edtSehir.setText(sehiir);
						edtIlce.setText(ilce);
						edtPostaKodu.setText(postakodu);

					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilildi));

				} else {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilemedi));
				}

			} catch (IOException e) {
				OrtakFonksiyonlar
						.ToastMesaj(
								getApplicationContext(),
								getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilemedi));
			}

			konumBilgisiAlindi=false;
			//endregion  yer bilgisi bulundu ise
		}

	};
	//endregion  handler

	//endregion Konum Bilgilerini Bul

	@Override
	public void onBackPressed() {
		// Back presses go to the hosting parent activity, so the parent decides what happens.
		getParent().onBackPressed();
	}
}
