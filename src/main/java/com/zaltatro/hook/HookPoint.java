/*
 * Base record for one hooked event: a stack string, the time it consumed and an int hook type. It
 * goes across a Parcel in a fixed order of stack, consumeTime and then hookType. Subclasses call
 * super(in) and super.writeToParcel first, then add their own fields after these three.
 */
package com.zaltatro.hook;

import android.os.Parcel;
import android.os.Parcelable;

import hooks.HookTypes;

/**
 * A collection of "where is it".
 * It identifies what is happening and where is it happening.
 */
public class HookPoint implements Parcelable {
    private String stack;
    private long consumeTime;
    private int hookType;

    /**
     * Leaves stack null and consumeTime and hookType at 0.
     */
    public HookPoint() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, or every later field shifts.
     */
    protected HookPoint(Parcel in) {
        stack = in.readString();
        consumeTime = in.readLong();
        hookType = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder postBldr = new StringBuilder();

        postBldr.append("HookPoint{");
        postBldr.append("stack='");
        postBldr.append(stack);
        postBldr.append('\'');
        postBldr.append(", consume=");
        postBldr.append(consumeTime);
        postBldr.append(", hookType=");
        // Prints the type's name from HookTypes rather than the raw int.
        postBldr.append(HookTypes.nameOf(hookType));
        postBldr.append("}");

        return postBldr.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stack);
        dest.writeLong(consumeTime);
        dest.writeInt(hookType);
    }

    /**
     * Rebuilds a HookPoint through the protected Parcel constructor.
     */
    public static final Creator<HookPoint> CREATOR = new Creator<HookPoint>() {
        @Override
        public HookPoint createFromParcel(Parcel in) {
            return new HookPoint(in);
        }

        @Override
        public HookPoint[] newArray(int size) {
            return new HookPoint[size];
        }
    };
}
