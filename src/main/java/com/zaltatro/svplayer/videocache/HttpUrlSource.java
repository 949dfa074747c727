/*
 * Opens byte ranges of one url over HTTP and exposes them as a readable source. open() calls
 * openConnection(), which may route the request through an SVProxyWrapper and follows redirects by
 * hand. The connection and a buffered stream are kept for read() until close(). length() and
 * getMime() fetch from offset 0 through the same path when the cached SourceInfo lacks them. Each
 * successful open or fetch replaces sourceInfo and writes it to the shared storage, and every
 * attempt is first checked with SpRequestCountCheck.
 */
package com.zaltatro.svplayer.videocache;

import com.zaltatro.svplayer.NetFlowStatistic;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.videocache.proxy.SVProxyUtils;
import com.zaltatro.svplayer.videocache.proxy.SVProxyWrapper;
import com.zaltatro.svplayer.videocache.sourcestorage.SourceInfoStorage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Source that reads a url over HTTP with Range requests, through the free-flow proxy when the
 * module uses one. Length and mime are kept in a SourceInfoStorage.
 */
public class HttpUrlSource implements Source {

    private static final String TAG = "HttpUrlSource";
    /**
     * Five hops are followed; the sixth redirect makes openConnection() throw.
     */
    private static final int MAX_REDIRECTS = 5;
    /**
     * Six seconds, used for both the connect and the read timeout.
     */
    private static final int CONNECT_TIME_OUT_TIME_MS = 2 * 3000;

    private final SourceInfoStorage sourceInfoStorage;
    private final int moduleId;
    private final boolean useFreeFlow;
    /**
     * Replaced, never changed in place; a length of Integer.MIN_VALUE means unknown.
     */
    private SourceInfo sourceInfo;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public HttpUrlSource(String url, SourceInfoStorage sourceInfoStorage, int moduleId, boolean useFreeFlow) {
        this.sourceInfoStorage = Preconditions.checkNotNull(sourceInfoStorage);
        SourceInfo info = sourceInfoStorage.get(url);
        // A stored entry saves a network fetch; otherwise the length is unknown and the mime is
        // guessed from the url.
        this.sourceInfo = info != null ? info
                : new SourceInfo(url, Integer.MIN_VALUE, ProxyCacheUtils.getSupposablyMime(url));
        this.moduleId = moduleId;
        this.useFreeFlow = useFreeFlow;
    }

    /**
     * Copy for another module id or proxy choice: it shares the storage and the current info but
     * not the connection or the stream.
     */
    public HttpUrlSource(HttpUrlSource source, int moduleId, boolean useFreeFlow) {
        this.sourceInfoStorage = source.sourceInfoStorage;
        this.sourceInfo = source.sourceInfo;
        this.moduleId = moduleId;
        this.useFreeFlow = useFreeFlow;
    }

    @Override
    public synchronized long length() throws ProxyCacheException {
        // If the fetch fails the length stays Integer.MIN_VALUE and a later call tries again. A
        // server without a content length stores -1, which is not fetched again.
        if (sourceInfo.length == Integer.MIN_VALUE) {
            fetchContentInfo();
        }
        return sourceInfo.length;
    }

    @Override
    public boolean open(long offset, long endOffset, String requestTag) throws OutOfCountException, ProxyCacheException {
        try {
            connection = openConnection(offset, endOffset, requestTag);
            // A code HttpUtils.responseIsOk rejects gives false without opening the stream, though
            // the field still holds the connection for close().
            int responseCode = connection.getResponseCode();
            if (!HttpUtils.responseIsOk(responseCode)) {
                PlayerLog.e(TAG, "open " + requestTag + " response:" + responseCode + " url:" + sourceInfo.url);
                return false;
            }
            String mime = connection.getContentType();
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            long length = readSourceAvailableBytes(connection, offset, responseCode);
            // The server's mime and total length replace the info and are stored for later sources
            // of the same url.
            this.sourceInfo = new SourceInfo(sourceInfo.url, length, mime);
            this.sourceInfoStorage.put(sourceInfo.url, sourceInfo);
            return true;
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening connection for " + sourceInfo.url + " with offset " + offset, e);
        }
    }

    private long readSourceAvailableBytes(HttpURLConnection connection, long offset, int responseCode) {
        long contentLength = connection.getContentLengthLong();
        String contentRange = connection.getHeaderField("Content-Range");
        // Example: "Content-Range: bytes 100-199/5000" gives 5000.
        if (contentRange != null && contentRange.lastIndexOf('/') >= 0) {
            try {
                return Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
            } catch (NumberFormatException ignored) {
                // an unknown total ("*") falls back to the content length
            }
        }
        // Example: a 206 with content length 100 at offset 100 gives 200, and a 200 gives the
        // content length as it is. Other codes, or a 206 without a length, keep the stored length.
        return responseCode == HttpURLConnection.HTTP_OK ? contentLength
                : responseCode == HttpURLConnection.HTTP_PARTIAL && contentLength >= 0 ? contentLength + offset : sourceInfo.length;
    }

