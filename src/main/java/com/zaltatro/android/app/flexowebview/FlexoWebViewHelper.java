/*
 * Configures a Tencent X5 WebView and writes identity cookies for selected hosts. configureWebView
 * applies a fixed set of page, zoom, cache and cookie settings. syncCookies takes a URL and checks
 * its host against qq.com, its subdomains and a set of hosts read from config when the class
 * loads. For https URLs that pass, it writes appid, user id and token cookies through the shared
 * CookieManager. Each method first calls SwordProxy and returns early when the result reports
 * isSupported, so the normal body does not run.
 */
package com.zaltatro.android.app.flexowebview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import app.AppState;
import config3.ConfigManager2;
import app.exception2.Reflect;
import user.EnvManager;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DisplayUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlexoWebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView mX5WebView) {
        // When the switch field is non-null and the proxy reports isSupported, none of the
        // settings below are applied.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mX5WebView, null, 18571438864395L).isSupported) {
            return;
        }
        mX5WebView.getSettings().setJavaScriptEnabled(true);
        mX5WebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mX5WebView.getSettings().setDomStorageEnabled(true);
        mX5WebView.getSettings().setSavePassword(false);
        // The app cache goes in the application cache directory, taken from AppState's context, so
        // that context must exist before this runs.
        mX5WebView.getSettings().setAppCachePath(AppState.getContext().getCacheDir().getAbsolutePath());
        // setAllowFileAccess is called by name through Reflect rather than directly.
        Reflect.on(mX5WebView.getSettings()).call("setAllowFileAccess", true);
        mX5WebView.getSettings().setAppCacheEnabled(true);
        mX5WebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on from the previous line, while the on-screen zoom buttons are hidden.
        mX5WebView.getSettings().setDisplayZoomControls(false);
        mX5WebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The wide viewport and overview mode together make pages open zoomed out to their full
        // width.
        mX5WebView.getSettings().setUseWideViewPort(true);
        mX5WebView.getSettings().setLoadWithOverviewMode(true);
        mX5WebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Third-party cookies are accepted for this view on the shared CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mX5WebView, true);
        //禁止混合内容加载
        mX5WebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Its string array lists extra hosts, beyond qq.com, that may receive identity cookies.
     */
    private static final ConfigKey authCookieHostKey = new ConfigKey("listen.params.auth_cookie_host");

    /**
     * Holds one cookie's attributes, which syncCookies joins into a cookie string; a null expires
     * leaves out the Expires attribute.
     */
    static public class CookieEntry {
        String name;
        String value;
        String domain;
        String path;
        boolean secure;
        String expires;

        public CookieEntry(String name, String value, String domain, String path, boolean secure, String expires) {
            this.name = name;
            this.value = value;
            this.domain = domain;
            this.path = path;
            this.secure = secure;
            this.expires = expires;
        }
    }

    /**
     * Filled once during class initialisation, so later config changes do not reach this set.
     */
    private static Set<String> authCookieHosts = loadAuthCookieHosts();

    private static Set<String> loadAuthCookieHosts() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy0Arg(null, 18575733831692L);
            if (invoke.isSupported) {
                return (Set<String>) invoke.result;
            }
        }

        Set<String> result = new HashSet<>();
        // A null array leaves only the built-in qq.com rule in effect.
        String[] values = ConfigManager2.getInstance().getStringArray(authCookieHostKey);
        if (values != null) {
            result.addAll(Arrays.asList(values));
        }
        return result;
    }

    /**
     * 自动给移动端设置cookie
     */
    public static void syncCookies(WebView wv, String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult invoke = SwordProxy.proxy2Arg(wv, url, null, 18580028798989L);
            if (invoke.isSupported) {
                return;
            }
        }

        try {
            if (wv != null && !TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // 只给 qq.com 及其子域名和配置中的域名写入身份
                if (TextUtils.isEmpty(host) || (!host.equals("qq.com") && !host.endsWith(".qq.com")
                        && !authCookieHosts.contains(host))) {
                    return;
                }
                // Because only https URLs continue, secure is always true for every cookie below.
                boolean secure = "https".equalsIgnoreCase(uri.getScheme());
                if (!secure) {
                    return;
                }
                List<CookieEntry> targetCookies = new ArrayList<>();
                // appid
                targetCookies.add(
                        new CookieEntry(
                                "appid",
                                DisplayUtils.getAppId() + "",
                                host,
                                "/",
                                secure,
                                null
                        )
                );
                // userId
                targetCookies.add(
                        new CookieEntry(
                                "kugouID",
                                EnvManager.getUserId() + "",
                                host,
                                "/",
                                secure,
                                null
                        )
                );
                // token
                targetCookies.add(
                        new CookieEntry(
                                "token",
                                EnvManager.getToken(),
                                host,
                                "/",
                                secure,
                                null
                        )
                );
                // The same shared instance receives all three cookies, and the flush after the
                // loop persists them together.
                CookieManager cookieManager = CookieManager.getInstance();
                // 允许写入cookie
                cookieManager.setAcceptCookie(true);
                for (CookieEntry target : targetCookies) {
                    StringBuilder sb = new StringBuilder();
                    // For example, appid 123 on host y.qq.com builds "appid=123; Domain=y.qq.com;
                    // Path=/; Secure", with no Expires because expires is null.
                    sb.append(String.format("%s=%s", target.name, target.value));
                    sb.append(String.format("; Domain=%s", target.domain));
                    sb.append(String.format("; Path=%s", target.path));
                    if (target.secure) {
                        sb.append("; Secure");
                    }
                    // 过期时间
                    String expires = target.expires;
                    if (expires != null) {
                        sb.append(String.format("; Expires=%s", expires));
                    }
                    String cookieString = sb.toString();
                    // Each cookie is set against the full URL, with no result callback.
                    cookieManager.setCookie(url, cookieString, null);
                }
                // 写入磁盘
                cookieManager.flush();
            }
        } catch (Throwable e) {
            // Any failure, such as a parse or lookup error, is only printed, and the page then
            // loads without some or all of the cookies.
            e.printStackTrace();
        }
    }


}
