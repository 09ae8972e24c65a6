// Stand-in for Google Play services maps: com.google.android.gms.maps.model.BitmapDescriptorFactory
// (the real library can't be had here). Only the members the app uses.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * A default marker tinted with the given hue (0..360, 0 = red).
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
