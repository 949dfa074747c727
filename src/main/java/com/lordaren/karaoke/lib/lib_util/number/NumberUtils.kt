/*
 * Turns numbers into short display strings with a unit suffix: cutNum picks the Chinese wan/yi
 * scale or the K/M/B scale from the context language, and every scaled branch ends in getFormatN,
 * which truncates to one decimal place. The many cutNum* and cutNumTo* wrappers only fix some of
 * the max, maxDec, min and minDec parameters, where a non-empty description string replaces the
 * number when it is out of range. Other helpers cover file sizes, distances, digit grouping,
 * padding, alpha colours, random ranges and parsing. The DecimalFormat-based format methods reuse
 * one formatter per thread and reset its settings on every call.
 */
package com.lordaren.karaoke.lib.lib_util.number

import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.R
import com.lordaren.karaoke.lib.lib_util.Global
import com.lordaren.karaoke.lib.lib_util.language.LanguageUtils
import com.lordaren.karaoke.lib.lib_util.strings.StringUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.pow
import kotlin.math.roundToLong

object NumberUtils {

    const val NUM = 10000
    private const val TAG = "NumberUtils"
    /**
     * Powers of ten from 10^2 to 10^9 used as scale units; the largest, 10^9, still fits in an Int
     * (max 2147483647).
     */
    val NUM_B = 10.0.pow(2.0).toInt()
    val NUM_K = 10.0.pow(3.0).toInt()
    val NUM_W = 10.0.pow(4.0).toInt()
    val NUM_OW = 10.0.pow(5.0).toInt()
    val NUM_OO = 10.0.pow(6.0).toInt()
    val NUM_KW = 10.0.pow(7.0).toInt()
    val NUM_Y = 10.0.pow(8.0).toInt()
    val NUM_SY = 10.0.pow(9.0).toInt()

    /**
     * Each thread gets its own DecimalFormat, created lazily on its first get, so threads never
     * share one instance.
     */
    private val DF_THREAD_LOCAL = object : ThreadLocal<DecimalFormat>() {

        override fun initialValue(): DecimalFormat {
            return NumberFormat.getInstance() as DecimalFormat
        }
    }

    /**
     * Returns the calling thread's instance, so settings applied by format stay on it for later
     * calls on the same thread.
     */
    val safeDecimalFormat: DecimalFormat?
        get() = DF_THREAD_LOCAL.get()

    /**
     * 中文以万，亿显示；其他语言以K，M，B显示
     */
    @JvmOverloads
    fun cutNum(num: Long, min: Long = 0L, minDec: String? = null, max: Long = 0L, maxDec: String? = null): String {
        // The defaults here are max = 0 rather than Long.MAX_VALUE, so passing a maxDec without a
        // max makes every positive num return maxDec.
        if (LanguageUtils.isSimpleChineseOrTraditionalChinese(Global.getContext())) {
            return cutNumToWOrY(num, maxDec = maxDec, max = max, min = min, minDec = minDec)
        } else {
            return cutNumToKMB(num, maxDec =  maxDec, max = max, min = min, minDec = minDec)
        }
    }

    fun cutNum(num: Int): String {
        return cutNum(num.toLong())
    }

    fun cutNum(num: String): String {
        // A string that cannot be parsed falls back to 0 and so formats as "0".
        return cutNum(StringUtils.parseLong(num, 0L))
    }
    /**
     * 格式化数字到万
     *
     * @param num 待格式化的数字
     * @param max 超过该范围的输出为 maxDec
     * @param maxDec 超过 max 时的输出
     * @param min 低于该范围的输出为 minDec
     * @param minDec 低于 min 时的输出
     * @param cutPoint 截断点
     * @param isEngUnit 单位使用英文
     */
    @JvmOverloads
    fun cutNumToW(num: Long, isEngUnit: Boolean = false, cutPoint: Int = NUM_W, max: Long = Long.MAX_VALUE, maxDec: String? = null, min: Long = 0, minDec: String? = null): String {
        // A limit applies only when its description is non-empty; the comparisons are strict, so a
        // num equal to max or min is still formatted.
        if (!StringUtils.isEmpty(maxDec) && num > max) {
            return maxDec!!
        }

        if (!StringUtils.isEmpty(minDec) && num < min) {
            return minDec!!
        }

        // cutPoint only decides whether a unit is shown, and scaling is always by NUM_W: with
        // cutPoint 1000, num 5000 gives "0.5" plus the wan unit.
        return if (num < cutPoint) {
            num.toString()
        } else {
            val unit = if(isEngUnit) {
                Global.getContext().resources.getString(R.string.num_wan_en)
            } else {
                Global.getContext().resources.getString(R.string.num_wan)
            }
            getFormatN(NUM_W.toLong(), num) + unit
        }
    }

