/*
 * Plain holder whose fields start as an empty string or zero, so unset reads never return null.
 */
package com.torbedex.OtoRoutemss.models;

public class typeDoviz {
    public String DovizKodu = "";
    public int DovizTipi = 0;
    public double DovizliFiyat = 0.0D;
    public double DovizKur = 0.0D;
    public double DovizTutar = 0.0D;
}
