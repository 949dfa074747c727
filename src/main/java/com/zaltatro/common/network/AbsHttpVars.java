/*
 * Holds the settings an HTTP layer reads: host, timeouts, retry limits, feature flags, headers and
 * host selection. Nearly every concrete method has the same shape. If SwordSwitches.switches2 is
 * non-null, it asks SwordProxy with the receiver and a fixed long id, and returns the proxy's
 * result cast to the declared type when isSupported is true. Otherwise it falls back to a built-in
 * default or an instance field. Subclasses supply the abstract hooks for connectivity, token,
 * retry strategy, per-host proxy, logger, retry interval, reset and statistics reporting.
 */
package com.zaltatro.common.network;

import androidx.core.util.Pair;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.networkutils.NetLog;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.zaltatro.common.network.retry.IRetryStrategy;
import com.zaltatro.common.network.retrystatics.RetryStatics;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 网络参数相关
 * 各方法先交由 SwordProxy 热修复代理处理，代理支持时直接返回其结果
 */
public abstract class AbsHttpVars {
    /**
     * Fallback for getAppCode; it changes only through setAppCode, and only when the proxy does
     * not claim that call.
     */
    private String appCode = "201";
    private String platform = "Phone";
    private boolean debugEnabled = true;
    /**
     * These timeout, switch and retry values are static, so they belong to the class rather than
     * to an instance. A change made by any caller applies to every AbsHttpVars subclass at once.
     * Connect and read share one value, upload and download use larger ones.
     */
    public static int connectTimeout = 10000;
    public static int readTimeout = 10000;
    public static int uploadTimeout = 15000;
    public static int uploadReadTimeout = 15000;
    public static int downloadTimeout = 20000;
    public static int downloadReadTimeout = 20000;
    public static boolean enabled = true;
    public static boolean debugMode = false;
    public static int retryCount = 1;
    public static boolean forceHttps = false;
    /**
     * Value isResumeSupported returns when the proxy gives no answer.
     */
    private boolean resumeSupported = true;

    /**
     * SOURCE retention means the compiler drops this annotation, so it has no runtime effect; it
     * declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkMode {
    }

    public String getHost() {
        // The guard skips the proxy entirely while switches2 is null. The cast must match the type
        // the proxy stores in result, a String here. With no proxy answer the host is an empty
        // string, not null.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199904959267351L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    /**
     * Defaults to false, so a caller gating on this treats the client as unavailable unless the
     * proxy answers true.
     */
    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199909254235152L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * The cache, gzip, https, retry, IPv6, HTTP DNS, statistics and compression flags all fall
     * back to false, so each stays off unless the proxy supplies true.
     */
    public boolean isCacheEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199943613974032L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    public boolean isGzipEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199883484430866L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    public boolean isHttps() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199887779398163L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * No proxy path and no default here: each subclass decides connectivity itself, and likewise
     * supplies the token below.
     */
    public abstract boolean isNetworkAvailable();

    public boolean isRetryEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199879189463569L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    public boolean isIpv6Enabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199900664300054L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    public boolean isHttpDnsEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199892074365460L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    public boolean isStatisticsEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199965088810517L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    public abstract String getToken();

    /** Whether WNS requests carry the KG-RF retry flag; no retry-flag config exists in this build. */
    public boolean isRfEnabled() {
        return false;
    }

    /** The key the KG-RF flag is built with: empty, no key is invented. */
    public String getRfKey() {
        return "";
    }

    /** Whether WNS requests carry the user id in KG-FAKE; off unless a subclass turns it on. */
    public boolean isFakeEnabled() {
        return false;
    }

    /**
     * Falls back to an empty string, matching getHost and getHeaderValue.
     */
    public String getUserId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199913549202449L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    public abstract IRetryStrategy getRetryStrategy();

    /**
     * The result is unboxed from Integer, so the proxy must store an Integer. Like
     * getBackoffFactor and getTimeout, it falls back to zero.
     */
    public int getMaxConnections() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199956498875923L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    public double getBackoffFactor() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199977973712912L);
            if (result.isSupported) {
                return (Double) result.result;
            }
        }
        return 0.0;
    }

    /**
     * Unlike the neighbouring numeric getters, the fallback here is 7, not zero.
     */
    public int getMaxRetryTimes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199973678745111L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 7;
    }

    public long getTimeout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199896369332757L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return 0L;
    }

    /**
     * Subclasses resolve a KGHttpProxy for each host name they are given.
     */
    public abstract KGHttpProxy getProxy(String host);

    public abstract void setRetryInterval(long duration);

    public abstract NetLog.ILog getLogger();

    public abstract void reset();
    public abstract void reportStatistics(RetryStatics retryStatics);

    /**
     * proxy1Arg takes the header type first and the receiver second. The fallback is an empty
     * string for every type, including null.
     */
    public String getHeaderValue(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 199969383777814L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    /**
     * Falls back to null rather than an empty string, so callers need a null check here but not
     * for getHost.
     */
    public String getSessionId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199874894496272L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    /**
     * 是否压缩
     */
    public boolean isCompressed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199960793843220L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * The two-argument form passes key and value ahead of the receiver. Without a proxy answer it
     * returns null, not a Pair built from the inputs.
     */
    @SuppressWarnings("unused")
    public Pair<String, String> getHeaderPair(String key, String value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 199935024038934L);
            if (result.isSupported) {
                return (Pair) result.result;
            }
        }
        return null;
    }

    /**
     * Both this and isValidHost reject by default, returning false for any argument, null
     * included, when the proxy does not answer.
     */
    public boolean isAllowedUrl(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 199952203908626L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    public boolean isValidHost(String host) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(host, this, 199947908941329L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    /**
     * Without a proxy answer this returns null whatever url and hostList hold, even for a
     * non-empty list.
     */
    public String selectHost(String url, List<AckHostConfigEntity.UrlHostEntity> hostList) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, hostList, this, 199930729071637L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    /**
     * Also null by default, unlike getHost, which falls back to an empty string.
     */
    public String getRealHost() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199870599528471L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    /**
     * The fallback is the instance field, so a value stored by setAppCode shows up here whenever
     * the proxy does not answer.
     */
    @Deprecated
    public String getAppCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199823354887700L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return appCode;
    }

    public String getPlatform() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199853419659283L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return platform;
    }

    @Deprecated
    public void setAppCode(String appCode) {
        // The && short-circuits, so proxy1Arg runs only while switches2 is non-null. A supported
        // result returns before the assignment and leaves appCode unchanged.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(appCode, this, 199827649854997L).isSupported) {
            return;
        }
        this.appCode = appCode;
    }

    public void setPlatform(String platform) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(platform, this, 199857714626580L).isSupported) {
            return;
        }
        this.platform = platform;
    }

    /**
     * The boolean is boxed to Boolean for proxy1Arg. As in the other setters, a supported result
     * skips the write.
     */
    public void setDebugEnabled(boolean enable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enable, this, 199844829724689L).isSupported) {
            return;
        }
        this.debugEnabled = enable;
    }

    /**
     * Falls back to 0 when the proxy gives no answer.
     */
    public int getConnectionType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199849124691986L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }

    public boolean isResumeSupported() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 199862009593877L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return resumeSupported;
    }
}
