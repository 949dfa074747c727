package offline;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads an offline-package route from a web URL: the package id (pkgPid), the page inside the
 * package (pkgPath) and whether the page may open from the package (supportOffline, "1").
 */
public final class OfflineUrlParser {

    private OfflineUrlParser() {
    }

    /** True when the URL names an offline package. */
    public static boolean isOfflineUrl(String url) {
        OfflineRoute route = parse(url);
        // A URL with no pkgPid, such as a plain page, is not offline. parse turns a missing value
        // into an empty string, never null.
        return route != null && !TextUtils.isEmpty(route.getPkgPid());
    }

    /** The route the URL carries; null for an empty or unreadable URL. */
    public static OfflineRoute parse(String url) {
        // Null and empty URLs both give null, so callers only need to check one case.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            // Opaque URIs such as mailto: have no query part. getQueryParameter throws on them, so
            // they return null first.
            if (uri.isOpaque()) {
                return null;
            }
            return new OfflineRoute(uri.getQueryParameter("pkgPid"), uri.getQueryParameter("pkgPath"),
                    uri.getQueryParameter("supportOffline"));
        } catch (RuntimeException e) {
            // Any runtime failure while parsing counts as no route rather than reaching the
            // caller.
            return null;
        }
    }

    public static final class OfflineRoute {
        private final String pkgPid;
        private final String pkgPath;
        private final String supportOffline;

        OfflineRoute(String pkgPid, String pkgPath, String supportOffline) {
            // Missing parameters are stored as "" so the getters never return null. supportOffline
            // defaults to "0", which is not "1".
            this.pkgPid = pkgPid == null ? "" : pkgPid;
            this.pkgPath = pkgPath == null ? "" : pkgPath;
            this.supportOffline = supportOffline == null ? "0" : supportOffline;
        }

        public String getPkgPid() {
            return pkgPid;
        }

        public String getPkgPath() {
            return pkgPath;
        }

        public String getSupportOffline() {
            return supportOffline;
        }
    }
}
