/*
 * Packs files and directory trees into zip archives and extracts archives back into a directory.
 * Every zip method opens a ZipOutputStream and hands each top-level source to compress, which
 * recurses through directories and names each entry by its parent path. The unzip methods
 * enumerate entries and drop or refuse names containing "../" or resolving outside the target
 * (isInDir), then copy each entry through unzipChildFile or an inline loop. The safe-prefixed
 * wrappers turn an IOException into false, and string-path overloads convert through
 * FileUtils.getFileByPath and delegate to the File overloads.
 */
package com.lordaren.karaoke.lib.lib_util.io

import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.lib_util.strings.StringUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Zip 压缩与解压工具
 */
object ZipUtils {

    private const val TAG = "ZipUtils"

    /**
     * Chunk size in bytes for every copy loop here; each read moves at most this many bytes.
     */
    private const val BUFFER_LEN = 8192

    /**
     * Called from safeUnzipFileWithListener after each chunk is read, with percent on a 0 to 100
     * scale, e.g. 4096 bytes read of 16384 total gives 25.0.
     */
    interface UnZipListener {
        fun zipProgress(percent: Float, readSize: Long, totalSize: Long)
    }

    /**
     * 获取压缩文件中所有项的注释
     *
     * @param zipFilePath 压缩文件路径
     * @return 项的注释链表
     * @throws IOException IO 异常
     */
    @Throws(IOException::class)
    fun getComments(zipFilePath: String?): List<String?>? {
        // Converts the path and defers to the File overload, which returns null when given null.
        return getComments(FileUtils.getFileByPath(zipFilePath))
    }

