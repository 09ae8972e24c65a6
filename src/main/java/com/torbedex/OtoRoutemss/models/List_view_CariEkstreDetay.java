package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of view_CariEkstreDetay
 * entries.
 */
public class List_view_CariEkstreDetay {
    @SerializedName("value")
    public ArrayList<view_CariEkstreDetay> value;
}
