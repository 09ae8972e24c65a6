package com.torbedex.OtoRoutemss.barcodevision;

import com.torbedex.OtoRoutemss.barcodevision.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Tracks one barcode: reports it to the listener when it is first seen and keeps its graphic on
 * the overlay while it stays in view.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> mOverlay;
    private final BarcodeGraphic mGraphic;
    private BarcodeDetectorListener mDetectorListener;

    /**
     * Told of each barcode when it is first detected.
     */
    public interface BarcodeDetectorListener {
        void onObjectDetected(Barcode data);
    }

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic) {
        mOverlay = overlay;
        mGraphic = graphic;
    }

    public void setDetectorListener(BarcodeDetectorListener listener) {
        mDetectorListener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        if (mDetectorListener != null) {
            mDetectorListener.onObjectDetected(item);
        }
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        mOverlay.add(mGraphic);
        mGraphic.updateItem(item);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        mOverlay.remove(mGraphic);
    }

    @Override
    public void onDone() {
        mOverlay.remove(mGraphic);
    }
}
