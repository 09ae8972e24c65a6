/*
 * Binds a list of MalzemeListesi items to grid rows for Act_Malzeme_Listesi, showing name, code, a
 * coloured stock figure, quantity and price texts and a remote image, and lets the list be
 * narrowed by a text filter. getView reads shared state in GlobalClass (where the list was opened
 * from, slip type, bulk-selection mode, grid column count, image server host and port) to decide
 * what each row shows and what a click does. A click either toggles the item in the shared
 * GlobalClass.TopluEklenecekSecilenMalzemeler list or asks the activity to open its add screen.
 * getFilter matches against a snapshot kept in listDataArrayList, and publishResults swaps the
 * result into listData and redraws.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomListAdapterMalzemeListesiGrid extends BaseAdapter implements Filterable {

    Context activityContext;
    Act_Malzeme_Listesi act;
    private LayoutInflater layoutInflater;
    /**
     * The list currently shown; every adapter method indexes into it, and the filter replaces it
     * with each result.
     */
    private ArrayList<MalzemeListesi> listData;
    /**
     * Full unfiltered list, taken from listData on the first filtering and reused as the source
     * for every later one, so a wider query can bring back items that a narrower one removed.
     */
    public ArrayList<MalzemeListesi> listDataArrayList;

    public CustomListAdapterMalzemeListesiGrid(Context aContext, Act_Malzeme_Listesi activity, ArrayList<MalzemeListesi> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activityContext = aContext;
        act = activity;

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
        // The row position is the id, so ids shift after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A view is inflated only when none is recycled; recycled views carry their ViewHolder in
        // the tag, so findViewById runs once per row view.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.row_layout_malzeme_listesi_grid, null);

            holder = new ViewHolder();

            holder.adi = (TextView) convertView
                    .findViewById(R.id.tvMalzemeAdi);
            holder.kodu = (TextView) convertView
                    .findViewById(R.id.tvMalzemeKodu);

            holder.ambarmiktar = (TextView) convertView.findViewById(R.id.tvAmbarMiktar);

            holder.miktarbirim = (TextView) convertView.findViewById(R.id.tvMalzemeMiktar);

            holder.fiyatbirim = (TextView) convertView.findViewById(R.id.tvMalzemeFiyat);

            holder.dovizfiyatbirim = (TextView) convertView.findViewById(R.id.tvMalzemeDovizFiyat);

            holder.resim = convertView.findViewById(R.id.imvMalzemeResim);

            holder.malzemeSecildi = convertView.findViewById(R.id.imgMalzemeSecildi);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder holder1 = holder;

        // The listener is set again on every bind because the view may be recycled, and position
        // must refer to the row now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.malzemeListesiTopluSecimAktif) {
                    // In bulk mode the tick and list membership are toggled separately;
                    // contains/remove here use the list's equality check, while the redraw further
                    // down matches by REFERANS.
                    if (holder1.malzemeSecildi.getVisibility() == View.GONE || holder1.malzemeSecildi.getVisibility() == View.INVISIBLE) {
                        holder1.malzemeSecildi.setVisibility(View.VISIBLE);
                    } else {
                        holder1.malzemeSecildi.setVisibility(View.INVISIBLE);
                    }

                    if (GlobalClass.TopluEklenecekSecilenMalzemeler.contains(listData.get(position))) {
                        GlobalClass.TopluEklenecekSecilenMalzemeler.remove(listData.get(position));
                    } else {
                        GlobalClass.TopluEklenecekSecilenMalzemeler.add(listData.get(position));
                    }
                } else {
                    // Outside bulk mode the tick is hidden and the activity is given the position;
                    // any exception from it is shown as a toast instead of propagating.
                    holder1.malzemeSecildi.setVisibility(View.INVISIBLE);
                    try {
                        act.MalzemeEkleAktivitesiniAc(position);
                    } catch (Exception ex) {
                        OrtakFonksiyonlar.ToastMesaj(act.getApplicationContext(), "MalzemeEkleAktivitesiniAc Hata " + ex.getMessage());
                    }
                }

            }
        });
        // Long-clickable, so that a long press reaches the grid's item long-click listener.
        convertView.setLongClickable(true);

        try {
            if (GlobalClass.gridColumSize == 1) {
                Picasso.with(activityContext)
                        .load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + listData.get(position).getKODU() + "-1.JPG")
                        .error(R.drawable.defaulmalzeme)
                        .placeholder(R.drawable.defaulmalzeme)
                        .into(holder.resim);
            } else {
                Picasso.with(activityContext)
                        .load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + listData.get(position).getKODU() + "-1.JPG")
                        .fit()
                        .error(R.drawable.defaulmalzeme)
                        .placeholder(R.drawable.defaulmalzeme)
                        .into(holder.resim);
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(act.getApplicationContext(), "Resim getirilemedi Hata " + ex.getMessage());
        }


        holder.adi.setText(listData.get(position).getADI());
        holder.kodu.setText(listData.get(position).getKODU());


        // Which texts appear depends on where the list was opened from; for any other value the
        // three views are left as they are.
        if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.MALZEME_EKLE) {
            holder.miktarbirim.setText(listData.get(position).getISLEMMIKTAR());
            holder.fiyatbirim.setText(listData.get(position).getISLEMFIYAT());
            holder.dovizfiyatbirim.setText(listData.get(position).getISLEMDOVIZFIYAT());
        } else if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.PROMOSYON_EKLE
                || GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.FIS_ALTI_PROMOSYON_EKLE) {
            holder.miktarbirim.setText("");
            holder.fiyatbirim.setText("");
            holder.dovizfiyatbirim.setText("");
        } else if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.AMBARA_EKLE
                || GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.MAL_TALEBI) {
            holder.miktarbirim.setText(listData.get(position).getISLEMMIKTAR());
            holder.fiyatbirim.setText("");
            holder.dovizfiyatbirim.setText("");
        }

        // Stock quantity shown depends on the selected slip type
        double ambarmiktar;
        // F175 reads getSIPARISAMBARI, F250 reads getMERKEZAMBARI, and every other slip type reads
        // getARACAMBARI.
        if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()) {
            ambarmiktar = listData.get(position).getSIPARISAMBARI();
        } else if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi()) {
            ambarmiktar = listData.get(position).getMERKEZAMBARI();
        } else {
            ambarmiktar = listData.get(position).getARACAMBARI();
        }

        // Positive stock is green, negative red, zero black; e.g. -2.5 is shown in red.
        if (ambarmiktar > 0)
            holder.ambarmiktar.setTextColor(Color.parseColor("#4CAF50"));
        else if (ambarmiktar < 0)
            holder.ambarmiktar.setTextColor(Color.parseColor("#D50000"));
        else
            holder.ambarmiktar.setTextColor(Color.parseColor("#000000"));

        if (GlobalClass.malzemeListesiTopluSecimAktif) {
            // On every bind the tick is restored from the shared selection list by REFERANS, so a
            // recycled view does not keep another item's tick.
            if (OrtakFonksiyonlar.containsReference(GlobalClass.TopluEklenecekSecilenMalzemeler, listData.get(position).getREFERANS())) {
                holder.malzemeSecildi.setVisibility(View.VISIBLE);
            } else {
                holder.malzemeSecildi.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.malzemeSecildi.setVisibility(View.INVISIBLE);
        }

        // The stock is formatted with Ayarlar.FiyatOndalik as the decimal count.
        holder.ambarmiktar.setText(OrtakFonksiyonlar.FormatNumber(ambarmiktar, Ayarlar.FiyatOndalik, false));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; only its results change adapter state.
        return new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final ArrayList<MalzemeListesi> results = new ArrayList<>();
                // The first filtering takes the list shown at that moment as the snapshot for all
                // later queries.
                if (listDataArrayList == null)
                    listDataArrayList = listData;
                // With a null constraint no values are set on the result.
                if (constraint != null) {
                    if (listDataArrayList != null && listDataArrayList.size() > 0) {
                        for (final MalzemeListesi g : listDataArrayList) {
                            // Name and code have "İ" turned into "i" and are lowercased, then the
                            // query is tried as typed, with i turned into ı, and with ı turned
                            // into i. E.g. the item "Kısa" matches the query "kisa" through the
                            // i→ı form "kısa". An empty query matches every item, since any string
                            // contains "".
                            if (g.getADI().replace("İ", "i").toLowerCase().contains(constraint.toString()) ||
                                    g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString()) ||
                                    g.getADI().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("i", "ı")) ||
                                    g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("i", "ı")) ||
                                    g.getADI().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("ı", "i")) ||
                                    g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("ı", "i")))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // listData becomes the filtered list while the snapshot stays whole, so the next
                // query still searches all items.
                listData = (ArrayList<MalzemeListesi>) results.values;

                notifyDataSetChanged();
            }


        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holds the row's views so they are looked up only when the row is inflated; stored in the
     * row's tag.
     */
    static class ViewHolder {
        TextView adi;
        TextView kodu;
        TextView ambarmiktar;
        TextView miktarbirim;
        TextView fiyatbirim;
        TextView dovizfiyatbirim;
        ImageView resim;
        ImageView malzemeSecildi;
    }
}
