/*
 * Draws one row per SatisMalzemeToplam, reusing rows through a tagged ViewHolder. The adapter
 * keeps the caller's list, and counts and items are read from it on each call. Rows have no click
 * handling.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.SatisMalzemeToplam;

import java.util.ArrayList;

/**
 * Sold-material totals of the selected customer: code, name, quantity (2 decimals) and unit per
 * row. Read-only.
 */
public class CustomListAdaterSatisMalzemeToplamlari extends BaseAdapter {
	private ArrayList<SatisMalzemeToplam> listData;
	private LayoutInflater layoutInflater;

	public CustomListAdaterSatisMalzemeToplamlari(Activity aContext, ArrayList<SatisMalzemeToplam> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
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

	/**
	 * The three texts are set on every bind, because a recycled row still holds the previous
	 * item's values.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent ignores the root layout params of the row layout.
			convertView = layoutInflater.inflate(R.layout.row_layout_satis_malzeme_toplamlari, null);
			holder = new ViewHolder();
			holder.tv_kodu = (TextView) convertView.findViewById(R.id.tv_satis_malzeme_toplam_kodu);
			holder.tv_adi = (TextView) convertView.findViewById(R.id.tv_satis_malzeme_toplam_adi);
			holder.tv_miktar = (TextView) convertView.findViewById(R.id.tv_satis_malzeme_toplam_miktar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_kodu.setText(listData.get(position).getKODU());
		holder.tv_adi.setText(listData.get(position).getADI());
		// Quantity is formatted with two decimals and the unit is added after a space.
		holder.tv_miktar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), 2, true) + " " + listData.get(position).getBIRIM());

		return convertView;
	}

	static class ViewHolder {
		TextView tv_kodu;
		TextView tv_adi;
		TextView tv_miktar;
	}
}
