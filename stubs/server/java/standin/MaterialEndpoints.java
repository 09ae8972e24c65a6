// Stand-in for the app's back-end web service (not part of the app): materials, units, prices, barcodes and store quantities.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Material lists, units, prices, barcodes, stock figures, pictures, and the line entry of sales
 * documents: SatirHesapla stores a line (with its discount and promotion rows) in MD_FatDetay,
 * computed as SalesEndpoints computes lines, and answers the stock and discount-limit results the
 * app checks.
 */
public class MaterialEndpoints {

    /** Card types of services (MalzemeTipleri Masraf, AlinanHizmet, VerilenHizmet). */
    static final List<Integer> HIZMET_KART_TIPLERI = Arrays.asList(10, 111, 112);
    /** The document type that lists services instead of goods. */
    static final int HIZMET_FATURASI = 229;

    /** Retail documents, whose lines take the retail VAT rate (PERKDV). */
    static final List<Integer> PERAKENDE = Arrays.asList(127, 128, 227, 228);
    /** Open orders reserve stock. */
    static final int SATIS_SIPARISI = 175;

    // HesaplamaStatus of the app.
    static final int KAYIT_BASARILI = 0, KAYIT_BASARISIZ = 1, PLS_ISK_LIMIT_ASIMI = 2,
            YETERSIZ_STOK_UYAR = 3, YETERSIZ_STOK_DURDUR = 4;

    /** Text fields of MD_FatDetay and MD_FatBaslik, which must never come back null. */
    static final String[] SATIR_METINLERI = {"BASGUID", "EKVERGIKODU", "DACIKLAMA",
            "USTMALZKODU", "SATIRTIPI", "MALZKODU", "MALZADI", "BIRIMKODU", "DOVIZKODU", "DOZELKODU",
            "SONOKUNANBARKOD", "SONOKUNANSERILOTNO", "BIRIMBARKOD"};
    static final String[] BASLIK_METINLERI = {"BELGENO", "OZELKODU", "YETKIKODU",
            "CARIKODU", "CARIADI", "ODEMEKODU", "ACIKLAMA", "SEVKADRESKODU", "SEVKADRESADI", "SEVKADRESI",
            "TICISLGRBKODU", "PRINTEDDESPFCNO", "SEVKADRESUNVANI", "PROJEKODU", "ISLEMDOVIZKODU", "GUID"};

    private static final Pattern SAYI = Pattern.compile("-?\\d+(\\.\\d+)?");

    static void register(Map<String, Endpoint> m, Store s) {
        m.put("MalzemeGrupGetir", r -> Store.list(gruplar(s, r.integer("plsref"), r.integer("fistipi"))));
        m.put("MG_MalzemeBaslik", r -> Store.copy(s.first("MG_MalzemeBaslik", "REFERANS", r.lng("malzref"))));
        m.put("BorkodSonucGetir", r -> barkodSonuc(s, r.integer("plsref"), r.str("barkod").trim()));
        m.put("FiyatGorFiyatlar", r -> Store.list(fiyatGorFiyatlar(s, r.integer("plsref"), r.lng("malzref"))));
        m.put("FiyatGorAmbar", r -> Store.list(fiyatGorAmbar(s, r.integer("plsref"), r.lng("malzref"))));
        m.put("View_MalzemeList", r -> Store.list(malzemeListesi(s, r.integer("plsref"), r.str("secilenGrupKodu"),
                r.integer("fisTipi"), r.json("detayliFiltre"))));
        m.put("typeFiltrelenmisDiziGetir", r -> Store.list(filtreDizisi(s, r.integer("plsref"), r.integer("setNo"),
                r.json("filtreDizisi"))));
        m.put("MalzemeBirimleriGetir", r -> Store.list(malzemeBirimleri(s, r.lng("malzref"))));
        m.put("FiyatGetir", r -> Store.list(fiyatlar(s, r.integer("plsref"), r.lng("malzref"), r.str("birimkodu"),
                r.integer("cariref"), r.str("odemekodu"), r.str("fisticislemgrubu"))));
        m.put("BirimBarkoduGetir", r -> Store.obj("Str",
                Store.str(s.first("MG_MalzemeDetay", "REFERANS", r.lng("malzdetayref")), "BIRIMBARKODU")));
        m.put("AmbarMiktarlariGetir", r -> ambarMiktarlari(s, r.integer("plsref"), r.lng("malzref")));
        m.put("AmbarToplamlariListesiGetir", r -> Store.list(ambarToplamlari(s, r.integer("plsref"), r.lng("malzref"))));
        m.put("MalzemeEkVergiGetir", r -> Store.list(s.where("TypeEkVergi", "EKVERGIREF", r.integer("ekVergiRef"))));
        m.put("MalzemeAciklamalari", r -> {
            JsonObject aciklama = s.first("MalzemeAciklamaModel", "MALZREF", r.lng("stockref"));
            return Store.obj("Aciklama2", Store.str(aciklama, "Aciklama2"), "Aciklama3", Store.str(aciklama, "Aciklama3"));
        });
        m.put("CariyeYaptigimEnSonSatislarSiparisler", r -> Store.list(sonSatislar(s, r.integer("fistipi"),
                r.integer("cariref"), r.lng("malzref"))));
        m.put("ResimKodlariniGetir", r -> {
            JsonArray dosyalar = new JsonArray();
            for (JsonObject resim : s.where("MalzemeResim", "MALZKODU", r.str("malzemeKodu"))) {
                dosyalar.add(Store.str(resim, "DOSYA"));
            }
            return Store.obj("items", dosyalar);
        });
        m.put("SatirHesapla", r -> satirHesapla(s, r));
        m.put("TopluMalzemeEkle", r -> topluMalzemeEkle(s, r));
        m.put("TopluMalzemeEklenecekListe", r -> topluEklenecekListe(s, r));
    }

