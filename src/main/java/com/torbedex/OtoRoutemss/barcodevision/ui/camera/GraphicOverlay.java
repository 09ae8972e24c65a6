package com.torbedex.OtoRoutemss.barcodevision.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * View laid over the capture screen that draws a graphic for each barcode being tracked. Graphics
 * are added and removed from the tracker callbacks; positions are in this view's coordinates.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object mLock = new Object();
    private final Set<T> mGraphics = new LinkedHashSet<T>();

    /**
     * When true, only barcodes inside the capture area are reported (see BarcodeTrackerFactory);
     * when false, every barcode is.
     */
    public boolean autoCapture = false;
    /**
     * Capture area shape under autoCapture: true = a rectangle the barcode must lie in, false = a
     * line across the middle the barcode must cover.
     */
    public boolean captureRect = false;

    /**
     * Something drawn on the overlay for one tracked item.
     */
    public static abstract class Graphic {
        private GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Asks the overlay to draw again, from any thread.
         */
        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(T graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            for (Graphic graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
