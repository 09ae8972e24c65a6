/*
 * Fills each header row of the account statement from a view_CariEkstre. The slip type name is
 * looked up through CustomListAdapterDetayliCariEktreListesi.fisTipiAdiGetir, and the amount text
 * and colour come from SIGN and the currencies. The detail button checks the license type and then
 * passes the row to the detail activity through GlobalClass fields rather than Intent extras. The
 * detail screen therefore depends on those fields being set just before it starts.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.view_CariEkstre;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Adapter for the account statement header list. Each row shows date, document number, slip type
 * (from MODULENR/TRCODE) and amount; its detail button opens Act_tab_Cari_Detay_Ekstre_Detay for
 * that row through GlobalClass.secilenCariEkstre and secilenEkstreFisAdi.
 */
public class CustomListAdapterCariEktreBaslikListesi extends BaseAdapter {

    private ArrayList<view_CariEkstre> listData;
    private LayoutInflater layoutInflater;
    /**
     * Used as the inflater source, the license toast's context and the context that starts the
     * detail activity.
     */
    Activity activitycontext;

    public CustomListAdapterCariEktreBaslikListesi(Activity aContext, ArrayList<view_CariEkstre> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        activitycontext = aContext;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_layout_cari_extre_baslik, null);
            holder = new ViewHolder();
            holder.tv_tarih = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_tarih);
            holder.tv_belgeNo = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_belgeno);
            holder.tv_fisTipi = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_fisTipi);
            holder.tv_tutar = (TextView) convertView.findViewById(R.id.tv_cari_ekstre_tutar);
            holder.btnDetay = (ImageView) convertView.findViewById(R.id.btn_cari_ekstre_detay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final view_CariEkstre ekstre = listData.get(position);
        // Computed once per bind and kept final, so the same name is shown in the row and handed
        // to the detail screen.
        final String fisTipi = CustomListAdapterDetayliCariEktreListesi.fisTipiAdiGetir(activitycontext, ekstre.getMODULENR(), ekstre.getTRCODE());

        holder.btnDetay.setImageResource(R.drawable.selector_cari_detay_ekstre);
        try {
            // Day/month/year followed by SAAT; if formatting throws, the date cell is left empty
            // and the row still draws.
            holder.tv_tarih.setText(new SimpleDateFormat("dd/MM/yyyy").format(ekstre.getTARIH()) + " " + ekstre.getSAAT());
        } catch (Exception ex) {
            holder.tv_tarih.setText("");
        }
        holder.tv_belgeNo.setText(ekstre.getFISNO());
        holder.tv_fisTipi.setText(fisTipi);

        // Text has the form "<TUTAR> <period code> (A|B)", and " <DOVIZTUTAR> <currency code>" is
        // added only when the row's currency code is non-empty and differs from the period
        // currency.
        String dovizkodu = OrtakFonksiyonlar.DovizKodunuGetir(ekstre.getDOVZTIPI());
        // SIGN 0 is debit ("B", red), anything else credit ("A", green), as on the detail screen.
        String sonuctutar = OrtakFonksiyonlar.FormatNumber(ekstre.getTUTAR(), 2, true) + " " + GlobalClass.donemparabirimiKodu + " (" + (ekstre.getSIGN() != 0 ? "A" : "B") + ")";
        if (!dovizkodu.equals("") && !dovizkodu.equals(GlobalClass.donemparabirimiKodu)) {
            sonuctutar += " " + OrtakFonksiyonlar.FormatNumber(ekstre.getDOVIZTUTAR(), 2, true) + " " + dovizkodu;
        }
        holder.tv_tutar.setText(sonuctutar);
        // Colour follows the same SIGN test as the A/B letter, so a debit is red and any other
        // value green.
        if (ekstre.getSIGN() == 0)
            holder.tv_tutar.setTextColor(Color.parseColor("#D50000"));
        else
            holder.tv_tutar.setTextColor(Color.parseColor("#4CAF50"));

        holder.btnDetay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only these five license types may open the detail screen; every other type gets
                // a toast and nothing starts.
                if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    // The message names the license by using LisansTipi as an index into
                    // lisans_tipleri, so that array needs an entry for every value LisansTipi can
                    // hold.
                    String[] lsnTipleri = activitycontext.getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(activitycontext.getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + activitycontext.getString(R.string.lisans_mesaj));
                } else {
                    // The detail screen reads the row and its slip type name from GlobalClass.
                    GlobalClass.secilenCariEkstre = ekstre;
                    // Both fields must be set before startActivity, because the detail activity
                    // reads them from GlobalClass when it starts.
                    GlobalClass.secilenEkstreFisAdi = fisTipi;
                    Intent intent = new Intent(activitycontext, Act_tab_Cari_Detay_Ekstre_Detay.class);
                    activitycontext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_tarih, tv_belgeNo, tv_fisTipi, tv_tutar;
        ImageView btnDetay;
    }
}
