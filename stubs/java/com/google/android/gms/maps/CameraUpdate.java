// Stand-in for Google Play services maps: com.google.android.gms.maps.CameraUpdate
// (the real library can't be had here). Only the members the app uses.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move: the point to centre on and the zoom level.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
