package util;

public class Throttle {
    private static long lastCallMillis;

    /**
     * Returns true if called again within the given interval since the last accepted call.
     * A negative interval falls back to 500 ms.
     */
    public static boolean isThrottled(int intervalMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        if (intervalMillis < 0) {
            intervalMillis = 500;
        }
        long elapsed = currentTimeMillis - lastCallMillis;
        // Elapsed of zero or less, as after a clock step backwards, is never throttled and resets
        // the stamp.
        if (0 < elapsed && elapsed < ((long) intervalMillis)) {
            return true;
        }
        lastCallMillis = currentTimeMillis;
        return false;
    }
}