    @Override
    public synchronized void close() throws ProxyCacheException {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (RuntimeException e) {
                throw new ProxyCacheException("Error closing connection of " + sourceInfo.url, e);
            } finally {
                // The field is always cleared and the end reported to SVProxyUtils, even when
                // disconnect() throws.
                connection = null;
                SVProxyUtils.connectEnd(useFreeFlow, TAG);
            }
        }
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url + ": connection is absent!");
        }
        try {
            // Returns -1 at the end of the stream, as InputStream does.
            return inputStream.read(buffer, 0, buffer.length);
        } catch (InterruptedIOException e) {
            // Interruption gets its own exception type, so callers can tell a cancelled read from
            // a failed one.
            throw new InterruptedProxyCacheException("Reading source " + sourceInfo.url + " is interrupted", e);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url, e);
        }
    }

    private void fetchContentInfo() throws ProxyCacheException {
        HttpURLConnection urlConnection = null;
        try {
            // Offset 0 with no end sends no Range header, so the reported length is that of the
            // whole resource.
            urlConnection = openConnection(0, -1, "fetchContentInfo");
            long length = urlConnection.getContentLengthLong();
            String mime = urlConnection.getContentType();
            this.sourceInfo = new SourceInfo(sourceInfo.url, length, mime);
            this.sourceInfoStorage.put(sourceInfo.url, sourceInfo);
        } catch (IOException | OutOfCountException e) {
            PlayerLog.e(TAG, "Error fetching info from " + sourceInfo.url + ": " + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Follows up to MAX_REDIRECTS redirects by hand, each hop counted by SpRequestCountCheck.
     */
    private HttpURLConnection openConnection(long offset, long endOffset, String requestTag) throws IOException, ProxyCacheException, OutOfCountException {
        int redirectCount = 0;
        String url = sourceInfo.url;
        // Every turn of the loop asks SpRequestCountCheck first; once it reports out of scope, the
        // loop ends with OutOfCountException.
        while (!SpRequestCountCheck.getInstance().checkOutOfScope(url)) {
            SVProxyWrapper proxyWrapper = SVProxyUtils.createSVProxyWrapper(moduleId, useFreeFlow, url, requestTag);
            // The wrapper may replace the url and supply a proxy; without one, the plain url is
            // opened directly.
            String requestUrl = proxyWrapper != null && proxyWrapper.getUrl() != null ? proxyWrapper.getUrl() : url;
            HttpURLConnection urlConnection = proxyWrapper != null && proxyWrapper.getProxy() != null
                    ? (HttpURLConnection) new URL(requestUrl).openConnection(proxyWrapper.getProxy())
                    : (HttpURLConnection) new URL(requestUrl).openConnection();
            SVProxyUtils.connectionAddRequestProperty(urlConnection, proxyWrapper, requestTag);
            // Automatic redirects are off, so each hop goes through the count check and the proxy
            // wrapping again.
            urlConnection.setInstanceFollowRedirects(false);
            // Example: offset 100 with end 199 sends "bytes=100-199", and offset 100 with end -1
            // sends "bytes=100-". Offset 0 with end 199 sends "bytes=0-199", while offset 0 with
            // no end sends nothing.
            if (offset > 0 || endOffset > 0) {
                urlConnection.setRequestProperty("Range", endOffset >= offset ? "bytes=" + offset + "-" + endOffset : "bytes=" + offset + "-");
            }
            urlConnection.setConnectTimeout(CONNECT_TIME_OUT_TIME_MS);
            urlConnection.setReadTimeout(CONNECT_TIME_OUT_TIME_MS);
            // The request is made here, so the status is known before the proxy and traffic hooks
            // below run.
            int responseCode = urlConnection.getResponseCode();
            SVProxyUtils.onProxyStatusCode(useFreeFlow, responseCode, requestTag);
            // Traffic is recorded under sourceInfo's url, not the redirect target.
            NetFlowStatistic.getInstance().statistic(moduleId, getUrl(), urlConnection.getContentLength());
            boolean redirected = responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
            if (!redirected) {
                return urlConnection;
            }
            // A relative Location is resolved against the current hop's url.
            url = new URL(new URL(url), urlConnection.getHeaderField("Location")).toString();
            urlConnection.disconnect();
            if (++redirectCount > MAX_REDIRECTS) {
                throw new ProxyCacheException("Too many redirects: " + redirectCount);
            }
        }
        throw new OutOfCountException("openConnection SP checkOutOfScope: " + url);
    }

    @Override
    public synchronized String getMime() throws ProxyCacheException {
        if (sourceInfo.mime == null) {
            fetchContentInfo();
        }
        return sourceInfo.mime;
    }

    @Override
    public String getUrl() {
        return sourceInfo.url;
    }

    @Override
    public String getP2PUrl() {
        return null;
    }

    @Override
    public HttpURLConnection getHttpURLConnection() {
        return connection;
    }

    @Override
    public String toString() {
        return "HttpUrlSource{sourceInfo='" + sourceInfo + "}";
    }
}
