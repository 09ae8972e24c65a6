// Stand-in for the app's back-end web service (not part of the app): sales documents (MD_FatBaslik / MD_FatDetay), line and document totals, campaigns.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables (rows carry the app's model field names, as the app sends them):
 * MD_FatBaslik (document headers, key REFERANS), MD_FatDetay (document rows, BASLIKREF = the
 * header's REFERANS; a line is a URN/HZM/KRM row, its discounts (IND) and promotions (PRM) share its
 * ISARET, document-level rows have ISARET 0), MD_FisAltiIsk (the document discounts as last
 * computed), MD_EarchiveDet (key INVOICEREF), MG_Anket (questions) and MD_Anket (answers); the
 * customer note is MG_Cari.NOTU. A header's totals (BRUTTUTAR, KDVTUTAR, NET, ISLEMDOVIZNET,
 * EKVERGITOPLAMI) are always those fisiHesapla gives from its rows: whoever changes rows calls it.
 */
public class SalesEndpoints {

    static final String BASLIK = "MD_FatBaslik";
    static final String DETAY = "MD_FatDetay";

    /** Header fields only the server changes; an update from the app keeps the stored ones. */
    static final String[] SUNUCU_ALANLARI = {"MYID", "IPTAL", "BASKISAYISI", "LOGOAKTARIM", "AKTARID"};

    /** Sales returns (waybills and invoices): the goods come back, the amount lowers what the customer owes. */
    static final List<Integer> IADE = Arrays.asList(126, 128, 226, 228);

    static void register(Map<String, Endpoint> m, Store s) {
        // ---- customer note and survey (Act_Anket_Not)
        m.put("MusteriNotuGetir", r -> Store.obj("Str", Store.str(s.first("MG_Cari", "REFERANS", r.integer("cariref")), "NOTU")));
        m.put("MusteriNotuKaydet", r -> musteriNotuKaydet(s, r));
        m.put("MGAnketListGetir", r -> Store.list(LookupEndpoints.plasiyerin(s, "MG_Anket", r.integer("plsref"))));
        m.put("MDAnketListGetir", r -> Store.list(kopyalar(s.where("MD_Anket", "CARIREF", r.integer("cariref")))));

        // ---- document list (Act_FisListesi; references and numbers: LookupEndpoints)
        m.put("MDFatBaslikListGetir", r -> Store.list(kopyalar(baslikListesi(s, r))));

        // ---- one document
        m.put("MDFatBaslikGetir", r -> Store.copy(baslik(s, r.lng("fisReferans"))));
        m.put("MDFatBalikDegisenBilgileriGuncelle", r -> {
            JsonObject gelen = r.json("md_FatBaslik").getAsJsonObject();
            JsonObject b = baslik(s, Store.lng(gelen, "REFERANS"));
            if (b == null) {
                return Store.obj("Sonuc", false, "Mesaj", "Fiş bulunamadı: " + Store.lng(gelen, "REFERANS"));
            }
            basligiKaydet(s, gelen);
            return Store.obj("Sonuc", true, "Mesaj", "");
        });
        m.put("MDFatBaslikIptal", r -> fisIptal(s, r.lng("fisReferans")));
        m.put("LogoAktarimGuncelle", r -> VanEndpoints.logoAktarim(s, BASLIK, r));

        // ---- rows of a document (Act_Yeni_Fis_Detay, CustomListAdapterTabYeniFisDetay, Act_Tab_Yeni_Fis)
        m.put("MDFatDetayGetir", r -> Store.list(kopyalar(satirlar(s, r.lng("fisReferans"), r.lng("isaret")))));
        m.put("MDFatDetaySil", r -> {
            long ref = r.lng("fisReferans");
            s.table(DETAY).removeIf(row -> Store.lng(row, "BASLIKREF") == ref && Store.num(row, "ISARET") == r.dbl("isaret"));
            JsonObject b = baslik(s, ref);
            if (b != null) {
                fisiHesapla(s, b);
            }
            return Store.list(kopyalar(satirlar(s, ref, -1)));
        });
        m.put("MDFatDetayAktarIdSifirlariSil", r -> {
            long ref = r.lng("fisReferans");
            int silinen = VanEndpoints.taslakSatirlariSil(s, DETAY, ref);
            JsonObject b = baslik(s, ref);
            if (b != null) {
                fisiHesapla(s, b);
            }
            return Store.obj("Sonuc", silinen);
        });
        m.put("MDFatDetayGetirMinFiyatKontroluIcin", r -> minFiyatSatirlari(s, r.lng("fisReferans")));

        // ---- totals, balance, document discounts
        m.put("FisToplamHesapla", r -> fisToplamHesapla(s, r));
        m.put("GuncelBakiyeGetir", r -> Store.obj("Deger", CustomerEndpoints.bakiye(s, r.lng("cariref"), 0)));
        m.put("MDFisAltiIskPlsIskGetir", r -> {
            double yuzde = 0;
            for (JsonObject row : satirlar(s, r.lng("fisReferans"), 0)) {
                if (Store.str(row, "SATIRTIPI").equals("IND") && Store.lng(row, "MALZTIPI") == PLS_FIS_ALTI_INDIRIMI) {
                    yuzde = Store.num(row, "INDYUZDE");
                }
            }
            return Store.obj("Deger", yuzde);
        });

        // ---- campaigns (Kampanya: TIP 0 = % discount on the line, 1 = free material)
        m.put("KampanyaBulPlsInsiyatif", r -> kampanyaBul(s, r));
        m.put("KampanyaUygula", r -> kampanyaUygula(s, r.lng("fisReferans"), r.json("engellenenKampanyalar")));

        // ---- e-archive details of an invoice
        m.put("MDEArsivDetGetir", r -> {
            JsonObject det = s.first("MD_EarchiveDet", "INVOICEREF", r.lng("invoiceref"));
            return Store.obj("Str", det == null ? "" : det.toString());
        });
        m.put("MDEArsivDetKaydet", r -> {
            JsonObject det = Store.parse(Store.str(r.bodyJson(), "Str")).getAsJsonObject();
            long ref = Store.lng(det, "INVOICEREF");
            if (ref == 0) {
                return Store.obj("Sonuc", false, "Mesaj", "Fatura referansı yok.");
            }
            s.table("MD_EarchiveDet").removeIf(row -> Store.lng(row, "INVOICEREF") == ref);
            det.addProperty("MYID", yeniMyid(s, "MD_EarchiveDet"));
            s.table("MD_EarchiveDet").add(det);
            return Store.obj("Sonuc", true, "Mesaj", "");
        });

        // ---- finishing the document (Act_Tab_Fis_Tamam and its tabs)
        m.put("SatisFisiKaydet", r -> satisFisiKaydet(s, r.json("md_FatBaslik").getAsJsonObject(), r.bool("kayitSormaTercihi")));
        m.put("FatBaslikSeciliGuncelle", r -> {
            JsonObject b = baslik(s, r.lng("fisReferans"));
            if (b == null) {
                return Store.obj("Sonuc", false, "Mesaj", "Fiş bulunamadı: " + r.lng("fisReferans"));
            }
            b.addProperty("SECILI", r.bool("secili"));
            return Store.obj("Sonuc", true, "Mesaj", "");
        });
        m.put("MDFisAltiIskGetir", r -> Store.list(fisAltiKampanyaIskontolari(s, r.lng("fisReferans"))));
    }

