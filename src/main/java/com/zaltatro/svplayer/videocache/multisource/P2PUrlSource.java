/*
 * Streams a media resource from a p2p address over HTTP, while the length and MIME it reports come
 * from a fallback Source given at construction. open() checks the requested range against that
 * length and gets a ranged connection from openConnection(). openConnection() follows 301/302/303
 * redirects by hand, but only while the per-URL request count check allows it. On failure open()
 * reports to statistics; on success it wraps the body in a buffered stream that read() drains.
 * SourceInfo is read from and written back to the storage under the original url, not the p2p url.
 * read() only works after a successful open(), and close() disconnects the latest connection.
 */
package com.zaltatro.svplayer.videocache.multisource;

import android.os.SystemClock;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.NetFlowStatistic;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.videocache.HttpUtils;
import com.zaltatro.svplayer.videocache.InterruptedProxyCacheException;
import com.zaltatro.svplayer.videocache.OutOfCountException;
import com.zaltatro.svplayer.videocache.Preconditions;
import com.zaltatro.svplayer.videocache.ProxyCacheException;
import com.zaltatro.svplayer.videocache.ProxyCacheUtils;
import com.zaltatro.svplayer.videocache.RequestCountCheck;
import com.zaltatro.svplayer.videocache.Source;
import com.zaltatro.svplayer.videocache.SourceInfo;
import com.zaltatro.svplayer.videocache.SpRequestCountCheck;
import com.zaltatro.svplayer.videocache.sourcestorage.SourceInfoStorage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Source whose bytes come from p2pUrl and whose length and MIME come from httpSource.
 */
public class P2PUrlSource implements Source {
    private static final int MAX_REDIRECTS = 5;

    public static final String TAG = "P2PUrlSource";
    /**
     * Used as both the connect timeout and the read timeout of every connection attempt.
     */
    public static final int CONNECT_TIME_OUT_TIME_MS = 2 * 3000;//超时6秒

    /**
     * Added with GET_RESPONSE_HEADER_SIZE to the body length to estimate traffic per request in
     * openConnection().
     */
    public static final int GET_REQUEST_SIZE = 245;//GET的请求 一般245Byte
    public static final int GET_RESPONSE_HEADER_SIZE = 748;//返回数据的响应头 大小不固定 取一个均值748Byte
    private final SourceInfoStorage sourceInfoStorage;
    /**
     * When null, length() returns Integer.MIN_VALUE and getMime() returns an empty string.
     */
    private Source httpSource;
    private int moduleId = 0;//请求模块
    private String p2pUrl;
    private HttpURLConnection connection;
    private InputStream inputStream;
    /**
     * Reset to false by each open(), so close() disconnects the newest connection once.
     */
    private boolean isClosed = false;
    private SourceInfo sourceInfo;

    public P2PUrlSource(String url, String p2pUrl, SourceInfoStorage sourceInfoStorage, int _moduleId,
                        Source _httpSource) {
        this.sourceInfoStorage = Preconditions.checkNotNull(sourceInfoStorage);
        SourceInfo sourceInfo = sourceInfoStorage.get(url);
        // Integer.MIN_VALUE marks the length as not yet known when storage has no entry for url.
        this.sourceInfo = sourceInfo != null ? sourceInfo
                : new SourceInfo(url, Integer.MIN_VALUE, ProxyCacheUtils.getSupposablyMime(url));
        this.p2pUrl = p2pUrl;
        this.moduleId = _moduleId;
        this.httpSource = _httpSource;
        PlayerLog.i(TAG, "P2PUrlSource: p2pUrl:" + p2pUrl);
    }

