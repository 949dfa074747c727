package com.zaltatro.common.filemanager.downloadengine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server tells of a huge file, one that is fetched in slices: its whole size. It travels
 * with its KGFile through parcels.
 */
public class HugeFileInfo implements Parcelable {
    private long fileSize;
    /** The slices the server lists; its answer carries none here, so the list stays empty. */
    private final List<HugeFileSliceInfo> slices = new ArrayList<>();

    /**
     * Reads only fileSize, in step with writeToParcel. Slices are not parcelled, so a copy read
     * from a parcel always has an empty list.
     */
    protected HugeFileInfo(Parcel in) {
        fileSize = in.readLong();
    }

    public List<HugeFileSliceInfo> getSlices() {
        return slices;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** A huge file is usable only once its size is known. */
    public boolean isValid() {
        return fileSize > 0L;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the Parcel constructor: any field added must be written and read
        // in the same order.
        dest.writeLong(fileSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HugeFileInfo> CREATOR = new Creator<HugeFileInfo>() {
        @Override
        public HugeFileInfo createFromParcel(Parcel in) {
            return new HugeFileInfo(in);
        }

        @Override
        public HugeFileInfo[] newArray(int size) {
            return new HugeFileInfo[size];
        }
    };
}
