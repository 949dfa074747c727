/*
 * Decides by sampling whether this host runs the sky-ladder feature, and then sets it up.
 * updateConfig reads the configured ratio and upload delay and sets the enabled flag. enable does
 * work only if that flag is already set, so updateConfig must run first. When enabled, enable
 * builds a score provider and a watermark manager, publishes both on SkyLadder, links the manager
 * to the provider and has each load its config. A throwable during setup is logged and enable
 * returns null, as it also does when disabled.
 */
package com.lordaren.fireeye.skyladder

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.plugin.Plugin
import com.lordaren.fireeye.lib.base.util.Utils
import com.lordaren.fireeye.skyladder.matcher.WatermarkManager
import com.lordaren.fireeye.skyladder.score.SLScoreProvider
import org.json.JSONObject

class SkyLadderPlugin(private val isMainProcess: Boolean) : Plugin() {
    companion object {
        private const val NAME = "SkyLadderPlugin"
        private const val SKY_LADDER_PLUGIN_TYPE = "25"
        private const val CONFIG_PERCENT_SWITCH = "enable_s_r"
        private const val CONFIG_NETWORK_UPLOAD_DELAY_TIME = "network_upload_delay_time"
        private const val DEFAULT_NETWORK_UPLOAD_DELAY_TIME = 30000L
        const val TAG = NAME
    }

    private var mEnable = false
    private var mNetworkUploadDelayTime = DEFAULT_NETWORK_UPLOAD_DELAY_TIME

    override fun pluginName(): String {
        return NAME
    }

    override fun enable(): List<String>? {
        if (mEnable) {
            try {
                FireEyeLog.d(TAG, "SLConfigLoader loadConfig start")

                val provider = SLScoreProvider()
                val watermarkManager = WatermarkManager()
                SkyLadder.mScoreProvider = provider
                SkyLadder.mWatermarkMatcher = watermarkManager
                watermarkManager.setScoreProvider(provider)

                // Both loads get the inverted process flag and the same delay, and the provider is
                // linked to the manager before either load starts.
                provider.loadConfig(!isMainProcess, mNetworkUploadDelayTime)
                watermarkManager.loadConfig(!isMainProcess, mNetworkUploadDelayTime)

                return arrayListOf(SKY_LADDER_PLUGIN_TYPE)
            } catch (t: Throwable) {
                FireEyeLog.e(TAG, "SLConfigLoader loadConfig error:$t")
            }
        }
        return null
    }

    override fun disable() {

    }

    override fun updateConfig(config: JSONObject?) {
        FireEyeLog.i(TAG, "[updateConfig] config=$config")
        // 过滤掉不需要开启的主机
        val percent = config?.optDouble(CONFIG_PERCENT_SWITCH, 0.0) ?: 0.0
        // A missing config or key gives ratio 0.0; when sampling fails, the method returns before
        // the flag and delay lines, so any earlier values stay in place.
        if (!Utils.sampleRatio(percent)) return

        mEnable = true
        // optLong falls back to 30000 ms when the key is absent, and the elvis covers a null
        // config.
        mNetworkUploadDelayTime = config?.optLong(
            CONFIG_NETWORK_UPLOAD_DELAY_TIME, DEFAULT_NETWORK_UPLOAD_DELAY_TIME)
            ?: DEFAULT_NETWORK_UPLOAD_DELAY_TIME
    }

    override fun destroy() {

    }
}
