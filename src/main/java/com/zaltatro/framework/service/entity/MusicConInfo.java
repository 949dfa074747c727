/*
 * Holds a tag and a major/minor number pair that can travel through a Parcel or through Java
 * serialization. toString renders only the numbers, so major 3 and minor 12 give "3-12".
 */
package com.zaltatro.framework.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MusicConInfo implements Parcelable, Serializable {

    /**
     * May stay null, because Parcel.writeString and readString carry a null value through
     * unchanged.
     */
    private String tag = null;
    private int major = 0;
    private int minor = 0;

    /*************************************
     * **********************************setter****
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    @Override
    public String toString() {
        return major + "-" + minor;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tag, major and minor in that order, and createFromParcel reads them back through the
     * setters in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeInt(major);
        dest.writeInt(minor);
    }

    public static final Parcelable.Creator<MusicConInfo> CREATOR = new Parcelable.Creator<MusicConInfo>() {
        public MusicConInfo createFromParcel(Parcel source) {
            MusicConInfo pd = new MusicConInfo();
            pd.setTag(source.readString());
            pd.setMajor(source.readInt());
            pd.setMinor(source.readInt());
            return pd;
        }

        public MusicConInfo[] newArray(int size) {
            return new MusicConInfo[size];
        }
    };

}
