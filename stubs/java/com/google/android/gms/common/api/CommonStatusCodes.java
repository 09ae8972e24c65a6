// Stand-in for Google Play services: com.google.android.gms.common.api.CommonStatusCodes
// (the real library can't be had here). Only the member the app uses.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    /**
     * The operation was successful.
     */
    public static final int SUCCESS = 0;

    protected CommonStatusCodes() {
    }
}
