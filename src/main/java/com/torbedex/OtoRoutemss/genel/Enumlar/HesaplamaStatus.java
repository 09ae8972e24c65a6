/*
 * Pairs five constants with codes 0 to 4, matching their ordinals, with KAYIT_BASARILI as 0, and
 * getIntValue returns the code.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum HesaplamaStatus
{
	KAYIT_BASARILI(0),
	KAYIT_BASARISIZ(1),
	PLS_ISK_LIMIT_ASIMI(2),
	YETERSIZ_STOK_SEVIYESI_UYAR(3),
	YETERSIZ_STOK_SEVIYESI_DURDUR(4);
		
	private int tip;
	
	HesaplamaStatus(int tipnumarasi)
	{
		tip = tipnumarasi; 
	}
		
	public int getIntValue()
	{
		return tip;
	}
}
