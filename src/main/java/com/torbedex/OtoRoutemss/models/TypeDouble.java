/*
 * Wraps a single primitive double that reads 0.0 until set.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeDouble {
    double Deger;

    public double getDeger() {
        return Deger;
    }

    public void setDeger(double deger) {
        Deger = deger;
    }
}
