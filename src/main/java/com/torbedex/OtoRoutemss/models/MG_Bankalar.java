/*
 * Mutable holder whose public fields MYID, MYFLG and ADI are read and overwritten by plain get/set
 * pairs with no checks. New instances start at 0 and null.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_Bankalar {
    public int MYID,MYFLG;
    public String ADI;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public int getMYFLG() {
        return MYFLG;
    }

    public void setMYFLG(int MYFLG) {
        this.MYFLG = MYFLG;
    }
}
