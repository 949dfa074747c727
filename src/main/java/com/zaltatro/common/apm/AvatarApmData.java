/*
 * Holds one pending avatar-loading measurement: start time, APM type, tab, state and fs code. It
 * is Parcelable, so AvatarApmManager can return it across its binder interface. writeToParcel and
 * the Parcel constructor must use the same order: long startTime, then the type ordinal (-1 for
 * null), tab, state and fsValue. state starts at 1, and AvatarApmManager moves it to 3 when the
 * mark time precedes the phase time.
 */
package com.zaltatro.common.apm;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AvatarApmData implements Parcelable {

    /**
     * Android finds this field by name when it unparcels the class; both methods try the proxy
     * first.
     */
    public static final Creator<AvatarApmData> CREATOR = new Creator<AvatarApmData>() {
        @Override
        public AvatarApmData createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 185886185804311L);
                if (proxyResult.isSupported) {
                    return (AvatarApmData) proxyResult.result;
                }
            }
            return new AvatarApmData(source);
        }

        @Override
        public AvatarApmData[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 185890480772112L);
                if (proxyResult.isSupported) {
                    return (AvatarApmData[]) proxyResult.result;
                }
            }
            return new AvatarApmData[size];
        }
    };
    long startTime;
    ApmDataEnum avatarType;
    int tab = 0;
    /**
     * 1 is the starting state; recordAvatar treats 1 and 3 differently and reports no fs code for
     * other values.
     */
    int state = 1;

    int fsValue = 0;


    public AvatarApmData(Parcel in) {
        startTime = in.readLong();
        int datatype = in.readInt();
        // The int is an index into values(), so both sides of the parcel need the same enum
        // declaration order; an index outside the array throws ArrayIndexOutOfBoundsException.
        avatarType = datatype == -1 ? null : ApmDataEnum.values()[datatype];
        tab = in.readInt();
        state = in.readInt();
        fsValue = in.readInt();
    }

    /**
     * Set by AvatarApmManager.queryAvatarDataByKey when the key is "fs". recordAvatar reports a
     * value above 0 as-is when the state is 3.
     */
    public void setFsValue(int fsValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fsValue, this, 187535453270551L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.fsValue = fsValue;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 187539748238352L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "[startTime:" + startTime + ", tab " + tab + ", e " + avatarType.getId() + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 187544043205649L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        dest.writeLong(startTime);
        // -1 marks a null type, and the constructor maps it back to null.
        dest.writeInt(avatarType == null ? -1 : avatarType.ordinal());
        dest.writeInt(tab);
        dest.writeInt(state);
        dest.writeInt(fsValue);
    }
}
