package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other wrappers here, "value" maps to one MD_FatBaslik object rather than to an array.
 */
public class List_FisBaslik {
    @SerializedName("value")
    public MD_FatBaslik value;
}
