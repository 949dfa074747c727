/*
 * Decides play-related switches from remote config and a per-device bucket taken from the trailing
 * digits of SystemUtils.getMid. getMidEndResult and getThousandMidEndResult parse the last two or
 * three digits into 0..99 or 0..999 and keep them in object state, so a device stays in the same
 * bucket; the hit properties compare those buckets with configured thresholds. The flag checks
 * treat flags found in config as disallowed. Every entry point first returns the SwordProxy result
 * when the hook is active and supported.
 */
package config.switches

import android.text.TextUtils
import android.util.Log
import app.AppState
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import config3.ConfigParser
import ixvezo.DebugLogger
import java.security.SecureRandom

object PlayConfigUtil {
    /**
     * Read lazily by isFlagAllowed; a non-null array is never refreshed, while a null one is
     * fetched again on the next call.
     */
    private var playConfigCache: Array<String>? = null

    /**
     * Memoized isPercentHit answer; once set, later threshold changes have no effect.
     */
    private var cachedPercentFlag: Boolean? = null

    private var cachedMidFlag: Boolean? = null

    /**
     * Raw safe-config text, fetched again on each isSafeFlagAllowed call while null or empty.
     */
    private var safeConfigContent: String? = null
    /**
     * Two-digit bucket; 100 lies outside 0..99 and marks it as not yet parsed.
     */
    private var midEndResult = 100
    val isNotUseForeService: Boolean
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59867550030858L)
                if(result.isSupported) {
                    return result.result as Boolean
                }
            }
            // Read on every access, not cached. A device without a usable id gets bucket 100, so
            // this stays false for any percentage up to 100; bucket 37 with percentage 50 gives
            // true.
            val intParam = ConfigMiniManager.getInstance().getInt("listen.switchparam.play.not_start_foreService")
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix(
                    "devTrace1",
                    "isNotUseForeServiceNew percent:$intParam , result:${getMidEndResult() < intParam}"
                )
            }
            // Returns true only when the id's last two digits fall below the configured
            // percentage.
            if (getMidEndResult() < intParam
            ) {
                return true
            }
            return false
        }
    val isRareHit: Boolean
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59854665128463L)
                if(result.isSupported) {
                    return result.result as Boolean
                }
            }
            // A new SecureRandom per call; nextFloat lies in [0,1), so this is true about once in
            // 100,000 calls.
            return SecureRandom().nextFloat() < 1e-05
        }

    fun getMidEndResult(): Int {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59837485259275L)
            if(result.isSupported) {
                return result.result as Int
            }
        }
        // Parsing runs only while the stored value is outside 0..99: an id ending in "37" stores
        // 37, and later calls return it without reading the id.
        if (midEndResult > 99 || midEndResult < 0) {
            val id = SystemUtils.getMid(AppState.getContext())
            // Null or too-short ids return 100 without storing it, so the id is read again next
            // time.
            if (id == null || id.length < 2) {
                return 100
            }
            // A non-numeric tail makes toInt throw; the exception is logged and midEndResult keeps
            // 100.
            try {
                val mid = id.substring(id.length - 2)
                midEndResult = mid.toInt()
                ConfigParser.getInstance()
                    .getRealtimeValue(ConfigKey("listen.switch.play.config"))
                if (DebugLog.isLoggingActive) {
                    DebugLog.logDebugWithPrefix(
                        "PlayConfigUtil",
                        "$id,getMidEndResult:$midEndResult"
                    )
                }
            } catch (e: Exception) {
                DebugLog.logException(e)
            }
        }
        return midEndResult
    }

    private var defaultPercent = 100
    val isPercentHit: Boolean
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59893319835144L)
                if(result.isSupported) {
                    return result.result as Boolean
                }
            }
            // The first answer sticks, including a false caused by the 100 fallback.
            if (cachedPercentFlag != null) {
                return cachedPercentFlag!!
            }
            // With the default threshold 0, no bucket is below it and the answer is false.
            val percentThreshold =
                ConfigManager2.getInstance().getInt(CommonConfigKeys.MID_END_PERCENT, 0)
            val decision = getMidEndResult() < percentThreshold
            cachedPercentFlag = decision
            return decision
        }

    private var initialMid = -1
    private var initialSecondaryMid = -1
    private var defaultThousand = 1000
    /**
     * Three-digit bucket; 1000 lies outside 0..999 and marks it as not yet parsed.
     */
    private var thousandMidEnd = 1000

    fun getThousandMidEndResult(): Int {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59962039312904L)
            if(result.isSupported) {
                return result.result as Int
            }
        }
        // Same scheme as getMidEndResult with three digits: an id ending in "042" gives 42. Null
        // or shorter ids return 1000 without storing it, and a non-numeric tail is logged and
        // leaves 1000.
        if (thousandMidEnd > 999 || thousandMidEnd < 0) {
            val id = SystemUtils.getMid(AppState.getContext())
            if (id == null || id.length < 3) {
                DebugLogger.log("DataPickUpByUUID", "getThousandMidEndResult " + id + " fail")
                return 1000
            }
            try {
                val mid = id.substring(id.length - 3)
                thousandMidEnd = mid.toInt()
                DebugLogger.log("DataPickUpByUUID", "$id,getThousandMidEndResult:$thousandMidEnd")
            } catch (e: Exception) {
                DebugLogger.log(
                    "DataPickUpByUUID",
                    "getThousandMidEndResult:" + Log.getStackTraceString(e)
                )
            }
        }
        return thousandMidEnd
    }

    val isThousandHit: Boolean
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 59966334280201L)
                if(result.isSupported) {
                    return result.result as Boolean
                }
            }
            if (cachedMidFlag != null) {
                return cachedMidFlag!!
            }
            val thresholdValue =
                ConfigManager2.getInstance().getInt(CommonConfigKeys.THOUSAND_MID_END_PERCENT, 0)
            // A threshold of 1000 or more hits every device, even the 1000 fallback; otherwise
            // bucket 42 hits with threshold 100 but not with 40. The answer is then memoized.
            val decision = thresholdValue >= 1000 || getThousandMidEndResult() < thresholdValue
            cachedMidFlag = decision
            return decision
        }

    private var defaultTenThousand = 10000
    private var sampleSize = 8
    private var retryCount = 5
    private var maxCount = 10
    private var minCount = 3
    private var batchSize = 5
    private var timeoutMs = 15000
    private var defaultThreshold = 1000

    /** Whether the play switch config has been read (isFlagAllowed reads it on first use). */
    val isLoaded: Boolean
        get() = playConfigCache != null

    /**
     * Listed flags are disallowed: returns false when featureFlag is an element of the play switch
     * array, and true when it is not listed or the array is null.
     */
    fun isFlagAllowed(featureFlag: String): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(featureFlag, this, 59858960096264L)
            if(result.isSupported) {
                return result.result as Boolean
            }
        }
        if (playConfigCache == null) {
            playConfigCache = ConfigMiniManager.getInstance()
                .getStringArray("listen.switch.play.config")
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix("PlayConfigUtil", "justDoItV2 mPlaySwitchConfig:" + playConfigCache)
            }
        }
        val config = playConfigCache
        if (config != null && config.contains(featureFlag)) {
            return false
        }
        return true
    }

    /**
     * Substring match on the raw text, not an element lookup: content "x,y" makes flag "y" return
     * false. Null content allows every flag.
     */
    fun isSafeFlagAllowed(flag: String): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(flag, this, 59897614802441L)
            if(result.isSupported) {
                return result.result as Boolean
            }
        }
        if (TextUtils.isEmpty(safeConfigContent)) {
            safeConfigContent = ConfigManager2.getInstance()
                .getString(CommonConfigKeys.SAFE_DO_IT_CONFIG)
        }
        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix("PlayConfigUtil", "safeDoIt content:$safeConfigContent")
        }
        val safeConfigMap = safeConfigContent ?: return true
        return !safeConfigMap.contains(flag)
    }
}
