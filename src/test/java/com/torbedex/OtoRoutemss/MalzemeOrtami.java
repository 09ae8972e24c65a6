/*
 * Sets up the shared state the material screen tests need and reads back what those screens store.
 * baslat starts the backend, logs in, loads currency and filter-set data, resets the GlobalClass
 * fields the screens read and saves an invoice header whose reference becomes
 * GlobalClass.fisReferans. ekle then opens the line entry screen for one material under the
 * invoice type in GlobalClass.secilenFisTipi. satirlar and satir read the stored lines of that
 * invoice, so baslat must run first.
 */
package com.torbedex.OtoRoutemss;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MG_Cari;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;
import com.torbedex.OtoRoutemss.models.typeDoviz;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.BackendServer;
import standin.Store;

/**
 * Test helper of the material screens: the stand-in, the demo salesperson logged in (GoPro) and a
 * wholesale invoice (225) open for customer 101 on the van's store 2, as Act_FisListesi leaves it.
 */
final class MalzemeOrtami {

    /**
     * References of the seeded materials, whose codes on the list are SU-05, KOLA-1, BISK-01 and
     * CIPS-01.
     */
    static final int SU = 1001, KOLA = 1002, BISKUVI = 1003, CIPS = 1004;

    private MalzemeOrtami() {
    }

    /**
     * Returns the running backend so the caller can stop it; each call saves a new invoice header
     * with a fresh reference.
     */
    static BackendServer baslat() throws Exception {
        BackendServer server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.GoPro.getValue());
        GlobalClass.donemparabirimiTipi = 160;
        GlobalClass.donemparabirimiKodu = "TL";
        OrtakFonksiyonlar.DovizBilgileriniGetir();
        // The filter sets loaded here are what the filter screen offers; a test that clears
        // aryMalzemeFiltreSet sees that screen close at once.
        OrtakFonksiyonlar.tblMalzemeFiltreSetGetir();
        GlobalClass.internetStatus = 0;
        GlobalClass.cbSesliUyari = false;
        GlobalClass.cbSesliAramaveKomut = true;
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
        GlobalClass.ana_malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
        // GlobalClass holds static fields, so each list, flag and selection is reset here or it
        // would keep the values of the previous test.
        GlobalClass.aryMalzemeler.clear();
        GlobalClass.aryMalzemeler_filitrelenmis.clear();
        GlobalClass.aryMalzemeler_Seri.clear();
        GlobalClass.arylstMalzemeGruplari.clear();
        GlobalClass.aryMalzemeFiltresi.clear();
        GlobalClass.TopluEklenecekSecilenMalzemeler.clear();
        GlobalClass.malzemeListesiTopluSecimAktif = false;
        GlobalClass.malzemeListesiEnSonSecilenMalzemeGrubu = "";
        GlobalClass.spnMalzemeGrupSeciliPozisyon = 0;
        GlobalClass.strMalzemelerFiltre = "";
        GlobalClass.oncekiFisTipi = 0;
        GlobalClass.iskontolistesi.clear();
        GlobalClass.promosyonlistesi.clear();
        GlobalClass.fisaltipromosyonlistesi.clear();
        GlobalClass.Malzeme_Detay_Aciklama = "";
        GlobalClass.barkodSonuc = null;
        GlobalClass.BarkodDetayAc = false;
        GlobalClass.BarkodEkleCikar = true;
        GlobalClass.eskiBarkodNumarasi = "";
        GlobalClass.md_FatDetay_Edit = null;
        GlobalClass.temp_aktif_MD_FatDetay = null;
        GlobalClass.fisDetayEdit_SilinecekMalzeme_Isaret = 0;
        GlobalClass.secilenMalzemeIsaret = 0;
        GlobalClass.secilenMalzemeResimKodu = "";
        GlobalClass.secilenDoviz = new typeDoviz();
        GlobalClass.FisOzelIndirim = 0;

        // Customer 101 is set both as secilenCari and in St_SecilenMusteri; a test switching
        // customer changes both, as the price test does.
        MG_Cari cari = new MG_Cari();
        cari.setREFERANS(101);
        cari.setMUSTISK(0);
        GlobalClass.secilenCari = cari;
        GlobalClass.St_SecilenMusteri.CARIREF = 101;

