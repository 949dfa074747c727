/*
 * Frame stage names whose ordinals index a duration array; indices holds one int per ordinal, the
 * last being FrameMetrics.GPU_DURATION, and stringify prints name=value pairs.
 */
package com.lordaren.fireeye.trace.constants

import android.annotation.SuppressLint
import android.view.FrameMetrics

enum class FrameDuration {
    UNKNOWN_DELAY_DURATION,
    INPUT_HANDLING_DURATION,
    ANIMATION_DURATION,
    LAYOUT_MEASURE_DURATION,
    DRAW_DURATION,
    SYNC_DURATION,
    COMMAND_ISSUE_DURATION,
    SWAP_BUFFERS_DURATION,
    TOTAL_DURATION,
    GPU_DURATION;

    companion object {
        /**
         * InlinedApi is suppressed because GPU_DURATION is a newer-API constant; as a compile-time
         * value it is inlined into the array.
         */
        @SuppressLint("InlinedApi")
        val indices = intArrayOf(
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            FrameMetrics.GPU_DURATION
        )

        fun stringify(durations: LongArray): String {
            return StringBuilder().run {
                append('{')
                FrameDuration.values().forEach {
                    append(it.name)
                    append('=')
                    append(durations[it.ordinal])
                    append("; ")
                }
                // durations needs ten entries; this step trims the final "; ".
                setLength(length - 2)
                append("}")
            }.let {
                it.toString()
            }
        }
    }

}
