package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to MD_FisAltiIsk items.
 */
public class List_FisAltiIsk {
    @SerializedName("value")
    public ArrayList<MD_FisAltiIsk> value;
}
