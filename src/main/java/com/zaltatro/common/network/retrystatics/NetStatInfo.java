package com.zaltatro.common.network.retrystatics;

import java.util.Map;

import okhttp3.Headers;

/**
 * The network statistics of one request, carried on its RetryExtraParam: where it went, through which
 * channel, and the headers it was sent and answered with.
 */
public class NetStatInfo {
    public String host;
    public String channel;
    public String serverIp;
    /**
     * Whether the request went over the WNS channel.
     */
    public boolean viaWns;
    public Map<String, String> headers;
    public Headers responseHeaders;

    public void setHost(String host) {
        this.host = host;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setViaWns(boolean viaWns) {
        this.viaWns = viaWns;
    }

    /**
     * Keeps the map given, not a copy, so later changes to it show here.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Keeps the Headers given, as OkHttp returned them.
     */
    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
