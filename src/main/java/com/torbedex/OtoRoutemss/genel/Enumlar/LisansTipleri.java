/*
 * Pairs seven constants with final codes 1 to 7, and getValue returns the code.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum LisansTipleri
{
	Lite(1),
	Classic(2),
	Profesional(3),
	GoBasic(4),
	GoPro(5),
	TigerBasic(6),
	TigerPro(7);

		
	private final int tip;
	
	private LisansTipleri(int tipnumarasi)
	{
		tip = tipnumarasi; 
	}
		
	public int getValue()
	{
		return tip;
	}
}
