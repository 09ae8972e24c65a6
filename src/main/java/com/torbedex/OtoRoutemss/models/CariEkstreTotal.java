/*
 * Holds three double totals with public fields and accessors; setting one never updates another,
 * so Bakiye is not computed from Borc and Alacak here.
 */
package com.torbedex.OtoRoutemss.models;

public class CariEkstreTotal {

    public double Borc;
    public double Alacak;
    public double Bakiye;

    public double getBorc() {
        return Borc;
    }

    public void setBorc(double borc) {
        Borc = borc;
    }

    public double getAlacak() {
        return Alacak;
    }

    public void setAlacak(double alacak) {
        Alacak = alacak;
    }

    public double getBakiye() {
        return Bakiye;
    }

    public void setBakiye(double bakiye) {
        Bakiye = bakiye;
    }
}
