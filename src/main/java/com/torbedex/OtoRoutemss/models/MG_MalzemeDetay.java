/*
 * Holds one record of flat values as public fields, each paired with a plain getter and setter
 * that read or write it with no checks, conversion or side effects. Callers may use either the
 * fields or the accessors; both touch the same storage, so there is no ordering rule between them.
 * Fields that are never set keep Java defaults: 0 for the short, int and double members and null
 * for the String ones.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_MalzemeDetay {
    /**
     * KARTTIPI and BIRIMNO are short, so a value outside -32768 to 32767 must be narrowed by the
     * caller before assignment; a cast such as (short) 40000 wraps to -25536.
     */
    public short KARTTIPI;
    public int MYID;
    public int REFERANS;
    public int PLSREF;
    public int BASLIKREF;
    public String BIRIMKODU;
    public short BIRIMNO;
    public int BIRIMDETREF;
    /**
     * Both CKATSAYI fields are double, so a value like 0.1 is held in binary floating point and
     * may not compare equal after arithmetic; an unset field reads as 0.0.
     */
    public double CKATSAYI1;
    public double CKATSAYI2;
    public String BIRIMBARKODU;
    /**
     * The five BARKOD fields are independent slots with no ordering or uniqueness enforced, so
     * duplicates or gaps, such as a null BARKOD2 with BARKOD3 set, are stored as given.
     */
    public String BARKOD1;
    public String BARKOD2;
    public String BARKOD3;
    public String BARKOD4;
    public String BARKOD5;

    public short getKARTTIPI() {
        return KARTTIPI;
    }

    public void setKARTTIPI(short KARTTIPI) {
        this.KARTTIPI = KARTTIPI;
    }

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

    public int getBASLIKREF() {
        return BASLIKREF;
    }

    public void setBASLIKREF(int BASLIKREF) {
        this.BASLIKREF = BASLIKREF;
    }

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
    }

    public short getBIRIMNO() {
        return BIRIMNO;
    }

    public void setBIRIMNO(short BIRIMNO) {
        this.BIRIMNO = BIRIMNO;
    }

    public int getBIRIMDETREF() {
        return BIRIMDETREF;
    }

    public void setBIRIMDETREF(int BIRIMDETREF) {
        this.BIRIMDETREF = BIRIMDETREF;
    }

    public double getCKATSAYI1() {
        return CKATSAYI1;
    }

    public void setCKATSAYI1(double CKATSAYI1) {
        this.CKATSAYI1 = CKATSAYI1;
    }

    public double getCKATSAYI2() {
        return CKATSAYI2;
    }

    public void setCKATSAYI2(double CKATSAYI2) {
        this.CKATSAYI2 = CKATSAYI2;
    }

    public String getBIRIMBARKODU() {
        return BIRIMBARKODU;
    }

    public void setBIRIMBARKODU(String BIRIMBARKODU) {
        this.BIRIMBARKODU = BIRIMBARKODU;
    }

    public String getBARKOD1() {
        return BARKOD1;
    }

    public void setBARKOD1(String BARKOD1) {
        this.BARKOD1 = BARKOD1;
    }

    public String getBARKOD2() {
        return BARKOD2;
    }

    public void setBARKOD2(String BARKOD2) {
        this.BARKOD2 = BARKOD2;
    }

    public String getBARKOD3() {
        return BARKOD3;
    }

    public void setBARKOD3(String BARKOD3) {
        this.BARKOD3 = BARKOD3;
    }

    public String getBARKOD4() {
        return BARKOD4;
    }

    public void setBARKOD4(String BARKOD4) {
        this.BARKOD4 = BARKOD4;
    }

    public String getBARKOD5() {
        return BARKOD5;
    }

    public void setBARKOD5(String BARKOD5) {
        this.BARKOD5 = BARKOD5;
    }

    /**
     * PLSREF's accessors sit after the others but behave the same way; an unset value reads as 0.
     */
    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
