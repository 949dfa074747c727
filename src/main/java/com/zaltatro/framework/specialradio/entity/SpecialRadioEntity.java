/*
 * Holds the state of one special radio session: its type, id and name, the current audio id and
 * offset, an end flag, the user id, earlier hashes and a SpecialRadioNextInfo for the next song.
 * It moves through an Android Parcel by way of CREATOR, which calls the Parcel constructor, and
 * writeToParcel. Those two must read and write the fields in the same order.
 */
package com.zaltatro.framework.specialradio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 私人兆赫歌曲简要信息
 *
 */
public class SpecialRadioEntity implements Parcelable, Serializable {
    /**
     * 私人兆赫类型
     */
    private String specialRadioType;


    /**
     * 兆赫名称
     */
    private String specialRadioName;

    /**
     * 当前歌曲音频id
     */
    private long albumAudioId;

    /**
     * 当前歌曲编号
     */
    private int offset;

    private String reserved;
    /**
     * 当前兆赫是否已经到最后一首歌
     */
    private int isFinal;

    /**
     * 用户id
     */
    private long userId;

    /**
     * 上一首歌的hash
     */
    private ArrayList<String> hashSet;

    /**
     * 当前兆赫的编号
     */
    private String specialRadioId;
    private SpecialRadioNextInfo nextInfo;

    public SpecialRadioEntity() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which puts specialRadioId
     * second rather than in declaration order. Adding or moving a field means changing both
     * methods, or every later value is read from the wrong place.
     */
    protected SpecialRadioEntity(Parcel in) {
        this.specialRadioType = in.readString();
        this.specialRadioId = in.readString();
        this.specialRadioName = in.readString();
        this.reserved = in.readString();
        this.albumAudioId = in.readLong();
        this.offset = in.readInt();
        this.isFinal = in.readInt();
        this.userId = in.readLong();
        // createStringArrayList returns null when a null list was written, so hashSet can be null
        // after unparcelling.
        this.hashSet = in.createStringArrayList();
        // nextInfo may be null; writeParcelable and readParcelable carry a null value through
        // unchanged.
        this.nextInfo = in.readParcelable(SpecialRadioNextInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "SpecialRadioEntity{" +
                "specialRadioType='" + specialRadioType + '\'' +
                ", specialRadioId='" + specialRadioId + '\'' +
                ", specialRadioName='" + specialRadioName + '\'' +
                ", albumAudioId=" + albumAudioId +
                ", offset=" + offset +
                ", reserved=" + reserved +
                ", isfinal=" + isFinal +
                ", userid=" + userId +
                ", hashSet=" + hashSet +
                ", specialRadioNextInfo=" + nextInfo +
                '}';
    }


    /**
     * The platform uses this to rebuild entities from a Parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<SpecialRadioEntity> CREATOR = new Creator<SpecialRadioEntity>() {
        @Override
        public SpecialRadioEntity createFromParcel(Parcel in) {
            return new SpecialRadioEntity(in);
        }

        @Override
        public SpecialRadioEntity[] newArray(int size) {
            return new SpecialRadioEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specialRadioType);
        dest.writeString(this.specialRadioId);
        dest.writeString(this.specialRadioName);
        dest.writeString(this.reserved);
        dest.writeLong(this.albumAudioId);
        dest.writeInt(this.offset);
        dest.writeInt(this.isFinal);
        dest.writeLong(this.userId);
        dest.writeStringList(this.hashSet);
        dest.writeParcelable(this.nextInfo, flags);
    }
}
