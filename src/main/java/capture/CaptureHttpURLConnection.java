/*
 * Stands in for an HttpURLConnection by forwarding each call to the delegate, while a
 * per-connection RequestTracker observes the exchange. connect and getOutputStream call track(2,
 * delegate) first, and the status, header, content and stream getters call track(4, delegate)
 * first. Two results are replaced: getOutputStream and getErrorStream return streams the tracker
 * builds from the delegate instead of the delegate's own. The base constructor gets a null URL,
 * and every accessor, getURL included, reads from the delegate.
 */
package capture;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

public class CaptureHttpURLConnection extends HttpURLConnection {

    /**
     * Holds all connection state; the setters here change it rather than the fields inherited from
     * HttpURLConnection.
     */
    final HttpURLConnection delegate;
    final RequestTracker log;

    public CaptureHttpURLConnection(String url, HttpURLConnection delegate) {
        // The base class takes a URL argument; null is passed since getURL is overridden to read
        // the delegate.
        super(null);
        this.delegate = delegate;
        // One tracker per wrapper, created from the caller's url string rather than from
        // delegate.getURL().
        this.log = new RequestTracker(url);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public void connect() throws IOException {
        // Tracking comes before delegate.connect, so it runs even if connecting throws.
        log.track(2, delegate);
        delegate.connect();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    /**
     * Unlike getInputStream, the stream returned here is made by log.errorStream from the
     * delegate, so error bodies are read through a stream the tracker supplies.
     */
    @Override
    public InputStream getErrorStream() {
        log.track(4, delegate);
        return log.errorStream(delegate);
    }

    /**
     * Header reads by position or by key count as response access; the same track(4) call comes
     * before each.
     */
    @Override
    public String getHeaderField(int pos) {
        log.track(4, delegate);
        return delegate.getHeaderField(pos);
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        log.track(4, delegate);
        return delegate.getHeaderFieldKey(posn);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        log.track(4, delegate);
        return delegate.getHeaderFields();
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    /**
     * The delegate's stream is returned as is, so tracking happens on this call only, not on the
     * reads that follow.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        log.track(4, delegate);
        return delegate.getInputStream();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // track(2) runs before the stream is requested, and the returned stream comes from
        // log.outputStream(delegate), so request body bytes are written to a stream the tracker
        // supplies.
        log.track(2, delegate);
        return log.outputStream(delegate);
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    /**
     * track is called on each invocation, not once per connection; getResponseMessage and the
     * header getters behave the same.
     */
    @Override
    public int getResponseCode() throws IOException {
        log.track(4, delegate);
        return delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        log.track(4, delegate);
        return delegate.getResponseMessage();
    }

    @Override
    public URL getURL() {
        return delegate.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    /**
     * Returns the delegate's description, so logs show the real connection rather than this
     * wrapper.
     */
    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    /**
     * RequiresApi(19) lets Android lint flag calls from lower API levels; the int overload below
     * carries no such mark.
     */
    @Override
    @RequiresApi(19)
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    /**
     * Streaming modes must be chosen before connecting, and they apply to the delegate, which
     * opens the real connection.
     */
    @Override
    public void setChunkedStreamingMode(int chunklen) {
        delegate.setChunkedStreamingMode(chunklen);
    }

    @Override
    public String getHeaderField(String key) {
        log.track(4, delegate);
        return delegate.getHeaderField(key);
    }

    @Override
    public Object getContent() throws IOException {
        log.track(4, delegate);
        return delegate.getContent();
    }

    /**
     * Both getContent overloads call track(4) before the delegate resolves the content.
     */
    @Override
    public Object getContent(Class[] types) throws IOException {
        log.track(4, delegate);
        return delegate.getContent(types);
    }
}
