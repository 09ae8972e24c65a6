/*
 * Edits the header of a vehicle load, unload or transfer slip, which is held in the shared
 * GlobalClass.temp_aktif_MD_EkYukBaslik. onCreate fills the screen from that header; in Ac mode it
 * first replaces the header with a copy fetched from the REST API and loads the project and
 * special code lists. The selected slip type then decides which warehouse lists supply the source
 * and target names and which picker buttons stay enabled. Each picker button clears the shared
 * GlobalClass.lstOrtakDialogItems, refills it through one of the fill methods and opens
 * ShowOrtakDialog. A row picked there is written back into the shared header.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.AracHareketTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.AracIslemTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.ButtonTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.GruplamaTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.OzelKodTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.models.typeAmbar;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik extends Activity {

    /**
     * Edits to this box are copied into the header's BELGENO by the watcher added later in
     * onCreate.
     */
    EditText edt_belgeno;
    TextView tv_HedefDepo_Isim, tv_KaynakDepo, tv_HedefDepo, tv_ProjeKodu, tv_OzelKodu;
    ImageButton btn_KaynakDepo, btn_HedefDepo, btn_Ozel_Kodu, btn_Proje_Kodu;
    /**
     * Set by each picker button just before its dialog opens; the dialog's item click reads it to
     * decide which header field the picked row updates.
     */
    ButtonTipleri secilenButtonTip;
    /**
     * Holds the row last picked in the search dialog; ShowOrtakDialog resets it to null each time
     * it opens.
     */
    GlobalDialogItem secilensatir = new GlobalDialogItem();
    /**
     * Wraps the target warehouse row; it is hidden only for the F258 slip type, which has no
     * target.
     */
    LinearLayout lnly_hedefDepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab_arac_yukleme_bosaltma_transfer_baslik);

        edt_belgeno = (EditText) findViewById(R.id.edt_Arac_Yukleme_Bosaltma_Transfer_BelgeNo);

        //BELGE NO FİLTRELERİ EKLENDİ
        edt_belgeno.setFilters(
                new InputFilter[]
                        {
                                //1.Belge No özel karakter filtresi
                                OrtakFonksiyonlar.OzelkarakterFiltresi(),
                                //2.Belge No maksimum 16 karakter olacak
                                OrtakFonksiyonlar.MaxLenghtFiltresi(16)
                        }
        );

        tv_OzelKodu = (TextView) findViewById(R.id.tv_Arac_Yukleme_Bosaltma_Transfer_ozel_kodu);
        tv_ProjeKodu = (TextView) findViewById(R.id.tv_Arac_Yukleme_Bosaltma_Transfer_proje_kodu);
        tv_KaynakDepo = (TextView) findViewById(R.id.tv_Arac_Yukleme_Bosaltma_Transfer_kaynak_depo);
        tv_HedefDepo_Isim = (TextView) findViewById(R.id.tv_Arac_Yukleme_Bosaltma_hedefDepo_isim);
        tv_HedefDepo = (TextView) findViewById(R.id.tv_Arac_Yukleme_Bosaltma_Transfer_hedef_depo);
        btn_Ozel_Kodu = (ImageButton) findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_ozel_kodu);
        btn_Proje_Kodu = (ImageButton) findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_proje_kodu);
        btn_KaynakDepo = (ImageButton) findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_kaynak_Depo);
        btn_HedefDepo = (ImageButton) findViewById(R.id.btn_Arac_Yukleme_Bosaltma_Transfer_hedef_Depo);
        lnly_hedefDepo = (LinearLayout) findViewById(R.id.lny_arac_yukleme_bosaltma_hedef);

        // Reads the header as it is at this point, before the Ac branch below may replace
        // GlobalClass.temp_aktif_MD_EkYukBaslik with a fetched copy.
        edt_belgeno.setText(GlobalClass.temp_aktif_MD_EkYukBaslik.getBELGENO());

        //MD_EkYukBaslik Bilgileri
        //BELGE NO
        if(!edt_belgeno.getText().toString().equalsIgnoreCase("") &&
            !GlobalClass.cmbStokFisNumDegistirme.equalsIgnoreCase("1")) {
            // A document number that is already filled in is locked unless the
            // cmbStokFisNumDegistirme setting equals "1"; an empty number always stays editable.
            edt_belgeno.setEnabled(false);
        }


        // In Ac mode the header is reloaded by its REFERANS, using a different API call for
        // MalTalebi than for the other movement types.
        if (GlobalClass.aracIslemTipi == AracIslemTipi.Ac.getIntValue()) {
            //ARAÇ AÇMA İŞLEMİ İŞE MD_EKYUKBASLİK ALALIM ONARAK DETAY BİLGİLERİNİ APİ DEN ÇEKEBİLELİM İNŞAALLAH,
            if (GlobalClass.aracHareketTipi == AracHareketTipi.MalTalebi.getIntValue()) {
                //BURADA APİ ÇAĞIRILAMAMSA DA UYGULAMA DURMAMASI İÇİN !!!!!
                try {
                    // The API call runs on the UI thread, so the StrictMode policy is switched to
                    // permitAll first; without it the network call on the main thread would be
                    // refused.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    GlobalClass.temp_aktif_MD_EkYukBaslik = RestClient.apiRestClient().mdMalTalepFormuBasGetir(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS());
                } catch (Exception ex) {
                    // The same toast is shown twice in a row.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
                    // finish() only closes the activity later; the rest of onCreate still runs
                    // with whatever header is in GlobalClass at that moment.
                    this.finish();
                }
                // For material requests the target label is replaced with the requested-warehouse
                // caption.
                tv_HedefDepo_Isim.setText(getString(R.string.mal_istegi_taleb_edilen_depo));
            } else {
                //BURADA APİ ÇAĞIRILAMAMSA DA UYGULAMA DURMAMASI İÇİN !!!!!
                try {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    GlobalClass.temp_aktif_MD_EkYukBaslik = RestClient.apiRestClient().mdEkYukBaslikGetir(GlobalClass.temp_aktif_MD_EkYukBaslik.getREFERANS());
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.logoya_aktarilmis_listeden_acilmaya_calisilmis_fatura));
                    this.finish();
                }
            }
            // Called here for their side effect of refreshing
            // GlobalClass.secilenlstMG_ProjeKodlari and secilenlstMG_GurupKodlari, which the two
            // loops below search; the rows they add to the shared dialog list are cleared again
            // before any picker dialog opens.
            ProjeKodlariDoldur();
            OzelKoduDoldur();

            // Shows the name of the project whose KODU equals the header's PROJEKODU; if several
            // match, the last one wins, and if none match the label keeps its layout text.
            for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
                if (GlobalClass.temp_aktif_MD_EkYukBaslik.getPROJEKODU().equals(projekodbilgileri.getKODU())) {
                    tv_ProjeKodu.setText(projekodbilgileri.getADI());
                }
            }
            // Same lookup for the special code, matched on KODU against the header's OZELKODU.
            for (MG_GurupKodlari projekodbilgileri : GlobalClass.secilenlstMG_GurupKodlari) {
                if (GlobalClass.temp_aktif_MD_EkYukBaslik.getOZELKODU().equals(projekodbilgileri.getKODU())) {
                    tv_OzelKodu.setText(projekodbilgileri.getADI());
                }
            }
        }
        // Added after setText above, so filling the box from the header does not write back; from
        // here on every edit, including one rejected down by the filters, is stored in the shared
        // header.
        edt_belgeno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.temp_aktif_MD_EkYukBaslik.setBELGENO(edt_belgeno.getText().toString());
            }
        });
        // F2521 (giving transfer): the source comes from all central warehouses and is fixed, only
        // the target can be picked.
        if(GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi())
        {
            //DEPO AMBAR FİŞİ (ARAÇ A TRANSFERİ VEREN) F2521_Ambar_Fisi_A_A_T_Veren
            //KAYNAK DEPO ----> MERKEZ AMBARLAR
            for (typeAmbar _ambar : GlobalClass.aktifTumMerkezAmbarlar) {
                // Warehouse codes are compared with the header's KAYNAK by ==; the label shows
                // "name | code", e.g. a warehouse named Merkez with code 5 shows "Merkez | 5".
                if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getKAYNAK()) {
                    tv_KaynakDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                }
            }
            //HEDEF DEPO ----> HEDEF AMBARLAR
            if(GlobalClass.aracIslemTipi==  AracIslemTipi.Yeni.getIntValue()){
                 // In Yeni mode no target lookup is done; the header's HEDEF is set to this fixed
                 // value instead, so the target label keeps its layout text until the user picks
                 // one.
                 GlobalClass.temp_aktif_MD_EkYukBaslik.setHEDEF(999999999);
            }
            else{
                for (typeAmbar _ambar : GlobalClass.aktifTumHedefAmbarlar) {
                    if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getHEDEF()) {
                        tv_HedefDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                    }
                }
            }

            // The target button opens HedefDepoDoldur's list of all target warehouses for this
            // slip type.
            btn_HedefDepo.setEnabled(true);
            btn_KaynakDepo.setEnabled(false);
        }
        else if(GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi())
        {
            //DEPO AMBAR FİŞİ (ARAÇ A TRANSFERİ ALAN) F2522_Ambar_Fisi_A_A_T_Alan
            //HEDEF DEPO ----> HEDEF AMBARLAR
            for (typeAmbar _ambar : GlobalClass.aktifTumHedefAmbarlar) {
                if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getHEDEF()) {
                    tv_HedefDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                }
            }
            //KAYNAK DEPO ----> MERKEZ AMBARLAR
            if(GlobalClass.aracIslemTipi==  AracIslemTipi.Yeni.getIntValue()){
                // In Yeni mode the header's KAYNAK, not HEDEF, gets the fixed value here.
                GlobalClass.temp_aktif_MD_EkYukBaslik.setKAYNAK(999999999);
            }
            else{
                for (typeAmbar _ambar : GlobalClass.aktifTumMerkezAmbarlar) {
                    if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getKAYNAK()) {
                        tv_KaynakDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                    }
                }
            }
            btn_KaynakDepo.setEnabled(true);
            btn_HedefDepo.setEnabled(false);
        }
        else if(GlobalClass.secilenFisTipi == FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi())
        {
            //SAYIM FAZLASI FİŞİ F258_Sayim_Fazlasi_Fisi HEDEF YOK
            for (typeAmbar _ambar : GlobalClass.aktifTumMerkezAmbarlar) {
                if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getKAYNAK()) {
                    tv_KaynakDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                }
            }
            btn_KaynakDepo.setEnabled(true);
            // The target button is left in the state set by the layout, but its row is no longer
            // visible.
            lnly_hedefDepo.setVisibility(View.GONE);
        }
        else if(GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi())
        {
            //MAL İSTEM FORMU F4_Mal_Talebi
            //KAYNAK DEPO ----> MERKEZ AMBARLAR
            for (typeAmbar _ambar : GlobalClass.aktifTumMerkezAmbarlar) {
                if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getKAYNAK()) {
                    tv_KaynakDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                }
            }
            //HEDEF DEPO ----> HEDEF AMBARLAR
            if(GlobalClass.aracIslemTipi==  AracIslemTipi.Yeni.getIntValue()){
                GlobalClass.temp_aktif_MD_EkYukBaslik.setHEDEF(999999999);
            }
            else{
                for (typeAmbar _ambar : GlobalClass.aktifTumHedefAmbarlar) {
                    if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getHEDEF()) {
                        tv_HedefDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                    }
                }
            }

            btn_HedefDepo.setEnabled(true);
            btn_KaynakDepo.setEnabled(false);
        }
        else
        {
            //ARAÇ YÜKLEME BOŞALTMA
            // KAYNAK DEPO ----> AKTİF MERKEZ AMBARLAR
            for (typeAmbar _ambar : GlobalClass.aktifMerkezAmbarlar) {
                if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getKAYNAK()) {
                    tv_KaynakDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                }
            }
            //HEDEF DEPO ----> AKTİF HEDEF AMBARLAR
            for (typeAmbar _ambar : GlobalClass.aktifHedefAmbarlar) {
                if (_ambar.getKodu() == GlobalClass.temp_aktif_MD_EkYukBaslik.getHEDEF()) {
                    tv_HedefDepo.setText(_ambar.getAdi() + " | " + _ambar.getKodu());
                }
            }
            btn_KaynakDepo.setEnabled(false);
            btn_HedefDepo.setEnabled(false);
        }


        btn_KaynakDepo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When internetStatus equals 2 a toast is shown and no dialog opens; the same
                // check guards all four picker buttons.
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                secilenButtonTip = ButtonTipleri.KAYNAK_DEPO;

                // The shared list is cleared before each fill, so rows from a previous picker or
                // from the Ac-mode loads in onCreate never show up in this dialog.
                GlobalClass.lstOrtakDialogItems.clear();
                try {
                    // Any exception from filling or opening the dialog is shown as a toast with
                    // its message instead of leaving the handler.
                    KaynakDepoDoldur();
                    ShowOrtakDialog(tv_KaynakDepo);
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                }
            }
        });
        btn_HedefDepo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                secilenButtonTip = ButtonTipleri.HEDEF_DEPO;

                GlobalClass.lstOrtakDialogItems.clear();
                try {
                    // HedefDepoDoldur chooses between all and active target warehouses from the
                    // slip type.
                    HedefDepoDoldur();
                    ShowOrtakDialog(tv_HedefDepo);
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                }
            }
        });
        btn_Ozel_Kodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                //LİSANSA BAĞLI KISITLAMA
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }
                secilenButtonTip = ButtonTipleri.OZELKODU_ARACISLEM;
                GlobalClass.lstOrtakDialogItems.clear();
                try {
                    // Unlike the warehouse fills, this one calls the API each time the button is
                    // pressed.
                    OzelKoduDoldur();
                    ShowOrtakDialog(tv_OzelKodu);
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                }
            }
        });
        btn_Proje_Kodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }
                //LİSANSA BAĞLI KISITLAMA
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }
                secilenButtonTip = ButtonTipleri.PROJEKODU_ARACISLEM;
                GlobalClass.lstOrtakDialogItems.clear();
                try {
                    ProjeKodlariDoldur();
                    ShowOrtakDialog(tv_ProjeKodu);
                } catch (Exception ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Fills the shared dialog list with every central warehouse, whatever the slip type, each row
     * holding the warehouse name, its code as text and an empty reference.
     */
    public void KaynakDepoDoldur() {
        DecimalFormat df = new DecimalFormat("0000");
        for (typeAmbar _ambar : GlobalClass.aktifTumMerkezAmbarlar) {
            GlobalDialogItem satir = new GlobalDialogItem();
            satir.setAdi(_ambar.getAdi());
            try {
                // The %d conversion is given a String here, which String.format rejects with
                // IllegalFormatConversionException, so the catch branch supplies the code: code 5
                // becomes "5", not "05".
                satir.setKodu(String.format("%1$02d", "" + _ambar.getKodu()));
            } catch (Exception ex) {
                satir.setKodu("" + _ambar.getKodu());
            }
            // Warehouse rows carry no reference; the dialog's click handler uses only the name and
            // code.
            satir.setReferansi("");
            GlobalClass.lstOrtakDialogItems.add(satir);
        }
    }
    /**
     * Fills the shared dialog list with target warehouses: the full target list for F2521, F2522
     * and F4, and the active target list for every other slip type.
     */
    public void HedefDepoDoldur() {

        if(GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi() ||
                GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi() ||
                GlobalClass.secilenFisTipi == FisTipleri.F4_Mal_Talebi.getFistipi())
        {
            //Tüm hedef ambarlar
            for (typeAmbar _ambar : GlobalClass.aktifTumHedefAmbarlar) {
                GlobalDialogItem satir = new GlobalDialogItem();
                satir.setAdi(_ambar.getAdi());
                try {
                    // As in KaynakDepoDoldur, a String reaches %d, so the code stored is the catch
                    // branch's plain decimal text, which the dialog later turns back into the
                    // HEDEF value with Integer.parseInt.
                    satir.setKodu(String.format("%1$02d", _ambar.getKodu() + ""));
                } catch (Exception ex) {
                    satir.setKodu(_ambar.getKodu()+"");
                }
                satir.setReferansi("");
                GlobalClass.lstOrtakDialogItems.add(satir);
            }
        }
        else
        {
            //Aktif hedef ambarlar
            for (typeAmbar _ambar : GlobalClass.aktifHedefAmbarlar) {
                GlobalDialogItem satir = new GlobalDialogItem();
                satir.setAdi(_ambar.getAdi());
                try {
                    satir.setKodu(String.format("%1$02d", _ambar.getKodu() + ""));
                } catch (Exception ex) {
                    satir.setKodu(_ambar.getKodu()+"");
                }
                satir.setReferansi("");
                GlobalClass.lstOrtakDialogItems.add(satir);
            }
        }


    }
    /**
     * Loads the special codes for stock movements of GlobalClass.PLS_REF from the API, stores them
     * in GlobalClass.secilenlstMG_GurupKodlari and appends one dialog row per code with its name,
     * code and reference as text.
     */
    public void OzelKoduDoldur() {
        try {
            // The synchronous API call below needs network access on the UI thread to be
            // permitted.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            List_MG_GurupKodlari cls_mgGrupKodlari =
                    RestClient.apiRestClient().getGrupKodlari(GlobalClass.PLS_REF, GruplamaTipi.OZEL_KODU.getGruplamaTipleri(), OzelKodTipleri.STOK_HAREKETLERI.getOzelKodTipleri());
            // The global list is replaced before the loop, so onCreate's name lookup sees the
            // freshly loaded codes.
            GlobalClass.secilenlstMG_GurupKodlari = cls_mgGrupKodlari.value;
            for (MG_GurupKodlari grupkodbilgileri : GlobalClass.secilenlstMG_GurupKodlari) {
                GlobalDialogItem satir = new GlobalDialogItem();

                satir.setAdi(grupkodbilgileri.getADI());
                satir.setKodu(grupkodbilgileri.getKODU());
                satir.setReferansi(grupkodbilgileri.getREFERANS() + "");

                GlobalClass.lstOrtakDialogItems.add(satir);
            }

        } catch (Exception ex) {
            // Any failure, from the request or from reading its result, ends in a toast; the
            // global list then keeps what it held before, and rows added before the failure stay
            // in the dialog list.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "OzelKoduDoldur Hata : " + ex.getMessage());
        }
    }
    /**
     * Loads the project codes of GlobalClass.PLS_REF the same way, into
     * GlobalClass.secilenlstMG_ProjeKodlari and the shared dialog list.
     */
    public void ProjeKodlariDoldur() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            List_MG_Projeler cls_mgProjeKodlari =
                    RestClient.apiRestClient().getProjeKodlari(GlobalClass.PLS_REF);
            GlobalClass.secilenlstMG_ProjeKodlari = cls_mgProjeKodlari.value;
            for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
                GlobalDialogItem satir = new GlobalDialogItem();

                satir.setAdi(projekodbilgileri.getADI());
                satir.setKodu(projekodbilgileri.getKODU());
                satir.setReferansi(projekodbilgileri.getREFERANS() + "");

                GlobalClass.lstOrtakDialogItems.add(satir);
            }

        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ProjeKodlariDoldur Hata : " + ex.getMessage());
        }
    }
    /**
     * Shows a search-and-pick dialog over GlobalClass.lstOrtakDialogItems, which the caller must
     * fill first; the picked row updates the header field chosen by secilenButtonTip and is shown
     * in the given TextView.
     */
    protected void ShowOrtakDialog(final TextView _textDialog) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_spinner);

        final ListView lstOrtakItems = (ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe);
        // Clears any earlier pick so the click handler only sees a row chosen in this dialog.
        secilensatir = null;

        final EditText edtOrtakDialogArama = (EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama);
        edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
            // One filter list per dialog, reused and cleared on every keystroke.
            ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<GlobalDialogItem>();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the rows whose name contains the query, ignoring case; "İ" is mapped to
                // "i" on both sides first because lowercasing that letter alone does not give a
                // plain "i".
                temp_OrtakItems.clear();
                for (GlobalDialogItem item : GlobalClass.lstOrtakDialogItems) {
                    // An empty query is contained in every name, so clearing the box brings back
                    // every row.
                    if (item.getAdi().replace("İ", "i").toLowerCase().contains(edtOrtakDialogArama.getText().toString().replace("İ", "i").toLowerCase())) {
                        temp_OrtakItems.add(item);
                    }
                }
                if (edtOrtakDialogArama.getText().toString() != "") {
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.this, temp_OrtakItems));
                } else {
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tab_Arac_Yukleme_Bosaltma_Transfer_Baslik.this, GlobalClass.lstOrtakDialogItems));
                }
            }
        });
        try {
            // The dialog starts with the full, unfiltered list.
            lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(this, GlobalClass.lstOrtakDialogItems));
            dialog.show();

            lstOrtakItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row comes from the adapter currently on the list, so after filtering the
                    // position refers to the filtered rows.
                    secilensatir = (GlobalDialogItem) lstOrtakItems.getItemAtPosition(position);
                    if (secilenButtonTip == ButtonTipleri.OZELKODU_ARACISLEM) {
                        if (secilensatir != null) {
                            // Special and project codes are stored as their code text; the box
                            // shows only the name.
                            GlobalClass.temp_aktif_MD_EkYukBaslik.setOZELKODU(secilensatir.getKodu());
                            _textDialog.setText(secilensatir.getAdi());
                        }
                    } else if (secilenButtonTip == ButtonTipleri.PROJEKODU_ARACISLEM) {
                        if (secilensatir != null) {
                            GlobalClass.temp_aktif_MD_EkYukBaslik.setPROJEKODU(secilensatir.getKodu());
                            _textDialog.setText(secilensatir.getAdi());
                        }
                    } else if (secilenButtonTip == ButtonTipleri.KAYNAK_DEPO) {
                        // Warehouse rows are parsed back to an integer code, e.g. "12" sets KAYNAK
                        // to 12 and shows "name | 12"; a row with an empty code changes nothing.
                        if (secilensatir != null && !secilensatir.getKodu().equals("")) {
                            GlobalClass.temp_aktif_MD_EkYukBaslik.setKAYNAK(Integer.parseInt(secilensatir.getKodu()));
                            _textDialog.setText(secilensatir.getAdi() + " | " + secilensatir.getKodu());
                        }

                    } else if (secilenButtonTip == ButtonTipleri.HEDEF_DEPO) {
                        if (secilensatir != null && !secilensatir.getKodu().equals("")) {
                            GlobalClass.temp_aktif_MD_EkYukBaslik.setHEDEF(Integer.parseInt(secilensatir.getKodu()));
                            _textDialog.setText(secilensatir.getAdi() + " | " + secilensatir.getKodu());
                        }
                    }
                    // The dialog closes after any click, even when no header field was changed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ShowOrtakDialog ex : " + ex.getMessage());
        }

        // The confirm button only closes the dialog; it does not apply a selection.
        ImageButton btnTamam = (ImageButton) dialog.findViewById(R.id.btnGlobalItemDialogTamam);
        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back presses are handed to the parent activity that embeds this screen instead of closing it
     * directly.
     */
    @Override
    public void onBackPressed() {
        getParent().onBackPressed();
    }
}
