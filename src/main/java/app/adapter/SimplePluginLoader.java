/*
 * Loads plugin APKs named in a text list on external storage. Each listed file, or each .apk in a
 * listed directory, is copied into a private app directory and signature-checked unless debug
 * logging is on. Its declared Application class is then instantiated through a PathClassLoader and
 * attached to a context wrapper that reports the copied path and the archive's ApplicationInfo.
 * loadPluginList reads the list, applies first-line flags and per-line process filters, and either
 * runs each load inline or posts it to a WorkScheduler. The reflected attachBaseContext Method is
 * looked up once and cached in a static field.
 */
package app.adapter;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.WorkScheduler;

import dalvik.system.PathClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import stubs.StubChecker;

public class SimplePluginLoader {

    /**
     * Fixed when the class loads, from the external storage root; loadPluginList returns at once
     * if no file exists here.
     */
    private static final String pluginListPath;

    static {
        pluginListPath = Environment.getExternalStorageDirectory().toString() + "/kugou/localplugin/simple_plugin_list";
    }

    /**
     * Returns true only when installPlugin got as far as attaching the plugin's Application.
     */
    static boolean loadPlugin(String path, String tag, boolean sync) {
        return loadPluginAndLog(path, tag, sync);
    }

    /**
     * elapsedRealtime is monotonic, so a wall-clock change can't distort the cost. The tag is the
     * list line number, such as "3", or line and entry for directories, such as "3-2".
     */
    private static boolean loadPluginAndLog(String path, String tag, boolean sync) {
        long startTime = SystemClock.elapsedRealtime();
        boolean success = installPlugin(path);
        long costTime = SystemClock.elapsedRealtime() - startTime;
        logInfo("loaded #" + tag + "(" + (sync ? "sync" : "async") + ", cost " + costTime + " ms) " + (success ? "succ" : "fail") + " [" + path + "]");
        return success;
    }


    /**
     * Manual load: auto is false, so the list's first line need not contain auto=true.
     */
    public static void loadAll() {
        loadPluginList(false);
    }

