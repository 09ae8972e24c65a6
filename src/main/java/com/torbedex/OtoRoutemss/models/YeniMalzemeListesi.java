/*
 * Describes one item entry with its code and name texts, a short card type, three double quantity
 * values, a chosen quantity, and two lists that each have one chosen text value beside them.
 * Fields are public and also exposed through accessors, with no logic relating the quantities or
 * checking that a chosen value appears in its list.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.ArrayList;

public class YeniMalzemeListesi {
    public int REFERANS;
    public String KODU;
    public String ADI;
    public String GURUPKODU;

    public String OZELKODU;
    public String OZELKODU2;
    public String OZELKODU3;
    public String OZELKODU4;
    public String OZELKODU5;

    /**
     * A short, so values outside -32768 to 32767 cannot be stored; a wider int must be cast and
     * would wrap, for example 40000 becomes -25536.
     */
    public short KARTTIPI;

    public double MERKEZROUTECIKIS;
    public double ROUTECIKIS;
    public double SIPARISAMBARI;

    public double MIKTAR;
    /**
     * Raw ArrayList with no element type, so any object can be added and readers must cast each
     * element; both lists start empty, not null.
     */
    public ArrayList FIYATLAR = new ArrayList<>();
    public ArrayList BIRIMLER = new ArrayList<>();
    /**
     * The field is spelled SECILENFIYAR while its accessors are getSECILENFIYAT and
     * setSECILENFIYAT, so a field-based mapper and a property-based mapper use different names for
     * this value.
     */
    public String SECILENFIYAR;
    public String SECILENBIRIM;

    public String getSECILENBIRIM() {
        return SECILENBIRIM;
    }

    public void setSECILENBIRIM(String SECILENBIRIM) {
        this.SECILENBIRIM = SECILENBIRIM;
    }

    public String getSECILENFIYAT() {
        return SECILENFIYAR;
    }

    public void setSECILENFIYAT(String SECILENFIYAR) {
        this.SECILENFIYAR = SECILENFIYAR;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this object.
     */
    public ArrayList getFIYATLAR() {
        return FIYATLAR;
    }

    /**
     * Replaces the list reference outright; passing null replaces the empty default with null.
     */
    public void setFIYATLAR(ArrayList FIYATLAR) {
        this.FIYATLAR = FIYATLAR;
    }

    public ArrayList getBIRIMLER() {
        return BIRIMLER;
    }

    public void setBIRIMLER(ArrayList BIRIMLER) {
        this.BIRIMLER = BIRIMLER;
    }

    public double getMIKTAR() {
        return MIKTAR;
    }

    public void setMIKTAR(double MIKTAR) {
        this.MIKTAR = MIKTAR;
    }

    public short getKARTTIPI() {
        return KARTTIPI;
    }

    public void setKARTTIPI(short KARTTIPI) {
        this.KARTTIPI = KARTTIPI;
    }

    public double getMERKEZROUTECIKIS() {
        return MERKEZROUTECIKIS;
    }

    public void setMERKEZROUTECIKIS(double MERKEZROUTECIKIS) {
        this.MERKEZROUTECIKIS = MERKEZROUTECIKIS;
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

    public double getROUTECIKIS() {
        return ROUTECIKIS;
    }

    public void setROUTECIKIS(double ROUTECIKIS) {
        this.ROUTECIKIS = ROUTECIKIS;
    }

    public double getSIPARISAMBARI() {
        return SIPARISAMBARI;
    }

    public void setSIPARISAMBARI(double SIPARISAMBARI) {
        this.SIPARISAMBARI = SIPARISAMBARI;
    }
}
