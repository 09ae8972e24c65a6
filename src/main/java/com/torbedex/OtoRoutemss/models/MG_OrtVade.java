/*
 * Stores one record mixing a long, two ints, three doubles and four java.util.Date fields, each
 * public and each exposed through a getter and setter that pass values straight through. Unset
 * Date fields are null and unset numbers are 0, so callers reading a date must handle null.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MG_OrtVade {

    public int MYID;
    public long CARIREF;
    /**
     * The Date setters keep the reference they receive rather than a copy. A caller that later
     * changes that Date object, for example with setTime, therefore changes the value seen through
     * this record, and the getters likewise hand out the stored object itself.
     */
    public Date REFTARIHI;
    public double BORCORTGUN;
    public Date BORCORTVADE;
    public double ALACAKORTGUN;
    public Date ALACAKORTVADE;
    public double CARIORTGUN;
    public Date CARIORTVADE;
    public int PLSREF;

    public int getMYID() {
        return this.MYID;
    }

    public void setMYID(int value) {
        this.MYID = value;
    }

    public long getCARIREF() {
        return this.CARIREF;
    }

    public void setCARIREF(long value) {
        this.CARIREF = value;
    }

    public Date getREFTARIHI() {
        return this.REFTARIHI;
    }

    public void setREFTARIHI(Date value) {
        this.REFTARIHI = value;
    }

    public double getBORCORTGUN() {
        return this.BORCORTGUN;
    }

    public void setBORCORTGUN(double value) {
        this.BORCORTGUN = value;
    }

    public Date getBORCORTVADE() {
        return this.BORCORTVADE;
    }

    public void setBORCORTVADE(Date value) {
        this.BORCORTVADE = value;
    }

    public double getALACAKORTGUN() {
        return this.ALACAKORTGUN;
    }

    public void setALACAKORTGUN(double value) {
        this.ALACAKORTGUN = value;
    }

    public Date getALACAKORTVADE() {
        return this.ALACAKORTVADE;
    }

    public void setALACAKORTVADE(Date value) {
        this.ALACAKORTVADE = value;
    }

    public double getCARIORTGUN() {
        return this.CARIORTGUN;
    }

    public void setCARIORTGUN(double value) {
        this.CARIORTGUN = value;
    }

    public Date getCARIORTVADE() {
        return this.CARIORTVADE;
    }

    public void setCARIORTVADE(Date value) {
        this.CARIORTVADE = value;
    }

    public int getPLSREF() {
        return this.PLSREF;
    }

    public void setPLSREF(int value) {
        this.PLSREF = value;
    }

}
