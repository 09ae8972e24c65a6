/*
 * Holds one set of money totals, balances, risk figures and short codes as public mutable fields.
 * Each field also has a getter and setter that read or write it directly, with no validation,
 * conversion or derived values. Nothing in the class computes one field from another, so any link
 * between totals, limits and balances is kept by the code that fills the object. Direct field
 * access and the accessors touch the same storage, so both can be mixed freely. There is no
 * explicit constructor, so every double and short starts at zero and the String starts null.
 */
package com.torbedex.OtoRoutemss.models;

/**
 * equals and hashCode are not overridden, so two instances holding identical values are still
 * unequal unless they are the same object.
 */
public class typFinans {
    /**
     * NakitToplami through TahsilatlarToplami are independent doubles: setting NakitToplami to 100
     * and CekToplami to 50 leaves TahsilatlarToplami at whatever was last stored, for example 0,
     * because nothing here sums them.
     */
    public double NakitToplami;
    public double CekToplami;
    public double SenetToplami;
    public double KrediKartiToplami;
    public double TahsilatlarToplami;
    /**
     * SonBakiye is not recalculated when any total or YeniBorcu changes; it holds only the last
     * value passed to setSonBakiye or written to the field.
     */
    public double SonBakiye;
    /**
     * Nerden is a short, so a call such as setNerden(1) does not compile, because method arguments
     * get no implicit narrowing from int; callers write setNerden((short) 1).
     */
    public short Nerden;
    /**
     * As doubles, these amounts carry binary rounding: storing 0.1 + 0.2 reads back as
     * 0.30000000000000004, so equality tests on them depend on that rounding.
     */
    public double YeniBorcu;
    /**
     * MerkezBakiye is stored separately and is not derived from MerkezAlacagi and MerkezBorcu
     * inside this class.
     */
    public double MerkezBakiye;
    public double MerkezAlacagi;
    public double MerkezBorcu;
    /**
     * RiskAsimMesaj is null until set, and string concatenation with a null reference yields the
     * text "null", not an empty string.
     */
    public String RiskAsimMesaj;
    public short RiskAsimSonuc;
    /**
     * OlusanRiskToplami and RiskLimitleriToplami are never compared here; any decision that
     * involves both, including RiskAsimSonuc, is made outside this class.
     */
    public double OlusanRiskToplami;
    public double RiskLimitleriToplami;
    /**
     * MUSTCSACIKHESAPTANDUSULSUN is stored as a short and is not applied to any other field within
     * this class.
     */
    public short MUSTCSACIKHESAPTANDUSULSUN;
    /**
     * PARABIRIMI sits beside the amounts, but nothing here applies it to the double fields.
     */
    public short PARABIRIMI;
    /**
     * The SIPARISONERI fields form one group of three doubles (RISKTOPLAMI, BALANCED, RISKLIMITI)
     * and two shorts (CHECKED, ASILDIGINDA). The same shape recurs for SIPARISSEVKEDILEBILIR,
     * IRSALIYEONERI, IRSALIYEGERCEK, MUSTCS and ACIKHESAP.
     */
    public double SIPARISONERIRISKTOPLAMI;
    /**
     * BALANCED is not computed from RISKLIMITI and RISKTOPLAMI: with a limit of 1000 and a total
     * of 400, it still reads 0 until something sets it.
     */
    public double SIPARISONERIBALANCED;
    public double SIPARISONERIRISKLIMITI;
    public short SIPARISONERICHECKED;
    public short SIPARISONERIASILDIGINDA;
    /**
     * This group declares RISKLIMITI before BALANCED and RISKTOPLAMI, the reverse of the
     * SIPARISONERI order, so copy fields by name rather than by position.
     */
    public double SIPARISSEVKEDILEBILIRRISKLIMITI;
    public double SIPARISSEVKEDILEBILIRBALANCED;
    public double SIPARISSEVKEDILEBILIRRISKTOPLAMI;
    public short SIPARISSEVKEDILEBILIRCHECKED;
    public short SIPARISSEVKEDILEBILIRASILDIGINDA;
    /**
     * This group follows the SIPARISONERI field order; its values are not copied from or linked to
     * the SIPARIS groups.
     */
    public double IRSALIYEONERIRISKTOPLAMI;
    public double IRSALIYEONERIBALANCED;
    public double IRSALIYEONERIRISKLIMITI;
    public short IRSALIYEONERICHECKED;
    public short IRSALIYEONERIASILDIGINDA;
    /**
     * These fields are kept apart from the IRSALIYEONERI group above; setting one group never
     * changes the other.
     */
    public double IRSALIYEGERCEKRISKTOPLAMI;
    public double IRSALIYEGERCEKBALANCED;
    public double IRSALIYEGERCEKRISKLIMITI;
    public short IRSALIYEGERCEKCHECKED;
    public short IRSALIYEGERCEKASILDIGINDA;
    /**
     * MUSTCSASILDIGINDA is declared ahead of the other MUSTCS fields, and two ODENMEYEN doubles
     * sit between it and the rest of its group.
     */
    public short MUSTCSASILDIGINDA;
    /**
     * MUSTCEKODENMEYEN and MUSTSENETODENMEYEN are plain stored values; MUSTCSRISKTOPLAMI is not
     * computed from them here.
     */
    public double MUSTCEKODENMEYEN;
    public double MUSTSENETODENMEYEN;
    public double MUSTCSRISKTOPLAMI;
    public double MUSTCSBALANCED;
    public double MUSTCSRISKLIMITI;
    public short MUSTCSCHECKED;
    /**
     * The ACIKHESAP group names its balance field RISKBALANCED, unlike the BALANCED used by the
     * other groups, so name-based mapping must use this exact spelling.
     */
    public short ACIKHESAPASILDIGINDA;
    public double ACIKHESAPRISKTOPLAMI;
    public double ACIKHESAPRISKBALANCED;
    public double ACIKHESAPRISKLIMITI;
    public short ACIKHESAPCHECKED;
    /**
     * MUSTCEKFACTOR and MUSTSENETFACTOR are never multiplied into any amount here and default to 0
     * when never set.
     */
    public double MUSTCEKFACTOR;
    public double MUSTSENETFACTOR;
    /**
     * CariRef defaults to 0, so an unset reference cannot be told apart from a stored 0.
     */
    public int CariRef;
    public short RISKTAKIPSEKLI;

