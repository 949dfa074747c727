/*
 * Static helpers that write crash diagnostics to the Android log, under the fixed "kg-crash" tag
 * or a tag the caller supplies. Throwables are turned into full stack-trace text and logged at
 * error level.
 */
package app.crash3;

import android.util.Log;

public class CrashLog
{
  public static void logCrashError(String message)
  {
    logTaggedError("kg-crash", message);
  }

  public static void logCrashInfo(String message)
  {
    logTaggedInfo("kg-crash", message);
  }

  public static void logTaggedError(String tag, String message)
  {
    Log.e(tag, message);
  }

  public static void logTaggedInfo(String tag, String message)
  {
    Log.i(tag, message);
  }

  public static void logTaggedThrowable(String tag, Throwable throwable)
  {
    Log.e(tag, Log.getStackTraceString(throwable));
  }

  public static void logThrowable(Throwable throwable)
  {
    logTaggedThrowable("kg-crash", throwable);
  }
}
