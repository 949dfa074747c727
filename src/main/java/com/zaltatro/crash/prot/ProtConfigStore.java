/*
 * Keeps a delete-tracking config as JSON under one key of a FileCache2 file in internal storage,
 * plus empty marker files named by SHA strings in an external cache subdirectory. recordDeletedKey
 * reads the config, skips keys already marked deleted, appends a new entry and writes the whole
 * config back through saveDeleteConfig. saveShaFile creates a marker only when its path stays
 * inside the marker directory, and findCachedShaFile returns one marker's name.
 */
package com.zaltatro.crash.prot;

import android.util.Log;

import androidx.annotation.IntRange;

import com.google.gson.Gson;
import com.zaltatro.common.utils.DebugLog;
import storage2.FileCache2;
import com.zaltatro.common.utils.FileUtil;

import java.io.File;

import app.AppState;

public class ProtConfigStore {
    /**
     * Shared by saveShaFile and findCachedShaFile so both resolve the same directory.
     */
    private static String shaDirName = "protSha";

    public static DeleteConfig loadDeleteConfig() {
        DeleteConfig deleteConfig;
        try {
            String configJson = FileCache2.get(new File(AppState.getContext().getFilesDir().getPath() + File.separator + "key_delete_bin")).readValue("key_delete_config");
            deleteConfig = new Gson().fromJson(configJson, DeleteConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse exception yields an empty config instead of propagating.
            deleteConfig = new DeleteConfig();
        }
        return deleteConfig;
    }

    public static String findCachedShaFile() {
        try {
            String path = AppState.getContext().getExternalCacheDir() + "/" + shaDirName + "/";
            File file = new File(path);
            if (file.isDirectory()) {
                // An empty directory makes files[0] throw, and the catch turns that into the
                // empty-string result; which file comes first follows listFiles order.
                File[] files = file.listFiles();
                // get one
                return files[0].getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void saveDeleteConfig(String deleteConfig) {
        FileCache2.get(new File(AppState.getContext().getFilesDir().getPath() + File.separator + "key_delete_bin")).put("key_delete_config", deleteConfig);
    }

    public static void recordDeletedKey(@IntRange(to = Integer.MAX_VALUE) int cursorId, String key, String md5) {
        DeleteConfig deleteConfig = null;
        try {
            String configJson = FileCache2.get(new File(AppState.getContext().getFilesDir().getPath() + File.separator + "key_delete_bin")).readValue("key_delete_config");
            deleteConfig = new Gson().fromJson(configJson, DeleteConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers both a failed read and Gson returning null when no JSON is stored.
        if (deleteConfig == null) {
            deleteConfig = new DeleteConfig();
        }
        final DeleteConfig.Bean target = deleteConfig.getTarget(key, md5);
        // Only an entry already flagged deleted blocks the insert, so a matching entry that is not
        // deleted gets a duplicate appended.
        if (target != null && target.deleted) {
            DebugLog.logDebugWithPrefix("zgf_catch", "this key deleted, not add");
            return;
        }
        final DeleteConfig.Bean bean = new DeleteConfig.Bean();
        bean.key = key;
        bean.md5 = md5;
        bean.cursorId = cursorId;
        bean.deleted = false;
        deleteConfig.mbeans.add(bean);
        String toJson = new Gson().toJson(deleteConfig);
        saveDeleteConfig(toJson);
        DebugLog.logDebugWithPrefix("zgf_catch", "insert data succeed");
    }

    static public void saveShaFile(String sha) {
        try {
            String path = AppState.getContext().getExternalCacheDir() + "/" + shaDirName + "/";
            FileUtil.makeDirs(path);
            // For example, a sha of "../x" resolves outside the directory, so no file is created.
            if (!isInsideDir(path, path + sha)) {
                return;
            }
            FileUtil.createFile(path + sha, 0);
            Log.d("WLManager", "saveShaFile: " + path + sha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideDir(String dirPath, String filePath) throws java.io.IOException {
        // The trailing separator stops a sibling such as protSha2 from passing the prefix test.
        String dir = new File(dirPath).getCanonicalPath() + File.separator;
        return new File(filePath).getCanonicalPath().startsWith(dir);
    }

}
