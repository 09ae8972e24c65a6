// Stand-in for Google Play services vision: com.google.android.gms.vision.Tracker
// (the real library and its camera detectors can't be had here).
package com.google.android.gms.vision;

/**
 * Follows one detected item over time. A MultiProcessor makes one per item and calls these in
 * order: onNewItem once, onUpdate for each detection holding the item, onMissing when a detection
 * lacks it, onDone when it is dropped. The callbacks do nothing unless overridden.
 */
public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
