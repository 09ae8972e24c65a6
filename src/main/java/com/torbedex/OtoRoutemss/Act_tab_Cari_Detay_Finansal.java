/*
 * Shows financial risk figures for GlobalClass.secilenCari inside a tab screen. onStart and
 * onResume both call RiskBilgileriniDoldur, which makes a blocking REST call for a typFinans
 * record and copies its values into labels, check boxes and radio buttons. Each "kalan" label is a
 * limit getter minus its total getter. The cheque/note row and the total panel change with
 * getRISKTAKIPSEKLI. A separate button opens Act_BorcTakip only when both the license-type check
 * and the "BorcTakipVarmi" terminal setting allow it, and all shared state is read from static
 * GlobalClass fields.
 */
package com.torbedex.OtoRoutemss;

import static com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar.FormatNumber;
import static com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar.ToastMesaj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.typFinans;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

/**
 * Runs as a child of a parent activity: it reads its selection from GlobalClass statics rather
 * than from the Intent, and passes back presses up to getParent().
 */
public class Act_tab_Cari_Detay_Finansal extends Activity{

	/**
	 * Each risk category has three labels (limit, olusan, kalan); RiskBilgileriniDoldur computes
	 * kalan on the device rather than reading it from the record.
	 */
	TextView tv_cari_detay_musteriiskontosu, tv_cari_detay_bakiye,
    tv_cari_detay_acikhesap_risk_limit, tv_cari_detay_acikhesap_risk_olusan, tv_cari_detay_acikhesap_risk_kalan, 
	tv_cari_detay_ceksenet_risk_limit, tv_cari_detay_ceksenet_risk_olusan, tv_cari_detay_ceksenet_risk_kalan,
	tv_cari_detay_irsaliye_gercek_risk_limit, tv_cari_detay_irsaliye_gercek_risk_olusan, tv_cari_detay_irsaliye_gercek_risk_kalan,
	tv_cari_detay_irsaliye_oneri_risk_limit, tv_cari_detay_irsaliye_oneri_risk_olusan, tv_cari_detay_irsaliye_oneri_risk_kalan,
	tv_cari_detay_siparis_oneri_risk_limit, tv_cari_detay_siparis_oneri_risk_olusan, tv_cari_detay_siparis_oneri_risk_kalan,
	tv_cari_detay_siparis_sevk_edilebilir_risk_limit, tv_cari_detay_siparis_sevk_edilebilir_risk_olusan, tv_cari_detay_siparis_sevk_edilebilir_risk_kalan,
	tv_cari_detay_toplam_risk_limit, tv_cari_detay_toplam_risk_olusan, tv_cari_detay_toplam_risk_kalan,
	tv_cari_detay_musteri_cek_faktor, tv_cari_detay_musteri_senet_faktor;

	/**
	 * Each box mirrors one integer flag getter of typFinans: the value 1 checks it, and any other
	 * value clears it.
	 */
	CheckBox chck_musteri_cek_senet_acik_hesaptan_dusulsun_mu, chck_acik_hesap, chck_cek_senet, chck_irsaliye_gercek, 
	chck_irsaliye_oneri, chck_siparis_oneri, chck_siparis_sevk_edilen;
	/**
	 * Exactly one of the two is checked after each refresh, chosen by whether getRISKTAKIPSEKLI is
	 * 0.
	 */
	RadioButton rb_toplamlar_bazinda_takip_edilecek, rb_islemler_bazinda_takip_edilecek;

	/**
	 * lnly_cari_detay_toplam_risk is made visible only when the tracking mode is 0 and is hidden
	 * for any other mode.
	 */
	LinearLayout lnly_cari_detay_toplam_risk, lnly_act_cari_detay_panel, lnly_yetkiniz_kisitlanmistir;

	Button btnBorcTakip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById lookups below, or every lookup
		// returns null.
		setContentView(R.layout.act_tab_cari_detay__finansal);