    /** The salesperson's materials of a document type: services for 229, goods otherwise. */
    static List<JsonObject> malzemeler(Store s, int plsref, int fisTipi) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject malzeme : s.table("MG_MalzemeBaslik")) {
            long pls = Store.lng(malzeme, "PLSREF");
            if ((pls == 0 || pls == plsref) && hizmetMi(malzeme) == (fisTipi == HIZMET_FATURASI)) {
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

    /**
     * MalzemeListesi rows: a group code that is no group (the app's "all" label) filters nothing;
     * a detailed filter keeps the materials whose field (OzelKod) holds one of the ticked values
     * of every list that has a tick.
     */
    static List<JsonObject> malzemeListesi(Store s, int plsref, String grup, int fisTipi, JsonElement detayliFiltre) {
        List<JsonObject> malzemeler = malzemeler(s, plsref, fisTipi);
        boolean grupVar = false;
        for (JsonObject malzeme : malzemeler) {
            grupVar |= Store.str(malzeme, "GURUPKODU").equals(grup);
        }
        Map<String, Set<String>> secilenler = secilenFiltreler(detayliFiltre, Integer.MAX_VALUE);
        int vanAmbari = LookupEndpoints.ambarNo(s, plsref, "CmbHAmbar");
        int merkez = LookupEndpoints.ambarNo(s, plsref, "CmbKAmbar");
        int siparisAmbari = LookupEndpoints.ambarNo(s, plsref, "CmbSAmbar");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject malzeme : malzemeler) {
            if ((grupVar && !Store.str(malzeme, "GURUPKODU").equals(grup)) || !filtreyeUyar(malzeme, secilenler)) {
                continue;
            }
            long ref = Store.lng(malzeme, "REFERANS");
            double rezerve = rezerve(s, ref, 0);
            out.add(Store.obj("REFERANS", ref, "KODU", Store.str(malzeme, "KODU"), "ADI", Store.str(malzeme, "ADI"),
                    "GURUPKODU", Store.str(malzeme, "GURUPKODU"), "OZELKODU", Store.str(malzeme, "OZELKODU"),
                    "OZELKODU2", Store.str(malzeme, "OZELKODU2"), "OZELKODU3", Store.str(malzeme, "OZELKODU3"),
                    "OZELKODU4", Store.str(malzeme, "OZELKODU4"), "OZELKODU5", Store.str(malzeme, "OZELKODU5"),
                    "KARTTIPI", Store.lng(malzeme, "KARTTIPI"), "PLSREF", plsref,
                    "ISLEMMIKTAR", "", "ISLEMFIYAT", "", "ISLEMDOVIZFIYAT", "",
                    "ARACAMBARI", LookupEndpoints.stok(s, ref, vanAmbari),
                    "SIPARISAMBARI", LookupEndpoints.stok(s, ref, siparisAmbari) - rezerve(s, ref, siparisAmbari),
                    "MERKEZAMBARI", LookupEndpoints.stok(s, ref, merkez), "REZERVE", rezerve,
                    "USTMALZKODU", Store.str(malzeme, "USTMALZKODU"),
                    "PERKDV", Store.num(malzeme, "PERKDV"), "TOPKDV", Store.num(malzeme, "TOPKDV")));
        }
        return out;
    }

    /** Ticked values of a filter list sent by the app, by field, for the lists before "sirasi". */
    static Map<String, Set<String>> secilenFiltreler(JsonElement filtre, int sirasi) {
        Map<String, Set<String>> secilenler = new LinkedHashMap<>();
        if (filtre == null || !filtre.isJsonArray()) {
            return secilenler;
        }
        for (JsonElement e : filtre.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (Store.lng(item, "Sirasi") < sirasi && Store.str(item, "IsChecked").equals("true")) {
                secilenler.computeIfAbsent(Store.str(item, "OzelKod"), k -> new LinkedHashSet<>()).add(Store.str(item, "Filtre"));
            }
        }
        return secilenler;
    }

    static boolean filtreyeUyar(JsonObject malzeme, Map<String, Set<String>> secilenler) {
        for (Map.Entry<String, Set<String>> e : secilenler.entrySet()) {
            if (!e.getValue().contains(Store.str(malzeme, e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * typeFiltrelenmisDiziGetir: for each list (SIRANO) of the filter set, the values of its field
     * among the goods that the ticks of the lists before it leave; the ticks sent are kept.
     */
    static List<JsonObject> filtreDizisi(Store s, int plsref, int setNo, JsonElement gelen) {
        List<JsonObject> tanimlar = s.where("tblMalzemeFiltreSet", "SETNO", setNo);
        tanimlar.sort((a, b) -> Double.compare(Store.num(a, "SIRANO"), Store.num(b, "SIRANO")));
        Map<String, Set<String>> tumSecilenler = secilenFiltreler(gelen, Integer.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tanim : tanimlar) {
            int sirasi = (int) Store.lng(tanim, "SIRANO");
            String alan = Store.str(tanim, "ALANADI");
            Map<String, Set<String>> oncekiler = secilenFiltreler(gelen, sirasi);
            Set<String> degerler = new LinkedHashSet<>();
            for (JsonObject malzeme : malzemeler(s, plsref, 0)) {
                if (filtreyeUyar(malzeme, oncekiler) && !Store.str(malzeme, alan).isEmpty()) {
                    degerler.add(Store.str(malzeme, alan));
                }
            }
            Set<String> isaretli = tumSecilenler.getOrDefault(alan, new LinkedHashSet<>());
            for (String deger : degerler) {
                out.add(Store.obj("OzelKod", alan, "Filtre", deger, "IsChecked", isaretli.contains(deger), "Sirasi", sirasi));
            }
        }
        return out;
    }

    static JsonObject birim(Store s, long malzref, String birimKodu) {
        for (JsonObject birim : s.where("MG_MalzemeDetay", "BASLIKREF", malzref)) {
            if (Store.str(birim, "BIRIMKODU").equalsIgnoreCase(birimKodu)) {
                return birim;
            }
        }
        return null;
    }

    static String dovizKodu(Store s, long dovizTipi) {
        return Store.str(s.first("MG_Doviz", "DOVIZTIPI", dovizTipi), "DOVIZKODU");
    }

    /**
     * TypeFiyat rows for a material unit: the price cards whose customer, customer special code,
     * trade group and payment conditions are empty or met, highest ONCELIK first. With no card, one
     * price of 0 in the period currency.
     */
    static List<JsonObject> fiyatlar(Store s, int plsref, long malzref, String birimKodu, int cariref,
                                     String odemeKodu, String ticIslemGrubu) {
        JsonObject cari = s.first("MG_Cari", "REFERANS", cariref);
        long odemeRef = Store.lng(s.first("MG_OdemeBaslik", "KODU", odemeKodu), "REFERANS");
        List<JsonObject> kartlar = new ArrayList<>();
        for (JsonObject kart : s.where("MG_Fiyatlar", "MALZREF", malzref)) {
            long pls = Store.lng(kart, "PLSREF");
            if ((pls == 0 || pls == plsref) && Store.str(kart, "BIRIMKODU").equalsIgnoreCase(birimKodu)
                    && kosul(kart, "CARIKODU", Store.str(cari, "KODU"))
                    && kosul(kart, "CARIOZELKODU", Store.str(cari, "OZELKODU"))
                    && kosul(kart, "CARITICISLGRBKODU", Store.str(cari, "TICISLGRBKODU"))
                    && kosul(kart, "TICISLGRBKODU", ticIslemGrubu)
                    && (Store.lng(kart, "ODEMEREF") == 0 || Store.lng(kart, "ODEMEREF") == odemeRef)) {
                kartlar.add(kart);
            }
        }
        kartlar.sort((a, b) -> Double.compare(Store.num(b, "ONCELIK"), Store.num(a, "ONCELIK")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject kart : kartlar) {
            long dovizTipi = Store.lng(kart, "DOVIZTIPI");
            out.add(Store.obj("dovizTipi", dovizTipi, "dovizKodu", dovizKodu(s, dovizTipi), "minFiyat", Store.num(kart, "MINFIYAT"),
                    "fiyat", Store.num(kart, "FIYAT"), "fiyatAciklama", ""));
        }
        if (out.isEmpty()) {
            long donem = Long.parseLong(LookupEndpoints.ayar(s, "MG_TermAyar", plsref, "txtDonemParaBirimi"));
            out.add(Store.obj("dovizTipi", donem, "dovizKodu", dovizKodu(s, donem), "minFiyat", 0, "fiyat", 0, "fiyatAciklama", ""));
        }
        return out;
    }

    private static boolean kosul(JsonObject kart, String alan, String deger) {
        return Store.str(kart, alan).isEmpty() || Store.str(kart, alan).equals(deger);
    }

    /**
     * Base-unit quantity of a material on the saved, not cancelled orders (of one store, or of all
     * when ambarNo is 0): the stock they hold back.
     */
    static double rezerve(Store s, long malzref, int ambarNo) {
        double miktar = 0;
        for (JsonObject baslik : s.where("MD_FatBaslik", "FISTIPI", SATIS_SIPARISI)) {
            if (Store.lng(baslik, "IPTAL") > 0 || (ambarNo != 0 && Store.lng(baslik, "AMBARNO") != ambarNo)) {
                continue;
            }
            for (JsonObject satir : s.where("MD_FatDetay", "BASLIKREF", Store.lng(baslik, "REFERANS"))) {
                if (Store.lng(satir, "MALZREF") == malzref && Store.lng(satir, "AKTARID") > 0 && stoktanDuser(satir)) {
                    miktar += LookupEndpoints.anaBirimMiktari(s, satir);
                }
            }
        }
        return miktar;
    }

    static boolean stoktanDuser(JsonObject satir) {
        String tip = Store.str(satir, "SATIRTIPI");
        return tip.equals("URN") || tip.equals("PRM");
    }

    /** view_AmbarToplamlari: the van's, the order, the central store and the reserved quantity. */
    static JsonObject ambarMiktarlari(Store s, int plsref, long malzref) {
        int siparisAmbari = LookupEndpoints.ambarNo(s, plsref, "CmbSAmbar");
        return Store.obj("REFERANS", malzref,
                "ARACAMBARI", LookupEndpoints.stok(s, malzref, LookupEndpoints.ambarNo(s, plsref, "CmbHAmbar")),
                "SIPARISAMBARI", LookupEndpoints.stok(s, malzref, siparisAmbari) - rezerve(s, malzref, siparisAmbari),
                "MERKEZAMBARI", LookupEndpoints.stok(s, malzref, LookupEndpoints.ambarNo(s, plsref, "CmbKAmbar")),
                "REZERVE", rezerve(s, malzref, 0), "PLSREF", plsref);
    }

    /**
     * AmbarToplamlari: first all stores together (no name: the app names it), then each store,
     * FiiliStok = what is in it, GercekStok = that less what open orders hold back.
     */
    static List<JsonObject> ambarToplamlari(Store s, int plsref, long malzref) {
        List<JsonObject> out = new ArrayList<>();
        double fiili = 0, gercek = 0;
        for (JsonObject ambar : LookupEndpoints.plasiyerin(s, "MG_Ambar", plsref)) {
            int no = (int) Store.lng(ambar, "KODU");
            double stok = LookupEndpoints.stok(s, malzref, no);
            double kalan = stok - rezerve(s, malzref, no);
            fiili += stok;
            gercek += kalan;
            out.add(Store.obj("AmbarNo", no, "GercekStok", kalan, "FiiliStok", stok, "AmbarAdi", Store.str(ambar, "ADI")));
        }
        out.add(0, Store.obj("AmbarNo", -1, "GercekStok", gercek, "FiiliStok", fiili));
        return out;
    }

    /** SonUcFiyat: the last three saved lines of the material sold to the customer on that document type. */
    static List<JsonObject> sonSatislar(Store s, int fisTipi, int cariref, long malzref) {
        List<JsonObject[]> bulunan = new ArrayList<>();
        for (JsonObject baslik : s.where("MD_FatBaslik", "CARIREF", cariref)) {
            if (Store.lng(baslik, "FISTIPI") != fisTipi || Store.lng(baslik, "IPTAL") > 0) {
                continue;
            }
            for (JsonObject satir : s.where("MD_FatDetay", "BASLIKREF", Store.lng(baslik, "REFERANS"))) {
                String tip = Store.str(satir, "SATIRTIPI");
                if (Store.lng(satir, "MALZREF") == malzref && Store.lng(satir, "AKTARID") > 0 && (tip.equals("URN") || tip.equals("HZM"))) {
                    bulunan.add(new JsonObject[]{baslik, satir});
                }
            }
        }
        bulunan.sort((a, b) -> {
            Date da = Store.date(Store.str(a[0], "TARIH")), db = Store.date(Store.str(b[0], "TARIH"));
            return db == null || da == null ? 0 : db.compareTo(da);
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] bs : bulunan.subList(0, Math.min(3, bulunan.size()))) {
            JsonObject satir = bs[1];
            out.add(Store.obj("LOGICALREF", Store.lng(satir, "MYID"), "DATE_", Store.str(bs[0], "TARIH"),
                    "AMOUNT", Store.num(satir, "MIKTAR"), "PRICE", Store.num(satir, "FIYAT"),
                    "DISCPER", Store.num(satir, "INDYUZDE"), "LINENET", Store.num(satir, "INDIRIMLITUTAR"),
                    "LINETYPE", 0, "GLOBTRANS", 0, "VATINC", Store.lng(satir, "KDVDH"),
                    "PRCURR", Store.lng(satir, "DOVIZTIPI"), "PRPRICE", Store.num(satir, "DOVIZFIYAT")));
        }
        return out;
    }

    private static JsonObject sonuc(int sonuc, String malzemeAdi, double eldeki, double istenen) {
        return Store.obj("sonuc", sonuc, "yetersizStokmalzemeAdi", malzemeAdi, "yetersizStokeldekiMiktar", eldeki,
                "yetersizStokAmbarMiktar", istenen);
    }

    /**
     * SatirHesapla: stores the lines sent (a URN/HZM line, its IND and PRM rows) in place of the
     * rows of the same line (and of silinecekMalzemeIsaret, the line being replaced), computes the
     * lines and the header totals. Refuses with 2 when a salesperson's discount is over
     * TxtPlsIskLimiti, answers 3 (saved) or 4 (not saved) when the document's store lacks stock,
     * as the stand-in's setting SatisStokYetersizSonuc says (1 stop, 0 warn, 2 go on).
     */
    static JsonObject satirHesapla(Store s, Request r) {
        JsonObject baslik;
        List<JsonObject> gelenler = new ArrayList<>();
        try {
            baslik = r.json("md_FatBaslik").getAsJsonObject();
            for (JsonElement e : r.json("md_FatDetayListesi").getAsJsonArray()) {
                gelenler.add(e.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            return sonuc(KAYIT_BASARISIZ, "", 0, 0);
        }
        return satirlariKaydet(s, baslik, gelenler, r.dbl("silinecekMalzemeIsaret"), true);
    }

    static JsonObject satirlariKaydet(Store s, JsonObject baslik, List<JsonObject> gelenler, double silinecek, boolean stokBak) {
        long ref = Store.lng(baslik, "REFERANS");
        int plsref = (int) Store.lng(baslik, "PLSREF");
        if (ref == 0) {
            return sonuc(KAYIT_BASARISIZ, "", 0, 0);
        }
        // The rows the new lines replace.
        Set<Double> yenilenen = new LinkedHashSet<>();
        for (JsonObject satir : gelenler) {
            if (SalesEndpoints.urunSatiri(satir)) {
                yenilenen.add(Store.num(satir, "ISARET"));
            }
        }
        if (silinecek != 0) {
            yenilenen.add(silinecek);
        }
        // Computed on copies, so that a refusal leaves the stored rows as they were.
        List<JsonObject> eskiler = SalesEndpoints.satirlar(s, ref, -1);
        List<JsonObject> tum = new ArrayList<>();
        for (JsonObject satir : eskiler) {
            if (!yenilenen.contains(Store.num(satir, "ISARET"))) {
                tum.add(Store.copy(satir));
            }
        }
        long myid = SalesEndpoints.yeniMyid(s, SalesEndpoints.DETAY);
        List<JsonObject> yeniler = new ArrayList<>();
        for (JsonObject gelen : gelenler) {
            JsonObject satir = Store.copy(gelen);
            satir.addProperty("MYID", myid++);
            satir.addProperty("BASLIKREF", ref);
            satir.addProperty("AKTARID", 0);
            if (Store.lng(satir, "FISTIPI") == 0) {
                satir.addProperty("FISTIPI", Store.lng(baslik, "FISTIPI"));
            }
            JsonObject birim = birim(s, Store.lng(satir, "MALZREF"), Store.str(satir, "BIRIMKODU"));
            if (birim != null && Store.num(satir, "CKATSAYI1") <= 0) {
                satir.addProperty("CKATSAYI1", Store.num(birim, "CKATSAYI1"));
                satir.addProperty("CKATSAYI2", Store.num(birim, "CKATSAYI2"));
            }
            if (birim != null && Store.str(satir, "BIRIMBARKOD").isEmpty()) {
                satir.addProperty("BIRIMBARKOD", Store.str(birim, "BIRIMBARKODU"));
            }
            if (Store.str(satir, "ZAMAN").isEmpty()) {
                satir.addProperty("ZAMAN", Store.date(new Date()));
            }
            CollectionEndpoints.doldur(satir, SATIR_METINLERI, new String[0]);
            yeniler.add(satir);
            tum.add(satir);
        }
        // Compute each line touched with its rows; a salesperson's discount over the limit
        // refuses the whole call.
        double limit = sayi(LookupEndpoints.ayar(s, "MG_TermAyar", plsref, "TxtPlsIskLimiti"));
        Set<Double> hesaplanan = new LinkedHashSet<>();
        for (JsonObject satir : yeniler) {
            hesaplanan.add(Store.num(satir, "ISARET"));
        }
        for (double isaret : hesaplanan) {
            if (!satiriHesapla(s, tum, isaret, limit)) {
                return sonuc(PLS_ISK_LIMIT_ASIMI, "", 0, 0);
            }
        }
        // Stock of the document's store against the document's quantity of each material sent.
        int durum = KAYIT_BASARILI;
        JsonObject eksik = null;
        if (stokBak && LookupEndpoints.STOKTAN_DUSEN.contains((int) Store.lng(baslik, "FISTIPI"))) {
            int ambarNo = (int) Store.lng(baslik, "AMBARNO");
            if (ambarNo == 0) {
                ambarNo = LookupEndpoints.ambarNo(s, plsref, "CmbHAmbar");
            }
            Set<Long> malzemeler = new LinkedHashSet<>();
            for (JsonObject satir : yeniler) {
                if (stoktanDuser(satir)) {
                    malzemeler.add(Store.lng(satir, "MALZREF"));
                }
            }
            for (long malzref : malzemeler) {
                double istenen = 0;
                for (JsonObject satir : tum) {
                    if (Store.lng(satir, "MALZREF") == malzref && stoktanDuser(satir)) {
                        istenen += LookupEndpoints.anaBirimMiktari(s, satir);
                    }
                }
                double eldeki = LookupEndpoints.stok(s, malzref, ambarNo);
                if (istenen > eldeki + 0.0001 && eksik == null) {
                    eksik = sonuc(0, Store.str(malzeme(s, plsref, malzref), "ADI"), eldeki, istenen);
                }
            }
            if (eksik != null) {
                String tepki = LookupEndpoints.ayar(s, "SunucuAyar", plsref, "SatisStokYetersizSonuc");
                if (tepki.equals("1")) {
                    eksik.addProperty("sonuc", YETERSIZ_STOK_DURDUR);
                    return eksik;
                } else if (tepki.equals("0")) {
                    durum = YETERSIZ_STOK_UYAR;
                    eksik.addProperty("sonuc", durum);
                }
            }
        }
        // Save: the rows, then the header with its totals.
        s.table(SalesEndpoints.DETAY).removeAll(eskiler);
        s.table(SalesEndpoints.DETAY).addAll(tum);
        JsonObject yeniBaslik = Store.copy(baslik);
        CollectionEndpoints.doldur(yeniBaslik, BASLIK_METINLERI, new String[0]);
        SalesEndpoints.basligiKaydet(s, yeniBaslik);
        return durum == KAYIT_BASARILI ? sonuc(KAYIT_BASARILI, "", 0, 0) : eksik;
    }

    /**
     * Computes the line of that ISARET with its discount and promotion rows, as SalesEndpoints
     * does, and its extra tax. False when a salesperson's discount (not a campaign's) takes more
     * than the limit off what the discounts before it left.
     */
    static boolean satiriHesapla(Store s, List<JsonObject> tum, double isaret, double limit) {
        JsonObject satir = null;
        List<JsonObject> ekler = new ArrayList<>();
        for (JsonObject row : tum) {
            if (Store.num(row, "ISARET") != isaret) {
                continue;
            }
            if (SalesEndpoints.urunSatiri(row) && satir == null) {
                satir = row;
            } else {
                ekler.add(row);
            }
        }
        if (satir == null) {
            return true;
        }
        SalesEndpoints.satiriHesapla(satir, ekler);
        for (JsonObject ek : ekler) {
            if (Store.str(ek, "SATIRTIPI").equals("IND") && Store.lng(ek, "KAMPANYAREF1") == 0
                    && limit > 0 && Store.num(ek, "INDYUZDE") > limit + 0.0001) {
                return false;
            }
        }
        ekVergiHesapla(s, satir, Store.num(satir, "INDIRIMLITUTAR"), Store.num(satir, "MIKTAR"));
        return true;
    }

    /** The material's extra taxes (TypeEkVergi rows of its EKVERGIREF): a rate on the net, an amount per unit, or both. */
    static void ekVergiHesapla(Store s, JsonObject satir, double net, double miktar) {
        JsonObject malzeme = s.first("MG_MalzemeBaslik", "REFERANS", Store.lng(satir, "MALZREF"));
        long ekVergiRef = Store.lng(malzeme, "EKVERGIREF");
        List<JsonObject> vergiler = ekVergiRef > 0 ? s.where("TypeEkVergi", "EKVERGIREF", ekVergiRef) : new ArrayList<>();
        if (vergiler.isEmpty()) {
            return;
        }
        double tutar = 0;
        for (JsonObject vergi : vergiler) {
            long tip = Store.lng(vergi, "TaxType");
            tutar += (tip == 0 || tip == 2 ? net * Store.num(vergi, "TaxRate") / 100 : 0)
                    + (tip == 1 || tip == 2 ? miktar * Store.num(vergi, "TaxAmount") : 0);
        }
        satir.addProperty("EKVERGIREF", ekVergiRef);
        satir.addProperty("EKVERGIKODU", Store.str(vergiler.get(0), "TaxCode"));
        satir.addProperty("EKVERGIORANI", Store.num(vergiler.get(0), "TaxRate"));
        satir.addProperty("EKVERGITUTARI", tutar);
    }

    private static double sayi(String metin) {
        Matcher m = SAYI.matcher(metin == null ? "" : metin.replace(",", ""));
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    /**
     * The line bulk add makes for a material on this document: its first unit, its first price
     * (in the period currency by the price's rate), the quantity shown in ISLEMMIKTAR or 1.
     */
    static JsonObject yeniSatir(Store s, JsonObject baslik, JsonObject secilen) {
        int plsref = (int) Store.lng(baslik, "PLSREF");
        long malzref = Store.lng(secilen, "REFERANS");
        JsonObject malzeme = malzeme(s, plsref, malzref);
        List<JsonObject> birimler = birimler(s, malzref);
        if (malzeme == null || birimler.isEmpty()) {
            return null;
        }
        JsonObject birim = birimler.get(0);
        JsonObject fiyat = fiyatlar(s, plsref, malzref, Store.str(birim, "BIRIMKODU"), (int) Store.lng(baslik, "CARIREF"),
                Store.str(baslik, "ODEMEKODU"), Store.str(baslik, "TICISLGRBKODU")).get(0);
        double kur = Store.num(s.first("MG_Doviz", "DOVIZTIPI", Store.lng(fiyat, "dovizTipi")), "KUR");
        if (kur <= 0) {
            kur = 1;
        }
        double birimFiyat = Store.num(fiyat, "fiyat") * kur;
        double islemKuru = Store.num(baslik, "ISLEMDOVIZKURU") > 0 ? Store.num(baslik, "ISLEMDOVIZKURU") : 1;
        double miktar = sayi(Store.str(secilen, "ISLEMMIKTAR"));
        if (miktar <= 0) {
            miktar = 1;
        }
        int fisTipi = (int) Store.lng(baslik, "FISTIPI");
        long kartTipi = Store.lng(malzeme, "KARTTIPI");
        JsonObject satir = Store.obj("MYID", 0, "BASLIKREF", Store.lng(baslik, "REFERANS"), "BASGUID", Store.str(baslik, "GUID"),
                "AMBARNO", Store.lng(baslik, "AMBARNO"), "FISTIPI", fisTipi, "PLSREF", plsref,
                "SATIRTIPI", hizmetMi(malzeme) ? "HZM" : "URN", "SIRANO", 1, "MALZTIPI", kartTipi,
                "MALZREF", malzref, "MALZKODU", Store.str(malzeme, "KODU"), "MALZADI", Store.str(malzeme, "ADI"),
                "ISARET", malzref * 123 + Store.lng(birim, "REFERANS"),
                "BIRIMREF", Store.lng(birim, "BIRIMDETREF"), "BIRIMKODU", Store.str(birim, "BIRIMKODU"),
                "CKATSAYI1", Store.num(birim, "CKATSAYI1"), "CKATSAYI2", Store.num(birim, "CKATSAYI2"),
                "MIKTAR", miktar, "FIYAT", birimFiyat, "MINFIYAT", Store.num(fiyat, "minFiyat") * kur, "OKUTMA", 1,
                "KDVYUZDE", Store.num(malzeme, PERAKENDE.contains(fisTipi) ? "PERKDV" : "TOPKDV"), "KDVDH", 0,
                "DOVIZTIPI", Store.lng(baslik, "ISLEMDOVIZTIPI"), "DOVIZKODU", Store.str(baslik, "ISLEMDOVIZKODU"),
                "DOVIZKURU", islemKuru, "DOVIZFIYAT", birimFiyat / islemKuru, "DOVIZTUTAR", birimFiyat * miktar / islemKuru,
                "INDYUZDE", 0, "INDTUTAR", 0, "DOZELKODU", "", "DACIKLAMA", "", "SONOKUNANBARKOD", "",
                "SONOKUNANSERILOTNO", "", "USTMALZKODU", "", "EKVERGIKODU", "", "IADESAGLAMBOZUK", 0);
        satiriHesapla(s, new ArrayList<>(List.of(satir)), Store.num(satir, "ISARET"), 0);
        return satir;
    }

    /** Rows of the document's line of a material (URN/HZM and its IND/PRM rows), empty if none. */
    private static List<JsonObject> malzemeninSatirlari(Store s, long fisReferans, long malzref) {
        Set<Double> isaretler = new LinkedHashSet<>();
        List<JsonObject> tum = SalesEndpoints.satirlar(s, fisReferans, -1);
        for (JsonObject satir : tum) {
            String tip = Store.str(satir, "SATIRTIPI");
            if (Store.lng(satir, "MALZREF") == malzref && !tip.equals("IND") && !tip.equals("PRM")) {
                isaretler.add(Store.num(satir, "ISARET"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject satir : tum) {
            if (isaretler.contains(Store.num(satir, "ISARET"))) {
                out.add(satir);
            }
        }
        return out;
    }

    /** TopluMalzemeEkle: a line for each material chosen that the document does not hold yet, stock unchecked. */
    static JsonObject topluMalzemeEkle(Store s, Request r) {
        JsonObject baslik;
        List<JsonObject> secilenler;
        try {
            baslik = r.json("md_FatBaslik").getAsJsonObject();
            secilenler = r.nesneler("md_MalzemeListesi");
        } catch (RuntimeException e) {
            return sonuc(KAYIT_BASARISIZ, "", 0, 0);
        }
        List<JsonObject> yeniler = new ArrayList<>();
        for (JsonObject secilen : secilenler) {
            if (malzemeninSatirlari(s, Store.lng(baslik, "REFERANS"), Store.lng(secilen, "REFERANS")).isEmpty()) {
                JsonObject satir = yeniSatir(s, baslik, secilen);
                if (satir != null) {
                    yeniler.add(satir);
                }
            }
        }
        return satirlariKaydet(s, baslik, yeniler, 0, false);
    }

    /** TopluMalzemeEklenecekListe: the document's rows of each material chosen, or the line bulk add makes. */
    static JsonObject topluEklenecekListe(Store s, Request r) {
        JsonObject baslik = r.json("md_FatBaslik").getAsJsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject secilen : r.nesneler("md_MalzemeListesi")) {
            List<JsonObject> kayitli = malzemeninSatirlari(s, Store.lng(baslik, "REFERANS"), Store.lng(secilen, "REFERANS"));
            if (!kayitli.isEmpty()) {
                out.addAll(kayitli);
            } else {
                JsonObject satir = yeniSatir(s, baslik, secilen);
                if (satir != null) {
                    out.add(satir);
                }
            }
        }
        return Store.list(out);
    }

    static JsonObject malzeme(Store s, int plsref, long malzref) {
        for (JsonObject malzeme : s.where("MG_MalzemeBaslik", "REFERANS", malzref)) {
            long pls = Store.lng(malzeme, "PLSREF");
            if (pls == 0 || pls == plsref) {
                return malzeme;
            }
        }
        return null;
    }

    static boolean hizmetMi(JsonObject malzeme) {
        return HIZMET_KART_TIPLERI.contains((int) Store.lng(malzeme, "KARTTIPI"));
    }

    /** MalzemeBirimleri of a material: its units, MALZDETREF being the unit row's REFERANS. */
    static List<JsonObject> malzemeBirimleri(Store s, long malzref) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject birim : birimler(s, malzref)) {
            out.add(Store.obj("BIRIMDETREF", Store.lng(birim, "BIRIMDETREF"), "MALZDETREF", Store.lng(birim, "REFERANS"),
                    "BIRIMKODU", Store.str(birim, "BIRIMKODU"), "CKATSAYI1", Store.num(birim, "CKATSAYI1"),
                    "CKATSAYI2", Store.num(birim, "CKATSAYI2")));
        }
        return out;
    }
}
