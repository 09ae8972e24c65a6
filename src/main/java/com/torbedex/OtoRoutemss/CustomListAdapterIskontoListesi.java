/*
 * Feeds a list view with MD_FatDetay rows, one per discount line. Each row shows the percentage,
 * the amount with the item's DOVIZKODU, and a label chosen from KAMPANYAREF1. Row views are
 * recycled through a ViewHolder kept in the view's tag.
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

public class CustomListAdapterIskontoListesi extends BaseAdapter {

    private ArrayList<MD_FatDetay> listData;

    private LayoutInflater layoutInflater;

    public CustomListAdapterIskontoListesi(Context aContext,
                                           ArrayList<MD_FatDetay> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        // Unlike the other adapters, this one does not guard for null, so listData must be
        // non-null.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates and caches the child views only when no recycled view is supplied.
        if (convertView == null) {

            convertView = layoutInflater.inflate(
                    R.layout.act_tab_malzeme_iskonto_row_layout, null);
            holder = new ViewHolder();

            holder.yuzde = (TextView) convertView
                    .findViewById(R.id.tv_malzeme_Promosyon_Row_Iskonto_Yuzde);

            holder.tutar = (TextView) convertView
                    .findViewById(R.id.tv_malzeme_Promosyon_Row_Iskonto_Tutar);

            holder.iskontoyuBelirleyen =(TextView) convertView
                    .findViewById(R.id.tv_malzeme_Iskonto_Row_Iskonto_Tanimlayan);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A zero percentage is shown as blank. A value of 10 shows "% " followed by 10 formatted
        // with Ayarlar.FiyatOndalik and the flag false.
        if (listData.get(position).getINDYUZDE() == 0) {
            holder.yuzde.setText("");
        } else {
            holder.yuzde.setText("% " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDYUZDE(), Ayarlar.FiyatOndalik, false));
        }

        // A zero amount is also blank. Otherwise the amount is followed by a space and the
        // currency code.
        if (listData.get(position).getINDTUTAR() == 0) {
            holder.tutar.setText("");
        } else {
            holder.tutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDTUTAR(), Ayarlar.FiyatOndalik, false) + " " + listData.get(position).getDOVIZKODU());
        }

        // A positive KAMPANYAREF1 selects the "Kamp.İsk." label. Zero or a negative value selects
        // "Pls.İsk.".
        if (listData.get(position).getKAMPANYAREF1()> 0){
            holder.iskontoyuBelirleyen.setText("Kamp.İsk.");
        }
        else{
            holder.iskontoyuBelirleyen.setText("Pls.İsk.");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView yuzde;
        TextView tutar;
        TextView iskontoyuBelirleyen;
    }

}
