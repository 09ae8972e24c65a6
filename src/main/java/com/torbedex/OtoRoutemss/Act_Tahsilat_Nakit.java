/*
 * Lets the user enter a cash collection for the selected account, or a payment when the payment
 * type is selected, pick a special code and a project code from a searchable list, and send the
 * entry to the server. Most state is shared through GlobalClass: the screen fills
 * temp_aktif_MD_TahDetay as the user edits, and NakitTahsilatiKaydet sends it with
 * temp_aktif_MD_TahBaslik. The Tamam button checks the amount and the settings that require
 * fields, then saves; the tahsilatKaydetmeDevamEdiyor flag turns away a second tap while a save is
 * running. onResume fetches the current balance, and a one-second timer refreshes the account line
 * on the UI thread until onDestroy cancels it.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.ButtonTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.GruplamaTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.OzelKodTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.GunlukNakitLimitKontrol;
import com.torbedex.OtoRoutemss.models.List_MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeDouble;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Tahsilat_Nakit extends Activity {

	EditText edtTutar;
	TextView tvTutarIsim, tvCariAdi, tvBelgeNo, tvOzelKodu, tvProjeKodu,tvDovizTutar, tvBakiye,tv_taksilat_nakit_baslik;
	ImageButton btnProjeKodu, btnOzelKodu, btnTamam,  btnDovizDialog;

	/**
	 * Holds the last row picked in the list dialog. Each pick replaces it, whichever code field
	 * the dialog was opened for.
	 */
	GlobalDialogItem secilensatir = new GlobalDialogItem();

	// bunu extra pass etmeyi dusun
	ButtonTipleri secilenButtonTip;

	/**
	 * Builds the leave-without-saving confirmation once, in onCreate; the back button and the
	 * hardware back key both show the dialog built from it.
	 */
	AlertDialog.Builder dialogbuilderKaydedilsinMi;
	AlertDialog dialog;

	/**
	 * Set to true when a save starts. It goes back to false on each validation failure, on a
	 * daily-limit rejection or check error, and on server success, so the user can tap Tamam
	 * again.
	 */
	boolean tahsilatKaydetmeDevamEdiyor = false;
	/**
	 * Cached terminal setting; the value "1" hides the balance view for the life of the screen.
	 */
	String cmbBakiyeVeRiskiGizle = "";
	Timer timer;
	
	/**
	 * Refers to this activity; it is stored in GlobalClass.dovizIcinAktifContext before the
	 * currency dialog opens.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		/*---ingilizce locale zorla ayarlanir--*/
		Locale locale = new Locale("en");
		// English is made the default first and the language chosen in preferences is applied
		// after it. Both steps run before super.onCreate and setContentView, so the layout is
		// inflated after the configuration change.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		
		/* ----- Secilen dil preferenceden okunup uygulanir ----- */
		OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
		OrtakFonksiyonlar.DilDegistir(getApplicationContext());
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tahsilat__nakit);
		
		activity=this;
		btnOzelKodu = (ImageButton) findViewById(R.id.btn_taksilat_nakit_ozelkodu);
		btnProjeKodu = (ImageButton) findViewById(R.id.btn_taksilat_nakit_projekodu);
		tvCariAdi = (TextView) findViewById(R.id.tv_taksilat_nakit_cari_adi);
		tvBelgeNo = (TextView) findViewById(R.id.tv_taksilat_nakit_belgeno);
		edtTutar = (EditText) findViewById(R.id.edt_tahsilat_tutar);
		tvDovizTutar = (TextView) findViewById(R.id.tv_tahsilat_doviztutar);
		tvOzelKodu = (TextView) findViewById(R.id.tv_taksilat_nakit_ozelkodu);
		tvProjeKodu = (TextView) findViewById(R.id.tv_taksilat_nakit_projekodu);
		tvBakiye = (TextView) findViewById(R.id.tv_taksilat_nakit_bakiye);
		btnTamam = (ImageButton) findViewById(R.id.btn_taksilat_nakit_tamam);
		btnDovizDialog = (ImageButton) findViewById(R.id.btn_taksilat_nakit_doviz);

		tvTutarIsim = (TextView) findViewById(R.id.tv_tahsilat_tutar_isim);

		tv_taksilat_nakit_baslik = (TextView) findViewById(R.id.tv_taksilat_nakit_baslik);

		// The amount label ends with the period currency code in parentheses, so the user sees
		// which currency TUTAR is entered in.
		tvTutarIsim.setText(getString(R.string.act_tahsilat_nakit_tutar) + " (" + GlobalClass.donemparabirimiKodu	+ ")");
		// The same screen serves payments: for the Odeme type the title switches to the payment
		// heading, and for any other type the layout's own title stays.
		if (GlobalClass.secilenTahsilatOdemeTipi == TahsilatOdemeTip.Odeme.getIntValue()) {
			tv_taksilat_nakit_baslik.setText(getString(R.string.act_tahsilat_nakit_odeme_baslik));
		}

		btnDovizDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Only the Profesional, GoPro and TigerPro licenses may change currency. Other
				// licenses get a toast that takes the license name from lisans_tipleri at index
				// LisansTipi, so that array's order has to follow the license values.
				if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() && GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
						GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()){
					String[] lsnTipleri=getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] +" "+getString(R.string.lisans_mesaj));
					return;					
				 }				
				
				Intent intentDialog = new Intent(Act_Tahsilat_Nakit.this, Act_Dialog_Doviz_Degistir.class);
				// Stored before the dialog starts so the currency dialog can reach this screen
				// through GlobalClass.
				GlobalClass.dovizIcinAktifContext=activity;
				intentDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentDialog);
			}
		});

		// The first run is immediate and later runs come every 1000 ms on the Timer's own thread;
		// TimerMethod moves each update onto the UI thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, 0, 1000);

		tvBelgeNo.setText(GlobalClass.fisNo);
		// A prefilled document number is locked unless the cmbTahsilatFisNumDegistirme setting is
		// "1"; an empty number always stays editable.
		if ((!tvBelgeNo.getText().toString().equalsIgnoreCase("")) && (!GlobalClass.cmbTahsilatFisNumDegistirme.equalsIgnoreCase("1")) ) {
			tvBelgeNo.setEnabled(false);
		}

		// Zero amounts are left blank instead of showing a formatted zero, so the field starts
		// empty for a new entry.
		if (GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() !=0 ) {
			edtTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, true));
		}
		if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR() !=0 ) {
			tvDovizTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR(), Ayarlar.FiyatOndalik, true));
		}
		
		tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
		tvProjeKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getPROJEKODU());

		// When the account's special code is copied onto documents and the detail already carries
		// one, the picker is disabled so the code can't be replaced; an empty code leaves it
		// enabled.
		if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi").equals("1")) {

			if (!GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU().trim().equals("")) {
				btnOzelKodu.setEnabled(false);
				tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
			} else {
				btnOzelKodu.setEnabled(true);
			}
		}

		cmbBakiyeVeRiskiGizle = OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle");
		if (cmbBakiyeVeRiskiGizle.equals("1")) {
			tvBakiye.setVisibility(View.GONE);
		}

		edtTutar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				// Commas are removed before parsing, so "1,250.50" is stored as 1250.5 on each
				// edit. Text that is not numeric leaves the last stored TUTAR unchanged.
				if (OrtakFonksiyonlar.isNumeric(s.toString().replace(",", ""))) {
					GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(s.toString().replace(",", "")));
				}
			}
		});

		edtTutar.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// When the field loses focus, a numeric value is rewritten with FiyatOndalik
					// decimals. The text is tested as it stands, without removing commas.
					if (OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString())) {
						double tutar = Double.parseDouble(edtTutar.getText().toString());
						edtTutar.setText(OrtakFonksiyonlar.FormatNumber(tutar, Ayarlar.FiyatOndalik, true));
					}
				}
			}
		});

		// The title is the account name. The positive button closes the screen without saving; the
		// negative one only closes the dialog.
		dialogbuilderKaydedilsinMi = new AlertDialog.Builder(this)
														.setTitle(GlobalClass.secilenCari.getUNVANI1())
														.setMessage(getString(R.string.act_tahsilat_geri_cikis_mesaj))
														.setIcon(R.drawable.iconsoruisareti)
														.setPositiveButton(getString(R.string.act_tahsilatlistesi_tamam),
																           new DialogInterface.OnClickListener() {
																				public void onClick(DialogInterface dialog, int whichButton) {
																					finish();
																				}
																			})
														.setNegativeButton(getString(R.string.act_tahsilatlistesi_iptal),
																			new DialogInterface.OnClickListener() {
																				public void onClick(DialogInterface dialog, int which) {
																					dialog.dismiss();
																				}
																			});

		dialog = dialogbuilderKaydedilsinMi.create();

		ImageButton backButton = (ImageButton) findViewById(R.id.btn_taksilat_nakit_geri);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The on-screen back button shows the same confirmation as the hardware back key.
				dialog.show();
			}
		});

		btnProjeKodu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The project and special code pickers are blocked only for the Lite license;
				// every other license passes this check.
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
					String[] lsnTipleri=getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
					return;
				} 				
				// This must be set before the dialog opens, because the item-click handler in
				// ShowOrtakDialog reads it to decide which detail field gets the picked code.
				secilenButtonTip = ButtonTipleri.PROJEKODU_TAHSILAT;
				GlobalClass.lstOrtakDialogItems.clear();
				// The fetch is synchronous, so the dialog opens with the fetched rows. If the
				// fetch fails, the dialog still opens, with the list just cleared.
				ProjeKodlariDoldur();
				try {
					ShowOrtakDialog(tvProjeKodu);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});

		btnOzelKodu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
					String[] lsnTipleri=getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
					return;
				}
				secilenButtonTip = ButtonTipleri.OZELKODU_TAHSILAT;
				GlobalClass.lstOrtakDialogItems.clear();
				OzelKoduDoldur();
				try {
					ShowOrtakDialog(tvOzelKodu);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}
			}
		});

		btnTamam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An internetStatus of 2 stops the save with the connection-lost message before
				// the in-progress flag is touched.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				} else {
					// This check and set happen on the UI thread before any validation, so a
					// double tap during a save gets the in-progress toast.
					if (tahsilatKaydetmeDevamEdiyor == false) {
						tahsilatKaydetmeDevamEdiyor = true;
					} else {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.islemdevamediyor));
						return;
					}
				}

				if (OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", "")) && edtTutar.getText().toString().length() != 0) {
					// Text that parses after comma removal must still be above zero; "0" or "-5"
					// gets the red error and resets the flag.
					if (!OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", "")) || (Double.parseDouble(edtTutar.getText().toString().replace(",", "")) <= 0)) {
						String estring = getString(R.string.gecerli_tutar_giriniz);
						ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
						SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
						ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
						edtTutar.setError(ssbuilder);
						tahsilatKaydetmeDevamEdiyor = false;
						return;
					} else {
						edtTutar.setError(null);
						// When currency selection is required, an empty currency-amount text
						// blocks the save; a currency chosen in the currency dialog is expected to
						// fill that field.
						if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")) {
							if (tvDovizTutar.getText().toString().length()==0) {
								OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.doviz_secmek_zorunlu));
								tahsilatKaydetmeDevamEdiyor = false;
								return;								
							}
						}
						
						//TahsilatOzelKoduZorunluMu
						if (OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatOzelKoduZorunluMu").equals("1")) {
							// When a special code is required, the visible code text must be
							// non-empty; the code itself was stored on the detail when the row was
							// picked.
							if (tvOzelKodu.getText().toString().length()==0) {
								OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen Özel Kod Seçiniz!");
								tahsilatKaydetmeDevamEdiyor = false;
								return;								
							}
						}
			
						// The flag stays true here; NakitTahsilatiKaydet resets it on its failure
						// paths or on server success.
						NakitTahsilatiKaydet();					
					}
				} else { // tutar bos girilmisse
					// This branch is reached for empty text and for text that is not numeric after
					// comma removal.
					String estring = getString(R.string.tutar_giriniz);
					ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
					SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
					ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
					edtTutar.setError(ssbuilder);
					tahsilatKaydetmeDevamEdiyor = false;
					return;
				}
			}
		});
	}

	public void onBackPressed() {
		// The hardware back key never closes the screen directly; only the dialog's positive
		// button does.
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the background thread from posting updates to this screen after it is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Shows GlobalClass.lstOrtakDialogItems in a search dialog that filters as the user types. A
	 * pick writes the row's name into _textDialog and its code into the detail field chosen by
	 * secilenButtonTip, then closes the dialog.
	 */
	protected void ShowOrtakDialog(final TextView _textDialog) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_search_spinner);

		final ListView lstOrtakItems = (ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe);
		final EditText edtOrtakDialogArama = (EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama);
		edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
			// The filtered list belongs to this watcher and is rebuilt from the full shared list
			// on every edit.
			ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<GlobalDialogItem>();

			@Override
			public void afterTextChanged(Editable s) {
				temp_OrtakItems.clear();
				for (GlobalDialogItem item : GlobalClass.lstOrtakDialogItems) {
					// A row matches when its lowercased name contains the lowercased search text
					// anywhere, so "ank" matches "Bank".
					if (item.getAdi().replace("Ä°", "i").toLowerCase().contains(edtOrtakDialogArama.getText().toString().replace("Ä°", "i").toLowerCase())) {
						temp_OrtakItems.add(item);
					}
				}
				if (edtOrtakDialogArama.getText().toString() != "") {
					CustomListGlobalItemsAdapter adapterstok = new CustomListGlobalItemsAdapter(Act_Tahsilat_Nakit.this, temp_OrtakItems);
					lstOrtakItems.setAdapter(adapterstok);
				} else {
					CustomListGlobalItemsAdapter adapterstok = new CustomListGlobalItemsAdapter(Act_Tahsilat_Nakit.this,GlobalClass.lstOrtakDialogItems);
					lstOrtakItems.setAdapter(adapterstok);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});

		try {
			CustomListGlobalItemsAdapter adapterstok = new CustomListGlobalItemsAdapter(this, GlobalClass.lstOrtakDialogItems);
			lstOrtakItems.setAdapter(adapterstok);
			dialog.show();
			lstOrtakItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View viewClick, int position, long id) {
					// The row comes from the adapter shown at the moment of the click, so a pick
					// from a filtered list maps to the right item.
					secilensatir = (GlobalDialogItem) lstOrtakItems.getItemAtPosition(position);
					// The visible text shows the row's name, while the detail stores its code.
					_textDialog.setText(secilensatir.getAdi());
					if (secilenButtonTip == ButtonTipleri.OZELKODU_TAHSILAT) {
						if (secilensatir != null) {
							GlobalClass.temp_aktif_MD_TahDetay.setOZELKODU(secilensatir.getKodu());
						}
					} else if (secilenButtonTip == ButtonTipleri.PROJEKODU_TAHSILAT) {
						if (secilensatir != null) {
							GlobalClass.temp_aktif_MD_TahDetay.setPROJEKODU(secilensatir.getKodu());
						}
					}

					dialog.dismiss();
				}
			});

		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ShowOrtakDialog ex : " + ex.getMessage());
		}

		// The dialog's own button closes it and leaves the current selection as it was.
		ImageButton button = (ImageButton) dialog.findViewById(R.id.btnGlobalItemDialogTamam);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/* dialogdan ozel kodlari doldurur */
	public void OzelKoduDoldur() {
		// Loads the special-code group codes for cash and card collections of PLS_REF into the
		// shared dialog list and keeps the raw list in secilenlstMG_GurupKodlari. On any error it
		// shows a toast, and the dialog list stays as cleared at the start.
		try {
			GlobalClass.lstOrtakDialogItems.clear();

			// permitAll lifts the thread policy so the blocking REST call below can run on the UI
			// thread that called this method.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			List_MG_GurupKodlari list_mg_gurupKodlari = RestClient.apiRestClient().getGrupKodlari(GlobalClass.PLS_REF,GruplamaTipi.OZEL_KODU.getGruplamaTipleri(),
					                                                                             OzelKodTipleri.NAKIT_KKARTI_TAHSILAT.getOzelKodTipleri());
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

	/* dialogdan proje kodlarini doldurur */
	public void ProjeKodlariDoldur() {
		// Loads the project codes of PLS_REF the same way, keeping the raw list in
		// secilenlstMG_ProjeKodlari and mapping each row's ADI, KODU and REFERANS, as a string,
		// into a dialog row.
		try {
			GlobalClass.lstOrtakDialogItems.clear();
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

	public void NakitTahsilatiKaydet() {
		// The amount is read again from the field, which overrides whatever the text watcher
		// stored last.
		GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edtTutar.getText().toString().replace(",", "")));

		
		//Nakit Limit kontrol
		double nakitLimit = 0;
		// A missing or unparsable GunlukNakitLimit leaves the limit at 0, and the daily-limit
		// check is then skipped.
		try {			
			String _nakitLimit = OrtakFonksiyonlar.TermAyarDegerGetir("GunlukNakitLimit");
			nakitLimit = Double.parseDouble(_nakitLimit);		
		} catch (Exception e) {	}
		if (nakitLimit>0) {
			try {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
	
				// The server checks whether this amount, added to the account's cash for the day,
				// stays within the limit. A false result shows the limit and the resulting total
				// and stops the save, and an exception also stops it.
				GunlukNakitLimitKontrol limitKontrol = RestClient.apiRestClient().GunlukNakitLimitKontrol(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), GlobalClass.temp_aktif_MD_TahDetay.getTUTAR());
				if (limitKontrol.isSonuc()==false) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Günlük Nakit Limit Aşılmıştır: Nakit Limit: " + limitKontrol.GunlukNakitLimit + " Oluşacak Nakit T. : " + limitKontrol.Toplam);
					tahsilatKaydetmeDevamEdiyor = false;
					return;
				}
			} catch (Exception e) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Günlük Nakit Limit kontrol edilemedi: " + e.getMessage());
				tahsilatKaydetmeDevamEdiyor = false;
				return;
			}
		}

		// doviz kodu bos ise varsayilan calisma dovizi ya da donem para birimi atanir
		if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU().equals("")) {
			String DefaultCalismaDovizi = OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi");

			// An empty default, "TL", or a default equal to the period currency uses the period
			// currency at rate 1. Its type comes from the txtDonemParaBirimi setting when
			// cmbAktarimdaIslemDoviziSec is "1", and from donemparabirimiTipi otherwise.
			if (DefaultCalismaDovizi.equals("") || DefaultCalismaDovizi.equals("TL") || GlobalClass.donemparabirimiKodu.equals(DefaultCalismaDovizi)) {

				if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1") ) {
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
				} else {
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);					
				}	
				GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);
			}else{
				// Finds the default currency in lstDovizBilgileri, ignoring case. A positive rate
				// is used as is, and a zero or negative rate falls back to the period currency at
				// rate 1. If no entry matches, DOVIZKODU stays empty.
				for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
					if (doviz.getDOVIZKODU().equalsIgnoreCase(DefaultCalismaDovizi)) {
						if (doviz.getKUR() > 0) {
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(doviz.getDOVIZKODU());
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(doviz.getKUR());
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(doviz.getDOVIZTIPI());
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / doviz.getKUR());
						} else {
							if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1") ) {
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
							} else {
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);					
							}	
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);
						}
					}
				}
			}
		}
		// A zero rate becomes 1 so the division below cannot divide by zero; with TUTAR 300 and
		// rate 30, DOVIZTUTAR becomes 10.
		if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU() == 0)	 GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);

		GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU());

		// The document number is taken from the view, which holds either the prefilled fisNo or
		// the user's edit.
		GlobalClass.temp_aktif_MD_TahDetay.setBELGENO(tvBelgeNo.getText().toString());
	
		// When printing after save is set, SECILI is cleared for every license except GoBasic and
		// TigerBasic.
		if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraTahsilatBas").equals("1")) {
			if ((GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue()) && (GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue())) {
				GlobalClass.temp_aktif_MD_TahDetay.setSECILI(false);
			}
		}
		
		// The detail and the header are serialized with explicit type tokens and sent in one
		// asynchronous call; the callbacks run after this method has returned.
		Gson gson = new Gson();
		Type typeofTahBaslik = new TypeToken<MD_TahBaslik>() {}.getType();
		Type typeofTahDetay = new TypeToken<MD_TahDetay>() {}.getType();

		RestClient.apiRestClient().tahsilatEkle(gson.toJson(GlobalClass.temp_aktif_MD_TahDetay, typeofTahDetay),gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik, typeofTahBaslik),
				new Callback<TypeBoolean>() {
					@Override
					public void success(TypeBoolean sonuc, Response response) {
						// Success resets the flag and closes the screen. Failure closes the screen
						// as well and then shows the request URL and the error message.
						tahsilatKaydetmeDevamEdiyor = false;
						finish();
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						finish();
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), retrofitError.getUrl()+" "+  retrofitError.getMessage());
					}
				});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// When the connection is marked lost, the balance is not fetched and the view keeps its
		// previous text.
		if (GlobalClass.internetStatus == 2) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
			return;
		} else {

			try {
				// Runs synchronously on the UI thread on every resume, including after the
				// currency dialog closes. The fetched balance goes into St_SecilenMusteri.BAKIYE
				// as well as onto the screen.
				TypeDouble deger = RestClient.apiRestClient().guncelBakiyeGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
				GlobalClass.St_SecilenMusteri.BAKIYE = deger.getDeger();
				tvBakiye.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE, Ayarlar.FiyatOndalik, true));
			} catch (Exception e) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_tab_yeni_fis_fistamam_guncel_bakiye_getirilemedi));
			}
		}
	}
	
	/**
	 * Builds the account line as name, " / ", shipping address code, then the visit time in
	 * parentheses. It is posted through runOnUiThread because the timer thread may not touch
	 * views.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " +GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + GlobalClass.ziyaretSuresi + ")");
		}
	};
	private void TimerMethod() {
		this.runOnUiThread(Timer_Tick);
	}
}
