// Stand-in for Google Play services maps: com.google.android.gms.maps.SupportMapFragment
// (the real library and its map renderer can't be had here). Only the members the app uses.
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
 * Map fragment used from a layout {@code <fragment android:name=...>}. It shows a plain view in
 * place of the map and hands its one GoogleMap to every callback passed to getMapAsync, once the
 * fragment's view exists.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    /**
     * Calls back with the map at once if the view exists, otherwise as soon as it is created.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }
}
