/*
 * Shows a Street View panorama at the last location stored in GlobalClass. onCreate copies that
 * location into a static field and asks the layout's panorama fragment for its panorama
 * asynchronously. The ready callback then moves the panorama to that point and turns on
 * navigation, panning and zoom gestures.
 */
package com.torbedex.OtoRoutemss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

public class Act_StreetView extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback{

    /**
     * The current StreetViewPanorama that is being displayed.
     */
    private StreetViewPanorama mStreetViewPanorama;
    /**
     * Position shown in StreetView; set from the last known location on create.
     */
    private static LatLng NY_TIME_SQUARE = new LatLng(0,0);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act__street_view);
        // Set before the async request, so the callback reads the current location rather than the
        // (0,0) start value or a value left by an earlier instance.
        NY_TIME_SQUARE = new LatLng(GlobalClass.lastLatitude, GlobalClass.lastLongitude);
       SupportStreetViewPanoramaFragment streetViewPanoramaFragment =
                (SupportStreetViewPanoramaFragment)
                        getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
        // This activity is the callback, and onStreetViewPanoramaReady runs once the panorama
        // exists.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        mStreetViewPanorama = panorama;
        panorama.setPosition(NY_TIME_SQUARE);
        mStreetViewPanorama.setUserNavigationEnabled(true);
        mStreetViewPanorama.setPanningGesturesEnabled(true);
        mStreetViewPanorama.setZoomGesturesEnabled(true);
    }
}
