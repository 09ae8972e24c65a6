// Stand-in for the app's back-end web service (not part of the app): collections (MD_TahBaslik / MD_TahDetay) and debt tracking.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collection headers (MD_TahBaslik) and lines (MD_TahDetay) as the app sends them; the daily cash
 * limit; the risk check of a new amount (CustomerEndpoints.finans); open items and their closing
 * (the customer's account movements, CustomerEndpoints.hareketler, less the matches kept in
 * BorcKapatma). A line is pending (AKTARID 0, LOGOAKTARIM 9) until TahsilatFisiKaydet saves its
 * header; only saved lines count in the balance and the open items.
 */
public class CollectionEndpoints {

    static final String BASLIK = "MD_TahBaslik", DETAY = "MD_TahDetay", ESLESME = "BorcKapatma";
    static final int NAKIT_TAHSILAT = 400, NAKIT_ODEME = 401, CEK = 501, SENET = 502, KREDI_KARTI = 340;
    /** Where an open item comes from (BorcTakip_Kapanacaklar_Kapatanlar.NERDEN). */
    static final int NERDEN_CARI_FIS = 0, NERDEN_FATURA = 1, NERDEN_TAHSILAT = 2;

    private static final String[] BASLIK_METIN = {"CARIKODU", "CARIADI", "BELGENO", "ACIKLAMA", "TICISLGRBKODU", "GUID"};
    private static final String[] BASLIK_SAYI = {"MYID", "REFERANS", "CARIREF", "AKTARID", "SEVKADRESREF", "PLSREF", "BASKISAYISI", "IPTAL", "FISTIPI"};
    private static final String[] DETAY_METIN = {"ADI", "BELGENO", "OZELKODU", "YETKIKODU", "BANKA", "SUBE", "CEKSAHIBI", "SONCIRO",
            "PROJEKODU", "GERIODEMEPLANI", "POSHESABI", "BATCHNO", "KKARTINO", "ONAYNO", "DOVIZKODU", "ODEMEKODU", "ODEMEYERI",
            "MUHABIRSUBE", "KEFIL", "GUID", "BASGUID"};
    private static final String[] DETAY_SAYI = {"MYID", "BASLIKREF", "AKTARID", "DOVIZTIPI", "PLSREF", "LOGOAKTARIM", "TAHSILATTIPI",
            "DETAYREFERANS", "TUTAR", "DOVIZKURU", "DOVIZTUTAR"};

