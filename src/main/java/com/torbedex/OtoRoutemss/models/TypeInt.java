/*
 * Wraps a single primitive int that reads 0 until set.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeInt {
    int Sonuc;

    public int getSonuc() {
        return Sonuc;
    }

    public void setSonuc(int sonuc) {
        Sonuc = sonuc;
    }
}
