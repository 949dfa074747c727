/*
 * Matches when any comma-separated entry of min ends with value; max is ignored, a null min
 * matches everything and a null value matches nothing.
 */
package com.lordaren.fireeye.skyladder.matcher.valuematcher

object EndsWithListMatcher: IValueMatcher {
    private const val LIST_SPLITTER = ","

    override fun match(value: String?, min: String?, max: String?): Boolean {
        return when {
            // 当min为null时，任意值都认为匹配
            (min == null) -> true

            // min的list中是否有以value结尾的项
            else -> {
                var isMatch = false
                value?.let {
                    val strArr = (min.split(LIST_SPLITTER))
                    for (str in strArr) {
                        // Suffix test on the entry: with min "a1,b2", value "2" matches through
                        // "b2"; an empty value matches any entry.
                        if (str.endsWith(value)) {
                            isMatch = true
                            break
                        }
                    }
                }
                isMatch
            }
        }
    }
}
