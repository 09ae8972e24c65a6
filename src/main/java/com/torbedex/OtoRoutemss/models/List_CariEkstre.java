/*
 * Gson wrapper that binds the JSON array under "value" to view_CariEkstre rows.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List_CariEkstre {
    @SerializedName("value")
    public ArrayList<view_CariEkstre> value;
}
