/*
 * Lists slip-level campaign discounts, one row per MD_FisAltiIsk. Each row shows the percentage
 * prefixed with "% ", the discount amount, and a fixed label for what defined the discount. The
 * recycled ViewHolder saves repeated view lookups.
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
import com.torbedex.OtoRoutemss.models.MD_FisAltiIsk;

import java.util.ArrayList;

public class CustomListAdapterFisAltiKampIskontoListesi extends BaseAdapter {
    private ArrayList<MD_FisAltiIsk> listData;

    private LayoutInflater layoutInflater;

    public CustomListAdapterFisAltiKampIskontoListesi(Context aContext, ArrayList<MD_FisAltiIsk> listData) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the layout_* attributes on its root element
            // are ignored.
            convertView = layoutInflater.inflate(R.layout.act_tab_malzeme_iskonto_row_layout, null);
            holder = new ViewHolder();
            holder.yuzde = (TextView) convertView.findViewById(R.id.tv_malzeme_Promosyon_Row_Iskonto_Yuzde);
            holder.tutar = (TextView) convertView.findViewById(R.id.tv_malzeme_Promosyon_Row_Iskonto_Tutar);
            holder.iskontoyuBelirleyen = (TextView) convertView.findViewById(R.id.tv_malzeme_Iskonto_Row_Iskonto_Tanimlayan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both numbers use the global Ayarlar.FiyatOndalik as their decimal count, so changing
        // that setting changes how every row is shown.
        holder.yuzde.setText("% " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getYUZDE(), Ayarlar.FiyatOndalik, false));
        holder.tutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getTUTAR(), Ayarlar.FiyatOndalik, false));
        // The label is the same on every row, whatever the item holds.
        holder.iskontoyuBelirleyen.setText("Kamp.FisAlti.İsk.");

        return convertView;
    }

    static class ViewHolder {
        TextView yuzde;
        TextView tutar;
        TextView iskontoyuBelirleyen;
    }
}
