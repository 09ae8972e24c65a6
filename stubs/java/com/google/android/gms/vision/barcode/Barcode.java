// Stand-in for Google Play services vision: com.google.android.gms.vision.barcode.Barcode
// (the real library and its camera detectors can't be had here). Only the members the app uses.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One read barcode: its text and the corners where it was seen, in view coordinates.
 */
public class Barcode implements Parcelable {

    /**
     * The barcode's value as it is shown to the user.
     */
    public String displayValue;

    /**
     * Corners of the barcode, clockwise from the top left.
     */
    public Point[] cornerPoints;

    public Barcode() {
    }

    public Barcode(String displayValue, Point[] cornerPoints) {
        this.displayValue = displayValue;
        this.cornerPoints = cornerPoints;
    }

    /**
     * The smallest rectangle holding every corner; empty when there are no corners.
     */
    public Rect getBoundingBox() {
        Rect box = new Rect();
        if (cornerPoints == null || cornerPoints.length == 0) {
            return box;
        }
        box.set(cornerPoints[0].x, cornerPoints[0].y, cornerPoints[0].x, cornerPoints[0].y);
        for (Point p : cornerPoints) {
            box.union(p.x, p.y);
        }
        return box;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayValue);
        int count = cornerPoints == null ? -1 : cornerPoints.length;
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
            dest.writeInt(cornerPoints[i].x);
            dest.writeInt(cornerPoints[i].y);
        }
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            Barcode barcode = new Barcode();
            barcode.displayValue = in.readString();
            int count = in.readInt();
            if (count >= 0) {
                barcode.cornerPoints = new Point[count];
                for (int i = 0; i < count; i++) {
                    int x = in.readInt();
                    int y = in.readInt();
                    barcode.cornerPoints[i] = new Point(x, y);
                }
            }
            return barcode;
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
