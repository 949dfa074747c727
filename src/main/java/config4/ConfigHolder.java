/*
 * Keeps one process-wide enabled flag and URL in volatile static fields, replaced together through
 * set.
 */
package config4;

public class ConfigHolder {
    private static volatile boolean enabled;
    private static volatile String url;

    public static void set(boolean enabled, String url) {
        ConfigHolder.enabled = enabled;
        ConfigHolder.url = url;
        notifyListeners();
    }

    private static void notifyListeners() {
    }

}
