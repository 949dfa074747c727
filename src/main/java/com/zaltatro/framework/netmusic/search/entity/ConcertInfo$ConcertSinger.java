/*
 * Parcelable concert singer whose parcel methods only log a "cleancode" debug line.
 * describeContents returns 0, writeToParcel writes nothing, and the creator returns null both for
 * a single object and for an array.
 */
package com.zaltatro.framework.netmusic.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.utils.DebugLog;

public class ConcertInfo$ConcertSinger implements Parcelable
{
    /**
     * This final static creator is assigned exactly once, in the static block below, when the
     * class is initialized.
     */
    public static final Creator<ConcertInfo$ConcertSinger> CREATOR;
    
    @Override
    public int describeContents() {
        DebugLog.logDebugWithPrefix("cleancode", "ConcertSinger#describeContents");
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        DebugLog.logDebugWithPrefix("cleancode", "ConcertSinger#writeToParcel");
    }
    
    static {
        CREATOR = new Creator<ConcertInfo$ConcertSinger>() {
            @Override
            public ConcertInfo$ConcertSinger createFromParcel(final Parcel in) {
                DebugLog.logDebugWithPrefix("cleancode", "UnknownClass#createFromParcel");
                return null;
            }
            
            @Override
            public ConcertInfo$ConcertSinger[] newArray(final int size) {
                DebugLog.logDebugWithPrefix("cleancode", "UnknownClass#newArray");
                return null;
            }
        };
    }
}
