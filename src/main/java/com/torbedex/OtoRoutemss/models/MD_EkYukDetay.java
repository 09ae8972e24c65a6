/*
 * Holds one record of String, short, int, double and java.util.Date values as public fields, each
 * with a getter and setter that assign or return the field unchanged. No accessor computes or
 * checks anything, so any relation between fields must be kept by the callers. A new instance from
 * the empty constructor has 0 or 0.0 in its numeric fields and null in its String and Date fields.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MD_EkYukDetay {

    public String SONOKUNANBARKOD;
    public String SONOKUNANSERILOTNO;
    /**
     * ZAMAN keeps whatever Date reference it is given, so the caller and this record share one
     * mutable object.
     */
    public Date ZAMAN;
    public int MYID;
    public int BASLIKREF;
    /**
     * As a short, SIRANO holds only -32768 to 32767. A larger int cast in wraps around, so 32768
     * becomes -32768.
     */
    public short SIRANO;
    /**
     * ISARET is a double, unlike the integer reference fields around it, so it can carry
     * fractional or negative values as given.
     */
    public double ISARET;
    public int MALZREF;
    public String MALZKODU;
    public String MALZADI;
    public short IZLEME;
    public int BIRIMREF;
    /**
     * MIKTAR and FIYAT are stored independently as doubles. No total is derived from them here,
     * and decimal amounts such as 0.1 are held as the nearest binary value.
     */
    public double MIKTAR;
    public double FIYAT;
    public String BIRIMKODU;
    /**
     * CKATSAYI1 and CKATSAYI2 are plain doubles that are only stored. No conversion applies them
     * to MIKTAR or BIRIMKODU.
     */
    public double CKATSAYI1;
    public double CKATSAYI2;
    public int OKUTMA;
    public int AKTARID;
    public int PLSREF;
    /**
     * BASGUID is a String, so an unset record holds null, whereas the int reference fields such as
     * BASLIKREF hold 0.
     */
    public String BASGUID;

    public MD_EkYukDetay() {
    }

    public String getSONOKUNANBARKOD() {
        return SONOKUNANBARKOD;
    }

    public void setSONOKUNANBARKOD(String SONOKUNANBARKOD) {
        this.SONOKUNANBARKOD = SONOKUNANBARKOD;
    }

    public String getSONOKUNANSERILOTNO() {
        return SONOKUNANSERILOTNO;
    }

    public void setSONOKUNANSERILOTNO(String SONOKUNANSERILOTNO) {
        this.SONOKUNANSERILOTNO = SONOKUNANSERILOTNO;
    }

    public Date getZAMAN() {
        return ZAMAN;
    }

    /**
     * Assigns the caller's Date object directly without copying, so mutating it afterwards changes
     * what getZAMAN returns.
     */
    public void setZAMAN(Date ZAMAN) {
        this.ZAMAN = ZAMAN;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getBASLIKREF() {
        return BASLIKREF;
    }

    public void setBASLIKREF(int BASLIKREF) {
        this.BASLIKREF = BASLIKREF;
    }

    public short getSIRANO() {
        return SIRANO;
    }

    public void setSIRANO(short SIRANO) {
        this.SIRANO = SIRANO;
    }

    public double getISARET() {
        return ISARET;
    }

    public void setISARET(double ISARET) {
        this.ISARET = ISARET;
    }

    public int getMALZREF() {
        return MALZREF;
    }

    public void setMALZREF(int MALZREF) {
        this.MALZREF = MALZREF;
    }

    public String getMALZKODU() {
        return MALZKODU;
    }

    public void setMALZKODU(String MALZKODU) {
        this.MALZKODU = MALZKODU;
    }

    public String getMALZADI() {
        return MALZADI;
    }

    public void setMALZADI(String MALZADI) {
        this.MALZADI = MALZADI;
    }

    public short getIZLEME() {
        return IZLEME;
    }

    public void setIZLEME(short IZLEME) {
        this.IZLEME = IZLEME;
    }

    public int getBIRIMREF() {
        return BIRIMREF;
    }

    public void setBIRIMREF(int BIRIMREF) {
        this.BIRIMREF = BIRIMREF;
    }

    public double getMIKTAR() {
        return MIKTAR;
    }

    public void setMIKTAR(double MIKTAR) {
        this.MIKTAR = MIKTAR;
    }

    public double getFIYAT() {
        return FIYAT;
    }

    public void setFIYAT(double FIYAT) {
        this.FIYAT = FIYAT;
    }

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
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

    public int getOKUTMA() {
        return OKUTMA;
    }

    public void setOKUTMA(int OKUTMA) {
        this.OKUTMA = OKUTMA;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }


    public String getBASGUID() {
        return BASGUID;
    }

    public void setBASGUID(String BASGUID) {
        this.BASGUID = BASGUID;
    }
}
