/*
 * Holds one record of two int identifiers, two Strings and PLSREF, all public and mirrored by
 * getters and setters that do nothing beyond reading or assigning the field; unset Strings are
 * null and unset ints are 0.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_Projeler {
    public int MYID;
    public int REFERANS;
    public String KODU;
    public String ADI;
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

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
