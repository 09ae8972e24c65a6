// Stand-in for the app's back-end web service (not part of the app): the main menu's calls: route
// opening / data preparation, version check, the salesperson, the picture port and his position.
package standin;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

public class MenuEndpoints {

    /** HandshakeTipleri: route opening (prepares everything), currency request (rates only). */
    static final int ROUTE_CIKIS = 1;
    static final int DOVIZ_ISTEK = 13;

    /** resimPort: the port the pictures are served on (the stand-in's own). */
    static void register(Map<String, Endpoint> m, Store s, IntSupplier resimPort) {
        // The tables are ready as loaded: the last preparation is the stand-in's start until a
        // route opening is recorded.
        final Date yuklendi = new Date();

        m.put("BigiHazirla", r -> bilgiHazirla(s, r.integer("plsref"), r.integer("istekTipi")));
        m.put("EnSonBilgiHazirlamaGunu", r -> {
            JsonObject son = sonHazirlik(s, r.integer("plsref"));
            Date tarih = son == null ? yuklendi : Store.date(Store.str(son, "TARIH"));
            Calendar c = Calendar.getInstance();
            c.setTime(tarih);
            return Store.obj("DAY", c.get(Calendar.DAY_OF_MONTH));
        });
        m.put("VersionBilgisiniGetir", r -> {
            JsonObject v = s.table("VersiyonInfo").isEmpty() ? new JsonObject() : s.table("VersiyonInfo").get(0);
            String db = Store.str(v, "databaseVersiyon");
            return Store.obj("eskiVersiyonMu", versiyonKarsilastir(r.str("apkVersiyon"), db) < 0,
                    "databaseVersiyon", db, "formatliDBVersiyon", Store.str(v, "formatliDBVersiyon"));
        });
        m.put("TblPlasiyerGetir", r -> Store.copy(s.first("tblPlasiyer", "PLSREF", r.integer("plsref"))));
        // The van's waybill number and the route's km are kept on the salesperson.
        m.put("PlasiyerBilgileriTablosunuGuncelle", r -> {
            JsonObject pls = s.first("tblPlasiyer", "PLSREF", r.integer("plsref"));
            if (pls == null) {
                return Store.obj("Sonuc", 0);
            }
            pls.addProperty("ARACIRSALIYENO", r.str("aracIrsaliyeNo"));
            pls.addProperty("CIKISKM", r.dbl("cikisKm"));
            pls.addProperty("DONUSKM", r.dbl("donusKm"));
            return Store.obj("Sonuc", 1);
        });
        m.put("ResimPortNoGetir", r -> Store.obj("Str", String.valueOf(resimPort.getAsInt())));
        m.put("PlasiyerKonumBilgisiniKaydet", r -> {
            if (s.first("tblPlasiyer", "PLSREF", r.integer("plsref")) == null) {
                return Store.obj("Sonuc", 0);
            }
            s.table("PlasiyerKonum").add(Store.obj("PLSREF", r.integer("plsref"), "CARIREF", r.integer("cariref"),
                    "SEVKADRESREF", r.integer("sevkadresref"), "LATITUDE", r.str("latitude"),
                    "LONGITUDE", r.str("longitude"), "TARIH", Store.date(new Date())));
            return Store.obj("Sonuc", 1);
        });
    }

    /**
     * Records the request as an M_HANDSHAKE row and answers it. The lookups it prepares are served
     * from the tables on every call, so the preparation is done at once: S_FILL "1" when the tables
     * hold what it prepares for the salesperson (his term settings; for a currency request his
     * currencies), else S_FILL "0" with S_HATA "1". No handshake row for an unknown salesperson (404).
     */
    static JsonObject bilgiHazirla(Store s, int plsref, int istekTipi) {
        JsonObject pls = s.first("tblPlasiyer", "PLSREF", plsref);
        if (pls == null) {
            return null;
        }
        List<JsonObject> hazirlanan = istekTipi == DOVIZ_ISTEK
                ? LookupEndpoints.plasiyerin(s, "MG_Doviz", plsref)
                : LookupEndpoints.termAyarlari(s, plsref);
        JsonObject row = elSikisma(s, plsref, istekTipi, !hazirlanan.isEmpty());
        row.addProperty("MYID", Store.lng(row, "ISTEK_REF"));
        row.addProperty("TARIH", Store.date(new Date()));
        s.table("M_HANDSHAKE").add(row);
        return Store.copy(row);
    }

    /**
     * The M_HANDSHAKE answer to a request of that type (TIP) the head office has handled at once:
     * a new ISTEK_REF, S_FILL "1" when it is done, else "0" with S_HATA "1".
     */
    static JsonObject elSikisma(Store s, int plsref, int tip, boolean tamam) {
        String fill = tamam ? "1" : "0";
        return Store.obj("MYID", 0, "PLSREF", plsref, "PLSKODU", Store.str(s.first("tblPlasiyer", "PLSREF", plsref), "PLSKODU"),
                "TIP", tip, "ISTEK_REF", s.nextRef(), "S_HAZIR", fill, "M_FILL", "1", "S_FILL", fill,
                "M_READ", "1", "S_READ", fill, "M_IPTAL", "0", "S_IPTAL", "0", "M_HATA", "0",
                "S_HATA", tamam ? "0" : "1", "GPRS", "0");
    }

    /** The salesperson's last successful route opening (a ROUTE_CIKIS row with S_FILL "1"), or null. */
    static JsonObject sonHazirlik(Store s, int plsref) {
        JsonObject son = null;
        for (JsonObject row : s.where("M_HANDSHAKE", "PLSREF", plsref)) {
            if (Store.lng(row, "TIP") == ROUTE_CIKIS && Store.str(row, "S_FILL").equals("1")) {
                son = row;
            }
        }
        return son;
    }

    /** Dotted versions compared part by part as numbers ("2.9" < "2.10"); a missing part is 0. */
    static int versiyonKarsilastir(String a, String b) {
        String[] pa = a.trim().split("\\."), pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? sayi(pa[i]) : 0, y = i < pb.length ? sayi(pb[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }

    private static long sayi(String parca) {
        String rakamlar = parca.replaceAll("\\D", "");
        return rakamlar.isEmpty() ? 0 : Long.parseLong(rakamlar);
    }
}
