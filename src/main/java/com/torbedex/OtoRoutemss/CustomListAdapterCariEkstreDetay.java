/*
 * Shows the lines of an account statement detail (products, promotions, discounts, expenses,
 * services and cheque or note entries), one row per view_CariEkstreDetay record. getView reuses a
 * recycled row's ViewHolder when there is one, and looks up the line's currency code in
 * GlobalClass.lstDovizBilgileri. It then binds the texts and chooses a type label and amount with
 * one SATIRTIPI/GENELMI chain. After resetting the row's visual state, a second chain over the
 * same pair picks the icon, background, indentation and which fields to hide. The two chains must
 * stay in step when a line type is added or changed. Amounts are formatted with
 * Ayarlar.FiyatOndalik decimals, and the TL suffix is a fixed string.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.view_CariEkstreDetay;

import java.util.ArrayList;

public class CustomListAdapterCariEkstreDetay extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<view_CariEkstreDetay> listData;
    /**
     * Needed only to resolve the label strings through getString in getView.
     */
    Activity activityContext=null;
    public CustomListAdapterCariEkstreDetay(Activity aContext, ArrayList<view_CariEkstreDetay> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activityContext=aContext;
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
            // Inflating against the parent with attachToRoot false lets the row take its layout
            // params from the list without adding it to the parent.
            convertView = layoutInflater.inflate(R.layout.row_layout_cari_ekstre_detay_list,parent, false);
            holder = new ViewHolder();

            holder.Adi = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeAdi);
            holder.Fiyati = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeFiyat);
            holder.DovizFiyat = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeDovizFiyat);
            holder.Miktari = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeMiktar);
            holder.SatirTipi = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeTipi);
            holder.iskontoTutar = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowIskontoTutar);
            holder.iskontoYuzde = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowIskontoYuzde);
            holder.kod = (TextView) convertView.findViewById(R.id.tvEkstreDetayListRowMalzemeKodu);
            holder.resim=(ImageView)convertView.findViewById(R.id.imgEkstreDetayListRowUrunTipi);

            holder.satirTutari=(TextView)convertView.findViewById(R.id.tvEkstreDetayListRowSatirTutar);
            holder.lnysatir=(LinearLayout)convertView.findViewById(R.id.lnyEkstredetay_satir);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stays empty when no currency entry matches or the lookup throws, so DovizFiyat then
        // shows the amount followed by a single space.
        String dovizkodu="";

        try{
            // The loop does not stop at the first match, so if several entries share the line's
            // DOVIZTIPI, the last one's code is used. Any exception, such as one thrown by the
            // shared list, is swallowed and the empty code is kept.
            for (MG_Doviz item:GlobalClass.lstDovizBilgileri){
                if(item.getDOVIZTIPI()==(listData.get(position).getDOVIZTIPI())){
                    dovizkodu=item.getDOVIZKODU();
                }
            }
        }catch (Exception ex){

        }
        // A null material name is shown as empty text instead of being passed on.
        holder.Adi.setText((listData.get(position).getMALZADI()!=null) ? listData.get(position).getMALZADI() : "");
        holder.Fiyati.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik, true) +" TL");
        holder.DovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, true) +" "+dovizkodu);
        // The quantity part is left blank when MIKTAR is 0, but the unit is still appended. For
        // example, MIKTAR 0 with BIRIM "ADET" gives " ADET", while MIKTAR 3 gives the miktar
        // label, the formatted 3 and then " ADET".
        holder.Miktari.setText(((listData.get(position).getMIKTAR()==0) ? "" : activityContext.getString(R.string.miktar) + " " +OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), Ayarlar.FiyatOndalik, true) )+ " "+ ((listData.get(position).getBIRIM()!=null) ? listData.get(position).getBIRIM() : ""));

        // Chooses the type label and row amount. Type 0 ignores GENELMI. Types 1 to 4 pick the
        // line-level or document-level label by GENELMI 0 or 1. Types 8 and 9 also ignore GENELMI.
        if(listData.get(position).getSATIRTIPI()==0){
            holder.SatirTipi.setText(activityContext.getString(R.string.urn));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true)+" TL"));
        }
        else if(listData.get(position).getSATIRTIPI()==1 && listData.get(position).getGENELMI()==0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.prm));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true)+" TL"));
        }else if(listData.get(position).getSATIRTIPI()==1 && listData.get(position).getGENELMI()==1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_prm));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true)+" TL"));
        }
        else if(listData.get(position).getSATIRTIPI()==2 && listData.get(position).getGENELMI()==0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.ind));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true)+" TL"));
        }else if(listData.get(position).getSATIRTIPI()==2 && listData.get(position).getGENELMI()==1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_ind));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true)+" TL"));
        }
        else if(listData.get(position).getSATIRTIPI()==3 && listData.get(position).getGENELMI()==0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.masrf));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true)+" TL"));
        }else if(listData.get(position).getSATIRTIPI()==3 && listData.get(position).getGENELMI()==1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_masrf));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getARATUTAR(),Ayarlar.FiyatOndalik,true)+" TL"));
        }
        else if(listData.get(position).getSATIRTIPI()==4 && listData.get(position).getGENELMI()==0) {
            holder.SatirTipi.setText(activityContext.getString(R.string.hzmt));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true)+" TL"));
        }
        else if(listData.get(position).getSATIRTIPI()==4 && listData.get(position).getGENELMI()==1) {
            holder.SatirTipi.setText(activityContext.getString(R.string.fis_alti_hzmt));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true)+" TL"));
        }
        else if(listData.get(position).getSATIRTIPI()==8) {
            holder.SatirTipi.setText(activityContext.getString(R.string.act_cari_detay_musteri_cek_faktor));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true)+" TL"));
        }else if(listData.get(position).getSATIRTIPI()==9) {
            holder.SatirTipi.setText(activityContext.getString(R.string.act_cari_detay_musteri_senet_faktor));
            holder.satirTutari.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(),Ayarlar.FiyatOndalik,true)+" TL"));
        }
        else{
            holder.SatirTipi.setText("");
            holder.satirTutari.setText("");
        }
        // Filled for every line here. Types 8 and 9 overwrite both fields below with the unit and
        // the debtor value.
        holder.iskontoTutar.setText((OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDTUTAR(), Ayarlar.FiyatOndalik, true)+" TL"));
        holder.iskontoYuzde.setText( "% " +OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDYUZDE(), Ayarlar.FiyatOndalik, true));
        holder.kod.setText((listData.get(position).getMALZKODU()));

        // Rows are recycled, so every field is made visible, and the background, icon and left
        // padding are cleared first.
        // The branches below only hide, recolour or re-pad the parts a given row type does not
        // use.
        holder.Adi.setVisibility(View.VISIBLE);
        holder.kod.setVisibility(View.VISIBLE);
        holder.Fiyati.setVisibility(View.VISIBLE);
        holder.DovizFiyat.setVisibility(View.VISIBLE);
        holder.Miktari.setVisibility(View.VISIBLE);
        holder.SatirTipi.setVisibility(View.VISIBLE);
        holder.iskontoTutar.setVisibility(View.VISIBLE);
        holder.iskontoYuzde.setVisibility(View.VISIBLE);
        holder.satirTutari.setVisibility(View.VISIBLE);
        convertView.setBackgroundColor(Color.TRANSPARENT);
        holder.resim.setImageDrawable(null);
        holder.lnysatir.setPadding(0,0,0,0);
        // Only hides or changes what differs from the reset state above. Type 4 (service) has no
        // branch here, so it keeps every field visible, a transparent background, no icon and no
        // left padding.
        if(listData.get(position).getSATIRTIPI()==0){
            convertView.setBackgroundColor(Color.parseColor("#E0E0E0"));
            holder.resim.setImageResource(R.drawable.defaulmalzeme);
            holder.iskontoTutar.setVisibility(View.INVISIBLE);
            holder.iskontoYuzde.setVisibility(View.INVISIBLE);
            holder.lnysatir.setPadding(0,0,0,0);
        }else if(listData.get(position).getSATIRTIPI()==1 && listData.get(position).getGENELMI()==0){
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.hediyeicon);
            // Line-level entries (GENELMI 0) are indented by 50 pixels of left padding, so they
            // appear nested under their product. Document-level entries stay flush left.
            holder.lnysatir.setPadding(50,0,0,0);
        }
        else if(listData.get(position).getSATIRTIPI()==1 && listData.get(position).getGENELMI()==1){
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.hediyeicon);
            holder.lnysatir.setPadding(0,0,0,0);
        }
        else if(listData.get(position).getSATIRTIPI()==2 && listData.get(position).getGENELMI()==0){
            holder.satirTutari.setVisibility(View.INVISIBLE);
            // Sets the name again without the null check used earlier, so a null MALZADI reaches
            // setText here.
            holder.Adi.setText((listData.get(position).getMALZADI()));
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.DovizFiyat.setVisibility(View.INVISIBLE);
            // This GONE overrides the INVISIBLE set at the start of the branch, so the amount
            // field is collapsed and takes no space in the row.
            holder.satirTutari.setVisibility(View.GONE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(50,0,0,0);
        }
        else if(listData.get(position).getSATIRTIPI()==2 && listData.get(position).getGENELMI()==1){
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.Adi.setText((listData.get(position).getMALZADI()));
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.DovizFiyat.setVisibility(View.INVISIBLE);
            holder.satirTutari.setVisibility(View.GONE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(0,0,0,0);
        }
        else if(listData.get(position).getSATIRTIPI()==3 && listData.get(position).getGENELMI()==0){
            // Unlike discount lines, expense lines keep satirTutari visible so their ARATUTAR
            // amount stays on screen, while quantity and prices are hidden.
            holder.Adi.setText((listData.get(position).getMALZADI()));
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.DovizFiyat.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(50,0,0,0);
        }
        else if(listData.get(position).getSATIRTIPI()==3 && listData.get(position).getGENELMI()==1){
            holder.Adi.setText((listData.get(position).getMALZADI()));
            holder.Miktari.setVisibility(View.GONE);
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.DovizFiyat.setVisibility(View.INVISIBLE);
            holder.resim.setImageResource(R.drawable.iskontoicon);
            holder.lnysatir.setPadding(0,0,0,0);
        }else if(listData.get(position).getSATIRTIPI()==8) {
            // Cheque (8) and note (9) lines reuse the discount fields for other data: iskontoYuzde
            // shows BIRIM and iskontoTutar shows BORCLU. They also differ from each other only in
            // their icon.
            holder.Adi.setText((listData.get(position).getMALZADI()));
            holder.kod.setText((listData.get(position).getMALZKODU()));
            holder.iskontoYuzde.setText((listData.get(position).getBIRIM()));
            holder.iskontoTutar.setText((listData.get(position).getBORCLU()));
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.DovizFiyat.setVisibility(View.INVISIBLE);
            holder.Miktari.setVisibility(View.GONE);
            holder.resim.setImageResource(R.drawable.cekicon);
            holder.lnysatir.setPadding(0,0,0,0);
        }else if(listData.get(position).getSATIRTIPI()==9) {
            holder.Adi.setText((listData.get(position).getMALZADI()));
            holder.kod.setText((listData.get(position).getMALZKODU()));
            holder.iskontoYuzde.setText((listData.get(position).getBIRIM()));
            holder.iskontoTutar.setText((listData.get(position).getBORCLU()));
            holder.Fiyati.setVisibility(View.INVISIBLE);
            holder.DovizFiyat.setVisibility(View.INVISIBLE);
            holder.Miktari.setVisibility(View.GONE);
            holder.resim.setImageResource(R.drawable.seneticon);
            holder.lnysatir.setPadding(0,0,0,0);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated. Its
     * fields are reassigned on every getView call.
     */
    static class ViewHolder {
        TextView Adi;
        TextView kod;
        TextView Fiyati;
        TextView Miktari;
        TextView SatirTipi;
        ImageView resim;
        TextView iskontoTutar;
        TextView DovizFiyat;
        TextView iskontoYuzde;
        TextView satirTutari;
        LinearLayout lnysatir;

    }

}
