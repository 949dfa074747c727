/*
 * Stand-in for the Ostar device-id SDK (no registry serves it, and its id server can't be had):
 * it asks no server for new ids, so init hands the callback the ids the app already holds, and
 * nothing while the app holds none or the user has not agreed to the privacy terms.
 */
package com.ixtatix.star.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixtatix.star.core.Client2;
import com.ixtatix.star.sdk.IOstarInterface;
import com.ixtatix.star.sdk.IOstarSDK;
import com.ixtatix.star.strategy.terminal.ITerminalStrategy;

public class OstarSdkImpl implements IOstarSDK {
    private final Client2 client;
    private final String appId;
    private boolean logAble;

    public OstarSdkImpl(Client2 client, String appId) {
        this.client = client;
        this.appId = appId;
    }

    @Override
    public ITerminalStrategy getStrategy() {
        return client.strategy;
    }

    @Override
    public IOstarSDK setLogAble(boolean logAble) {
        this.logAble = logAble;
        return this;
    }

    @Override
    public void init(Context context, String q16, String q36, IOstarInterface callback) {
        if (callback == null || !client.settings.userAgreePrivacy) {
            return;
        }
        if (!TextUtils.isEmpty(q16) && !TextUtils.isEmpty(q36)) {
            callback.update(q16, q36);
        }
    }

    @Override
    public String getSdkVersion() {
        return "0";
    }
}
