/*
 * Pairs each constant with a unique integer code, and Degerigetir maps a code back to its
 * constant. The codes are not contiguous: they run 0 to 10, jump to 111 and 112, go back to 12 and
 * 13, then use 30 to 35, 40, 41 and 50.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum MalzemeTipleri
{
	TicariMal(0),
	DepozitoluMal(1),
	SabitKıymet(2),
	Hammadde(3),
	YariMamul(4),
	Mamul(5),
	TüketimMali(6),
	KarmaKoliAnaSatiri(7),
	KarmaKoliAltSatiri(8),
	Promosyon(9),
	Masraf(10),
	AlinanHizmet(111),
	VerilenHizmet(112),
	EkMalzeme(12),
	Fason(13),
	SatirIndirimi(30),
	PlsSatirIndirimi(31),
	MusteriFisAltiIndirimi(32),
	FisAltiIndirimi(33),
	PlsFisAltiIndirimi(34),
	KDVMatrahi(35),
	MalzemeSinifiGenel(40),
	MalzemeSinifiTablo(41),
	GereksizMalzeme(50);
		
	private int tip;
	
	MalzemeTipleri(int tipnumarasi)
	{
		tip = tipnumarasi; 
	}
		
	public int getMalzemeTipi()
	{
		return tip;
	}
	public static MalzemeTipleri Degerigetir(int x) throws Exception {
		for (MalzemeTipleri currentType : MalzemeTipleri.values()) {
			if (x == currentType.getMalzemeTipi())
				return currentType;
		}
		// An unknown code such as 11, which no constant holds, throws a checked Exception whose
		// message includes the value, rather than falling back to a default.
		throw new Exception("Girilen değer Malzeme tipleri enumunda mevcut değil: " + x);
	}
}
