/*
 * Binds a list of MD_FatDetay lines to list rows: it formats prices, quantities, discounts and
 * foreign-currency amounts, and picks each row's layout, icon and delete button from its
 * SATIRTIPI. Tapping a row's delete button opens a confirmation dialog, then asks the server
 * through RestClient to remove the line. On success, every row with the deleted row's ISARET value
 * is dropped, the matching entries in both GlobalClass material lists have their entered quantity
 * and price cleared, and the new list is published to GlobalClass.fisDetayList. The hosting
 * activity must be an Act_Yeni_Fis_Detay, because its AltAciklamaGuncelle is called after each
 * deletion.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.torbedex.OtoRoutemss.models.List_MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomListAdapterTabYeniFisDetay extends BaseAdapter {
    /**
     * The list that is displayed. It starts as the caller's list, but after a successful delete it
     * is a new list, so the caller's own reference no longer follows the adapter.
     */
    private ArrayList<MD_FatDetay> listData;
    private LayoutInflater layoutInflater;
    /**
     * Used for dialogs, toasts, Picasso and string lookups, and cast to Act_Yeni_Fis_Detay after a
     * delete.
     */
    Activity activityContext = null;

    public CustomListAdapterTabYeniFisDetay(Activity aContext, ArrayList<MD_FatDetay> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activityContext = aContext;

        // Read once per adapter, so a setting changed later takes effect only in a new adapter.
        // Field initializers run before the constructor body, so the empty string on the field
        // below is always overwritten here.
        plsFisOzelIskVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi");
    }
    /**
     * Only the value "1" (ignoring case) enables the extra document-wide discount on displayed
     * prices in getView.
     */
    String plsFisOzelIskVarMi = "";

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
        // The position is used as the id, so ids move when rows before an item are deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are recycled: a new row is inflated and its child lookups cached in a ViewHolder
        // only when no convertView is given. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_layout_yeni_fis_tab_detay_list, parent, false);
            holder = new ViewHolder();

            holder.Adi = (TextView) convertView.findViewById(R.id.tvYeniFisTabDetayListRowMalzemeAdi);
            holder.Fiyati = (TextView) convertView.findViewById(R.id.tvYeniFisTabDetayListRowMalzemeFiyat);
            holder.IndirimliFiyat = (TextView) convertView.findViewById(R.id.tvYeniFisTabDetayListRowMalzemeIndirimliFiyat);
            holder.DovizFiyati = (TextView) convertView.findViewById(R.id.tvYeniFisTabDetayListRowMalzemeDovizFiyat);
            holder.Miktari = (TextView) convertView.findViewById(R.id.tvYeniFisTabDetayListRowMalzemeMiktar);
            holder.SatirTipi = (TextView) convertView.findViewById(R.id.tvYeniFisTabDetayListRowMalzemeTipi);
            holder.iskontoTutar=(TextView)convertView.findViewById(R.id.tvYeniFisTabDetayListRowIskontoTutar);
            holder.iskontoYuzde=(TextView)convertView.findViewById(R.id.tvYeniFisTabDetayListRowIskontoYuzde);
            holder.kod=(TextView)convertView.findViewById(R.id.tvYeniFisTabDetayListRowMalzemeKodu);
            holder.resim=(ImageView)convertView.findViewById(R.id.imgYeniFisTabDetayListRowUrunTipi);
            holder.satirTutari=(TextView)convertView.findViewById(R.id.tvYeniFisTabDetayListRowSatirTutar);
            holder.DovizsatirTutari=(TextView)convertView.findViewById(R.id.tvYeniFisTabDetayListRowDovizSatirTutar);
            holder.lnysatir=(LinearLayout)convertView.findViewById(R.id.lny_yeni_fis_detay_satir);
             holder.silbtn=(ImageView)convertView.findViewById(R.id.imgYeniFisTabDetayListRowUrunSil);
            holder.silbtn.setTag(position);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click handler reads Adi through this holder when it runs, so the dialog names the
        // row the view shows at that moment.
        final ViewHolder finalHolder = holder;
        holder.silbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When internetStatus is 2, only a toast is shown and no dialog or server call
                // happens.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(activityContext, activityContext.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));//internet kopmuş

                } else {
                    AlertDialog.Builder dialogbuilder = (AlertDialog.Builder) new AlertDialog.Builder(activityContext)
                            .setTitle(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silme_onayi))
                            .setMessage(finalHolder.Adi.getText()+" "+activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silinsinmi))
                            .setIcon(R.drawable.iptal).
                            setPositiveButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_sil), new DialogInterface.OnClickListener() {
                                // Runs only on the positive button. The progress dialog is not
                                // cancelable, so it stays until the success or failure callback
                                // closes it.
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    final ProgressDialog pDialog = new ProgressDialog(activityContext);
                            pDialog.setMessage(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_urun_siliniyor));
                            pDialog.setIndeterminate(true);
                            pDialog.setCancelable(false);
                            try{
                                // A failure to show the progress dialog is swallowed, so the
                                // server call still goes out.
                                pDialog.show();
                            }catch (Exception e){}
