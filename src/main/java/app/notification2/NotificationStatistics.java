/*
 * Reports a notification-click trace event for intents flagged key_from_notification, unless the
 * intent is null, tracing is disabled for the app context, or SwordProxy handles the call.
 */
package app.notification2;

import android.content.Intent;

import com.zaltatro.common.utils.ActivityThreadHelper;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvent;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import statistics.EasyTraceReporter;

public class NotificationStatistics {
    public static void reportNotificationClick(Intent intent) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(intent, (Object)null, 190301412250643L).isSupported)
            return;
        if (intent != null && !ActivityThreadHelper.isTraceDisabled(AppState.getContext()) && intent.getBooleanExtra("key_from_notification", false)) {
            // ivar1 is always "6"; ivarr2 is "2" for media notifications and "1" otherwise, and a
            // missing extra counts as non-media.
            boolean isMedia = intent.getBooleanExtra("key_is_media_notification", false);
            EasyTraceReporter.reportDefault(new BaseTraceTask(AppState.getContext(), EasyTraceEvent.NOTIFICATION_CLICK).setIvar1(String.valueOf(6)).setIvarr2(String.valueOf(isMedia ? 2 : 1)));
        }
    }
}
