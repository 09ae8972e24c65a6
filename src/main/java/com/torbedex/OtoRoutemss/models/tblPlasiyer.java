/*
 * Carries one record as twenty-eight public fields (two int, three short, one long and twenty-two
 * String), with a getter and a setter for every field. Each of those accessors only reads or
 * assigns its own field, with no validation, trimming or conversion. No method links one field to
 * another, so the object keeps no invariants of its own, and any consistency between the values
 * depends on whoever fills it. Because the fields are public, assigning them directly has exactly
 * the same effect as calling the setters.
 */
package com.torbedex.OtoRoutemss.models;

public class tblPlasiyer {
    /**
     * In a freshly constructed instance, every numeric field holds 0 and every String field holds
     * null until it is assigned, so a reader cannot tell an unset number from a stored 0.
     */
    public int MYID;
    public int PLSREF;
    public String PLSKODU;
    public String PLSADI;
    public String OZELKODU;
    public String YETKIKODU;
    public String POZISYON;
    /**
     * FIRMANO, AKTIF and AKTARIM are short, so a setter called with an int value needs a cast that
     * wraps silently outside -32768..32767; for example, (short) 70000 stores 4464.
     */
    public short FIRMANO;
    public short AKTIF;
    /**
     * ISLEMREFNO is the only long field, so values beyond the int range fit without a cast; for
     * example, 3000000000L is stored unchanged.
     */
    public long ISLEMREFNO;
    /**
     * The String fields from here to EFATURA are stored exactly as given, with no length, format
     * or emptiness checks, so an empty string and null remain distinct values.
     */
    public String VHFATNO;
    public String TOPFATNO;
    public String TOPFATIADENO;
    public String PERFATNO;
    public String PERFATIADENO;
    public String TOPIRSNO;
    public String TOPIRSIADENO;
    public String PERIRSNO;
    public String PERIRSIADENO;
    public String SIPNO;
    public String TAHNO;
    public String ODEMENO;
    public String STKISLNO;
    public String ARACIRSALIYENO;
    public String MAIRSNO;
    public String TAKAS;
    public short AKTARIM;
    public String EFATURA;

    /**
     * This accessor pair comes before the others and out of field order, which has no effect on
     * behaviour; every accessor is independent of every other.
     */
    public String getVHFATNO() {
        return VHFATNO;
    }

    public void setVHFATNO(String VHFATNO) {
        this.VHFATNO = VHFATNO;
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

    public String getPLSKODU() {
        return PLSKODU;
    }

    public void setPLSKODU(String PLSKODU) {
        this.PLSKODU = PLSKODU;
    }

    public String getPLSADI() {
        return PLSADI;
    }

    public void setPLSADI(String PLSADI) {
        this.PLSADI = PLSADI;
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

    public String getPOZISYON() {
        return POZISYON;
    }

    public void setPOZISYON(String POZISYON) {
        this.POZISYON = POZISYON;
    }

    public short getFIRMANO() {
        return FIRMANO;
    }

    public void setFIRMANO(short FIRMANO) {
        this.FIRMANO = FIRMANO;
    }

    public short getAKTIF() {
        return AKTIF;
    }

    /**
     * Any short value is accepted here and stored as is; nothing restricts AKTIF to a particular
     * set of values.
     */
    public void setAKTIF(short AKTIF) {
        this.AKTIF = AKTIF;
    }

    public long getISLEMREFNO() {
        return ISLEMREFNO;
    }

    public void setISLEMREFNO(long ISLEMREFNO) {
        this.ISLEMREFNO = ISLEMREFNO;
    }

    public String getTOPFATNO() {
        return TOPFATNO;
    }

    public void setTOPFATNO(String TOPFATNO) {
        this.TOPFATNO = TOPFATNO;
    }

    public String getTOPFATIADENO() {
        return TOPFATIADENO;
    }

    public void setTOPFATIADENO(String TOPFATIADENO) {
        this.TOPFATIADENO = TOPFATIADENO;
    }

    public String getPERFATNO() {
        return PERFATNO;
    }

    public void setPERFATNO(String PERFATNO) {
        this.PERFATNO = PERFATNO;
    }

    public String getPERFATIADENO() {
        return PERFATIADENO;
    }

    public void setPERFATIADENO(String PERFATIADENO) {
        this.PERFATIADENO = PERFATIADENO;
    }

    public String getTOPIRSNO() {
        return TOPIRSNO;
    }

    public void setTOPIRSNO(String TOPIRSNO) {
        this.TOPIRSNO = TOPIRSNO;
    }

    public String getTOPIRSIADENO() {
        return TOPIRSIADENO;
    }

    public void setTOPIRSIADENO(String TOPIRSIADENO) {
        this.TOPIRSIADENO = TOPIRSIADENO;
    }

    public String getPERIRSNO() {
        return PERIRSNO;
    }

    public void setPERIRSNO(String PERIRSNO) {
        this.PERIRSNO = PERIRSNO;
    }

    public String getPERIRSIADENO() {
        return PERIRSIADENO;
    }

    public void setPERIRSIADENO(String PERIRSIADENO) {
        this.PERIRSIADENO = PERIRSIADENO;
    }

    public String getSIPNO() {
        return SIPNO;
    }

    public void setSIPNO(String SIPNO) {
        this.SIPNO = SIPNO;
    }

    public String getTAHNO() {
        return TAHNO;
    }

    public void setTAHNO(String TAHNO) {
        this.TAHNO = TAHNO;
    }

    public String getODEMENO() {
        return ODEMENO;
    }

    public void setODEMENO(String ODEMENO) {
        this.ODEMENO = ODEMENO;
    }

    public String getSTKISLNO() {
        return STKISLNO;
    }

    public void setSTKISLNO(String STKISLNO) {
        this.STKISLNO = STKISLNO;
    }

    public String getARACIRSALIYENO() {
        return ARACIRSALIYENO;
    }

    public void setARACIRSALIYENO(String ARACIRSALIYENO) {
        this.ARACIRSALIYENO = ARACIRSALIYENO;
    }

    public String getMAIRSNO() {
        return MAIRSNO;
    }

    public void setMAIRSNO(String MAIRSNO) {
        this.MAIRSNO = MAIRSNO;
    }

    public String getTAKAS() {
        return TAKAS;
    }

    public void setTAKAS(String TAKAS) {
        this.TAKAS = TAKAS;
    }

    public short getAKTARIM() {
        return AKTARIM;
    }

    /**
     * Like every other setter, this writes only AKTARIM and changes no other field.
     */
    public void setAKTARIM(short AKTARIM) {
        this.AKTARIM = AKTARIM;
    }

    public String getEFATURA() {
        return EFATURA;
    }

    /**
     * Stores the reference as given, including null, so a later getEFATURA returns that same
     * reference.
     */
    public void setEFATURA(String EFATURA) {
        this.EFATURA = EFATURA;
    }
}
