/*
 * Shows the line items of one order statement, one row per view_CariSiparisEkstreDetay. getView
 * first fills every text field. A chain on SATIRTIPI and GENELMI then picks the type label and
 * which amount to show, and a KAPALI check colors the status. Next, visibility, background, icon
 * and padding are all reset. A second chain on the same pair then hides fields, indents the row
 * and swaps the icon. The reset must come before that chain because rows are recycled and each
 * branch changes only some views. Every number is formatted with Ayarlar.FiyatOndalik decimals,
 * quantities and percentages included.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.view_CariSiparisEkstreDetay;

import java.util.ArrayList;

public class CustomListAdapterCariSiparisEkstreDetay extends BaseAdapter {
    /**
     * Kept by reference, not copied, so the caller's edits to this list show through after the
     * adapter is notified.
     */
    private ArrayList<view_CariSiparisEkstreDetay> listData;
    Activity activityContext = null;
    private LayoutInflater layoutInflater;



    public CustomListAdapterCariSiparisEkstreDetay(Activity aContext,
                                                   ArrayList<view_CariSiparisEkstreDetay> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activityContext = aContext;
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
        final ViewHolder holder;
        if (convertView == null) {
            // The row is inflated against the parent to get its layout params but is not attached,
            // since the list attaches rows itself.
            convertView = layoutInflater.inflate(R.layout.row_layout_cari_siparis_ekstre_detay_list, parent, false);
            holder = new ViewHolder();
            holder.Adi = (TextView) convertView
                    .findViewById(R.id.tvSiparisEkstreDetayListRowMalzemeAdi);
            holder.Fiyati = (TextView) convertView
                    .findViewById(R.id.tvSiparisEkstreDetayListRowMalzemeFiyat);
            holder.Miktari = (TextView) convertView
                    .findViewById(R.id.tvSiparisEkstreDetayListRowMalzemeMiktar);
            holder.SatirTipi = (TextView) convertView
                    .findViewById(R.id.tvSiparisEkstreDetayListRowMalzemeTipi);
            holder.iskontoTutar = (TextView) convertView.findViewById(R.id.tvSiparisEkstreDetayListRowIskontoTutar);
            holder.iskontoYuzde = (TextView) convertView.findViewById(R.id.tvSiparisEkstreDetayListRowIskontoYuzde);
            holder.kod = (TextView) convertView.findViewById(R.id.tvSiparisEkstreDetayListRowMalzemeKodu);
            holder.resim = (ImageView) convertView.findViewById(R.id.imgSiparisEkstreDetayListRowUrunTipi);
            // Taken once from the layout's own icon so that each later bind can restore it after
            // the type chain has replaced it.
            holder.varsayilanResim = holder.resim.getDrawable();
            holder.satirTutari = (TextView) convertView.findViewById(R.id.tvSiparisEkstreDetayListRowSatirTutar);
            holder.lnysatir = (LinearLayout) convertView.findViewById(R.id.lnySiparisEkstredetay_satir);
            holder.SevkMiktari = (TextView) convertView.findViewById(R.id.tvSiparisEkstreDetayListRowMalzemeSevkMiktar);
            holder.Kapali = (TextView) convertView.findViewById(R.id.tvSiparisEkstreDetayListRowKapali);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name shows as empty text.
        holder.Adi.setText(listData.get(position).getMALZADI() != null ? listData.get(position).getMALZADI() : "");
        holder.Fiyati.setText(OrtakFonksiyonlar.FormatNumber(
                        listData.get(position).getFIYAT(),
                        Ayarlar.FiyatOndalik, true) + " TL");
        // When MIKTAR is 0, the label and number are dropped but the space and unit stay. With
        // unit KG, for example, the text is " KG", and with a null unit it is a single space.
        holder.Miktari.setText(((listData.get(position).getMIKTAR() != 0) ? activityContext.getString(R.string.miktar) + " "
                + OrtakFonksiyonlar.FormatNumber(
                listData.get(position).getMIKTAR(),
                Ayarlar.FiyatOndalik, true) : "")
                + " "
                + ((listData.get(position).getBIRIM() != null) ? listData.get(position).getBIRIM() : ""));
        // Unlike the quantity above, the whole text, unit included, is empty when SEVKMIKTAR is 0.
        holder.SevkMiktari.setText(((listData.get(position).getSEVKMIKTAR() != 0) ? activityContext.getString(R.string.sevk_miktar) + " " +
                OrtakFonksiyonlar.FormatNumber(listData.get(position).getSEVKMIKTAR(), Ayarlar.FiyatOndalik, true) + " " + ((listData.get(position).getBIRIM() != null) ? listData.get(position).getBIRIM() : "") : ""));

        // Types 0, 1 and 4 show SATIRTUTARI and types 2 and 3 show ARATUTAR. For types 1 to 4,
        // GENELMI 1 picks the fis_alti_ label. Type 0 ignores GENELMI. Any other pair, such as
        // type 5 or type 2 with GENELMI 2, clears both the label and the amount.
        if (listData.get(position).getSATIRTIPI() == 0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.urn));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getSATIRTUTARI(),
                            Ayarlar.FiyatOndalik, true) + " TL");

        } else if (listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.prm));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getSATIRTUTARI(),
                            Ayarlar.FiyatOndalik, true) + " TL");

        } else if (listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_prm));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getSATIRTUTARI(),
                            Ayarlar.FiyatOndalik, true) + " TL");
        } else if (listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.ind));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getARATUTAR(),
                            Ayarlar.FiyatOndalik, true) + " TL");
        } else if (listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_ind));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getARATUTAR(),
                            Ayarlar.FiyatOndalik, true) + " TL");
        } else if (listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.masrf));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getARATUTAR(),
                            Ayarlar.FiyatOndalik, true) + " TL");
        } else if (listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_masrf));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getARATUTAR(),
                            Ayarlar.FiyatOndalik, true) + " TL");
        } else if (listData.get(position).getSATIRTIPI() == 4 && listData.get(position).getGENELMI() == 0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.hzmt));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getSATIRTUTARI(),
                            Ayarlar.FiyatOndalik, true) + " TL");
        } else if (listData.get(position).getSATIRTIPI() == 4 && listData.get(position).getGENELMI() == 1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_hzmt));
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(
                            listData.get(position).getSATIRTUTARI(),
                            Ayarlar.FiyatOndalik, true) + " TL");
        } else {
            holder.SatirTipi.setText("");
            holder.satirTutari.setText("");
        }
        // Any KAPALI value other than 1, including 0 and unexpected values, shows the pending text
        // in green.
        if (listData.get(position).getKAPALI() == 1) {
            holder.Kapali.setText(activityContext.getString(R.string.siparis_kapali));
            holder.Kapali.setTextColor(Color.parseColor("#D50000"));

        } else {
            holder.Kapali.setText(activityContext.getString(R.string.siparis_bekliyor));
            holder.Kapali.setTextColor(Color.parseColor("#4CAF50"));
        }
        // These two fields are set for every row; type 0 rows hide them again below.
        holder.iskontoTutar.setText(OrtakFonksiyonlar.FormatNumber(
                listData.get(position).getINDTUTAR(),
                Ayarlar.FiyatOndalik, true) + " TL");
        holder.iskontoYuzde.setText("% " + OrtakFonksiyonlar.FormatNumber(
                listData.get(position).getINDYUZDE(),
                Ayarlar.FiyatOndalik, true));
        holder.kod.setText(listData.get(position).getMALZKODU());
        // These reset the row to the layout defaults. A recycled row may come from a type 2 or 3
        // line with hidden views, a grey type 0 row, a row with another icon or an indented row,
        // and each branch below changes only some of these.
        holder.Adi.setVisibility(View.VISIBLE);
        holder.kod.setVisibility(View.VISIBLE);
        holder.Fiyati.setVisibility(View.VISIBLE);
        holder.Miktari.setVisibility(View.VISIBLE);
        holder.SatirTipi.setVisibility(View.VISIBLE);
        holder.iskontoTutar.setVisibility(View.VISIBLE);
        holder.iskontoYuzde.setVisibility(View.VISIBLE);
        holder.satirTutari.setVisibility(View.VISIBLE);
        // A color of 0 is fully transparent, which clears the grey background that type 0 rows
        // set.
        convertView.setBackgroundColor(0);
        holder.resim.setImageDrawable(holder.varsayilanResim);
        holder.lnysatir.setPadding(0,0,0,0);
        // Type 0 hides the discount fields. For types 1–3, GENELMI 0 lines get a 50px left indent
        // under their product, and GENELMI 1 lines are not indented. Type 4 and any unmatched
        // combination keep the layout's default icon and no indent.
        if (listData.get(position).getSATIRTIPI() == 0) {
            // Product rows are the only ones given this grey background, and they keep the amount
            // column visible.
            convertView.setBackgroundColor(Color.parseColor("#E0E0E0"));
            holder.resim.setImageResource(R.drawable.defaulmalzeme);
            holder.iskontoTutar.setVisibility(View.GONE);
            holder.iskontoYuzde.setVisibility(View.GONE);
            holder.lnysatir.setPadding(0,0,0,0);
        } else if (listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 0) {
            // INVISIBLE hides the amount set above but keeps its space, so the columns of this row
            // line up with rows that show an amount.
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.hediyeicon);
            holder.lnysatir.setPadding(50,0,0,0);
        } else if (listData.get(position).getSATIRTIPI() == 1 && listData.get(position).getGENELMI() == 1) {
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.hediyeicon);
            holder.lnysatir.setPadding(0,0,0,0);
        } else if (listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 0) {
            // The amount is made INVISIBLE and then GONE, so it ends up taking no space. Miktari
            // is removed, while Fiyati stays INVISIBLE and keeps its place.
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.Adi.setText(listData.get(position).getMALZADI());
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.satirTutari.setVisibility(View.GONE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(50,0,0,0);
        } else if (listData.get(position).getSATIRTIPI() == 2 && listData.get(position).getGENELMI() == 1) {
            // This is the same as the branch above but without the indent.
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.Adi.setText(listData.get(position).getMALZADI());
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.satirTutari.setVisibility(View.GONE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(0,0,0,0);
        } else if (listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 0) {
            // Unlike type 2, type 3 rows keep the amount column visible and show the ARATUTAR set
            // in the first chain.
            holder.Adi.setText(listData.get(position).getMALZADI());
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(50,0,0,0);
        } else if (listData.get(position).getSATIRTIPI() == 3 && listData.get(position).getGENELMI() == 1) {
            holder.Adi.setText(listData.get(position).getMALZADI());
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(0,0,0,0);
        }
        return convertView;
    }

    /**
     * Holds the row's child views plus the layout's default icon, stored in the row tag and reused
     * on every rebind.
     */
    static class ViewHolder {

        TextView Adi;
        TextView Fiyati;
        TextView Miktari;
        TextView SatirTipi;
        TextView iskontoTutar;
        TextView iskontoYuzde;
        TextView kod;
        TextView satirTutari;
        TextView SevkMiktari;
        TextView Kapali;
        ImageView resim;
        /**
         * The icon the layout was inflated with, put back on each bind before the type chain may
         * replace it.
         */
        Drawable varsayilanResim;
        LinearLayout lnysatir;

    }


}
