/*
 * Parses http or https launch URLs into LaunchParams, read from their query parameters. A result
 * is produced only when type and id are both non-empty. isWebUrl delegates the check to
 * UrlChecks.isMiniAppNode.
 */
package app.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import url.UrlChecks;

public class SchemeParser {
    /**
     * The match ignores case, so "HTTPS" also passes. A null scheme fails both checks.
     */
    private static boolean isHttpScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    public static boolean isWebUrl(String uri) {
        return UrlChecks.isMiniAppNode(uri);
    }

    @Nullable
    public static SchemeParser.LaunchParams parseLaunchParams(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        // Non-web schemes return null before any parameter is read.
        if (uri == null || !isHttpScheme(uri.getScheme())) return null;
        String type = uri.getQueryParameter("type");
        String id = uri.getQueryParameter("id");
        String path = uri.getQueryParameter("path");
        String mode = uri.getQueryParameter("mode");
        String preview = uri.getQueryParameter("preview");
        String svar2 = uri.getQueryParameter("svar2");
        String svar3 = uri.getQueryParameter("svar3");
        String miniappReferrer = uri.getQueryParameter("miniappReferrer");
        String cpreKey = uri.getQueryParameter("cpre_key");
        // When both are present, svar3 is folded into svar2. For example, svar2 "a" and svar3 "b"
        // give "a&svar3=b". If svar2 is empty, svar3 is dropped.
        if (!TextUtils.isEmpty(svar2) && !TextUtils.isEmpty(svar3)) {
            svar2 += "&svar3=" + svar3;
        }
        // A missing or empty type or id returns null. The other parameters may still be null in
        // the result.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
            return null;
        } else {
            return new SchemeParser.LaunchParams(type, id, path, mode, preview, svar2, miniappReferrer, cpreKey);
        }
    }


    /**
     * An immutable holder for parsed launch values. Its package-private constructor limits
     * creation to this package, and getters are exposed only for id, path and type.
     */
    public static class LaunchParams {
        @NonNull
        private final String type;
        @NonNull
        private final String id;
        private final String path;
        private final String mode;
        private final String preview;
        /**
         * Holds svar2, with "&svar3=..." appended when both were present in the URL.
         */
        private final String svar;
        private final String referrer;
        private final String cpreKey;

        LaunchParams(@NonNull String type, @NonNull String id, String path, String mode, String preview, String svar, String referrer, String cpreKey) {
            this.type = type;
            this.id = id;
            this.path = path;
            this.mode = mode;
            this.preview = preview;
            this.svar = svar;
            this.referrer = referrer;
            this.cpreKey = cpreKey;
        }

        public String getId() {
            return this.id;
        }

        public String getPath() {
            return this.path;
        }

        public String getType() {
            return this.type;
        }
    }
}
