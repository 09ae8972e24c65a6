// Stand-in for the app's back-end web service (not part of the app): the print text of a stored document and its print count.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * PrintMetniniGetir renders a stored document as the text the app sends line by line to a
 * Bluetooth printer (or draws on a PDF page): by its type a sales document (MD_FatBaslik /
 * MD_FatDetay), a collection or payment (90/91: MD_TahBaslik / MD_TahDetay), a warehouse slip
 * (MD_EkYukBas / MD_EkYukDetay) or a goods request (4: MD_MalTalepFormuBas / MD_MalTalepDetay):
 * header, customer, lines, totals, GENISLIK characters a line. The pages (StringArray items, lines
 * split on "\n") hold SunucuAyar YaziciSayfaSatirSayisi lines each; one page when it is not set.
 * MDFatBaslikBaskiSayisiArttir raises the document's BASKISAYISI.
 */
public class PrintEndpoints {

    static final int GENISLIK = 48;
    static final int TAHSILAT = 90, ODEME = 91, MAL_TALEBI = 4;
    static final List<Integer> AMBAR_FISLERI = List.of(250, 251, 2521, 2522, 258, 259);
    private static final Locale TR = new Locale("tr", "TR");

    static void register(Map<String, Endpoint> m, Store s) {
        m.put("PrintMetniniGetir", r -> {
            List<String> satirlar = metin(s, r.integer("fisTipi"), r.lng("FisReferansi"), r.str("BelgeNo"));
            return satirlar == null ? null : Store.obj("items", sayfalar(s, r.integer("plsref"), satirlar));
        });
        m.put("MDFatBaslikBaskiSayisiArttir", r -> {
            JsonObject b = s.first(baslikTablosu(r.integer("fistipi")), "REFERANS", r.lng("fisReferans"));
            if (b == null) {
                return null;
            }
            b.addProperty("BASKISAYISI", Store.lng(b, "BASKISAYISI") + 1);
            return Store.lng(b, "BASKISAYISI");
        });
    }

    /** The table holding the headers of that document type. */
    static String baslikTablosu(int fisTipi) {
        if (fisTipi == TAHSILAT || fisTipi == ODEME) {
            return CollectionEndpoints.BASLIK;
        } else if (fisTipi == MAL_TALEBI) {
            return VanEndpoints.TALEP_BAS;
        } else if (AMBAR_FISLERI.contains(fisTipi)) {
            return VanEndpoints.EKYUK_BAS;
        }
        return SalesEndpoints.BASLIK;
    }

