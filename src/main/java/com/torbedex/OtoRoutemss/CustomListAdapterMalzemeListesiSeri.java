/*
 * Backs a material list screen with one row per MalzemeListesi_Seri. In each row the user picks a
 * unit, views and edits the price, VAT rate and quantity, and sees stock for four warehouses.
 * getView binds each row and wires its listeners. The unit picker, the quantity field's first
 * focus and the price button all call getMalzemeFiyat, which fetches prices synchronously through
 * RestClient, sorts and discounts them in GlobalClass.secilenMalzemeninFiyatlari, and returns the
 * first entry as a FiyatSinifi. Row objects are changed in place, and much state is shared through
 * GlobalClass statics such as the active fiş header, the rate list and secilenDoviz. getFilter
 * narrows the rows by name or code.
 */
package com.torbedex.OtoRoutemss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.List_TypeFiyat;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.MalzemeListesi_Seri;
import com.torbedex.OtoRoutemss.models.StokKontrolMesaj;
import com.torbedex.OtoRoutemss.models.TypeFiyat;
import com.torbedex.OtoRoutemss.models.typeDoviz;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter whose rows are views over the listData objects. Each edit made in a row is written
 * straight into the matching MalzemeListesi_Seri, and because the constructor keeps the caller's
 * list reference, the caller's list sees those changes. The lint suppressions cover inflating rows
 * with a null parent and the holder pattern being reported.
 */
@SuppressLint({"ViewHolder", "InflateParams"})
public class CustomListAdapterMalzemeListesiSeri extends BaseAdapter implements  Filterable {
    // Activity used for dialogs, string lookups, the input method service and starting
    // Act_Dialog_Doviz_Degistir.
    Activity context;
    ProgressDialog pDialog;
    private LayoutInflater layoutInflater;
    // Rows currently shown. It starts as the constructor's list and is replaced by the filter's
    // result list in publishResults, so after filtering, every position passed to getView and the
    // listeners refers to the filtered list.
    private ArrayList<MalzemeListesi_Seri> listData;
    // Unfiltered list, captured from listData on the first filter run while still null. Later
    // filter runs search it instead of the previous result, so shortening a query brings rows
    // back.
    public ArrayList<MalzemeListesi_Seri> listDataArrayList;
    // Position of the row whose quantity or VAT field last had a focus event, -1 before the first
    // one. The focus listeners set it on the first event, again whenever
    // Act_Malzeme_Listesi_Seri.activiteKapaniyor is true, and after writing a value back.
    int oncekiposition = -1;
    List<StokKontrolMesaj> stokKontrolMesajList = new ArrayList<>();
    // VAT-inclusive and VAT-exclusive prices of the price dialog. Both are reset to 0 each time
    // the dialog opens, read back from its two fields, and then updated by the field watchers as
    // the user types.
    public double kdvdahilfiyat = 0;
    public double kdvharicfiyat = 0;
    // Price text the price dialog works on. It is seeded from the row's FIYAT when the dialog
    // opens and overwritten with the confirmed field's text, commas turned into dots, when the
    // user confirms.
    public String secilifiyat ="";
    // Terminal settings held as "0"/"1" strings. These initial values last only until the
    // constructor overwrites them with TermAyarDegerGetir results, so later changes to these four
    // settings are not seen by an adapter that already exists.
    String MalzBarkoduZorunluMu="0";
    String OkutmaSayDegistirsin="1";
    String MiktarDegistirsin="1";
    String plsFisOzelIskVarMi ="";

