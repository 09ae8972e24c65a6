/*
 * Shows Fiyat0KontrolMesaj entries, one row per entry with its material name and message. Rows are
 * reused through a ViewHolder kept in the view tag, and getView rewrites both texts on every bind.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.Fiyat0KontrolMesaj;

import java.util.List;

public class CustomListAdapterFiyat0Kontrol extends BaseAdapter {
	private List<Fiyat0KontrolMesaj> listData;
	Context context;
	private LayoutInflater layoutInflater;
	
	/**
	 * The list is kept by reference, so changes to it appear only after notifyDataSetChanged.
	 */
	public CustomListAdapterFiyat0Kontrol(Context aContext, List<Fiyat0KontrolMesaj> aListData) {
		this.listData = aListData;
		layoutInflater = LayoutInflater.from(aContext);
		context = aContext.getApplicationContext();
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise its cached holder is
		// reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.row_layout_fiyat0_kontrol_listesi, parent, false);
			holder = new ViewHolder();
			holder.malzemeAdi = (TextView) convertView.findViewById(R.id.tv_fiyat0kontrol_row_layout_malzemeadi);
			holder.mesaj = (TextView) convertView.findViewById(R.id.tv_fiyat0kontrol_row_layout_mesaj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.malzemeAdi.setText(listData.get(position).getMalzemeAdi());
		// Concatenating with "" turns a null message into the text "null" rather than passing null
		// to setText.
		holder.mesaj.setText(""+listData.get(position).getMesaj());
			
		return convertView;
	}

	static class ViewHolder {
		TextView malzemeAdi;
		TextView mesaj;
	}

}
