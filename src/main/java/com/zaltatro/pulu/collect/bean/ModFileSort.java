/*
 * Holds the result of reordering files in one list: the list id, its version after and before, a
 * type, user id, count, per-file ModFileSortInfo entries and a flag for whether the sort must be
 * synced. Every getter checks SwordSwitches.switches1 and returns a supported SwordProxy result in
 * place of the field. isNeedSyncSort is the only getter that derives a value rather than returning
 * a field as-is.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ModFileSort implements INoProguard {

    private long pre_list_ver;
    private long listid;
    private int type;
    private long list_ver;
    private long userid;
    /**
     * Count is a long here, unlike the int count in DelFileResult and CollectVersionInfo.
     */
    private long count;
    private int need_all_sync;
    private List<ModFileSortInfo> info;
    /**
     * Stored as an int code; isNeedSyncSort turns it into a boolean.
     */
    private int need_sync_sort;

    public long getCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39251706702858L);
            if (result.isSupported) {
                // Unboxing the proxied Long throws NullPointerException if a supported result is
                // null.
                return (Long) result.result;
            }
        }
        return this.count;
    }

    /**
     * Returns the stored list itself, which may be null if it was never filled in.
     */
    public List<ModFileSortInfo> getInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39256001670155L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return this.info;
    }

    public long getListVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39243116768264L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.list_ver;
    }

    public long getListid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39234526833166L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.listid;
    }

    public long getPreListVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39247411735561L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.pre_list_ver;
    }

    public int getType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39238821800463L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return this.type;
    }

    public long getUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39230231865869L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.userid;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or -1 all give false.
     */
    public boolean isNeedSyncSort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39260296637452L);
            if (result.isSupported) {
                // The proxied Boolean is unboxed, so a supported null result would throw
                // NullPointerException.
                return (Boolean) result.result;
            }
        }
        return this.need_sync_sort == 1;
    }
}
