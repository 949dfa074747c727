/*
 * Parcelable response wrapper around a RecordAudioEntity, with private fields reached only through
 * getters and setters. Its only constructor is protected and rebuilds the object from a Parcel.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class RecordAudioEntityData implements BaseEntity, Parcelable {

    private int code;
    private long times;
    private RecordAudioEntity data;
    private String msg;

    /**
     * Reads code, data, msg, then times, the same order as writeToParcel; times comes last even
     * though it is declared second.
     */
    protected RecordAudioEntityData(Parcel in) {
        code = in.readInt();
        data = in.readParcelable(RecordAudioEntity.class.getClassLoader());
        msg = in.readString();
        times = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The accessors do no checks: getData returns null when a null data was parcelled, and getMsg
     * returns null for a null message.
     */
    public int getCode() {
        return code;
    }

    public RecordAudioEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getTimes() {
        return times;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(RecordAudioEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the protected constructor relies on;
        // changing one side alone shifts every later value.
        dest.writeInt(code);
        dest.writeParcelable(data, flags);
        dest.writeString(msg);
        dest.writeLong(times);
    }

    public static final Creator<RecordAudioEntityData> CREATOR = new Creator<RecordAudioEntityData>() {
        @Override
        public RecordAudioEntityData createFromParcel(Parcel in) {
            return new RecordAudioEntityData(in);
        }

        @Override
        public RecordAudioEntityData[] newArray(int size) {
            return new RecordAudioEntityData[size];
        }
    };
}
