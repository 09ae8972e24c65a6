// Stand-in for the app's back-end web service (not part of the app): terminal settings, lookup
// lists, server day, order time window and stock checks.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LookupEndpoints {

    /** Sales slips that take goods out of their store (the ones whose stock is checked). */
    static final List<Integer> STOKTAN_DUSEN = Arrays.asList(125, 127, 225, 227);

    static void register(Map<String, Endpoint> m, Store s) {
        m.put("TermAyarlariniGetir", r -> Store.list(termAyarlari(s, r.integer("plsref"))));
        m.put("DovizBilgileriniGetir", r -> Store.list(plasiyerin(s, "MG_Doviz", r.integer("plsref"))));
        m.put("OdemeTipiBilgileriniGetir", r -> Store.list(plasiyerin(s, "MG_OdemeBaslik", r.integer("plsref"))));
        m.put("TicIsGrubBilgileriniGetir", r -> Store.list(plasiyerin(s, "MG_TicIslemGurubu", r.integer("plsref"))));
        m.put("MGGeriOdemePlanlariGetir", r -> Store.list(plasiyerin(s, "MG_GeriOdemePlanlari", r.integer("plsref"))));
        m.put("MGBankalariGetir", r -> Store.list(s.table("MG_Bankalar")));
        m.put("tblMalzemeFiltreSetGetir", r -> {
            List<JsonObject> rows = s.where("tblMalzemeFiltreSet", "SETNO", r.integer("setNo"));
            rows.sort((a, b) -> Double.compare(Store.num(a, "SIRANO"), Store.num(b, "SIRANO")));
            return Store.list(rows);
        });
        // Route day numbering of View_rota.ZGUNU: 1 Monday .. 7 Sunday (0 = every day).
        m.put("ServerZamani", r -> Store.obj("DAY", LocalDate.now().getDayOfWeek().getValue()));
        m.put("SiparisZamanAralikKontrol", r -> siparisZamani(s, r.integer("plsref")));
        m.put("StokKontroluYap", r -> satisStokKontrolu(s, r));
        m.put("StokKontroluYapAracYukleme", r -> aracYuklemeStokKontrolu(s, r));
        m.put("MGAmbarGetir", r -> Store.list(plasiyerin(s, "MG_Ambar", r.integer("plsref"))));
        m.put("GrupKodlariniGetir", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : plasiyerin(s, "MG_GurupKodlari", r.integer("plsref"))) {
                if (Store.lng(row, "KODTIPI") == r.integer("kodtipi") && Store.lng(row, "NERDEN") == r.integer("nerden")) {
                    out.add(row);
                }
            }
            return Store.list(out);
        });
        m.put("ProjeKodlariniGetir", r -> Store.list(plasiyerin(s, "MG_Projeler", r.integer("plsref"))));
        // A customer's delivery addresses.
        m.put("MG_SevkAdresleri", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : plasiyerin(s, "MG_SevkAdresleri", r.integer("plsref"))) {
                if (Store.lng(row, "CARIREF") == r.integer("cariref")) {
                    rows.add(row);
                }
            }
            return Store.list(rows);
        });
        // Document references and numbers: one reference counter for every document; numbers
        // follow on from the last one used in the salesperson's series of the type (tblPlasiyer).
        m.put("FisReferansGetir", r -> Store.obj("fisReferans", s.nextRef()));
        m.put("FisNoGetir", r -> {
            JsonObject pls = s.first("tblPlasiyer", "PLSREF", r.integer("plsref"));
            String seri = numaraSerisi(r.integer("fistipi"), r.integer("E_Faturami"));
            return pls == null || seri == null ? null : Store.obj("fisno", sonrakiNumara(Store.str(pls, seri), 1));
        });
        m.put("FisNoKaydet", r -> {
            JsonObject pls = s.first("tblPlasiyer", "PLSREF", r.integer("plsref"));
            String seri = numaraSerisi(r.integer("fistipi"), r.integer("E_Faturami"));
            if (pls == null || seri == null) {
                return null;
            }
            String no = sonrakiNumara(r.str("fisno"), r.integer("artis"));
            pls.addProperty(seri, no);
            return Store.obj("fisno", no);
        });
    }

    /** The tblPlasiyer column holding the last number used for that document type, null if none. */
    static String numaraSerisi(int fisTipi, int eFatura) {
        if (eFatura != 0) {
            return "EFATURA";
        }
        switch (fisTipi) {
            case 100: return "MAIRSNO";
            case 125: return "TOPIRSNO";
            case 126: return "TOPIRSIADENO";
            case 127: return "PERIRSNO";
            case 128: return "PERIRSIADENO";
            case 175: return "SIPNO";
            case 225: return "TOPFATNO";
            case 226: return "TOPFATIADENO";
            case 227: return "PERFATNO";
            case 228: return "PERFATIADENO";
            case 229: return "VHFATNO";
            case 4: case 250: case 251: case 258: case 259: case 2521: case 2522: return "STKISLNO";
            case 90: case 340: case 400: case 501: case 502: return "TAHNO";
            case 91: case 401: return "ODEMENO";
            default: return null;
        }
    }

    /** The number with its trailing digits raised by artis, keeping their width: ST00000009 + 1 = ST00000010. */
    static String sonrakiNumara(String no, int artis) {
        int i = no.length();
        while (i > 0 && Character.isDigit(no.charAt(i - 1))) {
            i--;
        }
        String rakamlar = no.substring(i);
        long sayi = (rakamlar.isEmpty() ? 0 : Long.parseLong(rakamlar)) + artis;
        return no.substring(0, i) + String.format("%0" + Math.max(rakamlar.length(), 1) + "d", sayi);
    }

    /**
     * A setting of a settings table (rows PLSREF, ADI, DEGER): the salesperson's own row, else the
     * row with PLSREF 0 (for everyone), else "".
     */
    static String ayar(Store s, String table, int plsref, String adi) {
        String deger = "";
        for (JsonObject row : s.where(table, "ADI", adi)) {
            long pls = Store.lng(row, "PLSREF");
            if (pls == plsref) {
                return Store.str(row, "DEGER");
            } else if (pls == 0) {
                deger = Store.str(row, "DEGER");
            }
        }
        return deger;
    }

    /** A store number from a "12 | NAME" setting (CmbHAmbar = the van's store, CmbKAmbar, CmbSAmbar). */
    static int ambarNo(Store s, int plsref, String ayarAdi) {
        String v = ayar(s, "MG_TermAyar", plsref, ayarAdi).split("\\|")[0].trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** The salesperson's terminal settings: shared rows overridden by the salesperson's own. */
    static List<JsonObject> termAyarlari(Store s, int plsref) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject pls = s.first("tblPlasiyer", "PLSREF", plsref);
        if (pls == null) {
            return out;
        }
        Map<String, String> ayarlar = new LinkedHashMap<>();
        for (JsonObject row : s.table("MG_TermAyar")) {
            if (Store.lng(row, "PLSREF") == 0) {
                ayarlar.putIfAbsent(Store.str(row, "ADI"), Store.str(row, "DEGER"));
            } else if (Store.lng(row, "PLSREF") == plsref) {
                ayarlar.put(Store.str(row, "ADI"), Store.str(row, "DEGER"));
            }
        }
        for (Map.Entry<String, String> e : ayarlar.entrySet()) {
            out.add(Store.obj("MYID", out.size() + 1, "PLSREF", plsref, "PLSKODU", Store.str(pls, "PLSKODU"),
                    "ADI", e.getKey(), "DEGER", e.getValue()));
        }
        return out;
    }

    /** Rows of a lookup table for that salesperson (PLSREF 0 = for everyone), sent with his PLSREF. */
    static List<JsonObject> plasiyerin(Store s, String table, int plsref) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.table(table)) {
            long pls = Store.lng(row, "PLSREF");
            if (pls == 0 || pls == plsref) {
                JsonObject c = Store.copy(row);
                c.addProperty("PLSREF", plsref);
                out.add(c);
            }
        }
        return out;
    }

    /** Orders are taken only between the seeded times (HH:mm, both included). */
    static JsonObject siparisZamani(Store s, int plsref) {
        String bas = ayar(s, "SunucuAyar", plsref, "SiparisAlmaBaslangic");
        String bit = ayar(s, "SunucuAyar", plsref, "SiparisAlmaBitis");
        String simdi = Store.date(new Date(), "HH:mm");
        boolean icinde = bas.isEmpty() || bit.isEmpty()
                || (bas.compareTo(bit) <= 0 ? simdi.compareTo(bas) >= 0 && simdi.compareTo(bit) <= 0
                : simdi.compareTo(bas) >= 0 || simdi.compareTo(bit) <= 0);
        return Store.obj("durdursun", !icinde, "siparisAlmaTarBas", bas, "siparisAlmaTarBit", bit);
    }

    /** Base-unit quantity of a document line: MIKTAR x the unit's factor (CKATSAYI1 / CKATSAYI2). */
    static double anaBirimMiktari(Store s, JsonObject satir) {
        double k1 = Store.num(satir, "CKATSAYI1"), k2 = Store.num(satir, "CKATSAYI2");
        if (k1 <= 0) {
            JsonObject birim = MaterialEndpoints.birim(s, Store.lng(satir, "MALZREF"), Store.str(satir, "BIRIMKODU"));
            k1 = Store.num(birim, "CKATSAYI1");
            k2 = Store.num(birim, "CKATSAYI2");
        }
        return Store.num(satir, "MIKTAR") * (k1 > 0 ? k1 : 1) / (k2 > 0 ? k2 : 1);
    }

    /** Stock of a material in a store (table Stok: MALZREF, AMBARNO, MIKTAR in the base unit). */
    static double stok(Store s, long malzref, int ambarNo) {
        double miktar = 0;
        for (JsonObject row : s.where("Stok", "MALZREF", malzref)) {
            if (Store.lng(row, "AMBARNO") == ambarNo) {
                miktar += Store.num(row, "MIKTAR");
            }
        }
        return miktar;
    }

    /**
     * One StokKontrolMesaj per material whose quantity in the lines exceeds the store's stock:
     * sonuc = the seeded reaction, eldekiMiktar = the stock, AmbarMiktar = the quantity asked for.
     * Lines of a stored document with the new line's ISARET are left out (the new line replaces
     * them); with a new line only its material is checked.
     */
    static List<JsonObject> eksikler(Store s, List<JsonObject> kayitli, JsonObject yeni, int ambarNo, int sonuc) {
        Map<Long, Double> istenen = new LinkedHashMap<>();
        Map<Long, String> adlar = new LinkedHashMap<>();
        List<JsonObject> satirlar = new ArrayList<>();
        for (JsonObject row : kayitli) {
            if (yeni == null || (Store.lng(row, "MALZREF") == Store.lng(yeni, "MALZREF") && Store.num(row, "ISARET") != Store.num(yeni, "ISARET"))) {
                satirlar.add(row);
            }
        }
        if (yeni != null) {
            satirlar.add(yeni);
        }
        for (JsonObject row : satirlar) {
            String tip = Store.str(row, "SATIRTIPI");
            if (!tip.isEmpty() && !tip.equals("URN") && !tip.equals("PRM")) {
                continue;
            }
            long malzref = Store.lng(row, "MALZREF");
            istenen.merge(malzref, anaBirimMiktari(s, row), Double::sum);
            adlar.put(malzref, Store.str(row, "MALZADI"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Double> e : istenen.entrySet()) {
            double eldeki = stok(s, e.getKey(), ambarNo);
            if (e.getValue() > eldeki + 0.0001) {
                String ad = adlar.get(e.getKey());
                if (ad.isEmpty()) {
                    ad = Store.str(s.first("MG_MalzemeBaslik", "REFERANS", e.getKey()), "ADI");
                }
                out.add(Store.obj("sonuc", sonuc, "yetersizStokmalzemeAdi", ad,
                        "yetersizStokeldekiMiktar", eldeki, "yetersizStokAmbarMiktar", e.getValue()));
            }
        }
        return out;
    }

    /** StokKontroluYap: the sales slip's lines (or the new one) against the stock of its store. */
    static JsonObject satisStokKontrolu(Store s, Request r) {
        int plsref = r.integer("plsref");
        if (!STOKTAN_DUSEN.contains(r.integer("fistipi"))) {
            return Store.list(new ArrayList<JsonElement>());
        }
        long baslikRef = r.lng("baslikref");
        JsonElement detay = r.json("mdfatdetay");
        JsonObject yeni = detay == null ? null : detay.getAsJsonObject();
        JsonObject baslik = s.first("MD_FatBaslik", "REFERANS", baslikRef);
        int ambarNo = (int) Store.lng(baslik != null ? baslik : yeni, "AMBARNO");
        if (ambarNo == 0) {
            ambarNo = ambarNo(s, plsref, "CmbHAmbar");
        }
        int sonuc = Integer.parseInt(ayar(s, "SunucuAyar", plsref, "SatisStokYetersizSonuc"));
        return Store.list(eksikler(s, s.where("MD_FatDetay", "BASLIKREF", baslikRef), yeni, ambarNo, sonuc));
    }

    /** StokKontroluYapAracYukleme: the new line (with the slip's other lines of that material) against the source store. */
    static JsonObject aracYuklemeStokKontrolu(Store s, Request r) {
        int plsref = r.integer("plsref");
        JsonObject yeni = VanEndpoints.birimKartiyla(r.json("mdekyukdetay").getAsJsonObject());
        JsonObject baslik = r.json("mdekyukbaslik").getAsJsonObject();
        int sonuc = Integer.parseInt(ayar(s, "SunucuAyar", plsref, "AracYuklemeStokYetersizSonuc"));
        List<JsonObject> kayitli = new ArrayList<>();
        for (JsonObject row : s.where("MD_EkYukDetay", "BASLIKREF", Store.lng(baslik, "REFERANS"))) {
            kayitli.add(VanEndpoints.birimKartiyla(row));
        }
        return Store.list(eksikler(s, kayitli, yeni, (int) Store.lng(baslik, "KAYNAK"), sonuc));
    }
}
