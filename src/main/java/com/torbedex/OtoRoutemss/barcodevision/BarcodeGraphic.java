/*
 * Paints one barcode reading onto the overlay: a green outlined box at its bounding box, with its
 * display value just below. updateItem stores each new reading and asks the overlay to redraw.
 * draw then paints whichever reading was stored last, or nothing before the first one.
 */
package com.torbedex.OtoRoutemss.barcodevision;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torbedex.OtoRoutemss.barcodevision.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Draws the box of one tracked barcode and its value under it.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint mRectPaint;
    private final Paint mTextPaint;
    /**
     * Volatile so that a reading stored by updateItem on one thread is seen by draw on another.
     */
    private volatile Barcode mBarcode;

    public BarcodeGraphic(GraphicOverlay<BarcodeGraphic> overlay) {
        super(overlay);

        mRectPaint = new Paint();
        mRectPaint.setColor(Color.GREEN);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.GREEN);
        mTextPaint.setTextSize(36.0f);
    }

    /**
     * Takes the latest reading of the barcode and redraws.
     */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local so that the null check and the drawing both use the same reading,
        // even if updateItem replaces it meanwhile.
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        canvas.drawRect(rect, mRectPaint);
        if (barcode.displayValue != null) {
            // The baseline sits one text size below the box, so the value hangs under the frame;
            // e.g. a bottom of 200 puts the baseline at 236.
            canvas.drawText(barcode.displayValue, rect.left, rect.bottom + mTextPaint.getTextSize(), mTextPaint);
        }
    }
}
