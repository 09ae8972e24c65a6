/*
 * Holds one entry of a code, a filter text, a nullable checked flag and a short position, each
 * reached through plain pass-through accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class typeFiltrelenmisDizi {
    public String OzelKod;
    public String Filtre;
    /**
     * The Boolean wrapper starts null, so unboxing getIsChecked() in a condition throws
     * NullPointerException until a value is set.
     */
    public Boolean IsChecked;
    public short Sirasi;

    public String getOzelKod() {
        return OzelKod;
    }

    public void setOzelKod(String ozelKod) {
        OzelKod = ozelKod;
    }

    public String getFiltre() {
        return Filtre;
    }

    public void setFiltre(String filtre) {
        Filtre = filtre;
    }

    public Boolean getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        IsChecked = isChecked;
    }

    public short getSirasi() {
        return Sirasi;
    }

    public void setSirasi(short sirasi) {
        Sirasi = sirasi;
    }

}
