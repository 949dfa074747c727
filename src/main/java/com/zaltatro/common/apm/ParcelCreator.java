/*
 * Rebuilds an ApmDataEnum from a parcel that holds an int id followed by a four-element boolean
 * array. It scans values() for the first constant whose id and four flag checks all match, and
 * returns APM_ERROR when none does.
 */
package com.zaltatro.common.apm;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

class ParcelCreator implements Parcelable.Creator<ApmDataEnum> {
    @Override
    public ApmDataEnum createFromParcel(Parcel source) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 186745179276311L);
            if (proxyResult.isSupported) {
                return (ApmDataEnum) proxyResult.result;
            }
        }
        ApmDataEnum[] types = ApmDataEnum.values();
        int id = source.readInt();
        // Exactly four flags are expected, matching the four checks below.
        boolean[] flags = new boolean[4];
        source.readBooleanArray(flags);
        ApmDataEnum type;
        // A constant matches only on all five fields. The same id with a different flag set keeps
        // the scan going, so ids may repeat across constants that differ only in flags.
        for (int i = 0; i < types.length; i++) {
            type = types[i];
            if (type.getId() == id && flags[0] == ApmDataEnum.isFirstFlagSet(type) && flags[1] == ApmDataEnum.isSecondFlagSet(type) && flags[2] == ApmDataEnum.isThirdFlagSet(type)
                    && flags[3] == type.isFourthFlagSet()) {
                return type;
            }
        }
        return ApmDataEnum.APM_ERROR;
    }

    @Override
    public ApmDataEnum[] newArray(int size) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 186749474244112L);
            if (proxyResult.isSupported) {
                return (ApmDataEnum[]) proxyResult.result;
            }
        }
        return new ApmDataEnum[size];
    }
}
