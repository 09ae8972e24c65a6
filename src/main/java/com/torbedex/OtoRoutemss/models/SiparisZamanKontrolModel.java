/*
 * Holds a durdursun flag and two text bounds in package-private fields behind get/set pairs.
 */
package com.torbedex.OtoRoutemss.models;

public class SiparisZamanKontrolModel {
    boolean durdursun;
    /**
     * Both bounds are Strings, so this class neither parses them nor checks that siparisAlmaTarBas
     * comes before siparisAlmaTarBit.
     */
    String siparisAlmaTarBas;
    String siparisAlmaTarBit;

    public boolean isDurdursun() {
        return durdursun;
    }

    public void setDurdursun(boolean durdursun) {
        this.durdursun = durdursun;
    }

    public String getSiparisAlmaTarBas() {
        return siparisAlmaTarBas;
    }

    public void setSiparisAlmaTarBas(String siparisAlmaTarBas) {
        this.siparisAlmaTarBas = siparisAlmaTarBas;
    }

    public String getSiparisAlmaTarBit() {
        return siparisAlmaTarBit;
    }

    public void setSiparisAlmaTarBit(String siparisAlmaTarBit) {
        this.siparisAlmaTarBit = siparisAlmaTarBit;
    }
}
