/*
 * Shows text reports produced by the server for the menu named in GlobalClass.raporHangiMenu, with
 * filters, printing and PDF export. onCreate wires the views, hides the filter rows that do not
 * apply to that menu key, resets the shared selection globals and loads the material groups. Each
 * onStart fetches the template names for the menu and restores the last one used, then Raporla
 * gathers the filters, the GlobalClass selections and the trip values from the private preference
 * store, posts them as JSON and shows the returned strings both as a list and as one joined text.
 * Customer and material choices come back from the list screens through GlobalClass, and
 * GlobalClass.YazdirilacakRaporMetini carries the text that the print page uses. Printing and PDF
 * export are gated by GlobalClass.LisansTipi.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MalzemeGruplari;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.StringArray;
import com.torbedex.OtoRoutemss.models.TypeRaporParametreleri;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Rapor_Goster extends Activity {
	/**
	 * Seven filter rows that onCreate hides according to the menu key. lnyFiltre wraps the whole
	 * filter panel, starts hidden and is toggled by btnAcKapat.
	 */
	LinearLayout	lny1, lny2, lny3, lny4, lny5, lny6, lny7;
	LinearLayout	lnyFiltre;

	ToggleButton	btnAcKapat;
	TextView		tvBaslik;

    ImageButton btnGeri, btnYazir, btnPdfOlusturPaylas;
	ImageButton btnMalzemeSec, btnMusteriSec, btnMusteriKoduSec;

	Button btnRaporla;

	ListView	lstRaporlar;
	EditText	edtSecilenMusteriKodu_OzelKodu, edtFisNo, edtIrsaliyeNo;
	TextView	tvBaslangicZamani, tvBitisZamani, tvBaslangicZamaniBaslik, tvBitisZamaniBaslik, tvFisNo, tvIrsaliyeNo;
	TextView	tvSecilenMusteri, tvSecilenMusteriBaslik, tvSecilenMalzeme, tvSecilenMalzemeBaslik, tv_tum_raporlar;
	Spinner		spnSablonlar, spn_MalzemeGrupList;
	RadioButton	rbSecilenMusteriKodu, rbSecilenMusteriOzelKodu, rbSecilenMusteriTumu, rbSecilenMusteriCariFiyat;

	DatePickerDialog	datePicker;
	/**
	 * Holds the strings from the last successful report call. Each success replaces it, and list
	 * positions index straight into it when a row is clicked.
	 */
	List<String>		aryRaporlar;
	CustomListAdapterRaporGoster listAdapterRaporGoster;

	public Date		baslangicZamani, bitisZamani;
	/**
	 * These start with the values shown and change only through the checkbox listeners. The
	 * checked state the layout gives the checkboxes is never read, so a box shown as checked at
	 * first still sends these defaults until it is toggled.
	 */
	Boolean			iptal	= false, tarihFiltresi = true, ambardaOlanlar = true, rotaHergun = false;
	CheckBox		cbIptalEdilmisler, cbTarihFiltresiAktifmi, cbAmbardaOlanlar,cbRotaHergun;

	/**
	 * Default preferences, used here to store the last chosen template name under each menu key.
	 */
	SharedPreferences.Editor faturaPreferenceEditor;
	SharedPreferences        faturaPreferences;

    /**
     * One dialog field shared by the group-list load, the template load and Raporla. Each loader
     * overwrites it, and a callback dismisses whichever dialog the field holds when that callback
     * runs.
     */
    ProgressDialog pDialog;
    /**
     * Set by a list row click and cleared by each successful report. Print needs it for every menu
     * except AndroidTahsilatList.
     */
    boolean         boolRaporSecilimi = false;

	SharedPreferences	sharedpreferences;
	/**
	 * Keys into the private "raporPreference" store. Raporla reads the opening time and both km
	 * values, and onCreate reads the vehicle waybill number.
	 */
	String				anahtarAcilisZamani = "AcilisZamani",anahtarCikisKm="cikisKm",anahtarDonusKm="donusKm",anahtarAracIrsNo="aracIrsNo";
	String raporPreference = "raporPreference";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rapor__goster);

		// Clears the selections left by earlier screens. secilenCari becomes a fresh MG_Cari, not
		// null, so the later null checks on it see an object until a list screen replaces it.
		GlobalClass.listedenSecilenRaporaEklenecekMalzeme = null;
		GlobalClass.secilenCari = new MG_Cari();
		GlobalClass.secilenFisTipi = 0;
		lny1 = (LinearLayout) findViewById(R.id.lnly_rapor_goster_1);
		lny2 = (LinearLayout) findViewById(R.id.lnly_rapor_goster_2);
		lny3 = (LinearLayout) findViewById(R.id.lnly_rapor_goster_3);
		lny4 = (LinearLayout) findViewById(R.id.lnly_rapor_goster_4);
		lny5 = (LinearLayout) findViewById(R.id.lnly_rapor_goster_5);
		lny6 = (LinearLayout) findViewById(R.id.lnly_rapor_goster_6);
		lny7 = (LinearLayout) findViewById(R.id.lnly_rapor_goster_7);

		lnyFiltre = (LinearLayout) findViewById(R.id.lny_act_rapor_goster_filtre);

		btnAcKapat = (ToggleButton) findViewById(R.id.btn_act_rapor_goster_ac_kapat);
		tvBaslik = (TextView) findViewById(R.id.tv_rapor_goster_baslik);
        btnYazir = (ImageButton) findViewById(R.id.btn_rapor_goster_yazdir);
        btnPdfOlusturPaylas = (ImageButton) findViewById(R.id.btn_pdf_olustur_paylas);
        btnGeri = (ImageButton) findViewById(R.id.btn_rapor_goster_geri);
		btnRaporla = (Button) findViewById(R.id.btn_rapor_goster_raporla);
		btnMusteriSec = (ImageButton) findViewById(R.id.btn_rapor_goster_musteri_sec);
		btnMalzemeSec = (ImageButton) findViewById(R.id.btn_rapor_goster_malzeme_sec);

		lstRaporlar = (ListView) findViewById(R.id.lst_rapor_goster_rapor_listesi);
		tvBaslangicZamani = (TextView) findViewById(R.id.tv_rapor_goster_baslangic_tarih);
		tvBaslangicZamaniBaslik = (TextView) findViewById(R.id.tv_rapor_goster_baslangic_tarih_baslik);
		tvBitisZamani = (TextView) findViewById(R.id.tv_rapor_goster_bitis_tarih);
		tvBitisZamaniBaslik = (TextView) findViewById(R.id.tv_rapor_goster_bitis_tarih_baslik);
		edtFisNo = (EditText) findViewById(R.id.edt_rapor_goster_secilen_fis_no);
		tvFisNo = (TextView) findViewById(R.id.tv_rapor_goster_secilen_fis_no);
		cbIptalEdilmisler = (CheckBox) findViewById(R.id.cb_rapor_goster_iptal_edilmisler);
		edtIrsaliyeNo = (EditText) findViewById(R.id.edt_rapor_goster_secilen_irsaliye_no);
		tvIrsaliyeNo = (TextView) findViewById(R.id.tv_rapor_goster_secilen_irsaliye_no);
		cbTarihFiltresiAktifmi = (CheckBox) findViewById(R.id.cb_rapor_goster_tarih_filtresi_aktifmi);
		cbAmbardaOlanlar = (CheckBox) findViewById(R.id.cb_rapor_goster_ambarda_olanlar);
		cbRotaHergun = (CheckBox) findViewById(R.id.cb_rapor_goster_rota_her_gun);

		edtSecilenMusteriKodu_OzelKodu = (EditText) findViewById(R.id.edt_rapor_goster_secilen_musteri_Kodu_OzelKodu);
		rbSecilenMusteriTumu = (RadioButton) findViewById(R.id.rb_act_rapor_goster_tumu);
		rbSecilenMusteriKodu = (RadioButton) findViewById(R.id.rb_act_rapor_goster_cari_kodu);
		rbSecilenMusteriOzelKodu = (RadioButton) findViewById(R.id.rb_act_rapor_goster_cari_ozel_kodu);
		rbSecilenMusteriCariFiyat = (RadioButton) findViewById(R.id.rb_act_rapor_goster_cari_fiyat);
		btnMusteriKoduSec = (ImageButton) findViewById(R.id.btn_rapor_goster_musteri_kodu_sec);
		spn_MalzemeGrupList = (Spinner) findViewById(R.id.spn_rapor_goster_malzeme_gruplari);

		tv_tum_raporlar = (TextView) findViewById(R.id.tv_rapor_goster_tum_rapor);

		// The font size saved in preferences applies only to the joined all-reports text, not to
		// the list rows.
		int seciliFontDegeri = OrtakFonksiyonlar.SeciliFontu_Preferenceden_Oku(getApplicationContext());
		tv_tum_raporlar.setTextSize(seciliFontDegeri);
		spnSablonlar = (Spinner) findViewById(R.id.spn_rapor_goster_sablon);
		aryRaporlar = new ArrayList<>();

		// Both bounds start as the current instant, clock time included. Dates picked in the
		// dialogs are at local midnight, so a picked start date can fall earlier in the day than
		// an untouched end date.
		baslangicZamani = new Date();
		bitisZamani = new Date();

		tvSecilenMusteri = (TextView) findViewById(R.id.tv_rapor_goster_secilen_musteri);
		tvSecilenMusteriBaslik = (TextView) findViewById(R.id.tv_rapor_goster_secilen_musteri_baslik);
		tvSecilenMalzeme = (TextView) findViewById(R.id.tv_rapor_goster_secilen_malzeme);
		tvSecilenMalzemeBaslik = (TextView) findViewById(R.id.tv_rapor_goster_secilen_malzeme_baslik);

		faturaPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		faturaPreferenceEditor = faturaPreferences.edit();

		// The filter panel stays collapsed until the toggle button is pressed.
		lnyFiltre.setVisibility(View.GONE);

		// Each menu key hides its own set of rows. For example, AndroidMalzemeFiyatList keeps only
		// lny7. A key that matches no branch leaves all seven rows visible.
		if (GlobalClass.raporHangiMenu.equals("AndroidSiparisList")){
			 lny3.setVisibility(View.GONE);
			 lny6.setVisibility(View.GONE);
			 lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidSiparisiAlinanMalzemeToplamlari")){
			 lny3.setVisibility(View.GONE);
			 lny6.setVisibility(View.GONE);
			 lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidIrsaliyeList")){
			 lny3.setVisibility(View.GONE);
			 lny6.setVisibility(View.GONE);
			 lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidFaturaList")){
			 lny3.setVisibility(View.GONE);
			 lny6.setVisibility(View.GONE);
			 lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidSatilanMalzemeToplamlari")){
			 lny3.setVisibility(View.GONE);
			 lny6.setVisibility(View.GONE);
			 lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidAracYuklemeBosaltmaFisleri")){
			lny4.setVisibility(View.GONE);
			lny5.setVisibility(View.GONE);
			lny6.setVisibility(View.GONE);
			lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidAracMalDurumRaporu")){
			lny1.setVisibility(View.GONE);
			lny2.setVisibility(View.GONE);
			lny4.setVisibility(View.GONE);
			lny5.setVisibility(View.GONE);
			lny6.setVisibility(View.GONE);
			lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidMalzemeFiyatList")){
			lny1.setVisibility(View.GONE);
			lny2.setVisibility(View.GONE);
			lny3.setVisibility(View.GONE);
			lny4.setVisibility(View.GONE);
			lny5.setVisibility(View.GONE);
			lny6.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidTahsilatList")){
			lny3.setVisibility(View.GONE);
			lny4.setVisibility(View.GONE);
			lny5.setVisibility(View.GONE);
			lny6.setVisibility(View.GONE);
			lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidZiyaretEdilenlerList")){
			lny2.setVisibility(View.GONE);
			lny3.setVisibility(View.GONE);
			lny4.setVisibility(View.GONE);
			lny5.setVisibility(View.GONE);
			lny6.setVisibility(View.GONE);
			lny7.setVisibility(View.GONE);
		}else if (GlobalClass.raporHangiMenu.equals("AndroidZiyaretEdilmeyenlerList")){
			lny2.setVisibility(View.GONE);
			lny3.setVisibility(View.GONE);
			lny4.setVisibility(View.GONE);
			lny5.setVisibility(View.GONE);
			// For this menu row 6 stays visible, but its date-filter checkbox is hidden, so
			// tarihFiltresi keeps its initial true for the whole visit.
			cbTarihFiltresiAktifmi.setVisibility(View.GONE);
			lny7.setVisibility(View.GONE);

		}else if (GlobalClass.raporHangiMenu.equals("AndroidPlasiyerOzetRaporu")){
			lny2.setVisibility(View.GONE);
			lny3.setVisibility(View.GONE);
			lny4.setVisibility(View.GONE);
			lny5.setVisibility(View.GONE);
			lny6.setVisibility(View.GONE);
			lny7.setVisibility(View.GONE);
		}

		// Stores the same defaults through the setters, so the fields and the labels below agree
		// on today.
		setBaslangicZamani(new Date());
		setBitisZamani(new Date());

		tvBaslik.setText(GlobalClass.raporGosterBaslik);
		// The initial labels use zero-padded dd/MM/yyyy. Labels written by the date dialogs are
		// not padded.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		tvBaslangicZamani.setText(sdf.format(new Date()));
		tvBitisZamani.setText(sdf.format(new Date()));

		// Starts with no printable text until a report arrives or a row is clicked.
		GlobalClass.YazdirilacakRaporMetini = "";
		btnAcKapat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// isShown is true only when the panel and all its ancestors are visible, so the
				// first press opens the initially hidden panel.
				if (lnyFiltre.isShown()) {
					lnyFiltre.setVisibility(View.GONE);
				} else {
					lnyFiltre.setVisibility(View.VISIBLE);
				}

			}
		});

		btnRaporla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Raporla();
			}
		});

		// Choosing the customer-price option unchecks "all", shows the code widgets and checks the
		// code radio. That check fires the code radio's listener, which disables and clears the
		// edit box.
		rbSecilenMusteriCariFiyat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked == true) {
					rbSecilenMusteriTumu.setChecked(false);
					edtSecilenMusteriKodu_OzelKodu.setVisibility(View.VISIBLE);
					edtSecilenMusteriKodu_OzelKodu.setVisibility(View.VISIBLE);

					btnMusteriKoduSec.setVisibility(View.VISIBLE);
					rbSecilenMusteriKodu.setVisibility(View.VISIBLE);
					rbSecilenMusteriOzelKodu.setVisibility(View.VISIBLE);
					rbSecilenMusteriKodu.setChecked(true);
				}
			}
		});
		// Choosing "all" unchecks the customer-price radio and hides every code widget. Raporla
		// still reads the code radios' checked state, whatever is visible.
		rbSecilenMusteriTumu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked == true) {
					rbSecilenMusteriCariFiyat.setChecked(false);
					edtSecilenMusteriKodu_OzelKodu.setVisibility(View.GONE);
					edtSecilenMusteriKodu_OzelKodu.setVisibility(View.GONE);

					btnMusteriKoduSec.setVisibility(View.GONE);
					rbSecilenMusteriKodu.setVisibility(View.GONE);
					rbSecilenMusteriOzelKodu.setVisibility(View.GONE);
				}
			}
		});
		// In code mode the box cannot be typed into. It is cleared here and refilled from
		// GlobalClass.secilenCari in onStart and onResume after a customer is picked.
		rbSecilenMusteriKodu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked == true) {
					edtSecilenMusteriKodu_OzelKodu.setEnabled(false);
					edtSecilenMusteriKodu_OzelKodu.setText("");

					btnMusteriKoduSec.setVisibility(View.VISIBLE);
				}
			}
		});

		// In special-code mode the user types the value. The picker button becomes INVISIBLE, so
		// it keeps its layout space and the row does not shift.
		rbSecilenMusteriOzelKodu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked == true) {
					edtSecilenMusteriKodu_OzelKodu.setEnabled(true);
					edtSecilenMusteriKodu_OzelKodu.setText("");

					btnMusteriKoduSec.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Each checkbox only mirrors its state into the field that Raporla copies into the
		// request.
		cbIptalEdilmisler.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				iptal = isChecked;
			}
		});
		// Prefills the waybill box from the private store and mirrors the value into
		// GlobalClass.aracIrsaliyeNo. Raporla sends the box text, which the user may have edited
		// since.
		sharedpreferences = getSharedPreferences(raporPreference, Context.MODE_PRIVATE);
		String aracIrsNo = sharedpreferences.getString(anahtarAracIrsNo, "");
		edtIrsaliyeNo.setText(aracIrsNo);
		GlobalClass.aracIrsaliyeNo = aracIrsNo;
		cbTarihFiltresiAktifmi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				tarihFiltresi = isChecked;
			}
		});


		cbAmbardaOlanlar.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				ambardaOlanlar = isChecked;
			}
		});

		cbRotaHergun.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                rotaHergun = isChecked;
			}
		});

		// The chosen customer comes back through GlobalClass.secilenCari, which onResume and
		// onStart read. RAPORGOSTER marks this screen as the opener.
		btnMusteriSec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
				Intent intent = new Intent(Act_Rapor_Goster.this, Act_Musteri_Listesi.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// The material list opens in its RESIMSIZ mode. The chosen item returns through
		// GlobalClass.listedenSecilenRaporaEklenecekMalzeme.
		btnMalzemeSec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
				GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
				Intent intentMalzemeEkle = new Intent(Act_Rapor_Goster.this, Act_Malzeme_Listesi.class);
				intentMalzemeEkle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentMalzemeEkle);
			}
		});

		btnYazir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
				// The five listed license types go straight on. For any other type the toast and
				// return happen only in the else-if branch. The message text is the license name
				// at index LisansTipi in the lisans_tipleri array.
				if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {

				} else if ((GlobalClass.raporHangiMenu == "AndroidPlasiyerOzetRaporu")) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(Act_Rapor_Goster.this.getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
					return;
				}

				// For AndroidTahsilatList every row is joined into the print text, one line each.
				// Other menus print only the row text stored by the last list click.
				if (GlobalClass.raporHangiMenu.equals("AndroidTahsilatList")) {
					String tumraporlarmetin="";
					for (String rapor:aryRaporlar) {
						tumraporlarmetin += rapor + "\n";

					}
					GlobalClass.YazdirilacakRaporMetini = tumraporlarmetin;
				} else {
					if (boolRaporSecilimi) {

					} else {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_listeden_bir_rapor_seciniz));
						return;
					}
				}

				// The print page is started for a result under the request code
				// GlobalClass.rid_PrintPage.
				Intent intent = new Intent(Act_Rapor_Goster.this, Act_Print_Page.class);
				startActivityForResult(intent,GlobalClass.rid_PrintPage);

			}
		});
        btnPdfOlusturPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // PDF export stops on API levels below 19.
                    if (Build.VERSION.SDK_INT < 19) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.surum_yetesiz));
                        return;
                    }
					GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
                    // These four license types are turned away with the same indexed license
                    // message used by print.
                    if (GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue()) {
                        //Sadece profesyonel lisansın kullanabileceği yer
                        String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                        OrtakFonksiyonlar.ToastMesaj(Act_Rapor_Goster.this.getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                        return;
                    }

                    // The file name is the day, month and year joined by underscores, then the
                    // menu key, then ".PDF". Two exports of the same menu on one day therefore
                    // share a name.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy", Locale.US);
                    String dosyaIsmi = sdf.format(new Date()) + GlobalClass.raporHangiMenu + ".PDF";
                    File mainfolder = null;
                    // API 30 and above write under the public Documents directory. Lower levels
                    // write under the external storage root. Both use the OtoRoutemss folder.
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            mainfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
                        }
                    } else {
                        mainfolder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");
                    }

                    // mkdir creates only one level, so the parent folder must be made before
                    // MobilRaporlar. The result of this first call is not checked.
                    if (!mainfolder.exists()) {
                        mainfolder.mkdir();
                    }
                    File folder = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/MobilRaporlar");
                        }
                    } else {
                        folder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss/MobilRaporlar");
                    }


                    File file = new File(folder, dosyaIsmi);
                    boolean klasorMevcut = true;
                    // Only a failure to create the subfolder stops the export, with a toast that
                    // appends a fixed English message.
                    if (!folder.exists()) {
                        klasorMevcut = folder.mkdir();
                    }
                    if (klasorMevcut == false) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "Folder can not be created!");
                        return;
                    }


                    // The PDF is built from the text view that holds all report rows joined, not
                    // from the list, and is written to the path built above.
                    OrtakFonksiyonlar.PDFOlusturGenel(tv_tum_raporlar, getApplicationContext(), file.getAbsolutePath());
                } catch (Exception ex) {
                    // Any exception from folder handling or PDF generation ends here as a toast
                    // showing only its message.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
                }
            }
        });
		// Clears the print text before closing so that the next screen does not see this report's
		// text.
		btnGeri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalClass.YazdirilacakRaporMetini = "";
				 finish();
			}
		});

		// Stores the clicked row's text as the print text and marks a row as selected for the
		// print button.
		lstRaporlar.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				boolRaporSecilimi = true;
				GlobalClass.YazdirilacakRaporMetini = aryRaporlar.get(position);
			}
		});

		tvBaslangicZamani.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The deprecated Date getters give years since 1900, hence the +1900, and a
				// zero-based month, which is what DatePickerDialog expects.
				int year = new Date().getYear() + 1900;
				int month = new Date().getMonth();
				int day = new Date().getDate();

				// The Turkish default locale applies only while the dialog is open and no language
				// is chosen. Either button, or cancelling the dialog, sets the default back to
				// English.
				if (GlobalClass.secilenDilKodu.equals("")) {
					Locale locale = new Locale("tr");
					Locale.setDefault(locale);
				}
				// The date-set callback is empty. The positive button below reads the picker
				// directly instead.
				datePicker = new DatePickerDialog(Act_Rapor_Goster.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					}
				}, year, month, day);
				datePicker.setTitle(getString(R.string.tarihsec));
				datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						DatePicker datePicker1 = datePicker.getDatePicker();
						// The label is not padded. For example, day 7 with month index 2 shows as
						// "7/3/" followed by the year. The Date constructor takes year minus 1900
						// and gives local midnight.
						tvBaslangicZamani.setText(datePicker1.getDayOfMonth() + "/" + (datePicker1.getMonth() + 1) + "/" + datePicker1.getYear());
						setBaslangicZamani(new Date(datePicker1.getYear() - 1900, datePicker1.getMonth(), datePicker1.getDayOfMonth()));

						Locale localedef = new Locale("en");
						Locale.setDefault(localedef);
					}
				});
				datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Locale localedef = new Locale("en");
						Locale.setDefault(localedef);
					}
				});
				datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Locale.setDefault(new Locale("en"));
					}
				});

				datePicker.show();
			}
		});
		// Same dialog flow as the start date, writing the end label and bitisZamani.
		tvBitisZamani.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int year = new Date().getYear() + 1900;
				int month = new Date().getMonth();
				int day = new Date().getDate();

				if (GlobalClass.secilenDilKodu.equals("")) {
					Locale locale = new Locale("tr");
					Locale.setDefault(locale);
				}
				datePicker = new DatePickerDialog(Act_Rapor_Goster.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

					}
				}, year, month, day);
				datePicker.setTitle(getString(R.string.tarihsec));
				datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						DatePicker datePicker1 = datePicker.getDatePicker();
						tvBitisZamani.setText(datePicker1.getDayOfMonth() + "/" + (datePicker1.getMonth() + 1) + "/" + datePicker1.getYear());
						setBitisZamani(new Date(datePicker1.getYear() - 1900, datePicker1.getMonth(), datePicker1.getDayOfMonth()));

						Locale localedef = new Locale("en");
						Locale.setDefault(localedef);
					}
				});
				datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Locale localedef = new Locale("en");
						Locale.setDefault(localedef);
					}
				});
				datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Locale.setDefault(new Locale("en"));
					}
				});

				datePicker.show();
			}
		});

		// Opens the same customer list as btnMusteriSec. In code mode, onResume and onStart copy
		// the picked customer's code into the box.
		btnMusteriKoduSec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.RAPORGOSTER;
				Intent intentMalzemeEkle = new Intent(Act_Rapor_Goster.this, Act_Musteri_Listesi.class);
				intentMalzemeEkle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentMalzemeEkle);

			}
		});
		// Group loading starts first. Checking "all" comes last so that its listener, already
		// attached, hides the code widgets for the initial state.
		getMalzemeGrupList();
		rbSecilenMusteriTumu.setChecked(true);

	}

	@Override
	protected void onStart() {

		super.onStart();
		try {

			// Closes any dialog still open, including the group-list dialog that onCreate may have
			// just shown, before this field is reused.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} catch (final Exception e) {

		}
		// Rapor şablonları sunucudan getiriliyor
		try {

			pDialog = new ProgressDialog(this);
			pDialog.setMessage(getString(R.string.act_rapor_goster_raporlar_sablonlar_getiriliyor));
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			try {
				pDialog.show();
			} catch (Exception ex) {

			}

			// This call is synchronous and runs on the UI thread, blocking until the template
			// names return. If it throws, the spinner keeps no adapter, and Raporla's
			// getSelectedItem then fails into its own error toast.
			StringArray sablonlar = RestClient.apiRestClient().raporSablonlariGetir(GlobalClass.raporHangiMenu);

			ArrayAdapter<String> adapterSablon = new ArrayAdapter<>(getApplicationContext(), R.layout.textview_ortak_spinner, sablonlar.getItems());
			spnSablonlar.setAdapter(adapterSablon);

			try {
				// Restores the template last saved for this menu key. If the name is no longer in
				// the list, getPosition gives -1, and any exception from that is ignored, leaving
				// the spinner's first item selected.
				if (RaporSharedGetir().equals("") == false) {
					int spinnerPosition = adapterSablon.getPosition(RaporSharedGetir());
					spnSablonlar.setSelection(spinnerPosition);
				}
			} catch (Exception e) {

			}

		} catch (Exception e) {

			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_raporlar_sablonlar_gelmedi));
		} finally {
			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			} catch (final Exception e) {

			}
		}


		// Refills the code box after returning from the customer list, but only in code mode.
		if (GlobalClass.secilenCari != null && rbSecilenMusteriKodu.isChecked()) {
			edtSecilenMusteriKodu_OzelKodu.setText(GlobalClass.secilenCari.getKODU());
		}
		// The report runs on every start, so coming back from a customer or material picker reruns
		// it with the new selection.
		Raporla();
	}

    @Override
    protected void onStop() {
        super.onStop();
		// Clears the shared print text whenever this screen stops being visible.
		GlobalClass.YazdirilacakRaporMetini = "";
    }

    /**
     * Validates the dates, saves the chosen template, builds TypeRaporParametreleri from the
     * views, the flags, GlobalClass and the trip values, and posts it asynchronously. The callback
     * fills the list and the joined text. Any exception thrown before the request starts is
     * reported by the outer catch.
     */
    public void Raporla() {

		try {

			// A negative result from calculateDifference for start versus end stops the run before
			// anything is saved or sent.
			int tarihKontrol = OrtakFonksiyonlar.calculateDifference(baslangicZamani, bitisZamani);
			if (tarihKontrol < 0) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_bastarih_bittarih_buyuk_olamaz));
				return;
			}
			// Saving happens before the request, so the template is remembered even if the server
			// call fails.
			RaporuSharedaKaydet();
			Gson gson = new Gson();

			Type typeOfRaporParametreleri = new TypeToken<TypeRaporParametreleri>() {
			}.getType();

			// Permits all disk and network operations on the calling thread from here on. The
			// policy stays in force for that thread after this method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			TypeRaporParametreleri tempRaporParametreleri = new TypeRaporParametreleri();

			// Customer and material references default to 0 and are replaced only when a selection
			// object exists.
			tempRaporParametreleri.setPlsref(GlobalClass.PLS_REF);
			tempRaporParametreleri.setCariref(0);
			tempRaporParametreleri.setMalzref(0);
			if (GlobalClass.secilenCari != null) {
				tempRaporParametreleri.setCariref(GlobalClass.secilenCari.getREFERANS());
			}
			if (GlobalClass.listedenSecilenRaporaEklenecekMalzeme != null) {
				tempRaporParametreleri.setMalzref(GlobalClass.listedenSecilenRaporaEklenecekMalzeme.getREFERANS());
			}


			tempRaporParametreleri.setBaslangicTarihi(baslangicZamani);
			tempRaporParametreleri.setBaslangicTarihi(baslangicZamani);
			tempRaporParametreleri.setBitisTarihi(bitisZamani);
			tempRaporParametreleri.setIptal(iptal);
			// With no template selected, getSelectedItem is null and toString throws, which the
			// outer catch turns into an error toast.
			tempRaporParametreleri.setRaporAdi(spnSablonlar.getSelectedItem().toString());
			tempRaporParametreleri.setHangiMenu(GlobalClass.raporHangiMenu);
			tempRaporParametreleri.setFisNo(edtFisNo.getText().toString());
			tempRaporParametreleri.setTarihFiltresi(tarihFiltresi);
			tempRaporParametreleri.setAmbardaOlanlar(ambardaOlanlar);
			tempRaporParametreleri.setAracIrsaliyeNo(edtIrsaliyeNo.getText().toString());
			tempRaporParametreleri.setPlsAdi(GlobalClass.PLS_ADI);
			tempRaporParametreleri.setPlsKodu(GlobalClass.PLS_KODU);
			tempRaporParametreleri.setPlsPlaka(GlobalClass.PLS_PLAKA);
			tempRaporParametreleri.setAracIrsaliyeNo(edtIrsaliyeNo.getText().toString());
			tempRaporParametreleri.setRotaHerGun(rotaHergun);
			// Both codes start empty. Only the field that matches the checked code radio receives
			// the box text, so in "all" mode both normally stay empty.
			tempRaporParametreleri.setCariOzelKodu("");
			tempRaporParametreleri.setCariKodu("");
			if (rbSecilenMusteriOzelKodu.isChecked()) {
				tempRaporParametreleri.setCariOzelKodu(edtSecilenMusteriKodu_OzelKodu.getText().toString());
			}
			if (rbSecilenMusteriKodu.isChecked()) {
				tempRaporParametreleri.setCariKodu(edtSecilenMusteriKodu_OzelKodu.getText().toString());
			}

			try {
				// Before the asynchronous group list arrives the spinner has no item, and the
				// resulting exception sends the "all" label as the group instead.
				String secilenMalzemeKodu = spn_MalzemeGrupList.getSelectedItem().toString();
				tempRaporParametreleri.setMalzemeGrubu(secilenMalzemeKodu);
			} catch (Exception e) {
				tempRaporParametreleri.setMalzemeGrubu(getString(R.string.act_malzeme_listesi_spinner_tumu));
			}
			// Trip values are kept in the private "raporPreference" store, separate from the
			// default preferences that hold templates. Act_Menu writes the opening time when a
			// route opening succeeds; missing keys give the epoch (0 ms) and 0 km.
			sharedpreferences = getSharedPreferences(raporPreference, Context.MODE_PRIVATE);
			// Every call re-reads the store, so trip values changed by other screens are picked up
			// on the next report.
			Date _acilisZamani = new Date(sharedpreferences.getLong(anahtarAcilisZamani, 0));
			tempRaporParametreleri.setAcilisZamani(_acilisZamani);
			int cikisKm = sharedpreferences.getInt(anahtarCikisKm, 0);
			tempRaporParametreleri.setCikisKm(cikisKm);
			int donusKm = sharedpreferences.getInt(anahtarDonusKm, 0);
			tempRaporParametreleri.setDonusKm(donusKm);

			pDialog = new ProgressDialog(this);
			pDialog.setMessage(getString(R.string.act_rapor_goster_raporlar_raporlar_getiriliyor));
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			try {
				pDialog.show();
			} catch (Exception ex) {

			}

			// The parameters are serialized with an explicit type token and sent as one JSON
			// string. The Retrofit callback runs later, so Raporla returns before any result
			// arrives.
			RestClient.apiRestClient().raporYazdir(gson.toJson(tempRaporParametreleri, typeOfRaporParametreleri), new Callback<StringArray>() {
				@Override
				public void success(StringArray stringArray, final retrofit.client.Response response) {

					// Each success resets the row selection, because the old list positions no
					// longer match the new rows.
					aryRaporlar = stringArray.getItems();
					boolRaporSecilimi = false;
					String tumraporlar="";
					// Every row gets a trailing newline. For example, rows ["A","B"] give
					// "A\nB\n", which becomes both the displayed text and the default print text.
					for (String rapormetni :aryRaporlar) {
						tumraporlar+=rapormetni + "\n";
					}
					tv_tum_raporlar.setText(tumraporlar);
					GlobalClass.YazdirilacakRaporMetini = tumraporlar;
					// A new adapter is built on each success rather than updating the old one.
					listAdapterRaporGoster = new CustomListAdapterRaporGoster(Act_Rapor_Goster.this, aryRaporlar, lstRaporlar);
					lstRaporlar.setAdapter(listAdapterRaporGoster);

					try {
						if (pDialog != null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
					} catch (final Exception e) {

					}
				}

				@Override
				public void failure(RetrofitError retrofitError) {

					try {
						if (pDialog != null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
					} catch (final Exception e) {

					}
					try {
						// An HTTP error appends the response reason. A network failure has no
						// response, so getResponse() is null, the resulting exception falls to the
						// catch, and the generic message is shown instead.
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_raporlar_listelenemedi_hata) + retrofitError.getResponse().getReason());
					} catch (Exception ex) {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_raporlar_listelenemedi));
					}
				}
			});


		} catch (Exception ex) {
			// Exceptions thrown while building the request close any open dialog and show their
			// message.
			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			} catch (final Exception e) {

			}
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_raporlar_listelenemedi_hata) + ex.getMessage());
		}
	}

	/**
	 * Shows the names of the customer and material chosen on the list screens. Only code mode
	 * copies the customer code into the box.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		if (GlobalClass.secilenCari != null) {
			tvSecilenMusteri.setText(GlobalClass.secilenCari.getUNVANI1());
			if (rbSecilenMusteriKodu.isChecked()) {
				edtSecilenMusteriKodu_OzelKodu.setText(GlobalClass.secilenCari.getKODU());
			}
		}
		if (GlobalClass.listedenSecilenRaporaEklenecekMalzeme != null) {
			tvSecilenMalzeme.setText(GlobalClass.listedenSecilenRaporaEklenecekMalzeme.getADI());
		}


	}

	public Date getBaslangicZamani() {

		return baslangicZamani;
	}

	public void setBaslangicZamani(Date baslangicZamani) {

		this.baslangicZamani = baslangicZamani;
	}

	public Date getBitisZamani() {

		return bitisZamani;
	}

	public void setBitisZamani(Date bitisZamani) {

		this.bitisZamani = bitisZamani;
	}

	public void RaporuSharedaKaydet() {

		// The template name is stored under the current menu key. commit writes synchronously, so
		// the value is on disk before the request is sent.
		faturaPreferenceEditor.putString(GlobalClass.raporHangiMenu, spnSablonlar.getSelectedItem().toString());
		faturaPreferenceEditor.commit();
	}

	public String RaporSharedGetir() {

		String deger;
		// A missing key gives "". Any exception, such as a non-string stored under the key, also
		// gives "", which onStart treats as nothing to restore.
		try {
			deger = faturaPreferences.getString(GlobalClass.raporHangiMenu, "");
		} catch (Exception ex) {
			deger = "";
		}
		return deger;
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Closes a still-showing progress dialog so that it does not stay attached to the window
		// after the activity leaves the foreground.
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} catch (final Exception e) {

		}
	}

	/**
	 * Fills the material-group spinner with the "all" label first, followed by the groups. It uses
	 * the list cached in GlobalClass when that list has entries, and otherwise fetches it
	 * asynchronously and caches it.
	 */
	private void getMalzemeGrupList() {

		if (GlobalClass.arylstMalzemeGruplari.size() > 0) {
			// Groups shift one place to make room for the "all" label. For example, groups [X, Y]
			// give [all, X, Y] with length 3.
			String[] dizi = new String[GlobalClass.arylstMalzemeGruplari.size() + 1];
			dizi[0] = getString(R.string.act_malzeme_listesi_spinner_tumu);
			for (int i = 1; i < dizi.length; i++) {
				dizi[i] = GlobalClass.arylstMalzemeGruplari.get(i - 1);
			}
			ArrayAdapter<String> adapterGrup = new ArrayAdapter<String>(getApplicationContext(), R.layout.textview_ortak_spinner, dizi);
			spn_MalzemeGrupList.setAdapter(adapterGrup);
		} else {
			pDialog = new ProgressDialog(this);
			pDialog.setMessage(getString(R.string.act_malzeme_listesi_veriler_veritabanindan_gruplar_cekiliyor));
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			try {
				pDialog.show();
			} catch (Exception ex) {

			}

			// The request passes the salesperson reference and 0. The spinner stays empty until
			// the callback runs, and Raporla covers that gap with its fallback.
			RestClient.apiRestClient().getMalzemeGrupList(GlobalClass.PLS_REF, 0, new Callback<List_MalzemeGruplari>() {
				@Override
				public void success(List_MalzemeGruplari malzemeGrupListesi, Response response) {

					// Storing the result in the global cache lets later visits to this screen skip
					// the request.
					GlobalClass.arylstMalzemeGruplari = malzemeGrupListesi.value;
					String[] dizi = new String[GlobalClass.arylstMalzemeGruplari.size() + 1];
					dizi[0] = getString(R.string.act_malzeme_listesi_spinner_tumu);
					for (int i = 1; i < dizi.length; i++) {
						dizi[i] = GlobalClass.arylstMalzemeGruplari.get(i - 1);
					}
					ArrayAdapter<String> adapterGrup = new ArrayAdapter<String>(getApplicationContext(), R.layout.textview_ortak_spinner, dizi);
					spn_MalzemeGrupList.setAdapter(adapterGrup);
					try {
						if (pDialog != null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
					} catch (final Exception e) {

					}
				}

				@Override
				public void failure(RetrofitError e) {

					try {
						if (pDialog != null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
						// On failure the toast shows the error message followed by the request
						// URL, and the spinner stays empty.
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), e.getMessage() + e.getUrl());
					} catch (final Exception e2) {

					}
				}
			});
		}
	}
}
