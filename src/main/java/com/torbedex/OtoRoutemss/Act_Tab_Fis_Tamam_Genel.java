/*
 * Shows the totals tab of the document being edited, runs a server risk check for the selected
 * customer, and can offer a cash collection or cash payment entered under the document. All inputs
 * and outputs go through static GlobalClass state. ToplamlariGoster reads fisToplam,
 * St_SecilenMusteri and secilenCari and stores the risk result in Finans. When the cash field is
 * offered, it also builds a fresh collection header and detail in temp_aktif_MD_TahBaslik and
 * temp_aktif_MD_TahDetay. ToplamlariGoster runs on every onResume and after a risk refresh, so the
 * risk call and those records are redone whenever the tab comes back. The save button belongs to
 * the parent activity and is enabled or disabled from here by the risk result.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.Date;
import java.util.UUID;

/**
 * Runs inside a parent activity: the save and draft buttons are looked up through getParent(), so
 * this screen must be hosted by one that has those views.
 */
public class Act_Tab_Fis_Tamam_Genel extends Activity {
	Activity activity=null;
	TextView tvbakiye,tvbakiye_nettutar,tvbruttoplam,tvfisnettutar,tvindirimlertoplam,tvkdvtoplam,tvtoplam,tvekVergiToplam,tvekVergiKodu,tvfisnettutardovizbaslik,tvfisnettutardoviz;
	LinearLayout lnlyekVergiToplam,lnlyfisnettutardoviz;
	TextView tvFaturaAltiNakitTahsilat;
	EditText edtFaturaAltiNakitTahsilat;

	/**
	 * Terminal setting read in onCreate. The value "0" blocks the "collect payment" button in the
	 * risk dialogs, and any other value lets it open the collection screen.
	 */
	String tahsilatFisi = "1";
	/**
	 * Terminal setting read in onCreate. When it is "1", both balance views are hidden, but
	 * ToplamlariGoster still fills them.
	 */
	String cmbBakiyeVeRiskiGizle="";

