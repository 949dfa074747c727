/*
 * Wraps the list of hot items. getList goes through the SwordProxy hook and otherwise returns the
 * field as it is, which is null if it was never filled.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class BravaRoHotList implements INoProguard {
    private List<BravaRoHotItem> list;

    public List<BravaRoHotItem> getList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 36146445301263L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return list;
    }
}
