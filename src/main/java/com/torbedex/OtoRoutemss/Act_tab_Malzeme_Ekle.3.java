package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.List_TypeFiyat;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.TypeFiyat;
import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import java.util.Collections;
import java.util.Comparator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Tab screen whose price lookup must finish before the confirm button is enabled.
 */
public class Act_tab_Malzeme_Ekle extends TabActivity {
	ProgressDialog pDialog;
	/**
	 * Static, so the last shown price text is shared by every instance.
	 */
	public static String secilifiyat = "";
	/**
	 * Rate of the first price's currency. It defaults to 1.0, meaning no conversion.
	 */
	double malzemeFiyatininKuru = 1.0;

	TextView tvCariIskDusulmemisFiyat;
	TextView tvFisIzelIndFiyat;
	TextView tvDovizFiyat;
	TextView tvDovizKodu;
	TextView tvFiyat;
	EditText edtKdvOrani;
	Spinner spnbirimkodu;
	Activity activity;
	String plsFisOzelIskVarMi = "";
	ImageButton ButtonMalzemeOnay;
	EditText edtmiktar;

	/**
	 * Fetches prices for the selected unit and fills the price, currency and discount views plus
	 * the shared GlobalClass selections. The spinner must have a typeBirimCKatsayi selected.
	 */
	private void getMalzemeFiyat(int maldeger, int carideger, int isleminturu, String malzemeodemekodu, String ofisodemekodu) {
		String islemkodu = ((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu();

		// Retrofit 1 delivers callbacks on the Android main thread, so views are updated directly
		// inside them.
		RestClient.apiRestClient().getMalzemeFiyat(GlobalClass.PLS_REF, maldeger, islemkodu, carideger, isleminturu, malzemeodemekodu, ofisodemekodu, new Callback<List_TypeFiyat>() {
			@Override
			public void success(List_TypeFiyat malzemefiyatlistesi, Response response) {
				try {
					// Empties the previous list object for anyone still holding it. Any exception,
					// such as a null list on first use, is ignored.
					GlobalClass.secilenMalzemeninFiyatlari.clear();
				}catch(Exception ex){

				}
				// The server list replaces the shared one. Every later get(0) assumes it holds at
				// least one price; an empty list throws IndexOutOfBoundsException inside this
				// callback.
				GlobalClass.secilenMalzemeninFiyatlari = malzemefiyatlistesi.value;
				final String islemDovizKodu = GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU();
				// prices in the document's currency come first
				Collections.sort(GlobalClass.secilenMalzemeninFiyatlari, new Comparator<TypeFiyat>()
				{
					// Returns 0 for two prices on the same side, and Collections.sort is stable,
					// so server order is kept inside each group. Index 0 is the price everything
					// below uses, so it is a document-currency price whenever the server sent one.
					@Override
					public int compare(TypeFiyat doviz1, TypeFiyat doviz2)
					{
						if(doviz1.getDovizKodu().equals(islemDovizKodu) && !doviz2.getDovizKodu().equals(islemDovizKodu))
							return -1;
						else if(!doviz1.getDovizKodu().equals(islemDovizKodu) && doviz2.getDovizKodu().equals(islemDovizKodu))
							return 1;
						else
							return 0;
					}
				});

				// Setting "1" shows the first price before discount in brackets, then lowers every
				// price by the customer discount percent. Example: 200 with MUSTISK 15 gives 200 -
				// 200 * 0.15 = 170. The bracket text is set before the reduction because the i ==
				// 0 check comes first.
				if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbFiyatiCariIskKadarAzalt").equals("1")) {
					tvDovizFiyat.setVisibility(View.GONE);
					for (int i = 0; i < GlobalClass.secilenMalzemeninFiyatlari.size(); i++) {
						if (i == 0) {
							tvCariIskDusulmemisFiyat.setText("("+OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik, false)+")");
						}
						if (GlobalClass.secilenCari.getMUSTISK() != 0) {
							GlobalClass.secilenMalzemeninFiyatlari.get(i).setFiyat(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() - GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() * (GlobalClass.secilenCari.getMUSTISK() / 100.0));
						}
					}
				}

				String[] diziFiyat = new String[GlobalClass.secilenMalzemeninFiyatlari.size()];
				for (int i = 0; i < diziFiyat.length; i++) {
					diziFiyat[i] = OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik, false);
				}
				// An existing line keeps its stored price, VAT and foreign price instead of the
				// fetched list price.
				if (GlobalClass.temp_aktif_MD_FatDetay != null) {
					tvFiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(), Ayarlar.FiyatOndalik, false));
					if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
						// The fiche-wide special discount is applied to the shown price. Example:
						// FisOzelIndirim 10 on 50 gives 90 * 50 / 100 = 45. The formatted tvFiyat
						// text must parse as a double.
						double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
						tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
					}
					if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKdvOraniniDegistir").equals("1")) {
						try {
							edtKdvOrani.setText("" + GlobalClass.temp_aktif_MD_FatDetay.getKDVYUZDE());
						} catch (Exception ex) {

						}
					}

					tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
					// The stored foreign price is shown, and the rate is looked up only for the
					// fields below.
					if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
						tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
						malzemeFiyatininKuru = 1.0;
						for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
							// The last rate entry with the first price's currency type wins. With
							// no match the rate stays 1.0.
							if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
								malzemeFiyatininKuru = mg_doviz.getKUR();
							}
						}
						// A zero rate on the period currency's own type is treated as 1 so prices
						// are not zeroed.
						if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
							malzemeFiyatininKuru = 1.0;
						}
					} else {
						tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}

					GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
					// Double's string forms "NaN" and "Infinity" are caught here. The stored
					// foreign price becomes 0 so a bad rate never propagates.
					if(("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
						GlobalClass.secilenDoviz.DovizliFiyat = 0;
						tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
					}
					// Setting "1" stores the line's own currency, type and rate instead of the
					// computed values.
					if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
						GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
						GlobalClass.secilenDoviz.DovizKodu = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKODU();
						GlobalClass.secilenDoviz.DovizTipi = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZTIPI();
						GlobalClass.secilenDoviz.DovizKur = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZKURU();
					}
				} else {
					// foreign currency involved but no exchange rates loaded: offer to fetch them
					if ((!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU()) || GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi) && GlobalClass.lstDovizBilgileri.size() == 0) {
						try {
							// Dismissing a dialog whose window is already gone can throw, so every
							// failure is ignored.
							if (pDialog != null && pDialog.isShowing()) {
								pDialog.dismiss();
							}
						} catch (final IllegalArgumentException e) {
						} catch (final Exception e) {
						}
						AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
								.setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji))
								.setIcon(R.drawable.iconsoruisareti)
								.setCancelable(false)
								.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										try {
											// onClick runs on the main thread and the two calls
											// below are synchronous. permitAll lifts StrictMode's
											// network-on-main-thread check, which would otherwise
											// throw NetworkOnMainThreadException. The policy stays
											// in force for the thread afterwards.
											StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
											StrictMode.setThreadPolicy(policy);
											// Asks the server for a currency refresh. The flags
											// are tested in this order, and only S_FILL "1" leads
											// to loading the rate list.
											M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
											if (kurGuncelleSonuc.getS_FILL().equals("1")) {
												List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
												GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
											} else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
											} else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
											} else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
												OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
											}
											// Inside the try, so an exception skips it and the
											// screen stays open. Otherwise this dialog closes the
											// screen on either answer, even after a successful
											// refresh.
											activity.finish();
										} catch (Exception ex) {
											OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
										}
									}
								})
								.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
									}
								});
						AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
						dialogKurGuncelle.show();
						return;
					}
					// New line whose document currency differs from the period currency: convert
					// the first price with its currency's rate.
					if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
						malzemeFiyatininKuru = 1.0;
						for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
							if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
								malzemeFiyatininKuru = mg_doviz.getKUR();
							}
						}
						if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
							malzemeFiyatininKuru = 1.0;
						} else if(malzemeFiyatininKuru==0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi){
							boolean reponse=false;
							if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1"))
							{
								reponse=true;
							}
							else if(malzemeFiyatininKuru==0) {
								reponse=true;
							}
							if(reponse) {
								try {
									if (pDialog != null && pDialog.isShowing()) {
										pDialog.dismiss();
									}
								} catch (final IllegalArgumentException e) {
								} catch (final Exception e) {
								}
								AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
										.setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji))
										.setIcon(R.drawable.iconsoruisareti)
										.setCancelable(false)
										.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												try {
													StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
													StrictMode.setThreadPolicy(policy);
													M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
													if (kurGuncelleSonuc.getS_FILL().equals("1")) {
														List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
														GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
													} else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
													} else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
													} else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
													}
												} catch (Exception ex) {
													OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
												}
												// Runs after the refresh, whether it worked or not.
												// A zero rate closes the screen. If no entry
												// matches, none of the price setup below runs and
												// the confirm button keeps its state.
												for (MG_Doviz dvz : GlobalClass.lstDovizBilgileri) {
													if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == dvz.getDOVIZTIPI()) {
														if (dvz.getKUR() == 0) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
															activity.finish();
															return;
														}
														malzemeFiyatininKuru = dvz.getKUR();
														// Price in the period currency is list price times
														// the material's rate. Example: 10 at rate 30 shows
														// 300.
														tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
														if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
															double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
															tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
														}
														tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
														// Converts to the document currency. Example: price
														// 10, material rate 30, document rate 32.5 gives 300
														// / 32.5 ≈ 9.23. A zero document rate yields
														// Infinity or NaN, which the next check resets to 0.
														tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());

														GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
														GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
														if(("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
															GlobalClass.secilenDoviz.DovizliFiyat = 0;
															tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
														}
														if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
															// Setting "1" keeps the raw list price with its own
															// currency and rate rather than the converted value.
															GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
															GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
															GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
															GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
														}

														secilifiyat = tvFiyat.getText().toString();
														// With fewer than two prices the compound drawable
														// on tvFiyat is removed.
														if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
															tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
														}
														// Confirm is enabled only after a price has been
														// shown.
														ButtonMalzemeOnay.setEnabled(true);
														try {
															if (pDialog != null && pDialog.isShowing()) {
																pDialog.dismiss();
															}
														} catch (final IllegalArgumentException e) {
														} catch (final Exception e) {
														}
														edtmiktar.requestFocus();
														// After a successful barcode scan the line is
														// confirmed without user action, unless
														// internetStatus is 2. barkodSonuc is cleared on
														// every path so the automatic confirm happens once
														// per scan.
														if (GlobalClass.barkodSonuc != null) {
															if (GlobalClass.barkodSonuc.BarcodeSonuc) {
																if(GlobalClass.internetStatus == 2){
																	OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
																	GlobalClass.barkodSonuc = null;
																	return;
																}
																KosulsuzOnayla();
															}
															GlobalClass.barkodSonuc = null;
														}
														// Stops at the first matching rate entry.
														return;
													}
												}
											}
										})
										.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												activity.finish();
											}
										});
								AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
								dialogKurGuncelle.show();
								return;
							}
						}
						tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
						if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
							double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
							tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
						}
						tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
						tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
						GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
						if (("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
							GlobalClass.secilenDoviz.DovizliFiyat = 0;
							tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
						}
						if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
							GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
							GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
							GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
							GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
						}
					} else {

						tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						// Unlike the other lookups, the rate is not reset to 1.0 first. With no
						// matching entry it keeps its value from the previous call, or 1.0 on the
						// first. Setting values other than "0" or "1" also leave it unchanged.
						if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("1")) {
							for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
								if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
									malzemeFiyatininKuru = mg_doviz.getKUR();
								}
							}
							if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
								malzemeFiyatininKuru = 1.0;
							} else if(malzemeFiyatininKuru==0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi){
								boolean reponse=false;
								if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1"))
								{
									reponse=true;
								}
								else if(malzemeFiyatininKuru==0) {
									reponse=true;
								}
								if(reponse) {
									try {
										if (pDialog != null && pDialog.isShowing()) {
											pDialog.dismiss();
										}
									} catch (final IllegalArgumentException e) {
									} catch (final Exception e) {
									}
									AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
											.setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji))
											.setIcon(R.drawable.iconsoruisareti)
											.setCancelable(false)
											.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													try {
														StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
														StrictMode.setThreadPolicy(policy);
														M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
														if (kurGuncelleSonuc.getS_FILL().equals("1")) {
															List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
															GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
														} else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
														} else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
														} else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
															OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
														}
													} catch (Exception ex) {
														OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
													}
													// No return after a match, so every matching entry
													// repeats this setup and the last one wins.
													for (MG_Doviz dvz : GlobalClass.lstDovizBilgileri) {
														if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == dvz.getDOVIZTIPI()) {
															if (dvz.getKUR() == 0) {
																OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
																activity.finish();
																return;
															}
															malzemeFiyatininKuru = dvz.getKUR();
															tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
															if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
																double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
																tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
															}
															tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
															GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
															GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
															if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
																GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
																GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
																GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
																GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
															}

															secilifiyat = tvFiyat.getText().toString();
															if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
																tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
															}
															ButtonMalzemeOnay.setEnabled(true);
															try {
																if (pDialog != null && pDialog.isShowing()) {
																	pDialog.dismiss();
																}
															} catch (final IllegalArgumentException e) {
															} catch (final Exception e) {
															}
															edtmiktar.requestFocus();
															if (GlobalClass.barkodSonuc != null) {
																if (GlobalClass.barkodSonuc.BarcodeSonuc) {
																	if(GlobalClass.internetStatus == 2){
																		OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
																		GlobalClass.barkodSonuc = null;
																		return;
																	}
																	KosulsuzOnayla();
																}
																GlobalClass.barkodSonuc = null;
															}
														}
													}
												}
											})
											.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													activity.finish();
												}
											});
									AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
									dialogKurGuncelle.show();
									return;
								}
							}
						}else if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0")){
							// Setting "0" forces rate 1, so the list price is shown unchanged.
							malzemeFiyatininKuru = 1;
						}
						tvFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1, Ayarlar.FiyatOndalik, false));
						if(GlobalClass.FisOzelIndirim >0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
							double ozelfiy = (100 - GlobalClass.FisOzelIndirim) * Double.parseDouble(tvFiyat.getText().toString()) / 100;
							tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
						}
						tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
						// Same conversion as above, but tvDovizFiyat is not updated on this path.
						GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
						if (("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || ("" + GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
							GlobalClass.secilenDoviz.DovizliFiyat = 0;
						}
					}
				}
				// Every path that did not return above ends here. This runs after the branches
				// and, when the setting is "1", replaces whatever they stored in secilenDoviz with
				// the first list price, its own currency and malzemeFiyatininKuru.
				GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
				if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
					GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat();
					GlobalClass.secilenDoviz.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
					GlobalClass.secilenDoviz.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
					GlobalClass.secilenDoviz.DovizKur = malzemeFiyatininKuru;
				}

				secilifiyat = tvFiyat.getText().toString();
				if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
					tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				ButtonMalzemeOnay.setEnabled(true);
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				} catch (final IllegalArgumentException e) {
				} catch (final Exception e) {
				}
				edtmiktar.requestFocus();
				if (GlobalClass.barkodSonuc != null) {
					if (GlobalClass.barkodSonuc.BarcodeSonuc) {
						if(GlobalClass.internetStatus == 2){
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
							GlobalClass.barkodSonuc = null;
							return;
						}
						KosulsuzOnayla();
					}
					GlobalClass.barkodSonuc = null;
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// Drops prices from any earlier call so they are not used for this material.
				// Clearing barkodSonuc cancels the pending automatic confirm.
				GlobalClass.secilenMalzemeninFiyatlari.clear();
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage()+" url: "+error.getUrl());
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}catch (final IllegalArgumentException e) {
				} catch (final Exception e) {
				}
				if (GlobalClass.barkodSonuc != null) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_malzeme_ekle_barkod_mesaj_basariz_oldu_tekrar_deneyiniz));
					GlobalClass.barkodSonuc = null;
				}
			}
		});
	}
}
