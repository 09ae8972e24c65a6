/*
 * Holds one result row of eighteen public fields, each with a getter and a setter.
 * SONOKUNANBARKOD, SONOKUNANSERILOTNO, ISARET and KDV match MalzemeListesi_Seri in name and type.
 * The other fields use mixed-case names that differ from that class's all-caps ones, so copying by
 * field name will not match them and each must be mapped by hand.
 */
package com.torbedex.OtoRoutemss.models;

public class MalzemeSeriSonuc {
    public String SONOKUNANBARKOD;
    public String SONOKUNANSERILOTNO;
    public double ISARET;
    public int MalzRef;
    public int MalzDetRef;
    public String MalzKodu;
    public String MalzAdi;
    /**
     * KartTipi is a short, so setKartTipi needs an explicit cast for an int argument.
     */
    public short KartTipi;
    public double KDV;
    public double DovizTutar;
    public String BirimKodu;
    public int BirimRef;
    public String DovizKodu;
    public int DovizTipi;
    public double Kur;
    public double Fiyat;
    public double DovizFiyat;
    public double Miktar;

    public double getISARET() {
        return ISARET;
    }

    public void setISARET(double ISARET) {
        this.ISARET = ISARET;
    }

    public String getSONOKUNANBARKOD() {
        return SONOKUNANBARKOD;
    }

    public void setSONOKUNANBARKOD(String SONOKUNANBARKOD) {
        this.SONOKUNANBARKOD = SONOKUNANBARKOD;
    }

    public String getSONOKUNANSERILOTNO() {
        return SONOKUNANSERILOTNO;
    }

    public void setSONOKUNANSERILOTNO(String SONOKUNANSERILOTNO) {
        this.SONOKUNANSERILOTNO = SONOKUNANSERILOTNO;
    }

    /**
     * The getter returns double although the field and the setter use int, so the value is
     * widened. After setMalzDetRef(42) it returns 42.0, and a caller that assigns the result to an
     * int needs an (int) cast.
     */
    public double getMalzDetRef() {
        return MalzDetRef;
    }

    /**
     * These setters assign without this because each parameter starts lower case while its field
     * starts upper case. Giving a parameter the field's exact name would make the assignment write
     * the parameter and leave the field unset.
     */
    public void setMalzDetRef(int malzDetRef) {
        MalzDetRef = malzDetRef;
    }

    public String getMalzKodu() {
        return MalzKodu;
    }

    public void setMalzKodu(String malzKodu) {
        MalzKodu = malzKodu;
    }

    public String getMalzAdi() {
        return MalzAdi;
    }

    public void setMalzAdi(String malzAdi) {
        MalzAdi = malzAdi;
    }

    public short getKartTipi() {
        return KartTipi;
    }

    public void setKartTipi(short kartTipi) {
        KartTipi = kartTipi;
    }

    public double getKDV() {
        return KDV;
    }

    public void setKDV(double KDV) {
        this.KDV = KDV;
    }

    public double getDovizTutar() {
        return DovizTutar;
    }

    public void setDovizTutar(double dovizTutar) {
        DovizTutar = dovizTutar;
    }

    public String getBirimKodu() {
        return BirimKodu;
    }

    public void setBirimKodu(String birimKodu) {
        BirimKodu = birimKodu;
    }

    public int getBirimRef() {
        return BirimRef;
    }

    public void setBirimRef(int birimRef) {
        BirimRef = birimRef;
    }

    public String getDovizKodu() {
        return DovizKodu;
    }

    public void setDovizKodu(String dovizKodu) {
        DovizKodu = dovizKodu;
    }

    public int getDovizTipi() {
        return DovizTipi;
    }

    public void setDovizTipi(int dovizTipi) {
        DovizTipi = dovizTipi;
    }

    public double getKur() {
        return Kur;
    }

    public void setKur(double kur) {
        Kur = kur;
    }

    public double getFiyat() {
        return Fiyat;
    }

    public void setFiyat(double fiyat) {
        Fiyat = fiyat;
    }

    public double getDovizFiyat() {
        return DovizFiyat;
    }

    public void setDovizFiyat(double dovizFiyat) {
        DovizFiyat = dovizFiyat;
    }

    public double getMiktar() {
        return Miktar;
    }

    public void setMiktar(double miktar) {
        Miktar = miktar;
    }

    public int getMalzRef() {
        return MalzRef;
    }

    public void setMalzRef(int malzRef) {
        MalzRef = malzRef;
    }
}
