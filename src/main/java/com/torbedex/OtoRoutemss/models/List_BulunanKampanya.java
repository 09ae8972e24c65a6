/*
 * Gson wrapper in which the JSON array under "value" becomes a list of BulunanKampanya items.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List_BulunanKampanya {
    @SerializedName("value")
    public ArrayList<BulunanKampanya> value;
}
