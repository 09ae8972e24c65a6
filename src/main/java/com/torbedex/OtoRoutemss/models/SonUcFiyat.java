/*
 * Holds one record made of a LOGICALREF number, a DATE_, AMOUNT, PRICE, DISCPER and LINENET
 * figures, several short codes, and a PRPRICE with its PRCURR. Fields are public, and each has a
 * get/set pair that stores and returns values unchanged. LINENET is kept as given and is not
 * worked out from AMOUNT, PRICE and DISCPER.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class SonUcFiyat {

    public int LOGICALREF;
    /**
     * getDATE_ returns this same Date instance, and setDATE_ keeps the caller's instance. Mutating
     * that shared Date from outside therefore changes this record's date.
     */
    public Date DATE_;
    public double AMOUNT;
    public double PRICE;
    public double DISCPER;
    public double LINENET;
    /**
     * The four code fields are shorts, so an int value must be cast when passed to their setters,
     * as in setVATINC((short) 1).
     */
    public short LINETYPE;
    public short GLOBTRANS;
    public short VATINC;
    public short PRCURR;
    public double PRPRICE;

    public double getPRPRICE() {
        return PRPRICE;
    }

    public void setPRPRICE(double PRPRICE) {
        this.PRPRICE = PRPRICE;
    }

    public short getPRCURR() {
        return PRCURR;
    }

    public void setPRCURR(short PRCURR) {
        this.PRCURR = PRCURR;
    }

    public short getVATINC() {
        return VATINC;
    }

    public void setVATINC(short VATINC) {
        this.VATINC = VATINC;
    }

    public int getLOGICALREF() {
        return LOGICALREF;
    }

    public void setLOGICALREF(int LOGICALREF) {
        this.LOGICALREF = LOGICALREF;
    }

    public Date getDATE_() {
        return DATE_;
    }

    public void setDATE_(Date DATE_) {
        this.DATE_ = DATE_;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
    }

    public double getDISCPER() {
        return DISCPER;
    }

    public void setDISCPER(double DISCPER) {
        this.DISCPER = DISCPER;
    }

    public double getLINENET() {
        return LINENET;
    }

    public void setLINENET(double LINENET) {
        this.LINENET = LINENET;
    }

    public short getLINETYPE() {
        return LINETYPE;
    }

    public void setLINETYPE(short LINETYPE) {
        this.LINETYPE = LINETYPE;
    }

    public short getGLOBTRANS() {
        return GLOBTRANS;
    }

    public void setGLOBTRANS(short GLOBTRANS) {
        this.GLOBTRANS = GLOBTRANS;
    }
}
