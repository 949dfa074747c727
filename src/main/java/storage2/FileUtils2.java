/*
 * Static helpers to create, empty and recursively delete directories, check and open files, build
 * file URLs and write a byte array to a path. clearDirectory and deleteQuietly call each other to
 * walk a tree depth first, while deleteTree recurses on itself. resolvePath maps a path under the
 * root from SvEnvInnerManager onto the app's external or internal files directory. Every method
 * first defers to the SwordProxy hook when it reports isSupported, and failures mostly print a
 * stack trace and return false or null rather than throw.
 */
package storage2;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import util.FileChunkReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils2 {

    public static void mkdirs(String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, null, 219081986994200L).isSupported) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Empties the directory but keeps it; false when the path is missing or not a directory.
     */
    public static boolean clearDirectory(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 219064807124508L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        File file = new File(path);
        if (!file.exists()) { // 判断文件是否存在
            return false;
        }
        if (!file.isDirectory()) { // 判断是否是目录
            return false;
        }
        String[] tempList = file.list(); // 目录下所有的文件
        File temp;
        // The result turns true only when a subdirectory was found, so a directory holding only
        // plain files returns false even after they are deleted.
        boolean result = false;
        for (int i = 0; i < tempList.length; i++) {// 遍历
            if (path.endsWith(File.separator)) {// 获取每个文件的路径
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) { // 如果是文件，删除
                temp.delete();
            }
            if (temp.isDirectory()) { // 如果是文件夹，递归删除文件夹内容
                // Subpaths here are joined with "/", while the file test above uses
                // File.separator.
                clearDirectory(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                // deleteQuietly clears the now empty folder again and then deletes it, since
                // File.delete removes only empty directories.
                deleteQuietly(path + "/" + tempList[i]);// 再删除空文件夹
                result = true;
            }
        }
        return result;
    }

    public static void deleteQuietly(String dirName) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(dirName, null, 219069102091805L).isSupported) {
            return;
        }
        try {
            clearDirectory(dirName);
            new File(dirName).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children before their directory because File.delete fails on a non-empty one;
     * returns false for a null or empty path and true whenever no exception escapes, whether or
     * not each delete worked.
     */
    public static boolean deleteTree(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 219056217189914L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);

            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();

                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            deleteTree(files[i].getAbsolutePath());
                        }

                        file.delete();
                    } else {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            } else {
                file.delete();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the path does not exist or building the File throws.
     */
    public static File getExistingFile(String filePath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(filePath, null, 219086281961497L);
            if (result.isSupported) {
                return (File) result.result;
            }
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the file is missing or cannot be opened; otherwise the caller owns and
     * must close the stream.
     */
    public static FileInputStream openInput(String path) {
        FileInputStream fis = null;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 219094871896091L);
            if (result.isSupported) {
                return (FileInputStream) result.result;
            }
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                fis = new FileInputStream(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fis;
    }

    public static String toFileUrl(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 219077692026399L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "file://" + path;
    }

    /**
     * Returns the input unchanged when context is null or no files directory is available.
     */
    public static String resolvePath(Context context, String urlOrPath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, urlOrPath, null, 219099166863388L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (context == null) {
            return urlOrPath;
        }

        // The external files directory is preferred, falling back to the internal one when it is
        // null.
        File filesDir = context.getExternalFilesDir(null);
        File internalDir = context.getFilesDir();
        String rootDir = SvEnvInnerManager.getInstance().getRootPath();

        if (filesDir == null) {
            filesDir = internalDir;
        }

        if (filesDir == null) {
            return urlOrPath;
        }

        if (!filesDir.exists() || !filesDir.isDirectory()) {
            filesDir.mkdir();
            if (TextUtils.isEmpty(filesDir.getAbsolutePath())) {
                return urlOrPath;
            }
        }

        if (!TextUtils.isEmpty(rootDir) && !TextUtils.isEmpty(urlOrPath)) {
            // Only lengths are compared: the first rootDir.length() characters are dropped as they
            // stand, so with root "/r" the input "/r/img/a.png" becomes filesDir/img/a.png.
            if (urlOrPath.length() > rootDir.length()) {
                String filename = urlOrPath.substring(rootDir.length());
                File file = new File(filesDir, filename);
                return file.getAbsolutePath();
            }
        }
        return urlOrPath;
    }

    public static boolean exists2(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 219043332287519L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null or empty path counts as missing.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeBytes(String path, byte[] data) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(path, data, null, 219073397059102L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean success = false;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // Opening the stream truncates an existing file; a missing parent directory makes this
            // throw, and the method returns false.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            // True is set only once both write and flush have finished.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is handed to FileChunkReader.closeQuietly on both the success and the failure
            // path.
            if (null != fos) {
                FileChunkReader.closeQuietly(fos);
            }
        }
        return success;
    }

}
