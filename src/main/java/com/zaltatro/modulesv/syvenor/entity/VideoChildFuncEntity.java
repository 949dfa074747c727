/*
 * Parcelable value object for one second-level video-edit function: a label, two icon resource ids
 * and an int type. It is built through one of three constructors or restored from a Parcel via
 * CREATOR. The Parcel constructor and writeToParcel must keep the same field order: name, iconRes,
 * iconSelectedRes, type.
 */
package com.zaltatro.modulesv.syvenor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

/**
 * 视频编辑二级功能Bean
 */
public class VideoChildFuncEntity implements BaseEntity, Parcelable {
    /**
     * 功能名称
     */
    public String name;
    /**
     * 功能图标资源
     */
    public int iconRes;
    /**
     * 功能选中状态图标资源
     */
    public int iconSelectedRes;
    /**
     * 功能点
     */
    public int type;

    /**
     * iconSelectedRes is not set here, so it stays 0; use the four-argument form when a selected
     * icon exists.
     */
    public VideoChildFuncEntity(int iconRes, String name, int cfType) {
        this.iconRes = iconRes;
        this.name = name;
        this.type = cfType;
    }

    public VideoChildFuncEntity(int iconRes, int iconSelectedRes, String name, int cfType) {
        this.iconRes = iconRes;
        this.iconSelectedRes = iconSelectedRes;
        this.name = name;
        this.type = cfType;
    }

    /**
     * All fields keep Java defaults: null name, 0 for the icon ids and type.
     */
    public VideoChildFuncEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every value, for example the type int ends up in iconSelectedRes.
     */
    protected VideoChildFuncEntity(Parcel in) {
        name = in.readString();
        iconRes = in.readInt();
        iconSelectedRes = in.readInt();
        type = in.readInt();
    }

    /**
     * Android uses this static field to rebuild instances and arrays when the object is
     * unparcelled.
     */
    public static final Creator<VideoChildFuncEntity> CREATOR = new Creator<VideoChildFuncEntity>() {
        @Override
        public VideoChildFuncEntity createFromParcel(Parcel in) {
            return new VideoChildFuncEntity(in);
        }

        @Override
        public VideoChildFuncEntity[] newArray(int size) {
            return new VideoChildFuncEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeInt(iconSelectedRes);
        dest.writeInt(type);
    }
}
