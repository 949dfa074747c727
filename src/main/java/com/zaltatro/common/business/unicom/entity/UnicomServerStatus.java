/*
 * Holds a boolean availability flag and a timestamp and carries them across Android Parcels. Both
 * constructors and CREATOR go through the two setters, and writeToParcel and createFromParcel must
 * agree on the layout: one byte, then a long. Each setter, each CREATOR method, describeContents
 * and writeToParcel first checks SwordSwitches.switches2. When SwordProxy reports the call as
 * supported, the method returns the proxy's outcome or skips instead of running its own body.
 */
package com.zaltatro.common.business.unicom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UnicomServerStatus implements Parcelable {
    private boolean available = false;
    /**
     * These initial values survive only if a setter call is intercepted by the proxy; otherwise
     * the constructors overwrite them, so the no-arg form ends with timestamp 0, not the current
     * time.
     */
    private long timestamp = System.currentTimeMillis();

    public UnicomServerStatus(boolean available, long timestamp) {
        this.setAvailable(available);
        this.setTimestamp(timestamp);
    }

    public UnicomServerStatus() {
        this(false, 0);
    }

    public void setAvailable(boolean available) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(available, this, 165442141170711L).isSupported)
            return;
        this.available = available;
    }

    public void setTimestamp(long timestamp) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(timestamp, this, 165450731105809L).isSupported)
            return;
        this.timestamp = timestamp;
    }

    public static final Parcelable.Creator<UnicomServerStatus> CREATOR = new Parcelable.Creator<UnicomServerStatus>() {
        public UnicomServerStatus createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 165424961301523L);
                if (result.isSupported)
                    return (UnicomServerStatus) result.result;
            }
            UnicomServerStatus status = new UnicomServerStatus();
            // Reads must follow the write order in writeToParcel, one byte and then a long. Only a
            // byte of exactly 1 becomes true; 0 or any other value becomes false.
            status.setAvailable(in.readByte() == 1);
            status.setTimestamp(in.readLong());
            return status;
        }

        public UnicomServerStatus[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 165420666334226L);
                if (result.isSupported)
                    return (UnicomServerStatus[]) result.result;
            }
            return new UnicomServerStatus[size];
        }
    };

    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 165429256268820L);
            if (result.isSupported)
                return ((Integer) result.result).intValue();
        }
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 165433551236117L).isSupported)
            return;
        dest.writeByte((byte) (this.available ? 1 : 0));
        dest.writeLong(this.timestamp);
    }
}
