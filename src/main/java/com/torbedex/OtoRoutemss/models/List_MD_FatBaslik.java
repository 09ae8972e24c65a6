package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to a list of MD_FatBaslik records.
 */
public class List_MD_FatBaslik {
    @SerializedName("value")
    public ArrayList<MD_FatBaslik> value;
}
