/*
 * Holds process-wide alarm settings as static fields, read through package-private getters that
 * return the proxy's result instead when SwordProxy supports the call.
 */
package com.zaltatro.modulesv.api.task;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/*
* 任务执行配置
* */
public class TaskConfig {

    // 报警阈值,默认400
    private static int sWarningTime = 400;
    // 卡顿超过阈值，是否开启线上报警
    private static boolean sShowToastToAlarm = false;

    //获取报警阈值
    static int getWarmingTime() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 217853626329114L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Neither field is written anywhere in this class after it is initialised, so without the
        // proxy these getters return 400 and false.
        return sWarningTime;
    }

    //是否开启线上报警
    static boolean shouldShowToastToAlarm() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 217857921296411L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return sShowToastToAlarm;
    }
}
