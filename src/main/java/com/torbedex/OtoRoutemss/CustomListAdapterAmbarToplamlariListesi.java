/*
 * Lists warehouse stock totals, one row per AmbarToplamlari item with its number, its name and two
 * stock figures formatted by OrtakFonksiyonlar.FormatNumber. When the flag passed to the
 * constructor is set, rows whose FiiliStok is zero or negative are hidden by collapsing their
 * inner layout, while getCount still counts them.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.AmbarToplamlari;

import java.util.ArrayList;

public class CustomListAdapterAmbarToplamlariListesi extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<AmbarToplamlari> listData;

	boolean  fiiliStokPlmayanlariGizle ;

	public CustomListAdapterAmbarToplamlariListesi(Context aContext, 
			ArrayList<AmbarToplamlari> listData, boolean fiiliStokPlmayanlariGizle) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);

		this.fiiliStokPlmayanlariGizle = fiiliStokPlmayanlariGizle;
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
		TextView AmbarNo;
		TextView Ambar;
		TextView FiiliStok;
		TextView GercekStok;
		LinearLayout lnlyAmbar;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.act_tab_ambar_toplamlari_row_layout, null);			
			holder = new ViewHolder();	
			holder.lnlyAmbar = (LinearLayout) convertView.findViewById(R.id.lnly_ambartop_);
			holder.AmbarNo = (TextView) convertView.findViewById(R.id.tv_ambarNo);
			holder.Ambar = (TextView) convertView.findViewById(R.id.tv_ambar);
			holder.FiiliStok = (TextView) convertView.findViewById(R.id.tv_fiiliStok);
			holder.GercekStok = (TextView) convertView.findViewById(R.id.tv_gercekStok);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while filling the texts is swallowed, and the row keeps whatever text its
		// views already had.
		try {
			// A null name is replaced with a fixed label and written back into the item, so the
			// item keeps that label afterwards.
			if(listData.get(position).getAmbarAdi() == null)
				listData.get(position).setAmbarAdi("Tüm Ambarlar");

			holder.AmbarNo.setText("" + listData.get(position).getAmbarNo());
			holder.Ambar.setText("" + listData.get(position).getAmbarAdi());

			holder.FiiliStok.setText(""+ OrtakFonksiyonlar.FormatNumber(listData.get(position).getFiiliStok(),3,true));
			holder.GercekStok.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getGercekStok(),3,true));



		} catch (Exception e) {}

		// This runs outside the try, so visibility is always decided. Both branches are set
		// because a recycled row may have been hidden. Example: FiiliStok 0 with the flag on gives
		// GONE, and -2 with the flag off gives VISIBLE.
		if(listData.get(position).getFiiliStok() <= 0 && fiiliStokPlmayanlariGizle)
			holder.lnlyAmbar.setVisibility(View.GONE);
		else
			holder.lnlyAmbar.setVisibility(View.VISIBLE);
		
		
		return convertView;
	}

}
