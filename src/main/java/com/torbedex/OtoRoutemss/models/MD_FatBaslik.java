/*
 * A mutable holder for one record's values: integer and long references, dates, text codes, double
 * amounts, short-typed flags and counts, and a boolean selection mark. It has no constructor and
 * no logic, so a new instance starts with zeros, false and nulls until callers fill it. Every
 * field is public and also has a matching get/set pair, so direct field access and the accessors
 * read and write the same storage. Nothing here checks, derives or keeps values consistent with
 * one another.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

/**
 * With no declared constructor, Java supplies the no-argument one, so building an instance is
 * always two steps: create it, then assign fields or call setters.
 */
public class MD_FatBaslik {
    /**
     * These int references default to 0 when never set, so a reader cannot tell "unset" apart from
     * a real value of 0.
     */
    public int MYID,CARIREF,SEVKADRESREF,AKTARID,LOGOAKTARIM,SELLERCLIENTREF;
    /**
     * REFERANS is the only long field, so it can hold values beyond the int range that the other
     * reference fields are limited to.
     */
    public long REFERANS;
    /**
     * Each Date holds a full instant, so TARIH and SAAT are two separate stored objects that the
     * class never combines or splits. All four are null until assigned.
     */
    public Date TARIH,TESLIMTARIHI,ODEMEVADESI,SAAT;
    /**
     * String fields default to null rather than an empty string, so callers must handle null for
     * any value that was never set.
     */
    public String BELGENO,OZELKODU,YETKIKODU,CARIKODU,CARIADI,ODEMEKODU,ACIKLAMA,SEVKADRESKODU,SEVKADRESADI,SEVKADRESI,TICISLGRBKODU;
    public String PRINTEDDESPFCNO,SEVKADRESUNVANI;
    /**
     * Amounts are binary doubles and none is computed from another. For example, NET is whatever
     * was last stored, whatever BRUTTUTAR and KDVTUTAR hold. Sums made from them can carry
     * rounding error: 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double BRUTTUTAR,KDVTUTAR,NET,TVKFTOPLAM,ISLEMDOVIZKURU,ISLEMDOVIZNET,EKVERGITOPLAMI;
    /**
     * SECILI defaults to false. It is the only boolean field, so its getter is named isSECILI
     * following the bean convention.
     */
    public boolean SECILI;
    public String PROJEKODU,ISLEMDOVIZKODU;

    public int ISLEMDOVIZTIPI;
    /**
     * These short fields hold values from -32768 to 32767. A caller that has an int must cast it
     * before calling the setter, and a too-large value wraps around: (short) 40000 becomes -25536.
     */
    public short FISTIPI,BASKISAYISI,IPTAL,TVKF1,TVKF2,DAGITIMARACI,AMBARNO,CHAINDELIVERY,EFATURA,IADESAGLAMBOZUK;
    public short EMANET;
    public short getAMBARNO() {
        return AMBARNO;
    }

    /**
     * Stores the argument as given. No check limits the value to any set of allowed codes.
     */
    public void setAMBARNO(short AMBARNO) {
        this.AMBARNO = AMBARNO;
    }

    public String getPRINTEDDESPFCNO() {
        return PRINTEDDESPFCNO;
    }

    public void setPRINTEDDESPFCNO(String PRINTEDDESPFCNO) {
        this.PRINTEDDESPFCNO = PRINTEDDESPFCNO;
    }

    public short getCHAINDELIVERY() {
        return CHAINDELIVERY;
    }

    public void setCHAINDELIVERY(short CHAINDELIVERY) {
        this.CHAINDELIVERY = CHAINDELIVERY;
    }

    public int getSELLERCLIENTREF() {
        return SELLERCLIENTREF;
    }

    public void setSELLERCLIENTREF(int SELLERCLIENTREF) {
        this.SELLERCLIENTREF = SELLERCLIENTREF;
    }

    public String getSEVKADRESUNVANI() {
        return SEVKADRESUNVANI;
    }

    public void setSEVKADRESUNVANI(String SEVKADRESUNVANI) {
        this.SEVKADRESUNVANI = SEVKADRESUNVANI;
    }

    /**
     * GUID is declared here, among the methods, but it behaves like the fields above: public, null
     * by default, with its own get/set pair.
     */
    public String GUID;
    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public short getIADESAGLAMBOZUK() {
        return IADESAGLAMBOZUK;
    }

    public void setIADESAGLAMBOZUK(short IADESAGLAMBOZUK) {
        this.IADESAGLAMBOZUK = IADESAGLAMBOZUK;
    }

    public double getEKVERGITOPLAMI() {
        return EKVERGITOPLAMI;
    }

