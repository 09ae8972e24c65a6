package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to MG_TermAyar records.
 */
public class List_MG_TermAyar {
    @SerializedName("value")
    public ArrayList<MG_TermAyar> value;
}
