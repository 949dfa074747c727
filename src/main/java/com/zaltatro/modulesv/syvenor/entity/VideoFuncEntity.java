/*
 * Parcelable value object for one top-level video-edit function: a label, two icon resource ids
 * and a String type. Instances come from the constructors or from a Parcel through CREATOR. Unlike
 * the second-level entity, type is a String, so it is parcelled with writeString/readString. Read
 * and write order must match: name, iconRes, iconSelectedRes, type.
 */
package com.zaltatro.modulesv.syvenor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

/**
 * 视频编辑一级功能Bean
 */
public class VideoFuncEntity implements BaseEntity, Parcelable {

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
    public String type;

    /**
     * iconSelectedRes stays 0 with this constructor; cfType is stored as type.
     */
    public VideoFuncEntity(int iconRes, String name, String cfType) {
        this.iconRes = iconRes;
        this.name = name;
        this.type = cfType;
    }

    public VideoFuncEntity(int iconRes, int iconSelectedRes, String name, String cfType) {
        this.iconRes = iconRes;
        this.iconSelectedRes = iconSelectedRes;
        this.name = name;
        this.type = cfType;
    }

    public VideoFuncEntity() {
    }

    /**
     * Mirrors writeToParcel's order exactly, reading type as a String last; a null type
     * round-trips as null.
     */
    protected VideoFuncEntity(Parcel in) {
        name = in.readString();
        iconRes = in.readInt();
        iconSelectedRes = in.readInt();
        type = in.readString();
    }

    public static final Creator<VideoFuncEntity> CREATOR = new Creator<VideoFuncEntity>() {
        @Override
        public VideoFuncEntity createFromParcel(Parcel in) {
            return new VideoFuncEntity(in);
        }

        @Override
        public VideoFuncEntity[] newArray(int size) {
            return new VideoFuncEntity[size];
        }
    };

    /**
     * No file descriptors are carried, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeInt(iconSelectedRes);
        dest.writeString(type);
    }
}
