/*
 * Wraps the per-instrument totals in one TotalInfos under total_info; getTotalInfo returns the
 * proxied value when SwordProxy supports the call, otherwise the field, which reads null when
 * never set.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PracticeDur implements INoProguard {
    private TotalInfos total_info;

    public TotalInfos getTotalInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35145717906446L);
            if (result.isSupported) {
                return (TotalInfos) result.result;
            }
        }
        return total_info;
    }
}
