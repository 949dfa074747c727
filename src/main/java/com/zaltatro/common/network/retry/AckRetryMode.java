/*
 * Turns per-host protocol configuration from AckManager into retry routes for one request.
 * createRetryModes looks up the entity for the host, falls back to an extra entity for plain http,
 * and passes the entity to buildRetryModes. That method makes one AckRetryMode per configured
 * host, each with its own URL, headers, retry budget, version and optional proxy. Each mode
 * reports every result or exception through RetryReporter and returns 0 from both callbacks. Its
 * retry limit is the configured count while getRetryCount stays 0, and every method first defers
 * to SwordProxy, returning the proxy's result when the proxy reports support.
 */
package com.zaltatro.common.network.retry;

import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.network.retry.AbstractHttpRetryMode;
import app.network.retry.RetryExtraParam;
import app.proxy.HttpProxyResolver;
import app.elrezo.UrlBuilder;
import app.codec2.ByteCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AckRetryMode extends AbstractHttpRetryMode {

    /**
     * Private, so instances come only from buildRetryModes; fallbackStandard passes through to the
     * base class unchanged.
     */
    private AckRetryMode(RetryExtraParam requestInfo, IHttpRetryMode fallbackStandard) {
        super(requestInfo, fallbackStandard);
    }

    /**
     * 根据协议配置构建重试方式
     *
     * @param entity           HostKeyProtocolEntity
     * @param url              请求路径
     * @param fallbackStandard 备用逻辑，可为null
     * @return  重试方式列表
     */
    private static List<IHttpRetryMode> buildRetryModes(HostKeyProtocolEntity entity, String url, @Nullable IHttpRetryMode fallbackStandard, boolean isSingleThreadRequest, AbsHttpVars vars, int hostType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy6Arg(entity, url, fallbackStandard, Boolean.valueOf(isSingleThreadRequest), vars, Integer.valueOf(hostType), null, 203736070152723L);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        // Empty, never null, when the entity or its urlHosts is null; otherwise it holds one mode
        // per host with a non-zero retryCount, in urlHosts order.
        List<IHttpRetryMode> retryModes = new ArrayList<>();
        if (entity != null && entity.urlHosts != null) {
            for (AckHostConfigEntity.UrlHostEntity data : entity.urlHosts) {
                //如果是没配置，就不加入到协议重试里
                if (data.retryCount == 0) {
                    continue;
                }
                byte[] responseBody = ByteCodec.parseIpv4(data.host);
                // allowAckFlag holds only when parseIpv4 gives bytes for the configured host and
                // the request URL contains the fixed host name. In that case the built URL keeps
                // the fixed host name and the bytes are carried as responseBody; otherwise the
                // configured host is used in the URL.
                boolean allowAckFlag = null != responseBody && null != url && url.contains("api.host.example");
                //组装协议
                String ackUrlTemp = UrlBuilder.buildUrl(data.port, allowAckFlag ? "api.host.example" : data.host, url);
                RetryExtraParam requestInfoTemp = new RetryExtraParam();
                // The timestamp is taken when the mode is built, not when it is first tried, and
                // comes from the monotonic clock since boot.
                requestInfoTemp.ackElapsedTime = SystemClock.elapsedRealtime();
                requestInfoTemp.url = ackUrlTemp;
                //原始请求地址
                requestInfoTemp.visitUrl = url;
                // Each mode gets a fresh map, so headers of one host never leak into another;
                // entries with a null name or value are skipped, and a repeated name keeps its
                // last value.
                requestInfoTemp.headers = new HashMap<>();
                if (allowAckFlag) {
                    requestInfoTemp.responseBody = responseBody;
                }
                if (entity.headerParams != null) {
                    for (AckHostConfigEntity.HeaderParam it : entity.headerParams) {
                        if (it == null || it.name == null || it.value == null) {
                            continue;
                        }
                        requestInfoTemp.headers.put(it.name, it.value);
                    }
                }
                AbstractHttpRetryMode protocol = new AckRetryMode(requestInfoTemp, fallbackStandard);
                // This count becomes getRetryLimit, and hostType is stored as the version.
                protocol.setRetryCount(data.retryCount);
                protocol.setVersion(hostType);
                //仅在单线程请求才尝试是否要走代理
                if (isSingleThreadRequest) {
                    KGHttpProxy proxy = HttpProxyResolver.resolveProxy(ackUrlTemp, vars);
                    protocol.setProxy(proxy);
                }
                retryModes.add(protocol);
            }
        }

        return retryModes;
    }

    @Nullable
    static List<IHttpRetryMode> createRetryModes(String url, @NonNull Pair<String, String> hostInfo, @Nullable IHttpRetryMode fallbackStandard, boolean isSingleThreadRequest, AbsHttpVars vars, int hostType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy6Arg(url, hostInfo, fallbackStandard, Boolean.valueOf(isSingleThreadRequest), vars, Integer.valueOf(hostType), null, 203731775185426L);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        // Stays null when no entity exists for hostInfo.second and the scheme is not http, so
        // callers must handle both null and an empty list.
        List<IHttpRetryMode> retryModes = null;
        HostKeyProtocolEntity entity = AckManager.getInstance().getAckProtocolEntity(hostInfo.second);
        if (entity != null) {
            retryModes = buildRetryModes(entity, url, fallbackStandard, isSingleThreadRequest, vars, hostType);
        }
        // Example: for hostInfo ("http", h) whose primary entity yields no modes, the extra entity
        // for h is tried, and if that also yields nothing the result is null, never an empty list.
        // For "https" the primary result is returned as is, and the scheme match is
        // case-sensitive.
        if ((retryModes == null || retryModes.isEmpty()) && "http".equals(hostInfo.first)) {
            //http 请求再尝试额外的协议配置
            HostKeyProtocolEntity extraEntity = AckManager.getInstance().getExtraAckProtocolEntity(hostInfo.second);
            if (extraEntity != null) {
                retryModes = buildRetryModes(extraEntity, url, fallbackStandard, isSingleThreadRequest, vars, hostType);
            }
            if (retryModes != null && !retryModes.isEmpty()) {
                return retryModes;
            }
            return null;
        }
        return retryModes;
    }

    /**
     * Returns 0 unless the proxy answers; the configured budget is read through getRetryLimit
     * instead.
     */
    @Override
    public int getRetryCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203748955054614L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public String getName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203753250021911L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return "HTTP-协议重试";
    }

    @Override
    public int onException(Exception e, int attemptCount, int statUsCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(e, attemptCount, statUsCode, this, 203757544989712L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Records the attempt count and status code on the request info, then reports it together
        // with the exception.
        RetryReporter.report(getRequestInfo().setAttemptCount(attemptCount).setStatusCode(statUsCode), e);
        return 0;
    }

    @Override
    public int onResult(int attemptCount, int statusCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(attemptCount, statusCode, this, 203761839957009L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Sends the same report as onException but with no exception, so successes and failures
        // share one reporting path.
        RetryReporter.report(getRequestInfo().setAttemptCount(attemptCount).setStatusCode(statusCode), null);
        return 0;
    }

    @Override
    public int getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203740365120020L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return 114;
    }

    @Override
    public int getRetryLimit() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 203744660087317L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // retryCount is the value set in buildRetryModes from the host's configuration, and it is
        // never 0 for built modes because hosts with a zero count are skipped.
        return retryCount;
    }
}
