/*
 * Holds one record of String, int, short, boolean and java.util.Date values as public fields, each
 * with a getter and setter that simply read or assign it. The explicit no-argument constructor
 * does nothing, so a new instance has 0 in its numeric fields, false in SECILI and null in its
 * String and Date fields.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MD_EkYukBas {
    public String GUID;
    public int MYID;
    public int FISTIPI;
    public String BELGENO;
    public int REFERANS;
    /**
     * TARIH and SAAT are separate Date fields. Nothing here combines them or keeps them in step,
     * so each must be set on its own.
     */
    public Date TARIH;
    public Date SAAT;
    public String OZELKODU;
    public String YETKIKODU;
    public int KAYNAK;
    public int HEDEF;
    public String ACIKLAMA;
    /**
     * As a short, BASKISAYISI holds only -32768 to 32767.
     */
    public short BASKISAYISI;
    public int IPTAL;
    public int AKTARID;
    /**
     * Because the field is a boolean, its getter follows the bean "is" prefix, isSECILI, rather
     * than a "get" prefix.
     */
    public boolean SECILI;
    public int PLSREF;
    public String PROJEKODU;
    public int LOGOAKTARIM;

    public MD_EkYukBas() {
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getFISTIPI() {
        return FISTIPI;
    }

    public void setFISTIPI(int FISTIPI) {
        this.FISTIPI = FISTIPI;
    }

    public String getBELGENO() {
        return BELGENO;
    }

    public void setBELGENO(String BELGENO) {
        this.BELGENO = BELGENO;
    }

    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }

    public Date getTARIH() {
        return TARIH;
    }

    /**
     * Stores the caller's Date object itself, not a copy. Later changes the caller makes to that
     * object show through getTARIH, and getTARIH returns the same object, so changes made through
     * it reach this record too. The same holds for setSAAT.
     */
    public void setTARIH(Date TARIH) {
        this.TARIH = TARIH;
    }

    public Date getSAAT() {
        return SAAT;
    }

    public void setSAAT(Date SAAT) {
        this.SAAT = SAAT;
    }

    public String getOZELKODU() {
        return OZELKODU;
    }

    public void setOZELKODU(String OZELKODU) {
        this.OZELKODU = OZELKODU;
    }

    public String getYETKIKODU() {
        return YETKIKODU;
    }

    public void setYETKIKODU(String YETKIKODU) {
        this.YETKIKODU = YETKIKODU;
    }

    public int getKAYNAK() {
        return KAYNAK;
    }

    public void setKAYNAK(int KAYNAK) {
        this.KAYNAK = KAYNAK;
    }

    public int getHEDEF() {
        return HEDEF;
    }

    public void setHEDEF(int HEDEF) {
        this.HEDEF = HEDEF;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    public short getBASKISAYISI() {
        return BASKISAYISI;
    }

    /**
     * A caller with an int must cast it to short first, and values outside the short range wrap:
     * 40000 becomes 40000 - 65536 = -25536.
     */
    public void setBASKISAYISI(short BASKISAYISI) {
        this.BASKISAYISI = BASKISAYISI;
    }

    public int getIPTAL() {
        return IPTAL;
    }

    public void setIPTAL(int IPTAL) {
        this.IPTAL = IPTAL;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    public boolean isSECILI() {
        return SECILI;
    }

    public void setSECILI(boolean SECILI) {
        this.SECILI = SECILI;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public String getPROJEKODU() {
        return PROJEKODU;
    }

    public void setPROJEKODU(String PROJEKODU) {
        this.PROJEKODU = PROJEKODU;
    }

    public int getLOGOAKTARIM() {
        return LOGOAKTARIM;
    }

    public void setLOGOAKTARIM(int LOGOAKTARIM) {
        this.LOGOAKTARIM = LOGOAKTARIM;
    }
}
