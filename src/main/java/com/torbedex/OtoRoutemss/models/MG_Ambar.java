/*
 * Mutable holder of four public fields with get/set pairs that read and overwrite them without
 * checks. KODU is a short, so it spans -32768 to 32767, and a new instance starts at 0 with ADI
 * null.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_Ambar {
    public int MYID,PLSREF;
    public short KODU;
    public String ADI;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public short getKODU() {
        return KODU;
    }

    public void setKODU(short KODU) {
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