    /**
     * Every accessor below only returns or assigns its matching field, with no copying, range
     * check or side effect.
     */
    public short getRiskAsimSonuc() {
        return RiskAsimSonuc;
    }

    /**
     * This setter assigns without "this." because the parameter differs from the field in case. If
     * the parameter were renamed to RiskAsimSonuc, the line would assign the parameter to itself
     * and leave the field unchanged.
     */
    public void setRiskAsimSonuc(short riskAsimSonuc) {
        RiskAsimSonuc = riskAsimSonuc;
    }

    public String getRiskAsimMesaj() {
        return RiskAsimMesaj;
    }

    public void setRiskAsimMesaj(String riskAsimMesaj) {
        RiskAsimMesaj = riskAsimMesaj;
    }

    /**
     * getCariRef returns the raw int as stored, including the default 0 when nothing was set.
     */
    public int getCariRef() {
        return CariRef;
    }

    public void setCariRef(int cariRef) {
        CariRef = cariRef;
    }

    public short getRISKTAKIPSEKLI() {
        return RISKTAKIPSEKLI;
    }

    /**
     * Here the parameter has the field's exact name, so "this." is required to reach the field;
     * without it the assignment targets the parameter.
     */
    public void setRISKTAKIPSEKLI(short RISKTAKIPSEKLI) {
        this.RISKTAKIPSEKLI = RISKTAKIPSEKLI;
    }

    public double getMUSTCEKFACTOR() {
        return MUSTCEKFACTOR;
    }

