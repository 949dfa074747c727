/*
 * Reports a feature flag that is on; isEnabled returns true unconditionally.
 */
package app.util12;

public class FlagUtil {
    public static boolean isEnabled() {
        return true;
    }
}
