/*
 * Contract that SkyLadderPlugin uses to link a matcher to a score provider and load its config;
 * SkyLadder forwards its lookups through it.
 */
package com.lordaren.fireeye.skyladder.matcher

import com.lordaren.fireeye.skyladder.score.ISLScoreProvider

interface ISLWatermarkMatcher {
    fun setScoreProvider(provider: ISLScoreProvider)
    fun loadConfig(isSubProcess: Boolean, delayTime: Long)
    fun getIntValueFromDevicePerformance(value : String? = null, byke : String? = null) : Int?
    fun getStringValueFromDevicePerformance(value: String? = null, byke: String? = null) : String?
}
