/*
 * Turns a list of view_CariEkstreDetay records into rows of a list view, one inflated row layout
 * per visible record. The constructor stores the list and the inflater, and getCount, getItem and
 * getView all read that same list. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag. It first fills the texts, then resets every visibility, the background, the image
 * and the padding, and then applies overrides picked by the record's SATIRTIPI code and GENELMI
 * flag. Money values pass through OrtakFonksiyonlar.FormatNumber with Ayarlar.FiyatOndalik
 * decimals and get a " TL" suffix.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.view_CariEkstreDetay;

import java.util.ArrayList;

public class CustomListAdapterDetayliCariEkstreDetay extends BaseAdapter {
	/**
	 * The constructor assigns the caller's list by reference, so rows are read straight from that
	 * list when they are drawn; a null list makes getCount throw.
	 */
	private ArrayList<view_CariEkstreDetay> listData;
	private LayoutInflater layoutInflater;
	/**
	 * Used only to look up the localized row labels in getView.
	 */
	Activity activityContext = null;

	public CustomListAdapterDetayliCariEkstreDetay(Activity aContext,
			ArrayList<view_CariEkstreDetay> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
		activityContext = aContext;
	}

	@Override
	public int getCount() {
		// An empty list gives zero rows, so getView is never called.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	/**
	 * Holds the row's child views, so findViewById runs only when a row is first inflated and not
	 * on every scroll.
	 */
	static class ViewHolder {
		TextView Adi;
		TextView Fiyati;
		TextView Miktari;
		TextView SatirTipi;
		TextView iskontoTutar;
		TextView iskontoYuzde;
		TextView kod;
		ImageView resim;
		TextView satirTutari;
		LinearLayout lnysatir;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// while leaving attachment to the list view.
			convertView = layoutInflater.inflate(R.layout.row_layout_detayli_cari_ekstre_detay_list, parent, false);
			holder = new ViewHolder();
			holder.Adi = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeAdi);
			holder.Fiyati = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeFiyat);
			holder.Miktari = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeMiktar);
			holder.SatirTipi = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeTipi);
			holder.iskontoTutar = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowIskontoTutar);
			holder.iskontoYuzde = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowIskontoYuzde);
			holder.kod = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeKodu);
			holder.resim = (ImageView) convertView.findViewById(R.id.imgEkstreDetayListRowUrunTipi);
			holder.satirTutari = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowSatirTutar);
			holder.lnysatir = (LinearLayout) convertView.findViewById(R.id.lnyEkstredetay_satir);
			// The holder is stored in the tag so the else branch can get it back when the row is
			// recycled.
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A null name shows as an empty string rather than failing.
		holder.Adi.setText(listData.get(position).getMALZADI() != null ? listData.get(position).getMALZADI() : "");
		holder.Fiyati.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik,true) + " TL");
		// When MIKTAR is zero the label and number are left out but the unit still follows a
		// space. For example MIKTAR 0 and BIRIM "AD" gives " AD", while MIKTAR 3 gives the label,
		// the formatted 3 and then the unit.
		holder.Miktari.setText((listData.get(position).getMIKTAR() != 0 ? activityContext.getString(R.string.miktar) + " " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), Ayarlar.FiyatOndalik,true) : "") + " " + (listData.get(position).getBIRIM() != null ? listData.get(position).getBIRIM() : ""));
 
		// kalem satır tipleri =>0:urun  1:prm 2:ind 3:masrf 4:hzmt
		// kalem satır tipleri =>8:cek 9:senet 
		// genelmi => 0:satır 1:hepsi
		if(listData.get(position).getSATIRTIPI() == 0) {
			// This chain picks the type label and the amount. Types 0, 4, 8 and 9 show
			// SATIRTUTARI, while types 2 and 3 show ARATUTAR. Types 0, 8 and 9 ignore GENELMI, and
			// for types 1 to 4 a GENELMI of 1 picks the receipt-level label.
			holder.SatirTipi.setText(activityContext.getString(R.string.urn));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 0) {
			holder.SatirTipi.setText(activityContext.getString(R.string.prm));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 1) {
			holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_prm));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 0) {
			holder.SatirTipi.setText(activityContext.getString(R.string.ind));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 1) {
			holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_ind));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 0) {
			holder.SatirTipi.setText(activityContext.getString(R.string.masrf));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true) + " TL");
		}	
		else if(listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 1) {
			holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_masrf));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 4 && listData.get(position).getGENELMI() == 0) {
			holder.SatirTipi.setText(activityContext.getString(R.string.hzmt));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 4 && listData.get(position).getGENELMI() == 1) {
			holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_hzmt));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 8) {
			holder.SatirTipi.setText(activityContext.getString(R.string.act_cari_detay_musteri_cek_faktor));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else if(listData.get(position).getSATIRTIPI() == 9) {
			holder.SatirTipi.setText(activityContext.getString(R.string.act_cari_detay_musteri_senet_faktor));
			holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true) + " TL");
		}
		else{
			// Any other combination, such as type 5 or type 2 with GENELMI 3, clears both texts so
			// a recycled row does not keep the previous record's label and amount.
			holder.SatirTipi.setText("");
			holder.satirTutari.setText("");
		}
		
		// The discount amount and percent are filled for every row. Types 8 and 9 then overwrite
		// them below, and type 0 hides them.
		holder.iskontoTutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDTUTAR(),Ayarlar.FiyatOndalik,true) + " TL");
		holder.iskontoYuzde.setText("% " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDYUZDE(), Ayarlar.FiyatOndalik,true));	
		holder.kod.setText(listData.get(position).getMALZKODU());
		
		// Because rows are recycled, this block puts every field back to VISIBLE with no image, a
		// transparent background and zero padding before the per-type changes. Without it, a row
		// reused from a discount line would keep a hidden quantity or an indent.
		holder.Adi.setVisibility(View.VISIBLE);	
		holder.kod.setVisibility(View.VISIBLE);	
		holder.Fiyati.setVisibility(View.VISIBLE);
		holder.Miktari.setVisibility(View.VISIBLE);
		holder.SatirTipi.setVisibility(View.VISIBLE);
		holder.iskontoTutar.setVisibility(View.VISIBLE);
		holder.iskontoYuzde.setVisibility(View.VISIBLE);
		holder.satirTutari.setVisibility(View.VISIBLE); 
		convertView.setBackgroundColor(Color.TRANSPARENT);
		// Clearing the image leaves type 4 and unmatched types with no icon, since no branch below
		// sets one for them.
		holder.resim.setImageDrawable(null);
		holder.lnysatir.setPadding(0, 0, 0, 0);
		
		if(listData.get(position).getSATIRTIPI() == 0){
			 // Product rows use GONE for the discount fields, so those fields take up no space.
			 holder.resim.setImageResource(R.drawable.defaulmalzeme);
		  	 holder.iskontoTutar.setVisibility(View.GONE);
		  	 holder.iskontoYuzde.setVisibility(View.GONE);
		  	 holder.lnysatir.setPadding(0, 0, 0, 0);
		} 
		else if(listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 0){
			// INVISIBLE keeps the amount's space in the layout but hides it. When GENELMI is 0 the
			// row gets a 50 pixel left padding, which indents it under its line; the receipt-level
			// version below stays flush.
			holder.satirTutari.setVisibility(View.INVISIBLE);
		   	 holder.resim.setImageResource(R.drawable.hediyeicon);
	    	 holder.lnysatir.setPadding(50, 0, 0, 0);
		}
		else if(listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 1){
			holder.satirTutari.setVisibility(View.INVISIBLE);
		   	 holder.resim.setImageResource(R.drawable.hediyeicon);
	    	 holder.lnysatir.setPadding(0, 0, 0, 0);
		}
		else if(listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 0){
			// The amount ends up GONE, because the later call overrides INVISIBLE. The quantity is
			// removed and the price is only hidden, so the name and the discount fields take up
			// the row.
			holder.satirTutari.setVisibility(View.INVISIBLE);
		    holder.Adi.setText(listData.get(position).getMALZADI());	
		    holder.Miktari.setVisibility(View.GONE);
		    holder.Fiyati.setVisibility(View.INVISIBLE);
		    holder.satirTutari.setVisibility(View.GONE);
		    holder.resim.setImageResource(R.drawable.iskontoicon);	 
		    holder.lnysatir.setPadding(50, 0, 0, 0);
		 }
		else if(listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 1){
			holder.satirTutari.setVisibility(View.INVISIBLE);
		    holder.Adi.setText(listData.get(position).getMALZADI());	
		    holder.Miktari.setVisibility(View.GONE);
		    holder.Fiyati.setVisibility(View.INVISIBLE);
		    holder.satirTutari.setVisibility(View.GONE);
		    holder.resim.setImageResource(R.drawable.iskontoicon);	 
		    holder.lnysatir.setPadding(0, 0, 0, 0);
		 }
		else if(listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 0){
			 // Unlike type 2, type 3 keeps the amount visible, so its ARATUTAR still shows. The
			 // quantity is removed and the price is hidden behind the same icon.
			 holder.Adi.setText(listData.get(position).getMALZADI());	
			 holder.Miktari.setVisibility(View.GONE);
			 holder.Fiyati.setVisibility(View.INVISIBLE);
			 holder.resim.setImageResource(R.drawable.iskontoicon);
			 holder.lnysatir.setPadding(50, 0, 0, 0);
		} 
		else if(listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 1){
			 holder.Adi.setText(listData.get(position).getMALZADI());	
			 holder.Miktari.setVisibility(View.GONE);
			 holder.Fiyati.setVisibility(View.INVISIBLE);
			 holder.resim.setImageResource(R.drawable.iskontoicon);
			 holder.lnysatir.setPadding(0, 0, 0, 0);
		} 
		 else if(listData.get(position).getSATIRTIPI() == 8){
			 // For types 8 and 9 the two discount TextViews are reused to show the BIRIM and
			 // BORCLU text in place of the formatted discount numbers. The price is hidden and the
			 // quantity removed.
			 holder.Adi.setText(listData.get(position).getMALZADI());	
			 holder.kod.setText(listData.get(position).getMALZKODU());
			 holder.iskontoYuzde.setText(listData.get(position).getBIRIM());
			 holder.iskontoTutar.setText(listData.get(position).getBORCLU());
			 holder.Fiyati.setVisibility(View.INVISIBLE);
			 holder.Miktari.setVisibility(View.GONE);
			 holder.resim.setImageResource(R.drawable.cekicon);
			 holder.lnysatir.setPadding(0, 0, 0, 0);
		}
			else if(listData.get(position).getSATIRTIPI() == 9){
			 holder.Adi.setText(listData.get(position).getMALZADI());	
			 holder.kod.setText(listData.get(position).getMALZKODU());
			 holder.iskontoYuzde.setText(listData.get(position).getBIRIM());
			 holder.iskontoTutar.setText(listData.get(position).getBORCLU());
			 holder.Fiyati.setVisibility(View.INVISIBLE);
			 holder.Miktari.setVisibility(View.GONE);
			 holder.resim.setImageResource(R.drawable.seneticon);
			 holder.lnysatir.setPadding(0, 0, 0, 0);
		} 
		
		 // Type 4 has no branch here, so it keeps the reset defaults: every field visible, no icon
		 // and no padding.
		 return convertView;
	}

 
}
