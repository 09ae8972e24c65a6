/*
 * Pairs one view_CariEkstre with a list of view_CariEkstreDetay; the constructor fills both, so a
 * new instance starts with a new view_CariEkstre and an empty list instead of nulls.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.ArrayList;

public class DetayliCariEkstre {

    public view_CariEkstre ekstreBaslik  ;
    public ArrayList<view_CariEkstreDetay> ekstreDetayList ;


    public DetayliCariEkstre() {

        ekstreBaslik = new view_CariEkstre();
        ekstreDetayList = new ArrayList<view_CariEkstreDetay>();

    }
}
