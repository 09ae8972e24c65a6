/*
 * Holds one record made of long CARIREF, int MYID, GUNSAYISI and PLSREF, double TUTARLIMITI and
 * seven short fields, each public with a getter and setter that only read or assign. Nothing
 * checks GUNSAYISI against TUTARLIMITI or reads the short fields, so the record only carries
 * values, and any day-count or amount rule must be applied by its users.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_VadeTakip {
    public int MYID;
    /**
     * CARIREF is long here, so it can hold values above Integer.MAX_VALUE that the int CARIREF of
     * MG_Risk and MG_SevkAdresleri cannot.
     */
    public long CARIREF;
    /**
     * GUNSAYISI is an int with no lower bound, so zero and negative counts are accepted and
     * stored; an unset record reads 0.
     */
    public int GUNSAYISI;
    /**
     * TUTARLIMITI is a double, so 0.1 plus 0.2 gives 0.30000000000000004, and exact equality tests
     * against it may fail.
     */
    public double TUTARLIMITI;
    public short VADEASIMISLEM;
    public short KONTROLSATFAT;
    public short KONTROLSATSIP;
    public short KONTROLKASAISLEM;
    public short KONTROLCARIHESAPISLEM;
    public short KONTROLBANKA;
    public short KONTROLIHRACAT;
    public int PLSREF;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public long getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(long CARIREF) {
        this.CARIREF = CARIREF;
    }

    public int getGUNSAYISI() {
        return GUNSAYISI;
    }

    public void setGUNSAYISI(int GUNSAYISI) {
        this.GUNSAYISI = GUNSAYISI;
    }

    public double getTUTARLIMITI() {
        return TUTARLIMITI;
    }

    public void setTUTARLIMITI(double TUTARLIMITI) {
        this.TUTARLIMITI = TUTARLIMITI;
    }

    public short getVADEASIMISLEM() {
        return VADEASIMISLEM;
    }

    public void setVADEASIMISLEM(short VADEASIMISLEM) {
        this.VADEASIMISLEM = VADEASIMISLEM;
    }

    public short getKONTROLSATFAT() {
        return KONTROLSATFAT;
    }

    public void setKONTROLSATFAT(short KONTROLSATFAT) {
        this.KONTROLSATFAT = KONTROLSATFAT;
    }

    public short getKONTROLSATSIP() {
        return KONTROLSATSIP;
    }

    public void setKONTROLSATSIP(short KONTROLSATSIP) {
        this.KONTROLSATSIP = KONTROLSATSIP;
    }

    public short getKONTROLKASAISLEM() {
        return KONTROLKASAISLEM;
    }

    public void setKONTROLKASAISLEM(short KONTROLKASAISLEM) {
        this.KONTROLKASAISLEM = KONTROLKASAISLEM;
    }

    public short getKONTROLCARIHESAPISLEM() {
        return KONTROLCARIHESAPISLEM;
    }

    public void setKONTROLCARIHESAPISLEM(short KONTROLCARIHESAPISLEM) {
        this.KONTROLCARIHESAPISLEM = KONTROLCARIHESAPISLEM;
    }

    public short getKONTROLBANKA() {
        return KONTROLBANKA;
    }

    public void setKONTROLBANKA(short KONTROLBANKA) {
        this.KONTROLBANKA = KONTROLBANKA;
    }

    public short getKONTROLIHRACAT() {
        return KONTROLIHRACAT;
    }

    public void setKONTROLIHRACAT(short KONTROLIHRACAT) {
        this.KONTROLIHRACAT = KONTROLIHRACAT;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
