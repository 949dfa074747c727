package debug;

/**
 * The app-wide debug switch: KGLog turns it on while any of its logging (debug, file or logcat)
 * is active.
 */
public class DebugSwitch {

    /**
     * Volatile, so a change made on one thread is seen by every other.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
