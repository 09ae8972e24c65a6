package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of tblMalzemeFiltreSet
 * entries.
 */
public class List_tblMalzemeFiltreSet {
    @SerializedName("value")
    public ArrayList<tblMalzemeFiltreSet> value;
}
