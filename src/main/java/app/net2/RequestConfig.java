/*
 * Mutable description of one HTTP request, read by HttpNetCore, which also writes the last two
 * fields during send.
 */
package app.net2;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.fanxing.allinone.base.net.core.IProxy;
import com.zaltatro.fanxing.allinone.base.net.core.IReverseProxy;
import com.zaltatro.fanxing.allinone.base.net.service.converter.dns.IDNSConverter;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class RequestConfig {

    public String url;
    public String method = "GET";
    public Map<String, Object> params;
    public HttpEntity entity;
    public Header[] headers;

    /**
     * 2 is also the value toHttpNetType falls back to for unknown types.
     */
    public int networkType = 2;
    public int retryCount = 0;
    public boolean followRedirects = true;
    public boolean keepAlive = true;
    public int flags = 0;
    public boolean useCache = false;
    public boolean ignoreSslErrors = false;

    public Object tag = null;
    public boolean debug;

    public IDNSConverter dnsConverter;
    public IProxy proxy;
    public IReverseProxy reverseProxy;

    public long connectTimeout;// 连接超时
    public long readTimeout;// 读取超时
    /**
     * HttpNetCore casts both timeouts to int; for a supplied client they are applied only when
     * this is true.
     */
    public boolean useCustomTimeouts;

    public String userAgent;

    /**
     * When set, HttpNetCore reuses this client instead of building a ThreadedHttpClient.
     */
    public AbsHttpClient client;


    public volatile AbsHttpClient activeClient;
    /**
     * If this is already true when send starts, activeClient stays null for that call.
     */
    public volatile boolean cancelled = false;
}
