/*
 * Bare record of Date, int, long and String fields with no methods; the Dates start null, the
 * numbers zero.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class typeZiyaret {
    public Date Tarih;
    public int CariRef;
    public int SevkAdresRef;
    public Date AcilisSaati;
    public Date ZiyBaslangic;
    public Date ZiyBitis;
    public long Sure;
    public long Yol;
    public String Neden;
    public String MusteridekiIslem;

}
