/*
 * Provides the process-wide SDK object, built on the first request from a client made by
 * ClientFactory for the given app id.
 */
package com.ixtatix.star.sdk;

import com.ixtatix.star.core.Client2;
import com.ixtatix.star.core.ClientFactory;
import com.ixtatix.star.impl.OstarSdkImpl;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class OstarSDK {

    public static IOstarSDK instance;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public static synchronized IOstarSDK getInstance(String appId) {
        // Later calls return the existing instance and ignore their argument: getInstance("a")
        // followed by getInstance("b") returns the object built for "a".
        if (instance == null) {
            Client2 client = ClientFactory.create(appId);
            instance = new OstarSdkImpl(client, appId);
        }
        return instance;
    }
}
