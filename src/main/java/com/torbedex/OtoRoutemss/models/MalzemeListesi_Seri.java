/*
 * Holds one row that repeats most of MalzemeListesi's fields as its own copies, not through
 * inheritance, and leaves out ISLEMDOVIZFIYAT. It adds BIRIMREF, BIRIMKODU, MIKTAR, DEGISTI,
 * FIYAT, the DOVIZ fields, KDV, MINFIYAT, MALZDETREF, the two SONOKUNAN fields and ISARET. Every
 * field has a getter and a setter, with no logic between them. The two classes share no supertype,
 * so copying between them must go field by field, and a field added to one does not appear in the
 * other.
 */
package com.torbedex.OtoRoutemss.models;

public class MalzemeListesi_Seri {

    public String KODU;
    public String ADI;
    public String GURUPKODU;
    public String OZELKODU;
    public String OZELKODU2;
    public String OZELKODU3;
    public String OZELKODU4;
    public String OZELKODU5;
    public short KARTTIPI;
    public int PLSREF;
    /**
     * ISLEMMIKTAR and ISLEMFIYAT are Strings while MIKTAR and FIYAT below are doubles. Nothing
     * keeps these pairs in step, so setting one leaves the other unchanged.
     */
    public String ISLEMMIKTAR;
    public String ISLEMFIYAT;
    public double ARACAMBARI;
    public double MERKEZAMBARI;
    public double SIPARISAMBARI;
    public String USTMALZKODU;
    public int REFERANS;
    public double REZERVE;
    public int BIRIMREF;
    public String BIRIMKODU;
    public double MIKTAR;
    /**
     * DEGISTI defaults to false and changes only through setDEGISTI or a direct write to the
     * field.
     */
    public boolean DEGISTI;
    /**
     * FIYAT, DOVIZFIYAT, DOVIZTUTAR, DOVIZKUR, KDV, MINFIYAT, PERKDV and TOPKDV are stored
     * independently. No method here combines DOVIZFIYAT with DOVIZKUR, or KDV with FIYAT, or
     * compares FIYAT with MINFIYAT, so any value derived from them must be computed and set by the
     * caller.
     */
    public double FIYAT;
    public String DOVIZKODU;
    public double KDV;
    public double MINFIYAT;
    public double DOVIZTUTAR;
    public double DOVIZFIYAT;
    /**
     * DOVIZTIPI is an int and DOVIZKODU is a String. Both are kept, and neither is checked against
     * the other.
     */
    public int DOVIZTIPI;
    public double DOVIZKUR;
    public double PERKDV;
    public double TOPKDV;

    /**
     * MALZDETREF stays 0 until it is set, so a 0 cannot be told apart from an unset reference.
     */
    public int MALZDETREF;

    /**
     * SONOKUNANBARKOD, SONOKUNANSERILOTNO and ISARET have the same names and types in
     * MalzemeSeriSonuc, so moving them between the two classes is a plain field copy.
     */
    public String SONOKUNANBARKOD;
    public String SONOKUNANSERILOTNO;
    /**
     * ISARET is declared as a double, defaults to 0.0, and no method here reads it.
     */
    public double ISARET;

    public double getISARET() {
        return ISARET;
    }

    public void setISARET(double ISARET) {
        this.ISARET = ISARET;
    }

    public String getSONOKUNANBARKOD() {
        return SONOKUNANBARKOD;
    }

    public void setSONOKUNANBARKOD(String SONOKUNANBARKOD) {
        this.SONOKUNANBARKOD = SONOKUNANBARKOD;
    }

    public String getSONOKUNANSERILOTNO() {
        return SONOKUNANSERILOTNO;
    }

    public void setSONOKUNANSERILOTNO(String SONOKUNANSERILOTNO) {
        this.SONOKUNANSERILOTNO = SONOKUNANSERILOTNO;
    }

    public int getMALZDETREF() {
        return MALZDETREF;
    }

    public void setMALZDETREF(int MALZDETREF) {
        this.MALZDETREF = MALZDETREF;
    }

    public double getTOPKDV() {
        return TOPKDV;
    }

    public void setTOPKDV(double TOPKDV) {
        this.TOPKDV = TOPKDV;
    }

    public double getPERKDV() {
        return PERKDV;
    }

    public void setPERKDV(double PERKDV) {
        this.PERKDV = PERKDV;
    }

    public double getDOVIZKUR() {
        return DOVIZKUR;
    }

    public void setDOVIZKUR(double DOVIZKUR) {
        this.DOVIZKUR = DOVIZKUR;
    }

    public int getDOVIZTIPI() {
        return DOVIZTIPI;
    }

    public void setDOVIZTIPI(int DOVIZTIPI) {
        this.DOVIZTIPI = DOVIZTIPI;
    }

    public double getDOVIZFIYAT() {
        return DOVIZFIYAT;
    }

