/*
 * Offers one stateless object of static-style helpers for creating, copying, moving, deleting,
 * sizing, reading and writing files and folders, plus asset extraction and content Uri resolution.
 * String-path overloads usually convert through getFileByPath and delegate to the File overloads,
 * so null and blank handling lives mostly in one place. Copy and move of single files and whole
 * trees share copyOrMoveFile and copyOrMoveDir, where a move is a copy followed by deleting the
 * source. Failures are mostly logged and reported as false, null, 0 or an empty string rather than
 * thrown, except toByteArray, which throws. The only shared state is the application-level Global
 * accessors for context, assets, cache dirs and system services.
 */
package com.lordaren.karaoke.lib.lib_util.io

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.lib_util.Global
import com.lordaren.karaoke.lib.lib_util.encryption.EncryptUtils
import com.lordaren.karaoke.lib.lib_util.strings.StringUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import kotlin.jvm.JvmOverloads

object FileUtils {
    /**
     * Log tag used by every LogUtil call in this object.
     */
    private const val TAG = "FileUtils"

    /**
     * Copies one file into destDirPath under the name destFileName, creating destDirPath first if
     * needed; the source path is not checked for being a file, so a missing source surfaces as an
     * IOException and a false result.
     */
    fun copy(
        srcFilePath: String?,
        destDirPath: String?,
        destFileName: String?
    )
            : Boolean {
        LogUtil.i(TAG, "copy:$srcFilePath $destDirPath $destFileName")
        // All three strings must be non-empty; any empty one skips all work and returns false.
        if (!StringUtils.isEmpty(srcFilePath) && !StringUtils.isEmpty(destDirPath) && !StringUtils.isEmpty(destFileName)) {
            val destDir = File(destDirPath!!)
            // The mkdirs result is ignored; if the directory cannot be made, the FileOutputStream
            // below fails and the IOException path returns false.
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            var bis: InputStream? = null
            var bos: OutputStream? = null
            try {
                val srcFile = File(srcFilePath!!)
                bis = BufferedInputStream(FileInputStream(srcFile))
                val destFile = File(destDirPath, destFileName!!)
                bos = BufferedOutputStream(FileOutputStream(destFile))
                // The private stream copy leaves both streams open, so this method owns closing
                // them in finally; the flush makes buffered bytes reach the file before true is
                // returned.
                copyFile(bis, bos)
                bos.flush()
                return true
            } catch (e: IOException) {
                LogUtil.e(TAG, "Failed to copy asset file: $destDirPath/$destFileName", e)
            } finally {
                if (null != bis) {
                    try {
                        bis.close()
                    } catch (e: IOException) {
                        LogUtil.w(TAG, e)
                    }
                }

                if (null != bos) {
                    try {
                        bos.close()
                    } catch (e: IOException) {
                        LogUtil.w(TAG, e)
                    }
                }

            }
            // Reached only after an IOException was caught and both streams were closed.
            return false
        }
        return false
    }

    /**
     * Non-empty paths go through getFileByPath and then copyOrMoveDir with isMove false; a blank
     * path makes getFileByPath return null, which copyOrMoveDir turns into false.
     */
    fun copyDir(srcDirPath: String?, destDirPath: String?): Boolean {
        return if (!StringUtils.isEmpty(srcDirPath) && !StringUtils.isEmpty(destDirPath)) {
            LogUtil.i(TAG, "copyDir: srcPath = $srcDirPath , destPath = $destDirPath")
            copyDir(getFileByPath(srcDirPath), getFileByPath(destDirPath))
        } else {
            false
        }
    }

    /**
     * Single-file copy; empty paths give false, otherwise copyOrMoveFile with isMove false
     * decides, including replacing an existing destination.
     */
    fun copyFile(srcFilePath: String?, destFilePath: String?): Boolean {
        return if (!StringUtils.isEmpty(srcFilePath) && !StringUtils.isEmpty(destFilePath)) {
            LogUtil.i(TAG, "copyFile: srcPath = $srcFilePath , destPath = $destFilePath")
            copyFile(getFileByPath(srcFilePath), getFileByPath(destFilePath))
        } else {
            false
        }
    }

    /**
     * String form of createFileByDeleteOldFile; a blank path yields a null File and so false.
     */
    fun createFileByDeleteOldFile(filePath: String?): Boolean {
        return createFileByDeleteOldFile(getFileByPath(filePath))
    }

    fun createOrExistsDir(dirPath: String?): Boolean {
        return createOrExistsDir(getFileByPath(dirPath))
    }

    fun createOrExistsFile(filePath: String?): Boolean {
        return createOrExistsFile(getFileByPath(filePath))
    }

    /**
     * Builds the File directly instead of through getFileByPath, so only an empty string is
     * rejected here; deleteMediaFile is passed through to deleteDir when the path is a folder.
     */
    @JvmOverloads
    fun delete(filePath: String?, deleteMediaFile: Boolean = false): Boolean {
        if (StringUtils.isEmpty(filePath)) {
            LogUtil.w(TAG, "delete path is empty")
            return false
        }
        return delete(File(filePath), deleteMediaFile)
    }

    /**
     * Directories go to deleteDir and everything else to deleteFile, which returns true for a path
     * that does not exist.
     */
    @JvmOverloads
    fun delete(file: File?, deleteMediaFile: Boolean = false): Boolean {
        if (file == null) {
            return false
        }
        return if (file.isDirectory) {
            deleteDir(file, deleteMediaFile)
        } else deleteFile(file)
    }

    /**
     * Empties a folder of every entry but keeps the folder itself.
     */
    fun deleteAllInDir(dirPath: String?): Boolean {
        return deleteAllInDir(getFileByPath(dirPath))
    }

    /**
     * The filter accepts every entry, so files are deleted and subfolders are removed through
     * deleteDir.
     */
    fun deleteAllInDir(dir: File?): Boolean {
        return deleteFilesInDirWithFilter(dir) { true }
    }

