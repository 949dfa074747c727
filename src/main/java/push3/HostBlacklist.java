/*
 * Keeps a map from host to the time it was recorded and drops entries whose age reaches a fixed
 * expiry when expireHosts runs. recordHost overwrites the time of a host seen again, containsHost
 * tells whether a host is still listed, and clear empties the map. Entries leave only through
 * expireHosts or clear, never on lookup.
 */
package push3;

import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostBlacklist {
    /**
     * One timestamp per host; the caller supplies the times, which must be in the same unit as
     * expireMillis.
     */
    private Map<String, Long> hostTimestamps = new HashMap();
    private long expireMillis;

    public HostBlacklist(long expireMillis) {
        this.expireMillis = expireMillis;
    }

    public void recordHost(String host, long timeMillis) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(host, Long.valueOf(timeMillis), this, 156792076908049L).isSupported) {
            this.hostTimestamps.put(host, Long.valueOf(timeMillis));
        }
    }

    /**
     * Removes expired hosts and returns true only if host was among them. An empty or null host
     * gives false.
     */
    public boolean expireHosts(long now, String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(Long.valueOf(now), host, this, 156800666842643L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Expired keys are collected first and removed afterwards, because removing from the
        // HashMap while iterating its keySet would throw ConcurrentModificationException.
        List expiredHosts = new ArrayList();
        for (String recordedHost : this.hostTimestamps.keySet()) {
            // The boundary counts as expired. For example, with expireMillis 1000, a host recorded
            // at 5000 expires at now = 6000.
            if (now - this.hostTimestamps.get(recordedHost).longValue() >= this.expireMillis) {
                expiredHosts.add(recordedHost);
            }
        }
        boolean hostExpired = false;
        for (int i = 0; i < expiredHosts.size(); i++) {
            // Every expired entry is removed, even after the requested host has matched.
            if (!hostExpired && !TextUtils.isEmpty(host) && host.equals(expiredHosts.get(i))) {
                hostExpired = true;
            }
            this.hostTimestamps.remove(expiredHosts.get(i));
        }
        if (DebugLog.loggingActive) {
            StringBuilder sb = new StringBuilder();
            sb.append(" expire host=");
            sb.append(expiredHosts);
            sb.append(", black=");
            sb.append(this.hostTimestamps.keySet().toString());
            DebugLog.logDebugWithPrefix("HostBlack", sb.toString());
        }
        return hostExpired;
    }

    public void clear() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 156804961809940L).isSupported) {
            this.hostTimestamps.clear();
        }
    }

    public boolean containsHost(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(host, this, 156796371875346L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Age is not checked here, so an expired host still counts as listed until expireHosts
        // removes it.
        return this.hostTimestamps.containsKey(host);
    }
}
