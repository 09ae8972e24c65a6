/*
 * Holds one record of int MYID and PLSREF, String PLSKODU, and an ADI String paired with a DEGER
 * String. The value is kept as text, so any numeric or boolean use needs parsing by the caller,
 * and an unset DEGER is null.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_TermAyar {
    public int MYID;
    public int PLSREF;
    public String PLSKODU;
    public String ADI;
    public String DEGER;

    public String getPLSKODU() {
        return PLSKODU;
    }

    public void setPLSKODU(String PLSKODU) {
        this.PLSKODU = PLSKODU;
    }

    public String getDEGER() {
        return DEGER;
    }

    public void setDEGER(String DEGER) {
        this.DEGER = DEGER;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }
}
