/*
 * Pairs six constants with codes 0 to 5, equal to their ordinals, and getIntValue returns the
 * code.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum RaporGrupTipleri
{
	SATIS_SIPARISLERI(0),
	SATIS_IRSALIYELERI(1),
	SATIS_FATURALARI(2),
	STOK_RAPORLARI(3),
	TAHSILAT_RAPORLARI(4),
	ZIYARET_RAPORLARI(5);
		
	private int tip;
	
	RaporGrupTipleri(int tipnumarasi)
	{
		tip = tipnumarasi; 
	}
		
	public int getIntValue()
	{
		return tip;
	}
}
