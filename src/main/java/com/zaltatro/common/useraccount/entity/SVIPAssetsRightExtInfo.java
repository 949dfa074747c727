/*
 * Describes one SVIP asset right as a type code, begin and end time strings, a valid flag and an
 * asset id. Gson maps these from JSON keys a to e, and the class is parcelled between Android
 * components. The Parcel constructor and writeToParcel must agree on field order, and CREATOR
 * builds instances through that constructor. The Parcelable methods return the SwordProxy result
 * instead of their own when SwordSwitches.switches1 is non-null and the proxy reports support.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVIPAssetsRightExtInfo implements Parcelable {

    /**
     * Leaves every field at its default (0, null, false) for Gson or the caller to fill.
     */
    public SVIPAssetsRightExtInfo() {
    }

    @SerializedName("a")
    private int type;
    @SerializedName("b")
    private String beginTime;
    @SerializedName("c")
    private String endTime;
    @SerializedName("d")
    private boolean valid;
    @SerializedName("e")
    private String assetId;

    /**
     * Reads int, string, string, byte, string, the same order writeToParcel writes; null strings
     * come back as null.
     */
    public SVIPAssetsRightExtInfo(Parcel in) {
        type = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
        valid = in.readByte() != 0;
        assetId = in.readString();
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94308893290509L);
            if (proxyResult.isSupported)
                return ((Integer) proxyResult.result).intValue();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "SVIPAssetsRightExtInfo{" +
                "type=" + type +
                ", begin_time='" + beginTime + '\'' +
                ", end_time='" + endTime + '\'' +
                ", valid=" + valid +
                ", asset_id='" + assetId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, @IntRange(from = -2147483648L) int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 94313188257806L);
            if (proxyResult.isSupported)
                return;
        }
        // These writes fix the parcel layout that the Parcel constructor reads back, so a new
        // field must be added at the same position on both sides.
        dest.writeInt(type);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(assetId);
    }

    public static final Parcelable.Creator<SVIPAssetsRightExtInfo> CREATOR = new Parcelable.Creator<SVIPAssetsRightExtInfo>() {

        @Override
        public SVIPAssetsRightExtInfo createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 94905893753864L);
                if (proxyResult.isSupported)
                    return (SVIPAssetsRightExtInfo) proxyResult.result;
            }
            return new SVIPAssetsRightExtInfo(source);
        }

        @Override
        public SVIPAssetsRightExtInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                // Returns an array of size null slots unless the proxy supplies one.
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 94910188721161L);
                if (proxyResult.isSupported)
                    return (SVIPAssetsRightExtInfo[]) proxyResult.result;
            }
            return new SVIPAssetsRightExtInfo[size];
        }
    };
}
