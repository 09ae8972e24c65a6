/*
 * Holds one record of an int reference, a short type and three Strings, with public fields and
 * pass-through accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class BulunanKampanya {

    public int KampanyaRef;
    public String KampanyaAdi;
    /**
     * KampanyaIskYuzde is a String, not a number, so arithmetic on it needs parsing first, and a
     * null or non-numeric value has to be handled by the caller.
     */
    public String KampanyaIskYuzde;
    public String KampanyaPrmMalzeme;
    /**
     * KampanyaType is a short with no constants defined here.
     */
    public short KampanyaType;

    public String getKampanyaIskYuzde() {
        return KampanyaIskYuzde;
    }

    public void setKampanyaIskYuzde(String kampanyaIskYuzde) {
        KampanyaIskYuzde = kampanyaIskYuzde;
    }

    public String getKampanyaPrmMalzeme() {
        return KampanyaPrmMalzeme;
    }

    public void setKampanyaPrmMalzeme(String kampanyaPrmMalzeme) {
        KampanyaPrmMalzeme = kampanyaPrmMalzeme;
    }

    public short getKampanyaType() {
        return KampanyaType;
    }

    public void setKampanyaType(short kampanyaType) {
        KampanyaType = kampanyaType;
    }

    public String getKampanyaAdi() {
        return KampanyaAdi;
    }

    public void setKampanyaAdi(String kampanyaAdi) {
        KampanyaAdi = kampanyaAdi;
    }

    public int getKampanyaRef() {
        return KampanyaRef;
    }

    public void setKampanyaRef(int kampanyaRef) {
        KampanyaRef = kampanyaRef;
    }
}
