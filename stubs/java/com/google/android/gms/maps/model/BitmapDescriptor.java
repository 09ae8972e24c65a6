// Stand-in for Google Play services maps: com.google.android.gms.maps.model.BitmapDescriptor
// (the real library can't be had here). Only the members the app uses.
package com.google.android.gms.maps.model;

/**
 * The look of a marker. The stand-in only keeps the hue of a default marker.
 */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
