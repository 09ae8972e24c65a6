package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of FiyatGorFiyatlar entries.
 */
public class List_FiyatGorFiyatlar {
    @SerializedName("value")
    public ArrayList<FiyatGorFiyatlar> value;
}
