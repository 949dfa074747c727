/*
 * Lazily created, process-wide preferences store named "imsi_info_preferences", built on
 * BasePreferences. getInstance and setTrafficPhoneNum first check SwordSwitches.switches2. If it
 * is non-null and the SwordProxy result is supported, they return that result or return early
 * instead of running the local code.
 */
package com.zaltatro.kingcard.utils;

import com.zaltatro.common.preferences.BasePreferences;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class IMSIInfoPrefs extends BasePreferences {
    /**
     * volatile so that other threads see the fully built instance once it is assigned.
     */
    private static volatile IMSIInfoPrefs instance;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized IMSIInfoPrefs getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 197744590685712L);
            if (proxyResult.isSupported) return (IMSIInfoPrefs) proxyResult.result;
        }
        if (instance == null) {
            instance = new IMSIInfoPrefs("imsi_info_preferences");
        }
        return instance;
    }

    private IMSIInfoPrefs(String name) {
        super(name);
    }

    interface Keys {
    }

    public void setTrafficPhoneNum(String phoneNum) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(phoneNum, this, 197753180620306L);
            if (proxyResult.isSupported) return;
        }
        // Stores the number under the key "current_traffic_phone_num"; any reader must use the
        // same key.
        saveString("current_traffic_phone_num", phoneNum);
    }
}
