/*
 * Holds module and page ids, a last check time, a free-listen flag, a mode and a radio-token flag,
 * and implements both Parcelable and Serializable. Every accessor and Parcelable method first
 * offers the call to SwordProxy with this object and any argument, and returns the proxy's result
 * when it is supported. Otherwise the method logs its own name under the "cleancode" tag and
 * returns null, 0, false or nothing. Those fallback paths neither read nor write the fields.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

/**
 * 持久化信息
 */
public class TrackerInfo implements Parcelable, Serializable {
    /**
     * Static, so neither key is part of a parcel or of serialized state; each names a config entry
     * by its string key.
     */
    private static final ConfigKey h5FullPlayKey = new ConfigKey("listen.switchparam.h5_cmd108_fullplay");
    private static final ConfigKey searchFullPlayKey = new ConfigKey("listen.switch.param.search_full_play");

    /**
     * Package-private, so classes in the same package can read and write these fields directly.
     */
    int moduleId = Integer.MIN_VALUE;
    long freeListenPageId = Long.MIN_VALUE;//免费试听的pid
    long lastCheckTime = Long.MIN_VALUE;

    boolean freeListen = false;
    int mode = 1;

    /**
     * Transient, so Java serialization skips this field and it comes back false after
     * deserialization.
     */
    transient boolean loaded = false;

    /**
     * Set to true at construction. Because it is a transient field of a Serializable class, and
     * field initializers do not run on deserialization, it reads false in a deserialized copy.
     */
    private transient boolean valid = true;
    /**
     * Its start value is Integer.MIN_VALUE widened to long, not the Long.MIN_VALUE that
     * freeListenPageId uses, so a comparison against one start value does not match the other.
     */
    private long pageId = -2147483648L;
    private boolean radioTokenValid = false;

    public static final Parcelable.Creator<TrackerInfo> CREATOR = new Parcelable.Creator<TrackerInfo>() {
        @Override
        public TrackerInfo createFromParcel(Parcel source) {
            // The Creator itself is passed as the proxy's owner because no TrackerInfo exists yet.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 164535903057940L);
                if (result.isSupported) {
                    return (TrackerInfo) result.result;
                }
            }
            KGLog.logErrorWithTag("cleancode", "UnknownClass#createFromParcel");
            return null;
        }

        @Override
        public TrackerInfo[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 164540198025237L);
                if (result.isSupported) {
                    return (TrackerInfo[]) result.result;
                }
            }
            KGLog.logErrorWithTag("cleancode", "UnknownClass#newArray");
            return null;
        }
    };

    public String getAuth() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 163569535402003L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#getAuth");
        return null;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 163565240434706L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#describeContents");
        return 0;
    }

    public int getMoudleId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 163578125336597L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns 0 rather than moduleId when the proxy does not handle the call, so the
        // Integer.MIN_VALUE start value is never reported here.
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#getMoudleId");
        return 0;
    }

    public String getOpenTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 163586715271191L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#getOpenTime");
        return null;
    }

    public boolean isValidRadioToken() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 163698384422929L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reports false whenever the proxy does not handle the call, whatever radioTokenValid
        // holds.
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#isValidRadioToken");
        return false;
    }

    public void setAuth(String auth) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(auth, this, 163573830369300L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#setAuth");
    }

    public void setFreeListenAuth(String auth) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(auth, this, 163612485075477L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#setFreeListenAuth");
    }

    /**
     * Takes the page id as a String, unlike setFreeListenPageId, which takes a long; the two are
     * separate methods with separate proxy keys.
     */
    public void setFreeListenPPageId(String pageId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pageId, this, 163629664945169L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#setFreeListenPPageId");
    }

    public void setFreeListenPageId(@IntRange(from = -9223372036854775808L, to = 9223372036854775807L) long pageId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(pageId, this, 163621075010071L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#setFreeListenPageId");
    }

    public void setMode(int mode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mode, this, 163599600173586L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#setMode");
    }

    public void setMoudleId(int moduleId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(moduleId, this, 163582420303894L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#setMoudleId");
    }

    public void setOpenTime(String openTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(openTime, this, 163591010238992L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#setOpenTime");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The proxy receives the Parcel, the flags and this record; when it does not handle the
        // call, nothing is written to the Parcel.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 163539470630420L).isSupported) {
            return;
        }
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#writeToParcel");
    }

    @NonNull
    @Override
    public String toString() {
        KGLog.logErrorWithTag("cleancode", "TrackerInfo#toString");
        return null;
    }
}
