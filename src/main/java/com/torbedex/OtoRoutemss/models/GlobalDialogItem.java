/*
 * Holds six Strings with public fields and accessors; even Referansi and MalzDetRef are Strings,
 * so numeric use needs parsing, and a null or non-numeric value has to be handled by the caller.
 */
package com.torbedex.OtoRoutemss.models;

public class GlobalDialogItem {

    //  global ekle dialogu için kullanılacak model

    public String Referansi;
    public String Kodu;
    public String Adi;

    public String MalzDetRef;

    /**
     * SevkAdresi and SevkAdresUnvani are separate fields; setting one leaves the other unchanged.
     */
    public String SevkAdresi;

    public String SevkAdresUnvani;

    public String getSevkAdresUnvani() {
        return SevkAdresUnvani;
    }

    public void setSevkAdresUnvani(String sevkAdresUnvani) {
        SevkAdresUnvani = sevkAdresUnvani;
    }

    public String getSevkAdresi() {
        return SevkAdresi;
    }

    public void setSevkAdresi(String sevkAdresi) {
        SevkAdresi = sevkAdresi;
    }

    public String getMalzDetRef() {
        return MalzDetRef;
    }

    public void setMalzDetRef(String malzDetRef) {
        MalzDetRef = malzDetRef;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getKodu() {
        return Kodu;
    }

    public void setKodu(String kodu) {
        Kodu = kodu;
    }

    public String getReferansi() {
        return Referansi;
    }

    public void setReferansi(String referansi) {
        Referansi = referansi;
    }

}
