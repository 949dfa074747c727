/*
 * Supplies the prediction feature's tuning values as read-only properties on the companion object.
 * Each getter first offers the call to SwordProxy and returns the proxy result when it reports
 * isSupported. Otherwise it reads a LazyFactory-wrapped value whose loader repeats the same proxy
 * check before computing a fallback. Fallbacks are fixed constants, numbers passed through
 * readConfig with a built-in default, or entries read from ConfigManager2 under CommonConfigKeys.
 * There are no setters, so callers can only read these values.
 */
package app.prediction

import android.text.TextUtils
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.utils.KGLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import lazyinit.LazyFactory

/**
 * Has no instance members; everything lives in the companion, which callers reach as
 * PredictionConfig.enabled and so on.
 */
class PredictionConfig {
    companion object {
        /**
         * Each loader below is handed to LazyFactory.create, and the public getters read the
         * result through .value; the getter and its loader consult SwordProxy separately, so a
         * supported getter proxy never touches the loader.
         */
        private val enabledLazy = LazyFactory.create { loadEnabled() }
        private val extraConfigLazy = LazyFactory.create { loadExtraConfig() }
        private val defaultWeightLazy = LazyFactory.create { loadDefaultWeight() }
        private val userWeightLazy = LazyFactory.create { loadUserWeight() }
        private val networkMinPossibleLazy = LazyFactory.create { loadNetworkMinPossible() }
        private val memoryMinPossible = LazyFactory.create { loadMemoryMinPossible() }
        private val cacheClearMinMemoryPercentLazy = LazyFactory.create { loadCacheClearMinMemoryPercent() }
        private val disableMemoryMinPercent = LazyFactory.create { loadDisableMemoryMinPercent() }
        private val pageLevelLazy = LazyFactory.create { loadPageLevel() }
        private val scoreThresholdLazy = LazyFactory.create { loadScoreThreshold() }
        private val retryCountLazy = LazyFactory.create { loadRetryCount() }
        private val switchEnabledLazy = LazyFactory.create { loadSwitchEnabled() }
        private val configStringLazy = LazyFactory.create { loadConfigString() }
        private val levelList = LazyFactory.create { loadLevelList() }

        /**
         * Resolves one float setting: a supported proxy result wins, otherwise the value starts at
         * defaultValue and is replaced only by a non-NaN configValue.
         */
        private fun readConfig(key: String, defaultValue: Float): Float {
            if (SwordSwitches.switches1 != null) {
                // Passes the key and defaultValue into the proxy so a supported result can replace
                // the whole lookup.
                val result = SwordProxy.proxy2Arg(key, defaultValue, this, 46080704805384L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            var value = defaultValue
            // No remote value is read; NaN leaves the default in place.
            val configValue = Double.NaN
            if (!configValue.isNaN()) {
                value = configValue.toFloat()
            }
            // The message string is built only when debug logging is on, since the template sits
            // inside this check.
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("PredictionMonitor", "xx read config $key value $value")
            }
            return value
        }

        val enabled: Boolean
            get() {
                if (SwordSwitches.switches1 != null) {
                    // Each getter casts the proxy result to its declared type, so a result of
                    // another type throws ClassCastException here.
                    val result = SwordProxy.proxy0Arg(this, 46072114870286L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                // Resolves to loadEnabled, whose fallback is false, so without a supporting proxy
                // the feature reports disabled.
                return enabledLazy.value
            }
        /**
         * Falls back to an empty string, never null, unlike configString.
         */
        val extraConfig: String
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46076409837583L)
                    if (result.isSupported) {
                        return result.result as String
                    }
                }
                return extraConfigLazy.value
            }
        /**
         * defaultWeight and userWeight fall back through readConfig to 0.6f and 0.4f, which sum to
         * 1.0.
         */
        val defaultWeight: Float
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46084999772681L)
                    if (result.isSupported) {
                        return result.result as Float
                    }
                }
                return defaultWeightLazy.value
            }
        val userWeight: Float
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46089294739978L)
                    if (result.isSupported) {
                        return result.result as Float
                    }
                }
                return userWeightLazy.value
            }
        /**
         * Backed by the network_min_possible loader despite its own name, so the fallback here is
         * 5.0f.
         */
        val probabilityThreshold: Float
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46093589707275L)
                    if (result.isSupported) {
                        return result.result as Float
                    }
                }
                return networkMinPossibleLazy.value
            }
        /**
         * Falls back to readConfig's 0.2f for cache_clear_min_memory_percent.
         */
        val cacheClearMinMemoryPercent: Float
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46102179641869L)
                    if (result.isSupported) {
                        return result.result as Float
                    }
                }
                return cacheClearMinMemoryPercentLazy.value
            }
        /**
         * Both scoreThreshold and pageLevel fall back to a fixed 0 rather than reading
         * ConfigManager2.
         */
        val scoreThreshold: Int
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46115064544264L)
                    if (result.isSupported) {
                        return result.result as Int
                    }
                }
                return scoreThresholdLazy.value
            }
        /**
         * Unlike the other Int settings, this one comes from ConfigManager2; see loadRetryCount.
         */
        val retryCount: Int
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46119359511561L)
                    if (result.isSupported) {
                        return result.result as Int
                    }
                }
                return retryCountLazy.value
            }
        val isEnableViewPrediction: Boolean
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46123654478858L)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                }
                return switchEnabledLazy.value
            }
        /**
         * The only nullable setting; it passes through whatever ConfigManager2.getString returns
         * for predictionRemoteData.
         */
        val configString: String?
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46127949446155L)
                    if (result.isSupported) {
                        return result.result as String?
                    }
                }
                return configStringLazy.value
            }
        val pageLevel: Int
            get() {
                if (SwordSwitches.switches1 != null) {
                    val result = SwordProxy.proxy0Arg(this, 46110769576463L)
                    if (result.isSupported) {
                        return result.result as Int
                    }
                }
                return pageLevelLazy.value
            }

        @JvmStatic
        private fun loadEnabled(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46703475072521L)
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            return false
        }

        @JvmStatic
        private fun loadExtraConfig(): String {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46707770039818L)
                if (result.isSupported) {
                    return result.result as String
                }
            }
            return ""
        }

        /**
         * The fallback here is readConfig's 0.6f; the key name appears only in the debug log line.
         */
        @JvmStatic
        private fun loadDefaultWeight(): Float {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46712065007115L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            return readConfig("default_weight", 0.6f)
        }

        @JvmStatic
        private fun loadUserWeight(): Float {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46716359974412L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            return readConfig("user_weight", 0.4f)
        }

        @JvmStatic
        private fun loadNetworkMinPossible(): Float {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46720654941709L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            // This is the value probabilityThreshold returns when neither proxy call is supported.
            return readConfig("network_min_possible", 5.0f)
        }

        @JvmStatic
        private fun loadMemoryMinPossible(): Float {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46724949909006L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            return readConfig("memory_min_possible", 30.0f)
        }

        @JvmStatic
        private fun loadCacheClearMinMemoryPercent(): Float {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46729244876303L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            return readConfig("cache_clear_min_memory_percent", 0.2f)
        }

        @JvmStatic
        private fun loadDisableMemoryMinPercent(): Float {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46733539844104L)
                if (result.isSupported) {
                    return result.result as Float
                }
            }
            return readConfig("disable_memory_min_percent", 0.3f)
        }

        @JvmStatic
        private fun loadPageLevel(): Int {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46737834811401L)
                if (result.isSupported) {
                    return result.result as Int
                }
            }
            // A fixed 0; ConfigManager2 is not consulted for the page level.
            return 0
        }

        @JvmStatic
        private fun loadScoreThreshold(): Int {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46742129778698L)
                if (result.isSupported) {
                    return result.result as Int
                }
            }
            return 0
        }

        @JvmStatic
        private fun loadRetryCount(): Int {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46746424745995L)
                if (result.isSupported) {
                    return result.result as Int
                }
            }
            // Reads the predictionEnableMonitor key with -1 as the default, and the property
            // exposes it as retryCount.
            return ConfigManager2.getInstance().getInt(CommonConfigKeys.predictionEnableMonitor, -1)
        }

        @JvmStatic
        private fun loadSwitchEnabled(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46750719713292L)
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            // Turns the stored integer into a flag: 0, negative values and the 0 default all give
            // false, while 1 or 2 give true.
            return ConfigManager2.getInstance().getInt(CommonConfigKeys.predictionEnableCompute, 0) > 0
        }

        @JvmStatic
        private fun loadConfigString(): String? {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46755014680589L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            // Returns ConfigManager2's string for predictionRemoteData as is, with no parsing or
            // empty check.
            return ConfigManager2.getInstance().getString(CommonConfigKeys.predictionRemoteData)
        }

        /**
         * Parses predictionBlackPageList as comma-separated integers; for example "12,,40" gives
         * [12, 0, 40] because empty parts become 0.
         */
        @JvmStatic
        private fun loadLevelList(): List<Int>? {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy0Arg(null, 46759309647886L)
                if (result.isSupported) {
                    // The cast to List<Int>? cannot check element types, so non-Int elements fail
                    // only later, when they are read.
                    @Suppress("UNCHECKED_CAST")
                    return result.result as List<Int>?
                }
            }
            val list = ConfigManager2.getInstance().getString(CommonConfigKeys.predictionBlackPageList)
            // A null or empty string gives null rather than an empty list, so callers must handle
            // both the null and the populated case.
            if (TextUtils.isEmpty(list)) {
                return null
            }
            // Each part goes straight to String.toInt with no trimming, so "12, 40" throws
            // NumberFormatException on " 40", and a trailing comma adds a 0 entry.
            return ArrayList(
                list.split(",").map { part ->
                    if (TextUtils.isEmpty(part)) 0 else part.toInt()
                }
            )
        }
    }
}
