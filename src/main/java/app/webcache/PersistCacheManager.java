/*
 * Singleton that decides whether a web resource request is served from the persistent cache.
 * handleRequest times getCachedResponse, which needs configured URL prefixes and a cacheable
 * extension. It then counts the request and any hit in CacheReport, takes a CachedFileItem from an
 * in-memory LRU or from getOrCreate, and returns that item's response. A null result means the
 * request is not served from this cache. Every method first defers to SwordProxy when the proxy
 * reports the call as supported.
 */
package app.webcache;

import android.util.LruCache;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.web.apicacher.RequestUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import config3.ConfigManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PersistCacheManager {
    private static volatile PersistCacheManager instance;
    /**
     * Lower-case extensions eligible for caching; the constructor adds only "js".
     */
    private static final Set<String> cacheableTypes = new HashSet<>();
    /**
     * URL prefixes read from config, checked in list order.
     */
    private static final ArrayList<String> prefixes = new ArrayList<>();
    /**
     * Holds up to 50 entries keyed by full URL, so repeat requests skip the file read in
     * getOrCreate.
     */
    private final LruCache<String, CachedFileItem> cache = new LruCache<>(50);

    private WebResourceResponse getCachedResponse(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 185692912273426L);
            if (result.isSupported) {
                return (WebResourceResponse) result.result;
            }
        }
        if (!hasPrefixes()) {
            return null;
        }
        String extension = RequestUtils2.getExtension(url);
        // The extension is lower-cased before the lookup, so an upper-case "JS" extension also
        // qualifies.
        if (extension == null || !cacheableTypes.contains(extension.toLowerCase())) {
            return null;
        }
        // Requests are counted before the prefix test, so CacheReport's request count minus its
        // hit count gives the misses.
        CacheReport.getInstance().recordRequest();
        String matchPrefix = matchPrefix(url);
        if (matchPrefix == null) {
            DebugLog.logDebugWithPrefix("psc:PersistCacheMgr", "未命中 ->" + url);
            return null;
        }
        CacheReport.getInstance().recordHit();
        CacheReport.getInstance().appendUrl(toFileName(url));
        CachedFileItem cachedFileItem = this.cache.get(url);
        if (cachedFileItem == null) {
            // On an LRU miss the file-backed entry is read or created, then kept for later calls.
            cachedFileItem = CachedFileItem.getOrCreate(url);
            this.cache.put(url, cachedFileItem);
        }
        return cachedFileItem.getResponse();
    }

    // .js链接只取最后一个'/'之后的部分
    private String toFileName(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 185697207240723L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (url.endsWith(".js")) {
            int length = url.length() - 1;
            while (true) {
                if (length < 0) {
                    length = 0;
                    break;
                } else if (url.charAt(length) == '/') {
                    break;
                } else {
                    length--;
                }
            }
            url = url.substring(length < url.length() - 1 ? length + 1 : 0);
        }
        return url;
    }

    public static synchronized PersistCacheManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 185684322338832L);
            if (result.isSupported) {
                return (PersistCacheManager) result.result;
            }
        }
        if (instance == null) {
            synchronized (PersistCacheManager.class) {
                if (instance == null) {
                    instance = new PersistCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first configured prefix that the URL starts with, so an earlier, shorter prefix
     * wins over a later, longer one.
     */
    private String matchPrefix(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 185701502208020L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        for (int i = 0; i < prefixes.size(); i++) {
            String prefix = prefixes.get(i);
            if (url.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    private boolean hasPrefixes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 185705797175317L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return prefixes.size() > 0;
    }

    /**
     * Reads the request URL as a string and logs how many milliseconds the lookup took on every
     * call, hit or miss.
     */
    public WebResourceResponse handleRequest(WebResourceRequest webResourceRequest) {
        WebResourceResponse webResourceResponse = null;
        long currentTimeMillis;
        long currentTimeMillis2;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(webResourceRequest, this, 185688617306129L);
            if (result.isSupported) {
                return (WebResourceResponse) result.result;
            }
        }
        currentTimeMillis = System.currentTimeMillis();
        String uri = webResourceRequest.getUrl().toString();
        webResourceResponse = getCachedResponse(uri);
        currentTimeMillis2 = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("handleRequest url -> ");
        stringBuilder.append(uri);
        stringBuilder.append("; time used -> ");
        stringBuilder.append(currentTimeMillis2 - currentTimeMillis);
        DebugLog.logDebugWithPrefix("psc:PersistCacheMgr", stringBuilder.toString());
        return webResourceResponse;
    }

    /**
     * Fills the static sets; getInstance builds only one instance, so the config is read once.
     */
    private PersistCacheManager() {
        cacheableTypes.add("js");
        // 配置项为逗号分隔的URL前缀列表
        String prefixConfig = ConfigManager2.getInstance().getConfig(KGConfigKeysBase.PERSIST_CACHE_URL_PREFIXES);
        if (prefixConfig != null && prefixConfig.length() > 0) {
            prefixes.addAll(Arrays.asList(prefixConfig.split(",")));
        }
    }
}
