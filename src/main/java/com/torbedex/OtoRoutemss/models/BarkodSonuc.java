/*
 * Holds one result record as a flat set of values: a boolean flag, String codes and names, a
 * double quantity, two double coefficients and several int references. Every field is public and
 * mirrored by a getter and setter that only read or assign it, so no value is checked or derived
 * here, and callers may use either route interchangeably.
 */
package com.torbedex.OtoRoutemss.models;

public class BarkodSonuc {

    /**
     * The boolean field is exposed through isBarcodeSonuc, the JavaBeans form for boolean
     * properties, rather than through a get-prefixed getter.
     */
    public boolean BarcodeSonuc;
    public String Barcode;
    public String BirimKodu;
    public double Miktar;
    public String LotNo;
    public int SeriLotNoRef;
    /**
     * BarkodState is a plain int with no constants defined here, so its values carry meaning only
     * for the code that sets and reads it; an unset instance reads 0.
     */
    public int BarkodState;
    public int DetayRef;
    public int Ref;
    /**
     * CKatsayi1 and CKatsayi2 are stored as given; nothing in this class applies them to Miktar.
     */
    public double CKatsayi1;
    public double CKatsayi2;
    public int plsref;
    public String MalzemeAdi;

    public String MalzemeKodu;

    public String getMalzemeKodu() {
        return MalzemeKodu;
    }

    public void setMalzemeKodu(String malzemeKodu) {
        MalzemeKodu = malzemeKodu;
    }

    public String getMalzemeAdi() {
        return MalzemeAdi;
    }

    public void setMalzemeAdi(String malzemeAdi) {
        MalzemeAdi = malzemeAdi;
    }

    public int getPlsref() {
        return plsref;
    }

    public void setPlsref(int plsref) {
        this.plsref = plsref;
    }

    public double getCKatsayi1() {
        return CKatsayi1;
    }

    public void setCKatsayi1(double CKatsayi1) {
        this.CKatsayi1 = CKatsayi1;
    }

    public double getCKatsayi2() {
        return CKatsayi2;
    }

    public void setCKatsayi2(double CKatsayi2) {
        this.CKatsayi2 = CKatsayi2;
    }

    public int getDetayRef() {
        return DetayRef;
    }

    public void setDetayRef(int detayRef) {
        DetayRef = detayRef;
    }

    public int getRef() {
        return Ref;
    }

    public void setRef(int ref) {
        Ref = ref;
    }

    public boolean isBarcodeSonuc() {
        return BarcodeSonuc;
    }

    public void setBarcodeSonuc(boolean barcodeSonuc) {
        BarcodeSonuc = barcodeSonuc;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getBirimKodu() {
        return BirimKodu;
    }

    public void setBirimKodu(String birimKodu) {
        BirimKodu = birimKodu;
    }

    public double getMiktar() {
        return Miktar;
    }

    public void setMiktar(double miktar) {
        Miktar = miktar;
    }

    public String getLotNo() {
        return LotNo;
    }

    public void setLotNo(String lotNo) {
        LotNo = lotNo;
    }

    public int getSeriLotNoRef() {
        return SeriLotNoRef;
    }

    public void setSeriLotNoRef(int seriLotNoRef) {
        SeriLotNoRef = seriLotNoRef;
    }

    public int getBarkodState() {
        return BarkodState;
    }

    public void setBarkodState(int barkodState) {
        BarkodState = barkodState;
    }
}
