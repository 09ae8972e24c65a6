/*
 * Collects the filters for one report request in a mutable bean: text codes, int references, a
 * date range, two int counters and several boolean switches. Fields are package-private, so code
 * outside the package reaches them only through the getter and setter pairs, whose names give the
 * bean property names. No method checks or relates the values, so callers fill only the fields a
 * given report needs and the rest keep their defaults.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class TypeRaporParametreleri {

    String raporAdi;
    String plsKodu;
    String plsAdi;
    String plsPlaka;
    String aracIrsaliyeNo;
    /**
     * The int references default to 0 rather than null, so an unset reference reads as 0 and
     * cannot be told apart from one set to 0.
     */
    int plsref;
    String fisNo;
    int cariref;
    String cariKodu;
    String cariOzelKodu;
    String malzemeGrubu;
    int malzref;
    /**
     * Dates are held as given: the setters store the caller's Date object and the getters return
     * it, so changing that object later changes the stored range.
     */
    Date baslangicTarihi;
    Date bitisTarihi;
    /**
     * Both int counters start at 0 and accept any value, negatives included; nothing compares one
     * with the other.
     */
    int cikisKm;
    int donusKm;
    Date acilisZamani;
    /**
     * The field name is capitalised, but the accessor pair exposes it as the property hangiMenu.
     */
    String HangiMenu;
    /**
     * Every boolean starts false, so a switch is on only if a caller sets it.
     */
    boolean tarihFiltresi;
    boolean  ambardaOlanlar;
    boolean  iptal;
    boolean  rotaHerGun;


    public String getMalzemeGrubu() {
        return malzemeGrubu;
    }

    public void setMalzemeGrubu(String malzemeGrubu) {
        this.malzemeGrubu = malzemeGrubu;
    }

    public String getCariKodu() {
        return cariKodu;
    }

    public void setCariKodu(String cariKodu) {
        this.cariKodu = cariKodu;
    }

    public String getCariOzelKodu() {
        return cariOzelKodu;
    }

    public void setCariOzelKodu(String cariOzelKodu) {
        this.cariOzelKodu = cariOzelKodu;
    }

    public boolean isRotaHerGun() {
        return rotaHerGun;
    }

    public void setRotaHerGun(boolean rotaHerGun) {
        this.rotaHerGun = rotaHerGun;
    }

    public int getDonusKm() {
        return donusKm;
    }

    public void setDonusKm(int donusKm) {
        this.donusKm = donusKm;
    }

    public int getCikisKm() {
        return cikisKm;
    }

    public void setCikisKm(int cikisKm) {
        this.cikisKm = cikisKm;
    }

    public Date getAcilisZamani() {
        return acilisZamani;
    }

    /**
     * Like the range dates, this stores the passed Date itself rather than a copy.
     */
    public void setAcilisZamani(Date acilisZamani) {
        this.acilisZamani = acilisZamani;
    }

    public String getPlsKodu() {
        return plsKodu;
    }

    public void setPlsKodu(String plsKodu) {
        this.plsKodu = plsKodu;
    }

    public String getPlsAdi() {
        return plsAdi;
    }

    public void setPlsAdi(String plsAdi) {
        this.plsAdi = plsAdi;
    }

    public String getPlsPlaka() {
        return plsPlaka;
    }

    public void setPlsPlaka(String plsPlaka) {
        this.plsPlaka = plsPlaka;
    }

    public String getAracIrsaliyeNo() {
        return aracIrsaliyeNo;
    }

    public void setAracIrsaliyeNo(String aracIrsaliyeNo) {
        this.aracIrsaliyeNo = aracIrsaliyeNo;
    }

    public boolean isAmbardaOlanlar() {
        return ambardaOlanlar;
    }

    public void setAmbardaOlanlar(boolean ambardaOlanlar) {
        this.ambardaOlanlar = ambardaOlanlar;
    }

    public String getFisNo() {
        return fisNo;
    }

    public void setFisNo(String fisNo) {
        this.fisNo = fisNo;
    }

    public boolean isTarihFiltresi() {
        return tarihFiltresi;
    }

    public void setTarihFiltresi(boolean tarihFiltresi) {
        this.tarihFiltresi = tarihFiltresi;
    }

    public String getHangiMenu() {
        return HangiMenu;
    }

    public void setHangiMenu(String hangiMenu) {
        HangiMenu = hangiMenu;
    }

    public String getRaporAdi() {
        return raporAdi;
    }

    public void setRaporAdi(String raporAdi) {
        this.raporAdi = raporAdi;
    }

    public int getPlsref() {
        return plsref;
    }

    public void setPlsref(int plsref) {
        this.plsref = plsref;
    }

    public int getCariref() {
        return cariref;
    }

    public void setCariref(int cariref) {
        this.cariref = cariref;
    }

    public int getMalzref() {
        return malzref;
    }

    public void setMalzref(int malzref) {
        this.malzref = malzref;
    }

    public Date getBaslangicTarihi() {
        return baslangicTarihi;
    }

    public void setBaslangicTarihi(Date baslangicTarihi) {
        this.baslangicTarihi = baslangicTarihi;
    }

    public Date getBitisTarihi() {
        return bitisTarihi;
    }

    public void setBitisTarihi(Date bitisTarihi) {
        this.bitisTarihi = bitisTarihi;
    }

    public boolean isIptal() {
        return iptal;
    }

    public void setIptal(boolean iptal) {
        this.iptal = iptal;
    }
}
