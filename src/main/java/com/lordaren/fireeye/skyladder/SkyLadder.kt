/*
 * Holds the process-wide score provider and watermark matcher that SkyLadderPlugin installs, and
 * forwards device-performance lookups to the matcher; lookups return null until a matcher has been
 * set.
 */
package com.lordaren.fireeye.skyladder

import com.lordaren.fireeye.skyladder.matcher.ISLWatermarkMatcher
import com.lordaren.fireeye.skyladder.score.ISLScoreProvider

object SkyLadder {

    var mScoreProvider: ISLScoreProvider? = null
    var mWatermarkMatcher : ISLWatermarkMatcher? = null

    fun getIntValueFromDevicePerformance(condition : String?, key : String?): Int? {
        return mWatermarkMatcher?.getIntValueFromDevicePerformance(condition, key)
    }

    fun getStringValueFromDevicePerformance(condition : String?, key : String?): String? {
        return mWatermarkMatcher?.getStringValueFromDevicePerformance(condition, key)
    }
}