    // Stores the list by reference, not a copy, and reads the four settings once. Settings used
    // elsewhere, such as cmbAktarimdaFiyatlandirmaDoviziSec, are read again on each use.
    public CustomListAdapterMalzemeListesiSeri(Activity aContext, ArrayList<MalzemeListesi_Seri> listData) {
        this.listData = listData;
        this.context = aContext;
        layoutInflater = LayoutInflater.from(aContext);
        OkutmaSayDegistirsin= OrtakFonksiyonlar.TermAyarDegerGetir("OkutmaSayDegistirsin");
        MiktarDegistirsin= OrtakFonksiyonlar.TermAyarDegerGetir("MiktarDegistirsin");
        MalzBarkoduZorunluMu=OrtakFonksiyonlar.TermAyarDegerGetir("MalzBarkoduZorunluMu");
        plsFisOzelIskVarMi = OrtakFonksiyonlar.TermAyarDegerGetir("plsFisOzelIskVarMi");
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

    // Binds one row. A row view is inflated only when no recycled view is passed. The holder
    // lookups, the setting-driven enabled and visibility states, and the quantity click listener
    // are set up only at that point. Everything after the if/else runs on every bind. The unit,
    // price-button and focus listeners are set again so that their captured position and holder
    // match the row now shown. The texts and colours are then refilled from
    // listData.get(position).
    @SuppressLint("DefaultLocale")
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_layout_malzeme_listesi_seri, null);
            holder = new ViewHolder();
            holder.adi = (TextView) convertView.findViewById(R.id.tvMalzemeAdi);
            holder.kodu = (TextView) convertView.findViewById(R.id.tvMalzemeKodu);
            holder.AracAmbarMiktar = (TextView) convertView.findViewById(R.id.tvAracAmbari);
            holder.SiparisAmbarMiktar = (TextView) convertView.findViewById(R.id.tvSiparisAmbari);
            holder.MerkezAmbarMiktar = (TextView) convertView.findViewById(R.id.tvMerkezAmbar);
            holder.RezerveAmbarMiktar = (TextView) convertView.findViewById(R.id.tvRezerveEdilmis);
            holder.miktarGiris = convertView.findViewById(R.id.edtGirisMiktar);
            holder.birimKodu =  convertView.findViewById(R.id.tvBirimSeri);
            holder.btnFiyatDegistir = convertView.findViewById(R.id.btnMalzemeFiyatDegistir);
            holder.fiyat = (TextView) convertView.findViewById(R.id.tvMalzemeBirimFiyati);
            holder.plsOzelIndFiy = (TextView) convertView.findViewById(R.id.tvMalzemeIndirimOzelFiyat);
            holder.dovizfiyat = (TextView) convertView.findViewById(R.id.tvMalzemeBirimDovizFiyati);
            holder.dovizkodu = (TextView) convertView.findViewById(R.id.tvMalzemeParaBirimi);
            holder.kdvOrani = convertView.findViewById(R.id.edt_MalzemeKDVOrani);
            // cmbKdvOraniniDegistir "1" makes the VAT rate editable; any other value disables it.
            // This is applied only at inflation, and a recycled view keeps the state it was given.
            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKdvOraniniDegistir").equals("1")) {
                holder.kdvOrani.setEnabled(true);
            }else{holder.kdvOrani.setEnabled(false);}
            holder.lnly_Act_MalzemeEkle_AmbarBaslik =  convertView.findViewById(R.id.lnly_Act_MalzemeEkleSeri_AmbarBaslik);
            holder.lnly_Act_MalzemeEkle_AmbarDetay =  convertView.findViewById(R.id.lnly_Act_MalzemeEkleSeri_AmbarDetay);
            holder.fiyat.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            // The discounted-price line is kept only when plsFisOzelIskVarMi is "1" in any letter
            // case; it is hidden for any other value.
            if(!plsFisOzelIskVarMi.equalsIgnoreCase("1")){
                holder.plsOzelIndFiy.setVisibility(View.GONE);
            }
            // This applies when quantities may not be typed (MiktarDegistirsin "0") or must come
            // from barcodes (MalzBarkoduZorunluMu "1"). The field then stops saving its text into
            // instance state, and it is made clickable so the click listener below can answer a
            // tap with a warning.
            if(MiktarDegistirsin.equals("0")){
                holder.miktarGiris.setSaveEnabled(false);
                holder.miktarGiris.setClickable(true);
            }
            if(MalzBarkoduZorunluMu.equals("1")){
                holder.miktarGiris.setSaveEnabled(false);
                holder.miktarGiris.setClickable(true);
            }

            // Service invoices (fiş type F229) hide the warehouse stock header and detail. The
            // stock texts are still filled at the end of getView, only not shown.
            if(GlobalClass.secilenFisTipi==FisTipleri.F229_Verilen_Hizmet_Faturasi.getFistipi()){
                holder.lnly_Act_MalzemeEkle_AmbarBaslik.setVisibility(View.GONE);
                holder.lnly_Act_MalzemeEkle_AmbarDetay.setVisibility(View.GONE);
            }

            // When barcode entry is required, a tap only shows a warning. When typing is not
            // allowed, a quantity text of "0" is raised to "1" and the field is made unfocusable
            // so the keyboard cannot reach it, and a warning follows. Only the text changes here.
            // The row's MIKTAR is set to 1 by the focus listener's own step.
            holder.miktarGiris.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(MalzBarkoduZorunluMu.equals("1")) {
                        OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getApplicationContext().getString(R.string.miktar_sadece_barkod_uyari));
                    }
                    if (MiktarDegistirsin.equals("0")) {
                        if(holder.miktarGiris.getText().toString().equals("0")){
                            holder.miktarGiris.setText("1");
                            holder.miktarGiris.requestFocus();
                            holder.miktarGiris.requestFocusFromTouch();
                            holder.miktarGiris.setFocusable(false);
                            holder.miktarGiris.setFocusableInTouchMode(false);
                        }
                        OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getApplicationContext().getString(R.string.miktar_degistirilsinmi_uyari));
                    }
                }
            });
            // The holder is kept in the tag so rebinding a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.adi.setText(listData.get(position).getADI());
        holder.kodu.setText(listData.get(position).getKODU());

        // Opens a searchable picker of the material's units. The units are fetched synchronously
        // for this material and fiş type and copied into the shared
        // GlobalClass.lstOrtakDialogItems. That list is cleared first so units from a previously
        // opened row do not mix in. Each item uses the unit code as both name and code, and stores
        // BIRIMDETREF and MALZDETREF as strings, which onItemClick turns back into ints with
        // Integer.parseInt.
        holder.birimKodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalClass.lstOrtakDialogItems.clear();
                ArrayList<MalzemeBirimleri> birimler =  new ArrayList<>();
                try {
                    // Lifts the StrictMode thread policy on the current thread so the blocking
                    // getMalzemeBirimListSync request can run inside this click handler without a
                    // StrictMode network violation.
                    StrictMode.ThreadPolicy policy0 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy0);
                    birimler = RestClient.apiRestClient().getMalzemeBirimListSync(GlobalClass.PLS_REF, listData.get(position).getREFERANS(), GlobalClass.secilenFisTipi).value;
                    for (MalzemeBirimleri malzemeBirimleri : birimler) {
                        GlobalDialogItem satir=new GlobalDialogItem();
                        satir.setAdi(malzemeBirimleri.getBIRIMKODU());
                        satir.setKodu(malzemeBirimleri.getBIRIMKODU());
                        satir.setReferansi(""+malzemeBirimleri.getBIRIMDETREF());
                        satir.setMalzDetRef(""+malzemeBirimleri.getMALZDETREF());
                        GlobalClass.lstOrtakDialogItems.add(satir);
                    }

                    //region AlertDialog_GlobalItems
                    final Dialog dialog2 = new Dialog(context);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.dialog_search_spinner);
                    final ListView lstOrtakItems = (ListView) dialog2.findViewById(R.id.lstvGlobalItemDialogListe);
                    final EditText edtOrtakDialogArama = (EditText) dialog2.findViewById(R.id.edtOrtakItemDialogArama);

                    // Rebuilds the picker on every edit. Items whose name contains the typed text,
                    // with both sides lower-cased, go into temp_OrtakItems, and a new adapter is
                    // set over them. For example, typing "kg" keeps an item named "KG". The
                    // temporary list is cleared first, so results never pile up across keystrokes.
                    edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
                        ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<>();

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                        }
                        @Override
                        public void afterTextChanged(Editable gelen_yazi) {
                            temp_OrtakItems.clear();
                            for (GlobalDialogItem item : GlobalClass.lstOrtakDialogItems) {
                                if (item.getAdi().toLowerCase().contains(edtOrtakDialogArama.getText().toString().toLowerCase())) {
                                    temp_OrtakItems.add(item);
                                }
                            }
                            if (edtOrtakDialogArama.getText().toString() != "") {
                                lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter_for_MalzemeEkleSeri(context, temp_OrtakItems));
                            } else {
                                lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter_for_MalzemeEkleSeri(context, GlobalClass.lstOrtakDialogItems));
                            }
                        }
                    });

                    try {
                        // Shows the full unit list first; the search watcher replaces this adapter
                        // once the user types.
                        lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter_for_MalzemeEkleSeri(context, GlobalClass.lstOrtakDialogItems));
                        dialog2.show();

                        // position2 is the tapped picker row, while position is the material row
                        // captured by getView. A non-empty code copies the unit code, unit
                        // reference and detail reference onto the material and sets DEGISTI. The
                        // price is then fetched for whatever unit code the row now carries, so an
                        // item with a blank code re-prices the row's existing unit.
                        lstOrtakItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position2, long idx) {
                                if (lstOrtakItems.getItemAtPosition(position2) != null) {
                                    if(!((GlobalDialogItem) lstOrtakItems.getItemAtPosition(position2)).getKodu().equals("")) {
                                        listData.get(position).setBIRIMKODU(((GlobalDialogItem) lstOrtakItems.getItemAtPosition(position2)).getKodu());
                                        listData.get(position).setBIRIMREF(Integer.parseInt(((GlobalDialogItem) lstOrtakItems.getItemAtPosition(position2)).getReferansi()));
                                        listData.get(position).setMALZDETREF(Integer.parseInt(((GlobalDialogItem) lstOrtakItems.getItemAtPosition(position2)).getMalzDetRef()));
                                        listData.get(position).setDEGISTI(true);
                                    }
                                    final FiyatSinifi selfiya;
                                    try {
                                        selfiya = getMalzemeFiyat(listData.get(position).getREFERANS(), GlobalClass.secilenCari.getREFERANS(), GlobalClass.secilenFisTipi, listData.get(position).getBIRIMKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
                                    } catch (Exception exFiyat) {
                                        OrtakFonksiyonlar.ToastMesaj(context, "Malzeme Bilgileri Getirilememiştir.");
                                        listData.get(position).setBIRIMKODU("");
                                        holder.birimKodu.setText("");
                                        return;
                                    }
                                    // Finds the rate of the price's currency. It starts at 1, and
                                    // each MG_Doviz whose code matches overwrites both the local
                                    // value and the row's DOVIZKUR, so the last match wins. With
                                    // no match the local value stays 1 and the row's DOVIZKUR
                                    // keeps what it held before, and that stored DOVIZKUR is what
                                    // the price below is multiplied by.
                                    double malzemeFiyatininKuru= 1;
                                    for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri){
                                        if (selfiya.DovizKodu.equals(doviz.getDOVIZKODU())) {
                                            malzemeFiyatininKuru = doviz.getKUR();
                                            listData.get(position).setDOVIZKUR(malzemeFiyatininKuru);
                                        }
                                    }
                                    // A zero rate for the period's own currency is treated as 1. A
                                    // zero rate for a foreign currency means the price cannot be
                                    // converted. In that case the picker is closed, the user is
                                    // asked whether to refresh the rates, and this handler returns
                                    // without pricing. The unit copied above stays on the row.
                                    if (malzemeFiyatininKuru == 0 && selfiya.DovizKodu.equals(GlobalClass.donemparabirimiKodu)) {
                                        malzemeFiyatininKuru = 1;
                                        listData.get(position).setDOVIZKUR(malzemeFiyatininKuru);
                                    }else{
                                        if(malzemeFiyatininKuru == 0 && !selfiya.DovizKodu.equals(GlobalClass.donemparabirimiKodu)){
                                            if((OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1")) || malzemeFiyatininKuru==0) {
                                                if (dialog2 != null && dialog2.isShowing()) {
                                                    dialog2.dismiss();
                                                }

                                                //region dialogkurguncellensinmi
                                                AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(context)
                                                        .setMessage(context.getString(R.string.doviz_kurunu_guncelle_mesaji))
                                                        .setIcon(R.drawable.iconsoruisareti)
                                                        .setPositiveButton(context.getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                            @SuppressLint("StringFormatInvalid")
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                try {
                                                                    StrictMode.ThreadPolicy policy0 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                                    StrictMode.setThreadPolicy(policy0);
                                                                    // Runs a DOVIZ_ISTEK handshake with the server. If
                                                                    // S_FILL is "1", the whole
                                                                    // GlobalClass.lstDovizBilgileri is replaced by a
                                                                    // fresh synchronous download. The error and cancel
                                                                    // flags only produce a message, and an exception
                                                                    // becomes a toast. In every case the loop below runs
                                                                    // against whatever rate list is current afterwards.
                                                                    M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
                                                                    if (kurGuncelleSonuc.getS_FILL().equals("1")) {
                                                                        List_MG_Doviz lm_doviz = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
                                                                        GlobalClass.lstDovizBilgileri = lm_doviz.value;
                                                                    } else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
                                                                        OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                                    } else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
                                                                        OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                                    } else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
                                                                        OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_menu_hazirla_hata_timeout));
                                                                    }
                                                                } catch (Exception e) {
                                                                    OrtakFonksiyonlar.ToastMesaj(context, "spnYeniFisBaslikIslemDoviz Hata :" + e.getMessage());
                                                                }
                                                                // Looks up the rate for the currency type of the
                                                                // first price entry that getMalzemeFiyat left in
                                                                // GlobalClass.secilenMalzemeninFiyatlari. If that
                                                                // rate is still 0, the row keeps its old price.
                                                                // Otherwise the price is converted: Fiyat 10 at rate
                                                                // 30 gives FIYAT 300, and with FisOzelIndirim 5 the
                                                                // discounted text is 300 × 95 / 100 = 285. The
                                                                // return after the first matching type means only
                                                                // that one rate is applied.
                                                                for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                                                    if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == doviz.getDOVIZTIPI()) {
                                                                        if (doviz.getKUR() == 0) {
                                                                            OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
                                                                            return;
                                                                        }else{
                                                                            listData.get(position).setDOVIZKUR(doviz.getKUR());
                                                                            listData.get(position).setFIYAT(selfiya.Fiyat * listData.get(position).getDOVIZKUR() / 1.0);
                                                                            holder.fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik, false));
                                                                            holder.plsOzelIndFiy.setText("İnd.Fiy:" + OrtakFonksiyonlar.FormatNumber(Double.parseDouble(holder.fiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim) / 100, Ayarlar.FiyatOndalik, false));
                                                                            holder.dovizkodu.setText("" + GlobalClass.donemparabirimiKodu);

                                                                            // With currency choice enabled
                                                                            // (cmbAktarimdaFiyatlandirmaDoviziSec "1"), the row
                                                                            // keeps the price in its own currency together with
                                                                            // that currency's type and code. Otherwise the
                                                                            // foreign price is the local price divided by the
                                                                            // transaction rate, for example 300 / 30 = 10. That
                                                                            // value is shown only when the transaction currency
                                                                            // differs from the period currency.
                                                                            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                                                                listData.get(position).setDOVIZFIYAT(selfiya.Fiyat);
                                                                                holder.dovizfiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + selfiya.DovizKodu);
                                                                                listData.get(position).setDOVIZTIPI(selfiya.DovizTipi);
                                                                                listData.get(position).setDOVIZKODU(selfiya.DovizKodu);
                                                                            } else {
                                                                                listData.get(position).setDOVIZFIYAT(listData.get(position).getFIYAT() / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                                                                if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                                                                    holder.dovizfiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                                } else {
                                                                                    holder.dovizfiyat.setText("");
                                                                                }
                                                                            }
                                                                            listData.get(position).setMINFIYAT(selfiya.MinFiyat);

                                                                            // Rebinds the list so every visible row, not only
                                                                            // the holder changed above, shows the updated
                                                                            // values.
                                                                            CustomListAdapterMalzemeListesiSeri.this.notifyDataSetChanged();
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }).setNegativeButton(context.getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
                                                dialogKurGuncelle.show();
                                                //endregion
                                                return;
                                            }
                                        }
                                    }
                                    // Normal path: the local price is the fetched price times the
                                    // row's rate, for example 12.5 × 1 = 12.5 for a price already
                                    // in the period currency. Dividing by 1.0 leaves the value
                                    // unchanged.
                                    listData.get(position).setFIYAT(selfiya.Fiyat * listData.get(position).getDOVIZKUR() / 1.0);
                                    holder.fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik, false));
                                    holder.plsOzelIndFiy.setText("İnd.Fiy:" + OrtakFonksiyonlar.FormatNumber(Double.parseDouble(holder.fiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim) / 100, Ayarlar.FiyatOndalik, false));
                                    holder.dovizkodu.setText("" + GlobalClass.donemparabirimiKodu);

                                    // DOVIZFIYAT is recomputed from the transaction rate only when
                                    // currency choice is off. With currency choice on, DOVIZFIYAT
                                    // keeps its last value, and the foreign text below shows it
                                    // beside the row's own DOVIZKODU.
                                    if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                        listData.get(position).setDOVIZFIYAT(listData.get(position).getFIYAT() / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                    }
                                    listData.get(position).setMINFIYAT(selfiya.MinFiyat);

                                    if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                            holder.dovizfiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + listData.get(position).getDOVIZKODU());
                                        } else {
                                            holder.dovizfiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                        }
                                    } else {
                                        holder.dovizfiyat.setText("");
                                    }

                                    // Moves focus to the quantity field. If the row has a unit
                                    // code, the quantity focus listener skips its own unit and
                                    // price fetch.
                                    holder.miktarGiris.requestFocus();
                                    holder.miktarGiris.requestFocusFromTouch();
                                    holder.birimKodu.setText(listData.get(position).getBIRIMKODU());
                                }
                                // The picker closes after any tap, including one on an item with
                                // an empty code; it stays open only after the early returns above.
                                if (dialog2 != null && dialog2.isShowing()) {
                                    dialog2.dismiss();
                                    holder.miktarGiris.requestFocus();
                                    holder.miktarGiris.requestFocusFromTouch();
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }
                    // The OK button only closes the picker; a unit is applied only by tapping an
                    // item.
                    ImageButton btnGlobalItemDialogTamam = dialog2.findViewById(R.id.btnGlobalItemDialogTamam);
                    btnGlobalItemDialogTamam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                    //endregion
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(context, "Malzeme Birimleri getirilemedi");
                }
            }
        });

        // Opens the price edit dialog for the row. It first re-fetches the price entry for the
        // row's unit, only to refresh MINFIYAT and DOVIZKUR; FIYAT itself is not changed here.
        // Unlike the unit picker, any matched zero rate becomes 1 whatever the currency is. A
        // failed fetch, including a material with no price entries, stops with a toast before the
        // dialog opens.
        holder.btnFiyatDegistir.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            public void onClick(View view) {
                double malzemeFiyatininKuru=1;
                try {
                    FiyatSinifi selfiya= getMalzemeFiyat(listData.get(position).getREFERANS(), GlobalClass.secilenCari.getREFERANS(), GlobalClass.secilenFisTipi, listData.get(position).getBIRIMKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
                    listData.get(position).setMINFIYAT(selfiya.MinFiyat);
                    for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                        if (selfiya.DovizKodu.equals(doviz.getDOVIZKODU())) {
                            malzemeFiyatininKuru= doviz.getKUR();
                            listData.get(position).setDOVIZKUR(malzemeFiyatininKuru);
                        }
                    }
                    if(malzemeFiyatininKuru==0){
                        malzemeFiyatininKuru = 1;
                        listData.get(position).setDOVIZKUR(malzemeFiyatininKuru);
                    }
                    holder.miktarGiris.requestFocus();
                }catch (Exception ex1){
                    OrtakFonksiyonlar.ToastMesaj(context, "Malzeme Bilgileri Getirilememiştir.");
                    return;
                }

                final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // FiyatDegistir controls permission. "0" forbids changes, "2" allows them only
                // while the row's price is 0, and any other value allows them. For example, with
                // "2" a row at FIYAT 12.5 gets the restriction toast, while a row at FIYAT 0 opens
                // the dialog.
                String FiyatDegistir = OrtakFonksiyonlar.TermAyarDegerGetir("FiyatDegistir");
                secilifiyat = "";
                kdvdahilfiyat = 0;
                kdvharicfiyat = 0;

                // The starting text comes from double-to-string conversion, so 12.5 becomes "12.5"
                // with a dot, and a large value such as 1.0E7 is still read back by
                // Double.parseDouble.
                final double fiyat = listData.get(position).getFIYAT();
                secilifiyat =fiyat+"";
                if (FiyatDegistir.equals("0")) {
                    OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getString(R.string.yetkiniz_kisitlanmis));
                    return;
                } else if ((FiyatDegistir.equals("2")) && (fiyat != 0)) {
                    OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getString(R.string.yetkiniz_kisitlanmis));
                    return;
                } else {
                    final String kdvDahilMi;
                    final Dialog dialog_fiyatdegistir = new Dialog(context);
                    dialog_fiyatdegistir.setCanceledOnTouchOutside(false);
                    if (dialog_fiyatdegistir.isShowing())
                        dialog_fiyatdegistir.dismiss();

                    dialog_fiyatdegistir.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_fiyatdegistir.setContentView(R.layout.dialog_malzeme_fiyat_degistir);

                    ViewGroup.LayoutParams wmlp = dialog_fiyatdegistir.getWindow().getAttributes();
                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

                    dialog_fiyatdegistir.show();
                    // Retail and VAT-inclusive order groups edit the VAT-inclusive price, and
                    // every other group, listed or not, edits the VAT-exclusive one. kdvDahilMi
                    // decides which field is seeded from the current price, which field confirm
                    // reads, and which field the currency button copies.
                    if ((GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu())) {
                        kdvDahilMi = "1";
                    } else if ((GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu())) {
                        kdvDahilMi = "0";
                    } else {
                        kdvDahilMi = "0";
                    }
                    final EditText edtkdvDahil = dialog_fiyatdegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVli);
                    final EditText edtkdvHaric = dialog_fiyatdegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVsiz);

                    // This applies with currency choice enabled when the row has no foreign rate
                    // yet (DOVIZKUR at most 1). The row then takes the currency of the first price
                    // entry and the positive rate of that currency type, skipping a rate whose
                    // code is the period currency. GlobalClass.secilenDoviz is replaced with the
                    // row's currency type, code and rate, for confirm and the currency button to
                    // read. When the setting is off, the object already in
                    // GlobalClass.secilenDoviz is kept.
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                        if(listData.get(position).getDOVIZKUR()<=1) {
                            listData.get(position).setDOVIZTIPI(GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi());
                            listData.get(position).setDOVIZKODU(GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu());
                            for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                if (listData.get(position).getDOVIZTIPI() == doviz.getDOVIZTIPI()) {
                                    if (!(GlobalClass.donemparabirimiKodu.equals(doviz.getDOVIZKODU()))) {
                                        if (doviz.getKUR() > 0) {
                                            listData.get(position).setDOVIZKUR(doviz.getKUR());
                                        }
                                    }
                                }
                            }
                        }
                        GlobalClass.secilenDoviz =new typeDoviz();
                        GlobalClass.secilenDoviz.DovizTipi = listData.get(position).getDOVIZTIPI();
                        GlobalClass.secilenDoviz.DovizKodu = listData.get(position).getDOVIZKODU();
                        GlobalClass.secilenDoviz.DovizKur = listData.get(position).getDOVIZKUR();
                    }

                    if (secilifiyat.equals("")) {
                        secilifiyat = "0";
                    }

                    // Seeds both fields. The stored price goes into this group's field, and the
                    // other field is derived with KDVCikar or KDVEkle at the row's VAT rate. The
                    // two public price fields are then parsed back from the texts, so they hold
                    // the values as formatted to FiyatOndalik decimals rather than the raw price.
                    if (kdvDahilMi.equals("1")) {
                        edtkdvDahil.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(secilifiyat.replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                        edtkdvHaric.setText(OrtakFonksiyonlar.FormatNumber(OrtakFonksiyonlar.KDVCikar(Double.parseDouble(secilifiyat.replaceAll(",", ".")), listData.get(position).getKDV()), Ayarlar.FiyatOndalik, false) + "");
                        kdvdahilfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                        kdvharicfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                    } else {
                        edtkdvHaric.setText("" + OrtakFonksiyonlar.FormatNumber(Double.parseDouble(secilifiyat.replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                        edtkdvDahil.setText(OrtakFonksiyonlar.FormatNumber(OrtakFonksiyonlar.KDVEkle(Double.parseDouble(secilifiyat.replaceAll(",", ".")), listData.get(position).getKDV()), Ayarlar.FiyatOndalik, false) + "");
                        kdvdahilfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                        kdvharicfiyat = Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false));
                    }

                    // Keeps the two fields in step. Only the field that has focus recalculates the
                    // other one. So when this watcher calls setText on the unfocused field, that
                    // field's own watcher sees it is not focused and does not write back, which
                    // would otherwise cause a loop. Empty or non-numeric text shows a red
                    // deger_giriniz error and leaves the other field as it was. Exceptions are
                    // dropped.
                    edtkdvDahil.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        public void afterTextChanged(Editable s) {
                            try {
                                if (OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString()) && edtkdvDahil.getText().toString().length() >= 1) {
                                    edtkdvDahil.setError(null);
                                    if (edtkdvDahil.isFocused()) {
                                        if (OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString())) {
                                            kdvharicfiyat = OrtakFonksiyonlar.KDVCikar(Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false)), listData.get(position).getKDV());
                                            edtkdvHaric.setText(OrtakFonksiyonlar.FormatNumber(kdvharicfiyat, Ayarlar.FiyatOndalik, false));
                                        }
                                    }
                                } else {
                                    String estring = context.getString(R.string.deger_giriniz);
                                    ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                    ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                    edtkdvDahil.setError(ssbuilder);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    });

                    // Mirror of the inclusive watcher: typing a VAT-exclusive price updates
                    // kdvdahilfiyat and the inclusive field through KDVEkle at the row's VAT rate.
                    edtkdvHaric.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        public void afterTextChanged(Editable s) {
                            try {
                                if (OrtakFonksiyonlar.isNumeric(edtkdvHaric.getText().toString()) && edtkdvHaric.getText().toString().length() >= 1) {
                                    edtkdvHaric.setError(null);
                                    if (edtkdvHaric.isFocused()) {
                                        if (OrtakFonksiyonlar.isNumeric(edtkdvHaric.getText().toString())) {
                                            kdvdahilfiyat = OrtakFonksiyonlar.KDVEkle(Double.parseDouble(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", ".")), Ayarlar.FiyatOndalik, false)), listData.get(position).getKDV());
                                            edtkdvDahil.setText(OrtakFonksiyonlar.FormatNumber(kdvdahilfiyat, Ayarlar.FiyatOndalik, false));
                                        }
                                    }
                                } else {
                                    String estring = context.getString(R.string.deger_giriniz);
                                    ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                    ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                    edtkdvHaric.setError(ssbuilder);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });

                    ImageButton btnFiyatDegistirOnayla = dialog_fiyatdegistir.findViewById(R.id.imgbtnMalzemeTabFiyat_Onay);

                    // Confirms the edit. The text of the group's field becomes secilifiyat, with
                    // commas turned into dots. Non-numeric text only shows a toast and keeps the
                    // dialog open. For the minimum check the text is taken again by fiş group. For
                    // a group outside the five named ones, it stays "0", so any positive MINFIYAT
                    // refuses the price.
                    btnFiyatDegistirOnayla.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (kdvDahilMi.equals("1")) {
                                secilifiyat=edtkdvDahil.getText().toString().replaceAll(",", ".");
                            } else {
                                secilifiyat=edtkdvHaric.getText().toString().replaceAll(",", ".");
                            }
                            if (OrtakFonksiyonlar.isNumeric(secilifiyat.replaceAll(",", "."))) {
                                String txtGrubaGoreSecilmisFiyat="0";
                                if ((GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu())) {
                                    txtGrubaGoreSecilmisFiyat=edtkdvDahil.getText().toString().replaceAll(",", ".");
                                } else if ((GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu())) {
                                    txtGrubaGoreSecilmisFiyat=edtkdvHaric.getText().toString().replaceAll(",", ".");
                                }

                                // With currency choice on, MINFIYAT is compared as stored.
                                // Otherwise it is converted with the row's rate first: MINFIYAT 2
                                // at rate 30 gives 60, so 55 is refused and 60 passes. A MINFIYAT
                                // of 0 turns the check off. A parse failure shows the same
                                // minimum-price message and keeps the dialog open.
                                try {
                                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                        if(listData.get(position).getMINFIYAT()>0) {
                                            if (listData.get(position).getMINFIYAT() > Double.parseDouble(txtGrubaGoreSecilmisFiyat)) {
                                                OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getApplicationContext().getString(R.string.min_fiyat_altinda));
                                                return;
                                            }
                                        }
                                    }else{
                                        if(listData.get(position).getMINFIYAT()>0) {
                                            if (listData.get(position).getMINFIYAT()*listData.get(position).getDOVIZKUR() > Double.parseDouble(txtGrubaGoreSecilmisFiyat)) {
                                                OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getApplicationContext().getString(R.string.min_fiyat_altinda));
                                                return;
                                            }
                                        }
                                    }
                                }catch (Exception exMinFiyat) {
                                    OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getApplicationContext().getString(R.string.min_fiyat_altinda));
                                    return;
                                }

                                // The confirmed text goes on the row as typed, without
                                // FormatNumber, and FIYAT is parsed from that shown text. The
                                // discounted line applies FisOzelIndirim as a percentage of it.
                                holder.fiyat.setText(secilifiyat.replaceAll(",", "."));
                                holder.plsOzelIndFiy.setText("İnd.Fiy:" + OrtakFonksiyonlar.FormatNumber(Double.parseDouble(holder.fiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim) / 100, Ayarlar.FiyatOndalik, false));
                                listData.get(position).setFIYAT(Double.parseDouble(holder.fiyat.getText().toString()));

                                // When the transaction currency differs from the period currency,
                                // the foreign price is the entered price divided by the
                                // transaction rate, for example 300 / 30 = 10. With currency
                                // choice on, the row's own rate replaces the transaction rate, and
                                // the result is also stored in
                                // GlobalClass.secilenDoviz.DovizliFiyat. The replaceAll(",", "")
                                // calls find no commas here, because confirm has already turned
                                // them into dots.
                                if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                    holder.dovizfiyat.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(secilifiyat.replaceAll(",", ""))*1/GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, true)+" "+GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                    listData.get(position).setDOVIZFIYAT(Double.parseDouble(secilifiyat.replaceAll(",", ""))*1/GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());

                                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                        listData.get(position).setDOVIZFIYAT(Double.parseDouble(secilifiyat.replaceAll(",", ""))*1/listData.get(position).getDOVIZKUR());
                                        GlobalClass.secilenDoviz.DovizliFiyat=listData.get(position).getDOVIZFIYAT();
                                    }
                                }else{
                                    // When the transaction is in the period currency, the foreign
                                    // price is price × row rate / transaction rate. With currency
                                    // choice on, it is instead price divided by
                                    // secilenDoviz.DovizKur, for example 300 / 30 = 10, and the
                                    // row takes that currency's rate, type and code from
                                    // secilenDoviz.
                                    GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(secilifiyat.replaceAll(",", ""))*listData.get(position).getDOVIZKUR()/GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU();
                                    listData.get(position).setDOVIZFIYAT(Double.parseDouble(secilifiyat.replaceAll(",", ""))*listData.get(position).getDOVIZKUR()/GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                    if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")){
                                        GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(secilifiyat.replaceAll(",", ""))*1/GlobalClass.secilenDoviz.DovizKur;
                                        listData.get(position).setDOVIZFIYAT(Double.parseDouble(secilifiyat.replaceAll(",", ""))*1/GlobalClass.secilenDoviz.DovizKur);
                                        listData.get(position).setDOVIZKUR(GlobalClass.secilenDoviz.DovizKur);
                                        listData.get(position).setDOVIZTIPI(GlobalClass.secilenDoviz.DovizTipi);
                                        listData.get(position).setDOVIZKODU(GlobalClass.secilenDoviz.DovizKodu);
                                    }
                                }

                                // The dialog closes only after a price passes the numeric and
                                // minimum checks.
                                dialog_fiyatdegistir.dismiss();
                            } else {
                                OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), "Lütfen gecerli bir sayı giriniz!");
                            }
                        }
                    });
                    // Shows the minimum in the period currency, for example MINFIYAT 2 at rate 30
                    // shows 60. When the transaction currency differs, the same amount divided by
                    // the transaction rate is also shown beside the transaction code.
                    final TextView minfiyat=(TextView)dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_Minfiyat);
                    minfiyat.setText(""+OrtakFonksiyonlar.FormatNumber(listData.get(position).getMINFIYAT()*listData.get(position).getDOVIZKUR()/1, Ayarlar.FiyatOndalik, false)+" "+GlobalClass.donemparabirimiKodu);

                    final TextView minFiyatAnaBirim=(TextView)dialog_fiyatdegistir.findViewById(R.id.tv_Malzeme_Tab_Fiyat_Minfiyat_AnaBirim);
                    if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                        minFiyatAnaBirim.setText(""+OrtakFonksiyonlar.FormatNumber(listData.get(position).getMINFIYAT()*listData.get(position).getDOVIZKUR()/GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU(), Ayarlar.FiyatOndalik, false)+" "+GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                    }

                    // Hands the price over to Act_Dialog_Doviz_Degistir. This is blocked while
                    // GlobalClass.internetStatus is 2, and for licence types other than the three
                    // named, whose label is read from lisans_tipleri at index LisansTipi. Before
                    // starting, the number in the group's field is copied to DovizTutar and
                    // DovizliFiyat, with DovizliFiyat set to 0.0 when the text is not numeric. An
                    // empty code or a zero type falls back to the period currency, and the flag
                    // and this dialog are stored in GlobalClass.
                    final ImageButton imgbtnDoviz = dialog_fiyatdegistir.findViewById(R.id.imgbtnMalzemeTabFiyatDoviz);
                    imgbtnDoviz.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            if(GlobalClass.internetStatus == 2){
                                OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                return;
                            }else {
                                if ((GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue()) || (GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue()) || (GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue())) {
                                    if (kdvDahilMi.equals("1")) {
                                        if (OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString().replaceAll(",", "."))) {
                                            GlobalClass.secilenDoviz.DovizTutar = Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", "."));
                                        }
                                        if (OrtakFonksiyonlar.isNumeric(edtkdvDahil.getText().toString().replaceAll(",", "."))) {
                                            GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", "."));
                                        } else {
                                            GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                        }
                                    } else {
                                        if (OrtakFonksiyonlar.isNumeric(edtkdvHaric.getText().toString().replaceAll(",", "."))) {
                                            GlobalClass.secilenDoviz.DovizTutar = Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", "."));
                                        }
                                        if (OrtakFonksiyonlar.isNumeric(edtkdvHaric.getText().toString().replaceAll(",", "."))) {
                                            GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(edtkdvHaric.getText().toString().replaceAll(",", "."));
                                        } else {
                                            GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                        }
                                    }

                                    if (GlobalClass.secilenDoviz.DovizKodu.equals("")) {
                                        GlobalClass.secilenDoviz.DovizKodu = GlobalClass.donemparabirimiKodu;
                                    }
                                    if (GlobalClass.secilenDoviz.DovizTipi == 0) {
                                        GlobalClass.secilenDoviz.DovizTipi = GlobalClass.donemparabirimiTipi;
                                    }

                                    GlobalClass.MalzemeListesi_SeriAktifmi =true;
                                    Intent intentDialog = new Intent(context, Act_Dialog_Doviz_Degistir.class);
                                    GlobalClass.DialogMalzemeEkleFiyatDegistir = dialog_fiyatdegistir;
                                    intentDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intentDialog);
                                } else {
                                    String[] lsnTipleri = context.getResources().getStringArray(R.array.lisans_tipleri);
                                    OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + context.getString(R.string.lisans_mesaj));
                                }
                            }
                        }
                    });

                    // Forces the soft keyboard up whenever either price field gains focus, so
                    // switching fields keeps the keyboard open.
                    edtkdvDahil.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                imm.showSoftInput(edtkdvDahil, InputMethodManager.SHOW_FORCED);
                            }
                        }
                    });

                    edtkdvHaric.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                imm.showSoftInput(edtkdvHaric, InputMethodManager.SHOW_FORCED);
                            }
                        }
                    });

                    // Opens the keyboard for the VAT-exclusive field as soon as the dialog is
                    // built, before either field has been focused by the user.
                    imm.showSoftInput(edtkdvHaric, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        // Watcher with empty callbacks; it changes nothing. addTextChangedListener adds a watcher
        // rather than replacing one, so each bind attaches another watcher to the same view.
        holder.miktarGiris.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
            }
        });

        // When the field loses focus, the typed VAT rate is parsed into the row and DEGISTI is
        // set. Text that does not parse, such as an empty field, is dropped, and the row keeps its
        // old rate. Gaining focus does nothing apart from updating oncekiposition.
        holder.kdvOrani.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (oncekiposition == -1) {
                    oncekiposition = position;
                }
                if ((Act_Malzeme_Listesi_Seri.activiteKapaniyor == true)) {
                    oncekiposition = position;
                }
                if (hasFocus) {
                } else {
                    final EditText Caption = (EditText) v;
                    try {
                        listData.get(position).setKDV(Double.parseDouble(Caption.getText().toString()));
                        listData.get(position).setDEGISTI(true);
                        if ((listData.get(position).getKDV() != 0)) {

                        } else {
                            oncekiposition = position;
                            return;
                        }
                        oncekiposition = position;
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Watcher with empty callbacks on the VAT field; like the quantity one, each bind adds
        // another.
        holder.kdvOrani.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {}
        });

        // When barcode entry is required, each focus change only warns and returns, so typed text
        // never reaches MIKTAR. On gaining focus, a row without a unit is completed first: the
        // server's first unit becomes the default, and the row is priced with the same rules as
        // the unit picker. When typing is not allowed, a "0" then becomes 1 in both the view and
        // the row. On losing focus, the text is parsed into MIKTAR and DEGISTI is set, and
        // unparsable text is dropped.
        holder.miktarGiris.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(MalzBarkoduZorunluMu.equals("1")) {
                    OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getApplicationContext().getString(R.string.miktar_sadece_barkod_uyari));
                    return;
                }
                if (oncekiposition == -1) {
                    oncekiposition = position;
                }
                if ((Act_Malzeme_Listesi_Seri.activiteKapaniyor == true)) {
                    oncekiposition = position;
                }
                if (hasFocus) {
                   if (listData.get(position).getBIRIMKODU().equals("")) {
                       ArrayList<MalzemeBirimleri> birimler = new ArrayList<MalzemeBirimleri>();
                       try {
                           StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                           StrictMode.setThreadPolicy(policy);
                           birimler = RestClient.apiRestClient().getMalzemeBirimListSync(GlobalClass.PLS_REF, listData.get(position).getREFERANS(), GlobalClass.secilenFisTipi).value;
                           if ((birimler != null) && birimler.size() > 0) {
                               // The first unit returned becomes the default; unlike the picker,
                               // MALZDETREF is not set here. If the server returns no units, the
                               // row is left without a unit and without a price.
                               listData.get(position).setBIRIMKODU(birimler.get(0).getBIRIMKODU());
                               listData.get(position).setBIRIMREF(birimler.get(0).getBIRIMDETREF());
                               holder.birimKodu.setText(listData.get(position).getBIRIMKODU());

                               final FiyatSinifi selfiya= getMalzemeFiyat(listData.get(position).getREFERANS(), GlobalClass.secilenCari.getREFERANS(), GlobalClass.secilenFisTipi, listData.get(position).getBIRIMKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getODEMEKODU(), GlobalClass.temp_aktif_MD_FatBaslik.getTICISLGRBKODU());
                               listData.get(position).setMINFIYAT(selfiya.MinFiyat);

                               // Sets the row's currency. With currency choice on, it takes the
                               // price entry's currency and the rate of that type when it is not
                               // the period currency. Otherwise it takes the transaction currency,
                               // type and rate from the active header. The rate loop below can
                               // still overwrite DOVIZKUR from the price's currency code.
                               if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                                   listData.get(position).setDOVIZKODU(selfiya.DovizKodu);
                                   listData.get(position).setDOVIZTIPI(selfiya.DovizTipi);
                                   for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                        if (listData.get(position).getDOVIZTIPI() == doviz.getDOVIZTIPI()) {
                                            if (!(GlobalClass.donemparabirimiKodu.equals(doviz.getDOVIZKODU()))) {
                                                listData.get(position).setDOVIZKUR(doviz.getKUR());
                                            }
                                       }
                                   }
                               }else{
                                   listData.get(position).setDOVIZKODU(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                   listData.get(position).setDOVIZTIPI(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZTIPI());
                                   listData.get(position).setDOVIZKUR(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                               }

                               // Same rate rules as the unit picker. The last matching code wins,
                               // a zero rate for the period currency becomes 1, and a zero foreign
                               // rate asks whether to refresh the rates and returns without
                               // pricing.
                               double malzemeFiyatininKuru= 1;
                               for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri){
                                   if (selfiya.DovizKodu.equals(doviz.getDOVIZKODU())) {
                                       malzemeFiyatininKuru = doviz.getKUR();
                                       listData.get(position).setDOVIZKUR(malzemeFiyatininKuru);
                                   }
                               }
                               if (malzemeFiyatininKuru == 0 && selfiya.DovizKodu.equals(GlobalClass.donemparabirimiKodu)) {
                                   malzemeFiyatininKuru = 1;
                                   listData.get(position).setDOVIZKUR(malzemeFiyatininKuru);
                               }else{
                                   if(malzemeFiyatininKuru == 0 && !selfiya.DovizKodu.equals(GlobalClass.donemparabirimiKodu)){
                                       if((OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1")) || malzemeFiyatininKuru==0) {
                                           //region dialogkurguncellensinmi
                                           AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(context)
                                                   .setMessage(context.getString(R.string.doviz_kurunu_guncelle_mesaji))
                                                   .setIcon(R.drawable.iconsoruisareti)
                                                   .setPositiveButton(context.getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                       @SuppressLint("StringFormatInvalid")
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int whichButton) {
                                                           try {
                                                               StrictMode.ThreadPolicy policy0 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                               StrictMode.setThreadPolicy(policy0);
                                                               M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
                                                               if (kurGuncelleSonuc.getS_FILL().equals("1")) {
                                                                   List_MG_Doviz lm_doviz = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
                                                                   GlobalClass.lstDovizBilgileri = lm_doviz.value;
                                                               } else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
                                                                   OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                               } else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
                                                                   OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                               } else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
                                                                   OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_menu_hazirla_hata_timeout));
                                                               }
                                                           } catch (Exception e) {
                                                               OrtakFonksiyonlar.ToastMesaj(context, "spnYeniFisBaslikIslemDoviz Hata :" + e.getMessage());
                                                           }
                                                           for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                                               if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == doviz.getDOVIZTIPI()) {
                                                                   if (doviz.getKUR() == 0) {
                                                                       OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
                                                                       // Here a rate that is still zero also resets the
                                                                       // row. The unit is cleared, MIKTAR becomes 0 and the
                                                                       // field is emptied, just as the No answer does.
                                                                       listData.get(position).setBIRIMKODU("");
                                                                       holder.birimKodu.setText(""+listData.get(position).getBIRIMKODU());
                                                                       listData.get(position).setMIKTAR(0);
                                                                       holder.miktarGiris.setText("");
                                                                       return;
                                                                   }else{
                                                                       listData.get(position).setDOVIZKUR(doviz.getKUR());
                                                                       listData.get(position).setFIYAT(selfiya.Fiyat * listData.get(position).getDOVIZKUR() / 1.0);
                                                                       holder.fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik, false));
                                                                       holder.plsOzelIndFiy.setText("İnd.Fiy:" + OrtakFonksiyonlar.FormatNumber(Double.parseDouble(holder.fiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim) / 100, Ayarlar.FiyatOndalik, false));
                                                                       holder.dovizkodu.setText("" + GlobalClass.donemparabirimiKodu);
                                                                       listData.get(position).setDOVIZFIYAT(listData.get(position).getFIYAT() / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                                                       if (!GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals(GlobalClass.donemparabirimiKodu)) {
                                                                           holder.dovizfiyat.setText(""+OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false)+" "+GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                       }else{
                                                                           holder.dovizfiyat.setText("");
                                                                       }

                                                                       // A row with VAT 0 gets its fiş group's default
                                                                       // rate. That is PERKDV for retail and VAT-inclusive
                                                                       // orders, and TOPKDV for wholesale, VAT-exclusive
                                                                       // orders and purchase waybills. Any other group
                                                                       // keeps 0.
                                                                       if (listData.get(position).getKDV() == 0) {
                                                                           if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
                                                                               listData.get(position).setKDV(listData.get(position).getPERKDV());
                                                                               holder.kdvOrani.setText("" + listData.get(position).getPERKDV());
                                                                           } else if ((GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu())) {
                                                                               listData.get(position).setKDV(listData.get(position).getTOPKDV());
                                                                               holder.kdvOrani.setText("" + listData.get(position).getTOPKDV());
                                                                           }
                                                                       } else {
                                                                           holder.kdvOrani.setText("" + listData.get(position).getKDV());
                                                                       }
                                                                       return;
                                                                   }
                                                               }
                                                           }
                                                       }
                                                   }).setNegativeButton(context.getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int whichButton) {
                                                           listData.get(position).setBIRIMKODU("");
                                                           holder.birimKodu.setText(""+listData.get(position).getBIRIMKODU());
                                                           listData.get(position).setMIKTAR(0);
                                                           holder.miktarGiris.setText("");
                                                           dialog.dismiss();
                                                       }
                                                   });
                                           AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
                                           dialogKurGuncelle.show();
                                           //endregion
                                           return;
                                       }
                                   }
                               }
                               // Normal path: FIYAT is the fetched price times the row rate, and
                               // DOVIZFIYAT is FIYAT divided by the transaction rate, for example
                               // 300 / 30 = 10. That value is shown beside the transaction code
                               // only when the transaction code differs from the period code.
                               listData.get(position).setFIYAT(selfiya.Fiyat * listData.get(position).getDOVIZKUR() / 1.0);
                               holder.fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik, false));
                               holder.plsOzelIndFiy.setText("İnd.Fiy:" + OrtakFonksiyonlar.FormatNumber(Double.parseDouble(holder.fiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim) / 100, Ayarlar.FiyatOndalik, false));
                               holder.dovizkodu.setText("" + GlobalClass.donemparabirimiKodu);
                               listData.get(position).setDOVIZFIYAT(listData.get(position).getFIYAT() / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                               if (!GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals(GlobalClass.donemparabirimiKodu)) {
                                   holder.dovizfiyat.setText(""+OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false)+" "+GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                               }else{
                                   holder.dovizfiyat.setText("");
                               }

                               if (listData.get(position).getKDV() == 0) {
                                   if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
                                        listData.get(position).setKDV(listData.get(position).getPERKDV());
                                        holder.kdvOrani.setText("" + listData.get(position).getPERKDV());
                                   } else if ((GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu())) {
                                       listData.get(position).setKDV(listData.get(position).getTOPKDV());
                                       holder.kdvOrani.setText("" + listData.get(position).getTOPKDV());
                                   }
                               } else {
                                   holder.kdvOrani.setText("" + listData.get(position).getKDV());
                               }
                            }
                       } catch (Exception exMalzBirim) {
                           OrtakFonksiyonlar.ToastMesaj(context, "Malzeme Bilgileri Getirilememiştir.");
                           listData.get(position).setBIRIMKODU("");
                           holder.birimKodu.setText("");
                       }
                   }
                    // The field is disabled as well as made unfocusable. Nothing in this adapter
                    // re-enables it, and a recycled view keeps that state when it is bound to
                    // another row.
                    if(MiktarDegistirsin.equals("0")) {
                        if(holder.miktarGiris.getText().toString().equals("0")){
                            holder.miktarGiris.setText("1");
                            listData.get(position).setMIKTAR(1);
                        }
                        holder.miktarGiris.setEnabled(false);
                        holder.miktarGiris.setFocusable(false);
                        holder.miktarGiris.setFocusableInTouchMode(false);
                        OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), context.getApplicationContext().getString(R.string.miktar_degistirilsinmi_uyari));
                    }
                } else {
                    final EditText Caption = (EditText) v;
                    try {
                        listData.get(position).setMIKTAR(Double.parseDouble(Caption.getText().toString()));
                        listData.get(position).setDEGISTI(true);
                        if ((listData.get(position).getMIKTAR() != 0)) {
                         } else {
                            oncekiposition = position;
                            return;
                        }
                        oncekiposition = position;
                    } catch (Exception e) {
                    }
                }
            }
        });

        // From here on, each bind refreshes the row's texts from listData. The quantity is
        // formatted with the price decimals, FiyatOndalik.
        holder.miktarGiris.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getMIKTAR(), Ayarlar.FiyatOndalik, false));
        holder.birimKodu.setText(""+listData.get(position).getBIRIMKODU());
        holder.kdvOrani.setText("" + listData.get(position).getKDV());
        holder.fiyat.setText(""+ OrtakFonksiyonlar.FormatNumber(listData.get(position).getFIYAT(), Ayarlar.FiyatOndalik, false));
        // The discounted price is the shown price × (100 − FisOzelIndirim) / 100; for example, 200
        // with 10 gives 180.
        holder.plsOzelIndFiy.setText("İnd.Fiy:" + OrtakFonksiyonlar.FormatNumber(Double.parseDouble(holder.fiyat.getText().toString())*(100-GlobalClass.FisOzelIndirim)/100, Ayarlar.FiyatOndalik, false));
        holder.dovizkodu.setText("" + GlobalClass.donemparabirimiKodu);
        // The foreign price is shown only when the row has a unit and the transaction currency
        // differs from the period currency. It is labelled with the row's own DOVIZKODU.
        if(!listData.get(position).getBIRIMKODU().equals("")) {
            if (!GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU().equals(GlobalClass.donemparabirimiKodu)) {
                holder.dovizfiyat.setText("" + OrtakFonksiyonlar.FormatNumber(listData.get(position).getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + listData.get(position).getDOVIZKODU());
            } else {
                holder.dovizfiyat.setText("");
            }
        }else{
            holder.dovizfiyat.setText("");
        }

        // A row with a unit and VAT 0 has its group's default rate written into the row here too,
        // so rows priced earlier receive it on their next bind.
        if(!listData.get(position).getBIRIMKODU().equals("")) {
            if (listData.get(position).getKDV() == 0) {
                if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
                    listData.get(position).setKDV(listData.get(position).getPERKDV());
                    holder.kdvOrani.setText("" + listData.get(position).getPERKDV());
                } else if ((GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu()) || (GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu())) {
                    listData.get(position).setKDV(listData.get(position).getTOPKDV());
                    holder.kdvOrani.setText("" + listData.get(position).getTOPKDV());
                }
            } else {
                holder.kdvOrani.setText("" + listData.get(position).getKDV());
            }
        }

        // Final VAT text: the rate when it is non-zero, otherwise empty. It replaces the texts set
        // just above, so a row whose group has no default shows a blank field instead of 0.
        if(listData.get(position).getKDV()!=0){
            holder.kdvOrani.setText("" + listData.get(position).getKDV());
        }else{
            holder.kdvOrani.setText("");
        }

        // Each stock figure gets one colour when positive, another when negative and a third when
        // zero, then its number with FiyatOndalik decimals. The same rule repeats for the order,
        // central and reserved warehouses.
        if (listData.get(position).getARACAMBARI() > 0) {
            holder.AracAmbarMiktar.setTextColor(Color.parseColor("#4CAF50"));
        } else if(listData.get(position).getARACAMBARI() < 0){
            holder.AracAmbarMiktar.setTextColor(Color.parseColor("#D50000"));
        }else{
            holder.AracAmbarMiktar.setTextColor(Color.parseColor("#000000"));
        }
        holder.AracAmbarMiktar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getARACAMBARI(), Ayarlar.FiyatOndalik, false));

        if (listData.get(position).getSIPARISAMBARI() > 0) {
            holder.SiparisAmbarMiktar.setTextColor(Color.parseColor("#4CAF50"));
        } else if(listData.get(position).getSIPARISAMBARI() < 0){
            holder.SiparisAmbarMiktar.setTextColor(Color.parseColor("#D50000"));
        }else{
            holder.SiparisAmbarMiktar.setTextColor(Color.parseColor("#000000"));
        }
        holder.SiparisAmbarMiktar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getSIPARISAMBARI(), Ayarlar.FiyatOndalik, false));

        if (listData.get(position).getMERKEZAMBARI() > 0) {
            holder.MerkezAmbarMiktar.setTextColor(Color.parseColor("#4CAF50"));
        } else if(listData.get(position).getMERKEZAMBARI() < 0){
            holder.MerkezAmbarMiktar.setTextColor(Color.parseColor("#D50000"));
        }else{
            holder.MerkezAmbarMiktar.setTextColor(Color.parseColor("#000000"));
        }
        holder.MerkezAmbarMiktar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getMERKEZAMBARI(), Ayarlar.FiyatOndalik, false));

        if (listData.get(position).getREZERVE() > 0) {
            holder.RezerveAmbarMiktar.setTextColor(Color.parseColor("#4CAF50"));
        } else if(listData.get(position).getREZERVE() < 0){
            holder.RezerveAmbarMiktar.setTextColor(Color.parseColor("#D50000"));
        }else{
            holder.RezerveAmbarMiktar.setTextColor(Color.parseColor("#000000"));
        }
        holder.RezerveAmbarMiktar.setText(OrtakFonksiyonlar.FormatNumber(listData.get(position).getREZERVE(), Ayarlar.FiyatOndalik, false));

        return convertView;
    }

    // Returns a new Filter on each call. Name and code are lower-cased after "İ" is turned into
    // "i". The query is tried as typed, with each i turned into ı, and with each ı turned into i.
    // So "kilit" also finds "kılıt", and "kılıt" also finds "kilit". Only the first two tests use
    // the query's original case.
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<MalzemeListesi_Seri> results = new ArrayList<>();
                // The first run stores the current listData as the full list, and every later run
                // searches that list.
                if (listDataArrayList == null)
                    listDataArrayList = listData;
                if (constraint != null) {
                    if (listDataArrayList != null && listDataArrayList.size() > 0) {
                        for (final MalzemeListesi_Seri g : listDataArrayList) {
                            if (g.getADI().replace("İ", "i").toLowerCase().contains((CharSequence) constraint.toString()) ||
                                g.getKODU().replace("İ", "i").toLowerCase().contains((CharSequence) constraint.toString()) ||
                                g.getADI().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("i", "ı")) ||
                                g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("i", "ı")) ||
                                g.getADI().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("ı", "i")) ||
                                g.getKODU().replace("İ", "i").toLowerCase().contains(constraint.toString().replace("İ", "i").toLowerCase().replace("ı", "i"))
                               ) {
                                results.add(g);
                            }
                        }
                    }
                    // An empty query matches every row, since every string contains the empty
                    // string. Only a non-null constraint sets values; with a null constraint,
                    // values stays null and publishResults assigns that null to listData.
                    oReturn.values = results;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the shown list for the result list, while the full list stays in
                // listDataArrayList.
                listData = (ArrayList<MalzemeListesi_Seri>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // Fetches the price entries for a material, unit, customer, fiş type, payment code and trade
    // group, and returns the first entry after ordering as a FiyatSinifi. As a side effect it
    // replaces GlobalClass.secilenMalzemeninFiyatlari with the fetched list, which the
    // rate-refresh handlers and the price dialog read at index 0. A failed request only shows a
    // toast and continues with a newly constructed List_TypeFiyat. Reading index 0 throws when
    // there are no entries, and each caller here catches that.
    public FiyatSinifi getMalzemeFiyat(int malzref, int cariref, int fistipi, String birimkodu, String odemekodu, String fisticislemgrubu) {
        // These defaults last only until the first entry overwrites the price, currency and
        // minimum. Birimkodu, fistipi, cariref and malzref just echo the arguments.
        FiyatSinifi fiyatsinifi = new FiyatSinifi();
        fiyatsinifi.Birimkodu = birimkodu;
        fiyatsinifi.fistipi = fistipi;
        fiyatsinifi.cariref = cariref;
        fiyatsinifi.DovizKodu = "";
        fiyatsinifi.Fiyat = 0.0;
        fiyatsinifi.PlsOzelIndFiy = "";
        fiyatsinifi.MinFiyat = 0.0;
        fiyatsinifi.sagokukaldir = true;
        fiyatsinifi.malzref = malzref;
        List_TypeFiyat malzemefiyatlistesi =new List_TypeFiyat();
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            malzemefiyatlistesi = RestClient.apiRestClient().getMalzemeFiyatSync(GlobalClass.PLS_REF, malzref, birimkodu, cariref, fistipi, odemekodu, fisticislemgrubu);
        }catch (Exception ex){
            OrtakFonksiyonlar.ToastMesaj(context.getApplicationContext(), "getMalzemeFiyatSync Error :"+ex.getMessage());
        }

        GlobalClass.secilenMalzemeninFiyatlari.clear();
        GlobalClass.secilenMalzemeninFiyatlari = malzemefiyatlistesi.value;
        final String islemDovizKodu = GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU();
        // Prices in the transaction currency come first
        Collections.sort(GlobalClass.secilenMalzemeninFiyatlari, new Comparator<TypeFiyat>() {
            @Override
            public int compare(TypeFiyat doviz1, TypeFiyat doviz2) {
                if (doviz1.getDovizKodu().equals(islemDovizKodu) && !(doviz2.getDovizKodu().equals(islemDovizKodu))) {
                    return -1;
                } else if (!(doviz1.getDovizKodu().equals(islemDovizKodu)) && doviz2.getDovizKodu().equals(islemDovizKodu)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // With cmbFiyatiCariIskKadarAzalt "1" and a non-zero customer discount, each fetched price
        // is cut by that percentage in place. For example, 200 with MUSTISK 10 becomes 200 − 20 =
        // 180. The shared list itself is changed, so later readers of
        // GlobalClass.secilenMalzemeninFiyatlari see the reduced prices.
        if((OrtakFonksiyonlar.TermAyarDegerGetir("cmbFiyatiCariIskKadarAzalt").equals("1")) && (GlobalClass.secilenCari.getMUSTISK()!=0)){
            for(int i=0; i < GlobalClass.secilenMalzemeninFiyatlari.size();i++){
                GlobalClass.secilenMalzemeninFiyatlari.get(i).setFiyat(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat()-(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat()*(GlobalClass.secilenCari.getMUSTISK()/100.0)));
            }
        }
        // Prices are formatted to FiyatOndalik decimals, and the first is parsed back with the
        // comma turned into a dot. So Fiyat carries only the digits FormatNumber prints, not the
        // full double.
        final String[] diziFiyat = new String[GlobalClass.secilenMalzemeninFiyatlari.size()];
        for (int i = 0; i < diziFiyat.length; i++) {
            diziFiyat[i] = OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik,false);
        }
        fiyatsinifi.Fiyat = Double.parseDouble(diziFiyat[0].replace(",", "."));
        // Discounted text is Fiyat × (100 − FisOzelIndirim) / 100; for example, 180 with 5 gives
        // 171.
        fiyatsinifi.PlsOzelIndFiy = "İnd.Fiy:" + OrtakFonksiyonlar.FormatNumber(fiyatsinifi.Fiyat * (100 - GlobalClass.FisOzelIndirim) / 100, Ayarlar.FiyatOndalik, false);
        // Currency code, minimum price and currency type all come from the same first entry as the
        // price.
        fiyatsinifi.DovizKodu = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizKodu();
        fiyatsinifi.MinFiyat = GlobalClass.secilenMalzemeninFiyatlari.get(0).getMinFiyat();
        fiyatsinifi.DovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();

        if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
            fiyatsinifi.sagokukaldir = true;
        }
        return fiyatsinifi;
    }

    // Result of one price lookup: the first entry's price, currency code and type, minimum price
    // and discounted-price text, plus the lookup arguments. The callers in this adapter read
    // Fiyat, DovizKodu, DovizTipi and MinFiyat.
    class FiyatSinifi {
        public String Birimkodu;
        public int fistipi;
        public int malzref;
        public int cariref;
        public String DovizKodu;
        public int DovizTipi;
        public double Fiyat;
        public String PlsOzelIndFiy;
        public double MinFiyat;
        public boolean sagokukaldir;
    }

    // Views of one inflated row. They are found once at inflation and kept in the row's tag, so
    // rebinding a recycled view reuses them.
    static class ViewHolder {
        TextView adi;
        TextView kodu;
        TextView AracAmbarMiktar;
        TextView SiparisAmbarMiktar;
        TextView MerkezAmbarMiktar;
        TextView RezerveAmbarMiktar;
        EditText miktarGiris;
        TextView birimKodu;
        ImageView btnFiyatDegistir;
        TextView fiyat;
        TextView plsOzelIndFiy;
        TextView dovizfiyat;
        TextView dovizkodu;
        EditText kdvOrani;
        LinearLayout lnly_Act_MalzemeEkle_AmbarBaslik;
        LinearLayout lnly_Act_MalzemeEkle_AmbarDetay;
    }
}
