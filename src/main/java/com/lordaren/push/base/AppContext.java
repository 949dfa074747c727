/*
 * Keeps one application context for the push SDK in a volatile static, written by init and read by
 * the other helpers. getContext returns null before init, while the helpers that call into the
 * context throw a NullPointerException, so init has to run first.
 */
package com.lordaren.push.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

/**
 * The push SDK's hold on the application context, set once by {@link PushTransferAgent#init}; the
 * network monitor registers its receiver and looks up system services through it.
 */
@SdkMark(code = 83)
final class AppContext {
  private static volatile Context context;

  static {
    // Runs once, when the class is first loaded, which is before init can run.
    SdkLoadIndicator_83.trigger();
  }

  private AppContext() {
  }

  static void init(final Context ctx) {
    final Context app = ctx.getApplicationContext();
    // The application context is kept when there is one, so no activity is held past its life;
    // otherwise the passed context is kept as is.
    context = app != null ? app : ctx;
  }

  static Context getContext() {
    return context;
  }

  static Context getApplicationContext() {
    return context;
  }

  static Object getSystemService(final String name) {
    return context.getSystemService(name);
  }

  static Looper getMainLooper() {
    return context.getMainLooper();
  }

  static void registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // From Android 13 the receiver is registered as not exported, so only this app's broadcasts
      // reach it.
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
  }

  static void unregisterReceiver(final BroadcastReceiver receiver) {
    // Unlike the app's own AppContext, this lets the IllegalArgumentException for an unknown
    // receiver reach the caller.
    context.unregisterReceiver(receiver);
  }
}
