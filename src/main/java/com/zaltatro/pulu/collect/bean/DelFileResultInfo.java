/*
 * Pairs one file id with an integer result code, as listed in a DelFileResult. Both getters
 * consult SwordProxy first when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DelFileResultInfo implements INoProguard {
	private String fileid;
	private int code;

    public String getFileid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39526584613898L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return fileid;
    }

    public int getCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39530879581195L);
            if (result.isSupported) {
                // Unboxing the proxied Integer throws NullPointerException if the proxy reports
                // support but returns null.
                return (Integer) result.result;
            }
        }
        return code;
    }
}
