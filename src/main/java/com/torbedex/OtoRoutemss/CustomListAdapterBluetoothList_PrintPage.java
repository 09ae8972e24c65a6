/*
 * Lists Bluetooth devices like the other Bluetooth adapter, but it inflates the print-page row
 * layout and does not force text colors. Each row shows the name and address on two lines, plus a
 * label stored in the default SharedPreferences under the device name.
 */
package com.torbedex.OtoRoutemss;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomListAdapterBluetoothList_PrintPage extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<BluetoothDevice> listData;
	Context context = null;

	public CustomListAdapterBluetoothList_PrintPage(Context aContext, ArrayList<BluetoothDevice> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
		this.context = aContext ;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView adVeMacAdres;
		TextView yaziciIsmi;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {			
			convertView = layoutInflater.inflate(R.layout.row_layout_bluetooth_print_page, null);			
			holder = new ViewHolder();
			holder.adVeMacAdres = (TextView) convertView.findViewById(R.id.tv_bluetooth_ad_mac_adres);
			holder.yaziciIsmi = (TextView) convertView.findViewById(R.id.tv_bluetooth_yaziciIsmi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// BluetoothDevice.getName can return null, and string concatenation then shows the text
		// null on the first line.
		holder.adVeMacAdres.setText(listData.get(position).getName() + "\n" +listData.get(position).getAddress());

		SharedPreferences ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String aktifCihazIsmi = "";
		// The empty default covers a device with no stored label. Exceptions from the lookup are
		// swallowed with the same result, and the label is set on every bind, so a recycled row
		// shows nothing from its previous device.
		try {
			aktifCihazIsmi = ayarlarPreferences.getString(listData.get(position).getName(), "");
		} 		
		catch (Exception e) {}
		holder.yaziciIsmi.setText(aktifCihazIsmi);

		return convertView;
	}

}
