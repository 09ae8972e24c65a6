package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to MalzemeListesi items.
 */
public class List_Malzeme{
    @SerializedName("value")
    public ArrayList<MalzemeListesi> value;
}
