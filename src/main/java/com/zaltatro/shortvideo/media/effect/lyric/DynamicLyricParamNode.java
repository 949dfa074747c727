/*
 * Parcelable record of one lyric entry: an array of row strings with a start time and an end time.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicLyricParamNode implements Parcelable {

    public String[] row = null;
    public long startTime = 0;
    public long endTime = 0;

    public DynamicLyricParamNode() {

    }

    /**
     * Fields are read in the same order writeToParcel writes them: the row array, then start, then
     * end. Changing one order without the other misreads the parcel.
     */
    protected DynamicLyricParamNode(Parcel in) {
        row = in.createStringArray();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(row);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public static final Creator<DynamicLyricParamNode> CREATOR = new Creator<DynamicLyricParamNode>() {
        @Override
        public DynamicLyricParamNode createFromParcel(Parcel in) {
            return new DynamicLyricParamNode(in);
        }

        @Override
        public DynamicLyricParamNode[] newArray(int size) {
            return new DynamicLyricParamNode[size];
        }
    };
}
