package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for MG_SevkAdresleri items under "value", with the field typed as the List
 * interface.
 */
public class List_MG_SevkAdresleri {
    @SerializedName("value")
    public List<MG_SevkAdresleri> value;
}
