/*
 * Extends a media item with upload bookkeeping: progress, a state code taken from the constants, a
 * local cover path, remote file names and a hash, elapsed upload time, a retry flag and a composed
 * video path. An item is built either from raw media values or from an existing MaterialItem; in
 * both cases the upload fields start at their declared defaults. writeToParcel writes the
 * superclass state and then these fields, and the Parcel constructor reads them in the same order,
 * with CREATOR wrapping that constructor. equals adds only coverPath to the superclass comparison,
 * while hashCode is built from upload fields alone.
 */
package com.zaltatro.modulesv.syvenor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

public class MaterialUploadItem extends MaterialItem implements Cloneable, Parcelable{
    private int uploadProgress;
    /**
     * New items start in IDEL; the codes are -1 and then 1 to 5, and setUploadState accepts any
     * int without checking for a valid transition.
     */
    private int uploadState = IDEL;
    private String coverPath;//封面的本地路径
    /**
     * These three names default to empty strings, not null, which lets hashCode call hashCode on
     * them directly.
     */
    private String coverXbssFileName = "";//封面上传
    private String videoXbssHash = "";
    private String videoXbssFileName = "";
    private long uploadUsedTime;
    private boolean hasRetryUpload;
    private String compoundVideoPath;//合成的视频路径
    public static final int IDEL = -1;
    public static final int WAITING = 1;
    public static final int UPLOADING = 2;
    public static final int FAIL = 3;
    public static final int FINISH = 4;
    public static final int DELETE = 5;

    public MaterialUploadItem(String path, String mimeType, long size, int width, int height, long duration) {
        super(path, mimeType, size, width, height, duration);
    }

    @Override
    public MaterialUploadItem clone() {
        // Returns null if super.clone throws; the exception is only printed.
        MaterialUploadItem item = null;
        try {
            item = (MaterialUploadItem)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Only path, MIME type, size, width, height and origin duration are passed to the superclass,
     * so upload progress starts at 0, the state at IDEL and the remote names at empty strings.
     */
    public MaterialUploadItem(MaterialItem materialItem){
        super(materialItem.getPath(), materialItem.getMimeType(), materialItem.getSize(), materialItem.getWidth(), materialItem.getHeight(), materialItem.getOriginDuration());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first to match super(in) in the Parcel constructor; the fields
        // after it must keep this exact order on both sides.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.uploadProgress);
        dest.writeInt(this.uploadState);
        dest.writeString(this.coverPath);
        dest.writeString(this.coverXbssFileName);
        dest.writeString(this.videoXbssHash);
        dest.writeString(this.videoXbssFileName);
        dest.writeLong(this.uploadUsedTime);
        // The retry flag is sent as byte 1 or 0 and decoded as "not zero".
        dest.writeByte(this.hasRetryUpload ? (byte) 1 : (byte) 0);
        dest.writeString(this.compoundVideoPath);
    }

    protected MaterialUploadItem(Parcel in) {
        super(in);
        this.uploadProgress = in.readInt();
        this.uploadState = in.readInt();
        this.coverPath = in.readString();
        this.coverXbssFileName = in.readString();
        this.videoXbssHash = in.readString();
        this.videoXbssFileName = in.readString();
        this.uploadUsedTime = in.readLong();
        this.hasRetryUpload = in.readByte() != 0;
        this.compoundVideoPath = in.readString();
    }

    public static final Creator<MaterialUploadItem> CREATOR = new Creator<MaterialUploadItem>() {
        @Override
        public MaterialUploadItem createFromParcel(Parcel source) {
            return new MaterialUploadItem(source);
        }

        @Override
        public MaterialUploadItem[] newArray(int size) {
            return new MaterialUploadItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means a subclass instance never equals a MaterialUploadItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        MaterialUploadItem that = (MaterialUploadItem) o;
        // Besides the superclass fields, only coverPath decides equality; progress, state and the
        // remote names are ignored.
        return this.coverPath.equals(that.coverPath);
    }

    @Override
    public int hashCode() {
        // Only upload fields feed the hash, with 31 as the multiplier between steps. The (int)
        // cast keeps just the low 32 bits of uploadUsedTime, so 4294967297 contributes 1.
        int result = uploadProgress;
        result = 31 * result + uploadState;
        result = 31 * result + (int) uploadUsedTime;
        result = 31 * result + coverPath.hashCode();
        result = 31 * result + coverXbssFileName.hashCode();
        result = 31 * result + videoXbssHash.hashCode();
        result = 31 * result + videoXbssFileName.hashCode();
        return result;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public int getUploadState() {
        return uploadState;
    }

    /**
     * No range check: any int is stored, including values that match none of the constants.
     */
    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setUploadUsedTime(long uploadUsedTime) {
        this.uploadUsedTime = uploadUsedTime;
    }

    public void setHasRetryUpload(boolean hasRetryUpload) {
        this.hasRetryUpload = hasRetryUpload;
    }

    public long getUploadUsedTime() {
        return uploadUsedTime;
    }

    public boolean isHasRetryUpload() {
        return hasRetryUpload;
    }

    public void setCoverXbssFileName(String coverXbssFileName) {
        this.coverXbssFileName = coverXbssFileName;
    }

    public String getCoverXbssFileName() {
        return coverXbssFileName;
    }

    public void setVideoXbssHash(String videoXbssHash) {
        this.videoXbssHash = videoXbssHash;
    }

    public void setVideoXbssFileName(String videoXbssFileName) {
        this.videoXbssFileName = videoXbssFileName;
    }

    public String getVideoXbssFileName() {
        return videoXbssFileName;
    }

    public String getVideoXbssHash() {
        return videoXbssHash;
    }

    public void setCompoundVideoPath(String compoundVideoPath) {
        this.compoundVideoPath = compoundVideoPath;
    }

    public String getCompoundVideoPath() {
        return this.compoundVideoPath;
    }
}
