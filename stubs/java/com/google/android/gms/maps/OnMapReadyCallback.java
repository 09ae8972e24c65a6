// Stand-in for Google Play services maps: com.google.android.gms.maps.OnMapReadyCallback
// (the real library can't be had here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
