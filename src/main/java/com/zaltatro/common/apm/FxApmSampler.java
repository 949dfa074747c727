/*
 * Decides whether an APM data entry is sampled, as a lazily created singleton built on
 * BaseSampler. Building the instance reads two percentages from the "fx_apm" shared preferences
 * and rolls two fixed picks once. isPickedUp then tries the gray-version check, the special
 * per-type config, the FanXing rules, and finally per-entry or normal sampling, stopping at the
 * first nonzero verdict. Each method first offers its call to SwordProxy and returns that result
 * instead when the proxy reports it as supported.
 */
package com.zaltatro.common.apm;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import sampling.BaseSampler;

import java.util.HashMap;

public class FxApmSampler extends BaseSampler {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile FxApmSampler instance;
    /**
     * Both picks are rolled once in initFanXing, and a true small pick forces the big pick to true
     * as well.
     */
    private boolean pickedUpFxSmall;
    private boolean pickedUpFxBig;


    private float readFxPercent(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(key, this, 187720136867346L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }
        // A missing key or a failed read leaves 0, which initFanXing treats as unset.
        float result = 0f;
        try {
            result = AppState.getContext().getSharedPreferences("fx_apm", AppState.getContext().MODE_PRIVATE).getFloat(key, 0f);
        } catch (Exception e) {
            KGLog.logException(e);
        }
        return result;
    }

    public static FxApmSampler getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 187711546932752L);
            if (proxyResult.isSupported) {
                return (FxApmSampler) proxyResult.result;
            }
        }
        if (instance == null) {
            // Re-checked inside the lock so two racing threads cannot both construct and run
            // initFanXing.
            synchronized (FxApmSampler.class) {
                if (instance == null) {
                    instance = new FxApmSampler();
                }
            }
        }
        return instance;
    }

    private FxApmSampler() {
        super(CommonConfigKeys.apmSample, CommonConfigKeys.apmSpecialSample);
        // The thread check runs before initFanXing reads the preferences.
        CommonUtils.checkWorkerThread();
        initFanXing();
    }

    private void initFanXing() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 187715841900049L).isSupported) {
            return;
        }
        float fxPercentsmall = readFxPercent("fx_apm_percent_small");
        float fxPercentbig = readFxPercent("fx_apm_percent_big");
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix(logTag, "initFanXing fxPercentsmall@" + fxPercentsmall + ", fxPercentbig@" + fxPercentbig);
        }
        // A stored 0 falls back to 20 percent for small and 100 for big. So with nothing stored,
        // 20 percent of instances take the small pick, and every instance ends up with the big
        // pick.
        pickedUpFxSmall = SystemUtils.isPercentHit(fxPercentsmall == 0f ? 20 : fxPercentsmall);
        if (pickedUpFxSmall) {
            pickedUpFxBig = true;
        } else {
            pickedUpFxBig = SystemUtils.isPercentHit(fxPercentbig == 0f ? 100 : fxPercentbig);
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logVerbose(logTag, "initFanXing isPickedUpFxBig@" + pickedUpFxBig + ", isPickedUpFxSmall@" + pickedUpFxSmall);
        }
    }

    // Returns 1 when picked, -1 when not picked, 0 when the data is not a FanXing APM entry.
    private int applyFxSampling(ApmDataEnum.ApmData2 data2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data2, this, 187724431834643L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        String key = data2.getApmKey();
        if (KGLog.isDebugEnabled())
            KGLog.logInfoWithTag(logTag, "onPushApmStatic -FX" + key + "isPickedUpFxSmall" + pickedUpFxSmall + "isPickedUpFxBig" + pickedUpFxBig);
        // Only keys containing "APM_FX_" are handled here. A null or other key returns 0, so
        // isPickedUp moves on to its next stage.
        if (key != null && key.contains("APM_FX_")) {
            if (data2.extras == null)
                data2.extras = new HashMap<String, String>();
            int isPick = -1;
            // An explicit rate of 0 or more overrides both fixed picks and is recorded in extras.
            // Otherwise special sources use the small pick and the rest use the big pick, with
            // "100" recorded only when picked.
            if (data2.sampleRate >= 0) {
                isPick = isRandomHit(data2.sampleRate) ? 1 : -1;
                data2.extras.put("samplerate", String.valueOf(data2.sampleRate));
            } else if (data2.sourceInfo.isSpecial()) {
                isPick = pickedUpFxSmall ? 1 : -1;
                if (pickedUpFxSmall)
                    data2.extras.put("samplerate", "100");
            } else {
                isPick = pickedUpFxBig ? 1 : -1;
                if (pickedUpFxBig)
                    data2.extras.put("samplerate", "100");
            }
            return isPick;
        } else {
            return 0;
        }
    }

    boolean isPickedUp(ApmDataEnum.ApmData2 data2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data2, this, 187728726801940L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        int ret = 0;
        String type = String.valueOf(data2.type);
        // Gray versions skip every per-type and FanXing rule and use the base pick alone.
        if (isGrayVersion()) {
            ret = isPicked() ? 1 : -1;
        } else {
            String info = "type@" + type;
            // A result of 0 means this type has no special config, so the FanXing stage is tried
            // next.
            ret = getSpecialPickResult(type);
            if (ret == 0) {
                info += "no config;";
                ret = applyFxSampling(data2);
                if (ret == 0) {
                    info += "is not fx;";
                    // Entries that are not FanXing use their own rate when it is 0 or more, and
                    // the base normal pick otherwise.
                    ret = data2.sampleRate >= 0 ?
                            (isRandomHit(data2.sampleRate) ? 1 : -1)
                            : getNormalPickResult();
                }
            }

            info += "is retPick@" + ret;
            if (KGLog.isDebugEnabled())
                KGLog.logVerbose(logTag, info);
        }

        // Any value other than 1 or -1 triggers failWithMessage and counts as not picked.
        if (1 == ret) {
            return true;
        } else if (-1 == ret) {
            return false;
        } else {
            CommonUtils.failWithMessage("retPick@" + ret);
            return false;
        }
    }

}
