/*
 * Holds one selectable filter entry: a code, its filter text, a checked flag and an order value,
 * exposed both as public fields and through plain getters and setters.
 */
package com.torbedex.OtoRoutemss.multispinnerfilter;

public class KeyPairBoolData {

     public String OzelKod;
     public String Filtre;
     /**
      * Boxed, so it is null until set.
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
