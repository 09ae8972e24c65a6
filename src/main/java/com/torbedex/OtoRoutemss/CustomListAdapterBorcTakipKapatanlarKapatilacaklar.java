/*
 * Lists debt-tracking entries from BorcTakip_Kapanacaklar_Kapatanlar items: due date and
 * transaction date as dd/MM/yyyy, transaction number, voucher type, amount formatted by
 * OrtakFonksiyonlar.FormatNumber, and currency code and rate. Each getView call either inflates a
 * new row or reuses the holder tagged on a recycled one. It then overwrites every field, so no
 * value carries over between rows.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.BorcTakip_Kapanacaklar_Kapatanlar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterBorcTakipKapatanlarKapatilacaklar extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private ArrayList<BorcTakip_Kapanacaklar_Kapatanlar> listData;
	Context context;

	public CustomListAdapterBorcTakipKapatanlarKapatilacaklar(Context aContext, ArrayList<BorcTakip_Kapanacaklar_Kapatanlar> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
		// Only the application context is kept; the inflater above was built from the context
		// passed in.
		this.context = aContext.getApplicationContext();		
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
		// Ids are positions, so they shift whenever listData changes.
		return position;
	}

	static class ViewHolder {
		TextView VADETARIHI;
		TextView ISLEMTARIHI;
		TextView ISLEMNO;
		TextView FISTURU;
		TextView TUTAR;
		TextView DOVIZKODU;
		TextView DOVIZKURU;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {			
			convertView = layoutInflater.inflate(R.layout.row_layout_borctakip_kapatanlar_kapatilacaklar, null);			
			holder = new ViewHolder();
			holder.VADETARIHI = (TextView) convertView.findViewById(R.id.tv_row_layout_borc_takip_vade_tarihi);
			holder.ISLEMTARIHI = (TextView) convertView.findViewById(R.id.tv_row_layout_borc_takip_tarih);
			holder.ISLEMNO = (TextView) convertView.findViewById(R.id.tv_row_layout_borc_takip_fis_no);
			holder.FISTURU = (TextView) convertView.findViewById(R.id.tv_row_layout_borc_takip_fis_turu);
			holder.TUTAR = (TextView) convertView.findViewById(R.id.tv_row_layout_borc_takip_tutar);
			holder.DOVIZKODU = (TextView) convertView.findViewById(R.id.tv_row_layout_borc_takip_doviz_kodu);
			holder.DOVIZKURU = (TextView) convertView.findViewById(R.id.tv_row_layout_borc_takip_doviz_kuru);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new SimpleDateFormat is built for each date on each bind. It uses the default locale
		// and time zone, so the day shown follows the device's settings.
		holder.VADETARIHI.setText(new SimpleDateFormat("dd/MM/yyyy").format(listData.get(position).getVADETARIHI()));
		holder.ISLEMTARIHI.setText(new SimpleDateFormat("dd/MM/yyyy").format(listData.get(position).getISLEMTARIHI()));
		// Concatenating with an empty string turns numbers into text and turns a null value into
		// the text null.
		holder.ISLEMNO.setText(""+listData.get(position).getISLEMNO());
		holder.FISTURU.setText(""+listData.get(position).getFISTURU());
		holder.TUTAR.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getTUTAR(), 2,true));
		holder.DOVIZKODU.setText(""+listData.get(position).getDOVIZKODU());
		holder.DOVIZKURU.setText(""+listData.get(position).getDOVIZKURU());

		return convertView;
	}

}
