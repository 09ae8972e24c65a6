/*
 * Holds one record as public fields whose getters and setters pass values straight through, with
 * no validation or derivation. MYID is a long here, unlike the int MYID in MG_Doviz or
 * MG_MalzemeBaslik, so moving it into those classes needs a narrowing cast.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_HizmetBaslik {

    public long MYID;
    public int REFERANS;
    public String KODU;
    public String ADI;
    public String OZELKODU;
    public String YETKIKODU;
    /**
     * KDV is a double stored as given. Nothing here fixes whether it holds a rate such as 18 or a
     * fraction such as 0.18, so any calculation must follow the convention of the code that sets
     * it.
     */
    public double KDV;
    public int BIRIMBASREF;
    public int PLSREF;

    public long getMYID() {
        return MYID;
    }

    public void setMYID(long MYID) {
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

    public double getKDV() {
        return KDV;
    }

    public void setKDV(double KDV) {
        this.KDV = KDV;
    }

    public int getBIRIMBASREF() {
        return BIRIMBASREF;
    }

    public void setBIRIMBASREF(int BIRIMBASREF) {
        this.BIRIMBASREF = BIRIMBASREF;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
