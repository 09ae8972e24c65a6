/*
 * Shows a list of order statement headers, one row per CariSiparisEkstre, each with date, document
 * number, a fixed order type label and the net amount. getView reuses recycled rows through a
 * ViewHolder kept in the row tag. The row's detail button first checks the global license type,
 * then either shows a toast or stores the chosen record in GlobalClass static fields and starts
 * the detail activity.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.CariSiparisEkstre;

import java.util.ArrayList;

public class CustomListAdapterCariSiparisEkstreBaslikListesi extends BaseAdapter{

    /**
     * Kept by reference, not copied, so later changes the caller makes to this list show up
     * through getCount and getView.
     */
    private ArrayList<CariSiparisEkstre> listData;
    private LayoutInflater layoutInflater;
    /**
     * Used for string resources, for the toast's application context and as the context that
     * starts the detail screen.
     */
    Activity activitycontext;

    public CustomListAdapterCariSiparisEkstreBaslikListesi(Activity aContext, ArrayList<CariSiparisEkstre> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activitycontext = aContext;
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
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its child views; a recycled row gets the
        // holder back from its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_layout_cari_extre_baslik, null);
            holder = new ViewHolder();
            holder.tv_tarih = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_tarih);
            holder.tv_belgeNo = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_belgeno);
            holder.tv_fisTipi = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_fisTipi);
            holder.tv_tutar = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_tutar);
            holder.btnDetay = (ImageView) convertView.findViewById(R.id.btn_cari_ekstre_detay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.btnDetay.setImageResource(R.drawable.selector_cari_detay_ekstre);
        holder.tv_tarih.setText(listData.get(position).getTARIH());
        holder.tv_belgeNo.setText(listData.get(position).getFISNO());
        // Every row gets the same type label; no field of the record is read for it.
        holder.tv_fisTipi.setText(activitycontext.getString(R.string.alinan_siparis));
        // The net amount always shows two decimals, whatever the app settings say.
        holder.tv_tutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getNETTUTAR(), 2, true));
        // A new listener is attached on each bind, so a recycled row's button opens the item at
        // its current position and not the one the row was first built for.
        holder.btnDetay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Detail is allowed only for the five listed license types. Any other value shows
                // a toast with the license name taken from R.array.lisans_tipleri at index
                // LisansTipi, so that value must be a valid index into the array.
                if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue()&&
                        GlobalClass.LisansTipi !=  LisansTipleri.GoBasic.getValue()&&
                        GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue()&&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    String[] lsnTipleri = activitycontext.getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(activitycontext.getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + activitycontext.getString(R.string.lisans_mesaj));
                }else {
                        // The selection goes into GlobalClass static fields before the activity
                        // starts, so they are already set when it is created; the intent carries
                        // no extras.
                        GlobalClass.secilenSiparisEkstreFisNo = listData.get(position).getFISNO();
                        GlobalClass.secilenCariSiparisEkstre = listData.get(position);
                    Intent intent = new Intent(activitycontext,Act_tab_Cari_Detay_Siparis_Ekstre_Detay.class);
                    activitycontext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views in the row tag so that rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView tv_tarih,tv_belgeNo,tv_fisTipi,tv_tutar;
        ImageView btnDetay;

    }
}
