/*
 * Header record: a long reference, a short type code, a document number string and a Date, with
 * public fields and accessor pairs.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class baslik {

    public long REFERANS;
    public short FISTIPI;
    public String BELGENO;
    /**
     * The setter stores the given Date itself, so later changes to that object change this header.
     */
    public Date tarih;

    public Date getTarih() {
        return tarih;
    }

    public void setTarih(Date tarih) {
        this.tarih = tarih;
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

    public long getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(long REFERANS) {
        this.REFERANS = REFERANS;
    }
}
