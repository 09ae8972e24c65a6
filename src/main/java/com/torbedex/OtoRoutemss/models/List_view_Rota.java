package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for View_rota items under "value", with the field typed as the List interface.
 */
public class List_view_Rota {
    @SerializedName("value")
    public List<View_rota> value;
}
