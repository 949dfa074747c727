/*
 * Parcelable settings for block monitoring: app identity, a block threshold, a sampling interval,
 * stack depth, tagging, package and user filter lists, and several boolean switches. CREATOR
 * rebuilds an instance through the Parcel constructor, which must read the fields in the order
 * writeToParcel writes them. Each Parcelable method first defers to SwordProxy when switches3 is
 * set and the proxy reports the call as supported.
 */
package com.zaltatro.common.app.monitor.blockcanary.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class BlockConfig implements Parcelable {
    public static final Creator<BlockConfig> CREATOR = new Creator<BlockConfig>() {
        @Override
        public BlockConfig createFromParcel(Parcel source) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(source, this, 216096984678937L);
                if (proxy1Arg.isSupported) {
                    return (BlockConfig) proxy1Arg.result;
                }
            }
            return new BlockConfig(source);
        }

        @Override
        public BlockConfig[] newArray(int size) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(size, this, 216101279646234L);
                if (proxy1Arg.isSupported) {
                    return (BlockConfig[]) proxy1Arg.result;
                }
            }
            return new BlockConfig[size];
        }
    };
    public String appVersionName;
    public String packageName;
    public String imei;
    public int blockThresholdMs;
    public int sampleIntervalMs;
    public int maxStackDepth;
    public String tag;
    public boolean enableTag;
    public boolean wifiRequired;
    public ArrayList<String> packageFilters;
    public boolean sendStack;
    public ArrayList<String> userFilter;
    public boolean isDebug;
    public boolean sdcardWritable;

    public BlockConfig() {
    }

    /**
     * The read order mirrors writeToParcel field for field; adding a field means inserting it at
     * the same position on both sides.
     */
    public BlockConfig(Parcel source) {
        appVersionName = source.readString();
        packageName = source.readString();
        imei = source.readString();
        blockThresholdMs = source.readInt();
        sampleIntervalMs = source.readInt();
        maxStackDepth = source.readInt();
        tag = source.readString();
        // Booleans travel as single bytes, written as 1 or 0 and read back as true for any nonzero
        // byte.
        enableTag = source.readByte() != 0;
        wifiRequired = source.readByte() != 0;
        // A list written as null comes back as null instead of as an empty list, so readers of
        // packageFilters and userFilter must handle null.
        packageFilters = source.createStringArrayList();
        sendStack = source.readByte() != 0;
        userFilter = source.createStringArrayList();
        isDebug = source.readByte() != 0;
        sdcardWritable = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 216105574613531L);
            if (proxy0Arg.isSupported) {
                return (int) proxy0Arg.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(dest, flags, this, 216109869580828L).isSupported) {
            return;
        }
        dest.writeString(appVersionName);
        dest.writeString(packageName);
        dest.writeString(imei);
        dest.writeInt(blockThresholdMs);
        dest.writeInt(sampleIntervalMs);
        dest.writeInt(maxStackDepth);
        dest.writeString(tag);
        dest.writeByte(enableTag ? (byte) 1 : 0);
        dest.writeByte(wifiRequired ? (byte) 1 : 0);
        dest.writeStringList(packageFilters);
        dest.writeByte(sendStack ? (byte) 1 : 0);
        dest.writeStringList(userFilter);
        dest.writeByte(isDebug ? (byte) 1 : 0);
        dest.writeByte(sdcardWritable ? (byte) 1 : 0);
    }
}
