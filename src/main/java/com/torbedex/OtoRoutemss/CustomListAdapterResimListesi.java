/*
 * Lists image file names. Each row loads its picture with Picasso from the image server whose host
 * and port are read from GlobalClass at bind time, and labels it with the file name. Rows are
 * recycled through a ViewHolder stored in the view tag.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.squareup.picasso.Picasso;

public class CustomListAdapterResimListesi extends BaseAdapter {
    private String[] listData;
    private LayoutInflater layoutInflater;
    Context activityContext;

    public CustomListAdapterResimListesi(Context aContext, String[]  listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activityContext = aContext;
    }

    @Override
    public int getCount() {
        // The array must not be null; its length is the row count.
        return listData.length;
    }

    @Override
    public Object getItem(int position) {
        return listData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.row_layout_resimler_detay_listesi, null);
            holder = new ViewHolder();
            holder.kodu = (TextView) convertView.findViewById(R.id.tv_act_resimler_detay_row_layout);
            holder.resim = (ImageView)convertView.findViewById(R.id.imv_act_resimler_detay_row_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try{
            Picasso.with(activityContext)
                    .load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + listData[position])
                    .error(R.drawable.defaulmalzeme).placeholder(R.drawable.defaulmalzeme).into(holder.resim);
        }catch ( Exception e ){
            OrtakFonksiyonlar.ToastMesaj(activityContext, "http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + listData[position]);
        }
        // Every occurrence of the exact upper-case .JPG is removed, so A1.JPG shows as A1 while
        // A1.jpg is shown unchanged.
        holder.kodu.setText(listData[position].replace(".JPG",""));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView kodu;
        ImageView resim;
    }
}
