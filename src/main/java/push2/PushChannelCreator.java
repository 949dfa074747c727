/*
 * Creates the default notification channel on Android O and later, on PushExecutor rather than the
 * caller's thread. ChannelStatus stores whether creation succeeded, so once it has, later calls
 * stop early; a false result is stored too and the next call tries again. The channel name comes
 * from a string resource, with an English fallback if it is empty.
 */
package push2;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.c_2;

import sdk.SdkLoadIndicator_30;
import sdk.SdkMark;

import pushcore.ChannelStatus;
import pushcore.PushExecutor;

/**
 * <p>功能: oppo push 通道创建工具
 */

@SdkMark(code = 30)
public class PushChannelCreator {

    static {
        // Runs once when the class is loaded.
        SdkLoadIndicator_30.trigger();
    }

    /**
     * 创建通道
     *
     * @param context 上下文，为空时不创建
     * @param id 通道 id
     * @param name 通道名称
     * @param importance 通道重要程度
     * @return 是否已创建
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean createChannel(Context context, String id, String name, int importance) {
        // Returns false only when context or the notification service is missing; otherwise it
        // reports true after creating the channel.
        if (context == null) {
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }

        NotificationChannel channel = new NotificationChannel(id, name, importance);

        notificationManager.createNotificationChannel(channel);
        return true;
    }

    /**
     * 创建默认通道
     *
     * @param context 上下文
     */
    public void createDefaultChannel(final Context context) {
        PushExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task since NotificationChannel needs API 26.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return;
                }

                if (ChannelStatus.getInstance().isDefaultChannelCreated()) {
                    return;
                }
                String name = context.getString(c_2.a);
                if (TextUtils.isEmpty(name)) {
                    name = "System Default Channel";
                }
                boolean result = createChannel(context, "Heytap PUSH", name, NotificationManager.IMPORTANCE_DEFAULT);
                ChannelStatus.getInstance().setDefaultChannelCreated(result);
            }
        });

    }

}
