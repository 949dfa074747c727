/*
 * Static helpers that pick app storage directories with fallbacks, read whole text files from
 * assets or disk, delete directory trees and reshape path strings. The directory helpers prefer
 * external storage when it is mounted or not removable, and fall back to internal storage.
 * getDiskCacheDir finally scans the fixed EXT_SDCARD_PATHS list. Every method first consults a
 * proxy hook and returns the hook's result when the hook reports the call as supported.
 */
package com.zaltatro.svplayer.media.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.svplayer.log.PlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    public static final String TAG = "FileUtils";

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(null, 230532369975834L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        // hasGingerbread returns true unless the proxy hook answers otherwise, so this normally
        // just asks Environment.
        if (hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    public static boolean hasGingerbread() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(null, 230536664943131L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        return true;
    }

    public static String getDiskCacheDir(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(context, null, 230540959910428L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        File cacheFile = null;
        // Order of preference is the external Movies files dir, then the external cache dir;
        // otherwise the internal files dir, then the internal cache dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !FileUtils.isExternalStorageRemovable()) {
            cacheFile = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (cacheFile == null) {
                cacheFile = context.getExternalCacheDir();
            }
        } else {
            cacheFile = context.getFilesDir();
            if (cacheFile == null) {
                cacheFile = context.getCacheDir();
            }
        }
        if (cacheFile == null) {
            File sdCardPathDir = null;
            // The loop does not stop at a match, so the last existing writable path wins: if both
            // "/sdcard/" and "/mnt/sdcard2" qualify, "/mnt/sdcard2" is used.
            for (int i = 0; i < FileUtils.EXT_SDCARD_PATHS.length; i++) {
                File file = new File(FileUtils.EXT_SDCARD_PATHS[i]);
                if (file.exists() && file.canWrite()) {
                    sdCardPathDir = file;
                }
            }
            if (sdCardPathDir != null) {
                String packageName = context.getPackageName();
                sdCardPathDir = new File(sdCardPathDir.getPath(), "Android/data/" + packageName);
                if (!sdCardPathDir.exists()) {
                    // mkdir creates only the final level and its result is ignored, so the path is
                    // returned even if creation fails.
                    sdCardPathDir.mkdir();
                }
            }
            cacheFile = sdCardPathDir;
        }
        // Null when every source came up empty.
        return cacheFile != null ? cacheFile.getAbsolutePath() : null;
    }

    /**
     * Builds a File for childName under the external files root or the internal files dir without
     * creating it; any exception falls back to the internal files dir.
     */
    public static File getDiskFileDir(Context context, String childName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(context, childName, null, 230528075008537L);
            if (proxyOneArg.isSupported) {
                return (File) proxyOneArg.result;
            }
        }
        String cachePath = null;
        try {
            File filesDir = context.getExternalFilesDir(null);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !FileUtils.isExternalStorageRemovable()) {
                if (filesDir == null) {
                    cachePath = context.getFilesDir().getAbsolutePath();
                } else {
                    cachePath = filesDir.getAbsolutePath();
                }
            } else {
                cachePath = context.getFilesDir().getAbsolutePath();
            }
            return new File(cachePath + File.separator + childName);
        } catch (Exception e) {
            e.printStackTrace();
            return new File(context.getFilesDir(), childName);
        }
    }

    public static File getExternalCacheDir(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(context, null, 230523780041240L);
            if (proxyOneArg.isSupported) {
                return (File) proxyOneArg.result;
            }
        }

        // Builds <external storage>/Android/data/<package>/cache; mkdirs creates every missing
        // level, and null is returned with a warning if that fails.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                PlayerLog.w(TAG, "Unable to create external cache directory");
                return null;
            }
        }
        return appCacheDir;
    }

    public static String getFileNameNoEx(String filename) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(filename, null, 230510895138845L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }

        // Cuts at the last dot: "clip.final.mp4" gives "clip.final" and ".nomedia" gives an empty
        // string, while a name without a dot, null or empty is returned as given.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public static boolean isFileExist(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(path, null, 230506600171548L);
            if (proxyOneArg.isSupported) {
                return (boolean) proxyOneArg.result;
            }
        }
        // TextUtils.isEmpty covers both null and the empty string.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static String buildDirPath(String oriPath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(oriPath, null, 230502305204251L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        String newPath = oriPath;
        // Adds a trailing slash only when it is missing, e.g. "/a/b" becomes "/a/b/"; null and
        // empty input are returned unchanged.
        if (!TextUtils.isEmpty(oriPath) && !oriPath.endsWith("/")) {
            newPath = oriPath + "/";
        }
        return newPath;
    }

    public static String readStringFileFromAssets(Context context, String fileName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(context, fileName, null, 230515190106142L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Returns null for a null context, a null AssetManager or any IOException while opening or
        // reading.
        if (context == null) {
            return null;
        }
        AssetManager asset = context.getAssets();
        if (asset == null) {
            return null;
        }
        InputStream input = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] line = new byte[1024];
            input = asset.open(fileName);
            int count;
            while ((count = input.read(line)) != -1) {
                buffer.write(line, 0, count);
            }
            // Decoding once after all bytes are collected keeps a multi-byte UTF-8 character
            // intact when it is split across two 1024-byte reads.
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is swallowed so it cannot replace the result already being
            // returned.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e2) {
                }
            }
        }
        return null;
    }

    public static void clearDir(File f) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(f, null, 230519485073439L).isSupported) {
            return;
        }
        if ((f != null) && (f.exists())) {
            // Depth-first delete: files and subdirectories go first because File.delete removes a
            // directory only when it is empty.
            if (f.isDirectory()) {
                String[] files = f.list();
                for (int i = 0; i < files.length; i++) {
                    File fi = new File(f, files[i]);
                    if (fi.isDirectory()) {
                        clearDir(fi);
                    } else {
                        fi.delete();
                    }
                }
                f.delete();
            } else {
                f.delete();
            }
        }
    }

    public static String getFileString(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(path, null, 230545254877725L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        FileInputStream input = null;
        try {
            input = new FileInputStream(path);
            InputStreamReader reader = new InputStreamReader(input, "UTF-8");
            BufferedReader br = new BufferedReader(reader);
            String readString = "";
            String line;
            // readLine strips line terminators and nothing is added back, so "a\nb" is returned as
            // "ab".
            while ((line = br.readLine()) != null) {
                readString += line;
            }
            return readString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, such as a missing file.
        return null;
    }

    /**
     * Candidate mount points, checked in this order by getDiskCacheDir when no standard directory
     * is available.
     */
    public static final String[] EXT_SDCARD_PATHS = new String[]{"/sdcard/", "/mnt/extSdCard", "/storage/sdcard1",
            "/storage/external_storage/sda1", "/storage/ext_sd", "/mnt/sdcard/sdcard1", "/mnt/sdcard2", "/mnt/D",
            "/mnt/sdcard/extern_sd", "/mnt/sdcard/extStorages/SdCard", "/mnt/sdcard/external-sd",
            "/mnt/sdcard/sdcard2", "/mnt/extern-sd", "/mnt/ext_sdcard", "/mnt/external1"};
}
