/*
 * Holds one record of a long reference, two java.util.Date values, String codes, double amounts
 * and an int, with public fields and accessors that pass values through unchanged.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class BorcTakip_Kapanacaklar_Kapatanlar {


    public long REFERANS;
    /**
     * Both Date fields keep the reference they are given, and java.util.Date is mutable, so
     * changing a Date after setting it, or after reading it through a getter, also changes the
     * value stored here.
     */
    public Date VADETARIHI;
    public String ISLEMNO;
    public Date ISLEMTARIHI;
    public String FISTURU;
    public double TUTAR;
    public String DOVIZKODU;
    /**
     * DOVIZKURU is kept beside TUTAR but not applied to it; any conversion happens outside this
     * class.
     */
    public double DOVIZKURU;
    public int NERDEN;

    public long getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(long REFERANS) {
        this.REFERANS = REFERANS;
    }

    public Date getVADETARIHI() {
        return VADETARIHI;
    }

    public void setVADETARIHI(Date VADETARIHI) {
        this.VADETARIHI = VADETARIHI;
    }

    public Date getISLEMTARIHI() {
        return ISLEMTARIHI;
    }

    public void setISLEMTARIHI(Date ISLEMTARIHI) {
        this.ISLEMTARIHI = ISLEMTARIHI;
    }

    public String getISLEMNO() {
        return ISLEMNO;
    }

    public void setISLEMNO(String ISLEMNO) {
        this.ISLEMNO = ISLEMNO;
    }

    public String getFISTURU() {
        return FISTURU;
    }

    public void setFISTURU(String FISTURU) {
        this.FISTURU = FISTURU;
    }

    public double getTUTAR() {
        return TUTAR;
    }

    public void setTUTAR(double TUTAR) {
        this.TUTAR = TUTAR;
    }

    public String getDOVIZKODU() {
        return DOVIZKODU;
    }

    public void setDOVIZKODU(String DOVIZKODU) {
        this.DOVIZKODU = DOVIZKODU;
    }

    public double getDOVIZKURU() {
        return DOVIZKURU;
    }

    public void setDOVIZKURU(double DOVIZKURU) {
        this.DOVIZKURU = DOVIZKURU;
    }

    public int getNERDEN() {
        return NERDEN;
    }

    public void setNERDEN(int NERDEN) {
        this.NERDEN = NERDEN;
    }
}
