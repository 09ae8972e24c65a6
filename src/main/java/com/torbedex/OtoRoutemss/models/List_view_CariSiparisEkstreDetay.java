package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the JSON array under "value" is deserialized into a list of
 * view_CariSiparisEkstreDetay entries.
 */
public class List_view_CariSiparisEkstreDetay {
    @SerializedName("value")
    public ArrayList<view_CariSiparisEkstreDetay> value;
}