    public void setDOVIZFIYAT(double DOVIZFIYAT) {
        this.DOVIZFIYAT = DOVIZFIYAT;
    }

    public double getDOVIZTUTAR() {
        return DOVIZTUTAR;
    }

    /**
     * The parameter is named DOVIZTURU, but the method writes DOVIZTUTAR. For example,
     * setDOVIZTUTAR(12.5) makes getDOVIZTUTAR() return 12.5.
     */
    public void setDOVIZTUTAR(double DOVIZTURU) {
        this.DOVIZTUTAR = DOVIZTURU;
    }

    public double getMINFIYAT() {
        return MINFIYAT;
    }

    public void setMINFIYAT(double MINFIYAT) {
        this.MINFIYAT = MINFIYAT;
    }

    public double getKDV() {
        return KDV;
    }

    public void setKDV(double KDV) {
        this.KDV = KDV;
    }

    public String getDOVIZKODU() {
        return DOVIZKODU;
    }

    public void setDOVIZKODU(String DOVIZKODU) {
        this.DOVIZKODU = DOVIZKODU;
    }

    public double getFIYAT() {
        return FIYAT;
    }

    public void setFIYAT(double FIYAT) {
        this.FIYAT = FIYAT;
    }

    /**
     * The boolean getter uses the is prefix, so tools that find bean properties through accessors
     * see it as a property named DEGISTI. That all-caps name is kept because its first two letters
     * are upper case.
     */
    public boolean isDEGISTI() {
        return DEGISTI;
    }

    public void setDEGISTI(boolean DEGISTI) {
        this.DEGISTI = DEGISTI;
    }

    public double getMIKTAR() {
        return MIKTAR;
    }

    public void setMIKTAR(double MIKTAR) {
        this.MIKTAR = MIKTAR;
    }

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
    }

    public int getBIRIMREF() {
        return BIRIMREF;
    }

    public void setBIRIMREF(int BIRIMREF) {
        this.BIRIMREF = BIRIMREF;
    }

    public double getREZERVE() {
        return REZERVE;
    }

    public void setREZERVE(double REZERVE) {
        this.REZERVE = REZERVE;
    }


    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }


    public String getKODU() {
        return KODU;
    }

    public void setKODU(String KODU) {
        this.KODU = KODU;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public String getGURUPKODU() {
        return GURUPKODU;
    }

    public void setGURUPKODU(String GURUPKODU) {
        this.GURUPKODU = GURUPKODU;
    }

    public String getOZELKODU() {
        return OZELKODU;
    }

    public void setOZELKODU(String OZELKODU) {
        this.OZELKODU = OZELKODU;
    }

    public String getOZELKODU2() {
        return OZELKODU2;
    }

    public void setOZELKODU2(String OZELKODU2) {
        this.OZELKODU2 = OZELKODU2;
    }

    public String getOZELKODU3() {
        return OZELKODU3;
    }

    public void setOZELKODU3(String OZELKODU3) {
        this.OZELKODU3 = OZELKODU3;
    }

    public String getOZELKODU4() {
        return OZELKODU4;
    }

    public void setOZELKODU4(String OZELKODU4) {
        this.OZELKODU4 = OZELKODU4;
    }

    public String getOZELKODU5() {
        return OZELKODU5;
    }

    public void setOZELKODU5(String OZELKODU5) {
        this.OZELKODU5 = OZELKODU5;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public short getKARTTIPI() {
        return KARTTIPI;
    }

    public void setKARTTIPI(short KARTTIPI) {
        this.KARTTIPI = KARTTIPI;
    }

    public String getISLEMMIKTAR() {
        return ISLEMMIKTAR;
    }

    public void setISLEMMIKTAR(String ISLEMMIKTAR) {
        this.ISLEMMIKTAR = ISLEMMIKTAR;
    }

    public String getISLEMFIYAT() {
        return ISLEMFIYAT;
    }

    public void setISLEMFIYAT(String ISLEMFIYAT) {
        this.ISLEMFIYAT = ISLEMFIYAT;
    }

    public double getARACAMBARI() {
        return ARACAMBARI;
    }

    public void setARACAMBARI(double ARACAMBARI) {
        this.ARACAMBARI = ARACAMBARI;
    }

    public double getSIPARISAMBARI() {
        return SIPARISAMBARI;
    }

    public void setSIPARISAMBARI(double SIPARISAMBARI) {
        this.SIPARISAMBARI = SIPARISAMBARI;
    }

    public double getMERKEZAMBARI() {
        return MERKEZAMBARI;
    }

    public void setMERKEZAMBARI(double MERKEZAMBARI) {
        this.MERKEZAMBARI = MERKEZAMBARI;
    }

    public String getUSTMALZKODU() {
        return USTMALZKODU;
    }

    public void setUSTMALZKODU(String USTMALZKODU) {
        this.USTMALZKODU = USTMALZKODU;
    }
}
