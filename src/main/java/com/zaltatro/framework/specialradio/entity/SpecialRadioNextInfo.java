/*
 * Describes the song that comes next in a special radio session: timestamp, radio token, audio id,
 * reserved value, earlier hashes, user id and a KGMusicWrapper. It is a Parcelable, and its Parcel
 * constructor must read the seven values in the same order writeToParcel writes them.
 */
package com.zaltatro.framework.specialradio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;

public class SpecialRadioNextInfo implements Parcelable {

    /**
     * 下首歌的时间戳
     */
    private long timestamp;

    /**
     * 兆赫Token
     */
    private String radioToken;
    /**
     * Starts at -1, so a default-constructed instance, and any parcel written from it, carries -1
     * until a value is assigned.
     */
    private long albumAudioId = -1L;
    private String reserved;
    /**
     * 上一首歌
     */
    private ArrayList<String> hashSet;

    private long userId;

    /**
     * 兆赫下一首歌
     */
    private KGMusicWrapper wrapper;


    public SpecialRadioNextInfo() {
    }

    protected SpecialRadioNextInfo(Parcel in) {
        this.timestamp = in.readLong();
        this.radioToken = in.readString();
        this.reserved = in.readString();
        this.albumAudioId = in.readLong();
        this.userId = in.readLong();
        // hashSet comes back null when it was null on write.
        this.hashSet = in.createStringArrayList();
        // The class loader is passed so readParcelable can find KGMusicWrapper; a null wrapper
        // stays null.
        wrapper = in.readParcelable(KGMusicWrapper.class.getClassLoader());
    }

    @Override
    public String toString() {
        // userId is left out of the string form.
        return "SpecialRadioNextInfo{" +
                "timestamp=" + timestamp +
                ", radioToken='" + radioToken + '\'' +
                ", albumAudioId=" + albumAudioId +
                ", reserved='" + reserved + '\'' +
                ", hashSet=" + hashSet +
                ", wrapper=" + wrapper +
                '}';
    }

    public static final Creator<SpecialRadioNextInfo> CREATOR = new Creator<SpecialRadioNextInfo>() {
        @Override
        public SpecialRadioNextInfo createFromParcel(Parcel in) {
            return new SpecialRadioNextInfo(in);
        }

        @Override
        public SpecialRadioNextInfo[] newArray(int size) {
            return new SpecialRadioNextInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeString(this.radioToken);
        dest.writeString(this.reserved);
        dest.writeLong(this.albumAudioId);
        dest.writeLong(this.userId);
        dest.writeStringList(this.hashSet);
        dest.writeParcelable(this.wrapper, flags);
    }
}
