/*
 * Edits the detail record shared in GlobalClass.temp_aktif_MD_TahDetay. onCreate copies that
 * record into the form, wires the buttons, and starts a one-second timer that keeps the customer
 * title line current. The confirm button validates the form, then runs a blocking risk check on
 * the server. Depending on the result it either saves through SenetTahsilatiKaydet or offers
 * CariRiskGuncelleIstek, which clicks confirm again when it ends. The special-code and project
 * buttons must fill the shared GlobalClass.lstOrtakDialogItems before ShowOrtakDialog shows it.
 * The save posts the detail and GlobalClass.temp_aktif_MD_TahBaslik asynchronously and closes the
 * screen on success.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.ButtonTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.GruplamaTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.OzelKodTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeDouble;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The record being edited is not copied: listeners write into GlobalClass.temp_aktif_MD_TahDetay
 * as the user types or picks. Leaving through the back dialog therefore does not undo those field
 * changes for other code that reads the same global.
 */
public class Act_Tahsilat_Senet extends Activity {

	AlertDialog dialog;
	Activity activity;
	ImageButton btnTamam;
	ImageButton btnProjeKodu;
	ImageButton btnOzelKodu; 		
	ImageButton btnVade;
	ImageButton btnDovizDialog;
	TextView tvCariAdi;
	TextView tvBakiye;
	EditText edtSenetNo;
	EditText edtSenetSahibi;
	EditText edtTutar;
	TextView tvDovizTutar;
	TextView tvTutarIsim;
	TextView tvOzelKodu;
	TextView tvProjeKodu;
	EditText edtVade;
	EditText edtOdemeYeri;
	EditText edtMuhabirSube;
	EditText edtKefil;
	/**
	 * Used only while building the confirmation dialog stored in the dialog field; after onCreate
	 * only the built dialog is used.
	 */
	AlertDialog.Builder dialogbuilderKaydedilsinMi;
	/**
	 * Holds the row last picked in ShowOrtakDialog; it is replaced on every item click.
	 */
	GlobalDialogItem secilensatir = new GlobalDialogItem();
	DatePickerDialog datePicker;
	/**
	 * Holds the terminal setting read in onCreate; the value "1" hides the balance view.
	 */
	String cmbBakiyeVeRiskiGizle = "";
	/**
	 * Runs Timer_Tick every second from onCreate until onDestroy cancels it.
	 */
	private Timer myTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Makes English the default locale and resource configuration before the saved language is
		// read and applied. The SimpleDateFormat used below to show the due date therefore runs
		// under the English default.
		Locale locale = new Locale("en");
		Locale.setDefault(locale);		
		Configuration config = new Configuration(); 
	    config.locale = locale;
	    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	    
	    OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
	    OrtakFonksiyonlar.DilDegistir(getApplicationContext());
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tahsilat__senet);
		activity= this;
		tvCariAdi = (TextView)findViewById(R.id.tv_taksilat_senet_cari_adi);
		tvBakiye = (TextView)findViewById(R.id.tv_taksilat_senet_bakiye);
		edtSenetNo = (EditText)findViewById(R.id.edt_taksilat_senet_senetno);
		// Applies the special-character filter and a 16-character limit, so typed or pasted text
		// beyond either rule is rejected by the filters.
		edtSenetNo.setFilters(new InputFilter[] { OrtakFonksiyonlar.OzelkarakterFiltresi(),OrtakFonksiyonlar.MaxLenghtFiltresi(16) });
		edtVade = (EditText)findViewById(R.id.tv_taksilat_senet_vade);	
		edtSenetSahibi = (EditText)findViewById(R.id.edt_taksilat_senet_senetsahibi);
		edtTutar = (EditText)findViewById(R.id.edt_tahsilat_tutar);					
		tvDovizTutar = (TextView)findViewById(R.id.tv_tahsilat_doviztutar);
		tvOzelKodu = (TextView)findViewById(R.id.tv_taksilat_senet_ozelkodu);
		tvProjeKodu = (TextView)findViewById(R.id.tv_taksilat_senet_projekodu);
		btnVade = (ImageButton)findViewById(R.id.btn_taksilat_senet_vade);
		btnOzelKodu = (ImageButton)findViewById(R.id.btn_taksilat_senet_ozelkodu);
		btnProjeKodu = (ImageButton)findViewById(R.id.btn_taksilat_senet_projekodu);		
		btnTamam = (ImageButton)findViewById(R.id.btn_taksilat_senet_tamam);
		tvTutarIsim = (TextView)findViewById(R.id.tv_tahsilat_tutar_isim);
		// Appends the period currency code in parentheses, so the amount label shows which
		// currency the typed amount is in.
		tvTutarIsim.setText(getString(R.string.act_tahsilat_senet_tutar) + " (" + GlobalClass.donemparabirimiKodu + ")");
		btnDovizDialog = (ImageButton) findViewById(R.id.btn_taksilat_senet_doviz);
		edtOdemeYeri = (EditText)findViewById(R.id.edt_taksilat_senet_odeme_yeri);
		edtMuhabirSube = (EditText)findViewById(R.id.edt_taksilat_senet_muhabir_sube);
		edtKefil = (EditText)findViewById(R.id.edt_taksilat_senet_kefil);

		btnDovizDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
            	// Only the three license types listed here open the currency dialog. Any other
            	// type indexes R.array.lisans_tipleri by GlobalClass.LisansTipi and shows that
            	// name with the license message.
            	if (	   GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue() ){
					Intent intentDialog = new Intent(Act_Tahsilat_Senet.this, Act_Dialog_Doviz_Degistir.class);
					// The activity is stored in GlobalClass before the currency dialog activity
					// starts, so that activity has a reference to this screen.
					GlobalClass.dovizIcinAktifContext = activity;
					intentDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentDialog);
				}
				else{
					String[]  lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
				}
			}
		});

		// The task starts at once and repeats every 1000 ms on the timer's own thread. TimerMethod
		// hands the view update to the UI thread, and onDestroy cancels the timer.
		myTimer = new Timer();
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() 
			{
				TimerMethod();
			}
		}, 0, 1000);
		
		// Fills the form from the shared record. getVADE must not be null here, because
		// SimpleDateFormat.format is called on it directly.
		edtSenetNo.setText(GlobalClass.temp_aktif_MD_TahDetay.getBELGENO());
		edtVade.setText(new SimpleDateFormat("dd/MM/yyyy").format(GlobalClass.temp_aktif_MD_TahDetay.getVADE() ));
		edtSenetSahibi.setText(GlobalClass.temp_aktif_MD_TahDetay.getCEKSAHIBI());
		// A zero amount or currency amount leaves its field empty instead of showing a formatted
		// zero.
		if(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() != 0 )
			edtTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik,true));
		if(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR() != 0 )
			tvDovizTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR(), Ayarlar.FiyatOndalik,true));
		tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
		tvProjeKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getPROJEKODU());
		edtMuhabirSube.setText(GlobalClass.temp_aktif_MD_TahDetay.getMUHABIRSUBE());
		edtOdemeYeri.setText(GlobalClass.temp_aktif_MD_TahDetay.getODEMEYERI());
		edtKefil.setText(GlobalClass.temp_aktif_MD_TahDetay.getKEFIL());
		// TermAyarDegerGetir returns the setting as a string. Every setting in this file is
		// compared to the text "1", not parsed as a flag.
		cmbBakiyeVeRiskiGizle  = OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle");
		if (cmbBakiyeVeRiskiGizle.equals("1"))
			tvBakiye.setVisibility(View.GONE);

		// With this setting on, a special code already present on the record locks the
		// special-code button, so the code cannot be changed on this screen. An empty code leaves
		// the button enabled.
		if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi").equals("1")){
			if (! GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU().trim().equals("")){
				btnOzelKodu.setEnabled(false);
				tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
			}
			else
				btnOzelKodu.setEnabled(true);
		}
		
		// The dialog is built once and reused by the back button and onBackPressed. Its positive
		// button finishes the activity without saving, and its negative button only dismisses.
		dialog = (dialogbuilderKaydedilsinMi = new AlertDialog.Builder(this)
				.setTitle(GlobalClass.secilenCari.getUNVANI1())
				.setMessage(getString(R.string.act_tahsilat_geri_cikis_mesaj))
				.setIcon(R.drawable.iconsoruisareti).setPositiveButton(
						getString(R.string.act_tahsilatlistesi_tamam),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
							//Activity'i kapat						
									finish();
							}
						}).setNegativeButton(getString(R.string.act_tahsilatlistesi_iptal),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})).create();
		
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_taksilat_senet_geri);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		tvCariAdi.setText(GlobalClass.secilenCari.getUNVANI1());
		edtTutar.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before,
		            int count) {
		    	
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {
		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		    	// Commas are stripped before parsing so that group separators from FormatNumber do
		    	// not block it; for example "1,250.50" is stored as 1250.5. Text that isNumeric
		    	// rejects leaves TUTAR at its previous value.
		    	if(OrtakFonksiyonlar.isNumeric(s.toString().replace(",", "")))
		    		GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(s.toString().replace(",", "")));
		    }

		});
		edtTutar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View v, boolean hasFocus) {
		    	try {
			    	if(!hasFocus){
			    		// On losing focus, the amount is reformatted to Ayarlar.FiyatOndalik
			    		// decimals, but only when the raw text, commas included, passes isNumeric.
			    		// Any exception in this handler is swallowed.
			    		if(OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString())){
				    	double tutar = Double.parseDouble(edtTutar.getText().toString());
			    		edtTutar.setText(OrtakFonksiyonlar.FormatNumber(tutar, Ayarlar.FiyatOndalik,true));	
				    	}
			    		
			    	}
		    	}catch (Exception e) {
		    		
				}
		    }
		});
		
		edtVade.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				vadeDuzenle();					
				// Returning false leaves the long click unconsumed while the date picker is still
				// opened.
				return false;
			}
		});
		
		btnVade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vadeDuzenle();
			}
		});

		btnProjeKodu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Lite license only gets a toast naming the license type; every other type
				// loads the project codes and opens the picker.
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()){
					String[] lsnTipleri = getResources().getStringArray(
							R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							lsnTipleri[GlobalClass.LisansTipi]
									+ " "
									+ getString(R.string.lisans_mesaj));
				}
				else{
					// secilenButtonTip must be set before ShowOrtakDialog, because the item click
					// handler reads it to decide whether the pick becomes PROJEKODU or OZELKODU.
					secilenButtonTip = ButtonTipleri.PROJEKODU_TAHSILAT;
					GlobalClass.lstOrtakDialogItems.clear();
					// The list is filled by a blocking server call before the dialog opens. If
					// that call fails, the dialog opens with the list as it was left after the
					// clear.
					ProjeKodlariDoldur();
					try {
						ShowOrtakDialog(tvProjeKodu);
					} catch (Exception ex) {					
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
								"ex : " + ex.getMessage());
					}
				}
			}
		});
		btnOzelKodu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()){
					String[] lsnTipleri = getResources().getStringArray(
							R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							lsnTipleri[GlobalClass.LisansTipi]
									+ " "
									+ getString(R.string.lisans_mesaj));
				}
				else{
					// Same flow as the project button, but the selection is written to OZELKODU
					// and the list comes from OzelKoduDoldur.
					secilenButtonTip = ButtonTipleri.OZELKODU_TAHSILAT;
					GlobalClass.lstOrtakDialogItems.clear();
					OzelKoduDoldur();
					try {
						ShowOrtakDialog(tvOzelKodu);
					} catch (Exception ex) {					
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
								"ex : " + ex.getMessage());
					}
				}
			}
		});
		
		btnTamam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When GlobalClass.internetStatus is 2, the click only shows the connection
				// message and nothing is validated or sent.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(
							getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));					
				} else {
					// Checks run in order: required special code, a past due date, amount, mandatory
					// currency, note number, due date and its day limit. Any return stops before the
					// server is called.
					if(OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatOzelKoduZorunluMu").equals("1")){
						if (tvOzelKodu.getText().toString().length() == 0){
							// This branch checks the displayed special-code text, not the OZELKODU
							// value stored on the record.
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Lütfen Özel Kod Seçiniz!");
							return;
						}
					}
					// Only the empty note-number check sets this flag. Every other failure returns
					// at once, so an empty note number still lets the due-date checks show their
					// errors before the return further down.
					boolean hatalidegervar = false;
					// The check uses the due date stored on the record, not the text in edtVade. A
					// difference from today of zero or less is rejected.
					if (OrtakFonksiyonlar.calculateDifference(new Date(), GlobalClass.temp_aktif_MD_TahDetay.getVADE()) <= 0){
						String estring = getString(R.string.gecersiz_vade_secimi);
						ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
						SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
						ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
						edtVade.setError(ssbuilder);
						return;
					}
					// The amount must be non-empty and numeric after removing commas. Otherwise
					// the tutar_giriniz error is set on the field in the final else branch.
					if (OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", "")) 
							&& edtTutar.getText().toString().length() != 0){
						if (OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", "")) &&  Double.parseDouble(edtTutar.getText().toString().replace(",", "")) <= 0){							
							String estring = getString(R.string.gecerli_tutar_giriniz);
							ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
							SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
							ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
							edtTutar.setError(ssbuilder);
							return;
						}
						else{
							edtTutar.setError(null);
							// A mandatory currency is judged by whether the currency amount view
							// has any text. It does not look at the DOVIZKODU stored on the
							// record.
							if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1"))
								if(tvDovizTutar.getText().toString().length() == 0){
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
									return;
								}
							if (edtSenetNo.getText().toString().length() == 0){
								String estring = getString(R.string.senet_no_bos_olamaz);
								ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
								SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
								ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
								edtSenetNo.setError(ssbuilder);
								hatalidegervar = true;
							}
							else
								edtSenetNo.setError(null);
							
							if (edtVade.getText().toString().length() == 0){
								String estring = getString(R.string.vade_gun_giriniz);
								ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
								SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
								ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
								edtVade.setError(ssbuilder);
								return;
							}
							else{
								 // A SenetMaxGun value of "0" turns the limit off. Otherwise a day
								 // difference above it is rejected. For example, a limit of 90 and
								 // a difference of 120 gives the error "90 " followed by the
								 // vade_max_gun_asimi text.
								 if ( edtVade.getText().toString().length()> 0 && OrtakFonksiyonlar.TermAyarDegerGetir("SenetMaxGun").equals("0") == false && OrtakFonksiyonlar.calculateDifference(new Date(), GlobalClass.temp_aktif_MD_TahDetay.getVADE()) > Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("SenetMaxGun"))){
									 String estring =  Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("SenetMaxGun")) + " " +  getString(R.string.vade_max_gun_asimi);
									ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
									SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
									ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
									edtVade.setError(ssbuilder);
									return;
								}
								 else
									 edtVade.setError(null);
							}

							if (hatalidegervar)
								return;
							
							try {	
								// The risk check is a synchronous REST call made on the UI thread,
								// so StrictMode is relaxed first. Any exception shows the
								// risk-record toast and stops the save.
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy);
								// The risk result is stored in GlobalClass.Finans, and the three
								// branches below read it from there.
								GlobalClass.Finans = RestClient.apiRestClient().riskiKontrolEt(GlobalClass.secilenCari.getREFERANS(), GlobalClass.PLS_REF,GlobalClass.secilenFisTipi,GlobalClass.temp_aktif_MD_TahDetay.getTUTAR());	
							}
							catch (Exception ex) {
								OrtakFonksiyonlar.ToastMesaj(GlobalClass.ApplicationContext,GlobalClass.ApplicationContext.getString(R.string.guncel_risk_kaydi_tabloda_bulunamadi));
								return;
							}
							// Result 0 saves silently, and result 1 shows the server's message and
							// then saves. Result 2 does not save; it only offers closing or a risk
							// refresh. Any other value does nothing.
							if (GlobalClass.Finans.getRiskAsimSonuc() == 0) {									
								SenetTahsilatiKaydet();
							} else if (GlobalClass.Finans.getRiskAsimSonuc() == 1) {
								OrtakFonksiyonlar.ToastMesaj(GlobalClass.ApplicationContext, GlobalClass.Finans.getRiskAsimMesaj());								
								SenetTahsilatiKaydet();
							} else if (GlobalClass.Finans.getRiskAsimSonuc() == 2) {
								// The progress dialog stays behind the choice dialog until either
								// of its buttons dismisses it.
								final ProgressDialog pDialog1 = new ProgressDialog(activity);
								pDialog1.setMessage("Lütfen Bekleyiniz..");
								pDialog1.setIndeterminate(true);
								pDialog1.setCancelable(true);
								pDialog1.show();
								AlertDialog.Builder dialogbuilderTahsilataGit = new AlertDialog.Builder(activity
										).setTitle(GlobalClass.secilenCari.getUNVANI1()).setMessage(GlobalClass.Finans.getRiskAsimMesaj())
										.setIcon(R.drawable.iconsoruisareti).setPositiveButton(
										getString(R.string.Tamam),
										new DialogInterface.OnClickListener() {
	
											public void onClick(DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
												pDialog1.dismiss();
											}
											
									}).setNeutralButton(
										"Risk Guncelle",new DialogInterface.OnClickListener() {
	
											public void onClick(DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();	
												// CariRiskGuncelleIstek ends by clicking confirm
												// again, so validation and the risk check run anew.
												// If the result is still 2, this dialog appears
												// again.
												CariRiskGuncelleIstek();
												pDialog1.dismiss();
											}
									});
								AlertDialog dialog = dialogbuilderTahsilataGit.create();
								dialog.show();
							}
						}
					}
					else
					{
						String estring = getString(R.string.tutar_giriniz);
						ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
						SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
						ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
						edtTutar.setError(ssbuilder);
					}
				}
			}
		});

	}

	/**
	 * Asks the server to refresh the selected customer's risk through a blocking call, shows a
	 * toast for the outcome, then clicks confirm again. The confirm click happens even when the
	 * refresh fails or throws.
	 */
	public void CariRiskGuncelleIstek() {

		final ProgressDialog pDialog = new ProgressDialog(activity);
		pDialog.setMessage("Lütfen Bekleyiniz..");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		try{
			// If the progress dialog cannot be shown, the refresh still goes ahead after a toast.
			pDialog.show();
		}
		catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"dialog açılamadı");
		}
		// risk güncellemeye istek atılıyor.
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			M_HANDSHAKE m_handshake;
			m_handshake = RestClient.apiRestClient().cariRiskGuncelleIstek(GlobalClass.PLS_REF,GlobalClass.secilenCari.getREFERANS());
			// S_FILL "1" means success and "0" means failure. Any other value gives no toast, and
			// the dialog is closed by the later dismiss.
			if (m_handshake.getS_FILL().equals("1")) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.caririskleri_guncellendi));
				if (pDialog.isShowing())
					pDialog.dismiss();
			} else if (m_handshake.getS_FILL().equals("0")) {
				try{
					if (pDialog.isShowing())
						pDialog.dismiss();
				}catch (Exception ex) {}

				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.caririskleri_guncelle_hata) + " S_FILL(0)");
			}

		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.caririskleri_guncelle_hata) +  "hata : " + ex.getMessage());
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "CariRiskGuncelleIstek Hata :" + ex.getMessage());
		}
		// This dismiss runs on every path, including the exception path, which closes the progress
		// dialog by itself.
		try{
			if (pDialog.isShowing())
				pDialog.dismiss();
		}catch (Exception ex) {}
		btnTamam.performClick();
	}
	
	@Override
	public void onBackPressed() {
		// The back key shows the same confirmation as the on-screen back button instead of
		// finishing straight away.
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from posting Timer_Tick after the activity is destroyed.
		if (myTimer != null)
			myTimer.cancel();
		super.onDestroy();
	}

	// GLOBAL DIALOG

	ButtonTipleri secilenButtonTip;
	/**
	 * Shows GlobalClass.lstOrtakDialogItems in a searchable list dialog. A tap writes the item's
	 * Kodu to OZELKODU or PROJEKODU, as chosen by secilenButtonTip, and shows its Adi in
	 * _textDialog. The caller must fill the shared list first.
	 */
	protected void ShowOrtakDialog(final TextView _textDialog) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_search_spinner);

		final ListView lstOrtakItems = (ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe);

		final EditText edtOrtakDialogArama = (EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama);

		
		// Arama Kısmı 
		edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
			
			// This buffer is owned by the watcher and cleared on each change, so each search
			// starts from the full shared list.
			ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<GlobalDialogItem>();
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				temp_OrtakItems.clear();
				for (GlobalDialogItem item : GlobalClass.lstOrtakDialogItems) {						
					// Matching is a case-insensitive substring test. "İ" is replaced with "i"
					// first because lowercasing "İ" under the English default gives "i" plus a
					// combining dot, which would not match a typed "i". For example, "İZMİR" and
					// "izm" both end up as "izmir"-style lowercase text and match.
					if (item.getAdi().replace("İ","i").toLowerCase()
							.contains(edtOrtakDialogArama.getText().toString().replace("İ","i").toLowerCase()) ) {
						temp_OrtakItems.add(item);
					}
				}
				if (edtOrtakDialogArama.getText().toString() != ""){
					lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_Senet.this, temp_OrtakItems));
				}
				else{
					lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_Senet.this, GlobalClass.lstOrtakDialogItems));
				}
			}
		});

		try {
			lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(this,
					GlobalClass.lstOrtakDialogItems));
			dialog.show();
			lstOrtakItems
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getItemAtPosition reads from whichever adapter is current, filtered or full,
					// so the position always maps to the row the user sees.
					secilensatir = (GlobalDialogItem) lstOrtakItems
							.getItemAtPosition(position);
					if(secilenButtonTip ==  ButtonTipleri.OZELKODU_TAHSILAT){
						if(secilensatir != null){
							GlobalClass.temp_aktif_MD_TahDetay.setOZELKODU(secilensatir.getKodu());						
						}
					}
					else if(secilenButtonTip ==  ButtonTipleri.PROJEKODU_TAHSILAT){
						if (secilensatir != null)
							GlobalClass.temp_aktif_MD_TahDetay.setPROJEKODU(secilensatir.getKodu());		
					}
					_textDialog.setText(secilensatir.getAdi());									
					dialog.dismiss();
				}
			});
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ShowOrtakDialog ex : " + ex.getMessage());
		}

		// The dialog's own button only closes it; nothing is written to the record.
		ImageButton button = (ImageButton) dialog
				.findViewById(R.id.btnGlobalItemDialogTamam);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Fetches the special codes with grouping type OZEL_KODU and code type MUSTERI_CEK_SENEDI
	 * through a blocking call. The raw list is kept in GlobalClass.secilenlstMG_GurupKodlari, and
	 * each entry becomes a dialog item whose reference is stored as text. On failure a toast is
	 * shown and the shared list keeps whatever was added before the error.
	 */
	public void OzelKoduDoldur() {
		try {
			GlobalClass.lstOrtakDialogItems.clear();
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			List_MG_GurupKodlari list_mg_gurupKodlari = RestClient.apiRestClient().getGrupKodlari(GlobalClass.PLS_REF,GruplamaTipi.OZEL_KODU.getGruplamaTipleri(),OzelKodTipleri.MUSTERI_CEK_SENEDI.getOzelKodTipleri());
			GlobalClass.secilenlstMG_GurupKodlari = list_mg_gurupKodlari.value;
			for (MG_GurupKodlari grupkodbilgileri : GlobalClass.secilenlstMG_GurupKodlari) {
				GlobalDialogItem satir = new GlobalDialogItem();
				satir.setAdi(grupkodbilgileri.getADI());
				satir.setKodu(grupkodbilgileri.getKODU());
				satir.setReferansi(""+ grupkodbilgileri.getREFERANS());
				GlobalClass.lstOrtakDialogItems.add(satir);
			}
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "OzelKoduDoldur Hata : " + ex.getMessage());
		}
	}
	
	/**
	 * Same pattern as OzelKoduDoldur for project codes. The raw list goes to
	 * GlobalClass.secilenlstMG_ProjeKodlari and the dialog items to the shared list.
	 */
	public void ProjeKodlariDoldur() {
		try {
			GlobalClass.lstOrtakDialogItems.clear();
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);					
			List_MG_Projeler list_mg_projeler = RestClient.apiRestClient().getProjeKodlari(GlobalClass.PLS_REF);	
			GlobalClass.secilenlstMG_ProjeKodlari = list_mg_projeler.value;
			for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
				GlobalDialogItem satir = new GlobalDialogItem();
				satir.setAdi(projekodbilgileri.getADI());
				satir.setKodu(projekodbilgileri.getKODU());
				satir.setReferansi(""+ projekodbilgileri.getREFERANS());
				GlobalClass.lstOrtakDialogItems.add(satir);
			}
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ProjeKodlariDoldur Hata : " + ex.getMessage());

		}
	}

	/**
	 * Copies the form into the shared record, settles its currency fields, and posts the record
	 * with its header. It is only called after the confirm checks have passed.
	 */
	public void SenetTahsilatiKaydet(){
		
		GlobalClass.temp_aktif_MD_TahDetay.setBELGENO(edtSenetNo.getText().toString());
		if (edtTutar.getText().toString().equals("") == false)
			GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edtTutar.getText().toString().replace(",", "")));
		   GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edtTutar.getText().toString().replace(",", "")));
		   // Currency fields are filled only when the record has no currency code yet. A code
		   // already chosen in the currency dialog is kept.
		   if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU().equals("") ){
				// default dövizi alacak
				String DefaultCalismaDovizi = OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi");
				// If DefaultCalismaDovizi is set and differs from the period currency, its match
				// in GlobalClass.lstDovizBilgileri is used. When no entry matches, this block sets
				// nothing, and the rate check below applies.
				if (DefaultCalismaDovizi.equals("") == false) { //DefaultCalismaDovizi tanımlı mı diye bakıyor
					if (!DefaultCalismaDovizi.equals(GlobalClass.donemparabirimiKodu)) {
						for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
							if (doviz.getDOVIZKODU().equalsIgnoreCase(DefaultCalismaDovizi)) {
								// A positive rate adopts that currency. A zero or negative rate
								// falls back to the period currency with rate 1.0.
								if (doviz.getKUR() > 0) {
									GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(doviz.getDOVIZKODU());
									GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(doviz.getKUR());
									GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(doviz.getDOVIZTIPI());
									GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / doviz.getKUR());
								}else{
									// With cmbAktarimdaIslemDoviziSec on, the currency type is
									// parsed from the txtDonemParaBirimi setting. Otherwise
									// GlobalClass.donemparabirimiTipi is used. The same rule
									// repeats in the two branches below.
									if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")){
										GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
										GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
									}
									else{
										GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
										GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
									}
									GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1.0);
								}
							}
						}
					}else{
						if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")){
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
						}
						else{
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
						}
						GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1.0);
					}

				}
				else {
					if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")){
						GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
						GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
					}
					else{
						GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
						GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
					}
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1.0);
				}

				
			}
		   
			// A zero rate is replaced by 1 so the division cannot divide by zero. The currency
			// amount is then always recalculated. For example, TUTAR 1000 at rate 25 gives 40, and
			// with no currency 1000 at rate 1 stays 1000.
			if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU() == 0)
				GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);
			GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU());
			GlobalClass.temp_aktif_MD_TahDetay.setODEMEYERI(edtOdemeYeri.getText().toString());
			GlobalClass.temp_aktif_MD_TahDetay.setMUHABIRSUBE(edtMuhabirSube.getText().toString());
			GlobalClass.temp_aktif_MD_TahDetay.setKEFIL(edtKefil.getText().toString());
			GlobalClass.temp_aktif_MD_TahDetay.setCEKSAHIBI(edtSenetSahibi.getText().toString());

			// SECILI is cleared only when KayittanSonraTahsilatBas is "1" and the license is
			// neither of the two basic types named here. In every other case the flag keeps its
			// value.
			if( OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraTahsilatBas").equals("1") && GlobalClass.LisansTipi !=  LisansTipleri.GoBasic.getValue() && GlobalClass.LisansTipi !=  LisansTipleri.TigerBasic.getValue() ){
				GlobalClass.temp_aktif_MD_TahDetay.setSECILI(false);
			}

				Gson gson=new Gson();
			Type typeofTahBaslik = new TypeToken<MD_TahBaslik>() {}.getType();
				Type typeofTahDetay = new TypeToken<MD_TahDetay>() {}.getType();
				// Detail and header are sent as JSON strings built with explicit TypeTokens. The
				// Callback makes this call asynchronous, so this method returns before the server
				// answers.
				RestClient.apiRestClient().tahsilatEkle(gson.toJson(GlobalClass.temp_aktif_MD_TahDetay,typeofTahDetay),gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik, typeofTahBaslik),new Callback<TypeBoolean>() {
				@Override
				public void success(TypeBoolean s, Response response) {
					// A false result keeps the screen open and shows the duplicate-number message
					// matching TAHSILATTIPI. A type other than the two checked shows nothing.
					if (! s.isSonuc()){
						if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F501_CS_Cek_Girisi.getFistipi())
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilat_cek_numarasi_mevcut));
						else if (GlobalClass.temp_aktif_MD_TahDetay.getTAHSILATTIPI() == FisTipleri.F502_CS_Senet_Girisi.getFistipi())
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tahsilat_senet_numarasi_mevcut));
					}
					else{
						finish();
					}              
				}
				@Override
				public void failure(RetrofitError retrofitError) {
					// A transport failure closes the screen and shows the failing URL with the
					// error message.
					finish();
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),retrofitError.getUrl() + " " + retrofitError.getMessage());
				}
			});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On every resume, unless internetStatus is 2, the current balance is fetched through a
		// blocking call. It is stored in GlobalClass.St_SecilenMusteri.BAKIYE and shown formatted.
		if (GlobalClass.internetStatus == 2) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
		}
		else{
			try {
				TypeDouble _deger = RestClient.apiRestClient().guncelBakiyeGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
				GlobalClass.St_SecilenMusteri.BAKIYE = _deger.getDeger();
				tvBakiye.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE, Ayarlar.FiyatOndalik,true));
	            } catch (Exception ex) {                
	            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_fistamam_guncel_bakiye_getirilemedi));
	        	}
		}
	}
	
	/**
	 * Rebuilds the customer line as name, " / ", shipping-address code, then
	 * GlobalClass.ziyaretSuresi in parentheses. It must run on the UI thread because it touches a
	 * view.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() { 
			tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + GlobalClass.ziyaretSuresi + ")");			
		}
	};
	
	private void TimerMethod()
	{
	    //This method is called directly by the timer
	    //and runs in the same thread as the timer.

	    //We call the method that will work with the UI
	    //through the runOnUiThread method.
	    this.runOnUiThread(Timer_Tick);
	}
	
	public void vadeDuzenle(){
		// The deprecated Date getters count years from 1900, hence the added 1900. They count
		// months from zero, which matches what DatePickerDialog expects.
		int year = GlobalClass.temp_aktif_MD_TahDetay.getVADE().getYear() + 1900;
		int month = GlobalClass.temp_aktif_MD_TahDetay.getVADE().getMonth();
		int day = GlobalClass.temp_aktif_MD_TahDetay.getVADE().getDate();

		// Turkish is used for the picker only when no language has been chosen. Both buttons and
		// cancelling the picker set the default back to English.
		if (GlobalClass.secilenDilKodu.equals("")){
			Locale locale = new Locale("tr");
			Locale.setDefault(locale);
		}
		// The listener is empty on purpose: the chosen date is read from the picker in the
		// positive button handler instead.
		datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {

					}

				}, year, month, day);
		datePicker.setTitle(getString(R.string.tarihsec));
		datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatePicker date= datePicker.getDatePicker();
						// The text is built as day/month/year without zero padding, so
						// single-digit days and months show without a leading zero. The Date
						// constructor takes the year minus 1900 and a zero-based month.
						edtVade.setText(date.getDayOfMonth() + "/" + (date.getMonth() + 1) + "/" + date.getYear());
						GlobalClass.temp_aktif_MD_TahDetay.setVADE(new Date(date.getYear()-1900,date.getMonth(),date.getDayOfMonth()));
						Locale localedef = new Locale("en");
						Locale.setDefault(localedef);
					}
				});
		datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Locale localedef = new Locale("en");
						Locale.setDefault(localedef);
					}
				});
		// Cancelling with back or an outside touch does not go through the negative button, so the
		// English default is also set back here.
		datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Locale localedef = new Locale("en");
				Locale.setDefault(localedef);
			}
		});
		datePicker.show();
	}
}
