/*
 * Wraps EncryptUtils to produce MD5 hex strings for text, bytes, files, paths and streams, and to
 * check a file against an expected MD5. The checkMd5 pair compares exactly, so the expected value
 * must be in the case chosen by isUpperCase. The checkMd5IgnoreCase pair hashes with the default
 * case and compares without regard to case. The path overloads wrap the path in File and delegate
 * to the File overloads.
 */
package com.lordaren.karaoke.lib.lib_util.encryption

import android.text.TextUtils
import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.lib_util.io.FileUtils
import com.lordaren.karaoke.lib.lib_util.strings.StringUtils
import java.io.File
import java.io.InputStream

object Md5Utils {

    private const val TAG = "Md5Utils"

    /**
     * 比较校验码是否一致
     *
     * @param file        文件
     * @param md5         校验码
     * @param isUpperCase 大写
     */
    @JvmOverloads
    fun checkMd5(file: File, md5: String, isUpperCase: Boolean = false): Boolean {
        // An empty expected MD5 is rejected with a RuntimeException rather than returning false.
        if (TextUtils.isEmpty(md5)) {
            throw RuntimeException("md5 cannot be empty")
        }

        // Plain string equality, so the letter case of md5 must match what getMd5ByFile produces
        // for the given isUpperCase.
        return md5 == getMd5ByFile(file, isUpperCase)
    }

    /**
     * 比较两个md5是否相等，忽略大小写
     */
    fun checkMd5IgnoreCase(file: File, md5: String): Boolean {
        if (TextUtils.isEmpty(md5)) {
            throw RuntimeException("md5 cannot be empty")
        }
        //两个16进制的md5进行忽略大小写的操作可行
        val localMD5 = getMd5ByFile(file)
        return StringUtils.equalsIgnoreCase(localMD5, md5)
    }

    /**
     * 获取字符串URL的MD5
     *
     * @param s           明文字符串
     * @param isUpperCase 大写
     */
    @JvmOverloads
    fun getMd5(s: String?, isUpperCase: Boolean = false): String {
        return EncryptUtils.encryptMd5ToString(s, isUpperCase)
    }

    /**
     * 获取字节数组URL的MD5
     *
     * @param source      字节数组
     * @param isUpperCase 大写
     */
    @JvmOverloads
    fun getMd5(source: ByteArray, isUpperCase: Boolean = false): String {
        return EncryptUtils.encryptMd5ToString(source, isUpperCase)
    }

    /**
     * 获取文件的MD5校验码
     *
     * @param file        文件
     * @param isUpperCase 大写
     */
    @JvmOverloads
    fun getMd5ByFile(file: File, isUpperCase: Boolean = false): String {

        return EncryptUtils.encryptMd5File2String(file, isUpperCase)
    }

    /**
     * 获取文件的MD5校验码
     *
     * @param filePath    文件路径
     * @param isUpperCase 大写
     */
    @JvmOverloads
    fun getMd5ByFilePath(filePath: String?, isUpperCase: Boolean = false): String? {
        // Returns null, not "", for an empty path or for a file FileUtils does not find, letting
        // callers tell a bad path apart from a hash result.
        if (TextUtils.isEmpty(filePath)) {

            LogUtil.w(TAG, "getMd5ByFilePath ： filePath is null")

            return null
        }

        val file = FileUtils.getFileByPath(filePath)
        if (file == null || !FileUtils.isFileExists(file)) {

            LogUtil.w(TAG, "getMd5ByFilePath ： filePath is not exist")

            return null
        }

        // Only reached for an existing file, so the remaining failure cases come from reading it
        // inside EncryptUtils.encryptFile.
        return getMd5ByFile(file, isUpperCase)
    }

    @JvmOverloads
    fun getMd5ByInputStream(
        inputStream: InputStream?,
        isUpperCase: Boolean = false
    ): String {
        return EncryptUtils.encryptMd5InputStream2String(inputStream, isUpperCase)
    }

    /**
     * 比较校验码是否一致
     *
     * @param filePath    文件路径
     * @param md5         校验码
     * @param isUpperCase 大写
     */
    @JvmOverloads
    fun checkMd5(filePath: String, md5: String, isUpperCase: Boolean = false): Boolean {
        // There is no existence check here, unlike getMd5ByFilePath, and the File overload still
        // throws for an empty md5.
        return checkMd5(File(filePath), md5, isUpperCase)
    }

    /**
     * 比较两个md5是否相等,忽略大小写
     *
     * @param filePath 文件路径
     */
    fun checkMd5IgnoreCase(filePath: String, md5: String): Boolean {
        // Same as the File overload; an empty md5 throws before the file is read.
        return checkMd5IgnoreCase(File(filePath), md5)
    }
}
