/*
 * Carries ten public fields, each also reachable through a getter and setter pair, for one record
 * holding a question text, two Date values, several integer references and an answer string.
 * Because the fields are public, the accessors add no checks and callers can bypass them entirely.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MD_Anket {
    public int MYID;
    public int PLSREF;
    public short TIP;
    public int SORUREF;
    public String SORU;
    /**
     * The setters store the Date object they are given, so any later change the caller makes to
     * that object also shows up in this record.
     */
    public Date TARIH;
    public Date SAAT;
    public int CARIREF;
    /**
     * All answers sit in one String, and nothing in this class splits or checks its contents.
     */
    public String CEVAPLAR;
    public short AKTARID;


    public String getSORU() {
        return SORU;
    }

    public void setSORU(String SORU) {
        this.SORU = SORU;
    }


    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public short getTIP() {
        return TIP;
    }

    public void setTIP(short TIP) {
        this.TIP = TIP;
    }

    public int getSORUREF() {
        return SORUREF;
    }

    public void setSORUREF(int SORUREF) {
        this.SORUREF = SORUREF;
    }
    public Date getTARIH() {
        return TARIH;
    }

    public void setTARIH(Date TARIH) {
        this.TARIH = TARIH;
    }

    public Date getSAAT() {
        return SAAT;
    }

    public void setSAAT(Date SAAT) {
        this.SAAT = SAAT;
    }

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }
    public String getCEVAPLAR() {
        return CEVAPLAR;
    }

    public void setCEVAPLAR(String CEVAPLAR) {
        this.CEVAPLAR = CEVAPLAR;
    }

    public short getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(short AKTARID) {
        this.AKTARID = AKTARID;
    }

}
