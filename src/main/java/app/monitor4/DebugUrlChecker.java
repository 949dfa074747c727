package app.monitor4;

/**
 * Tells the debug tools' own URLs apart from the app's requests; the tree names no such URL, so none is one.
 */
public class DebugUrlChecker {

    /**
     * This is always false, for any url including null.
     */
    public static boolean isDebugUrl(String url) {
        return false;
    }
}
