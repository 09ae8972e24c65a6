/*
 * Shows route customers in a list, with each row's name, address, balance, branch code, location
 * icon and a summary of work already done for that customer. Tapping a row's forward area checks
 * connection, licence and GPS settings and the card type, then copies the row into the shared
 * selected-customer state in GlobalClass. It then either returns a basic customer to the caller or
 * fetches full details over REST and opens the detail screen. The adapter's text filter narrows
 * the shown list by code or title and keeps the first full list for later searches.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.View_rota;
import com.torbedex.OtoRoutemss.models.YapilanIslemler;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomListAdapterMusteriListesi extends BaseAdapter implements Filterable {
    /**
     * Full list the filter searches; the first filter run sets it to the same list object as
     * listData, and later runs search it rather than the filtered list.
     */
    public ArrayList<View_rota> listDataArrayList;
    /**
     * Rows now shown; the filter replaces it with each result list.
     */
    private ArrayList<View_rota> listData;
    private LayoutInflater layoutInflater;
    Activity context;
    /**
     * Card type value that blocks starting a visit and gives the row a highlighted background.
     */
    int karttipi = 4;
    /**
     * Reloaded from the terminal settings on every getView call, but only applied when a row view
     * is first inflated.
     */
    String cmbBakiyeVeRiskiGizle = "";

    /**
     * The done-work lookup runs before the adapter is ready; getView later reads
     * GlobalClass.aryYapilanIslemler to fill each row's summary.
     */
    public CustomListAdapterMusteriListesi(Activity aContext, ArrayList<View_rota> listData) {
        OrtakFonksiyonlar.YapilanCariIslemlerini_Getir(aContext);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext.getBaseContext());
        context = aContext;
    }

    @Override
    public int getCount() {
        // Checked because a filter run with a null constraint publishes null values, which leaves
        // listData null; the list then shows no rows.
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
        // The id is the position in the current list, so it changes when the filter changes the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        cmbBakiyeVeRiskiGizle = OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle");
        final ViewHolder holder;
        // New views are inflated and their child views cached in a ViewHolder; recycled views
        // reuse the holder from their tag.
        if (convertView == null) {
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
            holder.yapilanIslemler = (TextView) convertView.findViewById(R.id.textview_YapilanIslemler);

            // These visibility choices are made only at inflation, so a recycled view keeps
            // whatever was chosen when it was created.
            if (GlobalClass.gpsVarMi.equals("0")) {
                holder.konumMevcut.setVisibility(View.GONE);
            }

            if (cmbBakiyeVeRiskiGizle.equalsIgnoreCase("1")) {
                holder.bakiye.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind because each one captures this call's position; a
        // recycled view would otherwise act on its old row.
        holder.konumMevcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A latitude of "0" means no location is stored, so no navigation is started; the
                // icon check below needs both values to be "0".
                if (!listData.get(position).getLATITUDE().equals("0")) {
                    // Builds a navigation URI such as "google.navigation:q=41.0,29.0" and sends it
                    // only to the Google Maps app package.
                    String uri = "google.navigation:q=" + listData.get(position).getLATITUDE() + "," + listData.get(position).getLONGITUDE();
                    Uri gmmIntentUri = Uri.parse(uri);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    context.startActivity(mapIntent);
                }

            }
        });
        holder.ileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // An internet status of 2 blocks the tap with a wait message before any other
                // check.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    // With one of the three listed licence types, GPS enabled and GPS visit
                    // approval required, a customer that has a stored latitude cannot be opened
                    // from the list; only the message is shown.
                    if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) &&
                            GlobalClass.gpsVarMi.equals("1") && GlobalClass.gpsZiyaretOnayi.equals("1") && !listData.get(position).getLATITUDE().equals("0")) {
                        OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.gps_ziyaret_onayi_gereklidir_mesaji));
                    } else {

                        if (listData.get(position).getKARTTIPI() == karttipi) {
                            OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.cari_hesap_turu_uygun_degil));

                        } else {
                            // The selected row's values are copied into the shared selected
                            // customer before the open flag is checked, so even a tap that is
                            // turned away below still changes the selection.
                            GlobalClass.St_SecilenMusteri.CARIREF = listData.get(position).getCARIREF();
                            GlobalClass.St_SecilenMusteri.UNVANI1 = listData.get(position).getUNVANI1();
                            GlobalClass.St_SecilenMusteri.UNVANI2 = listData.get(position).getUNVANI2();
                            GlobalClass.St_SecilenMusteri.ADRES1 = listData.get(position).getADRES1();
                            GlobalClass.St_SecilenMusteri.ADRES2 = listData.get(position).getADRES2();
                            GlobalClass.St_SecilenMusteri.SEVKADRSKODU = listData.get(position).getADRSKODU();
                            GlobalClass.St_SecilenMusteri.SEVKADRESI = listData.get(position).getSEVKADRES() + " " + listData.get(position).getSEVKSEMT() + " " + listData.get(position).getSEVKILCE() + " " + listData.get(position).getSEVKSEHIR();
                            // Double.parseDouble throws NumberFormatException if the balance text
                            // is not a number.
                            GlobalClass.St_SecilenMusteri.BAKIYE = Double.parseDouble(listData.get(position).getBAKIYE());
                            GlobalClass.St_SecilenMusteri.KODU = listData.get(position).getKODU();
                            GlobalClass.St_SecilenMusteri.SEVKADRESREF = listData.get(position).getSEVKADRESREF();
                            GlobalClass.St_SecilenMusteri.ILCE = listData.get(position).getILCE();
                            GlobalClass.St_SecilenMusteri.SEHIR = listData.get(position).getSEHIR();
                            GlobalClass.St_SecilenMusteri.SEMT = listData.get(position).getSEMT();

                            // Acts as a one-shot guard: the flag is cleared just below, so further
                            // taps return here until some later step sets it true again.
                            if (!GlobalClass.bool_ziyaretAktivitesi_acilsin_mi)
                                return;


                            GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = false;
                            // When opened for a report, only the reference, titles and code are
                            // passed back through GlobalClass.secilenCari, the flag is re-armed
                            // and the screen closes without a network call.
                            if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.RAPORGOSTER) {
                                GlobalClass.secilenCari = new MG_Cari();
                                GlobalClass.secilenCari.setREFERANS(GlobalClass.St_SecilenMusteri.CARIREF);
                                GlobalClass.secilenCari.setUNVANI1(GlobalClass.St_SecilenMusteri.UNVANI1);
                                GlobalClass.secilenCari.setUNVANI2(GlobalClass.St_SecilenMusteri.UNVANI2);
                                GlobalClass.secilenCari.setKODU(GlobalClass.St_SecilenMusteri.KODU);
                                GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = true;
                                context.finish();
                            } else {
                                // The detail request is asynchronous, so the menu position and
                                // visit start time below are set before its callback runs.
                                MG_CariDetayBilgileriniGetir();
                                GlobalClass.musteriMenuKonum = position;
                                GlobalClass.aktifCariZiyaret.CariRef = GlobalClass.St_SecilenMusteri.CARIREF;
                                GlobalClass.aktifCariZiyaret.SevkAdresRef = GlobalClass.St_SecilenMusteri.SEVKADRESREF;
                                GlobalClass.aktifCariZiyaret.ZiyBaslangic = new Date();
                                GlobalClass.aktifCariZiyaret.Tarih = new Date();
                            }

                        }
                    }
                }
            }
        });
        // Cleared first so a recycled row does not keep another customer's text; all entries are
        // scanned and the last one matching both the customer and the shipping address reference
        // wins.
        holder.yapilanIslemler.setText("");
        for (YapilanIslemler yi : GlobalClass.aryYapilanIslemler) {
            if (yi.getCARIREF() == listData.get(position).getCARIREF() && yi.getSEVKADRESREF() == listData.get(position).getSEVKADRESREF()) {
                holder.yapilanIslemler.setText(yi.getISLEMLER());
            }
        }
        // The summary line is shown only when some entry matched and its text is not empty.
        if (!holder.yapilanIslemler.getText().toString().equals("")) {
            holder.yapilanIslemler.setVisibility(View.VISIBLE);
        } else {
            holder.yapilanIslemler.setVisibility(View.GONE);
        }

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

        // A shipping address reference of 0 means the customer's own two address lines are shown,
        // each followed by district and city; otherwise only the shipping address is shown on the
        // first line.
        if (listData.get(position).getSEVKADRESREF() == 0) {
            if (!listData.get(position).getADRES1().trim().equals("")) {
                holder.adres1.setVisibility(View.VISIBLE);
                holder.adres1.setText(listData.get(position).getADRES1() + " - " + listData.get(position).getSEMT() + " " + listData.get(position).getILCE() + " " + listData.get(position).getSEHIR());
            } else {
                holder.adres1.setVisibility(View.GONE);
            }

            if (!listData.get(position).getADRES2().trim().equals("")) {
                holder.adres2.setVisibility(View.VISIBLE);
                holder.adres2.setText(listData.get(position).getADRES2() + " - " + listData.get(position).getSEMT() + " " + listData.get(position).getILCE() + " " + listData.get(position).getSEHIR());
            } else {
                holder.adres2.setVisibility(View.GONE);
            }

        } else {
            holder.adres2.setVisibility(View.GONE);
            if (!listData.get(position).getSEVKADRES().trim().equals("")) {
                holder.adres1.setVisibility(View.VISIBLE);
                holder.adres1.setText(listData.get(position).getSEVKADRES() + " " + listData.get(position).getSEVKSEMT() + " " + listData.get(position).getSEVKILCE() + " " + listData.get(position).getSEVKSEHIR());
            } else {
                holder.adres1.setVisibility(View.GONE);
            }
        }
        // The balance picks one color for below zero, another for above zero and a third for
        // exactly zero; each branch parses the text again.
        if (Double.parseDouble(listData.get(position).getBAKIYE()) < 0) {
            holder.bakiye.setTextColor(Color.parseColor("#4CAF50"));
        } else if (Double.parseDouble(listData.get(position).getBAKIYE()) > 0) {
            holder.bakiye.setTextColor(Color.parseColor("#D50000"));
        } else {
            holder.bakiye.setTextColor(Color.parseColor("#000000"));
        }

        // Formatted to 2 decimal places through the shared number formatter.
        holder.bakiye.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(listData.get(position).getBAKIYE()), 2, true));
        holder.sube.setText(listData.get(position).getADRSKODU());
        holder.kod.setText(listData.get(position).getKODU());
        // The background is set in both branches so a recycled highlighted row is reset to
        // transparent.
        if (listData.get(position).getKARTTIPI() == karttipi) {
            convertView.setBackgroundColor(Color.argb(250, 176, 224, 230));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);

        }

        return convertView;
    }


    @Override
    public Filter getFilter() {


        // A new Filter is built on each call; it reads and writes the adapter's own list fields.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                ArrayList<View_rota> results = new ArrayList<View_rota>();
                // Keeps the unfiltered list on first use so that making the search text shorter
                // can widen the results again.
                if (listDataArrayList == null)
                    listDataArrayList = listData;
                // With a null constraint nothing is added and values stays null; an empty
                // constraint matches every row because every string contains "".
                if (constraint != null) {
                    if (listDataArrayList != null && listDataArrayList.size() > 0) {
                        for (final View_rota g : listDataArrayList) {
                            // Match code and titles, tolerating Turkish dotted/dotless i variants
                            try {
                                // Each of code and the two titles is tried three ways: the text as
                                // typed, with i changed to dotless ı, and with ı changed to i.
                                // Dotted capital İ is first replaced by i on both sides. For
                                // example "İzmir" becomes "izmir" and is also tried as "ızmir",
                                // because toLowerCase uses the device's default locale and may
                                // turn "I" into either letter.
                                if (g.getKODU().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase())
                                        || g.getKODU().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase().replace("i", "\u0131"))
                                        || g.getKODU().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase().replace("\u0131", "i"))
                                        || g.getUNVANI1().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase())
                                        || g.getUNVANI1().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase().replace("i", "\u0131"))
                                        || g.getUNVANI1().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase().replace("\u0131", "i"))
                                        || g.getUNVANI2().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase())
                                        || g.getUNVANI2().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase().replace("i", "\u0131"))
                                        || g.getUNVANI2().replace("\u0130", "i").toLowerCase().contains(constraint.toString().replace("\u0130", "i").toLowerCase().replace("\u0131", "i"))) {
                                    // A row is added once even if several fields match, since the
                                    // conditions are joined with OR.
                                    results.add(g);
                                }
                            } catch (Exception e) {
                                // A row whose fields throw, for example a null title, is skipped
                                // and only its customer reference is logged.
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
                // Replaces the shown list with the filter result, which can be null, and redraws
                // the rows.
                listData = (ArrayList<View_rota>) results.values;
                notifyDataSetChanged();
            }
        };

    }


    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView unvani1;
        TextView unvani2;
        TextView adres1;
        TextView adres2;
        TextView bakiye;
        TextView sube;
        TextView kod;
        TextView yapilanIslemler;
        LinearLayout ileri;
        ImageView konumMevcut;

    }

    @Override
    public void notifyDataSetChanged() {
        // Only calls the base class; the list redraw comes from BaseAdapter.
        super.notifyDataSetChanged();
    }


    /**
     * Asks the server for the full customer record of St_SecilenMusteri while a blocking progress
     * dialog is shown. The result becomes GlobalClass.secilenCari.
     */
    private void MG_CariDetayBilgileriniGetir() {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getString(R.string.act_musterilistesi_cari_detaylar_getiriliyor));
        pDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot leave the list while the request is running.
        pDialog.setCancelable(false);
        // If the dialog fails to show, the error is ignored and the request still goes out.
        try {
            pDialog.show();
        } catch (Exception e) {
        }
        int cariRef = GlobalClass.St_SecilenMusteri.CARIREF;
        // Uses the Retrofit callback form, so success or failure is delivered later on the
        // callback, not returned here.
        RestClient.apiRestClient().getCari(GlobalClass.PLS_REF, cariRef, new Callback<MG_Cari>() {
            @Override
            public void success(MG_Cari cari, Response response) {
                GlobalClass.secilenCari = cari;
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // For any opener other than the purchase waybill, the detail screen opens on top
                // with CLEAR_TOP and its result comes back under the rid_ZiyaretBasla request
                // code.
                if (GlobalClass.listeNeredenAcildi != ListeNeredenAcildi.ALIM_IRSALIYESI) {
                    Intent intentCariDuzelt = new Intent(context, Act_tab_Cari_Detay.class);
                    intentCariDuzelt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivityForResult(intentCariDuzelt, GlobalClass.rid_ZiyaretBasla);
                }

                // For the purchase waybill, the open flag is re-armed and the list closes, leaving
                // the fetched customer in GlobalClass.secilenCari for the caller.
                if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.ALIM_IRSALIYESI) {
                    GlobalClass.bool_ziyaretAktivitesi_acilsin_mi = true;
                    context.finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is dismissed in both callbacks; the check and try keep a dialog that
                // is already gone from ending the callback.
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // The toast shows the request URL and the error messages; the open flag is not set
                // back to true on this path.
                OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), "MG_CariDetayBilgileriniGetir metodunda hata oluştu!Error: " + error.getUrl() + " " + error.getMessage() + " " + error.getLocalizedMessage());
            }
        });
    }
}
