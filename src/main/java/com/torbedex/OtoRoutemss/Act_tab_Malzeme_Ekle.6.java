package com.torbedex.OtoRoutemss;

import android.app.TabActivity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab screen that builds one invoice detail line for the material in GlobalClass.mg_malzemeBaslik
 * and attaches it to the active header GlobalClass.temp_aktif_MD_FatBaslik.
 */
public class Act_tab_Malzeme_Ekle extends TabActivity {

	public static ArrayList<MalzemeBirimleri> aryBirimler = new ArrayList<MalzemeBirimleri>();
	EditText edtmiktar;
	EditText edtOkutma;
	TextView tvFiyat;
	InputMethodManager imm;
	Spinner spnbirimkodu;

	double malzemeFiyatininKuru = 1.0;

	boolean islemDevamEdiyor = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Exceptions from focusing or showing the keyboard are ignored, so resume always goes on.
		try {
			edtmiktar.requestFocus();
			imm.showSoftInput(edtmiktar, InputMethodManager.SHOW_FORCED);
		} catch (Exception ex) {
		}

		GlobalClass.malzemelistesi_resimli_resimsiz_secimi = GlobalClass.ana_malzemelistesi_resimli_resimsiz_secimi;
	}

	/**
	 * Validates quantity, scan count, price and unit, then builds the line and saves it or opens
	 * the return warehouse dialog. Every early exit sets islemDevamEdiyor back to false.
	 */
	public void KosulluOnayla() { // Malzeme Detay Yeni Detay Kaydet
		if (!OrtakFonksiyonlar.isNumeric(edtmiktar.getText().toString())
				|| edtmiktar.getText().toString().length() < 1) {
			String estring = getString(R.string.miktar_giriniz);
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
					estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
			edtmiktar.setError(ssbuilder);
			islemDevamEdiyor = false;
		} else {
			edtmiktar.setError(null);
			if (OrtakFonksiyonlar.isNumeric(edtmiktar.getText().toString())) {
				// Zero or negative quantities are rejected here, after the empty and non-numeric
				// check above.
				if (Double.parseDouble(edtmiktar.getText().toString()) <= 0) {
					String estring = getString(R.string.miktar_0_olamaz);
					ForegroundColorSpan fgcspan = new ForegroundColorSpan(
							Color.RED);
					SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
							estring);
					ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
					edtmiktar.setError(ssbuilder);
					islemDevamEdiyor = false;
					return;
				} else {
					edtmiktar.setError(null);
				}
			}

			if (!OrtakFonksiyonlar.isNumeric(edtOkutma.getText().toString())) {
				String estring = getString(R.string.okutma_giriniz);
				ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
				SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
						estring);
				ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				edtOkutma.setError(ssbuilder);
				islemDevamEdiyor = false;
				return;
			} else {
				edtOkutma.setError(null);
			}

			// A non-numeric price stops the save without showing any message.
			if (!OrtakFonksiyonlar.isNumeric(tvFiyat.getText().toString())) {
				islemDevamEdiyor = false;
				return;
			}

			if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu()
					.trim().equals("")) {
				islemDevamEdiyor = false;
				return;
			}

			// With a zero price, setting "0" warns and goes on, "1" warns and stops, and any other
			// value goes on silently.
			if (Double.parseDouble(tvFiyat.getText().toString()) == 0) { // eger
																			// fiyat
																			// sifir
																			// ise
				if (OrtakFonksiyonlar.TermAyarDegerGetir("Fiyat0iseIslem")
						.equals("0")) {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.tv_malzeme_ekle_fiyat0_uyar));
				} else if (OrtakFonksiyonlar
						.TermAyarDegerGetir("Fiyat0iseIslem").equals("1")) {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.tv_malzeme_ekle_fiyat0_durdur));
					islemDevamEdiyor = false;
					return;
				}
			}

			MD_FatDetay eklenecekmalzeme = new MD_FatDetay();
			eklenecekmalzeme
					.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
			eklenecekmalzeme.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
			eklenecekmalzeme.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
			eklenecekmalzeme.setMALZADI(GlobalClass.mg_malzemeBaslik.getADI());
			eklenecekmalzeme.setMALZREF(GlobalClass.mg_malzemeBaslik.getREFERANS());
			eklenecekmalzeme.setPLSREF(GlobalClass.PLS_REF);
			eklenecekmalzeme.setMALZKODU(GlobalClass.mg_malzemeBaslik.getKODU());

			// Barcode, serial or lot, and the return condition are carried over from the previous
			// active line. Without one they are empty strings and 0.
			if (GlobalClass.temp_aktif_MD_FatDetay != null) {
				eklenecekmalzeme
						.setSONOKUNANBARKOD(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANBARKOD());
				eklenecekmalzeme
						.setSONOKUNANSERILOTNO(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANSERILOTNO());
				eklenecekmalzeme
						.setIADESAGLAMBOZUK(GlobalClass.temp_aktif_MD_FatDetay.getIADESAGLAMBOZUK());
			} else {
				eklenecekmalzeme.setSONOKUNANBARKOD("");
				eklenecekmalzeme.setSONOKUNANSERILOTNO("");
				eklenecekmalzeme.setIADESAGLAMBOZUK((short) 0);
			}

			eklenecekmalzeme.setBIRIMKODU(((typeBirimCKatsayi) spnbirimkodu
					.getSelectedItem()).getKodu());
			// The unit code is matched case-insensitively. If several units match, the last one
			// wins. If none match, BIRIMREF and ISARET stay unset and the spinner code is kept.
			for (MalzemeBirimleri birim : aryBirimler) { // spinner birimleri gez
				// eger spinner da secili olan
				// birim ile birimler listesinden
				// gelen birim birbirine esitse
				if (((typeBirimCKatsayi) spnbirimkodu.getSelectedItem()).getKodu()
						.equalsIgnoreCase(birim.getBIRIMKODU())) {
					eklenecekmalzeme.setBIRIMREF(birim.getBIRIMDETREF());
					eklenecekmalzeme.setBIRIMKODU(birim.getBIRIMKODU());
					eklenecekmalzeme.setISARET(GlobalClass.secilenMalzemeIsaret);
				}
			}

			eklenecekmalzeme.setFIYAT(Double.parseDouble(tvFiyat.getText()
					.toString()));
			eklenecekmalzeme.setMIKTAR(Double.parseDouble(edtmiktar.getText()
					.toString()));
			eklenecekmalzeme.setINDTUTAR(0);

			eklenecekmalzeme.setOKUTMA(Integer.parseInt(edtOkutma.getText().toString()));
			eklenecekmalzeme.setINDYUZDE(0);
			eklenecekmalzeme.setMALZTIPI(GlobalClass.mg_malzemeBaslik.getKARTTIPI());
			eklenecekmalzeme.setKDVYUZDE(KDVOrani());
			eklenecekmalzeme.setSATIRTIPI(OrtakFonksiyonlar
					.SatirTipiniBul(GlobalClass.mg_malzemeBaslik.getKARTTIPI()));
			eklenecekmalzeme.setSIRANO((short) 1);
			eklenecekmalzeme.setDACIKLAMA(GlobalClass.Malzeme_Detay_Aciklama);
			// Only the currency type, code and rate depend on this setting. The price always comes
			// from secilenDoviz, and the total is price times quantity, for example 2.5 * 4 =
			// 10.0. That total is also written back to the global.
			if (OrtakFonksiyonlar
					.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec")
					.equals("1")) {
				eklenecekmalzeme
						.setDOVIZTIPI(GlobalClass.secilenDoviz.DovizTipi);
				eklenecekmalzeme
						.setDOVIZKODU(GlobalClass.secilenDoviz.DovizKodu);
				eklenecekmalzeme.setDOVIZKURU(GlobalClass.secilenDoviz.DovizKur);
				eklenecekmalzeme
						.setDOVIZFIYAT(GlobalClass.secilenDoviz.DovizliFiyat);
				GlobalClass.secilenDoviz.DovizTutar = (GlobalClass.secilenDoviz.DovizliFiyat *
						Double.parseDouble(edtmiktar.getText().toString()));

				eklenecekmalzeme
						.setDOVIZTUTAR(GlobalClass.secilenDoviz.DovizTutar);
			} else {
				eklenecekmalzeme
						.setDOVIZTIPI(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZTIPI());
				eklenecekmalzeme
						.setDOVIZKODU(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
				eklenecekmalzeme
						.setDOVIZKURU(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
				eklenecekmalzeme
						.setDOVIZFIYAT(GlobalClass.secilenDoviz.DovizliFiyat);
				GlobalClass.secilenDoviz.DovizTutar = (GlobalClass.secilenDoviz.DovizliFiyat *
						Double.parseDouble(edtmiktar.getText().toString()));

				eklenecekmalzeme
						.setDOVIZTUTAR(GlobalClass.secilenDoviz.DovizTutar);
			}
			eklenecekmalzeme.setDOZELKODU("");

			// A positive minimum price on the previous line is kept together with its serial or
			// lot text. Otherwise the first price entry is used, so secilenMalzemeninFiyatlari
			// must not be empty. Its minimum price is multiplied by malzemeFiyatininKuru, for
			// example 10 * 1.0 = 10. Its price description replaces the serial or lot value set
			// above.
			if (GlobalClass.temp_aktif_MD_FatDetay != null) {
				if (GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT() > 0) {
					eklenecekmalzeme
							.setMINFIYAT(GlobalClass.temp_aktif_MD_FatDetay.getMINFIYAT());
					eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.temp_aktif_MD_FatDetay.getSONOKUNANSERILOTNO());
				} else {
					eklenecekmalzeme
							.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari
									.get(0).getMinFiyat()
									* malzemeFiyatininKuru);
					eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
				}
			} else {
				eklenecekmalzeme
						.setMINFIYAT(GlobalClass.secilenMalzemeninFiyatlari
								.get(0).getMinFiyat()
								* malzemeFiyatininKuru);
				eklenecekmalzeme.setSONOKUNANSERILOTNO(GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyatAciklama());
			}

			eklenecekmalzeme.setEKVERGIREF(0);
			eklenecekmalzeme.setEKVERGIEFFECTKDV((short) 0);
			eklenecekmalzeme.setEKVERGIKODU("");
			eklenecekmalzeme.setEKVERGIORANI(0);
			eklenecekmalzeme.setEKVERGITUTARI(0);

			// The new line must become the active line before the stock check, which reads it from
			// the global. The next call also carries fields over from it.
			GlobalClass.temp_aktif_MD_FatDetay = eklenecekmalzeme;
			GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;

			List<StokKontrolMesaj> stokseviyekontrolmesaj = OrtakFonksiyonlar
					.StokSeviyeKontrolSonucu(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS(), (short) GlobalClass.secilenFisTipi, GlobalClass.PLS_REF,
							GlobalClass.temp_aktif_MD_FatDetay);
			// Any stock level message blocks the save.
			if (stokseviyekontrolmesaj.size() != 0) {
				StokKontrolMesajCikar(stokseviyekontrolmesaj);
				islemDevamEdiyor = false;
			} else {

				// The return warehouse dialog opens only for these license types, with both
				// settings on, on a return slip. Otherwise the line is saved directly.
				if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())
						&& (OrtakFonksiyonlar.TermAyarDegerGetir("IadeAmbarSecimiVarMi").equals("1"))
						&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeSaglamBozukSecimi")
						.equalsIgnoreCase("MALZEME SECIMINDE") && OrtakFonksiyonlar.isIadeFisi((short) GlobalClass.secilenFisTipi)) {

					IadeAmbarSecimDialogunuAc();

				} else {
					MDFatBaslikVeDetayBilgileriniVeritabaninaKaydet();
				}
			}
		}
	}
}
