package com.zaltatro.android.app.flexowebview;

/**
 * Url rules of the web page: urls that open as a full page, and urls that hide the playing bar.
 * Like WebViewUtils.isBlackListUrl and WebViewFullscreenHelper.isFullscreenUrl, the tree lists no
 * such url, so pages ask for both through their arguments (extra_full_page,
 * felxo_fragment_has_playing_bar).
 */
public class WebViewScriptUtils {

    public static boolean isFullPageUrl(String url) {
        // Always false; full pages come only through the page's arguments.
        return false;
    }

    public static boolean isNoPlayingBarUrl(String url) {
        return false;
    }
}
