/*
 * Data holder for the reply to adding files to a list: the list id, type, owner, the list version
 * before and after the change, a count, sync flags and per-file results. Most getters follow one
 * pattern. When SwordSwitches.switches1 is set, SwordProxy.proxy0Arg is called with this object
 * and a constant fixed for that getter, and its value is returned if the result reports
 * isSupported. Otherwise, and whenever the switch is unset, the stored field is returned.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class AddFileResult implements INoProguard {

    private long listid;
    private int type;
    private long userid;
    private long list_ver;
    private long pre_list_ver;
    private int count;
    private int need_all_sync;
    private int need_sync_sort;
    /**
     * Stays null until set, and getInfo returns it as is without putting an empty list in its
     * place.
     */
    private List<AddFileResultInfo> info;

    /**
     * Returns the stored count directly, with no proxy check.
     */
    public int getCount() {
        return count;
    }

    public List<AddFileResultInfo> getInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39556649385481L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return info;
    }

    public long getListVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39548059450383L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return list_ver;
    }

    public long getListid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39539469515789L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return listid;
    }

    public long getPreListVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39552354418184L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return pre_list_ver;
    }

    public int getType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39543764483086L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return type;
    }

    public long getUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39535174548492L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return userid;
    }

    /**
     * Without a proxied answer this is true only when need_sync_sort equals 1; 0, 2 or any other
     * value gives false.
     */
    public boolean isNeedSyncSort() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39560944352778L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return need_sync_sort == 1;
    }
}
