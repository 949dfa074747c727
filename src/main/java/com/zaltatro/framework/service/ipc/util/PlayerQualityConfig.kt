/*
 * Holds seven mutable tuning values for loudness and RMS checks, each starting from a default and
 * reached through plain setters and getters. Setters store whatever they are given, with no range
 * or sign check, so callers must keep values sensible, for example a positive block size. The
 * class adds no logic of its own beyond what PtcBaseEntity provides.
 */
package com.zaltatro.framework.service.ipc.util

import com.zaltatro.fanxing.base.entity.PtcBaseEntity

class PlayerQualityConfig {
    class Config : PtcBaseEntity {
        /**
         * 是否打开
         */
        private var isOpen = 0
        /**
         * 响度削峰起算时间
         */
        private var loudInterval = 4f
        /**
         * 响度削峰次数
         */
        private var loudCount = 5
        /**
         * 响度削峰采样点大小
         */
        private var rmsBlockSize = 2048
        /**
         * 满足本次削峰的分贝比例，百分比
         */
        private var rmsPercent = 0.1F
        /**
         * 分贝维度绝对值
         */
        private var rmsDb = 5f
        /**
         * 百分比维度绝对值
         */
        private var rmsFallDb = 40f

        /**
         * The flag is an Int rather than a Boolean, and nothing here limits it to 0 or 1.
         */
        fun setOpen(isOpen: Int) {
            this.isOpen = isOpen
        }

        fun setLoudInterval(loudInterval: Float) {
            this.loudInterval = loudInterval
        }

        fun setLoudCount(loudCount: Int) {
            this.loudCount = loudCount
        }

        /**
         * No check rejects a zero or negative block size.
         */
        fun setRmsBlockSize(rmsBlockSize: Int) {
            this.rmsBlockSize = rmsBlockSize
        }

        fun setRmsPercent(rmsPercent: Float) {
            this.rmsPercent = rmsPercent
        }

        fun setRmsDb(rmsDb: Float) {
            this.rmsDb = rmsDb
        }

        fun setRmsFallDb(rmsFallDb: Float) {
            this.rmsFallDb = rmsFallDb
        }

        /**
         * Returns the raw Int flag, so callers compare it themselves instead of getting a Boolean.
         */
        fun isOpen(): Int {
            return isOpen
        }

        fun getLoudInterval(): Float {
            return loudInterval
        }

        fun getLoudCount(): Int {
            return loudCount
        }

        fun getRmsBlockSize(): Int {
            return rmsBlockSize
        }

        fun getRmsPercent(): Float {
            return rmsPercent
        }

        fun getRmsDb(): Float {
            return rmsDb
        }

        fun getRmsFallDb(): Float {
            return rmsFallDb
        }
    }
}
