package com.zaltatro.common.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's small on-disk cache of strings (lists kept as JSON between launches), one file under
 * the app's cache directory.
 */
public final class LocalCache {

    private LocalCache() {
    }

    public static FileKeyValueStore get(Context context) {
        // The application context keeps the store from holding an activity; the system may clear
        // the cache directory.
        return FileKeyValueStore.open(new File(context.getApplicationContext().getCacheDir(), "local_cache"));
    }
}
