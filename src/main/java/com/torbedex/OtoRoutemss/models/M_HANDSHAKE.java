/*
 * Holds one record of plain values in public fields, and every field except MYID also has a getter
 * and setter pair. Callers may use either the field or its accessors, since both read and write
 * the same storage. There is no constructor and no validation, so the ints and the short start at
 * 0 and every String starts at null until it is set.
 */
package com.torbedex.OtoRoutemss.models;

public class M_HANDSHAKE {
    public int PLSREF;
    public String PLSKODU;
    public short TIP;
    public int ISTEK_REF;
    public String S_HAZIR;
    public String M_FILL;
    public String S_FILL;
    public String M_READ;
    public String S_READ;
    public String M_IPTAL;
    public String S_IPTAL;
    public String M_HATA;
    public String S_HATA;
    public String GPRS;
    /**
     * MYID has no getter or setter, so code that finds properties through accessors will not see
     * it. It can only be reached as the public field.
     */
    public int MYID;

    public int getPLSREF() {
        return PLSREF;
    }

    public void setPLSREF(int PLSREF) {
        this.PLSREF = PLSREF;
    }

    public String getPLSKODU() {
        return PLSKODU;
    }

    public void setPLSKODU(String PLSKODU) {
        this.PLSKODU = PLSKODU;
    }

    public short getTIP() {
        return TIP;
    }

    public void setTIP(short TIP) {
        this.TIP = TIP;
    }

    public int getISTEK_REF() {
        return ISTEK_REF;
    }

    public void setISTEK_REF(int ISTEK_REF) {
        this.ISTEK_REF = ISTEK_REF;
    }

    public String getS_HAZIR() {
        return S_HAZIR;
    }

    /**
     * The parameter differs from the field only in letter case, and Java names are case sensitive,
     * so this plain assignment writes the field. Renaming the parameter to S_HAZIR would make it
     * assign to itself and leave the field unchanged. The same holds for the other setters below
     * that assign without this.
     */
    public void setS_HAZIR(String s_HAZIR) {
        S_HAZIR = s_HAZIR;
    }

    public String getM_FILL() {
        return M_FILL;
    }

    public void setM_FILL(String m_FILL) {
        M_FILL = m_FILL;
    }

    public String getS_FILL() {
        return S_FILL;
    }

    public void setS_FILL(String s_FILL) {
        S_FILL = s_FILL;
    }

    public String getM_READ() {
        return M_READ;
    }

    public void setM_READ(String m_READ) {
        M_READ = m_READ;
    }

    public String getS_READ() {
        return S_READ;
    }

    public void setS_READ(String s_READ) {
        S_READ = s_READ;
    }

    public String getM_IPTAL() {
        return M_IPTAL;
    }

    public void setM_IPTAL(String m_IPTAL) {
        M_IPTAL = m_IPTAL;
    }

    public String getS_IPTAL() {
        return S_IPTAL;
    }

    public void setS_IPTAL(String s_IPTAL) {
        S_IPTAL = s_IPTAL;
    }

    public String getM_HATA() {
        return M_HATA;
    }

    public void setM_HATA(String m_HATA) {
        M_HATA = m_HATA;
    }

    public String getS_HATA() {
        return S_HATA;
    }

    public void setS_HATA(String s_HATA) {
        S_HATA = s_HATA;
    }

    public String getGPRS() {
        return GPRS;
    }

    public void setGPRS(String GPRS) {
        this.GPRS = GPRS;
    }
}
