/*
 * Keeps one row in public fields, each read and written unchanged through its getter and setter,
 * and unset fields read as 0 or null.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_GurupKodlari {

    public int MYID;
    public int REFERANS;
    /**
     * KODTIPI and NERDEN are shorts, so an int value must be cast before it goes to setKODTIPI or
     * setNERDEN, and values past 32767 wrap to negatives: 32768 becomes -32768.
     */
    public short KODTIPI;
    public short NERDEN;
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

    public short getKODTIPI() {
        return KODTIPI;
    }

    public void setKODTIPI(short KODTIPI) {
        this.KODTIPI = KODTIPI;
    }

    public short getNERDEN() {
        return NERDEN;
    }

    public void setNERDEN(short NERDEN) {
        this.NERDEN = NERDEN;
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
