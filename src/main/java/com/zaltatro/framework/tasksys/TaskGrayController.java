/*
 * Decides whether the task system is on: a remote boolean switch must be set, and the user must
 * fall in the sampled bucket.
 */
package com.zaltatro.framework.tasksys;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import config3.ConfigManager2;
import user.EnvManager;

/**
 * 任务系统灰度控制
 * <li> 是否开启任务系统功能
 * */
public class TaskGrayController {

    /**
     * The bucket result is cached for the process until resetCache; the switch itself is reread on
     * every isOpen call.
     */
    private static Boolean grayHit = null;

    private static boolean isInGrayBucket() {
        if (grayHit != null) {
            return grayHit;
        }

        int sample = ConfigManager2.getInstance().getInt(CommonConfigKeys.openTaskSysSampleNum, 10);
        long userID = EnvManager.getUserId();
        long last = userID % 10;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("tasksys-log", "task sys isOpenSv: svEntrySample=" + sample + " userID=" + last);
        }
        // The last decimal digit of the user id must reach the sample: sample 7 admits digits 7, 8
        // and 9, about 30 percent of users, and the default of 10 admits none.
        grayHit = last >= sample;
        return grayHit;
    }

    public static boolean isOpen() {
        final String switchKey = "listen.switchparam.play_coupon_task_v2";
        boolean switchOn = ConfigMiniManager.getInstance().getBool(switchKey, false);
        if (!switchOn) {
            return false;
        }
        boolean grayShow = TaskGrayController.isInGrayBucket();
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("tasksys-log", "grayShow:" + grayShow);
        }
        return grayShow;
    }

    /**
     * 重置灰度缓存状态
     */
    public static void resetCache() {
        grayHit = null;
    }


}
