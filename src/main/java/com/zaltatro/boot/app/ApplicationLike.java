package com.zaltatro.boot.app;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

/**
 * The app's own Application logic, created by {@link BootApplication} from its class name and
 * handed each Application callback.
 */
public abstract class ApplicationLike {
    private final Application application;
    private final long tinkerFlags;
    private final long tinkerLoadVerifyFlag;

    public ApplicationLike(Application application, long tinkerFlags, long tinkerLoadVerifyFlag) {
        this.application = application;
        this.tinkerFlags = tinkerFlags;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    public Application getApplication() {
        return application;
    }

    public long getTinkerFlags() {
        return tinkerFlags;
    }

    public long getTinkerLoadVerifyFlag() {
        return tinkerLoadVerifyFlag;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onLowMemory() {
    }

    public Resources getResources(Resources base) {
        return base;
    }

    public ContentResolver getContentResolver(ContentResolver resolver) {
        return resolver;
    }
}
