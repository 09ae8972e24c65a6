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
import com.torbedex.OtoRoutemss.models.MG_Doviz;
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
        final String fisTipi = fisTipiAdiGetir(activitycontext, ekstre.getMODULENR(), ekstre.getTRCODE());

        holder.btnDetay.setImageResource(R.drawable.selector_cari_detay_ekstre);
        try {
            holder.tv_tarih.setText(new SimpleDateFormat("dd/MM/yyyy").format(ekstre.getTARIH()) + " " + ekstre.getSAAT());
        } catch (Exception ex) {
        }
        holder.tv_belgeNo.setText(ekstre.getFISNO());
        holder.tv_fisTipi.setText(fisTipi);

        String dovizkodu = "";
        for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
            if (doviz.getDOVIZTIPI() == ekstre.getDOVZTIPI()) {
                dovizkodu = doviz.getDOVIZKODU();
            }
        }
        // SIGN 0 is debit ("B", red), anything else credit ("A", green), as on the detail screen.
        String sonuctutar = OrtakFonksiyonlar.FormatNumber(ekstre.getTUTAR(), 2, true) + " " + GlobalClass.donemparabirimiKodu + " (" + (ekstre.getSIGN() != 0 ? "A" : "B") + ")";
        if (!dovizkodu.equals("") && !dovizkodu.equals(GlobalClass.donemparabirimiKodu)) {
            sonuctutar += " " + OrtakFonksiyonlar.FormatNumber(ekstre.getDOVIZTUTAR(), 2, true) + " " + dovizkodu;
        }
        holder.tv_tutar.setText(sonuctutar);
        if (ekstre.getSIGN() == 0)
            holder.tv_tutar.setTextColor(Color.parseColor("#D50000"));
        else
            holder.tv_tutar.setTextColor(Color.parseColor("#4CAF50"));

        holder.btnDetay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
                        GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()) {
                    String[] lsnTipleri = activitycontext.getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(activitycontext.getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + activitycontext.getString(R.string.lisans_mesaj));
                } else {
                    // The detail screen reads the row and its slip type name from GlobalClass.
                    GlobalClass.secilenCariEkstre = ekstre;
                    GlobalClass.secilenEkstreFisAdi = fisTipi;
                    Intent intent = new Intent(activitycontext, Act_tab_Cari_Detay_Ekstre_Detay.class);
                    activitycontext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Slip type label for a statement entry, by MODULENR and TRCODE, with the same labels as the
     * detailed statement (CustomListAdapterDetayliCariEktreListesi).
     */
    public static String fisTipiAdiGetir(Activity ctx, short modulenr, short trcode) {
        switch (modulenr) {
            case 3:
                switch (trcode) {
                    case 81: return ctx.getString(R.string.modulenr_3_trcode_81);
                    case 82: return ctx.getString(R.string.modulenr_3_trcode_82);
                }
                break;
            case 4:
                switch (trcode) {
                    case 31: return ctx.getString(R.string.modulenr_4_trcode_31);
                    case 32: return ctx.getString(R.string.modulenr_4_trcode_32);
                    case 33: return ctx.getString(R.string.modulenr_4_trcode_33);
                    case 34: return ctx.getString(R.string.modulenr_4_trcode_34);
                    case 35: return ctx.getString(R.string.modulenr_4_trcode_35);
                    case 36: return ctx.getString(R.string.modulenr_4_trcode_36);
                    case 37: return ctx.getString(R.string.modulenr_4_trcode_37);
                    case 38: return ctx.getString(R.string.modulenr_4_trcode_38);
                    case 39: return ctx.getString(R.string.modulenr_4_trcode_39);
                    case 40: return ctx.getString(R.string.modulenr_4_trcode_40);
                    case 43: return ctx.getString(R.string.modulenr_4_trcode_43);
                    case 44: return ctx.getString(R.string.modulenr_4_trcode_44);
                    case 56: return ctx.getString(R.string.modulenr_4_trcode_56);
                    case 1000: return ctx.getString(R.string.faturabedelinemahsuben);
                }
                break;
            case 5:
                switch (trcode) {
                    case 71: return ctx.getString(R.string.modulenr_5_trcode_71);
                    case 72: return ctx.getString(R.string.modulenr_5_trcode_72);
                    case 73: return ctx.getString(R.string.modulenr_5_trcode_73);
                    case 1: return ctx.getString(R.string.modulenr_5_trcode_1);
                    case 2: return ctx.getString(R.string.modulenr_5_trcode_2);
                    case 3: return ctx.getString(R.string.modulenr_5_trcode_3);
                    case 4: return ctx.getString(R.string.modulenr_5_trcode_4);
                    case 5: return ctx.getString(R.string.modulenr_5_trcode_5);
                    case 6: return ctx.getString(R.string.modulenr_5_trcode_6);
                    case 70: return ctx.getString(R.string.modulenr_5_trcode_70);
                    case 46: return ctx.getString(R.string.modulenr_5_trcode_46);
                    case 45: return ctx.getString(R.string.modulenr_5_trcode_45);
                    case 12: return ctx.getString(R.string.modulenr_5_trcode_12);
                    case 42: return ctx.getString(R.string.modulenr_5_trcode_42);
                    case 14: return ctx.getString(R.string.modulenr_5_trcode_14);
                    case 41: return ctx.getString(R.string.modulenr_5_trcode_41);
                }
                break;
            case 6:
                switch (trcode) {
                    case 1: case 61: return ctx.getString(R.string.modulenr_6_trcode_61_1);
                    case 2: case 62: return ctx.getString(R.string.modulenr_6_trcode_62_2);
                    case 3: case 63: return ctx.getString(R.string.modulenr_6_trcode_63_3);
                    case 4: case 64: return ctx.getString(R.string.modulenr_6_trcode_64_4);
                }
                break;
            case 7:
                switch (trcode) {
                    case 20: return ctx.getString(R.string.modulenr_7_trcode_20);
                    case 21: return ctx.getString(R.string.modulenr_7_trcode_21);
                    case 24: return ctx.getString(R.string.modulenr_7_trcode_24);
                    case 25: return ctx.getString(R.string.modulenr_7_trcode_25);
                    case 28: return ctx.getString(R.string.modulenr_7_trcode_28);
                    case 29: return ctx.getString(R.string.modulenr_7_trcode_29);
                }
                break;
            case 10:
                switch (trcode) {
                    case 1: return ctx.getString(R.string.modulenr_10_trcode_1);
                    case 2: return ctx.getString(R.string.modulenr_10_trcode_2);
                }
                break;
            case 61:
                switch (trcode) {
                    case 3: return ctx.getString(R.string.modulenr_61_trcode_3);
                    case 4: return ctx.getString(R.string.modulenr_61_trcode_4);
                }
                break;
            case 1000:
                return ctx.getString(R.string.modulenr_1000_trcode_1000);
        }
        return "olmayan fistipi" + modulenr + " " + trcode;
    }

    static class ViewHolder {
        TextView tv_tarih, tv_belgeNo, tv_fisTipi, tv_tutar;
        ImageView btnDetay;
    }
}
