/*
 * Looks up a notification channel by id and creates it when absent, choosing its visible name and
 * importance from the id. ensureNotificationChannel takes the id from a built Notification and
 * routes it through getOrCreateChannel with resetParams false, so channels created that way keep
 * default vibration and sound. Both methods defer to SwordProxy when SwordSwitches.switches2 is
 * set and the proxy supports the call.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.common.utils.CommonUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NotificationChannels {
    /**
     * 获取已有的通知频道，不存在时创建；resetParams 为 true 时关闭震动和提示音
     */
    public static NotificationChannel getOrCreateChannel(Context context, String channelId, boolean resetParams) {
        NotificationChannel channel;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, channelId, Boolean.valueOf(resetParams), null, 190833988203031L);
            if (proxyResult.isSupported) {
                return (NotificationChannel) proxyResult.result;
            }
        }
        // The string equals Context.NOTIFICATION_SERVICE; without a manager the method returns
        // null and creates nothing.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            // An existing channel is returned as is, so name, importance and resetParams take
            // effect only at first creation.
            channel = notificationManager.getNotificationChannel(channelId);
            if (channel != null) {
                return channel;
            }
            // Ids without their own name, such as pulu_normal and unknown ids, keep this name.
            String name = "Acme消息提示";
            // Importance starts at LOW; the cases below may raise it to DEFAULT or HIGH.
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Traced results: pulu_normal and pulu_play stay LOW, lockscreen becomes HIGH, and any
            // unlisted id reaches default and gets DEFAULT.
            switch (channelId) {
                case "meizu_status_bar_lyric":
                    name="魅族状态栏歌词";
                    break;
                case "pulu_normal":
                    break;
                case "lockscreen":
                    importance = NotificationManager.IMPORTANCE_HIGH;
                    name="锁屏歌词";
                    // When the lowercased Build.BRAND contains either of two brand strings, the
                    // lock-screen channel drops back to LOW.
                    if(android.os.Build.BRAND.toLowerCase().contains("huawei")) {
                        importance = NotificationManager.IMPORTANCE_LOW;
                    }else if(android.os.Build.BRAND.toLowerCase().contains("honor")) {
                        importance = NotificationManager.IMPORTANCE_LOW;
                    }
                    break;
                case "pulu_play":
                    name="Nova播放控制条";
                    break;
                // There is no break here, so control falls into default and this channel ends with
                // DEFAULT importance, not LOW.
                case "pulu_push":
                    name="Acme推送消息";
                    // 推送频道继续使用默认重要性
                default:
                    importance = NotificationManager.IMPORTANCE_DEFAULT;
                    break;
                }
            channel = new NotificationChannel(channelId, name, importance);
            // Vibration and sound are switched off before creation, so the channel starts without
            // them.
            if (resetParams) {
                channel.enableVibration(false);
                channel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(channel);
            return channel;
        }
        channel = null;
        return channel;
    }

    public static void ensureNotificationChannel(Context context, Notification notification) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(context, notification, null, 190829693235734L).isSupported) {
            String channelId = notification.getChannelId();
            // An empty or null id is reported through CommonUtils.failWithMessage before the
            // lookup.
            if (TextUtils.isEmpty(channelId)) {
                CommonUtils.failWithMessage("channelId was not set");
            }
            getOrCreateChannel(context, channelId, false);
        }
    }
}
