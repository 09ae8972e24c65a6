/*
 * Holds a set of double totals, an int SONUC, a String EKVERGIKODU and three fields describing a
 * single stock item, all as public fields with getters and setters that only read or assign. No
 * method computes anything, so the totals stay consistent only if the code filling them keeps them
 * so; every double starts at 0.0, every String at null and SONUC at 0, so an untouched total
 * cannot be told apart from a real zero.
 */
package com.torbedex.OtoRoutemss.models;

public class FisToplam {

    /**
     * These twelve doubles are independent fields; for example, setting BRUTTOPLAM to 100 leaves
     * ARATOPLAM and FISNETTUTARI at whatever they held before.
     */
    public double BRUTTOPLAM;
    public double INDIRIMLERTOPLAMI;
    public double ARATOPLAM;
    public double KDVTOPLAMI;
    public double FISNETTUTARI;
    public double BAKIYE;
    public double BAKIYENETTUTAR;
    /**
     * Each YUZDE value is kept beside its TUTAR value with nothing here converting one into the
     * other, so changing one does not adjust the other.
     */
    public double MUSTERIISKYUZDE;
    public double MUSTERIISKTUTAR;
    public double SATIRINDIRIM;
    public double PLSMUSTERIISKYUZDE;
    public double PLSMUSTERIISKTUTAR;

    /**
     * These three fields describe one item only; a second assignment overwrites the first, so at
     * most one item can be reported at a time.
     */
    public double yetersizStokeldekiMiktar;
    public double yetersizStokAmbarMiktar;
    public String yetersizStokmalzemeAdi;

    /**
     * FISNETTUTARIDOVIZ is stored separately from FISNETTUTARI; no rate is held here to link them.
     */
    public double FISNETTUTARIDOVIZ;

    /**
     * The getter precedes the field it returns, which Java allows because members may refer to
     * fields declared later in the class body.
     */
    public String getEKVERGIKODU() {
        return EKVERGIKODU;
    }

    public String EKVERGIKODU;
    public double EKVERGITOPLAMI;


    public void setEKVERGIKODU(String EKVERGIKODU) {
        this.EKVERGIKODU = EKVERGIKODU;
    }

    public double getEKVERGITOPLAMI() {
        return EKVERGITOPLAMI;
    }

    public void setEKVERGITOPLAMI(double EKVERGITOPLAMI) {
        this.EKVERGITOPLAMI = EKVERGITOPLAMI;
    }

    public double getFISNETTUTARIDOVIZ() {
        return FISNETTUTARIDOVIZ;
    }

    public void setFISNETTUTARIDOVIZ(double FISNETTUTARIDOVIZ) {
        this.FISNETTUTARIDOVIZ = FISNETTUTARIDOVIZ;
    }

    public String getYetersizStokmalzemeAdi() {
        return yetersizStokmalzemeAdi;
    }

    public void setYetersizStokmalzemeAdi(String yetersizStokmalzemeAdi) {
        this.yetersizStokmalzemeAdi = yetersizStokmalzemeAdi;
    }

    public double getYetersizStokeldekiMiktar() {

        return yetersizStokeldekiMiktar;
    }

    public void setYetersizStokeldekiMiktar(double yetersizStokeldekiMiktar) {
        this.yetersizStokeldekiMiktar = yetersizStokeldekiMiktar;
    }

    public double getYetersizStokAmbarMiktar() {

        return yetersizStokAmbarMiktar;
    }

    public void setYetersizStokAmbarMiktar(double yetersizStokAmbarMiktar) {
        this.yetersizStokAmbarMiktar = yetersizStokAmbarMiktar;
    }


    /**
     * SONUC is an int with no constants defined here, so its values mean only what the setting
     * code assigns.
     */
    public int SONUC;

    public double getPLSMUSTERIISKYUZDE() {
        return PLSMUSTERIISKYUZDE;
    }

    public void setPLSMUSTERIISKYUZDE(double PLSMUSTERIISKYUZDE) {
        this.PLSMUSTERIISKYUZDE = PLSMUSTERIISKYUZDE;
    }

    public double getPLSMUSTERIISKTUTAR() {
        return PLSMUSTERIISKTUTAR;
    }

    public void setPLSMUSTERIISKTUTAR(double PLSMUSTERIISKTUTAR) {
        this.PLSMUSTERIISKTUTAR = PLSMUSTERIISKTUTAR;
    }

    public double getSATIRINDIRIM() {
        return SATIRINDIRIM;
    }

    public void setSATIRINDIRIM(double SATIRINDIRIM) {
        this.SATIRINDIRIM = SATIRINDIRIM;
    }

    public double getBRUTTOPLAM() {
        return BRUTTOPLAM;
    }

    public void setBRUTTOPLAM(double BRUTTOPLAM) {
        this.BRUTTOPLAM = BRUTTOPLAM;
    }

    public double getINDIRIMLERTOPLAMI() {
        return INDIRIMLERTOPLAMI;
    }

    public void setINDIRIMLERTOPLAMI(double INDIRIMLERTOPLAMI) {
        this.INDIRIMLERTOPLAMI = INDIRIMLERTOPLAMI;
    }

    public double getARATOPLAM() {
        return ARATOPLAM;
    }

    public void setARATOPLAM(double ARATOPLAM) {
        this.ARATOPLAM = ARATOPLAM;
    }

    public double getKDVTOPLAMI() {
        return KDVTOPLAMI;
    }

    public void setKDVTOPLAMI(double KDVTOPLAMI) {
        this.KDVTOPLAMI = KDVTOPLAMI;
    }

    public double getFISNETTUTARI() {
        return FISNETTUTARI;
    }

    public void setFISNETTUTARI(double FISNETTUTARI) {
        this.FISNETTUTARI = FISNETTUTARI;
    }

    public double getBAKIYE() {
        return BAKIYE;
    }

    public void setBAKIYE(double BAKIYE) {
        this.BAKIYE = BAKIYE;
    }

    public double getBAKIYENETTUTAR() {
        return BAKIYENETTUTAR;
    }

    public void setBAKIYENETTUTAR(double BAKIYENETTUTAR) {
        this.BAKIYENETTUTAR = BAKIYENETTUTAR;
    }

    public double getMUSTERIISKYUZDE() {
        return MUSTERIISKYUZDE;
    }

    public void setMUSTERIISKYUZDE(double MUSTERIISKYUZDE) {
        this.MUSTERIISKYUZDE = MUSTERIISKYUZDE;
    }

    public double getMUSTERIISKTUTAR() {
        return MUSTERIISKTUTAR;
    }

    public void setMUSTERIISKTUTAR(double MUSTERIISKTUTAR) {
        this.MUSTERIISKTUTAR = MUSTERIISKTUTAR;
    }

    public int getSONUC() {
        return SONUC;
    }

    public void setSONUC(int SONUC) {
        this.SONUC = SONUC;
    }
}
