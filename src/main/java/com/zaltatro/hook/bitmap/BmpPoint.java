/*
 * HookPoint for a bitmap allocation, adding its width, height and a weak reference to the Bitmap.
 * Only width and height go into the Parcel, after the base fields. So a copy read back from a
 * Parcel keeps the sizes but has a null bmpRef.
 */
package com.zaltatro.hook.bitmap;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.zaltatro.hook.HookPoint;

import java.lang.ref.WeakReference;

/**
 * A collection of "where is it".
 * It identifies what is allocated and where is it allocated.
 */
public class BmpPoint extends HookPoint {
    /**
     * A weak reference, so holding this point does not keep the bitmap from being collected.
     */
    public final WeakReference<Bitmap> bmpRef;
    public final int width;
    public final int height;

    protected BmpPoint(Parcel in) {
        super(in);

        width = in.readInt();
        height = in.readInt();
        // The bitmap cannot cross a Parcel, so an unparceled point never has one.
        bmpRef = null;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder postBldr = new StringBuilder();

        postBldr.append("BmpPoint{");
        postBldr.append("width=");
        postBldr.append(width);
        postBldr.append(", height=");
        postBldr.append(height);
        postBldr.append(", bmpRef=");
        postBldr.append(bmpRef);
        postBldr.append("}");
        // Own fields come first and the HookPoint text is appended straight after the closing
        // brace.
        postBldr.append(super.toString());

        return postBldr.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Declaring a CREATOR here makes a parceled BmpPoint come back as a BmpPoint rather than a
     * plain HookPoint.
     */
    public static final Creator<BmpPoint> CREATOR = new Creator<BmpPoint>() {
        @Override
        public BmpPoint createFromParcel(Parcel in) {
            return new BmpPoint(in);
        }

        @Override
        public BmpPoint[] newArray(int size) {
            return new BmpPoint[size];
        }
    };
}
