/*
 * Bundles one MD_FatBaslik, a list of MD_FatDetay and a silinecekmalzref number into one object
 * with public fields and get/set pairs; nothing is validated or computed.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.List;

public class SatirHesaplaPostModel {

    public MD_FatBaslik baslik;
    public List<MD_FatDetay> detaylar;
    public double silinecekmalzref;


    public MD_FatBaslik getBaslik() {
        return baslik;
    }

    public void setBaslik(MD_FatBaslik baslik) {
        this.baslik = baslik;
    }

    public List<MD_FatDetay> getDetaylar() {
        return detaylar;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDetaylar.
     */
    public void setDetaylar(List<MD_FatDetay> detaylar) {
        this.detaylar = detaylar;
    }

    public double getSilinecekmalzref() {
        return silinecekmalzref;
    }

    public void setSilinecekmalzref(double silinecekmalzref) {
        this.silinecekmalzref = silinecekmalzref;
    }
}
