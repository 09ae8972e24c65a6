/*
 * Runs the header tab of a document that is being created or reopened, where the user sets the
 * number, special discount, currency, shipping address, payment, special and project codes, trade
 * group, warehouse, approval state and date. Each input writes straight into the shared header
 * GlobalClass.temp_aktif_MD_FatBaslik, and terminal settings read through TermAyarDegerGetir
 * switch most of the behaviour. The picker buttons share one flow: clear
 * GlobalClass.lstOrtakDialogItems, fill it, then open ShowOrtakDialog, which routes the chosen row
 * by secilenButtonTip. onCreate ends by loading the header and applying a default currency, and
 * onResume locks fields once detail lines exist.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.ButtonTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.GruplamaTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.OzelKodTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.List_MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.List_MG_SevkAdresleri;
import com.torbedex.OtoRoutemss.models.MG_Ambar;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.MG_OdemeBaslik;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.models.MG_SevkAdresleri;
import com.torbedex.OtoRoutemss.models.MG_TicIslemGurubu;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.typeAmbar;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Act_Yeni_Fis_Baslik extends Activity {

	TextView textViewTicIslemGrubu;
	ImageButton btnTicIslemGrubu;
	Spinner spnYeniFisBaslikIslemDoviz;
	ImageButton btnYeniFisBaslikOdeme;
	TextView textYeniFisBaslikOdeme;
	ImageButton btnSevkAdresi;
	TextView textSevkAdresi;
	EditText edtFisNo;
	EditText edtFisOzelIndirim;
	TextView textViewOzelKodu;
	ImageButton btnOzelKodu;
	TextView textViewProjeKodu;
	ImageButton btnProjeKodu;
	EditText edtDatetime;
	ImageButton btnTakvim;
	DatePickerDialog datePicker;
	ProgressDialog pDialog;
	TextView textBaslikFisno;
	/**
	 * Row picked in the shared dialog; ShowOrtakDialog resets it to null each time it opens and
	 * sets it again on item click.
	 */
	GlobalDialogItem secilensatir = new GlobalDialogItem();
	/**
	 * Set by each picker button before it opens the dialog, and read in the item click to decide
	 * which header field receives the chosen code.
	 */
	ButtonTipleri secilenButtonTip;
	EditText edtTeslimTarihi;
	CustomSpinnerAdapterFisTipi spinnerAdapter;
	InputMethodManager imm;
	/**
	 * Parsed from the cmbDovizVarMi setting; when it is 1 the currency spinner is filled from
	 * txtDovizKodlari, otherwise it holds only the period currency.
	 */
	int dovizUygulamasi = 0;
	ArrayAdapter<String> adapterDoviz;
	Activity activity;
	TextView tv_ambar;
	ImageButton btn_ambar;
	LinearLayout lnly_ambar;
	LinearLayout lnly_plsSipOnayBilgisiSec;
	LinearLayout lnly_fisozelindirim;
	Spinner spnOnayBilgisiTipi;
	/**
	 * These four hold raw terminal setting strings and are compared against "1" or against the
	 * warehouse selection mode names further down.
	 */
	String plsFisOzelIskVarMi = "";
	String plsSipOnayBilgisiSec = "";
	String PlsSipAmbarSecebilsinMi = "";
	String SipAmbarSecimi = "";
	/**
	 * Items of the currency spinner; a leading empty entry is added when a currency must be chosen
	 * explicitly.
	 */
	ArrayList<String> aryDoviz = new ArrayList<String>();
	/**
	 * Approval options whose values 1, 2 and 4 are written to DAGITIMARACI; their order must match
	 * the positions 0, 1 and 2 used when restoring the selection.
	 */
	ArrayList<typeFisTipleri> onaybilgileri = new ArrayList<typeFisTipleri>();
	/**
	 * Warehouses fetched by AmbarlariGetir; only used to rebuild the global warehouse lists.
	 */
	List<MG_Ambar> ambarlar = new ArrayList<MG_Ambar>();

	/**
	 * Everything in this method runs on the UI thread, including the blocking REST calls made
	 * through the helper methods, so the screen waits for each of them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_yeni_fis_tab_baslik);
		activity = this;
		// This replaces the default handler for uncaught exceptions on every thread of the
		// process, not just for this screen.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		edtFisNo = (EditText) findViewById(R.id.edtYeniFisBaslikBelgeNo);
		
		// Limits the document number to 16 characters and passes it through the shared
		// special-character filter.
		edtFisNo.setFilters(new InputFilter[]{ OrtakFonksiyonlar.OzelkarakterFiltresi(), OrtakFonksiyonlar.MaxLenghtFiltresi(16) });
		edtFisOzelIndirim = (EditText) findViewById(R.id.edtFisOzelIndirim);

		// parseInt throws on an empty or non-numeric setting, which would stop onCreate here.
		dovizUygulamasi = Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi"));
		plsFisOzelIskVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi");
		plsSipOnayBilgisiSec = OrtakFonksiyonlar.TermAyarDegerGetir("plsSipOnayBilgisiSec");
		PlsSipAmbarSecebilsinMi = OrtakFonksiyonlar.TermAyarDegerGetir("PlsSipAmbarSecebilsinMi");
		SipAmbarSecimi = OrtakFonksiyonlar.TermAyarDegerGetir("SipAmbarSecimi");

		textSevkAdresi = (TextView) findViewById(R.id.tvYeniFisBaslikSevkAdresleri);
		textSevkAdresi.setText(GlobalClass.St_SecilenMusteri.SEVKADRSKODU);
		edtTeslimTarihi = (EditText) findViewById(R.id.edtYeniFisBaslikTeslimTarih);
		btnSevkAdresi = (ImageButton) findViewById(R.id.btnYeniFisBaslikSevkAdresleri);
		textViewOzelKodu = (TextView) findViewById(R.id.tvYeniFisBaslikOzelKodu);
		btnOzelKodu = (ImageButton) findViewById(R.id.btnYeniFisBaslikOzelKodu);
		textViewProjeKodu = (TextView) findViewById(R.id.tvYeniFisBaslikProjeKodu);
		btnProjeKodu = (ImageButton) findViewById(R.id.btnYeniFisBaslikProjeKodu);
		textViewTicIslemGrubu = (TextView) findViewById(R.id.tvYeniFisBaslikTicIsGrup);
		btnTicIslemGrubu = (ImageButton) findViewById(R.id.btnYeniFisBaslikTicIsGrup);
		edtDatetime = (EditText) findViewById(R.id.edtYeniFisBaslikTeslimTarih);
		btnTakvim = (ImageButton) findViewById(R.id.btnYeniFisBaslikTarih);
		spnYeniFisBaslikIslemDoviz = (Spinner) findViewById(R.id.spnYeniFisBaslikIslemDoviz);
		btnYeniFisBaslikOdeme = (ImageButton) findViewById(R.id.btnYeniFisBaslikOdeme);
		textYeniFisBaslikOdeme = (TextView) findViewById(R.id.tvYeniFisBaslikOdeme);
		textBaslikFisno = (TextView) findViewById(R.id.tvYeniFisBaslikFisno);

		tv_ambar = (TextView) findViewById(R.id.tv_ambar);
		btn_ambar = (ImageButton) findViewById(R.id.btn_ambar);
		lnly_ambar = (LinearLayout) findViewById(R.id.lny_ambar);
		
		lnly_plsSipOnayBilgisiSec = (LinearLayout) findViewById(R.id.lnly_plsSipOnayBilgisiSec);
		lnly_fisozelindirim = (LinearLayout) findViewById(R.id.lnly_fisozelindirim);
		
		lnly_ambar.setVisibility(View.GONE);
		lnly_plsSipOnayBilgisiSec.setVisibility(View.GONE);
		lnly_fisozelindirim.setVisibility(View.GONE);
		
		if (plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
			lnly_fisozelindirim.setVisibility(View.VISIBLE);
		}
		// A period currency of TL stored with type 0 is given type 160, the same type the currency
		// listener writes whenever it falls back to TL.
		if (GlobalClass.donemparabirimiKodu.equalsIgnoreCase("TL") && GlobalClass.donemparabirimiTipi == 0) {
			GlobalClass.donemparabirimiTipi = 160;
		}

		// The warehouse row and the approval row are only ever made visible for sales orders; for
		// every other document type they stay hidden.
		if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()) {
			if (PlsSipAmbarSecebilsinMi.equalsIgnoreCase("1")) {
				lnly_ambar.setVisibility(View.VISIBLE);

				// Warehouses are fetched only when the global list is still empty, so later
				// openings reuse the list from the first fetch.
				if (GlobalClass.aktifTumHedefAmbarlar.size() == 0) {
					AmbarlariGetir();
				}
				if (SipAmbarSecimi.equalsIgnoreCase("EN SON SECILEN")) {
					try {
						// In the last-selected mode the warehouse number saved by the previous
						// dialog selection is read back; getInt returns -2 when nothing was ever
						// stored, and then the label is cleared.
						SharedPreferences spreferences = getSharedPreferences("SipAmbarSecimi", MODE_PRIVATE); 
						spreferences.edit();
						int ambarno = spreferences.getInt("SipAmbarSecimi", -2);
						if (ambarno == -2) { tv_ambar.setText(""); }
						// The stored number, including the -2 default, is copied into the header;
						// any exception here is swallowed and leaves the header unchanged.
						GlobalClass.temp_aktif_MD_FatBaslik.setAMBARNO((short) ambarno);
					} catch (Exception e) {}
				}
				else if (SipAmbarSecimi.equalsIgnoreCase("SECIM ZORUNLU")) {
					try {
						if (GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO() == -2) { tv_ambar.setText(""); }
					} catch (Exception e) {}
				}
				
				
				// Labels the warehouse by comparing codes as strings, so header AMBARNO 3 matches
				// the warehouse with code 3 and shows "name | 3"; with no match the label is left
				// as it was.
				for (typeAmbar secilensatir : GlobalClass.aktifTumHedefAmbarlar) {
					if ((""+secilensatir.getKodu()).equalsIgnoreCase(""+GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO())) {
						tv_ambar.setText(secilensatir.getAdi() + " | " + secilensatir.getKodu());	
						break;
					}
				}		
			}
			
			if (plsSipOnayBilgisiSec.equalsIgnoreCase("1")) {
				lnly_plsSipOnayBilgisiSec.setVisibility(View.VISIBLE);
			}
		}
		
		
		// Labels are shown as written; the numeric value beside each is what ends up in the
		// header.
		onaybilgileri.add(new typeFisTipleri("Öneri", 1));
		onaybilgileri.add(new typeFisTipleri("Sevk Edilemez", 2));
		onaybilgileri.add(new typeFisTipleri("Sevk Edilebilir", 4));
		
        spnOnayBilgisiTipi = (Spinner) findViewById(R.id.spnOnayBilgisiTipi);
        
        spinnerAdapter = new CustomSpinnerAdapterFisTipi(this, R.layout.textview_ortak_spinner, onaybilgileri);
        spnOnayBilgisiTipi.setAdapter(spinnerAdapter);

    	spnOnayBilgisiTipi.setOnItemSelectedListener(new OnItemSelectedListener() {
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    			// Finds the option whose label equals the selected one and stores its value, so
    			// picking the second entry writes 2 into DAGITIMARACI.
    			for (typeFisTipleri onaybilgisi : onaybilgileri) {
					if (onaybilgisi.getAdi().equals(((typeFisTipleri) spnOnayBilgisiTipi.getSelectedItem()).getAdi())) {
						GlobalClass.temp_aktif_MD_FatBaslik.setDAGITIMARACI((short) onaybilgisi.degeri);
					}
				}
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
    	});

		// For e-invoice customers the document number caption uses a separate string and turns
		// red.
		if (GlobalClass.E_FATURAMI) {
			textBaslikFisno.setText(getString(R.string.textBaslikFisNo));
			textBaslikFisno.setTextColor(Color.parseColor("#FF0000"));
		}
		// Whether the number can be edited is decided only when the header already has a BELGENO;
		// an empty number leaves the field in its layout state. Each branch reads the setting
		// matching the document type, and the field is enabled only when that setting is "1".
		if (GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi()) {
			// For wholesale sales invoices the e-invoice setting wins, then the e-archive one,
			// then the general sales setting.
			if (GlobalClass.E_FATURAMI) {
				if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
					edtFisNo.setEnabled((GlobalClass.cmbEFatNumDegistirme.equalsIgnoreCase("1") ? true : false));
				}
			}
			else if(!GlobalClass.E_FATURAMI && GlobalClass.eArsivFatura) {
				if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
					edtFisNo.setEnabled((GlobalClass.cmbEArsivFatNumDegistirme.equalsIgnoreCase("1") ? true : false));
				}
			}
			else {
				if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
					edtFisNo.setEnabled((GlobalClass.cmbSatisFisNumDegistirme.equalsIgnoreCase("1") ? true : false));
				}
			}
		} 
		else if (GlobalClass.secilenFisTipi == FisTipleri.F125_Toptan_Satis_Irsaliyesi.getFistipi()) {
			// Wholesale dispatch notes use the e-dispatch setting when GlobalClass.eIrsaliye is
			// set, otherwise the general sales setting.
			if (GlobalClass.eIrsaliye) {
				if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
					edtFisNo.setEnabled((GlobalClass.cmbEIrsaliyeNumDegistirme.equalsIgnoreCase("1") ? true : false));
				}
			}
			else {
				if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
					edtFisNo.setEnabled((GlobalClass.cmbSatisFisNumDegistirme.equalsIgnoreCase("1") ? true : false));
				}
			}
		}
		else if ((GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi()) ||
				GlobalClass.secilenFisTipi == FisTipleri.F251_Ambar_Fisi_Arac_Bosaltma.getFistipi() ||
				GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi() ||
				GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi() ||
				GlobalClass.secilenFisTipi == FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi() ||
				GlobalClass.secilenFisTipi == FisTipleri.F259_Sayim_Eksigi_Fisi.getFistipi()) {
			if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
				edtFisNo.setEnabled((GlobalClass.cmbStokFisNumDegistirme.equalsIgnoreCase("1") ? true : false));
			}
		}
		else if (GlobalClass.secilenFisTipi == TahsilatOdemeTip.Tahsilat.getIntValue() || 
				 GlobalClass.secilenFisTipi == TahsilatOdemeTip.Odeme.getIntValue()) {
			if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
				edtFisNo.setEnabled((GlobalClass.cmbTahsilatFisNumDegistirme.equalsIgnoreCase("1") ? true : false));
			}
			
		}
		else {
			if (!GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO().equalsIgnoreCase("")) {
				edtFisNo.setEnabled((GlobalClass.cmbTahsilatFisNumDegistirme.equalsIgnoreCase("1") ? true : false));
			}
		}
 

		// Only the three license values tested here may change the transaction currency; every
		// other license gets a disabled spinner.
		if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() && GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() && GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
			spnYeniFisBaslikIslemDoviz.setEnabled(false);
			spnYeniFisBaslikIslemDoviz.setClickable(false);
		}

		spnYeniFisBaslikIslemDoviz.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false in both cases lets the touch continue as normal; for restricted
				// licenses it only adds a toast naming the license, taken from lisans_tipleri at
				// index LisansTipi.
				if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() && GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() && GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " "
							+ getString(R.string.lisans_mesaj));
					return false;
				}
				return false;
			}
		});

		edtFisNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit is copied into the header at once, so the number is saved even if the
				// user leaves the tab without confirming.
				GlobalClass.temp_aktif_MD_FatBaslik.setBELGENO(s.toString());
			}
		});

		edtFisOzelIndirim.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text that is not a number, including an empty field, counts as a discount of 0.
				try {
					GlobalClass.FisOzelIndirim = Double.parseDouble(s.toString());
				} catch (Exception e) {
					GlobalClass.FisOzelIndirim = 0;
				}
				// Values above 100 are rejected: typing 150 clears the field, which runs this
				// watcher again with empty text and leaves the discount at 0.
				if (GlobalClass.FisOzelIndirim > 100) {
					edtFisOzelIndirim.setText("");
					GlobalClass.FisOzelIndirim = 0;
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "En Fazla % 100 iskonto verebilirsiniz.");
				}
			}
		});
		edtFisOzelIndirim.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Opens the soft keyboard as soon as the discount field takes focus.
					imm.showSoftInput(edtFisOzelIndirim, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
		edtFisOzelIndirim.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		btnSevkAdresi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each picker handler stops with a message when internetStatus is 2, because most
				// of the fill methods call the server.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}
				// The shipping address picker needs one of the three licenses listed here, unlike
				// the other pickers, which only exclude LisansTipleri.Lite.
				if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() && GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() && GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " "
							+ getString(R.string.lisans_mesaj));
					return;
				}
				secilenButtonTip = ButtonTipleri.SEVKADRES;
				// The fill methods only append to the shared list, so every handler clears it
				// first; without this the dialog would also show rows left by earlier fills.
				GlobalClass.lstOrtakDialogItems.clear();
				// Fetches the addresses of the selected customer from the server again each time
				// the dialog is opened.
				MG_SevkAdresleriGetir();
				try {
					ShowOrtakDialog(textSevkAdresi);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});
		btnOzelKodu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}
				// The special code, project code, payment and trade group pickers are refused only
				// for the Lite license.
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " "
							+ getString(R.string.lisans_mesaj));
					return;
				}
				secilenButtonTip = ButtonTipleri.OZELKODU_SATIS;
				GlobalClass.lstOrtakDialogItems.clear();
				// Which special code group is fetched depends on the current document type; see
				// OzelKoduDoldur.
				OzelKoduDoldur();
				try {
					ShowOrtakDialog(textViewOzelKodu);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});
		btnProjeKodu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " "
							+ getString(R.string.lisans_mesaj));
					return;
				}
				secilenButtonTip = ButtonTipleri.PROJEKODU_SATIS;
				GlobalClass.lstOrtakDialogItems.clear();
				ProjeKodlariDoldur();
				try {
					ShowOrtakDialog(textViewProjeKodu);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});
		btnYeniFisBaslikOdeme.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " "
							+ getString(R.string.lisans_mesaj));
					return;
				}
				secilenButtonTip = ButtonTipleri.ODEMEKODU;
				GlobalClass.lstOrtakDialogItems.clear();
				// Payment options come from the list already held in
				// GlobalClass.lstOdemeTipiBilgileri, with no server call.
				OdemeTipleriniDoldur();
				try {
					ShowOrtakDialog(textYeniFisBaslikOdeme);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});
		// The customer's trade group is shown first, but MD_FatBaslikBilgileriniEkranaDoldur later
		// replaces it with the header's own trade group code.
		if (!GlobalClass.secilenCari.getTICISLGRBKODU().trim().equals("")) {
			textViewTicIslemGrubu.setText(GlobalClass.secilenCari.getTICISLGRBKODU());
		}
		// A setting of "0" hides the trade group button while keeping its space in the layout.
		if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbTicIslGrbSec").equals("0")) {
			btnTicIslemGrubu.setVisibility(View.INVISIBLE);
		}

		btnTicIslemGrubu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " "
							+ getString(R.string.lisans_mesaj));
					return;
				}
				secilenButtonTip = ButtonTipleri.TICISLEMGRB_SATIS;
				GlobalClass.lstOrtakDialogItems.clear();
				TicIslemGrubunuDoldur();
				try {
					ShowOrtakDialog(textViewTicIslemGrubu);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});
		
		// The warehouse picker has no license check; a failure while filling or opening the dialog
		// is shown as a toast.
		btn_ambar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}
				secilenButtonTip = ButtonTipleri.HEDEF_DEPO;
				GlobalClass.lstOrtakDialogItems.clear();
				try {
					AmbarlariDoldur();
					ShowOrtakDialog(tv_ambar);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});
		
		btnTakvim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// java.util.Date counts years from 1900 and months from 0, which is the same month
				// base DatePickerDialog expects, so only the year needs adjusting.
				int year = GlobalClass.temp_aktif_MD_FatBaslik.getTARIH().getYear() + 1900;
				int month = GlobalClass.temp_aktif_MD_FatBaslik.getTARIH().getMonth();
				int day = GlobalClass.temp_aktif_MD_FatBaslik.getTARIH().getDate();

				// When no language code is selected the dialog is built under a Turkish default
				// locale; both dialog buttons reset the default back to English.
				if (GlobalClass.secilenDilKodu.equals("")) {
					Locale locale = new Locale("tr");
					Locale.setDefault(locale);
				}
				datePicker = new DatePickerDialog(Act_Yeni_Fis_Baslik.this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					}
				}, year, month, day);
				datePicker.setTitle(getString(R.string.tarihsec));
				// The chosen date is read from the dialog's own picker on OK. Day 5 of the third
				// month is shown as "5/3/" plus the year, without zero padding, and stored as a
				// Date whose year has 1900 taken off and whose month is 0-based.
				datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								DatePicker datePicker1 = datePicker.getDatePicker();
								edtDatetime.setText(datePicker1.getDayOfMonth() + "/" + (datePicker1.getMonth() + 1)
										+ "/" + datePicker1.getYear());
								GlobalClass.temp_aktif_MD_FatBaslik.setTARIH(new Date(datePicker1.getYear() - 1900,
										datePicker1.getMonth(), datePicker1.getDayOfMonth()));
								Locale localedef = new Locale("en");
								Locale.setDefault(localedef);
							}
						});
				datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Locale localedef = new Locale("en");
								Locale.setDefault(localedef);
							}
						});

				// Not cancelable, so the dialog can only close through one of the two buttons,
				// each of which restores the English locale.
				datePicker.setCancelable(false);
				datePicker.show();
			}
		});

		// An empty period currency code is looked up by its type in the currency list; if several
		// entries match, the last one wins.
		if (GlobalClass.donemparabirimiKodu.equals("")) {
			for (MG_Doviz mgDoviz : GlobalClass.lstDovizBilgileri) {
				if (GlobalClass.donemparabirimiTipi == mgDoviz.getDOVIZTIPI()) {
					GlobalClass.donemparabirimiKodu = mgDoviz.getDOVIZKODU();
				}
			}
		}

		// When a currency must be picked, an empty first entry stands for "not chosen yet".
		if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
			aryDoviz.add("");
		}

		if (dovizUygulamasi == 1) {
			// Codes are taken exactly as written between commas, without trimming, so "USD,EUR"
			// with a required choice gives the items "", "USD" and "EUR".
			for (String doviz : OrtakFonksiyonlar.TermAyarDegerGetir("txtDovizKodlari").split(",")) {
				aryDoviz.add(doviz);
			}
			if (aryDoviz.size() == 0) {
				aryDoviz.add(GlobalClass.donemparabirimiKodu);
			}
		} else {
			aryDoviz.add(GlobalClass.donemparabirimiKodu);
		}

		adapterDoviz = new ArrayAdapter<>(getApplicationContext(), R.layout.textview_ortak_spinner, aryDoviz);
		spnYeniFisBaslikIslemDoviz.setAdapter(adapterDoviz);

		// Only while fisBaslikDovizGirildi is false is the header reset to an empty currency with
		// rate 1; onCreate sets that flag at its end, so later creations skip the reset while it
		// stays true.
		if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")
				&& !GlobalClass.fisBaslikDovizGirildi) {
			spnYeniFisBaslikIslemDoviz.setSelection(adapterDoviz.getPosition(""));

			GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(1);
			GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU("");
			GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZTIPI(160);
		}

		// Runs for user picks and for the setSelection calls made later in onCreate. The branches
		// are tried in order: currency disabled, then required but empty, then a lookup of the
		// selected code in the currency list.
		spnYeniFisBaslikIslemDoviz.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				boolean dovizKoduMevcut = false;

				// With currency handling turned off, the header is always set to TL, rate 1, type
				// 160, whatever is selected.
				if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0")) {
					GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(1);
					GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU("TL");
					GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZTIPI(160);
				} else {
					if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")
							&& spnYeniFisBaslikIslemDoviz.getSelectedItem().toString().equals("")) {
						GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(1);
						GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU("");
					} else {
						MG_Doviz secilenmgDoviz = new MG_Doviz();
						// No break here, so if a code appears twice the last entry wins; when
						// nothing matches, secilenmgDoviz stays a fresh MG_Doviz and
						// dovizKoduMevcut stays false.
						for (MG_Doviz mgDoviz : GlobalClass.lstDovizBilgileri) {
							if (spnYeniFisBaslikIslemDoviz.getSelectedItem().toString()
									.equals(mgDoviz.getDOVIZKODU())) {
								dovizKoduMevcut = true;
								secilenmgDoviz = mgDoviz;
							}
						}

						if (spnYeniFisBaslikIslemDoviz.getSelectedItem().toString().equals("")) {
							// An empty selection keeps the empty code only when
							// cmbAktarimdaIslemDoviziSec is "1"; otherwise it falls back to TL.
							if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")) {
								GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(1);
								GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU(spnYeniFisBaslikIslemDoviz
										.getSelectedItem().toString());
								GlobalClass.temp_aktif_MD_FatBaslik
										.setISLEMDOVIZTIPI(secilenmgDoviz.getDOVIZTIPI());
							} else {
								GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(1);
								GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU("TL");
								GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZTIPI(160);
							}
						} else if (spnYeniFisBaslikIslemDoviz.getSelectedItem().toString()
								.equals(GlobalClass.donemparabirimiKodu)) {
							GlobalClass.temp_aktif_MD_FatBaslik
							.setISLEMDOVIZKODU(spnYeniFisBaslikIslemDoviz.getSelectedItem().toString());
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(1);

							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZTIPI(secilenmgDoviz.getDOVIZTIPI());
						} else if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1")
								&& secilenmgDoviz.getKUR() != 0) {
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(secilenmgDoviz.getKUR());
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU(spnYeniFisBaslikIslemDoviz
									.getSelectedItem().toString());
							GlobalClass.temp_aktif_MD_FatBaslik
							.setISLEMDOVIZTIPI(secilenmgDoviz.getDOVIZTIPI());
						} else if (secilenmgDoviz.getKUR() != 0 && dovizKoduMevcut) {
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(secilenmgDoviz.getKUR());
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU(spnYeniFisBaslikIslemDoviz
									.getSelectedItem().toString());
							GlobalClass.temp_aktif_MD_FatBaslik
							.setISLEMDOVIZTIPI(secilenmgDoviz.getDOVIZTIPI());
						} else {
							// No usable rate: ask whether to refresh the exchange rates from the server
							AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(
									Act_Yeni_Fis_Baslik.this)
											.setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji))
											.setIcon(R.drawable.iconsoruisareti).setCancelable(false)
											.setPositiveButton(getString(R.string.evet),
													new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											try {
												// Lifts the thread policy so that the two blocking
												// REST calls below can run here on the UI thread.
												StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
												StrictMode.setThreadPolicy(policy);
												M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF,
														(short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
												// Only when the handshake reports S_FILL "1" is the
												// currency list reloaded; each of the other flags
												// only shows a message and keeps the old list.
												if(kurGuncelleSonuc.getS_FILL().equals("1")) {
													List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
													GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
												}
												else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
													OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
												}
												else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
													OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
												}
												else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
													OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
												}
											} catch (Exception ex) {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
											}
											// The list is checked again whatever the handshake
											// returned. If the rate is still 0, the spinner goes
											// back to the period currency, which runs the listener
											// again and sets rate 1 for it.
											for (MG_Doviz mgDoviz : GlobalClass.lstDovizBilgileri) {
												if (spnYeniFisBaslikIslemDoviz.getSelectedItem().toString().equals(mgDoviz.getDOVIZKODU())) {
													if (mgDoviz.getKUR() == 0) {
														spnYeniFisBaslikIslemDoviz.setSelection(adapterDoviz.getPosition(GlobalClass.donemparabirimiKodu));
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
														break;
													} else {
														GlobalClass.temp_aktif_MD_FatBaslik
														.setISLEMDOVIZKURU(mgDoviz.getKUR());
														GlobalClass.temp_aktif_MD_FatBaslik
														.setISLEMDOVIZKODU(spnYeniFisBaslikIslemDoviz
																.getSelectedItem().toString());
														GlobalClass.temp_aktif_MD_FatBaslik
														.setISLEMDOVIZTIPI(mgDoviz.getDOVIZTIPI());
														break;
													}
												}
											}
										}
									}).setNegativeButton(getString(R.string.hayir),
											new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// Declining the refresh also moves the spinner back to
											// the period currency, so the header never keeps a
											// currency that has no rate.
											spnYeniFisBaslikIslemDoviz
											.setSelection(adapterDoviz.getPosition(GlobalClass.donemparabirimiKodu));
											dialog.dismiss();
										}
									});
						AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
						dialogKurGuncelle.show();
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Fills the shared dialog list with addresses as a side effect; the picker buttons clear
		// it before their own fill.
		MG_SevkAdresleriGetir();
		// Must run after the currency adapter is built, because it selects the header's currency
		// in that adapter. In open mode it replaces the header object, so the earlier checks in
		// onCreate still read the previous header.
		MD_FatBaslikBilgileriniEkranaDoldur();
		
		// Header values other than 1, 2 and 4 leave the approval spinner where it was.
		if (GlobalClass.temp_aktif_MD_FatBaslik.getDAGITIMARACI() == 1) {
			spnOnayBilgisiTipi.setSelection(0);
		}
		else if (GlobalClass.temp_aktif_MD_FatBaslik.getDAGITIMARACI() == 2) {
			spnOnayBilgisiTipi.setSelection(1);
		}
		else if (GlobalClass.temp_aktif_MD_FatBaslik.getDAGITIMARACI() == 4) {
			spnOnayBilgisiTipi.setSelection(2);
		}
		
		// Runs after the header is loaded, so a configured default currency other than "TL"
		// overrides the currency that was just restored, when the spinner lists it.
		String defaultCurrency = OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi");
		if (!defaultCurrency.equals("") && !defaultCurrency.equals("TL") && adapterDoviz.getPosition(defaultCurrency) >= 0) {
			spnYeniFisBaslikIslemDoviz.setSelection(adapterDoviz.getPosition(defaultCurrency));

			// When the default currency has no rate, it is kept only if it is also the period
			// currency and the header already has its type; otherwise the header gets rate 0, an
			// empty code and type 160.
			for (MG_Doviz mgDoviz : GlobalClass.lstDovizBilgileri) {
				if (spnYeniFisBaslikIslemDoviz.getSelectedItem().toString().equals(mgDoviz.getDOVIZKODU())) {
					if(mgDoviz.getKUR() <= 0) {
						if(!GlobalClass.donemparabirimiKodu.equalsIgnoreCase(defaultCurrency)) {
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(0);
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU("");
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZTIPI(160);
							continue;
						}
						
						if(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZTIPI() == mgDoviz.getDOVIZTIPI()) {
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKURU(mgDoviz.getKUR());
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZKODU(defaultCurrency);
							GlobalClass.temp_aktif_MD_FatBaslik.setISLEMDOVIZTIPI(mgDoviz.getDOVIZTIPI());
						}
					}
					else {
						spnYeniFisBaslikIslemDoviz.setSelection(adapterDoviz.getPosition(defaultCurrency));
						GlobalClass.temp_aktif_MD_FatBaslik
						.setISLEMDOVIZKURU(mgDoviz.getKUR());
						GlobalClass.temp_aktif_MD_FatBaslik
						.setISLEMDOVIZKODU(defaultCurrency);
						GlobalClass.temp_aktif_MD_FatBaslik
						.setISLEMDOVIZTIPI(mgDoviz.getDOVIZTIPI());
					}
				}
			}
			
			// Both branches set the flag, so the required-empty reset near the adapter setup
			// happens at most once while the flag stays true.
			GlobalClass.fisBaslikDovizGirildi = true;
		}
		else {
			GlobalClass.fisBaslikDovizGirildi = true;
		}
		
	}

	/**
	 * Copies every loaded trade group into the shared dialog list as name, code and reference,
	 * appending to whatever the list already holds.
	 */
	public void TicIslemGrubunuDoldur() {
		for (MG_TicIslemGurubu ticIslemGurubu : GlobalClass.lstTicIsGrubuBilgileri) {
			GlobalDialogItem satir = new GlobalDialogItem();
			satir.setAdi(ticIslemGurubu.getADI());
			satir.setKodu(ticIslemGurubu.getKODU());
			satir.setReferansi("" + ticIslemGurubu.getREFERANS());
			GlobalClass.lstOrtakDialogItems.add(satir);
		}
	}

	/**
	 * Puts the header onto the screen and, in open mode, first reloads the header from the server;
	 * any exception in the display part is caught as a whole and shown as one toast, leaving the
	 * rest of the screen unfilled.
	 */
	private void MD_FatBaslikBilgileriniEkranaDoldur() {
		try {
			// In open mode the header comes from the server by fisReferans; a failure shows the
			// already-transferred-document message and finishes the activity.
			if (GlobalClass.fisIslemTipi == FisIslemTipi.Ac.getIntValue()) {
				try {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
					GlobalClass.temp_aktif_MD_FatBaslik = RestClient.apiRestClient().getMDFatBaslik(GlobalClass.fisReferans);
					GlobalClass.fisNo = GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO();
					// When logoAktarimDegeri is 9, a fresh document number is requested and
					// written into the header. For e-invoice customers the customer's EFATURAOPT
					// is sent, otherwise 0; if this request fails, the header gets whatever fisNo
					// then holds.
					if (GlobalClass.logoAktarimDegeri == 9) {
						try {
							if (GlobalClass.E_FATURAMI) {
								GlobalClass.fisNo = RestClient.apiRestClient().getFisNo(GlobalClass.PLS_REF, GlobalClass.secilenFisTipi, GlobalClass.secilenCari.EFATURAOPT).getFisno();

							} else {
								GlobalClass.fisNo = RestClient.apiRestClient().getFisNo(GlobalClass.PLS_REF, GlobalClass.secilenFisTipi, (short) 0).getFisno();
							}

						} catch (Exception ex) {
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "FisNoGetir : " + ex.getMessage());
						}
						GlobalClass.temp_aktif_MD_FatBaslik.setBELGENO(GlobalClass.fisNo);
					}
				} catch (Exception e) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
					finish();
				}
			}
			edtFisNo.setText(GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO());
			// getPosition returns -1 for a currency code that is not in the spinner.
			spnYeniFisBaslikIslemDoviz.setSelection(adapterDoviz.getPosition(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU()));
			
			if (GlobalClass.temp_aktif_MD_FatBaslik.getDAGITIMARACI() == 1) {
				spnOnayBilgisiTipi.setSelection(0);
			}
			else if (GlobalClass.temp_aktif_MD_FatBaslik.getDAGITIMARACI() == 2) {
				spnOnayBilgisiTipi.setSelection(1);
			}
			else if (GlobalClass.temp_aktif_MD_FatBaslik.getDAGITIMARACI() == 4) {
				spnOnayBilgisiTipi.setSelection(2);
			}
			
			if (plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
				// A stored discount is shown as is. A zero discount is replaced by the percentage
				// in fisAltiPLSIsk when present, or else by the value fetched from the server for
				// this document, and a failed fetch is ignored.
				edtFisOzelIndirim.setText(GlobalClass.FisOzelIndirim+"");
				
				if (Double.parseDouble(GlobalClass.FisOzelIndirim+"") == 0) {
					if (GlobalClass.fisAltiPLSIsk != null) {
						edtFisOzelIndirim.setText(GlobalClass.fisAltiPLSIsk.getINDYUZDE()+"");
						GlobalClass.FisOzelIndirim = GlobalClass.fisAltiPLSIsk.getINDYUZDE();
					}
					else {
						try {
							GlobalClass.varOlanPlsFisAltiIskYuzde = RestClient.apiRestClient().mdFisAltiIskPlsIskGetir(GlobalClass.fisReferans);
							GlobalClass.FisOzelIndirim = GlobalClass.varOlanPlsFisAltiIskYuzde.getDeger();
							edtFisOzelIndirim.setText(GlobalClass.FisOzelIndirim+"");
						} catch (Exception e) {
						}
					}
				}
			}

			if (!GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU().equals("")) {
				textYeniFisBaslikOdeme.setText(GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU());
			}
			// When the payment plan comes from the customer and the customer has a payment
			// reference, the payment button is disabled.
			if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemePlaniniCaridenAl").equals("1")) {
				if (GlobalClass.secilenCari.getODEMEREF() > 0) {
					btnYeniFisBaslikOdeme.setEnabled(false);
				}
			}
			if (!GlobalClass.temp_aktif_MD_FatBaslik.getSEVKADRESKODU().equals("") && OrtakFonksiyonlar.TermAyarDegerGetir("cmbSevkAdresiSecmekZorunluMu").equals("1")) {
				btnYeniFisBaslikOdeme.setEnabled(false);
			}
			// The trade group button is disabled unless the setting is "1" or whenever the
			// customer already has a trade group.
			if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbTicIslGrbSec").equals("1")) {
				btnTicIslemGrubu.setEnabled(false);
			}
			textViewTicIslemGrubu.setText(GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
			if (!GlobalClass.secilenCari.getTICISLGRBKODU().equals("")) {
				btnTicIslemGrubu.setEnabled(false);
			}
			textSevkAdresi.setText(GlobalClass.temp_aktif_MD_FatBaslik.getSEVKADRESKODU());
			// Both fill methods reload their lists from the server here only so that the stored
			// project and special codes can be shown by name; they also append rows to the shared
			// dialog list.
			ProjeKodlariDoldur();
			OzelKoduDoldur();
			// Shows the name of the project whose code equals the header's code; with no match the
			// label stays as it was.
			for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
				if (GlobalClass.temp_aktif_MD_FatBaslik.getPROJEKODU().equals(projekodbilgileri.getKODU())) {
					textViewProjeKodu.setText(projekodbilgileri.getADI());
				}
			}
			for (MG_GurupKodlari projekodbilgileri : GlobalClass.secilenlstMG_GurupKodlari) {
				if (GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU().equals(projekodbilgileri.getKODU())) {
					textViewOzelKodu.setText(projekodbilgileri.getADI());
				}
			}

			// When customer special codes are assigned to documents and the header already has
			// one, the raw code is shown and the button is locked; an empty code keeps the button
			// enabled.
			if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi").equals("1")) {
				if (!GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU().trim().equals("")) {
					btnOzelKodu.setEnabled(false);
					textViewOzelKodu.setText(GlobalClass.temp_aktif_MD_FatBaslik.getOZELKODU());
				} else {
					btnOzelKodu.setEnabled(true);
				}
			}
			// The delivery date field shows the header date as dd/MM/yyyy, zero padded, unlike the
			// d/M/yyyy text written after a pick.
			edtTeslimTarihi.setText(new SimpleDateFormat("dd/MM/yyyy").format(GlobalClass.temp_aktif_MD_FatBaslik.getTARIH()));
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MD_FatBaslikBilgileriniEkranaDoldur " + ex.getMessage());
		}
	}

	/**
	 * Opens the shared search list over GlobalClass.lstOrtakDialogItems. The caller fills that
	 * list and sets secilenButtonTip first, and the chosen row's name goes into the given
	 * TextView.
	 */
	protected void ShowOrtakDialog(final TextView _textDialog) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_search_spinner);
		final ListView lstOrtakItems = (ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe);
		// Cleared so that a row picked in an earlier dialog can never be applied to a different
		// field.
		secilensatir = null;
		final EditText edtOrtakDialogArama = (EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama);
		edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
			// Holds the filtered rows; it is cleared and rebuilt on every change to the search
			// text.
			ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<GlobalDialogItem>();

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				temp_OrtakItems.clear();
				for (GlobalDialogItem item : GlobalClass.lstOrtakDialogItems) {
					// Matching is case-insensitive on name or code, with İ turned into i before
					// lowercasing, so typing "ist" finds a row named "İSTANBUL".
					if (item.getAdi().replace("İ", "i").toLowerCase()
							.contains(edtOrtakDialogArama.getText().toString().replace("İ", "i").toLowerCase())
							|| item.getKodu().replace("İ", "i").toLowerCase()
							.contains(edtOrtakDialogArama.getText().toString().replace("İ", "i").toLowerCase())) {
						temp_OrtakItems.add(item);
					}
				}
				if (edtOrtakDialogArama.getText().toString() != "") {
					lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Yeni_Fis_Baslik.this, temp_OrtakItems));
				} else {
					lstOrtakItems.setAdapter(
							new CustomListGlobalItemsAdapter(Act_Yeni_Fis_Baslik.this, GlobalClass.lstOrtakDialogItems));
				}
			}
		});
		try {
			lstOrtakItems
			.setAdapter(new CustomListGlobalItemsAdapter(Act_Yeni_Fis_Baslik.this, GlobalClass.lstOrtakDialogItems));
			dialog.show();
			// The item listener is attached after show; the dialog is not visible to clicks until
			// the UI thread returns, so no click is missed.
			lstOrtakItems.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The row comes from whichever adapter is shown, so picks from a filtered list
					// still return the right item.
					secilensatir = (GlobalDialogItem) lstOrtakItems.getItemAtPosition(position);

					_textDialog.setText(secilensatir.getAdi());

					if (secilenButtonTip == ButtonTipleri.SEVKADRES) {
						if (secilensatir != null) {
							// An address pick copies code, reference, name, title and the combined
							// address line into the header; the reference must parse as an int or
							// the click handler throws.
							GlobalClass.temp_aktif_MD_FatBaslik.setSEVKADRESKODU(secilensatir.getKodu());
							GlobalClass.temp_aktif_MD_FatBaslik
							.setSEVKADRESREF(Integer.parseInt(secilensatir.getReferansi()));
							GlobalClass.temp_aktif_MD_FatBaslik.setSEVKADRESADI(secilensatir.getAdi());
							GlobalClass.temp_aktif_MD_FatBaslik.setSEVKADRESUNVANI(secilensatir.getSevkAdresUnvani());
							GlobalClass.temp_aktif_MD_FatBaslik.setSEVKADRESI(secilensatir.getSevkAdresi());
						}
					} else if (secilenButtonTip == ButtonTipleri.ODEMEKODU) {
						if (secilensatir != null) {
							GlobalClass.temp_aktif_MD_FatBaslik.setODEMEKODU(secilensatir.getKodu());
						}
					} else if (secilenButtonTip == ButtonTipleri.TICISLEMGRB_SATIS) {
						if (secilensatir != null) {
							GlobalClass.temp_aktif_MD_FatBaslik.setTICISLGRBKODU(secilensatir.getKodu());
						}
					} else if (secilenButtonTip == ButtonTipleri.PROJEKODU_SATIS) {
						if (secilensatir != null) {
							GlobalClass.temp_aktif_MD_FatBaslik.setPROJEKODU(secilensatir.getKodu());
						}
					} else if (secilenButtonTip == ButtonTipleri.OZELKODU_SATIS) {
						if (secilensatir != null) {
							GlobalClass.temp_aktif_MD_FatBaslik.setOZELKODU(secilensatir.getKodu());
						}
					} else if (secilenButtonTip == ButtonTipleri.HEDEF_DEPO) {
						if (secilensatir != null) {
							// A warehouse with an empty code is ignored. Otherwise the code is
							// parsed as a short, the label shows "name | code", and in the
							// last-selected mode the number is saved for the next document.
							if (!secilensatir.getKodu().equals("")) {
								GlobalClass.temp_aktif_MD_FatBaslik.setAMBARNO(Short.parseShort(secilensatir.getKodu()));
								tv_ambar.setText(secilensatir.getAdi() + " | " + secilensatir.getKodu());
								
								if (SipAmbarSecimi.equalsIgnoreCase("EN SON SECILEN")) {
									SharedPreferences spreferences = getSharedPreferences("SipAmbarSecimi", MODE_PRIVATE); 
									SharedPreferences.Editor spreferencesEditor = spreferences.edit();	
									spreferencesEditor.putInt("SipAmbarSecimi", GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
									spreferencesEditor.commit();
								}
							}
						}
					}

					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
			});
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ShowOrtakDialog ex : " + ex.getMessage());
		}

		// The confirm button only closes the dialog; the header is changed only by picking a row.
		ImageButton button = (ImageButton) dialog.findViewById(R.id.btnGlobalItemDialogTamam);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Loads the shipping addresses of GlobalClass.St_SecilenMusteri from the server, keeps them in
	 * secilenlstMG_SevkAdresleri and appends one dialog row per address. The address text joins
	 * address, district, town and city with spaces.
	 */
	private void MG_SevkAdresleriGetir() {
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			List_MG_SevkAdresleri list_mg_sevkAdresleri = RestClient.apiRestClient().getSevkAdresleri(GlobalClass.PLS_REF,
					GlobalClass.St_SecilenMusteri.CARIREF);
			GlobalClass.secilenlstMG_SevkAdresleri = list_mg_sevkAdresleri.value;
			for (MG_SevkAdresleri adresbilgileri : GlobalClass.secilenlstMG_SevkAdresleri) {
				GlobalDialogItem satir = new GlobalDialogItem();
				satir.setAdi(adresbilgileri.getADRSADI());
				satir.setKodu(adresbilgileri.getADRSKODU());
				satir.setSevkAdresUnvani(adresbilgileri.getADRSUNVAN() + "");
				satir.setReferansi(adresbilgileri.getREFERANS() + "");
				satir.setSevkAdresi(adresbilgileri.getADRES() + " " + adresbilgileri.getSEMT() + " "
						+ adresbilgileri.getILCE() + " " + adresbilgileri.getSEHIR());
				GlobalClass.lstOrtakDialogItems.add(satir);
			}

		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MG_SevkAdresleriGetir Hata : " + ex.getMessage());
		}
	}

	/**
	 * Chooses the special code group from the document type: sales invoices, sales dispatch notes
	 * or received orders, with received orders also used for any type not listed.
	 */
	public void OzelKoduDoldur() {
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			int ozelkodtipi = OzelKodTipleri.ALINAN_SIPARISLER.getOzelKodTipleri();
			if (GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
				ozelkodtipi = OzelKodTipleri.SATIS_FATURALARI.getOzelKodTipleri();
			} else if (GlobalClass.secilenFisTipi == FisTipleri.F125_Toptan_Satis_Irsaliyesi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F126_Toptan_Satis_Iade_Irsaliyesi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F127_Perakende_Satis_Irsaliyesi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F128_Perakende_Satis_Iade_Irsaliyesi.getFistipi()
					|| GlobalClass.secilenFisTipi == FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) {
				ozelkodtipi = OzelKodTipleri.SATIS_IRSALIYELERI.getOzelKodTipleri();
			} else if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()) {
				ozelkodtipi = OzelKodTipleri.ALINAN_SIPARISLER.getOzelKodTipleri();
			}
			// Fetches special-code groups of that type from the server and appends them as dialog
			// rows; a failure shows a toast and leaves the previous global list in place.
			List_MG_GurupKodlari list_mg_gurupKodlari = RestClient.apiRestClient().getGrupKodlari(GlobalClass.PLS_REF, GruplamaTipi.OZEL_KODU.getGruplamaTipleri(), ozelkodtipi);
			GlobalClass.secilenlstMG_GurupKodlari = list_mg_gurupKodlari.value;
			for (MG_GurupKodlari grupkodbilgileri : GlobalClass.secilenlstMG_GurupKodlari) {
				GlobalDialogItem satir = new GlobalDialogItem();
				satir.setAdi(grupkodbilgileri.getADI());
				satir.setKodu(grupkodbilgileri.getKODU());
				satir.setReferansi(grupkodbilgileri.getREFERANS() + "");
				GlobalClass.lstOrtakDialogItems.add(satir);
			}
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "OzelKoduDoldur Hata : " + ex.getMessage());
		}
	}

	/**
	 * Fetches all project codes from the server, keeps them in
	 * GlobalClass.secilenlstMG_ProjeKodlari and appends them as dialog rows.
	 */
	public void ProjeKodlariDoldur() {
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			List_MG_Projeler list_mg_projeler = RestClient.apiRestClient().getProjeKodlari(GlobalClass.PLS_REF);
			GlobalClass.secilenlstMG_ProjeKodlari = list_mg_projeler.value;
			for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
				GlobalDialogItem satir = new GlobalDialogItem();
				satir.setAdi(projekodbilgileri.getADI());
				satir.setKodu(projekodbilgileri.getKODU());
				satir.setReferansi(projekodbilgileri.getREFERANS() + "");
				GlobalClass.lstOrtakDialogItems.add(satir);
			}

		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ProjeKodlariDoldur Hata : " + ex.getMessage());
		}
	}

	/**
	 * Appends the payment types already held in memory as dialog rows, with no server call.
	 */
	public void OdemeTipleriniDoldur() {
		for (MG_OdemeBaslik odemeBaslik : GlobalClass.lstOdemeTipiBilgileri) {
			GlobalDialogItem satir = new GlobalDialogItem();
			satir.setAdi(odemeBaslik.getADI());
			satir.setKodu(odemeBaslik.getKODU());
			satir.setReferansi(odemeBaslik.getREFERANS() + "");
			GlobalClass.lstOrtakDialogItems.add(satir);
		}
	}

	/**
	 * Runs on every return to the tab, so it restores the English default locale and applies the
	 * locks again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Locale localedef = new Locale("en");
		Locale.setDefault(localedef);
		// Once the document has detail lines, the currency and payment can no longer change, and
		// the trade group and address stay locked only if a value is already shown.
		if (GlobalClass.fisDetayList.size() > 0) {
			spnYeniFisBaslikIslemDoviz.setEnabled(false);
			if (!textViewTicIslemGrubu.getText().toString().equals("")) {
				btnTicIslemGrubu.setEnabled(false);
			}
			btnYeniFisBaslikOdeme.setEnabled(false);
			if (!textSevkAdresi.getText().toString().equals("")) {
				btnSevkAdresi.setEnabled(false);
			}

		} else {
			// Without detail lines, the address and currency are unlocked again, while payment and
			// trade group follow the same settings and customer checks used when loading.
			btnSevkAdresi.setEnabled(true);
			spnYeniFisBaslikIslemDoviz.setEnabled(true);

			if (OrtakFonksiyonlar.TermAyarDegerGetir("OdemePlaniniCaridenAl").equals("1")
					&& GlobalClass.secilenCari.getODEMEREF() > 0) {
				btnYeniFisBaslikOdeme.setEnabled(false);
			} else {
				btnYeniFisBaslikOdeme.setEnabled(true);
			}
			if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbTicIslGrbSec").equals("1")) {
				btnTicIslemGrubu.setEnabled(false);
			} else {
				btnTicIslemGrubu.setEnabled(true);
				if (!GlobalClass.secilenCari.getTICISLGRBKODU().equals(""))
					btnTicIslemGrubu.setEnabled(false);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// Back navigation is handed to the parent activity that embeds this tab.
		this.getParent().onBackPressed();
	}
	
	/**
	 * Rebuilds the global warehouse lists. The central list gets the entry parsed from CmbKAmbar
	 * and the target list a fixed entry with code 0, then the full target and central lists are
	 * filled from the server.
	 */
	private void AmbarlariGetir() {
		try {
			GlobalClass.aktifMerkezAmbarlar.clear();
			GlobalClass.aktifHedefAmbarlar.clear();

			// The split is limited to 3 parts so the name may contain spaces. "3 - Main Store"
			// gives code 3 and name "Main Store"; a setting with fewer than three parts throws and
			// ends in the toast below.
			String[] K_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbKAmbar").split(" ", 3);
			GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar(K_adiKodu[2], Integer.parseInt(K_adiKodu[0])));

			String[] H_adiKodu = { "0", "", "" };
			GlobalClass.aktifHedefAmbarlar.add(new typeAmbar(H_adiKodu[2], Integer.parseInt(H_adiKodu[0])));

			ambarlar = RestClient.apiRestClient().mgAmbarGetir(GlobalClass.PLS_REF).value;
			// Both full lists are cleared only after the fetch has succeeded, so a failed request
			// keeps the lists from before.
			GlobalClass.aktifTumHedefAmbarlar.clear();
			GlobalClass.aktifTumMerkezAmbarlar.clear();
			
			for (MG_Ambar ambar : ambarlar) {
				GlobalClass.aktifTumHedefAmbarlar.add(new typeAmbar(ambar.getADI(), ambar.getKODU()));
			}
			
			for (MG_Ambar ambar : ambarlar) {
				GlobalClass.aktifTumMerkezAmbarlar.add(new typeAmbar(ambar.getADI(), ambar.getKODU()));
			}
		} 
		catch (Exception e) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Ambar bilgileri getirilemedi!");
		}
	}

	/**
	 * Appends every warehouse in aktifTumHedefAmbarlar as a dialog row with an empty reference.
	 * The code goes through a two-digit format, and if formatting throws, the plain code text is
	 * used.
	 */
	public void AmbarlariDoldur() {
		for (typeAmbar _ambar : GlobalClass.aktifTumHedefAmbarlar) {
			GlobalDialogItem satir = new GlobalDialogItem();
			satir.setAdi(_ambar.getAdi());
			String format = "%1$02d";
			try {
				satir.setKodu(String.format(format, _ambar.getKodu() + ""));
			} catch (Exception e) {
				satir.setKodu(_ambar.getKodu() + "");
			}
			satir.setReferansi("");
			GlobalClass.lstOrtakDialogItems.add(satir);
		}
	}
}
