/*
 * Holds one mutable static setting, FiyatOndalik, starting at zero.
 */
package com.torbedex.OtoRoutemss.genel;

public class Ayarlar
{
    public static int FiyatOndalik = 0;
}
