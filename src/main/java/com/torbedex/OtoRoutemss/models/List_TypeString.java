package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper that reads the JSON array under "value" as a list of plain strings.
 */
public class List_TypeString{
    @SerializedName("value")
    public ArrayList<String> value;
}
