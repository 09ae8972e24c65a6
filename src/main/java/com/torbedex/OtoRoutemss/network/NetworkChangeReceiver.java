/*
 * On each broadcast it receives, builds a connection status message through
 * NetworkUtil.getConnectivityStatusString and shows it as a short toast; that call also updates
 * the global internet status and may switch the base URL.
 */
package com.torbedex.OtoRoutemss.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();

		String status = NetworkUtil.getConnectivityStatusString(context);

		Toast.makeText(context, status, Toast.LENGTH_SHORT).show();

	}

}
