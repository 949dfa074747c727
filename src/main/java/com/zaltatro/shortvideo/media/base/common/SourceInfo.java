/*
 * Holds one media source's settings (type code, path, start and duration in seconds, transition
 * length and type, cycle-play flag) as public fields and carries them through an Android Parcel.
 * writeToParcel writes the fields and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.zaltatro.shortvideo.media.base.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SourceInfo implements Parcelable {
    public int meidaType = 0;
    public String mSourcePath;
    public float mStartTimeS;
    public float mDurationS;
    public float mTransitionDurationS = 0;
    public int mTransitionType = -1;
    public boolean mIsCyclePlay = false;

    public SourceInfo() {
    }

    /**
     * Reads must follow exactly the write order in writeToParcel; swapping two reads of the same
     * type would silently exchange their values instead of failing.
     */
    protected SourceInfo(Parcel in) {
        meidaType = in.readInt();
        mSourcePath = in.readString();
        mStartTimeS = in.readFloat();
        mDurationS = in.readFloat();
        mTransitionDurationS = in.readFloat();
        mTransitionType = in.readInt();
        // The boolean travels as a byte: 1 for true, 0 for false, and any nonzero byte reads back
        // as true.
        mIsCyclePlay = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(meidaType);
        dest.writeString(mSourcePath);
        dest.writeFloat(mStartTimeS);
        dest.writeFloat(mDurationS);
        dest.writeFloat(mTransitionDurationS);
        dest.writeInt(mTransitionType);
        dest.writeByte(mIsCyclePlay ? (byte)1 :(byte)0);
    }

    @Override
    public String toString() {
        // The text omits meidaType and mIsCyclePlay, so two instances can print identically while
        // differing in those fields.
        String str = "";
        str += "mSourcePath:" + mSourcePath;
        str += ",mStartTimeS:" + mStartTimeS;
        str += ",mDurationS:" + mDurationS;
        str += ",mTransitionDurationS:" + mTransitionDurationS;
        str += ",mTransitionType:" + mTransitionType;

        return str;
    }

    public static final Parcelable.Creator<SourceInfo> CREATOR = new Parcelable.Creator<SourceInfo>() {
        @Override
        public SourceInfo createFromParcel(Parcel in) {
            return new SourceInfo(in);
        }

        @Override
        public SourceInfo[] newArray(int size) {
            return new SourceInfo[size];
        }
    };
}
