/*
 * Holds a count and a URL as public fields and implements PtcBaseEntity. Whenever
 * SwordSwitches.switches2 is non-null, the URL getter and both setters first offer the call to
 * SwordProxy. A supported proxy result replaces the field read, or skips the assignment. getCount
 * always reads its field directly.
 */
package com.zaltatro.common.network.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RequestFoInfo implements PtcBaseEntity {
    public int count;
    public String url;

    public int getCount() {
        return count;
    }

    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109860968565266L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.url;
    }

    public void setCount(int count) {
        // The field is assigned only when the switches are off or the proxy reports the call as
        // unsupported.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(count, this, 109869558499860L).isSupported) {
            this.count = count;
        }
    }

    public void setUrl(String url) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(url, this, 109865263532563L).isSupported) {
            this.url = url;
        }
    }
}
