package userdata;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.tencent.smtt.export.external.interfaces.SslError;

import config3.ConfigManager2;

/**
 * Whether a page's SSL error is exempt from closing the page: its url starts with one of the
 * configured proceed urls (the list SslErrorHelper lets load on).
 */
public final class SslExemptionChecker {
    private SslExemptionChecker() {
    }

    public static boolean isExempt(String url, SslError error) {
        // A null url or a null error is never exempt.
        if (url == null || error == null) {
            return false;
        }
        String[] urls = ConfigManager2.getInstance().getStringArray(KGConfigKeys.albumWebProceedUrls);
        if (urls != null) {
            for (String proceedUrl : urls) {
                // Empty entries are skipped because an empty prefix would match every url.
                if (proceedUrl != null && !proceedUrl.isEmpty() && url.startsWith(proceedUrl)) {
                    return true;
                }
            }
        }
        return false;
    }
}
