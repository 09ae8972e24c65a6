/*
 * Large mutable record with public fields and a get/set pair for every field. Each getter returns
 * its field unchanged, and each setter overwrites it with no validation, trimming, copying or
 * derived values. Direct field writes and the setters reach the same storage, so neither route can
 * enforce a rule the other skips. A new instance holds 0 in the int and short fields, 0.0 in
 * MUSTISK and null in every String.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_Cari {
    /**
     * These are plain 32-bit ints. Nothing here resolves REFERANS, ODEMEREF or PLSREF to another
     * object, and 0 is both the default and a value a caller may set, so this class cannot tell an
     * unset field from one set to 0.
     */
    public int MYID, REFERANS, ODEMEREF, KARTTIPI, PLSREF;
    /**
     * The short fields span -32768 to 32767. The setters take short, so an int such as 70000 must
     * be cast and becomes 4464, since 70000 - 65536 = 4464.
     */
    public short STATU, SATISOPT, FINANSOPT, EFATURAOPT, ISPERCURR,SAHISSIRKETIMI;
    /**
     * Strings are stored exactly as given, with no length, format or character checks, so null,
     * empty and whitespace-only values all pass through unchanged. Similarly named fields such as
     * OZELKODU and OZELKODU2 are fully independent.
     */
    public String KODU, UNVANI1, UNVANI2, OZELKODU, YETKIKODU, ADRES1, ADRES2, ILCE, SEHIR, POSTAKODU, TEL1, TEL2, VN, VD,
            ILGILI1, ILGILI2, EMAIL1, EMAIL2, NOTU, OZELKODU2, OZELKODU3, OZELKODU4, OZELKODU5, TICISLGRBKODU,SEMT,TCKNO,SAHISADI,SAHISSOYADI,GUID;
    /**
     * MUSTISK is a double with no range check, so any value, including negatives, NaN and
     * infinity, is stored as given. Decimal inputs such as 12.3 are held as the nearest binary
     * double rather than exactly.
     */
    public double MUSTISK;

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public short getISPERCURR() {
        return ISPERCURR;
    }

    public void setISPERCURR(short ISPERCURR) {
        this.ISPERCURR = ISPERCURR;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }

    public String getKODU() {
        return KODU;
    }

    public void setKODU(String KODU) {
        this.KODU = KODU;
    }

    public String getUNVANI1() {
        return UNVANI1;
    }

    public void setUNVANI1(String UNVANI1) {
        this.UNVANI1 = UNVANI1;
    }

    public String getUNVANI2() {
        return UNVANI2;
    }

    public void setUNVANI2(String UNVANI2) {
        this.UNVANI2 = UNVANI2;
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

    public String getADRES1() {
        return ADRES1;
    }

    public void setADRES1(String ADRES1) {
        this.ADRES1 = ADRES1;
    }

    public String getADRES2() {
        return ADRES2;
    }

    public void setADRES2(String ADRES2) {
        this.ADRES2 = ADRES2;
    }

    public String getSEHIR() {
        return SEHIR;
    }

    public void setSEHIR(String SEHIR) {
        this.SEHIR = SEHIR;
    }

    public String getPOSTAKODU() {
        return POSTAKODU;
    }

    public void setPOSTAKODU(String POSTAKODU) {
        this.POSTAKODU = POSTAKODU;
    }

    public String getTEL1() {
        return TEL1;
    }

    public void setTEL1(String TEL1) {
        this.TEL1 = TEL1;
    }

    public String getTEL2() {
        return TEL2;
    }

    public void setTEL2(String TEL2) {
        this.TEL2 = TEL2;
    }

    public String getVN() {
        return VN;
    }

    public void setVN(String VN) {
        this.VN = VN;
    }

    public String getVD() {
        return VD;
    }

    public void setVD(String VD) {
        this.VD = VD;
    }

    public String getILGILI1() {
        return ILGILI1;
    }

    public void setILGILI1(String ILGILI1) {
        this.ILGILI1 = ILGILI1;
    }

    public String getILGILI2() {
        return ILGILI2;
    }

    public void setILGILI2(String ILGILI2) {
        this.ILGILI2 = ILGILI2;
    }

    public String getEMAIL1() {
        return EMAIL1;
    }

    public void setEMAIL1(String EMAIL1) {
        this.EMAIL1 = EMAIL1;
    }

    public String getEMAIL2() {
        return EMAIL2;
    }

    public void setEMAIL2(String EMAIL2) {
        this.EMAIL2 = EMAIL2;
    }

    public double getMUSTISK() {
        return MUSTISK;
    }

    public void setMUSTISK(double MUSTISK) {
        this.MUSTISK = MUSTISK;
    }

    public int getODEMEREF() {
        return ODEMEREF;
    }

    public void setODEMEREF(int ODEMEREF) {
        this.ODEMEREF = ODEMEREF;
    }

    public String getILCE() {
        return ILCE;
    }

    public void setILCE(String ILCE) {
        this.ILCE = ILCE;
    }

    public String getSEMT() {
        return SEMT;
    }

    public void setSEMT(String SEMT) {
        this.SEMT = SEMT;
    }

    public String getNOTU() {
        return NOTU;
    }

    public void setNOTU(String NOTU) {
        this.NOTU = NOTU;
    }

    public String getOZELKODU2() {
        return OZELKODU2;
    }

    public void setOZELKODU2(String OZELKODU2) {
        this.OZELKODU2 = OZELKODU2;
    }

    public String getOZELKODU3() {
        return OZELKODU3;
    }

    public void setOZELKODU3(String OZELKODU3) {
        this.OZELKODU3 = OZELKODU3;
    }

    public String getOZELKODU4() {
        return OZELKODU4;
    }

    public void setOZELKODU4(String OZELKODU4) {
        this.OZELKODU4 = OZELKODU4;
    }

    public String getOZELKODU5() {
        return OZELKODU5;
    }

    public void setOZELKODU5(String OZELKODU5) {
        this.OZELKODU5 = OZELKODU5;
    }

    public String getTICISLGRBKODU() {
        return TICISLGRBKODU;
    }

    public void setTICISLGRBKODU(String TICISLGRBKODU) {
        this.TICISLGRBKODU = TICISLGRBKODU;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public short getSTATU() {
        return STATU;
    }

    public void setSTATU(short STATU) {
        this.STATU = STATU;
    }

    public short getSATISOPT() {
        return SATISOPT;
    }

    public void setSATISOPT(short SATISOPT) {
        this.SATISOPT = SATISOPT;
    }

    public short getFINANSOPT() {
        return FINANSOPT;
    }

    public void setFINANSOPT(short FINANSOPT) {
        this.FINANSOPT = FINANSOPT;
    }

    public short getEFATURAOPT() {
        return EFATURAOPT;
    }

    public void setEFATURAOPT(short EFATURAOPT) {
        this.EFATURAOPT = EFATURAOPT;
    }

    public int getKARTTIPI() {
        return KARTTIPI;
    }

    /**
     * KARTTIPI is an int, unlike the short option fields declared beside it, so it accepts the
     * full 32-bit range without a cast.
     */
    public void setKARTTIPI(int KARTTIPI) {
        this.KARTTIPI = KARTTIPI;
    }

    public short getSAHISSIRKETIMI() {
        return SAHISSIRKETIMI;
    }

    /**
     * Any short is accepted here. Changing SAHISSIRKETIMI does not clear or fill SAHISADI,
     * SAHISSOYADI or any other field.
     */
    public void setSAHISSIRKETIMI(short SAHISSIRKETIMI) {
        this.SAHISSIRKETIMI = SAHISSIRKETIMI;
    }

    public String getTCKNO() {
        return TCKNO;
    }

    /**
     * TCKNO is a String, so leading zeros and length are kept exactly as passed, and no digit or
     * checksum test runs on it.
     */
    public void setTCKNO(String TCKNO) {
        this.TCKNO = TCKNO;
    }

    public String getSAHISADI() {
        return SAHISADI;
    }

    public void setSAHISADI(String SAHISADI) {
        this.SAHISADI = SAHISADI;
    }

    public String getSAHISSOYADI() {
        return SAHISSOYADI;
    }

    public void setSAHISSOYADI(String SAHISSOYADI) {
        this.SAHISSOYADI = SAHISSOYADI;
    }
}
