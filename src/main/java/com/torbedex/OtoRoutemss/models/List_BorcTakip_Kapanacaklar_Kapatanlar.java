/*
 * Gson wrapper in which the JSON key "value" supplies the list of
 * BorcTakip_Kapanacaklar_Kapatanlar records.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List_BorcTakip_Kapanacaklar_Kapatanlar {
    @SerializedName("value")
    public ArrayList<BorcTakip_Kapanacaklar_Kapatanlar> value;
}
