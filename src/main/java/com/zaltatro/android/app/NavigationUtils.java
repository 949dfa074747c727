package com.zaltatro.android.app;

import android.os.Bundle;

import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.common.base.AbsFrameworkFragment;

/**
 * Opens web pages in the app's web container ({@link KGFelxoWebFragment}) on top of a page: the
 * title and URL go into the page's arguments as "web_title" and "web_url", beside whatever the
 * caller put there. An empty title lets the web page name itself.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    public static void startWebFragment(AbsFrameworkFragment host, String title, String url, Bundle bundle) {
        if (host == null) {
            // With no host nothing is opened.
            return;
        }
        // The caller's bundle is written into, not copied; its "web_title" and "web_url" are
        // overwritten.
        Bundle args = bundle == null ? new Bundle() : bundle;
        args.putString("web_title", title);
        args.putString("web_url", url);
        host.startFragment(KGFelxoWebFragment.class, args);
    }

    public static void openWebPage(AbsFrameworkFragment host, String title, String url, Bundle bundle) {
        // This and the next two only pass through to startWebFragment.
        startWebFragment(host, title, url, bundle);
    }

    public static void openWebFragment(AbsFrameworkFragment host, String title, String url, Bundle bundle) {
        startWebFragment(host, title, url, bundle);
    }

    public static void openWebView(AbsFrameworkFragment host, String title, String url, Bundle bundle) {
        startWebFragment(host, title, url, bundle);
    }

    /** The page URL that the web caches key on; a page without one gives "". */
    public static String resolveUrl(String pageUrl) {
        // Surrounding whitespace is removed, e.g. " a " gives "a", so both forms share one cache
        // key.
        return pageUrl == null ? "" : pageUrl.trim();
    }
}
