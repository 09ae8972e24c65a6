// Stand-in for Google Play services maps: com.google.android.gms.maps.model.MarkerOptions
// (the real library can't be had here). Only the members the app uses.
package com.google.android.gms.maps.model;

/**
 * Builder of a marker: where it goes and how it looks.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        this.icon = iconDescriptor;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
