/*
 * Binds a list of MD_FatBaslik headers to ListView rows, reusing each inflated row through a
 * ViewHolder stored as the view's tag. getView fills each row from the item and from shared state
 * in GlobalClass. That state is the period currency code, which decides whether a foreign-currency
 * amount is shown, and the list of active types, which supplies the displayed type name. Rows
 * whose LOGOAKTARIM is 9 get a marker text and gray text. Other rows get back the text colors
 * captured when the row was first inflated. GlobalClass values are read at each bind, so changes
 * there appear on the next redraw.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterFisListesi extends BaseAdapter {
	private ArrayList<MD_FatBaslik> listData;
	/**
	 * Application context taken from the constructor argument; getView uses it only to resolve the
	 * unfinished-transaction string.
	 */
	Context context;
	private LayoutInflater layoutInflater;

	/**
	 * The list is held by reference, not copied, so a caller that changes it must call
	 * notifyDataSetChanged for the rows to follow.
	 */
	public CustomListAdapterFisListesi(Context aContext, ArrayList<MD_FatBaslik> listData) {
		this.listData = listData;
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
		// The id is just the position, so ids do not stay with an item when the list is reordered
		// or shortened.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.row_layout_fis_listesi, parent, false);
			holder = new ViewHolder();
			holder.fisNo = (TextView) convertView.findViewById(R.id.textview_FisNo);
			holder.fisReferans = (TextView) convertView.findViewById(R.id.textview_FisReferans);
			holder.fisAdi = (TextView) convertView.findViewById(R.id.textview_FisAdi);
			holder.tarih = (TextView) convertView.findViewById(R.id.textview_Tarih);
			holder.tutar = (TextView) convertView.findViewById(R.id.textview_Tutar);
			holder.Doviztutar = (TextView) convertView.findViewById(R.id.textview_DovizTutar);
			holder.yazici = (ImageView) convertView.findViewById(R.id.imageViewPrint);
			holder.iptal = (ImageView) convertView.findViewById(R.id.imageViewIptal);
			holder.kaydedilmedi = (TextView) convertView.findViewById(R.id.textview_kaydedilmedi);
			holder.linearlayout = (LinearLayout) convertView.findViewById(R.id.fis_listesi_item_row_layout);
			// The default colors are captured once, right after inflation and before any gray is
			// applied. A recycled view keeps this array, so the restore branch below can undo gray
			// left over from a previous item. Index order is 0 fisAdi, 1 fisNo, 2 tutar, 3
			// fisReferans, 4 tarih.
			holder.varsayilanRenkler = new ColorStateList[]{holder.fisAdi.getTextColors(), holder.fisNo.getTextColors(),
					holder.tutar.getTextColors(), holder.fisReferans.getTextColors(), holder.tarih.getTextColors()};
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" hands setText a String whatever type the getter returns.
		holder.fisNo.setText(""+ listData.get(position).getBELGENO());
		// The net amount is formatted to 2 decimals and followed by the period currency code.
		holder.tutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getNET(),2,true)
				+" "+GlobalClass.donemparabirimiKodu);
		// The foreign-currency amount is shown only when the transaction currency differs from the
		// period currency.
		if (!GlobalClass.donemparabirimiKodu.equals(listData.get(position).getISLEMDOVIZKODU())) {
			holder.Doviztutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getISLEMDOVIZNET(),2,true)
					+" "+listData.get(position).getISLEMDOVIZKODU());
		} else {
			// This is cleared explicitly because a recycled row may still show the previous item's
			// foreign amount.
			holder.Doviztutar.setText("");
		}
		// Both icons are set on every bind, to a transparent drawable when not applicable, so
		// recycled rows never keep a stale icon. IPTAL > 0 shows the cancel icon and BASKISAYISI >
		// 0 shows the print icon.
		holder.iptal.setImageResource(listData.get(position).getIPTAL() > 0 ?R.drawable.iptal: R.drawable.transparan);
		holder.yazici.setImageResource(listData.get(position).getBASKISAYISI() > 0? R.drawable.yazdir:R.drawable.transparan);
		holder.fisReferans.setText(""+ listData.get(position).getREFERANS());
		// A new formatter is built for every bind, with day/month/year and 24-hour time.
		holder.tarih.setText(new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss").format(listData.get(position).getTARIH()));
		// The search has no break, so if several active types share the value, the last match
		// wins. If none matches, fisAdi is not set here.
		for (typeFisTipleri fisTipleri : GlobalClass.aktifFisler) {
			if (fisTipleri.getDegeri() == listData.get(position).getFISTIPI()){
				holder.fisAdi.setText(fisTipleri.getAdi());
			}
		}
		// Unfinished transactions are marked and shown in gray
		if (listData.get(position).getLOGOAKTARIM() == 9) {
			holder.kaydedilmedi.setText(context.getString(R.string.tamamlanmayan_islem));
			// Passing an int color replaces the view's ColorStateList with a single gray of
			// 128,128,128.
			holder.fisAdi.setTextColor(Color.argb(500,128,128,128));
			holder.fisNo.setTextColor(Color.argb(500,128,128,128));
			holder.tutar.setTextColor(Color.argb(500,128,128,128));
			holder.fisReferans.setTextColor(Color.argb(500,128,128,128));
			holder.tarih.setTextColor(Color.argb(500,128,128,128));
		} else {
			holder.kaydedilmedi.setText("");
			// Restoring from varsayilanRenkler returns each field to the colors it had at
			// inflation.
			holder.fisAdi.setTextColor(holder.varsayilanRenkler[0]);
			holder.fisNo.setTextColor(holder.varsayilanRenkler[1]);
			holder.tutar.setTextColor(holder.varsayilanRenkler[2]);
			holder.fisReferans.setTextColor(holder.varsayilanRenkler[3]);
			holder.tarih.setTextColor(holder.varsayilanRenkler[4]);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		TextView fisNo;
		TextView fisReferans;
		TextView fisAdi;
		TextView tarih;
		TextView tutar;
		TextView Doviztutar;
		TextView kaydedilmedi;
		ImageView yazici;
		ImageView iptal;
		LinearLayout linearlayout;
		ColorStateList[] varsayilanRenkler;
	}

}
