package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to MD_EkYukBas records.
 */
public class List_MD_EkYukBas {
    @SerializedName("value")
    public ArrayList<MD_EkYukBas> value;
}
