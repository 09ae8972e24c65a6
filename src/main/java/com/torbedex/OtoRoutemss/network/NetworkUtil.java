/*
 * Classifies the active network as Wi-Fi, mobile or none and, when connected, may redirect the web
 * service base URL according to two boolean preferences. getConnectivityStatus only reads the
 * connectivity manager. getConnectivityStatusString calls it, then writes
 * GlobalClass.internetStatus and possibly GlobalClass.WEB_SERVIS_BASE_URL, and rebuilds the rest
 * client, so it has side effects beyond returning the message. When the ask-for-IP preference is
 * set, it first tries to open the IP selection screen from GlobalClass.MenuActivityCopy.
 */
package com.torbedex.OtoRoutemss.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.torbedex.OtoRoutemss.Act_IP_Sec;
import com.torbedex.OtoRoutemss.R;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

public class NetworkUtil {
	
	/**
	 * Codes returned by getConnectivityStatus and compared in getConnectivityStatusString; they
	 * are non-final, so both methods use whatever values they hold at call time.
	 */
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;
	
	public static int getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A null active network, or any type other than Wi-Fi or mobile, falls through to
		// TYPE_NOT_CONNECTED.
		if (null != activeNetwork) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return TYPE_WIFI;

			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				return TYPE_MOBILE;
		} 
		return TYPE_NOT_CONNECTED;
	}
	
	public static String getConnectivityStatusString(final Context context) {
		final int conn = NetworkUtil.getConnectivityStatus(context);
		
		String status = null;
		if (conn == NetworkUtil.TYPE_WIFI) {
			SharedPreferences ayarlarPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			
			try {
				
				// Both flags default to false when the key is missing, so with no saved settings
				// neither the screen nor the URL switch happens.
				boolean otomatikyerelIP = ayarlarPreferences.getBoolean(
						"WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", false);
				boolean ipSeciminiSor = ayarlarPreferences.getBoolean(
						"WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", false);

				// Asking takes precedence: if the selection screen is already active nothing
				// changes, and the automatic local switch runs only when opening the screen
				// throws.
				if (ipSeciminiSor) {
					try {
						// Only open the IP selection screen if it is not already showing
						if (!Act_IP_Sec.active) {
							Intent intent = new Intent(GlobalClass.MenuActivityCopy,
									Act_IP_Sec.class);
							
							    intent
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							    GlobalClass.MenuActivityCopy.startActivity(intent);
						}
					} catch (Exception act) {
						
						if (otomatikyerelIP)
						{
						// The local URL defaults to an empty string when unset, and the rest
						// client is set up again right after the base URL changes.
						GlobalClass.WEB_SERVIS_BASE_URL =ayarlarPreferences.getString(
								"WEB_SERVIS_BASE_URL_LOKAL",
								"");
						RestClient.setupRestClient();
						OrtakFonksiyonlar.ToastMesaj(context,
								context.getString(R.string.wifi_otomatik_gecis));
					}
						
				}
						
				}
				else
				{ 		if (otomatikyerelIP) {
							GlobalClass.WEB_SERVIS_BASE_URL = ayarlarPreferences
									.getString(
											"WEB_SERVIS_BASE_URL_LOKAL",
											"");
							RestClient.setupRestClient();
							OrtakFonksiyonlar.ToastMesaj(context,
									context.getString(R.string.wifi_otomatik_gecis));

						}
				
				}
				
			} catch (Exception ex) {
			}
				
			// The surrounding catch swallows any preference or navigation error, so the status
			// code and message are still set.
			GlobalClass.internetStatus = 0;
			status = context.getString(R.string.internet_baglatisi_saglandi_wifi);

		} else if (conn == NetworkUtil.TYPE_MOBILE) {
			SharedPreferences ayarlarPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			try {

				boolean otomatikyerelIP = ayarlarPreferences.getBoolean(
						"WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP", false);
				boolean ipSeciminiSor = ayarlarPreferences.getBoolean(
						"WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR", false);
				
				if (ipSeciminiSor) {
					try {
						// Only open the IP selection screen if it is not already showing
						if (!Act_IP_Sec.active) {
							Intent intent = new Intent(GlobalClass.MenuActivityCopy,
									Act_IP_Sec.class);
							
							    intent
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						    
							    GlobalClass.MenuActivityCopy.startActivity(intent );
						}
					} catch (Exception act) {
						
						if (otomatikyerelIP)
						{
						// On mobile data the automatic switch reads the WEB_SERVIS_BASE_URL
						// preference instead of the local one.
						GlobalClass.WEB_SERVIS_BASE_URL =ayarlarPreferences.getString(
								"WEB_SERVIS_BASE_URL",
								"");
						RestClient.setupRestClient();
						OrtakFonksiyonlar.ToastMesaj(context,
								context.getString(R.string.mobil_data_otomatik_gecis));
					}
						
				}
				
				}
				else
				{ 	if (otomatikyerelIP) {
					GlobalClass.WEB_SERVIS_BASE_URL =ayarlarPreferences.getString(
							"WEB_SERVIS_BASE_URL", "");
					RestClient.setupRestClient();
					OrtakFonksiyonlar.ToastMesaj(
							context,
							context.getString(R.string.mobil_data_otomatik_gecis));
				}
			}
				
			} catch (Exception ex) {
			}
			
			GlobalClass.internetStatus = 1;
			status = context
					.getString(R.string.internet_baglatisi_saglandi_mobil_data);
		}
		
		else if (conn == NetworkUtil.TYPE_NOT_CONNECTED)
		{
			
			// internetStatus uses 0 for Wi-Fi, 1 for mobile and 2 for disconnected, a different
			// mapping from the TYPE_ constants.
			GlobalClass.internetStatus = 2;
			
			status = context.getString(R.string.internet_baglatisi_koptu);
		}

		return status;
		
	}

}
