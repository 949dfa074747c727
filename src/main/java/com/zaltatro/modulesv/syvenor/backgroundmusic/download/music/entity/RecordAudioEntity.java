/*
 * Same shape as BgAudioData plus a ConfEntity in conf, and Parcelable so it can travel inside
 * RecordAudioEntityData. writeToParcel and the Parcel constructor handle the fields in one fixed
 * order that differs from their declaration order.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.ConfEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.PlayEntity;

public class RecordAudioEntity implements BaseEntity,Parcelable {

    public AudioEntity info;
    public ConfEntity conf;
    public boolean is_part;
    public PlayEntity play;
    public boolean is_replace;

    public RecordAudioEntity() {
    }


    /**
     * conf is read last even though it is declared second, matching its last place in
     * writeToParcel; moving it in only one method would misread every value after it.
     */
    protected RecordAudioEntity(Parcel in) {
        info = in.readParcelable(AudioEntity.class.getClassLoader());
        is_part = in.readByte() != 0;
        is_replace = in.readByte() != 0;
        play = in.readParcelable(PlayEntity.class.getClassLoader());
        conf = in.readParcelable(ConfEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested entities go through writeParcelable, which records the class name so that
        // readParcelable can find the matching CREATOR through the given class loader.
        dest.writeParcelable(info, flags);
        dest.writeByte((byte) (is_part ? 1 : 0));
        dest.writeByte((byte) (is_replace ? 1 : 0));
        dest.writeParcelable(play, flags);
        dest.writeParcelable(conf, flags);
    }

    public static final Creator<RecordAudioEntity> CREATOR = new Creator<RecordAudioEntity>() {
        @Override
        public RecordAudioEntity createFromParcel(Parcel in) {
            return new RecordAudioEntity(in);
        }

        @Override
        public RecordAudioEntity[] newArray(int size) {
            return new RecordAudioEntity[size];
        }
    };
}
