// Stand-in for the app's back-end web service (not part of the app): materials, units, prices, barcodes and store quantities.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

public class MaterialEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
        m.put("MG_MalzemeBaslik", r -> {
            JsonObject row = s.first("MG_MalzemeBaslik", "REFERANS", r.lng("malzref"));
            return row == null ? null : Store.copy(row);
        });
        m.put("BorkodSonucGetir", r -> barkodSonuc(s, r.integer("plsref"), r.str("barkod")));
    }

    /**
     * The unit a barcode belongs to (MG_MalzemeDetay BIRIMBARKODU or BARKOD1..5): its material
     * (Ref), unit detail (DetayRef), unit code and factors, one piece; BarcodeSonuc false when no
     * unit carries it.
     */
    static JsonObject barkodSonuc(Store s, int plsref, String barkod) {
        JsonObject out = Store.obj("BarcodeSonuc", false, "Barcode", barkod, "BirimKodu", "", "Miktar", 0, "LotNo", "",
                "SeriLotNoRef", 0, "BarkodState", 0, "DetayRef", 0, "Ref", 0, "CKatsayi1", 0, "CKatsayi2", 0,
                "plsref", plsref, "MalzemeAdi", "", "MalzemeKodu", "");
        if (barkod.trim().isEmpty()) {
            return out;
        }
        for (JsonObject birim : s.table("MG_MalzemeDetay")) {
            boolean bulundu = barkod.equals(Store.str(birim, "BIRIMBARKODU"));
            for (int i = 1; i <= 5; i++) {
                bulundu |= barkod.equals(Store.str(birim, "BARKOD" + i));
            }
            if (bulundu) {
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
                break;
            }
        }
        return out;
    }
}
