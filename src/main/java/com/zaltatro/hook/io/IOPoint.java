/*
 * HookPoint for a read or write, adding whether it was a read, a count and a buffer size. These go
 * into the Parcel after the base fields, in the order isRead, count, bufferSize. The Parcel
 * constructor reads them back in that same order.
 */
package com.zaltatro.hook.io;

import android.os.Parcel;

import com.zaltatro.hook.HookPoint;

/**
 * A collection of "where is it".
 * It identifies what is written and where is it written.
 */
public class IOPoint extends HookPoint {
    public final boolean isRead;
    /**
     * The 0 defaults for count and bufferSize are replaced by the Parcel values on unparceling.
     */
    private int count = 0;
    private int bufferSize = 0;

    protected IOPoint(Parcel in) {
        super(in);

        // Any nonzero byte means true, matching the 1 or 0 that writeToParcel writes.
        isRead = in.readByte() != 0;
        count = in.readInt();
        bufferSize = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder postBldr = new StringBuilder();

        postBldr.append("IOPoint{");
        postBldr.append("isRead=");
        postBldr.append(isRead);
        postBldr.append(", count=");
        postBldr.append(count);
        postBldr.append(", bufferSize=");
        postBldr.append(bufferSize);
        postBldr.append("}");
        postBldr.append(super.toString());

        return postBldr.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Parcel has no boolean write here, so the flag is stored as a single byte.
        dest.writeByte(isRead ? (byte) 1 : (byte) 0);
        dest.writeInt(count);
        dest.writeInt(bufferSize);
    }

    public static final Creator<IOPoint> CREATOR = new Creator<IOPoint>() {
        @Override
        public IOPoint createFromParcel(Parcel in) {
            return new IOPoint(in);
        }

        @Override
        public IOPoint[] newArray(int size) {
            return new IOPoint[size];
        }
    };
}
