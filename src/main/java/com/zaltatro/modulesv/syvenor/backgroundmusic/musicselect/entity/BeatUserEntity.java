package com.zaltatro.modulesv.syvenor.backgroundmusic.musicselect.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a background beat belongs to, as the beat list carries it; nothing reads its fields, so
 * it parcels nothing.
 */
public class BeatUserEntity implements Parcelable {

    public BeatUserEntity() {
    }

    protected BeatUserEntity(Parcel in) {
    }

    public static final Creator<BeatUserEntity> CREATOR = new Creator<BeatUserEntity>() {
        @Override
        public BeatUserEntity createFromParcel(Parcel in) {
            return new BeatUserEntity(in);
        }

        @Override
        public BeatUserEntity[] newArray(int size) {
            return new BeatUserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
