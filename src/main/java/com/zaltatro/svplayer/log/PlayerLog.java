package com.zaltatro.svplayer.log;

/**
 * The short video player's log: lines go to the registered logger and are dropped while none is
 * registered. isDebug turns on the player's verbose diagnostics.
 */
public class PlayerLog {

    /**
     * A plain static, so a change made on one thread may reach other threads late.
     */
    public static boolean isDebug = false;

    /**
     * Volatile, so a logger registered on one thread is seen by every thread that logs.
     */
    private static volatile IPlayerLog logger;

    public static void registerLogger(IPlayerLog playerLog) {
        // Passing null drops all later lines; a new registration replaces the earlier logger.
        logger = playerLog;
    }

    public static void v(String tag, String msg) {
        // Read once into a local, so a logger replaced by null in between cannot fail the call.
        IPlayerLog l = logger;
        if (l != null) {
            l.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        IPlayerLog l = logger;
        if (l != null) {
            l.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        IPlayerLog l = logger;
        if (l != null) {
            l.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        IPlayerLog l = logger;
        if (l != null) {
            l.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        IPlayerLog l = logger;
        if (l != null) {
            l.e(tag, msg);
        }
    }

    /**
     * A line of the video cache's work log: the operation, its message and the byte range
     * (start, length) of the url that it concerns.
     */
    public static void i(String tag, String op, String msg, long start, long length, String url) {
        i(tag, workLine(op, msg, start, length, url));
    }

    public static void e(String tag, String op, String msg, long start, long length, String url) {
        e(tag, workLine(op, msg, start, length, url));
    }

    private static String workLine(String op, String msg, long start, long length, String url) {
        // workLine("read", null, 0, 1024, null) gives "read  S:0 L:1024": a null msg leaves two
        // spaces, and a null url adds nothing.
        return op + " " + (msg == null ? "" : msg) + " S:" + start + " L:" + length + (url == null ? "" : " " + url);
    }

    /** A notice for the app's developers, logged at warning level. */
    public static void s(String tag, String msg) {
        w(tag, msg);
    }
}
