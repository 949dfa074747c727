package com.zaltatro.common.relinker;

import android.content.Context;
import android.util.Log;

import java.io.File;

import soloader.LibraryId;

/**
 * Loads the app's native libraries: first from the system's library path, then from the app's
 * and the plug-ins' library folders.
 */
public class ReLinker {
    private static final String TAG = "ReLinker";

    /** Loads the library; throws UnsatisfiedLinkError when no folder holds it. */
    public static void a(Context context, LibraryId library) {
        try {
            // The system library path is tried first.
            System.loadLibrary(library.getKey());
        } catch (UnsatisfiedLinkError e) {
            // The key becomes the file name, e.g. "foo" becomes "libfoo.so" on Android.
            String fileName = System.mapLibraryName(library.getKey());
            File[] dirs = {new AppLibDirProvider().getDir(context), new PluginLibDirProvider().getDir(context)};
            for (File dir : dirs) {
                File file = new File(dir, fileName);
                // The app folder comes before the plug-in folder, so a library in both loads from
                // the app folder. A file that is found but fails to load throws its own error, and
                // the next folder is not tried.
                if (file.isFile()) {
                    System.load(file.getAbsolutePath());
                    return;
                }
            }
            // The error rethrown is the one from the system path attempt.
            throw e;
        }
    }

    /** As {@link #a}, but a library that can't be loaded is logged, not thrown; returns whether it loaded. */
    public static boolean loadLibrary(Context context, LibraryId library) {
        try {
            a(context, library);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadLibrary " + library.getKey() + " failed", e);
            return false;
        }
    }
}
