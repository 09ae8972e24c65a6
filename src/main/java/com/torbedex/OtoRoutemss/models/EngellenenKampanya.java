/*
 * Holds two int references and two short codes, read and written through getters and setters.
 */
package com.torbedex.OtoRoutemss.models;

public class EngellenenKampanya {

    /**
     * These fields have package-private access, so only classes in com.torbedex.OtoRoutemss.models
     * reach them directly; others go through the accessors.
     */
    int urnMalzref;
    short isGlob;
    int kampref;
    short kamptype;

    public short getIsGlob() {
        return isGlob;
    }

    public void setIsGlob(short isGlob) {
        this.isGlob = isGlob;
    }

    public int getUrnMalzref() {
        return urnMalzref;
    }

    public int getKampref() {
        return kampref;
    }

    public void setUrnMalzref(int urnMalzref) {
        this.urnMalzref = urnMalzref;
    }

    public void setKampref(int kampref) {
        this.kampref = kampref;
    }

    public short getKamptype() {
        return kamptype;
    }

    public void setKamptype(short kamptype) {
        this.kamptype = kamptype;
    }
}
