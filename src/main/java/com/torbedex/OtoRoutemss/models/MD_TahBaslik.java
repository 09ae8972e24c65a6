/*
 * Mutable record with public fields and a get/set pair for every field. Each getter returns its
 * field unchanged, and each setter overwrites it with no checks, copying or derived values.
 * Because the fields are public, code can also read or write them directly, and both routes reach
 * the same storage. A new instance holds 0 in every int and short field and null in every String
 * and Date field until something sets them.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MD_TahBaslik {
    public int MYID,REFERANS,CARIREF,AKTARID,SEVKADRESREF,PLSREF;
    /**
     * The setters store the caller's Date reference itself, so later changes made to that Date
     * object through its mutators also show up here. TARIH and SAAT are separate Date values, and
     * nothing in this class keeps them consistent with each other.
     */
    public Date TARIH,SAAT;
    public String CARIKODU,CARIADI,BELGENO,ACIKLAMA,TICISLGRBKODU,GUID;
    /**
     * These are 16-bit fields with a range of -32768 to 32767. A caller holding an int must cast
     * it, and a cast such as (short) 40000 silently wraps to -25536.
     */
    public short BASKISAYISI,IPTAL,FISTIPI;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public short getFISTIPI() {
        return FISTIPI;
    }

    public void setFISTIPI(short FISTIPI) {
        this.FISTIPI = FISTIPI;
    }

    public String getBELGENO() {
        return BELGENO;
    }

    public void setBELGENO(String BELGENO) {
        this.BELGENO = BELGENO;
    }

    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    public Date getTARIH() {
        return TARIH;
    }

    public void setTARIH(Date TARIH) {
        this.TARIH = TARIH;
    }

    public Date getSAAT() {
        return SAAT;
    }

    public void setSAAT(Date SAAT) {
        this.SAAT = SAAT;
    }

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }

    public String getCARIKODU() {
        return CARIKODU;
    }

    public void setCARIKODU(String CARIKODU) {
        this.CARIKODU = CARIKODU;
    }

    public String getCARIADI() {
        return CARIADI;
    }

    public void setCARIADI(String CARIADI) {
        this.CARIADI = CARIADI;
    }

    public short getBASKISAYISI() {
        return BASKISAYISI;
    }

    public void setBASKISAYISI(short BASKISAYISI) {
        this.BASKISAYISI = BASKISAYISI;
    }

    public short getIPTAL() {
        return IPTAL;
    }

    public void setIPTAL(short IPTAL) {
        this.IPTAL = IPTAL;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    public String getTICISLGRBKODU() {
        return TICISLGRBKODU;
    }

    public void setTICISLGRBKODU(String TICISLGRBKODU) {
        this.TICISLGRBKODU = TICISLGRBKODU;
    }

    public int getSEVKADRESREF() {
        return SEVKADRESREF;
    }

    public void setSEVKADRESREF(int SEVKADRESREF) {
        this.SEVKADRESREF = SEVKADRESREF;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }
}
