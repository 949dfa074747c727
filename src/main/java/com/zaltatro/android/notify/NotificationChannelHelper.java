/*
 * Picks one of four notification channels from the sound and vibration preferences and returns its
 * id, so builders can target it. The channel is created on the system only when the privacy check
 * passes. Each preference combination gets its own id because the platform keeps a channel's sound
 * and vibration fixed once created. Switching a preference therefore moves notifications to
 * another channel instead of editing the old one.
 */
package com.zaltatro.android.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.zaltatro.common.setting.DefaultPrefs;

import app.process.ProcessNameCache;

public final class NotificationChannelHelper {
    static String ensureChannel(Context context) {
        boolean openSound = DefaultPrefs.getInstance().isSoundEnabled();
        boolean openVibrate = DefaultPrefs.getInstance().isVibrationEnabled();
        String channelId;
        String channelName;
        if (openSound && openVibrate) {
            channelId = "pulu_message_sound_vibrate_v1";
            channelName = "Pulu曲谱消息（声音和振动）";
        } else if (openSound) {
            channelId = "pulu_message_sound_v1";
            channelName = "Pulu曲谱消息（声音）";
        } else if (openVibrate) {
            channelId = "pulu_message_vibrate_v1";
            channelName = "Pulu曲谱消息（振动）";
        } else {
            channelId = "pulu_message_silent_v1";
            channelName = "Pulu曲谱消息（静音）";
        }
        // When privacy is not allowed, the id is still returned even though the channel may not
        // exist yet.
        if (PuluNotificationGuide.isPrivacyAllowed()) {
            createChannel(context, channelId, channelName, openSound, openVibrate);
        }
        return channelId;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(Context context, String channelId, String name, boolean openSound, boolean openVibrate) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // An existing channel is left untouched, so repeated calls are no-ops and settings the
            // user changed on it survive.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Pulu曲谱消息通知");
                notificationChannel.setShowBadge(true);
                notificationChannel.enableVibration(openVibrate);
                if (openVibrate) {
                    // The pattern waits 0 ms, then vibrates for 250 ms.
                    notificationChannel.setVibrationPattern(new long[]{0, 250});
                }
                if (openSound) {
                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
                    notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, attributes);
                } else {
                    // Clearing the sound makes the channel silent. A new channel would otherwise
                    // play the default notification sound.
                    notificationChannel.setSound(null, null);
                }
                notificationManager.createNotificationChannel(notificationChannel);
                Log.i("PuluInitOrder",
                        "stage=notification_channel_created privacyAgreed=true process=" + ProcessNameCache.getProcessName()
                        + " trigger=notification_channel elapsedRealtime=" + SystemClock.elapsedRealtime() + " channelId="
                        + channelId);
            }
        }
    }

    public static boolean hasChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // True when the app has any channel at all, not only one of these four.
        return notificationManager != null && !notificationManager.getNotificationChannels().isEmpty();
    }

    public static void initChannel(Context context) {
        // Only triggers creation; the returned id is discarded.
        ensureChannel(context);
    }

}
