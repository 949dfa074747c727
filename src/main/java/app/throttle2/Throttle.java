/*
 * Debounces taps and scrolls with two independent static timestamps: a check returns true while
 * less than timeMs has passed since the last accepted event, and only accepted events move the
 * timestamp.
 */
package app.throttle2;

import java.util.HashMap;

public class Throttle {

    private static HashMap<String, Long> timestamps = new HashMap<String, Long>();

    private static long lastTapTime;
    private static long lastScrollTime;

    public static boolean isRapidTap(int timeMs) {
        long currentTime = System.currentTimeMillis();
        long timeDifference;

        if (timeMs<0) {
            timeMs = 500;
        }

        timeDifference = currentTime - lastTapTime;

        // A zero or negative difference counts as accepted and resets the timestamp; a negative
        // timeMs falls back to 500.
        if (0 < timeDifference && timeDifference < timeMs) {
            return true;
        } else {
            lastTapTime = currentTime;
            return false;
        }
    }

    public static boolean isRapidScroll(int timeMs) {
        long currentTime = System.currentTimeMillis();
        long timeDifference;

        if (timeMs<0) {
            timeMs = 500;
        }

        timeDifference = currentTime - lastScrollTime;

        if (0 < timeDifference && timeDifference < timeMs) {
            return true;
        } else {
            lastScrollTime = currentTime;
            return false;
        }
    }
}
