/*
 * Shows MD_Hizmet items in the slip list row layout, filling the document number and date from
 * each item and the title from GlobalClass.aktifFisler. Rows whose LOGOAKTARIM is 9 show an
 * unfinished-operation note with grey text. Other rows get back the text colors saved when their
 * view was first inflated, so a recycled grey row does not stay grey.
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
import com.torbedex.OtoRoutemss.models.MD_Hizmet;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterEklenenHizmetListesi extends BaseAdapter {
    private ArrayList<MD_Hizmet> listData;

    private LayoutInflater layoutInflater;
    Context context;

    public CustomListAdapterEklenenHizmetListesi(Context aContext, ArrayList<MD_Hizmet> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        // The application context is kept and used only to read the unfinished-operation string.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the root's layout params without
            // adding the row to the parent.
            convertView = layoutInflater.inflate(R.layout.row_layout_fis_listesi, parent, false);
            holder = new ViewHolder();
            holder.fisNo = (TextView) convertView.findViewById(R.id.textview_FisNo);
            holder.fisReferans = (TextView) convertView.findViewById(R.id.textview_FisReferans);
            holder.fisAdi = (TextView) convertView.findViewById(R.id.textview_FisAdi);
            holder.tarih = (TextView) convertView.findViewById(R.id.textview_Tarih);
            holder.tutar = (TextView) convertView.findViewById(R.id.textview_Tutar);
            holder.yazici = (ImageView) convertView.findViewById(R.id.imageViewPrint);
            holder.iptal = (ImageView) convertView.findViewById(R.id.imageViewIptal);
            holder.kaydedilmedi = (TextView) convertView.findViewById(R.id.textview_kaydedilmedi);
            holder.linearlayout = (LinearLayout) convertView.findViewById(R.id.fis_listesi_item_row_layout);
            holder.renkler = new ColorStateList[]{holder.fisAdi.getTextColors(), holder.fisNo.getTextColors(),
                    holder.tutar.getTextColors(), holder.fisReferans.getTextColors(), holder.tarih.getTextColors()};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.fisNo.setText("" + listData.get(position).getBELGENO());
        // The date is shown as day/month/year with 24-hour time including seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        holder.tarih.setText(sdf.format(listData.get(position).getTARIH()));


        // Each pass overwrites the title, so the name of the last active slip type is the one
        // shown. If aktifFisler is empty, the title keeps whatever text the view already had.
        for (typeFisTipleri fisTipleri : GlobalClass.aktifFisler) {
            holder.fisAdi.setText(fisTipleri.getAdi());
        }

        // Both branches set the note and all five colors, so a reused row never carries state over
        // from the item it showed before.
        if (listData.get(position).getLOGOAKTARIM() == 9) {
            holder.kaydedilmedi.setText(context.getString(R.string.tamamlanmayan_islem));
            holder.fisAdi.setTextColor(Color.argb(500, 128, 128, 128));
            holder.fisNo.setTextColor(Color.argb(500, 128, 128, 128));
            holder.tutar.setTextColor(Color.argb(500, 128, 128, 128));
            holder.fisReferans.setTextColor(Color.argb(500, 128, 128, 128));
            holder.tarih.setTextColor(Color.argb(500, 128, 128, 128));
        } else {
            holder.kaydedilmedi.setText("");
            holder.fisAdi.setTextColor(holder.renkler[0]);
            holder.fisNo.setTextColor(holder.renkler[1]);
            holder.tutar.setTextColor(holder.renkler[2]);
            holder.fisReferans.setTextColor(holder.renkler[3]);
            holder.tarih.setTextColor(holder.renkler[4]);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView fisNo;
        TextView fisReferans;
        TextView fisAdi;
        TextView tarih;
        TextView tutar;
        ImageView yazici;
        ImageView iptal;

        TextView kaydedilmedi;
        LinearLayout linearlayout;
        ColorStateList[] renkler;
    }
}
