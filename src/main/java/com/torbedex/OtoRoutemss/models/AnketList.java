/*
 * Holds one record of an int reference, a short type code and three String values, exposed as
 * public fields and plain accessors with no validation or parsing.
 */
package com.torbedex.OtoRoutemss.models;

public class AnketList {

    public int SORUREF;
    /**
     * TIP is a short, so an int must be cast before setTIP; the cast keeps the low 16 bits,
     * turning 40000 into -25536.
     */
    public short TIP;
    public String SORU;
    public String SECENEKLER;
    public  String CEVAPLAR;

    public int getSORUREF() {
        return SORUREF;
    }

    public void setSORUREF(int SORUREF) {
        this.SORUREF = SORUREF;
    }

    public short getTIP() {
        return TIP;
    }

    public void setTIP(short TIP) {
        this.TIP = TIP;
    }

    public String getSORU() {
        return SORU;
    }

    public void setSORU(String SORU) {
        this.SORU = SORU;
    }

    public String getSECENEKLER() {
        return SECENEKLER;
    }

    public void setSECENEKLER(String SECENEKLER) {
        this.SECENEKLER = SECENEKLER;
    }

    public String getCEVAPLAR() {
        return CEVAPLAR;
    }

    public void setCEVAPLAR(String CEVAPLAR) {
        this.CEVAPLAR = CEVAPLAR;
    }
}
