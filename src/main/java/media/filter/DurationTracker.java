/*
 * Static selection totals; the duration filters add to and read totalDuration, and reset zeroes
 * all three.
 */
package media.filter;

/**
 * 已选素材的累计状态
 */
public class DurationTracker {
    public static long totalDuration = 0L;
    public static boolean exceeded = false;
    public static int totalCount = 0;

    public static void reset() {
        totalDuration = 0L;
        totalCount = 0;
        exceeded = false;
    }
}
