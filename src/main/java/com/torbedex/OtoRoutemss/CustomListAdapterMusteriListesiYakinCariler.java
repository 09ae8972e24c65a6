/*
 * A list adapter for customer accounts: it fills recycled rows from a View_rota list and narrows
 * that list with a text filter. A tap on a row copies the account into the shared
 * GlobalClass.St_SecilenMusteri and then, depending on GlobalClass flags, either returns a report
 * selection or starts a visit. Starting a visit also fetches account details through RestClient.
 * The host Activity is closed from the click handler and, on one path, again from the network
 * callback, so the visible list never outlives the selection.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.View_rota;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomListAdapterMusteriListesiYakinCariler extends BaseAdapter implements Filterable {

    /**
     * The rows currently shown; the filter replaces it with its results, and getView and the click
     * handler read only this list.
     */
    private ArrayList<View_rota> listData;
    /**
     * The unfiltered list. It is captured as the same reference as listData on the first filtering
     * pass, so every later query searches the full set rather than the previous result.
     */
    public ArrayList<View_rota> listDataArrayList;

    private LayoutInflater layoutInflater;
    Activity context;
    /**
     * A row whose KARTTIPI equals this value is tinted and its tap is refused with a toast.
     */
    int karttipi = 4;


    public CustomListAdapterMusteriListesiYakinCariler(Activity aContext, ArrayList<View_rota> listData) {
        this.listData = listData;


        // Inflating from the base context, not the Activity, gives rows without the Activity's
        // theme overlay.
        layoutInflater = LayoutInflater.from(aContext.getBaseContext());
        this.context = aContext;

    }


    @Override
    public int getCount() {

        // A null list counts as empty. A null list can come from publishing a filter run with a
        // null constraint.
        if (listData != null) {
            return listData.size();
        } else {

            return 0;
        }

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
            // The inflated row and its holder are kept through the view tag, so findViewById runs
            // once per inflated row rather than on every bind.
            convertView = layoutInflater.inflate(R.layout.row_layout_musteri_list, null);
            holder = new ViewHolder();
            holder.unvani1 = (TextView) convertView.findViewById(R.id.textview_Unvani1);
            holder.unvani2 = (TextView) convertView.findViewById(R.id.textview_Unvani2);
            holder.adres1 = (TextView) convertView.findViewById(R.id.textview_Adres1);
            holder.adres2 = (TextView) convertView.findViewById(R.id.textview_Adres2);
            holder.bakiye = (TextView) convertView.findViewById(R.id.textview_Bakiye);
            holder.sube = (TextView) convertView.findViewById(R.id.textview_Sube);
            holder.kod = (TextView) convertView.findViewById(R.id.textview_Kod);
            holder.ileri = (LinearLayout) convertView.findViewById(R.id.lnly_musteri_ileri);
            holder.konumMevcut = (ImageView) convertView.findViewById(R.id.imv_konum_mevcut);

            /** eger gps varmi 0 ise konum mevcut resmini gozukme yap**/
            if (GlobalClass.gpsVarMi.equals("0")) {
                // Visibility is set only when a row is inflated, so a recycled row keeps whatever
                // was decided at its creation.
                holder.konumMevcut.setVisibility(View.GONE);


            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The listener is replaced on every bind so that the captured position matches the row's
        // current data, not the data it had before recycling.
        holder.ileri.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /** internet baglantisi koptuysa islem yapma ve mesaj ver **/
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));

                } else {
                    if (listData.get(position).getKARTTIPI() == karttipi) {
                        OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.cari_hesap_turu_uygun_degil));
                    } else {
                        // All selected-account fields are copied into the global St_SecilenMusteri
                        // before branching. The later steps and the request method read CARIREF
                        // from there.
                        GlobalClass.St_SecilenMusteri.CARIREF = listData.get(position).getCARIREF();


                        GlobalClass.St_SecilenMusteri.UNVANI1 = listData.get(position).getUNVANI1();
                        GlobalClass.St_SecilenMusteri.UNVANI2 = listData.get(position).getUNVANI2();
                        GlobalClass.St_SecilenMusteri.ADRES1 = listData.get(position).getADRES1();
                        GlobalClass.St_SecilenMusteri.ADRES2 = listData.get(position).getADRES2();
                        GlobalClass.St_SecilenMusteri.SEVKADRSKODU = listData.get(position).getADRSKODU();
                        // The four shipping parts are joined with single spaces, so an empty part
                        // leaves a double space rather than being skipped.
                        GlobalClass.St_SecilenMusteri.SEVKADRESI = listData.get(position).getSEVKADRES() + " " +
                                listData.get(position).getSEVKSEMT() + " " +
                                listData.get(position).getSEVKILCE() + " " +
                                listData.get(position).getSEVKSEHIR();
                        // BAKIYE is stored as text and parsed here; a value that is not numeric
                        // throws NumberFormatException inside the click.
                        GlobalClass.St_SecilenMusteri.BAKIYE = Double.parseDouble(listData.get(position).getBAKIYE());
                        GlobalClass.St_SecilenMusteri.KODU = listData.get(position).getKODU();
                        GlobalClass.St_SecilenMusteri.SEVKADRESREF = listData.get(position).getSEVKADRESREF();
                        GlobalClass.St_SecilenMusteri.ILCE = listData.get(position).getILCE();
                        GlobalClass.St_SecilenMusteri.SEHIR = listData.get(position).getSEHIR();
                        GlobalClass.St_SecilenMusteri.SEMT = listData.get(position).getSEMT();


                        // The flag is cleared before branching, so a second tap that arrives
                        // before it is set true again only recopies the fields. The report path
                        // and the goods-receipt success callback set it back to true.
                        if (GlobalClass.bool_ziyaretAktivitesi_acilsin_mi) {
                            GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = false;

                            //Rapor gosterimi icin; secilen cariyi ayarla ve listeyi kapat
                            if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.RAPORGOSTER) {
                                // A new MG_Cari is built from just reference, both titles and
                                // code; no request is made on this path.
                                GlobalClass.secilenCari = new MG_Cari();
                                GlobalClass.secilenCari.setREFERANS(GlobalClass.St_SecilenMusteri.CARIREF);
                                GlobalClass.secilenCari.setUNVANI1(GlobalClass.St_SecilenMusteri.UNVANI1);
                                GlobalClass.secilenCari.setUNVANI2(GlobalClass.St_SecilenMusteri.UNVANI2);
                                GlobalClass.secilenCari.setKODU(GlobalClass.St_SecilenMusteri.KODU);
                                GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = true;
                                context.finish();


                            }
                            //Diğer durumlarda
                            else {
                                // This sends the getCari request asynchronously. The
                                // visit fields below and finish() run before its callback
                                // arrives, so the callbacks must not rely on this activity staying
                                // alive.
                                MG_CariDetayBilgileriniGetir();

                                // The tapped position is saved globally so the menu can return to
                                // this row.
                                GlobalClass.musteriMenuKonum = position;
                                /** Aktif Cari Ziyaret acilacak donecek **/
                                GlobalClass.aktifCariZiyaret.CariRef = GlobalClass.St_SecilenMusteri.CARIREF;
                                GlobalClass.aktifCariZiyaret.SevkAdresRef = GlobalClass.St_SecilenMusteri.SEVKADRESREF;
                                // Start time and date both come from the moment of the tap, before
                                // the detail request has answered.
                                GlobalClass.aktifCariZiyaret.ZiyBaslangic = new Date();
                                GlobalClass.aktifCariZiyaret.Tarih = new Date();
                                context.finish();

                            }


                        }


                    }
                }


            }

        });

        //Eğer konum boş ise resmi değiştir
        if (listData.get(position).getLATITUDE().equals("0") && listData.get(position).getLONGITUDE().equals("0")) {

            holder.konumMevcut.setImageResource(R.drawable.icon_konum_bilgis_yok);
        } else {
            holder.konumMevcut.setImageResource(R.drawable.icon_konum_bilgis_var);
        }
        holder.unvani1.setText(listData.get(position).getUNVANI1());

        if (!listData.get(position).getUNVANI2().trim().equals("")) {
            holder.unvani2.setVisibility(View.VISIBLE);
            holder.unvani2.setText(listData.get(position).getUNVANI2());
        } else {
            holder.unvani2.setVisibility(View.GONE);
        }


        // A SEVKADRESREF of 0 means the row shows the main address lines, each followed by
        // district, county and city. Otherwise the shipping address fills adres1 and adres2 is
        // hidden.
        if (listData.get(position).getSEVKADRESREF() == 0) {
            if (!listData.get(position).getADRES1().trim().equals("")) {
                holder.adres1.setVisibility(View.VISIBLE);
                holder.adres1.setText(listData.get(position).getADRES1()
                        + " - " + listData.get(position).getSEMT() + " " + listData.get(position).getILCE()
                        + " " + listData.get(position).getSEHIR());
            } else {
                holder.adres1.setVisibility(View.GONE);
            }
            if (!listData.get(position).getADRES2().trim().equals("")) {
                holder.adres2.setVisibility(View.VISIBLE);
                holder.adres2.setText(listData.get(position).getADRES2() + " - " + listData.get(position).getSEMT() + " " + listData.get(position).getILCE()
                        + " " + listData.get(position).getSEHIR());
            } else {
                holder.adres2.setVisibility(View.GONE);
            }
        } else {
            if (!listData.get(position).getSEVKADRES().trim().equals("")) {


                holder.adres1.setVisibility(View.VISIBLE);
                holder.adres1.setText(listData.get(position).getSEVKADRES() + " " + listData.get(position).getSEVKSEMT() + " " + listData.get(position).getSEVKILCE() + " " + listData.get(position).getSEVKSEHIR());
            } else {
                holder.adres1.setVisibility(View.GONE);
            }
            holder.adres2.setVisibility(View.GONE);

        }

        // The sign of the balance picks the colour: negative is green, positive is red, and
        // exactly zero is black. For example "-12.5" is green and "0" is black.
        if (Double.parseDouble(listData.get(position).getBAKIYE()) < 0) {
            holder.bakiye.setTextColor(Color.parseColor("#4CAF50"));
        } else if (Double.parseDouble(listData.get(position).getBAKIYE()) > 0) {
            holder.bakiye.setTextColor(Color.parseColor("#D50000"));
        } else {
            holder.bakiye.setTextColor(Color.parseColor("#000000"));
        }

        // The balance is formatted with 2 decimals; the third argument's effect depends on
        // OrtakFonksiyonlar.FormatNumber.
        holder.bakiye.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(listData.get(position).getBAKIYE()), 2, true));
        holder.sube.setText(listData.get(position).getADRSKODU());
        holder.kod.setText(listData.get(position).getKODU());


        if (listData.get(position).getKARTTIPI() == karttipi) {

            // The opaque-ish light blue (alpha 250) marks refused card types; other rows are reset
            // to transparent because recycled views keep their old background.
            convertView.setBackgroundColor(Color.argb(250, 176, 224, 230));

        } else {

            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, but all of them share listData and
        // listDataArrayList.
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                final ArrayList<View_rota> results = new ArrayList<View_rota>();
                if (listDataArrayList == null)
                    listDataArrayList = listData;
                // With a null constraint, values is never set, so publishResults assigns null to
                // listData and getCount then returns 0. An empty string matches every row, since
                // contains("") is true.
                if (constraint != null) {
                    if (listDataArrayList != null && listDataArrayList.size() > 0) {
                        for (final View_rota g : listDataArrayList) {
                            try {
                                // KODU, UNVANI1 and UNVANI2 are each tested against three forms of
                                // the query, after turning "İ" into "i" and lowercasing. The forms
                                // are the query as is, every "i" turned into dotless "ı", and
                                // every "ı" turned into "i". For example "kasi" also tries "kası",
                                // so a title written with dotless i still matches.
                                if ((g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase()))
                                        || g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase()
                                        .replace("i", "ı"))
                                        || g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase()
                                        .replace("ı", "i")) || (g.getUNVANI1().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase()))
                                        || g.getUNVANI1().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("i", "ı"))
                                        || g.getUNVANI1().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("ı", "i"))
                                        || (g.getUNVANI2().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase()))
                                        || g.getUNVANI2().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("i", "ı"))
                                        || g.getUNVANI2().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("ı", "i"))) {
                                    results.add(g);
                                }
                            } catch (Exception e) {
                                // A row whose fields throw during matching, such as a null title,
                                // is logged by CARIREF and left out of the results.
                                Log.d("cari hatalari", "" + g.getCARIREF());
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
                // The results list becomes the displayed list; the original stays in
                // listDataArrayList.
                listData = (ArrayList<View_rota>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Holds the row's child views so rebinding skips the view lookups.
     */
    static class ViewHolder {
        TextView unvani1;
        TextView unvani2;
        TextView adres1;
        TextView adres2;
        TextView bakiye;
        TextView sube;
        TextView kod;
        LinearLayout ileri;
        ImageView konumMevcut;
    }

    /**
     * Shows a non-cancelable progress dialog, then requests the account by GlobalClass.PLS_REF and
     * the selected CARIREF. Both callbacks dismiss the dialog before acting.
     */
    private void MG_CariDetayBilgileriniGetir() {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getString(R.string.act_musterilistesi_cari_detaylar_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try {
            // show() is wrapped so that a failure to display the dialog does not stop the request
            // from being sent.
            pDialog.show();
        } catch (Exception e) {
        }
        int cariref = GlobalClass.St_SecilenMusteri.CARIREF;


        RestClient.apiRestClient().getCari(GlobalClass.PLS_REF, cariref, new Callback<MG_Cari>() {
            @Override
            public void success(MG_Cari mg_cari, Response response) {

                // The server's account replaces secilenCari before any screen is opened, so the
                // detail screen reads the fetched data.
                GlobalClass.secilenCari = mg_cari;

                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                // Every origin except goods receipt opens the account detail screen, with
                // CLEAR_TOP to drop screens above an existing instance. The goods-receipt origin
                // instead restores the flag and closes the Activity.
                if (GlobalClass.listeNeredenAcildi != ListeNeredenAcildi.ALIM_IRSALIYESI) {
                    Intent intentCariDuzelt = new Intent(context, Act_tab_Cari_Detay.class);
                    intentCariDuzelt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intentCariDuzelt);
                }

                if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.ALIM_IRSALIYESI) {
                    GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = true;
                    context.finish();
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // The application context is used for the toast; the message includes the request
                // URL and the error text.
                OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), "MG_CariDetayBilgileriniGetir metodunda hata oluştu!Error: " + retrofitError.getUrl() + " " + retrofitError.getMessage() + " " + retrofitError.getLocalizedMessage());
            }
        });
    }
}
