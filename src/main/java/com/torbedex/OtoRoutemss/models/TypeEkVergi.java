/*
 * Exposes a tax code, a short tax type, a rate and an amount through getters only; the
 * package-private fields have no setter here.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeEkVergi {
    String TaxCode;
    short TaxType;
    double TaxRate;
    double TaxAmount;

    public String getTaxCode() {
        return TaxCode;
    }

    public short getTaxType() {
        return TaxType;
    }

    public double getTaxRate() {
        return TaxRate;
    }

    public double getTaxAmount() {
        return TaxAmount;
    }
}
