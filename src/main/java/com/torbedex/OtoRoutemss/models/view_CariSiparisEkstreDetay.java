/*
 * Holds one line of data as public fields with plain getters and setters. It puts CARI and FIS
 * fields, which also appear in view_CariEkstre, next to MALZ and amount fields, which also appear
 * in view_CariEkstreDetay, in one flat object. No list nests lines under a parent, so each object
 * repeats those shared values. Nothing is computed or checked.
 */
package com.torbedex.OtoRoutemss.models;

public class view_CariSiparisEkstreDetay {
	/**
	 * Every field defaults to 0 or null until set. The public fields and the accessors read and
	 * write the same storage.
	 */
	public int MYID;
	public int CARIREF;
	public String CARIKODU;
	public String CARIADI;
	public int FISREF;
	public String FISNO;
	public String BELGENO;
	/**
	 * TARIH is a String here, not a Date as in view_CariEkstre. The text that is set is kept as
	 * given, with no parsing or format check.
	 */
	public String TARIH;
	/**
	 * NETTUTAR is a separate stored double; nothing adds up SATIRTUTARI values to produce it.
	 */
	public double NETTUTAR;
	public short SATIRTIPI;
	public short SIRANO;
	public int MALZREF;
	public String MALZKODU;
	public String MALZADI;
	public short GENELMI;
	/**
	 * MIKTAR and SEVKMIKTAR are stored independently. No method compares them or limits one by the
	 * other, so any pair of values is kept, including a SEVKMIKTAR above MIKTAR.
	 */
	public double MIKTAR;
	public double SEVKMIKTAR;
	public String BIRIM;
	public double FIYAT;
	public double ARATUTAR;
	public double INDYUZDE;
	public double INDTUTAR;
	public double KDVYUZDE;
	public double KDVTUTAR;
	public double SATIRTUTARI;
	/**
	 * KAPALI is a short with no range check, so a value such as 2 or -1 is stored just like 0 or
	 * 1.
	 */
	public short KAPALI;
	
	public short getKAPALI() {
		return KAPALI;
	}
	public void setKAPALI(short kAPALI) {
		KAPALI = kAPALI;
	}
	public int getMYID() {
		return MYID;
	}
	public void setMYID(int mYID) {
		MYID = mYID;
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
	public int getFISREF() {
		return FISREF;
	}
	public void setFISREF(int fISREF) {
		FISREF = fISREF;
	}
	public String getFISNO() {
		return FISNO;
	}
	public void setFISNO(String fISNO) {
		FISNO = fISNO;
	}
	public String getBELGENO() {
		return BELGENO;
	}
	public void setBELGENO(String bELGENO) {
		BELGENO = bELGENO;
	}
	public String getTARIH() {
		return TARIH;
	}
	public void setTARIH(String tARIH) {
		TARIH = tARIH;
	}
	public double getNETTUTAR() {
		return NETTUTAR;
	}
	public void setNETTUTAR(double nETTUTAR) {
		NETTUTAR = nETTUTAR;
	}
	public short getSATIRTIPI() {
		return SATIRTIPI;
	}
	public void setSATIRTIPI(short sATIRTIPI) {
		SATIRTIPI = sATIRTIPI;
	}
	public short getSIRANO() {
		return SIRANO;
	}
	public void setSIRANO(short sIRANO) {
		SIRANO = sIRANO;
	}
	public int getMALZREF() {
		return MALZREF;
	}
	public void setMALZREF(int mALZREF) {
		MALZREF = mALZREF;
	}
	public String getMALZKODU() {
		return MALZKODU;
	}
	public void setMALZKODU(String mALZKODU) {
		MALZKODU = mALZKODU;
	}
	public String getMALZADI() {
		return MALZADI;
	}
	public void setMALZADI(String mALZADI) {
		MALZADI = mALZADI;
	}
	public short getGENELMI() {
		return GENELMI;
	}
	public void setGENELMI(short gENELMI) {
		GENELMI = gENELMI;
	}
	public double getMIKTAR() {
		return MIKTAR;
	}
	public void setMIKTAR(double mIKTAR) {
		MIKTAR = mIKTAR;
	}
	public double getSEVKMIKTAR() {
		return SEVKMIKTAR;
	}
	public void setSEVKMIKTAR(double sEVKMIKTAR) {
		SEVKMIKTAR = sEVKMIKTAR;
	}
	public String getBIRIM() {
		return BIRIM;
	}
	public void setBIRIM(String bIRIM) {
		BIRIM = bIRIM;
	}
	public double getFIYAT() {
		return FIYAT;
	}
	public void setFIYAT(double fIYAT) {
		FIYAT = fIYAT;
	}
	public double getARATUTAR() {
		return ARATUTAR;
	}
	public void setARATUTAR(double aRATUTAR) {
		ARATUTAR = aRATUTAR;
	}
	public double getINDYUZDE() {
		return INDYUZDE;
	}
	public void setINDYUZDE(double iNDYUZDE) {
		INDYUZDE = iNDYUZDE;
	}
	public double getINDTUTAR() {
		return INDTUTAR;
	}
	public void setINDTUTAR(double iNDTUTAR) {
		INDTUTAR = iNDTUTAR;
	}
	public double getKDVYUZDE() {
		return KDVYUZDE;
	}
	public void setKDVYUZDE(double kDVYUZDE) {
		KDVYUZDE = kDVYUZDE;
	}
	public double getKDVTUTAR() {
		return KDVTUTAR;
	}
	public void setKDVTUTAR(double kDVTUTAR) {
		KDVTUTAR = kDVTUTAR;
	}
	public double getSATIRTUTARI() {
		return SATIRTUTARI;
	}
	public void setSATIRTUTARI(double sATIRTUTARI) {
		SATIRTUTARI = sATIRTUTARI;
	}
}
