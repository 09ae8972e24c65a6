/*
 * Pairs four constants with integer codes 0 to 3, exposed through getIntValue.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum FisIslemTipi
{
	Yeni(0),
	Ac(1),
	Yazdir(2),
	Iptal(3);
	
	private int tip;
	
	FisIslemTipi(int tipnumarasi)
	{
		tip = tipnumarasi; 
	}
		
	public int getIntValue()
	{
		return tip;
	}
}
