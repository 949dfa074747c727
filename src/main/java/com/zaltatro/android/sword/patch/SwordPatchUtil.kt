/*
 * Drives patch requesting and validation through one lazily created GetSwordPatch held by this
 * singleton. checkSword acts only when the configured delay is positive. initSwordPatch creates
 * the instance only in the fore or UI process, so in other processes the field stays null and
 * nothing is requested.
 */
package com.zaltatro.android.sword.patch

import android.content.Context
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.config.ConfigMiniManager
import app.AppState

object SwordPatchUtil {
    private var getSwordPatch: GetSwordPatch? = null
    fun checkSword(context: Context): Int {
        //配置：sword间隔
        val delay = ConfigMiniManager.getInstance().getInt(CommonConfigKeys.swordDelay, 1000 * 60 * 10)
        if (delay > 0){
            try {
                initSwordPatch(context)
                if (getSwordPatch != null) {
                    getSwordPatch?.requestPatch()
                    getSwordPatch?.checkValidSword()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returned whether or not a check ran, including zero or negative values; the default is
        // 600000.
        return delay
    }

    fun initSwordPatch(context: Context){
        try {
            if (AppState.isForeProcess() || AppState.isUiProcess()) {
                SwordInit.onInit()
                if (getSwordPatch == null) {
                    getSwordPatch = GetSwordPatch(context)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace();
        }
    }
}
