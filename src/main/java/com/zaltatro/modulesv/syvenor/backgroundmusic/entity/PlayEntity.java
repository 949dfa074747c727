/*
 * Describes a playable audio file: name, extension, size, bit rate, length, status, an array of
 * URLs and a HashOffset holding byte and millisecond bounds. Both classes are Parcelable, and each
 * writeToParcel fixes the slot order that its Parcel constructor reads. PlayEntity nests its
 * HashOffset through writeParcelable, so the inner class's CREATOR rebuilds it.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class PlayEntity implements BaseEntity, Parcelable {

    public int bitRate;
    public int fileHead;
    public String fileName;
    public int fileSize;
    public HashOffset hash_offset;
    public String extName;
    public int status;
    public int timeLength;
    /**
     * Holds several URLs; the array may be null.
     */
    public String[] url;
    public int q;

    public PlayEntity() {

    }

    /**
     * Reads q first and hash_offset last, matching writeToParcel rather than the declaration
     * order.
     */
    protected PlayEntity(Parcel in) {
        q = in.readInt();
        fileName = in.readString();
        timeLength = in.readInt();
        fileSize = in.readInt();
        bitRate = in.readInt();
        // createStringArray pairs with writeStringArray, so a null array comes back as null and an
        // empty one comes back empty.
        url = in.createStringArray();
        extName = in.readString();
        fileHead = in.readInt();
        status = in.readInt();
        // HashOffset's class loader is used to find its CREATOR; a null hash_offset is read back
        // as null.
        hash_offset = in.readParcelable(HashOffset.class.getClassLoader());
    }

    public static final Creator<PlayEntity> CREATOR = new Creator<PlayEntity>() {
        @Override
        public PlayEntity createFromParcel(Parcel in) {
            return new PlayEntity(in);
        }

        @Override
        public PlayEntity[] newArray(int size) {
            return new PlayEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(q);
        dest.writeString(fileName);
        dest.writeInt(timeLength);
        dest.writeInt(fileSize);
        dest.writeInt(bitRate);
        dest.writeStringArray(url);
        dest.writeString(extName);
        dest.writeInt(fileHead);
        dest.writeInt(status);
        dest.writeParcelable(hash_offset, flags);
    }

    /**
     * Holds a hash string, a file type, and start and end bounds in bytes and in milliseconds. Its
     * only constructor is protected and reads from a Parcel.
     */
    public static class HashOffset implements BaseEntity, Parcelable {

        public String offset_hash;
        public int start_byte;
        public int end_ms;
        public int file_type;
        public int start_ms;
        public int end_byte;

        /**
         * The order offset_hash, start_byte, end_ms, file_type, start_ms, end_byte mirrors
         * writeToParcel; the start and end fields are interleaved, so keep both lists in step.
         */
        protected HashOffset(Parcel in) {
            offset_hash = in.readString();
            start_byte = in.readInt();
            end_ms = in.readInt();
            file_type = in.readInt();
            start_ms = in.readInt();
            end_byte = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(offset_hash);
            dest.writeInt(start_byte);
            dest.writeInt(end_ms);
            dest.writeInt(file_type);
            dest.writeInt(start_ms);
            dest.writeInt(end_byte);
        }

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
}
