// Stand-in for Google Play services vision: com.google.android.gms.vision.Detector
// (the real library and its camera detectors can't be had here). Only the nested types that the
// trackers and processors need; no camera frames are read.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    /**
     * The items found in one detection, keyed by their tracking id.
     */
    public static class Detections<T> {

        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    /**
     * Receives every detection.
     */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }
}
