/*
 * Holds one row of a route view for a single account: int references, code and title text, two
 * address blocks, coordinates, a balance, a change date and three int values. Every field is
 * public and also has a getter and setter, so either access path reads and writes the same state.
 * No method parses, validates or links fields, so consumers interpret each value themselves.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class View_rota {
    /**
     * The int references default to 0, so a row built without them reads 0 rather than null.
     */
    public int PLSREF;
    public int CARIREF;
    public String KODU;
    public String UNVANI1;
    public String UNVANI2;

    /**
     * First address block; the SEVK-prefixed fields below form a second block of the same shape,
     * without a second address line.
     */
    public String ADRES1;
    public String ADRES2;
    public String SEMT;
    public String ILCE;
    public String SEHIR;

    public String SEVKADRES;
    public String SEVKSEMT;
    public String SEVKILCE;
    public String SEVKSEHIR;

    /**
     * Coordinates are kept as Strings, so any distance or map use must parse them and handle null,
     * empty or non-numeric text; a parse failure surfaces in the consumer, not here.
     */
    public String LATITUDE;
    public String LONGITUDE;

    /**
     * An int reference paired with a String code; the int reads 0 and the String null when unset.
     */
    public int SEVKADRESREF;
    public String ADRSKODU;

    /**
     * The balance is text, not a number, so sums or comparisons need parsing first and must
     * tolerate null.
     */
    public String BAKIYE;

    /**
     * Stored by reference: the setter keeps the caller's Date and the getter hands back that same
     * object.
     */
    public Date DEGTARIH;

    /**
     * Plain ints with no range check; any value, including 0 from an unset field, passes through
     * unchanged.
     */
    public int ZPERIODU;
    public int ZGUNU;

    public int KARTTIPI;

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }

    public String getKODU() {
        return KODU;
    }

    public void setKODU(String KODU) {
        this.KODU = KODU;
    }

    public String getUNVANI1() {
        return UNVANI1;
    }

    public void setUNVANI1(String UNVANI1) {
        this.UNVANI1 = UNVANI1;
    }

    public String getUNVANI2() {
        return UNVANI2;
    }

    public void setUNVANI2(String UNVANI2) {
        this.UNVANI2 = UNVANI2;
    }

    public String getADRES1() {
        return ADRES1;
    }

    public void setADRES1(String ADRES1) {
        this.ADRES1 = ADRES1;
    }

    public String getADRES2() {
        return ADRES2;
    }

    public void setADRES2(String ADRES2) {
        this.ADRES2 = ADRES2;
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

    public int getSEVKADRESREF() {
        return SEVKADRESREF;
    }

    public void setSEVKADRESREF(int SEVKADRESREF) {
        this.SEVKADRESREF = SEVKADRESREF;
    }

    public String getADRSKODU() {
        return ADRSKODU;
    }

    public void setADRSKODU(String ADRSKODU) {
        this.ADRSKODU = ADRSKODU;
    }

    public String getBAKIYE() {
        return BAKIYE;
    }

    public void setBAKIYE(String BAKIYE) {
        this.BAKIYE = BAKIYE;
    }

    public Date getDEGTARIH() {
        return DEGTARIH;
    }

    public void setDEGTARIH(Date DEGTARIH) {
        this.DEGTARIH = DEGTARIH;
    }

    public int getZPERIODU() {
        return ZPERIODU;
    }

    public void setZPERIODU(int ZPERIODU) {
        this.ZPERIODU = ZPERIODU;
    }

    public int getZGUNU() {
        return ZGUNU;
    }

    public void setZGUNU(int ZGUNU) {
        this.ZGUNU = ZGUNU;
    }

    public int getKARTTIPI() {
        return KARTTIPI;
    }

    public void setKARTTIPI(int KARTTIPI) {
        this.KARTTIPI = KARTTIPI;
    }

    public String getSEVKADRES() {
        return SEVKADRES;
    }

    public void setSEVKADRES(String SEVKADRES) {
        this.SEVKADRES = SEVKADRES;
    }

    public String getSEVKSEMT() {
        return SEVKSEMT;
    }

    public void setSEVKSEMT(String SEVKSEMT) {
        this.SEVKSEMT = SEVKSEMT;
    }

    public String getSEVKILCE() {
        return SEVKILCE;
    }

    public void setSEVKILCE(String SEVKILCE) {
        this.SEVKILCE = SEVKILCE;
    }

    public String getSEVKSEHIR() {
        return SEVKSEHIR;
    }

    public void setSEVKSEHIR(String SEVKSEHIR) {
        this.SEVKSEHIR = SEVKSEHIR;
    }
}
