/*
 * Gathers stateless string helpers in a singleton object: hex and byte conversion, number, boolean
 * and color parsing that falls back to a default, resource lookup through Global's context, URL
 * host extraction, full-width and half-width conversion, span highlighting, and Deflate plus
 * Base64 round trips. The helpers call one another a lot. isEmpty is the common null-or-empty
 * guard, equals backs startsWithIgnoreCase, and startsWithIgnoreCase and isIp drive getCdn and
 * getHost. The only shared state is the precompiled phone pattern and the two hex digit tables.
 * These are read-only after initialization, so calls need no particular order. Many failures are
 * logged and turned into a default value instead of being thrown.
 */
package com.lordaren.karaoke.lib.lib_util.strings

import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Base64
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.lib_util.Global
import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.HashMap
import java.util.IllegalFormatException
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater
import kotlin.jvm.JvmOverloads
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNUSED")
object StringUtils {

    private const val TAG = "StringUtils"
    /**
     * Anchored pattern for an 11-character string: a leading 1, a second digit from the listed
     * sets, then eight more digits. The case-insensitive flag changes nothing because only digits
     * are matched.
     */
    private const val PHONE_URL_STRING = "^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$"
    private val patternPhoneNumber: Pattern = Pattern.compile(PHONE_URL_STRING, Pattern.CASE_INSENSITIVE)

    /**
     * Lookup tables indexed by a nibble value from 0 to 15; bytes2HexString picks one according to
     * isUpper.
     */
    private val HEX_DIGITS_LOWER = "0123456789abcdef".toCharArray()
    private val HEX_DIGITS_UPPER = "0123456789ABCDEF".toCharArray()

    /**
     * 字节数组转 16 进制字符串
     * 例如：bytes2HexString(new byte[]{0,1,9,10,15,16,17}) 返回："0001090a0f1011"
     * @param bytes     字节数组
     * @param isUpper   是否大写
     * @return the string in hex
     */
    @JvmOverloads
    fun bytes2HexString(bytes: ByteArray?, isUpper: Boolean = false): String {
        if (bytes == null) return ""
        val digits = if (isUpper) HEX_DIGITS_UPPER else HEX_DIGITS_LOWER
        val len = bytes.size
        if (len <= 0) {
            return ""
        }
        // Each byte yields exactly two characters, so the output is twice the input length.
        val ret = CharArray(len shl 1)
        var i = 0
        var j = 0
        while (i < len) {
            // The mask after the shift discards the sign bits that toInt() carries for negative
            // bytes. Byte 0xf4 becomes int -12, shr 4 gives -1, and -1 and 0x0f is 15, which
            // selects 'f'.
            ret[j++] = digits[bytes[i].toInt().shr(4) and 0x0f]
            // The low nibble of -12 is -12 and 0x0f = 4, so the byte 0xf4 is written as "f4".
            ret[j++] = digits[bytes[i].toInt() and 0x0f]
            i++
        }
        return String(ret)
    }

    /**
     * 获取字符串
     * @param idRes     字符串Id
     * @return 字符串
     */
    fun getString(@StringRes idRes: Int): String {
        // Passing null makes formatArgs a one-element array holding null, not an empty array, so
        // format still goes through String.format. Text without specifiers comes back unchanged,
        // while "%%" collapses to "%".
        return getString(idRes, null)
    }

    /**
     * 获取字符串
     * @param idRes     字符串Id
     * @param formatArgs 格式化参数
     * @return 字符串
     */
    fun getString(@StringRes idRes: Int, vararg formatArgs: Any?): String {
        // A missing resource id is logged, and the id's decimal text is returned instead of an
        // exception.
        return try {
            val str = Global.getContext().getString(idRes)
            format(str, *formatArgs)
        } catch (e: Resources.NotFoundException) {
            LogUtil.e(TAG, "getString: $e", e)
            idRes.toString()
        }
    }

    @JvmOverloads
    fun hexString2Int(hexString: String, defValue: Int = 0): Int {
        return try {
            // Accepts an optional leading sign, so "-1a" gives -26. Values beyond Int range, such
            // as "ffffffff", fail and return defValue.
            Integer.parseInt(hexString, 16)
        } catch (t: Throwable) {
            LogUtil.w(TAG, "hexString2Int error", t)
            defValue
        }
    }

