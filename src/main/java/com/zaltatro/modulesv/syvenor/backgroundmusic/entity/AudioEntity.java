/*
 * Describes one audio track: ids, names, beat and chord strings, bpm values, start and end values
 * and offsets, hashes and a local file path. It is Parcelable and writes 27 fields in a fixed
 * order that the Parcel constructor reads back; mTypeBeats and extend are not parcelled. Three
 * helpers derive values from the fields: an id with a fallback, a beat start offset and a
 * duration.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

import java.util.List;

public class AudioEntity implements BaseEntity, Parcelable {
    /**
     * Two spellings of the album audio id; getAlbumAudioId prefers this one and falls back to
     * album_audio_id.
     */
    public String albumAudioId;
    public String album_audio_id;
    public int audio_group_id;
    public int audio_id;
    public String audio_name;
    public String author_name;
    public int banzou_videos;
    public String beats;
    public int bpm;
    public int bpm_type;
    public String chords;
    public String cover;
    public String dbeats;
    /**
     * Kept as a string; getDuration does not read it and instead derives a number from time and
     * start.
     */
    public String duration;
    public int end;
    public double end_offset;
    public int flag;
    public String hash;
    public String hash_320;
    public String song_type;
    public int start;
    /**
     * A value of -1 makes getBeatStartOffset fall back to start divided by 1000.
     */
    public double start_offset;
    public int time;
    public String tonality;
    public int videos;

    @Expose(
            serialize = false
    )
    public SparseArray<List<Float>> mTypeBeats;

    /**
     * Not parcelled, so it is lost when the object is rebuilt from a Parcel.
     */
    public Object extend;
    /*
     * 音频本地存储路径
     * */
    public String musicLocalPath;
    public String song_name;

    public AudioEntity() {
    }

    /**
     * Each read must match writeToParcel slot for slot; musicLocalPath and song_name come last in
     * both.
     */
    protected AudioEntity(Parcel in) {
        albumAudioId = in.readString();
        album_audio_id = in.readString();
        audio_group_id = in.readInt();
        audio_id = in.readInt();
        audio_name = in.readString();
        author_name = in.readString();
        banzou_videos = in.readInt();
        beats = in.readString();
        bpm = in.readInt();
        bpm_type = in.readInt();
        chords = in.readString();
        cover = in.readString();
        dbeats = in.readString();
        duration = in.readString();
        end = in.readInt();
        end_offset = in.readDouble();
        flag = in.readInt();
        hash = in.readString();
        hash_320 = in.readString();
        song_type = in.readString();
        start = in.readInt();
        start_offset = in.readDouble();
        time = in.readInt();
        tonality = in.readString();
        videos = in.readInt();
        musicLocalPath = in.readString();
        song_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getAlbumAudioId() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls through to
        // album_audio_id, which may itself be null or empty.
        if (TextUtils.isEmpty(albumAudioId)) {
            return album_audio_id;
        }
        return albumAudioId;
    }

    public float getBeatStartOffset() {
        // A start_offset of -1 selects start / 1000, so start 2500 gives 2.5f; any other
        // start_offset is narrowed to float, so 1.25 gives 1.25f.
        return start_offset == -1f ? start / 1000f : (float) start_offset;
    }

    public long getDuration() {
        // Subtracts in int and only then widens to long: time 30000 and start 5000 give 25000, and
        // a start above time gives a negative value.
        return time - start;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumAudioId);
        dest.writeString(album_audio_id);
        dest.writeInt(audio_group_id);
        dest.writeInt(audio_id);
        dest.writeString(audio_name);
        dest.writeString(author_name);
        dest.writeInt(banzou_videos);
        dest.writeString(beats);
        dest.writeInt(bpm);
        dest.writeInt(bpm_type);
        dest.writeString(chords);
        dest.writeString(cover);
        dest.writeString(dbeats);
        dest.writeString(duration);
        dest.writeInt(end);
        dest.writeDouble(end_offset);
        dest.writeInt(flag);
        dest.writeString(hash);
        dest.writeString(hash_320);
        dest.writeString(song_type);
        dest.writeInt(start);
        dest.writeDouble(start_offset);
        dest.writeInt(time);
        dest.writeString(tonality);
        dest.writeInt(videos);
        dest.writeString(musicLocalPath);
        dest.writeString(song_name);
    }

    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel in) {
            return new AudioEntity(in);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };
}
