/*
 * Copies incremental dex slices into the app's private files directory and injects them into the
 * app class loader so that their classes load ahead of the installed ones. install picks a source:
 * CI builds copy from the APK assets under incremental_compile/dex, and other builds copy from an
 * incremental_compile folder under PatchSettings' root dir. Either copier returns true to mean
 * skip. It then collects slice_N.dex files, sorts them by N, resets the output dir, gets a class
 * loader from ClassLoaderFactory.inject and prepends each slice's dex elements through reflection.
 * A static flag limits the injection to once per process.
 */
package com.tencent.compile.incremental.runtime;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class DexPatchLoader {

    private static final String TAG = "IncrementalCompile#DexPatchLoader";

    static DexPatchLoader create(Application application, Context context) {
        return new DexPatchLoader(application, context);
    }

    private final Application application;
    private final Context baseContext;

    private final BaseDexClassLoader classLoader;

    private final File internalDexDir;
    private final File internalDexOutputDir;

    private final String nativeLibraryPath;

    /**
     * Static, so once any instance completes install, later instances in the same process skip it;
     * it is set only after every slice has been injected.
     */
    private static boolean installed = false;
    /**
     * Set only by copyIncDexFromLocalBuild; it stays null on the CI path.
     */
    private File incrementalDir;
    private File incrementalDexDir;

    /**
     * Local-build source. It returns true (skip install) in two cases: when the external
     * incremental_compile/dex tree is missing, where it also deletes earlier internal copies so
     * stale patches are not loaded, or when the tree holds no file named slice_*. Otherwise it
     * copies every slice_* file into internalDexDir and returns false. Copy or mkdir failures
     * throw.
     */
    private boolean copyIncDexFromLocalBuild() {
        Logger.logDebug(TAG, "copyIncDexFromLocalBuild");
        incrementalDir = new File(PatchSettings.getRootDir(), "incremental_compile");
        incrementalDexDir = new File(incrementalDir, "dex");

        Logger.logDebug(TAG, "DexPatchLoader: incrementalDir: " + incrementalDir.getAbsolutePath());
        Logger.logDebug(TAG, "DexPatchLoader: incrementalDexDir: " + incrementalDexDir.getAbsolutePath());

        if (!incrementalDir.exists() || !incrementalDir.isDirectory() || !incrementalDexDir.exists()) {
            Logger.logDebug(TAG, "install: incremental dir not exist , skip install, clear pre-installed dex");
            if (internalDexDir.exists()) {
                Logger.logDebug(TAG, "install: internal-dex-dir exist , delete it : " + internalDexDir);
                FileUtils2.deleteFile(internalDexDir);
            }
            if (internalDexOutputDir.exists()) {
                Logger.logDebug(TAG, "install: internal-dex-output-dir exist , delete it : " + internalDexOutputDir);
                FileUtils2.deleteFile(internalDexOutputDir);
            }
            return true;
        }
        List<File> allDexFiles = new ArrayList<>();
        Logger.logDebug(TAG, "install: try to collecting all incremental dex files from sdcard ...");
        if (incrementalDir.exists()
                && incrementalDexDir.exists()
                && (incrementalDexDir.isDirectory())) {
            File[] files = incrementalDexDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Only the prefix is checked here; install later also requires a .dex suffix,
                    // so slice_3.txt would be copied but never injected.
                    if (f != null && f.getName().startsWith("slice_")) {
                        Logger.logDebug(TAG, "install: found dex file on sdcard: " + f.getAbsolutePath());
                        allDexFiles.add(f);
                    }
                }
            }
        }
        if (allDexFiles.size() < 1) {
            Logger.logDebug(TAG, "install: there are NO dex files , skip install");
            return true;
        } else {
            if (!internalDexDir.exists()) {
                Logger.logDebug(TAG, "install: internalDexDir not exist, try to make directory : " + internalDexDir);
                if (!internalDexDir.mkdir()) {
                    throw new RuntimeException("Failed to create directory : " + internalDexDir);
                }
            }

            Logger.logDebug(TAG, "delete pre dex first ,use all new");
            Logger.logDebug(TAG, "delete before: size " + internalDexDir.listFiles().length);
            // Earlier copies are removed so that only the current set of slices is present after
            // the copy loop.
            FileUtils2.deleteFile(internalDexDir);

            Logger.logDebug(TAG, "install: try to copy all incremental dex files from sdcard to app internal directory ...");
            for (File f : allDexFiles) {
                Logger.logDebug(TAG, "install: copy dex file , FROM:  " + f.getAbsolutePath() + " , TO: " + internalDexDir);
                if (!FileUtils2.copyFileToDir(f, internalDexDir)) {
                    throw new RuntimeException("error while copy file to app internal dex dir : " + internalDexDir);
                }
            }
            Logger.logDebug(TAG, "copyFile after: size " + internalDexDir.listFiles().length);
        }
        return false;
    }


    /**
     * CI-build source: wipes both internal directories, recreates internalDexDir and copies every
     * entry of the incremental_compile/dex asset folder into it. Returns false on success, even
     * when the folder is empty, and true (skip install) if any step throws; the catch turns even
     * the mkdir failure into a skip.
     */
    private boolean copyIncDexFromCIBuild(Context baseContext) {
        Logger.logDebug(TAG, "copyIncDexFromCIBuild");

        try {
            if (internalDexDir.exists()) {
                Logger.logDebug(TAG, "install: internal-dex-dir exist , delete it : " + internalDexDir);
                FileUtils2.deleteFile(internalDexDir);
            }
            if (internalDexOutputDir.exists()) {
                Logger.logDebug(TAG, "install: internal-dex-output-dir exist , delete it : " + internalDexOutputDir);
                FileUtils2.deleteFile(internalDexOutputDir);
            }
            if (!internalDexDir.exists()) {
                Logger.logDebug(TAG, "install: internalDexDir not exist, try to make directory : " + internalDexDir);
                if (!internalDexDir.mkdir()) {
                    throw new RuntimeException("Failed to create directory : " + internalDexDir);
                }
            }

            String[] dexNames = baseContext.getAssets().list("incremental_compile/dex");
            if (dexNames != null) {
                Logger.logDebug(TAG, "incrementalDir " + internalDexDir);
                Logger.logDebug(TAG, "incrementalDexDir " + internalDexOutputDir);
                for (String dexName : dexNames) {
                    Logger.logDebug(TAG, "dexName " + dexName + "," + new File(internalDexDir, dexName).getAbsolutePath());
                    FileUtils2.copyAsset(baseContext, "incremental_compile/dex/" + dexName, new File(internalDexDir, dexName));
                }
            }
            return false;
        } catch (Exception e) {
            Logger.logError(TAG, "copyIncDexFromCIBuild error ", e);
            return true;
        }
    }


    /**
     * The context's class loader must be a BaseDexClassLoader or the cast throws. The incremental
     * root is created in the files directory with a single mkdir, so its parent must already
     * exist; the two dex dirs under it are only named here and are created later.
     */
    private DexPatchLoader(Application application, Context context1) {

        this.baseContext = context1;
        this.application = application;
        this.classLoader = (BaseDexClassLoader) context1.getClassLoader();

        File incRoot = new File(context1.getFilesDir(), PatchSettings.getIncrementalDirName());
        if (!incRoot.exists()) {
            Logger.logDebug(TAG, "install: internalIncrementalDexDir not exist, try to make directory : " + incRoot);
            if (!incRoot.mkdir()) {
                throw new RuntimeException("Failed to create directory : " + incRoot);
            }
        }

        internalDexDir = new File(incRoot, "incremental_compile_dex_files");
        internalDexOutputDir = new File(incRoot, "incremental_compile_dex_output_files");
        // Passed as the native library search path of each slice's DexClassLoader.
        nativeLibraryPath = context1.getApplicationInfo().nativeLibraryDir;

        Logger.logDebug(TAG, "DexPatchLoader: rootDir: " + PatchSettings.getRootDir());
        Logger.logDebug(TAG, "DexPatchLoader: rootDir.exist: " + PatchSettings.getRootDir().exists());

        Logger.logDebug(TAG, "DexPatchLoader: nativeLibraryPath: " + nativeLibraryPath);

        Logger.logDebug(TAG, "DexPatchLoader: internalDexDir: " + internalDexDir.getAbsolutePath());
    }


    /**
     * Handles each dex in list order. It gives the dex a fresh optimized-output dir named after
     * the file minus .dex (slice_2.dex gives slice_2) and opens it in a DexClassLoader whose
     * parent is appClassLoader. It then writes back appClassLoader's pathList.dexElements as the
     * slice's elements followed by the current ones. Any failure is rethrown as a
     * RuntimeException.
     */
    private static void installDexInternal(List<File> dexFiles, File internalDexOutputDir, ClassLoader appClassLoader, String nativeLibPath) {
        Logger.logDebug(TAG, "installDexInternal: start inject all incremental dex to classloader...");
        try {
            for (File fileIterator : dexFiles) {
                Logger.logDebug(TAG, "installDexInternal: inject for dex = " + fileIterator.getName());
                String dexName = fileIterator.getName().replace(".dex", "");
                File dexOutputDir = new File(internalDexOutputDir, dexName);
                Logger.logDebug(TAG, "installDexInternal: dexOutputDir = " + dexOutputDir);

                if (dexOutputDir.exists()) {
                    Logger.logDebug(TAG, "installDexInternal: dexOutputDir exist , delete it : " + dexOutputDir);
                    FileUtils2.deleteFile(dexOutputDir);
                }
                if (!dexOutputDir.exists()) {
                    if (!dexOutputDir.mkdir()) {
                        throw new RuntimeException(TAG + " : error while create directory : " + dexOutputDir);
                    }
                }
                Class<?> baseDexClass = Class.forName("dalvik.system.BaseDexClassLoader");
                Object origPathList = ReflectUtils.getField(baseDexClass, "pathList", appClassLoader);
                // Read inside the loop so that each pass builds on the array written by the
                // previous one. After slice_1 and slice_2 the array holds [slice_2, slice_1,
                // original...], so a later slice shadows an earlier one for the same class.
                Object origDexElements = ReflectUtils.getField(origPathList.getClass(), "dexElements", origPathList);

                // Created only so that the runtime loads the dex file and builds its elements; the
                // loader itself is not kept.
                DexClassLoader incDexClassLoader = new DexClassLoader(
                        fileIterator.getAbsolutePath(),
                        dexOutputDir.getAbsolutePath(),
                        nativeLibPath,
                        appClassLoader
                );
                Object patchPathList = ReflectUtils.getField(baseDexClass, "pathList", incDexClassLoader);
                Object patchDexElements = ReflectUtils.getField(patchPathList.getClass(), "dexElements", patchPathList);

                // patch elements come first so their classes take precedence
                Object combineElements = ReflectUtils.combineArray(patchDexElements, origDexElements);

                int length = Array.getLength(combineElements);
                for (int i = 0; i < length; i++) {
                    Logger.logDebug(TAG, "installDexInternal: combineElements.each = " + Array.get(combineElements, i));
                }

                ReflectUtils.setField(origPathList.getClass(), "dexElements", origPathList, combineElements);
                Logger.logDebug(TAG, "installDexInternal: set combineElements to classloader.dexElements");
            }
        } catch (Throwable e) {
            Logger.logDebug(TAG, "installDexInternal: Error while install inc dex : " + e);
            throw new RuntimeException(TAG + " : Error while install incremental dex files：", e);
        }
        Logger.logDebug(TAG, "installDexInternal: end inject all incremental dex to classloader.");
    }


    /**
     * Runs the chosen copier and returns early if it asks to skip. Otherwise it injects the slices
     * found in internalDexDir in ascending slice order. Errors from injection propagate as
     * RuntimeException.
     */
    void install() {
        Logger.logDebug(TAG, "install dex patches ...");
        Logger.logDebug(TAG, "install: baseContext = " + baseContext + ", application = " + application);

        if (installed) {
            Logger.logDebug(TAG, "install: dex files installed before, skip.");
            return;
        }

        boolean isSkipDex = PatchSettings.isCiBuild()
                ? copyIncDexFromCIBuild(baseContext)
                : copyIncDexFromLocalBuild();
        if (isSkipDex) return;


        Logger.logDebug(TAG, "install: try to collect all incremental dex files under app internal directory");
        List<File> allDexFiles = new ArrayList<>();
        File[] allDexFileArr = internalDexDir.listFiles();
        if (allDexFileArr != null) {
            for (File f : allDexFileArr) {
                // Both prefix and suffix must match; the comparator below relies on the text
                // between them being an integer.
                if (f.getName().startsWith("slice_") && f.getName().endsWith(".dex")) {
                    Logger.logDebug(TAG, "install: found dex file under app internal directory: " + f.getAbsolutePath());
                    allDexFiles.add(f);
                }
            }
        }

        // sort dex name
        if (allDexFiles.size() > 1) {
            Collections.sort(allDexFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // slice_10.dex becomes 10 and slice_9.dex becomes 9, so the order is numeric
                    // (9 before 10) rather than by string; a non-numeric middle throws
                    // NumberFormatException.
                    String o1Name = o1.getName().replace("slice_", "").replace(".dex", "");
                    String o2Name = o2.getName().replace("slice_", "").replace(".dex", "");
                    return Integer.parseInt(o1Name) - Integer.parseInt(o2Name);
                }
            });
        }
        for (File f : allDexFiles) {
            Logger.logDebug(TAG, "install: all patch dex files after sort : " + f.getName());
        }
        // Removes per-slice output dirs from an earlier run; installDexInternal recreates one per
        // slice under this dir.
        if (internalDexOutputDir.exists()) {
            // reset output dir first
            Logger.logDebug(TAG, "install: internalDexOutputDir exist , try to delete it : " + internalDexOutputDir);
            FileUtils2.deleteFile(internalDexOutputDir);
        }
        if (!internalDexOutputDir.exists()) {
            Logger.logDebug(TAG, "install: create internalDexOutputDir : " + internalDexOutputDir);
            if (!internalDexOutputDir.mkdir()) {
                throw new RuntimeException("Failed to create directory : " + internalDexOutputDir);
            }
        }

        Logger.logDebug(TAG, "install: current SDK_INT = " + Build.VERSION.SDK_INT + ", " +
                "try to inject AndroidNClassLoader to replace origin classLoader: " + classLoader);

        ClassLoader appClassLoader;
        Logger.logDebug(TAG, "install: before inject base context's classloader = " + this.baseContext.getClassLoader());
        try {
            // The dexElements of the returned loader get patched, not those of the original
            // classLoader field.
            appClassLoader = ClassLoaderFactory.inject(classLoader, application, baseContext);
            Logger.logDebug(TAG, "install: create AndroidNClassLoader finish , classLoader = " + appClassLoader);
            Logger.logDebug(TAG, "install: after inject base context's classloader = " + this.baseContext.getClassLoader());
        } catch (Throwable e) {
            Logger.logDebug(TAG, "install: error while inject AndroidNClassLoader : " + e);
            throw new RuntimeException(TAG + " : Error while install incremental dex files：", e);
        }


        installDexInternal(allDexFiles, internalDexOutputDir, appClassLoader, nativeLibraryPath);

        // Not reached if injection throws, so a failed install can be retried.
        installed = true;
        Logger.logDebug(TAG, "installDexPatches: dex files installed finish.");
    }
}
