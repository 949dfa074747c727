/*
 * Puts a patch's native library directory at the front of a class loader's library search path,
 * reaching through reflection into the loader's pathList. Before API 23 it rewrites the
 * nativeLibraryDirectories array. From API 23 on it rewrites that list and rebuilds
 * nativeLibraryPathElements from the app and system directories. findField and findMethod walk the
 * class hierarchy and open private members, and reflection failures are thrown to the caller.
 */
package com.tencent.qqmusic.sword;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adds a directory of a patch's .so files to the native library path of a class loader, so
 * System.loadLibrary in classes of that loader also finds the patch's libraries.
 */
public class SoLibraryLoader {
    private static final String TAG = "Sword##SoLibraryLoader";

    public SoLibraryLoader() {
    }

    /**
     * The directory goes in front of the existing ones. Only loaders with a DexPathList
     * (BaseDexClassLoader) can take it; others throw, as do unknown platform layouts.
     */
    public static void installNativeLibraryPath(ClassLoader classLoader, File folder) throws Throwable {
        // A null loader or folder, or a folder that is not on disk, is logged and ignored, not
        // thrown.
        if (classLoader == null || folder == null || !folder.exists()) {
            SwordLog.getInstance().logE(TAG, "installNativeLibraryPath, folder is illegal: " + folder);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            installForPathElements(classLoader, folder);
        } else {
            installForDirectoryArray(classLoader, folder);
        }
        SwordLog.getInstance().logI(TAG, "installNativeLibraryPath done, folder = " + folder);
    }

    /**
     * API 23 and later: nativeLibraryDirectories is a List and the lookup uses
     * nativeLibraryPathElements, which is rebuilt from the app and system directories.
     */
    @SuppressWarnings("unchecked")
    private static void installForPathElements(ClassLoader classLoader, File folder) throws Throwable {
        Object dexPathList = findField(classLoader, "pathList").get(classLoader);

        Field libDirsField = findField(dexPathList, "nativeLibraryDirectories");
        List<File> libDirs = (List<File>) libDirsField.get(dexPathList);
        // An absent list is replaced by a new one, which the set call below then stores in the
        // field.
        if (libDirs == null) {
            libDirs = new ArrayList<>(2);
        }
        // Removing the folder first keeps it from appearing twice when the same patch is installed
        // again. Index 0 puts it ahead of the app's own directories. Example: [lib/arm64, patch]
        // becomes [patch, lib/arm64].
        removeSame(libDirs, folder);
        libDirs.add(0, folder);
        libDirsField.set(dexPathList, libDirs);

        List<File> systemLibDirs = (List<File>) findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList);
        // The app directories, patch first, come before the system directories in the rebuilt
        // elements.
        List<File> allDirs = new ArrayList<>(libDirs);
        if (systemLibDirs != null) {
            allDirs.addAll(systemLibDirs);
        }

        Object[] elements;
        // From API 26 makePathElements takes only the list. On API 23 to 25 it takes the files, an
        // optimized directory (passed null here) and a list it collects exceptions into.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Method makePathElements = findMethod(dexPathList, "makePathElements", List.class);
            elements = (Object[]) makePathElements.invoke(dexPathList, allDirs);
        } else {
            Method makePathElements = findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            ArrayList<IOException> suppressed = new ArrayList<>();
            elements = (Object[]) makePathElements.invoke(dexPathList, allDirs, null, suppressed);
        }
        // Without replacing this field, the change to nativeLibraryDirectories alone would not
        // reach lookups on these versions.
        findField(dexPathList, "nativeLibraryPathElements").set(dexPathList, elements);
    }

    /**
     * Before API 23: nativeLibraryDirectories is a File[] searched in order.
     */
    private static void installForDirectoryArray(ClassLoader classLoader, File folder) throws Throwable {
        Object dexPathList = findField(classLoader, "pathList").get(classLoader);
        Field libDirsField = findField(dexPathList, "nativeLibraryDirectories");
        File[] libDirs = (File[]) libDirsField.get(dexPathList);
        // The folder goes first, then the old entries in their order, with null entries and any
        // earlier copy of the folder dropped. A new array is set because an array cannot grow.
        List<File> newDirs = new ArrayList<>();
        newDirs.add(folder);
        if (libDirs != null) {
            for (File dir : libDirs) {
                if (dir != null && !folder.equals(dir)) {
                    newDirs.add(dir);
                }
            }
        }
        libDirsField.set(dexPathList, newDirs.toArray(new File[0]));
    }

    private static void removeSame(List<File> dirs, File folder) {
        Iterator<File> it = dirs.iterator();
        while (it.hasNext()) {
            if (folder.equals(it.next())) {
                it.remove();
            }
        }
    }

    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Walking up from the runtime class finds a field declared in a superclass, such as
        // BaseDexClassLoader's pathList for a PathClassLoader.
        for (Class<?> clz = instance.getClass(); clz != null; clz = clz.getSuperclass()) {
            try {
                Field field = clz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * This uses the same walk as findField. The parameter types must match the declared signature
     * exactly, which is why the two makePathElements forms are looked up separately.
     */
    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clz = instance.getClass(); clz != null; clz = clz.getSuperclass()) {
            try {
                Method method = clz.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException("Method " + name + " not found in " + instance.getClass());
    }
}