    @JvmOverloads
    fun int2HexString(value: Int, defaultValue: String = ""): String {
        return try {
            // Negative values keep a minus sign rather than two's complement form: -26 gives
            // "-1a".
            Integer.toString(value, 16)
        } catch (t: Throwable) {
            LogUtil.w(TAG, "int2HexString error", t)
            defaultValue
        }
    }

    /**
     * Returns true as soon as any character passes isChinese(Char); an empty string gives false.
     */
    fun isChinese(strName: String): Boolean {
        for (element in strName.toCharArray()) {
            if (isChinese(element)) {
                return true
            }
        }
        return false
    }

    @JvmOverloads
    fun parseBoolean(value: String?, defaultValue: Boolean = false): Boolean {
        if (isEmpty(value)) {
            return defaultValue
        }
        var result = defaultValue
        try {
            // Boolean.parseBoolean does not throw. It returns true only for "true" in any letter
            // case, so any other non-empty text gives false rather than defaultValue.
            result = java.lang.Boolean.parseBoolean(value)
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseBoolean source s->$value exception $e", e)
        }
        return result
    }

    @JvmOverloads
    fun parseInt(s: String?, defaultValue: Int = 0): Int {
        if (isEmpty(s)) {
            return defaultValue
        }
        var result = defaultValue
        try {
            // Decimal only. Spaces, a decimal point or a value outside Int range are logged and
            // give defaultValue.
            result = Integer.parseInt(s)
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseInt source s->$s exception $e", e)
        }
        return result
    }

    @JvmOverloads
    fun parseLong(s: String?, defaultValue: Long = 0L): Long {
        if (isEmpty(s)) {
            return defaultValue
        }
        var result = defaultValue
        try {
            // Same rules as parseInt, but with the Long range.
            result = java.lang.Long.parseLong(s)
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseLong source s->$s exception $e", e)
        }
        return result
    }

    /**
     * 字节数组转字符串
     * @param byteArray 字节数组
     * @return 字符串
     */
    fun getString(byteArray: ByteArray): String {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        return String(byteArray)
    }

    fun isChinese(c: Char): Boolean {
        // Only these three CJK ideograph blocks count, so punctuation and full-width forms return
        // false. A Char is one UTF-16 unit, so supplementary-plane ideographs are never matched.
        val ub = Character.UnicodeBlock.of(c)
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
    }

