/*
 * Drives a screen of app options. Tapping a row does one of three things: it toggles a
 * checkbox-backed option, opens another activity, or pops up a dialog for the REST timeouts, the
 * web service address, or the irsaliye number and km values. Each checkbox change is written to
 * its own private SharedPreferences file, copied into a GlobalClass field and followed by
 * OtoRouteSettingsDosyasiGuncelle; timeouts and web service addresses go into the default
 * preferences instead. onResume reloads the checkbox states, and since setChecked notifies only on
 * a real change, a reload can re-run those save paths. The km dialog validates its input and sends
 * it through RestClient before storing anything locally.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.torbedex.OtoRoutemss.retrofit.RetrofitAyarlari;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * onCreate only wires rows and checkboxes; the public methods build their dialogs on demand from
 * freshly inflated layouts, so nothing typed into a dialog survives a reopen unless it was written
 * to preferences.
 */
public class Act_Ayarlar extends Activity {
	/**
	 * Clickable rows, so the whole row and not only the small checkbox is the touch target; each
	 * row either toggles its checkbox or opens a dialog or another activity.
	 */
	LinearLayout lnly_webSevisUrl, lnly_RestClientTimeout, lnly_Bluetooth, lnly_AracKm_IrsaliyeNo, lnly_OnbellegiTemizle,
			lnly_Sesli_Uyari, lnly_Sesli_Arama_ve_Komut, lnly_Dil_Secimi, lnly_act_ayarlar_pdf_font_secimi,
			lnly_Detayli_Filtre, lnly_act_ayarlar_bilgial_servisi_acilsinmi, lnly_act_ayarlar_mesajlasma_servisi_acilsinmi,
			lnly_act_ayarlar_yazdirma_bos_satir_sil;
	ImageButton btn_geri;
	/**
	 * Set to the instance most recently created in onCreate, so other code can reach this activity
	 * statically; nothing in this class clears it again.
	 */
	public static Activity Act_AyarlarActivity;

	// string
	String anahtarAcilisZamani = "AcilisZamani", anahtarCikisKm = "cikisKm", anahtarDonusKm = "donusKm",
			anahtarAracIrsNo = "aracIrsNo", sesliuyari = "sesliuyari", sesliarama_ve_komut = "sesliaramakomut",
			raporPreference = "raporPreference", sesliuyaripreference = "sesliuyaripreference";
	/**
	 * Each checkbox option uses two strings: a file name passed to getSharedPreferences (the ones
	 * ending in preference) and the boolean key inside that file. The writer in onCreate and the
	 * reader in onResume use the same pair, which is what lets the state round-trip.
	 * raporPreference instead holds the values of RutCikisBilgileriniGirecegiDialoguAc under
	 * anahtarCikisKm, anahtarDonusKm and anahtarAracIrsNo.
	 */
	String sesliarama_ve_komutpreference = "sesliaramavekomutpreference", detayliFiltre = "detaylifiltre";
	String detaylifiltreacilsinmipreference = "detaylifiltreacilsinmipreference";
	String mesajlasmaservisi = "mesajlasmaservisi", mesajlasmaservisipreference = "mesajlasmaservisipreference";
	String bossatirlarisil = "bossatirlarisil", bossatirlarisilpreference = "bossatirlarisilpreference";
	String bilgialServisi = "bilgialServisi", bilgialServisipreference = "bilgialServisipreference";
	CheckBox cb_sesli_uyari, cb_seslikomut_ve_sesli_arama, cb_detayli_filtre_uygulansinmi,
			cb_act_ayarlar_bilgial_servisi_acilsinmi, cb_act_ayarlar_mesajlasma_servisi_acilsinmi,
			cb_act_ayarlar_yazdirma_bos_satir_sil;
	/**
	 * Kept as fields so that the ImageButton listeners built inside TimeoutAyariniAc and
	 * UrlSifreSorAcAyariniAc can dismiss their dialog; they are assigned only after the listeners
	 * exist, which is in time because no click can arrive before show().
	 */
	AlertDialog dialogTimeout, dialogUrlSifreSor;

