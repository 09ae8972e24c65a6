/*
 * Holds an int sonuc, a String malzemeAdi and a String mesaj with accessors; sonuc reads 0 and
 * both Strings read null until set.
 */
package com.torbedex.OtoRoutemss.models;

public class Fiyat0KontrolMesaj {
    public int sonuc ;
    public  String malzemeAdi;
    public String mesaj;

    public int getSonuc() {
        return sonuc;
    }

    public void setSonuc(int sonuc) {
        this.sonuc = sonuc;
    }

    public String getMalzemeAdi() {
        return malzemeAdi;
    }

    public void setMalzemeAdi(String malzemeAdi) {
        this.malzemeAdi = malzemeAdi;
    }

    public String getMesaj() {
        return mesaj;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }
}
