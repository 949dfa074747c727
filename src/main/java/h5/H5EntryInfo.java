/*
 * Tracks the loading state of one embedded web page and holds static helpers shared by all pages:
 * a host whitelist, lazily read timeouts and a one-shot cache of page HTML. cachePage stores HTML
 * for whitelisted URLs under the URL without its fragment. checkHideLoadingMeta later removes that
 * entry and sets ignorePageFinished when the page carries the h5Use1203HideLoading meta tag. reset
 * clears the per-page flags for a new URL, and copy takes a snapshot with its own AtomicBoolean
 * objects. Every method first lets SwordProxy return a result when its switch array is set and it
 * reports support.
 */
package h5;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.apicacher.WebUrlInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.webstat.WebViewStats;
import config3.ConfigManager2;

public class H5EntryInfo {
    /**
     * loaded and pageFinished are AtomicBooleans, unlike the other flags; reset sets both false,
     * and the copy constructor copies their values into the new object's own instances.
     */
    public AtomicBoolean loaded = new AtomicBoolean(false);
    public AtomicBoolean pageFinished = new AtomicBoolean(false);
    // Copied by the copy constructor but not cleared by reset(): a page that takes over its own
    // loading events (interceptEvents, cleared again when the next page starts) or its own timeout.
    public boolean interceptEvents;
    public boolean ignoreTimeoutMonitor;

    /**
     * Keyed by URL with any '#' fragment removed, so "a.html#x" and "a.html" share an entry.
     * takeCachedPage removes entries, so each stored page is read at most once.
     */
    public static final ConcurrentHashMap<String, String> pageCache = new ConcurrentHashMap<>();
    /**
     * -1 marks a value not read yet; the getters fill these from config on the first call and
     * reuse the value afterwards, so later config changes are not seen.
     */
    private static long pageTimeout = -1;
    private static long loadingTimeout = -1;
    /**
     * Built once on the first isWhitelisted call and then reused; stays empty when the configured
     * domain string is "empty".
     */
    private static ArrayList<String> hostWhitelist;

    public H5EntryInfo() {
    }

    private static String stripFragment(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 185808876391957L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (url != null && url.length() != 0) {
            int indexOf = url.indexOf('#');
            if (indexOf > -1) {
                url = url.substring(0, indexOf);
            }
        }
        return url;
    }

