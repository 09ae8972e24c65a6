package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper in which the JSON array under "value" is deserialized into a list of
 * MG_LogoAyrintiliTahRaporu entries.
 */
public class List_MG_LogoAyrintiliTahsilatRaporu {
    @SerializedName("value")
    public ArrayList<MG_LogoAyrintiliTahRaporu> value;
}
