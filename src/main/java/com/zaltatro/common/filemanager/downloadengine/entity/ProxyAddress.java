package com.zaltatro.common.filemanager.downloadengine.entity;

import android.text.TextUtils;

/**
 * The host and port of an HTTP proxy that the download engine goes through (a WAP gateway or the
 * system proxy, ExtraInfoProvider.getProxyByType).
 */
public class ProxyAddress {
    /**
     * Immutable: both fields are final and there are no setters.
     */
    private final String host;
    private final int port;

    public ProxyAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /** A host and a positive port. */
    public boolean isValid() {
        // A null or empty host, or a port of 0 or below, makes the address invalid.
        return !TextUtils.isEmpty(host) && port > 0;
    }
}
