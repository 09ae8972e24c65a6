package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of MG_CariFisleri entries.
 */
public class List_MG_CariFisleri {
    @SerializedName("value")
    public ArrayList<MG_CariFisleri> value;
}
