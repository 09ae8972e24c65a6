/*
 * Holds one row of KODU, ADI, MIKTAR and BIRIM values in public fields with plain accessors.
 * MIKTAR is a double that reads 0.0 until set, and the three Strings read null.
 */
package com.torbedex.OtoRoutemss.models;

public class SatisMalzemeToplam {

    public String KODU;
    public String ADI;
    public double MIKTAR;
    public String BIRIM;

    public String getKODU() {
        return KODU;
    }

    public void setKODU(String KODU) {
        this.KODU = KODU;
    }

    public String getADI() {
        return ADI;
    }

    public double getMIKTAR() {
        return MIKTAR;
    }

    public void setMIKTAR(double MIKTAR) {
        this.MIKTAR = MIKTAR;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public String getBIRIM() {
        return BIRIM;
    }

    public void setBIRIM(String BIRIM) {
        this.BIRIM = BIRIM;
    }
}
