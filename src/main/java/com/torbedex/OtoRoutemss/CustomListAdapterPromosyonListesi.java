/*
 * A list adapter that shows promotional invoice lines, one row per MD_FatDetay, with name, unit,
 * quantity, code and the source of the promotion. Rows are recycled through a tagged ViewHolder,
 * and the list is read directly with no filtering or null check, so a null list makes getCount
 * throw.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;

import java.util.ArrayList;

public class CustomListAdapterPromosyonListesi extends BaseAdapter {
    private ArrayList<MD_FatDetay> listData;

    private LayoutInflater layoutInflater;

    public CustomListAdapterPromosyonListesi(Context aContext, ArrayList<MD_FatDetay> listData) {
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


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Child views are looked up once per inflated row and reused through the tag on later
            // binds.
            convertView = layoutInflater.inflate(R.layout.act_tab_malzeme_promosyon_row_layout, null);
            holder = new ViewHolder();
            holder.adi = (TextView) convertView.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_MalzemeAdi);
            holder.birimi = (TextView) convertView.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_Malzeme_Birim);
            holder.miktari = (TextView) convertView.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_Malzeme_Miktar);
            holder.promosyonuBelirleyen = (TextView) convertView.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_Tanimlayan);
            holder.kodu = (TextView) convertView.findViewById(R.id.tv_malzeme_Promosyon_Row_Promosyon_Malzeme_Kodu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.adi.setText(listData.get(position).getMALZADI());
        holder.birimi.setText(listData.get(position).getBIRIMKODU());
        // A KAMPANYAREF1 above 0 labels the line as a campaign promotion; zero or negative labels
        // it as a price-list promotion.
        if(listData.get(position).getKAMPANYAREF1()>0){
            holder.promosyonuBelirleyen.setText("Kamp.Prm.");
        }else {
            holder.promosyonuBelirleyen.setText("Pls.Prm.");
        }
        // Quantity uses the price decimal setting from Ayarlar.FiyatOndalik, so it shows as many
        // decimals as prices do.
        holder.miktari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), Ayarlar.FiyatOndalik, false));
        holder.kodu.setText(listData.get(position).getMALZKODU());

        return convertView;
    }

    static class ViewHolder {
        TextView adi;
        TextView birimi;
        TextView miktari;
        TextView kodu;
        TextView promosyonuBelirleyen;

    }


}
