/*
 * Pairs two int references with one String, all package-private behind getter and setter pairs;
 * the references read 0 and the String null until set.
 */
package com.torbedex.OtoRoutemss.models;

public class YapilanIslemler {
    int CARIREF;
    int SEVKADRESREF;
    String ISLEMLER;

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }

    public int getSEVKADRESREF() {
        return SEVKADRESREF;
    }

    public void setSEVKADRESREF(int SEVKADRESREF) {
        this.SEVKADRESREF = SEVKADRESREF;
    }

    public String getISLEMLER() {
        return ISLEMLER;
    }

    public void setISLEMLER(String ISLEMLER) {
        this.ISLEMLER = ISLEMLER;
    }
}
