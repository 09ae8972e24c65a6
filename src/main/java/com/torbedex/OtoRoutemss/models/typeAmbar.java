/*
 * Pairs a string adi with an int kodu, set by the constructor and readable as public fields or
 * through getters.
 */
package com.torbedex.OtoRoutemss.models;

public class typeAmbar {
    public String adi;
    public int kodu;

    public typeAmbar(String adi, int kodu) {
        this.adi = adi;
        this.kodu = kodu;
    }

    public String getAdi() {
        return adi;
    }

    public int getKodu() {
        return kodu;
    }
}
