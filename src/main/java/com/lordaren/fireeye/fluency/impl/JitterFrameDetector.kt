/*
 * Grades a frame by its dropped-frame count against four descending thresholds and returns a
 * BadFrameInfo with level 3 down to 0, or null. The thresholds come from a Builder whose defaults
 * are 42, 24, 9 and 3, and INSTANCE is built from those defaults.
 */
package com.lordaren.fireeye.fluency.impl

import com.lordaren.fireeye.fluency.framework.BadFrameInfo
import com.lordaren.fireeye.fluency.framework.IBadFrameDetector

internal class JitterFrameDetector private constructor(builder: Builder) : IBadFrameDetector {

    private val level3Threshold: Int
    private val level2Threshold: Int
    private val level1Threshold: Int
    private val level0Threshold: Int
    private val name: String

    class Builder {
        internal var level3Threshold = 42
        internal var level2Threshold = 24
        internal var level1Threshold = 9
        internal var level0Threshold = 3
        fun level3Threshold(level3Threshold: Int): Builder {
            this.level3Threshold = level3Threshold
            return this
        }

        fun level2Threshold(level2Threshold: Int): Builder {
            this.level2Threshold = level2Threshold
            return this
        }

        fun level1Threshold(level1Threshold: Int): Builder {
            this.level1Threshold = level1Threshold
            return this
        }

        fun level0Threshold(level0Threshold: Int): Builder {
            this.level0Threshold = level0Threshold
            return this
        }

        fun build(): JitterFrameDetector {
            return JitterFrameDetector(this)
        }
    }

    /**
     * Only dropFrame is read; the frame times, cpu and gpu costs and frameRatio do not affect the
     * result.
     */
    override fun detectFrame(
            frameStartNanos: Long,
            frameEndNanos: Long,
            cpuCost: Long,
            gpuCost: Long,
            dropFrame: Int,
            frameRatio: Float
    ): BadFrameInfo? {
        // A zero or negative drop count never yields a result, whatever the thresholds are.
        if (dropFrame <= 0) {
            return null
        }
        // Checks run from the highest threshold down, so the first match wins. With the defaults,
        // dropFrame 30 fails 42, passes 24 and gets level 2, while dropFrame 2 matches nothing and
        // gives null.
        val level = if (dropFrame >= level3Threshold) {
            3
        } else if (dropFrame >= level2Threshold) {
            2
        } else if (dropFrame >= level1Threshold) {
            1
        } else if (dropFrame >= level0Threshold) {
            0
        } else {
            null
        }
        return level?.let {
            BadFrameInfo().apply {
                this.level = it
            }
        }
    }

    override fun name(): String {
        return name
    }

    companion object {
        val INSTANCE = Builder().build()
    }

    init {
        level3Threshold = builder.level3Threshold
        level2Threshold = builder.level2Threshold
        level1Threshold = builder.level1Threshold
        level0Threshold = builder.level0Threshold
        // The name lists the thresholds lowest first, for example Jitter[3-9-24-42] for the
        // defaults, so detectors with different settings report different names.
        name = "Jitter[$level0Threshold-$level1Threshold-$level2Threshold-$level3Threshold]"
    }
}
