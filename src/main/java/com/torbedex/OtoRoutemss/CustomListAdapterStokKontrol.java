/*
 * Lists the lines reported by a stock check, one row per message showing the material name and two
 * quantities taken from that message. Rows are recycled through a ViewHolder stored in the view
 * tag.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;

import java.util.List;

public class CustomListAdapterStokKontrol extends BaseAdapter {
    private List<StokKontrolMesaj> listData;
    private LayoutInflater layoutInflater;
    Context context;

    public CustomListAdapterStokKontrol(Context aContext, List<StokKontrolMesaj> listData) {
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(aContext);
        // Only the application context is kept, so the adapter holds no reference to the calling
        // activity.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row take layout parameters
            // suited to the list without adding it to the list here.
            convertView = layoutInflater.inflate(R.layout.row_layout_stok_kontrol_listesi, parent, false);
            holder = new ViewHolder();
            holder.malzemeAdi = (TextView) convertView.findViewById(R.id.tv_stokkontrol_row_layout_malzemeadi);
            holder.miktar = (TextView) convertView.findViewById(R.id.tv_stokkontrol_row_layout_miktar);
            holder.eldekiMiktar = (TextView) convertView.findViewById(R.id.tv_stokkontrol_row_layout_eldeki_miktar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.malzemeAdi.setText(listData.get(position).getYetersizStokmalzemeAdi());
        // Concatenating with an empty string hands setText text built from the quantity rather
        // than a bare number.
        holder.eldekiMiktar.setText(listData.get(position).getYetersizStokeldekiMiktar() + "");
        holder.miktar.setText(listData.get(position).getYetersizStokAmbarMiktar() + "");

        return convertView;
    }

    static class ViewHolder {
        TextView malzemeAdi;
        TextView eldekiMiktar;
        TextView miktar;
    }
}
