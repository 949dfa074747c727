/*
 * Picks a per-device sample of method ids. The random seed comes from the device mid, so given the
 * same inputs the same device draws the same ids on every call. Draws are with replacement, so
 * duplicate keys can leave the map smaller than count.
 */
package com.zaltatro.android.sword.patch.utils

import android.text.TextUtils
import android.util.Log
import com.zaltatro.android.sword.patch.SwordInit
import com.zaltatro.common.utils.SystemUtils
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

object FuncSamplingUtil {

    /**
     * 在1到methodCount之间，按采样率随机生成实际采样的方法id
     * key，方法ID
     * value，控制位
     */
    fun generateRandomValuesForUser(samplingRate: Float, useMethodId: Boolean, methodCount: Int): ConcurrentHashMap<Int, Int>? {
        var returnValues: ConcurrentHashMap<Int, Int>? = null
        val mid = SystemUtils.getMid()
        // Assumes the last (up to six) characters of the mid parse as an integer; non-numeric
        // values throw below.
        val lastSixChars = mid.takeLast(6)
        Log.i("FuncSamplingUtil", " mid $mid lastSixChars $lastSixChars")
        if (!TextUtils.isEmpty(lastSixChars)) {
            val seed = lastSixChars.toInt()
            // Example: methodCount 1000 and samplingRate 0.05 give 50 draws, each in 1..1000
            // because the upper bound of nextInt is exclusive.
            val count = (methodCount * samplingRate).toInt()
            Log.i("FuncSamplingUtil", " isFullCount methodCount ${SwordInit.methodCount} count $count samplingRate $samplingRate")
            val random = Random(seed)
            val keyValues = ConcurrentHashMap<Int, Int>()
            var index = 0
            while (index < count) {
                val key = random.nextInt(1, methodCount + 1)
                if (useMethodId) {
                    val tempValues = CalculateUtils.calculateSwitchesInfo(key)
                    // Only a positive first element sets a switch bit. The bit index is 1-based,
                    // so bitIndex 3 sets mask 0b100 in the chosen byte.
                    if (tempValues[0] > 0){
                        val switches = CalculateUtils.getSwitches(tempValues[0])
                        val byteIndex = tempValues[1]
                        val bitIndex = tempValues[2]
                        switches[byteIndex] = (switches[byteIndex].toInt() or (1 shl (bitIndex-1))).toByte()
                    }
                    keyValues[key] = tempValues[0]
                }else{
                    // Without method ids, each sampled key just maps to 1.
                    keyValues[key] = 1
                }
                index++
            }
            returnValues = keyValues
        }
        return returnValues
    }
}
