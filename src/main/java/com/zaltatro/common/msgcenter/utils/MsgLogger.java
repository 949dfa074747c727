/*
 * Forwards an event and its log text to AppLogger.info only when
 * MessageConfigHelper.isImeiInWhitelist() returns true, and drops the call otherwise; SwordProxy
 * gets the first chance to handle it.
 */
package com.zaltatro.common.msgcenter.utils;

import com.zaltatro.common.utils.MessageConfigHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import logging2.AppLogger;

public class MsgLogger {
    public static void logEvent(String event, String logs) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(event, logs, null, 151049705547792L).isSupported) {
            return;
        }
        if(MessageConfigHelper.isImeiInWhitelist()) {
            AppLogger.info(event, logs);
        }
    }
}
