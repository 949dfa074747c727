/*
 * Decides which entry URLs get raced, and keeps races in a map keyed by a normalized URL.
 * shouldRace requires a valid http or https URL that matches a configured prefix and has a
 * whitelisted host. loadUrl looks up a race for the URL. On a ThreadUtils2 task it waits for that
 * race, files a winner under its final URL, then runs the caller's RaceRequestTask with the race
 * or null. getCachedUrl later takes a finished race out of the map and returns its page URL, while
 * cleanPreviousRequest cancels and drops a race for a repeated URL. The prefix and host lists are
 * read from config once and cached.
 */
package com.zaltatro.common.web.entryChecker;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.web.apicacher.RequestUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.net.UrlValidator;
import config3.ConfigManager2;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RaceRequestManager {

    /**
     * volatile, so the double-checked locking in getInstance does not hand out a partly built
     * instance.
     */
    private static volatile RaceRequestManager instance;

    public static RaceRequestManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 185280595406866L);
            if (proxy.isSupported) {
                return (RaceRequestManager) proxy.result;
            }
        }
        if (instance == null) {
            synchronized (RaceRequestManager.class) {
                if (instance == null) {
                    instance = new RaceRequestManager();
                }
            }
        }
        return instance;
    }
    /**
     * 自定义的白名单缓存
     */
    private Set<String> whitelistHosts = null;
    /**
     * 自定义的允许前缀列表
     */
    private ArrayList<String> allowedPrefixes = null;
    /**
     * Keys come from getUrlKey, so URLs that differ only in port, fragment or percent-encoding
     * share one entry.
     */
    private final ConcurrentHashMap<String, RaceRequest> requestsByKey = new ConcurrentHashMap<>();

    private RaceRequestManager() {

    }


    /**
     * Looks up by normalized key, so callers can pass the raw URL.
     */
    private RaceRequest findRequest(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, this, 185306365211152L);
            if (proxy.isSupported) {
                return (RaceRequest) proxy.result;
            }
        }
        String urlKey = getUrlKey(url);
        return requestsByKey.get(urlKey);
    }

    /**
     * Runs on a ThreadUtils2 task because waitUntilReady blocks for up to the page timeout. A
     * winning race is filed under its final URL so that a later getCachedUrl for that URL finds
     * it. Any other outcome cancels the race and drops the entry under the requested URL. The task
     * is executed either way, with no race attached when none was found.
     */
    private void loadUrlWhenReady(RaceRequest raceRequest, RaceRequestTask raceRequestTask, String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(raceRequest, raceRequestTask, url, this, 185345019917329L).isSupported) {
            return;
        }
        if (raceRequest != null) {
            // 设置请求
            raceRequestTask.setRaceRequest(raceRequest);
            raceRequest.waitUntilReady();

            if (raceRequest.status == 5 && raceRequest.getFinalUrl() != null) {
                putRequest(raceRequest.getFinalUrl(), raceRequest);
            } else {
                // 无法正确处理掉
                raceRequest.cancel();
                removeRequest(url);
            }
            DebugLog.logDebugWithPrefix("entryChecker:entryChecker", "loadUrlWhenReady，等待结束");
        }
        ThreadUtils2.execute(raceRequestTask);
    }


    private void putRequest(String url, RaceRequest raceRequest) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(url, raceRequest, this, 185314955145746L).isSupported) {
            return;
        }
        String urlKey = getUrlKey(url);
        requestsByKey.put(urlKey, raceRequest);
    }

    private void removeRequest(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 185310660178449L).isSupported) {
            return;
        }
        String urlKey = getUrlKey(url);
        requestsByKey.remove(urlKey);
    }


    /**
     * 取消之前相同链接的入口检查请求
     */
    public void cleanPreviousRequest(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 185323545080340L).isSupported) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        // A null URL, or one where RequestUtils2 finds no domain, leaves the map untouched.
        if (!(url == null || RequestUtils2.getDomain(url) == null || !isEnabled())) {
            RaceRequest raceRequest = findRequest(url);
            if (raceRequest != null) {
                // 找到了，取消调上一次的请求
                DebugLog.logDebugWithPrefix("entryChecker:entryChecker", "清理先前的请求");
                raceRequest.cancel();
                // 从Cache中移除,只移除Request的URL
                removeRequest(url);
            }
        }
    }

    /**
     * 依次发起请求之间的间隔秒数
     */
    public int getRequestInterval() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 185297775276054L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        // Seconds, default 10; RaceRequest multiplies this by 1000 for the delay between candidate
        // starts.
        return ConfigManager2.getInstance().getInt(KGConfigKeysBase.raceRequestInterval, 10);
    }

    /**
     * 获取URL的KEY
     */
    public String getUrlKey(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, this, 185336429982231L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        try {
            String decode = URLDecoder.decode(url, "UTF-8");
            URL realUrl = new URL(decode);
            StringBuilder sb = new StringBuilder();
            sb.append(realUrl.getProtocol());
            sb.append("://");
            sb.append(realUrl.getHost()); //去掉端口
            sb.append(realUrl.getPath());
            if (realUrl.getQuery() != null && realUrl.getQuery().length() > 0) {
                sb.append("?");
                sb.append(realUrl.getQuery());
            }
            String key = sb.toString();
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("entryChecker:entryChecker", "getUrlKey:" + url + " -> " + key);
            }
            url = key;
        } catch (Throwable t) {
            DebugLog.reportError(t);
        }
        return url;
    }

    /**
     * 尝试获取缓存的页面URL，以此来加速页面加载，如果有缓存URL则返回，否则返回NULL
     */
    public String getCachedUrl(String url, WebView webView, WebViewClient webViewClient) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(url, webView, webViewClient, this, 185340724950032L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        if (!isEnabled()) {
            return null;
        }
        // Takes the entry out of the map. Both the passed URL and the race's initial URL are
        // removed before the status check, so a race still running is dropped and this returns
        // null, and a repeat call finds nothing.
        String pageUrl = null;
        RaceRequest requestByUrl = this.findRequest(url);
        if (requestByUrl != null) {
            // 移除掉原有的内容
            removeRequest(url);
            if (requestByUrl.url != null) {
                removeRequest(requestByUrl.url);
            }
            // Only a won race yields a page URL, its winner's resolvedUrl; the WebView and client
            // are then passed to the race.
            if (requestByUrl.status == 5) {
                pageUrl = requestByUrl.getPageUrl();
                requestByUrl.attachWebView(url, webView, webViewClient);
            }
        }
        return pageUrl;
    }

    /**
     * URL是否匹配配置里的前缀
     */
    public boolean matchesAllowedPrefix(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, this, 185293480308757L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // 检查URL是否满足前缀
        if (!TextUtils.isEmpty(url)) {
            if (allowedPrefixes == null) {
                allowedPrefixes = new ArrayList<>();
                String[] strings = ConfigManager2.getInstance().getString(KGConfigKeysBase.raceRequestUrlPrefixes).split(";");
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.isEmpty(strings[i])) {
                        allowedPrefixes.add(strings[i]);
                    }
                }
            }
            for (int i = 0; i < allowedPrefixes.size(); i++) {
                String prefix = allowedPrefixes.get(i);
                // "all" matches every URL; otherwise indexOf(prefix) == 0 is a starts-with test.
                if (("all".equals(prefix)) || (url.indexOf(prefix) == 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 主机是否在白名单内
     */
    public boolean isWhitelistedHost(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(host, this, 185289185341460L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        if (whitelistHosts == null) {
            // 初始化设置
            whitelistHosts = new HashSet<>();
            String configDomains = ConfigManager2.getInstance().getString(KGConfigKeysBase.raceRequestHosts);
            // An empty config falls back to four built-in hosts, while the literal "empty" leaves
            // the set empty so every host is rejected. Matching is exact on the whole host, with
            // no subdomain match.
            if (TextUtils.isEmpty(configDomains)) {
                configDomains = "h5.musicapp.example;activity.musicapp.example;ep.musicapp.example;m3ws.musicapp.example";
            }
            if (!"empty".equals(configDomains)) {
                String[] split = configDomains.split(";");
                for (int i = 0; i < split.length; i++) {
                    whitelistHosts.add(split[i]);
                }
            }
        }
        return whitelistHosts != null && whitelistHosts.contains(host);
    }


    /**
     * 是否开启了互竞请求
     */
    public boolean isEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 185284890374163L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Read from config on every call, unlike the prefix and host lists.
        return ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.raceRequestEnabled);
    }

    /**
     * 是否要在入口网页处做互竞处理
     */
    public boolean shouldRace(String url) {
        boolean shouldRace;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(url, this, 185327840047637L);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Four checks in order: valid URL, http or https scheme, allowed prefix, whitelisted host.
        // Failing any of them returns false, and a URL with no domain also returns false.
        if (!UrlValidator.isValidUrl(url)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("entryChecker:entryChecker", "url is invalid:" + url);
            }
            return false;
        }

        shouldRace = false;
        if (!TextUtils.isEmpty(url) && (url.startsWith("https://") || url.startsWith("http://")) && matchesAllowedPrefix(url)) {
            String domain = RequestUtils2.getDomain(url);
            if (domain != null) {
                shouldRace = isWhitelistedHost(domain);
            }
        }
        return shouldRace;

    }


    public void loadUrl(String url, RaceRequestTask raceTask) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(url, raceTask, this, 185332135014934L).isSupported) {
            return;
        }
        // The lookup runs on the calling thread, and the blocking wait in loadUrlWhenReady runs on
        // a ThreadUtils2 task, so the caller does not wait on the race itself.
        RaceRequest raceRequest = findRequest(url);
        ThreadUtils2.post(() -> loadUrlWhenReady(raceRequest, raceTask, url));
    }

    public static abstract class RaceRequestTask implements Runnable {

        private RaceRequest raceRequest;

        public abstract void runWithRaceRequest(RaceRequest raceRequest);

        @Override
        public void run() {
            // raceRequest stays null unless setRaceRequest was called first, which
            // loadUrlWhenReady does only when a race was found.
            runWithRaceRequest(raceRequest);
        }

        public void setRaceRequest(RaceRequest raceRequest) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(raceRequest, this, 185207580961809L).isSupported) {
                return;
            }
            this.raceRequest = raceRequest;
        }
    }
}
