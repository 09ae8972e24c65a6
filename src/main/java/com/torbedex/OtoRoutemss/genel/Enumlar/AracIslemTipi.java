/*
 * Pairs four constants with integer codes 0 to 3, read back through getIntValue.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum AracIslemTipi
{
	Yeni(0),
	Ac(1),
	Yazdir(2),
	Iptal(3);

	private int tip;

	AracIslemTipi(int tipnumarasi) {
		tip = tipnumarasi;
	}

	public int getIntValue() {
		return tip;
	}
}
