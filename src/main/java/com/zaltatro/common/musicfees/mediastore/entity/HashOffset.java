package com.zaltatro.common.musicfees.mediastore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The part of a song that may be played (a listening part): the server's "hash_offset" object,
 * with its byte range in the file and its time range in ms.
 */
public class HashOffset implements Parcelable {
    public String offsetHash;
    public long startOffset;
    public long endOffset;
    public int startMs;
    public int endMs;
    public int fileType;

    public HashOffset() {
    }

    /**
     * The read order must mirror writeToParcel exactly: a string, two longs, then three ints.
     */
    protected HashOffset(Parcel in) {
        offsetHash = in.readString();
        startOffset = in.readLong();
        endOffset = in.readLong();
        startMs = in.readInt();
        endMs = in.readInt();
        fileType = in.readInt();
    }

    /** Null for a null object. */
    public static HashOffset fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        HashOffset offset = new HashOffset();
        // JSON keys differ from the field names. Absent keys give 0, or an empty string for the
        // hash, and never throw.
        offset.offsetHash = json.optString("offset_hash");
        offset.startOffset = json.optLong("start_byte");
        offset.endOffset = json.optLong("end_byte");
        // Times are int milliseconds, so they cap at 2,147,483,647 ms, about 24.8 days.
        offset.startMs = json.optInt("start_ms");
        offset.endMs = json.optInt("end_ms");
        offset.fileType = json.optInt("file_type");
        return offset;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public int getStartMs() {
        return startMs;
    }

    public int getEndMs() {
        return endMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order or adding a field requires the same change in the Parcel
        // constructor.
        dest.writeString(offsetHash);
        dest.writeLong(startOffset);
        dest.writeLong(endOffset);
        dest.writeInt(startMs);
        dest.writeInt(endMs);
        dest.writeInt(fileType);
    }

    /**
     * Android finds this Parcelable creator through the public static field named CREATOR.
     */
    public static final Creator<HashOffset> CREATOR = new Creator<HashOffset>() {
        @Override
        public HashOffset createFromParcel(Parcel in) {
            return new HashOffset(in);
        }

        @Override
        public HashOffset[] newArray(int size) {
            return new HashOffset[size];
        }
    };
}
