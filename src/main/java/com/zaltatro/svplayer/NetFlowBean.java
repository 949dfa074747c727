/*
 * Holds network traffic figures for one URL: the module it belongs to, bytes counted and request
 * count. getSize, getUrl and setSize pass through the SwordProxy gate before touching the public
 * fields, and toString prints moduleId under the label businessType.
 */
package com.zaltatro.svplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NetFlowBean {
    public String url;
    /**
     * Counters start at zero, and only size has a setter, so moduleId and requestCount are set by
     * direct field access.
     */
    public int moduleId = 0;
    public long size = 0;
    public int requestCount = 0;

    public long getSize() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231021996254748L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.size;
    }

    public String getUrl() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 231017701287451L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.url;
    }

    public void setSize(long size) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(size, this, 231026291222045L).isSupported) {
            return;
        }
        this.size = size;
    }

    @Override
    public String toString() {
        return "NetFlowBean{url='" + this.url + '\'' + ", businessType=" + this.moduleId + ", size=" + this.size + ", requestCount=" + this.requestCount + '}';
    }
}
