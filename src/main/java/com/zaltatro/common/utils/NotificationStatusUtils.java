/*
 * Reports whether the app's notifications are enabled, either as a boolean or as a JSON object
 * whose msg_accepted_status is "1" or "0". Whenever the state can't be read, the answer defaults
 * to enabled.
 */
package com.zaltatro.common.utils;

import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONObject;

public final class NotificationStatusUtils {

    /**
     * 构建通知状态的 JSON 字符串
     *
     * @param context 上下文
     * @return JSON 字符串，包含 msg_accepted_status 字段
     */
    public static String buildNotificationJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            boolean enabled = areNotificationsEnabled(context);
            // If put throws, the empty object "{}" is returned.
            json.put("msg_accepted_status", enabled ? "1" : "0");
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * 检查应用通知是否已开启。
     *
     * @param context 上下文
     * @return 通知是否已开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (context == null) {
            // A null context, a null NotificationManager, or a runtime or linkage error all count
            // as enabled. Callers therefore see "1" rather than "0" when the state is unknown.
            return true;
        }
        try {
            Context appContext = context.getApplicationContext();
            NotificationManager nm = (NotificationManager)
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                return nm.areNotificationsEnabled();
            }
        } catch (RuntimeException | LinkageError ignored) {
            // 出现异常时返回默认值
        }
        return true;
    }
}
