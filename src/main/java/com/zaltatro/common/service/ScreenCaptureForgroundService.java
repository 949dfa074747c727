/*
 * Runs an Android started service that promotes itself to the foreground with a notification
 * announcing screen recording, taking its body text from the shared static contentText.
 * onStartCommand builds the notification through buildNotification and hands it to
 * startForeground, using the three-argument form on API 30 and above. Failures while building or
 * promoting are reported rather than thrown. Each method first consults SwordProxy and returns the
 * proxied result instead when it reports support. Binding is not offered: onBind returns null.
 */
package com.zaltatro.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.notification2.NotificationChannels;

/**
 * 展示屏幕录制通知
 */
public class ScreenCaptureForgroundService extends Service {
    /**
     * Read each time buildNotification runs, so it must be set before the service is started for
     * the text to appear; it starts empty.
     */
    public static String contentText = "";

    /**
     * Builds on the application context from AppState rather than on the given service, which is
     * only passed to the proxy. Channel setup runs only when the notification system service is
     * available, and its exceptions are reported, so a notification is still returned.
     */
    private Notification buildNotification(Service service) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult prox = SwordProxy.proxy1Arg(service, this, 158806416599574L);
            if (prox.isSupported) {
                return (Notification) prox.result;
            }
        }
        Context ctx = AppState.getContext();
        NotificationManager mng = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty Intent is wrapped so the notification has a content intent; FLAG_UPDATE_CURRENT
        // reuses any existing pending intent for request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "pulu_normal");
        Notification notification = builder.setContentTitle("屏幕录制已开启").setContentText(contentText).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setSound(null).setVibrate(null).setPriority(1).build();
        notification.icon = R.drawable.stat_notify_musicplayer;
        notification.icon = R.drawable.stat_notify_musicplayer_for5;
        if (mng != null) {
            try {
                NotificationChannels.ensureNotificationChannel(ctx, notification);
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
        return notification;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult prox = SwordProxy.proxy1Arg(intent, this, 158810711566871L);
            if (prox.isSupported) {
                return (IBinder) prox.result;
            }
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, @IntRange(from = -2147483648L) int flags, @IntRange(from = -2147483648L) int startId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult prox = SwordProxy.proxy3Arg(intent, Integer.valueOf(flags), Integer.valueOf(startId), this, 158802121632277L);
            if (prox.isSupported) {
                return ((Integer) prox.result).intValue();
            }
        }
        super.onStartCommand(intent, flags, startId);
        // Building and promoting share one try, so a failure in either is reported and the service
        // keeps running without foreground status.
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Notification notification = buildNotification(this);
            if (sdkInt >= 30) {
                startForeground(223301, notification, 32);
            } else {
                startForeground(223301, notification);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // Returns 2 on every path past the proxy, even when startForeground failed.
        return 2;
    }
}
