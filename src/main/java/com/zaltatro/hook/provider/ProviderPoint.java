/*
 * HookPoint that adds two ints, type and count, written after the base fields and read back in the
 * same order. toString prints the two values and then the base HookPoint text.
 */
package com.zaltatro.hook.provider;

import android.os.Parcel;

import com.zaltatro.hook.HookPoint;

public class ProviderPoint extends HookPoint {
    public final int type;
    public final int count;

    protected ProviderPoint(Parcel in) {
        super(in);

        type = in.readInt();
        count = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder postBldr = new StringBuilder();

        postBldr.append("ProviderPoint{");
        // With type 3 and count 5 this gives "ProviderPoint{type='3'count='5'}" with no separator
        // between the two fields, followed by the HookPoint string.
        postBldr.append("type='");
        postBldr.append(type);
        postBldr.append("'count='");
        postBldr.append(count);
        postBldr.append("'}");
        postBldr.append(super.toString());

        return postBldr.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(type);
        dest.writeInt(count);
    }

    /**
     * Rebuilds a ProviderPoint so that unparceling keeps the subclass and its two extra fields.
     */
    public static final Creator<ProviderPoint> CREATOR = new Creator<ProviderPoint>() {
        @Override
        public ProviderPoint createFromParcel(Parcel in) {
            return new ProviderPoint(in);
        }

        @Override
        public ProviderPoint[] newArray(int size) {
            return new ProviderPoint[size];
        }
    };
}
