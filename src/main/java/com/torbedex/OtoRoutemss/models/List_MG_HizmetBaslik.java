package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of MG_HizmetBaslik entries.
 */
public class List_MG_HizmetBaslik {
    @SerializedName("value")
    public ArrayList<MG_HizmetBaslik> value;
}