    public void setMUSTCEKFACTOR(double MUSTCEKFACTOR) {
        this.MUSTCEKFACTOR = MUSTCEKFACTOR;
    }

    public double getMUSTSENETFACTOR() {
        return MUSTSENETFACTOR;
    }

    public void setMUSTSENETFACTOR(double MUSTSENETFACTOR) {
        this.MUSTSENETFACTOR = MUSTSENETFACTOR;
    }

    /**
     * getACIKHESAPCHECKED returns the short as stored, with no mapping to a boolean; callers
     * decide what each value means.
     */
    public short getACIKHESAPCHECKED() {
        return ACIKHESAPCHECKED;
    }

    public void setACIKHESAPCHECKED(short ACIKHESAPCHECKED) {
        this.ACIKHESAPCHECKED = ACIKHESAPCHECKED;
    }

    public double getACIKHESAPRISKLIMITI() {
        return ACIKHESAPRISKLIMITI;
    }

    public void setACIKHESAPRISKLIMITI(double ACIKHESAPRISKLIMITI) {
        this.ACIKHESAPRISKLIMITI = ACIKHESAPRISKLIMITI;
    }

    public double getACIKHESAPRISKBALANCED() {
        return ACIKHESAPRISKBALANCED;
    }

    public void setACIKHESAPRISKBALANCED(double ACIKHESAPRISKBALANCED) {
        this.ACIKHESAPRISKBALANCED = ACIKHESAPRISKBALANCED;
    }

    public double getACIKHESAPRISKTOPLAMI() {
        return ACIKHESAPRISKTOPLAMI;
    }

    public void setACIKHESAPRISKTOPLAMI(double ACIKHESAPRISKTOPLAMI) {
        this.ACIKHESAPRISKTOPLAMI = ACIKHESAPRISKTOPLAMI;
    }

    public short getACIKHESAPASILDIGINDA() {
        return ACIKHESAPASILDIGINDA;
    }

    public void setACIKHESAPASILDIGINDA(short ACIKHESAPASILDIGINDA) {
        this.ACIKHESAPASILDIGINDA = ACIKHESAPASILDIGINDA;
    }

    /**
     * This accessor reads MUSTCSCHECKED directly, so values written straight to the public field
     * are visible here at once.
     */
    public short getMUSTCSCHECKED() {
        return MUSTCSCHECKED;
    }

    public void setMUSTCSCHECKED(short MUSTCSCHECKED) {
        this.MUSTCSCHECKED = MUSTCSCHECKED;
    }

    public double getMUSTCSRISKLIMITI() {
        return MUSTCSRISKLIMITI;
    }

    public void setMUSTCSRISKLIMITI(double MUSTCSRISKLIMITI) {
        this.MUSTCSRISKLIMITI = MUSTCSRISKLIMITI;
    }

    public double getMUSTCSBALANCED() {
        return MUSTCSBALANCED;
    }

    public void setMUSTCSBALANCED(double MUSTCSBALANCED) {
        this.MUSTCSBALANCED = MUSTCSBALANCED;
    }

    public double getMUSTCSRISKTOPLAMI() {
        return MUSTCSRISKTOPLAMI;
    }

    public void setMUSTCSRISKTOPLAMI(double MUSTCSRISKTOPLAMI) {
        this.MUSTCSRISKTOPLAMI = MUSTCSRISKTOPLAMI;
    }

    public double getMUSTCEKODENMEYEN() {
        return MUSTCEKODENMEYEN;
    }

    public void setMUSTCEKODENMEYEN(double MUSTCEKODENMEYEN) {
        this.MUSTCEKODENMEYEN = MUSTCEKODENMEYEN;
    }

    public double getMUSTSENETODENMEYEN() {
        return MUSTSENETODENMEYEN;
    }

    public void setMUSTSENETODENMEYEN(double MUSTSENETODENMEYEN) {
        this.MUSTSENETODENMEYEN = MUSTSENETODENMEYEN;
    }

