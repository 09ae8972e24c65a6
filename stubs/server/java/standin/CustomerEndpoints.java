// Stand-in for the app's back-end web service (not part of the app): customers, route, ship-to addresses, risk, visits, notes and surveys.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class CustomerEndpoints {

    /** Sales invoice types on the account: MODULENR, TRCODE, SIGN (0 debit, 1 credit). */
    static final Map<Integer, int[]> FATURALAR = new LinkedHashMap<>();
    /** The risk kinds of typFinans (fields <kind>CHECKED, <kind>RISKLIMITI, <kind>RISKTOPLAMI, <kind>ASILDIGINDA). */
    static final String[] RISK_GRUPLARI = {"ACIKHESAP", "MUSTCS", "IRSALIYEGERCEK", "IRSALIYEONERI", "SIPARISONERI", "SIPARISSEVKEDILEBILIR"};

    static {
        FATURALAR.put(225, new int[]{4, 38, 0});
        FATURALAR.put(227, new int[]{4, 37, 0});
        FATURALAR.put(229, new int[]{4, 39, 0});
        FATURALAR.put(226, new int[]{4, 33, 1});
        FATURALAR.put(228, new int[]{4, 32, 1});
    }

    static void register(Map<String, Endpoint> m, Store s) {
        // Route list of a salesperson: rotagun is the position in rut_gunleri, 0 "every day",
        // 1 Monday .. 7 Sunday (MG_Rota.ZGUNU 0 = on the route every day).
        m.put("View_rota", r -> Store.list(rota(s, r.integer("plsref"), r.integer("rotagun"))));
        m.put("CariBilgileriniGetir", r -> Store.copy(s.first("MG_Cari", "REFERANS", r.lng("cariref"))));
        m.put("CreateTempMGCari", r -> yeniCari(s, r.integer("plsref")));
        m.put("CariBilgileriniEkleGuncelle", r -> cariKaydet(s, r.json("mg_cari")));
        m.put("ZiyaretKaydet", r -> ziyaretKaydet(s, r.integer("plsref"), r.json("typeziyaret")));
        m.put("CariFinansBilgileriniGuncelle", r -> finans(s, r.lng("cariref")));
        m.put("CariKonumBilgileriniGetir", r -> Store.obj("Str", konum(s, r.lng("cariref"), r.lng("sevkadresref"))));
        m.put("CariKonumKaydetGuncelle", r -> Store.obj("Sonuc", konumKaydet(s, r)));

        // Statements: the customer's seeded history (view_CariEkstre) with the saved invoices
        // (MD_FatBaslik) and collections (MD_TahBaslik / MD_TahDetay).
        m.put("EkstreHazirla", r -> hazir(s, r.integer("plsref"), r.lng("cariref")));
        m.put("EkstreGetir", r -> Store.obj("value", ekstre(s, r.lng("cariref"), gun(r.str("baslangiczamani")), gun(r.str("bitiszamani")), false, false)));
        m.put("DetayliEkstreGetir", r -> Store.obj("Str", ekstre(s, r.lng("cariref"), gun(r.str("baslangiczamani")), gun(r.str("bitiszamani")), r.bool("devirhesapla"), true).toString()));
        m.put("EkstreDetayGetir", r -> Store.list(belgeSatirlari(s, r.lng("sourceRef"), r.integer("modulenr"), r.integer("trcode"))));
        m.put("CariEkstreTotals", r -> toplamlar(s, r.lng("cariref")));
        m.put("DetayliEkstreRaporGetir", r -> Store.obj("items", ekstreRaporu(s, r.lng("cariref"), gun(r.str("baslangiczamani")), gun(r.str("bitiszamani")), r.bool("devirhesapla"), r.bool("detaylarigoster"))));

        m.put("AlinmisSiparisleriGetir", r -> Store.list(siparisler(s, r.lng("cariref"), r.integer("isclosed"))));
        m.put("SiparisEkstreDetayGetir", r -> Store.list(siparisSatirlari(s, r.lng("orderRef"))));

        m.put("AyrintiliTahRapHazirla", r -> hazir(s, r.integer("plsref"), r.lng("cariref")));
        m.put("AyrintiliTahRapGetir", r -> Store.list(ayrintiliTahsilat(s, r.integer("plsref"), r.lng("cariref"))));
        m.put("CariOrtalamaVadeGetir", r -> ortalamaVade(s, r.integer("plsref"), r.lng("cariref")));
        m.put("MGVadeTakipGetir", r -> {
            JsonObject vt = Store.copy(vadeTakip(s, r.lng("cariref")));
            vt.addProperty("CARIREF", r.lng("cariref"));
            vt.addProperty("PLSREF", r.integer("plsref"));
            return vt;
        });
        m.put("SatisMalzemeToplamlari", r -> Store.list(satisMalzemeToplamlari(s, r.lng("cariref"), gun(r.str("baslangiczamani")), gun(r.str("bitiszamani")))));
    }

    // ---- customers and route ----

    /** The route rows of the day (each customer and ship-to address once) with the current balance. */
    static List<JsonObject> rota(Store s, int plsref, int gun) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> eklenen = new HashSet<>();
        for (JsonObject rota : s.where("MG_Rota", "PLSREF", plsref)) {
            long zgunu = Store.lng(rota, "ZGUNU");
            long cariref = Store.lng(rota, "CARIREF");
            long adresRef = Store.lng(rota, "SEVKADRESREF");
            JsonObject cari = s.first("MG_Cari", "REFERANS", cariref);
            if ((gun != 0 && zgunu != 0 && zgunu != gun) || cari == null || !eklenen.add(cariref + "/" + adresRef)) {
                continue;
            }
            JsonObject adres = adresRef == 0 ? null : s.first("MG_SevkAdresleri", "REFERANS", adresRef);
            out.add(Store.obj("PLSREF", plsref, "CARIREF", cariref, "KODU", Store.str(cari, "KODU"),
                    "UNVANI1", Store.str(cari, "UNVANI1"), "UNVANI2", Store.str(cari, "UNVANI2"),
                    "ADRES1", Store.str(cari, "ADRES1"), "ADRES2", Store.str(cari, "ADRES2"), "SEMT", Store.str(cari, "SEMT"),
                    "ILCE", Store.str(cari, "ILCE"), "SEHIR", Store.str(cari, "SEHIR"),
                    "SEVKADRES", Store.str(adres, "ADRES"), "SEVKSEMT", Store.str(adres, "SEMT"),
                    "SEVKILCE", Store.str(adres, "ILCE"), "SEVKSEHIR", Store.str(adres, "SEHIR"),
                    "LATITUDE", koordinat(rota, "LATITUDE"), "LONGITUDE", koordinat(rota, "LONGITUDE"),
                    "SEVKADRESREF", adresRef, "ADRSKODU", Store.str(adres, "ADRSKODU"),
                    "BAKIYE", String.valueOf(bakiye(s, cariref, 0)), "DEGTARIH", new Date(),
                    "ZPERIODU", Store.lng(rota, "ZPERIODU"), "ZGUNU", zgunu, "KARTTIPI", Store.lng(cari, "KARTTIPI")));
        }
        return out;
    }

    /** A stored coordinate, "0" when there is none. */
    private static String koordinat(JsonObject rota, String alan) {
        String v = Store.str(rota, alan);
        return v.isEmpty() ? "0" : v;
    }

    /**
     * A new, not yet stored customer card (STATU 2 = being added) with a fresh reference, GUID
     * and the next free code of the "120.01." series.
     */
    static JsonObject yeniCari(Store s, int plsref) {
        int no = s.table("MG_Cari").size() + 1;
        while (s.first("MG_Cari", "KODU", String.format(Locale.US, "120.01.%03d", no)) != null) {
            no++;
        }
        JsonObject cari = Store.obj("REFERANS", s.nextRef(), "GUID", UUID.randomUUID().toString().toUpperCase(),
                "PLSREF", plsref, "STATU", 2, "KARTTIPI", 3, "KODU", String.format(Locale.US, "120.01.%03d", no));
        return s.complete("MG_Cari", cari);
    }

    /**
     * Saves a customer card: changes the stored one with the same REFERANS, or adds a new one
     * (stored as a normal card, STATU 1) with a route row for its salesperson on every day.
     */
    static JsonObject cariKaydet(Store s, JsonElement json) {
        JsonObject cari = json == null ? null : json.getAsJsonObject();
        if (cari == null || Store.lng(cari, "REFERANS") <= 0 || Store.str(cari, "UNVANI1").trim().isEmpty()) {
            return Store.obj("Sonuc", false, "Mesaj", "Cari bilgileri eksik");
        }
        JsonObject kayitli = s.first("MG_Cari", "REFERANS", Store.lng(cari, "REFERANS"));
        if (kayitli != null) {
            VanEndpoints.ustuneYaz(kayitli, cari);
        } else {
            cari.addProperty("STATU", 1);
            cari.addProperty("MYID", SalesEndpoints.yeniMyid(s, "MG_Cari"));
            s.table("MG_Cari").add(s.complete("MG_Cari", cari));
            s.table("MG_Rota").add(Store.obj("PLSREF", Store.lng(cari, "PLSREF"), "CARIREF", Store.lng(cari, "REFERANS"),
                    "SEVKADRESREF", 0, "ZGUNU", 0, "ZPERIODU", 1, "LATITUDE", "0", "LONGITUDE", "0"));
        }
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    /** Stores a visit (typeZiyaret): the visit started at the same time is updated when it ends. */
    static JsonObject ziyaretKaydet(Store s, int plsref, JsonElement json) {
        JsonObject ziyaret = json.getAsJsonObject();
        ziyaret.addProperty("PLSREF", plsref);
        List<JsonObject> ziyaretler = s.table("typeZiyaret");
        for (int i = 0; i < ziyaretler.size(); i++) {
            JsonObject z = ziyaretler.get(i);
            if (Store.lng(z, "PLSREF") == plsref && Store.lng(z, "CariRef") == Store.lng(ziyaret, "CariRef")
                    && Store.str(z, "ZiyBaslangic").equals(Store.str(ziyaret, "ZiyBaslangic"))) {
                ziyaretler.set(i, ziyaret);
                return Store.obj("Sonuc", 1);
            }
        }
        ziyaretler.add(ziyaret);
        return Store.obj("Sonuc", 1);
    }

    /** "lat-lon" of the customer's ship-to address from its route rows, "" when none is stored. */
    static String konum(Store s, long cariref, long adresRef) {
        for (JsonObject rota : s.where("MG_Rota", "CARIREF", cariref)) {
            if (Store.lng(rota, "SEVKADRESREF") == adresRef && !koordinat(rota, "LATITUDE").equals("0")) {
                return Store.str(rota, "LATITUDE") + "-" + Store.str(rota, "LONGITUDE");
            }
        }
        return "";
    }

    /** Puts the position on every route row of the customer's ship-to address: 1, or 0 when it has none. */
    static int konumKaydet(Store s, Request r) {
        int sonuc = 0;
        for (JsonObject rota : s.where("MG_Rota", "CARIREF", r.lng("cariref"))) {
            if (Store.lng(rota, "SEVKADRESREF") == r.lng("sevkadresref")) {
                rota.addProperty("LATITUDE", r.str("latitude"));
                rota.addProperty("LONGITUDE", r.str("longitude"));
                sonuc = 1;
            }
        }
        return sonuc;
    }

    /** M_HANDSHAKE of a prepared request: S_FILL "1", or "0" when the customer (cariref >= 0) is unknown. */
    static JsonObject hazir(Store s, int plsref, long cariref) {
        return MenuEndpoints.elSikisma(s, plsref, 0, cariref < 0 || s.first("MG_Cari", "REFERANS", cariref) != null);
    }

    // ---- account movements ----

    /**
     * One movement of a customer's account: its statement entry (a view_CariEkstre row), dates,
     * source table and reference, the salesperson who made it and, for a collection, its lines.
     */
    static final class Hareket {
        JsonObject ekstre;
        Date tarih;
        Date vade;
        String kaynak;
        long ref;
        long plsref;
        List<JsonObject> satirlar = new ArrayList<>();

        boolean borc() {
            return Store.num(ekstre, "SIGN") == 0;
        }

        double tutar() {
            return Store.num(ekstre, "TUTAR");
        }

        boolean iptal() {
            return Store.num(ekstre, "IPTAL") != 0;
        }

        /** Debit +, credit -, 0 when cancelled. */
        double net() {
            return iptal() ? 0 : borc() ? tutar() : -tutar();
        }
    }

    /** A saved document: transferred (AKTARID) or finished (LOGOAKTARIM 10). */
    static boolean kayitli(JsonObject row) {
        return Store.lng(row, "AKTARID") > 0 || Store.lng(row, "LOGOAKTARIM") == 10;
    }

    /**
     * Every movement of the customer's account, oldest first: the seeded history
     * (view_CariEkstre), the saved sales invoices (MD_FatBaslik) and the saved collection lines
     * (MD_TahDetay), one movement per collection header and kind.
     */
    static List<Hareket> hareketler(Store s, long cariref) {
        List<Hareket> out = new ArrayList<>();
        int vadeGunu = vadeGunu(s, cariref);
        for (JsonObject row : s.where("view_CariEkstre", "CARIREF", cariref)) {
            Hareket h = new Hareket();
            h.ekstre = Store.copy(row);
            h.ekstre.add("ekstreDetayList", new JsonArray());
            h.tarih = Store.date(Store.str(row, "TARIH"));
            h.vade = h.borc() ? gunEkle(h.tarih, vadeGunu) : h.tarih;
            h.kaynak = "view_CariEkstre";
            h.ref = Store.lng(row, "FISREF");
            h.plsref = Store.lng(row, "PLSREF");
            out.add(h);
        }
        for (JsonObject b : s.where("MD_FatBaslik", "CARIREF", cariref)) {
            int[] tip = FATURALAR.get((int) Store.lng(b, "FISTIPI"));
            if (tip == null || !kayitli(b)) {
                continue;
            }
            Hareket h = hareket(out.size() + 1, cariref, b, tip, Store.num(b, "NET"), (int) Store.lng(b, "ISLEMDOVIZTIPI"), Store.num(b, "ISLEMDOVIZNET"));
            h.ekstre.addProperty("ACIKLAMA", Store.str(b, "ACIKLAMA"));
            Date vade = Store.date(Store.str(b, "ODEMEVADESI"));
            h.vade = vade != null && !vade.before(h.tarih) ? vade : gunEkle(h.tarih, vadeGunu);
            h.kaynak = "MD_FatBaslik";
            h.plsref = Store.lng(b, "PLSREF");
            out.add(h);
        }
        for (JsonObject b : s.where("MD_TahBaslik", "CARIREF", cariref)) {
            Map<Integer, List<JsonObject>> turler = new LinkedHashMap<>();
            for (JsonObject d : s.where("MD_TahDetay", "BASLIKREF", Store.lng(b, "REFERANS"))) {
                if (kayitli(d)) {
                    turler.computeIfAbsent((int) Store.lng(d, "TAHSILATTIPI"), k -> new ArrayList<>()).add(d);
                }
            }
            for (Map.Entry<Integer, List<JsonObject>> tur : turler.entrySet()) {
                double tutar = 0, doviz = 0;
                Date vade = null;
                for (JsonObject d : tur.getValue()) {
                    tutar += Store.num(d, "TUTAR");
                    doviz += Store.num(d, "DOVIZTUTAR") != 0 ? Store.num(d, "DOVIZTUTAR") : Store.num(d, "TUTAR");
                    Date v = Store.date(Store.str(d, "VADE"));
                    vade = v != null && (vade == null || v.after(vade)) ? v : vade;
                }
                Hareket h = hareket(out.size() + 1, cariref, b, tahsilatKodu(b, tur.getKey()), tutar,
                        (int) Store.lng(tur.getValue().get(0), "DOVIZTIPI"), doviz);
                h.ekstre.addProperty("ACIKLAMA", Store.str(b, "ACIKLAMA"));
                h.vade = vade != null ? vade : h.tarih;
                h.kaynak = "MD_TahBaslik";
                h.plsref = Store.lng(b, "PLSREF");
                h.satirlar = tur.getValue();
                out.add(h);
            }
        }
        out.sort((a, b) -> a.tarih.compareTo(b.tarih));
        return out;
    }

    /** A statement entry of a saved document header (MD_FatBaslik or MD_TahBaslik). */
    private static Hareket hareket(int myid, long cariref, JsonObject b, int[] kod, double tutar, int dovizTipi, double dovizTutar) {
        Hareket h = new Hareket();
        h.tarih = belgeTarihi(b);
        Date saat = Store.date(Store.str(b, "SAAT"));
        h.ref = Store.lng(b, "REFERANS");
        h.ekstre = Store.obj("MYID", myid, "CARIREF", cariref, "FISREF", h.ref, "TARIH", h.tarih,
                "SAAT", Store.date(saat != null ? saat : h.tarih, "HH:mm"),
                "FISNO", Store.str(b, "BELGENO"), "TRCODE", kod[1], "MODULENR", kod[0], "ACIKLAMA", "",
                "TUTAR", yuvarla(tutar), "YETKIKODU", Store.str(b, "YETKIKODU"), "SIGN", kod[2],
                "BORC", kod[2] == 0 ? yuvarla(tutar) : 0, "ALACAK", kod[2] == 0 ? 0 : yuvarla(tutar),
                "DOVZTIPI", dovizTipi, "DOVIZTUTAR", yuvarla(dovizTutar), "BELGENO", Store.str(b, "BELGENO"),
                "IPTAL", Store.lng(b, "IPTAL"), "ekstreDetayList", new JsonArray());
        return h;
    }

    /**
     * MODULENR, TRCODE and SIGN of a collection kind: cash on the till (10), cheques and notes (6),
     * card slips (5); a payment header (FISTIPI 91) or a cash payment (401) is on the debit side.
     */
    static int[] tahsilatKodu(JsonObject baslik, int tahsilatTipi) {
        boolean odeme = Store.lng(baslik, "FISTIPI") == 91 || tahsilatTipi == CollectionEndpoints.NAKIT_ODEME;
        switch (tahsilatTipi) {
            case CollectionEndpoints.NAKIT_TAHSILAT:
            case CollectionEndpoints.NAKIT_ODEME:
                return odeme ? new int[]{10, 2, 0} : new int[]{10, 1, 1};
            case CollectionEndpoints.CEK:
                return odeme ? new int[]{6, 63, 0} : new int[]{6, 61, 1};
            case CollectionEndpoints.SENET:
                return odeme ? new int[]{6, 64, 0} : new int[]{6, 62, 1};
            case CollectionEndpoints.KREDI_KARTI:
                return odeme ? new int[]{5, 71, 0} : new int[]{5, 70, 1};
            default:
                return odeme ? new int[]{5, 3, 0} : new int[]{5, 4, 1};
        }
    }

    /** Name of a statement entry's kind, for the printed statement and the detailed collections. */
    static String fisTuru(long modulenr, long trcode) {
        switch ((int) (modulenr * 1000 + trcode)) {
            case 5014: return "Açılış fişi";
            case 5003: return "Borç dekontu";
            case 5004: return "Alacak dekontu";
            case 5070: return "Kredi kartı fişi";
            case 5071: return "Kredi kartı iade fişi";
            case 4032: return "Perakende satış iade faturası";
            case 4033: return "Toptan satış iade faturası";
            case 4037: return "Perakende satış faturası";
            case 4038: return "Toptan satış faturası";
            case 4039: return "Verilen hizmet faturası";
            case 6061: return "Çek girişi";
            case 6062: return "Senet girişi";
            case 6063: return "Çek çıkışı";
            case 6064: return "Senet çıkışı";
            case 10001: return "Kasa nakit tahsilat";
            case 10002: return "Kasa nakit ödeme";
            default: return "Fiş";
        }
    }

    /**
     * The customer's balance (debit +): debits minus credits of his movements not cancelled; the
     * sales document haric (a REFERANS, 0 = none) is left out.
     */
    static double bakiye(Store s, long cariref, long haric) {
        double b = 0;
        for (Hareket h : hareketler(s, cariref)) {
            if (!(h.kaynak.equals("MD_FatBaslik") && h.ref == haric)) {
                b += h.net();
            }
        }
        return yuvarla(b);
    }

    /** Days to the due date by the customer's payment plan ("30GUN" = 30; a plan without days = 0). */
    static int vadeGunu(Store s, long cariref) {
        JsonObject plan = s.first("MG_OdemeBaslik", "REFERANS", Store.lng(s.first("MG_Cari", "REFERANS", cariref), "ODEMEREF"));
        String gun = Store.str(plan, "KODU").replaceAll("^(\\d*).*$", "$1");
        return gun.isEmpty() ? 0 : Integer.parseInt(gun);
    }

    /**
     * Statement entries from bas to bit (days, both included; null = no limit). With devir a
     * first entry carries the balance before bas; detayli adds each entry's lines. Detailed
     * entries come as DetayliCariEkstre {ekstreBaslik, ekstreDetayList}.
     */
    static JsonArray ekstre(Store s, long cariref, Date bas, Date bit, boolean devir, boolean detayli) {
        JsonArray out = new JsonArray();
        double devreden = 0;
        for (Hareket h : hareketler(s, cariref)) {
            if (bas != null && h.tarih.before(bas)) {
                devreden += h.net();
            } else if (bit == null || h.tarih.before(gunEkle(bit, 1))) {
                if (!detayli) {
                    out.add(h.ekstre);
                } else {
                    JsonArray satirlar = new JsonArray();
                    for (JsonObject satir : satirlar(s, h.kaynak, h.ref, Store.lng(h.ekstre, "MODULENR"), Store.lng(h.ekstre, "TRCODE"))) {
                        satirlar.add(satir);
                    }
                    out.add(Store.obj("ekstreBaslik", h.ekstre, "ekstreDetayList", satirlar));
                }
            }
        }
        if (detayli && devir && bas != null) {
            JsonObject d = Store.obj("MYID", 0, "CARIREF", cariref, "FISREF", 0, "TARIH", bas, "SAAT", "00:00",
                    "FISNO", "DEVIR", "TRCODE", 14, "MODULENR", 5, "ACIKLAMA", "Devir bakiyesi", "TUTAR", yuvarla(Math.abs(devreden)),
                    "YETKIKODU", "", "SIGN", devreden < 0 ? 1 : 0, "BORC", devreden > 0 ? yuvarla(devreden) : 0,
                    "ALACAK", devreden < 0 ? yuvarla(-devreden) : 0, "DOVZTIPI", 0, "DOVIZTUTAR", yuvarla(Math.abs(devreden)),
                    "BELGENO", "", "IPTAL", 0, "ekstreDetayList", new JsonArray());
            JsonArray ilkli = new JsonArray();
            ilkli.add(Store.obj("ekstreBaslik", d, "ekstreDetayList", new JsonArray()));
            ilkli.addAll(out);
            return ilkli;
        }
        return out;
    }

    /** CariEkstreTotal of the whole account (cancelled entries left out). */
    static JsonObject toplamlar(Store s, long cariref) {
        double borc = 0, alacak = 0;
        for (Hareket h : hareketler(s, cariref)) {
            if (!h.iptal()) {
                borc += h.borc() ? h.tutar() : 0;
                alacak += h.borc() ? 0 : h.tutar();
            }
        }
        return Store.obj("Borc", yuvarla(borc), "Alacak", yuvarla(alacak), "Bakiye", yuvarla(borc - alacak));
    }

    /** Lines (view_CariEkstreDetay) of the statement entry with that source reference and kind. */
    static List<JsonObject> belgeSatirlari(Store s, long ref, long modulenr, long trcode) {
        String kaynak = s.first("view_CariEkstre", "FISREF", ref) != null ? "view_CariEkstre"
                : s.first("MD_FatBaslik", "REFERANS", ref) != null ? "MD_FatBaslik" : "MD_TahBaslik";
        return satirlar(s, kaynak, ref, modulenr, trcode);
    }

    private static List<JsonObject> satirlar(Store s, String kaynak, long ref, long modulenr, long trcode) {
        List<JsonObject> out = new ArrayList<>();
        if (kaynak.equals("view_CariEkstre")) {
            for (JsonObject d : s.where("view_CariEkstreDetay", "FISREF", ref)) {
                out.add(Store.copy(d));
            }
        } else if (kaynak.equals("MD_FatBaslik")) {
            for (JsonObject d : s.where("MD_FatDetay", "BASLIKREF", ref)) {
                out.add(belgeSatiri(d, ref, "DOVIZTIPI", Store.lng(d, "DOVIZTIPI"), "DOVIZFIYAT", Store.num(d, "DOVIZFIYAT"),
                        "KASADAN", 0, "BORCLU", ""));
            }
        } else {
            JsonObject b = s.first("MD_TahBaslik", "REFERANS", ref);
            for (JsonObject d : s.where("MD_TahDetay", "BASLIKREF", ref)) {
                int tip = (int) Store.lng(d, "TAHSILATTIPI");
                int[] kod = tahsilatKodu(b, tip);
                if (!kayitli(d) || kod[0] != modulenr || kod[1] != trcode) {
                    continue;
                }
                Date vade = Store.date(Store.str(d, "VADE"));
                boolean cekSenet = tip == 501 || tip == 502;
                out.add(Store.obj("MYID", Store.lng(d, "MYID"), "FISREF", ref, "SATIRTIPI", tip == 501 ? 8 : tip == 502 ? 9 : 5,
                        "SIRANO", out.size() + 1, "MALZREF", 0, "MALZKODU", Store.str(d, "BELGENO"),
                        "MALZADI", cekSenet ? (Store.str(d, "BANKA") + " " + Store.str(d, "SUBE")).trim() : Store.str(d, "ADI"),
                        "GENELMI", 0, "MIKTAR", 0, "BIRIM", cekSenet && vade != null ? Store.date(vade, "dd/MM/yyyy") : "",
                        "FIYAT", Store.num(d, "TUTAR"), "ARATUTAR", Store.num(d, "TUTAR"), "INDYUZDE", 0, "INDTUTAR", 0,
                        "KDVYUZDE", 0, "KDVTUTAR", 0, "SATIRTUTARI", Store.num(d, "TUTAR"), "DOVIZTIPI", Store.lng(d, "DOVIZTIPI"),
                        "DOVIZFIYAT", Store.num(d, "DOVIZTUTAR"), "KASADAN", 0, "BORCLU", Store.str(d, "CEKSAHIBI")));
            }
        }
        return out;
    }

    /** The statement line fields of a sales document row (MD_FatDetay) of document ref, then the extra name/value pairs. */
    static JsonObject belgeSatiri(JsonObject d, long ref, Object... ekler) {
        JsonObject satir = Store.obj("MYID", Store.lng(d, "MYID"), "FISREF", ref, "SATIRTIPI", satirTipi(d),
                "SIRANO", Store.lng(d, "SIRANO"), "MALZREF", Store.lng(d, "MALZREF"), "MALZKODU", Store.str(d, "MALZKODU"),
                "MALZADI", Store.str(d, "MALZADI"), "GENELMI", Store.num(d, "ISARET") == 0 ? 1 : 0,
                "MIKTAR", Store.num(d, "MIKTAR"), "BIRIM", Store.str(d, "BIRIMKODU"), "FIYAT", Store.num(d, "FIYAT"),
                "ARATUTAR", Store.num(d, "ARATUTAR"), "INDYUZDE", Store.num(d, "INDYUZDE"), "INDTUTAR", Store.num(d, "INDTUTAR"),
                "KDVYUZDE", Store.num(d, "KDVYUZDE"), "KDVTUTAR", Store.num(d, "KDVTUTAR"), "SATIRTUTARI", Store.num(d, "SATIRTUTARI"));
        for (Map.Entry<String, JsonElement> e : Store.obj(ekler).entrySet()) {
            satir.add(e.getKey(), e.getValue());
        }
        return satir;
    }

    /** view_CariEkstreDetay.SATIRTIPI of a document line: 0 goods, 1 promotion, 2 discount, 4 service. */
    static int satirTipi(JsonObject d) {
        switch (Store.str(d, "SATIRTIPI")) {
            case "PRM": return 1;
            case "IND": return 2;
            case "HZM": return 4;
            default: return 0;
        }
    }

    /** The printed statement: one text per page, with a running balance and the totals. */
    static JsonArray ekstreRaporu(Store s, long cariref, Date bas, Date bit, boolean devir, boolean detayli) {
        JsonObject cari = s.first("MG_Cari", "REFERANS", cariref);
        List<String> satirlar = new ArrayList<>();
        satirlar.add("CARİ HESAP EKSTRESİ");
        satirlar.add(Store.str(cari, "KODU") + " " + Store.str(cari, "UNVANI1"));
        satirlar.add(bas == null && bit == null ? "Tüm hareketler"
                : (bas == null ? "" : Store.date(bas, "dd/MM/yyyy")) + " - " + (bit == null ? "" : Store.date(bit, "dd/MM/yyyy")));
        satirlar.add(PrintEndpoints.cizgi());
        satirlar.add(String.format("%-10s %-12s %12s %12s", "Tarih", "Belge No", "Borç", "Alacak"));
        satirlar.add(PrintEndpoints.cizgi());
        double borc = 0, alacak = 0, bakiye = 0;
        for (JsonElement e : ekstre(s, cariref, bas, bit, devir, true)) {
            JsonObject h = e.getAsJsonObject().getAsJsonObject("ekstreBaslik");
            boolean iptal = Store.num(h, "IPTAL") != 0;
            double tutar = iptal ? 0 : Store.num(h, "TUTAR");
            boolean b = Store.num(h, "SIGN") == 0;
            borc += b ? tutar : 0;
            alacak += b ? 0 : tutar;
            bakiye += b ? tutar : -tutar;
            satirlar.add(String.format("%-10s %-12s %12s %12s", Store.date(Store.date(Store.str(h, "TARIH")), "dd/MM/yyyy"),
                    kisalt(Store.str(h, "FISNO"), 12), b ? PrintEndpoints.tutar(Store.num(h, "TUTAR")) : "", b ? "" : PrintEndpoints.tutar(Store.num(h, "TUTAR"))));
            satirlar.add("  " + fisTuru(Store.lng(h, "MODULENR"), Store.lng(h, "TRCODE")) + (iptal ? " (İptal)" : "")
                    + "  Bakiye: " + PrintEndpoints.tutar(bakiye));
            if (detayli) {
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("ekstreDetayList")) {
                    JsonObject satir = d.getAsJsonObject();
                    satirlar.add("    " + kisalt(Store.str(satir, "MALZADI"), 24) + " "
                            + (Store.num(satir, "MIKTAR") != 0 ? PrintEndpoints.tutar(Store.num(satir, "MIKTAR")) + " " + Store.str(satir, "BIRIM") + " " : "")
                            + PrintEndpoints.tutar(Store.num(satir, "SATIRTUTARI")));
                }
            }
        }
        satirlar.add(PrintEndpoints.cizgi());
        satirlar.add("Toplam borç   : " + PrintEndpoints.tutar(borc));
        satirlar.add("Toplam alacak : " + PrintEndpoints.tutar(alacak));
        satirlar.add("Bakiye        : " + PrintEndpoints.tutar(borc - alacak));
        JsonArray sayfalar = new JsonArray();
        StringBuilder sayfa = new StringBuilder();
        for (int i = 0; i < satirlar.size(); i++) {
            sayfa.append(satirlar.get(i)).append('\n');
            if ((i + 1) % 60 == 0 || i == satirlar.size() - 1) {
                sayfalar.add(sayfa.toString());
                sayfa.setLength(0);
            }
        }
        return sayfalar;
    }

    // ---- received orders ----

    /**
     * The customer's sales orders (CariSiparisEkstre): the seeded ones (closed when every line is)
     * and the saved ones (open: nothing of them has been shipped). isclosed 0 open, 1 closed, 2 all.
     */
    static List<JsonObject> siparisler(Store s, long cariref, int isclosed) {
        Map<Long, JsonObject> basliklar = new LinkedHashMap<>();
        Map<Long, Boolean> kapali = new LinkedHashMap<>();
        for (JsonObject d : s.where("view_CariSiparisEkstreDetay", "CARIREF", cariref)) {
            long ref = Store.lng(d, "FISREF");
            basliklar.putIfAbsent(ref, Store.obj("FISREF", ref, "FISNO", Store.str(d, "FISNO"), "TARIH", Store.str(d, "TARIH"), "NETTUTAR", Store.num(d, "NETTUTAR")));
            kapali.put(ref, kapali.getOrDefault(ref, true) && Store.lng(d, "KAPALI") == 1);
        }
        for (JsonObject b : s.where("MD_FatBaslik", "CARIREF", cariref)) {
            if (Store.lng(b, "FISTIPI") == 175 && kayitli(b) && Store.lng(b, "IPTAL") == 0) {
                long ref = Store.lng(b, "REFERANS");
                basliklar.put(ref, Store.obj("FISREF", ref, "FISNO", Store.str(b, "BELGENO"),
                        "TARIH", Store.date(belgeTarihi(b), "dd/MM/yyyy"), "NETTUTAR", Store.num(b, "NET")));
                kapali.put(ref, false);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : basliklar.entrySet()) {
            if (isclosed == 2 || kapali.get(e.getKey()) == (isclosed == 1)) {
                out.add(e.getValue());
            }
        }
        out.sort((a, b) -> gun(Store.str(a, "TARIH")).compareTo(gun(Store.str(b, "TARIH"))));
        return out;
    }

    /** Lines of an order (view_CariSiparisEkstreDetay): seeded, or those of a saved order. */
    static List<JsonObject> siparisSatirlari(Store s, long ref) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : s.where("view_CariSiparisEkstreDetay", "FISREF", ref)) {
            out.add(Store.copy(d));
        }
        JsonObject b = s.first("MD_FatBaslik", "REFERANS", ref);
        if (!out.isEmpty() || b == null) {
            return out;
        }
        for (JsonObject d : s.where("MD_FatDetay", "BASLIKREF", ref)) {
            out.add(belgeSatiri(d, ref, "CARIREF", Store.lng(b, "CARIREF"), "CARIKODU", Store.str(b, "CARIKODU"),
                    "CARIADI", Store.str(b, "CARIADI"), "FISNO", Store.str(b, "BELGENO"), "BELGENO", Store.str(b, "BELGENO"),
                    "TARIH", Store.date(belgeTarihi(b), "dd/MM/yyyy"), "NETTUTAR", Store.num(b, "NET"),
                    "SEVKMIKTAR", 0, "KAPALI", 0));
        }
        return out;
    }

    // ---- open items, due dates ----

    /** The customer's due-date rule (MG_VadeTakip), else the one for every customer (CARIREF 0). */
    static JsonObject vadeTakip(Store s, long cariref) {
        JsonObject vt = s.first("MG_VadeTakip", "CARIREF", cariref);
        return vt != null ? vt : s.first("MG_VadeTakip", "CARIREF", 0);
    }

    /**
     * Open items (MG_LogoAyrintiliTahRaporu): the side that is larger, each entry less what the
     * other side paid off oldest due date first. GUN = days to the due date (negative = overdue),
     * BAKIYE = the open amount so far. YENIISLEMENGELLESINMI 1 when the rule says block
     * (VADEASIMISLEM 2) and the amount overdue more than GUNSAYISI days is above TUTARLIMITI.
     */
    static List<JsonObject> ayrintiliTahsilat(Store s, int plsref, long cariref) {
        List<Hareket> borclar = new ArrayList<>(), alacaklar = new ArrayList<>();
        double borc = 0, alacak = 0;
        for (Hareket h : hareketler(s, cariref)) {
            if (!h.iptal()) {
                (h.borc() ? borclar : alacaklar).add(h);
                borc += h.borc() ? h.tutar() : 0;
                alacak += h.borc() ? 0 : h.tutar();
            }
        }
        boolean borcAcik = borc >= alacak;
        List<Hareket> acik = borcAcik ? borclar : alacaklar;
        double odenen = borcAcik ? alacak : borc;
        acik.sort((a, b) -> a.vade.compareTo(b.vade));
        Date bugun = gunBasi(new Date());
        JsonObject vt = vadeTakip(s, cariref);
        List<JsonObject> out = new ArrayList<>();
        double acikToplam = 0, gecikmis = 0;
        for (Hareket h : acik) {
            double kapanan = Math.min(odenen, h.tutar());
            odenen -= kapanan;
            double kalan = h.tutar() - kapanan;
            if (kalan < 0.005) {
                continue;
            }
            acikToplam += kalan;
            int gun = gunFarki(bugun, h.vade);
            if (borcAcik && -gun > Store.lng(vt, "GUNSAYISI")) {
                gecikmis += kalan;
            }
            out.add(Store.obj("MYID", out.size() + 1, "REFERANS", h.ref, "CARIREF", cariref, "VADETARIHI", h.vade,
                    "ISLEMTARIHI", h.tarih, "ISLEMNO", Store.str(h.ekstre, "FISNO"),
                    "FISTURU", fisTuru(Store.lng(h.ekstre, "MODULENR"), Store.lng(h.ekstre, "TRCODE")), "GUN", gun,
                    "ODEMETUTAR", yuvarla(kapanan), "TUTAR", yuvarla(h.tutar()), "BAKIYE", yuvarla(borcAcik ? acikToplam : -acikToplam),
                    "BORCALACAKFLG", borcAcik ? 1 : 0, "DOVIZTIPI", Store.lng(h.ekstre, "DOVZTIPI"), "DOVIZKURU", 1,
                    "ISLEMPLSREF", plsref, "PLSREF", plsref, "YENIISLEMENGELLESINMI", 0));
        }
        boolean engelle = Store.lng(vt, "VADEASIMISLEM") == 2 && gecikmis > Store.num(vt, "TUTARLIMITI");
        for (JsonObject row : out) {
            row.addProperty("YENIISLEMENGELLESINMI", engelle ? 1 : 0);
        }
        return out;
    }

    /**
     * MG_OrtVade: amount-weighted days from today to the due dates of the open debit items
     * (BORC), to the dates of the credits (ALACAK) and of all entries by their sign (CARI).
     */
    static JsonObject ortalamaVade(Store s, int plsref, long cariref) {
        Date bugun = gunBasi(new Date());
        double borcGun = 0, borc = 0, alacakGun = 0, alacak = 0, cariGun = 0, cari = 0;
        for (JsonObject row : ayrintiliTahsilat(s, plsref, cariref)) {
            if (Store.lng(row, "BORCALACAKFLG") == 1) {
                double kalan = Store.num(row, "TUTAR") - Store.num(row, "ODEMETUTAR");
                borcGun += kalan * Store.num(row, "GUN");
                borc += kalan;
            }
        }
        for (Hareket h : hareketler(s, cariref)) {
            if (!h.iptal()) {
                int gun = gunFarki(bugun, h.vade);
                if (!h.borc()) {
                    alacakGun += h.tutar() * gun;
                    alacak += h.tutar();
                }
                cariGun += h.net() * gun;
                cari += h.net();
            }
        }
        double bg = borc > 0.005 ? borcGun / borc : 0, ag = alacak > 0.005 ? alacakGun / alacak : 0;
        double cg = Math.abs(cari) > 0.005 ? cariGun / cari : 0;
        return Store.obj("MYID", 1, "CARIREF", cariref, "REFTARIHI", bugun, "BORCORTGUN", yuvarla(bg),
                "BORCORTVADE", gunEkle(bugun, (int) Math.round(bg)), "ALACAKORTGUN", yuvarla(ag),
                "ALACAKORTVADE", gunEkle(bugun, (int) Math.round(ag)), "CARIORTGUN", yuvarla(cg),
                "CARIORTVADE", gunEkle(bugun, (int) Math.round(cg)), "PLSREF", plsref);
    }

    // ---- sold materials ----

    /**
     * Quantities of each material the customer got between the dates (null = no limit): goods
     * and promotion lines of the saved sales waybills and invoices, less returns, and of the
     * seeded invoices, in the material's base unit.
     */
    static List<JsonObject> satisMalzemeToplamlari(Store s, long cariref, Date bas, Date bit) {
        Map<Long, Double> miktarlar = new TreeMap<>();
        for (JsonObject row : s.where("view_CariEkstre", "CARIREF", cariref)) {
            long yon = Store.lng(row, "MODULENR") != 4 ? 0 : Store.lng(row, "SIGN") == 0 ? 1 : -1;
            if (yon == 0 || Store.lng(row, "IPTAL") != 0 || !aralikta(Store.date(Store.str(row, "TARIH")), bas, bit)) {
                continue;
            }
            for (JsonObject d : s.where("view_CariEkstreDetay", "FISREF", Store.lng(row, "FISREF"))) {
                if (Store.lng(d, "SATIRTIPI") <= 1) {
                    JsonObject satir = Store.obj("MALZREF", Store.lng(d, "MALZREF"), "BIRIMKODU", Store.str(d, "BIRIM"), "MIKTAR", Store.num(d, "MIKTAR"));
                    miktarlar.merge(Store.lng(d, "MALZREF"), yon * LookupEndpoints.anaBirimMiktari(s, satir), Double::sum);
                }
            }
        }
        for (JsonObject b : s.where("MD_FatBaslik", "CARIREF", cariref)) {
            int tip = (int) Store.lng(b, "FISTIPI");
            int yon = LookupEndpoints.STOKTAN_DUSEN.contains(tip) ? 1 : SalesEndpoints.IADE.contains(tip) ? -1 : 0;
            if (yon == 0 || !kayitli(b) || Store.lng(b, "IPTAL") != 0 || !aralikta(Store.date(Store.str(b, "TARIH")), bas, bit)) {
                continue;
            }
            for (JsonObject d : s.where("MD_FatDetay", "BASLIKREF", Store.lng(b, "REFERANS"))) {
                if (MaterialEndpoints.stoktanDuser(d)) {
                    miktarlar.merge(Store.lng(d, "MALZREF"), yon * LookupEndpoints.anaBirimMiktari(s, d), Double::sum);
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Double> e : miktarlar.entrySet()) {
            JsonObject malzeme = s.first("MG_MalzemeBaslik", "REFERANS", e.getKey());
            String birim = "";
            for (JsonObject b : s.where("MG_MalzemeDetay", "BASLIKREF", e.getKey())) {
                if (birim.isEmpty() && Store.num(b, "CKATSAYI1") == Store.num(b, "CKATSAYI2")) {
                    birim = Store.str(b, "BIRIMKODU");
                }
            }
            out.add(Store.obj("KODU", Store.str(malzeme, "KODU"), "ADI", Store.str(malzeme, "ADI"),
                    "MIKTAR", yuvarla(e.getValue()), "BIRIM", birim));
        }
        return out;
    }

    // ---- risk ----

    /**
     * typFinans of the customer (CariFinansBilgileriniGuncelle, RiskiKontrolEt): the seeded limits
     * and switches (table typFinans) with the totals computed now: open account = the balance,
     * customer cheques/notes = those not yet due weighted by MUSTCEKFACTOR / MUSTSENETFACTOR,
     * real waybills = saved sales waybills less returns, suggested waybills = those not saved yet,
     * orders by approval (DAGITIMARACI 1 suggestion, 4 can be shipped), and the collection totals.
     */
    static JsonObject finans(Store s, long cariref) {
        JsonObject cari = s.first("MG_Cari", "REFERANS", cariref);
        if (cari == null) {
            return null;
        }
        JsonObject f = s.first("typFinans", "CariRef", cariref);
        f = f == null ? Store.obj("CariRef", cariref) : Store.copy(f);
        double irsaliye = 0, irsaliyeOneri = 0, siparisOneri = 0, siparisSevk = 0;
        for (JsonObject b : s.where("MD_FatBaslik", "CARIREF", cariref)) {
            int tip = (int) Store.lng(b, "FISTIPI");
            double net = Store.lng(b, "IPTAL") != 0 ? 0 : Store.num(b, "NET");
            if (tip >= 125 && tip <= 128) {
                double tutar = tip == 125 || tip == 127 ? net : -net;
                irsaliye += kayitli(b) ? tutar : 0;
                irsaliyeOneri += kayitli(b) ? 0 : tutar;
            } else if (tip == 175 && kayitli(b)) {
                siparisOneri += Store.lng(b, "DAGITIMARACI") == 1 ? net : 0;
                siparisSevk += Store.lng(b, "DAGITIMARACI") == 4 ? net : 0;
            }
        }
        double nakit = 0, cek = 0, senet = 0, kart = 0, cekOdenmeyen = 0, senetOdenmeyen = 0;
        Date bugun = gunBasi(new Date());
        for (Hareket h : hareketler(s, cariref)) {
            long kod = Store.lng(h.ekstre, "MODULENR") * 1000 + Store.lng(h.ekstre, "TRCODE");
            double tutar = h.iptal() ? 0 : h.tutar();
            boolean odenmedi = !h.vade.before(bugun);
            nakit += kod == 10001 ? tutar : 0;
            kart += kod == 5070 ? tutar : 0;
            cek += kod == 6061 ? tutar : 0;
            senet += kod == 6062 ? tutar : 0;
            cekOdenmeyen += kod == 6061 && odenmedi ? tutar : 0;
            senetOdenmeyen += kod == 6062 && odenmedi ? tutar : 0;
        }
        double bakiye = bakiye(s, cariref, 0);
        f.addProperty("ACIKHESAPRISKTOPLAMI", bakiye);
        f.addProperty("IRSALIYEGERCEKRISKTOPLAMI", yuvarla(irsaliye));
        f.addProperty("IRSALIYEONERIRISKTOPLAMI", yuvarla(irsaliyeOneri));
        f.addProperty("SIPARISONERIRISKTOPLAMI", yuvarla(siparisOneri));
        f.addProperty("SIPARISSEVKEDILEBILIRRISKTOPLAMI", yuvarla(siparisSevk));
        f.addProperty("MUSTCEKODENMEYEN", yuvarla(cekOdenmeyen));
        f.addProperty("MUSTSENETODENMEYEN", yuvarla(senetOdenmeyen));
        f.addProperty("MUSTCSRISKTOPLAMI", yuvarla(cekOdenmeyen * Store.num(f, "MUSTCEKFACTOR") + senetOdenmeyen * Store.num(f, "MUSTSENETFACTOR")));
        f.addProperty("NakitToplami", yuvarla(nakit));
        f.addProperty("CekToplami", yuvarla(cek));
        f.addProperty("SenetToplami", yuvarla(senet));
        f.addProperty("KrediKartiToplami", yuvarla(kart));
        f.addProperty("TahsilatlarToplami", yuvarla(nakit + cek + senet + kart));
        f.addProperty("SonBakiye", bakiye);
        double limitler = 0, olusan = 0;
        for (String g : RISK_GRUPLARI) {
            if (Store.lng(f, g + "CHECKED") == 1) {
                limitler += Store.num(f, g + "RISKLIMITI");
                olusan += Store.num(f, g + "RISKTOPLAMI");
            }
        }
        f.addProperty("RiskLimitleriToplami", yuvarla(limitler));
        f.addProperty("OlusanRiskToplami", yuvarla(olusan));
        f.addProperty("RiskAsimSonuc", 0);
        f.addProperty("RiskAsimMesaj", "");
        return f;
    }

    // ---- helpers ----

    /** A dd/MM/yyyy day (the app's date parameters), null for "". */
    static Date gun(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(s.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Tarih dd/MM/yyyy olmali: " + s);
        }
    }

    /** The document's TARIH, now when it has none. */
    static Date belgeTarihi(JsonObject b) {
        Date tarih = Store.date(Store.str(b, "TARIH"));
        return tarih != null ? tarih : new Date();
    }

    static boolean aralikta(Date tarih, Date bas, Date bit) {
        return tarih != null && (bas == null || !tarih.before(bas)) && (bit == null || tarih.before(gunEkle(bit, 1)));
    }

    static Date gunEkle(Date d, int gun) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, gun);
        return c.getTime();
    }

    static Date gunBasi(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Whole days from one day to another's day (negative when it lies before). */
    static int gunFarki(Date bugun, Date tarih) {
        return (int) Math.round((gunBasi(tarih).getTime() - gunBasi(bugun).getTime()) / 86400000.0);
    }

    static double yuvarla(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String kisalt(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n);
    }
}
