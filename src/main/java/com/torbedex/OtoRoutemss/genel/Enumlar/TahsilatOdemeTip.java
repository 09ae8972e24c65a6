/*
 * Pairs two constants with codes 90 and 91, which getIntValue returns.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum TahsilatOdemeTip {
    Tahsilat(90),
    Odeme(91);

    private int tip;

    TahsilatOdemeTip(int tipnumarasi) {
        tip = tipnumarasi;
    }

    public int getIntValue() {
        return tip;
    }
}
