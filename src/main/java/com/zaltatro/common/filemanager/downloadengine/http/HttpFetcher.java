/*
 * Wraps one Apache DefaultHttpClient per download. The constructor builds it with 30-second
 * connect and read timeouts, a 64 KB socket buffer and the proxy the provider picks for a probe
 * URL. fetch issues a GET carrying the provider's headers for that URL and returns the status
 * code, body stream, Content-Length and content type as a TypedInputStream. The body stream
 * depends on the client's connections, so close() ends any read still in progress.
 */
package com.zaltatro.common.filemanager.downloadengine.http;

import com.zaltatro.common.filemanager.downloadengine.NetLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import app.meter.TypedInputStream;

/**
 * HTTP访问器
 */
public class HttpFetcher {
    /** 代理提供者 */
    private HttpTaskManager.IHttpProxyProvider proxyProvider;

    /** HTTP客户端 */
    private HttpClient httpClient;

    /** HTTP请求超时时间 */
    private int connectTimeout = 30 * 1000;

    /** HTTP接收数据超时时间 */
    private int socketTimeout = 30 * 1000;

    /**
     * 构造
     */
    public HttpFetcher(HttpTaskManager.IHttpProxyProvider proxyProvider, String testUrl) {
        // proxyProvider must be set before createClient runs, because createClient asks it for the
        // proxy.
        this.proxyProvider = proxyProvider;
        this.httpClient = createClient(testUrl);
    }

    /**
     * 创建HTTP客户端
     */
    private HttpClient createClient(String testUrl) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(testUrl, this, 237773684944920L);
            if (proxyResult.isSupported) {
                return (HttpClient) proxyResult.result;
            }
        }
        BasicHttpParams params = new BasicHttpParams();
        // Both timeouts are 30000 ms: one for connecting, one for each wait between received
        // bytes.
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        HttpConnectionParams.setSocketBufferSize(params, 65536);
        DefaultHttpClient httpClient = new DefaultHttpClient(params);
        // Turns off the Expect: 100-continue handshake for requests from this client.
        httpClient.getParams().setParameter("http.protocol.expect-continue", Boolean.valueOf(false));
        // 进行初始代理
        HttpHost proxyHost = proxyProvider.getProxyHost(testUrl);
        if (proxyHost != null) {
            httpClient.getParams().setParameter("http.route.default-proxy", proxyHost);
        }
        return httpClient;
    }

    /**
     * 关闭HTTP客户端
     */
    public void close() throws Exception {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 237769389977119L).isSupported) {
            HttpClient client = httpClient;
            if (client != null) {
                // Shutting down the connection manager releases its connections, so a body stream
                // still being read ends with an exception.
                client.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * GET数据
     */
    public TypedInputStream fetch(String url) throws Exception {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 237765095009822L);
            if (proxyResult.isSupported) {
                return (TypedInputStream) proxyResult.result;
            }
        }
        // 执行获取
        HttpResponse response = execute(httpClient, url);
        // 转换结果
        return toResponseData(response);
    }

    /**
     * 执行访问
     */
    private HttpResponse execute(HttpClient httpClient, String url) throws Exception {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(httpClient, url, this, 237777979912217L);
            if (proxyResult.isSupported) {
                return (HttpResponse) proxyResult.result;
            }
        }
        HttpGet request = new HttpGet(url);
        // Headers are asked for per request URL, unlike the proxy, which was fixed when the client
        // was built.
        addHeaders(request, url);
        return httpClient.execute(request);
    }

    /**
     * 增加HTTP头
     */
    private void addHeaders(HttpGet request, String url) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy2Arg(request, url, this, 237782274879514L).isSupported) {
            Header[] headers = proxyProvider.getHeaders(url);
            if (headers != null) {
                for (Header header : headers) {
                    request.addHeader(header);
                }
            }
        }
    }

    /**
     * 消息转换
     */
    private TypedInputStream toResponseData(HttpResponse responseData) throws Exception {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(responseData, this, 237786569846811L);
            if (proxyResult.isSupported) {
                return (TypedInputStream) proxyResult.result;
            }
        }
        // A null response yields null, which the caller reports as 103.
        if (responseData == null) {
            return null;
        }
        // 状态码
        int responseCode = responseData.getStatusLine().getStatusCode();
        if (NetLog.isDebugEnabled()) {
            NetLog.debugWithTag("responseCode", "responseCode-->" + responseCode);
        }

        // 获取数据实体
        HttpEntity responseEntity = responseData.getEntity();
        // 获取数据输入流
        InputStream inputStream = responseEntity.getContent();
        // 获取内容长度
        long contentLength = responseEntity.getContentLength();

        // 创建结果对象
        TypedInputStream responseStream = new TypedInputStream(responseCode, inputStream);
        responseStream.setLength(contentLength);

        // The Content-Type value is stored as the stream's name.
        Header contentType = responseEntity.getContentType();
        if (contentType != null) {
            responseStream.setName(contentType.getValue());
        }

        // 返回结果
        return responseStream;
    }
}
