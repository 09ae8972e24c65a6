/*
 * Carries one record of public fields, three int and four String, with getter and setter pairs
 * that pass values in and out unchanged. No validation runs, so empty or null strings are kept as
 * passed, and an unset int reads as 0, the same as an explicit 0.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_OdemeBaslik {
    public int MYID;
    public int REFERANS;
    public String KODU;
    public String ADI;
    public String OZELKODU;
    public String YETKIKODU;
    public int PLSREF;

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

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
