package applog;

import android.content.Context;

import com.zaltatro.common.utils.DebugLog;

/**
 * Writes the application's life events (AppState.logEvent) to the debug log file, each tagged with
 * the package of the process that wrote it.
 */
public class AppEventLogger {

  private final String tag;

  public AppEventLogger(Context context) {
    // A null context gives the bare tag "AppEvent-". The package name tells processes apart.
    this.tag = "AppEvent-" + (context == null ? "" : context.getPackageName());
  }

  public void log(String msg) {
    DebugLog.logInfoToFile(tag, msg);
  }
}
