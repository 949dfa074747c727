/*
 * Wraps the platform's default X509 trust manager, found once at construction, and forwards client
 * and server certificate checks and the accepted-issuer list to it. If the default factory or key
 * store cannot be loaded, or the factory offers no X509 manager, the delegate stays null: both
 * checks then throw CertificateException and getAcceptedIssuers returns null.
 */
package com.zaltatro.common.network;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates certificate checks to the platform's default X509 trust manager.
 */
public class SystemTrustManagerWrapper implements X509TrustManager {
    private X509TrustManager delegate;

    public SystemTrustManagerWrapper() {
        try {
            // A null KeyStore makes the factory load the platform's default trust store. The two
            // checked exceptions are printed and swallowed, so the constructor does not throw
            // them.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            this.delegate = findX509TrustManager(trustManagerFactory.getTrustManagers());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e2) {
            e2.printStackTrace();
        }
    }

    private X509TrustManager findX509TrustManager(TrustManager[] managers) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(managers, this, 201275053855254L);
            if (proxy.isSupported) {
                return (X509TrustManager) proxy.result;
            }
        }
        // Returns the first X509TrustManager in the array, or null when the array is null or holds
        // none.
        for (int i = 0; managers != null && i < managers.length; i++) {
            if (managers[i] instanceof X509TrustManager) {
                return (X509TrustManager) managers[i];
            }
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(certificates, authType, this, 201262168953363L).isSupported) {
            return;
        }
        X509TrustManager delegate = this.delegate;
        // Without a delegate, every client chain is rejected rather than accepted.
        if (delegate == null) {
            throw new CertificateException("no TrustManager");
        }
        delegate.checkClientTrusted(certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(certificates, authType, this, 201266463920660L).isSupported) {
            return;
        }
        X509TrustManager delegate = this.delegate;
        // Without a delegate, every server chain is rejected rather than accepted.
        if (delegate == null) {
            throw new CertificateException("no TrustManager");
        }
        delegate.checkServerTrusted(certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] issuers;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 201270758887957L);
            if (proxy.isSupported) {
                return (X509Certificate[]) proxy.result;
            }
        }
        X509TrustManager x509TrustManager = this.delegate;
        if (x509TrustManager != null) {
            issuers = x509TrustManager.getAcceptedIssuers();
        } else {
            // Without a delegate, null is returned rather than an empty array.
            issuers = null;
        }
        return issuers;
    }
}
