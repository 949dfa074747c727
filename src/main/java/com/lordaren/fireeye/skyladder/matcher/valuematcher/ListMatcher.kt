/*
 * Matches when value equals one comma-split entry of min exactly; max is ignored, a null min
 * matches everything and a null value matches nothing.
 */
package com.lordaren.fireeye.skyladder.matcher.valuematcher

object ListMatcher: IValueMatcher {
    private const val LIST_SPLITTER = ","

    override fun match(value: String?, min: String?, max: String?): Boolean {
        return when {
            // 当min为null时，任意值都认为匹配
            (min == null) -> true

            // value是否存在于min的list中
            else -> {
                value?.let {
                    // Entries are not trimmed, so "a, b" holds " b", not "b".
                    val strArr = (min.split(LIST_SPLITTER))
                    strArr.contains(value)
                } ?: false
            }
        }
    }
}
