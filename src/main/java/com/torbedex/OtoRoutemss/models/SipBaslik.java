/*
 * Declares an empty class with no fields or methods.
 */
package com.torbedex.OtoRoutemss.models;

public class SipBaslik {
}
