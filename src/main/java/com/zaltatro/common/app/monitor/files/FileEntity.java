/*
 * Immutable snapshot of one file-system entry that is carried across an Android Parcel. Its only
 * constructor reads the four final fields from a Parcel in the order writeToParcel writes them, so
 * every instance comes from parcel data. Each Parcelable method first defers to SwordProxy when
 * SwordSwitches.switches3 is non-null and the proxy reports the call as supported.
 */
package com.zaltatro.common.app.monitor.files;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 文件详情类
 */
public class FileEntity implements Parcelable {
    public final boolean directory;

    public final String path;

    public final String name;

    public final long lastModified;

    public FileEntity(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 byte that writeToParcel stores for
        // directory.
        directory = in.readByte() != 0;
        path = in.readString();
        name = in.readString();
        lastModified = in.readLong();
    }

    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 216367567622680L);
                if (proxyResult.isSupported) {
                    return (FileEntity) proxyResult.result;
                }
            }
            return new FileEntity(in);
        }

        @Override
        public FileEntity[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 216371862589977L);
                if (proxyResult.isSupported) {
                    return (FileEntity[]) proxyResult.result;
                }
            }
            return new FileEntity[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 216376157557274L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return 0;
    }

    /**
     * Field order here must stay in step with the Parcel constructor; a mismatch shifts every read
     * after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 216380452524571L).isSupported) {
            return;
        }
        dest.writeByte((byte) (directory ? 1 : 0));
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(lastModified);
    }
}
