/*
 * Lazily created singleton that tallies persistent-cache lookups. PersistCacheManager calls
 * recordRequest for each cacheable request, then recordHit and appendUrl when a URL prefix
 * matches, and reset starts a fresh tally. Every method first defers to SwordProxy and skips its
 * own body when the proxy reports the call as supported.
 */
package app.webcache;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CacheReport {
    private static volatile CacheReport instance;
    /**
     * Comma-separated list of hit names, built by appendUrl in call order.
     */
    private StringBuffer hitUrls = new StringBuffer();
    private int requestCount = 0;
    private int hitCount = 0;

    private CacheReport() {
    }

    public static synchronized CacheReport getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 185710092142614L);
            if (result.isSupported) {
                return (CacheReport) result.result;
            }
        }
        // getInstance is itself synchronized, so at most one instance is built, on the first call.
        if (instance == null) {
            synchronized (CacheReport.class) {
                if (instance == null) {
                    instance = new CacheReport();
                }
            }
        }
        return instance;
    }

    public void appendUrl(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 185714387109911L).isSupported) {
            return;
        }
        // A comma goes only between entries, so appending "a.js" then "b.js" gives "a.js,b.js"
        // with no leading separator.
        if (this.hitUrls.length() > 0) {
            this.hitUrls.append(',').append(url);
        } else {
            this.hitUrls.append(url);
        }
    }

    public void reset() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185718682077712L).isSupported) {
            return;
        }
        this.hitUrls = new StringBuffer();
        this.requestCount = 0;
        this.hitCount = 0;
    }

    public void recordHit() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185727272012306L).isSupported) {
            return;
        }
        this.hitCount++;
    }

    public void recordRequest() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 185722977045009L).isSupported) {
            return;
        }
        this.requestCount++;
    }
}
