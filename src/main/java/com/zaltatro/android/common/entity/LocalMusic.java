/*
 * Models a locally stored track on top of KGMusic and adds Android Parcelable support. Each method
 * except toString first offers the call to SwordProxy when SwordSwitches.switches1 is non-null,
 * and returns the proxy's result if isSupported. Otherwise the local body runs. In most methods
 * that body logs an error under the "cleancode" tag and returns a fixed value. Unparceling goes
 * through CREATOR, which falls back to the private Parcel constructor so that KGMusic reads its
 * part of the parcel before LocalMusic reads its own.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LocalMusic extends KGMusic {
    private long mixId;
    private int fileType;
    private int status;
    private KGFile file;
    private boolean cached;
    private int bitrate;
    private int sourceType;
    private String localPath;
    private int scanFlag;
    private long lastModified;

    /**
     * bitrate, sourceType, mixId and fileType default to -1, while status and scanFlag default to
     * 0. file and lastModified keep the Java defaults, null and 0.
     */
    public LocalMusic() {
        this.status = 0;
        this.cached = false;
        this.bitrate = -1;
        this.sourceType = -1;
        this.localPath = "";
        this.scanFlag = 0;
        this.mixId = -1L;
        this.fileType = -1;
    }

    /**
     * super(p) consumes the KGMusic part of the parcel first, so the reads here start where the
     * superclass stopped. The six reads must follow the order in which those values were written.
     * status, sourceType, localPath and scanFlag are not in the parcel and keep these defaults.
     */
    private LocalMusic(final Parcel p) {
        super(p);
        // This default is always replaced by the readLong a few lines below.
        this.mixId = -1L;
        this.status = 0;
        this.cached = false;
        this.bitrate = -1;
        this.sourceType = -1;
        this.localPath = "";
        this.scanFlag = 0;
        this.mixId = p.readLong();
        this.fileType = p.readInt();
        // The nested KGFile is rebuilt with KGFile's own class loader so that Parcel can find its
        // class.
        this.file = p.<KGFile>readParcelable(KGFile.class.getClassLoader());
        // cached travels as an int, and only the value 1 gives true. For example, 1 gives true,
        // while 0 or 2 give false.
        this.cached = (p.readInt() == 1);
        this.bitrate = p.readInt();
        this.lastModified = p.readLong();
    }

    @Override
    public long getMixId() {
        // A supported proxy result is unboxed to long. Otherwise the method logs and returns 0L.
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 62156767633423L);
            if (swordProxyResult.isSupported) {
                return (Long) swordProxyResult.result;
            }
        }
        DebugLog.e("cleancode", "LocalMusic#getMixId");
        return 0L;
    }

    @Override
    public void setSource(final String source) {
        // Only the proxy acts on the argument. The local path just logs.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(source, this, 62169652535818L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "LocalMusic#setSource");
    }

    @Override
    public void setSourceType(final String sourceFromStatString) {
        // Same shape as setSource: the proxy may handle the call, and otherwise the method only
        // logs.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sourceFromStatString, this, 62178242470412L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "LocalMusic#setSourceType");
    }

    @Override
    public LocalMusic clone() {
        // With no supported proxy result this returns null, so callers need a null check.
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 62182537437709L);
            if (swordProxyResult.isSupported) {
                return (LocalMusic) swordProxyResult.result;
            }
        }
        DebugLog.e("cleancode", "LocalMusic#clone");
        return null;
    }

    public KGFile getFile() {
        // Returns the proxy's KGFile when supported, and null otherwise. The file field is not
        // returned on this path.
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 62161062601224L);
            if (swordProxyResult.isSupported) {
                return (KGFile) swordProxyResult.result;
            }
        }
        DebugLog.e("cleancode", "LocalMusic#getFile");
        return null;
    }

    @Override
    public int describeContents() {
        // Returns the proxied Integer, or 0 when no proxy result is supported.
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 62186832405006L);
            if (swordProxyResult.isSupported) {
                return (Integer) swordProxyResult.result;
            }
        }
        DebugLog.e("cleancode", "LocalMusic#describeContents");
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writing is handled by the proxy. The local path only logs.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(dest, flags, this, 62191127372303L).isSupported) {
            return;
        }
        DebugLog.e("cleancode", "LocalMusic#writeToParcel");
    }

    @Override
    public String toString() {
        // toString skips the proxy entirely: it always logs and returns null.
        DebugLog.e("cleancode", "LocalMusic#toString");
        return null;
    }

    /**
     * Android requires this Creator to rebuild LocalMusic instances from a Parcel. The static
     * block below assigns it.
     */
    public static final Parcelable.Creator<LocalMusic> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<LocalMusic>() {
            @Override
            public LocalMusic createFromParcel(final Parcel p) {
                if (SwordSwitches.switches1 != null) {
                    final SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(p, this, 69595651101195L);
                    if (swordProxyResult.isSupported) {
                        return (LocalMusic) swordProxyResult.result;
                    }
                }
                // Fallback path: the private constructor reads the superclass fields first, then
                // LocalMusic's six values.
                return new LocalMusic(p);
            }

            @Override
            public LocalMusic[] newArray(final int size) {
                if (SwordSwitches.switches1 != null) {
                    final SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(size, this, 69599946068492L);
                    if (swordProxyResult.isSupported) {
                        return (LocalMusic[]) swordProxyResult.result;
                    }
                }
                // Returns an array of the requested size in which every slot is null.
                return new LocalMusic[size];
            }
        };
    }
}
