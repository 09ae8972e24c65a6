package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array holds plain strings, not record objects.
 */
public class List_MalzemeGruplari{
    @SerializedName("value")
    public ArrayList<String> value;
}
