/*
 * Holds two strings, Str and Str1, each with its own getter and setter, and both start null.
 */
package com.torbedex.OtoRoutemss.models;

public class strClass {
    String Str;
    String Str1;

    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
    }

    public String getStr1() {
        return Str1;
    }

    public void setStr1(String str1) {
        Str1 = str1;
    }
}
