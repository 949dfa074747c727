/*
 * Answers whether an ad name is listed in the "listen.switch.ad.config" string array, which is
 * read once and kept in cachedConfig. When SwordSwitches.switches1 is set and the SwordProxy
 * result is supported, that result replaces the whole check.
 */
package config.switches

import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2

object AdConfigUtil {
    private var dialogConfigKey = ConfigKey("listen.url.new_device_free_mode_dialog")
    private var pageConfigKey = ConfigKey("listen.url.new_device_free_mode_page")

    /**
     * Stays null until first read; a null array from ConfigManager2 keeps it null, so the next
     * call reads the config again.
     */
    private var cachedConfig: Array<String>? = null
    fun isInAdConfig(adName: String?): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(adName, this, 59970629247498L)
            if(result.isSupported) {
                return result.result as Boolean
            }
        }
        // Null or empty names return false before any config read.
        if (adName.isNullOrEmpty()) {
            return false
        }
        if (cachedConfig == null) {
            cachedConfig = ConfigManager2.getInstance().getStringArray(ConfigKey("listen.switch.ad.config"))
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix("ADConfigUtil", " mSwitchConfig:" + cachedConfig)
            }
        }
        val config = cachedConfig
        return config != null && config.contains(adName)
    }
}