    private fun addFontColor(color: Int, string: String, startIndex: Int, length: Int): CharSequence {
        // Returns the plain string when the range is rejected. For "abcdef" with startIndex 1 and
        // length 3, the span covers indices 1 to 3.
        if (startIndex < 0 || length > string.length) {
            return string
        }
        val styledText = SpannableString(string)
        val span = ForegroundColorSpan(color)
        // INCLUSIVE_EXCLUSIVE means text later inserted at the span start takes the color, but
        // text inserted at its end does not.
        styledText.setSpan(span, startIndex, length + startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return styledText
    }

    // 去掉;charset
    fun contentType(mimeType: String?): String? {
        // Keeps the part before the first ';': "text/html; charset=utf-8" gives "text/html". Null
        // input gives "" rather than null, and surrounding whitespace is kept.
        var result = ""
        try {
            mimeType?.let {
                val sp = mimeType.split(";")
                result = sp[0]
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun convertMap2String(extraInfo: Map<String, String>?): String? {
        if (extraInfo == null) {
            return null
        }
        // Null input gives null and an empty map gives "{}". A JSONException stops the loop, and
        // the entries added so far are still serialized.
        val json = JSONObject()
        try {
            for ((key, value) in extraInfo) {
                json.put(key.toString(), value.toString())
            }
        } catch (e: JSONException) {
            LogUtil.w("convertMap2String $e", e)
        }
        return json.toString()
    }

    /**
     * 将指定的String描述还原成HashMap对象
     * @param msg JSOnString
     * @return HashMap
     */
    fun convertString2Map(msg: String?): HashMap<String, String> {
        // Malformed JSON, or a top level that is not an object, is logged. The entries read so far
        // are returned, possibly none, and the result is never null.
        val extraInfo: HashMap<String, String> = HashMap()
        if (isEmpty(msg)) {
            return extraInfo
        }
        try {
            val json = JSONObject(msg)
            val keys: Iterator<*> = json.keys()
            while (keys.hasNext()) {
                val key = keys.next() as String
                // Each value is read in its string form, so numeric and boolean values are kept
                // as text.
                extraInfo[key] = json.getString(key)
            }
        } catch (e: JSONException) {
            LogUtil.e(TAG, "convertString2Map error : $e", e)
        }
        return extraInfo
    }

    /**
     * 解码
     * @param content   待解码的文本
     * @return 字符串
     */
    fun decode(content: String): String {
        // Undoes encode. "%25" is replaced last, so an encoded "%253A" becomes the text "%3A"
        // rather than ":". Only these five escapes are recognized.
        return content.replace("%3A", ":")
            .replace("%7D", "}")
            .replace("%7B", "{")
            .replace("%2C", ",")
            .replace("%25", "%")
    }

    /**
     * 编码
     * @param content 待编码的文本
     * @return 字符串
     */
    fun encode(content: String): String {
        // '%' must be escaped first. Otherwise the '%' in each newly added escape would be escaped
        // again, turning ":" into "%253A".
        return content.replace("%", "%25")
            .replace(",", "%2C")
            .replace("}", "%7D")
            .replace("{", "%7B")
            .replace(":", "%3A")
    }

    /**
     * == settles identical references, structurally equal objects and two nulls. After that, a
     * length check and a char-by-char loop let, for example, a StringBuilder and a String with the
     * same text compare equal.
     */
    fun equals(a: CharSequence?, b: CharSequence?): Boolean {
        if (a == b) {
            return true
        }
        if (a != null && b != null && a.length == b.length) {
            if (a is String && b is String) {
                return a == b
            } else {
                val length = a.length
                for (i in 0 until length) {
                    if (a[i] != b[i]) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * 比较两个字符串,忽略大小写
     * @return 两个字符串相等,返回true
     */
    fun equalsIgnoreCase(str1: String?, str2: String?): Boolean {
        // A null str1 equals only a null str2.
        return str1?.equals(str2, true) ?: (str2 == null)
    }

    fun format(str: String, vararg args: Any?): String {
        // With no arguments the text is returned untouched, so a literal '%' is never parsed.
        // Locale.US fixes the decimal separator: "%.1f" of 1.5 gives "1.5" on any device. A bad
        // pattern or a missing argument is logged, and the raw pattern is returned.
        return if (args.isEmpty()) str else try {
            String.format(Locale.US, str, *args)
        } catch (e: IllegalFormatException) {
            LogUtil.e(TAG, "format error: $e", e)
            str
        }
    }

    /**
     * 返回指定CDN地址的服务器IP(主机名)
     * @param cdnUrl 待解析的CND地址
     * @return 服务器主机名
     */
    fun getCdn(cdnUrl: String?) = if (isEmpty(cdnUrl)) {
        ""
    } else {
        val url: String = cdnUrl!!
        val start = if (startsWithIgnoreCase(url, "https://")) 8 else 7
        // The host ends at the first '/' after the scheme, or at the end of the URL if there is
        // none.
        val pos1 = url.indexOf("/", start).let { if (it < 0) url.length else it }
        val cdn = url.substring(start, pos1)
        if (!isIp(cdn)) {
            cdn
        } else {
            val pos2 = url.indexOf("/", (pos1 + 2)).let { if (it < 0) url.length else it }
            url.substring(start, pos2)
        }
    }

    fun getHost(url: String?): String {
        if (isEmpty(url)) {
            return ""
        }
        // Unlike getCdn, a URL without an http or https scheme yields "" rather than being cut at
        // a fixed offset.
        val start = when {
            startsWithIgnoreCase(url, "https://") -> 8
            startsWithIgnoreCase(url, "http://") -> 7
            else -> 0
        }
        if (start == 0) {
            return ""
        }
        val end = url!!.indexOf("/", start)
        return when {
            end > 0 -> url.substring(start, end)
            url.length > start -> url.substring(start)
            else -> ""
        }
    }

    /**
     * Draws each character independently from 62 letters and digits. A zero or negative length
     * yields "" because the loop never runs.
     */
    fun getRandomString(length: Int): String {
        val base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val random = Random()
        val sb = StringBuilder()
        for (i in 0 until length) {
            val number = random.nextInt(base.length)
            sb.append(base[number])
        }
        return sb.toString()
    }

    fun getSizeString(size: Long): String {
        // Integer division picks the unit, so exactly 1024 already reports "1.00KB", and 1536
        // gives "1.50KB". Below 1024 the raw count is printed without decimals. DecimalFormat
        // follows the default locale, so the separator may be a comma.
        val format: NumberFormat = DecimalFormat("0.00")
        return when {
            size / (1024 * 1024 * 1024) >= 1 -> format.format(size.toFloat() / (1024 * 1024 * 1024)).toString() + "GB"
            size / (1024 * 1024) >= 1 -> format.format(size.toFloat() / (1024 * 1024)).toString() + "MB"
            size / 1024 >= 1 -> format.format(size.toFloat() / 1024).toString() + "KB"
            else -> "${size}B"
        }
    }

    fun getStackTraceString(tr: Throwable?): String {
        if (tr == null) {
            return ""
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        tr.printStackTrace(pw)
        // Flushing before reading makes sure everything printed has reached the StringWriter.
        pw.flush()
        return sw.toString()
    }

    fun getStringArray(@ArrayRes idRes: Int): Array<String> {
        return try {
            // A missing array falls back to a one-element array holding the id's decimal text.
            Global.getContext().resources.getStringArray(idRes)
        } catch (e: Resources.NotFoundException) {
            LogUtil.e(TAG, "getStringArray: $e", e)
            arrayOf(idRes.toString())
        }
    }

    /**
     * 将16进制字符串转为字节数组
     * <p>例如：hexString2ByteArray("f4b6ce") returns byte[]{244,182,206};</p>
     * <p>例如：hexString2ByteArray("f4b6c") returns byte[]{15,75,108};</p>
     * @param hexString 16进制字符串
     * @return 字节数组
     */
    fun hexString2ByteArray(hexString: String): ByteArray {
        // An odd length gets a leading '0', so "f4b6c" is read as "0f4b6c".
        val realHexString = if (hexString.length % 2 != 0) {
            "0$hexString"
        } else {
            hexString
        }
        // Each pair is parsed as 0 to 255 and narrowed with toByte(), so "f4" (244) becomes -12. A
        // non-hex character throws NumberFormatException, which is not caught here.
        return realHexString.chunked(2) { it.toString().toInt(16).toByte() }.toByteArray()
    }

    fun hexString2String(hexString: String): String {
        // Decodes the bytes with the platform default charset; byte sequences invalid in it become
        // replacement characters.
        return String(hexString2ByteArray(hexString))
    }

    fun highlightSubString(color: Int, src: String?, sub: String?): CharSequence? {
        var result: CharSequence? = src
        if (isEmpty(src) || isEmpty(sub)) {
            return result
        }
        // Only the first occurrence is colored. When sub is absent, or either string is null or
        // empty, src is returned as is, possibly null.
        val start = src!!.indexOf(sub!!, 0)
        if (start >= 0 && (start + sub.length) <= src.length) {
            result = addFontColor(color, src, start, sub.length)
        }
        return result
    }

    fun isAlpha(char: Char): Boolean {
        // ASCII letters only; accented letters and other alphabets return false.
        return char in 'a'..'z' || char in 'A'..'Z'
    }

    fun isAlphaOrNumber(char: Char): Boolean {
        return isAlpha(char) || isNumber(char)
    }

    fun isChineseOrAlpha(char: Char): Boolean {
        return isAlpha(char) || isChinese(char)
    }

    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    /**
     * 判断是否是IP
     * @param addr  待判断地址
     * @return the Boolean by 是否是IP
     */
    fun isIp(addr: String?): Boolean {
        if (isEmpty(addr)) {
            return false
        }
        if (addr!!.contains("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}".toRegex())) {
            // find reruns the same pattern to take the first match, so !! holds. contains and find
            // search inside the text rather than matching all of it, so an address embedded in
            // other text also counts.
            val sp = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}".toRegex().find(addr)!!.value.split(".")
            // Each of the four parts must be below 255.
            if (sp[0].toInt() < 255 && sp[1].toInt() < 255 && sp[2].toInt() < 255 && sp[3].toInt() < 255) {
                return true
            }
        }
        return false
    }

    fun isNullOrEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    fun isNumber(char: Char): Boolean {
        return char in '0'..'9'
    }

    fun isSpace(s: String?): Boolean {
        if (s == null) {
            return true
        }
        var i = 0
        val len = s.length
        while (i < len) {
            // Null, empty and all-whitespace strings return true. Character.isWhitespace treats
            // the no-break space as not whitespace.
            if (!Character.isWhitespace(s[i])) {
                return false
            }
            ++i
        }
        return true
    }

    fun isTrimEmpty(s: String?): Boolean {
        return s == null || s.trim().isEmpty()
    }

    fun length(str: CharSequence?): Int {
        return str?.length ?: 0
    }

    /**
     * list 转字符串
     * @param stringList    字符串集合列表
     * @param separator     分隔符
     * @return 字符串
     */
    fun listToString(stringList: List<String>?, separator: String?): String {
        if (stringList == null) {
            LogUtil.w(TAG, "listToString: stringList is null")
            return ""
        }
        // A null separator falls back to joinToString's default separator, ", ".
        if (separator == null) {
            LogUtil.e(TAG, "listToString : separator is null")
            return stringList.joinToString()
        }
        return stringList.joinToString(separator)
    }

    fun lowerFirstLetter(str: String?): String? {
        if (str == null || str.isEmpty()) {
            return ""
        }
        if (Character.isUpperCase(str[0])) {
            // Adding 32 maps an ASCII capital to lowercase: 'A' (65) becomes 'a' (97). Null and
            // empty input both give "".
            val ch = (str[0] + 32)
            return ch.toString() + str.substring(1)
        }
        return str
    }

    fun matchPhoneNumber(phoneNumber: String?): Boolean {
        return if (isEmpty(phoneNumber)) {
            // matches() requires the whole string to fit the pattern, so surrounding spaces or a
            // leading '+' fail.
            false
        } else patternPhoneNumber.matcher(phoneNumber).matches()
    }

    fun parseByteArray(s: String?): ByteArray? {
        return if (isEmpty(s)) {
            null
        } else {
            // Encodes as UTF-8. Empty input gives null, not an empty array.
            s?.toByteArray()
        }
    }

    fun parseColor(value: String?, defaultValue: Int): Int {
        if (isEmpty(value)) {
            return defaultValue
        }
        var result = defaultValue
        try {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of color names. Anything
            // else throws IllegalArgumentException, which is logged and replaced by defaultValue.
            result = Color.parseColor(value)
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseColor source s->$value exception $e", e)
        }
        return result
    }

    /**
     * 字符串反转
     * @param str   待翻转字符串
     * @return 字符串
     */
    fun reverse(str: String?): String {
        if (str == null) {
            return ""
        }
        val len = str.length
        if (len <= 1) {
            return str
        }
        val mid = len shr 1
        val chars = str.toCharArray()
        var c: Char
        // Swaps mirrored positions up to the middle; with an odd length the center character stays
        // in place.
        for (i in 0 until mid) {
            c = chars[i]
            chars[i] = chars[len - i - 1]
            chars[len - i - 1] = c
        }
        return String(chars)
    }

    /**
     * URL 编码
     * @param url 含有中文的链接
     * @return 编码后的链接
     */
    @Throws(UnsupportedEncodingException::class)
    fun safeEncode(url: String?): String? {
        return if (isEmpty(url)) {
            ""
        } else {
            // Form encoding: spaces become '+', and '/' and ':' are escaped too, so the whole URL
            // becomes a single parameter value.
            URLEncoder.encode(url, "UTF-8")
        }
    }

    fun startsWithIgnoreCase(str: String?, prefix: String?): Boolean {
        // This shortcut covers two nulls and equal text. regionMatches then compares prefix.length
        // characters from index 0, ignoring case, and returns false when str is shorter.
        if (equals(str, prefix)) {
            return true
        }
        // noinspection ConstantConditions
        return if (str == null || prefix == null) {
            false
        } else {
            str.regionMatches(0, prefix, 0, prefix.length, true)
        }
    }

    /**
     * 字符串转16进制字符串
     * @param s    字符串
     * @return 16进制字符串
     */
    fun string2HexString(s: String): String {
        return bytes2HexString(s.toByteArray(), false)
    }

    fun toDBC(input: String?): String {
        return if (isEmpty(input)) {
            ""
        } else {
            val c = input!!.toCharArray()
            val size = c.size
            for (i in 0 until size) {
                // 全角空格转半角空格
                if (c[i].code == 12288) {
                    c[i] = 32.toChar()
                    continue
                }
                // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 33 to 126: '！' (65281)
                // becomes '!' (33), and 'Ａ' (65313) becomes 'A' (65).
                if (c[i].code in 65281..65374) {
                    c[i] = (c[i].code - 65248).toChar()
                } else {
                    // Every other character is written back with its code unchanged.
                    c[i] = c[i].code.toChar()
                }
            }
            String(c)
        }
    }

    fun toSBC(input: String?): String {
        return if (isEmpty(input)) {
            ""
        } else {
            val c = input!!.toCharArray()
            val size = c.size
            for (i in 0 until size) {
                // 半角空格转全角空格
                if (c[i].code == 32) {
                    c[i] = 12288.toChar()
                    continue
                }
                // The reverse offset: 'A' (65) becomes 'Ａ' (65313). Characters outside 33 to 126
                // are kept.
                if (c[i].code in 33..126) {
                    c[i] = (c[i].code + 65248).toChar()
                } else {
                    c[i] = c[i].code.toChar()
                }
            }
            String(c)
        }
    }

    fun unzipString(zippedString: String?): String? {
        // Reverses zipString: Base64 text to bytes, then zlib inflation in 256-byte chunks.
        // Invalid Base64 makes decode throw IllegalArgumentException outside the try, so it
        // reaches the caller.
        val decodedBytes = Base64.decode(zippedString, Base64.DEFAULT)
        var unzippedString: String? = null
        val decompresser = Inflater()
        decompresser.setInput(decodedBytes)
        val buf = ByteArray(256)
        var resultLength: Int
        val bos = ByteArrayOutputStream(256)
        try {
            while (!decompresser.finished()) {
                resultLength = decompresser.inflate(buf)
                // inflate returns 0 without finishing when the input is used up or a preset
                // dictionary is needed. Throwing here ends what would otherwise be an endless loop
                // on truncated data, and the method returns null.
                if (resultLength == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw DataFormatException("incomplete zlib data")
                }
                bos.write(buf, 0, resultLength)
            }
            // Decodes with the platform default charset, matching toByteArray() in zipString.
            unzippedString = bos.toString()
        } catch (e: DataFormatException) {
            LogUtil.e(TAG, "unzipString error: $e", e)
        } finally {
            // end() releases zlib's native memory on both success and failure.
            decompresser.end()
        }
        return unzippedString
    }

    fun upperFirstLetter(str: String?): String? {
        if (str == null || str.isEmpty()) {
            return ""
        }
        if (Character.isLowerCase(str[0])) {
            val ch = (str[0] - 32)
            return ch.toString() + str.substring(1)
        }
        return str
    }

    fun zipString(unzippedString: String?): String {
        if (isEmpty(unzippedString)) {
            LogUtil.w(TAG, "zipString: unzipString is null")
            return ""
        }
        // BEST_COMPRESSION favours size over speed. finish() must be called before the loop;
        // without it finished() never turns true and the loop would not end.
        val compresser = Deflater(Deflater.BEST_COMPRESSION)
        compresser.setInput(unzippedString!!.toByteArray())
        compresser.finish()
        val buf = ByteArray(256)
        var resultLength: Int
        val bos = ByteArrayOutputStream(256)
        while (!compresser.finished()) {
            resultLength = compresser.deflate(buf)
            bos.write(buf, 0, resultLength)
        }
        val zippedByteArray = bos.toByteArray()
        compresser.end()
        // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline; the decoder in
        // unzipString skips these line breaks.
        return Base64.encodeToString(zippedByteArray, Base64.DEFAULT)
    }
}
