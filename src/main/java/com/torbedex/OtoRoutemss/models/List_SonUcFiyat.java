package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to SonUcFiyat items.
 */
public class List_SonUcFiyat{
    @SerializedName("value")
    public ArrayList<SonUcFiyat> value;
}
