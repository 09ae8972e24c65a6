/*
 * Binds a list of detailed account statement entries to rows, each showing date and time, document
 * number, slip type label, signed amount with currency, optional description, a cancel marker and
 * a nested list of detail lines. getView recycles rows through ViewHolder, gets the label from
 * fisTipiAdiGetir, and finds the entry's currency code in GlobalClass.lstDovizBilgileri. It then
 * gives the nested ListView a fresh CustomListAdapterDetayliCariEkstreDetay and calls
 * getTotalHeightofListView so that list is tall enough for every detail item.
 * GlobalClass.lstDovizBilgileri and GlobalClass.donemparabirimiKodu must be filled before any row
 * is drawn.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.DetayliCariEkstre;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.view_CariEkstreDetay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomListAdapterDetayliCariEktreListesi extends BaseAdapter {

    /**
     * Kept as an Activity so it can resolve string resources and be handed on to the nested detail
     * adapter and to fisTipiAdiGetir.
     */
    Activity activitycontext;
    private ArrayList<DetayliCariEkstre> listData;
    private LayoutInflater layoutInflater;

    public CustomListAdapterDetayliCariEktreListesi(Activity aContext, ArrayList<DetayliCariEkstre> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        this.activitycontext = aContext;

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
            // The row is inflated with no parent, so the layout_* attributes on the row's root
            // element are not applied.
            convertView = layoutInflater.inflate(R.layout.row_layout_detayli_cari_extre, null);
            holder = new ViewHolder();

            holder.tv_tarih = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_tarih);
            holder.tv_belgeNo = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_belgeno);
            holder.tv_fisTipi = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_fisTipi);
            holder.tv_tutar = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_tutar);
            holder.tv_Aciklama = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_aciklama);
            holder.tv_Iptal = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_iptal);
            holder.lv_Detay = (ListView) convertView.findViewById(R.id.lv_cari_ekstre_detay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Pairs that fisTipiAdiGetir does not know still produce visible text rather than an empty
        // label.
        String fisTipi = fisTipiAdiGetir(activitycontext, listData.get(position).ekstreBaslik.getMODULENR(), listData.get(position).ekstreBaslik.getTRCODE());

        try {
            // The date is shown as day/month/year followed by SAAT as stored. If formatting
            // throws, the date text is cleared.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            holder.tv_tarih.setText(sdf.format(listData.get(position).ekstreBaslik.getTARIH()) + " " + listData.get(position).ekstreBaslik.getSAAT());
        } catch (Exception ex) {
            holder.tv_tarih.setText("");
        }

        holder.tv_belgeNo.setText(listData.get(position).ekstreBaslik.getFISNO());

        holder.tv_fisTipi.setText(fisTipi);
        String dovizkodu = "";
        // Every currency is checked with no early exit, so if several share the entry's DOVZTIPI
        // the last one wins. If none match, dovizkodu stays empty and the amount is treated as
        // local currency.
        for (MG_Doviz aview_Sharer_MG_DovizArrayList : GlobalClass.lstDovizBilgileri) {
            if (aview_Sharer_MG_DovizArrayList.getDOVIZTIPI() == listData.get(position).ekstreBaslik.getDOVZTIPI()) {
                dovizkodu = aview_Sharer_MG_DovizArrayList.getDOVIZKODU();
            }
        }
        String sonuctutar;
        // Local case: the amount is formatted to 2 decimals, followed by the period currency code,
        // then "(A)" when SIGN is non-zero or "(B)" when SIGN is 0. The foreign case below adds
        // DOVIZTUTAR in the found currency code after the same text, with two spaces before the
        // bracket.
        if (dovizkodu.equals("") || dovizkodu.equals(GlobalClass.donemparabirimiKodu)) {
            sonuctutar = OrtakFonksiyonlar.FormatNumber(listData.get(position).ekstreBaslik.getTUTAR(), 2, true) + " " + GlobalClass.donemparabirimiKodu + " (" + (listData.get(position).ekstreBaslik.getSIGN() != 0 ? "A" : "B") + ")";
        } else {
            sonuctutar = OrtakFonksiyonlar.FormatNumber(listData.get(position).ekstreBaslik.getTUTAR(), 2, true) + " " + GlobalClass.donemparabirimiKodu + "  (" + (listData.get(position).ekstreBaslik.getSIGN() != 0 ? "A" : "B") + ") " + OrtakFonksiyonlar.FormatNumber(listData.get(position).ekstreBaslik.getDOVIZTUTAR(), 2, true) + " " + dovizkodu;
        }

        
        holder.tv_tutar.setText(sonuctutar);

        // Visibility is set on every branch because a recycled row may still be hidden or showing
        // an earlier description. Null, empty or whitespace-only descriptions all hide the view.
        // Otherwise the text is the resource label followed by the raw, untrimmed description.
        if (listData.get(position).ekstreBaslik.getACIKLAMA() == null) {
            holder.tv_Aciklama.setVisibility(View.GONE);
        } else if (listData.get(position).ekstreBaslik.getACIKLAMA().trim().equals("")) {
            holder.tv_Aciklama.setVisibility(View.GONE);
        } else {
            holder.tv_Aciklama.setVisibility(View.VISIBLE);
            holder.tv_Aciklama.setText(activitycontext.getString(R.string.act_tab_yeni_fis_aciklama) + listData.get(position).ekstreBaslik.getACIKLAMA());
        }

        // Only IPTAL equal to 1 shows the bracketed cancel label. Any other value clears the text,
        // which also wipes a marker left on a recycled row.
        if (listData.get(position).ekstreBaslik.getIPTAL() == 1) {
            holder.tv_Iptal.setText("(" + activitycontext.getString(R.string.iptal) + ")");
        } else {
            holder.tv_Iptal.setText("");
        }

        // This uses the same SIGN test that picks A or B: 0 gives red, and any other value gives
        // green.
        if (listData.get(position).ekstreBaslik.getSIGN() == 0) {//borç
            holder.tv_tutar.setTextColor(Color.parseColor("#D50000"));
        } else {
            holder.tv_tutar.setTextColor(Color.parseColor("#4CAF50"));
        }

        // Any exception while filling the nested list, for example a null ekstreDetayList, is
        // swallowed, and the row is still returned.
        try {
            // For MODULENR 5 with TRCODE 70, the nested list gets an empty adapter, so no detail
            // lines appear. getTotalHeightofListView then sets its height to 20 minus one divider
            // height, which is 19 with a 1-pixel divider.
            if (listData.get(position).ekstreBaslik.getMODULENR() == 5)
                if (listData.get(position).ekstreBaslik.getTRCODE() == 70) { //kampanya grubunu boş listview icine pas gecicez.
                    CustomListAdapterDetayliCariEkstreDetay cla = new CustomListAdapterDetayliCariEkstreDetay(activitycontext, new ArrayList<view_CariEkstreDetay>());
                    holder.lv_Detay.setAdapter(cla);
                    cla.notifyDataSetChanged();
                    // Sizing has to run after setAdapter, because getTotalHeightofListView
                    // measures the items of whatever adapter the list currently holds.
                    getTotalHeightofListView(holder.lv_Detay);
                    return convertView;
                }

            // ArrayList.clone makes a shallow copy, so the nested adapter gets its own list object
            // while the detail items themselves stay shared with the entry.
            ArrayList<view_CariEkstreDetay> _items = (ArrayList<view_CariEkstreDetay>) listData.get(position).ekstreBaslik.ekstreDetayList.clone();
            CustomListAdapterDetayliCariEkstreDetay cla = new CustomListAdapterDetayliCariEkstreDetay(activitycontext, _items);
            holder.lv_Detay.setAdapter(cla);
            cla.notifyDataSetChanged();
            getTotalHeightofListView(holder.lv_Detay);
        } catch (Exception ex) {
        }

        return convertView;
    }

    /** Slip type label of a statement entry, by its MODULENR and TRCODE. */
    public static String fisTipiAdiGetir(Activity activitycontext, short modulenr, short trcode) {
        // The function is static and uses only its arguments, so other screens can call it with
        // any Activity to get the same labels.
        String fisTipi;

        // Lookup runs in two levels, first on modulenr and then on trcode. An unmatched value at
        // either level yields "olmayan fistipi" followed by the two numbers, e.g. modulenr 3 with
        // trcode 99 gives "olmayan fistipi3 99".
        switch (modulenr) {
            case 3:
                switch (trcode) {
                    case 81:
                        fisTipi = activitycontext.getString(R.string.modulenr_3_trcode_81);
                        break;
                    case 82:
                        fisTipi = activitycontext.getString(R.string.modulenr_3_trcode_82);
                        break;
                    default:
                        fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                        break;
                }
                break;
            case 4:
                switch (trcode) {
                    case 31:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_31);
                        break;
                    case 32:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_32);
                        break;
                    case 33:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_33);
                        break;
                    case 34:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_34);
                        break;
                    case 35:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_35);
                        break;
                    case 36:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_36);
                        break;
                    case 37:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_37);
                        break;
                    case 38:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_38);
                        break;
                    case 39:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_39);
                        break;
                    case 40:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_40);
                        break;
                    case 43:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_43);
                        break;
                    case 44:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_44);
                        break;
                    case 56:
                        fisTipi = activitycontext.getString(R.string.modulenr_4_trcode_56);
                        break;
                    // Within module 4, this is the only trcode that uses a resource outside the
                    // modulenr_4_trcode_ naming.
                    case 1000:
                        fisTipi = activitycontext.getString(R.string.faturabedelinemahsuben);
                        break;
                    default:
                        fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                        break;
                }
                break;
            case 5:
                switch (trcode) {
                    case 71:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_71);
                        break;
                    case 72:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_72);
                        break;
                    case 73:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_73);
                        break;
                    case 1:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_1);
                        break;
                    case 2:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_2);
                        break;
                    case 3:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_3);
                        break;
                    case 4:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_4);
                        break;
                    case 5:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_5);
                        break;
                    case 6:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_6);
                        break;
                    case 70:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_70);
                        break;
                    case 46:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_46);
                        break;
                    case 45:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_45);
                        break;
                    case 12:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_12);
                        break;
                    case 42:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_42);
                        break;
                    case 14:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_14);
                        break;
                    case 41:
                        fisTipi = activitycontext.getString(R.string.modulenr_5_trcode_41);
                        break;

                    default:
                        fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                        break;
                }
                break;
            case 6:
                // In module 6, trcodes 1–4 and 61–64 give the same four labels: 1 and 61 share a
                // string, as do 2 and 62, 3 and 63, and 4 and 64.
                switch (trcode) {
                    case 1:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_61_1);
                        break;
                    case 2:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_62_2);
                        break;
                    case 3:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_63_3);
                        break;
                    case 4:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_64_4);
                        break;
                    case 61:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_61_1);
                        break;
                    case 62:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_62_2);
                        break;
                    case 63:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_63_3);
                        break;
                    case 64:
                        fisTipi = activitycontext.getString(R.string.modulenr_6_trcode_64_4);
                        break;
                    default:
                        fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                        break;

                }
                break;
            case 7:
                switch (trcode) {
                    case 20:
                        fisTipi = activitycontext.getString(R.string.modulenr_7_trcode_20);
                        break;
                    case 21:
                        fisTipi = activitycontext.getString(R.string.modulenr_7_trcode_21);
                        break;
                    case 24:
                        fisTipi = activitycontext.getString(R.string.modulenr_7_trcode_24);
                        break;
                    case 25:
                        fisTipi = activitycontext.getString(R.string.modulenr_7_trcode_25);
                        break;
                    case 28:
                        fisTipi = activitycontext.getString(R.string.modulenr_7_trcode_28);
                        break;
                    case 29:
                        fisTipi = activitycontext.getString(R.string.modulenr_7_trcode_29);
                        break;

                    default:
                        fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                        break;
                }
                break;
            case 10:
                switch (trcode) {
                    case 1:
                        fisTipi = activitycontext.getString(R.string.modulenr_10_trcode_1);
                        break;
                    case 2:
                        fisTipi = activitycontext.getString(R.string.modulenr_10_trcode_2);
                        break;

                    default:
                        fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                        break;
                }
                break;
            case 61:
                switch (trcode) {
                    case 3:
                        fisTipi = activitycontext.getString(R.string.modulenr_61_trcode_3);
                        break;
                    case 4:
                        fisTipi = activitycontext.getString(R.string.modulenr_61_trcode_4);
                        break;

                    default:
                        fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                        break;
                }
                break;
            // Module 1000 does not look at trcode, so every trcode gets the same label.
            case 1000:
                fisTipi = activitycontext.getString(R.string.modulenr_1000_trcode_1000);
                break;
            default:
                fisTipi = "olmayan fistipi" + modulenr + " " + trcode;
                break;
        }
        return fisTipi;
    }

    /**
     * Sets a ListView's height to the summed natural height of all its items. The list must
     * already have an adapter and layout params. Each item is built again through getView with no
     * convertView, measured, and its height added. Gaps add dividerHeight × (count − 1), plus 20
     * pixels. Example: 3 items of 40 px with a 2 px divider give 120 + 4 + 20 = 144.
     */
    public static void getTotalHeightofListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            // UNSPECIFIED in both directions lets each item report its own preferred height with
            // no limit from the parent.
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1)) + 20;

        listView.setLayoutParams(params);

        // requestLayout makes the new height take effect on the next layout pass.
        listView.requestLayout();

    }

    /**
     * Caches the row's child views so binding a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
        TextView tv_Iptal;
        TextView tv_tarih;
        TextView tv_belgeNo;
        TextView tv_fisTipi;
        TextView tv_tutar;
        TextView tv_Aciklama;
        ListView lv_Detay;
    }
}
