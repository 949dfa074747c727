/*
 * Describes a still image, given by a bitmap path and a name, shown for a duration on a surface of
 * a given size, which defaults to 720x1280 with a duration of 2 * 1000. It can be built from
 * arguments, left at its defaults, filled from a Parcel by the protected constructor, or refilled
 * in place by readFromParcel. writeToParcel, readFromParcel and the Parcel constructor all use the
 * same five-field order, so a change to one must be made in all three.
 */
package com.zaltatro.modulesv.syvenor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class SyveNorImageEntity implements BaseEntity,Parcelable {
    private int surfaceWidth = 720;
    private int surfaceHeight = 1280;
    private int duration = 2 * 1000;//时长,默认2s
    private String bitmapPath;
    private String name;

    public SyveNorImageEntity(String bitmapPath,String name,int surfaceWidth,int surfaceHeight,int duration){
        this.bitmapPath = bitmapPath;
        this.name = name;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.duration = duration;
    }

    /**
     * Keeps the declared defaults, with bitmapPath and name null, until setters or readFromParcel
     * fill it in.
     */
    public SyveNorImageEntity(){

    }

    /**
     * Overwrites every field of an existing instance in the same order writeToParcel uses, so an
     * object can be reused without building a new one.
     */
    public void readFromParcel(Parcel _reply) {
        bitmapPath = _reply.readString();
        name = _reply.readString();
        surfaceWidth = _reply.readInt();
        surfaceHeight = _reply.readInt();
        duration = _reply.readInt();
    }

    /**
     * Same read sequence as readFromParcel, used when CREATOR builds a new instance.
     */
    protected SyveNorImageEntity(Parcel in) {
        bitmapPath = in.readString();
        name = in.readString();
        surfaceWidth = in.readInt();
        surfaceHeight = in.readInt();
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format that both readFromParcel and the Parcel constructor
        // expect.
        dest.writeString(bitmapPath);
        dest.writeString(name);
        dest.writeInt(surfaceWidth);
        dest.writeInt(surfaceHeight);
        dest.writeInt(duration);
    }

    public static final Creator<SyveNorImageEntity> CREATOR = new Creator<SyveNorImageEntity>() {
        @Override
        public SyveNorImageEntity createFromParcel(Parcel in) {
            return new SyveNorImageEntity(in);
        }

        @Override
        public SyveNorImageEntity[] newArray(int size) {
            return new SyveNorImageEntity[size];
        }
    };

    public int getDuration() {
        return duration;
    }
    public String getBitmapPath() {
        return bitmapPath;
    }
    public String getName() {
        return name;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    /**
     * Setters store values without checks, so zero or negative durations and sizes are accepted as
     * given.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurfaceHeight(int surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    public void setSurfaceWidth(int surfaceWidth) {
        this.surfaceWidth = surfaceWidth;
    }
}
