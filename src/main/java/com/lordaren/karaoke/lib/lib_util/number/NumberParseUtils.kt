/*
 * Lenient string-to-number parsing: each parser returns the caller's default, which is 0 unless
 * given, for empty input or any conversion exception, and logs the exception. Float and double
 * parsing also pass a regex check first, and text that fails it returns the default without
 * logging. JvmOverloads gives Java callers versions that omit the default.
 */
package com.lordaren.karaoke.lib.lib_util.number

import android.text.TextUtils
import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.lib_util.strings.StringUtils
import java.util.regex.Pattern

object NumberParseUtils{
    private const val TAG = "NumberParseUtils"

    /**
     * 解析字符串中的数据，转换为long
     * @param source
     * @return
     */
    @JvmOverloads
    fun parseLong(source: String?, defaultNum: Long = 0): Long {
        return if (StringUtils.isEmpty(source)) {
            defaultNum
        } else try {
            // toLong accepts only an optional sign and digits, so "12a" or an overflowing
            // "9223372036854775808" throws and yields defaultNum.
            source!!.toLong()
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseLong source s->" + source + " exception " + e + " defaultNum->" + defaultNum, e)
            defaultNum
        }
    }

    /**
     * 解析字符串中的数据，转换为int
     * @param source
     * @return
     */
    @JvmOverloads
    fun parseInt(source: String?, defaultNum: Int = 0): Int {
        return if (StringUtils.isEmpty(source)) {
            defaultNum
        } else try {
            // Values outside the Int range throw here; for example, "2147483648" returns
            // defaultNum.
            source!!.toInt()
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseInt : source s->" + source + " exception " + e + " defaultNum->" + defaultNum, e)
            defaultNum
        }
    }

    /**
     * 解析字符串中的数据，转换为int，默认值转换为int使用
     * @param source
     * @param defaultNum
     * @return
     */
    fun parseInt(source: String?, defaultNum: Long): Int {
        // toInt keeps the low 32 bits, so a default of 4294967297L becomes 1.
        return parseInt(source, defaultNum.toInt())
    }

    /**
     * 判断数字
     * @return
     */
    fun isDoubleOrFloat(source: String?): Boolean {
        // An optional sign followed by any mix of digits and dots matches, so "1.2.3", "." and a
        // lone "-" pass, while exponents such as "1e5" and words such as "NaN" fail.
        return if (TextUtils.isEmpty(source)) {
            false
        } else Pattern.compile("^[-\\+]?[.\\d]*$")
                .matcher(source.toString()).matches()
    }

    /**
     * 解析字符串中的数据，转换为float
     * @param source
     * @return
     */
    @JvmOverloads
    fun parseFloat(source: String?, defaultNum: Float = 0f): Float {
        // "1e5" fails the pre-check and returns defaultNum unlogged, while "1.2.3" passes the
        // check, throws below and is logged.
        return if (StringUtils.isEmpty(source) || !isDoubleOrFloat(source)) {
            defaultNum
        } else try {
            // Forms the pre-check allows, such as "-.5" or "5.", convert here to -0.5f and 5.0f.
            source!!.toFloat()
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseFloat source s->" + source + " exception " + e + " defaultNum->" + defaultNum, e)
            defaultNum
        }
    }

    /**
     * 解析字符串中的数据，转换为double
     * @param source
     * @return
     */
    @JvmOverloads
    fun parseDouble(source: String?, defaultNum: Double = 0.0): Double {
        return if (StringUtils.isEmpty(source) || !isDoubleOrFloat(source)) {
            defaultNum
        } else try {
            source!!.toDouble()
        } catch (e: Exception) {
            LogUtil.e(TAG, "parseDouble source s->" + source + " exception " + e + " defaultNum->" + defaultNum, e)
            defaultNum
        }
    }
}
