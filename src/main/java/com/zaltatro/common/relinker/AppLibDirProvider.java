package com.zaltatro.common.relinker;

import android.content.Context;

import java.io.File;

/** The app's private folder of native libraries (app_lib), where ReLinker looks after the system path. */
public class AppLibDirProvider {
    public File getDir(Context context) {
        // getDir adds the app_ prefix and creates the folder if it is missing.
        return context.getDir("lib", Context.MODE_PRIVATE);
    }
}
