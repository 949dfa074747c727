package apputil;

import app.AppState;

/**
 * Application-level steps of the exit path.
 */
public class AppUtil {

  /**
   * Writes out the start marks still held, so the log of this run is complete before the process
   * goes.
   */
  public static void onExit() {
    // Must run before the process ends, or the held marks are not written.
    AppState.flushLogger();
  }
}
