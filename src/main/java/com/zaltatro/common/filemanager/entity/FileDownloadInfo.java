/*
 * Carries one download's task id, total and downloaded byte counts, save path and file hash as an
 * Android Parcelable. writeToParcel writes five values, and the CREATOR reads them back in the
 * same order into a fresh instance through package-private static setters, the class's only way to
 * assign these fields. Every method first offers the call to SwordProxy when
 * SwordSwitches.switches2 is non-null and uses the proxy's result if it is supported.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FileDownloadInfo implements Parcelable {
    /**
     * Android finds this public static field named CREATOR by reflection when rebuilding a
     * FileDownloadInfo from a Parcel.
     */
    public static final Parcelable.Creator<FileDownloadInfo> CREATOR = new Parcelable.Creator<FileDownloadInfo>() {
        @Override
        // android.os.Parcelable.Creator
        public FileDownloadInfo[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 143894289925654L);
                if (result.isSupported) {
                    return (FileDownloadInfo[]) result.result;
                }
            }
            return new FileDownloadInfo[size];
        }

        @Override
        // android.os.Parcelable.Creator
        public FileDownloadInfo createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 143889994958357L);
                if (result.isSupported) {
                    return (FileDownloadInfo) result.result;
                }
            }
            FileDownloadInfo info = new FileDownloadInfo();
            // Reads must follow writeToParcel exactly: long, long, string, string, long. If the
            // first two reads were swapped, for example, the total byte count would land in the
            // task id without any error.
            FileDownloadInfo.setTaskId(info, source.readLong());
            FileDownloadInfo.setTotalBytes(info, source.readLong());
            FileDownloadInfo.setSavePath(info, source.readString());
            FileDownloadInfo.setFileHash(info, source.readString());
            FileDownloadInfo.setDownloadedBytes(info, source.readLong());
            return info;
        }
    };
    private long downloadedBytes;
    private String fileHash;
    private String savePath;
    private long taskId;
    private long totalBytes;

    /**
     * Package-private static setters let the CREATOR fill a new instance; unlike the Parcelable
     * methods, they skip the SwordProxy check and always assign.
     */
    static void setDownloadedBytes(FileDownloadInfo info, long value) {
        info.downloadedBytes = value;
    }

    static void setTotalBytes(FileDownloadInfo info, long value) {
        info.totalBytes = value;
    }

    static void setSavePath(FileDownloadInfo info, String value) {
        info.savePath = value;
    }

    static void setTaskId(FileDownloadInfo info, long value) {
        info.taskId = value;
    }

    static void setFileHash(FileDownloadInfo info, String value) {
        info.fileHash = value;
    }

    @Override
    // android.os.Parcelable
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 141665201865751L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy supports the call, it has handled the write, and nothing is written here.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 141669496833552L).isSupported) {
            return;
        }
        dest.writeLong(this.taskId);
        dest.writeLong(this.totalBytes);
        dest.writeString(this.savePath);
        dest.writeString(this.fileHash);
        dest.writeLong(this.downloadedBytes);
    }
}
