package app.elrezo;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the URL that a retry goes to: the visited URL with its host replaced, and its port too
 * when one is given (above 0).
 */
public class UrlBuilder {

    public static String buildUrl(int port, String host, String url) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getAuthority() == null) {
            return url;
        }
        String authority = port > 0 ? host + ":" + port : host;
        return uri.buildUpon().encodedAuthority(authority).build().toString();
    }
}