    // ---------------------------------------------------------------- note and survey

    /** Saves the note on the customer card and the answers, one MD_Anket row per question (the latest answer wins). */
    static JsonObject musteriNotuKaydet(Store s, Request r) {
        JsonObject cari = s.first("MG_Cari", "REFERANS", r.integer("cariref"));
        if (cari == null) {
            return Store.obj("Sonuc", false, "Mesaj", "Müşteri bulunamadı: " + r.integer("cariref"));
        }
        cari.addProperty("NOTU", r.str("musteriNotu"));
        JsonElement cevaplar = r.json("musteriAnketiList");
        if (cevaplar != null) {
            for (JsonElement e : cevaplar.getAsJsonArray()) {
                JsonObject cevap = e.getAsJsonObject();
                long soru = Store.lng(cevap, "SORUREF");
                s.table("MD_Anket").removeIf(row -> Store.lng(row, "CARIREF") == Store.lng(cari, "REFERANS")
                        && Store.lng(row, "SORUREF") == soru);
                cevap.addProperty("MYID", yeniMyid(s, "MD_Anket"));
                cevap.addProperty("CARIREF", Store.lng(cari, "REFERANS"));
                s.table("MD_Anket").add(cevap);
            }
        }
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    // ---------------------------------------------------------------- headers

    static JsonObject baslik(Store s, long referans) {
        return s.first(BASLIK, "REFERANS", referans);
    }

    /**
     * The salesperson's headers of the given types; for one customer and delivery address, or for
     * every customer with cariRef -1 (goods receipts).
     */
    static List<JsonObject> baslikListesi(Store s, Request r) {
        Set<Long> tipler = fisTipleri(r);
        long cariRef = r.lng("cariRef");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.where(BASLIK, "PLSREF", r.integer("plsref"))) {
            if (!tipler.contains(Store.lng(b, "FISTIPI"))) {
                continue;
            }
            if (cariRef != -1 && (Store.lng(b, "CARIREF") != cariRef || Store.lng(b, "SEVKADRESREF") != r.lng("sevkAdresRef"))) {
                continue;
            }
            out.add(b);
        }
        return out;
    }

    /** The document types of the request's fisTipleri (JSON [TypeInt]). */
    static Set<Long> fisTipleri(Request r) {
        Set<Long> tipler = new HashSet<>();
        JsonElement fisTipleri = r.json("fisTipleri");
        if (fisTipleri != null) {
            for (JsonElement e : fisTipleri.getAsJsonArray()) {
                tipler.add(Store.lng(e.getAsJsonObject(), "Sonuc"));
            }
        }
        return tipler;
    }

    /**
     * Stores a header the app sends: a new one as it is (with fields the app left out), a known one
     * over the stored one keeping the fields only the server sets; then computes its totals.
     */
    static JsonObject basligiKaydet(Store s, JsonObject gelen) {
        JsonObject eski = baslik(s, Store.lng(gelen, "REFERANS"));
        JsonObject yeni = gelen.deepCopy();
        if (eski == null) {
            yeni.addProperty("MYID", yeniMyid(s, BASLIK));
            s.complete(BASLIK, yeni);
            s.table(BASLIK).add(yeni);
        } else {
            for (String alan : SUNUCU_ALANLARI) {
                yeni.add(alan, eski.get(alan));
            }
            s.complete(BASLIK, yeni);
            List<JsonObject> t = s.table(BASLIK);
            t.set(t.indexOf(eski), yeni);
        }
        fisiHesapla(s, yeni);
        return yeni;
    }

