// Stand-in for Google Play services maps: com.google.android.gms.maps.StreetViewPanorama
// (the real library and its panorama renderer can't be had here). Only the members the app uses;
// what is set can be read back through the getters.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * The panorama handed out by SupportStreetViewPanoramaFragment. It keeps its position and gesture
 * flags.
 */
public final class StreetViewPanorama {

    private LatLng position;
    private boolean userNavigationEnabled = true;
    private boolean panningGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    StreetViewPanorama() {
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setUserNavigationEnabled(boolean enabled) {
        userNavigationEnabled = enabled;
    }

    public boolean isUserNavigationEnabled() {
        return userNavigationEnabled;
    }

    public void setPanningGesturesEnabled(boolean enabled) {
        panningGesturesEnabled = enabled;
    }

    public boolean isPanningGesturesEnabled() {
        return panningGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }
}
