/*
 * Mutable record with public fields and a get/set pair for every field. Each getter returns its
 * field, and each setter overwrites it with no validation, copying or derived values. Direct field
 * access and the accessors work on the same storage, so either route can change a value the other
 * later reads. A fresh instance holds 0 in the integer fields, 0.0 in the doubles and null in
 * every String, Date and Boolean field.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MD_TahDetay {
    /**
     * These are plain 32-bit numbers. Nothing in this class ties BASLIKREF or any other reference
     * field to an object, so matching them up is left to the code that reads them. Because 0 is
     * also the default, this class cannot tell an unset field from one set to 0.
     */
    public int MYID,BASLIKREF,AKTARID,DOVIZTIPI,PLSREF,LOGOAKTARIM;
    /**
     * TAHSILATTIPI is a short, so it holds only -32768 to 32767, and a caller with an int must
     * cast it.
     */
    public short TAHSILATTIPI;
    public String ADI,BELGENO,OZELKODU,YETKIKODU,BANKA,SUBE,CEKSAHIBI,SONCIRO,PROJEKODU;
    /**
     * DETAYREFERANS is the only long field here. Values beyond 2147483647 fit in it, but they
     * would be truncated if copied into one of the int fields.
     */
    public long DETAYREFERANS;
    /**
     * The three amounts are independent doubles. Setting TUTAR and DOVIZKURU does not update
     * DOVIZTUTAR or the reverse, so a caller must set each one. They are binary floating point, so
     * 0.1 + 0.2 stored here reads back as 0.30000000000000004.
     */
    public double TUTAR,DOVIZKURU,DOVIZTUTAR;
    /**
     * setVADE keeps the caller's Date reference, so later changes to that object are visible
     * through getVADE.
     */
    public Date VADE;
    /**
     * SECILI is a boxed Boolean that starts as null. getSECILI returns that null, and testing it
     * directly in an if or assigning it to a boolean throws NullPointerException from unboxing.
     */
    public Boolean SECILI;

    /**
     * Like the first block, these String fields start as null and are never trimmed or checked, so
     * an empty string and null remain distinct stored values.
     */
    public String GERIODEMEPLANI,POSHESABI,BATCHNO,KKARTINO,ONAYNO,DOVIZKODU,ODEMEKODU,ODEMEYERI,MUHABIRSUBE,KEFIL,GUID,BASGUID;

    public String getBASGUID() {
        return BASGUID;
    }

    public void setBASGUID(String BASGUID) {
        this.BASGUID = BASGUID;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getODEMEKODU() {
        return ODEMEKODU;
    }

    public void setODEMEKODU(String ODEMEKODU) {
        this.ODEMEKODU = ODEMEKODU;
    }

    public String getODEMEYERI() {
        return ODEMEYERI;
    }

    public void setODEMEYERI(String ODEMEYERI) {
        this.ODEMEYERI = ODEMEYERI;
    }

    public String getMUHABIRSUBE() {
        return MUHABIRSUBE;
    }

    public void setMUHABIRSUBE(String MUHABIRSUBE) {
        this.MUHABIRSUBE = MUHABIRSUBE;
    }

    public String getKEFIL() {
        return KEFIL;
    }

    public void setKEFIL(String KEFIL) {
        this.KEFIL = KEFIL;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getBASLIKREF() {
        return BASLIKREF;
    }

    public void setBASLIKREF(int BASLIKREF) {
        this.BASLIKREF = BASLIKREF;
    }

    public short getTAHSILATTIPI() {
        return TAHSILATTIPI;
    }

    public void setTAHSILATTIPI(short TAHSILATTIPI) {
        this.TAHSILATTIPI = TAHSILATTIPI;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public String getBELGENO() {
        return BELGENO;
    }

    public void setBELGENO(String BELGENO) {
        this.BELGENO = BELGENO;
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

    public double getTUTAR() {
        return TUTAR;
    }

    public void setTUTAR(double TUTAR) {
        this.TUTAR = TUTAR;
    }

    public Date getVADE() {
        return VADE;
    }

    public void setVADE(Date VADE) {
        this.VADE = VADE;
    }

    public String getBANKA() {
        return BANKA;
    }

    public void setBANKA(String BANKA) {
        this.BANKA = BANKA;
    }

    public String getSUBE() {
        return SUBE;
    }

    public void setSUBE(String SUBE) {
        this.SUBE = SUBE;
    }

    public String getCEKSAHIBI() {
        return CEKSAHIBI;
    }

    public void setCEKSAHIBI(String CEKSAHIBI) {
        this.CEKSAHIBI = CEKSAHIBI;
    }

    public String getSONCIRO() {
        return SONCIRO;
    }

    public void setSONCIRO(String SONCIRO) {
        this.SONCIRO = SONCIRO;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    public Boolean getSECILI() {
        return SECILI;
    }

    public void setSECILI(Boolean SECILI) {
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

    public int getDOVIZTIPI() {
        return DOVIZTIPI;
    }

    public void setDOVIZTIPI(int DOVIZTIPI) {
        this.DOVIZTIPI = DOVIZTIPI;
    }

    public String getDOVIZKODU() {
        return DOVIZKODU;
    }

    public void setDOVIZKODU(String DOVIZKODU) {
        this.DOVIZKODU = DOVIZKODU;
    }

    public double getDOVIZKURU() {
        return DOVIZKURU;
    }

    public void setDOVIZKURU(double DOVIZKURU) {
        this.DOVIZKURU = DOVIZKURU;
    }

    public double getDOVIZTUTAR() {
        return DOVIZTUTAR;
    }

    public void setDOVIZTUTAR(double DOVIZTUTAR) {
        this.DOVIZTUTAR = DOVIZTUTAR;
    }

    public String getGERIODEMEPLANI() {
        return GERIODEMEPLANI;
    }

    public void setGERIODEMEPLANI(String GERIODEMEPLANI) {
        this.GERIODEMEPLANI = GERIODEMEPLANI;
    }

    public String getPOSHESABI() {
        return POSHESABI;
    }

    public void setPOSHESABI(String POSHESABI) {
        this.POSHESABI = POSHESABI;
    }

    public String getBATCHNO() {
        return BATCHNO;
    }

    public void setBATCHNO(String BATCHNO) {
        this.BATCHNO = BATCHNO;
    }

    public String getKKARTINO() {
        return KKARTINO;
    }

    public void setKKARTINO(String KKARTINO) {
        this.KKARTINO = KKARTINO;
    }

    public String getONAYNO() {
        return ONAYNO;
    }

    public void setONAYNO(String ONAYNO) {
        this.ONAYNO = ONAYNO;
    }

    public int getLOGOAKTARIM() {
        return LOGOAKTARIM;
    }

    public void setLOGOAKTARIM(int LOGOAKTARIM) {
        this.LOGOAKTARIM = LOGOAKTARIM;
    }

    public long getDETAYREFERANS() {
        return DETAYREFERANS;
    }

    public void setDETAYREFERANS(long DETAYREFERANS) {
        this.DETAYREFERANS = DETAYREFERANS;
    }
}
