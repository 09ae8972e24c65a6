/*
 * Holds one line of data as public fields with plain getters and setters; view_CariEkstre gathers
 * instances of it in ekstreDetayList. No method derives one field from another, so every amount
 * stays exactly as it was set.
 */
package com.torbedex.OtoRoutemss.models;

public class view_CariEkstreDetay {
	/**
	 * Until set, fields read as 0 or null. java.beans introspection turns getMYID into the
	 * property MYID, because a name whose first two letters are uppercase keeps its case.
	 */
	public int MYID;
	public int FISREF;
	public short SATIRTIPI;
	/**
	 * SIRANO is a short, so an int above 32767 cast to it wraps negative; for example, (short)
	 * 32768 gives -32768.
	 */
	public short SIRANO;
	public int MALZREF;
	public String MALZKODU;
	public String MALZADI;
	public short GENELMI;
	/**
	 * MIKTAR, FIYAT, ARATUTAR, INDTUTAR, KDVTUTAR and SATIRTUTARI are independent doubles. Nothing
	 * here recomputes one from the others or rounds them, so the caller must keep them consistent.
	 */
	public double MIKTAR;
	public String BIRIM;
	public double FIYAT;
	public double ARATUTAR;
	public double INDYUZDE;
	public double INDTUTAR;
	public double KDVYUZDE;
	public double KDVTUTAR;
	public double SATIRTUTARI;
	/**
	 * This field is named DOVIZTIPI here but DOVZTIPI in view_CariEkstre, so copying between the
	 * two classes by property name will not pair these fields.
	 */
	public short DOVIZTIPI;
	public double DOVIZFIYAT;
	public short KASADAN;
	public String BORCLU;

	public short getDOVIZTIPI() {
		return DOVIZTIPI;
	}

	public void setDOVIZTIPI(short dOVIZTIPI) {
		DOVIZTIPI = dOVIZTIPI;
	}

	public double getDOVIZFIYAT() {
		return DOVIZFIYAT;
	}

	public void setDOVIZFIYAT(double dOVIZFIYAT) {
		DOVIZFIYAT = dOVIZFIYAT;
	}

	public short getKASADAN() {
		return KASADAN;
	}

	public void setKASADAN(short kASADAN) {
		KASADAN = kASADAN;
	}

	public String getBORCLU() {
		return BORCLU;
	}

	public void setBORCLU(String bORCLU) {
		BORCLU = bORCLU;
	}

	public int getMYID() {
		return MYID;
	}

	public void setMYID(int mYID) {
		MYID = mYID;
	}

	public int getFISREF() {
		return FISREF;
	}

	public void setFISREF(int fISREF) {
		FISREF = fISREF;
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
