/*
 * Holds a request's parameters and builds its query string from them, with sorting available
 * through isSortedKeys. It also supplies defaults: no headers, retry allowed, statistics off.
 * Every method except canRetry and doBeforePrepare first gives SwordProxy the chance to answer.
 * getQueryString reads the params field directly but takes the sort choice from isSortedKeys, so a
 * subclass changes key order by overriding that one method.
 */
package net;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.Header;

public abstract class BaseRequestPackage implements RequestPackage, AbsHttpClient.IStaticsRequest {

    /**
     * Shared with subclasses; null until setParams or a subclass assigns it, and getQueryString
     * then yields an empty string.
     */
    protected Hashtable<String, Object> params;

    @Override
    public Header[] getHeaders() {
        // When the switch object is present and the proxy reports the call as supported, its
        // result replaces the method body; otherwise the code below runs.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 203078940146706L);
            if (result.isSupported) {
                return (Header[]) result.result;
            }
        }
        // An empty array rather than null, so callers can iterate the headers without a null
        // check.
        return new Header[0];
    }

    public Hashtable<String, Object> getParams() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 203070350212112L);
            if (result.isSupported) {
                return (Hashtable) result.result;
            }
        }
        return params;
    }

    public boolean isSortedKeys() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 203083235114003L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // By default keys keep the Hashtable's own iteration order, which has no defined sequence.
        return false;
    }

    @Override
    public String getQueryString() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 203066055244311L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null map gives an empty string rather than a lone "?".
        if (params == null || params.size() < 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        sb.append("?");

        Set<String> keys = params.keySet();

        // Copying the keys into a TreeSet orders them by natural String order, so keys b and a
        // come out as a first, then b.
        if (isSortedKeys()) {
            keys = new TreeSet<>(keys);
        }

        for (String key : keys) {
            // Values are appended as their toString text with no URL encoding; sorted {b=2, a=1}
            // builds "?a=1&b=2&" before the trim below.
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        // drops the trailing "&", or the lone "?" when there are no params
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    public void setParams(Hashtable<String, Object> params) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(params, this, 203074645179409L).isSupported) {
            return;
        }
        this.params = params;
    }

    /** Whether a failed request may be sent again; a request that may not says so. */
    public boolean canRetry() {
        return true;
    }

    /** Work a request does before it is prepared for sending; none by default. */
    public void doBeforePrepare() throws Exception {
    }

    @Override
    public boolean isStatisticsEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 203087530081300L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Statistics are off unless a subclass or the proxy turns them on.
        return false;
    }

    @Override
    public boolean isExtraStatisticsEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 203091825048597L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

}
