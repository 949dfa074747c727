/*
 * Holds a data record of a numeric code, a token and a nested Payload through getters and setters.
 * Each accessor first offers the call to SwordProxy: a supported getter returns the proxy's result
 * instead of the field, and a supported setter returns without storing its argument, so the field
 * keeps its old value.
 */
package com.zaltatro.common.datacollect.admin.gui.connect.vo.ActionStreamVo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PairActionStream {
    private int code;
    private String token;
    private Payload payload;

    public int getCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107571750962197L);
            if (result.isSupported) {
                // The proxy result is unboxed from Integer, so a null result here would throw
                // NullPointerException.
                return (Integer) result.result;
            }
        }
        return code;
    }

    public Payload getPayload() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107588930831889L);
            if (result.isSupported) {
                return (Payload) result.result;
            }
        }
        return payload;
    }

    public String getToken() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107580340896791L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return token;
    }

    public void setCode(int code) {
        // When the proxy reports support, the assignment below is skipped and the old code stays.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(code, this, 107567455994900L).isSupported) {
            return;
        }
        this.code = code;
    }

    public void setPayload(Payload payload) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(payload, this, 107584635864592L).isSupported) {
            return;
        }
        this.payload = payload;
    }

    public void setToken(String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(token, this, 107576045929494L).isSupported) {
            return;
        }
        this.token = token;
    }
}
