/*
 * Converts between bytes, hex strings, text and ints. bytes2HexString is the encoder behind
 * string2HexString and EncryptUtils, and hexString2ByteArray is the decoder behind
 * hexString2String. Text is UTF-8 in both directions, so those two invert each other. The int
 * helpers log and return a default on failure, while bad hex passed to the byte decoder throws
 * NumberFormatException.
 */
package com.lordaren.karaoke.lib.lib_util.encryption

import com.tencent.component.utils.LogUtil

object ConvertUtils {

    private const val TAG = "ConvertUtils"

    private val HEX_DIGITS_UPPER = "0123456789ABCDEF".toCharArray()
    private val HEX_DIGITS_LOWER = "0123456789abcdef".toCharArray()

    /**
     * Convert bytes to hex string
     *
     * e.g. bytes2HexString([0xAA, 0xBB, 0x12], true) returns "AABB12"
     *
     * @param bytes       bytes
     * @param isUpperCase True to use uppercase, false otherwise
     * @return hex string
     */
    @JvmOverloads
    fun bytes2HexString(bytes: ByteArray?, isUpperCase: Boolean = false): String {
        if (bytes == null) return ""
        val hexDigits = if (isUpperCase) HEX_DIGITS_UPPER else HEX_DIGITS_LOWER
        val len = bytes.size
        if (len <= 0) return ""
        val ret = CharArray(len shl 1)
        var i = 0
        var j = 0
        while (i < len) {
            // The mask after the shift is needed because toInt sign-extends: 0xAB becomes -85, shr
            // 4 gives -6, and -6 and 0x0f is 10, so 'a'; the low nibble 11 gives 'b'.
            ret[j++] = hexDigits[bytes[i].toInt() shr 4 and 0x0f]
            ret[j++] = hexDigits[bytes[i].toInt() and 0x0f]
            i++
        }
        return String(ret)
    }

    /**
     * 16进制转int
     */
    @JvmOverloads
    fun hexString2Int(hexString: String, defaultValue: Int = 0): Int {

        var result: Int = defaultValue
        try {

            // Fails, so the default is kept, for non-hex text or for values above 0x7fffffff such
            // as "80000000".
            result = Integer.parseInt(hexString, 16)

        } catch (e: Throwable) {

            LogUtil.w(TAG, "hexString2Int error", e)
        }

        return result
    }

    /**
     * int to hexstring
     */
    @JvmOverloads
    fun int2HexString(num: Int, defaultValue: String = ""): String {
        var result: String = defaultValue

        try {
            // Output is signed: 233 gives "e9", but -1 gives "-1".
            result = Integer.toString(num, 16)
        } catch (e: Throwable) {
            LogUtil.w(TAG, "int2HexString error", e)
        }

        return result
    }

    /**
     * hexString转byte数组
     */
    fun hexString2ByteArray(hexString: String): ByteArray {
        // Pads odd lengths on the left: "abc" becomes "0abc", which gives bytes 0x0a and 0xbc
        // (188, stored as -68).
        val str = if (hexString.length % 2 != 0) "0$hexString" else hexString
        return str.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    /**
     * 将hexstring转换为string
     */
    fun hexString2String(hexString: String): String {
        val bytes = hexString2ByteArray(hexString)
        return String(bytes)
    }

    /**
     * 将字符串转变为hexstring
     */
    fun string2HexString(str: String): String = bytes2HexString(str.toByteArray())
}
