/*
 * Gson wrapper in which the "value" array is deserialized into a list of DetayliCariEkstre
 * entries.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List_DetayliCariEkstre {
    @SerializedName("value")
    public ArrayList<DetayliCariEkstre> value;
}
