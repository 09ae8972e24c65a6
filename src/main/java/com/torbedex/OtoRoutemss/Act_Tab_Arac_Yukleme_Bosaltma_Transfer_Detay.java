/*
 * Shows and edits the detail lines of the slip held in GlobalClass.temp_aktif_MD_EkYukBaslik,
 * keeping them in the shared list GlobalClass.ambarDetayList and summing them per unit in a text
 * view. Lines are loaded from one of two endpoints, chosen by whether GlobalClass.secilenFisTipi
 * is F4_Mal_Talebi. They are added or changed by a typed or camera-scanned barcode, by picking
 * from Act_Malzeme_Listesi, or by tapping a row to open a unit and quantity dialog. Each change is
 * merged into the list by its ISARET value, then the header and the whole list are sent to the
 * server as JSON and the list is reloaded. State passes between steps through static GlobalClass
 * fields, so order matters: the barcode lookup sets barkodSonuc before BarkodBulunduMalzemeyiEkle
 * reads it, and md_EkYukDetay_Edit is set before a dialog reads it.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbedex.OtoRoutemss.barcodevision.BarcodeCaptureActivity;
import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.BarkodSonuc;
import com.torbedex.OtoRoutemss.models.List_MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.List_MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MG_MalzemeBaslik;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.strClass;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay  extends Activity {

	/**
	 * Pairs one unit code with a running total quantity; ToplamBirimMiktarYaz keeps one of these
	 * per distinct unit while it sums the list.
	 */
	class BirimMiktar {

		String birim;
		double miktar;

		BirimMiktar() {
		}

		BirimMiktar(String birim, double miktar) {
			this.setBirim(birim);
			this.setMiktar(miktar);
		}

		public double getMiktar() {
			return miktar;
		}

		public void setMiktar(double miktar) {
			this.miktar = miktar;
		}

		public String getBirim() {
			return birim;
		}

		public void setBirim(String birim) {
			this.birim = birim;
		}

	}

	ImageButton btnBarkod;

	ListView lstAracIslemleri_Detay_List;

	EditText edtBarkod;
	ImageButton btnMalzemeEkle;
	ImageButton btnMalzemeEkleResimli;

	/**
	 * Filled by ToplamBirimMiktarYaz after every successful list load.
	 */
	TextView tv_BirimMiktarToplam;

	/**
	 * Units of the material shown in the edit dialog. getMalzemeBirimleri clears it and then swaps
	 * in the server's list. The dialog's confirm handler searches it for the spinner's selected
	 * code to get BIRIMREF and to build ISARET. Because it is static, every instance of this
	 * screen shares it.
	 */
	public static ArrayList<MalzemeBirimleri> aryPromosyonBirimler=new ArrayList<MalzemeBirimleri>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The base context is set to English first, then the saved language is read and applied.
		// All of this runs before setContentView, so the layout is inflated with the resulting
		// configuration.
		Locale locale = new Locale("en");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
		OrtakFonksiyonlar.DilDegistir(getApplicationContext());
		OrtakFonksiyonlar.Barkod_HizliOku_Preferenceden_Oku(getApplicationContext());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_tab_arac_yukleme_bosaltma_transfer_detay);

		lstAracIslemleri_Detay_List = (ListView) findViewById(R.id.lstAracIslemleri_Detay_List);

		edtBarkod = (EditText) findViewById(R.id.edtAracIslemleri_Barkod_Detay);
		btnMalzemeEkle = (ImageButton) findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle);
		btnMalzemeEkleResimli = (ImageButton) findViewById(R.id.btnAracIslemleri_Detay_MalzemeEkle_Resimli);
		tv_BirimMiktarToplam = (TextView) findViewById(R.id.tvAracIslemleri_Detay_MalzemeBirimMiktar);
		btnBarkod = (ImageButton) findViewById(R.id.btnAracIslemleri_Detay_Barkod);

		// swipeView is declared further down with the other late fields; it must be assigned here
		// before the refresh setup at the end of onCreate uses it.
		swipeView = (SwipeRefreshLayout) findViewById(R.id.aracIslemleriDetayListswipeRefreshLayout);

		
		btnBarkod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// An internetStatus of 2 blocks the scan with a toast. The same test guards the
				// typed barcode, row taps and refresh.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(
							getApplicationContext(),
							getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}

				// A slip needs a document number before anything is scanned. An empty or
				// whitespace-only BELGENO stops here.
				if (GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO().trim().equals("")==true) {
					OrtakFonksiyonlar.ToastMesaj(
							getApplicationContext(),
							getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
					return;
				}

				// Cleared so no earlier number remains if the scanner returns nothing. The result
				// comes back in onActivityResult under rid_Barkod.
				GlobalClass.aktifBarkodNumarasi = "";
				Intent intent = new Intent(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.this, BarcodeCaptureActivity.class);
				startActivityForResult(intent, GlobalClass.rid_Barkod);

			}
		});

		edtBarkod.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {

				if (editable == null) {
					return;
				}

				// A line break in the field acts as submit. It is stripped before the lookup, and
				// the field is cleared at once. Clearing fires this watcher again, but empty text
				// has no line break, so nothing is sent.
				if (editable.toString().contains("\n")) {

					// The text is read again from the field rather than from the editable, and
					// every line break is removed, so "ABC\n" is sent as "ABC".
					GlobalClass.aktifBarkodNumarasi = edtBarkod
							.getText()
							.toString()
							.replace("\n", "");
					edtBarkod.setText("");

					// These checks run after the field has been cleared, so a refused scan is
					// thrown away rather than left in the field.
					if (GlobalClass.internetStatus == 2) {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
						return;
					}

					if (GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO().trim().equals("")==true) {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
						return;
					}

					AktifBarkoduSunucuyaGonder();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		// The keyboard's Done action sends the text as typed, without removing line breaks or
		// clearing the field. The field is cleared later by the lookup's not-found path or by
		// BarkodBulunduMalzemeyiEkle.
		edtBarkod.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {

					GlobalClass.aktifBarkodNumarasi = edtBarkod.getText().toString();

					if (GlobalClass.internetStatus == 2) {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
						return false;
					}

					if (GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO().trim().equals("")==true) {
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.act_tab_yeni_fis_belge_no_giriniz));
						return false;
					}

					AktifBarkoduSunucuyaGonder();

				}
				// Returning false for every action lets the editor's default handling run as well.
				return false;
			}
		});
		
		btnMalzemeEkleResimli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The picture list opens only for the three license types named here. For any
				// other type, the message is built by indexing the lisans_tipleri array with
				// LisansTipi, so that value must be a valid index into the array.
				if (GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {

					GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMLI;
					MalzemeListesiAc();
				}else{

					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));

				}

			}
		});

		// The plain list has no license check; it goes straight to the same slip checks in
		// MalzemeListesiAc.
		btnMalzemeEkle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
				MalzemeListesiAc();
			}
		});
		
		// Tapping a row opens the unit and quantity dialog for that row. The tapped item becomes
		// md_EkYukDetay_Edit, which both the unit preselection in getMalzemeBirimleri and the
		// confirm handler below read.
		lstAracIslemleri_Detay_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}


				GlobalClass.temp_aktif_MD_EkYukDetay = null;
				GlobalClass.md_EkYukDetay_Edit = (MD_EkYukDetay) lstAracIslemleri_Detay_List.getItemAtPosition(position);

				// Fetches the material header for the row's MALZREF; the dialog is built only
				// after this succeeds.
				RestClient.apiRestClient().getMalzeme(GlobalClass.md_EkYukDetay_Edit.getMALZREF(),GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {

					@Override
					public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {

						// Kept globally because the confirm handler reads it later for MALZREF,
						// KODU, ADI and the ISARET formula.
						GlobalClass.mg_AmbaraEklenecekMalzemeBaslik = mg_malzemeBaslik;

						final Dialog dialog_malzlist_ambar_birim_miktar = new Dialog(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.this);
						dialog_malzlist_ambar_birim_miktar.setCanceledOnTouchOutside(false);

						if (dialog_malzlist_ambar_birim_miktar.isShowing()) {
							dialog_malzlist_ambar_birim_miktar.dismiss();
						}

						dialog_malzlist_ambar_birim_miktar.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog_malzlist_ambar_birim_miktar.setContentView(R.layout.dialog_malzeme_listesi_ambar_birim_miktar_sec);
						WindowManager.LayoutParams layoutParams = dialog_malzlist_ambar_birim_miktar.getWindow().getAttributes();
						layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
						dialog_malzlist_ambar_birim_miktar.show();

						final TextView tvDialogMalzemeAdi = (TextView) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.tv_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);

						tvDialogMalzemeAdi.setText(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getADI());
						// Starts the unit request and disables the confirm button. The spinner
						// fills and confirm is enabled only when that request returns at least one
						// unit, so the fields below are prefilled while it is still pending.
						getMalzemeBirimleri(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS(), dialog_malzlist_ambar_birim_miktar);


						final Spinner spnAmbarMalzememeBirimler = (Spinner) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
						final EditText edtAmbarMalzemeMiktar = (EditText) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
						final EditText edtAmbarOkutma = (EditText) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_okutma);

						// Prefilled from the tapped row, for example MIKTAR 5.0 shows "5.0" and
						// OKUTMA 3 shows "3".
						edtAmbarMalzemeMiktar.setText(""+GlobalClass.md_EkYukDetay_Edit.getMIKTAR());
						edtAmbarOkutma.setText("" + GlobalClass.md_EkYukDetay_Edit.getOKUTMA());

						final ImageButton btnAmbarMalzemeOnayla = (ImageButton) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);
						btnAmbarMalzemeOnayla.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								// Quantity must be non-empty and pass OrtakFonksiyonlar.isNumeric,
								// otherwise a red error is set on the field and the dialog stays
								// open.
								if (OrtakFonksiyonlar.isNumeric(edtAmbarMalzemeMiktar.getText().toString()) == false || edtAmbarMalzemeMiktar.getText().toString().length() < 1) {

									String estring = getString(R.string.miktar_giriniz);
									ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
									SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
									ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
									edtAmbarMalzemeMiktar.setError(ssbuilder);
									return;
								} else {
									edtAmbarMalzemeMiktar.setError(null);
								}

								// The scan count is checked the same way, but without the length
								// test; it is later read with Integer.parseInt.
								if (OrtakFonksiyonlar.isNumeric(edtAmbarOkutma.getText().toString()) == false) {

									String estring = getString(R.string.okutma_giriniz);
									ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
									SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
									ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
									edtAmbarOkutma.setError(ssbuilder);
									return;
								} else {
									edtAmbarOkutma.setError(null);
								}

								// Confirm is enabled only after the spinner has entries, so a
								// selected item is expected here. A blank unit code returns
								// without saving.
								if (spnAmbarMalzememeBirimler.getSelectedItem().toString().trim().equals("") == true) {
									return;
								}

								// A new detail is built from the dialog's values rather than
								// editing the row in place; the loop further down merges it into
								// ambarDetayList by ISARET.
								MD_EkYukDetay eklenecekAmbarDetay = new MD_EkYukDetay();

								// The last scanned barcode and lot number of the edited row are
								// carried over; without an edited row they are set to empty
								// strings.
								if (GlobalClass.md_EkYukDetay_Edit != null) {
									eklenecekAmbarDetay.setSONOKUNANBARKOD(GlobalClass.md_EkYukDetay_Edit.getSONOKUNANBARKOD());
									eklenecekAmbarDetay.setSONOKUNANSERILOTNO(GlobalClass.md_EkYukDetay_Edit.getSONOKUNANSERILOTNO());
								} else {
									eklenecekAmbarDetay.setSONOKUNANBARKOD("");
									eklenecekAmbarDetay.setSONOKUNANSERILOTNO("");
								}

								eklenecekAmbarDetay.setBASLIKREF(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS());
								eklenecekAmbarDetay.setBASGUID(GlobalClass.temp_aktif_MD_EkYukBaslik.getGUID());

								eklenecekAmbarDetay.setSIRANO((short) 1);
								eklenecekAmbarDetay.setZAMAN(new Date());

								// ISARET is the material reference times 123 plus the unit's
								// MALZDETREF, for example 10 * 123 + 4 = 1234. It identifies a
								// material and unit pair, and the merge loop matches on it. If no
								// unit code matches (case ignored), BIRIMREF, BIRIMKODU and ISARET
								// are left unset; if several match, the last one wins.
								for (MalzemeBirimleri birim : aryPromosyonBirimler) {

									if (spnAmbarMalzememeBirimler.getSelectedItem().toString().equalsIgnoreCase(birim.getBIRIMKODU())) {
										eklenecekAmbarDetay.setBIRIMREF(birim.getBIRIMDETREF());
										eklenecekAmbarDetay.setBIRIMKODU(birim.getBIRIMKODU());
										GlobalClass.secilenMalzemeIsaret = GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS() * 123 + birim.getMALZDETREF();
										eklenecekAmbarDetay.setISARET(GlobalClass.secilenMalzemeIsaret);
									}
								}

								eklenecekAmbarDetay.setMIKTAR(Double.parseDouble(edtAmbarMalzemeMiktar.getText().toString()));
								eklenecekAmbarDetay.setFIYAT(0.0);
								eklenecekAmbarDetay.setMALZREF(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS());
								eklenecekAmbarDetay.setMALZKODU(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getKODU());
								eklenecekAmbarDetay.setMALZADI(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getADI());
								eklenecekAmbarDetay.setIZLEME((short) 0);
								eklenecekAmbarDetay.setCKATSAYI1(1);
								eklenecekAmbarDetay.setCKATSAYI2(1);
								eklenecekAmbarDetay.setOKUTMA(Integer.parseInt(edtAmbarOkutma.getText().toString()));
								eklenecekAmbarDetay.setAKTARID(0);
								eklenecekAmbarDetay.setPLSREF(GlobalClass.PLS_REF);

								/**STOK KONTROLLERİ*/
								if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi()) {

									// Stock is checked only for the F250, F2521 and F2522 slip
									// types, and only the first message's result is read. A result
									// of 1 opens the stock dialog and returns before the list is
									// touched. A result of 2 only shows a toast and goes on. An
									// empty result also goes on.
									List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar.AracYuklemeStokSeviyeKontrolSonucu(GlobalClass.PLS_REF, eklenecekAmbarDetay, GlobalClass.temp_aktif_MD_EkYukBaslik);

									if (stokseviyekontrolmesaj.size() != 0) {

										if (stokseviyekontrolmesaj.get(0).getSonuc() == 1) {
											StokKontrolMesajCikar(stokseviyekontrolmesaj);
											return;
										} else if (stokseviyekontrolmesaj.get(0).getSonuc() == 2) {
											OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Yetersiz Stok Seviyesi . (Merkez Ambar)");
										}
									}
								}
								/**STOK KONTROLLERİ*/

								boolean isaretlimalzemeeklenmis = false;
								// Finds the first row with the same ISARET. While a barcode result
								// is pending (barkodSonuc not null), BarkodEkleCikar true adds the
								// entered quantity and one scan. When it is false, the quantity is
								// subtracted and the row is removed if the result would be zero or
								// less: 5 - 5 removes the row, while 5 - 2 leaves 3 with one scan
								// fewer. With no barcode result, the dialog's values replace the
								// row's. The break right after the match keeps the remove from
								// disturbing the iteration.
								for (MD_EkYukDetay md_ekYukDetay : GlobalClass.ambarDetayList) {
									if (md_ekYukDetay.getISARET() == eklenecekAmbarDetay.getISARET()) {
										isaretlimalzemeeklenmis = true;

										if (GlobalClass.barkodSonuc != null) {

											if (GlobalClass.BarkodEkleCikar == true) {
												md_ekYukDetay.setOKUTMA(md_ekYukDetay.getOKUTMA() + 1);
												md_ekYukDetay.setMIKTAR(md_ekYukDetay.getMIKTAR() + eklenecekAmbarDetay.getMIKTAR());
											} else {

												if ((md_ekYukDetay.getMIKTAR() - eklenecekAmbarDetay.getMIKTAR()) <= 0) {
													GlobalClass.ambarDetayList.remove(md_ekYukDetay);
												} else {
													md_ekYukDetay.setOKUTMA(md_ekYukDetay.getOKUTMA() - 1);
													md_ekYukDetay.setMIKTAR(md_ekYukDetay.getMIKTAR() - eklenecekAmbarDetay.getMIKTAR());
												}
											}
										} else {

											md_ekYukDetay.setOKUTMA(eklenecekAmbarDetay.getOKUTMA());
											md_ekYukDetay.setMIKTAR(eklenecekAmbarDetay.getMIKTAR());
										}

										break;
									}
								}

								// No row with this ISARET exists, so the detail is appended as a
								// new line.
								if (isaretlimalzemeeklenmis == false) {
									eklenecekAmbarDetay.setZAMAN(new Date());
									GlobalClass.ambarDetayList.add(eklenecekAmbarDetay);
								}

								// The whole slip is saved and reloaded. Mal talebi slips go
								// through their own save endpoint; every other type uses the ambar
								// one.
								if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
									TalepSecilenMalzemeyiVeriTabaninaKaydet();
								} else {
									AmbarSecilenMalzemeyiVeriTabaninaKaydet();
								}

								// Updates the picked-material list entry for this material with
								// the dialog's quantity and unit code, formatted by
								// OrtakFonksiyonlar.FormatNumber with Ayarlar.FiyatOndalik
								// decimals.
								for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {

									if (malzeme.getREFERANS() == GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS()) {
										malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(eklenecekAmbarDetay.getMIKTAR(), Ayarlar.FiyatOndalik, true) + " " + eklenecekAmbarDetay.getBIRIMKODU());
									}
								}

								// The dialog closes only on this path. Validation failures and a
								// stock result of 1 return earlier and leave it open.
								if (dialog_malzlist_ambar_birim_miktar != null && dialog_malzlist_ambar_birim_miktar.isShowing()) {
									dialog_malzlist_ambar_birim_miktar.dismiss();
								}
							}
						});

						final ImageButton btnIptal = (ImageButton) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_iptal);
						btnIptal.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if (dialog_malzlist_ambar_birim_miktar != null && dialog_malzlist_ambar_birim_miktar.isShowing()) {
									dialog_malzlist_ambar_birim_miktar.dismiss();
								}
							}
						});

						dialog_malzlist_ambar_birim_miktar.show();

					}

					@Override
					public void failure(RetrofitError retrofitError) {
						// On failure no dialog is created; only the error message is shown.
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getMalzeme hata  : " + retrofitError.getMessage());
					}
				});
			}
		});

		// The first load picks its endpoint by slip type, the same way the refresh and the
		// material-list return do.
		if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
			MDMalTalepformuDetayVerileriniGetir();
		}else{
			MDEkYukDetayVerileriniGetir();
		}

		swipeView.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);

		swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The refresh indicator stays up for 3000 ms before the reload starts. It is
				// hidden before the connection test, so no reload happens when internetStatus is
				// 2.
				swipeView.setRefreshing(true);
				(new Handler()).postDelayed(new Runnable() {
					@Override
					public void run() {

						swipeView.setRefreshing(false);

						if (GlobalClass.internetStatus == 2) {
							OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
							return;
						}

						if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
							MDMalTalepformuDetayVerileriniGetir();
						}else{
							MDEkYukDetayVerileriniGetir();
						}
					}
				}, 3000);
			}
		});
	}

	/**
	 * Unit list for the material found by a barcode, replaced by reference in
	 * BarkodBulunduMalzemeyiEkle.
	 */
	public static ArrayList<MalzemeBirimleri> aryBirimler=new ArrayList<MalzemeBirimleri>();
	public Intent intentmalzeme;
	SwipeRefreshLayout swipeView;

	/**
	 * Fills the dialog's unit spinner for malzref, using the unit codes in the order the server
	 * returns them. A blocking progress dialog stays up until the request ends either way. The
	 * dialog's confirm button is disabled here and enabled only if at least one unit arrives.
	 */
	public void getMalzemeBirimleri(int malzref, final Dialog promosyonDialog) {

		final ProgressDialog pdialogPrmKontrol = new ProgressDialog(this);
		pdialogPrmKontrol.setMessage(getString(R.string.act_malzeme_ekle_malzeme_bilgileri_getiriliyor));
		pdialogPrmKontrol.setIndeterminate(true);
		pdialogPrmKontrol.setCancelable(false);
		pdialogPrmKontrol.show();
		
		// Old units are cleared and confirm is disabled before the request, so the dialog can't be
		// confirmed against units of an earlier material.
		aryPromosyonBirimler.clear();
		final ImageButton btnprmOnay = (ImageButton) promosyonDialog.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);
		btnprmOnay.setEnabled(false);

		RestClient.apiRestClient().getMalzemeBirimList(GlobalClass.PLS_REF, malzref, GlobalClass.secilenFisTipi, new Callback<List_MalzemeBirimleri>() {

			@Override
			public void success(List_MalzemeBirimleri malzemeBirimListesi, Response response) {

				// The static field now points at the server's list object instead of receiving
				// copies.
				aryPromosyonBirimler = malzemeBirimListesi.value;

				final Spinner spnBirimler = (Spinner) promosyonDialog.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);

				String[] diziBirim = new String[aryPromosyonBirimler.size()];

				for (int i = 0; i < diziBirim.length; i++) {
					diziBirim[i] = aryPromosyonBirimler.get(i).getBIRIMKODU();
				}

				ArrayAdapter<String> adapterBirim = new ArrayAdapter<String>(getApplicationContext(),R.layout.dialog_malzeme_listesi_spinner, diziBirim);
				spnBirimler.setAdapter(adapterBirim);

				pdialogPrmKontrol.dismiss();

				if (spnBirimler.getCount() > 0) {
					btnprmOnay.setEnabled(true);
				}

				// Preselects the edited row's unit by exact, case-sensitive comparison, unlike the
				// confirm handler's equalsIgnoreCase. With no match the spinner stays on position
				// 0, and with several matches the last one is selected.
				if (GlobalClass.md_EkYukDetay_Edit != null) {
					for (int i = 0; i < spnBirimler.getCount(); i++) {

						if (spnBirimler.getItemAtPosition(i).toString().equals(GlobalClass.md_EkYukDetay_Edit.BIRIMKODU)) {
							spnBirimler.setSelection(i);
						}
					}
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// On failure confirm stays disabled, so the dialog can only be cancelled.
				aryPromosyonBirimler.clear();
				pdialogPrmKontrol.dismiss();
			}
		});

	}
	
	/**
	 * Loads the slip's lines from getMDEkYukDetay for the header's REFERANS, rebuilds the list
	 * adapter, plays the success sound when a barcode result is pending, clears that result and
	 * updates the unit totals. Any exception from showing or dismissing the progress dialog is
	 * ignored.
	 */
	private void MDEkYukDetayVerileriniGetir() {

		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.bilgileri_cekiliyor));
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);

		try {
			pDialog.show();
		} catch (Exception e) {
		}

		RestClient.apiRestClient().getMDEkYukDetay(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS(), -1, new Callback<List_MD_EkYukDetay>() {

			@Override
			public void success(List_MD_EkYukDetay list_md_ekYukDetay, Response response) {

				// clear() empties the old list object in place, and then the global points at the
				// list the server returned.
				GlobalClass.ambarDetayList.clear();
				GlobalClass.ambarDetayList = list_md_ekYukDetay.value;

				lstAracIslemleri_Detay_List.setAdapter(new CustomListAdapterTabAracIslemleriDetay(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.this, GlobalClass.ambarDetayList));

				// The sound plays only when a barcode lookup result is still pending. Nulling
				// barkodSonuc right after ends the scan mode that the merge loops test.
				if (GlobalClass.cbSesliUyari && GlobalClass.barkodSonuc != null) {
					MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ok);
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mPlayer.start();
				}
				
				GlobalClass.barkodSonuc = null;
				
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				} catch (Exception e) {}

				ToplamBirimMiktarYaz();
			}

			// On failure the list, adapter and totals keep their previous contents.
			@Override
			public void failure(RetrofitError retrofitError) {
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Works the same as MDEkYukDetayVerileriniGetir but reads lines through mdMalTalepDetayGetir,
	 * for mal talebi slips.
	 */
	private void MDMalTalepformuDetayVerileriniGetir() {

		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.bilgileri_cekiliyor));
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);

		try {
			pDialog.show();
		} catch (Exception e) {
		}

		RestClient.apiRestClient().mdMalTalepDetayGetir(GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS(), -1, new Callback<List_MD_EkYukDetay>() {

			@Override
			public void success(List_MD_EkYukDetay list_md_ekYukDetay, Response response) {

				GlobalClass.ambarDetayList.clear();
				GlobalClass.ambarDetayList = list_md_ekYukDetay.value;

				lstAracIslemleri_Detay_List.setAdapter(new CustomListAdapterTabAracIslemleriDetay(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.this, GlobalClass.ambarDetayList));

				if (GlobalClass.cbSesliUyari && GlobalClass.barkodSonuc != null) {
					MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ok);
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mPlayer.start();
				}

				GlobalClass.barkodSonuc = null;

				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				} catch (Exception e) {}

				ToplamBirimMiktarYaz();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Looks up GlobalClass.aktifBarkodNumarasi on the server; a blank number sends nothing. A
	 * found barcode leads to BarkodBulunduMalzemeyiEkle, possibly after a repeat confirmation. A
	 * barcode that is not found plays the "no" sound when sounds are on, shows a toast and clears
	 * the field. A request failure only shows a toast.
	 */
	private void AktifBarkoduSunucuyaGonder() {
		
		if (GlobalClass.aktifBarkodNumarasi.trim().equals("") == false) {

			RestClient.apiRestClient().getBarkodSonuc(GlobalClass.PLS_REF, GlobalClass.aktifBarkodNumarasi, new Callback<BarkodSonuc>() {

				@Override
				public void success(BarkodSonuc barkodSonuc, Response response) {

					// Stored globally before anything else, because BarkodBulunduMalzemeyiEkle and
					// the merge loops read it.
					GlobalClass.barkodSonuc = barkodSonuc;

					boolean dahaOnceUrunEklenmis = false;

					// Only the immediately previous number counts as a repeat: scanning A then A
					// is a repeat, but A, B, A is not. The previous number is updated even when
					// the barcode is not found.
					if (GlobalClass.aktifBarkodNumarasi.equals(GlobalClass.eskiBarkodNumarasi)) {
						dahaOnceUrunEklenmis = true;
					}

					GlobalClass.eskiBarkodNumarasi = GlobalClass.aktifBarkodNumarasi;

					if (GlobalClass.barkodSonuc.BarcodeSonuc == true) {
						// A terminal setting of "1" asks for confirmation on a repeat, unless the
						// barcode state is 1. Any other setting adds without asking.
						if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbSatistaAyniBarkoduUyar").equals("1")) {
							if (dahaOnceUrunEklenmis == true && barkodSonuc.getBarkodState() != 1) {

								AlertDialog.Builder dialogbuilderAyniUrunEklensinmi = new AlertDialog.Builder(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.this).setTitle(getString(R.string.urun_eklensin_mi))
										.setMessage(getString(R.string.barkod_daha_once_eklenmistir)).setIcon(R.drawable.iconsoruisareti)
										.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog,
													int whichButton) {

												BarkodBulunduMalzemeyiEkle();
												dialog.dismiss();
											}

										}).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {

											// Choosing no adds nothing. barkodSonuc stays set
											// until a later list load or save clears it.
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();

											}
										});
								AlertDialog dialog = dialogbuilderAyniUrunEklensinmi.create();
								dialog.show();

							} else {

								BarkodBulunduMalzemeyiEkle();
							}
						} else {
							
							BarkodBulunduMalzemeyiEkle();
						}

					} else {
						
						if (GlobalClass.cbSesliUyari) {
							MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
							mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
							mPlayer.start();
						}

						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barkod_kayitli_degil));
						edtBarkod.setText("");

					}
				}

				@Override
				public void failure(RetrofitError retrofitError) {

					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barcodeunregonized));
					
				}
			});
		}
	}
	
	/**
	 * Chains two requests: the material header for the barcode's reference, then that material's
	 * units. It builds a single-scan detail using the barcode's barcode, lot and quantity with
	 * OKUTMA 1, and picks the unit whose code matches the barcode's unit code, ignoring case. It
	 * runs the stock check and merges the detail into ambarDetayList by ISARET. Then it either
	 * saves, or, when BarkodDetayAc is true, leaves the list unchanged and opens the edit dialog
	 * with the would-be totals.
	 */
	private void BarkodBulunduMalzemeyiEkle() {
		
		GlobalClass.temp_aktif_MD_EkYukDetay = null;
		RestClient.apiRestClient().getMalzeme(GlobalClass.barkodSonuc.getRef(),GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {

			@Override
			public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {

				GlobalClass.mg_malzemeBaslik = mg_malzemeBaslik;
				
				final MD_EkYukDetay eklenecekAmbarDetay = new MD_EkYukDetay();

				eklenecekAmbarDetay.setSONOKUNANBARKOD(GlobalClass.barkodSonuc.getBarcode());
				eklenecekAmbarDetay.setSONOKUNANSERILOTNO(GlobalClass.barkodSonuc.getLotNo());

				eklenecekAmbarDetay.setBASLIKREF(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS());
				eklenecekAmbarDetay.setBASGUID(GlobalClass.temp_aktif_MD_EkYukBaslik.getGUID());

				eklenecekAmbarDetay.setSIRANO((short) 1);

				// The quantity per scan comes from the barcode result, not from user input.
				eklenecekAmbarDetay.setMIKTAR(GlobalClass.barkodSonuc.getMiktar());
				eklenecekAmbarDetay.setFIYAT(0.0);
				eklenecekAmbarDetay.setMALZREF(GlobalClass.mg_malzemeBaslik.getREFERANS());
				eklenecekAmbarDetay.setMALZKODU(GlobalClass.mg_malzemeBaslik.getKODU());
				eklenecekAmbarDetay.setMALZADI(GlobalClass.mg_malzemeBaslik.getADI());
				eklenecekAmbarDetay.setIZLEME((short) 0);
				eklenecekAmbarDetay.setCKATSAYI1(1);
				eklenecekAmbarDetay.setCKATSAYI2(1);
				eklenecekAmbarDetay.setOKUTMA(1);
				eklenecekAmbarDetay.setAKTARID(0);
				eklenecekAmbarDetay.setPLSREF(GlobalClass.PLS_REF);
				
				RestClient.apiRestClient().getMalzemeBirimList(GlobalClass.PLS_REF, GlobalClass.barkodSonuc.getRef(),GlobalClass.secilenFisTipi, new Callback<List_MalzemeBirimleri>() {

					@Override
					public void success(List_MalzemeBirimleri malzemeBirimListesi, Response response) {

						aryBirimler = malzemeBirimListesi.value;

						// Same ISARET formula as the dialog. If no unit matches the barcode's unit
						// code, ISARET stays unset and the detail won't match an existing row for
						// that unit.
						for (MalzemeBirimleri birim : aryBirimler) {

							if (GlobalClass.barkodSonuc.getBirimKodu().equalsIgnoreCase(birim.getBIRIMKODU())) {
								eklenecekAmbarDetay.setBIRIMREF(birim.getBIRIMDETREF());
								eklenecekAmbarDetay.setBIRIMKODU(birim.getBIRIMKODU());
								GlobalClass.secilenMalzemeIsaret = GlobalClass.mg_malzemeBaslik.getREFERANS() * 123 + birim.getMALZDETREF();
								eklenecekAmbarDetay.setISARET(GlobalClass.secilenMalzemeIsaret);
							}
						}


						/**STOK KONTROLLERİ*/
						if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi()) {

							// This check tests only the single-scan detail before any merging; a
							// result of 1 stops before the list is touched.
							List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar.AracYuklemeStokSeviyeKontrolSonucu(GlobalClass.PLS_REF, eklenecekAmbarDetay, GlobalClass.temp_aktif_MD_EkYukBaslik);

							if (stokseviyekontrolmesaj.size() != 0) {

								if (stokseviyekontrolmesaj.get(0).getSonuc() == 1) {
									StokKontrolMesajCikar(stokseviyekontrolmesaj);
									return;
								} else if (stokseviyekontrolmesaj.get(0).getSonuc() == 2) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Yetersiz Stok Seviyesi . (Merkez Ambar)");
								}
							}
						}
						/**STOK KONTROLLERİ*/
						
						boolean isaretlimalzemeeklenmis = false;

						// Merges the scan into the first row with the same ISARET. In add mode,
						// the scan count goes up by one and the quantity grows by the scan
						// quantity. In subtract mode, the row is removed at zero or below,
						// otherwise it is reduced. With no barcode result, the row's values are
						// replaced by the single scan's values.
						for (MD_EkYukDetay md_ekYukDetay : GlobalClass.ambarDetayList) {

							if (md_ekYukDetay.getISARET() == eklenecekAmbarDetay.getISARET()) {
								isaretlimalzemeeklenmis = true;
								
								// With BarkodDetayAc on, a match only sets the flag. continue
								// skips the changes and keeps looping, so no row is modified here.
								if (GlobalClass.BarkodDetayAc == true) {
									continue;
								}

								if (GlobalClass.barkodSonuc != null) {

									if (GlobalClass.BarkodEkleCikar == true) {
										md_ekYukDetay.setOKUTMA(md_ekYukDetay.getOKUTMA() + 1);
										md_ekYukDetay.setMIKTAR(md_ekYukDetay.getMIKTAR() + eklenecekAmbarDetay.getMIKTAR());
										md_ekYukDetay.setSONOKUNANBARKOD(GlobalClass.barkodSonuc.getBarcode());
										md_ekYukDetay.setSONOKUNANSERILOTNO(GlobalClass.barkodSonuc.getLotNo());
										md_ekYukDetay.setZAMAN(new Date());

										/**STOK KONTROLLERİ*/
										if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi()) {
											// Rechecks stock on the row's new total rather than on
											// the single scan. On a result of 1 the increment is
											// undone, for example 10 + 2 = 12 goes back to 10, and
											// the method returns without saving.
											List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar.AracYuklemeStokSeviyeKontrolSonucu(GlobalClass.PLS_REF, md_ekYukDetay, GlobalClass.temp_aktif_MD_EkYukBaslik);

											if (stokseviyekontrolmesaj.size() != 0) {
												if (stokseviyekontrolmesaj.get(0).getSonuc() == 1) {
													md_ekYukDetay.setOKUTMA(md_ekYukDetay.getOKUTMA() - 1);
													md_ekYukDetay.setMIKTAR(md_ekYukDetay.getMIKTAR() - eklenecekAmbarDetay.getMIKTAR());
													StokKontrolMesajCikar(stokseviyekontrolmesaj);
													return;
												} else if (stokseviyekontrolmesaj.get(0).getSonuc() == 2) {
													OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Yetersiz Stok Seviyesi . (Merkez Ambar)");
												}
											}
										}
										/**STOK KONTROLLERİ*/

									} else {

										// For example, row 3 minus a scan of 3 gives 0 and the row
										// is removed; row 5 minus 3 leaves 2 with one scan fewer.
										if ((md_ekYukDetay.getMIKTAR() - eklenecekAmbarDetay.getMIKTAR()) <= 0) {
											GlobalClass.ambarDetayList.remove(md_ekYukDetay);
										} else {
											md_ekYukDetay.setOKUTMA(md_ekYukDetay.getOKUTMA() - 1);
											md_ekYukDetay.setMIKTAR(md_ekYukDetay.getMIKTAR() - eklenecekAmbarDetay.getMIKTAR());
											md_ekYukDetay.setZAMAN(new Date());
										}
									}
								} else {

									md_ekYukDetay.setOKUTMA(eklenecekAmbarDetay.getOKUTMA());
									md_ekYukDetay.setMIKTAR(eklenecekAmbarDetay.getMIKTAR());
									md_ekYukDetay.setZAMAN(new Date());
								}

								break;
							}
						}

						// A second pass copies totals back into the new detail so the material
						// list, or the edit dialog, shows the row total rather than one scan. With
						// BarkodDetayAc off, it copies the merged row as it now stands. With it
						// on, it computes what the row would become without changing it: row 10
						// plus scan 2 shows 12, and a subtraction reaching zero or below shows 0.
						// A row removed in the first pass is no longer found, so the detail keeps
						// its single-scan values.
						if (isaretlimalzemeeklenmis == true) {
							for (MD_EkYukDetay md_ekYukDetay : GlobalClass.ambarDetayList) {

								if (md_ekYukDetay.getISARET() == eklenecekAmbarDetay.getISARET()) {

									if (GlobalClass.BarkodDetayAc == false) {
										eklenecekAmbarDetay.setOKUTMA(md_ekYukDetay.getOKUTMA());
										eklenecekAmbarDetay.setMIKTAR(md_ekYukDetay.getMIKTAR());
										break;
									}

									if (GlobalClass.barkodSonuc != null) {

										if (GlobalClass.BarkodEkleCikar == true) {
											eklenecekAmbarDetay.setOKUTMA(md_ekYukDetay.getOKUTMA() + 1);
											eklenecekAmbarDetay.setMIKTAR(md_ekYukDetay.getMIKTAR() + eklenecekAmbarDetay.getMIKTAR());
										} else {

											if ((md_ekYukDetay.getMIKTAR() - eklenecekAmbarDetay.getMIKTAR()) <= 0) {
												eklenecekAmbarDetay.setMIKTAR(0);                                                
											} else {

												eklenecekAmbarDetay.setOKUTMA(md_ekYukDetay.getOKUTMA() - 1);
												eklenecekAmbarDetay.setMIKTAR(md_ekYukDetay.getMIKTAR() - eklenecekAmbarDetay.getMIKTAR());
											}
										}
									} else {

										eklenecekAmbarDetay.setOKUTMA(eklenecekAmbarDetay.getOKUTMA());
										eklenecekAmbarDetay.setMIKTAR(eklenecekAmbarDetay.getMIKTAR());
									}

									break;
								}
							}                                                        
						} else {

							// No matching row: add mode, or no barcode result, appends the detail
							// unless BarkodDetayAc is on. Subtract mode adds nothing, since there
							// is no row to subtract from.
							if (GlobalClass.barkodSonuc != null) {

								if (GlobalClass.BarkodEkleCikar == true) {

									eklenecekAmbarDetay.setZAMAN(new Date());
									if (GlobalClass.BarkodDetayAc == false) {
										GlobalClass.ambarDetayList.add(eklenecekAmbarDetay);
									}
								}
							} else {
								eklenecekAmbarDetay.setZAMAN(new Date());
								if (GlobalClass.BarkodDetayAc == false) {
									GlobalClass.ambarDetayList.add(eklenecekAmbarDetay);
								}
							}                                                    
						}

						// With BarkodDetayAc off, the slip is saved and reloaded, the field is
						// cleared, and the material list entry shows the merged total with its
						// unit code.
						if (GlobalClass.BarkodDetayAc == false) {
							
							if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
								TalepSecilenMalzemeyiVeriTabaninaKaydet();
							}else{
								AmbarSecilenMalzemeyiVeriTabaninaKaydet();
							}

							edtBarkod.setText("");

							for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {

								if (malzeme.getREFERANS() == GlobalClass.mg_malzemeBaslik.getREFERANS()) {

									malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(eklenecekAmbarDetay.getMIKTAR(),Ayarlar.FiyatOndalik, true) + " " + eklenecekAmbarDetay.getBIRIMKODU());
								}
							}
						} else {
							// With BarkodDetayAc on, nothing has been saved yet. The edit dialog
							// opens with the computed totals, and its confirm writes them into the
							// row and saves.
							BarkodDetayAc(eklenecekAmbarDetay);
							edtBarkod.setText("");
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// A unit-list failure only clears aryBirimler; no message is shown and the
						// field keeps its text.
						aryBirimler.clear();
					}
				});
			}

			@Override
			public void failure(RetrofitError retrofitError) {

				// A failed material lookup is reported the same way as an unregistered barcode,
				// and the field is cleared.
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barkod_kayitli_degil));
				edtBarkod.setText("");
			}
		});
	}
	
	/**
	 * Sends the header and the full line list as two JSON strings in a strClass, header in str and
	 * lines in str1. The save call takes no callback and runs on the calling main thread, so the
	 * thread policy is set to permitAll just before it to let StrictMode allow network access
	 * there. If the save throws, the toast shows the message and the reload below is skipped.
	 */
	private void AmbarSecilenMalzemeyiVeriTabaninaKaydet() {

		try {
			
			Gson gson = new Gson();
			Type typeofListEkYukDetay = new TypeToken<List<MD_EkYukDetay>>() {
			}.getType();
			Type typeofEkYukBas = new TypeToken<MD_EkYukBas>() {
			}.getType();

			strClass str = new strClass();
			str.setStr(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas));
			// The whole list is sent on every save, not only the changed line.
			str.setStr1(gson.toJson(GlobalClass.ambarDetayList, typeofListEkYukDetay));

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
								.permitAll().build();
								StrictMode.setThreadPolicy(policy);
			
			RestClient.apiRestClient().EkYukKaydet2(str);
						
			// The selected ISARET is reset only after a save call that didn't throw.
			GlobalClass.secilenMalzemeIsaret = 0;
			
			MDEkYukDetayVerileriniGetir();
			
			GlobalClass.barkodSonuc = null;
			
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "AmbarSecilenMalzemeyiVeriTabaninaKaydet hata  : " + ex.getMessage());
		}
	}
	
	/**
	 * Same steps as AmbarSecilenMalzemeyiVeriTabaninaKaydet, but saved through
	 * malTalepBaslikVeDetayKaydet2 and reloaded through the mal talebi endpoint.
	 */
	private void TalepSecilenMalzemeyiVeriTabaninaKaydet() {

		try {
			
			Gson gson = new Gson();
			Type typeofListEkYukDetay = new TypeToken<List<MD_EkYukDetay>>() {
			}.getType();
			Type typeofEkYukBas = new TypeToken<MD_EkYukBas>() {
			}.getType();

			strClass str = new strClass();
			str.setStr(gson.toJson(GlobalClass.temp_aktif_MD_EkYukBaslik, typeofEkYukBas));
			str.setStr1(gson.toJson(GlobalClass.ambarDetayList, typeofListEkYukDetay));

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
								.permitAll().build();
								StrictMode.setThreadPolicy(policy);
			
			RestClient.apiRestClient().malTalepBaslikVeDetayKaydet2(str);
						
			GlobalClass.secilenMalzemeIsaret = 0;
			
			MDMalTalepformuDetayVerileriniGetir();
			
			GlobalClass.barkodSonuc = null;
			
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "TalepSecilenMalzemeyiVeriTabaninaKaydet hata  : " + ex.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Returning from the material list reloads the lines whatever the result code, since items
		// picked there may have changed the slip.
		if (requestCode == GlobalClass.rid_AracIslemleri_Detaylar) {
			if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
				MDMalTalepformuDetayVerileriniGetir();
			}else{
				MDEkYukDetayVerileriniGetir();
			}
		}

		// The field is cleared on every scanner return. On success with data, the parcelable
		// "Barcode" extra's displayValue is sent for lookup. On success without data, the scanner
		// reopens once if BarkodAktivitesiniAc is set. The flag is cleared before the relaunch, so
		// it reopens again only if something sets the flag again.
		if (requestCode == GlobalClass.rid_Barkod) {
			edtBarkod.setText("");
			if (resultCode == CommonStatusCodes.SUCCESS) {

				if (data != null) {

					Barcode barcode = data.getParcelableExtra("Barcode");
					GlobalClass.aktifBarkodNumarasi = barcode.displayValue;
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.selectedbarcode) + " " + GlobalClass.aktifBarkodNumarasi);

					AktifBarkoduSunucuyaGonder();

				} else {
					if (GlobalClass.BarkodAktivitesiniAc == true) {
						GlobalClass.BarkodAktivitesiniAc = false;
						Intent intent = new Intent(this, BarcodeCaptureActivity.class);
						startActivityForResult(intent, GlobalClass.rid_Barkod);
					}
				}
			} else {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barcodeunregonized));
			}
		}
	}

	/**
	 * Sums MIKTAR per BIRIMKODU, keeping units in the order they first appear and grouping null
	 * codes together through TextUtils.equals. Each unit adds three spaces, the total and the
	 * code. For example, 2 KG, 3 AD and 1.5 KG give "   3.5 KG   3.0 AD". An empty list clears the
	 * text.
	 */
	private void ToplamBirimMiktarYaz() {

		String toplamBirimMiktar="";
		boolean ayniBirimmevcut=false;

		ArrayList<BirimMiktar> birimMiktarlar = new ArrayList<BirimMiktar>();

		for (MD_EkYukDetay md_ekYukDetay : GlobalClass.ambarDetayList) {

			ayniBirimmevcut = false;

			// No break is needed because each unit code is added only once, so at most one entry
			// matches.
			for (BirimMiktar birimMiktar : birimMiktarlar) {

				if (android.text.TextUtils.equals(birimMiktar.getBirim(), md_ekYukDetay.getBIRIMKODU())) {
					ayniBirimmevcut = true;
					birimMiktar.setMiktar(birimMiktar.getMiktar()+ md_ekYukDetay.getMIKTAR());
				}
			}

			if (ayniBirimmevcut == false) {
				birimMiktarlar.add(new BirimMiktar(md_ekYukDetay.getBIRIMKODU(), md_ekYukDetay.getMIKTAR()));
			}
		}

		for (BirimMiktar birimMiktar : birimMiktarlar) {
			toplamBirimMiktar +="   "+birimMiktar.getMiktar()+" "  +  (birimMiktar.getBirim() != null ? birimMiktar.getBirim() : "");
		}
		tv_BirimMiktarToplam.setText(toplamBirimMiktar);
	}
	
	/**
	 * Opens the material picker only when the slip is ready. BELGENO must be non-blank. A HEDEF of
	 * 999999999 is refused for F2521 and F4 slips, and a KAYNAK of 999999999 is refused for F2522
	 * slips. The list is then opened for result under rid_AracIslemleri_Detaylar, whose return
	 * reloads the lines.
	 */
	public void MalzemeListesiAc() {
		
		if (GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO().trim().equals("")==true) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.belgeno_bos_olamaz));
			return;
		}
		
		if (GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi() && GlobalClass.temp_aktif_MD_EkYukBaslik.getHEDEF() == 999999999) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.hedefambargirilmemis));
			return;
		}else if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {

			if (GlobalClass.temp_aktif_MD_EkYukBaslik.getHEDEF() == 999999999) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.talepambargirilmemis));
				return;
			}
		}else if(GlobalClass.secilenFisTipi ==  FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi() && GlobalClass.temp_aktif_MD_EkYukBaslik.getKAYNAK() == 999999999) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.kaynakvehedefaynimesaji));
			return;
		}
		
		// Act_Malzeme_Listesi reads listeNeredenAcildi, so it must be set before the activity
		// starts.
		if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
			GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MAL_TALEBI;
		}else{
			GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.AMBARA_EKLE;
		}
		
		intentmalzeme = new Intent(this, Act_Malzeme_Listesi.class);
		startActivityForResult(intentmalzeme,GlobalClass.rid_AracIslemleri_Detaylar);
		
	}

	/**
	 * Back is passed to the parent activity instead of finishing this screen, so this screen must
	 * run inside a parent activity.
	 */
	public void  onBackPressed()
	{
		super.getParent().onBackPressed();
	}

	/**
	 * Opens the unit and quantity dialog for a given detail; BarkodBulunduMalzemeyiEkle uses it
	 * with the would-be totals. Its confirm differs from the row-tap dialog. It always replaces
	 * the matched row's quantity, scan count, last barcode and lot number with the dialog values
	 * and never adds or subtracts, then saves and reloads.
	 */
	public void BarkodDetayAc(MD_EkYukDetay willedited){

		if (GlobalClass.internetStatus == 2) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
			return;
		}

		// md_EkYukDetay_Edit must be set before getMalzemeBirimleri runs, because the unit
		// preselection reads it.
		GlobalClass.temp_aktif_MD_EkYukDetay = null;
		GlobalClass.md_EkYukDetay_Edit = willedited;

		RestClient.apiRestClient().getMalzeme(GlobalClass.md_EkYukDetay_Edit.getMALZREF(),GlobalClass.secilenFisTipi, GlobalClass.PLS_REF, new Callback<MG_MalzemeBaslik>() {

			@Override
			public void success(MG_MalzemeBaslik mg_malzemeBaslik, Response response) {

				GlobalClass.mg_AmbaraEklenecekMalzemeBaslik = mg_malzemeBaslik;

				final Dialog dialog_malzlist_ambar_birim_miktar = new Dialog(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Detay.this);
				dialog_malzlist_ambar_birim_miktar.setCanceledOnTouchOutside(false);

				if (dialog_malzlist_ambar_birim_miktar.isShowing()) {
					dialog_malzlist_ambar_birim_miktar.dismiss();
				}

				dialog_malzlist_ambar_birim_miktar.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_malzlist_ambar_birim_miktar.setContentView(R.layout.dialog_malzeme_listesi_ambar_birim_miktar_sec);
				WindowManager.LayoutParams layoutParams = dialog_malzlist_ambar_birim_miktar.getWindow().getAttributes();
				layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
				dialog_malzlist_ambar_birim_miktar.show();

				final TextView tvDialogMalzemeAdi = (TextView) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.tv_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);

				tvDialogMalzemeAdi.setText(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getADI());
				// The unit request disables confirm until units arrive, as in the row-tap dialog.
				getMalzemeBirimleri(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS(), dialog_malzlist_ambar_birim_miktar);

				final Spinner spnAmbarMalzememeBirimler = (Spinner) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.spn_dialog_malzemelist_promosyon_miktar_birim_sec_birim);
				final EditText edtAmbarMalzemeMiktar = (EditText) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_miktar);
				final EditText edtAmbarOkutma = (EditText) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.edt_dialog_malzemelist_promosyon_miktar_birim_sec_okutma);

				edtAmbarMalzemeMiktar.setText(""+GlobalClass.md_EkYukDetay_Edit.getMIKTAR());
				edtAmbarOkutma.setText("" + GlobalClass.md_EkYukDetay_Edit.getOKUTMA());

				final ImageButton btnAmbarMalzemeOnayla = (ImageButton) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_onay);

				btnAmbarMalzemeOnayla.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (OrtakFonksiyonlar.isNumeric(edtAmbarMalzemeMiktar.getText().toString()) == false || edtAmbarMalzemeMiktar.getText().toString().length() < 1) {

							String estring = getString(R.string.miktar_giriniz);
							ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
							SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
							ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
							edtAmbarMalzemeMiktar.setError(ssbuilder);
							return;
						} else {
							edtAmbarMalzemeMiktar.setError(null);
						}

						if (OrtakFonksiyonlar.isNumeric(edtAmbarOkutma.getText().toString()) == false) {

							String estring = getString(R.string.okutma_giriniz);
							ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
							SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
							ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
							edtAmbarOkutma.setError(ssbuilder);
							return;
						} else {
							edtAmbarOkutma.setError(null);
						}

						if (spnAmbarMalzememeBirimler.getSelectedItem().toString().trim().equals("") == true) {
							return;
						}

						MD_EkYukDetay eklenecekAmbarDetay = new MD_EkYukDetay();

						if (GlobalClass.md_EkYukDetay_Edit != null) {
							eklenecekAmbarDetay.setSONOKUNANBARKOD(GlobalClass.md_EkYukDetay_Edit.getSONOKUNANBARKOD());
							eklenecekAmbarDetay.setSONOKUNANSERILOTNO(GlobalClass.md_EkYukDetay_Edit.getSONOKUNANSERILOTNO());
						} else {
							eklenecekAmbarDetay.setSONOKUNANBARKOD("");
							eklenecekAmbarDetay.setSONOKUNANSERILOTNO("");
						}

						eklenecekAmbarDetay.setBASLIKREF(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS());
						eklenecekAmbarDetay.setBASGUID(GlobalClass.temp_aktif_MD_EkYukBaslik.getGUID());

						eklenecekAmbarDetay.setSIRANO((short) 1);
						eklenecekAmbarDetay.setZAMAN(new Date());



						for (MalzemeBirimleri birim : aryPromosyonBirimler) {

							if (spnAmbarMalzememeBirimler.getSelectedItem().toString().equalsIgnoreCase(birim.getBIRIMKODU())) {
								eklenecekAmbarDetay.setBIRIMREF(birim.getBIRIMDETREF());
								eklenecekAmbarDetay.setBIRIMKODU(birim.getBIRIMKODU());
								GlobalClass.secilenMalzemeIsaret = GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS() * 123 + birim.getMALZDETREF();
								eklenecekAmbarDetay.setISARET(GlobalClass.secilenMalzemeIsaret);
							}
						}

						eklenecekAmbarDetay.setMIKTAR(Double.parseDouble(edtAmbarMalzemeMiktar.getText().toString()));
						eklenecekAmbarDetay.setFIYAT(0.0);
						eklenecekAmbarDetay.setMALZREF(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS());
						eklenecekAmbarDetay.setMALZKODU(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getKODU());
						eklenecekAmbarDetay.setMALZADI(GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getADI());
						eklenecekAmbarDetay.setIZLEME((short) 0);
						eklenecekAmbarDetay.setCKATSAYI1(1);
						eklenecekAmbarDetay.setCKATSAYI2(1);
						eklenecekAmbarDetay.setOKUTMA(Integer.parseInt(edtAmbarOkutma.getText().toString()));
						eklenecekAmbarDetay.setAKTARID(0);
						eklenecekAmbarDetay.setPLSREF(GlobalClass.PLS_REF);

						/**STOK KONTROLLERİ*/
						if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi()) {

							List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar.AracYuklemeStokSeviyeKontrolSonucu(GlobalClass.PLS_REF, eklenecekAmbarDetay, GlobalClass.temp_aktif_MD_EkYukBaslik);

							if (stokseviyekontrolmesaj.size() != 0) {

								if (stokseviyekontrolmesaj.get(0).getSonuc() == 1) {
									StokKontrolMesajCikar(stokseviyekontrolmesaj);
									return;
								} else if (stokseviyekontrolmesaj.get(0).getSonuc() == 2) {
									OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Yetersiz Stok Seviyesi . (Merkez Ambar)");
								}
							}
						}
						/**STOK KONTROLLERİ*/

						boolean isaretlimalzemeeklenmis = false;
						// For example, a row at 10 with 12 entered becomes 12. The row's ZAMAN is
						// left unchanged; only a newly appended detail gets a fresh time.
						for (MD_EkYukDetay md_ekYukDetay : GlobalClass.ambarDetayList) {
							if (md_ekYukDetay.getISARET() == eklenecekAmbarDetay.getISARET()) {
								isaretlimalzemeeklenmis = true;
								md_ekYukDetay.setMIKTAR(eklenecekAmbarDetay.getMIKTAR());
								md_ekYukDetay.setOKUTMA(eklenecekAmbarDetay.getOKUTMA());
								md_ekYukDetay.setSONOKUNANBARKOD(eklenecekAmbarDetay.getSONOKUNANBARKOD());
								md_ekYukDetay.setSONOKUNANSERILOTNO(eklenecekAmbarDetay.getSONOKUNANSERILOTNO());
								break;
							}
						}

						if (isaretlimalzemeeklenmis == false) {
							eklenecekAmbarDetay.setZAMAN(new Date());
							GlobalClass.ambarDetayList.add(eklenecekAmbarDetay);
						}

						if (GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi()) {
							TalepSecilenMalzemeyiVeriTabaninaKaydet();
						}else{
							AmbarSecilenMalzemeyiVeriTabaninaKaydet();
						}

						// Any exception while updating the material list entry is ignored, so the
						// dialog still closes.
						try {

							for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {

								if (malzeme.getREFERANS() == GlobalClass.mg_AmbaraEklenecekMalzemeBaslik.getREFERANS()) {
									malzeme.setISLEMMIKTAR(OrtakFonksiyonlar.FormatNumber(eklenecekAmbarDetay.getMIKTAR(), Ayarlar.FiyatOndalik, true) + " " + eklenecekAmbarDetay.getBIRIMKODU());
								}
							}
						} catch (Exception e) {
						}

						if (dialog_malzlist_ambar_birim_miktar != null && dialog_malzlist_ambar_birim_miktar.isShowing()) {
							dialog_malzlist_ambar_birim_miktar.dismiss();
						}
					}
				});

				final ImageButton btnIptal = (ImageButton) dialog_malzlist_ambar_birim_miktar.findViewById(R.id.btn_dialog_malzemelist_promosyon_miktar_birim_sec_iptal);
				btnIptal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (dialog_malzlist_ambar_birim_miktar != null && dialog_malzlist_ambar_birim_miktar.isShowing()) {
							dialog_malzlist_ambar_birim_miktar.dismiss();
						}
					}
				});
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "getMalzeme hata  : " + retrofitError.getMessage());
			}
		});
	}

	/**
	 * Shows every stock message in a list, in a dialog titled with the insufficient-stock text. An
	 * empty list shows nothing. The dialog closes only through its own button.
	 */
	public void StokKontrolMesajCikar(List<StokKontrolMesaj> stokKontrolMesajList) {

		if (stokKontrolMesajList.size() < 1) {
			return;
		}

		LinearLayout view = (LinearLayout)getLayoutInflater().inflate(R.layout.linear_layout_dialog_stok_kontrol, null);
		ListView lst_stokmesaj = (ListView) view.findViewById(R.id.lst_stok_kontrol_liste);
		ImageButton btn_stokmesaj = (ImageButton) view.findViewById(R.id.btn_stok_kontrol_tamam);

		lst_stokmesaj.setAdapter(new CustomListAdapterStokKontrol(getApplicationContext(), stokKontrolMesajList));

		AlertDialog.Builder dialogBuilderStokKontrol = new AlertDialog.Builder(this);
		dialogBuilderStokKontrol.setView(view);
		dialogBuilderStokKontrol.setTitle(getString(R.string.act_malzeme_ekle_stok_yetersiz));

		dialogBuilderStokKontrol.setView(view);
		final AlertDialog dialogStokKontrol = dialogBuilderStokKontrol.create();
		dialogStokKontrol.show();
		// Clearing the builder's view after create doesn't affect the dialog already built from
		// it.
		dialogBuilderStokKontrol.setView(null);
		// Set after show, so the back key and outside touches can't close it; only the button can.
		dialogStokKontrol.setCancelable(false);

		btn_stokmesaj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogStokKontrol.dismiss();
			}
		});
	}

}
