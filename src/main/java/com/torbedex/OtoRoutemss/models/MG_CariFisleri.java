/*
 * Holds one record as a flat set of public fields, each paired with a getter that returns it and a
 * setter that overwrites it, so code may use either route and both reach the same storage. No
 * method checks, converts or derives a value, and no call order is needed: a new object has 0 in
 * every number field and null in every String and Date field until something sets them.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MG_CariFisleri {

    public int MYID;
    public int REFERANS;
    public long CARIREF;
    public String FISNO;
    public String BELGENO;
    /**
     * Date is mutable and the accessors pass the reference through unchanged, so a caller that
     * later calls setTime on a Date it set or got also changes this record's ISLEMTARIHI, and the
     * same holds for ODEMETARIHI.
     */
    public Date ISLEMTARIHI;
    /**
     * A short holds only -32768 to 32767, so an int passed to setNERDEN, setFISTIPI or setIPTAL
     * needs a cast, and that cast wraps: (short) 40000 stores -25536.
     */
    public  short NERDEN;
    public  short FISTIPI;
    public String FISADI;
    /**
     * ODENECEKTUTAR, ODENEN and KALAN are set independently, and no setter recomputes one from the
     * others, so code that changes one must update the rest itself if they are to stay consistent.
     */
    public  double ODENECEKTUTAR;
    public  Date ODEMETARIHI;
    public  double ODENEN;
    public  double KALAN;
    public String BORCALACAKFLG;
    public String ODEMETIPI;
    public long FICHEREF;
    public String ACIKLAMA;
    public  short IPTAL;
    public  int PLSREF;

    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(int REFERANS) {
        this.REFERANS = REFERANS;
    }

    public long getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(long CARIREF) {
        this.CARIREF = CARIREF;
    }

    public String getFISNO() {
        return FISNO;
    }

    public void setFISNO(String FISNO) {
        this.FISNO = FISNO;
    }

    public String getBELGENO() {
        return BELGENO;
    }

    public void setBELGENO(String BELGENO) {
        this.BELGENO = BELGENO;
    }

    public Date getISLEMTARIHI() {
        return ISLEMTARIHI;
    }

    public void setISLEMTARIHI(Date ISLEMTARIHI) {
        this.ISLEMTARIHI = ISLEMTARIHI;
    }

    public short getNERDEN() {
        return NERDEN;
    }

    public void setNERDEN(short NERDEN) {
        this.NERDEN = NERDEN;
    }

    public short getFISTIPI() {
        return FISTIPI;
    }

    public void setFISTIPI(short FISTIPI) {
        this.FISTIPI = FISTIPI;
    }

    public String getFISADI() {
        return FISADI;
    }

    public void setFISADI(String FISADI) {
        this.FISADI = FISADI;
    }

    public double getODENECEKTUTAR() {
        return ODENECEKTUTAR;
    }

    public void setODENECEKTUTAR(double ODENECEKTUTAR) {
        this.ODENECEKTUTAR = ODENECEKTUTAR;
    }

    public Date getODEMETARIHI() {
        return ODEMETARIHI;
    }

    public void setODEMETARIHI(Date ODEMETARIHI) {
        this.ODEMETARIHI = ODEMETARIHI;
    }

    public double getODENEN() {
        return ODENEN;
    }

    public void setODENEN(double ODENEN) {
        this.ODENEN = ODENEN;
    }

    public double getKALAN() {
        return KALAN;
    }

    public void setKALAN(double KALAN) {
        this.KALAN = KALAN;
    }

    public String getBORCALACAKFLG() {
        return BORCALACAKFLG;
    }

    public void setBORCALACAKFLG(String BORCALACAKFLG) {
        this.BORCALACAKFLG = BORCALACAKFLG;
    }

    public String getODEMETIPI() {
        return ODEMETIPI;
    }

    public void setODEMETIPI(String ODEMETIPI) {
        this.ODEMETIPI = ODEMETIPI;
    }

    public long getFICHEREF() {
        return FICHEREF;
    }

    public void setFICHEREF(long FICHEREF) {
        this.FICHEREF = FICHEREF;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    public short getIPTAL() {
        return IPTAL;
    }

    public void setIPTAL(short IPTAL) {
        this.IPTAL = IPTAL;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
