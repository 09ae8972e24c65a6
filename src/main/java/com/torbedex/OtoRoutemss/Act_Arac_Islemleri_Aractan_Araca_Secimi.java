/*
 * Asks whether the vehicle takes or gives goods in a vehicle-to-vehicle transfer, and records the
 * answer in GlobalClass before closing. Stores are fetched once when the screen is created. Each
 * choice sets its receipt type and puts every fetched store on one side of the active source and
 * target lists. The other side holds the single store from the CmbHAmbar setting.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Ambar;
import com.torbedex.OtoRoutemss.models.typeAmbar;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.List;

public class Act_Arac_Islemleri_Aractan_Araca_Secimi extends Activity {
    
	LinearLayout lytMalAl,lytMalVer;
	
	List<MG_Ambar> ambarlar = new ArrayList<MG_Ambar>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_arac_islemleri_aractan_araca_secimi);
		
		lytMalAl = (LinearLayout) findViewById(R.id.lytMalAl);
		lytMalVer = (LinearLayout) findViewById(R.id.lytMalVer);
		
		// The fetch runs before the listeners exist, so both choices use this one list. If it
		// fails, the list stays empty and the all-stores side ends up empty.
		AmbarlariGetir();
		
		lytMalAl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				GlobalClass.aktifMerkezAmbarlar.clear();
				GlobalClass.aktifHedefAmbarlar.clear();
				GlobalClass.secilenFisTipi = FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi();

				// For taking, any fetched store can be the source, and the vehicle's own store is
				// the single target.
				for (MG_Ambar ambar : ambarlar) {
					GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar(ambar.getADI(), ambar.getKODU()));
				}
				
				// This uses the same escaped-bar split as the vehicle menu: index 0 is the code
				// and index 1 the name.
				String[] H_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbHAmbar").split(" \\| ");
				// No try surrounds this parse, so a setting with fewer than two parts or a
				// non-numeric code throws out of the click handler.
				GlobalClass.aktifHedefAmbarlar.add(new typeAmbar(H_adiKodu[1],Integer.parseInt(H_adiKodu[0])));

				// No result is returned to the caller; the choice exists only in the GlobalClass
				// fields set above.
				finish();	
				
			}
		});
		
		lytMalVer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				GlobalClass.aktifMerkezAmbarlar.clear();
				GlobalClass.aktifHedefAmbarlar.clear();
				GlobalClass.secilenFisTipi = FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi();
				
				// Giving mirrors taking: every fetched store is a possible target and the
				// CmbHAmbar store is the single source.
				for (MG_Ambar ambar : ambarlar) {
					GlobalClass.aktifHedefAmbarlar.add(new typeAmbar(ambar.getADI(), ambar.getKODU()));
				}
				
				String[] H_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbHAmbar").split(" \\| ");
				GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar(H_adiKodu[1],Integer.parseInt(H_adiKodu[0])));
				
				finish();	
				
			}
		});		
		
	}
	
	private void AmbarlariGetir()
	{
		try
		{
			// Unlike the menu screen's version, this keeps the stores in the local field and does
			// not copy them into the shared all-stores lists.
			ambarlar = RestClient.apiRestClient().mgAmbarGetir(GlobalClass.PLS_REF).value;
		}
		catch (Exception e)
		{
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Ambar bilgileri getirilemedi!");
		}
	}
	
	// Geri tuşu bu ekranda bilerek etkisiz bırakılır.
	@Override
	public void onBackPressed() {
		
	}
	
}
