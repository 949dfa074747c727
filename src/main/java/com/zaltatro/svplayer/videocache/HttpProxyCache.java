/*
 * Answers a player's HTTP request on a local socket by writing response headers, then streaming
 * the body either through the file cache or directly from a new source. It also drives
 * pre-download, which reads into the cache with no socket. processRequest first checks the range
 * offset against the cache and the source, and replies with an error status and proxy state 1001
 * when the offset is out of range. isUseCache chooses the body path, and the stopped flag from the
 * parent class can end either streaming loop early. Each method except the constructor first
 * defers to SwordProxy when switches3 is set and the proxy reports support.
 */
package com.zaltatro.svplayer.videocache;

import android.os.SystemClock;
import android.text.TextUtils;

import app.sdk.SdkConstants;

import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.videocache.file.FileCache;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

@Deprecated
class HttpProxyCache extends ProxyCache implements IProxyCache {

    /**
     * Fraction of the source length by which a partial request may start past the cached length
     * and still be served from the cache.
     */
    private static final float NO_CACHE_BARRIER = .2f;
    /**
     * Byte cap on that allowance; it applies once 20% of the source exceeds 1.2 million bytes,
     * which means sources larger than 6 million bytes.
     */
    private static final float NO_CACHE_MAX_SIZE = 1.2E6f;
    private final Source source;
    private final FileCache cache;
    private DownLoadProgressListener listener;
    private HttpProxyCacheListener httpProxyCacheListener;
    private final AtomicLong processRequestCount;


    public HttpProxyCache(Source source, FileCache cache) {
        super(source, cache);
        this.cache = cache;
        this.source = source;
        this.processRequestCount = new AtomicLong();
    }

    @Override
    public void processRequest(GetRequest request, Socket socket, int moduleId, boolean useIPV6) throws IOException, ProxyCacheException, OutOfCountException {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy4Arg(request, socket, moduleId, useIPV6, this, 231868104824857L).isSupported) {
            return;
        }
        // Headers and body share this buffered stream, so written bytes can stay in the buffer
        // until a flush.
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        PlayerLog.i(TAG, "pRq", "request= " + request, -1, -1, null);
        PlayerLog.i(TAG, "pRq", "socket = " + socket, -1, -1, null);
        long rangeOffset = request.rangeOffset;
        this.httpCommonPartialSize = request.commonPartialSize;
        String url = ProxyCacheUtils.decode(request.uri);
        // The decoded URI is written back into the request, so the request-count lookups in
        // isUseCache use the decoded form.
        request.uri = url;
        boolean offsetOutOfRange = checkOffsetOutOfRange(cache, source, rangeOffset, "pRq");
        if (offsetOutOfRange) {
            PlayerLog.e(TAG, "pRq", "OutOfRange isUseCache(request)=" + isUseCache(request), -1, -1, url);
            // Inside this branch the condition is already true, so the reply carries 416 and no
            // body follows it.
            String errResponHead = newResponseHeaders(request, offsetOutOfRange || request.partial ? 416 : 400, null);
            out.write(errResponHead.getBytes("UTF-8"));
            out.flush();
            onProxyState(1001);
            return;
        }
        this.mModuleId = moduleId;
        PlayerLog.i(TAG, "pRq", "isUseCache(request)=" + isUseCache(request), -1, -1, url);
        // Headers go out before the body path is chosen, so 206 or 200 depends only on
        // request.partial. newResponseHeaders also rewrites request.endOffset, and that new value
        // is what the cache path receives.
        String responseHead = newResponseHeaders(request, request.partial ? 206 : 200, null);
        out.write(responseHead.getBytes("UTF-8"));

