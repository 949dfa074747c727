/*
 * Computes MD5 and SHA-1 digests of byte arrays, strings, files and streams with
 * java.security.MessageDigest, and renders them as hex. In-memory data goes through hashTemplate,
 * files through encryptFile and streams through encryptInputStream. Each of these returns null
 * instead of throwing on an unknown algorithm or an I/O error, and the string wrappers then turn
 * the raw digest into hex through ConvertUtils or StringUtils. The in-memory path treats empty
 * input as having no digest, whereas the file and stream paths hash empty content normally.
 */
package com.lordaren.karaoke.lib.lib_util.encryption

import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.lib_util.strings.StringUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object EncryptUtils {
    private const val TAG = "lib_util_EncryptUtils"

    /**
     * MD5加密
     *
     * @param data         明文字符串
     * @param isUpperCase  大写
     * @return 十六进制字符串
     */
    fun encryptMd5ToString(data: String?, isUpperCase: Boolean = false): String {
        // Empty text short-circuits to "" without hashing; otherwise the UTF-8 bytes are hashed,
        // giving 32 hex characters for the 16-byte MD5.
        return if (StringUtils.isEmpty(data)) {
            ""
        } else encryptMd5ToString(data!!.toByteArray(), isUpperCase)
    }

    /**
     * MD5加密
     *
     * @param data         明文字节数组
     * @param isUpperCase  大写
     * @return 16进制字符串
     */
    fun encryptMd5ToString(data: ByteArray, isUpperCase: Boolean = false): String {
        // An empty array makes encryptMD5 return null, which bytes2HexString turns into "", not
        // the digest of empty input.
        return ConvertUtils.bytes2HexString(encryptMD5(data), isUpperCase)
    }

    /**
     * 获取文件的MD5校验码
     *
     * @param file     文件
     * @param mSuccess 大写
     */
    @JvmOverloads
    fun encryptMd5File2String(file: File, mSuccess: Boolean = false): String {
        // mSuccess is forwarded as the second argument of StringUtils.bytes2HexString, the same
        // position where Md5Utils passes its uppercase flag.
        return StringUtils.bytes2HexString(encryptMd5File(file), mSuccess)
    }

    @JvmOverloads
    fun encryptMd5InputStream2String(inputStream: InputStream?, mSuccess: Boolean = false): String {
        return StringUtils.bytes2HexString(encryptMd5InputStream(inputStream), mSuccess)
    }

    fun encryptSHA1ToString(data: String): String {
        return if (StringUtils.isEmpty(data)) {
            ""
        } else encryptSHA1ToString(data.toByteArray())
    }

    fun encryptSHA1ToString(data: ByteArray): String {
        // Always lowercase; the 20-byte SHA-1 digest becomes 40 characters.
        return ConvertUtils.bytes2HexString(encryptSHA1(data))
    }

    fun encryptMD5(data: ByteArray?): ByteArray? {
        return hashTemplate(data, "MD5")
    }

    fun encryptSHA1(data: ByteArray?): ByteArray? {
        return hashTemplate(data, "SHA-1")
    }

    fun hashTemplate(data: ByteArray?, algorithm: String): ByteArray? {
        // Null or empty input yields null, so callers get no digest for zero bytes.
        if (data == null || data.isEmpty()) {
            return null
        }
        var md: MessageDigest?
        try {
            // An algorithm name that MessageDigest does not recognise throws
            // NoSuchAlgorithmException, which is logged and mapped to null.
            md = MessageDigest.getInstance(algorithm)
            md!!.update(data)
            return md.digest()
        } catch (e: NoSuchAlgorithmException) {
            LogUtil.e(TAG, "hashTemplate error: $e", e)
        }

        return null
    }

    /**
     * 获取文件的MD5校验码
     *
     * @param file 文件
     */
    fun encryptMd5File(file: File): ByteArray? {
        return encryptFile(file, "MD5")
    }

    /**
     * 获取文件的SHA1校验码
     *
     * @param file the file.
     * @return the file's sha1 digest
     */
    fun encryptSHA1File(file: File): ByteArray? {
        return encryptFile(file, "SHA-1")
    }

    fun encryptSHA1File2String(file: File): String {
        return StringUtils.bytes2HexString(
            encryptSHA1File(file),
            false
        )
    }

    fun encryptFile(file: File, algorithm: String): ByteArray? {
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            // Reads in 256 KiB chunks; the buffer contents are discarded because DigestInputStream
            // feeds every byte it passes into md.
            val bufferSize = 256 * 1024
            val md = MessageDigest.getInstance(algorithm)
            val dis = DigestInputStream(fis, md)
            val buffer = ByteArray(bufferSize)
            // Stops when read returns -1 at end of file, so an empty file gives the digest of no
            // data, not null.
            while (dis.read(buffer) > 0) {
                continue
            }
            return dis.messageDigest.digest()
        } catch (e: NoSuchAlgorithmException) {
            LogUtil.e(TAG, "encryptMd5File error: $e", e)
        } catch (e: IOException) {
            // A missing or unreadable file raises an IOException such as FileNotFoundException and
            // ends here with null.
            LogUtil.e(TAG, "encryptMd5File error: $e", e)
        } finally {
            try {
                // Closing fis releases the file even when hashing failed; fis is still null if the
                // FileInputStream constructor threw.
                fis?.close()
            } catch (e: IOException) {
                LogUtil.e(TAG, "encryptMd5File error: $e", e)
            }

        }
        return null
    }

    /**
     * 获取输入流的MD5校验码
     *
     * @param inputStream the input stream.
     * @return the stream's md5 digest
     */
    fun encryptMd5InputStream(inputStream: InputStream?): ByteArray? {
        return encryptInputStream(inputStream, "MD5")
    }

    fun encryptInputStream(inputStream: InputStream?, algorithm: String): ByteArray? {
        // The stream belongs to the caller yet is closed in finally, so it cannot be reused
        // afterwards; a null stream returns null without closing anything.
        if (inputStream == null) return null

        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance(algorithm)
            val dis = DigestInputStream(inputStream, md)
            // Uses 8 KiB chunks; as in encryptFile, the loop only drives reads so that the digest
            // sees the whole stream.
            val buffer = ByteArray(8 * 1024)
            while (dis.read(buffer) > 0);
            return dis.messageDigest.digest()
        } catch (e: NoSuchAlgorithmException) {
            LogUtil.e(TAG, "encryptInputStream error: $e", e)
            return null
        } catch (e: IOException) {
            LogUtil.e(TAG, "encryptInputStream error: $e", e)
            return null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                LogUtil.e(TAG, "encryptInputStream error: $e", e)
            }

        }
    }
}
