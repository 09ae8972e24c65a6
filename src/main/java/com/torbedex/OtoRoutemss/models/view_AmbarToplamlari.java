/*
 * Holds one row with an int REFERANS, four double amounts and an int PLSREF. Each field has a
 * getter and setter that pass the value straight through, with no checks.
 */
package com.torbedex.OtoRoutemss.models;

public class view_AmbarToplamlari {
    public int REFERANS;
    public double ARACAMBARI;
    public double SIPARISAMBARI;
    public double MERKEZAMBARI;
    /**
     * REZERVE is stored beside the three AMBARI amounts and is never added to or subtracted from
     * them within this class.
     */
    public double REZERVE;
    /**
     * PLSREF and REFERANS default to 0 when never set, which reads the same as a stored 0.
     */
    public int PLSREF;

    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }

    public double getARACAMBARI() {
        return ARACAMBARI;
    }

    public void setARACAMBARI(double ARACAMBARI) {
        this.ARACAMBARI = ARACAMBARI;
    }

    public double getSIPARISAMBARI() {
        return SIPARISAMBARI;
    }

    public void setSIPARISAMBARI(double SIPARISAMBARI) {
        this.SIPARISAMBARI = SIPARISAMBARI;
    }

    public double getMERKEZAMBARI() {
        return MERKEZAMBARI;
    }

    public void setMERKEZAMBARI(double MERKEZAMBARI) {
        this.MERKEZAMBARI = MERKEZAMBARI;
    }

    public double getREZERVE() {
        return REZERVE;
    }

    public void setREZERVE(double REZERVE) {
        this.REZERVE = REZERVE;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

}
