package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of StokKontrolMesaj entries.
 */
public class List_StokKontrolMesaj{
    @SerializedName("value")
    public ArrayList<StokKontrolMesaj> value;
}
