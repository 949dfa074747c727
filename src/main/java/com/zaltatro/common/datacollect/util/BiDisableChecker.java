/*
 * Reports whether a key exactly matches one entry of the string-array config
 * listen.switchparam.bi_disable_config, read through ConfigMiniManager.
 */
package com.zaltatro.common.datacollect.util;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigMiniManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 判断key是否在 listen.switchparam.bi_disable_config 配置中
 */
public class BiDisableChecker {

    public static Boolean isBiDisabled(String key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(key, null, 102989022325258L);
            if (localSwordProxyResult.isSupported) {
                return (Boolean) localSwordProxyResult.result;
            }
        }
        // A null or empty key returns false without reading the config.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String []  stringArray = ConfigMiniManager.getInstance().getStringArray("listen.switchparam.bi_disable_config");
        // A missing config array means nothing is disabled.
        if (stringArray == null) {
            return false;
        }
        for (String find : stringArray) {
            // The comparison is case-sensitive; a null entry in the array just fails equals and
            // does not throw.
            if (key.equals(find)) {
                return true;
            }
        }
        return false;
    }
}
