package com.torbedex.OtoRoutemss;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.MalzemeBirimleri;
import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_tab_Malzeme_Ekle extends TabActivity {


    TabHost tabHost;    
    EditText edtmiktar, edtOkutma;
    EditText edtKdvOrani;

    Spinner spnbirimkodu;
   public static ArrayList<MalzemeBirimleri> aryBirimler = new ArrayList<MalzemeBirimleri>();

    private void setupTab(final View view, final String tag, Intent intent) {

    View tabview = createTabView(tabHost.getContext(), tag);



        TabHost.TabSpec setContent = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
        tabHost.addTab(setContent);
    }

    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }

    public void getMalzemeBirimleri(int malzref){


        // When internetStatus is 2, only a toast is shown and no request is made, so aryBirimler
        // and the spinner keep whatever they held before.
        if (GlobalClass.internetStatus == 2){
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));

        } else {


            // Emptied before the request so the previous material's units are not read while the
            // call is pending.
            aryBirimler.clear();


            RestClient.apiRestClient().getMalzemeBirimList(GlobalClass.PLS_REF, malzref, GlobalClass.secilenFisTipi, new Callback<List_MalzemeBirimleri>() {
                @Override
                public void success(List_MalzemeBirimleri malzemeBirimListesi, Response response) {
                    // Replaces the shared static list with the server's list rather than filling
                    // the cleared one.
                    aryBirimler = malzemeBirimListesi.value;
                    ArrayList<typeBirimCKatsayi> malzememeBirimleri = new ArrayList<typeBirimCKatsayi>();


                    for (int i = 0; i < aryBirimler.size(); i++) {
                        malzememeBirimleri.add(new typeBirimCKatsayi(aryBirimler.get(i).getBIRIMKODU(), OrtakFonksiyonlar.FormatNumber(aryBirimler.get(i).getCKATSAYI1(), Ayarlar.FiyatOndalik, true) + " x " + OrtakFonksiyonlar.FormatNumber(aryBirimler.get(i).getCKATSAYI2(), Ayarlar.FiyatOndalik, true)));
                    }


                    CustomSpinnerAdapterMalzemeBirimi adapterBirim = new CustomSpinnerAdapterMalzemeBirimi(Act_tab_Malzeme_Ekle.this, com.torbedex.OtoRoutemss.R.layout.malzemebirimspinner, malzememeBirimleri);
                    spnbirimkodu.setAdapter(adapterBirim);



                    // The edit row's unit is applied first so that a matching barcode unit below
                    // can override it.
                    if (GlobalClass.md_FatDetay_Edit != null) {

                        // There is no break, so if unit codes repeat, the last match stays
                        // selected.
                        for (int i = 0; i < spnbirimkodu.getCount(); i++) {
                            if (((typeBirimCKatsayi) spnbirimkodu.getItemAtPosition(i)).getKodu().equals(GlobalClass.md_FatDetay_Edit.BIRIMKODU)) {
                                spnbirimkodu.setSelection(i);
                            }
                        }

                    }


                    //Barkoddan gelen miktar ve birim kodu var ise, birim kodu seçilicek ve miktar yazilicak.
                    if (GlobalClass.barkodSonuc != null) {
                        // A barcode match also overwrites the quantity and sets the scan count to
                        // "1".
                        if (GlobalClass.barkodSonuc.BarcodeSonuc == true) {
                            for (int i = 0; i < spnbirimkodu.getCount(); i++) {
                                if (((typeBirimCKatsayi) spnbirimkodu.getItemAtPosition(i)).getKodu().equals(GlobalClass.barkodSonuc.getBirimKodu())) {
                                    spnbirimkodu.setSelection(i);
                                    edtmiktar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.barkodSonuc.getMiktar(), Ayarlar.FiyatOndalik, false));
                                    edtOkutma.setText("1");
                                }
                            }
                        }
                    }
                    // The edit row is cleared only on success; after a failure it stays set for
                    // the next call.
                    GlobalClass.md_FatDetay_Edit = null;
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the list is cleared; the spinner keeps its previous adapter.
                    aryBirimler.clear();
                }
            });
        }
    }

    /**
     * A typed rate is used only when the setting is "1" and the text parses. Otherwise the rate
     * follows the slip group, and any other group gives 0.0.
     */
    private Double KDVOrani(){

        //KDV Oranini degistirmek safhasindaysa..
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKdvOraniniDegistir").equals("1")){
            try {
                // Empty or non-numeric text throws, and the rate then falls through to the group
                // rate.
                return Double.parseDouble(edtKdvOrani.getText().toString());
            } catch (Exception e) {
                // Gecersiz giris: fis gurubuna gore orana dusulur
            }
        }
        if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
            return GlobalClass.mg_malzemeBaslik.getPERKDV();
        } else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu()) {
            return GlobalClass.mg_malzemeBaslik.getTOPKDV();
        }
        return 0.0;
    }

}