    /**
     * 万以内不带单位，千万以内以万显示，否则以千万显示
     */
    @JvmOverloads
    fun cutNumToWOrKw(num: Long, max: Long = Long.MAX_VALUE, maxDec: String? = null, min: Long = 0, minDec: String? = null): String {
        if (!StringUtils.isEmpty(maxDec) && num > max) {
            return maxDec!!
        }

        if (!StringUtils.isEmpty(minDec) && num < min) {
            return minDec!!
        }
        // For example, 56789 gives "5.6" plus wan, and 12345678 reaches NUM_KW and gives "1.2"
        // plus the kw unit.
        return if (num < NUM_W) {
            num.toString()
        } else if (num < NUM_KW) {
            getFormatN(NUM_W.toLong(), num) + Global.getContext().resources.getString(R.string.num_wan)
        } else {
            getFormatN(NUM_KW.toLong(), num) + Global.getContext().resources.getString(R.string.num_kw)
        }
    }

    /**
     * 万以内不带单位，亿以内以万显示，否则以亿显示
     */
    @JvmOverloads
    fun cutNumToWOrY(num: Long, max: Long = Long.MAX_VALUE, maxDec: String? = null, min: Long = 0L, minDec: String? = null): String {
        if (!StringUtils.isEmpty(maxDec) && num > max) {
            return maxDec!!
        }
        if (!StringUtils.isEmpty(minDec) && num < min) {
            return minDec!!
        }
        // Values under NUM_W, negatives included, are returned as plain digits; 123456789 gives
        // "1.2" plus yi.
        if (num < NUM_W) {
            return num.toString()
        } else if (num < NUM_Y) {
            return getFormatN(NUM_W.toLong(), num) + Global.getContext().resources.getString(R.string.num_wan)
        } else {
            return getFormatN(NUM_Y.toLong(), num) + Global.getContext().resources.getString(R.string.num_yi)
        }
    }

    @JvmOverloads
    fun parseString(value: Int, defaultStr: String = ""): String {
        return try {
            value.toString()
        } catch (e: NumberFormatException) {
            LogUtil.e(TAG, "parseString error: $e", e)
            defaultStr
        }
    }

    @JvmOverloads
    fun parseString(value: Long, defaultStr: String = ""): String {
        return try {
            value.toString()
        } catch (e: NumberFormatException) {
            LogUtil.e(TAG, "parseString error: $e", e)
            defaultStr
        }
    }

    /**
     * 低于cutPoint不带单位，否则以万显示
     */
    fun cutNumToWWithCutPointNum(num: Long, cutPoint: Int): String {
        // Moves the point below which raw digits are shown; scaling stays at wan.
        return cutNumToW(num, cutPoint = cutPoint)
    }
    /**
     * 千以下不带单位，否则以K，M，B显示
     */
    fun cutNumToKMBWithMinDec(num: Long, min: Long, minDec: String?): String {
        return cutNumToKMB(num, min = min, minDec = minDec)
    }
    /**
     * 千以下不带单位，否则以K，M，B显示
     */
    fun cutNumToKMBWithMaxDec(num: Long, max: Long, maxDec: String?): String {
        return cutNumToKMB(num, max = max, maxDec = maxDec)
    }

    fun cutNumToWWithMinDec(num: Long, min: Long, minDec: String): String {
        return cutNumToW(num, min = min, minDec = minDec)
    }

    fun cutNumToWWithMaxDec(num: Long, max: Long, maxDes: String): String {
        return cutNumToW(num, max = max, maxDec = maxDes)
    }
    /**
     * 超过9999999显示为999万+，否则以万显示
     */
    fun cutNumToWMaxDec999w(num:Long):String{
        // 9999999 still formats as "999.9" plus wan, because getFormatN truncates; anything larger
        // returns the fixed "999" wan "+" text.
        return cutNumToWWithMaxDec(num, 9999999, "999" + Global.getContext().resources.getString(R.string.num_wan) + "+")
    }

    fun cutNumToWOrKwWithMaxDec(num: Long, max: Long, maxDec: String): String {
        return cutNumToWOrKw(num, maxDec = maxDec, max = max)
    }

    fun cutNumToWOrKwWithMinDec(num: Long, min: Long, minDec: String?):String{
        return cutNumToWOrKw(num, minDec = minDec, min = min)
    }

