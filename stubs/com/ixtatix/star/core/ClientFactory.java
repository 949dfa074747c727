/*
 * Stand-in for the Ostar SDK's client factory (no registry serves the SDK).
 */
package com.ixtatix.star.core;

public class ClientFactory {

    public static Client2 create(String appId) {
        return new Client2(appId);
    }
}
