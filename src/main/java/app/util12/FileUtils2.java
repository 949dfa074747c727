/*
 * Deletes directory contents by path. deleteSubdirs empties a directory but leaves it in place.
 * deleteRecursively empties a directory and then deletes the directory itself. The two methods
 * call each other to descend through nested directories.
 */
package app.util12;

import com.zaltatro.common.utils.DebugLog;

import java.io.File;

public class FileUtils2 {

    /**
     * Returns false when the path is missing, is not a directory or cannot be listed. Otherwise it
     * returns true only if at least one subdirectory was found. A directory holding only files
     * therefore yields false even after those files are deleted.
     */
    public static boolean deleteSubdirs(String dir) {
        File directory = new File(dir);
        if (!directory.exists()) {
            return false;
        }
        if (!directory.isDirectory()) {
            return false;
        }
        String[] fileList = directory.list();
        if (fileList == null) {
            return false;
        }
        boolean flag = false;
// 遍历该目录下的文件对象
        for (int i = 0; i < fileList.length; i++) {
// 拼接各个文件的完整路径
            File file;
            // Avoids a doubled separator when the given path already ends with one.
            if (dir.endsWith(File.separator)) {
                file = new File(dir + fileList[i]);
            } else {
                file = new File(dir + File.separator + fileList[i]);
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                // 递归删除目录中的子目录下 ，不删除本目录
                deleteSubdirs(dir + "/" + fileList[i]);
                // 目录此时为空，可以删除
                deleteRecursively(dir + "/" + fileList[i]);
                flag = true;
            }
        }
        return flag;

    }

    /**
     * Any exception is reported through DebugLog and not rethrown, so callers get no signal that
     * the delete failed.
     */
    public static void deleteRecursively(String dir) {
        try {
            deleteSubdirs(dir);
            String str = dir.toString();
            File myFilePath = new File(str);
            myFilePath.delete();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }
}
