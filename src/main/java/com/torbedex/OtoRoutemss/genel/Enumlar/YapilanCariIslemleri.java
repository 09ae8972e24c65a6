/*
 * Holds one-character string constants instead of an enum. Some values differ only by case, such
 * as "S" for SIPARIS and "s" for SENET, so a case-insensitive comparison would merge distinct
 * codes.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public final class YapilanCariIslemleri
{
   final public static String MALALIMIRSALIYESI = "M";
   final public static String SATISYOK = "Y";
   final public static String FATURA = "F";
   final public static String IRSALIYE = "İ";
   final public static String SIPARIS = "S";
   final public static String ANKET = "A";
   final public static String IPTAL = "i";
   final public static String NAKITTAHSILAT = "n";
   final public static String KREDIKARTI = "k";
   final public static String SENET = "s";
   final public static String CEK = "ç";
}
