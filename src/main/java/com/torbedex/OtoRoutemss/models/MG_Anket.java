/*
 * Mutable holder with public fields and matching get/set pairs that read and overwrite them
 * without checks. A new instance starts at 0 with both Strings null.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_Anket {
    public int MYID,PLSREF;
    public short TIP;
    /**
     * SECENEKLER is kept as a single String. This class never splits it into separate entries, so
     * any parsing falls to its readers.
     */
    public String SORU,SECENEKLER;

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

    public short getTIP() {
        return TIP;
    }

    public void setTIP(short TIP) {
        this.TIP = TIP;
    }

    public String getSORU() {
        return SORU;
    }

    public void setSORU(String SORU) {
        this.SORU = SORU;
    }

    public String getSECENEKLER() {
        return SECENEKLER;
    }

    public void setSECENEKLER(String SECENEKLER) {
        this.SECENEKLER = SECENEKLER;
    }
}
