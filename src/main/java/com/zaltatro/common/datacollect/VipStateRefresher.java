/*
 * Calls the static no-argument refreshVipState method of a class found by name through reflection,
 * and does nothing when the SwordProxy check handles the call or when lookup or invocation throws
 * an Exception.
 */
package com.zaltatro.common.datacollect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;

public class VipStateRefresher {
    
    public static void refreshVipState() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(null, 106227426178580L).isSupported) {
                return;
            }
        }

        try {
            Class<?> aClass = Class.forName("com.zaltatro.android.vip.VipReportUtil");
            Method refreshVipState = aClass.getDeclaredMethod("refreshVipState");
            // Lets the call go through even when the method is not public.
            refreshVipState.setAccessible(true);
            refreshVipState.invoke(null);
        } catch (Exception e) {
            // 当前包中没有该类或方法时忽略
        }
    }

}
