/*
 * Maps five constants to fixed integer codes 0 to 4 in declaration order, which getIntValue
 * returns.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum AracHareketTipi {
    AracYukleme(0),
    AracBosaltma(1),
    AractanAracaTransfer(2),
    AmbarSayimi(3),
    MalTalebi(4);

    private int tip;

    AracHareketTipi(int tipnumarasi) {
        tip = tipnumarasi;
    }

    public int getIntValue() {
        return tip;
    }
}
