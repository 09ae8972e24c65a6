/*
 * Declares an empty public class with no fields and no methods.
 */
package com.torbedex.OtoRoutemss.models;

public class List_Doviz{
}
