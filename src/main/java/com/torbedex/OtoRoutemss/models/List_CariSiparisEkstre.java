/*
 * Gson wrapper in which the "value" array is deserialized into a list of CariSiparisEkstre
 * entries.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List_CariSiparisEkstre {
    @SerializedName("value")
    public ArrayList<CariSiparisEkstre> value;
}