    /** Cancels a document; a printed one or one open for editing (LOGOAKTARIM 9) is refused. */
    static JsonObject fisIptal(Store s, long referans) {
        JsonObject b = baslik(s, referans);
        if (b == null) {
            return Store.obj("Sonuc", false, "Mesaj", "Fiş bulunamadı: " + referans);
        } else if (Store.lng(b, "BASKISAYISI") > 0) {
            return Store.obj("Sonuc", false, "Mesaj", "Yazdırılmış fiş iptal edilemez.");
        } else if (Store.lng(b, "LOGOAKTARIM") == 9) {
            return Store.obj("Sonuc", false, "Mesaj", "Düzenlenmekte olan fiş iptal edilemez.");
        }
        b.addProperty("IPTAL", 1);
        VanEndpoints.stokGeriAl(s, referans);
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    // ---------------------------------------------------------------- rows and totals

    static final int PLS_FIS_ALTI_INDIRIMI = 34;

    /** Rows of a document: all of them with isaret -1, else those with that ISARET (0 = document-level rows). */
    static List<JsonObject> satirlar(Store s, long referans, double isaret) {
        return satirlar(s, DETAY, referans, isaret);
    }

    /** The rows of a document in a line table (BASLIKREF = the header's REFERANS) by ISARET, -1 = all. */
    static List<JsonObject> satirlar(Store s, String tablo, long referans, double isaret) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.where(tablo, "BASLIKREF", referans)) {
            if (isaret == -1 || Store.num(row, "ISARET") == isaret) {
                out.add(row);
            }
        }
        return out;
    }

    /** The document's total base quantity: that of its URN/HZM/KRM rows. */
    static double fisMiktari(Store s, long referans) {
        double toplam = 0;
        for (JsonObject row : satirlar(s, referans, -1)) {
            toplam += urunSatiri(row) ? LookupEndpoints.anaBirimMiktari(s, row) : 0;
        }
        return toplam;
    }

    static boolean urunSatiri(JsonObject row) {
        String tip = Store.str(row, "SATIRTIPI");
        return tip.equals("URN") || tip.equals("HZM") || tip.equals("KRM");
    }

    /**
     * Computes a line from its quantity, price and its IND rows (applied one after the other, each
     * on what the ones before left; INDTUTAR written into each): ARATUTAR, INDTUTAR, INDYUZDE,
     * INDIRIMLITUTAR, INDIRIMLIFIYAT, KDVTUTAR (VAT added, or taken out with KDVDH 1), SATIRTUTARI,
     * DOVIZTUTAR. PRM rows of the line get a zero amount.
     */
    static void satiriHesapla(JsonObject satir, List<JsonObject> ekler) {
        double miktar = Store.num(satir, "MIKTAR");
        double araTutar = miktar * Store.num(satir, "FIYAT");
        double kalan = araTutar;
        for (JsonObject ek : ekler) {
            String tip = Store.str(ek, "SATIRTIPI");
            if (tip.equals("IND")) {
                double tutar = Store.str(ek, "DOZELKODU").equals("TUTAR") ? Store.num(ek, "INDTUTAR") : kalan * Store.num(ek, "INDYUZDE") / 100;
                ek.addProperty("INDTUTAR", tutar);
                if (Store.str(ek, "DOZELKODU").equals("TUTAR")) {
                    ek.addProperty("INDYUZDE", kalan == 0 ? 0 : tutar / kalan * 100);
                }
                kalan -= tutar;
            } else if (tip.equals("PRM")) {
                ek.addProperty("SATIRTUTARI", 0);
                ek.addProperty("DOVIZTUTAR", 0);
            }
        }
        double indirim = araTutar - kalan;
        double kdv = Store.num(satir, "KDVYUZDE");
        double kdvTutar = Store.lng(satir, "KDVDH") == 1 ? kalan * kdv / (100 + kdv) : kalan * kdv / 100;
        double satirTutari = Store.lng(satir, "KDVDH") == 1 ? kalan : kalan + kdvTutar;
        satir.addProperty("ARATUTAR", araTutar);
        satir.addProperty("INDTUTAR", indirim);
        satir.addProperty("INDYUZDE", araTutar == 0 ? 0 : indirim / araTutar * 100);
        satir.addProperty("INDIRIMLITUTAR", kalan);
        satir.addProperty("INDIRIMLIFIYAT", miktar == 0 ? 0 : kalan / miktar);
        satir.addProperty("KDVTUTAR", kdvTutar);
        satir.addProperty("SATIRTUTARI", satirTutari);
        double kur = Store.num(satir, "DOVIZKURU");
        satir.addProperty("DOVIZTUTAR", kur > 0 ? satirTutari / kur : satirTutari);
    }

    /** The line with that ISARET and its IND/PRM rows computed again. */
    static void satiriYenidenHesapla(Store s, long referans, double isaret) {
        JsonObject satir = null;
        List<JsonObject> ekler = new ArrayList<>();
        for (JsonObject row : satirlar(s, referans, isaret)) {
            if (urunSatiri(row) && satir == null) {
                satir = row;
            } else {
                ekler.add(row);
            }
        }
        if (satir != null) {
            satiriHesapla(satir, ekler);
        }
    }

    /** VAT-excluded share of a line's amount (1, or 100/(100+VAT) for a VAT-included line). */
    static double kdvsizOran(JsonObject satir) {
        return Store.lng(satir, "KDVDH") == 1 ? 100 / (100 + Store.num(satir, "KDVYUZDE")) : 1;
    }

    /**
     * The document's totals (a FisToplam, SONUC 0) from its stored rows, written into its header:
     * gross and line discounts of the lines; then on the sub-total the customer's discount
     * (MG_Cari.MUSTISK, unless the prices already carry it: cmbFiyatiCariIskKadarAzalt 1), the
     * salesperson's document discount (IND row MALZTIPI 34) and the other document-level IND rows,
     * one after the other; VAT of each line on its share of the discounted sub-total; the
     * balance without this document (CustomerEndpoints.bakiye). The document-level IND rows get their computed INDYUZDE /
     * INDTUTAR, and MD_FisAltiIsk holds them.
     */
    static JsonObject fisiHesapla(Store s, JsonObject b) {
        long ref = Store.lng(b, "REFERANS");
        List<JsonObject> satirlar = new ArrayList<>();
        List<JsonObject> fisAlti = new ArrayList<>();
        for (JsonObject row : satirlar(s, ref, -1)) {
            if (urunSatiri(row)) {
                satirlar.add(row);
            } else if (Store.num(row, "ISARET") == 0 && Store.str(row, "SATIRTIPI").equals("IND")) {
                fisAlti.add(row);
            }
        }
        double brut = 0, satirIndirim = 0, araToplam0 = 0, ekVergi = 0;
        String ekVergiKodu = "";
        for (JsonObject satir : satirlar) {
            double oran = kdvsizOran(satir);
            brut += Store.num(satir, "ARATUTAR") * oran;
            satirIndirim += Store.num(satir, "INDTUTAR") * oran;
            araToplam0 += Store.num(satir, "INDIRIMLITUTAR") * oran;
            ekVergi += Store.num(satir, "EKVERGITUTARI");
            if (!Store.str(satir, "EKVERGIKODU").isEmpty()) {
                ekVergiKodu = Store.str(satir, "EKVERGIKODU");
            }
        }
        int plsref = (int) Store.lng(b, "PLSREF");
        double kalan = araToplam0;
        double musteriYuzde = 0, musteriTutar = 0;
        JsonObject cari = s.first("MG_Cari", "REFERANS", Store.lng(b, "CARIREF"));
        if (!LookupEndpoints.ayar(s, "MG_TermAyar", plsref, "cmbFiyatiCariIskKadarAzalt").equals("1") && Store.num(cari, "MUSTISK") > 0) {
            musteriYuzde = Store.num(cari, "MUSTISK");
            musteriTutar = kalan * musteriYuzde / 100;
            kalan -= musteriTutar;
        }
        double plsYuzde = 0, plsTutar = 0;
        List<JsonObject> sirali = new ArrayList<>();
        for (JsonObject row : fisAlti) {
            if (Store.lng(row, "MALZTIPI") == PLS_FIS_ALTI_INDIRIMI) {
                sirali.add(0, row);
            } else {
                sirali.add(row);
            }
        }
        s.table("MD_FisAltiIsk").removeIf(row -> Store.lng(row, "REFERANS") == ref);
        for (JsonObject row : sirali) {
            boolean tutarla = Store.str(row, "DOZELKODU").equals("TUTAR");
            double tutar = tutarla ? Store.num(row, "INDTUTAR") : kalan * Store.num(row, "INDYUZDE") / 100;
            double yuzde = tutarla ? (kalan == 0 ? 0 : tutar / kalan * 100) : Store.num(row, "INDYUZDE");
            if (Store.lng(row, "MALZTIPI") == PLS_FIS_ALTI_INDIRIMI) {
                plsYuzde += yuzde;
                plsTutar += tutar;
            }
            s.table("MD_FisAltiIsk").add(Store.obj("MYID", yeniMyid(s, "MD_FisAltiIsk"), "REFERANS", ref,
                    "BASGUID", Store.str(b, "GUID"), "FISTIPI", Store.lng(b, "FISTIPI"), "SATIRTIPI", 2,
                    "KODU", Store.str(row, "MALZKODU"), "KDVMATRAHI", kalan, "YUZDE", yuzde, "TUTAR", tutar,
                    "AKTARID", Store.lng(row, "AKTARID"), "KAMPANYAREF1", Store.lng(row, "KAMPANYAREF1"),
                    "KAMPANYASATIRNO", Store.lng(row, "KAMPANYASATIRNO"), "PLSREF", plsref));
            row.addProperty("INDTUTAR", tutar);
            row.addProperty("INDYUZDE", yuzde);
            kalan -= tutar;
        }
        double araToplam = kalan;
        double oranFisAlti = araToplam0 == 0 ? 1 : araToplam / araToplam0;
        double kdv = 0;
        for (JsonObject satir : satirlar) {
            kdv += Store.num(satir, "INDIRIMLITUTAR") * kdvsizOran(satir) * oranFisAlti * Store.num(satir, "KDVYUZDE") / 100;
        }
        double net = araToplam + kdv + ekVergi;
        double kur = Store.num(b, "ISLEMDOVIZKURU");
        double bakiye = CustomerEndpoints.bakiye(s, Store.lng(b, "CARIREF"), ref);
        b.addProperty("BRUTTUTAR", brut);
        b.addProperty("KDVTUTAR", kdv);
        b.addProperty("NET", net);
        b.addProperty("ISLEMDOVIZNET", kur > 0 ? net / kur : net);
        b.addProperty("EKVERGITOPLAMI", ekVergi);
        return Store.obj("SONUC", 0, "BRUTTOPLAM", brut, "SATIRINDIRIM", satirIndirim,
                "MUSTERIISKYUZDE", musteriYuzde, "MUSTERIISKTUTAR", musteriTutar,
                "PLSMUSTERIISKYUZDE", plsYuzde, "PLSMUSTERIISKTUTAR", plsTutar,
                "INDIRIMLERTOPLAMI", brut - araToplam, "ARATOPLAM", araToplam, "KDVTOPLAMI", kdv,
                "EKVERGIKODU", ekVergiKodu, "EKVERGITOPLAMI", ekVergi, "FISNETTUTARI", net,
                "FISNETTUTARIDOVIZ", kur > 0 ? net / kur : net, "BAKIYE", bakiye,
                "BAKIYENETTUTAR", IADE.contains((int) Store.lng(b, "FISTIPI")) ? bakiye - net : bakiye + net,
                "yetersizStokmalzemeAdi", "", "yetersizStokeldekiMiktar", 0, "yetersizStokAmbarMiktar", 0);
    }

    /**
     * FisToplamHesapla: the document-level rows sent (the salesperson's discount, manual
     * promotions) replace the stored manual ones; campaign rows the user blocked go; the document
     * campaigns the user did not refuse are put on the document; then the totals. SONUC 1 for an
     * unknown document, 2 (nothing saved) when the salesperson's document discount is over
     * PlsFisAltiIskLimiti.
     */
    static JsonObject fisToplamHesapla(Store s, Request r) {
        long ref = r.lng("fisReferans");
        JsonObject b = baslik(s, ref);
        if (b == null) {
            return Store.obj("SONUC", 1, "yetersizStokmalzemeAdi", "", "EKVERGIKODU", "");
        }
        List<JsonObject> gelen = r.nesneler("md_FatDetayListesi");
        String limit = LookupEndpoints.ayar(s, "MG_TermAyar", (int) Store.lng(b, "PLSREF"), "PlsFisAltiIskLimiti");
        for (JsonObject row : gelen) {
            if (Store.lng(row, "MALZTIPI") == PLS_FIS_ALTI_INDIRIMI && !limit.isEmpty()
                    && Store.str(row, "DOZELKODU").equals("YUZDE") && Store.num(row, "INDYUZDE") > Double.parseDouble(limit)) {
                return Store.obj("SONUC", 2, "yetersizStokmalzemeAdi", "", "EKVERGIKODU", "");
            }
        }
        Set<Long> genelEngel = new HashSet<>();
        List<JsonObject> satirEngel = new ArrayList<>();
        for (String ad : new String[]{"engellenenKampanyalarGenel", "engellenenKampanyalarSatir"}) {
            JsonElement engel = r.json(ad);
            if (engel != null) {
                for (JsonElement e : engel.getAsJsonArray()) {
                    if (ad.endsWith("Genel")) {
                        genelEngel.add(Store.lng(e.getAsJsonObject(), "kampref"));
                    } else {
                        satirEngel.add(e.getAsJsonObject());
                    }
                }
            }
        }
        List<JsonObject> detay = s.table(DETAY);
        detay.removeIf(row -> Store.lng(row, "BASLIKREF") == ref && Store.num(row, "ISARET") == 0
                && (Store.lng(row, "KAMPANYAREF1") == 0 || genelEngel.contains(Store.lng(row, "KAMPANYAREF1"))));
        Set<Double> degisen = kampanyaSatirlariniSil(s, ref, satirEngel);
        for (JsonObject row : gelen) {
            if (Store.lng(row, "KAMPANYAREF1") != 0 && genelEngel.contains(Store.lng(row, "KAMPANYAREF1"))) {
                continue;
            }
            JsonObject yeni = row.deepCopy();
            yeni.addProperty("MYID", yeniMyid(s, DETAY));
            yeni.addProperty("BASLIKREF", ref);
            yeni.addProperty("ISARET", 0);
            s.complete(DETAY, yeni);
            detay.add(yeni);
        }
        for (double isaret : degisen) {
            satiriYenidenHesapla(s, ref, isaret);
        }
        fisAltiKampanyalariniUygula(s, b, genelEngel);
        return fisiHesapla(s, b);
    }

    /**
     * The lines for the minimum-price check (URN, KRM, HZM) with INDIRIMLIFIYAT the net unit price
     * after the document-level discounts too.
     */
    static JsonObject minFiyatSatirlari(Store s, long ref) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject b = baslik(s, ref);
        if (b == null) {
            return Store.list(out);
        }
        JsonObject toplam = fisiHesapla(s, b);
        double araToplam0 = Store.num(toplam, "BRUTTOPLAM") - Store.num(toplam, "SATIRINDIRIM");
        double oran = araToplam0 == 0 ? 1 : Store.num(toplam, "ARATOPLAM") / araToplam0;
        for (JsonObject row : satirlar(s, ref, -1)) {
            if (urunSatiri(row)) {
                JsonObject c = Store.copy(row);
                c.addProperty("INDIRIMLIFIYAT", Store.num(row, "INDIRIMLIFIYAT") * oran);
                out.add(c);
            }
        }
        return Store.list(out);
    }

    // ---------------------------------------------------------------- campaigns

    /** Whether a campaign rule is in force for the document (dates, customer, salesperson). */
    static boolean kampanyaGecerli(JsonObject k, JsonObject baslik, int plsref) {
        Date simdi = new Date();
        Date bas = Store.date(Store.str(k, "BASTARIH"));
        Date bit = Store.date(Store.str(k, "BITTARIH"));
        return (bas == null || !simdi.before(bas)) && (bit == null || !simdi.after(bit))
                && (Store.lng(k, "CARIREF") == 0 || Store.lng(k, "CARIREF") == Store.lng(baslik, "CARIREF"))
                && (Store.lng(k, "PLSREF") == 0 || Store.lng(k, "PLSREF") == plsref);
    }

    /** Whether a line campaign fits a line: its material or material group, and the minimum base quantity. */
    static boolean kampanyaSatiraUyar(Store s, JsonObject k, JsonObject satir) {
        long malzref = Store.lng(satir, "MALZREF");
        String grup = Store.str(k, "GURUPKODU");
        boolean malzeme = Store.lng(k, "MALZREF") == malzref
                || (Store.lng(k, "MALZREF") == 0 && !grup.isEmpty()
                && grup.equals(Store.str(s.first("MG_MalzemeBaslik", "REFERANS", malzref), "GURUPKODU")));
        return malzeme && LookupEndpoints.anaBirimMiktari(s, satir) >= Store.num(k, "MINMIKTAR");
    }

    static JsonObject bulunan(Store s, JsonObject k) {
        JsonObject prm = s.first("MG_MalzemeBaslik", "REFERANS", Store.lng(k, "PRMMALZREF"));
        return Store.obj("KampanyaRef", Store.lng(k, "REFERANS"), "KampanyaAdi", Store.str(k, "ADI"),
                "KampanyaIskYuzde", Store.lng(k, "TIP") == 0 ? sayi(Store.num(k, "ISKYUZDE")) : "",
                "KampanyaPrmMalzeme", prm == null ? "" : Store.str(prm, "ADI") + " x " + sayi(Store.num(k, "PRMMIKTAR")),
                "KampanyaType", Store.lng(k, "TIP"));
    }

    /**
     * KampanyaBulPlsInsiyatif: the campaigns that fit the line (uygulamaTipi 0) and are not on it
     * yet, or, for the document (1), the rules for no material or group whose minimum the
     * document's total base quantity reaches.
     */
    static JsonObject kampanyaBul(Store s, Request r) {
        JsonObject fatBaslik = r.json("fatBaslik").getAsJsonObject();
        int plsref = r.integer("plsref");
        List<JsonObject> out = new ArrayList<>();
        Set<Long> uygulanmis = new HashSet<>();
        JsonElement gelen = r.json("_gelenFatDetayList");
        if (gelen != null) {
            for (JsonElement e : gelen.getAsJsonArray()) {
                uygulanmis.add(Store.lng(e.getAsJsonObject(), "KAMPANYAREF1"));
            }
        }
        double toplam = fisMiktari(s, Store.lng(fatBaslik, "REFERANS"));
        for (JsonObject k : s.table("Kampanya")) {
            if (!kampanyaGecerli(k, fatBaslik, plsref) || uygulanmis.contains(Store.lng(k, "REFERANS"))) {
                continue;
            }
            boolean uyar;
            if (r.integer("uygulamaTipi") == 0) {
                JsonElement aktif = r.json("_aktifMalzeme");
                uyar = aktif != null && kampanyaSatiraUyar(s, k, aktif.getAsJsonObject());
            } else {
                uyar = Store.lng(k, "MALZREF") == 0 && Store.str(k, "GURUPKODU").isEmpty() && toplam >= Store.num(k, "MINMIKTAR");
            }
            if (uyar) {
                out.add(bulunan(s, k));
            }
        }
        return Store.list(out);
    }

    /** Removes the campaign rows of the blocked campaigns from the lines of their material; gives the ISARETs of the lines changed. */
    static Set<Double> kampanyaSatirlariniSil(Store s, long ref, List<JsonObject> engellenen) {
        Set<Double> degisen = new HashSet<>();
        Iterator<JsonObject> it = s.table(DETAY).iterator();
        while (it.hasNext()) {
            JsonObject row = it.next();
            if (Store.lng(row, "BASLIKREF") != ref || Store.num(row, "ISARET") == 0 || Store.lng(row, "KAMPANYAREF1") == 0) {
                continue;
            }
            if (engelli(engellenen, Store.lng(row, "KAMPANYAREF1"), satirMalzemesi(s, ref, Store.num(row, "ISARET")))) {
                degisen.add(Store.num(row, "ISARET"));
                it.remove();
            }
        }
        return degisen;
    }

    /** Whether a blocked campaign (kampref; urnMalzref 0 = on every material) is that campaign on that material. */
    static boolean engelli(List<JsonObject> engellenen, long kref, long malzref) {
        for (JsonObject e : engellenen) {
            if (Store.lng(e, "kampref") == kref && (Store.lng(e, "urnMalzref") == 0 || Store.lng(e, "urnMalzref") == malzref)) {
                return true;
            }
        }
        return false;
    }

    static long satirMalzemesi(Store s, long ref, double isaret) {
        for (JsonObject row : satirlar(s, ref, isaret)) {
            if (urunSatiri(row)) {
                return Store.lng(row, "MALZREF");
            }
        }
        return 0;
    }

    /**
     * KampanyaUygula: for every line, the campaigns that fit it and are not blocked are put on it
     * (a discount as an IND row, a free material as a PRM row of PRMMIKTAR for each full
     * MINMIKTAR), blocked ones already on it are taken off; the lines and the totals are computed
     * again. false when nothing changed.
     */
    static JsonObject kampanyaUygula(Store s, long ref, JsonElement engellenenJson) {
        JsonObject b = baslik(s, ref);
        if (b == null) {
            return Store.obj("Sonuc", false, "Mesaj", "Fiş bulunamadı: " + ref);
        }
        List<JsonObject> engellenen = Request.nesneler(engellenenJson);
        Set<Double> degisen = kampanyaSatirlariniSil(s, ref, engellenen);
        int plsref = (int) Store.lng(b, "PLSREF");
        for (JsonObject satir : satirlar(s, ref, -1)) {
            if (!urunSatiri(satir)) {
                continue;
            }
            double isaret = Store.num(satir, "ISARET");
            for (JsonObject k : s.table("Kampanya")) {
                long kref = Store.lng(k, "REFERANS");
                boolean engelli = engelli(engellenen, kref, Store.lng(satir, "MALZREF"));
                boolean var = false;
                for (JsonObject row : satirlar(s, ref, isaret)) {
                    var |= Store.lng(row, "KAMPANYAREF1") == kref;
                }
                if (engelli || var || !kampanyaGecerli(k, b, plsref) || !kampanyaSatiraUyar(s, k, satir)) {
                    continue;
                }
                s.table(DETAY).add(kampanyaSatiri(s, k, satir));
                degisen.add(isaret);
            }
        }
        for (double isaret : degisen) {
            satiriYenidenHesapla(s, ref, isaret);
        }
        fisiHesapla(s, b);
        return degisen.isEmpty() ? Store.obj("Sonuc", false, "Mesaj", "Uygulanacak kampanya yok.") : Store.obj("Sonuc", true, "Mesaj", "");
    }

    /** The IND or PRM row a campaign puts on a line. */
    static JsonObject kampanyaSatiri(Store s, JsonObject k, JsonObject satir) {
        JsonObject row = Store.copy(satir);
        row.addProperty("MYID", yeniMyid(s, DETAY));
        row.addProperty("KAMPANYAREF1", Store.lng(k, "REFERANS"));
        row.addProperty("AKTARID", 0);
        row.addProperty("DACIKLAMA", Store.str(k, "ADI"));
        for (String alan : new String[]{"INDTUTAR", "INDYUZDE", "ARATUTAR", "INDIRIMLITUTAR", "INDIRIMLIFIYAT", "KDVTUTAR", "SATIRTUTARI", "DOVIZFIYAT", "DOVIZTUTAR", "OKUTMA"}) {
            row.addProperty(alan, 0);
        }
        if (Store.lng(k, "TIP") == 0) {
            row.addProperty("SATIRTIPI", "IND");
            row.addProperty("MALZTIPI", 30);
            row.addProperty("MALZKODU", "KMP");
            row.addProperty("MALZADI", Store.str(k, "ADI"));
            row.addProperty("INDYUZDE", Store.num(k, "ISKYUZDE"));
            row.addProperty("DOZELKODU", "YUZDE");
            row.addProperty("MIKTAR", 0);
            row.addProperty("FIYAT", 0);
            return row;
        }
        JsonObject prm = s.first("MG_MalzemeBaslik", "REFERANS", Store.lng(k, "PRMMALZREF"));
        // the material's base unit (factor 1), else its first unit
        JsonObject birim = null;
        for (JsonObject d : s.where("MG_MalzemeDetay", "BASLIKREF", Store.lng(k, "PRMMALZREF"))) {
            if (birim == null || (Store.num(d, "CKATSAYI1") == 1 && Store.num(d, "CKATSAYI2") == 1)) {
                birim = d;
            }
        }
        double kat = Math.floor(LookupEndpoints.anaBirimMiktari(s, satir) / Store.num(k, "MINMIKTAR"));
        row.addProperty("SATIRTIPI", "PRM");
        row.addProperty("MALZTIPI", Store.lng(prm, "KARTTIPI"));
        row.addProperty("MALZREF", Store.lng(k, "PRMMALZREF"));
        row.addProperty("MALZKODU", Store.str(prm, "KODU"));
        row.addProperty("MALZADI", Store.str(prm, "ADI"));
        row.addProperty("BIRIMKODU", Store.str(birim, "BIRIMKODU"));
        row.addProperty("BIRIMREF", Store.lng(birim, "REFERANS"));
        row.addProperty("CKATSAYI1", Store.num(birim, "CKATSAYI1"));
        row.addProperty("CKATSAYI2", Store.num(birim, "CKATSAYI2"));
        row.addProperty("MIKTAR", kat * Store.num(k, "PRMMIKTAR"));
        row.addProperty("FIYAT", 0);
        return row;
    }

    // ---------------------------------------------------------------- finishing the document

    /**
     * SatisFisiKaydet: stores the header the app sends and saves its rows (an AKTARID on each).
     * Transferred (kayitSormaTercihi true): the header gets the AKTARID and LOGOAKTARIM 10, so an
     * invoice counts in the balance, the statement and the open items, and its goods (URN and PRM rows)
     * leave the store (sales slips and invoices) or come back into it (returns). Kept as a draft
     * (false): LOGOAKTARIM 0, no AKTARID on the header, no stock moved. false for a document
     * without lines.
     */
    static JsonObject satisFisiKaydet(Store s, JsonObject gelen, boolean aktar) {
        long ref = Store.lng(gelen, "REFERANS");
        boolean satirVar = false;
        for (JsonObject row : satirlar(s, ref, -1)) {
            satirVar |= urunSatiri(row);
        }
        if (!satirVar) {
            return Store.obj("Sonuc", false, "Mesaj", "Fişte malzeme yok.");
        }
        JsonObject b = basligiKaydet(s, gelen);
        long aktarId = aktarId(s, b);
        for (JsonObject row : satirlar(s, ref, -1)) {
            if (Store.lng(row, "AKTARID") == 0) {
                row.addProperty("AKTARID", aktarId);
            }
        }
        b.addProperty("AKTARID", aktar ? aktarId : 0);
        b.addProperty("LOGOAKTARIM", aktar ? 10 : 0);
        VanEndpoints.stokGeriAl(s, ref);
        int tip = (int) Store.lng(b, "FISTIPI");
        int yon = LookupEndpoints.STOKTAN_DUSEN.contains(tip) ? -1 : IADE.contains(tip) ? 1 : 0;
        if (aktar && yon != 0) {
            for (JsonObject row : satirlar(s, ref, -1)) {
                if (MaterialEndpoints.stoktanDuser(row)) {
                    long ambar = Store.lng(row, "AMBARNO") > 0 ? Store.lng(row, "AMBARNO") : Store.lng(b, "AMBARNO");
                    VanEndpoints.stokHareketi(s, ref, Store.lng(row, "MALZREF"), (int) ambar, yon * LookupEndpoints.anaBirimMiktari(s, row));
                }
            }
        }
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    /** MDFisAltiIskGetir: the document's campaign discounts as the last totals computed them (MD_FisAltiIsk). */
    static List<JsonObject> fisAltiKampanyaIskontolari(Store s, long ref) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.where("MD_FisAltiIsk", "REFERANS", ref)) {
            if (Store.lng(row, "KAMPANYAREF1") > 0) {
                out.add(Store.copy(row));
            }
        }
        return out;
    }

    /**
     * Document campaigns (rules for no material and no group, as KampanyaBulPlsInsiyatif offers
     * them): one that is in force, not refused and whose minimum the document's total base quantity
     * reaches is a document-level row (ISARET 0: a % discount IND row, or a PRM row of PRMMIKTAR for
     * each full MINMIKTAR); one that no longer fits loses its row.
     */
    static void fisAltiKampanyalariniUygula(Store s, JsonObject b, Set<Long> engel) {
        long ref = Store.lng(b, "REFERANS");
        double toplam = fisMiktari(s, ref);
        for (JsonObject k : s.table("Kampanya")) {
            if (Store.lng(k, "MALZREF") != 0 || !Store.str(k, "GURUPKODU").isEmpty()) {
                continue;
            }
            long kref = Store.lng(k, "REFERANS");
            JsonObject eski = null;
            for (JsonObject row : satirlar(s, ref, 0)) {
                if (Store.lng(row, "KAMPANYAREF1") == kref) {
                    eski = row;
                }
            }
            JsonObject yeni = null;
            if (!engel.contains(kref) && kampanyaGecerli(k, b, (int) Store.lng(b, "PLSREF")) && toplam >= Store.num(k, "MINMIKTAR")
                    && (Store.lng(k, "TIP") == 0 || Store.num(k, "MINMIKTAR") > 0)) {
                JsonObject fis = Store.obj("BASLIKREF", ref, "BASGUID", Store.str(b, "GUID"), "FISTIPI", Store.lng(b, "FISTIPI"),
                        "PLSREF", Store.lng(b, "PLSREF"), "AMBARNO", Store.lng(b, "AMBARNO"), "ISARET", 0, "MALZREF", 0,
                        "MIKTAR", toplam, "CKATSAYI1", 1, "CKATSAYI2", 1, "DOVIZKURU", 1);
                yeni = s.complete(DETAY, kampanyaSatiri(s, k, fis));
            }
            if (eski != null && yeni != null && Store.num(eski, "MIKTAR") == Store.num(yeni, "MIKTAR")) {
                continue;
            }
            if (eski != null) {
                s.table(DETAY).remove(eski);
            }
            if (yeni != null) {
                s.table(DETAY).add(yeni);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static List<JsonObject> kopyalar(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(Store.copy(row));
        }
        return out;
    }

    /** A number as the app shows an amount typed in: 5.0 as "5", 2.5 as "2.5". */
    static String sayi(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The header's AKTARID, a new reference when it has none yet. */
    static long aktarId(Store s, JsonObject baslik) {
        return Store.lng(baslik, "AKTARID") > 0 ? Store.lng(baslik, "AKTARID") : s.nextRef();
    }

    /** The next MYID of a table (one more than the highest). */
    static long yeniMyid(Store s, String table) {
        long max = 0;
        for (JsonObject row : s.table(table)) {
            max = Math.max(max, Store.lng(row, "MYID"));
        }
        return max + 1;
    }
}