        if (isUseCache(request)) {
            responseWithCache(out, rangeOffset, request.endOffset, url);
        } else {
            responseWithoutCache(request, out, rangeOffset, moduleId, useIPV6);
        }

    }

    /**
     * 提前下载 函数
     *
     * @param request
     * @param moduleId
     * @param useIPV6
     * @throws IOException
     * @throws ProxyCacheException
     * @throws OutOfCountException
     */
    @Override
    public void processRequest(GetRequest request, int moduleId, boolean useIPV6) throws IOException, ProxyCacheException, OutOfCountException {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(request, moduleId, useIPV6, this, 231872399792154L).isSupported) {
            return;
        }
        this.mModuleId = moduleId;
        calculateEndOffset(request); // 文件未缓存完且结束位置有效时保留 endOffset，否则置为 -1
        String url = ProxyCacheUtils.decode(request.uri);
        PlayerLog.i(TAG, "videocache preDownload Req request.endOffset=" + request.endOffset + " url=" + url + " p2pUrl:" + request.p2pUrl);
        // With no socket, the two-argument overload fills the cache without writing the data
        // anywhere.
        responseWithCache(request.endOffset, url);
    }

    /**
     * Keeps endOffset only when the cache is incomplete and 0 < endOffset and endOffset + 1 <
     * source length. With a 1000-byte source, 499 is kept but 999 becomes -1, and any value
     * becomes -1 once the cache is complete.
     */
    private void calculateEndOffset(GetRequest request) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(request, this, 231876694759451L).isSupported) {
            return;
        }
        if (!cache.isCompleted() && request.endOffset > 0 && request.endOffset + 1 < source.length()) {
            return;
        } else {
            request.endOffset = -1;
        }
    }

    /**
     * Records the start time, start offset and end offset on the parent, then copies 8192-byte
     * chunks fetched by readWithCache, advancing offset by each count until a negative count comes
     * back or stopped is set.
     */
    private void responseWithCache(OutputStream out, long offset, long endOffset, String url) throws ProxyCacheException, IOException, OutOfCountException {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy4Arg(out, offset, endOffset, url, this, 231880989726748L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "responseWithCache", null, offset, endOffset, url);
        mDownloadStartTime = SystemClock.elapsedRealtime();
        this.mDownloadStartOffset = offset;
        this.mEndOffset = endOffset;
        byte[] buffer = new byte[8192];
        try {
            int readBytes;
            while ((readBytes = readWithCache(buffer, offset, 8192, url)) >= 0) {
                // stopped is checked after each read, so a chunk fetched at the moment of stopping
                // is dropped rather than written.
                if (stopped) {
                    PlayerLog.e(TAG, "responseWithCache stopped:" + stopped + " offset:" + offset + " cache.len:"
                            + cache.length() + " readBytes:" + readBytes + " " + url);
                    break;
                }
                out.write(buffer, 0, readBytes);
                offset += readBytes;
            }
        } finally {
            // Flushing in finally pushes already written bytes to the player even when a read
            // throws.
            out.flush();
        }
    }

    /**
     * 调用 readWithCache 进行预下载
     */
    private void responseWithCache(long endOffset, String url) throws ProxyCacheException, OutOfCountException {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(endOffset, url, this, 231885284694045L).isSupported) {
            return;
        }
        readWithCache(endOffset, url);
    }


    private String format(String pattern, Object... args) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(pattern, args, this, 231902464563737L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return String.format(Locale.US, pattern, args); //使用 Locale.US，避免 arabic 等 Locale 影响数字格式
    }

    /**
     * Example: a 10,000,000-byte source gives 20% = 2,000,000, capped at 1,200,000. With 3,000,000
     * bytes cached, a partial request from 4,300,000 skips the cache, while one from 4,100,000
     * uses it. A length of 0 or less, or a non-partial request, uses the cache unless the request
     * count for the URI is exceeded.
     */
    private boolean isUseCache(GetRequest request) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, this, 231893874628639L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The count is only logged; the decision rests on checkRequestOutOfCount.
        long requestCount = RequestCountCheck.getInstance().getRequestCount(request.uri);
        PlayerLog.i(TAG, "videocache isUseCache reqCount:" + requestCount);
        if (RequestCountCheck.getInstance().checkRequestOutOfCount(request.uri)) {
            return false;
        }
        long sourceLength = source.length();
        boolean isSourceLengthKnown = sourceLength > 0;
        long cachedSourceLength = cache.length();
        // 允许超出已缓存长度的范围：源长度的 20%，最多 NO_CACHE_MAX_SIZE
        float noCacheMaxSize = sourceLength * NO_CACHE_BARRIER > NO_CACHE_MAX_SIZE ? NO_CACHE_MAX_SIZE : sourceLength * NO_CACHE_BARRIER;

        return !isSourceLengthKnown || !request.partial || !(request.rangeOffset > cachedSourceLength + noCacheMaxSize);
    }

    /**
     * Takes the length from the cache once the cache is complete, otherwise from the source. A
     * partial request from 300 on a 1000-byte source gives Content-Length 700 and Content-Range
     * bytes 300-999/1000.
     */
    private String newResponseHeaders(GetRequest request, int httpCode, HttpURLConnection connection) throws IOException, ProxyCacheException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(request, httpCode, connection, this, 231898169596440L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        PlayerLog.i(TAG, "videocache newResponseHeaders httpCode:" + httpCode);
        String mime = source.getMime();
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        long length = cache.isCompleted() ? cache.length() : source.length();
        boolean lengthKnown = length >= 0;
        long contentLength = request.partial ? length - request.rangeOffset : length;
        // Side effect on the request: rangeOffset 300 with firstPartialSize 100 sets endOffset to
        // 399.
        request.endOffset = request.rangeOffset + request.firstPartialSize - 1;
        boolean addRange = lengthKnown && request.partial;
        String responseHeaders = null;
        // With an upstream connection, the status line, Content-Range and Content-Type are copied
        // from it. Content-Type is added only when the source MIME is known. Every caller in this
        // class passes null, so they reach the else branch.
        if (connection != null && HttpUtils.responseIsOk(connection.getResponseCode())) {
            String statusLine = format("HTTP/1.1 %d %s\r\n", connection.getResponseCode(), connection.getResponseMessage());
            String mRawContentRangeHeader = connection.getHeaderField("Content-Range");
            String serverContentType = connection.getHeaderField("Content-Type");

            responseHeaders = statusLine
                    + "Accept-Ranges: bytes\r\n"
                    + (lengthKnown ? format("Content-Length: %d\r\n", contentLength) : "")
                    + (!TextUtils.isEmpty(mRawContentRangeHeader) ? format("Content-Range: %s\r\n", mRawContentRangeHeader) : "")
                    + (mimeKnown ? format("Content-Type: %s\r\n", serverContentType) : "")
                    + "\r\n";

            PlayerLog.i(TAG, "videocache newResponseHeaders connection headers:" + responseHeaders);
        } else {
            String statusLine = request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n";
            // A code that HttpUtils.responseIsOk rejects replaces the status line; 416 becomes
            // HTTP/1.1 416 error, and the length headers are still added.
            statusLine = HttpUtils.responseIsOk(httpCode) ? statusLine : "HTTP/1.1 " + httpCode + " error" + "\r\n";

            responseHeaders = statusLine
                    + "Accept-Ranges: bytes\r\n"
                    + (lengthKnown ? format("Content-Length: %d\r\n", contentLength) : "")
                    + (addRange ? format("Content-Range: bytes %d-%d/%d\r\n", request.rangeOffset, length - 1, length) : "")
                    + (mimeKnown ? format("Content-Type: %s\r\n", mime) : "")
                    + "\r\n";

            PlayerLog.i(TAG, "videocache newResponseHeaders connect == null headers:" + responseHeaders);
        }


        return responseHeaders;
    }


    @Override
    public void onCachePercentsAvailableChanged(int cachePercentage, float percentsAvailable) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(cachePercentage, percentsAvailable, this, 231906759531034L).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onProgress(source.getUrl(), cachePercentage, new Float(percentsAvailable));
        }
    }

    @Override
    public void onProxyState(int state) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(state, this, 231911054498331L).isSupported) {
            return;
        }
        // With no listener registered, states such as the 1001 sent for an out-of-range request go
        // nowhere.
        if (httpProxyCacheListener != null)
            httpProxyCacheListener.onHttpProxyState(source.getUrl(), state);
    }

    @Override
    public void registerCacheListener(DownLoadProgressListener cacheListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(cacheListener, this, 231850924955165L).isSupported) {
            return;
        }
        this.listener = cacheListener;
    }

    @Override
    public void registerHttpProxyCacheListener(HttpProxyCacheListener httpProxyCacheListener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(httpProxyCacheListener, this, 231855219922462L).isSupported) {
            return;
        }
        this.httpProxyCacheListener = httpProxyCacheListener;
    }

    /**
     * Apart from the proxy hook, the given listener is neither stored nor called.
     */
    @Override
    public void registerSourceInfoListener(IVideoSourceInfoListener sourceInfoListener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(sourceInfoListener, this, 231863809857560L).isSupported) {
            return;
        }
    }

    /**
     * Apart from the proxy hook, the given listener is neither stored nor called.
     */
    @Override
    public void registerPlayInfoListener(IVideoPlayInfoListener videoPlayInfoListener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(videoPlayInfoListener, this, 231859514889759L).isSupported) {
            return;
        }
    }

    public void responseWithoutCache(GetRequest request, OutputStream out, long offset, int moduleId, boolean useIPV6) throws ProxyCacheException {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(request, out, offset, moduleId, useIPV6, this, 231889579661342L).isSupported) {
            return;
        }
        // In debug builds a moduleId of 404 throws at once, before any source is created or
        // opened.
        if (SdkConstants.isDebugMode() && moduleId == 404) {
            throw new IllegalArgumentException("responseWithoutCache moduleId is KG_ANDROID_ERROR,please DataSource.setModuleId()");
        }
        PlayerLog.i(TAG, "Noc", "responseWithoutCache", offset, request.endOffset, request.uri);
        // Reads through a new source that SourceFactory builds from the shared one, so no bytes
        // pass through the file cache.
        Source temSource = SourceFactory.createSource(source, moduleId, useIPV6);
        try {
            // Opens at the requested offset with length -1 and the scene tag NoC.
            temSource.open(offset, -1, "NoC");
            byte[] buffer = new byte[8192];
            int readBytes;
            // Ends at end of stream (-1) or when stopped is set, with stopped checked after each
            // read.
            while ((readBytes = temSource.read(buffer)) != -1 && !stopped) {
                out.write(buffer, 0, readBytes);
            }
            out.flush();
        } catch (Throwable e) {
            PlayerLog.e(TAG, "responseWithoutCache:" + e.getMessage());
            onError(e);
        } finally {
            // The temporary source is closed in finally on every path, and close can itself throw
            // ProxyCacheException.
            temSource.close();
        }
    }
}
