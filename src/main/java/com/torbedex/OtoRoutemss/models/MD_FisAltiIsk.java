/*
 * Holds one record of values in public fields, each paired with a getter and a setter that pass
 * the value straight through. Nothing here validates input or links one field to another, and a
 * new instance starts with numbers at zero and Strings at null.
 */
package com.torbedex.OtoRoutemss.models;

public class MD_FisAltiIsk {
    public int MYID;
    /**
     * REFERANS is a long, so assigning it to an int requires an explicit cast that drops the
     * high-order bits.
     */
    public long REFERANS;
    public String BASGUID;
    public short FISTIPI;
    /**
     * SATIRTIPI is a short here but a String in MD_FatDetay, so moving it between the two classes
     * needs an explicit conversion.
     */
    public short SATIRTIPI;
    public String KODU;
    public double KDVMATRAHI;
    public double YUZDE;
    /**
     * KDVMATRAHI, YUZDE and TUTAR are stored side by side, and writing one never recalculates the
     * others.
     */
    public double TUTAR;
    public int AKTARID;
    public int KAMPANYAREF1;
    public int KAMPANYASATIRNO;
    public int PLSREF;
    public String getBASGUID() {
        return BASGUID;
    }

    public void setBASGUID(String BASGUID) {
        this.BASGUID = BASGUID;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public long getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(long REFERANS) {
        this.REFERANS = REFERANS;
    }

    public short getFISTIPI() {
        return FISTIPI;
    }

    public void setFISTIPI(short FISTIPI) {
        this.FISTIPI = FISTIPI;
    }

    public short getSATIRTIPI() {
        return SATIRTIPI;
    }

    /**
     * An int argument needs a cast, and (short) 70000 arrives as 4464 because the upper bits are
     * dropped.
     */
    public void setSATIRTIPI(short SATIRTIPI) {
        this.SATIRTIPI = SATIRTIPI;
    }

    public String getKODU() {
        return KODU;
    }

    public void setKODU(String KODU) {
        this.KODU = KODU;
    }

    public double getKDVMATRAHI() {
        return KDVMATRAHI;
    }

    public void setKDVMATRAHI(double KDVMATRAHI) {
        this.KDVMATRAHI = KDVMATRAHI;
    }

    public double getYUZDE() {
        return YUZDE;
    }

    public void setYUZDE(double YUZDE) {
        this.YUZDE = YUZDE;
    }

    public double getTUTAR() {
        return TUTAR;
    }

    /**
     * Setting TUTAR leaves YUZDE and KDVMATRAHI unchanged even if they no longer match it.
     */
    public void setTUTAR(double TUTAR) {
        this.TUTAR = TUTAR;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    public int getKAMPANYAREF1() {
        return KAMPANYAREF1;
    }

    public void setKAMPANYAREF1(int KAMPANYAREF1) {
        this.KAMPANYAREF1 = KAMPANYAREF1;
    }

    public int getKAMPANYASATIRNO() {
        return KAMPANYASATIRNO;
    }

    public void setKAMPANYASATIRNO(int KAMPANYASATIRNO) {
        this.KAMPANYASATIRNO = KAMPANYASATIRNO;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
