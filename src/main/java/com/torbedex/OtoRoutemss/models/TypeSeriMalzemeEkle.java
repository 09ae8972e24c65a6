/*
 * Carries one line to add: two int references, a unit code with its int reference, and a double
 * quantity, all package-private and reached through getter and setter pairs.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeSeriMalzemeEkle {

    int cariref;
    int malzref;
    String birimkodu;
    int birimref;
    /**
     * A primitive double, so an unset quantity reads 0.0, and no check rejects zero or negative
     * values.
     */
    double miktar;

    public int getCariref() {
        return cariref;
    }

    public void setCariref(int cariref) {
        this.cariref = cariref;
    }

    public int getMalzref() {
        return malzref;
    }

    public void setMalzref(int malzref) {
        this.malzref = malzref;
    }

    public String getBirimkodu() {
        return birimkodu;
    }

    public void setBirimkodu(String birimkodu) {
        this.birimkodu = birimkodu;
    }

    public int getBirimref() {
        return birimref;
    }

    public void setBirimref(int birimref) {
        this.birimref = birimref;
    }

    public double getMiktar() {
        return miktar;
    }

    public void setMiktar(double miktar) {
        this.miktar = miktar;
    }
}
