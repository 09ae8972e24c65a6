/*
 * Holds a currency code, a nullable boxed price and a selection flag, readable through public
 * fields or accessor pairs, with the flag package-private and starting as false.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeCheckBoxliFiyat {

    public String dovizkodu;
    public Double fiyat;
    boolean secilimi;

    public String getDovizkodu() {
        return dovizkodu;
    }

    public void setDovizkodu(String dovizkodu) {
        this.dovizkodu = dovizkodu;
    }

    public Double getFiyat() {
        return fiyat;
    }

    public void setFiyat(Double fiyat) {
        this.fiyat = fiyat;
    }

    public boolean isSecilimi() {
        return secilimi;
    }

    public void setSecilimi(boolean secilimi) {
        this.secilimi = secilimi;
    }
}
