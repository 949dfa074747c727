/*
 * Receives broadcasts and forwards one kind to a callback. It keeps the callback passed to its
 * constructor and takes the application context from the shared AppEnvironment.
 */
package com.ixtatix.star.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtatix.star.core.ActionHandler;
import com.ixtatix.star.env.AppEnvironment;
import com.ixtatix.star.log.ErrorLogger;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

/**
 * 广播接收器
 */
@SdkMark(code = 532)
public class ActionReceiver extends BroadcastReceiver {
    public final Callback2 listener;
    public final Context context;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public ActionReceiver(Callback2 callback) {
        this.listener = callback;
        this.context = AppEnvironment.getInstance().getContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // action stays null if reading the intent throws, so a failed read is logged and the
        // broadcast is ignored.
        String action = null;
        try {
            action = intent.getAction();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // Only MULTI_PROCESS_ACTION is acted on; any other action, SPREAD_ACTION included, falls
        // through with no effect.
        if (action != null && action.equals(ActionNames.MULTI_PROCESS_ACTION)) {
            // The callback is cast to ActionHandler, so the object handed to the constructor must
            // implement it or this call throws.
            if (listener != null) {
                 ((ActionHandler)listener).handleAction();
            }
        }
    }

}
