/*
 * Holds one media entry's Uri, path, mime type, size, dimensions and duration, and implements
 * Parcelable so it can be passed between Android components. The video and image checks look only
 * at the mime type, through MediaType.
 */
package com.zaltatro.android.gallery.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.picker.MediaType;

public class MediaItem implements Parcelable {

    private Uri uri;
    @Deprecated
    private String path;

    private String mimeType;

    private long size;
    private int width;
    private int height;
    private long duration;


    /**
     * No argument is checked; callers such as addItemsByPath pass -1 for unknown numeric fields
     * and an empty mime type.
     */
    public MediaItem(Uri uri, String path, String mimeType, long size, int width, int height, long duration) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public MediaItem(Parcel in) {
        // Reads the fields in the exact order writeToParcel writes them; changing one side alone
        // corrupts every field read after the change.
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Deprecated
    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }


    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    public boolean isVideo() {
        return MediaType.isVideoMimeType(mimeType);
    }

    public boolean isImage() {
        return MediaType.isImageMimeType(mimeType);
    }

    @Override
    public String toString() {
        return "MediaItem{" +
                "mPath='" + path + '\'' +
                ", mMimeType='" + mimeType + '\'' +
                ", mSize=" + size +
                ", mWidth=" + width +
                ", mHeight=" + height +
                ", mDuration=" + duration +
                ", mURi=" + uri +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the Uri's class, which is why the matching readParcelable
        // is given the Uri class loader.
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
    }

    /**
     * The Parcel framework finds the static field by the name CREATOR to rebuild items, and it
     * routes each one to the Parcel constructor.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };


}
