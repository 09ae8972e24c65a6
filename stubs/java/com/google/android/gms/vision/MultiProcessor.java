// Stand-in for Google Play services vision: com.google.android.gms.vision.MultiProcessor
// (the real library and its camera detectors can't be had here). Only the members the app uses.
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Gives each detected item its own Tracker, made by the factory the first time the item's id is
 * seen. A factory may answer null to pass an item by; it is offered again with the next detection.
 */
public class MultiProcessor<T> implements Detector.Processor<T> {

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {

        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<T>(factory);
        }
    }

    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<Tracker<T>>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();

        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.create(item);
                if (tracker == null) {
                    continue;
                }
                trackers.put(id, tracker);
                tracker.onNewItem(id, item);
            }
            tracker.onUpdate(detections, item);
        }

        for (int i = 0; i < trackers.size(); i++) {
            if (items.indexOfKey(trackers.keyAt(i)) < 0) {
                trackers.valueAt(i).onMissing(detections);
            }
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
    }
}
