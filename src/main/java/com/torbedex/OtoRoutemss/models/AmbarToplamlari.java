/*
 * Carries one record of an int number, a String name and two double stock figures, each exposed
 * both as a public field and through a getter and setter.
 */
package com.torbedex.OtoRoutemss.models;

public class AmbarToplamlari {

    public int AmbarNo;
    /**
     * The two doubles are stored independently and start at 0.0; nothing here derives one from the
     * other.
     */
    public double GercekStok;
    public double FiiliStok;
    public String AmbarAdi;

    public int getAmbarNo() {
        return AmbarNo;
    }

    public void setAmbarNo(int ambarNo) {
        AmbarNo = ambarNo;
    }

    public String getAmbarAdi() {
        return AmbarAdi;
    }

    public void setAmbarAdi(String ambarAdi) {
        AmbarAdi = ambarAdi;
    }

    public double getGercekStok() {
        return GercekStok;
    }

    public void setGercekStok(double gercekStok) {
        GercekStok = gercekStok;
    }

    public double getFiiliStok() {
        return FiiliStok;
    }

    public void setFiiliStok(double fiiliStok) {
        FiiliStok = fiiliStok;
    }
}
