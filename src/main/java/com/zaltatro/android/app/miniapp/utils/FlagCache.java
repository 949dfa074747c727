/*
 * Holds one process-wide map from string keys to Boolean flags, created lazily by getInstance with
 * double-checked locking on the volatile instance field. getFlagMap returns that HashMap itself,
 * not a copy, so callers share and change the same entries. When the SwordProxy check reports a
 * call as supported, the proxy's result is returned instead.
 */
package com.zaltatro.android.app.miniapp.utils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class FlagCache {
    private static volatile FlagCache instance;
    private HashMap<String, Boolean> map;

    private FlagCache() {
        this.map = new HashMap();
    }

    public static FlagCache getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 21526376408075L);
            if (swordResult.isSupported) {
                return (FlagCache) swordResult.result;
            }
        }
        if (instance == null) {
            synchronized (FlagCache.class) {
                if (instance == null) {
                    instance = new FlagCache();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Boolean> getFlagMap() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 21543556277263L);
            if (swordResult.isSupported) {
                return (HashMap) swordResult.result;
            }
        }
        return this.map;
    }
}
