package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to TypeEkVergi items.
 */
public class List_TypeEkVergi{
    @SerializedName("value")
    public ArrayList<TypeEkVergi> value;
}
