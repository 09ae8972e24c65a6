/*
 * Holds one record of 23 public fields (four int, ten double, nine short), with getters and
 * setters that only read and assign. Besides the two factor doubles and RISKTAKIP, the fields form
 * four parallel groups under the prefixes ACIK, MUSTCS, IRS and SIP, each with an AKTIFMI short, a
 * RISKLIMIT double, a RISKTOP double and an ASILDIGINDA short. Nothing here compares a total with
 * its limit or acts on the flags; every field is set and read on its own, so keeping a group
 * consistent is up to the callers.
 */
package com.torbedex.OtoRoutemss.models;

public class MG_Risk {
    public int MYID;
    public int REFERANS;
    /**
     * CARIREF is int here while MG_OrtVade and MG_VadeTakip declare it long, so copying from those
     * needs an explicit (int) cast, which keeps only the low 32 bits; 4294967297L becomes 1.
     */
    public int CARIREF;
    /**
     * CEKRISKFACTOR and SENETRISKFACTOR are plain doubles with no range enforced, so negative,
     * zero, NaN or infinite values are stored as given.
     */
    public double CEKRISKFACTOR;
    public double SENETRISKFACTOR;
    /**
     * The short fields here accept any value from -32768 to 32767; nothing restricts them to 0 and
     * 1, and an unset one reads as 0.
     */
    public short RISKTAKIP;
    public short ACIKAKTIFMI;
    public short MUSTCSAKTIFMI;
    public short IRSAKTIFMI;
    public short SIPAKTIFMI;
    /**
     * A limit and its matching total are separate doubles that change only through separate
     * setters, so between two calls a reader can see a new limit beside an old total. The class
     * adds no locking, so sharing an instance across threads needs outside coordination.
     */
    public double ACIKRISKLIMIT;
    public double MUSTCSRISKLIMIT;
    public double IRSRISKLIMIT;
    public double SIPRISKLIMIT;
    public double ACIKRISKTOP;
    public double MUSTCSRISKTOP;
    public double IRSRISKTOP;
    public double SIPRISKTOP;
    /**
     * Each ASILDIGINDA short is stored independently of its group's AKTIFMI short, so any
     * combination of the two values is accepted.
     */
    public short ACIKASILDIGINDA;
    public short MUSTCSASILDIGINDA;
    public short IRSASILDIGINDA;
    public short SIPASILDIGINDA;
    public int PLSREF;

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

    public int getCARIREF() {
        return CARIREF;
    }

    public void setCARIREF(int CARIREF) {
        this.CARIREF = CARIREF;
    }

    public double getCEKRISKFACTOR() {
        return CEKRISKFACTOR;
    }

    public void setCEKRISKFACTOR(double CEKRISKFACTOR) {
        this.CEKRISKFACTOR = CEKRISKFACTOR;
    }

    public double getSENETRISKFACTOR() {
        return SENETRISKFACTOR;
    }

    public void setSENETRISKFACTOR(double SENETRISKFACTOR) {
        this.SENETRISKFACTOR = SENETRISKFACTOR;
    }

    public short getRISKTAKIP() {
        return RISKTAKIP;
    }

    public void setRISKTAKIP(short RISKTAKIP) {
        this.RISKTAKIP = RISKTAKIP;
    }

    public short getACIKAKTIFMI() {
        return ACIKAKTIFMI;
    }

    public void setACIKAKTIFMI(short ACIKAKTIFMI) {
        this.ACIKAKTIFMI = ACIKAKTIFMI;
    }

    public short getMUSTCSAKTIFMI() {
        return MUSTCSAKTIFMI;
    }

    public void setMUSTCSAKTIFMI(short MUSTCSAKTIFMI) {
        this.MUSTCSAKTIFMI = MUSTCSAKTIFMI;
    }

    public short getIRSAKTIFMI() {
        return IRSAKTIFMI;
    }

    public void setIRSAKTIFMI(short IRSAKTIFMI) {
        this.IRSAKTIFMI = IRSAKTIFMI;
    }

    public short getSIPAKTIFMI() {
        return SIPAKTIFMI;
    }

    public void setSIPAKTIFMI(short SIPAKTIFMI) {
        this.SIPAKTIFMI = SIPAKTIFMI;
    }

    public double getACIKRISKLIMIT() {
        return ACIKRISKLIMIT;
    }

    public void setACIKRISKLIMIT(double ACIKRISKLIMIT) {
        this.ACIKRISKLIMIT = ACIKRISKLIMIT;
    }

    public double getMUSTCSRISKLIMIT() {
        return MUSTCSRISKLIMIT;
    }

    public void setMUSTCSRISKLIMIT(double MUSTCSRISKLIMIT) {
        this.MUSTCSRISKLIMIT = MUSTCSRISKLIMIT;
    }

    public double getIRSRISKLIMIT() {
        return IRSRISKLIMIT;
    }

    public void setIRSRISKLIMIT(double IRSRISKLIMIT) {
        this.IRSRISKLIMIT = IRSRISKLIMIT;
    }

    public double getSIPRISKLIMIT() {
        return SIPRISKLIMIT;
    }

    public void setSIPRISKLIMIT(double SIPRISKLIMIT) {
        this.SIPRISKLIMIT = SIPRISKLIMIT;
    }

    public double getACIKRISKTOP() {
        return ACIKRISKTOP;
    }

    public void setACIKRISKTOP(double ACIKRISKTOP) {
        this.ACIKRISKTOP = ACIKRISKTOP;
    }

    public double getMUSTCSRISKTOP() {
        return MUSTCSRISKTOP;
    }

    public void setMUSTCSRISKTOP(double MUSTCSRISKTOP) {
        this.MUSTCSRISKTOP = MUSTCSRISKTOP;
    }

    public double getIRSRISKTOP() {
        return IRSRISKTOP;
    }

    public void setIRSRISKTOP(double IRSRISKTOP) {
        this.IRSRISKTOP = IRSRISKTOP;
    }

    public double getSIPRISKTOP() {
        return SIPRISKTOP;
    }

    public void setSIPRISKTOP(double SIPRISKTOP) {
        this.SIPRISKTOP = SIPRISKTOP;
    }

    public short getACIKASILDIGINDA() {
        return ACIKASILDIGINDA;
    }

    public void setACIKASILDIGINDA(short ACIKASILDIGINDA) {
        this.ACIKASILDIGINDA = ACIKASILDIGINDA;
    }

    public short getMUSTCSASILDIGINDA() {
        return MUSTCSASILDIGINDA;
    }

    public void setMUSTCSASILDIGINDA(short MUSTCSASILDIGINDA) {
        this.MUSTCSASILDIGINDA = MUSTCSASILDIGINDA;
    }

    public short getIRSASILDIGINDA() {
        return IRSASILDIGINDA;
    }

    public void setIRSASILDIGINDA(short IRSASILDIGINDA) {
        this.IRSASILDIGINDA = IRSASILDIGINDA;
    }

    public short getSIPASILDIGINDA() {
        return SIPASILDIGINDA;
    }

    public void setSIPASILDIGINDA(short SIPASILDIGINDA) {
        this.SIPASILDIGINDA = SIPASILDIGINDA;
    }

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }
}
