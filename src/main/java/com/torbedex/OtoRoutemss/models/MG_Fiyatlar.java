/*
 * Stores one row as public fields, each with a getter and a setter that return or overwrite it
 * unchanged, and nothing here validates, converts or ties one field to another. Unset numbers read
 * as 0 and unset String or Date fields read as null, so callers must check for null before using
 * the code fields or OLUSTURMATARIHI.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MG_Fiyatlar {

    public int MYID;
    public int REFERANS;
    public int MALZREF;
    public String CARIKODU;
    public String CARIOZELKODU;
    /**
     * FIYAT, MINFIYAT and DEGISTIRMELIMITI are independent doubles and nothing here compares them,
     * so a FIYAT below MINFIYAT is stored as given. Decimal amounts held in double carry binary
     * rounding: adding 0.1 and 0.2 yields 0.30000000000000004.
     */
    public double FIYAT;
    public double MINFIYAT;
    public String BIRIMKODU;
    /**
     * KDVDH, ONCELIK, DIGERBIRIMLER and DEGISTIRMETIPI are shorts with a range of -32768 to 32767.
     * An int argument must be cast before it is passed, and the cast wraps, so (short) 32768
     * becomes -32768.
     */
    public short KDVDH;
    public short ONCELIK;
    public short DIGERBIRIMLER;
    public String OZELKODU;
    public String YETKIKODU;
    public String GURUPKODU;
    public int ODEMEREF;
    public int PLSREF;
    public String TICISLGRBKODU;
    public short DEGISTIRMETIPI;
    public double DEGISTIRMELIMITI;
    public int DOVIZTIPI;
    /**
     * OLUSTURMATARIHI is a mutable Date passed by reference through both accessors, so changing
     * the instance a caller holds changes the stored one as well.
     */
    public Date OLUSTURMATARIHI;

    /**
     * CARITICISLGRBKODU is a separate String from TICISLGRBKODU, with its own getter and setter,
     * so setting one leaves the other untouched.
     */
    public String CARITICISLGRBKODU;

    public String getCARITICISLGRBKODU() {
        return CARITICISLGRBKODU;
    }

    public void setCARITICISLGRBKODU(String CARITICISLGRBKODU) {
        this.CARITICISLGRBKODU = CARITICISLGRBKODU;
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

    public int getMALZREF() {
        return MALZREF;
    }

    public void setMALZREF(int MALZREF) {
        this.MALZREF = MALZREF;
    }

    public String getCARIKODU() {
        return CARIKODU;
    }

    public void setCARIKODU(String CARIKODU) {
        this.CARIKODU = CARIKODU;
    }

    public String getCARIOZELKODU() {
        return CARIOZELKODU;
    }

    public void setCARIOZELKODU(String CARIOZELKODU) {
        this.CARIOZELKODU = CARIOZELKODU;
    }

    public double getFIYAT() {
        return FIYAT;
    }

    public void setFIYAT(double FIYAT) {
        this.FIYAT = FIYAT;
    }

    public double getMINFIYAT() {
        return MINFIYAT;
    }

    public void setMINFIYAT(double MINFIYAT) {
        this.MINFIYAT = MINFIYAT;
    }

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
    }

    public short getKDVDH() {
        return KDVDH;
    }

    public void setKDVDH(short KDVDH) {
        this.KDVDH = KDVDH;
    }

    public short getONCELIK() {
        return ONCELIK;
    }

    public void setONCELIK(short ONCELIK) {
        this.ONCELIK = ONCELIK;
    }

    public short getDIGERBIRIMLER() {
        return DIGERBIRIMLER;
    }

    public void setDIGERBIRIMLER(short DIGERBIRIMLER) {
        this.DIGERBIRIMLER = DIGERBIRIMLER;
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

    public String getGURUPKODU() {
        return GURUPKODU;
    }

    public void setGURUPKODU(String GURUPKODU) {
        this.GURUPKODU = GURUPKODU;
    }

    public int getODEMEREF() {
        return ODEMEREF;
    }

    public void setODEMEREF(int ODEMEREF) {
        this.ODEMEREF = ODEMEREF;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public String getTICISLGRBKODU() {
        return TICISLGRBKODU;
    }

    public void setTICISLGRBKODU(String TICISLGRBKODU) {
        this.TICISLGRBKODU = TICISLGRBKODU;
    }

    public short getDEGISTIRMETIPI() {
        return DEGISTIRMETIPI;
    }

    public void setDEGISTIRMETIPI(short DEGISTIRMETIPI) {
        this.DEGISTIRMETIPI = DEGISTIRMETIPI;
    }

    public double getDEGISTIRMELIMITI() {
        return DEGISTIRMELIMITI;
    }

    public void setDEGISTIRMELIMITI(double DEGISTIRMELIMITI) {
        this.DEGISTIRMELIMITI = DEGISTIRMELIMITI;
    }

    public int getDOVIZTIPI() {
        return DOVIZTIPI;
    }

    public void setDOVIZTIPI(int DOVIZTIPI) {
        this.DOVIZTIPI = DOVIZTIPI;
    }

    public Date getOLUSTURMATARIHI() {
        return OLUSTURMATARIHI;
    }

    public void setOLUSTURMATARIHI(Date OLUSTURMATARIHI) {
        this.OLUSTURMATARIHI = OLUSTURMATARIHI;
    }
}