    /**
     * timeOut is used as the inclusive end offset of the range, not as a time. Returns false for
     * an offset past the end, a non-OK response or an IOException; OutOfCountException and
     * ProxyCacheException from openConnection() propagate to the caller.
     */
    @Override
    public boolean open(long offset, long timeOut, String requestTag) throws OutOfCountException, ProxyCacheException {
        //未起播 长度未知 直接请求p2p
        long length = length();
        // A length of zero or less means unknown, so no range check is done. Example: with length
        // 1000, offset 1000 returns false.
        if (length > 0 && offset >= length) {
            PlayerLog.e(TAG, "open " + requestTag + " OOR offset:" + offset + " " + "endOffset:" + timeOut
                    + " url:" + sourceInfo.url + " p2pUrl:" + p2pUrl);
            return false;
        }
        // An end offset at or past the last byte becomes -1, which asks for an open-ended range.
        // Example: with length 1000, end 1000 and offset 200, the request sends "bytes=200-".
        if (length > 0 && timeOut >= length) {
            PlayerLog.i(TAG, "open " + requestTag + " offset:" + offset + " " + "endOffset:" + timeOut
                    + " url:" + sourceInfo.url + " p2pUrl:" + p2pUrl);
            timeOut = -1;
        }
        long startTime = SystemClock.elapsedRealtime();
        PlayerLog.i(TAG, "open " + requestTag + " offset:" + offset + " " + "endOffset:" + timeOut
                + " url:" + sourceInfo.url + " p2pUrl:" + p2pUrl);
        try {
            connection = openConnection(offset, timeOut, CONNECT_TIME_OUT_TIME_MS, requestTag);
            isClosed = false;
            int responseCode = connection.getResponseCode();
            boolean responseSucess = HttpUtils.responseIsOk(responseCode);
            //响应异常
            if (!responseSucess) {
                PlayerLog.e(TAG, "open: apmDownloadSpeedRate responseSucess:" + responseSucess + sourceInfo.url + " p2pUrl:" + p2pUrl);
                long cost = SystemClock.elapsedRealtime() - startTime;
                // A failed response is reported as zero bytes, with the elapsed milliseconds and
                // the HTTP code.
                new SVPlayerStatistics()
                        .reportP2PDownSpeed(moduleId, false, length(), 0, cost, responseCode)
                        .reportP2PDownFailedRate(moduleId, false, responseCode);
                return false;
            }
            String mime = connection.getContentType();
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            // Stores httpSource's length, which may be Integer.MIN_VALUE, with the p2p response's
            // content type, keyed by the original url.
            this.sourceInfo = new SourceInfo(this.sourceInfo.url, length, mime);
            this.sourceInfoStorage.put(this.sourceInfo.url, this.sourceInfo);
            return true;
        } catch (IOException e) {
            PlayerLog.e(TAG, "open exception :" + e.getMessage());
            long cost = SystemClock.elapsedRealtime() - startTime;
            // I/O failures are reported with the fixed code 1009 in place of a response code.
            new SVPlayerStatistics()
                    .reportP2PDownSpeed(moduleId, false, length(), 0, cost, 1009)
                    .reportP2PDownFailedRate(moduleId, false, 1009);
            return false;
        }
    }

