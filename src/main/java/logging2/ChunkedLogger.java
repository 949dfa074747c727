/*
 * Logcat target that follows the KGLog switches and prints long messages in pieces of at most 4000
 * characters.
 */
package logging2;

import android.util.Log;

import com.zaltatro.common.utils.KGLog;

public class ChunkedLogger extends LogTarget {
  private int minLevel = Log.VERBOSE;

  @Override
  public boolean isLoggable(int level) {
    // Nothing is loggable unless logcat output or KGLog logging is on; with minLevel VERBOSE every
    // level then passes.
    if (!KGLog.isLogcatEnabled() && !KGLog.loggingActive) {
      return false;
    }
    return level >= minLevel;
  }

  public void printChunked(int level, String tag, String message) {
    final int chunkSize = 4000;
    if (message.length() < chunkSize) {
      if (level == Log.ASSERT) {
        Log.wtf(tag, message);
      } else {
        Log.println(level, tag, message);
      }
    } else {
      // Each newline-delimited line goes out in pieces of up to 4000 characters, and the loop's
      // offset++ skips the newline itself. Example: 9000 characters with no newline print as 4000,
      // 4000 and 1000.
      int len = message.length();
      for (int offset = 0; offset < len; offset++) {
        int indexOf = message.indexOf('\n', offset);
        int end = (indexOf != -1) ? indexOf : len;
        do {
          int length = Math.min(end, offset + chunkSize);
          String line = message.substring(offset, length);
          if (level == Log.ASSERT) {
            Log.wtf(tag, line);
          } else {
            Log.println(level, tag, line);
          }
          offset = length;
        } while (offset < end);
      }
    }
  }
}
