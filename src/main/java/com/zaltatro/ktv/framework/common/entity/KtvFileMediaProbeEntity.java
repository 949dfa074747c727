/*
 * Holds six values (an opus flag, an int array, the imei string, bitrate, a pk flag and duration)
 * and passes them through a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types, because Parcel reads are positional and any
 * mismatch shifts every later field.
 */
package com.zaltatro.ktv.framework.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

public class KtvFileMediaProbeEntity implements Parcelable {

    private boolean isKtvOpus;
    private int[] fileParseData;              // 文件格式解析结果
    private String imei;
    /**
     * Bitrate and duration stay 0 until they are set or read from a Parcel.
     */
    private int mBitrate = 0;
    private boolean isPk;
    private long mDuration = 0;

    public KtvFileMediaProbeEntity() {
        super();
    }

    protected KtvFileMediaProbeEntity(Parcel in) {
        // Only exactly 1 reads back as true, which matches the 1 or 0 that writeToParcel writes.
        isKtvOpus = in.readInt() == 1;
        // The receiving array takes the written length; a null array is read back as null.
        fileParseData = in.createIntArray();
        imei = in.readString();
        mBitrate = in.readInt();
        isPk = in.readInt() == 1;
        mDuration = in.readLong();
    }

    /**
     * Rebuilds instances from a Parcel; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<KtvFileMediaProbeEntity> CREATOR = new Creator<KtvFileMediaProbeEntity>() {
        @Override
        public KtvFileMediaProbeEntity createFromParcel(Parcel in) {
            return new KtvFileMediaProbeEntity(in);
        }

        @Override
        public KtvFileMediaProbeEntity[] newArray(int size) {
            return new KtvFileMediaProbeEntity[size];
        }
    };

    public int[] getFileParseData() {
        return fileParseData;
    }

    public boolean isKtvOpus() {
        return isKtvOpus;
    }

    public String getEntityImei() {
        return imei;
    }

    public boolean isPk() {
        return isPk;
    }

    public void setFileParseData(int[] fileParseData) {
        this.fileParseData = fileParseData;
    }

    public void setKtvOpus(boolean ktvOpus) {
        isKtvOpus = ktvOpus;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPk(boolean pk) {
        isPk = pk;
    }

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(@IntRange(from = Integer.MIN_VALUE) long mDuration) {
        this.mDuration = mDuration;
    }

    public void setmBitrate(int mBitrate) {
        this.mBitrate = mBitrate;
    }

    public int getmBitrate() {
        return mBitrate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isKtvOpus ? 1 : 0);
        // Written between the opus flag and imei; the Parcel constructor reads it back with its
        // written length.
        dest.writeIntArray(fileParseData);
        dest.writeString(imei);
        dest.writeInt(mBitrate);
        dest.writeInt(isPk ? 1 : 0);
        // Duration is written last as a long, which matches the readLong at the end of the
        // constructor.
        dest.writeLong(mDuration);
    }
}
