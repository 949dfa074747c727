/*
 * Answers two yes-or-no questions, one about a feature switch and one about an audio quality
 * level, each first letting SwordProxy supply the answer and otherwise using a local fallback.
 */
package audio.quality

import app.util10.AudioQuality
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * 音频质量检查工具类
 * 用于判断当前音源是否为高品质音质
 */
object AudioQualityChecker {

    @JvmStatic
    fun isFeatureEnabled(constFeatureSwitch: Int): Boolean {
        // The proxy result is used only when switches1 is set and the proxy reports it supported;
        // in every other case the feature counts as disabled.
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg =
                SwordProxy.proxy1Arg(constFeatureSwitch, null, 58171037923343L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as Boolean
            }
        }
        return false
    }


    /**
     * 判断是否为高品质音质（Viper、杜比、HiFi 等）
     * @param qualityInner 内部音质等级
     * @return true表示是高品质音质
     */
    @JvmStatic
    fun isViperQuality(qualityInner: Int): Boolean {
        if (SwordSwitches.switches1 != null) {
            val proxyOneArg =
                SwordProxy.proxy1Arg(qualityInner, null, 58179627858441L)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as Boolean
            }
        }
        // The fallback matches against eight AudioQuality values; for example a level equal to
        // QUALITY_DOLBY.value yields true, while any value outside those eight yields false.
        return (qualityInner == AudioQuality.QUALITY_VIPER_MASTERTAPE.value
                || qualityInner == AudioQuality.QUALITY_VIPER_CLEAR.value
                || qualityInner == AudioQuality.QUALITY_VIPER_HIFI.value
                || qualityInner == AudioQuality.QUALITY_VIPER.value
                || qualityInner == AudioQuality.QUALITY_DOLBY.value
                || qualityInner == AudioQuality.QUALITY_HIFI_HIGH.value
                || qualityInner == AudioQuality.QUALITY_HIFI_SUPER.value
                || qualityInner == AudioQuality.QUALITY_SUPER.value)
    }
}