    public static void cachePage(String url, String html) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(url, html, null, 185813171359254L).isSupported) {
            return;
        }
        // Blank HTML and non-whitelisted URLs are skipped. Outside debug logging the stored HTML
        // is capped: 2000 characters are kept whole, while 2001 or more are cut to the first 2000.
        if (html != null && html.length() > 0 && isWhitelisted(url)) {
            pageCache.put(stripFragment(url), (DebugLog.isDebugEnabled() || html.length() < 2001) ? html : html.substring(0, 2000));
        }
    }

    public static String takeCachedPage(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 185817466326551L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // remove rather than get, so a second call for the same URL returns null until cachePage
        // stores it again.
        return pageCache.remove(stripFragment(url));
    }

    public static long getPageTimeout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 185830351228946L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        if (pageTimeout == -1) {
            // 30000 is passed as the default for when the config has no value.
            pageTimeout = ConfigManager2.getInstance().getLong(KGConfigKeysBase.h5LoadingTimeout, 30000L);
        }
        return pageTimeout;
    }

    public static long getLoadingTimeout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 185838941163540L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        if (loadingTimeout == -1) {
            // 5000 is passed as the default for when the config has no value.
            loadingTimeout = ConfigManager2.getInstance().getLong(KGConfigKeysBase.h5LoadingFinishTimeout, 5000L);
        }
        return loadingTimeout;
    }

    public static boolean isCheckEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 185843236130837L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Read from config on every call, unlike the timeouts; the default passed is true.
        return ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.h5LoadingJsCheckInject, true);
    }

    public static boolean isWhitelisted(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, null, 185847531098134L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (hostWhitelist == null) {
            hostWhitelist = new ArrayList<>();
            String domains = ConfigManager2.getInstance().getString(KGConfigKeysBase.h5LoadingKgDomains);
            // A config value of "empty" leaves the list empty, so every URL is then rejected. A
            // null or blank value falls back to the built-in domain list.
            if (!"empty".equals(domains)) {
                if (TextUtils.isEmpty(domains)) {
                    domains = "localh5pkg;m.musicapp.example;test.musicapp.example;m3ws.musicapp.example;h5.musicapp.example;activity.musicapp.example;ep.musicapp.example;wenjuan.musicapp.example;acsing.service.musicapp.example;vip.musicapp.example;ringweb.musicapp.example;qiyinda.musicapp.example;voo.musicapp.example";
                }
                // Entries are split on ';' and later compared by exact string equality with the
                // URL host, apart from the startsWith entry below. Scheme and path play no part.
                hostWhitelist.addAll(Arrays.asList(domains.split(";")));
                // A list containing the local package marker also gets two extra hosts. The second
                // is written as a URL and has its scheme stripped so it compares as a bare host.
                if (domains.contains("localh5pkg")) {
                    hostWhitelist.add("miniapp.musicapp.example");
                    hostWhitelist.add("https://obderel.musicapp.example".replace("https://", ""));
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // content: or file: URLs under "/miniapp/extract/" map to the pseudo host
            // "localh5pkg". Every other URL is parsed with java.net.URL, and a parse failure lands
            // in the catch below and returns false.
            String host = (url == null || !(url.startsWith("content") || url.startsWith("file")) || !url.contains("/miniapp/extract/")) ? new URL(url).getHost() : "localh5pkg";
            if (hostWhitelist != null && hostWhitelist.size() > 0) {
                for (int i = 0; i < hostWhitelist.size(); i++) {
                    if (hostWhitelist.get(i).equals(host)) {
                        return true;
                    }
                    // A list entry of "startsWith:data:text/html" accepts any URL with that prefix
                    // instead of matching a host.
                    if (hostWhitelist.get(i).equals("startsWith:data:text/html") && url != null && url.startsWith("data:text/html")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }

    public static int compareVersion(String version, String otherVersion) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(version, otherVersion, null, 185834646196243L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Each dot-separated part is compared as an int, and a missing part counts as 0. So "1.2"
        // equals "1.2.0", and "1.10" is greater than "1.9": 10 against 9 at index 1 gives 1.
        // Non-numeric parts throw NumberFormatException from parseInt.
        String[] parts = version.split("\\.");
        String[] otherParts = otherVersion.split("\\.");
        int i = 0;
        int max = Math.max(parts.length, otherParts.length);
        int result = 0;
        while (true) {
            if (i >= max) {
                break;
            }
            result = Integer.valueOf(i < parts.length ? Integer.parseInt(parts[i]) : 0).compareTo(Integer.valueOf(i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0));
            if (result != 0) {
                break;
            }
            i++;
        }
        return result;
    }

    public H5EntryInfo copy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 185826056261649L);
            if (proxyResult.isSupported) {
                return (H5EntryInfo) proxyResult.result;
            }
        }
        return new H5EntryInfo(this);
    }

    public boolean ignorePageFinished;
    public String blankState;
    public int progress;

    /**
     * Copies each field by value, and webUrlInfo is shared by reference. The two AtomicBooleans
     * stay separate objects that only receive the current values, so later set calls on one copy
     * don't reach the other.
     */
    public H5EntryInfo(H5EntryInfo h5EntryInfo) {
        this.webUrlInfo = h5EntryInfo.webUrlInfo;
        this.ready = h5EntryInfo.ready;
        this.errorOccurred = h5EntryInfo.errorOccurred;
        this.loaded.set(h5EntryInfo.loaded.get());
        this.reachedProgressEnd = h5EntryInfo.reachedProgressEnd;
        this.jsLoaded = h5EntryInfo.jsLoaded;
        this.blank = h5EntryInfo.blank;
        this.closed = h5EntryInfo.closed;
        this.closedByUser = h5EntryInfo.closedByUser;
        this.closedReason = h5EntryInfo.closedReason;
        this.ignorePageFinished = h5EntryInfo.ignorePageFinished;
        this.pageStarted = h5EntryInfo.pageStarted;
        this.blankState = h5EntryInfo.blankState;
        this.progress = h5EntryInfo.progress;
        this.pageFinished.set(h5EntryInfo.pageFinished.get());
        this.interceptEvents = h5EntryInfo.interceptEvents;
        this.ignoreTimeoutMonitor = h5EntryInfo.ignoreTimeoutMonitor;
    }

    public WebUrlInfo webUrlInfo;
    public boolean ready;
    public boolean errorOccurred;
    public boolean reachedProgressEnd;
    public boolean jsLoaded;
    public boolean blank;
    public boolean closed;
    public boolean closedByUser;
    public boolean closedReason;
    public boolean pageStarted;

    public boolean isLoading() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 185864710967826L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // True only when webUrlInfo exists and isH5() reports false; a null webUrlInfo gives
        // false.
        return (this.webUrlInfo == null || this.webUrlInfo.isH5()) ? false : true;
    }

    public boolean isCurrentUrlAllowed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 185851826065431L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Checks this entry's own URL. When webUrlInfo is absent it passes null, which
        // isWhitelisted rejects.
        return isWhitelisted(this.webUrlInfo == null ? null : this.webUrlInfo.getUrl());
    }

    public boolean isLoadFinished() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 185860416000529L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // The exact opposite of isLoading when webUrlInfo is set; both return false when it is
        // null.
        return this.webUrlInfo != null && this.webUrlInfo.isH5();
    }

    public void reset(WebUrlInfo webUrlInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(webUrlInfo, this, 185821761294352L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5EntryInfo.reset : webUrlInfo is" + (webUrlInfo == null ? "null" : "ok"));
        }
        this.webUrlInfo = webUrlInfo;
        this.ready = false;
        this.errorOccurred = false;
        this.loaded.set(false);
        this.reachedProgressEnd = false;
        this.jsLoaded = false;

        this.blank = false;
        this.closed = false;
        this.closedByUser = false;
        this.closedReason = false;
        this.ignorePageFinished = false;
        this.pageStarted = false;
        // blankState goes back to "0" and progress to -1, not to null and 0.
        this.blankState = "0";
        this.progress = -1;
        this.pageFinished.set(false);
    }

    public String getDebugInfo(FunctionTask functionTask, String closeReason, String progressBarState, String closedInFallbackWait) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(functionTask, closeReason, progressBarState, closedInFallbackWait, this, 185869005935123L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // functionTask must be non-null, as getFo() is called on it; the string arguments are
        // inserted as given, so a null shows as "null".
        return "\nloading已关闭(svar1) ->" + this.closedReason + "\n关闭原因(svar2) -> " + closeReason + "\njs是否加载完(svar3) -> " + this.jsLoaded + "\n白屏情况(svar4) ->" + this.blankState + "\n是否是否是进度条(ivar3) -> " + progressBarState + "\n是否忽略 onPageFinished(ivar4) -> " + this.ignorePageFinished + "\n兜底等待时间内关闭了页面(ivar5) -> " + closedInFallbackWait + "\n是否到达黄菊(ivar6) -> " + this.reachedProgressEnd + "\n当前页Fo -> " + functionTask.getFo() + "\n当前webview进度(ivar7) -> " + this.progress;
    }


    public void checkHideLoadingMeta(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 185856121033232L).isSupported) {
            return;
        }
        // The whitelist test uses this entry's stored URL, not the url argument; only the cache
        // lookup and the local-file check use the argument. When the URL is null or not allowed,
        // ignorePageFinished keeps its prior value.
        if (url != null && isCurrentUrlAllowed()) {
            // This removes the cached HTML even when the next step replaces it with the extracted
            // head of a local file.
            String takeCachedPage = takeCachedPage(url);
            if ((url.startsWith("content") || url.startsWith("file")) && WebViewStats.isUriReadable(url)) {
                takeCachedPage = WebViewStats.extractHead(url);
            }
            // True only when the HTML contains the h5Use1203HideLoading meta tag with a
            // double-quoted or unquoted name. No HTML, or no such tag, sets it false.
            this.ignorePageFinished = (takeCachedPage == null || (!takeCachedPage.contains("<meta name=\"h5Use1203HideLoading") && !takeCachedPage.contains("<meta name=h5Use1203HideLoading"))) ? false : true;
        }
    }
}
