/*
 * Holds a double FIYAT with an int DOVIZTIPI, a short KDVDH and two String codes, exposed as
 * public fields and accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class FiyatGorFiyatlar {

    public double FIYAT;
    public int DOVIZTIPI;
    public String BIRIMKODU;
    /**
     * KDVDH is a short code rather than a boolean; its values are defined by the code that sets
     * it.
     */
    public short KDVDH;
    public String ODEMEKODU;

    public String getODEMEKODU() {
        return ODEMEKODU;
    }

    public void setODEMEKODU(String ODEMEKODU) {
        this.ODEMEKODU = ODEMEKODU;
    }

    public double getFIYAT() {
        return FIYAT;
    }

    public void setFIYAT(double FIYAT) {
        this.FIYAT = FIYAT;
    }

    public int getDOVIZTIPI() {
        return DOVIZTIPI;
    }

    public void setDOVIZTIPI(int DOVIZTIPI) {
        this.DOVIZTIPI = DOVIZTIPI;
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

}
