/*
 * Carries login data exchanged as JSON through Gson: each public field has a @SerializedName that
 * fixes its JSON key, plus a getter and setter.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

public class tblLogin {

    /**
     * Each key equals its field name, so the annotations keep the JSON keys unchanged if a field
     * is renamed, while changing a key string changes what Gson reads and writes.
     */
    @SerializedName("Servis")
    public String Servis;

    @SerializedName("PlsKodu")
    public String PlsKodu;

    @SerializedName("Plaka")
    public String Plaka;

    @SerializedName("PlsAdi")
    public String PlsAdi;

    /**
     * Primitive ints default to 0, so a JSON object missing Id or PlsRef leaves them 0 after Gson
     * deserializes, and Gson writes a Java 0 back as 0 rather than omitting it.
     */
    @SerializedName("Id")
    public int Id;

    @SerializedName("Sifre")
    public String Sifre;

    @SerializedName("Kodu")
    public String Kodu;

    @SerializedName("LisansTipi")
    public String LisansTipi;

    @SerializedName("PlsRef")
    public int PlsRef;

    @SerializedName("AppType")
    public short AppType;

    public short getAppType() {
        return AppType;
    }

    public void setAppType(short appType) {
        AppType = appType;
    }

    public String getPlsKodu() {
        return PlsKodu;
    }

    public void setPlsKodu(String plsKodu) {
        PlsKodu = plsKodu;
    }

    public String getServis() {
        return Servis;
    }

    public void setServis(String servis) {
        Servis = servis;
    }

    public String getPlaka() {
        return Plaka;
    }

    public void setPlaka(String plaka) {
        Plaka = plaka;
    }

    public String getPlsAdi() {
        return PlsAdi;
    }

    public void setPlsAdi(String plsAdi) {
        PlsAdi = plsAdi;
    }

    public String getLisansTipi() {
        return LisansTipi;
    }

    public void setLisansTipi(String lisansTipi) {
        LisansTipi = lisansTipi;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSifre() {
        return Sifre;
    }

    public void setSifre(String sifre) {
        Sifre = sifre;
    }

    public String getKodu() {
        return Kodu;
    }

    public void setKodu(String kodu) {
        Kodu = kodu;
    }

    public int getPlsRef() {
        return PlsRef;
    }

    public void setPlsRef(int plsRef) {
        PlsRef = plsRef;
    }
}
