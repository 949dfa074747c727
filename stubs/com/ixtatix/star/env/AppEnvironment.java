/*
 * Stand-in for the Ostar SDK's app environment (no registry serves the SDK): the application
 * context that the SDK's init records for its parts.
 */
package com.ixtatix.star.env;

import android.content.Context;

public class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();
    private volatile Context context;

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
