/*
 * Shows the vehicle operations menu, where the user picks loading, unloading or vehicle-to-vehicle
 * transfer. Each choice first fetches the store list from the REST client into the shared
 * all-target and all-source lists in GlobalClass. Loading and unloading then reset the active
 * source and target lists to one store each, read from terminal settings, with unloading using the
 * reverse pair to loading. The handler then records the receipt type and movement type in
 * GlobalClass and opens the list screen. If anything in a handler's try throws, a toast is shown
 * and that screen is not opened.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.AracHareketTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Ambar;
import com.torbedex.OtoRoutemss.models.typeAmbar;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.List;

public class Act_Arac_Islemleri extends Activity {
	
	LinearLayout lytAracYukleme,lytAracBosaltma,lytAractanAracaTransfer;
	ImageButton btnGeri;
	/**
	 * Starts empty and is replaced by the list fetched in AmbarlariGetir on each menu click.
	 */
	List<MG_Ambar> ambarlar = new ArrayList<MG_Ambar>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_arac__islemleri);

		btnGeri = (ImageButton) findViewById(R.id.btn_arac_islemleri_geri);
		
		lytAracYukleme = (LinearLayout) findViewById(R.id.lytAracYukleme);
		lytAracBosaltma = (LinearLayout) findViewById(R.id.lytAracBosaltma);
		lytAractanAracaTransfer = (LinearLayout) findViewById(R.id.lytAractanAracaTransfer);

		lytAracYukleme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					//Merkez ambar listesi getiriliyor.
					AmbarlariGetir();
											
					// Clearing first leaves each active list holding exactly the one store added
					// below, not entries from an earlier choice.
					GlobalClass.aktifMerkezAmbarlar.clear();
					GlobalClass.aktifHedefAmbarlar.clear();
					
					// split takes a regex, so the bar is escaped and a setting like "12
					// | Depo" gives ["12", "Depo"]. Index 0 is the code and index 1 the name.
					// Fewer than two parts or a non-numeric code throws into the catch below.
					String[] K_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbKAmbar").split(" \\| ");
					// For loading, the CmbKAmbar store is the source and the CmbHAmbar store the
					// target.
					GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar(K_adiKodu[1],Integer.parseInt(K_adiKodu[0])));
					
					String[] H_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbHAmbar").split(" \\| ");
					GlobalClass.aktifHedefAmbarlar.add(new typeAmbar(H_adiKodu[1],Integer.parseInt(H_adiKodu[0])));
				} 
				catch (Exception e) {
				    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.arac_yukleme_bosaltma_trasnfer_ambarlar_yuklenemedi));
					return;
				}

				// These globals are set only after the try completes, because the catch returns
				// early and leaves the previous type values untouched.
				GlobalClass.secilenFisTipi = FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi();
				GlobalClass.aracHareketTipi = AracHareketTipi.AracYukleme.getIntValue();
				
				Intent i = new Intent(Act_Arac_Islemleri.this, Act_Arac_Islemleri_Listesi.class);
				// CLEAR_TOP finishes any activities above an existing list screen in the task, so
				// repeated choices reuse it instead of stacking copies.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);							
			}
		});

		lytAracBosaltma.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					//Merkez ambar listesi getiriliyor.
					AmbarlariGetir();
				
					GlobalClass.aktifMerkezAmbarlar.clear();
					GlobalClass.aktifHedefAmbarlar.clear();

					// Unloading swaps the pair: the CmbHAmbar store becomes the source and the
					// CmbKAmbar store the target.
					String[] K_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbHAmbar").split(" \\| ");
					GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar(K_adiKodu[1],Integer.parseInt(K_adiKodu[0])));
					
					String[] H_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbKAmbar").split(" \\| ");
					GlobalClass.aktifHedefAmbarlar.add(new typeAmbar(H_adiKodu[1],Integer.parseInt(H_adiKodu[0])));
				} catch (Exception e) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.arac_yukleme_bosaltma_trasnfer_ambarlar_yuklenemedi));
					return;
				}					
				
				GlobalClass.secilenFisTipi = FisTipleri.F251_Ambar_Fisi_Arac_Bosaltma.getFistipi();
				GlobalClass.aracHareketTipi = AracHareketTipi.AracBosaltma.getIntValue();
				Intent i = new Intent(Act_Arac_Islemleri.this, Act_Arac_Islemleri_Listesi.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);							
			}
		});
		
		lytAractanAracaTransfer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					//Merkez ambar listesi getiriliyor.
					AmbarlariGetir();				
					
				} catch (Exception e) {
					
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.arac_yukleme_bosaltma_trasnfer_ambarlar_yuklenemedi));
					return;
				}				

				// Transfer starts as the giving receipt type, and the active source and target
				// lists are not reset here, so they keep whatever an earlier step left in them.
				GlobalClass.secilenFisTipi = FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi();
				GlobalClass.aracHareketTipi = AracHareketTipi.AractanAracaTransfer.getIntValue();
				Intent i = new Intent(Act_Arac_Islemleri.this, Act_Arac_Islemleri_Listesi.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);											
			}
		});		
		
		btnGeri.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
	}
	
	private void AmbarlariGetir()
	{
		try
		{
			// Only the value field of the response is kept. If this call throws, the clears below
			// are skipped and both shared lists keep their previous contents.
			ambarlar = RestClient.apiRestClient().mgAmbarGetir(GlobalClass.PLS_REF).value;
			GlobalClass.aktifTumHedefAmbarlar.clear();
			GlobalClass.aktifTumMerkezAmbarlar.clear();
			
			for (MG_Ambar mg_Ambar : ambarlar) {
				// The same fetched stores go into both the all-targets and the all-sources lists.
				GlobalClass.aktifTumHedefAmbarlar.add(new typeAmbar(mg_Ambar.getADI(), mg_Ambar.getKODU()));
			}
			for (MG_Ambar mg_Ambar : ambarlar) {
				GlobalClass.aktifTumMerkezAmbarlar.add(new typeAmbar(mg_Ambar.getADI(), mg_Ambar.getKODU()));
			}
		}
		catch (Exception e)
		{
			// The error is handled here, so the calling click handler carries on with whatever
			// lists it has.
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Ambar bilgileri getirilemedi!");
		}
	}

	/**
	 * Behaves like the on-screen back button by closing this screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
}
