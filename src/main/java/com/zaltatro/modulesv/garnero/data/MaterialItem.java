/*
 * Holds one media entry: its path, MIME type, byte size, width, height, original and play
 * durations, and selection and removal flags. An entry is built in one of three ways: from
 * explicit values, by probing a file with MediaMetadataRetriever, or from a Parcel. Parcel reading
 * and writing cover the seven media fields in one fixed order, and neither flag is included. Two
 * entries are equal when their paths are equal. Play duration falls back to the original duration
 * until it is set. Image, video and GIF checks all delegate to MimeType using the stored MIME
 * string.
 */
package com.zaltatro.modulesv.garnero.data;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import androidx.annotation.Nullable;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.shortvideo.media.base.utils.FileUtils;

import material.MimeType;
import com.zaltatro.common.utils.NumberParseUtil;

@SuppressWarnings("unused")
public class MaterialItem implements Parcelable, Cloneable, BaseEntity {
    /**
     * Android calls this to rebuild entries through the protected Parcel constructor, and newArray
     * supplies typed arrays for parceled lists.
     */
    public static final Parcelable.Creator<MaterialItem> CREATOR = new Parcelable.Creator<MaterialItem>() {
        public MaterialItem createFromParcel(Parcel source) {
            return new MaterialItem(source);
        }

        public MaterialItem[] newArray(int size) {
            return new MaterialItem[size];
        }
    };
    private String mPath;
    private String mMimeType;
    private long mSize;
    private int mWidth;
    private int mHeight;
    private long mOriginDuration = 0; // 原始的时间
    /**
     * -1 is the "unset" sentinel that getPlayDuration tests for, so a play duration of exactly -1
     * cannot be stored as a real value.
     */
    private long mPlayDuration = -1;// 播放的时间，可能和原始时间不一样
    /**
     * Neither flag is parceled, compared in equals or printed by toString, so both reset to false
     * after a parcel round trip.
     */
    private boolean isCheck = false;
    private boolean isRomve = false;
    /**
     * Only the path constructor uses this, and it is released in that constructor's finally block.
     */
    private android.media.MediaMetadataRetriever retriever;


    /**
     * mPlayDuration stays -1 here, so getPlayDuration reports originDuration until setPlayDuration
     * is called.
     */
    public MaterialItem(String path, String mimeType, long size, int width, int height, long originDuration) {
        mPath = path;
        mMimeType = mimeType;
        mSize = size;
        mWidth = width;
        mHeight = height;
        mOriginDuration = originDuration;

    }

    /**
     * Makes a shallow field copy through Object.clone; the class implements Cloneable, so
     * Object.clone does not take the catch path that would return null.
     */
    public MaterialItem clone() {
        MaterialItem o = null;
        try {
            o = (MaterialItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Reads duration, width, height and MIME type from the file's metadata, then takes the size
     * from the file length. If probing throws, the error is logged, and every field not yet
     * assigned keeps its default: 0, null, or -1 for play duration.
     */
    public MaterialItem(String path) {
        mPath = path;
        try {
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
            }
            retriever.setDataSource(path);
            // Android reports METADATA_KEY_DURATION in milliseconds.
            mOriginDuration = NumberParseUtil.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            mWidth = NumberParseUtil.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mHeight = NumberParseUtil.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            mMimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            // mSize is the file's byte count.
            mSize = new File(path).length();
            Log.i("MaterialItem",
                    "mPath= " + mPath + "mOriginDuration= " + mOriginDuration + "mWidth= " + mWidth + "mHeight= "
                    + mHeight + "mMimeType= " + mMimeType + "mSize= " + mSize);
        } catch (IllegalStateException e) {
            Log.e("MaterialItem", "errMsg= " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e("MaterialItem", "errMsg= " + e.getMessage());
        } catch (RuntimeException e) {
            Log.e("MaterialItem", "errMsg= " + e.getMessage());
        } finally {
            try {
                // Release runs whether probing succeeded or failed, and an error from release
                // itself is logged rather than propagated.
                retriever.release();
            } catch (Exception e) {
                Log.e("MaterialItem", "errMsg= " + e.getMessage());
            }
        }

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field
     * requires the same change on both sides.
     */
    protected MaterialItem(Parcel in) {
        mPath = in.readString();
        mMimeType = in.readString();
        mSize = in.readLong();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mOriginDuration = in.readLong();
        mPlayDuration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is path, MIME, size, width, height, original duration, then play duration. The
     * check and remove flags are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeString(mMimeType);
        dest.writeLong(mSize);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeLong(mOriginDuration);
        dest.writeLong(mPlayDuration);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality uses only the path, and hashCode uses only the path as well.
        return obj instanceof MaterialItem && TextUtils.equals(((MaterialItem) obj).mPath, getPath());
    }

    @Override
    public int hashCode() {
        // Uses only the path, matching equals; a null path hashes to 0.
        return mPath != null ? mPath.hashCode() : 0;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public long getOriginDuration() {
        return mOriginDuration;
    }

    public void setOriginDuration(long originDuration) {
        mOriginDuration = originDuration;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    /**
     * For example, with an original duration of 10000 and a play duration set to 3000 this returns
     * 3000; if the play duration was never set, or was set back to -1, it returns 10000.
     */
    public long getPlayDuration() {
        if (mPlayDuration != -1) {
            return mPlayDuration;
        }
        return mOriginDuration;
    }

    public void setPlayDuration(long playDuration) {
        mPlayDuration = playDuration;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isRomve() {
        return isRomve;
    }

    public void setRomve(boolean romve) {
        isRomve = romve;
    }


    public boolean isImage() {
        return MimeType.isImage(mMimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mMimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mMimeType);
    }

    /**
     * Only a video whose original duration is zero or negative has its file existence checked;
     * every other entry counts as valid. For example, a video with duration 0 and a missing file
     * is invalid, but an image with a missing file is still valid.
     */
    public boolean valid() {
        if (isVideo() && mOriginDuration <= 0) {
            return FileUtils.isFileExist(mPath);
        }
        return true;
    }

    @Override
    public String toString() {
        return "MaterialItem{" +
                "mPath='" + mPath + '\'' +
                ", mMimeType='" + mMimeType + '\'' +
                ", mSize=" + mSize +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mOriginDuration=" + mOriginDuration +
                ", mPlayDuration=" + mPlayDuration +
                '}';
    }
}
