/*
 * Holds one record of seven values (an int, two shorts and four Strings) as public fields, each
 * paired with a getter and setter that only read or assign that field, with no checks or
 * conversion. Direct field access and the accessors therefore behave the same, and any rule tying
 * the values together is left to callers.
 */
package com.torbedex.OtoRoutemss.models;

public class tblMalzemeFiltreSet {
    public int MYID;
    /**
     * SETNO and SIRANO are short, so an int argument needs a cast that can wrap silently; for
     * example, (short) 40000 stores -25536.
     */
    public short SETNO;
    public String SETADI;
    public short SIRANO;
    public String ALANADI;
    public String DISPLAYTEXT;
    public String ACIKLAMA;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public short getSETNO() {
        return SETNO;
    }

    public void setSETNO(short SETNO) {
        this.SETNO = SETNO;
    }

    public String getSETADI() {
        return SETADI;
    }

    public void setSETADI(String SETADI) {
        this.SETADI = SETADI;
    }

    public short getSIRANO() {
        return SIRANO;
    }

    public void setSIRANO(short SIRANO) {
        this.SIRANO = SIRANO;
    }

    public String getALANADI() {
        return ALANADI;
    }

    public void setALANADI(String ALANADI) {
        this.ALANADI = ALANADI;
    }

    public String getDISPLAYTEXT() {
        return DISPLAYTEXT;
    }

    public void setDISPLAYTEXT(String DISPLAYTEXT) {
        this.DISPLAYTEXT = DISPLAYTEXT;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }
}
