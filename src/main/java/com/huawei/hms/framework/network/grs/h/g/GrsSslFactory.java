/*
 * Provides TLS helpers for a network client: one HostnameVerifier, created in the static
 * initializer after SdkLoadIndicator_4.trigger() runs, is shared by every caller, while
 * createSslSocketFactory builds a new SSLSocketFactory on each call from a keystore asset.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import i1.AccountListAdapter;
import i1.ConfigManager2;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import j1.BaseDelegate;
import sdk.SdkLoadIndicator_4;
import sdk.SdkMark;

@SdkMark(code = 4)
public class GrsSslFactory {
    private static final HostnameVerifier hostnameVerifier;

    static {
        SdkLoadIndicator_4.trigger();
        hostnameVerifier = new BaseDelegate();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            // The asset name is the brand prefix from GrsApp joined with grs_sp.bks, and the
            // opened stream goes straight to ConfigManager2.
            InputStream open = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            return new AccountListAdapter(new ConfigManager2(open, ""));
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Any failure to open the asset or set up the factory is rethrown unchecked, so
            // callers never receive null.
            throw new AssertionError(e);
        }
    }
}
