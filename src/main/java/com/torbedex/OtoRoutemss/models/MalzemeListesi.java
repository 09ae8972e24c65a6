/*
 * Holds one row of twenty-one public fields: twelve Strings, a short KARTTIPI, the ints PLSREF and
 * REFERANS, and six doubles. Every field has a getter and a setter. There is no constructor, no
 * checking and no derived value, so a caller must keep related fields consistent itself.
 */
package com.torbedex.OtoRoutemss.models;

public class MalzemeListesi {

    public String KODU;
    public String ADI;
    public String GURUPKODU;
    public String OZELKODU;
    public String OZELKODU2;
    public String OZELKODU3;
    public String OZELKODU4;
    public String OZELKODU5;
    /**
     * KARTTIPI is a short, so an int argument to setKARTTIPI needs an explicit cast such as
     * (short) 1, even when it is a literal.
     */
    public short KARTTIPI;
    public int PLSREF;
    /**
     * ISLEMMIKTAR, ISLEMFIYAT and ISLEMDOVIZFIYAT are Strings, unlike the doubles below. Any
     * arithmetic on them needs the caller to parse them first, and an unset one is null rather
     * than 0.
     */
    public String ISLEMMIKTAR;
    public String ISLEMFIYAT;
    public String ISLEMDOVIZFIYAT;
    /**
     * These doubles default to 0.0, so an object that was never filled cannot be told apart from
     * one whose values are really zero.
     */
    public double ARACAMBARI;
    public double SIPARISAMBARI;
    public double MERKEZAMBARI;
    public String USTMALZKODU;
    public int REFERANS;
    /**
     * REZERVE, PERKDV and TOPKDV are independent. No method here derives one from another, so
     * setting one leaves the others unchanged.
     */
    public double REZERVE;
    public double PERKDV;
    public double TOPKDV;

    public double getTOPKDV() {
        return TOPKDV;
    }

    public void setTOPKDV(double TOPKDV) {
        this.TOPKDV = TOPKDV;
    }

    public double getPERKDV() {
        return PERKDV;
    }

    public void setPERKDV(double PERKDV) {
        this.PERKDV = PERKDV;
    }

    public double getREZERVE() {
        return REZERVE;
    }

    public void setREZERVE(double REZERVE) {
        this.REZERVE = REZERVE;
    }


    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }


    public String getKODU() {
        return KODU;
    }

    public void setKODU(String KODU) {
        this.KODU = KODU;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public String getGURUPKODU() {
        return GURUPKODU;
    }

    public void setGURUPKODU(String GURUPKODU) {
        this.GURUPKODU = GURUPKODU;
    }

    public String getOZELKODU() {
        return OZELKODU;
    }

    public void setOZELKODU(String OZELKODU) {
        this.OZELKODU = OZELKODU;
    }

    public String getOZELKODU2() {
        return OZELKODU2;
    }

    public void setOZELKODU2(String OZELKODU2) {
        this.OZELKODU2 = OZELKODU2;
    }

    public String getOZELKODU3() {
        return OZELKODU3;
    }

    public void setOZELKODU3(String OZELKODU3) {
        this.OZELKODU3 = OZELKODU3;
    }

    public String getOZELKODU4() {
        return OZELKODU4;
    }

    public void setOZELKODU4(String OZELKODU4) {
        this.OZELKODU4 = OZELKODU4;
    }

    public String getOZELKODU5() {
        return OZELKODU5;
    }

    public void setOZELKODU5(String OZELKODU5) {
        this.OZELKODU5 = OZELKODU5;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public short getKARTTIPI() {
        return KARTTIPI;
    }

    public void setKARTTIPI(short KARTTIPI) {
        this.KARTTIPI = KARTTIPI;
    }

    public String getISLEMMIKTAR() {
        return ISLEMMIKTAR;
    }

    public void setISLEMMIKTAR(String ISLEMMIKTAR) {
        this.ISLEMMIKTAR = ISLEMMIKTAR;
    }

    public String getISLEMFIYAT() {
        return ISLEMFIYAT;
    }

    /**
     * This getter and setter pair sits between ISLEMFIYAT's getter and setter. Each pair still
     * reads and writes only its own field.
     */
    public String getISLEMDOVIZFIYAT() {
        return ISLEMDOVIZFIYAT;
    }

    public void setISLEMDOVIZFIYAT(String ISLEMDOVIZFIYAT) {
        this.ISLEMDOVIZFIYAT = ISLEMDOVIZFIYAT;
    }

    public void setISLEMFIYAT(String ISLEMFIYAT) {
        this.ISLEMFIYAT = ISLEMFIYAT;
    }

    public double getARACAMBARI() {
        return ARACAMBARI;
    }

    public void setARACAMBARI(double ARACAMBARI) {
        this.ARACAMBARI = ARACAMBARI;
    }

    public double getSIPARISAMBARI() {
        return SIPARISAMBARI;
    }

    public void setSIPARISAMBARI(double SIPARISAMBARI) {
        this.SIPARISAMBARI = SIPARISAMBARI;
    }

    public double getMERKEZAMBARI() {
        return MERKEZAMBARI;
    }

    public void setMERKEZAMBARI(double MERKEZAMBARI) {
        this.MERKEZAMBARI = MERKEZAMBARI;
    }

    public String getUSTMALZKODU() {
        return USTMALZKODU;
    }

    public void setUSTMALZKODU(String USTMALZKODU) {
        this.USTMALZKODU = USTMALZKODU;
    }
}
