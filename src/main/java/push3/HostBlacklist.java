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

/**
 * Records when each host was added and drops hosts whose age reaches expireMillis. The HashMap is
 * not synchronized, so callers must serialize access.
 */
public class HostBlacklist {
    private Map<String, Long> hostTimestamps = new HashMap();
    private long expireMillis;

    public HostBlacklist(long j) {
        this.expireMillis = j;
    }

    public void recordHost(String str, long j) {
        // A second record of the same host replaces its timestamp, which restarts its expiry.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(str, Long.valueOf(j), this, 156792076908049L).isSupported) {
            this.hostTimestamps.put(str, Long.valueOf(j));
        }
    }

    /**
     * Removes expired hosts and returns true only if str was among them. An empty or null str
     * gives false.
     */
    public boolean expireHosts(long j, String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult switch2 = SwordProxy.proxy2Arg(Long.valueOf(j), str, this, 156800666842643L);
            if (switch2.isSupported) {
                return ((Boolean) switch2.result).booleanValue();
            }
        }
        // Keys are collected first and removed afterwards; removing while iterating keySet would
        // throw ConcurrentModificationException.
        List arrayList = new ArrayList();
        for (String str2 : this.hostTimestamps.keySet()) {
            // The boundary counts as expired. For example, with expireMillis 1000, a host recorded
            // at 5000 expires at j = 6000.
            if (j - this.hostTimestamps.get(str2).longValue() >= this.expireMillis) {
                arrayList.add(str2);
            }
        }
        boolean z = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (!z && !TextUtils.isEmpty(str) && str.equals(arrayList.get(i))) {
                z = true;
            }
            this.hostTimestamps.remove(arrayList.get(i));
        }
        // The log is built only when logging is active, so it costs nothing otherwise.
        if (DebugLog.loggingActive) {
            StringBuilder sb = new StringBuilder();
            sb.append(" expire host=");
            sb.append(arrayList);
            sb.append(", black=");
            sb.append(this.hostTimestamps.keySet().toString());
            DebugLog.logDebugWithPrefix("HostBlack", sb.toString());
        }
        return z;
    }

    public void clear() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 156804961809940L).isSupported) {
            this.hostTimestamps.clear();
        }
    }

    public boolean containsHost(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult switch2 = SwordProxy.proxy1Arg(str, this, 156796371875346L);
            if (switch2.isSupported) {
                return ((Boolean) switch2.result).booleanValue();
            }
        }
        return this.hostTimestamps.containsKey(str);
    }
}
