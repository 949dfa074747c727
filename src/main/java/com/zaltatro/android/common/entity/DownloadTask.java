/*
 * Holds the state of one download in mutable fields and moves it between components through an
 * Android Parcel. Every accessor, both Parcelable methods and both CREATOR methods first check
 * SwordSwitches.switches1. When it is non-null, the call goes to SwordProxy with the method's own
 * id, and a result marked isSupported is returned in place of the body. Status changes go through
 * updateStatus, which can also stamp stopTime or finishTime. writeToParcel and createFromParcel
 * must list fields in the same order, since a Parcel carries no field names.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.player.manager.Initiator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DownloadTask implements Parcelable {
    private long taskId;
    private long totalSize;
    private long downloadedBytes;
    private String fileName;
    /**
     * Set only by updateStatus with updateStopTime true and status 6. It is not part of the
     * parcel, so a copy made through CREATOR holds 0.
     */
    public long stopTime;
    private String filePath;
    /**
     * Set only by updateStatus with updateStopTime true and status 5. Like stopTime, it is not
     * written to the parcel.
     */
    public long finishTime;
    private int source = 0;
    private String tag;
    /**
     * Not written to or read from the parcel, so a copy made through CREATOR starts again at 0.
     */
    private int retryCount = 0;
    private long startTime;
    private String songName;
    private int bitrate;
    private long fileSize;
    private int status;
    private int channel;
    private int fileType;
    private long length;
    private String savePath;
    private boolean encrypted;
    private String remark;
    private int errorCode;
    private int progress;
    private boolean finished;
    private Initiator initiator;
    private long timestamp;
    private boolean wifiOnly;

    public String getFilePath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 70115342151692L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Returns an empty string, not null, after updateStatus(6, true) has cleared the path.
        return filePath;
    }

    public void setFilePath(String filePath) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(filePath, this, 70132522021384L).isSupported) {
            return;
        }
        this.filePath = filePath;
    }

    public int getStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 69952133391886L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return status;
    }

    /**
     * Always passes false, so stopTime, finishTime, progress, finished and filePath stay as they
     * are. setStatus(0) stores 1.
     */
    public void setStatus(int status) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(status, this, 69965018294281L).isSupported) {
            return;
        }
        updateStatus(status, false);
    }

    public void updateStatus(int status, boolean updateStopTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(status, updateStopTime, this, 69969313261578L).isSupported) {
            return;
        }
        // Zero becomes 1 before anything else, so updateStatus(0, true) stores 1 and matches
        // neither branch below. createFromParcel assigns status directly and can still hold 0.
        if (status == 0) {
            status = 1;
        }
        this.status = status;
        // 状态为6时记录停止时间并重置进度，为5时记录完成时间
        if (updateStopTime) {
            // Status 6 also clears filePath to an empty string and sets finished to false. Any
            // code other than 5 or 6 changes only status.
            if (status == 6) {
                stopTime = System.currentTimeMillis();
                finished = false;
                progress = 0;
                filePath = "";
            } else if (status == 5) {
                finishTime = System.currentTimeMillis();
                finished = true;
            }
        }
    }


    public int getProgress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 70106752217098L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return progress;
    }

    public void setProgress(int progress) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 70111047184395L).isSupported) {
            return;
        }
        this.progress = progress;
    }

    public long getLength() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 70025147836943L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return length;
    }


    public void setLength(long length) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(length, this, 70029442804744L).isSupported) {
            return;
        }
        this.length = length;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 70093867314703L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, i, this, 70145406923275L).isSupported) {
            return;
        }
        // This order is the wire layout: createFromParcel reads the same 24 values in the same
        // sequence, so a field added, removed or moved here must change there too.
        dest.writeLong(this.taskId);
        dest.writeLong(this.startTime);
        dest.writeInt(this.status);
        dest.writeString(this.songName);
        dest.writeInt(this.fileType);
        dest.writeInt(this.bitrate);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.downloadedBytes);
        dest.writeLong(this.length);
        // Booleans go as ints, 1 for true and 0 for false. The reader treats any value other than
        // 1 as false.
        dest.writeInt(this.encrypted ? 1 : 0);
        dest.writeString(this.remark);
        dest.writeInt(this.channel);
        dest.writeInt(this.source);
        dest.writeString(this.tag);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.errorCode);
        dest.writeInt(this.wifiOnly ? 1 : 0);
        dest.writeInt(this.progress);
        dest.writeInt(this.finished ? 1 : 0);
        // The nullable Initiator is written with its class name, so createFromParcel must pass a
        // class loader that can find it.
        dest.writeParcelable(this.initiator, i);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeString(this.savePath);
    }

    /**
     * 通过序列化创建
     */
    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 65176129687566L);
                if (result.isSupported) {
                    return (DownloadTask) result.result;
                }
            }
            // Fields are assigned directly rather than through the setters, so no proxy calls run
            // per field and status is not changed from 0 to 1.
            DownloadTask task = new DownloadTask();
            task.taskId = in.readLong();
            task.startTime = in.readLong();
            task.status = in.readInt();
            task.songName = in.readString();
            task.fileType = in.readInt();
            task.bitrate = in.readInt();
            task.totalSize = in.readLong();
            task.downloadedBytes = in.readLong();
            task.length = in.readLong();
            task.encrypted = in.readInt() == 1;
            task.remark = in.readString();
            task.channel = in.readInt();
            task.source = in.readInt();
            task.tag = in.readString();
            task.timestamp = in.readLong();
            task.fileSize = in.readLong();
            task.errorCode = in.readInt();
            task.wifiOnly = in.readInt() == 1;
            task.progress = in.readInt();
            task.finished = in.readInt() == 1;
            // Initiator's own class loader resolves the class name stored by writeParcelable. A
            // null written there reads back as null.
            task.initiator = (Initiator) in.readParcelable(Initiator.class.getClassLoader());
            task.fileName = in.readString();
            task.filePath = in.readString();
            task.savePath = in.readString();
            return task;
        }

        /**
         * 供外部类反序列化本类数组使用
         */
        @Override
        public DownloadTask[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 65180424654863L);
                if (result.isSupported) {
                    return (DownloadTask[]) result.result;
                }
            }
            // Returns an array of nulls for the framework to fill.
            return new DownloadTask[size];
        }
    };
}
