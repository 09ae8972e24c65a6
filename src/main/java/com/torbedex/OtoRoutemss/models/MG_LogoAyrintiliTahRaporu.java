/*
 * Holds one row in public fields, each mirrored by a getter and setter that neither check nor
 * convert. GUN, TUTAR, ODEMETUTAR and BAKIYE are independent: no method computes GUN from
 * VADETARIHI and ISLEMTARIHI, or BAKIYE from the amounts, so whatever fills the object must set
 * each one.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.Date;

public class MG_LogoAyrintiliTahRaporu {

    public long MYID;
    public long REFERANS;
    /**
     * CARIREF is an int here but a long in MG_CariFisleri, so copying it from that class needs a
     * cast that keeps only the low 32 bits; for example, 4294967297L becomes 1.
     */
    public int CARIREF;
    /**
     * VADETARIHI and ISLEMTARIHI hold Date references that pass through unchanged, so changing a
     * Date after setting it alters this row too.
     */
    public Date VADETARIHI;
    public Date ISLEMTARIHI;
    public String ISLEMNO;
    public String FISTURU;
    public int GUN;
    public double ODEMETUTAR;
    public double TUTAR;
    public double BAKIYE;
    /**
     * BORCALACAKFLG is a short here but a String in MG_CariFisleri, so moving values between the
     * two classes needs an explicit conversion. Short.parseShort, for one, throws
     * NumberFormatException on a null or non-numeric string.
     */
    public short BORCALACAKFLG;
    public int DOVIZTIPI;
    public double DOVIZKURU;
    public int ISLEMPLSREF;
    public int PLSREF;
    /**
     * YENIISLEMENGELLESINMI is read and written as given, and a new instance holds 0 until it is
     * set.
     */
    public short YENIISLEMENGELLESINMI;

    public short getYENIISLEMENGELLESINMI() {
        return YENIISLEMENGELLESINMI;
    }

    public void setYENIISLEMENGELLESINMI(short YENIISLEMENGELLESINMI) {
        this.YENIISLEMENGELLESINMI = YENIISLEMENGELLESINMI;
    }

    public long getMYID() {
        return MYID;
    }

    public void setMYID(long MYID) {
        this.MYID = MYID;
    }

    public long getREFERANS() {
        return REFERANS;
    }

    public void setREFERANS(long REFERANS) {
        this.REFERANS = REFERANS;
    }

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }

    public Date getVADETARIHI() {
        return VADETARIHI;
    }

    public void setVADETARIHI(Date VADETARIHI) {
        this.VADETARIHI = VADETARIHI;
    }

    public Date getISLEMTARIHI() {
        return ISLEMTARIHI;
    }

    public void setISLEMTARIHI(Date ISLEMTARIHI) {
        this.ISLEMTARIHI = ISLEMTARIHI;
    }

    public String getISLEMNO() {
        return ISLEMNO;
    }

    public void setISLEMNO(String ISLEMNO) {
        this.ISLEMNO = ISLEMNO;
    }

    public String getFISTURU() {
        return FISTURU;
    }

    public void setFISTURU(String FISTURU) {
        this.FISTURU = FISTURU;
    }

    public int getGUN() {
        return GUN;
    }

    public void setGUN(int GUN) {
        this.GUN = GUN;
    }

    public double getODEMETUTAR() {
        return ODEMETUTAR;
    }

    public void setODEMETUTAR(double ODEMETUTAR) {
        this.ODEMETUTAR = ODEMETUTAR;
    }

    public double getTUTAR() {
        return TUTAR;
    }

    public void setTUTAR(double TUTAR) {
        this.TUTAR = TUTAR;
    }

    public double getBAKIYE() {
        return BAKIYE;
    }

    public void setBAKIYE(double BAKIYE) {
        this.BAKIYE = BAKIYE;
    }

    public short getBORCALACAKFLG() {
        return BORCALACAKFLG;
    }

    public void setBORCALACAKFLG(short BORCALACAKFLG) {
        this.BORCALACAKFLG = BORCALACAKFLG;
    }

    public int getDOVIZTIPI() {
        return DOVIZTIPI;
    }

    public void setDOVIZTIPI(int DOVIZTIPI) {
        this.DOVIZTIPI = DOVIZTIPI;
    }

    public double getDOVIZKURU() {
        return DOVIZKURU;
    }

    public void setDOVIZKURU(double DOVIZKURU) {
        this.DOVIZKURU = DOVIZKURU;
    }

    public int getISLEMPLSREF() {
        return ISLEMPLSREF;
    }

    public void setISLEMPLSREF(int ISLEMPLSREF) {
        this.ISLEMPLSREF = ISLEMPLSREF;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