	public Act_Tab_Fis_Tamam_Genel() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act__tab__fis__tamam__genel);
		activity=this;

		tvbakiye = (TextView) findViewById(R.id.tv_fis_genel_toplam_bakiye);
		tvbakiye_nettutar = (TextView) findViewById(R.id.tv_fis_genel_toplam_bakiye_net_tutar);
		tvbruttoplam = (TextView) findViewById(R.id.tv_fis_genel_toplam_brut_toplam);
		tvfisnettutar = (TextView) findViewById(R.id.tv_fis_genel_toplam_fis_net_tutar);
		tvindirimlertoplam = (TextView) findViewById(R.id.tv_fis_genel_toplam_indirimler_toplam);
		tvkdvtoplam = (TextView) findViewById(R.id.tv_fis_genel_toplam_kdv_toplam);
		tvtoplam = (TextView) findViewById(R.id.tv_fis_genel_toplam_toplam);
		tvekVergiToplam= (TextView) findViewById(R.id.tv_fis_genel_toplam_ek_vergi_toplami);
		tvekVergiKodu=(TextView) findViewById(R.id.tv_fis_genel_toplam_ek_vergi_kodu);
		lnlyekVergiToplam=(LinearLayout) findViewById(R.id.lnly_fis_genel_toplam_ek_vergi_toplami);
		lnlyfisnettutardoviz=(LinearLayout) findViewById(R.id.lnly_fis_genel_toplam_fis_net_tutari_doviz);
		tvfisnettutardovizbaslik=(TextView) findViewById(R.id.tv_fis_genel_toplam_fis_net_tutari_doviz_baslik);
		tvfisnettutardoviz=(TextView) findViewById(R.id.tv_fis_genel_toplam_fis_net_tutari_doviz);

		tvFaturaAltiNakitTahsilat=(TextView) findViewById(R.id.tv_fis_genel_toplam_nakit_tahsilat);
		edtFaturaAltiNakitTahsilat=(EditText) findViewById(R.id.edt_fis_genel_toplam_nakit_tahsilat);

		// The extra-tax row starts hidden and is only shown by ToplamlariGoster when the extra tax
		// total is above zero.
		lnlyekVergiToplam.setVisibility(View.GONE);
		// The foreign-currency net row only makes sense when the document currency differs from
		// the period currency. When they match it is hidden; otherwise its caption gets the
		// document currency code appended in parentheses.
		if(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals(GlobalClass.donemparabirimiKodu)){
			lnlyfisnettutardoviz.setVisibility(View.GONE);
		}else{
			tvfisnettutardovizbaslik.setText(getString(R.string.fis_genel_toplam_fis_net_tutari) +"( "+GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU()+" )");
		}


		tahsilatFisi = OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatFisi");
		cmbBakiyeVeRiskiGizle = OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle");

		if(cmbBakiyeVeRiskiGizle.equals("1")){
			tvbakiye.setVisibility(View.GONE);
			tvbakiye_nettutar.setVisibility(View.GONE);
		}

		// Keeps the cash amount and the current collection detail in step with what the user
		// types. Programmatic setText calls in ToplamlariGoster also pass through here.
		edtFaturaAltiNakitTahsilat.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				try{
					// Commas are stripped before the numeric check and parse, so "1,250.50"
					// becomes 1250.5. Text that OrtakFonksiyonlar.isNumeric rejects, including an
					// empty field, sets the amount to 0.
					if(OrtakFonksiyonlar.isNumeric(editable.toString().replace(",",""))){
						GlobalClass.FisAltiTahsilatOdemeTutar=Double.parseDouble(editable.toString().replace(",",""));
					}else{
						GlobalClass.FisAltiTahsilatOdemeTutar=0;
					}
					// Writes into whichever detail record is currently in GlobalClass. If none has
					// been built yet, the call throws and the empty catch below ignores it,
					// leaving only FisAltiTahsilatOdemeTutar updated.
					GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(GlobalClass.FisAltiTahsilatOdemeTutar);

					// An empty currency code is filled with the period currency type and code
					// whatever cmbAktarimdaIslemDoviziSec holds, with a rate of 1.
					if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU().equals("")) {
						if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")) {
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
						} else {
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
						}
						GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);
					}
					// A zero rate is forced to 1 so the division below cannot produce an infinite
					// or NaN currency amount.
					if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU() == 0) {
						GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);
					}
					// The currency amount is the local amount divided by the rate. For example,
					// 100 at rate 2 gives 50, and 100 at rate 1 stays 100.
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU());
				}catch(Exception e){

				}
			}
		});

	}

	/**
	 * Fills the totals, shows the balance after the document, checks customer risk against the net
	 * amount, and sets up the cash field. Nothing happens when fisToplam is null. Any exception is
	 * shown as a toast carrying its message.
	 */
	public void ToplamlariGoster(){
		try{
			if(GlobalClass.fisToplam != null) {
				tvbruttoplam.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getBRUTTOPLAM(), Ayarlar.FiyatOndalik,true));
				tvindirimlertoplam.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getINDIRIMLERTOPLAMI(), Ayarlar.FiyatOndalik,true));
				tvtoplam.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getARATOPLAM(), Ayarlar.FiyatOndalik,true));
				tvkdvtoplam.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getKDVTOPLAMI(), Ayarlar.FiyatOndalik,true));
				tvfisnettutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getFISNETTUTARI(), Ayarlar.FiyatOndalik,true));
				tvfisnettutardoviz.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getFISNETTUTARIDOVIZ(), Ayarlar.FiyatOndalik,true));
				tvbakiye.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE, Ayarlar.FiyatOndalik,true));

				// The extra-tax row is revealed only for a positive total. It is never hidden
				// again here, so it stays visible on later calls once shown.
				if (GlobalClass.fisToplam.getEKVERGITOPLAMI() > 0) {
					lnlyekVergiToplam.setVisibility(View.VISIBLE);
					tvekVergiKodu.setText(getString(R.string.fis_genel_toplam_ek_vergi_toplami) + " (" + GlobalClass.fisToplam.EKVERGIKODU + ")");
					tvekVergiToplam.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getEKVERGITOPLAMI(), Ayarlar.FiyatOndalik,true));
				}


				// Returns (F226, F228, F126, F128) and the purchase waybill F100 reduce the
				// customer balance. Every other document type adds to it.
				if (GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi()
						|| GlobalClass.secilenFisTipi == FisTipleri.F126_Toptan_Satis_Iade_Irsaliyesi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F128_Perakende_Satis_Iade_Irsaliyesi.getFistipi()
						|| GlobalClass.secilenFisTipi == FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()) {

					// Example: a balance of 1000 and a net of 200 shows 800 here, while the else
					// branch would show 1200.
					tvbakiye_nettutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE - GlobalClass.fisToplam.getFISNETTUTARI(), Ayarlar.FiyatOndalik,true));
				} else {
					tvbakiye_nettutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE + GlobalClass.fisToplam.getFISNETTUTARI(), Ayarlar.FiyatOndalik,true));
				}

				//cari risk
				try {

					// Allows network access on the calling UI thread so the risk request below can
					// run synchronously.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);


					// Sends the customer reference, PLS_REF, the document type and the net amount,
					// and keeps the reply in GlobalClass.Finans for the branches below.
					GlobalClass.Finans = RestClient.apiRestClient().riskiKontrolEt(GlobalClass.secilenCari.getREFERANS(), GlobalClass.PLS_REF, GlobalClass.temp_aktif_MD_FatBaslik.getFISTIPI(), GlobalClass.fisToplam.FISNETTUTARI);

				} catch (Exception ex) {
					// On failure the method returns here, so the save button state and the cash
					// field are left as they were.
					OrtakFonksiyonlar.ToastMesaj(GlobalClass.ApplicationContext, GlobalClass.ApplicationContext.getString(R.string.guncel_risk_kaydi_tabloda_bulunamadi));
					return;
				}
				// The save button is taken from the parent's layout, not from this tab's own
				// layout.
				final ImageButton btnFisKaydet = (ImageButton) getParent().findViewById(R.id.btn_fis_genel_toplam_kaydet);
				final Button  btnFisTaslakOlarakBirak = (Button) getParent().findViewById(R.id.btn_fis_genel_toplam_taslak_olarak_birak);

				// Risk result 0 means no excess: saving is allowed and no dialog is shown.
				if(GlobalClass.Finans.getRiskAsimSonuc()==0) {
					btnFisKaydet.setEnabled(true);
					btnFisKaydet.setAlpha(500);
				}else if(GlobalClass.Finans.getRiskAsimSonuc()==1){
					// Result 1 warns but still allows saving. The progress dialog stays up until
					// one of the alert's buttons dismisses it.
					final ProgressDialog pDialog1 = new ProgressDialog(activity);
					pDialog1.setMessage("Lütfen Bekleyiniz..");
					pDialog1.setIndeterminate(true);
					pDialog1.setCancelable(true);
					pDialog1.show();

					btnFisKaydet.setEnabled(true);
					btnFisKaydet.setAlpha(500);

					final AlertDialog.Builder dialogbuilderTahsilataGit = new AlertDialog.Builder(Act_Tab_Fis_Tamam_Genel.this).setTitle(GlobalClass.secilenCari.getUNVANI1())
							.setMessage(GlobalClass.Finans.getRiskAsimMesaj())
							.setIcon(R.drawable.iconsoruisareti).setCancelable(false)
							.setPositiveButton(getString(R.string.tahsilat_yap), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									// With collection rights blocked, a toast is shown and the
									// handler returns before either dialog is dismissed.
									if (tahsilatFisi.equals("0")) {
										OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yetkiniz_kisitlanmis));
										return;
									} else {
										// Marks a new collection before opening the collection
										// screen. onActivityResult reacts to this request code
										// when that screen returns.
										GlobalClass.fisIslemTipi = FisIslemTipi.Yeni.getIntValue();
										GlobalClass.secilenTahsilatOdemeTipi = TahsilatOdemeTip.Tahsilat.getIntValue();
										Intent in = new Intent(Act_Tab_Fis_Tamam_Genel.this, Act_Tahsilat_Operasyonlari.class);
										in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivityForResult(in,GlobalClass.rid_FistoplamRiskTahsilatSonrasi);
									}
									dialog.dismiss();

									pDialog1.dismiss();
								}
							})
							.setNeutralButton("Risk Guncelle", new DialogInterface.OnClickListener() {
								// Dismisses first and then refreshes the risk on the server.
								// CariRiskGuncelleIstek ends by calling ToplamlariGoster again,
								// which repeats the check and may show a new dialog.
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									CariRiskGuncelleIstek();
									pDialog1.dismiss();
								}
							})
							.setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									pDialog1.dismiss();
								}
							});

					AlertDialog dialog = dialogbuilderTahsilataGit.create();
					dialog.show();
					
				}else if(GlobalClass.Finans.getRiskAsimSonuc()==2){
					// Result 2 blocks saving: the save button is disabled and dimmed. The same
					// three-button dialog is offered so the user can collect payment or refresh
					// the risk.
					final ProgressDialog pDialog1 = new ProgressDialog(activity);
					pDialog1.setMessage("Lütfen Bekleyiniz..");
					pDialog1.setIndeterminate(true);
					pDialog1.setCancelable(true);
					pDialog1.show();

					btnFisKaydet.setEnabled(false);
					btnFisKaydet.setAlpha(45);


					final AlertDialog.Builder dialogbuilderTahsilataGit = new AlertDialog.Builder(Act_Tab_Fis_Tamam_Genel.this).setTitle(GlobalClass.secilenCari.getUNVANI1())
							.setMessage(GlobalClass.Finans.getRiskAsimMesaj())
							.setIcon(R.drawable.iconsoruisareti).setCancelable(false)
							.setPositiveButton(getString(R.string.tahsilat_yap), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									if (tahsilatFisi.equals("0")) {
										OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yetkiniz_kisitlanmis));
										return;
									} else {
										GlobalClass.fisIslemTipi = FisIslemTipi.Yeni.getIntValue();
										GlobalClass.secilenTahsilatOdemeTipi = TahsilatOdemeTip.Tahsilat.getIntValue();
										Intent in = new Intent(Act_Tab_Fis_Tamam_Genel.this, Act_Tahsilat_Operasyonlari.class);
										in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivityForResult(in,GlobalClass.rid_FistoplamRiskTahsilatSonrasi);
									}
									dialog.dismiss();
									pDialog1.dismiss();
								}
							})
							.setNeutralButton("Risk Guncelle", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									CariRiskGuncelleIstek();
									pDialog1.dismiss();
								}
							})
							.setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									pDialog1.dismiss();
								}
							});

					AlertDialog dialog = dialogbuilderTahsilataGit.create();
					dialog.show();
				}

				//Fiş Altı Nakit Tahsilat
				if(GlobalClass.Finans.getRiskAsimSonuc()!=2) {
					// Reached only when risk does not block saving. Sales invoices F225, F227 and
					// F229 offer a cash collection when the FisAltiNakitTahsilat setting is "1".
					if ((GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi()
							|| GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi())
							&& OrtakFonksiyonlar.TermAyarDegerGetir("FisAltiNakitTahsilat").equals("1")) {
						tvFaturaAltiNakitTahsilat.setVisibility(View.VISIBLE);
						tvFaturaAltiNakitTahsilat.setText(getString(R.string.fis_genel_toplam_nakit_tahsilat));
						edtFaturaAltiNakitTahsilat.setVisibility(View.VISIBLE);
						// The field is prefilled with the formatted net amount or cleared. Either
						// setText runs the TextWatcher, which sets FisAltiTahsilatOdemeTutar
						// before the detail is built below.
						if (OrtakFonksiyonlar.TermAyarDegerGetir("FisTutariniFisAltiNakitTahsilataAt").equals("1")) {
							edtFaturaAltiNakitTahsilat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getFISNETTUTARI(), Ayarlar.FiyatOndalik,true));
						} else {
							edtFaturaAltiNakitTahsilat.setText("");
						}

						// Must be set before MDTahBaslikOlustur, which copies this value into the
						// header's document type.
						GlobalClass.secilenTahsilatOdemeTipi = TahsilatOdemeTip.Tahsilat.getIntValue();
						// The header must come first: the detail built next copies the header's
						// reference and GUID from GlobalClass.
						MDTahBaslikOlustur();
						Nakit_MD_TahDetayOlustur();
					} else if ((GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi())
							&& OrtakFonksiyonlar.TermAyarDegerGetir("IadeFisAltiNakitOdeme").equals("1")) {
						// Sales returns F226 and F228 offer a cash payment instead, controlled by
						// the IadeFisAltiNakitOdeme setting.
						tvFaturaAltiNakitTahsilat.setVisibility(View.VISIBLE);
						tvFaturaAltiNakitTahsilat.setText(getString(R.string.fis_genel_toplam_nakit_odeme));
						edtFaturaAltiNakitTahsilat.setVisibility(View.VISIBLE);
						if (OrtakFonksiyonlar.TermAyarDegerGetir("IadeFisTutariniFisAltiNakitOdemeyeAt").equals("1")) {
							edtFaturaAltiNakitTahsilat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getFISNETTUTARI(), Ayarlar.FiyatOndalik,true));
							// Besides the TextWatcher, the amount is also set here by parsing the
							// same formatted net text.
							GlobalClass.FisAltiTahsilatOdemeTutar=Double.parseDouble(OrtakFonksiyonlar.FormatNumber(GlobalClass.fisToplam.getFISNETTUTARI(), Ayarlar.FiyatOndalik,true));

						} else {
							edtFaturaAltiNakitTahsilat.setText("");
							GlobalClass.FisAltiTahsilatOdemeTutar=0;
						}
						// Payment rather than collection, so the header built next carries the
						// payment type.
						GlobalClass.secilenTahsilatOdemeTipi = TahsilatOdemeTip.Odeme.getIntValue();
						MDTahBaslikOlustur();
						Nakit_MD_TahDetayOlustur();

					}
				}
			}
		} catch(Exception exx){


			// Catches failures from any step above, including the number parsing and the
			// collection record building.
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"ToplamlariGoster  Hata : "+exx.getMessage());

		}
	}

	/**
	 * Asks the server to recalculate the selected customer's risk, then reruns ToplamlariGoster so
	 * the new risk is checked again.
	 */
	public void CariRiskGuncelleIstek(){
		//region CariRiskleriniGuncelle
		final ProgressDialog pDialog = new ProgressDialog(activity);
		// The progress dialog is not cancelable. A failure to show it only produces a toast and
		// does not stop the request.
		pDialog.setMessage("Lütfen Bekleyiniz..");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);

		try{
			pDialog.show();
		}catch(Exception eee){
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"dialog açılamadı");
		}
		try{
			// The synchronous network call needs the relaxed thread policy, just as in
			// ToplamlariGoster.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			M_HANDSHAKE handShake = RestClient.apiRestClient().cariRiskGuncelleIstek(GlobalClass.PLS_REF,GlobalClass.secilenCari.getREFERANS());

			// S_FILL "1" means the update succeeded and "0" means it failed. Any other value
			// closes nothing here and shows no toast.
			if(handShake.getS_FILL().equals("1")){
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.caririskleri_guncellendi));
				if (pDialog.isShowing())
					pDialog.dismiss();
			}else if(handShake.getS_FILL().equals("0")){
				try {
					if (pDialog.isShowing())
						pDialog.dismiss();
				}catch(Exception ee){}
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.caririskleri_guncelle_hata)+" S_FILL(0)");
			}
		}catch(Exception ex){

			// Any exception from the request or from reading its reply shows two toasts, both
			// carrying the exception message.
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.caririskleri_guncelle_hata)+"hata : "+ex.getMessage());
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"CariRiskGuncelleIstek Hata :"+ex.getMessage());
		}
		// This final dismiss covers the paths above that did not close the dialog.
		// ToplamlariGoster then runs whether or not the update succeeded.
		try {
			if (pDialog.isShowing())
				pDialog.dismiss();
		}catch(Exception ee){}
		//endregion


		ToplamlariGoster();
	}

	/**
	 * Builds a new collection or payment header from the current document and customer and stores
	 * it in GlobalClass.temp_aktif_MD_TahBaslik, replacing any earlier one.
	 */
	private void MDTahBaslikOlustur(){
		MD_TahBaslik yeniMD_tahBaslik=new MD_TahBaslik();
		// The header type comes from secilenTahsilatOdemeTipi, so callers set that first.
		yeniMD_tahBaslik.setFISTIPI((short) GlobalClass.secilenTahsilatOdemeTipi);
		yeniMD_tahBaslik.setBELGENO(GlobalClass.fisNo);
		// The header reuses the document's number and reference. fisReferans is reset to the
		// invoice header's reference in onActivityResult after the collection screen.
		yeniMD_tahBaslik.setREFERANS((int)GlobalClass.fisReferans);
		yeniMD_tahBaslik.setGUID("");
		// Each call gets a new upper-case random GUID, and the detail record links to the header
		// through this GUID.
		String uniqueID = UUID.randomUUID().toString().toUpperCase();
		yeniMD_tahBaslik.setGUID(uniqueID);

		// Only sales and sales-return types get a description. Any other type leaves it unset.
		if(GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() ||  GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi()
				|| GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
			yeniMD_tahBaslik.setACIKLAMA("Fatura Altı Nakit Tahsilat");
		}else if(GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi()){
			yeniMD_tahBaslik.setACIKLAMA("Fatura Altı Nakit Ödeme");
		}
		yeniMD_tahBaslik.setTARIH(new Date());
		yeniMD_tahBaslik.setSAAT(new Date());
		yeniMD_tahBaslik.setCARIREF(GlobalClass.secilenCari.getREFERANS());
		yeniMD_tahBaslik.setCARIKODU(GlobalClass.secilenCari.getKODU());
		yeniMD_tahBaslik.setCARIADI(GlobalClass.secilenCari.getUNVANI1());
		yeniMD_tahBaslik.setBASKISAYISI((short)0);

		yeniMD_tahBaslik.setIPTAL((short)0);
		yeniMD_tahBaslik.setTICISLGRBKODU("");
		yeniMD_tahBaslik.setSEVKADRESREF(GlobalClass.St_SecilenMusteri.SEVKADRESREF);
		yeniMD_tahBaslik.setPLSREF(GlobalClass.PLS_REF);

		// Replaces the shared header that Nakit_MD_TahDetayOlustur reads next.
		GlobalClass.temp_aktif_MD_TahBaslik =yeniMD_tahBaslik;
	}

	/**
	 * Builds a single cash line for the header in GlobalClass and stores it as
	 * temp_aktif_MD_TahDetay. MDTahBaslikOlustur must run first, or the reference and GUID come
	 * from an older or missing header.
	 */
	public void Nakit_MD_TahDetayOlustur(){
		MD_TahDetay yeniMD_tahDetay = new MD_TahDetay();
		yeniMD_tahDetay.setBASLIKREF(GlobalClass.temp_aktif_MD_TahBaslik.getREFERANS());
		yeniMD_tahDetay.setBASGUID(GlobalClass.temp_aktif_MD_TahBaslik.getGUID());
		yeniMD_tahDetay.setGUID("");
		String uniqueID = UUID.randomUUID().toString().toUpperCase();
		yeniMD_tahDetay.setGUID(uniqueID);
		// Sales invoices get the F400 cash collection type and sales returns get F401 cash
		// payment. Other types leave the collection type unset.
		if(GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi() ||  GlobalClass.secilenFisTipi == FisTipleri.F227_Perakende_Satis_Faturasi.getFistipi()
				|| GlobalClass.secilenFisTipi == FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()) {
			yeniMD_tahDetay.setTAHSILATTIPI((short) FisTipleri.F400_KASA_Nakit_Tahsilat.getFistipi());
		}else if(GlobalClass.secilenFisTipi == FisTipleri.F226_Toptan_Satis_Iade_Faturasi.getFistipi() || GlobalClass.secilenFisTipi == FisTipleri.F228_Perakende_Satis_Iade_Faturasi.getFistipi()){
			yeniMD_tahDetay.setTAHSILATTIPI((short) FisTipleri.F401_KASA_Nakit_Odeme.getFistipi());
		}
		yeniMD_tahDetay.setADI("NAKİT");
		yeniMD_tahDetay.setBELGENO(GlobalClass.fisNo);
		yeniMD_tahDetay.setOZELKODU("");
		yeniMD_tahDetay.setYETKIKODU("");
		// Copies the amount already set by the TextWatcher or by ToplamlariGoster. Later edits in
		// the field update this record directly.
		yeniMD_tahDetay.setTUTAR(GlobalClass.FisAltiTahsilatOdemeTutar);
		yeniMD_tahDetay.setVADE(new Date());
		yeniMD_tahDetay.setBANKA("");
		yeniMD_tahDetay.setSUBE("");
		yeniMD_tahDetay.setCEKSAHIBI("");
		yeniMD_tahDetay.setSONCIRO("");
		yeniMD_tahDetay.setAKTARID((int) 0);

		yeniMD_tahDetay.setSECILI(true);
		yeniMD_tahDetay.setPLSREF(GlobalClass.PLS_REF);
		yeniMD_tahDetay.setPROJEKODU("");
		yeniMD_tahDetay.setDOVIZTIPI(0);
		yeniMD_tahDetay.setDOVIZKODU("");
		yeniMD_tahDetay.setDOVIZKURU(0);
		yeniMD_tahDetay.setDOVIZTUTAR(0);
		yeniMD_tahDetay.setGERIODEMEPLANI("");
		yeniMD_tahDetay.setPOSHESABI("");
		yeniMD_tahDetay.setBATCHNO("");
		yeniMD_tahDetay.setKKARTINO("");
		yeniMD_tahDetay.setONAYNO("");
		yeniMD_tahDetay.setLOGOAKTARIM(9);
		yeniMD_tahDetay.setDETAYREFERANS(0L);
		yeniMD_tahDetay.setODEMEYERI("");
		yeniMD_tahDetay.setMUHABIRSUBE("");
		yeniMD_tahDetay.setKEFIL("");

		// When cmbCariOzelKoduFislereAtansinMi is "1", the setting cmbFislereAtanacakCariOzelKodu
		// names which of the customer's five special codes to copy. An empty or unknown name
		// leaves the special code empty.
		if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi").equals("1")) {
			String secilenCariOzelKodu = OrtakFonksiyonlar.TermAyarDegerGetir("cmbFislereAtanacakCariOzelKodu");

			if (!secilenCariOzelKodu.equals("")) {
				switch (secilenCariOzelKodu) {
					case "OZELKODU": {
						yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU());
						break;
					}
					case "OZELKODU2": {
						yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU2());
						break;
					}
					case "OZELKODU3": {
						yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU3());
						break;
					}
					case "OZELKODU4": {
						yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU4());
						break;
					}
					case "OZELKODU5": {
						yeniMD_tahDetay.setOZELKODU(GlobalClass.secilenCari.getOZELKODU5());
						break;
					}
				}
			}
		}



		// The currency code was just set to empty above, so this block supplies the period
		// currency and a rate of 1.
		if (yeniMD_tahDetay.getDOVIZKODU().equals("")) {
			if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")) {
				// The type is parsed from the txtDonemParaBirimi setting. Non-numeric text throws
				// NumberFormatException, which ends up in ToplamlariGoster's catch.
				yeniMD_tahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
				yeniMD_tahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
			} else {
				yeniMD_tahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
				yeniMD_tahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
			}
			yeniMD_tahDetay.setDOVIZKURU(1);
		}
		if (yeniMD_tahDetay.getDOVIZKURU() == 0) {
			yeniMD_tahDetay.setDOVIZKURU(1);
		}
		// With a rate of 1 the currency amount equals the local amount, for example 250 gives 250.
		yeniMD_tahDetay.setDOVIZTUTAR(yeniMD_tahDetay.getTUTAR() / yeniMD_tahDetay.getDOVIZKURU());

		GlobalClass.temp_aktif_MD_TahDetay =yeniMD_tahDetay;
	}

	/**
	 * Totals, risk check and cash records are rebuilt every time this tab returns to the
	 * foreground, including after the collection screen closes.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		ToplamlariGoster();
	}

	/**
	 * Handles the return from the collection screen opened by the risk dialogs. Other request
	 * codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			if(requestCode==GlobalClass.rid_FistoplamRiskTahsilatSonrasi){
				// Restores the shared fisReferans to the invoice header's reference, so later
				// headers built by MDTahBaslikOlustur carry the invoice's reference whatever value
				// it held during the collection screen.
				GlobalClass.fisReferans = GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS();
			}
		}catch(Exception ee){}
	}



}
