/*
 * Resolves the four crash data folders (tree, rate, origin, attach) under one named folder inside
 * the app's files directory. A static factory picks the folder name from two flags, and
 * hasCrashFiles builds the set only to test whether stored crash data exists.
 */
package com.zaltatro.crash;

import android.content.Context;

import androidx.annotation.NonNull;

import app.AppState;
import app.crash3.CrashLog;

import java.io.File;

public class CrashFiles {

    public final String folderName;
    public final File treeDir;
    public final File rateDir;
    public final File originDir;
    public final File attachDir;

    /**
     * Only the paths are built and logged here; no directory is created.
     */
    CrashFiles(Context context, @NonNull String folderName) {
        this.folderName = folderName;
        File dataDir = context != null ? context.getFilesDir() : null;
        // The fixed path is used when context is null or getFilesDir returns null, so callers can
        // pass a null context.
        if (dataDir == null) {
            dataDir = new File("/data/data/" + "com.zaltatro.pulu" + "/files");
        }
        this.treeDir = new File(dataDir, folderName + "/tree");
        this.rateDir = new File(dataDir, folderName + "/rate");
        this.originDir = new File(dataDir, folderName + "/origin");
        this.attachDir = new File(dataDir, folderName + "/attach");
        CrashLog.logTaggedError("vz-FolderContainer", "崩溃树路径: " + treeDir);
        CrashLog.logTaggedError("vz-FolderContainer", "崩溃率路径: " + rateDir);
        CrashLog.logTaggedError("vz-FolderContainer", "崩溃原始数据路径: " + originDir);
        CrashLog.logTaggedError("vz-FolderContainer", "zip附件路径: " + attachDir);
    }

    private static String getAppFolderName() {
        return "crash_" + "com.zaltatro.android";
    }

    private static String getVersionFolderName() {
        return "crash_" + AppState.processName;
    }

    private static String getBaseFolderName() {
        return "crash";
    }

    /**
     * isApp takes precedence over isVersion. For example, isApp=true with isVersion=true gives
     * "crash_" plus the app name, and both false gives "crash".
     */
    static CrashFiles createCrashFiles(Context context, boolean isApp, boolean isVersion) {
        String folderName;
        if (isApp) {
            folderName = getAppFolderName();
        } else if (isVersion) {
            folderName = getVersionFolderName();
        } else {
            folderName = getBaseFolderName();
        }
        return new CrashFiles(context, folderName);
    }

    public static boolean hasCrashFiles(Context context, boolean isApp, boolean isVersion) {
        return createCrashFiles(context, isApp, isVersion).hasAnyFile();
    }

    /**
     * attachDir is not checked, so a folder set that holds only zip attachments reports false.
     */
    boolean hasAnyFile() {
        return treeDir.exists() || rateDir.exists() || originDir.exists();
    }
}
