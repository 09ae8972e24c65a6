/*
 * Pairs five constants with integer codes 1 to 5, which start at 1 rather than 0, and getFisGurubu
 * returns the code.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum FisGuruplari {
    Toptan(1),
    Perakende(2),
    SiparisKDVli(3),
    SiparisKDVsiz(4),
    AlimIrsaliyesi(5);

    private int tip;

    FisGuruplari(int tipnumarasi) {
        tip = tipnumarasi;
    }

    public int getFisGurubu() {
        return tip;
    }
}
