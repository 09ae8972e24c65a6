/*
 * Renders past price records as list rows, each drawn either as a price line or a discount line
 * depending on its LINETYPE. Price lines show the date, the gross price with a currency code, the
 * net unit price and a VAT marker. Discount lines show only the percentage, with a label chosen by
 * GLOBTRANS. The currency code is looked up for each row in the shared currency list held by
 * GlobalClass.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.SonUcFiyat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterSonUcFiyat extends BaseAdapter {
    private ArrayList<SonUcFiyat> listData;
    private LayoutInflater layoutInflater;

    public CustomListAdapterSonUcFiyat(Context aContext, ArrayList<SonUcFiyat> listData) {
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

            convertView = layoutInflater.inflate(R.layout.row_layout_son_uc_fiyat, null);
            holder = new ViewHolder();
            holder.tarih = (TextView) convertView.findViewById(R.id.sonUcFiyatTarih);
            holder.fiyat = (TextView) convertView.findViewById(R.id.sonUcFiyatBrutFiyat);
            holder.netfiyat = (TextView) convertView.findViewById(R.id.sonUcFiyatNetFiyat);
            holder.iskonto = (TextView) convertView.findViewById(R.id.sonUcFiyatIskonto);
            holder.kdvdahilharic = (TextView) convertView.findViewById(R.id.sonUcFiyatKdvDahilHaric);
            System.out.println("girdi 1");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            System.out.println("girdi 2");
        }
        // Stays empty when no currency matches or when the lookup throws, for example on a null
        // currency list; the price then ends with a lone space. If several entries match, the last
        // one wins.
        String dovizkodu = "";
        try {

            for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                if (doviz.getDOVIZTIPI() == listData.get(position).getPRCURR()) {
                    dovizkodu = doviz.getDOVIZKODU();
                }
            }
        } catch (Exception e) {

        }
        // These texts are set before the line type is checked and set again in the price branch.
        // On discount lines they end up hidden.
        holder.tarih.setText(" " + new SimpleDateFormat("dd/MM/yyyy").format(listData.get(position).getDATE_()));
        holder.fiyat.setText("Fiyat : " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getPRPRICE(), 2, false) + " " + dovizkodu);
        // The net unit price is the line net divided by the amount. For example, a line net of 150
        // over an amount of 4 gives 37.5, which is passed to FormatNumber with 3 decimals.
        holder.netfiyat.setText("Net Fiyat : " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getLINENET() / listData.get(position).getAMOUNT(), 3, true));
        holder.iskonto.setText("% " + listData.get(position).getDISCPER() + " Isk.");
        // Any nonzero LINETYPE is drawn as a discount line. Both branches set all five
        // visibilities, so a view hidden for one kind of row does not stay hidden when the
        // recycled row shows the other kind.
        if (listData.get(position).getLINETYPE() != 0) {
            holder.tarih.setVisibility(convertView.GONE);
            holder.fiyat.setVisibility(convertView.GONE);
            holder.netfiyat.setVisibility(convertView.GONE);
            holder.iskonto.setVisibility(convertView.VISIBLE);
            holder.kdvdahilharic.setVisibility(convertView.GONE);
            // A GLOBTRANS of zero gets the plain discount label; any other value gets the
            // Fis.Alt.Isk. label.
            if ( listData.get(position).getGLOBTRANS() == 0)
                holder.iskonto.setText("% " + listData.get(position).getDISCPER() + " Isk.");
            else
                holder.iskonto.setText("% " + listData.get(position).getDISCPER() + " Fis.Alt.Isk.");
        } else {
            // Price lines hide the discount text and show the other four views.
            holder.tarih.setVisibility(convertView.VISIBLE);
            holder.fiyat.setVisibility(convertView.VISIBLE);
            holder.netfiyat.setVisibility(convertView.VISIBLE);
            holder.iskonto.setVisibility(convertView.GONE);
            holder.kdvdahilharic.setVisibility(convertView.VISIBLE);
            holder.tarih.setText(" " + new SimpleDateFormat("dd/MM/yyyy").format(listData.get(position).getDATE_()));
            holder.fiyat.setText("Fiyat : " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getPRPRICE(), 2, false) + " " + dovizkodu);
            holder.netfiyat.setText("Net: " + OrtakFonksiyonlar.FormatNumber(listData.get(position).getLINENET() / listData.get(position).getAMOUNT(), 3, true));
            // A VATINC of zero prints the minus marker; any other value prints the plus marker.
            if ( listData.get(position).getVATINC() == 0 )
                holder.kdvdahilharic.setText("(kdv -)");
            else
                holder.kdvdahilharic.setText("(kdv +)");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView prprice;
        TextView prcurr;
        TextView tarih;
        TextView netfiyat;
        TextView iskonto;
        TextView fiyat;
        TextView kdvdahilharic;

    }
}
