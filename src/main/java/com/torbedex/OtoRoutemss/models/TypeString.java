/*
 * Wraps a single Str string behind a getter and setter; it starts null.
 */
package com.torbedex.OtoRoutemss.models;

public class TypeString {
    String Str;

    public TypeString() {
    }

    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
    }
}
