/*
 * Holds one record of int MYID, REFERANS and OZELLIK, short TIP, int PLSREF and two Strings, all
 * public with plain getters and setters. OZELLIK is int but TIP is short, so TIP only fits -32768
 * to 32767, and a cast like (short) 70000 yields 4464. Unset fields read as 0 or null.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_TicIslemGurubu {

    public int MYID;
    public int REFERANS;
    public String KODU;
    public String ADI;
    public int OZELLIK;
    public short TIP;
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

    public int getOZELLIK() {
        return OZELLIK;
    }

    public void setOZELLIK(int OZELLIK) {
        this.OZELLIK = OZELLIK;
    }

    public short getTIP() {
        return TIP;
    }

    public void setTIP(short TIP) {
        this.TIP = TIP;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

}
