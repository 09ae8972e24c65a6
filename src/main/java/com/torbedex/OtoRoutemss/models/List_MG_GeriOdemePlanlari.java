package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the "value" array is deserialized into a list of MG_GeriOdemePlanlari
 * entries.
 */
public class List_MG_GeriOdemePlanlari {
    @SerializedName("value")
    public ArrayList<MG_GeriOdemePlanlari> value;
}
