// Stand-in for the app's back-end web service (not part of the app): collections (MD_TahBaslik / MD_TahDetay) and debt tracking.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collection headers (MD_TahBaslik) and lines (MD_TahDetay) as the app sends them; the daily cash
 * limit; the customer's risk (MG_Risk limits against his open balance and open cheques/notes); open
 * items and their closing (MG_CariFisleri ledger rows, saved invoices and saved collection lines,
 * matches kept in BorcKapatma). A line is pending (AKTARID 0, LOGOAKTARIM 9) until TahsilatFisiKaydet
 * saves its header; only saved lines count in the balance and the open items.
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
        m.put("MDTahBaslikGetir", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : basliklar(s, r.integer("plsref"), r.lng("cariref"), r.lng("sevkAdresRef"))) {
                out.add(Store.copy(b));
            }
            return Store.list(out);
        });
        m.put("MDTahsilatBaslikBilgileriniGetir", r -> {
            JsonObject b = s.first(BASLIK, "REFERANS", r.lng("fisReferans"));
            return b == null ? null : Store.copy(b);
        });
        m.put("TahsilatEkle", r -> tahsilatEkle(s, r.json("md_TahDetay").getAsJsonObject(), r.json("md_TahBaslik").getAsJsonObject()));
        m.put("MDTahDetayListGetir", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : detaylar(s, r.lng("fisReferans"))) {
                out.add(Store.copy(d));
            }
            return Store.list(out);
        });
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
            gelen.addProperty("MYID", enBuyuk(s, BASLIK, "MYID") + 1);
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
            detay.addProperty("MYID", enBuyuk(s, DETAY, "MYID") + 1);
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
        long aktarId = Store.lng(baslik, "AKTARID") > 0 ? Store.lng(baslik, "AKTARID") : s.nextRef();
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
        int silinen = 0;
        for (JsonObject d : detaylar(s, fisReferans)) {
            if (Store.lng(d, "AKTARID") == 0) {
                s.table(DETAY).remove(d);
                silinen++;
            }
        }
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
                    && gun(Store.str(b, "TARIH")).equals(LocalDate.now())) {
                toplam += Store.num(d, "TUTAR");
            }
        }
        return Store.obj("Sonuc", limit <= 0 || toplam <= limit + 0.005, "Toplam", toplam, "GunlukNakitLimit", limit);
    }

    // ---- risk ----

    /**
     * The customer's risk as typFinans: open account = his balance, customer cheques/notes = his
     * cheques and notes not yet due, weighted by the risk factors (percent) of his MG_Risk row.
     */
    static JsonObject risk(Store s, long cariref) {
        JsonObject limit = s.first("MG_Risk", "CARIREF", cariref);
        double cek = 0, senet = 0;
        for (JsonObject d : s.table(DETAY)) {
            long tip = Store.lng(d, "TAHSILATTIPI");
            JsonObject b = s.first(BASLIK, "REFERANS", Store.lng(d, "BASLIKREF"));
            if ((tip == CEK || tip == SENET) && b != null && Store.lng(b, "IPTAL") == 0 && Store.lng(b, "CARIREF") == cariref
                    && !gun(Store.str(d, "VADE")).isBefore(LocalDate.now())) {
                if (tip == CEK) {
                    cek += Store.num(d, "TUTAR");
                } else {
                    senet += Store.num(d, "TUTAR");
                }
            }
        }
        double bakiye = bakiye(s, cariref);
        double csRisk = cek * Store.num(limit, "CEKRISKFACTOR") / 100 + senet * Store.num(limit, "SENETRISKFACTOR") / 100;
        boolean acik = Store.lng(limit, "ACIKAKTIFMI") == 1, cs = Store.lng(limit, "MUSTCSAKTIFMI") == 1;
        return Store.obj("CariRef", cariref, "RISKTAKIPSEKLI", Store.lng(limit, "RISKTAKIP"), "SonBakiye", bakiye,
                "ACIKHESAPRISKLIMITI", Store.num(limit, "ACIKRISKLIMIT"), "ACIKHESAPRISKTOPLAMI", bakiye,
                "ACIKHESAPRISKBALANCED", Store.num(limit, "ACIKRISKLIMIT") - bakiye,
                "ACIKHESAPCHECKED", acik ? 1 : 0, "ACIKHESAPASILDIGINDA", Store.lng(limit, "ACIKASILDIGINDA"),
                "MUSTCSRISKLIMITI", Store.num(limit, "MUSTCSRISKLIMIT"), "MUSTCSRISKTOPLAMI", csRisk,
                "MUSTCSBALANCED", Store.num(limit, "MUSTCSRISKLIMIT") - csRisk,
                "MUSTCSCHECKED", cs ? 1 : 0, "MUSTCSASILDIGINDA", Store.lng(limit, "MUSTCSASILDIGINDA"),
                "MUSTCEKFACTOR", Store.num(limit, "CEKRISKFACTOR"), "MUSTSENETFACTOR", Store.num(limit, "SENETRISKFACTOR"),
                "MUSTCEKODENMEYEN", cek, "MUSTSENETODENMEYEN", senet,
                "OlusanRiskToplami", (acik ? bakiye : 0) + (cs ? csRisk : 0),
                "RiskLimitleriToplami", (acik ? Store.num(limit, "ACIKRISKLIMIT") : 0) + (cs ? Store.num(limit, "MUSTCSRISKLIMIT") : 0),
                "RiskAsimSonuc", 0, "RiskAsimMesaj", "");
    }

    /**
     * RiskiKontrolEt: the new amount on the risk of its kind (a cheque or note on the customer's
     * cheque/note risk with its factor, anything else on the open account). Past a limit that is
     * watched (RISKTAKIP and the kind's ...AKTIFMI 1), RiskAsimSonuc is the kind's ...ASILDIGINDA
     * (1 warn, 2 stop); otherwise 0.
     */
    static JsonObject riskiKontrolEt(Store s, long cariref, int fisTipi, double yeniMiktar) {
        JsonObject f = risk(s, cariref);
        JsonObject limit = s.first("MG_Risk", "CARIREF", cariref);
        boolean csTuru = fisTipi == CEK || fisTipi == SENET;
        String tur = csTuru ? "MUSTCS" : "ACIKHESAP";
        double ek = fisTipi == CEK ? yeniMiktar * Store.num(f, "MUSTCEKFACTOR") / 100
                : fisTipi == SENET ? yeniMiktar * Store.num(f, "MUSTSENETFACTOR") / 100 : yeniMiktar;
        double olusacak = Store.num(f, tur + "RISKTOPLAMI") + ek;
        double riskLimiti = Store.num(f, tur + "RISKLIMITI");
        if (Store.lng(limit, "RISKTAKIP") != 0 && Store.lng(f, tur + "CHECKED") == 1 && olusacak > riskLimiti + 0.005) {
            long sonuc = Store.lng(f, tur + "ASILDIGINDA");
            f.addProperty("RiskAsimSonuc", sonuc);
            if (sonuc != 0) {
                f.addProperty("RiskAsimMesaj", String.format(Locale.US, "%s riski aşılıyor. Limit: %,.2f Oluşacak risk: %,.2f",
                        csTuru ? "Müşteri çek/senet" : "Açık hesap", riskLimiti, olusacak));
            }
        }
        return f;
    }

    /** CariRiskGuncelleIstek: the risk totals are worked out again and written on the customer's MG_Risk row. */
    static JsonObject cariRiskGuncelle(Store s, int plsref, long cariref) {
        JsonObject limit = s.first("MG_Risk", "CARIREF", cariref);
        if (limit != null) {
            JsonObject f = risk(s, cariref);
            limit.addProperty("ACIKRISKTOP", Store.num(f, "ACIKHESAPRISKTOPLAMI"));
            limit.addProperty("MUSTCSRISKTOP", Store.num(f, "MUSTCSRISKTOPLAMI"));
        }
        return elSikisma(plsref, limit != null);
    }

    /** An M_HANDSHAKE answer: S_FILL "1" done, "0" not. */
    static JsonObject elSikisma(int plsref, boolean tamam) {
        return Store.obj("MYID", 0, "PLSREF", plsref, "PLSKODU", "", "TIP", 0, "ISTEK_REF", 0, "S_HAZIR", "1", "M_FILL", "1",
                "S_FILL", tamam ? "1" : "0", "M_READ", "1", "S_READ", "1", "M_IPTAL", "0", "S_IPTAL", "0", "M_HATA", "0",
                "S_HATA", tamam ? "0" : "1", "GPRS", "");
    }

    // ---- open items, balance, closing ----

    /**
     * Open items of the customer (BorcTakip_Kapanacaklar_Kapatanlar), oldest due date first: debit
     * (borc) or credit. Ledger rows of MG_CariFisleri (NERDEN 0, BORCALACAKFLG "0" debit / "1"
     * credit, what is left in KALAN), saved invoices (NERDEN 1: 225/227/229 debit, 226/228 credit)
     * and saved collection lines (NERDEN 2: collections credit, cash payments debit), less what is
     * matched in BorcKapatma. islemPlsref 0 = every salesperson's items.
     */
    static List<JsonObject> acikKalemler(Store s, long cariref, int islemPlsref, boolean borc) {
        List<JsonObject> out = new ArrayList<>();
        String yerel = donemDovizKodu(s);
        for (JsonObject f : s.where("MG_CariFisleri", "CARIREF", cariref)) {
            if (Store.lng(f, "IPTAL") == 0 && Store.str(f, "BORCALACAKFLG").equals(borc ? "0" : "1")
                    && (islemPlsref == 0 || Store.lng(f, "PLSREF") == islemPlsref)) {
                ekle(out, Store.lng(f, "REFERANS"), NERDEN_CARI_FIS, Store.num(f, "KALAN"), Store.str(f, "ODEMETARIHI"),
                        Store.str(f, "ISLEMTARIHI"), Store.str(f, "FISNO"), Store.str(f, "FISADI"), yerel, 1);
            }
        }
        for (JsonObject f : s.where("MD_FatBaslik", "CARIREF", cariref)) {
            long tip = Store.lng(f, "FISTIPI");
            boolean borcTuru = tip == 225 || tip == 227 || tip == 229, alacakTuru = tip == 226 || tip == 228;
            if (Store.lng(f, "IPTAL") == 0 && Store.lng(f, "AKTARID") > 0 && (borc ? borcTuru : alacakTuru)
                    && (islemPlsref == 0 || Store.lng(f, "PLSREF") == islemPlsref)) {
                String vade = Store.str(f, "ODEMEVADESI").isEmpty() ? Store.str(f, "TARIH") : Store.str(f, "ODEMEVADESI");
                ekle(out, Store.lng(f, "REFERANS"), NERDEN_FATURA, Store.num(f, "NET") - eslesen(s, NERDEN_FATURA, Store.lng(f, "REFERANS")),
                        vade, Store.str(f, "TARIH"), Store.str(f, "BELGENO"), fisAdi(tip), yerel, 1);
            }
        }
        for (JsonObject b : s.where(BASLIK, "CARIREF", cariref)) {
            if (Store.lng(b, "IPTAL") != 0 || (islemPlsref != 0 && Store.lng(b, "PLSREF") != islemPlsref)) {
                continue;
            }
            for (JsonObject d : detaylar(s, Store.lng(b, "REFERANS"))) {
                boolean odeme = Store.lng(d, "TAHSILATTIPI") == NAKIT_ODEME;
                if (Store.lng(d, "AKTARID") > 0 && odeme == borc) {
                    double kur = Store.num(d, "DOVIZKURU") > 0 ? Store.num(d, "DOVIZKURU") : 1;
                    double tutar = Store.num(d, "DOVIZTUTAR") > 0 ? Store.num(d, "DOVIZTUTAR") : Store.num(d, "TUTAR") / kur;
                    String doviz = Store.str(d, "DOVIZKODU").isEmpty() ? yerel : Store.str(d, "DOVIZKODU");
                    ekle(out, Store.lng(d, "MYID"), NERDEN_TAHSILAT, tutar - eslesen(s, NERDEN_TAHSILAT, Store.lng(d, "MYID")),
                            Store.str(d, "VADE"), Store.str(b, "TARIH"), Store.str(b, "BELGENO"), fisAdi(Store.lng(d, "TAHSILATTIPI")), doviz, kur);
                }
            }
        }
        out.sort(Comparator.comparing((JsonObject k) -> tarih(Store.str(k, "VADETARIHI"))).thenComparing(k -> tarih(Store.str(k, "ISLEMTARIHI"))));
        return out;
    }

    private static void ekle(List<JsonObject> out, long referans, int nerden, double kalan, String vade, String islemTarihi,
                             String islemNo, String fisTuru, String dovizKodu, double dovizKuru) {
        if (kalan > 0.005) {
            out.add(Store.obj("REFERANS", referans, "NERDEN", nerden, "TUTAR", Math.round(kalan * 100) / 100.0,
                    "VADETARIHI", vade.isEmpty() ? islemTarihi : vade, "ISLEMTARIHI", islemTarihi, "ISLEMNO", islemNo,
                    "FISTURU", fisTuru, "DOVIZKODU", dovizKodu, "DOVIZKURU", dovizKuru));
        }
    }

    /** What is already matched of an item of the app's documents, in the item's currency. */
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

    /** The customer's balance in the period currency: open debit items less open credit items. */
    static double bakiye(Store s, long cariref) {
        double bakiye = 0;
        for (JsonObject k : acikKalemler(s, cariref, 0, true)) {
            bakiye += Store.num(k, "TUTAR") * Store.num(k, "DOVIZKURU");
        }
        for (JsonObject k : acikKalemler(s, cariref, 0, false)) {
            bakiye -= Store.num(k, "TUTAR") * Store.num(k, "DOVIZKURU");
        }
        return Math.round(bakiye * 100) / 100.0;
    }

    /**
     * BorcKapat: closes KAPANANTUTAR of a debit item with its worth (at the two rates) of a credit
     * item. 0 = this pair is already matched, 2 = an item is not open or the amount is more than
     * what is left of either, 1 = closed (ledger rows lose it from KALAN, the rest is kept in
     * BorcKapatma).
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
        double kapatanTutar = Math.round(kapananTutar * kapananKur / kapatanKur * 100) / 100.0;
        if (borc == null || alacak == null || kapananTutar <= 0
                || kapananTutar > Store.num(borc, "TUTAR") + 0.005 || kapatanTutar > Store.num(alacak, "TUTAR") + 0.005) {
            return 2;
        }
        s.table(ESLESME).add(Store.obj("KAPANANNERDEN", nKapanan, "KAPANANREF", kapanan, "KAPATANNERDEN", nKapatan, "KAPATANREF", kapatan,
                "KAPANANTUTAR", kapananTutar, "KAPATANTUTAR", kapatanTutar, "KAPANANDOVIZKURU", kapananKur, "KAPATANDOVIZKURU", kapatanKur,
                "KAPANANFISNO", r.str("KAPANANFISNO"), "KAPATANFISNO", r.str("KAPATANFISNO"), "AKTARID", r.integer("AKTARID"),
                "PLSREF", r.integer("PLSREF"), "CARIREF", cariref, "TARIH", new Date()));
        cariFisKapat(s, nKapanan, kapanan, kapananTutar);
        cariFisKapat(s, nKapatan, kapatan, kapatanTutar);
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

    /** A ledger row (NERDEN 0) paid by that amount: ODENEN up, KALAN down. */
    private static void cariFisKapat(Store s, int nerden, long referans, double tutar) {
        JsonObject f = nerden == NERDEN_CARI_FIS ? s.first("MG_CariFisleri", "REFERANS", referans) : null;
        if (f != null) {
            f.addProperty("ODENEN", Math.round((Store.num(f, "ODENEN") + tutar) * 100) / 100.0);
            f.addProperty("KALAN", Math.round((Store.num(f, "KALAN") - tutar) * 100) / 100.0);
        }
    }

    static String fisAdi(long fisTipi) {
        switch ((int) fisTipi) {
            case 225: return "Toptan Satış Faturası";
            case 226: return "Toptan Satış İade Faturası";
            case 227: return "Perakende Satış Faturası";
            case 228: return "Perakende Satış İade Faturası";
            case 229: return "Hizmet Faturası";
            case NAKIT_TAHSILAT: return "Nakit Tahsilat";
            case NAKIT_ODEME: return "Nakit Ödeme";
            case CEK: return "Müşteri Çeki";
            case SENET: return "Müşteri Senedi";
            case KREDI_KARTI: return "Kredi Kartı";
            default: return "";
        }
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

    static long enBuyuk(Store s, String table, String alan) {
        long enBuyuk = 0;
        for (JsonObject row : s.table(table)) {
            enBuyuk = Math.max(enBuyuk, Store.lng(row, alan));
        }
        return enBuyuk;
    }

    static Date tarih(String metin) {
        Date d = Store.date(metin);
        return d == null ? new Date(0) : d;
    }

    static LocalDate gun(String metin) {
        return tarih(metin).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static double sayi(String metin) {
        try {
            return Double.parseDouble(metin.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
