/*
 * Holds one record in public fields, with a getter and a setter per field that return or overwrite
 * it as is, so no call order or shared state is involved. Unset numbers read as 0 and unset
 * Strings as null, and nothing tells a stored 0 apart from one that was never set.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_MalzemeBaslik {

    public int MYID;
    public int REFERANS;
    /**
     * KARTTIPI, IZLEME and TEVKIFAT are shorts with a range of -32768 to 32767. Passing an int
     * requires a cast, which wraps out-of-range values, so (short) 65535 stores -1.
     */
    public short KARTTIPI;
    public String KODU;
    public String ADI;
    public String GURUPKODU;
    /**
     * OZELKODU through OZELKODU5 are five independent Strings, and each setter touches only its
     * own field, so setting OZELKODU2 leaves OZELKODU and the rest unchanged.
     */
    public String OZELKODU;
    public String YETKIKODU;
    public  short IZLEME;
    /**
     * PERKDV and TOPKDV are separate doubles, and no method derives one from the other, so
     * changing one leaves the other as it was.
     */
    public double PERKDV;
    public double TOPKDV;
    public short TEVKIFAT;
    public String URETICIKODU;
    public String OZELKODU2;
    public String OZELKODU3;
    public String OZELKODU4;
    public String OZELKODU5;
    /**
     * USTMALZKODU is a String, not an object reference, so nothing here links this record to
     * another one.
     */
    public String USTMALZKODU;
    public int PLSREF;
    /**
     * EKVERGIREF, like PLSREF, is a plain int that nothing here checks against anything, and it
     * defaults to 0.
     */
    public int EKVERGIREF;

    public int getEKVERGIREF() {
        return EKVERGIREF;
    }

    public void setEKVERGIREF(int EKVERGIREF) {
        this.EKVERGIREF = EKVERGIREF;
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

    public short getKARTTIPI() {
        return KARTTIPI;
    }

    public void setKARTTIPI(short KARTTIPI) {
        this.KARTTIPI = KARTTIPI;
    }

    public String getKODU() {
        return KODU;
    }

    public void setKODU(String KODU) {
        this.KODU = KODU;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public String getGURUPKODU() {
        return GURUPKODU;
    }

    public void setGURUPKODU(String GURUPKODU) {
        this.GURUPKODU = GURUPKODU;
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

    public short getIZLEME() {
        return IZLEME;
    }

    public void setIZLEME(short IZLEME) {
        this.IZLEME = IZLEME;
    }

    public double getPERKDV() {
        return PERKDV;
    }

    public void setPERKDV(double PERKDV) {
        this.PERKDV = PERKDV;
    }

    public double getTOPKDV() {
        return TOPKDV;
    }

    public void setTOPKDV(double TOPKDV) {
        this.TOPKDV = TOPKDV;
    }

    public short getTEVKIFAT() {
        return TEVKIFAT;
    }

    public void setTEVKIFAT(short TEVKIFAT) {
        this.TEVKIFAT = TEVKIFAT;
    }

    public String getURETICIKODU() {
        return URETICIKODU;
    }

    public void setURETICIKODU(String URETICIKODU) {
        this.URETICIKODU = URETICIKODU;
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

    public String getUSTMALZKODU() {
        return USTMALZKODU;
    }

    public void setUSTMALZKODU(String USTMALZKODU) {
        this.USTMALZKODU = USTMALZKODU;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
