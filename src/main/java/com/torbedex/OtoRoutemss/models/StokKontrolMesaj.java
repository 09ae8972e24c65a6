/*
 * Pairs an int sonuc with one item name and two double quantities, all public and each with a
 * get/set pair.
 */
package com.torbedex.OtoRoutemss.models;

public class StokKontrolMesaj {
    /**
     * sonuc is an int whose values are not defined in this class; a new instance holds 0.
     */
    public int sonuc;
    /**
     * An instance has room for only one name and one pair of quantities, so it can describe at
     * most a single item. The name reads null and both quantities read 0.0 until set.
     */
    public String yetersizStokmalzemeAdi;
    public double yetersizStokeldekiMiktar;
    public double yetersizStokAmbarMiktar;

    public StokKontrolMesaj() {
    }

    public int getSonuc() {
        return sonuc;
    }

    public void setSonuc(int sonuc) {
        this.sonuc = sonuc;
    }

    public String getYetersizStokmalzemeAdi() {
        return yetersizStokmalzemeAdi;
    }

    public void setYetersizStokmalzemeAdi(String yetersizStokmalzemeAdi) {
        this.yetersizStokmalzemeAdi = yetersizStokmalzemeAdi;
    }

    public double getYetersizStokeldekiMiktar() {
        return yetersizStokeldekiMiktar;
    }

    public void setYetersizStokeldekiMiktar(double yetersizStokeldekiMiktar) {
        this.yetersizStokeldekiMiktar = yetersizStokeldekiMiktar;
    }

    public double getYetersizStokAmbarMiktar() {
        return yetersizStokAmbarMiktar;
    }

    public void setYetersizStokAmbarMiktar(double yetersizStokAmbarMiktar) {
        this.yetersizStokAmbarMiktar = yetersizStokAmbarMiktar;
    }
}
