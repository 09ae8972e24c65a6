/*
 * Pairs a public name string with a public checked flag, both set by the constructor.
 */
package com.torbedex.OtoRoutemss.models;

public class DataModel {
    public String name;
    public boolean checked;

    public DataModel(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
