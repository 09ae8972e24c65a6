package com.torbedex.OtoRoutemss;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MG_Cari;

import org.junit.After;
import org.junit.Before;

import java.util.Date;

import standin.BackendServer;
import standin.Store;

/**
 * What the collection tests share: the stand-in, the state a login and a visit to customer 101
 * (delivery address 201) leave, and term settings changed as the head office would.
 */
public abstract class TahsilatOrtami {

    BackendServer server;

    @Before
    public void ortamiKur() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        // what the menu and the visit leave
        OrtakFonksiyonlar.DovizBilgileriniGetir();
        OrtakFonksiyonlar.BankalariGetir();
        OrtakFonksiyonlar.OdemeBilgileriniGetir();
        OrtakFonksiyonlar.GeriOdemePlanlariGetir();
        OrtakFonksiyonlar.TicIslemGrubuBilgileriniGetir();
        GlobalClass.cmbTahsilatFisNumDegistirme = OrtakFonksiyonlar.TermAyarDegerGetir("cmbTahsilatFisNumDegistirme");
        GlobalClass.donemparabirimiTipi = 160;
        GlobalClass.donemparabirimiKodu = "TL";
        GlobalClass.internetStatus = 0;
        GlobalClass.cmbVadeGelmisIseEngelle = 0;
        GlobalClass.secilenCari = new Gson().fromJson(server.store().first("MG_Cari", "REFERANS", 101), MG_Cari.class);
        GlobalClass.St_SecilenMusteri.CARIREF = 101;
        GlobalClass.St_SecilenMusteri.SEVKADRESREF = 201;
        GlobalClass.St_SecilenMusteri.UNVANI1 = GlobalClass.secilenCari.getUNVANI1();
        GlobalClass.St_SecilenMusteri.SEVKADRSKODU = "MERKEZ";
        GlobalClass.temp_aktif_MD_TahBaslik = new MD_TahBaslik();
        GlobalClass.fisReferans = 0;
        GlobalClass.fisNo = "";
        GlobalClass.secilenFisTipi = 0;
        GlobalClass.oncekitahsilat_LogIcin = null;
        GlobalClass.secilen_Kapanacak = null;
        GlobalClass.secilen_Kapatan = null;
        Act_Tahsilat_Operasyonlari.aryTahsilatDetayListesi.clear();
    }

    @After
    public void ortamiKapat() {
        server.stop();
    }

    /**
     * A collection document of customer 101 as the app leaves it after a save (kaydedildi) or
     * while it is being entered: header fisTipi (90/91), one line of that type and amount.
     */
    JsonObject tahsilat(long referans, int fisTipi, String belgeNo, int tahsilatTipi, double tutar, boolean kaydedildi) {
        JsonObject baslik = Store.obj("MYID", referans, "REFERANS", referans, "CARIREF", 101, "AKTARID", kaydedildi ? referans : 0,
                "SEVKADRESREF", 201, "PLSREF", 1, "TARIH", new Date(), "SAAT", new Date(), "CARIKODU", "120.01.001",
                "CARIADI", "Yıldız Market", "BELGENO", belgeNo, "ACIKLAMA", "", "TICISLGRBKODU", "", "GUID", "G" + referans,
                "BASKISAYISI", 0, "IPTAL", 0, "FISTIPI", fisTipi);
        server.store().table("MD_TahBaslik").add(baslik);
        satir(referans, referans, tahsilatTipi, belgeNo, tutar, kaydedildi);
        return baslik;
    }

    /** A line of the document baslikRef as the app sends it, saved (AKTARID, LOGOAKTARIM 10) or pending. */
    JsonObject satir(long myid, long baslikRef, int tahsilatTipi, String belgeNo, double tutar, boolean kaydedildi) {
        JsonObject satir = Store.obj("MYID", myid, "BASLIKREF", baslikRef, "AKTARID", kaydedildi ? baslikRef : 0,
                "DOVIZTIPI", 160, "PLSREF", 1, "LOGOAKTARIM", kaydedildi ? 10 : 9, "TAHSILATTIPI", tahsilatTipi, "ADI", "TAHSİLAT",
                "BELGENO", belgeNo, "OZELKODU", "", "YETKIKODU", "", "BANKA", "", "SUBE", "", "CEKSAHIBI", "", "SONCIRO", "",
                "PROJEKODU", "", "DETAYREFERANS", myid, "TUTAR", tutar, "DOVIZKURU", 1.0, "DOVIZTUTAR", tutar,
                "VADE", new Date(System.currentTimeMillis() + 30L * 86400000), "SECILI", false, "GERIODEMEPLANI", "",
                "POSHESABI", "", "BATCHNO", "", "KKARTINO", "", "ONAYNO", "", "DOVIZKODU", "TL", "ODEMEKODU", "", "ODEMEYERI", "",
                "MUHABIRSUBE", "", "KEFIL", "", "GUID", "D" + myid, "BASGUID", "G" + baslikRef);
        server.store().table("MD_TahDetay").add(satir);
        return satir;
    }
}
