/*
 * Reads Nubia ids from the content provider at NubiaConstants.CONTENT_URI. init only stores the
 * context and callback. requestOaid then makes three blocking provider calls in turn, isSupport,
 * getAAID with the app's package name and getOAID, and passes their results to the callback.
 * isAsync returns true and start and stop do nothing, so requestOaid is the only method here that
 * reports.
 */
package com.ixtatix.star.nubia;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Bundle;

import com.ixtatix.star.log.Logger;
import com.ixtatix.star.oaid.IdCallback;
import com.ixtatix.star.oaid.IdProvider;
import com.ixtatix.star.oaid.OaidUtils;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class NubiaOaidSupplier implements IdProvider {
    public Context context;
    public IdCallback callback;

    static {
        SdkLoadIndicator_532.trigger();
    }

    @Override
    public void init(Context context, IdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns true only when the provider answers with code 0; a missing code reads as -1, and a
     * missing issupport flag defaults to true. When no provider is registered the acquire returns
     * null, and the resulting exception is caught, leaving false.
     */
    public boolean checkSupport() {
        boolean support = false;
        try {
            ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(NubiaConstants.CONTENT_URI);
            Bundle bundle = client.call("isSupport", null, null);
            client.close();
            int code = bundle.getInt("code", -1);
            if (code == 0) {
                Logger.debug("NubiaLog succeed");
                support = bundle.getBoolean("issupport", true);
            } else {
                String message = bundle.getString("message");
                Logger.debug("NubiaLog failed:" + message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return support;
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void requestOaid() {
        IdCallback callback = this.callback;
        // Without a callback nothing is queried.
        if (callback != null) {
            // Support is reported as checkSupport found it, but both id queries below run whatever
            // it returns.
            boolean success = checkSupport();
            Context context = this.context;
            String package_name = OaidUtils.getPackageName(context);
            String oaid = null, aaid = null;
            try {
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(NubiaConstants.CONTENT_URI);
                // Each call acquires its own client, and the id is read from the "id" key only
                // when code is 0.
                Bundle bundle = client.call("getAAID", package_name, null);
                client.close();
                int code = bundle.getInt("code", -1);
                if (code == 0) {
                    aaid = bundle.getString("id");
                    Logger.debug("NubiaLog succeed:" + aaid);
                } else {
                    // on failure the provider's message is only logged and the id stays null
                    Logger.debug("NubiaLog failed:" + bundle.getString("message"));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                ContentProviderClient client = this.context.getContentResolver().acquireUnstableContentProviderClient(NubiaConstants.CONTENT_URI);
                Bundle bundle = client.call("getOAID", null, null);
                client.close();
                int code = bundle.getInt("code", -1);
                if (code == 0) {
                    oaid = bundle.getString("id");
                    Logger.debug("NubiaLog succeed:" + oaid);
                } else {
                    // As for the AAID, the provider's failure message is only logged.
                    Logger.debug("NubiaLog failed:" + bundle.getString("message"));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // An id stays null when its query threw or failed.
            callback.callbackOaid(success, aaid, oaid, false);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