    /**
     * Any Throwable from reading or parsing the list is caught and printed, so a bad list never
     * propagates to the caller.
     */
    public static void loadPluginList(boolean auto) {
        try {
            File configFile = new File(pluginListPath);
            if (!configFile.exists()) return;
            long start = System.currentTimeMillis();
            parsePluginList(configFile, auto);
            logInfo("loadAll cost: " + (System.currentTimeMillis() - start) + ", auto: " + auto);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the file is missing, or when the copy fails the signature check outside
     * debug. It also returns false when any step throws; a missing Application entry is thrown on
     * purpose and lands in the same catch.
     */
    private static boolean installPlugin(String pluginPath) {
        try {
            File file = new File(pluginPath);
            if (!file.exists()) {
                logInfo("plugin not exists");
                return false;
            }
            // Every later step uses the private copy, so the signature check, the class loader and
            // the wrapper's code path all see the same file.
            String localPath = copyToPrivate(file);
            if (!KGLog.DEBUG && !StubChecker.isSignValid(localPath)) {
                logInfo("plugin has invalid sign without debug on");
                return false;
            }
            Context context = AppState.getContext();
            PackageManager manager = context.getPackageManager();
            // getPackageArchiveInfo gives null for an archive it cannot parse; the two null checks
            // fold that into the missing-entry exception.
            PackageInfo packageInfo = manager.getPackageArchiveInfo(localPath, PackageManager.GET_META_DATA);
            ApplicationInfo appInfo = packageInfo == null ? null : packageInfo.applicationInfo;
            String applicationClassName = appInfo == null ? null : appInfo.name;
            if (applicationClassName == null) {
                throw new IllegalArgumentException("can not find application entrance");
            } else {
                String loaderDexPath = localPath;
                // The copy is both the dex path and the native library path, and the host class
                // loader is the parent. With parent-first delegation, classes the plugin shares
                // with the host resolve to the host's versions.
                PathClassLoader cl = new PathClassLoader(loaderDexPath, loaderDexPath, context.getClassLoader());
                Application application = (Application) cl.loadClass(applicationClassName).newInstance();
                // attachBaseContext is protected in ContextWrapper, hence the reflective lookup
                // and setAccessible, done only on the first load.
                if (attachBaseContextMethod == null) {
                    Class<?>[] argTypes = new Class[] {Context.class};
                    attachBaseContextMethod = ContextWrapper.class.getDeclaredMethod("attachBaseContext", argTypes);
                    attachBaseContextMethod.setAccessible(true);
                }

                ApplicationInfo finalAppInfo = appInfo;
                // The wrapper delegates everything to the host context except these two methods,
                // so the plugin's Application sees its own archive path and ApplicationInfo.
                attachBaseContextMethod.invoke(application, new ContextWrapper(context) {

                    @Override
                    public String getPackageCodePath() {
                        return localPath;
                    }

                    @Override
                    public ApplicationInfo getApplicationInfo() {
                        return finalAppInfo;
                    }
                });
                return true;
            }
        } catch (Throwable e) {
            KGLog.logErrorWithTag("SimplePluginLoader", "error loading plugin\n" + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Shared by all loads, including ones running on the scheduler; null until the first plugin
     * gets past the signature check.
     */
    private static Method attachBaseContextMethod;

    /**
     * Writes to a temp file in the same directory and then renames it, so the target name only
     * ever holds a complete copy. The target is the hex hashCode of the absolute source path, plus
     * "_" and the file name. For example, /sdcard/p/a.apk becomes <hex>_a.apk, so the same source
     * always maps to the same private file.
     */
    private static String copyToPrivate(File source) throws IOException {
        File dir = AppState.getContext().getDir("simple_plugins", Context.MODE_PRIVATE);
        File target = new File(dir, Integer.toHexString(source.getAbsolutePath().hashCode()) + "_" + source.getName());
        File tmp = File.createTempFile("plugin", ".tmp", dir);
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        tmp.setReadOnly();
        // On rename failure the temp file is deleted and the IOException reaches installPlugin's
        // catch, which returns false.
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("can not copy plugin");
        }
        return target.getAbsolutePath();
    }

    private static void logInfo(String message) {
        KGLog.logDebugWithPrefix("SimplePluginLoader", message);
    }

    private static void parsePluginList(File configFile, boolean auto) throws IOException {
        BufferedReader reader = null;
        try {
            FileInputStream inputStream = new FileInputStream(configFile);
            int lineIndex = 0;
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            boolean sync = false;
            WorkScheduler workScheduler = new WorkScheduler("SimplePluginLoader");
            while ((line = reader.readLine()) != null) {
                lineIndex++;
                int ignoreIndex = line.indexOf('#');
                if (ignoreIndex >= 0) {
                    line = line.substring(0, ignoreIndex);
                }
                // The first line may carry config flags instead of a plugin path
                if (lineIndex == 1) {
                    // On an automatic load, a first line without auto=true stops the whole list,
                    // so nothing is loaded.
                    if (auto && !line.contains("auto=true")) {
                        logInfo("pass auto load");
                        break;
                    }
                    if (line.contains("sync=true")) {
                        sync = true;
                        logInfo("load sync");
                    }
                    if (line.contains("=")) {
                        logInfo("end config line");
                        continue;
                    }
                }
                String[] parts = line.split(",");
                String path = parts[0].trim();
                // A path with the relative prefix is resolved against the directory that holds the
                // list file.
                if (path.startsWith(GlobalEnv.RELATIVE_PATH_PREFIX)) {
                    path = path.substring(GlobalEnv.RELATIVE_PATH_PREFIX.length());
                    path = new File(configFile.getParent(), path).getAbsolutePath();
                }
                // Blank and comment-only lines become empty and are skipped, but they still
                // advanced lineIndex, so tags keep matching the file's line numbers.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // "fore" lines load only in the fore process and "support" lines only in the UI
                // process; a missing or other value loads in every process.
                String process = parts.length >= 2 ? parts[1].trim() : null;
                if (("fore".equals(process) && !AppState.isForeProcess())
                        || ("support".equals(process) && !AppState.isUiProcess())) {
                    logInfo("ignore #" + lineIndex + ", not my process: " + line);
                    continue;
                }

                // Final copies for the Runnable, which may run after the loop has moved on.
                final String finalPath = path;
                final int finalIndex = lineIndex;
                final boolean finalSync = sync;
                Runnable loadTask = new Runnable() {
                    @Override
                    public void run() {
                        File pathFile = new File(finalPath);
                        // A directory is expanded when the task runs, not while parsing, into its
                        // .apk entries in the order list() returns. If list() gives null, nothing
                        // is loaded from it.
                        if (pathFile.isDirectory()) {
                            String[] pluginNames = pathFile.list(new FilenameFilter() {

                                @Override
                                public boolean accept(File dir, String name) {
                                    return name.endsWith(".apk");
                                }
                            });
                            if (pluginNames != null) {
                                int subIndex = 0;
                                for (String pluginName : pluginNames) {
                                    loadPlugin(new File(pathFile, pluginName).getAbsolutePath(), finalIndex + "-" + ++subIndex, finalSync);
                                }
                            }
                        } else {
                            loadPlugin(finalPath, String.valueOf(finalIndex), finalSync);
                        }
                    }
                };
                // Sync loads run inline on the caller's thread in file order; all others go to the
                // scheduler created for this parse.
                if (sync) {
                    loadTask.run();
                    continue;
                }
                workScheduler.post(loadTask);
            }

        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

}
