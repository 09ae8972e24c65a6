/*
 * Builds one tracker and overlay graphic per barcode the detector reports and, when the overlay's
 * autoCapture flag is on, first tests the barcode against a scan area sized from the overlay. The
 * overlay's captureRect flag picks one of two tests: either the barcode box must lie wholly inside
 * a rectangle, or it must cross the center of a thin horizontal line. A barcode that fails its
 * test gets null instead of a tracker. A barcode that passes, or any barcode when autoCapture is
 * off, gets a tracker wired to the detector listener if one was given.
 */
package com.torbedex.OtoRoutemss.barcodevision;

import android.graphics.Rect;

import com.torbedex.OtoRoutemss.barcodevision.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Factory for creating a tracker and associated graphic to be associated with a new barcode.  The
 * multi-processor uses this factory to create barcode trackers as needed -- one for each barcode.
 */
class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    public GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    public BarcodeGraphicTracker.BarcodeDetectorListener mDetectorListener;

    /**
     * Both arguments are stored as given; a null listener is allowed and just leaves the trackers
     * without one.
     */
    BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay, BarcodeGraphicTracker.BarcodeDetectorListener pListener) {
        mGraphicOverlay = barcodeGraphicOverlay;
        mDetectorListener = pListener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(mGraphicOverlay);
        BarcodeGraphicTracker graphicTracker = new BarcodeGraphicTracker(mGraphicOverlay, graphic);

        if (mGraphicOverlay.autoCapture) {

            // A null barcode skips both tests and gets a tracker with no listener attached.
            if (barcode != null) {
                Rect rect = new Rect();

                if (mGraphicOverlay.captureRect) {

                    // Right below bottom means a portrait overlay. Integer math multiplies before
                    // dividing, so on a 1080 by 1920 overlay the area is left 108, top 576, right
                    // 972, bottom 1152. The whole bounding box must fit inside it, so a barcode
                    // that sticks out by one pixel is rejected.
                    if (mGraphicOverlay.getRight() < mGraphicOverlay.getBottom() ){
                        rect.left = mGraphicOverlay.getRight() * 10 / 100;
                        rect.top = mGraphicOverlay.getBottom() * 30 / 100;
                        rect.right = mGraphicOverlay.getRight() * 90 / 100;
                        rect.bottom = mGraphicOverlay.getBottom() * 60 / 100;
                    }

                    else {
                        rect.left = mGraphicOverlay.getRight() * 25 / 100;
                        rect.top = mGraphicOverlay.getBottom() * 25 / 100;
                        rect.right = mGraphicOverlay.getRight() * 75 / 100;
                        rect.bottom = mGraphicOverlay.getBottom() * 60 / 100;
                    }

                    // Barkot okutma alanı içindeyse kodu algıla
                    if (!rect.contains(barcode.getBoundingBox()))
                        return null;

                    if (mDetectorListener != null)
                        graphicTracker.setDetectorListener(mDetectorListener);

                } else
                {
                    // The line is one pixel high, at half height in portrait and at 45 percent in
                    // landscape. On 1080 by 1920 it runs from x 108 to 972 at y 960, so its center
                    // is (540, 960).
                    if (mGraphicOverlay.getRight() < mGraphicOverlay.getBottom() ) {
                        rect.left = mGraphicOverlay.getRight() * 10 / 100;
                        rect.top = mGraphicOverlay.getBottom() * 50 / 100;
                        rect.right = mGraphicOverlay.getRight() * 90 / 100;
                        rect.bottom = rect.top + 1;
                    }
                    else {
                        rect.left = mGraphicOverlay.getRight() * 25 / 100;
                        rect.top = mGraphicOverlay.getBottom() * 45 / 100;
                        rect.right = mGraphicOverlay.getRight() * 75 / 100;
                        rect.bottom = rect.top + 1;
                    }

                    // Only the line's center point is tested, so the barcode box must contain that
                    // point, not the whole line.
                    if (!barcode.getBoundingBox().contains(rect.centerX(), rect.centerY()))
                        return null;

                    if (mDetectorListener != null)
                        graphicTracker.setDetectorListener(mDetectorListener);
                }

            }

        } else {
            if (mDetectorListener != null)
                graphicTracker.setDetectorListener(mDetectorListener);
        }

        return graphicTracker;
    }
}
