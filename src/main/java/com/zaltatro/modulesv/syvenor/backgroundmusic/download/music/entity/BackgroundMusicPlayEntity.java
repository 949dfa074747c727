/*
 * Holds the full detail of one accompaniment: two flags (can_use, is_replace), the
 * BackgroundMusicEntity in kadian, its AudioEntity in info, a message and the PlayEntity in play.
 * It moves between Android components as a Parcelable. The Parcel constructor reads back exactly
 * what writeToParcel wrote, in the same fixed order.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.PlayEntity;

/**
 * 视频伴奏，伴唱详情包装类
 */
public class BackgroundMusicPlayEntity implements BaseEntity, Parcelable {
    public boolean can_use;
    public BackgroundMusicEntity kadian;
    public boolean is_replace;
    public AudioEntity info;
    public String msg;
    //原始音频
    public PlayEntity play;

    public BackgroundMusicPlayEntity() {
    }

    /**
     * Reads in writeToParcel's order, which differs from the field declaration order; a new field
     * needs the same slot in both methods, or every later value is read from the wrong place.
     */
    protected BackgroundMusicPlayEntity(Parcel in) {
        can_use = in.readByte() != 0;
        is_replace = in.readByte() != 0;
        kadian = in.readParcelable(BackgroundMusicEntity.class.getClassLoader());
        info = in.readParcelable(AudioEntity.class.getClassLoader());
        msg = in.readString();
        play = in.readParcelable(PlayEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0; the constructor treats any nonzero byte as
        // true.
        dest.writeByte(can_use ? (byte) 1 : (byte) 0);
        dest.writeByte(is_replace ? (byte) 1 : (byte) 0);
        dest.writeParcelable(kadian, flags);
        dest.writeParcelable(info, flags);
        dest.writeString(msg);
        dest.writeParcelable(play, flags);
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<BackgroundMusicPlayEntity> CREATOR = new Creator<BackgroundMusicPlayEntity>() {
        @Override
        public BackgroundMusicPlayEntity createFromParcel(Parcel in) {
            return new BackgroundMusicPlayEntity(in);
        }

        @Override
        public BackgroundMusicPlayEntity[] newArray(int size) {
            return new BackgroundMusicPlayEntity[size];
        }
    };
}
