package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of FiyatGorAmbar entries.
 */
public class List_FiyatGorAmbarlar {
    @SerializedName("value")
    public ArrayList<FiyatGorAmbar> value;
}
