/*
 * Holds process-wide timing and status values as static fields, with the elapsed total exposed
 * through a lock-guarded getter.
 */
package timing;

public class TimingState {
    private static final Object lock = String.valueOf(1);
    private static long lastTime = 0;
    private static String stateName = "";
    private static volatile int systemTimerState = -1;
    private static long totalElapsed = 0;
    private static int eventCount = 0;
    private static boolean isRunning = true;
    private static int selectedIndex = -1;
    private static int pendingCount = 0;
    private static int failedCount = 0;
    private static String mark = "";
    private static int version = 1;

    public static long getElapsedMillis() {
        long elapsed;
        // The read happens inside the lock, so a 64-bit value written under the same lock is seen
        // whole and current.
        synchronized (lock) {
            elapsed = totalElapsed;
        }
        return elapsed;
    }
}
