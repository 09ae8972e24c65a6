/*
 * Shows a tabbed detail screen for the currently selected customer and runs the start and finish
 * of a visit to that customer. onCreate refreshes finance data from the server, builds the tabs
 * (only the general tab when a new customer is being added), binds the edit fields from the
 * general tab, and wires the buttons. State is shared through GlobalClass: ZiyaretDurumu 0 means
 * no visit and 1 means a visit is in progress. Starting stamps aktifCariZiyaret, starts a
 * one-second timer that shows the elapsed time in the title, and sends a visit record. Finishing
 * sends the record again with the end time, cancels the timer and closes the screen, and back
 * navigation is refused while a visit is open.
 */
package com.torbedex.OtoRoutemss;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GPSTracker;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.typeZiyaret;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_tab_Cari_Detay extends TabActivity
{
	
	/**
	 * These fields are looked up in the general tab's activity rather than in this activity's own
	 * layout, so they are only usable after the tabs are built and tab 0 is current.
	 */
	EditText edtKodu, edtUnvani1, edtUnvani2, edtAdres1,
	edtAdres2, edtEmail1, edtEmail2, edtSehir, edtIlce, edtSemt, edtPostaKodu,
	edtTelefon1, edtTelefon2, edtIlgili1, edtIlgili2, 
	edtOzelKod1, edtOzelKod2, edtOzelKod3, edtOzelKod4, edtOzelKod5, edtYetkiKodu,
	edtVD, edtVN, edtTCKNO ,edtSahisAdi,edtSahisSoyadi ;
	/**
	 * Bound from the general tab like the edit fields and toggled together with them.
	 */
	CheckBox cbSahisSirketimi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_tab_cari__detay);
		// Cleared here and in onStart and set true in onStop, so it is true only while this screen
		// is not visible.
		GlobalClass.bool_ziyaretAktivitesi_acilsin_mi=false;
		
		// A fresh empty list each time the screen opens; the start handler checks its size to
		// decide whether to trigger fetching the collection list.
		GlobalClass.aryAyrintiliTahsilat = new ArrayList<>();
		
		try
		{
			// Allowing everything on the main thread lets the synchronous REST call below run
			// here; under a stricter policy Android rejects network access on the UI thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			// The call returns its result directly, so the screen waits for it; on any failure
			// only a toast is shown and GlobalClass.Finans keeps whatever value it already had.
			GlobalClass.Finans = RestClient.apiRestClient().CariFinansBilgileriniGuncelle(GlobalClass.PLS_REF, GlobalClass.St_SecilenMusteri.CARIREF);
		}
		catch(Exception ex)
		{
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.guncel_risk_kaydi_tabloda_bulunamadi));
		}
		
		
		btnGeri = (ImageButton) findViewById(R.id.btn_cari_detay_geri);
        tvCariAdi = (TextView) findViewById(R.id.tv_cari_detay_cariadi);
        btnZiyaretBaslaBitir = (Button) findViewById(R.id.btn_cari_detay_ziyareti_basla_bitir);
        
        btnCariDevam = (ImageButton) findViewById(R.id.btn_cari_detay_devam);
        // Published globally so other classes can reach this instance.
        GlobalClass.ActMemory_Tab_Cari_Detay=this;
        btnCariDevam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Continue does nothing unless a visit is in progress.
				if(GlobalClass.ZiyaretDurumu==1)
				{
					Intent intent = new Intent(Act_tab_Cari_Detay.this, Act_Operasyonlar.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The result comes back to onActivityResult, which relabels the visit button.
					startActivityForResult(intent, GlobalClass.rid_Operasyonlar);	
				}
			}
		});
        
        btnZiyaretBaslaBitir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Start branch: a visit is not yet open, so the start time, date and an empty
				// reason are stamped into the shared visit object.
				if(GlobalClass.ZiyaretDurumu == 0)
				{
					GlobalClass.aktifCariZiyaret.AcilisSaati = new Date();

					GlobalClass.aktifCariZiyaret.CariRef = GlobalClass.St_SecilenMusteri.CARIREF;
					GlobalClass.aktifCariZiyaret.ZiyBaslangic = new Date();
					GlobalClass.aktifCariZiyaret.Tarih = new Date();
					GlobalClass.aktifCariZiyaret.Neden = "";
					GlobalClass.ziyaretSuresi = "";
					
					// When the term setting cmbVadeKontrol is "1" and no collections are loaded
					// yet, this clicks the fetch button of the collection-list activity held in
					// GlobalClass, so that activity must already exist.
					if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbVadeKontrol").equals("1") && GlobalClass.aryAyrintiliTahsilat.size() <= 0)
						GlobalClass.ActivityAyrintiliTahsilatListesi.btnTahsilatlariGetir.performClick();
					
					// Baseline for the elapsed time shown by Timer_Tick.
					CurretTime = System.currentTimeMillis();
					
					// The task runs right away and then every 1000 ms on the timer's own thread;
					// it is kept in GlobalClass so the finish branch can cancel it.
					GlobalClass.ziyaretTimer = new Timer();
					GlobalClass.ziyaretTimer.schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							TimerMethod();
						}
						
					}, 0, 1000);
					
					// With cmbVadeGelmisIseEngelle at 0 the operations screen opens at once; any
					// other value keeps the user here on the collection-list tab with the button
					// relabelled to finish.
					if(GlobalClass.cmbVadeGelmisIseEngelle==0)
					{
						Intent intent = new Intent(Act_tab_Cari_Detay.this, Act_Operasyonlar.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, GlobalClass.rid_Operasyonlar);
					}
					else
					{
						// The detailed collection list is index 4 when the finance tab is
						// present and index 3 otherwise.
						tabHost.setCurrentTab(OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle").equals("1") ? 3 : 4);
						btnZiyaretBaslaBitir.setText(getString(R.string.ziyareti_bitir));
					}
					// Continue becomes available only after a visit has started.
					btnCariDevam.setVisibility(View.VISIBLE);
					// Must be set before ZiyaretKaydıEkle below, otherwise that method would take
					// the status-0 branch and reset the start times again.
					GlobalClass.ZiyaretDurumu = 1;
					
					GlobalClass.gpsVarMi=OrtakFonksiyonlar.TermAyarDegerGetir("GPSVarMi");
					
					if(GlobalClass.gpsVarMi.equals("1"))
					{
						// Location is only sent when the term setting GPSVarMi is "1" and the
						// tracker reports it can get a position.
						GPSTracker gps = new GPSTracker(Act_tab_Cari_Detay.this);

						// check if GPS enabled
						if(gps.canGetLocation())
						{
							double latitude = gps.getLatitude();
							double longitude = gps.getLongitude();          
							// A zero value in either coordinate is treated as no fix, and nothing
							// is sent.
							if(!(latitude==0.0) && !(longitude==0.0))
							{
								// Sent asynchronously, and both callbacks ignore the outcome, so a
								// failed upload is silent.
								RestClient.apiRestClient().plasiyerKonumBilgisiniKaydet(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), GlobalClass.St_SecilenMusteri.SEVKADRESREF, ""+latitude, ""+longitude, new Callback<TypeInt>() {

									@Override
									public void success(TypeInt typeInt, Response response) {

									}

									@Override
									public void failure(RetrofitError retrofitError) {

									}
								});
							}
						}
					}
					ZiyaretKaydıEkle();
				}
				else if(GlobalClass.ZiyaretDurumu == 1)
				{
					// Finish branch: the visit is closed, the end is recorded, the timer is
					// stopped and the screen is closed.
					GlobalClass.E_FATURAMI=false;
					
					try
					{
						// Extra visit operations are saved only when a reason was entered; the
						// start branch sets Neden to "", so an untouched visit skips this.
						if(!GlobalClass.aktifCariZiyaret.Neden.trim().equals(""))
							OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet(getApplicationContext(), 2000);

						ZiyaretKaydıEkle();
						
						GlobalClass.ZiyaretDurumu=0;
					}
					catch(Exception ex)
					{
						// The status is reset even when saving fails, so the user is not left
						// unable to leave the screen.
						GlobalClass.ZiyaretDurumu=0;
						
						OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ZiyaretKaydıEkle() çalışmadı Hata : "+ ex.getMessage());
					}
					
					// Stops the per-second ticks; without this the timer keeps posting title
					// updates after the screen closes.
					GlobalClass.ziyaretTimer.cancel();
					
					GlobalClass.ZiyaretDurumu = 0;
					
					finish();
				}
			}
		});
        
        // Each tab hosts a separate activity started from its intent; the specs are all built
        // here, and which ones are added depends on the mode below.
        tabHost = getTabHost();
        TabHost.TabSpec spec = tabHost.newTabSpec("genel");
        spec.setIndicator(getResources().getString(R.string.act_cari_detay_genel));
        Intent intent = new Intent(this,Act_tab_Cari_Detay_Genel.class);
        spec.setContent(intent);
        
        TabHost.TabSpec spec_cari_finans = tabHost.newTabSpec("finansal");
        spec_cari_finans.setIndicator(getResources().getString(R.string.act_cari_detay_finansal));
        Intent intent_cari_finans = new Intent(this,Act_tab_Cari_Detay_Finansal.class);
        spec_cari_finans.setContent(intent_cari_finans);
        
        TabHost.TabSpec spec_extre = tabHost.newTabSpec("extre");
        spec_extre.setIndicator(getResources().getString(R.string.act_cari_detay_ekstre));
        Intent intent_extre = new Intent(this,Act_tab_Cari_Detay_Ekstre.class);
        spec_extre.setContent(intent_extre);

        TabHost.TabSpec spec_AlinmisSiparisler = tabHost.newTabSpec("alinmissiparisler");
        spec_AlinmisSiparisler.setIndicator(getResources().getString(R.string.act_cari_detay_alinmis_siparisler));
        Intent intent_AlinmisSiparisler = new Intent(this,Act_tab_Cari_Detay_Alinmis_Siparisler.class);
        spec_AlinmisSiparisler.setContent(intent_AlinmisSiparisler);
        
        TabHost.TabSpec spec_AyrintiliTahsilatList = tabHost.newTabSpec("ayrintilitahsilatlist");
        spec_AyrintiliTahsilatList.setIndicator(getResources().getString(R.string.act_cari_detay_ayrintilitahsilatlist));
        Intent intent_AyrintiliTahsilatList = new Intent(this,Act_tab_Cari_Detay_Ayrintili_Tahsilat_Listesi.class);
        spec_AyrintiliTahsilatList.setContent(intent_AyrintiliTahsilatList);
        
        TabHost.TabSpec spec_GeoLocation = tabHost.newTabSpec("geolocation");
        spec_GeoLocation.setIndicator(getResources().getString(R.string.act_cari_detay_geolocation_islemleri));
        Intent intent_GeoLocation = new Intent(this,Act_tab_Cari_Detay_GeoLocation.class);
        spec_GeoLocation.setContent(intent_GeoLocation);
        
        TabHost.TabSpec spec_malzemetoplamlari = tabHost.newTabSpec("tmalzemetoplamlari");
        spec_malzemetoplamlari.setIndicator(getResources().getString(R.string.satis_malzeme_toplamlari));
        Intent intent_malzemetoplamlari = new Intent(Act_tab_Cari_Detay.this,Act_tab_Satis_MalzemeToplamlari.class);
        spec_malzemetoplamlari.setContent(intent_malzemetoplamlari);

    	// A new customer gets only the general tab, so tab indexes 1 and up do not exist in this
    	// mode.
    	if(GlobalClass.yeniCariEkleniyor)
    	{
	        tabHost.addTab(spec);
	        tabHost.setCurrentTab(0);

	        ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	        ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextSize(9);
	        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
    	}
    	else
    	{
		    tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1+" / "+GlobalClass.St_SecilenMusteri.SEVKADRSKODU);
		    
	        tabHost.addTab(spec);
	        // The finance tab is left out when cmbBakiyeVeRiskiGizle is "1", which shifts every
	        // later tab down by one index and leaves six tabs instead of seven.
	        if(!OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle").equals("1"))
	        	tabHost.addTab(spec_cari_finans);
	        tabHost.addTab(spec_extre);
	        tabHost.addTab(spec_AlinmisSiparisler);
	        tabHost.addTab(spec_AyrintiliTahsilatList);
	        tabHost.addTab(spec_malzemetoplamlari);
	        tabHost.addTab(spec_GeoLocation);
	        
	        // Selects the collection-list tab (index 4 with the finance tab, 3 without) once so
	        // that tab's content is started, before tab 0 is made current again.
	        if(!OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle").equals("1"))
	        	getTabHost().setCurrentTab(4);
	        else
	        	getTabHost().setCurrentTab(3);

	        // Tab 0 must be current here because getCurrentActivity below is cast to the general
	        // tab's activity.
	        tabHost.setCurrentTab(0);
	        ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	        ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	        ((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	        ((TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	        ((TextView) tabHost.getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	        ((TextView) tabHost.getTabWidget().getChildAt(5).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
	        // Forty density-independent pixels converted to pixels; at density 2.0 each tab is 80
	        // px high. Children 0 to 5 exist in either layout, while child 6 exists only when the
	        // finance tab was added.
	        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        tabHost.getTabWidget().getChildAt(3).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        tabHost.getTabWidget().getChildAt(4).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        tabHost.getTabWidget().getChildAt(5).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        
	        if(!OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle").equals("1"))
	        	tabHost.getTabWidget().getChildAt(6).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        
	        ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextSize(9);
	        ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextSize(9);
	        ((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextSize(9);
	        ((TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title)).setTextSize(9);
	        ((TextView) tabHost.getTabWidget().getChildAt(4).findViewById(android.R.id.title)).setTextSize(9);
	        ((TextView) tabHost.getTabWidget().getChildAt(5).findViewById(android.R.id.title)).setTextSize(9);
	        
	        if(!OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle").equals("1"))
				((TextView) tabHost.getTabWidget().getChildAt(6).findViewById(android.R.id.title)).setTextSize(9);
    	}
        
        // Relies on the general tab being current; the field lookups below search that activity's
        // views.
        Act_tab_Cari_Detay_Genel aktmf = (Act_tab_Cari_Detay_Genel) getCurrentActivity();
        
		edtKodu = (EditText) aktmf.findViewById(R.id.edt_cari_detay_kodu);
		edtUnvani1 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_unvani1);
		edtUnvani2 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_unvani2);
		
		cbSahisSirketimi = (CheckBox) aktmf.findViewById(R.id.cb_cari_detay_sahisSirketiMi);
		edtSahisAdi = (EditText) aktmf.findViewById(R.id.edt_cari_detay_sahisAdi);
		edtSahisSoyadi = (EditText) aktmf.findViewById(R.id.edt_cari_detay_sahisSoyadi);
		edtTCKNO = (EditText) aktmf.findViewById(R.id.edt_cari_detay_tcno);
		
		edtAdres1 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_adres1);
		edtAdres2 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_adres2);
		edtEmail1 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_email1);
		edtEmail2 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_email2);
		edtSehir = (EditText) aktmf.findViewById(R.id.edt_cari_detay_sehir);
		edtIlce = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ilce);
		edtSemt = (EditText) aktmf.findViewById(R.id.edt_cari_detay_semt);
		edtPostaKodu = (EditText) aktmf.findViewById(R.id.edt_cari_detay_postakodu);
		edtTelefon1 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_telefon1);
		edtTelefon2 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_telefon2);
		edtIlgili1 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ilgili1);
		edtIlgili2 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ilgili2);
		edtOzelKod1 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ozelkod_1);
		edtOzelKod2 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ozelkod_2);
		edtOzelKod3 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ozelkod_3);
		edtOzelKod4 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ozelkod_4);
		edtOzelKod5 = (EditText) aktmf.findViewById(R.id.edt_cari_detay_ozelkod_5);
		edtYetkiKodu = (EditText) aktmf.findViewById(R.id.edt_cari_detay_yetkikodu);
		edtVD = (EditText) aktmf.findViewById(R.id.edt_cari_detay_vergidairesi);
		edtVN = (EditText) aktmf.findViewById(R.id.edt_cari_detay_vergino);
        
        // The phone buttons live in the general tab too.
        btnTelefon1 = (ImageButton) aktmf.findViewById(R.id.btn_cari_detay_cari_telefon1); 
        btnTelefon2 = (ImageButton) aktmf.findViewById(R.id.btn_cari_detay_cari_telefon2); 
        
    	// Adding a customer makes the fields editable and editing one disables them; in both modes
    	// there is no visit, so the visit button is hidden. Other modes leave the fields as the
    	// layout defines them.
    	if(GlobalClass.yeniCariEkleniyor)
    	{
    		btnZiyaretBaslaBitir.setVisibility(View.GONE);
    		EdittextleriEnableDisableYap(true);
    	}
    	else if(GlobalClass.cariDuzeltiliyor)
    	{
    		EdittextleriEnableDisableYap(false);
            btnZiyaretBaslaBitir.setVisibility(View.GONE);
    	}
        
        btnTelefon1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String number = edtTelefon1.getText().toString();  
				// ACTION_CALL places the call directly rather than opening the dialer; without the
				// call permission the number opens in the dialer. An empty field yields the URI "tel:".
				Intent intent = new Intent(Act_Login.hasPermissionsSinle(Act_tab_Cari_Detay.this, android.Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);  
				intent.setData(Uri.parse("tel:" + number));  
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);  
				
			}
		});
        
        btnTelefon2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Same as the first phone button but with the second number.
				String number = edtTelefon2.getText().toString();  
				Intent intent = new Intent(Act_Login.hasPermissionsSinle(Act_tab_Cari_Detay.this, android.Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);  
				intent.setData(Uri.parse("tel:" + number));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);  
			}
		});
        
        btnGeri.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Leaving is refused while a visit is open; the visit must be finished with the
				// visit button.
				if(GlobalClass.ZiyaretDurumu == 1)
				{
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ziyareti_bitirmeniz_gerekmektedir));
					return;
				}
				finish();
			}
		});
        
        // Exposed globally so other screens can switch tabs on this screen.
        GlobalClass.tabHostAct_tab_Cari_Detay=getTabHost();
	}
	
	/**
	 * Sets the enabled state of the name, address, contact, tax and person fields together. The
	 * code, special code and authorization code fields are not touched.
	 */
	private void EdittextleriEnableDisableYap(boolean durum) 
	{
		edtUnvani1.setEnabled(durum);
		edtUnvani2.setEnabled(durum);
		edtAdres1.setEnabled(durum);
		edtAdres2.setEnabled(durum);
		edtSehir.setEnabled(durum);
		edtIlce.setEnabled(durum);
		edtSemt.setEnabled(durum);
		edtPostaKodu.setEnabled(durum);
		edtTelefon1.setEnabled(durum);
		edtTelefon2.setEnabled(durum);
		edtEmail1.setEnabled(durum);
		edtEmail2.setEnabled(durum);
		edtIlgili1.setEnabled(durum);
		edtIlgili2.setEnabled(durum);
		edtVD.setEnabled(durum);
		edtVN.setEnabled(durum);
		edtTCKNO.setEnabled(durum);
		edtSahisAdi.setEnabled(durum);
		edtSahisSoyadi.setEnabled(durum);
		
		cbSahisSirketimi.setEnabled(durum);
	}
	
	/**
	 * Mirrors the back button: a visit in progress blocks leaving.
	 */
	@Override
	public void onBackPressed()
	{
		if(GlobalClass.ZiyaretDurumu == 1)
		{
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ziyareti_bitirmeniz_gerekmektedir));
			return;
		}
		
		finish();
	}
	
	/**
	 * After returning from the operations screen, the visit button reads finish if the visit is
	 * still open.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == GlobalClass.rid_Operasyonlar)
		{
			if(GlobalClass.ZiyaretDurumu == 1)
				btnZiyaretBaslaBitir.setText(getString(R.string.ziyareti_bitir));
		}
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		GlobalClass.bool_ziyaretAktivitesi_acilsin_mi=false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GlobalClass.bool_ziyaretAktivitesi_acilsin_mi=true;
	}
	
	/**
	 * Builds and sends the visit record. The defaults are filled only when no visit is open; both
	 * callers here have already set the status to 1, so the start times from the start branch are
	 * kept. It then stamps the end, derives the duration, serializes the shared visit object to
	 * JSON with Gson and sends it in a synchronous call.
	 */
	public void ZiyaretKaydıEkle()
	{
		if (GlobalClass.ZiyaretDurumu == 0)
		{
			GlobalClass.aktifCariZiyaret.AcilisSaati = new Date();
			GlobalClass.aktifCariZiyaret.CariRef = GlobalClass.St_SecilenMusteri.CARIREF;
			GlobalClass.aktifCariZiyaret.ZiyBaslangic = new Date();
			GlobalClass.aktifCariZiyaret.Tarih = new Date();
			GlobalClass.aktifCariZiyaret.Neden = "";
		
			GlobalClass.ziyaretSuresi = "";
		}
		
		GlobalClass.aktifCariZiyaret.ZiyBitis = new Date();
		// Minutes are counted as whole clock minutes crossed, so seconds are dropped. For
		// example, a start at 09:50:59 and an end at 09:51:00 gives 1.
		GlobalClass.aktifCariZiyaret.Sure = GlobalClass.aktifCariZiyaret.ZiyBitis.getTime()/60000 - GlobalClass.aktifCariZiyaret.ZiyBaslangic.getTime()/60000;
		// Distance is always sent as zero.
		GlobalClass.aktifCariZiyaret.Yol = 0;
		
		try
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			Gson gson = new Gson();
			Type typeofZiyaret = new TypeToken<typeZiyaret>(){}.getType();
			
			// Blocks the calling UI thread until the server answers; the return value is not used,
			// and any exception becomes a toast.
			RestClient.apiRestClient().ZiyaretKaydet(GlobalClass.PLS_REF, gson.toJson(GlobalClass.aktifCariZiyaret, typeofZiyaret));
		}
		catch (Exception ex)
		{
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ZiyaretKaydıEkle Hata : " + ex.getMessage());
		}
	}
	
	// Ziyaret saatini bulmak için kullanılıyor
	long CurretTime ;
	/**
	 * Its label switches between start and finish depending on the visit state.
	 */
	Button btnZiyaretBaslaBitir ;
	ImageButton btnCariDevam ;
	/**
	 * Assigned in onCreate and also used by the start handler to jump to the collection-list tab.
	 */
	TabHost tabHost ;
	
	ImageButton btnGeri, btnTelefon1, btnTelefon2 ;
	
    /**
     * Runs on the UI thread and redraws the title with minutes:seconds since CurretTime. Seconds
     * are not zero-padded: 65000 ms gives 65000/60000 = 1 and (65000%60000)/1000 = 5, shown as
     * "1:5".
     */
    private Runnable Timer_Tick = new Runnable() {
        @Override
        public void run() {

        	if(GlobalClass.ZiyaretDurumu == 1)
        	{
        		GlobalClass.ziyaretSuresi =  (int)((System.currentTimeMillis() - CurretTime)/(60*1000))+":"+(int)((System.currentTimeMillis() - CurretTime)%(60*1000))/1000;
        		tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1+" / "+GlobalClass.St_SecilenMusteri.SEVKADRSKODU+"("+GlobalClass.ziyaretSuresi+")");
        	}
        }
    };
    
    /**
     * Called from the timer thread; views may only be changed on the UI thread, so the tick is
     * posted there.
     */
    private void TimerMethod() 
    {
        this.runOnUiThread(Timer_Tick);
    }
    
    ProgressDialog pDialog ;
    
    /**
     * Shows the customer name and ship-to address code, plus the running visit time while a visit
     * is open.
     */
    TextView tvCariAdi ;
}
