/*
 * Carries a pair of cache limit thresholds, documented as seconds, across Android Parcel
 * boundaries. writeToParcel writes minSecLimit and then secondSecLimit, and the Parcel
 * constructor, used by CREATOR, reads them in that same order, so both must change together. As in
 * the other Parcelable methods here, a non-null SwordSwitches.switches3 lets SwordProxy take the
 * call when its result reports isSupported.
 */
package com.zaltatro.svplayer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 缓存下载策略参数 上下限 单位：秒
 */
public class VideoCacheLimitParam implements Parcelable {
    //最小的阈值限制
    public int minSecLimit;
    //第二个阈值限制
    public int secondSecLimit;

    /**
     * Leaves secondSecLimit at its default of 0, which is then written and read back as 0.
     */
    public VideoCacheLimitParam(int minSecLimit) {
        this.minSecLimit = minSecLimit;
    }

    public VideoCacheLimitParam(int minSecLimit, int secondSecLimit) {
        this.minSecLimit = minSecLimit;
        this.secondSecLimit = secondSecLimit;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231533097370651L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // When the proxy handles the write, nothing is written here, so the reader sees only what
        // the proxy wrote.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(out, arg1, this, 231537392337948L).isSupported) {
            return;
        }
        out.writeInt(minSecLimit);
        out.writeInt(secondSecLimit);
    }

    public VideoCacheLimitParam(Parcel in) {
        this.minSecLimit = in.readInt();
        this.secondSecLimit = in.readInt();
    }

    public static final Parcelable.Creator<VideoCacheLimitParam> CREATOR = new Parcelable.Creator<VideoCacheLimitParam>() {

        @Override
        public VideoCacheLimitParam[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 231528802403354L);
                if (result.isSupported) {
                    return (VideoCacheLimitParam[]) result.result;
                }
            }
            return new VideoCacheLimitParam[size];
        }

        @Override
        public VideoCacheLimitParam createFromParcel(Parcel in) {
            if (SwordSwitches.switches3 != null) {
                // The proxy's object is returned when supported; otherwise two ints are read, so a
                // parcel holding 5 and 10 yields minSecLimit 5 and secondSecLimit 10.
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 231524507436057L);
                if (result.isSupported) {
                    return (VideoCacheLimitParam) result.result;
                }
            }
            return new VideoCacheLimitParam(in);
        }
    };
}
