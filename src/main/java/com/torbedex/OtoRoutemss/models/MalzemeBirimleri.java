/*
 * Holds one row made of two int references, the String BIRIMKODU and two double factors, exposed
 * both as public fields and through accessors. toString is overridden so that the object's text
 * form is its code.
 */
package com.torbedex.OtoRoutemss.models;

public class MalzemeBirimleri {
    public int BIRIMDETREF;

    public int MALZDETREF;
    public String BIRIMKODU;
    /**
     * CKATSAYI1 and CKATSAYI2 default to 0.0 when never set, and nothing here checks their range.
     */
    public double CKATSAYI1;
    public double CKATSAYI2;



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

    public int getBIRIMDETREF() {
        return BIRIMDETREF;
    }

    public void setBIRIMDETREF(int BIRIMDETREF) {
        this.BIRIMDETREF = BIRIMDETREF;
    }

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
    }

    public int getMALZDETREF() {
        return MALZDETREF;
    }

    public void setMALZDETREF(int MALZDETREF) {
        this.MALZDETREF = MALZDETREF;
    }

    /**
     * Returns BIRIMKODU as it is, so an unset object gives back null, and string concatenation
     * shows the text null.
     */
    @Override
    public String toString() {
        return BIRIMKODU;
    }
}
