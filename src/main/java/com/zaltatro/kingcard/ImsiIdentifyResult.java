/*
 * Holds two IMSI strings and two data-status strings, one pair for slot 0 and one for slot 1, and
 * carries them across a Parcel. Each Parcelable method first checks SwordSwitches.switches2. When
 * that is non-null, the method passes its arguments to SwordProxy with its own numeric id. If the
 * returned result is supported, that result is used and the local code is skipped. Otherwise the
 * fields are written and read in the order imsi0, imsi1, dataStatus0, dataStatus1.
 */
package com.zaltatro.kingcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ImsiIdentifyResult implements Parcelable {

    public String imsi0;
    public String imsi1;
    public String dataStatus0;
    public String dataStatus1;

    public ImsiIdentifyResult() {}

    /**
     * Reads the four strings in the same order writeToParcel writes them; both must change
     * together.
     */
    public ImsiIdentifyResult(Parcel p) {
        imsi0 = p.readString();
        imsi1 = p.readString();
        dataStatus0 = p.readString();
        dataStatus1 = p.readString();
    }

    public int describeContents() {
        // When the proxy result is supported, its boxed Integer is returned instead of 0.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 197817605130769L);
            if (proxyResult.isSupported) return ((Integer) proxyResult.result).intValue();
        }
        return 0;
    }

    public String toString() {
        // Groups by slot rather than by parcel order, for example
        // "imsi_0:A,dataStatus_0:B,imsi_1:C,dataStatus_1:D".
        return "imsi_0:" + this.imsi0 + ",dataStatus_0:" + this.dataStatus0 + ",imsi_1:" + this.imsi1 + ",dataStatus_1:"
                + this.dataStatus1;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 197821900098066L);
            // A supported proxy result means nothing is written to dest here.
            if (proxyResult.isSupported) return;
        }
        dest.writeString(this.imsi0);
        dest.writeString(this.imsi1);
        dest.writeString(this.dataStatus0);
        dest.writeString(this.dataStatus1);
    }

    public static final Parcelable.Creator<ImsiIdentifyResult> CREATOR = new Parcelable.Creator<ImsiIdentifyResult>() {
        public ImsiIdentifyResult createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                // A supported proxy result is used as the new object and the Parcel is not read
                // here.
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 197723115848723L);
                if (proxyResult.isSupported)
                    return (ImsiIdentifyResult) proxyResult.result;
            }
            return new ImsiIdentifyResult(in);
        }

        public ImsiIdentifyResult[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                // The size is boxed so it can go through the one-argument proxy call.
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(size),this, 197727410816020L);
                if (proxyResult.isSupported)
                    return (ImsiIdentifyResult[]) proxyResult.result;
            }
            return new ImsiIdentifyResult[size];
        }
    };
}
