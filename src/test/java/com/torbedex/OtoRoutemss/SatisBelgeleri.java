/*
 * Builds sales documents for tests: it fills the app's MD_FatBaslik and MD_FatDetay models, turns
 * them into JSON with Gson and adds the rows to the server's tables. baslik or kaydet adds a
 * header and returns its JSON row. satir then adds a goods line for that header and adds the
 * line's amounts to the header's totals, so a header must exist before its lines. yeniFis instead
 * opens a new document through the app's own screens.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.MD_FatBaslik;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;

import java.util.Date;

import standin.BackendServer;
import standin.Store;

/**
 * Test helper: sales documents in the stand-in's tables MD_FatBaslik / MD_FatDetay, as the app's
 * models serialise (what the line entry, SatirHesapla, stores), with the line amounts worked out.
 */
final class SatisBelgeleri {

    private SatisBelgeleri() {
    }

    static JsonObject baslik(BackendServer server, long ref, int fisTipi, String belgeNo, int cariref) {
        MD_FatBaslik b = new MD_FatBaslik();
        b.setREFERANS(ref);
        // GUID is derived from the reference, and satir copies it into BASGUID.
        b.setGUID("G-" + ref);
        b.setFISTIPI((short) fisTipi);
        b.setBELGENO(belgeNo);
        b.setCARIREF(cariref);
        // Customer code and title are read from the MG_Cari row whose REFERANS is cariref.
        b.setCARIKODU(Store.str(server.store().first("MG_Cari", "REFERANS", cariref), "KODU"));
        b.setCARIADI(Store.str(server.store().first("MG_Cari", "REFERANS", cariref), "UNVANI1"));
        b.setPLSREF(1);
        b.setTARIH(new Date());
        b.setSAAT(new Date());
        b.setTESLIMTARIHI(new Date());
        b.setODEMEVADESI(new Date());
        // Gson leaves null fields out of its JSON, so these text fields are set to empty strings
        // to make them appear in the row.
        bosMetin(b, "OZELKODU", "YETKIKODU", "ODEMEKODU", "ACIKLAMA", "SEVKADRESKODU", "SEVKADRESADI",
                "SEVKADRESI", "TICISLGRBKODU", "PRINTEDDESPFCNO", "SEVKADRESUNVANI", "PROJEKODU");
        b.setISLEMDOVIZKODU("TL");
        b.setISLEMDOVIZTIPI(160);
        b.setISLEMDOVIZKURU(1);
        b.setAMBARNO((short) 2);
        JsonObject row = Store.parse(new Gson().toJson(b)).getAsJsonObject();
        server.store().table("MD_FatBaslik").add(row);
        return row;
    }

    /** A new document made in the list of a tile of Act_Operasyonlar (the header in temp_aktif_MD_FatBaslik); returns that list. */
    static Act_FisListesi yeniFis(int kutucuk) throws InterruptedException {
        // A fresh header, so nothing from an earlier document carries into the new one.
        GlobalClass.temp_aktif_MD_FatBaslik = new MD_FatBaslik();
        Act_FisListesi liste = StandIn.listeyiAc(kutucuk);
        liste.findViewById(R.id.btnFislitesiYeni).performClick();
        // Fails unless New opened the new-document screen.
        assertEquals(Act_Tab_Yeni_Fis.class.getName(), shadowOf(liste).getNextStartedActivity().getComponent().getClassName());
        return liste;
    }

    /** The header the app holds, stored as the line entry stores it with the first line. */
    static JsonObject kaydet(BackendServer server, MD_FatBaslik b) {
        // Stored as it is, without the values baslik fills in.
        JsonObject row = Store.parse(new Gson().toJson(b)).getAsJsonObject();
        server.store().table("MD_FatBaslik").add(row);
        return row;
    }

