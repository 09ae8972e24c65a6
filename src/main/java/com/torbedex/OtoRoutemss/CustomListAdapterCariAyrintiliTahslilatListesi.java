/*
 * Shows a list of detailed collection-report records, one row per record, and colours each row by
 * its debit/credit flag and its day count. The list view asks getCount for the number of rows and
 * getView for each visible row. getView inflates a row layout only when there is no recycled view,
 * and caches that row's TextViews in a ViewHolder stored as the view's tag. Every call then
 * re-binds all seven text fields and both text colours from listData at the given position.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_LogoAyrintiliTahRaporu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterCariAyrintiliTahslilatListesi extends BaseAdapter {
	/**
	 * Kept by reference as passed to the constructor; getCount, getItem and getView all read it
	 * directly by position.
	 */
	private ArrayList<MG_LogoAyrintiliTahRaporu> listData;
	private LayoutInflater layoutInflater;
    Activity activitycontext = null;
	public CustomListAdapterCariAyrintiliTahslilatListesi(Activity aContext,
			ArrayList<MG_LogoAyrintiliTahRaporu> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
        activitycontext= aContext;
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
		// The position doubles as the item id, so an id is not stable if the list's order or
		// contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means there is nothing to recycle, so the row is inflated and its
		// views are looked up once; recycled rows get their cached holder back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.row_layout_cari_detay_ayrintili_tahsilat_list, null);
			holder = new ViewHolder();
            holder.tv_vade = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Vade);
            holder.tv_islem_tarihi = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Islem_Tarihi);
            holder.tv_islem_no = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Islem_No);
            holder.tv_gun = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Gun);
            holder.tv_bakiye = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Islem_Bakiye);
            holder.tv_islem_turu = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Islem_Turu);
            holder.tv_tutar = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Islem_Tutar);
            holder.tv_islem_tarihi = (TextView) convertView.findViewById(R.id.tv_row_layout_ayrintili_tah_list_Islem_Tarihi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each call builds a new SimpleDateFormat with the dd/MM/yyyy pattern, so day and month
		// are zero-padded to two digits.
		holder.tv_vade.setText(new SimpleDateFormat("dd/MM/yyyy").format(listData.get(position).getVADETARIHI()));
        holder.tv_islem_tarihi.setText(new SimpleDateFormat("dd/MM/yyyy").format(listData.get(position).getISLEMTARIHI()));
        holder.tv_islem_no.setText(listData.get(position).getISLEMNO());

        // Concatenating with an empty string turns the numeric day count into a String before it
        // reaches setText.
        holder.tv_gun.setText(""+listData.get(position).getGUN());
        holder.tv_bakiye.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getBAKIYE(),2,true));
        holder.tv_islem_turu.setText(listData.get(position).getFISTURU());
        holder.tv_tutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getTUTAR(),2,true));

        // Both colours are set in both branches, so a recycled row never keeps the colour of the
        // record it showed before.
        if(listData.get(position).getBORCALACAKFLG()==1){
            holder.tv_tutar.setTextColor(Color.parseColor("#D50000"));
        }else {
            holder.tv_tutar.setTextColor(Color.parseColor("#4CAF50"));
        }
        if(listData.get(position).getGUN()<0){
            holder.tv_gun.setTextColor(Color.parseColor("#D50000"));
        }else {
            holder.tv_gun.setTextColor(Color.parseColor("#4CAF50"));
        }


		return convertView;
	}

	static class ViewHolder {
        TextView tv_vade;
        TextView tv_islem_tarihi;
        TextView tv_islem_no;
        TextView tv_gun;
        TextView tv_bakiye;
        TextView tv_islem_turu;
        TextView tv_tutar;

	}
}
