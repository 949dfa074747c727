package app;

import android.os.SystemClock;

import com.zaltatro.common.utils.DebugLog;

/**
 * Named stopwatch for the application's start: marks are kept with their time since the last
 * start and written to the debug log on flush.
 */
public class LogUtils {

  private final String name;
  private final StringBuilder marks = new StringBuilder();
  /**
   * elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the intervals
   * stay right.
   */
  private long startTime = SystemClock.elapsedRealtime();

  public LogUtils(String name) {
    this.name = name;
  }

  public synchronized void restart() {
    marks.setLength(0);
    startTime = SystemClock.elapsedRealtime();
  }

  public synchronized void markStart(String tip) {
    startTime = SystemClock.elapsedRealtime();
    marks.append(tip).append(" start; ");
  }

  public synchronized void mark(String tip) {
    // Time since the last markStart, restart or construction: markStart at 1000 ms, then mark("x")
    // at 1250 ms, appends "x 250ms; ".
    marks.append(tip).append(' ').append(SystemClock.elapsedRealtime() - startTime).append("ms; ");
  }

  public synchronized void flush() {
    // An empty buffer writes nothing to the log.
    if (marks.length() > 0) {
      DebugLog.logInfoWithTag(name, marks.toString());
      marks.setLength(0);
    }
  }
}
