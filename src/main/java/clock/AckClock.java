package clock;

/**
 * The wall clock the SV APM's ACK reads: now() is the current time in milliseconds.
 */
public final class AckClock {

    private AckClock() {
    }

    public static long now() {
        // This is wall-clock time, so it jumps when the device time is changed.
        return System.currentTimeMillis();
    }
}
