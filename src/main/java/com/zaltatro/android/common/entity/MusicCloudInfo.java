/*
 * Holds metadata for a stored file: ids, name, size, status, hash, update time, extra info and
 * version. It moves through an Android Parcel with CREATOR, the Parcel constructor and
 * writeToParcel. Those three paths, plus describeContents, first offer the call to SwordProxy when
 * SwordSwitches.switches1 is non-null. The local read and write bodies must stay in the same
 * order.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MusicCloudInfo implements Parcelable {
    /**
     * Android's entry point for rebuilding instances. If the proxy does not supply a result, it
     * delegates to the public Parcel constructor.
     */
    public static final Parcelable.Creator<MusicCloudInfo> CREATOR = new Parcelable.Creator<MusicCloudInfo>() {

        @Override
        public MusicCloudInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 65141769948686L);
                if (proxyResult.isSupported) {
                    return (MusicCloudInfo) proxyResult.result;
                }
            }
            return new MusicCloudInfo(in);
        }

        @Override
        public MusicCloudInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 65146064915983L);
                if (proxyResult.isSupported) {
                    return (MusicCloudInfo[]) proxyResult.result;
                }
            }
            // Returns an array of the requested size in which every slot is null.
            return new MusicCloudInfo[size];
        }
    };
    private long fileId;
    private long updateTime;
    private String hash;
    private String fileName;
    private long userId;
    private long fileSize;
    private int status;
    /**
     * Starts as "" for instances made with the no-arg constructor. The Parcel constructor replaces
     * it with whatever string was written, which may be null.
     */
    private String extraInfo = "";
    private long version;

    public MusicCloudInfo() {
    }

    /**
     * Reads fileId, userId, fileName, fileSize, status, hash, updateTime, extraInfo and version,
     * which is not the declaration order. writeToParcel uses this exact order, so change both
     * together.
     */
    public MusicCloudInfo(Parcel in) {
        this.fileId = in.readLong();
        this.userId = in.readLong();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.status = in.readInt();
        this.hash = in.readString();
        this.updateTime = in.readLong();
        this.extraInfo = in.readString();
        this.version = in.readLong();
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 68143952133641L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // 0 means the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 68148247100938L).isSupported) {
            return;
        }
        // Writes the nine fields in the order the Parcel constructor reads them.
        dest.writeLong(this.fileId);
        dest.writeLong(this.userId);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.status);
        dest.writeString(this.hash);
        dest.writeLong(this.updateTime);
        dest.writeString(this.extraInfo);
        dest.writeLong(this.version);
    }
}
