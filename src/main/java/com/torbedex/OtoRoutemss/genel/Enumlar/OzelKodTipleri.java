/*
 * Pairs nine constants with non-sequential codes 2, 23, 19, 14, 44, 29, 16, 21 and 25, so
 * declaration order does not follow code order.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum OzelKodTipleri
{
	STOK_HAREKETLERI(2),
	SATIS_FATURALARI(23),
	SATIS_IRSALIYELERI(19),
	ALINAN_SIPARISLER(14),
	NAKIT_KKARTI_TAHSILAT(44),
	MUSTERI_CEK_SENEDI(29),
	DETAY_ALINAN_SIPARISLER(16),
	DETAY_SATIS_IRSALIYELERI(21),
	DETAY_SATIS_FATURALARI(25);
	
	
	private int tip;
	
	OzelKodTipleri(int tipnumarasi)
	{
		tip = tipnumarasi; 
	}
		
	public int getOzelKodTipleri()
	{
		return tip;
	}
	
	
}
