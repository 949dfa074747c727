/*
 * Wraps AvatarApm, a Parcelable record of one avatar download: a task id, start and finish times,
 * a result flag, a code, and flags for local, forbidden and retry cases. The outer class has no
 * members of its own.
 */
package com.zaltatro.framework.avatar.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The avatar download's APM records.
 */
public class AvatarDownloadApm {

/**
 * Nested, so its binary name is AvatarDownloadApm$AvatarApm, the name anything that looks the
 * class up by name uses.
 */
public static class AvatarApm implements Parcelable
{

    public String taskId;
    public long startTime;
    public long finishTime;
    public boolean result;
    public int code;
    public boolean isLocal;
    public boolean downloadForbidden;

    public boolean isRetry;

    public AvatarApm()
    {

    }

    /**
     * Must read in the same order writeToParcel writes: a String, two longs, a byte, an int, then
     * three bytes; any mismatch shifts every later value.
     */
    protected AvatarApm(Parcel in)
    {
        taskId = in.readString();
        startTime = in.readLong();
        finishTime = in.readLong();
        // Booleans travel as one byte each, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        result = in.readByte() != 0;
        code = in.readInt();
        isLocal = in.readByte() != 0;
        downloadForbidden = in.readByte() != 0;
        isRetry = in.readByte() != 0;
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names unlike the fields, and isRetry is not printed.
        return "AvatarApm{" +
                "mId='" + taskId + '\'' +
                ", mStartTime=" + startTime +
                ", mFinishTime=" + finishTime +
                ", mResult=" + result +
                ", mCode=" + code +
                ", mIsLocal=" + isLocal +
                ", mDownloadForbidden=" + downloadForbidden +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(taskId);
        dest.writeLong(startTime);
        dest.writeLong(finishTime);
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeInt(code);
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeByte((byte) (downloadForbidden ? 1 : 0));
        dest.writeByte((byte) (isRetry ? 1 : 0));
    }

    /**
     * Android looks up this public static CREATOR field to rebuild AvatarApm objects from a
     * Parcel.
     */
    public static final Creator<AvatarApm> CREATOR = new Creator<AvatarApm>()
    {
        @Override
        public AvatarApm createFromParcel(Parcel in)
        {
            return new AvatarApm(in);
        }

        @Override
        public AvatarApm[] newArray(int size)
        {
            return new AvatarApm[size];
        }
    };
}
}
