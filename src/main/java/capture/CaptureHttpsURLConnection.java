/*
 * Stands in for an HttpsURLConnection by forwarding each call, TLS accessors included, to the
 * delegate, while a per-connection RequestTracker observes the exchange. connect and
 * getOutputStream call track(2, delegate) first, and the status, header, content and stream
 * getters call track(4, delegate) first. getOutputStream also returns the tracker-built stream in
 * place of the delegate's. setRequestMethod copies the method onto the tracker before forwarding.
 * The base constructor gets a null URL, and every accessor reads from the delegate.
 */
package capture;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class CaptureHttpsURLConnection extends HttpsURLConnection {

    /**
     * Performs the real connection and TLS handshake; every setting applied through this wrapper
     * lands on it.
     */
    final HttpsURLConnection delegate;
    final RequestTracker log;

    public CaptureHttpsURLConnection(String url, HttpsURLConnection delegate) {
        super(null);
        this.delegate = delegate;
        // The tracker is created from the caller's url string, not from delegate.getURL().
        this.log = new RequestTracker(url);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public void connect() throws IOException {
        // track is reached before delegate.connect, so it runs even when connecting throws.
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

    /**
     * TLS session details such as this one, the certificates and the socket factory come from the
     * delegate, since it is the connection that performs the handshake.
     */
    @Override
    public String getCipherSuite() {
        return delegate.getCipherSuite();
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
     * After tracking, the delegate's own error stream is returned directly.
     */
    @Override
    public InputStream getErrorStream() {
        log.track(4, delegate);
        return delegate.getErrorStream();
    }

    @Override
    public String getHeaderField(int pos) {
        log.track(4, delegate);
        return delegate.getHeaderField(pos);
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        return delegate.getHeaderFieldKey(posn);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        log.track(4, delegate);
        return delegate.getHeaderFields();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return delegate.getHostnameVerifier();
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    /**
     * Tracking happens on this call only; reads made on the returned stream pass straight to the
     * delegate.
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
    public Certificate[] getLocalCertificates() {
        return delegate.getLocalCertificates();
    }

    /**
     * track(2) runs before the stream is built, and the stream itself comes from
     * log.outputStream(delegate), so request body bytes are written to a stream the tracker
     * supplies.
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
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
     * track is called on each invocation, not once per connection; the other response getters
     * behave the same.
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
    public SSLSocketFactory getSSLSocketFactory() {
        return delegate.getSSLSocketFactory();
    }

    /**
     * Forwarded as is; the delegate raises SSLPeerUnverifiedException if the peer was not
     * verified.
     */
    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return delegate.getServerCertificates();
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

    /**
     * Setting the verifier on the delegate is what affects the handshake; this wrapper keeps no
     * copy of it.
     */
    @Override
    public void setHostnameVerifier(HostnameVerifier v) {
        delegate.setHostnameVerifier(v);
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

    /**
     * log.method is assigned before the delegate checks the method, so a value the delegate
     * rejects with ProtocolException is still left on the tracker.
     */
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        log.method = method;
        delegate.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        delegate.setSSLSocketFactory(sf);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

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

    @Override
    public void setChunkedStreamingMode(int chunklen) {
        delegate.setChunkedStreamingMode(chunklen);
    }

    @Override
    public String getHeaderField(String key) {
        log.track(4, delegate);
        return delegate.getHeaderField(key);
    }

    /**
     * Both getContent overloads count as response reads and call track(4) before the delegate
     * resolves the content.
     */
    @Override
    public Object getContent() throws IOException {
        log.track(4, delegate);
        return delegate.getContent();
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        log.track(4, delegate);
        return delegate.getContent(types);
    }
}
