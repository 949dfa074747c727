/*
 * Singer info declared Parcelable and Cloneable. As shown, writeToParcel writes no fields, and the
 * creator, clone and toString all return null, so callers get null back rather than an instance or
 * a copy.
 */
package com.zaltatro.framework.netmusic.bills.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 歌手信息
 */
public class SingerInfo implements Parcelable, Cloneable {

    public static final Creator<SingerInfo> CREATOR = new Creator<SingerInfo>() {
        @Override
        public SingerInfo createFromParcel(Parcel in) {
            return null;
        }

        @Override
        public SingerInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
    }

    @Override
    public Object clone() {
        return null;
    }

    @Override
    @NonNull
    public String toString() {
        return null;
    }
}