        MD_FatBaslik baslik = new MD_FatBaslik();
        // The header reference comes from the store's counter, and the GUID is built from it so
        // each header's GUID differs.
        baslik.REFERANS = server.store().nextRef();
        baslik.PLSREF = 1;
        baslik.FISTIPI = 225;
        baslik.CARIREF = 101;
        baslik.CARIKODU = "120.01.001";
        baslik.CARIADI = "Yıldız Market";
        baslik.AMBARNO = 2;
        baslik.BELGENO = "TF00000001";
        baslik.GUID = "test-" + baslik.REFERANS;
        baslik.TARIH = new Date();
        baslik.ISLEMDOVIZKODU = "TL";
        baslik.ISLEMDOVIZTIPI = 160;
        baslik.ISLEMDOVIZKURU = 1;
        // The named text fields of the header go to SatisBelgeleri.bosMetin before kaydet writes
        // the header to the backend store.
        SatisBelgeleri.bosMetin(baslik, "OZELKODU", "YETKIKODU", "ODEMEKODU", "ACIKLAMA", "SEVKADRESKODU", "SEVKADRESADI",
                "SEVKADRESI", "TICISLGRBKODU", "PRINTEDDESPFCNO", "SEVKADRESUNVANI", "PROJEKODU");
        SatisBelgeleri.kaydet(server, baslik);
        // The screens reach the open invoice through these globals, and satirlar filters stored
        // lines by fisReferans.
        GlobalClass.temp_aktif_MD_FatBaslik = baslik;
        GlobalClass.fisReferans = baslik.REFERANS;
        GlobalClass.fisNo = baslik.BELGENO;
        GlobalClass.secilenFisTipi = 225;
        GlobalClass.secilenFisGurubu = FisGuruplari.Toptan.getFisGurubu();
        return server;
    }

    /**
     * Act_tab_Malzeme_Ekle for a material, as the material list opens it, once its units, line and
     * prices have loaded.
     */
    static Act_tab_Malzeme_Ekle ekle(int malzref) throws Exception {
        // Fetches the material synchronously for the current invoice type and price list, so
        // secilenFisTipi must be set before calling, as the service invoice case does.
        GlobalClass.mg_malzemeBaslik = RestClient.apiRestClient().getMalzemeSync(malzref, GlobalClass.secilenFisTipi, GlobalClass.PLS_REF);
        GlobalClass.secilenMalzemeResimKodu = GlobalClass.mg_malzemeBaslik.getKODU();
        GlobalClass.temp_aktif_MD_FatDetay = new MD_FatDetay();
        // A new empty price list is the loading signal: the wait below ends only once the screen
        // has filled it, whereas a list left by an earlier call would end it at once.
        GlobalClass.secilenMalzemeninFiyatlari = new ArrayList<>();
        Act_tab_Malzeme_Ekle ekle = Robolectric.buildActivity(Act_tab_Malzeme_Ekle.class).setup().get();
        StandIn.idleUntil(() -> !GlobalClass.secilenMalzemeninFiyatlari.isEmpty());
        return ekle;
    }

    /** Types the quantity in the material screen and confirms it, letting the save land. */
    static void miktarGirVeOnayla(Act_tab_Malzeme_Ekle ekle, String miktar) {
        ((EditText) ekle.findViewById(R.id.edtMalzemeListesiTabEkleMiktar)).setText(miktar);
        ekle.findViewById(R.id.btnMalzemeListesiTabEkleOnay).performClick();
        StandIn.idle();
    }

    /** The stored rows of the open document. */
    static List<JsonObject> satirlar(BackendServer server) {
        // Every stored detail row whose BASLIKREF is the open invoice, whatever its line type.
        return server.store().where("MD_FatDetay", "BASLIKREF", GlobalClass.fisReferans);
    }

    /** The stored line (URN/HZM row) of a material, null if none. */
    static JsonObject satir(BackendServer server, int malzref) {
        // Returns the first row for the material whose SATIRTIPI is URN or HZM; rows of other
        // types for the same material are skipped.
        for (JsonObject row : satirlar(server)) {
            String tip = Store.str(row, "SATIRTIPI");
            if (Store.lng(row, "MALZREF") == malzref && (tip.equals("URN") || tip.equals("HZM"))) {
                return row;
            }
        }
        return null;
    }
}
