/*
 * Carries one price record: an int type, a code, two boxed price values and a text note, each
 * public and also reachable through a getter and setter.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeFiyat {
    public int dovizTipi;
    public String dovizKodu;

    /**
     * Both prices are Double, so they stay null until set, and unboxing one into double arithmetic
     * without a null check throws.
     */
    public Double minFiyat;
    public Double fiyat;
    public String fiyatAciklama;

    public int getDovizTipi() {
        return dovizTipi;
    }

    public void setDovizTipi(int dovizTipi) {
        this.dovizTipi = dovizTipi;
    }

    public String getDovizKodu() {
        return dovizKodu;
    }

    public void setDovizKodu(String dovizKodu) {
        this.dovizKodu = dovizKodu;
    }

    public Double getMinFiyat() {
        return minFiyat;
    }

    public void setMinFiyat(Double minFiyat) {
        this.minFiyat = minFiyat;
    }

    public Double getFiyat() {
        return fiyat;
    }

    public void setFiyat(Double fiyat) {
        this.fiyat = fiyat;
    }

    public String getFiyatAciklama() {
        return fiyatAciklama;
    }

    public void setFiyatAciklama(String fiyatAciklama) {
        this.fiyatAciklama = fiyatAciklama;
    }
}
