/*
 * Pairs three constants with codes 0 to 2, and Degerigetir maps a code back to its constant.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum AramaKriteri {
    Ad(0),
    Kod(1),
    Barkod(2);

    private final int tip;

    AramaKriteri(int tip) {
        this.tip = tip;
    }

    public int getTip() {
        return tip;
    }

    public static AramaKriteri Degerigetir(int x) {
        for (AramaKriteri currentType : values()) {
            if (x == currentType.getTip())
                return currentType;
        }
        // Unknown codes, such as 7 or -1, yield Ad instead of an error.
        return AramaKriteri.Ad;
    }
}