//------------------------------------------------------------------------------------------------------------ silinecek ürünü serverdan sil
                            RestClient.apiRestClient().removeMDFatDetayList(listData.get(position).getPLSREF(), listData.get(position).getBASLIKREF(), (long) listData.get(position).getISARET(),
                                    new Callback<List_MD_FatDetay>() {
                                        @Override
                                        public void success(List_MD_FatDetay list_md_fatDetay, Response response) {

                                            ArrayList<MD_FatDetay> gosterilecekler = new ArrayList<>();
                                            // The ISARET value is read before listData is
                                            // replaced, because position only indexes the old
                                            // list.
                                            double isaret=listData.get(position).getISARET();


                                           // Clears ISLEMMIKTAR and ISLEMFIYAT on every catalogue
                                           // entry whose REFERANS matches the deleted line's
                                           // MALZREF, so the entry no longer carries an entered
                                           // quantity or price.
                                           for (MalzemeListesi r : GlobalClass.aryMalzemeler) {
                                                if(r.getREFERANS()==listData.get(position).getMALZREF())
                                                {
                                                    r.setISLEMMIKTAR("");
                                                    r.setISLEMFIYAT("");
                                                }
                                            }

                                            // The filtered list gets the same reset, so both
                                            // material lists stay consistent.
                                            for (MalzemeListesi r : GlobalClass.aryMalzemeler_filitrelenmis) {
                                                if(r.getREFERANS()==listData.get(position).getMALZREF())
                                                {
                                                    r.setISLEMMIKTAR("");
                                                    r.setISLEMFIYAT("");
                                                }
                                            }

                                            // Keeps only rows whose ISARET differs from the
                                            // deleted one. For example, deleting a product with
                                            // ISARET 3 also removes any PRM rows marked 3.
                                            for(MD_FatDetay r : listData)
                                                {if(r.getISARET()!=isaret)
                                                {
                                                    gosterilecekler.add(r);
                                                }
                                            }
                                            listData=null;
                                            listData=(ArrayList<MD_FatDetay>)gosterilecekler.clone();;
                                            // The adapter and GlobalClass.fisDetayList now share
                                            // the same new list. The next line casts the activity
                                            // to Act_Yeni_Fis_Detay, which throws if the adapter
                                            // was built with any other activity.
                                            GlobalClass.fisDetayList=listData;

                                            ((Act_Yeni_Fis_Detay)activityContext).AltAciklamaGuncelle();
                                            // Makes the list ask for getCount and getView again
                                            // over the shorter list.
                                            notifyDataSetChanged();
                                            try{
                                                if (pDialog != null && pDialog.isShowing()){
                                                    pDialog.dismiss();
                                                }
                                            }catch (Exception e){}
                                        }

                                        @Override
                                        public void failure(RetrofitError retrofitError) {
                                            try{
                                                if (pDialog != null && pDialog.isShowing()){
                                                    pDialog.dismiss();
                                                }
                                            }catch (Exception e){}
                                            // On failure the list and both material lists are left
                                            // unchanged, and the user only sees a toast.
                                            OrtakFonksiyonlar.ToastMesaj(activityContext,"silinemedi");
                                        }
                                    });

                                             // The confirmation dialog closes as soon as the
                                             // request is queued; the progress dialog covers the
                                             // wait.
                                             dialog.dismiss();
                                }
                            }).setNegativeButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_iptal), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is built on every click, so its message always uses the row's
                    // current name.
                    AlertDialog dialog = dialogbuilder.create();
                    dialog.show();
                }


            }});



            // A null material name is shown as an empty string.
            holder.Adi.setText(listData.get(position).getMALZADI()!=null?listData.get(position).getMALZADI():"");
            holder.Fiyati.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik,true)+" "+GlobalClass.donemparabirimiKodu);
            holder.IndirimliFiyat.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDIRIMLIFIYAT(), Ayarlar.FiyatOndalik,true)+" "+GlobalClass.donemparabirimiKodu);
            // The extra discount is applied only when the setting is "1", FisOzelIndirim is
            // positive, and FIYAT and INDIRIMLIFIYAT format to the same text, meaning no line
            // discount is shown yet. Example: FIYAT 200 and FisOzelIndirim 10 show
            // 200*(100-10)/100 = 180.
            if ( plsFisOzelIskVarMi.equalsIgnoreCase("1")
                    && GlobalClass.FisOzelIndirim >0
                    &&
                  OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik,true).equalsIgnoreCase(
                          OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDIRIMLIFIYAT(), Ayarlar.FiyatOndalik,true)))

            {
                try{
                    holder.IndirimliFiyat.setText(OrtakFonksiyonlar.FormatNumber((listData.get(position).getFIYAT()*(double)(100-GlobalClass.FisOzelIndirim))/100 , Ayarlar.FiyatOndalik,true)+" "+GlobalClass.donemparabirimiKodu);
                }catch (Exception e){}


            }

            // A zero quantity shows no number, only a space and the unit code. A null unit code
            // adds nothing after the space.
            holder.Miktari.setText((listData.get(position).getMIKTAR()!=0?(""+OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), Ayarlar.FiyatOndalik,true)):"")+" "+(listData.get(position).getBIRIMKODU()!=null?listData.get(position).getBIRIMKODU():""));
            holder.SatirTipi.setText(listData.get(position).getSATIRTIPI());

            holder.iskontoTutar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDTUTAR(), Ayarlar.FiyatOndalik,true)+" "+GlobalClass.donemparabirimiKodu);
            holder.iskontoYuzde.setText("% "+OrtakFonksiyonlar.FormatNumber(listData.get(position).getINDYUZDE(), Ayarlar.FiyatOndalik,true));
            holder.kod.setText(listData.get(position).getMALZKODU());
            holder.satirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSATIRTUTARI(), Ayarlar.FiyatOndalik,true)+" "+GlobalClass.donemparabirimiKodu);

            // Foreign-currency price and line total are shown only when the line's DOVIZKODU
            // differs from the period currency code. Otherwise both are blanked so a recycled row
            // shows no old values.
            if(!GlobalClass.donemparabirimiKodu.equals(listData.get(position).getDOVIZKODU()))
            {
                holder.DovizFiyati.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik,true)+" "+listData.get(position).getDOVIZKODU());
                holder.DovizsatirTutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZTUTAR(), Ayarlar.FiyatOndalik,true)+" "+listData.get(position).getDOVIZKODU());
            }
            else
            {
                holder.DovizFiyati.setText("");
                holder.DovizsatirTutari.setText("");
            }


        // yeniden gorunur hale getr
            holder.Adi.setVisibility(View.VISIBLE);
            // Every field is made visible and the background made transparent before the type
            // branches, because a recycled row may still have another type's hidden fields or grey
            // background.
            holder.kod.setVisibility(View.VISIBLE);
            holder.Fiyati.setVisibility(View.VISIBLE);
            holder.IndirimliFiyat.setVisibility(View.VISIBLE);
            holder.Miktari.setVisibility(View.VISIBLE);
            holder.SatirTipi.setVisibility(View.VISIBLE);
            holder.iskontoTutar.setVisibility(View.VISIBLE);
            holder.iskontoYuzde.setVisibility(View.VISIBLE);
            holder.satirTutari.setVisibility(View.VISIBLE);
            holder.DovizFiyati.setVisibility(View.VISIBLE);
            holder.DovizsatirTutari.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.TRANSPARENT);

            //urunse resmini yukle
            if(listData.get(position).getSATIRTIPI().equals("URN")||
                    listData.get(position).getSATIRTIPI().equals("HZM"))
            {

                // Product (URN) and service (HZM) rows get a grey background, hide their discount
                // fields and show the delete button.
                convertView.setBackgroundColor(Color.parseColor("#E0E0E0"));
                try {Picasso.with(activityContext).load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + listData.get(position).getMALZKODU() + "-1" + ".JPG").error(R.drawable.defaulmalzeme).placeholder(R.drawable.defaulmalzeme).into(holder.resim);} catch (Exception r) {}

                holder.iskontoTutar.setVisibility(View.GONE);
                holder.iskontoYuzde.setVisibility(View.GONE);
                holder.lnysatir.setPadding(0,0,0,0);
                holder.silbtn.setImageResource(R.drawable.selector_iptalbtn);
                holder.silbtn.setVisibility(View.VISIBLE);

            }
            else  if(listData.get(position).getSATIRTIPI().equals("PRM") && listData.get(position).getISARET()!=0)
            {
             // PRM rows with a nonzero ISARET are indented 50 px and cannot be deleted on their
             // own. They go away when the row with the same ISARET is deleted.
             holder.satirTutari.setVisibility(View.INVISIBLE);
                holder.lnysatir.setPadding(50,0,0,0);
                holder.silbtn.setVisibility(View.GONE);
                // Promotion rows fall back to the gift icon instead of the default material image.
                try{Picasso.with(activityContext).load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + listData.get(position).getMALZKODU()+"-1" + ".JPG").error(R.drawable.hediyeicon).placeholder(R.drawable.hediyeicon).into(holder.resim);} catch (Exception r) {}
        }

        else if(listData.get(position).getSATIRTIPI().equals("PRM") && listData.get(position).getISARET()==0)
        {
            // PRM rows with ISARET 0 are not indented and keep a visible delete button.
            holder.satirTutari.setVisibility(View.INVISIBLE);
            holder.silbtn.setVisibility(View.VISIBLE);
        try{Picasso.with(activityContext).load("http://" + GlobalClass.resimIpAdresi + ":" + GlobalClass.resimPortNo + "/" + listData.get(position).getMALZKODU()+"-1" + ".JPG").error(R.drawable.hediyeicon).placeholder(R.drawable.hediyeicon).into(holder.resim);} catch (Exception r) {}
            holder.lnysatir.setPadding(0,0,0,0);
        }
            else if(listData.get(position).getSATIRTIPI().equals("IND"))
            {//yüzdelik indirim
                // IND rows show only the name and the discount amount and percentage, with the
                // discount icon and the same 50 px indent as linked promotion rows.
                holder.satirTutari.setVisibility(View.INVISIBLE);
                holder.Adi.setText(listData.get(position).getMALZADI());
                holder.Miktari.setVisibility(View.GONE);
                holder.Fiyati.setVisibility(View.INVISIBLE);
                holder.IndirimliFiyat.setVisibility(View.INVISIBLE);
                holder.satirTutari.setVisibility(View.GONE);
                holder.resim.setImageResource(R.drawable.iskontoicon);
                holder.lnysatir.setPadding(50,0,0,0);
                holder.silbtn.setVisibility(View.GONE);
                holder.DovizFiyati.setVisibility(View.INVISIBLE);
                holder.DovizsatirTutari.setVisibility(View.GONE);
            }

            return convertView;
    }

    /**
     * Holds the child views found once at inflate time and stored as the row's tag, so rebinding
     * skips findViewById.
     */
    static class ViewHolder
    {
        TextView Adi;
        TextView Fiyati;
        TextView IndirimliFiyat;
        TextView DovizFiyati;
        TextView Miktari;
        TextView SatirTipi;
        TextView DovizsatirTutari;
        TextView satirTutari;
        TextView iskontoTutar;
        TextView iskontoYuzde;
        TextView kod;
        ImageView resim;
        LinearLayout lnysatir;
        /**
         * The delete button; getView sets its click listener again on every bind so it acts on the
         * current position.
         */
        ImageView silbtn;
    }
}
