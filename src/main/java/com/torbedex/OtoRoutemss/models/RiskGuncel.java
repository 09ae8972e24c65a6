/*
 * Carries a set of risk and balance figures as one mutable record: public double amounts, int
 * flags and modes, and two int reference numbers. Each is reachable directly and through a get/set
 * pair. The fields repeat a four-part pattern for the AcikHesap, Irsaliye, MustCekSenet and
 * Siparis groups: a double limit, an int ...Asildiginde value, a double total and an int ...Varmi
 * value. No method computes anything, and totals such as OlusanRiskToplami and
 * RiskLimitleriToplami are stored as given rather than summed from other fields. Changing a part
 * therefore leaves any stored total as it was.
 */
package com.torbedex.OtoRoutemss.models;

public class RiskGuncel {

    /**
     * The amounts are doubles, so a value such as 0.1 is held only approximately. The
     * ...Asildiginde and ...Varmi fields are ints rather than booleans and can carry more than two
     * values. The class gives no meaning to any particular number, and all of these read 0 until
     * set.
     */
    public double AcikHesapRiskLimiti;
    public int AcikHesapRiskiAsildiginde;
    public double AcikHesapRiskToplami;
    public int AcikHesapRiskiVarmi;
    /**
     * CekToplami, KrediKartiToplami, NakitToplami, SenetToplami and TahsilatlarToplami are
     * independent doubles, and this class never derives TahsilatlarToplami from the other four.
     */
    public double CekToplami;
    public double IrsaliyeRiskLimiti;
    public int IrsaliyeRiskiAsildiginde;
    public double IrsaliyeRiskToplami;
    public int IrsaliyeRiskiVarmi;
    public double KrediKartiToplami;
    /**
     * The three Merkez values are stored separately, so MerkezBakiye is not recalculated when
     * MerkezAlacagi or MerkezBorcu changes.
     */
    public double MerkezAlacagi;
    public double MerkezBakiye;
    public double MerkezBorcu;
    /**
     * The two RiskFaktoru doubles sit beside the MustCekSenet group, but no method here applies
     * them to any limit or total.
     */
    public double MustCekRiskFaktoru;
    public double MustCekSenetRiskLimiti;
    public int MustCekSenetRiskiAsildiginde;
    public double MustCekSenetRiskToplami;
    public int MustCekSenetRiskiVarmi;
    public double MustSenetRiskFaktoru;
    public double NakitToplami;
    public double OlusanRiskToplami;
    public double RiskLimitleriToplami;
    /**
     * RiskTakipSekli is an int selector with no checked range; 0 is what an unset record holds.
     */
    public int RiskTakipSekli;
    public double SenetToplami;
    public double SiparisRiskLimiti;
    public int SiparisRiskiAsildiginde;
    public double SiparisRiskToplami;
    public int SiparisRiskiVarmi;
    public double TahsilatlarToplami;
    /**
     * SonBakiye and YeniBorcu are also stored figures; nothing here keeps them in step with the
     * totals above.
     */
    public double SonBakiye;
    public double YeniBorcu;
    /**
     * cariRef and plsRef are the only lower-case-named fields. As ints they read 0 when unset,
     * which this class cannot tell apart from a real 0 reference.
     */
    public int cariRef;

    public int plsRef;

    /**
     * Each getter below returns its field as stored, and each setter overwrites it without a
     * check, so a negative amount or an out-of-range flag is kept as given.
     */
    public int getPlsRef() {
        return plsRef;
    }

    public void setPlsRef(int plsRef) {
        this.plsRef = plsRef;
    }


    public int getCariRef() {
        return cariRef;
    }

    public void setCariRef(int cariRef) {
        this.cariRef = cariRef;
    }

    public int getAcikHesapRiskiAsildiginde() {
        return AcikHesapRiskiAsildiginde;
    }

    public void setAcikHesapRiskiAsildiginde(int acikHesapRiskiAsildiginde) {
        AcikHesapRiskiAsildiginde = acikHesapRiskiAsildiginde;
    }

    public int getAcikHesapRiskiVarmi() {
        return AcikHesapRiskiVarmi;
    }

    public void setAcikHesapRiskiVarmi(int acikHesapRiskiVarmi) {
        AcikHesapRiskiVarmi = acikHesapRiskiVarmi;
    }

    public double getAcikHesapRiskLimiti() {
        return AcikHesapRiskLimiti;
    }

    public void setAcikHesapRiskLimiti(double acikHesapRiskLimiti) {
        AcikHesapRiskLimiti = acikHesapRiskLimiti;
    }

    public double getAcikHesapRiskToplami() {
        return AcikHesapRiskToplami;
    }

    public void setAcikHesapRiskToplami(double acikHesapRiskToplami) {
        AcikHesapRiskToplami = acikHesapRiskToplami;
    }

    public double getCekToplami() {
        return CekToplami;
    }

