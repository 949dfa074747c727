/*
 * Reports the Heytap OAID through an IdCallback. init records the context and callback, asks
 * HeytapServiceHelper whether the Heytap id package is installed, and stores that answer and an
 * initialized flag in static ReflectUtil fields. start then hands task to TaskExecutor2, whose run
 * reads those flags and reports either the id or a failure, so init must run before start.
 */
package com.ixtatix.star.heytap;

import android.content.Context;

import com.ixtatix.star.oaid.IdCallback;
import com.ixtatix.star.oaid.IdProvider;
import com.ixtatix.star.task.TaskExecutor2;
import com.ixtatix.star.impl.ReflectUtil;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class HeytapOaidSupplier implements IdProvider {

    public Context context = null;
    public IdCallback callback = null;
    /**
     * Every outcome reaches the callback with an empty key and the last flag false; only the
     * supported path fills the value.
     */
    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            try {
                if (!ReflectUtil.initialized) {
                    throw new RuntimeException("SDK Need Init First!");
                }
                String key = "";
                String value = "";
                if (ReflectUtil.supported) {
                    if (callback != null) {
                        value = HeytapIdReader.getOaid(context);
                        callback.callbackOaid(true, key, value, false);
                    }
                } else {
                    if (callback != null) {
                        callback.callbackOaid(false, key, value, false);
                    }
                }
            } catch (Throwable e) {
                // Any throwable, including the missing-init exception, becomes a failure report
                // with two empty strings.
                if (callback != null) {
                    callback.callbackOaid(false, "", "", false);
                }
                e.printStackTrace();
            }
        }
    };

    static {
        SdkLoadIndicator_532.trigger();
    }

    @Override
    public void init(Context context, IdCallback callback) {
        this.context = context;
        this.callback = callback;
        HeytapServiceHelper helper = HeytapServiceHelper.INSTANCE;

        Context context2 = this.context;
        Context context3 = context2;
        if (context2 != null && context2.getApplicationContext() != null) {
            context3 = this.context.getApplicationContext();
        }
        ReflectUtil.supported = helper.isHeytapInstalled(context3);
        ReflectUtil.initialized = true;
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public void requestOaid() {

    }

    @Override
    public void start() {
        TaskExecutor2.INSTANCE.execute(task);
    }

    @Override
    public void stop() {
    }
}