    fun cutNumWithMinDec(num: Long, min: Long, minDec: String?): String {
        return cutNum(num, min = min, minDec = minDec)
    }

    fun cutNumWithMaxDec(num: Long, max: Long, maxDec: String?): String {
        return cutNum(num, max = max, maxDec = maxDec)
    }

    /**
     * 千以下不带单位，否则以K，M，B显示
     */
    fun cutNumToKMB(num: Long, max: Long = Long.MAX_VALUE, maxDec: String? = null, min: Long = 0L, minDec: String? = null): String {
        // This method checks minDec before maxDec, the reverse of the wan variants; the order only
        // matters when both limits apply to the same num.
        if (!StringUtils.isEmpty(minDec) && num < min) {
            return minDec!!
        }
        if (!StringUtils.isEmpty(maxDec) && num > max) {
            return maxDec!!
        }
        // 1500 gives "1.5K", 999999 gives "999.9K" rather than rounding up to M, and 2500000 gives
        // "2.5M".
        if (num < NUM_K) {
            return num.toString()
        } else if (num < NUM_OO) {
            return getFormatN(NUM_K.toLong(), num) + Global.getContext().resources.getString(R.string.num_k)
        } else if (num < NUM_SY) {
            return getFormatN(NUM_OO.toLong(), num) + Global.getContext().resources.getString(R.string.num_m)
        } else {
            return getFormatN(NUM_SY.toLong(), num) + Global.getContext().resources.getString(R.string.num_b)
        }
    }

    /**
     * 格式化文件尺寸
     */
    fun cutReadableSize(size: Int): String? {
        // Zero and negative sizes return "0" with no unit suffix.
        if (size <= 0) return "0"
        val i100k = 100 * 1024
        // Sizes below 100 KB are shown in K; from 102400 bytes on they switch to a fraction of a
        // megabyte.
        return if (size < i100k) {
            val ik = 1024
            val resultK = size.toDouble() / ik.toDouble()
            StringUtils.format("%.2fK", resultK)
        } else {
            val im = 1024 * 1024
            val resultM = size.toDouble() / im.toDouble()
            StringUtils.format("%.2fM", resultM)
        }
    }

    fun double2Float(d: Double): Float {
        return d.toFloat()
    }

    fun float2Double(f: Float): Double {
        // Going through Float.toString uses the float's shortest decimal text, so 0.1f becomes 0.1
        // rather than the 0.10000000149011612 that a direct widening gives.
        return java.math.BigDecimal(f.toString()).toDouble()
    }

    fun getFormatDistanceString(meters: Int): String {
        // Below 1000 the raw meters are shown; from 1000 on, kilometers are truncated to one
        // decimal, so 1999 gives "1.9".
        return if (meters < NUM_K) {
            meters.toString() + Global.getContext().resources.getString(R.string.meter)
        } else {
            getFormatN(NUM_K.toLong(), meters.toLong()) + Global.getContext().resources.getString(R.string.kilometer)
        }
    }

    /**
     * num/unit，截断保留1位小数，小数为0时只显示整数
     */
    fun getFormatN(unit: Long, num: Long): String {
        // Truncates, never rounds: unit 10000, num 15990 gives decimal = 5990 / 1000 = 5 and
        // whole = 1, so "1.5"; 19999 gives "1.9". unit must be at least 10, or unit / 10 is zero
        // and this throws ArithmeticException.
        val decimal = num % unit / (unit / 10)
        val whole = num / unit
        // A zero first decimal is dropped, so 10000 with unit 10000 gives "1", not "1.0". A
        // negative num gives a negative decimal, so -15000 gives "-1.-5".
        return if (decimal == 0L) "" + whole else "" + whole + "." + decimal
    }

    /**
     * 每3个字符加","号，如: 10000 ### 10,000
     */
    fun getGroupNum(num: Long): String {
        // Inserts commas from the right every three characters: 1234567 becomes "1234,567" and
        // then "1,234,567"; up to three digits come back unchanged.
        val resultNumber = StringBuilder("" + num.toString())
        val length = resultNumber.length
        val start = 3
        val step = 3
        if (length > start) {
            var len = length
            while (len > start) {
                len -= step
                resultNumber.insert(len, ",")
            }
        }
        return resultNumber.toString()
    }

