/*
 * Shows the detail lines of a loaded record and lets the user delete a line after confirming,
 * through an asynchronous REST call. On success, the line's quantity and price are cleared in both
 * shared material lists. The adapter's list is then rebuilt without the line, published to
 * GlobalClass.ambarDetayList, and the per-unit totals label in the hosting activity is rewritten.
 * ToplamBirimMiktarYaz reads GlobalClass.ambarDetayList rather than the adapter's own list, so
 * that global must hold the displayed lines whenever the method runs. The constructor finds the
 * totals TextView in the activity, so the activity's layout must already be set.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomListAdapterTabAracIslemleriDetay extends BaseAdapter {
    @Override
    public int getCount() {
        // The row count follows listData, which is swapped for a new, shorter list after each
        // successful delete.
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

    public CustomListAdapterTabAracIslemleriDetay(Activity aContext,  ArrayList<MD_EkYukDetay> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activityContext = aContext;
        // This label belongs to the hosting activity's layout, not to any row.
        tv_BirimMiktarToplam = (TextView) aContext.findViewById(R.id.tvAracIslemleri_Detay_MalzemeBirimMiktar);
    }

    TextView tv_BirimMiktarToplam;
    Activity activityContext = null;
    private ArrayList<MD_EkYukDetay> listData;
    private LayoutInflater layoutInflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_layout_arac_islemleri_detay_list, parent, false);
            holder = new ViewHolder();
            holder.Adi = (TextView) convertView.findViewById(R.id.tvAracIslemleriDetayListRowMalzemeAdi);
            holder.kod = (TextView) convertView.findViewById(R.id.tvAracIslemleriDetayListRowMalzemeKodu);

            holder.Miktari = (TextView) convertView.findViewById(R.id.tvAracIslemleriDetayListRowMalzemeMiktar);

            holder.silbtn = (ImageView) convertView.findViewById(R.id.imgAracIslemleriDetayListRowUrunSil);
            // The delete listener is attached only when a row is first inflated, and it serves
            // every position the row later shows. It reads the current position from the button's
            // tag, and the name from holder.Adi, which always holds the text now on screen.
            holder.silbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 2: internet baglantisi koptu
                    if (GlobalClass.internetStatus == 2) {
                        OrtakFonksiyonlar.ToastMesaj(activityContext, activityContext.getString((R.string.internet_baglatisi_koptu_lutfen_bekleyiniz)));
                        return;
                    }
                    // GORUNUM YENIDEN KULLANILDIGINDA GUNCEL SATIR ETIKETTEN OKUNUR
                    final int silinecekPozisyon = (Integer) v.getTag();
                    // The confirmation message is the displayed material name followed by the
                    // question text.
                    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activityContext)
                            .setTitle(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silme_onayi)).setMessage(holder.Adi.getText() + " " + activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_silinsinmi))
                            .setIcon(R.drawable.iptal)
                            .setPositiveButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_sil), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The progress dialog cannot be cancelled by the user and is
                                    // closed by whichever Retrofit callback runs. Exceptions from
                                    // showing or dismissing it are swallowed.
                                    final ProgressDialog pDialog = new ProgressDialog(activityContext);
                                    pDialog.setMessage(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_urun_siliniyor));
                                    pDialog.setIndeterminate(true);
                                    pDialog.setCancelable(false);
                                    try {
                                        pDialog.show();
                                    } catch (Exception e) {
                                    }

                                    // The server identifies the line by PLSREF, BASLIKREF and
                                    // ISARET, the last cast to long. The response body is not
                                    // read; the local list is rebuilt instead.
                                    RestClient.apiRestClient().removeMDEkYukDetayList(
                                            listData.get(silinecekPozisyon).getPLSREF(),
                                            listData.get(silinecekPozisyon).getBASLIKREF(), (long) listData.get(silinecekPozisyon).getISARET(),
                                            new Callback<List_MD_EkYukDetay>() {
                                                @Override
                                                public void success(List_MD_EkYukDetay list_md_ekYukDetay, Response response) {
                                                    ArrayList<MD_EkYukDetay> gosterilecekler = new ArrayList<MD_EkYukDetay>();
                                                    // ISARET identifies the deleted line. Every row with
                                                    // that value is dropped below, so two rows sharing
                                                    // an ISARET would both leave the list.
                                                    double isaret = listData.get(silinecekPozisyon).getISARET();

                                                    // SILINEN MALZEMENIN ISLEM MIKTAR VE FIYAT BILGISINI TEMIZLE
                                                    for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler) {   // TUM LISTEDEN ARA
                                                        // Materials are matched by REFERANS against the
                                                        // deleted line's MALZREF. Every match has its
                                                        // quantity and price set to empty strings.
                                                        if (malzeme.getREFERANS() == listData.get(silinecekPozisyon).getMALZREF()) {
                                                            malzeme.setISLEMMIKTAR("");
                                                            malzeme.setISLEMFIYAT("");
                                                        }
                                                    }


                                                    // The filtered list gets the same reset, so a
                                                    // filtered material view also stops showing the
                                                    // removed amounts.
                                                    for (MalzemeListesi malzeme : GlobalClass.aryMalzemeler_filitrelenmis) {
                                                        if (malzeme.getREFERANS() == listData.get(silinecekPozisyon).getMALZREF()) {
                                                            malzeme.setISLEMMIKTAR("");
                                                            malzeme.setISLEMFIYAT("");
                                                        }
                                                    }

                                                    // LISTEDEN SILINEN KALEM HARIC KALANLARI GOSTER
                                                    for (MD_EkYukDetay detay : listData) {
                                                        if (detay.getISARET() != isaret)
                                                            gosterilecekler.add(detay);
                                                    }

                                                    listData = null;
                                                    listData = (ArrayList<MD_EkYukDetay>) gosterilecekler.clone();
                                                    // The global is updated before the totals are
                                                    // recomputed, because ToplamBirimMiktarYaz reads
                                                    // this global and not listData.
                                                    GlobalClass.ambarDetayList = listData;
                                                    ToplamBirimMiktarYaz();
                                                    // The redraw comes after the swap, so getCount and
                                                    // getView see the shorter list.
                                                    notifyDataSetChanged();
                                                    try {    // DIALOG KAPANIYOR
                                                        if (pDialog != null && pDialog.isShowing())
                                                            pDialog.dismiss();
                                                    } catch (Exception e) {

                                                    }
                                                }

                                                @Override
                                                public void failure(RetrofitError retrofitError) {
                                                    try {    // DIALOG KAPANIYOR
                                                        if (pDialog != null && pDialog.isShowing())
                                                            pDialog.dismiss();
                                                    } catch (Exception e) {

                                                    }

                                                    // On failure, listData, the global list and the
                                                    // material lists are left untouched.
                                                    OrtakFonksiyonlar.ToastMesaj(activityContext, "silinemedi");
                                                }
                                            });
                                    // The confirmation dialog closes as soon as the request is
                                    // queued, without waiting for either callback.
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(activityContext.getResources().getString(R.string.act_yeni_fis_tab_detay_iptal), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog dialog = dialogbuilder.create();
                    dialog.show();
                }

            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tag is set on every bind, including recycled rows, so the shared listener deletes
        // the row currently shown.
        holder.silbtn.setTag(position);

        holder.Adi.setText(listData.get(position).getMALZADI() != null ? listData.get(position).getMALZADI() : "");

        // A zero quantity prints as empty, leaving only the unit code, and a null unit code prints
        // as empty. The number of decimals comes from Ayarlar.FiyatOndalik.
        holder.Miktari.setText((listData.get(position).getMIKTAR() != 0 ? "" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), Ayarlar.FiyatOndalik, true) : "") + " " + (listData.get(position).getBIRIMKODU() != null ? listData.get(position).getBIRIMKODU() : ""));
        holder.kod.setText(listData.get(position).getMALZKODU());
        // The background is reset on each bind, so no colour carries over into a recycled row.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }


    /**
     * Sums quantities per unit code over GlobalClass.ambarDetayList by scanning the groups found
     * so far, keeping the order in which units first appear. For example, lines of 2 KG, 3 ADET
     * and 1.5 KG give the groups KG 3.5 and ADET 3.0. Each total is concatenated as a double, so
     * whole numbers print with .0.
     */
    public void ToplamBirimMiktarYaz() {
        String toplamBirimMiktar = "";
        boolean ayniBirimmevcut;
        ArrayList<BirimMiktar> birimMiktarlar = new ArrayList<BirimMiktar>();
        for (MD_EkYukDetay detay : GlobalClass.ambarDetayList) {
            ayniBirimmevcut = false;
            for (BirimMiktar birimMiktar : birimMiktarlar) {
                // TextUtils.equals treats two null unit codes as equal. Lines without a unit are
                // summed into one group, which prints with no unit.
                if (TextUtils.equals(birimMiktar.getBirim(), detay.getBIRIMKODU())) {
                    ayniBirimmevcut = true;
                    birimMiktar.setMiktar(birimMiktar.getMiktar() + detay.getMIKTAR());
                }
            }
            if (!ayniBirimmevcut)
                birimMiktarlar.add(new BirimMiktar(detay.getBIRIMKODU(), detay.getMIKTAR()));
        }

        // Each group is prefixed with three spaces, so the text starts with spaces. With no lines,
        // the label is set to an empty string.
        for (BirimMiktar birimMiktar : birimMiktarlar) {
            toplamBirimMiktar = toplamBirimMiktar + "   " + birimMiktar.getMiktar() + " " + (birimMiktar.getBirim() != null ? birimMiktar.getBirim() : "");
        }
        tv_BirimMiktarToplam.setText(toplamBirimMiktar);
    }

    // BIRIM TURUNE GORE ETIKET YAZDIRMAK ICIN KULLANILIYOR
    class BirimMiktar {
        /**
         * Unit code of the group; it may be null when the lines carry no unit.
         */
        String birim;
        /**
         * Running total of the quantities for this unit.
         */
        double miktar;

        BirimMiktar() {
        }

        BirimMiktar(String birim, double miktar) {
            setBirim(birim);
            setMiktar(miktar);
        }

        public double getMiktar() {
            return miktar;
        }

        public void setMiktar(double miktar) {
            this.miktar = miktar;
        }

        public String getBirim() {
            return birim;
        }

        public void setBirim(String birim) {
            this.birim = birim;
        }
    }

    /**
     * Holds the row's views, so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        TextView Adi, kod;
        TextView Miktari;
        ImageView silbtn;
    }
}
