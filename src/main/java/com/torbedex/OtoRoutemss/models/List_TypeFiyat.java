package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that binds the JSON array under "value" to TypeFiyat items.
 */
public class List_TypeFiyat{
    @SerializedName("value")
    public ArrayList<TypeFiyat> value;
}
