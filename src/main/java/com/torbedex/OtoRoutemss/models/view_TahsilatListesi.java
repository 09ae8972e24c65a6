/*
 * Holds one row of data as public fields with plain getters and setters; nothing is computed,
 * converted or checked.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class view_TahsilatListesi {
	/**
	 * Unset int fields such as REFERANS, CARIREF and PLSREF read as 0, and the class cannot tell
	 * that apart from a 0 that was set.
	 */
	public int REFERANS;
	public short FISTIPI;
	public String BELGENO;
	/**
	 * TARIH and SAAT are both Date here, whereas view_CariEkstre keeps SAAT as a String. The
	 * setters store the Date reference itself, so a later change to that object shows through.
	 */
	public Date TARIH;
	public Date SAAT;
	public int CARIREF;
	public String CARIKODU;
	public String CARIADI;
	public double TOPLAM;
	public short IPTAL;
	public int PLSREF;
	public int SEVKADRESREF;
	/**
	 * BASKISAYISI is a short with no bounds, so a caller that increments it past 32767 wraps it to
	 * -32768.
	 */
	public short BASKISAYISI;
	
	public int getSEVKADRESREF() {
		return SEVKADRESREF;
	}
	public void setSEVKADRESREF(int sEVKADRESREF) {
		SEVKADRESREF = sEVKADRESREF;
	}
	public short getBASKISAYISI() {
		return BASKISAYISI;
	}
	public void setBASKISAYISI(short bASKISAYISI) {
		BASKISAYISI = bASKISAYISI;
	}
	public int getREFERANS() {
		return REFERANS;
	}
	public void setREFERANS(int rEFERANS) {
		REFERANS = rEFERANS;
	}
	public short getFISTIPI() {
		return FISTIPI;
	}
	public void setFISTIPI(short fISTIPI) {
		FISTIPI = fISTIPI;
	}
	public String getBELGENO() {
		return BELGENO;
	}
	public void setBELGENO(String bELGENO) {
		BELGENO = bELGENO;
	}
	public Date getTARIH() {
		return TARIH;
	}
	public void setTARIH(Date tARIH) {
		TARIH = tARIH;
	}
	public Date getSAAT() {
		return SAAT;
	}
	public void setSAAT(Date sAAT) {
		SAAT = sAAT;
	}
	public int getCARIREF() {
		return CARIREF;
	}
	public void setCARIREF(int cARIREF) {
		CARIREF = cARIREF;
	}
	public String getCARIKODU() {
		return CARIKODU;
	}
	public void setCARIKODU(String cARIKODU) {
		CARIKODU = cARIKODU;
	}
	public String getCARIADI() {
		return CARIADI;
	}
	public void setCARIADI(String cARIADI) {
		CARIADI = cARIADI;
	}
	public double getTOPLAM() {
		return TOPLAM;
	}
	public void setTOPLAM(double tOPLAM) {
		TOPLAM = tOPLAM;
	}
	public short getIPTAL() {
		return IPTAL;
	}
	public void setIPTAL(short iPTAL) {
		IPTAL = iPTAL;
	}
	public int getPLSREF() {
		return PLSREF;
	}
	public void setPLSREF(int pLSREF) {
		PLSREF = pLSREF;
	}
}
