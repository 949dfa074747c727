/*
 * Measures how long the app stays in the background and reports each foreground/background switch.
 * setBackground first passes the state to countTimeBackground and then, if the state changed,
 * sends AppPause or AppResume to the legacy fore collector. Going to the background stamps a start
 * time. The next foreground call posts a LongPair of the elapsed milliseconds and that start time
 * on the default EventBus, then clears the stamp.
 */
package com.zaltatro.common.datacollect.util;

import android.os.SystemClock;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;
import app.data.model.LongPair;

public class AppBackgroundTracker {
    /**
     * Zero means no background stamp is pending: either no background switch yet, or its interval
     * was already posted.
     */
    private static long backgroundStartTime;

    /**
     * Starts true, so the first foreground call counts as a change and reports AppResume.
     */
    static boolean isBackground = true;

    /**
     * 计算app 在后台的时间
     *
     * @param isBackground 当前是不是切换到了后台
     */
    private static void countTimeBackground(boolean isBackground) {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // method returns at once and skips its own logic; every method in these files opens this
        // way.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isBackground, null, 103031971998732L).isSupported) {
            return;
        }
        KGLog.e("lxj-countTime", "countTimeBackground isBackground :" + isBackground);
        if (isBackground) {
            // elapsedRealtime keeps counting while the device sleeps, so deep-sleep time is counted
            // in the measured interval.
            backgroundStartTime = SystemClock.elapsedRealtime();
        } else {
            if (backgroundStartTime == 0) {
                return;
            }
            // For example, a start of 10000 and a current reading of 25000 give 15000 ms.
            long onBgtTime = SystemClock.elapsedRealtime() - backgroundStartTime;
            KGLog.e("lxj-countTime", "countTimeBackground isBackground :" + isBackground + " onBgtTime " + onBgtTime);
            EventBus.getDefault().post(new LongPair(onBgtTime, backgroundStartTime));
            // Clearing the stamp keeps a second foreground call from posting the same interval
            // again.
            backgroundStartTime = 0;
        }
    }

    public static void setBackground(boolean isBackground) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isBackground, null, 103027677031435L).isSupported) {
            return;
        }
        // This runs before the duplicate check, so a repeated background call restamps the start
        // time.
        countTimeBackground(isBackground);
        KGLog.e("siganid", "设置setBackground isBackground :" + isBackground);
        // Repeated background calls stop here, but repeated foreground calls fall through and
        // report AppResume again.
        if (AppBackgroundTracker.isBackground == isBackground) {
            if (isBackground) {
                return;
            }
        }
        AppBackgroundTracker.isBackground = isBackground;
        if (isBackground) {
            DataCollector.getForeCollectorLegacy().onAppStateChange(AnalyticsEvent.EventType.AppPause);
        } else {
            DataCollector.getForeCollectorLegacy().onAppStateChange(AnalyticsEvent.EventType.AppResume);
        }
        return;
    }
}
