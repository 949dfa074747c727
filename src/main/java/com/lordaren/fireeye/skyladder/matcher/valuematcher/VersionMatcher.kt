/*
 * Checks whether a dotted version lies within an inclusive min/max range; blank or "*" bounds are
 * open, and a blank value never matches. match calls compareVersion once for each set bound.
 * compareVersion has versionToList pad the shorter version with "0" parts, then compares the parts
 * one by one as integers.
 */
package com.lordaren.fireeye.skyladder.matcher.valuematcher

object VersionMatcher: IValueMatcher {
    private const val VER_SPLITTER = "."
    private const val MATCH_ANY = "*"

    /**
     * Returns a sign like compareTo, and the first differing part decides: "1.10" against "1.9"
     * compares 10 with 9 and is positive.
     */
    private fun compareVersion(value: String, min: String): Int {
        // split strings to lists
        val lists = versionToList(value, min)
        val valueList = lists[0]
        val minList = lists[1]
        // do compare
        val valueIte = valueList.iterator()
        val minIte = minList.iterator()
        // minLength only presizes the list; after padding both lists are the same size.
        val minLength = minOf(valueList.size, minList.size)
        val minPairs = ArrayList<Pair<Int, Int>>(minLength)
        while (valueIte.hasNext() && minIte.hasNext()) {
            val value = valueIte.next()
            val min = minIte.next()
            // toInt throws on a part that is not numeric, such as "0-beta".
            val valueInt = value.toInt()
            val minInt = min.toInt()
            minPairs.add(Pair(valueInt, minInt))
        }
        minPairs.forEach {
            if (it.first != it.second) return it.first.compareTo(it.second)
        }
        // Reached only when all parts are equal; padding makes the sizes equal, so "1.2" against
        // "1.2.0" gives 0.
        return valueList.size - minList.size
    }

    private fun versionToList(value: String, min: String): Array<MutableList<String>> {
        // split strings to lists
        val valueList = value.split(VER_SPLITTER).toMutableList()
        val minList = min.split(VER_SPLITTER).toMutableList()
        // size fix
        when {
            (valueList.size == minList.size) -> {
            }
            (valueList.size < minList.size) -> {
                // Padding makes trailing zeros insignificant: "2" becomes 2.0.0 against "2.0.0".
                while (valueList.size < minList.size) valueList.add("0")
            }
            (minList.size < valueList.size) -> {
                while (minList.size < valueList.size) minList.add("0")
            }
        }

        return arrayOf(valueList, minList)
    }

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

                if (!(min.isNullOrBlank() || (min == MATCH_ANY))
                    && (compareVersion(value, min) < 0)) {
                    minRes = false
                }
                if (!(max.isNullOrBlank() || (max == MATCH_ANY))
                    && (compareVersion(value, max) > 0)) {
                    maxRes = false
                }
                isMatch = minRes && maxRes
            }
        }

        return isMatch
    }
}
