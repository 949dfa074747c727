/*
 * Holds the paging envelope of a video search response: total, offset, page size, a next-page flag
 * and the items. Each value is read through a getter that returns the SwordProxy result instead
 * when SwordSwitches.switches1 is non-null and the proxy reports isSupported.
 */
package com.zaltatro.pulu.search.result;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class PuluSearchVideoResultList implements INoProguard {
    private int total;
    private int from;
    private int size;
    /**
     * Stored as an int, not a boolean; getHaveNextPage returns the raw number without interpreting
     * it.
     */
    private int have_next_page;

    private List<PuluSearchVideoResultItem> list;

    public int getFrom() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41699838097932L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return from;
    }

    public int getHaveNextPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41708428032526L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return have_next_page;
    }

    public List<PuluSearchVideoResultItem> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41691248163338L);
            if (swordProxyResult.isSupported) {
                return (List) swordProxyResult.result;
            }
        }
        // The plain path never returns null. A missing list is replaced by a new empty ArrayList
        // stored in the field, so later calls return the same instance and see anything callers
        // added to it.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41704133065229L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return size;
    }

    public int getTotal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 41695543130635L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return total;
    }
}
