/*
 * Wraps one long; its accessors expose fisReferans under the property name FisRerefans.
 */
package com.torbedex.OtoRoutemss.models;

public class FisReferans {

    public long fisReferans;

    public long getFisRerefans() {
        return fisReferans;
    }

    public void setFisRerefans(long fisRerefans) {
        this.fisReferans = fisRerefans;
    }
}
