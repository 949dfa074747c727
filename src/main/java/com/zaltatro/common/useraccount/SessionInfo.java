/*
 * Holds a session's key and token. Both are set once, in the constructor, and only the token can
 * be read back. The creation and expiry times can be set, but nothing in this class reads them.
 */
package com.zaltatro.common.useraccount;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SessionInfo {
    /**
     * Returned by getToken; it cannot change after construction.
     */
    private String token;
    private String key;
    /**
     * Both timestamps are stored as given, with no unit check or ordering check against each
     * other.
     */
    private long createTime;
    private long expireTime;

    public SessionInfo(String key, String token) {
        this.key = key;
        this.token = token;
    }

    public String getToken() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 101627517671949L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return token;
    }

    public void setExpireTime(long time) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(time, this, 101644697541641L).isSupported) {
            return;
        }
        expireTime = time;
    }

    public void setCreateTime(long time) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(time, this, 101631812639246L).isSupported) {
            return;
        }
        createTime = time;
    }
}
