package com.zaltatro.common.relinker;

import android.content.Context;

import java.io.File;

/** The folder of native libraries installed with plug-ins (app_pluginlibs). */
public class PluginLibDirProvider {
    public File getDir(Context context) {
        // getDir adds the app_ prefix and creates the folder if it is missing.
        return context.getDir("pluginlibs", Context.MODE_PRIVATE);
    }
}
