/*
 * Describes one timed effect: an effect type id, an inclusive start and end time, an index, and a
 * reverb flag. It can be sent through an Android Parcel and copied with clone. The parcel carries
 * only the four int fields, so the reverb flag arrives as false on the reading side.
 */
package com.zaltatro.shortvideo.media.common;

import android.os.Parcel;
import android.os.Parcelable;

public class EffectParam implements Parcelable, Cloneable {

    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<EffectParam> CREATOR = new Creator<EffectParam>() {
        @Override
        public EffectParam createFromParcel(Parcel source) {
            return new EffectParam(source);
        }

        @Override
        public EffectParam[] newArray(int size) {
            return new EffectParam[size];
        }
    };
    boolean isReverbMode;
    /**
     * id
     */
    int mEffectType;
    /**
     * 开始时间
     */
    int mStartTime;
    /**
     * 结束时间
     */
    int mEndTime;
    /**
     * 唯一标识
     */
    int mIndex;

    /**
     * The index is left at 0 and the reverb flag at false until their setters are called.
     */
    public EffectParam(int effectId, int startTime, int endTime) {
        this.mEffectType = effectId;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Reordering either method
     * breaks the other.
     */
    protected EffectParam(Parcel in) {
        mEffectType = in.readInt();
        mStartTime = in.readInt();
        mEndTime = in.readInt();
        mIndex = in.readInt();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a field-by-field copy. Every field is a primitive, so the copy shares
        // no state with the original.
        return (EffectParam) super.clone();
    }

    /**
     * Both ends are inclusive. With start 1000 and end 2000, times 1000 and 2000 match and 2001
     * does not.
     */
    public boolean contains(long time) {
        return time >= mStartTime && time <= mEndTime;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public int getmEffectType() {
        return mEffectType;
    }

    public int getmEndTime() {
        return mEndTime;
    }

    public int getmIndex() {
        return mIndex;
    }

    public int getmStartTime() {
        return mStartTime;
    }

    public boolean isReverbMode() {
        return isReverbMode;
    }

    public void setReverbMode(boolean reverbMode) {
        isReverbMode = reverbMode;
    }

    public void setmEffectType(int mEffectType) {
        this.mEffectType = mEffectType;
    }

    public void setmEndTime(int mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setmStartTime(int mStartTime) {
        this.mStartTime = mStartTime;
    }

    @Override
    public String toString() {
        return "EffectParam{" +
                "mEffectType=" + mEffectType +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mIndex=" + mIndex +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: type, start, end, index.
        dest.writeInt(mEffectType);
        dest.writeInt(mStartTime);
        dest.writeInt(mEndTime);
        dest.writeInt(mIndex);
    }
}
