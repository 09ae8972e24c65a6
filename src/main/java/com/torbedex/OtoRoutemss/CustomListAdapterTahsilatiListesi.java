/*
 * Shows view_TahsilatListesi rows with document number, reference, type label, account name,
 * timestamp, a colour-coded total and cancel and print icons. Each bind also makes a blocking
 * server call, md_TahsilatBaslikLogoAktariGetir, for the row's REFERANS. A result of 9 greys the
 * row out and fills the kaydedilmedi label; any other result or any exception restores the text
 * colours captured when the row was first inflated. LogoAktarimDegistir separately sends a new
 * transfer value for GlobalClass.fisReferans. StrictMode is set to permitAll before each of these
 * network calls so they can run on the calling thread.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.models.view_TahsilatListesi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterTahsilatiListesi extends BaseAdapter {
    private ArrayList<view_TahsilatListesi> listData;

    private LayoutInflater layoutInflater;
    Context context;

    public CustomListAdapterTahsilatiListesi(Context aContext, ArrayList<view_TahsilatListesi> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        // The application context is kept and used only to look up strings during binding.
        context = aContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        // Reads the size directly, so the list passed to the constructor must not be null.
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        final ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_layou_tahsilat_listesi, null);
            holder = new ViewHolder();
            holder.kaydedilmedi = (TextView) convertView.findViewById(R.id.tv_tahsilatlar_kaydedilmedi);
            holder.belgeNo = (TextView) convertView.findViewById(R.id.tv_tahsilatlar_belgeNo);
            holder.referans = (TextView) convertView.findViewById(R.id.tv_Tahsilatlar_referans);
            holder.fisTipi = (TextView) convertView.findViewById(R.id.tv_tahsilatlar_fisTipi);
            holder.cariAdi = (TextView) convertView.findViewById(R.id.tv_tahsilatlar_CariAdi);
            holder.TarihSaat = (TextView) convertView.findViewById(R.id.tv_tahsilatlar_TarihSaat);
            holder.toplam = (TextView) convertView.findViewById(R.id.tv_tahsilatlar_Toplam);
            holder.yazici = (ImageView) convertView.findViewById(R.id.imv_tahsilatlar_Print);
            holder.iptal = (ImageView) convertView.findViewById(R.id.imv_tahsilatlar_Iptal);
            // The default colours are captured right after inflation, before any colour change, in
            // the order belgeNo, referans, fisTipi, TarihSaat, cariAdi; renkleriGeriYukle depends
            // on these indexes. toplam is not captured because its colour is set from the sign on
            // every bind.
            holder.renkler = new ColorStateList[] { holder.belgeNo.getTextColors(), holder.referans.getTextColors(), holder.fisTipi.getTextColors(), holder.TarihSaat.getTextColors(), holder.cariAdi.getTextColors() };
            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Concatenating with an empty string turns the value into text, so a null REFERANS shows
        // as "null".
        holder.referans.setText("" + listData.get(position).getREFERANS());        
        holder.belgeNo.setText("" + listData.get(position).getBELGENO());
        holder.toplam.setText( OrtakFonksiyonlar.FormatNumber(listData.get(position).getTOPLAM(), Ayarlar.FiyatOndalik, true));
        // Both icons are set on every bind, with transparan when IPTAL or BASKISAYISI is not above
        // 0, so a recycled row never keeps the previous record's icon.
        holder.iptal.setImageResource(listData.get(position).getIPTAL() > 0 ? R.drawable.iptal: R.drawable.transparan);
        holder.yazici.setImageResource(listData.get(position).getBASKISAYISI()  > 0 ? R.drawable.yazdir: R.drawable.transparan);

        // When FISTIPI matches neither Odeme nor Tahsilat, no text is set and the view keeps
        // whatever label it last held.
        if (listData.get(position).getFISTIPI() == TahsilatOdemeTip.Odeme.getIntValue()) {
            holder.fisTipi.setText(convertView.getResources().getString(R.string.act_tahsilatlistesi_odeme)); } 
        else if (listData.get(position).getFISTIPI() == TahsilatOdemeTip.Tahsilat.getIntValue()) {
            holder.fisTipi.setText(convertView.getResources().getString(R.string.act_tahsilatlistesi_tahsilat)); }
        
        holder.cariAdi.setText("" + listData.get(position).getCARIADI());
        holder.TarihSaat.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(listData.get(position).getTARIH()));
      
		// The total's colour follows its sign: for example 150 is green, -150 is red and 0 is
		// black. This runs before the transfer check, which can override it with grey.
		if(listData.get(position).getTOPLAM()>0){    			
    		holder.toplam.setTextColor(Color.parseColor("#4CAF50"));
		}
		else if(listData.get(position).getTOPLAM()<0){  
    		holder.toplam.setTextColor(Color.parseColor("#D50000"));
		}
		else{
			holder.toplam.setTextColor(Color.parseColor("#000000"));
		}
		
		// This runs on the UI thread on every bind. It fetches this row's transfer result
		// synchronously. Any exception clears kaydedilmedi and restores the default text colours.
		try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The request is sent with the row's REFERANS, and its result decides between the
            // greyed-out state and the restored colours below.
            TypeInt logoAktarim = RestClient.apiRestClient().md_TahsilatBaslikLogoAktariGetir(listData.get(position).getREFERANS());
            // Only a result of exactly 9 marks the row; every other value goes to
            // renkleriGeriYukle.
            if(logoAktarim.getSonuc() == 9) {
            	holder.kaydedilmedi.setText(context.getString(R.string.tamamlanmayan_islem));
            	holder.belgeNo.setTextColor(Color.argb(500, 128, 128, 128));   
        		holder.referans.setTextColor(Color.argb(500, 128, 128, 128));   
        		holder.fisTipi.setTextColor(Color.argb(500, 128, 128, 128));
        		holder.TarihSaat.setTextColor(Color.argb(500, 128, 128, 128));
        		holder.cariAdi.setTextColor(Color.argb(500, 128, 128, 128));
        		// toplam is greyed here but not reset by renkleriGeriYukle; its next colour comes
        		// from the sign block at the next bind.
        		holder.toplam.setTextColor(Color.argb(500, 128, 128, 128));
            }
            else {
            	renkleriGeriYukle(holder);
            }
        } catch (Exception est) {
        	renkleriGeriYukle(holder);
        }			
		return convertView;
	}

    /**
     * Uses GlobalClass.fisReferans, not any row of this adapter, so that value must be set before
     * the call. The server's reply is discarded, and any exception is swallowed.
     */
    public void LogoAktarimDegistir(final int logoAktarim) {
    	try {
    		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
             StrictMode.setThreadPolicy(policy);
             RestClient.apiRestClient().logoAktarimGuncelleTahsilat(GlobalClass.fisReferans, logoAktarim);
		} catch (Exception e) {
		}
    }
    
    /**
     * Clears the kaydedilmedi label and puts back the colours captured at inflation, using the
     * index order set in getView.
     */
    private void renkleriGeriYukle(ViewHolder holder) {
        holder.kaydedilmedi.setText("");
        holder.belgeNo.setTextColor(holder.renkler[0]);
        holder.referans.setTextColor(holder.renkler[1]);
        holder.fisTipi.setTextColor(holder.renkler[2]);
        holder.TarihSaat.setTextColor(holder.renkler[3]);
        holder.cariAdi.setTextColor(holder.renkler[4]);
    }

    /**
     * Holds the row's views and their original text colours, so a recycled row can leave the
     * greyed-out state.
     */
    static class ViewHolder {
        ColorStateList[] renkler;
        TextView TarihSaat;
        TextView referans;
        TextView belgeNo;
        TextView fisTipi;
        TextView cariAdi;
        TextView toplam;
        TextView kaydedilmedi; 
        ImageView iptal;
        ImageView yazici;
        
    }
}
