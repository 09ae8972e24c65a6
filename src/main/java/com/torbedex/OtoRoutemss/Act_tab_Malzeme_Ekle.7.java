package com.torbedex.OtoRoutemss;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.YetersiStokSeviyesiTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_TypeEkVergi;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.TypeEkVergi;
import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/*
 * This file is an excerpt of a larger class. It holds the material-entry tab's
 * handling of saving a line item, the stock-shortage and return-condition dialogs,
 * the tax lookup, and a short sound cue. Members used here but declared in
 * other parts of the class:
 *
 *   private Double KDVOrani()
 *   public void MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet()
 */
@SuppressWarnings("deprecation")
public class Act_tab_Malzeme_Ekle extends TabActivity {
	@SuppressWarnings("deprecation")

	public static ArrayList<MalzemeBirimleri> aryBirimler = new ArrayList<MalzemeBirimleri>();

	EditText edtmiktar;
	EditText edtOkutma;
	Spinner spnbirimkodu;
	ProgressDialog pDialog;

	TextView tvFiyat;
	TextView tvAddTax, tvAddTaxCode;
	ArrayList<TypeEkVergi> ekvergiler = new ArrayList<TypeEkVergi>();
	/**
	 * Multiplier for the minimum price. It is 1 unless set elsewhere, so prices pass through
	 * unchanged.
	 */
	double malzemeFiyatininKuru = 1;
	/**
	 * True lets the return-condition dialog open. False means the condition from the previous
	 * barcode read is copied instead.
	 */
	boolean dahaoncekaydedilmedi = true;
	public boolean barkodlaSonMalzemeSilindi = false; // barkodla eklenen son malzeme silindi ve onun üzerine başka bir malzeme okutuldu...

