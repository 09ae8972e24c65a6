package com.torbedex.OtoRoutemss.barcodevision;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.R;
import com.torbedex.OtoRoutemss.barcodevision.ui.camera.GraphicOverlay;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Barcode capture screen. Started for a result with no extras; when a barcode is detected it
 * finishes with CommonStatusCodes.SUCCESS and the Barcode under "Barcode". Leaving with back gives
 * no data.
 *
 * No camera can be had here, so the code is typed into the box on top (or handed in by a scanner
 * that types) and read as if the camera saw it in the middle of the overlay. It then takes the
 * camera path: the processor makes a tracker through BarcodeTrackerFactory, the tracker reports
 * the new barcode to this activity, and the activity finishes with it.
 */
public final class BarcodeCaptureActivity extends Activity implements BarcodeGraphicTracker.BarcodeDetectorListener {

    // Key of the result extra the callers read.
    public static final String BarcodeObject = "Barcode";

    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private MultiProcessor<Barcode> mProcessor;
    private EditText mBarcodeValue;
    private int mLastTrackingId = 0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.act_barcode_capture);

        mGraphicOverlay = (GraphicOverlay<BarcodeGraphic>) findViewById(R.id.graphicOverlay);
        mBarcodeValue = (EditText) findViewById(R.id.edtBarcodeCaptureValue);
        Button btnRead = (Button) findViewById(R.id.btnBarcodeCaptureRead);

        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, this);
        mProcessor = new MultiProcessor.Builder<Barcode>(barcodeFactory).build();

        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readTypedBarcode();
            }
        });

        mBarcodeValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    readTypedBarcode();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hands the typed code to the processor as one detection, placed in the middle of the overlay.
     * An empty box reads nothing.
     */
    private void readTypedBarcode() {
        String value = mBarcodeValue.getText().toString().trim();
        if (value.length() == 0) {
            return;
        }

        int width = mGraphicOverlay.getWidth();
        int height = mGraphicOverlay.getHeight();
        int left = width * 30 / 100;
        int top = height * 40 / 100;
        int right = width * 70 / 100;
        int bottom = height * 55 / 100;
        Point[] corners = new Point[]{
                new Point(left, top), new Point(right, top),
                new Point(right, bottom), new Point(left, bottom)};

        SparseArray<Barcode> items = new SparseArray<Barcode>();
        items.put(++mLastTrackingId, new Barcode(value, corners));
        mProcessor.receiveDetections(new Detector.Detections<Barcode>(items));
    }

    /**
     * Called by the tracker of a newly detected barcode: returns it to the caller.
     */
    @Override
    public void onObjectDetected(Barcode data) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(BarcodeObject, data);
        setResult(CommonStatusCodes.SUCCESS, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProcessor != null) {
            mProcessor.release();
        }
    }
}
