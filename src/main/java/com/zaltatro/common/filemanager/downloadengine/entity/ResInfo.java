/*
 * Holds a resource's path, size and extra-info JSON string, and carries them across Android
 * Parcels. Setting extInfo also parses it as JSON to pick out its "cacheExt" value into a separate
 * field. Parcel writing and reading use the same field order: path, fileSize, extInfo, cacheExt.
 * Each method first offers the call to SwordProxy; when the proxy result is supported, the local
 * body is skipped or the proxy's result is returned instead.
 */
package com.zaltatro.common.filemanager.downloadengine.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.NetLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class ResInfo implements Parcelable {
    private String path;
    private long fileSize;
    private String extInfo;
    private String cacheExt;
    /**
     * JSON key looked up in extInfo; for example {"cacheExt":"mp3"} leaves cacheExt as "mp3".
     */
    private final String cacheExtKey = "cacheExt";

    public void parseCacheExt(String extInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(extInfo, this, 237430087556120L).isSupported) {
            return;
        }
        // Invalid JSON is caught here and cacheExt keeps its earlier value, as it also does when
        // the key is absent; the stack trace prints only with NetLog debugging on.
        try {
            JSONObject jsonObject = new JSONObject(extInfo);
            if (jsonObject.has(cacheExtKey)) {
                cacheExt = jsonObject.getString(cacheExtKey);
            }
        } catch (JSONException e) {
            if (NetLog.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    public ResInfo() {
    }

    /**
     * Fills every field through readFromParcel, so the order used there decides what this
     * constructor reads.
     */
    public ResInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<ResInfo> CREATOR = new Creator<ResInfo>() {
        @Override
        public ResInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 237369958012954L);
                if (proxyResult.isSupported) {
                    return (ResInfo) proxyResult.result;
                }
            }
            return new ResInfo(in);
        }

        @Override
        public ResInfo[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 237374252980251L);
                if (proxyResult.isSupported) {
                    return (ResInfo[]) proxyResult.result;
                }
            }
            return new ResInfo[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes; swapping two strings would silently put
     * values in the wrong fields.
     */
    public void readFromParcel(Parcel in) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(in, this, 237421497621022L).isSupported) {
            return;
        }
        path = in.readString();
        fileSize = in.readLong();
        extInfo = in.readString();
        cacheExt = in.readString();
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 237417202653725L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public void setExtInfo(String extInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(extInfo, this, 237404317751834L).isSupported) {
            return;
        }
        this.extInfo = extInfo;
        // A null or empty value is stored but not parsed, so cacheExt is left as it was.
        if (!TextUtils.isEmpty(extInfo)) {
            parseCacheExt(extInfo);
        }
    }

    /**
     * IntRange is a lint hint only; a negative size is not rejected at runtime.
     */
    public void setFileSize(@IntRange(from = 0) long fileSize) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fileSize, this, 237395727817240L).isSupported) {
            return;
        }
        this.fileSize = fileSize;
    }

    public void setPath(String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, this, 237387137882142L).isSupported) {
            return;
        }
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 237425792588319L).isSupported) {
            return;
        }
        dest.writeString(path);
        dest.writeLong(fileSize);
        dest.writeString(extInfo);
        dest.writeString(cacheExt);
    }
}
