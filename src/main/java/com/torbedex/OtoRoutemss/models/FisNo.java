/*
 * Wraps one String fisno behind a public field and accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class FisNo {

    public String fisno;

    public String getFisno() {
        return fisno;
    }

    public void setFisno(String fisno) {
        this.fisno = fisno;
    }
}
