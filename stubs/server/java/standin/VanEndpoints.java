// Stand-in for the app's back-end web service (not part of the app): vehicle loading, unloading, transfer and goods requests (MD_EkYukBas / MD_EkYukDetay).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Warehouse slips (types 250, 251, 2521, 2522, 258) live in the tables MD_EkYukBas and
 * MD_EkYukDetay, goods requests (type 4) in MD_MalTalepFormuBas and MD_MalTalepDetay; both with
 * the app's MD_EkYukBas / MD_EkYukDetay fields. A saved warehouse slip moves its lines' stock
 * (table Stok, base unit) and keeps what it moved in StokHareket (FISREF, MALZREF, AMBARNO,
 * MIKTAR), so that saving it again or cancelling it takes the earlier movement back first.
 */
public class VanEndpoints {

    static final String EKYUK_BAS = "MD_EkYukBas", EKYUK_DETAY = "MD_EkYukDetay";
    static final String TALEP_BAS = "MD_MalTalepFormuBas", TALEP_DETAY = "MD_MalTalepDetay";

    /** Count surplus: the counted goods are added to the slip's only store (KAYNAK). */
    static final int SAYIM_FAZLASI = 258;

    static void register(Map<String, Endpoint> m, Store s) {
        m.put("MDEkYukBaslikListGetir", r -> Store.list(basliklar(s, EKYUK_BAS, r)));
        m.put("MDEkYukBaslikGetir", r -> Store.copy(s.first(EKYUK_BAS, "REFERANS", r.lng("fisReferans"))));
        m.put("MDEkYukDetayGetir", r -> Store.list(SalesEndpoints.kopyalar(SalesEndpoints.satirlar(s, EKYUK_DETAY, r.lng("fisReferans"), r.dbl("isaret")))));
        m.put("EkYukKaydet2", r -> taslakKaydet(s, EKYUK_BAS, EKYUK_DETAY, r.bodyJson()));
        m.put("MDEkYukBasIptal", r -> iptal(s, EKYUK_BAS, r.lng("fisReferans")));
        m.put("LogoAktarimGuncelleEkYukBaslik", r -> logoAktarim(s, EKYUK_BAS, r));
        m.put("MDEkYukDetayAktarIdSifirlariSil", r -> Store.obj("Sonuc", taslakSatirlariSil(s, EKYUK_DETAY, r.lng("fisReferans"))));
        m.put("AmbarFisiKaydet", r -> fisKaydet(s, EKYUK_BAS, EKYUK_DETAY, r.json("md_EkYukBas")));
        // The detail screen's row delete calls this for goods requests too: the rows are looked
        // for in the table that holds the slip.
        m.put("MDEkYukDetaySil", r -> {
            long ref = r.lng("fisReferans");
            String tablo = s.first(TALEP_BAS, "REFERANS", ref) != null ? TALEP_DETAY : EKYUK_DETAY;
            s.table(tablo).removeIf(row -> Store.lng(row, "BASLIKREF") == ref && Store.lng(row, "ISARET") == r.lng("isaret"));
            return Store.list(SalesEndpoints.kopyalar(SalesEndpoints.satirlar(s, tablo, ref, -1)));
        });

        m.put("MDMalTalepFormuBasListGetir", r -> Store.list(basliklar(s, TALEP_BAS, r)));
        m.put("MDMalTalepFormuBasGetir", r -> Store.copy(s.first(TALEP_BAS, "REFERANS", r.lng("fisReferans"))));
        m.put("MDMalTalepDetayGetir", r -> Store.list(SalesEndpoints.kopyalar(SalesEndpoints.satirlar(s, TALEP_DETAY, r.lng("fisReferans"), r.dbl("isaret")))));
        m.put("MalTalepBaslikVeDetayKaydet2", r -> taslakKaydet(s, TALEP_BAS, TALEP_DETAY, r.bodyJson()));
        m.put("MDMalTalepFormuBasIptal", r -> iptal(s, TALEP_BAS, r.lng("fisReferans")));
        m.put("LogoAktarimGuncelleMDMalTalepFormuBas", r -> logoAktarim(s, TALEP_BAS, r));
        m.put("MDMalTalepDetayAktarIdSifirlariSil", r -> Store.obj("Sonuc", taslakSatirlariSil(s, TALEP_DETAY, r.lng("fisReferans"))));
        m.put("MalTalepFormuKaydet", r -> fisKaydet(s, TALEP_BAS, TALEP_DETAY, r.json("md_MalTalepFormuBas")));
    }

