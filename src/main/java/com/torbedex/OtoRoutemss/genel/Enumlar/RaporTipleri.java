/*
 * Holds a single constant, SIPARIS_LISTESI, with code 0, which getIntValue returns.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum RaporTipleri
{    //SIPARISLER
	SIPARIS_LISTESI (0);


	private int tip;

	RaporTipleri(int tipnumarasi)
	{
		tip = tipnumarasi;
	}

	public int getIntValue()
	{
		return tip;
	}
}
