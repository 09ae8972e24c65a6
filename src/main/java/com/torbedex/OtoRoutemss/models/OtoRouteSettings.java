/*
 * Holds application settings as one mutable object: on/off switches, text values such as user
 * name, password and web service base addresses, PDF size and font numbers, and REST client
 * connect and read timeouts. Every field is public and also has a get/is and set pair. Code can
 * reach the same state directly or through the accessors, and each path sees the other's writes at
 * once. No setter validates, converts or links values, and no field is computed from another.
 * Until set, boolean fields read false, int fields 0 and String fields null.
 */
package com.torbedex.OtoRoutemss.models;

public class OtoRouteSettings {

    /**
     * Returns the stored text exactly as set; the value is kept as a String and is never parsed
     * here, so a null or non-numeric value passes through unchanged.
     */
    public String getSatirbeklemesuresi() {
        return satirbeklemesuresi;
    }

    public void setSatirbeklemesuresi(String satirbeklemesuresi) {
        this.satirbeklemesuresi = satirbeklemesuresi;
    }

    public boolean bossatirlarisil;

    public String satirbeklemesuresi;

    public boolean mesajlasmaservisi;

    public boolean bilgialServisi;

    public boolean detaylifiltre;

    /**
     * The accessors are named getUrlSifre/setUrlSifre, so under the JavaBeans decapitalization
     * rule the property name is urlSifre while the field keeps its capital U.
     */
    public String UrlSifre;

    public boolean sesliuyari;
    public boolean sesliaramakomut;
    /**
     * KullaniciAdi and Sifre are plain public Strings with no masking, so any code holding this
     * object can read them directly without going through a getter.
     */
    public String KullaniciAdi;
    public String Sifre;

    /**
     * The three PDF numbers are ints with no range check; 0 is both what an unset setting reads as
     * and a value a caller could set on purpose.
     */
    public int PdfGenisligi;
    public int PdfUzunlugu;
    public int PdfFont;
    public boolean MalzemeListesiGuncel;

    public String WEB_SERVIS_BASE_URL;
    /**
     * The two default flags are independent booleans that the class does not keep exclusive, so
     * both may be true or both false; any precedence between them is left to the code that reads
     * them.
     */
    public boolean WEB_SERVIS_BASE_URL_LOKAL_DEFAULT;
    public boolean WEB_SERVIS_BASE_URL_UZAK_DEFAULT;

    /**
     * The local base URL is stored apart from WEB_SERVIS_BASE_URL, and setting one never changes
     * the other.
     */
    public String WEB_SERVIS_BASE_URL_LOKAL;


    /**
     * These two switches are also stored independently; setting one does not clear or imply the
     * other.
     */
    public boolean WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR;
    public boolean WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP;

    /**
     * Both timeouts are plain ints with no unit or bounds enforced here, and both read 0 until
     * set.
     */
    public int RestClientConnectTimeout;
    public int RestClientReadTimeout;

    public String getUrlSifre() {
        return UrlSifre;
    }

    public void setUrlSifre(String urlSifre) {
        UrlSifre = urlSifre;
    }


    public boolean isMalzemeListesiGuncel() {
        return MalzemeListesiGuncel;
    }

    public void setMalzemeListesiGuncel(boolean malzemeListesiGuncel) {
        MalzemeListesiGuncel = malzemeListesiGuncel;
    }

    public int getPdfFont() {
        return PdfFont;
    }

    public void setPdfFont(int pdfFont) {
        PdfFont = pdfFont;
    }

    public int getPdfUzunlugu() {
        return PdfUzunlugu;
    }

    public void setPdfUzunlugu(int pdfUzunlugu) {
        PdfUzunlugu = pdfUzunlugu;
    }

    public int getPdfGenisligi() {
        return PdfGenisligi;
    }

