/*
 * Holds four public String fields with no accessors; each reads null until assigned.
 */
package com.torbedex.OtoRoutemss.models;

public class PersonClass {

    public String isim;
    public String adresim;
    public String mail;
    public String yas;
}
