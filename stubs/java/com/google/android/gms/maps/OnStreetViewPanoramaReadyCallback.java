// Stand-in for Google Play services maps: com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
// (the real library can't be had here).
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
