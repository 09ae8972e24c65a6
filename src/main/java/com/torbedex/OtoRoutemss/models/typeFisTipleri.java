/*
 * Pairs a string adi with an int degeri; toString returns adi, so anything that prints the object
 * shows adi alone.
 */
package com.torbedex.OtoRoutemss.models;

public class typeFisTipleri {
    public String adi;
    public int degeri;

    public typeFisTipleri(String adi, int degeri) {
        this.adi = adi;
        this.degeri = degeri;
    }

    public String getAdi() {
        return adi;
    }

    public int getDegeri() {
        return degeri;
    }

    @Override
    public String toString() {
        return adi;
    }
}
