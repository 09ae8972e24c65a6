/*
 * Holds one record in public fields with plain getters and setters and no checks. MYID is a long
 * while REFERANS, HESREF and PLSREF are ints, so copying MYID into an int field needs an explicit
 * cast that keeps only the low 32 bits.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_GeriOdemePlanlari {

    public long MYID;
    public int REFERANS;
    public String KODU;
    public String ADI;
    public int HESREF;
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

    public int getHESREF() {
        return HESREF;
    }

    public void setHESREF(int HESREF) {
        this.HESREF = HESREF;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