    /**
     * 获取压缩文件中所有项的注释.
     *
     * @param zipFile 压缩文件
     * @return 项的注释链表
     * @throws IOException IO 异常
     */
    @Throws(IOException::class)
    fun getComments(zipFile: File?): List<String?>? {
        if (zipFile == null) return null
        val comments: MutableList<String?> = ArrayList()
        val zip = ZipFile(zipFile)
        var entries: Enumeration<*> = zip.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement() as ZipEntry
            // The comment may be null, so the list can hold nulls; it has one element per entry in
            // archive order.
            val entryComment = entry.comment
            comments.add(entryComment)
        }
        zip.close()
        return comments
    }

    /**
     * 解压文件，并通过监听回调解压进度
     */
    @JvmOverloads
    fun safeUnzipFileWithListener(zipFilePath: String?, destDirPath: String?, listener: UnZipListener? = null): Boolean {
        // Collects failure from both the extraction loop and the final close, so close is still
        // attempted after extraction fails.
        var isError = false
        LogUtil.i(TAG, "new file:$zipFilePath, $destDirPath")
        // Returns before touching the disk when either path is empty.
        if (StringUtils.isEmpty(zipFilePath) || StringUtils.isEmpty(destDirPath)) return false
        // Computed before extraction; it is 0 when the archive cannot be read, which turns off
        // progress callbacks below.
        val zipTrueSize = getZipTrueSize(zipFilePath)
        val dstFile = File(destDirPath!!)
        if (!dstFile.exists()) {
            dstFile.mkdirs()
        }
        //设置压缩包文件
        val inputFile = File(zipFilePath!!)
        // If the archive cannot be opened, only the destination directory may have been created so
        // far.
        val zipFile: ZipFile = try {
            ZipFile(inputFile)
        } catch (e: ZipException) {
            e.printStackTrace()
            LogUtil.i(TAG, "ZipException")
            return false
        } catch (e: IOException) {
            LogUtil.i(TAG, "IOException")
            e.printStackTrace()
            return false
        }
        try {
            val entryEnumeration = zipFile.entries()

            //用来记录已经读取的文件的大小
            var readSize: Long = 0
            // readSize keeps growing across all entries, so progress covers the whole archive
            // rather than a single entry.
            while (entryEnumeration.hasMoreElements()) {
                val zipEntry = entryEnumeration.nextElement() as ZipEntry
                // The raw name is checked here; backslashes are not rewritten as in unzipFile, so
                // only a literal "../" is matched.
                val zipEntryName = zipEntry.name
                //判断路径是否安全
                if (zipEntryName.contains("../")
                    || !isInDir(dstFile, File(destDirPath + File.separator + zipEntryName))) {
                    // An unsafe entry aborts the whole extraction through the catch below; files
                    // already written stay on disk.
                    LogUtil.i("unZipFile", "unsecurity zipfile!! please check is valid!!")
                    throw Exception("unsecurity zipfile!! please check is valid!!")
                }

                //如果是一个文件夹
                if (zipEntry.isDirectory) {
                    //获取文件夹名
                    val dirName = zipEntry.name
                    //拼接字符串
                    val strPath = destDirPath + File.separator + dirName
                    //实例化
                    val layerFile = File(strPath)
                    //若文件不存在则创建一份
                    if (!layerFile.exists()) {
                        layerFile.mkdirs()
                    }
                } else {
                    //如果是一个文件
                    //使用字节流读取zip文件
                    val inputStream = zipFile.getInputStream(zipEntry)
                    //拼接路径字符串
                    val outPath = destDirPath + File.separator + zipEntry.name
                    val outFile = File(outPath)
                    //实例化文件  这样可以直接得到文件名
                    FileUtils.createOrExistsFile(outFile)
                    // FileOutputStream truncates any existing file, so earlier contents at that
                    // path are overwritten.
                    val fileOutputStream: OutputStream = FileOutputStream(outFile)
                    val buffer = ByteArray(BUFFER_LEN)
                    var len: Int
                    while (inputStream.read(buffer).also { len = it } > 0) {
                        readSize += len.toLong()
                        //读取文件大小 用来 回调 进度
                        if (null != listener && zipTrueSize > 0) {
                            // Progress is 100 * readSize / zipTrueSize, e.g. 3000 bytes read of
                            // 12000 gives 25.0.
                            listener.zipProgress((100 * readSize).toFloat() / zipTrueSize, readSize, zipTrueSize)
                        }
                        fileOutputStream.write(buffer, 0, len)
                    }
                    inputStream.close()
                    fileOutputStream.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "safeUnzipFileWithListener error", e)
            // The caller only sees false; which entry failed is recorded solely in the log.
            isError = true
        }
        try {
            // Runs whether or not extraction failed, so the archive handle is released in both
            // cases.
            zipFile.close()
        } catch (e: IOException) {
            e.printStackTrace()
            isError = true
        }
        return !isError
    }

    /**
     * 安全压缩文件的文件集合
     *
     * @param srcFiles 源文件
     * @param zipFile  压缩文件
     * @param comment  注释
     * @return `true`: 成功<br></br>`false`: 失败
     */
    @JvmName("safeZipCollectionFiles")
    @JvmOverloads
    fun safeZipCollectionFiles(srcFiles: Collection<File?>?, zipFile: File?, comment: String? = null): Boolean {
        // Only IOException becomes false; any other exception still reaches the caller.
        return try {
            zipCollectionFiles(srcFiles, zipFile, comment)
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeZipCollectionFilesA error : $e", e)
            false
        }
    }

    @JvmName("safeZipCollectionStringFiles")
    @JvmOverloads
    fun safeZipCollectionStringFiles(files: Collection<String?>?, zipFilePath: String?, comment: String? = null): Boolean {
        return try {
            zipCollectionStringFiles(files, zipFilePath, comment)
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeZipCollectionFilesB error : $e", e)
            false
        }
    }

    @JvmOverloads
    fun safeZipFiles(srcFiles: Array<File>?, zipFile: File?, comment: String? = null): Boolean {
        return try {
            zipFiles(srcFiles, zipFile, comment)
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeZipFiles error : $e", e)
            false
        }
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun unzipChildFile(destDir: File?, files: MutableList<File>, zipFile: ZipFile,
                       zipEntry: ZipEntry, name: String, isOverride: Boolean = false): Boolean {
        // The file is added to the list before extraction, so a failing entry is still listed.
        val file = File(destDir, name)
        files.add(file)
        if (zipEntry.isDirectory) {
            // With isOverride true a directory entry is not created here and simply counts as
            // success; otherwise FileUtils decides the result.
            return if (!isOverride) {
                FileUtils.createOrExistsDir(file)
            } else {
                true
            }
        } else {
            // A false result here makes the calling unzip loop stop.
            if (!FileUtils.createOrExistsFile(file)) return false
            var `in`: InputStream? = null
            var out: OutputStream? = null
            try {
                `in` = BufferedInputStream(zipFile.getInputStream(zipEntry))
                out = BufferedOutputStream(FileOutputStream(file))
                val buffer = ByteArray(BUFFER_LEN)
                var len: Int
                // Copies until end of stream; the finally block closes both streams even when the
                // copy throws, and the exception still propagates.
                while (`in`.read(buffer, 0, BUFFER_LEN).also { len = it } != -1) {
                    out.write(buffer, 0, len)
                }
            } finally {
                `in`?.close()
                out?.close()
            }
            return true
        }
    }

    @JvmName("zipCollectionFiles")
    @JvmOverloads
    @Throws(IOException::class)
    fun zipCollectionFiles(srcFiles: Collection<File?>?, zipFile: File?, comment: String? = null): Boolean {
        // Null arguments return false before the output file is created.
        if (srcFiles == null || zipFile == null) return false
        var zos: ZipOutputStream? = null
        try {
            zos = ZipOutputStream(FileOutputStream(zipFile))
            for (srcFile in srcFiles) {
                // Each top-level source is rooted at its own name; the first failure returns
                // false, but finally still finishes and closes, leaving a partial archive.
                if (!compress(srcFile, "", zos, comment)) return false
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "zipCollectionFilesA error: $e", e)
            // Rethrown after logging so the safe wrapper can turn it into false.
            throw e
        } finally {
            // finish writes the archive's central directory; without it the output would not be a
            // readable zip.
            zos?.finish()
            zos?.close()
        }
        return true
    }

    @JvmName("zipCollectionStringFiles")
    @JvmOverloads
    @Throws(IOException::class)
    fun zipCollectionStringFiles(srcFilePaths: Collection<String?>?, zipFilePath: String?,
                                 comment: String? = null): Boolean {
        if (srcFilePaths == null || StringUtils.isEmpty(zipFilePath)) return false
        var zos: ZipOutputStream? = null
        try {
            zos = ZipOutputStream(FileOutputStream(zipFilePath!!))
            for (srcFilePath in srcFilePaths) {
                // A path that yields a null File makes compress return false and stops the loop.
                if (!compress(FileUtils.getFileByPath(srcFilePath), "", zos, comment)) return false
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "zipCollectionFilesB error: $e", e)
            throw e
        } finally {
            zos?.finish()
            zos?.close()
        }
        return true
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun zipFiles(srcFiles: Array<File>?, zipFile: File?, comment: String? = null): Boolean {
        if (srcFiles == null || zipFile == null) return false
        var zos: ZipOutputStream? = null
        try {
            zos = ZipOutputStream(FileOutputStream(zipFile))
            for (srcFile in srcFiles) {
                if (!compress(srcFile, "", zos, comment)) return false
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "zipFiles error : $e", e)
            throw e
        } finally {
            zos?.finish()
            zos?.close()
        }
        return true
    }

    @JvmOverloads
    fun safeUnzipFile(zipFilePath: String, destDirPath: String,
                      keywords: String? = null): Boolean {
        return try {
            // The extracted list is discarded; true means only that no IOException was thrown.
            unzipFile(zipFilePath, destDirPath, keywords)
            true
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeUnzipFile error: $e", e)
            false
        }
    }

    @JvmOverloads
    fun safeZipFile(srcFilePath: String, zipFilePath: String, comment: String? = null): Boolean {
        return try {
            zipFile(srcFilePath, zipFilePath, comment)
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeZipFile error: $e", e)
            false
        }
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun unzipFile(zipFilePath: String, destDirPath: String, keywords: String? = null): List<File>? {
        return unzipFile(FileUtils.getFileByPath(zipFilePath), FileUtils.getFileByPath(destDirPath), keywords)
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun zipFile(srcFilePath: String, zipFilePath: String, comment: String? = null): Boolean {
        return zipFile(FileUtils.getFileByPath(srcFilePath), FileUtils.getFileByPath(zipFilePath), comment)
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun unzipFile(zipFile: File?, destDir: File?, keywords: String? = null): List<File>? {
        if (zipFile == null || destDir == null) return null
        val files: MutableList<File> = ArrayList()
        val zip = ZipFile(zipFile)
        var entries: Enumeration<*> = zip.entries()
        try {
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                // Backslashes become slashes so the "../" test also catches names such as
                // "a\..\b", which becomes "a/../b" and is skipped.
                val entryName = entry.name.replace("\\", "/")
                // Unsafe entries are skipped and extraction continues, unlike the listener variant
                // which aborts.
                if (entryName.contains("../")) {
                    LogUtil.e(TAG, "unzipFileByKeyword : entryName $entryName is dangerous")
                    continue
                }
                // Canonical paths catch names that resolve outside destDir even without a literal
                // "../".
                if (!isInDir(destDir, File(destDir, entryName))) {
                    LogUtil.e(TAG, "unzipFileByKeyword : entryName $entryName is outside of destDir")
                    continue
                }
                // Blank keywords accept every entry; otherwise the normalized name must contain
                // them, e.g. "lyric" matches "song/lyric.txt".
                if (!isUnzipKeywordMatch(entryName, keywords)) continue
                // Stops at the first failed entry but still returns the files gathered so far, not
                // null.
                if (!unzipChildFile(destDir, files, zip, entry, entryName, false)) break
            }
        } finally {
            zip.close()
        }
        // The list holds both extracted files and directory entries.
        return files
    }

    @JvmOverloads
    fun safeUnzipFile(zipFile: File?, destDir: File?, keywords: String? = null): Boolean {
        return try {
            // True whenever both arguments are non-null and no IOException occurs, even if the
            // keywords matched nothing.
            null != unzipFile(zipFile, destDir, keywords)
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeUnzipFile error: $e", e)
            false
        }
    }

    @JvmOverloads
    fun safeZipFile(srcFile: File?, zipFile: File?, comment: String? = null): Boolean {
        return try {
            zipFile(srcFile, zipFile, comment)
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeZipFile error: $e", e)
            false
        }
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun zipFile(srcFile: File?, zipFile: File?, comment: String? = null): Boolean {
        if (srcFile == null || zipFile == null) return false
        var zos: ZipOutputStream? = null
        return try {
            zos = ZipOutputStream(FileOutputStream(zipFile))
            compress(srcFile, "", zos, comment)
        } catch (e: IOException) {
            LogUtil.e(TAG, "zipFiles error : $e", e)
            throw e
        } finally {
            zos?.finish()
            zos?.close()
        }
    }

    /**
     * 安全的取消压缩
     *
     * @param zipFilePath 要取消压缩的zip文件路径
     * @param destDirPath 目标目录路径
     * @param isOverride  是否覆盖
     * @return `true`: succeed<br></br>`false`: fail
     */
    fun safeUnzipFile(zipFilePath: String?, destDirPath: String?, isOverride: Boolean): Boolean {
        // Empty paths yield false without touching the disk.
        return if (StringUtils.isEmpty(zipFilePath) || StringUtils.isEmpty(destDirPath)) false else safeUnzipFile(FileUtils.getFileByPath(zipFilePath), FileUtils.getFileByPath(destDirPath), isOverride)
    }

    /**
     * 安全解压文件
     *
     * @param zipFile   要取消压缩的zip文件路径
     * @param destDir   目标目录路径
     * @param isOverride 是否覆盖
     * @return `true`: succeed<br></br>`false`: fail
     */
    fun safeUnzipFile(zipFile: File?, destDir: File?, isOverride: Boolean): Boolean {
        return try {
            // False comes back either for null arguments or for the first entry that failed.
            unzipFile(zipFile, destDir, isOverride)
        } catch (e: IOException) {
            LogUtil.e(TAG, "safeUnzipFile error: $e", e)
            false
        }
    }

    /**
     * 将文件压缩为zip文件。
     *
     * @param srcFiles    要压缩的文件数组
     * @param zipFile     zip文件
     * @param comparator  比较文件的比较器
     * @param filter      压缩时使用的文件过滤器，为空时压缩全部文件
     * @return `true`: succeed<br></br>`false`: fail
     */
    @Throws(IOException::class)
    fun zipFiles(srcFiles: Array<File>?, zipFile: File?,
                 comparator: Comparator<File>?, filter: FileFilter?): Boolean {
        if (srcFiles == null || zipFile == null) return false
        if (comparator != null) {
            // Arrays.sort reorders the caller's array in place before compressing.
            Arrays.sort(srcFiles, 0, srcFiles.size, comparator)
        }
        var zos: ZipOutputStream? = null
        return try {
            zos = ZipOutputStream(FileOutputStream(zipFile))
            for (srcFile in srcFiles) {
                // The filter is tested only on top-level sources; files inside a directory are all
                // compressed, and entries get no comment.
                if ((filter == null || filter.accept(srcFile)) && !compress(srcFile, "", zos, null)) {
                    return false
                }
            }
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "zipFiles error : $e", e)
            false
        } finally {
            zos?.finish()
            zos?.close()
        }
    }

    /**
     * 解压缩文件
     *
     * @param zipFile   要取消压缩的zip文件
     * @param destDir   目标目录
     * @param isOverride 是否覆盖
     * @return `true`: succeed<br></br>`false`: fail
     * @throws IOException IO 异常
     */
    @Throws(IOException::class)
    fun unzipFile(zipFile: File?, destDir: File?, isOverride: Boolean): Boolean {
        if (zipFile == null || destDir == null) return false
        val files: MutableList<File> = ArrayList()
        val zip = ZipFile(zipFile)
        var entries: Enumeration<*> = zip.entries()
        try {
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                val entryName = entry.name.replace("\\", "/")
                if (entryName.contains("../")) {
                    LogUtil.e(TAG, "unzipFileByKeyword : entryName $entryName is dangerous")
                    continue
                }
                if (!isInDir(destDir, File(destDir, entryName))) {
                    LogUtil.e(TAG, "unzipFileByKeyword : entryName $entryName is outside of destDir")
                    continue
                }
                // The first failing entry ends extraction with false; finally still closes the
                // archive.
                if (!unzipChildFile(destDir, files, zip, entry, entryName, isOverride)) {
                    return false
                }
            }
        } finally {
            zip.close()
        }
        return true
    }

    @Throws(IOException::class)
    private fun isInDir(dir: File, file: File): Boolean {
        // canonicalPath resolves ".." segments and symlinks and can throw IOException.
        val dirPath = dir.canonicalPath
        val filePath = file.canonicalPath
        // The trailing separator stops prefix mismatches: for dir "/data/out", "/data/outside/x"
        // does not start with "/data/out/".
        val base = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        // A path equal to the directory itself also counts as inside.
        return filePath == dirPath || filePath.startsWith(base)
    }

    private fun isUnzipKeywordMatch(entryName: String, keywords: String?): Boolean {
        // When StringUtils.isSpace accepts keywords every entry matches; otherwise a non-null
        // keyword must be a substring of the name, and null falls through to false.
        return StringUtils.isSpace(keywords) || keywords?.let{
            entryName.contains(it)
        }?:false
    }

    @Throws(IOException::class)
    fun compress(srcFile: File?, rootPath: String, zos: ZipOutputStream, comment: String?): Boolean {
        if (srcFile == null) {
            LogUtil.w(TAG, "compress srcFile is null")
            return false
        }
        // Joins the parent path and name, e.g. directory "song" gives "song", and its child
        // "a.mp3" is then named "song/a.mp3" where the separator is "/".
        val filePath = rootPath + (if (StringUtils.isSpace(rootPath)) "" else File.separator) + srcFile.name
        if (srcFile.isDirectory) {
            val fileList = srcFile.listFiles()
            // An empty or unlistable directory is stored as a name ending in "/" so that it comes
            // back as a directory on extraction.
            if (fileList == null || fileList.isEmpty()) {
                val entry = ZipEntry("$filePath/")
                entry.comment = comment
                zos.putNextEntry(entry)
                zos.closeEntry()
            } else {
                for (file in fileList) {
                    // A child's failure propagates up and stops the whole archive.
                    if (!compress(file, filePath, zos, comment)) return false
                }
            }
        } else {
            var `is`: InputStream? = null
            try {
                `is` = BufferedInputStream(FileInputStream(srcFile))
                val entry = ZipEntry(filePath)
                // Every entry, file or directory, carries the same comment.
                entry.comment = comment
                zos.putNextEntry(entry)
                val buffer = ByteArray(BUFFER_LEN)
                var len: Int
                while (`is`.read(buffer, 0, BUFFER_LEN).also { len = it } != -1) {
                    zos.write(buffer, 0, len)
                }
                // Each entry must be closed before the next putNextEntry call.
                zos.closeEntry()
            } catch (e: IOException) {
                LogUtil.e(TAG, "compress file error: $e", e)
                throw e
            } finally {
                `is`?.close()
            }
        }
        return true
    }

    /**
     * 获取压缩包中的真实文件大小
     * @param zipFilePath 压缩包路径
     * @return 文件大小
     */
    fun getZipTrueSize(zipFilePath: String?): Long{
        var zipFile: ZipFile? = null
        var size: Long = 0
        try {
            // Sums the uncompressed sizes of all entries; ZipEntry reports -1 for an unknown size,
            // and that -1 is added as is.
            zipFile = ZipFile(zipFilePath)
            val enumeration: Enumeration<*> = zipFile.entries()
            while (enumeration.hasMoreElements()) {
                val entry = enumeration.nextElement() as ZipEntry
                size += entry.size
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                zipFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // An archive that cannot be opened yields 0; a failure partway returns the sum reached so
        // far.
        return size
    }

}
