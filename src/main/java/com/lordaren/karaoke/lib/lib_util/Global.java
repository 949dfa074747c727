package com.lordaren.karaoke.lib.lib_util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

import app.AppState;

/**
 * The karaoke utilities' view of the application: its context and the context's resources,
 * assets, folders and services, read from the app's state each time.
 */
public final class Global {

    public static final Global INSTANCE = new Global();

    private Global() {
    }

    /**
     * Looked up in AppState on every call, never cached here, so it always follows AppState.
     */
    public static Context getContext() {
        return AppState.getContext();
    }

    public static Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static AssetManager getAssets() {
        return getContext().getAssets();
    }

    public static File getCacheDir() {
        return getContext().getCacheDir();
    }

    public static File getExternalCacheDir() {
        // Can be null when external storage is unavailable; callers must check.
        return getContext().getExternalCacheDir();
    }

    public static Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }
}
