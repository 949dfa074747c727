/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once the hour part is positive. For
 * example, 3725000 gives 01:02:05 and 65000 gives 01:05.
 */
package utils;

public class TimeFormat {
   public TimeFormat() {
   }

   public static String formatDuration(long duration) {
      long hour = duration / 3600000L % 60L;
      long minute = duration / 60000L % 60L;
      long second = duration / 1000L % 60L;
      return hour > 0L ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
   }
}
