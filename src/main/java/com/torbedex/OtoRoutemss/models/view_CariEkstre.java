/*
 * Holds one row of data as public fields, each with a plain getter and setter, plus a list of
 * view_CariEkstreDetay objects attached to the row. Nothing is computed, checked or converted. The
 * public fields and the accessors share the same storage, so a value written one way is read back
 * the other way.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.ArrayList;
import java.util.Date;

public class view_CariEkstre {
	/**
	 * Until set, numeric fields read as 0 and String and Date fields read as null.
	 */
	public int MYID;
	public int CARIREF;
	public int FISREF;
	public Date TARIH;
	public String SAAT;
	public String FISNO;
	/**
	 * The short setters take a short, so an int must be cast first and wraps silently outside
	 * -32768..32767; for example, (short) 40000 gives -25536.
	 */
	public short TRCODE;
	public short MODULENR;
	public String ACIKLAMA;
	public double TUTAR;
	public String YETKIKODU;
	public short SIGN;
	public double BORC;
	public double ALACAK;
	public short DOVZTIPI;
	public double DOVIZTUTAR;
	public String BELGENO;
	public short IPTAL;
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
	public int getFISREF() {
		return FISREF;
	}
	public void setFISREF(int fISREF) {
		FISREF = fISREF;
	}
	public Date getTARIH() {
		return TARIH;
	}
	/**
	 * Stores the given Date reference itself, so a later change to that Date object also changes
	 * TARIH here.
	 */
	public void setTARIH(Date tARIH) {
		TARIH = tARIH;
	}
	public String getSAAT() {
		return SAAT;
	}
	public void setSAAT(String sAAT) {
		SAAT = sAAT;
	}
	public String getFISNO() {
		return FISNO;
	}
	public void setFISNO(String fISNO) {
		FISNO = fISNO;
	}
	public short getTRCODE() {
		return TRCODE;
	}
	public void setTRCODE(short tRCODE) {
		TRCODE = tRCODE;
	}
	public short getMODULENR() {
		return MODULENR;
	}
	public void setMODULENR(short mODULENR) {
		MODULENR = mODULENR;
	}
	public String getACIKLAMA() {
		return ACIKLAMA;
	}
	public void setACIKLAMA(String aCIKLAMA) {
		ACIKLAMA = aCIKLAMA;
	}
	public double getTUTAR() {
		return TUTAR;
	}
	public void setTUTAR(double tUTAR) {
		TUTAR = tUTAR;
	}
	public String getYETKIKODU() {
		return YETKIKODU;
	}
	public void setYETKIKODU(String yETKIKODU) {
		YETKIKODU = yETKIKODU;
	}
	public short getSIGN() {
		return SIGN;
	}
	public void setSIGN(short sIGN) {
		SIGN = sIGN;
	}
	public double getBORC() {
		return BORC;
	}
	public void setBORC(double bORC) {
		BORC = bORC;
	}
	public double getALACAK() {
		return ALACAK;
	}
	public void setALACAK(double aLACAK) {
		ALACAK = aLACAK;
	}
	public short getDOVZTIPI() {
		return DOVZTIPI;
	}
	public void setDOVZTIPI(short dOVZTIPI) {
		DOVZTIPI = dOVZTIPI;
	}
	public double getDOVIZTUTAR() {
		return DOVIZTUTAR;
	}
	public void setDOVIZTUTAR(double dOVIZTUTAR) {
		DOVIZTUTAR = dOVIZTUTAR;
	}
	public String getBELGENO() {
		return BELGENO;
	}
	public void setBELGENO(String bELGENO) {
		BELGENO = bELGENO;
	}
	public short getIPTAL() {
		return IPTAL;
	}
	public void setIPTAL(short iPTAL) {
		IPTAL = iPTAL;
	}

	/**
	 * Starts as an empty, non-null list. It has no getter or setter, so java.beans introspection
	 * does not list it as a property. Nothing checks that a detail's FISREF matches this row's
	 * FISREF.
	 */
	public ArrayList<view_CariEkstreDetay> ekstreDetayList = new ArrayList<view_CariEkstreDetay>();
}