	// preferences///////////////////////////////////////////////////////////
	SharedPreferences sharedpreferences, ayarlarPreferences;
	/**
	 * Shared editor reassigned by the checkbox listeners, the timeout save and the URL save. After
	 * a checkbox change it points into that checkbox's own file, so each writer first fetches a
	 * fresh editor from the preferences it means to change.
	 */
	SharedPreferences.Editor ayarlarPrefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ayarlar);

		Act_AyarlarActivity = this;

		lnly_webSevisUrl = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_webSevisUrl);
		lnly_RestClientTimeout = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_timeout);
		lnly_Bluetooth = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_bluetooth);
		lnly_AracKm_IrsaliyeNo = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_arac_km_irsaliye_no);
		lnly_OnbellegiTemizle = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_on_bellegi_temizle);
		lnly_Sesli_Uyari = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_sesli_uyari);
		lnly_Sesli_Arama_ve_Komut = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_sesli_komut_arama);
		lnly_Dil_Secimi = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_dil_degistir);
		lnly_act_ayarlar_pdf_font_secimi = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_pdf_font_secimi);
		lnly_Detayli_Filtre = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_detayli_filtre_acilsinmi);
		lnly_act_ayarlar_bilgial_servisi_acilsinmi = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_bilgial_servisi_acilsinmi);
		lnly_act_ayarlar_mesajlasma_servisi_acilsinmi = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_mesajlasma_servisi_acilsinmi);
		lnly_act_ayarlar_yazdirma_bos_satir_sil = (LinearLayout) findViewById(R.id.lnly_act_ayarlar_yazdirma_bos_satir_sil);
		cb_sesli_uyari = (CheckBox) findViewById(R.id.cb_act_ayarlar_sesli_uyari);
		cb_seslikomut_ve_sesli_arama = (CheckBox) findViewById(R.id.cb_act_ayarlar_sesli_arama_ve_sesli_komut);
		cb_detayli_filtre_uygulansinmi = (CheckBox) findViewById(R.id.cb_act_ayarlar_detayli_filtre_acilsinmi);
		cb_act_ayarlar_bilgial_servisi_acilsinmi = (CheckBox) findViewById(R.id.cb_act_ayarlar_bilgial_servisi_acilsinmi);
		cb_act_ayarlar_mesajlasma_servisi_acilsinmi = (CheckBox) findViewById(R.id.cb_act_ayarlar_mesajlasma_servisi_acilsinmi);
		cb_act_ayarlar_yazdirma_bos_satir_sil = (CheckBox) findViewById(R.id.cb_act_ayarlar_yazdirma_bos_satir_sil);
		// preferences//////////////////////////////////////////////////
		ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		ayarlarPrefsEditor = ayarlarPreferences.edit();

		btn_geri = (ImageButton) findViewById(R.id.btn_act_ayarlar_geri);
		btn_geri.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		lnly_act_ayarlar_pdf_font_secimi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the Profesional, GoPro and TigerPro license values may open
				// Act_PDF_Font_Secimi. Any other value shows a toast made of the lisans_tipleri
				// string array entry at index GlobalClass.LisansTipi plus lisans_mesaj, so that
				// array's order has to follow the license values.
				if (GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue()
						|| GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue()
						|| GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
					Intent intent = new Intent(Act_Ayarlar.this, Act_PDF_Font_Secimi.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// onceki
																	// activitleri
																	// kapatır
					startActivity(intent);
				} else {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
				}

			}
		});

		lnly_Dil_Secimi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same license gate as the PDF font row, here guarding Act_Dil_Secimi.
				if (GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue()
						|| GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue()
						|| GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
					Intent intent = new Intent(Act_Ayarlar.this, Act_Dil_Secimi.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// onceki
																	// activitleri
																	// kapatır
					startActivity(intent);
				} else {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
				}

			}
		});

		lnly_OnbellegiTemizle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Asks for confirmation first; only the evet button calls
				// OrtakFonksiyonlar.trimCache, while hayir just closes the dialog.
				final AlertDialog.Builder dialogbuilderOnbellegiTemizle = new AlertDialog.Builder(Act_Ayarlar.this)
						.setTitle(getString(R.string.onbellegitemizle))
						.setMessage(getString(R.string.onbellegitemizlerseniz))
						.setIcon(R.drawable.iconsoruisareti)
						.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								// Any failure while trimming is swallowed and the dialog closes
								// anyway, so the user sees the same result whether or not the
								// cache was cleared.
								try {
									OrtakFonksiyonlar.trimCache(getApplicationContext());
								} catch (Exception ex) {
								}
								dialog.dismiss();
							}
						}).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}

						});

				final AlertDialog dialogOnbellegiTemizle = dialogbuilderOnbellegiTemizle.create();
				dialogOnbellegiTemizle.show();

			}
		});

		lnly_AracKm_IrsaliyeNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An internetStatus of 2 blocks this row with a wait message, because saving these
				// values needs a server call.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(Act_Ayarlar.this.getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
				} else {
					// Both flags come from OrtakFonksiyonlar.TermAyarDegerGetir. An empty value
					// for either one shows the not-logged-in message. Both being "0" would leave
					// the dialog with no visible field, so it is refused. Any other mix opens the
					// dialog; for example kmYazilsinMi "1" with AracIrsaliyeNoGirisiZorunluMu "0"
					// shows only the km fields.
					final String kmYazilsinMi = OrtakFonksiyonlar.TermAyarDegerGetir("KmYazilsinmi"),
							AracIrsaliyeNoGirisiZorunluMu = OrtakFonksiyonlar
									.TermAyarDegerGetir("AracIrsaliyeNoGirisiZorunluMu");

					if (kmYazilsinMi.equals("") || AracIrsaliyeNoGirisiZorunluMu.equals("")) {
						OrtakFonksiyonlar.ToastMesaj(Act_Ayarlar.this.getApplicationContext(),
								getString(R.string.arackmveirsaliyenogiris_login_yapilmamis));
					} else if (kmYazilsinMi.equals("0") && AracIrsaliyeNoGirisiZorunluMu.equals("0")) {
						OrtakFonksiyonlar.ToastMesaj(Act_Ayarlar.this.getApplicationContext(),
								getString(R.string.arackmveirsaliyenogiris_yetkiniz_kisitlanmis));
					} else {
						RutCikisBilgileriniGirecegiDialoguAc(kmYazilsinMi, AracIrsaliyeNoGirisiZorunluMu);
					}

				}// else

			}
		});

		lnly_Bluetooth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Act_Ayarlar.this, Act_BlueToothSecimi.class);
				startActivityForResult(intent, 8960);

			}
		});

		lnly_webSevisUrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A stored URL password that is blank after trimming opens the URL dialog
				// directly; otherwise the password dialog runs first and opens the URL dialog only
				// after a match.
				String urlsifre = OrtakFonksiyonlar.UrlSifre_Preferenceden_Oku(getApplicationContext());

				if (urlsifre.trim().equals("")) {
					WebServisURLAyariniAc(false);
				} else {
					UrlSifreSorAcAyariniAc();
				}
			}
		});

		lnly_RestClientTimeout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimeoutAyariniAc();

			}
		});

		// Every checkbox listener follows the same order: open the option's own private file,
		// store the new value, mirror it into GlobalClass so running code sees it without
		// rereading, commit synchronously, then call OtoRouteSettingsDosyasiGuncelle. It fires for
		// direct taps, for row clicks that call setChecked, and from onResume when the loaded
		// value differs from the current state.
		cb_sesli_uyari.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sharedpreferences = getSharedPreferences(sesliuyaripreference, Context.MODE_PRIVATE);
				ayarlarPrefsEditor = sharedpreferences.edit();
				ayarlarPrefsEditor.putBoolean(sesliuyari, isChecked);
				GlobalClass.cbSesliUyari = isChecked;
				ayarlarPrefsEditor.commit();

				OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
						getApplicationContext());
			}
		});

		// Same save order for the voice search and command option: its own file, key
		// sesliarama_ve_komut, mirrored to GlobalClass.cbSesliAramaveKomut.
		cb_seslikomut_ve_sesli_arama.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sharedpreferences = getSharedPreferences(sesliarama_ve_komutpreference, Context.MODE_PRIVATE);
				ayarlarPrefsEditor = sharedpreferences.edit();
				ayarlarPrefsEditor.putBoolean(sesliarama_ve_komut, isChecked);
				GlobalClass.cbSesliAramaveKomut = isChecked;
				ayarlarPrefsEditor.commit();

				OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
						getApplicationContext());
			}
		});

		// Same save order; the value reaches GlobalClass.cbDetayliFiltreAcilsinMi, and onResume
		// reloads it with a default of false.
		cb_detayli_filtre_uygulansinmi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sharedpreferences = getSharedPreferences(detaylifiltreacilsinmipreference, Context.MODE_PRIVATE);
				ayarlarPrefsEditor = sharedpreferences.edit();
				ayarlarPrefsEditor.putBoolean(detayliFiltre, isChecked);
				GlobalClass.cbDetayliFiltreAcilsinMi = isChecked;
				ayarlarPrefsEditor.commit();

				OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
						getApplicationContext());

			}
		});

		// Same save order for cbBilgiAlServisiAcilsinMi; the row for this checkbox is wired at the
		// end of onCreate.
		cb_act_ayarlar_bilgial_servisi_acilsinmi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sharedpreferences = getSharedPreferences(bilgialServisipreference, Context.MODE_PRIVATE);
				ayarlarPrefsEditor = sharedpreferences.edit();
				ayarlarPrefsEditor.putBoolean(bilgialServisi, isChecked);
				GlobalClass.cbBilgiAlServisiAcilsinMi = isChecked;
				ayarlarPrefsEditor.commit();

				OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
						getApplicationContext());

			}
		});

		// Same save order for cbMesajlasmaServisiAcilsinMi, reloaded in onResume with a default of
		// false.
		cb_act_ayarlar_mesajlasma_servisi_acilsinmi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sharedpreferences = getSharedPreferences(mesajlasmaservisipreference, Context.MODE_PRIVATE);
				ayarlarPrefsEditor = sharedpreferences.edit();
				ayarlarPrefsEditor.putBoolean(mesajlasmaservisi, isChecked);
				GlobalClass.cbMesajlasmaServisiAcilsinMi = isChecked;
				ayarlarPrefsEditor.commit();

				OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
						getApplicationContext());

			}
		});

		// Same save order for cbBosSatirlariSil; unlike the two service options, it defaults to
		// true when reloaded.
		cb_act_ayarlar_yazdirma_bos_satir_sil.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sharedpreferences = getSharedPreferences(bossatirlarisilpreference, Context.MODE_PRIVATE);
				ayarlarPrefsEditor = sharedpreferences.edit();
				ayarlarPrefsEditor.putBoolean(bossatirlarisil, isChecked);
				GlobalClass.cbBosSatirlariSil = isChecked;
				ayarlarPrefsEditor.commit();

				OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
						getApplicationContext());

			}
		});

		// Row clicks only flip the checkbox. The actual save happens in the checkbox listener,
		// because setChecked with a new value notifies it, so rows and checkboxes share one write
		// path.
		lnly_Sesli_Uyari.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cb_sesli_uyari.isChecked()) {
					cb_sesli_uyari.setChecked(false);
				} else {
					cb_sesli_uyari.setChecked(true);
				}
			}
		});

		lnly_Sesli_Arama_ve_Komut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cb_seslikomut_ve_sesli_arama.isChecked()) {
					cb_seslikomut_ve_sesli_arama.setChecked(false);
				} else {
					cb_seslikomut_ve_sesli_arama.setChecked(true);
				}
			}
		});

		lnly_Detayli_Filtre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cb_detayli_filtre_uygulansinmi.isChecked()) {
					cb_detayli_filtre_uygulansinmi.setChecked(false);
				} else {
					cb_detayli_filtre_uygulansinmi.setChecked(true);
				}
			}
		});

		lnly_act_ayarlar_mesajlasma_servisi_acilsinmi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cb_act_ayarlar_mesajlasma_servisi_acilsinmi.isChecked()) {
					cb_act_ayarlar_mesajlasma_servisi_acilsinmi.setChecked(false);
				} else {
					cb_act_ayarlar_mesajlasma_servisi_acilsinmi.setChecked(true);
				}
			}
		});
		
		lnly_act_ayarlar_yazdirma_bos_satir_sil.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (cb_act_ayarlar_yazdirma_bos_satir_sil.isChecked()) {
					cb_act_ayarlar_yazdirma_bos_satir_sil.setChecked(false);
				} else {
					cb_act_ayarlar_yazdirma_bos_satir_sil.setChecked(true);
				}
			}
		});

		lnly_act_ayarlar_bilgial_servisi_acilsinmi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cb_act_ayarlar_bilgial_servisi_acilsinmi.isChecked()) {
					cb_act_ayarlar_bilgial_servisi_acilsinmi.setChecked(false);
				} else {
					cb_act_ayarlar_bilgial_servisi_acilsinmi.setChecked(true);
				}
			}
		});
	}

	/**
	 * Reads the stored connect and read timeouts with defaults of 30 and 60 and pushes them into
	 * GlobalClass before display, so just opening this dialog already refreshes the globals from
	 * storage.
	 */
	public void TimeoutAyariniAc() {
		LinearLayout viewDialogRestClientTimeout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.linear_layout_dialog_restclient_timeout_, null);

		final EditText edtBaglantiSuresi = (EditText) viewDialogRestClientTimeout
				.findViewById(R.id.edt_timeout_baglanti_suresi);
		final EditText edtOkumaSuresi = (EditText) viewDialogRestClientTimeout
				.findViewById(R.id.edt_timeout_okuma_suresi);
		ImageButton btnTimeoutKaydet = (ImageButton) viewDialogRestClientTimeout.findViewById(R.id.btn_timeout_kaydet);
		ImageButton btnTimeoutCikis = (ImageButton) viewDialogRestClientTimeout.findViewById(R.id.btn_timeout_cikis);

		GlobalClass.restclientConnectTimeout = ayarlarPreferences.getInt("RestClientConnectTimeout", 30);
		GlobalClass.restclientReadTimeout = ayarlarPreferences.getInt("RestClientReadTimeout", 60);

		edtBaglantiSuresi.setText("" + GlobalClass.restclientConnectTimeout);
		edtOkumaSuresi.setText("" + GlobalClass.restclientReadTimeout);

		AlertDialog.Builder dialogBuilderTimeout = new AlertDialog.Builder(Act_Ayarlar.this);
		dialogBuilderTimeout.setView(viewDialogRestClientTimeout);
		dialogBuilderTimeout.setTitle(getString(R.string.timeout));
		dialogBuilderTimeout.setMessage(getString(R.string.timeout_message));
		dialogBuilderTimeout.setView(viewDialogRestClientTimeout);

		// Both fields must parse as int. An empty or non-numeric entry, or one outside the int
		// range, throws NumberFormatException, which shows timeout_hata and leaves the dialog open
		// with nothing written. Because both parses come before any put, a bad read value also
		// stops the connect value from being stored.
		btnTimeoutKaydet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					int baglantisuresi = Integer.parseInt(edtBaglantiSuresi.getText().toString());
					int okumasuresi = Integer.parseInt(edtOkumaSuresi.getText().toString());
					// Fetches the default preferences and a new editor again, since a checkbox
					// listener may have pointed ayarlarPrefsEditor at another file.
					ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					ayarlarPrefsEditor = ayarlarPreferences.edit();
					ayarlarPrefsEditor.putInt("RestClientConnectTimeout", baglantisuresi);
					ayarlarPrefsEditor.commit();
					ayarlarPrefsEditor.putInt("RestClientReadTimeout", okumasuresi);
					ayarlarPrefsEditor.commit();

					OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
							getApplicationContext());

					// The globals are read back from storage rather than taken from the locals, so
					// they match what was committed. Zero and negative numbers are accepted as
					// entered.
					GlobalClass.restclientConnectTimeout = ayarlarPreferences.getInt("RestClientConnectTimeout", 30);
					GlobalClass.restclientReadTimeout = ayarlarPreferences.getInt("RestClientReadTimeout", 60);
					dialogTimeout.dismiss();
				} catch (Exception e) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.timeout_hata));

				}
			}
		});

		// Closes without saving. The null check covers a click before dialogTimeout is assigned,
		// and any exception from dismiss is ignored.
		btnTimeoutCikis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (dialogTimeout != null) {
						dialogTimeout.dismiss();
					}
				} catch (Exception ex) {
				}
			}
		});

		dialogTimeout = dialogBuilderTimeout.create();
		dialogTimeout.show();
		// create() has already captured the view, so clearing it on the builder does not affect
		// the dialog on screen.
		dialogBuilderTimeout.setView(null);
	}

	/**
	 * Password gate in front of WebServisURLAyariniAc. The entry is compared, ignoring case, with
	 * the stored URL password and also with a fixed built-in string. Either match opens the URL
	 * dialog with port and test visible and then closes this one; a mismatch shows a toast and
	 * keeps this dialog open for another try. Any exception is ignored.
	 */
	public void UrlSifreSorAcAyariniAc() {
		LinearLayout viewDialogUrlSifre = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.linear_layout_dialog_url_sifre_, null);

		final EditText edtUrlSifre = (EditText) viewDialogUrlSifre.findViewById(R.id.edt_urlSifre);
		ImageButton btnUrlSifreGeri = (ImageButton) viewDialogUrlSifre.findViewById(R.id.btn_urlSifre_geri);
		ImageButton btnUrlSifreTamam = (ImageButton) viewDialogUrlSifre.findViewById(R.id.btn_urlSife_tamam);

		AlertDialog.Builder dialogBuilderUrlSifreSor = new AlertDialog.Builder(Act_Ayarlar.this);
		dialogBuilderUrlSifreSor.setView(viewDialogUrlSifre);
		dialogBuilderUrlSifreSor.setTitle("Web Servis Url Şifre");
		dialogBuilderUrlSifreSor.setMessage("Lütfen Web Servis Url şifrenizi giriniz.");
		dialogBuilderUrlSifreSor.setView(viewDialogUrlSifre);

		btnUrlSifreTamam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String _urlsifre = edtUrlSifre.getText().toString();
					String urlsifre = OrtakFonksiyonlar.UrlSifre_Preferenceden_Oku(getApplicationContext());

					if (!urlsifre.equalsIgnoreCase(_urlsifre) && !_urlsifre.equalsIgnoreCase("<URL_MASTER_PASSWORD>")) {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
								"Web Servis Url Ayarına ulaşabilmeniz için Merkeziniz tarafından tanımlanan şifreyi girmeniz gerekmektedir.");

					} else {
						WebServisURLAyariniAc(false);
						dialogUrlSifreSor.dismiss();

					}
				} catch (Exception e) {
				}
			}
		});

		btnUrlSifreGeri.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (dialogUrlSifreSor != null) {
						dialogUrlSifreSor.dismiss();
					}
				} catch (Exception ex) {
				}
			}
		});

		dialogUrlSifreSor = dialogBuilderUrlSifreSor.create();
		dialogUrlSifreSor.show();
		dialogBuilderUrlSifreSor.setView(null);
	}

	public void WebServisURLAyariniAc(boolean portveTestGizle) {
		LinearLayout viewDialogWebURL = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.linear_layout_dialog_web_url_, null);

		final EditText inputUzakIp = (EditText) viewDialogWebURL.findViewById(R.id.edt_web_url_uzak_ip);
		final EditText inputLokalIp = (EditText) viewDialogWebURL.findViewById(R.id.edt_web_url_lokal_ip);
		final EditText inputport = (EditText) viewDialogWebURL.findViewById(R.id.edt_web_url_port);
		ImageButton btnTest = (ImageButton) viewDialogWebURL.findViewById(R.id.btn_web_url_test_et);
		final RadioButton rbDefaultLokalIp = (RadioButton) viewDialogWebURL.findViewById(R.id.rb_default_local_ip);
		final RadioButton rbDefaultUzakIp = (RadioButton) viewDialogWebURL.findViewById(R.id.rb_default_uzak_ip);
		final CheckBox chbOtomatikYerelIP = (CheckBox) viewDialogWebURL
				.findViewById(R.id.chb_otomatik_yerel_ip_kullan);
		final CheckBox chbIpSeciminiSor = (CheckBox) viewDialogWebURL.findViewById(R.id.chb_ip_secimini_sor);

		if (portveTestGizle) {
			inputport.setVisibility(View.GONE);
			btnTest.setVisibility(View.GONE);
			inputUzakIp.setEnabled(false);
			inputport.setVisibility(View.GONE);
			inputport.setVisibility(View.GONE);
		}

		// The two radio buttons exclude each other by hand: checking one unchecks the other.
		// Unchecking does nothing further, so both can be unchecked at once only through code, for
		// example when both stored flags are false.
		rbDefaultLokalIp.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbDefaultUzakIp.setChecked(false);
				}
			}
		});

		rbDefaultUzakIp.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbDefaultLokalIp.setChecked(false);
				}
			}
		});

		AlertDialog.Builder dialogBuilderWebURL = new AlertDialog.Builder(Act_Ayarlar.this);
		dialogBuilderWebURL.setView(viewDialogWebURL);
		dialogBuilderWebURL.setTitle(getString(R.string.web_servis_url));
		dialogBuilderWebURL.setMessage(getString(R.string.web_servis_url_adresini_giriniz));
		dialogBuilderWebURL.setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String webServisUzakUrlIP = "", webServisLokalUrlIP = "";
				String webServisUrlPort = inputport.getText().toString();
				ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				ayarlarPrefsEditor = ayarlarPreferences.edit();

				String webServisUrl = "", webServisLokalUrl = "";
				webServisUzakUrlIP = inputUzakIp.getText().toString();
				webServisLokalUrlIP = inputLokalIp.getText().toString();

				if (chbIpSeciminiSor.isChecked()) {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", true);
					ayarlarPrefsEditor.commit();
				} else {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", false);
					ayarlarPrefsEditor.commit();
				}

				if (chbOtomatikYerelIP.isChecked()) {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", true);
					ayarlarPrefsEditor.commit();
				} else {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", false);
					ayarlarPrefsEditor.commit();
				}

				if (rbDefaultUzakIp.isChecked()) {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT", true);
					ayarlarPrefsEditor.commit();
				} else {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT", false);
					ayarlarPrefsEditor.commit();
				}
				if (rbDefaultLokalIp.isChecked()) {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", true);
					ayarlarPrefsEditor.commit();
				} else {
					ayarlarPrefsEditor.putBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", false);
					ayarlarPrefsEditor.commit();
				}

				webServisUrl = "http://" + webServisUzakUrlIP + ":" + webServisUrlPort + "/";
				ayarlarPrefsEditor.putString("WEB_SERVIS_BASE_URL", webServisUrl);
				ayarlarPrefsEditor.commit();

				webServisLokalUrl = "http://" + webServisLokalUrlIP + ":" + webServisUrlPort + "/";
				ayarlarPrefsEditor.putString("WEB_SERVIS_BASE_URL_LOKAL", webServisLokalUrl);
				ayarlarPrefsEditor.commit();

				OrtakFonksiyonlar.OtoRouteSettingsDosyasiGuncelle(
						getApplicationContext());

				if (rbDefaultUzakIp.isChecked()) {
					if (ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("")
							|| ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "").trim().equalsIgnoreCase("http://:/")) {
						GlobalClass.WEB_SERVIS_BASE_URL = "http://app-host.example:50233";
					} else {
						GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL", "");
					}
					try {
						GlobalClass.resimIpAdresi = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://", "")
								.replace("/", "").split(":")[0];
					} catch (Exception e) {
					}

				} else if (rbDefaultLokalIp.isChecked()) {
					if (ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL", "").trim().equalsIgnoreCase("")
							|| ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL", "").trim().equalsIgnoreCase("http://:/")) {
						GlobalClass.WEB_SERVIS_BASE_URL = "http://192.168.1.2:50233";
					} else {
						GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences.getString("WEB_SERVIS_BASE_URL_LOKAL", "");
					}
					try {
						GlobalClass.resimIpAdresi = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://", "")
								.replace("/", "").split(":")[0];
					} catch (Exception e) {
					}
				}

				// Runs after the live URL and resimIpAdresi have been updated, and also in the
				// case where neither radio was checked.
				RestClient.setupRestClient();
				dialog.dismiss();

			}

		});

		dialogBuilderWebURL.setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});

		dialogBuilderWebURL.setView(viewDialogWebURL);

		btnTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blocked while internetStatus is 2. Otherwise the URL under test is built from
				// the current field text, not from stored values, with GlobalClass.secretKey added
				// as a path segment, so edits can be tried before tamam. Nothing is tested if
				// neither radio is checked.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));

				} else {

					if (rbDefaultUzakIp.isChecked()) {
						URLyiTestEt(
								"http://" + inputUzakIp.getText().toString() + ":"
										+ inputport.getText().toString() + "/"
										+ GlobalClass.secretKey + "/",
								Act_Ayarlar.this.getApplicationContext());
					} else if (rbDefaultLokalIp.isChecked()) {
						URLyiTestEt(
								"http://" + inputLokalIp.getText().toString() + ":"
										+ inputport.getText().toString() + "/"
										+ GlobalClass.secretKey + "/",
								Act_Ayarlar.this.getApplicationContext());
					}
				}

			}
		});

		// Starting values, used when stored values are missing or cannot be parsed: remote IP as
		// the default, the other flags off, and empty IP and port fields.
		String uzakIpAdresi = "", lokalIpAdresi = "";
		boolean uzakIpDefaut = true, lokalIpDefault = false, otomatikyerelIP = false, ipSeciminiSor = false;

		String portNo = "";
		String webServisBaseUrl = "WEB_SERVIS_BASE_URL", webServisBaseUrlLokal = "WEB_SERVIS_BASE_URL_LOKAL";

		// These reads share one try and run in order; if any step throws, the steps after it are
		// skipped and keep their starting values. For example, a GlobalClass.WEB_SERVIS_BASE_URL
		// with no colon makes split(":")[1] throw, so the four flags are not loaded and the remote
		// radio shows as checked even if local was stored.
		try {
			uzakIpAdresi = ayarlarPreferences.getString(webServisBaseUrl, "")
					.replaceAll("http://", "").replace("/", "").split(":")[0];
			lokalIpAdresi = ayarlarPreferences
					.getString(webServisBaseUrlLokal, "").replaceAll("http://", "")
					.replace("/", "").split(":")[0];
			// The port is taken from the live URL rather than from either stored URL, so one port
			// serves both sides. It is read before the live URL is refreshed below.
			portNo = GlobalClass.WEB_SERVIS_BASE_URL.replaceAll("http://", "")
					.replace("/", "").split(":")[1];

			uzakIpDefaut = ayarlarPreferences
					.getBoolean("WEB_SERVIS_BASE_URL_UZAK_DEFAULT", true);
			lokalIpDefault = ayarlarPreferences
					.getBoolean("WEB_SERVIS_BASE_URL_LOKAL_DEFAULT", false);

			otomatikyerelIP = ayarlarPreferences
					.getBoolean("WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", false);

			ipSeciminiSor = ayarlarPreferences
					.getBoolean("WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", false);

		} catch (Exception e) {
		}

		inputUzakIp.setText(uzakIpAdresi);
		inputLokalIp.setText(lokalIpAdresi);
		// The listeners are already attached, so these calls trigger the exclusion. If both stored
		// flags are true, checking local on the next line unchecks remote, and local wins.
		rbDefaultUzakIp.setChecked(uzakIpDefaut);
		rbDefaultLokalIp.setChecked(lokalIpDefault);
		chbOtomatikYerelIP.setChecked(otomatikyerelIP);
		chbIpSeciminiSor.setChecked(ipSeciminiSor);

		// Refreshes the live URL from whichever stored URL matches the remote flag, keeping the
		// current value when nothing is stored. A false remote flag selects the local URL even
		// when the local flag is false too.
		if (uzakIpDefaut) {
			GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences
					.getString(webServisBaseUrl, GlobalClass.WEB_SERVIS_BASE_URL);
		} else {
			GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences
					.getString(webServisBaseUrlLokal, GlobalClass.WEB_SERVIS_BASE_URL);
		}

		inputport.setText(portNo);
		// Unlike the timeout and password dialogs, this one uses the builder's own tamam and iptal
		// buttons, so tamam always closes it, whatever was entered.
		dialogBuilderWebURL.create().show();
		dialogBuilderWebURL.setView(null);
	}

	/**
	 * Tests a base URL with a one-off RestAdapter built from the RetrofitAyarlari client and a
	 * Gson converter, then calls getApiWebServisUrlTest on the calling thread. It shows
	 * baglanti_basarili only when isSonuc() returns true. A false result, a network or parse
	 * error, or a null response (its NullPointerException is caught) all end in
	 * baglanti_basarisiz.
	 */
	public static void URLyiTestEt(String URL, Context context) {
		String ROOT = URL;
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssz").create();

		RestAdapter restAdapter = new RestAdapter.Builder().setClient(
				new RetrofitAyarlari()).setConverter(new GsonConverter(gson))
				.setEndpoint(ROOT).build();

		try {
			// permitAll lifts StrictMode's thread checks for the calling thread, which lets this
			// blocking network call run when it is invoked from a click handler.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			TypeBoolean sonuc = restAdapter.create(RestClient.ApiRestClient.class)
					.getApiWebServisUrlTest();
			if (sonuc.isSonuc()) {
				OrtakFonksiyonlar.ToastMesaj(context,
						context.getString(R.string.baglanti_basarili));
			} else {
				OrtakFonksiyonlar.ToastMesaj(context,
						context.getString(R.string.baglanti_basarisiz));
			}
		} catch (Exception e) {
			OrtakFonksiyonlar.ToastMesaj(context,
					context.getString(R.string.baglanti_basarisiz));
		}
	}

	/**
	 * Builds the dialog for edtCikisIrsaliyeNo, edtCikisKilometre and edtDonusKilometre. Each flag
	 * hides its fields when it is "0" and enforces them when it is "1"; any other value shows the
	 * fields without checking them. Stored values are loaded from raporPreference and copied into
	 * GlobalClass before display.
	 */
	public void RutCikisBilgileriniGirecegiDialoguAc(final String kmYazilsinMi,
			final String AracIrsaliyeNoGirisiZorunluMu) {

		LinearLayout viewDialogRutAyari = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.linear_layout_dialog_irsaliyeno_rut_cikis_donus, null);
		final EditText edtCikisIrsaliyeNo = (EditText) viewDialogRutAyari
				.findViewById(R.id.edt_cikis_irsaliye_no);
		final EditText edtCikisKilometre = (EditText) viewDialogRutAyari
				.findViewById(R.id.edt_cikis_kilometre);
		final EditText edtDonusKilometre = (EditText) viewDialogRutAyari
				.findViewById(R.id.edt_donus_kilometre);
		TextView tvCikisIrsaliyeNo = (TextView) viewDialogRutAyari
				.findViewById(R.id.tv_cikis_irsaliye_no);
		TextView tvCikisKilometre = (TextView) viewDialogRutAyari
				.findViewById(R.id.tv_cikis_kilometre);
		TextView tvDonusKilometre = (TextView) viewDialogRutAyari
				.findViewById(R.id.tv_donus_kilometre);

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

		// The km values are stored as ints, so they load as whole numbers; a missing file or key
		// gives 0 for km and an empty irsaliye number.
		sharedpreferences = getSharedPreferences(raporPreference, Context.MODE_PRIVATE);
		int cikisKm = sharedpreferences.getInt(anahtarCikisKm, 0);
		int donusKm = sharedpreferences.getInt(anahtarDonusKm, 0);
		String aracIrsNo = sharedpreferences.getString(anahtarAracIrsNo, "");
		GlobalClass.aracIrsaliyeNo = aracIrsNo;
		GlobalClass.cikisKm = cikisKm;
		GlobalClass.donusKm = donusKm;
		edtCikisIrsaliyeNo.setText(aracIrsNo);
		edtCikisKilometre.setText("" + cikisKm);
		edtDonusKilometre.setText("" + donusKm);

		// Added after the initial setText calls, so the loaded edtDonusKilometre value survives
		// loading. From then on every edit of edtCikisKilometre overwrites edtDonusKilometre with
		// the same text; for example, typing 150 sets both to 150.
		edtCikisKilometre.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				edtDonusKilometre.setText(s.toString());
			}
		});

		AlertDialog.Builder dialogBuilderRutAyar = new AlertDialog.Builder(
				Act_Ayarlar.this);
		dialogBuilderRutAyar.setView(viewDialogRutAyari);
		dialogBuilderRutAyar.setTitle(getString(R.string.arac_km_ve_irsaliye_no_giris));
		dialogBuilderRutAyar
				.setMessage(getString(R.string.arac_km_ve_irsaliye_no_giris_doldur));
		dialogBuilderRutAyar.setPositiveButton(getString(R.string.tamam),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		dialogBuilderRutAyar.setNegativeButton(getString(R.string.iptal),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});

		dialogBuilderRutAyar.setView(viewDialogRutAyari);

		final AlertDialog dialogRutAyar = dialogBuilderRutAyar.create();
		dialogRutAyar.show();
		// The click listener is replaced after show() so the dialog stays open on invalid input
		Button button = dialogRutAyar.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every check runs before the decision, so all empty required fields get their red
				// error at once; eksikGirisVar then blocks the server call.
				boolean eksikGirisVar = false;

				if (AracIrsaliyeNoGirisiZorunluMu.equals("1")) {
					if (edtCikisIrsaliyeNo.getText().toString().trim().equals("")) {
						String estring = getString(R.string.irsaliyeno_giriniz);
						ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
						SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
								estring);
						ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
						edtCikisIrsaliyeNo.setError(ssbuilder);
						eksikGirisVar = true;
					} else {
						edtCikisIrsaliyeNo.setError(null);
					}
				}

				if (kmYazilsinMi.equals("1")) {
					if (edtCikisKilometre.getText().toString().trim().equals("")) {
						String estring = getString(R.string.cikis_kilometresi_giriniz);
						ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
						SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
								estring);
						ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
						edtCikisKilometre.setError(ssbuilder);
						eksikGirisVar = true;
					} else {
						edtCikisKilometre.setError(null);
					}
					// The range check runs only if no earlier check failed, including the irsaliye
					// check, since eksikGirisVar is shared. An empty edtDonusKilometre, or a çıkış
					// value larger than the dönüş value, is rejected: 120 and 100 fail, while 120
					// and 120 pass.
					if (!eksikGirisVar) {
						if (edtDonusKilometre.getText().toString().trim().equals("")
								|| Double.parseDouble(edtCikisKilometre.getText().toString()) > Double
								.parseDouble(edtDonusKilometre.getText().toString())) {
							eksikGirisVar = true;
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
									getString(R.string.cikis_km_donus_km_den_buyuk_olamaz));
						}
					}
				}

				// Sends GlobalClass.PLS_REF, the irsaliye text and both km values. The km fields
				// are parsed even when hidden, which works because hidden fields still hold the
				// loaded numbers.
				if (!eksikGirisVar) {
					try {
						TypeInt sonuc = RestClient.apiRestClient().PlasiyerBilgileriTablosunuGuncelle(
								GlobalClass.PLS_REF, edtCikisIrsaliyeNo
										.getText().toString(), Double
										.parseDouble(edtCikisKilometre.getText().toString()),
										Double.parseDouble(edtDonusKilometre.getText().toString()));
						// A result of 1 or more counts as success. Only then are GlobalClass and
						// raporPreference updated, so a failed call leaves the old values stored.
						if (sonuc.getSonuc() >= 1) {
							GlobalClass.aracIrsaliyeNo = edtCikisIrsaliyeNo
									.getText().toString();
							GlobalClass.cikisKm = Double.parseDouble(edtCikisKilometre
									.getText().toString());
							GlobalClass.donusKm = Double
									.parseDouble(edtDonusKilometre.getText().toString());

							sharedpreferences = getSharedPreferences(raporPreference,
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedpreferences.edit();
							editor.putString(anahtarAracIrsNo,
									GlobalClass.aracIrsaliyeNo);
							// The km values are stored as ints, so fractions are cut off: 123.7 is
							// saved as 123, while GlobalClass.cikisKm keeps 123.7 until the next
							// load.
							editor.putInt(anahtarCikisKm, (int) GlobalClass.cikisKm);
							editor.putInt(anahtarDonusKm, (int) GlobalClass.donusKm);
							editor.commit();
							// Stamps the current time on GlobalClass.aktifCariZiyaret.AcilisSaati
							// after each successful save.
							GlobalClass.aktifCariZiyaret.AcilisSaati = new Date();

							dialogRutAyar.dismiss();
						} else {
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
									getString(R.string.mdplasiyerguncellenmedi));
						}
					} catch (Exception ex) {
						// Any exception, such as a parse failure or a network error, shows its
						// message followed by mdplasiyerguncellenmedi and keeps the dialog open.
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
								ex.getMessage()
										+ getString(R.string.mdplasiyerguncellenmedi));
					}
				}
			}
		});
		// Not cancelable: the back key and outside touches do not close it, so it ends only
		// through iptal or a successful save.
		dialogRutAyar.setCancelable(false);
		dialogBuilderRutAyar.setView(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Reloads every checkbox from its own file with its own default: sesliuyari,
		// sesliarama_ve_komut and bossatirlarisil default to true, the other three to false.
		// Because setChecked notifies only on a change, a reload that flips a box also rewrites
		// that value, updates GlobalClass and calls OtoRouteSettingsDosyasiGuncelle.
		super.onResume();

		// SharedPreferences
		try {
			sharedpreferences = getSharedPreferences(sesliuyaripreference,
					Context.MODE_PRIVATE);
			sharedpreferences.edit();

			boolean sesliuyaridegeri = sharedpreferences
					.getBoolean(sesliuyari, true);
			cb_sesli_uyari.setChecked(sesliuyaridegeri);
		} catch (Exception er) {

		}

		try {

			sharedpreferences = getSharedPreferences(sesliarama_ve_komutpreference,
					Context.MODE_PRIVATE);
			sharedpreferences.edit();
			boolean sesliaramavekomutdegeri = sharedpreferences.getBoolean(
					sesliarama_ve_komut, true);
			cb_seslikomut_ve_sesli_arama.setChecked(sesliaramavekomutdegeri);

		} catch (Exception ex) {
		}

		try {

			sharedpreferences = getSharedPreferences(detaylifiltreacilsinmipreference,
					Context.MODE_PRIVATE);
			sharedpreferences.edit();
			boolean detayliFilstrew = sharedpreferences.getBoolean(detayliFiltre, false);
			cb_detayli_filtre_uygulansinmi.setChecked(detayliFilstrew);

		} catch (Exception ex) {
		}

		try {
			sharedpreferences = getSharedPreferences(mesajlasmaservisipreference,
					Context.MODE_PRIVATE);
			sharedpreferences.edit();
			boolean mesajservisi_ = sharedpreferences.getBoolean(mesajlasmaservisi,
					false);
			cb_act_ayarlar_mesajlasma_servisi_acilsinmi.setChecked(mesajservisi_);

		} catch (Exception ex) {
		}
		
		try {
			sharedpreferences = getSharedPreferences(bossatirlarisilpreference,
					Context.MODE_PRIVATE);
			sharedpreferences.edit();
			boolean bossatirlarisil_ = sharedpreferences.getBoolean(bossatirlarisil,
					true);
			cb_act_ayarlar_yazdirma_bos_satir_sil.setChecked(bossatirlarisil_);

		} catch (Exception ex) {
		}

		try {
			sharedpreferences = getSharedPreferences(bilgialServisipreference,
					Context.MODE_PRIVATE);
			sharedpreferences.edit();
			boolean bilgialservisi = sharedpreferences.getBoolean(bilgialServisi,
					false);
			cb_act_ayarlar_bilgial_servisi_acilsinmi.setChecked(bilgialservisi);

		} catch (Exception ex) {
		}
	}
}
