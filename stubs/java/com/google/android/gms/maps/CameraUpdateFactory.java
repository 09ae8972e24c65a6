// Stand-in for Google Play services maps: com.google.android.gms.maps.CameraUpdateFactory
// (the real library can't be had here). Only the members the app uses.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