		tv_cari_detay_musteriiskontosu = (TextView) findViewById(R.id.tv_cari_detay_musteriiskontosu);
		tv_cari_detay_bakiye = (TextView) findViewById(R.id.tv_cari_detay_bakiye);
		tv_cari_detay_acikhesap_risk_limit = (TextView) findViewById(R.id.tv_cari_detay_acikhesap_risk_limit);
		tv_cari_detay_acikhesap_risk_olusan = (TextView) findViewById(R.id.tv_cari_detay_acikhesap_risk_olusan);
		tv_cari_detay_acikhesap_risk_kalan = (TextView) findViewById(R.id.tv_cari_detay_acikhesap_risk_kalan);
		tv_cari_detay_ceksenet_risk_limit  = (TextView) findViewById(R.id.tv_cari_detay_ceksenet_risk_limit);  
		tv_cari_detay_ceksenet_risk_olusan = (TextView) findViewById(R.id.tv_cari_detay_ceksenet_risk_olusan); 
		tv_cari_detay_ceksenet_risk_kalan  = (TextView) findViewById(R.id.tv_cari_detay_ceksenet_risk_kalan);
		// Several layout ids here use a different word order, or a "tvt_" prefix, compared with
		// the field names, so match ids against the layout rather than the field.
		tv_cari_detay_irsaliye_gercek_risk_limit	= (TextView) findViewById(R.id.tv_cari_detay_irsaliye_risk_gercek_limit);
		tv_cari_detay_irsaliye_gercek_risk_olusan	= (TextView) findViewById(R.id.tv_cari_detay_irsaliye_gercek_risk_olusan);
		tv_cari_detay_irsaliye_gercek_risk_kalan	= (TextView) findViewById(R.id.tv_cari_detay_irsaliye_gercek_risk_kalan);
		tv_cari_detay_irsaliye_oneri_risk_limit		= (TextView) findViewById(R.id.tv_cari_detay_irsaliye_risk_oneri_limit);
		tv_cari_detay_irsaliye_oneri_risk_olusan 	= (TextView) findViewById(R.id.tv_cari_detay_irsaliye_oneri_risk_olusan);
		tv_cari_detay_irsaliye_oneri_risk_kalan 	= (TextView) findViewById(R.id.tv_cari_detay_irsaliye_oneri_risk_kalan);
		tv_cari_detay_siparis_oneri_risk_limit 		= (TextView) findViewById(R.id.tv_cari_detay_siparis_oneri_risk_limit);
		tv_cari_detay_siparis_oneri_risk_olusan 	= (TextView) findViewById(R.id.tv_cari_detay_siparis_oneri_risk_olusan);
		tv_cari_detay_siparis_oneri_risk_kalan 		= (TextView) findViewById(R.id.tvt_cari_detay_siparis_oneri_risk_kalan);
		tv_cari_detay_siparis_sevk_edilebilir_risk_limit	= (TextView) findViewById(R.id.tv_cari_detay_siparis_sevk_edilebilir_risk_limit);
		tv_cari_detay_siparis_sevk_edilebilir_risk_olusan 	= (TextView) findViewById(R.id.tv_cari_detay_siparis_sevk_edilebilir_risk_olusan);
		tv_cari_detay_siparis_sevk_edilebilir_risk_kalan 	= (TextView) findViewById(R.id.tvt_cari_detay_siparis_sevk_edilebilir_risk_kalan);
		tv_cari_detay_toplam_risk_limit = (TextView) findViewById(R.id.tv_cari_detay_toplam_risk_limit);
		tv_cari_detay_toplam_risk_olusan = (TextView) findViewById(R.id.tv_cari_detay_toplam_risk_olusan);
		tv_cari_detay_toplam_risk_kalan = (TextView) findViewById(R.id.tv_cari_detay_toplam_risk_kalan);

		tv_cari_detay_musteri_cek_faktor 	= (TextView) findViewById(R.id.tv_cari_detay_musteri_cek_faktor);
		tv_cari_detay_musteri_senet_faktor 	= (TextView) findViewById(R.id.tv_cari_detay_musteri_senet_faktor);
		
		lnly_cari_detay_toplam_risk			= (LinearLayout) findViewById(R.id.lnly_cari_detay_toplam_risk);
		lnly_act_cari_detay_panel	            	= (LinearLayout) findViewById(R.id.lnly_act_cari_detay_panel);

