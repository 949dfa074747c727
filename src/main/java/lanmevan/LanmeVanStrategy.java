/*
 * Loads a page through a host-rewritten URL and retries on the next alternate host when the load
 * does not confirm in time. getAckUrl is the entry point: it rewrites an .html URL's host using
 * AckConfig's alternates, remembers the original URL, headers and rewritten URI, and arms a
 * timeout on a main-looper Handler. If recordAck sees the rewritten URL finish loading first, the
 * timer is cancelled. Otherwise the timer, or a client error, calls isPending, which raises
 * retryCount and resends via getAckUrl, picking the next host and a longer delay.
 */
package lanmevan;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.ack.IFAAckWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.ack.IFALanmeVanStrategy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.log3.Logger;

public class LanmeVanStrategy implements IFALanmeVanStrategy {
    private final Handler handler;
    private final IFAAckWebView webView;
    private final Runnable timeoutTask;
    private boolean acked;
    /**
     * The rewritten URI currently awaited; isAckUrl and recordAck match against it, and while it
     * is null scheduleTimeout arms nothing.
     */
    private URI ackUri;
    /**
     * The original, unrewritten URL; retries rebuild from it, and while it is empty isPending
     * resets retryCount and sends nothing.
     */
    private String ackUrl;
    private Map<String, String> ackHeaders;
    /**
     * Serves both as the index into the alternate-host list and as the delay multiplier; reset to
     * 0 whenever getAckUrl receives a different URL.
     */
    private int retryCount;
    
