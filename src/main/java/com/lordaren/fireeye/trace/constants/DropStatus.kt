/*
 * Five drop levels whose ordinals index per-level arrays; stringify renders a level array and a
 * sum array together as one line.
 */
package com.lordaren.fireeye.trace.constants

enum class DropStatus {
    DROPPED_BEST,
    DROPPED_NORMAL,
    DROPPED_MIDDLE,
    DROPPED_HIGH,
    DROPPED_FROZEN;

    companion object {
        /**
         * Both arrays need at least five entries, one for each ordinal.
         */
        fun stringify(level: IntArray, sum: IntArray): String {
            return StringBuilder().run {
                append('{')
                DropStatus.values().forEach {
                    append('(')
                    append(it.name)
                    append("_LEVEL=")
                    append(level[it.ordinal])
                    append(" ")
                    append(it.name)
                    append("_SUM=")
                    append(sum[it.ordinal])
                    append("); ")
                }
                // Removes the trailing "; " left by the last entry before the closing brace.
                setLength(length - 2)
                append("}")
            }.let {
                it.toString()
            }
        }
    }
}
