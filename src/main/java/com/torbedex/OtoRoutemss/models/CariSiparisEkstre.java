/*
 * Holds one record of an int FISREF, a String FISNO, a String TARIH and a double NETTUTAR, with
 * public fields and pass-through accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class CariSiparisEkstre {

    public int FISREF;
    public String FISNO;
    /**
     * TARIH is a String, so its format is set by whoever fills it and nothing here parses it.
     */
    public String TARIH;
    public double NETTUTAR;

    public int getFISREF() {
        return FISREF;
    }

    public void setFISREF(int FISREF) {
        this.FISREF = FISREF;
    }

    public String getFISNO() {
        return FISNO;
    }

    public void setFISNO(String FISNO) {
        this.FISNO = FISNO;
    }

    public String getTARIH() {
        return TARIH;
    }

    public void setTARIH(String TARIH) {
        this.TARIH = TARIH;
    }

    public double getNETTUTAR() {
        return NETTUTAR;
    }

    public void setNETTUTAR(double NETTUTAR) {
        this.NETTUTAR = NETTUTAR;
    }
}
