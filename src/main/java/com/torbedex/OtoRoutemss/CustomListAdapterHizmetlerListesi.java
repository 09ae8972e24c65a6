/*
 * Feeds a list view with MD_Hizmet rows and lets the user remove a row after confirming. getView
 * binds each row through a ViewHolder cached in the recycled view's tag. Each row's image view
 * opens a confirmation dialog whose positive button calls MD_Hizmet_Sil. That method makes a
 * blocking REST call with the row's MYID. When the result is 1, it rebuilds listData without that
 * row, stores the new list in GlobalClass.aryMD_Hizmet as well, and refreshes the list. listData,
 * the scratch list gosterilecekler and the pDialog field are state shared between the click
 * handlers and that method.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_Hizmet;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Keeps an Activity rather than a plain Context because dialogs and toasts are built from it
 * inside the click handlers.
 */
public class CustomListAdapterHizmetlerListesi extends BaseAdapter {

    /**
     * May be null (getCount guards for it), and it is replaced by a new list whenever
     * MD_Hizmet_Sil gets result 1.
     */
    private ArrayList<MD_Hizmet> listData;
    /**
     * Scratch list reused by MD_Hizmet_Sil: it is cleared on each call and then cloned into
     * listData, so listData never shares this instance.
     */
    ArrayList<MD_Hizmet> gosterilecekler =new ArrayList<>();
    Activity activityContext;
    private LayoutInflater layoutInflater;
    ProgressDialog pDialog;
    /**
     * Holds the row chosen in the most recently confirmed dialog.
     */
    MD_Hizmet silinecekMDHizmet;

