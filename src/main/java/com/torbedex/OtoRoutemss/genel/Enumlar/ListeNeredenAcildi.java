/*
 * Eight plain constants with no attached code, told apart only by name and ordinal.
 */
package com.torbedex.OtoRoutemss.genel.Enumlar;

public enum ListeNeredenAcildi
{
	MALZEME_EKLE,
	PROMOSYON_EKLE,
	AMBARA_EKLE,
	FIS_ALTI_PROMOSYON_EKLE,
	RAPORGOSTER,
	MAL_TALEBI,
	ALIM_IRSALIYESI,
	FIYAT_GOR
}
