/*
 * Hosts a two-tab screen, with a header tab and a detail tab, that edits one vehicle stock
 * document, and sends that document to the head office over REST. The title and the save target
 * come from static fields on GlobalClass, which the tab activities share as the document being
 * edited. Saving checks that state, then serialises GlobalClass.temp_aktif_MD_EkYukBaslik to JSON
 * for either the mal talebi endpoint or the ambar endpoint. The terminal setting
 * cmbAndroidKayitEdilenFisAktarilsinMi decides whether a yes/no dialog comes first. Leaving asks
 * for confirmation, then runs server-side cleanup for GlobalClass.fisReferans before finishing.
 */
package com.torbedex.OtoRoutemss;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.AracHareketTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.AracIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class Act_Tab_Arac_Yukleme_Bosaltma_Transfer extends TabActivity {
	ImageButton btnGeri, btnKaydet;
	TextView tvBaslik;
	/**
	 * Holds the result of the most recent save call. The save methods return it, and the dialog
	 * buttons overwrite it. Because it starts false, an answer that has not yet arrived reads as
	 * failure.
	 */
	boolean merkezkayitsonuc = false;  //Merkeze direkt aktarıldı
	Gson gson = new Gson();
	/**
	 * Gives Gson the declared type explicitly, so each save call serialises the header with the
	 * MD_EkYukBas schema.
	 */
	Type typeofEkYukBas = new TypeToken<MD_EkYukBas>() {}.getType();
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab_arac_yukleme_bosaltma_transfer);

		btnGeri = (ImageButton) findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_geri);
	    btnKaydet = (ImageButton) findViewById(R.id.btn_tab_arac_yukleme_bosaltma_transfer_kaydet);
	    tvBaslik = (TextView) findViewById(R.id.tv_tab_arac_yukleme_bosaltma_transfer_baslik);
	    // Clears the material filter, so a filter left from an earlier screen does not carry into
	    // this document's detail tab.
	    GlobalClass.strMalzemelerFiltre = "";
		// The title follows GlobalClass.aracHareketTipi. If no branch matches, the layout's own
		// title text stays.
		if (GlobalClass.aracHareketTipi == AracHareketTipi.AracYukleme.getIntValue())
			tvBaslik.setText(getString(R.string.arac_yukleme_baslik));
		else if (GlobalClass.aracHareketTipi == AracHareketTipi.AracBosaltma.getIntValue())
			tvBaslik.setText(getString(R.string.arac_bosaltma_baslik));
		else if (GlobalClass.aracHareketTipi == AracHareketTipi.AractanAracaTransfer.getIntValue()) {
			// For vehicle-to-vehicle transfers, the giving side is recognised only by document
			// type F2521; every other type gets the receiving-side title.
			if (GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi()) {
				tvBaslik.setText(getString(R.string.aractan_araca_transfer_baslik_veren));
			} else {
				tvBaslik.setText(getString(R.string.aractan_araca_transfer_baslik_alan));
			}
		} else if (GlobalClass.aracHareketTipi == AracHareketTipi.AmbarSayimi.getIntValue())
			tvBaslik.setText(getString(R.string.ambar_sayimi_baslik));
		else if (GlobalClass.aracHareketTipi == AracHareketTipi.MalTalebi.getIntValue())
			tvBaslik.setText(getString(R.string.mal_talebi_baslik));

	    //TAB lar oluşturuluyor
	    final TabHost tabHost = getTabHost();

	    //TAB Başlık oluşturuluyor
	    TabHost.TabSpec tsBaslik = tabHost.newTabSpec("baslik");
	    tsBaslik.setIndicator(getResources().getString(R.string.act_tab_baslik));
	    Intent baslikIntent = new Intent(this, Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.class);
	    tsBaslik.setContent(baslikIntent);

	    //TAB Detay oluşturuluyor
	    TabHost.TabSpec tsDetay = tabHost.newTabSpec("detay");
	    tsDetay.setIndicator(getResources().getString(R.string.act_tab_detay));
	    Intent detayIntent = new Intent(this, Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.class);
	    tsDetay.setContent(detayIntent);

	    //Oluşturulan TAB lar Tabhost a ekleniyor
	    tabHost.addTab(tsBaslik);
	    tabHost.addTab(tsDetay);
	    // Selecting the detail tab first makes TabHost create its activity too. Tab 0 is then
	    // selected so the user starts on the header.
	    tabHost.setCurrentTab(1);
        tabHost.setCurrentTab(0);
	    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextSize(9);
	    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextSize(9);

	    // While GlobalClass.internetStatus is 2, both exit paths are blocked with a toast instead
	    // of opening the exit dialog.
	    btnGeri.setOnClickListener(new View.OnClickListener() {  
	         @Override
	         public void onClick(View v) {
				 if (GlobalClass.internetStatus == 2) {
					 OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
				 } else {
					 Cikis();
				 }
			}  
		  });

	    btnKaydet.setOnClickListener(new View.OnClickListener() {  
	         @Override
	         public void onClick(View v) {
				 // The checks run in order and stop at the first failure: connection state, at
				 // least one detail line, a non-blank document number, then source differing from
				 // target. The source/target check is skipped only for document type F258.
				 if (GlobalClass.internetStatus == 2) {
					 OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
				 } else if (GlobalClass.ambarDetayList.size() == 0) {    //Kayıtlı mal yoksa uyarı veriyor
					 OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_fistamam_mesaj));
				 } else if (GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO().trim().equals("")) {
					 OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.belgeno_bos_olamaz));
				 } else if (GlobalClass.secilenFisTipi != FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi() &&
							GlobalClass.temp_aktif_MD_EkYukBaslik.getKAYNAK() == GlobalClass.temp_aktif_MD_EkYukBaslik.getHEDEF()) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.kaynakvehedefaynimesaji));
				} else {
					 boolean kayitSonucu;
					 // Only document type F4 goes to the mal talebi endpoint; every other type
					 // uses the ambar endpoint.
					 if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
						 kayitSonucu = MerkezeAktarimMalTalebi();
					 } else {
						 kayitSonucu = MerkezeAktarimAmbar();
					 }
					// When the ask-first setting is active, the dialog is still open when this
					// runs, so the value is the earlier one. In that case the dialog buttons call
					// finish themselves on success.
					if (kayitSonucu) {
						finish();
					}
				 }
			}
		});
	}

	/** A new document records its number at the head office, so the number series moves on; a failure only shows a toast. */
	private void YeniFisinNumarasiniKaydet() {
		// Only a document created as Yeni reports its number. A document opened with Ac keeps its
		// existing number.
		if (GlobalClass.aracIslemTipi == AracIslemTipi.Yeni.getIntValue()) {
			try {
				RestClient.apiRestClient().FisNoKaydet(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_EkYukBaslik.getFISTIPI(), (short) 0, GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO(), 0); //referans fiş no güncellemesi yaptırılıyor
			} catch (Exception ex) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_fisno_kaydedilemedi));
			}
		}
	}

	/**
	 * Saves the document through ambarFisiKaydet. When the setting equals SORACAK, the call is
	 * made from the dialog: Evet passes true as the second argument and Hayir passes false. With
	 * any other setting, true is sent at once with no dialog. On success the dialog buttons finish
	 * the screen and call getLogoAktarimGuncelleEkYukBaslik with 10; the no-dialog path leaves
	 * both to the caller and makes no such call. In all three paths the number is reported whether
	 * the save succeeded or not.
	 */
	private boolean MerkezeAktarimAmbar() {
		try {
			if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAndroidKayitEdilenFisAktarilsinMi").equals("SORACAK")) {
				AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.act_tab_fis_tamam_merkez_aktarim_baslik))
						.setMessage(getString(R.string.act_tab_fis_tamam_merkez_aktarim_mesaj))
						.setIcon(R.drawable.iconsoruisareti)
						.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								try {
								// The REST calls return their result directly, which means they
								// block on the UI thread. Permitting everything here keeps
								// StrictMode from rejecting network access on the main thread.
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy); //Ana thread üzerinde ağ işlemine izin veriliyor

								TypeBoolean kayitSonuc = RestClient.apiRestClient().ambarFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas), true);
								// The dialog is closed before the number is reported and the
								// result is read. If the save call throws, the dialog closes by
								// itself and only a toast is shown.
								dialog.dismiss();
								YeniFisinNumarasiniKaydet();
								merkezkayitsonuc = kayitSonuc.isSonuc();
								if (merkezkayitsonuc) {
									finish();
									RestClient.apiRestClient().getLogoAktarimGuncelleEkYukBaslik(GlobalClass.fisReferans, 10);
								}
								} catch (Exception ex) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MerkezeAktarimAmbar Hata : " + ex.getMessage());
								}
							}
						}).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy); //Ana thread üzerinde ağ işlemine izin veriliyor

								TypeBoolean kayitSonuc = RestClient.apiRestClient().ambarFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas), false);
								dialog.dismiss();
								YeniFisinNumarasiniKaydet();
								merkezkayitsonuc = kayitSonuc.isSonuc();
								if (merkezkayitsonuc) {
									finish();
									RestClient.apiRestClient().getLogoAktarimGuncelleEkYukBaslik(GlobalClass.fisReferans, 10);
								}
								} catch (Exception ex) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MerkezeAktarimAmbar Hata : " + ex.getMessage());
								}
							}
						});
				// show does not wait for an answer, so the method returns right after this with
				// the current value of merkezkayitsonuc.
				AlertDialog dialog = dialogbuilder.create();
				dialog.show();
			} else {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy); //Ana thread üzerinde ağ işlemine izin veriliyor

				// Without a dialog this path behaves like Evet, passing true.
				TypeBoolean kayitSonuc = RestClient.apiRestClient().ambarFisiKaydet(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas), true);
				merkezkayitsonuc = kayitSonuc.isSonuc();

				YeniFisinNumarasiniKaydet();
			}
			return merkezkayitsonuc;
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "MerkezeAktarimAmbar Hata : " + ex.getMessage());
		}
		// Reached only after an exception has been shown as a toast, so a failed save never
		// finishes the screen.
		return false;
	}

	/**
	 * Same flow as MerkezeAktarimAmbar, but uses malTalepFormuKaydet and, on success,
	 * logoAktarimGuncelleMDMalTalepFormuBas with GlobalClass.logoAktarimDegeri. The three paths
	 * differ slightly. Evet reports the number only after a successful save. Hayir reports it
	 * regardless and skips the follow-up update. The no-dialog path reports it regardless and
	 * makes the follow-up update on success, leaving finish to the caller.
	 */
	private boolean MerkezeAktarimMalTalebi() {
		try {
			if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAndroidKayitEdilenFisAktarilsinMi").equals("SORACAK")) {
				AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.act_tab_fis_tamam_merkez_aktarim_baslik))
						.setMessage(getString(R.string.act_tab_fis_tamam_merkez_aktarim_mesaj))
						.setIcon(R.drawable.iconsoruisareti)
						.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								try {

								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy); //Ana thread üzerinde ağ işlemine izin veriliyor


								TypeBoolean kayitSonuc = RestClient.apiRestClient().malTalepFormuKaydet(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas), true);

								dialog.dismiss();
								merkezkayitsonuc = kayitSonuc.isSonuc();
								if (merkezkayitsonuc) {
									finish();
									// finish only schedules the activity's teardown, so the calls
									// after it still run in this handler.
									YeniFisinNumarasiniKaydet();
									RestClient.apiRestClient().logoAktarimGuncelleMDMalTalepFormuBas(GlobalClass.fisReferans, GlobalClass.logoAktarimDegeri);
								}
								} catch (Exception ex) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "malTalepFormuKaydet Hata : " + ex.getMessage());
								}

							}
						}).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Here the policy is set outside the try, so any failure while
								// setting it is not caught by this handler's own catch.
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy); //Ana thread üzerinde ağ işlemine izin veriliyor

								try {
								TypeBoolean kayitSonuc = RestClient.apiRestClient().malTalepFormuKaydet(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas), false);
								YeniFisinNumarasiniKaydet();
								dialog.dismiss();

								merkezkayitsonuc = kayitSonuc.isSonuc();
								if (merkezkayitsonuc) {
									finish();
								}
								} catch (Exception ex) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "malTalepFormuKaydet Hata : " + ex.getMessage());
								}
							}
						});
				AlertDialog dialog = dialogbuilder.create();
				dialog.show();

			} else {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy); //Ana thread üzerinde ağ işlemine izin veriliyor

				TypeBoolean kayitSonuc = RestClient.apiRestClient().malTalepFormuKaydet(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas), true);
				merkezkayitsonuc = kayitSonuc.isSonuc();
				YeniFisinNumarasiniKaydet();
				// This runs only for the no-dialog path. The save button then sees the true result
				// and calls finish.
				if (merkezkayitsonuc) {
					RestClient.apiRestClient().logoAktarimGuncelleMDMalTalepFormuBas(GlobalClass.fisReferans, GlobalClass.logoAktarimDegeri);
				}
			}

			return merkezkayitsonuc;

		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "malTalepFormuKaydet Hata : " + ex.getMessage());
		}
		return false;

	}

	@Override
	public void onBackPressed()
    {
		// Same guard as the back button, so the hardware back key cannot skip the exit
		// confirmation.
		if (GlobalClass.internetStatus == 2) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
		} else {
			Cikis();
		}
	}
		   
	/**
	 * Asks before leaving the document. On Evet it runs two server calls, each in its own try, so
	 * a failure in the first does not stop the second or the exit. The first is the detail cleanup
	 * for GlobalClass.fisReferans, in the mal talebi or ambar variant. The second, only for
	 * documents opened with Ac, updates the matching header with GlobalClass.logoAktarimDegeri.
	 * The screen then finishes even if both calls failed. Hayir only closes the dialog.
	 */
	public void Cikis()
	{	
	    android.app.AlertDialog.Builder builderFistenCikis = new android.app.AlertDialog.Builder(this);

	    android.app.AlertDialog dialogFistenCikis = null;
	    try
	    {
	    	builderFistenCikis.setMessage(getString(R.string.act_tab_fis_fisten_cikis))
	    	             .setIcon(R.drawable.iconsoruisareti)
	    	             .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
	    	                public void onClick(DialogInterface dialog, int whichButton) {
								try {
									StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
									StrictMode.setThreadPolicy(policy);

									// Uses the same F4 test as saving, so the cleanup goes to the
									// same table family the document was saved to.
									if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
										RestClient.apiRestClient().mdMalTalepDetayAktarIdSifirlariSil(GlobalClass.fisReferans);
									} else {
										RestClient.apiRestClient().mdEkYukDetayAktarIdSifirlariSil(GlobalClass.fisReferans);
									}
								} catch (Exception ex) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "mdEkYukDetayAktarIdSifirlariSil MDMalTalepDetayAktarIdSifirlariSil : " + ex.getMessage());
								}

								// Documents created as Yeni skip this step; only reopened
								// documents get their header value written back.
								if (GlobalClass.aracIslemTipi == AracIslemTipi.Ac.getIntValue()) {
									try {
										StrictMode.ThreadPolicy policy1 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
										StrictMode.setThreadPolicy(policy1);

										if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
											RestClient.apiRestClient().logoAktarimGuncelleMDMalTalepFormuBas(GlobalClass.fisReferans, GlobalClass.logoAktarimDegeri);
										} else {
											RestClient.apiRestClient().getLogoAktarimGuncelleEkYukBaslik(GlobalClass.fisReferans, GlobalClass.logoAktarimDegeri);
										}
									} catch (Exception ex) {
										OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getLogoAktarimGuncelleEkYukBaslik : " + ex.getMessage());
									}
								}

								dialog.dismiss();
								// Finishing here ends this tab host, and the header and detail tab
								// activities are torn down with it.
								finish();
	    	                }
	    	            })
	    	            .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
	    	                public void onClick(DialogInterface dialog, int which) {
	    	                    dialog.dismiss();
	    	                }
	    	            });
	    	dialogFistenCikis = builderFistenCikis.create();
	    	dialogFistenCikis.show();
	    }
	    catch(Exception ex)
	    {
			dialogFistenCikis.dismiss();
	    	OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj)+"2"+ex.getMessage());    	
	    }
	}
}
