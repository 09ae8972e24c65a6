// Stand-in for Google Play services maps: com.google.android.gms.maps.model.Marker
// (the real library can't be had here). Only the members the app uses.
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map by GoogleMap.addMarker.
 */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
