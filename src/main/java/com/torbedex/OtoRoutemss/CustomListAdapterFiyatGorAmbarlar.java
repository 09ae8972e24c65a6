/*
 * Binds FiyatGorAmbar warehouse entries to rows showing the number, name, three quantity/unit
 * pairs and a special code. Each inflated row keeps a ViewHolder in its tag. getView rewrites
 * every text field on each bind, so a recycled row shows only the current item. All binding runs
 * inside one try block.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.FiyatGorAmbar;

import java.util.ArrayList;

public class CustomListAdapterFiyatGorAmbarlar extends BaseAdapter {
	private ArrayList<FiyatGorAmbar> listData;
	private LayoutInflater layoutInflater;
	
	public CustomListAdapterFiyatGorAmbarlar(Context aContext, ArrayList<FiyatGorAmbar> listData) {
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
			convertView = layoutInflater.inflate(R.layout.row_layout_fiyat_gor_ambarlar, null);
			holder = new ViewHolder();
			holder.tv_no = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambarno);
			holder.tv_adi = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambaradi);
			holder.tv_miktar = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambarmiktari);
			holder.tv_birim = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambarbirim);
			holder.tv_miktar2 = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambarmiktari2);
			holder.tv_birim2 = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambarbirim2);
			holder.tv_miktar3 = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambarmiktari3);
			holder.tv_birim3 = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ambarbirim3);
			// All nine views are looked up once here; later binds reuse them through the tag.
			holder.tv_ozelkodu = (TextView) convertView.findViewById(R.id.tv_row_layout_fiyat_gor_ozelkodu);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every value goes through "" +, so numbers become their default string form and nulls
		// show as "null". Any exception stops binding at that point, and the row is still returned
		// with the fields set before the failure.
		try{
			holder.tv_no.setText(""+ listData.get(position).getINVENNO());
			holder.tv_adi.setText(""+listData.get(position).getAMBARADI());
			holder.tv_miktar.setText(""+ listData.get(position).getMiktar());
			holder.tv_birim.setText(""+ listData.get(position).getBirim());
			
			// The second and third quantity/unit pairs are written the same way as the first, with
			// no check for empty values.
			holder.tv_miktar2.setText(""+ listData.get(position).getMiktar2());
			holder.tv_birim2.setText(""+ listData.get(position).getBirim2());
			holder.tv_miktar3.setText(""+ listData.get(position).getMiktar3());
			holder.tv_birim3.setText(""+ listData.get(position).getBirim3());
			
			holder.tv_ozelkodu.setText(""+ listData.get(position).getOzelKodu());
			
		}catch(Exception ex){
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView tv_no;
		TextView tv_adi;
		TextView tv_miktar;
		TextView tv_birim;
		TextView tv_miktar2;
		TextView tv_birim2;
		TextView tv_miktar3;
		TextView tv_birim3;
		TextView tv_ozelkodu;
	}

}
