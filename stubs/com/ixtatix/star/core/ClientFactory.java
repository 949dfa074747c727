package com.ixtatix.star.core;

/**
 * Stand-in for the Ostar SDK's client factory (no registry serves the SDK).
 */
public class ClientFactory {

    public static Client2 create(String appId) {
        return new Client2(appId);
    }
}
