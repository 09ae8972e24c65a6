/*
 * Two plain constants, RESIMLI and RESIMSIZ, with no attached codes or methods.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum MalzemeListesiAcilisTipi
{
   RESIMLI,
   RESIMSIZ
}