    @Override
    public synchronized long length() throws ProxyCacheException {
        if (httpSource != null) {
            return httpSource.length();
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException(
                    "Error reading data from " + sourceInfo.url + " p2pUrl:" + p2pUrl + ": connection is absent!");
        }
        try {
            return inputStream.read(buffer, 0, buffer.length);
        } catch (InterruptedIOException e) {
            throw new InterruptedProxyCacheException("Reading source " + sourceInfo.url + " p2pUrl:" + p2pUrl + " is interrupted",
                    e);
        } catch (IOException e) {
            PlayerLog.e(TAG, "read IOException" + e + " p2pUrl:" + p2pUrl);
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url + " p2pUrl:" + p2pUrl, e);
        }
    }

    @Override
    public synchronized void close() {
        if (this.connection != null && !isClosed) {
            try {
                this.connection.disconnect();
                isClosed = true;
            } catch (Throwable e) {
                PlayerLog.e(TAG, "Error closing connection correctly.:" + e.getMessage());
            }
        }
    }

    @Override
    public synchronized String getMime() throws ProxyCacheException {
        if (httpSource != null) {
            return httpSource.getMime();
        }
        return "";
    }

    @Override
    public String getUrl() {
        return sourceInfo.url;
    }

    @Override
    public String getP2PUrl() {
        return p2pUrl;
    }

    @Override
    public HttpURLConnection getHttpURLConnection() {
        return this.connection;
    }

    public String toString() {
        return "HttpUrlSource{sourceInfo='" + sourceInfo + "}";
    }


    /**
     * endOffset is the first byte wanted and rangeEnd the last. Each loop pass makes one request.
     * A redirect sets url to the target and loops, until the count check rejects url
     * (OutOfCountException) or a sixth redirect occurs (ProxyCacheException).
     */
    private HttpURLConnection openConnection(long endOffset, long rangeEnd, int readTimeOut, String requestTag) throws IOException, ProxyCacheException, OutOfCountException {
        int redirectCount = 0;
        String url = p2pUrl;
        PlayerLog.i(TAG, "openConnection: p2pUrl:" + p2pUrl + " " + sourceInfo.url);
        while (!SpRequestCountCheck.getInstance().checkOutOfScope(url)) {
            RequestCountCheck.getInstance().getRequestCount(url);
            HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url)).openConnection();
            urlConnection.setInstanceFollowRedirects(false);
            String requestRange = "";
            // No Range header when both values are zero or less. Examples: (0, -1) sends none,
            // (200, 499) sends "bytes=200-499", and (200, -1) sends "bytes=200-".
            if (endOffset > 0L || rangeEnd > 0L) {
                if (rangeEnd >= endOffset) {
                    urlConnection.setRequestProperty("Range", "bytes=" + endOffset + "-" + rangeEnd);
                    requestRange += "bytes=" + endOffset + "-" + rangeEnd;
                } else {
                    urlConnection.setRequestProperty("Range", "bytes=" + endOffset + "-");
                    requestRange += "bytes=" + endOffset + "-";
                }
            }

            // Zero or a negative value leaves the platform default timeouts in place.
            if (readTimeOut > 0) {
                urlConnection.setConnectTimeout(readTimeOut);
                urlConnection.setReadTimeout(readTimeOut);
            }
            long startTime = System.currentTimeMillis();
            // getContentLength() performs the request and yields -1 when the length is unknown,
            // giving 992 in that case. The estimate is recorded under the original url for every
            // hop, redirects included.
            int cl = urlConnection.getContentLength() + GET_REQUEST_SIZE + GET_RESPONSE_HEADER_SIZE;
            NetFlowStatistic.getInstance().statistic(this.moduleId, getUrl(), cl);
            int responseCode = urlConnection.getResponseCode();
            long time = System.currentTimeMillis() - startTime;
            PlayerLog.i(TAG, requestTag + " openConnection range:" + requestRange + " code:" + responseCode + " time:" + time
                            + " startOffset:" + endOffset + " end："
                    + rangeEnd + " p2pUrl:" + p2pUrl + " " + url);
            // Only 301, 302 and 303 are followed. Any other status, 307 included, is returned for
            // open() to judge.
            boolean redirected = responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER;

            if (redirected) {
                // Location may be relative, so it is resolved against the URL just requested.
                url = new URL(new URL(url), urlConnection.getHeaderField("Location")).toString();
                ++redirectCount;
                urlConnection.disconnect();
            }

            // Redirects one to five pass; the sixth throws.
            if (redirectCount > MAX_REDIRECTS) {
                throw new ProxyCacheException("Too many redirects: " + redirectCount);
            }

            if (!redirected) {
                return urlConnection;
            }
        }

        throw new OutOfCountException("openConnection SP checkOutOfScope: " + url);
    }
}