    public void setPdfGenisligi(int pdfGenisligi) {
        PdfGenisligi = pdfGenisligi;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getSifre() {
        return Sifre;
    }

    public void setSifre(String sifre) {
        Sifre = sifre;
    }

    public boolean isSesliuyari() {
        return sesliuyari;
    }

    public void setSesliuyari(boolean sesliuyari) {
        this.sesliuyari = sesliuyari;
    }

    public boolean isSesliaramakomut() {
        return sesliaramakomut;
    }

    public void setSesliaramakomut(boolean sesliaramakomut) {
        this.sesliaramakomut = sesliaramakomut;
    }

    public boolean isDetaylifiltre() {
        return detaylifiltre;
    }

    public void setDetaylifiltre(boolean detaylifiltre) {
        this.detaylifiltre = detaylifiltre;
    }

    public boolean isBilgialServisi() {
        return bilgialServisi;
    }

    public void setBilgialServisi(boolean bilgialServisi) {
        this.bilgialServisi = bilgialServisi;
    }


    public boolean isMesajlasmaservisi() {
        return mesajlasmaservisi;
    }

    public void setMesajlasmaservisi(boolean mesajlasmaservisi) {
        this.mesajlasmaservisi = mesajlasmaservisi;
    }

    public boolean isBossatirlarisil() {
        return bossatirlarisil;
    }

    public void setBossatirlarisil(boolean bossatirlarisil) {
        this.bossatirlarisil = bossatirlarisil;
    }


    public int getRestClientConnectTimeout() {
        return RestClientConnectTimeout;
    }

    public void setRestClientConnectTimeout(int restClientConnectTimeout) {
        RestClientConnectTimeout = restClientConnectTimeout;
    }

    public int getRestClientReadTimeout() {
        return RestClientReadTimeout;
    }

    public void setRestClientReadTimeout(int restClientReadTimeout) {
        RestClientReadTimeout = restClientReadTimeout;
    }

    /**
     * These accessors keep the upper-case, underscored field name after is/get/set, so the
     * JavaBeans property name stays WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR and matches the field. The
     * same holds for the other WEB_SERVIS accessors below.
     */
    public boolean isWEB_SERVIS_BASE_URL_IP_SECIMINI_SOR() {
        return WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR;
    }

    public void setWEB_SERVIS_BASE_URL_IP_SECIMINI_SOR(boolean WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR) {
        this.WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR = WEB_SERVIS_BASE_URL_IP_SECIMINI_SOR;
    }

    public boolean isWEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP() {
        return WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP;
    }

    public void setWEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP(boolean WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP) {
        this.WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP = WEB_SERVIS_BASE_URL_OTOMATIK_YEREL_IP;
    }

    public boolean isWEB_SERVIS_BASE_URL_UZAK_DEFAULT() {
        return WEB_SERVIS_BASE_URL_UZAK_DEFAULT;
    }

    public void setWEB_SERVIS_BASE_URL_UZAK_DEFAULT(boolean WEB_SERVIS_BASE_URL_UZAK_DEFAULT) {
        this.WEB_SERVIS_BASE_URL_UZAK_DEFAULT = WEB_SERVIS_BASE_URL_UZAK_DEFAULT;
    }

    public boolean isWEB_SERVIS_BASE_URL_LOKAL_DEFAULT() {
        return WEB_SERVIS_BASE_URL_LOKAL_DEFAULT;
    }

    public void setWEB_SERVIS_BASE_URL_LOKAL_DEFAULT(boolean WEB_SERVIS_BASE_URL_LOKAL_DEFAULT) {
        this.WEB_SERVIS_BASE_URL_LOKAL_DEFAULT = WEB_SERVIS_BASE_URL_LOKAL_DEFAULT;
    }

    public String getWEB_SERVIS_BASE_URL() {
        return WEB_SERVIS_BASE_URL;
    }

    public void setWEB_SERVIS_BASE_URL(String WEB_SERVIS_BASE_URL) {
        this.WEB_SERVIS_BASE_URL = WEB_SERVIS_BASE_URL;
    }

    public String getWEB_SERVIS_BASE_URL_LOKAL() {
        return WEB_SERVIS_BASE_URL_LOKAL;
    }

    public void setWEB_SERVIS_BASE_URL_LOKAL(String WEB_SERVIS_BASE_URL_LOKAL) {
        this.WEB_SERVIS_BASE_URL_LOKAL = WEB_SERVIS_BASE_URL_LOKAL;
    }
}
