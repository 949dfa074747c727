/*
 * Recognizes uris with the kgm@ prefix; null counts as not matching.
 */
package app.media4;

public class UriUtils {
    public static boolean isKgmUri(String uri) {
        return uri != null && uri.startsWith("kgm@");
    }
}
