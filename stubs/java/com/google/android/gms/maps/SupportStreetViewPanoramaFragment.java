// Stand-in for Google Play services maps: com.google.android.gms.maps.SupportStreetViewPanoramaFragment
// (the real library and its panorama renderer can't be had here). Only the members the app uses.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Street View fragment used from a layout {@code <fragment android:name=...>}. It shows a plain
 * view in place of the panorama and hands its one StreetViewPanorama to every callback passed to
 * getStreetViewPanoramaAsync, once the fragment's view exists.
 */
public class SupportStreetViewPanoramaFragment extends Fragment {

    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> pending =
            new ArrayList<OnStreetViewPanoramaReadyCallback>();

    public SupportStreetViewPanoramaFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnStreetViewPanoramaReadyCallback> callbacks =
                new ArrayList<OnStreetViewPanoramaReadyCallback>(pending);
        pending.clear();
        for (OnStreetViewPanoramaReadyCallback callback : callbacks) {
            callback.onStreetViewPanoramaReady(panorama);
        }
    }

    /**
     * Calls back with the panorama at once if the view exists, otherwise as soon as it is created.
     */
    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (getView() != null) {
            callback.onStreetViewPanoramaReady(panorama);
        } else {
            pending.add(callback);
        }
    }
}
