/*
 * Routes the app's broadcasts and receivers through the application context held by AppState.
 * Sending an app broadcast pins the intent to this package, so only this app's receivers get it,
 * while sendGlobalBroadcast leaves the intent open to any app that listens. The "local" variants
 * are plain aliases of the package-bound calls, not a separate local broadcast channel.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zaltatro.common.utils.DebugLog;

/**
 * The app's own broadcasts, sent and received through the application context. An app
 * broadcast stays inside this package; a global one goes to every app that listens.
 */
public class AppContext {

    /** The application context. */
    public static Context get() {
        return AppState.getContext();
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = AppState.getContext();
        // Android 13 added the exported flag for receivers, and newer targets refuse a
        // registration without it. RECEIVER_NOT_EXPORTED keeps other apps from sending to this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** A receiver that was never registered, or is already gone, is ignored. */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            AppState.getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Android throws IllegalArgumentException for a receiver it does not know, so a double
            // unregister is logged and swallowed.
            DebugLog.printStackTrace(e);
        }
    }

    /** App broadcasts are local ones, so this is {@link #unregisterReceiver}. */
    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        Context context = AppState.getContext();
        // setPackage changes and returns the caller's own intent, so the passed intent stays
        // pinned to this package afterwards.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    public static void sendLocalBroadcast(Intent intent) {
        sendBroadcast(intent);
    }

    public static void sendGlobalBroadcast(Intent intent) {
        AppState.getContext().sendBroadcast(intent);
    }
}
