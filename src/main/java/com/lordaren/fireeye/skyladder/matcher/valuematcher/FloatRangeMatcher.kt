/*
 * Parses value and each set bound as Float and matches when value lies in the inclusive range;
 * blank or "*" bounds are open, and a blank value never matches.
 */
package com.lordaren.fireeye.skyladder.matcher.valuematcher

object FloatRangeMatcher: IValueMatcher {
    private const val MATCH_ANY = "*"

    override fun match(value: String?, min: String?, max: String?): Boolean {
        var isMatch = false
        when {
            // 当value为null或空时，认为不匹配
            (value.isNullOrBlank()) -> {}

            // min和max都为*号时，任意值都认为匹配
            ((min.isNullOrBlank() || (min == MATCH_ANY))
                    && (max.isNullOrBlank() || (max == MATCH_ANY))) -> {
                isMatch = true
            }

            else -> {
                var minRes = true
                var maxRes = true

                // toFloat throws NumberFormatException on text that does not parse, and this
                // method does not catch it.
                if (!(min.isNullOrBlank() || (min == MATCH_ANY))
                    && (value.toFloat() < min.toFloat())) {
                    minRes = false
                }
                // Equal values pass: value "2.5" with min "1" and max "2.5" matches, since only a
                // strictly greater value fails.
                if (!(max.isNullOrBlank() || (max == MATCH_ANY))
                    && (value.toFloat() > max.toFloat())) {
                    maxRes = false
                }
                isMatch = minRes && maxRes
            }
        }

        return isMatch
    }
}
