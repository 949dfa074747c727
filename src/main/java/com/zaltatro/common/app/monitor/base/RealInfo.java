/*
 * Parcelable holder of a sequence number, a ratio, a level and a millisecond timestamp. CREATOR
 * rebuilds an instance through the Parcel constructor, and writeToParcel writes the same four
 * fields. Each Parcelable method, and each CREATOR method, first defers to SwordProxy when
 * switches3 is set and the proxy reports the call as supported.
 */
package com.zaltatro.common.app.monitor.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RealInfo implements Parcelable {
    public static final Creator<RealInfo> CREATOR = new Creator<RealInfo>() {
        @Override
        public RealInfo createFromParcel(Parcel source) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(source, this, 215942365853725L);
                if (proxy1Arg.isSupported) {
                    return (RealInfo) proxy1Arg.result;
                }
            }
            return new RealInfo(source);
        }

        @Override
        public RealInfo[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(size, this, 215946660821022L);
                if (proxy1Arg.isSupported) {
                    return (RealInfo[]) proxy1Arg.result;
                }
            }
            return new RealInfo[size];
        }
    };
    private int sequence;
    private float ratio;
    private int level;
    private long timestampMs;

    public RealInfo() {
    }

    /**
     * Reads int, float, int, long in exactly the order writeToParcel writes them; reordering
     * either side shifts every later field.
     */
    public RealInfo(Parcel source) {
        sequence = source.readInt();
        ratio = source.readFloat();
        level = source.readInt();
        timestampMs = source.readLong();
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 215985315527199L);
            if (proxy0Arg.isSupported) {
                return (int) proxy0Arg.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 215989610495000L).isSupported) {
            return;
        }
        dest.writeInt(sequence);
        dest.writeFloat(ratio);
        dest.writeInt(level);
        dest.writeLong(timestampMs);
    }
}
