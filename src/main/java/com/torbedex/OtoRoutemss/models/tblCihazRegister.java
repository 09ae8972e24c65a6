/*
 * Holds one device registration: an int id, text fields such as TELEFON, EMAIL and FIRMAADI, a
 * single String named YETKILIPLASIYERLER, device identity strings, a short app type, a boolean
 * flag and a record time. Every field is public and also has a getter and setter over the same
 * state, and nothing validates or formats the values.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class tblCihazRegister {

    public int MYID;
    public String TELEFON;
    public String ADSOYAD;
    public String EMAIL;

    public String FIRMAADI;
    /**
     * One String rather than a list, so any multiple values have to be encoded in the text and
     * split by whoever reads it.
     */
    public String YETKILIPLASIYERLER;

    public String CIHAZID;

    public String MARKA;
    public String MODEL;
    /**
     * Versions are kept as text, so comparing the Strings directly compares characters: "10" sorts
     * before "9".
     */
    public String OSVERSION;
    public String APIVERSION;

    public short APPTYPE;

    /**
     * Starts false, so a new registration is not flagged unless a caller sets it.
     */
    public boolean ENGELLE;

    /**
     * Stored by reference; the getter returns the caller's Date object.
     */
    public Date KAYITZAMANI;

    public short getAPPTYPE() {
        return APPTYPE;
    }

    public void setAPPTYPE(short APPTYPE) {
        this.APPTYPE = APPTYPE;
    }

    public String getYETKILIPLASIYERLER() {
        return YETKILIPLASIYERLER;
    }

    public void setYETKILIPLASIYERLER(String YETKILIPLASIYERLER) {
        this.YETKILIPLASIYERLER = YETKILIPLASIYERLER;
    }

    public boolean isENGELLE() {
        return ENGELLE;
    }

    public void setENGELLE(boolean ENGELLE) {
        this.ENGELLE = ENGELLE;
    }

    public String getMARKA() {
        return MARKA;
    }

    public void setMARKA(String MARKA) {
        this.MARKA = MARKA;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getOSVERSION() {
        return OSVERSION;
    }

    public void setOSVERSION(String OSVERSION) {
        this.OSVERSION = OSVERSION;
    }

    public String getAPIVERSION() {
        return APIVERSION;
    }

    public void setAPIVERSION(String APIVERSION) {
        this.APIVERSION = APIVERSION;
    }

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public String getADSOYAD() {
        return ADSOYAD;
    }

    public void setADSOYAD(String ADSOYAD) {
        this.ADSOYAD = ADSOYAD;
    }

    public String getTELEFON() {
        return TELEFON;
    }

    public void setTELEFON(String TELEFON) {
        this.TELEFON = TELEFON;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getFIRMAADI() {
        return FIRMAADI;
    }

    public void setFIRMAADI(String FIRMAADI) {
        this.FIRMAADI = FIRMAADI;
    }

    public String getCIHAZID() {
        return CIHAZID;
    }

    public void setCIHAZID(String CIHAZID) {
        this.CIHAZID = CIHAZID;
    }

    public Date getKAYITZAMANI() {
        return KAYITZAMANI;
    }

    public void setKAYITZAMANI(Date KAYITZAMANI) {
        this.KAYITZAMANI = KAYITZAMANI;
    }
}
