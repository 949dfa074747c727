/*
 * Supplies stored identifiers to an IdCallback. init records the context and callback, and
 * fetchOaid does nothing until a callback is set. Once set, fetchOaid reports a support flag plus
 * the VAID and OAID values that SettingsHelper returns for its two entries. The support flag comes
 * from checkOaidSupport, which finds the running Application by reflection rather than using the
 * stored context.
 */
package com.ixtatix.star.cache2;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import com.ixtatix.star.provider.IdCallback;
import com.ixtatix.star.provider.IdProvider;
import sdk.SdkLoadIndicator_532;

@sdk.SdkMark(code = 532)
public class OpenIdHelper implements IdProvider {
    public Context context;
    public IdCallback callback;

    static {
        SdkLoadIndicator_532.trigger();
    }

    @Override
    public void fetchOaid() {
        IdCallback idCallback = this.callback;
        if (idCallback != null) {
            boolean supported = checkOaidSupport();
            SettingsHelper vaidSettings = SettingsHelper.getInstance();
            // Both values are read through the stored context's application context, so init must
            // have supplied a non-null context along with the callback.
            String vaid = vaidSettings.getValue(this.context.getApplicationContext(), vaidSettings.vaidEntry);
            SettingsHelper oaidSettings = SettingsHelper.getInstance();
            idCallback.callbackOaid(supported, vaid, oaidSettings.getValue(this.context.getApplicationContext(), oaidSettings.oaidEntry), false);
        }
    }

    public boolean checkOaidSupport() {
        Context appContext = null;
        try {
            // ActivityThread.currentApplication is a hidden static method, so it is looked up by
            // name and invoked with a null receiver; any failure is logged and leaves appContext
            // null, which yields false.
            Method declaredMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication", new Class[0]);
            declaredMethod.setAccessible(true);
            appContext = (Context) declaredMethod.invoke((Object) null, new Object[0]);
        } catch (Exception e) {
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
        }
        if (appContext != null) {
            return SettingsHelper.getInstance().isSupported(appContext, false);
        }
        return false;
    }

    @Override
    public boolean isSupported() {
        // Reports true whatever checkOaidSupport would return.
        return true;
    }

    @Override
    public void close() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void init(Context context2, IdCallback idCallback) {
        this.context = context2;
        this.callback = idCallback;
    }
}