	public void KosulsuzOnayla() {
		// Nothing is built or saved while BarkodDetayAc is set or after the last barcode item was
		// removed.
		if (!GlobalClass.BarkodDetayAc) {

			if (barkodlaSonMalzemeSilindi == false) {

				MD_FatDetay eklenecekmalzeme = new MD_FatDetay();

				eklenecekmalzeme.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
				eklenecekmalzeme.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
				eklenecekmalzeme.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
				eklenecekmalzeme.setMALZADI(GlobalClass.mg_malzemeBaslik.getADI());
				eklenecekmalzeme.setMALZREF(GlobalClass.mg_malzemeBaslik.getREFERANS());
				eklenecekmalzeme.setPLSREF(GlobalClass.PLS_REF);
				eklenecekmalzeme.setMALZKODU(GlobalClass.mg_malzemeBaslik.getKODU());
				eklenecekmalzeme.setSONOKUNANBARKOD(GlobalClass.barkodSonuc.getBarcode());
				eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.barkodSonuc.getLotNo());
				eklenecekmalzeme.setBIRIMKODU(((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu());

				// The last unit whose code matches the spinner selection wins. If none matches,
				// BIRIMREF and ISARET stay unset and only the spinner's code is kept.
				for (MalzemeBirimleri birim : aryBirimler) {
					if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu().equalsIgnoreCase(birim.getBIRIMKODU())) {
						eklenecekmalzeme.setBIRIMREF(birim.getBIRIMDETREF());
						eklenecekmalzeme.setBIRIMKODU(birim.getBIRIMKODU());
						eklenecekmalzeme.setISARET(GlobalClass.secilenMalzemeIsaret);
					}
				}

				// Commas are stripped before parsing, so a shown price of "1,234.50" is stored as
				// 1234.50. An empty or non-numeric text throws here, and the line is not saved.
				eklenecekmalzeme.setFIYAT(Double.parseDouble(tvFiyat.getText().toString().replaceAll(",", "")));
				eklenecekmalzeme.setMIKTAR(Double.parseDouble(edtmiktar.getText().toString()));
				eklenecekmalzeme.setINDTUTAR(0);
				eklenecekmalzeme.setOKUTMA(Integer.parseInt(edtOkutma.getText().toString()));
				eklenecekmalzeme.setINDYUZDE(0);
				eklenecekmalzeme.setMALZTIPI(GlobalClass.mg_malzemeBaslik.getKARTTIPI());

				eklenecekmalzeme.setKDVYUZDE(KDVOrani());

				eklenecekmalzeme.setSATIRTIPI(OrtakFonksiyonlar.SatirTipiniBul(GlobalClass.mg_malzemeBaslik.getKARTTIPI()));
				eklenecekmalzeme.setSIRANO((short) 1);
				eklenecekmalzeme.setDACIKLAMA(GlobalClass.Malzeme_Detay_Aciklama);

				eklenecekmalzeme.setDOVIZTIPI(GlobalClass.secilenDoviz.DovizTipi);
				eklenecekmalzeme.setDOVIZKODU(GlobalClass.secilenDoviz.DovizKodu);
				eklenecekmalzeme.setDOVIZKURU(GlobalClass.secilenDoviz.DovizKur);
				eklenecekmalzeme.setDOVIZFIYAT(GlobalClass.secilenDoviz.DovizliFiyat);
				eklenecekmalzeme.setDOVIZTUTAR(GlobalClass.secilenDoviz.DovizTutar);

				eklenecekmalzeme.setDOZELKODU("");

				// The minimum price and lot text come from the current detail when its MINFIYAT is
				// above 0. Otherwise they come from the first price entry times the rate, e.g. 10
				// × 1 = 10. These overwrite the lot number read from the barcode. Any failure,
				// such as an empty price list, falls back to 0 and "".
				try {
					if (GlobalClass.temp_aktif_MD_FatDetay != null) {
						if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > 0) {
							eklenecekmalzeme.setMINFIYAT(GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT());
							eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANSERILOTNO());
						} else {
							eklenecekmalzeme.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru);
							eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
						}
					} else {
						eklenecekmalzeme.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat() * malzemeFiyatininKuru);
						eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
					}
				} catch (Exception ex) {
					eklenecekmalzeme.setMINFIYAT(0);
					eklenecekmalzeme.setSONOKUNANSERILOTNO("");
				}
				eklenecekmalzeme.setEKVERGIREF(0);
				eklenecekmalzeme.setEKVERGIEFFECTKDV((short) 0);
				eklenecekmalzeme.setEKVERGIKODU("");
				eklenecekmalzeme.setEKVERGIORANI(0);
				eklenecekmalzeme.setEKVERGITUTARI(0);
				eklenecekmalzeme.setIADESAGLAMBOZUK((short) 0);

				// This must be stored globally before the dialog or the save runs, because both
				// read GlobalClass.temp_aktif_MD_FatDetay.
				GlobalClass.temp_aktif_MD_FatDetay = eklenecekmalzeme;

				GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;

				// The return-condition dialog is shown only once per line. When
				// dahaoncekaydedilmedi is false, the else branch reuses
				// BarkodOncekiIADESAGLAMBOZUK instead of asking again.
				if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
						&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1")
						&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("MALZEME SECIMINDE")
						&& OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi) && dahaoncekaydedilmedi) {
					IadeAmbarSecimDialogunuAc();
				}

				else {

					if (dahaoncekaydedilmedi == false) { // Daha önce sağlam/bozukluk alanını atamamıştık , fakat atanması gerekli idi..

						GlobalClass.temp_aktif_MD_FatDetay.setIADESAGLAMBOZUK(GlobalClass.BarkodOncekiIADESAGLAMBOZUK);
					}
					// Reset before saving so the next item starts with the dialog enabled and no
					// carried-over condition.
					dahaoncekaydedilmedi = true;
					GlobalClass.BarkodOncekiIADESAGLAMBOZUK = 0;
					MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
				}

				if (tvFiyat.getText().equals("0")) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.malzeme_fiyati_0));
				}

			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The dialog is closed here so it does not outlive the paused activity. Errors while
			// closing are ignored and the reference is always cleared.
			if (pDialog != null) // Progressdialog gösterimdeyse kapat..
			{
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		} catch (Exception ex) {
		}
		pDialog = null;
	}

	public void StokKontrolMesajCikar(final List<StokKontrolMesaj> stokKontrolMesajList) {
		LayoutInflater inflaterkisform = getLayoutInflater();
		LinearLayout linear = (LinearLayout) inflaterkisform.inflate(R.layout.linear_layout_dialog_stok_kontrol, null);

		final ListView lst_stokmesaj = (ListView) linear.findViewById(R.id.lst_stok_kontrol_liste);
		ImageButton btn_stokmesaj = (ImageButton) linear.findViewById(R.id.btn_stok_kontrol_tamam);

		lst_stokmesaj.setAdapter(new CustomListAdapterStokKontrol(getApplicationContext(), stokKontrolMesajList));

		AlertDialog.Builder dialogBuilderStokKontrol = new AlertDialog.Builder(this);
		dialogBuilderStokKontrol.setView(linear);
		dialogBuilderStokKontrol.setTitle(getString(R.string.act_malzeme_ekle_stok_yetersiz));
		dialogBuilderStokKontrol.setView(linear);
		final AlertDialog dialogStokKontrol = dialogBuilderStokKontrol.create();

		dialogStokKontrol.show();
		// Drops the builder's reference to the inflated layout once the dialog has been created.
		dialogBuilderStokKontrol.setView(null);

		// Set after show, but it still applies: the dialog can only be closed with its button.
		dialogStokKontrol.setCancelable(false);

		btn_stokmesaj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Only the first message's result decides, so an empty list throws here. DURDURSUN
				// closes the dialog without saving. Any other result saves, possibly through the
				// return-condition dialog.
				int sonuc = stokKontrolMesajList.get(0).getSonuc();
				if (sonuc == YetersiStokSeviyesiTipi.DURDURSUN.getIntValue()) {
					dialogStokKontrol.dismiss();
				} else {
					// Same gate as in KosulsuzOnayla, but without the dahaoncekaydedilmedi check.
					if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
							&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1")
							&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi").equalsIgnoreCase("MALZEME SECIMINDE")
							&& OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi)) {
						IadeAmbarSecimDialogunuAc();
					} else {
						MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
					}
					dialogStokKontrol.dismiss();
				}
			}
		});

	}

	private void getMalzemeEkVergi(int ekVergiRef) {
		RestClient.apiRestClient().malzemeEkVergiGetir(ekVergiRef, GlobalClass.PLS_REF, new Callback<List_TypeEkVergi>() {
			@Override
			public void success(List_TypeEkVergi list_typeEkVergi, Response response) {
				ekvergiler = list_typeEkVergi.value;
				// The tax labels become visible only when at least one entry comes back. Only the
				// first entry is displayed.
				if (ekvergiler != null && ekvergiler.size() > 0) {
					tvAddTax.setVisibility(View.VISIBLE);
					tvAddTaxCode.setVisibility(View.VISIBLE);
					// With a single entry, the side drawable is removed.
					if (ekvergiler.size() < 2) {
						tvAddTax.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					// Codes longer than 6 characters are cut to their first 5, e.g. "ABCDEFG"
					// becomes "ABCDE". A 6-character code is shown whole.
					if (ekvergiler.get(0).getTaxCode().length() > 6) {
						tvAddTaxCode.setText(ekvergiler.get(0).getTaxCode().substring(0, 5));
					} else {
						tvAddTaxCode.setText(ekvergiler.get(0).getTaxCode());
					}
					short taxtype = ekvergiler.get(0).getTaxType();

					// 0 shows the rate, 1 shows the amount with the period currency code, and 2
					// shows both. Any other type leaves the text unchanged.
					switch (taxtype) {
						case 0:
							tvAddTax.setText("%" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxRate(), Ayarlar.FiyatOndalik, false));
							break;
						case 1:
							tvAddTax.setText(OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxAmount(), Ayarlar.FiyatOndalik, false) + GlobalClass.donemparabirimiKodu);
							break;
						case 2:
							tvAddTax.setText("%" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxRate(), Ayarlar.FiyatOndalik, false) + "+" + OrtakFonksiyonlar.FormatNumber(ekvergiler.get(0).getTaxAmount(), Ayarlar.FiyatOndalik, false) + GlobalClass.donemparabirimiKodu);
							break;
					}
				}

			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// On failure the labels stay as they were; the error is only logged.
				Log.d("ekVergi bulunamadı", retrofitError.getMessage());
			}
		});
	}

	/**
	 * Kept as a field so the button listener can dismiss the dialog. It is assigned before show,
	 * so it is set before any click.
	 */
	AlertDialog dialogIadeAmbarSor;

	private void IadeAmbarSecimDialogunuAc() {
		LayoutInflater inflaterkisform = getLayoutInflater();
		LinearLayout linear = (LinearLayout) inflaterkisform.inflate(R.layout.linear_layout_dialog_iade_ambar_sec, null);
		final RadioButton rb_bozuk = (RadioButton) linear.findViewById(R.id.rb_bozuk);
		final RadioButton rb_saglam = (RadioButton) linear.findViewById(R.id.rb_saglam);
		Button btn_saglambozuk_tamam = (Button) linear.findViewById(R.id.btn_saglambozuk_tamam);

		AlertDialog.Builder dialogBuilderIadeAmbarSor = new AlertDialog.Builder(this);
		dialogBuilderIadeAmbarSor.setView(linear);
		dialogBuilderIadeAmbarSor.setTitle("İADE DURUMU");
		dialogBuilderIadeAmbarSor.setMessage("");

		dialogBuilderIadeAmbarSor.setCancelable(false);

		btn_saglambozuk_tamam.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				try {
					// 1 marks the return as sound and 2 as damaged. 0, set in KosulsuzOnayla,
					// means no choice was made.
					if (rb_saglam.isChecked()) {
						GlobalClass.temp_aktif_MD_FatDetay.setIADESAGLAMBOZUK((short) 1);
						dialogIadeAmbarSor.dismiss();
						MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
					} else if (rb_bozuk.isChecked()) {
						GlobalClass.temp_aktif_MD_FatDetay.setIADESAGLAMBOZUK((short) 2);
						dialogIadeAmbarSor.dismiss();
						MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
					} else {
						SesOynat();
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Lütfen Seçim Yapınız.");
					}
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
				}

			}
		});
		SesOynat();
		dialogIadeAmbarSor = dialogBuilderIadeAmbarSor.create();
		dialogIadeAmbarSor.show();
		dialogBuilderIadeAmbarSor.setView(null);

	}

	public void SesOynat() {
		final MediaPlayer mPlayer = MediaPlayer.create(Act_tab_Malzeme_Ekle.this, R.raw.no); //Oynatılacak sesin dosyası.
		mPlayer.start();
		// The runnable runs on this thread's looper. The twelve 100 ms sleeps therefore hold that
		// thread for about 1.2 s after playback starts.
		new Handler().post(new Runnable() {
			public void run() {
				try {

					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();
					Thread.sleep(100);
					mPlayer.isPlaying();

				} catch (InterruptedException e) {

				}
			}
		});
	}

}
