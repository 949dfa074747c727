/*
 * Holds one response of collection lists: two user ids, a total version, a list count, a local-use
 * flag and the CollectListInfo entries. Each getter first defers to SwordProxy when
 * SwordSwitches.switches1 is set and the proxy supports the call. toString prints the scalar
 * fields but leaves out the entry list.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class CollectList implements INoProguard {
    private long userid;
    private long t_userid;
    private long total_ver;
    /**
     * Stored as received; nothing here checks it against the size of info.
     */
    private int list_count;
    /**
     * Has no getter, so code outside the class sees it only through toString.
     */
    private int use_local;

    public List<CollectListInfo> getInfos() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39956081349646L);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        // May be null when no list was set; CollectListInfo.toModels accepts null and returns an
        // empty list.
        return info;
    }

    /**
     * The entry list; toString leaves it out, so logged output shows only the scalar fields.
     */
    private List<CollectListInfo> info;

    public int getListCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39951786382349L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        return list_count;
    }

    public long getTUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39943196447755L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        return t_userid;
    }

    public long getTotalVer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39947491415052L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        return total_ver;
    }

    public long getUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 39938901480458L);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        return userid;
    }

    @Override
    public String toString() {
        // Runs without the proxy check that the getters use, and reads the fields directly.
        return "CollectList{" +
                "userid=" + userid +
                ", t_userid=" + t_userid +
                ", total_ver=" + total_ver +
                ", list_count=" + list_count +
                ", use_local=" + use_local +
                '}';
    }
}
