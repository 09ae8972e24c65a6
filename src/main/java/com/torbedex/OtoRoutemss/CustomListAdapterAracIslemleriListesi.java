/*
 * Lists MD_EkYukBas vouchers with their number, reference, timestamp, cancel and print icons, and
 * a direction text built from warehouse names. Rendering reads shared static state in GlobalClass:
 * both active warehouse lists and the selected voucher type, which must be filled before the list
 * is shown. Vouchers with AKTARID 0 get a label from string resources and gray text. The others
 * get the colors the row layout was inflated with.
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
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.typeAmbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterAracIslemleriListesi extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private ArrayList<MD_EkYukBas> listData;
	Context context;

	public CustomListAdapterAracIslemleriListesi(Context aContext, ArrayList<MD_EkYukBas> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
		// The application context is kept only to read the string resource for vouchers with
		// AKTARID 0.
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
		return position;
	}

	static class ViewHolder {
		TextView fisNo;
		TextView fisReferans;
		TextView aktarmaYonu;
		TextView tarih;
		TextView tutar;
		TextView kaydedilmedi;
		ImageView yazici;
		ImageView iptal;
		/**
		 * Text colors are captured right after inflation in the order fisNo, aktarmaYonu, tutar,
		 * tarih, fisReferans. The restore branch below indexes them in that same order.
		 */
		ColorStateList[] renkler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {			
			convertView = layoutInflater.inflate(R.layout.row_layout_arac_islemleri_listesi, null);			
			holder = new ViewHolder();
			holder.kaydedilmedi = (TextView) convertView.findViewById(R.id.textview_taslak_kaydedilmedi);
			holder.fisNo = (TextView) convertView.findViewById(R.id.textview_FisNo);
			holder.fisReferans = (TextView) convertView.findViewById(R.id.textview_FisReferans);
			holder.aktarmaYonu = (TextView) convertView.findViewById(R.id.textview_AktarmaYonu);
			holder.tarih= (TextView) convertView.findViewById(R.id.textview_Tarih);
			holder.tutar = (TextView) convertView.findViewById(R.id.textview_Tutar);
			holder.yazici = (ImageView) convertView.findViewById(R.id.imageViewPrint);
			holder.iptal = (ImageView) convertView.findViewById(R.id.imageViewIptal);
			holder.renkler = new ColorStateList[]{holder.fisNo.getTextColors(), holder.aktarmaYonu.getTextColors(), holder.tutar.getTextColors(), holder.tarih.getTextColors(), holder.fisReferans.getTextColors()};

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.fisNo.setText(""+listData.get(position).getBELGENO());
		// Each icon falls back to the transparent drawable when its count is zero or less, which
		// also clears an icon left on a recycled row.
		holder.iptal.setImageResource(listData.get(position).getIPTAL() > 0 ? R.drawable.iptal : R.drawable.transparan);
		holder.yazici.setImageResource(listData.get(position).getBASKISAYISI() > 0 ? R.drawable.yazdir : R.drawable.transparan);
		holder.fisReferans.setText(""+listData.get(position).getREFERANS());
		holder.tarih.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(listData.get(position).getTARIH()));

		// The source name comes from the first central warehouse whose code matches KAYNAK; with
		// no match it stays empty.
		String s = "";
		for (typeAmbar ambarlar : GlobalClass.aktifTumMerkezAmbarlar) {
			if(ambarlar.getKodu() == listData.get(position).getKAYNAK())
			{
				s = ambarlar.getAdi();
				break;
			}
		}

		// The target name is appended according to the selected voucher type. Example with source
		// A and target B: F4_Mal_Talebi gives "A <- B", F258_Sayim_Fazlasi_Fisi gives just "A",
		// and any other type gives "A -> B". With no source match the text starts with the arrow.
		for (typeAmbar ambarlar : GlobalClass.aktifTumHedefAmbarlar) {
			if(ambarlar.getKodu() == listData.get(position).getHEDEF())
			{	
				if(GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi())
					s = s + " <- " + ambarlar.getAdi();
				else if(GlobalClass.secilenFisTipi == FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi())
					s = s + "";
				else
					s = s + " -> " + ambarlar.getAdi();
				break;
			}
		}

		holder.aktarmaYonu.setText(s);

		if(listData.get(position).getAKTARID()==0)
		{
			holder.kaydedilmedi.setText(context.getString(R.string.tamamlanmayan_islem));

			holder.fisNo.setTextColor(Color.argb(500, 128, 128, 128));
			holder.aktarmaYonu.setTextColor(Color.argb(500, 128, 128, 128));
			holder.tutar.setTextColor(Color.argb(500, 128, 128, 128));
			holder.tarih.setTextColor(Color.argb(500, 128, 128, 128));
			holder.fisReferans.setTextColor(Color.argb(500, 128, 128, 128));
		}
		else
		{
			// Restoring the saved colors and clearing the label is needed because a recycled view
			// may still carry the gray style.
			holder.kaydedilmedi.setText("");
			holder.fisNo.setTextColor(holder.renkler[0]);
			holder.aktarmaYonu.setTextColor(holder.renkler[1]);
			holder.tutar.setTextColor(holder.renkler[2]);
			holder.tarih.setTextColor(holder.renkler[3]);
			holder.fisReferans.setTextColor(holder.renkler[4]);

		}
		return convertView;
	}

}
