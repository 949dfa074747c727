/*
 * Holds four mutable settings: an Int on/off flag, an error-count threshold and two end-of-song
 * percentages. Each has a default and plain accessors that store values unchecked.
 */
package com.zaltatro.framework.service.ipc.util

import com.zaltatro.fanxing.base.entity.PtcBaseEntity

class SongCutConfig {
    class Config : PtcBaseEntity {
        /**
         * 是否打开
         */
        private var isOpen = 0
        /**
         * 判错次数
         */
        private var errorCount = 5
        /**
         * 全曲pts判断百分比
         */
        private var eofPtsPercent = 80
        /**
         * 全曲播放位置百分比
         */
        private var eofPosPercent = 80

        fun setOpen(isOpen: Int) {
            this.isOpen = isOpen
        }

        fun setErrorCount(errorCount: Int) {
            this.errorCount = errorCount
        }

        /**
         * Both percentages are whole numbers, so the default 80 means 80 percent, and nothing
         * clamps values to 0..100.
         */
        fun setEofPtsPercent(eofPtsPercent: Int) {
            this.eofPtsPercent = eofPtsPercent
        }

        fun setEofPosPercent(eofPosPercent: Int) {
            this.eofPosPercent = eofPosPercent
        }

        fun isOpen(): Int {
            return isOpen
        }

        fun getErrorCount(): Int {
            return errorCount
        }

        fun getEofPtsPercent(): Int {
            return eofPtsPercent
        }

        fun getEofPosPercent(): Int {
            return eofPosPercent
        }
    }
}
