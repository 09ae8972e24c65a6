/*
 * Holds seven double totals as a plain mutable result object, with one getter and one setter per
 * field and no arithmetic of its own. A field that is never set reads as 0.0.
 */
package com.torbedex.OtoRoutemss.models;

public class HesapSonuc {
    /**
     * These fields have package-private access, so other classes in the same package can read or
     * write them directly instead of using the accessors.
     */
    double BrutToplam;
    double IndirimlerToplam;
    double Toplam;
    double KdvToplam;
    double FisNetTutar;
    double Bakiye;
    /**
     * Nothing in this class derives this value from Bakiye and FisNetTutar, so whoever fills the
     * object must set it to match them.
     */
    double BakiyeArtiNetTutar;

    public double getBrutToplam() {
        return BrutToplam;
    }

    public void setBrutToplam(double brutToplam) {
        BrutToplam = brutToplam;
    }

    public double getIndirimlerToplam() {
        return IndirimlerToplam;
    }

    public void setIndirimlerToplam(double indirimlerToplam) {
        IndirimlerToplam = indirimlerToplam;
    }

    public double getToplam() {
        return Toplam;
    }

    public void setToplam(double toplam) {
        Toplam = toplam;
    }

    public double getKdvToplam() {
        return KdvToplam;
    }

    public void setKdvToplam(double kdvToplam) {
        KdvToplam = kdvToplam;
    }

    public double getFisNetTutar() {
        return FisNetTutar;
    }

    public void setFisNetTutar(double fisNetTutar) {
        FisNetTutar = fisNetTutar;
    }

    public double getBakiye() {
        return Bakiye;
    }

    public void setBakiye(double bakiye) {
        Bakiye = bakiye;
    }

    public double getBakiyeArtiNetTutar() {
        return BakiyeArtiNetTutar;
    }

    public void setBakiyeArtiNetTutar(double bakiyeArtiNetTutar) {
        BakiyeArtiNetTutar = bakiyeArtiNetTutar;
    }
}
