/*
 * Holds three pairs of an end-time string and an int result (plain, ad and ad activation). Gson
 * maps them from JSON keys a to f, and the class is parcelled between Android components. The
 * Parcel constructor and writeToParcel both use an alternating string, int order, and CREATOR
 * rebuilds instances through that constructor. describeContents, writeToParcel and both CREATOR
 * methods return a SwordProxy result instead of running their own body whenever
 * SwordSwitches.switches1 is non-null and the proxy reports support.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVIPAssetsTonePacketExtInfo implements Parcelable {

    /**
     * Leaves the strings null and the results 0, and SVIPAssetsExtInfo's no-arg constructor uses
     * this as its empty nested value.
     */
    public SVIPAssetsTonePacketExtInfo() {
    }

    @SerializedName("a")
    private String endTime;
    @SerializedName("b")
    private int result;
    @SerializedName("c")
    private String adEndTime;
    @SerializedName("d")
    private int adResult;
    @SerializedName("e")
    private String adActivationEndTime;
    @SerializedName("f")
    private int adActivationResult;

    /**
     * Reads string then int three times in the order writeToParcel writes them; swapping any pair
     * on one side would misalign every later value.
     */
    public SVIPAssetsTonePacketExtInfo(Parcel in) {
        endTime = in.readString();
        result = in.readInt();
        adEndTime = in.readString();
        adResult = in.readInt();
        adActivationEndTime = in.readString();
        adActivationResult = in.readInt();
    }

    public static final Creator<SVIPAssetsTonePacketExtInfo> CREATOR = new Creator<SVIPAssetsTonePacketExtInfo>() {
        @Override
        public SVIPAssetsTonePacketExtInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 94450627213326L);
                if (proxyResult.isSupported)
                    return (SVIPAssetsTonePacketExtInfo) proxyResult.result;
            }
            return new SVIPAssetsTonePacketExtInfo(in);
        }

        @Override
        public SVIPAssetsTonePacketExtInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 94454922180623L);
                if (proxyResult.isSupported)
                    return (SVIPAssetsTonePacketExtInfo[]) proxyResult.result;
            }
            return new SVIPAssetsTonePacketExtInfo[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 95717642584589L);
            if (proxyResult.isSupported)
                return ((Integer) proxyResult.result).intValue();
        }
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "SVIPAssetsTonePacketExtInfo{" +
                "end_time='" + endTime + '\'' +
                ", result=" + result +
                ", ad_end_time='" + adEndTime + '\'' +
                ", ad_result=" + adResult +
                ", ad_activation_end_time='" + adActivationEndTime + '\'' +
                ", ad_activation_result=" + adActivationResult +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, @IntRange(from = -2147483648L) int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 95721937551886L);
            if (proxyResult.isSupported)
                return;
        }
        // Each end time is written before its result to match the Parcel constructor, and null
        // strings are allowed and read back as null.
        dest.writeString(endTime);
        dest.writeInt(result);
        dest.writeString(adEndTime);
        dest.writeInt(adResult);
        dest.writeString(adActivationEndTime);
        dest.writeInt(adActivationResult);
    }
}
