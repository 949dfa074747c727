/*
 * Holds a single bad-frame level, one of the constants below, and prints it in toString.
 */
package com.lordaren.fireeye.fluency.framework

class BadFrameInfo {
    /**
     * Stays BAD_LEVEL_NONE (-1) until a caller assigns a level.
     */
    var level = BAD_LEVEL_NONE

    override fun toString(): String {
        return "BadFrameInfo { level:$level }"
    }

    companion object {
        const val BAD_LEVEL_NONE = -1
        const val BAD_LEVEL_0 = 0
        const val BAD_LEVEL_1 = 1
        const val BAD_LEVEL_2 = 2
        const val BAD_LEVEL_3 = 3
    }
}