    public void setCekToplami(double cekToplami) {
        CekToplami = cekToplami;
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

    public double getMerkezBorcu() {
        return MerkezBorcu;
    }

    public void setMerkezBorcu(double merkezBorcu) {
        MerkezBorcu = merkezBorcu;
    }

    public int getIrsaliyeRiskiAsildiginde() {
        return IrsaliyeRiskiAsildiginde;
    }

    public void setIrsaliyeRiskiAsildiginde(int irsaliyeRiskiAsildiginde) {
        IrsaliyeRiskiAsildiginde = irsaliyeRiskiAsildiginde;
    }

    public int getIrsaliyeRiskiVarmi() {
        return IrsaliyeRiskiVarmi;
    }

    public void setIrsaliyeRiskiVarmi(int irsaliyeRiskiVarmi) {
        IrsaliyeRiskiVarmi = irsaliyeRiskiVarmi;
    }

    public double getIrsaliyeRiskLimiti() {
        return IrsaliyeRiskLimiti;
    }

    public void setIrsaliyeRiskLimiti(double irsaliyeRiskLimiti) {
        IrsaliyeRiskLimiti = irsaliyeRiskLimiti;
    }

    public double getIrsaliyeRiskToplami() {
        return IrsaliyeRiskToplami;
    }

    public void setIrsaliyeRiskToplami(double irsaliyeRiskToplami) {
        IrsaliyeRiskToplami = irsaliyeRiskToplami;
    }

    public double getKrediKartiToplami() {
        return KrediKartiToplami;
    }

    public void setKrediKartiToplami(double krediKartiToplami) {
        KrediKartiToplami = krediKartiToplami;
    }

    public double getMustCekRiskFaktoru() {
        return MustCekRiskFaktoru;
    }

    public void setMustCekRiskFaktoru(double mustCekRiskFaktoru) {
        MustCekRiskFaktoru = mustCekRiskFaktoru;
    }

    public int getMustCekSenetRiskiAsildiginde() {
        return MustCekSenetRiskiAsildiginde;
    }

    public void setMustCekSenetRiskiAsildiginde(int mustCekSenetRiskiAsildiginde) {
        MustCekSenetRiskiAsildiginde = mustCekSenetRiskiAsildiginde;
    }

    public int getMustCekSenetRiskiVarmi() {
        return MustCekSenetRiskiVarmi;
    }

    public void setMustCekSenetRiskiVarmi(int mustCekSenetRiskiVarmi) {
        MustCekSenetRiskiVarmi = mustCekSenetRiskiVarmi;
    }

    public double getMustCekSenetRiskLimiti() {
        return MustCekSenetRiskLimiti;
    }

    public void setMustCekSenetRiskLimiti(double mustCekSenetRiskLimiti) {
        MustCekSenetRiskLimiti = mustCekSenetRiskLimiti;
    }

    public double getMustCekSenetRiskToplami() {
        return MustCekSenetRiskToplami;
    }

    public void setMustCekSenetRiskToplami(double mustCekSenetRiskToplami) {
        MustCekSenetRiskToplami = mustCekSenetRiskToplami;
    }

    public double getMustSenetRiskFaktoru() {
        return MustSenetRiskFaktoru;
    }

    public void setMustSenetRiskFaktoru(double mustSenetRiskFaktoru) {
        MustSenetRiskFaktoru = mustSenetRiskFaktoru;
    }

    public double getNakitToplami() {
        return NakitToplami;
    }

    public void setNakitToplami(double nakitToplami) {
        NakitToplami = nakitToplami;
    }

    public double getOlusanRiskToplami() {
        return OlusanRiskToplami;
    }

    public void setOlusanRiskToplami(double olusanRiskToplami) {
        OlusanRiskToplami = olusanRiskToplami;
    }

    public double getRiskLimitleriToplami() {
        return RiskLimitleriToplami;
    }

    public void setRiskLimitleriToplami(double riskLimitleriToplami) {
        RiskLimitleriToplami = riskLimitleriToplami;
    }

    public int getRiskTakipSekli() {
        return RiskTakipSekli;
    }

    public void setRiskTakipSekli(int riskTakipSekli) {
        RiskTakipSekli = riskTakipSekli;
    }

    public double getSenetToplami() {
        return SenetToplami;
    }

    public void setSenetToplami(double senetToplami) {
        SenetToplami = senetToplami;
    }

    public int getSiparisRiskiAsildiginde() {
        return SiparisRiskiAsildiginde;
    }

    public void setSiparisRiskiAsildiginde(int siparisRiskiAsildiginde) {
        SiparisRiskiAsildiginde = siparisRiskiAsildiginde;
    }

    public int getSiparisRiskiVarmi() {
        return SiparisRiskiVarmi;
    }

    public void setSiparisRiskiVarmi(int siparisRiskiVarmi) {
        SiparisRiskiVarmi = siparisRiskiVarmi;
    }

    public double getSiparisRiskLimiti() {
        return SiparisRiskLimiti;
    }

    public void setSiparisRiskLimiti(double siparisRiskLimiti) {
        SiparisRiskLimiti = siparisRiskLimiti;
    }

    public double getSiparisRiskToplami() {
        return SiparisRiskToplami;
    }

    public void setSiparisRiskToplami(double siparisRiskToplami) {
        SiparisRiskToplami = siparisRiskToplami;
    }

    public double getTahsilatlarToplami() {
        return TahsilatlarToplami;
    }

    public void setTahsilatlarToplami(double tahsilatlarToplami) {
        TahsilatlarToplami = tahsilatlarToplami;
    }

    public double getSonBakiye() {
        return SonBakiye;
    }

    public void setSonBakiye(double sonBakiye) {
        SonBakiye = sonBakiye;
    }

    public double getYeniBorcu() {
        return YeniBorcu;
    }

    public void setYeniBorcu(double yeniBorcu) {
        YeniBorcu = yeniBorcu;
    }
}
