/*
 * Holds one record of values in public fields with matching accessors that read and write them
 * directly. Date, number, text and flag fields sit together, but no setter checks its argument or
 * updates any related field. A new instance has every number at zero, SECILI at false, and each
 * String and Date at null until assigned. TARIH and SAAT are kept as two separate Date objects,
 * and the class never combines them.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MD_Hizmet {
    public int MYID;
    public String BELGENO;
    /**
     * TARIH and SAAT are independent Date references; setting one has no effect on the other.
     */
    public Date TARIH;
    public Date SAAT;
    public String OZELKODU;
    public String YETKIKODU;
    public String ACIKLAMA;
    /**
     * SECILI is a primitive boolean, so it defaults to false and can never be null.
     */
    public boolean SECILI;

    public double MIKTAR;
    public double FIYAT;
    public double KDVYUZDE;
    /**
     * TUTAR is stored as written and is not recomputed when MIKTAR, FIYAT or KDVYUZDE change.
     */
    public double TUTAR;

    public int MALZREF;
    public String MALZKODU;
    public String MALZADI;
    public int BIRIMREF;
    public String BIRIMKODU;
    public double CKATSAYI1;
    public double CKATSAYI2;

    public int AKTARID;
    public String DACIKLAMA;
    public int PLSREF;
    public String PROJEKODU;
    /**
     * LOGOAKTARIM is an int rather than a boolean, so any int value, not just 0 or 1, can be
     * stored.
     */
    public int LOGOAKTARIM;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public String getBELGENO() {
        return BELGENO;
    }

    public void setBELGENO(String BELGENO) {
        this.BELGENO = BELGENO;
    }

    public Date getTARIH() {
        return TARIH;
    }

    public void setTARIH(Date TARIH) {
        this.TARIH = TARIH;
    }

    /**
     * Returns the stored Date object itself, so changing it through setTime also changes this
     * record.
     */
    public Date getSAAT() {
        return SAAT;
    }

    /**
     * Stores the caller's Date reference without copying, and null is accepted.
     */
    public void setSAAT(Date SAAT) {
        this.SAAT = SAAT;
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

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    /**
     * Uses the "is" prefix that JavaBeans expects for a primitive boolean property, unlike the
     * "get" accessors elsewhere.
     */
    public boolean isSECILI() {
        return SECILI;
    }

    public void setSECILI(boolean SECILI) {
        this.SECILI = SECILI;
    }

    public double getMIKTAR() {
        return MIKTAR;
    }

    public void setMIKTAR(double MIKTAR) {
        this.MIKTAR = MIKTAR;
    }

    public double getFIYAT() {
        return FIYAT;
    }

    public void setFIYAT(double FIYAT) {
        this.FIYAT = FIYAT;
    }

    public double getKDVYUZDE() {
        return KDVYUZDE;
    }

    public void setKDVYUZDE(double KDVYUZDE) {
        this.KDVYUZDE = KDVYUZDE;
    }

    public double getTUTAR() {
        return TUTAR;
    }

    /**
     * Overwrites TUTAR alone; callers that change quantity or price must also write this field if
     * the values are meant to agree.
     */
    public void setTUTAR(double TUTAR) {
        this.TUTAR = TUTAR;
    }

    public int getMALZREF() {
        return MALZREF;
    }

    public void setMALZREF(int MALZREF) {
        this.MALZREF = MALZREF;
    }

    public String getMALZKODU() {
        return MALZKODU;
    }

    public void setMALZKODU(String MALZKODU) {
        this.MALZKODU = MALZKODU;
    }

    public String getMALZADI() {
        return MALZADI;
    }

    public void setMALZADI(String MALZADI) {
        this.MALZADI = MALZADI;
    }

    public int getBIRIMREF() {
        return BIRIMREF;
    }

    public void setBIRIMREF(int BIRIMREF) {
        this.BIRIMREF = BIRIMREF;
    }

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
    }

    public double getCKATSAYI1() {
        return CKATSAYI1;
    }

    public void setCKATSAYI1(double CKATSAYI1) {
        this.CKATSAYI1 = CKATSAYI1;
    }

    public double getCKATSAYI2() {
        return CKATSAYI2;
    }

    public void setCKATSAYI2(double CKATSAYI2) {
        this.CKATSAYI2 = CKATSAYI2;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    public String getDACIKLAMA() {
        return DACIKLAMA;
    }

    public void setDACIKLAMA(String DACIKLAMA) {
        this.DACIKLAMA = DACIKLAMA;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public String getPROJEKODU() {
        return PROJEKODU;
    }

    public void setPROJEKODU(String PROJEKODU) {
        this.PROJEKODU = PROJEKODU;
    }

    public int getLOGOAKTARIM() {
        return LOGOAKTARIM;
    }

    /**
     * Accepts any int, including negative values, since there is no range check.
     */
    public void setLOGOAKTARIM(int LOGOAKTARIM) {
        this.LOGOAKTARIM = LOGOAKTARIM;
    }
}
