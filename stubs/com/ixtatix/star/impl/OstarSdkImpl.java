/*
 * Stand-in for the Ostar device-id SDK (no registry serves it, and its id server can't be had):
 * it asks no server for new ids, so init hands the callback the ids the app already holds, and
 * nothing while the app holds none or the user has not agreed to the privacy terms. The ids it
 * hands back are shared with the app's other processes: stored for them and announced by the
 * share broadcast, which each process's ActionReceiver (registered at its first init) answers.
 */
package com.ixtatix.star.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ixtatix.star.action.ActionNames;
import com.ixtatix.star.action.ActionReceiver;
import com.ixtatix.star.core.ActionHandler;
import com.ixtatix.star.core.Client2;
import com.ixtatix.star.env.AppEnvironment;
import com.ixtatix.star.sdk.IOstarInterface;
import com.ixtatix.star.sdk.IOstarSDK;
import com.ixtatix.star.strategy.terminal.ITerminalStrategy;

public class OstarSdkImpl implements IOstarSDK {
    private final Client2 client;
    private final String appId;
    private boolean logAble;
    private ActionReceiver receiver;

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
        AppEnvironment.getInstance().setContext(context);
        Context app = AppEnvironment.getInstance().getContext();
        if (receiver == null) {
            receiver = new ActionReceiver(new ActionHandler(app, callback));
            IntentFilter filter = new IntentFilter(ActionNames.MULTI_PROCESS_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
        }
        if (!TextUtils.isEmpty(q16) && !TextUtils.isEmpty(q36)) {
            callback.update(q16, q36);
            ActionHandler.share(app, q16, q36);
            app.sendBroadcast(new Intent(ActionNames.MULTI_PROCESS_ACTION).setPackage(app.getPackageName()));
        }
    }

    @Override
    public String getSdkVersion() {
        return "0";
    }
}
