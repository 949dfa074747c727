package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.AppState;

/**
 * The application's broadcasts: pages send and receive their actions through the application
 * context, so a receiver outlives no activity and needs none.
 */
public class AppContext {

    public static void sendBroadcast(Intent intent) {
        AppState.getContext().sendBroadcast(intent);
    }

    /**
     * Sends to this app only.
     */
    public static void sendAppBroadcast(Intent intent) {
        Context context = AppState.getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = AppState.getContext();
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        AppState.getContext().unregisterReceiver(receiver);
    }
}