    public short getMUSTCSASILDIGINDA() {
        return MUSTCSASILDIGINDA;
    }

    public void setMUSTCSASILDIGINDA(short MUSTCSASILDIGINDA) {
        this.MUSTCSASILDIGINDA = MUSTCSASILDIGINDA;
    }

    /**
     * The IRSALIYEGERCEK accessors follow the same pass-through pattern and never touch the
     * IRSALIYEONERI fields.
     */
    public short getIRSALIYEGERCEKCHECKED() {
        return IRSALIYEGERCEKCHECKED;
    }

    public void setIRSALIYEGERCEKCHECKED(short IRSALIYEGERCEKCHECKED) {
        this.IRSALIYEGERCEKCHECKED = IRSALIYEGERCEKCHECKED;
    }

    public double getIRSALIYEGERCEKRISKLIMITI() {
        return IRSALIYEGERCEKRISKLIMITI;
    }

    public void setIRSALIYEGERCEKRISKLIMITI(double IRSALIYEGERCEKRISKLIMITI) {
        this.IRSALIYEGERCEKRISKLIMITI = IRSALIYEGERCEKRISKLIMITI;
    }

    public double getIRSALIYEGERCEKBALANCED() {
        return IRSALIYEGERCEKBALANCED;
    }

    public void setIRSALIYEGERCEKBALANCED(double IRSALIYEGERCEKBALANCED) {
        this.IRSALIYEGERCEKBALANCED = IRSALIYEGERCEKBALANCED;
    }

    public double getIRSALIYEGERCEKRISKTOPLAMI() {
        return IRSALIYEGERCEKRISKTOPLAMI;
    }

    public void setIRSALIYEGERCEKRISKTOPLAMI(double IRSALIYEGERCEKRISKTOPLAMI) {
        this.IRSALIYEGERCEKRISKTOPLAMI = IRSALIYEGERCEKRISKTOPLAMI;
    }

    public short getIRSALIYEGERCEKASILDIGINDA() {
        return IRSALIYEGERCEKASILDIGINDA;
    }

    public void setIRSALIYEGERCEKASILDIGINDA(short IRSALIYEGERCEKASILDIGINDA) {
        this.IRSALIYEGERCEKASILDIGINDA = IRSALIYEGERCEKASILDIGINDA;
    }

    public short getIRSALIYEONERICHECKED() {
        return IRSALIYEONERICHECKED;
    }

    public void setIRSALIYEONERICHECKED(short IRSALIYEONERICHECKED) {
        this.IRSALIYEONERICHECKED = IRSALIYEONERICHECKED;
    }

    public double getIRSALIYEONERIRISKLIMITI() {
        return IRSALIYEONERIRISKLIMITI;
    }

    public void setIRSALIYEONERIRISKLIMITI(double IRSALIYEONERIRISKLIMITI) {
        this.IRSALIYEONERIRISKLIMITI = IRSALIYEONERIRISKLIMITI;
    }

    public double getIRSALIYEONERIBALANCED() {
        return IRSALIYEONERIBALANCED;
    }

    public void setIRSALIYEONERIBALANCED(double IRSALIYEONERIBALANCED) {
        this.IRSALIYEONERIBALANCED = IRSALIYEONERIBALANCED;
    }

    public double getIRSALIYEONERIRISKTOPLAMI() {
        return IRSALIYEONERIRISKTOPLAMI;
    }

    public void setIRSALIYEONERIRISKTOPLAMI(double IRSALIYEONERIRISKTOPLAMI) {
        this.IRSALIYEONERIRISKTOPLAMI = IRSALIYEONERIRISKTOPLAMI;
    }

    public short getIRSALIYEONERIASILDIGINDA() {
        return IRSALIYEONERIASILDIGINDA;
    }

    public void setIRSALIYEONERIASILDIGINDA(short IRSALIYEONERIASILDIGINDA) {
        this.IRSALIYEONERIASILDIGINDA = IRSALIYEONERIASILDIGINDA;
    }

