/*
 * Gson wrapper that binds the JSON array under "value" to TypeByte items.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List_Byte {
    @SerializedName("value")
    public ArrayList<TypeByte> value;
}
