/*
 * Pairs a boolean Sonuc with a String Mesaj; a new instance reads false and null.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeBoolean {


    boolean Sonuc;
    String Mesaj;

    public String getMesaj() {
        return Mesaj;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }
}
