/*
 * Holds one record of three ints, ten Strings and PLSREF as public fields with pass-through
 * getters and setters; setting one field never touches another. Unset Strings stay null rather
 * than empty, so code that joins ADRES, SEMT, ILCE, SEHIR and ULKE into one line must test each
 * for null, or string concatenation will insert the text "null".
 */
package com.torbedex.OtoRoutemss.models;

public class MG_SevkAdresleri {
    public int MYID;
    public int REFERANS;
    public int CARIREF;
    /**
     * ADRSKODU is an ordinary String that this class neither trims nor checks for uniqueness, so
     * two records with the same code, or with codes that differ only by trailing spaces, can both
     * exist.
     */
    public String ADRSKODU;
    public String ADRSADI;
    public String ADRSUNVAN;
    public String OZELKODU;
    public String YETKIKODU;
    /**
     * The address parts are independent Strings with no length or format check, so any text,
     * including an empty string, is accepted as given.
     */
    public String ADRES;
    public String SEMT;
    public String ILCE;
    public String SEHIR;
    public String ULKE;
    public int PLSREF;

    public String getADRSUNVAN() {
        return ADRSUNVAN;
    }

    public void setADRSUNVAN(String ADRSUNVAN) {
        this.ADRSUNVAN = ADRSUNVAN;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }

    public String getADRSKODU() {
        return ADRSKODU;
    }

    public void setADRSKODU(String ADRSKODU) {
        this.ADRSKODU = ADRSKODU;
    }

    public String getADRSADI() {
        return ADRSADI;
    }

    public void setADRSADI(String ADRSADI) {
        this.ADRSADI = ADRSADI;
    }

    public String getOZELKODU() {
        return OZELKODU;
    }

    public void setOZELKODU(String OZELKODU) {
        this.OZELKODU = OZELKODU;
    }

    public String getYETKIKODU() {
        return YETKIKODU;
    }

    public void setYETKIKODU(String YETKIKODU) {
        this.YETKIKODU = YETKIKODU;
    }

    public String getADRES() {
        return ADRES;
    }

    public void setADRES(String ADRES) {
        this.ADRES = ADRES;
    }

    public String getSEMT() {
        return SEMT;
    }

    public void setSEMT(String SEMT) {
        this.SEMT = SEMT;
    }

    public String getILCE() {
        return ILCE;
    }

    public void setILCE(String ILCE) {
        this.ILCE = ILCE;
    }

    public String getSEHIR() {
        return SEHIR;
    }

    public void setSEHIR(String SEHIR) {
        this.SEHIR = SEHIR;
    }

    public String getULKE() {
        return ULKE;
    }

    public void setULKE(String ULKE) {
        this.ULKE = ULKE;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
