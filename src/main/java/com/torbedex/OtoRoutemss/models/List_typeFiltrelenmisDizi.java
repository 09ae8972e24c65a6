package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of typeFiltrelenmisDizi
 * entries.
 */
public class List_typeFiltrelenmisDizi {
    @SerializedName("value")
    public ArrayList<typeFiltrelenmisDizi> value;
}
