package com.lordaren.lib_webbridge.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
  /**
   * A single handler bound to the main looper. Posting always queues the task, even when called
   * from the UI thread.
   */
  private static Handler mHandler = new Handler(Looper.getMainLooper());

  /**
   * @return whether calling from main(ui) thread
   */
  public static boolean isUiThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * @param runnable is task runnable
   */
  public static void runOnUiThread(Runnable runnable) {
    mHandler.post(runnable);
  }
}