		chck_musteri_cek_senet_acik_hesaptan_dusulsun_mu	= (CheckBox) findViewById(R.id.chck_cari_detay_musteri_cek_senet_acik_hesaptan_dusulsun);
		chck_acik_hesap						= (CheckBox) findViewById(R.id.chck_cari_detay_acikhesap_risk_limit_aktif_mi);
		chck_cek_senet						= (CheckBox) findViewById(R.id.chck_cari_detay_ceksenet_risk_limit_aktif_mi);
		chck_irsaliye_gercek				= (CheckBox) findViewById(R.id.chck_cari_detay_irsaliye_risk_gercek_limit_aktif_mi);
		chck_irsaliye_oneri					= (CheckBox) findViewById(R.id.chck_cari_detay_irsaliye_risk_oneri_limit_aktif_mi);
		chck_siparis_oneri					= (CheckBox) findViewById(R.id.chck_cari_detay_siparis_oneri_risk_limit_aktif_mi);
		chck_siparis_sevk_edilen			= (CheckBox) findViewById(R.id.chck_cari_detay_siparis_sevk_edilebilir_risk_limit_aktif_mi);

		rb_toplamlar_bazinda_takip_edilecek = (RadioButton) findViewById(R.id.rb_cari_detay_toplamlar_bazinda_takip_edilecek);
		rb_islemler_bazinda_takip_edilecek 	= (RadioButton) findViewById(R.id.rb_cari_detay_islemler_bazinda_takip_edilecek);
		
		btnBorcTakip = (Button)findViewById(R.id.btn_act_tab_cari_ayrintili_tahsilatlar_borcKapat);

		// Hides the button unless the setting is exactly "1"; the click handler checks the same
		// setting again before navigating.
		if(!OrtakFonksiyonlar.TermAyarDegerGetir("BorcTakipVarmi").equals("1"))
			btnBorcTakip.setVisibility(View.GONE);

