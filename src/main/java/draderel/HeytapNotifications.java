/*
 * Static helpers for push notifications that fetch the system NotificationManager, check whether a
 * notification id is showing, and build a group summary notification. Initializing the class runs
 * SdkLoadIndicator_30.trigger() once. buildGroupSummary leaves icon choice to applyIcon and yields
 * null when the push builder supplies no icon.
 */
package draderel;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;

import com.heytap.msp.push.notification.PushNotification;

import sdk.SdkLoadIndicator_30;
import sdk.SdkMark;

@SdkMark(code = 30)
public class HeytapNotifications {
    static {
        SdkLoadIndicator_30.trigger();
    }

    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = null;
        // A null context, or any Throwable from getSystemService, leaves the result null, so
        // callers must check it.
        if (context != null) {
            try {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            } catch (Throwable e) {
            }
        }
        return manager;
    }

    /**
     * The tab argument is ignored, and manager must be non-null because it is dereferenced
     * directly.
     */
    public static StatusBarNotification[] getActiveNotifications(NotificationManager manager, String tab) {
        return manager.getActiveNotifications();
    }

    public static Notification buildGroupSummary(Context context, String groupKey, PushNotification.Builder builder) {
        Notification.Builder notifyBuilder = new Notification.Builder(context);
        notifyBuilder.setChannelId("Heytap PUSH");

        notifyBuilder.setGroup(groupKey);
        notifyBuilder.setGroupSummary(true);
        // Without a usable icon no summary is built and null is returned.
        if (applyIcon(notifyBuilder, builder)) {
            return notifyBuilder.build();
        }
        return null;
    }


    /**
     * Tries sources in order: an Icon object, then resource id with level, then resource id alone.
     * An id of 0 counts as absent, so a level is used only with a non-zero id.
     */
    private static boolean applyIcon(final Notification.Builder notifyBuilder, final PushNotification.Builder builder) {
        int smallIconRes = builder.getIconRes();
        int iconLevel = builder.getIconLevel();
        Icon icon = builder.getIcon();
        if (icon != null) {
            notifyBuilder.setSmallIcon(icon);
            return true;
        }
        if (smallIconRes != 0 && iconLevel != 0) {
            notifyBuilder.setSmallIcon(smallIconRes, iconLevel);
            return true;
        }
        if (smallIconRes != 0) {
            notifyBuilder.setSmallIcon(smallIconRes);
            return true;
        }
        return false;
    }

    public static boolean isNotificationActive(NotificationManager manager, String tab, int id) {
        StatusBarNotification[] notifications = getActiveNotifications(manager, tab);
        // Only ids are compared, so a notification with the same id under another tag still counts
        // as active; a null or empty array gives false.
        if (notifications != null && notifications.length > 0) {
            for (StatusBarNotification notification : notifications) {
                if (notification.getId() == id) {
                    return true;
                }
            }
        }

        return false;
    }

}
