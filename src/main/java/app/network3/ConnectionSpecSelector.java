package app.network3;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import app.net4.HttpInternal;

import okhttp3.ConnectionSpec;

/**
 * Picks a compatible connection spec for a socket and tracks fallback attempts.
 */
public final class ConnectionSpecSelector {
  /**
   * Specs are tried in list order. nextModeIndex moves past each spec used, so every retry starts
   * from the following one.
   */
  private final List<ConnectionSpec> connectionSpecs;
  private int nextModeIndex = 0;
  private boolean isFallback;
  private boolean connectionSpecCompatible;


  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  private boolean isCompatibleSocket(SSLSocket sslSocket) {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(sslSocket, this, 206209969816091L);
      if (result.isSupported) {
        return ((Boolean) result.result);
      }
    }
    // Checked after nextModeIndex has advanced. It tells whether a further compatible spec remains
    // for a fallback attempt.
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);

      if (connectionSpec.isCompatible(sslSocket)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Configures the supplied {@link SSLSocket} to connect to the specified host. Returns the
   * configuration to use for this socket.
   */
  public ConnectionSpec configureConnectionSpec(SSLSocket sslSocket) throws IOException {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(sslSocket, this, 206201379881497L);
      if (result.isSupported) {
        return ((ConnectionSpec) result.result);
      }
    }
    ConnectionSpec tlsConfiguration = null;
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec spec = connectionSpecs.get(i);
      if (spec.isCompatible(sslSocket)) {
        tlsConfiguration = spec;
        // The next call resumes after this spec, so the same spec is never applied twice to one
        // connection attempt.
        nextModeIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      // This may be the first time a connection has been attempted and the socket does not support
      // any TLS version okhttp enables.
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + isFallback
              + ", modes=" + connectionSpecs
              + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // This decides later whether retryConnection can fall back at all.
    connectionSpecCompatible = isCompatibleSocket(sslSocket);

    // isFallback is true after any earlier retryConnection call, even one that returned false.
    HttpInternal.instance.applyConnectionSpec(tlsConfiguration, sslSocket, isFallback);
    return tlsConfiguration;
  }

  /**
   * Returns true if the socket connection should be retried. If so, the cause has also been
   * prepared for retry; otherwise the cause is permanent and cannot be retried.
   */
  public boolean retryConnection(IOException e) {
    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(e, this, 206205674848794L);
      if (result.isSupported) {
        return ((Boolean) result.result);
      }
    }
    // Set before the checks, so every failure reported here marks later configurations as
    // fallback.
    isFallback = true;

    // Without another compatible spec left there is nothing to fall back to.
    if (!connectionSpecCompatible) {
      return false;
    }

    if (e instanceof ProtocolException) {
      return false;
    }

    if (e instanceof InterruptedIOException) {
      return false;
    }

    // Certificate failures are not retried.
    if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
      return false;
    }
    if (e instanceof SSLPeerUnverifiedException) {
      // Peer verification failures are not retried.
      return false;
    }

    // Other SSL failures are retried.
    return e instanceof SSLHandshakeException || e instanceof SSLProtocolException ||
            e instanceof SSLException;
  }
}
