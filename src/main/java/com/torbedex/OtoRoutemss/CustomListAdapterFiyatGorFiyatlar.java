/*
 * Binds FiyatGorFiyatlar price rows showing the payment code and the price with its currency code.
 * A row may also show the price converted by the rate of GlobalClass.fiyatgorSecilenMG_Doviz, then
 * the unit and a VAT-included or VAT-excluded label. Whether conversion applies is decided by the
 * terminal setting cmbDovizVarMi, read on each bind. Rows are reused through a ViewHolder in the
 * view tag.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.FiyatGorFiyatlar;

import java.util.ArrayList;

public class CustomListAdapterFiyatGorFiyatlar extends BaseAdapter {
	private ArrayList<FiyatGorFiyatlar> listData;
	private LayoutInflater layoutInflater;
	
	public CustomListAdapterFiyatGorFiyatlar(Context aContext, ArrayList<FiyatGorFiyatlar> listData) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null root means the parent's layout params are not applied to the
			// row's root view.
			convertView = layoutInflater.inflate(R.layout.row_layout_fiyat_gor_fiyatlar, null);
			holder = new ViewHolder();
			holder.tv_odemeplani = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_odemeplani);
			holder.tv_fiyat = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_fiyat);
			holder.tv_fiyatDoviz = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_fiyatDovizKodu);
			holder.tv_birim = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_birim);
			holder.tv_kdvdahil = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_kdvdahil);
			holder.tv_kdvharic = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_kdvharic);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception during binding is caught, and the row is returned with whatever was set
		// before it.
		try{
			holder.tv_odemeplani.setText(listData.get(position).getODEMEKODU());
			holder.tv_fiyat.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), 2, true) +" " + 
					OrtakFonksiyonlar.DovizKodunuGetir(listData.get(position).getDOVIZTIPI()));
			// Conversion runs only when the setting is "1". It needs a selected currency with a
			// nonzero rate. The shown value is FIYAT / KUR, for example 100 / 4 = 25, followed by
			// that currency's code. A null currency or zero rate leaves the view's text untouched.
			if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("1")){
				if(GlobalClass.fiyatgorSecilenMG_Doviz !=null && GlobalClass.fiyatgorSecilenMG_Doviz.getKUR() != 0.0)
					holder.tv_fiyatDoviz.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT() / GlobalClass.fiyatgorSecilenMG_Doviz.getKUR(), 2, true)
							+" "+GlobalClass.fiyatgorSecilenMG_Doviz.getDOVIZKODU());
			}else {
				// With the setting off, the converted-price view is hidden.
				holder.tv_fiyatDoviz.setVisibility(View.GONE);
			}
			
			holder.tv_birim.setText(listData.get(position).getBIRIMKODU());
			// KDVDH 0 shows the excluded label and any other value shows the included label.
			// Exactly one of the two is visible after each bind.
			if(listData.get(position).getKDVDH() == 0){
				holder.tv_kdvharic.setVisibility(View.VISIBLE);
				holder.tv_kdvdahil.setVisibility(View.GONE);
			}else{
				holder.tv_kdvharic.setVisibility(View.GONE);
				holder.tv_kdvdahil.setVisibility(View.VISIBLE);
			}
		}catch(Exception ex){
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView tv_odemeplani;
		TextView tv_fiyat;
		TextView tv_fiyatDoviz;
		TextView tv_birim;
		TextView tv_kdvdahil;
		TextView tv_kdvharic;
	}

}
