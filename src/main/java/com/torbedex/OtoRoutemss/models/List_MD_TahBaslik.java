package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to MD_TahBaslik records.
 */
public class List_MD_TahBaslik {
    @SerializedName("value")
    public ArrayList<MD_TahBaslik> value;
}
