package com.torbedex.OtoRoutemss;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.HesaplamaStatus;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for adding or editing one material line on the current document. Nearly all of its state
 * lives in GlobalClass statics shared with other screens.
 */
public class Act_tab_Malzeme_Ekle extends TabActivity {

	// EditText
	EditText edtmiktar,edtOkutma;

	/**
	 * Set to false when a barcode scan finds this line already saved on the server.
	 */
	boolean dahaoncekaydedilmedi = true;
	/**
	 * Reset to false on the paths that keep the screen open, so the user can try again.
	 */
	boolean islemDevamEdiyor = false;

	ImageButton ButtonMalzemeOnay;
	ProgressDialog pDialog;
	InputMethodManager imm;

	/**
	 * Becomes true when a barcode removal takes the quantity to zero or below and the line is
	 * deleted.
	 */
	public boolean barkodlaSonMalzemeSilindi = false;

	/**
	 * Saves the invoice header and detail data to the database, then updates the
	 * material lists and the screen according to the server's result.
	 */
	public void MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet() {

		// Hides the keyboard before the blocking save. getCurrentFocus returns null when no view
		// has focus.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// The active line goes first, followed by all discounts and then all promotions.
		List<MD_FatDetay> lstUrnIskontovePromosyon = new ArrayList<MD_FatDetay>();

		lstUrnIskontovePromosyon.add(GlobalClass.temp_aktif_MD_FatDetay);

		for (MD_FatDetay iskonto : GlobalClass.iskontolistesi) {
			lstUrnIskontovePromosyon.add(iskonto);
		}

		for (MD_FatDetay promosyon : GlobalClass.promosyonlistesi) {
			lstUrnIskontovePromosyon.add(promosyon);
		}

		 StokKontrolMesaj kaydetmesonucu = new StokKontrolMesaj();

		try {
			Gson gson = new Gson();
			Type typeofListFatDetay = new TypeToken<List<MD_FatDetay>>() {}.getType();
			Type typeofFatBaslik = new TypeToken<MD_FatBaslik>() {}.getType();

			 // Allows the synchronous postSatirHesapla below to run on the calling thread. The
			 // policy stays in force for this thread after the call.
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
             StrictMode.setThreadPolicy(policy);
                              
              kaydetmesonucu = RestClient.apiRestClient().postSatirHesapla(gson.toJson(GlobalClass.temp_aktif_MD_FatBaslik,typeofFatBaslik),
                      gson.toJson(lstUrnIskontovePromosyon,typeofListFatDetay),
                     GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret);
              
             
		} catch (Exception ex) {
			// Returning here skips the reset of secilenMalzemeIsaret at the end of the method.
			islemDevamEdiyor = false;
			OrtakFonksiyonlar.ToastMesaj(getApplication(),
					getString(R.string.retrofit_tekrar_kayit_edin)+ex.getMessage());
			return;
		}
		// The discount and promotion lists are cleared only after a successful save.
		if (kaydetmesonucu.getSonuc() == HesaplamaStatus.KAYIT_BASARILI
				.getIntValue()) {
			GlobalClass.promosyonlistesi.clear();
			GlobalClass.iskontolistesi.clear();

			// A barcode save updates both lists and may play a sound. A manual save (else branch)
			// does the same list update and then finishes at once.
			if (GlobalClass.barkodSonuc != null) {
				// MalzemeListesiListesi üzerinde de güncelleme yapıyoruz
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
							.getREFERANS()) {
						// Display text is the formatted number, a space, then the unit code.
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)
								+ " "
										+ GlobalClass.temp_aktif_MD_FatDetay
												.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.donemparabirimiKodu);
						// A foreign-currency price is written only when the line's currency
						// differs from the period currency. Otherwise ISLEMDOVIZFIYAT keeps its
						// old text.
						if (!GlobalClass.donemparabirimiKodu
								.equals(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZKODU())) {
							malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
											.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
											+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
						}
					}
				}
				// The filtered list gets the same update as the full list.
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik.getREFERANS()) {
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)
								+ " "
										+ GlobalClass.temp_aktif_MD_FatDetay
												.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "
								+ GlobalClass.donemparabirimiKodu);
						if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU())) {
							malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
						}
					}
				}

				// When sound alerts are off, the screen closes at once.
				if(GlobalClass.cbSesliUyari)
				{
				// Handler.post queues the Runnable on this thread's looper, so it runs after this
				// method returns. Its sleeps block that thread. It checks twelve times at 100 ms
				// intervals, about 1.2 s in all. finish is called at every check where the sound
				// has stopped. If the sound is still playing after the last check, this block
				// never calls finish.
				final MediaPlayer mPlayer = MediaPlayer.create(this,R.raw.ok);
				mPlayer.start();
				// delay 1.2 second.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {

							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();

							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();
							Thread.sleep(100);
							if (!mPlayer.isPlaying())
								Act_tab_Malzeme_Ekle.this.finish();

						} catch (InterruptedException e) {
							Act_tab_Malzeme_Ekle.this.finish();
						}
					}
				});
			}else{
					finish();
			}	
             } else {
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
							.getREFERANS()) {
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
								+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);
						if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU())) {
							malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
											+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
						}
					}
				}
				for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
					if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
							.getREFERANS()) {
						malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
								+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
						malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);
                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU())) {
                                malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
                                        + " "+ GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU());
                            }
                    }
                }
				finish();
			}
		} else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.PLS_ISK_LIMIT_ASIMI
				.getIntValue()) {

			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.start();
				}
			}

			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.donemparabirimiKodu);
					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());
					}
				}
			}
			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.donemparabirimiKodu);
					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());
					}
				}
			}

			islemDevamEdiyor = false;
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources()
					.getString(R.string.act_malzeme_ekle_pls_iskonto_asimi)
					+ " "
					+ OrtakFonksiyonlar.TermAyarDegerGetir("TxtPlsIskLimiti"));
		} else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.KAYIT_BASARISIZ
				.getIntValue()) {

			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.start();
				}
			}

			islemDevamEdiyor = false;
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources()
					.getString(R.string.act_malzeme_ekle_kayit_basarisiz));
		}
		else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.YETERSIZ_STOK_SEVIYESI_UYAR
				.getIntValue()) {
			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.start();
				}
			}
			OrtakFonksiyonlar
					.ToastMesaj(
							getApplicationContext(),
							getResources()
									.getString(
											R.string.act_malzeme_ekle_stok_yetersiz));

			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "
							+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);

					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());

					}
				}
			}
			for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
				if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik
						.getREFERANS()) {
					malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getMIKTAR(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.temp_aktif_MD_FatDetay.getBIRIMKODU());
					malzeme.setISLEMFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(),Ayarlar.FiyatOndalik,true)+ " "+ GlobalClass.donemparabirimiKodu);

					if (!GlobalClass.donemparabirimiKodu
							.equals(GlobalClass.temp_aktif_MD_FatDetay
									.getDOVIZKODU())) {
						malzeme.setISLEMDOVIZFIYAT(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
										.getDOVIZFIYAT(),Ayarlar.FiyatOndalik,true)
										+ " "
												+ GlobalClass.temp_aktif_MD_FatDetay
														.getDOVIZKODU());
					}
				}
			}

			finish();
		} else if (kaydetmesonucu.getSonuc() == HesaplamaStatus.YETERSIZ_STOK_SEVIYESI_DURDUR
				.getIntValue()) {

			if (GlobalClass.barkodSonuc != null) {
				if (GlobalClass.cbSesliUyari) {
					final MediaPlayer mPlayer = MediaPlayer.create(this,
							R.raw.no);
					mPlayer.start();
				}
			}

			RestClient.apiRestClient().getMDFatDetay(GlobalClass.PLS_REF,
					GlobalClass.fisReferans, GlobalClass.secilenMalzemeIsaret,
					new Callback<List_MD_FatDetay>() {
						@SuppressWarnings("deprecation")
						@Override
						public void success(List_MD_FatDetay list_md_fatDetay,
								Response response) {
							GlobalClass.promosyonlistesi.clear();
							GlobalClass.iskontolistesi.clear();
							// temp Dolduralım
							GlobalClass.temp_aktif_MD_FatDetay = null;
							if (list_md_fatDetay.value.size() > 0) {
								for (MD_FatDetay md_fatDetay : list_md_fatDetay.value) {
									// SATIRTIPI selects the list for each row: PRM for promotions,
									// IND for discounts, URN or HZM for the active line.
									if (md_fatDetay.getSATIRTIPI().equals("PRM")) {
										GlobalClass.promosyonlistesi
												.add(md_fatDetay);
									}
									if (md_fatDetay.getSATIRTIPI().equals("IND")) {
										GlobalClass.iskontolistesi
												.add(md_fatDetay);
									}
									// If several URN or HZM rows come back, the last one becomes
									// the active line.
									if (md_fatDetay.getSATIRTIPI().equals("URN")
											|| md_fatDetay.getSATIRTIPI()
													.equals("HZM")) {
										GlobalClass.temp_aktif_MD_FatDetay = md_fatDetay;

										if (GlobalClass.barkodSonuc != null) {
											dahaoncekaydedilmedi = false;
											GlobalClass.BarkodOncekiIADESAGLAMBOZUK = GlobalClass.temp_aktif_MD_FatDetay
													.getIADESAGLAMBOZUK();
											// In add mode the scanned quantity is added and the
											// scan count goes up by one. Otherwise the quantity is
											// subtracted: a line of 5 with a scan of 2 shows 3. A
											// line of 2 with a scan of 2 gives 0, so the branch
											// below deletes the line.
											if (GlobalClass.BarkodEkleCikar) {
												edtmiktar
														.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
																		.getMIKTAR()
																		+ GlobalClass.barkodSonuc
																				.getMiktar(),Ayarlar.FiyatOndalik,false));
												edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA()+1+"");
											} else {
												if (GlobalClass.temp_aktif_MD_FatDetay
														.getMIKTAR()
														- GlobalClass.barkodSonuc
																.getMiktar() <= 0) {
													list_md_fatDetay.value
															.remove(md_fatDetay);

													// This delete is a synchronous call keyed by
													// BASLIKREF and ISARET, made inside the callback.
													RestClient
															.apiRestClient()
															.removeMDFatDetayListSync(
																	GlobalClass.PLS_REF,
																	GlobalClass.temp_aktif_MD_FatDetay.getBASLIKREF(),
																	(long) GlobalClass.temp_aktif_MD_FatDetay.getISARET());
													GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
													// Cleared so that reopening the list does not point
													// at the deleted line.
													GlobalClass.secilenMalzemeIsaret = 0;
													finish();
													barkodlaSonMalzemeSilindi = true;
												} else {
													edtmiktar
															.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
																			.getMIKTAR()
																			- GlobalClass.barkodSonuc
																					.getMiktar(),Ayarlar.FiyatOndalik,false));
													edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA()-1+"");
												}
											}
										} else {
											edtmiktar
													.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay
																	.getMIKTAR(),Ayarlar.FiyatOndalik,false));
											edtOkutma.setText(GlobalClass.temp_aktif_MD_FatDetay.getOKUTMA()+"");
										}

										GlobalClass.Malzeme_Detay_Aciklama = GlobalClass.temp_aktif_MD_FatDetay
												.getDACIKLAMA();
									}
								}

								// Reached only when the response has at least one row. An empty
								// response leaves the flag, the button and the dialog as they
								// were.
								islemDevamEdiyor = false;
								ButtonMalzemeOnay.setEnabled(true);
								
								// Dismiss errors are ignored, so a dialog that can no longer be
								// dismissed does not stop the callback.
								try {
									if (pDialog != null && pDialog.isShowing()) {
										pDialog.dismiss();
									}
								} catch (final Exception e) {
								}
							}

							// Runs even when the response was empty.
							getMalzemeFiyat(GlobalClass.mg_malzemeBaslik.getREFERANS(), GlobalClass.St_SecilenMusteri.CARIREF, GlobalClass.secilenFisTipi, GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
							// Extra tax is fetched only when the material has a positive
							// EKVERGIREF.
							if (GlobalClass.mg_malzemeBaslik.getEKVERGIREF() > 0) {
								getMalzemeEkVergi(GlobalClass.mg_malzemeBaslik.getEKVERGIREF());
							}

							// Switching to tab 2 and back makes the tab host go through a tab
							// change while ending on the same tab as before.
							int aktifTab = getTabHost().getCurrentTab();
							getTabHost().setCurrentTab(2);
							getTabHost().setCurrentTab(aktifTab);

						}

						// Only the dialog is dismissed here. islemDevamEdiyor and the confirm
						// button keep their current state.
						@Override
						public void failure(RetrofitError retrofitError) {
                            try {
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            } catch (final Exception e) {
                            }
						}
					});
		}

		// Runs after every result branch. The exception path returns before reaching it.
		GlobalClass.secilenMalzemeIsaret = 0;
	}

}
