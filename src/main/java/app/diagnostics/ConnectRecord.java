/*
 * Holds the timing and outcome of one connection attempt to a host. Callers set a start timestamp
 * and the DNS and connect end timestamps, then call the compute methods to turn them into
 * durations that the getters return. Every accessor first checks SwordSwitches.switches2. When it
 * is non-null and SwordProxy reports the call as supported, the proxy's result is returned or the
 * assignment is skipped; otherwise the field is used directly. The fields are package-visible, so
 * code in app.diagnostics can also read them without the proxy check.
 */
package app.diagnostics;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ConnectRecord {
    /**
     * Raw timestamp at which the connect step ended; only computeConnectTime reads it.
     */
    long connectEnd;
    /**
     * Derived by computeConnectTime; it stays 0 until that method runs.
     */
    long connectTime;
    long dnsEnd;
    long dnsTime;
    String host;
    String exception;
    boolean ipv6;
    boolean success;
    /**
     * Shared base for both durations, so connectTime covers DNS and connect together rather than
     * the connect step alone.
     */
    long startTime;

    public long getConnectTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 166588897456146L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return this.connectTime;
    }

    public long getDnsTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 166584602488849L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return this.dnsTime;
    }

    public String getException() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 166606077325334L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.exception;
    }

    public String getHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 166640437064214L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.host;
    }

    public boolean isIpv6() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 166644732031511L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return this.ipv6;
    }

    public boolean isSuccess() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 166649026999312L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return this.success;
    }

    public void setConnectEnd(long connectEnd) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Long.valueOf(connectEnd), this, 166593192423443L).isSupported) {
            return;
        }
        this.connectEnd = connectEnd;
    }

    public void setDnsEnd(long dnsEnd) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Long.valueOf(dnsEnd), this, 166597487390740L).isSupported) {
            return;
        }
        this.dnsEnd = dnsEnd;
    }

    public void setException(String exception) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(exception, this, 166601782358037L).isSupported) {
            return;
        }
        this.exception = exception;
    }

    public void setHost(String host) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(host, this, 166618962227729L).isSupported) {
            return;
        }
        this.host = host;
    }

    public void setIpv6(boolean ipv6) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(ipv6), this, 166623257195026L).isSupported) {
            return;
        }
        this.ipv6 = ipv6;
    }

    public void setStartTime(long startTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Long.valueOf(startTime), this, 166610372292631L).isSupported) {
            return;
        }
        this.startTime = startTime;
    }

    public void setSuccess(boolean success) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(success), this, 166627552162323L).isSupported) {
            return;
        }
        this.success = success;
    }

    public void computeDnsTime() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 166636142096917L).isSupported) {
            return;
        }
        // Duration from start to DNS end: startTime 1000 and dnsEnd 1030 give 30. If setDnsEnd was
        // never called, dnsEnd is 0 and the result is -startTime.
        this.dnsTime = this.dnsEnd - this.startTime;
    }

    public void computeConnectTime() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 166631847129620L).isSupported) {
            return;
        }
        // Measured from startTime, not from dnsEnd: with startTime 1000, dnsEnd 1030 and
        // connectEnd 1100 this gives 100, which includes the 30 spent on DNS.
        this.connectTime = this.connectEnd - this.startTime;
    }

    @Override
    @NonNull
    public String toString() {
        // Reads the fields directly instead of going through the proxy-aware getters, and leaves
        // out the three raw timestamps; a null host or exception prints as "null".
        return "host:" + this.host + " isIpv6:" + this.ipv6 + " isSuccess:" + this.success + " connectTime:" + this.connectTime + " dnsTime:" + this.dnsTime + " exception:" + this.exception;
    }
}
