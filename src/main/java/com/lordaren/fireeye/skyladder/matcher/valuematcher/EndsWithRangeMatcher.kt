/*
 * Checks whether the tail of a value lies between min and max, comparing strings
 * lexicographically, with blank or "*" bounds left open. The tail length comes from min, else from
 * max, else from the whole value. Two set bounds of different lengths never match.
 */
package com.lordaren.fireeye.skyladder.matcher.valuematcher

/**
 * 后缀是否在设定区间内，后缀底位数和设定区间的底位数要一致
 */
object EndsWithRangeMatcher: IValueMatcher {
    private const val MATCH_ANY = "*"

    override fun match(value: String?, min: String?, max: String?): Boolean {
        var isMatch = false
        when {
            // 当value为null或空时，认为不匹配
            (value.isNullOrBlank()) -> {}

            // min和max都有设定时，位数不同则不匹配
            (!(min.isNullOrBlank() || (min == MATCH_ANY))
                    && !(max.isNullOrBlank() || (max == MATCH_ANY))
                    && (min?.length != max?.length)) -> {}

            else -> {
                var minRes = true
                var maxRes = true
                // The length of the first set bound decides how many trailing characters of value
                // are compared.
                val minVisibleCnt = when {
                    !(min.isNullOrBlank() || (min == MATCH_ANY)) -> min?.length ?: 0
                    !(max.isNullOrBlank() || (max == MATCH_ANY)) -> max?.length ?: 0
                    else -> value.length
                }
                val valueVisibleCnt = value.length
                // Keeps the last min-length characters: value "abc123", min "100" compares "123";
                // a blank or "*" min takes the length from max; with neither bound set the whole value is kept.
                val matchValue = if (valueVisibleCnt > minVisibleCnt)
                    // A value no longer than that length is compared whole, so value "5" against
                    // min "10" passes the min check, because '5' sorts after '1'.
                    value.substring(valueVisibleCnt - minVisibleCnt) else value

                if (!(min.isNullOrBlank() || (min == MATCH_ANY))
                    && (matchValue < min)) {
                    minRes = false
                }
                if (!(max.isNullOrBlank() || (max == MATCH_ANY))
                    && (matchValue > max)) {
                    maxRes = false
                }
                isMatch = minRes && maxRes
            }
        }

        return isMatch
    }
}
