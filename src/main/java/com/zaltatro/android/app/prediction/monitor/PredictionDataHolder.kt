/*
 * Maps a prediction's adjust value to a display color and a percent label for a DataHolder. When
 * SwordSwitches.switches1 is set, each getter first offers the call to SwordProxy and returns its
 * result whenever it is supported.
 */
package com.zaltatro.android.app.prediction.monitor

import com.zaltatro.datashow.DataHolder
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import mathutil.MathUtils

class PredictionDataHolder(
    private val twoValueMode: Boolean,
    private val defaultValue: Float,
    private val adjustValue: Float,
) : DataHolder {

    companion object {

        /**
         * Sixteen ARGB colors that share one alpha byte, picked by the adjust value in steps of
         * ten.
         */
        private val COLOR_TABLE = intArrayOf(
            0x99D32F2F.toInt(),
            0x99C2185B.toInt(),
            0x997B1FA2.toInt(),
            0x99512DA8.toInt(),
            0x99303F9F.toInt(),
            0x991976D2.toInt(),
            0x990288D1.toInt(),
            0x990097A7.toInt(),
            0x9900796B.toInt(),
            0x99388E3C.toInt(),
            0x99689F38.toInt(),
            0x99AFB42B.toInt(),
            0x99FBC02D.toInt(),
            0x99FFA000.toInt(),
            0x99F57C00.toInt(),
            0x99E64A19.toInt()
        )
    }

    override fun getColor(): Int {
        if (SwordSwitches.switches1 != null) {
            // A supported proxy result replaces the computed color, so the table lookup is
            // skipped.
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 46291158205961L)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Any index at or past 16 is clamped to the last color, so all large values share it.
        val index = MathUtils.toInt(adjustValue / 10)
        return if (index >= COLOR_TABLE.size) COLOR_TABLE[COLOR_TABLE.size - 1] else COLOR_TABLE[index]
    }

    override fun getText(): String {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 46286863238664L)
            if (result.isSupported) {
                return result.result as String
            }
        }
        // Two-value mode shows both numbers, each labelled and on its own line.
        return if (twoValueMode) {
            "默认值：$defaultValue%\n调整值：$adjustValue%"
        } else {
            "$adjustValue%"
        }
    }
}
