/*
 * Static helpers over path strings, nearly all of which go through the private file(), which turns
 * null or empty into null so each method tests a single value. They cover existence tests and
 * their aliases, name and extension parsing, song-format checks built on AudioFileFilters and
 * GlobalEnv, and create, delete, copy, move, read and write operations. Writes and copies create
 * missing parent directories first, and deletes treat a missing path as already done. moveFile
 * tries a rename, then copy plus delete. No state is kept between calls; GlobalEnv values are read
 * afresh on each call.
 */
package com.zaltatro.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.common.constant.GlobalEnv;

import app.media2.AudioFileFilters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * File and directory operations on paths. None throws: a failed operation returns false, 0, null
 * or "" and is logged. The int {@code from} arguments name the caller for that log.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Every String entry point goes through here, so null and "" both mean no file and make the
     * caller return its failure value.
     */
    private static File file(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    // ---- tests ----

    public static boolean isFileExist(String path) { File f = file(path); return f != null && f.exists(); }
    /**
     * The aliases below all give the same answer as isFileExist, for files and directories alike.
     */
    public static boolean exists(String path) { return isFileExist(path); }
    public static boolean isFileExists(String path) { return isFileExist(path); }
    public static boolean fileExists(String path) { return isFileExist(path); }
    public static boolean isExist(String path) { return isFileExist(path); }
    public static boolean isPathExist(String path) { return isFileExist(path); }
    /**
     * For a File rather than a path; a null File counts as missing.
     */
    public static boolean existsFile(File f) { return f != null && f.exists(); }

    public static boolean isFile(String path) { File f = file(path); return f != null && f.isFile(); }
    public static boolean hasFile(String path) { return isFile(path); }
    public static boolean isDirectory(String path) { File f = file(path); return f != null && f.isDirectory(); }
    public static boolean isDirectoryExists(String path) { return isDirectory(path); }
    /**
     * Needs a regular file, so a readable directory gives false.
     */
    public static boolean isReadable(String path) { File f = file(path); return f != null && f.isFile() && f.canRead(); }

    /** An existing, readable file with content. */
    public static boolean isFileUsable(String path) { return isReadable(path) && new File(path).length() > 0; }
    public static boolean isValidFile(String path) { return isFileUsable(path); }
    public static boolean isPathValid(String path) { return isFileUsable(path); }

    // ---- sizes and names ----

    public static long getFileSize(String path) { File f = file(path); return f != null && f.isFile() ? f.length() : 0L; }
    public static long getFileLength(String path) { return getFileSize(path); }

    /** The folder whose deletions the file monitor reports: the downloaded music (null before GlobalEnv is set). */
    public static String getMonitoredDir() {
        return com.zaltatro.common.constant.GlobalEnv.MUSIC_DIR;
    }

    /**
     * Sums the lengths of all files below dir by recursion; a file passed in gives its own length,
     * and a missing path or a directory whose listFiles returns null adds 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * A null or empty path gives 0.
     */
    public static long getDirSize(String path) { return getDirSize(file(path)); }

    /**
     * Never returns null: a missing path, a plain file or an unreadable directory all give an
     * empty array, so callers can loop without a check.
     */
    public static File[] listFiles(String path) {
        File f = file(path);
        File[] files = f == null ? null : f.listFiles();
        return files == null ? new File[0] : files;
    }

    public static File[] listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Taken from the path as written, with no lookup on disk; a bare name with no parent gives "".
     */
    public static String getParentPath(String path) {
        File f = file(path);
        String parent = f == null ? null : f.getParent();
        return parent == null ? "" : parent;
    }

    public static String getFileName(String path) {
        // Splits only on '/', so a name with no slash comes back whole: "a/b/c.mp3" gives "c.mp3",
        // and a path ending in '/' gives "".
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension without its dot, "" when the name has none. */
    public static String getExtName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Uses the last dot: "x.mgg.flac" gives "flac", ".nomedia" gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getExtension(String name) { return getExtName(name); }
    public static String getExtensionName(String name) { return getExtName(name); }

    public static String getNameWithoutExt(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Drops only the last extension: "x.mgg.flac" gives "x.mgg", and ".nomedia" gives "".
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String getBaseName(String path) { return getNameWithoutExt(path); }

    /** An extension (with or without its dot) of the mgg family: mgg and its temp forms. */
    public static boolean isMggExtension(String ext) {
        // Case is ignored and one leading dot removed, so ".MGG", "mgg" and "mggtmp" all match,
        // while "flac" does not.
        return ext != null && ext.toLowerCase().replaceFirst("^\\.", "").startsWith("mgg");
    }

    /** The extension a finished mgg download is saved under. */
    public static String getDownloadMggExtName(String ext) {
        return GlobalEnv.MGG_DOWNLOAD_EXT + GlobalEnv.EXT_SUFFIX;
    }

    /** A file whose extension is one of the encrypted song formats, or a saved mgg download. */
    public static boolean isEncryptedFile(String path) {
        // Both lists are matched against the lower-cased extension.
        String ext = getExtName(path).toLowerCase();
        // The second test finds the download extension anywhere in the name when another extension
        // follows it, which the last-extension check alone misses.
        return Arrays.asList(AudioFileFilters.allEncryptedExtensions).contains(ext)
                || getFileName(path).toLowerCase().contains(GlobalEnv.MGG_DOWNLOAD_EXT + ".");
    }

    /** An existing file with an audio extension. */
    public static boolean isLocalMediaFile(String path) {
        // Needs an existing regular file; the extension is lower-cased before the lookup.
        return isFile(path) && Arrays.asList(AudioFileFilters.audioExtensions).contains(getExtName(path).toLowerCase());
    }

    /** A path inside one of the directories that the media scan leaves out. */
    public static boolean isExcludedPath(String path) {
        if (path == null) {
            return false;
        }
        for (String dir : AudioFileFilters.excludedDirs) {
            // Matched as a substring of the whole path, so the excluded name may sit at any depth,
            // and a folder whose name begins with it matches too.
            if (path.contains("/" + dir)) {
                return true;
            }
        }
        return false;
    }

    /** A path inside an app's private storage, internal or on the card. */
    public static boolean isPrivatePath(String path) {
        return path != null && (path.startsWith("/data/") || path.contains("/Android/data/"));
    }

    /**
     * The path of fileName in dir. When another file than rawFilePath is already there, a free
     * name "base(n).ext" is taken instead, so a move never overwrites another file.
     */
    public static String buildTargetPath(String dir, String fileName, String rawFilePath) {
        if (dir == null || fileName == null) {
            return null;
        }
        // A separator is added only when dir lacks one, so "a/" and "a" both give "a/name".
        String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
        String target = prefix + fileName;
        String base = getNameWithoutExt(fileName);
        String ext = getExtName(fileName);
        // Stops at the first free name or when the candidate is rawFilePath itself, so a file
        // moved onto its own place keeps its name; with "s.mp3" and "s(1).mp3" taken by other
        // files the result is "s(2).mp3", and a name without extension gives "s(2)".
        for (int n = 1; isFileExist(target) && !target.equals(rawFilePath); n++) {
            target = prefix + base + "(" + n + ")" + (ext.isEmpty() ? "" : "." + ext);
        }
        return target;
    }

    /** A play cache file or its temp form (GlobalEnv's cache suffixes), as FileManager tells them. */
    public static boolean isCacheFile(String path) {
        return path != null && (path.endsWith(GlobalEnv.cacheFileSuffix) || path.endsWith(GlobalEnv.tmpFileSuffix));
    }

    /** A path on the shared storage that media store entries are made under (GlobalEnv.ROOT_DIR). */
    public static boolean isInMediaDir(String path) {
        // The emptiness check keeps an unset ROOT_DIR from matching every path.
        return path != null && !TextUtils.isEmpty(GlobalEnv.ROOT_DIR) && path.startsWith(GlobalEnv.ROOT_DIR);
    }

    /** dir relative to the external storage root, "" for the root itself: a media store relative path. */
    public static String getRelativeRoot(String dir) {
        File root = Environment.getExternalStorageDirectory();
        // null, or a dir outside the external storage root, gives "": with root
        // "/storage/emulated/0", "/storage/emulated/0/Music/x" gives "Music/x".
        if (dir == null || root == null || !dir.startsWith(root.getPath())) {
            return "";
        }
        String relative = dir.substring(root.getPath().length());
        return relative.startsWith("/") ? relative.substring(1) : relative;
    }

    /** An extension (with or without its dot) that a download or cache temp file carries, not a saved song. */
    public static boolean needsExtNameFix(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        // Compared in dotted form, so an extension passed with or without its dot matches the same
        // constant; unlike isMggExtension, case matters here.
        String dotted = ext.startsWith(".") ? ext : "." + ext;
        return dotted.equals(GlobalEnv.TEMP_EXT) || dotted.equals(GlobalEnv.SHORT_TEMP_EXT)
                || dotted.equals(GlobalEnv.ORIGIN_TEMP_EXT) || dotted.equals(GlobalEnv.cacheFileSuffix)
                || dotted.equals(GlobalEnv.tmpFileSuffix);
    }

    // ---- create ----

    public static boolean createDirectory(String path) { return createDirectory(file(path), 0); }
    public static boolean createDirectory(File dir) { return createDirectory(dir, 0); }

    /**
     * An existing directory counts as success without calling mkdirs; a plain file at that path
     * fails, since both isDirectory and mkdirs return false for it.
     */
    public static boolean createDirectory(File dir, int from) {
        if (dir == null) {
            return false;
        }
        boolean ok = dir.isDirectory() || dir.mkdirs();
        if (!ok) {
            DebugLog.logErrorWithTag(TAG, "mkdirs failed (" + from + "): " + dir);
        }
        return ok;
    }

    /**
     * These aliases log with from 0.
     */
    public static boolean createDir(String path) { return createDirectory(file(path), 0); }
    public static boolean mkdirs(String path) { return createDirectory(file(path), 0); }
    public static boolean makeDirs(String path) { return createDirectory(file(path), 0); }
    public static boolean prepareDir(File dir, int from) { return createDirectory(dir, from); }
    public static boolean prepareDir(String path, int from) { return createDirectory(file(path), from); }

    /** Creates the file and its parent directories; true when it exists afterwards. */
    public static boolean createFile(String path, int from) {
        File f = file(path);
        if (f == null) {
            return false;
        }
        // An existing path returns true at once, even when it is a directory.
        if (f.exists()) {
            return true;
        }
        File parent = f.getParentFile();
        if (parent != null) {
            // The parent's result is not checked; if it is missing, createNewFile throws and the
            // catch returns false.
            createDirectory(parent, from);
        }
        try {
            // createNewFile returns false when the file already exists, so the exists test still
            // reports success in that case.
            return f.createNewFile() || f.exists();
        } catch (IOException e) {
            DebugLog.logErrorWithTag(TAG, "createFile failed (" + from + "): " + path + " " + e);
            return false;
        }
    }

    /** Makes sure the file exists and is empty, ready for a new write. */
    public static boolean prepareFile(String path) {
        File f = file(path);
        if (f == null) {
            return false;
        }
        // A file that cannot be deleted fails the whole call rather than keep old content; a
        // non-empty directory fails the same way, since File.delete needs it empty.
        if (f.exists() && !f.delete()) {
            return false;
        }
        return createFile(path, 0);
    }

    public static boolean ensureFile(String path) { return createFile(path, 0); }

    // ---- delete ----

    public static boolean deleteFile(String path) { return deletePath(path, 0); }
    /**
     * A null File gives false here, while a null path passed to deletePath counts as deleted and
     * gives true.
     */
    public static boolean deleteFile(File f) { return f != null && deletePath(f.getPath(), 0); }
    public static boolean deleteFile(File f, int from) { return f != null && deletePath(f.getPath(), from); }
    public static boolean deleteFile(String path, int from) { return deletePath(path, from); }
    public static boolean removeFile(String path) { return deletePath(path, 0); }
    public static boolean removeFile(File f) { return deleteFile(f); }
    public static boolean delete(String path) { return deletePath(path, 0); }
    public static boolean deleteByPath(String path) { return deletePath(path, 0); }
    public static boolean deletePath(String path) { return deletePath(path, 0); }

    /** Deletes a file, or a directory with all it holds; true when nothing is left. */
    public static boolean deletePath(String path, int from) {
        File f = file(path);
        // A null, empty or missing path counts as deleted, so repeating a delete still returns
        // true.
        if (f == null || !f.exists()) {
            return true;
        }
        boolean ok = deleteRecursively(f);
        if (!ok) {
            DebugLog.logErrorWithTag(TAG, "delete failed (" + from + "): " + path);
        }
        return ok;
    }

    public static boolean deleteFileOrFolder(String path, int from) { return deletePath(path, from); }
    public static boolean deleteDir(String path) { return deletePath(path, 0); }
    public static boolean deleteDirectory(String path) { return deletePath(path, 0); }
    /**
     * Unlike deleteFile(File), a null dir counts as deleted here.
     */
    public static boolean deleteDirectory(File dir) { return dir == null || deletePath(dir.getPath(), 0); }

    private static boolean deleteRecursively(File f) {
        // Children go first because File.delete fails on a non-empty directory; their results are
        // not checked, since the parent's own delete fails if any child is left.
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Also true when the file was already gone by the time of the delete.
        return f.delete() || !f.exists();
    }

    /** Empties a directory and keeps it. */
    public static void clearDirectory(String path) {
        // A missing path gives an empty list, so nothing happens; the directory itself stays.
        for (File child : listFiles(path)) {
            deleteRecursively(child);
        }
    }

    /** Empties a directory, keeping the entries whose names start with {@code keepPrefix} (null: none kept). */
    public static void clearDirectoryContents(String path, String keepPrefix) {
        for (File child : listFiles(path)) {
            // The prefix is tested on the entry name only and applies to folders as well, so a
            // kept folder keeps everything in it.
            if (keepPrefix == null || !child.getName().startsWith(keepPrefix)) {
                deleteRecursively(child);
            }
        }
    }

    /** Deletes the directory with its content and creates it again, empty. */
    public static boolean resetDirectory(String path, int from) {
        // The delete result is ignored; createDirectory still succeeds if a directory is left at
        // the path.
        deletePath(path, from);
        return createDirectory(file(path), from);
    }

    public static boolean clearFile(String path) { return prepareFile(path); }
    public static boolean clearFile(File f) { return f != null && prepareFile(f.getPath()); }

    // ---- copy and move ----

    public static boolean copyFile(String src, String dest) {
        File in = file(src);
        File out = file(dest);
        // Only a regular file is copied; a directory source returns false.
        if (in == null || out == null || !in.isFile()) {
            return false;
        }
        File parent = out.getParentFile();
        if (parent != null) {
            // The parent is made first so a copy can go into a new folder, where FileOutputStream
            // alone would fail.
            createDirectory(parent, 0);
        }
        // An existing dest file is truncated and replaced.
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports end of stream.
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            DebugLog.logErrorWithTag(TAG, "copy failed: " + src + " -> " + dest + " " + e);
            return false;
        }
    }

    public static boolean copy(String src, String dest) { return copyFile(src, dest); }

    /** Copies a directory tree; true when every file came across. */
    public static boolean copyDirectory(String src, String dest) {
        File in = file(src);
        if (in == null || !in.isDirectory()) {
            return false;
        }
        createDirectory(file(dest), 0);
        boolean ok = true;
        // Goes on after a failed child, so everything possible is copied; the &= turns ok false if
        // any file or subtree failed.
        for (File child : listFiles(in)) {
            String target = new File(dest, child.getName()).getPath();
            ok &= child.isDirectory() ? copyDirectory(child.getPath(), target) : copyFile(child.getPath(), target);
        }
        return ok;
    }

    /** Copies one log file from a log directory into the target directory. */
    public static boolean copyLogFile(String fromDir, String toDir, String name) {
        // Source and target keep the same name; copyFile creates a missing toDir.
        return copyFile(new File(fromDir, name).getPath(), new File(toDir, name).getPath());
    }

    /** Copies the files of {@code fromDir + subDir} whose names start with {@code prefix} into {@code toDir + subDir}. */
    public static void copyPrefixedLogs(String fromDir, String toDir, String subDir, String prefix) {
        File dir = new File(fromDir, subDir);
        for (File child : listFiles(dir)) {
            if (child.isFile() && child.getName().startsWith(prefix)) {
                // Targets go to toDir/subDir, created by copyFile when needed; each copy's result
                // is dropped.
                copyFile(child.getPath(), new File(new File(toDir, subDir), child.getName()).getPath());
            }
        }
    }

    public static boolean rename(String from, String to) {
        File in = file(from);
        File out = file(to);
        // The source may be a file or a directory.
        if (in == null || out == null || !in.exists()) {
            return false;
        }
        File parent = out.getParentFile();
        if (parent != null) {
            createDirectory(parent, 0);
        }
        // renameTo fails when source and target lie on different file systems; moveFile then falls
        // back to copy and delete.
        return in.renameTo(out);
    }

    /** Moves by renaming, or by copy and delete when renaming fails; {@code overwrite} replaces an existing target. */
    public static boolean moveFile(String from, String to, boolean overwrite) {
        File out = file(to);
        if (out != null && out.exists()) {
            File in = file(from);
            // Moving a path onto itself reports success without touching it; absolute paths are
            // compared, so relative and absolute forms of one path match.
            if (in != null && out.getAbsoluteFile().equals(in.getAbsoluteFile())) {
                return true;
            }
            if (!overwrite) {
                return false;
            }
            // With overwrite, the existing target, file or folder, is deleted first so the move
            // starts from a free path.
            deletePath(to, 0);
        }
        if (rename(from, to)) {
            return true;
        }
        // The source is deleted only after a full copy; copyFile takes regular files only, so a
        // directory that could not be renamed is not moved.
        return copyFile(from, to) && deletePath(from, 0);
    }

    /**
     * Without the flag, an existing target is replaced.
     */
    public static boolean moveFile(String from, String to) { return moveFile(from, to, true); }

    // ---- read and write ----

    public static byte[] readBytes(String path) {
        File f = file(path);
        // null marks a missing path or a read error, while an empty file gives an empty array.
        if (f == null || !f.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(f)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            DebugLog.logErrorWithTag(TAG, "read failed: " + path + " " + e);
            return null;
        }
    }

    /** {@code length} bytes from {@code offset} (fewer at the end of the file). */
    public static byte[] readBytes(String path, long offset, long length) {
        File f = file(path);
        // A negative offset or a length of 0 or less gives null.
        if (f == null || !f.isFile() || offset < 0 || length <= 0) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            // Clamps to the bytes left after offset: a 100-byte file with offset 90 and length 50
            // gives 10 bytes, and an offset at or past the end gives an empty array.
            long n = Math.min(length, Math.max(0L, raf.length() - offset));
            byte[] out = new byte[(int) n];
            raf.seek(offset);
            raf.readFully(out);
            return out;
        } catch (IOException e) {
            DebugLog.logErrorWithTag(TAG, "read failed: " + path + " " + e);
            return null;
        }
    }

    public static String readFile(String path, String charset) {
        byte[] bytes = readBytes(path);
        if (bytes == null) {
            return null;
        }
        try {
            // A null or empty charset means UTF-8; an unknown or illegal name makes
            // Charset.forName throw, and the catch falls back to UTF-8.
            return new String(bytes, TextUtils.isEmpty(charset) ? StandardCharsets.UTF_8 : Charset.forName(charset));
        } catch (RuntimeException e) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public static String readFileAsString(String path, String charset) { return readFile(path, charset); }
    public static String getFileData(String path, String charset) { return readFile(path, charset); }
    public static byte[] readFileData(String path, long offset, long length) { return readBytes(path, offset, length); }
    public static String readString(String path) { return readFile(path, "UTF-8"); }
    public static String readFileContent(String path) { return readFile(path, "UTF-8"); }

    private static boolean write(String path, byte[] bytes, boolean append) {
        // createFile makes the file and its parent folders first, so a write to a new path in a
        // new folder works; null bytes give false.
        if (bytes == null || !createFile(path, 0)) {
            return false;
        }
        // With append false the file is truncated, so the write replaces all content.
        try (OutputStream os = new FileOutputStream(path, append)) {
            os.write(bytes);
            return true;
        } catch (IOException e) {
            DebugLog.logErrorWithTag(TAG, "write failed: " + path + " " + e);
            return false;
        }
    }

    public static boolean writeFile(String path, byte[] bytes) { return write(path, bytes, false); }
    public static boolean writeBytesToFile(byte[] bytes, String path) { return write(path, bytes, false); }
    public static boolean writeStringToFile(String path, String text) {
        return text != null && write(path, text.getBytes(StandardCharsets.UTF_8), false);
    }
    public static boolean appendBytes(String path, byte[] bytes) { return write(path, bytes, true); }
    public static boolean appendToFile(String path, String text) {
        return text != null && write(path, text.getBytes(StandardCharsets.UTF_8), true);
    }
    /**
     * Adds "\n" after the text; a null text becomes "null\n" through the string concatenation.
     */
    public static boolean appendText(String path, String text) { return appendToFile(path, text + "\n"); }

    /** A path in {@code dir} for {@code name} that no file holds yet: "name", else "name(1)", "name(2)" ... */
    public static String getUniqueFilePath(String dir, String name, String ext) {
        String base = name;
        // With an ext, the whole name is the base and ext gets a dot if it lacks one; with a null
        // ext, the name splits at its last dot, "song.mp3" giving base "song" and suffix ".mp3",
        // while a leading-dot name like ".nomedia" stays whole.
        String suffix = ext == null ? "" : (ext.startsWith(".") ? ext : "." + ext);
        if (ext == null) {
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                base = name.substring(0, dot);
                suffix = name.substring(dot);
            }
        }
        File f = new File(dir, base + suffix);
        // Counts up from 1 until a name is free: with "a.mp3" and "a(1).mp3" present, the result
        // is dir/a(2).mp3.
        for (int i = 1; f.exists(); i++) {
            f = new File(dir, base + "(" + i + ")" + suffix);
        }
        return f.getPath();
    }

    public static String getAbsolutePath(String path) {
        // A null or empty path gives "" instead of resolving against the working directory.
        File f = file(path);
        return f == null ? "" : f.getAbsolutePath();
    }

    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        // Collapses repeated slashes and drops one trailing slash, keeping a lone "/": "//a///b/"
        // gives "/a/b"; "." and ".." parts are left as they are.
        String p = path.replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** A path of an mgg file or of its temp file (.mgg, .mggtmp, .mggtmp2, x.mgg.flac). */
    public static boolean isMggPath(String path) {
        // Tested on the file name only and ignoring case, so a ".mgg" in a folder name above the
        // file does not count.
        return path != null && getFileName(path).toLowerCase().contains(".mgg");
    }

    /** A file whose extension is one of the encrypted song formats. */
    public static boolean isEncrypted(String path) {
        return Arrays.asList(AudioFileFilters.allEncryptedExtensions).contains(getExtName(path).toLowerCase());
    }

    /** How a file is encrypted (TargetCryptType): 2 an mgg file, 1 another encrypted format, 0 plain. */
    public static int getCryptType(String path) {
        // mgg is tested first, so an mgg path gives 2 even when its extension is also in the
        // encrypted list.
        return isMggPath(path) ? 2 : isEncrypted(path) ? 1 : 0;
    }

    /** A file can be moved to a target as it is only when both are encrypted the same way. */
    public static boolean canConvertCrypt(int from, int to) {
        // Types must match exactly: 1 to 1 and 0 to 0 pass, 2 to 1 does not.
        return from == to;
    }
}