    /** A goods line: quantity x price, VAT added, no discount; the header's totals follow. */
    static JsonObject satir(BackendServer server, JsonObject baslik, int malzref, String birim, double miktar, double fiyat, double kdv) {
        JsonObject malzeme = server.store().first("MG_MalzemeBaslik", "REFERANS", malzref);
        JsonObject detay = null;
        // Takes the unit row whose BIRIMKODU matches birim; if several match, the last one wins.
        for (JsonObject d : server.store().where("MG_MalzemeDetay", "BASLIKREF", malzref)) {
            if (Store.str(d, "BIRIMKODU").equals(birim)) {
                detay = d;
            }
        }
        MD_FatDetay s = new MD_FatDetay();
        s.setBASLIKREF(Store.lng(baslik, "REFERANS"));
        s.setBASGUID(Store.str(baslik, "GUID"));
        s.setFISTIPI((short) Store.lng(baslik, "FISTIPI"));
        s.setPLSREF(1);
        s.setSATIRTIPI("URN");
        s.setMALZREF(malzref);
        s.setMALZKODU(Store.str(malzeme, "KODU"));
        s.setMALZADI(Store.str(malzeme, "ADI"));
        s.setBIRIMKODU(birim);
        s.setBIRIMREF((int) Store.lng(detay, "REFERANS"));
        s.setCKATSAYI1(Store.num(detay, "CKATSAYI1"));
        s.setCKATSAYI2(Store.num(detay, "CKATSAYI2"));
        // Derived from the material and unit references: material 1001 with unit 5 gives 1001 ×
        // 123 + 5 = 123128.
        s.setISARET(malzref * 123 + Store.lng(detay, "REFERANS"));
        s.setMIKTAR(miktar);
        s.setFIYAT(fiyat);
        s.setKDVYUZDE(kdv);
        // There is no discount, so the discounted amount and price equal the plain ones. For 10 ×
        // 14.00 at 10% VAT, the line is 140 before VAT, 14 VAT and 154 in total.
        s.setARATUTAR(miktar * fiyat);
        s.setINDIRIMLITUTAR(miktar * fiyat);
        s.setINDIRIMLIFIYAT(fiyat);
        s.setKDVTUTAR(miktar * fiyat * kdv / 100);
        s.setSATIRTUTARI(miktar * fiyat * (100 + kdv) / 100);
        s.setDOVIZKODU("TL");
        s.setDOVIZKURU(1);
        s.setDOVIZFIYAT(fiyat);
        s.setDOVIZTUTAR(s.getSATIRTUTARI());
        s.setAMBARNO((short) 2);
        bosMetin(s, "EKVERGIKODU", "DACIKLAMA", "USTMALZKODU", "DOZELKODU", "SONOKUNANBARKOD",
                "SONOKUNANSERILOTNO", "BIRIMBARKOD");
        JsonObject row = Store.parse(new Gson().toJson(s)).getAsJsonObject();
        // MYID is one more than the number of rows already in the table.
        row.addProperty("MYID", server.store().table("MD_FatDetay").size() + 1);
        server.store().table("MD_FatDetay").add(row);
        // The header totals grow with each line. ISLEMDOVIZNET is set after NET so that it takes
        // the new net.
        baslik.addProperty("BRUTTUTAR", Store.num(baslik, "BRUTTUTAR") + s.getARATUTAR());
        baslik.addProperty("KDVTUTAR", Store.num(baslik, "KDVTUTAR") + s.getKDVTUTAR());
        baslik.addProperty("NET", Store.num(baslik, "NET") + s.getSATIRTUTARI());
        baslik.addProperty("ISLEMDOVIZNET", Store.num(baslik, "NET"));
        return row;
    }

    /** Sets those text fields of a model to "". */
    static void bosMetin(Object model, String... alanlar) {
        for (String alan : alanlar) {
            try {
                // getField finds public fields only, and a wrong name ends the test with an
                // AssertionError.
                model.getClass().getField(alan).set(model, "");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