    /** The salesperson's slips of the types in fisTipleri (JSON [TypeInt]). */
    static List<JsonObject> basliklar(Store s, String tablo, Request r) {
        Set<Long> tipler = SalesEndpoints.fisTipleri(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.where(tablo, "PLSREF", r.integer("plsref"))) {
            if (tipler.contains(Store.lng(row, "FISTIPI"))) {
                out.add(Store.copy(row));
            }
        }
        return out;
    }

    /** Stores the header as sent (a new one gets a MYID); an existing row keeps its MYID. */
    static JsonObject baslikYaz(Store s, String tablo, JsonObject baslik) {
        JsonObject eski = s.first(tablo, "REFERANS", Store.lng(baslik, "REFERANS"));
        if (eski == null) {
            baslik.addProperty("MYID", SalesEndpoints.yeniMyid(s, tablo));
            s.table(tablo).add(baslik);
            return baslik;
        }
        ustuneYaz(eski, baslik);
        return eski;
    }

    /** Writes the sent fields over the stored row, but for MYID and the null ones. */
    static void ustuneYaz(JsonObject kayitli, JsonObject gelen) {
        for (Map.Entry<String, JsonElement> e : gelen.entrySet()) {
            if (!e.getKey().equals("MYID") && !e.getValue().isJsonNull()) {
                kayitli.add(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * EkYukKaydet2 / MalTalepBaslikVeDetayKaydet2: body strClass {Str = the header, Str1 = every
     * line of the slip}. The header is upserted and the slip's lines become the list sent.
     */
    static JsonObject taslakKaydet(Store s, String basTablo, String detayTablo, JsonObject govde) {
        JsonObject baslik = baslikYaz(s, basTablo, Store.parse(Store.str(govde, "Str")).getAsJsonObject());
        long ref = Store.lng(baslik, "REFERANS");
        s.table(detayTablo).removeIf(row -> Store.lng(row, "BASLIKREF") == ref);
        int myid = 0;
        for (JsonElement e : Store.parse(Store.str(govde, "Str1")).getAsJsonArray()) {
            JsonObject satir = e.getAsJsonObject();
            satir.addProperty("BASLIKREF", ref);
            satir.addProperty("MYID", ++myid);
            s.table(detayTablo).add(satir);
        }
        return Store.obj("Sonuc", 1);
    }

    /** LogoAktarimGuncelle*: sets the header's LOGOAKTARIM (sales documents, vehicle slips, goods requests). */
    static JsonObject logoAktarim(Store s, String tablo, Request r) {
        JsonObject baslik = s.first(tablo, "REFERANS", r.lng("fisReferans"));
        if (baslik == null) {
            return Store.obj("Sonuc", false, "Mesaj", "Fiş bulunamadı: " + r.lng("fisReferans"));
        }
        baslik.addProperty("LOGOAKTARIM", r.integer("logoAktarim"));
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    /** *AktarIdSifirlariSil: drops the lines not yet saved with their document (AKTARID 0); how many. */
    static int taslakSatirlariSil(Store s, String tablo, long fisReferans) {
        List<JsonObject> silinecek = new ArrayList<>();
        for (JsonObject row : s.where(tablo, "BASLIKREF", fisReferans)) {
            if (Store.lng(row, "AKTARID") == 0) {
                silinecek.add(row);
            }
        }
        s.table(tablo).removeAll(silinecek);
        return silinecek.size();
    }

    /**
     * AmbarFisiKaydet / MalTalepFormuKaydet: the final save of the slip as sent. Its header and
     * lines get an AKTARID; a warehouse slip moves its lines' stock from KAYNAK to HEDEF.
     */
    static JsonObject fisKaydet(Store s, String basTablo, String detayTablo, JsonElement gelen) {
        JsonObject baslik = baslikYaz(s, basTablo, gelen.getAsJsonObject());
        long ref = Store.lng(baslik, "REFERANS");
        List<JsonObject> satirlar = s.where(detayTablo, "BASLIKREF", ref);
        if (satirlar.isEmpty()) {
            return Store.obj("Sonuc", false, "Mesaj", "Fişte malzeme yok");
        }
        long aktarId = SalesEndpoints.aktarId(s, baslik);
        baslik.addProperty("AKTARID", aktarId);
        for (JsonObject satir : satirlar) {
            satir.addProperty("AKTARID", aktarId);
        }
        if (basTablo.equals(EKYUK_BAS)) {
            stokGeriAl(s, ref);
            for (JsonObject satir : satirlar) {
                double miktar = anaBirimMiktari(s, satir);
                long malzref = Store.lng(satir, "MALZREF");
                if (Store.lng(baslik, "FISTIPI") == SAYIM_FAZLASI) {
                    stokHareketi(s, ref, malzref, (int) Store.lng(baslik, "KAYNAK"), miktar);
                } else {
                    stokHareketi(s, ref, malzref, (int) Store.lng(baslik, "KAYNAK"), -miktar);
                    stokHareketi(s, ref, malzref, (int) Store.lng(baslik, "HEDEF"), miktar);
                }
            }
        }
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    /** MDEkYukBasIptal / MDMalTalepFormuBasIptal: IPTAL 1; a cancelled slip's stock movement is taken back. */
    static JsonObject iptal(Store s, String tablo, long fisReferans) {
        JsonObject baslik = s.first(tablo, "REFERANS", fisReferans);
        if (baslik == null) {
            return Store.obj("Sonuc", false, "Mesaj", "Fiş bulunamadı");
        }
        baslik.addProperty("IPTAL", 1);
        stokGeriAl(s, fisReferans);
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    /**
     * A copy of a vehicle line for the base-unit quantity: the app sends CKATSAYI1/2 = 1 on every
     * vehicle line whatever its unit, so without them the unit card's factors (material and unit
     * code, LookupEndpoints.anaBirimMiktari) count.
     */
    static JsonObject birimKartiyla(JsonObject satir) {
        JsonObject c = Store.copy(satir);
        c.remove("CKATSAYI1");
        c.remove("CKATSAYI2");
        return c;
    }

    static double anaBirimMiktari(Store s, JsonObject satir) {
        return LookupEndpoints.anaBirimMiktari(s, birimKartiyla(satir));
    }

    /** The Stok row of the material in that store (a new one with 0 when there is none). */
    static JsonObject stokSatiri(Store s, long malzref, long ambarNo) {
        for (JsonObject row : s.where("Stok", "MALZREF", malzref)) {
            if (Store.lng(row, "AMBARNO") == ambarNo) {
                return row;
            }
        }
        JsonObject row = Store.obj("MALZREF", malzref, "AMBARNO", ambarNo, "MIKTAR", 0);
        s.table("Stok").add(row);
        return row;
    }

    /** Adds miktar (negative takes out) to the material's stock in that store and records it for the slip. */
    static void stokHareketi(Store s, long fisRef, long malzref, int ambarNo, double miktar) {
        JsonObject stok = stokSatiri(s, malzref, ambarNo);
        stok.addProperty("MIKTAR", Store.num(stok, "MIKTAR") + miktar);
        s.table("StokHareket").add(Store.obj("FISREF", fisRef, "MALZREF", malzref, "AMBARNO", ambarNo, "MIKTAR", miktar));
    }

    /** Takes back every stock movement of the slip. */
    static void stokGeriAl(Store s, long fisRef) {
        for (JsonObject h : s.where("StokHareket", "FISREF", fisRef)) {
            JsonObject stok = stokSatiri(s, Store.lng(h, "MALZREF"), Store.lng(h, "AMBARNO"));
            stok.addProperty("MIKTAR", Store.num(stok, "MIKTAR") - Store.num(h, "MIKTAR"));
        }
        s.table("StokHareket").removeIf(h -> Store.lng(h, "FISREF") == fisRef);
    }
}
