/*
 * Holds one record in public fields with getters and setters that read and write them directly.
 * BASLIKREF and BIRIMDETREF are ints that nothing here checks against any other object, and a 0 in
 * them may mean either unset or an actual stored 0.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_HizmetDetay_Birimli {

    public long MYID;
    public String BIRIMKODU;
    public int REFERANS;
    public int BASLIKREF;
    public int BIRIMDETREF;
    public int PLSREF;

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
    }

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

    public int getBASLIKREF() {
        return BASLIKREF;
    }

    public void setBASLIKREF(int BASLIKREF) {
        this.BASLIKREF = BASLIKREF;
    }

    public int getBIRIMDETREF() {
        return BIRIMDETREF;
    }

    public void setBIRIMDETREF(int BIRIMDETREF) {
        this.BIRIMDETREF = BIRIMDETREF;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