    static void register(Map<String, Endpoint> m, Store s) {
        m.put("TahsilatListGetir", r -> Store.list(tahsilatListesi(s, r.integer("plsref"), r.lng("cariref"), r.lng("sevkAdresRef"), r.integer("tahsilattipi"))));
        m.put("MDTahBaslikGetir", r -> Store.list(SalesEndpoints.kopyalar(basliklar(s, r.integer("plsref"), r.lng("cariref"), r.lng("sevkAdresRef")))));
        m.put("MDTahsilatBaslikBilgileriniGetir", r -> Store.copy(s.first(BASLIK, "REFERANS", r.lng("fisReferans"))));
        m.put("TahsilatEkle", r -> tahsilatEkle(s, r.json("md_TahDetay").getAsJsonObject(), r.json("md_TahBaslik").getAsJsonObject()));
        m.put("MDTahDetayListGetir", r -> Store.list(SalesEndpoints.kopyalar(detaylar(s, r.lng("fisReferans")))));
        m.put("MDTahDetaySil", r -> {
            JsonObject d = s.first(DETAY, "MYID", r.lng("myid"));
            boolean var = d != null && s.table(DETAY).remove(d);
            return Store.obj("Sonuc", var, "Mesaj", var ? "" : "Tahsilat satırı bulunamadı.");
        });
        m.put("TahDetaySecilileriGuncelle", r -> {
            for (JsonObject d : detaylar(s, r.lng("fisReferans"))) {
                d.addProperty("SECILI", r.bool("secili"));
            }
            return Store.obj("Sonuc", true, "Mesaj", "");
        });
        m.put("TahsilatFisiKaydet", r -> tahsilatFisiKaydet(s, r.json("mdTahBaslik").getAsJsonObject()));
        m.put("MDTahBaslikIptal", r -> {
            JsonObject b = s.first(BASLIK, "REFERANS", r.lng("fisReferans"));
            if (b == null) {
                return Store.obj("Sonuc", false, "Mesaj", "Tahsilat fişi bulunamadı.");
            }
            b.addProperty("IPTAL", 1);
            return Store.obj("Sonuc", true, "Mesaj", "");
        });
        m.put("MDTahDetayAktarIdSifirlariSil", r -> Store.obj("Sonuc", kaydedilmeyenleriSil(s, r.lng("fisReferans"))));
        m.put("MD_TahsilatBaslikLogoAktariGetir", r -> Store.obj("Sonuc", logoAktarim(s, r.lng("fisReferans"))));
        m.put("LogoAktarimGuncelleTahsilat", r -> {
            for (JsonObject d : detaylar(s, r.lng("fisReferans"))) {
                d.addProperty("LOGOAKTARIM", r.integer("logoAktarim"));
            }
            return Store.obj("Sonuc", 1);
        });
        m.put("TahsilatDegisikligiYapildi", r -> {
            JsonElement onceki = r.json("md_tahsilatlist");
            s.table("TahsilatDegisiklik").add(Store.obj("PLSREF", r.integer("plsref"), "ZAMAN", new Date(),
                    "TAHSILATLAR", onceki == null ? new JsonArray() : onceki));
            return Store.obj("Sonuc", true, "Mesaj", "");
        });
        m.put("GunlukNakitLimitKontrol", r -> gunlukNakitLimitKontrol(s, r.integer("plsref"), r.lng("cariref"), r.dbl("tutar")));
        m.put("RiskiKontrolEt", r -> riskiKontrolEt(s, r.lng("cariref"), r.integer("fisTipi"), r.dbl("yeniMiktar")));
        m.put("CariRiskGuncelleIstek", r -> cariRiskGuncelle(s, r.integer("plsref"), r.lng("cariref")));
        m.put("BorcListele", r -> Store.list(acikKalemler(s, r.lng("cariref"), r.integer("islemplsref"), true)));
        m.put("AlacakListele", r -> Store.list(acikKalemler(s, r.lng("cariref"), r.integer("islemplsref"), false)));
        m.put("BorcKapat", r -> Store.obj("Sonuc", borcKapat(s, r)));
    }

    // ---- collection documents ----

