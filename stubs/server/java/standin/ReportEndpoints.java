// Stand-in for the app's back-end web service (not part of the app): statements, order lists, reports and print text.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The report menu's templates (RaporSablon: HangiMenu, ADI, GENISLIK = characters a line) and the
 * reports themselves: fixed-width text pages computed from the stored documents (MD_FatBaslik /
 * MD_FatDetay, MD_TahBaslik / MD_TahDetay, MD_EkYukBas / MD_EkYukDetay), the visits (typeZiyaret
 * rows with the PLSREF of the call), the route and the stock, for the filters the app sends.
 */
public class ReportEndpoints {

    static final List<Integer> SIPARIS = Arrays.asList(175);
    static final List<Integer> IRSALIYE = Arrays.asList(125, 126, 127, 128);
    static final List<Integer> FATURA = Arrays.asList(225, 226, 227, 228, 229);
    static final List<Integer> ARAC_FISLERI = Arrays.asList(250, 251, 2521, 2522);
    /** The document types the salesperson summary counts, in its order (names: PrintEndpoints.fisAdi). */
    static final List<Integer> OZET_TIPLERI = Arrays.asList(175, 125, 126, 127, 128, 225, 226, 227, 228, 229, 250, 251, 2521, 2522);

    static void register(Map<String, Endpoint> m, Store s) {
        m.put("RaporSablonlariGetir", r -> {
            JsonArray adlar = new JsonArray();
            for (JsonObject sablon : s.where("RaporSablon", "HangiMenu", r.str("sablonAdi"))) {
                adlar.add(Store.str(sablon, "ADI"));
            }
            return Store.obj("items", adlar);
        });
        m.put("RaporYazdir", r -> {
            List<String> sayfalar = rapor(s, r.json("typeRaporParametreleri").getAsJsonObject());
            if (sayfalar == null) {
                return null;
            }
            JsonArray items = new JsonArray();
            sayfalar.forEach(items::add);
            return Store.obj("items", items);
        });
    }

    /** The pages of the report of HangiMenu; null for a menu with no report. */
    static List<String> rapor(Store s, JsonObject p) {
        p.addProperty("GENISLIK", 48);
        for (JsonObject sablon : s.where("RaporSablon", "HangiMenu", Store.str(p, "HangiMenu"))) {
            if (Store.str(sablon, "ADI").equals(Store.str(p, "raporAdi"))) {
                p.addProperty("GENISLIK", Store.lng(sablon, "GENISLIK"));
            }
        }
        switch (Store.str(p, "HangiMenu")) {
            case "AndroidSiparisList":
                return fisListesi(s, p, SIPARIS);
            case "AndroidIrsaliyeList":
                return fisListesi(s, p, IRSALIYE);
            case "AndroidFaturaList":
                return fisListesi(s, p, FATURA);
            case "AndroidSiparisiAlinanMalzemeToplamlari":
                return malzemeToplamlari(s, p, SIPARIS, "SİPARİŞİ ALINAN MALZEMELER");
            case "AndroidSatilanMalzemeToplamlari":
                return malzemeToplamlari(s, p, FATURA, "SATILAN MALZEMELER");
            case "AndroidAracYuklemeBosaltmaFisleri":
                return aracFisleri(s, p);
            case "AndroidAracMalDurumRaporu":
                return aracMalDurumu(s, p);
            case "AndroidMalzemeFiyatList":
                return fiyatListesi(s, p);
            case "AndroidTahsilatList":
                return tahsilatListesi(s, p);
            case "AndroidZiyaretEdilenlerList":
                return ziyaretEdilenler(s, p);
            case "AndroidZiyaretEdilmeyenlerList":
                return ziyaretEdilmeyenler(s, p);
            case "AndroidPlasiyerOzetRaporu":
                return plasiyerOzeti(s, p);
            default:
                return null;
        }
    }

    // ---- filters ----

    static boolean bayrak(JsonObject p, String alan) {
        return Boolean.parseBoolean(Store.str(p, alan));
    }

    /** Start of the first day and end of the last day of the chosen range. */
    static long[] tarihAraligi(JsonObject p) {
        Date bas = CustomerEndpoints.gunBasi(Store.date(Store.str(p, "baslangicTarihi")));
        Date bit = CustomerEndpoints.gunEkle(CustomerEndpoints.gunBasi(Store.date(Store.str(p, "bitisTarihi"))), 1);
        return new long[]{bas.getTime(), bit.getTime() - 1};
    }

