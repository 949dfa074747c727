/*
 * Groups five TotalInfo records by numeric JSON key, so one object carries the combined figures
 * and one set per instrument code. Gson reads the keys through @SerializedName, so the Java field
 * names can change without affecting parsing but the key strings cannot. A key absent from the
 * input leaves its field null, so callers of getAll, getGuitar, getUkelili, getPiano and getOther
 * must handle null. Each getter may return a SwordProxy value instead when SwordSwitches.switches1
 * is non-null and the proxy reports support.
 */
package com.zaltatro.pulu.main.bean;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TotalInfos implements INoProguard {
    /**
     * Gson maps the numeric keys "0" to "4" to these fields; 0 is the combined total, and 1 to 4
     * follow the SelnozoData instrument codes: guitar, ukulele, piano, other.
     */
    @SerializedName("0")
    private TotalInfo all;

    @SerializedName("1")
    private TotalInfo guitar;

    @SerializedName("2")
    private TotalInfo ukelili;

    @SerializedName("3")
    private TotalInfo piano;

    @SerializedName("4")
    private TotalInfo other;

    /**
     * getAll returns the "0" entry as parsed, separate from the four instrument entries; nothing
     * here sums them.
     */
    public TotalInfo getAll() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35566624708104L);
            if (result.isSupported) {
                return (TotalInfo) result.result;
            }
        }
        return all;
    }

    public TotalInfo getGuitar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35570919675401L);
            if (result.isSupported) {
                return (TotalInfo) result.result;
            }
        }
        return guitar;
    }

    public TotalInfo getOther() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35583804577292L);
            if (result.isSupported) {
                return (TotalInfo) result.result;
            }
        }
        return other;
    }

    public TotalInfo getPiano() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35579509609995L);
            if (result.isSupported) {
                return (TotalInfo) result.result;
            }
        }
        return piano;
    }

    public TotalInfo getUkelili() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35575214642698L);
            if (result.isSupported) {
                return (TotalInfo) result.result;
            }
        }
        return ukelili;
    }
}
