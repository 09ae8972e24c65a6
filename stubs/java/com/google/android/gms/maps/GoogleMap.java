// Stand-in for Google Play services maps: com.google.android.gms.maps.GoogleMap
// (the real library and its map renderer can't be had here). Only the members the app uses;
// the state it keeps (map type, markers, camera) can be read back through the getters, and
// longPress(LatLng) delivers a long press to the long-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map handed out by SupportMapFragment.getMapAsync. It draws nothing; it keeps what the app
 * sets on it.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    /**
     * Called with the position the user long-pressed on the map.
     */
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    private int mapType = MAP_TYPE_NORMAL;
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private OnMapLongClickListener onMapLongClickListener;

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    /**
     * A long press on the map at that point, as the map view reports it: handed to the listener
     * set with setOnMapLongClickListener, if any.
     */
    public void longPress(LatLng latLng) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(latLng);
        }
    }
}
