/*
 * Static file helpers for Android storage: reading and writing bytes or text, recursive deletion,
 * choosing a storage location, and a directory integrity marker. createCheckIntegrityFile and
 * checkIntegrity share one scheme. listFilePaths collects the path of every regular file relative
 * to the directory, and the entry for the marker file '.cif' is removed. The Set's hashCode is
 * then stored as decimal text in '.cif' through writeBytes, and later recomputed and compared with
 * what readBytes returns. Every method first offers its arguments to SwordProxy when
 * SwordSwitches.switches3 is non-null, and returns the proxy's result instead of its own body
 * whenever that result is marked supported.
 */
package app.util9;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.log3.Logger;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

public class FileUtils2 {

    /**
     * 校验文件夹的完整性：
     * 读取文件夹下 .cif 校验文件中记录的哈希值，
     * 与当前文件夹内所有文件相对路径集合的 hashCode 比对，一致时返回 true。
     * <p>
     * 计算时忽略 .cif 这个特殊的校验文件。
     *
     * @param dirPath 文件夹路径
     */
    public static boolean checkIntegrity(String dirPath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(dirPath, null, 244546848471577L);
            if (swordResult.isSupported) {
                return (boolean) swordResult.result;
            }
        }
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return false;
        }
        // The marker must be a regular file directly inside dirPath; a directory named '.cif'
        // makes the check fail.
        File ciFile = new File(dirPath + File.separator + ".cif");
        if (!ciFile.exists() || !ciFile.isFile()) {
            return false;
        }
        // Without the proxy, readBytes gives an empty array for a missing, unreadable or
        // zero-length marker, and the length test rejects all of these.
        byte[] data = FileUtils2.readBytes(ciFile.getAbsolutePath());
        if (data == null || data.length <= 0) {
            return false;
        }
        // Decoded with the platform default charset; createCheckIntegrityFile writes only the
        // decimal digits of an int, with a leading minus sign when negative.
        String localCiHashCode = new String(data);
        Logger.debug("FileUtils", "checkIntegrity cil file hasCode:" + localCiHashCode);
        if (TextUtils.isEmpty(localCiHashCode)) {
            return false;
        }

        try {
            // The root relative path is "", so every listed path starts with File.separator:
            // dir/a.txt becomes "/a.txt" and the marker "/.cif" on Android. Removing that entry
            // keeps the marker out of its own hash.
            Set<String> fileSet = FileUtils2.listFilePaths(dirPath, "");
            fileSet.remove(File.separator + ".cif");
            // Set.hashCode is the sum of the String hash codes of its elements, so order does not
            // matter and the sum wraps on int overflow. Only names count; file contents and sizes
            // never enter it.
            int currentHashCode = fileSet.hashCode();
            Logger.debug("FileUtils", "checkIntegrity currentHashCode:" + currentHashCode);
            // The comparison is textual, so the stored text must equal String.valueOf exactly; for
            // example "-12345" with any trailing newline or space fails.
            boolean result = localCiHashCode.equals(String.valueOf(currentHashCode));
            return result;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 彻底删除文件夹或文件
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(fileOrDirectory, null, 244521078667291L);
            if (swordResult.isSupported) {
                return;
            }
        }
        try {
            if (fileOrDirectory == null) {
                return;
            }
            if (!fileOrDirectory.exists()) {
                return;
            }
            // A plain file is deleted directly; the boolean result of delete is ignored here and
            // below.
            if (!fileOrDirectory.isDirectory()) {
                fileOrDirectory.delete();
                return;
            }
            // list() returns null when the directory cannot be read, and in that case nothing is
            // removed.
            String[] childList = fileOrDirectory.list();
            if (childList == null) {
                return;
            }
            // Children go first because File.delete only removes an empty directory. The final
            // delete of fileOrDirectory succeeds only once every child is gone.
            for (int i = 0; i < childList.length; i++) {
                File child = new File(fileOrDirectory, childList[i]);
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建完整性校验文件
     * 将文件夹内所有文件相对路径集合的 hashCode 文本写入'.cif'文件中。
     * <p>
     * 计算时忽略 .cif 这个特殊的校验文件。
     */
    public static boolean createCheckIntegrityFile(String dirPath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(dirPath, null, 244551143438874L);
            if (swordResult.isSupported) {
                return (boolean) swordResult.result;
            }
        }
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dirFile = new File(dirPath);
        // Unlike checkIntegrity, this requires dirPath to be a real directory, not just an
        // existing path.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        try {
            // The files are listed before the marker is recreated, and any older '.cif' entry is
            // dropped. The stored hash therefore equals what checkIntegrity computes later with
            // the new marker present.
            Set<String> fileSet = FileUtils2.listFilePaths(dirPath, "");
            fileSet.remove(File.separator + ".cif");
            File ciFile = new File(dirPath + File.separator + ".cif");
            if (ciFile.exists()) {
                ciFile.delete();
            }
            ciFile.createNewFile();
            // For example, a directory holding only a.txt hashes to "/a.txt".hashCode(), which is
            // written out as its decimal text.
            int hashCode = fileSet.hashCode();
            String text = String.valueOf(hashCode);
            Logger.debug("FileUtils", "createCheckIntegrityFile hashCode:" + hashCode);
            FileUtils2.writeBytes(ciFile.getAbsolutePath(), text.getBytes());
            return true;

        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 遍历文件夹，列出其内部所有文件的相对路径。
     * 不包含文件夹路径
     *
     * @param localPathPrefix 根目录路径
     * @param dirRelativePath 文件夹相对路径
     */
    public static Set<String> listFilePaths(String localPathPrefix, String dirRelativePath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(localPathPrefix, dirRelativePath, null, 244555438406171L);
            if (swordResult.isSupported) {
                return (Set<String>) swordResult.result;
            }
        }
        Set<String> files = new HashSet<String>();
        // dirRelativePath is "" at the root and starts with File.separator below it, so the joined
        // path may carry a trailing or doubled separator, which java.io.File normalizes away.
        String dirPath = localPathPrefix + File.separator + dirRelativePath;
        File dirFile = new File(dirPath);

        if (!dirFile.exists()) {
            return files;
        }
        if (dirFile.isFile()) {
            String relativePath = dirRelativePath + File.separator + dirFile.getName();
            files.add(relativePath);
            return files;
        }
        // listFiles returns null when the directory cannot be read, and that directory then
        // contributes nothing.
        File[] subs = dirFile.listFiles();
        if (subs == null) {
            return files;
        }
        // Anything that is not a regular file, directories included, is descended into with its
        // name appended to the relative path. Results from every depth merge into one set, and
        // empty directories add nothing. For example, dir/a.txt and dir/sub/b.txt give {"/a.txt",
        // "/sub/b.txt"}.
        for (final File sub : subs) {
            if (sub.isFile()) {
                String pathForList = dirRelativePath + File.separator + sub.getName();
                files.add(pathForList);
            } else {
                Set<String> subFileList = FileUtils2.listFilePaths(localPathPrefix, dirRelativePath + File.separator + sub.getName());
                files.addAll(subFileList);
            }
        }
        return files;
    }


    /**
     * 取得合适路径的文件
     *
     * @param name    文件名字
     */
    public static File getStorageFile(final Context context, final String name) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(context, name, null, 244529668601885L);
            if (swordResult.isSupported) {
                return (File) swordResult.result;
            }
        }
        try {
            // The app-specific external files directory is used when external storage is mounted
            // or not removable, and only if getExternalFilesDir returned non-null. Otherwise the
            // internal files directory is used. The returned File is not created on disk.
            final File cacheDir = context.getExternalFilesDir(null);
            String path = null;
            if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) && cacheDir != null) {
                path = cacheDir.getAbsolutePath();
            } else {
                path = context.getFilesDir().getAbsolutePath();
            }
            return new File(path + File.separator + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the try throws; the internal files directory then serves as the
        // fallback.
        return new File(context.getFilesDir(), name);
    }

    /**
     * Wraps Environment.isExternalStorageRemovable, which reports on the primary external storage;
     * the annotation marks the API level that call needs.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static boolean isExternalStorageRemovable() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 244533963569182L);
            if (swordResult.isSupported) {
                return (boolean) swordResult.result;
            }
        }
        return Environment.isExternalStorageRemovable();
    }

    /**
     * 读取文件的内容为字节数组
     */
    public static byte[] readBytes(final String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(path, null, 244538258536479L);
            if (swordResult.isSupported) {
                return (byte[]) swordResult.result;
            }
        }
        byte[] res = null;
        FileInputStream ins = null;
        File file = new File(path);
        // Without the proxy this method never returns null: a missing path or a directory yields
        // an empty array.
        if (!file.exists() || !file.isFile()) {
            return new byte[0];
        }
        try {
            // The buffer is sized from file.length() cast to int and filled by a single read call.
            // For a zero-length file, read returns 0 and the result becomes an empty array.
            res = new byte[(int) file.length()];
            ins = new FileInputStream(file);
            int len = ins.read(res);
            if (len == 0) {// 错误分支
                res = null;
            }
        } catch (Exception ignore) {
            res = null;
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                    ins = null;
                } catch (Exception ignore) {
                }
            }
        }
        // Read errors and the zero-length case both end up here as an empty array.
        if (res == null) {
            res = new byte[0];
        }
        return res;
    }


    /**
     * 读取文件的文本内容的行
     */
    public static String readText(final String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(path, null, 244512488732697L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        // A null or empty path and a missing file both give "" rather than null.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        String result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuffer buff = new StringBuffer("");
            // readLine strips line endings and each line is re-terminated with "\n". So "a\r\nb"
            // reads as "a\nb\n", and any non-empty result ends with a newline.
            String line = reader.readLine();
            while (line != null) {
                buff.append(line);
                buff.append("\n");
                line = reader.readLine();
            }
            result = buff.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
            // Read errors also return "", the same result as for an empty file.
            result = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 把文本内容写入文件
     *
     * @param content 需要存的内容
     * @param path    存到的文件
     */
    public static boolean writeText(final String content, final String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(content, path, null, 244516783699994L);
            if (swordResult.isSupported) {
                return (boolean) swordResult.result;
            }
        }
        try {
            File file = new File(path);
            // Missing parent directories are created before the file; the results of mkdirs and
            // createNewFile are not checked. A path with no parent component makes getParentFile
            // null, and the resulting exception makes the method return false.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }

            // FileOutputStream truncates existing content, and the text is encoded as UTF-8
            // whatever the platform default is.
            Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "utf-8"));
            writer.write(content);
            writer.close();
            return true;
        } catch (Exception e) {
            Log.d("FileUtils", "write error:" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        // Reached after any exception, which has already been logged.
        return false;
    }


    /**
     * 把二进制数据写入文件
     *
     * @param path 需要存到文件路径
     * @param data 需要存的二进制数据
     */
    public static boolean writeBytes(final String path, final byte[] data) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(path, data, null, 244542553504280L);
            if (swordResult.isSupported) {
                return (boolean) swordResult.result;
            }
        }
        FileOutputStream outputStream = null;
        try {
            File file = new File(path);
            // Opening the stream creates or truncates the file but not its parent directories, so
            // a missing parent makes this method return false.
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on both outcomes: the stream is closed even after the successful return on
            // the write path.
            if (outputStream != null) {
                IoUtils.closeQuietly(outputStream);
            }
        }
        return false;
    }
}
