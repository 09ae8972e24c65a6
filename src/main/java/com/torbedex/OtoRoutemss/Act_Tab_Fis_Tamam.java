/*
 * Finishes an open document whose header and lines are shared through GlobalClass static fields.
 * The screen has tabs for general, discounts and (except for type F229) promotions, a header label
 * refreshed every second, and cancel, leave-as-draft and save buttons. Save first refreshes the
 * promotion rows and, for new records, registers the document number. A worker thread then posts
 * the stock check and the central-campaign rule to the UI thread. ToplamiKaydet checks the zero
 * total, minimum prices and, for e-invoices, zero unit prices before MerkezeAktarim posts the
 * header. A successful post leads to optional cash collection, then the print page or finish().
 */
package com.torbedex.OtoRoutemss;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.YetersiStokSeviyesiTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.Fiyat0KontrolMesaj;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * TabActivity hosting one content activity per tab, while its own methods run the save chain on
 * GlobalClass.temp_aktif_MD_FatBaslik as the header being saved.
 */
public class Act_Tab_Fis_Tamam extends TabActivity {
	boolean printIstekCevap=false;
	/**
	 * Outcome of the latest getSatisFisiKaydet call; each of the three transfer branches sets it
	 * before choosing between cash collection and print.
	 */
	boolean merkezkayitsonuc=false;
	Gson gson = new Gson();
	/**
	 * Gson type of the header, reused by every getSatisFisiKaydet call to serialize
	 * temp_aktif_MD_FatBaslik.
	 */
	Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {
	}.getType();
	TextView tvCariAdi;
	ProgressDialog barProgressDialog;
	/**
	 * Created anew in each launchBarDialog call; since that call comes from the save button's
	 * click handler, the handler is bound to the UI thread's looper.
	 */
	Handler updateBarHandler;
    /**
     * Busy flag for the save button: set on the first tap and cleared by launchBarDialog's worker
     * thread, so a second tap in between only shows a toast.
     */
    boolean islemDevamEdiyor=false;
	/**
	 * Once-a-second timer for the header label; cancelled in onDestroy.
	 */
	Timer tu;
	/**
	 * For every type except F100 the label gets the shipment address code and
	 * GlobalClass.ziyaretSuresi in parentheses, e.g. UNVANI1 "X", SEVKADRSKODU "A1" and
	 * ziyaretSuresi 42 give "X / A1(42)"; F100 shows the name alone.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			if (GlobalClass.secilenFisTipi!= FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) {
				tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "(" + String.valueOf(GlobalClass.ziyaretSuresi) + ")");

			} else {
				tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1);
			}
		}
	};

	/**
	 * Timer callbacks run on the Timer's own thread, and views may only be touched on the UI
	 * thread, so the update goes through runOnUiThread.
	 */
	private void TimerMethod() {
		runOnUiThread(Timer_Tick);
	}
	/**
	 * Reset at the start of each EFaturaIseTumSatirlarinFiyatlariniKontrolEt call and returned by
	 * it.
	 */
	public boolean fiyati0OlanUrunMevcutMu=false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab__fis__tamam);
		// Cleared each time the screen opens, so the cash-collection step in MerkezeAktarim only
		// runs for an amount set after this point.
		GlobalClass.FisAltiTahsilatOdemeTutar=0;
		tvCariAdi = (TextView) findViewById(R.id.tvFisToplamlariCariAdi);
		tu = new Timer();
		// Delay 0 and period 1000 ms: the label is filled at once and then every second.
		tu.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, 0, 1000);
		
		TabHost tabHost = getTabHost();

		// Each tab shows its own activity, started by TabHost from the intent given here.
		TabSpec tsGenel = tabHost.newTabSpec("genel");
		tsGenel.setIndicator(getResources().getString(R.string.act_tab_fis_tamam_genel));
		Intent genelIntent = new Intent(this, Act_Tab_Fis_Tamam_Genel.class);
		tsGenel.setContent(genelIntent);

		TabSpec tsIndirimler = tabHost.newTabSpec("indirimler");
		tsIndirimler.setIndicator(getResources().getString(R.string.act_tab_fis_tamam_indirimler));
		Intent indirimlerIntent = new Intent(this, Act_Tab_Fis_Tamam_Indirimler.class);
		tsIndirimler.setContent(indirimlerIntent);
		
		TabSpec tsPromosyonlar = tabHost.newTabSpec("promosyonlar");
		tsPromosyonlar.setIndicator(getResources().getString(R.string.act_tab_fis_tamam_promosyonlar));
		Intent promosyonlarIntent = new Intent(this, Act_Tab_Fis_Tamam_Promosyonlar.class);
		tsPromosyonlar.setContent(promosyonlarIntent);
		 
		// Adding all TabSpec to TabHost
		tabHost.addTab(tsGenel);
		tabHost.addTab(tsIndirimler);
		// The promotions tab is added for every type except F229, so the tab widget then has two
		// children instead of three; the child indexing below depends on this.
		if(GlobalClass.secilenFisTipi!=FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())
		tabHost.addTab(tsPromosyonlar); // Adding Promosyonlar tab

		// Selecting tabs 1, 2 and then 0 makes TabHost start each tab's content activity now and
		// leaves the general tab showing; with only two tabs, TabHost ignores index 2 as out of
		// range.
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTab(2);
		tabHost.setCurrentTab(0);
		
		((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
		((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.BLACK);

		((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextSize(9.0f);
		((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextSize(9.0f);
		// Child 2 exists only under the same condition that added the promotions tab; reaching for
		// it otherwise would fail.
		if (GlobalClass.secilenFisTipi!=FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
			((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
			((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextSize(9.0f);
			// 40 is in dp; multiplying by density converts it to pixels, e.g. 40 * 2.0 = 80 px on
			// a screen of density 2.0.
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
		}
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);

		ImageButton btnDialogToplamlarIptal = (ImageButton) findViewById(R.id.btn_fis_genel_toplam_iptal);
		btnDialogToplamlarIptal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // While GlobalClass.internetStatus is 2, each of the three buttons only shows a
                // toast and the screen stays.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                }
                else
                {
                    // Closes this screen and returns to Act_Tab_Yeni_Fis; CLEAR_TOP pops any
                    // activities above an existing instance of it.
                    finish();
                    Intent intent = new Intent(Act_Tab_Fis_Tamam.this, Act_Tab_Yeni_Fis.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
			}
		});
		
		Button btnTaslakOlarakBirak = (Button) findViewById(R.id.btn_fis_genel_toplam_taslak_olarak_birak);
		btnTaslakOlarakBirak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                }
                else
                {
                    // Closes without running any of the save checks and goes to the document list.
                    finish();
                    Intent intent = new Intent(Act_Tab_Fis_Tamam.this, Act_FisListesi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
			}
		});
		
		ImageButton btnDialogToplamlarKaydet = (ImageButton) findViewById(R.id.btn_fis_genel_toplam_kaydet);
		btnDialogToplamlarKaydet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                }
                else
                {
                    if (!islemDevamEdiyor) {
                        islemDevamEdiyor = true;
                        try {
                            // Refreshes fisaltipromosyonlistesi before the campaign rule reads it;
                            // any exception is swallowed, so saving goes on with whatever the list
                            // then holds.
                            PromosyonListesiniGetir();
                        } catch (Exception e) {
                        }
                        // Only a new record registers its number; FisNoKaydet gets 1 or 0 for the
                        // e-invoice flag and a final 0 as given, and a failure only toasts.
                        if (GlobalClass.fisIslemTipi == FisIslemTipi.Yeni.getIntValue()) {
                            try {
                                short efaturami = 0;
                                if (GlobalClass.E_FATURAMI)
                                    efaturami = 1;
                                RestClient.apiRestClient().FisNoKaydet(GlobalClass.PLS_REF, GlobalClass.secilenFisTipi, efaturami,
                                        GlobalClass.temp_aktif_MD_FatBaslik.getBELGENO(), 0);

                            } catch (Exception ex) {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_fisno_kaydedilemedi));
                            }
                        }
                        // Runs whether or not the number registration succeeded.
                        launchBarDialog();
                    } else
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.islemdevamediyor));
                }
			}
		});
	}

	/**
	 * Returns true, after a toast, only when setting MerkezKampVarsaPlsInsiyatifEngelle is "1" and
	 * the document carries both a central campaign and a salesperson discount or promotion.
	 * Example: one detail row with KAMPANYAREF1 5 plus a fisAltiPLSIsk with INDYUZDE 2 gives true,
	 * while the campaign row alone gives false. Callers stop the save on true.
	 */
	public boolean MerkezKampanyaInsiyatifKontrolUygula() {
		boolean sonuc = false;
		if (OrtakFonksiyonlar.TermAyarDegerGetir("MerkezKampVarsaPlsInsiyatifEngelle").equals("1")) {

			boolean kampanyauygulanmismi = false;
			boolean iskontopromosyonuygulanmismi = false;
			// A detail row with a positive campaign reference counts as central; a PRM or IND row
			// with reference 0 counts as the salesperson's.
			for (int i = 0; i < GlobalClass.fisDetayList.size(); i++) {
				if (GlobalClass.fisDetayList.get(i).getKAMPANYAREF1() > 0)
					kampanyauygulanmismi = true;
				if (GlobalClass.fisDetayList.get(i).getKAMPANYAREF1() == 0 && (GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("PRM") || GlobalClass.fisDetayList.get(i).getSATIRTIPI().equals("IND")))
					iskontopromosyonuygulanmismi = true;
			}

			// A document-level salesperson discount counts if either its amount or its percentage
			// is non-zero; a null object counts as none.
			if (GlobalClass.fisAltiPLSIsk != null && (GlobalClass.fisAltiPLSIsk.getINDTUTAR() != 0 || GlobalClass.fisAltiPLSIsk.getINDYUZDE() != 0)) {
				iskontopromosyonuygulanmismi = true;
			}
			// In both document-level lists every entry counts on one side: a positive campaign
			// reference as central, anything else as the salesperson's.
			for (int i = 0; i < GlobalClass.fisaltipromosyonlistesi.size(); i++) {
				if (GlobalClass.fisaltipromosyonlistesi.get(i).getKAMPANYAREF1() > 0)
					kampanyauygulanmismi = true;
				else {
					iskontopromosyonuygulanmismi = true;
				}
			}

			for (int i = 0; i < GlobalClass.fisaltikampanyaiskontolistesi.size(); i++) {
				if (GlobalClass.fisaltikampanyaiskontolistesi.get(i).getKAMPANYAREF1() > 0)
					kampanyauygulanmismi = true;
				else
					iskontopromosyonuygulanmismi = true;
			}
			if (kampanyauygulanmismi == true && iskontopromosyonuygulanmismi == true) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Merkezden Kampanya uygulandığı için plasiyerin iskonto veya promosyon verme yetkisi engellenmiştir!");
				sonuc = true;
			}

		}
		return sonuc;
	}

	/**
	 * Shows a spinner, sleeps about 200 ms on a worker thread, then posts the checks to the UI
	 * thread through updateBarHandler. The dialog is dismissed and islemDevamEdiyor cleared as
	 * soon as the work is posted, not after it has run; an exception on the worker also clears the
	 * flag.
	 */
	public void launchBarDialog() {
		updateBarHandler = new Handler();
		barProgressDialog = new ProgressDialog(this);
        Drawable loadergif = getResources().getDrawable(R.drawable.loadinggif);
        barProgressDialog.setIndeterminateDrawable(loadergif);
		barProgressDialog.setMessage("İşlem Yapılıyor. Lütfen Bekleyiniz..");
		barProgressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(100);
					if (barProgressDialog.getProgress() <= barProgressDialog.getMax()) {
						Thread.sleep(100);
						updateBarHandler.post(new Runnable() {
							public void run() {
								// The stock check runs before the campaign rule, but its messages
								// are used only when the rule does not stop the save.
								List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar.StokSeviyeKontrolSonucu(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(), (short) GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, null);
								// A true result has already shown its toast, so nothing further
								// happens and the save ends here.
								if (MerkezKampanyaInsiyatifKontrolUygula()) {
								}
								else {
									// Yetersiz stok mesajı varsa listelenir, yoksa kayda devam edilir
									if (stokseviyekontrolmesaj.size() != 0) {
										// The dialog's button decides whether ToplamiKaydet still
										// runs.
										StokKontrolMesajCikar(stokseviyekontrolmesaj);
									} else {
										ToplamiKaydet();
									}
								}

							}
						});
						barProgressDialog.dismiss();
						islemDevamEdiyor = false;

					}
				} catch (Exception e) {
					islemDevamEdiyor = false;
				}
			}
		}).start();
	}

	/**
	 * Gate before transfer. It stops on a null total, on a zero net total when FisTutari0iseIslem
	 * is "1", on a line below its minimum price, or, for e-invoices, on a zero unit price. Setting
	 * "0" only warns about a zero total and goes on, and any other value goes on silently. Once
	 * past the checks, every license and return branch below ends in MerkezeAktarim.
	 */
	public void ToplamiKaydet() {
		if (GlobalClass.fisToplam != null) {
			if (GlobalClass.fisToplam.getFISNETTUTARI() == 0) {
				if (OrtakFonksiyonlar.TermAyarDegerGetir("FisTutari0iseIslem").equals("0"))
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_tamam_fis_tutar0_uyar));
				else if (OrtakFonksiyonlar.TermAyarDegerGetir("FisTutari0iseIslem").equals("1")) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_tamam_fis_tutar0_durdur));
					return;
				}

			}
			// Fiyat Kontrol
			try {
				// permitAll lets the synchronous Retrofit call run on the main thread without
				// StrictMode's network-on-main-thread error.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				ArrayList<MD_FatDetay> aryFatDetayMinKontrol = RestClient.apiRestClient().getMDFatDetayGetirMinFiyatKontroluIcin(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS()).value;
				for (MD_FatDetay drr : aryFatDetayMinKontrol) {
					// Only URN, KRM and HZM rows with a positive minimum price are checked; the
					// first failing row toasts and ends the save.
					if (drr.getMINFIYAT() > 0 && (drr.getSATIRTIPI().equals("URN") || drr.getSATIRTIPI().equals("KRM") || drr.getSATIRTIPI().equals("HZM"))) {
						double indirimlifiyat=drr.getINDIRIMLIFIYAT();
						// Both prices go through FormatNumber with 3, and the discounted price
						// gets 0.001 of slack: e.g. 9.5 against a minimum of 10 gives 9.501 < 10
						// and stops, while a price equal to the minimum passes.
						if ((Double.parseDouble(OrtakFonksiyonlar.FormatNumber(indirimlifiyat, 3,false))+0.001) < Double.parseDouble(OrtakFonksiyonlar.FormatNumber(drr.getMINFIYAT(), 3,false))) {
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), drr.getMALZADI() + " " + getString(R.string.min_fiyat_altinda) + " Min Fiyat:" + drr.getMINFIYAT() + " Fiş Altı iskonto sonrası fiyat: " + Double.parseDouble(OrtakFonksiyonlar.FormatNumber(indirimlifiyat, 3,false)));
							return;
						}
					}

				}
			} catch (Exception ex) {
				// When the check itself throws, only a toast is shown and the save continues to
				// the next step.
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Minimum Fiyat Kontrolu Yapılamadı !" + ex.getMessage());
			}
			// Fiyat Kontrol Bitiş
			if (GlobalClass.E_FATURAMI) {
				// A true result means a zero-price row was found and its dialog shown, so transfer
				// is skipped.
				if (!EFaturaIseTumSatirlarinFiyatlariniKontrolEt())
				{
					// For these three licenses, a return document (isIadeFisi) with
					// IadeAmbarSecimiVarMi "1" and IadeSaglamBozukSecimi FISIN SONUNDA or FISIN
					// BASINDA copies GlobalClass.IADESAGLAMBOZUK into the header first; every
					// other case transfers the header unchanged.
					if (   (GlobalClass.LisansTipi==LisansTipleri.Profesional.getValue())
							|| (GlobalClass.LisansTipi==LisansTipleri.GoPro.getValue())
							|| (GlobalClass.LisansTipi==LisansTipleri.TigerPro.getValue()))
					{
						if (OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1")
								&& (OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN SONUNDA") || OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN BASINDA"))
								&& OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi))
						{
							GlobalClass.temp_aktif_MD_FatBaslik.setIADESAGLAMBOZUK(GlobalClass.IADESAGLAMBOZUK);
							MerkezeAktarim();
						}else
							MerkezeAktarim();

					}else
					MerkezeAktarim();
				}
			} else {
				// Same license and return rule as the e-invoice branch, without the zero-price
				// check.
				if (   (GlobalClass.LisansTipi==LisansTipleri.Profesional.getValue())
						|| (GlobalClass.LisansTipi==LisansTipleri.GoPro.getValue())
						|| (GlobalClass.LisansTipi==LisansTipleri.TigerPro.getValue()))
				{
					if (OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1")
							&& (OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN SONUNDA") || OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("FISIN BASINDA"))
							&& OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi))
					{
						GlobalClass.temp_aktif_MD_FatBaslik.setIADESAGLAMBOZUK(GlobalClass.IADESAGLAMBOZUK);
						MerkezeAktarim();
					}else
						MerkezeAktarim();

				}else
					MerkezeAktarim();
			}

		} else
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edilemedi_fis_toplam_bos));

	}

	/**
	 * Rebuilds fisaltipromosyonlistesi from the server's detail rows, keeping only PRM rows, and
	 * passes the -1L argument as is. With internetStatus 2 the list is left untouched.
	 */
	public void PromosyonListesiniGetir() {
        if (GlobalClass.internetStatus == 2) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
        }
        else
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            List<MD_FatDetay> detayList = RestClient.apiRestClient().getMDFatDetaySync(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(), -1L).value;
            GlobalClass.fisaltipromosyonlistesi.clear();
            if (detayList.size() > 0) {
                for (MD_FatDetay md_fatDetay : detayList) {
                    if (md_fatDetay.getSATIRTIPI().equals("PRM")) {
                        GlobalClass.fisaltipromosyonlistesi.add(md_fatDetay);
                    }
                }
            }
        }
	}

	/**
	 * Posts the header to the server, checking the campaign rule again first. For licenses other
	 * than GoBasic and TigerBasic, SECILI is set to false when the document group's
	 * print-after-save setting is "1". With cmbAndroidKayitEdilenFisAktarilsinMi set to "SORACAK"
	 * the user is asked, and yes passes true, no passes false as the second argument of
	 * getSatisFisiKaydet. Any other value posts at once with true. A successful post leads to
	 * NakitTahsilatiKaydet or YazdirmaEkraniniAcVeyaEkraniKapat.
	 */
	public void MerkezeAktarim()
	{
		try {
			if (MerkezKampanyaInsiyatifKontrolUygula()) {
                Log.d("sdfg","sdfgs");
                Log.d("sdfg","sdfgs");
                return;
            }
			if ((GlobalClass.LisansTipi==LisansTipleri.GoBasic.getValue())
					|| (GlobalClass.LisansTipi==LisansTipleri.TigerBasic.getValue()))

			{
			}
			else{
				// Order groups read KayittanSonraSipBas and Perakende or Toptan read
				// KayittanSonraFatBas; any other group leaves SECILI as it is.
				if (GlobalClass.secilenFisGurubu==FisGuruplari.SiparisKDVli.getFisGurubu() || GlobalClass.secilenFisGurubu==FisGuruplari.SiparisKDVsiz.getFisGurubu()){
					if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraSipBas").equals("1"))
					{
						if (   (GlobalClass.LisansTipi==LisansTipleri.GoBasic.getValue())
								|| (GlobalClass.LisansTipi==LisansTipleri.TigerBasic.getValue()))
						{
						}
						else
							GlobalClass.temp_aktif_MD_FatBaslik.setSECILI(false);
					}
				}
				else if (GlobalClass.secilenFisGurubu==FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu==FisGuruplari.Toptan.getFisGurubu())
				{
					if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraFatBas").equals("1"))
					{
						if (   (GlobalClass.LisansTipi==LisansTipleri.GoBasic.getValue())
								|| (GlobalClass.LisansTipi==LisansTipleri.TigerBasic.getValue()))
						{
						}
						else
							GlobalClass.temp_aktif_MD_FatBaslik.setSECILI(false);

					}
				}

			}

			if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAndroidKayitEdilenFisAktarilsinMi").equals("SORACAK"))
			{
				AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(Act_Tab_Fis_Tamam.this).setTitle(getString(R.string.act_tab_fis_tamam_merkez_aktarim_baslik))
						.setMessage(getString(R.string.act_tab_fis_tamam_merkez_aktarim_mesaj))
						.setIcon(R.drawable.iconsoruisareti)
						.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								try {
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy);
								// E-invoice documents take the selected customer's EFATURAOPT; all
								// others send 0.
								if (GlobalClass.E_FATURAMI) {
									GlobalClass.temp_aktif_MD_FatBaslik.setEFATURA(GlobalClass.secilenCari.EFATURAOPT);

								} else
									GlobalClass.temp_aktif_MD_FatBaslik.setEFATURA((short) 0);
								// Synchronous call inside the click handler: the UI thread waits
								// for the server's answer.
								TypeBoolean kayitSonuc = RestClient.apiRestClient().getSatisFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik), true);
								dialog.dismiss();
								merkezkayitsonuc = kayitSonuc.isSonuc();
								if (merkezkayitsonuc) {
									//Eger fiş altı nakit tahsilat veya iade toplamı var ise fiş altında nakit tahsilat yapılıyormuş demektir.
									if (GlobalClass.FisAltiTahsilatOdemeTutar > 0 && (OrtakFonksiyonlar.TermAyarDegerGetir("FisAltiNakitTahsilat").equals("1") || OrtakFonksiyonlar.TermAyarDegerGetir("IadeFisTutariniFisAltiNakitOdemeyeAt").equals("1"))) {
										NakitTahsilatiKaydet();
									} else {
										YazdirmaEkraniniAcVeyaEkraniKapat();
									}
								} else {
									// A false result leaves the activity open, so the save button
									// can be used again.
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edilemedi));
								}
								} catch (Exception ex) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MerkezeAktarim Hata : " + ex.getMessage());
								}


							}
						}).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy);
								if (GlobalClass.E_FATURAMI) {
									GlobalClass.temp_aktif_MD_FatBaslik.setEFATURA(GlobalClass.secilenCari.EFATURAOPT);

								} else
									GlobalClass.temp_aktif_MD_FatBaslik.setEFATURA((short) 0);

								// Same as the yes branch except that false is passed.
								TypeBoolean kayitSonuc = RestClient.apiRestClient().getSatisFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik), false);
								dialog.dismiss();
								merkezkayitsonuc = kayitSonuc.isSonuc();
								if (merkezkayitsonuc) {
									//Eger fiş altı nakit tahsilat veya iade toplamı var ise fiş altında nakit tahsilat yapılıyormuş demektir.
									if (GlobalClass.FisAltiTahsilatOdemeTutar > 0 && (OrtakFonksiyonlar.TermAyarDegerGetir("FisAltiNakitTahsilat").equals("1") || OrtakFonksiyonlar.TermAyarDegerGetir("IadeFisTutariniFisAltiNakitOdemeyeAt").equals("1"))) {
										NakitTahsilatiKaydet();
									} else {
										YazdirmaEkraniniAcVeyaEkraniKapat();
									}
								} else {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edilemedi));
								}
								} catch (Exception ex) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MerkezeAktarim Hata : " + ex.getMessage());
								}


							}
						});
				AlertDialog dialog1 = dialogbuilder.create();
				dialog1.show();
			} else {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				if (GlobalClass.E_FATURAMI) {
					GlobalClass.temp_aktif_MD_FatBaslik.setEFATURA(GlobalClass.secilenCari.EFATURAOPT);
				} else
					GlobalClass.temp_aktif_MD_FatBaslik.setEFATURA((short) 0);
				// No prompt here; the header is posted with true, as the yes branch does.
				TypeBoolean kayitSonuc = RestClient.apiRestClient().getSatisFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik, typeofFatBaslik), true);
				merkezkayitsonuc = kayitSonuc.isSonuc();
				if (merkezkayitsonuc) {
					//Eger fiş altı nakit tahsilat veya iade toplamı var ise fiş altında nakit tahsilat yapılıyormuş demektir.
					if (GlobalClass.FisAltiTahsilatOdemeTutar > 0 && (OrtakFonksiyonlar.TermAyarDegerGetir("FisAltiNakitTahsilat").equals("1") || OrtakFonksiyonlar.TermAyarDegerGetir("IadeFisTutariniFisAltiNakitOdemeyeAt").equals("1"))) {
						NakitTahsilatiKaydet();
					} else {
						YazdirmaEkraniniAcVeyaEkraniKapat();
					}
				} else {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edilemedi));

				}
			}
		} catch (Exception ex) {
			// An exception anywhere in the checks or the post ends here with a toast, and the
			// activity stays open.
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MerkezeAktarim Hata : " + ex.getMessage());
		}

	}

	/**
	 * GoBasic and TigerBasic get only a license toast labelled from lisans_tipleri indexed by
	 * LisansTipi, so that array needs an entry at that index. Other licenses open Act_Print_Page,
	 * and the flow continues in onActivityResult.
	 */
	private void PrintDialogAc() {
        if (   (GlobalClass.LisansTipi==LisansTipleri.GoBasic.getValue())
                || (GlobalClass.LisansTipi==LisansTipleri.TigerBasic.getValue()))
        {
            String [] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
                    lsnTipleri[GlobalClass.LisansTipi]
                            + " "
                            + getString(R.string.lisans_mesaj));
        }
        else
        {
            Intent intent = new Intent(this, Act_Print_Page.class);
            startActivityForResult(intent, GlobalClass.rid_PrintPage);
        }
	}

	/**
	 * super.onBackPressed finishes this activity; then Act_Tab_Yeni_Fis is started with CLEAR_TOP,
	 * as the cancel button does.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent intent = new Intent(Act_Tab_Fis_Tamam.this, Act_Tab_Yeni_Fis.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped here, otherwise its thread keeps posting Timer_Tick after the
		// activity is gone.
		if (tu != null)
			tu.cancel();
		super.onDestroy();
	}

	/**
	 * Every request code and result code ends in YapilanCariIslemlerini_Kaydet and finish(); the
	 * print page's result code is never read. For order or invoice groups whose print-after-save
	 * setting is "1" under a non-basic license, fatBaslikSeciliGuncelle(fisReferans, true) is
	 * called first, pairing with the setSECILI(false) made in MerkezeAktarim.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GlobalClass.rid_PrintPage) {
            if (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu()) {
                if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraSipBas").equals("1")) {
                    // lisans kontrol edilecek
                    if (   (GlobalClass.LisansTipi==LisansTipleri.GoBasic.getValue())
                            || (GlobalClass.LisansTipi==LisansTipleri.TigerBasic.getValue()))

                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                        OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                        finish();
                    } else {
                        try {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            RestClient.apiRestClient().fatBaslikSeciliGuncelle(GlobalClass.fisReferans, true);
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                            OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                            finish();
                        } catch (Exception ex) {
                            OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                            finish();
                        }
                    }
                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                    OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                    finish();
                }
            } else if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu()) {
                if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraFatBas").equals("1")) {
                    // lisans kontrol edilecek
                    if (   (GlobalClass.LisansTipi==LisansTipleri.GoBasic.getValue())
                            || (GlobalClass.LisansTipi==LisansTipleri.TigerBasic.getValue()))
                    {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                        OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                        finish();
                    } else {
                        try {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            RestClient.apiRestClient().fatBaslikSeciliGuncelle(GlobalClass.fisReferans, true);
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                            OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                            finish();
                        } catch (Exception ex) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                            OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                            finish();
                        }
                    }
                } else {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                    OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                    finish();
                }
            } else {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
                OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
                finish();
            }
        } else {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
            OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
            finish();
        }
	}

	/**
	 * Fetches the detail rows and collects each URN, PRM, DPZ or HZM row whose FIYAT is exactly 0
	 * into a message list, skipping other row types. If any are found it may play a sound and
	 * shows a non-cancelable list dialog. Returns true when at least one zero price exists. A
	 * failed fetch only toasts and, with no rows read, returns false, so ToplamiKaydet goes on to
	 * transfer.
	 */
	public boolean EFaturaIseTumSatirlarinFiyatlariniKontrolEt()
	{
		fiyati0OlanUrunMevcutMu = false;
		List<Fiyat0KontrolMesaj> fiyatKontrolMesajList = new ArrayList<Fiyat0KontrolMesaj>();
		//Fiş içinde fiyat 0 olan ürün varmı kontrolü yapılıyor
		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			List<MD_FatDetay> detayList = RestClient.apiRestClient().getMDFatDetaySync(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(), -1L).value;
			for (MD_FatDetay urn_prm_dpz : detayList) {
				if (!urn_prm_dpz.getSATIRTIPI().equals("URN") && !urn_prm_dpz.getSATIRTIPI().equals("PRM") && !urn_prm_dpz.getSATIRTIPI().equals("DPZ") && !urn_prm_dpz.getSATIRTIPI().equals("HZM")) {
					continue;
				}
				double birimNetFiyat = urn_prm_dpz.getFIYAT();
				if (birimNetFiyat == 0) {
					fiyati0OlanUrunMevcutMu = true;
					Fiyat0KontrolMesaj yeniSatir = new Fiyat0KontrolMesaj();
					yeniSatir.setMalzemeAdi(urn_prm_dpz.getMALZADI());
					yeniSatir.setMesaj(getString(R.string.efatura_tum_satirlara_birim_fiyat_girilmelidir_mesaj));
					fiyatKontrolMesajList.add(yeniSatir);
				}
			}
		}catch (Exception ex)
		{
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "EFaturaIseTumSatirlarinFiyatlariniKontrolEt Hata :" + ex.getMessage());

		}

		if (fiyatKontrolMesajList.size()>0)
		{
			if (GlobalClass.cbSesliUyari) {
				// Played only when cbSesliUyari is on; the player releases itself when the sound
				// ends.
				MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				mPlayer.start();
			}
			LayoutInflater inflater = getLayoutInflater();
			final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.linear_layout_dialog_fiyat0_kontrol, null);
			ListView lst_stokmesaj = (ListView) view.findViewById(R.id.lst_fiyat0_kontrol_liste);
			ImageButton btn_mesaj = (ImageButton) view.findViewById(R.id.btn_fiyat0_kontrol_tamam);
			lst_stokmesaj.setAdapter(new CustomListAdapterFiyat0Kontrol(getApplicationContext(), fiyatKontrolMesajList));
			AlertDialog.Builder dialogBuilderKontrol = new AlertDialog.Builder(this);
			dialogBuilderKontrol.setView(view);
			dialogBuilderKontrol.setTitle(getString(R.string.efatura_tum_satirlara_birim_fiyat_girilmelidir));
			dialogBuilderKontrol.setView(view);
			final AlertDialog dialogKontrol = dialogBuilderKontrol.create();
			dialogKontrol.show();
			// The dialog keeps the view it was created with; clearing the builder afterwards does
			// not remove it.
			dialogBuilderKontrol.setView(null);
			// Not cancelable, so only the OK button closes it, and saving is not resumed from
			// here.
			dialogKontrol.setCancelable(false);
			btn_mesaj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogKontrol.dismiss();
				}
			});

		}

		return fiyati0OlanUrunMevcutMu;
	}

	/**
	 * Lists the stock-shortage messages in a non-cancelable dialog. Only the first message's
	 * getSonuc decides the outcome: DURDURSUN just closes, while any other value calls
	 * ToplamiKaydet and then closes. The caller passes only a non-empty list, which get(0) needs.
	 */
	public void StokKontrolMesajCikar(final List<StokKontrolMesaj> stokKontrolMesajList) {
		LayoutInflater inflater = getLayoutInflater();
		final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.linear_layout_dialog_stok_kontrol, null);
		ListView lst_stokmesaj = (ListView) view.findViewById(R.id.lst_stok_kontrol_liste);
		ImageButton btn_stokmesaj = (ImageButton) view.findViewById(R.id.btn_stok_kontrol_tamam);
		lst_stokmesaj.setAdapter(new CustomListAdapterStokKontrol(getApplicationContext(), stokKontrolMesajList));
		AlertDialog.Builder dialogBuilderStokKontrol = new AlertDialog.Builder(this);
		dialogBuilderStokKontrol.setView(view);
		dialogBuilderStokKontrol.setTitle(getString(R.string.act_malzeme_ekle_stok_yetersiz));
		dialogBuilderStokKontrol.setView(view);
		final AlertDialog dialogStokKontrol = dialogBuilderStokKontrol.create();
		dialogStokKontrol.show();
		dialogBuilderStokKontrol.setView(null);
		dialogStokKontrol.setCancelable(false);
		btn_stokmesaj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// İlk stok mesajının yetersiz stok seviyesi tipine göre durulur veya kayda devam edilir.
				if (stokKontrolMesajList.get(0).getSonuc() == YetersiStokSeviyesiTipi.DURDURSUN.getIntValue()) {
					dialogStokKontrol.dismiss();

				} else {
					// ToplamiKaydet runs before dismiss, so the dialog stays up during its
					// synchronous server calls.
					ToplamiKaydet();
					dialogStokKontrol.dismiss();
				}
			}
		});
	}

	/**
	 * The print page opens only for order groups with KayittanSonraSipBas "1", or Perakende and
	 * Toptan with KayittanSonraFatBas "1", and only for licenses other than GoBasic and
	 * TigerBasic. Every other case toasts success, records the customer action and finishes.
	 */
	public void YazdirmaEkraniniAcVeyaEkraniKapat()
	{
		if (GlobalClass.secilenFisGurubu==FisGuruplari.SiparisKDVli.getFisGurubu() || GlobalClass.secilenFisGurubu==FisGuruplari.SiparisKDVsiz.getFisGurubu()){
			if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraSipBas").equals("1")
					&& GlobalClass.LisansTipi!=LisansTipleri.GoBasic.getValue()
					&& GlobalClass.LisansTipi!=LisansTipleri.TigerBasic.getValue())
			{PrintDialogAc();}
			else{
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
				OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
				finish();
			}
		}
		else if (GlobalClass.secilenFisGurubu==FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu==FisGuruplari.Toptan.getFisGurubu())
		{
			if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraFatBas").equals("1")
					&& GlobalClass.LisansTipi!=LisansTipleri.GoBasic.getValue()
					&& GlobalClass.LisansTipi!=LisansTipleri.TigerBasic.getValue())
			{PrintDialogAc();}
			else{
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
				OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
				finish();
			}
		}
		else
		{
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.fis_genel_toplam_fis_kayit_edildi));
			OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), GlobalClass.secilenFisTipi);
			finish();
		}
	}

	/**
	 * Posts the collection detail and header asynchronously, and Retrofit delivers the callbacks
	 * on the main thread. On success the collection header is saved next; on failure the screen
	 * moves on to print or close without it.
	 */
	public void NakitTahsilatiKaydet()
	{
		Gson gson =new Gson();
		Type typeofTahBaslik = new TypeToken<MD_TahBaslik>() {}.getType();
		Type typeofTahDetay = new TypeToken<MD_TahDetay>() {}.getType();
		RestClient.apiRestClient().tahsilatEkle(gson.toJson(GlobalClass.temp_aktif_MD_TahDetay,typeofTahDetay),gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik,typeofTahBaslik),new Callback<TypeBoolean>() {
			@Override
			public void success(TypeBoolean s, Response response) {
				TahsilatFisiKaydet();
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				YazdirmaEkraniniAcVeyaEkraniKapat();
			}
		});


	}
	/**
	 * Saves the collection header with false as the second argument; success and failure both lead
	 * to YazdirmaEkraniniAcVeyaEkraniKapat, so the document flow finishes either way.
	 */
	public void TahsilatFisiKaydet()
	{   Gson gson =new Gson();
		Type typeofTahBaslik = new TypeToken<MD_TahBaslik>() {}.getType();
		RestClient.apiRestClient().tahsilatFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik,typeofTahBaslik),false,new Callback<TypeBoolean>() {
			@Override
			public void success(TypeBoolean typeBoolean, Response response) {
				YazdirmaEkraniniAcVeyaEkraniKapat();
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				YazdirmaEkraniniAcVeyaEkraniKapat();
			}
		});


	}

}
