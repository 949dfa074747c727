package p1;

/**
 * Defaults of the log files' settings.
 */
public class LogDefaults {

    /**
     * Fuse times in milliseconds, used in turn as a module's log limiter fuses again and again; the
     * last one stays once they run out.
     */
    public static final long[] DEFAULT_FUSE_TIMES = {3000L, 10000L, 60000L};
}
