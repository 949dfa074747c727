/*
 * Holds a user's SVIP asset details that Gson reads from JSON keys a to g and that pass between
 * Android components as a Parcelable. The Parcel constructor must read fields in the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 * describeContents, writeToParcel and both CREATOR methods first check SwordSwitches.switches1.
 * When it is non-null and the SwordProxy result reports support, they return that result instead
 * of running their own body.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class SVIPAssetsExtInfo implements Parcelable {
    @SerializedName("a")
    private final int userRightType;
    /**
     * This field is not final, neither constructor sets it, and it never goes into or out of the
     * parcel, so it keeps 0 unless Gson fills it.
     */
    @SerializedName("b")
    private long assetId;
    @SerializedName("c")
    private final ArrayList<SVIPAssetsRightExtInfo> svipAssetsRightExtInfos;
    @SerializedName("d")
    private final int ringUserRightType;
    @SerializedName("e")
    private final SVIPAssetsTonePacketExtInfo tonePacketExtInfo;

    @SerializedName("f")
    private final long comUserType;

    @SerializedName("g")
    private final long vipLabel;

    /**
     * Starts with zero codes, an empty list and an empty tone packet instead of nulls.
     */
    public SVIPAssetsExtInfo() {
        this.userRightType = 0;
        this.comUserType = 0L;
        this.svipAssetsRightExtInfos = new ArrayList<>();
        this.ringUserRightType = 0;
        this.tonePacketExtInfo = new SVIPAssetsTonePacketExtInfo();
        this.vipLabel = 0L;

    }

    /**
     * Reads int, typed list, int, parcelable, long, long, mirroring writeToParcel, so reordering
     * either side shifts every later read; a list or tone packet written as null reads back as
     * null.
     */
    public SVIPAssetsExtInfo(Parcel in) {
        userRightType = in.readInt();
        svipAssetsRightExtInfos = in.createTypedArrayList(SVIPAssetsRightExtInfo.CREATOR);
        ringUserRightType = in.readInt();
        tonePacketExtInfo = in.readParcelable(SVIPAssetsTonePacketExtInfo.class.getClassLoader());
        comUserType = in.readLong();
        vipLabel = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns the proxy's Integer result if it is supported, otherwise 0, meaning the parcel
        // holds no file descriptors.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94201519106572L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "SVIPAssetsExtInfo{" +
                "user_right_typel=" + userRightType +
                "com_user_type=" + comUserType +
                "vipLabel=" + vipLabel +
                ", tonePacketExtInfo=" + tonePacketExtInfo +
                ", svipAssetsRightExtInfos=" + svipAssetsRightExtInfos +
                ",ring_user_right_type=" + ringUserRightType + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, @IntRange(from = -2147483648L) int flags) {
        // A supported proxy call replaces the whole write and nothing below runs; flags is boxed
        // so it can be passed alongside dest.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 94205814073869L);
            if (proxyResult.isSupported) return;
        }
        dest.writeInt(userRightType);
        dest.writeTypedList(svipAssetsRightExtInfos);
        dest.writeInt(ringUserRightType);
        dest.writeParcelable(tonePacketExtInfo, flags);
        dest.writeLong(comUserType);
        dest.writeLong(vipLabel);
    }

    /**
     * Android finds this public static field to unparcel the class; newArray returns size null
     * slots.
     */
    public static final Creator<SVIPAssetsExtInfo> CREATOR = new Creator<SVIPAssetsExtInfo>() {
        @Override
        public SVIPAssetsExtInfo createFromParcel(Parcel in) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(in, this, 94459217148424L);
                if (proxyResult.isSupported)
                    return (SVIPAssetsExtInfo) proxyResult.result;
            }
            return new SVIPAssetsExtInfo(in);
        }

        @Override
        public SVIPAssetsExtInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 94463512115721L);
                if (proxyResult.isSupported)
                    return (SVIPAssetsExtInfo[]) proxyResult.result;
            }
            return new SVIPAssetsExtInfo[size];
        }
    };
}