    /** The document's lines of text, null when it is not stored. belgeNo: the number the user prints it with. */
    static List<String> metin(Store s, int fisTipi, long ref, String belgeNo) {
        JsonObject b = s.first(baslikTablosu(fisTipi), "REFERANS", ref);
        if (b == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        out.add(ortala(fisAdi(fisTipi)));
        out.add(cizgi());
        out.add(ikiYana("Belge No: " + (belgeNo.trim().isEmpty() ? Store.str(b, "BELGENO") : belgeNo.trim()), ReportEndpoints.tarih(Store.str(b, "TARIH"), "dd.MM.yyyy")));
        if (fisTipi == TAHSILAT || fisTipi == ODEME) {
            musteri(s, out, b);
            out.add(cizgi());
            double toplam = 0;
            for (JsonObject d : CollectionEndpoints.detaylar(s, ref)) {
                out.add(ikiYana(Store.str(d, "ADI") + " " + Store.str(d, "BELGENO"), tutar(Store.num(d, "TUTAR"))));
                out.add("  Vade: " + ReportEndpoints.tarih(Store.str(d, "VADE"), "dd.MM.yyyy"));
                toplam += Store.num(d, "TUTAR");
            }
            out.add(cizgi());
            out.add(ikiYana("TOPLAM", tutar(toplam)));
        } else if (fisTipi == MAL_TALEBI || AMBAR_FISLERI.contains(fisTipi)) {
            out.add("Ambar: " + ambar(s, Store.lng(b, "KAYNAK")) + (fisTipi == MAL_TALEBI || fisTipi == 258 || fisTipi == 259
                    ? "" : " -> " + ambar(s, Store.lng(b, "HEDEF"))));
            out.add(cizgi());
            String tablo = fisTipi == MAL_TALEBI ? VanEndpoints.TALEP_DETAY : VanEndpoints.EKYUK_DETAY;
            for (JsonObject d : s.where(tablo, "BASLIKREF", ref)) {
                out.add(Store.str(d, "MALZKODU") + " " + Store.str(d, "MALZADI"));
                out.add(sagaYasla(sayi(Store.num(d, "MIKTAR")) + " " + Store.str(d, "BIRIMKODU")));
            }
            out.add(cizgi());
        } else {
            musteri(s, out, b);
            out.add(cizgi());
            for (JsonObject d : SalesEndpoints.satirlar(s, ref, -1)) {
                String tip = Store.str(d, "SATIRTIPI");
                if (SalesEndpoints.urunSatiri(d)) {
                    out.add(Store.str(d, "MALZKODU") + " " + Store.str(d, "MALZADI"));
                    out.add(ikiYana("  " + sayi(Store.num(d, "MIKTAR")) + " " + Store.str(d, "BIRIMKODU") + " x " + tutar(Store.num(d, "FIYAT"))
                            + (Store.num(d, "INDTUTAR") > 0 ? " -" + tutar(Store.num(d, "INDTUTAR")) : ""), tutar(Store.num(d, "INDIRIMLITUTAR"))));
                } else if (tip.equals("PRM")) {
                    out.add("Promosyon: " + Store.str(d, "MALZADI"));
                    out.add(sagaYasla(sayi(Store.num(d, "MIKTAR")) + " " + Store.str(d, "BIRIMKODU")));
                }
            }
            out.add(cizgi());
            JsonObject toplam = SalesEndpoints.fisiHesapla(s, b);
            out.add(ikiYana("Brüt toplam", tutar(Store.num(toplam, "BRUTTOPLAM"))));
            out.add(ikiYana("İndirimler", tutar(Store.num(toplam, "INDIRIMLERTOPLAMI"))));
            out.add(ikiYana("Ara toplam", tutar(Store.num(toplam, "ARATOPLAM"))));
            out.add(ikiYana("KDV", tutar(Store.num(toplam, "KDVTOPLAMI"))));
            if (Store.num(toplam, "EKVERGITOPLAMI") > 0) {
                out.add(ikiYana("Ek vergi", tutar(Store.num(toplam, "EKVERGITOPLAMI"))));
            }
            out.add(ikiYana("NET TUTAR", tutar(Store.num(toplam, "FISNETTUTARI")) + " " + Store.str(b, "ISLEMDOVIZKODU")));
        }
        if (!Store.str(b, "ACIKLAMA").isEmpty()) {
            out.add(Store.str(b, "ACIKLAMA"));
        }
        out.add("");
        return out;
    }

    /** The lines in pages of SunucuAyar YaziciSayfaSatirSayisi lines (all on one when it is not set). */
    static JsonArray sayfalar(Store s, int plsref, List<String> satirlar) {
        int boy = (int) CollectionEndpoints.sayi(LookupEndpoints.ayar(s, "SunucuAyar", plsref, "YaziciSayfaSatirSayisi"));
        if (boy <= 0) {
            boy = satirlar.size();
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < satirlar.size(); i += boy) {
            out.add(String.join("\n", satirlar.subList(i, Math.min(i + boy, satirlar.size()))));
        }
        return out;
    }

    static void musteri(Store s, List<String> out, JsonObject b) {
        JsonObject cari = s.first("MG_Cari", "REFERANS", Store.lng(b, "CARIREF"));
        out.add("Müşteri: " + Store.str(b, "CARIKODU"));
        out.add(Store.str(b, "CARIADI").isEmpty() ? Store.str(cari, "UNVANI1") : Store.str(b, "CARIADI"));
        if (cari != null && !Store.str(cari, "ADRES1").isEmpty()) {
            out.add(Store.str(cari, "ADRES1") + " " + Store.str(cari, "ILCE") + "/" + Store.str(cari, "SEHIR"));
        }
    }

    static String fisAdi(int fisTipi) {
        switch (fisTipi) {
            case 4: return "MALZEME TALEP FİŞİ";
            case 90: return "TAHSİLAT MAKBUZU";
            case 91: return "ÖDEME MAKBUZU";
            case 100: return "MAL ALIM İRSALİYESİ";
            case 125: return "TOPTAN SATIŞ İRSALİYESİ";
            case 126: return "TOPTAN SATIŞ İADE İRSALİYESİ";
            case 127: return "PERAKENDE SATIŞ İRSALİYESİ";
            case 128: return "PERAKENDE SATIŞ İADE İRSALİYESİ";
            case 175: return "SİPARİŞ FİŞİ";
            case 225: return "TOPTAN SATIŞ FATURASI";
            case 226: return "TOPTAN SATIŞ İADE FATURASI";
            case 227: return "PERAKENDE SATIŞ FATURASI";
            case 228: return "PERAKENDE SATIŞ İADE FATURASI";
            case 229: return "VERİLEN HİZMET FATURASI";
            case 250: return "ARAÇ YÜKLEME FİŞİ";
            case 251: return "ARAÇ BOŞALTMA FİŞİ";
            case 2521: return "ARAÇTAN ARACA TRANSFER (VEREN)";
            case 2522: return "ARAÇTAN ARACA TRANSFER (ALAN)";
            case 258: return "SAYIM FAZLASI FİŞİ";
            case 259: return "SAYIM EKSİĞİ FİŞİ";
            default: return "FİŞ";
        }
    }

    static String ambar(Store s, long no) {
        JsonObject a = s.first("MG_Ambar", "KODU", no);
        return no + (a == null ? "" : " " + Store.str(a, "ADI"));
    }

    /** An amount as the printout shows it: 1.234,50. */
    static String tutar(double d) {
        return String.format(TR, "%,.2f", d);
    }

    static String sayi(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(TR, "%.3f", d);
    }

    static String cizgi() {
        return "-".repeat(GENISLIK);
    }

    static String ortala(String metin) {
        return " ".repeat(Math.max(0, (GENISLIK - metin.length()) / 2)) + metin;
    }

    static String sagaYasla(String metin) {
        return " ".repeat(Math.max(0, GENISLIK - metin.length())) + metin;
    }

    /** The left text and the right text on one line, the right one at its end. */
    static String ikiYana(String sol, String sag) {
        return sol + " ".repeat(Math.max(1, GENISLIK - sol.length() - sag.length())) + sag;
    }
}
