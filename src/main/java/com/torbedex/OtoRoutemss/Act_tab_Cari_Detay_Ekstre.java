/*
 * Shows the rows and totals of one account record, picked through GlobalClass.secilenCari, fetched
 * from the REST service, and can print them or save them as a PDF. onCreate binds the views and
 * wires the checkboxes, the date pickers and the buttons to a shared set of fields: three Boolean
 * flags and two Dates. Pressing the fetch button runs a fixed chain. Guard checks come first, then
 * a progress dialog, then CariEkstreHazirla's asynchronous preparation call, which on success
 * hands off to CariEkstreGetir. CariEkstreGetir fetches the rows synchronously, binds them to both
 * lists, loads the totals and closes the dialog. The print path fills GlobalClass report statics
 * and opens Act_Print_Page, and onStop resets those statics.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.CariEkstreTotal;
import com.torbedex.OtoRoutemss.models.DetayliCariEkstre;
import com.torbedex.OtoRoutemss.models.List_CariEkstre;
import com.torbedex.OtoRoutemss.models.List_DetayliCariEkstre;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.StringArray;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.models.view_CariEkstre;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

public class Act_tab_Cari_Detay_Ekstre extends Activity {
	/**
	 * Mirrors cbTarihFiltresiAktifmi. When true, CariEkstreGetir and DetayliExtreRaporYazdir send
	 * both dates as dd/MM/yyyy, and when false they send empty strings. The fetch button checks
	 * the date order only while this is true.
	 */
	public Boolean tarihFiltresi = false;
	/**
	 * Mirrors cbCariEkstreDetaylariGoster. It selects detayliEkstreGetir with the detailed
	 * adapter, or ekstreGetir with the header adapter, and is passed unchanged to
	 * detayliEkstreRaporGetir.
	 */
	public Boolean detaylariGoster = false;
	/**
	 * Mirrors cbCariEkstreDevirBakiyesiGoster and is forwarded to detayliEkstreGetir and
	 * detayliEkstreRaporGetir. Checking that box also forces tarihFiltresi on through the checkbox
	 * listener chain in onCreate.
	 */
	public Boolean devirBakiyesiGoster = false;
	public List_DetayliCariEkstre list_detayliCssariEkstre;
	Button btnEkstreGetir;
    ListView lstCariExtreListesi;
    /**
     * Second list inside lnly_act_tab_cari_ekstre_liste_pdf. It shares the adapter of the visible
     * list and is stretched to full content height, so the layout rendered by PDFOlusturGenel
     * holds every row.
     */
    ListView lstCariExtreListesi_pdf;
    ToggleButton btnAcKapat;
    CheckBox cbTarihFiltresiAktifmi;
    CheckBox cbCariEkstreDetaylariGoster;
    CheckBox cbCariEkstreDevirBakiyesiGoster;
	ImageButton btnPdfOlusturPaylas;
	ImageButton btnRaporYazir;

    /**
     * Both dates start at the current moment in onCreate and are replaced only by the positive
     * button of the matching date picker. Picker dates carry midnight, while the initial values
     * also carry the current time.
     */
    public Date baslangicZamani;
    public Date bitisZamani;
    ImageButton btngototop;
    ImageButton btngotobottom;
    /**
     * Rows for the non-detailed mode. Each fetch replaces this reference with the server's value
     * list instead of filling it, and a new adapter is built on the new list right after.
     */
    ArrayList<view_CariEkstre> aryEkstreBilgileri = new ArrayList<view_CariEkstre>(); //Ekstre bilgileri dizisi
	/**
	 * Rows for the detailed mode. Each fetch replaces it with the parsed JSON list, or with a new
	 * empty list when the server returns an empty string.
	 */
	ArrayList<DetayliCariEkstre> aryDetayliEkstreBilgileri = new ArrayList<DetayliCariEkstre>(); //Ekstre bilgileri dizisi
    CustomListAdapterCariEktreBaslikListesi lstadapter;
	CustomListAdapterDetayliCariEktreListesi lstadapterDetayli;
	/**
	 * Created anew on each fetch button press. Each exit path of CariEkstreHazirla's callbacks and
	 * of CariEkstreGetir tries to dismiss it.
	 */
	ProgressDialog pDialog;
    /**
     * Shared by both date TextViews. The positive button handlers read the picker back from this
     * field, so it always refers to the dialog shown most recently.
     */
    DatePickerDialog datePicker; //Calendar selection object
	LinearLayout lnly_act_tab_cari_ekstre_liste_pdf;
	LinearLayout lnly_filtre;
	TextView tvBorc;
	TextView tvAlacak;
	TextView tvBakiye;
	TextView tvBorc_pdf;
	TextView tvAlacak_pdf;
	TextView tvBakiye_pdf;
	TextView tvBaslangicZamani;
	TextView tvBitisZamani;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab_cari_detay__ekstre);
        btnEkstreGetir = (Button) findViewById(R.id.btn_act_tab_cari_ekstre_getir);
        lstCariExtreListesi= (ListView) findViewById(R.id.lst_act_tab_cari_ekstre_liste);
        btnPdfOlusturPaylas=(ImageButton) findViewById(R.id.btn_act_tab_cari_ekstre_pdf_olustur_paylas);
		btnRaporYazir=(ImageButton) findViewById(R.id.btn_act_tab_cari_ekstre_rapor_yazdir);
        btngototop = (ImageButton) findViewById(R.id.btn_gototop);
		btngotobottom = (ImageButton) findViewById(R.id.btn_gotobottom);
		lnly_act_tab_cari_ekstre_liste_pdf=(LinearLayout) findViewById(R.id.lnly_act_tab_cari_ekstre_liste_pdf);
		lstCariExtreListesi_pdf= (ListView) findViewById(R.id.lst_act_tab_cari_ekstre_liste_pdf);
		tvBorc=(TextView)findViewById(R.id.ektre_borc);
		tvAlacak=(TextView)findViewById(R.id.ektre_alacak);
		tvBakiye=(TextView)findViewById(R.id.ektre_bakiye);
		tvBorc_pdf=(TextView)findViewById(R.id.ektre_borc_pdf);
		tvAlacak_pdf=(TextView)findViewById(R.id.ektre_alacak_pdf);
		tvBakiye_pdf=(TextView)findViewById(R.id.ektre_bakiye_pdf);
		tvBaslangicZamani=(TextView) findViewById(R.id.tv_ekstre_baslangic_tarih);
		tvBitisZamani=(TextView) findViewById(R.id.tv_ekstre_bitis_tarih);
		cbTarihFiltresiAktifmi=(CheckBox)findViewById(R.id.cb_ekstre_tarih_filtresi_aktifmi);
		cbCariEkstreDetaylariGoster=(CheckBox)findViewById(R.id.cb_ekstre_detaylimi);
		cbCariEkstreDevirBakiyesiGoster=(CheckBox)findViewById(R.id.cb_ekstre_devirbakiyesi);
		btnAcKapat=(ToggleButton)findViewById(R.id.btn_filtre_goster_ac_kapat);
		lnly_filtre=(LinearLayout)findViewById(R.id.lnly_filtre);
		// The filter panel starts hidden. The toggle flips it by testing isShown, not the toggle's
		// checked state.
		lnly_filtre.setVisibility(View.GONE);
		btnAcKapat.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if (lnly_filtre.isShown()) {
					lnly_filtre.setVisibility(View.GONE);
				} else {
					lnly_filtre.setVisibility(View.VISIBLE);
				}
			}});
		// Initial labels use zero-padded dd/MM/yyyy. Labels set from the pickers later are built
		// by concatenation without padding, so day 5 of month 3 shows as 5/3 rather than 05/03.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		tvBaslangicZamani.setText(sdf.format(new Date()));
		tvBitisZamani.setText(sdf.format(new Date()));
		baslangicZamani = new Date();
		bitisZamani =new Date();

		cbTarihFiltresiAktifmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tarihFiltresi=isChecked;
			}
		});

		// Turning details on shows and checks the carry-over checkbox. Its own listener then
		// checks and locks the date filter. Turning details off hides and unchecks it, which
		// unchecks and re-enables the date filter.
		cbCariEkstreDetaylariGoster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				detaylariGoster=isChecked;

				if (detaylariGoster) {
					cbCariEkstreDevirBakiyesiGoster.setVisibility(View.VISIBLE);
					cbCariEkstreDevirBakiyesiGoster.setChecked(true);
				} else {
					cbCariEkstreDevirBakiyesiGoster.setVisibility(View.INVISIBLE);
					cbCariEkstreDevirBakiyesiGoster.setChecked(false);
				}
			}
		});

		// While checked, the date filter is checked and disabled, so the user cannot clear it.
		// Unchecking also clears tarihFiltresi through the date filter checkbox's listener.
		cbCariEkstreDevirBakiyesiGoster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				devirBakiyesiGoster=isChecked;

				if (devirBakiyesiGoster) {
					cbTarihFiltresiAktifmi.setChecked(true);
					cbTarihFiltresiAktifmi.setEnabled(false);
				} else {
					cbTarihFiltresiAktifmi.setChecked(false);
					cbTarihFiltresiAktifmi.setEnabled(true);
				}

			}
		});

		tvBaslangicZamani.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens on today. Date.getYear is offset from 1900 and getMonth is
                // zero-based, so adding 1900 gives the calendar year, and the zero-based month is
                // what DatePickerDialog expects.
                int year = new Date().getYear() + 1900;
                int month = new Date().getMonth();
                int day = new Date().getDate();

                //show date picker dialog
                if (GlobalClass.secilenDilKodu.equals(""))
                {
                    Locale locale = new Locale("tr");
                    Locale.setDefault(locale);
                }

                // The OnDateSetListener does nothing. The chosen date is read from the DatePicker
                // in the positive button handler instead.
                datePicker = new DatePickerDialog(Act_tab_Cari_Detay_Ekstre.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                }, year, month, day);
                datePicker.setTitle(getString(R.string.tarihsec));

                //datepicker "tamam" button clicked
                datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker1 = datePicker.getDatePicker();
                        tvBaslangicZamani.setText(datePicker1.getDayOfMonth() + "/" + (datePicker1.getMonth() + 1) + "/" + datePicker1.getYear());
                        setBaslangicZamani(new Date(datePicker1.getYear()-1900, datePicker1.getMonth(), datePicker1.getDayOfMonth()));
                        Locale localedef = new Locale("en");
                        Locale.setDefault(localedef);
                    }
                });

                //datepicker "iptal" button clicked
                datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal), new DialogInterface.OnClickListener() {
                    @Override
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

		// Same flow as the start-date picker, but it writes tvBitisZamani and bitisZamani through
		// setBitisZamani.
		tvBitisZamani.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int year = new Date().getYear() + 1900;
				int month = new Date().getMonth();
				int day = new Date().getDate();

				//show date picker dialog
				if (GlobalClass.secilenDilKodu.equals(""))
				{
					Locale locale = new Locale("tr");
					Locale.setDefault(locale);
				}

				datePicker = new DatePickerDialog(Act_tab_Cari_Detay_Ekstre.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					}
				}, year, month, day);
				datePicker.setTitle(getString(R.string.tarihsec));

				//datepicker "tamam" button clicked
				datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatePicker datePicker1 = datePicker.getDatePicker();
						tvBitisZamani.setText(datePicker1.getDayOfMonth() + "/" + (datePicker1.getMonth() + 1) + "/" + datePicker1.getYear());
						setBitisZamani(new Date(datePicker1.getYear()-1900, datePicker1.getMonth(), datePicker1.getDayOfMonth()));
						Locale localedef = new Locale("en");
						Locale.setDefault(localedef);
					}
				});

				//datepicker "iptal" button clicked
				datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal), new DialogInterface.OnClickListener() {
					@Override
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

		// Loads the currency list synchronously while onCreate runs and stores it in
		// GlobalClass.lstDovizBilgileri. Any exception is swallowed, leaving
		// GlobalClass.donemparabirimiKodu as it was before.
		try {
		List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
		GlobalClass.lstDovizBilgileri=dovizBilgileri.value;
		for (MG_Doviz mgDoviz : GlobalClass.lstDovizBilgileri) {
			// The entry whose DOVIZTIPI equals donemparabirimiTipi supplies the code appended to
			// every total. If several entries match, the last one wins.
			if (GlobalClass.donemparabirimiTipi== mgDoviz.getDOVIZTIPI())
			{
				GlobalClass.donemparabirimiKodu=mgDoviz.getDOVIZKODU();
			}
		}
		} catch (Exception ex) {
		}

        btngototop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try
                {
                    lstCariExtreListesi.smoothScrollToPosition(0);
                }
                catch (Exception ex)
                {

                }
            }
        });

		btngotobottom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try
				{
					// For an empty list the target position is -1, and any exception from
					// scrolling is ignored.
					lstCariExtreListesi.smoothScrollToPosition(lstCariExtreListesi.getCount()-1);
				}
				catch (Exception ex)
				{

				}
			}
		});

		btnRaporYazir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try
				{
					DetayliExtreRaporYazdir(); //Yazıcıda rapor yazdırma metodu
				}
				catch(Exception ex)
				{
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
				}
			}
		});


		btnPdfOlusturPaylas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try
				{
					// PDF export runs only on API level 19 or newer. Older devices get a toast and
					// nothing is written.
					if (android.os.Build.VERSION.SDK_INT < 19)
					{
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.surum_yetesiz));
						return;
					}

					// Four license types are refused here. The toast label is taken from the
					// lisans_tipleri array, using LisansTipi directly as the index.
					if (GlobalClass.LisansTipi== LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi== LisansTipleri.Lite.getValue()|| GlobalClass.LisansTipi== LisansTipleri.GoBasic.getValue() ||GlobalClass.LisansTipi== LisansTipleri.TigerBasic.getValue())
					{
						String [] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
						return;
					}

					SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy");
					// Create a new output file
                    String cariUnvani = "";

					// The file name prefix is the text of UNVANI1 before its first space, with the
					// platform path separator replaced by '_'. For example, "ABC Ltd" gives
					// ABC_ekstre_ followed by today's date as dd_MM_yyyy and .PDF.
					if (GlobalClass.secilenCari.getUNVANI1().split(" ").length > 0)
					{
						cariUnvani = GlobalClass.secilenCari.getUNVANI1().split(" ")[0].replace(File.separatorChar, '_');
					}
					else if (GlobalClass.secilenCari.getUNVANI1().length() >= 5)
					{
						cariUnvani = GlobalClass.secilenCari.getUNVANI1().substring(0, 5);
					}
					else
					{
						cariUnvani = GlobalClass.secilenCari.getUNVANI1();
					}

					String dosyaIsmi = cariUnvani + "_ekstre_" + sdf.format(new Date()) + ".PDF";
                    File mainfolder = null;
                    // On API level 30 and above the folder sits under the public Documents
                    // directory, and below 30 under the external storage root. The inner KITKAT
                    // check always holds inside this branch.
                    if (Build.VERSION.SDK_INT >= 30){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mainfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
                        }
                    }else {
                        mainfolder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");
                    }


					// mkdir creates only the last path segment, so this parent folder must exist
					// before the MobilHareketler subfolder is made below.
					if (!mainfolder.exists()){
						mainfolder.mkdir();
					}

					File folder = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/MobilHareketler");

                        }
                    }else {
                        folder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss/MobilHareketler");
                    }
					File file = new File(folder, dosyaIsmi);
					boolean klasorMevcut = true;

					// Only the subfolder's mkdir result is checked. If it fails, the user gets a
					// toast and no PDF is written.
					if (!folder.exists())
						klasorMevcut = folder.mkdir();

					if (!klasorMevcut)
					{
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "Folder can not be created!");
						return;
					}

					// Renders the hidden layout, holding the full-height list and the _pdf total
					// fields, into the chosen file path.
					OrtakFonksiyonlar.PDFOlusturGenel(lnly_act_tab_cari_ekstre_liste_pdf,getApplicationContext(), file.getAbsolutePath());
				}
				catch(Exception ex)
				{
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
				}

			   }
			});

        btnEkstreGetir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

				// A GlobalClass.internetStatus of 2 stops the fetch with a toast before any dialog
				// is shown.
				if (GlobalClass.internetStatus == 2)
				{
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}

				// Only Classic and Lite are refused here, two fewer types than the PDF button
				// refuses.
				if (GlobalClass.LisansTipi== LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi== LisansTipleri.Lite.getValue())
				{
					String [] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
					return;
				}

				// The start/end order is validated only when the date filter is on, since
				// otherwise both dates are sent as empty strings.
				if ( tarihFiltresi)
				{
					if ( OrtakFonksiyonlar.calculateDifference(baslangicZamani, bitisZamani) < 0)
					{
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_bastarih_bittarih_buyuk_olamaz));
						return;
					}
				}

                // The dialog cannot be cancelled by the user, so it stays until one of the dismiss
                // calls in the fetch chain. A failure to show it is ignored, and the request still
                // starts.
                pDialog = new ProgressDialog(Act_tab_Cari_Detay_Ekstre.this);
                pDialog.setMessage(getString(R.string.ekstreler_getiriliyor));
                pDialog.setIndeterminate(true);
                pDialog.setCancelable(false);

                try
                {
                    pDialog.show();
                }
                catch(Exception ex)
                {

                }
                CariEkstreHazirla();
            }
        });
        // Clears report text that an earlier screen may have left in the shared static.
        GlobalClass.YazdirilacakRaporMetini = "";
    }

    /**
     * Relaxes StrictMode, then calls ekstreHazirla asynchronously. An S_FILL of "1" continues to
     * CariEkstreGetir, which then owns dismissing the dialog. An S_FILL of "0" or a Retrofit
     * failure dismisses the dialog and shows a toast carrying the cause.
     */
    public void CariEkstreHazirla() {
		try
		{
			// Retrofit 1 delivers callbacks on the Android main thread, and CariEkstreGetir makes
			// blocking REST calls from there. The thread policy is therefore set to permit all
			// before those calls run.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			RestClient.apiRestClient().ekstreHazirla(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), new retrofit.Callback<M_HANDSHAKE>() {
				@Override
				public void success(M_HANDSHAKE m_handshake, Response response) {
					if (m_handshake.getS_FILL().equals("1"))
					{
						CariEkstreGetir();
					}
					else if (m_handshake.getS_FILL().equals("0"))
					{
						try {
							if ((pDialog != null) && pDialog.isShowing())
								pDialog.dismiss();
						} catch (final Exception e) {
						}

						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ekstreler_getirilemedi) + " S_FILL(0)");
						return;
					}
				}

				@Override
				public void failure(RetrofitError retrofitError) {
					try {
						if ((pDialog != null) && pDialog.isShowing())
							pDialog.dismiss();
					} catch (final Exception e) {
					}

					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ekstreler_getirilemedi) + "retrofitError : " + retrofitError.getMessage());
					return;
				}
			});
		}
		catch(Exception ex)
		{
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "CariEkstreHazirla Hata :" + ex.getMessage());
		}
	}

    /**
     * Runs in three stages. First it fetches rows through one of four calls, chosen by
     * tarihFiltresi and detaylariGoster. Then it binds one adapter to both the visible and the PDF
     * list, and finally it loads the totals and dismisses the dialog. A failure while fetching or
     * binding skips the totals.
     */
    public void CariEkstreGetir() {
		List_CariEkstre list_mg_cariFisleri;
		try
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			// Starts as an empty object, so in detailed mode it stays non-null but is not used for
			// binding.
			list_mg_cariFisleri = new List_CariEkstre();

			if (tarihFiltresi) {
				//detay ekstre filtre var
				if (detaylariGoster) {
					// The detailed endpoint returns JSON inside a string. Gson parses dates in it
					// with this pattern, and the TypeToken supplies the generic
					// ArrayList<DetayliCariEkstre> type that a plain class literal cannot express.
					Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssz").create();
					ArrayList<DetayliCariEkstre> list_DetayliCariEkstre = new ArrayList<>();
					Type typeofFiltrelenmisDisi = new TypeToken<ArrayList<DetayliCariEkstre>>() {
					}.getType();
					TypeString sonuc;

					sonuc = RestClient.apiRestClient().detayliEkstreGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), new SimpleDateFormat("dd/MM/yyyy").format(baslangicZamani), new SimpleDateFormat("dd/MM/yyyy").format(bitisZamani), devirBakiyesiGoster);

					// An empty string from the server means no rows and yields an empty list
					// rather than null.
					if (!"".equals(sonuc.getStr())) {
						aryDetayliEkstreBilgileri.clear();
						list_DetayliCariEkstre = gson.fromJson(sonuc.getStr(), typeofFiltrelenmisDisi);
						aryDetayliEkstreBilgileri = list_DetayliCariEkstre;

						for (DetayliCariEkstre detayliCarEks : aryDetayliEkstreBilgileri) {
							// Gives each row's header its own copy of the row's detail list. clone
							// copies the list itself, not the detail objects it holds.
							detayliCarEks.ekstreBaslik.ekstreDetayList = (ArrayList) detayliCarEks.ekstreDetayList.clone();
						}
					} else {
						aryDetayliEkstreBilgileri = new ArrayList<>();
					}
				} else//detay ekstre filtre yok
				{
					list_mg_cariFisleri = RestClient.apiRestClient().ekstreGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), new SimpleDateFormat("dd/MM/yyyy").format(baslangicZamani), new SimpleDateFormat("dd/MM/yyyy").format(bitisZamani));
				}
			} else {
				//detay ekstre filtre var
				if (detaylariGoster) {
					Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssz").create();
					ArrayList<DetayliCariEkstre> list_DetayliCariEkstre = new ArrayList<>();
					Type typeofFiltrelenmisDisi = new TypeToken<ArrayList<DetayliCariEkstre>>() {
					}.getType();
					TypeString sonuc;

					// Without the date filter, both dates go out as empty strings, while the
					// carry-over flag is still sent.
					sonuc = RestClient.apiRestClient().detayliEkstreGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), "", "", devirBakiyesiGoster);

					if (!"".equals(sonuc.getStr())) {
						list_DetayliCariEkstre = gson.fromJson(sonuc.getStr(), typeofFiltrelenmisDisi);
						aryDetayliEkstreBilgileri = list_DetayliCariEkstre;

						for (DetayliCariEkstre detayliCarEks : aryDetayliEkstreBilgileri) {
							detayliCarEks.ekstreBaslik.ekstreDetayList = (ArrayList) detayliCarEks.ekstreDetayList.clone();
						}
					} else {
						aryDetayliEkstreBilgileri = new ArrayList<>();
					}
				} else//detay ekstre filtre yok
				{
					list_mg_cariFisleri = RestClient.apiRestClient().ekstreGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), "", "");
				}
			}

			// In detailed mode the list is null only when Gson parses the returned text to null.
			if (detaylariGoster) {
				if (aryDetayliEkstreBilgileri != null) {
					lstadapterDetayli = new CustomListAdapterDetayliCariEktreListesi(this, aryDetayliEkstreBilgileri);
					lstCariExtreListesi.setAdapter(lstadapterDetayli);

					// The PDF list's height is the visible list's content height from
					// getListViewHeight plus 700 pixels, so it lays out every row instead of
					// scrolling.
					ViewGroup.LayoutParams params = lstCariExtreListesi_pdf.getLayoutParams();
					params.height = OrtakFonksiyonlar.getListViewHeight(lstCariExtreListesi) + 700;

					lstCariExtreListesi_pdf.setLayoutParams(params);
					lstCariExtreListesi_pdf.requestLayout();
					lstCariExtreListesi_pdf.setAdapter(lstadapterDetayli);
					lstadapterDetayli.notifyDataSetChanged();

					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), aryDetayliEkstreBilgileri.size() + " " + getString(R.string.ekstre_kayit_bulundu));
				} else {
					// No data: close the dialog without loading totals
					try {
						if ((pDialog != null) && pDialog.isShowing())
							pDialog.dismiss();
					} catch (final Exception e) {
					}
					return;
				}
			} else {
				// Non-detailed mode takes the value list of the ekstreGetir response. A null
				// response closes the dialog without loading totals.
				if (list_mg_cariFisleri != null) {
					aryEkstreBilgileri.clear();
					aryEkstreBilgileri = list_mg_cariFisleri.value;
					lstadapter = new CustomListAdapterCariEktreBaslikListesi(this, aryEkstreBilgileri);
					lstCariExtreListesi.setAdapter(lstadapter);

					ViewGroup.LayoutParams params = lstCariExtreListesi_pdf.getLayoutParams();
					params.height = OrtakFonksiyonlar.getListViewHeight(lstCariExtreListesi) + 700;

					lstCariExtreListesi_pdf.setLayoutParams(params);
					lstCariExtreListesi_pdf.requestLayout();
					lstCariExtreListesi_pdf.setAdapter(lstadapter);
					lstadapter.notifyDataSetChanged();
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), aryEkstreBilgileri.size() + " " + getString(R.string.ekstre_kayit_bulundu));
				} else {
					try {
						if ((pDialog != null) && pDialog.isShowing())
							pDialog.dismiss();
					} catch (final Exception e) {
					}
					return;
				}
			}
		}
		catch(Exception ex)
		{
			// Any exception while fetching, parsing or binding lands here. It closes the dialog
			// and reports, and it returns before the totals request.
			try {
				if ((pDialog != null) && pDialog.isShowing())
					pDialog.dismiss();
			} catch (final Exception e) {
			}

			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ekstreler_getirilemedi));
			return;
		}

		try
		{
			// Totals are requested with only PLS_REF and the record's REFERANS, so they ignore the
			// date filter and the detail flags. Each value is shown with 2 decimals and the
			// currency code on both the visible and the PDF views.
			CariEkstreTotal total= RestClient.apiRestClient().cariEkstreTotals(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
			if (total!=null)
			{
				double _borc=total.getBorc();
				double _alacak= total.getAlacak();
				double _bakiye= total.getBakiye();
				tvBorc.setText(OrtakFonksiyonlar.FormatNumber(_borc, 2, true) + " " + GlobalClass.donemparabirimiKodu);
				tvAlacak.setText(OrtakFonksiyonlar.FormatNumber(_alacak, 2, true) + " " + GlobalClass.donemparabirimiKodu);
				tvBakiye.setText(OrtakFonksiyonlar.FormatNumber(_bakiye, 2, true)+ " " + GlobalClass.donemparabirimiKodu);
				tvBorc_pdf.setText(OrtakFonksiyonlar.FormatNumber(_borc, 2, true) + " " + GlobalClass.donemparabirimiKodu);
				tvAlacak_pdf.setText(OrtakFonksiyonlar.FormatNumber(_alacak, 2, true) + " " + GlobalClass.donemparabirimiKodu);
				tvBakiye_pdf.setText(OrtakFonksiyonlar.FormatNumber(_bakiye, 2, true)+ " " + GlobalClass.donemparabirimiKodu);
			}
		}
		catch(Exception ex)
		{

		}

		// The dialog is dismissed last, so it also covers the totals request. A failed totals call
		// is ignored and leaves the previous texts.
		try {
			if ((pDialog != null) && pDialog.isShowing())
				pDialog.dismiss();
		} catch (final Exception e) {
		}
    }


    /**
     * Called from the start-date picker's positive button with a midnight Date.
     */
    public void setBaslangicZamani(Date baslangicZamani) {
        this.baslangicZamani = baslangicZamani;
    }

    public Date getBitisZamani() {
        return bitisZamani;
    }

    /**
     * Called from the end-date picker's positive button with a midnight Date.
     */
    public void setBitisZamani(Date bitisZamani) {
        this.bitisZamani = bitisZamani;
    }

    @Override
	public void onBackPressed() {
		// Back presses are passed to the parent activity's handler instead of finishing this one.
		getParent().onBackPressed();
	}

    /**
     * Fetches the printable report lines and stores each one in
     * GlobalClass.YazdirilacakRaporMetiniDizisi. It also joins them with newlines into
     * YazdirilacakRaporMetini, then opens Act_Print_Page. Failures close the progress dialog and
     * show a toast.
     */
    public void DetayliExtreRaporYazdir()
    {
        try
        {
			// Cleared first, so a failed fetch leaves no text from an earlier report.
			GlobalClass.YazdirilacakRaporMetini = "";

			// Unlike the fetch button, this check runs even when the date filter is off. Dates set
			// in reverse order therefore block printing regardless of the filter.
			if ( OrtakFonksiyonlar.calculateDifference(baslangicZamani, bitisZamani) < 0)
			{
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_bastarih_bittarih_buyuk_olamaz));
				return;
			}
            //Thread'lerin policy'sinin Strict olmasını engler
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringArray stringArray = new StringArray();

            if (tarihFiltresi) {
                stringArray = RestClient.apiRestClient().detayliEkstreRaporGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), new SimpleDateFormat("dd/MM/yyyy").format(baslangicZamani), new SimpleDateFormat("dd/MM/yyyy").format(bitisZamani), devirBakiyesiGoster, detaylariGoster);
            } else {
                // Without the date filter, both dates go out as empty strings, while both flags
                // are still sent.
                stringArray = RestClient.apiRestClient().detayliEkstreRaporGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), "", "", devirBakiyesiGoster, detaylariGoster);
            }

            List<String> aryRaporlar = new ArrayList<String>();

            aryRaporlar = stringArray.getItems();

            GlobalClass.YazdirilacakRaporMetiniDizisi = new String[aryRaporlar.size()];

            int indexrapor = 0;
            String tumraporlar = "";

            // Fills the array in list order and builds the text with a trailing newline. For
            // example, items "A" and "B" give the array {"A","B"} and the text "A\nB\n".
            for (String rapormetni : aryRaporlar) {

                GlobalClass.YazdirilacakRaporMetiniDizisi[indexrapor] = rapormetni;
                tumraporlar += rapormetni + "\n";
                indexrapor++;
            }

            GlobalClass.YazdirilacakRaporMetini = tumraporlar;

            // Set just before Act_Print_Page starts with request code GlobalClass.rid_PrintPage.
            GlobalClass.listeNeredenAcildi= ListeNeredenAcildi.RAPORGOSTER;
            Intent intent = new Intent(this, Act_Print_Page.class);
            startActivityForResult(intent, GlobalClass.rid_PrintPage);
        }
        catch (Exception ex)
        {
            // Closes a fetch progress dialog if one is still showing when the report request
            // fails.
            try {
                if ((pDialog != null) && pDialog.isShowing())
                    pDialog.dismiss();
            } catch (final Exception e) {
            }

            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_raporlar_listelenemedi_hata));
        }
    }

	@Override
	protected void onStop() {
		super.onStop();
		// Whenever this screen stops, it clears the shared report text, replaces the array with an
		// empty one and sets listeneredenAcildi to MALZEME_EKLE.
		GlobalClass.YazdirilacakRaporMetini = "";
		GlobalClass.YazdirilacakRaporMetiniDizisi = new String[0];
		GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
	}
}
