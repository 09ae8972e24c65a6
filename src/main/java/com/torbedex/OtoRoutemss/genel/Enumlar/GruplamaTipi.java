/*
 * Pairs three constants with codes 1, 2 and 4, all powers of two, returned by getGruplamaTipleri.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum GruplamaTipi
{
	OZEL_KODU(1),
	
	YETKI_KODU(2),
	
	GRUP_KODU(4);
		
	private int tip;
	
	GruplamaTipi(int tipnumarasi)
	{
		tip = tipnumarasi; 
	}
		
	public int getGruplamaTipleri()
	{
		return tip;
	}
}