    /**
     * Reading SIPARISSEVKEDILEBILIRCHECKED has no effect on the other fields of its group.
     */
    public short getSIPARISSEVKEDILEBILIRCHECKED() {
        return SIPARISSEVKEDILEBILIRCHECKED;
    }

    public void setSIPARISSEVKEDILEBILIRCHECKED(short SIPARISSEVKEDILEBILIRCHECKED) {
        this.SIPARISSEVKEDILEBILIRCHECKED = SIPARISSEVKEDILEBILIRCHECKED;
    }

    public double getSIPARISSEVKEDILEBILIRRISKLIMITI() {
        return SIPARISSEVKEDILEBILIRRISKLIMITI;
    }

    public void setSIPARISSEVKEDILEBILIRRISKLIMITI(double SIPARISSEVKEDILEBILIRRISKLIMITI) {
        this.SIPARISSEVKEDILEBILIRRISKLIMITI = SIPARISSEVKEDILEBILIRRISKLIMITI;
    }

    public double getSIPARISSEVKEDILEBILIRBALANCED() {
        return SIPARISSEVKEDILEBILIRBALANCED;
    }

    public void setSIPARISSEVKEDILEBILIRBALANCED(double SIPARISSEVKEDILEBILIRBALANCED) {
        this.SIPARISSEVKEDILEBILIRBALANCED = SIPARISSEVKEDILEBILIRBALANCED;
    }

    public double getSIPARISSEVKEDILEBILIRRISKTOPLAMI() {
        return SIPARISSEVKEDILEBILIRRISKTOPLAMI;
    }

    public void setSIPARISSEVKEDILEBILIRRISKTOPLAMI(double SIPARISSEVKEDILEBILIRRISKTOPLAMI) {
        this.SIPARISSEVKEDILEBILIRRISKTOPLAMI = SIPARISSEVKEDILEBILIRRISKTOPLAMI;
    }

    public short getSIPARISSEVKEDILEBILIRASILDIGINDA() {
        return SIPARISSEVKEDILEBILIRASILDIGINDA;
    }

    public void setSIPARISSEVKEDILEBILIRASILDIGINDA(short SIPARISSEVKEDILEBILIRASILDIGINDA) {
        this.SIPARISSEVKEDILEBILIRASILDIGINDA = SIPARISSEVKEDILEBILIRASILDIGINDA;
    }

    public short getSIPARISONERICHECKED() {
        return SIPARISONERICHECKED;
    }

    public void setSIPARISONERICHECKED(short SIPARISONERICHECKED) {
        this.SIPARISONERICHECKED = SIPARISONERICHECKED;
    }

    public double getSIPARISONERIRISKLIMITI() {
        return SIPARISONERIRISKLIMITI;
    }

    public void setSIPARISONERIRISKLIMITI(double SIPARISONERIRISKLIMITI) {
        this.SIPARISONERIRISKLIMITI = SIPARISONERIRISKLIMITI;
    }

    public double getSIPARISONERIBALANCED() {
        return SIPARISONERIBALANCED;
    }

    public void setSIPARISONERIBALANCED(double SIPARISONERIBALANCED) {
        this.SIPARISONERIBALANCED = SIPARISONERIBALANCED;
    }

    public double getSIPARISONERIRISKTOPLAMI() {
        return SIPARISONERIRISKTOPLAMI;
    }

    public void setSIPARISONERIRISKTOPLAMI(double SIPARISONERIRISKTOPLAMI) {
        this.SIPARISONERIRISKTOPLAMI = SIPARISONERIRISKTOPLAMI;
    }

    public short getSIPARISONERIASILDIGINDA() {
        return SIPARISONERIASILDIGINDA;
    }

    public void setSIPARISONERIASILDIGINDA(short SIPARISONERIASILDIGINDA) {
        this.SIPARISONERIASILDIGINDA = SIPARISONERIASILDIGINDA;
    }

