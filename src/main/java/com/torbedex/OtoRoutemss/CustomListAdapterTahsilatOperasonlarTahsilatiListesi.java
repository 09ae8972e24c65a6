/*
 * Binds a list of MD_TahDetay records to rows that show the name, document number, amount with its
 * currency code and due date, and lets each row be deleted on the server. Each row is inflated
 * once and then reused through a ViewHolder kept in the view's tag. The delete button asks for
 * confirmation, shows a blocking progress dialog and calls tahsilatDetaySil asynchronously. On
 * success the adapter's list and Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi are both
 * replaced by copies without the removed entry, and the list is refreshed. On failure the progress
 * dialog is only dismissed and the list stays as it was.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomListAdapterTahsilatOperasonlarTahsilatiListesi extends BaseAdapter {
    /**
     * Kept as an Activity rather than an application context because the AlertDialog and
     * ProgressDialog built in the delete flow need a window-bearing context.
     */
    Activity activityContext=null;
    /**
     * Starts as the caller's list, but each successful delete replaces it with a fresh copy, so
     * later changes the caller makes to its own list no longer reach the adapter.
     */
    private ArrayList<MD_TahDetay> listData;
    private LayoutInflater layoutInflater;

    public CustomListAdapterTahsilatOperasonlarTahsilatiListesi(Activity aContext, ArrayList<MD_TahDetay> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activityContext=aContext;
    }

    @Override
    public int getCount() {
        // Reads the size directly, so a null list given to the constructor would throw here.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not MYID, so the ids of the rows after a deleted row shift
        // down by one.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        final ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the row layout's root layout parameters are not
            // applied by the inflater.
            convertView = layoutInflater.inflate(R.layout.row_layout_tahsilat_operasyonlari_list, null);
            holder = new ViewHolder();
            holder.adi = (TextView) convertView.findViewById(R.id.tv_tahsilat_list_row_adi);
            holder.belgeno = (TextView) convertView.findViewById(R.id.tv_tahsilat_list_row_belgeno);
            holder.tutari = (TextView) convertView.findViewById(R.id.tv_tahsilat_list_row_tutari);
            holder.vade = (TextView) convertView.findViewById(R.id.tv_tahsilat_list_row_vadeno);
            holder.silbtn = (ImageView) convertView.findViewById(R.id.btn_tahsilat_list_row_sil);
            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (ViewHolder) convertView.getTag();
        }
        holder.adi.setText(listData.get(position).getADI());
        holder.belgeno.setText(listData.get(position).getBELGENO());
        // The amount is DOVIZTUTAR formatted with Ayarlar.FiyatOndalik decimal places, followed by
        // two spaces and DOVIZKODU, so the currency code trails the number.
        holder.tutari.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZTUTAR(), Ayarlar.FiyatOndalik, true) + "  " + listData.get(position).getDOVIZKODU() );

        // For the types F400_KASA_Nakit_Tahsilat and F340_CHI_Kredi_Karti_Fisi the due-date cell
        // is cleared explicitly, because a recycled row would otherwise keep the date of the
        // record it showed before.
        if(listData.get(position).getTAHSILATTIPI() == FisTipleri.F400_KASA_Nakit_Tahsilat.getFistipi() || listData.get(position).getTAHSILATTIPI() == FisTipleri.F340_CHI_Kredi_Karti_Fisi.getFistipi()){
            holder.vade.setText("");
        }
        else{
            // A new formatter is built on every bind; this branch needs getVADE to hold a date for
            // every other tahsilat type.
            holder.vade.setText(new SimpleDateFormat("dd/MM/yyyy").format(listData.get(position).getVADE()));
        }

        // The listener is attached again on every bind, so a recycled row's button always acts on
        // the position it is bound to now.
        final ViewHolder dialogHolder=holder;
        holder.silbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When GlobalClass.internetStatus equals 2 the click only shows a toast, and no
                // dialog or request follows.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(activityContext, activityContext.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activityContext)
                            .setTitle(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silme_onayi))
                            .setMessage(dialogHolder.belgeno.getText()+" " + activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silinsinmi))
                            .setIcon(R.drawable.iptal)
                            .setPositiveButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_sil), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {
                                //Sil

                                final ProgressDialog pDialog = new ProgressDialog(activityContext);
                                pDialog.setMessage(activityContext.getResources().getString(R.string.act_tahsilat_operasyonlari_tahsilat_iptal_ediliyor));
                                pDialog.setIndeterminate(true);
                                // Made non-cancelable so it stays on screen until the callback
                                // dismisses it; an exception from show() is swallowed and the
                                // request is still sent.
                                pDialog.setCancelable(false);
                                try {
                                    pDialog.show();
                                } catch (Exception ex) {
                                }

                                // The position captured at bind time selects the MYID to delete,
                                // and the second argument is always 0. Retrofit runs the request
                                // in the background and reports back through this Callback later.
                                RestClient.apiRestClient().tahsilatDetaySil(listData.get(position).getMYID(), 0, new Callback<TypeBoolean>() {
                                    @Override
                                    public void success(TypeBoolean typeBoolean, Response response) {
                                        // Works on a clone and stops right after the single
                                        // remove, so the loop never continues over a list it has
                                        // just changed. Example: MYIDs 10, 20, 30 with position 1
                                        // looks up id 20, removes that entry and leaves 10, 30.
                                        ArrayList<MD_TahDetay> copy = (ArrayList<MD_TahDetay>) listData.clone();
                                        for (MD_TahDetay tahsilat : copy) {
                                            if (tahsilat.getMYID() == copy.get(position).getMYID()) {
                                                copy.remove(tahsilat);
                                                break;
                                            }
                                        }
                                        // The adapter and the activity's static list each get
                                        // their own clone, so adding or removing entries in one
                                        // does not change the other; the MD_TahDetay objects
                                        // themselves are shared.
                                        listData=(ArrayList<MD_TahDetay>) copy.clone();
                                        Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi =(ArrayList<MD_TahDetay>) copy.clone();
                                        notifyDataSetChanged();
                                        try {
                                            if (pDialog != null && pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                        } catch (Exception s) {
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError retrofitError) {
                                        // A failed request only closes the progress dialog, with
                                        // no message and no change to the list.
                                        try {
                                            if (pDialog != null && pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                        } catch (Exception s) {
                                        }
                                    }
                                });
                                // The confirmation dialog closes as soon as the request has been
                                // sent, without waiting for the result.
                                dialog.dismiss();
                            }})
                            .setNegativeButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_iptal), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {dialog.dismiss(); }});
                    AlertDialog dialog = dialogbuilder.create();
                    dialog.show();
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the row's child views so that a recycled row is rebound without calling findViewById
     * again.
     */
    static class ViewHolder {
        TextView adi;
        TextView belgeno;
        TextView tutari;
        TextView vade;
        ImageView silbtn;
    }
}
