// Stand-in for the app's back-end web service (not part of the app): services (MG_HizmetBaslik / MD_Hizmet).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Service cards (MG_HizmetBaslik, with their unit in MG_HizmetDetay_Birimli) and the services the
 * salesperson enters (MD_Hizmet). An entered service is a draft (LOGOAKTARIM 9) until
 * MDHizmetleriKaydet saves the salesperson's drafts (LOGOAKTARIM 10, AKTARID set); only a draft
 * can be deleted.
 */
public class ServiceEndpoints {

    static final int TASLAK = 9, KAYDEDILDI = 10;

    /** Text fields of MD_Hizmet, which must never come back null. */
    static final String[] METINLER = {"BELGENO", "OZELKODU", "YETKIKODU", "ACIKLAMA",
            "MALZKODU", "MALZADI", "BIRIMKODU", "DACIKLAMA", "PROJEKODU"};

    static void register(Map<String, Endpoint> m, Store s) {
        m.put("MGHizmetBasliklariniGetir", r -> Store.list(LookupEndpoints.plasiyerin(s, "MG_HizmetBaslik", r.integer("plsref"))));
        m.put("MGHizmetDetayGetir", r -> {
            for (JsonObject birim : s.where("MG_HizmetDetay_Birimli", "BASLIKREF", r.integer("referans"))) {
                long pls = Store.lng(birim, "PLSREF");
                if (pls == 0 || pls == r.integer("plsref")) {
                    return Store.copy(birim);
                }
            }
            return null;
        });
        m.put("MDHizmetKaydet", r -> hizmetKaydet(s, r.json("mdhizmet").getAsJsonObject()));
        m.put("KayitliMDHizmetListGetir", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : s.where("MD_Hizmet", "PLSREF", r.integer("plsref"))) {
                if (Store.str(row, "BELGENO").equals(r.str("belgeno"))) {
                    out.add(Store.copy(row));
                }
            }
            return Store.list(out);
        });
        m.put("MDHizmetGuncelle", r -> {
            int sayi = 0;
            for (JsonObject row : s.where("MD_Hizmet", "PLSREF", r.integer("plsref"))) {
                if (Store.str(row, "BELGENO").equals(r.str("belgeno"))) {
                    row.addProperty("ACIKLAMA", r.str("aciklama"));
                    row.addProperty("PROJEKODU", r.str("projekodu"));
                    sayi++;
                }
            }
            return Store.obj("Sonuc", sayi);
        });
        m.put("MDHizmetleriKaydet", r -> {
            int sayi = 0;
            for (JsonObject row : s.where("MD_Hizmet", "PLSREF", r.integer("plsref"))) {
                if (Store.lng(row, "LOGOAKTARIM") == TASLAK) {
                    row.addProperty("LOGOAKTARIM", KAYDEDILDI);
                    row.addProperty("AKTARID", s.nextRef());
                    sayi++;
                }
            }
            return Store.obj("Sonuc", sayi);
        });
        // 1 deleted, 2 already saved (kept), 0 no such service.
        m.put("MDHizmetSil", r -> {
            JsonObject row = s.first("MD_Hizmet", "MYID", r.integer("myid"));
            if (row == null) {
                return Store.obj("Sonuc", 0);
            }
            if (Store.lng(row, "LOGOAKTARIM") != TASLAK) {
                return Store.obj("Sonuc", 2);
            }
            s.table("MD_Hizmet").remove(row);
            return Store.obj("Sonuc", 1);
        });
    }

    /**
     * Stores an entered service as a draft under a new MYID, with the card's reference and VAT
     * rate when the app leaves them out, and TUTAR (VAT included) when it sends none. Refused
     * without a document number or for an unknown salesperson.
     */
    static JsonObject hizmetKaydet(Store s, JsonObject hizmet) {
        if (Store.str(hizmet, "BELGENO").trim().isEmpty() || s.first("tblPlasiyer", "PLSREF", Store.lng(hizmet, "PLSREF")) == null) {
            return Store.obj("Sonuc", false, "Mesaj", "Hizmet kaydedilemedi.");
        }
        JsonObject kart = s.first("MG_HizmetBaslik", "KODU", Store.str(hizmet, "MALZKODU"));
        if (kart != null && Store.lng(hizmet, "MALZREF") == 0) {
            hizmet.addProperty("MALZREF", Store.lng(kart, "REFERANS"));
        }
        if (kart != null && Store.num(hizmet, "KDVYUZDE") == 0) {
            hizmet.addProperty("KDVYUZDE", Store.num(kart, "KDV"));
        }
        if (Store.num(hizmet, "TUTAR") == 0) {
            hizmet.addProperty("TUTAR", Store.num(hizmet, "MIKTAR") * Store.num(hizmet, "FIYAT") * (1 + Store.num(hizmet, "KDVYUZDE") / 100));
        }
        CollectionEndpoints.doldur(hizmet, METINLER, new String[0]);
        hizmet.addProperty("MYID", s.nextRef());
        hizmet.addProperty("LOGOAKTARIM", TASLAK);
        hizmet.addProperty("AKTARID", 0);
        s.table("MD_Hizmet").add(hizmet);
        return Store.obj("Sonuc", true, "Mesaj", "");
    }
}