    /**
     * getPARABIRIMI returns the short unchanged; no amount getter consults it.
     */
    public short getPARABIRIMI() {
        return PARABIRIMI;
    }

    public void setPARABIRIMI(short PARABIRIMI) {
        this.PARABIRIMI = PARABIRIMI;
    }

    /**
     * The setter for this field takes a short, so an int variable needs an explicit (short) cast
     * at the call site.
     */
    public short getMUSTCSACIKHESAPTANDUSULSUN() {
        return MUSTCSACIKHESAPTANDUSULSUN;
    }

    public void setMUSTCSACIKHESAPTANDUSULSUN(short MUSTCSACIKHESAPTANDUSULSUN) {
        this.MUSTCSACIKHESAPTANDUSULSUN = MUSTCSACIKHESAPTANDUSULSUN;
    }

    /**
     * RiskLimitleriToplami and OlusanRiskToplami each have their own setter; setting one leaves
     * the other untouched.
     */
    public double getRiskLimitleriToplami() {
        return RiskLimitleriToplami;
    }

    public void setRiskLimitleriToplami(double riskLimitleriToplami) {
        RiskLimitleriToplami = riskLimitleriToplami;
    }

    public double getOlusanRiskToplami() {
        return OlusanRiskToplami;
    }

    public void setOlusanRiskToplami(double olusanRiskToplami) {
        OlusanRiskToplami = olusanRiskToplami;
    }

    /**
     * The Merkez setters store each value separately, so MerkezBakiye keeps its old value when
     * MerkezBorcu or MerkezAlacagi change.
     */
    public double getMerkezBorcu() {
        return MerkezBorcu;
    }

    public void setMerkezBorcu(double merkezBorcu) {
        MerkezBorcu = merkezBorcu;
    }

    public double getMerkezAlacagi() {
        return MerkezAlacagi;
    }

    public void setMerkezAlacagi(double merkezAlacagi) {
        MerkezAlacagi = merkezAlacagi;
    }

    public double getMerkezBakiye() {
        return MerkezBakiye;
    }

    public void setMerkezBakiye(double merkezBakiye) {
        MerkezBakiye = merkezBakiye;
    }

    public double getYeniBorcu() {
        return YeniBorcu;
    }

    public void setYeniBorcu(double yeniBorcu) {
        YeniBorcu = yeniBorcu;
    }

    /**
     * The total getters return stored values only; TahsilatlarToplami is never summed on read.
     */
    public double getNakitToplami() {
        return NakitToplami;
    }

    public void setNakitToplami(double nakitToplami) {
        NakitToplami = nakitToplami;
    }

    public double getCekToplami() {
        return CekToplami;
    }

    public void setCekToplami(double cekToplami) {
        CekToplami = cekToplami;
    }

    public double getSenetToplami() {
        return SenetToplami;
    }

    public void setSenetToplami(double senetToplami) {
        SenetToplami = senetToplami;
    }

    public double getKrediKartiToplami() {
        return KrediKartiToplami;
    }

    public void setKrediKartiToplami(double krediKartiToplami) {
        KrediKartiToplami = krediKartiToplami;
    }

    public double getTahsilatlarToplami() {
        return TahsilatlarToplami;
    }

    public void setTahsilatlarToplami(double tahsilatlarToplami) {
        TahsilatlarToplami = tahsilatlarToplami;
    }

    /**
     * getSonBakiye returns the stored double, which reads 0.0 on an object where it was never set.
     */
    public double getSonBakiye() {
        return SonBakiye;
    }

    public void setSonBakiye(double sonBakiye) {
        SonBakiye = sonBakiye;
    }

    public short getNerden() {
        return Nerden;
    }

    /**
     * Nerden is the last field with accessors, assigned without "this." because the parameter name
     * differs in case.
     */
    public void setNerden(short nerden) {
        Nerden = nerden;
    }



}