    static boolean tarihte(JsonObject p, String tarih) {
        if (!bayrak(p, "tarihFiltresi")) {
            return true;
        }
        Date d = Store.date(tarih);
        long[] aralik = tarihAraligi(p);
        return d != null && d.getTime() >= aralik[0] && d.getTime() <= aralik[1];
    }

    /**
     * The salesperson's documents of those types in a header table, by the filters: date range
     * (tarihFiltresi), cancelled ones only with iptal, the customer (cariref, cariKodu, the
     * customer's special code cariOzelKodu) and the document number; oldest first.
     */
    static List<JsonObject> belgeler(Store s, JsonObject p, String tablo, List<Integer> tipler) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.where(tablo, "PLSREF", Store.lng(p, "plsref"))) {
            JsonObject cari = s.first("MG_Cari", "REFERANS", Store.lng(b, "CARIREF"));
            if ((tipler == null || tipler.contains((int) Store.lng(b, "FISTIPI")))
                    && tarihte(p, Store.str(b, "TARIH"))
                    && (bayrak(p, "iptal") || Store.lng(b, "IPTAL") == 0)
                    && (Store.lng(p, "cariref") == 0 || Store.lng(p, "cariref") == Store.lng(b, "CARIREF"))
                    && (Store.str(p, "cariKodu").isEmpty() || Store.str(p, "cariKodu").equals(Store.str(b, "CARIKODU")))
                    && (Store.str(p, "cariOzelKodu").isEmpty() || Store.str(p, "cariOzelKodu").equalsIgnoreCase(Store.str(cari, "OZELKODU")))
                    && (Store.str(p, "fisNo").trim().isEmpty() || Store.str(p, "fisNo").trim().equalsIgnoreCase(Store.str(b, "BELGENO")))) {
                out.add(b);
            }
        }
        out.sort((a, b) -> CollectionEndpoints.tarih(Store.str(a, "TARIH")).compareTo(CollectionEndpoints.tarih(Store.str(b, "TARIH"))));
        return out;
    }

    /** The material filters: one material (malzref) or a group (a value that is no group = all). */
    static boolean malzemeSecili(Store s, JsonObject p, JsonObject malzeme) {
        long malzref = Store.lng(p, "malzref");
        String grup = Store.str(p, "malzemeGrubu");
        boolean grupVar = s.first("MG_MalzemeBaslik", "GURUPKODU", grup) != null;
        return (malzref == 0 || malzref == Store.lng(malzeme, "REFERANS"))
                && (!grupVar || grup.equals(Store.str(malzeme, "GURUPKODU")));
    }

    // ---- reports ----

    /** One page a sales document: its goods and service lines and totals. */
    static List<String> fisListesi(Store s, JsonObject p, List<Integer> tipler) {
        List<String> out = new ArrayList<>();
        for (JsonObject b : belgeler(s, p, "MD_FatBaslik", tipler)) {
            Sayfa sayfa = belgeBasi(p, b, PrintEndpoints.fisAdi((int) Store.lng(b, "FISTIPI")));
            sayfa.satir("Cari: " + Store.str(b, "CARIKODU") + " " + Store.str(b, "CARIADI"), "");
            sayfa.cizgi();
            for (JsonObject d : s.where("MD_FatDetay", "BASLIKREF", Store.lng(b, "REFERANS"))) {
                String tip = Store.str(d, "SATIRTIPI");
                if (tip.isEmpty() || tip.equals("URN") || tip.equals("HZM") || tip.equals("PRM")) {
                    sayfa.satir(Store.str(d, "MALZADI"), sayi(Store.num(d, "MIKTAR"), 0) + " " + Store.str(d, "BIRIMKODU")
                            + "  " + sayi(Store.num(d, "SATIRTUTARI"), 2));
                }
            }
            sayfa.cizgi();
            sayfa.satir("Brüt", sayi(Store.num(b, "BRUTTUTAR"), 2));
            sayfa.satir("KDV", sayi(Store.num(b, "KDVTUTAR"), 2));
            sayfa.satir("Net", sayi(Store.num(b, "NET"), 2) + " " + Store.str(b, "ISLEMDOVIZKODU"));
            out.add(sayfa.toString());
        }
        return out;
    }

    static Sayfa belgeBasi(JsonObject p, JsonObject b, String ad) {
        Sayfa sayfa = new Sayfa(p);
        sayfa.orta(ad.toUpperCase(new Locale("tr")));
        if (Store.lng(b, "IPTAL") != 0) {
            sayfa.orta("*** İPTAL ***");
        }
        sayfa.satir("Belge no: " + Store.str(b, "BELGENO"), tarih(Store.str(b, "TARIH"), "dd/MM/yyyy HH:mm"));
        return sayfa;
    }

    /**
     * One page: the goods and free goods of the documents by material, in the base unit, with
     * their amounts; returns count negative.
     */
    static List<String> malzemeToplamlari(Store s, JsonObject p, List<Integer> tipler, String baslik) {
        Map<Long, double[]> toplamlar = new LinkedHashMap<>();
        for (JsonObject b : belgeler(s, p, "MD_FatBaslik", tipler)) {
            int isaret = SalesEndpoints.IADE.contains((int) Store.lng(b, "FISTIPI")) ? -1 : 1;
            for (JsonObject d : s.where("MD_FatDetay", "BASLIKREF", Store.lng(b, "REFERANS"))) {
                String tip = Store.str(d, "SATIRTIPI");
                JsonObject malzeme = s.first("MG_MalzemeBaslik", "REFERANS", Store.lng(d, "MALZREF"));
                if ((tip.isEmpty() || tip.equals("URN") || tip.equals("PRM")) && malzeme != null && malzemeSecili(s, p, malzeme)) {
                    double[] t = toplamlar.computeIfAbsent(Store.lng(d, "MALZREF"), k -> new double[2]);
                    t[0] += isaret * LookupEndpoints.anaBirimMiktari(s, d);
                    t[1] += isaret * Store.num(d, "SATIRTUTARI");
                }
            }
        }
        Sayfa sayfa = new Sayfa(p);
        sayfa.orta(baslik);
        sayfa.satir(aralikMetni(p), "");
        sayfa.cizgi();
        double tutar = 0;
        for (Map.Entry<Long, double[]> e : toplamlar.entrySet()) {
            JsonObject malzeme = s.first("MG_MalzemeBaslik", "REFERANS", e.getKey());
            sayfa.satir(Store.str(malzeme, "KODU") + " " + Store.str(malzeme, "ADI"),
                    sayi(e.getValue()[0], 0) + " " + ilkBirimKodu(s, e.getKey()) + "  " + sayi(e.getValue()[1], 2));
            tutar += e.getValue()[1];
        }
        sayfa.cizgi();
        sayfa.satir("Toplam", sayi(tutar, 2));
        return Arrays.asList(sayfa.toString());
    }

    /** One page a vehicle document: from and to store and its lines. */
    static List<String> aracFisleri(Store s, JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonObject b : belgeler(s, p, "MD_EkYukBas", ARAC_FISLERI)) {
            Sayfa sayfa = belgeBasi(p, b, PrintEndpoints.fisAdi((int) Store.lng(b, "FISTIPI")));
            if (!Store.str(p, "aracIrsaliyeNo").isEmpty()) {
                sayfa.satir("Araç irsaliye no: " + Store.str(p, "aracIrsaliyeNo"), "");
            }
            sayfa.satir(ambarAdi(s, Store.lng(b, "KAYNAK")) + " -> " + ambarAdi(s, Store.lng(b, "HEDEF")), "");
            sayfa.cizgi();
            for (JsonObject d : s.where("MD_EkYukDetay", "BASLIKREF", Store.lng(b, "REFERANS"))) {
                sayfa.satir(Store.str(d, "MALZADI"), sayi(Store.num(d, "MIKTAR"), 0) + " " + Store.str(d, "BIRIMKODU"));
            }
            out.add(sayfa.toString());
        }
        return out;
    }

    /** The code of the material's first unit, "" when it has none. */
    static String ilkBirimKodu(Store s, long malzref) {
        List<JsonObject> birimler = MaterialEndpoints.birimler(s, malzref);
        return birimler.isEmpty() ? "" : Store.str(birimler.get(0), "BIRIMKODU");
    }

    static String ambarAdi(Store s, long kodu) {
        JsonObject ambar = s.first("MG_Ambar", "KODU", kodu);
        return ambar == null ? String.valueOf(kodu) : Store.str(ambar, "ADI");
    }

    /** One page: the stock of the salesperson's van store by material (only those in it with ambardaOlanlar). */
    static List<String> aracMalDurumu(Store s, JsonObject p) {
        int plsref = (int) Store.lng(p, "plsref");
        int ambarNo = LookupEndpoints.ambarNo(s, plsref, "CmbHAmbar");
        Sayfa sayfa = new Sayfa(p);
        sayfa.orta("ARAÇ MAL DURUMU");
        sayfa.satir("Ambar: " + ambarAdi(s, ambarNo), Store.date(new Date(), "dd/MM/yyyy HH:mm"));
        if (!Store.str(p, "aracIrsaliyeNo").isEmpty()) {
            sayfa.satir("Araç irsaliye no: " + Store.str(p, "aracIrsaliyeNo"), "");
        }
        sayfa.cizgi();
        for (JsonObject malzeme : MaterialEndpoints.malzemeler(s, plsref, 0)) {
            double miktar = LookupEndpoints.stok(s, Store.lng(malzeme, "REFERANS"), ambarNo);
            if (malzemeSecili(s, p, malzeme) && (!bayrak(p, "ambardaOlanlar") || miktar > 0)) {
                sayfa.satir(Store.str(malzeme, "KODU") + " " + Store.str(malzeme, "ADI"),
                        sayi(miktar, 0) + " " + ilkBirimKodu(s, Store.lng(malzeme, "REFERANS")));
            }
        }
        return Arrays.asList(sayfa.toString());
    }

    /**
     * One page: the prices of the materials of the group; with a customer code (or customer
     * special code) that customer's price of a unit replaces the general one.
     */
    static List<String> fiyatListesi(Store s, JsonObject p) {
        int plsref = (int) Store.lng(p, "plsref");
        String cariKodu = Store.str(p, "cariKodu"), cariOzelKodu = Store.str(p, "cariOzelKodu");
        Sayfa sayfa = new Sayfa(p);
        sayfa.orta("MALZEME FİYAT LİSTESİ");
        if (!cariKodu.isEmpty() || !cariOzelKodu.isEmpty()) {
            sayfa.satir("Cari: " + cariKodu + cariOzelKodu, "");
        }
        sayfa.cizgi();
        for (JsonObject malzeme : MaterialEndpoints.malzemeler(s, plsref, 0)) {
            if (!malzemeSecili(s, p, malzeme)) {
                continue;
            }
            Map<String, JsonObject> birimFiyatlari = new LinkedHashMap<>();
            for (JsonObject f : s.where("MG_Fiyatlar", "MALZREF", Store.lng(malzeme, "REFERANS"))) {
                String fCari = Store.str(f, "CARIKODU"), fOzel = Store.str(f, "CARIOZELKODU");
                boolean genel = fCari.isEmpty() && fOzel.isEmpty();
                boolean carinin = (!cariKodu.isEmpty() && cariKodu.equals(fCari)) || (!cariOzelKodu.isEmpty() && cariOzelKodu.equals(fOzel));
                long pls = Store.lng(f, "PLSREF");
                if ((pls == 0 || pls == plsref) && (carinin || (genel && !birimFiyatlari.containsKey(Store.str(f, "BIRIMKODU"))))) {
                    birimFiyatlari.put(Store.str(f, "BIRIMKODU"), f);
                }
            }
            sayfa.satir(Store.str(malzeme, "KODU") + " " + Store.str(malzeme, "ADI"), "");
            for (JsonObject f : birimFiyatlari.values()) {
                sayfa.satir("  " + Store.str(f, "BIRIMKODU") + (Store.lng(f, "KDVDH") == 0 ? " (KDV hariç)" : " (KDV dahil)"),
                        sayi(Store.num(f, "FIYAT"), 2) + " " + MaterialEndpoints.dovizKodu(s, Store.lng(f, "DOVIZTIPI")));
            }
        }
        return Arrays.asList(sayfa.toString());
    }

    /** One page a collection: its payment lines and total. */
    static List<String> tahsilatListesi(Store s, JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonObject b : belgeler(s, p, "MD_TahBaslik", null)) {
            Sayfa sayfa = belgeBasi(p, b, "Tahsilat");
            sayfa.satir("Cari: " + Store.str(b, "CARIKODU") + " " + Store.str(b, "CARIADI"), "");
            sayfa.cizgi();
            double toplam = 0;
            for (JsonObject d : s.where("MD_TahDetay", "BASLIKREF", Store.lng(b, "REFERANS"))) {
                String vade = Store.str(d, "VADE").isEmpty() ? "" : " " + tarih(Store.str(d, "VADE"), "dd/MM/yyyy");
                sayfa.satir(Store.str(d, "ADI") + " " + Store.str(d, "BELGENO") + vade,
                        sayi(Store.num(d, "DOVIZTUTAR") != 0 ? Store.num(d, "DOVIZTUTAR") : Store.num(d, "TUTAR"), 2) + " " + Store.str(d, "DOVIZKODU"));
                toplam += Store.num(d, "TUTAR");
            }
            sayfa.cizgi();
            sayfa.satir("Toplam", sayi(toplam, 2));
            out.add(sayfa.toString());
        }
        return out;
    }

    static List<JsonObject> ziyaretler(Store s, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject z : s.where("typeZiyaret", "PLSREF", Store.lng(p, "plsref"))) {
            if (tarihte(p, Store.str(z, "Tarih"))) {
                out.add(z);
            }
        }
        out.sort((a, b) -> CollectionEndpoints.tarih(Store.str(a, "ZiyBaslangic")).compareTo(CollectionEndpoints.tarih(Store.str(b, "ZiyBaslangic"))));
        return out;
    }

    /** One page: the visits in the range, with their times and minutes. */
    static List<String> ziyaretEdilenler(Store s, JsonObject p) {
        Sayfa sayfa = new Sayfa(p);
        sayfa.orta("ZİYARET EDİLENLER");
        sayfa.satir(aralikMetni(p), "");
        sayfa.cizgi();
        List<JsonObject> ziyaretler = ziyaretler(s, p);
        for (JsonObject z : ziyaretler) {
            JsonObject cari = s.first("MG_Cari", "REFERANS", Store.lng(z, "CariRef"));
            long dakika = (CollectionEndpoints.tarih(Store.str(z, "ZiyBitis")).getTime() - CollectionEndpoints.tarih(Store.str(z, "ZiyBaslangic")).getTime()) / 60000;
            sayfa.satir(tarih(Store.str(z, "ZiyBaslangic"), "dd/MM HH:mm") + " " + Store.str(cari, "UNVANI1"), dakika + " dk");
            if (!Store.str(z, "Neden").isEmpty()) {
                sayfa.satir("  " + Store.str(z, "Neden"), "");
            }
        }
        sayfa.cizgi();
        sayfa.satir("Ziyaret sayısı", String.valueOf(ziyaretler.size()));
        return Arrays.asList(sayfa.toString());
    }

    /**
     * One page: for each day of the range, the salesperson's route customers of that weekday
     * (and, with rotaHerGun, those of every day, ZGUNU 0) that have no visit on that day.
     */
    static List<String> ziyaretEdilmeyenler(Store s, JsonObject p) {
        Sayfa sayfa = new Sayfa(p);
        sayfa.orta("ZİYARET EDİLMEYENLER");
        sayfa.cizgi();
        long[] aralik = tarihAraligi(p);
        Calendar gun = Calendar.getInstance();
        gun.setTimeInMillis(aralik[0]);
        JsonObject herGun = Store.copy(p);
        herGun.addProperty("tarihFiltresi", true);
        for (int i = 0; i < 62 && gun.getTimeInMillis() <= aralik[1]; i++, gun.add(Calendar.DAY_OF_MONTH, 1)) {
            int haftaGunu = (gun.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            herGun.addProperty("baslangicTarihi", Store.date(gun.getTime()));
            herGun.addProperty("bitisTarihi", Store.date(gun.getTime()));
            List<JsonObject> ziyaretler = ziyaretler(s, herGun);
            List<String> yazilan = new ArrayList<>();
            for (JsonObject rota : s.where("MG_Rota", "PLSREF", Store.lng(p, "plsref"))) {
                long zgunu = Store.lng(rota, "ZGUNU");
                String anahtar = Store.lng(rota, "CARIREF") + "/" + Store.lng(rota, "SEVKADRESREF");
                if ((zgunu != haftaGunu && !(zgunu == 0 && bayrak(p, "rotaHerGun"))) || yazilan.contains(anahtar)) {
                    continue;
                }
                boolean ziyaretEdildi = false;
                for (JsonObject z : ziyaretler) {
                    ziyaretEdildi |= Store.lng(z, "CariRef") == Store.lng(rota, "CARIREF")
                            && Store.lng(z, "SevkAdresRef") == Store.lng(rota, "SEVKADRESREF");
                }
                if (!ziyaretEdildi) {
                    JsonObject cari = s.first("MG_Cari", "REFERANS", Store.lng(rota, "CARIREF"));
                    sayfa.satir(Store.date(gun.getTime(), "dd/MM/yyyy") + " " + Store.str(cari, "KODU") + " " + Store.str(cari, "UNVANI1"), "");
                    yazilan.add(anahtar);
                }
            }
        }
        return Arrays.asList(sayfa.toString());
    }

    /** One page: the trip (waybill, km, opening) and the counts and totals of the range's work. */
    static List<String> plasiyerOzeti(Store s, JsonObject p) {
        JsonObject pls = s.first("tblPlasiyer", "PLSREF", Store.lng(p, "plsref"));
        String kodu = Store.str(p, "plsKodu").isEmpty() ? Store.str(pls, "PLSKODU") : Store.str(p, "plsKodu");
        String adi = Store.str(p, "plsAdi").isEmpty() ? Store.str(pls, "PLSADI") : Store.str(p, "plsAdi");
        long cikis = Store.lng(p, "cikisKm"), donus = Store.lng(p, "donusKm");
        Sayfa sayfa = new Sayfa(p);
        sayfa.orta("PLASİYER ÖZET RAPORU");
        sayfa.satir("Plasiyer: " + kodu + " " + adi, "");
        sayfa.satir("Plaka: " + Store.str(p, "plsPlaka"), "İrsaliye no: " + Store.str(p, "aracIrsaliyeNo"));
        sayfa.satir("Çıkış km: " + cikis + "  Dönüş km: " + donus, "Yol: " + (donus - cikis) + " km");
        sayfa.satir("Açılış: " + tarih(Store.str(p, "acilisZamani"), "dd/MM/yyyy HH:mm"), "");
        sayfa.satir(aralikMetni(p), "");
        sayfa.cizgi();
        for (int tip : OZET_TIPLERI) {
            List<JsonObject> fisler = belgeler(s, p, tip >= 250 ? "MD_EkYukBas" : "MD_FatBaslik", Arrays.asList(tip));
            double net = 0;
            for (JsonObject b : fisler) {
                net += Store.num(b, "NET");
            }
            if (!fisler.isEmpty()) {
                sayfa.satir(PrintEndpoints.fisAdi(tip) + " " + fisler.size(), tip >= 250 ? "" : sayi(net, 2));
            }
        }
        List<JsonObject> tahsilatlar = belgeler(s, p, "MD_TahBaslik", null);
        double tahsilat = 0;
        for (JsonObject b : tahsilatlar) {
            for (JsonObject d : s.where("MD_TahDetay", "BASLIKREF", Store.lng(b, "REFERANS"))) {
                tahsilat += Store.num(d, "TUTAR");
            }
        }
        sayfa.satir("Tahsilat " + tahsilatlar.size(), sayi(tahsilat, 2));
        sayfa.satir("Ziyaret", String.valueOf(ziyaretler(s, p).size()));
        return Arrays.asList(sayfa.toString());
    }

    // ---- text ----

    static String aralikMetni(JsonObject p) {
        if (!bayrak(p, "tarihFiltresi")) {
            return "Tüm tarihler";
        }
        return tarih(Store.str(p, "baslangicTarihi"), "dd/MM/yyyy") + " - " + tarih(Store.str(p, "bitisTarihi"), "dd/MM/yyyy");
    }

    static String tarih(String tarih, String bicim) {
        Date d = Store.date(tarih);
        return d == null ? "" : Store.date(d, bicim);
    }

    static String sayi(double sayi, int ondalik) {
        return String.format(Locale.US, "%,." + ondalik + "f", sayi);
    }

    /** Lines of a page, GENISLIK characters wide: centred titles, left text with right-aligned values. */
    static class Sayfa {
        final int genislik;
        final List<String> satirlar = new ArrayList<>();

        Sayfa(JsonObject p) {
            genislik = (int) Store.lng(p, "GENISLIK");
        }

        void orta(String metin) {
            int bosluk = Math.max(0, (genislik - metin.length()) / 2);
            satirlar.add(" ".repeat(bosluk) + metin);
        }

        void satir(String sol, String sag) {
            int yer = Math.max(0, genislik - sag.length() - (sag.isEmpty() ? 0 : 1));
            if (sol.length() > yer) {
                sol = sol.substring(0, yer);
            }
            satirlar.add(sag.isEmpty() ? sol : sol + " ".repeat(Math.max(1, genislik - sol.length() - sag.length())) + sag);
        }

        void cizgi() {
            satirlar.add("-".repeat(genislik));
        }

        @Override
        public String toString() {
            return String.join("\n", satirlar);
        }
    }
}
