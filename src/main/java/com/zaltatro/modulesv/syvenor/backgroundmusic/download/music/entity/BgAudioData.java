/*
 * Parcelable payload with an AudioEntity, a PlayEntity and two flags, is_part and is_replace;
 * BgAudioEntity carries it as its data.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.PlayEntity;

public class BgAudioData implements BaseEntity,Parcelable {

    public AudioEntity info;
    public boolean is_part;
    public PlayEntity play;
    public boolean is_replace;

    public BgAudioData(){}


    /**
     * The order info, is_part, is_replace, play must stay identical to writeToParcel; a null info
     * or play written there is read back as null here.
     */
    protected BgAudioData(Parcel in) {
        info = in.readParcelable(AudioEntity.class.getClassLoader());
        is_part = in.readByte() != 0;
        is_replace = in.readByte() != 0;
        play = in.readParcelable(PlayEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(info, flags);
        // Each boolean takes one byte, 1 for true and 0 for false, which the constructor reads
        // back with a nonzero test.
        dest.writeByte((byte) (is_part ? 1 : 0));
        dest.writeByte((byte) (is_replace ? 1 : 0));
        dest.writeParcelable(play, flags);
    }

    public static final Creator<BgAudioData> CREATOR = new Creator<BgAudioData>() {
        @Override
        public BgAudioData createFromParcel(Parcel in) {
            return new BgAudioData(in);
        }

        @Override
        public BgAudioData[] newArray(int size) {
            return new BgAudioData[size];
        }
    };
}
