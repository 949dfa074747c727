/*
 * Inclusive integer range test; blank or "*" bounds are open, and a blank value never matches.
 */
package com.lordaren.fireeye.skyladder.matcher.valuematcher

object IntRangeMatcher: IValueMatcher {
    private const val MATCH_ANY = "*"

    override fun match(value: String?, min: String?, max: String?): Boolean {
        var isMatch = false
        if (value.isNullOrBlank()) {
            return isMatch
        }

        if ((min.isNullOrBlank() || (min == MATCH_ANY))
            && (max.isNullOrBlank() || (max == MATCH_ANY))) {
            // min和max都为*号时，任意值都认为匹配
            isMatch = true
        } else {
            var minRes = true
            var maxRes = true

            // toInt throws on text that is not an integer, such as "1.5". Value "10" with min "5"
            // and max "10" matches, because only strictly smaller or greater values fail.
            if (!(min.isNullOrBlank() || (min == MATCH_ANY))
                && (value.toInt() < min.toInt())) {
                minRes = false
            }
            if (!(max.isNullOrBlank() || (max == MATCH_ANY))
                && (value.toInt() > max.toInt())) {
                maxRes = false
            }
            isMatch = minRes && maxRes
        }
        return isMatch
    }
}
