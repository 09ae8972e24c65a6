/*
 * Holds one record of two int keys, a String AMBARADI, three quantity and unit pairs and a String
 * OzelKodu, all public with pass-through accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class FiyatGorAmbar {

    /**
     * MalzemeRef and INVENNO are ints that start at 0, so an unset instance carries 0 in both
     * rather than no value.
     */
    public int MalzemeRef;
    public int INVENNO;
    public String AMBARADI;
    /**
     * Miktar/Birim, Miktar2/Birim2 and Miktar3/Birim3 form three independent double-and-String
     * pairs; nothing here converts between them, so setting Miktar to 12 leaves Miktar2 and
     * Miktar3 unchanged.
     */
    public double Miktar;
    public String Birim;
    public double Miktar2;
    public String Birim2;
    public double Miktar3;
    public String Birim3;
    public String OzelKodu;

    public String getOzelKodu() {
        return OzelKodu;
    }

    public void setOzelKodu(String ozelKodu) {
        OzelKodu = ozelKodu;
    }

    public int getMalzemeRef() {
        return MalzemeRef;
    }

    public void setMalzemeRef(int malzemeRef) {
        MalzemeRef = malzemeRef;
    }

    public int getINVENNO() {
        return INVENNO;
    }

    public void setINVENNO(int INVENNO) {
        this.INVENNO = INVENNO;
    }

    public String getAMBARADI() {
        return AMBARADI;
    }

    public void setAMBARADI(String AMBARADI) {
        this.AMBARADI = AMBARADI;
    }

    public double getMiktar() {
        return Miktar;
    }

    public void setMiktar(double miktar) {
        Miktar = miktar;
    }

    public String getBirim() {
        return Birim;
    }

    public void setBirim(String birim) {
        Birim = birim;
    }

    public double getMiktar2() {
        return Miktar2;
    }

    public void setMiktar2(double miktar2) {
        Miktar2 = miktar2;
    }

    public String getBirim2() {
        return Birim2;
    }

    public void setBirim2(String birim2) {
        Birim2 = birim2;
    }

    public double getMiktar3() {
        return Miktar3;
    }

    public void setMiktar3(double miktar3) {
        Miktar3 = miktar3;
    }

    public String getBirim3() {
        return Birim3;
    }

    public void setBirim3(String birim3) {
        Birim3 = birim3;
    }


}