    fun isValidInt(str: String): Boolean {
        return try {
            // The parsed value is discarded, and only whether parsing succeeds matters; text with
            // decimals or outside the Int range fails and is logged.
            str.toInt()
            true
        } catch (e: NumberFormatException) {
            LogUtil.e(TAG, "isValidInt error: $e", e)
            false
        }
    }

    fun isValidLong(str: String): Boolean {
        return try {
            str.toLong()
            true
        } catch (e: NumberFormatException) {
            LogUtil.e(TAG, "isValidLong error: $e", e)
            false
        }
    }

    fun makeAlphaColor(color: Int, alpha: Int): Int {
        // Keeps the RGB bits and puts alpha in the top byte, so 0xFF112233 with alpha 0x80 gives
        // 0x80112233; only the low 8 bits of alpha survive the shift.
        return color and 0x00ffffff or (alpha shl 24)
    }

    fun padLeft(value: Int, width: Int, padChar: Char): String {
        var valueStr = value.toString()
        // When valueStr is already width characters or longer, the count is zero or negative and
        // nothing is added; for example, 7 with width 3 and '0' gives "007".
        var needAddCount = width - valueStr.length
        var pad = ""
        while (needAddCount-- > 0) {
            pad += padChar
        }
        valueStr = pad + valueStr
        return valueStr
    }

    /**
     * 字节转换为M，保留2位小数
     */
    fun trimObbSizeFromByteToM(size: Int): String? {
        // Scales to hundredths of a megabyte, rounds and scales back, so 1572864 bytes gives 1.5
        // and then "1.50".
        val sizeM = (size * 100.0 / (1024 * 1024)).roundToLong() / 100.0
        return StringUtils.format("%.2f", sizeM)
    }

    @JvmOverloads
    fun parseDouble(str: String?, defaultValue: Double = 0.0): Double {
        return NumberParseUtils.parseDouble(str, defaultValue)
    }

    @JvmOverloads
    fun parseFloat(str: String?, defaultValue: Float = 0.0f): Float {
        return NumberParseUtils.parseFloat(str, defaultValue)
    }

    @JvmOverloads
    fun parseInt(str: String?, defaultValue: Int = 0): Int {
        return NumberParseUtils.parseInt(str, defaultValue)
    }

    @JvmOverloads
    fun parseLong(str: String?, defaultValue: Long = 0L): Long {
        return NumberParseUtils.parseLong(str, defaultValue)
    }

    @JvmOverloads
    fun randomInt(min:Int = 0, max:Int): Int {
        // Math.random is in [0, 1), so the result is in [min, max] inclusive; for example, min 1
        // and max 6 gives 1 to 6.
        return min + (Math.random() * (max - min + 1)).toInt()
    }

    @JvmOverloads
    fun randomLong(min: Long = 0L, max: Long): Long {
        return min + (Math.random() * (max - min+1)).toLong()
    }

    fun format(
            value: Double, decimals: Int, groupingUsed: Boolean = false, halfUp: Boolean = true, minIntegerDigits: Int = 1
    ): String? {
        // Returns an empty string if no formatter is available.
        var valueText = ""
        val numberFormat: DecimalFormat? = safeDecimalFormat
        if (numberFormat != null) {
            // Every option is set on each call because the thread's formatter keeps whatever the
            // previous call left on it.
            numberFormat.isGroupingUsed = groupingUsed
            // HALF_UP turns 2.5 with 0 decimals into "3", while DOWN gives "2".
            val mode: RoundingMode = if (halfUp) RoundingMode.HALF_UP else RoundingMode.DOWN
            numberFormat.roundingMode = mode
            numberFormat.minimumIntegerDigits = minIntegerDigits
            // With equal minimum and maximum, exactly `decimals` fraction digits appear, so 5.0
            // with 1 decimal and minIntegerDigits 2 gives "05.0"; separators follow the default
            // locale.
            numberFormat.minimumFractionDigits = decimals
            numberFormat.maximumFractionDigits = decimals
            valueText = numberFormat.format(value)
        }
        return valueText
    }

    @JvmOverloads
    fun format(value: Double, decimals: Int, halfUp: Boolean = true, minIntegerDigits: Int = 1): String? {
        // The same formatting, with grouping always off.
        return format(value, decimals, false, halfUp, minIntegerDigits)
    }

    @JvmOverloads
    fun formatByGroup(
            value: Double, decimals: Int, groupingUsed: Boolean, halfUp: Boolean = true, minIntegerDigits: Int = 1
    ): String? {
        // The same formatting, but the caller must state whether grouping separators are used.
        return format(value, decimals, groupingUsed, halfUp, minIntegerDigits)
    }
}