    /** Headers of the salesperson for the customer (and delivery address, 0 = any). */
    static List<JsonObject> basliklar(Store s, int plsref, long cariref, long sevkAdresRef) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.where(BASLIK, "CARIREF", cariref)) {
            if (Store.lng(b, "PLSREF") == plsref && (sevkAdresRef == 0 || Store.lng(b, "SEVKADRESREF") == sevkAdresRef)) {
                out.add(b);
            }
        }
        return out;
    }

    static List<JsonObject> detaylar(Store s, long fisReferans) {
        List<JsonObject> out = s.where(DETAY, "BASLIKREF", fisReferans);
        out.sort(Comparator.comparingLong(d -> Store.lng(d, "MYID")));
        return out;
    }

    /** view_TahsilatListesi rows of one kind (90 collection, 91 payment), newest first; TOPLAM = sum of the lines. */
    static List<JsonObject> tahsilatListesi(Store s, int plsref, long cariref, long sevkAdresRef, int tahsilatTipi) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : basliklar(s, plsref, cariref, sevkAdresRef)) {
            if (Store.lng(b, "FISTIPI") != tahsilatTipi) {
                continue;
            }
            double toplam = 0;
            for (JsonObject d : detaylar(s, Store.lng(b, "REFERANS"))) {
                toplam += Store.num(d, "TUTAR");
            }
            out.add(Store.obj("REFERANS", Store.lng(b, "REFERANS"), "FISTIPI", Store.lng(b, "FISTIPI"), "BELGENO", Store.str(b, "BELGENO"),
                    "TARIH", Store.str(b, "TARIH"), "SAAT", Store.str(b, "SAAT"), "CARIREF", Store.lng(b, "CARIREF"),
                    "CARIKODU", Store.str(b, "CARIKODU"), "CARIADI", Store.str(b, "CARIADI"), "TOPLAM", toplam,
                    "IPTAL", Store.lng(b, "IPTAL"), "PLSREF", Store.lng(b, "PLSREF"), "SEVKADRESREF", Store.lng(b, "SEVKADRESREF"),
                    "BASKISAYISI", Store.lng(b, "BASKISAYISI")));
        }
        out.sort(Comparator.comparing((JsonObject v) -> tarih(Store.str(v, "TARIH"))).thenComparingLong(v -> Store.lng(v, "REFERANS")).reversed());
        return out;
    }

    /**
     * Stores the header as sent (by REFERANS; the stored IPTAL, BASKISAYISI and AKTARID stay) and
     * gives it back.
     */
    static JsonObject baslikKaydet(Store s, JsonObject gelen) {
        doldur(gelen, BASLIK_METIN, BASLIK_SAYI, "TARIH", "SAAT");
        JsonObject kayitli = s.first(BASLIK, "REFERANS", Store.lng(gelen, "REFERANS"));
        if (kayitli == null) {
            gelen.addProperty("MYID", SalesEndpoints.yeniMyid(s, BASLIK));
            gelen.addProperty("AKTARID", 0);
            s.table(BASLIK).add(gelen);
            return gelen;
        }
        guncelle(kayitli, gelen, "MYID", "IPTAL", "BASKISAYISI", "AKTARID");
        return kayitli;
    }

    /** Writes the sent fields over the stored row, except the ones the stand-in keeps. */
    private static void guncelle(JsonObject kayitli, JsonObject gelen, String... saklananlar) {
        for (Map.Entry<String, JsonElement> alan : gelen.entrySet()) {
            if (!Arrays.asList(saklananlar).contains(alan.getKey())) {
                kayitli.add(alan.getKey(), alan.getValue());
            }
        }
    }

    /**
     * TahsilatEkle: stores the header and adds the line (a new MYID, pending: AKTARID 0, LOGOAKTARIM
     * 9), or replaces the line of that MYID. A cheque or note whose number another cheque or note
     * of a live document has is refused.
     */
    static JsonObject tahsilatEkle(Store s, JsonObject detay, JsonObject baslik) {
        doldur(detay, DETAY_METIN, DETAY_SAYI, "VADE");
        if (!detay.has("SECILI") || detay.get("SECILI").isJsonNull()) {
            detay.addProperty("SECILI", false);
        }
        long tip = Store.lng(detay, "TAHSILATTIPI");
        long myid = Store.lng(detay, "MYID");
        if (tip == CEK || tip == SENET) {
            for (JsonObject d : s.where(DETAY, "TAHSILATTIPI", tip)) {
                if (Store.lng(d, "MYID") != myid && Store.str(d, "BELGENO").trim().equalsIgnoreCase(Store.str(detay, "BELGENO").trim())
                        && canli(s, d)) {
                    return Store.obj("Sonuc", false, "Mesaj", (tip == CEK ? "Çek" : "Senet") + " numarası mevcut: " + Store.str(detay, "BELGENO"));
                }
            }
        }
        baslik = baslikKaydet(s, baslik);
        detay.addProperty("BASLIKREF", Store.lng(baslik, "REFERANS"));
        JsonObject kayitli = myid > 0 ? s.first(DETAY, "MYID", myid) : null;
        if (kayitli != null) {
            guncelle(kayitli, detay, "MYID", "AKTARID", "DETAYREFERANS");
        } else {
            detay.addProperty("MYID", SalesEndpoints.yeniMyid(s, DETAY));
            detay.addProperty("DETAYREFERANS", s.nextRef());
            detay.addProperty("AKTARID", 0);
            detay.addProperty("LOGOAKTARIM", 9);
            s.table(DETAY).add(detay);
        }
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    /** TahsilatFisiKaydet: the document becomes final: an AKTARID on the header and every line, LOGOAKTARIM 10. */
    static JsonObject tahsilatFisiKaydet(Store s, JsonObject gelen) {
        JsonObject baslik = baslikKaydet(s, gelen);
        long aktarId = SalesEndpoints.aktarId(s, baslik);
        baslik.addProperty("AKTARID", aktarId);
        for (JsonObject d : detaylar(s, Store.lng(baslik, "REFERANS"))) {
            if (Store.lng(d, "AKTARID") == 0) {
                d.addProperty("AKTARID", aktarId);
            }
            d.addProperty("LOGOAKTARIM", 10);
        }
        return Store.obj("Sonuc", true, "Mesaj", "");
    }

    /**
     * Leaving a document unsaved: its pending lines go, and with them the header if it was never
     * saved and has no line left. The number of lines deleted.
     */
    static int kaydedilmeyenleriSil(Store s, long fisReferans) {
        int silinen = VanEndpoints.taslakSatirlariSil(s, DETAY, fisReferans);
        JsonObject b = s.first(BASLIK, "REFERANS", fisReferans);
        if (b != null && Store.lng(b, "AKTARID") == 0 && detaylar(s, fisReferans).isEmpty()) {
            s.table(BASLIK).remove(b);
        }
        return silinen;
    }

    /** 9 while any line of the document is open for editing, else the highest LOGOAKTARIM of its lines (0 without lines). */
    static int logoAktarim(Store s, long fisReferans) {
        int deger = 0;
        for (JsonObject d : detaylar(s, fisReferans)) {
            int l = (int) Store.lng(d, "LOGOAKTARIM");
            if (l == 9) {
                return 9;
            }
            deger = Math.max(deger, l);
        }
        return deger;
    }

    /** A line of a document that exists and is not cancelled. */
    static boolean canli(Store s, JsonObject detay) {
        JsonObject b = s.first(BASLIK, "REFERANS", Store.lng(detay, "BASLIKREF"));
        return b != null && Store.lng(b, "IPTAL") == 0;
    }

    // ---- daily cash limit ----

    /** Today's cash collections (400) of the customer, pending or saved, plus the amount, against TermAyar GunlukNakitLimit. */
    static JsonObject gunlukNakitLimitKontrol(Store s, int plsref, long cariref, double tutar) {
        double limit = sayi(LookupEndpoints.ayar(s, "MG_TermAyar", plsref, "GunlukNakitLimit"));
        double toplam = tutar;
        for (JsonObject d : s.where(DETAY, "TAHSILATTIPI", NAKIT_TAHSILAT)) {
            JsonObject b = s.first(BASLIK, "REFERANS", Store.lng(d, "BASLIKREF"));
            if (b != null && Store.lng(b, "IPTAL") == 0 && Store.lng(b, "CARIREF") == cariref
                    && CustomerEndpoints.gunFarki(new Date(), tarih(Store.str(b, "TARIH"))) == 0) {
                toplam += Store.num(d, "TUTAR");
            }
        }
        return Store.obj("Sonuc", limit <= 0 || toplam <= limit + 0.005, "Toplam", toplam, "GunlukNakitLimit", limit);
    }

    // ---- risk ----

    /**
     * RiskiKontrolEt: the new amount on the risk of its kind (a cheque or note on the customer's
     * cheque/note risk with its factor, anything else on the open account). Past a limit that is
     * watched (the kind's ...CHECKED 1), RiskAsimSonuc is the kind's ...ASILDIGINDA (1 warn,
     * 2 stop); otherwise 0.
     */
    static JsonObject riskiKontrolEt(Store s, long cariref, int fisTipi, double yeniMiktar) {
        JsonObject f = CustomerEndpoints.finans(s, cariref);
        if (f == null) {
            return null;
        }
        boolean csTuru = fisTipi == CEK || fisTipi == SENET;
        String tur = csTuru ? "MUSTCS" : "ACIKHESAP";
        double ek = fisTipi == CEK ? yeniMiktar * Store.num(f, "MUSTCEKFACTOR")
                : fisTipi == SENET ? yeniMiktar * Store.num(f, "MUSTSENETFACTOR") : yeniMiktar;
        double olusacak = Store.num(f, tur + "RISKTOPLAMI") + ek;
        double riskLimiti = Store.num(f, tur + "RISKLIMITI");
        if (Store.lng(f, tur + "CHECKED") == 1 && olusacak > riskLimiti + 0.005) {
            long sonuc = Store.lng(f, tur + "ASILDIGINDA");
            f.addProperty("RiskAsimSonuc", sonuc);
            if (sonuc != 0) {
                f.addProperty("RiskAsimMesaj", String.format(Locale.US, "%s riski aşılıyor. Limit: %,.2f Oluşacak risk: %,.2f",
                        csTuru ? "Müşteri çek/senet" : "Açık hesap", riskLimiti, olusacak));
            }
        }
        return f;
    }

    /**
     * CariRiskGuncelleIstek: the risk totals are worked out again and written on the customer's
     * typFinans row (S_FILL "0" for a customer without one).
     */
    static JsonObject cariRiskGuncelle(Store s, int plsref, long cariref) {
        JsonObject limit = s.first("typFinans", "CariRef", cariref);
        JsonObject f = limit == null ? null : CustomerEndpoints.finans(s, cariref);
        if (f != null) {
            for (String tur : CustomerEndpoints.RISK_GRUPLARI) {
                limit.addProperty(tur + "RISKTOPLAMI", Store.num(f, tur + "RISKTOPLAMI"));
            }
        }
        return MenuEndpoints.elSikisma(s, plsref, 0, f != null);
    }

    // ---- open items and closing ----

    /**
     * Open items of the customer (BorcTakip_Kapanacaklar_Kapatanlar), oldest due date first: his
     * account movements (CustomerEndpoints.hareketler) of that side, debit (borc) or credit, not
     * cancelled, each less what is matched of it in BorcKapatma. A seeded movement is an item
     * (NERDEN 0, REFERANS its FISREF), so is a saved invoice (NERDEN 1, its REFERANS) and each line
     * of a saved collection (NERDEN 2, the line's MYID, in its currency). islemPlsref 0 = every
     * salesperson's items.
     */
    static List<JsonObject> acikKalemler(Store s, long cariref, int islemPlsref, boolean borc) {
        List<JsonObject> out = new ArrayList<>();
        String yerel = donemDovizKodu(s);
        for (CustomerEndpoints.Hareket h : CustomerEndpoints.hareketler(s, cariref)) {
            if (h.iptal() || h.borc() != borc || (islemPlsref != 0 && h.plsref != islemPlsref)) {
                continue;
            }
            String fisNo = Store.str(h.ekstre, "FISNO");
            String fisTuru = CustomerEndpoints.fisTuru(Store.lng(h.ekstre, "MODULENR"), Store.lng(h.ekstre, "TRCODE"));
            if (!h.kaynak.equals(BASLIK)) {
                int nerden = h.kaynak.equals(SalesEndpoints.BASLIK) ? NERDEN_FATURA : NERDEN_CARI_FIS;
                ekle(out, h.ref, nerden, h.tutar() - eslesen(s, nerden, h.ref), h.vade, h.tarih, fisNo, fisTuru, yerel, 1);
                continue;
            }
            for (JsonObject d : h.satirlar) {
                double kur = Store.num(d, "DOVIZKURU") > 0 ? Store.num(d, "DOVIZKURU") : 1;
                double tutar = Store.num(d, "DOVIZTUTAR") > 0 ? Store.num(d, "DOVIZTUTAR") : Store.num(d, "TUTAR") / kur;
                String doviz = Store.str(d, "DOVIZKODU").isEmpty() ? yerel : Store.str(d, "DOVIZKODU");
                Date vade = Store.date(Store.str(d, "VADE"));
                ekle(out, Store.lng(d, "MYID"), NERDEN_TAHSILAT, tutar - eslesen(s, NERDEN_TAHSILAT, Store.lng(d, "MYID")),
                        vade != null ? vade : h.tarih, h.tarih, fisNo, fisTuru, doviz, kur);
            }
        }
        out.sort(Comparator.comparing((JsonObject k) -> tarih(Store.str(k, "VADETARIHI"))).thenComparing(k -> tarih(Store.str(k, "ISLEMTARIHI"))));
        return out;
    }

    private static void ekle(List<JsonObject> out, long referans, int nerden, double kalan, Date vade, Date islemTarihi,
                             String islemNo, String fisTuru, String dovizKodu, double dovizKuru) {
        if (kalan > 0.005) {
            out.add(Store.obj("REFERANS", referans, "NERDEN", nerden, "TUTAR", CustomerEndpoints.yuvarla(kalan),
                    "VADETARIHI", vade, "ISLEMTARIHI", islemTarihi, "ISLEMNO", islemNo,
                    "FISTURU", fisTuru, "DOVIZKODU", dovizKodu, "DOVIZKURU", dovizKuru));
        }
    }

    /** What is already matched of an item, in the item's currency. */
    static double eslesen(Store s, int nerden, long referans) {
        double toplam = 0;
        for (JsonObject e : s.table(ESLESME)) {
            if (Store.lng(e, "KAPANANNERDEN") == nerden && Store.lng(e, "KAPANANREF") == referans) {
                toplam += Store.num(e, "KAPANANTUTAR");
            }
            if (Store.lng(e, "KAPATANNERDEN") == nerden && Store.lng(e, "KAPATANREF") == referans) {
                toplam += Store.num(e, "KAPATANTUTAR");
            }
        }
        return toplam;
    }

    /**
     * BorcKapat: closes KAPANANTUTAR of a debit item with its worth (at the two rates) of a credit
     * item. 0 = this pair is already matched, 2 = an item is not open or the amount is more than
     * what is left of either, 1 = closed (the match is kept in BorcKapatma).
     */
    static int borcKapat(Store s, Request r) {
        int nKapanan = r.integer("NERDENKAPANAN"), nKapatan = r.integer("NERDENKAPATAN");
        long kapanan = nKapanan == NERDEN_CARI_FIS ? r.lng("KAPANANLOGOREF") : r.lng("YENIISLEMKAPANANREF");
        long kapatan = nKapatan == NERDEN_CARI_FIS ? r.lng("KAPATANLOGOREF") : r.lng("YENIISLEMKAPATANREF");
        for (JsonObject e : s.table(ESLESME)) {
            if (Store.lng(e, "KAPANANNERDEN") == nKapanan && Store.lng(e, "KAPANANREF") == kapanan
                    && Store.lng(e, "KAPATANNERDEN") == nKapatan && Store.lng(e, "KAPATANREF") == kapatan) {
                return 0;
            }
        }
        long cariref = r.lng("CARIREF");
        JsonObject borc = kalem(acikKalemler(s, cariref, 0, true), nKapanan, kapanan);
        JsonObject alacak = kalem(acikKalemler(s, cariref, 0, false), nKapatan, kapatan);
        double kapananKur = r.dbl("KAPANANDOVIZKURU") > 0 ? r.dbl("KAPANANDOVIZKURU") : 1;
        double kapatanKur = r.dbl("KAPATANDOVIZKURU") > 0 ? r.dbl("KAPATANDOVIZKURU") : 1;
        double kapananTutar = r.dbl("KAPANANTUTAR");
        double kapatanTutar = CustomerEndpoints.yuvarla(kapananTutar * kapananKur / kapatanKur);
        if (borc == null || alacak == null || kapananTutar <= 0
                || kapananTutar > Store.num(borc, "TUTAR") + 0.005 || kapatanTutar > Store.num(alacak, "TUTAR") + 0.005) {
            return 2;
        }
        s.table(ESLESME).add(Store.obj("KAPANANNERDEN", nKapanan, "KAPANANREF", kapanan, "KAPATANNERDEN", nKapatan, "KAPATANREF", kapatan,
                "KAPANANTUTAR", kapananTutar, "KAPATANTUTAR", kapatanTutar, "KAPANANDOVIZKURU", kapananKur, "KAPATANDOVIZKURU", kapatanKur,
                "KAPANANFISNO", r.str("KAPANANFISNO"), "KAPATANFISNO", r.str("KAPATANFISNO"), "AKTARID", r.integer("AKTARID"),
                "PLSREF", r.integer("PLSREF"), "CARIREF", cariref, "TARIH", new Date()));
        return 1;
    }

    private static JsonObject kalem(List<JsonObject> kalemler, int nerden, long referans) {
        for (JsonObject k : kalemler) {
            if (Store.lng(k, "NERDEN") == nerden && Store.lng(k, "REFERANS") == referans) {
                return k;
            }
        }
        return null;
    }

    /** The code of the period currency (TermAyar txtDonemParaBirimi in MG_Doviz), "TL" if none. */
    static String donemDovizKodu(Store s) {
        JsonObject d = s.first("MG_Doviz", "DOVIZTIPI", sayi(LookupEndpoints.ayar(s, "MG_TermAyar", 0, "txtDonemParaBirimi")));
        return d == null ? "TL" : Store.str(d, "DOVIZKODU");
    }

    // ---- helpers ----

    /** Gives a row from the app "" for its missing text fields, 0 for its missing numbers and now for missing dates. */
    static void doldur(JsonObject row, String[] metinler, String[] sayilar, String... tarihler) {
        for (String alan : metinler) {
            if (!row.has(alan) || row.get(alan).isJsonNull()) {
                row.addProperty(alan, "");
            }
        }
        for (String alan : sayilar) {
            if (!row.has(alan) || row.get(alan).isJsonNull()) {
                row.addProperty(alan, 0);
            }
        }
        for (String alan : tarihler) {
            if (!row.has(alan) || row.get(alan).isJsonNull()) {
                row.addProperty(alan, Store.date(new Date()));
            }
        }
    }

    static Date tarih(String metin) {
        Date d = Store.date(metin);
        return d == null ? new Date(0) : d;
    }

    static double sayi(String metin) {
        try {
            return Double.parseDouble(metin.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
