// Stand-in for the app's back-end web service (not part of the app): materials, units, prices, barcodes and store quantities.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaterialEndpoints {

    /** Card types of services (MalzemeTipleri Masraf, AlinanHizmet, VerilenHizmet). */
    static final List<Integer> HIZMET_KART_TIPLERI = Arrays.asList(10, 111, 112);
    /** The document type that lists services instead of goods. */
    static final int HIZMET_FATURASI = 229;

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
        m.put("MalzemeGrupGetir", r -> Store.list(gruplar(s, r.integer("plsref"), r.integer("fistipi"))));
        m.put("MG_MalzemeBaslik", r -> {
            JsonObject row = s.first("MG_MalzemeBaslik", "REFERANS", r.lng("malzref"));
            return row == null ? null : Store.copy(row);
        });
        m.put("BorkodSonucGetir", r -> barkodSonuc(s, r.integer("plsref"), r.str("barkod").trim()));
        m.put("FiyatGorFiyatlar", r -> Store.list(fiyatGorFiyatlar(s, r.integer("plsref"), r.lng("malzref"))));
        m.put("FiyatGorAmbar", r -> Store.list(fiyatGorAmbar(s, r.integer("plsref"), r.lng("malzref"))));
    }

    /** The salesperson's materials of a document type: services for 229, goods otherwise. */
    static List<JsonObject> malzemeler(Store s, int plsref, int fisTipi) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject malzeme : s.table("MG_MalzemeBaslik")) {
            long pls = Store.lng(malzeme, "PLSREF");
            boolean hizmet = HIZMET_KART_TIPLERI.contains((int) Store.lng(malzeme, "KARTTIPI"));
            if ((pls == 0 || pls == plsref) && hizmet == (fisTipi == HIZMET_FATURASI)) {
                out.add(malzeme);
            }
        }
        return out;
    }

    /** The distinct group codes of those materials, in card order. */
    static List<JsonElement> gruplar(Store s, int plsref, int fisTipi) {
        Set<String> gruplar = new LinkedHashSet<>();
        for (JsonObject malzeme : malzemeler(s, plsref, fisTipi)) {
            gruplar.add(Store.str(malzeme, "GURUPKODU"));
        }
        List<JsonElement> out = new ArrayList<>();
        for (String grup : gruplar) {
            out.add(Store.element(grup));
        }
        return out;
    }

    /** The units of a material (MG_MalzemeDetay), in unit number order. */
    static List<JsonObject> birimler(Store s, long malzref) {
        List<JsonObject> out = s.where("MG_MalzemeDetay", "BASLIKREF", malzref);
        out.sort((a, b) -> Double.compare(Store.num(a, "BIRIMNO"), Store.num(b, "BIRIMNO")));
        return out;
    }

    /**
     * BarkodSonuc of a barcode: the unit whose unit barcode or BARKOD1..5 is it, with its
     * material; quantity 1. An unknown barcode gives BarcodeSonuc false.
     */
    static JsonObject barkodSonuc(Store s, int plsref, String barkod) {
        JsonObject out = Store.obj("BarcodeSonuc", false, "Barcode", barkod, "BirimKodu", "", "Miktar", 0,
                "LotNo", "", "SeriLotNoRef", 0, "BarkodState", 0, "DetayRef", 0, "Ref", 0, "CKatsayi1", 0,
                "CKatsayi2", 0, "plsref", plsref, "MalzemeAdi", "", "MalzemeKodu", "");
        if (barkod.isEmpty()) {
            return out;
        }
        for (JsonObject birim : s.table("MG_MalzemeDetay")) {
            for (String alan : new String[]{"BIRIMBARKODU", "BARKOD1", "BARKOD2", "BARKOD3", "BARKOD4", "BARKOD5"}) {
                if (barkod.equals(Store.str(birim, alan))) {
                    JsonObject malzeme = s.first("MG_MalzemeBaslik", "REFERANS", Store.lng(birim, "BASLIKREF"));
                    out.addProperty("BarcodeSonuc", true);
                    out.addProperty("BirimKodu", Store.str(birim, "BIRIMKODU"));
                    out.addProperty("Miktar", 1);
                    out.addProperty("DetayRef", Store.lng(birim, "REFERANS"));
                    out.addProperty("Ref", Store.lng(birim, "BASLIKREF"));
                    out.addProperty("CKatsayi1", Store.num(birim, "CKATSAYI1"));
                    out.addProperty("CKatsayi2", Store.num(birim, "CKATSAYI2"));
                    out.addProperty("MalzemeAdi", Store.str(malzeme, "ADI"));
                    out.addProperty("MalzemeKodu", Store.str(malzeme, "KODU"));
                    return out;
                }
            }
        }
        return out;
    }

    /** Every price of the material for the salesperson, with its payment plan's code ("" for none). */
    static List<JsonObject> fiyatGorFiyatlar(Store s, int plsref, long malzref) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fiyat : s.where("MG_Fiyatlar", "MALZREF", malzref)) {
            long pls = Store.lng(fiyat, "PLSREF");
            if (pls != 0 && pls != plsref) {
                continue;
            }
            JsonObject odeme = s.first("MG_OdemeBaslik", "REFERANS", Store.lng(fiyat, "ODEMEREF"));
            out.add(Store.obj("FIYAT", Store.num(fiyat, "FIYAT"), "DOVIZTIPI", Store.lng(fiyat, "DOVIZTIPI"),
                    "BIRIMKODU", Store.str(fiyat, "BIRIMKODU"), "KDVDH", Store.lng(fiyat, "KDVDH"),
                    "ODEMEKODU", Store.str(odeme, "KODU")));
        }
        return out;
    }

    /**
     * The stock of the material in each of the salesperson's stores that keeps it, in its first
     * three units (the stock is in the base unit; a unit holds CKATSAYI1 / CKATSAYI2 of it).
     */
    static List<JsonObject> fiyatGorAmbar(Store s, int plsref, long malzref) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject malzeme = s.first("MG_MalzemeBaslik", "REFERANS", malzref);
        List<JsonObject> birimler = birimler(s, malzref);
        for (JsonObject ambar : LookupEndpoints.plasiyerin(s, "MG_Ambar", plsref)) {
            int ambarNo = (int) Store.lng(ambar, "KODU");
            boolean var = false;
            for (JsonObject stok : s.where("Stok", "MALZREF", malzref)) {
                var |= Store.lng(stok, "AMBARNO") == ambarNo;
            }
            if (!var) {
                continue;
            }
            double miktar = LookupEndpoints.stok(s, malzref, ambarNo);
            JsonObject row = Store.obj("MalzemeRef", malzref, "INVENNO", ambarNo, "AMBARADI", Store.str(ambar, "ADI"),
                    "OzelKodu", Store.str(malzeme, "OZELKODU"));
            for (int i = 0; i < 3; i++) {
                String ek = i == 0 ? "" : String.valueOf(i + 1);
                JsonObject birim = i < birimler.size() ? birimler.get(i) : null;
                double k1 = Store.num(birim, "CKATSAYI1"), k2 = Store.num(birim, "CKATSAYI2");
                row.addProperty("Miktar" + ek, birim == null ? 0 : miktar * (k2 > 0 ? k2 : 1) / (k1 > 0 ? k1 : 1));
                row.addProperty("Birim" + ek, Store.str(birim, "BIRIMKODU"));
            }
            out.add(row);
        }
        return out;
    }
}
