/*
 * Pairs two strings, filled through the constructor and changeable later through the setters.
 */
package com.torbedex.OtoRoutemss.models;

public class typeBirimCKatsayi {
    public String kodu;
    public String katsayi;

    /**
     * The only constructor requires both values; it passes key to kodu and value to katsayi
     * through the setters.
     */
    public typeBirimCKatsayi(String key, String value) {
        setKodu(key);
        setKatsayi(value);
    }

    public String getKodu() {
        return kodu;
    }

    public void setKodu(String kodu) {

        this.kodu = kodu;
    }

    public String getKatsayi() {
        return katsayi;
    }

    public void setKatsayi(String katsayi) {

        this.katsayi = katsayi;
    }
}
