/*
 * Gson target in which the JSON key "value" fills a list of GunlukNakitLimitKontrol records.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListGunlukNakitLimitKontrol {
    @SerializedName("value")
    public ArrayList<GunlukNakitLimitKontrol> value;
}
