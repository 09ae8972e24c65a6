/*
 * Holds one record of named values as a mutable carrier with no behaviour beyond storing and
 * returning them. Each field is public and also has a getter and setter that read or write it
 * directly, so code may use either route with the same effect. No setter checks, converts or
 * copies its argument, and no field is computed from any other. A new instance starts with every
 * numeric field at zero and every String and Date field at null until something assigns them.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MD_FatDetay {
    /**
     * Nothing in this class assigns MYID, so it stays 0 until a caller or a direct field write
     * sets it.
     */
    public int MYID;
    /**
     * BASLIKREF is a long while every other reference field here is an int, so copying it into an
     * int needs an explicit cast, and a value such as 3000000000L would become -1294967296 after
     * that cast.
     */
    public long BASLIKREF;
    public double ARATUTAR;
    /**
     * Declared as double, so fractional and negative values are stored as given.
     */
    public double ISARET;
    public double MIKTAR;
    public double FIYAT;
    public double SATIRTUTARI;
    public double INDYUZDE;
    public double INDTUTAR;
    public double KDVYUZDE;
    public double KDVTUTAR;
    public double TVKFYUZDE;
    public double TVKFTUTAR;
    /**
     * TEVKIFAT is held separately from TVKFYUZDE and TVKFTUTAR, and writing any one of the three
     * leaves the other two unchanged.
     */
    public short TEVKIFAT;
    public double EKVERGIORANI;
    public double EKVERGITUTARI;
    public int PLSREF;
    public int AKTARID;
    public String BASGUID;
    public short FISTIPI;
    public String EKVERGIKODU;
    public String DACIKLAMA;
    public int BIRIMREF;
    public int DOVIZTIPI;
    public int EKVERGIREF;
    public short KDVDH;
    public short EKVERGIEFFECTKDV;
    public double DOVIZFIYAT;
    public double DOVIZKURU;
    public double DOVIZTUTAR;
    public double INDIRIMLIFIYAT;
    public double INDIRIMLITUTAR;
    public double MINFIYAT;
    public String USTMALZKODU;
    public int KAMPANYAREF1;
    public int KAMPANYAREF2;
    public int KAMPANYAREF3;
    public int KAMPANYAREF4;
    public int KAMPANYAREF5;
    public int KAMPANYASATIRNO;
    /**
     * SATIRTIPI is a String here, while MD_FisAltiIsk declares a field of the same name as short,
     * so values cannot be assigned directly from one class to the other.
     */
    public String SATIRTIPI;
    public short SIRANO;
    public int MALZTIPI;
    public int MALZREF;
    public String MALZKODU;
    public String MALZADI;
    public short IZLEME;
    public String BIRIMKODU;
    public short AMBARNO;
    /**
     * OKUTMA is an int, unlike the neighbouring short fields, so it takes values beyond the short
     * range without a cast.
     */
    public int OKUTMA;
    public double CKATSAYI1;
    public double CKATSAYI2;
    public String DOVIZKODU;
    public double ONERIFIYAT;
    public double ONERIINDIRIM;
    public String DOZELKODU;
    public String SONOKUNANBARKOD;
    public String SONOKUNANSERILOTNO;
    public String BIRIMBARKOD;
    /**
     * ZAMAN holds a reference to a mutable Date object rather than a fixed value.
     */
    public Date ZAMAN;
    public short IADESAGLAMBOZUK;

    /**
     * The short result widens to int automatically when a caller stores it in an int.
     */
    public short getAMBARNO() {
        return AMBARNO;
    }

    /**
     * Because the parameter is short, a caller holding an int must cast it first, and values
     * outside -32768..32767 wrap: (short) 40000 arrives as -25536.
     */
    public void setAMBARNO(short AMBARNO) {
        this.AMBARNO = AMBARNO;
    }

    public String getEKVERGIKODU() {
        return EKVERGIKODU;
    }

    public void setEKVERGIKODU(String EKVERGIKODU) {
        this.EKVERGIKODU = EKVERGIKODU;
    }

    public String getDACIKLAMA() {
        return DACIKLAMA;
    }

    public void setDACIKLAMA(String DACIKLAMA) {
        this.DACIKLAMA = DACIKLAMA;
    }

    public String getBASGUID() {
        return BASGUID;
    }

    public void setBASGUID(String BASGUID) {
        this.BASGUID = BASGUID;
    }

    /**
     * Only DOVIZFIYAT is returned; no conversion through DOVIZKURU takes place here.
     */
    public double getDOVIZFIYAT() {
        return DOVIZFIYAT;
    }

    /**
     * Setting the foreign-currency price does not update FIYAT, DOVIZTUTAR or DOVIZKURU; callers
     * must keep that group consistent themselves.
     */
    public void setDOVIZFIYAT(double DOVIZFIYAT) {
        this.DOVIZFIYAT = DOVIZFIYAT;
    }

    public short getEKVERGIEFFECTKDV() {
        return EKVERGIEFFECTKDV;
    }

    public void setEKVERGIEFFECTKDV(short EKVERGIEFFECTKDV) {
        this.EKVERGIEFFECTKDV = EKVERGIEFFECTKDV;
    }

    public int getEKVERGIREF() {
        return EKVERGIREF;
    }

    public void setEKVERGIREF(int EKVERGIREF) {
        this.EKVERGIREF = EKVERGIREF;
    }

    public int getDOVIZTIPI() {
        return DOVIZTIPI;
    }

    public void setDOVIZTIPI(int DOVIZTIPI) {
        this.DOVIZTIPI = DOVIZTIPI;
    }

    public int getBIRIMREF() {
        return BIRIMREF;
    }

    public void setBIRIMREF(int BIRIMREF) {
        this.BIRIMREF = BIRIMREF;
    }

    /**
     * Returns the stored value as last written, not a figure recalculated from MIKTAR and FIYAT.
     */
    public double getSATIRTUTARI() {
        return SATIRTUTARI;
    }

    /**
     * Stores the amount as given, so a caller that changes MIKTAR or FIYAT must also write this
     * field if the two are meant to agree.
     */
    public void setSATIRTUTARI(double SATIRTUTARI) {
        this.SATIRTUTARI = SATIRTUTARI;
    }

    public double getMINFIYAT() {
        return MINFIYAT;
    }

    public void setMINFIYAT(double MINFIYAT) {
        this.MINFIYAT = MINFIYAT;
    }

    public short getIADESAGLAMBOZUK() {
        return IADESAGLAMBOZUK;
    }

    /**
     * Takes a short, so an int argument needs an explicit cast, as with the other short setters.
     */
    public void setIADESAGLAMBOZUK(short IADESAGLAMBOZUK) {
        this.IADESAGLAMBOZUK = IADESAGLAMBOZUK;
    }

    public String getMALZKODU() {
        return MALZKODU;
    }

    public void setMALZKODU(String MALZKODU) {
        this.MALZKODU = MALZKODU;
    }

    public int getMALZREF() {
        return MALZREF;
    }

    public void setMALZREF(int MALZREF) {
        this.MALZREF = MALZREF;
    }

    public String getMALZADI() {
        return MALZADI;
    }

    public void setMALZADI(String MALZADI) {
        this.MALZADI = MALZADI;
    }

    public String getBIRIMKODU() {
        return BIRIMKODU;
    }

    public void setBIRIMKODU(String BIRIMKODU) {
        this.BIRIMKODU = BIRIMKODU;
    }

    public double getMIKTAR() {
        return MIKTAR;
    }

    /**
     * Zero, negative values and NaN are all stored without complaint, since there is no check on
     * the argument.
     */
    public void setMIKTAR(double MIKTAR) {
        this.MIKTAR = MIKTAR;
    }

    public double getKDVYUZDE() {
        return KDVYUZDE;
    }

    public void setKDVYUZDE(double KDVYUZDE) {
        this.KDVYUZDE = KDVYUZDE;
    }

    public double getFIYAT() {
        return FIYAT;
    }

    /**
     * Changing FIYAT leaves INDIRIMLIFIYAT, SATIRTUTARI and the other amount fields untouched.
     */
    public void setFIYAT(double FIYAT) {
        this.FIYAT = FIYAT;
    }

    public double getDOVIZTUTAR() {
        return DOVIZTUTAR;
    }

    public void setDOVIZTUTAR(double DOVIZTUTAR) {
        this.DOVIZTUTAR = DOVIZTUTAR;
    }

    public double getINDIRIMLITUTAR() {
        return INDIRIMLITUTAR;
    }

    public void setINDIRIMLITUTAR(double INDIRIMLITUTAR) {
        this.INDIRIMLITUTAR = INDIRIMLITUTAR;
    }

    public double getDOVIZKURU() {
        return DOVIZKURU;
    }

    public void setDOVIZKURU(double DOVIZKURU) {
        this.DOVIZKURU = DOVIZKURU;
    }

    public double getINDIRIMLIFIYAT() {
        return INDIRIMLIFIYAT;
    }

    public void setINDIRIMLIFIYAT(double INDIRIMLIFIYAT) {
        this.INDIRIMLIFIYAT = INDIRIMLIFIYAT;
    }

    public double getINDTUTAR() {
        return INDTUTAR;
    }

    public void setINDTUTAR(double INDTUTAR) {
        this.INDTUTAR = INDTUTAR;
    }

    public double getINDYUZDE() {
        return INDYUZDE;
    }

    public void setINDYUZDE(double INDYUZDE) {
        this.INDYUZDE = INDYUZDE;
    }

    public short getIZLEME() {
        return IZLEME;
    }

    public void setIZLEME(short IZLEME) {
        this.IZLEME = IZLEME;
    }

    public int getMALZTIPI() {
        return MALZTIPI;
    }

    public void setMALZTIPI(int MALZTIPI) {
        this.MALZTIPI = MALZTIPI;
    }

    public double getONERIFIYAT() {
        return ONERIFIYAT;
    }

    public void setONERIFIYAT(double ONERIFIYAT) {
        this.ONERIFIYAT = ONERIFIYAT;
    }

    /**
     * Widened to int on return, so comparisons against int values need no cast.
     */
    public short getSIRANO() {
        return SIRANO;
    }

    /**
     * SIRANO tops out at 32767; a caller that writes (short) (32767 + 1) stores -32768.
     */
    public void setSIRANO(short SIRANO) {
        this.SIRANO = SIRANO;
    }

    public String getSATIRTIPI() {
        return SATIRTIPI;
    }

    public void setSATIRTIPI(String SATIRTIPI) {
        this.SATIRTIPI = SATIRTIPI;
    }

    public int getKAMPANYASATIRNO() {
        return KAMPANYASATIRNO;
    }

    public void setKAMPANYASATIRNO(int KAMPANYASATIRNO) {
        this.KAMPANYASATIRNO = KAMPANYASATIRNO;
    }

    public int getKAMPANYAREF5() {
        return KAMPANYAREF5;
    }

    public void setKAMPANYAREF5(int KAMPANYAREF5) {
        this.KAMPANYAREF5 = KAMPANYAREF5;
    }

    public short getKDVDH() {
        return KDVDH;
    }

    public void setKDVDH(short KDVDH) {
        this.KDVDH = KDVDH;
    }

    public int getOKUTMA() {
        return OKUTMA;
    }

    public void setOKUTMA(int OKUTMA) {
        this.OKUTMA = OKUTMA;
    }

    public String getDOZELKODU() {
        return DOZELKODU;
    }

    public void setDOZELKODU(String DOZELKODU) {
        this.DOZELKODU = DOZELKODU;
    }

    public double getTVKFTUTAR() {
        return TVKFTUTAR;
    }

    /**
     * Writing the amount does not touch TVKFYUZDE, so a percentage and an amount can disagree if
     * only one is updated.
     */
    public void setTVKFTUTAR(double TVKFTUTAR) {
        this.TVKFTUTAR = TVKFTUTAR;
    }

    public double getTVKFYUZDE() {
        return TVKFYUZDE;
    }

    public void setTVKFYUZDE(double TVKFYUZDE) {
        this.TVKFYUZDE = TVKFYUZDE;
    }

    public short getTEVKIFAT() {
        return TEVKIFAT;
    }

    public void setTEVKIFAT(short TEVKIFAT) {
        this.TEVKIFAT = TEVKIFAT;
    }

    public double getONERIINDIRIM() {
        return ONERIINDIRIM;
    }

    public void setONERIINDIRIM(double ONERIINDIRIM) {
        this.ONERIINDIRIM = ONERIINDIRIM;
    }

    public int getAKTARID() {
        return AKTARID;
    }

    public void setAKTARID(int AKTARID) {
        this.AKTARID = AKTARID;
    }

    public double getARATUTAR() {
        return ARATUTAR;
    }

    public void setARATUTAR(double ARATUTAR) {
        this.ARATUTAR = ARATUTAR;
    }

    public double getEKVERGITUTARI() {
        return EKVERGITUTARI;
    }

    public void setEKVERGITUTARI(double EKVERGITUTARI) {
        this.EKVERGITUTARI = EKVERGITUTARI;
    }

    public double getISARET() {
        return ISARET;
    }

    public void setISARET(double ISARET) {
        this.ISARET = ISARET;
    }

    public double getKDVTUTAR() {
        return KDVTUTAR;
    }

    /**
     * KDVTUTAR is stored independently of KDVYUZDE; neither setter derives the other value.
     */
    public void setKDVTUTAR(double KDVTUTAR) {
        this.KDVTUTAR = KDVTUTAR;
    }

    public double getCKATSAYI1() {
        return CKATSAYI1;
    }

    public void setCKATSAYI1(double CKATSAYI1) {
        this.CKATSAYI1 = CKATSAYI1;
    }

    public double getCKATSAYI2() {
        return CKATSAYI2;
    }

    public void setCKATSAYI2(double CKATSAYI2) {
        this.CKATSAYI2 = CKATSAYI2;
    }

    public String getDOVIZKODU() {
        return DOVIZKODU;
    }

    public void setDOVIZKODU(String DOVIZKODU) {
        this.DOVIZKODU = DOVIZKODU;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public int getKAMPANYAREF3() {
        return KAMPANYAREF3;
    }

    public void setKAMPANYAREF3(int KAMPANYAREF3) {
        this.KAMPANYAREF3 = KAMPANYAREF3;
    }

    public int getKAMPANYAREF4() {
        return KAMPANYAREF4;
    }

    public void setKAMPANYAREF4(int KAMPANYAREF4) {
        this.KAMPANYAREF4 = KAMPANYAREF4;
    }

    public int getKAMPANYAREF2() {
        return KAMPANYAREF2;
    }

    public void setKAMPANYAREF2(int KAMPANYAREF2) {
        this.KAMPANYAREF2 = KAMPANYAREF2;
    }

    public String getUSTMALZKODU() {
        return USTMALZKODU;
    }

    public void setUSTMALZKODU(String USTMALZKODU) {
        this.USTMALZKODU = USTMALZKODU;
    }

    public int getKAMPANYAREF1() {
        return KAMPANYAREF1;
    }

    public void setKAMPANYAREF1(int KAMPANYAREF1) {
        this.KAMPANYAREF1 = KAMPANYAREF1;
    }

    public double getEKVERGIORANI() {
        return EKVERGIORANI;
    }

    public void setEKVERGIORANI(double EKVERGIORANI) {
        this.EKVERGIORANI = EKVERGIORANI;
    }

    public short getFISTIPI() {
        return FISTIPI;
    }

    public void setFISTIPI(short FISTIPI) {
        this.FISTIPI = FISTIPI;
    }

    public long getBASLIKREF() {
        return BASLIKREF;
    }

    /**
     * Accepts the full long range, unlike the int reference fields.
     */
    public void setBASLIKREF(long BASLIKREF) {
        this.BASLIKREF = BASLIKREF;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes the value
     * this record holds.
     */
    public Date getZAMAN() {
        return ZAMAN;
    }

    /**
     * Keeps the caller's Date reference as is; later changes the caller makes to that object show
     * through getZAMAN, and null is accepted.
     */
    public void setZAMAN(Date ZAMAN) {
        this.ZAMAN = ZAMAN;
    }

    public String getBIRIMBARKOD() {
        return BIRIMBARKOD;
    }

    public void setBIRIMBARKOD(String BIRIMBARKOD) {
        this.BIRIMBARKOD = BIRIMBARKOD;
    }

    public String getSONOKUNANBARKOD() {
        return SONOKUNANBARKOD;
    }

    /**
     * Null and empty strings are both stored unchanged.
     */
    public void setSONOKUNANBARKOD(String SONOKUNANBARKOD) {
        this.SONOKUNANBARKOD = SONOKUNANBARKOD;
    }

    public String getSONOKUNANSERILOTNO() {
        return SONOKUNANSERILOTNO;
    }

    /**
     * Like the barcode setter above, this stores any String, null included, without trimming or
     * checking.
     */
    public void setSONOKUNANSERILOTNO(String SONOKUNANSERILOTNO) {
        this.SONOKUNANSERILOTNO = SONOKUNANSERILOTNO;
    }

    public int getMYID() {
        return MYID;
    }

    /**
     * Overwrites MYID with no check for zero, negative values or duplicates across instances.
     */
    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

}
