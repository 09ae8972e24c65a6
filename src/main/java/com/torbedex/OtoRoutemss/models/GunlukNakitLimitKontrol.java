/*
 * Holds a boolean Sonuc with two doubles, Toplam and GunlukNakitLimit; Sonuc is only assigned
 * through setSonuc or the field and is never derived here from comparing the two doubles.
 */
package com.torbedex.OtoRoutemss.models;

public class GunlukNakitLimitKontrol {

    public boolean Sonuc;
    public double Toplam;
    public double GunlukNakitLimit;

    public double getToplam() {
        return Toplam;
    }

    public void setToplam(double toplam) {
        Toplam = toplam;
    }

    public double getGunlukNakitLimit() {
        return GunlukNakitLimit;
    }

    public void setGunlukNakitLimit(double gunlukNakitLimit) {
        GunlukNakitLimit = gunlukNakitLimit;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }

}
