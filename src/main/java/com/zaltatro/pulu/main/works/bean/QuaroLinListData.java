/*
 * Holds one page of a works list, with its items, an overall count and a next-page marker, each
 * read through a getter that may first defer to the SwordProxy result.
 */
package com.zaltatro.pulu.main.works.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class QuaroLinListData implements INoProguard {

    /**
     * An int flag, not a boolean; getHaveNextPage returns the raw number, which is 0 if the field
     * was never assigned.
     */
    private int have_next_page;

    private List<QuaroLinRemoteItem> list;

    private int total;

    public int getHaveNextPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33745558547464L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return have_next_page;
    }

    public List<QuaroLinRemoteItem> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33741263579663L);
            if (swordProxyResult.isSupported)
                return (List) swordProxyResult.result;
        }
        // Returns the field itself, so callers share this list and get null if it was never
        // assigned.
        return list;
    }

    public int getTotal() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 33749853514761L);
            if (swordProxyResult.isSupported)
                return (Integer) swordProxyResult.result;
        }
        return total;
    }
}
