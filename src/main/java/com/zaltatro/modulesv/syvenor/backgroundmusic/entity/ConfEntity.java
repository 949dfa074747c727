/*
 * Parcelable configuration for a video: media counts, a play type, segment and video durations, a
 * user count and video and cover strings. writeToParcel and the Parcel constructor both walk the
 * eleven fields in declaration order.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class ConfEntity implements BaseEntity, Parcelable {
    public int best_media;
    public String cover;
    public int max_media;
    public int min_media;

    public int play_type;
    /**
     * segment_duration and video_duration are doubles carried with writeDouble and readDouble;
     * changing the type of either means changing both methods.
     */
    public double segment_duration;
    public int users;
    public String video;

    public String videoId;
    public String video_cover;
    public double video_duration;

    public ConfEntity() {
    }

    /**
     * The slot order must equal writeToParcel's; swapping two ints would raise no error but would
     * silently exchange their values, for example max_media and min_media.
     */
    protected ConfEntity(Parcel in) {
        best_media = in.readInt();
        cover = in.readString();
        max_media = in.readInt();
        min_media = in.readInt();
        play_type = in.readInt();
        segment_duration = in.readDouble();
        users = in.readInt();
        video = in.readString();
        videoId = in.readString();
        video_cover = in.readString();
        video_duration = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; writeString and readString carry a null through unchanged.
        dest.writeInt(best_media);
        dest.writeString(cover);
        dest.writeInt(max_media);
        dest.writeInt(min_media);
        dest.writeInt(play_type);
        dest.writeDouble(segment_duration);
        dest.writeInt(users);
        dest.writeString(video);
        dest.writeString(videoId);
        dest.writeString(video_cover);
        dest.writeDouble(video_duration);
    }

    public static final Creator<ConfEntity> CREATOR = new Creator<ConfEntity>() {
        @Override
        public ConfEntity createFromParcel(Parcel in) {
            return new ConfEntity(in);
        }

        @Override
        public ConfEntity[] newArray(int size) {
            return new ConfEntity[size];
        }
    };
}
