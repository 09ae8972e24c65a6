package com.torbedex.OtoRoutemss;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_EkYukBas;
import com.torbedex.OtoRoutemss.models.MD_EkYukDetay;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.strClass;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import standin.BackendServer;
import standin.Store;

/**
 * Test helper for the vehicle-slip tests: slips built and stored the way the app's screens do it
 * (through RestClient), and the shared state reset.
 */
final class AracFisleri {

    private AracFisleri() {
    }

    /** GlobalClass state the vehicle screens read, as a fresh login leaves it. */
    static void sifirla() {
        GlobalClass.internetStatus = 0;
        GlobalClass.aktifMerkezAmbarlar.clear();
        GlobalClass.aktifHedefAmbarlar.clear();
        GlobalClass.aktifTumMerkezAmbarlar.clear();
        GlobalClass.aktifTumHedefAmbarlar.clear();
        GlobalClass.aryEkYukBasList = new ArrayList<>();
        GlobalClass.ambarDetayList = new ArrayList<>();
        GlobalClass.aryMalzemeler = new ArrayList<>();
        GlobalClass.aryMalzemeler_filitrelenmis = new ArrayList<>();
        GlobalClass.barkodSonuc = null;
        GlobalClass.eskiBarkodNumarasi = "";
        GlobalClass.md_EkYukDetay_Edit = null;
        GlobalClass.secilenCari = new MG_Cari();
        GlobalClass.E_FATURAMI = false;
        GlobalClass.YazdirilacakRaporMetini = "";
        GlobalClass.cbSesliUyari = false;
        GlobalClass.cmbStokFisNumDegistirme = "1";
    }

    /** A new header as Act_Arac_Islemleri_Listesi builds it, with a reference from the stand-in. */
    static MD_EkYukBas baslik(int fisTipi, String belgeNo, int kaynak, int hedef) {
        MD_EkYukBas b = new MD_EkYukBas();
        b.setGUID("G-" + belgeNo);
        b.setFISTIPI((short) fisTipi);
        b.setBELGENO(belgeNo);
        b.setREFERANS((int) RestClient.apiRestClient().getFisReferans(GlobalClass.PLS_REF).getFisRerefans());
        b.setTARIH(new Date());
        b.setSAAT(new Date());
        b.setOZELKODU("");
        b.setYETKIKODU("");
        b.setKAYNAK(kaynak);
        b.setHEDEF(hedef);
        b.setACIKLAMA("");
        b.setSECILI(true);
        b.setPLSREF(GlobalClass.PLS_REF);
        b.setPROJEKODU("");
        return b;
    }

    /** A line as the detail tab builds it (unit factors 1, key MALZREF x 123 + unit detail ref). */
    static MD_EkYukDetay satir(MD_EkYukBas b, int malzref, String kodu, String adi, int malzDetRef, String birim, double miktar) {
        MD_EkYukDetay d = new MD_EkYukDetay();
        d.setSONOKUNANBARKOD("");
        d.setSONOKUNANSERILOTNO("");
        d.setZAMAN(new Date());
        d.setBASLIKREF(b.getREFERANS());
        d.setBASGUID(b.getGUID());
        d.setSIRANO((short) 1);
        d.setISARET(malzref * 123 + malzDetRef);
        d.setMALZREF(malzref);
        d.setMALZKODU(kodu);
        d.setMALZADI(adi);
        d.setBIRIMKODU(birim);
        d.setMIKTAR(miktar);
        d.setCKATSAYI1(1);
        d.setCKATSAYI2(1);
        d.setOKUTMA(1);
        d.setPLSREF(GlobalClass.PLS_REF);
        return d;
    }

    /** Stores the header and its lines as the detail tab / material list does on every change. */
    static void taslak(MD_EkYukBas b, MD_EkYukDetay... satirlar) {
        Gson gson = new Gson();
        strClass str = new strClass();
        str.setStr(gson.toJson(b));
        str.setStr1(gson.toJson(new ArrayList<>(Arrays.asList(satirlar))));
        if (b.getFISTIPI() == FisTipleri.F4_Mal_Talebi.getFistipi()) {
            RestClient.apiRestClient().malTalepBaslikVeDetayKaydet2(str);
        } else {
            RestClient.apiRestClient().EkYukKaydet2(str);
        }
    }

    /** The final save the tab host makes for a warehouse slip. */
    static void kaydet(MD_EkYukBas b) {
        RestClient.apiRestClient().ambarFisiKaydet(new Gson().toJson(b), true);
    }

    /** The stand-in's stock of a material in a store (base unit). */
    static double stok(BackendServer server, long malzref, int ambarNo) {
        double miktar = 0;
        for (JsonObject row : server.store().where("Stok", "MALZREF", malzref)) {
            if (Store.lng(row, "AMBARNO") == ambarNo) {
                miktar += Store.num(row, "MIKTAR");
            }
        }
        return miktar;
    }
}
