/*
 * Feeds a filterable list view with MalzemeListesi items. Clicking a row has two effects. In
 * bulk-select mode it toggles the item in GlobalClass.TopluEklenecekSecilenMalzemeler and flips a
 * check mark. Otherwise it calls the activity's MalzemeEkleAktivitesiniAc with the position. The
 * columns shown depend on GlobalClass.listeNeredenAcildi, and the stock figure shown depends on
 * GlobalClass.secilenFisTipi. Filtering keeps the full list in listDataArrayList and swaps the
 * shown subset into listData.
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

import java.util.ArrayList;

public class CustomListAdapterMalzemeListesi extends BaseAdapter implements Filterable {

    /**
     * Holds the rows currently shown; publishResults replaces it with the filtered subset.
     */
    private ArrayList<MalzemeListesi> listData;
    /**
     * Null until the first filter pass. After that it holds the unfiltered list, so later searches
     * always start from all items.
     */
    public ArrayList<MalzemeListesi> listDataArrayList;
    private LayoutInflater layoutInflater;
    Act_Malzeme_Listesi act;
    public CustomListAdapterMalzemeListesi(Context aContext, Act_Malzeme_Listesi activity,
                                           ArrayList<MalzemeListesi> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        act=activity;
    }

    @Override
    public int getCount() {
        // Counts the currently shown, possibly filtered, rows.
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

        final ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(
                    R.layout.row_layout_malzeme_listesi, null);
            holder = new ViewHolder();
            holder.adi = (TextView) convertView
                    .findViewById(R.id.tvMalzemeAdi);

            holder.kodu = (TextView) convertView
                    .findViewById(R.id.tvMalzemeKodu);

            holder.ambarmiktar = (TextView) convertView
                    .findViewById(R.id.tvAmbarMiktar);

            holder.miktarbirim = (TextView) convertView
                    .findViewById(R.id.tvMalzemeMiktar);

            holder.fiyatbirim = (TextView) convertView
                    .findViewById(R.id.tvMalzemeFiyat);

            holder.dovizfiyatbirim = (TextView) convertView
                    .findViewById(R.id.tvMalzemeDovizFiyat);

            holder.malzemeSecildi = (ImageView) convertView.findViewById(R.id.imgMalzemeSecildi);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalHolder = holder;

        // Set on every bind, so the captured position always refers to the row now in this view.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Malzeme Listesinde toplu seçim aktif olduğunda tıklama olayı sonrasında malzemeyi seçtiğiniz durumu gösteriyoruz
                if (GlobalClass.malzemeListesiTopluSecimAktif){
                    // Both GONE and INVISIBLE count as hidden. The mark is toggled straight on the
                    // view, and the next bind recomputes it from the global list.
                    if (finalHolder.malzemeSecildi.getVisibility() == View.GONE || finalHolder.malzemeSecildi.getVisibility() == View.INVISIBLE ){
                        finalHolder.malzemeSecildi.setVisibility(View.VISIBLE);
                    }
                    else{
                        finalHolder.malzemeSecildi.setVisibility(View.INVISIBLE);
                    }
                    //Malzeme listesinden seçili malzemeyi eğer daha önce eklenmemişse eğer diğer tüm detayları ile beraber global değişkendeki
                    //TopluEklenecekSecilenMalzemeler değişkenine ekliyoruz.
                    if (GlobalClass.TopluEklenecekSecilenMalzemeler.contains(listData.get(position))) {
                        GlobalClass.TopluEklenecekSecilenMalzemeler.remove(listData.get(position));
                    } else {
                        GlobalClass.TopluEklenecekSecilenMalzemeler.add(listData.get(position));
                    }
                }
                else {
                    try {
                        // Passes the position within the current listData, which may be a filtered
                        // subset.
                        act.MalzemeEkleAktivitesiniAc(position);
                    } catch (Exception ex) {
                        OrtakFonksiyonlar.ToastMesaj(act.getApplicationContext(), "MalzemeEkleAktivitesiniAc Hata " + ex.getMessage());
                    }
                }
            }
        });

        holder.adi.setText(listData.get(position).getADI());

        holder.kodu.setText(listData.get(position).getKODU());
        // Hidden on every bind. It is shown again below only when bulk mode is active and the item
        // is already selected.
        holder.malzemeSecildi.setVisibility(View.INVISIBLE);
        // If listeNeredenAcildi matches none of these branches, the three text views keep the text
        // of the recycled row.
        if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.MALZEME_EKLE){
            holder.miktarbirim.setText(listData.get(position).getISLEMMIKTAR());
            holder.fiyatbirim.setText(listData.get(position).getISLEMFIYAT());
            holder.dovizfiyatbirim.setText(listData.get(position).getISLEMDOVIZFIYAT());
        }
        else if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.PROMOSYON_EKLE || GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.FIS_ALTI_PROMOSYON_EKLE){
            holder.miktarbirim.setText("");
            holder.fiyatbirim.setText("");
            holder.dovizfiyatbirim.setText("");
        }
        else if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.AMBARA_EKLE || GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.MAL_TALEBI ){
            holder.miktarbirim.setText(listData.get(position).getISLEMMIKTAR());
            holder.fiyatbirim.setText("");
            holder.dovizfiyatbirim.setText("");
        }

        double ambarmiktar;
        //Satis siparişinde iseniz sadece sipariş ambarı miktarı stoktan bloke edilen miktarı düştükten sonraki yeni miktarı
        //Ambara mal ekleme satırında iseniz merkez ambar miktarını
        //Diğer tüm satırlarda ise araç ambarı miktarını gösteriyoruz
        if (GlobalClass.secilenFisTipi == FisTipleri.F175_Satis_Siparisi.getFistipi()){
            ambarmiktar = listData.get(position).getSIPARISAMBARI();
        }
        else if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi()){
            ambarmiktar = listData.get(position).getMERKEZAMBARI();
        }
        else{
            ambarmiktar = listData.get(position).getARACAMBARI();
        }

        // The text colour is chosen by sign, with separate colours for positive, negative and zero
        // values.
        if(ambarmiktar > 0)
        {
            holder.ambarmiktar.setTextColor(Color.parseColor("#4CAF50"));
        }
        else if(ambarmiktar < 0)
        {
            holder.ambarmiktar.setTextColor(Color.parseColor("#D50000"));
        }
        else
        {
            holder.ambarmiktar.setTextColor(Color.parseColor("#000000"));
        }
        //Eğer eklenmek istene malzeme aynı anda birden fazla eklenecek malzemeler listesine dahil edilmişse malzemenin yanında
        //seçim işaretini gösteriyoruz
        if (GlobalClass.malzemeListesiTopluSecimAktif){
            // Selection is matched by the REFERANS value through containsReference, rather than by
            // equals as in the click handler.
            if (OrtakFonksiyonlar.containsReference(GlobalClass.TopluEklenecekSecilenMalzemeler,listData.get(position).getREFERANS())){
                holder.malzemeSecildi.setVisibility(View.VISIBLE);
            }
            else{
                holder.malzemeSecildi.setVisibility(View.INVISIBLE);
            }
        }
        // Formatted with Ayarlar.FiyatOndalik and the flag false.
        holder.ambarmiktar.setText(OrtakFonksiyonlar.FormatNumber(ambarmiktar, Ayarlar.FiyatOndalik,false));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Builds a new result list on every call; nothing is cached between searches.
                Filter.FilterResults oReturn = new Filter.FilterResults();
                ArrayList<MalzemeListesi> results = new ArrayList<MalzemeListesi>();
                // The first filter pass captures the current list as the full set that later
                // passes search.
                if (listDataArrayList == null)
                    listDataArrayList = listData;
                // A null constraint leaves values null, and publishResults stores that null in
                // listData.
                if (constraint != null) {
                    if (listDataArrayList != null && listDataArrayList.size() > 0) {
                        for (final MalzemeListesi g : listDataArrayList) {

                            // ADI and KODU each have "İ" replaced by "i" and are then lowercased.
                            // The constraint is tried in three forms: with only "İ" replaced,
                            // lowercased with "i" turned into "ı", and lowercased with "ı" turned
                            // into "i". For example, "kapı" is also tried as "kapi", so it matches
                            // a name containing "kapi".
                            if (g.getADI().replace("İ","i").toLowerCase()
                                    .contains(constraint.toString().replace("İ","i")) || g.getKODU().replace("İ","i").toLowerCase()
                                    .contains(constraint.toString().replace("İ","i")) || g.getADI().replace("İ","i").toLowerCase()
                                    .contains(constraint.toString().replace("İ","i").toLowerCase().replace("i","ı")) || g.getKODU().replace("İ","i").toLowerCase()
                                    .contains(constraint.toString().replace("İ","i").toLowerCase().replace("i","ı")) || g.getADI().replace("İ","i").toLowerCase()
                                    .contains(constraint.toString().replace("İ","i").toLowerCase().replace("ı","i")) || g.getKODU().replace("İ","i").toLowerCase()
                                    .contains(constraint.toString().replace("İ","i").toLowerCase().replace("ı","i"))) {
                                results.add(g);
                            }

                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Only the shown list changes. The full list stays in listDataArrayList for the
                // next search.
                listData = (ArrayList<MalzemeListesi>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder {
        TextView adi;
        TextView kodu;
        TextView fiyatbirim;
        TextView ambarmiktar;
        TextView miktarbirim;
        TextView dovizfiyatbirim;
        ImageView malzemeSecildi;

    }
    /**
     * Only delegates to the base class.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
