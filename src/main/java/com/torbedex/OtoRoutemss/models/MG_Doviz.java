/*
 * Carries one row of values in public fields with matching getters and setters that read and write
 * them directly, without checks or conversion. A new instance starts with 0 in MYID, DOVIZTIPI,
 * KUR and PLSREF and null in TARIH and the three String fields.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MG_Doviz {

    public int MYID;
    /**
     * The getter and setter share the Date reference, so changing that Date outside this object
     * changes TARIH here too.
     */
    public Date TARIH;
    public int DOVIZTIPI;
    public String DOVIZKODU;
    public String ALTBIRIMADI;
    public String SEMBOLU;
    public double KUR;
    public int PLSREF;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public Date getTARIH() {
        return TARIH;
    }

    public void setTARIH(Date TARIH) {
        this.TARIH = TARIH;
    }

    public int getDOVIZTIPI() {
        return DOVIZTIPI;
    }

    public void setDOVIZTIPI(int DOVIZTIPI) {
        this.DOVIZTIPI = DOVIZTIPI;
    }

    public String getDOVIZKODU() {
        return DOVIZKODU;
    }

    public void setDOVIZKODU(String DOVIZKODU) {
        this.DOVIZKODU = DOVIZKODU;
    }

    public String getALTBIRIMADI() {
        return ALTBIRIMADI;
    }

    public void setALTBIRIMADI(String ALTBIRIMADI) {
        this.ALTBIRIMADI = ALTBIRIMADI;
    }

    public String getSEMBOLU() {
        return SEMBOLU;
    }

    public void setSEMBOLU(String SEMBOLU) {
        this.SEMBOLU = SEMBOLU;
    }

    public double getKUR() {
        return KUR;
    }

    public void setKUR(double KUR) {
        this.KUR = KUR;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

}
