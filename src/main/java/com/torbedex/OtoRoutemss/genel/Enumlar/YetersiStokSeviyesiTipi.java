/*
 * Pairs three constants with codes 0 to 2, matching their ordinals, which getIntValue returns.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum YetersiStokSeviyesiTipi
{
	UYARSIN(0),
	DURDURSUN(1),
	DEVAM_ETSIN(2);
	
	private int tip;
	
	YetersiStokSeviyesiTipi(int tipnumarasi)
	{
		tip = tipnumarasi;
	}
		
	public int getIntValue()
	{
		return tip;
	}
}
