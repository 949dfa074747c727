/*
 * Decides at random whether an event falls within a sample rate, after first clamping the rate.
 */
package com.lordaren.fireeye.fluency.impl

import java.util.Random

internal class Sampler {
    private val random: Random = Random()

    private fun validateSampleRate(sampleRate: Float, fallbackSampleRate: Float = 1f): Float {
        // A negative rate falls back to fallbackSampleRate, which is 1 by default and so always
        // samples.
        return if (sampleRate < 0) {
            fallbackSampleRate
        } else if (sampleRate > 1) {
            1f
        } else {
            sampleRate
        }
    }

    fun hitSampling(sampleRate: Float): Boolean {
        val finalSampleRate = validateSampleRate(sampleRate)
        // Exactly 0 and 1 skip the random draw. Otherwise, rate 0.25 hits about a quarter of the
        // time.
        return when (finalSampleRate) {
            0f -> false
            1f -> true
            else ->
                finalSampleRate >= random.nextFloat()
        }
    }
}