    public LanmeVanStrategy(final IFAAckWebView webView) {
        this.handler = new Handler(Looper.getMainLooper());
        // One shared Runnable; when the timeout expires it calls isPending to attempt the next
        // retry on the main thread.
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                LanmeVanStrategy.this.isPending();
            }
        };
        this.webView = webView;
    }
    
    @NonNull
    private List<String> getAckHosts(final String ackUrlTemplate) {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ackUrlTemplate, this, 257320081399839L);
            if (proxyResult.isSupported) {
                return (List<String>)proxyResult.result;
            }
        }
        String host = null;
        try {
            // A malformed URL, or one without a host, ends in an empty list, never null, which
            // keeps the @NonNull contract.
            host = new URI(ackUrlTemplate).getHost();
        }
        catch (Exception ex) {
            Logger.debug("FALanmeVanStrategy", "getAckHostEntitiesByUrl getHost error:" + Log.getStackTraceString(ex));
        }
        if (TextUtils.isEmpty(host)) {
            return new ArrayList<String>();
        }
        final List<String> ackHostEntities = AckConfig.getAckHostEntities(host);
        return (ackHostEntities != null) ? ackHostEntities : new ArrayList<String>();
    }
    
    private int getMaxRetry() {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257307196497948L);
            if (proxyResult.isSupported) {
                return (int)proxyResult.result;
            }
        }
        // Every alternate after the first counts as a retry: 3 hosts give a maximum of 2, and an
        // empty list gives -1, which makes shouldAck false for every URL.
        return this.getAckHosts(this.ackUrl).size() - 1;
    }
    
    private boolean isAckUrl(final String url) {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 257294311596057L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(url) && this.ackUri != null) {
            try {
                final URI uri = new URI(url);
                if (uri.getAuthority().equals(this.ackUri.getAuthority()) && uri.getPath().contains(this.ackUri.getPath())) {
                    return true;
                }
            }
            catch (Exception ex) {}
        }
        return false;
    }
    
    private boolean isAckPage(final String url) {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 257311491465245L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        final List<String> ackPagePaths = AckConfig.getAckPagePaths();
        if (!TextUtils.isEmpty(url) && url.contains(".html") && ackPagePaths != null && !ackPagePaths.isEmpty()) {
            try {
                final String pageUrl = url.substring(0, url.lastIndexOf(".html") + 5);
                if (TextUtils.isEmpty(pageUrl)) {
                    return false;
                }
                final URI uri = new URI(pageUrl);
                for (final String s : ackPagePaths) {
                    if (!TextUtils.isEmpty(s) && s.equals(uri.getPath())) {
                        return true;
                    }
                }
            }
            catch (Exception ex) {}
        }
        return false;
    }
    
    private void scheduleTimeout() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 257281426693662L).isSupported) {
            return;
        }
        // Clears every pending callback on this handler, so at most one timeout is armed at a
        // time.
        this.handler.removeCallbacksAndMessages((Object)null);
        if (this.ackUri == null) {
            return;
        }
        // Each retry waits longer: timeout * retries * factor
        long delayMillis;
        if (this.retryCount <= 0) {
            delayMillis = AckConfig.getAckTimeout();
        }
        else {
            // With the defaults, retryCount 0 waits 10000 ms, 1 waits 15000 ms and 2 waits 30000
            // ms; the mixed Integer, int and Float product is computed in float and then truncated
            // to long.
            delayMillis = (long)(AckConfig.getAckTimeout() * this.retryCount * AckConfig.getDelayFactor());
        }
        Logger.debug("FALanmeVanStrategy", "onLoadUrl delayTime:" + delayMillis);
        this.handler.postDelayed(this.timeoutTask, delayMillis);
    }
    
    // Swaps the URL's host for one of the configured alternatives, rotating by retry count.
    private String buildAckUrl(final URI uri, final int n) {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy2Arg(uri, n, this, 257315786432542L);
            if (proxyResult.isSupported) {
                return (String)proxyResult.result;
            }
        }
        if (uri == null) {
            return "";
        }
        final List<String> ackHostEntities = AckConfig.getAckHostEntities(uri.getHost());
        if (ackHostEntities == null || ackHostEntities.isEmpty()) {
            return uri.toString();
        }
        // The modulo keeps the index in range and wraps around: with 3 hosts and n = 4 the index
        // is 1.
        final String replacement = ackHostEntities.get(n % ackHostEntities.size());
        if (replacement == null) {
            return uri.toString();
        }
        // String.replace swaps every occurrence of the host text, including any that appear in the
        // path or query.
        return uri.toString().replace(uri.getHost(), replacement);
    }
    
    @Override
    public boolean shouldAck(final String url) {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 257298606563354L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        // Passes only for the current target, before any ack, with retries left and an original
        // URL on record. With 3 alternate hosts, retryCount 0 and 1 pass and 2 fails, so at most
        // two resends follow the first load.
        return this.isAckUrl(url) && !this.acked && this.retryCount < this.getMaxRetry() && !TextUtils.isEmpty(this.ackUrl);
    }
    
    @Override
    public boolean isPending() {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 257302901530651L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(this.ackUrl)) {
            this.retryCount = 0;
            return false;
        }
        // The check runs against the rewritten URI itself, so the URL match always holds and the
        // decision rests on the acked flag, the retry limit and ackUrl.
        if (this.ackUri != null && this.shouldAck(this.ackUri.toString())) {
            // Incrementing before the rebuild matters: getAckUrl sees the same URL, keeps this
            // count, and therefore picks the next host and arms a longer timeout.
            ++this.retryCount;
            if (this.webView != null && !TextUtils.isEmpty(this.ackUrl)) {
                this.webView.sendAck(this.getAckUrl(this.ackUrl, this.ackHeaders), this.ackHeaders);
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void recordAck(final String url) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(url, this, 257285721660959L).isSupported) {
            return;
        }
        if (!this.isAckUrl(url)) {
            return;
        }
        // The target page loaded in time, so the retry timer is dropped; retryCount and the stored
        // URLs are left as they are.
        this.handler.removeCallbacksAndMessages((Object)null);
    }
    
    public String getAckUrl(final String url, final Map<String, String> headers) {
        if (SwordSwitches.switches3 != null) {
            final SwordProxyResult proxyResult = SwordProxy.proxy2Arg(url, headers, this, 257277131726365L);
            if (proxyResult.isSupported) {
                return (String)proxyResult.result;
            }
        }
        // These URLs come back unchanged and leave all state untouched: empty, not .html,
        // javascript: URLs, or pages on the whitelist.
        if (this.acked || TextUtils.isEmpty(url) || !url.contains(".html") || url.contains("javascript:") || this.isAckPage(url)) {
            return url;
        }
        URI uri;
        try {
            uri = new URI(url);
        }
        catch (Exception ex) {
            Logger.debug("FALanmeVanStrategy", "getAckUrl getHost error:" + Log.getStackTraceString(ex));
            uri = null;
        }
        if (uri == null) {
            return url;
        }
        // A new URL starts the rotation from the first alternate, while the same URL, as passed in
        // by a retry, keeps the count isPending just raised.
        if (!url.equals(this.ackUrl)) {
            this.retryCount = 0;
        }
        final String ackUrl = this.buildAckUrl(uri, this.retryCount);
        this.ackUrl = url;
        this.ackHeaders = headers;
        try {
            // If the rewritten string fails to parse, ackUri keeps its previous value.
            this.ackUri = new URI(ackUrl);
        }
        catch (Exception ex2) {}
        // Armed after every successful rewrite, replacing any earlier timeout.
        this.scheduleTimeout();
        return ackUrl;
    }
}
