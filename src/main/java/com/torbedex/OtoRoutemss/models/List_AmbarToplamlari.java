/*
 * Gson target that maps the JSON key "value" to a list of AmbarToplamlari records.
 */
package com.torbedex.OtoRoutemss.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class List_AmbarToplamlari {
    @SerializedName("value")
    public ArrayList<AmbarToplamlari> value;
}
