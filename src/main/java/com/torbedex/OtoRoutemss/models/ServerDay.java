/*
 * Wraps a single package-private int DAY, which code outside the package can reach only through
 * the accessors.
 */
package com.torbedex.OtoRoutemss.models;

public class ServerDay {

    int DAY;

    public ServerDay() {
    }

    public int getDAY() {
        return DAY;
    }

    public void setDAY(int DAY) {
        this.DAY = DAY;
    }
}
