/*
 * Holds one record of eight public fields, six Strings, the short TIP and the int MESAJREF, each
 * with a getter and a setter and no logic between them.
 */
package com.torbedex.OtoRoutemss.models;

public class MerkezBilgiveMesajServis {
    public String GONDEREN;
    /**
     * TARIH is kept as a String, so no date parsing or format check happens here and any value the
     * caller sets is stored unchanged.
     */
    public String TARIH;
    /**
     * TIP is a short, so an int argument to setTIP needs a cast such as (short) 2.
     */
    public short TIP;
    public int MESAJREF;
    public String S_HAZIR;
    public String S_FILL;
    public String S_HATA;
    public String MESAJ;

    public String getGONDEREN() {
        return GONDEREN;
    }

    public void setGONDEREN(String GONDEREN) {
        this.GONDEREN = GONDEREN;
    }

    public String getTARIH() {
        return TARIH;
    }

    public void setTARIH(String TARIH) {
        this.TARIH = TARIH;
    }

    public int getMESAJREF() {
        return MESAJREF;
    }

    public void setMESAJREF(int MESAJREF) {
        this.MESAJREF = MESAJREF;
    }

    public short getTIP() {
        return TIP;
    }

    public void setTIP(short TIP) {
        this.TIP = TIP;
    }

    public String getS_HAZIR() {
        return S_HAZIR;
    }

    public void setS_HAZIR(String s_HAZIR) {
        S_HAZIR = s_HAZIR;
    }

    public String getS_FILL() {
        return S_FILL;
    }

    public void setS_FILL(String s_FILL) {
        S_FILL = s_FILL;
    }

    public String getS_HATA() {
        return S_HATA;
    }

    public void setS_HATA(String s_HATA) {
        S_HATA = s_HATA;
    }

    public String getMESAJ() {
        return MESAJ;
    }

    public void setMESAJ(String MESAJ) {
        this.MESAJ = MESAJ;
    }
}
