/*
 * Small parsing helpers: a -1 sentinel for invalid longs, and an int parser that falls back to a
 * default.
 */
package utils;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;

public class ParseUtils {
   public static long getInvalidLong() {
      return -1L;
   }

   /**
    * Null or empty text returns the default. "42" gives 42, while "12a" logs the exception and
    * returns the default.
    */
   public static int parseIntOrDefault(String text, int defaultValue) {
      if (TextUtils.isEmpty(text)) {
         return defaultValue;
      }

      try {
         defaultValue = Integer.parseInt(text);
      } catch (NumberFormatException e) {
         KGLog.logThrowable("ignore", e);
      }

      return defaultValue;
   }
}