    public CustomListAdapterHizmetlerListesi(Activity aContext,
                                             ArrayList<MD_Hizmet> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext.getBaseContext());
        this.activityContext = aContext;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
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
        // The id is just the position, so ids shift after a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Only a fresh view is inflated and searched for its children; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(
                    R.layout.row_layout_hizmetler_listesi, null);
            holder = new ViewHolder();
            holder.belgeno = (TextView) convertView
                    .findViewById(R.id.tv_row_layout_hizmetler_belge_no);

            holder.tarih = (TextView) convertView
                    .findViewById(R.id.tv_row_layout_hizmetler_tarih);

            holder.miktar = (TextView) convertView
                    .findViewById(R.id.tv_row_layout_hizmetler_miktar);

            holder.tutar = (TextView) convertView
                    .findViewById(R.id.tv_row_layout_hizmetler_tutar);

            holder.fiyat = (TextView) convertView
                    .findViewById(R.id.tv_row_layout_hizmetler_fiyat);

            holder.birim = (TextView) convertView
                    .findViewById(R.id.tv_row_layout_hizmetler_birim);

            holder.aciklama = (TextView) convertView
                    .findViewById(R.id.tv_row_layout_hizmetler_aciklama);

            holder.sil =(ImageView) convertView.findViewById(R.id.btn_row_layout_hizmetler_sil);

            holder.kaydedilmedi =(TextView) convertView.findViewById(R.id.tv_row_layout_hizmetler_kaydedilmedi);
            convertView.setTag(holder);

        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is swallowed, so the fields after the failing one keep
        // whatever text the recycled view already had.
        try {
            holder.belgeno.setText(listData.get(position).getBELGENO() + "");
            // Shows day/month/year followed by 24-hour time with seconds.
            holder.tarih.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(listData.get(position).getTARIH()));
            // Quantity, amount and price all go through FormatNumber with the same
            // Ayarlar.FiyatOndalik setting and the flag true.
            holder.miktar.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), Ayarlar.FiyatOndalik, true));
            holder.tutar.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getTUTAR(), Ayarlar.FiyatOndalik, true));
            holder.fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik, true));
            holder.birim.setText(listData.get(position).getBIRIMKODU() + "");
            holder.aciklama.setText(listData.get(position).getMALZADI() + "");
        } catch (Exception e) {



        }

        final ViewHolder finalHolder = holder;
        // The listener is set again on every bind, so a recycled view acts on the row now at this
        // position.
        holder.sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When internetStatus is 2, only a toast is shown and no dialog opens.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(activityContext, activityContext.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {

                    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activityContext)
                            .setTitle(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silme_onayi))
                            .setMessage(finalHolder.aciklama.getText() + " " + activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silinsinmi))
                            .setIcon(R.drawable.iptal)
                            .setPositiveButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_sil), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // This dialog is separate from the pDialog field that
                                    // MD_Hizmet_Sil shows. It is dismissed only after that call
                                    // returns.
                                    ProgressDialog pDialog = new ProgressDialog(activityContext);
                                    pDialog.setMessage(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_urun_siliniyor));
                                    pDialog.setIndeterminate(true);
                                    pDialog.setCancelable(false);
                                    try {
                                        pDialog.show();
                                    } catch (Exception e) {
                                    }
                                    // Reads listData when the button is pressed, using the
                                    // position captured at bind time.
                                    silinecekMDHizmet = listData.get(position);
                                    MD_Hizmet_Sil(silinecekMDHizmet);
                                    dialog.dismiss();

                                    try {
                                        if (pDialog.isShowing()) {
                                            pDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            })
                            .setNegativeButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_iptal), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = dialogbuilder.create();
                    dialog.show();

                }
            }
        });

        // Rows whose LOGOAKTARIM is 9 get the marker text. Other rows have it cleared, so a
        // recycled view does not keep it.
        if (listData.get(position).getLOGOAKTARIM() == 9){
            holder.kaydedilmedi.setText(activityContext.getString(R.string.act_hizmetler_hizmetler_kaydedilmedi));
        }
        else{
            holder.kaydedilmedi.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tarih;
        TextView miktar;
        TextView tutar;
        TextView fiyat;
        TextView birim;
        TextView aciklama;
        TextView belgeno;
        ImageView sil;
        TextView kaydedilmedi;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Runs synchronously on the calling thread: it shows a progress dialog, calls the REST
     * service, acts on its result code, and then dismisses the dialog.
     */
    private  void MD_Hizmet_Sil(MD_Hizmet _silinecekMDHizmet)
    {

        pDialog = new ProgressDialog(activityContext);
        pDialog.setMessage(activityContext.getString(R.string.act_musterilistesi_cari_detaylar_getiriliyor));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try {
            pDialog.show();
        } catch (Exception e) {
        }
        try
        {
            // Relaxes the thread policy so the blocking network call can run on the thread that
            // invoked this method, which is the UI thread when called from the dialog button.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            TypeInt sonuc = RestClient.apiRestClient().mdHizmetSil(_silinecekMDHizmet.getMYID());
            // Result 2 shows a message and leaves the list unchanged. Result 1 removes the row.
            // Any other value does nothing visible.
            if (sonuc.getSonuc() == 2){
                OrtakFonksiyonlar.ToastMesaj(activityContext, activityContext.getString(R.string.act_hizmetler_kaydedilmis_hizmet_silinemez));
            }
            else if (sonuc.getSonuc() == 1) {
                gosterilecekler.clear();
                // Keeps every row whose MYID differs from the target. For example, MYIDs 4, 7 and
                // 9 with target 7 leave 4 and 9.
                for (MD_Hizmet  md:  listData) {
                    if(md.getMYID() != _silinecekMDHizmet.getMYID()){
                        gosterilecekler.add(md);
                    }
                }
                listData = null;
                // The clone is one new list shared by listData and GlobalClass.aryMD_Hizmet, so
                // later clears of the scratch list do not affect either.
                GlobalClass.aryMD_Hizmet = listData = (ArrayList<MD_Hizmet>) gosterilecekler.clone();
                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // Failures, including network errors, are reported as a toast with the exception
            // message.
            OrtakFonksiyonlar.ToastMesaj(this.activityContext, "mdHizmetSil Hata :" + ex.getMessage());
        }

        try {
            // Checks for null and showing state before dismissing, and ignores any error, so the
            // method always finishes quietly.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
