/*
 * Lists Bluetooth devices, each row showing the device name and address on two lines plus a second
 * label read from the default SharedPreferences under the device name as key.
 */
package com.torbedex.OtoRoutemss;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomListAdapterBluetoothList extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<BluetoothDevice> listData;
	Context context = null;

	public CustomListAdapterBluetoothList(Context aContext, ArrayList<BluetoothDevice> listData) {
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

	/**
	 * Item ids are just positions, so they change whenever the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	// Holder for Bluetooth device fields.
	static class ViewHolder {
		TextView adVeMacAdres;
		TextView yaziciIsmi;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {			
			convertView = layoutInflater.inflate(R.layout.row_layout_bluetooth, null);			
			holder = new ViewHolder();
			holder.adVeMacAdres = (TextView) convertView.findViewById(R.id.tv_bluetooth_ad_mac_adres);
			holder.yaziciIsmi = (TextView) convertView.findViewById(R.id.tv_bluetooth_yaziciIsmi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Text color is forced to black on every bind rather than taken from the row layout.
		holder.adVeMacAdres.setTextColor(Color.BLACK);
		holder.yaziciIsmi.setTextColor(Color.BLACK);
		holder.adVeMacAdres.setText(listData.get(position).getName() + "\n" +listData.get(position).getAddress());

		// A missing key yields the empty default. Any exception from the lookup, such as a
		// non-string value stored under that name, is caught and also leaves the label empty.
		SharedPreferences ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String aktifCihazIsmi = "";
		try {
			aktifCihazIsmi = ayarlarPreferences.getString(listData.get(position).getName(), "");
		} 		
		catch (Exception e) {}
		holder.yaziciIsmi.setText(aktifCihazIsmi);

		return convertView;
	}

}
