/*
 * Static SDK settings: the channel and git version strings can only be read through getters, while
 * the enabled and debug flags are public, can be changed at runtime, and their getters report the
 * current value.
 */
package app.sdk;

public class SdkConstants {

    private static String channel = "sdk_chanel";

    private static String gitVersion = "sdk_gitversion";

    public static boolean enabled = true;

    public static boolean debugMode = false;

    public static String getChannel() {
        return channel;
    }

    public static String getGitVersion() {
        return gitVersion;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
