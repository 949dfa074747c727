/*
 * Keeps hot-patch state in SharedPreferences and wipes it when the installed base APK changes.
 * checkAndClearPatch compares the APK file's last-modified time with the stamp stored under
 * "apk_info"; on a difference it stores the new stamp, recursively deletes the "patch" folder
 * under the app data dir and resets both patch codes to 0. Errors from the check are caught and
 * printed. The helpers read AppState.getContext(), so that context must be set before any of them
 * runs.
 */
package patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.AppState;

import java.io.File;

public class PatchUtil {

    private static boolean isBaseApkChanged(ApplicationInfo info) {
        File apkFile = new File(info.sourceDir);
        SharedPreferences p = getPatchPrefs();

        long lastModified = getLastModifiedStamp(apkFile);
        // Without a stored stamp the read yields -1, which no computed stamp matches, so a first
        // run counts as changed and clears any patch folder.
        boolean ret = (lastModified != p.getLong("apk_info", -1L));
        // apk被替换时，需要再次自更新
        Log.d("PatchUtil", "base apk changed, update patch version recorder");
        if (ret) {
            p.edit().putLong("apk_info", lastModified).commit();
        }
        return ret;
    }

    /**
     * 主APK变化时清理补丁目录并重置补丁码
     */
    public static void checkAndClearPatch(Context app) {
        ApplicationInfo appInfo = app.getApplicationInfo();
        try {
            if (isBaseApkChanged(appInfo)) {
                // apk被替换时，需要再次自更新
                deletePatchDir(appInfo);
                savePatchCode(0);
                saveUsePatchCode(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件
     *
     * @param file 要删除的目录或文件
     */
    private static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files;
                int i = 0;
                // listFiles returns null for unreadable folders, which the loop treats as empty;
                // children go first because File.delete only removes an empty folder.
                for (files = file.listFiles(); files != null && i < files.length; ++i) {
                    deleteRecursively(files[i]);
                }

                file.delete();
                Log.i("PatchUtil", "deleting dir " + file);
            } else {
                file.delete();
                Log.i("PatchUtil", "deleting file " + file);
                return;
            }
        }
    }

    private static void deletePatchDir(ApplicationInfo info) throws Exception {
        File patchDir = new File(info.dataDir, "patch");
        if (patchDir.isDirectory() && patchDir.exists()) {
            Log.d("PatchUtil", "Clearing old patch dir (" + patchDir.getPath() + ").");
            deleteRecursively(patchDir);
        }
    }

    private static long getLastModifiedStamp(File file) {
        long stamp = file.lastModified();
        if (stamp == -1L) {
            // Maps -1 to -2 so a real stamp can never equal the -1 default used when reading
            // "apk_info".
            stamp = -1 + stamp;
        }
        return stamp;

    }

    public static String getPatchVersion() {
        return "0";
    }

    public static void saveUsePatchCode(int code) {
        SharedPreferences.Editor editor = getPatchPrefs().edit();
        editor.putInt("usepatchcode", code);
        editor.commit();
    }

    public static void savePatchCode(int code) {
        SharedPreferences.Editor editor = getPatchPrefs().edit();
        editor.putInt("patchcode", code);
        editor.commit();
    }

    public static void saveError(int code, String error) {
        // Writes to a separate "patch_error" file, so its "patchcode" key is not the one
        // savePatchCode sets.
        SharedPreferences.Editor editor = AppState.getContext().getSharedPreferences("patch_error", Context.MODE_PRIVATE).edit();
        editor.putInt("patchcode", code);
        editor.putString("error", error);
        editor.commit();
    }

    private static SharedPreferences getPatchPrefs() {
        return AppState.getContext().getSharedPreferences("SHARED_PREFERENCES_PATCH_CODE", Context.MODE_PRIVATE);
    }

    /**
     * 空函数
     */
    public static void placeholder(String test) {
    }
}
