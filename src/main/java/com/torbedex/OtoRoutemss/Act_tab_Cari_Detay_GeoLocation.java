/*
 * Shows a customer's stored location on a map, lets the user pick a new point by long-pressing the
 * map or by sampling the device GPS, and saves the chosen point through the REST client. The
 * latitude/longitude fields are the single shared position: the labels, the map marker and the
 * saved values all read them. A change to them is followed by getMapAsync, which reruns onMapReady
 * to clear the map and draw one marker there. GPS sampling runs on a background thread that polls
 * GPSTracker, then posts to the handler, which updates the labels, copies the point into
 * GlobalClass and redraws. onCreate loads the stored location before the first draw.
 */
package com.torbedex.OtoRoutemss;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GPSTracker;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Act_tab_Cari_Detay_GeoLocation extends FragmentActivity implements
		OnMapReadyCallback, GoogleMap.OnMapLongClickListener {

	TextView tvLatitude, tvLongitude;
	/**
	 * Zero serves as the "no position yet" value: the polling loop keeps waiting while both are 0,
	 * and the handler skips redrawing when either is 0.
	 */
	double latitude = 0, longitude = 0;
	/**
	 * Set by the polling thread after it reads a sample. The handler redraws and toasts only while
	 * it is true, then clears it, so a message without a fresh sample changes nothing on the map.
	 */
	boolean konumBilgisiAlindi = false;
	GPSTracker gps;
	ImageButton btnStreetView;
	Button btnKonumKaydet;
	ImageButton btnCariLokasyonGuncelle;
	public ProgressDialog pDialog;
	Spinner spnGorunumTipleri;

	private GoogleMap mMap;
	SupportMapFragment mapFragment;

	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, so
	 * handleMessage runs on the UI thread and may touch views after the worker thread posts to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			} catch (Exception ex) {

			}

			// Runs even when the search ended without a fix, so the labels and GlobalClass can be
			// left at 0.
			tvLatitude.setText("" + latitude);
			tvLongitude.setText("" + longitude);

			GlobalClass.lastLatitude = latitude;
			GlobalClass.lastLongitude = longitude;

			if (konumBilgisiAlindi && latitude != 0 && longitude != 0) {
				if (spnGorunumTipleri
						.getSelectedItem()
						.toString()
						.equals(getResources().getStringArray(
								R.array.ary_haritatipleri)[0])) {
					try {
						mapFragment.getMapAsync(Act_tab_Cari_Detay_GeoLocation.this);
					} catch (Exception ex) {
					}
				} else {
					try {
						mapFragment.getMapAsync(Act_tab_Cari_Detay_GeoLocation.this);
					} catch (Exception ex) {
					}
				}

				OrtakFonksiyonlar
						.ToastMesaj(
								getApplicationContext(),
								getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilildi));

				konumBilgisiAlindi = false;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab_cari_detay_geo_location);
		btnCariLokasyonGuncelle = (ImageButton) findViewById(R.id.btn_cari_detay_geo_location_kaydet);

		tvLatitude = (TextView) findViewById(R.id.tv_cari_detay_geo_location_latitude);
		tvLongitude = (TextView) findViewById(R.id.tv_cari_detay_geo_location_longitude);

		// mapFragment is kept for later redraws. The inline callback only stores mMap for the
		// spinner listener, so mMap stays null until the map is ready, and an earlier selection
		// throws inside the listener's try.
		mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		((SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map)).getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap googleMap) {
				mMap = googleMap;
			}
		});

		btnKonumKaydet = (Button) findViewById(R.id.btn_cari_detay_geo_location_konumu_kaydet);
		btnStreetView = (ImageButton) findViewById(R.id.btn_cari_detay_geo_location_streetview);

		spnGorunumTipleri = (Spinner) findViewById(R.id.spn_cari_detay_geo_location_gorunum_tipleri);

		ArrayAdapter<String> adapterHaritaTipleri = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_layout_rota_gunlari,
				getResources().getStringArray(R.array.ary_haritatipleri));
		adapterHaritaTipleri
				.setDropDownViewResource(R.layout.spinner_layout_rota_gunlari_dropdown);

		spnGorunumTipleri.setAdapter(adapterHaritaTipleri);
		spnGorunumTipleri.setSelection(0);
		GlobalClass.lastLatitude = 0;
		GlobalClass.lastLongitude = 0;

		spnGorunumTipleri
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						try {

							// The first entry of ary_haritatipleri selects the normal map and any
							// other entry selects hybrid. getMapAsync then redraws the marker on
							// the new map type.
							if (spnGorunumTipleri
									.getSelectedItem()
									.toString()
									.equals(getResources()
											.getStringArray(
													R.array.ary_haritatipleri)[0])) {

								mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
								mapFragment.getMapAsync(Act_tab_Cari_Detay_GeoLocation.this);

							} else {

								mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
								mapFragment.getMapAsync(Act_tab_Cari_Detay_GeoLocation.this);
							}
						} catch (Exception ex) {
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		btnStreetView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The google.navigation URI asks the maps app to navigate to the current point.
				// Setting the package limits the intent to that app, so ActivityNotFoundException
				// is raised when the app is absent.
				String uri = "google.navigation:q=" + latitude + ","
						+ longitude;
				Uri gmmIntentUri = Uri.parse(uri);

				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				try {
					startActivity(mapIntent);
				} catch (ActivityNotFoundException ex) {
					// Without the maps app, the last position is shown in the street view screen.
					startActivity(new Intent(Act_tab_Cari_Detay_GeoLocation.this, Act_StreetView.class));
				}
			}
		});

		btnKonumKaydet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving is allowed only when the flag is exactly the string "1".
				if (!GlobalClass.gpsCariKonumKayitVarMi.equals("1")) {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.gps_cari_konum_kayit_yetkisi_yok));
					return;
				}
				KonumBilgileriniVeritabaninaKaydet();
			}
		});

		btnCariLokasyonGuncelle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An internetStatus of 2 is treated as a lost connection, and the GPS refresh is
				// refused.
				if (GlobalClass.internetStatus == 2) {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
					return;
				}

				// Only the Profesional, GoPro and TigerPro licenses may refresh the location. For
				// any other license, LisansTipi is used as an index into lisans_tipleri, so that
				// array's order must follow the license values.
				if (GlobalClass.LisansTipi != LisansTipleri.Profesional
						.getValue()
						&& GlobalClass.LisansTipi != LisansTipleri.GoPro
								.getValue()
						&& GlobalClass.LisansTipi != LisansTipleri.TigerPro
								.getValue()) {

					String[] lsnTipleri = getResources().getStringArray(
							R.array.lisans_tipleri);

					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									lsnTipleri[GlobalClass.LisansTipi]
											+ " "
											+ getString(R.string.lisans_mesaj));
					return;
				}

				if (!GlobalClass.gpsCariKonumKayitVarMi.equals("1")) {
					OrtakFonksiyonlar
							.ToastMesaj(
									getApplicationContext(),
									getString(R.string.gps_cari_konum_kayit_yetkisi_yok));
					return;
				}

				LokasyonBilgileriniBul();
			}
		});

		CariKonumBilgileriniGetir();

		mapFragment.getMapAsync(this);
	}

	/**
	 * Precondition: gps must already be assigned; LokasyonBilgileriniBul does this before calling
	 * here. The method clears the position, replaces any open progress dialog with a
	 * non-cancelable one, and starts the polling thread.
	 */
	public void KonumBilgisiniAramaBasla() {
		tvLatitude.setText("" + 0);
		tvLongitude.setText("" + 0);
		latitude = 0;
		longitude = 0;

		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} catch (Exception ex) {

		}

		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getiriliyor));
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		pDialog.show();
		new Thread() {
			public void run() {
				try {

					// If no location can be obtained, the loop is skipped and the handler is
					// signalled at once with 0,0. The dialog then closes without a redraw.
					if (gps.canGetLocation()) {
						long basildigiZaman = System.currentTimeMillis();
						// Keeps polling while there is no fix, or while the GPS still reports the
						// point held in GlobalClass (the stored location or the previous reading).
						// The loop therefore waits for a reading that differs from that point.
						// Each pass sleeps one second before it reads.
						while ((latitude == 0 && longitude == 0)
								|| ((GlobalClass.lastLatitude == gps
										.getLatitude()) && (GlobalClass.lastLongitude == gps
										.getLongitude()))) {

							// Timeout is 15000 ms from the start of the search. For example, if
							// the search started at time t and no new reading arrives by t+15000,
							// the UI thread zeroes the position and shows a retry toast, and the
							// loop breaks.
							if (System.currentTimeMillis() > basildigiZaman
									+ (1000 * 15)) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										latitude = 0;
										longitude = 0;
										OrtakFonksiyonlar
												.ToastMesaj(
														getApplicationContext(),
														getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilemedi_tekrar_deneyiniz));
									}
								});

								break;
							}

							sleep(1000);
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();

							// Set after any read, even when that reading still equals the last
							// position.
							konumBilgisiAlindi = true;
						}

					}

					// Hands the result to the UI thread, where the dialog is also dismissed.
					handler.sendEmptyMessage(0);

					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}

				} catch (Exception ex) {

				}
			}
		}.start();

	}

	/**
	 * A new GPSTracker is created on each call. When GPS is off, "yes" only opens the location
	 * settings and does not start a search, so the user has to press the button again. "No" starts
	 * the search anyway.
	 */
	public void LokasyonBilgileriniBul() {
		latitude = 0;
		longitude = 0;

		gps = new GPSTracker(Act_tab_Cari_Detay_GeoLocation.this);
		// check if GPS enabled
		if (!GPSTracker.isGPSEnabled) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					getString(R.string.gps_i_acmak_istermisiniz))
					.setCancelable(false)
					.setPositiveButton(
							getString(R.string.evet),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									final Intent intent = new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(intent);
								}
							})
					.setNegativeButton(
							getString(R.string.hayir),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									KonumBilgisiniAramaBasla();
									dialog.cancel();
								}
							});
			final AlertDialog alert = builder.create();
			alert.show();
		} else {
			KonumBilgisiniAramaBasla();
		}
	}

	/**
	 * Asks for confirmation, then sends the current latitude and longitude as strings. The request
	 * also carries PLS_REF, the selected customer's reference and the shipping address reference.
	 */
	public void KonumBilgileriniVeritabaninaKaydet() {

		AlertDialog dialogKonumBilgileriKaydedilsinMi = null;
		AlertDialog.Builder builderKonumBilgileriKaydedilsinMi = new AlertDialog.Builder(
				this);

		try {
			builderKonumBilgileriKaydedilsinMi
					.setMessage(
							getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_kaydedilsinmi))
					.setIcon(R.drawable.iconsoruisareti)
					.setPositiveButton(getString(R.string.evet),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// permitAll lifts StrictMode's block on network use on the UI
									// thread, so the synchronous REST call below can run inside
									// this click handler. The UI waits until the call returns.
									StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
											.permitAll().build();
									StrictMode.setThreadPolicy(policy);

									try {
										TypeInt kayitSonucu = RestClient
												.apiRestClient()
												.cariKonumKaydetGuncelle(
														GlobalClass.PLS_REF,
														GlobalClass.secilenCari
																.getREFERANS(),
														GlobalClass.St_SecilenMusteri.SEVKADRESREF,
														latitude + "",
														longitude + "");
										// A result of 1 means the point was saved. Any other code
										// is appended to the failure message.
										if (kayitSonucu.getSonuc() == 1) {
											OrtakFonksiyonlar
													.ToastMesaj(
															getApplicationContext(),
															getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_kaydedildi));

											mapFragment
													.getMapAsync(Act_tab_Cari_Detay_GeoLocation.this);

										} else {
											OrtakFonksiyonlar
													.ToastMesaj(
															getApplicationContext(),
															getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_kaydedilemedi)
																	+ " "
																	+ kayitSonucu
																			.getSonuc());
										}
									} catch (Exception ex) {

										OrtakFonksiyonlar
												.ToastMesaj(
														getApplicationContext(),
														getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_kaydedilemedi));
									}

									dialog.dismiss();
								}
							})
					.setNegativeButton(getString(R.string.hayir),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

			dialogKonumBilgileriKaydedilsinMi = builderKonumBilgileriKaydedilsinMi
					.create();
			dialogKonumBilgileriKaydedilsinMi.show();
		} catch (Exception ex) {
			try {
				OrtakFonksiyonlar
						.ToastMesaj(getApplicationContext(), getString(R.string.hata_olustu_mesaj) + " " +
								"KonumBilgileriniVeritabaninaKaydet Hata " + ex.getMessage());
				dialogKonumBilgileriKaydedilsinMi.dismiss();
			} catch (Exception x) {

			}
		}
	}

	public String[] CariKonumBilgileriniGetir() {
		// Returned as two nulls if the REST call throws, as null if reading the response string
		// throws, and otherwise as the split parts. onCreate ignores the return value.
		String[] konumlar = new String[2];
		try {
			TypeString konumBilgileri = RestClient
					.apiRestClient()
					.cariKonumBilgileriniGetir(
							GlobalClass.PLS_REF,
							GlobalClass.secilenCari.getREFERANS(),
							GlobalClass.St_SecilenMusteri.SEVKADRESREF);
			konumlar = null;
			// The server reply is expected as "lat-lon". For example, "41.01-28.97" splits into
			// two parts, which are then parsed. Any other part count leaves the fields unchanged.
			konumlar = konumBilgileri.getStr().split("-");
			if (konumlar.length == 2) {
				latitude = Double.parseDouble(konumlar[0]);
				longitude = Double.parseDouble(konumlar[1]);
				tvLatitude.setText("" + latitude);
				tvLongitude.setText("" + longitude);
				// Storing the point here makes a later GPS search wait for a reading that differs
				// from the stored location.
				GlobalClass.lastLatitude = latitude;
				GlobalClass.lastLongitude = longitude;

			}
		} catch (Exception ex) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),
					getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilemedi)+"Hata : "+ex.getMessage());

		}
		return konumlar;
	}

	/**
	 * Reached after every getMapAsync call. It clears the map, centres it at zoom 17 on the
	 * current point, adds one marker with hue 0, and registers the long-press listener. With no
	 * position, the marker lands at 0,0.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		if (googleMap != null) {
			googleMap.clear();
			googleMap.moveCamera(CameraUpdateFactory
					.newLatLngZoom(new LatLng(latitude, longitude), 17));
			MarkerOptions markerOptions1 = new MarkerOptions();
			markerOptions1.position(new LatLng(latitude, longitude));
			markerOptions1.icon(BitmapDescriptorFactory.defaultMarker(0));
			googleMap.addMarker(markerOptions1);
			googleMap.setOnMapLongClickListener(this);

		}
	}

	/**
	 * A long press only moves the shown point. Nothing is sent until the save button is confirmed.
	 */
	@Override
	public void onMapLongClick(LatLng latLng) {
		latitude = latLng.latitude;
		longitude = latLng.longitude;
		tvLatitude.setText("" + latitude);
		tvLongitude.setText("" + longitude);
		mapFragment.getMapAsync(this);

	}

}
