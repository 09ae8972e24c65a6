/*
 * Offers a menu of extra operations. Each tapped row checks the license type, the connection
 * status or a terminal setting before it opens another screen. The gates differ per row: the price
 * and goods receipt rows need a connection, while the count and material request rows depend on
 * the license and, for the count, on the SayimFisi setting. Before navigating, the handlers write
 * shared GlobalClass state: the selected slip type, the vehicle movement type, the active slip
 * list and the warehouse lists. No Intent carries extras, so that state is all that is handed on.
 * AmbarlariGetir fills the warehouse lists from a terminal setting and a REST call before the
 * count and material request screens open.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torbedex.OtoRoutemss.genel.Enumlar.AracHareketTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_Ambar;
import com.torbedex.OtoRoutemss.models.typeAmbar;
import com.torbedex.OtoRoutemss.models.typeFisTipleri;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.List;

public class Act_Diger_Islemler extends Activity{

    ImageButton btnGeri;
    LinearLayout lytMalAlimIrsaliyesi, lytAmbarSayimi, lytHizmetler, lytMalzemeTalebi, lytFiyatGor;
    /**
     * Replaced by the REST result in AmbarlariGetir; the initial empty list only matters if that
     * call has not yet run.
     */
    List<MG_Ambar> ambarlar = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diger__islemler);

        lytMalAlimIrsaliyesi = (LinearLayout) findViewById(R.id.lytMalAlimIstegi);
        lytAmbarSayimi = (LinearLayout) findViewById(R.id.lytAmbarSayimi);
        lytHizmetler = (LinearLayout) findViewById(R.id.lytHizmetler);
        lytMalzemeTalebi = (LinearLayout) findViewById(R.id.lytMalzemeTalebi);
        lytFiyatGor = (LinearLayout) findViewById(R.id.lytFiyatGor);

        btnGeri = (ImageButton) findViewById(R.id.btn_diger_islemeler_geri);

        lytFiyatGor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The material filter is reset on every tap, even when the connection or license
                // check then stops navigation.
                GlobalClass.strMalzemelerFiltre = "";
                // With internetStatus equal to 2, only the connection-lost message is shown and no
                // screen opens.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else {
                    // Only the three listed license types pass; any other type shows the license
                    // message.
                    if (GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue()) {
                        // Currency data is requested before the price screen starts.
                        OrtakFonksiyonlar.DovizBilgileriniGetir();
                        Intent intent = new Intent(Act_Diger_Islemler.this, Act_FiyatGor.class);
                        // With CLEAR_TOP, if the target screen is already in the back stack, the
                        // screens above it are closed and it comes forward instead of a second
                        // copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else{
                        String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                        // The license value is used directly as an index into the lisans_tipleri
                        // array, so each license value needs a matching entry; for example, value
                        // 2 reads the third name.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj) );
                    }
                }
            }
        });

        lytMalAlimIrsaliyesi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else{
                    GlobalClass.secilenFisTipi = FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi();

                    // The active slip list is reset so it holds exactly one entry: the goods
                    // receipt type with its localized title.
                    GlobalClass.aktifFisler.clear();
                    GlobalClass.aktifFisler.add(new typeFisTipleri(getResources().getString(R.string.mal_alim_irsaliyesi),
                            FisTipleri.F100_Mal_Alim_Irsaliyesi.getFistipi()));

                    if (GlobalClass.aktifFisler.size() > 0)
                    {
                        Intent intent = new Intent(Act_Diger_Islemler.this,Act_FisListesi.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.alimirsaliyesi_kapali));
                    }
                }
            }
        });

        lytAmbarSayimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lite is rejected here; every other license type continues to the setting check.
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj) );
                }else{
                    // A SayimFisi setting of exactly "0" blocks the count; any other value lets it
                    // through.
                    if(OrtakFonksiyonlar.TermAyarDegerGetir("SayimFisi").equals("0")){
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.yetkiniz_kisitlanmis));
                    }else{
                        // Warehouse lists are loaded before the globals are set and the screen
                        // changes. Because AmbarlariGetir catches its own errors, navigation still
                        // goes ahead when loading failed.
                        AmbarlariGetir();
                        GlobalClass.secilenFisTipi = FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi();
                        GlobalClass.aracHareketTipi = AracHareketTipi.AmbarSayimi.getIntValue();
                        Intent intent = new Intent(Act_Diger_Islemler.this, Act_Arac_Islemleri_Listesi.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        lytHizmetler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, this list includes Lite and Classic but not GoPro, so a
                // GoPro license gets the license message.
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                    Intent intent = new Intent(Act_Diger_Islemler.this, Act_Hizmetler.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj) );
                }
            }
        });

        lytMalzemeTalebi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Material request is limited to Profesional and TigerPro. It prepares warehouses
                // and globals in the same order as the count row, but with a different slip type
                // and movement type.
                if (GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                    AmbarlariGetir();
                    GlobalClass.secilenFisTipi = FisTipleri.F4_Mal_Talebi.getFistipi();
                    GlobalClass.aracHareketTipi = AracHareketTipi.MalTalebi.getIntValue();
                    Intent intent = new Intent(Act_Diger_Islemler.this, Act_Arac_Islemleri_Listesi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj) );
                }
            }
        });

        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
    }

    /**
     * Fills four shared warehouse lists. The central list comes from the CmbKAmbar setting, the
     * target list gets one fixed entry with code 0 and an empty name, and both full lists get the
     * same warehouses returned for PLS_REF. The REST call runs synchronously inside the click
     * handler. Any exception, whether from parsing or from the call, is reduced to a toast, and
     * lists already cleared or filled before the throw stay as they are.
     */
    private void AmbarlariGetir() {
        try {
            GlobalClass.aktifMerkezAmbarlar.clear();
            GlobalClass.aktifHedefAmbarlar.clear();

            // split takes a regex, so the bar is escaped: "1 | Depo" gives ["1", "Depo"],
            // where index 0 is the code and index 1 is the name. Fewer than two parts, or a
            // non-numeric code, throws and ends in the catch.
            String [] K_adiKodu = OrtakFonksiyonlar.TermAyarDegerGetir("CmbKAmbar").split(" \\| ");
            GlobalClass.aktifMerkezAmbarlar.add(new typeAmbar(K_adiKodu[1],Integer.parseInt(K_adiKodu[0])));

            String [] H_adiKodu = {"0","",""};
            GlobalClass.aktifHedefAmbarlar.add(new typeAmbar(H_adiKodu[2], Integer.parseInt(H_adiKodu[0])));

            ambarlar = RestClient.apiRestClient().mgAmbarGetir(GlobalClass.PLS_REF).value;

            // Both full lists are cleared only after the REST call returns, so a failed call
            // leaves their previous contents in place.
            GlobalClass.aktifTumHedefAmbarlar.clear();
            GlobalClass.aktifTumMerkezAmbarlar.clear();
            for (MG_Ambar ambar : ambarlar)
            {
                GlobalClass.aktifTumHedefAmbarlar.add(new typeAmbar(ambar.getADI(), ambar.getKODU()));
            }

            for (MG_Ambar ambar : ambarlar)
            {
                GlobalClass.aktifTumMerkezAmbarlar.add(new typeAmbar(ambar.getADI(), ambar.getKODU()));
            }
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Ambar bilgileri getirilemedi!");
        }
    }

}