		btnBorcTakip.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) {
				// The license check comes first: only Profesional and TigerPro pass. Any other
				// type shows a toast whose label is taken from R.array.lisans_tipleri, indexed
				// directly by LisansTipi, so that array's order must follow the LisansTipi values.
				if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() && GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
					return;
				}

				if(OrtakFonksiyonlar.TermAyarDegerGetir("BorcTakipVarmi").equals("1"))
				{
					// Both shared selections are set to null before Act_BorcTakip starts, so
					// anything it reads from them begins empty instead of holding values from an
					// earlier visit.
					GlobalClass.secilen_Kapanacak = null;
					GlobalClass.secilen_Kapatan = null;

					Intent intent = new Intent(Act_tab_Cari_Detay_Finansal.this, Act_BorcTakip.class);
					startActivity(intent);
				}
				else
					ToastMesaj(getApplicationContext(), getString(R.string.yetkiniz_kisitlanmis));
			}
		});
    }

	@Override
    protected void onStart() {
    	super.onStart();

		// A fresh launch runs onStart and then onResume, and so does returning from Act_BorcTakip,
		// so each of these triggers two REST requests.
		RiskBilgileriniDoldur();
     }

    @Override
    protected void onResume() {
    	super.onResume();

		RiskBilgileriniDoldur();
	}

	/**
	 * Fetches one typFinans record and fills every view from it. A null record or any thrown
	 * exception produces the same toast, and no retry is attempted.
	 */
	public void RiskBilgileriniDoldur() {
		try {
			// Web servis isteği ana iş parçacığında yapıldığı için StrictMode serbest bırakılır.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			// The policy is set on the calling thread, which is the UI thread here, and permitAll
			// lifts every StrictMode thread check on it, not only the network check.
			StrictMode.setThreadPolicy(policy);

			// Sends GlobalClass.PLS_REF and the REFERANS of the selected account. If secilenCari
			// is null, the resulting exception reaches the catch block and shows the same toast.
			typFinans Finans = RestClient.apiRestClient().CariFinansBilgileriniGuncelle(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());

			if (Finans == null) {
				ToastMesaj(getApplicationContext(), getString(R.string.act_cari_detay_finansal_bilgiler_getirilemedi));
				return;
			} else {
				// The discount comes from the cached secilenCari, and the balance from
				// St_SecilenMusteri.BAKIYE using Ayarlar.FiyatOndalik decimals. Every other amount
				// below uses a fixed 2 decimals.
				tv_cari_detay_musteriiskontosu.setText(GlobalClass.secilenCari.getMUSTISK() + "");

				tv_cari_detay_bakiye.setText(FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE, Ayarlar.FiyatOndalik, true));
				tv_cari_detay_musteri_cek_faktor.setText(Finans.getMUSTCEKFACTOR() + "");
				tv_cari_detay_musteri_senet_faktor.setText(Finans.getMUSTSENETFACTOR() + "");

				// Mode 0 is one branch, and any other value, not only 1, selects the second radio
				// button.
				if (Finans.getRISKTAKIPSEKLI() == 0) {
					rb_toplamlar_bazinda_takip_edilecek.setChecked(true);
					rb_islemler_bazinda_takip_edilecek.setChecked(false);
				} else {
					rb_islemler_bazinda_takip_edilecek.setChecked(true);
					rb_toplamlar_bazinda_takip_edilecek.setChecked(false);
				}

				if (Finans.getMUSTCSACIKHESAPTANDUSULSUN() == 1)
					chck_musteri_cek_senet_acik_hesaptan_dusulsun_mu.setChecked(true);
				else
					chck_musteri_cek_senet_acik_hesaptan_dusulsun_mu.setChecked(false);

				if (Finans.getACIKHESAPCHECKED() == 1)
					chck_acik_hesap.setChecked(true);
				else
					chck_acik_hesap.setChecked(false);

				tv_cari_detay_acikhesap_risk_limit.setText(FormatNumber(Finans.getACIKHESAPRISKLIMITI(), 2, true));
				tv_cari_detay_acikhesap_risk_olusan.setText(FormatNumber(Finans.getACIKHESAPRISKTOPLAMI(), 2, true));
				// Example: limit 10000 and total 7500 show 2500; a total above the limit shows a
				// negative remainder.
				tv_cari_detay_acikhesap_risk_kalan.setText(FormatNumber(Finans.getACIKHESAPRISKLIMITI() - Finans.getACIKHESAPRISKTOPLAMI(), 2, true));


				if (Finans.getMUSTCSCHECKED() == 1)
					chck_cek_senet.setChecked(true);
				else
					chck_cek_senet.setChecked(false);

				// Mode 0 subtracts getMUSTCSBALANCED from the cheque/note total. Example: total
				// 5000 and balanced 1000 give olusan 4000, and a limit of 6000 leaves 2000.
				if (Finans.getRISKTAKIPSEKLI() == 0) {
					tv_cari_detay_ceksenet_risk_limit.setText(FormatNumber(Finans.getMUSTCSRISKLIMITI(), 2, true));
					tv_cari_detay_ceksenet_risk_olusan.setText(FormatNumber(Finans.getMUSTCSRISKTOPLAMI() - Finans.getMUSTCSBALANCED(), 2, true));

					tv_cari_detay_ceksenet_risk_kalan.setText(FormatNumber(Finans.getMUSTCSRISKLIMITI() - (Finans.getMUSTCSRISKTOPLAMI() - Finans.getMUSTCSBALANCED()), 2, true));

				} else {
					tv_cari_detay_ceksenet_risk_limit.setText(FormatNumber(Finans.getMUSTCSRISKLIMITI(), 2, true));
					// Example: cheque unpaid 2000 with factor 1, note unpaid 1000 with factor 2
					// and balanced 300 give 2000 + 2000 + 300 = 4300.
					tv_cari_detay_ceksenet_risk_olusan.setText(FormatNumber(Finans.getMUSTCEKODENMEYEN() * Finans.getMUSTCEKFACTOR() + Finans.getMUSTSENETODENMEYEN() * Finans.getMUSTSENETFACTOR() + Finans.getMUSTCSBALANCED(), 2, true));

					// Repeats the olusan expression from the line above; both must change
					// together. With a limit of 5000 the example above leaves 700.
					tv_cari_detay_ceksenet_risk_kalan.setText(FormatNumber(Finans.getMUSTCSRISKLIMITI() - (Finans.getMUSTCEKODENMEYEN() * Finans.getMUSTCEKFACTOR() + Finans.getMUSTSENETODENMEYEN() * Finans.getMUSTSENETFACTOR() + Finans.getMUSTCSBALANCED()), 2, true));
				}
				if (Finans.getIRSALIYEGERCEKCHECKED() == 1)
					chck_irsaliye_gercek.setChecked(true);
				else
					chck_irsaliye_gercek.setChecked(false);

				// The remaining categories all follow the same flag, limit, olusan and
				// limit-minus-olusan pattern, with no mode dependence.
				tv_cari_detay_irsaliye_gercek_risk_limit.setText(FormatNumber(Finans.getIRSALIYEGERCEKRISKLIMITI(), 2, true));
				tv_cari_detay_irsaliye_gercek_risk_olusan.setText(FormatNumber(Finans.getIRSALIYEGERCEKRISKTOPLAMI(), 2, true));
				tv_cari_detay_irsaliye_gercek_risk_kalan.setText(FormatNumber(Finans.getIRSALIYEGERCEKRISKLIMITI() - Finans.getIRSALIYEGERCEKRISKTOPLAMI(), 2, true));


				if (Finans.getIRSALIYEONERICHECKED() == 1)
					chck_irsaliye_oneri.setChecked(true);
				else
					chck_irsaliye_oneri.setChecked(false);

				tv_cari_detay_irsaliye_oneri_risk_limit.setText(FormatNumber(Finans.getIRSALIYEONERIRISKLIMITI(), 2, true));
				tv_cari_detay_irsaliye_oneri_risk_olusan.setText(FormatNumber(Finans.getIRSALIYEONERIRISKTOPLAMI(), 2, true));
				tv_cari_detay_irsaliye_oneri_risk_kalan.setText(FormatNumber(Finans.getIRSALIYEONERIRISKLIMITI() - Finans.getIRSALIYEONERIRISKTOPLAMI(), 2, true));


				if (Finans.getSIPARISSEVKEDILEBILIRCHECKED() == 1)
					chck_siparis_sevk_edilen.setChecked(true);
				else
					chck_siparis_sevk_edilen.setChecked(false);

				tv_cari_detay_siparis_sevk_edilebilir_risk_limit.setText(FormatNumber(Finans.getSIPARISSEVKEDILEBILIRRISKLIMITI(), 2, true));
				tv_cari_detay_siparis_sevk_edilebilir_risk_olusan.setText(FormatNumber(Finans.getSIPARISSEVKEDILEBILIRRISKTOPLAMI(), 2, true));
				tv_cari_detay_siparis_sevk_edilebilir_risk_kalan.setText(FormatNumber(Finans.getSIPARISSEVKEDILEBILIRRISKLIMITI() - Finans.getSIPARISSEVKEDILEBILIRRISKTOPLAMI(), 2, true));


				if (Finans.getSIPARISONERICHECKED() == 1)
					chck_siparis_oneri.setChecked(true);
				else
					chck_siparis_oneri.setChecked(false);

				tv_cari_detay_siparis_oneri_risk_limit.setText(FormatNumber(Finans.getSIPARISONERIRISKLIMITI(), 2, true));
				tv_cari_detay_siparis_oneri_risk_olusan.setText(FormatNumber(Finans.getSIPARISONERIRISKTOPLAMI(), 2, true));
				tv_cari_detay_siparis_oneri_risk_kalan.setText(FormatNumber(Finans.getSIPARISONERIRISKLIMITI() - Finans.getSIPARISONERIRISKTOPLAMI(), 2, true));

				// The totals come from getRiskLimitleriToplami and getOlusanRiskToplami, computed
				// inside typFinans. In other modes the total labels are not updated and only the
				// panel is hidden.
				if (Finans.getRISKTAKIPSEKLI() == 0) {
					tv_cari_detay_toplam_risk_limit.setText(FormatNumber(Finans.getRiskLimitleriToplami(), 2, true));
					tv_cari_detay_toplam_risk_olusan.setText(FormatNumber(Finans.getOlusanRiskToplami(), 2, true));
					tv_cari_detay_toplam_risk_kalan.setText(FormatNumber(Finans.getRiskLimitleriToplami() - Finans.getOlusanRiskToplami(), 2, true));

					lnly_cari_detay_toplam_risk.setVisibility(View.VISIBLE);
				} else {
					lnly_cari_detay_toplam_risk.setVisibility(View.GONE);
				}
			}
		}
		catch (Exception ex) {
			// Views already filled before the exception keep their new values, so a failure
			// partway through can leave the screen partly updated.
			ToastMesaj(getApplicationContext(), getString(R.string.act_cari_detay_finansal_bilgiler_getirilemedi));
		}
	}

	@Override
	public void onBackPressed()
	{		
		// Back handling is delegated to the hosting parent activity, so the whole tabbed screen
		// responds instead of this child alone.
		getParent().onBackPressed();
	}
	
}
