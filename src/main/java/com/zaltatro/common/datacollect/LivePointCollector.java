/*
 * Turns periodic ticks into saved liveness timestamps for data collection. onTimeTick keeps the
 * uptime of the last accepted tick in lastPointTime and calls reportLivePoint at most once per 10
 * seconds of SystemClock uptime. reportLivePoint then writes the wall-clock time to SettingPrefs,
 * but only when the foreground collector reports the app as exited. While the resume preference is
 * false, pointSent limits saving to a single write until the preference is seen true again. Every
 * method first offers the call to SwordProxy and skips its own body when the proxy reports the
 * call as supported.
 */
package com.zaltatro.common.datacollect;

import android.os.SystemClock;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LivePointCollector {

    private static volatile LivePointCollector instance;

    /**
     * Uptime in milliseconds of the last accepted tick; -1 means no tick yet, so the first tick
     * only starts the 10-second window.
     */
    private long lastPointTime = -1;

    private LivePointCollector() {
    }

    public static LivePointCollector getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 107137959259152L);
            if (result.isSupported) {
                return (LivePointCollector) result.result;
            }
        }
        if (instance == null) {
            instance = new LivePointCollector();
        }
        return instance;
    }

    /**
     * 每10秒最多保存一次存活打点
     *
     * @param currentTimeMillis
     */
    public void onTimeTick(long currentTimeMillis) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(currentTimeMillis, this, 107142254226449L).isSupported) {
            return;
        }
        // The window is measured with SystemClock.elapsedRealtime rather than the argument, so
        // wall-clock changes do not move it. Example: a first tick at 5000 stores 5000 and
        // returns, a tick at 14999 is still inside the window, and a tick at 15000 reports and
        // moves the mark to 15000.
        long now = SystemClock.elapsedRealtime();
        if (lastPointTime < 0) {
            lastPointTime = now;
        }

        if (now - lastPointTime < 10000) {
            // 单位为毫秒
            return;
        }
        lastPointTime = now;
        reportLivePoint();

    }

    /**
     * Set after one save made while the resume preference is false, so later calls in that state
     * skip saving; cleared whenever a save happens with the preference true.
     */
    boolean pointSent = false;

    void reportLivePoint() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 107146549193746L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("siganid", "LivePoint run");
        // Nothing is saved until the foreground collector reports the app as exited.
        if (!DataCollector.getForeCollector().isAppExited()) {
            KGLog.logDebugWithPrefix("siganid", "LivePoint not run isLastExitStuteHasSent has not save");
            return;
        }
        if (SettingPrefs.getInstance().isDataCollectAppResume()) {
            SettingPrefs.getInstance().setDataCollectSaveLivePoint(System.currentTimeMillis());
            KGLog.logDebugWithPrefix("siganid", "保存打点");
            pointSent = false;
        } else {
            KGLog.logDebugWithPrefix("siganid", "LivePoint not run getDataCollectAppIsResume was false");
            if (!pointSent) {
                SettingPrefs.getInstance().setDataCollectSaveLivePoint(System.currentTimeMillis());
                KGLog.logDebugWithPrefix("siganid", "保存打点 in getDataCollectAppIsResume was false");
                pointSent = true;
            }
        }
    }

}