    public void setEKVERGITOPLAMI(double EKVERGITOPLAMI) {
        this.EKVERGITOPLAMI = EKVERGITOPLAMI;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public short getFISTIPI() {
        return FISTIPI;
    }

    public void setFISTIPI(short FISTIPI) {
        this.FISTIPI = FISTIPI;
    }

    public String getBELGENO() {
        return BELGENO;
    }

    public void setBELGENO(String BELGENO) {
        this.BELGENO = BELGENO;
    }

    public long getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(long REFERANS) {
        this.REFERANS = REFERANS;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it, for example with
     * setTime, changes this record's value too.
     */
    public Date getTARIH() {
        return TARIH;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that object show up
     * here.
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

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }

    public String getCARIKODU() {
        return CARIKODU;
    }

    public void setCARIKODU(String CARIKODU) {
        this.CARIKODU = CARIKODU;
    }

    public String getCARIADI() {
        return CARIADI;
    }

    public void setCARIADI(String CARIADI) {
        this.CARIADI = CARIADI;
    }

    public String getODEMEKODU() {
        return ODEMEKODU;
    }

    public void setODEMEKODU(String ODEMEKODU) {
        this.ODEMEKODU = ODEMEKODU;
    }

    public double getBRUTTUTAR() {
        return BRUTTUTAR;
    }

    public void setBRUTTUTAR(double BRUTTUTAR) {
        this.BRUTTUTAR = BRUTTUTAR;
    }

    public double getKDVTUTAR() {
        return KDVTUTAR;
    }

    public void setKDVTUTAR(double KDVTUTAR) {
        this.KDVTUTAR = KDVTUTAR;
    }

    public double getNET() {
        return NET;
    }

    /**
     * NET is set on its own and nothing here recomputes it. Code that changes the gross amount or
     * the tax must set NET separately to keep them in step.
     */
    public void setNET(double NET) {
        this.NET = NET;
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

    public void setBASKISAYISI(short BASKISAYISI) {
        this.BASKISAYISI = BASKISAYISI;
    }

    public short getIPTAL() {
        return IPTAL;
    }

    public void setIPTAL(short IPTAL) {
        this.IPTAL = IPTAL;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    /**
     * Flipping this mark touches no other field. It is plain state for whoever reads it.
     */
    public boolean isSECILI() {
        return SECILI;
    }

    public void setSECILI(boolean SECILI) {
        this.SECILI = SECILI;
    }

    public short getTVKF1() {
        return TVKF1;
    }

    public void setTVKF1(short TVKF1) {
        this.TVKF1 = TVKF1;
    }

    public short getTVKF2() {
        return TVKF2;
    }

    public void setTVKF2(short TVKF2) {
        this.TVKF2 = TVKF2;
    }

    public double getTVKFTOPLAM() {
        return TVKFTOPLAM;
    }

    public void setTVKFTOPLAM(double TVKFTOPLAM) {
        this.TVKFTOPLAM = TVKFTOPLAM;
    }

    public Date getTESLIMTARIHI() {
        return TESLIMTARIHI;
    }

    public void setTESLIMTARIHI(Date TESLIMTARIHI) {
        this.TESLIMTARIHI = TESLIMTARIHI;
    }

    public Date getODEMEVADESI() {
        return ODEMEVADESI;
    }

    public void setODEMEVADESI(Date ODEMEVADESI) {
        this.ODEMEVADESI = ODEMEVADESI;
    }

    public short getDAGITIMARACI() {
        return DAGITIMARACI;
    }

    public void setDAGITIMARACI(short DAGITIMARACI) {
        this.DAGITIMARACI = DAGITIMARACI;
    }

    public int getSEVKADRESREF() {
        return SEVKADRESREF;
    }

    public void setSEVKADRESREF(int SEVKADRESREF) {
        this.SEVKADRESREF = SEVKADRESREF;
    }

    public String getSEVKADRESKODU() {
        return SEVKADRESKODU;
    }

    public void setSEVKADRESKODU(String SEVKADRESKODU) {
        this.SEVKADRESKODU = SEVKADRESKODU;
    }

    public String getSEVKADRESADI() {
        return SEVKADRESADI;
    }

    public void setSEVKADRESADI(String SEVKADRESADI) {
        this.SEVKADRESADI = SEVKADRESADI;
    }

    public String getSEVKADRESI() {
        return SEVKADRESI;
    }

    public void setSEVKADRESI(String SEVKADRESI) {
        this.SEVKADRESI = SEVKADRESI;
    }

    public String getTICISLGRBKODU() {
        return TICISLGRBKODU;
    }

    public void setTICISLGRBKODU(String TICISLGRBKODU) {
        this.TICISLGRBKODU = TICISLGRBKODU;
    }

    /**
     * PLSREF is another public int declared partway through the class. It defaults to 0 like the
     * other int references.
     */
    public int PLSREF;

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public short getEMANET() {
        return EMANET;
    }

    public void setEMANET(short EMANET) {
        this.EMANET = EMANET;
    }

    public String getPROJEKODU() {
        return PROJEKODU;
    }

    public void setPROJEKODU(String PROJEKODU) {
        this.PROJEKODU = PROJEKODU;
    }

    public int getISLEMDOVIZTIPI() {
        return ISLEMDOVIZTIPI;
    }

    public void setISLEMDOVIZTIPI(int ISLEMDOVIZTIPI) {
        this.ISLEMDOVIZTIPI = ISLEMDOVIZTIPI;
    }

    public String getISLEMDOVIZKODU() {
        return ISLEMDOVIZKODU;
    }

    public void setISLEMDOVIZKODU(String ISLEMDOVIZKODU) {
        this.ISLEMDOVIZKODU = ISLEMDOVIZKODU;
    }

    public double getISLEMDOVIZKURU() {
        return ISLEMDOVIZKURU;
    }

    /**
     * The rate and ISLEMDOVIZNET are stored independently. The class never multiplies or divides
     * one by the other to fill in the second.
     */
    public void setISLEMDOVIZKURU(double ISLEMDOVIZKURU) {
        this.ISLEMDOVIZKURU = ISLEMDOVIZKURU;
    }

    public double getISLEMDOVIZNET() {
        return ISLEMDOVIZNET;
    }

    public void setISLEMDOVIZNET(double ISLEMDOVIZNET) {
        this.ISLEMDOVIZNET = ISLEMDOVIZNET;
    }

    public int getLOGOAKTARIM() {
        return LOGOAKTARIM;
    }

    public void setLOGOAKTARIM(int LOGOAKTARIM) {
        this.LOGOAKTARIM = LOGOAKTARIM;
    }

    public short getEFATURA() {
        return EFATURA;
    }

    /**
     * Like every setter here, this one just overwrites the field. The last call wins, and no
     * earlier value is kept.
     */
    public void setEFATURA(short EFATURA) {
        this.EFATURA = EFATURA;
    }
}
