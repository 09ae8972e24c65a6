package com.torbedex.OtoRoutemss.genel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Created directly with a Context. The constructor reads a location once.
 */
public class GPSTracker extends Service implements LocationListener {

    private final Context mContext;


    /**
     * These flags are static, so the latest getLocation call on any instance overwrites them.
     */
    public static boolean isGPSEnabled = false;


    public static boolean isNetworkEnabled = false;


    public static boolean canGetLocation = false;

    Location location; // location
    double latitude; // latitude
    double longitude; // longitude


    /**
     * Updates are requested for movements of at least 1 metre.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;


    /**
     * Updates are requested at most every 2000 ms.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 2;


    public LocationManager locationManager;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    String getProviderName() {
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_HIGH); // Chose your desired power consumption level.
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // Choose your accuracy requirement.
        criteria.setSpeedRequired(true); // Chose if speed for first location fix is required.
        criteria.setAltitudeRequired(false); // Choose if you use altitude.
        criteria.setBearingRequired(false); // Choose if you use bearing.
        criteria.setCostAllowed(false); // Choose if this provider can waste money :-)

        // Provide your criteria and flag enabledOnly that tells
        // LocationManager only to return active providers.
        return locationManager.getBestProvider(criteria, true);
    }

    public Location getLocation()
    {
        try {
            locationManager = (LocationManager) mContext
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
           isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, the static canGetLocation keeps whatever an earlier call
            // left in it.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                this.canGetLocation = true;
                // First get location from GPS Provider
                if (isGPSEnabled)
                {
                    // The request runs only while no location is cached; later calls return the
                    // cached fix unchanged.
                    if (location == null) {
                        // Registers this object as listener. onLocationChanged does not change
                        // location; it stops the updates at the first fix, which then becomes the
                        // last known location.
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            // The last known fix can be null right after the provider is enabled.
                            location = locationManager
                                     .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
                else if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager
                                   .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }


            }

        } catch (Exception e) {
            Log.e("GPSTracker", "Location could not be read", e);
        }

        return location;
    }

    /**
     * Falls back to the last stored value, 0.0 before any fix.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    /**
     * Always true, independent of the static canGetLocation flag.
     */
    public boolean canGetLocation() {
        return true;
    }



    @Override
    public void onLocationChanged(Location location) {
        // A fix has reached the last known location; stop the updates requested in getLocation().
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