    @JvmOverloads
    fun deleteDir(dirPath: String?, deleteMediaFile: Boolean = false): Boolean {
        return deleteDir(getFileByPath(dirPath), deleteMediaFile)
    }

    /**
     * Depth-first removal: files are deleted, subfolders recurse, and the first failure stops the
     * walk and returns false, leaving the rest in place. A missing dir counts as success; a path
     * that is a file gives false.
     */
    @JvmOverloads
    fun deleteDir(dir: File?, deleteMediaFile: Boolean = false): Boolean {
        if (dir == null) {
            return false
        }// dir doesn't exist then return true
        if (!dir.exists()) {
            return true
        }
        // dir isn't a directory then return false
        if (!dir.isDirectory) {
            return false
        }
        // listFiles returns null when the folder cannot be read; that case skips the loop and,
        // with deleteMediaFile false, still tries dir.delete(), which fails for a non-empty
        // folder.
        val files = dir.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (file.isFile) {
                    if (!deleteFile(file)) {
                        return false
                    }
                } else if (file.isDirectory) {
                    if (!deleteDir(file, deleteMediaFile)) {
                        return false
                    }
                }
            }
        }
        // With deleteMediaFile true the folder itself is kept and the result only says whether it
        // could be listed; with false the now-empty folder is deleted and its delete() result is
        // returned.
        return if (deleteMediaFile) {
            files != null
        } else dir.delete()
    }

    /**
     * 如果删除文件夹成功, 返回true, 失败则返回false.
     */
    fun deleteDirectory(path: String, isDeleteHideFile: Boolean): Boolean {
        // Removes only files whose hidden state matches the flag, recursing into subfolders;
        // folders themselves are never deleted. Trace: with isDeleteHideFile true, ".nomedia"
        // gives !true xor true = true and is deleted, while "a.mp3" gives true xor true = false
        // and is kept; with the flag false the reverse holds.
        val folder = File(path)
        // dir doesn't exist then return true
        if (!folder.exists()) {
            return true
        }
        // dir isn't a directory then return false
        if (!folder.isDirectory) {
            return false
        }
        // A folder that cannot be listed gives false, while a missing path gave true above; the
        // first failed delete or failed subfolder also returns false at once.
        val files = folder.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    val name = file.name
                    val ifDelete = !name.startsWith(".") xor isDeleteHideFile
                    if (ifDelete) {
                        val result = file.delete()
                        if (!result) {
                            return false
                        }
                    }
                } else {
                    if (file.isDirectory) {
                        val result = deleteDirectory(file.absolutePath, isDeleteHideFile)
                        if (!result) {
                            return false
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * 如果删除文件夹成功, 返回true, 失败则返回false.
     *
     * @param whiteList 不删除的文件的绝对路径
     */
    fun deleteDirectory(path: String, whiteList: List<String>?): Boolean {
        // Deletes every file not in whiteList, recursing into subfolders and keeping all folders.
        // Matching uses exact absolute-path equality, so a whitelist entry written as a relative
        // path never matches; a null whiteList deletes every file.
        try {
            val folder = File(path)
            // dir doesn't exist then return true
            if (!folder.exists()) {
                return true
            }
            // dir isn't a directory then return false
            if (!folder.isDirectory) {
                return false
            }
            val files = folder.listFiles()
            if (files != null) {
                // Unlike the hidden-file variant, a failure breaks out of the loop instead of
                // returning, so the logging below still runs and result carries the false value
                // out.
                var result = true
                for (file in files) {
                    if (file.isFile) {
                        val needBeDeleted = whiteList == null || !whiteList.contains(file.absolutePath)
                        if (needBeDeleted) {
                            result = file.delete()
                            if (!result) {
                                break
                            }
                        }
                    } else {
                        if (file.isDirectory) {
                            result = deleteDirectory(file.absolutePath, whiteList)
                            if (!result) {
                                break
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "deleteDirectory:$path")
                LogUtil.d(TAG, "result:$result")
                return result
            } else {
                return false
            }
        } catch (e: NullPointerException) {
            LogUtil.e(TAG, "deleteDirectory", e)
        }
        return false
    }

    /**
     * String form of deleteFile; a blank path gives null and so false.
     */
    fun deleteFile(filePath: String?): Boolean {
        return deleteFile(getFileByPath(filePath))
    }

    /**
     * True when the path does not exist or is a file that was deleted; false for null and for an
     * existing directory, which this method never removes.
     */
    fun deleteFile(file: File?): Boolean {
        return file != null && (!file.exists() || file.isFile && file.delete())
    }

    fun deleteFilesInDir(dirPath: String?): Boolean {
        return deleteFilesInDir(getFileByPath(dirPath))
    }

    /**
     * Only plain files are accepted, so subfolders and their contents are left untouched.
     */
    fun deleteFilesInDir(dir: File?): Boolean {
        return deleteFilesInDirWithFilter(dir
        ) { pathname -> pathname.isFile }
    }

    fun deleteFilesInDirWithFilter(dirPath: String?, filter: FileFilter?): Boolean {
        return deleteFilesInDirWithFilter(getFileByPath(dirPath), filter)
    }

    /**
     * Walks only the top level of dir; accepted files are deleted directly, and accepted folders
     * go through deleteDir with deleteMediaFile false, so they are removed with all their
     * contents. A null dir or filter gives false, a missing dir gives true, and the first failure
     * returns false immediately.
     */
    fun deleteFilesInDirWithFilter(dir: File?, filter: FileFilter?): Boolean {
        if (dir == null || filter == null) {
            return false
        }// dir doesn't exist then return true
        if (!dir.exists()) {
            return true
        }
        // dir isn't a directory then return false
        if (!dir.isDirectory) {
            return false
        }
        val files = dir.listFiles()
        // An unreadable folder (null listing) and an empty folder both fall through to true.
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (filter.accept(file)) {
                    if (file.isFile) {
                        if (!file.delete()) {
                            return false
                        }
                    } else if (file.isDirectory) {
                        if (!deleteDir(file)) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * String form; a blank path gives null and so a size of 0.
     */
    fun getFileSize(filePath: String?): Long {
        return getFileSize(getFileByPath(filePath))
    }

    /**
     * Missing paths and null give 0; folders are summed recursively through getFolderSize, and
     * files use File.length().
     */
    fun getFileSize(file: File?): Long {
        if (file == null) {
            return 0
        }
        if (!file.exists()) {
            return 0
        }
        return if (file.isDirectory) {
            getFolderSize(file)
        } else file.length()
    }

    fun isDirectory(dirPath: String): Boolean {
        return isDirectory(getFileByPath(dirPath))
    }

    /**
     * All three conditions must hold, so a missing path is never a directory.
     */
    fun isDirectory(file: File?): Boolean {
        return file != null && file.exists() && file.isDirectory
    }

    fun isFile(filePath: String): Boolean {
        return isFile(getFileByPath(filePath))
    }

    fun isFile(file: File?): Boolean {
        return file != null && file.exists() && file.isFile
    }

    /**
     * Falls back to the path-string check when File.exists() is false, so on Android 10 and above
     * a path that the content resolver can open also counts as existing.
     */
    fun isFileExists(file: File?): Boolean {
        if (file == null) {
            return false
        }
        return if (file.exists()) {
            true
        } else isFileExists(file.absolutePath)
    }

    /**
     * 文件是否存在
     * 加上Android 10的公共媒体文件的存在性判断
     */
    fun isFileExists(filePath: String): Boolean {
        val file = getFileByPath(filePath)
        return if (file != null) {
            file.exists() || isFileExistsApi29(filePath)
        } else false
    }

    /**
     * Empty paths give false; otherwise the kind of the source decides between moveDir and
     * moveFile.
     */
    fun move(srcPath: String?, destPath: String?): Boolean {
        return if (!StringUtils.isEmpty(srcPath) && !StringUtils.isEmpty(destPath)) {
            move(getFileByPath(srcPath), getFileByPath(destPath))
        } else {
            false
        }
    }

    /**
     * A missing source is not a directory, so it goes to moveFile, where copyOrMoveFile rejects it
     * with false.
     */
    fun move(src: File?, dest: File?): Boolean {
        if (src == null) {
            return false
        }
        return if (src.isDirectory) {
            moveDir(src, dest)
        } else moveFile(src, dest)
    }

    fun moveDir(srcDirPath: String?, destDirPath: String?): Boolean {
        return if (!StringUtils.isEmpty(srcDirPath) && !StringUtils.isEmpty(destDirPath)) {
            LogUtil.i(TAG, "moveDir: srcPath = $srcDirPath , destPath = $destDirPath")
            moveDir(getFileByPath(srcDirPath), getFileByPath(destDirPath))
        } else {
            false
        }
    }

    /**
     * Moving a tree is a full recursive copy followed by deleteDir on the source; an earlier
     * failure stops before any source deletion at the top level.
     */
    fun moveDir(srcDir: File?, destDir: File?): Boolean {
        return copyOrMoveDir(srcDir, destDir, true)
    }

    fun moveFile(srcFilePath: String?, destFilePath: String?): Boolean {
        return if (!StringUtils.isEmpty(srcFilePath) && !StringUtils.isEmpty(destFilePath)) {
            LogUtil.i(TAG, "moveFile: srcPath = $srcFilePath , destPath = $destFilePath")
            moveFile(getFileByPath(srcFilePath), getFileByPath(destFilePath))
        } else {
            false
        }
    }

    /**
     * Copies the content into destFile and deletes srcFile only after the write reports success.
     */
    fun moveFile(srcFile: File?, destFile: File?): Boolean {
        return copyOrMoveFile(srcFile, destFile, true)
    }

    fun notifySystemToScan(filePath: String?) {
        notifySystemToScan(getFileByPath(filePath))
    }

    fun notifySystemToScan(file: File?) {
        if (file == null || !file.exists()) {
            return
        }

        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.parse("file://" + file.absolutePath)
        Global.getApplicationContext().sendBroadcast(intent)
    }

    // null indicate the file does not exist
    fun readString(f: File): String? {
        // Opens the file with buffering and hands the stream to readString(InputStream), which
        // reads at most available() bytes in a single read call.
        if (!f.exists()) {
            LogUtil.v(TAG, "readString：文件不存在")
            return null
        }
        val fis: InputStream
        try {
            fis = BufferedInputStream(FileInputStream(f))
        } catch (e: FileNotFoundException) {
            LogUtil.v(TAG, "readString：文件不存在", e)
            return null
        }

        // The stream is closed once in try and again in finally; closing an already closed
        // FileInputStream-backed stream does not throw, so the second close only matters if the
        // first one threw.
        val result = readString(fis)
        try {
            fis.close()
        } catch (e: IOException) {
            LogUtil.e(TAG, "file colse 1st try:", e)
        } finally {
            try {
                fis.close()
            } catch (e2: IOException) {
                LogUtil.e(TAG, "2nd:", e2)
            }

        }

        return result
    }

    /**
     * Sizes the buffer from available() and fills it with one read call, then decodes it as UTF-8.
     * Returns null for a null stream, an empty or failed read, an out-of-memory error while
     * allocating or decoding, or a buffer whose first byte is -1.
     */
    fun readString(fis: InputStream?): String? {
        if (fis == null) {
            return null
        }

        var buf: ByteArray? = null
        try {
            // For a 0-byte stream available() is 0, giving an empty buffer that the check below
            // turns into null.
            buf = ByteArray(fis.available())
            fis.read(buf)
        } catch (e: OutOfMemoryError) {
            LogUtil.e(TAG, "1st$e")
        } catch (e: IOException) {
            LogUtil.e(TAG, "1st:$e")
        }

        if (buf == null || buf.isEmpty()) {
            LogUtil.i(TAG, "文件读取失败")
            return null
        }

        // The non-null assertion is safe here because the null case returned just above.
        if (buf!![0].toInt() == -1) {
            LogUtil.i(TAG, "文件读取失败")
            return null
        }


        try {
            return String(buf, Charsets.UTF_8)
        } catch (e: OutOfMemoryError) {
            LogUtil.e(TAG, "readString:OutOfMemoryError", e)
        }

        return null
    }

    /**
     * Uses the global asset manager because the context argument is null.
     */
    fun readStringFromAsset(pAssetFilePath: String): String? {
        return readStringFromAsset(null, pAssetFilePath)
    }

    /**
     * Opens the asset, reads it through readString(InputStream) and closes it; any IOException
     * from open or read gives null after logging.
     */
    fun readStringFromAsset(context: Context?, pAssetFilePath: String): String? {
        val assetManager = if (context == null) Global.getAssets() else context.assets
        var fis: InputStream? = null
        try {
            fis = assetManager.open(pAssetFilePath)
            val result = readString(fis)
            fis.close()
            return result
        } catch (e: IOException) {
            LogUtil.e(TAG, "1st try:", e)
        } finally {
            if (null != fis) {
                try {
                    fis.close()
                } catch (e2: IOException) {
                    LogUtil.e(TAG, "2nd:", e2)
                }

            }
        }
        return null
    }

    fun rename(filePath: String?, newName: String): Boolean {
        return rename(getFileByPath(filePath), newName)
    }

    fun rename(file: File?, newName: String): Boolean {
        // file is null then return false

        // file doesn't exist then return false
        if (file == null) {
            // A null or missing file gives false, a blank new name gives false, and an unchanged
            // name gives true without touching the disk.
            return false
        }
        if (!file.exists()) {
            return false
        }
        // the new name is space then return false
        if (StringUtils.isSpace(newName)) {
            return false
        }
        // the new name equals old name then return true
        if (newName == file.name) {
            return true
        }
        // The new file is a sibling in the same parent; with no parent the bare new name is used,
        // which resolves against the process working directory.
        val newFile = File((if (file.parent == null) "" else file.parent + File.separator)
                + newName)
        // the new name of file exists then return false
        return !newFile.exists() && file.renameTo(newFile)
    }

    /**
     * Creates an empty file, first removing any existing file at the path; an existing directory
     * at the path makes deleteFile return false, so the method gives false.
     */
    fun createFileByDeleteOldFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // file exists and unsuccessfully delete then return false
        if (!deleteFile(file)) {
            return false
        }
        // create file's parent dir if not exists
        if (!createOrExistsDir(file.parentFile)) {
            return false
        }
        try {
            return file.createNewFile()
        } catch (e: IOException) {
            LogUtil.w(TAG, "createFileByDeleteOldFile error: $e", e)
            return false
        }

    }

    /**
     * An existing path counts only when it is a directory; an existing plain file with that name
     * gives false, and a missing one is created with all missing parents.
     */
    fun createOrExistsDir(file: File?): Boolean {
        return file != null && if (file.exists()) file.isDirectory else file.mkdirs()
    }

    /**
     * An existing path is accepted only when it is a plain file and is left unchanged. Otherwise
     * the parent folders are created and an empty file is made, with an IOException logged and
     * reported as false.
     */
    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (file.exists()) {
            return file.isFile
        }
        // createNewFile returns false if something created the file between the exists check and
        // this call.
        return if (!createOrExistsDir(file.parentFile)) {
            false
        } else try {
            file.createNewFile()
        } catch (e: IOException) {
            LogUtil.e(TAG, "createOrExistsFile: $e", e)
            false
        }

    }

    /**
     * Empty paths give false; otherwise the File overload picks a tree or a single-file copy from
     * the source.
     */
    fun copy(
        srcFilePath: String?,
        destFilePath: String?
    )
            : Boolean {
        return if (!StringUtils.isEmpty(srcFilePath) && !StringUtils.isEmpty(destFilePath)) {
            copy(getFileByPath(srcFilePath), getFileByPath(destFilePath))
        } else {
            false
        }
    }

    /**
     * Like move, the source type decides; a missing source goes to copyFile and fails there.
     */
    fun copy(
        src: File?,
        dest: File?
    )
            : Boolean {
        if (src == null) {
            return false
        }
        return if (src.isDirectory) {
            copyDir(src, dest)
        } else copyFile(src, dest)
    }

    fun copyDir(srcDir: File?, destDir: File?): Boolean {
        return copyOrMoveDir(srcDir, destDir, false)
    }

    fun copyFile(srcFile: File?, destFile: File?): Boolean {
        return copyOrMoveFile(srcFile, destFile, false)
    }

    /**
     * Streams in 16 KiB chunks until read returns -1, writing only the len bytes actually read
     * each time; it neither flushes nor closes, so callers must do both.
     */
    private fun copyFile(source: InputStream, dest: OutputStream) {
        val buffer = ByteArray(16 * 1024)
        var len = 0
        do {
            len = source.read(buffer)
            if (len == -1) break
            dest.write(buffer, 0, len)
        } while (true)
    }

    /**
     * Turns each byte into two lowercase hex digits, each preceded by a space: bytes 0x0A and 0xFF
     * become " 0a ff". The mask with 0xFF keeps negative bytes from expanding to eight digits.
     */
    private fun byte2hex(b: ByteArray): String { // 二进制转字符串
        val sb = StringBuilder()
        var tmp = ""
        for (n in b.indices) {
            tmp = Integer.toHexString(b[n].toInt() and 0xFF)
            sb.append(if (tmp.length == 1) " 0$tmp" else " $tmp")
        }
        return sb.toString()

    }

    /**
     * Shared engine for copyDir and moveDir. Both Files must be non-null, the source must be an
     * existing folder, and the destination folder is created if needed. Each entry is copied or
     * moved under the same name, and the first failure returns false, leaving a partial result.
     */
    private fun copyOrMoveDir(
        srcDir: File?,
        destDir: File?,
        isMove: Boolean = false
    ): Boolean {
        if (srcDir == null || destDir == null) {
            return false
        }

        // Both paths get a trailing separator so the nesting test below compares whole path parts.
        // Trace: src "/a/b" and dest "/a/b/c" give "/a/b/c/".startsWith("/a/b/"), which is
        // refused, while dest "/a/bc" gives "/a/bc/", which is allowed.
        val srcPath = srcDir.path + File.separator
        val destPath = destDir.path + File.separator
        // Refusing a destination inside the source, or equal to it, keeps the recursion from
        // copying into the tree it is still walking.
        if (destPath.startsWith(srcPath)) {
            return false
        }
        if (!srcDir.exists() || !srcDir.isDirectory) {
            return false
        }
        if (!createOrExistsDir(destDir)) {
            return false
        }
        val files = srcDir.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (i in files.indices) {
                val file = files[i]
                val oneDestFile = File(destPath + file.name)
                if (file.isFile) {
                    if (!copyOrMoveFile(file, oneDestFile, isMove)) {
                        return false
                    }
                } else if (file.isDirectory) {
                    if (!copyOrMoveDir(file, oneDestFile, isMove)) {
                        return false
                    }
                }
            }
        }
        // For a move the source tree is deleted only after every entry succeeded; since moved
        // files are already gone, deleteDir mostly removes emptied folders.
        return if (!isMove) {
            true
        } else {
            deleteDir(srcDir)
        }
    }

    /**
     * Shared engine for single-file copy and move. Same-path, missing or non-file sources give
     * false. An existing destination is deleted first, and its parent folders are created. The
     * bytes are written through FileIOUtils.writeFileFromIS.
     */
    private fun copyOrMoveFile(
        srcFile: File?,
        destFile: File?,
        isMove: Boolean = false
    ): Boolean {
        if (srcFile == null || destFile == null) {
            return false
        }
        // srcFile equals destFile then return false
        if (srcFile == destFile) {
            return false
        }
        // srcFile doesn't exist or isn't a file then return false
        if (!srcFile.exists() || !srcFile.isFile) {
            return false
        }
        // An existing destination must be removable first; if it is a non-empty folder, delete
        // fails and the method gives false.
        if (destFile.exists()) {
            if (!destFile.delete()) {
                return false
            }
        }
        // dest file's parent dir doesn't exist then create it
        if (!createOrExistsDir(destFile.parentFile)) {
            return false
        }
        // For a move the source is deleted only when the write reported success, so a failed write
        // leaves the source in place.
        try {
            return if (!isMove) {
                FileIOUtils.writeFileFromIS(destFile.absolutePath, FileInputStream(srcFile))
            } else {
                if (FileIOUtils.writeFileFromIS(
                        destFile.absolutePath,
                        FileInputStream(srcFile)
                    )
                ) deleteFile(srcFile) else false
            }
        } catch (e: FileNotFoundException) {
            LogUtil.w(TAG, "copyOrMoveFile: $e", e)
            return false
        }

    }

    /**
     * Prefers the external cache folder and falls back to the internal one; returns null only when
     * both are null.
     */
    private fun getCachePath(extName: String): String? {
        val cacheDir = Global.getExternalCacheDir() ?: Global.getCacheDir()
        return if (cacheDir == null) null else File(cacheDir, extName).absolutePath
    }

    /**
     * 获取文件的绝对路径
     */
    fun getFileAbsolutePath(uri: Uri?): String? {
        // Resolves a Uri to a file-system path. Document Uris from the external-storage, downloads
        // and media providers are handled case by case; other content Uris query the "_data"
        // column; file Uris return their path. Anything unmatched, including non-primary storage
        // volumes, gives null.
        if (uri == null) {
            return null
        }
        // Document Uris from an unrecognized provider match none of the branches and fall through
        // to null.
        if (DocumentsContract.isDocumentUri(Global.getContext(), uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For a docId like "primary:Music/a.mp3", split[1] is "Music/a.mp3", and it is
                // resolved under the external storage root. Volumes other than "primary" fall
                // through and give null.
                val split = docId.split(":".toRegex()).toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // The downloads document id is parsed as a number; a non-numeric id throws, is
                // logged, and the method returns null.
                try {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), docId.toLong()
                    )
                    return getDataColumn(Global.getContext(), contentUri, null, null)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "getFileAbsolutePath", e)
                }

            } else if (isMediaDocument(uri)) {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // Media document ids are "type:id"; only image, video and audio types map to a
                // MediaStore table, and any other type leaves contentUri null and gives null.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                // Looks the row up by its _id in the chosen MediaStore table, using the part after
                // the colon.
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])

                if (contentUri != null) {
                    return getDataColumn(Global.getContext(), contentUri, selection, selectionArgs)
                }
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {

            // Return the remote address
            return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                Global.getContext(),
                uri,
                null,
                null
            )

        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * A null or blank path, as judged by StringUtils.isSpace, gives null, which is how the String
     * overloads across this object turn bad paths into false, 0 or no-op results.
     */
    fun getFileByPath(filePath: String?): File? {
        return if (StringUtils.isSpace(filePath)) null else File(filePath)
    }

    /**
     * 获取某个文件夹下所有文件的路径，子目录下的文件总会递归加入
     *
     * @param dir               需要获取文件的目录
     * @param needDetectChildDir 是否把子目录本身的路径也加入结果
     * @return 文件路径列表
     */
    fun getFilesOfDir(dir: String, needDetectChildDir: Boolean): ArrayList<String> {
        // Collects canonical paths of all files under dir, recursing into every subfolder; folder
        // paths are added before their contents only when needDetectChildDir is true. A missing,
        // unreadable or empty dir gives an empty list.
        val rootDir = File(dir)
        val result = ArrayList<String>()
        val files = rootDir.listFiles()
        if (files == null || files.isEmpty()) {
            return ArrayList()
        }
        // canonicalPath can throw IOException; the catch ends the whole walk and returns the paths
        // collected so far.
        try {
            for (file in files) {
                if (file.isDirectory) {
                    if (needDetectChildDir) {
                        result.add(file.canonicalPath)
                    }
                    val childRst = getFilesOfDir(file.canonicalPath , needDetectChildDir)
                    result.addAll(childRst)
                } else {
                    result.add(file.canonicalPath)
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "getFilesOfDir error. $e")
        }

        return result
    }

    /**
     * Recursive sum of File.length() over every file below file; folders that cannot be listed add
     * 0, and a plain file passed in directly also gives 0.
     */
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        val fileList = file.listFiles()
        if (fileList != null) {
            for (aFileList in fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory) {
                    size = size + getFolderSize(aFileList)
                } else {
                    size = size + aFileList.length()
                }
            }
        }
        return size
    }

    /**
     * Free bytes on the file system holding pathName: block size times available blocks, e.g. 4096
     * × 1000 = 4,096,000. An empty path gives 0; StatFs throws for a path it cannot stat.
     */
    fun getFsAvailableSize(pathName: String?): Long {
        if (TextUtils.isEmpty(pathName)) {
            return 0
        }
        val fsStat = StatFs(pathName)
        return fsStat.blockSizeLong * fsStat.availableBlocksLong
    }

    /**
     * Total capacity in bytes: block size times total block count, with the same empty-path and
     * StatFs rules as getFsAvailableSize.
     */
    fun getFsTotalSize(pathName: String?): Long {
        if (TextUtils.isEmpty(pathName)) {
            return 0
        }
        val fsStat = StatFs(pathName!!)
        return fsStat.blockSizeLong * fsStat.blockCountLong
    }

    /**
     * Delegates to EncryptUtils; the form of the returned string is decided there.
     */
    fun getSHA1ByFile(file: File): String {
        return EncryptUtils.encryptSHA1File2String(file)
    }


    /**
     * 是否是 folder 的子目录
     */
    fun isInFolder(folder: File, file: File): Boolean {
        // Substring test on the raw path strings, not a walk up the parents: "/a/b/c" is inside
        // "/a/b", and so is "/x/a/b/c", and "/a/bc" is too.
        return file.path.contains(folder.path)
    }

    /**
     * 从Asset读取文件到byte数组
     *
     * @return 成功: 文件内容
     */
    fun readBytesFromAsset(fileName: String?): ByteArray? {
        // Reads an asset into a buffer sized by available() with one read call; a null fileName
        // fails on the non-null assertion, and an IOException is logged and gives null.
        val assetManager = Global.getAssets()
        var input: InputStream? = null
        try {
            input = assetManager.open(fileName!!)
            val buf = ByteArray(input!!.available())
            input!!.read(buf)
            return buf
        } catch (e: IOException) {
            LogUtil.e(TAG, "1st try:", e)
        } finally {
            if (null != input) {
                try {
                    input!!.close()
                } catch (e2: IOException) {
                    LogUtil.e(TAG, "2nd:", e2)
                }

            }
        }
        return null
    }

    /**
     * Returns the first 16 bytes of the file as spaced hex through byte2hex, or an empty string
     * for an empty path, a missing file, a file shorter than 16 bytes, a zero-length read or an
     * IOException.
     */
    fun readFile16Byte(pcmPath: String?): String {

        if (TextUtils.isEmpty(pcmPath)) {
            return ""
        }

        val pcmFile = File(pcmPath!!)
        if (!pcmFile.exists() || pcmFile.length() < 16) {
            return ""
        }

        var fis: InputStream? = null
        try {
            fis = FileInputStream(pcmFile)
            val buf = ByteArray(16)
            val ret = fis!!.read(buf)
            // A single read may return fewer than 16 bytes; the remaining buffer slots stay 0 and
            // are still formatted.
            if (ret > 0) {
                return byte2hex(buf)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (null != fis) {
                try {
                    fis!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return ""
    }

    /**
     * Reads one Java-serialized object from the file; a missing file, IO failure or unknown class
     * is logged at verbose level and gives null.
     */
    fun readObject(f: File): Any? {
        var result: Any? = null
        if (!f.exists()) {
            LogUtil.v(TAG, "readObject：文件不存在")
            return result
        }

        var fis: FileInputStream? = null
        var objInFile: ObjectInputStream? = null

        // The ObjectInputStream constructor reads the stream header at once, so a file that is not
        // a serialized stream fails here with an IOException.
        try {
            fis = FileInputStream(f)
            objInFile = ObjectInputStream(fis!!)
            result = objInFile!!.readObject()
            return result
        } catch (e: FileNotFoundException) {
            LogUtil.v(TAG, "readObject：文件不存在", e)
        } catch (e: IOException) {
            LogUtil.v(TAG, "readObject：IO错误", e)
        } catch (e: ClassNotFoundException) {
            LogUtil.v(TAG, "readObject：找不到类", e)
        } finally {
            if (null != objInFile) {
                try {
                    objInFile.close()
                } catch (e: Exception) {
                    LogUtil.e(TAG, e.toString())
                }

            }

            if (null != fis) {
                try {
                    fis.close()
                } catch (e: Exception) {
                    LogUtil.e(TAG, e.toString())
                }

            }
        }
        return null
    }

    // false indicate failed
    fun saveFile(f: File?, data: ByteArray?): Boolean {
        // Writes data over the whole file, replacing old content; a null file or null data gives
        // false without touching the disk.
        if (data == null) {
            return false
        }

        if (f == null) {
            return false
        }

        // The parent folder is not created here, so a missing parent makes FileOutputStream throw
        // FileNotFoundException and the result false. Error is caught too, so an out-of-memory
        // during the write is also logged and reported as false.
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(f)
            fos!!.write(data)
            return true
        } catch (e: FileNotFoundException) {
            LogUtil.e(TAG, e.toString())
        } catch (e: Error) {
            LogUtil.e(TAG, e.toString())
        } catch (e: Exception) {
            LogUtil.e(TAG, e.toString())
        } finally {
            if (null != fos) {
                try {
                    fos.close()
                } catch (e: Exception) {
                    LogUtil.e(TAG, e.toString())
                }

            }
        }
        return false
    }

    // false indicate failed
    fun saveObject(f: File?, obj: Any?): Boolean {
        // Serializes obj into f with Java serialization, replacing the file; null arguments give
        // false. The object must be serializable, or writeObject throws and the result is false.
        if (obj == null) {
            return false
        }

        if (f == null) {
            return false
        }

        var fos: FileOutputStream? = null
        var objOutFile: ObjectOutputStream? = null
        try {
            // Creating the file first also creates its missing parent folders through
            // createOrExistsFile; its result is ignored, and a failure shows up as the
            // FileNotFoundException below.
            if (!f.exists()) {
                createOrExistsFile(f)
            }

            fos = FileOutputStream(f)
            objOutFile = ObjectOutputStream(fos)
            objOutFile!!.writeObject(obj)
            return true
        } catch (e: FileNotFoundException) {
            LogUtil.e(TAG, e.toString())
        } catch (e: Error) {
            LogUtil.e(TAG, e.toString())
        } catch (e: Exception) {
            LogUtil.e(TAG, e.toString())
        } finally {
            if (null != fos) {
                try {
                    fos.close()
                } catch (e: Exception) {
                    LogUtil.e(TAG, e.toString())
                }

            }

            if (null != objOutFile) {
                try {
                    objOutFile.close()
                } catch (e: Exception) {
                    LogUtil.e(TAG, e.toString())
                }

            }
        }
        return false
    }

    /**
     * 通过文件路径拿ByteArray
     */
    @Throws(IOException::class)
    fun toByteArray(filePath: String?): ByteArray? {

        // Returns the whole file as bytes; an empty path gives null, a missing file throws
        // FileNotFoundException, and read errors are rethrown after printing.
        if (StringUtils.isEmpty(filePath)) {
            return null
        }

        val f = File(filePath)
        if (!f.exists()) {
            throw FileNotFoundException(filePath)
        }

        // The initial capacity is the file length cast to Int; the array grows if the file turned
        // out larger when read.
        val bos = ByteArrayOutputStream(f.length().toInt())

        var `in`: BufferedInputStream? = null
        try {
            `in` = BufferedInputStream(FileInputStream(f))
            val buf = ByteArray(4096)
            var len: Int = 0
            // Reads 4 KiB at a time until read returns -1, appending exactly len bytes each time.
            while (true) {
                len = `in`.read(buf, 0, buf.size)
                if (-1 == len) {
                    break
                }
                bos.write(buf, 0, len)
            }
            return bos.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            if (null != `in`) {
                try {
                    `in`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            bos.close()
        }
    }

    /**
     * Integer division by one million, in decimal units: 5,000,000 gives 5 and 999,999 gives 0.
     */
    fun toMib(size: Long): Long {
        return size / 1000 / 1000
    }

    /**
     * 将URL字串转换成文件名的格式：如果采用hash，以hash code为文件名，不保留文件拓展名；否则去掉 file:// 前缀
     *
     * @param value 输入的字符串
     * @param hash  是转换成hash值还是采用原始字符串
     * @return 返回字符串
     */
    fun urlKey2FileName(value: String?, hash: Boolean): String {
        // A null value is treated as "", which hashes to "0".
        var result = value ?: ""

        if (hash) {
            // String.hashCode can be negative, so the name may start with a minus sign, and
            // different inputs can share the same name.
            result = result.hashCode().toString()
        } else {
            if (result.contains("file://")) {
                result = result.substring(7, result.length)
            }
        }

        return result
    }

    /**
     * Queries only the "_data" column and returns it from the first row; no row, a null cursor, or
     * any Throwable (logged) gives null, and the cursor is closed in every case.
     */
    private fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {

        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        try {
            cursor = context.getContentResolver().query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor!!.moveToFirst()) {
                val columnIndex = cursor!!.getColumnIndexOrThrow(column)
                return cursor!!.getString(columnIndex)
            }
        } catch (e: Throwable) {
            LogUtil.w(TAG, e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        return null
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }


    /**
     * 判断外存是否可用
     */
    private fun isRemovableSDMounted(filePath: String): Boolean {
        // Uses reflection on StorageManager to list volumes; for each removable one it reads the
        // path and state, and returns true only if filePath contains that path and the state
        // equals MEDIA_MOUNTED. Any reflection or cast failure is logged and gives false.
        LogUtil.d(TAG, "isRemovableSDMounted -> filePath:" + filePath)

        val mStorageManager = Global.getSystemService(
            Context.STORAGE_SERVICE) as StorageManager

        try {
            val storageVolumeClazz = StorageManager::class.java
            val getVolumeList = storageVolumeClazz.getMethod("getVolumeList")
            getVolumeList.isAccessible = true

            val result = getVolumeList.invoke(mStorageManager)
            // Each volume object is probed by method name at runtime, so any volume class lacking
            // isRemovable or getPath throws and ends the whole check with false.
            for (storageVolume in result as Array<*>) {
                val isRemovableBool = storageVolume!!.javaClass.getMethod("isRemovable").invoke(storageVolume) as Boolean
                if (isRemovableBool) {
                    val path = storageVolume.javaClass.getMethod("getPath").invoke(storageVolume) as String
                    val isSDCardMounted = mStorageManager.javaClass.getMethod("getVolumeState", String::class.java).invoke(mStorageManager, path) as String
                    LogUtil.d(TAG, "isSDMounted -> path:" + path + ", state:" + isSDCardMounted)
                    if (filePath.contains(path) && Environment.MEDIA_MOUNTED == isSDCardMounted) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "isRemovableSDMounted error: $e", e)
            return false
        }

        return false
    }

    /**
     * Android 10 及以上通过 ContentResolver 打开该 uri 来判断文件是否存在
     */
    private fun isFileExistsApi29(url: String): Boolean {

        // On Android 10 and above the string is opened as a Uri in read mode through the content
        // resolver, and being able to open it counts as existing; below Android 10, and on failure
        // to open, the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val dataUri = Uri.parse(url)

                val contentResolver = Global.getContext().contentResolver

                // The descriptor is closed at once, since only the success of opening it matters.
                val newPathUri = contentResolver.openAssetFileDescriptor(dataUri, "r") ?: return false
                newPathUri.close()
                return true
            } catch (ex: FileNotFoundException) {
                LogUtil.w(TAG, "isFileExistsApi29: $ex")
            } catch (ex: IOException) {
                LogUtil.w(TAG, "isFileExistsApi29: $ex")
            }

        }

        return false
    }

    /**
     * Extracts one asset to outPath, deleting any existing file or folder there first and creating
     * missing parent folders. On IOException the partial output is deleted, so a failed copy
     * leaves nothing behind; empty arguments do nothing.
     */
    fun copyAssetFile(pContext: Context, pAssetFilePath: String, outPath: String?) {

        if (!StringUtils.isEmpty(pAssetFilePath) && !StringUtils.isEmpty(outPath)) {
            val outFile = File(outPath!!)
            if (outFile.exists()) {
                FileUtils.delete(outFile)
            }

            val assetManager = pContext.getAssets()
            var bis: InputStream? = null
            var bos: OutputStream? = null
            try {
                bis = assetManager.open(pAssetFilePath)
                // make sure path exists
                val parentFile = outFile.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        LogUtil.e(TAG, "Failed to mkdirs" + parentFile)
                    }
                }
                bos = FileOutputStream(outFile)
                copyFile(bis!!, bos!!)
                bis!!.close()
                // Nulling the input after closing it keeps the finally block from closing it
                // again.
                bis = null
                bos!!.flush()
                bos!!.close()
            } catch (e: IOException) {
                LogUtil.e(TAG, "Failed to copy asset file: $pAssetFilePath", e)
                FileUtils.delete(outFile)
            } finally {
                if (null != bis) {
                    try {
                        bis!!.close()
                    } catch (e: IOException) {
                        LogUtil.w(TAG, e)
                    }

                }

                if (null != bos) {
                    try {
                        bos!!.close()
                    } catch (e: IOException) {
                        LogUtil.w(TAG, e)
                    }

                }
            }

        }
    }

    /**
     * Copies the asset at pAssetsPath into the folder pAssetFilePath, keeping the asset's relative
     * path. Trace: asset "fonts/a.ttf" with target "/x" is written to "/x/fonts/a.ttf", and
     * "/x/fonts" is created if missing. A target folder that cannot be made ends the call after
     * logging.
     */
    fun copyAssets(pContext: Context, pAssetsPath: String?, pAssetFilePath: String?) {

        if (!StringUtils.isEmpty(pAssetsPath) && !StringUtils.isEmpty(pAssetFilePath)) {
            val targetDir = File(pAssetFilePath!!)
            if (!targetDir.exists()) {
                if (!targetDir.mkdirs()) {
                    val errorLog = String.format("copyAssets -> create dir fail [%s]", pAssetFilePath)
                    LogUtil.i(TAG, errorLog)
                    return
                }
            }
            val assetManager = pContext.assets
            var bis: InputStream? = null
            var bos: OutputStream? = null
            try {
                bis = assetManager.open(pAssetsPath!!)
                val outFile = File(pAssetFilePath, pAssetsPath)
                // make sure path exists
                val parentFile = outFile.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        LogUtil.e(TAG, "Failed to mkdirs" + parentFile)
                    }
                }
                bos = FileOutputStream(outFile)
                copyFile(bis!!, bos!!)
                bis!!.close()
                bos!!.flush()
                bos!!.close()
            } catch (e: IOException) {
                // Unlike copyAssetFile, a failed copy here leaves any partly written output file
                // in place.
                LogUtil.e(TAG, "Failed to copy asset file: $pAssetsPath", e)
            } finally {
                if (null != bis) {
                    try {
                        bis!!.close()
                    } catch (e: IOException) {
                        LogUtil.w(TAG, e)
                    }

                }

                if (null != bos) {
                    try {
                        bos!!.close()
                    } catch (e: IOException) {
                        LogUtil.w(TAG, e)
                    }

                }
            }

        }
    }

    /**
     * Returns the File for path, creating the folder with its parents when it does not exist;
     * mkdirs failing or throwing SecurityException gives null. An existing path is returned even
     * if it is a plain file.
     */
    fun createDir(path: String): File? {
        val dir = File(path)
        if (!dir.exists()) {
            var result = false
            try {
                result = dir.mkdirs()
            } catch (e: SecurityException) {
                LogUtil.i(TAG, "exception happen when mkdirs")
            }

            if (!result) {
                LogUtil.w(TAG, "mkdirs failed:$path")
                return null
            }
        }
        return dir
    }

}
