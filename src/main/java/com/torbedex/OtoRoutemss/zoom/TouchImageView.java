/*
 * Draws the drawable through one Matrix that maps the picture onto the view. fitImage resets it to
 * a centred fit whenever the drawable or the view size changes; one-finger moves add translations,
 * pinch steps add scales, and fixEdges adds a correcting translation after each. saveScale tracks
 * zoom against the fitted size so pinching is clamped between minScale and maxScale. The touch
 * listener feeds every event to the scale detector first, skips dragging while a pinch is in
 * progress, then pushes the matrix to the view.
 */
package com.torbedex.OtoRoutemss.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view, then zoomed with two fingers (up to maxZoom times
 * the fitted size) and dragged with one. The picture never leaves a gap at an edge it could cover.
 */
public class TouchImageView extends ImageView {

    /**
     * Accumulates every scale and translation; only fitImage resets it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Last touch point in view pixels; each move translates by the difference from it.
     */
    private final PointF last = new PointF();
    private boolean dragging = false;

    /**
     * Zoom relative to the fitted picture: 1 = fitted.
     */
    private float saveScale = 1f;
    /**
     * Equal to the fitted size, so the picture can never be pinched smaller than the fit.
     */
    private float minScale = 1f;
    private float maxScale = 3f;

    public TouchImageView(Context context) {
        super(context);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event, including those that also drive dragging, so it
                // can tell when a pinch starts.
                scaleDetector.onTouchEvent(event);

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last.set(event.getX(), event.getY());
                        dragging = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While a pinch is in progress, finger movement is handled by onScale
                        // rather than as a drag.
                        if (dragging && !scaleDetector.isInProgress()) {
                            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                            fixEdges();
                            last.set(event.getX(), event.getY());
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The finger left on the screen goes on dragging from where it is.
                        int kalan = event.getActionIndex() == 0 ? 1 : 0;
                        // kalan picks the other of the first two pointers: if pointer 0 lifts,
                        // pointer 1 becomes the drag origin, and with more fingers only pointer 0
                        // or 1 is used.
                        last.set(event.getX(kalan), event.getY(kalan));
                        dragging = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dragging = false;
                        break;
                }

                setImageMatrix(matrix);
                invalidate();
                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * Largest zoom, as a multiple of the fitted size.
     */
    public void setMaxZoom(float x) {
        maxScale = x;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Fitting on each new drawable drops any zoom and pan left from the previous picture.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the size is 0 and fitImage returns early; this call fits once real
        // dimensions are known.
        fitImage();
    }

    /**
     * Scales the picture to fit the view, centred, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Drawables without an intrinsic size (a plain colour reports -1) and a view not yet laid
        // out are left untouched.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float bmWidth = drawable.getIntrinsicWidth();
        float bmHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole picture fit: a 2000x1000 image in a 1000x1000 view
        // gives min(0.5, 1) = 0.5, a 1000x500 result centred with 250 pixels above and below.
        float scale = Math.min(viewWidth / bmWidth, viewHeight / bmHeight);

        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - scale * bmWidth) / 2f, (viewHeight - scale * bmHeight) / 2f);
        saveScale = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Keeps the picture over the view: a side larger than the view may not show a gap at an edge,
     * a smaller side stays centred.
     */
    private void fixEdges() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Mapping the picture's own bounds through the matrix gives where it currently lies on
        // screen.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float dx = 0;
        float dy = 0;
        // For a view 1000 wide and a picture 1500 wide at left 100, the picture is not narrower
        // and left > 0, so dx = -100 brings the left edge to 0.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Dragging stays off while pinching; ACTION_POINTER_UP turns it back on from the
            // remaining finger.
            dragging = false;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float origScale = saveScale;
            // On clamping, factor is rewritten so the matrix matches saveScale: at 2.8 with max 3,
            // a factor of 1.2 would give 3.36, so saveScale becomes 3 and factor 3/2.8 ≈ 1.07.
            saveScale *= factor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                factor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                factor = minScale / origScale;
            }
            // Scaling about the pinch focus keeps the point between the fingers fixed before
            // fixEdges recentres the picture or closes gaps.
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixEdges();
            return true;
        }
    }
}
